/*
 * Binds a list of GasConsumption meter records to editable rows. Each row shows the counter
 * number, the counter name, today's and yesterday's readings, and the consumption, which is today
 * minus yesterday, floored at zero and rounded to two decimals. Edits go back into the shared list
 * through two TextWatchers per holder. Each watcher captures the position it was bound for, so
 * every bind detaches the old watchers before setting any text. A consumption above 100 units
 * opens an info dialog whose button clears the field. A static helper shortens large longs with
 * k/M/G-style suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GasConsumption;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ElectricityConsumptionAdapter extends RecyclerView.Adapter<ElectricityConsumptionAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so edits made through the watchers are visible to whoever
     * passed the list in; add and remove change it in place and notify the adapter so the row
     * animates.
     */
    private List<GasConsumption> values;
    public List<GasConsumption> getValues() {
        return values;
    }
    /**
     * Position must be within 0..size or the list throws before any notify happens.
     */
    public void add(int position, GasConsumption item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public interface EventListener{
        public void onEvent(int position);
    }
    EventListener listener;
    public ElectricityConsumptionAdapter(List<GasConsumption> myDataset) {
        values = myDataset;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ElectricityConsumptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_eleconsumption, parent, false);
        ElectricityConsumptionAdapter.ViewHolder vh = new ElectricityConsumptionAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ElectricityConsumptionAdapter.ViewHolder holder, final int position) {
        // Detaching first matters: setText below would otherwise fire the watchers left from this
        // holder's previous bind, writing this row's text into the model entry of an old position.
        holder.unit.removeTextChangedListener(holder.unitWatcher);
        holder.last_day_value.removeTextChangedListener(holder.lastDayWatcher);
        holder.counter_id.setText(values.get(position).getCounter_no());
        // The literal four-letter string "null" coming from the data is shown as "Not Assigned";
        // other names are shown as they are.
        holder.countername.setText(values.get(position).getCounter_name().equals("null") ? "Not Assigned" : values.get(position).getCounter_name());
        holder.unit.setText(values.get(position).getReading_today());
        holder.last_day_value.setText(values.get(position).getReading_yesterday());
        // A positive yesterday reading locks that field against focus, so only a zero or negative
        // yesterday value can be typed in.
        if (Float.parseFloat(values.get(position).getReading_yesterday())>0){
            holder.last_day_value.setFocusable(false);
        }
        else {
            holder.last_day_value.setFocusable(true);
        }
        // Example: today "125.5" and yesterday "100.25" give 25.25; today "90" and yesterday "100"
        // give -10, which is clamped to 0 below.
        double uniits=Float.parseFloat(values.get(position).getReading_today())-Float.parseFloat(values.get(position).getReading_yesterday());
        if (uniits<0){
            uniits=0;
        }
        if (values.get(position).isEditable()){
            holder.unit.setEnabled(true);
        }else {
            holder.unit.setEnabled(false);
        }
        // Rounds to two decimals by scaling: 25.256 * 100 rounds to 2526, and 2526 / 100 shows as
        // 25.26.
        holder.unit_today.setText(String.valueOf((double) Math.round(uniits * 100) / 100));
        holder.unitWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Only an empty field or exactly "0" takes this branch; "0.0" goes through parsing
                // instead.
                if (holder.unit.getText().toString().equals("") || holder.unit.getText().toString().equals("0")){
                    values.get(position).setReading_today("0");
                    holder.unit_today.setText("0");
                }else {
                    // The model is updated on every keystroke, not only when focus leaves the
                    // field, but only with text that parses.
                    double uniits;
                    try {
                        // Partial input such as "." or "-" fails to parse, and the early return
                        // leaves the model at its last valid reading.
                        uniits=Float.parseFloat(holder.unit.getText().toString())-Float.parseFloat(values.get(position).getReading_yesterday());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The raw text is stored, not the parsed number, so the model keeps exactly
                    // what was typed.
                    values.get(position).setReading_today(holder.unit.getText().toString());
                    if (uniits<0){
                        uniits=0;
                    }
                    double roundedUnits= (double)Math.round(uniits*100)/100;
                    holder.unit_today.setText(String.valueOf(roundedUnits));
                    // Example: yesterday 50 and typed 151 give 101, which opens the dialog; its
                    // button clears the field, and this watcher then takes the empty branch and
                    // stores "0".
                    if (roundedUnits>100){
                        if (roundedUnits>20)
                        canclesubmit(holder.unit.getContext(),holder.unit,"You are can't add greater than <b>" +100 +" </b>Units.");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        holder.unit.addTextChangedListener(holder.unitWatcher);

        // When focus leaves the field, a reading below yesterday's, or text that does not parse,
        // is replaced with "0", which the unit watcher then stores in the model.
        holder.unit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if(!hasFocus) {
                        if (Float.parseFloat(holder.unit.getText().toString())<Float.parseFloat(values.get(position).getReading_yesterday())){
                            holder.unit.setError("Reading Should be greater than yesterday's reading");
                            holder.unit.setText("0");

                        }
                    }
                }catch (IndexOutOfBoundsException ex){
                    ex.printStackTrace();
                } catch (NumberFormatException e){
                    holder.unit.setText("0");
                }

            }
        });
        // A plain string compare, so only an exact "0" turns red; "0.0" stays black.
        if (values.get(position).getReading_yesterday().equals("0")){
            holder.last_day_value.setTextColor(Color.RED);
        }else {
            holder.last_day_value.setTextColor(Color.BLACK);
        }

        // Only stores yesterday's reading, with empty text saved as "0"; the shown consumption is
        // not recomputed until today's field changes or the row is bound again.
        holder.lastDayWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String yesterday = holder.last_day_value.getText().toString();
                values.get(position).setReading_yesterday(yesterday.equals("") ? "0" : yesterday);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        holder.last_day_value.addTextChangedListener(holder.lastDayWatcher);
    }
    /**
     * Info dialog that cannot be closed by touching outside it; its single button, labelled
     * Cancel, clears the given field and dismisses. The message is parsed as HTML so that bold
     * tags render.
     */
    private void canclesubmit(Context context, final TextView con, String msg) {
        final Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common_3);
        dialog.setCanceledOnTouchOutside(false);
        TextView message=(TextView) dialog.findViewById(R.id.message);
        message.setText(Html.fromHtml(msg));
        TextView header=(TextView) dialog.findViewById(R.id.header_text);
        header.setText("Info");
        Button filter_ok=(Button)dialog.findViewById(R.id.filter_ok);
        filter_ok.setText("Cancel");
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                con.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Confirm dialog: YES only dismisses it, while NO also clears the given field.
     */
    private void confirmSubmit(Context context, final TextView con,String msg) {
        final Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView message=(TextView) dialog.findViewById(R.id.message);
        message.setText(Html.fromHtml(msg));
        TextView header=(TextView) dialog.findViewById(R.id.header_text);
        header.setText("Confirm");
        Button filter_ok=(Button)dialog.findViewById(R.id.filter_ok);
        Button filter_cancel=(Button)dialog.findViewById(R.id.filter_cancel);
        filter_ok.setText("YES");
        filter_cancel.setText("NO");
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                con.setText("");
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
     * Keeps the current watcher references so that the next bind of this holder can detach them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView counter_id,countername,unit,unit_today;
        public EditText last_day_value;

        LinearLayout main_block;
        /**
         * Null until the first bind; removing a null watcher from a TextView has no effect.
         */
        TextWatcher unitWatcher, lastDayWatcher;
        public ViewHolder(View itemView) {
            super(itemView);
            counter_id = itemView.findViewById(R.id.counter_id);
            countername = itemView.findViewById(R.id.countername);
            unit = itemView.findViewById(R.id.unit);
            main_block = itemView.findViewById(R.id.main_block);
            unit_today = itemView.findViewById(R.id.unit_today);
            last_day_value = itemView.findViewById(R.id.last_day_value);
        }
    }
    /**
     * Keys are powers of 1000; floorEntry picks the largest key that is not greater than the
     * value.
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

    /**
     * Examples: 1500 gives truncated 15, shown as "1.5k"; 12000 gives 120, shown as "12k"; 1000000
     * gives 10, whose fraction is zero, shown as "1M"; -1500 gives "-1.5k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the leading part is below 10 and its tenths digit is not
        // zero, so 1.0k prints as "1k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
