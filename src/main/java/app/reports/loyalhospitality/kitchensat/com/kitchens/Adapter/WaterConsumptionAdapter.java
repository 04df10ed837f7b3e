/*
 * Binds one row per water meter counter, showing yesterday's and today's RO and normal readings
 * and the units used, computed as today minus yesterday, clamped at zero and rounded to two
 * decimals. Each reading field is enabled only when the item's own flag allows it. Text watchers
 * write each edit back into the item and recompute the units, and a result from 20 to 100 opens a
 * YES/NO dialog whose NO clears the field. If the field loses focus holding a reading below
 * yesterday's, or text that does not parse, it is reset to 0. The list given to the constructor is
 * held by reference and returned by getValues, so edits land in the caller's list, and a static
 * helper shortens large numbers with metric suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WaterConsumption_New;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class WaterConsumptionAdapter extends RecyclerView.Adapter<WaterConsumptionAdapter.ViewHolder> {


    public interface EventListener{
        void onEvent(int position);
    }
    /**
     * The caller's list itself, not a copy: add and remove change the list, and the watchers
     * change its items.
     */
    private List<WaterConsumption_New> values;

    public List<WaterConsumption_New> getValues() {
        return values;
    }

    EventListener listener;


    /**
     * Inserts into the shared list and notifies RecyclerView so only that row animates in;
     * position must lie in 0..size or List.add throws.
     */
    public void add(int position, WaterConsumption_New item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item and notifies the removal; every later item shifts down by one position.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keeps the reference as given; a null list would fail on the first getItemCount.
     */
    public WaterConsumptionAdapter(List<WaterConsumption_New> myDataset) {
        values = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public WaterConsumptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_water_consumption, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.counter_id.setText(values.get(position).getCounter_no());
        // A counter name stored as the literal string "null" is shown as Not Assigned.
        holder.countername.setText(values.get(position).getCounter_name().equals("null")?"Not Assigned":values.get(position).getCounter_name());
        // Detach the watchers left from the row this holder showed before; otherwise the setText
        // calls below would fire them and write this row's text into the previous item.
        if (holder.roWatcher != null) {
            holder.Rounit.removeTextChangedListener(holder.roWatcher);
        }
        if (holder.normalWatcher != null) {
            holder.Normalunit.removeTextChangedListener(holder.normalWatcher);
        }
        holder.Rounit.setText(values.get(position).getRoreading_today());
        holder.Normalunit.setText(values.get(position).getNormalreading_today());
        // The (RW)- and (NW)- prefixes are for display only; the calculations read yesterday's
        // readings from the item, not from these labels.
        holder.Rolast_day_value.setText("(RW)-"+values.get(position).getRoreading_yesterday());
        holder.Normallast_day_value.setText("(NW)-"+values.get(position).getNormalreading_yesterday());


        // Empty readings count as 0 before subtracting; e.g. today empty and yesterday 120 gives
        // -120, which the check below clamps to 0.
        double r_unit = Float.parseFloat(values.get(position).getRoreading_today().equalsIgnoreCase("") ?"0":values.get(position).getRoreading_today()) - Float.parseFloat(values.get(position).getRoreading_yesterday().equalsIgnoreCase("") ?"0":values.get(position).getRoreading_yesterday());
        double n_unit =  Float.parseFloat(values.get(position).getNormalreading_today().equalsIgnoreCase("") ?"0":values.get(position).getNormalreading_today()) -  Float.parseFloat(values.get(position).getNormalreading_yesterday().equalsIgnoreCase("") ?"0":values.get(position).getNormalreading_yesterday());
        Log.i("ndddhdh",String.valueOf(r_unit));
        Log.i("ndddhdh",String.valueOf(n_unit));

        if (r_unit<0){
            r_unit =0;
        }

        if (n_unit<0){
            n_unit =0;
        }


        // Each field follows its own flag, so the RO and normal readings can be locked separately.
        if (values.get(position).isEditable()){
            holder.Rounit.setEnabled(true);
        }else {
            holder.Rounit.setEnabled(false);
        }

        if (values.get(position).isNormalEditable()){
            holder.Normalunit.setEnabled(true);
        }else {
            holder.Normalunit.setEnabled(false);
        }

        // round to two decimals
        r_unit = (Math.round(r_unit*100));
        r_unit= (r_unit/100);

        // Same rounding for the normal units: 7.456 becomes 745.6, rounds to 746, then 7.46.
        n_unit = (Math.round(n_unit*100));
        n_unit = (n_unit/100);


        // String.valueOf on a double keeps a decimal part, so 30 displays as 30.0.
        holder.Ro_unit_today.setText(String.valueOf(r_unit));
        holder.Normal_unit_today.setText(String.valueOf(n_unit));







        // A new watcher is built on every bind and stored in the holder so the next bind can
        // detach it; it captures this bind's position.
        holder.roWatcher = new TextWatcher() {
            public void afterTextChanged(android.text.Editable s) {
                double rt;

                try {

                    // An empty or "0" entry stores "0" in the item and shows 0 units without
                    // parsing, so clearing the field resets today's reading.
                    if (holder.Rounit.getText().toString().equals("")||
                            holder.Rounit.getText().toString().equals("0")||
                            holder.Rolast_day_value.getText().toString().equals("0")
                    ){

                        values.get(position).setRoreading_today("0");
                        holder.Ro_unit_today.setText("0");

                    }else{
                        // The text is stored only after it parses, so an unparsable entry such as
                        // "." never reaches the model. An empty yesterday reading counts as 0.
                        // For example, typed 150.5 with yesterday 120 gives 30.5. The row and
                        // the dialog both show 30.5.
                        rt = Float.parseFloat(holder.Rounit.getText().toString())
                        -Float.parseFloat(values.get(position).getRoreading_yesterday().equalsIgnoreCase("") ?"0":values.get(position).getRoreading_yesterday());
                        values.get(position).setRoreading_today((holder.Rounit.getText().toString()));

                        // A reading typed below yesterday's shows 0 units here; the field itself
                        // is reset only when focus leaves it.
                        if (rt<0){
                            rt =0;
                        }
                        rt = (Math.round(rt*100));
                        rt= (rt/100);
                        holder.Ro_unit_today.setText(String.valueOf(rt));

                        // Only consumption from 20 to 100 inclusive asks for confirmation; 19.99
                        // or 100.01 pass without a dialog.
                        if (rt>=20f&&rt<=100f){
                            confirmSubmit(holder.Rounit.getContext(),holder.Rounit,"Are you sure <b>"+holder.countername.getText()+"</b> has consumed <b>"+String.valueOf(rt)+"</b> Units ?");

                        }

                    }




                }catch (NumberFormatException e){
                    // A parse failure is thrown before the store, so the item keeps its previous
                    // reading and the units text is left as it was.
                    e.getMessage();
                }

            }

            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,int count)
            {
            }
        };
        // Attached after the setText calls above, so filling the field from the model does not
        // trigger a write-back.
        holder.Rounit.addTextChangedListener(holder.roWatcher);

        // setOnFocusChangeListener replaces any earlier listener, so unlike the watchers this one
        // needs no removal.
        holder.Rounit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {

                        // On leaving the field, a reading below yesterday's shows an error and
                        // sets the text to 0, which fires the watcher and stores "0"; e.g. 110
                        // against 120 becomes 0.
                        if ((Float.parseFloat(holder.Rounit.getText().toString()) )  <
                                (Float.parseFloat(values.get(position).getRoreading_yesterday().equalsIgnoreCase("") ?"0":values.get(position).getRoreading_yesterday()))
                        ){
                            holder.Rounit.setError("Reading Should be greater than yesterday's reading");
                            holder.Rounit.setText("0");
                        }

                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }catch (NumberFormatException e){
                    // Text that does not parse, including an empty field, is replaced by 0 in the
                    // same way.
                    holder.Rounit.setText("0");
                }
            }
        });


        // Mirrors the RO watcher for the normal reading, with the same store-after-parse order and
        // the same 20 to 100 confirmation range.
        holder.normalWatcher = new TextWatcher() {
            public void afterTextChanged(android.text.Editable s) {
                double rt;

                try {

                    if (holder.Normalunit.getText().toString().equals("") ||
                            holder.Normalunit.getText().toString().equals("0") ||
                            holder.Normallast_day_value.getText().toString().equals("0")
                            ) {

                        values.get(position).setNormalreading_today("0");
                        holder.Normal_unit_today.setText("0");

                    } else {
                        rt = Float.parseFloat(holder.Normalunit.getText().toString())
                                - Float.parseFloat(values.get(position).getNormalreading_yesterday().equalsIgnoreCase("") ?"0":values.get(position).getNormalreading_yesterday());
                        values.get(position).setNormalreading_today((holder.Normalunit.getText().toString()));


                        if (rt<0){
                            rt =0;
                        }

                        rt = (Math.round(rt*100));
                        rt= (rt/100);
                        holder.Normal_unit_today.setText(String.valueOf(rt));

                        if (rt >= 20 && rt <= 100) {
                            confirmSubmit(holder.Normalunit.getContext(), holder.Normalunit, "Are you sure <b>" + holder.countername.getText() + "</b> has consumed <b>" + String.valueOf(rt) + "</b> Units ?");
                        }

                    }


                } catch (NumberFormatException e) {
                    e.getMessage();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        holder.Normalunit.addTextChangedListener(holder.normalWatcher);


        // Same focus rule as the RO field, applied to the normal reading.
        holder.Normalunit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {

                        if ((Float.parseFloat(holder.Normalunit.getText().toString()) )  <
                                (Float.parseFloat(values.get(position).getNormalreading_yesterday().equalsIgnoreCase("") ?"0":values.get(position).getNormalreading_yesterday()))
                                ){
                            holder.Normalunit.setError("Reading Should be greater than yesterday's reading");
                            holder.Normalunit.setText("0");
                        }

                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }catch (NumberFormatException e){
                    holder.Normalunit.setText("0");
                }
            }
        });



        // Only a yesterday reading stored as exactly "0" turns its label red, because the test is
        // a string match; "0.0" or an empty reading stays black.
        if (values.get(position).getRoreading_yesterday().equals("0")){
            holder.Rolast_day_value.setTextColor(Color.RED);
        }else {
            holder.Rolast_day_value.setTextColor(Color.BLACK);
        }

        if (values.get(position).getNormalreading_yesterday().equals("0")){
            holder.Normallast_day_value.setTextColor(Color.RED);
        }else {
            holder.Normallast_day_value.setTextColor(Color.BLACK);
        }

    }

    /**
     * Info dialog with a single button labelled Cancel that clears the given field and closes;
     * touching outside does not dismiss it.
     */
    private void  canclesubmit(Context context,TextView editText, String message){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common_3);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) dialog.findViewById(R.id.message);
        textView.setText(Html.fromHtml(message));

        TextView header_text = (TextView) dialog.findViewById(R.id.header_text);
        header_text.setText("Info");

        Button yes = (Button) dialog.findViewById(R.id.filter_ok);

        yes.setText("Cancel");


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editText.setText("");
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * The message is parsed as HTML so the <b> tags built by the watchers render bold; tapping
     * outside cannot close it, so the user must answer.
     */
    private void  confirmSubmit(Context context,TextView editText, String message){
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.poup_confirm_common);
                dialog.setCanceledOnTouchOutside(false);
                TextView textView = (TextView) dialog.findViewById(R.id.message);
                textView.setText(Html.fromHtml(message));

                TextView header_text = (TextView) dialog.findViewById(R.id.header_text);
                header_text.setText("Confirm");

                Button yes = (Button) dialog.findViewById(R.id.filter_ok);
                Button no = (Button) dialog.findViewById(R.id.filter_cancel);
                yes.setText("YES");
                no.setText("NO");


                // YES only closes the dialog and keeps the entered reading.
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                   dialog.dismiss();
                    }
                });

                // declining clears the entered reading
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text fires the field's watcher, which stores "0" as today's
                        // reading and shows 0 units.
                        editText.setText("");
                        dialog.dismiss();
                    }
                });
                dialog.show();

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Caches the row's views together with the two watchers attached at the last bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Ro_unit_today,Normal_unit_today;

        public TextView Rounit,Normalunit;
        /**
         * Null until the first bind; kept so onBindViewHolder can detach them before the holder is
         * reused.
         */
        TextWatcher roWatcher, normalWatcher;

        public TextView counter_id,countername,Rolast_day_value,Normallast_day_value;

        LinearLayout main_block;

        public ViewHolder(View v) {
            super(v);
            counter_id = (TextView) v.findViewById(R.id.counter_id);
            countername = (TextView) v.findViewById(R.id.countername);
            Rounit = (TextView) v.findViewById(R.id.Rounit);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
            Ro_unit_today = (TextView) v.findViewById(R.id.Ro_unit_today);
            Rolast_day_value = (TextView) v.findViewById(R.id.Rolast_day_value);
            Normal_unit_today = (TextView) v.findViewById(R.id.Normal_unit_today);
            Normallast_day_value = (TextView) v.findViewById(R.id.Normallast_day_value);
            Normalunit = (TextView) v.findViewById(R.id.Normalunit);
        }
    }



    /**
     * Sorted by threshold so floorEntry can find the largest unit not above a value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    // Shortens a number with a metric suffix, e.g. 1500 -> "1.5k"
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // value is at least 1000 here, so a floor entry is always found.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one digit after the point: 1500 / 100 = 15 and
        // 123456 / 100 = 1234.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the scaled value is below 100 and its last digit is
        // non-zero: 15 gives 1.5k, 20 gives 2k, and 1234 gives 123k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
