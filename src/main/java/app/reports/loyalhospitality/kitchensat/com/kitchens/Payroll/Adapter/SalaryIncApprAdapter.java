/*
 * Lists salary increments that await approval: name, designation, previous and incremented salary,
 * company, who entered the record and when. Approve and reject each open their own dialog, and the
 * fragment is called only from that dialog's OK button. Accept receives the record id, the
 * employee id and both salary figures; reject receives only the record id. The record is captured
 * when the row is bound, so the dialogs act on the item the row showed at that time. add and
 * remove edit the list shared with the fragment and notify the RecyclerView.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.SalaryIncimentApprFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.SalaryIncApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class SalaryIncApprAdapter  extends RecyclerView.Adapter<SalaryIncApprAdapter.ViewHolder> {


    private List<SalaryIncApproval> values;
    SalaryIncimentApprFragment fragment;

    /**
     * Each inflated row's views are looked up once and held here, so binding only has to set text
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno;
        public TextView name;
        public TextView desigantion;
        public TextView previous;
        public TextView increment;
        public TextView company;
        public TextView entry;
        public TextView entry_date;


        public Button approve;
        public Button reject;




        public ViewHolder(View v)

        {
            super(v);
            name=v.findViewById(R.id.name);
            desigantion=v.findViewById(R.id.desigantion);
            previous=v.findViewById(R.id.previous);
            increment=v.findViewById(R.id.increment);
            company=v.findViewById(R.id.company);
            entry=v.findViewById(R.id.entry);
            entry_date=v.findViewById(R.id.entry_date);

            approve=v.findViewById(R.id.approve);
            reject=v.findViewById(R.id.reject);




        }

    }

    /**
     * The position must be between 0 and size. Changing the list before notifying keeps the shown
     * rows in line with the data.
     */
    public void add(int position, SalaryIncApproval item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The position must be an existing index. The rows after it shift up by one, and the
     * RecyclerView is told so it can move them.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public List<SalaryIncApproval> getValues() {
        return values;
    }


    /**
     * The fragment kept here receives every approve and reject decision made from the rows.
     */
    public SalaryIncApprAdapter(List<SalaryIncApproval> myDataset, SalaryIncimentApprFragment fragment) {
        this.fragment = fragment;
        values = myDataset;
    }


    @Override
    public SalaryIncApprAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_salaryincrement, parent, false);
        SalaryIncApprAdapter.ViewHolder vh = new SalaryIncApprAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(values.get(position).getName());
        holder.desigantion.setText(values.get(position).getDesignation());
        holder.previous.setText(values.get(position).getPrevious());
        holder.increment.setText(values.get(position).getIncremented());

        // Labels are added at bind time. For example, a company value of "North" shows as "Company
        // : North", and an entry date shows after "Entry Date :".
        holder.company.setText("Company : "+values.get(position).getCompany());
        holder.entry.setText("Entry :"+values.get(position).getEntry_by());
        holder.entry_date.setText("Entry Date :"+values.get(position).getEntry_date());



        final Context context = holder.name.getContext();
        // The record is captured here, and both dialogs below use this object rather than reading
        // the list again when a button is clicked.
        final SalaryIncApproval item = values.get(position);




        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_confirm_salinc);
                // The approve dialog uses a confirmation layout. Tapping outside does not close
                // it, so the user must choose OK or Cancel.
                dialog.setCanceledOnTouchOutside(false);


                final EditText description = (EditText) dialog.findViewById(R.id.description);
                final RadioGroup rad_weeks = (RadioGroup) dialog.findViewById(R.id.rad_weeks);
                Button dialogButton = (Button) dialog.findViewById(R.id.filter_ok);

                dialogButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Approval sends the record id, the employee id and both salary figures.
                        // All four come from the record this row was bound to.
                        fragment.accept(item.getId(), item.getEmp_id(),item.getPrevious(),item.getIncremented());
                        // The dialog is closed only after accept has been called with the four
                        // values taken from the captured record.
                        dialog.dismiss();
                    }
                });
                // if decline button is clicked, close the custom dialog

                Button dialogcancel = (Button) dialog.findViewById(R.id.filter_cancel);

                dialogcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();


                    }
                });
                dialog.show();

            }

        });


        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Rejection uses a different layout from approval, but it looks up the same OK and
                // Cancel ids, so both dialogs are wired the same way.
                dialog.setContentView(R.layout.activity_poup_negetive);
                dialog.setCanceledOnTouchOutside(false);


                final EditText description = (EditText) dialog.findViewById(R.id.description);
                final RadioGroup rad_weeks = (RadioGroup) dialog.findViewById(R.id.rad_weeks);
                Button dialogButton = (Button) dialog.findViewById(R.id.filter_ok);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rejection sends only the record id. The employee id and salary figures
                        // are used only on approval.
                        fragment.reject(item.getId());
                        dialog.dismiss();
                    }
                });
                // if decline button is clicked, close the custom dialog
                Button dialogcancel = (Button) dialog.findViewById(R.id.filter_cancel);

                dialogcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cancel closes the dialog without telling the fragment, and the row stays
                        // as it is.
                        dialog.dismiss();


                    }
                });
                dialog.show();

            }

        });





    }
    @Override
    public int getItemCount() {
        // The count is read from the shared list each time, so it follows any add or remove at
        // once.
        return values.size();
    }
}
