/*
 * Provides a screen for creating or editing a reminder task and posting it to the server with
 * Volley. On start it fetches assignee lists in one POST and keeps the raw JSON in comboresponse.
 * The add button reads the list named by the spinner's current type and opens CustomSearchSpinner.
 * The picked entry comes back in onActivityResult and is shown as a removable chip button inside
 * the outlets grid. An "id" extra selects edit mode, which is prefilled from a serialized Tasks
 * object. Submitting validates the form, gathers the chip tags into JSON and posts them; delete
 * asks for confirmation before posting the id.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
 * Acts as its own click and spinner listener, so every view wired in init routes through the
 * switch on view id in onClick, and the type spinner reports to onItemSelected.
 */
public class ActivityReminderAdd extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    TextView back;
    RelativeLayout pb;
    GridLayout outlets,reporting_to;
    EditText descreption;
    Button submit;
    RadioGroup priority;
    Button delete;
    Button start_date;
    EditText task_name,assign_to;
    TextView header_text;
    /**
     * Raw body of the assign-type request. It stays empty until that request succeeds, and a
     * failed request leaves it empty.
     */
    String comboresponse = "";
    Button add_new_out;
    /**
     * Word placed in the success toast; onCreate switches it to "Updated" in edit mode.
     */
    String add_msg="Added";
    Spinner spin;
    /**
     * Each entry is both a key looked up in comboresponse and the value sent as "type", so the
     * response needs an array under each of these names.
     */
    String[] spin_items = {"section","employee","level"};
    /**
     * True while edit mode is being prefilled, so onItemSelected leaves chips alone; new mode
     * clears it at once in onCreate.
     */
    boolean _isloading=true;
    /**
     * Type of the task being edited. onItemSelected keeps the chips while the spinner still shows
     * this type, and empties it on the first different choice.
     */
    String assin_text = "";
    Button start_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_add);
        init();
        // The request runs asynchronously, so the form is usable before comboresponse is filled.
        loadAllComboboxes();
        if(getIntent().getStringExtra("id") != null)
        {
            header_text.setText("Edit");
            submit.setText("Update");
            add_msg = "Updated";
            delete.setVisibility(View.VISIBLE);
            Tasks tasks = (Tasks) getIntent().getSerializableExtra("full_object");
            populateeditmode(tasks);
        }
        else
        {
            _isloading = false;
        }
        // Runs after populateeditmode, so a "from_date" extra overrides the edited task's date.
        // The tag keeps the raw value that submitAll sends, and the text shows the formatted one.
        if(getIntent().getStringExtra("from_date") != null){
            start_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("from_date")));
            start_date.setTag(getIntent().getStringExtra("from_date"));
        }
    }
    private void init(){
        task_name = (EditText)findViewById(R.id.task_name);
        task_name.setOnClickListener(this);
        add_new_out = (Button) findViewById(R.id.add_new_out);
        add_new_out.setOnClickListener(this);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        header_text = (TextView) findViewById(R.id.header_text);
        outlets = (GridLayout) findViewById(R.id.outlets);
        reporting_to = (GridLayout) findViewById(R.id.reporting_to);
        pb = (RelativeLayout) findViewById(R.id.loading);
        descreption = (EditText) findViewById(R.id.descreption);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        priority = (RadioGroup) findViewById(R.id.priority);
        delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        start_date = (Button) findViewById(R.id.start_date);
        start_date.setOnClickListener(this);
        spin = (Spinner)findViewById(R.id.spinner);
        start_time = (Button) findViewById(R.id.start_time);
        start_time.setOnClickListener(this);

        // The adapter follows the order of spin_items, so an index into that array is also a
        // spinner position, as populateeditmode relies on.
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,spin_items);
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        spin.setOnItemSelectedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            // Always lists the "employee" array whatever the spinner shows, and its pick returns
            // under request code 17 into reporting_to.
            case R.id.add_new_rep:
                ArrayList<ItemData> itemrep = new ArrayList<>();
                try {
                    // While comboresponse is still empty, parsing it throws JSONException, which
                    // is caught and printed, so no picker opens.
                    JSONObject obj = new JSONObject(comboresponse);
                    JSONArray employees = obj.getJSONArray("employee");
                    for(int i=0; i<employees.length();i++){
                        JSONObject c_obj = employees.getJSONObject(i);
                        itemrep.add(new ItemData(c_obj.getString("id"),c_obj.getString("name")));
                    }
                    Intent intent3 = new Intent(this, CustomSearchSpinner.class);
                    intent3.putExtra("data_list",itemrep);
                    intent3.putExtra("req_code",17);
                    intent3.putExtra("desc_text","Outlet");
                    startActivityForResult(intent3, 17);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.add_new_out:
                ArrayList<ItemData> itemout = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(comboresponse);
                    // The spinner's current type picks the array. For example, "level" lists the
                    // entries under "level", and a key missing from the response throws
                    // JSONException, so nothing opens.
                    JSONArray employees = obj.getJSONArray(spin.getSelectedItem().toString());
                    for(int i=0; i<employees.length();i++){
                        JSONObject c_obj = employees.getJSONObject(i);
                        itemout.add(new ItemData(c_obj.getString("id"),c_obj.getString("name")));
                    }
                    Intent intent4 = new Intent(this, CustomSearchSpinner.class);
                    intent4.putExtra("data_list",itemout);
                    intent4.putExtra("req_code",16);
                    intent4.putExtra("desc_text","Outlet");
                    // Request code 16 must match the branch in onActivityResult that adds the chip
                    // to outlets.
                    startActivityForResult(intent4, 16);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.submit:
                submitAll();
                break;
            case R.id.start_date:
                openDatePicker(start_date);
                break;
            case R.id.start_time:
                openTimePicker(start_time);
                break;
            case R.id.delete:
                ask_delete();
                break;
        }
    }

    /**
     * Opens at the current time in 12-hour mode. The chosen time is stored without padding, so
     * 9:05 becomes "9:5" in both text and tag.
     */
    private void openTimePicker(final Button button_txt) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                button_txt.setText( selectedHour + ":" + selectedMinute);
                button_txt.setTag( selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, false);

        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Always opens on today's date, not on the date already shown on the button.
     */
    private void openDatePicker(final Button button_text) {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker;
        mDatePicker = new DatePickerDialog(ActivityReminderAdd.this,new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months are zero-based. Month and day are padded to two digits. For
                // example, month index 2 with day 5 gives "<year>-03-05", which becomes the tag
                // sent as task_date.
                int month = selectedmonth + 1;
                String month_text = month > 9 ? String.valueOf(month) : '0' + String.valueOf(month);
                String date_set = selectedyear + "-" + month_text + "-" + (selectedday > 9 ? String.valueOf(selectedday) : '0' + String.valueOf(selectedday));
                button_text.setText(Utililitis.makeCustomDateFormat(date_set));
                button_text.setTag(date_set);
            }
        }, mYear, mMonth, mDay);

        mDatePicker.show();
    }

    /**
     * Shows the loading overlay until the request ends. On failure only a toast appears and
     * comboresponse keeps its previous value.
     */
    private void loadAllComboboxes(){
        pb.setVisibility(View.VISIBLE);
        StringRequest postrequest = new StringRequest(Request.Method.POST, Global.get_task_assign_type, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                comboresponse = response;
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityReminderAdd.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> values = new HashMap<>();
                values.put("type","BpoDuGpBYM");
                return values;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postrequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if (resultCode == 14) {
                if(!spin.getSelectedItem().toString().equals(data.getStringExtra("result_id"))) {
                    while(outlets.getChildCount() > 1 ){
                        if(!((Button)outlets.getChildAt(0)).getTag().toString().equals("add")){
                            outlets.removeViewAt(0);
                        }
                    }
                }
                assign_to.setTag(data.getStringExtra("result_id").toString());
                assign_to.setText(data.getStringExtra("result_value").toString());
            }
        }
        // Code 16 comes from the add picker. A new id becomes a chip in outlets; an id already
        // present only shows a toast.
        if (requestCode == 16) {
            if (resultCode == 16) {
                if(!checkIsAlready(data.getStringExtra("result_id").toString(),outlets)) {
                    // Chips are 30dp tall. The 5 here is raw pixels, unlike populateeditmode,
                    // which converts its 5dp margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
                    params.setMargins(0, 5, 0, 0);
                    final Button button_one = new Button(this);
                    button_one.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close_white_24dp, 0);
                    button_one.setTag(data.getStringExtra("result_id").toString());
                    button_one.setText(data.getStringExtra("result_value").toString());
                    button_one.setTextColor(Color.BLACK);
                    button_one.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
                    button_one.setLayoutParams(params);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        button_one.setStateListAnimator(null);
                    }
                    // Tapping a chip removes it, which takes that id out of the next submit.
                    button_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            outlets.removeView(button_one);
                        }
                    });
                    button_one.setId(View.generateViewId());
                    // Inserting at index 0 puts the newest chip first and leaves any existing
                    // trailing child, such as the one tagged "add", at the end.
                    outlets.addView(button_one,0);
                }else {
                    Toast.makeText(getApplicationContext(), data.getStringExtra("result_value") + " Already Added", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Code 17 comes from the employee picker and adds chips to reporting_to in the same way as
        // outlets.
        if (requestCode == 17) {
            if (resultCode == 17) {
                if(!checkIsAlready(data.getStringExtra("result_id").toString(),reporting_to)) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
                    params.setMargins(0, 5, 0, 0);
                    final Button button_one = new Button(this);
                    button_one.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close_white_24dp, 0);
                    button_one.setTag(data.getStringExtra("result_id").toString());
                    button_one.setText(data.getStringExtra("result_value").toString());
                    button_one.setTextColor(Color.BLACK);
                    button_one.setLayoutParams(params);
                    button_one.setBackgroundResource(R.drawable.layout_round_shape_color_bg);



                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        button_one.setStateListAnimator(null);
                    }
                    button_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reporting_to.removeView(button_one);
                        }
                    });
                    button_one.setId(View.generateViewId());
                    reporting_to.addView(button_one,0);
                }else {
                    Toast.makeText(getApplicationContext(), data.getStringExtra("result_value") + " Already Added", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Linear scan that compares each child's tag with the id. Every child must be a Button with a
     * non-null tag, or the cast or the equals call throws.
     */
    private boolean checkIsAlready(String data,GridLayout layout) {
        boolean ret_val = false;
        for(int i=0; i<layout.getChildCount(); i++){
            Button btn = (Button)layout.getChildAt(i);
            if(btn.getTag().equals(data)){
                ret_val = true;
                break;
            }
        }
        return ret_val;
    }

    private void submitAll() {

        SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String name = sharedPref.getString("user_name", "");
        Calendar current_cal = Calendar.getInstance();
        Calendar start_cal = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        Date convertedDate;
        try {
            convertedDate = dateFormat.parse(start_date.getText().toString());
            start_cal.setTime(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Checks stop at the first failure: an empty name, then an empty description, then an
        // outlets grid with no child beyond one.
        if(task_name.getText().toString().equals("")){
            task_name.setError("Enter Task Name");
        }
        else if(descreption.getText().toString().equals("")){
            descreption.setError("Enter Description");
        }else if(!validateList(outlets)){
            Toast.makeText(getApplicationContext(),"Assign to minimum one .",Toast.LENGTH_LONG).show();
        }else {
            // An empty id marks a new task; in edit mode the id that opened the screen is sent
            // instead.
            String id = "";
            if(getIntent().getStringExtra("id") != null){
                id = getIntent().getStringExtra("id");
            }
            JSONObject object = null;
            try {
                object = new JSONObject();
                SharedPreferences sharedPrefer = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String emp_id = sharedPrefer.getString("employee_map_id", "");
                object.put("id", id);
                object.put("task_name", task_name.getText().toString());
                object.put("description", descreption.getText().toString());
                object.put("finish_date", "");
                // Sends the yyyy-MM-dd tag, not the formatted display text.
                object.put("task_date", start_date.getTag().toString());
                object.put("priority", "");
                object.put("type", spin.getSelectedItem().toString());
                // The "user_name" field carries the employee_map_id stored in the "userinfo"
                // preferences, not the user's name.
                object.put("user_name",emp_id);
                // Nested as a JSON array of id and name objects, so it is serialized inside the
                // single string that send_data posts.
                object.put("assigned_to",getIdsforsubmit(outlets));
                object.put("reporting_to","");
                object.put("ins_type","reminder");
                Log.i("yhgbhttt",object.toString());
                send_data(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an array of id and name objects from the chips in layout order, skipping the child
     * tagged "add". Because chips are inserted at the front, picking A then B yields B before A.
     */
    private JSONArray getIdsforsubmit(GridLayout layout) {
        JSONArray arrays = new JSONArray();
        try {
            for(int i=0; i< layout.getChildCount(); i++) {
                Button btn = (Button)layout.getChildAt(i);
                if(!btn.getTag().equals("add")) {
                    JSONObject child_object = new JSONObject();
                    child_object.put("id", btn.getTag().toString());
                    child_object.put("name", btn.getText().toString());
                    arrays.put(child_object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrays;
    }

    /**
     * Posts the whole JSON as one form field named "values". The overlay stays visible until a
     * response or an error arrives.
     */
    private void send_data(final String CommJson) {
        pb.setVisibility(View.VISIBLE);

        StringRequest postrequest = new StringRequest(Request.Method.POST, Global.add_task, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_rrfgesponse2",response.toString());
                // Success is judged by the body containing "success" anywhere. Any other body just
                // hides the overlay and leaves the form open with no message.
                if(response.contains("success")){
                    Toast.makeText(getApplicationContext(),"Task "+add_msg+" succesfully",Toast.LENGTH_SHORT).show();
                    finish();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityReminderAdd.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> values = new HashMap<>();
                values.put("values",CommJson);
                Log.i("rdfvcfrr",values.toString());
                return values;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postrequest);
    }
    /**
     * Prefills every field from the Tasks object. A type not found in spin_items falls back to
     * position 0, which is "section".
     */
    private void populateeditmode(Tasks tasks_obj) {
        task_name.setText(tasks_obj.getTask_name());
        // Storing the type lets onItemSelected recognise the loaded selection and keep the chips
        // built below.
        assin_text = tasks_obj.getType();
        int position = 0;
        for(int i =0; i<spin_items.length;i++) {
            if(spin_items[i].equals(tasks_obj.getType())) {
                position = i;
                break;
            }
        }
        spin.setSelection(position);
        start_date.setText(Utililitis.makeCustomDateFormat(tasks_obj.getTask_date()));
        start_date.setTag(tasks_obj.getTask_date());

        descreption.setText(tasks_obj.getDescription());
        ArrayList<KeyVal> assign_data = tasks_obj.getAssigned_to();
        ArrayList<KeyVal> reporting_data = tasks_obj.getReportto();
        // Each entry is inserted at index 0, so the order ends up reversed: assigned entries A, B
        // show as B, A. The same holds for the reporting loop.
        for(final KeyVal obj1:assign_data){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
            // This margin is converted from 5dp, whereas chips added from the picker use 5 raw
            // pixels.
            params.setMargins(0, Utililitis.convertDpToPx(this,5), 0, 0);
            final Button button_one = new Button(this);
            button_one.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close_white_24dp, 0);
            button_one.setTag(obj1.getId());
            button_one.setText(obj1.getValue());
            // Prefilled chips use white text, while chips added from the picker use black.
            button_one.setTextColor(Color.WHITE);
            button_one.setBackgroundResource(R.drawable.layout_round_shape_color_bg);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                button_one.setStateListAnimator(null);
            }
            button_one.setLayoutParams(params);
            button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outlets.removeView(button_one);
                }
            });
            button_one.setId(View.generateViewId());
            outlets.addView(button_one,0);
        }

        for(final KeyVal obj1:reporting_data){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
            params.setMargins(0, Utililitis.convertDpToPx(this,5), 0, 0);

            final Button button_one = new Button(this);
            button_one.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_close_white_24dp, 0);
            button_one.setTag(obj1.getId());
            button_one.setText(obj1.getValue());
            button_one.setTextColor(Color.WHITE);
            button_one.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
            button_one.setLayoutParams(params);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                button_one.setStateListAnimator(null);
            }
            button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reporting_to.removeView(button_one);
                }
            });

            button_one.setId(View.generateViewId());
            reporting_to.addView(button_one,0);
        }
        // Only after every chip exists may type changes start clearing them.
        _isloading = false;
    }
    /**
     * Confirmation uses the shared confirm layout. A touch outside does not close it, so only its
     * two buttons or the back key dismiss it.
     */
    private void ask_delete() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView heading = (TextView) dialog.findViewById(R.id.header_text);
        TextView text_msg = (TextView) dialog.findViewById(R.id.message);
        heading.setText("Delete");
        text_msg.setText("Do you want to delete this task");
        Button ok = (Button)dialog.findViewById(R.id.filter_ok);
        Button cancel = (Button)dialog.findViewById(R.id.filter_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The delete button is made visible only in edit mode, so the "id" extra is
                // present when this runs.
                delete_task(getIntent().getStringExtra("id"));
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
     * Posts the id as the "task_id" form field. Success is judged by the same "success" substring
     * test as send_data, and any other body leaves the screen open.
     */
    private void delete_task(final String task_id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postrequest = new StringRequest(Request.Method.POST, Global.del_task, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_rrfgesponse2",response.toString());
                if(response.contains("success")){
                    Toast.makeText(getApplicationContext(),"Task deleted succesfully",Toast.LENGTH_SHORT).show();
                    finish();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityReminderAdd.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> values = new HashMap<>();
                values.put("task_id",task_id);
                return values;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postrequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Log.i("onItemSelectedbb",spin.getSelectedItem().toString());
        // A type different from the loaded one empties assin_text, so a later switch back to the
        // original type also clears the chips.
        if(!spin.getSelectedItem().toString().equals(assin_text)){
            assin_text = "";
            if(!_isloading) {
                // Type changed: drop the chosen entries, keeping the add button
                while (outlets.getChildCount() > 1) {
                    if (!((Button) outlets.getChildAt(0)).getTag().toString().equals("add")) {
                        outlets.removeViewAt(0);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the grid holds more than one child, treating one child as the add
     * control: one child gives false, two give true.
     */
    private boolean validateList(GridLayout list) {
        boolean ret_val = true;
        if(list.getChildCount() > 1){

        }else {
            ret_val = false;
        }
        return ret_val;
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
