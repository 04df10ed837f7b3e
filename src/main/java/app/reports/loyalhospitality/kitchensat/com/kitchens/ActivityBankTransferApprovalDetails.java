/*
 * Shows one CFMS bank transfer: the date, from and to account types and names, amount, narration,
 * reference, and who entered it and when. onCreate posts the "id" extra to transfer_approval_view
 * through lodaData, and handleresponse writes each field of the single JSON object into its
 * TextView. Without the extra no request is made and every field stays as the layout defines it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One CFMS bank transfer (the "id" extra): from and to accounts, amount, narration and who entered it.
 */
public class ActivityBankTransferApprovalDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * Progress overlay shown while the request is in flight.
     */
    RelativeLayout pb;
    /**
     * One TextView per field of the reply; close_btn is the only clickable view.
     */
    TextView close_btn,date,transferFromType,transferFrom,transferToType,transferTo,amount,narration,refernce,entryBy,entryTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_approval_details);
        init();
        // The request needs a transfer id, so a launch without "id" leaves the screen unloaded.
        if (getIntent().getStringExtra("id") != null) {
            String id = getIntent().getStringExtra("id");
            lodaData(id);
        }

    }

    private void init() {
        pb =(RelativeLayout)findViewById(R.id.pb);
        close_btn = (TextView) findViewById(R.id.close_btn);
        date = (TextView) findViewById(R.id.date);
        transferFromType = (TextView) findViewById(R.id.transferFromType);
        transferFrom = (TextView) findViewById(R.id.transferFrom);
        transferToType = (TextView) findViewById(R.id.transferToType);
        transferTo = (TextView) findViewById(R.id.transferTo);
        amount = (TextView) findViewById(R.id.amount);
        narration = (TextView) findViewById(R.id.narration);
        refernce = (TextView) findViewById(R.id.refernce);
        entryBy = (TextView) findViewById(R.id.entryBy);
        entryTime = (TextView) findViewById(R.id.entryTime);


        // close_btn routes to onClick, which finishes the activity.
        close_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.close_btn: {
                finish();
                break;
            }
        }
    }

    /**
     * Posts the id as the only form parameter and passes the reply to handleresponse. pb is hidden
     * once a reply or error arrives.
     */
    public void lodaData(final String id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.transfer_approval_view, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                handleresponse(response);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                return params;
            }
        };
        // Volley timeouts are in milliseconds, so 500000 allows 500 seconds per attempt.
        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Fills the fields from a single JSON object. A JSON null comes back from getString as the
     * text "null", which is shown as an empty string instead.
     */
    private void handleresponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);

                // Each field is read twice: once to test for "null" and once to display it.
                date.setText(obj.getString("date").equalsIgnoreCase("null")?"":obj.getString("date"));
                transferFromType.setText(obj.getString("transfer_from_type").equalsIgnoreCase("null")?"":obj.getString("transfer_from_type"));
                transferFrom.setText(obj.getString("transfer_from").equalsIgnoreCase("null")?"":obj.getString("transfer_from"));
                transferToType.setText(obj.getString("transfer_to_type").equalsIgnoreCase("null")?"":obj.getString("transfer_to_type"));
                transferTo.setText(obj.getString("transfer_to").equalsIgnoreCase("null")?"":obj.getString("transfer_to"));
                amount.setText(obj.getString("amount").equalsIgnoreCase("null")?"":obj.getString("amount"));
                narration.setText(obj.getString("narration").equalsIgnoreCase("null")?"":obj.getString("narration"));
                refernce.setText(obj.getString("reference").equalsIgnoreCase("null")?"":obj.getString("reference"));
                entryBy.setText(obj.getString("entry_by").equalsIgnoreCase("null")?"":obj.getString("entry_by"));
                entryTime.setText(obj.getString("entry_time").equalsIgnoreCase("null")?"":obj.getString("entry_time"));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", e.getMessage());
            // The toast replaces the normal display; fields set before the failing key stay
            // filled.
            Toast.makeText(getApplicationContext(), "Unable to load transfer details..", Toast.LENGTH_LONG).show();
        }

    }
}
