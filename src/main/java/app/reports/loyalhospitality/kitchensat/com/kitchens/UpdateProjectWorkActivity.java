/*
 * Lets a user edit an existing project work entry: onCreate fills the form from intent extras,
 * keeping ids in view tags and names in the visible text. Date fields open a picker that accepts
 * only dates inside the outlet's hub date range. Contractor fields fetch a vendor list, open
 * CustomSearchSpinner, and get the choice back through onActivityResult. Opening any of these
 * fields sets a marker string that the submit handler joins into a change comment. Submit then
 * validates the form, posts the ids, dates, entry id, username and comment, and on the exact
 * success message clears the form and moves to ActivityProjectWorkTask1.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProjectWorkActivity extends AppCompatActivity {

    /**
     * For outlet, category and both contractor fields, the tag holds the id sent to the server and
     * the text holds the name shown. Submit reads tags for these fields, so setting only the text
     * would post a stale or missing id.
     */
    EditText brand , category, outlet ,start_date,end_date,sel_contractor,sel_sub_contractor,work_sel,outlet_start_date,outlet_end_date;
    Button submit,add_cat,add_work;
    TextView back;
    /**
     * pb is the progress overlay. Each network call shows it before the request and hides it in
     * both the success and error callbacks.
     */
    RelativeLayout main, pb;
    /**
     * These four markers stay empty until the matching field is tapped. The submit handler joins
     * the non-empty ones into comment, so the server gets a list of which fields were opened.
     */
    String startDate="";
    String endDate="";
    String contactor="";
    String subcontactor="";
    /**
     * Rebuilt from the markers on every valid submit, just before submit() runs, so the posted
     * value reflects the current session only.
     */
    String comment="";
    String outlet_id;
    String outlet_name;
    String category_id;
    String category_name;
    String work_startdate;
    String work_finishdate;
    String contactor_id;
    String contactor_name;
    String subcontactor_id;
    String subcontactor_name;
    /**
     * Server id of the work entry being edited. It is posted as "id" so the update targets this
     * row.
     */
    String id;

    String outlet_starthdate="";
    String outlet_endhdate="";
    /**
     * These hold the outlet's hub range as yyyy-MM-dd strings and are the bounds openDatePicker
     * checks against. While they stay empty, every parse fails and no date can be picked.
     */
    String outlet_startdate="";
    String outlet_enddate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_project_work);
        initialiseViews();
        // The form is filled only when an outlet id was passed. Otherwise the fields keep their
        // layout defaults and the hub range strings stay empty.
        if(getIntent().getStringExtra("outlet_id")!= null){
            outlet_id= getIntent().getStringExtra("outlet_id");
            outlet_name= getIntent().getStringExtra("outlet_name");
            category_id= getIntent().getStringExtra("category_id");
            category_name= getIntent().getStringExtra("category_name");
            work_startdate= getIntent().getStringExtra("work_startdate");
            work_finishdate= getIntent().getStringExtra("work_finishdate");
            contactor_id= getIntent().getStringExtra("contactor_id");
            contactor_name= getIntent().getStringExtra("contactor_name");
            subcontactor_id= getIntent().getStringExtra("subcontactor_id");
            subcontactor_name= getIntent().getStringExtra("subcontactor_name");
            // The extras keys are spelled "starthdate"/"endhdate", but their values go into
            // outlet_startdate/outlet_enddate, which are the fields used for the date range check.
            outlet_startdate= getIntent().getStringExtra("outlet_starthdate");
            outlet_enddate= getIntent().getStringExtra("outlet_endhdate");
            id= getIntent().getStringExtra("id");

            outlet.setText(outlet_name);
            outlet.setTag(outlet_id);
            category.setTag(category_id);
            category.setText(category_name);
            start_date.setText(work_startdate);
            end_date.setText(work_finishdate);
            sel_contractor.setText(contactor_name);
            sel_contractor.setTag(contactor_id);
            sel_sub_contractor.setText(subcontactor_name);
            sel_sub_contractor.setTag(subcontactor_id);
            outlet_end_date.setText(outlet_enddate);
            outlet_start_date.setText(outlet_startdate);



            // Users without the hub_date_edit permission do not see the hub date fields. The dates
            // are still loaded above and still bound the date picker.
            if (!hasPermission("hub_date_edit"))
            {
                outlet_start_date.setVisibility(View.GONE);
                outlet_end_date.setVisibility(View.GONE);
            }

        }





    }

    private void initialiseViews() {
        brand = findViewById(R.id.brand);
        category = findViewById(R.id.category_sel);
        add_cat = findViewById(R.id.add_category);
        add_work = findViewById(R.id.add_work);
        main = findViewById(R.id.main);
        back = findViewById(R.id.back);
        outlet = findViewById(R.id.outlet_sel);
        submit = findViewById(R.id.button_create);
        pb = findViewById(R.id.progress_main);
        work_sel = findViewById(R.id.work_sel);
        start_date = findViewById(R.id.start_date);
        end_date = findViewById(R.id.end_date);
        sel_contractor = findViewById(R.id.sel_contractor);
        sel_sub_contractor = findViewById(R.id.sel_sub_contractor);
        outlet_start_date = findViewById(R.id.outlet_start_date);
        outlet_end_date = findViewById(R.id.outlet_end_date);


        // The marker is set as soon as the picker opens, whether or not a date is then accepted.
        // So an opened but rejected or cancelled picker still shows up in the comment.
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(end_date);
                endDate="finishDate";
            }
        });

        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(start_date);
                startDate="starthDate";
            }
        });

        // contractor() is asynchronous. The marker is set right away, while the chosen value only
        // arrives later in onActivityResult.
        sel_contractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contractor();
                contactor="contactor";

            }
        });

        sel_sub_contractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subContractor();
                subcontactor="subcontactor";
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failing field is reported. The outlet
                // is checked by its tag (id) and the others by their visible text.
                if (outlet.getTag().toString().equals("")) {
                    Toast.makeText(UpdateProjectWorkActivity.this, "Select Outlet", Toast.LENGTH_SHORT).show();
                }else if (category.getText().toString().equals("")){
                    Toast.makeText(UpdateProjectWorkActivity.this, "Select catagory", Toast.LENGTH_SHORT).show();

                }else if (start_date.getText().toString().equals("")){
                    Toast.makeText(UpdateProjectWorkActivity.this, "Select start date", Toast.LENGTH_SHORT).show();
                }else if(end_date.getText().toString().equals("")){
                    Toast.makeText(UpdateProjectWorkActivity.this, "Select end date", Toast.LENGTH_SHORT).show();
                }else if(sel_contractor.getText().toString().equals("")){
                    Toast.makeText(UpdateProjectWorkActivity.this, "Select contractor", Toast.LENGTH_SHORT).show();
                }else if(sel_sub_contractor.getText().toString().equals("")){
                    Toast.makeText(UpdateProjectWorkActivity.this, "Select sub contractor", Toast.LENGTH_SHORT).show();
                }else{


                    // List the fields the user touched
                    comment="";
                    if(!startDate.equalsIgnoreCase("")){comment=comment+startDate;}
                    // Each marker after the first gets a leading comma only when comment already
                    // has text. For example, if only the start date and contractor were opened,
                    // the result is "starthDate,contactor".
                    if(!endDate.equalsIgnoreCase("")){comment=comment+(comment.equals("")?"":",")+endDate;}
                    if(!contactor.equalsIgnoreCase("")){comment=comment+(comment.equals("")?"":",")+contactor;}
                    if(!subcontactor.equalsIgnoreCase("")){comment=comment+(comment.equals("")?"":",")+subcontactor;}
                    Log.i("gggggg","kkkk"+comment);



                    submit();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Builds a yyyy-MM-dd string from the chosen day and writes it into the given field only if it
     * falls inside the hub range, bounds included. Otherwise it shows a toast and leaves the field
     * unchanged.
     */
    private void openDatePicker(final EditText dateset) {
        // The dialog opens on today's date. The outer year/month/day are only the initial
        // selection and are shadowed by the callback's parameters.
        Calendar cal = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        // Current Date
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so this turns them into calendar
                        // months before formatting. For example, 2 becomes 3, which is then padded
                        // to "03".
                        monthOfYear ++;

                        String sub_month = "";
                        if(monthOfYear > 9){
                            sub_month = String.valueOf(monthOfYear);
                        }else{
                            sub_month = "0"+ String.valueOf(monthOfYear);
                        }
                        // The day gets the same zero padding as the month, so 7 becomes "07". The
                        // fixed width lets the string match the yyyy-MM-dd pattern used by the
                        // parse below.
                        String dateis = String.valueOf(year)+"-"+sub_month+"-"+(dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0"+String.valueOf(dayOfMonth));

                        Date dateCurrent = null;
                        Date dateStart = null;
                        Date dateEnd = null;
                        try {
                            // All three dates are parsed at midnight with the same pattern, so
                            // comparing them compares whole days only.
                            dateStart = new SimpleDateFormat("yyyy-MM-dd").parse(outlet_startdate);
                            dateEnd = new SimpleDateFormat("yyyy-MM-dd").parse(outlet_enddate);
                            dateCurrent = new SimpleDateFormat("yyyy-MM-dd").parse(dateis);
                            Calendar c2 = Calendar.getInstance();
                            Calendar c3 = Calendar.getInstance();
                            Calendar c1 = Calendar.getInstance();
                            c2.setTime(dateStart);
                            c3.setTime(dateEnd);
                            c1.setTime(dateCurrent);

                            // after/before exclude the bounds, so the two equals checks are what
                            // let a date on the first or last hub day through.
                            if((c1.after(c2) && c1.before(c3)) || (c1.equals(c2)) || (c1.equals(c3))){
                                dateset.setText(dateis);
                            }else{
                                Toast.makeText(UpdateProjectWorkActivity.this, "Select a date that between HUB  date!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateProjectWorkActivity.this, "HUB date is not available!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("ertyu", "onActivityResult: 123");

        // The branch keys on the result code, not the request code. A result is applied only when
        // the picker finishes with 15 (contractor) or 16 (sub contractor), and any other code
        // leaves the fields unchanged.
        if(resultCode == 15){

            // The returned id goes into the tag and the name into the text, matching how onCreate
            // filled these fields.
            sel_contractor.setTag(data.getStringExtra("result_id").toString());
            sel_contractor.setText(data.getStringExtra("result_value").toString());
        }else if(resultCode == 16){
            sel_sub_contractor.setTag(data.getStringExtra("result_id").toString());
            sel_sub_contractor.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Posts the kitchens value saved in the "userinfo" preferences to the contractor endpoint. It
     * then opens the search picker with the returned vendors under request code 15.
     */
    private void contractor() {
        pb.setVisibility(View.VISIBLE);

        String url =  Global.project_contractor;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response23", response.toString());
                ArrayList<ItemData> data = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each array element must have vendor_id and vendor_name. On a parse error the
                    // loop stops, and the picker still opens with whatever items were read before
                    // the failure, or with none.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemData itemData = new ItemData(jsonObject.getString("vendor_id"), jsonObject.getString("vendor_name"));
                        data.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(UpdateProjectWorkActivity.this, CustomSearchSpinner.class);
                // The list travels as an intent extra, and req_code repeats the request code so
                // the picker can report which field it is serving.
                intent.putExtra("data_list", data);
                intent.putExtra("req_code", 15);
                intent.putExtra("desc_text", "Contractor");
                startActivityForResult(intent, 15);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * This uses the same endpoint and parameters as contractor(). Only the log tag, the picker
     * label and request code 16 differ, so both fields choose from the same vendor list.
     */
    private void subContractor() {
        pb.setVisibility(View.VISIBLE);

        String url =  Global.project_contractor;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> data = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemData itemData = new ItemData(jsonObject.getString("vendor_id"), jsonObject.getString("vendor_name"));
                        data.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(UpdateProjectWorkActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", data);
                intent.putExtra("req_code", 16);
                intent.putExtra("desc_text", "Sub Contractor");
                startActivityForResult(intent, 16);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Sends the edited entry. The outcome is judged only by the "Message" field of the JSON reply.
     */
    private void submit() {
        pb.setVisibility(View.VISIBLE);

        String url =  "https://203.0.113.10/project_manager/Application/Api_update_work_category.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response13", response.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Success requires this exact text. Any other message is shown to the user
                    // as-is, and the form is kept for another try.
                    if (jsonObject.getString("Message").equals("Work Updated Successfully")){
                        Toast.makeText(UpdateProjectWorkActivity.this, "update Successfully ", Toast.LENGTH_SHORT).show();
                        // On success the form is cleared, the task list is opened, and this screen
                        // is finished, so back does not return to the edited form.
                        clearAll();

                        Intent intent = new Intent(UpdateProjectWorkActivity.this,ActivityProjectWorkTask1.class);
                        startActivity(intent);
                        finish();
                    }
                    else
                        Toast.makeText(UpdateProjectWorkActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or that lacks "Message", ends up here.
                    Toast.makeText(UpdateProjectWorkActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
                }

                // This runs after every parsed or failed reply, so the overlay is hidden even when
                // the update was rejected.
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens", "");

                SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String username = preferences.getString("user_name", "");
                // Category, contractor and sub contractor are sent by their tag ids, while the
                // dates are sent as the visible yyyy-MM-dd text.
                params.put("category_id", category.getTag().toString());
                params.put("work_start", start_date.getText().toString());
                params.put("work_end", end_date.getText().toString());
                params.put("vendor_id" , sel_contractor.getTag().toString());
                params.put("sub_vendor_id" , sel_sub_contractor.getTag().toString());
                params.put("id",id);
               params.put("username", username);
                // comment was built in the submit click handler right before this request was
                // queued, so it lists the fields opened during this session.
                params.put("comment" , comment);

                Log.i("final_response13", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Empties the text and tags of the posted fields. Tags are set to "" rather than null so later
     * toString calls on them still work.
     */
    private void clearAll() {
        outlet.setText("");
        outlet.setTag("");
        category.setText("");
        category.setTag("");
        start_date.setText("");
        end_date.setText("");
        sel_contractor.setText("");
        sel_contractor.setTag("");
        sel_sub_contractor.setText("");
        sel_sub_contractor.setTag("");
    }

    /**
     * The "app_permissions" preference holds a JSON object whose values are permission names; keys
     * are ignored. The method returns true on the first value equal to the requested name after
     * trimming both sides.
     */
    private boolean hasPermission(String permission) {
        boolean exists = false;
        SharedPreferences sharedpreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String jsontext = sharedpreferences.getString("app_permissions", "");
        try {
            JSONObject json = new JSONObject(jsontext);
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = (String) json.get(key);
                if(value.trim().equals(permission.trim())){
                    exists = true;
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exists;
    }
}
