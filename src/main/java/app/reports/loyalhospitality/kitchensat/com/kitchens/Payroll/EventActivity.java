/*
 * Shows the signed-in employee's events as a day-by-day list and as dots on a calendar, and
 * switches between that personal view and team or request fragments through a radio group.
 * onCreate binds the views in init, may jump straight to the requests view, sets both calendars to
 * today and asks for calendar access. onResume reloads the list through getList when the checked
 * button's tag is "created_task" and refreshes the count badge; onStart sends the push token to
 * the server. handleResponse parses the reply, splits each multi-day event into one copy per day,
 * sorts them and installs a new EventAdapter. setCalender and getTaskList both read from mAdapter,
 * so they mark nothing and find nothing until the first list response arrives.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityEventAdd;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityReminderAdd;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EventAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.DatewiseEvent;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.RequestEventFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.TeamTaskFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.TimeScheduleView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ActivityEventCreate;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DateComparator;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ReadCalendar;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity handles every tap: init registers this class as the click listener on each button
 * and panel, and onClick dispatches on the view id.
 */
public class EventActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;
    private EventAdapter mAdapter;
    /**
     * Events exactly as parsed from the latest list response, one per server record. It is created
     * in init and cleared at the start of each handleResponse.
     */
    List<Event> input2;
    FloatingActionButton add_new;
    LinearLayout add_new_task,add_new_reminder ,add_new_event;
    LinearLayout calender_pop,calender_list,data_list_level;
    CalendarView calendarView, cal_two;
    Button next,back_btn;
    RadioButton tasks, my_calendar ,team_calendar, requests;
    RelativeLayout overlay, contentview;
    TextView back;
    RadioGroup swap_view,radioGroup;
    RadioButton calview, list_view;
    TextView hint_count,date_selected;
    public String date_selected_txt = "";
    /**
     * Per-day copies of the events in input2, sorted by DateComparator. Each handleResponse builds
     * a new list and passes it to a new EventAdapter.
     */
    List<Event> expanded_events;
    List<DatewiseEvent> datewiseEvents;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view with findViewById.
        setContentView(R.layout.fragment_event);
        init();
        // Any extras at all open the requests view. All of the app's notifications are cleared,
        // and the third child of the radio group is checked. setChecked does not fire the click
        // listeners, so the steps of the requests branch in onClick are repeated here. The checked
        // button's tag then decides whether onResume reloads the list.
        if (getIntent().getExtras()!=null) {

            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();
            RadioButton view = (RadioButton) radioGroup.getChildAt(2);
            view.setChecked(true);
            data_list_level.setVisibility(View.VISIBLE);
            calender_list.setVisibility(View.GONE);
            Log.i("gbvbg", "onClick: 34");
            add_new.hide();
            loadFragment(new RequestEventFragment());
            swap_view.setVisibility(View.GONE);
        }
        // Both calendars start on today. setDate throws OutOfDateRangeException when the date
        // falls outside a calendar's allowed range, and that is only printed.
        Calendar cal = Calendar.getInstance();
        try { calendarView.setDate(cal);
            cal_two.setDate(cal);

        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        // A tap on a cal_two day formats the day as yyyy-MM-dd and matches it as text against the
        // adapter's event dates. TimeScheduleView opens only when at least one event falls on that
        // day. The cast works because getTaskList always builds an ArrayList, which is passed as a
        // Serializable extra.
        cal_two.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Date myDate = eventDay.getCalendar().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                String finalDate = sdf.format(myDate);
                Log.i("gbvfvb",finalDate);

                List<Event> taskOnDate = getTaskList(finalDate);
                if (taskOnDate.size()>0) {
                    Intent timescheduler = new Intent(EventActivity.this,TimeScheduleView.class);
                    timescheduler.putExtra("day_data",(ArrayList<Event>)taskOnDate);
                    startActivity(timescheduler);
                }
            }
        });

        // A tap on the dim overlay closes the add menu (see the overlay case in onClick).
        overlay.setOnClickListener(this);
        // Either asks for calendar permission or reads the device calendar at once; see
        // onRequestPermissionsResult for the answer path.
        getCalendars();
    }



    /**
     * Looks up every view and registers the click listeners. It also creates input2 before any
     * response can arrive, so handleResponse can always clear it. The layout manager is set here,
     * before getList can attach an adapter.
     */
    private void init() {
        pb = findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(EventActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        add_new = (FloatingActionButton) findViewById(R.id.add_new);
        add_new.setOnClickListener(this);
        calender_pop = findViewById(R.id.calender_pop);
        overlay = findViewById(R.id.overlay);
        calendarView = findViewById(R.id.calendarView);
        cal_two = findViewById(R.id.cal_two);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        swap_view = findViewById(R.id.tohggle);
        swap_view.setOnClickListener(this);
        calender_list = findViewById(R.id.calender_list);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        data_list_level = findViewById(R.id.data_list_level);
        add_new_task = (LinearLayout) findViewById(R.id.add_new_task);
        add_new_task.setOnClickListener(this);
        add_new_reminder = (LinearLayout) findViewById(R.id.add_new_reminder);
        add_new_reminder.setOnClickListener(this);
        contentview = findViewById(R.id.contentview);
        add_new_event = findViewById(R.id.add_new_event);
        add_new_event.setOnClickListener(this);
        tasks = findViewById(R.id.tasks);
        tasks.setOnClickListener(this);
        // The group itself gets no listener; each radio button is wired separately below. onResume
        // reads the group's checked button.
        radioGroup = findViewById(R.id.list_grp_radio);

        my_calendar = findViewById(R.id.my_calendar);
        team_calendar = findViewById(R.id.team_calendar);
        requests = findViewById(R.id.requests);
        my_calendar.setOnClickListener(this);
        team_calendar.setOnClickListener(this);
        requests.setOnClickListener(this);

        calview = findViewById(R.id.calview);
        list_view = findViewById(R.id.list_view);
        calview.setOnClickListener(this);
        list_view.setOnClickListener(this);

        hint_count = findViewById(R.id.hint_count);

    }

    /**
     * Fetches the count shown in the hint_count badge. The reply must be a JSON array whose first
     * object has a "counter" string. "0" hides the badge; any other value, such as "3", is shown
     * as text. Errors are ignored and parse failures are only printed, so the badge keeps its last
     * state.
     */
    private void eventcount(){
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.event_count,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response", response.toString());
                        try {
                            JSONArray jarr = new JSONArray(response);
                            JSONObject jobj = jarr.getJSONObject(0);

                            if (jobj.getString("counter").equalsIgnoreCase("0")){
                                hint_count.setVisibility(View.GONE);
                            }else{
                                hint_count.setText(jobj.getString("counter"));
                                hint_count.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the employee id is
                // read from preferences at send time. This endpoint takes it as "user_name", while
                // the other requests here send "emp_id".
                Map<String, String>  params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String employeeId = prefs.getString("employee_map_id", "");
                params.put("user_name", employeeId);
                return params;
            }
        };
        // long timeout, one retry
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1f));
        // The shared queue runs the request off the main thread, and the listeners run back on the
        // main thread.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the push token is sent again each time the activity becomes
        // visible.
        updateFirebase();
    }

    @Override
    public void onResume(){
        super.onResume();


        // Only the personal-calendar button, whose tag is "created_task", triggers a reload, so
        // returning to the team or requests view leaves its fragment alone. The badge count is
        // refreshed on every resume whatever view is shown.
        RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
        Log.i("tghbvffrgttttedfc",radioButton.getTag().toString());
        if (radioButton.getTag().toString().equals("created_task"))
        {

            getList();
        }
        eventcount();
    }

    /**
     * Parses the list reply into input2. Each object must have all eight keys read below. A
     * missing key throws JSONException and ends the loop, but events parsed before it stay in
     * input2 and are still expanded.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray json = new JSONArray(response);
            for(int k = 0; k < json.length(); k++){
                JSONObject object = json.getJSONObject(k);
                Event event = new Event(object.getString("event_id"),
                        object.getString("event_name"),
                        object.getString("event_description"),
                        object.getString("event_date"),object.getString("event_finish_date"),new ArrayList<KeyVal>(),object.getString("event_start_time"),object.getString("event_end_time"));
                input2.add(event);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Expands each event into one copy per day, start and finish days included. toDate is
        // moved one day past the finish date so that before() still admits the finish day. For
        // example, start D and finish D+2 give three copies dated D, D+1 and D+2. A finish date
        // earlier than the start gives no copies, and that event drops out of the list.
        expanded_events = new ArrayList<>();
        try {
            for(Event event:input2){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date dateFrom = sdf.parse(event.getEvent_date());
                Date dateTo = sdf.parse(event.getEvent_finish_date());
                Calendar calend = Calendar.getInstance();
                calend.setTime(dateFrom);
                Calendar toDate = Calendar.getInstance();
                toDate.setTime(dateTo);
                toDate.add(Calendar.DATE,1);
                while(calend.before(toDate)){
                    // Each copy is built with Event's copy constructor so that it can carry its
                    // own date.
                    Event eventTmp = new Event(event);
                    eventTmp.setEvent_date(sdf.format(calend.getTime()));
                    Log.i("edscf",eventTmp.getEvent_date());
                    expanded_events.add(eventTmp);
                    calend.add(Calendar.DATE,1);
                }
            }

            //Sort expandedList on basis of event Date
            Collections.sort(expanded_events,new DateComparator());

            mAdapter = new EventAdapter(expanded_events);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        } catch (ParseException e) {
            e.printStackTrace();
            pb.setVisibility(View.GONE);
        }


        // Calendar dots are rebuilt here only while the calendar panel is visible. Opening the
        // panel later calls setCalender itself.
        if (calender_list.getVisibility()==View.VISIBLE){
            setCalender();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The floating button and the menu's event entry open the same screen. The menu
            // entries also close the overlay and menu and show the button again.
            case R.id.add_new:
                startActivity(new Intent(this, ActivityEventCreate.class));
                break;
            case R.id.add_new_event:
                startActivity(new Intent(this, ActivityEventCreate.class));
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            case R.id.add_new_task:
                startActivity(new Intent(this, ActivityEventAdd.class));
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            case R.id.add_new_reminder:
                startActivity(new Intent(this, ActivityReminderAdd.class));
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            case R.id.next:
                next();
                break;
            case R.id.back_btn:
                finish();
                break;
            // Both view toggles call setCalender, so the dots match the current adapter whenever
            // the calendar panel is shown or hidden.
            case R.id.calview:
                calender_list.setVisibility(View.VISIBLE);
                setCalender();
                break;

            case R.id.list_view:
                calender_list.setVisibility(View.GONE);
                setCalender();
                break;
            case R.id.overlay:
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            // Returns to the personal list: hides the fragment container, reloads from the server,
            // and brings back the add button and the view toggle.
            case R.id.my_calendar:
                data_list_level.setVisibility(View.GONE);
                getList();
                Log.i("gbvbg", "onClick: 44");
                add_new.show();
                swap_view.setVisibility(View.VISIBLE);
                break;

            // finish removes this activity from the back stack, so Back from CalenderActivity does
            // not return here.
            case R.id.tasks:
                startActivity(new Intent(this,CalenderActivity.class));
                finish();
                break;
            // The team and requests views put a fragment into data_list_level and hide the add
            // button and toggle. The list and calendar belong to the personal view only.
            case R.id.team_calendar:
                data_list_level.setVisibility(View.VISIBLE);
                calender_list.setVisibility(View.GONE);
                Log.i("gbvbg", "onClick: 44");
                add_new.hide();
                loadFragment(new TeamTaskFragment());
                swap_view.setVisibility(View.GONE);
                break;
            case R.id.requests:
                data_list_level.setVisibility(View.VISIBLE);
                calender_list.setVisibility(View.GONE);
                Log.i("gbvbg", "onClick: 34");
                add_new.hide();
                loadFragment(new RequestEventFragment());
                swap_view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the progress bar and posts the employee id to the event list endpoint. On success
     * handleResponse parses the reply and hides the bar. On failure a toast is shown and the bar
     * is hidden.
     */
    private void getList() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.event_list;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tghbvffrgtttt", response.toString());
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String employeeId = prefs.getString("employee_map_id", "");
                try {
                    params.put("emp_id", employeeId);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return params;
            }
        };

        // long timeout, one retry
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Uses the multi-day selection on calendarView. The first and last selected entries become
     * from_date and to_date for ActivityEventAdd, both as yyyy-MM-dd. With nothing selected, a
     * toast asks for a date and the popup stays open. Otherwise the popup and overlay close and
     * the add button gets its plus icon back.
     */
    private void next() {
        List<Calendar> calend = calendarView.getSelectedDates();
        if (calend.size()>0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String fromDate = sdf.format(calend.get(0).getTime());
            String toDate = sdf.format(calend.get(calend.size() - 1).getTime());
            Log.i("jjhnjhhggh",fromDate);
            Log.i("jjhnjhhggh",toDate);
            calender_pop.setVisibility(View.GONE);
            add_new.setImageResource(R.drawable.ic_add_white_24dp);
            overlay.setVisibility(View.GONE);

            Intent creating_new_task = new Intent(this, ActivityEventAdd.class);
            creating_new_task.putExtra("from_date",fromDate);
            creating_new_task.putExtra("to_date",toDate);
            startActivity( creating_new_task);
        }else{
            Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts the employee id to a fixed task-list address. The reply is only logged, and the
     * request uses Volley's default retry policy because none is set here.
     */
    private void getListLevel() {
        pb.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.16/payrol/Api/get_task_list";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("ujhnjhnh", response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String employeeId = prefs.getString("employee_map_id", "");
                try {
                    params.put("emp_id", employeeId);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Replaces all cal_two markers with one red dot for each adapter entry. Entries are already
     * split per day, so a three-day event marks three days. An entry whose date fails to parse is
     * skipped, and the others are still marked. Before the first load, mAdapter is null and
     * nothing changes.
     */
    private void setCalender(){

        List<EventDay> events = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


        if (mAdapter == null) {
            return;
        }
        for(Event event:mAdapter.getValues()){
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(event.getEvent_date()));
                events.add(new EventDay(calendar, R.drawable.ic_brightness_1_red_24dp));
            } catch (ParseException e) {
                e.printStackTrace();
                Log.i("hnbnbnb",e.getMessage());
            }


        }
        cal_two.setEvents(events);


    }
    /**
     * Scans the adapter's entries and keeps those whose date string equals the given date exactly.
     * It returns an empty ArrayList before the first load or when no event matches.
     */
    private List<Event> getTaskList(String date){
        List<Event> dayEvents = new ArrayList<>();
        if (mAdapter == null) {
            return dayEvents;
        }
        for (Event event:mAdapter.getValues()){
            if (event.getEvent_date().equals(date)){
                dayEvents.add(event);
            }
        }
        return dayEvents;
    }

    /**
     * Builds a dialog listing the given events. The header shows the first event's date, so the
     * list must not be empty or get(0) throws. Each row opens EventDetailActivity for its own
     * event_id, which the listener captures from the final loop variable.
     */
    private void showListTaskPop(List<Event> input){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_tasklisting);

        dialog.setCanceledOnTouchOutside(true);
        TextView headertxt = dialog.findViewById(R.id.headertxt);


        headertxt.setText(input.get(0).getEvent_date());

        LinearLayout lnrlyout = dialog.findViewById(R.id.content_main);
        lnrlyout.removeAllViews();

        for(final Event event: input){
            View eachview = LayoutInflater.from(EventActivity.this).inflate(R.layout.row_layout_task_short, lnrlyout, false);
            final TextView task_name = eachview.findViewById(R.id.task_name);
            final TextView task_description = eachview.findViewById(R.id.task_description);
            task_name.setText(event.getEvent_name());
            task_description.setText(event.getEvent_description());
            task_name.setTextColor(Color.WHITE);
            task_description.setTextColor(Color.WHITE);
            eachview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent taskdetail = new Intent(EventActivity.this,EventDetailActivity.class);
                    taskdetail.putExtra("event_id",event.getEvent_id());
                    startActivity(taskdetail);
                }
            });
            lnrlyout.addView(eachview);
        }
        dialog.show();
    }

    /**
     * replace removes any fragment already in data_list_level, so switching between team and
     * requests keeps only one. commit runs the change asynchronously.
     */
    public void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.data_list_level, fragment);
        transaction.commit();

    }


    /**
     * Fetches the Firebase instance token asynchronously. A failed task is dropped without retry;
     * a successful one passes its token to firebasetoken.
     */
    private void updateFirebase() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();
                firebasetoken(token);
            }
        });
    }

    /**
     * Posts the employee id, the token as fcm_id and an empty password field to the token
     * endpoint. The reply is only logged and errors are ignored.
     */
    private void firebasetoken(final String firebasetoken) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.token,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response", response.toString());


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();

                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String employeeId = prefs.getString("employee_map_id", "");
                params.put("emp_id", employeeId);
                params.put("fcm_id",firebasetoken);
                params.put("password","");
                return params;
            }
        };
        // long timeout, one retry
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Only READ_CALENDAR is checked, but both calendar permissions are requested together under
     * code 1452. The user's answer arrives asynchronously in onRequestPermissionsResult. If
     * READ_CALENDAR is already granted, the calendar is read at once.
     */
    public void getCalendars() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR},
                    1452);
        } else {
            // Permission has already been granted
            ReadCalendar.readCalendar(this);
        }


    }

    /**
     * Asks for storage and internet permissions through Dexter and reads the device calendar only
     * when every one is granted. When a rationale is due, the request continues without one.
     * onSameThread delivers the callbacks on the thread that called check.
     */
    private void checkPermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            ReadCalendar.readCalendar(EventActivity.this);
                        }

                        // The permanent-denial result is read but not used, so nothing differs
                        // when a permission was denied for good.
                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Handles only code 1452 from getCalendars and ignores any other code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1452: {
                // results are empty when the request is interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ReadCalendar.readCalendar(this);
                }
                return;
            }
        }
    }
}
