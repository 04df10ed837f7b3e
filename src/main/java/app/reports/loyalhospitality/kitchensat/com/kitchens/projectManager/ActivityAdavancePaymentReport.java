/*
 * Loads every vendor's advance payments once, then filters them on the device. onCreate binds the
 * views and sets the back and search listeners, then calls lodaData. lodaData posts form
 * parameters through the shared Volley queue. Its success callback hands the JSON to
 * handleresponse, which refills input2 and installs a new adapter. The search watcher reads input2
 * on each edit and builds a separate filtered list from it, so input2 stays the full result set
 * that every search starts from.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AdvancePaymentReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AdvancePayment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advance payments made to vendors from 2018-01-01 to today: PO/WO number, paid date, vendor,
 * bank, amount and narration, searchable by vendor.
 */
public class ActivityAdavancePaymentReport extends AppCompatActivity {
    TextView back;
    EditText search;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the full server result. Filtering never removes rows from it, so clearing the search
     * box shows all rows again.
     */
    List<AdvancePayment> input2;
    AdvancePaymentReportAdapter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adavance_payment_report);
        input2 = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        back = (TextView) findViewById(R.id.back);
        search = (EditText) findViewById(R.id.search);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<AdvancePayment> filtered = new ArrayList<>();
                for (AdvancePayment item : input2) {
                    // Matching is case-insensitive and by substring: "acme" matches "ACME
                    // Traders". An empty query matches every row, because contains("") is true.
                    if (item.getVendor().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filtered.add(item);
                    }
                }
                // A fresh adapter is built on each edit instead of the current one being changed,
                // so input2 keeps the unfiltered rows.
                mAdaptor = new AdvancePaymentReportAdapter(filtered, ActivityAdavancePaymentReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
        // Called last, after every view is bound, because both response listeners use pb, and the
        // success path also uses rcl.
        lodaData();
    }

    public void lodaData() {
        // The spinner stays up until one of the two listeners hides it. Every finished request
        // reaches exactly one of them.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.advance_Report,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", response);
                        // The rows are parsed and shown before the spinner is hidden. A parse
                        // failure is handled inside handleresponse, so the spinner is still
                        // hidden.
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // to_date is the current day, in the device's default time zone, written as
                // year-month-day with zero-padded two-digit month and day.
                params.put("to_date", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                // The start date is fixed and vendor is "ALL", so every request asks for the same
                // range, up to today.
                params.put("from_date", "2018-01-01");
                params.put("vendor", "ALL");
                return params;
            }
        };
        // 500000 is Volley's initial timeout in milliseconds, about 8.3 minutes. The retry count
        // and the backoff multiplier are Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes through the app-wide queue, so the VolleySingleton.rewrite server
        // redirect applies to it as well.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void handleresponse(String response) {
        // Cleared first so that a reload replaces the rows instead of appending to them.
        input2.clear();
        try {
            // The response must be a JSON object with a "details" array. A missing key in any row
            // throws JSONException, which ends the loop and skips installing the adapter.
            JSONArray details = new JSONObject(response).getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                JSONObject json_data = details.getJSONObject(i);
                // AdvancePayment is built by position. Blank strings, and "0" in the twelfth
                // place, fill the fields this response does not carry.
                input2.add(new AdvancePayment(json_data.getString("id"),
                        "", json_data.getString("paid_date"), json_data.getString("pono"),
                        json_data.getString("vendor"), json_data.getString("amount"),
                        json_data.getString("bank"), json_data.getString("requested_by"),
                        json_data.getString("narration"), json_data.getString("expense_type"),
                        json_data.getString("ledger"), "0", json_data.getString("color"), "", "",
                        "", ""));
            }
            // The adapter is handed input2 itself, the same list the search watcher filters from.
            mAdaptor = new AdvancePaymentReportAdapter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read report data..", Toast.LENGTH_LONG).show();
        }
    }
}
