/*
 * Shows a hub screen with three buttons that open the expense, income and bank-transfer approval
 * screens, and labels each button with a pending count fetched from the server. onCreate binds the
 * views and click handlers in init before lodaData starts the request, because the response
 * handler writes into those buttons. lodaData reads the stored approval level, queues one POST
 * through the shared Volley queue, and passes the body to handleresponse, which parses a JSON
 * object and rewrites all three button labels. The progress overlay is shown while the request
 * runs and hidden on both success and failure.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewCFMS extends AppCompatActivity implements View.OnClickListener{
    RelativeLayout pb;
    TextView back;
    Button btn_expense,btn_income,btn_bakTransfer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cfms);
        // init must run first, since lodaData's callbacks use pb and the three buttons, which are
        // only assigned there.
        init();
        lodaData();
    }

    private void init() {
        pb=(RelativeLayout) findViewById(R.id.pb);
        back=(TextView) findViewById(R.id.back);
        btn_expense =(Button) findViewById(R.id.btn_expense);
        btn_income =(Button) findViewById(R.id.btn_income);
        btn_bakTransfer =(Button) findViewById(R.id.btn_bakTransfer);
        back.setOnClickListener(this);
        btn_expense.setOnClickListener(this);
        btn_income.setOnClickListener(this);
        btn_bakTransfer.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id: back closes this screen and each button opens its
        // approval activity on top of it. Counts are loaded only in onCreate, so returning from an
        // approval screen shows the labels as they were.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_expense:
                Intent intent=new Intent(ActivityNewCFMS.this,ActivityExpenseApproval.class);
                startActivity(intent);
                break;

            case R.id.btn_income:
                Intent intent2=new Intent(ActivityNewCFMS.this,ActivityIncomeApproval.class);
                startActivity(intent2);
                break;
            case R.id.btn_bakTransfer:
                Intent intent3=new Intent(ActivityNewCFMS.this,ActivityBankTransferApproval.class);
                startActivity(intent3);
                break;
        }

    }

    public void lodaData(){
        pb.setVisibility(View.VISIBLE);
        // Approval level stored under pmApLvl in the userinfo preferences; when it is absent the
        // empty default leaves the URL as the bare Global.cfms_count.
        String pmApLvl= getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("pmApLvl", "");
        // The level is appended to the URL as stored, without encoding, so its exact text becomes
        // part of the request address.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.cfms_count + pmApLvl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", Global.paymentApproval+pmApLvl);
                        Log.i("bchbshb", response);
                        handleresponse(response);
                        pb.setVisibility(View.GONE);


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            // Adds no form fields: returning the base implementation means the POST body carries
            // nothing and every input travels in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                return super.getParams();
            }
        };
        // Volley retry policy with a 500000 ms initial timeout and one retry, the 1.0 backoff
        // multiplier enlarging the timeout for that retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, // max retries
                1.0f)); // multiplier
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * Expects an object with expense, income and bank_transfer keys. All three are read before any
     * label changes, so if one key is missing getString throws, the catch prints the trace, and
     * every button keeps its previous text.
     */
    private void handleresponse(String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);

            String expense=jsonObject.getString("expense");
            // A JSON null comes back from getString as the text null, as does the literal string,
            // so either is shown as 0.
            if (expense.equalsIgnoreCase("null")){
                expense="0";
            }

            String income=jsonObject.getString("income");
            if (income.equalsIgnoreCase("null")){
                income="0";
            }

            String bank_transfer =jsonObject.getString("bank_transfer");
            if (bank_transfer.equalsIgnoreCase("null")){
                bank_transfer ="0";
            }


            // Wraps the count in a red font tag that Html.fromHtml turns into a styled span; for
            // example expense 4 renders as Expense Approval(4) with the 4 in red.
            String count1="<font color='red'>" + expense + "</font>";

            String txt="Expense Approval" + "(" + count1 + ")";
            btn_expense.setText(Html.fromHtml(txt));

            String count2="<font color='red'>" + income + "</font>";

            String txt2="Income Approval" + "(" + count2 + ")";
            btn_income.setText(Html.fromHtml(txt2));

            String count3="<font color='red'>" + bank_transfer + "</font>";

            String txt3="Bank Transfer Approval" + "(" + count3 + ")";
            btn_bakTransfer.setText(Html.fromHtml(txt3));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
