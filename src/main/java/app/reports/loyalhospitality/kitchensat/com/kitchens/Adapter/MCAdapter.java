/*
 * Shows one row per merchant with total, hd and ta counts and the hd and ta percentages, striped
 * by alternating backgrounds. Tapping a parent row asks the owning MerchanrwisecountFragment to
 * load its next level by brand id. A static format helper shortens a long into a number with a
 * thousand-based suffix and does not depend on any adapter state.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.MerchanrwisecountFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantCountReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MCAdapter extends RecyclerView.Adapter<MCAdapter.ViewHolder> {
    private List<MerchantCountReport> values;
    MerchanrwisecountFragment fragment;


    public List<MerchantCountReport> getValues() {
        return values;
    }

    /**
     * Changes the caller's list in place and notifies only the inserted slot.
     */
    public void add(int position, MerchantCountReport item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView total,hd_count,ta_count,hd_perc,ta_perc,merchant,hd_amt,ta_amt,amt_total;

        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);
            total = (TextView) v.findViewById(R.id.total);
            hd_count = (TextView) v.findViewById(R.id.hd_count);
            ta_count = (TextView) v.findViewById(R.id.ta_count);
            merchant = (TextView) v.findViewById(R.id.merchant);
            ta_perc = (TextView) v.findViewById(R.id.ta_count_perc);
            hd_perc = (TextView) v.findViewById(R.id.hd_perc);
            lay_main=v.findViewById(R.id.lay_main);
        }
    }
    public MCAdapter(List<MerchantCountReport> myDataset, MerchanrwisecountFragment fragment) {
        values = myDataset;
        this.fragment=fragment;
    }

    @Override
    public MCAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_mcadapter, parent, false);
        MCAdapter.ViewHolder vh = new MCAdapter.ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(final MCAdapter.ViewHolder holder,  final int position) {



            holder.total.setText(values.get(position).getTotal());
            holder.hd_count.setText(values.get(position).getHd_count());
            holder.ta_count.setText(values.get(position).getTa_count());
            holder.merchant.setText(values.get(position).getMerchant());

            holder.ta_perc.setText(values.get(position).getTa_perc());
            holder.hd_perc.setText(values.get(position).getHd_perc());



        // Odd positions get one shade and even positions the other. Both branches set a colour, so
        // a recycled holder never keeps the previous row's background.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

        }

        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only parent rows drill down; other rows ignore taps. The index used is the one
                // captured when the row was bound.
                if (values.get(position).isIsparent()) {
                    fragment.loadLevel2Data(values.get(position).getBrand_id());
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Maps each power of 1000 to its suffix; floorEntry then picks the largest threshold not above
     * the value.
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
     * Returns values below 1000 unchanged, and otherwise divides by the matching power of 1000
     * with at most one decimal, truncating rather than rounding.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted as their absolute value with a leading minus, so -1500 gives
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only when the leading part has one digit and a nonzero tenth. For
        // example, 1234 gives 12 and then "1.2k", 1000 gives 10 and then "1k", and 15500000 gives
        // 155 and then "15M".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
