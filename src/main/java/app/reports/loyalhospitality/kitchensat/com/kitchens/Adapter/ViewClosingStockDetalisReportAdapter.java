/*
 * Binds a list of closing-stock rows into a RecyclerView, one row per store, showing a serial
 * number, the store name, quantity and amount on alternating backgrounds. Tapping a row opens
 * ActivityViewClosingItemwiseDetalisReports for that row's date and store. The adapter keeps the
 * caller's list reference, so add and remove change that same list and then notify the view.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewClosingItemwiseDetalisReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewClosingStockDetalisReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewClosingStockDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ViewClosingStockDetalisReportAdapter extends RecyclerView.Adapter<ViewClosingStockDetalisReportAdapter.ViewHolder> {

    /**
     * Same list object the constructor received; every read, insert and removal goes through it.
     */
    private List<ViewClosingStockDetalis> values;
    ActivityViewClosingStockDetalisReports activity;


    public List<ViewClosingStockDetalis> getValues() {
        return values;
    }

    /**
     * Inserts into the shared list before notifying, so the RecyclerView finds the new item at
     * that position when it rebinds.
     */
    public void add(int position, ViewClosingStockDetalis linedata) {
        values.add(position, linedata);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public   class ViewHolder extends RecyclerView.ViewHolder {

        TextView sl;
        TextView item;
        TextView qty;
        TextView amount;
        LinearLayout lay_main;

        public ViewHolder(View itemView) {

            super(itemView);
            sl=itemView.findViewById(R.id.sl);
            lay_main=itemView.findViewById(R.id.lay_main);
            item=itemView.findViewById(R.id.item);
            qty=itemView.findViewById(R.id.qty);
            amount=itemView.findViewById(R.id.amount);
        }

    }

    public ViewClosingStockDetalisReportAdapter(List<ViewClosingStockDetalis> myDataset, ActivityViewClosingStockDetalisReports context) {
        values = myDataset;
        activity = context;
    }

    @Override
    public ViewClosingStockDetalisReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_view_closingstorewise_report, parent, false);

        ViewClosingStockDetalisReportAdapter.ViewHolder vh = new ViewClosingStockDetalisReportAdapter.ViewHolder(v);
        return vh;
    }



    @Override
    public void onBindViewHolder(ViewClosingStockDetalisReportAdapter.ViewHolder holder, final int position) {


        // Serial numbers start at 1, so position 0 shows "1".
        holder.sl.setText(String.valueOf(position+1));
        holder.item.setText(values.get(position).getStoreName());
        // Quantity and amount are passed to setText as the model returns them, with no number
        // formatting here.
        holder.qty.setText(values.get(position).getQty());
        holder.amount.setText(values.get(position).getAmount());


        // Odd positions get a light grey and even ones white, so position 0 is white and position
        // 1 is grey. Both branches set a colour because recycled holders keep their previous
        // background.
        if(position%2>0){

            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The listener reads the row at the position captured at bind time and passes its date,
        // store id and store name as extras to the item-wise report.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i= new Intent(activity, ActivityViewClosingItemwiseDetalisReports.class);
                i.putExtra("date", values.get(position).getDate());
                i.putExtra("store", values.get(position).getStoreId());
                i.putExtra("storeName", values.get(position).getStoreName());
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
