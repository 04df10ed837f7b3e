/*
 * Shows a numbered list of item lag-time rows, each with its name and preparation time, on
 * alternating white and light-grey backgrounds. The adapter reads from a list it holds by
 * reference; add and remove change that list and then tell the RecyclerView which position
 * changed, so the two stay in step. A static helper also shortens large whole numbers into forms
 * such as 1.5k or 23M, using a suffix table shared by all instances.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagTimeItemDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class LagtimeDetailItemWiseAdapter extends RecyclerView.Adapter<LagtimeDetailItemWiseAdapter.ViewHolder> {

    private List<LagTimeItemDetail> values;
    /**
     * Maps each power of a thousand to its suffix; the keys are sorted, so floorEntry can pick the
     * largest threshold not above a value.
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

    public List<LagTimeItemDetail> getValues() {
        return values;
    }

    /**
     * The backing list is changed before the notify call, so getItemCount already reports the new
     * size when the RecyclerView asks; position must be between 0 and the current size or List.add
     * throws first.
     */
    public void add(int position, LagTimeItemDetail item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public LagtimeDetailItemWiseAdapter(List<LagTimeItemDetail> values) {
        this.values = values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lagtime_detail_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The serial number is 1-based, taken from the adapter position.
        holder.slno.setText(String.valueOf(position + 1));
        holder.preperation_time.setText(values.get(position).getPreperation_time());
        holder.name.setText(values.get(position).getName());
        // Position is never negative here, so position % 2 is 0 or 1: odd rows get grey and even
        // rows white. Both branches set a colour because a recycled view keeps the colour it last
        // had.
        if (position % 2 > 0) {
            holder.main_v.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_v.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView slno;
        TextView preperation_time;
        TextView name;
        LinearLayout main_v;

        public ViewHolder(View itemView) {
            super(itemView);
            slno = (TextView) itemView.findViewById(R.id.slno);
            preperation_time = (TextView) itemView.findViewById(R.id.preperation_time);
            name = (TextView) itemView.findViewById(R.id.name);
            main_v = (LinearLayout) itemView.findViewById(R.id.mainxvc);
        }
    }

    /**
     * Worked cases: 1500 takes floor key 1000 'k', truncated is 15, and 1.5 differs from 1, giving
     * '1.5k'; 23000 gives truncated 230, which is not under 100, so '23k'; 1000 gives truncated
     * 10, and 1.0 equals 1, so '1k'.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // A negative value is formatted as its magnitude with a leading minus, so -1500 gives
        // '-1.5k'.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // The value is at least 1000 here, so floorEntry always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit for the single decimal place.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only for results under 10 of the unit whose tenth is nonzero; from 10
        // upward the tenth is dropped.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
