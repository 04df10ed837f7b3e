/*
 * Shows employees' approval status as a numbered list with rows in alternating colours. Tapping a
 * row opens ActivityApprovalStatus, passing the employee name as the "user_name" extra.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityApprovalStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpApprovalStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class EmpApprovalStatusAdapter extends RecyclerView.Adapter<EmpApprovalStatusAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; add and remove change it in place and notify the
     * adapter so the row animates.
     */
    private List<EmpApprovalStatus> values;
    public List<EmpApprovalStatus> getValues() {
        return values;
    }
    public void add(int position, EmpApprovalStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public EmpApprovalStatusAdapter(List<EmpApprovalStatus> myDataset) {
        values = myDataset;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public EmpApprovalStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_emp_approvalstatus, parent, false);
        EmpApprovalStatusAdapter.ViewHolder vh = new EmpApprovalStatusAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final EmpApprovalStatusAdapter.ViewHolder holder, final int position) {
        // Serial numbers are 1-based and come from the adapter position, so they follow the list
        // order rather than any value in the model.
        holder.slno.setText(String.valueOf(position+1));
        holder.employee.setText(values.get(position).getName());
        holder.time.setText(values.get(position).getTime());
        // Odd positions get grey and even positions white; for example, the second row (position
        // 1) is grey.
        if (position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The listener reads the list again at click time, using the position captured at bind.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context cont=holder.lay_main.getContext();
                Intent intent=new Intent(cont,ActivityApprovalStatus.class);
                // The name is the only thing handed to the next screen.
                intent.putExtra("user_name",values.get(position).getName());
                cont.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Caches the row's views once, so that binding does not need to look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView employee,time,slno;
        LinearLayout lay_main;
        public ViewHolder(View itemView) {
            super(itemView);
            employee = itemView.findViewById(R.id.employee);
            time = itemView.findViewById(R.id.time);
            slno = itemView.findViewById(R.id.slno);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }
}
