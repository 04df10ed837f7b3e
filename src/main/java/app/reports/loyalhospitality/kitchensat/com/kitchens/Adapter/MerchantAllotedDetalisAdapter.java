/*
 * Binds MerchantwiseAllotedDetalis records to five text columns per row and shades the rows in two
 * alternating colours. Each value is read from the record at the row's position on every bind, and
 * the list size gives the row count, so a change to the list shows only after the view is
 * notified.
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

import java.util.List;

/**
 * The items allotted to one merchant's counter: serial number, item, price, quantity and amount,
 * in alternating row shades. The caller's list is kept as given, not copied.
 */
public class MerchantAllotedDetalisAdapter extends RecyclerView.Adapter<MerchantAllotedDetalisAdapter.ViewHolder> {
    private List<MerchantwiseAllotedDetalis> values;

    public List<MerchantwiseAllotedDetalis> getValues() {
        return values;
    }

    public MerchantAllotedDetalisAdapter(List<MerchantwiseAllotedDetalis> values) {
        this.values = values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl, item, price, qty, amount;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            sl = (TextView) v.findViewById(R.id.sl);
            item = (TextView) v.findViewById(R.id.item);
            price = (TextView) v.findViewById(R.id.price);
            qty = (TextView) v.findViewById(R.id.qty);
            amount = (TextView) v.findViewById(R.id.amount);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_merchant_alloted_detalis, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The serial number is one-based and taken from the position, so it follows list order
        // rather than any field of the record.
        holder.sl.setText(String.valueOf(position + 1));
        holder.item.setText(values.get(position).getItemName());
        // Price, quantity and amount are set as they come from the record, with no formatting or
        // arithmetic here.
        holder.price.setText(values.get(position).getPrice());
        holder.qty.setText(values.get(position).getQty());
        holder.amount.setText(values.get(position).getAmount());
        // Odd positions (the second row, the fourth row and so on) get light grey and even ones
        // white. Both branches set a colour because a recycled row would otherwise keep the shade
        // of the row it showed before.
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
