/*
 * Lists advance payment report rows for ActivityAdavancePaymentReport. Each row shows a one-based
 * serial number, PO number, paid date, vendor, bank, amount and narration from one AdvancePayment.
 * Each bind also tints the PO number from the item's colour string and stripes rows grey and white
 * by position. The list is held by reference, and add and remove edit it in place before notifying
 * the single changed position.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AdvancePayment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityAdavancePaymentReport;

import java.util.List;

public class AdvancePaymentReportAdapter extends RecyclerView.Adapter<AdvancePaymentReportAdapter.ViewHolder> {

    List<AdvancePayment> value;
    ActivityAdavancePaymentReport activity;

    public AdvancePaymentReportAdapter(List<AdvancePayment> value, ActivityAdavancePaymentReport activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<AdvancePayment> getValue() {
        return value;
    }

    public void add(int position, AdvancePayment item) {
        this.value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        this.value.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        return value.size();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_advance_payment_report, parent, false);
        AdvancePaymentReportAdapter.ViewHolder vh = new AdvancePaymentReportAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.sl.setText(String.valueOf(position+1));
        holder.powoNo.setText(value.get(position).getPoNo());
        holder.amtPaid.setText(value.get(position).getPaidDate());
        holder.vendor.setText(value.get(position).getVendor());
        holder.adavnce.setText(value.get(position).getBank());
        holder.amount.setText(value.get(position).getAmount());
        holder.narration.setText(value.get(position).getNarration());

        // Only the literal text "null" counts as no colour here; the PO number is not checked. Any
        // other string is parsed, and an unparseable one makes Color.parseColor throw
        // IllegalArgumentException.
        if (!value.get(position).getColor().equalsIgnoreCase("null") ) {
            holder.powoNo.setTextColor(Color.parseColor(value.get(position).getColor()));
        } else {
            holder.powoNo.setTextColor(holder.powoNoDefaultColors);
        }


        // Odd positions get #f5f5f5 and even ones get white. For example, position 3 gives 3%2 = 1
        // > 0 and is grey, while position 0 is white.
        if (position%2>0)
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sl;
        TextView amtPaid;
        TextView powoNo;
        TextView amount;
        TextView vendor;
        TextView adavnce;
        TextView narration;
        LinearLayout lay_main;
        /**
         * Captured in the constructor straight after powoNo is found, before any bind can change
         * the colours.
         */
        ColorStateList powoNoDefaultColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);

            powoNo = itemView.findViewById(R.id.powoNo);
            powoNoDefaultColors = powoNo.getTextColors();
            amount = itemView.findViewById(R.id.amount);
            vendor = itemView.findViewById(R.id.vendor);
            narration = itemView.findViewById(R.id.narration);
            amtPaid = itemView.findViewById(R.id.amtPaid);
            lay_main = itemView.findViewById(R.id.lay_main);
            adavnce = itemView.findViewById(R.id.adavnce);
        }
    }
}
