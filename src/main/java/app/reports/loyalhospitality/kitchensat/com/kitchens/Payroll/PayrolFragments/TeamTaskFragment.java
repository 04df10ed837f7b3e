/*
 * Shows one employee's events for one day on a calendar day view and lets the user start creating
 * a new event in a free time slot. When the view is created, the employee list is fetched once and
 * kept as raw JSON. Choosing an employee or a date through a picker activity leads to callBefore,
 * which posts both choices to the day-wise event endpoint once both are set. That response is kept
 * in mainresp and turned into coloured MyEvent entries for the day view, and the same raw list is
 * read again to reject a new slot that overlaps an existing event. Selected values move between
 * methods as view tags: the employee id on select_user, the yyyy-MM-dd date on pick_date, and
 * H:m:00 times on the start and finish buttons.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.DatePickerDialougeCustom;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MyEvent;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EventDetailActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ActivityEventCreate;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself through onClick, which dispatches on the clicked view's id.
 */
public class TeamTaskFragment extends Fragment implements View.OnClickListener {
    CalendarDayView dayView;
    /**
     * Reused on every load: handleResponse clears and refills it before handing it to the day
     * view.
     */
    ArrayList<IEvent> events;
    ArrayList<IPopup> popups;
    RelativeLayout pb;
    FloatingActionButton edit_new, close;
    /**
     * comboresponse holds the raw employee-list JSON from loadAllComboboxes, and mainresp holds
     * the raw event list from getList; both stay empty until their requests succeed.
     */
    String comboresponse = "", mainresp = "";
    Button start_date, finishing_date, create_event;
    Switch management_calendar;
    EditText select_user;
    LinearLayout editview;
    Button pick_date;
    List<Event> eventList = null;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_team_task, viewGroup, false);
        // init must run before loadAllComboboxes, because that request shows the pb loading
        // overlay that init looks up.
        init(view);
        loadAllComboboxes();
        ((CdvDecorationDefault) dayView.getDecoration()).setOnEventClickListener(new EventView.OnEventClickListener() {

            @Override
            public void onEventClick(EventView view, IEvent data) {
                // Tapping the event block only logs its id; the cast holds because handleResponse
                // fills the day view with MyEvent objects only.
                Log.i("trftrgg", "onEventClick:" + ((MyEvent) data).getEid());
            }

            @Override
            public void onEventViewClick(View view, EventView eventView, IEvent event) {
                MyEvent event1 = (MyEvent) event;
                Log.i("trftrgg", "onEventClick:" + event1.getEid());
                // Tapping the event's view opens its detail screen, keyed by the event id the
                // server sent.
                Intent intent = new Intent(getContext(), EventDetailActivity.class);
                intent.putExtra("event_id", event1.getEid());
                startActivity(intent);
            }
        });
        return view;
    }

    private void init(View view) {
        edit_new = view.findViewById(R.id.edit_new);
        edit_new.setOnClickListener(this);
        close = view.findViewById(R.id.close);
        close.setOnClickListener(this);
        pick_date = view.findViewById(R.id.pick_date);
        select_user = view.findViewById(R.id.select_user);
        pick_date.setOnClickListener(this);
        select_user.setOnClickListener(this);
        pb = view.findViewById(R.id.loading);
        dayView = view.findViewById(R.id.dayView);
        // Restricts the day view's hour range to 1 through 24.
        dayView.setLimitTime(1, 24);
        events = new ArrayList<>();

        start_date = view.findViewById(R.id.start_date);
        finishing_date = view.findViewById(R.id.finishing_date);
       create_event = view.findViewById(R.id.create_event);
        start_date.setOnClickListener(this);
        finishing_date.setOnClickListener(this);
        create_event.setOnClickListener(this);
        editview = view.findViewById(R.id.editview);
        // Defaults the picked date to today: the tag keeps the yyyy-MM-dd form sent to the server,
        // while the text shows the display form from Utililitis.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

        String formattedDate = simpleDateFormat2.format(cal.getTime()).toString();
        pick_date.setText(Utililitis.makeCustomDateFormat(formattedDate));
        pick_date.setTag(formattedDate);
         management_calendar = view.findViewById(R.id.management_calendar);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_new:
                // Shows the create-event panel and swaps the add button for the close button; the
                // close case reverses both.
                editview.setVisibility(View.VISIBLE);
                close.show();
                edit_new.hide();
                break;
            case R.id.close:
                editview.setVisibility(View.GONE);
                close.hide();
                edit_new.show();

                break;
            case R.id.pick_date:
                // The custom date activity receives the chosen employee id, so an employee has to
                // be picked before a date.
                if (!select_user.getTag().toString().equals("")) {
                    Intent intent = new Intent(getActivity(), DatePickerDialougeCustom.class);
                    intent.putExtra("emp_id", select_user.getTag().toString());
                    // Request code 21234 is matched in onActivityResult, which stores the returned
                    // date and reloads the events.
                    startActivityForResult(intent, 21234);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Select User", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.select_user:
                ArrayList<ItemData> a = new ArrayList<>();
                try {
                    // Builds the picker list from the cached employee JSON. With the management
                    // switch on, only rows whose is_management is "1" are kept, and each label
                    // reads name (section_name).
                    JSONObject j = new JSONObject(comboresponse);
                    JSONArray ar = j.getJSONArray("employee");
                    for (int i = 0; i < ar.length(); i++) {
                        j = ar.getJSONObject(i);

                        if (management_calendar.isChecked()) {
                            if (j.getString("is_management").equals("1")) {
                                a.add(new ItemData(j.getString("id"), j.getString("name") + " (" + j.getString("section_name") + ")"));
                            }

                        } else {
                            a.add(new ItemData(j.getString("id"), j.getString("name") + " (" + j.getString("section_name") + ")"));
                        }

                    }
                    Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                    intent.putExtra("data_list", a);
                    intent.putExtra("req_code", 16);
                    intent.putExtra("desc_text", "Employee");
                    // Code 16 is also passed as req_code; onActivityResult expects the picker to
                    // answer with result code 16 as well.
                    startActivityForResult(intent, 16);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.start_date:
                // Both time buttons share one picker, which writes into whichever button was
                // tapped.
                openTimePicker(start_date);
                break;
            case R.id.finishing_date:
                openTimePicker(finishing_date);

                break;
            case R.id.create_event:
                createEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a system date dialog set to today and writes the chosen date into btnDate as both text
     * and tag, then reloads the events.
     */
    private void openDatePicker(final Button btnDate) {
        final Calendar currentDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        int mYear = currentDate.get(currentDate.YEAR);
        int mMonth = currentDate.get(currentDate.MONTH);
        int mDay = currentDate.get(currentDate.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                String new_month;

                // DatePicker months are zero-based, so 2 becomes 3 and is padded to "03". The day
                // is appended without padding, so day 5 gives a "-5" suffix.
                monthOfYear = monthOfYear + 1;
                if (monthOfYear > 9) {
                    new_month = String.valueOf(monthOfYear);
                } else {
                    new_month = "0";
                    new_month += String.valueOf(monthOfYear);
                }
                String selecteddate = year + "-" + new_month + "-" + dayOfMonth;
                btnDate.setText(Utililitis.makeCustomDateFormat(selecteddate));
                btnDate.setTag(selecteddate);
                callBefore();

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Requests the employee list with a fixed type parameter; the raw response is stored for the
     * select_user picker rather than parsed here.
     */
    private void loadAllComboboxes() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.get_task_assign_type;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        comboresponse = response;
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        // Hides the overlay on failure as well, so the screen does not stay
                        // covered by the loading view.
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "BpoDuGpBYM");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The employee picker reports success with result code 16 rather than RESULT_OK; the
        // chosen id goes into the tag and the label into the text.
        if (requestCode == 16) {
            if (resultCode == 16) {
                select_user.setText(data.getStringExtra("result_value"));
                select_user.setTag(data.getStringExtra("result_id"));
                Log.i("ggedfccc", data.getStringExtra("result_value"));
                callBefore();
            }
        } else if (requestCode == 21234) {
            // The date activity returns yyyy-MM-dd in the "date" extra; either kind of result
            // reloads the events through callBefore.
            if (resultCode == Activity.RESULT_OK) {
                pick_date.setText(Utililitis.makeCustomDateFormat(data.getStringExtra("date")));
                pick_date.setTag(data.getStringExtra("date"));
                callBefore();
            }
        }
    }

    /**
     * Loads events only when both the date tag and the employee tag are non-empty; otherwise it
     * names the first missing one in a toast.
     */
    private void callBefore() {
        if (pick_date.getTag().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
        } else if (select_user.getTag().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select user", Toast.LENGTH_LONG).show();
        } else {
            getList();
        }
    }

    private void getList() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.event_list_daywise;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tghbvffrgrfgtttt", response.toString());
                        mainresp = response;
                        // mainresp is kept as well as rendered, because checkTimeslotAvailability
                        // reads it again for clash checks.
                        handleResponse(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Values are read when Volley builds the request body, so the current date and
                // employee tags are sent; the login id is empty if none is stored.
                SharedPreferences mprefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String login_id = mprefs.getString("employee_map_id", "");

                try {
                    params.put("emp_id", select_user.getTag().toString());
                    params.put("login_id", login_id);
                    params.put("date", pick_date.getTag().toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // Allows a 500000 ms timeout with one retry and a backoff multiplier of 1, so the retry
        // gets the same long timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Replaces the day view's events with those parsed from a JSON array response, one MyEvent per
     * element.
     */
    private void handleResponse(String response) {
        events.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Date date = null,end_divtime = null;
                try {
                    // Times are parsed without a date, so start and end fall on the same reference
                    // day.
                    date = new SimpleDateFormat("HH:mm:ss").parse(object.getString("event_start_time"));
                    end_divtime= new SimpleDateFormat("HH:mm:ss").parse(object.getString("event_end_time"));
                    // The title is shown only when mode is "true"; otherwise the block is drawn
                    // without a name.
                    String title=object.getString("mode").equals("true")?object.getString("event_name"):"";
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(date);
                    // Cloning keeps the start's calendar settings, and setTime then replaces the
                    // instant with the end time.
                    Calendar endTime = (Calendar) startTime.clone();
                    endTime.setTime(end_divtime);
                    int color;
                    // Appointments get a red tone and every other type a blue tone.
                    if (object.getString("type").equals("appointment")) {
                        color = Color.parseColor("#F57D7D");
                    } else {
                        color = Color.parseColor("#6fc8f0");
                    }
                    // Ids run 1, 2, 3 in response order; the server's event id is carried
                    // separately for the detail screen.
                    MyEvent event = new MyEvent(i + 1, startTime, endTime, title, "Hockaido", color,object.getString("event_id"));
                    events.add(event);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("yghbgvgbvgg",e.getMessage());
        }
        dayView.setEvents(events);
    }

    /**
     * Writes the picked time in 24-hour form as H:m:00 with no zero padding, so 9:05 becomes
     * "9:5:00", into both the button text and its tag.
     */
    private void openTimePicker(Button btnTime) {
        Calendar c = Calendar.getInstance();
        int sHour = c.get(Calendar.HOUR_OF_DAY);
        int sMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                btnTime.setText(hourOfDay + ":" + minute + ":00");
                btnTime.setTag(hourOfDay + ":" + minute + ":00");
                // When the finish time is still empty, it is filled with a time one hour later, so
                // a start of 14:30 sets the finish to "15:30:00". Picking the finish itself sets
                // its tag first, so this branch never runs in that case.
                if(finishing_date.getTag().toString().equals("")) {
                    finishing_date.setText(hourOfDay + 1 + ":" + minute + ":00");
                    finishing_date.setTag(hourOfDay + 1 + ":" + minute + ":00");
                }
            }
        }, sHour, sMinute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

    }

    /**
     * Checks the date, start time, finish time and employee in that order, toasting the first one
     * missing. It then rejects a clashing slot and otherwise opens the event-creation screen.
     */
    private void createEvent(){
        if(pick_date.getTag().toString().equals("")){
            Toast.makeText(getActivity().getApplicationContext(),"Select date",Toast.LENGTH_LONG).show();
        }else if(start_date.getTag().toString().equals("")){
            Toast.makeText(getActivity().getApplicationContext(),"Select Start time",Toast.LENGTH_LONG).show();
        }else if(finishing_date.getTag().toString().equals("")){
            Toast.makeText(getActivity().getApplicationContext(),"Select Finish time",Toast.LENGTH_LONG).show();
        }else if(select_user.getText().toString().equals("")){
            Toast.makeText(getActivity().getApplicationContext(),"Select User",Toast.LENGTH_LONG).show();
        }
        else if(!checkTimeslotAvailability(start_date.getTag().toString(),finishing_date.getText().toString())){
            Toast.makeText(getActivity().getApplicationContext(),"This time slot is unavailable",Toast.LENGTH_LONG).show();
        }else {
            Intent intent=new Intent(getActivity(),ActivityEventCreate.class);
            intent.putExtra("date",pick_date.getTag().toString());
            intent.putExtra("sttime",start_date.getTag().toString());
            intent.putExtra("ettime",finishing_date.getTag().toString());
            // Along with the date and times, the create screen gets reqmode "1" and the selected
            // employee's id and display name.
            intent.putExtra("reqmode","1");
            intent.putExtra("req_user_id",select_user.getTag().toString());
            intent.putExtra("req_user_name",select_user.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Returns true when the start_time to end_time slot does not clash with any event in mainresp.
     * A start later than the end fails at once with a message. A parse or JSON failure leaves the
     * flag as it was, so an unreadable list, for example before any load, reports the slot as
     * free.
     */
    private boolean checkTimeslotAvailability(String start_time,String end_time){
        boolean flag=true;
        Date start_date = null,end_date=null;
            try {
                start_date = new SimpleDateFormat("HH:mm:ss").parse(start_time);
                end_date = new SimpleDateFormat("HH:mm:ss").parse(end_time);
                if(!start_date.after(end_date)) {

                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(start_date);

                    Calendar endTime = (Calendar) startTime.clone();
                    endTime.setTime(end_date);
                    // Pulling the new end back one second, and each existing start back one
                    // second, lets slots touch. Against an existing 10:00:00 to 11:00:00 event, a
                    // new 09:00:00 to 10:00:00 slot ends at 09:59:59, which is not after the
                    // shifted start 09:59:59, so it passes; a new 10:30:00 to 10:45:00 slot starts
                    // inside the window and clashes.
                    endTime.add(Calendar.SECOND, -1);
                    JSONArray array = new JSONArray(mainresp);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Date eventStart = new SimpleDateFormat("HH:mm:ss").parse(object.getString("event_start_time"));;
                        Date eventEnd= new SimpleDateFormat("HH:mm:ss").parse(object.getString("event_end_time"));
                        Calendar startCalendar = Calendar.getInstance();
                        startCalendar.setTime(eventStart);
                        startCalendar.add(Calendar.SECOND,-1);
                        Calendar endCalender = (Calendar) startCalendar.clone();
                        endCalender.setTime(eventEnd);
                        // A clash means the new start or the adjusted new end lies strictly inside
                        // an existing event's window, or the new slot encloses that window.
                        if (((startTime.getTime().after(startCalendar.getTime()))&&(startTime.getTime().before(endCalender.getTime()))) || ((endTime.getTime().after(startCalendar.getTime()))&&(endTime.getTime().before(endCalender.getTime())))
                                || ((!startTime.getTime().after(startCalendar.getTime()))&&(!endTime.getTime().before(endCalender.getTime())))) {
                            // One clash is enough to refuse the slot, so the search stops.
                            flag=false;
                           break;
                        }
                    }
                }else{
                    Toast.makeText(getActivity().getApplicationContext(),"Start time should be before than end time",Toast.LENGTH_LONG).show();
                    flag=false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("uhjnmjnnjmm",e.getMessage());


            } catch (ParseException e) {
                e.printStackTrace();
                Log.i("uhjnmjnnjmm",e.getMessage());
            }
        // Logs the final result, including the true value left in place after a parse failure.
        Log.i("uhjnmjnnjmm",String.valueOf(flag));
        return flag;
    }
}
