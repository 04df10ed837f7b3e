/*
 * Fetches one day's order lag-time analysis and lists it vertically, through OutletLagtimeAdapter,
 * as a chart row, an "All" average row and one row per outlet. onCreateView prepares the views and
 * calls loadData with today's date. loadData sends a Volley form POST, and the success callback
 * hands the JSON text to handleResponse. handleResponse refills the shared lagItems list and
 * always installs a new adapter on it. The progress overlay is shown per request and hidden in
 * both callbacks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.annotation.SuppressLint;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OutletLagtimeAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagViewItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutletsOrdersLagtimetimefragment extends Fragment implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * This is a single list instance that is cleared and refilled on each response, so the adapter
     * is always built on this object.
     */
    List<LagViewItem> lagItems;
    private OutletLagtimeAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;

    public OutletsOrdersLagtimetimefragment() {

    }

    @SuppressLint("WrongViewCast")
    @SuppressWarnings("unused")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.lagtime_fragment, container, false);
        initialiseViews(rootView);
        // Formats today's date in the default time zone. The string is both sent to the server and
        // used as every row's title.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date d = new Date();
        String date = simpleDateFormat1.format(d);
        Log.i("rfrfrgg",date);
        loadData("1", date);

        return rootView;
    }


    private void initialiseViews(View rootView) {
        pb = rootView.findViewById(R.id.progress_main);
        lagItems = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.data_list);
        // The default LinearLayoutManager gives a vertical list, and the field keeps a reference
        // to it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    /**
     * The type and date are captured by the callbacks and by getParams, and they are read only
     * when Volley builds the body or receives the response.
     */
    public void loadData(final String type, final String date) {
        pb.setVisibility(View.VISIBLE);
        String url = Global.orders_lag_time_analysis;
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        // The callback runs on the main thread, so handleResponse may update the
                        // RecyclerView.
                        handleResponse(response,type, date);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (error != null) {
                            NetworkResponse networkResponse = error
                                    .networkResponse;
                            // Errors without an HTTP response, such as timeouts, skip the log and
                            // the toast, and leave only the hidden progress overlay.
                            if (networkResponse != null) {
                                @SuppressWarnings("unused")
                                String statusCode = String
                                        .valueOf(error.networkResponse.statusCode);
                                String body = "";
                                if (networkResponse != null) {

                                    try {
                                        body = new String( networkResponse.data,"UTF-8");

                                    } catch (UnsupportedEncodingException e) {
                                    }

                                }
                                Log.i("tedfggswe",body);
                                // This null check guards against the fragment being detached
                                // before the error is delivered.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String oulet_ids=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens","");
                String brand_ids=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets","");
                params.put("outlet_ids",oulet_ids);
                params.put("type", type);
                params.put("date", date);
                params.put("brand_ids", brand_ids);

                Log.d("45552", params.toString());
                return params;
            }
        };
        // One retry is allowed. With a backoff of 1.0, the timeout doubles from 3,000,000 ms to
        // 6,000,000 ms for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * The s_title parameter is the request date, or "Datewise" if it is empty. A missing key in
     * any element throws a JSONException and ends the parse at that element.
     */
    private void handleResponse(String returnvalue, String type, String s_title) {
        lagItems.clear();
        Log.i("redfcvgbb",type);
        String title="";
        if(s_title.equals("")){
            title = "Datewise";
        }else {
            title = s_title;
        }

        try {
            JSONArray jsonArray = new JSONArray(returnvalue);
            JSONArray outletreport = new JSONArray();
            String outletss="";
            double sum_avg_responce = 0, sum_avg_prepration = 0, sum_avg_pickup = 0, sum_avg_delivery = 0, sum_total_time = 0;
            for(int i=0; i< jsonArray.length();i++) {
                JSONObject lagobj = jsonArray.getJSONObject(i);
                 // Builds a comma-joined id list, such as "5,7,", which is trimmed after the loop.
                 outletss=outletss+lagobj.getString("outlet_id")+",";

                sum_avg_responce = sum_avg_responce + lagobj.getDouble("avg_responce_time");
                sum_avg_prepration = sum_avg_prepration + lagobj.getDouble("avg_preperation_time");
                sum_avg_pickup = sum_avg_pickup + lagobj.getDouble("avg_pickup_time");
                sum_avg_delivery = sum_avg_delivery + lagobj.getDouble("avg_delivery_time");
                sum_total_time= sum_total_time + lagobj.getDouble("avg_total_time");

                JSONObject lagrep = new JSONObject();
                lagrep.put("outlet",lagobj.getString("outlet_name"));
                lagrep.put("total_time", String.valueOf(UtilsMath.round(lagobj.getDouble("avg_total_time"),2)));
                outletreport.put(lagrep);

                // Per-outlet rows are appended in server order. The two summary rows are inserted
                // ahead of them only after the loop finishes.
                lagItems.add(new LagViewItem(lagobj.getString("outlet_id"),
                        lagobj.getString("outlet_name"),
                        String.valueOf(UtilsMath.round(lagobj.getDouble("avg_responce_time"),2)),
                        String.valueOf(UtilsMath.round(lagobj.getDouble("avg_preperation_time"),2)),
                        String.valueOf(UtilsMath.round(lagobj.getDouble("avg_pickup_time"),2)),
                        String.valueOf(UtilsMath.round(lagobj.getDouble("avg_delivery_time"),2)),
                        type,String.valueOf(UtilsMath.round(lagobj.getDouble("avg_total_time"),2)), "1", title));

            }
            if(outletss!=null && outletss.length()>0 && outletss.charAt(outletss.length()-1)==','){
                outletss = outletss.substring(0, outletss.length() - 1);
            }
            // This guard keeps the averages from dividing by zero. Unlike the horizontal list, an
            // empty result adds no summary rows, so the adapter gets an empty list.
            if(jsonArray.length() > 0) {
                int outlet_ccount = jsonArray.length();
                // Holds the serialised array of {outlet, total_time} pairs collected in the loop.
                lagItems.add(0, new LagViewItem("", "All outlets total lag time", "", "", "", "", type,"", outletreport.toString(), title));
                // Each stage is averaged as a plain mean over outlets. For example, delivery
                // averages of 3 and 5 give (3+5)/2 = 4.0.
                lagItems.add(1, new LagViewItem(
                        outletss,
                        "All",
                        String.valueOf(UtilsMath.round(sum_avg_responce / outlet_ccount,2)),
                        String.valueOf(UtilsMath.round(sum_avg_prepration / outlet_ccount,2)),
                        String.valueOf(UtilsMath.round(sum_avg_pickup / outlet_ccount,2)),
                        String.valueOf(UtilsMath.round(sum_avg_delivery / outlet_ccount,2)),
                        type,
                        String.valueOf(UtilsMath.round(sum_total_time / outlet_ccount,2)),
                        "1", title));

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("rfrfrf",e.getMessage());
        }
        // The adapter is set even after a parse error, showing whatever rows were read
        mAdapter = new OutletLagtimeAdapter(lagItems, this);
        recyclerView.setAdapter(mAdapter);
    }

}
