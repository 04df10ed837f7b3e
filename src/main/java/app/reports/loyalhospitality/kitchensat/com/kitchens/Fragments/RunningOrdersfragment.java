/*
 * Loads today's running orders once, when the view is created. onCreateView reads the kitchens and
 * outlets values from the userinfo prefs and formats today's date, and loadData posts all three.
 * handleresponse then turns the JSON array into one BrandwiseRunningOrder per brand and gives them
 * to a new RunningOrderAdapter on the RecyclerView. Only onCreateView starts a load, so fetching
 * again needs a new instance of the fragment.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.RunningOrderAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandwiseRunningOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.RunningOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's running orders of the till (Global.sales_count), one row per brand with its order
 * count and value; a row's count or value opens ActivityRunningOrderDetalis with that brand's
 * orders.
 */
public class RunningOrdersfragment extends Fragment {
    RelativeLayout pb;
    RecyclerView rcl;
    RunningOrderAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_running_orders, container, false);
        pb = (RelativeLayout) parent.findViewById(R.id.pb);
        rcl = (RecyclerView) parent.findViewById(R.id.rcl);
        rcl.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both prefs default to an empty string, and are then sent empty.
        String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
        String outlets = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
        // The date uses the device's default time zone, with a four-digit year and two-digit month
        // and day.
        loadData(kitchens, outlets, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return parent;
    }

    /**
     * The parameters are final because the anonymous request reads them later, in getParams, when
     * Volley builds the form body.
     */
    private void loadData(final String outlet_ids, final String kitchen, final String date) {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.sales_count, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("running_orders", response);
                pb.setVisibility(View.GONE);
                handleresponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // The fragment may be detached by the time an error comes back, so the toast is
                // shown only while it still has an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("outlet_ids", outlet_ids);
                params.put("kitchen_id", kitchen);
                params.put("date", date);
                return params;
            }
        };
        // 50 * 10000 is 500000 ms, a 500-second timeout per attempt, with Volley's default retry
        // count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /** Groups the orders by brand, in the order the brands first appear. */
    private void handleresponse(String response) {
        // A LinkedHashMap keeps brands in first-seen order: orders for brands A, B, A give row A,
        // holding two orders, and then row B.
        Map<String, List<RunningOrder>> byBrand = new LinkedHashMap<>();
        try {
            JSONArray jArray = new JSONArray(response);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jo = jArray.getJSONObject(i);
                // Each field is read with getString or getDouble, so a missing key or a
                // non-numeric gross_total throws and ends parsing at that order.
                RunningOrder order = new RunningOrder(jo.getString("hdoid"), jo.getString("external_order_id"),
                        jo.getString("aggregator"), jo.getString("status"), jo.getString("brand_name"),
                        jo.getString("outlet_name"), jo.getDouble("gross_total"));
                if (!byBrand.containsKey(order.getBrandName())) {
                    byBrand.put(order.getBrandName(), new ArrayList<RunningOrder>());
                }
                byBrand.get(order.getBrandName()).add(order);
            }
        } catch (JSONException e) {
            // Orders grouped before the error are still shown, since the summary step below runs
            // either way.
            e.printStackTrace();
        }
        List<BrandwiseRunningOrder> brands = new ArrayList<>();
        for (Map.Entry<String, List<RunningOrder>> brand : byBrand.entrySet()) {
            // A row's value is the plain sum of its orders' gross_total: orders of 120.5 and 80
            // give 200.5, with a count of 2.
            double total = 0;
            for (RunningOrder order : brand.getValue()) {
                total += order.getOrderValue();
            }
            brands.add(new BrandwiseRunningOrder(brand.getKey(), brand.getValue().size(), total, brand.getValue()));
        }
        // A new adapter is built for each response, so an empty or unreadable array gives an empty
        // list rather than keeping any earlier rows.
        mAdapter = new RunningOrderAdapter(brands, this);
        rcl.setAdapter(mAdapter);
    }
}
