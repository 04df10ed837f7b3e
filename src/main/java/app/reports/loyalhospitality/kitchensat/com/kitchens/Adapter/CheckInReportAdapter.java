/*
 * Binds a list of CheckInReport records to RecyclerView rows showing each employee's date,
 * check-in and check-out times, status and designation. onBindViewHolder works out the time worked
 * from the two time strings. It then picks one of three row styles from the leave and checked-in
 * flags and the check-out value, and writes the chosen style name back into the model with
 * setType. add and remove change the shared list and notify the view at the same index; editing
 * the list returned by getValues directly does not notify the view. A static format helper
 * abbreviates large numbers with metric suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class CheckInReportAdapter extends RecyclerView.Adapter<CheckInReportAdapter.ViewHolder> {

    /**
     * Held by reference: the list given to the constructor is the same one that add, remove,
     * getValues and binding all read and change.
     */
    private List<CheckInReport> values;


    public List<CheckInReport> getValues() {
        return values;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * position must lie between 0 and the current size inclusive, otherwise List.add throws before
     * any notification is sent.
     */
    public void add(int position, CheckInReport item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }



    public CheckInReportAdapter(List<CheckInReport> myDataset) {
        values = myDataset;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public CheckInReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_checkin_report, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final CheckInReportAdapter.ViewHolder holder, final int position) {


        // Serial numbers are 1-based, so the row at position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.date.setText(values.get(position).getDate());
        holder.name.setText(values.get(position).getName());
        // A check-in or check-out stored as the text "null", in any letter case, is shown as an
        // empty cell.
        holder.checkin.setText(values.get(position).getCheckin().equalsIgnoreCase("null")?"":values.get(position).getCheckin());
        holder.checkout.setText(values.get(position).getCheckout().equalsIgnoreCase("null")?"":values.get(position).getCheckout());
        holder.status.setText(values.get(position).getStatus());
        holder.designationName.setText(values.get(position).getDesignationName());
        holder.emp_id.setText("Emp ID:"+values.get(position).getEmp_id());

        // A check-out of "null" or a single space means there is no end time, so the worked total
        // is blanked instead of parsed.
        if (values.get(position).getCheckout().equals("null") || values.get(position).getCheckout().equals(" ")) {
            holder.total_worked.setText("");
        } else {
            try {
                // Both values are times of day only, so they parse onto the same base date. If
                // either fails to parse, the stack trace is printed and total_worked is cleared.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Date checkin_time_date = null;
                Date checkout_time_date = null;
                checkin_time_date = format.parse(values.get(position).getCheckin());
                checkout_time_date = format.parse(values.get(position).getCheckout());

                // The check-out is copied into a Calendar so a day can be added to it without
                // changing the parsed Date.
                Calendar date = Calendar.getInstance();
                date.setTime(checkout_time_date);

                // if check-in is after check-out, the check-out falls on the next day
                if (checkin_time_date.after(checkout_time_date)) {
                    date.add(Calendar.DATE, 1);
                }
                // Example: check-in 22:00:00 and check-out 06:00:00 parse onto the same day,
                // check-in is later, so check-out moves to the next day and the difference is 8
                // hours, shown as "08:00:00".
                long msDiff = date.getTimeInMillis() - checkin_time_date.getTime();
                // Seconds are total seconds minus whole minutes times 60. For 9 h 30 min 15 s
                // (34,215,000 ms): hours 9, minutes 570 % 60 = 30, seconds 34215 - 34200 = 15,
                // giving "09:30:15".
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(msDiff),
                        TimeUnit.MILLISECONDS.toMinutes(msDiff) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(msDiff) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(msDiff)));
                Log.i("rtyuu_diftgh", hms);
                holder.total_worked.setText(hms);
            } catch (ParseException e) {
                e.printStackTrace();
                holder.total_worked.setText("");
            }

        }


        if (values.get(position).getStatus().equals("Auto")) {
            holder.checkin.setTextColor(Color.parseColor("#181717"));
        } else {
            holder.checkin.setTextColor(Color.parseColor("#9E7C03"));
        }
        if (values.get(position).getDesignation().equals("Auto")) {
            holder.checkout.setTextColor(Color.parseColor("#181717"));
        } else {
            holder.checkout.setTextColor(Color.parseColor("#9E7C03"));
        }

        // Both flags are numeric strings; text that is not an integer makes parseInt throw. When
        // no leave was applied and there was no check-in, the row is styled as "red"; otherwise a
        // missing check-out gives "orange", and anything else gives "black".
        if (Integer.parseInt(values.get(position).getLeave_applyed()) == 0 && Integer.parseInt(values.get(position).getChecked_in()) == 0)
        {
            holder.slno.setTextColor(Color.parseColor("#FF0000"));
            holder.date.setTextColor(Color.parseColor("#FF0000"));
            holder.checkin.setTextColor(Color.parseColor("#FF0000"));
            holder.checkout.setTextColor(Color.parseColor("#FF0000"));
            holder.total_worked.setTextColor(Color.parseColor("#FF0000"));
            holder.status.setTextColor(Color.parseColor("#FF0000"));
            holder.designationName.setTextColor(Color.parseColor("#FF0000"));
            holder.emp_id.setTextColor(Color.parseColor("#FF0000"));
            holder.emp_id.setTextColor(Color.parseColor("#FF0000"));
            // Status and total are hidden only for "red" rows. The other branches set them back to
            // VISIBLE because a recycled holder may still carry GONE from an earlier "red" row.
            holder.status.setVisibility(View.GONE);
            holder.total_worked.setVisibility(View.GONE);
            // The style name is written back into the model, so each item's type reflects its most
            // recent bind.
            values.get(position).setType("red");
        } else if (values.get(position).getCheckout().equalsIgnoreCase("null"))
        {
            holder.slno.setTextColor(Color.parseColor("#FFA500"));
            holder.date.setTextColor(Color.parseColor("#FFA500"));
            holder.checkin.setTextColor(Color.parseColor("#FFA500"));
            holder.checkout.setTextColor(Color.parseColor("#FFA500"));
            holder.total_worked.setTextColor(Color.parseColor("#FFA500"));
            holder.status.setTextColor(Color.parseColor("#FFA500"));
            holder.designationName.setTextColor(Color.parseColor("#FFA500"));
            holder.emp_id.setTextColor(Color.parseColor("#FFA500"));
            holder.emp_id.setTextColor(Color.parseColor("#FFA500"));
            holder.status.setVisibility(View.VISIBLE);
            holder.total_worked.setVisibility(View.VISIBLE);
            values.get(position).setType("orange");
        }else
        {
            holder.slno.setTextColor(Color.parseColor("#131313"));
            holder.date.setTextColor(Color.parseColor("#131313"));
            holder.checkin.setTextColor(Color.parseColor("#131313"));
            holder.checkout.setTextColor(Color.parseColor("#131313"));
            holder.total_worked.setTextColor(Color.parseColor("#131313"));
            holder.status.setTextColor(Color.parseColor("#131313"));
            holder.designationName.setTextColor(Color.parseColor("#131313"));
            holder.emp_id.setTextColor(Color.parseColor("#131313"));
            holder.emp_id.setTextColor(Color.parseColor("#131313"));
            holder.status.setVisibility(View.VISIBLE);
            holder.total_worked.setVisibility(View.VISIBLE);
            values.get(position).setType("black");
        }


    }




    /**
     * Caches the row's child views, looked up once when the row is inflated, so binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, date, name, checkin, checkout, status, total_worked,emp_id,empCode,designationName;
        LinearLayout lay_main;


        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            date = (TextView) v.findViewById(R.id.date);
            name = (TextView) v.findViewById(R.id.name);
            checkin = (TextView) v.findViewById(R.id.checkin);
            checkout = (TextView) v.findViewById(R.id.checkout);
            status = (TextView) v.findViewById(R.id.status);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            total_worked = (TextView) v.findViewById(R.id.total_worked);
            emp_id = (TextView) v.findViewById(R.id.emp_id);
            empCode = (TextView) v.findViewById(R.id.empCode);
            designationName = (TextView) v.findViewById(R.id.designationName);
        }
    }

    /**
     * Keys are powers of 1000 in a sorted map, so floorEntry returns the largest unit that does
     * not exceed the value.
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
     * Examples: 999 returns "999"; 1234 returns "1.2k"; 15000 returns "15k"; 999999 returns
     * "999k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted as their magnitude with a leading minus, so -1234 gives
        // "-1.2k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // For 1234 this returns the 1000 key with suffix "k"; values below 1000 never reach here,
        // so an entry always exists.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one decimal digit: 1234 / 100 = 12, and 15000 /
        // 100 = 150.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the leading part is below 10 and its tenth digit is
        // non-zero: 12 gives 1.2, but 10 gives "1k" and 150 gives "15k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
