/*
 * Shows a numbered leave-history list in which each row carries a date and a description. The
 * caller's list is held by reference, and add and remove edit it before telling the RecyclerView
 * which position changed. A static helper in the same class shortens large whole numbers with a
 * unit suffix from a shared table, turning 2500 into 2.5k for example.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaveItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.ViewHolder> {

    private List<LeaveItem> values;
    /**
     * The keys are powers of a thousand from 10^3 to 10^18, the largest of which still fits under
     * Long.MAX_VALUE; they map to k, M, G, T, P and E.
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

    public List<LeaveItem> getValues() {
        return values;
    }

    /**
     * Position must lie between 0 and the list size, or List.add throws before any notify call.
     */
    public void add(int position, LeaveItem item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public LeaveAdapter(List<LeaveItem> values) {
        this.values = values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_leave_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The serial number is 1-based, from the adapter position at bind time.
        holder.slno.setText(String.valueOf(position + 1));
        holder.date.setText(values.get(position).getDate());
        holder.descreption.setText(values.get(position).getDescreption());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno;
        public TextView date;
        public TextView descreption;
        LinearLayout lay_main;

        public ViewHolder(View itemView) {
            super(itemView);
            slno = (TextView) itemView.findViewById(R.id.slno);
            date = (TextView) itemView.findViewById(R.id.date);
            // The descreption field is bound to the view whose id is description.
            descreption = (TextView) itemView.findViewById(R.id.description);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }

    /**
     * Worked cases: 999 stays '999'; 2500 takes key 1000, truncated 25, giving '2.5k'; 9990 gives
     * truncated 99, so '9.9k', which truncates rather than rounds; 12000000 takes key 1000000 'M',
     * truncated 120, giving '12M'. Long.MIN_VALUE is moved up by one so its magnitude fits, and
     * the result is '-9.2E'.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Values below 1000 have already returned, so a floor entry always exists.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // The decimal branch concatenates a double, so 15 / 10d becomes '1.5'; the other branch
        // uses integer division, so 230 / 10 becomes '23'.
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
