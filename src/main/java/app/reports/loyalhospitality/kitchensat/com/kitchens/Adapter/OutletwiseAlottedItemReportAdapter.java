/*
 * Lists per-outlet rows with a serial, the outlet name, and the model's PO and WO values, shaded
 * alternately grey and white. All data comes from the list given to the constructor. add and
 * remove edit that list in place and then notify the RecyclerView.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletWiseCapexModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletwiseAlottedItemsReports;

import java.util.List;

public class OutletwiseAlottedItemReportAdapter extends RecyclerView.Adapter<OutletwiseAlottedItemReportAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference.
     */
    private List<OutletWiseCapexModel> values;
  ActivityOutletwiseAlottedItemsReports activity;
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item,qty,amount,sl;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            // The views are found once per inflated row and reused on every later bind.
            sl=(TextView)v.findViewById(R.id.sl);
            lay_main=(LinearLayout)v.findViewById(R.id. lay_main);
            item=(TextView)v.findViewById(R.id.item);
            qty=(TextView)v.findViewById(R.id.qty);
            amount=(TextView)v.findViewById(R.id.amount);
        }
    }
    /**
     * Returns the live list; edits made through it need a notify call to show.
     */
    public List<OutletWiseCapexModel> getValues() {
        return this.values;
    }

    public void add(int position, OutletWiseCapexModel item) {
        // position must lie between 0 and the list size; the rows after it shift down by one.
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // position must be in 0..size-1, or the list throws before any notify is sent.
        values.remove(position);
        notifyItemRemoved(position);
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public OutletwiseAlottedItemReportAdapter(List<OutletWiseCapexModel> values) {
        this.values =values;
        this.activity= activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OutletwiseAlottedItemReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
    // create a new view
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_layout_outletwise_alotted_item_report, parent, false);
    OutletwiseAlottedItemReportAdapter.ViewHolder vh = new OutletwiseAlottedItemReportAdapter.ViewHolder(v);
    return vh;
}

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OutletwiseAlottedItemReportAdapter.ViewHolder holder, final int position) {

        holder.sl.setText(String.valueOf((position+1)));
        // The qty cell shows the PO value and the amount cell the WO value of the same model.
        holder.item.setText(values.get(position).getOutlet());
        holder.qty.setText(values.get(position).getPo());
        holder.amount.setText(values.get(position).getWo());

        // alternate row shading
        if(position%2>0) {
            // Odd positions get #f5f5f5 and even ones white. Setting the colour in both branches
            // keeps recycled rows from carrying a stale shade.
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {

       // An empty list gives zero rows.
       return values.size()  ;
    }


}
