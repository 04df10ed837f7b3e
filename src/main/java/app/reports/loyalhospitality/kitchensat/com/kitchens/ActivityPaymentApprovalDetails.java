package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWODetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

public class ActivityPaymentApprovalDetails extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout pb; // Loading indicator layout
    TextView back; // Back button/text view
    TextView txtPO, totalPiad, balance, amtPaid, total, total_tax, grossTatol; // Title and summary text views

    RecyclerView recyclerview; // RecyclerView to display the order line items
    ArrayList<POWODetail> input2; // Data structure to hold purchase/work order details
    private RecyclerView.LayoutManager layoutManager; // Layout manager for the RecyclerView
    private PaymentApprovalDetailsAdapter mAdapter; // Adapter for the RecyclerView
    String poNO; // Selected Purchase Order Number
    String vendor; // Selected Vendor name for the PO

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_approval_details);

        // Initialize UI components and listeners
        init();

        // Retrieve the selected PO Number and Vendor from the previous screen's intent
        if (getIntent().getStringExtra("poNo") != null) {
            poNO = getIntent().getStringExtra("poNo");
            vendor = getIntent().getStringExtra("Vendor");
            // Display the PO number and vendor name in the title
            txtPO.setText("(" + poNO + ")-" + vendor);
        }

        // Fetch the payment details for the selected PO from the server
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>(); // Initialize the data list
        pb = findViewById(R.id.pb);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        // Set up the RecyclerView
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);

        // Find and initialize TextViews for financial details
        txtPO = findViewById(R.id.txtPO);
        amtPaid = findViewById(R.id.amtPaid);
        balance = findViewById(R.id.balance);
        totalPiad = findViewById(R.id.totalPiad);
        total = findViewById(R.id.total);
        total_tax = findViewById(R.id.total_tax);
        grossTatol = findViewById(R.id.grossTatol);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Close the current activity
                finish();
                break;
        }
    }

    /**
     * Fetches the payment details for a given PO/PONO from the server.
     */
    public void lodaData() {
        pb.setVisibility(View.VISIBLE); // Show progress bar

        StringRequest postreq = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/project_manager/Application/Api_app.php/advance_payment_po_wo_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On successful response, handle the JSON data
                        handleresponse(response);
                        Log.i("bchdbhcbj", response);
                        pb.setVisibility(View.GONE); // Hide progress bar
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Show an error message if the connection fails
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE); // Hide progress bar
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Send the PONO as a parameter in the POST request
                Map<String, String> params = new HashMap<>();
                params.put("pono", poNO);
                return params;
            }
        };

        // Set a retry policy for the request
        postreq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(postreq);
    }

    /**
     * Parses the JSON response from the server and populates the UI with payment details.
     * @param response The JSON string from the server.
     */
    private void handleresponse(String response) {
        try {
            JSONObject mainObject = new JSONObject(response);
            // Get the array of sub-items for the PO
            JSONArray jr = mainObject.getJSONArray("po_details");
            input2.clear(); // Clear the previous data from the list

            double total_gross = 0, tot = 0, tax = 0;

            // Loop through the items to sum up totals and add them to the list
            for (int i = 0; i < jr.length(); i++) {
                JSONObject json = jr.getJSONObject(i);
                // Calculate running totals for the summary section
                tot = tot + Double.parseDouble(json.getString("total"));
                tax = tax + Double.parseDouble(json.getString("tax_amount"));
                total_gross = total_gross + Double.parseDouble(json.getString("gross"));
                input2.add(new POWODetail("",
                        json.getString("item_name"),
                        json.getString("price"),
                        json.getString("qty"),
                        json.getString("total"),
                        json.getString("tax_amount"),
                        json.getString("gross")));
            }
            // Set the summary text views from the main JSON object
            balance.setText(mainObject.getString("balance_payable"));
            totalPiad.setText(mainObject.getString("total_paid"));
            mAdapter = new PaymentApprovalDetailsAdapter(input2, ActivityPaymentApprovalDetails.this);
            recyclerview.setAdapter(mAdapter);
            // Update the total text views with the calculated sums
            total.setText(String.valueOf(Math.round(tot)));
            total_tax.setText(String.valueOf(Math.round(tax)));
            grossTatol.setText(String.valueOf(Math.round(total_gross)));

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", String.valueOf(e.getMessage()));
            Toast.makeText(getApplicationContext(), "Unable to load payment details..", Toast.LENGTH_LONG).show();
        }
    }
}
