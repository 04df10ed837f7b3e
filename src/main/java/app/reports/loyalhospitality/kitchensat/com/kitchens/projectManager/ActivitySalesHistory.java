/*
 * Lists the chittis for the user's outlets in a RecyclerView. onCreate wires the back button and
 * calls lodaData, which posts the stored outlet value to the chitti-list endpoint. The response
 * listener hands the JSON array to handleresponse, which refills input2 and installs a new
 * SalesHisotryAdapter built with this activity. The progress overlay pb covers the screen from the
 * request until either listener runs.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.SalesHisotryAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.salesHisotry;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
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
 * The chittis (daily sales sheets) sent for the user's outlets: date, outlet, sale and status.
 * A row opens the chitti; a rejected one can be sent again through the chitti form.
 */
public class ActivitySalesHistory extends AppCompatActivity {
    TextView back;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Refilled in place on each load; the adapter receives this same list, not a copy.
     */
    List<salesHisotry> input2;
    SalesHisotryAdapter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_history);
        input2 = new ArrayList<>();
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.pb);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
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
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.view_chitti,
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
                // Sends the "kitchens" value stored under "userinfo". If it was never stored, an
                // empty string is sent and the request still goes out.
                params.put("outlet", getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", ""));
                return params;
            }
        };
        // 500 s timeout, one retry, each attempt with the same timeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        // Cleared before parsing. If an object fails to parse, input2 keeps only the rows read
        // before it and no new adapter is set.
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input2.add(new salesHisotry(jsonObject.getString("id"), jsonObject.getString("date"),
                        jsonObject.getString("outlet_name"), jsonObject.getString("total_sale"), jsonObject.getString("status")));
            }
            // Each load installs a fresh adapter over input2 instead of notifying the previous
            // one.
            mAdaptor = new SalesHisotryAdapter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read sales history..", Toast.LENGTH_LONG).show();
        }
    }
}
