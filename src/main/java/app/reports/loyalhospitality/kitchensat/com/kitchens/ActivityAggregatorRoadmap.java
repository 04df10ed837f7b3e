/*
 * Shows the onboarding roadmap and document status for one assignment, identified by the assign_id
 * extra. Two POST requests go out together: one builds a vertical list of roadmap levels, the
 * other a two-column grid of document groups. Each response is parsed into a field list that is
 * cleared first, and then a fresh adapter is set on its RecyclerView. Both requests share one
 * progress overlay. Without an assign_id, nothing is requested and the lists stay empty.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AggregatorRoadMapAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DocAdapter;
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

public class ActivityAggregatorRoadmap extends AppCompatActivity implements View.OnClickListener {
    /**
     * recyclerView lists roadmap levels in one column; tile_list shows document groups in a
     * two-column grid.
     */
    RecyclerView recyclerView,tile_list;
    /**
     * input2 and input3 are created once in init and cleared before each refill, so a reload
     * replaces rows rather than appending them.
     */
    List<RoadMapData> input2;
    List<OnboardingDocs> input3;
    private RecyclerView.LayoutManager layoutManager,layoutManager2;
    private AggregatorRoadMapAdapter mAdapter;
    private DocAdapter mAdapter2;
    Button back;
    TextView merchant_brand,assign_counter,assign_sqft,heading,outlet_name,status_text;
    /**
     * One overlay serves both requests; the first callback to arrive hides it even if the other
     * request is still pending.
     */
    RelativeLayout pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregator_roadmap);
      init();
      // The two requests are queued back to back and may complete in either order, since each one
      // only touches its own list.
      if (getIntent().getStringExtra("assign_id")!=null){
          loadData(getIntent().getStringExtra("assign_id"));
          loadDocuments(getIntent().getStringExtra("assign_id"));
          // The heading joins the brand and hub extras with a hyphen, so brand X and hub Y give
          // X-Y; a missing extra shows as the text null.
          heading.setText(getIntent().getStringExtra("brand")+"-"+getIntent().getStringExtra("hub"));

      }
    }

    private void init() {

        pb=(RelativeLayout) findViewById(R.id.progress_main);

        input2 =new ArrayList<>();

        input3 =new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        back=(Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        merchant_brand=(TextView) findViewById(R.id.merchant_brand);
        heading=(TextView) findViewById(R.id.heading);

        outlet_name=(TextView) findViewById(R.id.outlet_name);
        assign_counter=(TextView) findViewById(R.id.assign_counter);
        assign_sqft=(TextView) findViewById(R.id.assign_sqft);
        status_text=(TextView) findViewById(R.id.status_text);

        // Two columns, so document group tiles fill the grid two per row.
        layoutManager2 =new GridLayoutManager(this, 2);
        tile_list = (RecyclerView) findViewById(R.id.tile_list);
        tile_list.setLayoutManager(layoutManager2);

    }

    /**
     * Posts assign_id and hands the raw body to handleResponse. The retry policy gives each
     * attempt a 500,000 ms timeout, about 8.3 minutes, with one retry and a backoff multiplier of
     * 1.0.
     */
    private void loadData(final String assign_id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/merchant_onboard/Api/onboardin_roadmap_new",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedfggrfswe",response);
                        pb.setVisibility(View.GONE);
                        handleResponse(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("assign_id",assign_id);


                Log.i("jhgbhggg",params.toString());
                return params;
            }

        };

// Access the RequestQueue through your singleton class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getBaseContext()).
                addToRequestQueue(stringRequest);
    }

    /**
     * Uses the same request shape and retry policy as loadData, against the document endpoint, and
     * hands the body to setDocuments.
     */
    private void loadDocuments(final String assign_id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/merchant_onboard/Api/get_road_map_document_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedfggrddfswe",response);
                        pb.setVisibility(View.GONE);
                        setDocuments(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("assign_id",assign_id);


                Log.i("hhgvgbgg556",params.toString());
                return params;
            }

        };

// Access the RequestQueue through your singleton class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getBaseContext()).
                addToRequestQueue(stringRequest);
    }

    /**
     * Builds one OnboardingDocs tile per distinct group, in first-seen order, each holding that
     * group's documents. For rows grouped A, B, A the tiles are A with rows 1 and 3, then B with
     * row 2. getDocs reparses the whole response once for every label.
     */
    private void setDocuments(String response) {
       input3.clear();
       for (String label:getLabels(response)){
           input3.add(new OnboardingDocs(label,getDocs(response,label)));
       }

        mAdapter2 = new DocAdapter(input3);
        tile_list.setAdapter(mAdapter2);
    }

    /**
     * Returns document_name/color pairs for rows whose group exactly equals category. A row
     * missing any of these fields throws, which stops the scan, and the pairs gathered so far are
     * returned.
     */
    private ArrayList<KeyVal> getDocs(String response,String category) {
        ArrayList<KeyVal> input = new ArrayList<>();
        try {
            JSONArray pData=new JSONArray(response);
            for (int p=0;p<pData.length();p++){
                JSONObject details=pData.getJSONObject(p);
                if (details.getString("group").equals(category)){
                    input.add(new KeyVal(details.getString("document_name"),
                            details.getString("color")));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("trfgvgff",e.getMessage());
        }
        return input;
    }

    /**
     * Collects every row's group string. On a parse error the labels read so far are still
     * deduplicated and returned.
     */
    private ArrayList<String> getLabels(String response) {
        ArrayList<String> input = new ArrayList<>();
        try {
            JSONArray pData=new JSONArray(response);
            for (int p=0;p<pData.length();p++){
                JSONObject details=pData.getJSONObject(p);

                    input.add(details.getString("group"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("trfgvgff",e.getMessage());
        }
        // drop duplicate groups, keeping first-seen order
        LinkedHashSet<String> hashSet = new LinkedHashSet<>(input);
        ArrayList<String> list = new ArrayList<>(hashSet);
        return list;
    }

    /**
     * Rebuilds the roadmap list from a JSON array of level rows.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray pData=new JSONArray(response);
            for (int p=0;p<pData.length();p++){
                JSONObject details=pData.getJSONObject(p);

               // datetime and user fall back to empty strings when a row omits them. level has no
               // fallback, so a row without it throws and ends the loop, keeping the rows added
               // before it.
               String datetime="",aggr="",user="";

                if (details.has("aggr")){
                    // aggr is passed on as its JSON text, or as an empty string when absent.
                    aggr=details.getJSONObject("aggr").toString();
                }

                // completed is true only when its string value is exactly 1; a missing key, 0 or
                // any other value gives false.
                input2.add(new RoadMapData(details.has("datetime")?details.getString("datetime"):datetime,
                        details.has("user")?details.getString("user"):user,details.getString("level"),
                        details.has("completed")?details.getString("completed").equals("1")?true:false:false,
                        aggr));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hhbbgghh",e.getMessage());
        }

        // The adapter is replaced after every parse, including a failed one, so the list shows
        // exactly the rows that were read.
        mAdapter = new AggregatorRoadMapAdapter(input2);
        recyclerView.setAdapter(mAdapter);

    }



    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids are ignored.
        if (v.getId()==R.id.back){
            finish();
        }
    }
}
