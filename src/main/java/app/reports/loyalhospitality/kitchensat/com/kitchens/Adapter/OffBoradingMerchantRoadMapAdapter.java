/*
 * Binds a list of OffBoardRoadMapData entries to timeline rows in a RecyclerView. Each row shows
 * department, user and date text, colours parsed from the item, and a centre line that joins it to
 * the next row. The list passed to the constructor is kept by reference, so add and remove change
 * the caller's list and then notify the RecyclerView of the one changed position. A static format
 * helper shortens a long to a number with a thousands suffix, using a sorted map of powers of one
 * thousand.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ComparisonFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardRoadMapData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class OffBoradingMerchantRoadMapAdapter extends RecyclerView.Adapter<OffBoradingMerchantRoadMapAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; getValues returns this same instance, so edits made
     * through it skip the notify calls that add and remove make.
     */
    private List<OffBoardRoadMapData> values;

    public List<OffBoardRoadMapData> getValues() {
        return values;
    }

    /**
     * Inserts at position and shifts later items down, then reports only that one row as new;
     * position must be from 0 to size or List.add throws.
     */
    public void add(int position, OffBoardRoadMapData item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be an existing index; only that row is reported as removed.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public ComparisonFragment fragment;

    EventListener listener;
    public interface EventListener {
         void onEvent(int value);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView department;
        public TextView user;
        public TextView date;
        public View centerline;
        public View dot_icon;

        public ViewHolder(View v) {
            super(v);
            department = (TextView) v.findViewById(R.id.department);
            user = (TextView) v.findViewById(R.id.user);
            date = (TextView) v.findViewById(R.id.date);
            centerline = v.findViewById(R.id.centerline);
            dot_icon = v.findViewById(R.id.dot_icon);
        }
    }

    public OffBoradingMerchantRoadMapAdapter(List<OffBoardRoadMapData> data) {
        this.values = data;
    }

    @Override
    public OffBoradingMerchantRoadMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_offboard_mercahant, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.department.setText(values.get(position).getDepartment());
        holder.user.setText(values.get(position).getUser());
        holder.date.setText(values.get(position).getDatetime());
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot read, so
        // each item needs valid department and status colours, for example in #RRGGBB form.
        holder.department.setTextColor((Color.parseColor(values.get(position).getDepartment_color())));
        holder.user.setTextColor((Color.parseColor(values.get(position).getStatus_color())));
        // Made visible first because a recycled holder may still have the line hidden from an
        // earlier binding as the last row.
        holder.centerline.setVisibility(View.VISIBLE);
        // Hide the connecting line below the last item
        try {
            // The returned item is discarded; the call only probes whether a next item exists.
            values.get(position + 1);

        } catch (IndexOutOfBoundsException e) {
            holder.centerline.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Maps each power of one thousand to its suffix; the TreeMap keeps keys sorted so floorEntry
     * can find the largest power not above a value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Returns the leading digits plus a suffix and truncates rather than rounds: 1500 gives 1.5k,
     * 2000 gives 2k, 12345 gives 12k and 999 stays 999.
     */
    public static String format(long value)
    {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted by magnitude with a minus prefix, so -1500 gives -1.5k.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Values here are at least 1000, so floorEntry always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1500 the divisor is 1000 / 10 = 100, so truncated is 15, which means 1.5 in tenths.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only when the leading number is below 10 and its tenths digit is not
        // zero: 15 gives 1.5 against 1 and is kept, 20 gives 2.0 equal to 2 and is dropped, and
        // 123 is not below 100, so the result is 12.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
