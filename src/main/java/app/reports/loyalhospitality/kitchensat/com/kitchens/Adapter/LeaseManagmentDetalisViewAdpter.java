/*
 * Fills agreement detail rows with the lessee, name, age, mobile number and address of each detail
 * entry, and parses the name as HTML. The list supplied by the caller is kept as it is. add and
 * remove change it and then notify the RecyclerView of the affected position.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.text.Html;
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

public class LeaseManagmentDetalisViewAdpter extends RecyclerView.Adapter<LeaseManagmentDetalisViewAdpter.ViewHolder> {
    List<LeaseManagmentDetalisView> value;
    ActivityAgreementDetailsView activity;

    public List<LeaseManagmentDetalisView> getValue() {
        return value;
    }

    public void add(int position, LeaseManagmentDetalisView item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must be between 0 and size minus 1, or List.remove throws before notifyItemRemoved
     * runs.
     */
    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    public LeaseManagmentDetalisViewAdpter(List<LeaseManagmentDetalisView> value) {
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
        // The layout is inflated with attachToRoot false, so the RecyclerView decides when the row
        // joins the list.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lease_deatils_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.lessee.setText(value.get(position).getLesse());
        holder.lessee.setText(value.get(position).getLesse());
        // The name is rendered as HTML, so markup such as <b>Name</b> shows as bold text instead
        // of literal tags.
        holder.name.setText(Html.fromHtml(value.get(position).getName()));
        holder.age.setText(value.get(position).getAge());
        holder.mNo.setText(value.get(position).getMobileNo());
        holder.address.setText(value.get(position).getAddress());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lessee;
        TextView name;
        TextView age;
        TextView mNo;
        TextView address;
        LinearLayout lay_main;

        /**
         * Looks up each row view once per holder, so each bind only sets text.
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
