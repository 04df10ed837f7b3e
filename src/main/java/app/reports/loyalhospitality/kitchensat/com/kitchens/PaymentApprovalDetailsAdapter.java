/*
 * Lists the line items of a payment approval, one row per item with serial number, item, price,
 * quantity, total, tax and grand total. The list passed in is kept and edited in place by add and
 * remove, each followed by a matching RecyclerView notification. Rows alternate between a grey
 * shade and transparent.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWODetail;

import java.util.List;

public class PaymentApprovalDetailsAdapter extends RecyclerView.Adapter<PaymentApprovalDetailsAdapter.ViewHolder> {
    /**
     * Same list object as the caller's; add and remove edit it and notify the RecyclerView.
     */
    private List<POWODetail> values;
    ActivityPaymentApprovalDetails fragment;

    public List<POWODetail> getValues() {
        return values;
    }

    public void add(int position, POWODetail item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public PaymentApprovalDetailsAdapter(List<POWODetail> myDataset, ActivityPaymentApprovalDetails activity) {
        values = myDataset;
        this.fragment = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_powo_approval_deatils, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.sno.setText(String.valueOf(position + 1));
        holder.item.setText(values.get(position).getItem());
        // Price and quantity strings are parsed and rounded to whole numbers, so "12.6" shows 13
        // and "2.4" shows 2, while total and tax are shown as given. A non-numeric string throws
        // NumberFormatException during binding.
        double temp = Double.parseDouble(values.get(position).getPrice());
        holder.price.setText(String.valueOf(Math.round(temp)));
        temp = Double.parseDouble(values.get(position).getQty());
        holder.qty.setText(String.valueOf(Math.round(temp)));
        holder.total.setText(values.get(position).getTotal());
        holder.tax.setText(values.get(position).getTax());
        // String.valueOf is applied to getgTotal's result.
        holder.g_price.setText(String.valueOf(values.get(position).getgTotal()));
        // Odd positions, meaning the second, fourth and later alternate rows, get the grey shade
        // and even ones go transparent. Both branches set a color so a recycled row never keeps
        // the wrong shade.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#FFE9E7E7"));

        } else {
            holder.lay_main.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sno, item, price, qty, total, tax, g_price;
        LinearLayout lay_main;


        public ViewHolder(View itemView) {
            super(itemView);
            sno = itemView.findViewById(R.id.sno);
            item = itemView.findViewById(R.id.item);
            price = itemView.findViewById(R.id.price);
            qty = itemView.findViewById(R.id.qty);
            total = itemView.findViewById(R.id.total);
            tax = itemView.findViewById(R.id.tax);
            g_price = itemView.findViewById(R.id.g_price);
            lay_main = itemView.findViewById(R.id.lay_main);

        }
    }


}
