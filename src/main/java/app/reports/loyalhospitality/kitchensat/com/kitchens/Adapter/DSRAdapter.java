/*
 * Shows one row per DsrItem in a RecyclerView. Each row has a name, the two amounts from getHd and
 * getTa, their sum, and each amount's whole-number share of that sum. The adapter keeps the list
 * it was built with and reads it on every bind, so any change to that list must be followed by a
 * notify call; add and remove do this themselves. Rows alternate between light grey and
 * transparent. A static format method shortens longs with metric suffixes and does not touch the
 * row binding.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DsrItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class DSRAdapter extends RecyclerView.Adapter<DSRAdapter.ViewHolder> {
    /**
     * The same list object the constructor received; add and remove change it in place, so the
     * caller's list changes too.
     */
    private List<DsrItem> values;



    public List<DsrItem> getValues() {
        return values;
    }

    /**
     * The list is changed before notifying, so the RecyclerView already sees the new size when it
     * lays out; position must be 0..size for add and 0..size-1 for remove, or the List throws.
     */
    public void add(int position, DsrItem item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position){
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView total,hd_perc,hd,ta_perc,ta,hub;
        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);
            total = (TextView) v.findViewById(R.id.total);
            hd_perc = (TextView) v.findViewById(R.id.hd_perc);
            hd = (TextView) v.findViewById(R.id.hd);
            ta_perc = (TextView) v.findViewById(R.id.ta_perc);
            ta = (TextView) v.findViewById(R.id.ta);
            hub = (TextView) v.findViewById(R.id.hub);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        }
    }
    public DSRAdapter(List<DsrItem> myDataset) {
        values = myDataset;
    }

    @Override
    public DSRAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row gets matching layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_dsr, parent, false);
        DSRAdapter.ViewHolder vh = new DSRAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(DSRAdapter.ViewHolder holder, int position) {

        // The total shown is the rounded sum: ta 40.4 plus hd 59.8 is 100.2, displayed as 100.
        double total=((values.get(position).getTa()+values.get(position).getHd()));
        holder.total.setText(String.valueOf(Math.round(total)));

        // Both percentages divide by the unrounded total, so with the numbers above hd_perc is
        // about 59.68, shown as 60, and ta_perc is about 40.32, shown as 40. If both amounts are
        // 0, 0/0 is NaN and Math.round turns it into 0.
        double hd_perc=((values.get(position).getHd()/total)*100);
        holder.hd_perc.setText(String.valueOf(Math.round(hd_perc)));

        holder.hd.setText(String.valueOf(Math.round(values.get(position).getHd())));

        double ta_per=((values.get(position).getTa()/total)*100);
        holder.ta_perc.setText(String.valueOf(Math.round(ta_per)));

        holder.ta.setText(String.valueOf(Math.round(values.get(position).getTa())));

        holder.hub.setText(values.get(position).getName());

        // Even rows must be reset to transparent in the else branch, because a recycled holder
        // keeps the background of the row it showed before.
        if(position%2>0)
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else
        {
            holder.lay_main.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Each key is the lower bound of its suffix band; format uses floorEntry to take the largest
     * key that is not above the value.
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
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // This is never null, because values under 1000 have already returned. For 1234 it yields
        // 1000 and "k".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit. For 1234, truncated is 1234
        // / 100 = 12, 1.2 differs from 1, so the result is "1.2k". For 15000, truncated is 150,
        // which is not under 100, so the result is "15k". For 1000, truncated is 10, and 1.0
        // equals 1, so the result is "1k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
