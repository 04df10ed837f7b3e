/*
 * Records a water meter change by letting the user pick an outlet and a counter from server lists,
 * type start and end readings for two meters, and hand them back to the launching screen. Tapping
 * the outlet or counter field sends a Volley POST, parses the JSON array into ItemData entries and
 * opens CustomSearchSpinner for a choice. onActivityResult then stores the chosen id in the
 * field's tag and its label in the field's text. Save reads the counter id back from that tag, so
 * a counter must be picked before saving. The result goes back under code 22.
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

/**
 * Serves as its own click listener, so every tappable view is routed through the single switch in
 * onClick.
 */
public class WaterChangeMeterActivity extends AppCompatActivity implements View.OnClickListener{
    EditText outlet,counter,reading;
    TextView date,outlet_name;
    ImageButton close;
    Button save;
    RelativeLayout progressmain;
    String counter_resp="";
    TextView header_text;
    /**
     * Start and end readings for the two meters, labelled RO and normal in the result extras; they
     * are sent back as typed text.
     */
    EditText RostatingReading,RolastReading,NoralstatingReading,NoralLastReading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_change_meter);
        init();
        // The header, date and outlet labels are filled only when the launcher passes header_text;
        // for example "Water" becomes "New Water Meter". Otherwise the layout's own text stays.
        if(getIntent().getStringExtra("header_text")!=null){
            header_text.setText("New "+getIntent().getStringExtra("header_text")+" Meter");
            date.setText(getIntent().getStringExtra("date"));
            outlet_name.setText(getIntent().getStringExtra("outlet"));
        }
    }
    /**
     * Must run right after setContentView, because every later method uses these fields without
     * null checks.
     */
    private void init() {
        outlet=(EditText)findViewById(R.id.outlet);
        counter=(EditText)findViewById(R.id.counter);
        reading=(EditText)findViewById(R.id.reading);
        date=(TextView)findViewById(R.id.date);
        outlet_name=(TextView) findViewById(R.id.outlet_name);
        save=(Button)findViewById(R.id.save);
        save.setOnClickListener(this);
        header_text=(TextView)findViewById(R.id.header_text);
        close=(ImageButton)findViewById(R.id.close);
        close.setOnClickListener(this);
        outlet.setOnClickListener(this);
        counter.setOnClickListener(this);
        date.setOnClickListener(this);
        progressmain=(RelativeLayout)findViewById(R.id.progress_main);
        RostatingReading=(EditText)findViewById(R.id.RostatingReading);
        RolastReading=(EditText)findViewById(R.id.RolastReading);

        NoralstatingReading=(EditText)findViewById(R.id.NoralstatingReading);
        NoralLastReading=(EditText)findViewById(R.id.NoralLastReading);

    }

    private void openDatePicker(final Button targetButton){
        Calendar now = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH); // Note: zero based!
        int day = now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month_new="";
                monthOfYear=monthOfYear+1;
                if(monthOfYear>9){
                    month_new=String.valueOf(monthOfYear);
                }
                else{
                    month_new="0"+String.valueOf(monthOfYear);
                }
                targetButton.setText(String.valueOf(year)+"-"+month_new+"-"+String.valueOf(dayOfMonth));
                targetButton.setTag(targetButton.getText().toString());
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed on the view id that init registered with this listener; ids with no
        // case are ignored.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.outlet:
                populateOutlets();
                break;
            case R.id.counter:
                loadList();
                break;
            // The counter extra is the counter_no chosen in the picker, kept in the tag by
            // onActivityResult. The four readings go back as raw strings with no parsing, under
            // result code 22, which the caller must match.
            case R.id.save:
                Intent intent = new Intent();
                intent.putExtra("counter",counter.getTag().toString());
                intent.putExtra("ro_start_reading",RostatingReading.getText().toString());
                intent.putExtra("ro_end_reading",RolastReading.getText().toString());
                intent.putExtra("normal_start_reading",NoralstatingReading.getText().toString());
                intent.putExtra("normal_end_reading",NoralLastReading.getText().toString());
                setResult(22, intent);
                finish();
                break;
        }
    }
    private void populateOutlets() {
        // The progress overlay stays up until one of the two listeners below hides it, on every
        // path: success, parse failure or network error.
        progressmain.setVisibility(View.VISIBLE);
        String url1 = Global.base_url+"getKitchens/";
        StringRequest sr = new StringRequest(Request.Method.POST,url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> data_list = new ArrayList<ItemData>();
                try {
                    // Expects a top-level JSON array of objects, each with string fields id and
                    // name. A missing key or any other shape throws JSONException, and the catch
                    // then drops the whole list rather than showing part of it.
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        String name= jsonobject.getString("name");
                        data_list.add(new ItemData(id, name));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WaterChangeMeterActivity.this, "Unable to load list..", Toast.LENGTH_LONG).show();
                    progressmain.setVisibility(View.GONE);
                    return;
                }
                // The overlay is hidden before the picker starts, so it is not still showing when
                // the user comes back.
                progressmain.setVisibility(View.GONE);
                Intent intent = new Intent(WaterChangeMeterActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list",data_list);
                // Code 14 goes both as an extra and as the request code; onActivityResult accepts
                // the result only if the picker also returns 14 as its result code.
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                startActivityForResult(intent, 14);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WaterChangeMeterActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progressmain.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the POST body, so the stored kitchens
                // value is read at send time. If nothing is stored, an empty string is sent.
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }
    private void loadList() {
        progressmain.setVisibility(View.VISIBLE);
        // Same flow as populateOutlets, but it lists counters and uses code 15.
        StringRequest sr = new StringRequest(Request.Method.POST,"https://203.0.113.16/project_manager/Application/Api_counter_new.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_respoefrnse2", response.toString());
                ArrayList<ItemData> data_list = new ArrayList<ItemData>();
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String counter_id= jsonobject.getString("counter_no");
                        // The id is just counter_no, while the label adds the brand. For example,
                        // counter_no "3" and brand_name "Grill" give id "3" and label "Counter
                        // 3(Grill)".
                        String counter_name = "Counter "+jsonobject.getString("counter_no")+"("+jsonobject.getString("brand_name")+")";
                        data_list.add(new ItemData(counter_id, counter_name));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WaterChangeMeterActivity.this, "Unable to load list..", Toast.LENGTH_LONG).show();
                    progressmain.setVisibility(View.GONE);
                    return;
                }
                progressmain.setVisibility(View.GONE);
                Intent intent = new Intent(WaterChangeMeterActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list",data_list);
                intent.putExtra("req_code", 15);
                intent.putExtra("desc_text", "Counter");
                startActivityForResult(intent, 15);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WaterChangeMeterActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progressmain.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String out_id =outlet.getTag().toString();
                Calendar cal = Calendar.getInstance();
                // Builds the current date from the device clock when the request is sent, not from
                // the date label shown on screen.
                int date = cal.get(Calendar.DATE);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);
                // The outlet is taken from the launching intent's outlet_id extra, not from the
                // outlet the user picked in this screen.
                params.put("outlet", getIntent().getStringExtra("outlet_id"));
                // Calendar.MONTH counts from zero, hence the +1. Parts are not zero-padded, so
                // month index 2 and day 5 produce year-3-5.
                params.put("date", String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(date));
                Log.i("final45_respoefrnse2",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }
    /**
     * Handles both pickers. The id goes into the view's tag for later lookup, and the readable
     * name goes into its text.
     */
    @Override
    public void onActivityResult(int req_code, int resp_code, Intent intent) {
        // Both the request and result codes must be 14. Any other result code, such as a picker
        // closed without a choice, leaves the outlet field unchanged.
        if(req_code == 14 && resp_code==14) {
            outlet.setTag(intent.getStringExtra("result_id").toString());
            outlet.setText(intent.getStringExtra("result_value").toString());

        }
        // Updating the counter tag here is what supplies the counter extra that the save case
        // reads.
        if(req_code == 15 && resp_code==15) {
            counter.setTag(intent.getStringExtra("result_id").toString());
            counter.setText(intent.getStringExtra("result_value").toString());

        }
    }


}
