/*
 * Lists lease-management entries for the signed-in user in a vertical RecyclerView. onCreate binds
 * the views in init, then lodaData sends a POST whose URL carries the stored user name and user
 * type as query pairs. handleresponse turns the returned JSON array into LeaseManagment items and
 * rebuilds the adapter over the shared input2 list each time. The progress overlay covers the
 * screen until the request succeeds or fails.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LeaseManagmentAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagment;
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

public class ActivityNewLeaseManagement extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout pb;
    TextView back;
    RecyclerView recycler_view;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list for the adapter; created once in init, then cleared and refilled on every
     * response.
     */
    List<LeaseManagment> input2;
    private LeaseManagmentAdpter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lease_management);
        init();
        lodaData();
    }

    private void init() {
        input2=new ArrayList<>();
        back=(TextView) findViewById(R.id.back);
        recycler_view=(RecyclerView) findViewById(R.id.recycler_view);
        pb=(RelativeLayout) findViewById(R.id.pb);
        layoutManager = new LinearLayoutManager(ActivityNewLeaseManagement.this);
        recycler_view.setLayoutManager(layoutManager);

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }

    }

    public void lodaData(){
        pb.setVisibility(View.VISIBLE);
        // Both values default to empty strings when the userinfo preferences lack them, and are
        // sent even then.
        String user_name = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
        String usertype = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("usertype", "");

        // Uri.encode percent-escapes each value, so a name with a space or an ampersand, such as a
        // b&c, becomes a%20b%26c and cannot split the query into extra pairs.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.lease_manager_count + "username=" + Uri.encode(user_name) + "&" + "usertype=" + Uri.encode(usertype),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", response);
                        handleresponse(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            // Contributes no form fields; the base implementation is returned, so everything the
            // server receives is in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                return super.getParams();
            }
        };
        // 500000 ms initial timeout with one retry; the 1.0 multiplier enlarges the timeout for
        // that retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, // max retries
                1.0f)); // multiplier
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        // Cleared before parsing so that repeated loads never append duplicate rows.
        input2.clear();

        try {
            JSONArray jsonArray=new JSONArray(response);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // Each element must hold id, name, count, label_1 and label_2. A missing key
                // throws and ends the loop, so items parsed before it stay in the list.
                input2.add(new LeaseManagment(jsonObject.getString("id"),jsonObject.getString("name"),jsonObject.getString("count")
                        ,jsonObject.getString("label_1"),jsonObject.getString("label_2"))
                );

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Shown after a partial or failed parse. The adapter below is still built and displays
            // whatever was parsed, which may be nothing.
            Toast.makeText(getApplicationContext(), "Unable to load complete data..", Toast.LENGTH_LONG).show();
        }


        // A new adapter is set rather than notifying the old one, so the list always reflects the
        // current contents of input2.
        mAdapter=new LeaseManagmentAdpter (input2,ActivityNewLeaseManagement.this);
        recycler_view.setAdapter(mAdapter);


    }




}
