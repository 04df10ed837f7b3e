/*
 * RecyclerView adapter that shows one row per FreezedReport with a serial number, an outlet name
 * and a count, with alternate rows shaded. Tapping a row calls back into the owning
 * FreezedReportFragment and picks its outlet or brand level-2 loader by the row's type. A static
 * helper shortens large numbers with k, M, G-style suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class FreezedReportAdapter extends RecyclerView.Adapter<FreezedReportAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so add and remove change the caller's list as well.
     */
    private List<FreezedReport> values;
    public FreezedReportFragment fragment;

    public interface EventListener {
        public void onEvent(int position);
    }

    EventListener listener;


    public List<FreezedReport> getValues() {
        return values;
    }

    public void add(int position, FreezedReport report) {
        values.add(position, report);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public FreezedReportAdapter(List<FreezedReport> myDataset, FreezedReportFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_freezed_report, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The serial number comes from the position, so rows renumber after inserts or removals.
        // The count gets four leading spaces for spacing.
        holder.slno.setText(String.valueOf(position + 1));
        holder.outlet_name.setText(values.get(position).getOutlet());
        holder.count.setText("    " + values.get(position).getCount());
        // Odd positions get the grey band. Even positions clear the background explicitly, because
        // a recycled holder may still carry the grey from an earlier odd row.
        if (position % 2 > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#FFE9E7E7"));
        } else {
            holder.main_block.setBackground(null);
        }

        holder.main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time instead of using the bound position, because
                // add and remove can shift rows without rebinding. NO_POSITION means the row is
                // being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // A type of "Outlet", in any letter case, goes to the outlet loader; every other
                // type goes to the brand loader. Both get null as the third argument.
                if(values.get(pos).getType().equalsIgnoreCase("Outlet")) {
                    fragment.loadOutletDataLevel2(values.get(pos).getType(),values.get(pos).getOutlet_id(),null);
                }
                else{
                    fragment.loadDataBrandLevel2(values.get(pos).getType(),values.get(pos).getOutlet_id(),null);
                }
            }
        });




    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView count, outlet_name, slno;

        LinearLayout main_block;


        public ViewHolder(View v) {
            super(v);

            count = (TextView) v.findViewById(R.id.count);
            outlet_name = (TextView) v.findViewById(R.id.outlet_name);
            slno = (TextView) v.findViewById(R.id.slno);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);

        }
    }

    /**
     * Sorted map from threshold to suffix, so floorEntry finds the largest power of 1000 that does
     * not exceed the value.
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
     * Keeps at most one decimal and truncates rather than rounds. For 1234, floorEntry gives 1000
     * and "k"; truncated = 1234 / 100 = 12; 1.2 is not whole, so the result is "1.2k". For 1000,
     * truncated is 10, which is whole, giving "1k". For 99999, truncated is 999, so no decimal and
     * "99k". -1500 gives "-1.5k", and values below 1000 print unchanged.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value);

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only when the leading part is a single digit (truncated below 100) and
        // its tenths digit is non-zero.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
