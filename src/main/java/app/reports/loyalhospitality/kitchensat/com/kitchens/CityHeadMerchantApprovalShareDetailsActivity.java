/*
 * Drives a screen where a merchant's counter assignment gets its revenue-share terms reviewed,
 * edited and approved. onCreate reads the assignment from the intent and posts to
 * get_revenue_share, and setData uses the reply to switch on the fixed-amount, fixed-revenue and
 * MRT sections and fill their fields. Slab ranges are fetched by counter area and shown in the
 * RecyclerView. Update checks that no two date fields repeat, turns the slabs into JSON and posts
 * everything to update_mrt. Approve confirms in a dialog and posts an approval tagged with a role
 * found in the stored permissions. The three "0"/"1" flags are the shared state: the switches and
 * setData write them, and the update code reads them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener only for the six date fields, which onClick sends to the date
 * picker; every other button and switch has its own anonymous listener.
 */
public class CityHeadMerchantApprovalShareDetailsActivity extends AppCompatActivity implements View.OnClickListener {


    TextView outletNmae, counterNo, counterArea, close_btn, areaPerSqft, to_target, from_target, persentage;
    RelativeLayout pb;
    /**
     * Filled from intent extras in onCreate; assigniId, servetStoreId, merchant_brand and swap are
     * later sent to the server or shown in the approval dialog.
     */
    String serverCompany = "", serverBrand = "", assigniOutlet = "", servetStoreId = "", assigniId = "", merchant_brand = "", swap = "";
    EditText fromDate, toDate, sqFeet, amtsq, minRevShare, edit_amt_fdate, edit_amt_tDate, edit_amt, edit_rev_date, edit_rev_tDate, edit_rev_per, edit_rev_min;
    /**
     * Slab rows rebuilt by setList and read back by getjson when no adapter exists yet.
     */
    List<AggregatorDetails> input2;
    Button update, approve;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until the first slab-range response has been parsed, and getjson checks for that
     * before reading slabs.
     */
    private AggregatorShareDetailsAdapter mAdaptor;
    SwitchCompat mrt, fixedAmut, fixedRevenue;
    LinearLayout linaerFixedAmt, linearRevenue, linearMRT;
    RecyclerView recycler_view;
    /**
     * Each flag is "0" or "1" once setData or a switch has set it, and "" before that;
     * updateDetails treats "" like "1" because it only tests for "0".
     */
    String isFixed = "", isFixedRevenue = "", isMrt = "";
    String type_tab = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poup_accept_apprvl_city_head);
        init();
        // The fields are filled and the first request sent only when the outletName extra is
        // present; otherwise the screen stays empty.
        if (getIntent().getStringExtra("outletName") != null) {
            outletNmae.setText(getIntent().getStringExtra("outletName"));
            counterNo.setText(getIntent().getStringExtra("counter"));
            counterArea.setText(getIntent().getStringExtra("assignSQFT"));
            // The rate per square foot is always shown as 200 here and is not read from the
            // intent.
            areaPerSqft.setText("200");
            serverCompany = getIntent().getStringExtra("assginServerCompany");
            serverBrand = getIntent().getStringExtra("assign_server_brand");
            assigniOutlet = getIntent().getStringExtra("assign_outlet");
            servetStoreId = getIntent().getStringExtra("server_store_id");
            assigniId = getIntent().getStringExtra("assigni_id");
            merchant_brand = getIntent().getStringExtra("merchant_brand");
            swap = getIntent().getStringExtra("swap");
            type_tab = getIntent().getStringExtra("type");
            // Starts the chain: the reply fills the sections, and the sections then request slab
            // ranges.
            loadlistsleb(serverCompany, serverBrand, assigniOutlet, servetStoreId, assigniId);
        }
    }

    public void init() {
        pb = findViewById(R.id.progress_main);
        outletNmae = findViewById(R.id.outletNmae);
        counterNo = findViewById(R.id.counterNo);
        counterArea = findViewById(R.id.counterArea);
        areaPerSqft = findViewById(R.id.areaPerSqft);
        counterArea = findViewById(R.id.counterArea);
        fromDate = findViewById(R.id.fromDate);
        toDate = findViewById(R.id.toDate);
        sqFeet = findViewById(R.id.sqFeet);
        amtsq = findViewById(R.id.amtsq);
        close_btn = findViewById(R.id.close_btn);
        minRevShare = findViewById(R.id.minRevShare);
        fixedAmut = findViewById(R.id.fixedAmut);

        fixedRevenue = findViewById(R.id.fixedRevenue);

        mrt = findViewById(R.id.mrt);
        from_target = findViewById(R.id.from_target);
        to_target = findViewById(R.id.to_target);
        persentage = findViewById(R.id.persentage);

        edit_amt_fdate = findViewById(R.id.edit_amt_fdate);
        edit_amt_tDate = findViewById(R.id.edit_amt_tDate);
        edit_amt = findViewById(R.id.edit_amt);
        edit_rev_date = findViewById(R.id.edit_rev_date);
        edit_rev_tDate = findViewById(R.id.edit_rev_tDate);
        edit_rev_per = findViewById(R.id.edit_rev_per);
        edit_rev_min = findViewById(R.id.edit_rev_min);

        linaerFixedAmt = findViewById(R.id.linaerFixedAmt);
        linearRevenue = findViewById(R.id.linearRevenue);
        linearMRT = findViewById(R.id.linearMRT);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);


        // All six date fields open a picker through this activity's onClick instead of taking
        // typed text.
        edit_amt_fdate.setOnClickListener(this);
        edit_amt_tDate.setOnClickListener(this);
        edit_rev_date.setOnClickListener(this);
        edit_rev_tDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);

        update = findViewById(R.id.update);
        approve = findViewById(R.id.approve);
        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The assignment id becomes the merchant id for approval, and the swap extra is
                // passed on as the process value.
                accept(assigniId, merchant_brand, swap);

            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty string is the first repeated-date message; only an empty result lets
                // the slab JSON be built and sent.
                String valid = validation();
                if (valid.length() > 0)
                    Toast.makeText(CityHeadMerchantApprovalShareDetailsActivity.this, valid, Toast.LENGTH_SHORT).show();
                else
                    getjson();
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fixedAmut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section's visibility decides the new state, not the switch's checked value,
                // so setData sets both together to keep them in step.
                if (linaerFixedAmt.getVisibility() == View.VISIBLE) {
                    linaerFixedAmt.setVisibility(View.GONE);
                    isFixed = "0";
                } else {
                    linaerFixedAmt.setVisibility(View.VISIBLE);
                    isFixed = "1";
                }
            }
        });
        fixedRevenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearRevenue.getVisibility() == View.VISIBLE) {
                    linearRevenue.setVisibility(View.GONE);
                    isFixedRevenue = "0";
                } else {
                    linearRevenue.setVisibility(View.VISIBLE);
                    isFixedRevenue = "1";
                }
            }
        });
        mrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearMRT.getVisibility() == View.VISIBLE) {
                    linearMRT.setVisibility(View.GONE);
                    isMrt = "0";
                } else {
                    linearMRT.setVisibility(View.VISIBLE);
                    isMrt = "1";
                }
            }
        });

        // Each edit of the area field sends a new slab-range GET with the current text, so typing
        // "250" sends three requests ("2", "25", "250"), and whichever reply setList handles last
        // fills the list.
        sqFeet.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                loadlistslabRange(sqFeet.getText().toString());

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });


    }

    /**
     * Posts the assignment keys and hands the raw reply to setData; a network error only shows a
     * toast and hides the progress bar, so the sections keep their defaults.
     */
    private void loadlistsleb(final String serverCompany, final String serverBrand, final String assigniOutlet, final String servetStoreId, final String assigniId) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Ajax/get_revenue_share",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());


                        // Runs before the progress bar is hidden; setData may start slab-range
                        // requests that show it again.
                        setData(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = sp.getString("user_id", "");

                params.put("assign_server_company", serverCompany);
                params.put("assign_server_brand", serverBrand);
                params.put("assign_outlet", assigniOutlet);
                params.put("server_store_id", servetStoreId);
                params.put("ass_id", assigniId);
                Log.i("final_response2", params.toString());

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Expects {"slab_details":[...]}, where each element can carry fixed-amount, fixed-percentage
     * and share_details parts, each with its own from_date and to_date.
     */
    private void setData(String response) {

        try {

            JSONObject result = new JSONObject(response);

            JSONArray array = result.getJSONArray("slab_details");

            // Both fixed sections are switched off first, so they end up on only if some element
            // has the flag "1"; MRT is not reset here and keeps its state when the array is empty.
            isFixed = "0";
            linaerFixedAmt.setVisibility(View.GONE);
            fixedAmut.setChecked(false);
            isFixedRevenue = "0";
            linearRevenue.setVisibility(View.GONE);
            fixedRevenue.setChecked(false);


            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);

                // Uses a string comparison, so the flag must arrive as "1"; any other value leaves
                // the section as it was.
                if ("1".equalsIgnoreCase(object.getString("is_fixed_amt"))) {
                    linaerFixedAmt.setVisibility(View.VISIBLE);
                    fixedAmut.setChecked(true);

                    edit_amt_fdate.setText(object.getString("from_date"));
                    edit_amt_tDate.setText(object.getString("to_date"));
                    edit_amt.setText(object.getString("fixed_amt"));
                    isFixed = "1";

                }
                if ("1".equalsIgnoreCase(object.getString("is_fixed_per"))) {

                    linearRevenue.setVisibility(View.VISIBLE);
                    fixedRevenue.setChecked(true);
                    edit_rev_date.setText(object.getString("from_date"));
                    edit_rev_tDate.setText(object.getString("to_date"));
                    edit_rev_per.setText(object.getString("fixed_per"));
                    edit_rev_min.setText(object.getString("min_share_value"));
                    isFixedRevenue = "1";
                }
                // opt returns null only when the key is missing, so a key that holds JSON null
                // still counts as MRT data; each element sets or clears MRT, so the last element
                // decides it.
                if (object.opt("share_details") != null) {
                    linearMRT.setVisibility(View.VISIBLE);
                    mrt.setChecked(true);
                    isMrt = "1";
                    fromDate.setText(object.getString("from_date"));
                    toDate.setText(object.getString("to_date"));
                    // Setting this text fires the area watcher, which sends one more slab-range
                    // request besides the one below.
                    sqFeet.setText(counterArea.getText().toString());
                    amtsq.setText("200");

                } else {

                    linearMRT.setVisibility(View.GONE);
                    mrt.setChecked(false);
                    isMrt = "0";
                }

                // Sent once per element, each with the counter area shown on screen, not the area
                // the user typed.
                loadlistslabRange(counterArea.getText().toString());


            }
        } catch (JSONException e) {

            // A missing key or bad JSON stops the loop partway, leaving earlier sections filled
            // and the rest unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the slab table and minimum figures for one area; the reply goes to setList, which
     * replaces the list on screen.
     */
    private void loadlistslabRange(String area) {
        pb.setVisibility(View.VISIBLE);
        // The area text goes into the URL path as is, so an empty field yields a path with an
        // empty segment between the two zeros.
        StringRequest strRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/merchant_onboard/Ajax/get_mrt_calculation/0/" + area + "/0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());


                        setList(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strRequest);


    }

    /**
     * Expects min_rev, min_sales and a slab_range array of from, to and share_val entries.
     */
    private void setList(String response) {
        Log.i("bgdhh", response);
        // The list is emptied before parsing, so a reply that fails to parse leaves the list
        // empty.
        input2.clear();
        try {
            JSONObject obj = new JSONObject(response);
            minRevShare.setText(obj.getString("min_rev"));
            from_target.setText("0");
            to_target.setText(obj.getString("min_sales"));
            // The target always starts at 0, and the percentage is always shown as 12, whatever
            // the reply holds.
            persentage.setText("12");


            JSONArray array = obj.getJSONArray("slab_range");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                input2.add(new AggregatorDetails(object.getString("from"), object.getString("to"), object.getString("share_val")));

            }

            // A new adapter is built on every reply instead of the old one being updated.
            mAdaptor = new AggregatorShareDetailsAdapter(input2);
            recycler_view.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts all three share sections in one form; slabarray is the JSON text built by getjson.
     */
    private void updateDetails(final String slabarray) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Ajax/update_mrt",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        // The update reply goes through the same parser as a slab-range reply, so
                        // the list shown afterwards comes from the fields in that reply.
                        setList(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                String fromAmtDate = "", toAmtDate = "", amt = "";
                String fromRevDate = "", toRevDate = "", revPer = "", revMin = "";

                String f_date = "", t_date = "", sqFeet1 = "", amtSq = "";

                // When the flag is "0", the matching values stay empty; for example, isFixed "0"
                // sends is_fixed_amt "0" with empty fixed_amt, from_fixed_amt and to_fixed_amt.
                if (!isFixed.equalsIgnoreCase("0")) {
                    // From the fields below, edit_amt is sent as fixed_amt, edit_amt_fdate as
                    // from_fixed_amt and edit_amt_tDate as to_fixed_amt.
                    fromAmtDate = edit_amt.getText().toString();
                    toAmtDate = edit_amt_fdate.getText().toString();
                    amt = edit_amt_tDate.getText().toString();
                }
                if (!isFixedRevenue.equalsIgnoreCase("0")) {
                    fromRevDate = edit_rev_date.getText().toString();
                    toRevDate = edit_rev_tDate.getText().toString();
                    revPer = edit_rev_per.getText().toString();
                    revMin = edit_rev_min.getText().toString();
                }
                String minsales = "";
                String minRevue = "";
                // When MRT is on, its dates, minimum revenue and minimum sales are read from the
                // screen; both branches send the same set of keys.
                if (!isMrt.equalsIgnoreCase("0")) {
                    f_date = fromDate.getText().toString();
                    t_date = toDate.getText().toString();

                    sqFeet1 = sqFeet.getText().toString();

                    amtSq = amtsq.getText().toString();
                    minRevue = minRevShare.getText().toString();
                    String fromsales = from_target.getText().toString();
                    minsales = to_target.getText().toString();


                    Map<String, String> params = new HashMap<>();
                    params.put("assign_id", assigniId);
                    params.put("min_sales", minsales);
                    params.put("min_rev", minRevue);
                    params.put("from_date", f_date);
                    params.put("to_date", t_date);
                    params.put("slab_array", slabarray);
                    // The area is always read straight from the field, even when MRT is off.
                    params.put("sqrft", sqFeet.getText().toString());
                    params.put("counter_no", servetStoreId);
                    params.put("is_fixed_amt", isFixed);
                    params.put("fixed_amt", fromAmtDate);
                    params.put("is_fixed_per", isFixedRevenue);
                    params.put("fixed_per", revPer);
                    params.put("fixed_per_amt", revMin);
                    params.put("from_fixed_amt", toAmtDate);
                    params.put("to_fixed_amt", amt);
                    params.put("from_fixed_per", fromRevDate);
                    params.put("to_fixed_per", toRevDate);


                    // The MRT dates are sent twice, under from_date/to_date and from_mrt/to_mrt.
                    params.put("from_mrt", f_date);
                    params.put("to_mrt", t_date);
                    params.put("is_mrt", isMrt);


                    Log.i("vfafxxv", params.toString());

                    return params;
                }
                // When MRT is off, the MRT dates and minimums go out as empty strings, while
                // slab_array is still sent (as "[]" from getjson).
                Map<String, String> params = new HashMap<>();
                params.put("assign_id", assigniId);
                params.put("min_sales", minsales);
                params.put("min_rev", minRevue);
                params.put("from_date", f_date);
                params.put("to_date", t_date);
                params.put("slab_array", slabarray);
                params.put("sqrft", sqFeet.getText().toString());
                params.put("counter_no", servetStoreId);
                params.put("is_fixed_amt", isFixed);
                params.put("fixed_amt", fromAmtDate);
                params.put("is_fixed_per", isFixedRevenue);
                params.put("fixed_per", revPer);
                params.put("fixed_per_amt", revMin);
                params.put("from_fixed_amt", toAmtDate);
                params.put("to_fixed_amt", amt);
                params.put("from_fixed_per", fromRevDate);
                params.put("to_fixed_per", toRevDate);


                params.put("from_mrt", f_date);
                params.put("to_mrt", t_date);
                params.put("is_mrt", isMrt);


                Log.i("vfafxxv", params.toString());

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strRequest);


    }


    @Override
    public void onClick(View view) {

        // Only the six date fields registered in init reach this switch; any other view does
        // nothing.
        switch (view.getId()) {

            case R.id.fromDate:

                openDatePicker(fromDate);
                break;
            case R.id.toDate:

                openDatePicker(toDate);

                break;
            case R.id.edit_amt_fdate:
                openDatePicker(edit_amt_fdate);
                break;
            case R.id.edit_amt_tDate:
                openDatePicker(edit_amt_tDate);

                break;
            case R.id.edit_rev_date:
                openDatePicker(edit_rev_date);

                break;
            case R.id.edit_rev_tDate:
                openDatePicker(edit_rev_tDate);
                break;

        }
    }

    /**
     * Shows a picker that opens on today's date and writes the chosen date into the given field as
     * year-month-day text.
     */
    private void openDatePicker(final EditText dateset) {
        final Calendar c = Calendar.getInstance();
        Calendar tempdate = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(CityHeadMerchantApprovalShareDetailsActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month starts at zero, so March arrives as 2 and is written
                        // as "03"; the day is not padded, so the fifth is written as "5".
                        monthOfYear = monthOfYear + 1;
                        String mm = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0"+String.valueOf(monthOfYear);
                        dateset.setText(year + "-"
                                + mm + "-" + dayOfMonth);


                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Checks only that no two non-empty date fields hold the same text, whether or not their
     * sections are switched on; it does not check order or format.
     */
    public String validation() {
        Map<String, String> map = new HashMap<String, String>();

        String error = "";

        String fromAmtDate = edit_amt_fdate.getText().toString();
        String toAmtDate = edit_amt_tDate.getText().toString();

        String fromRevDate = edit_rev_date.getText().toString();
        String toRevDate = edit_rev_tDate.getText().toString();

        String f_date = fromDate.getText().toString();
        String t_date = toDate.getText().toString();


        // Fields are checked in this fixed order, so the message always names the earlier field
        // first, such as "Fixed Amount From Date Is Same As MRT From Date".
        error = addElement(map, fromAmtDate, "Fixed Amount From Date");
        if (error.length() > 0)
            return error;

        error = addElement(map, toAmtDate, "Fixed Amount To Date");
        if (error.length() > 0)
            return error;

        error = addElement(map, fromRevDate, "Fixed Revenue Share From Date");
        if (error.length() > 0)
            return error;

        error = addElement(map, toRevDate, "Fixed Revenue Share To Date");
        if (error.length() > 0)
            return error;

        error = addElement(map, f_date, "MRT From Date");
        if (error.length() > 0)
            return error;

        error = addElement(map, t_date, "MRT To Date");
        if (error.length() > 0)
            return error;

        return error;

    }

    // Returns an error when the date is already used by another field; blank dates are skipped.
    private String addElement(Map<String, String> map, String key, String name) {
        String error = "";
        boolean controlInserted = true;
        String existing = null;
        if (key != null && key.trim().length() > 0) {
            existing = map.put(key, name);
            // Map.put returns the name already stored under this date, which is how a repeat is
            // found.
            controlInserted = existing == null;
        }

        // error is still empty here, so the message depends only on whether the insert found an
        // earlier field.
        if (controlInserted == false && error.length() == 0)
            error += existing + " Is Same As " + name;
        return error;
    }

    /**
     * Turns the slab rows into a JSON array string and hands it to updateDetails; with MRT on,
     * that requires a slab reply to have arrived first.
     */
    public void getjson() {
        try {
            JSONArray jsonArray = new JSONArray();
            // With MRT on and no slab reply parsed yet, nothing is sent.
            if (mAdaptor == null && isMrt.equalsIgnoreCase("1")) {
                Toast.makeText(CityHeadMerchantApprovalShareDetailsActivity.this, "Slab details not loaded yet", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the adapter's rows when there is an adapter, and the raw parsed list otherwise.
            List<AggregatorDetails> result = mAdaptor == null ? input2 : mAdaptor.getValues();

            // Slabs are included only when the flag is exactly "1", so with MRT off or never set
            // the array sent is "[]".
            if (isMrt.equalsIgnoreCase("1")) {
                for (int i = 0; i < result.size(); i++) {
                    AggregatorDetails details = result.get(i);

                    JSONObject obj = new JSONObject();
                    obj.put("from", details.getFromDate());
                    obj.put("to", details.getToDate());
                    obj.put("share_val", details.getShareVal());
                    // Each row becomes {"from":...,"to":...,"share_val":...} at its own index; two
                    // slabs give a two-element array.
                    jsonArray.put(i, obj);
                }
            }
            String finalarray = jsonArray.toString();
            Log.i("hhrdfddfff", finalarray);
            updateDetails(finalarray);

        } catch (JSONException e) {
            // If building the JSON fails, no update request is sent.
            e.printStackTrace();
        }


    }

    /**
     * Asks for confirmation using the shared approve/reject popup; only confirming sends a
     * request.
     */
    public void accept(final String merchantId, String merchant_brand, final String process) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_accept_apprvl);
        TextView text = (TextView) dialog.findViewById(R.id.msg);
        text.setText("Do you want to approve " + merchant_brand + " ?");

        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject = dialog.findViewById(R.id.linerReject);

        // The reject controls are hidden, so this dialog can only approve or cancel.
        linerReject.setVisibility(View.GONE);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Always sends type "approve" with empty remarks, so the server gets
                // rejection_from "" and legal_reject "0".
                proccedOnboarding(merchantId, "approve", "", process);

                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Posts an approval or rejection for one assignment, then calls setOnboarding or
     * setRegistration on MarchantApprovalActivity's instance and closes this screen.
     */
    public void proccedOnboarding(final String merchantId, final String type, final String reason, final String process) {

        // The approval_from value is found again here and again in getParams; a user with none of
        // the four permissions gets only a toast.
        if (!getApproval_from().equals("")) {
            pb.setVisibility(View.VISIBLE);
            StringRequest strRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/MerchantOnboardingApproval/employee_onboarding_approve",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("final_responseMarchant", response.toString());
                            // A reply containing "Exists" only adds a toast; the screen still
                            // closes below.
                            if (response.contains("Exists")) {
                                Toast.makeText(getApplicationContext(), "This brand already exists ", Toast.LENGTH_LONG).show();
                            }
                            // The type extra picks the method: "onboarding" in any letter case
                            // calls setOnboarding, and any other value calls setRegistration.
                            if (type_tab.equalsIgnoreCase("onboarding")) {
                                MarchantApprovalActivity.getInstance().setOnboarding();
                                finish();
                            } else {
                                MarchantApprovalActivity.getInstance().setRegistration();
                                finish();
                            }
                            pb.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                            pb.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                    String user_id = sp.getString("user_id", "");
                    String user_name = sp.getString("user_name", "");

                    params.put("assign_id", merchantId);
                    params.put("approved_by", user_id);
                    params.put("approved_name", user_name);
                    params.put("type", type);
                    params.put("remarks", reason);
                    params.put("approval_from", getApproval_from());
                    // Rejection details are filled only when type is not "approve".
                    params.put("rejection_from", !type.equals("approve") ? "city_head" : "");
                    params.put("legal_reject", type.equals("approve") ? "0" : "1");
                    params.put("process", process);
                    Log.i("yghvgghb", params.toString());
                    return params;
                }
            };
            // Sets a 0 ms initial timeout, 1 retry and a backoff multiplier of 1.0 on this
            // request.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strRequest);
        } else {
            Toast.makeText(getApplicationContext(),
                    "please assigin permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the roles in a fixed order and returns the first one held, so a user with both
     * city_approval and legal_approval is tagged city_approval; returns "" when none match.
     */
    public String getApproval_from() {
        String result = "";

        if (hasPermission("project_approval"))
            result = "project_approval";

        else if (hasPermission("city_approval"))
            result = "city_approval";

        else if (hasPermission("it_approval"))
            result = "it_approval";

        else if (hasPermission("legal_approval"))
            result = "legal_approval";

        return result;
    }

    /**
     * Reads the stored permissions as a JSON object and looks for any value equal to the name,
     * ignoring the keys.
     */
    private boolean hasPermission(String permName) {
        boolean hasPerm = false;
        SharedPreferences sp = getSharedPreferences("userinfo", this.MODE_PRIVATE);
        // When nothing is stored, the empty string fails to parse, the exception is caught and the
        // result is false.
        String json = sp.getString("app_permissions", "");
        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is cast to String.
                String modName = (String) jsonObj.get(key);
                // Spaces around either side are ignored, so a stored " city_approval " still
                // matches.
                if (modName.trim().equals(permName.trim())) {
                    hasPerm = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasPerm;
    }
}
