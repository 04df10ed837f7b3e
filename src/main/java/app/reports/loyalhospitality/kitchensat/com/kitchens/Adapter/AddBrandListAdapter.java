/*
 * Turns a list of BrandList items into RecyclerView rows from row_layout_brand_list_data. Each
 * bind shades the row by its position and attaches a fresh text watcher to the row's lhcta field.
 * The constructor keeps the caller's list by reference, so add and remove edit that same list and
 * then notify the view of the one inserted or removed position.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.AddOfferActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandList;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class AddBrandListAdapter extends RecyclerView.Adapter<AddBrandListAdapter.ViewHolder> {
    /**
     * Kept by reference to the caller's list, so getItemCount and every bind read whatever that
     * list currently holds.
     */
    private List<BrandList> values;
    AddOfferActivity activity;

    public List<BrandList> getValues() {
        return this.values;
    }

    /**
     * Inserts at position and shifts later items down; position must be from 0 to size inclusive,
     * or List.add throws IndexOutOfBoundsException before any notification.
     */
    public void add(int position, BrandList item) {
        this.values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        this.values.remove(position);
        notifyItemRemoved(position);
    }

    public AddBrandListAdapter(List<BrandList> values, AddOfferActivity activity) {
        this.values = values;
        this.activity = activity;

    }
    @Override
    public AddBrandListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_brand_list_data, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(final AddBrandListAdapter.ViewHolder holder, final int position) {
        // Stripes rows by position. Odd positions such as 1 or 3 give position%2 of 1 and get
        // light grey; even positions, including 0, get white. Both branches set a colour, so a
        // recycled row never keeps its old shade.
        if (position%2>0)
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // A holder is reused across rows, so the watcher from its previous bind is detached before
        // a new one is stored and attached. Without this, watchers would pile up on the same
        // field.
        holder.lhcta.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                Integer.parseInt(holder.lhcta.getText().toString().equalsIgnoreCase("")?"0":holder.lhcta.getText().toString());
            }
        };
        holder.lhcta.addTextChangedListener(holder.watcher);
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ta;
        TextView brand;
        TextView lhcta;
        TextView mcta;
        TextView zcta;
        TextView totta;
        LinearLayout lay_main;
        TextWatcher watcher;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ta = itemLayoutView.findViewById(R.id.ta);
             lay_main = itemLayoutView.findViewById(R.id.lay_main);
            brand = itemLayoutView.findViewById(R.id.brand);
            lhcta = itemLayoutView.findViewById(R.id.lhcta);
            mcta = itemLayoutView.findViewById(R.id.mcta);
            zcta = itemLayoutView.findViewById(R.id.zcta);
            totta = itemLayoutView.findViewById(R.id.totta);
        }
    }
    @Override
    public int getItemCount() {
        return values.size();
    }
}
