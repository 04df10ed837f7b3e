/*
 * Lists bank-transfer approval records for one user. init reads the "type" and "user_name" extras
 * and binds views; then onCreate calls loadData, which posts to a URL built from both and passes
 * the body to handleResponse. handleResponse expects a top-level JSON array, turns each element
 * into a BankTransfer and shows the list through a fresh BankTransferAdapter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BankTransferAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BankTransfer;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityApprovalStatusBankTransfer extends AppCompatActivity implements View.OnClickListener {
    Button back;
    RelativeLayout loading;
    TextView header_text, vendor, po_wo;
    /**
     * Rows for the adapter, cleared at the start of each array parse so that a reload replaces the
     * list.
     */
    List<BankTransfer> input2;
    RecyclerView recyclerView;
    private BankTransferAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Default to empty strings, so loadData can still build a URL when the extras are absent.
     */
    String type = "";
    String user_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_status_expense);
        init();

        // Runs without any check on the extras; with neither extra present, the URL becomes
        // Global.approval_status followed by a lone "/".
        loadData(user_name, type);
    }
    private void init() {
        // user_name is taken only when "type" is present; if just user_name were sent, it would
        // stay empty.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
            user_name = getIntent().getStringExtra("user_name");
        }
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);

        header_text = (TextView) findViewById(R.id.header_text);
        // The heading is the label of the button that opened this screen, passed as "type_name".
        header_text.setText(getIntent().getStringExtra("type_name"));

        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(ActivityApprovalStatusBankTransfer.this);
        recyclerView.setLayoutManager(layoutManager);

        loading = (RelativeLayout) findViewById(R.id.loading);
        input2 = new ArrayList<>();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
    /**
     * Builds the path as approval_status + user_name + "/" + type. For example, user "u1" with
     * type "bank_transfer" requests approval_status + "u1/bank_transfer". getParams returns an
     * empty map, so no form fields are sent.
     */
    private void loadData(final String user_name, final String type) {
        loading.setVisibility(View.VISIBLE);
        Log.i("rfdvffggggg",Global.approval_status + user_name + "/" + type);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.approval_status + user_name + "/" + type,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("rdfcvvvvffffvv",response.toString());
                         handleResponse(response);
                        loading.setVisibility(View.GONE);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                loading.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.i("uhyhyh", params.toString());

                return params;
            }
        };


        // Initial timeout of 500 seconds per attempt, with Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }
    private void handleResponse(String response) {
        try {
            // A response that is a JSON object rather than an array throws here, before input2 is
            // cleared, so the previous list stays on screen and the error toast appears.
            JSONArray jsonArray = new JSONArray(response);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            input2.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // All fifteen keys are required, read in constructor order. One missing key aborts
                // the loop, and because the adapter is created only after the loop, the
                // RecyclerView keeps its prior contents while input2 holds the partial rows.
                BankTransfer d = new BankTransfer(
                        jsonObject.getString("doc_no")
                        ,jsonObject.getString("transfer_from_type")
                        ,jsonObject.getString("transfer_from")
                        ,jsonObject.getString("transfer_to_type")
                        ,jsonObject.getString("transfer_to")
                        ,jsonObject.getString("amount")
                        ,jsonObject.getString("total_time")
                        ,jsonObject.getString("transfer_by")
                        ,jsonObject.getString("transfer_time")
                        ,jsonObject.getString("transfer_approved_by1")
                        ,jsonObject.getString("transfer_approved_time1")
                        ,jsonObject.getString("transfer_approved_by2")
                        ,jsonObject.getString("transfer_approved_time2")
                        ,jsonObject.getString("transfer_approved_by")
                        ,jsonObject.getString("transfer_apporved_time"));
                input2.add(d);
            }
            // A new adapter over input2 replaces any earlier one on each successful load.
            mAdapter = new BankTransferAdapter(input2);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read records from server..", Toast.LENGTH_LONG).show();
            Log.i("hnhnnnnnnnn", e.getMessage());
        }

    }
}
