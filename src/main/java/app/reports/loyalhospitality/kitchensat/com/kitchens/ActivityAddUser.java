/*
 * Creates a user account under the signed-in user. onCreate turns the JSON object stored as
 * app_permissions into one ReportPermission row per key and hands that list to PermissionAdapter
 * in the RecyclerView. The add button checks name, user name and password, then
 * sendtoServeruserdata posts the profile fields, the keys of rows whose value is "1" as a JSON
 * array string, and the signed-in user's id to Global.base_url + "saveUserData". A reply that
 * parses as a JSON array counts as success and closes the screen.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PermissionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ReportPermission;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a sub-user under the signed-in user: profile fields and, as PermissionAdapter checkboxes,
 * the signed-in user's own app permissions to pass on. Saved through saveUserData like
 * ActivityAssignPermission's user form.
 */
public class ActivityAddUser extends AppCompatActivity {
    EditText name, user_name, password, mobile, email, address;
    Button add_user, back;
    RelativeLayout pb;
    RecyclerView recyclerView;
    /**
     * getParams reads the rows of this same list object that was given to PermissionAdapter, so
     * their state at send time decides which keys are sent.
     */
    List<ReportPermission> permissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        name = (EditText) findViewById(R.id.name);
        user_name = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);
        mobile = (EditText) findViewById(R.id.mobile);
        email = (EditText) findViewById(R.id.email);
        address = (EditText) findViewById(R.id.address);
        add_user = (Button) findViewById(R.id.add_user);
        back = (Button) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.loading);
        recyclerView = (RecyclerView) findViewById(R.id.rec1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        try {
            // If app_permissions was never saved, "" is not valid JSON, so the catch runs and the
            // list stays empty: no rows show and an empty array is sent.
            JSONObject own = new JSONObject(getSharedPreferences("userinfo", MODE_PRIVATE).getString("app_permissions", ""));
            for (Iterator<String> keys = own.keys(); keys.hasNext(); ) {
                // The stored key is dropped and only its value is passed on, with "0" in the first
                // and third places.
                permissions.add(new ReportPermission("0", own.getString(keys.next()), "0"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerView.setAdapter(new PermissionAdapter(permissions, this));

        add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks use untrimmed text, so a field of only spaces passes; mobile, email
                // and address are not checked and may be sent empty.
                if (name.getText().toString().equals(""))
                    name.setError("Enter name");
                else if (user_name.getText().toString().equals(""))
                    user_name.setError("Enter Username");
                else if (password.getText().toString().equals(""))
                    password.setError("Enter Password");
                else
                    sendtoServeruserdata();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void sendtoServeruserdata() {
        pb.setVisibility(View.VISIBLE);
        // Method 1 is Volley's Request.Method.POST.
        StringRequest strReq = new StringRequest(1, Global.base_url + "saveUserData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("add_user", response);
                pb.setVisibility(View.GONE);
                try {
                    // The parsed array is discarded: success depends only on whether the body
                    // parses as a JSON array. Any other body, a JSON object included, lands in the
                    // catch and shows the user-name-exists toast.
                    new JSONArray(response);
                    Toast.makeText(getApplicationContext(), "User added succesfully", Toast.LENGTH_LONG).show();
                    finish();
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "User name alredy exists", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityAddUser.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                SharedPreferences sp1 = getSharedPreferences("userinfo", MODE_PRIVATE);
                // Built at send time from the rows whose getValue() is "1"; with no such row the
                // string sent is "[]".
                JSONArray checked = new JSONArray();
                for (ReportPermission permission : permissions) {
                    if (permission.getValue().equals("1")) {
                        checked.put(permission.getPermission_key());
                    }
                }
                map.put("manager_name", name.getText().toString());
                map.put("username", user_name.getText().toString());
                map.put("password", password.getText().toString());
                map.put("mobile", mobile.getText().toString());
                map.put("email", email.getText().toString());
                map.put("address", address.getText().toString());
                map.put("permissions", checked.toString());
                map.put("userId", "");
                // main_userId carries the signed-in user's stored user_id, or "" if none.
                map.put("main_userId", sp1.getString("user_id", ""));
                return map;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }
}
