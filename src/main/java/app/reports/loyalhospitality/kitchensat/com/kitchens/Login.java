/*
 * Runs one sign-in flow. onCreate either forwards a stored user or wires the button; the click
 * checks the two fields and calls signIn. signIn posts the credentials and, when the status is
 * success, writes each USER_KEYS value into userinfo and then calls openHome. user_id is the only
 * stored value onCreate checks, so it alone decides whether the form appears.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
 * Signs the user in and keeps who they are, and what they may see, in the "userinfo" prefs that
 * every screen reads; then opens the home screen. A user still signed in goes straight there.
 */
public class Login extends AppCompatActivity {
    /**
     * These keys are copied one-for-one from the login response into the prefs, so adding a key
     * here is enough to store a new field; optString stores an empty string for any key the server
     * leaves out.
     */
    static final String[] USER_KEYS = {"user_name", "user_id", "kitchens", "outlets", "employee_map_id", "emp_id",
            "company", "usertype", "user_status", "apprLevel", "pmApLvl", "app_permissions", "app_menu_desc",
            "display_description_status"};
    EditText user_name, password;
    Button login;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check returns before setContentView, so on this path the views and fields are never
        // set up. An empty user_id, as stored when the response lacks one, shows the form again on
        // the next launch.
        if (!getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_id", "").equals("")) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        pb = (RelativeLayout) findViewById(R.id.loading);
        user_name = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed both for this check and for sending, while the password
                // is checked and sent exactly as typed, so a password made only of spaces passes.
                if (user_name.getText().toString().trim().equals("")) {
                    user_name.setError("Enter User Name");
                } else if (password.getText().toString().equals("")) {
                    password.setError("Enter Password");
                } else {
                    signIn(user_name.getText().toString().trim(), password.getText().toString());
                }
            }
        });
    }

    private void signIn(final String name, final String pass) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postrequest = new StringRequest(Request.Method.POST, Global.login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response", response);
                        pb.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than success counts as a refusal; a missing status
                            // key makes getString throw, which reaches the catch below.
                            if (jsonObject.getString("status").equals("success")) {
                                SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
                                for (String key : USER_KEYS) {
                                    editor.putString(key, jsonObject.optString(key));
                                }
                                editor.putString("password", pass);
                                // apply writes to disk in the background, but the in-memory prefs
                                // change at once, so the home screen opened next already sees the
                                // new values.
                                editor.apply();
                                openHome();
                            } else {
                                // The server's msg is shown when present, and a fixed text
                                // otherwise.
                                Toast.makeText(getApplicationContext(), jsonObject.optString("msg", "Invalid user name or password"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is reported as a bad login, not as a
                            // connection fault.
                            Toast.makeText(getApplicationContext(), "Invalid user name or password", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_name", name);
                params.put("password", pass);
                return params;
            }
        };
        // 500000 ms is a 500-second timeout per attempt.
        postrequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postrequest);
    }

    private void openHome() {
        // finish removes the login screen, so going back from the home screen does not return
        // here.
        startActivity(new Intent(Login.this, MainActivity.class));
        finish();
    }
}
