/*
 * Screen for creating, editing, deleting or requesting a timed event, with a row of removable
 * person chips chosen from a list the server supplies. onCreate picks the mode from intent extras
 * and prefills the fields, then loadAllComboboxes fetches the selectable people into
 * comboresponse, which the add-person button turns into a search picker list. The picker's result
 * comes back through onActivityResult and becomes a chip in reporting_to. submitAll checks the
 * form, gathers field tags and chip tags into one JSON object and passes it to send_data, which
 * posts it and closes the screen when the reply contains "success". Deletion goes through a
 * confirmation dialog to delete_task, and _requestmode, set only in onCreate, switches the fetch
 * URL, the people-list keys, the submit URL and the payload fields.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so onClick sends each registered view to its handler by
 * view id.
 */
public class ActivityEventCreate extends AppCompatActivity implements View.OnClickListener{
    EditText task_name,descreption,location;
    /**
     * The date and time buttons show a display string as their text and keep the raw value,
     * yyyy-MM-dd or HH:mm, in their tag. The tags, not the texts, are what get submitted, and an
     * empty tag counts as "not chosen yet".
     */
    Button start_date,finishing_date,add_new_rep,submit,start_time,end_time,delete;
    TextView header_text,back;
    RelativeLayout pb;
    LinearLayout add_person_view;
    View add_person_divider;
    GridLayout reporting_to;
    /**
     * comboresponse holds the selectable people as JSON array text and stays empty until
     * loadAllComboboxes gets a reply. add_msg is the word, "Added" or "Updated", spliced into the
     * success toast.
     */
    String comboresponse="",add_msg="Added";
    String[] spin_items={"section","employee","level"};
    boolean _isloading=true;
    String assin_text = "";
    /**
     * In request mode this is the id of the person the time is requested for, taken from the
     * intent. Outside request mode submitAll overwrites it with the current employee id.
     */
    String req_user_id="";
    /**
     * Set only in onCreate when a "reqmode" extra is present. It must be set before
     * loadAllComboboxes runs, because that call reads it to choose the URL.
     */
    boolean _requestmode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_create);
        // init must run first, since every later branch writes to the views it looks up.
        init();
        // An "id" extra selects edit mode. submitAll later sends the same extra as the event id,
        // and delete_task uses it as its target.
        if(getIntent().getStringExtra("id")!=null){
            header_text.setText("Edit");
            submit.setText("Update");
            add_msg="Updated";
            delete.setVisibility(View.VISIBLE);
            // The full Event arrives as a Serializable extra under "full_object", and
            // populateeditmode expects it whenever "id" is present.
            populateeditmode((Event)getIntent().getSerializableExtra("full_object"));
        }else{
            _isloading=false;
        }
        // Range prefill: each text gets the display form and each tag keeps the raw string that is
        // submitted. Only "from_date" is checked, so "to_date" is read whenever "from_date"
        // exists.
        if(getIntent().getStringExtra("from_date")!=null){
            start_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("from_date")));
            start_date.setTag(getIntent().getStringExtra("from_date"));
            finishing_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("to_date")));
            finishing_date.setTag(getIntent().getStringExtra("to_date"));
        }
        // Request mode runs after the edit and range branches, so its date and time extras replace
        // anything those branches set.
        if(getIntent().getStringExtra("reqmode")!=null){
            start_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("date")));
            start_date.setTag(getIntent().getStringExtra("date"));
            finishing_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("date")));
            finishing_date.setTag(getIntent().getStringExtra("date"));
            start_time.setText(getIntent().getStringExtra("sttime"));
            end_time.setText(getIntent().getStringExtra("ettime"));
            start_time.setTag(getIntent().getStringExtra("sttime"));
            end_time.setTag(getIntent().getStringExtra("ettime"));
            submit.setText("Request");
            header_text.setText("Request time");
            req_user_id=getIntent().getStringExtra("req_user_id");
            _requestmode=true;
            // The requested person is added in advance as the first chip, tagged with their id, so
            // submitAll includes them without a picker round trip. Tapping the chip still removes
            // it.
            add_person_view.setVisibility(View.VISIBLE);
            add_person_divider.setVisibility(View.VISIBLE);
            // Chip height is 30dp and its top margin 5dp, both converted to pixels for this
            // screen's density.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,Utililitis.convertDpToPx(this,30));
            parms.setMargins(0,Utililitis.convertDpToPx(this,5),0,0);
            final Button button=new Button(this);
            button.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close_white_24dp, 0);
            button.setTag(getIntent().getStringExtra("req_user_id"));
            button.setText(getIntent().getStringExtra("req_user_name"));
            button.setTextColor(Color.parseColor("#505050"));
            button. setLayoutParams(parms);
            button.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
            // setStateListAnimator exists only from API 21, hence the version check. Clearing it
            // drops the button's default press elevation animation.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                button.setStateListAnimator(null);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reporting_to.removeView(button);
                }
            });
            button.setId(View.generateViewId());
            reporting_to.addView(button,0);
        }else{
            // Single-day prefill: both dates get the same "date" extra, and the person picker row
            // is hidden.
            if(getIntent().getStringExtra("date")!=null){
                start_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("date")));
                start_date.setTag(getIntent().getStringExtra("date"));
                finishing_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("date")));
                finishing_date.setTag(getIntent().getStringExtra("date"));
                start_time.setText(getIntent().getStringExtra("sttime"));
                end_time.setText(getIntent().getStringExtra("ettime"));
                start_time.setTag(getIntent().getStringExtra("sttime"));
                end_time.setTag(getIntent().getStringExtra("ettime"));
                add_person_view.setVisibility(View.GONE);
                add_person_divider.setVisibility(View.VISIBLE);

            }
        }
        // Started last, so _requestmode is already decided when the URL is picked.
        loadAllComboboxes();
    }
    /**
     * Looks up the views and registers this activity as their click listener. task_name is
     * registered but has no case in onClick, so tapping it only does the EditText's own handling.
     */
    private void init() {
        task_name=(EditText)findViewById(R.id.task_name);
        task_name.setOnClickListener(this);
        add_new_rep=(Button)findViewById(R.id.add_new_rep);
        add_new_rep.setOnClickListener(this);
        back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        header_text=(TextView)findViewById(R.id.header_text);
        reporting_to=(GridLayout)findViewById(R.id.reporting_to);
        pb=(RelativeLayout)findViewById(R.id.loading);
        finishing_date=(Button)findViewById(R.id.finishing_date);
        finishing_date.setOnClickListener(this);
        descreption=(EditText)findViewById(R.id.descreption);
        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(this);
        delete=(Button)findViewById(R.id.delete);
        delete.setOnClickListener(this);
        start_date=(Button)findViewById(R.id.start_date);
        start_date.setOnClickListener(this);
        location=(EditText)findViewById(R.id.fdcv);
        start_time=(Button)findViewById(R.id.start_time);
        end_time=(Button)findViewById(R.id.end_time);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        add_person_view=(LinearLayout)findViewById(R.id.add_person_view);
        add_person_divider=findViewById(R.id.add_person_divider);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_rep:
                // Builds the picker list from comboresponse. If the fetch has not finished or
                // failed, comboresponse is empty or not an array; the JSONException is then caught
                // and logged, and no picker opens.
                ArrayList<ItemData> list=new ArrayList<ItemData>();
                try{
                    Log.i("yhgbnhggg",comboresponse);
                    JSONArray jarr=new JSONArray(comboresponse);
                    for(int i=0;i<jarr.length();i++){
                        JSONObject data=jarr.getJSONObject(i);
                        // The two endpoints name fields differently: request mode reads id and
                        // name, the other mode reads employee_id and employee_name. Both append
                        // the section, so name X with section Y shows as "X (Y)", while the id
                        // becomes the chip tag.
                        if(_requestmode){
                            list.add(new ItemData(data.getString("id"),data.getString("name")+" (" + data.getString("section_name") + ")"));
                        }else{
                            list.add(new ItemData(data.getString("employee_id"),data.getString("employee_name")+" (" + data.getString("section_name") + ")"));
                        }
                    }
                    Intent intent = new Intent(this, CustomSearchSpinner.class);
                    intent.putExtra("data_list", list);
                    // 17 is both the request code and the result code that onActivityResult waits
                    // for.
                    intent.putExtra("req_code", 17);
                    intent.putExtra("desc_text", "Employee");
                    startActivityForResult(intent, 17);
                }catch (JSONException e){
                    e.printStackTrace();
                    Log.i("yhgbnhggg",e.getMessage());
                }
                break;
            case R.id.delete:ask_delete();
                break;
            case R.id.back:finish();
                break;
            case R.id.start_date:openDatePicker(start_date);
                break;
            case R.id.finishing_date:openDatePicker(finishing_date);
                break;
            case R.id.start_time:openTimePicker(start_time);
                break;
            case R.id.end_time:openTimePicker(end_time);
                break;
            case R.id.submit:submitAll();
                break;
        }
    }
    /**
     * Opens a 24-hour picker set to the current time and writes the choice to the given button's
     * text and tag as zero-padded HH:mm.
     */
    private void openTimePicker(final Button button){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(ActivityEventCreate.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String timestr=String.format(Locale.ENGLISH,"%02d:%02d",selectedHour,selectedMinute);
                button.setText(timestr);
                button.setTag(timestr);
                // The tag is set before this check, so picking end_time itself never triggers the
                // fill. Picking a start time while end_time is empty fills an end one hour later,
                // wrapping past midnight: 23:30 gives 00:30, and 9:05 gives 10:05.
                if(end_time.getTag().toString().equals("")){
                    String endstr=String.format(Locale.ENGLISH,"%02d:%02d",(selectedHour+1)%24,selectedMinute);
                    end_time.setText(endstr);
                    end_time.setTag(endstr);
                }
            }
        }, hour, minute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
    /**
     * Opens a date picker on today's date, then stores yyyy-MM-dd in the target's tag and its
     * display form in the text.
     */
    private void openDatePicker(final Button to) {
        Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog=new DatePickerDialog(ActivityEventCreate.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so monthOfYear 2 becomes 3. Month and day
                // below 10 get a leading zero, so month 3 and day 7 become "03" and "07".
                int month=(monthOfYear + 1);
                String monthstr=month>9?String.valueOf(month):"0"+String.valueOf(month);
                String daystr=dayOfMonth>9?String.valueOf(dayOfMonth):"0"+String.valueOf(dayOfMonth);
                String textval=String.valueOf(year) + "-" + monthstr+ "-" + daystr;
                to.setText(Utililitis.makeCustomDateFormat(textval));
                to.setTag(textval);
                // As in the time picker, the target's tag is already set, so choosing the finish
                // date skips this. Choosing a start date while the finish date is unset copies it
                // over, so a single-day event needs only one pick.
                if(finishing_date.getTag().toString().equals("")){
                    finishing_date.setText(Utililitis.makeCustomDateFormat(textval));
                    finishing_date.setTag(textval);
                }
            }
        }, year, month, day);
        dialog.show();
    }
    /**
     * Fetches the selectable people with a POST that carries the logged-in employee's map id,
     * showing the loading overlay until a reply or an error arrives.
     */
    private void loadAllComboboxes() {
        pb.setVisibility(View.VISIBLE);
        String url="";
        if(_requestmode){
            url=Global.get_task_assign_type;
        }else{
            url=Global.get_users_under_current;
        }
        StringRequest myReq = new StringRequest(com.android.volley.Request.Method.POST,url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        // The request-mode endpoint wraps the list in an object under "employee",
                        // so only that array is kept. On a parse error comboresponse keeps its
                        // previous value, and the overlay is still hidden.
                        if(_requestmode){
                            try{
                                JSONObject obj=new JSONObject(response);
                                JSONArray jArr=obj.getJSONArray("employee");
                                comboresponse=jArr.toString();
                            }catch (JSONException e){
                                e.printStackTrace();
                                Log.i("final_responfvfse2", e.getMessage());
                            }
                        }else{
                            // In the other mode the whole body is expected to be the array itself.
                            comboresponse=response;
                        }
                        Log.i("final_responfvfse2", comboresponse);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure comboresponse stays as it was, so the add-person button finds
                        // nothing to parse if no earlier reply came.
                        Toast.makeText(ActivityEventCreate.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A missing preference sends an empty login_id.
                SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
                Map<String, String>  params = new HashMap<String, String>();
                // the POST parameters:
                params.put("login_id", pref.getString("employee_map_id", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 17 for request 17 is handled. Any other result, including a cancelled
        // picker, is ignored.
        if (requestCode == 17 && resultCode == 17) {
            // A duplicate id is refused with a toast, so each person appears once. A new chip goes
            // in at index 0, so the most recent pick shows first.
            if(!checkIsAlready(data.getStringExtra("result_id").toString(),reporting_to)){
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,Utililitis.convertDpToPx(this,30));
                parms.setMargins(0,Utililitis.convertDpToPx(this,5),0,0);
                final Button button=new Button(this);
                button.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close_white_24dp, 0);
                button.setTag(data.getStringExtra("result_id").toString());
                button.setText(data.getStringExtra("result_value").toString());
                button.setTextColor(Color.parseColor("#505050"));
                button. setLayoutParams(parms);
                button.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    button.setStateListAnimator(null);
                }
                // Tapping a chip removes it. Its tag is the id that submitAll later sends.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reporting_to.removeView(button);
                    }
                });
                button.setId(View.generateViewId());
                reporting_to.addView(button,0);
            }else{
                Toast.makeText(getApplicationContext(), data.getStringExtra("result_value")+" Already Added",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Compares each child's tag with the id in turn and stops at the first match. Every child of
     * reporting_to is cast to Button, so the grid must hold only buttons. An empty grid returns
     * false.
     */
    private boolean checkIsAlready(String button_id,GridLayout reporting_to) {
        boolean result=false;
        int childcount=reporting_to.getChildCount();
        for(int i=0;i<childcount;i++){
            Button mButton=(Button)reporting_to.getChildAt(i);
            if(mButton.getTag().equals(button_id)){
                result=true;
                break;
            }
        }
        return result;
    }
    private void submitAll() {
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        String user_name=pref.getString("user_name", "");
        Calendar cal_start = Calendar.getInstance();
        Calendar cal_finish = Calendar.getInstance();
        // Parses the display texts back into dates with this pattern so they can be compared. If
        // the start text fails to parse, both calendars stay at the current moment. If only the
        // finish text fails, the finish calendar stays at now.
        SimpleDateFormat formatter =new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(start_date.getText().toString());
            cal_start.setTime(date);
            date = formatter.parse(finishing_date.getText().toString());
            cal_finish.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The checks run in order, and only the first failing one reports. The finish date is
        // judged by whether its tag is empty, not by its text.
        if(task_name.getText().toString().equals("")){
            task_name.setError("Enter Event Name");
        }else if(descreption.getText().toString().equals("")){
            descreption.setError("Enter Description");
        }else if(finishing_date.getTag().toString().equals("")){
            finishing_date.setError("Select Date");
        }
        else if(!validateList(reporting_to)){
            Toast.makeText(getApplicationContext(),"Add minimum one person.",Toast.LENGTH_LONG).show();
        }
        else if(cal_start.after(cal_finish)){
            Toast.makeText(getApplicationContext(),"Start date shoul be before end date.",Toast.LENGTH_LONG).show();
        }
        else {
            // A new event sends an empty id, and edit mode sends the id it was opened with.
            String editid="";
            if(getIntent().getStringExtra("id")!=null){
                editid=getIntent().getStringExtra("id");
            }
            try {
                JSONObject object=new JSONObject();
                SharedPreferences prf = getSharedPreferences("userinfo", MODE_PRIVATE);
                String current_employee_id=prf.getString("employee_map_id","");
                object.put("id",editid);
                object.put("event_name",task_name.getText().toString());
                object.put("description",descreption.getText().toString());
                // Dates and times come from the tags, so they are sent in raw form rather than as
                // display text.
                object.put("finish_date",finishing_date.getTag().toString());
                object.put("task_date",start_date.getTag().toString());
                object.put("location",location.getText().toString());
                object.put("members",getIdsforsubmit(reporting_to));
                object.put("start_time",start_time.getTag().toString());
                object.put("end_time",end_time.getTag().toString());
                // Request mode records the current employee as requester and sends the chip ids as
                // a comma list under user_name. The other mode sends only the current employee id
                // as user_name.
                if(_requestmode){
                    object.put("requested_by",current_employee_id);
                    object.put("user_name",getinsIdsforsubmit(reporting_to));
                }else{
                    req_user_id=current_employee_id;
                    object.put("user_name",req_user_id);
                }
                Log.i("yhgbhttt",object.toString());
                send_data(object.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Collects the tags of all chips except one tagged "add", removes duplicates through a HashSet
     * and joins them with commas. Tags 5, 7, 5 give "5,7" or "7,5", since the set does not keep
     * order, and an empty grid gives "".
     */
    private String getinsIdsforsubmit(GridLayout reporting_to) {
        ArrayList<String> list=new ArrayList<String>();
        String text="";
        int childcount_assinee=reporting_to.getChildCount();
        for(int i=0;i<childcount_assinee;i++){
            Button mButton=(Button)reporting_to.getChildAt(i);
            if(!mButton.getTag().equals("add")){
                list.add(mButton.getTag().toString());
            }
        }
        java.util.Set<String> s = new java.util.HashSet<String>(list);
        list.clear();
        list.addAll(s);
        StringBuilder builder = new StringBuilder();
        for(String id : list) {
            builder.append(id).append(",");
        }
        // Cuts the trailing comma left by the loop.
        if (builder != null && builder.length() > 0) {
            text = builder.substring(0, builder.length() - 1);
        }
        return text;
    }

    private boolean validateList(GridLayout reporting_to) {
        boolean result=true;
        return result;
    }
    /**
     * Builds the members array of {id, name} objects from the chips, skipping any "add" tag, then
     * adds the current employee with an empty name. Two chips therefore give three entries, and
     * the current employee appears twice if they also have a chip.
     */
    private JSONArray getIdsforsubmit(GridLayout reporting_to) {
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        String user_id=pref.getString("employee_map_id", "");
        JSONArray jarr=new JSONArray();
        try{
            int childcount_assinee=reporting_to.getChildCount();
            for(int i=0;i<childcount_assinee;i++){
                Button mButton=(Button)reporting_to.getChildAt(i);
                if(!mButton.getTag().equals("add")){
                    JSONObject obj=new JSONObject();
                    obj.put("id",mButton.getTag().toString());
                    obj.put("name",mButton.getText().toString());
                    jarr.put(obj);
                }
            }
            JSONObject obj=new JSONObject();
            obj.put("id",user_id);
            obj.put("name","");
            jarr.put(obj);
        }catch (JSONException e){
            e.printStackTrace();
            Log.i("yhgbhttt",e.getMessage());
        }
        return jarr;
    }
    /**
     * Posts the JSON text as the single form field "values". Request mode uses a fixed request
     * endpoint, and the other mode uses Global.add_event.
     */
    private void send_data(final String values) {
        pb.setVisibility(View.VISIBLE);
        String main_ur="";
        if(_requestmode){
             main_ur="https://events.example/payrol/Api/request_event_insert_updated";
        }else{
             main_ur=Global.add_event;
        }
        StringRequest myReq = new StringRequest(com.android.volley.Request.Method.POST,main_ur,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_rrfgesponse2", response.toString());
                        // Success means the substring "success" appears anywhere in the body. On
                        // success the toast uses add_msg and the screen closes; otherwise only the
                        // overlay hides, with no message.
                        if(response.contains("success")){
                            Toast.makeText(getApplicationContext(), "Event "+add_msg+" succesfully",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityEventCreate.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("values", values);
                Log.i("rdfvcfrr", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }
    /**
     * Fills the form from an existing event, keeping raw dates and times in the tags as the
     * pickers do, then rebuilds one removable chip per assigned KeyVal.
     */
    private void populateeditmode(Event event) {
        task_name.setText(event.getEvent_name());
        start_date.setText(Utililitis.makeCustomDateFormat(event.getEvent_date()));
        finishing_date.setText(Utililitis.makeCustomDateFormat(event.getEvent_finish_date()));
        start_date.setTag(event.getEvent_date());
        finishing_date.setTag(event.getEvent_finish_date());
        descreption.setText(event.getEvent_description());
        location.setText(event.getLocation());
        start_time.setText(event.getStart_time());
        start_time.setTag(event.getStart_time());
        end_time.setText(event.getEnd_time());
        end_time.setTag(event.getEnd_time());

        // Each chip goes in at index 0, so the grid ends up in the reverse of getEvent_assigned_to
        // order.
        for (final KeyVal assin_item :event.getEvent_assigned_to()){
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,Utililitis.convertDpToPx(this,30));
            parms.setMargins(0,Utililitis.convertDpToPx(this,5),0,0);
            final Button button=new Button(this);
            button.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close_white_24dp, 0);
            button.setTag(assin_item.getId());
            button.setText(assin_item.getValue());
            button.setTextColor(Color.parseColor("#505050"));
            button.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
            button. setLayoutParams(parms);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                button.setStateListAnimator(null);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reporting_to.removeView(button);
                }
            });
            button.setId(View.generateViewId());
            reporting_to.addView(button,0);
        }
        _isloading=false;
    }
    /**
     * Shows a confirmation dialog built from the shared popup layout. Only its OK button deletes,
     * and tapping outside does not close it.
     */
    private void ask_delete() {
        final   Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);

        TextView header_text=dialog.findViewById(R.id.header_text);
        TextView message=dialog.findViewById(R.id.message);
        header_text.setText("Delete");
        message.setText("Do you want to delete this task");
        Button apply = (Button) dialog.findViewById(R.id.filter_ok);
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs right after the request is queued, so the screen closes before the
                // server answers. The reply's toast uses the application context, so it can still
                // appear.
                delete_task(getIntent().getStringExtra("id"));
                dialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Posts the event id as "event_id" and checks the reply for "success" the same way send_data
     * does, hiding the overlay afterwards.
     */
    private void delete_task(final String id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest myReq = new StringRequest(com.android.volley.Request.Method.POST,"https://203.0.113.10/payrol/Api/get_event_delete",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_rrfgesponse2", response.toString());
                        if(response.contains("success")){
                            Toast.makeText(getApplicationContext(), "Task deleted succesfully",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityEventCreate.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("event_id", id);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }
}
