/*
 * Shows the full onboarding details of one merchant. onCreate binds views through init and, only
 * when the launching intent carries a MerchantId extra, calls loaddetils. That method POSTs the id
 * as the form field merchant_id and passes the response to setdata, which copies fields from one
 * JSON object into the matching TextViews. The close button just finishes the activity.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MDshowActionDetailsActivity extends AppCompatActivity {
    /**
     * close_btn is the close control; every other TextView here displays one field from the
     * details response.
     */
    TextView close_btn, brand, contactNo, emailId, person, trade, address, outlet, state, city, year, promoter, noOfOutlet, deliveryPartners, ratingSwiggy, ratingZomato, businessTurnOver, takeway, onlineDelivery, marketingTech, monthlyMarketing, mainCuisine, menuPricing, averageOrder, costForTwo, oTWeekdays, oTWeekends, alternativeNo, alternativeEmaiId, gst, created_by, created_date;
    RelativeLayout pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdshow_action_details);
        // init must come first, because loaddetils uses pb and setdata writes into the views that
        // init assigns.
        init();

        // Without a MerchantId extra, no request is made and the views keep their layout contents.
        if (getIntent().getStringExtra("MerchantId") != null) {
            loaddetils(getIntent().getStringExtra("MerchantId"));
        }
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void init() {
        close_btn = findViewById(R.id.close_btn);
        brand = findViewById(R.id.brand);
        contactNo = findViewById(R.id.contactNo);
        emailId = findViewById(R.id.emailId);
        person = findViewById(R.id.person);
        trade = findViewById(R.id.trade);
        address = findViewById(R.id.address);
        outlet = findViewById(R.id.outlet);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        year = findViewById(R.id.year);
        promoter = findViewById(R.id.promoter);
        noOfOutlet = findViewById(R.id.noOfOutlet);
        deliveryPartners = findViewById(R.id.deliveryPartners);
        ratingSwiggy = findViewById(R.id.ratingSwiggy);
        ratingZomato = findViewById(R.id.ratingZomato);
        businessTurnOver = findViewById(R.id.businessTurnOver);
        takeway = findViewById(R.id.takeway);
        onlineDelivery = findViewById(R.id.onlineDelivery);
        marketingTech = findViewById(R.id.marketingTech);
        monthlyMarketing = findViewById(R.id.monthlyMarketing);
        mainCuisine = findViewById(R.id.mainCuisine);
        menuPricing = findViewById(R.id.menuPricing);
        averageOrder = findViewById(R.id.averageOrder);
        costForTwo = findViewById(R.id.costForTwo);
        oTWeekdays = findViewById(R.id.oTWeekdays);
        oTWeekends = findViewById(R.id.oTWeekends);
        alternativeNo = findViewById(R.id.alternativeNo);
        alternativeEmaiId = findViewById(R.id.alternativeEmaiId);
        gst = findViewById(R.id.gst);
        created_by = findViewById(R.id.created_by);
        created_date = findViewById(R.id.created_date);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
    }
    private void loaddetils(String id) {
        pb.setVisibility(View.VISIBLE);
        // POST request to the details endpoint; the progress overlay shown above is hidden in both
        // callbacks.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Mobile_Api/get_ready_to_onboard_merchants_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        pb.setVisibility(View.GONE);
                        setdata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            // Volley calls this to build the form body, which carries the id captured from the
            // loaddetils argument as merchant_id.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("merchant_id", id);
                Log.i("hvvvbb", params.toString());

                return params;
            }
        };
        // Uses a 500000 ms initial timeout with Volley's default retry count and backoff.
        postRequest
                .setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext())
                .addToRequestQueue(postRequest);
    }
    private void setdata(String response) {
        try {
            // The response must be a single JSON object, not an array; otherwise JSONException is
            // thrown before any view changes.
            JSONObject js = new JSONObject(response);
            // Fields are filled in order, and getString throws on the first missing key, so views
            // before that key get new text and later ones keep their old text.
            brand.setText(js.getString("merchant_brand"));
            contactNo.setText(js.getString("merchant_contact_no"));
            emailId.setText(js.getString("merchant_email"));
            person.setText(js.getString("merchant_contact_person"));
            trade.setText(js.getString("merchant_trade"));
            address.setText(js.getString("merchant_address"));
            outlet.setText(js.getString("merchant_outlet_address"));
            state.setText(js.getString("state_name"));
            city.setText(js.getString("city_name"));
            year.setText(js.getString("merchant_established"));
            promoter.setText(js.getString("merchant_promoter"));
            noOfOutlet.setText(js.getString("merchant_no_of_branches"));
            deliveryPartners.setText(js.getString("merchant_online_delivery_partners"));
            ratingSwiggy.setText(js.getString("merchant_ratings_swiggy"));
            ratingZomato.setText(js.getString("merchant_ratings_zomato"));
            businessTurnOver.setText(js.getString("merchant_turnover"));
            takeway.setText(js.getString("merchant_orders_prdy_prot_Takeaway"));
            onlineDelivery.setText(js.getString("merchant_orders_prdy_online_dl"));
            marketingTech.setText(js.getString("merchant_marketing_techniques"));
            monthlyMarketing.setText(js.getString("merchant_monthly_marketing_budget"));
            mainCuisine.setText(js.getString("cuisine_name"));
            menuPricing.setText(js.getString("merchant_menu_pricing"));
            averageOrder.setText(js.getString("merchant_average_order_value"));
            costForTwo.setText(js.getString("merchant_cost_for_two"));
            oTWeekdays.setText(js.getString("merchant_operational_timings_weekdays"));
            oTWeekends.setText(js.getString("merchant_operational_timings_weekends"));
            alternativeNo.setText(js.getString("merchant_mobile1"));
            alternativeEmaiId.setText(js.getString("merchant_email1"));
            gst.setText(js.getString("merchant_gstno"));
            created_by.setText(js.getString("merchant_entryby"));
            created_date.setText(js.getString("merchant_entrytime"));
        } catch (JSONException e) {
            // Any parse failure or missing key ends filling early and shows one toast.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "Unable to load merchant details", Toast.LENGTH_LONG).show();
        }
    }
}
