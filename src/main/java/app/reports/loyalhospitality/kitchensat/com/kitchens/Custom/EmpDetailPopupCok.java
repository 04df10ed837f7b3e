/*
 * Shows one employee's details read-only. onCreate binds the views of the emp_detail_popup2 layout
 * and wires close to finish, then calls loadList when the emp_id extra is non-empty. loadList
 * POSTs to Global.cok_empdet_pop2 with the id appended to the URL and also sent as a form field.
 * handleResponse copies the server's "result" object into the views. The progress overlay pb is
 * shown while the request runs and hidden by both the success and the error callback; a failed
 * request or unreadable JSON ends in a toast.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The COK employee's details, read-only, as EmpDetailPopup2 shows a payroll employee's, loaded
 * from the HRMS server (Global.cok_empdet_pop2). It needs an emp_id extra.
 */
public class EmpDetailPopupCok extends AppCompatActivity {
    Button close;
    TextView name,designation,gender,job_type,address,mobile,place,email,dob,blood_group,created_date,hr_appr_date,outlet;
    TextView salary;
    /**
     * Progress overlay: loadList makes it visible, and both Volley callbacks hide it again.
     */
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emp_detail_popup2);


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
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The emp_id extra must be present, because getStringExtra returns null without it. An
        // empty id skips the request, so the views keep the text the layout gives them.
        if(!getIntent().getStringExtra("emp_id").equals("")){

            loadList(getIntent().getStringExtra("emp_id"));
        }


    }
    /**
     * day_id is the employee id, passed twice: once as the URL suffix and once as the emp_id form
     * parameter.
     */
    private void loadList(final String day_id) {
        pb.setVisibility(View.VISIBLE);
        String url = Global.cok_empdet_pop2+day_id;

        // Volley runs these listeners on the main thread, so they can update views directly.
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
            // Supplies the POST form body; it holds only emp_id.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("emp_id", day_id);
                Log.i("lklklklk",MyData.toString());
                return MyData;
            }
        };

        // Each attempt may wait 500000 ms, about 8.3 minutes, before timing out. Retry count and
        // backoff keep Volley's defaults.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(MyStringRequest);
    }


    /**
     * The fields are filled in order, and the first missing key throws JSONException. Views set
     * before that key keep their new text, and the rest stay unchanged.
     */
    private void handleResponse(String hourly_day_data) {

        try {
            JSONObject result = new JSONObject(hourly_day_data);
            // Expects a body shaped like {"result":{...}}, with the employee's fields inside
            // "result".
            JSONObject a=result.getJSONObject("result");


            name.setText(a.getString("employee_name"));
            designation.setText(a.getString("designation"));
            address.setText(a.getString("employee_address"));
            place.setText(a.getString("employee_place"));
            gender.setText(a.getString("employee_sex"));
            email.setText(a.getString("employee_email"));
            mobile.setText(a.getString("employee_phone"));
            dob.setText(a.getString("employee_birth_date"));
            job_type.setText(a.getString("employee_job_type"));
            blood_group.setText(a.getString("employee_blood"));
            salary.setText(a.getString("employee_fixed_salary"));
            created_date.setText(a.getString("employee_join_date"));
            // The outlet view shows the employee's "company" value.
            outlet.setText(a.getString("company"));

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server response", Toast.LENGTH_LONG).show();
        }




    }
}
