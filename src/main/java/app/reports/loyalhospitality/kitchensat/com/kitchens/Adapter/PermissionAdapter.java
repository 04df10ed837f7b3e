/*
 * Shows one CheckBox per ReportPermission, labelled from the permission key and ticked when the
 * value is "1"; ticking or unticking writes "1" or "0" back into that same item, so the caller
 * reads the edited permissions from the list it passed in or from getValues. The class also holds
 * a static helper, format, that shortens a long to a compact form with a metric-style suffix,
 * using the suffixes table built once when the class loads.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAddUser;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ReportPermission;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {

    private List<ReportPermission> values;
    ActivityAddUser fragment;
    /**
     * Sorted by threshold so floorEntry finds the largest suffix not above a value, e.g. 2_500_000
     * maps to the 1_000_000 "M" entry.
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
    public List<ReportPermission> getValues() {
        return values;
    }

    public void add(int position, ReportPermission item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkbox;

        LinearLayout mainxvc;
        public ViewHolder(View v) {

            super(v);
            mainxvc = (LinearLayout) v.findViewById(R.id.mainxvc);
            checkbox = (CheckBox) v.findViewById(R.id.checkbox);
        }



    }

    // Constructor
    public PermissionAdapter(List<ReportPermission> myDataset, ActivityAddUser fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PermissionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());

        View v = inflater.inflate(R.layout.row_layout_user_permission, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        StringBuilder builder = new StringBuilder("");
        // The key is split on underscores and each part gets an uppercase first letter, joined by
        // spaces, e.g. "sales_report" becomes "Sales Report". An empty part, from an empty key or
        // a leading or doubled underscore, has no first character and throws
        // ArrayIndexOutOfBoundsException.
        String[] split = values.get(position).getPermission_key().split("_");
        for (String s : split)
        {
            char[] cs = s.toCharArray();
            cs[0] = Character.toUpperCase(cs[0]);
            builder.append(cs).append(" ");
        }
        // Removes the trailing space added after the last part.
        if (builder.length() >= 1)
        {
            builder.deleteCharAt(builder.length() - 1);
        }
        holder.checkbox.setText(builder.toString());
        // Comparing against the literal keeps a null value from throwing; anything other than "1"
        // shows unticked.
        holder.checkbox.setChecked("1".equals(values.get(position).getValue()));
        // A click listener rather than a checked-change listener, so the setChecked call above
        // doesn't write back into the model during binding.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((CheckBox)view).isChecked()){
                    values.get(position).setValue("1");
                }else{
                    values.get(position).setValue("0");
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }
    /**
     * Values below 1000 come back as plain digits; larger ones are cut down, not rounded, e.g.
     * 1999 gives "1.9k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted as their magnitude with a leading minus, e.g. -1500 gives
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one decimal digit: 1234 with "k" gives 1234 /
        // 100 = 12, meaning 1.2.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only for values under 10 of the unit whose tenth is non-zero: 12
        // gives "1.2k", 10 gives "1k", and 150 gives "15k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
