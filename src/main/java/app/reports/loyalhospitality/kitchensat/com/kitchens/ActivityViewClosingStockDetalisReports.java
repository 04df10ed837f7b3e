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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ViewClosingStockDetalisReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewClosingStockDetalis;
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
 * The closing stock of one date (the "date" extra) per store: quantity and amount. A store
 * opens its itemwise closing stock.
 */
public class ActivityViewClosingStockDetalisReports extends AppCompatActivity {
    TextView back, title;
    RelativeLayout pb;
    RecyclerView rcl;
    List<ViewClosingStockDetalis> input2;
    ViewClosingStockDetalisReportAdapter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_closing_stock_detalis_reports);
        input2 = new ArrayList<>();
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        pb = (RelativeLayout) findViewById(R.id.pb);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getIntent().getStringExtra("date"));
        lodaData();
    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        final String date = getIntent().getStringExtra("date");
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.viewStorewiseClosingStock,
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
                params.put("outlet_id", getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", ""));
                params.put("date", date);
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input2.add(new ViewClosingStockDetalis(getIntent().getStringExtra("date"), jsonObject.getString("store_id"), jsonObject.getString("store_name"), "", jsonObject.getString("qty"), "", jsonObject.getString("amount")));
            }
            mAdaptor = new ViewClosingStockDetalisReportAdapter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
