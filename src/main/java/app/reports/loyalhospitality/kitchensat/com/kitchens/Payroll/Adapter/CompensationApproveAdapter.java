/*
 * Lists compensation requests that await a decision, one row each with a serial number, the
 * employee's name, the leave days and approve and reject buttons. The adapter keeps the list it is
 * given, so add and remove change the caller's list and then tell the RecyclerView which row
 * changed. Both buttons pass the row's record id to the fragment's app_rej with a status code: "1"
 * for approve and "2" for reject.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.ApproveCompensationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ApproveCompensation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class CompensationApproveAdapter extends RecyclerView.Adapter<CompensationApproveAdapter.ViewHolder> {

    /**
     * This is the same list object the constructor received, not a copy, so getValues returns it
     * and edits made through either one show in both.
     */
    private List<ApproveCompensation> values;
    private ApproveCompensationFragment fragment;


    public List<ApproveCompensation> getValues() {
        return values;
    }

    // method to add a card in our recycler view.
    public void add(int position, ApproveCompensation item) {
        // The list is changed first and the RecyclerView is notified after, so the shown rows stay
        // in step with the data. The position must be between 0 and size, or the list throws
        // IndexOutOfBoundsException.
        values.add(position, item);
        notifyItemInserted(position);
    }

    // method to remove a card from our recycler view.
    public void remove(int position) {
        // The position must be an existing index. Rows after it move up by one, and
        // notifyItemRemoved lets the RecyclerView animate that move instead of redrawing
        // everything.
        values.remove(position);
        notifyItemRemoved(position);
    }


    public CompensationApproveAdapter(List<ApproveCompensation> myDataset, ApproveCompensationFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public CompensationApproveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_approve_compensation, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The serial number starts at one: the row at position 0 shows "1" and the row at position
        // 4 shows "5".
        holder.slno.setText(String.valueOf(position + 1));
        holder.emp_name.setText(values.get(position).getEmp_name());
        holder.days.setText(values.get(position).getLeave_days());
        // The record id is stored as a tag on both buttons, so each click handler reads it from
        // the button at click time.
        holder.approve.setTag(values.get(position).getId());
        holder.reject.setTag(values.get(position).getId());

        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fragment.app_rej(holder.approve.getTag().toString(), "1");
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reject reads the id from the approve button's tag. Both tags were set to the
                // same record id above, so the id sent is the same.
                fragment.app_rej(holder.approve.getTag().toString(), "2");
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, emp_name, days;
        public Button approve, reject;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            emp_name = (TextView) v.findViewById(R.id.emp_name);
            days = (TextView) v.findViewById(R.id.days);
            approve = (Button) v.findViewById(R.id.approve);
            reject = (Button) v.findViewById(R.id.reject);
        }
    }



}
