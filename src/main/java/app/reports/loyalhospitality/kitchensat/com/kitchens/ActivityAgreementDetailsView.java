/*
 * Shows one lease agreement's details, fetched by the "id" extra passed in the launching intent.
 * onCreate binds every view in init, then lodaData posts a request whose success callback hands
 * the raw body to handleresponse. handleresponse writes the top-level fields into TextViews and
 * then starts a chain. In that chain lessor_details, lessee_deails and escalation_details each
 * re-parse the same response string, read one array and bind it to their own RecyclerView. The
 * three lists input2, input3 and input4 are cleared before each refill, so a repeated load
 * replaces rows rather than appending them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LeaseManagmentDetalisEscalationViewAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LeaseManagmentDetalisViewAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LesseeManagmentDetalisViewAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagmentDetalisView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAgreementDetailsView extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    RelativeLayout pb;

    /**
     * Backing lists for the three RecyclerViews: input2 holds lessor rows, input3 lessee rows and
     * input4 escalation rows, each built by its matching parse method.
     */
    List<LeaseManagmentDetalisView> input2;
    List<LeaseManagmentDetalisView> input3;
    List<LeaseManagmentDetalisView> input4;

    RecyclerView recyclerview;
    RecyclerView recyclerview1;
    RecyclerView recyclerview2;

    private LeaseManagmentDetalisViewAdpter mAdapter;
    private LesseeManagmentDetalisViewAdpter mAdapter1;
    private LeaseManagmentDetalisEscalationViewAdpter mAdapter2;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager1;
    private RecyclerView.LayoutManager layoutManager2;

    /**
     * One TextView per scalar field of the agreement; handleresponse fills each one from a single
     * JSON key, mostly unchanged.
     */
    TextView title, country, state, city, location,address, outlet, merchant, permission, trade
            , brand, rent, refundable, leaseTerm, period, startDate, endDate, perchantage, every, excStartDate,
            gracePeriod, rentCommence, power, backup,waterSump,overheadTank,buildingTax,ownership ,carparkinSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_details_view);
        // init must run before lodaData, because the request callbacks use pb and the views bound
        // there.
        init();

        // With no "id" extra no request is made, and the screen keeps its layout defaults.
        if (getIntent().getStringExtra("id") != null) {
            lodaData(getIntent().getStringExtra("id"));
        }

    }

    /**
     * Gives each RecyclerView its own vertical LinearLayoutManager; a RecyclerView without a
     * layout manager draws no rows, so this has to happen before any adapter is set.
     */
    private void init() {

        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        input4 = new ArrayList<>();

        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.pb);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);

        back.setOnClickListener(this);

        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        layoutManager1 = new LinearLayoutManager(this);
        recyclerview1.setLayoutManager(layoutManager1);

        recyclerview2 = (RecyclerView) findViewById(R.id.recyclerview2);
        layoutManager2 = new LinearLayoutManager(this);
        recyclerview2.setLayoutManager(layoutManager2);

        title = (TextView) findViewById(R.id.title);
        country = (TextView) findViewById(R.id.country);
        state = (TextView) findViewById(R.id.state);
        city = (TextView) findViewById(R.id.city);
        location = (TextView) findViewById(R.id.location);
        outlet = (TextView) findViewById(R.id.outlet);
        merchant = (TextView) findViewById(R.id.merchant);
        permission = (TextView) findViewById(R.id.permission);
        trade = (TextView) findViewById(R.id.trade);
        brand = (TextView) findViewById(R.id.brand);
        rent = (TextView) findViewById(R.id.rent);
        refundable = (TextView) findViewById(R.id.refundable);
        leaseTerm = (TextView) findViewById(R.id.leaseTerm);
        period = (TextView) findViewById(R.id.period);
        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        perchantage = (TextView) findViewById(R.id.perchantage);
        every = (TextView) findViewById(R.id.every);
        excStartDate = (TextView) findViewById(R.id.excStartDate);
        gracePeriod = (TextView) findViewById(R.id.gracePeriod);
        rentCommence = (TextView) findViewById(R.id.rentCommence);
        power = (TextView) findViewById(R.id.power);
        backup = (TextView) findViewById(R.id.backup);
        waterSump =(TextView) findViewById(R.id.waterSump);
        overheadTank =(TextView) findViewById(R.id.overheadTank);
        buildingTax =(TextView) findViewById(R.id.buildingTax);
        ownership =(TextView) findViewById(R.id.ownership);
        carparkinSpace =(TextView) findViewById(R.id.carparkinSpace);

        address = (TextView) findViewById(R.id.address);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Posts to Global.lease_listing_view with the id appended as "id=<id>", so the id travels in
     * the URL. The progress overlay pb is shown here and hidden in both the success and the error
     * callback.
     */
    public void lodaData(String id) {
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.lease_listing_view + "id=" + id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", Global.lease_listing_view + "id=" + id);
                        Log.i("bchbshb", response);
                        handleresponse(response);
                        // pb is hidden only after handleresponse returns, so it stays visible
                        // while all three lists are parsed and bound.
                        pb.setVisibility(View.GONE);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                return super.getParams();
            }
        };


        // DefaultRetryPolicy takes this as the initial timeout in milliseconds: 500000 ms is 500
        // seconds per attempt, and each retry stretches it by the default backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Volley runs the request off the main thread and delivers the listener calls back on it,
        // so the callbacks may update views directly.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);


    }

    /**
     * getString throws if a key is missing, which stops the field assignments at that key. Fields
     * set before it keep their new text, and the catch still goes on to lessor_details.
     */
    private void handleresponse(String response) {
        input2.clear();
        try {


            JSONObject jsonObject = new JSONObject(response);
            title.setText(jsonObject.getString("agreement_name"));
            // Android's org.json returns the text "null" for a JSON null, so country (read from
            // the key "county"), outlet and merchant show an empty string instead. The other
            // fields would display the word null.
            country.setText(jsonObject.getString("county").equalsIgnoreCase("null") ? "" : jsonObject.getString("county"));
            state.setText(jsonObject.getString("state"));
            city.setText(jsonObject.getString("city"));
            location.setText(jsonObject.getString("location"));
            // property_address and scheduled_premisesled are rendered as HTML, so their markup
            // becomes styled text instead of visible tags.
            address.setText(Html.fromHtml(jsonObject.getString("property_address")));
            outlet.setText(jsonObject.getString("outlet").equalsIgnoreCase("null") ? "" : jsonObject.getString("outlet"));
            merchant.setText(!jsonObject.getString("merchant").equalsIgnoreCase("null") ? jsonObject.getString("merchant") : "");
            permission.setText(Html.fromHtml(jsonObject.getString("scheduled_premisesled")));
            trade.setText(jsonObject.getString("nature_of_trade"));
            brand.setText(jsonObject.getString("brand_name"));
            rent.setText(jsonObject.getString("rent_amount"));
            refundable.setText(jsonObject.getString("security_deposit"));
            leaseTerm.setText(jsonObject.getString("lease_term"));
            period.setText(jsonObject.getString("lock_in_period"));
            startDate.setText(jsonObject.getString("lease_start_date"));
            endDate.setText(jsonObject.getString("lease_end_date"));
            perchantage.setText(jsonObject.getString("escalation_percentage"));
            every.setText(jsonObject.getString("escalation_every_month"));
            excStartDate.setText(jsonObject.getString("escalation_start_date"));
            gracePeriod.setText(jsonObject.getString("grace_period"));
            rentCommence.setText(jsonObject.getString("rent_commences"));
            power.setText(jsonObject.getString("power"));
            backup.setText(jsonObject.getString("generator_backup"));
            waterSump.setText(jsonObject.getString("water_sump"));
            overheadTank.setText(jsonObject.getString("overhead_tank"));
            buildingTax.setText(jsonObject.getString("building_taxes_by"));
            ownership.setText(jsonObject.getString("owners_proof"));
            carparkinSpace.setText(jsonObject.getString("car_parking_space"));

            lessor_details(response);



        } catch (JSONException e) {

            e.printStackTrace();


            lessor_details(response);
        }

    }

    /**
     * Reads the lessor_details array into input2 and binds it to recyclerview. The adapter is set
     * only when the whole array parses; on a JSONException the first RecyclerView keeps whatever
     * adapter it had. In both cases lessee_deails runs next.
     */
    public void lessor_details(String response) {

        input2.clear();
        try {


            JSONObject jsonObject2 = new JSONObject(response);
            JSONArray data = jsonObject2.getJSONArray("lessor_details");

            for (int i = 0; i < data.length(); i++) {

                JSONObject jsonObject = data.getJSONObject(i);

                // Each element must carry lessee, name, age, mobile and address, passed to the
                // constructor in that order.
                LeaseManagmentDetalisView cd = new LeaseManagmentDetalisView(jsonObject.getString("lessee"), jsonObject.getString("name"), jsonObject.getString("age"), jsonObject.getString("mobile"), jsonObject.getString("address"));
                input2.add(cd);

            }
            mAdapter = new LeaseManagmentDetalisViewAdpter(input2);
            recyclerview.setAdapter(mAdapter);


        } catch (JSONException e) {
            e.printStackTrace();

            lessee_deails(response);
        }
        lessee_deails(response);

    }

    /**
     * Reads lessee_deails into input3. Unlike lessor_details, the adapter is built after the try,
     * so rows read before a parse failure are still shown. For example, if the third element lacks
     * "age", two rows appear.
     */
    public void lessee_deails(String response) {

        input3.clear();
        try {


            JSONObject jsonObject2 = new JSONObject(response);
            JSONArray data = jsonObject2.getJSONArray("lessee_deails");

            for (int i = 0; i < data.length(); i++) {

                JSONObject jsonObject = data.getJSONObject(i);

                LeaseManagmentDetalisView cd = new LeaseManagmentDetalisView(jsonObject.getString("lessee"), jsonObject.getString("name"), jsonObject.getString("age"), jsonObject.getString("mobile"), jsonObject.getString("address"));
                input3.add(cd);

            }


        } catch (JSONException e) {
            e.printStackTrace();

            escalation_details(response);
        }
        mAdapter1 = new LesseeManagmentDetalisViewAdpter(input3);
        recyclerview1.setAdapter(mAdapter1);
        escalation_details(response);
    }

    /**
     * Last step of the chain: reads escalation_details into input4 and binds it to recyclerview2,
     * even if parsing stopped partway.
     */
    public void escalation_details(String response) {

        input4.clear();
        try {


            JSONObject jsonObject2 = new JSONObject(response);
            JSONArray data = jsonObject2.getJSONArray("escalation_details");

            for (int i = 0; i < data.length(); i++) {

                JSONObject jsonObject = data.getJSONObject(i);

                // Escalation rows reuse the five-string LeaseManagmentDetalisView: esc_date,
                // esc_percentage and esc_amount fill the first three slots, and the last two are
                // empty strings.
                LeaseManagmentDetalisView cd = new LeaseManagmentDetalisView(jsonObject.getString("esc_date")
                        , jsonObject.getString("esc_percentage"), jsonObject.getString("esc_amount"), "", "");
                input4.add(cd);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter2 = new LeaseManagmentDetalisEscalationViewAdpter(input4);
        recyclerview2.setAdapter(mAdapter2);
    }


}
