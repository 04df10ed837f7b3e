package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Check-in rows of the user-wise reports: date, employee, check-in and check-out times (a JSON
 * null shows empty) and the leave taken that day.
 */
public class KiciCheckInReportAdapter extends RecyclerView.Adapter<KiciCheckInReportAdapter.ViewHolder> {
    private List<CheckInReport> values;

    public KiciCheckInReportAdapter(List<CheckInReport> myDataset) {
        values = myDataset;
    }

    @Override
    public KiciCheckInReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_kici_checkin_report, parent, false);
        return new KiciCheckInReportAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(KiciCheckInReportAdapter.ViewHolder holder, int position) {
        CheckInReport item = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.date.setText(item.getDate());
        holder.name.setText(item.getName());
        holder.checkin.setText(item.getCheckin().equalsIgnoreCase("null") ? "" : item.getCheckin());
        holder.checkout.setText(item.getCheckout().equalsIgnoreCase("null") ? "" : item.getCheckout());
        holder.status.setText(item.getStatus().equalsIgnoreCase("null") ? "" : item.getStatus());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slno, date, name, checkin, checkout, status;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            date = (TextView) v.findViewById(R.id.date);
            name = (TextView) v.findViewById(R.id.name);
            checkin = (TextView) v.findViewById(R.id.checkin);
            checkout = (TextView) v.findViewById(R.id.checkout);
            status = (TextView) v.findViewById(R.id.status);
        }
    }
}
