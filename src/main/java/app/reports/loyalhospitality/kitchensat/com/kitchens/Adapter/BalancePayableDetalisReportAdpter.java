/*
 * Binds a list of BalancePayableModel rows to a RecyclerView. Each row shows the vendor and three
 * amounts rounded to whole numbers. Tapping the capex or paid figure opens a per-vendor detail
 * screen, started from the owning activity. The list is held by reference, and add and remove
 * change it and notify the view at the same index, so rows changed any other way are not redrawn
 * until the adapter is told.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BalancePayableModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityBalancePayableCapexDetalisReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityBalancePayableDetalisReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityBalancePayablePaidDetalisReport;

import java.util.List;

public class BalancePayableDetalisReportAdpter extends RecyclerView.Adapter<BalancePayableDetalisReportAdpter.ViewHolder> {
    /**
     * Assigned straight from the constructor argument, so this adapter and the caller work on the
     * same list object.
     */
    List<BalancePayableModel> value;
    /**
     * Serves both as the Context for the detail intents and as the component that starts them.
     */
    ActivityBalancePayableDetalisReport activity;

    public List<BalancePayableModel> getValue() {
        return value;
    }

    public BalancePayableDetalisReportAdpter(List<BalancePayableModel> value, ActivityBalancePayableDetalisReport activity) {
        this.value = value;
        this.activity = activity;
    }

    /**
     * Inserts into the shared list, then announces only that index so the view animates one row
     * in; position must lie in 0..size or List.add throws.
     */
    public void add(int position, BalancePayableModel item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list, then announces that index; position must lie in 0..size-1.
     */
    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View inflatedView = layoutInflater.inflate(R.layout.row_layout_balance_payable, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.vendor.setText(value.get(position).getVendor());

        // The field can hold the literal text "null", which is mapped to 0 before parsing; for
        // example "1234.5" parses to 1234.5 and Math.round shows 1235, while "null" shows 0.
        double capex = Double.parseDouble(value.get(position).getCapex().equalsIgnoreCase("null") ? "0" : value.get(position).getCapex());
        holder.capex.setText(String.valueOf(Math.round(capex)));

        double paid = Double.parseDouble(value.get(position).getPaid().equalsIgnoreCase("null") ? "0" : value.get(position).getPaid());
        holder.paid.setText(String.valueOf(Math.round(paid)));

        double bal = Double.parseDouble(value.get(position).getBalance().equalsIgnoreCase("null") ? "0" : value.get(position).getBalance());
        holder.bal.setText(String.valueOf(Math.round(bal)));

        // Passes the row's id and vendor name to the capex detail screen as the extras "vendorId"
        // and "vendorName", read from the position given at bind time.
        holder.capex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityBalancePayableCapexDetalisReport.class);
                intent.putExtra("vendorId", value.get(position).getId());
                intent.putExtra("vendorName", value.get(position).getVendor());
                activity.startActivity(intent);
            }
        });

        // Same extras as the capex tap, but it opens the paid detail screen; the balance figure
        // gets no click handler.
        holder.paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityBalancePayablePaidDetalisReport.class);
                intent.putExtra("vendorId", value.get(position).getId());
                intent.putExtra("vendorName", value.get(position).getVendor());
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vendor, capex, paid, bal;
        LinearLayout lay_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vendor = itemView.findViewById(R.id.vendor);
            capex = itemView.findViewById(R.id.capex);
            paid = itemView.findViewById(R.id.paid);
            bal = itemView.findViewById(R.id.bal);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }

}
