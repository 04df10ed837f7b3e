/*
 * Fills a RecyclerView with work-status rows from row_layout_work_status_report, one
 * WorkStatusModel per row, showing start date, category, vendor, work name and alert text. The
 * list given to the constructor is kept by reference, so add and remove change the caller's list
 * and notify only the affected row. Each row's background comes from the model's colour text, or
 * is made transparent when that text is "null".
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WorkStatusModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityWorkStatusReport;

import java.util.List;

public class WorkStatusReportAdapter extends RecyclerView.Adapter<WorkStatusReportAdapter.ViewHolder> {
    List<WorkStatusModel> value;



    public List<WorkStatusModel> getValue() {
        return value;
    }
    /**
     * position must lie in 0..size; the list is changed before the RecyclerView is told about the
     * new row, so later rows shift down by one.
     */
    public void add(int position, WorkStatusModel item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    ActivityWorkStatusReport activity;
    public WorkStatusReportAdapter(List<WorkStatusModel> values, ActivityWorkStatusReport activity_data) {
        value = values;
        activity = activity_data;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_layout_work_status_report, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.date.setText(value.get(position).getStartdate());
        holder.category.setText(value.get(position).getCategoey());
        holder.vendor.setText(value.get(position).getVendor());
        holder.vendor.setText(value.get(position).getVendor());
        holder.work_name.setText(value.get(position).getWorkName());
        holder.alert.setText(value.get(position).getAlert());
        // Any colour text other than "null", in any case, goes straight to Color.parseColor, so it
        // must be a form that method accepts, such as #RRGGBB or #AARRGGBB; otherwise the bind
        // throws IllegalArgumentException. getColor() must not return null.
        if(!value.get(position).getColor().equalsIgnoreCase("null"))
        {
                holder.lay_main.setBackgroundColor(Color.parseColor(value.get(position).getColor()));

        }
        else
        {
                // Set explicitly because holders are recycled: without it a row could keep the
                // colour of the record that was bound to it before.
                holder.lay_main.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView category;
        TextView work_name;
        TextView vendor;
        TextView alert;
        LinearLayout lay_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            category= itemView.findViewById(R.id.category);
            work_name= itemView.findViewById(R.id.work_name);
            vendor= itemView.findViewById(R.id.vendor);
            alert= itemView.findViewById(R.id.alert);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }
}
