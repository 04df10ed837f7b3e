/*
 * Shows the item lines of one order: the caller passes "poNo" and "Vendor" extras, the header
 * reads "(poNo)-vendor", and lodaData posts the PO number to the detailed report endpoint.
 * handleresponse turns each "details" entry's color, item_name and qty into a PendingBillsModel
 * and shows the list through PoItemDeliveryPendingDetailsAdapter; the close button finishes the
 * activity.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PoItemDeliveryPendingDetailsAdapter;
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

public class ActivityPoItemDeliveryPendingView extends AppCompatActivity {
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    PoItemDeliveryPendingDetailsAdapter mAdaptor;
    RelativeLayout pb;
    TextView close_btn;
    TextView item, itemdes;
    /**
     * Both start empty, so without a "poNo" extra the header is left as in the layout and the
     * request is sent with an empty pono.
     */
    String poNO = "", vendor = "";
    TextView txtPO;

    List<PendingBillsModel> input2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_item_delivery_pending_view);
        init();
        // The header is set only when "poNo" is present, e.g. "(101)-V" for poNo "101" and Vendor
        // "V".
        if (getIntent().getStringExtra("poNo") != null) {
            poNO = getIntent().getStringExtra("poNo");
            vendor = getIntent().getStringExtra("Vendor");
            txtPO.setText("(" + poNO + ")-" + vendor);
        }
        // Loading always runs, whether or not the extras were supplied.
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        close_btn = (TextView) findViewById(R.id.close_btn);

        rcl = findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        item = findViewById(R.id.item);
        itemdes = findViewById(R.id.itemdes);
        txtPO = findViewById(R.id.txtPO);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Posts poNO and shows the progress overlay until either callback hides it; the initial
     * timeout is 5 * 100000 = 500000 ms with Volley's default retries and backoff.
     */
    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/project_manager/Application/Api_app.php/po_wo_pending_reports_detailed",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        handleresponse(response);
                        Log.i("bchdbhcbj", response);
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
                params.put("pono", poNO);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5 * 100000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(this).
                addToRequestQueue(stringRequest);
    }

    /**
     * Expects a JSON object with a "details" array whose elements each carry color, item_name and
     * qty; a missing key throws JSONException, which shows the error toast and leaves no new
     * adapter set.
     */
    private void handleresponse(String response) {
        try {
            JSONObject resObj = new JSONObject(response);
            JSONArray details = resObj.getJSONArray("details");
            // Clearing before the loop keeps rows from an earlier load from being shown twice.
            input2.clear();

            for (int i = 0; i < details.length(); i++) {
                JSONObject objSub = details.getJSONObject(i);
                input2.add(new PendingBillsModel("", objSub.getString("color"),
                        objSub.getString("item_name"), objSub.getString("qty")));
            }
            // The adapter is created only after every element parsed, over the same input2 list.
            mAdaptor = new PoItemDeliveryPendingDetailsAdapter(input2);
            rcl.setAdapter(mAdaptor);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", e.getMessage());
            Toast.makeText(getApplicationContext(), "Unable to load data..", Toast.LENGTH_LONG).show();
        }
    }

}
