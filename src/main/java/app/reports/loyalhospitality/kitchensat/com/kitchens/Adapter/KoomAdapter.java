/*
 * Shows one editable card per brand, each listing aggregator rows with fields for orders, GMV,
 * discount, tax and charges. Edits go straight back into the matching KoomAggregatorwise model
 * through TextWatchers, so getValues returns the edited data. Changing GMV or discount
 * recalculates tax from the current GMV and discount text and writes it into the tax field. The
 * tax field's own watcher then stores that value. Because child rows and their watchers are
 * rebuilt on each bind, a watcher only ever updates the model it was created for.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KoomAggregatorwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.koomKitchen;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class KoomAdapter extends RecyclerView.Adapter<KoomAdapter.ViewHolder> {

    /**
     * Held by reference. The model objects inside it are changed in place as the user types.
     */
    private List<koomKitchen> values;

    public List<koomKitchen> getValues() {
        return values;
    }

    /**
     * Turns text that is not a valid float, including "" or "-", into 0, so a half-typed value
     * never throws. For example, "12.5" gives 12.5 and "abc" gives 0. Only NumberFormatException
     * is caught.
     */
    private static float parseOrZero(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /**
     * position must be from 0 to size inclusive, and the new card appears without a full refresh.
     */
    public void add(int position, koomKitchen item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public KoomAdapter(List<koomKitchen> Datas) {
        values = Datas;
    }


    public interface EventListener {
        void onEvent(int position);
    }


    @Override
    public KoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_layout_koomkitchen, parent,

                false);

        KoomAdapter.ViewHolder viewHolder = new KoomAdapter.ViewHolder(view);
        return viewHolder;
    }


    // Replace the Details of the viewHolder .
    @Override
    public void onBindViewHolder(final KoomAdapter.ViewHolder holder, final int position) {

        // counter_id shows the brand name as the card title.
        holder.counter_id.setText(values.get(position).getBrand());

        // Clearing the old child views also discards their watchers, so recycled holders never
        // update a previous card's models.
        holder.content.removeAllViews();

        for (KoomAggregatorwise info : values.get(position).getList()) {

            // main_block supplies the Context, so the card layout must contain that id.
            View c = LayoutInflater.from(holder.main_block.getContext()).inflate(R.layout.row_layout_koomkitchen_aggregator, holder.content, false);

            final EditText no_orders = c.findViewById(R.id.no_orders);
            final EditText gmv = c.findViewById(R.id.gmv);
            final EditText discount = c.findViewById(R.id.discount);
            final EditText tax = c.findViewById(R.id.tax);
            final EditText charges = c.findViewById(R.id.charges);

             TextView brand = c.findViewById(R.id.brand);
            LinearLayout main_block = c.findViewById(R.id.main_block);


            brand.setText(info.getAggregator());
            // Initial values are set before any watcher is attached, so filling the fields does
            // not write back into the model or recompute tax.
            no_orders.setText(String.valueOf(info.getSales()));
            gmv.setText(String.valueOf(info.getGmv()));
            discount.setText(String.valueOf(info.getDiscount()));
            tax.setText(String.valueOf(info.getTatal_tax()));
            charges.setText(String.valueOf(info.getCharges()));


            no_orders.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // An empty field stores 0 rather than leaving the last value in place.
                    if(no_orders.getText().toString().equals(""))
                    {
                        info.setSales(0.0f);
                    }
                    else {
                        info.setSales(parseOrZero(no_orders.getText().toString()));
                    }

                }


            });

            gmv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // GMV is stored first, then tax is recalculated from the field text rather
                    // than the model.
                    if(gmv.getText().toString().equals(""))
                    {
                        info.setGmv(0.0f);
                    }
                    else {
                        info.setGmv(parseOrZero(gmv.getText().toString()));
                    }

                    // While the tax field is empty, model tax is set to 0 and the field stays
                    // empty. No recalculation happens until tax has text again.
                    if(tax.getText().toString().equals(""))
                    {
                        info.setTatal_tax(0.0f);
                    }
                    else {
                        // tax is 5% of (gmv - discount); a trailing "." is dropped before parsing
                        String num = gmv.getText().toString();
                        // Drops a trailing dot so a value still being typed parses, for example
                        // "200." becomes "200". A lone "." becomes empty.
                        if (num.length() >= 1 && num.lastIndexOf(".") == (num.length() - 1)) {
                            num = num.substring(0, (num.length() - 1));
                        }



                        // Empty text after trimming becomes "0".
                        if (num != null && num.length() != 0) {
                        } else {
                            num = "0";
                        }

                        // Discount text gets the same trailing-dot and empty handling as GMV.
                        String numdiscount = discount.getText().toString();

                        if (numdiscount.length() >= 1 && numdiscount.lastIndexOf(".") == (numdiscount.length() - 1)) {
                            numdiscount = numdiscount.substring(0, (numdiscount.length() - 1));
                        }



                        if (numdiscount != null && numdiscount.length() != 0) {
                        } else {
                            numdiscount = "0";
                        }

                        Log.i("ghhhha", num);

                        // For example, GMV "200." and discount "50" give (200 - 50) * 5 / 100 =
                        // 7.5. There is no floor, so discount 100 against GMV 40 gives -3.0.
                        float taxAmount = ((parseOrZero(num) -parseOrZero(numdiscount)) * 5 / 100);
                        // The tax watcher only stores the value, so this write does not
                        // trigger another recompute.
                        tax.setText(String.valueOf(taxAmount));

                        // The text just written came from String.valueOf(float), so
                        // Float.parseFloat reads it back without a format error.
                        info.setTatal_tax(Float.parseFloat(tax.getText().toString()));



                    }

                }


            });


            discount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Mirrors the GMV watcher. It stores the discount and then runs the same tax
                    // recalculation, so the order in which either field is edited does not matter.
                    if(discount.getText().toString().equals(""))
                    {
                        info.setDiscount(0.0f);
                    }
                    else {
                        info.setDiscount(parseOrZero(discount.getText().toString()));

                    }

                    // The same empty-tax shortcut applies as in the GMV watcher.
                    if(tax.getText().toString().equals(""))
                    {
                        info.setTatal_tax(0.0f);
                    }
                    else {

                        String num = gmv.getText().toString();
                        if (num.length() >= 1 && num.lastIndexOf(".") == (num.length() - 1)) {
                            num = num.substring(0, (num.length() - 1));
                        }



                        if (num != null && num.length() != 0) {
                        } else {
                            num = "0";
                        }

                        String numdiscount = discount.getText().toString();

                        if (numdiscount.length() >= 1 && numdiscount.lastIndexOf(".") == (numdiscount.length() - 1)) {
                            numdiscount = numdiscount.substring(0, (numdiscount.length() - 1));
                        }



                        if (numdiscount != null && numdiscount.length() != 0) {
                        } else {
                            numdiscount = "0";
                        }

                        Log.i("ghhhha", num);
                        // The same 5% formula, so the result matches whichever of GMV or discount
                        // was edited last.
                        float taxAmount = ((parseOrZero(num) -parseOrZero(numdiscount)) * 5 / 100);
                        tax.setText(String.valueOf(taxAmount));

                        info.setTatal_tax(Float.parseFloat(tax.getText().toString()));

                    }

                }


            });

            charges.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Charges are stored on their own and do not affect tax.
                    if(charges.getText().toString().equals(""))
                    {
                        info.setCharges(0.0f);
                    }
                    else {
                        info.setCharges(parseOrZero(charges.getText().toString()));
                    }

                }


            });

            tax.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // This handles both hand edits and the recalculated value written by the GMV
                    // and discount watchers. Text that cannot be parsed stores 0.
                    info.setTatal_tax(parseOrZero(tax.getText().toString()));

                }


            });

            // Each aggregator row is attached only after its fields and watchers are set up.
            holder.content.addView(c);

        }

    }

    @Override
    public int getItemCount() {
        // One card per brand entry, so the list must be non-null.
        return values.size();
    }


// Provide a reference to the type of views that you are using (custom viewholder)

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * brand and the five EditText fields are never assigned on the holder. Binding uses locals
         * from each child row instead.
         */
        public TextView counter_id, brand;
        public EditText no_orders, gmv, discount, tax, charges;
        LinearLayout main_block;
        LinearLayout content;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            counter_id = itemLayoutView.findViewById(R.id.counter_id);

            main_block = itemLayoutView.findViewById(R.id.main_block);
            content = itemLayoutView.findViewById(R.id.content);
        }
    }

}
