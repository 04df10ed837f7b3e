/*
 * Binds salesHisotry entries into a striped report table with per-row actions. Each row shows a
 * one-based serial, the date, the outlet, the sale figure and a status label decoded from a code
 * string. Its View button opens ActivitySalesHistoryView. For entries with code "2", a Resend
 * button opens ActivityChittiForm. Both buttons pass the entry's id and start from the owning
 * ActivitySalesHistory.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.salesHisotry;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityChittiForm;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivitySalesHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivitySalesHistoryView;

import java.util.List;

public class SalesHisotryAdapter extends RecyclerView.Adapter<SalesHisotryAdapter.ViewHolder> {
/**
 * The caller's list itself; the click handlers read from it when tapped, not when bound.
 */
List<salesHisotry> value;
    ActivitySalesHistory activity;
    public SalesHisotryAdapter( List<salesHisotry> value, ActivitySalesHistory activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<salesHisotry> getValue() {
        return value;
    }

    /**
     * Inserts into the shared list and notifies only that slot.
     */
    public void add(int position, salesHisotry item) {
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_sales_history_report, parent, false);
        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl,date,outlet,gmv,status;
        LinearLayout lay_main;
        Button view,resend;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);
            date = itemView.findViewById(R.id.date);
            outlet = itemView.findViewById(R.id.outlet);
            gmv = itemView.findViewById(R.id.gmv);
            status = itemView.findViewById(R.id.status);
            lay_main = itemView.findViewById(R.id.lay_main);
            view = itemView.findViewById(R.id.view);
            resend = itemView.findViewById(R.id.resend);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.sl.setText(String.valueOf(position+1));
        holder.date.setText(value.get(position).getDate());
        holder.outlet.setText(value.get(position).getOutlet());
        holder.gmv.setText(value.get(position).getSale());
        // Code "0" reads Pending, "1" reads Accepted, and any other code, including "2" or an
        // unknown one such as "3", reads Rejected.
        holder.status.setText(value.get(position).getStatus().equalsIgnoreCase("0") ? "Pending" : value.get(position).getStatus().equalsIgnoreCase("1") ? "Accepted" : "Rejected");
        // Resend appears only for code "2", so an unknown code shows Rejected without the button;
        // both branches set visibility so recycled rows stay correct.
        if(value.get(position).getStatus().equalsIgnoreCase("2")){
            holder.resend.setVisibility(View.VISIBLE);
        }else{
            holder.resend.setVisibility(View.GONE);
        }

        // Position 0 is white, 1 is grey, and the colours alternate from there.
        if(position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Looks up the entry, when the button is tapped, by the position captured at bind time.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent = new Intent(activity, ActivitySalesHistoryView.class);
            intent.putExtra("id", value.get(position).getId());
            activity.startActivity(intent);
            }
        });
        // Opens the form with the same id the View button uses; it can only be tapped on rows
        // where Resend is visible.
        holder.resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityChittiForm.class);
                intent.putExtra("id", value.get(position).getId());
                activity.startActivity(intent);
            }
        });


    }




}
