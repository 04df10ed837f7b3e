/*
 * Shows a list of Surprise items as rows with a serial number, name, actual price, an editable
 * discount percentage and the resulting final price. When the percentage field changes, its
 * listener checks the value against the item's minimum and a 99 ceiling. A valid value recomputes
 * the final price, writes the discount and price back into the item, and asks the fragment to add
 * the item to its final list, subject to the fragment's limit checks. An empty, zero or unparsable
 * value zeroes the item and removes it from that list, and leaving the field clears any
 * out-of-range entry. A static helper abbreviates large numbers with unit suffixes.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SurPriseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Surprise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class SurpriseAdapter extends RecyclerView.Adapter<SurpriseAdapter.ViewHolder> {

    /**
     * The constructor assigns the caller's list directly, so add, remove and the item setters
     * below change the same list the caller holds.
     */
    private List<Surprise> values;
    /**
     * Receives add and remove calls for edited items and answers the limit checks made before an
     * item is added.
     */
    SurPriseFragment fragment;


    public List<Surprise> getValues() {
        return values;
    }

    /**
     * Position must be between 0 and the list size, or List.add throws IndexOutOfBoundsException.
     * Notifying only this slot lets the rows after it shift down by one.
     */
    public void add(int position, Surprise item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must be an existing index from 0 to size minus one.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tx_name;
        public TextView tx_price;
        public TextView tx_persentage;
        public TextView tx_final_price;
        public TextView slno;
        LinearLayout mainxvc;
        /**
         * Holds the listener attached on the last bind so the next bind can detach it before
         * setting text. Without this, recycled rows would stack listeners, and setText would fire
         * listeners for items bound earlier.
         */
        TextWatcher watcher;


        public ViewHolder(View v) {
            super(v);
            tx_name = (TextView) v.findViewById(R.id.item_name);
            tx_price = (TextView) v.findViewById(R.id.price);
            tx_persentage = (TextView) v.findViewById(R.id.persentage);
            tx_final_price = (TextView) v.findViewById(R.id.final_price);
            slno = (TextView) v.findViewById(R.id.slno);
            mainxvc = (LinearLayout) v.findViewById(R.id.mainxvc);

        }
    }

    public SurpriseAdapter(List<Surprise> myDataset, SurPriseFragment fragment) {
        this.fragment = fragment;
        values = myDataset;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_surprice, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Serial numbers are 1-based, so position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.tx_name.setText(values.get(position).getName());
        holder.tx_price.setText(values.get(position).getActual_price().toString());
        // An item with an empty name hides its row's container but still counts as a position. A
        // null name throws NullPointerException here.
        if (values.get(position).getName().equals(""))
            holder.mainxvc.setVisibility(View.GONE);
        else
            holder.mainxvc.setVisibility(View.VISIBLE);
        holder.tx_persentage.getContext();
        if (holder.watcher != null)
            holder.tx_persentage.removeTextChangedListener(holder.watcher);
        // A recycled row shows this item's stored percentage and final price, not the last
        // item's. The old watcher is off, so this does not change the item or the cart.
        holder.tx_persentage.setText(values.get(position).getGiven_disc() == 0 ? "" : values.get(position).getGiven_disc().toString());
        // The final price is shown rounded to a whole number, so 149.6 shows as 150.
        holder.tx_final_price.setText(String.valueOf(Math.round(values.get(position).getFinal_price())));
        // Green marks a row that carries a discount, and black marks one without.
        holder.tx_final_price.setTextColor(values.get(position).getGiven_disc() == 0 ? Color.BLACK : Color.parseColor("#0e9901"));
        // The new listener is stored in holder.watcher in the same expression, which lets the next
        // bind of this holder remove it.
        holder.tx_persentage.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the holder's current position at edit time rather than the position
                // captured at bind, since rows may have moved through add or remove. NO_POSITION
                // means the row is no longer attached to an item.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (holder.tx_persentage.getText().toString().equals("") || holder.tx_persentage.getText().toString().equals("0")) {
                    holder.tx_final_price.setText("0");
                    holder.tx_final_price.setTextColor(Color.BLACK);
                    values.get(position).setFinal_price(0f);
                    (values.get(position)).setGiven_disc(0f);
                    fragment.removeFromFinalList(values.get(position));
                } else {
                    try {
                        // Text such as "." or "-" makes this throw NumberFormatException, which
                        // the catch below handles like an empty field.
                        Float givenPercentage = Float.valueOf(holder.tx_persentage.getText().toString());

                        // A value under the minimum or at 100 or above only shows an error and a
                        // zero price. The item's stored discount and the fragment's list are left
                        // as they were.
                        if (givenPercentage < values.get(position).getMin_discperc()) {
                            holder.tx_persentage.setError("Minimum persentage is " + values.get(position).getMin_discperc().toString());
                            holder.tx_final_price.setText("0");
                            holder.tx_final_price.setTextColor(Color.BLACK);
                        } else if (givenPercentage >= 100) {
                            holder.tx_persentage.setError("Maximum persentage is 99");
                            holder.tx_final_price.setText("0");
                            holder.tx_final_price.setTextColor(Color.BLACK);
                        } else {
                            Float disc = Float.parseFloat(holder.tx_persentage.getText().toString());
                            Float amount = values.get(position).getActual_price();
                            // Example: an actual price of 200 with a discount of 15 gives
                            // Disamount 30, a stored final price of 170 and a displayed "170".
                            Float Disamount = amount * disc / 100;
                            holder.tx_final_price.setText(String.valueOf(Math.round(amount - Disamount)));
                            holder.tx_final_price.setTextColor(Color.parseColor("#0e9901"));
                            values.get(position).setFinal_price(amount - Disamount);
                            (values.get(position)).setGiven_disc(disc);
                            // The item's price and discount are already stored before this check.
                            // When the fragment reports its limit is reached, only an item already
                            // in its list is updated, and a new item gets an error instead.
                            if (fragment.isLimitExceeds()) {
                                if (fragment.isItemExists(values.get(position).getId())) {
                                    fragment.addToFinalList(values.get(position));
                                } else {
                                    holder.tx_persentage.setError("Maximum limit exceeds..");
                                }
                            } else {
                                fragment.addToFinalList(values.get(position));
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Unparsable input is treated like an empty field, so the item is zeroed
                        // and dropped from the fragment's list.
                        holder.tx_final_price.setText("0");
                        holder.tx_final_price.setTextColor(Color.BLACK);
                        values.get(position).setFinal_price(0f);
                        (values.get(position)).setGiven_disc(0f);
                        fragment.removeFromFinalList(values.get(position));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        holder.tx_persentage.getContext();
        // When the field loses focus, it re-checks the text and blanks it if it is out of range or
        // unparsable.
        holder.tx_persentage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (!hasFocus) {
                    try {
                        if (holder.tx_persentage.getText().toString().equals("") || holder.tx_persentage.getText().toString().equals("0")) {
                            // Setting empty text here also fires the text listener above, which
                            // runs its empty branch for this item.
                            holder.tx_persentage.setText("");
                            holder.tx_final_price.setText("0");
                            holder.tx_final_price.setTextColor(Color.BLACK);
                            values.get(position).setFinal_price(0.0f);
                            values.get(position).setGiven_disc(0.0f);
                            fragment.removeFromFinalList(values.get(position));
                        } else {
                            Float givenPercentage = Float.valueOf(holder.tx_persentage.getText().toString());
                            if (givenPercentage < values.get(position).getMin_discperc()) {
                                holder.tx_persentage.setError("Minimum persentage is " + values.get(position).getMin_discperc().toString());
                                // Blanking the field fires the text listener, which then zeroes
                                // this item and removes it from the fragment's list, something the
                                // error branch of that listener does not do.
                                holder.tx_persentage.setText("");
                                holder.tx_final_price.setText("0");
                                holder.tx_final_price.setTextColor(Color.BLACK);
                            } else if (givenPercentage >= 100) {
                                holder.tx_persentage.setError("Maximum persentage is 99");
                                holder.tx_persentage.setText("");
                                holder.tx_final_price.setText("0");
                                holder.tx_final_price.setTextColor(Color.BLACK);
                            }
                        }
                    } catch (NumberFormatException e) {
                        holder.tx_persentage.setText("");
                        holder.tx_final_price.setText("0");
                        holder.tx_final_price.setTextColor(Color.BLACK);
                        values.get(position).setFinal_price(0.0f);
                        values.get(position).setGiven_disc(0.0f);
                        fragment.removeFromFinalList(values.get(position));
                    }
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        // The count includes items with empty names whose rows are hidden.
        return values.size();
    }

    /**
     * Maps each power-of-thousand threshold to its suffix, and floorEntry picks the largest
     * threshold not above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<Long, String>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Example: 1234 finds 1000 and "k", truncated is 1234 / 100 = 12, and 1.2 differs from 1, so
     * the result is "1.2k". 15000 gives truncated 150, which is not under 100, so the result is
     * "15k". 1000 gives 10, and 1.0 equals 1, so the result is "1k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // A negative value is formatted by its magnitude with a leading minus sign.
        if (value < 0) return "-" + format(-value);
        // Values under 1000 find no entry in the map, so they must return before floorEntry, which
        // would give null.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit for the optional decimal
        // place.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the leading part is below 10 and its tenths digit is
        // non-zero.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
