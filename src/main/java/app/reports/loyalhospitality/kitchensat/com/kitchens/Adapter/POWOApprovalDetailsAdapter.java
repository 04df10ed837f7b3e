/*
 * Binds a list of POWODetail rows into RecyclerView rows inflated from
 * row_layout_powo_approval_deatils, one line per detail with a serial number, item, price,
 * quantity, total, tax and a grand-total cell. The constructor keeps the list it is given by
 * reference, so add and remove change the caller's list and then tell the RecyclerView which
 * position changed. Binding rounds price and quantity to whole numbers and gives odd rows a light
 * grey stripe.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityPoWoApprovalDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWODetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class POWOApprovalDetailsAdapter extends RecyclerView.Adapter<POWOApprovalDetailsAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; getItemCount and every bind read it directly, so
     * changes must go through add or remove or be followed by a notify call.
     */
    private List<POWODetail> values;
    ActivityPoWoApprovalDetails fragment;

    public List<POWODetail> getValues() {
        return values;
    }
    /**
     * Inserting shifts later items up by one; notifyItemInserted lets the RecyclerView animate and
     * bind the new row at that position.
     */
    public void add(int position, POWODetail item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sno;

        public TextView item;

        public TextView price;

        public TextView qty;
        public TextView total;

        public TextView tax;

        public TextView g_price;
        /**
         * Row container whose background is set on every bind to give alternating stripes.
         */
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);


            sno = (TextView)v.findViewById(R.id.sno);
            item = (TextView)v.findViewById(R.id.item);
            price = (TextView)v.findViewById(R.id.price);
            qty = (TextView)v.findViewById(R.id.qty);
            total = (TextView)v.findViewById(R.id.total);
            tax = (TextView)v.findViewById(R.id.tax);
            g_price = (TextView)v.findViewById(R.id.g_price);

            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);


        }



    }

    // Constructor
    public POWOApprovalDetailsAdapter(List<POWODetail> myDataset, ActivityPoWoApprovalDetails activity) {
        values = myDataset;
        this.fragment = activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public POWOApprovalDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view

        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());

        View v = inflater.inflate(R.layout.row_layout_powo_approval_deatils, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.sno.setText(String.valueOf(position+1));
        holder.item.setText(values.get(position).getItem());
        // Price arrives as text and is parsed to a double, then Math.round gives the nearest long,
        // e.g. "12.6" shows as 13 and "12.4" as 12; text that isn't a number throws
        // NumberFormatException. Quantity below goes through the same steps.
        double e = Double.parseDouble(values.get(position).getPrice());
        holder.price.setText(String.valueOf(Math.round(e)));
        e = Double.parseDouble(values.get(position).getQty());
        holder.qty.setText(String.valueOf(Math.round(e)));

        holder.total.setText(values.get(position).getTotal());
        holder.tax.setText(values.get(position).getTax());
        // Concatenating with an empty string turns the grand total into text whatever its type.
        holder.g_price.setText(values.get(position).getgTotal()+"");


         // Odd positions (1, 3, 5, ...) get the grey background and even ones are reset to
         // transparent; the reset is needed because recycled holders keep the colour from their
         // last bind.
         if (position%2>0)
        holder.lay_main.setBackgroundColor(Color.parseColor("#FFE9E7E7"));
         else
        holder.lay_main.setBackgroundColor(Color.TRANSPARENT);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


}
