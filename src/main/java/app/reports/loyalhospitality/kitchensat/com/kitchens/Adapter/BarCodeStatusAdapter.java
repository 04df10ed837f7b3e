/*
 * Lists barcode status entries, each row showing the entry's user and its datetime. Also holds a
 * static formatter that shortens large numbers with a metric suffix, driven by a sorted suffix
 * table, and a private helper that turns two timestamps into day and hour text.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BarCodeStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class BarCodeStatusAdapter extends RecyclerView.Adapter<BarCodeStatusAdapter.ViewHolder> {
    /**
     * Keys are ascending powers of one thousand, so floorEntry returns the largest divisor not
     * above the value being formatted.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<Long, String>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    private List<BarCodeStatus> values;
    EventListener listener;

    public List<BarCodeStatus> getValues() {
        return values;
    }

    public void add(int position, BarCodeStatus item) {
        values.add(position, item);
        notifyItemInserted(position);

    }


    /**
     * Position must be within 0..size-1; only that index is announced for removal.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public BarCodeStatusAdapter(List<BarCodeStatus> items) {
        this.values = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_bar_code_status, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The department view is filled with getUser(), not with a department field.
        holder.department.setText(values.get(position).getUser());
        holder.date.setText(values.get(position).getDatetime());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public interface EventListener {
        public void onEvent(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView user;
        public TextView department;
        public TextView date;



        public ViewHolder(View v) {
            super(v);


            department = (TextView) v.findViewById(R.id.department);
            date = (TextView) v.findViewById(R.id.date);

        }


    }


    /**
     * Picks the suffix from the largest power of one thousand not above the value and keeps at
     * most one decimal digit. For example, 1500 uses 1000 and "k", truncated is 1500 / 100 = 15,
     * and the result is "1.5k". 123456 gives truncated 1234, which prints as "123k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted as their magnitude with a leading minus, so -1500 becomes
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the divisor keeps one extra digit: 2000 / 100 = 20, standing for
        // 2.0.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only when the number part is below 10 and its tenth is nonzero; 20
        // gives 2.0 == 2, so 2000 prints "2k" rather than "2.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Parses both timestamps with the same pattern, then splits the difference into whole days and
     * leftover hours using integer division and remainder. If either timestamp does not parse, the
     * text stays empty.
     */
    private String getDaydiffrence(String krt_reqst, String krt_assign) {
        String cTime = null, fTime = null;



        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String diff_msg = "";
        try {
            //Dates to compare
            cTime = krt_reqst;
            fTime = krt_assign;
            Date StartDate = sdf.parse(cTime);
            Date FinalDate = sdf.parse(fTime);

            //Milliseconds
            long difference = FinalDate.getTime() - StartDate.getTime();
            // 86,400,000 ms per day fits in an int, and the hour and minute sizes are derived from
            // it.
            int daysInMilli = 1000 * 60 * 60 * 24;
            int hoursInMilli = daysInMilli / 24;
            int minutesInMilli = hoursInMilli / 60;

            int elapsedDays = (int) (difference / daysInMilli);

            difference = difference % daysInMilli;
            int elapsedHours = (int) (difference / hoursInMilli);

            difference = difference % hoursInMilli;
            int elapsedMinutes = (int) (difference / minutesInMilli);

            // Under one day only hours are shown; a gap of 26 hours 30 minutes gives days 1 and
            // hours 2, so the text is "1 days 2 hours".
            if (elapsedDays < 1)
                diff_msg = String.valueOf(elapsedHours) + " hours";
            else
                diff_msg = String.valueOf(elapsedDays) + " days " + String.valueOf(elapsedHours) + " hours";

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the empty message is returned, so
            // the caller gets no elapsed text.
            e.printStackTrace();
        }


        return diff_msg;
    }


}
