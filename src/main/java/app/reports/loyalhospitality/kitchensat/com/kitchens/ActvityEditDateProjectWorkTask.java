/*
 * Edits a work task's day count: the launching intent supplies id, endDate and totaldays, and the
 * field is prefilled with endDate. On update, the entered number minus totaldays is posted as
 * extra_days. Any successful response, whatever its body, opens ActivityProjectWorkTask1 and
 * closes this screen. A network error hides the progress overlay and shows a toast.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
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

public class ActvityEditDateProjectWorkTask extends AppCompatActivity {

    EditText end_date;
    Button button_update;
    RelativeLayout pb;
    TextView close_btn;
    /**
     * These default to ""; with no intent extras totaldays stays "", which fails parsing on
     * update, so no request is sent.
     */
    String endDate= "", id="", totaldays = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editdate_projectworktask);
        init();
        // The three extras are read only when id is present, so endDate or totaldays can still be
        // null here.
        if(getIntent().getStringExtra("id") != null){
            id = getIntent().getStringExtra("id");
            endDate = getIntent().getStringExtra("endDate");
            totaldays = getIntent().getStringExtra("totaldays");
            end_date.setText(endDate);
        }

    }

    private void init(){
        pb = findViewById(R.id.progress_main);
        close_btn = findViewById(R.id.close_btn);
        end_date = findViewById(R.id.end_date);
        button_update = findViewById(R.id.button_update);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!end_date.getText().toString().equalsIgnoreCase("")){
                    int diff;
                    try {
                        // Example: entering 15 with totaldays 10 sends "5", and entering 8 sends
                        // "-3", so negative values are posted too; a non-numeric entry, or a
                        // totaldays that is "" or null, throws NumberFormatException and shows the
                        // toast instead.
                        diff = Integer.parseInt(end_date.getText().toString()) - Integer.parseInt(totaldays);
                    } catch (NumberFormatException e) {
                        Toast.makeText(ActvityEditDateProjectWorkTask.this, "Please enter number of days", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.i("jnj",String.valueOf(diff));
                    updateDate(id,String.valueOf(diff));
                }
                else {
                    Toast.makeText(ActvityEditDateProjectWorkTask.this, "Please enter number of days", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void updateDate(final String id, final String days){
        // The overlay is hidden again only on error; on success the screen finishes instead.
        pb.setVisibility(View.VISIBLE);
        final String url= "https://203.0.113.16/project_manager/Application/Api_work_tracking.php/update_work_days";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2",response.toString());
                        // The response body is not inspected; any reply counts as success and
                        // returns to the task list screen.
                        Intent intent = new Intent(ActvityEditDateProjectWorkTask.this,ActivityProjectWorkTask1.class);
                        startActivity(intent);
                        finish();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields: the task id and the day difference worked out in the click
                // handler.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id",id);
                params.put("extra_days",days);
                Log.i("final_response2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strRequest);
    }
}
