/*
 * Lists closing-stock entries, one row per entry showing date, quantity and amount. The row order
 * and the list itself come from the caller. Tapping a row opens
 * ActivityViewClosingStockDetalisReports for that row's date, using the activity passed to the
 * constructor as the launching context.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewClosingStock;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewClosingStockDetalisReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewClosingStock;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ViewClosingStockAdapter extends  RecyclerView.Adapter<ViewClosingStockAdapter.ViewHolder>{
    /**
     * Points to the caller's own list rather than a copy, so add() and remove() change the
     * caller's data too.
     */
    private List<ViewClosingStock> values;

    public List<ViewClosingStock> getValues() {
        return values;
    }

    /**
     * Mutates the shared list and notifies only the affected position, so later rows shift without
     * a full rebind.
     */
    public void add(int position, ViewClosingStock item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Used both as the Context for the detail Intent and to start it, so it must be a live
     * activity when a row is tapped.
     */
    ActivityViewClosingStock activity;

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sl,date,qty,amount;
        LinearLayout lay_main;
        public ViewHolder(View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);
            lay_main = itemView.findViewById(R.id.lay_main);
            date = itemView.findViewById(R.id.date);
            qty = itemView.findViewById(R.id.qty);
            amount = itemView.findViewById(R.id.amount);


        }
    }


    public ViewClosingStockAdapter(List<ViewClosingStock> myDataset, ActivityViewClosingStock activity) {
        values = myDataset;
        this.activity=activity;
    }

    @Override
    public ViewClosingStockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_view_closing_stock, parent, false);
        ViewClosingStockAdapter.ViewHolder vh = new ViewClosingStockAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewClosingStockAdapter.ViewHolder holder, final int position) {

        // The serial number is the 1-based position, so it renumbers after insertions or removals
        // once those rows are rebound.
        holder.sl.setText(String.valueOf(position+1));
        holder.date.setText(values.get(position).getDate());
        holder.qty.setText(values.get(position).getQty());
        holder.amount.setText(values.get(position).getAmount());


        // Odd positions get a light grey background and even positions get white, which gives
        // alternating stripes.
        if (position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));


        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the date is passed on, under the "date" key, and the detail screen works
                // from that value alone.
                Intent intent=new Intent(activity, ActivityViewClosingStockDetalisReports.class);
                intent.putExtra("date",values.get(position).getDate());
                activity.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
