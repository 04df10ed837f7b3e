package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.AggregatorwiseOrderReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggrBrandwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Brand-wise net totals with alternating shading. Tapping a row asks the fragment to load that
 * brand's orders.
 */
public class AggregatorwiseOrderReportAdapterBrand extends RecyclerView.Adapter<AggregatorwiseOrderReportAdapterBrand.ViewHolder> {

    private List<AggrBrandwise> values;
    /**
     * Must be non-null, because the row click calls it directly.
     */
    AggregatorwiseOrderReportFragment fragment;



    public List<AggrBrandwise> getValues() {
        return values;
    }

    public void add(int position, AggrBrandwise item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public AggregatorwiseOrderReportAdapterBrand(final List<AggrBrandwise> values ,
                                                 AggregatorwiseOrderReportFragment fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    public AggregatorwiseOrderReportAdapterBrand.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.row_layout_aggregatorwise_report_brand, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final AggregatorwiseOrderReportAdapterBrand.ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position + 1));
        holder.item_name.setText(values.get(position).getBrand_name());
        holder.totalprice.setText(values.get(position).getNet_total());

        // Odd positions get #f5f5f5 and even ones get white. Both branches are needed because
        // reused row views keep their last colour.
        if (position % 2 > 0) {
            holder.main_cont.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_cont.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The listener reads values at the position captured at bind time, so the list must still
        // hold an item there when the row is tapped.
        holder.main_cont.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View view) {

            fragment.loadListOrder(values.get(position).getBrand_id());
        } });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView item_name, slno, totalprice;
        LinearLayout main_cont;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            item_name = (TextView) itemView.findViewById(R.id.item_name);
            slno = (TextView) itemView.findViewById(R.id.slno);
            totalprice = (TextView) itemView.findViewById(R.id.totalprice);
            main_cont= (LinearLayout)itemView.findViewById(R.id.main_x);


        }
    }

    /**
     * floorEntry on these sorted thresholds picks the unit: 999999 maps to "k" and 1000000 maps to
     * "M".
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Compact form that truncates instead of rounding: 1500 → "1.5k", 1999 → "1.9k", 2000 → "2k",
     * 2500000 → "2.5M". Values below 1000 are returned unchanged.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 2500000 with "M": 2500000 / 100000 = 25, which is 2.5 times 10.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // One decimal is shown only when the whole part is below ten and the tenth is not zero: 25
        // → "2.5", 30 → "3", 150 → "15".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
