/*
 * Shows per-outlet order counts for several order channels over a chosen date and time range, with
 * a totals row, sorting by column and filtering by outlet name. On start, onCreate fills in a
 * default date range and calls loadlist. After that, each date or time pick goes through
 * callBefor, which reloads only when every range button has a value. loadlist posts the range with
 * Volley, and handleResponse rebuilds input2, the totals row and a fresh adapter. The buttons'
 * tags, not their visible text, carry the values that are sent, while sorting works on the
 * adapter's current rows and filtering always starts from the full input2 list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.HourwiseReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.HourlywiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.HourlywiseSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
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

public class ActivityHourwiseReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Progress overlay, made visible when a request starts and hidden again on either success or
     * error.
     */
    RelativeLayout pb;
    private RecyclerView.LayoutManager layoutManager;
    private HourwiseReportAdapter mAdapter;
    RecyclerView rcl;
    /**
     * Every row from the most recent response. It is cleared and refilled by handleResponse, and
     * the name filter always reads from it.
     */
    List<HourlywiseReport> input2;

    /**
     * Totals-row labels; each shows the rounded sum of one column across all rows of the last
     * response.
     */
    TextView totalTA, totalZomato, totalDunzo, totalSwiggy, totalAmozan, totalCokOrder, grandTotal, totalreject;

    Button choosedate, choosetodate, fromTime, toTime;
    EditText search_name;

    /**
     * Column header labels; clicking one sorts the rows by that column.
     */
    TextView outlet, ta, zomato, dunzo, swiggy, amazon, cok, gtotal, recjorder;
    /**
     * A single order flag shared by all headers. It flips after every header click, so the next
     * click on any column sorts the other way.
     */
    String sort_order="up";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourwise_report);
        init();
        // The current hour of day, 0 to 23, which picks the default range below.
        int hour = Integer.parseInt(new SimpleDateFormat("HH", Locale.getDefault()).format(new Date()));
        Log.i("dcddd", String.valueOf(hour));
        // From 6 AM on the default range is today to tomorrow, before that yesterday to today
        if (hour>= 6){
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            // A trace at 14:00: the from tag is today and the to tag is tomorrow. At 05:30 the
            // else branch gives yesterday to today instead.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date date2 = calendar.getTime();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate1 = dateFormat.format(date);
            String formattedDate2 = dateFormat.format(date2);
            System.out.println(formattedDate1);
            System.out.println(formattedDate2);
            choosedate.setText(formattedDate1);
            // loadlist and callBefor read the tag, so text and tag are kept the same.
            choosedate.setTag(formattedDate1);
            choosetodate.setText(formattedDate2);
            choosetodate.setTag(formattedDate2);
        }
        else {
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal2.add(Calendar.DAY_OF_YEAR, -1);

            Date yesterday = cal2.getTime();
            Date today = cal.getTime();

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate1 = dateFormat.format(yesterday);
            String formattedDate2 = dateFormat.format(today);
            System.out.println(formattedDate1);
            System.out.println(formattedDate2);
            choosedate.setText(formattedDate1);
            choosedate.setTag(formattedDate1);
            choosetodate.setText(formattedDate2);
            choosetodate.setTag(formattedDate2);
        }


        // The first load uses these date tags together with whatever tags the time buttons already
        // hold, because only the date tags are set here.
        loadlist();
    }

    /**
     * Binds every view and wires the click, sort and search listeners. onCreate calls it before
     * anything reads choosedate or choosetodate.
     */
    private void init() {
        input2 = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        choosedate = (Button) findViewById(R.id.choosedate);
        choosetodate = (Button) findViewById(R.id.choosetodate);
        fromTime = (Button) findViewById(R.id.fromTime);
        toTime = (Button) findViewById(R.id.toTime);
        search_name =findViewById(R.id.search_name);

        choosedate.setOnClickListener(this);
        choosetodate.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        totalTA = (TextView) findViewById(R.id.totalTA);
        totalZomato = (TextView) findViewById(R.id.totalZomato);
        totalDunzo = (TextView) findViewById(R.id.totalDunzo);
        totalSwiggy = (TextView) findViewById(R.id.totalSwiggy);
        totalAmozan = (TextView) findViewById(R.id.totalAmozan);
        totalCokOrder = (TextView) findViewById(R.id.totalCokOrder);
        grandTotal = (TextView) findViewById(R.id.grandTotal);
        totalreject = (TextView) findViewById(R.id.totalreject);

        recjorder = (TextView) findViewById(R.id.recjorder);
        gtotal = (TextView) findViewById(R.id.gtotal);
        cok = (TextView) findViewById(R.id.cok);
        amazon = (TextView) findViewById(R.id.amazon);
        swiggy = (TextView) findViewById(R.id.swiggy);
        dunzo = (TextView) findViewById(R.id.dunzo);
        zomato = (TextView) findViewById(R.id.zomato);
        ta = (TextView) findViewById(R.id.ta);
        outlet = (TextView) findViewById(R.id.outlet);

        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts with the current flag and then flips it, so the first click on a header
                // sorts "up".
                sortList("outlet", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        ta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("ta", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        zomato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("zomato", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("dunzo", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("swiggy", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        amazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("amazon", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        cok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("cok", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        gtotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("gtotal", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        recjorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort key passed here is "reject", not the view's name; HourlywiseSorter
                // receives this string.
                sortList("reject", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering rebuilds from input2 on every keystroke, so any earlier sort is lost.
                // An empty query keeps every row, because contains("") is true.
                List<HourlywiseReport> hubwiseReports = new ArrayList<>();
                for (HourlywiseReport hubwiseReport : input2) {
                    // The match is a case-sensitive substring test on the hub value of each row.
                    if (hubwiseReport.getHub().contains(search_name.getText().toString())) {
                        hubwiseReports.add(hubwiseReport);
                    }
                }
                mAdapter =new HourwiseReportAdapter(hubwiseReports,ActivityHourwiseReport.this);
                rcl.setAdapter(mAdapter);
            }

        });

    }

    /**
     * Sorts the rows the adapter currently shows, so a filtered view stays filtered. It does
     * nothing when no load has finished or the list is empty.
     */
    private void sortList(String sort_by, String sort_order) {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            List<HourlywiseReport> records = mAdapter.getValues();
            // HourlywiseSorter decides how sort_by and sort_order compare rows; the list is sorted
            // in place.
            Collections.sort(records, new HourlywiseSorter(sort_by, sort_order));
            // A new adapter is installed for the sorted list rather than only notifying the old
            // one.
            mAdapter = new HourwiseReportAdapter(records, this);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosedate:
                openDatePicker(choosedate);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate);
                break;
            case R.id.fromTime:
                openTimePicker(fromTime);
                break;
            case R.id.toTime:
                openTimePicker(toTime);
                break;
        }
    }
    /**
     * The dialog always opens on today's date, not on the button's current value.
     */
    private void openDatePicker(Button b) {
        Calendar mcurrentDate = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                String month, date;
                // DatePicker months are zero-based, so index 2 becomes 3 and is then padded to
                // "03".
                selectedmonth++;
                if (selectedmonth > 9) {
                    month = String.valueOf(selectedmonth);
                } else {
                    month = "0" + String.valueOf(selectedmonth);
                }
                if (selectedday > 9) {
                    date = String.valueOf(selectedday);
                } else {
                    date = "0" + String.valueOf(selectedday);
                }

                // The yyyy-MM-dd form matches the dates onCreate writes; day 5 pads to "05".
                b.setText("" + selectedyear + "-" + month + "-" + date);
                b.setTag("" + selectedyear + "-" + month + "-" + date);
                // Each pick tries to reload at once, which succeeds only when all four range
                // values are set.
                callBefor();

            }
        }, mYear, mMonth, mDay);

        mDatePicker.show();
    }
    private void openTimePicker(Button t) {
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);


        // The trailing true argument puts the dialog in 24-hour mode, so selectedHour runs from 0
        // to 23.
        TimePickerDialog mTimePicker = new TimePickerDialog(ActivityHourwiseReport.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String min, hour;
                if (selectedMinute > 9) {
                    min = String.valueOf(selectedMinute);
                } else {
                    min = "0" + String.valueOf(selectedMinute);
                }
                if (selectedHour > 9) {
                    hour = String.valueOf(selectedHour);
                } else {
                    hour = "0" + String.valueOf(selectedHour);
                }
                // A pick of 9:05 becomes "09:05"; loadlist later appends ":00" to send "09:05:00".
                t.setText(hour + ":" + min);
                t.setTag(hour + ":" + min);

                Log.i("vfffff", hour + ":" + min);
                callBefor();
            }

        }, mHour, mMinute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    /**
     * Checks the tags in a fixed order (from date, to date, from time, to time). The first empty
     * one shows a toast and stops, and only when all four are non-empty does it call loadlist.
     */
    public void callBefor() {
        if (choosedate.getTag().toString().equals("")) {
            Toast.makeText(ActivityHourwiseReport.this, "Select From Date", Toast.LENGTH_SHORT).show();
        } else if (choosetodate.getTag().toString().equals("")) {
            Toast.makeText(ActivityHourwiseReport.this, "Select To Date", Toast.LENGTH_SHORT).show();
        } else if (fromTime.getTag().toString().equals("")) {
            Toast.makeText(ActivityHourwiseReport.this, "Select From Time", Toast.LENGTH_SHORT).show();
        } else if (toTime.getTag().toString().equals("")) {
            Toast.makeText(ActivityHourwiseReport.this, "Select To Time", Toast.LENGTH_SHORT).show();
        } else {
            loadlist();
        }
    }

    /**
     * Sends the range as POST form fields and hands the response body to handleResponse on the
     * main thread.
     */
    public void loadlist() {
        pb.setVisibility(View.VISIBLE);
        String url = "https://reports.example/reports/Api/current_updates";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2llll", response);
                handleResponse(response);
                // The overlay is hidden only after handleResponse returns.
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            // Volley calls this when it builds the request body, so the tags are read at send time
            // rather than when the request is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameter = new HashMap<>();

                parameter.put("from_date", choosedate.getTag().toString());
                parameter.put("to_date", choosetodate.getTag().toString());
                // The pickers give HH:mm, so seconds are appended to send HH:mm:ss.
                parameter.put("from_time", fromTime.getTag().toString()+":00");
                parameter.put("to_time", toTime.getTag().toString()+":00");

                Log.d("45552", parameter.toString());
                return parameter;
            }
        };
        // Each attempt may wait up to 500000 ms; the retry count and backoff multiplier stay at
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(

                500000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // The request goes on the shared queue from VolleySingleton, keyed to the application
        // context so that it is not tied to this activity.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);

    }

    /**
     * Expects a JSON array of objects with one string field per column. It rebuilds input2 and
     * sums each numeric column as it goes.
     */
    private void handleResponse(String response) {
        // Clearing first stops repeated loads from adding to the previous rows.
        input2.clear();
        double total_t_a = 0, total_zomato = 0, total_dunzo = 0, total_swiggy = 0,
                total_amazone = 0, total_cok = 0, total_gtotal = 0, total_rejected = 0;

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobject = jsonArray.getJSONObject(i);

                // Each row keeps the raw strings, and the same strings are parsed again below for
                // the totals.
                input2.add(new HourlywiseReport(
                        jobject.getString("outlet"),
                        jobject.getString("take_away"),
                        jobject.getString("zomato"),
                        jobject.getString("dunzo"),
                        jobject.getString("swiggy"),
                        jobject.getString("amazon"),
                        jobject.getString("cok"),
                        jobject.getString("gtotal"),
                        jobject.getString("rejected")
                ));
                // Two rows with take_away "3" and "4.5" add up to 7.5, which is shown as 8 after
                // rounding.
                total_t_a+=Double.parseDouble(jobject.getString("take_away"));
                total_zomato+=Double.parseDouble(jobject.getString("zomato"));
                total_dunzo+=Double.parseDouble(jobject.getString("dunzo"));
                total_swiggy+=Double.parseDouble(jobject.getString("swiggy"));
                total_amazone+=Double.parseDouble(jobject.getString("amazon"));
                total_cok+=Double.parseDouble(jobject.getString("cok"));
                total_gtotal+=Double.parseDouble(jobject.getString("gtotal"));
                total_rejected+=Double.parseDouble(jobject.getString("rejected"));

            }

        } catch (JSONException | NumberFormatException e) {
            // Rows and sums collected before a bad element are kept, so a failure partway through
            // shows a partial list and partial totals.
            e.printStackTrace();
            Log.i("rfrfrf", e.getMessage());
        }

        // Math.round rounds half up and shows the totals as whole numbers.
        totalTA.setText(String.valueOf(Math.round(total_t_a)));
        totalZomato.setText(String.valueOf(Math.round(total_zomato)));
        totalDunzo.setText(String.valueOf(Math.round(total_dunzo)));
        totalSwiggy.setText(String.valueOf(Math.round(total_swiggy)));
        totalAmozan.setText(String.valueOf(Math.round(total_amazone)));
        totalCokOrder.setText(String.valueOf(Math.round(total_cok)));
        grandTotal.setText(String.valueOf(Math.round(total_gtotal)));
        totalreject.setText(String.valueOf(Math.round(total_rejected)));




        // A fresh adapter over input2 replaces any sorted or filtered one, but the search text is
        // not applied again.
        mAdapter = new HourwiseReportAdapter(input2, ActivityHourwiseReport.this);
        rcl.setAdapter(mAdapter);
    }


}
