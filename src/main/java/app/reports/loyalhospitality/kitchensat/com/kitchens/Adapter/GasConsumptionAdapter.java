/*
 * Lists counters in a RecyclerView where each row shows yesterday's and today's reading and the
 * units used, and lets the user type today's reading when the model allows editing. Each bind
 * computes usage as today minus yesterday, clamped at zero and rounded to two decimals. It then
 * attaches a text watcher that writes the typed reading back into the GasConsumption model and
 * recomputes usage. Typed usage from 20 to 100 units opens a yes/no confirm dialog, and usage
 * above 100 opens an info dialog whose only button clears the field; clearing runs the watcher
 * again, which stores "0". A focus listener resets readings below yesterday's.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GasConsumption;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class GasConsumptionAdapter extends RecyclerView.Adapter<GasConsumptionAdapter.ViewHolder> {
    private List<GasConsumption> values;
    EventListener listener;

    public List<GasConsumption> getValues() {
        return values;
    }

    public void add(int position, GasConsumption item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView counter_id, countername, unit_today, unit, last_day_value;

        LinearLayout main_block;
        /**
         * Holds the watcher attached by the last bind so the next bind on this recycled holder can
         * detach it first.
         */
        TextWatcher watcher;

        public ViewHolder(View view) {
            super(view);
            counter_id = (TextView) view.findViewById(R.id.counter_id);
            countername = (TextView) view.findViewById(R.id.countername);
            unit = (TextView) view.findViewById(R.id.unit);
            main_block = (LinearLayout) view.findViewById(R.id.main_block);
            unit_today = (TextView) view.findViewById(R.id.unit_today);
            last_day_value = (TextView) view.findViewById(R.id.last_day_value);

        }
    }

    public GasConsumptionAdapter(List<GasConsumption> myDataset) {
        values = myDataset;
    }

    @Override
    public GasConsumptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_gasconsumption, parent, false);

        ViewHolder vh = new ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(final GasConsumptionAdapter.ViewHolder holder, final int position) {
        holder.counter_id.setText(values.get(position).getCounter_no());
        // The literal text "null" marks a counter without a name and is shown as Not Assigned.
        holder.countername.setText((values.get(position).getCounter_name().equals("null") ? "Not Assigned" : values.get(position).getCounter_name()));
        // Detaching before setText keeps the previous row's watcher from firing on this
        // programmatic change and writing the new row's reading into the old row's model entry.
        if (holder.watcher != null) {
            holder.unit.removeTextChangedListener(holder.watcher);
        }
        holder.unit.setText(values.get(position).getReading_today());
        holder.last_day_value.setText(values.get(position).getReading_yesterday());
        // Example: today 150.5 and yesterday 120.25 give 30.25, while a today reading below
        // yesterday's gives a negative result that is clamped to 0. Both readings must parse as
        // floats, or parseFloat throws here.
        double counter_value = Float.parseFloat(values.get(position).getReading_today()) - Float.parseFloat(values.get(position).getReading_yesterday());
        if (counter_value < 0) {
            counter_value = 0;
        }
        if (values.get(position).isEditable()) {
            holder.unit.setEnabled(true);
        } else {
            holder.unit.setEnabled(false);
        }
        // Multiplying by 100, rounding and dividing by 100 keeps two decimals: 30.256 becomes
        // 3026, then 30.26.
        holder.unit_today.setText(String.valueOf((double) Math.round(counter_value * 100) / 100));

        // The watcher captures this bind's holder and position, so its writes go to the model
        // entry bound here.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a literal 0 resets both the stored reading and the usage to 0
                // without any dialog; this is also the branch that runs after a dialog empties the
                // field.
                if (holder.unit.getText().toString().equals("") || holder.unit.getText().toString().equals("0")) {
                    values.get(position).setReading_today("0");
                    holder.unit_today.setText("0");
                } else {
                    double counter_value_afte;
                    // Partial input such as "." or "-" fails to parse; returning early leaves the
                    // model holding the last reading that parsed.
                    try {
                        counter_value_afte = Float.parseFloat(holder.unit.getText().toString()) - Float.parseFloat(values.get(position).getReading_yesterday());
                    } catch (NumberFormatException nfe) {
                        return;
                    }
                    // The raw text, not the parsed number, is stored, so the model keeps exactly
                    // what was typed.
                    values.get(position).setReading_today(holder.unit.getText().toString());
                    if (counter_value_afte < 0) {
                        counter_value_afte = 0;
                    }

                    Double unit_today_counter = ((double) Math.round(counter_value_afte * 100) / 100);
                    holder.unit_today.setText(String.valueOf(unit_today_counter));

                    // Usage of 20 to 100 units inclusive asks for confirmation; for example,
                    // yesterday 100 and typed 150 gives 50 and opens the dialog.
                    if (unit_today_counter >=(double) 20 && unit_today_counter<=(double) 100) {

                        confirmSubmit(holder.unit.getContext(), holder.unit, "Are you sure <b>" + holder.countername.getText() + "</b> has consumed <b>" + String.valueOf(unit_today_counter) + "</b> Units ?");
                    }
                    // Anything above 100 opens the info dialog, whose button empties the field.
                    if(unit_today_counter>(double) 100 && unit_today_counter>(double) 20){
                        canclesubmit(holder.unit.getContext(), holder.unit, "You are can't add greater than <b>100 </b>Units.");
                    }
                }
            }
        };
        holder.unit.addTextChangedListener(holder.watcher);
        // A view holds one focus listener, so this replaces the one set by any earlier bind.
        holder.unit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                try {
                    // Checked only when focus leaves, so intermediate values can be typed freely.
                    // A reading below yesterday's, or text that fails to parse such as an empty
                    // field, is replaced with 0, which the watcher then stores.
                    if (!focus) {
                        if (Float.parseFloat(holder.unit.getText().toString()) < Float.parseFloat(values.get(position).getReading_yesterday())) {
                            holder.unit.setError("Reading Should be greater than yesterday's reading");
                            holder.unit.setText("0");
                        }
                    }
                } catch (IndexOutOfBoundsException iobe) {
                    iobe.printStackTrace();
                } catch (NumberFormatException nfe) {
                    holder.unit.setText("0");
                }
            }
        });
        // A yesterday reading of exactly "0" is shown in red; both branches set the colour because
        // holders are reused.
        if (values.get(position).getReading_yesterday().equals("0")) {
            holder.last_day_value.setTextColor(Color.RED);
        } else {
            holder.last_day_value.setTextColor(Color.BLACK);
        }
    }

    /**
     * Single-button info dialog. Touching outside does not close it, so the user must press
     * Cancel, which empties the field and sends the watcher into its reset branch.
     */
    private void canclesubmit(Context context, TextView unit, String s) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common_3);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.message)).setText(Html.fromHtml(s));
        ((TextView) dialog.findViewById(R.id.header_text)).setText("Info");
        Button alert_ok = (Button) dialog.findViewById(R.id.filter_ok);
        alert_ok.setText("Cancel");
        alert_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                unit.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two-button confirm: YES only closes the dialog and keeps the typed value, which the watcher
     * has already stored; NO empties the field, so the watcher stores 0.
     */
    private void confirmSubmit(Context context, TextView unit, String s) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.message)).setText(Html.fromHtml(s));
        ((TextView) dialog.findViewById(R.id.header_text)).setText("Confirm");
        Button alert_ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button alert_no = (Button) dialog.findViewById(R.id.filter_cancel);
        alert_ok.setText("YES");
        alert_no.setText("NO");
        alert_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alert_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                unit.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }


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
     * Worked example: 2500000 floors to the 1_000_000 key, truncated is 25, so the result is 2.5M;
     * 120000000 gives 1200, so 120M. Long.MIN_VALUE is formatted as MIN_VALUE + 1 so the negation
     * stays in range.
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
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Callback type that takes a row position; the listener field is declared with this type.
     */
    public interface EventListener {
        void onEvent(int position);
    }
}
