/*
 * Shows one row per employee with a serial number, name, designation, basic salary, leave
 * available, login time, logout time and hub, each set as text straight from the model. The list
 * belongs to the caller and is changed in place by add and remove, each of which notifies
 * RecyclerView of only the touched position. A tap on a row reads the holder's adapter position at
 * that moment, takes that employee's id from the same list, and starts the popup activity with the
 * id as an extra.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.EmpDetailPopup2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Lists employee details. Tapping a row opens EmpDetailPopup2 for that employee.
 */
public class EmpDetailAdapter extends RecyclerView.Adapter<EmpDetailAdapter.ViewHolder> {

    /**
     * The backing list. Every bind and every tap indexes into it, so its size must match what the
     * adapter last reported to RecyclerView.
     */
    private List<EmployeeDetails> values;

    /**
     * Returns the live list itself. Edits made through it reach the screen only if the caller then
     * notifies the adapter.
     */
    public List<EmployeeDetails> getValues() {
        return values;
    }

    // method to add a card in our recycler view.
    public void add(int position, EmployeeDetails item) {
        // position may range from 0 to the current size. The list is changed first so that the
        // insert notice sees the new count.
        values.add(position, item);
        notifyItemInserted(position);
    }

    // method to remove a card from our recycler view.
    public void remove(int position) {
        // position must name an existing row, or List.remove throws IndexOutOfBoundsException.
        // Later rows move up by one, but their shown serial numbers stay stale until they are
        // rebound.
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The list is stored by reference. Changes made through add and remove are visible to whoever
     * supplied it.
     */
    public EmpDetailAdapter(List<EmployeeDetails> myDataset) {
        values = myDataset;
    }

    @Override
    public EmpDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_empdetail, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Serial numbers are 1-based positions, recomputed at every bind.
        holder.slno.setText(String.valueOf(position + 1));
        holder.txt_name.setText(values.get(position).getEmp_name());
        holder.txt_designation.setText(values.get(position).getDesignation());
        holder.txt_basic_salary.setText(values.get(position).getBasic_salary());
        holder.txt_leave_available.setText(values.get(position).getLeave_available());
        holder.txt_login.setText(values.get(position).getLogin_time());
        holder.txt_logout.setText(values.get(position).getLogout_time());
        holder.txt_hub.setText(values.get(position).getHub());

        // The handler looks up the row's current adapter position at the time of the tap.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NO_POSITION comes back when the row has just been removed, or when the data has
                // changed and layout has not run yet. Going on would index values with -1.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Context context = holder.lay_main.getContext();
                Intent mainIntent = new Intent(context, EmpDetailPopup2.class);
                // The receiving activity must read this same "emp_id" key.
                mainIntent.putExtra("emp_id", values.get(currentPosition).getEmp_id());
                Log.i("hgnbnb",values.get(currentPosition).getEmp_id());
                context.startActivity(mainIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call. add and remove stay in step with it only because each
        // one notifies right after changing the list.
        return values.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, txt_name, txt_designation, txt_basic_salary, txt_leave_available, txt_login, txt_logout,txt_hub;
        public LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
            txt_designation = (TextView) v.findViewById(R.id.txt_designation);
            txt_basic_salary = (TextView) v.findViewById(R.id.txt_basic_salary);
            txt_leave_available = (TextView) v.findViewById(R.id.txt_leave_available);
            txt_login = (TextView) v.findViewById(R.id.txt_login);
            txt_logout = (TextView) v.findViewById(R.id.txt_logout);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            txt_hub=(TextView)v.findViewById(R.id.txt_hub);
        }
    }

}
