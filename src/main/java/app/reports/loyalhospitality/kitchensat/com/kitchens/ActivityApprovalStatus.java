/*
 * Shows pending-approval counts for a user and opens a detail screen for each approval kind.
 * onCreate binds views in init; then, if a "user_name" extra exists, loadData fetches the counts
 * and handleResponse writes them into five TextViews. Each button forwards the same user_name plus
 * a "type" code and its own label as "type_name" to the screen that lists that kind.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityApprovalStatus extends AppCompatActivity implements View.OnClickListener {
 /**
  * Five approval buttons plus back, each registered in init with this activity as listener, so
  * onClick switches over all their ids.
  */
 Button cfms_bank_transfer,cfms_income,cfms_expense,advance_payment_approval,po_wo_approval,back;
 RelativeLayout loading;
    TextView powo_lagtime,advance_lag,cfms_expense_count,cfms_income_count,cfms_bank_transfer_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_status);
        init();

        // Without a user_name the counts are not requested, and the TextViews keep their layout
        // text.
        if (getIntent().getStringExtra("user_name") != null) {
            loadData(getIntent().getStringExtra("user_name"));
        }

    }

    private void init() {
        back = (Button) findViewById(R.id.back);
        cfms_bank_transfer = (Button) findViewById(R.id.cfms_bank_transfer);
        cfms_income = (Button) findViewById(R.id.cfms_income);
        cfms_expense = (Button) findViewById(R.id.cfms_expense);
        advance_payment_approval = (Button) findViewById(R.id.advance_payment_approval);
        po_wo_approval = (Button) findViewById(R.id.po_wo_approval);

        back.setOnClickListener(this);
        cfms_bank_transfer.setOnClickListener(this);
        cfms_income.setOnClickListener(this);
        cfms_expense.setOnClickListener(this);
        advance_payment_approval.setOnClickListener(this);
        po_wo_approval.setOnClickListener(this);

        loading = (RelativeLayout) findViewById(R.id.loading);
        powo_lagtime =(TextView)findViewById(R.id.powo_lagtime);
        advance_lag =(TextView)findViewById(R.id.advance_lag);
        cfms_expense_count =(TextView)findViewById(R.id.cfms_expense_count);
        cfms_income_count =(TextView)findViewById(R.id.cfms_income_count);
        cfms_bank_transfer_count =(TextView)findViewById(R.id.cfms_bank_transfer_count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
// type_name is the button's visible label, which ActivityApprovalStatusBankTransfer, for one, sets
// as its header text. user_name is re-read from this activity's own intent on each click.
case R.id.advance_payment_approval:
    Intent intent = new Intent(ActivityApprovalStatus.this, ActivityApprovalStatusDetailAdvance.class);
    intent.putExtra("type", "advance");
    intent.putExtra("user_name", getIntent().getStringExtra("user_name"));
    intent.putExtra("type_name",advance_payment_approval.getText().toString() );
    startActivity(intent);
    break;
case R.id.cfms_bank_transfer:
    Intent intent1 = new Intent(ActivityApprovalStatus.this, ActivityApprovalStatusBankTransfer.class);
    intent1.putExtra("type", "bank_transfer");
    intent1.putExtra("user_name", getIntent().getStringExtra("user_name"));
    intent1.putExtra("type_name",cfms_bank_transfer.getText().toString() );
    startActivity(intent1);
    break;
// Expense and income open the same ActivityApprovalStatusDetailExpense screen; only the "type"
// extra, "expense" or "income", tells them apart.
case R.id.cfms_expense:
    Intent intent2 = new Intent(ActivityApprovalStatus.this, ActivityApprovalStatusDetailExpense.class);
    intent2.putExtra("type", "expense");
    intent2.putExtra("user_name", getIntent().getStringExtra("user_name"));
    intent2.putExtra("type_name",cfms_expense.getText().toString() );
    startActivity(intent2);
    break;
case R.id.cfms_income:
    Intent intent3 = new Intent(ActivityApprovalStatus.this, ActivityApprovalStatusDetailExpense.class);
    intent3.putExtra("type", "income");
    intent3.putExtra("user_name", getIntent().getStringExtra("user_name"));
    intent3.putExtra("type_name",cfms_income.getText().toString() );
    startActivity(intent3);
    break;
case R.id.po_wo_approval:
    Intent intent4 = new Intent(ActivityApprovalStatus.this, ActivityApprovalStatusDetail.class);
    intent4.putExtra("type", "po_wo");
    intent4.putExtra("user_name", getIntent().getStringExtra("user_name"));
    intent4.putExtra("type_name",po_wo_approval.getText().toString() );
    startActivity(intent4);
    break;
        }
    }
    /**
     * Posts to Global.loaad_counts with the user name appended directly to the URL. getParams
     * returns an empty map, so no form fields are sent.
     */
    private void loadData(final String user) {
        loading.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.loaad_counts+user,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_r4rfg5rfesponse", response.toString());
                        handleResponse(response);
                        // The overlay is hidden after handleResponse on success and in the error
                        // callback, so a parse failure still clears it.
                        loading.setVisibility(View.GONE);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                loading.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.i("uhyhyh", params.toString());

                return params;
            }
        };


        // 500000 ms, that is 500 seconds, is the initial per-attempt timeout; the default retry
        // count and backoff multiplier apply.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Every count key must exist: a missing key throws JSONException, leaves the later counts
     * unchanged and shows the "Unable to load counts" toast. A JSON null comes back from getString
     * as the text "null" and is shown as "0". For example, {"po_wo":null,...} puts 0 in
     * powo_lagtime.
     */
    private void handleResponse(String response) {

        try{
            JSONObject jsonObject = new JSONObject(response);

            powo_lagtime.setText(jsonObject.getString("po_wo").equals("null") ? "0" :jsonObject.getString("po_wo"));
            advance_lag.setText(jsonObject.getString("advance").equals("null") ? "0" :jsonObject.getString("advance"));
            cfms_expense_count.setText(jsonObject.getString("expense").equals("null") ? "0" :jsonObject.getString("expense"));
            cfms_income_count.setText(jsonObject.getString("income").equals("null") ? "0" :jsonObject.getString("income"));
            // Same null-to-"0" rule as the lines above, written with the test inverted.
            cfms_bank_transfer_count.setText(!jsonObject.getString("bank_transfer").equals("null") ? jsonObject.getString("bank_transfer") :"0");


        }  catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to load counts..", Toast.LENGTH_LONG).show();
        }

    }
}
