/*
 * Popup that shows an employee's leave history in two lists. It sends the intent's emp_id to
 * Global.get_leavehistory as a Volley POST and shows a progress overlay while waiting. The reply's
 * "pay_leave_taken" array fills data_list and its "lop_leave_taken" array fills data_list2. Each
 * entry becomes an EmpLvHistory holding its date, leave name and approver. Each list is backed by
 * its own field, so handleResponse can clear and refill both on every reply.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EmpLvAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLvHistory;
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

public class ActivityLeaveDetailPopup extends AppCompatActivity {
    Button close;RelativeLayout pb;
    RecyclerView recyclerView;List<EmpLvHistory> input2;
    private RecyclerView.LayoutManager layoutManager;
    private EmpLvAdapter mAdapter;

    RecyclerView recyclerView1;List<EmpLvHistory> input3;
    private RecyclerView.LayoutManager layoutManager1;
    private EmpLvAdapter mAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail_popup);
        close=(Button)findViewById(R.id.close);pb=(RelativeLayout)findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        input3 = new ArrayList<>();
        recyclerView1 = (RecyclerView) findViewById(R.id.data_list2);

        layoutManager1 = new LinearLayoutManager(this);
        recyclerView1.setLayoutManager(layoutManager1);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A request is sent only for a non-empty emp_id. With an empty one, both lists stay blank
        // and no overlay is shown.
        if(!getIntent().getStringExtra("emp_id").equals("")){
            loadList(getIntent().getStringExtra("emp_id"));
        }
    }

    /**
     * Despite its name, the parameter carries the employee id and is posted as "emp_id".
     */
    private void loadList(final String phone) {
        pb.setVisibility(View.VISIBLE);
        String URL= Global.get_leavehistory;
        StringRequest sr = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswgfegfg345",response+"");
                // The overlay is hidden before parsing, so it disappears even if the reply turns
                // out to be malformed.
                pb.setVisibility(View.GONE);
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server error, the lists are left untouched and only a toast is
                // shown.
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("emp_id", phone);
                Log.i("lklklklk",params.toString()+"");

                return params;
            }
        };
        // Each attempt may wait up to 500000 ms. The default retry count and backoff multiplier
        // still apply on top of that.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    private void handleResponse(String response) {
        // Both lists are emptied first so a repeated reply replaces the earlier rows instead of
        // appending to them.
        input2.clear();input3.clear();
        try {
            JSONObject obj = new JSONObject(response);
            // Both arrays are read before any row is added. If either key is missing, control
            // jumps to the catch and neither list gets an adapter.
            JSONArray arr1=obj.getJSONArray("pay_leave_taken");
            JSONArray arr2=obj.getJSONArray("lop_leave_taken");
            for (int i=0;i<arr1.length();i++){
                JSONObject obj1=arr1.getJSONObject(i);
                input2.add(new EmpLvHistory(obj1.getString("date"),obj1.getString("leave_name"),obj1.getString("approved_by")));
            }

            // The first list is attached before the second array is parsed. A bad entry in the
            // second array therefore still leaves the first list shown.
            mAdapter = new EmpLvAdapter(input2);
            recyclerView.setAdapter(mAdapter);

            for (int i=0;i<arr2.length();i++){
                JSONObject obj1=arr2.getJSONObject(i);
                input3.add(new EmpLvHistory(obj1.getString("date"),obj1.getString("leave_name"),obj1.getString("approved_by")));
            }

            mAdapter1 = new EmpLvAdapter(input3);
            recyclerView1.setAdapter(mAdapter1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
