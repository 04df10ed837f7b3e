/*
 * Shows the onboarding roadmap for one assignment, identified by the assign_id extra, by sending
 * two POST requests together: one for the roadmap stages and one for the document list. Stage rows
 * feed a vertical list through RoadMapAdapter. Document rows are grouped by their group field into
 * tiles in a two-column grid through DocAdapter. Both requests share one progress overlay, and the
 * pendingRequests counter keeps it visible until the last of them has answered or failed. Each
 * response rebuilds its own list and replaces that list's adapter.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DocAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.RoadMapAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardingDocs;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.RoadMapData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOnboardingRoadmap extends AppCompatActivity implements View.OnClickListener {
    Button back;
    RelativeLayout pb;
    RecyclerView recyclerView,tile_list;
    /**
     * Roadmap stage rows; cleared and refilled on each roadmap response.
     */
    List<RoadMapData> input2;
    /**
     * One entry per document group; cleared and refilled on each document response.
     */
    List<OnboardingDocs> input3;
    private RecyclerView.LayoutManager layoutManager,layoutManager2;
    private RoadMapAdapter mAdapter;
    private DocAdapter mAdapter2;
    TextView outlet_name,merchant_brand,heading,assign_counter,assign_sqft,status_text;
    /**
     * Number of requests still in flight; Volley delivers callbacks on the main thread, so plain
     * increments are enough. Example: both loads start and it goes from 0 to 2; the first answer
     * drops it to 1 and the overlay stays; the second drops it to 0 and hides the overlay.
     */
    private int pendingRequests = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_roadmap);
        init();
        // Without assign_id nothing is requested and both lists stay empty. The heading joins the
        // brand and hub extras with a dash, e.g. Brand and Hub give Brand-Hub.
        if(getIntent().getStringExtra("assign_id")!=null){
            loadData(getIntent().getStringExtra("assign_id"));
            loadDocuments(getIntent().getStringExtra("assign_id"));
            heading.setText(getIntent().getStringExtra("brand")+"-"+getIntent().getStringExtra("hub"));
        }
    }
    private void init() {
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        merchant_brand = (TextView) findViewById(R.id.merchant_brand);
        heading = (TextView) findViewById(R.id.heading);
        outlet_name = (TextView) findViewById(R.id.outlet_name);
        assign_counter = (TextView) findViewById(R.id.assign_counter);
        assign_sqft = (TextView) findViewById(R.id.assign_sqft);
        status_text = (TextView) findViewById(R.id.status_text);
        // Two spans, so document group tiles are laid out two per row.
        layoutManager2 = new GridLayoutManager(this, 2);
        tile_list = (RecyclerView) findViewById(R.id.tile_list);
        tile_list.setLayoutManager(layoutManager2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    private void loadData(final String assign_id) {
        // Counted before queuing, so the counter already includes this request when its callback
        // runs.
        pendingRequests++;
        pb.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.10/merchant_onboard/Api/onboardin_roadmap_new";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggrfswe", response);
                        // The counter is decremented before parsing, so the overlay is updated
                        // even if the body fails to parse.
                        if (--pendingRequests <= 0) pb.setVisibility(View.GONE);
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (--pendingRequests <= 0) pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The assignment id is the only form field sent.
                params.put("assign_id", assign_id);
                Log.i("jhgbhggg", params.toString());
                return params;
            }

        };
        // Initial timeout of 5000 * 100 = 500,000 ms (500 s) per attempt, with Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 * 100,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(this.getBaseContext()).addToRequestQueue(stringRequest);


    }


    /**
     * Uses the same counting and overlay handling as loadData and posts the assignment id to the
     * document endpoint; its reply goes to setDocuments.
     */
    private void loadDocuments(final String assign_id) {
        pendingRequests++;
        pb.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.10/merchant_onboard/Api/get_road_map_document_details";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggrddfswe", response);
                        if (--pendingRequests <= 0) pb.setVisibility(View.GONE);
                        setDocuments(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (--pendingRequests <= 0) pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("assign_id", assign_id);
                Log.i("hhgvgbgg556", params.toString());

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 * 100,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(this.getBaseContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Builds one OnboardingDocs per distinct group, in first-seen order, each holding that group's
     * documents. The body is parsed once for the labels and once more per group, so three groups
     * mean four parses. Example: entries with groups A, B, A give tile A with two documents and
     * tile B with one.
     */
    private void setDocuments(String response) {
        input3.clear();
        List<String> label = getLabels(response);
        for(String str:label) {
            input3.add(new OnboardingDocs(str, getDocs(response, str)));
        }
        mAdapter2 = new DocAdapter(input3);
        tile_list.setAdapter(mAdapter2);
}

    /**
     * Returns document_name and color pairs for entries whose group equals str. A JSON error stops
     * the scan and returns the pairs found so far, possibly none.
     */
    private ArrayList<KeyVal> getDocs(String response, String str) {
        ArrayList<KeyVal> docsnames = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(response);
            for(int a=0;a<jsonArray.length();a++){
                JSONObject jsonObject = jsonArray.getJSONObject(a);
                if(jsonObject.getString("group").equals(str)){
                    docsnames.add(new KeyVal(jsonObject.getString("document_name"),jsonObject.getString("color")));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            Log.i("trfgvgff",e.getMessage());
        }
        return docsnames;
    }

    /**
     * Collects every entry's group; the LinkedHashSet then drops repeats while keeping
     * first-appearance order, so A, B, A, C becomes A, B, C. On a JSON error the groups read
     * before it are kept.
     */
    private ArrayList<String> getLabels(String response) {
        ArrayList<String> labels = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(response);
            for(int a=0;a<jsonArray.length();a++){
                JSONObject jsonObject = jsonArray.getJSONObject(a);
                labels.add(jsonObject.getString("group"));
            }
        }catch (JSONException e){
            e.printStackTrace();
            Log.i("trfgvgff",e.getMessage());
        }
        return new ArrayList<>(new LinkedHashSet<>(labels));
    }

    /**
     * Turns each stage into a RoadMapData. aggr, user, datetime and completed are optional and
     * default to empty text or false. level is required: a missing one throws, which ends the
     * loop, keeps only the earlier stages and shows a toast.
     */
    private void handleResponse(String response) {
        input2.clear();
        try{
            JSONArray jsonArray = new JSONArray(response);
            for(int a=0;a<jsonArray.length();a++){
                JSONObject jsonObject = jsonArray.getJSONObject(a);
                String aggr = "",user = "",datetime = "";
                boolean completed=false;
                if(jsonObject.has("aggr")){
                    // The nested aggr object is kept as its JSON text, not parsed further.
                    aggr = jsonObject.getJSONObject("aggr").toString();
                }
                if(jsonObject.has("user")){
                    user = jsonObject.getString("user");
                }

                if(jsonObject.has("datetime")){
                    datetime = jsonObject.getString("datetime");
                }
               if(jsonObject.has("completed")){
                   // True only when the value reads as "1"; getString turns a numeric 1 into "1"
                   // as well, while "0", "true" or "" give false.
                   completed = jsonObject.getString("completed").equals("1");
                }
                input2.add(new RoadMapData(datetime,user,jsonObject.getString("level"),completed,aggr));

            }
        }catch (JSONException e){
            e.printStackTrace();
            Log.i("hhbbgghh",e.getMessage());
            Toast.makeText(getApplicationContext(), "Unable to load roadmap", Toast.LENGTH_LONG).show();
        }

        // Set outside the try, so the list is refreshed with whatever stages were parsed, even
        // after an error.
        mAdapter = new RoadMapAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }
}
