/*
 * Lists DeliveryBoyItem records in a RecyclerView. Each row shows a 1-based serial number, the
 * outlet name, a count from getTotal_DB, an order figure, and an average order value rounded up to
 * two decimals. Rows alternate between grey and transparent. The constructor keeps the given list
 * and activity, and add and remove edit that list before notifying the RecyclerView. A static
 * format helper, separate from the binding, shortens longs with k, M, G, T, P or E.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.DeliveryBoyActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DeliveryBoyItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class DeliveryBoyAdapter extends RecyclerView.Adapter<DeliveryBoyAdapter.ViewHolder> {
    private List<DeliveryBoyItem> values;
    DeliveryBoyActivity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView counter,order,outlet_id,slno,avg_order;
        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);
            outlet_id = (TextView) v.findViewById(R.id.outlet_id);
            counter = (TextView) v.findViewById(R.id.counter);
            slno = (TextView) v.findViewById(R.id.slno);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            order = (TextView) v.findViewById(R.id.order);
            avg_order = (TextView) v.findViewById(R.id.avg_order);
        }
    }
    /**
     * The list is kept by reference, not copied, so later changes the caller makes must be
     * followed by a notify call.
     */
    public DeliveryBoyAdapter(List<DeliveryBoyItem> myDataset,DeliveryBoyActivity activity) {
        this.values = myDataset;
        this.activity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_deliveryboy, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The serial number is position plus one, so the first row shows 1.
        holder.slno.setText(String.valueOf(position+1));
        holder.counter.setText(values.get(position).getTotal_DB());
        holder.order.setText(values.get(position).getTotalOrder());
        holder.outlet_id.setText(values.get(position).getOutlet_name());
        // setScale with ROUND_UP rounds away from zero at two places: 3.141 becomes 3.15, -3.141
        // becomes -3.15, and 3.10 stays 3.10. With scale 2, toString gives plain text with two
        // decimals. A null result from getAvgOrder would throw here.
        holder.avg_order.setText(values.get(position).getAvgOrder().setScale(2, BigDecimal.ROUND_UP).toString());

        // Both branches are needed because a recycled holder keeps its last background.
        if(position%2>0)
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else
        {
            holder.lay_main.setBackgroundColor(Color.TRANSPARENT);
        }
    }
    public List<DeliveryBoyItem> getValues() {
        return values;
    }

    /**
     * position must be 0..size for add and 0..size-1 for remove; the List throws otherwise.
     */
    public void add(int position, DeliveryBoyItem item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position){
        values.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
    /**
     * Maps each lower threshold to its suffix; format looks it up with floorEntry.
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

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 2,560,000 the threshold is 1,000,000, so truncated is 2,560,000 / 100,000 = 25,
        // shown as "2.5M". For 999,999 the threshold is 1000, so truncated is 9999; that is 100 or
        // more, so the fraction is dropped and the result is "999k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
