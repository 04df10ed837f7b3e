/*
 * Lists water expense rows, each showing total price, unit price, total consumption, type and
 * brand, with alternate rows shaded. Tapping a row asks the hosting ActivityWaterExpence to load a
 * deeper level. A brandwise row loads level 2 by id and type and sets the brand header, while a
 * hubwise row also passes the unit price to level 3 and sets the outlet header. The row context is
 * assumed to be that activity and is cast to it. getDetails posts the date range, brand, type and
 * selected kitchen through the shared Volley queue and fills a given layout with one row per
 * outlet, showing the activity's progress view while the request runs.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityWaterExpence;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WaterConsumption;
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

public class WaterExpenseAdapter extends RecyclerView.Adapter<WaterExpenseAdapter.ViewHolder> {



    /**
     * The caller's list itself; add and remove change it in place.
     */
    private List<WaterConsumption> values;

    public List<WaterConsumption> getValues() {
        return values;
    }


    /**
     * Inserts into the shared list and notifies RecyclerView of that single insertion; position
     * must lie in 0..size.
     */
    public void add(int position, WaterConsumption item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public WaterExpenseAdapter(List<WaterConsumption> myDataset) {
        values = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public WaterExpenseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_water_expense, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each field shows the model's string exactly as stored, with no number formatting; type
        // gets a leading space.
        holder.total_price.setText(values.get(position).getTotal_price());
        holder.unit_kl.setText(values.get(position).getUnit_price());
        holder.total_consuption.setText(values.get(position).getTotal_consumption());
        holder.type.setText(" "+values.get(position).getType());

        holder.brand.setText(values.get(position).getBrand());

        // Odd positions are grey and even ones white (0 white, 1 grey), set on every bind because
        // holders are reused.
        if (position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // drill down to the next level depending on how the row is grouped
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is reread at click time because the bound one can be stale after
                // add or remove; NO_POSITION means the row is gone or not laid out yet, so the
                // click is ignored.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                // Compared ignoring case; any datawise value other than brandwise or hubwise does
                // nothing.
                if (values.get(position).getDatawise().equalsIgnoreCase("brandwise")){

                    ((ActivityWaterExpence)holder.lay_main.getContext()).loadlevel2(values.get(position).getId(),values.get(position).getType());
                    ((ActivityWaterExpence)holder.lay_main.getContext()).brand_name.setText(values.get(position).getBrand());

                }else if (values.get(position).getDatawise().equalsIgnoreCase("hubwise")){

                    ((ActivityWaterExpence)holder.lay_main.getContext()).loadlevel3(values.get(position).getId(),values.get(position).getUnit_price(),values.get(position).getType());
                    ((ActivityWaterExpence)holder.lay_main.getContext()).outlet_name.setText(values.get(position).getBrand());
                }

            }
        });

    }

    /**
     * Shows the progress view, queues a POST and returns at once; the layout is filled later in
     * the response callback.
     */
    private void getDetails(final String fdate, final String tdate, final Context context, final String brand, final String type, final LinearLayout view){
        ((ActivityWaterExpence)context).progress_main.setVisibility(View.VISIBLE);
        String url = Global.water_expense_detail_ot;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("redfvgedf",response.toString());

                try {
                    JSONArray jsonArray = new JSONArray(response.toString());

                    final LinearLayout contentlay = view;

                    // Clear the target first so that repeated calls replace the detail rows
                    // instead of appending to them.
                    contentlay.removeAllViews();

                    for (int i =0;i<jsonArray.length();i++){

                        JSONObject object = jsonArray.getJSONObject(i);

                        // Inflated without attaching and added explicitly below; this local name
                        // shadows the parameter, which is kept as contentlay.
                        final View view = LayoutInflater.from(context)
                                .inflate(R.layout.row_layout_water_expense_detail, contentlay, false);


                        TextView brand = (TextView) view.findViewById(R.id.brand);
                        TextView total_consuption = (TextView) view.findViewById(R.id.total_consuption);
                        TextView  total_price= (TextView) view.findViewById(R.id.total_price);

                        brand.setText(object.getString("outlet"));
                        // Worked example for the price below: cost 45 and consumption 2000 give 45
                        // / 1000 * 2000 = 90 before UtilsMath.round.
                        total_consuption.setText(object.getString("consumption"));


                        // cost is per 1000 units
                        total_price.setText(String.valueOf( UtilsMath.round(Float.parseFloat(object.getString("cost"))/1000*Float.parseFloat(object.getString("consumption")),2)));


                        contentlay.addView(view);

                    }

                } catch (JSONException e) {
                    // After a JSONException, any rows already added stay, and the progress view is
                    // still hidden below.
                    e.printStackTrace();
                }
                ((ActivityWaterExpence)context).progress_main.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the user gets a toast and the layout keeps its old
                // content, since it is cleared only on success.
                Toast.makeText(context, "Unable to connect to server..", Toast.LENGTH_LONG).show();

                ((ActivityWaterExpence)context).progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the request body, so the kitchen is read from
                // the radio group at send time, not when getDetails was called.
                Map<String, String> params = new HashMap<>();

                // A button must be checked, because its tag supplies kitchen_id.
                int sid = ((ActivityWaterExpence)context).list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) ((ActivityWaterExpence)context).findViewById(sid);

                params.put("kitchen_id",radioButton.getTag().toString());
                params.put("brand_id", brand);
                params.put("from_date", fdate);
                params.put("to_date", tdate);
                params.put("type", type);

                Log.i("rfgvb",params.toString());

                return params;
            }
        };

        // Runs on Volley's shared queue; the listeners above are called later on the main thread.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView total_price,unit_kl;

        public TextView total_consuption,type,brand;

       LinearLayout lay_main;

       LinearLayout content_detail;

        public ViewHolder(View v) {
            super(v);
            total_price = (TextView) v.findViewById(R.id.total_price);
            unit_kl = (TextView) v.findViewById(R.id.unit_kl);
            total_consuption = (TextView) v.findViewById(R.id.total_consuption);
            type = (TextView) v.findViewById(R.id.type);
            brand = (TextView) v.findViewById(R.id.brand);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            content_detail = (LinearLayout) v.findViewById(R.id.content_detail);
        }
    }


    /**
     * Same suffix table as the consumption adapter's, sorted so floorEntry picks the largest unit
     * not above a value.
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
        // Negatives format their magnitude with a leading minus, so -2500 gives -2.5k.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // value is at least 1000 here, so a floor entry always exists; e.g. 2500000 finds 1000000
        // and M.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // 2500000 / 100000 = 25, which becomes 2.5M; 40000000 / 100000 = 400, too large for a
        // decimal, so it becomes 40M.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
