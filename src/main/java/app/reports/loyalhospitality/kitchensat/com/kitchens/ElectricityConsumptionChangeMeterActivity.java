/*
 * Records a replacement electricity meter for one outlet. The launching intent supplies the
 * header, date, outlet label and outlet id. The user picks an outlet and a counter through
 * CustomSearchSpinner, enters a start and an end reading, and saves. Each list comes from a Volley
 * POST, is parsed into ItemData items and is returned through onActivityResult, which puts the
 * chosen id in the view's tag and the label in its text. Saving posts the readings and then closes
 * with result code 22 whether the request succeeded or failed, while progressmain is shown during
 * every request.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class ElectricityConsumptionChangeMeterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * outlet and counter keep the selected id in their view tag and only the display label in
     * their text; both are filled by onActivityResult.
     */
    EditText outlet,counter, reading,endreading;
    ImageButton close;
    TextView header_text,date,outlet_name;
    RelativeLayout progressmain;
    Button save;
    /**
     * outlet_id starts empty and is replaced only by the intent's outlet_id extra in onCreate;
     * updateReding sends it as it stands.
     */
    String counter_resp = "",outlet_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_meter);
        init();
        // The extras are read only when header_text is present, so a launch without it keeps the
        // layout's default texts and an empty outlet_id; for example, header_text "Electricity"
        // gives "New Electricity Meter".
        if(getIntent().getStringExtra("header_text") != null) {
            header_text.setText("New "+getIntent().getStringExtra("header_text")+" Meter");
            date.setText(getIntent().getStringExtra("date"));
            outlet_name.setText(getIntent().getStringExtra("outlet"));
            outlet_id=getIntent().getStringExtra("outlet_id");
        }
    }

    /**
     * Binds the layout views and sends clicks on close, save, outlet, counter and date to onClick;
     * it must run before onCreate writes the extras into header_text, date and outlet_name.
     */
    private void init() {
        this.outlet=(EditText) this.findViewById(R.id.outlet);
        this.counter=(EditText) this.findViewById(R.id.counter);
        this.reading=(EditText) this.findViewById(R.id.reading);
        endreading=findViewById(R.id.endreading);
        this.date=(TextView) this.findViewById(R.id.date);
        this.outlet_name=(TextView) this.findViewById(R.id.outlet_name);

        this.save=(Button) this.findViewById(R.id.save);
        this.save.setOnClickListener(this);

        this.header_text=(TextView) this.findViewById(R.id.header_text);
        this.close=(ImageButton) this.findViewById(R.id.close);
        this.close.setOnClickListener(this);
        this.outlet.setOnClickListener(this);
        this.counter.setOnClickListener(this);
        this.date.setOnClickListener(this);

        this.progressmain=(RelativeLayout) this.findViewById(R.id.progress_main);
    }

    /**
     * Opens a picker preset to today and writes the chosen date as both the text and the tag of
     * targetButton.
     */
    private void openDatePicker(final Button targetButton) {
        Calendar date = Calendar.getInstance();
        final Calendar curr_date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based: monthOfYear 2 becomes "03" and monthOfYear 10
                // becomes "11", while the day is not padded, so day 5 stays "5".
                int curr_month = monthOfYear + 1;
                String mon = "0" + String.valueOf(curr_month);
                if (curr_month > 9) {
                    mon = String.valueOf(curr_month);
                }
                String date = String.valueOf(year)+"-"+mon+"-"+String.valueOf(dayOfMonth);
                targetButton.setText(date);
                targetButton.setTag(date);
            }
        }, year, month, day);
        // Capping at the current time stops a future date from being chosen.
        d.getDatePicker().setMaxDate(curr_date.getTimeInMillis());
        d.show();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.counter:
                loadList();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.save:
                // Both readings must parse as floats, so an empty or non-numeric field throws and
                // the save stops with a toast. The check uses <=, so equal readings such as 120.5
                // and 120.5 are accepted.
                boolean readingsInOrder;
                try {
                    readingsInOrder = Float.parseFloat(reading.getText().toString()) <= Float.parseFloat(endreading.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(),"Please enter valid readings",Toast.LENGTH_LONG).show();
                    return;
                }
                if (!readingsInOrder){
                    Toast.makeText(getApplicationContext(),"Start reading should be less than end reading",Toast.LENGTH_LONG).show();
                    return;
                }
                else{
                    // The request is sent only after both numeric checks pass.
                    updateReding();

                }

                break;
            case R.id.outlet:
                populateOutlets();
                break;
        }
    }

    /**
     * Sends the kitchens string from the userinfo preferences and expects a JSON array of objects
     * that each have id and name.
     */
    private void populateOutlets() {
        this.progressmain.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> outlets = new ArrayList<>();
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int count = 0; count < arr.length(); count++) {
                        JSONObject obj = arr.getJSONObject(count);
                        ItemData item = new ItemData(obj.getString("id"),obj.getString("name"));
                        outlets.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressmain.setVisibility(View.GONE);

                // Request code 14 must match the branch in onActivityResult, which also requires
                // the picker to return result code 14.
                Intent intent = new Intent(ElectricityConsumptionChangeMeterActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list",outlets);
                intent.putExtra("req_code",14);
                intent.putExtra("desc_text","Brand");
                startActivityForResult(intent,14);



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the spinner is hidden and no picker opens.
                Toast.makeText(ElectricityConsumptionChangeMeterActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progressmain.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                // A missing preference sends kitchens as an empty string.
                String kitchens = prefs.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the counters for the outlet given by the launching intent, dated today, and opens
     * the picker with request code 15.
     */
    private void loadList() {
        progressmain.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.10/project_manager/Application/Api_counter_new.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_respoefrnse2", response.toString());
                ArrayList<ItemData> counters = new ArrayList<>();
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int count = 0; count < arr.length(); count++) {
                        JSONObject obj = arr.getJSONObject(count);
                        // counter_no becomes the id, and the label joins it with brand_name; for
                        // example, counter_no 3 with brand_name Grill gives "Counter 3(Grill)".
                        ItemData item = new ItemData(obj.getString("counter_no"),"Counter "+obj.getString("counter_no")+"("+obj.getString("brand_name")+")");
                        counters.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressmain.setVisibility(View.GONE);

                Intent intent = new Intent(ElectricityConsumptionChangeMeterActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list",counters);
                intent.putExtra("req_code",15);
                intent.putExtra("desc_text","Counter");
                startActivityForResult(intent,15);



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ElectricityConsumptionChangeMeterActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progressmain.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String kitchen = outlet.getTag().toString();
                Calendar date = Calendar.getInstance();
                int year = date.get(Calendar.YEAR);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DAY_OF_MONTH);
                // The outlet is read from the intent extra, not from the outlet picker's tag.
                params.put("outlet",getIntent().getStringExtra("outlet_id"));
                // The month is shifted by one, but neither month nor day is padded, so month index
                // 2 and day 7 give year-3-7, unlike the padded month in openDatePicker.
                params.put("date",  String.valueOf(year)+"-"+String.valueOf(month + 1)+"-"+String.valueOf(day));
                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. If the picker is backed out of, it returns RESULT_CANCELED, so
        // this branch is skipped and data is never read.
        if(requestCode==14 && resultCode == 14){
            outlet.setTag(data.getStringExtra("result_id").toString());
            outlet.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==15 && resultCode == 15){

            // This tag is the counter_no that updateReding later sends as counter.
            counter.setTag(data.getStringExtra("result_id").toString());
            counter.setText(data.getStringExtra("result_value").toString());
        }
    }
    /**
     * Posts the outlet id, the shown date text, the selected counter id and both readings as form
     * fields.
     */
    private void updateReding() {
        this.progressmain.setVisibility(View.VISIBLE);
        String url = "https://reports-server.example/reports/Api/update_electricity_meterchange";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_resp65hoefrn11", response.toString());
                Intent resultIntent = new Intent();
                // The result is set before finish so that the calling activity receives code 22.
                setResult(22, resultIntent);
                finish();
                progressmain.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ElectricityConsumptionChangeMeterActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progressmain.setVisibility(View.GONE);
                // Failure returns the same code 22 with an empty intent, so the result code alone
                // does not tell the caller whether the update was stored.
                Intent resultIntent = new Intent();
                setResult(22, resultIntent);
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_id", outlet_id);
                params.put("date",  date.getText().toString());
                // counter has a tag only after a counter has been picked through onActivityResult.
                params.put("counter", counter.getTag().toString());
                params.put("reading", reading.getText().toString());
                params.put("endreading", endreading.getText().toString());
                Log.i("final_resptgoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

}
