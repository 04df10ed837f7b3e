/*
 * Shows sales and expense line items as rows with an editable amount, and keeps running totals on
 * the owning ActivityChittiForm in step as the user types. Each edit changes activity.amount_val
 * or activity.expense_val by the difference between the newly typed amount and the amount last
 * typed for that item. The item remembers that last amount, and the edit also updates the matching
 * total view and stores the text back into the item. Binding removes the holder's previous watcher
 * before setting the text and attaches a new one afterwards, so filling a recycled row neither
 * fires the old row's watcher nor counts the bound value as an edit.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ChittiSalesDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityChittiForm;

import java.util.List;

public class ChittisalesDetalisAdapter extends RecyclerView.Adapter<ChittisalesDetalisAdapter.ViewHolder> {

    private List<ChittiSalesDetalis> values;
    /**
     * Owning form; the watchers read and write its total fields and views.
     */
    ActivityChittiForm activity;

    public List<ChittiSalesDetalis> getValues() {
        return values;
    }

    public void add(int position, ChittiSalesDetalis item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public ChittisalesDetalisAdapter(List<ChittiSalesDetalis> myDataset, ActivityChittiForm activity) {
        values = myDataset;
        this.activity = activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ChittisalesDetalisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_chitti_sales_details, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ChittisalesDetalisAdapter.ViewHolder holder, final int position) {
        // The holder keeps its watcher so that it can be found and detached here before the next
        // bind.
        if (holder.watcher != null) {
            holder.amount.removeTextChangedListener(holder.watcher);
        }
        holder.name.setText(values.get(position).getItem_name());

        if (values.get(position).getAmount() != null) {
            if (!values.get(position).getAmount().equals("")) {

                // A non-empty amount such as "123.6" is parsed and shown rounded, as "124"; text
                // that is not a number makes parseDouble throw.
                double amount_val = Double.parseDouble(values.get(position).getAmount().equalsIgnoreCase("") ? "" : values.get(position).getAmount()); // that's a Double

                // shown as a whole number
                holder.amount.setText(String.valueOf(Math.round(amount_val)));
            }else
            {
                holder.amount.setText(values.get(position).getAmount());
            }
        } else {
            holder.amount.setText(values.get(position).getAmount());
        }


        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Uses the position captured when this watcher was created at bind time.
               ChittiSalesDetalis obj = values.get(position);
                if (obj.getType().equalsIgnoreCase("sales"))
                {
                    int total_amt = activity.amount_val;
                    // An empty field counts as 0; text that is not an integer, such as "12.5",
                    // makes parseInt throw.
                    int new_amt = Integer.parseInt(holder.amount.getText().toString().equalsIgnoreCase("") ? "0" : holder.amount.getText().toString());
                    // Example: total 500, this item last typed as 100, now typed as 150 gives 500
                    // + 150 - 100 = 550. The item then remembers 150, so the next keystroke
                    // subtracts 150 rather than 100.
                    int mergeTotal = (total_amt + new_amt) - obj.getPrevOnKeyPressSales();
                    obj.setPrevOnKeyPressSales(new_amt);
                    activity.total.setText(String.valueOf(mergeTotal));
                    activity.amount_val = mergeTotal;
                    values.get(position).setAmount(holder.amount.getText().toString());

                    // The amount for the item named "TA CASH", in any letter case, is also copied
                    // into the form's cash deposit field.
                    if (values.get(position).getItem_name().equalsIgnoreCase("TA CASH"))
                    {
                        activity.cash_deposit.setText(String.valueOf(holder.amount.getText().toString()));
                    }

                }else
                {
                    int total_amt = activity.expense_val;
                    int new_amt = Integer.parseInt(holder.amount.getText().toString().equalsIgnoreCase("") ? "0" : holder.amount.getText().toString());
                    // Expense items follow the same rule as sales but use their own remembered
                    // amount and the form's expense total, so the two totals never mix.
                    int mergeTotal = (total_amt + new_amt) - obj.getPrevOnKeyPressExpense();
                    obj.setPrevOnKeyPressExpense(new_amt);
                    activity.total_expense.setText(String.valueOf(mergeTotal));
                    activity.expense_val = mergeTotal;
                    values.get(position).setAmount(holder.amount.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.amount.addTextChangedListener(holder.watcher);



    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        EditText amount;
        LinearLayout lay_main;
        /**
         * Set during each bind; it stays null until the holder's first bind.
         */
        TextWatcher watcher;


        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            amount = (EditText) v.findViewById(R.id.amount);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        }
    }
}
