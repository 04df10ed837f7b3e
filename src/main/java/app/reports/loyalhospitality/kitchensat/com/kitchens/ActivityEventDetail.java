/*
 * Shows the tasks for the date passed in the launching intent, loads them from the server each
 * time the screen resumes, and lists them in a RecyclerView. onCreate sets up the views through
 * init and stores the date. onResume calls getList, which posts the stored user name and the date
 * with Volley. The success callback passes the body to handleResponse, which rebuilds the shared
 * task list, attaches a new adapter and hides the progress overlay. The add button opens the add
 * screen for the same date, and coming back from it resumes this screen and reloads the list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.TasksAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEventDetail extends AppCompatActivity implements View.OnClickListener {
    TextView date_selected;
    TextView back;
    RecyclerView recyclerView;
    FloatingActionButton add_new;
    /**
     * Stays empty when the intent carries no "date" extra, and in that case the empty value is
     * both posted to the server and handed to the add screen.
     */
    public String date_selected_txt = "";
    /**
     * Shared between parsing and the adapter, and cleared at the start of each handleResponse so
     * that repeated resumes do not stack duplicate tasks.
     */
    List<Tasks> input2 ;
    RelativeLayout progressBar;
    private RecyclerView.LayoutManager layoutManager;
    private TasksAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        init();
        if (getIntent().getStringExtra("date") != null) {
            date_selected.setText(getIntent().getStringExtra("date"));
            date_selected_txt = getIntent().getStringExtra("date") ;
        }
    }

    /**
     * Has to run from onCreate, before onResume, because getList and handleResponse rely on
     * progressBar, recyclerView and input2 being set.
     */
    private void init() {
        date_selected = (TextView)findViewById(R.id.date_selected);
        back = (TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        progressBar = (RelativeLayout)findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        add_new =(FloatingActionButton)findViewById(R.id.add_new);
        add_new.setOnClickListener(this);
    }

    /**
     * Expects a JSON array of task objects, each holding task_assigned_to and task_reporting_to
     * arrays whose entries have "id" and "name", which are turned into KeyVal pairs.
     */
    private void handleResponse(String s) {
        input2.clear();
        try {
            JSONArray array = new JSONArray(s);
            for(int i = 0; i < array.length(); i++) {
                JSONObject resp = array.getJSONObject(i) ;
                List<KeyVal> input0 = new ArrayList<>();
                List<KeyVal> input1 = new ArrayList<>();
                JSONArray task_assigned_to = resp.getJSONArray("task_assigned_to");
                JSONArray task_reporting_to = resp.getJSONArray("task_reporting_to");

                for (int y = 0; y < task_assigned_to.length(); y++) {
                    JSONObject resp0 = task_assigned_to.getJSONObject(y) ;
                    KeyVal kv0 = new KeyVal(resp0.getString("id"), resp0.getString("name"));
                    input0.add(kv0);
                }
                for (int y = 0; y < task_reporting_to.length(); y++) {
                    JSONObject resp0 = task_reporting_to.getJSONObject(y) ;
                    KeyVal kv0 = new KeyVal(resp0.getString("id"), resp0.getString("name"));
                    input1.add(kv0);
                }
                // The discussion and file arrays are stored as raw JSON text, and an empty string
                // fills one constructor slot. The ArrayList casts hold because input0 and input1
                // were created as ArrayList.
                input2.add(new Tasks(resp.getString("task_id"), resp.getString("task_name"), resp.getString("task_description"), resp.getString("task_priority"), resp.getString("task_type"), resp.getString("task_finish_date"), resp.getString("task_date"), (ArrayList<KeyVal>) input0, (ArrayList<KeyVal>) input1, "", resp.getJSONArray("task_discussion").toString(), resp.getString("task_percentage_finished"), resp.getString("task_category"), resp.getJSONArray("task_file").toString()));
            }
        } catch (JSONException e) {
            // A missing key or malformed entry stops the loop, but the tasks already added are
            // still shown. For example, if the third object lacks task_category, the first two
            // tasks appear after the toast.
            e.printStackTrace();
            Toast.makeText(ActivityEventDetail.this, "Unable to load tasks..",
                    Toast.LENGTH_LONG).show();
        }
        // Runs after the try/catch, so a fresh adapter is attached and the overlay is hidden even
        // when parsing fails.
        mAdapter = new TasksAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so tasks added on ActivityEventAdd appear when the user returns
        // to this screen.
        getList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.add_new:
                Intent intent = new Intent(ActivityEventDetail.this, ActivityEventAdd.class);
                // The date is sent under the key "selected_date", while this screen reads its own
                // date from "date".
                intent.putExtra("selected_date", date_selected_txt);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            default: break;
        }
    }

    private void getList() {
        // The overlay stays visible until the error listener or the end of handleResponse hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        String url = Global.list_task;
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tghbvffrgtttt", response.toString());
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEventDetail.this, "Unable to connect to server..",
                        Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Read each time the request builds its body, and the user name falls back to an
                // empty string if none is stored under "userinfo".
                SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_name = pref.getString("user_name", "");
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_name", user_name);
                params.put("date", date_selected_txt);
                return params;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(mStringRequest);
    }
}
