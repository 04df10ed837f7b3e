/*
 * Lists the brands assigned to the user's kitchens and lets a brand be frozen at one store.
 * onCreate calls loadList, which POSTs the stored kitchens value. setList then turns the JSON
 * array reply into BrandFreeze rows in input2 and hands them to a new BrandFreezeAdapter. accept
 * asks for confirmation before freeze POSTs the assignment, store and user ids, and a "Success"
 * status makes loadList run again so the list refreshes. progress_main is shown while either
 * request runs, and both the response and error paths hide it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BrandFreezeAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandFreeze;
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
 * The brands assigned to the user's kitchens, each with a Freeze button (BrandFreezeAdapter). A
 * freeze is confirmed first, then sent with the assignment and store ids, and the list reloads.
 */
public class BrandFreezeActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RelativeLayout progress_main;
    BrandFreezeAdapter mAdapter;
    /**
     * Same list instance on every load. setList empties and refills it, then gives it to a new
     * adapter.
     */
    List<BrandFreeze> input2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_freeze);
        recyclerView = findViewById(R.id.items_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progress_main = findViewById(R.id.progress_main);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // First load; later loads come only from a successful freeze.
        loadList();
    }

    private void loadList() {
        // Both listeners below hide this again, so it does not stay up after a failure.
        progress_main.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Api/get_brand_freeze_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("brand_freeze", response);
                        progress_main.setVisibility(View.GONE);
                        setList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The stored kitchens value is sent unchanged, or an empty string when nothing is
                // stored.
                params.put("kitchens", getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", ""));
                return params;
            }
        };
        // 500,000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    private void setList(String response) {
        // Cleared first so a reload after a freeze replaces the rows instead of appending to them.
        input2.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Every field is read with getString, so a missing key throws and ends the loop.
                // Rows parsed before that element are still shown. A reply that is not a JSON
                // array shows an empty list.
                input2.add(new BrandFreeze(o.getString("assign_id"), o.getString("store_id"), o.getString("brand_name"),
                        o.getString("company_name"), o.getString("counter_name"), o.getString("freeze"), o.getString("outlet_name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter gets this activity so its rows can call accept.
        mAdapter = new BrandFreezeAdapter(input2, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called by a row's Freeze button; asks before freezing the brand at that store.
     */
    public void accept(final String assign_id, final String store_id, String brandName) {
        // Cancel has no listener and only closes the dialog, so nothing is sent.
        new AlertDialog.Builder(this)
                .setMessage("Freeze " + brandName + "?")
                .setPositiveButton("Freeze", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        freeze(assign_id, store_id);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The ids come from accept's arguments, so the row's values are fixed when the dialog is
     * confirmed.
     */
    private void freeze(final String assign_id, final String store_id) {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Api/freeze_brand",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The message is shown before the status is checked. If "Message" is
                            // absent, the JSONException skips the status check and the list is not
                            // reloaded.
                            Toast.makeText(getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();
                            // Only an exact, case-sensitive "Success" reloads the list; any other
                            // status leaves the rows as they were.
                            if (obj.getString("status").equals("Success")) {
                                loadList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("assign_id", assign_id);
                params.put("store_id", store_id);
                // Empty string when no user_id is stored.
                params.put("user_id", pref.getString("user_id", ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }
}
