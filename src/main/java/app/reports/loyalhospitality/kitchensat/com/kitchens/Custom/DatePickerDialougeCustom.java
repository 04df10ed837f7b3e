/*
 * Shows a month calendar that marks the days the server reports for one employee, and returns the
 * day the user taps. On creation and on every page turn, the activity builds a date range ending
 * on the last day of the month. getEvents posts that range with the emp_id extra, and reset_events
 * turns the returned date strings into red markers. eventsRequestSeq is shared by these paths so
 * that only the newest request's response may change the markers. Tapping a day ends the activity
 * with RESULT_OK and the day as a yyyy-MM-dd "date" extra.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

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

public class DatePickerDialougeCustom extends AppCompatActivity {
    CalendarView calendarView;
    /**
     * Counts getEvents calls, starting from 0, so the first request is number 1. Each request
     * keeps its own number, so its response can tell whether a newer request has been sent since.
     */
    private int eventsRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker_dialouge);
         calendarView = (CalendarView) findViewById(R.id.calendar_view);
         // Shared by the page listeners below, so every range string has the same yyyy-MM-dd
         // shape. Locale.ENGLISH keeps the digits ASCII whatever the device locale.
         final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
         List<EventDay> events = new ArrayList<>();
        final Calendar picked = Calendar.getInstance();
        // Day 1 gives the start of the current month; the same Calendar is then moved to the
        // month's last day.
        picked.set(Calendar.DATE ,1);
        String l=sdf.format(picked.getTime());

        // getActualMaximum follows the month and leap year, e.g. 30 for a 30-day month or 29 for a
        // leap February, so the end bound never passes the month.
        int endDay = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DATE ,endDay);
        String p=sdf.format(picked.getTime());
        Log.i("yhgbgvgg",l+"  "+p);
        getEvents(l,p);

        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar clickedDayCalendar = eventDay.getCalendar();
                Date myDate=clickedDayCalendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Log.i("gbvfvb",sdf.format(myDate));
                // The tapped day goes back to the caller under "date". Finishing at once means one
                // launch picks one day.
                Intent intent = new Intent();
                intent.putExtra("date", sdf.format(myDate));
                setResult(RESULT_OK, intent);
                DatePickerDialougeCustom.this.finish();
            }

        });

        calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Log.i("tgfggbvfgg",calendarView.getCurrentPageDate().getTime().toString());

                // The range runs from whatever day the page date holds to the last day of that
                // month. Each page turn sends its own request, and only the response to the latest
                // request sets the markers.
                Calendar picked2= Calendar.getInstance();
                picked2.setTime(calendarView.getCurrentPageDate().getTime());
         String l=sdf.format(picked2.getTime());
                int endDay = picked2.getActualMaximum(Calendar.DAY_OF_MONTH);
                picked2.set(Calendar.DATE ,endDay);
                String p=sdf.format(picked2.getTime());

                Log.i("yhgbgvgg",l+"  "+p);
                getEvents(l,p);

            }

        });

        calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Log.i("tgfggbvfgg",calendarView.getCurrentPageDate().getTime().toString());
                Log.i("tgfggbvfgg",calendarView.getCurrentPageDate().getTime().toString());


                // Same range logic as the backward listener: start at the page date as given, end
                // on the last day of its month, then request markers.
                Calendar picked2= Calendar.getInstance();
                picked2.setTime(calendarView.getCurrentPageDate().getTime());
                String l=sdf.format(picked2.getTime());

                int endDay = picked2.getActualMaximum(Calendar.DAY_OF_MONTH);
                picked2.set(Calendar.DATE ,endDay);
                String p=sdf.format(picked2.getTime());

                Log.i("yhgbgvgg",l+"  "+p);
                getEvents(l,p);
            }



        });



    }
    private void getEvents(final String l, final String p) {
        // The pre-increment makes the captured seq equal to the counter right after this call; any
        // later call bumps the counter and makes this request stale.
        final int seq = ++eventsRequestSeq;
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, "https://api.example/payrol/Api/get_event_list_date", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //This code is executed if the server responds, whether or not the response contains data.
                //The String 'response' contains the server's response.
                Log.i("final_resprfgonse2",response.toString());

                // Volley delivers responses on the main thread, where the calendar listeners also
                // run, so this compare needs no locking. If request 1's response arrives after
                // request 2 was sent, it is dropped, so an older month's markers cannot overwrite
                // the one shown.
                if (seq != eventsRequestSeq) {
                    return;
                }
                reset_events(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG ).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this for the POST form body when it sends the request, not when the
                // request is built.
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("start_date",l);
                MyData.put("end_date",p);
                MyData.put("emp_id", getIntent().getStringExtra("emp_id"));

                Log.i("final_resprfgonse2",MyData.toString());
                return MyData;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(MyStringRequest);
    }



    /**
     * Expects a JSON array of yyyy-MM-dd strings, and each parsed date becomes a red marker.
     * setEvents replaces the whole set, so an empty array leaves no markers. If any entry fails
     * JSON or date parsing, setEvents is skipped and the earlier markers stay.
     */
    private void reset_events(String response) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            JSONArray jsonArray=new JSONArray(response);
            List<EventDay> events = new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                Calendar picked_date = Calendar.getInstance();
                picked_date.setTime(sdf.parse(jsonArray.getString(i)));
                events.add(new EventDay(picked_date,R.drawable.ic_brightness_1_red_24dp));

            }


             calendarView.setEvents(events);

        } catch (ParseException e) {
            e.printStackTrace();Log.i("hnbnbnb",e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();Log.i("hnbnbnb",e.getMessage());
        }
    }
}
