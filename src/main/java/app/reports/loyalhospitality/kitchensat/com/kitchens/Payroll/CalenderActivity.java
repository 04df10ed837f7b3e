/*
 * Shows the saved employee's tasks and reminders as a list or as dots on a month calendar, with a
 * radio group choosing which task set to fetch. When the checked radio button changes or the
 * screen resumes, getList posts the employee id from the "userinfo" preferences plus the checked
 * button's tag. handleResponse then parses the JSON array into Tasks, installs a fresh
 * TasksAdapter and, if the calendar panel is showing, redraws the calendar dots through
 * setCalender. The adapter's values are the shared state that setCalender and getTaskList read, so
 * both have nothing to work with until a response has arrived. A "level_task" tab skips the
 * request and hosts levelTaskFragment instead, and back presses walk that fragment's level stack
 * before closing. On start the Firebase instance token is sent to the server, and on resume an
 * event counter badge is refreshed.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityEventAdd;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityReminderAdd;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.TasksAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.levelTaskFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ActivityEventCreate;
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

/**
 * Implements View.OnClickListener so that one onClick switch serves the floating add button, the
 * overlay, the three add choices, navigation buttons and the calendar/list toggles registered in
 * init.
 */
public class CalenderActivity extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    RadioGroup radioGroup;
    /**
     * Tasks parsed from the latest list response; handleResponse clears and refills it and hands
     * it to a new adapter.
     */
    List<Tasks> input2;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager1;
    private TasksAdapter mAdapter;
    FloatingActionButton add_new;
    LinearLayout calender_pop,add_new_task,add_new_reminder,add_new_event,data_list_level;
    /**
     * overlay and contentview form the add menu: add_new shows them together, and any menu choice
     * or a tap on the overlay hides them together.
     */
    RelativeLayout overlay,pb,contentview;
    Button next,back_btn;
    /**
     * calendarView supplies the selected date range read by next(); cal_two shows task dots and
     * opens the per-day popup.
     */
    CalendarView calendarView,cal_two;
    LinearLayout calender_list;
    RadioButton level,events,calview,list_view;
    TextView back,hint_count, date_selected;
    public  String date_selected_txt = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        init();
        // When the intent carries extras, all notifications posted by this app are cancelled, and
        // a screen_view of "assigned" checks the second radio button. The check happens before the
        // change listener is attached, so no request is fired here; onResume makes the first
        // fetch.
        if (getIntent().getExtras() != null) {
            NotificationManager notificationManager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            if (getIntent().getExtras().getString("screen_view","").equals("assigned")) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
                radioButton.setChecked(true);
            }
        }
        // Both calendars open on today; an OutOfDateRangeException from setDate is only logged.
        Calendar myCalendar = Calendar.getInstance();
        try {
            calendarView.setDate(myCalendar);
            cal_two.setDate(myCalendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Reads the checked id from the group rather than the id argument; the button's
                // layout tag, not its id, selects the behaviour.
                int btnId = radioGroup.getCheckedRadioButtonId();
                final RadioButton btn = (RadioButton) CalenderActivity.this.findViewById(btnId);
                // "created_task" also shows the add button; "level_task" does nothing here because
                // the level view is driven by the level button's click listener; any other tag
                // refreshes the list without touching add_new.
                if (btn.getTag().toString().equals("created_task")) {
                    add_new.show();
                    recyclerView.setVisibility(View.VISIBLE);
                    data_list_level.setVisibility(View.GONE);
                    getList();
                } else if (btn.getTag().toString().equals("level_task")) {

                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    data_list_level.setVisibility(View.GONE);
                    getList();
                }
            }
        });

        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the server-backed list and calendar and puts a new levelTaskFragment into
                // data_list_level; each click replaces the previous fragment under the tag that
                // onBackPressed looks up.
                recyclerView.setVisibility(View.GONE);
                data_list_level.setVisibility(View.VISIBLE);
                loadFragment(new levelTaskFragment());
                calender_list.setVisibility(View.GONE);
            }
        });
        cal_two.setOnDayClickListener(new com.applandeo.materialcalendarview.listeners.OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // The tapped day is formatted as yyyy-MM-dd so it can be compared as a plain
                // string with each task_date in getTaskList.
                Calendar clickedDayCalendar = eventDay.getCalendar();
                Date myDate = clickedDayCalendar.getTime();
                SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Log.i("gbvfvb", dtf.format(myDate));
                List<Tasks> new_list = getTaskList(dtf.format(myDate));
                // The popup opens only when at least one task falls on the tapped day; empty days
                // do nothing.
                if (new_list.size() > 0) {
                    showListTaskPop(new_list);
                }
            }
        });
        // A tap on the dimmed overlay closes the add menu through the R.id.overlay case in
        // onClick.
        overlay.setOnClickListener(this);
    }

    /**
     * Binds every view and registers this activity as click listener for the add button, its menu
     * entries, next, back and the view toggles; it must run right after setContentView and before
     * onCreate touches radioGroup or the calendars.
     */
    private void init() {
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        // Starts empty so that handleResponse can clear it even before the first response.
        input2 = new ArrayList<Tasks>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        add_new = (FloatingActionButton) findViewById(R.id.add_new);
        add_new.setOnClickListener(this);
        calender_pop = (LinearLayout) findViewById(R.id.calender_pop);
        overlay = (RelativeLayout) findViewById(R.id.overlay);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        cal_two = (CalendarView) findViewById(R.id.cal_two);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.list_grp_radio);
        calender_list = (LinearLayout) findViewById(R.id.calender_list);
        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        data_list_level = (LinearLayout) findViewById(R.id.data_list_level);
        level = (RadioButton) findViewById(R.id.level);
        add_new_task = (LinearLayout) findViewById(R.id.add_new_task);
        add_new_task.setOnClickListener(this);
        add_new_reminder = (LinearLayout) findViewById(R.id.add_new_reminder);
        add_new_reminder.setOnClickListener(this);
        contentview = (RelativeLayout) findViewById(R.id.contentview);
        add_new_event = (LinearLayout) findViewById(R.id.add_new_event);
        add_new_event.setOnClickListener(this);
        events = (RadioButton) findViewById(R.id.events);
        events.setOnClickListener(this);
        hint_count = (TextView) findViewById(R.id.hint_count);
        calview = (RadioButton) findViewById(R.id.calview);
        list_view = (RadioButton) findViewById(R.id.list_view);
        calview.setOnClickListener(this);
        list_view.setOnClickListener(this);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Sends the device token on every start, not just the first one.
        updateFirebase();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Re-fetches on each resume so tasks added in the add screens appear on return, while the
        // level tab keeps its fragment untouched. A radio button must be checked here, since the
        // found button's tag is read directly.
        int btnId = radioGroup.getCheckedRadioButtonId();
        final RadioButton btn = (RadioButton) findViewById(btnId);
        Log.i("tghbvffrgttttedfc", btn.getTag().toString());
        if (btn.getTag().toString().equals("level_task")) {

        } else {
            getList();
        }
        eventcount();
    }

    /**
     * Turns the list response, a JSON array of task objects, into Tasks and rebinds the list. The
     * checked button's tag is stored in each Tasks, so every item records which tab fetched it. A
     * JSONException stops parsing at that element: tasks parsed before it are still shown and
     * later ones are dropped.
     */
    private void handleResponse(String myresponse) {
        int btnId = radioGroup.getCheckedRadioButtonId();
        final RadioButton btn = (RadioButton) findViewById(btnId);
        // Clearing first means a response that fails to parse at its first element, or an empty
        // array, leaves an empty list rather than the previous tasks.
        input2.clear();
        try {
            JSONArray array = new JSONArray(myresponse);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                ArrayList<KeyVal> assigned = new ArrayList<>();
                ArrayList<KeyVal> reporteing = new ArrayList<>();

                // Both arrays are required in every element; getJSONArray throws if either key is
                // missing, which ends the loop.
                JSONArray assigned_data = jsonObject.getJSONArray("task_assigned_to");
                JSONArray reporting_data = jsonObject.getJSONArray("task_reporting_to");
                // Each assigned or reporting person becomes a KeyVal of its id and name strings,
                // kept in server order.
                for (int a = 0; a < assigned_data.length(); a++) {
                    JSONObject jsonObjectAssigned = assigned_data.getJSONObject(a);
                    KeyVal keyValAssigned = new KeyVal(jsonObjectAssigned.getString("id"), jsonObjectAssigned.getString("name"));
                    assigned.add(keyValAssigned);
                }
                for (int b = 0; b < reporting_data.length(); b++) {
                    JSONObject jsonObjectReporting = reporting_data.getJSONObject(b);
                    KeyVal keyValReporting = new KeyVal(jsonObjectReporting.getString("id"), jsonObjectReporting.getString("name"));
                    reporteing.add(keyValReporting);
                }

                Tasks task_input = new Tasks(jsonObject.getString("task_id"), jsonObject.getString("task_name"),
                        jsonObject.getString("task_description"), jsonObject.getString("task_priority"),
                        jsonObject.getString("task_type"), jsonObject.getString("task_finish_date"),
                        jsonObject.getString("task_date"), assigned, reporteing, btn.getTag().toString(),
                        jsonObject.getJSONArray("task_discussion").toString(),
                        jsonObject.getString("task_percentage_finished"),
                        jsonObject.getString("task_category"),
                        jsonObject.getJSONArray("task_file").toString());
                input2.add(task_input);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is created per response instead of updating the old one; setCalender and
        // getTaskList read mAdapter, so from here on they see this response.
        mAdapter = new TasksAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        // Hides the progress view shown by getList, including when parsing stopped early.
        pb.setVisibility(View.GONE);
        // Calendar dots are rebuilt here only when the calendar panel is visible; otherwise they
        // are rebuilt when calview is tapped.
        if (calender_list.getVisibility() == View.VISIBLE) {
            setCalender();
        }

    }

    @Override
    public void onClick(View v) {
        // Add-task, add-reminder and add-event each open their screen and then close the add menu
        // and restore add_new, so the floating button is back when the user returns.
        switch (v.getId()) {
            case R.id.add_new_task:
                Intent intent = new Intent(CalenderActivity.this, ActivityEventAdd.class);
                startActivity(intent);
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            case R.id.add_new_reminder:
                intent = new Intent(CalenderActivity.this, ActivityReminderAdd.class);
                startActivity(intent);
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            case R.id.add_new_event:
                intent = new Intent(CalenderActivity.this, ActivityEventCreate.class);
                startActivity(intent);
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            // Opening the menu hides the floating button; every path that closes the menu shows it
            // again.
            case R.id.add_new:
                overlay.setVisibility(View.VISIBLE);
                contentview.setVisibility(View.VISIBLE);
                add_new.hide();
                break;
            case R.id.overlay:
                overlay.setVisibility(View.GONE);
                contentview.setVisibility(View.GONE);
                add_new.show();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.next:
                next();
                break;
            // Switches to EventActivity and finishes this screen, so going back from there does
            // not return here.
            case R.id.events:
                startActivity(new Intent(CalenderActivity.this, EventActivity.class));
                finish();
                break;
            // In the level tab both view toggles are ignored. Otherwise calview shows the calendar
            // panel and list_view hides it; both call setCalender, which only repaints cal_two's
            // dots.
            case R.id.calview:
                RadioButton btn = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                if (btn.getTag().toString().equals("level_task")) {

                } else {
                    calender_list.setVisibility(View.VISIBLE);
                    setCalender();
                }
                break;
            case R.id.list_view:
                btn = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                if (btn.getTag().toString().equals("level_task")) {

                } else {
                    calender_list.setVisibility(View.GONE);
                    setCalender();
                }
                break;
            default:
        }
    }


    /**
     * Posts emp_id and type to Global.list_task and passes the body to handleResponse on the main
     * thread; on a network error it shows a toast and hides the progress view, leaving the
     * previous adapter in place.
     */
    private void getList() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.list_task,
                new Response.Listener<String>() {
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
                }) {
            // Volley calls getParams when it builds the request body, not when getList enqueues,
            // so type reflects the tab checked at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id = (shared.getString("employee_map_id", ""));
                try {
                    int btnId = radioGroup.getCheckedRadioButtonId();
                    final RadioButton btn = (RadioButton) findViewById(btnId);
                    String id = emp_id;
                    params.put("emp_id", id);
                    params.put("type", btn.getTag().toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();

                }

                return params;
            }
        };

        // DefaultRetryPolicy with a 500000 ms initial timeout, one retry and a backoff multiplier
        // of 1.0, so the retry waits just as long as the first attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));

        // Queues on the shared request queue from VolleySingleton, obtained with the base context.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Uses the first and last entries of calendarView's selected dates as from_date and to_date
     * for a new task; a single selected day gives the same value for both.
     */
    private void next() {
        List<Calendar> selected_date = calendarView.getSelectedDates();

        if (selected_date.size() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDateFrom = simpleDateFormat.format(selected_date.get(0).getTime());
            String formattedDateTo = simpleDateFormat.format(selected_date.get(selected_date.size() - 1).getTime());
            Log.i("jjhnjhhggh", formattedDateFrom);
            Log.i("jjhnjhhggh", formattedDateTo);
            // Closes the picker and overlay and resets the add button's icon before opening the
            // add screen.
            calender_pop.setVisibility(View.GONE);
            add_new.setImageResource(R.drawable.ic_add_white_24dp);
            overlay.setVisibility(View.GONE);
            Intent intent = new Intent(CalenderActivity.this, ActivityEventAdd.class);
            intent.putExtra("from_date", formattedDateFrom);
            intent.putExtra("to_date", formattedDateTo);
            startActivity(intent);
        } else {
            // With no date selected nothing is hidden and only a toast is shown.
            Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the same emp_id and type params as getList to a fixed task-list URL with Volley's
     * default retry policy; a success response is only logged, and only the error path hides the
     * progress view and shows a toast.
     */
    private void getListLevel() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/payrol/Api/get_task_list",
                new Response.Listener<String>() {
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
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id = (shared.getString("employee_map_id", ""));
                try {
                    int btnId = radioGroup.getCheckedRadioButtonId();
                    final RadioButton btn = (RadioButton) findViewById(btnId);
                    String id = emp_id;
                    params.put("emp_id", id);
                    params.put("type", btn.getTag().toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();

                }

                return params;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Marks each task's task_date on cal_two with a red dot drawable, reading tasks from the
     * adapter; the local input2 shadows the field. Before the first response mAdapter is null and
     * nothing changes. Several tasks on one day add several EventDays for that same date.
     */
    private void setCalender() {
        if (mAdapter == null) {
            return;
        }
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        List<EventDay> events = new ArrayList<>();
        List<Tasks> input2 = mAdapter.getValues();
        for (Tasks le : input2) {
            try {
                Calendar calendar = Calendar.getInstance();
                // parse accepts text that only starts with a yyyy-MM-dd date, so a trailing time
                // is ignored here, while getTaskList compares the full string; text that does not
                // start with such a date throws, and that task is logged and gets no dot.
                calendar.setTime(dtf.parse(le.getTask_date()));
                events.add(new EventDay(calendar, R.drawable.ic_brightness_1_red_24dp));
            } catch (ParseException e) {
                e.printStackTrace();
                Log.i("hnbnbnb", e.getMessage());
            }
        }
        cal_two.setEvents(events);
    }

    /**
     * Filters the adapter's tasks by exact string equality of task_date with the tapped day,
     * keeping adapter order; before any response it returns an empty list, so the caller needs no
     * null check.
     */
    private List<Tasks> getTaskList(String calender_date) {
        List<Tasks> input4 = new ArrayList<>();
        if (mAdapter == null) {
            return input4;
        }
        List<Tasks> input3 = mAdapter.getValues();
        for (Tasks le : input3) {
            if (le.getTask_date().equals(calender_date)) {
                input4.add(le);
            }
        }
        return input4;
    }

    /**
     * Builds a dismiss-on-outside-touch dialog listing the given tasks, one inflated row each; the
     * list must be non-empty because the header reads the first element's date.
     */
    private void showListTaskPop(List<Tasks> new_list) {
        final Dialog dialog = new Dialog(CalenderActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_tasklisting);
        dialog.setCanceledOnTouchOutside(true);


        TextView headertxt = (TextView) dialog.findViewById(R.id.headertxt);
        headertxt.setText(new_list.get(0).getTask_date());
        LinearLayout contentMain = (LinearLayout) dialog.findViewById(R.id.content_main);
        // Starts from an empty container so the rows are exactly the given tasks.
        contentMain.removeAllViews();
        for (final Tasks ts : new_list) {
            View child = LayoutInflater.from(this).inflate(R.layout.row_layout_task_short, contentMain, false);
            TextView task_name = (TextView) child.findViewById(R.id.task_name);
            TextView task_description = (TextView) child.findViewById(R.id.task_description);
            task_name.setText(ts.getTask_name());
            task_description.setText(ts.getDescription());
            // A category of "task" gets a background colour by priority and opens
            // UpdateAssignedTaskActivity; every other category gets the reminder background and
            // opens UpdateAssignedReminderActivity. Both pass the Tasks object as the full_object
            // extra.
            if (ts.getTask_category().equals("task")) {
                try {
                    DateFormat dtf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Calendar finishdate = Calendar.getInstance();
                    // The finish date is parsed before the colour switch, so a finish_date that
                    // does not parse skips the priority colour and the row keeps its layout
                    // background.
                    finishdate.setTime(dtf.parse(ts.getFinish_date()));
                    switch (ts.getPriority()) {
                        case "high":
                            child.setBackgroundResource(R.drawable.layout_round_shape_red_bg);
                            break;
                        case "medium":
                            child.setBackgroundResource(R.drawable.layout_round_shape_orange_bg);
                            break;
                        case "low":
                            child.setBackgroundResource(R.drawable.layout_round_shape_yellow_bg);
                            break;
                        // Priorities other than high, medium and low keep the row's layout
                        // background.
                        default:
                            break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CalenderActivity.this,
                                UpdateAssignedTaskActivity.class);
                        intent.putExtra("full_object", ts);
                        startActivity(intent);
                    }
                });
            } else {
                child.setBackgroundResource(R.drawable.layout_round_shape_reminder_bg);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CalenderActivity.this,
                                UpdateAssignedReminderActivity.class);
                        intent.putExtra("full_object", ts);
                        startActivity(intent);
                    }
                });
            }

            // Rows are attached in list order, so the dialog shows tasks in adapter order.
            contentMain.addView(child);
        }


        dialog.show();
    }

    /**
     * Replaces whatever sits in data_list_level with the given fragment under the tag
     * "my_fragment", which onBackPressed uses to find it; the transaction is not added to the back
     * stack and commit applies it asynchronously.
     */
    public void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.data_list_level, fragment, "my_fragment");
        transaction.commit();
    }

    /**
     * Requests the Firebase instance ID token and forwards it to firebasetoken; a failed task is
     * ignored without retry or message.
     */
    private void updateFirebase() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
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
     * Registers the token for the saved employee id by posting emp_id, fcm_id and a password field
     * to Global.token. The response is only logged and errors are ignored; it uses the same
     * long-timeout retry policy as getList.
     */
    private void firebasetoken(final String firebase_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.token,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response", response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id = (shared.getString("employee_map_id", ""));
                String id = emp_id;
                params.put("emp_id", id);
                params.put("fcm_id", firebase_id);
                params.put("password", "");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the event counter for the saved employee id, sent as user_name, and drives the
     * hint_count badge. The response must be a JSON array whose first object has a counter key;
     * otherwise the exception is logged and the badge keeps its previous state. Network errors are
     * ignored.
     */
    private void eventcount() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.event_count,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response", response.toString());
                        JSONArray array = null;
                        try {
                            array = new JSONArray(response);

                            JSONObject jsonObject = array.getJSONObject(0);
                            String count = jsonObject.getString("counter");
                            // "0" hides the badge and any other string, such as "3", is shown as
                            // it is; the comparison is on text, so "00" would still show.
                            if (count.equalsIgnoreCase("0")) {
                                hint_count.setVisibility(View.GONE);
                            } else {
                                hint_count.setText(jsonObject.getString("counter"));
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
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id = (shared.getString("employee_map_id", ""));
                params.put("user_name", emp_id);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Outside the level tab, back finishes the activity. In the level tab the fragment's toplist
     * acts as a stack of visited levels: with more than one entry the top is popped and the
     * fragment reloads the new top's id, so a stack of three drops to two and reloads the second;
     * with one entry the activity finishes. If the fragment is missing or not visible, back does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        int btnId = radioGroup.getCheckedRadioButtonId();
        final RadioButton btn = (RadioButton) findViewById(btnId);
        Log.i("tghbvffrgttttedfc", btn.getTag().toString());
        if (btn.getTag().toString().equalsIgnoreCase("level_task")) {
            // in the level view, go up one level before leaving the screen
            levelTaskFragment firstFragment = (levelTaskFragment) getSupportFragmentManager()
                    .findFragmentByTag("my_fragment");
            if (firstFragment != null && firstFragment.isVisible()) {
                Log.i("yhghbhhh", String.valueOf(firstFragment.toplist.size()));
                if (firstFragment.toplist.size() > 1) {
                    // The pop happens before refreshlist and getList so that both see the
                    // shortened stack and getList loads the new top.
                    firstFragment.toplist.remove(firstFragment.toplist.size() - 1);
                    firstFragment.refreshlist();
                    firstFragment.getList(firstFragment.toplist.get(firstFragment.toplist.size() - 1).getId());
                } else {
                    finish();
                }

            }
        } else {
            finish();
        }
    }

}
