/*
 * Fills a striped, numbered table from a list of Contribution rows. Each bind reads the row at its
 * position and copies its name, quantity, contribution and total price into the row's text views.
 * The adapter only reads the list and never changes it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Contribution;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Items with quantity, contribution and total price, as the item contribution and aggregator-wise
 * order reports list them.
 */
public class ContributionAdapter extends RecyclerView.Adapter<ContributionAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the owner makes appear only after it notifies the adapter.
     */
    private List<Contribution> values;

    public List<Contribution> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, item_name, qty, contribution, total_price;
        LinearLayout main_cont;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            item_name = (TextView) v.findViewById(R.id.item_name);
            qty = (TextView) v.findViewById(R.id.qty);
            contribution = (TextView) v.findViewById(R.id.contribution);
            total_price = (TextView) v.findViewById(R.id.total_price);
            main_cont = (LinearLayout) v.findViewById(R.id.main_cont);
        }
    }

    public ContributionAdapter(List<Contribution> myDataset) {
        values = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, since RecyclerView adds it to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_contribution, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Serial numbers count from 1, e.g. position 0 shows 1.
        holder.slno.setText(String.valueOf(position + 1));
        holder.item_name.setText(values.get(position).getIrem_name());
        holder.qty.setText(values.get(position).getQuantity());
        holder.contribution.setText(values.get(position).getContribution());
        holder.total_price.setText(values.get(position).getTotal_price());
        // Odd positions get grey and even ones white, giving alternate stripes that start with a
        // white first row.
        if (position % 2 > 0) {
            holder.main_cont.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_cont.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
