/*
 * Binds EmpSalaryDet records to a name and an amount per row. Taps are not handled and rows carry
 * no state, so each bind simply overwrites both views.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpSalaryDet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Salary rows of single employees, one per EmpSalaryDet, as a flat list: unlike salaryDetAdapter
 * a row does not expand, since an employee has no sublist.
 */
public class salaryDetAdapterUserwise extends RecyclerView.Adapter<salaryDetAdapterUserwise.ViewHolder> {

    private List<EmpSalaryDet> values;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView amt;
        public TextView name;

        public ViewHolder(View v) {
            super(v);
            // The generic findViewById infers TextView from the field's type, so no cast is
            // written.
            amt = v.findViewById(R.id.amt);
            name = v.findViewById(R.id.name);
        }
    }

    public salaryDetAdapterUserwise(List<EmpSalaryDet> myDataset) {
        values = myDataset;
    }

    /**
     * Returns the caller's list, not a copy, so changes made through it alter what the adapter
     * shows once the view is notified.
     */
    public List<EmpSalaryDet> getValues() {
        return values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_salary_data, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(values.get(position).getName());
        // The salary is shown as the record gives it, with no formatting.
        holder.amt.setText(values.get(position).getSalary());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
