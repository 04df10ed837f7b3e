/*
 * Shows a work-history list for one item in a RecyclerView, with a progress overlay and a close
 * button. When an "id" extra is present, onCreate passes that string to handleResponse, which
 * parses it as the JSON payload. getHistory instead posts the id to the server and sends the reply
 * through the same handleResponse. handleResponse fills input2 and installs a new HistoryAdapter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.HistoryAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.History;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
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

public class HistoryDetails extends AppCompatActivity {
    List<History> input2;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private HistoryAdapter mAdapter;
    RadioGroup list_grp_hub;
    RelativeLayout pb;
    TextView close_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        init();
        // Without the extra, the list stays empty and no request is made.
        if (getIntent().getStringExtra("id") != null) {
           handleResponse(getIntent().getStringExtra("id"));
        }
    }

    private void init() {
        pb = findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView= findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Posts the id as a form field. The overlay is hidden here on error, and on success only once
     * handleResponse parses the reply.
     */
    public void getHistory(final String id){
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/project_manager/Application/Api_work_tracking.php/get_work_history", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                handleResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                //displaying the error in toast if occurrs
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                params.put("id", id);
                Log.i("final_response2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Expects a JSON array whose first object holds a "count" string and a "details" array; every
     * History row gets the same count. An empty array makes getJSONObject(0) throw, and any parse
     * failure closes the activity instead of showing a partial list, because the adapter is set
     * only after the loop.
     */
    private void handleResponse(String response){
        input2.clear();
        try {
            JSONArray array = new JSONArray(response);
            JSONObject object = array.getJSONObject(0);
            String count = object.getString("count");
            JSONArray json = object.getJSONArray("details");
            for (int i = 0; i < json.length(); i++) {
                JSONObject j = json.getJSONObject(i);
                input2.add(new History(j.getString("history_percentage"),j.getString("history_comment"),j.getString("history_by"),j.getString("history_datetime"),count));
            }
            mAdapter = new HistoryAdapter(input2);
           recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        }catch (JSONException e){
           e.printStackTrace();
            finish();
        }

    }
}
