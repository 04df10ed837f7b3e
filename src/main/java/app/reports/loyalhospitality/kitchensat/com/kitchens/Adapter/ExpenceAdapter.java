/*
 * Binds Expence rows into a RecyclerView, showing each with a 1-based serial number, its text
 * fields, and CGST, SGST and total lines computed from its amount string. The adapter holds the
 * caller's list itself, and add and remove edit it in place with single-position notifications. A
 * static format helper with its own suffix table abbreviates longs with k through E suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Expence;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ExpenceAdapter extends RecyclerView.Adapter<ExpenceAdapter.ViewHolder> {

    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * This is the caller's list object, also returned by getValues.
     */
    private List<Expence> values;

    public List<Expence> getValues() {
        return values;
    }

    /**
     * pos must lie between 0 and the current size, or the list throws IndexOutOfBoundsException.
     */
    public void add(int pos, Expence item) {
        values.add(pos, item);
        notifyItemInserted(pos);
    }

    public void remove(int pos) {
        values.remove(pos);
        notifyItemRemoved(pos);
    }

    public ExpenceAdapter(List<Expence> myDataset) {
        values = myDataset;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_expence, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The serial number is the position plus one, so the first row shows 1.
        holder.slno.setText(String.valueOf(position+1));
        holder.remarks.setText(values.get(position).getRemarks());

        // Each tax line is 9% of the amount. An amount of "1000" gives 1000 / 100 * 9 = 90.0.
        // Float.parseFloat throws NumberFormatException on text that is not a number and
        // NullPointerException on null.
        float amt= Float.parseFloat(values.get(position).getAmount())/100*9;
        // The 9% figure passes through UtilsMath.round with 2 as its second argument before it is
        // shown on both tax lines.
        float final_amt= UtilsMath.round(amt,2);
        holder.cgst.setText("CGST 9% : "+ String.valueOf(final_amt));
        holder.sgst.setText("SGST 9% : "+String.valueOf(final_amt));

        // TOTAL is the sum of the two tax lines, 2 × 90.0 = 180.0 in the example above, and does
        // not include the expense amount, which is shown on its own line.
        holder.total.setText("TOTAL : "+ String.valueOf(final_amt*2));
        holder.exp_type.setText("Type : "+values.get(position).getType());
        holder.inv_no.setText("Inv. No : "+values.get(position).getInv_no());
        holder.exp_name.setText(values.get(position).getExpence_name());
        // The amount is shown as the raw string from the model, not as the parsed float.
        holder.exp_amount.setText("Exp.Amt :"+values.get(position).getAmount());
        holder.date.setText(values.get(position).getDate());


    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        Button approve,reject;

        public TextView slno;
        public TextView remarks;
        public TextView cgst;
        public TextView sgst;
        public TextView total;
        public TextView exp_type;
        public TextView inv_no;
        public TextView exp_name;
        public TextView exp_amount;
        public TextView date;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);

            // These views are found by id without casts, and each is typed from the field it is
            // assigned to.
            slno =  v.findViewById(R.id.slno);
            remarks =  v.findViewById(R.id.remarks);
            cgst =  v.findViewById(R.id.cgst);
            sgst =  v.findViewById(R.id.sgst);
            total =  v.findViewById(R.id.total);
            exp_type =  v.findViewById(R.id.exp_type);
            inv_no =  v.findViewById(R.id.inv_no);
            exp_name =  v.findViewById(R.id.exp_name);
            exp_amount =  v.findViewById(R.id.exp_amount);
            date =  v.findViewById(R.id.date);
        }
    }

    /**
     * Works the same way as EntityAdapter.format. For example, 999 gives "999". For 25_000_000,
     * floorEntry gives 1_000_000 → "M" and truncated = 25_000_000 / 100_000 = 250, which is not
     * below 100, so the result is 250 / 10 = 25, printed as "25M".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // This holds the value in tenths of the chosen unit, so the next line can decide whether
        // to keep one decimal.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
