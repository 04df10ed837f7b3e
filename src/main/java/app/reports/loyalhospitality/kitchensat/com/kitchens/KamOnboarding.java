/*
 * Shows onboarded merchants grouped by account manager, then by month, then by brand outlet, and
 * links to other merchant screens. When the launching intent carries a "dis_type" extra, onCreate
 * calls load_list, which POSTs to the onboarding endpoint. Its reply goes to handleResponse, which
 * builds KamName, KamMonth and KamBrand objects for KamOnboardingAdapter. The isloaded flag lets
 * only the first successful parse fill the list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.KamOnboardingAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamBrand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamMonth;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamName;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

public class KamOnboarding extends AppCompatActivity implements View.OnClickListener {
Button onboarding,back,add_merchant,poslive_date;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    List<KamName> input2;
    RelativeLayout progress_main;
    private KamOnboardingAdapter mAdapter;
/**
 * Set only after a successful parse; handleResponse returns at once while it is true, and a failed
 * parse leaves it false.
 */
boolean isloaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kam);
        init();
        // The list loads only when the launching intent has a dis_type extra, whatever its value;
        // without it the screen stays empty.
        if(getIntent().getStringExtra("dis_type")!=null){
            if(getIntent().getStringExtra("dis_type").equals("onboarding")){
                load_list("https://203.0.113.16/merchant_onboard/Api/kamwise_onboarded_details");
            }else{
                load_list("https://203.0.113.16/merchant_onboard/Api/kamwise_onboarded_details");
            }

        }
    }

    private void init() {
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        poslive_date=findViewById(R.id.poslive_date);
        poslive_date.setOnClickListener(this);
        back=findViewById(R.id.back);
        onboarding=findViewById(R.id.onboarding);
        add_merchant=findViewById(R.id.add_merchant);
        back.setOnClickListener(this);
        onboarding.setOnClickListener(this);
        add_merchant.setOnClickListener(this);
        progress_main=findViewById(R.id.progress_main);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.poslive_date:
                Intent intent=new Intent(KamOnboarding.this, PoswiseDatereport.class);
                startActivity(intent);
                break;
            case R.id.add_merchant:
                Intent iii=new Intent(KamOnboarding.this, AddNewMerchant.class);
                startActivity(iii);
                break;
            case R.id.back:
                finish();
                break;
            // Opens the merchant status screen in onboarding mode and closes this one.
            case R.id.onboarding:
                Intent ii=new Intent(KamOnboarding.this, MerchantStatusNew.class);
                ii.putExtra("dis_type","onboarding");
                startActivity(ii);
                finish();
                break;
            case R.id.onboarded:
                Intent i=new Intent(KamOnboarding.this, MerchantStatusNew.class);
                break;
        }
    }
    /**
     * The URL is trimmed before use. On an error the server's response body, if any, is logged
     * before the message is shown and the progress overlay is hidden.
     */
    private void load_list(final String uurl) {
        Log.i("sssswwww",uurl);
        progress_main.setVisibility(View.VISIBLE);
        com.android.volley.Request<String> stringRequest = new StringRequest(com.android.volley.Request.Method.POST, uurl.trim(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response3", response.toString());

                handleResponse(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    Log.i("log error",new String(response.data));
                }
                Toast.makeText(KamOnboarding.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        // 25-second timeout per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000 ,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }


    private void handleResponse(String response) {
        // After one successful load, later responses are ignored and the list is left as it is.
        if(isloaded){
            return;
        }
        // Clearing first stops a retried parse after a failure from adding entries twice.
        input2.clear();
        try {
            JSONArray bdata = new JSONArray(response);
            for ( int i = 0; i < bdata.length(); i++) {
                JSONObject kam = bdata.getJSONObject(i);
                JSONArray bdata3 = kam.getJSONArray("monthwise");
                List<KamMonth> input4 = new ArrayList<>();
                int kamTotal=0;
                for ( int j = 0; j < bdata3.length(); j++) {
                    JSONObject month = bdata3.getJSONObject(j);
                    // The brand list inside each month is also under the key "monthwise", the same
                    // key as the month list one level up.
                    JSONArray bdata2 = month.getJSONArray("monthwise");
                    List<KamBrand> input3 = new ArrayList<>();
                    for ( int k = 0; k < bdata2.length(); k++) {
                        JSONObject brand = bdata2.getJSONObject(k);
                        // Each label joins brand, outlet_name and assign_counter with " - ". The
                        // outlet counts as operational only when is_operational is exactly "1".
                        input3.add( new KamBrand(brand.getString("brand") + " - " + brand.getString("outlet_name")+" - "+brand.getString("assign_counter"), brand.getString("aggr"),brand.getString("live_date"),"",brand.getString("is_operational").equals("1")));
                    }
                    input4.add(new KamMonth(month.getString("month_name"),month.getString("count"),input3));
                    // The manager total adds each month's count text, so months with "3" and "5"
                    // give 8.
                    kamTotal+=Integer.parseInt(month.getString("count"));
                }
                // The manager's total is stored as text next to its month list.
                input2.add(new KamName(kam.getString("kam_name"),String.valueOf(kamTotal),input4));
            }
            progress_main.setVisibility(View.GONE);
            mAdapter = new KamOnboardingAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            isloaded=true;
        } catch (JSONException e) {
            progress_main.setVisibility(View.GONE);
            Toast.makeText(KamOnboarding.this, "Unable to load data..", Toast.LENGTH_LONG).show();
            Log.i("hgd122",e.getMessage());
            e.printStackTrace();
        }
    }
}
