/*
 * Shows one day's events for the signed-in employee in a calendar day view and lets the user
 * accept, reject or reschedule one event passed in as JSON. onCreate reads that event from the
 * intent, fills the edit form and asks the server for the day's list; handleResponse turns the
 * returned array, plus the event being edited, into calendar entries. The edit form's text views
 * show readable values, while their tags keep the raw date and HH:mm:ss strings that accept sends.
 * Accept and reject each post a modified copy of the event JSON and close the screen when the
 * reply reports success.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MyEvent;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EventRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.framgia.library.calendardayview.CalendarDayView;
import com.framgia.library.calendardayview.EventView;
import com.framgia.library.calendardayview.data.IEvent;
import com.framgia.library.calendardayview.data.IPopup;
import com.framgia.library.calendardayview.decoration.CdvDecorationDefault;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppoinmentsDayView extends AppCompatActivity implements View.OnClickListener {

    List<Event> eventList;
    /**
     * Set only on a successful list response, where it keeps the raw reply text.
     */
    String comboresponse = "";
    String mainresp = "";
    CalendarDayView dayView;
    /**
     * Holds the entries shown in dayView; it is filled once per list response and is never
     * cleared.
     */
    ArrayList<IEvent> events;
    ArrayList<IPopup> popups;
    RelativeLayout pb;
    EventRequest eventRequest;
    /**
     * Holds the event being edited; it fills the form and is the base that the accept and reject
     * payloads are copied from.
     */
    JSONObject editing;
    LinearLayout editview,editscreen;
    Button accept, reject, edit,back_btn;
    TextView date_header,s_time,e_time,date_edit;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoinmentday_view);
        init();

        try {
            // Runs the list request first, so the day view fills in while the form below is being
            // set up. The intent extra must hold the event as a JSON string.
            editing=new JSONObject(getIntent().getStringExtra("edtx"));
            getList(editing.getString("event_date"));

            date_edit.setText(editing.getString("event_date"));
            // The tag keeps the raw date string that accept sends, while the header shows the
            // custom-formatted version.
            date_edit.setTag(editing.getString("event_date"));
            s_time.setText(editing.getString("event_start_time"));
            e_time.setText(editing.getString("event_end_time"));

            // The tags start with the event's own times, so an accept without any edits sends the
            // original values back.
            s_time.setTag(editing.getString("event_start_time"));
            e_time.setTag(editing.getString("event_end_time"));

            date_header.setText(Utililitis.makeCustomDateFormat(editing.getString("event_date")));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        ((CdvDecorationDefault) dayView.getDecoration()).setOnEventClickListener(new EventView.OnEventClickListener() {
            @Override
            public void onEventClick(EventView view, IEvent event) {
                // A click only logs the event's id; it does not open the form or change the
                // selection.
                Log.i("trftrgg", "onEventClick:" + ((MyEvent) event).getEid());
            }

            @Override
            public void onEventViewClick(View view, EventView eventView, IEvent event) {

            }
        });
    }

    private void init() {
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        dayView = (CalendarDayView) findViewById(R.id.dayView);

        // Passes the hour bounds 1 and 24 to the day view.
        dayView.setLimitTime(1, 24);
        events = new ArrayList<>();
        editview = (LinearLayout) findViewById(R.id.editview);
        accept = (Button) findViewById(R.id.accept);
        reject = (Button) findViewById(R.id.reject);
        edit = (Button) findViewById(R.id.edit);

        accept.setOnClickListener(this);
        reject.setOnClickListener(this);
        edit.setOnClickListener(this);

        date_header=(TextView)findViewById(R.id.date_header);
        editscreen=(LinearLayout)findViewById(R.id.editscreen);
        date_edit=(TextView)findViewById(R.id.date_edit);
        s_time=(TextView)findViewById(R.id.s_time);
        e_time=(TextView)findViewById(R.id.e_time);
        date_edit.setOnClickListener(this);
        s_time.setOnClickListener(this);
        e_time.setOnClickListener(this);

        back_btn=(Button)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        scrollView=(ScrollView)findViewById(R.id.scrollView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accept:
                // A copy of editing, so the changes here do not carry over to a later reject.
                JSONObject accept;
                try {
                    accept = new JSONObject(editing.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                accept.remove("is_accepted");
                accept.remove("event_date");
                accept.remove("event_start_time");
                accept.remove("event_end_time");
                try {
                    accept.put("is_accepted", "1");
                    // Reads the tags, not the text: they hold the yyyy-MM-dd date and HH:mm:ss
                    // times set in onCreate or by the pickers.
                    accept.put("event_date", date_edit.getTag().toString());
                    accept.put("event_start_time", s_time.getTag().toString());
                    accept.put("event_end_time", e_time.getTag().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                accept_reject(accept);
                break;

            case R.id.reject:
                // Also a copy of editing, so is_rejected does not carry over to a later accept.
                JSONObject reject;
                try {
                    reject = new JSONObject(editing.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                reject.remove("is_rejected");
                try {
                    // Unlike accept, this sends no edited date or times, so the request carries
                    // the event's original schedule.
                    reject.put("is_rejected", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                accept_reject(reject);
                break;

            case R.id.edit:
                // Each tap toggles the edit form between visible and gone.
                if(editscreen.getVisibility() == View.VISIBLE)
                {
                    editscreen.setVisibility(View.GONE);
                }
                else {
                    editscreen.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.back_btn:
                finish();
                break;

            case R.id.e_time:
                openTimePicker(e_time);
                break;

            case R.id.s_time:
                openTimePicker(s_time);
                break;

            case R.id.date_edit:
                openDatePicker(date_edit);
                break;
        }
    }


    private void getList(final String date) {


        pb.setVisibility(View.VISIBLE);
        // Posts the employee id, sent both as emp_id and login_id, plus the date. If no id is
        // stored in the userinfo preferences, an empty string is sent.
        String url = Global.event_list_daywise;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tghbvffrgrfgtttt", response.toString());
                mainresp = response;
                // The progress overlay is hidden only after handleResponse has already set the
                // events on dayView.
                handleResponse(response);
                pb.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String employeeId = getSharedPreferences("userinfo", MODE_PRIVATE).getString("employee_map_id", "");
                try {
                    params.put("emp_id", employeeId);
                    params.put("login_id", employeeId);
                    params.put("date", date);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };

        // Sets a 500000 ms timeout, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }



    /**
     * Expects a JSON array of objects with event_start_time, event_end_time, event_name and
     * event_id. Times are parsed as HH:mm:ss, so "09:30:00" becomes 09:30 on the formatter's base
     * date in the default time zone. A parse or JSON failure on any item stops the loop, skips the
     * later items and the edited event, and dayView still gets whatever was added before it.
     */
    private void handleResponse(String json) {

        try {
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                Date StartTime = sdf.parse(jsonObject.getString("event_start_time"));

                DateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
                Date EndTime = sdf1.parse(jsonObject.getString("event_end_time"));

                String title = jsonObject.getString("event_name");

                Calendar startTime = Calendar.getInstance();
                startTime.setTime(StartTime);

                // Cloning and then setting the end time gives endTime its own Calendar object, so
                // changing it does not touch startTime.
                Calendar endTime = (Calendar) startTime.clone();
                endTime.setTime(EndTime);

                int color = ContextCompat.getColor(this, R.color.eventColor);
                // List entries get ids 1, 2, 3 … by position, so the first item is id 1.
                MyEvent event = new MyEvent(i + 1, startTime, endTime, title, "Hockaido", color, jsonObject.getString("event_id"));
                events.add(event);
            }
            // After the list, the event being edited is added with fixed id 100 and a grey colour
            // so it stands out from the day's other entries.
            DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date StartTime = sdf.parse(editing.getString("event_start_time"));

            DateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
            Date EndTime = sdf1.parse(editing.getString("event_end_time"));

            String title = editing.getString("event_name");

            Calendar startTime = Calendar.getInstance();
            startTime.setTime(StartTime);

            Calendar endTime = (Calendar) startTime.clone();
            endTime.setTime(EndTime);

            int color = ContextCompat.getColor(this, R.color.grey2);
            MyEvent event = new MyEvent(100, startTime, endTime, title, "Hockaido", color, "1111");
            events.add(event);



        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dayView.setEvents(events);
    }


    /**
     * Sends the whole JSON object as one "values" form field. The screen closes only when the
     * reply text contains "succes", which both "success" and "successful" match; any other reply
     * just hides the progress overlay and leaves the user on the screen.
     */
    public void accept_reject(final JSONObject values){
        pb.setVisibility(View.VISIBLE);
        String url = "https://payroll.example/payrol/Api/execute_request";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tghbvffrgrfgtttt", response.toString());

                if (response.contains("succes")){
                    finish();
                }
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The JSON is serialised here, when Volley asks for the parameters.
                params.put("values", values.toString());
                Log.i("passd",params.toString());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Writes the chosen date as yyyy-MM-dd into the view's tag and shows it in the custom display
     * format. The picker opens on today's date, not on the event's date.
     */
    private void openDatePicker(final TextView to) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so index 2 becomes month 3 and is padded to
                // "03"; a day of 7 is padded to "07".
                ++monthOfYear;
                String md = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0" + String.valueOf(monthOfYear);
                String date = String.valueOf(year) + "-" + md + "-" + (dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth));
                to.setText(Utililitis.makeCustomDateFormat(date));
                to.setTag(date);


            }
        }, year, month, day);
        dialog.show();

    }


    /**
     * Stores the chosen time as HH:mm:00 in both the text and the tag, which matches the HH:mm:ss
     * pattern used elsewhere. For example, 9 and 5 give "09:05:00". The picker opens at the
     * current time in 24-hour mode.
     */
    private void openTimePicker(final TextView target) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {


            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                target.setText(String.format(Locale.US, "%02d:%02d:00", selectedHour, selectedMinute));
                target.setTag(String.format(Locale.US, "%02d:%02d:00", selectedHour, selectedMinute));



            }
        }, hour, minute, true);// 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }


}
