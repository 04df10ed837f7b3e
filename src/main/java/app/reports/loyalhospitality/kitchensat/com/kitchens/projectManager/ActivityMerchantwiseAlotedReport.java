package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantwiseAlotedReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantAllotedReport;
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
 * Outlets with the merchants (counters) items are allotted to, searchable by outlet name; a
 * merchant opens the items allotted to its counter.
 */
public class ActivityMerchantwiseAlotedReport extends AppCompatActivity {
    TextView back;
    EditText search;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    List<MerchantAllotedReport> input2;
    MerchantwiseAlotedReportAdpter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantwise_aloted_report);
        init();
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>();
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.pb);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        search = (EditText) findViewById(R.id.search);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<MerchantAllotedReport> temp = new ArrayList<>();
                for (MerchantAllotedReport outlet : input2) {
                    if (outlet.getOutletName().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        temp.add(outlet);
                    }
                }
                mAdaptor = new MerchantwiseAlotedReportAdpter(temp, ActivityMerchantwiseAlotedReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.merchant_item_alotted_reports,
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
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void handleresponse(String response) {
        input2.clear();
        try {
            JSONArray outlets = new JSONArray(response);
            for (int i = 0; i < outlets.length(); i++) {
                JSONObject outlet = outlets.getJSONObject(i);
                JSONArray merchants = outlet.getJSONArray("merchants");
                ArrayList<LeaseManagment> list = new ArrayList<>();
                for (int j = 0; j < merchants.length(); j++) {
                    JSONObject merchant = merchants.getJSONObject(j);
                    list.add(new LeaseManagment(outlet.getString("outlet_id"), merchant.getString("merchant_name"), merchant.getString("counter_no"), "", ""));
                }
                input2.add(new MerchantAllotedReport(outlet.getString("outlet_id"), outlet.getString("outlet_name"), list));
            }
            mAdaptor = new MerchantwiseAlotedReportAdpter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
