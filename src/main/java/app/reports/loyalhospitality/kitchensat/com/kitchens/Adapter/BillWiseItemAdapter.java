/*
 * Binds the item lines of one bill, each row showing item name, quantity and total as returned by
 * the BillWiseItem getters.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BillWiseItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * The item lines of one bill: name, quantity and amount.
 */
public class BillWiseItemAdapter extends RecyclerView.Adapter<BillWiseItemAdapter.ViewHolder> {
    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified.
     */
    private List<BillWiseItem> values;

    public List<BillWiseItem> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_name, qty, total;

        public ViewHolder(View v) {
            super(v);
            item_name = (TextView) v.findViewById(R.id.item_name);
            qty = (TextView) v.findViewById(R.id.qty);
            total = (TextView) v.findViewById(R.id.total);
        }
    }

    public BillWiseItemAdapter(List<BillWiseItem> myDataset) {
        values = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_billwise_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Values go to the views as the getters return them, with no formatting here.
        holder.item_name.setText(values.get(position).getItemname());
        holder.qty.setText(values.get(position).getItemqty());
        holder.total.setText(values.get(position).getTotal());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return values.size();
    }
}
