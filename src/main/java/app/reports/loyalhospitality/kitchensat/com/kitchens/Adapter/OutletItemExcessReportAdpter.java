/*
 * RecyclerView adapter for an item excess report. Each row shows a serial number and seven text
 * columns, read from the model's getters in one fixed order. Rows get alternating grey and white
 * backgrounds. add and remove change the list held by the adapter and notify the view of that one
 * row.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletItemExcessModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletItemExcessReports;

import java.util.List;

public class OutletItemExcessReportAdpter extends RecyclerView.Adapter<OutletItemExcessReportAdpter.ViewHolder> {
    /**
     * The caller's list is held directly, so add and remove also change that list.
     */
    List<OutletItemExcessModel> value;
    ActivityOutletItemExcessReports activity;

    public OutletItemExcessReportAdpter(List<OutletItemExcessModel> value, ActivityOutletItemExcessReports activity) {
        this.value = value;
        this.activity = activity;
    }
    public List<OutletItemExcessModel> getValue() {
        return value;
    }

    /**
     * position must lie in 0..size, or List.add throws before notifyItemInserted runs.
     */
    public void add(int position, OutletItemExcessModel item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Inflates with attachToRoot false; RecyclerView attaches the row view itself.
     */
    @NonNull
    @Override
    public OutletItemExcessReportAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_outlet_item_excess, parent, false);
        OutletItemExcessReportAdpter.ViewHolder vh = new OutletItemExcessReportAdpter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull OutletItemExcessReportAdpter.ViewHolder holder, int pos) {


        // The serial comes from the bind position plus one, not from the model, so it numbers rows
        // from 1 in list order.
        holder.sl.setText(String.valueOf(pos+1));
        holder.item.setText(value.get(pos).getItem());
        holder.prchse.setText(value.get(pos).getPurchase());
        holder.assign.setText(value.get(pos).getAssigned());
        holder.alot.setText(value.get(pos).getAlot());
        holder.wh.setText(value.get(pos).getWh());
        holder.order.setText(value.get(pos).getOrder());
        holder.req.setText(value.get(pos).getReq());

        // Both branches set a colour, so a recycled holder never keeps the stripe of the row it
        // showed before.
        if ((pos%2) > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }




    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    /**
     * Looks up each column view once per inflated row, so binding only sets text and does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView sl,item,prchse,assign,alot,wh,order,req;
        LinearLayout lay_main;
        public ViewHolder(@NonNull View v) {
            super(v);
            sl = (TextView)v.findViewById(R.id.sl);
            item = (TextView)v.findViewById(R.id.item);
            prchse = (TextView)v.findViewById(R.id.prchse);
            assign = (TextView)v.findViewById(R.id.assign);
            alot = (TextView)v.findViewById(R.id.alot);
            wh = (TextView)v.findViewById(R.id.wh);
            order = (TextView)v.findViewById(R.id.order);
            req = (TextView)v.findViewById(R.id.req);

            lay_main =(LinearLayout)v.findViewById(R.id.lay_main);

        }
    }
}
