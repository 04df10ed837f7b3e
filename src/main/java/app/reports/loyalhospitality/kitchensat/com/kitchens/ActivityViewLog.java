/*
 * Fetches and lists the comment log of one merchant. onCreate settles the intent extras once, sets
 * the heading and calls loadlist, so later loadlist calls read the same values. loadlist posts
 * merchant_id and type and hands the reply to handleResponse. handleResponse rebuilds input2 from
 * the JSON array, flags each comment that carries a reminder time, and attaches a new
 * ViewLogAdapter.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ViewLogAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewLog;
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
 * The comment log of one onboarding merchant, newest as the server sends them, each with its
 * reminder (ViewLogAdapter sets reminders and reloads through loadlist). Started with
 * merchant_id and disp_type (CAM-wise lists) or with com_id (onboarding status).
 */
public class ActivityViewLog extends AppCompatActivity {
    /**
     * Shown when loadlist starts and hidden by either Volley callback.
     */
    public RelativeLayout pb;
    RecyclerView recyclerView;
    TextView heading;
    Button back;
    /**
     * Rows of the latest reply; cleared at the start of each parse so reloads replace rather than
     * append.
     */
    List<ViewLog> input2;
    private ViewLogAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_log);
        pb = findViewById(R.id.progress_main);
        heading = findViewById(R.id.heading);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.data_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        input2 = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The onboarding status list passes only com_id; it is kept as merchant_id so that the
        // adapter's reload after a reminder finds it too.
        if (getIntent().getStringExtra("merchant_id") == null) {
            getIntent().putExtra("merchant_id", getIntent().getStringExtra("com_id"));
        }
        // disp_type is sent as the type parameter and stored in every ViewLog, so a missing extra
        // becomes an empty string rather than null.
        if (getIntent().getStringExtra("disp_type") == null) {
            getIntent().putExtra("disp_type", "");
        }
        // The heading is changed only when a brand is passed; otherwise it keeps what the layout
        // sets.
        if (getIntent().getStringExtra("brand") != null) {
            heading.setText(getIntent().getStringExtra("brand") + " - " + getIntent().getStringExtra("outlet"));
        }
        loadlist(getIntent().getStringExtra("merchant_id"), getIntent().getStringExtra("disp_type"));
    }

    /**
     * The parameters are final because getParams in the anonymous request reads them; disp_type is
     * also passed on to handleResponse so each row records the list type it came from.
     */
    public void loadlist(final String merchant_id, final String disp_type) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/merchant_onboard/Api/get_comment_log",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response);
                        // The overlay is hidden before parsing, so it is gone whatever
                        // handleResponse does.
                        pb.setVisibility(View.GONE);
                        handleResponse(response, disp_type);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(ActivityViewLog.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("merchant_id", merchant_id);
                params.put("type", disp_type);
                return params;
            }
        };
        // 500000 ms timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Responses arrive on the main thread, so the callbacks update the views directly.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    private void handleResponse(String response, String disp_type) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // org.json gives the text "null" for a JSON null, so the flag below is false for
                // "" and for "null" in any case, and true for any other text such as a timestamp.
                String datetime = object.getString("reminder_datetime");
                input2.add(new ViewLog(object.getString("id"), object.getString("comment"), object.getString("date"),
                        object.getString("added_by"), object.getString("profile_pic"), datetime,
                        object.getString("reminder_id"), disp_type,
                        !datetime.equals("") && !datetime.equalsIgnoreCase("null")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to read comment log..", Toast.LENGTH_LONG).show();
            // On a parse error the rows read before the bad object are still shown, and the return
            // skips the "No comments yet" toast.
            mAdapter = new ViewLogAdapter(input2, this);
            recyclerView.setAdapter(mAdapter);
            return;
        }
        // Reached only after a full parse; an empty array gives this toast and an empty list.
        if (input2.size() == 0) {
            Toast.makeText(this, "No comments yet", Toast.LENGTH_LONG).show();
        }
        mAdapter = new ViewLogAdapter(input2, this);
        recyclerView.setAdapter(mAdapter);
    }
}
