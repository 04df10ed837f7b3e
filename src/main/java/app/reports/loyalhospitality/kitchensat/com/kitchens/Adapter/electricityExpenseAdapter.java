/*
 * Shows GasExpense rows whose number formatting depends on getCounter. For "xxxc" and "hubwise",
 * amount and reading are rounded to whole numbers; for "datewise", to two decimals. Rows alternate
 * grey and white. Tapping an "xxxc" or "hubwise" row calls into the hosting
 * ActivityElectricityExpence to load the next level, so the adapter's context must be that
 * activity. getDetails posts a Volley request for one date and fills a container with per-outlet
 * rows, reading the conversion rate and the checked hub radio button from the same activity.
 * format abbreviates a long with a metric suffix.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityElectricityExpence;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GasExpense;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class electricityExpenseAdapter extends RecyclerView.Adapter<electricityExpenseAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference. add, remove and getValues all work on this same
     * object.
     */
    private List<GasExpense> values;


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView amount;
        public TextView unit;
        public TextView brand;
        public TextView slno;
        public TextView cons_kg;
        /**
         * lay_main carries both the striped background and the tap listener.
         */
        LinearLayout lay_main,child_content;


        public ViewHolder(View v) {
            super(v);
            slno = v.findViewById(R.id.slno);
            amount = (TextView) v.findViewById(R.id.amount);
            unit = (TextView) v.findViewById(R.id.unit);
            brand = (TextView) v.findViewById(R.id.brand);
            cons_kg = (TextView) v.findViewById(R.id.cons_kg);
            lay_main= (LinearLayout)v.findViewById(R.id.lay_main);
            child_content=(LinearLayout)v.findViewById(R.id.child_content);

        }
    }

    public List<GasExpense> getValues() {
        return values;
    }

    /**
     * position must be from 0 to size inclusive, or List.add throws before notifying.
     */
    public void add(int position, GasExpense item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be below size.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public electricityExpenseAdapter(List<GasExpense> myDataset) {
        values = myDataset;
    }

    @Override
    public electricityExpenseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_gas_expense, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Serial numbers are one-based, so position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        // getCounter must not be null, or equals throws NullPointerException. This comparison is
        // case-sensitive, while the listener check below ignores case.
        if(values.get(position).getCounter().equals("xxxc")) {
            // Amount and reading must be numeric strings, or parseDouble throws. Math.round yields
            // a long, so "1234.56" shows as "1235".
            holder.amount.setText(String.valueOf(Math.round(Double.parseDouble(values.get(position).getAmount()))));
            holder.unit.setText(String.valueOf(Math.round(Double.parseDouble(values.get(position).getReading()))));
            holder.brand.setText(values.get(position).getBrand());
            holder.cons_kg.setText(values.get(position).getCons_kg());
            holder.cons_kg.setVisibility(View.GONE);
        }else if(values.get(position).getCounter().equals("hubwise")){
            holder.amount.setText(String.valueOf(Math.round(Double.parseDouble(values.get(position).getAmount()))));
            holder.unit.setText(String.valueOf(Math.round(Double.parseDouble(values.get(position).getReading()))));
            holder.brand.setText(values.get(position).getBrand());
            holder.cons_kg.setText(values.get(position).getCons_kg());
            holder.cons_kg.setVisibility(View.GONE);
        }else if(values.get(position).getCounter().equals("datewise")){
            holder.slno.setText(String.valueOf(position + 1));
            // Two-decimal rounding by scaling. For "12.347": ×100 gives 1234.7, Math.round gives
            // 1235, and /100 gives 12.35. A whole value shows with ".0", for example "12.0".
            double round_amount=Math.round(Double.parseDouble(values.get(position).getAmount()) * 100);
            round_amount=round_amount/100;
            double round_reading=Math.round(Double.parseDouble(values.get(position).getReading()) * 100);
            round_reading=round_reading/100;
            holder.amount.setText(String.valueOf(round_amount));
            holder.unit.setText(String.valueOf(round_reading));
            holder.brand.setText(values.get(position).getBrand());
            holder.cons_kg.setText(values.get(position).getCons_kg());
            holder.cons_kg.setVisibility(View.GONE);
        }
        // Odd positions get light grey and even ones white, giving alternating stripes.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Only these two counters get a listener, matched case-insensitively. Datewise rows are
        // the last level and stay inert.
        if(values.get(position).getCounter().equalsIgnoreCase("xxxc")||values.get(position).getCounter().equalsIgnoreCase("hubwise")) {
            holder.lay_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position here is the one captured when the row was bound. "xxxc" loads level
                    // 3 from the row's brand ids and labels it with the brand. The other branch
                    // sets the hub label, then loads the date-wise list, passing cons_kg as the
                    // second argument.
                    if (values.get(position).getCounter().equals("xxxc")) {
                        ((ActivityElectricityExpence) holder.lay_main.getContext()).loadListLevel3(values.get(position).getBrand_ids());
                        ((ActivityElectricityExpence) holder.lay_main.getContext()).brand_name.setText(values.get(position).getBrand());
                    } else {
                        Context context = holder.lay_main.getContext();
                        ((ActivityElectricityExpence) holder.lay_main.getContext()).hub_name.setText(values.get(position).getBrand());
                        ((ActivityElectricityExpence) holder.lay_main.getContext()).loadListLeveldatewise(values.get(position).getBrand_ids(), values.get(position).getCons_kg());

                    }
                }
            });
        }

    }
    /**
     * Posts a detail request for one brand on a single date. The response rows replace LLHub's
     * children, with the shared progress_main shown until the request finishes or fails.
     */
    private void getDetails(String date, Context context, final String brand, final LinearLayout LLHub) {

        ((ActivityElectricityExpence)context).progress_main.setVisibility(View.VISIBLE);

        String url = Global.electricity_expense_detail_otl;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw response body for inspection.
                        Log.i("rededffvgedf", response.toString());

                        try {
                            // The body must be a JSON array. Otherwise JSONException is caught,
                            // the stack trace printed, and the progress bar still hidden by the
                            // line after the catch.
                            JSONArray jsonArray = new JSONArray(response);
                            // Cleared only after parsing succeeds, so a malformed body leaves the
                            // previous rows in place.
                            LLHub.removeAllViews();

                            // The conversion rate comes from the activity's text field and must
                            // parse as a float. That parse failure is not a JSONException, so the
                            // catch below does not cover it.
                            float conversion_rate = Float.parseFloat(((ActivityElectricityExpence)context).conversion_rate.getText().toString()) ;

                            for (int pos = 0; pos < jsonArray.length(); pos++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(pos);


                                View item_view = LayoutInflater.from(context).
                                        inflate(R.layout.row_layout_electric_expense_hubwise, LLHub, false);

                                TextView brand =  item_view.findViewById(R.id.brand);
                                TextView unit = item_view.findViewById(R.id.unit);
                                TextView amount =  item_view.findViewById(R.id.amount);
                                TextView cons_kg =  item_view.findViewById(R.id.kg_value);
                                brand.setText(jsonObject.getString("outlet_name"));

                                // Consumption is rounded to a whole number but kept as a double,
                                // so 10.4 shows as "10.0".
                                double round_cons_kg=Math.round(Double.parseDouble(jsonObject.getString("consumption")));

                                unit.setText(String.valueOf(round_cons_kg));
                                // Amount uses the unrounded consumption. Consumption "10.4" at
                                // cost "7.5" gives 78.0 after rounding, shown as "78.0".
                                amount.setText(String.valueOf((double) Math.round(Double.parseDouble(jsonObject.getString("consumption")) * Double.parseDouble(jsonObject.getString("cost")))));

                                // The kg value uses the rounded consumption. For example, 10.0 ×
                                // 0.5 = 5.0, which is then passed to UtilsMath.round with 2
                                // places.
                                double kg_value=(round_cons_kg*conversion_rate);

                                cons_kg.setText(String.valueOf(UtilsMath.round(kg_value,2)));
                                LLHub.addView(item_view);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((ActivityElectricityExpence)context).progress_main.setVisibility(View.GONE);


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On any Volley error, this shows a toast and hides the progress bar, leaving
                // LLHub unchanged.
                Toast.makeText(context, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                ((ActivityElectricityExpence)context).progress_main.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // A hub radio button must be checked, and its tag must be set. The tag's text is
                // sent as the outlet.
                int selectedId = ((ActivityElectricityExpence)context).list_grp_hub.getCheckedRadioButtonId();

                RadioButton radioButton = (RadioButton) ((ActivityElectricityExpence)context).findViewById(selectedId);
                params.put("outlet", radioButton.getTag().toString());
                params.put("brand", brand);
                // from and to are the same date, so the request covers one day.
                params.put("from", date);
                params.put("to", date);
                Log.i("rfgvbb", params.toString());

                return params;
            }
        };

        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Maps each power-of-thousand threshold to its suffix. floorEntry picks the largest threshold
     * not above the value.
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
     * Truncates rather than rounds. 1500: divideBy 1000, 1500/100 = 15, and 1.5 ≠ 1 gives "1.5k".
     * 1999 gives "1.9k". 2000 gives 20, and 2.0 = 2 gives "2k". 12000 gives 120, which is at least
     * 100, so "12k". Values below 1000 print unchanged, and negatives get a leading "-".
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
}
