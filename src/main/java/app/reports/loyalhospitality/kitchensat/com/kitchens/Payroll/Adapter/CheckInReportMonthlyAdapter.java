/*
 * Binds a list of CheckInReport rows to the monthly layout, numbering rows from one and computing
 * each row's worked time from the check-in and check-out clock times; the list is held, not
 * copied, and getValues returns that same list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One employee's check-ins over a month, a row a day: date, check-in and check-out (a manual one
 * in amber), and the time worked. The month report builds each CheckInReport with the check-out
 * mode in "designation" and the check-in mode in "status".
 */
public class CheckInReportMonthlyAdapter extends RecyclerView.Adapter<CheckInReportMonthlyAdapter.ViewHolder> {

    private List<CheckInReport> values;

    public CheckInReportMonthlyAdapter(List<CheckInReport> myDataset) {
        values = myDataset;
    }

    public List<CheckInReport> getValues() {
        return values;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_checkin_report_monthly, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CheckInReport report = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.date.setText(report.getDate());
        // A stored text of null, in any case, shows as an empty cell rather than the word.
        holder.checkin.setText(report.getCheckin().equalsIgnoreCase("null") ? "" : report.getCheckin());
        holder.checkout.setText(report.getCheckout().equalsIgnoreCase("null") ? "" : report.getCheckout());
        holder.status.setText("In: " + report.getStatus() + " / Out: " + report.getDesignation());
        // Only the exact, case-sensitive text Auto gives the dark colour; every other mode,
        // including an empty one, is painted amber.
        holder.checkin.setTextColor(Color.parseColor(report.getStatus().equals("Auto") ? "#181717" : "#9E7C03"));
        holder.checkout.setTextColor(Color.parseColor(report.getDesignation().equals("Auto") ? "#181717" : "#9E7C03"));

        // Cleared first because holders are reused: a row without a check-out would otherwise keep
        // the previous row's worked time.
        holder.total_worked.setText("");
        if (!report.getCheckout().equalsIgnoreCase("null") && !report.getCheckout().trim().equals("")) {
            try {
                // Only time of day is parsed, so both values land on the same base day; for
                // check-in 22:00:00 and check-out 06:00:00 the check-out moves a day ahead and the
                // difference is 8 hours.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Date checkin_time = format.parse(report.getCheckin());
                Date checkout_time = format.parse(report.getCheckout());
                Calendar out = Calendar.getInstance();
                out.setTime(checkout_time);
                // a check-out before the check-in falls on the next day
                if (checkin_time.after(checkout_time)) {
                    out.add(Calendar.DATE, 1);
                }
                long msDiff = out.getTimeInMillis() - checkin_time.getTime();
                // Hours are not wrapped at 24 while minutes and seconds are taken modulo 60;
                // 9,015,000 ms prints as 02:30:15.
                holder.total_worked.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(msDiff),
                        TimeUnit.MILLISECONDS.toMinutes(msDiff) % 60, TimeUnit.MILLISECONDS.toSeconds(msDiff) % 60));
            } catch (ParseException e) {
                // A check-in that is blank, the text null or not in HH:mm:ss form makes parse
                // throw, leaving the worked-time cell empty.
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the six row views once per inflated row, so binding only sets text and colour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, date, checkin, checkout, status, total_worked;

        public ViewHolder(View v) {
            super(v);
            slno = v.findViewById(R.id.slno);
            date = v.findViewById(R.id.date);
            checkin = v.findViewById(R.id.checkin);
            checkout = v.findViewById(R.id.checkout);
            status = v.findViewById(R.id.status);
            total_worked = v.findViewById(R.id.total_worked);
        }
    }
}
