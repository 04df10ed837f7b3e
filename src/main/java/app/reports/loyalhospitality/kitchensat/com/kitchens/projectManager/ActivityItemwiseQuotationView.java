/*
 * Shows one item's vendor quotations. The item id comes from the "id" intent extra and is appended
 * to the request URL. onCreate binds the views through init, then starts lodaData only when that
 * extra is present. lodaData queues the request, and its success callback hands the JSON array to
 * handleresponse, which turns each element into a PendingBillsModel row and installs the adapter.
 * Both callbacks hide the progress overlay.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The vendors' quotations for one item (the "id" extra): each vendor with its quoted price.
 */
public class ActivityItemwiseQuotationView extends AppCompatActivity {
    TextView back;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;
    List<PendingBillsModel> input2;
    ItemwiseQuotationDetailsAdapter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemwise_quotation_view);
        init();
        // With no "id" extra no request is made, so the list stays empty and the spinner is never
        // shown.
        if (getIntent().getStringExtra("id") != null) {
            lodaData(getIntent().getStringExtra("id"));
        }
    }

    private void init() {
        input2 = new ArrayList<>();
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.pb);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void lodaData(String id) {
        pb.setVisibility(View.VISIBLE);
        // The id goes into the URL by plain concatenation with no encoding, and the POST carries
        // no form parameters.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.item_quotaion_view + id,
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
                });
        // Initial timeout 500000 ms with one retry. Volley adds the timeout times the multiplier
        // on each retry, so a multiplier of 1.0 doubles the timeout, giving 1000000 ms for the
        // retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        input2.clear();
        try {
            // The response must be a bare JSON array. An object or any other text lands in the
            // catch block, and the previous rows stay on screen.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only vendor and price are shown. They fill the third and fourth constructor
                // places, and the first two are left blank.
                input2.add(new PendingBillsModel("", "", jsonObject.getString("vendor"), jsonObject.getString("price")));
            }
            // The adapter is rebuilt only after the whole array parses. A bad row throws before
            // this line, leaving the previous adapter in place.
            mAdaptor = new ItemwiseQuotationDetailsAdapter(input2);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to load quotations..", Toast.LENGTH_LONG).show();
        }
    }
}
