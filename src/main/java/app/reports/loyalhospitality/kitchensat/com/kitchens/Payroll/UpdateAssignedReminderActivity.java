/*
 * Shows one task passed in the launching Intent under "full_object": onCreate binds the views
 * through init, then fills them with the task's name, description, formatted date and assignee
 * names. Based on the task's list type it shows either the edit button or the progress group. The
 * edit button hands the same task to ActivityReminderAdd and closes this screen. Two Volley POST
 * helpers report a percentage or mark the task finished, and finish_task_ask puts a confirmation
 * dialog in front of the finish request. Both helpers read the task_id field set in onCreate and
 * the employee_map_id preference when the request is sent, log the reply and show a toast on a
 * network error.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityReminderAdd;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.MyTaskdescriptionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zhouyou.view.seekbar.SignSeekBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so that one onClick method handles both the comment button and
 * the edit button, which init registers with this.
 */
public class UpdateAssignedReminderActivity extends AppCompatActivity implements View.OnClickListener {
   Button comment;
    TextView back;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MyTaskdescriptionAdapter mAdapter;

    TextView task_name,descri_text,task_assigned_to,date;
    RelativeLayout pb;
Button start_date;
    EditText task_remarks;
    Button update,edit_task;
    /**
     * This stays empty until onCreate copies it from the intent's task. Both POST helpers read it
     * inside getParams, so a request sends whatever value the field holds at that moment.
     */
    String task_id="";
ProgressBar finished_task;
    SignSeekBar seek_bar;
    SeekBar seekbar;
LinearLayout seek_group;
TextView txt_commend;
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_update_assigned_reminder );
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the colour to show, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#bc1825"));
        }
        // The views have to be bound before the task data below is written into them.
        init();
        // Without a task extra, the views keep their layout defaults and task_id stays empty.
        if (getIntent().getSerializableExtra("full_object") != null) {
            Tasks tasks = (Tasks) getIntent().getSerializableExtra("full_object");
            task_id = tasks.getTask_id();
            task_name.setText(tasks.getTask_name());
            descri_text.setText(tasks.getDescription());
            start_date.setText(Utililitis.makeCustomDateFormat(tasks.getTask_date()));

            // This joins each assignee's value with a trailing comma. For example, values A and B
            // give "A,B,", and an empty list leaves the text empty.
            String assigned_to = "";
            for (KeyVal keyVal : tasks.getAssigned_to()) {
                assigned_to = assigned_to + keyVal.getValue() + ",";
            }

            String report_to = "";
            for (KeyVal keyVal : tasks.getReportto()) {
                report_to = report_to + keyVal.getValue() + ",";
            }
            task_assigned_to.setText(assigned_to);
            // Only the creator of a task may edit it; assignees get the progress controls
            if (tasks.getList_type().equals("created_task")) {

                edit_task.setVisibility(View.VISIBLE);
                seek_group.setVisibility(View.GONE);
            } else {
                edit_task.setVisibility(View.GONE);
                seek_group.setVisibility(View.VISIBLE);
            }
        }
        getIntent().getSerializableExtra("hint");
    }

    /**
     * Looks up every view used by this screen and attaches the click listeners. It has to run
     * before any of these fields is read.
     */
    public void init() {
        back = (TextView) findViewById( R.id.back );
        update = (Button) findViewById( R.id.update );
        pb = (RelativeLayout) findViewById( R.id.loading );
        recyclerView = (RecyclerView) findViewById( R.id.data_list );
        // LinearLayoutManager lays out data_list as a vertical list by default.
        layoutManager = new LinearLayoutManager( getApplicationContext() );
        recyclerView.setLayoutManager( layoutManager );
        task_name=(TextView)findViewById( R.id.task_name );
        descri_text=(TextView)findViewById( R.id.descri_text );
        date=(TextView)findViewById( R.id.date );
        task_assigned_to=(TextView)findViewById( R.id.task_assigned_to );

        finished_task=(ProgressBar)findViewById( R.id.finished_task );
        seekbar=(SeekBar)findViewById( R.id.seekbar );
        task_remarks=(EditText)findViewById( R.id.task_remarks );
        txt_commend=(TextView) findViewById( R.id.txt_commend );
        comment=(Button) findViewById( R.id.update_comment );
        comment.setOnClickListener( this );
        pb = (RelativeLayout) findViewById( R.id.loading );
        edit_task = (Button) findViewById( R.id.edit_task );
        edit_task.setOnClickListener( this );
        seek_group=(LinearLayout) findViewById( R.id.seek_group );
        start_date=(Button) findViewById( R.id.start_date );

        // Back closes the activity, which returns to whichever screen launched it.
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. init registers this listener only on update_comment and
        // edit_task.
        switch (v.getId()) {

            case R.id.update_comment:
                // Warns with a long toast when the comment text is empty.
                if (txt_commend.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter comment", Toast.LENGTH_LONG).show();

                }
                break;
                case R.id.edit_task:
                    // Reads the task again from the launching intent and passes both its id and
                    // the whole object on to the editor screen.
                    Tasks tasks = (Tasks) getIntent().getSerializableExtra("full_object");
                    Intent intent = new Intent(this, ActivityReminderAdd.class);
                    intent.putExtra("id", tasks.getTask_id());
                    intent.putExtra("full_object", tasks);
                    startActivity( intent);
                    // Finishing here means that leaving the editor goes back to the screen before
                    // this one, not to this copy showing the old task data.
                    finish();
                    break;
        }

    }

    /**
     * Posts the given percentage string for the current task_id. The reply is only logged, and a
     * failure shows a toast.
     */
    private void updateProgress(final String progr) {

        String  url = Global.update_persentage;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("finarfdl_jsonx1",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String emp_id = sharedPreferences.getString("emp_id", "");
                String user_name = sharedPreferences.getString("user_name", "");


                // The emp_id parameter is filled from the employee_map_id preference and falls
                // back to an empty string when that preference is unset.
                params.put("emp_id", getSharedPreferences( "userinfo", Context.MODE_PRIVATE ).getString( "employee_map_id", "" )  );
                params.put("task_id",  task_id);
                params.put("percentage",  progr);



                return params;
            }
        };
        // Each attempt may wait 500000 ms (500 s), with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the shared queue returns at once, and the listeners run later on
        // the main thread.
        VolleySingleton.getInstance( getBaseContext() ).addToRequestQueue( postRequest );
    }

    /**
     * Builds a titleless confirmation dialog that a touch outside does not close. OK starts
     * finish_task and then dismisses the dialog, while Cancel only dismisses it.
     */
    private void finish_task_ask(){
        final Dialog dia = new Dialog(UpdateAssignedReminderActivity.this);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(R.layout.poup_confirm_common);
        dia.setCanceledOnTouchOutside(false);
       TextView header_text=(TextView) dia.findViewById(R.id.header_text);
        header_text.setText("Finish.");
        TextView message=(TextView) dia.findViewById(R.id.message);
        message.setText("Do you want to finish this task");
        Button filter_ok=(Button) dia.findViewById(R.id.filter_ok);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_task();
                dia.dismiss();
            }
        });
        Button filter_cancel=(Button) dia.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dia.dismiss();
            }
        });
        dia.show();
    }

    /**
     * Uses the same request pattern as updateProgress but posts only emp_id and task_id, to the
     * task-finish endpoint.
     */
    private void finish_task() {

        String  url = Global.task_finish;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("finarfdl_jsonx1",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String emp_id = sharedPreferences.getString("emp_id", "");
                String user_name = sharedPreferences.getString("user_name", "");


                params.put("emp_id", getSharedPreferences( "userinfo", Context.MODE_PRIVATE ).getString( "employee_map_id", "" )  );
                params.put("task_id",  task_id);

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance( getBaseContext() ).addToRequestQueue( postRequest );
    }
}
