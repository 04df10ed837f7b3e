/*
 * Shows one row per item-delivery record in a RecyclerView: a serial number, the item name, and
 * the ordered, delivered and balance quantities rounded to whole numbers. The adapter keeps the
 * caller's list itself, so add and remove change that same list and then tell the RecyclerView
 * about the single row affected. Rows alternate between two background colours by position.
 * Tapping any of the four number cells starts ActivityPoWoApprovalDetails from the stored
 * activity, passing that cell's raw string under "poNo" and an empty "Vendor".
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemDeliveryPendingModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ItemwiseDeliveryPendingReportsActivity;

import java.util.List;

public class ItemDeliveryPendingReportAdpter extends RecyclerView.Adapter<ItemDeliveryPendingReportAdpter.ViewHolder> {
    /**
     * Kept by reference, not copied; binding and the click handlers both read from this list.
     */
    List<ItemDeliveryPendingModel> value;
    ItemwiseDeliveryPendingReportsActivity activity;

    public ItemDeliveryPendingReportAdpter(List<ItemDeliveryPendingModel> value, ItemwiseDeliveryPendingReportsActivity activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<ItemDeliveryPendingModel> getValue() {
        return value;
    }

    /**
     * position may be 0 through size(); later rows shift down by one, and notifyItemInserted lets
     * the RecyclerView insert just that row instead of rebinding everything.
     */
    public void add(int position, ItemDeliveryPendingModel item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be below size() or List.remove throws; later rows shift up by one.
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
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_item_delivery_pending_report, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The serial number is 1-based and comes from the adapter position, so it follows list
        // order rather than any field of the record.
        holder.sl.setText(String.valueOf(position + 1));
        holder.item.setText(value.get(position).getItem());
        // The raw text set here is replaced just below by its rounded form.
        holder.ordered.setText(value.get(position).getOreded());
        holder.assign.setText(value.get(position).getAssign());

        // Each quantity string is parsed as a double and rounded half up, so "12.5" shows 13 and
        // "7.49" shows 7. A null or non-numeric string throws out of onBindViewHolder.
        double converted = Double.parseDouble(value.get(position).getOreded());
        long rounded = Math.round(converted);
        holder.ordered.setText(String.valueOf(rounded));


        double converted_zeo = Double.parseDouble(value.get(position).getDelivered());
        long rounded_zero = Math.round(converted_zeo);
        holder.delivery.setText(String.valueOf(rounded_zero));

        double converted_one = Double.parseDouble(value.get(position).getBal());
        long rounded_one = Math.round(converted_one);
        holder.bal.setText(String.valueOf(rounded_one));


        // Odd positions get light grey and even positions get white. Both branches set a colour
        // because holders are recycled and would otherwise keep the previous row's shade.
        int mode = position % 2;
        if (mode > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));

        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A new listener is attached on every bind, replacing the one a recycled holder carried
        // from its last row.
        holder.ordered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position and the list are both read when the tap happens.
                int pos = holder.getAdapterPosition();
                // NO_POSITION (-1) is returned while the row is being removed or a data change is
                // not yet laid out; returning here avoids calling value.get(-1).
                if (pos == RecyclerView.NO_POSITION) return;
                Intent i = new Intent(activity, ActivityPoWoApprovalDetails.class);
                // The extra carries the unrounded string, so "12.5" is sent even though 13 is on
                // screen.
                i.putExtra("poNo", value.get(pos).getOreded());
                i.putExtra("Vendor", "");
                activity.startActivity(i);
            }
        });

        // Same flow as the ordered cell, but this one sends the assign value.
        holder.assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Intent i = new Intent(activity, ActivityPoWoApprovalDetails.class);
                i.putExtra("poNo", value.get(pos).getAssign());
                i.putExtra("Vendor", "");
                activity.startActivity(i);
            }
        });
        holder.delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Intent i = new Intent(activity, ActivityPoWoApprovalDetails.class);
                i.putExtra("poNo", value.get(pos).getDelivered());
                i.putExtra("Vendor", "");
                activity.startActivity(i);
            }
        });
        holder.bal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Intent i = new Intent(activity, ActivityPoWoApprovalDetails.class);
                i.putExtra("poNo", value.get(pos).getBal());
                i.putExtra("Vendor", "");
                activity.startActivity(i);
            }
        });
    }

    /**
     * Looks up the seven views once per inflated row, so binding needs no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl, item, ordered, assign, delivery, bal;
        LinearLayout lay_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);
            item = itemView.findViewById(R.id.item);
            ordered = itemView.findViewById(R.id.ordered);
            assign = itemView.findViewById(R.id.assign);
            delivery = itemView.findViewById(R.id.delivery);
            bal = itemView.findViewById(R.id.bal);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }
}
