/*
 * Shows one event's details and its discussion thread, and lets the user post a comment or open
 * the event for editing. onCreate binds the views through init. When the launching intent carries
 * an "event_id" extra, getList posts it to the detail endpoint, and handleResponse parses the
 * first array element into an Event, fills the header views, stores task_id and currentEvent, and
 * passes the "task_discussion" array to getData, which builds the comment list. Posting a comment
 * through resetData reads task_id and the typed remark, so it depends on the detail response
 * having arrived first. The pb overlay is shown during the detail and comment requests and hidden
 * in their callbacks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.MyEventdescriptionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.Discussion;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ActivityEventCreate;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zhouyou.view.seekbar.SignSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the edit and comment buttons itself through onClick; the back view gets its own
 * anonymous listener in init.
 */
public class EventDetailActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout pb;
    TextView task_name,event_location,descri_text,date;
    TextView task_assigned_to;

    ProgressBar finished_task;
    EditText task_remarks;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MyEventdescriptionAdapter mAdapter;
    TextView back,txt_commend;
    Button edit_task,start_date,finishing_date,comment;
    /**
     * Id of the loaded event, empty until handleResponse succeeds. It is sent as event_id when
     * posting a comment, and as task_id by updateProgress and finish_task.
     */
    String task_id="";
    Button update;
    SeekBar seek_bar_perc;
    LinearLayout seek_group;
    SignSeekBar seek_bar;
    /**
     * Set by handleResponse only after every field has parsed; it stays null before that, and
     * onClick ignores the edit button while it is null.
     */
    Event currentEvent;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail_activity);
        // setStatusBarColor exists only from API 21, and the status bar colour only takes effect
        // once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#bc1825"));
        }
        // init must run before getList, because the request callbacks write to the views it looks
        // up.
        init();
        // Without the extra no request is made, and the screen keeps its layout defaults.
        if(getIntent().getStringExtra("event_id")!=null){
            getList(getIntent().getStringExtra("event_id"));
        }

    }

    /**
     * Posts event_id as a form field and hands the raw body to handleResponse on success; a
     * failure only shows a toast. The overlay is hidden after handleResponse returns, so it stays
     * up while the views are being filled.
     */
    private void getList(final String event_id) {
        pb.setVisibility(View.VISIBLE);

        String URL = Global.event_list_detail;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response_str) {
                        Log.i("tgh34bvffrgtttt", response_str.toString());
                        handleResponse(response_str);
                        pb.setVisibility(View.GONE);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("event_id", event_id);
                return params;
            }
        };
        // Each attempt may wait 500000 ms (about eight minutes) before timing out, with Volley's
        // default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Expects a JSON array whose first object holds the event fields, a task_assigned_to array of
     * objects with id and name, and a task_discussion array. An empty array, a non-array body or
     * any missing key throws JSONException, which is reported with a toast. If that happens before
     * the assignments near the end, task_id and currentEvent keep their previous values.
     */
    private void handleResponse(String response) {
        try {
            JSONArray jsonarray = new JSONArray(response);
            Event evb;
            ArrayList<KeyVal> keyData=new ArrayList<KeyVal>();
            JSONObject jobv=jsonarray.getJSONObject(0);
            JSONArray assigned=jobv.getJSONArray("task_assigned_to");
            // Each assignee becomes a KeyVal of id and name; this list travels inside the Event
            // that the edit button passes on.
            for(int n=0;n<assigned.length();n++){
                JSONObject object = assigned.getJSONObject(n);
                keyData.add(new KeyVal(object.getString("id"),object.getString("name")));
            }
            evb=new Event(jobv.getString("event_id"),jobv.getString("event_name"),jobv.getString("event_description"),jobv.getString("event_date"),jobv.getString("event_finish_date"),jobv.getString("event_location"),keyData,jobv.getString("event_start_time"),jobv.getString("event_end_time"));



                // The same array is read again to build the display text. Every name is followed
                // by a comma, so assignees A and B give "A,B,", and an empty array gives an empty
                // label.
                JSONArray jarrpe=jobv.getJSONArray("task_assigned_to");
                String full_staff="";
                for(int k=0;k<jarrpe.length();k++){
                    JSONObject jobem = jarrpe.getJSONObject(k);
                   full_staff=full_staff+jobem.getString("name")+",";
                }

            task_id= evb.getEvent_id();
            task_name.setText(evb.getEvent_name());
            descri_text.setText(evb.getEvent_description());
            task_assigned_to.setText(full_staff);
            event_location.setText(evb.getLocation());
            // The date is reformatted by Utililitis.makeCustomDateFormat and joined to the raw
            // time with three spaces.
            start_date.setText(Utililitis.makeCustomDateFormat(evb.getEvent_date())+"   "+evb.getStart_time());
            finishing_date.setText(Utililitis.makeCustomDateFormat(evb.getEvent_finish_date())+"   "+evb.getEnd_time());
            // Assigned only after all the text fields are set, so the edit button only ever acts
            // on a fully parsed event.
            currentEvent=evb;
            // A missing task_discussion key throws here, after the header is already filled.
            // Malformed entries inside the array are caught within getData instead.
            getData(jobv.getJSONArray("task_discussion").toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to load event details", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up every view this class uses and attaches the click listeners. No adapter is created
     * here, so the list stays empty until getData or resetData sets one.
     */
    public void init(){
        back=(TextView)findViewById(R.id.back);


        update=(Button) findViewById(R.id.update);

        pb = (RelativeLayout) findViewById(R.id.loading);

        recyclerView = (RecyclerView)findViewById(R.id.data_list);
        // The manager lays the comments out as a vertical list.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        task_name=(TextView)findViewById(R.id.task_name);
        descri_text=(TextView)findViewById(R.id.descri_text);
        date=(TextView)findViewById(R.id.date);
        task_assigned_to=(TextView)findViewById(R.id.task_assigned_to);
        finished_task=(ProgressBar)findViewById(R.id.finished_task);
        task_remarks=(EditText) findViewById(R.id.task_remarks);

        txt_commend=(TextView) findViewById(R.id.txt_commend);
        comment=(Button)findViewById(R.id.update_comment);
        comment.setOnClickListener(this);
        pb = (RelativeLayout) findViewById(R.id.loading);

        seek_bar_perc=(SeekBar)findViewById(R.id.seek_bar_perc);
        edit_task=(Button) findViewById(R.id.edit_task);
        edit_task.setOnClickListener(this);
        seek_group=(LinearLayout) findViewById(R.id.seek_group);
        start_date=(Button) findViewById(R.id.start_date);
        finishing_date=(Button) findViewById(R.id.finishing_date);
        event_location=(TextView) findViewById(R.id.event_location);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }


    /**
     * Parses a JSON array of discussion entries into Discussion objects, in the order the server
     * sends them. When at least one entry exists, it shows the comments header, reverses the list
     * and attaches a new adapter. An empty array leaves the header, the list and mAdapter
     * untouched. A malformed entry stops parsing; the exception is only logged, and no adapter is
     * set.
     */
    public void getData(String data){

        Log.i("dcvfc",data);
        try {

            ArrayList<Discussion> discussionArrayList=new ArrayList<Discussion>();
            Discussion dicno;
            JSONArray jsonArrayfinal = new JSONArray(data);
            for (int i = 0; i < jsonArrayfinal.length(); i++) {
                JSONObject jsonObj = jsonArrayfinal.getJSONObject(i);

                dicno=new Discussion(jsonObj.getString("disc_id"),jsonObj.getString("disc_event_id"),jsonObj.getString("disc_employee_id"),jsonObj.getString("disc_description"),jsonObj.getString("disc_entryby"),jsonObj.getString("disc_time"));
                discussionArrayList.add(dicno);
            }
            if(discussionArrayList.size()>0){
                txt_commend.setVisibility(View.VISIBLE);
                // newest comments first
                Collections.reverse(discussionArrayList);
                // resetData later inserts new comments at index 0 of the list returned by
                // mAdapter.getValues, which keeps the newest-first order set up here.
                mAdapter = new MyEventdescriptionAdapter(discussionArrayList,EventDetailActivity.this);
                recyclerView.setAdapter(mAdapter);
            }

        } catch (final JSONException e) {
            e.printStackTrace();
            Log.i("hbghbvbb",e.getMessage());
        }

    }
    /**
     * Posts the typed remark as a new discussion entry for task_id, together with the stored
     * employee_map_id and user_name. When the status is "success", it prepends a local Discussion
     * built from the same text, with time "Now" and empty ids, and then clears the input. Any
     * other status only hides the overlay and leaves the text in place.
     */
    private void resetData() {

        pb.setVisibility(View.VISIBLE);
        String URL = "https://203.0.113.16/payrol/Api/get_insert_event_discussion";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_jsonx1",response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String user_name = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");

                            // The overlay is hidden before the status check, so it disappears
                            // whether the post succeeded or not.
                            pb.setVisibility(View.GONE);
                            if (obj.getString("status").equals("success")) {
                                List<Discussion> discussionArrayList=new ArrayList<Discussion>();
                                Discussion data;
                                // When the event had no comments, getData never created an
                                // adapter, so one is built here around a fresh list and the first
                                // comment can still appear.
                                if(mAdapter!=null) {
                                    discussionArrayList = mAdapter.getValues();
                                }
                                else{
                                    mAdapter = new MyEventdescriptionAdapter(discussionArrayList,EventDetailActivity.this);
                                }
                                // The entry reuses the text that is still in task_remarks, which
                                // is why clearing the field comes after this.
                                data=new Discussion("",task_id,"",task_remarks.getText().toString().trim(),user_name,"Now");
                               discussionArrayList.add(0,data );
                                // Setting the adapter again makes sure a newly created adapter is
                                // attached. The notify call then redraws the list with the
                                // inserted row.
                                recyclerView.setAdapter(mAdapter);

                                mAdapter.notifyDataSetChanged();
                                task_remarks.setText("");
                            }
                        }
                        catch (JSONException e1) {
                            e1.printStackTrace();
                            pb.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Unable to post comment", Toast.LENGTH_LONG).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               pb.setVisibility(View.GONE);
               Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
           }
       })

        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                String user_id =getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("emp_id", "");
               String user_name =getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");

                // The emp_id field carries the stored employee_map_id value; if that key is
                // absent, an empty string is sent.
                params.put("emp_id",getSharedPreferences("userinfo", MODE_PRIVATE).getString("employee_map_id", ""));
                params.put("event_id",task_id);
                // The remark is read when Volley builds the request body, so this is the text
                // present at that moment.
                params.put("description",task_remarks.getText().toString().trim());
                params.put("user_name",user_name);
                Log.i("hgbhgg",params.toString());


                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }



    /**
     * Edit opens ActivityEventCreate with the event id and the whole Event as extras, which
     * requires Event to be Serializable or Parcelable. Comment posts only non-blank text; input
     * that is empty or only whitespace shows a prompt instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edit_task:
                Event evb=currentEvent;
                if(evb==null){
                    break;
                }
                Intent intend=new Intent(this, ActivityEventCreate.class);
                intend.putExtra("id",evb.getEvent_id());
                intend.putExtra("full_object",evb);
                startActivity(intend);
                // Finishing removes this screen from the back stack, so going back from the editor
                // does not show the details loaded before the edit.
                finish();
                break;
            case R.id.update_comment:
                if(task_remarks.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Enter comment",Toast.LENGTH_LONG).show();
                }
                else{
                    resetData();
                }
                break;
        }
    }

    /**
     * Posts a completion percentage for task_id along with the stored employee_map_id. The
     * response is only logged and no overlay is shown, so the screen stays interactive while the
     * request runs.
     */
    private void updateProgress(final String work_persentage) {


        String URL = Global.update_persentage;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("finarfdl_jsonx1",response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        })

        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                String user_id = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("emp_id", "");
                String user_name = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");

                // As in resetData, emp_id is filled from the employee_map_id preference, with an
                // empty string if it is missing.
                params.put("emp_id",getSharedPreferences("userinfo", MODE_PRIVATE).getString("employee_map_id", ""));
                params.put("task_id",task_id);
                params.put("percentage",work_persentage);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }




    /**
     * Builds a confirmation dialog from poup_confirm_common that touches outside it cannot cancel.
     * Only the OK button calls finish_task, and both buttons dismiss the dialog.
     */
    private void finish_task_ask() {

        final Dialog dialog = new Dialog(EventDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView header = (TextView) dialog.findViewById(R.id.header_text);
        header.setText("Finish.");
        TextView content = (TextView) dialog.findViewById(R.id.message);
        content.setText("Do you want to finish this task");
        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is queued before the dismiss, and its result arrives later through
                // the Volley callbacks.
                finish_task();
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Posts task_id and the stored employee_map_id to the finish endpoint. A reply is only logged
     * and the screen is not reloaded, so the displayed event stays as it was loaded. A network
     * error shows a toast.
     */
    private void finish_task() {

        String URL = Global.task_finish;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("finarfdl_jsonx1",response);

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        })

        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                String user_id = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("emp_id", "");
                String user_name = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");

                params.put("emp_id",getSharedPreferences("userinfo", MODE_PRIVATE).getString("employee_map_id", ""));
                params.put("task_id",task_id);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

}
