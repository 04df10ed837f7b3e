/*
 * Base for one level of a drill-down report. A subclass passes its layout, endpoint and the names
 * of intent extras to the constructor, and onCreate binds the views and starts lodaData. lodaData
 * POSTs outlet_id plus each named extra copied from the launching intent. handleresponse builds
 * one T per JSON array element via row() and installs a fresh adapter from adapter(). A reply that
 * cannot be read empties the list and tells the user.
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
 * What the closing stock's three levels (ActivityViewClosingStock per date,
 * ActivityViewClosingStockDetalisReports per store, ActivityViewClosingItemwiseDetalisReports per
 * item) share: their layout with back, pb and rcl; one POST of the user's outlet ("kitchens") and
 * the intent extras the level names; each row of the answer made by row() and shown by adapter().
 */
public abstract class ClosingStockLevel<T> extends AppCompatActivity {
    TextView back;
    RelativeLayout pb;
    RecyclerView rcl;
    /**
     * Created in onCreate and reused for every load of this screen.
     */
    List<T> input2;
    RecyclerView.Adapter<?> mAdaptor;
    private final int layout;
    private final String url;
    private final String[] extras;

    /**
     * Each name in extras serves as both the intent extra key and the POST parameter name. For
     * example, ("date") sends date set to the intent's "date" extra, and no extras sends only
     * outlet_id.
     */
    ClosingStockLevel(int layout, String url, String... extras) {
        this.layout = layout;
        this.url = url;
        this.extras = extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        input2 = new ArrayList<>();
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.pb);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lodaData();
    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", response);
                        handleresponse(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The parameter is named outlet_id, but its value is the stored kitchens
                // preference, or an empty string when unset.
                params.put("outlet_id", getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", ""));
                for (String extra : extras) {
                    // getStringExtra returns null when the launching intent lacks this extra.
                    params.put(extra, getIntent().getStringExtra(extra));
                }
                return params;
            }
        };
        // 500,000 ms initial timeout with one retry and a backoff multiplier of 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        // Cleared first so a reload replaces the rows instead of appending to them.
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A JSONException from row() aborts the whole load and goes to the catch below.
                input2.add(row(jsonArray.getJSONObject(i)));
            }
            // A new adapter is built on each successful load, always over the same input2 list.
            mAdaptor = adapter(input2);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            input2.clear();
            // An adapter from an earlier load shares input2, so notifying it blanks its rows. If
            // no load has succeeded yet, mAdaptor is null and nothing is shown.
            if (mAdaptor != null) {
                mAdaptor.notifyDataSetChanged();
            }
            Toast.makeText(getApplicationContext(), "Unable to read server response..", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps one array element to a row. Throwing here marks the whole reply as unreadable.
     */
    abstract T row(JSONObject jsonObject) throws JSONException;

    /**
     * Receives input2 itself, so the adapter and this class share one list.
     */
    abstract RecyclerView.Adapter<?> adapter(List<T> list);
}
