/*
 * Loads one vendor's capex payable detail rows from the server, shows them in a list, filters them
 * by vendor text, sorts them when a column header is tapped, and exports the shown rows to an .xls
 * file. onCreate wires the views through init and, when the launching intent carries a vendorId,
 * posts it through lodaData. handleresponse parses the reply into Capex objects, keeps them in
 * input2 and binds a new adapter. Search and sorting each replace the adapter, and export reads
 * the list held by the current adapter, so the file follows what is on screen. All headers share
 * one sort_order string that flips after every tap.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BalancePayableDetalisCapexReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Capex;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.BalancePayableReportCapexSorter;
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
 * Implements View.OnClickListener only for the back view; every other view gets its own anonymous
 * listener in init.
 */
public class ActivityBalancePayableCapexDetalisReport extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    TextView back;
    BalancePayableDetalisCapexReportAdpter mAdaptor;
    RelativeLayout progressBar;
    EditText search;
    /**
     * Full list from the last successful response; the search filter always starts from this list,
     * not from the adapter's current contents.
     */
    List<Capex> input2;
    Button export_toexcel;
   TextView balance,orderDate,dlvrDate,total,tax,gross,vendor,paid,poNo,woNo,outlet,vendorName;
   /**
    * One direction flag for every header, flipped after each sort, so a new column does not
    * restart at "up": tapping balance sorts "up", then tapping vendor sorts "down".
    */
   String sort_order="up";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_payable_capex_detalis);
        init();
        // Data loads only when a vendorId extra is present; without it the list stays empty,
        // mAdaptor stays null, and export shows "No list found".
        if (getIntent().getStringExtra("vendorId")!=null) {
            lodaData(getIntent().getStringExtra("vendorId"));
            vendorName.setText(getIntent().getStringExtra("vendorName"));
        }
    }
    private void init() {
        input2=new ArrayList<>();
        vendorName=(TextView)findViewById(R.id.vendorName);
        progressBar=(RelativeLayout) findViewById(R.id.pb);
        back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        search=(EditText)findViewById(R.id.search);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        recyclerView =(RecyclerView)findViewById(R.id.rcl);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        balance=(TextView)findViewById(R.id.balance);
        vendor=(TextView)findViewById(R.id.vendor);
        paid=(TextView)findViewById(R.id.paid);
        poNo=(TextView)findViewById(R.id.poNo);
        woNo=(TextView)findViewById(R.id.woNo);
        outlet=(TextView)findViewById(R.id.outlet);
        orderDate=(TextView)findViewById(R.id.orderDate);
        dlvrDate=(TextView)findViewById(R.id.dlvrDate);
        total=(TextView)findViewById(R.id.total);
        tax=(TextView)findViewById(R.id.tax);
        gross=(TextView)findViewById(R.id.gross);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on the vendor name; an empty search box matches
                // every item, because contains("") is true, which restores the full list.
                List<Capex> filteredOrderItemList = new ArrayList<>();
                for (Capex item : input2) {
                    if (item.getVendor().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filteredOrderItemList.add(item);
                    }
                }
                // A new adapter replaces the old one on every keystroke, so the export button and
                // sortList then work on the filtered rows.
                mAdaptor =new BalancePayableDetalisCapexReportAdpter(filteredOrderItemList,ActivityBalancePayableCapexDetalisReport.this);
                recyclerView.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }

        });
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("balance",sort_order);
                // The flip happens after the sort, so this tap used the value set by the previous
                // tap on any header.
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("vendor",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("paid",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        poNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("po",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        woNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("wo",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("outlet",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        orderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("orderDate",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("total",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        tax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("tax",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        gross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("gross",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        dlvrDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("dlvrDate",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs a bound adapter with at least one row; getValue is the list
                // currently shown, so the file reflects the active filter and sort.
                if (mAdaptor!=null&&mAdaptor.getValue().size()>0) {
                    // On API 23 and above storage access is requested at runtime through Dexter;
                    // on older versions the manifest grant is enough and export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(ActivityBalancePayableCapexDetalisReport.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // check if all permissions are granted
                                        if (report.areAllPermissionsGranted()) {

                                            exportToExcel();

                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing the token lets the system permission dialog
                                        // appear again; without it the request would stall and the
                                        // listener would never report back.
                                        token.continuePermissionRequest();
                                    }
                                }).check();

                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    private void exportToExcel() {
        // Name is a local timestamp down to the second, so two exports within the same second use
        // the same file name.
        String filename = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";
        File file,exportDir;
        File sd= Environment.getExternalStorageDirectory();
        exportDir = new File(sd.getAbsolutePath()+"/K@exports");
        // Creates the folder and any missing parents; if that fails, createWorkbook raises an
        // IOException handled by the outer catch.
        if (!exportDir.isDirectory()) {
            exportDir.mkdirs();
        }
        file = new File(exportDir, filename);
        WorkbookSettings workbookSettings = new WorkbookSettings();
        workbookSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, workbookSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet1 = workbook.createSheet("Balance Payable Capex Report", 0);
            // column and row
            try{

                // Row 0 holds the twelve headers in columns 0 to 11; each data column below uses
                // the same index as its header.
                sheet1.addCell(new Label(0, 0, "Sn"));
                sheet1.addCell(new Label(1, 0, "PoNo"));
                sheet1.addCell(new Label(2, 0, "WoNo"));
                sheet1.addCell(new Label(3, 0, "Outlet"));
                sheet1.addCell(new Label(4, 0, "Order Date"));
                sheet1.addCell(new Label(5, 0, "Delivery Date"));
                sheet1.addCell(new Label(6, 0, "Vendor"));
                sheet1.addCell(new Label(7, 0, "Total"));
                sheet1.addCell(new Label(8, 0, "Tax Amount"));
                sheet1.addCell(new Label(9, 0, "Gross"));
                sheet1.addCell(new Label(10, 0, "Balance"));
                sheet1.addCell(new Label(11, 0, "Paid"));

                // i is both the sheet row and the serial number: the first item goes to row 1 with
                // Sn "1", the fifth to row 5 with Sn "5".
                int i=1;
                for (Capex model : mAdaptor.getValue()) {

                    sheet1.addCell(new Label(0,i,String.valueOf(i)));
                    // Text fields equal to "null" in any case are written as empty cells; org.json
                    // getString turns a JSON null into the text "null", which is why this check
                    // exists.
                    sheet1.addCell(new Label(1,i,model.getPoNo().equalsIgnoreCase("null")?"":model.getPoNo()));
                    sheet1.addCell(new Label(2,i,model.getWoNo().equalsIgnoreCase("null")?"":model.getWoNo()));
                    sheet1.addCell(new Label(3,i,model.getOutlet().equalsIgnoreCase("null")?"":model.getOutlet()));
                    sheet1.addCell(new Label(4,i,model.getOrdrdate().equalsIgnoreCase("null")?"":(model.getOrdrdate())));
                    sheet1.addCell(new Label(5,i,model.getDlvrDate().equalsIgnoreCase("null")?"":(model.getDlvrDate())));
                    // Vendor is written without the "null" check the fields above get.
                    sheet1.addCell(new Label(6,i,model.getVendor()));
                    // Amounts are written as text labels, not number cells, so a spreadsheet will
                    // not sum them without conversion.
                    sheet1.addCell(new Label(7,i,String.valueOf(model.getTotal())));
                    sheet1.addCell(new Label(8,i,String.valueOf(model.getTax())));
                    sheet1.addCell(new Label(9,i,String.valueOf(model.getGross())));
                    sheet1.addCell(new Label(10,i,String.valueOf(model.getBalance())));
                    sheet1.addCell(new Label(11,i,String.valueOf(model.getPaid())));
                    i++;

                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs in finally so the file is released even when write throws; that
            // IOException still reaches the outer catch.
            try {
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
            Toast.makeText(ActivityBalancePayableCapexDetalisReport.this,"Unable to export file", Toast.LENGTH_LONG).show();
            // Returning here skips the success toast and the hand-off of the file.
            return;
        }
        Toast.makeText(ActivityBalancePayableCapexDetalisReport.this,"Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // The finished file is passed to Utililitis.exportExcel after the success toast.
        Utililitis.exportExcel(ActivityBalancePayableCapexDetalisReport.this,file);
    }
    /**
     * Does nothing when no adapter is bound or it is empty; otherwise sorts the adapter's list
     * with BalancePayableReportCapexSorter, keyed by the column name and order strings, then binds
     * a new adapter to it.
     */
    private void sortList(String colum,String order) {
        if (mAdaptor!=null&&mAdaptor.getItemCount()>0) {
            List<Capex> lis = mAdaptor.getValue();
            Collections.sort(lis, new BalancePayableReportCapexSorter(colum, order));
            mAdaptor = new BalancePayableDetalisCapexReportAdpter(lis, this);
            recyclerView.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener; it closes the screen.
        if(v.getId()==R.id.back){
            finish();
        }
    }

    /**
     * Shows the progress overlay and posts the vendor id as the form field "vendor"; both the
     * success and error callbacks hide the overlay again.
     */
    public void lodaData(final String vendorId){

        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,  "https://203.0.113.16/project_manager/Application/Api_app.php/creditors_capex_detailed", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Parsing runs before the overlay is hidden, but handleresponse catches its own
                // JSONException, so the overlay is hidden even for a malformed reply.
                handleresponse(response);
                Log.i("wqrrty",response);
                progressBar.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();

                params.put("vendor", vendorId);
                Log.i("bxbbb", params.toString());
                return params;

            }



        };

        // Timeout of 500000 ms, 500 seconds, with one retry and a backoff multiplier of 1.0, so
        // the retry waits just as long.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Expects a JSON object whose "details" array holds one object per row; each Capex gets an
     * empty first argument, six text fields, and five amounts read with getInt, which turns a
     * fractional value such as 12.75 into 12.
     */
    private void handleresponse(String s) {
        try {
            JSONObject jobj=new JSONObject(s);
            JSONArray jarr=jobj.getJSONArray("details");
            List<Capex> list=new ArrayList<>();
            for( int i=0;i<jarr.length();i++){
                JSONObject json=jarr.getJSONObject(i);
                list.add(new Capex("",json.getString("po_no"),json.getString("wo_no"),json.getString("outlet"),json.getString("order_date"),json.getString("deliver_date"),json.getString("vendor_name"),json.getInt("total"),json.getInt("tax_amount"),json.getInt("gross"),json.getInt("paid"),json.getInt("balance")));

            }
            // input2 is replaced only after the whole array is parsed, so a JSONException on any
            // row leaves the earlier data and adapter in place.
            input2.clear();
            input2.addAll(list);

            // The new adapter shows all rows, so text already in the search box is not applied
            // until it next changes.
            mAdaptor =new BalancePayableDetalisCapexReportAdpter(input2,this);
            recyclerView.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Unable to load data", Toast.LENGTH_LONG).show();
            Log.i("hnhnnnnnnnn",e.getMessage());
        }
    }

}
