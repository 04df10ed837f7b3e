/*
 * Shows the item lines and money totals for one bill. The bill id comes in the hdoid intent extra,
 * and the orid and brand extras fill the header. A POST fetches the item rows, and setList lists
 * them with per-line totals. setList also derives subtotal, discount, net, CGST and SGST as half
 * the tax each, packaging and total payable. A failed request reuses setList with an empty
 * response so that only one error toast appears.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BillWiseItemAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BillWiseItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailPopup extends AppCompatActivity {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BillWiseItemAdapter mAdapter;
    RelativeLayout pb;
    List<BillWiseItem> input2;
    /**
     * Copy of the bill id the screen was opened with.
     */
    String hdoidx = "";
    TextView total, discount, net_total, cgst, sgst, packaging_chrg, total_payable,ext_id,brands;
    Button close_pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_detail_popup);
        init();
        // Loads and fills the header only when the hdoid extra is non-empty.
        if (!getIntent().getStringExtra("hdoid").equals("")) {
            String hdoid = getIntent().getStringExtra("hdoid");
            loadList(hdoid);
            hdoidx = hdoid;
            ext_id.setText(getIntent().getStringExtra("orid"));
            brands.setText(getIntent().getStringExtra("brand"));
        }
    }

    private void init() {
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        pb = findViewById(R.id.loading);
        close_pop = findViewById(R.id.close_pop);
        close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        total = findViewById(R.id.total);
        discount = findViewById(R.id.discount);
        net_total = findViewById(R.id.net_total);
        cgst = findViewById(R.id.cgst);
        sgst = findViewById(R.id.sgst);
        packaging_chrg = findViewById(R.id.packaging_chrg);
        total_payable = findViewById(R.id.total_payable);
        ext_id = findViewById(R.id.ext_id);
        brands = findViewById(R.id.brand);
    }

    private void loadList(String hdoid) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.billwise_itemdetail,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        setList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        // Passing an empty string makes setList fail parsing without its own
                        // toast, leaving only the connection message.
                        setList("");
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("hdoid", hdoid);
                return params;
            }

        };
        // Allows 500000 ms per attempt, with Volley's default retry count and backoff.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Sums itemqty times itemprice into the subtotal. Discount, parcel charge and tax are
     * overwritten on each row, so the last row's values are used. For example, rows 2x50 and 1x30
     * give 130; with a last row of total_disc "10", parcel_charge 5 and total_tax 6.5, net is 120,
     * CGST and SGST are "3.25" each, and payable is round(131.5) = 132.
     */
    private void setList(String response) {
        double tax = 0;
        double chg = 0;
        double disc = 0;
        String ds = "0";
        double totval = 0;
        try {
            JSONArray orderlist = new JSONArray(response);
            for (int i = 0; i < orderlist.length(); i++) {
                JSONObject json_data = orderlist.getJSONObject(i);
                double tot = json_data.getDouble("itemqty") * json_data.getDouble("itemprice");
                totval = totval + tot;
                ds = json_data.getString("total_disc");
                disc = Double.parseDouble(json_data.getString("total_disc"));
                chg = Double.parseDouble(json_data.getString("parcel_charge"));
                tax = json_data.getDouble("total_tax");
                // The line total is shown rounded to a whole number; the subtotal adds the
                // unrounded values.
                input2.add(new BillWiseItem(json_data.getString("itemname"), json_data.getString("itemqty"), String.valueOf(Math.round(tot))));
            }

            mAdapter = new BillWiseItemAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            Log.i("treeeee", e.getMessage());
            e.printStackTrace();
            pb.setVisibility(View.GONE);
            // An empty response comes only from the error path, which has already shown its own
            // toast.
            if (!response.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Unable to load bill details", Toast.LENGTH_LONG).show();
            }
            // Returning here leaves the total fields at their previous values.
            return;
        }
        mAdapter = new BillWiseItemAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The pattern has no required integer digit, so values below 1 lose the leading zero: 0
        // formats as ".00" and 0.5 as ".50". An empty array therefore shows CGST ".00" and total
        // "0".
        DecimalFormat df = new DecimalFormat("##.00");
        total.setText(String.valueOf(Math.round(totval)));
        discount.setText(ds);
        net_total.setText(String.valueOf(Math.round(totval - disc)));
        cgst.setText(String.valueOf(df.format(tax / 2)));
        sgst.setText(String.valueOf(df.format(tax / 2)));
        packaging_chrg.setText(String.valueOf(df.format(chg)));
        // Payable is subtotal minus discount plus tax and parcel charge, rounded to the nearest
        // whole number.
        total_payable.setText(String.valueOf((Math.round(totval - disc + tax + chg))));
        pb.setVisibility(View.GONE);
    }
}
