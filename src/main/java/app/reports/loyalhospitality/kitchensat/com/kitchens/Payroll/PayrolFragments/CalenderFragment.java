/*
 * Lists the employee's tasks, fetched by a POST that sends the employee id stored in shared
 * preferences and the checked radio button's tag as the type. handleResponse parses the JSON reply
 * into Tasks and shows them through a new TasksAdapter. That adapter's list is then the shared
 * source for setCalender, which marks task dates on cal_two, and for getTaskList, which picks one
 * day's tasks for a dialog. Both of those return nothing until a first response has created
 * mAdapter. A date range picked on calendarView is handed to ActivityEventAdd by next().
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.app.Dialog;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityEventAdd;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.TasksAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.UpdateAssignedTaskActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
 * All view fields are assigned in init, so every other method relies on init having run from
 * onCreateView first.
 */
public class CalenderFragment extends Fragment implements View.OnClickListener {
    public String date_selected_txt="";
    TextView date_selected;
    RadioGroup radioGroup;
    RelativeLayout pb;
    Button next,swap_view;
    LinearLayout overlay,calender_pop,calender_list;
    CalendarView calendarView,cal_two;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager1;
    /**
     * The same list object is cleared and refilled on every response, and each new adapter wraps
     * it.
     */
    List<Tasks> input2;
    RecyclerView recyclerView,data_list_level;
    /**
     * Stays null until handleResponse runs once, which is why setCalender and getTaskList check it
     * before reading values.
     */
    private TasksAdapter mAdapter;
    FloatingActionButton add_new;
    TextView back;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_calender, container, false);
        // Must come before setDate and the listener setup below, because it assigns calendarView,
        // cal_two, radioGroup and the other fields they use.
        init(root);
        Calendar today = Calendar.getInstance();
        try {

            // setDate throws OutOfDateRangeException when today lies outside a calendar's allowed
            // range; the exception is only printed and the view is still returned.
            calendarView.setDate(today);

            cal_two.setDate(today);



        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        // The checked button's tag picks the mode: "created_task" shows the add button and the
        // main list, "level_task" hides it and shows data_list_level, and any other tag hides the
        // add button but reloads the main list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId=radioGroup.getCheckedRadioButtonId();
                // The same tag string is later sent as the "type" parameter and stored in each
                // parsed task.
                RadioButton radioButton =  getView().findViewById(selectedId);
                if(radioButton.getTag().toString().equals("created_task")) {
                    add_new.show();
                    recyclerView.setVisibility(View.VISIBLE);
                    data_list_level.setVisibility(View.GONE);
                    getList();
                }else if(radioButton.getTag().toString().equals("level_task")){
                    add_new.hide();
                    recyclerView.setVisibility(View.GONE);
                    data_list_level.setVisibility(View.VISIBLE);
                    getListLevel();
                }else{
                    add_new.hide();
                    recyclerView.setVisibility(View.VISIBLE);
                    data_list_level.setVisibility(View.GONE);
                    getList();
                }

            }
        });

        cal_two.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Date date = eventDay.getCalendar().getTime();
                // Formats the clicked day as zero-padded year-month-day so it can be compared by
                // plain string equality against each task_date in getTaskList.
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Log.i("gbvfvb",dt.format(date) );
                List<Tasks> in=getTaskList(dt.format(date));
                showListTaskPop(in);
            }
        });

        return root;
    }


    /**
     * Finds the views and gives both RecyclerViews a vertical LinearLayoutManager. It also
     * registers this fragment as click handler for add_new, next and swap_view, the three ids
     * onClick switches on.
     */
    private void init(View view){
        pb=view.findViewById(R.id.progress_main);
        input2=new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        data_list_level = (RecyclerView) view.findViewById(R.id.data_list_level);
        layoutManager1 = new LinearLayoutManager(getActivity());
        data_list_level.setLayoutManager(layoutManager1);
        add_new=view.findViewById(R.id.add_new);
        add_new.setOnClickListener(this);
        calender_pop=view.findViewById(R.id.calender_pop);
        overlay=view.findViewById(R.id.overlay);
        calendarView=view.findViewById(R.id.calendarView);
        cal_two=view.findViewById(R.id.cal_two);
        next=view.findViewById(R.id.next);
        next.setOnClickListener(this);
        radioGroup=view.findViewById(R.id.list_grp_radio);
        swap_view=view.findViewById(R.id.swap_view);
        swap_view.setOnClickListener(this);
        calender_list=view.findViewById(R.id.calender_list);
    }


    /**
     * Reloads on every resume, so tasks added in ActivityEventAdd appear once the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getList();
    }

    private void handleResponse(String response){
        // A response can arrive after the view is destroyed; the radio lookup below needs getView,
        // so the reply is dropped then.
        if(getView()==null){
            return;
        }
        int selectedId=radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton =  getView().findViewById(selectedId);
        // Cleared before parsing, so if a JSONException stops the loop partway, the tasks parsed
        // before the bad entry are still shown.
        input2.clear();
        try {
            // Expects a top-level array of task objects, each holding task_assigned_to and
            // task_reporting_to arrays of objects with id and name.
            JSONArray jArray=new JSONArray(response);
            for (int i=0;i<jArray.length();i++){
                JSONObject jobj=jArray.getJSONObject(i);
                ArrayList<KeyVal> assigned_to=new ArrayList<KeyVal>();
                ArrayList<KeyVal> reporting_to=new ArrayList<KeyVal>();
                JSONArray jsonarr_assigned = jobj.getJSONArray("task_assigned_to");
                JSONArray jsonarr_reporting = jobj.getJSONArray("task_reporting_to");
                for (int j = 0; j < jsonarr_assigned.length(); j++) {
                    JSONObject c1 = jsonarr_assigned.getJSONObject(j);
                    KeyVal kl=new KeyVal(c1.getString("id"),c1.getString("name"));
                    assigned_to.add(kl);
                }
                for (int j = 0; j < jsonarr_reporting.length(); j++) {
                    JSONObject c1 = jsonarr_reporting.getJSONObject(j);
                    KeyVal kl=new KeyVal(c1.getString("id"),c1.getString("name"));
                    reporting_to.add(kl);
                }
                // task_discussion and task_file are stored as raw JSON text, and the current radio
                // tag records which list the task came from.
                Tasks s=new Tasks(jobj.getString("task_id"),jobj.getString("task_name"),jobj.getString("task_description"),jobj.getString("task_priority"),jobj.getString("task_type"),jobj.getString("task_finish_date"),jobj.getString("task_date"),assigned_to,reporting_to,radioButton.getTag().toString(),jobj.getJSONArray("task_discussion").toString(),jobj.getString("task_percentage_finished"),jobj.getString("task_category"),jobj.getJSONArray("task_file").toString());

                input2.add(s);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh adapter per response means mAdapter.getValues always reflects the latest reply.
        mAdapter = new TasksAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        pb.setVisibility(View.GONE);
        // Calendar markers are rebuilt here only while the calendar container is visible; toggling
        // swap_view rebuilds them itself.
        if(calender_list.getVisibility()==View.VISIBLE){
            setCalender();
        }
    }

    @Override
    public void onClick(View view) {
        int key=view.getId();
        switch (key) {
            case R.id.add_new:

                Intent intent=new Intent(getActivity(), ActivityEventAdd.class);
                startActivity(intent);
                break;
            case R.id.next:

                next();

                break;

            case R.id.swap_view:
                // Tag "1" means the calendar container is hidden. Each click flips the tag, the
                // visibility and the top icon together, so the three always stay in step.
                if(swap_view.getTag().toString().equals("1")){
                    calender_list.setVisibility(View.VISIBLE);
                    swap_view.setTag("0");
                    swap_view.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_list_grey_24dp, 0, 0);
                }else{
                    calender_list.setVisibility(View.GONE);
                    swap_view.setTag("1");
                    swap_view.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_date_range_black_24dp, 0, 0);
                }
                // Runs in both branches, so markers are current whenever the calendar is shown.
                setCalender();
                break;

        }
    }
    /**
     * Sends the task-list request to Global.list_task; a success goes to handleResponse, and a
     * failure shows a toast and hides pb.
     */
    private void getList(){
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Global.list_task, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonResponse)  {

                Log.i("tghbvffrgtttt",jsonResponse.toString());

                handleResponse(jsonResponse);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The fragment may already be detached when the error callback runs, so the toast
                // is skipped without an activity.
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when Volley builds the request body, not when the request is
                // created here.
                SharedPreferences pref =   getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Falls back to an empty string when no employee id has been stored.
                String empid=pref.getString("employee_map_id", "");
                // If getView is null, neither parameter is added; if only the checked button is
                // missing, emp_id is sent without type.
                try{
                    int selectedId=radioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton =  getView().findViewById(selectedId);
                    params.put("emp_id",empid);
                    params.put("type",radioButton.getTag().toString());

                }
                catch (NullPointerException npe){npe.printStackTrace();}
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Uses the first and last entries of calendarView's selected dates as the range, so a single
     * selected day gives equal from_date and to_date.
     */
    private void next(){
        List<Calendar> selectedDateCals = calendarView.getSelectedDates();
        // With nothing selected, no activity starts and the user is asked to pick a date.
        if(selectedDateCals.size()>0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String StartDate = sdf.format(selectedDateCals.get(0).getTime());
            String Enddate = sdf.format(selectedDateCals.get(selectedDateCals.size() - 1).getTime());
            Log.i("jjhnjhhggh", StartDate);
            Log.i("jjhnjhhggh", Enddate);
            // The popup and overlay are hidden and the add icon reset before ActivityEventAdd
            // opens, so the fragment is in list state on return.
            calender_pop.setVisibility(View.GONE);
            add_new.setImageResource(R.drawable.ic_add_white_24dp);
            overlay.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), ActivityEventAdd.class);
            intent.putExtra("from_date", StartDate);
            intent.putExtra("to_date", Enddate);
            startActivity(intent);
        }else{
            Toast.makeText(getActivity().getApplicationContext(),"Select Date", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same emp_id and type parameters as getList but to a fixed endpoint; its success
     * listener only logs the body.
     */
    private void getListLevel(){
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.16/payrol/Api/get_task_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonResponse)  {

                Log.i("ujhnjhnh",jsonResponse.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences pref =   getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String empid=pref.getString("employee_map_id", "");
                try{
                    int selectedId=radioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton =  getView().findViewById(selectedId);
                    params.put("emp_id",empid);
                    params.put("type",radioButton.getTag().toString());

                }
                catch (NullPointerException npe){npe.printStackTrace();}
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Builds one red dot event per task from its task_date, so several tasks on one day add
     * several EventDay entries for that day.
     */
    private void setCalender(){
        List<EventDay> events = new ArrayList<>();
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        if(mAdapter==null){
            return;
        }
        List<Tasks> inputTemp=mAdapter.getValues();
        for (Tasks ob:inputTemp){
            try {
                Calendar calendar1 = Calendar.getInstance();
                // SimpleDateFormat.parse reads only the leading date, so a value like "yyyy-MM-dd
                // HH:mm" still marks its day; a task whose date cannot be parsed is logged and
                // skipped.
                Date d=formatter1.parse(ob.getTask_date());
                calendar1.setTime(d);
                events.add(new EventDay(calendar1, R.drawable.ic_brightness_1_red_24dp));
            }
            catch (ParseException e){
                e.printStackTrace();
                Log.i("hnbnbnb",e.getMessage());
            }
        }
        // Replaces every event on cal_two, so markers of tasks no longer in the adapter disappear.
        cal_two.setEvents(events);
    }

    /**
     * Matches by exact string equality, so only task_date values written exactly as yyyy-MM-dd
     * match the clicked day; it returns an empty list before the first response.
     */
    private List<Tasks> getTaskList(String dt){
        List<Tasks> listRet=new ArrayList<>();
        if(mAdapter==null){
            return listRet;
        }
        List<Tasks> inputTemp=mAdapter.getValues();
        for (Tasks ob:inputTemp){
            if(ob.getTask_date().equals(dt)){
                listRet.add(ob);
            }
        }

        return listRet;
    }

    private void showListTaskPop(List<Tasks> listgot){
        // Days without tasks have nothing to show
        if(listgot.isEmpty()){
            return;
        }
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_tasklisting);
        dialog.setCanceledOnTouchOutside(true);
        TextView header=dialog.findViewById(R.id.headertxt);
        // Every task here shares the same date from getTaskList, so the first one's date serves as
        // the header.
        header.setText(listgot.get(0).getTask_date());
        LinearLayout contentmain=dialog.findViewById(R.id.content_main);
        // Empties the container before rows are added.
        contentmain.removeAllViews();
        LayoutInflater inflater=null;
        for (Tasks ob:listgot){
            inflater=LayoutInflater.from(getActivity());
            final View view= inflater.inflate(R.layout.row_layout_task_short, contentmain, false);
            final TextView task_name=view.findViewById(R.id.task_name);
            TextView task_description=view.findViewById(R.id.task_description);
            task_name.setText(ob.getTask_name());
            task_description.setText(ob.getDescription());
            try {


                final SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                // The finish date parses to midnight at the start of that day; if it cannot be
                // parsed, the row keeps its layout's own background.
                Date convertedDate = format.parse(ob.getFinish_date());
                final Calendar cTaskTime = Calendar.getInstance();
                cTaskTime.setTime(convertedDate);
                Calendar cCurrentTime = Calendar.getInstance();
                // Because the due point is midnight, a task due today already counts as overdue:
                // at nine in the morning of the finish date, after() is true and the row turns
                // red.
                boolean isGreaterDue = cCurrentTime.after(cTaskTime); // finish date has passed
                if(isGreaterDue){
                    view.setBackgroundResource(R.drawable.layout_round_shape_red_bg);
                }else{
                    view.setBackgroundResource(R.drawable.layout_round_shape_grey_bg);
                }
            }
            catch (ParseException pe){pe.printStackTrace();}
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(), UpdateAssignedTaskActivity.class);

                    // The Tasks object itself is passed as the extra, so the update screen gets
                    // the whole record, including the raw discussion and file JSON.
                    intent.putExtra("full_object",ob);
                    getActivity().startActivity(intent);
                }
            });
            contentmain.addView(view);
        }



        // Shown only after every row has been added, and a touch outside the dialog closes it.
        dialog.show();
    }
}
