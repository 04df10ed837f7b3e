/*
 * Shows item rows with today's and yesterday's sales, but the third column comes straight from
 * each item's weekly sales instead of a day-to-day difference, and there are no arrows. All three
 * figures are whole numbers with any fraction dropped. Odd rows are tinted grey, even rows have
 * their background removed, and the aov view is hidden in every row. The adapter wraps the
 * caller's list without copying it and carries the same static k/M/G/T/P/E number formatter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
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

public class ItemListAdapter2 extends RecyclerView.Adapter<ItemListAdapter2.ViewHolder> {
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

    /**
     * Keeps the given list itself; add and remove change it in place.
     */
    public ItemListAdapter2(List<Iteml> myDataset) {
        values = myDataset;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_brands2, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tx_name.setText(values.get(position).getName());
        holder.tx_sale_today.setText(String.valueOf(values.get(position).getSales_today().longValue()).toString());
        holder.tx_sale_yesterday.setText(String.valueOf(values.get(position).getSale_yestrday().longValue()).toString());


        // The weekly figure is shown as stored but truncated, so 1234.8 shows 1234.
        holder.sale_week.setText(String.valueOf(values.get(position).getSale_week().longValue()).toString());

        int mode = position % 2;
        if (mode > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#FFE9E7E7"));

        } else {
            // Even rows clear the background entirely, including any background the layout set, so
            // a holder reused from an odd row loses its tint.
            holder.main_block.setBackground(null);
        }

        holder.tx_sale_today.getContext();
        holder.tx_sale_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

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
        public TextView aov;

        public ViewHolder(View v) {
            super(v);

            tx_name = (TextView) v.findViewById(R.id.outlet_name);
            tx_sale_today = (TextView) v.findViewById(R.id.today);
            tx_sale_yesterday = (TextView) v.findViewById(R.id.yesterday);
            sale_week = (TextView) v.findViewById(R.id.weekly);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
            aov = (TextView) v.findViewById(R.id.aov);
            // Hidden once when the holder is built. Binding never shows it again, so it stays gone
            // after recycling.
            aov.setVisibility(View.GONE);

        }
    }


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
        // Negating is safe here because Long.MIN_VALUE was handled above.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry on the sorted thresholds picks the largest unit that is not above the value;
        // for example, 2,500,000 gives 1,000,000 and "M".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // 2,500,000 / 100,000 = 25, which is under 100 and has a nonzero tenths digit, so the
        // result is "2.5M".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Values of 10 units or more print without a decimal, and so do whole tenths such as 30,
        // which gives "3M".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
