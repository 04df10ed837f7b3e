/*
 * Fills one row per PoswiseDate with a serial number and five text fields. The brand name is
 * coloured by the record's operational flag, and alternate rows are shaded. Everything is read
 * from the list on each bind, so the rows follow the list's order and size.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseDate;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Merchants gone live in a date range, one row per PoswiseDate: brand, live date, hub, counter and
 * aggregators; brands not in operation show their name in red.
 */
public class PoswisedateAdapter extends RecyclerView.Adapter<PoswisedateAdapter.ViewHolder> {

    /**
     * This is the caller's list, returned as is by getValues. Positions index straight into it.
     */
    private List<PoswiseDate> values;

    public List<PoswiseDate> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_main;
        public TextView slno, brand, live_date, hub, counter, aggr;

        public ViewHolder(View v) {
            super(v);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            slno = (TextView) v.findViewById(R.id.slno);
            brand = (TextView) v.findViewById(R.id.brand);
            live_date = (TextView) v.findViewById(R.id.live_date);
            hub = (TextView) v.findViewById(R.id.hub);
            counter = (TextView) v.findViewById(R.id.counter);
            aggr = (TextView) v.findViewById(R.id.aggr);
        }
    }

    public PoswisedateAdapter(List<PoswiseDate> myDataset) {
        values = myDataset;
    }

    @Override
    public PoswisedateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_poswise_date, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PoswiseDate item = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.brand.setText(item.getBrname());
        // The brand is black when isIsoperational is true and red otherwise. The colour is set on
        // every bind so that a recycled row never keeps the red of a non-operational brand.
        holder.brand.setTextColor(Color.parseColor(item.isIsoperational() ? "#000000" : "#FF0000"));
        holder.live_date.setText(item.getLive_date());
        holder.hub.setText(item.getHub());
        // The counter column takes the record's getKitcno value.
        holder.counter.setText(item.getKitcno());
        holder.aggr.setText(item.getAggr());
        // Odd positions are light grey and even ones white. Both colours are set on each bind so
        // recycled rows pick up their own shade.
        if (position % 2 > 0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
