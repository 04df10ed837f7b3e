/*
 * Form screen for entering a new meter. Tapping the outlet or counter field fetches a list from
 * the server and opens CustomSearchSpinner to pick from it; the pick's id goes into the field's
 * tag and its label into the field's text. Request code 14 (outlet) and 15 (counter) tie each
 * fetch to its branch in onActivityResult. Save returns the counter's tag and the reading text to
 * the caller with result code 22.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMeterActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton close;
    EditText outlet,counter,reading;
    TextView date,outlet_name,header_text;
    Button save;
    RelativeLayout progressmain;
    String counter_resp = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_meter);
        init();
        // The header and the date and outlet labels are filled only when a header_text extra
        // exists; for example, "X" becomes "New X Meter".
        if (getIntent().getStringExtra("header_text")!= null){
            header_text.setText("New "+ getIntent().getStringExtra("header_text")+" Meter");
            date.setText(getIntent().getStringExtra("date"));
            outlet_name.setText(getIntent().getStringExtra("outlet"));
        }
    }

    private void init() {
        outlet = (EditText)findViewById(R.id.outlet);
        counter = (EditText)findViewById(R.id.counter);
        reading = (EditText)findViewById(R.id.reading);
        date = (TextView)findViewById(R.id.date);
        outlet_name = (TextView)findViewById(R.id.outlet_name);
        save = (Button)findViewById(R.id.save);
        save.setOnClickListener(this);
        header_text = (TextView)findViewById(R.id.header_text);
        close = (ImageButton)findViewById(R.id.close);
        close.setOnClickListener(this);
        outlet.setOnClickListener(this);
        counter.setOnClickListener(this);
        date.setOnClickListener(this);
        progressmain = (RelativeLayout)findViewById(R.id.progress_main);
    }

    /**
     * Opens a date picker set to today and capped at today, so future dates cannot be chosen. The
     * chosen date is written to both the button's text and its tag.
     */
    private void openDatePicker(final Button targetButton) {
        Calendar cal = Calendar.getInstance();
        Calendar max_date_c = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                ChangeMeterActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // DatePicker months are zero-based, so the value is shifted by one and
                        // padded to two digits. The day is not padded: month index 2, day 5 gives
                        // "<year>-03-5".
                        int month = monthOfYear + 1;
                        String formattedMonth = "" + month;

                        if(month < 10){

                            formattedMonth = "0" + month;
                        }
                        String date = year + "-" + formattedMonth + "-" + dayOfMonth;
                        targetButton.setText(date);
                        targetButton.setTag(date);
                    }


                }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(max_date_c.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.outlet:
                populateOutlets();
                break;
            case R.id.counter:
                loadList();
                break;
            case R.id.save:
                Intent intent = new Intent();
                // The counter tag is set only by a counter pick in onActivityResult, so a counter
                // must have been chosen before saving. The reading is sent as typed and may be
                // empty.
                intent.putExtra("counter",counter.getTag().toString());
                intent.putExtra("last_reading",reading.getText().toString());
                // The caller must check for result code 22 to read the counter and last_reading
                // extras.
                setResult(22,intent);
                finish();
                break;
        }
    }
    private void populateOutlets(){
        progressmain.setVisibility(View.VISIBLE);
        // The request posts the stored kitchens preference value along with an actKey parameter.
        String url = Global.base_url+ "getKitchens/";
        StringRequest strreq = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        List<ItemData> new_list = new ArrayList<>();
                        try {
                            JSONArray jArray = new JSONArray(response);
                            for (int i=0;i<jArray.length();i++){
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                // Each ItemData pairs the kitchen id, which the pick returns as
                                // result_id, with its display name.
                                new_list.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ChangeMeterActivity.this, "Unable to load list..", Toast.LENGTH_LONG).show();
                            progressmain.setVisibility(View.GONE);
                            return;
                        }
                        progressmain.setVisibility(View.GONE);
                        Intent intent = new Intent(ChangeMeterActivity.this, CustomSearchSpinner.class);
                        // The list travels as a Serializable extra. The same code 14 goes in
                        // req_code and is used as the request code, and onActivityResult expects
                        // it back as the result code too.
                        intent.putExtra("data_list", (java.io.Serializable) new_list);
                        intent.putExtra("req_code",14);
                        intent.putExtra("desc_text","Brand");
                        startActivityForResult(intent, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ChangeMeterActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progressmain.setVisibility(View.GONE);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens","");
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strreq);
    }
    private void loadList(){
        progressmain.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.10/project_manager/Application/Api_counter_new.php";
        StringRequest strreq = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_respoefrnse2", response.toString());
                        List<ItemData> new_list = new ArrayList<>();
                        try {
                            JSONArray jArray = new JSONArray(response);
                            for (int i=0;i<jArray.length();i++){
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                // The id is the counter number, and the label joins it with the
                                // brand; counter_no "7" and brand "Foo" give "Counter 7(Foo)".
                                new_list.add(new ItemData(jsonObject.getString("counter_no"),"Counter "+jsonObject.getString("counter_no")+"("+jsonObject.getString("brand_name")+")"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ChangeMeterActivity.this, "Unable to load list..", Toast.LENGTH_LONG).show();
                            progressmain.setVisibility(View.GONE);
                            return;
                        }
                        progressmain.setVisibility(View.GONE);
                        Intent intent = new Intent(ChangeMeterActivity.this, CustomSearchSpinner.class);
                        intent.putExtra("data_list", (java.io.Serializable) new_list);
                        intent.putExtra("req_code",15);
                        intent.putExtra("desc_text","Counter");
                        startActivityForResult(intent, 15);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ChangeMeterActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progressmain.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                    // The outlet sent here is the launching intent's outlet_id extra, not the
                    // outlet picked on this screen. The date is today, unpadded: month index 0,
                    // day 5 gives "<year>-1-5".
                    params.put("outlet",getIntent().getStringExtra("outlet_id"));
                    params.put("date",String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day));
                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strreq);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick is applied only when the result code equals the request code, so cancels and
        // other codes leave the field unchanged. data is read without a null check on the matching
        // path.
        if(requestCode == 14) {
            if(resultCode == 14){
                // The tag keeps the id and the text shows the label; save reads the counter's tag,
                // not its text.
                outlet.setTag(data.getStringExtra("result_id").toString());
                outlet.setText(data.getStringExtra("result_value").toString());
            }
        }
        if(requestCode == 15) {
            if(resultCode == 15){
                counter.setTag(data.getStringExtra("result_id").toString());
                counter.setText(data.getStringExtra("result_value").toString());
            }
        }
    }
}
