/*
 * Shows one CheckInReport per row and works out the time worked from its check-in and check-out
 * text. Parsing happens on every bind with a fresh SimpleDateFormat. When either time is missing
 * or cannot be parsed, the row's total stays blank.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Merchant employees' attendance days: date, name, check-in and check-out ("yyyy-MM-dd HH:mm:ss",
 * the text "null" when missing) and the hours and minutes between them.
 */
public class MerchantCheckInReportAdapter extends RecyclerView.Adapter<MerchantCheckInReportAdapter.ViewHolder> {
    private List<CheckInReport> values;

    public MerchantCheckInReportAdapter(List<CheckInReport> myDataset) {
        values = myDataset;
    }

    public List<CheckInReport> getValues() {
        return values;
    }

    @Override
    public MerchantCheckInReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_merchant_checkin, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckInReport item = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.date.setText(item.getDate());
        holder.name.setText(item.getName());
        // The literal text null, in any letter case, stands for a missing time and is shown as an
        // empty field.
        holder.checkin.setText(item.getCheckin().equalsIgnoreCase("null") ? "" : item.getCheckin());
        holder.checkout.setText(item.getCheckout().equalsIgnoreCase("null") ? "" : item.getCheckout());
        // The total is cleared first so that a recycled row never keeps the total of the row it
        // showed before when parsing below fails.
        holder.total_time.setText("");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A missing time arrives as the text null, which does not parse, so control jumps to
            // the catch and the total stays blank.
            Date in = format.parse(item.getCheckin());
            Date out = format.parse(item.getCheckout());
            // The difference in milliseconds is divided down to whole minutes, and leftover
            // seconds are dropped. For example, 09:15:00 to 17:40:30 gives 505 minutes.
            long minutes = (out.getTime() - in.getTime()) / (60 * 1000);
            // Hours are written without padding and minutes are padded to two digits, so 505
            // minutes becomes 8:25 and 65 minutes becomes 1:05.
            holder.total_time.setText((minutes / 60) + ":" + String.format("%02d", minutes % 60));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slno, date, name, checkin, checkout, total_time;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            date = (TextView) v.findViewById(R.id.date);
            name = (TextView) v.findViewById(R.id.name);
            checkin = (TextView) v.findViewById(R.id.checkin);
            checkout = (TextView) v.findViewById(R.id.checkout);
            total_time = (TextView) v.findViewById(R.id.total_time);
        }
    }
}
