/*
 * Shows editable brand rows and keeps each row's order count and GMV in step with its model as the
 * user types. onBindViewHolder detaches the holder's previous watchers, fills the fields from the
 * BoomKitchen, then attaches fresh watchers. Those watchers parse the text with number() and write
 * it back into that same object. Because the list is held by reference, the caller reads the
 * edited figures through getValues() once editing is done.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BoomKitchen;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * One row per brand with its offline order count and GMV, both editable. Edits are written
 * straight into the BoomKitchen objects, so getValues() returns the edited data (as KoomAdapter).
 */
public class BoomAdapter extends RecyclerView.Adapter<BoomAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so watcher writes land in these objects and thus in the
     * caller's list.
     */
    private List<BoomKitchen> values;

    public List<BoomKitchen> getValues() {
        return values;
    }

    public BoomAdapter(List<BoomKitchen> Datas) {
        values = Datas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView brand;
        EditText no_orders, gmv;
        /**
         * Kept on the holder so the next bind of a recycled row can find and remove exactly the
         * watchers it added.
         */
        TextWatcher ordersWatcher, gmvWatcher;

        public ViewHolder(View v) {
            super(v);
            brand = v.findViewById(R.id.brand);
            no_orders = v.findViewById(R.id.no_orders);
            gmv = v.findViewById(R.id.gmv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_boom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BoomKitchen info = values.get(position);
        // A recycled row still carries the previous row's watchers: drop them before setting text.
        holder.no_orders.removeTextChangedListener(holder.ordersWatcher);
        holder.gmv.removeTextChangedListener(holder.gmvWatcher);
        holder.brand.setText(info.getBrand());
        // Sales is rounded for display, e.g. 12.6 shows as 13, while typing 3.5 stores 3.5 until
        // the next bind shows 4.
        holder.no_orders.setText(String.valueOf(Math.round(info.getSales())));
        holder.gmv.setText(String.valueOf(info.getGmv()));
        // The watchers are attached only after setText, so filling the fields here does not write
        // the shown text back into the model.
        holder.ordersWatcher = new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                info.setSales(number(s.toString()));
            }
        };
        holder.gmvWatcher = new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                info.setGmv(number(s.toString()));
            }
        };
        holder.no_orders.addTextChangedListener(holder.ordersWatcher);
        holder.gmv.addTextChangedListener(holder.gmvWatcher);
    }

    /** An empty field or a lone "." counts as 0. */
    private static float number(String text) {
        // Trimming one trailing dot lets a half-typed number parse, e.g. "12." gives 12.0; text
        // Float.parseFloat cannot read, such as "-", throws NumberFormatException.
        if (text.endsWith(".")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.isEmpty() ? 0.0f : Float.parseFloat(text);
    }

    /**
     * Leaves the two earlier callbacks empty so each anonymous watcher defines only
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
