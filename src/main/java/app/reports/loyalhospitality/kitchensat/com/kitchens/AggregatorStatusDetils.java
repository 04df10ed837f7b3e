/*
 * Works in two Volley request steps. First, onCreate asks for the outlet list, and each outlet
 * becomes a radio button whose tag holds its outlet_id. Checking the first button fires the
 * group's listener, which posts that outlet_id to ask for the brand statuses. setList then parses
 * the JSON array into AggregatorStatus rows held in input2 and puts a fresh
 * AggregatorStatusAdapter on the list, handing it this activity. The progress overlay is shown
 * only during the status request, and both requests report failure with the same toast.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AggregatorStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The aggregator switches of every brand at one outlet: Zomato, Swiggy, Dunzo and self-pickup,
 * each turned on or off through AggregatorStatusAdapter. The outlet is picked from the outlet
 * buttons at the top.
 */
public class AggregatorStatusDetils extends AppCompatActivity {
    /**
     * This is the progress overlay. It is visible from the start of a status request until its
     * response or error arrives.
     */
    RelativeLayout pb;
    RadioGroup list_grp_hub;
    RecyclerView rcl;
    TextView back;
    /**
     * These are the rows shown. The list is cleared and refilled by every setList, and the same
     * instance is given to each new adapter.
     */
    List<AggregatorStatus> input2;
    private AggregatorStatusAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregator_status_details);
        pb = findViewById(R.id.progress_main);
        list_grp_hub = findViewById(R.id.list_grp_hub);
        rcl = findViewById(R.id.rcl);
        back = findViewById(R.id.back);
        input2 = new ArrayList<>();
        rcl.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is set before loadOutlet so that checking the first outlet, once the
        // buttons exist, already triggers the first load.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is looked up by id rather than taken from checkedId. For a
                // cleared group the id is -1, no view matches, and nothing loads.
                RadioButton selected = findViewById(list_grp_hub.getCheckedRadioButtonId());
                if (selected != null) {
                    // The tag set in loadOutlet carries the outlet_id that is sent to the server.
                    loadData(selected.getTag().toString());
                }
            }
        });
        loadOutlet();
    }

    /**
     * Posts outlet_id as a form field and passes the response body to setList. On error it hides
     * the progress overlay and shows a toast without touching the current list.
     */
    private void loadData(final String outlet_id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/sk_admin/Aggr_tp_api/getBrandAggregatorStatus",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response);
                        pb.setVisibility(View.GONE);
                        setList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("outlet_id", outlet_id);
                return params;
            }
        };
        // The timeout is 500000 ms, a little over eight minutes, with Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void setList(String response) {
        // The list is cleared first so rows from the previously selected outlet do not mix with
        // this outlet's rows.
        input2.clear();
        try {
            // The body must be a JSON array of objects that each carry all ten keys. A missing key
            // or a malformed body stops parsing at that point, and the rows read so far are still
            // shown.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                input2.add(new AggregatorStatus(o.getString("outlet_id"), o.getString("brand_id"), o.getString("brand_name"),
                        o.getString("is_zomato"), o.getString("is_swiggy"), o.getString("is_dunzo"),
                        o.getString("dunzo_store_status"), o.getString("swiggy_brand_status"),
                        o.getString("zomato_brand_status"), o.getString("takeaway_app_status")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is created for each response and set on the list, so the list view rebinds
        // from scratch without needing notify calls.
        mAdapter = new AggregatorStatusAdapter(input2, this);
        rcl.setAdapter(mAdapter);
    }

    /**
     * There is no progress overlay here. On failure the group stays empty and no status request is
     * made.
     */
    private void loadOutlet() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Mobile_Api/Outlet_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                RadioButton btnTag = new RadioButton(getApplicationContext());
                                // A generated unique id lets the RadioGroup track which button is
                                // checked and lets the listener find that button by id.
                                btnTag.setId(View.generateViewId());
                                btnTag.setText(jsonObject.getString("outlet_name"));
                                // The outlet_id is stored in the tag, and the group listener reads
                                // it back.
                                btnTag.setTag(jsonObject.getString("outlet_id"));
                                btnTag.setBackgroundResource(R.drawable.radio2);
                                btnTag.setTextColor(Color.parseColor("#000000"));
                                // Removing the button drawable hides the round indicator, so the
                                // button shows only its text and background.
                                btnTag.setButtonDrawable(null);
                                btnTag.setPadding(10, 5, 10, 5);
                                btnTag.setGravity(Gravity.CENTER);
                                // The width comes from spToPx of 60, and weight 1 makes the
                                // buttons share spare width equally in the group.
                                btnTag.setLayoutParams(new LinearLayout.LayoutParams(Utililitis.spToPx(60, getApplicationContext()), LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                                list_grp_hub.addView(btnTag);
                            }
                            // Checking the first outlet fires the listener set in onCreate, which
                            // starts the first status load. With an empty outlet list nothing is
                            // checked and nothing loads.
                            if (list_grp_hub.getChildCount() > 0) {
                                ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
