/*
 * Binds a list of HourlywiseReport rows to RecyclerView rows inflated from
 * row_layout_hourswise_report. Each bind copies the hub, the per-channel values, the order counts,
 * the grand total and the rejected orders onto the row's text views. The constructor keeps the
 * caller's list without copying it, so add and remove change that same list and then notify the
 * view of the single changed position. A static suffix table and format turn large counts into
 * short strings such as 1.2k, but binding here sets each value as the model returns it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityHourwiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.HourlywiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class HourwiseReportAdapter extends RecyclerView.Adapter<HourwiseReportAdapter.ViewHolder>
{
    /**
     * Maps the lower bound of each magnitude to its short suffix. The static block fills it once,
     * and format only reads it through floorEntry.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    private List<HourlywiseReport> values;
    ActivityHourwiseReport fragment;

    public List<HourlywiseReport> getValues() {
        return values;
    }

    /**
     * Inserts at position and notifies only that slot so the RecyclerView can animate it. Position
     * must lie between 0 and the list size, or List.add throws.
     */
    public void add(int position, HourlywiseReport item)
    {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and notifies a single slot. An out-of-range position throws from List.remove before
     * any notification is sent.
     */
    public void remove(int position)
    {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public HourwiseReportAdapter(List<HourlywiseReport> list, ActivityHourwiseReport activityHourwiseReport)
    {
        values=list;
        fragment = activityHourwiseReport;
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView outlet;
        TextView ta;
        TextView dunzo;
        TextView zomato;
        TextView swiggy;
        TextView amazon;
        TextView cokOrder;
        TextView gtotal;
        TextView rejcOrder;
        LinearLayout main_lay;
        LinearLayout linaerOrder;
        LinearLayout linaerValue;

        /**
         * Looks up the row's views once per holder, so each later bind only sets text on cached
         * references.
         */
        public ViewHolder(View view)
        {
            super(view);
            outlet = (TextView) view.findViewById(R.id.outlet);
            ta = (TextView) view.findViewById(R.id.ta);
            zomato = (TextView)view.findViewById(R.id.zomato);
            dunzo = (TextView)view.findViewById(R.id.dunzo);
            swiggy = (TextView)view.findViewById(R.id.swiggy);
            zomato = (TextView)view.findViewById(R.id.zomato);
            amazon = (TextView)view.findViewById(R.id.amazon);
            cokOrder = (TextView)view.findViewById(R.id.cokOrder);
            gtotal = (TextView)view.findViewById(R.id.gtotal);
            rejcOrder = (TextView) view.findViewById(R.id.rejcOrder);
            main_lay = (LinearLayout)view.findViewById(R.id.main_lay);

        }
    }

    @Override
    public HourwiseReportAdapter.ViewHolder onCreateViewHolder(
             ViewGroup parent, int viewType) {
        // create a new view
        View v =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_hourswise_report, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(HourwiseReportAdapter.ViewHolder holder, int position)
    {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        HourlywiseReport hourlywiseReport= values.get(position);

        // Every shown field is set on each bind, so a recycled holder never keeps a previous row's
        // text.
        holder.outlet.setText(hourlywiseReport.getHub());
        holder.ta.setText(hourlywiseReport.getTa());
        holder.zomato.setText(hourlywiseReport.getZomato());
        holder.dunzo.setText(hourlywiseReport.getDunzo());
        holder.swiggy.setText(hourlywiseReport.getSwiigy());
        holder.amazon.setText(hourlywiseReport.getAmazon());
        holder.cokOrder.setText(hourlywiseReport.getCokOrder());
        holder.gtotal.setText(hourlywiseReport.getgTotal());
        holder.rejcOrder.setText(hourlywiseReport.getRejOrder());

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return values.size();
    }


    static {
        // Keys step by a factor of 1000, so floorEntry picks the largest unit not above the value.
        // The last key, 10^18, covers everything up to Long.MAX_VALUE.
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Shortens a count to a number with at most one decimal digit plus a suffix, truncating rather
     * than rounding. For example, 1234 gives 1.2k, 99999 gives 99k, 15000 gives 15k and 999 stays
     * 999.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted by their magnitude with a leading minus, so -1500 gives -1.5k.
        // The MIN_VALUE case above comes out as -9.2E because its own magnitude cannot be negated.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Never null at this point because value is at least 1000, the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit: for 1234 the unit is 1000, so
        // 1234 / 100 = 12.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when the tenths digit is nonzero. So
        // 1000 (truncated 10) prints 1k rather than 1.0k, and 12 prints 1.2k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
