/*
 * Binds each exit request to a row with a 1-based serial number, the employee's name, designation
 * name and company name. Approve and reject take the employee id from the item captured at bind
 * time. They pass it, with the literal "Approve" or "Reject", through confirmSubmit, which by
 * default forwards to the fragment. The adapter itself never edits its list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.ExitEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ExitEmployee;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Employees whose exit waits for approval. Approve and Reject ask the fragment to confirm, with
 * the action as the type it sends.
 */
public class ExitEmployeeAdapter extends RecyclerView.Adapter<ExitEmployeeAdapter.ViewHolder> {
    private List<ExitEmployee> values;
    private ExitEmployeeFragment fragment;

    /**
     * Keeps the caller's list by reference. Changes the caller makes appear only after it notifies
     * the adapter.
     */
    public ExitEmployeeAdapter(List<ExitEmployee> values, ExitEmployeeFragment fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    public List<ExitEmployee> getValues() {
        return values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_exit_employee, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured for the listeners below. A tap uses this bound item's id, even if the list
        // shifts later without a rebind.
        final ExitEmployee employee = values.get(position);
        // The serial number is the position plus one, so the third row shows "3".
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(employee.getEmployee_name());
        holder.designation.setText(employee.getOfficial_designation_name());
        holder.company.setText(employee.getCompany_name());
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type string goes to the fragment exactly as written, "Approve" here and
                // "Reject" below.
                confirmSubmit("Approve", employee.getEmployee_id());
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubmit("Reject", employee.getEmployee_id());
            }
        });
    }

    /** Asks the fragment to confirm; CokExitEmployeeAdapter asks its own fragment. */
    protected void confirmSubmit(String type, String emp_id) {
        // Protected so that a subclass can override it. Both arguments are passed on unchanged.
        fragment.confirmSubmit(type, emp_id);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, name, designation, company;
        public Button approve, reject;

        public ViewHolder(View v) {
            super(v);
            // findViewById is generic here, so no casts are needed.
            slno = v.findViewById(R.id.slno);
            name = v.findViewById(R.id.name);
            designation = v.findViewById(R.id.designation);
            company = v.findViewById(R.id.company);
            approve = v.findViewById(R.id.approve);
            reject = v.findViewById(R.id.reject);
        }
    }
}
