/*
 * Shows the full details of one income entry, identified by the "id" string extra in the launching
 * intent. onCreate binds the label views in init and then, only when that extra is present,
 * lodaData POSTs the id to the detail endpoint. handleresponse copies each field of the JSON reply
 * into its label, shown as an empty string when the value reads "null". Without an id extra no
 * request is made, and the labels keep whatever the layout gives them.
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

public class ActivityIncomeApprovalDetails extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout pb;
    TextView close_btn,date,outlet, ledger, party, total, grossTotal,payMethod,bank,refernce,descreption,entryBy,entryTime,cgst,sgst,cess,igst,tds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_approval_details);
        init();
        // Reading the extra in the check and again below returns the same value; a missing extra
        // skips the request.
        if (getIntent().getStringExtra("id") != null) {
            String id = getIntent().getStringExtra("id");
            lodaData(id);
        }

    }

    private void init() {
        pb =(RelativeLayout)findViewById(R.id.pb);
        close_btn = (TextView) findViewById(R.id.close_btn);
        date = (TextView) findViewById(R.id.date);
        outlet = (TextView) findViewById(R.id.outlet);
        ledger = (TextView) findViewById(R.id.ledger);
        party = (TextView) findViewById(R.id.party);
        total = (TextView) findViewById(R.id.total);
        grossTotal = (TextView) findViewById(R.id.grossTotal);
        payMethod = (TextView) findViewById(R.id.payMethod);
        bank = (TextView) findViewById(R.id.bank);
        refernce = (TextView) findViewById(R.id.refernce);
        descreption = (TextView) findViewById(R.id.descreption);
        entryBy = (TextView) findViewById(R.id.entryBy);
        entryTime = (TextView) findViewById(R.id.entryTime);
        cgst = (TextView) findViewById(R.id.cgst);
        sgst = (TextView) findViewById(R.id.sgst);
        cess = (TextView) findViewById(R.id.cess);
        igst = (TextView) findViewById(R.id.igst);
        tds = (TextView) findViewById(R.id.tds);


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

    public void lodaData(final String id) {
        pb.setVisibility(View.VISIBLE);
        // The entry id travels as a form field named "id" in the POST body, not in the URL. The
        // overlay is hidden by whichever listener runs.
        StringRequest request = new StringRequest(Request.Method.POST, Global.income_approval_view, new Response.Listener<String>() {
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
        // Same long timeout and default retry settings as the list screen, so a slow reply keeps
        // the overlay up for a long time before the error toast.
        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Expects one JSON object with every key read below. getString throws on the first missing
     * key, so labels set before that key keep their new text, the rest stay unchanged, and the
     * toast appears.
     */
    private void handleresponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);

                // A JSON null comes back from getString as the text "null", and any casing of that
                // text shows as blank instead of the word.
                date.setText(obj.getString("date").equalsIgnoreCase("null")?"":obj.getString("date"));
                outlet.setText(obj.getString("outlet").equalsIgnoreCase("null")?"":obj.getString("outlet"));
                ledger.setText(obj.getString("ledger").equalsIgnoreCase("null")?"":obj.getString("ledger"));
                party.setText(obj.getString("party").equalsIgnoreCase("null")?"":obj.getString("party"));
                total.setText(obj.getString("total").equalsIgnoreCase("null")?"":obj.getString("total"));
                grossTotal.setText(obj.getString("gross_total").equalsIgnoreCase("null")?"":obj.getString("gross_total"));
                payMethod.setText(obj.getString("pay_method").equalsIgnoreCase("null")?"":obj.getString("pay_method"));
                bank.setText(obj.getString("bank").equalsIgnoreCase("null")?"":obj.getString("bank"));
                refernce.setText(obj.getString("reference").equalsIgnoreCase("null")?"":obj.getString("reference"));
                descreption.setText(obj.getString("description").equalsIgnoreCase("null")?"":obj.getString("description"));
                entryBy.setText(obj.getString("entry_by").equalsIgnoreCase("null")?"":obj.getString("entry_by"));
                entryTime.setText(obj.getString("entry_time").equalsIgnoreCase("null")?"":obj.getString("entry_time"));
                cgst.setText(obj.getString("cgst").equalsIgnoreCase("null")?"":obj.getString("cgst"));
                sgst.setText(obj.getString("sgst").equalsIgnoreCase("null")?"":obj.getString("sgst"));
                cess.setText(obj.getString("cess").equalsIgnoreCase("null")?"":obj.getString("cess"));
                igst.setText(obj.getString("igst").equalsIgnoreCase("null")?"":obj.getString("igst"));
                tds.setText(obj.getString("tds").equalsIgnoreCase("null")?"":obj.getString("tds"));

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to load details..", Toast.LENGTH_LONG).show();
            Log.i("hnhnnnnnnnn", e.getMessage());
        }

    }
}
