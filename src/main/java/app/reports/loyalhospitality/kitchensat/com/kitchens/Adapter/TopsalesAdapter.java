/*
 * Binds TopSales records to numbered rows with four text fields and alternating shades. Each value
 * is set exactly as the record gives it, and no formatting is added here.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.TopSales;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Top selling items: name, share of sales (%), price and the proposed price.
 */
public class TopsalesAdapter extends RecyclerView.Adapter<TopsalesAdapter.ViewHolder> {
    private List<TopSales> values;

    public List<TopSales> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, name, contribution, item_price, suggested_price;
        LinearLayout main_block;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.name);
            contribution = (TextView) v.findViewById(R.id.contribution);
            item_price = (TextView) v.findViewById(R.id.item_price);
            suggested_price = (TextView) v.findViewById(R.id.suggested_price);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
        }
    }

    public TopsalesAdapter(List<TopSales> myDataset) {
        values = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_topsales, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The serial number comes from the position, so the numbering follows list order and
        // matches a ranking only if the caller sorted the list.
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getName());
        // Text is set straight from the record; no percentage, rounding or price arithmetic
        // happens here.
        holder.contribution.setText(values.get(position).getContribution());
        holder.item_price.setText(values.get(position).getItem_price());
        holder.suggested_price.setText(values.get(position).getSuggested_price());
        // Odd positions are light grey and even ones white. Both branches run so recycled rows
        // never carry the other shade.
        if (position % 2 > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_block.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
