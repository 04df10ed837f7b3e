/*
 * Shows a read-only leave history list, one row per EmpLvHistory with a serial number, the
 * approver, the leave name and a date. The add and remove methods edit the shared list and notify
 * the RecyclerView. A static format abbreviates large numbers with k, M, G and larger suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLvHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.ApproveCompensationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class EmpLvAdapter extends RecyclerView.Adapter<EmpLvAdapter.ViewHolder> {
    /**
     * Held by reference, so add and remove also change the caller's list, and getValues returns
     * that same list.
     */
    private List<EmpLvHistory> values;
    private ApproveCompensationFragment fragment;

    public List<EmpLvHistory> getValues() {
        return values;
    }

    /**
     * position must lie in 0..size; only the inserted row is announced to RecyclerView.
     */
    public void add(int position, EmpLvHistory item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public EmpLvAdapter(List<EmpLvHistory> values) {
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lv_history, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The serial number is the bind position plus one, so the first row shows 1.
        holder.slno.setText(String.valueOf(position + 1));
        holder.approve_by.setText(values.get(position).getApproved_by());
        holder.leave_name.setText(values.get(position).getLeave_name());
        holder.date.setText(values.get(position).getDate());


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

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
     * Abbreviates by the largest thousand-power unit not above the value, keeping one truncated
     * decimal below ten units: 2500000 gives "2.5M" and -1500 gives "-1.5k". Values under 1000 are
     * returned as plain digits.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    /**
     * Caches the four text views of a history row so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno;
        public TextView approve_by;
        public TextView leave_name;
        public TextView date;


        public ViewHolder(View v) {
            super(v);
            slno = v.findViewById(R.id.slno);
            approve_by = v.findViewById(R.id.approve_by);
            leave_name = v.findViewById(R.id.leave_name);
            date = v.findViewById(R.id.date);
        }
    }
}
