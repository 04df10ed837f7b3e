/*
 * Renders per-brand summary rows in a RecyclerView and hands the br_id of a tapped row to the
 * owning SummaryFragment through loadDataLevel3. Each bind numbers the row from 1 and fills the
 * name, counts, sales and AOV columns. It then hides the hd or ta columns according to the
 * record's type and applies alternating backgrounds. A static format helper abbreviates large
 * numbers with k, M, G and higher suffixes.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SummaryFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SummaryDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.ViewHolder> {
    /**
     * Receives row taps through loadDataLevel3; it must be non-null by the time any row is
     * clicked.
     */
    SummaryFragment fragment;
    /**
     * Held by reference; add and remove change it and notify so positions and drawn rows agree.
     */
    private List<SummaryDetail> values;

    public List<SummaryDetail> getValues(){
        return values;
    }
    public void add(int position, SummaryDetail item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public SummaryAdapter(List<SummaryDetail> values,SummaryFragment fragment) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_summary, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The serial is the 1-based adapter position, so row 0 shows 1.
        holder.Slno.setText(String.valueOf(position+1));
        // All four count and sale columns are made visible again because a recycled holder may
        // still have columns hidden by an earlier TA or other-type row.
        holder.tx_ta_order.setVisibility(View.VISIBLE);
        holder.hd_order.setVisibility(View.VISIBLE);
        holder.ta_sales.setVisibility(View.VISIBLE);
        holder.hd_sales.setVisibility(View.VISIBLE);
        // Type ALL in any letter case shows every column, TA hides the hd columns, and any other
        // value hides the ta columns; getType must be non-null or equalsIgnoreCase throws.
        if(values.get(position).getType().equalsIgnoreCase("ALL")){
            //ta_count,hd_count,ta_sale,hd_sale,aov
            holder.tx_name.setText(values.get(position).getBrand_name());
            holder.tx_ta_order.setText(values.get(position).getTa_count());
            holder.hd_order.setText(values.get(position).getHd_count());
            holder.ta_sales.setText(values.get(position).getTa_sale());
            holder.hd_sales.setText(values.get(position).getHd_sale());
            holder.tx_aov.setText(values.get(position).getAov());
        }else if(values.get(position).getType().equalsIgnoreCase("TA")){
            holder.tx_name.setText(values.get(position).getBrand_name());
            holder.tx_ta_order.setText(values.get(position).getTa_count());
            holder.hd_order.setText(values.get(position).getHd_count());
            holder.ta_sales.setText(values.get(position).getTa_sale());
            holder.hd_sales.setText(values.get(position).getHd_sale());
            holder.tx_aov.setText(values.get(position).getAov());
            // Only visibility differs from the ALL branch; the hd texts are still set but hidden.
            holder.hd_order.setVisibility(View.GONE);
            holder.hd_sales.setVisibility(View.GONE);
        }
        else {
            holder.tx_name.setText(values.get(position).getBrand_name());
            holder.tx_ta_order.setText(values.get(position).getTa_count());
            holder.hd_order.setText(values.get(position).getHd_count());
            holder.ta_sales.setText(values.get(position).getTa_sale());
            holder.hd_sales.setText(values.get(position).getHd_sale());
            holder.tx_aov.setText(values.get(position).getAov());
            // Any type that is neither ALL nor TA ends up here and hides the ta columns.
            holder.tx_ta_order.setVisibility(View.GONE);
            holder.ta_sales.setVisibility(View.GONE);
        }

        // Odd positions get a grey background; even positions keep the layout's own background.
        if((position%2)>0)
            holder.main_cont.setBackgroundColor(Color.parseColor("#FFDCDCDC"));
        else
            holder.main_cont.setBackground(holder.defaultBackground);

        holder.main_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the br_id of the row at the holder's current adapter position.
                int pos = holder.getAdapterPosition();
                // NO_POSITION occurs when the row has been removed or the adapter is mid-update;
                // such clicks are ignored.
                if (pos != RecyclerView.NO_POSITION)
                    fragment.loadDataLevel3(values.get(pos).getBr_id());
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tx_name;
        public TextView tx_ta_order;
        public TextView hd_order;
        public TextView ta_sales;
        public TextView hd_sales;
        public TextView tx_aov;
        LinearLayout main_cont;
        /**
         * Captured in the constructor, before any bind changes the color, so even rows can restore
         * the layout's own background after the holder showed an odd row.
         */
        Drawable defaultBackground;

        public TextView Slno;

        public ViewHolder(View itemView) {
            super(itemView);

            tx_name = (TextView) itemView.findViewById(R.id.brand);
            tx_ta_order = (TextView) itemView.findViewById(R.id.ta_order);
            hd_order = (TextView) itemView.findViewById(R.id.hd_order);
            ta_sales = (TextView) itemView.findViewById(R.id.ta_sale);
            hd_sales = (TextView) itemView.findViewById(R.id.hd_sale);
            tx_aov = (TextView) itemView.findViewById(R.id.aovv);

            main_cont = (LinearLayout) itemView.findViewById(R.id.main_cont);
            defaultBackground = main_cont.getBackground();

               Slno = (TextView) itemView.findViewById(R.id.Slno);
        }
    }

    /**
     * Ascending thresholds from 1000 to 10^18 with one suffix each; format looks them up with
     * floorEntry.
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
     * Abbreviates the same way as the other adapters: 999 stays 999, 1500 becomes 1.5k, 45000
     * gives truncated 450 and so 45k, and -2500000 becomes -2.5M.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(-Long.MAX_VALUE);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
