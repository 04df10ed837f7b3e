/*
 * Lets a payroll user change their password. The form checks the typed current password against
 * the copy stored in the "userinfo" preferences, validates the new password and its confirmation,
 * and posts it with the stored employee id. On an "OK" status the new password replaces the stored
 * copy and the screen closes. Any other reply or a network failure shows a toast and leaves the
 * form open.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class PayrollChangePasswordActivity extends AppCompatActivity {
    /**
     * These are the current, new and confirmation inputs; pb is the loading overlay shown while a
     * request is in flight.
     */
    EditText password, new_password, conf_password;
    Button reset;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_change_password);

        pb=findViewById(R.id.loading);

        password = (EditText) findViewById(R.id.creent_password);
        new_password = (EditText) findViewById(R.id.new_password);
        conf_password = (EditText) findViewById(R.id.conf_new_password);
        reset = (Button) findViewById(R.id.reset_passd);


        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Read once at creation. It never needs refreshing because the activity finishes after a
        // successful change.
        final String cpass = pref.getString("password", "");

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and only the first failure shows an error, so a wrong
                // current password hides any problem in the new-password fields.
                if (password.getText().toString().equals("")) {
                    password.setError("Enter Password");

                } else if (!password.getText().toString().equals(cpass)) {
                    password.setError("Wrong Password");

                } else if (new_password.getText().toString().equals("")) {
                    new_password.setError("Enter New Password");

                } else if (conf_password.getText().toString().equals("")) {
                    conf_password.setError("Confirm Password");

                } else if (!new_password.getText().toString().equals(conf_password.getText().toString())) {
                    conf_password.setError("Password is not maching");

                } else {

                    resetData(new_password.getText().toString().trim());
                }

            }
        });


    }


    /**
     * tp_password is final so that the response listener and getParams can capture it. The same
     * value is both sent to the server and saved locally.
     */
    private void resetData(final String tp_password) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postrequest = new StringRequest(Request.Method.POST, Global.payroll_change_Password,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("final_jsonx1",response);

                        // A non-JSON body or one with no status field counts as a failure, the
                        // same as a status other than OK.
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String status=jsonObject.getString("status");
                            if(status.equals("OK")){
                                setPref("password",tp_password);
                                Toast.makeText(getApplicationContext(),"Password Updated succesfully",Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(),"Unable to change password",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"Unable to change password",Toast.LENGTH_LONG).show();
                        }
                        // This runs after both reply branches, including after finish(), so the
                        // overlay is hidden whenever a reply arrives.
                        pb.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // The form parameters are built when Volley creates the request body. A missing
                // emp_id is sent as an empty string.
                Map<String, String> params = new HashMap<>();
                SharedPreferences pref = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                params.put("emp_id", pref.getString("emp_id", ""));
                params.put("password", tp_password);

                return params;
            }

        };

        // 500000 ms gives each attempt a 500-second timeout, with the default retry count and
        // backoff multiplier.
        postrequest.setRetryPolicy(new DefaultRetryPolicy(500000,   DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postrequest);
    }


    /**
     * apply writes the preference in the background, but the in-memory value changes at once, so
     * reads straight afterward see the new password.
     */
    private void setPref(String key, String pref_value) {
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, pref_value);
        editor.apply();
    }
}
