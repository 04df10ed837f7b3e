/*
 * Binds a list of MerchantCountReport rows into a RecyclerView. Each row's iscall string selects
 * either the percentage columns or the count and amount columns. Rows alternate between two
 * background shades, and a tap on a parent row asks the owning EntityReportFragment to load the
 * next level for that row's brand id. The adapter holds the caller's list itself, so add and
 * remove change that list and notify the view of the one changed position. A static format helper
 * abbreviates a long with a k, M, G, T, P or E suffix, using a shared sorted suffix table.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.EntityReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantCountReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class EntityAdapter extends RecyclerView.Adapter<EntityAdapter.ViewHolder> {

    /**
     * This is the same list object passed to the constructor and returned by getValues, so edits
     * made through either are seen by the adapter on the next bind.
     */
    private List<MerchantCountReport> values;
    EntityReportFragment fragment;
    /**
     * Keys are powers of one thousand, and floorEntry picks the largest key that does not exceed
     * the value. The top key of 10^18 still fits in a long.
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

    public List<MerchantCountReport> getValues() {
        return values;
    }

    /**
     * pos must lie between 0 and the current size, or the list throws IndexOutOfBoundsException.
     * Only the inserted position is notified, so rows that shift down keep their earlier bind,
     * including their stripe colour, until they are rebound.
     */
    public void add(int pos, MerchantCountReport item) {
        values.add(pos, item);
        notifyItemInserted(pos);
    }

    public void remove(int pos) {
        values.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * The fragment is the receiver of the drill-down calls made from row taps.
     */
    public EntityAdapter(List<MerchantCountReport> myDataset, EntityReportFragment fragment) {
        values = myDataset;
        this.fragment=fragment;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_entity, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // "avgorder" rows show the percentage columns and hide the counts, while "count" and "amt"
        // rows do the reverse. Rows are recycled, so each branch sets the visibility of the columns
        // it shows as well as those it hides. Matching ignores case.
        if (values.get(position).getIscall().equalsIgnoreCase("avgorder"))
        {
            holder.hd_count.setVisibility(View.GONE);
            holder.ta_count.setVisibility(View.GONE);
            holder.ta_perc.setVisibility(View.VISIBLE);
            holder.hd_perc.setVisibility(View.VISIBLE);

            holder.total.setText(values.get(position).getTotal());
            holder.merchant.setText(values.get(position).getMerchant());
            holder.ta_perc.setText(values.get(position).getTa_perc());
            holder.hd_perc.setText(values.get(position).getHd_perc());

            holder.avgorder.setVisibility(View.GONE);
            holder.avgorder.setText(values.get(position).getTotal_amt());
        }
        else if (values.get(position).getIscall().equalsIgnoreCase("count"))
        {
            holder.hd_count.setVisibility(View.VISIBLE);
            holder.ta_count.setVisibility(View.VISIBLE);
            holder.avgorder.setVisibility(View.VISIBLE);
            holder.total.setText(values.get(position).getTotal());
            holder.hd_count.setText(values.get(position).getHd_count());
            holder.ta_count.setText(values.get(position).getTa_count());
            holder.merchant.setText(values.get(position).getMerchant());
            holder.avgorder.setText(values.get(position).getTotal_amt());
            holder.ta_perc.setVisibility(View.GONE);
            holder.hd_perc.setVisibility(View.GONE);


        }
        else if (values.get(position).getIscall().equalsIgnoreCase("amt"))
        {
            holder.hd_count.setVisibility(View.VISIBLE);
            holder.ta_count.setVisibility(View.VISIBLE);
            holder.avgorder.setVisibility(View.VISIBLE);
            holder.total.setText(values.get(position).getTotal());
            holder.hd_count.setText(values.get(position).getHd_count());
            holder.ta_count.setText(values.get(position).getTa_count());
            holder.merchant.setText(values.get(position).getMerchant());
            holder.avgorder.setText(values.get(position).getTotal_amt());
            holder.ta_perc.setVisibility(View.GONE);
            holder.hd_perc.setVisibility(View.GONE);

        }



        // Odd positions get light grey and even positions get white, so the first row, at position
        // 0, is white.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at tap time rather than captured at bind, because
                // inserts and removals move rows without rebinding them. NO_POSITION means the row
                // is no longer in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Non-parent rows ignore taps. For parent rows, the level must equal "company"
                // exactly (case-sensitive, unlike the iscall checks) to call loadLevel2Data; any
                // other level calls loadLevel3Data. Both calls receive the brand id.
                if (values.get(pos).isIsparent()) {
                    if (values.get(pos).getLevel().equals("company"))
                        fragment.loadLevel2Data(values.get(pos).getBrand_id());
                    else
                        fragment.loadLevel3Data(values.get(pos).getBrand_id());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView total, hd_count, ta_count, merchant, ta_perc, hd_perc, avgorder;
        LinearLayout lay_main;

        public TextView total1, hd_count1, ta_count1, merchant1, ta_perc1, hd_perc1, avgorder1;
        LinearLayout lay_main1;

        /**
         * Views are looked up once per holder and reused on every bind of that holder.
         */
        public ViewHolder(View v) {
            super(v);
            total = (TextView) v.findViewById(R.id.total);
            hd_count = (TextView) v.findViewById(R.id.hd_count);
            ta_count = (TextView) v.findViewById(R.id.ta_count);
            merchant = (TextView) v.findViewById(R.id.merchant);
            ta_perc = (TextView) v.findViewById(R.id.ta_count_perc);
            hd_perc = (TextView) v.findViewById(R.id.hd_perc);
            avgorder = (TextView) v.findViewById(R.id.avgorder);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);

        }
    }

    /**
     * Negative values are formatted as their magnitude with a leading minus. Values below 1000 are
     * printed in full, and larger values are shown to at most one decimal place of the matching
     * unit. Examples: 1500 gives "1.5k", 2000 gives "2k", 123456 gives "123k" and -1500 gives
     * "-1.5k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // For 123456 this returns the entry 1000 → "k". The value is at least 1000 here, so an
        // entry always exists.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one digit past the unit. For example, 1500 / 100 =
        // 15 and 123456 / 100 = 1234.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the leading part is below 10, that is truncated < 100, and
        // the tenths digit is not zero. 15 gives 1.5, while 20 gives 2.0 == 2 and so prints "2k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
