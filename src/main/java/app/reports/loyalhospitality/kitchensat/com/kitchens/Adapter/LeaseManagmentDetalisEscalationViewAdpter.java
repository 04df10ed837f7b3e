/*
 * Fills escalation rows for a lease agreement with the lessee, name and age of each detail entry.
 * The caller's list is kept by reference. add and remove edit that list and notify the
 * RecyclerView of the changed position, so no full refresh is needed.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAgreementDetailsView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagmentDetalisView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class LeaseManagmentDetalisEscalationViewAdpter extends RecyclerView.Adapter<LeaseManagmentDetalisEscalationViewAdpter.ViewHolder> {
    List<LeaseManagmentDetalisView> value;
    ActivityAgreementDetailsView activity;

    public List<LeaseManagmentDetalisView> getValue() {
        return value;
    }

    /**
     * Position must lie between 0 and the list size, or List.add throws an
     * IndexOutOfBoundsException before notifyItemInserted runs.
     */
    public void add(int position, LeaseManagmentDetalisView item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    public LeaseManagmentDetalisEscalationViewAdpter(List<LeaseManagmentDetalisView> value) {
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
        // The layout is inflated with attachToRoot false, so the RecyclerView attaches and
        // recycles the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lease_managment_escalation, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each row shows the lessee, name and age values of the entry at this position, all as
        // plain text.
        holder.lessee.setText(value.get(position).getLesse());
        holder.lessee.setText(value.get(position).getLesse());
        holder.name.setText(value.get(position).getName());
        holder.age.setText(value.get(position).getAge());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lessee;
        TextView name;
        TextView age;
        TextView mNo;
        TextView address;
        LinearLayout lay_main;

        /**
         * Finds the row's views once per holder, so recycled rows reuse the lookups instead of
         * searching the view tree on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lessee = itemView.findViewById(R.id.lessee);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
            mNo = itemView.findViewById(R.id.mNo);
            address = itemView.findViewById(R.id.address);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }
}
