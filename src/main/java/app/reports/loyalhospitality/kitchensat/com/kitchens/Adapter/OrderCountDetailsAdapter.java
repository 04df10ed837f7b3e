/*
 * Shows order counts as a striped table with one row per OrderCount, giving a serial number, brand
 * name, rounded count and outlet name. The list passed in is kept by reference, and add and remove
 * change it and then notify the RecyclerView of the one slot affected.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderCount;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class OrderCountDetailsAdapter extends RecyclerView.Adapter<OrderCountDetailsAdapter.ViewHolder> {
    private List<OrderCount> values;
    public List<OrderCount> getValues() {
        return values;
    }
    /**
     * position must lie between 0 and the current size, or List.add throws
     * IndexOutOfBoundsException before the notify call.
     */
    public void add(int position, OrderCount item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Looks up the cells of row_layout_order_count_details; onBindViewHolder writes to only sl,
     * item, price, hub and lay_main.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sno;
        public TextView item;
        public TextView price;
        public TextView qty;
        public TextView total;
        public TextView tax;
        public TextView g_price,sl,hub;
        LinearLayout lay_main;


        public ViewHolder(View itemView) {
            super(itemView);
            this.sno = (TextView) itemView.findViewById(R.id.sno);
            this.item = (TextView) itemView.findViewById(R.id.item);
            this.price = (TextView) itemView.findViewById(R.id.price);
            this.qty = (TextView) itemView.findViewById(R.id.qty);
            this.total = (TextView) itemView.findViewById(R.id.total);
            this.tax = (TextView) itemView.findViewById(R.id.tax);
            this.g_price = (TextView) itemView.findViewById(R.id.g_price);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            this.sl = (TextView) itemView.findViewById(R.id.sl);
            this.hub = (TextView) itemView.findViewById(R.id.hub);
        }
    }
    public OrderCountDetailsAdapter(List<OrderCount> myDataset) {
        values = myDataset;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view

        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_order_count_details, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Serial numbers are the adapter position plus one, so the first row shows 1.
        holder.sl.setText(String.valueOf(position + 1));

        holder.item.setText(values.get(position).getBrandName());

        // The count arrives as text and is parsed as a double, then Math.round gives the nearest
        // whole number, halves rounding up: "12.5" shows 13 and "7.49" shows 7; text that is not a
        // number throws NumberFormatException.
        double order = Double.parseDouble(values.get(position).getCount());

        holder.price.setText(String.valueOf(Math.round(order)));
        holder.hub.setText(values.get(position).getOutlet_name());


        // Odd positions get light gray and even ones white; both branches set a colour so a
        // recycled row never keeps the stripe from its earlier position.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }



    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
