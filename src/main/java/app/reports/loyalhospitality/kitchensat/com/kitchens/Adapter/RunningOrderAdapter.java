/*
 * Lists running-order totals per brand and lets the user drill into them. Each row shows the brand
 * name, its order count and its total order value rounded to two places by UtilsMath.round.
 * Tapping the count area or the value area starts ActivityRunningOrderDetalis through the owning
 * fragment. The whole BrandwiseRunningOrder goes under "orders", and a "type" of "order" or
 * "amount" records which area was tapped. The static format helper is separate from binding.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityRunningOrderDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.RunningOrdersfragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandwiseRunningOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class RunningOrderAdapter extends RecyclerView.Adapter<RunningOrderAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference; add and remove change it and notify only the affected
     * slot.
     */
    private List<BrandwiseRunningOrder> values;
    /**
     * Serves as both the Context source and the launcher for the detail screen, so rows should be
     * tapped only while the fragment is attached to an activity.
     */
    RunningOrdersfragment fragment;
    public List<BrandwiseRunningOrder> getValues() {
        return values;
    }
    public void add(int position, BrandwiseRunningOrder item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public RunningOrderAdapter(List<BrandwiseRunningOrder> myDataset, RunningOrdersfragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_running_order, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView brandName, runningCount,orderValue;
        LinearLayout linaerOrder;LinearLayout linaerValue;
        LinearLayout main_lay;

        public ViewHolder(View v) {
            super(v);
            brandName = (TextView) v.findViewById(R.id.brandName);
            runningCount = (TextView) v.findViewById(R.id.runningCount);
            orderValue = (TextView) v.findViewById(R.id.orderValue);
            main_lay = (LinearLayout)v.findViewById(R.id.main_lay);
            linaerOrder = (LinearLayout)v.findViewById(R.id.linaerOrder);
            linaerValue = (LinearLayout)v.findViewById(R.id.linaerValue);

        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final BrandwiseRunningOrder brandwiseRunningOrder = values.get(position);
        holder.brandName.setText(brandwiseRunningOrder.getBrandName());
        holder.runningCount.setText(String.valueOf(brandwiseRunningOrder.getOrderCount()));
        holder.orderValue.setText(String.valueOf(UtilsMath.round(brandwiseRunningOrder.getTotalOrderValue(),2)));
        holder.linaerOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(fragment.getActivity(),ActivityRunningOrderDetalis.class);
                i.putExtra("type","order");
                // Passing the object as an extra requires BrandwiseRunningOrder to be Serializable
                // or Parcelable.
                i.putExtra("orders",brandwiseRunningOrder);
                fragment.startActivity(i);
            }
        });

        // Same launch as the count area; only the "type" extra differs.
        holder.linaerValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(fragment.getActivity(),ActivityRunningOrderDetalis.class);
                i.putExtra("type","amount");
                i.putExtra("orders",brandwiseRunningOrder);
                fragment.startActivity(i);
            }
        });

    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Same thresholds as in RoadMapAdapter, each keyed by the lower bound of its suffix.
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
     * For example, 2_500_000 is divided by 100_000 to give 25 and "2.5M", while 40_000_000 gives
     * 400, too large to keep a decimal, so "40M".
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
