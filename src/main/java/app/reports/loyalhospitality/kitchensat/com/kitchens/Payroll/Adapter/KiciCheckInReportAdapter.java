/*
 * Binds each employee's check-in summary to a row and builds the row's detail section only on
 * demand. Every bind leaves the row collapsed. A tap on lay_main toggles content_view, and
 * expanding it calls showDays. showDays clears the section and fills it from the item's nested
 * lists: a bold outlet title for each hub, then one inflated day row per report. The detail views
 * are created in code on each expand and replaced on the next one.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.graphics.Typeface;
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
 * Employees of the user-wise check-in reports: name and days worked (tcount). Tapping a row
 * expands it into its hubs, each with its days: date, check-in and check-out (a JSON null shows
 * empty) and the leave taken that day.
 */
public class KiciCheckInReportAdapter extends RecyclerView.Adapter<KiciCheckInReportAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference and only read here.
     */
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
        // A 1-based serial number, so position 4 shows "5".
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(item.getName());
        holder.worked.setText(item.getTcount());
        // Collapses the row on every bind, because a recycled holder may still carry another
        // employee's expanded days. Without this, a new employee could appear already open with
        // stale rows.
        holder.content_view.setVisibility(View.GONE);
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is decided by the current visibility. A second tap only hides the
                // section, and its views stay until the next expand clears them.
                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    holder.content_view.setVisibility(View.GONE);
                } else {
                    // The section is filled before it is shown, so it never appears with old
                    // content.
                    showDays(item, holder.content_view);
                    holder.content_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showDays(CheckInUserWise item, LinearLayout content_view) {
        // Removes the views from any earlier expand. Without this, each tap would append another
        // copy of the hubs and days.
        content_view.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(content_view.getContext());
        // A two-level walk. For example, an employee with hub A (2 days) and hub B (1 day) gets
        // A's title, 2 day rows, B's title and 1 day row: five children, in that order.
        for (CheckinHubwise hub : item.getList()) {
            TextView outlet = new TextView(content_view.getContext());
            outlet.setText(hub.getOutlet());
            outlet.setTypeface(outlet.getTypeface(), Typeface.BOLD);
            content_view.addView(outlet);
            for (CheckInReport day : hub.getList()) {
                // content_view is passed only to supply layout params. attachToRoot is false
                // because addView attaches the row below. Date is set as is, while check-in,
                // check-out and status are each blanked when they hold the text "null".
                View row = inflater.inflate(R.layout.row_layout_kici_checkin_day, content_view, false);
                ((TextView) row.findViewById(R.id.date)).setText(day.getDate());
                ((TextView) row.findViewById(R.id.checkin)).setText(day.getCheckin().equalsIgnoreCase("null") ? "" : day.getCheckin());
                ((TextView) row.findViewById(R.id.checkout)).setText(day.getCheckout().equalsIgnoreCase("null") ? "" : day.getCheckout());
                ((TextView) row.findViewById(R.id.status)).setText(day.getStatus().equalsIgnoreCase("null") ? "" : day.getStatus());
                content_view.addView(row);
            }
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Package-private fields, used only by this adapter's bind and click code.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slno, name, worked;
        LinearLayout lay_main, content_view;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.name);
            worked = (TextView) v.findViewById(R.id.worked);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            content_view = (LinearLayout) v.findViewById(R.id.content_view);
        }
    }
}
