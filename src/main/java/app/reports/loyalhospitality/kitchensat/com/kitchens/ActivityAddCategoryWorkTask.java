/*
 * Saves a new work category by name. Submit rejects a name that is empty after trimming with a
 * field error; otherwise it posts the trimmed name and the stored user name to
 * Global.project_save_work_categories while the pb overlay shows. The server's Message is toasted
 * and the field cleared for the next entry, and a network error toasts a fixed text instead.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a work category (Global.project_save_work_categories) for the work tasks of
 * CreateProjectWorkTaskFragment; the server's "Message" is shown.
 */
public class ActivityAddCategoryWorkTask extends AppCompatActivity {
    EditText category_name;
    Button submit;
    TextView back;
    /**
     * pb here is a RelativeLayout overlay, not a ProgressBar; only its visibility is toggled.
     */
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category_work_task);
        category_name = (EditText) findViewById(R.id.category_name);
        submit = (Button) findViewById(R.id.button_create);
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.progress_main);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category_name.getText().toString().trim().equals("")) {
                    // The error shows on the field itself and no request is sent.
                    category_name.setError("Enter category");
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

    private void submit() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.project_save_work_categories, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("add_work_category", response);
                // Hidden before parsing, so the overlay also goes away when the body cannot be
                // read.
                pb.setVisibility(View.GONE);
                try {
                    Toast.makeText(getApplicationContext(), new JSONObject(response).getString("Message"), Toast.LENGTH_SHORT).show();
                    // Reached only after Message was read; a body that is not a JSON object or has
                    // no Message leaves the text in place, shows no toast and only logs.
                    category_name.setText("");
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
                Map<String, String> params = new HashMap<>();
                // username comes from the userinfo preferences, "" if absent, and is read when
                // Volley builds the body.
                SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                params.put("cat_name", category_name.getText().toString().trim());
                params.put("username", sp.getString("user_name", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }
}
