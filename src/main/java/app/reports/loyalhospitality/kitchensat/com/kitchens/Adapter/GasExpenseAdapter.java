/*
 * Shows gas expense rows and drives ActivityGasExpence's drill-down from them. Each bind fills the
 * number, amount, reading, brand and consumption, and stripes the row. Unless the counter is
 * "datewise", it also sets a click handler. That handler reaches the activity through the row
 * view's context, writes the tapped brand into one of its headers and asks it to load the next
 * level from the row's brand ids, adding the counter for the date-wise level.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityGasExpence;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GasExpense;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Gas expense rows of ActivityGasExpence. The counter field tells the level: "xxxc" rows are
 * brands and open the outlet-wise list, "datewise" rows are display only, and any other counter is
 * an outlet id whose row opens the date-wise list of that brand and outlet.
 */
public class GasExpenseAdapter extends RecyclerView.Adapter<GasExpenseAdapter.ViewHolder> {

    private List<GasExpense> values;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView amount, unit, brand, slno, cons_kg;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            slno = v.findViewById(R.id.slno);
            amount = (TextView) v.findViewById(R.id.amount);
            unit = (TextView) v.findViewById(R.id.unit);
            brand = (TextView) v.findViewById(R.id.brand);
            cons_kg = (TextView) v.findViewById(R.id.cons_kg);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        }
    }

    public List<GasExpense> getValues() {
        return values;
    }

    public GasExpenseAdapter(List<GasExpense> myDataset) {
        values = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_gas_expense, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GasExpense item = values.get(position);
        // Serial numbers start at 1 for position 0.
        holder.slno.setText(String.valueOf(position + 1));
        holder.amount.setText(item.getAmount());
        holder.unit.setText(item.getReading());
        holder.brand.setText(item.getBrand());
        holder.cons_kg.setText(item.getCons_kg());
        // Odd positions are grey and even ones white, so the first row is white.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The counter comparison is exact and case sensitive, and the counter must not be null or
        // equals throws.
        if (!item.getCounter().equals("datewise")) {
            holder.lay_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works only when the list lives in an ActivityGasExpence context; any other
                    // context fails this cast with ClassCastException.
                    ActivityGasExpence activity = (ActivityGasExpence) holder.lay_main.getContext();
                    // Brand level: the name goes to brand_name and level 2 loads from the brand
                    // ids alone.
                    if (item.getCounter().equals("xxxc")) {
                        activity.brand_name.setText(item.getBrand());
                        activity.loaddatalevel2(item.getBrand_ids());
                    } else {
                        activity.brand_name1.setText(item.getBrand());
                        activity.loadListLevel3(item.getBrand_ids(), item.getCounter());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
