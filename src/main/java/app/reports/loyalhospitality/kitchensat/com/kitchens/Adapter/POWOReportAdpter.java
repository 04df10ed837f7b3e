/*
 * Shows one row per POWOApproval with serial number, PO number, name, vendor and rounded total,
 * paid and balance amounts, in rows inflated from row_layout_powo_report. The PO number cell takes
 * its background from the item's colour string and acts as a link: tapping it starts
 * ActivityPoWoApprovalDetails with the PO number and vendor name as extras. Rows alternate between
 * two light backgrounds by position. The list given to the constructor is kept by reference, and
 * add and remove edit it in place before notifying the RecyclerView.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityPoWoApprovalDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWOApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityPOWOReport;

import java.util.List;

public class POWOReportAdpter extends RecyclerView.Adapter<POWOReportAdpter.ViewHolder> {
    /**
     * Shared with the caller and read on every bind and click, so it must not change size without
     * a matching notify call.
     */
    List<POWOApproval> value;
    /**
     * Activity used both as the Context for the details Intent and to start it.
     */
    ActivityPOWOReport activity;

    public POWOReportAdpter(List<POWOApproval> value, ActivityPOWOReport activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<POWOApproval> getValue() {
        return value;
    }
    public void add(int position, POWOApproval item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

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
    public POWOReportAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());

        View v = inflater.inflate(R.layout.row_layout_powo_report, parent, false);
        POWOReportAdpter.ViewHolder vh = new POWOReportAdpter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull POWOReportAdpter.ViewHolder holder, int position) {
        holder.sl.setText(String.valueOf(position+1));
        holder.powoNo.setText(value.get(position).getPoNo());
        holder.ordered.setText(value.get(position).getPoName());
        holder.vendor.setText(value.get(position).getVendorName());
        // Each amount is parsed from text and rounded to the nearest whole number, e.g. "1499.5"
        // shows as 1500; text that isn't a number throws NumberFormatException. Paid and balance
        // below follow the same steps.
        double e = Double.parseDouble(value.get(position).getTotal());
        holder.total.setText(String.valueOf(Math.round(e)));
        e = Double.parseDouble(value.get(position).getPaid());
        holder.paid.setText(String.valueOf(Math.round(e)));
        e = Double.parseDouble(value.get(position).getBal());
        holder.bal.setText(String.valueOf(Math.round(e)));
        // The literal text "null" marks a row with no colour, and then the PO number cell is made
        // transparent. Any other value must be a format Color.parseColor accepts, such as "#RRGGBB"
        // or "#AARRGGBB", or it throws IllegalArgumentException.
        if(!value.get(position).getColor().equalsIgnoreCase("null")){
            holder.powoNo.setBackgroundColor(Color.parseColor(value.get(position).getColor()));
        } else {
            holder.powoNo.setBackgroundColor(Color.TRANSPARENT);
        }

        // Odd positions get #f5f5f5 and even ones #ffffff; both branches set a colour so a
        // recycled row never keeps the stripe of its previous position.
        if (position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));


// A new listener is set on every bind, replacing the one a recycled holder carried; it reads the
// list at the position this holder was bound with.
holder.powoNo.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ActivityPoWoApprovalDetails.class);
        // Intent extra keys are case-sensitive, so any screen reading these values has to use
        // exactly "poNo" and "Vendor".
        intent.putExtra("poNo",value.get(position).getPoNo());
        intent.putExtra("Vendor",value.get(position).getVendorName());
        activity.startActivity(intent);
    }
});

    }

    /**
     * Caches the cell views of one row so binding doesn't look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView sl;
        TextView powoNo;
        TextView ordered;
        TextView vendor;
        TextView total;
        TextView paid;
        TextView bal;
        LinearLayout lay_main;
        public ViewHolder(@NonNull View v) {
            super(v);

            sl = (TextView)v.findViewById(R.id.sl);
            powoNo = (TextView)v.findViewById(R.id.powoNo);
            ordered = (TextView)v.findViewById(R.id.ordered);
            vendor = (TextView)v.findViewById(R.id.vendor);
            total = (TextView)v.findViewById(R.id.total);
            paid = (TextView)v.findViewById(R.id.paid);
            bal = (TextView)v.findViewById(R.id.bal);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);

        }
    }
}
