/*
 * Shows one vendor's paid balance-payable entries in a list that can be filtered, sorted and
 * exported to an .xls file. onCreate reads "vendorId" and "vendorName" from the intent and calls
 * lodaData, which POSTs the vendor id with Volley; handleresponse turns each "details" entry into
 * a Capex and refills the shared items list. Header taps re-sort whatever the current adapter
 * holds, and typing in the search box rebuilds the adapter from items filtered by outlet. The
 * export button writes the current adapter's rows to a sheet once storage permissions are granted.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BalancePayableDetalisPaidReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Capex;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.BalancePayableReportCapexSorter;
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

public class ActivityBalancePayablePaidDetalisReport extends AppCompatActivity implements View.OnClickListener{
    RecyclerView rcl;
    RelativeLayout pb;
    RecyclerView.LayoutManager layoutManager;
    BalancePayableDetalisPaidReportAdpter mAdaptor;
    List<Capex> items;
    TextView back,amount,vendor,poNo,woNo,outlet,paymentDate,paymentmethod,vendorName;
    Button export_toexcel;
    /**
     * Shared by every sortable header: each tap passes the current value and then flips it, so
     * tapping "amount" (up) and then "vendor" sorts the vendor column "down".
     */
    String sort_order="up";
    EditText search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_payable_paid_detalis);
init();
// Without a vendor id no request is sent, so the list stays empty and the header taps and export
// do nothing.
if(getIntent().getStringExtra("vendorId")!=null){
    lodaData(getIntent().getStringExtra("vendorId"));
    vendorName.setText(getIntent().getStringExtra("vendorName"));
}

    }

    private void init() {
        items = new ArrayList<>();

        vendorName=findViewById(R.id.vendorName);
        pb = findViewById(R.id.pb);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        search=findViewById(R.id.search);
        export_toexcel=findViewById(R.id.export_toexcel);
        rcl = findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(ActivityBalancePayablePaidDetalisReport.this);
        rcl.setLayoutManager(layoutManager);
        amount = findViewById(R.id.amount);
        vendor = findViewById(R.id.vendor);
        poNo = findViewById(R.id.poNo);
        woNo = findViewById(R.id.woNo);
        outlet = findViewById(R.id.outlet);
        paymentDate = findViewById(R.id.paymentDate);
        paymentmethod = findViewById(R.id.paymentmethod);
        export_toexcel = findViewById(R.id.export_toexcel);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the full items list rather than the adapter's list, so any sort order is
                // dropped as soon as the search text changes.
                List<Capex> values = new ArrayList<>();
                for (Capex item:items) {
                    // Case-insensitive substring match on the outlet only; an empty query matches
                    // every row. A Capex whose outlet is null would throw here.
                    if(item.getOutlet().toLowerCase().contains(search.getText().toString().toLowerCase())){
                        values.add(item);
                    }
                }
                // A new adapter is built on every keystroke, and the sort and export code then
                // read this filtered list through mAdaptor.getValue().
                mAdaptor = new BalancePayableDetalisPaidReportAdpter(values,ActivityBalancePayablePaidDetalisReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });

        amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("balance", sort_order);
                // Flips after sorting, so the first tap on any header sorts "up".
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("vendor", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        poNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("po", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        woNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("wo", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("outlet", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        paymentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment date column sorts by the "orderDate" key of the sorter, which
                // matches the field that handleresponse fills from "pay_date".
                sortList("orderDate", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exports only what the adapter currently shows, so the result follows the active
                // search filter and sort; before data loads, mAdaptor is null and the toast is
                // shown.
                if(mAdaptor!=null && mAdaptor.getValue().size()>0) {

                    // From API 23 storage access must be granted at runtime; on older releases it
                    // comes from the manifest at install time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(ActivityBalancePayablePaidDetalisReport.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If either permission is refused, nothing happens and no
                                        // message is shown.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Asks the system prompt again without showing any
                                        // rationale of its own.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }



                }else{
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();

                }
            }
        });
    }
    private void exportToExcel() {
        // The pattern gives a 14-digit timestamp, so each export gets a new file name and names
        // sort by the time they were made.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // Files go into a fixed folder under the external storage root.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            // The return value of mkdirs is ignored; if the folder can't be made, createWorkbook
            // fails and the IOException path shows "Unable to export file".
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Balance Payable Paid Report", 0);
            try {
                sheet.addCell(new Label(0, 0,"Sn"));
                sheet.addCell(new Label(1, 0,"PoNo"));
                sheet.addCell(new Label(2, 0,"WoNo"));
                sheet.addCell(new Label(3, 0,"Outlet"));
                sheet.addCell(new Label(4, 0,"Payment Date"));
                sheet.addCell(new Label(5, 0,"Payment Method"));
                sheet.addCell(new Label(6, 0,"Amount"));
                sheet.addCell(new Label(7, 0,"Description"));
                // Row 0 holds the headers, so data starts at row 1 and the serial number equals
                // the row index: the first item is row 1 with Sn "1".
                int i = 1;

                for (Capex data : mAdaptor.getValue()) {
                    //sl_no
                    sheet.addCell(new Label(0, i,String.valueOf(i) ));
                    // The server sends missing values as the literal text "null", which is written
                    // as an empty cell; a real null here would throw a NullPointerException.
                    sheet.addCell(new Label(1, i,data.getPoNo().equalsIgnoreCase("null")? "": data.getPoNo() ));
                    sheet.addCell(new Label(2, i,data.getWoNo().equalsIgnoreCase("null")? "": data.getWoNo() ));
                    sheet.addCell(new Label(3, i,data.getOutlet().equalsIgnoreCase("null")? "": data.getOutlet() ));
                    sheet.addCell(new Label(4, i,data.getOrdrdate().equalsIgnoreCase("null")? "": (data.getOrdrdate()) ));
                    sheet.addCell(new Label(5, i,data.getDlvrDate().equalsIgnoreCase("null")? "": (data.getDlvrDate()) ));
                    // The amount is written as a text label, not a number cell.
                    sheet.addCell(new Label(6, i,String.valueOf(data.getBalance())));
                    sheet.addCell(new Label(7, i,data.getId().equalsIgnoreCase("null")? "": data.getId()));
                    i++;
                }
                // Nothing reaches the file until write(); cells added before a failure are lost.
                workbook.write();
            } catch (RowsExceededException e) {
                e.printStackTrace();
                // Wrapped so that the one outer IOException handler shows the failure toast, after
                // the finally block has closed the workbook.
                throw new IOException(e);
            } catch (WriteException e) {
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                // Closing runs on success and on failure; a failure while closing is only logged.
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            // Returns early so that neither the success toast nor the open-file step runs after a
            // failed export.
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Hands the written file to a helper, after the success toast.
        Utililitis.exportExcel(this,file);

    }
    private void sortList(String stringType, String sortOrder) {
      // Sorts the rows the adapter holds, so a filtered view stays filtered; an empty or
      // not-yet-loaded list is skipped.
      if (mAdaptor != null && mAdaptor.getItemCount()>0) {
          List<Capex> values = mAdaptor.getValue();

            // Collections.sort reorders the list returned by getValue() in place, using the column
            // key and the direction.
            Collections.sort(values, new BalancePayableReportCapexSorter(stringType, sortOrder));
            mAdaptor = new BalancePayableDetalisPaidReportAdpter(values,ActivityBalancePayablePaidDetalisReport.this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();

        }
    }
    /**
     * Shows the spinner; both the success and the error callback hide it again.
     */
    public void lodaData(final String vendorId){
pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.16/project_manager/Application/Api_app.php/creditors_paid_detailed", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // handleresponse catches its own JSONException, so the spinner is still hidden
                // when the payload is malformed.
                handleresponse(response);Log.i("wqrrty",response);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {

                    Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);


            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                // The vendor id is the only form field sent.
                map.put("vendor", vendorId);


                       Log.i("bxbbb",map.toString());
                return map;
            }
        };

        // Volley reads this value in milliseconds: 500000 ms is about 8.3 minutes per attempt
        // before the default retry and backoff apply.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void handleresponse(String response){
        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray arr = jobj.getJSONArray("details");
            // Cleared before parsing so that a reload replaces the list rather than adding to it;
            // if parsing fails partway, items keeps the rows parsed so far, but the adapter isn't
            // replaced.
            items.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject j = arr.getJSONObject(i);
                // The empty string and the four zeros fill Capex fields this report doesn't use;
                // getInt turns a fractional amount into a whole number, and a missing key throws
                // and ends the loop.
                items.add(new Capex(j.getString("description"),j.getString("po_no"),
                        j.getString("wo_no"), j.getString("outlet")
                        , j.getString("pay_date"), j.getString("pay_method")
                        , "",0,0,0,0,j.getInt("amount")));
            }
            // The adapter is given items itself, so the unfiltered list, the search filter and the
            // first sort all start from the same list.
            mAdaptor = new BalancePayableDetalisPaidReportAdpter(items,ActivityBalancePayablePaidDetalisReport.this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to load report", Toast.LENGTH_LONG).show();
            Log.i("hnhnnnnnnnn",e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back view is routed here; the other views set their own listeners in init.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
