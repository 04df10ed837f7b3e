/*
 * Lists the item-wise lines of a closing-stock report, one row per item showing its name, store,
 * quantity, amount and purchase price. Quantity and purchase price arrive as strings and are
 * parsed and rounded to whole numbers for display, while amount is shown exactly as given. Rows
 * alternate grey and white, and no click handling is attached.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewClosingItemwiseDetalisReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewClosingStockDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ViewClosingStockDetalisItemwiseReportAdapter extends  RecyclerView.Adapter<ViewClosingStockDetalisItemwiseReportAdapter.ViewHolder>{
    /**
     * The list belongs to the caller, since the constructor keeps the given reference, so the
     * add() and remove() helpers edit the caller's data directly.
     */
    private List<ViewClosingStockDetalis> values;

    public List<ViewClosingStockDetalis> getValues() {
        return values;
    }

    /**
     * Notifies a single inserted position so RecyclerView can animate it and shift the rows after
     * it.
     */
    public void add(int position, ViewClosingStockDetalis item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Stored at construction but not read anywhere in this adapter.
     */
    ActivityViewClosingItemwiseDetalisReports activity;

    /**
     * Every view looked up here is assigned in onBindViewHolder, so a recycled row carries nothing
     * over from its previous item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sl;
        LinearLayout lay_main;
        TextView qty;
        TextView amount;
        TextView store;
        TextView purchasePrice;
        TextView item;
        public ViewHolder(View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);
            lay_main = itemView.findViewById(R.id.lay_main);
            item = itemView.findViewById(R.id.item);
            qty = itemView.findViewById(R.id.qty);
            amount = itemView.findViewById(R.id.amount);
            store = itemView.findViewById(R.id.store);
            purchasePrice = itemView.findViewById(R.id.purchasePrice);


        }
    }


    public ViewClosingStockDetalisItemwiseReportAdapter(List<ViewClosingStockDetalis> myDataset, ActivityViewClosingItemwiseDetalisReports activity) {
        values = myDataset;
        this.activity=activity;
    }

    @Override
    public ViewClosingStockDetalisItemwiseReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                     int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_view_closing_itemwise_report, parent, false);
        ViewClosingStockDetalisItemwiseReportAdapter.ViewHolder vh = new ViewClosingStockDetalisItemwiseReportAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewClosingStockDetalisItemwiseReportAdapter.ViewHolder holder, final int position) {

        holder.sl.setText(String.valueOf(position+1));
        holder.item.setText(values.get(position).getItemName());

        // Double.parseDouble throws NumberFormatException on a non-numeric string and
        // NullPointerException on null, so each row's quantity must be a valid number.
        Double qty=Double.parseDouble(values.get(position).getQty());


        // Math.round goes half up to a long, so "12.5" shows as 13 and "12.4" shows as 12, and no
        // decimals are displayed.
        holder.qty.setText(String.valueOf(Math.round(qty)));
        holder.amount.setText(values.get(position).getAmount());

        holder.store.setText(values.get(position).getStoreName());
        // The purchase price has the same parse requirement as the quantity and is rounded the
        // same way, for example "49.99" shows as 50.
        Double purchase_price=Double.parseDouble(values.get(position).getPurchasePrice());
        holder.purchasePrice.setText(String.valueOf(Math.round(purchase_price)));




        // Uses the same parity striping as the closing-stock list: odd positions are light grey
        // and even positions are white.
        if (position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
