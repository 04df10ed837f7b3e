/*
 * Lists PendingBillsModel items as rows from row_layout_pending_bills with serial number, date,
 * vendor and amount, each shown as the text the model holds. Rows alternate between #f5f5f5 and
 * white by position. The constructor keeps the given list by reference; add and remove edit that
 * list and notify the RecyclerView of the single changed position.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityPendingBillReport;

import java.util.List;

public class PendingBillsAdapter extends RecyclerView.Adapter<PendingBillsAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; getItemCount reports its current size.
     */
    private List<PendingBillsModel> values;
    ActivityPendingBillReport fragment;

    public List<PendingBillsModel> getValues() {
        return values;
    }

    public void add(int position, PendingBillsModel item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removing shifts later items down one place; notifyItemRemoved lets the RecyclerView drop
     * that row and move the rest up.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_main;

         TextView sl;
         TextView date;
     TextView amount;
     TextView vendor;

        public ViewHolder(View v) {
            super(v);

            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);

            sl = (TextView)v.findViewById(R.id.sl);
            date = (TextView)v.findViewById(R.id.date);
            amount = (TextView)v.findViewById(R.id.amount);
            vendor = (TextView)v.findViewById(R.id.vendor);
        }



    }

    // Constructor
    public PendingBillsAdapter(List<PendingBillsModel> myDataset) {
        values = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PendingBillsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // create a new view

        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());

        View v = inflater.inflate(R.layout.row_layout_pending_bills, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        if(!values.get(position).equals(0)){
            // The serial number is written only when the row object is not equal to Integer 0, as
            // decided by the model's equals; the number shown is position plus one, so the first
            // row reads 1.
            holder.sl.setText(String.valueOf(position+1));
        }
        holder.date.setText(values.get(position).getDate());
        holder.vendor.setText(values.get(position).getVendor());
        // Amount is shown as the raw string, with no parsing or rounding.
        holder.amount.setText(values.get(position).getAmount());
        // Odd positions are grey and even ones white; setting both keeps recycled rows from
        // carrying an old colour.
        if (position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


}
