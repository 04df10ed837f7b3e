/*
 * Lists lease-management entries as tappable names with a count in brackets, and opens a details
 * screen for the tapped entry. The adapter holds the caller's list and the hosting activity. The
 * activity both builds the Intent and starts it, passing the entry's id under the extra key 'id'.
 * add and remove update the list before notifying the RecyclerView.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityLeaseManagmentDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityNewLeaseManagement;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class LeaseManagmentAdpter extends RecyclerView.Adapter<LeaseManagmentAdpter.ViewHolder> {
    List<LeaseManagment> value;
    ActivityNewLeaseManagement activity;

    public List<LeaseManagment> getValue() {
        return value;
    }

    /**
     * Position must lie between 0 and the list size, or List.add throws before the RecyclerView is
     * notified.
     */
    public void add(int position, LeaseManagment item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    public LeaseManagmentAdpter(List<LeaseManagment> value,ActivityNewLeaseManagement activity) {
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
                .inflate(R.layout.row_layout_lease_managment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A count stored as the text 'null', in any letter case, is shown as 0, so an entry named
        // Rent with count 'null' reads 'Rent(0)'.
        holder.name.setText(value.get(position).getName()+"("+(value.get(position).getCount().equalsIgnoreCase("null") ? "0" : value.get(position).getCount())+")");
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at click time rather than the bound position,
                // because inserts or removals after binding can shift the row. NO_POSITION means
                // the row is being removed or is waiting for layout, and the click is then
                // ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent i = new Intent(activity,ActivityLeaseManagmentDetails.class);
                // The details screen receives the tapped entry's id under the key 'id'.
                i.putExtra("id",value.get(currentPosition).getId());
                activity.startActivity(i);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        LinearLayout lay_main;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }
}
