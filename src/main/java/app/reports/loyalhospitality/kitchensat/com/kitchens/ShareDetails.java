/*
 * Lists the revenue-share approvals pending for the stored user and sends each decision back.
 * onCreate binds the views and calls loadData, which POSTs the user id. setList turns the JSON
 * array into ShareDetail rows in input2 and sets a new adapter over them. accept_reject is public
 * so the adapter can post a decision. After any readable or unreadable reply it calls loadData
 * again, so the list is always rebuilt from the server rather than edited locally.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ShareDetailAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ShareDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Revenue-share slabs waiting for the signed-in approver: company, slab amount, minimum revenue
 * target and the from/to/share table of each, accepted or rejected through ShareDetailAdapter,
 * which hands the decision to accept_reject.
 */
public class ShareDetails extends AppCompatActivity {
    RelativeLayout pb;
    RecyclerView rcl;
    TextView back;
    /**
     * Rows of the latest load, cleared at the start of each parse.
     */
    List<ShareDetail> input2;
    private ShareDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_details);
        pb = findViewById(R.id.progress_main);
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
        loadData();
    }

    private void loadData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/MerchantApproval/get_share_approval",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response);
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
                // The user id comes from the "userinfo" preferences and is sent as an empty string
                // if it was never stored.
                params.put("user_id", getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_id", ""));
                return params;
            }
        };
        // The timeout is 500000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void setList(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                // The "details" array is kept as its JSON text. A missing key in any entry throws
                // and stops the whole parse at that entry.
                input2.add(new ShareDetail(o.getString("id"), o.getString("company"), o.getString("slab_amt"),
                        o.getString("min_rev_target"), o.getJSONArray("details").toString(),
                        o.getString("appr_level"), o.getString("next_level")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rows parsed before the failure are still shown, and the "No pending approvals" check
            // is skipped.
            Toast.makeText(getApplicationContext(), "Unable to read pending approvals..", Toast.LENGTH_LONG).show();
            mAdapter = new ShareDetailAdapter(input2);
            rcl.setAdapter(mAdapter);
            return;
        }
        // An empty list is shown along with a toast rather than left blank without notice.
        if (input2.size() == 0) {
            Toast.makeText(getApplicationContext(), "No pending approvals", Toast.LENGTH_LONG).show();
        }
        mAdapter = new ShareDetailAdapter(input2);
        rcl.setAdapter(mAdapter);
    }

    /**
     * Sends an accept (empty remarks) or a reject (with the reason) of one slab, then reloads the
     * list.
     */
    public void accept_reject(final JSONObject data) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/MerchantApproval/share_approve",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response);
                        pb.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The reply's "msg" text is shown as the outcome of the decision.
                            Toast.makeText(getApplicationContext(), object.getString("msg"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to read server response..", Toast.LENGTH_LONG).show();
                        }
                        // The list reloads after every reply, even one that could not be read, so
                        // it shows the server's current pending set. A network error does not
                        // reload it.
                        loadData();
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
                // Every key of the decision object becomes a form field, with its value converted
                // to text. For example, a numeric 2 is sent as "2".
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, data.optString(key));
                }
                return params;
            }
        };
        // Uses the same 500000 ms timeout and default retry settings as loadData.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
}
