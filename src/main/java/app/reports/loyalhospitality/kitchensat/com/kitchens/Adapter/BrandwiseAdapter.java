/*
 * Shows MerchantCountReport rows in a RecyclerView for the brand-wise report, choosing which
 * columns are visible from each item's iscall value. "avgorder" shows the percentage columns and
 * hides counts and amounts. "count" shows counts and the total amount. "amt" adds the ta amount to
 * that. Rows alternate light grey and white. Tapping a parent row at company level asks
 * BrandwiseReportFragment to load the next level for that brand id.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.BrandwiseReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantCountReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class BrandwiseAdapter extends RecyclerView.Adapter<BrandwiseAdapter.ViewHolder> {

    /**
     * Thresholds mapped to unit letters for format. floorEntry needs the sorted order this map
     * keeps.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    BrandwiseReportFragment fragment;
    private List<MerchantCountReport> values;

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public List<MerchantCountReport> getValues() {
        return this.values;
    }

    public void add(int position, MerchantCountReport item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keeps the caller's list without copying it, so both share the same items.
     */
    public BrandwiseAdapter(List<MerchantCountReport> myDataset, BrandwiseReportFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public BrandwiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_brandwise, parent, false);
        BrandwiseAdapter.ViewHolder vh = new BrandwiseAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final BrandwiseAdapter.ViewHolder holder, final int position) {

        // iscall is compared ignoring case, so "COUNT" also matches, and it must not be null. A
        // value matching none of the three sets no text, so a reused holder keeps what its
        // previous row showed.
        if (values.get(position).getIscall().equalsIgnoreCase("avgorder")) {
            holder.sno.setText(String.valueOf(position + 1));
            holder.hd_count.setVisibility(View.GONE);
            holder.ta_count.setVisibility(View.GONE);
            holder.ta_perc.setVisibility(View.VISIBLE);
            holder.hd_perc.setVisibility(View.VISIBLE);
            holder.total.setText(values.get(position).getTotal());
            holder.merchant.setText(values.get(position).getMerchant());
            holder.ta_perc.setText(values.get(position).getTa_perc());
            holder.hd_perc.setText(values.get(position).getHd_perc());
            // avgorder still receives the total amount text below, but it stays hidden in this
            // mode.
            holder.avgorder.setVisibility(View.GONE);
            holder.aovorder.setVisibility(View.GONE);
            holder.avgorder.setText(values.get(position).getTotal_amt());
        } else if (values.get(position).getIscall().equalsIgnoreCase("count")) {
            holder.sno.setText(String.valueOf(position + 1));
            holder.hd_count.setVisibility(View.VISIBLE);
            holder.ta_count.setVisibility(View.VISIBLE);
            holder.avgorder.setVisibility(View.VISIBLE);
            holder.total.setText(values.get(position).getTotal());
            holder.hd_count.setText(values.get(position).getHd_count());
            holder.ta_count.setText(values.get(position).getTa_count());
            holder.merchant.setText(values.get(position).getMerchant());
            holder.avgorder.setText(values.get(position).getTotal_amt());
            holder.aovorder.setVisibility(View.GONE);
            holder.ta_perc.setVisibility(View.GONE);
            holder.hd_perc.setVisibility(View.GONE);
        } else if (values.get(position).getIscall().equalsIgnoreCase("amt")) {
            holder.sno.setText(String.valueOf(position + 1));
            holder.hd_count.setVisibility(View.VISIBLE);
            holder.ta_count.setVisibility(View.VISIBLE);
            holder.avgorder.setVisibility(View.VISIBLE);
            holder.total.setText(values.get(position).getTotal());
            holder.hd_count.setText(values.get(position).getHd_count());
            holder.ta_count.setText(values.get(position).getTa_count());
            holder.merchant.setText(values.get(position).getMerchant());
            holder.avgorder.setText(values.get(position).getTotal_amt());
            holder.aovorder.setText(values.get(position).getTa_amt());
            holder.aovorder.setVisibility(View.VISIBLE);
            holder.ta_perc.setVisibility(View.GONE);
            holder.hd_perc.setVisibility(View.GONE);
        }

        // Both branches set a colour so that recycled holders never keep the other stripe.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local position shadows the bound one and is read at tap time, so inserts
                // and removals after binding still reach the right item.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Only parent rows whose level equals "company" exactly react, and the match is
                // case-sensitive, unlike iscall. Other rows ignore the tap.
                if (values.get(position).isIsparent()) {
                    if (values.get(position).getLevel().equals("company")) {
                        fragment.loadLevel2Data(values.get(position).getBrand_id());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Abbreviates a long with a unit letter. 1500 gives "1.5k", 12345 gives "12k", 2000 gives "2k"
     * and -1500 gives "-1.5k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // The largest threshold not above value. For any value of 1000 or more one always exists.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Gives the shown number times ten, for example 12345 / 100 = 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only below 100 and when it is not zero. So 123 gives "12", and 15
        // gives "1.5".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView total, hd_count, ta_count, merchant, ta_perc, hd_perc, avgorder, aovorder, sno;
        public TextView total1, hd_count1, ta_count1, merchant1, ta_perc1, hd_perc1, avgorder1;
        LinearLayout lay_main, lay_main1;

        public ViewHolder(View view) {
            super(view);

            total = (TextView) view.findViewById(R.id.total);
            hd_count = (TextView) view.findViewById(R.id.hd_count);
            ta_count = (TextView) view.findViewById(R.id.ta_count);
            merchant = (TextView) view.findViewById(R.id.merchant);
            // ta_perc is bound to the view with id ta_count_perc.
            ta_perc = (TextView) view.findViewById(R.id.ta_count_perc);
            hd_perc = (TextView) view.findViewById(R.id.hd_perc);
            avgorder = (TextView) view.findViewById(R.id.avgorder);
            aovorder = (TextView) view.findViewById(R.id.aovorder);
            sno = (TextView) view.findViewById(R.id.sno);
            lay_main = (LinearLayout) view.findViewById(R.id.lay_main);

        }
    }
}
