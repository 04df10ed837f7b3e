/*
 * Shows one employee's profile from the server. onCreate binds the views and works out which id to
 * ask for, and loadProfile queues a Volley POST carrying that id. The reply is parsed by
 * handleResponse, which fills the text views and loads the photo. The loading overlay is shown
 * before the request is queued and hidden in both the success and the error callback, so it stays
 * up only while the request is pending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of one employee: the "emp_id" extra (or, without it, the signed-in user's
 * "employee_map_id") is posted to Global.payroll_profile, and the answer's name, id,
 * designation, status and image are shown.
 */
public class PayrollUserProfileActivity extends AppCompatActivity {
    ImageView prof_image;
    TextView emp_name, emp_id, designation, emp_status;
    Button back;
    RelativeLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_user_profile);
        prof_image = findViewById(R.id.prof_image);
        emp_name = findViewById(R.id.emp_name);
        emp_id = findViewById(R.id.emp_id);
        designation = findViewById(R.id.designation);
        emp_status = findViewById(R.id.emp_status);
        loading = findViewById(R.id.loading);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra wins whenever it is present, even if it is empty. Only an absent extra falls
        // back to the stored "employee_map_id". If that preference is also missing, an empty id is
        // posted.
        String id = getIntent().getStringExtra("emp_id");
        if (id == null) {
            id = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("employee_map_id", "");
        }
        loadProfile(id);
    }

    private void loadProfile(final String id) {
        loading.setVisibility(View.VISIBLE);
        // The POST body is built from getParams, so the single form field "emp_id" carries the
        // resolved id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.payroll_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.setVisibility(View.GONE);
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(PayrollUserProfileActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", id);
                return params;
            }
        };
        // The timeout is 500000 ms (500 seconds), with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void handleResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            emp_name.setText(object.getString("name"));
            // The server id is shown after a fixed prefix, so an "id" of "45" is displayed as
            // "ID:LHPL0045".
            emp_id.setText("ID:LHPL00" + object.getString("id"));
            designation.setText(object.getString("designation"));
            // Only a "freeze" value of exactly "1" shows "Freezed". Because optString returns an
            // empty string for a missing key, an absent "freeze" shows "Active".
            emp_status.setText("Status : " + (object.optString("freeze").equals("1") ? "Freezed" : "Active"));
            // getString throws if "image" is missing, which lands in the catch below. An empty
            // name loads the bundled placeholder at 100x100 instead of the server photo at
            // 250x300.
            if (!object.getString("image").equalsIgnoreCase("")) {
                Picasso.with(this).load("https://hr-portal.example/payrol/" + object.getString("image")).resize(250, 300).into(prof_image);
            } else {
                Picasso.with(this).load(R.drawable.user_img).resize(100, 100).into(prof_image);
            }
        } catch (JSONException e) {
            // Fields set before the failing key keep their new text. For example, if "designation"
            // is missing, the name and id are already shown when the toast appears.
            Toast.makeText(this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
        }
    }
}
