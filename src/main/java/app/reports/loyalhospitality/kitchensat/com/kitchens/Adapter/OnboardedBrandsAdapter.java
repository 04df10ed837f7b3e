/*
 * Lists OnboardedBrands records in a RecyclerView as table rows with a serial number, brand, hub,
 * entity, counter and date, and stripes alternate rows with two background colours. The
 * constructor keeps the caller's list by reference, and add and remove edit it and notify only the
 * changed row.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardedBrands;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class OnboardedBrandsAdapter extends RecyclerView.Adapter<OnboardedBrandsAdapter.ViewHolder> {
    private List<OnboardedBrands> values;


    public List<OnboardedBrands> getValues() {
        return values;
    }

    /**
     * position must be from 0 to size; later rows shift down.
     */
    public void add(int position, OnboardedBrands item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be an existing index; later rows shift up.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lay_main;
        TextView slno;
        TextView txt_brnd;
        TextView txt_hub;
        TextView txt_entity;
        TextView txt_cNo;
        TextView txt_date;


        public ViewHolder(View v) {
            super(v);
            lay_main=(LinearLayout)v.findViewById(R.id.lay_main);
            slno = (TextView) v.findViewById(R.id.slno);
            txt_brnd = (TextView) v.findViewById(R.id.txt_brnd);
            txt_hub = (TextView) v.findViewById(R.id.txt_hub);
            txt_entity = (TextView) v.findViewById(R.id.txt_entity);
            txt_cNo = (TextView) v.findViewById(R.id.txt_cNo);
            txt_date = (TextView) v.findViewById(R.id.txt_date);

        }
    }

    public OnboardedBrandsAdapter(List<OnboardedBrands> data) {
        this.values = data;
    }

    @Override
    public OnboardedBrandsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_onboared_brands, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The serial number comes from the adapter position and starts at 1, so position 0 shows
        // 1; it is not stored in the data.
        holder.slno.setText(String.valueOf(position + 1));
        holder.txt_brnd.setText(values.get(position).getBrand());
        holder.txt_hub.setText(values.get(position).getHub());
        holder.txt_cNo.setText(values.get(position).getCounter());
        holder.txt_entity.setText(values.get(position).getEntity());
        holder.txt_date.setText(values.get(position).getDate());
        // Odd positions get grey and even ones white, for example position 3 gives 3 % 2 = 1 and
        // grey. Both branches set a colour because a recycled row keeps the background from its
        // last binding.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public int getItemCount() {
        return values.size();
    }



}
