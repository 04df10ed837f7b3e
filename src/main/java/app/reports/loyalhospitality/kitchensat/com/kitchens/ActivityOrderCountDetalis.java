package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OrderCountDetailsAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderCount;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.OrderCountSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOrderCountDetalis extends AppCompatActivity {

    /**
     * Activity to display a detailed list of brand names and their order counts for a specific outlet and date.
     * It fetches data from a server, allows sorting and searching/filtering the list.
     */

    // UI Components
    TextView totalCount; // Displays the total calculated order count for the list
    RecyclerView rcl; // RecyclerView to display the list of order details
    RecyclerView.LayoutManager layoutManager;
    List<OrderCount> input2; // The original list of order counts fetched from the server
    RelativeLayout pb; // Progress bar to indicate data loading
    OrderCountDetailsAdapter mAdaptor; // Adapter for the RecyclerView
    TextView brand, count, outlet; // Header TextViews for sorting
    TextView close_btn; // Button to close the activity
    EditText search_name; // EditText for searching/filtering brand names

    // Variable to track the current sort direction ("up" for ascending, "down" for descending)
    String sort_order = "up";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercount_detalis);
        // Initialize UI and listeners
        init();
        // Load data based on date and outlet passed from the previous activity
        if (getIntent().getStringExtra("date") != null) {
            lodaData(getIntent().getStringExtra("date"), getIntent().getStringExtra("outlet"));
        }
    }

    private void init() {
        input2 = new ArrayList<>(); // Initialize the list

        // Find Views by their ID
        pb = findViewById(R.id.pb);
        close_btn = findViewById(R.id.close_btn);
        rcl = findViewById(R.id.rcl);

        // Set up RecyclerView
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        // Find TextViews for headers and set up sorting listeners
        brand = findViewById(R.id.brand);
        count = findViewById(R.id.count);
        totalCount = findViewById(R.id.totalCount);
        outlet = findViewById(R.id.outlet);
        search_name = findViewById(R.id.search_name);

        // Listener for the close button
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // Close the activity
            }
        });

        // Listener for sorting by "Brand Name"
        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("brand", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up"; // Toggle sort order
            }
        });

        // Listener for sorting by "Count"
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("count", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up"; // Toggle sort order
            }
        });

        // Listener for sorting by "Outlet Name"
        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("hub", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up"; // Toggle sort order
            }
        });

        // Listener for the search EditText to filter the list in real-time
        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filter the original list ('input2') based on the search query ('s')
                List<OrderCount> filteredInput = new ArrayList<>();
                for (OrderCount item : input2) {
                    // Check if the brand name contains the search text (case-insensitive)
                    if (item.getBrandName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        filteredInput.add(item);
                    }
                }
                // Update the adapter with the filtered list and refresh the RecyclerView
                mAdaptor = new OrderCountDetailsAdapter(filteredInput);
                rcl.setAdapter(mAdaptor);
            }
        });
    }

    /**
     * Sorts the list based on the given field and order.
     * @param field The field to sort by ("brand", "count", or "hub").
     * @param order The sort order ("up" for ascending, "down" for descending).
     */
    private void sortList(String field, String order) {
        // Nothing to sort before the data has loaded
        if (mAdaptor == null) {
            return;
        }
        List<OrderCount> orderData = mAdaptor.getValues(); // Get the current list from the adapter
        Collections.sort(orderData, new OrderCountSorter(field, order)); // Sort the list
        mAdaptor = new OrderCountDetailsAdapter(orderData); // Create a new adapter with the sorted list
        rcl.setAdapter(mAdaptor); // Set the new adapter
        mAdaptor.notifyDataSetChanged(); // Refresh the RecyclerView
    }

    /**
     * Fetches order count details from the server for a given date and outlet.
     * @param date The date for which to fetch data.
     * @param outetId The ID of the outlet.
     */
    public void lodaData(String date, String outetId) {
        pb.setVisibility(View.VISIBLE); // Show progress bar

        StringRequest postreq = new StringRequest(Request.Method.POST, Global.brand_wise_order_count,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", response);
                        handleresponse(response); // Process the successful response
                        pb.setVisibility(View.GONE); // Hide progress bar
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE); // Hide progress bar
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String outletsIDs = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                params.put("date", date);
                params.put("outlet_id", outetId);
                params.put("kitchen_id", outletsIDs);
                Log.i("bcbgdg", params.toString());
                return params;
            }
        };
        postreq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(postreq);
    }

    /**
     * Parses the JSON response from the server and populates the RecyclerView.
     * @param response The JSON string from the server.
     */
    private void handleresponse(String response) {
        input2.clear(); // Clear the existing list
        try {
            JSONArray jr = new JSONArray(response);
            int totalNumber = 0; // Variable to store the total count

            for (int i = 0; i < jr.length(); i++) {
                JSONObject json = jr.getJSONObject(i);
                input2.add(new OrderCount(
                        "", // First field is left empty
                        json.getString("brand_name"),
                        json.getString("count").equalsIgnoreCase("null") ? "0" : json.getString("count"),
                        json.getString("outlet_name")
                ));

                // Add to total count, handling "null" as "0"
                totalNumber += Integer.parseInt(json.getString("count").equalsIgnoreCase("null") ? "0" : json.getString("count"));
            }

            Log.i("nnbbbb", String.valueOf(totalNumber) + String.valueOf(input2.size()));
            totalCount.setText(String.valueOf(totalNumber)); // Display the total

            // Sort the list by brand name initially
            Collections.sort(input2, new OrderCountSorter("brand", sort_order));

            // Set up the adapter with the populated list
            mAdaptor = new OrderCountDetailsAdapter(input2);
            rcl.setAdapter(mAdaptor);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server data..", Toast.LENGTH_LONG).show();
        }
    }
}
