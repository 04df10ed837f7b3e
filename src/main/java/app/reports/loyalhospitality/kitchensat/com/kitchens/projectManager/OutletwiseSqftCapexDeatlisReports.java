/*
 * Shows the item-level breakdown for one counter of one outlet. onCreate builds the views and
 * then, if the launching intent carries a "counter" extra, posts that counter and the "outlet"
 * extra to the detailed report endpoint. The response goes through setList, which fills the list
 * and three rounded totals. Without the extra no request is made, so the list and totals stay as
 * the layout defines them.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OutletwiseAllotedCapexDetalisAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletwiseAlltedCapex;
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

public class OutletwiseSqftCapexDeatlisReports extends AppCompatActivity {

    RelativeLayout pb; TextView back;
    RecyclerView rcl;
    private OutletwiseAllotedCapexDetalisAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    TextView total_Price,Totalqty,grandTotal;
    /**
     * input2 holds the parsed rows; setList clears it first so a repeated response replaces the
     * rows rather than appending duplicates.
     */
    List<OutletwiseAlltedCapex> input2;  TextView label1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outletwise_sqft_detalis_report);
        init();
        // Both extras are read as strings; when "counter" is missing, both the load and the label
        // change are skipped.
        if (getIntent().getStringExtra("counter")!=null){
            loadData( getIntent().getStringExtra("outlet"),getIntent().getStringExtra("counter"));
            label1.setText("Detalis\n(Counter No.-"+getIntent().getStringExtra("counter")+")");

        }

    }

    public void init(){
        input2 = new ArrayList<>();
        pb = findViewById(R.id.pb);
        back = findViewById(R.id.back);
        rcl=findViewById(R.id.rcl);
        total_Price=findViewById(R.id.total_Price);
        Totalqty=findViewById(R.id.Totalqty);
        grandTotal=findViewById(R.id.grandTotal);
        label1=findViewById(R.id.label1);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The progress overlay is shown before queuing and hidden in both the success and error
     * callbacks, so it never stays up once the request ends.
     */
    private void loadData( final String outlet_Id,final String  counter) {
        pb.setVisibility(View.VISIBLE);
        String url= "https://203.0.113.16/project_manager/Application/Api_app.php/outletwise_sqft_capex_reports_detailed";
        Log.i("wqrqtty",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe",response);
                        pb.setVisibility(View.GONE);
                        setList(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("outlet", outlet_Id);
                params.put("counter", counter);
                Log.i("bbbgg",params.toString());
                return params;
            }
        };
        // Each attempt waits up to 500000 ms (500 s) before timing out, then is retried
        // DEFAULT_MAX_RETRIES times with the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers listener callbacks on the main thread, which is why the callbacks touch
        // views directly.
        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Expects a JSON array of objects, each with item_name, qty, price and total; the first two
     * model fields are left as empty strings here. Each numeric string is parsed and added to its
     * own running sum.
     */
    private void setList(String response) {
        double capexSum=0.0,grandSum=0.0,totalqtySum=0.0;
        input2.clear();
        JSONArray jsonarray = null;
        try {
            jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                input2.add(new OutletwiseAlltedCapex("","",jsonobject.getString("item_name"),jsonobject.getString("qty"),jsonobject.getString("price"),jsonobject.getString("total")));

                capexSum=capexSum+ Double.parseDouble(jsonobject.getString("price"));
                totalqtySum=totalqtySum+ Double.parseDouble(jsonobject.getString("qty"));
                grandSum=grandSum+ Double.parseDouble(jsonobject.getString("total"));

            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Some data could not be loaded",Toast.LENGTH_LONG).show();
        }
        mAdapter = new OutletwiseAllotedCapexDetalisAdapter(input2);
        rcl.setAdapter(mAdapter);
        // Totals are rounded only for display, e.g. prices 10.4 and 20.3 sum to 30.7 and show as
        // 31; Math.round rounds halves up, so 2.5 shows 3.
        total_Price.setText(String.valueOf(Math.round(capexSum)));
        Totalqty.setText(String.valueOf(Math.round(totalqtySum)));
        grandTotal.setText(String.valueOf(Math.round(grandSum)));

    }
}
