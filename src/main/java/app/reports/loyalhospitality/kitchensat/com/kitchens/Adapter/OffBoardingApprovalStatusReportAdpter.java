/*
 * Fills a read-only report table of off-boarding approval statuses, one row per entry with a
 * serial number, date, hub and brand, striped by row. The entry list is held by reference, and add
 * and remove edit it and then notify RecyclerView of the single changed row.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardingApprovalStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOffBordingApprovalStatusReport;

import java.util.List;

public class OffBoardingApprovalStatusReportAdpter extends RecyclerView.Adapter<OffBoardingApprovalStatusReportAdpter.ViewHolder> {


    List<OffBoardingApprovalStatus> value;
    ActivityOffBordingApprovalStatusReport activity;
    public OffBoardingApprovalStatusReportAdpter(List<OffBoardingApprovalStatus> data, ActivityOffBordingApprovalStatusReport activity)
    {

        value = data;
        this.activity = activity;

    }

    public List<OffBoardingApprovalStatus> getValue()
    {
        return value;

    }
    public void add(int position, OffBoardingApprovalStatus data)
    {

        value.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(int position)
    {
        value.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_offboarding_approval_status, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The serial number is the 1-based row position, so position 0 shows 1 and position 4
        // shows 5.
        holder.sl.setText(String.valueOf(position+1));
        holder.date.setText(value.get(position).getDate());
        holder.hub.setText(value.get(position).getHub());
        holder.brand.setText(value.get(position).getBrand());


        // Odd positions get light grey and even ones white, so the first row (position 0) is white
        // and the second grey; both colors are set because holders are reused.
        if(position %2 > 0)
        {
            holder.lay_main .setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else {

            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }




    /**
     * Caches the row's text views and root layout once per inflated view, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date,sl,hub,brand;
        LinearLayout lay_main;


        public ViewHolder(@NonNull View v) {
            super(v);




            sl = v.findViewById(R.id.sl);
            date = v.findViewById(R.id.date);
            hub = v.findViewById(R.id.hub);


            brand = v.findViewById(R.id.brand);
            lay_main = v.findViewById(R.id.lay_main);

        }
    }
}
