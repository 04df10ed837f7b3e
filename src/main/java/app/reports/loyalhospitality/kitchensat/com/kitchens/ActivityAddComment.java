/*
 * Posts one comment for the assignment id passed as the "com_id" intent extra. Submit rejects a
 * blank comment; addComment then sends the id, the text and the signed-in user's stored user_name
 * and user_id, showing the pb overlay until either listener runs. A status of success toasts and
 * closes the screen, and any other status shows the server's msg while the typed text stays for
 * another try.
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
 * Adds a comment to an onboarding merchant's log (the "com_id" extra is its assign id) as the
 * signed-in user.
 */
public class ActivityAddComment extends AppCompatActivity {
    EditText comment;
    /**
     * back closes the screen with finish() without sending anything.
     */
    Button submit, back;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        comment = findViewById(R.id.comment);
        submit = findViewById(R.id.submit);
        back = findViewById(R.id.back);
        pb = findViewById(R.id.progress_main);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getText().toString().trim().equals("")) {
                    comment.setError("Enter comment");
                } else {
                    // The blank check trims, but the text is passed untrimmed, so leading and
                    // trailing spaces reach the server; com_id is read from the intent on each
                    // tap.
                    addComment(getIntent().getStringExtra("com_id"), comment.getText().toString());
                }
            }
        });
    }

    /**
     * Both arguments are final because getParams, which runs later when Volley builds the body,
     * captures them.
     */
    private void addComment(final String com_id, final String text) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/merchant_onboard/Api/get_insert_comment",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response);
                        pb.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A body without status throws here, and the catch shows the generic
                            // failure toast while the screen stays open.
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                Toast.makeText(ActivityAddComment.this, "Comment Added Succesfully", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                // msg is read only on this path; if it is missing the catch below
                                // reports the failure instead.
                                Toast.makeText(ActivityAddComment.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityAddComment.this, "Unable to add comment", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(ActivityAddComment.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("assign_id", com_id);
                params.put("comment", text);
                // The email parameter is filled from the user_name preference; both values fall
                // back to "" when not saved.
                params.put("email", preferences.getString("user_name", ""));
                params.put("user_id", preferences.getString("user_id", ""));
                return params;
            }
        };
        // Raises Volley's initial timeout from its 2500 ms default to 500000 ms (500 s) per
        // attempt, keeping the default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }
}
