package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInUserWise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Rows of the user-wise check-in reports, one per employee: name and days worked (tcount, where
 * the report counts them). A tap expands the employee's hubs, each with its check-in rows: date,
 * check-in and check-out times (a JSON null shows empty) and the leave taken that day.
 */
public class KiciCheckInReportAdapter extends RecyclerView.Adapter<KiciCheckInReportAdapter.ViewHolder> {
    private List<CheckInUserWise> values;

    public KiciCheckInReportAdapter(List<CheckInUserWise> myDataset) {
        values = myDataset;
    }

    public List<CheckInUserWise> getValues() {
        return values;
    }

    @Override
    public KiciCheckInReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_kici_checkin_report, parent, false);
        return new KiciCheckInReportAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final KiciCheckInReportAdapter.ViewHolder holder, int position) {
        final CheckInUserWise item = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(item.getName());
        holder.date.setText("");
        holder.checkin.setText("");
        holder.checkout.setText("");
        holder.status.setText(item.getTcount() == null ? "" : item.getTcount() + " days");
        holder.content_view.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    holder.content_view.setVisibility(View.GONE);
                } else {
                    showHubs(holder.content_view, item.getList());
                    holder.content_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showHubs(LinearLayout content_view, List<CheckinHubwise> hubs) {
        content_view.removeAllViews();
        for (CheckinHubwise hub : hubs) {
            content_view.addView(row(content_view, "", hub.getOutlet(), "", "", ""));
            for (CheckInReport report : hub.getList()) {
                content_view.addView(row(content_view, report.getDate(), "", report.getCheckin(), report.getCheckout(), report.getStatus()));
            }
        }
    }

    private View row(LinearLayout parent, String date, String name, String checkin, String checkout, String status) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_kici_checkin_report, parent, false);
        ((TextView) v.findViewById(R.id.date)).setText(date);
        ((TextView) v.findViewById(R.id.name)).setText(name);
        ((TextView) v.findViewById(R.id.checkin)).setText(checkin.equalsIgnoreCase("null") ? "" : checkin);
        ((TextView) v.findViewById(R.id.checkout)).setText(checkout.equalsIgnoreCase("null") ? "" : checkout);
        ((TextView) v.findViewById(R.id.status)).setText(status.equalsIgnoreCase("null") ? "" : status);
        return v;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slno, date, name, checkin, checkout, status;
        LinearLayout content_view;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            date = (TextView) v.findViewById(R.id.date);
            name = (TextView) v.findViewById(R.id.name);
            checkin = (TextView) v.findViewById(R.id.checkin);
            checkout = (TextView) v.findViewById(R.id.checkout);
            status = (TextView) v.findViewById(R.id.status);
            content_view = (LinearLayout) v.findViewById(R.id.content_view);
        }
    }
}
