/*
 * Records one day's water meter readings for a kitchen outlet and counter, and posts them to a
 * reports API. The user picks a date in a dialog, then an outlet and a counter. Each of those is
 * chosen in a CustomSearchSpinner screen whose list comes from a Volley POST. A picked value is
 * kept as the view's tag (the id) and the view's text (the label). Order matters: the counter list
 * needs the date and outlet tags first, and choosing a counter fires a further request for that
 * outlet, date and counter. Submit checks every field, wraps the readings in a one-element JSON
 * array and posts it. progress_main is shown during each request and hidden in every callback.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWaterConsumptionNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * pick_date shows the chosen date as its text and keeps the same string in its tag, which is
     * what the checks and requests read.
     */
    Button back, pick_date;
    /**
     * select_outlet and select_counter hold the picked id in their tag and the display label in
     * their text; an empty tag string counts as nothing picked. The four reading fields take raw
     * text that is sent without parsing.
     */
    EditText select_counter, select_outlet, RostatingReading,
            RolastReading,
            NoralstatingReading,
            NoralLastReading;
    Button submit;
    /**
     * Overlay shown while a network request is in flight and hidden again in each response and
     * error callback.
     */
    RelativeLayout progress_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_consumption_new);
        init();
    }

    /**
     * Routes clicks on back, outlet, date, counter and submit to onClick; the four reading fields
     * get no click listener.
     */
    private void init() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        select_outlet = findViewById(R.id.select_outlet);
        select_outlet.setOnClickListener(this);
        progress_main = findViewById(R.id.progress_main);
        pick_date = findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        select_counter = findViewById(R.id.select_counter);
        select_counter.setOnClickListener(this);
        RostatingReading = findViewById(R.id.RostatingReading);
        RolastReading = findViewById(R.id.RolastReading);
        NoralstatingReading = findViewById(R.id.NoralstatingReading);
        NoralLastReading = findViewById(R.id.NoralLastReading);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id not listed here is ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_outlet:
                populateOutlets();
                break;
            case R.id.select_counter:
                // The counter list is fetched per outlet and date, so both must be chosen before
                // it is requested.
                if (pick_date.getTag().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
                } else if (select_outlet.getTag().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
                } else {
                    counterData();
                }
                break;
            case R.id.pick_date:
                openDatePicker(pick_date, true);
                break;
            case R.id.submit:
                // Checks run in a fixed order and stop at the first gap, so each tap shows at most
                // one toast.
                if (pick_date.getTag().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
                } else if (select_counter.getTag().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Counter", Toast.LENGTH_LONG).show();
                } else if (select_outlet.getTag().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
                } else if (RostatingReading.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Ro Start Reading", Toast.LENGTH_LONG).show();
                } else if (RolastReading.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Ro Last Reading", Toast.LENGTH_LONG).show();
                } else if (NoralstatingReading.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Normal Start Reading", Toast.LENGTH_LONG).show();
                } else if (NoralLastReading.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Normal Last Reading", Toast.LENGTH_LONG).show();
                } else {
                    // one reading in the form that ActivityWaterConsumption sends as insert_data
                    JSONObject reading = new JSONObject();
                    try {
                        reading.put("date", pick_date.getTag().toString());
                        reading.put("outlet_id", select_outlet.getTag().toString());
                        reading.put("counter", select_counter.getTag().toString());
                        reading.put("reading_ro", RolastReading.getText().toString());
                        reading.put("last_reading_ro", RostatingReading.getText().toString());
                        reading.put("reading_normal", NoralLastReading.getText().toString());
                        reading.put("last_reading_normal", NoralstatingReading.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server receives an array holding this single reading, serialized to a
                    // string for the form field.
                    save(new JSONArray().put(reading).toString());
                }
                break;
        }
    }

    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        // Outlets come from Global.base_url plus getKitchens/; the reply must be a JSON array of
        // objects with id and name.
        String url = Global.base_url + "getKitchens/";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                final String final_response = response.toString();
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> outlet_list = new ArrayList<ItemData>();

                try {
                    JSONArray jsonArray = new JSONArray(final_response);

                    // An empty array still opens the picker, just with no entries.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");

                        outlet_list.add(new ItemData(id,
                                name));

                    }

                } catch (JSONException err) {
                    // One malformed entry aborts the whole list, so the picker is never opened
                    // with partial data.
                    err.printStackTrace();
                    Toast.makeText(ActivityWaterConsumptionNew.this, "Unable to load outlets..", Toast.LENGTH_LONG).show();
                    progress_main.setVisibility(View.GONE);
                    return;
                }
                progress_main.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityWaterConsumptionNew.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", outlet_list);
                // Request code 14 must come back as both request and result code in
                // onActivityResult for the chosen outlet to be stored.
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                startActivityForResult(intent, 14);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ActivityWaterConsumptionNew.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The kitchens string saved under userinfo is sent as it is stored, or as an empty
                // string when absent.
                SharedPreferences userPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = userPreferences.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }

        };
        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }



    private void counterData() {

        progress_main.setVisibility(View.VISIBLE);


        // The counter list is fetched from a fixed URL rather than from Global.base_url.
        String url = "https://203.0.113.16/project_manager/Application/Api_counter_new.php";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                final String final_response = response.toString();
                Log.i("final_respoefrnse2", response.toString());
                ArrayList<ItemData> counters = new ArrayList<ItemData>();

                try {
                    JSONArray jsonArray = new JSONArray(final_response);

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String counter_no = jsonObject.getString("counter_no");
                        String brand = jsonObject.getString("brand_name");

                        // Each counter keeps counter_no as its id and gets a label built from both
                        // fields; counter_no 3 with brand_name Blue shows as Counter 3(Blue).
                        counters.add(new ItemData(counter_no,
                                "Counter " + counter_no + "(" + brand + ")"));

                    }

                } catch (JSONException err) {
                    err.printStackTrace();
                    Toast.makeText(ActivityWaterConsumptionNew.this, "Unable to load counters..", Toast.LENGTH_LONG).show();
                    progress_main.setVisibility(View.GONE);
                    return;
                }

                progress_main.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityWaterConsumptionNew.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", counters);
                // Request code 15 routes the pick back to select_counter in onActivityResult.
                intent.putExtra("req_code", 15);
                intent.putExtra("desc_text", "Counter");
                startActivityForResult(intent, 15);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ActivityWaterConsumptionNew.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so the tags reflect the
                // selections at send time, not when the request was queued.
                params.put("outlet", select_outlet.getTag().toString());
                params.put("date", pick_date.getTag().toString());

                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }

        };
        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. A cancelled picker returns RESULT_CANCELED, which equals neither
        // 14 nor 15, so earlier selections stay as they were.
        if (requestCode == 14 && resultCode == 14) {
            select_outlet.setTag(data.getStringExtra("result_id").toString());
            select_outlet.setText(data.getStringExtra("result_value").toString());
        }
        if (requestCode == 15 && resultCode == 15) {
            select_counter.setTag(data.getStringExtra("result_id").toString());
            select_counter.setText(data.getStringExtra("result_value").toString());
            // Picking a counter at once requests existing data for the current outlet, date and
            // counter.
            callBfore();
        }
    }

    private void openDatePicker(final Button tv, final boolean show) {
        // The dialog opens on the current date, and setMaxDate below blocks any day after today.
        Calendar choosenDate = Calendar.getInstance();
        final Calendar today_cal = Calendar.getInstance();
        int year, month, day;
        year = choosenDate.get(Calendar.YEAR);
        month = choosenDate.get(Calendar.MONTH);
        day = choosenDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(ActivityWaterConsumptionNew.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Month is zero-based; stored as yyyy-MM-d
                        monthOfYear += 1;
                        String s_month = "";
                        // Only the month is padded: month index 2 becomes 3 and then 03, while
                        // dayOfMonth 5 stays 5, so the day part has no leading zero.
                        if (monthOfYear > 9) {
                            s_month = String.valueOf(monthOfYear);
                        } else {
                            s_month = "0" + String.valueOf(monthOfYear);
                        }
                        final String date = String.valueOf(year) + "-" + s_month + "-" + String.valueOf(dayOfMonth);
                        tv.setText(date);
                        // The tag is what the checks and requests read; the text is only shown to
                        // the user.
                        tv.setTag(date);


                    }
                }, year, month, day);
        dialog.getDatePicker().setMaxDate(today_cal.getTimeInMillis());
        dialog.show();
    }



    /**
     * Repeats all three selection checks because it runs from onActivityResult, where the date or
     * outlet may still be unset.
     */
    private void callBfore() {
        if (pick_date.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
        } else if (select_outlet.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (select_counter.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Counter", Toast.LENGTH_LONG).show();
        } else {
            loadData();
        }
    }

    private void loadData() {
        progress_main.setVisibility(View.VISIBLE);
        // Posts outlet_id, date and counter_id; the reply is logged and the overlay hidden, with
        // no change to the form fields.
        String url = "https://api.example/reports/Api/water_consumption";


        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                final String final_response = response.toString();
                Log.i("final_resptgfhoefrnse2", response.toString());


                progress_main.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ActivityWaterConsumptionNew.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("outlet_id", select_outlet.getTag().toString());
                params.put("date", pick_date.getTag().toString());
                params.put("counter_id", select_counter.getTag().toString());

                Log.i("final_resptgoefrnse2", params.toString());
                return params;
            }

        };
        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * insertData is the one-reading JSON array built in onClick, posted under the insert_data key.
     */
    private void save(final String insertData) {
        progress_main.setVisibility(View.VISIBLE);

        String url = "https://api.example/reports/Api/";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("redfvgfrr", response.toString());

                // Success is decided by the substring success appearing anywhere in the body, not
                // by parsing JSON.
                if(response.contains("success")){
                    // Only outlet, counter and the readings are cleared; the date stays selected
                    // for the next entry.
                    select_outlet.setTag("");
                    select_outlet.setText("");
                    select_counter.setTag("");
                    select_counter.setText("");
                    NoralLastReading.getText().clear();
                    NoralstatingReading.getText().clear();
                    RolastReading.getText().clear();
                    RostatingReading.getText().clear();
                } else {
                    // On any other reply the form keeps its values, so the same reading can be
                    // sent again.
                    Toast.makeText(ActivityWaterConsumptionNew.this, "Unable to save data..", Toast.LENGTH_LONG).show();
                }
                progress_main.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error also leaves every field as entered.
                Toast.makeText(ActivityWaterConsumptionNew.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("insert_data", insertData);

                Log.i("final_respoefrnse2", params.toString());
                return params;
            }

        };
        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }

}
