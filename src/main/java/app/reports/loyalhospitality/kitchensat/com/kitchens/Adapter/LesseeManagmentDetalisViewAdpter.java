/*
 * Shows one row per LeaseManagmentDetalisView item, with the lessee, name, age, mobile number and
 * address. The list is supplied by the caller and kept by reference, and add and remove change it
 * in place with matching RecyclerView notifications.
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

public class LesseeManagmentDetalisViewAdpter extends RecyclerView.Adapter<LesseeManagmentDetalisViewAdpter.ViewHolder> {
    /**
     * Backing list shared with whoever built the adapter and returned as-is by getValue.
     */
    List<LeaseManagmentDetalisView> value;
    /**
     * Nothing in this class reads this field.
     */
    ActivityAgreementDetailsView activity;
    public LesseeManagmentDetalisViewAdpter(List<LeaseManagmentDetalisView> value){
        this.value = value;
        this.activity = activity;
    }
    public List<LeaseManagmentDetalisView> getValue() {
        return value;
    }

    /**
     * Position must be between 0 and the list size, and the change is announced only for that one
     * slot.
     */
    public void add(int position, LeaseManagmentDetalisView item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item at the position and tells the RecyclerView so it can animate that single
     * row away.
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
    public LesseeManagmentDetalisViewAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_lease_deatils_view, parent, false);
        LesseeManagmentDetalisViewAdpter.ViewHolder vh = new LesseeManagmentDetalisViewAdpter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final LesseeManagmentDetalisViewAdpter.ViewHolder holder, final int position) {
        holder.lessee.setText(value.get(position).getLesse());
        // The name is parsed as HTML, so markup in it is rendered rather than shown as text.
        holder.name.setText(Html.fromHtml(value.get(position).getName()));
        holder.age.setText(value.get(position).getAge());
        holder.mNo.setText(value.get(position).getMobileNo());
        holder.address.setText(value.get(position).getAddress());

    }

    /**
     * Looks up the row views once per inflated layout. lay_main is looked up but not used when
     * binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lessee,name,age,mNo,address;
        LinearLayout lay_main;
        public ViewHolder(@NonNull View v) {
            super(v);
            lessee = (TextView) v.findViewById(R.id.lessee);
            name = (TextView) v.findViewById(R.id.name);
            age = (TextView) v.findViewById(R.id.age);
            mNo = (TextView) v.findViewById(R.id.mNo);
            address = (TextView) v.findViewById(R.id.address);
            lay_main = (LinearLayout)v.findViewById(R.id.lay_main);
        }
    }
}
