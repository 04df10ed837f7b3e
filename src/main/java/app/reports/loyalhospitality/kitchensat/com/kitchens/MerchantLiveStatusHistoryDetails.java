/*
 * Shows the detail rows behind one merchant live-status figure, chosen by the "process" string
 * from the launching Intent, and can export those rows to an .xls sheet. onCreate binds the views
 * and, when the Intent carries a "pm_outlet" extra, POSTs to a details endpoint whose reply
 * handleResponse parses. Picking a date in the date field POSTs to a date-wise endpoint instead,
 * and handleResponsedatwise parses that reply. Both handlers clear and refill the shared input2
 * list, switch which column-header layout is visible (with separate variants when outlet_id is
 * "ALL"), and attach a new adapter. exportToExcel reads the same input2 list together with the
 * process and isdatewise fields to pick its columns, so the flag set by the date picker also
 * decides the export layout.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantLiveStatusHistoryAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveStatusHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields. The Volley callbacks, the date picker callback and the button
 * listeners all read and write these same fields; Volley delivers its callbacks on the main
 * thread.
 */
public class MerchantLiveStatusHistoryDetails extends AppCompatActivity {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list for the RecyclerView and the only data source for the export. Each response
     * handler clears it before filling it, so it holds rows from the latest response handled
     * rather than an accumulation.
     */
    List<MerchantLiveStatusHistory> input2;
    /**
     * Replaced by a new adapter after each successfully parsed response and null until the first
     * one. The export button checks it for null before calling getValues().
     */
    private MerchantLiveStatusHistoryAdapter mAdapter;
    /**
     * Base address for both endpoints. The endpoint name is appended with plain concatenation, so
     * the value has to keep its trailing slash.
     */
    private static final String BASE_URL = "https://203.0.113.10/merchant_onboard/Mobile_Api/";
    /**
     * Progress overlay, shown when a request starts. It is hidden again by the error listener or
     * after a parsed response is bound to the list.
     */
    RelativeLayout pb;
    RadioGroup list_grp_hub;
    TextView outlet_name, txtprocess, txtName,txt_title,txt_kitchnes_size,txt_kitchnes_sqft,txt_kitchnesAllSize,txt_kitchnesAllSqft;
    TextView close_btn,total_size,total_sqft;
    /**
     * pm_outlet and outlet_id come from the Intent. outlet_design is overwritten by each details
     * response and passed on by the map button. All start as "" so the equalsIgnoreCase checks in
     * onCreate have a non-null value when the activity is opened without a "pm_outlet" extra.
     */
    String pm_outlet = "", outlet_design = "",outlet_id="";
    /**
     * process chooses the parsing branch, header layout and export columns. processName and
     * outletName are display text from the Intent. outletName is also the header title and a row
     * value in the date-wise view.
     */
    String process="",processName="",outletName="";
    /**
     * Both flags become true when a date is picked and nothing here sets them back to false. Once
     * isdatewise is true, exportToExcel uses its date-wise column layouts.
     */
    boolean istoDate = false,isdatewise = false;
    Button btn_view,export_toexcel;
    EditText from_date;
    /**
     * Column-header layouts for the different processes. The ...All / ...ALL variants are shown
     * instead of the plain ones when outlet_id is "ALL". linearTotalSqft wraps the total_sqft
     * figure.
     */
    LinearLayout linear_brand,linear_entity, linear_kitchnes, linear_brandInOpr, linear_occupied, linear_onboarding, linear_empty,
            linear_occupiedALL, linear_onboardingALL, linear_emptyALL,linear_kitchesNotInOpr,linear_kitchesNotInOprAll,linearTotalSqft,linear_datewise,
            linear_kitchnesAll, linear_brandInOprAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_livestatushistory_details);
        // init has to run before getDetils, because the request shows pb and the response handler
        // writes into input2 and views that init creates and binds.
        init();
        // The "pm_outlet" extra gates the whole fetch. Without it no request is sent, the list
        // stays empty, and process and outlet_id keep their "" defaults for the checks below.
        if (getIntent().getStringExtra("pm_outlet") != null) {
            pm_outlet = getIntent().getStringExtra("pm_outlet");
            outlet_id = getIntent().getStringExtra("outlet_id");
            process = getIntent().getStringExtra("process");
            processName = getIntent().getStringExtra("processName");
            outletName = getIntent().getStringExtra("outletName");
            // Returns at once after queuing the request; the list is filled later, when Volley
            // calls back into handleResponse.
            getDetils(pm_outlet, outlet_id, process);
        }
        // The brand and entity lists have no date-wise form, so the date field is hidden for them.
        // A hidden field cannot be clicked, so openDatePicker is unreachable for these two
        // processes.
        if (process.equalsIgnoreCase("unique_brands") || process.equalsIgnoreCase("unique_entity")) {
            from_date.setVisibility(View.GONE);
        } else {
            from_date.setVisibility(View.VISIBLE);
        }
        // The map button is offered only for a single outlet. With outlet_id "ALL" it is hidden
        // and never launched.
        if (outlet_id.equalsIgnoreCase("ALL")) {
            btn_view.setVisibility(View.GONE);
        } else {
            btn_view.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        pb =  findViewById(R.id.progress_main);
        // input2 is created here, before any request can finish, so both response handlers can
        // clear it without a null check.
        input2 = new ArrayList<MerchantLiveStatusHistory>();
        recyclerView =  findViewById(R.id.data_list);
        // A vertical linear layout manager is required before the adapter set in the handlers can
        // lay out any rows.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        close_btn = findViewById(R.id.close_btn);
        outlet_name =  findViewById(R.id.outlet_name);
        txtprocess =  findViewById(R.id.process);
        linear_brand =  findViewById(R.id.linear_brand);
        linear_entity =  findViewById(R.id.linear_entity);
        linear_kitchnes =  findViewById(R.id.linear_kitchnes);
        linear_brandInOpr =  findViewById(R.id.linear_brandInOpr);
        linear_occupied =  findViewById(R.id.linear_occupied);
        linear_onboarding =  findViewById(R.id.linear_onboarding);
        linear_empty =  findViewById(R.id.linear_empty);
        btn_view =  findViewById(R.id.btn_view);
        export_toexcel =  findViewById(R.id.export_toexcel);
        linear_kitchnesAll =  findViewById(R.id.linear_kitchnesAll);
        linear_brandInOprAll =  findViewById(R.id.linear_brandInOprAll);
        linear_occupiedALL =  findViewById(R.id.linear_occupiedALL);
        linear_onboardingALL =  findViewById(R.id.linear_onboardingALL);
        linear_emptyALL =  findViewById(R.id.linear_emptyAll);
        linear_kitchesNotInOpr =  findViewById(R.id.linear_kitchesNotInOpr);
        linear_kitchesNotInOprAll =  findViewById(R.id.linear_kitchesNotInOprAll);
        from_date =  findViewById(R.id.from_date);
        txtName =  findViewById(R.id.txtName);
        txt_title =  findViewById(R.id.txt_title);
        total_size =  findViewById(R.id.total_size);
        total_sqft =  findViewById(R.id.total_sqft);
        linearTotalSqft =  findViewById(R.id.linearTotalSqft);
        txt_kitchnesAllSize =  findViewById(R.id.txt_kitchnesAllSize);
        txt_kitchnesAllSqft =  findViewById(R.id.txt_kitchnesAllSqft);
        txt_kitchnes_size =  findViewById(R.id.txt_kitchnes_size);
        txt_kitchnes_sqft =  findViewById(R.id.txt_kitchnes_sqft);
        linear_datewise =  findViewById(R.id.linear_datewise);
        // Opens OutletMapActivity with outlet_design as last stored by handleResponse. Before the
        // first details response arrives, the extra is still "". The date-wise handler never
        // changes it.
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantLiveStatusHistoryDetails.this, OutletMapActivity.class);
                intent.putExtra("design", outlet_design);
                startActivity(intent);
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen. Any request still queued delivers its callback to this
                // finished activity.
                finish();
            }
        });

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs a bound adapter with at least one row; otherwise only a toast is
                // shown. getValues() is read from the adapter, which was built from input2, and
                // the rows written come from input2 itself.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // Runtime permission requests exist only from API 23 on. Below that the
                    // manifest grant is enough, so export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(MerchantLiveStatusHistoryDetails.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report)
                                    {
                                        // The export runs only when both the read and the write
                                        // permission are granted. Any denial ends the click with
                                        // no message.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken)
                                    {
                                        // Continues the request without showing any explanation,
                                        // so the system permission dialog is shown straight away.
                                        permissionToken.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(MerchantLiveStatusHistoryDetails.this.getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
            }
        });
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker writes its result back into this same field, and that text is
                // what the date-wise request sends.
                openDatePicker(from_date);
            }
        });
    }

    /**
     * Sends a form-encoded POST to the details endpoint and passes the body, with the same process
     * and ids, to handleResponse. The final parameters are captured by the anonymous listener and
     * by the getParams override, so the handler parses with the values the request was made with,
     * even if the fields change meanwhile.
     */
    public void getDetils(final String pm_outlet, final String outletid, final String process) {
        pb.setVisibility(View.VISIBLE);
        final StringRequest postRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "get_merchant_live_status_deails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the full response body under the same tag as the request
                        // parameters.
                        Log.i("final_response2", response.toString());
                        handleResponse(response, process, pm_outlet, outletid);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(MerchantLiveStatusHistoryDetails.this.getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body. The keys are the
                // server's field names, and outlet_id here carries the Intent's outlet_id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("pm_outlet_id", pm_outlet);
                params.put("outlet_id", outletid);
                params.put("process", process);
                Log.i("final_response2", params.toString());
                return params;
            }
        };
        // The value is in milliseconds, so each attempt may wait 500 seconds.
        int socketTimeout = 500000;
        // One retry with backoff multiplier 1, so the retry keeps the same 500 s timeout. That
        // allows up to two attempts, about 1000 s in total, before onErrorResponse runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        postRequest.setRetryPolicy(policy);
        // The request joins the shared queue from VolleySingleton, which is given the application
        // context rather than this activity.
        VolleySingleton.getInstance(MerchantLiveStatusHistoryDetails.this.getApplicationContext()).addToRequestQueue(postRequest);
    }

    /**
     * Expects a JSON object with "outlet_name", "outlet_design" and a "details" array. getString
     * and getJSONArray throw JSONException when a key is missing, and that ends in finish(). The
     * process blocks below are separate ifs, but process can equal at most one of their literals,
     * so at most one block runs. An unknown process leaves input2 empty and the total at 0.
     */
    private void handleResponse(String response, String process, String pm_outlet, String outletid) {
        // The list is cleared first so a later response replaces the rows instead of appending to
        // them.
        input2.clear();
        try {
            // A one-element holder for the response-level outlet name. The brand and entity
            // branches use it for every row, and kitchens_in_operation passes it in the eleventh
            // slot.
            final String[] outlet_name_text = new String[1];
            JSONObject root_data = new JSONObject(response);
            outlet_name_text[0] = root_data.getString("outlet_name");
            // Stored in the field so the map button can pass it on, and copied into every row as
            // the tenth constructor argument.
            outlet_design = root_data.getString("outlet_design");
            // Running total of the "sqft" values. Only kitchens_in_operation, onboarding and
            // kitchens_not_in_operation add to it, so for other processes total_sqft shows 0.
            double sqtfsize = 0;
            // Each branch shows its own header and hides other ones. Layouts not named in a branch
            // keep whatever visibility they already had.
            if (process.equalsIgnoreCase("occupied")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.GONE);
                linear_entity.setVisibility(View.GONE);
                linear_kitchnes.setVisibility(View.GONE);
                linear_brandInOpr.setVisibility(View.GONE);
                linearTotalSqft.setVisibility(View.GONE);
                // "ALL" selects the all-outlets variant of the occupied header; any other id shows
                // the single-outlet one.
                if (outletid.equalsIgnoreCase("ALL")) {
                    linear_occupiedALL.setVisibility(View.VISIBLE);
                } else {
                    linear_occupied.setVisibility(View.VISIBLE);
                }
                linear_onboarding.setVisibility(View.GONE);
                linear_empty.setVisibility(View.GONE);
                linear_kitchnesAll.setVisibility(View.GONE);
                linear_brandInOprAll.setVisibility(View.GONE);
                linear_emptyALL.setVisibility(View.GONE);

                linear_kitchesNotInOprAll.setVisibility(View.GONE);
                linear_kitchesNotInOpr.setVisibility(View.GONE);
                // Each details item becomes one MerchantLiveStatusHistory. The constructor takes
                // 14 positional strings, with "" for fields this process does not supply. The
                // process and outletid are repeated on every row, and the last slot gets "", where
                // the date-wise handler puts "datewise".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("outlet_name"),
                            "",
                            jsonObject.getString("counter_no"),
                            jsonObject.getString("merchant"),
                            jsonObject.getString("size"),
                            "",
                            jsonObject.getString("design"),
                            "",
                            "",
                            outlet_design,
                            "",
                            process,
                            outletid,
                            ""
                    );
                    input2.add(everyTime);
                }
            }
            // unique_brands ignores any per-item outlet name and reads only "brand" from each
            // item. The response-level outlet name goes in the first slot.
            if (process.equalsIgnoreCase("unique_brands")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.VISIBLE);
                linear_entity.setVisibility(View.GONE);
                linear_kitchnes.setVisibility(View.GONE);
                linear_brandInOpr.setVisibility(View.GONE);
                linear_occupied.setVisibility(View.GONE);
                linear_onboarding.setVisibility(View.GONE);
                linear_empty.setVisibility(View.GONE);
                linear_kitchnesAll.setVisibility(View.GONE);
                linear_occupiedALL.setVisibility(View.GONE);
                linear_brandInOprAll.setVisibility(View.GONE);
                linear_emptyALL.setVisibility(View.GONE);

                linear_kitchesNotInOprAll.setVisibility(View.GONE);
                linear_kitchesNotInOpr.setVisibility(View.GONE);
                linearTotalSqft.setVisibility(View.GONE);
                // With an empty details array, the loop adds nothing and the screen shows an empty
                // list under the brand header.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            outlet_name_text[0],
                            "",
                            "",
                            jsonObject.getString("brand"),
                            "",
                            "",
                            "",
                            "",
                            "",
                            outlet_design,
                            "",
                            process,
                            outletid,
                            ""
                    );
                    input2.add(everyTime);
                }
            }

            // Builds rows the same way as unique_brands, also from the "brand" key, but shows the
            // entity header instead of the brand one.
            if (process.equalsIgnoreCase("unique_entity")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.GONE);
                linear_entity.setVisibility(View.VISIBLE);
                linear_kitchnes.setVisibility(View.GONE);
                linear_brandInOpr.setVisibility(View.GONE);
                linear_occupied.setVisibility(View.GONE);
                linear_onboarding.setVisibility(View.GONE);
                linear_empty.setVisibility(View.GONE);
                linear_kitchnesAll.setVisibility(View.GONE);
                linear_occupiedALL.setVisibility(View.GONE);
                linear_brandInOprAll.setVisibility(View.GONE);
                linear_emptyALL.setVisibility(View.GONE);

                linear_kitchesNotInOprAll.setVisibility(View.GONE);
                linear_kitchesNotInOpr.setVisibility(View.GONE);
                linearTotalSqft.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            outlet_name_text[0],
                            "",
                            "",
                            jsonObject.getString("brand"),
                            "",
                            "",
                            "",
                            "",
                            "",
                            outlet_design,
                            "",
                            process,
                            outletid,
                            ""
                    );
                    input2.add(everyTime);
                }
            }
            // kitchens_in_operation reads "company" and the key "conter_no" as spelled. It passes
            // the response-level outlet name in the eleventh slot and shows the total-sqft row.
            if (process.equalsIgnoreCase("kitchens_in_operation")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.GONE);
                linear_entity.setVisibility(View.GONE);
                if (outletid.equalsIgnoreCase("ALL")) {
                    linear_kitchnesAll.setVisibility(View.VISIBLE);
                }else {
                    linear_kitchnes.setVisibility(View.VISIBLE);
                }
                linear_brandInOpr.setVisibility(View.GONE);
                linear_occupied.setVisibility(View.GONE);
                linear_onboarding.setVisibility(View.GONE);
                linear_empty.setVisibility(View.GONE);
                linear_occupiedALL.setVisibility(View.GONE);
                linear_brandInOprAll.setVisibility(View.GONE);
                linear_emptyALL.setVisibility(View.GONE);

                linear_kitchesNotInOprAll.setVisibility(View.GONE);
                linear_kitchesNotInOpr.setVisibility(View.GONE);
                // This branch shows total_sqft, since it is one of the three that sum "sqft".
                linearTotalSqft.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("outlet_name"),
                            jsonObject.getString("company"),
                            jsonObject.getString("conter_no"),
                            jsonObject.getString("merchant"),
                            jsonObject.getString("size"),
                            "",
                            "",
                            jsonObject.getString("sqft"),
                            "",
                            outlet_design,
                            outlet_name_text[0],
                            process,
                            outletid,
                            ""
                    );
                    // "sqft" has to parse as a double, for example "120.5". Two rows of "120.5"
                    // and "80" give 200.5, which is then shown rounded.
                    sqtfsize = sqtfsize + Double.parseDouble(jsonObject.getString("sqft"));
                    input2.add(everyTime);
                }
            }

            // brand_in_operation keeps only the item's outlet name and "merchant", and leaves
            // total-sqft hidden.
            if (process.equalsIgnoreCase("brand_in_operation")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.GONE);
                linear_entity.setVisibility(View.GONE);
                linear_kitchnes.setVisibility(View.GONE);
                if (outletid.equalsIgnoreCase("ALL")) {
                    linear_brandInOprAll.setVisibility(View.VISIBLE);
                }else {
                    linear_brandInOpr.setVisibility(View.VISIBLE);
                }
                linear_occupied.setVisibility(View.GONE);
                linear_onboarding.setVisibility(View.GONE);
                linear_empty.setVisibility(View.GONE);
                linear_kitchnesAll.setVisibility(View.GONE);
                linear_occupiedALL.setVisibility(View.GONE);
                linear_emptyALL.setVisibility(View.GONE);

                linear_kitchesNotInOprAll.setVisibility(View.GONE);
                linear_kitchesNotInOpr.setVisibility(View.GONE);
                linearTotalSqft.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("outlet_name"),
                            "",
                            "",
                            jsonObject.getString("merchant"),
                            "",
                            "",
                            "",
                            "",
                            "",
                            outlet_design,
                            "",
                            process,
                            outletid,
                            ""
                    );
                    input2.add(everyTime);
                }
            }

            // onboarding also reads "design" and puts "status" in the eleventh slot, and it sums
            // "sqft" into the total.
            if (process.equalsIgnoreCase("onboarding")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.GONE);
                linear_entity.setVisibility(View.GONE);
                linear_kitchnes.setVisibility(View.GONE);
                linear_brandInOpr.setVisibility(View.GONE);
                linear_occupied.setVisibility(View.GONE);
                // Unlike the other branches, onboarding switches between linear_onboardingALL and
                // linear_onboarding.
                if (outletid.equalsIgnoreCase("ALL")) {
                    linear_onboardingALL.setVisibility(View.VISIBLE);
                }else {
                    linear_onboarding.setVisibility(View.VISIBLE);
                }
                linear_empty.setVisibility(View.GONE);
                linear_occupiedALL.setVisibility(View.GONE);
                linear_emptyALL.setVisibility(View.GONE);

                linear_kitchesNotInOprAll.setVisibility(View.GONE);
                linear_kitchesNotInOpr.setVisibility(View.GONE);
                linearTotalSqft.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("outlet_name"),
                            "",
                            jsonObject.getString("counter_no"),
                            jsonObject.getString("merchant"),
                            jsonObject.getString("size"),
                            "",
                            jsonObject.getString("design"),
                            jsonObject.getString("sqft"),
                            "",
                            outlet_design,
                            jsonObject.getString("status"),
                            process,
                            outletid,
                            ""
                    );
                    sqtfsize = sqtfsize + Double.parseDouble(jsonObject.getString("sqft"));
                    input2.add(everyTime);
                }
            }

            // empty_kitchen puts pm_outlet in the fifth slot, "hood_dry" in the sixth and the JSON
            // "size" in the eighth, where other branches put "sqft". It adds nothing to the total.
            if (process.equalsIgnoreCase("empty_kitchen")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.GONE);
                linear_entity.setVisibility(View.GONE);
                linear_kitchnes.setVisibility(View.GONE);
                linear_brandInOpr.setVisibility(View.GONE);
                linear_occupied.setVisibility(View.GONE);
                linear_onboarding.setVisibility(View.GONE);
                if (outletid.equalsIgnoreCase("ALL")) {
                    linear_emptyALL.setVisibility(View.VISIBLE);
                }else {
                    linear_empty.setVisibility(View.VISIBLE);
                }
                linear_kitchnesAll.setVisibility(View.GONE);
                linear_occupiedALL.setVisibility(View.GONE);
                linear_brandInOprAll.setVisibility(View.GONE);

                linear_kitchesNotInOprAll.setVisibility(View.GONE);
                linear_kitchesNotInOpr.setVisibility(View.GONE);
                linearTotalSqft.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("outlet_name"),
                            "",
                            jsonObject.getString("counter_no"),
                            "",
                            pm_outlet,
                            jsonObject.getString("hood_dry"),
                            jsonObject.getString("design"),
                            jsonObject.getString("size"),
                            "",
                            outlet_design,
                            jsonObject.getString("status"),
                            process,
                            outletid,
                            ""
                    );
                    input2.add(everyTime);
                }
            }
            // kitchens_not_in_operation puts pm_outlet in the fifth slot, the JSON "size" in the
            // seventh and "sqft" in the eighth, and sums "sqft".
            if (process.equalsIgnoreCase("kitchens_not_in_operation")) {
                JSONArray jsonArray = root_data.getJSONArray("details");
                linear_brand.setVisibility(View.GONE);
                linear_entity.setVisibility(View.GONE);
                linear_kitchnes.setVisibility(View.GONE);
                linear_brandInOpr.setVisibility(View.GONE);
                linear_occupied.setVisibility(View.GONE);
                linear_onboarding.setVisibility(View.GONE);
                linear_empty.setVisibility(View.GONE);
                linear_emptyALL.setVisibility(View.GONE);
                linearTotalSqft.setVisibility(View.VISIBLE);
                if (outletid.equalsIgnoreCase("ALL")) {
                    linear_kitchesNotInOprAll.setVisibility(View.VISIBLE);
                }else {
                    // For a single outlet this branch explicitly hides the "ALL" variant before
                    // showing the plain header.
                    linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    linear_kitchesNotInOpr.setVisibility(View.VISIBLE);
                }
                linear_kitchnesAll.setVisibility(View.GONE);
                linear_occupiedALL.setVisibility(View.GONE);
                linear_brandInOprAll.setVisibility(View.GONE);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("outlet_name"),
                            "",
                            jsonObject.getString("counter_no"),
                            jsonObject.getString("merchant"),
                            pm_outlet,
                            "",
                            jsonObject.getString("size"),
                            jsonObject.getString("sqft"),
                            "",
                            outlet_design,
                            "",
                            process,
                            outletid,
                            ""
                    );
                    // Same rule as the other summing branches: "sqft" must be numeric text for
                    // parseDouble.
                    sqtfsize = sqtfsize + Double.parseDouble(jsonObject.getString("sqft"));
                    input2.add(everyTime);
                }
            }

            // The header shows the response-level outlet name, and processName from the Intent as
            // the title.
            outlet_name.setText(outlet_name_text[0]);
            txtprocess.setText(processName);
            // Math.round rounds half up to a long. A total of 200.75 shows as "201", and 200.5
            // also shows as "201".
            total_sqft.setText(String.valueOf(Math.round(sqtfsize)));
            // A new adapter is built on each response rather than updating the old one. mAdapter
            // then refers to this adapter, so the export sees the same rows the screen shows.
            mAdapter = new MerchantLiveStatusHistoryAdapter(input2, MerchantLiveStatusHistoryDetails.this);
            recyclerView.setAdapter(mAdapter);
            // The progress overlay is hidden only here, after the list is bound, so it stays up
            // for the whole parse.
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed or incomplete JSON closes the screen instead of showing a partly built
            // list.
            finish();
        }
    }

    /**
     * POSTs to the date-wise endpoint and passes the body to handleResponsedatwise. pm_outlet is
     * not sent to the server; it is only forwarded to the handler, which puts it in the fifth slot
     * of each row.
     */
    public void getDetilsdatewise(final String pm_outlet, final String outletid, final String process) {
        pb.setVisibility(View.VISIBLE);
        final StringRequest postRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "get_datewise_merchant_live_status",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        handleResponsedatwise(response, process, pm_outlet, outletid);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(MerchantLiveStatusHistoryDetails.this.getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when Volley builds the request, so it sends the field's text at
                // that moment, in the yyyy-mm-dd form that openDatePicker writes.
                params.put("date", from_date.getText().toString());
                // The outlet id goes under the key "outlet" here, unlike "outlet_id" in the
                // details request.
                params.put("outlet", outletid);
                params.put("process", process);
                return params;
            }
        };
        // The same 500-second timeout and single retry as getDetils.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        postRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(MerchantLiveStatusHistoryDetails.this.getApplicationContext()).addToRequestQueue(postRequest);
    }

    /**
     * Expects a top-level JSON array rather than an object, and never changes outlet_design. The
     * header visibility is set inside the loop for each item, with the same result each time. An
     * empty array therefore clears the list but leaves the headers as they were.
     */
    private void handleResponsedatwise(String response, String process, String pm_outlet, String outletid) {
        input2.clear();
        try {
            JSONArray root_data = new JSONArray(response);
            for (int i = 0; i < root_data.length(); i++) {
                JSONObject jsonObject = root_data.getJSONObject(i);
                // brand_in_operation maps "hub" to the first slot and "brand" to the fourth, and
                // puts pm_outlet in the fifth.
                if (process.equalsIgnoreCase("brand_in_operation")) {
                    linear_brand.setVisibility(View.GONE);
                    linear_entity.setVisibility(View.GONE);
                    linear_kitchnes.setVisibility(View.GONE);
                    linearTotalSqft.setVisibility(View.GONE);
                    if (outletid.equalsIgnoreCase("ALL")) {
                        linear_brandInOprAll.setVisibility(View.VISIBLE);
                    }else {
                        linear_brandInOpr.setVisibility(View.VISIBLE);
                    }
                    linear_occupied.setVisibility(View.GONE);
                    linear_onboarding.setVisibility(View.GONE);
                    linear_empty.setVisibility(View.GONE);
                    linear_kitchnesAll.setVisibility(View.GONE);
                    linear_occupiedALL.setVisibility(View.GONE);
                    linear_emptyALL.setVisibility(View.GONE);
                    linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    linear_kitchesNotInOpr.setVisibility(View.GONE);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("hub"),
                            "",
                            "",
                            jsonObject.getString("brand"),
                            pm_outlet,
                            "",
                            "",
                            "",
                            "",
                            outlet_design,
                            "",
                            process,
                            outletid,
                            "datewise"
                    );
                    input2.add(everyTime);
                } else if (process.equalsIgnoreCase("empty_kitchen")) {
                    linear_brand.setVisibility(View.GONE);
                    linear_entity.setVisibility(View.GONE);
                    linear_kitchnes.setVisibility(View.GONE);
                    linear_onboardingALL.setVisibility(View.GONE);
                    if (outletid.equalsIgnoreCase("ALL")) {
                        // For "ALL" the title text lives in txtName; for a single outlet it lives
                        // in txt_title.
                        txtName.setText("Counter No");
                        linear_brandInOprAll.setVisibility(View.VISIBLE);
                    }else {
                        txt_title.setText("Counter No");
                        linear_brandInOpr.setVisibility(View.VISIBLE);
                    }
                    linear_occupied.setVisibility(View.GONE);
                    linear_onboarding.setVisibility(View.GONE);
                    linear_empty.setVisibility(View.GONE);
                    linear_kitchnesAll.setVisibility(View.GONE);
                    linear_occupiedALL.setVisibility(View.GONE);
                    linear_emptyALL.setVisibility(View.GONE);
                    linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    linear_kitchesNotInOpr.setVisibility(View.GONE);
                    linearTotalSqft.setVisibility(View.GONE);
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("hub"),
                            "",
                            jsonObject.getString("counter"),
                            jsonObject.getString("brand"),
                            pm_outlet,
                            "",
                            "",
                            "",
                            "",
                            outlet_design,
                            "",
                            process,
                            outletid,
                            "datewise"
                    );
                    input2.add(everyTime);
                } else {
                    linear_brand.setVisibility(View.GONE);
                    linear_entity.setVisibility(View.GONE);
                    linear_onboardingALL.setVisibility(View.GONE);
                    linear_onboarding.setVisibility(View.GONE);
                    linearTotalSqft.setVisibility(View.GONE);
                    if (outletid.equalsIgnoreCase("ALL")) {
                        linear_kitchnesAll.setVisibility(View.VISIBLE);
                    }else {
                        linear_kitchnes.setVisibility(View.VISIBLE);
                    }
                    linear_brandInOpr.setVisibility(View.GONE);
                    linear_occupied.setVisibility(View.GONE);
                    linear_onboarding.setVisibility(View.GONE);
                    linear_empty.setVisibility(View.GONE);
                    linear_occupiedALL.setVisibility(View.GONE);
                    linear_brandInOprAll.setVisibility(View.GONE);
                    linear_emptyALL.setVisibility(View.GONE);
                    linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    linear_kitchesNotInOpr.setVisibility(View.GONE);
                    txt_kitchnes_size.setVisibility(View.GONE);
                    txt_kitchnes_sqft.setVisibility(View.GONE);
                    txt_kitchnesAllSize.setVisibility(View.GONE);
                    txt_kitchnesAllSqft.setVisibility(View.GONE);
                    // Rows here also read "company" and "counter", and put outletName from the
                    // Intent in the eleventh slot.
                    MerchantLiveStatusHistory everyTime = new MerchantLiveStatusHistory(
                            jsonObject.getString("hub"),
                            jsonObject.getString("company"),
                            jsonObject.getString("counter"),
                            jsonObject.getString("brand"),
                            pm_outlet,
                            "",
                            "",
                            "",
                            "",
                            outlet_design,
                            outletName,
                            process,
                            outletid,
                            "datewise"
                    );
                    input2.add(everyTime);
                }
            }

            // The header uses the Intent's outletName, because this response has no outlet-level
            // name.
            outlet_name.setText(outletName);
            txtprocess.setText(processName);
            // Replaces the adapter just as handleResponse does, so the export now reads date-wise
            // rows.
            mAdapter = new MerchantLiveStatusHistoryAdapter(input2, MerchantLiveStatusHistoryDetails.this);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure closes the screen, as in handleResponse.
            finish();
        }
    }

    /**
     * Writes input2 to a new .xls file. The columns depend on process and isdatewise. After the
     * workbook is closed without an IOException, it shows a toast and passes the file to
     * Utililitis.exportExcel.
     */
    private void exportToExcel() {
        Date c = Calendar.getInstance().getTime();
        // yyyyMMddHHmmss gives a 14-digit name, precise to the second. Locale.US keeps the digits
        // ASCII. Two exports in the same second produce the same file name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String formattedDate = df.format(c);
        final String fileName = formattedDate + ".xls";
        // Saving file to external storage
        String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports";
        // Creates the export folder under the external storage root when it is missing. The result
        // of mkdirs is not checked, so a folder that cannot be created shows up later as an
        // IOException from createWorkbook.
        File file = new File(directory_path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        // Create a ExcelSheet file
        file = new File(file, fileName);
        // The locale set on these settings is used by the workbook written below.
        WorkbookSettings settings = new WorkbookSettings();
        // Setting ExcelSheet language and locale
        settings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            // Creating the workbook can throw IOException, which reaches the outer catch and its
            // failure toast.
            workbook = Workbook.createWorkbook(file, settings);

            // create ExcelSheet with name and position
            WritableSheet sheet = workbook.createSheet("MerchnatInLiveStatus Report", 0);

            // The inner try covers only the cell writes. If one of them throws, the remaining rows
            // are skipped, but the workbook with the rows written so far is still written and
            // reported as downloaded.
            try {
                // Row 0 holds the headers and data starts at row 1. The counter i is both the row
                // index and the Slno text, so the fifth item lands in row 5 with Slno "5".
                if (process.equalsIgnoreCase("occupied")) {
                    // isdatewise is set by the date picker. It chooses the five-column layout that
                    // reads the same getters for occupied, kitchens_in_operation, onboarding and
                    // kitchens_not_in_operation.
                    if (isdatewise) {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "CounterNo"));
                        sheet.addCell(new Label(2, 0, "Company Name"));
                        sheet.addCell(new Label(3, 0, "Brand"));
                        sheet.addCell(new Label(4, 0, "Outlet"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(1, i, CounterNo));

                            String CompName = r.getCompanyName();
                            sheet.addCell(new Label(2, i, CompName));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(3, i, MerName));

                            String BrandName = r.getBrandName();
                            sheet.addCell(new Label(4, i, BrandName));

                            i++;
                        }
                    }else {
                        // The non-date-wise occupied sheet lists counter, merchant name, size and
                        // type for each row.
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "CounterNo"));
                        sheet.addCell(new Label(2, 0, "Merchant Name"));
                        sheet.addCell(new Label(3, 0, "Size"));
                        sheet.addCell(new Label(4, 0, "Type"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(1, i, CounterNo));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(2, i, MerName));

                            String size = r.getSize();
                            sheet.addCell(new Label(3, i, size));

                            String type = r.getType();
                            sheet.addCell(new Label(4, i, type));

                            i++;
                        }
                    }
                }
                // unique_brands exports one data column, read through getMerchantName.
                if (process.equalsIgnoreCase("unique_brands")) {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Brand Name"));
                    int i = 1;
                    for (MerchantLiveStatusHistory r : input2) {
                        String slno = String.valueOf(i);
                        sheet.addCell(new Label(0, i, slno));

                        String brandname = r.getMerchantName();
                        sheet.addCell(new Label(1, i, brandname));
                        i++;
                    }
                }
                // unique_entity writes the same header and getter as unique_brands. The date field
                // is hidden for both, so neither has a date-wise layout.
                if (process.equalsIgnoreCase("unique_entity")) {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Brand Name"));
                    int i = 1;
                    for (MerchantLiveStatusHistory r : input2) {
                        String slno = String.valueOf(i);
                        sheet.addCell(new Label(0, i, slno));

                        String brandname = r.getMerchantName();
                        sheet.addCell(new Label(1, i, brandname));
                        i++;
                    }
                }
                if (process.equalsIgnoreCase("kitchens_in_operation")) {
                    if (isdatewise) {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "CounterNo"));
                        sheet.addCell(new Label(2, 0, "Company Name"));
                        sheet.addCell(new Label(3, 0, "Brand"));
                        sheet.addCell(new Label(4, 0, "Outlet"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(1, i, CounterNo));

                            String CompName = r.getCompanyName();
                            sheet.addCell(new Label(2, i, CompName));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(3, i, MerName));

                            String BrandName = r.getBrandName();
                            sheet.addCell(new Label(4, i, BrandName));

                            i++;
                        }
                    }else {
                        // The non-date-wise kitchens sheet puts company, brand name and counter
                        // number in that order.
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "Company Name"));
                        sheet.addCell(new Label(2, 0, "Brand Name"));
                        sheet.addCell(new Label(3, 0, "CounterNo"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CompName = r.getCompanyName();
                            sheet.addCell(new Label(1, i, CompName));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(2, i, MerName));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(3, i, CounterNo));

                            i++;
                        }
                    }
                }
                if (process.equalsIgnoreCase("brand_in_operation")) {
                    // Date-wise brand_in_operation has only three columns, matching the hub and
                    // brand values the date-wise handler fills.
                    if (isdatewise) {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "Brand"));
                        sheet.addCell(new Label(2, 0, "Outlet"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(1, i, MerName));

                            String BrandName = r.getBrandName();
                            sheet.addCell(new Label(2, i, BrandName));

                            i++;
                        }
                    }else {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "Brand Name"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String brandname = r.getMerchantName();
                            sheet.addCell(new Label(1, i, brandname));

                            i++;
                        }
                    }
                }
                // Only the non-date-wise onboarding sheet has six columns; it adds the sqft, type
                // and status values.
                if (process.equalsIgnoreCase("onboarding")) {
                    if (isdatewise) {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "CounterNo"));
                        sheet.addCell(new Label(2, 0, "Company Name"));
                        sheet.addCell(new Label(3, 0, "Brand"));
                        sheet.addCell(new Label(4, 0, "Outlet"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(1, i, CounterNo));

                            String CompName = r.getCompanyName();
                            sheet.addCell(new Label(2, i, CompName));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(3, i, MerName));

                            String BrandName = r.getBrandName();
                            sheet.addCell(new Label(4, i, BrandName));

                            i++;
                        }
                    }else {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "Brand Name"));
                        sheet.addCell(new Label(2, 0, "CounterNo"));
                        sheet.addCell(new Label(3, 0, "Sqft"));
                        sheet.addCell(new Label(4, 0, "Type"));
                        sheet.addCell(new Label(5, 0, "Status"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(1, i, MerName));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(2, i, CounterNo));

                            String sqft = r.getSqft();
                            sheet.addCell(new Label(3, i, sqft));

                            String type = r.getType();
                            sheet.addCell(new Label(4, i, type));

                            String status = r.getStatus();
                            sheet.addCell(new Label(5, i, status));
                            i++;
                        }
                    }
                }
                // Date-wise empty_kitchen rows come from the "counter" branch of
                // handleResponsedatwise, so this layout exports counter and outlet only.
                if (process.equalsIgnoreCase("empty_kitchen")) {
                    if (isdatewise) {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "CounterNo"));
                        sheet.addCell(new Label(2, 0, "Outlet"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(1, i, CounterNo));

                            String BrandName = r.getBrandName();
                            sheet.addCell(new Label(2, i, BrandName));

                            i++;
                        }
                    }else {
                        // The non-date-wise empty-kitchen sheet exports counter, sqft and type.
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "CounterNo"));
                        sheet.addCell(new Label(2, 0, "Sqft"));
                        sheet.addCell(new Label(3, 0, "Type"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(1, i, CounterNo));

                            String sqft = r.getSqft();
                            sheet.addCell(new Label(2, i, sqft));

                            String type = r.getType();
                            sheet.addCell(new Label(3, i, type));

                            i++;
                        }
                    }
                }
                // The two kitchens_not_in_operation layouts differ in width: five columns
                // date-wise and four otherwise.
                if (process.equalsIgnoreCase("kitchens_not_in_operation")) {
                    if (isdatewise) {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "CounterNo"));
                        sheet.addCell(new Label(2, 0, "Company Name"));
                        sheet.addCell(new Label(3, 0, "Brand"));
                        sheet.addCell(new Label(4, 0, "Outlet"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String CounterNo = r.getCounterNo();
                            sheet.addCell(new Label(1, i, CounterNo));

                            String CompName = r.getCompanyName();
                            sheet.addCell(new Label(2, i, CompName));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(3, i, MerName));

                            String BrandName = r.getBrandName();
                            sheet.addCell(new Label(4, i, BrandName));

                            i++;
                        }
                    }else {
                        sheet.addCell(new Label(0, 0, "Slno"));
                        sheet.addCell(new Label(1, 0, "Merchant"));
                        sheet.addCell(new Label(2, 0, "Outlet"));
                        sheet.addCell(new Label(3, 0, "Counter"));
                        int i = 1;
                        for (MerchantLiveStatusHistory r : input2) {
                            String slno = String.valueOf(i);
                            sheet.addCell(new Label(0, i, slno));

                            String MerName = r.getMerchantName();
                            sheet.addCell(new Label(1, i, MerName));

                            String BrandName = r.getBrandName();
                            sheet.addCell(new Label(2, i, BrandName));

                            String CounterNo2 = r.getCounterNo();
                            sheet.addCell(new Label(3, i, CounterNo2));

                            i++;
                        }
                    }
                }
            } catch (RowsExceededException e) {
                // In jxl, RowsExceededException extends WriteException, so it must be caught
                // first; the reverse order would make this catch unreachable and fail to compile.
                // Both catches only print the trace.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // write() puts the cells into the file. close() sits in finally so the file is
            // released even when write throws. That IOException still reaches the outer catch.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    // A WriteException from close() is only printed, so the success toast and the
                    // hand-off below still run after it.
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            // An IOException from creating, writing or closing the workbook shows a failure toast
            // and returns before the success toast and the Utililitis call.
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        // Shown only after the workbook has been written and closed without an IOException.
        Toast.makeText(this, "Downloaded to"+ " storage/k@exports", Toast.LENGTH_LONG).show();

        // Passes this activity and the finished file to Utililitis.exportExcel.
        Utililitis.exportExcel(this,file);
    }
    /**
     * Opens a date dialog set to today. Confirming a date writes it into the given field and
     * starts the date-wise fetch. Cancelling the dialog changes nothing.
     */
    private void openDatePicker(final EditText date) {
        final Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();

        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, and the dialog uses the same convention, so the value is
        // passed through unchanged.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(MerchantLiveStatusHistoryDetails.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Adds 1 to the 0-based month and pads it to two digits, so index 0 gives "01", 8
                // gives "09" and 11 gives "12".
                String mm = (monthOfYear + 1) > 9 ? String.valueOf(monthOfYear + 1) : "0" + String.valueOf(monthOfYear + 1);
                // The day is padded the same way, so 5 gives "05" while 23 stays "23".
                String dd = dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);
                String yyyy = String.valueOf(year);

                // The field text is set before the fetch, so the getParams call that follows reads
                // the newly chosen date.
                date.setText(yyyy+"-"+mm+"-"+dd);
                istoDate = true;
                isdatewise = true;
                // istoDate was set to true on the line above, so this check always passes and
                // every confirmed date starts a fetch.
                if (istoDate) {
                    // Uses the Intent's pm_outlet, outlet_id and process fields. The date-wise
                    // response then replaces input2 and the adapter.
                    getDetilsdatewise(pm_outlet,outlet_id,process);
                }

            }
        }, mYear, mMonth, mDay);
        // The dialog is non-blocking; all later work happens in onDateSet.
        datePickerDialog.show();
    }
}
