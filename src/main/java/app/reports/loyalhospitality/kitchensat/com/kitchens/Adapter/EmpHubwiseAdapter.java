/*
 * Lists employees from one Companywise result in a flat RecyclerView table: the constructor merges
 * every per-designation list from getDesignationwiseCount() into one list. Each bound row shows a
 * serial number, the employee id, the name and the salary on alternating backgrounds.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.Companywise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeHubwiseDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.ArrayList;
import java.util.List;

public class EmpHubwiseAdapter extends RecyclerView.Adapter<EmpHubwiseAdapter.ViewHolder>{
    private List<EmployeeHubwiseDetails> values;

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView sn,from,to,share_val;

        LinearLayout lay_main;


        public ViewHolder(View v) {
            super(v);
            sn = (TextView) v.findViewById(R.id.sn);
            from = (TextView) v.findViewById(R.id.from);
            to = (TextView) v.findViewById(R.id.to);
            share_val = (TextView) v.findViewById(R.id.share_val);
            lay_main = v.findViewById(R.id.lay_main);
        }

    }



    // Provide a suitable constructor (depends on the kind of dataset)
    public EmpHubwiseAdapter(Companywise myDataset) {

        // Lists are concatenated in the order the map's values() yields them, so row order follows
        // that map's iteration order; an empty map gives an empty table.
        List<EmployeeHubwiseDetails> employeeHubwiseDetails = new ArrayList<>();

        for (List<EmployeeHubwiseDetails> employeeHubwiseDetails1: myDataset.getDesignationwiseCount().values()){
            employeeHubwiseDetails.addAll(employeeHubwiseDetails1);
        }


        // The merged list is created here, so lists added to the Companywise map after
        // construction do not appear.
        values = employeeHubwiseDetails;

    }


    public List<EmployeeHubwiseDetails> getValues() {
        return values;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public EmpHubwiseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout_emp_deatils, viewGroup, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        EmployeeHubwiseDetails tableDetails = values.get(position);

        // Serial numbers start at 1 and follow adapter position, not any id in the data.
        holder.sn.setText(String.valueOf(position+1));
        holder.from.setText(tableDetails.getEmployee_id());
        holder.to.setText(tableDetails.getEmployee_name());
        holder.share_val.setText(tableDetails.getSalary());

        // Odd positions (the second, fourth row and so on) get the shaded background and even
        // positions white; both branches set a colour, so a recycled view never keeps the previous
        // shade.
        if (position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


}
