package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokExitEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ExitEmployee;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Employees whose exit waits for approval. Approve and Reject ask the fragment to confirm, with
 * the action as the type it sends.
 */
public class CokExitEmployeeAdapter extends RecyclerView.Adapter<CokExitEmployeeAdapter.ViewHolder> {
    private List<ExitEmployee> values;
    private CokExitEmployeeFragment fragment;

    public CokExitEmployeeAdapter(List<ExitEmployee> values, CokExitEmployeeFragment fragment) {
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
        final ExitEmployee employee = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(employee.getEmployee_name());
        holder.designation.setText(employee.getOfficial_designation_name());
        holder.company.setText(employee.getCompany_name());
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.confirmSubmit("Approve", employee.getEmployee_id());
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.confirmSubmit("Reject", employee.getEmployee_id());
            }
        });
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
            slno = v.findViewById(R.id.slno);
            name = v.findViewById(R.id.name);
            designation = v.findViewById(R.id.designation);
            company = v.findViewById(R.id.company);
            approve = v.findViewById(R.id.approve);
            reject = v.findViewById(R.id.reject);
        }
    }
}
