/*
 * Binds employee leave requests into a RecyclerView, one row per request, showing a 1-based serial
 * number, the name, the from and to dates and a status line. The status code picks the wording and
 * a single colour that is applied to all five text views. Status 1 means approved, 2 means
 * rejected, and any other value means pending, each qualified by the approval level HR, CBO or JK.
 * add and remove change the caller's list in place and notify the adapter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLeaveRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollUserProfileActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class EmpLeaveStatusAdapter extends RecyclerView.Adapter<EmpLeaveStatusAdapter.ViewHolder>  {
    private List<EmpLeaveRequest> values;
    PayrollUserProfileActivity activity;

    public List<EmpLeaveRequest> getValues() {
        return values;
    }

    public void add(int position, EmpLeaveRequest item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up after a notify
     * call.
     */
    public EmpLeaveStatusAdapter(List<EmpLeaveRequest> myDataset) {
        values = myDataset;
        this.activity = activity;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_empleave_status_detail, parent, false);


        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.slno.setText(String.valueOf(position + 1));
        holder.txt_name.setText(values.get(position).getEmp_name());
        holder.from.setText(values.get(position).getFrom_date());
        holder.to.setText(values.get(position).getTo_date());

        // Status is compared case-sensitively, and a null status throws here.
        if(values.get(position).getStatus().equals("1")){

            String level = "";
            // Levels other than 1 to 3 leave level empty, so the text reads Approved ().
            switch(values.get(position).getLevel()) {
                case "1":
                     level = "HR";
                    break;
                case "2":
                     level = "CBO";
                    break;
                case "3":
                     level = "JK";
                    break;
            }

            // For example, status 1 with level 2 shows Approved (CBO) in green.
            holder.txt_status.setText("Approved"+" (" + level + ")");

            holder.slno.setTextColor(Color.parseColor("#0e9901"));
            holder.txt_name.setTextColor(Color.parseColor("#0e9901"));
            holder.from.setTextColor(Color.parseColor("#0e9901"));
            holder.to.setTextColor(Color.parseColor("#0e9901"));
            holder.txt_status.setTextColor(Color.parseColor("#0e9901"));


        }else if(values.get(position).getStatus().equals("2")){

            String level = "";
            switch(values.get(position).getLevel()) {
                case "1":
                    level = "HR";
                    break;
                case "2":
                    level = "CBO";
                    break;
                case "3":
                    level = "JK";
                    break;
            }

            // Rejected rows use the same red for all five texts.
            holder.txt_status.setText("Rejected"+" (" + level + ")");

            holder.slno.setTextColor(Color.parseColor("#ca202d"));
            holder.txt_name.setTextColor(Color.parseColor("#ca202d"));
            holder.from.setTextColor(Color.parseColor("#ca202d"));
            holder.to.setTextColor(Color.parseColor("#ca202d"));
            holder.txt_status.setTextColor(Color.parseColor("#ca202d"));


        } else {

            // Pending rows: level 1 waits on HR and level 2 on CBO. Any other level, including
            // unknown values, is shown as waiting on JK, each in its own colour.
            if(values.get(position).getLevel().equals("1")){
                holder.txt_status.setText("Waiting for HR Approval");
                holder.slno.setTextColor(Color.parseColor("#FFEB3B"));
                holder.txt_name.setTextColor(Color.parseColor("#FFEB3B"));
                holder.from.setTextColor(Color.parseColor("#FFEB3B"));
                holder.to.setTextColor(Color.parseColor("#FFEB3B"));
                holder.txt_status.setTextColor(Color.parseColor("#FFEB3B"));
            }else if(values.get(position).getLevel().equals("2")) {
                holder.txt_status.setText("Waiting for CBO Approval");
                holder.slno.setTextColor(Color.parseColor("#C56908"));
                holder.txt_name.setTextColor(Color.parseColor("#C56908"));
                holder.from.setTextColor(Color.parseColor("#C56908"));
                holder.to.setTextColor(Color.parseColor("#C56908"));
                holder.txt_status.setTextColor(Color.parseColor("#C56908"));
            }else{

                holder.txt_status.setText("Waiting for JK Approval");
                holder.slno.setTextColor(Color.parseColor("#E7CA04"));
                holder.txt_name.setTextColor(Color.parseColor("#E7CA04"));
                holder.from.setTextColor(Color.parseColor("#E7CA04"));
                holder.to.setTextColor(Color.parseColor("#E7CA04"));
                holder.txt_status.setTextColor(Color.parseColor("#E7CA04"));
            }
        }

    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Caches the five text views once per inflated row so binds skip findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno,txt_name,from,to,txt_status;
        public ViewHolder(View itemView) {
            super(itemView);

            slno = (TextView) itemView.findViewById(R.id.slno);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            from = (TextView) itemView.findViewById(R.id.from);
            to = (TextView) itemView.findViewById(R.id.to);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
        }
    }

}
