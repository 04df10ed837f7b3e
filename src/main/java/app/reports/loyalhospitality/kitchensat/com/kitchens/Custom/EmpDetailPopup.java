/*
 * Shows one employee's record, fetched by the emp_id extra, and lets the user post a new fixed
 * salary. onCreate binds the views and wires Close and Save. loadList then posts emp_id to
 * Global.load_emp_details, and handleResponse fills the fields from the first object of the
 * returned JSON array. Save calls updateSalary, which posts emp_id with the salary field's current
 * text to Global.update_salary and closes the screen once the server answers. The pb overlay shows
 * while either request is in flight and is hidden on both success and error.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmpDetailPopup extends AppCompatActivity {
    Button close,save;
    TextView name,designation,gender,job_type,address,mobile,place,email,dob,blood_group,created_date,hr_appr_date,outlet;
    /**
     * The only editable field. Whatever text it holds when Save is pressed is sent as the new
     * salary, with no format check here.
     */
    EditText salary;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emp_detail_popup);


        close =findViewById(R.id.close);
        pb =findViewById(R.id.progress_main);
        name =findViewById(R.id.name);
        designation =findViewById(R.id.designation);
        address =findViewById(R.id.address);
        place =findViewById(R.id.place);
        gender =findViewById(R.id.gender);
        email =findViewById(R.id.email);
        mobile =findViewById(R.id.mobile);
        dob =findViewById(R.id.dob);
        job_type =findViewById(R.id.job_type);
        blood_group =findViewById(R.id.blood_group);
        salary =findViewById(R.id.salary);
        created_date =findViewById(R.id.created_date);
        hr_appr_date =findViewById(R.id.hr_appr_date);
        outlet =findViewById(R.id.outlet);
        save =findViewById(R.id.save);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSalary();
            }
        });

        // The caller must supply emp_id. An empty value skips loading, which leaves the layout's
        // own text in the fields while Save stays enabled.
        if(!getIntent().getStringExtra("emp_id").equals("")){

            loadList(getIntent().getStringExtra("emp_id"));
        }


    }
    /**
     * day_id carries the emp_id extra. The overlay appears before queueing, and both callbacks
     * hide it.
     */
    private void loadList(final String day_id) {
        pb.setVisibility(View.VISIBLE);
        String url = Global.load_emp_details;

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswgfegfg345",response);
                pb.setVisibility(View.GONE);

                handleResponse(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                pb.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("emp_id", day_id);
                Log.i("lklklklk",MyData.toString());
                return MyData;
            }
        };

        // The initial timeout is 500000 ms, about 8.3 minutes per attempt, with Volley's default
        // retry count and backoff multiplier.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(MyStringRequest);
    }


    /**
     * Reads element 0 of a JSON array into the views. A missing key, an empty array or a non-array
     * body throws JSONException. Fields set before the failing key keep their new text, and Save
     * is disabled, so no salary can be posted from a record that failed to load.
     */
    private void handleResponse(String hourly_day_data) {

        try {
            JSONArray result = new JSONArray(hourly_day_data);
            JSONObject a=result.getJSONObject(0);


            name.setText(a.getString("approval_name"));
            designation.setText(a.getString("official_designation_name"));
            address.setText(a.getString("approval_address"));
            place.setText(a.getString("approval_place"));
            gender.setText(a.getString("approval_sex"));
            email.setText(a.getString("approval_email"));
            mobile.setText(a.getString("approval_mobile"));
            dob.setText(a.getString("approval_birth_date"));
            job_type.setText(a.getString("approval_job_type"));
            blood_group.setText(a.getString("approval_blood"));
            salary.setText(a.getString("approval_fixed_salary"));
            created_date.setText(a.getString("approval_created_date"));
            hr_appr_date.setText(a.getString("approval_hr_status_date"));
            outlet.setText(a.getString("company_name"));

        } catch (JSONException e) {
            e.printStackTrace();
            save.setEnabled(false);
            Toast.makeText(getApplicationContext(), "Unable to load employee details", Toast.LENGTH_LONG).show();
        }




    }




    /**
     * Any successful HTTP response finishes the activity; the body is only logged, and no result
     * is set for the caller. On error the screen stays open and Save can be pressed again.
     */
    private void updateSalary() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.update_salary;
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswgfegfg345",response);
                pb.setVisibility(View.GONE);

               finish();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                pb.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                // emp_id is read from the Intent again rather than from the loaded record. The
                // salary text is read when Volley builds the body.
                MyData.put("emp_id", getIntent().getStringExtra("emp_id"));
                MyData.put("salary", salary.getText().toString());
                Log.i("lklklklk",MyData.toString());
                return MyData;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(MyStringRequest);
    }




}
