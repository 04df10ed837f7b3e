/*
 * Adds a named work under a work category. Tapping the category field posts to
 * Global.project_work_Categories, turns each returned cat_id/cat_name pair into an ItemData and
 * opens CustomSearchSpinner with that list. The picked id comes back through onActivityResult and
 * is kept as the field's tag, and the picked name as its text. Submit checks the tag and the
 * trimmed work name, then posts both with the stored user name to
 * Global.project_save_works_by_category and toasts the server's Message. The pb overlay is shown
 * while either request runs and hidden again in each listener.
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a work (sub category) under a work category picked from Global.project_work_Categories,
 * through Global.project_save_works_by_category; the server's "Message" is shown.
 */
public class ActivityAddCWorkByategory extends AppCompatActivity {
    /**
     * category is never typed into: its tag holds the picked category id, which is what gets sent,
     * and its text only shows the picked name.
     */
    EditText category, work_name;
    Button submit;
    TextView back;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_by_category);
        category = (EditText) findViewById(R.id.category_sel);
        work_name = (EditText) findViewById(R.id.work_name);
        submit = (Button) findViewById(R.id.button_create);
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        // Starting the tag at "" keeps getTag() non-null, so the toString() in the submit check
        // cannot throw before any category has been picked.
        category.setTag("");

        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the list again; nothing is kept between taps.
                populateCategory();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is checked first and then the trimmed work name, so a name of only
                // spaces is rejected; a request is sent only when both pass.
                if (category.getTag().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select category", Toast.LENGTH_SHORT).show();
                } else if (work_name.getText().toString().trim().equals("")) {
                    work_name.setError("Enter work");
                } else {
                    submit();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void populateCategory() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.project_work_Categories, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If the JSON breaks part way, the catch only logs and the picker still opens with
                // the rows parsed so far, which may be none.
                ArrayList<Object> final_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int ik = 0; ik < jsonArray.length(); ik++) {
                        JSONObject obj = jsonArray.getJSONObject(ik);
                        final_list.add(new ItemData(obj.getString("cat_id"), obj.getString("cat_name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityAddCWorkByategory.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", final_list);
                // Both req_code and the request code given to startActivityForResult are 5, the
                // value onActivityResult tests for.
                intent.putExtra("req_code", 5);
                intent.putExtra("desc_text", "Category");
                startActivityForResult(intent, 5);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        });
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is compared, not requestCode; on 5, result_id becomes the tag that
        // submit sends and result_value the text shown.
        if (resultCode == 5) {
            category.setTag(data.getStringExtra("result_id"));
            category.setText(data.getStringExtra("result_value"));
        }
    }

    private void submit() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.project_save_works_by_category, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("add_work", response);
                pb.setVisibility(View.GONE);
                try {
                    Toast.makeText(getApplicationContext(), new JSONObject(response).getString("Message"), Toast.LENGTH_SHORT).show();
                    // Runs only when the body parses and holds Message; the category stays
                    // selected, so another work can go under it at once. A body without Message
                    // leaves the fields unchanged and shows no toast.
                    work_name.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
                // Volley calls getParams when it builds the body, so the fields are read at send
                // time; username is user_name from the userinfo preferences, or "" if it was never
                // saved.
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                params.put("work_category_id", category.getTag().toString());
                params.put("work_name", work_name.getText().toString().trim());
                params.put("username", sp.getString("user_name", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }
}
