/*
 * Shows the line items and totals of one order, identified by the "poNo" and "Vendor" extras of
 * the launching intent. onCreate calls init to bind the views and then lodaData. lodaData posts
 * the order number to a remote endpoint through the shared Volley queue. The success callback
 * passes the reply to handleresponse, which rebuilds the list and sets the totals. The progress
 * overlay pb is shown before the request and hidden in both the success and the error callback.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.POWOApprovalDetailsAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWODetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPoWoApprovalDetails extends AppCompatActivity implements View.OnClickListener {
    TextView back,txtPO,amtPaid,balance,totalPiad,total,total_tax,grossTatol;
    RecyclerView recyclerview;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Item rows parsed from the latest reply; the adapter is built over this same list object.
     */
    ArrayList<POWODetail> input2;
    private POWOApprovalDetailsAdapter mAdapter;
    String poNO,vendor;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_wo_approval_details);
        // Runs first because the intent check below writes to txtPO, and lodaData needs pb.
        init();
        // Without a "poNo" extra the header stays empty and lodaData still runs with poNO left
        // null.
        if (getIntent().getStringExtra("poNo") != null) {
            poNO = getIntent().getStringExtra("poNo");
            vendor = getIntent().getStringExtra("Vendor");
            // Header format, e.g. poNo "PO12" and Vendor "V1" give "(PO12)-V1".
            txtPO.setText("("+poNO+")-"+vendor);
        }
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>();
        pb = findViewById(R.id.pb);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        txtPO = findViewById(R.id.txtPO);
        amtPaid = findViewById(R.id.amtPaid);
        balance = findViewById(R.id.balance);
        totalPiad = findViewById(R.id.totalPiad);
        total = findViewById(R.id.total);
        total_tax = findViewById(R.id.total_tax);
        grossTatol = findViewById(R.id.grossTatol);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest submitRequest = new StringRequest(
                Request.Method.POST,
                "https://203.0.113.16/project_manager/Application/Api_app.php/po_wo_details",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so views can be
                        // updated directly; handleresponse catches its own parse errors, so the
                        // overlay is still hidden afterwards.
                        handleresponse(response);
                        Log.i("bchdbhcbj",response);
                        pb.setVisibility(View.GONE);
                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..",
                        Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pono", poNO);
                return params;
            }
        };
        // Allows 500000 ms (500 s) per attempt, with Volley's default retry count and backoff.
        submitRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).
                addToRequestQueue(submitRequest);
    }

    // Fills the item list and shows the rounded sums of total, tax and gross
    private void handleresponse(String output) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(output);
            JSONArray jsonArray = jsonObj.getJSONArray("po_details");
            // Cleared before refilling so a repeated load doesn't duplicate rows.
            input2.clear();
            double total_amount = 0.0,taxable_amount = 0.0,gross_amount = 0.0;
            POWODetail detail;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each amount arrives as a string and is parsed to double; a non-numeric value
                // throws NumberFormatException, which is caught below.
                total_amount += Double.parseDouble(jsonObject.getString("total"));
                taxable_amount += Double.parseDouble(jsonObject.getString("tax_amount"));
                gross_amount += Double.parseDouble(jsonObject.getString("gross"));
                // The row keeps the raw strings from the reply; only the running sums use the
                // parsed numbers.
                input2.add(detail= new POWODetail("",jsonObject.getString("item_name"),jsonObject.getString("price"),jsonObject.getString("qty"),jsonObject.getString("total"),jsonObject.getString("tax_amount"),jsonObject.getString("gross")));
            }
            // The balance is shown exactly as the server sent it, without parsing or rounding.
            balance.setText(jsonObj.getString("balance_payable"));

            // A new adapter is created on each successful reply instead of notifying the existing
            // one.
            mAdapter = new POWOApprovalDetailsAdapter(input2, this);
            recyclerview.setAdapter(mAdapter);
            // Math.round on a double returns a long, and halves round up, e.g. sums of 10.5 and
            // 2.25 give 12.75, which shows as "13".
            total.setText(String.valueOf(Math.round(total_amount)));
            total_tax.setText(String.valueOf(Math.round(taxable_amount)));
            grossTatol.setText(String.valueOf(Math.round(gross_amount)));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
            Toast.makeText(getApplicationContext(), "Unable to load details..",
                    Toast.LENGTH_LONG).show();
        }
    }

}
