/*
 * Shows pending-delivery PO rows: a serial, the PO number, the vendor and three amounts rounded to
 * whole numbers, with each row tinted by a colour string from the model. Amounts and colour arrive
 * as text, and the literal "null" counts as zero for an amount and as no tint for the colour.
 * Tapping the PO number opens the pending-delivery detail screen for that PO and vendor, started
 * through the activity given to the constructor.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWOApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityPoItemDeliveryPendingReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityPoItemDeliveryPendingView;

import java.util.List;

public class POItemPendingReportAdpter extends RecyclerView.Adapter<POItemPendingReportAdpter.ViewHolder>  {
    List<POWOApproval> value;
  ActivityPoItemDeliveryPendingReport activity;
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl,powoNo,ordered,vendor,total,item,bal;
        LinearLayout lay_main;
        /**
         * The background the row had when inflated, kept so a recycled holder that was tinted can
         * be put back.
         */
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lay_main=(LinearLayout)itemView.findViewById(R.id. lay_main);
            // Read right after inflation and before any bind, so it holds the layout's own
            // background and not a colour set for an earlier row.
            defaultBackground = lay_main.getBackground();
            sl=(TextView)itemView.findViewById(R.id.sl);
            powoNo=(TextView)itemView.findViewById(R.id.powoNo);
            ordered=(TextView)itemView.findViewById(R.id.ordered);
            vendor=(TextView)itemView.findViewById(R.id.vendor);
            total=(TextView)itemView.findViewById(R.id.total);
            item=(TextView)itemView.findViewById(R.id.item);
            bal=(TextView)itemView.findViewById(R.id.bal);
        }
    }

    /**
     * The list is kept by reference, and the activity is later used as the Intent context and
     * launcher.
     */
    public POItemPendingReportAdpter(List<POWOApproval> value, ActivityPoItemDeliveryPendingReport activity) {
        this.value=value;
        this.activity=activity;
    }
    public List<POWOApproval> getValue() {
        return this.value;
    }

    /**
     * position must lie in 0..size; the list is changed first and then one inserted row is
     * announced.
     */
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
    public POItemPendingReportAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_po_item_delivery_pending, parent, false);
        POItemPendingReportAdpter.ViewHolder vh = new POItemPendingReportAdpter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull POItemPendingReportAdpter.ViewHolder holder, int position) {
        // One-based serial: position 0 shows 1.
        holder.sl.setText(String.valueOf((position+1)));
        holder.powoNo.setText(value.get(position).getPoNo());
        holder.vendor.setText(value.get(position).getVendorName());
        // the server sends the text "null" for missing amounts
       double total=Double.parseDouble(value.get(position).getTotal().equalsIgnoreCase("null")?"0":value.get(position).getTotal());
        // Math.round rounds half up to a long, so "1234.5" shows 1235 and "null" shows 0.
        holder.total.setText(String.valueOf(Math.round(total)));
        double paid=Double.parseDouble(value.get(position).getPaid().equalsIgnoreCase("null")?"0":value.get(position).getPaid());
        // The item cell shows the paid amount, rounded the same way.
        holder.item.setText(String.valueOf(Math.round(paid)));
        double bal=Double.parseDouble(value.get(position).getBal().equalsIgnoreCase("null")?"0":value.get(position).getBal());
        holder.bal.setText(String.valueOf(Math.round(bal)));
        // The background is set only when a colour is given. A row whose colour is "null" gets
        // the layout's own background back.
        if(!value.get(position).getColor().equalsIgnoreCase("null")) {
            // Color.parseColor takes #RRGGBB or #AARRGGBB but not the three-digit "#fff", so that
            // value is mapped to #ffffff. Any other string goes straight to parseColor and must be
            // in a form it accepts, or it throws IllegalArgumentException.
            if (value.get(position).getColor().equalsIgnoreCase("#fff")) {
                holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {

                holder.lay_main.setBackgroundColor(Color.parseColor(value.get(position).getColor()));
            }
        } else {
            holder.lay_main.setBackground(holder.defaultBackground);
        }
        // Sends "poNo" and "Vendor" for the row at the bound position. The listener is set on each
        // bind, which replaces the one left from the row this holder showed before.
        holder.powoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityPoItemDeliveryPendingView.class);
                intent.putExtra("poNo", value.get(position).getPoNo());
                intent.putExtra("Vendor", value.get(position).getVendorName());
                activity.startActivity(intent);
            }
        });

    }



}
