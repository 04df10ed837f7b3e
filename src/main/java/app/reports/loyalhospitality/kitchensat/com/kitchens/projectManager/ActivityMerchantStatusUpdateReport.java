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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantStatusUpdateReportAdapter;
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
 * The merchants whose status was updated, each with its counter number, searchable by merchant
 * name; a row's view button opens its details. The user goes in the query string, as the live
 * status report sends it.
 */
public class ActivityMerchantStatusUpdateReport extends AppCompatActivity {
    TextView back;
    EditText search;
    List<PendingBillsModel> input2;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;
    MerchantStatusUpdateReportAdapter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_status_update_report);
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
                List<PendingBillsModel> temp = new ArrayList<>();
                for (PendingBillsModel names : input2) {
                    if (names.getVendor().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        temp.add(names);
                    }
                }
                mAdaptor = new MerchantStatusUpdateReportAdapter(temp, ActivityMerchantStatusUpdateReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        String userId = getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");
        String userType = getSharedPreferences("userinfo", MODE_PRIVATE).getString("usertype", "");
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.live_staus + "username=" + userId + "&usertype=" + userType,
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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input2.add(new PendingBillsModel(jsonObject.getString("id"), "", jsonObject.getString("merchant_name"), jsonObject.getString("counter_no")));
            }
            mAdaptor = new MerchantStatusUpdateReportAdapter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
