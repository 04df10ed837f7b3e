/*
 * Lists named items with today's and yesterday's sales as whole numbers. A third column shows how
 * far today moved from yesterday: a red down arrow when lower, a green up arrow when higher, and
 * no icon when equal. Odd rows are tinted grey, and even rows get back the background the layout
 * was inflated with. A static format helper turns a long into a short string with a k, M, G, T, P
 * or E suffix.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Iteml;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {
    private List<Iteml> values;

    public List<Iteml> getValues() {
        return values;
    }

    public void add(int position, Iteml item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public ItemListAdapter(List<Iteml> myDataset) {
        values = myDataset;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_brands, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tx_name.setText(values.get(position).getName());
        // longValue() drops any fraction rather than rounding, so 99.9 shows 99.
        holder.tx_sale_today.setText(String.valueOf(values.get(position).getSales_today().longValue()).toString());
        holder.tx_sale_yesterday.setText(String.valueOf(values.get(position).getSale_yestrday().longValue()));


        // diff is yesterday minus today. For example, yesterday 120 and today 150 gives -30, which
        // is shown as 30 with the green up arrow.
        long diff = (values.get(position).getSale_yestrday().longValue() - values.get(position).getSales_today().longValue());
        holder.sale_week.setText(String.valueOf(Math.abs(diff)));

        if (diff > 0) {
            holder.sale_week.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_red_24dp, 0, 0, 0);
        } else if (diff == 0) {
            // Clearing the icon matters because a recycled holder may still carry an arrow from
            // another row.
            holder.sale_week.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.sale_week.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_green_24dp, 0, 0, 0);
        }

        int mode = position % 2;
        if (mode > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#FFE9E7E7"));

        } else {
            // Restores the drawable saved in the holder, so a holder reused from an odd row loses
            // its grey tint.
            holder.main_block.setBackground(holder.default_background);
        }
    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name;
        public TextView tx_sale_today;
        public TextView tx_sale_yesterday;
        public TextView sale_week;
        LinearLayout main_block;
        Drawable default_background;

        public ViewHolder(View v) {
            super(v);

            tx_name = (TextView) v.findViewById(R.id.outlet_name);
            tx_sale_today = (TextView) v.findViewById(R.id.today);
            tx_sale_yesterday = (TextView) v.findViewById(R.id.yesterday);
            sale_week = (TextView) v.findViewById(R.id.weekly);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
            // Read before any binding, so this is the layout's own background, not a colour set by
            // onBindViewHolder.
            default_background = main_block.getBackground();

        }
    }


    /**
     * Sorted by threshold, so floorEntry can pick the largest unit that is not above a value.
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
        // Negatives are formatted by magnitude and then prefixed, so -1500 gives "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Values reaching here are at least 1000, so floorEntry always finds an entry; for
        // example, 1500 maps to 1000 and "k".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one decimal digit: 1500 / 100 = 15, and 25000 /
        // 100 = 250.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when the tenths digit is nonzero: 15
        // gives "1.5k", 10 gives "1k" and 250 gives "25k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
