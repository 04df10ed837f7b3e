/*
 * Fetches a list of merchant records from the server, shows them in a RecyclerView, and lets the
 * user filter, sort and export them. onCreate runs init to bind views and listeners, then loadData
 * issues a Volley GET whose response goes to setList, which parses it into input2 and installs the
 * first adapter. The search box, the three sort headers and the export button all start from the
 * adapter that is currently set, so each step works on whatever the previous one left on screen.
 * Export writes the visible rows to a timestamped .xls file, asking for storage permissions first
 * on Android 6.0 and later.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MDStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.FullLiveSorter;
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

public class MDReportActivity extends AppCompatActivity {
    TextView back;
    RelativeLayout pb;
    RadioGroup list_bub;
    RecyclerView rcl;
    private RecyclerView.LayoutManager layoutManager;
    String all_outlets = "";
    boolean start = false;
    TextView txt_header;
    EditText search;
    /**
     * Full parsed server list; setList refills it, and the search filter always rebuilds its
     * results from it rather than from the adapter's current contents.
     */
    List<FullLiveReport> input2;
    RadioGroup list_grp_hub1;
    private MDStatusReportAdapter mAdapter;
    TextView brand_sort, kam_sort, entity_sort;

    String resp = "";

    /**
     * Holds "up" or "down" and is shared by all three sort headers, so the order a header uses
     * depends on the last tap on any header.
     */
    String sort_order = "up";


    Button export_toexcel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md_status_report);
        // init must run before loadData, because the network callbacks use pb, rcl and input2,
        // which init assigns.
        init();

        // The header keeps its layout text unless the launching intent supplies a departmentName
        // extra.
        if (getIntent().getStringExtra("departmentName") != null)
            txt_header.setText(getIntent().getStringExtra("departmentName"));

        loadData();
    }


    public void init() {
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        back = (TextView) findViewById(R.id.back);

        list_bub =  findViewById(R.id.list_grp_hub);
        rcl =  findViewById(R.id.rcl);
        input2 = new ArrayList<FullLiveReport>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        list_grp_hub1 = (RadioGroup)findViewById(R.id.list_grp_hub1);
        search = (EditText) findViewById(R.id.search);
        brand_sort = (TextView) findViewById(R.id.brand_sort);
        kam_sort = (TextView) findViewById(R.id.kam_sort);
        entity_sort = (TextView) findViewById(R.id.entity_sort);
        txt_header = (TextView) findViewById(R.id.txt_header);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches a case-insensitive substring of the brand only; an empty search box
                // matches every item, since contains("") is true.
                List<FullLiveReport> new_list = new ArrayList<FullLiveReport>();

                for (FullLiveReport current : input2) {
                    if (current.getBrand().toLowerCase()
                            .contains(search.getText().toString().toLowerCase())) {
                        new_list.add(current);
                    }
                }
                // A fresh adapter is built on every text change, so later sorting and export work
                // on the filtered subset.
                mAdapter = new MDStatusReportAdapter(new_list, MDReportActivity.this);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export runs only when an adapter exists and holds at least one row; otherwise
                // the user sees a toast.
                if (mAdapter!=null && mAdapter.getValues().size()>0)
                {
                    // On API 23 and above, storage access is a runtime permission, so Dexter
                    // requests it first; below that level it is granted at install and export runs
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(MDReportActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If either permission is denied, nothing is exported and no
                                // message is shown.
                                if (report.areAllPermissionsGranted()) {

                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the token lets the system permission dialog appear
                                // again after a rationale would normally be shown.
                                token.continuePermissionRequest();
                            }
                        }).check();
                    } else {
                        exportToExcel();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No list found", Toast.LENGTH_LONG).show();
                }

            }
        });

        // each tap sorts with the current order, then flips it for the next tap
        brand_sort.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("brand", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up" ;
            }
        });


        kam_sort.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("kam", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up" ;
            }
        });


        entity_sort.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("entity", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up" ;
            }
        });

    }

    private void sortList(String field, String way)
    {
        // Does nothing when there is no adapter or it is empty.
        if (mAdapter != null && mAdapter.getItemCount()>0)
        {
            // Sorts the adapter's current list, so a search filter stays applied; FullLiveSorter
            // receives the field name ("brand", "kam" or "entity") and the direction string.
            List<FullLiveReport> lsit = mAdapter.getValues();
            Collections.sort(lsit, (new FullLiveSorter(field,way)));
            mAdapter = new MDStatusReportAdapter(lsit,this);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void exportToExcel() {
        String excelFileName="";

        // yyyyMMddHHmmss yields a 14-digit stamp, so the file name is those digits plus ".xls".
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());

        excelFileName =  timeStamp + ".xls";


        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/K@exports");
        if (!dir.isDirectory())
            dir.mkdirs();

        // The workbook is created inside the K@exports folder under the external storage root;
        // mkdirs above creates that folder on first use.
        File myFile = new File(dir, excelFileName);
        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook writableWorkbook = null;
        try {
            writableWorkbook = Workbook.createWorkbook(myFile, wbSettings);

            WritableSheet writableSheet = writableWorkbook.createSheet("MD Report", 0);

            try {
                // Row 0 holds the four column headers; data starts at row 1.
                writableSheet.addCell(new Label(0, 0, "Slno"));
                writableSheet.addCell(new Label(1, 0, "Brand Name"));
                writableSheet.addCell(new Label(2, 0, "Kam"));
                writableSheet.addCell(new Label(3, 0, "Entity"));

                // i serves as both the sheet row and the serial number: the first item goes to row
                // 1 with Slno "1", the second to row 2 with "2".
                int i = 1;

                // Exports the adapter's values, so the sheet matches what is on screen after any
                // filtering or sorting.
                for (FullLiveReport item : mAdapter.getValues())
                {
                    writableSheet.addCell(new Label(0, i, String.valueOf(i)));
                    writableSheet.addCell(new Label(1, i, item.getBrand()));
                    writableSheet.addCell(new Label(2, i, item.getKam()));
                    writableSheet.addCell(new Label(3, i, item.getEntity()));

                    i = i + 1;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                writableWorkbook.write();
            } finally {
                // close sits in finally so the file is released even when write throws.
                try {
                    writableWorkbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this,"Downloaded to " + "storage/k@exports", Toast.LENGTH_LONG).show();

        // Passes the finished file to Utililitis.exportExcel after the success toast.
        Utililitis.exportExcel(MDReportActivity.this,myFile);


    }

    private void loadData() {
        // The progress overlay stays visible until one of the two callbacks below hides it.
        pb.setVisibility(View.VISIBLE);
        Log.i("wqrqtty", "https://203.0.113.10/merchant_onboard/Mobile_Api/ready_to_onboard_merchants");
        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/merchant_onboard/Mobile_Api/ready_to_onboard_merchants",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so it can touch views
                        // directly.
                        Log.i("tedfgfvffffgswe", response);
                        pb.setVisibility(View.GONE);
                        setList(response);
                        resp = response;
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
            // Returns an empty parameter map; the GET sends no form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // Sets a 500000 ms initial timeout while keeping Volley's default retry count and backoff
        // multiplier.
        postRequest
                .setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext())
                .addToRequestQueue(postRequest);
    }

    private void setList(String response) {
        // Clearing first keeps a repeated load from appending duplicates to the list.
        input2.clear();
        try {
            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // Each array element must contain Brand, Merchant_ID, Kam and Entity; a missing
                // key throws JSONException and stops the loop at that element; the last four
                // constructor arguments are passed as empty strings.
                input2.add(new FullLiveReport(jsonobject.getString("Brand"),jsonobject.getString("Merchant_ID"),jsonobject.getString("Kam"), jsonobject.getString("Entity"), "", "", "", ""));
            }
        } catch (JSONException e) {
            // After a parse failure, input2 keeps the elements read before the error.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server data", Toast.LENGTH_LONG).show();
        }
        // The adapter is installed even after a parse error, so the screen shows whatever rows
        // were parsed, possibly none.
        mAdapter = new MDStatusReportAdapter(input2,this);
        rcl.setAdapter(mAdapter);

    }



}
