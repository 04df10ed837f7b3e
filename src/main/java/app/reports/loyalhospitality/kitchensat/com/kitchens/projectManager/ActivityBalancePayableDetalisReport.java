/*
 * Loads a balance payable list from a server with a POST request and shows it in a RecyclerView.
 * The user can filter it by vendor, sort it by any of four columns and export it to an .xls file.
 * onCreate runs init to find views and attach listeners, then lodaData starts the request, and
 * handleresponse fills input2 and installs the first adapter. Search, sort and export all work on
 * the current mAdaptor, and each of them replaces it, so the export holds whatever filtered and
 * sorted rows are on screen. One sort_order toggle is shared by all four column headers.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BalancePayableDetalisReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BalancePayableModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.BalancePayableReportSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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
import java.util.Collections;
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
 * Screen for the balance payable details report; it also acts as the click listener for the back
 * view.
 */
public class ActivityBalancePayableDetalisReport extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout pb;
    TextView back;
    Button  export_toexcel;
    /**
     * Full row list from the last parsed response; the search filter always starts from here, so
     * deleting search text brings rows back.
     */
    List<BalancePayableModel>input2;
    /**
     * Current adapter; it stays null until handleresponse succeeds, which is why sort and export
     * check for null first.
     */
    BalancePayableDetalisReportAdpter mAdaptor;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rcl;

    EditText search;
    TextView balance,capex,vendor,paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_payable_detalis);
        // init has to run before lodaData because the request callbacks use pb and rcl, which init
        // looks up.
        init();
        lodaData();

    }

    private void init() {
        // Created here so a search typed before any data arrives loops over an empty list instead
        // of null.
        input2=new ArrayList<>();
        pb=findViewById(R.id.pb);

        back=findViewById(R.id.back);
        back.setOnClickListener(this);

        search = findViewById(R.id.search);
        export_toexcel=findViewById(R.id.export_toexcel);
        rcl = findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        balance = findViewById(R.id.balance);
        capex = findViewById(R.id.capex);
        vendor = findViewById(R.id.vendor);
        paid = findViewById(R.id.paid);
        export_toexcel=findViewById(R.id.export_toexcel);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilt on every edit using a case-insensitive substring match on the vendor, so
                // "ab" matches "Fab Co" and empty text matches every row.
                List<BalancePayableModel> filter=new ArrayList<>();
                for(BalancePayableModel item:input2){
                        if(item.getVendor().toLowerCase().contains(search.getText().toString().toLowerCase())){

                            filter.add(item);

                    }


                }
                // A new adapter replaces any sorted one, so filtered rows appear in input2's order
                // until a header is clicked again.
                mAdaptor =new BalancePayableDetalisReportAdpter(filter,ActivityBalancePayableDetalisReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();

            }
        });

        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts with the current direction and then flips it; the flag is shared, so
                // clicking balance sorts "up" and then clicking capex sorts "down".
                sortList("balance",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        capex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("capex",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("vendor",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("paid",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs an adapter showing at least one row; otherwise only a toast is
                // shown.
                if(mAdaptor!=null && mAdaptor.getValue().size()>0) {
                    //then check permission
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                        Dexter.withActivity(ActivityBalancePayableDetalisReport.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // Export runs only when both storage permissions are
                                        // granted; a denial does nothing further.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing the request lets the system permission dialog
                                        // appear instead of dropping the request.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    else exportToExcel();
                }else Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Starts ascending; the header listeners read it when clicked, not when attached.
     */
    String sort_order="up";
    private void exportToExcel() {

        // The file name is the current time to the second plus .xls, so two exports within the
        // same second get the same name.
        String strdateFormat = "yyyyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(strdateFormat, Locale.US);
        String strToday = sdf.format(Calendar.getInstance().getTime());
        strToday += ".xls"; //prewrite .xls
        File sd = Environment.getExternalStorageDirectory();

        File directory = new File(sd.getAbsolutePath() +"/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            // The mkdirs result is not checked; if the folder cannot be made, createWorkbook
            // throws an IOException and the failure toast is shown.
            directory.mkdirs();
        }

        File file = new File(directory, strToday);
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, ws);
            // Row 0 holds fixed headers and data starts at row 1, with the columns in the order
            // Vendor, Balance, Capex, Paid.
            WritableSheet sheet = workbook.createSheet("Balance Payable Report", 0);
            //headers
            try {
                sheet.addCell(new Label(0, 0, "Vendor"));
                sheet.addCell(new Label(1, 0, "Balance"));
                sheet.addCell(new Label(2, 0, "Capex"));
                sheet.addCell(new Label(3, 0, "Paid"));

                int i = 1;
                for (BalancePayableModel item : mAdaptor.getValue()) {
                    // Every value is written as a text Label, so the amounts appear as text in the
                    // sheet.
                    sheet.addCell(new Label(0, i, item.getVendor()));
                    sheet.addCell(new Label(1, i, item.getBalance()));
                    sheet.addCell(new Label(2, i, item.getCapex()));
                    sheet.addCell(new Label(3, i, item.getPaid()));
                    i++;

                }

            } catch (RowsExceededException e) {
                // A failed cell write is only logged; the workbook is still written and closed
                // with the rows added before the failure.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            try {
                // close sits in finally so the file is released even when write throws; that
                // IOException then reaches the outer catch.
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only when no IOException occurred; the written file is then handed to
        // Utililitis.exportExcel.
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityBalancePayableDetalisReport.this, file);

    }


    /**
     * Sorts the adapter's current list in place with BalancePayableReportSorter for the given
     * column and direction, then shows it through a new adapter; it does nothing when no rows are
     * shown.
     */
    private void sortList(String byColumn,String direction){

        if(mAdaptor!=null && mAdaptor.getItemCount()>0) {
            List<BalancePayableModel> list = mAdaptor.getValue();
            Collections.sort(list, new BalancePayableReportSorter(byColumn, direction));
            mAdaptor = new BalancePayableDetalisReportAdpter(list, this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();

        }
    }

    public void lodaData(){
        // The progress view is hidden again in both the success and the error callback.
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://203.0.113.16/project_manager/Application/Api_app.php/advance_reports_balance_payable_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response is parsed before the progress view is hidden, so the list
                        // is in place when the spinner disappears.
                        handleresponse(response);
                        Log.i("wqrrty",response);
                        pb.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The map is empty, so the POST carries no form fields.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Each attempt may wait up to 500000 ms, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(ActivityBalancePayableDetalisReport.this).addToRequestQueue(stringRequest);

    }

    private void handleresponse(String response) {
        try {
            JSONObject main = new JSONObject(response);
            // Expects a top-level object with a "details" array; each element must have the five
            // string keys, and a missing key throws JSONException, which ends parsing early.
            JSONArray data = main.getJSONArray("details");

            // Cleared so that a repeated load does not add its rows twice.
            input2.clear();
            for (int i=0; i<data.length(); i++){
                JSONObject j = data.getJSONObject(i);
                // A JSONException in this loop leaves input2 holding only the rows read before it
                // and keeps the previous adapter.
                input2.add(new BalancePayableModel(j.getString("vendor_id"),j.getString("vendor"),j.getString("balance"),j.getString("capex"),j.getString("paid")));
            }

            // No notify call is needed because a newly set adapter draws its data from scratch.
            mAdaptor =new BalancePayableDetalisReportAdpter(input2,ActivityBalancePayableDetalisReport.this);
            rcl.setAdapter(mAdaptor);


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
        }


    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener; it closes the screen.
        switch (view.getId()){
            case R.id.back:
                finish();

        }

    }
}
