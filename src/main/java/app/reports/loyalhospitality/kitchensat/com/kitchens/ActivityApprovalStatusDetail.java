/*
 * Fetches and lists approval rows for one user and type. init reads the type, user_name and
 * type_name extras and sets up the list, and onCreate then calls loadData. loadData posts with an
 * empty body to Global.approval_status followed by user_name, "/" and type, with a 500 s timeout.
 * handleResponse turns each object of the returned array into an ApprovalStatus through row() and
 * shows them through adapter(); both are protected, so a subclass can swap them while keeping the
 * fetch and parse flow.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ApprovalStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ApprovalStatus;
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

/**
 * Lists the PO/WO approvals of the user and type passed in the intent, with who created and who approved each.
 */
public class ActivityApprovalStatusDetail extends AppCompatActivity implements View.OnClickListener {
    Button back;
    RelativeLayout loading;
    TextView header_text, vendor, po_wo;
    /**
     * input2 backs the adapter; it is cleared and refilled on each response that parses as an
     * array.
     */
    List<ApprovalStatus> input2;
    RecyclerView recyclerView;
    private RecyclerView.Adapter<?> mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Both stay "" when the intent has no type extra, and the URL then ends with just "/" after
     * Global.approval_status.
     */
    String type = "";
    String user_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_status_expense);
        init();

        // init must run first: it fills user_name and type and creates loading, recyclerView and
        // input2, which loadData and handleResponse use.
        loadData(user_name, type);
    }
    private void init() {
        // user_name is read only when type is present; if user_name is then missing it is null,
        // and string concatenation puts "null" into the URL.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
            user_name = getIntent().getStringExtra("user_name");
        }
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);

        header_text = (TextView) findViewById(R.id.header_text);
        header_text.setText(getIntent().getStringExtra("type_name"));

        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(ActivityApprovalStatusDetail.this);
        recyclerView.setLayoutManager(layoutManager);

        loading = (RelativeLayout) findViewById(R.id.loading);
        input2 = new ArrayList<>();
    }
    @Override
    public void onClick(View v) {
        // Only the back button is routed here; any other id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
    private void loadData(final String user_name, final String type) {
        loading.setVisibility(View.VISIBLE);
        Log.i("rfdvffggggg",Global.approval_status + user_name + "/" + type);
        // All input goes in the URL path, not encoded: for user "u1" and type "PO" the request
        // goes to Global.approval_status + "u1/PO".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.approval_status + user_name + "/" + type,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("rdfcvvvvffffvv",response.toString());
                         handleResponse(response);
                        // handleResponse catches its own JSONException, so the overlay is hidden
                        // whether or not the body parsed.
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
                // The map stays empty, so the POST has no body parameters.
                Map<String, String> params = new HashMap<String, String>();

                Log.i("uhyhyh", params.toString());

                return params;
            }
        };


        // 500000 ms is a 500 s initial timeout per attempt, used with Volley's default retry count
        // and backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }
    /**
     * The response must be a top-level JSON array. An object or error body throws here, before
     * input2 is cleared, so the previous list stays on screen.
     */
    private void handleResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            input2.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                input2.add(row(jsonArray.getJSONObject(i)));
            }
            // A new adapter is built on every load rather than the old one being refreshed;
            // adapter() lets a subclass pick the type.
            mAdapter = adapter(input2);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", e.getMessage());
        }

    }
    /** One row of the answer; the advance and expense screens read their own keys. */
    protected ApprovalStatus row(JSONObject jsonObject) throws JSONException {
        // Every key is required: getString throws if any is missing, which ends handleResponse's
        // loop before an adapter is set for this response.
        return new ApprovalStatus(
                jsonObject.getString("powo")
                ,jsonObject.getString("vendor")
                ,jsonObject.getString("amount")
                ,jsonObject.getString("lagtime")
                ,jsonObject.getString("created_by")
                ,jsonObject.getString("approved_by"));
    }
    /**
     * This default shows rows with ApprovalStatusAdapter; subclasses can return another adapter
     * for the same rows.
     */
    protected RecyclerView.Adapter<?> adapter(List<ApprovalStatus> rows) {
        return new ApprovalStatusAdapter(rows);
    }
}
