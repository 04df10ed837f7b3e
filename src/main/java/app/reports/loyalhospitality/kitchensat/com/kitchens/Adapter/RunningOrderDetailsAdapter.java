/*
 * Shows one table row per RunningOrder on a detail screen owned by an ActivityRunningOrderDetalis.
 * Each row gets a one-based serial number, the aggregator order id, aggregator name, status, brand
 * and outlet. A count column's meaning follows the activity's type field. Rows alternate
 * background colours, and tapping one opens BillDetailPopup for that order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityRunningOrderDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.BillDetailPopup;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.RunningOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class RunningOrderDetailsAdapter extends RecyclerView.Adapter<RunningOrderDetailsAdapter.ViewHolder> {
    private List<RunningOrder> values;
    /**
     * Its type field is read on every bind, so it must be set before the list is shown.
     */
    ActivityRunningOrderDetalis activity;

    public List<RunningOrder> getValues() {
        return values;
    }

    public RunningOrderDetailsAdapter(List<RunningOrder> myDataset, ActivityRunningOrderDetalis activity) {
        values = myDataset;
        this.activity = activity;

    }
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_running_order_details, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sl,brand,count,hub,aggr,satus,orderId;
        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);
            sl = (TextView) v.findViewById(R.id.sl);
            brand = (TextView) v.findViewById(R.id.brand);
            count = (TextView) v.findViewById(R.id.count);
            hub = (TextView) v.findViewById(R.id.hub);
            aggr = (TextView) v.findViewById(R.id.aggr);
            satus = (TextView) v.findViewById(R.id.satus);
            orderId = (TextView) v.findViewById(R.id.orderId);
            lay_main = (LinearLayout)v.findViewById(R.id.lay_main);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
       final RunningOrder order = values.get(position);
        // Serial numbers are one-based and follow the list order.
        holder.sl.setText(String.valueOf(position+1));
        holder.orderId.setText(order.getAgg_orderId());
        holder.aggr.setText(order.getAggrName());
        holder.satus.setText(order.getStatus());
        holder.brand.setText(order.getBrandName());
        // "order" matches one of the two type values RunningOrderAdapter sends, in any casing;
        // each row then counts as one order, otherwise the column shows the order value rounded to
        // a whole number, so 249.6 shows 250.
        if(activity.type.equalsIgnoreCase("order")){
            holder.count.setText("1");
        }else{
            holder.count.setText(String.valueOf(Math.round(order.getOrderValue())));
        }
        holder.hub.setText(order.getOutletName());
        // Odd positions are grey and even ones white; both branches set the colour, so recycled
        // rows never keep a stale stripe.
        if(position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BillDetailPopup.class);
                // The popup identifies the order by its getOrderCount value under "hdoid" together
                // with the brand, while "orid" is sent empty.
                intent.putExtra("hdoid", order.getOrderCount());
                intent.putExtra("brand",order.getBrandName());
                intent.putExtra("orid","");
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
