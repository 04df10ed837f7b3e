/*
 * Shows EmpSalaryDet entries as name and amount rows that expand into nested sub-rows, one level
 * per tap. Top rows are RecyclerView items. Deeper levels are plain views that loadDepData
 * inflates into the parent row's content_view, each with its own listener that builds the next
 * level from its item's sublist only when tapped. The top level uses one background drawable and
 * all deeper levels another. format abbreviates large longs with metric suffixes, showing one
 * decimal below ten units.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpSalaryDet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public  class salaryDetAdapter extends RecyclerView.Adapter<salaryDetAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference and returned as-is by getValues.
     */
    private List<EmpSalaryDet> values;



    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView amt;
        public TextView name;
        /**
         * lay_main is the mainxvc view and serves as the tap target. content_view holds the first
         * nested level.
         */
        LinearLayout lay_main,content_view;


        public ViewHolder(View v) {
            super(v);

            amt =  v.findViewById(R.id.amt);
            name = v.findViewById(R.id.name);
            lay_main= v.findViewById(R.id.mainxvc);
            content_view=v.findViewById(R.id.content_view);
        }
    }

    public List<EmpSalaryDet> getValues() {
        return values;
    }

    /**
     * position must be from 0 to size inclusive, or List.add throws before notifying.
     */
    public void add(int position, EmpSalaryDet item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be below size.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public salaryDetAdapter(List<EmpSalaryDet> myDataset) {
        values = myDataset;
    }

    @Override
    public salaryDetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_salary_data, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(values.get(position).getName());
        holder.amt.setText(values.get(position).getSalary());
        // Recycled holders start collapsed. Stale children are not removed here because
        // loadDepData clears before refilling.
        holder.content_view.setVisibility(View.GONE);
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position at tap time, since items may have moved after binding.
                // NO_POSITION taps are ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || values.get(pos).getSublist() == null) return;
                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    holder.content_view.setVisibility(View.GONE);}
                else{
                    // Expanding a top-level row needs a non-null sublist, because loadDepData
                    // iterates it and calls toString on it; rows with a null sublist ignore taps.
                    loadDepData(holder.content_view,values.get(pos).getSublist(),R.drawable.layout_round_shape_gray11_bg_grey_light);
                    // Shown only after the children exist, so the area never opens half-built.
                    holder.content_view.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * Builds one row per member from the same row layout as the top level. Each nested row
     * therefore has its own content_view for the level beneath it. Depth is unlimited but built
     * lazily, one level per tap.
     */
    private void loadDepData(LinearLayout resources_content, List<EmpSalaryDet> res,int background) {
        resources_content.removeAllViews();
        // res must not be null, or both this log and the loop below throw NullPointerException.
        Log.i("kjnjmjnjmkjn",res.toString());

        for ( final EmpSalaryDet member : res) {

            View item_view = LayoutInflater.from(resources_content.getContext()).
                    inflate(R.layout.row_layout_salary_data, resources_content, false);
            TextView amt;
            TextView name;
            amt = item_view.findViewById(R.id.amt);
            name = item_view.findViewById(R.id.name);
            amt.setText(member.getSalary());
            name.setText(member.getName());
            final LinearLayout content_view = item_view.findViewById(R.id.content_view);
            final LinearLayout memp =  item_view.findViewById(R.id.mainxvc);
            // The background comes from the caller: the grey-light drawable for the first nested
            // level and the plain gray11 drawable for all deeper ones.
            memp.setBackgroundResource(background);

            memp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null sublist makes the row ignore taps. An empty sublist opens an empty
                    // area.
                    if (member.getSublist() != null) {
                        if (content_view.getVisibility() == View.VISIBLE) {
                            content_view.setVisibility(View.GONE);
                        } else {
                            // Re-expanding rebuilds this level, because loadDepData clears
                            // content_view first.
                            loadDepData(content_view, member.getSublist(), R.drawable.layout_round_shape_gray11_bg);
                            content_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            resources_content.addView(item_view);
        }
    }
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Maps each power-of-thousand threshold to its suffix. floorEntry picks the largest threshold
     * not above the value.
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
     * Truncates rather than rounds. 1500 gives 15 tenths of "k", so "1.5k". 2000 gives 20, shown
     * as "2k" because 2.0 = 2. 12000 gives 120, which is at least 100, so "12k". Values below 1000
     * print unchanged, and negatives get a leading "-".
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
}
