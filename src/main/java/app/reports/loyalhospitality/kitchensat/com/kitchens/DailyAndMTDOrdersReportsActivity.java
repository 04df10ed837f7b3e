/*
 * Shows a per-outlet report of day and month-to-date orders for a date the user picks. Picking a
 * date in from_date posts it to the report endpoint through Volley, and setList parses the JSON
 * array into dailyOrders, fills the totals row and attaches a new adapter. The search box and the
 * column-header sorts each replace mAdapter with a new adapter, and the Excel export reads
 * mAdapter. Sorting and export therefore act on whatever subset the last search left on screen.
 * Until a non-empty report has loaded, sorting does nothing and export only shows a toast.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DailyAndMTDOrdersStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DailyAndMtdOreders;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DailyMTDSorter;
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

public class DailyAndMTDOrdersReportsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView hub_sort, orders_sort, mtd_sort, gmv_sort, avg_sort, aov_sort, back;
    /**
     * One direction flag shared by every sort header and flipped after each sort, so clicks
     * alternate up and down across columns: clicking hub and then gmv sorts hub "up" and then gmv
     * "down".
     */
    String sort_order = "up";
    RelativeLayout pb;
    RecyclerView rcl;
    /**
     * Full list from the last successful load; setList refills this same instance and search
     * filters from it, never from the adapter.
     */
    List<DailyAndMtdOreders> dailyOrders;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter currently attached to rcl; setList, the search watcher and sortList each replace it,
     * and sortList and exportToExcel read their rows from it.
     */
    private DailyAndMTDOrdersStatusReportAdapter mAdapter;
    EditText search, from_date;
    Button export_toexcel;
    boolean istoDate = false;
    TextView totalOrder, totalMtdOrder, totalgmv, totalavg, totalavo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_and_mtdorders_reports);
        init();
    }

    public void init() {
        hub_sort = (TextView) findViewById(R.id.hub_sort);
        orders_sort = (TextView) findViewById(R.id.orders_sort);
        mtd_sort = (TextView) findViewById(R.id.mtd_sort);
        gmv_sort = (TextView) findViewById(R.id.gmv_sort);
        avg_sort = (TextView) findViewById(R.id.avg_sort);
        aov_sort = (TextView) findViewById(R.id.aov_sort);
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        dailyOrders = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        search = (EditText) findViewById(R.id.search);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        from_date = (EditText) findViewById(R.id.from_date);

        totalOrder = (TextView) findViewById(R.id.totalOrder);
        totalMtdOrder = (TextView) findViewById(R.id.totalMtdOrder);
        totalgmv = (TextView) findViewById(R.id.totalgmv);
        totalavg = (TextView) findViewById(R.id.totalavg);
        totalavo = (TextView) findViewById(R.id.totalavo);


        from_date.setOnClickListener(this);
        export_toexcel.setOnClickListener(this);
        hub_sort.setOnClickListener(this);
        orders_sort.setOnClickListener(this);
        mtd_sort.setOnClickListener(this);
        gmv_sort.setOnClickListener(this);
        avg_sort.setOnClickListener(this);
        aov_sort.setOnClickListener(this);

        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Filters against the full dailyOrders on every change, so deleting characters widens
            // the result again. Matching is a case-insensitive substring test on the outlet name,
            // and an empty box matches every row.
            @Override
            public void afterTextChanged(Editable editable) {
                List<DailyAndMtdOreders> data_list = new ArrayList<>();
                for (DailyAndMtdOreders data : dailyOrders) {
                    if (data.getOutlet_name().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        data_list.add(data);
                    }
                }
                // A fresh adapter is attached, so later sorts and exports see only the filtered
                // rows.
                mAdapter = new DailyAndMTDOrdersStatusReportAdapter(data_list);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each header passes its sort key with the current direction and then flips sort_order
            // for the next click on any header.
            case R.id.hub_sort:
                sortList("hub", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;

            case R.id.orders_sort:
                sortList("orders", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;

            case R.id.mtd_sort:
                sortList("mtdOrders", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;

            case R.id.gmv_sort:
                sortList("gmv", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;

            case R.id.avg_sort:
                sortList("avg", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;

            case R.id.aov_sort:
                // The AOV header passes the key "level" to DailyMTDSorter as it stands.
                sortList("level", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;

            case R.id.from_date:
                openDatePicker(from_date);
                break;

            // Export runs only when the shown list is non-empty; otherwise the user gets a toast
            // and nothing is written.
            case R.id.export_toexcel:
                // This checks the list currently shown, and exportToExcel writes that same list.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // On API 23 and later, storage permissions are requested at runtime through
                    // Dexter. The export runs only if both are granted, and a denial ends silently
                    // with no message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(DailyAndMTDOrdersReportsActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted())
                                            exportToExcel();

                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues straight to the system permission prompt
                                        // without showing any explanation first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();

                }


                break;
        }
    }

    private void openDatePicker(final EditText dateField) {
        // The dialog opens on today's date.
        Calendar newCalendar = Calendar.getInstance();
        Calendar newCalendar1 = Calendar.getInstance();
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Pads day and month to two digits and converts the zero-based month: monthOfYear
                // 2 and dayOfMonth 5 give the suffix "-03-05", so the field reads yyyy-MM-dd.
                String ddt = dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);
                String mon = monthOfYear + 1 > 9 ? String.valueOf(monthOfYear + 1) : "0" + String.valueOf(monthOfYear + 1);
                String date = String.valueOf(year) + "-" + mon + "-" + ddt;
                dateField.setText(date);
                istoDate = true;
                if (istoDate) {
                    // Every picked date triggers a new request; the text just written to dateField
                    // is what getParams sends.
                    loadData();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.show();
    }


    private void exportToExcel() {
        // The file name is the current time to the second in yyyyMMddHHmmss form plus ".xls", so
        // each export normally gets a new file.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // Exports go to a "K@exports" folder at the external storage root, which is created on
        // first use.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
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
            WritableSheet sheet = workbook.createSheet("Poswise Report", 0);
            try {

                //column and row
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Hub"));
                sheet.addCell(new Label(2, 0, "Day Orders"));
                sheet.addCell(new Label(3, 0, "MTD Orders"));
                sheet.addCell(new Label(4, 0, "MTD GMV"));
                sheet.addCell(new Label(5, 0, "Daily Avg Orders"));
                sheet.addCell(new Label(6, 0, "Aov"));

                int count = 1;
                for (DailyAndMtdOreders data : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, count, String.valueOf(count)));
                    sheet.addCell(new Label(1, count, data.getOutlet_name()));
                    sheet.addCell(new Label(2, count, data.getDay_orders()));
                    sheet.addCell(new Label(3, count, data.getMtd_orders()));
                    sheet.addCell(new Label(4, count, data.getMtd_gmv()));
                    sheet.addCell(new Label(5, count, data.getDay_avg_orders()));
                    sheet.addCell(new Label(6, count, data.getAov()));
                    count++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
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
            Toast.makeText(DailyAndMTDOrdersReportsActivity.this, "Unable to export", Toast.LENGTH_LONG).show();
            // Returning here skips the success toast and the hand-off to Utililitis.exportExcel.
            return;
        }

        // This runs only after the workbook was written without an IOException.
        Toast.makeText(DailyAndMTDOrdersReportsActivity.this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(DailyAndMTDOrdersReportsActivity.this, file);
    }


    private void sortList(String field, String order) {
        // Before the first load there is no adapter, so header clicks are ignored.
        if (mAdapter == null) {
            return;
        }
        int size = mAdapter.getItemCount();
        if (size > 0) {
            List<DailyAndMtdOreders> values = mAdapter.getValues();
            // Sorts the adapter's own value list in place and then wraps it in a new adapter so
            // the view redraws in the new order.
            Collections.sort(values, new DailyMTDSorter(field, order));
            mAdapter = new DailyAndMTDOrdersStatusReportAdapter(values);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void loadData() {
        // The progress overlay stays visible until either the success or the error listener hides
        // it.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/reports/Api/mtd_orders_report", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfgfvffffgswe", response);
                pb.setVisibility(View.GONE);
                setList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The only form parameter is the date text as the picker formatted it.
                params.put("date", from_date.getText().toString());

                return params;
            }
        };
        // Allows 500000 ms (500 seconds) per attempt, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    private void setList(String response) {
        // Clearing first means a new date replaces the previous report instead of appending to it.
        dailyOrders.clear();
        double totalOrd = 0, totalGMV = 0, avgValue = 0, mtdovrder = 0, aovTotal = 0;
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int p = 0; p < jsonArray.length(); p++) {
                JSONObject object = jsonArray.getJSONObject(p);
                String outlet_id = object.getString("outlet_id");
                String name = object.getString("outlet_name");
                // Each shown value is rounded to a whole number before being stored as text: an
                // mtd_gmv of 1234.5 becomes "1235".
                String mtd_orders = String.valueOf(Math.round(object.getDouble("mtd_orders")));
                String mtd_gmv = String.valueOf(Math.round(object.getDouble("mtd_gmv")));
                String day_orders = String.valueOf(Math.round(object.getInt("day_orders")));
                String aovVALUE = String.valueOf(Math.round(object.getDouble("aov")));
                String avg_orders = String.valueOf(Math.round(object.getDouble("day_avg_orders")));
                DailyAndMtdOreders dailyAndMtdOreders = new DailyAndMtdOreders(outlet_id, name, mtd_orders, mtd_gmv, day_orders, aovVALUE, avg_orders);
                dailyOrders.add(dailyAndMtdOreders);
                // Totals add the unrounded values and are rounded only for display. Two outlets
                // with 2.4 day_orders each show 2 and 2 per row but a total of 5, since 4.8 rounds
                // up.
                totalOrd = totalOrd + object.getDouble("day_orders");
                mtdovrder = mtdovrder + object.getDouble("mtd_orders");
                totalGMV = totalGMV + object.getDouble("mtd_gmv");
                avgValue = avgValue + object.getDouble("day_avg_orders");
                aovTotal = aovTotal + object.getDouble("aov");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed element discards the rows parsed before it and zeroes every total, so a
            // partly bad response shows an empty report rather than a partial one.
            dailyOrders.clear();
            totalOrd = totalGMV = avgValue = mtdovrder = aovTotal = 0;
            Toast.makeText(getApplicationContext(), "Unable to load report", Toast.LENGTH_LONG).show();
        }
        // The adapter wraps dailyOrders itself, so a new load shows all outlets even if text
        // remains in the search box.
        mAdapter = new DailyAndMTDOrdersStatusReportAdapter(dailyOrders);
        rcl.setAdapter(mAdapter);

        totalOrder.setText(String.valueOf(Math.round(totalOrd)));
        totalMtdOrder.setText(String.valueOf(Math.round(mtdovrder)));
        totalgmv.setText(String.valueOf(Math.round(totalGMV)));
        totalavg.setText(String.valueOf(Math.round(avgValue)));
        // average order value over all outlets; 0 when the report is empty
        int aovvalue = dailyOrders.isEmpty() ? 0 : (int) aovTotal / dailyOrders.size();
        totalavo.setText(String.valueOf(Math.round(aovvalue)));

    }


}
