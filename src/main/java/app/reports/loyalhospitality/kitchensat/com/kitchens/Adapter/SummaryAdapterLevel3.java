/*
 * Lists bill-level rows in a RecyclerView, showing a serial number, bill number, order id and
 * total for each record. Rows whose order id text is the literal string null are shown as Take
 * away, and alternate rows are striped. A static format helper, the same as in the other adapters,
 * abbreviates large numbers with metric-style suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SummaryLevel3;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class SummaryAdapterLevel3 extends RecyclerView.Adapter<SummaryAdapterLevel3.ViewHolder> {

    /**
     * Held by reference; add and remove change it and notify the RecyclerView of the affected
     * position.
     */
    private List<SummaryLevel3> values;

    public List<SummaryLevel3> getValues(){
        return values;
    }
    public void add(int position, SummaryLevel3 item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public SummaryAdapterLevel3(List<SummaryLevel3> values) {
        this.values = values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_summary_level3, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // 1-based serial taken from the adapter position.
        holder.slno.setText(String.valueOf(position+1));
        holder.bill_no.setText(values.get(position).getBill_no());
        holder.order_id.setText(values.get(position).getOrder_id());
        holder.total.setText(values.get(position).getTotal());

        // Compares the displayed text with the literal string null, so only an id that is exactly
        // that text becomes Take away; an empty id stays empty.
        if(holder.order_id.getText().toString().equals("null"))
            holder.order_id.setText("Take away");

        // Even rows are set transparent explicitly so a recycled holder doesn't keep the grey it
        // got from an odd row.
        if((position%2)>0)
            holder.main_cont.setBackgroundColor(Color.parseColor("#FFDCDCDC"));
        else
            holder.main_cont.setBackgroundColor(Color.TRANSPARENT);

        holder.main_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno;
        public TextView bill_no;
        public TextView order_id;
        public TextView total;
        LinearLayout main_cont;


        public ViewHolder(View itemView) {
            super(itemView);

            slno = (TextView) itemView.findViewById(R.id.slno);
            bill_no = (TextView) itemView.findViewById(R.id.bill_no);
            order_id = (TextView) itemView.findViewById(R.id.order_id);
            total = (TextView) itemView.findViewById(R.id.total);

            main_cont = (LinearLayout) itemView.findViewById(R.id.main_l);

        }
    }

    /**
     * Ascending thresholds, one suffix per power of 1000, looked up by format with floorEntry.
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
     * Same abbreviation as the other adapters: 1200 gives truncated 12 and so 1.2k, 150000 gives
     * 1500 and so 150k, and 7000000 gives 70 and so 7M.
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
