/*
 * Lists the items of one cancelled order, showing each zomato_id and gross total in striped rows.
 * A tap on any row asks CancelledOrderFragment to load that item's data. RecyclerView inflates
 * rows in onCreateViewHolder and fills them in onBindViewHolder from the caller's list, which add
 * and remove change together with the matching notify call. The static format helper turns large
 * numbers into short suffixed text, such as 2500000 into "2.5M".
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CancelledOrderItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CancelledSecondLevelAdapter extends RecyclerView.Adapter<CancelledSecondLevelAdapter.ViewHolder> {
    private List<CancelledOrderItem> values;
    /**
     * The fragment that receives getItemData on each row tap. It must be set before any row can be
     * clicked.
     */
    CancelledOrderFragment fragment;
    public List<CancelledOrderItem> getValues(){
        return values;
    }
    public void add(int position, CancelledOrderItem item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so outside changes to it need a matching
     * notify call.
     */
    public CancelledSecondLevelAdapter(List<CancelledOrderItem> myDataset, CancelledOrderFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_cancelled_second_level, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position+1));
        holder.zomato_id.setText(values.get(position).getZomatoId());
        // The gross total is shown exactly as String.valueOf renders it, with no rounding, unlike
        // the amount in the first-level list.
        holder.gross_total.setText(String.valueOf(values.get(position).getGrossTotal()));
        // Odd positions are shaded grey and even ones keep the layout's own background.
        if(position % 2 > 0){
            holder.main_cont.setBackground(new ColorDrawable(Color.parseColor("#f5f5f5")));
        } else {
            // Restores the background saved when the holder was built. Without this, a recycled
            // even row would keep the grey stripe from an odd row.
            holder.main_cont.setBackground(holder.defaultBackground);
        }
        holder.main_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row is clickable here. The item's zomato_id goes to the fragment as the
                // third argument, and the first two arguments are empty strings.
                String zomato_id = values.get(position).getZomatoId();
                fragment.getItemData("","",zomato_id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }
    /**
     * Thresholds from one thousand up to 10^18, each mapped to its suffix. floorEntry selects the
     * largest one that does not exceed the value being formatted.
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
     * For example, 2500000 picks 1000000 "M"; 2500000/100000 gives 25; 2.5 is not whole, so the
     * result is "2.5M". For 999999, "k" is picked and 9999 is not below 100, so the result is
     * "999k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative inputs recurse on their magnitude and prefix "-". Long.MIN_VALUE first becomes
        // MIN_VALUE+1, since its negation overflows.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Exactly one decimal is shown only while truncated is below 100, so 15300 gives "15k" and
        // not "15.3k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno,zomato_id,gross_total;
        LinearLayout main_cont;
        Drawable defaultBackground;


        public ViewHolder(View v) {
            super(v);
            zomato_id = (TextView)v.findViewById(R.id.zomato_id);
            gross_total =(TextView) v.findViewById(R.id.gross_total);
            slno = (TextView)v.findViewById(R.id.slno);
            main_cont =(LinearLayout)v.findViewById(R.id.main_x);
            // Saved here, before any bind changes it, as the background that even rows return to.
            defaultBackground = main_cont.getBackground();


        }
    }
}
