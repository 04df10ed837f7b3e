/*
 * Binds Brand objects to rows of a RecyclerView on a sales screen, sharing the caller's list by
 * reference. Each row shows the name, today's sales rounded up, and yesterday's and the week's
 * sales truncated. It also shows today's sales divided by yesterday's. Odd rows get a grey fill,
 * and even rows get back the background the layout had when the holder was made. Tapping a name
 * sends the brand id to the owning SalesSalesFragment, and tapping the weekly figure pops up a
 * tooltip with that figure to two decimals.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SalesSalesFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Brand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class BrandAdapter2 extends RecyclerView.Adapter<BrandAdapter2.ViewHolder> {

    /**
     * Maps thresholds to unit letters for format. floorEntry on this sorted map finds the largest
     * threshold not above a value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    public SalesSalesFragment fragment;
    EventListener listener;
    private List<Brand> values;

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Returns the live list, not a copy, so outside edits need a matching notify call on this
     * adapter.
     */
    public List<Brand> getValues() {
        return this.values;
    }

    /**
     * position must be between 0 and the list size, otherwise List.add throws before any notify
     * call.
     */
    public void add(int position, Brand item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Stores the caller's list directly, so this adapter and the caller see the same items.
     */
    public BrandAdapter2(List<Brand> myDataset, SalesSalesFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public BrandAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_brands2, parent, false);
        BrandAdapter2.ViewHolder vh = new BrandAdapter2.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BrandAdapter2.ViewHolder holder, final int position) {

        holder.tx_name.setText(values.get(position).getName());
        // ROUND_UP rounds away from zero. 12.1 shows 13 and -12.1 shows -13, unlike the truncating
        // longValue used on the next lines.
        holder.tx_sale_today.setText(values.get(position).getSales_today().setScale(0, BigDecimal.ROUND_UP).toString());
        holder.tx_sale_yesterday.setText(String.valueOf(values.get(position).getSale_yestrday().longValue()).toString());
        holder.sale_week.setText(String.valueOf(values.get(position).getSale_week().longValue()));

        try {
            // This is integer division of truncated values. Today 250 and yesterday 100 give 2,
            // and any result below 1 shows 0. When yesterday truncates to 0, for example 0.5, the
            // division throws ArithmeticException, which is caught below and shown as "0".
            long p = values.get(position).getSales_today().longValue() / values.get(position).getSale_yestrday().longValue();
            holder.aov.setText(String.valueOf(p));
        } catch (ArithmeticException e) {
            holder.aov.setText("0");
        }

        // Odd positions get grey. Each branch sets a background because a reused holder may still
        // carry the other one.
        if (position % 2 > 0) {
            holder.main_block.setBackground(new ColorDrawable(Color.parseColor("#FFE9E7E7")));
        } else {
            // Restores the drawable captured in the ViewHolder constructor, so an even row gets
            // back the layout's own look rather than a flat colour.
            holder.main_block.setBackground(holder.defaultBackground);
        }

        // Captured here so the weekly click listener can build its tooltip from this context.
        Context context = holder.tx_sale_today.getContext();

        holder.tx_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the brand id together with the fixed arguments 1 and null; the position
                // is read from the holder at tap time.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) return;
                fragment.loadItemData(values.get(current).getBrand_id(), 1, null);

            }
        });

        holder.sale_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView v = holder.sale_week;

                // The tooltip reads the item at position as it was when this row was bound. It
                // rounds the weekly sales up to two decimals, so 1234.561 shows as 1234.57.
                new SimpleTooltip.Builder(context)
                        .anchorView(v)
                        .text(values.get(position).getSale_week().setScale(2, BigDecimal.ROUND_UP).toString())
                        .gravity(Gravity.TOP)
                        .animated(true)
                        .transparentOverlay(true)
                        .backgroundColor(Color.parseColor("#FF2E73D4"))
                        .textColor(Color.parseColor("#ffffff"))
                        .arrowColor(Color.parseColor("#FF2E73D4"))
                        .build()
                        .show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public interface EventListener {
        void onEvent(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name, tx_sale_today, tx_sale_yesterday, sale_week,aov;
        LinearLayout main_block;
        /**
         * The layout's original background, saved so onBindViewHolder can put it back on even
         * rows.
         */
        Drawable defaultBackground;

        public ViewHolder(View view) {
            super(view);
            tx_name = (TextView) view.findViewById(R.id.outlet_name);
            tx_sale_today = (TextView) view.findViewById(R.id.today);
            tx_sale_yesterday = (TextView) view.findViewById(R.id.yesterday);
            sale_week = (TextView) view.findViewById(R.id.weekly);
            main_block = (LinearLayout) view.findViewById(R.id.main_block);
            // Read before any bind changes the background, so it holds what the inflated layout
            // defined.
            defaultBackground = main_block.getBackground();
            aov = (TextView) view.findViewById(R.id.aov);

        }
    }

    /**
     * Abbreviates a long with a unit letter. 999 stays "999", 1500 becomes "1.5k", 12345 becomes
     * "12k" and -2000 becomes "-2k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // value divided by a tenth of the threshold gives the displayed number times ten. For 1500
        // that is 1500 / 100 = 15.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Shows one decimal only when the result is under 10 units and not whole. 15 gives 1.5,
        // while 20 and 123 give 2 and 12.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
