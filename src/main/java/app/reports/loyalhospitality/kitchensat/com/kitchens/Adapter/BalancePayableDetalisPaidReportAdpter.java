/*
 * Shows paid balance-payable records, using the Capex model, as numbered rows in a RecyclerView
 * with amount, PO and WO numbers, outlet, order date, description and payment method.
 * onCreateViewHolder inflates the paid-row layout, ViewHolder caches its text views, and
 * onBindViewHolder maps one record onto them by position. The caller's list is shared, and add and
 * remove edit it and then notify the RecyclerView of the one changed position.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Capex;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityBalancePayablePaidDetalisReport;

import java.util.List;

public class BalancePayableDetalisPaidReportAdpter extends RecyclerView.Adapter<BalancePayableDetalisPaidReportAdpter.ViewHolder> {
    /**
     * Held by reference, so this adapter and its caller always see the same records.
     */
    List<Capex> value;
    ActivityBalancePayablePaidDetalisReport activity;
    public BalancePayableDetalisPaidReportAdpter(List<Capex> value, ActivityBalancePayablePaidDetalisReport activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<Capex> getValue() {
        return value;
    }

    /**
     * Inserts and then notifies that single position. The position must be between 0 and the size.
     */
    public void add(int position, Capex item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and then notifies. The position must name an existing record, or the list throws
     * first.
     */
    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vendor,sn,poNo,descreption,paid,woNo,outlet,orderDate,amount,paymethod;
        LinearLayout lay_main;
        public ViewHolder(@NonNull View v) {
            super(v);
            vendor=v.findViewById(R.id.vendor);
            sn=v.findViewById(R.id.sn);
            poNo=v.findViewById(R.id.poNo);
            descreption=v.findViewById(R.id.descreption);
            paid=v.findViewById(R.id.paid);
            woNo=v.findViewById(R.id.woNo);
            outlet=v.findViewById(R.id.outlet);
            orderDate=v.findViewById(R.id.orderDate);
            amount=v.findViewById(R.id.amount);
            paymethod=v.findViewById(R.id.paymethod);
            lay_main= (LinearLayout) v.findViewById (R.id.lay_main);
        }
    }
    @Override
    public int getItemCount() {
        return value.size ();
    }

    @NonNull
    @Override
    public BalancePayableDetalisPaidReportAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from (parent.getContext ()).inflate (R.layout.row_layout_balance_payable_paid, parent, false);
        ViewHolder vh = new ViewHolder (v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder1, final int position) {
        // The parentheses make the addition run first, so position 0 shows "1".
        holder1.sn.setText((position+1)+"");
        // The amount cell is filled from the record's balance value.
        holder1.amount.setText(String.valueOf (value.get (position).getBalance ()));
        // Each text field from here to the description shows blank when it holds "null" in any
        // letter case. Each getter must return a non-null value, because equalsIgnoreCase is
        // called on its result.
        holder1.poNo.setText((value.get(position).getPoNo()).equalsIgnoreCase("null")?"":value.get(position).getPoNo());
        holder1.woNo.setText((value.get(position).getWoNo()).equalsIgnoreCase("null")?"":value.get(position).getWoNo());
        holder1.outlet.setText((value.get(position).getOutlet()).equalsIgnoreCase("null")?"":value.get(position).getOutlet());
        holder1.orderDate.setText((value.get(position).getOrdrdate()).equalsIgnoreCase("null")?"":value.get(position).getOrdrdate());
        // The description cell shows the record's id.
        holder1.descreption.setText((value.get(position).getId ()).equalsIgnoreCase("null")?"":value.get(position).getId ());
        // The payment method cell shows the record's delivery-date field, passed through
        // String.valueOf without the "null" check the fields above use.
        holder1.paymethod.setText(String.valueOf (value.get(position).getDlvrDate ()));
    }


}
