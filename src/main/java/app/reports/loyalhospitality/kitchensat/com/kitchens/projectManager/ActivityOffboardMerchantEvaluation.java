/*
 * Loads the asset evaluation rows for one off-boarding record, shows them in a list, and posts
 * them back when the submit button is tapped. The record id comes from the launching intent and is
 * kept in the id field so the submit payload refers to the same record. handleresponse turns the
 * reply's details array into OffBoardEvaluation rows in input2 and binds them to mAdaptor. getjson
 * later reads the rows back from that adapter, builds one JSON document with the username from the
 * userinfo preferences, and hands its text to submitAll. A success status in the submit reply
 * closes the screen.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.content.Context;
import android.content.SharedPreferences;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OffBoardingMerchantEvaluationAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardEvaluation;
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

public class ActivityOffboardMerchantEvaluation extends AppCompatActivity implements View.OnClickListener {
    ArrayList<OffBoardEvaluation> input2;
    TextView back;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    OffBoardingMerchantEvaluationAdapter mAdaptor;
    OffBoardingMerchantEvaluationAdapter mAdaptor1;
    RelativeLayout pb;
Button btn_submitSales;
/**
 * Record id from the intent; it stays empty when no id extra was passed.
 */
String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offboard_merchant_evaluation);
        init();
        // Without an id extra no request is made and the list stays empty.
        if(getIntent().getStringExtra("id")!=null){
            id=getIntent().getStringExtra("id");
            lodaData(getIntent().getStringExtra("id"));
        }
    }

    public void init(){
        input2=new ArrayList<>();
        pb=findViewById(R.id.pb);
        back=findViewById(R.id.back);
        back.setOnClickListener(this);
        rcl=findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        btn_submitSales=findViewById(R.id.btn_submitSales);
        btn_submitSales.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
finish();
                break;
            case R.id.btn_submitSales:
getjson();
                break;
        }
    }

    /**
     * Posts the record id and the stored username; a missing user_name preference is sent as an
     * empty string.
     */
    private void lodaData(final String id){
        pb.setVisibility(View.VISIBLE);

        Log.i("redfvgfrr","https://203.0.113.10/project_manager/Application/Api_app.php/offboarding_asset_evaluation");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_app.php/offboarding_asset_evaluation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("redfvgfrr",response.toString());
                handleresponse(response);
                // The spinner is hidden after handleresponse returns, so it goes away even when
                // parsing fails inside it.
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityOffboardMerchantEvaluation.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String username = preferences.getString("user_name", "");

                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("username", username);

                Log.i("final_respoefrnse2",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    private void handleresponse(String result) {
        input2.clear();
        try {

            JSONObject object=new JSONObject(result);
            // Expects an object holding a details array; a missing key or a reply that is not an
            // object throws JSONException, which is only printed, and no new adapter is bound.
            JSONArray array=object.getJSONArray("details");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Every field is read as a string, and the qty value fills two constructor
                // positions.
                OffBoardEvaluation inpt=new OffBoardEvaluation(obj.getString("item_id"),obj.getString("item_category"),
                        obj.getString("item_name"),obj.getString("qty"),obj.getString("price"),obj.getString("qty"));
input2.add(inpt);

            }

            mAdaptor = new OffBoardingMerchantEvaluationAdapter(input2, ActivityOffboardMerchantEvaluation.this);
            rcl.setAdapter(mAdaptor);


        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Always returns the payload object; if no adapter has been bound yet, the result has only
     * username and id and no request is sent.
     */
    public JSONObject getjson() {

        JSONObject masterparams = new JSONObject();
        JSONObject p1;
        try {
            SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            String username = preferences.getString("user_name", "");
            masterparams.put("username", username);
            masterparams.put("id", id);

            JSONArray j = new JSONArray();
            if (mAdaptor == null) {
                return masterparams;
            }
            // Rows are read from the adapter rather than input2, so the payload carries what the
            // adapter returns for each row.
            List<OffBoardEvaluation> values = mAdaptor.getValues();
            for (int i = 0; i < values.size(); i++) {

                OffBoardEvaluation offdetails = values.get(i);

                p1 = new JSONObject();
                p1.put("item_id",offdetails.getItem_id());
                p1.put("item_category",offdetails.getItem_category());
                p1.put("item_name",offdetails.getItem_name());
                p1.put("aqty",offdetails.getQty());
                p1.put("price",offdetails.getPrice());
                p1.put("cqty",offdetails.getcQty());
                // Index i matches the row position, so the array has no gaps.
                j.put(i, p1);


            }
            masterparams.put("details",j);
String str=masterparams.toString();
        // Submitting happens here as a side effect of building the payload, so each tap on the
        // submit button sends a new request.
        submitAll(str);
            Log.i("hhrdfddfff",str);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return masterparams;
    }

    /**
     * Sends the whole payload as one form field named details rather than as a JSON request body.
     */
    public void submitAll(final String str){

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.offboarding_asset_evaluation, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("bchbshb",response);
                try {
                    JSONObject object=new JSONObject(response);
                    // Only a status of exactly success counts; any other value shows the save
                    // error and keeps the screen open, and a reply without status is handled the
                    // same way through the catch.
                    if(object.getString("status").equals("success")){
                        Toast.makeText(getApplicationContext(), "Saved succesfully", Toast.LENGTH_LONG).show();
finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to save..", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to save..", Toast.LENGTH_LONG).show();
                }
                // Runs after both branches, so the spinner is hidden whether or not the save
                // worked.
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("details",str);
                Log.i("ggggdg",params.toString());
                return params;
            }
        };
        // Allows up to 500000 ms per attempt with Volley's default retries and backoff, so a slow
        // save is not cut off early.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(ActivityOffboardMerchantEvaluation.this).addToRequestQueue(stringRequest);
    }

}
