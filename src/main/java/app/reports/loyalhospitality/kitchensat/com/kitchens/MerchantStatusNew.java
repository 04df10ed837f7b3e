/*
 * Fetches a list of employees from the server once and shows them through MerchantStatusAdapter.
 * onCreate binds the list and the back button, then load_list sends a GET request whose response
 * handleResponse parses into input2. A new adapter is then built over input2. A failed request
 * leaves the list empty and shows a toast; a malformed response shows a toast along with the rows
 * parsed before the error.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The KAMs (CAMs) whose merchants are onboarding; tapping one opens that KAM's onboarding status
 * (CamwiseStatusOnboarding) through MerchantStatusAdapter.
 */
public class MerchantStatusNew extends AppCompatActivity {
    RecyclerView recyclerView;
    RelativeLayout progress_main;
    Button back;
    /**
     * Refilled from scratch by handleResponse; the adapter receives this list itself, not a copy.
     */
    List<KeyVal> input2;
    private MerchantStatusAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_status_new);
        input2 = new ArrayList<>();
        recyclerView = findViewById(R.id.items_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progress_main = findViewById(R.id.progress_main);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load_list();
    }

    private void load_list() {
        // The overlay stays up until one of the two callbacks hides it. Volley runs both callbacks
        // on the main thread, so they can touch views directly.
        progress_main.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.GET, "https://203.0.113.16/merchant_onboard/Mobile_Api/kam_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response);
                        progress_main.setVisibility(View.GONE);
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        Toast.makeText(MerchantStatusNew.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                });
        // Timeout of 500000 ms with Volley's defaults of one retry and a multiplier of 1, which
        // doubles the timeout for the retry to 1000000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    private void handleResponse(String response) {
        // Clearing first keeps a repeated load from appending duplicates.
        input2.clear();
        try {
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                // Each entry becomes a KeyVal of employee_id and employee_name. A missing key
                // makes getString throw, which ends the loop at that entry.
                input2.add(new KeyVal(jsonObject.getString("employee_id"), jsonObject.getString("employee_name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The adapter is still built below, so the rows parsed before the failure stay
            // visible.
            Toast.makeText(MerchantStatusNew.this, "Unable to read server response..", Toast.LENGTH_LONG).show();
        }
        mAdapter = new MerchantStatusAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }
}
