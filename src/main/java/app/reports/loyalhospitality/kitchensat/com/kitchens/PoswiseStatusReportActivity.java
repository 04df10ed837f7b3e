/*
 * Fetches the POS-wise status list, then lets the user filter, sort and export it. onCreate calls
 * init, which wires the search box, the five sort headers and the export button, and then calls
 * loadData. loadData sends a GET, and setList parses the reply into reports and builds the adapter
 * over it. After that, search rebuilds the adapter from the full reports list. Sorting and export
 * both act on whatever list the current adapter holds, so they see the filtered rows. sort_order
 * is one piece of state shared by all the sort headers.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PosWiseStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.PoswiseStatusReportorter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POS-wise status of every brand at every hub (Global.loadPoswiseStatus): brand, hub, pos, the
 * onboarding level and the KAM, searchable by brand, sortable by column and exportable to Excel.
 * The KAM-wise report is the same list for one KAM.
 */
public class PoswiseStatusReportActivity extends AppCompatActivity {
    TextView back;
    RelativeLayout pb;
    TextView brand_sort, hub_sort, pos_sort, level1_sort, kam_sort;
    RecyclerView rcl;
    /**
     * The full parsed list. Each search filters against it, while mAdapter may hold only a
     * filtered subset.
     */
    List<PoswiseReport> reports;
    EditText search;
    Button export_toexcel;
    /**
     * One direction shared by every header, flipped after each header click whichever column was
     * clicked. For example, clicking Brand sorts "up" and sets "down", so a following click on Hub
     * sorts "down".
     */
    String sort_order = "up";
    /**
     * Stays null until the first response arrives. Sorting and export both read their rows from
     * it.
     */
    private PosWiseStatusReportAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poswise_status_report);
        init();
        loadData();
    }

    public void init() {
        back = findViewById(R.id.back);
        pb = findViewById(R.id.progress_main);
        rcl = findViewById(R.id.rcl);
        reports = new ArrayList<>();
        rcl.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        search = findViewById(R.id.search);
        brand_sort = findViewById(R.id.brand_sort);
        hub_sort = findViewById(R.id.hub_sort);
        pos_sort = findViewById(R.id.pos_sort);
        level1_sort = findViewById(R.id.level1_sort);
        kam_sort = findViewById(R.id.kam_sort);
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
                // Keeps rows whose brand contains the query, ignoring case. An empty query matches
                // every row.
                List<PoswiseReport> temp = new ArrayList<PoswiseReport>();
                for (PoswiseReport d : reports) {
                    if (d.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        temp.add(d);
                    }
                }
                // Each keystroke builds a fresh adapter over reports, so any earlier sort order is
                // dropped.
                mAdapter = new PosWiseStatusReportAdapter(temp);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Each header passes its key string to PoswiseStatusReportorter when clicked.
        sortOn(brand_sort, "brand");
        sortOn(hub_sort, "hub");
        sortOn(pos_sort, "pos");
        sortOn(level1_sort, "level");
        sortOn(kam_sort, "kam");
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exporting needs at least one row in the current adapter. Before the first
                // response, or when the filter matches nothing, only a toast is shown.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From Android M on, both storage permissions are requested at runtime. If
                    // either is denied, nothing is exported and no message is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(PoswiseStatusReportActivity.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Lets the system permission dialog be shown again without
                                        // a custom rationale.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void sortOn(TextView header, final String key) {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorts with the current direction first and only then flips it, so the first
                // click on any header sorts "up".
                sortList(key, sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
    }

    private void sortList(String sort_by, String order) {
        // Does nothing while there is no adapter or no rows.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            List<PoswiseReport> temp_sort = mAdapter.getValues();
            // Collections.sort reorders the list the adapter returns in place, and a new adapter
            // is then built over that sorted list.
            Collections.sort(temp_sort, new PoswiseStatusReportorter(sort_by, order));
            mAdapter = new PosWiseStatusReportAdapter(temp_sort);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void exportToExcel() {
        // The file name is a 14-digit timestamp from year down to second plus ".xls", so each
        // export gets its own file unless two land in the same second.
        String fname = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        // The folder sits directly under the external storage root and is created on first use.
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fname);
        WorkbookSettings workbookSettings = new WorkbookSettings();
        workbookSettings.setLocale(new Locale("en", "EN"));
        try {
            WritableWorkbook book = Workbook.createWorkbook(file, workbookSettings);
            WritableSheet sheet = book.createSheet("Poswise Status Report", 0);
            try {
                // Row 0 holds the headers and data starts at row 1, so the "Slno" of each row
                // equals its sheet row index.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "Pos"));
                sheet.addCell(new Label(4, 0, "Level"));
                sheet.addCell(new Label(5, 0, "KAM"));
                int i = 1;
                for (PoswiseReport r : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, r.getBrand()));
                    sheet.addCell(new Label(2, i, r.getHub()));
                    sheet.addCell(new Label(3, i, r.getPos()));
                    // The Level column takes the report's text, while the color field parsed in
                    // setList is not exported.
                    sheet.addCell(new Label(4, i, r.getText()));
                    sheet.addCell(new Label(5, i, r.getKam()));
                    i++;
                }
            } catch (WriteException ex) {
                ex.printStackTrace();
            }
            try {
                book.write();
            } finally {
                try {
                    book.close();
                } catch (WriteException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(PoswiseStatusReportActivity.this, "Unable to export file", Toast.LENGTH_LONG).show();
            // Returning here skips the success toast and the hand-off of the file.
            return;
        }
        Toast.makeText(PoswiseStatusReportActivity.this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Passes the written file to Utililitis.exportExcel only after write and close have
        // finished.
        Utililitis.exportExcel(PoswiseStatusReportActivity.this, file);
    }

    private void loadData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.GET, Global.loadPoswiseStatus,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        pb.setVisibility(View.GONE);
                        // The overlay is hidden before parsing, so a parse failure still leaves
                        // the screen usable.
                        setList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }
        };
        // The timeout is 500000 ms with one retry, and a backoff multiplier of 1.0 keeps the same
        // timeout for that retry.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);
    }

    private void setList(String response) {
        // Clearing first keeps a repeated load from appending duplicate rows.
        reports.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                reports.add(new PoswiseReport(
                        jsonObject.getString("brand"),
                        jsonObject.getString("hub"),
                        jsonObject.getString("pos"),
                        jsonObject.getString("color"),
                        jsonObject.getString("text"),
                        jsonObject.getString("kam")
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read the report", Toast.LENGTH_LONG).show();
        }
        // An adapter is set even after a parse error, so search and sort work on whatever rows
        // were read.
        mAdapter = new PosWiseStatusReportAdapter(reports);
        rcl.setAdapter(mAdapter);
    }
}
