/*
 * Fills a RecyclerView with pending work-item rows, one WorkItemPendingModel per row, each
 * inflated from row_layout_item_work_pending. The adapter keeps the list passed to its constructor
 * by reference, so add and remove change the caller's list and then tell the RecyclerView about
 * the one row inserted or removed. Binding writes a 1-based serial number, the two dates, PO,
 * vendor, item and quantity, then picks a background from the model's colour text.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WorkItemPendingModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityWorkItemPendingReport;

import java.util.List;

public class WorkItemPendingReportAdpter extends RecyclerView.Adapter<WorkItemPendingReportAdpter.ViewHolder> {
    List<WorkItemPendingModel> value;
    ActivityWorkItemPendingReport activity;

    public List<WorkItemPendingModel> getValue() {
        return value;
    }
    /**
     * position must lie in 0..size, or the list throws IndexOutOfBoundsException before the
     * RecyclerView is notified; items at and after it shift down by one.
     */
    public void add(int position, WorkItemPendingModel item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must lie in 0..size-1; the list is changed first so the RecyclerView sees the new
     * size when it handles notifyItemRemoved.
     */
    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

public WorkItemPendingReportAdpter(List<WorkItemPendingModel> values, ActivityWorkItemPendingReport activity_data) {
        value = values;
        activity = activity_data;
        }



    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_layout_item_work_pending, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Serial numbers start at 1, so position 0 shows "1" and position 4 shows "5".
        holder.sl.setText(String.valueOf(position+1));
        // Both dates share one TextView, with getOrderd on the first line and getDlvr on the
        // second.
        holder.date.setText(value.get(position).getOrderd()+"\n"+value.get(position).getDlvr());
        holder.po.setText(value.get(position).getPono());
        holder.vendor.setText(value.get(position).getVendor());
        holder.item.setText(value.get(position).getItemname());
        holder.qty.setText(value.get(position).getQty());
        // The text "null", in any case, means no colour. getColor() itself must not return null.
        // Only "#fff" and "#FC9" set a background, and any other value restores the layout's
        // own background.
        holder.lay_main.setBackground(holder.defaultBackground);
        if(!value.get(position).getColor().equalsIgnoreCase("null"))
        {
            if(value.get(position).getColor().equalsIgnoreCase("#fff"))
            {
                // Color.parseColor does not take three-digit shorthand, so "#fff" is written out
                // in full as "#ffffff".
                holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else  if(value.get(position).getColor().equalsIgnoreCase("#FC9"))
            {
                // "#FC9" is expanded by doubling each digit to FFCC99, with an FF alpha in front
                // for a fully opaque colour.
                holder.lay_main.setBackgroundColor(Color.parseColor("#FFFFCC99"));
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl;
        TextView date;
        TextView po;
        TextView vendor;
        TextView item;
        TextView qty;
        LinearLayout lay_main;
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);
            date = itemView.findViewById(R.id.date);
            po= itemView.findViewById(R.id.po);
            vendor= itemView.findViewById(R.id.vendor);
            item= itemView.findViewById(R.id.item);
            qty= itemView.findViewById(R.id.qty);
            lay_main = itemView.findViewById(R.id.lay_main);
            // Read once when the holder is built, before any bind changes the background, so every
            // later bind can put it back.
            defaultBackground = lay_main.getBackground();
        }
    }
}
