/*
 * Shows capex balance-payable records as numbered rows in a RecyclerView. Each row has vendor, PO
 * and WO numbers, outlet, order and delivery dates, and total, tax, gross, paid and balance
 * amounts. onCreateViewHolder inflates the row layout, ViewHolder looks up its text views once,
 * and onBindViewHolder copies one Capex record into them by position. The record list is shared
 * with the caller, who can change it through add and remove; both notify the RecyclerView of the
 * one affected position.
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityBalancePayableCapexDetalisReport;

import java.util.List;

public class BalancePayableDetalisCapexReportAdpter extends RecyclerView.Adapter<BalancePayableDetalisCapexReportAdpter.ViewHolder> {
        /**
         * Held by reference, so edits made through add, remove or getValue all act on the caller's
         * own list.
         */
        List<Capex> value;
        /**
         * The report screen passed in at construction, kept for the adapter's lifetime.
         */
        ActivityBalancePayableCapexDetalisReport activity;
        public BalancePayableDetalisCapexReportAdpter(List<Capex> value, ActivityBalancePayableCapexDetalisReport activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<Capex> getValue() {
        return value;
    }

    /**
     * Inserts and then notifies that single position. The position must lie between 0 and the
     * size, or the list throws before notifying.
     */
    public void add(int position, Capex item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and then notifies. The position must name an existing record.
     */
    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Finds every text view once per inflated row, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vendor,sn,poNo,balance,paid,woNo,outlet,orderDate,total,tax,gross,dlvrDate;
        LinearLayout lay_main;
        public ViewHolder(@NonNull View v) {
            super(v);
            vendor=v.findViewById(R.id.vendor);
            sn=v.findViewById(R.id.sn);
            poNo=v.findViewById(R.id.poNo);
            balance=v.findViewById(R.id.balance);
            paid=v.findViewById(R.id.paid);
            woNo=v.findViewById(R.id.woNo);
            outlet=v.findViewById(R.id.outlet);
            orderDate=v.findViewById(R.id.orderDate);
            total=v.findViewById(R.id.total);
            tax=v.findViewById(R.id.tax);
            gross=v.findViewById(R.id.gross);
            dlvrDate=v.findViewById(R.id.dlvrDate);
            lay_main= v.findViewById (R.id.lay_main);
        }
    }
    @Override
    public int getItemCount() {
        return value.size ();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView attaches rows itself.
        View v = LayoutInflater.from (parent.getContext ()).inflate (R.layout.row_layout_balance_payable_capex, parent, false);
        ViewHolder vh = new BalancePayableDetalisCapexReportAdpter.ViewHolder (v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder1, final int position) {
        // The parentheses make the addition run before the conversion, so position 0 shows "1".
        holder1.sn.setText((position+1)+"");
        // Numeric fields are converted to text with String.valueOf before display.
        holder1.balance.setText(String.valueOf (value.get (position).getBalance ()));
        holder1.vendor.setText(value.get(position).getVendor());
        holder1.poNo.setText(value.get(position).getPoNo());
        holder1.paid.setText(String.valueOf (value.get (position).getPaid ()));
        holder1.woNo.setText(value.get(position).getWoNo());
        // An outlet holding the text "null", in any letter case, shows blank. The value must not
        // be a real null, because equalsIgnoreCase is called on it.
        holder1.outlet.setText(value.get(position).getOutlet ().equalsIgnoreCase ("null")?"":value.get(position).getOutlet());
        holder1.orderDate.setText(value.get(position).getOrdrdate ());
        holder1.total.setText(String.valueOf (value.get (position).getTotal ()));
        holder1.tax.setText(String.valueOf (value.get (position).getTax ()));
        holder1.gross.setText(String.valueOf (value.get (position).getGross ()));
        holder1.dlvrDate.setText(value.get(position).getDlvrDate ());

    }


}
