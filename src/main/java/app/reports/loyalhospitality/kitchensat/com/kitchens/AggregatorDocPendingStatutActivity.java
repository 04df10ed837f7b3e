/*
 * Shows a detailed per-aggregator document report for one query taken from the launching intent,
 * with brand search, column sorting and export to an .xls sheet. onCreate fetches the report only
 * when the intent has a "url" extra, which loadData appends to a fixed path. setList turns the
 * JSON array reply into input2 and binds a new adapter. Searching always filters from input2.
 * Sorting and export use the values of the current adapter, which after a search is built from the
 * filtered list. One sort_order toggle is shared by all four sort headers.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AggregatorWiseDocStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorwiseDocStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.AggregatorDocPendingStatusSortorter;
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

public class AggregatorDocPendingStatutActivity extends AppCompatActivity {

    /**
     * Clickable column headers that trigger sortList, plus the back control and the report title.
     */
    TextView back,brand_sort,hub_sort,sqft_sort,cNo_sort,txt_name;
    RelativeLayout pb;
    RecyclerView rcl;
    /**
     * Full result of the last load; the search filter always starts from this list, not from the
     * adapter's current rows.
     */
    List<AggregatorwiseDocStatus> input2;
    /* Adapter */
    private RecyclerView.LayoutManager layoutManager;
    private AggregatorWiseDocStatusAdapter mAdapter;
    EditText search;
    /**
     * Direction for the next sort, either "up" or "down". It flips after every header click,
     * whichever column, so sorting by brand and then by hub gives brand "up" and then hub "down".
     */
    String sort_order = "up";
    Button export_toexcel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregator_doc_status);
        init();
        // Without a "url" extra nothing is requested and the list stays empty. The extra is not a
        // full address, only the part that loadData appends to its base path.
        if(getIntent().getStringExtra("url") != null){
            loadData(getIntent().getStringExtra("url"));
            txt_name.setText(getIntent().getStringExtra("name"));
        }
    }

    public void init(){

        back = findViewById(R.id.back);
        pb = findViewById(R.id.progress_main);
        rcl = findViewById(R.id.rcl);

        input2 = new ArrayList<>();

        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);

        search = findViewById(R.id.search);
        brand_sort = findViewById(R.id.brand_sort);
        hub_sort = findViewById(R.id.hub_sort);
        sqft_sort = findViewById(R.id.sqft_sort);
        cNo_sort = findViewById(R.id.cNo_sort);
        txt_name = findViewById(R.id.txt_name);
        export_toexcel = findViewById(R.id.export_toexcel);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Case-insensitive substring match on brand only. An empty query matches every row
                // and so shows all of input2 again. A new adapter is bound on every keystroke.
                List<AggregatorwiseDocStatus> tempList = new ArrayList<>();
                for (AggregatorwiseDocStatus ft : input2) {
                    if (ft.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        tempList.add(ft);
                    }
                }
                mAdapter = new AggregatorWiseDocStatusAdapter(tempList, AggregatorDocPendingStatutActivity.this);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        brand_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorts with the current direction and then flips it, so a second click on the
                // same header reverses the order.
                sortList("brand",sort_order);
                sort_order = sort_order.equals("up") ? "down":"up";
            }
        });

        hub_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("hub",sort_order);
                sort_order = sort_order.equals("up") ? "down":"up";
            }
        });

        sqft_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("sqft",sort_order);
                sort_order = sort_order.equals("up") ? "down":"up";
            }
        });

        cNo_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("CNo",sort_order);
                sort_order = sort_order.equals("up") ? "down":"up";
            }
        });

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs a bound adapter with at least one row; before the load finishes, or
                // after a search with no matches, only the toast is shown.
                if(mAdapter != null && mAdapter.getValues().size() > 0){
                    // From API 23 storage access is granted at run time. The export runs only if
                    // both permissions are granted, and a refusal ends without any message. Older
                    // versions go straight to the export.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(AggregatorDocPendingStatutActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                )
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
                                        // Continues the request so the system dialog is still
                                        // shown in cases where a rationale would apply.
                                        token.continuePermissionRequest();
                                    }
                                })
                                .check();
                    } else {
                        exportToExcel();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void exportToExcel() {
        // The file name is the current time to the second in yyyyMMddHHmmss form, 14 digits
        // followed by .xls, so two exports in the same second get the same name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        String csvFile = fileName;

        File directory;
        // Files go into a K@exports folder at the root of external storage, created on the first
        // export.
        directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, csvFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Aggregatorwise Report", 0);
            try {
                //column and row title
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand "));
                sheet.addCell(new Label(2, 0, "Sqft"));
                sheet.addCell(new Label(3, 0, "Outlet"));
                sheet.addCell(new Label(4, 0, "Counter No"));

                //one row per item
                int i = 1, k = 1;
                for (AggregatorwiseDocStatus data_item : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, k, String.valueOf(k)));
                    sheet.addCell(new Label(1, k, data_item.getBrand()));
                    sheet.addCell(new Label(2, k, data_item.getSqft()));
                    sheet.addCell(new Label(3, k, data_item.getOutlet()));
                    sheet.addCell(new Label(4, k, data_item.getCounter()));
                    k = k + 1;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs in finally so the workbook is released even if write fails. An
            // IOException from write then reaches the outer catch, which shows the failure toast
            // and returns before the success message and the hand-off to Utililitis.exportExcel.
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
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this,file);
    }


    /**
     * Does nothing before data is bound or when the adapter has no rows. Otherwise it sorts the
     * adapter's values in place with AggregatorDocPendingStatusSortorter, keyed by type ("brand",
     * "hub", "sqft" or "CNo") and by direction, then binds a fresh adapter over the sorted list.
     */
    private void sortList(final String type,final String sort_order) {

        if(mAdapter != null && mAdapter.getItemCount() > 0){

            List<AggregatorwiseDocStatus> sort2 = mAdapter.getValues();
            Collections.sort(sort2,new AggregatorDocPendingStatusSortorter(type,sort_order));
            mAdapter = new AggregatorWiseDocStatusAdapter(sort2, AggregatorDocPendingStatutActivity.this);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadData(String query) {

        pb.setVisibility(View.VISIBLE);
        // The query is appended as is, with no encoding, so it has to already form a valid path.
        String url = "https://203.0.113.10/merchant_onboard/Mobile_Api/aggregator_report_detailed/" + query;
        Log.i("dgdgdgddg",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        pb.setVisibility(View.GONE);
                        setList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                })
        {
            // Volley sends getParams only as a request body, and a GET has no body, so this empty
            // map adds nothing to the request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        // Allows 500000 ms (500 s) per attempt before a timeout, with Volley's default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds input2 from a JSON array whose objects each need brand, counter_no, outlet, sqft
     * and assign_id. A missing key stops at the failing item, so the rows before it are kept and
     * shown. A reply that is not an array gives an empty list. The adapter is rebound in every
     * case.
     */
    private void setList(String response_val) {

        input2.clear();
        try {
           JSONArray  jsonarray = new JSONArray(response_val);
            for(int i = 0; i < jsonarray.length(); i++) {
                JSONObject item_json = jsonarray.getJSONObject(i);

                AggregatorwiseDocStatus itemData = new AggregatorwiseDocStatus(item_json.getString("brand"),
                        item_json.getString("counter_no"),
                        item_json.getString("outlet"),
                        item_json.getString("sqft"),
                        item_json.getString("assign_id")
                       );

                input2.add(itemData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mAdapter = new AggregatorWiseDocStatusAdapter(input2, AggregatorDocPendingStatutActivity.this);
        rcl.setAdapter(mAdapter);
    }
}
