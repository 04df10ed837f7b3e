/*
 * Shows lease agreement rows with a serial number, outlet, merchant name, lessor and lessee
 * representatives and area, each with a view button that opens the agreement details screen. The
 * caller supplies the list and the hosting details activity. On a click the row is resolved from
 * the holder's live position, and that row's header id is passed under the extra 'id'. add and
 * remove change the shared list and then notify, so the displayed rows match it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAgreementDetailsView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityLeaseManagmentDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagmentDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class LeaseManagmentDetailAdapter extends RecyclerView.Adapter<LeaseManagmentDetailAdapter.ViewHolder> {
    List<LeaseManagmentDetails> value;
    ActivityLeaseManagmentDetails activity;

    public List<LeaseManagmentDetails> getValue() {
        return value;
    }

    public void add(int position, LeaseManagmentDetails item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must be between 0 and size minus 1, or List.remove throws before any notify.
     */
    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    public LeaseManagmentDetailAdapter(List<LeaseManagmentDetails> value,ActivityLeaseManagmentDetails activity) {
        this.value = value;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lease_managment_details, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The serial number is 1-based, taken from the position at bind time.
        holder.sl.setText(String.valueOf(position + 1));
        holder.outlet.setText(value.get(position).getOutlet());
        holder.merchant.setText(value.get(position).getName());
        // The 'lesser' view shows the lessor representative's name and the 'lessee' view shows the
        // lessee representative's name.
        holder.lesser.setText(value.get(position).getLessor_rep_name());
        holder.lessee.setText(value.get(position).getLessee_rep_name());
        // The address view is filled from the entry's area field.
        holder.address.setText(value.get(position).getArea());
        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when the click happens, because the bound position can
                // be stale after list changes. A removed or not-yet-laid-out row reports
                // NO_POSITION and is skipped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent i = new Intent(activity,ActivityAgreementDetailsView.class);
                // The agreement screen receives the row's header id under the key 'id'.
                i.putExtra("id",value.get(pos).getHeader_id());
                activity.startActivity(i);
            }
        });
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sl;
        TextView outlet;
        TextView merchant;
        TextView lesser;
        TextView lessee;
        TextView address;
        TextView state;
        Button btn_view;
        CheckBox checkbox;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);
            outlet = itemView.findViewById(R.id.outlet);
            merchant = itemView.findViewById(R.id.merchant);
            lesser = itemView.findViewById(R.id.lesser);
            lessee = itemView.findViewById(R.id.lessee);
            address = itemView.findViewById(R.id.address);
            state = itemView.findViewById(R.id.state);
            btn_view = itemView.findViewById(R.id.btn_view);
        }
    }
}
