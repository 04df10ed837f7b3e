/*
 * RecyclerView adapter that shows one row per order: a serial number, two text fields, and four
 * BigDecimal totals rounded up to whole numbers. Rows flagged as cancelled are drawn in red, rows
 * whose color_code is 1 are drawn in green, and odd rows get a grey stripe. add and remove change
 * the shared list and then notify the view of the single row that changed. A static format helper,
 * which the binding code never calls, shortens a long to a one-decimal value with a magnitude
 * suffix.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderwiseCancell;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class OrderwiseCancellAdapter extends RecyclerView.Adapter<OrderwiseCancellAdapter.ViewHolder> {
    /**
     * Holds the very list passed to the constructor, so changes made through add and remove also
     * show up in the caller's list and in getValues.
     */
    private List<OrderwiseCancell> values;

    public List<OrderwiseCancell> getValues() {
        return values;
    }

    /**
     * position must be between 0 and the list size, or List.add throws IndexOutOfBoundsException
     * before any notification is sent; notifying after the change lets RecyclerView animate just
     * the new row.
     */
    public void add(int position, OrderwiseCancell item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public OrderwiseCancellAdapter(List<OrderwiseCancell> myDataset) {
        values = myDataset;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView hdoid,total_tax,net_total,total_sale,
                gross_total,billno,slno;
        LinearLayout lay_main;
        /**
         * Colour captured when the holder is created, before any bind has tinted it, so it can
         * restore the plain colour when the holder is reused for another row.
         */
        ColorStateList defaultTextColor;
        public ViewHolder(View v) {
            super(v);
            hdoid = (TextView) v.findViewById(R.id.hdoid);
            total_tax = (TextView) v.findViewById(R.id.total_tax);
            net_total = (TextView) v.findViewById(R.id.net_total);
            total_sale = (TextView) v.findViewById(R.id.total_sale);
            gross_total = (TextView) v.findViewById(R.id.gross_total);
            billno = (TextView) v.findViewById(R.id.billno);
            slno = (TextView) v.findViewById(R.id.slno);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            defaultTextColor = slno.getTextColors();
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OrderwiseCancellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_orderwisecancell, parent, false);
        OrderwiseCancellAdapter.ViewHolder vh = new OrderwiseCancellAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OrderwiseCancellAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.slno.setText(String.valueOf(position+1));
        holder.hdoid.setText(values.get(position).getHdoid());
        // ROUND_UP rounds away from zero at scale 0, so 12.01 shows as 13, -12.01 as -13, and
        // 12.00 stays 12.
        holder.total_tax.setText(values.get(position).getTotal_tax().setScale(0, BigDecimal.ROUND_UP).toString());
        holder.net_total.setText(values.get(position).getNet_total().setScale(0, BigDecimal.ROUND_UP).toString());
        holder.total_sale.setText(values.get(position).getTotal_sale().setScale(0,BigDecimal.ROUND_UP).toString());
        holder.gross_total.setText(values.get(position).getGross_total().setScale(0, BigDecimal.ROUND_UP).toString());
        holder.billno.setText(values.get(position).getBill_no());

        // Reset every text colour first, because holders are recycled and a row that was red or
        // green would otherwise keep that colour.
        holder.slno.setTextColor(holder.defaultTextColor);
        holder.hdoid.setTextColor(holder.defaultTextColor);
        holder.total_tax.setTextColor(holder.defaultTextColor);
        holder.net_total.setTextColor(holder.defaultTextColor);
        holder.total_sale.setTextColor(holder.defaultTextColor);
        holder.gross_total.setTextColor(holder.defaultTextColor);
        holder.billno.setTextColor(holder.defaultTextColor);



        if(values.get(position).isCancelled()){

            holder.slno.setTextColor(Color.parseColor("#bc1825"));
            holder.hdoid.setTextColor(Color.parseColor("#bc1825"));
            holder.total_tax.setTextColor(Color.parseColor("#bc1825"));
            holder.net_total.setTextColor(Color.parseColor("#bc1825"));
            holder.total_sale.setTextColor(Color.parseColor("#bc1825"));
            holder.gross_total.setTextColor(Color.parseColor("#bc1825"));
            holder.billno.setTextColor(Color.parseColor("#bc1825"));

        }
        // Checked after the cancelled test, so a row that is both cancelled and has color_code 1
        // ends up green.
        if(values.get(position).getColor_code() == 1){

            holder.slno.setTextColor(Color.parseColor("#0e9901"));
            holder.hdoid.setTextColor(Color.parseColor("#0e9901"));
            holder.total_tax.setTextColor(Color.parseColor("#0e9901"));
            holder.net_total.setTextColor(Color.parseColor("#0e9901"));
            holder.total_sale.setTextColor(Color.parseColor("#0e9901"));
            holder.gross_total.setTextColor(Color.parseColor("#0e9901"));
            holder.billno.setTextColor(Color.parseColor("#0e9901"));

        }

        // Odd positions get the grey stripe and even positions are set back to transparent;
        // setting both cases clears a stripe left over from a recycled holder.
        if ((position%2) > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }
    /**
     * Thresholds kept sorted, so floorEntry returns the largest threshold not above the value.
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
     * For 1234, floorEntry gives 1000 and "k", truncated is 1234/100 = 12, and 1.2 differs from 1,
     * so the result is "1.2k". For 15000, truncated is 150, which is not below 100, so it gives
     * "15k". Negative numbers are formatted as their magnitude with a leading "-". Long.MIN_VALUE
     * is first moved up by one because negating it overflows back to itself.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit, which is the tenths place.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the whole part is a single digit and the tenths digit is
        // not zero: 2000 gives truncated 20, and 2.0 equals 2, so the result is "2k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
