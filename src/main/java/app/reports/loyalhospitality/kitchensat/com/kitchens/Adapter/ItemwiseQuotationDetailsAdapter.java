/*
 * Shows quotation rows as a vendor name beside an amount rounded to a whole number, on alternating
 * white and light-grey backgrounds. Binding writes the vendor into the item view and the amount
 * into the price view. The list passed to the constructor is kept and edited in place by add and
 * remove, and each call notifies the RecyclerView of one row.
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

import java.util.List;

public class ItemwiseQuotationDetailsAdapter extends RecyclerView.Adapter<ItemwiseQuotationDetailsAdapter.ViewHolder> {
    private List<PendingBillsModel> values;

    public List<PendingBillsModel> getValues() {
        return values;
    }

    /**
     * position may be 0 through size(); rows after it shift down by one.
     */
    public void add(int position, PendingBillsModel item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be below size() or List.remove throws.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public ItemwiseQuotationDetailsAdapter(List<PendingBillsModel> myDataset) {
        values = myDataset;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_item_quotation_view, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The vendor field goes into the view named item.
        holder.item.setText(values.get(position).getVendor());
        // The amount string is parsed and rounded half up, so "1499.5" shows 1500. A null or
        // non-numeric amount throws out of the bind.
        double converted = Double.parseDouble(values.get(position).getAmount());
        long rounded = Math.round(converted);
        holder.price.setText(String.valueOf(rounded));


        // Odd rows are light grey and even rows white. Both colours are set so recycled holders do
        // not keep the wrong shade.
        int mode = position % 2;
        if (mode > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));

        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sno;
        public TextView item;
        public TextView price;
        public TextView qty;
        public TextView total;
        public TextView tax;
        public TextView g_price;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);

            sno = (TextView) v.findViewById(R.id.sno);
            item = (TextView) v.findViewById(R.id.item);
            price = (TextView) v.findViewById(R.id.price);
            qty = (TextView) v.findViewById(R.id.qty);
            total = (TextView) v.findViewById(R.id.total);
            tax = (TextView) v.findViewById(R.id.tax);
            g_price = (TextView) v.findViewById(R.id.g_price);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        }
    }

}
