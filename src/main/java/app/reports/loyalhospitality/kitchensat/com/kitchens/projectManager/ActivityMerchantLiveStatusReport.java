/*
 * Shows three four-column grids of merchant live status, all filled from one POST request whose
 * query string carries the user name and user type from the "userinfo" preferences. The response
 * passes down a chain of handlers, from handleresponseLive to handleresponseToLive to
 * handleresponseNotAssigned. Each handler parses the same text into its own list, appends fixed
 * entries and sets a new adapter on its own grid. The lists input, input2 and input3 feed
 * recycler_view, recycler_view1 and recycler_view2 in that order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantLiveStatusReportlAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveModel;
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

public class ActivityMerchantLiveStatusReport extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    RecyclerView recycler_view,recycler_view2,recycler_view1;
    private MerchantLiveStatusReportlAdapter mAdapter,mAdapter2,mAdapter1;
    private RecyclerView.LayoutManager layoutManager,layoutManager1,layoutManager2;
    RelativeLayout pb;
    /**
     * Backing lists for the three grids; each is cleared at the start of its handler, so a reload
     * replaces its rows rather than adding to them.
     */
    List<MerchantLiveModel> input,input2,input3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_live_status_report);
        init();
        // Data loads once, when the screen is created.
        lodaData();
    }

    private void init() {
        input = new ArrayList<>();
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        back = findViewById(R.id.back);
        recycler_view = findViewById(R.id.recycler_view);
        pb = (RelativeLayout)findViewById(R.id.pb);
        recycler_view = findViewById(R.id.recycler_view);
        // Each grid gets its own GridLayoutManager, because a layout manager can belong to only
        // one RecyclerView.
        layoutManager = new GridLayoutManager(this,4);
        recycler_view.setLayoutManager(layoutManager);
        layoutManager1 = new GridLayoutManager(this,4);
        recycler_view1 = findViewById(R.id.recycler_view1);
        recycler_view1.setLayoutManager(layoutManager1);
        layoutManager2 = new GridLayoutManager(this,4);
        recycler_view2 = findViewById(R.id.recycler_view2);
        recycler_view2.setLayoutManager(layoutManager2);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }




    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        // Missing user info falls back to empty strings, and the request is still sent.
        final String userName = getSharedPreferences("userinfo",MODE_PRIVATE).getString("user_name","");
        final String userType = getSharedPreferences("userinfo",MODE_PRIVATE).getString("usertype","");
        // Uri.encode escapes both values, so a name such as "A&B" cannot split the query into
        // extra parameters.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.lease_manager_count+"username="+Uri.encode(userName)+"&usertype="+Uri.encode(userType),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb",response);
                       // All three grids are built from this one response before the overlay is
                       // hidden.
                       handleresponseLive(response);

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                return super.getParams();
            }
        };
        // Timeout of 500000 ms with one retry; the multiplier of 1.0 keeps the same timeout for
        // the retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }
    private void handleresponseLive(String response) {

        // Cleared before parsing, so after a parse failure this grid holds only the fixed entries
        // added below.
        input.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input.add(new MerchantLiveModel(
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        "",""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handleresponseToLive(response);

        }
        // Passes the same response on, which rebuilds the middle grid and, from there, the bottom
        // one.
        handleresponseToLive(response);

        input.add(new MerchantLiveModel("1","JPN","2","10%","#0e9901","#ffffff"));
        input.add(new MerchantLiveModel("1","JPN","2","10%","#0e9901","#ffffff"));
        // A new adapter is set on each load instead of updating the previous one.
        mAdapter = new MerchantLiveStatusReportlAdapter(input, this);
        recycler_view.setAdapter(mAdapter);
    }
    private void handleresponseToLive(String response)
    {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input2.add(new MerchantLiveModel(
                        jsonObject.getString(""),
                        jsonObject.getString("MDP"),
                        jsonObject.getString("10"),
                        jsonObject.getString("100%"),
                        "",""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handleresponseNotAssigned(response);

        }

        input2.add(new MerchantLiveModel("1","JPN","2","10%","#FFA500","#ffffff"));
        input2.add(new MerchantLiveModel("1","JPN","2","10%","#FFA500","#ffffff"));
        input2.add(new MerchantLiveModel("1","JPN","2","10%","#FFA500","#ffffff"));
        input2.add(new MerchantLiveModel("1","JPN","2","10%","#FFA500","#ffffff"));
        mAdapter1 = new MerchantLiveStatusReportlAdapter(input2, this);
        recycler_view1.setAdapter(mAdapter1);
        // Called after the middle grid's adapter is set, so the chain ends with the bottom grid.
        handleresponseNotAssigned(response);
    }
    private void handleresponseNotAssigned(String response)
    {
        input3.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input3.add(new MerchantLiveModel(
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        "",""));
            }
        } catch (JSONException e) {
            // Last link in the chain: a parse failure here is only logged, and the grid keeps its
            // fixed entry.
            e.printStackTrace();
        }

        input3.add(new MerchantLiveModel("1","JPN","2","10%","#FF0000","#000000"));
        mAdapter2 = new MerchantLiveStatusReportlAdapter(input3, this);
        recycler_view2.setAdapter(mAdapter2);
    }


}
