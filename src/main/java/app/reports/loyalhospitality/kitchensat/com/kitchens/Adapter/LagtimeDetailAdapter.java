/*
 * Fills an order-by-order lag-time table, one row per LagtimeDetail, numbering rows from 1 and
 * alternating two background colours. The adapter keeps the caller's list directly; add and remove
 * change it and notify the RecyclerView, and binding writes the order id and four rounded time
 * values into the row's text views. A static helper shortens large counts with k to E suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagtimeDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class LagtimeDetailAdapter extends RecyclerView.Adapter<LagtimeDetailAdapter.ViewHolder> {

    /**
     * The caller's list, stored without copying, so outside changes need a notify call before the
     * RecyclerView shows them.
     */
    private List<LagtimeDetail> values;

    public List<LagtimeDetail> getValues() {
        return values;
    }

    /**
     * Position must lie in 0..size; the insert comes first so the RecyclerView sees the new count
     * when notified.
     */
    public void add(int position, LagtimeDetail item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must lie in 0..size-1, otherwise List.remove throws before any notify.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, order_id, response_time, preperation_time, pickup_time, total_time;
        public LinearLayout main_v;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            order_id = (TextView) v.findViewById(R.id.order_id);
            response_time = (TextView) v.findViewById(R.id.response_time);
            preperation_time = (TextView) v.findViewById(R.id.preperation_time);
            pickup_time = (TextView) v.findViewById(R.id.pickup_time);
            total_time = (TextView) v.findViewById(R.id.total_time);
            main_v = (LinearLayout) v.findViewById(R.id.mainxvc);



        }
    }

    public LagtimeDetailAdapter(List<LagtimeDetail> myDataset) {
        values = myDataset;

    }

    @Override
    public LagtimeDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lagtime_detail, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
    // The serial number is the adapter position plus one, so rows renumber after an insert or
    // removal once they are rebound.
    holder.slno.setText(String.valueOf(position+1));
        holder.order_id.setText(values.get(position).getHdoid());
        // All four times go through UtilsMath.round with 2 before being turned into text.
        holder.response_time.setText(String.valueOf(UtilsMath.round(values.get(position).getResponce_time(),2)));
        holder.preperation_time.setText(String.valueOf(UtilsMath.round(values.get(position).getPreperation_time(),2)));
        holder.pickup_time.setText(String.valueOf(UtilsMath.round(values.get(position).getPickup_time(),2)));
        holder.total_time.setText(String.valueOf(UtilsMath.round(values.get(position).getTotal_time(),2)));

        // Odd positions get #f5f5f5 and even ones white: position 2 shows "3" on white. Both
        // colours are set each time because a reused holder keeps the last one.
        if(position%2>0){
            holder.main_v.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            holder.main_v.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Keys are the lowest value of each suffix's range, looked up with floorEntry.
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
     * Works like the format in LagtimeAdapter: 1500 gives "1.5k", 2000 gives "2k" and -1500 gives
     * "-1.5k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1500 the divisor is 1000 / 10 = 100, so truncated is 15; for 123456 it is 1234.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal shows only under 100 and when truncated is not a multiple of 10, so 15 gives
        // "1.5" and 1234 gives "123".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
