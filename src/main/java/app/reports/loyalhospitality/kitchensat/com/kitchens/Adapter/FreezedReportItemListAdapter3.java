/*
 * Feeds a list of FreezedReport2 items into a RecyclerView, one row per item showing its 1-based
 * serial number and item text, with every second row shaded grey. The constructor keeps the
 * caller's list by reference, so add and remove change that same list in place and notify the view
 * of the single changed position. A static helper also turns a long into short text with a
 * thousands suffix.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class FreezedReportItemListAdapter3 extends RecyclerView.Adapter<FreezedReportItemListAdapter3.ViewHolder> {
    private List<FreezedReport2> values;
    public FreezedReportFragment fragment;

    public List<FreezedReport2> getValues() {
        return values;
    }

    /**
     * The position must be within 0..size or List.add throws; notifying only that index lets the
     * view animate one insert instead of redrawing every row.
     */
    public void add(int position, FreezedReport2 item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno, item, outlet_name;

        LinearLayout main_block;

        /**
         * Captured once from the inflated layout so a holder recycled from a shaded row can get
         * its original background back.
         */
        Drawable defaultBackground;

        public ViewHolder(View view) {
            super(view);
            item = (TextView) view.findViewById(R.id.item);
            slno = (TextView) view.findViewById(R.id.slno);
            main_block = (LinearLayout) view.findViewById(R.id.main_block);
            defaultBackground = main_block.getBackground();

        }
    }

    public FreezedReportItemListAdapter3(List<FreezedReport2> myDataset, FreezedReportFragment freezedReportFragment) {
        values = myDataset;
        // Stored as given; nothing else in this adapter reads it.
        fragment = freezedReportFragment;
    }

    @Override
    public FreezedReportItemListAdapter3.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_freezed_report3, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final FreezedReportItemListAdapter3.ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position + 1));
        holder.item.setText(values.get(position).getItem());
        // Odd positions, which are the second, fourth and later rows, get the grey fill; the else
        // branch is needed because a recycled holder may still carry the grey from the last row it
        // showed.
        if (position % 2 > 0) {
            holder.main_block.setBackground(new ColorDrawable(Color.parseColor("#FFE9E7E7")));
        } else {
            holder.main_block.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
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

    /**
     * Picks the largest suffix key not above the value and keeps one decimal only below 10 of that
     * unit: 1234 gives truncated 12, so 1.2k; 15000 gives 150, so 15k; 999999 gives 9999, so 999k.
     * Negatives recurse on the absolute value and get a leading minus.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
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
