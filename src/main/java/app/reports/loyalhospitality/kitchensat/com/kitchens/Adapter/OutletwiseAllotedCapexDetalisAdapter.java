/*
 * Fills a numbered capex table in which each row shows an entity, its capex, its square footage
 * and a total, all read from the list element at the row's position. The list passed to the
 * constructor is kept as is. add and remove edit it in place and then notify the RecyclerView so
 * the rows stay in step with the data.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletwiseAlltedCapex;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OutletwiseSqftCapexReports;

import java.util.List;

public class OutletwiseAllotedCapexDetalisAdapter extends RecyclerView.Adapter<OutletwiseAllotedCapexDetalisAdapter.ViewHolder> {
    /**
     * The caller's list, shared by reference; the adapter never copies it.
     */
    private List<OutletwiseAlltedCapex> values;
    OutletwiseSqftCapexReports fragment;
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName,price,sl,qty,total;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);

            // Cells are looked up once when the row is inflated, so each later bind only sets
            // text.
            itemName=(TextView)v.findViewById(R.id.itemName);
            price=(TextView)v.findViewById(R.id.price);
            qty=(TextView)v.findViewById(R.id.qty);
            total=(TextView)v.findViewById(R.id.total);
            sl=(TextView)v.findViewById(R.id.sl);
        }
    }
    public List<OutletwiseAlltedCapex> getValues() {
        return this.values;
    }

    /**
     * position must be between 0 and the list size, and later rows move down by one.
     */
    public void add(int position, OutletwiseAlltedCapex item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // position must be in 0..size-1, or the list throws IndexOutOfBoundsException before any
        // notify happens.
        values.remove(position);
        notifyItemRemoved(position);
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public OutletwiseAllotedCapexDetalisAdapter(List<OutletwiseAlltedCapex> values) {
        this.values =values;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OutletwiseAllotedCapexDetalisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_outletwise_capex_detalis, parent, false);
        OutletwiseAllotedCapexDetalisAdapter.ViewHolder vh = new OutletwiseAllotedCapexDetalisAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OutletwiseAllotedCapexDetalisAdapter.ViewHolder holder, final int position) {

        // One-based serial: position 0 shows 1 and position 4 shows 5.
        holder.sl.setText(String.valueOf((position+1)));
        // Each value is shown as the model returns it; nothing is parsed or rounded here.
        holder.itemName.setText(values.get(position).getEntity());
        holder.price.setText(values.get(position).getCapex());
        holder.qty.setText(values.get(position).getSqft());
        holder.total.setText(values.get(position).getTotal());

    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {

       // The row count follows the live list size, so an empty list shows no rows.
       return values.size()  ;
    }


}
