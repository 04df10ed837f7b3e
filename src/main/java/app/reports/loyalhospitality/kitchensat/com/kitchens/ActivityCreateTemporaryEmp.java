/*
 * Creates a temporary employee, or edits one passed in the "values" extra, and posts the form to
 * Global.create_tmp_emp. Each choice button keeps the chosen id in its tag and the shown name in
 * its text, and an empty tag means nothing is chosen yet. Tapping a choice button loads a list
 * from the server, opens CustomSearchSpinner with a request code, and onActivityResult writes the
 * picked id and name back to the button mapped to that code. The date of birth comes from a date
 * picker instead. submit checks every field, then sends the tags and text fields.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GuestEmp;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
 * Adds a temporary employee (Global.create_tmp_emp), or edits the one passed as "values" from the
 * temporary employee list: name, contact number, ID proof type and number, date of birth, job,
 * shift, contractor and hub. Each choice comes from its payroll list (temp_id_proof, load_jobs,
 * load_shift, temp_emp_contractor, the user's kitchens) through CustomSearchSpinner.
 */
public class ActivityCreateTemporaryEmp extends AppCompatActivity implements View.OnClickListener {
    /**
     * Free-text fields; contact_no must be exactly 10 characters when submitted.
     */
    EditText name, contact_no, id_number;
    /**
     * Choice buttons, each carrying its selected id in the tag; submit is relabelled "Update" in
     * edit mode.
     */
    Button id_type, dob, job, shift, contractor, hub, submit;
    TextView back;
    RelativeLayout pb;
    /**
     * Set only when a "values" extra is present; non-null means submit also sends
     * temp_employee_id.
     */
    GuestEmp editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tmp_emp);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        back = (TextView) findViewById(R.id.back);
        name = (EditText) findViewById(R.id.name);
        contact_no = (EditText) findViewById(R.id.contact_no);
        id_number = (EditText) findViewById(R.id.id_number);
        id_type = (Button) findViewById(R.id.id_type);
        dob = (Button) findViewById(R.id.dob);
        job = (Button) findViewById(R.id.job);
        shift = (Button) findViewById(R.id.shift);
        contractor = (Button) findViewById(R.id.contractor);
        hub = (Button) findViewById(R.id.hub);
        submit = (Button) findViewById(R.id.submit);
        // back and submit share the same click handler as the choice buttons.
        for (View v : new View[]{back, id_type, dob, job, shift, contractor, hub, submit}) {
            v.setOnClickListener(this);
        }
        for (Button b : new Button[]{id_type, dob, job, shift, contractor, hub}) {
            // An empty tag marks each choice as unselected, which submit checks before sending.
            b.setTag("");
        }

        // In edit mode every field and choice is filled from the passed employee, so submit can go
        // through without the user touching anything.
        if (getIntent().getSerializableExtra("values") != null) {
            editing = (GuestEmp) getIntent().getSerializableExtra("values");
            name.setText(editing.getName());
            contact_no.setText(editing.getContactno());
            id_number.setText(editing.getIdprrofNumber());
            set(id_type, editing.getTemp_employee_id_type(), editing.getIdproof());
            set(dob, editing.getDob(), editing.getDob());
            set(job, editing.getTemp_employee_job(), editing.getJob());
            set(shift, editing.getTemp_employee_shift_id(), editing.getShift_name());
            set(contractor, editing.getContractor_id(), editing.getContractor_id());
            set(hub, editing.getTemp_employee_hub(), editing.getCompany_name());
            submit.setText("Update");
        }
    }

    /**
     * Stores the id to send in the tag and the text to show.
     */
    private void set(Button button, String id, String text) {
        button.setTag(id);
        button.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.id_type:
                // Request codes 1 to 5 index the buttons array in onActivityResult, so a new
                // choice must keep the code and the array position in step.
                loadChoices(Global.temp_id_proof, "id_type_id", "id_type_name", 1, "ID Proof");
                break;
            case R.id.job:
                loadChoices(Global.load_jobs, "job_id", "job_name", 2, "Job");
                break;
            case R.id.shift:
                loadChoices(Global.load_shift, "shift_id", "shift_name", 3, "Shift");
                break;
            case R.id.contractor:
                loadChoices(Global.temp_emp_contractor, "contractor_id", "contractor_name", 4, "Contractor");
                break;
            case R.id.hub:
                // Hub choices come from the kitchens endpoint, whose reply uses the keys "id" and
                // "name".
                loadChoices(Global.base_url + "getKitchens/", "id", "name", 5, "Hub");
                break;
            // The date needs no server list, so it is picked locally and stored as both tag and
            // text.
            case R.id.dob:
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The month from the picker is zero-based; e.g. month 2 and day 5 in 1999
                        // give "1999-03-05", and month 9 gives "10" with no leading zero.
                        String date = year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                        set(dob, date, date);
                    }
                }, c.get(Calendar.YEAR) - 20, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Fetches a list of choices, maps the idKey and nameKey fields of each item to ItemData, and
     * opens CustomSearchSpinner with the list and req_code as both the extra and the request code.
     */
    private void loadChoices(String url, final String idKey, final String nameKey, final int req_code, final String label) {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tmp_emp_choices", response);
                // pb is hidden before parsing, so a parse failure only needs its toast.
                pb.setVisibility(View.GONE);
                ArrayList<ItemData> list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        list.add(new ItemData(jsonobject.getString(idKey), jsonobject.getString(nameKey)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to load " + label + " list", Toast.LENGTH_LONG).show();
                    // A reply that is not a JSON array, or an item without one of the keys, stops
                    // here and opens no picker.
                    return;
                }
                Intent intent = new Intent(ActivityCreateTemporaryEmp.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", list);
                intent.putExtra("req_code", req_code);
                intent.putExtra("desc_text", label);
                startActivityForResult(intent, req_code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
                params.put("actKey", "YOUR_ACT_KEY");
                // Sends the user's kitchens string from preferences with every list request, or ""
                // if none is stored.
                params.put("kitchens", sharedPref.getString("kitchens", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted only when the result code equals the request code; cancelled or
        // mismatched results leave the button unchanged.
        if (data == null || requestCode != resultCode) {
            return;
        }
        // Index 0 is unused so that request codes 1 to 5 index the matching button directly.
        Button[] buttons = {null, id_type, job, shift, contractor, hub};
        if (requestCode >= 1 && requestCode <= 5) {
            set(buttons[requestCode], data.getStringExtra("result_id"), data.getStringExtra("result_value"));
        }
    }

    /**
     * Validates in order (name, 10-character contact number, each choice, ID number) and stops at
     * the first failure. It then posts the form, adding temp_employee_id only when editing.
     */
    private void submit() {
        if (name.getText().toString().trim().equals("")) {
            name.setError("Enter Name");
            return;
        }
        // Checks only the trimmed length, e.g. "98765 43210" is 11 characters and is refused.
        if (contact_no.getText().toString().trim().length() != 10) {
            contact_no.setError("Enter a 10 digit number");
            return;
        }
        String[] labels = {"ID Proof", "Date of Birth", "Job", "Shift", "Contractor", "Hub"};
        Button[] buttons = {id_type, dob, job, shift, contractor, hub};
        // The first unset choice in label order is reported, e.g. with only Job and Hub empty the
        // toast says "Select Job".
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getTag().toString().equals("")) {
                Toast.makeText(this, "Select " + labels[i], Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (id_number.getText().toString().trim().equals("")) {
            id_number.setError("Enter ID Proof Number");
            return;
        }
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.create_tmp_emp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tmp_emp_saved", response);
                pb.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a status of exactly "success" closes the screen; any other status shows
                    // the server's msg text.
                    if (jsonObject.getString("status").equals("success")) {
                        Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without status, or without msg on a non-success status, ends here.
                    Toast.makeText(getApplicationContext(), "Unable to save", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
                // Sending the existing id lets the same endpoint handle both create and update.
                if (editing != null) {
                    params.put("temp_employee_id", editing.getId());
                }
                params.put("temp_employee_name", name.getText().toString().trim());
                params.put("temp_employee_contact_no", contact_no.getText().toString().trim());
                params.put("temp_employee_id_type", id_type.getTag().toString());
                params.put("temp_employee_id_number", id_number.getText().toString().trim());
                params.put("temp_employee_dob", dob.getTag().toString());
                params.put("temp_employee_job", job.getTag().toString());
                params.put("temp_employee_shift_id", shift.getTag().toString());
                params.put("contractor_id", contractor.getTag().toString());
                params.put("temp_employee_hub", hub.getTag().toString());
                // The entering user is the stored user_id, or "" if none is stored.
                params.put("temp_employee_entered_by", sharedPref.getString("user_id", ""));
                Log.i("tmp_emp_params", params.toString());
                return params;
            }
        };
        // Volley timeouts are in milliseconds, so this allows 500 seconds per attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }
}
