/*
 * Shows the items allotted to one outlet for one document type, fetched by a POST that sends the
 * outlet id taken from the launching intent. The "type" extra picks both the endpoint and the
 * parser: "po" responses go through handleresponse, and every other type goes through
 * handleresponse2. Both parsers refill the shared input2 list, put a new adapter on the
 * RecyclerView and show the rounded total. The pb overlay is shown when the request starts and
 * hidden on either a response or an error.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OutletwiseAlottedItemReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletWiseCapexModel;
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

public class ActivityOutletwiseAlottedItemsReports extends AppCompatActivity {
    TextView back, poNo, counter, total_gross;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    OutletwiseAlottedItemReportAdapter mAdaptor;
    EditText search;
    List<OutletWiseCapexModel> input2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outletwise_allotted_item_report);
        init();
        // Nothing is requested without an "id" extra, and the header and counter then stay as the
        // layout left them; otherwise the header reads outlet, a dash, then "no", e.g. "A" and "7"
        // give "A-7".
        if (getIntent().getStringExtra("id")!=null){
            lodaData(getIntent().getStringExtra("id"),getIntent().getStringExtra("type"));
            poNo.setText(getIntent().getStringExtra("outlet")+"-"+getIntent().getStringExtra("no"));
        }
    }
    private void init() {
        input2 = new ArrayList<>();
        back=(TextView)findViewById(R.id.back);
        poNo=(TextView)findViewById(R.id.poNo);
        counter=(TextView)findViewById(R.id.counter);
        pb=(RelativeLayout)findViewById(R.id.pb);
        rcl=(RecyclerView)findViewById(R.id.rcl);
        layoutManager=new LinearLayoutManager(ActivityOutletwiseAlottedItemsReports.this);
        rcl.setLayoutManager(layoutManager);
        search=(EditText)findViewById(R.id.search);
        total_gross=(TextView)findViewById(R.id.total_gross);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public void lodaData(final String id, final String type) {
        pb.setVisibility(View.VISIBLE);
        String url = "";
        // The match ignores case, so "PO" and "Wo" pick their endpoints, and any other value,
        // including an unexpected one, falls through to the refund endpoint; all three share the
        // same base URL.
        if (type.equalsIgnoreCase("po")) {
            url=Global.outletwise_capex_reports_po+"outletwise_capex_reports_po";
        } else if (type.equalsIgnoreCase("wo")) {
            url=Global.outletwise_capex_reports_po+"outletwise_capex_reports_wo";
        } else {
            url=Global.outletwise_capex_reports_po+"outletwise_capex_reports_refund";
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.i("bchbshb",Response);
                        // "po" returns a plain array, the other types an object with details and total
                        if (type.equalsIgnoreCase("po")) {
                            handleresponse(Response);
                        } else {
                            handleresponse2(Response);
                        }
                        // The parsers catch their own JSONException, so the overlay is hidden here
                        // even when the body could not be read.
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
                Map<String, String> params = new HashMap<>();
                params.put("outlet", id);
                return params;
            }
        };
        // The first argument is the per-attempt timeout in milliseconds, so 500000 gives each
        // attempt up to 500 seconds, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Parses a top-level array in which each element is one row, and sums the total on the device.
     * The list is cleared first, so reloading does not duplicate rows. Example: amounts "100.4",
     * "null" and "50.3" add up to 150.7, which is shown as 151. The counter number comes from the
     * last element read, or stays empty when the array is empty.
     */
    private void handleresponse(String Response) {
        input2.clear();
        try {
            JSONArray jsonArray= new JSONArray(Response);
            String no="";
            double total=0;
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                input2.add(new OutletWiseCapexModel("",jsonObject1.getString("item_name"),jsonObject1.getString("qty"),jsonObject1.getString("amount"),"",""));
                no=jsonObject1.getString("counter_no");
                // org.json's getString returns the text "null" for a JSON null, so that text is
                // counted as 0; any other non-numeric amount would fail in parseDouble.
                total=total+Double.parseDouble(jsonObject1.getString("amount").equalsIgnoreCase("null") ? "0" : jsonObject1.getString("amount"));

            }
            // A new adapter is built on each load instead of notifying the old one, so the
            // RecyclerView always shows the list that was just filled.
            mAdaptor = new OutletwiseAlottedItemReportAdapter(input2);
            rcl.setAdapter(mAdaptor);
            total_gross.setText(""+Math.round(total));
            counter.setText("Counter No -"+no);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server response..", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Reads an object whose "details" array holds the rows and whose "total" field is already
     * summed by the server; as in handleresponse, a "null" total becomes 0 before rounding.
     */
    private void handleresponse2(String Response) {
        input2.clear();
        try {
            JSONObject jsonObject= new JSONObject(Response);
            JSONArray jsonArray=jsonObject.getJSONArray("details");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                input2.add(new OutletWiseCapexModel("",jsonObject1.getString("item_name"),jsonObject1.getString("qty"),jsonObject1.getString("amount"),"",""));

            }
            mAdaptor = new OutletwiseAlottedItemReportAdapter(input2);
            rcl.setAdapter(mAdaptor);
            double total=Double.parseDouble(jsonObject.getString("total").equalsIgnoreCase("null") ? "0" : jsonObject.getString("total"));
            total_gross.setText(""+Math.round(total));
            // These responses carry no counter number, so the counter label is hidden instead of
            // being left empty.
            counter.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server response..", Toast.LENGTH_LONG).show();
        }
    }
}
