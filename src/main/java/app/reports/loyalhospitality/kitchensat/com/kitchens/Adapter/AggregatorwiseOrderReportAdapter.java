package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CancelledOrderFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Shows order, amount and bill number per row with alternating shading. It also carries a static
 * compact-number formatter.
 */
public class AggregatorwiseOrderReportAdapter extends RecyclerView.Adapter<AggregatorwiseOrderReportAdapter.ViewHolder> {

    private List<AggregatorOrder> values;
    CancelledOrderFragment fragment;



    public List<AggregatorOrder> getValues() {
        return values;
    }

    public void add(int position, AggregatorOrder item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public AggregatorwiseOrderReportAdapter(final List<AggregatorOrder> values) {
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    public AggregatorwiseOrderReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.row_layout_aggregatorwise_report, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final AggregatorwiseOrderReportAdapter.ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position + 1));
        holder.item_name.setText(values.get(position).getOrder());
        holder.totalprice.setText(values.get(position).getAmount());
        holder.bill_no.setText(values.get(position).getBillNo());
        // Odd positions (the 2nd, 4th, ... rows) get #f5f5f5 and even ones get white. Both
        // branches set a colour because row views are reused and would otherwise keep the previous
        // row's shade.
        if (position % 2 > 0) {
            holder.main_cont.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_cont.setBackgroundColor(Color.parseColor("#ffffff"));
        }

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
        public TextView item_name, quantity, contribution, slno, totalprice,bill_no;
        LinearLayout main_cont;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            item_name = (TextView) itemView.findViewById(R.id.item_name);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            contribution = (TextView) itemView.findViewById(R.id.contribution);
            slno = (TextView) itemView.findViewById(R.id.slno);
            totalprice = (TextView) itemView.findViewById(R.id.totalprice);
            main_cont= (LinearLayout)itemView.findViewById(R.id.main_x);
            bill_no= (TextView)itemView.findViewById(R.id.bill_no);


        }
    }

    /**
     * Sorted by threshold, so floorEntry returns the largest unit that does not exceed the value.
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
     * Formats a number with a one-letter unit and truncates instead of rounding: 1500 → "1.5k",
     * 1999 → "1.9k", 2000 → "2k", 123456 → "123k". Values under 1000 are printed as they are.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // value is at least 1000 here, so an entry always exists.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 123456 with "k": 123456 / 100 = 1234, which is 123.4 times 10.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only below ten units and only when it is not zero: 15 → "1.5", 20 →
        // "2", 1234 → "123".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
