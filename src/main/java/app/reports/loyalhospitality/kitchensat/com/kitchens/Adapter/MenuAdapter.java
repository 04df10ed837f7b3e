/*
 * Shows the menu list in numbered rows with two editable price fields. Each field is tied to its
 * MenuItem through a TextWatcher that the holder keeps. On bind, the old watchers come off before
 * the text is set, and new ones that close over this row's item go on after, so only typing
 * changes prices. Typed text is turned into a number by price. remove drops a row from the shared
 * list and tells the view about it.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MenuItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * The full menu: each dish with its home delivery and takeaway prices, both editable. An edited
 * price is written into the MenuItem and marks it edited, which is what "Save all" sends.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private List<MenuItem> values;

    public List<MenuItem> getValues() {
        return values;
    }

    /**
     * This removes from the same list the caller holds. position must be in range, or List.remove
     * throws.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, name;
        public EditText hd_price, ta_price;
        /**
         * These are the watchers currently attached to this holder's fields, kept so the next bind
         * can detach them. Both are null until the first bind.
         */
        TextWatcher hdWatcher, taWatcher;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.name);
            hd_price = (EditText) v.findViewById(R.id.hd_price);
            ta_price = (EditText) v.findViewById(R.id.ta_price);
        }
    }

    public MenuAdapter(List<MenuItem> myDataset) {
        values = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_menu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem item = values.get(position);
        // The watchers are detached first so that the setText calls below never write into this
        // item or flag it as edited. The same holds when this holder is recycled for another item.
        holder.hd_price.removeTextChangedListener(holder.hdWatcher);
        holder.ta_price.removeTextChangedListener(holder.taWatcher);
        // Serial numbers are one-based, so position 0 shows 1.
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(item.getName());
        // toPlainString avoids exponent form, so a price stored as 1E+2 shows as 100.
        holder.hd_price.setText(item.getHd_price().toPlainString());
        holder.ta_price.setText(item.getTa_price().toPlainString());
        holder.hdWatcher = new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke reparses the whole field and flags the item, even if the text
                // ends up equal to what it was.
                item.setHd_price(price(s.toString()));
                item.setEdited(true);
            }
        };
        holder.taWatcher = new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setTa_price(price(s.toString()));
                item.setEdited(true);
            }
        };
        holder.hd_price.addTextChangedListener(holder.hdWatcher);
        holder.ta_price.addTextChangedListener(holder.taWatcher);
    }

    /** An empty field or a lone "." counts as 0. */
    private static BigDecimal price(String text) {
        // A trailing point is dropped so that text typed partway, such as "12.", parses as 12
        // instead of failing.
        if (text.endsWith(".")) {
            text = text.substring(0, text.length() - 1);
        }
        return new BigDecimal(text.isEmpty() ? "0" : text);
    }

    /**
     * Supplies empty bodies for the two callbacks the price fields do not use, so each anonymous
     * watcher only has to supply afterTextChanged.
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
