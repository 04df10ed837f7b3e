/*
 * Shows merchant-wise allotted records as numbered rows, with item name and price stacked in one
 * cell and the quantity beside it. The adapter keeps the list it is given and reads it at bind
 * time. add and remove edit that same list and then notify the RecyclerView. Odd-indexed rows are
 * shaded grey and even-indexed rows white.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantwiseAllotedDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletMerchantwiseAlottedBarcodeReport;

import java.util.List;

public class OutletMerchantAllotedBarCodeAdapter extends RecyclerView.Adapter<OutletMerchantAllotedBarCodeAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so direct edits by the caller are not shown until a notify
     * call is made.
     */
    private List<MerchantwiseAllotedDetalis> values;

  ActivityOutletMerchantwiseAlottedBarcodeReport fragment;
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item,qty,sl;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);

            lay_main=(LinearLayout)v.findViewById(R.id. lay_main);
            sl=(TextView)v.findViewById(R.id.sl);
            item=(TextView)v.findViewById(R.id.item);
            qty=(TextView)v.findViewById(R.id.qty);
        }
    }
    /**
     * Returns the live backing list; edits made through it need a matching notify call to appear.
     */
    public List<MerchantwiseAllotedDetalis> getValues() {
        return this.values;
    }

    /**
     * Inserts first and then announces one new row at that index. position must lie in 0..size or
     * the list throws IndexOutOfBoundsException.
     */
    public void add(int position, MerchantwiseAllotedDetalis item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public OutletMerchantAllotedBarCodeAdapter(List<MerchantwiseAllotedDetalis> values) {
        this.values =values;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OutletMerchantAllotedBarCodeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_outlet_merchant_alloted_barcode, parent, false);
        OutletMerchantAllotedBarCodeAdapter.ViewHolder vh = new OutletMerchantAllotedBarCodeAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OutletMerchantAllotedBarCodeAdapter.ViewHolder holder, final int position) {

        // The serial is one-based: position 0 shows 1.
        holder.sl.setText(String.valueOf((position+1)));

        // Name and price share one cell on two lines, so "Chair" and 450 give "Chair\n450".
        holder.item.setText(values.get(position).getItemName()+"\n"+values.get(position).getPrice());
        holder.qty.setText(values.get(position).getQty());

        // alternate row shading
        if(position%2>0) {
            // Position 1, shown as serial 2, gets #f5f5f5. Both branches set a colour because a
            // recycled row would otherwise keep the shade of the row it last showed.
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {

       return values.size()  ;
    }


}
