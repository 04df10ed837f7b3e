/*
 * Shows new employees waiting for approval: serial number, name, designation and mobile, with
 * view, approve and reject buttons. Each button reads the row's current adapter position when it
 * is clicked and does nothing if the row is no longer bound. This way, a removal made after
 * binding cannot make the click act on another employee. View and approve pass the employee id
 * straight to the fragment's view_detail and accept. Reject first opens a dialog for a reason and
 * calls the fragment's reject only when that dialog's OK is pressed.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.NewEmployeeApprFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.NewEmployee;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class NewEmpDetailAdapter extends RecyclerView.Adapter<NewEmpDetailAdapter.ViewHolder> {


    /**
     * This is the caller's own list, kept by reference. add, remove and getValues all work on this
     * one object.
     */
    private List<NewEmployee> values;
    NewEmployeeApprFragment fragment;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno;
        public TextView name;
        public TextView designation;
        public TextView mobile;
        public Button view_emp;
        public Button approve;
        public Button reject;




        public ViewHolder(View v)

        {
            super(v);
            slno=v.findViewById(R.id.slno);
            name=v.findViewById(R.id.name);
            designation=v.findViewById(R.id.designation);
            mobile=v.findViewById(R.id.mobile);
            view_emp=v.findViewById(R.id.view_emp);
            approve=v.findViewById(R.id.approve);
            reject=v.findViewById(R.id.reject);




        }

    }

    /**
     * The data changes before the notification, so the RecyclerView reads the new item when it
     * binds the inserted row. The position must be between 0 and size.
     */
    public void add(int position, NewEmployee item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public List<NewEmployee> getValues() {
        return values;
    }


    public NewEmpDetailAdapter(List<NewEmployee> myDataset, NewEmployeeApprFragment fragment) {
        this.fragment = fragment;
        values = myDataset;
    }


    @Override
    public NewEmpDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_newempdetail, parent, false);
        NewEmpDetailAdapter.ViewHolder vh = new NewEmpDetailAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are numbered from one. The serial number follows the row's position at binding, so
        // rows renumber only when they are bound again.
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getApproval_name());
        holder.designation.setText(values.get(position).getOfficial_designation_name());
        holder.mobile.setText(values.get(position).getMobile());

        // The context comes from the row's own view, so the reject dialog is built on the screen
        // that holds the list.
        final Context context = holder.view_emp.getContext();


        holder.view_emp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time instead of using the one captured at bind.
                // For example, after remove(0), the row bound at position 1 now reports 0, and
                // values.get(0) is the employee it shows.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                fragment.view_detail(values.get(pos).getEmp_id());

            }

        });

        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


              int pos = holder.getAdapterPosition();
              if (pos == RecyclerView.NO_POSITION) return;
              fragment.accept(values.get(pos).getEmp_id());

            }

        });


        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The employee is captured before the dialog opens, so OK rejects the person who
                // was tapped, even if the list changes while the dialog is open.
                final NewEmployee item = values.get(pos);
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_reject);
                // Tapping outside the dialog does not close it. Its OK and Cancel buttons do.
                dialog.setCanceledOnTouchOutside(false);


                TextView week_header=(TextView)dialog.findViewById(R.id.week_header);
                week_header.setText("Reject ");
                final EditText description = (EditText) dialog.findViewById(R.id.description);
                final RadioGroup rad_weeks = (RadioGroup) dialog.findViewById(R.id.rad_weeks);
                Button dialogButton = (Button) dialog.findViewById(R.id.filter_ok);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The reason is sent exactly as typed, and it may be empty, because
                        // nothing checks it here. The dialog closes only after the fragment call
                        // returns.
                        fragment.reject(item.getEmp_id(),description.getText().toString());
                        dialog.dismiss();
                    }
                });
                // if decline button is clicked, close the custom dialog
                Button dialogcancel = (Button) dialog.findViewById(R.id.filter_cancel);

                dialogcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cancel only closes the dialog; the fragment is not told anything.
                        dialog.dismiss();


                    }
                });
                dialog.show();

            }

        });


    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // This count comes from the shared list, so add and remove change it right away.
        return values.size();
    }
}
