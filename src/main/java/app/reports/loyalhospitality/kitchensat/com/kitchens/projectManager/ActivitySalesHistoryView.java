/*
 * Shows one chitti. lodaData posts the id from the launching intent to the detailed-chitti
 * endpoint. handleresponse reads a single JSON object: its details array becomes the line list,
 * and its top-level fields fill the date, the outlet and four total views. Without the id extra
 * nothing is requested, and the views keep whatever the layout gives them. The pb overlay is shown
 * from the request until either listener runs.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemwiseQuotationDetailsAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;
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
 * One chitti sent earlier (the "id" extra): its date and outlet, each sales and expense line with
 * its amount, and the totals, read as the chitti form reads a chitti to send again.
 */
public class ActivitySalesHistoryView extends AppCompatActivity {
    /**
     * The six views after back are filled only from the response's top-level fields: date,
     * outlet_name, total_sale, total_expense, total_cash and excess.
     */
    TextView back, date, outlet, total, total_expense, cash_deposit, excess_short;
    RelativeLayout pb;
    RecyclerView rcl;
    /**
     * Lines of the chitti; cleared and refilled on each load.
     */
    List<PendingBillsModel> input2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_history_view);
        input2 = new ArrayList<>();
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.pb);
        date = (TextView) findViewById(R.id.date);
        outlet = (TextView) findViewById(R.id.outlet);
        total = (TextView) findViewById(R.id.total);
        total_expense = (TextView) findViewById(R.id.total_expense);
        cash_deposit = (TextView) findViewById(R.id.cash_deposit);
        excess_short = (TextView) findViewById(R.id.excess_short);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads only when the starter supplied an id.
        if (getIntent().getStringExtra("id") != null) {
            lodaData(getIntent().getStringExtra("id"));
        }
    }

    public void lodaData(final String id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.view_chitti_detailed,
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
                params.put("id", id);
                return params;
            }
        };
        // 500 s timeout with one retry at the same timeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        // Cleared first, so a reply that fails to parse leaves no stale lines in the list.
        input2.clear();
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            JSONArray jsonArray = jsonObject1.getJSONArray("details");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each detail is kept as item_id, category_id, item_name and amount; the amount
                // stays the text the server sent.
                input2.add(new PendingBillsModel(jsonObject.getString("item_id"), jsonObject.getString("category_id"),
                        jsonObject.getString("item_name"), jsonObject.getString("amount")));
            }
            // The list adapter is set before the header fields are read. If a header key is
            // missing, the JSONException leaves the list shown and the remaining header views
            // unchanged.
            rcl.setAdapter(new ItemwiseQuotationDetailsAdapter(input2));
            date.setText(jsonObject1.getString("date"));
            outlet.setText(jsonObject1.getString("outlet_name"));
            // Math.round on a double rounds half up and yields a long, e.g. "1234.5" shows as 1235
            // and "1234.4" as 1234.
            total.setText(String.valueOf(Math.round(Double.parseDouble(jsonObject1.getString("total_sale")))));
            total_expense.setText(String.valueOf(Math.round(Double.parseDouble(jsonObject1.getString("total_expense")))));
            cash_deposit.setText(String.valueOf(Math.round(Double.parseDouble(jsonObject1.getString("total_cash")))));
            // Rounded the same way; half-values round toward positive infinity, so "-10.5" shows
            // as -10.
            excess_short.setText(String.valueOf(Math.round(Double.parseDouble(jsonObject1.getString("excess")))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
