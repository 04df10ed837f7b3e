/*
 * Shows cancelled orders as striped rows of name, count and rounded amount, and sends taps on
 * clickable rows to the owning CancelledOrderFragment. RecyclerView inflates rows through
 * onCreateViewHolder and fills them in onBindViewHolder from the list passed to the constructor.
 * The static format helper shortens large numbers with k/M/G-style suffixes, using a shared suffix
 * map.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CancelledOrderFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CancelledOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CancelledAdapter extends RecyclerView.Adapter<CancelledAdapter.ViewHolder> {
    private List<CancelledOrder> values;
    /**
     * The fragment that receives getOrderData calls when a row is tapped. It must be non-null
     * before any click.
     */
    CancelledOrderFragment fragment;
    public List<CancelledOrder> getValues(){
        return values;
    }
    public void add(int position, CancelledOrder item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public CancelledAdapter(List<CancelledOrder> myDataset, CancelledOrderFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_cancelled, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position+1));
        holder.tx_brand.setText(values.get(position).getName());
        holder.tx_count.setText(String.valueOf(values.get(position).getCount()));
        // The amount is rounded to the nearest whole number, so 149.5 shows as 150.
        holder.tx_amount.setText(String.valueOf(Math.round(values.get(position).getAmount())));
        // Odd positions are set to grey here; even positions get the layout's own background back.
        if(position % 2 > 0){
            holder.main_cont.setBackground(new ColorDrawable(Color.parseColor("#f5f5f5")));
        } else {
            // defaultBackground was captured when the holder was built, before any stripe was set,
            // so a recycled even row gets its original layout background back.
            holder.main_cont.setBackground(holder.defaultBackground);
        }
        holder.main_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only orders marked clickable ask the fragment to load details, passing the order
                // id and out_id. Taps on other rows do nothing.
                if(values.get(position).isClichable()){
                    fragment.getOrderData(values.get(position).getId(),values.get(position).getOut_id());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }
    /**
     * Maps each power of one thousand to its suffix. floorEntry then picks the largest threshold
     * that does not exceed the value.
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
     * For example, 1500 picks 1000 "k"; 1500/100 gives 15; 15 is below 100 and 1.5 differs from 1,
     * so the result is "1.5k". For 12345, 123 is not below 100, so the result is "12k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // A negative value is formatted as its magnitude with a leading "-". Long.MIN_VALUE is
        // nudged by one first because negating it overflows back to itself.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only for single-digit leading parts that are not whole. 1000 gives 10,
        // and 1.0 equals 1, so it prints "1k" rather than "1.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno,tx_brand,tx_count,tx_amount;
        LinearLayout main_cont;
        Drawable defaultBackground;


        public ViewHolder(View v) {
            super(v);
            tx_brand = (TextView)v.findViewById(R.id.brand_name);
            tx_count =(TextView) v.findViewById(R.id.tx_count);
            tx_amount=(TextView)v.findViewById(R.id.tx_amount);
            slno = (TextView)v.findViewById(R.id.slno);
            main_cont =(LinearLayout)v.findViewById(R.id.main_x);
            // Reads the background while it is still the one from the layout, so even rows can
            // restore it later.
            defaultBackground = main_cont.getBackground();


        }
    }
}
