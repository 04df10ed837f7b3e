/*
 * Shows a live status list of brands fetched from a server, lets the user filter it by brand, sort
 * it by one of four columns, and export the visible rows to an .xls sheet. onCreate wires the
 * views, then loadData fetches a JSON array with Volley, and setList turns it into FullLiveReport
 * rows kept in input2 and shown through a FullLiveAdapter. The search filter always rebuilds from
 * input2, while sorting and export work on whatever list the current adapter holds, so an export
 * reflects the last filter or sort. Each filter or sort replaces mAdapter with a new adapter
 * instead of updating the existing one.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FullLiveAdapter;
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
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullLiveReportActivity extends AppCompatActivity {

    RecyclerView rcl;
    Button export_toexcel;
    EditText search;
    TextView brand_sort, hub_sort, kam_sort, entity_sort, txt_header;
    private RecyclerView.LayoutManager layoutManager;
    private FullLiveAdapter mAdapter;
    /**
     * Full parsed list from the last response; setList clears and refills it, and the search
     * filter reads from it, so clearing the search text brings every row back.
     */
    List<FullLiveReport> input2;
    RelativeLayout pb;
    TextView back;
    RadioGroup list_bub, list_grp_hub1;
    String all_outlets = "";
    boolean start = false;
    /**
     * Direction passed to the next sort, either "up" or "down"; one value is shared by all four
     * header buttons, so it flips after every header click whichever column was tapped.
     */
    String resp = "", sort_order = "up";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fulllive_status_report);
        init();
        // The header keeps its layout text unless the launching intent carries a departmentName
        // extra.
        if (getIntent().getStringExtra("departmentName") != null)
            txt_header.setText(getIntent().getStringExtra("departmentName"));
        loadData();
    }

    public void init() {
        pb = findViewById(R.id.progress_main);
        back = findViewById(R.id.back);
        list_bub = findViewById(R.id.list_grp_hub);
        rcl = findViewById(R.id.rcl);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        export_toexcel = findViewById(R.id.export_toexcel);
        list_grp_hub1 = findViewById(R.id.list_grp_hub1);
        search = findViewById(R.id.search);
        brand_sort = findViewById(R.id.brand_sort);
        hub_sort = findViewById(R.id.hub_sort);
        kam_sort = findViewById(R.id.kam_sort);
        entity_sort = findViewById(R.id.entity_sort);
        txt_header = findViewById(R.id.txt_header);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is case-insensitive and looks only at the brand; an empty search string
                // is contained in every brand, so it yields the whole of input2.
                List<FullLiveReport> filterdNames = new ArrayList<>();
                for (FullLiveReport s1 : input2) {
                    if (s1.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filterdNames.add(s1);
                    }
                }
                mAdapter = new FullLiveAdapter(filterdNames);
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
                // Export needs an adapter with at least one row; before the first response arrives
                // mAdapter is null, so the toast is shown instead.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From Android M on, storage access is requested at runtime through Dexter;
                    // export runs only if both permissions are granted, and a denial ends without
                    // any message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(FullLiveReportActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Goes straight on to the system prompt without showing a
                                        // rationale first.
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

        brand_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("brand", sort_order);
                // Toggled after sorting, so the first header click sorts "up", the next one
                // "down", and so on across all headers.
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        hub_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("hub", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        kam_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("kam", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        entity_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("entity", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
    }

    /**
     * Sorts the adapter's current list in place, so a filtered view stays filtered, then installs
     * a new adapter over that list; it does nothing while there are no rows. The ordering itself
     * comes from FullLiveSorter for the given column key and direction.
     */
    private void sortList(String column, String dir) {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            List<FullLiveReport> list = mAdapter.getValues();
            Collections.sort(list, new FullLiveSorter(column, dir));
            mAdapter = new FullLiveAdapter(list);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void exportToExcel() {
        // The name is the current time to the second in yyyyMMddHHmmss form, 14 digits plus .xls,
        // stored in a K@exports folder at the root of external storage that is created if missing.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        if (!directory.isDirectory())
            directory.mkdirs();
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
        try {
            // Creating or writing the workbook can throw IOException; the outer catch then shows a
            // failure toast and returns before the success toast and hand-off.
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Full Live Report", 0);
            //column and row
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "Kam"));
                sheet.addCell(new Label(4, 0, "Entity"));
                sheet.addCell(new Label(5, 0, "Zomato"));
                sheet.addCell(new Label(6, 0, "Dunzo"));
                sheet.addCell(new Label(7, 0, "Swiggy"));
                // Row 0 holds the headers, so data starts at row 1 and the serial number equals
                // the row index: the third report lands on row 3 with Slno "3".
                int i = 1;
                for (FullLiveReport report : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, report.getBrand()));
                    sheet.addCell(new Label(2, i, report.getHub()));
                    sheet.addCell(new Label(3, i, report.getKam()));
                    sheet.addCell(new Label(4, i, report.getEntity()));

                    // Each of the three platform columns gets a single letter whose background
                    // comes from the report's stored colour code; an empty code leaves the cell
                    // blank and unformatted.
                    if (!report.getZomoto().equalsIgnoreCase(""))
                        sheet.addCell(new Label(5, i, "Z", getCellFormat(getEquivalantColour(report.getZomoto()))));
                    else
                        sheet.addCell(new Label(5, i, ""));

                    if (!report.getDunzo().equalsIgnoreCase(""))
                        sheet.addCell(new Label(6, i, "D", getCellFormat(getEquivalantColour(report.getDunzo()))));
                    else
                        sheet.addCell(new Label(6, i, ""));

                    if (!report.getSwiggy().equalsIgnoreCase(""))
                        sheet.addCell(new Label(7, i, "S", getCellFormat(getEquivalantColour(report.getSwiggy()))));
                    else
                        sheet.addCell(new Label(7, i, ""));
                    i++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                workbook.write();
            } finally {
                // Closing sits in the finally block so the file is closed even when write throws.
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
        // Reached only when creating and writing succeeded; the finished file is then passed to
        // Utililitis.exportExcel.
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this, file);
    }

    /**
     * Fetches the list with a GET request through the shared Volley queue; the progress overlay
     * stays visible until one of the two listeners hides it.
     */
    private void loadData() {
        pb.setVisibility(View.VISIBLE);
        Log.i("wqrqtty", "https://203.0.113.16/merchant_onboard/Mobile_Api/full_live_brand_details");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.16/merchant_onboard/Mobile_Api/full_live_brand_details", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfgfvffffgswe", response);
                pb.setVisibility(View.GONE);
                setList(response);
                resp = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            // Returns no parameters, so the request carries nothing besides the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // The first argument is the timeout in milliseconds, 500000 or about eight minutes, used
        // with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds input2 from a JSON array of objects, reading the seven string fields below by key.
     * A missing key or malformed element throws JSONException, which is logged and ends parsing
     * early; rows added before the failure are kept and still shown, and a body that is not an
     * array leaves an empty list.
     */
    private void setList(String responsestr) {
        input2.clear();
        try {
            JSONArray json = new JSONArray(responsestr);
            for (int i = 0; i < json.length(); i++) {
                JSONObject j = json.getJSONObject(i);
                // The last constructor argument is passed as an empty string here.
                input2.add(new FullLiveReport(j.getString("Brand"), j.getString("outlet"), j.getString("Kam"), j.getString("Entity"), j.getString("zomato"), j.getString("dunzo"), j.getString("swiggy"), ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter = new FullLiveAdapter(input2);
        rcl.setAdapter(mAdapter);
    }

    /**
     * Builds a fresh format on each call: Times 12 pt, the given background, and a thin dark-grey
     * border on all four sides; the WriteException from the jxl setters propagates to the export's
     * catch.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat;
    }


    /**
     * Maps the colour codes stored on a report to jxl palette colours. The match is exact and
     * case-sensitive, so "#28A745" in upper case does not match "#28a745" and falls through to
     * WHITE, as does any unknown code; two different codes both yield YELLOW.
     */
    private Colour getEquivalantColour(String color) {
        switch (color) {
            case "#28a745":
                return Colour.GREEN;
            case "#ffc107":
                return Colour.YELLOW;
            case "#fa6946":
                return Colour.ORANGE;
            case "#ffA500":
                return Colour.LIGHT_ORANGE;
            case "#faF446":
                return Colour.YELLOW;
            case "#68228b":
                return Colour.DARK_PURPLE;
            case "#b1ffa0":
                return Colour.SEA_GREEN;
            case "#b83216":
                return Colour.DARK_RED;
            case "#ff3547":
                return Colour.RED;
            case "#5b5b5b":
                return Colour.GREY_80_PERCENT;
            default:
                return Colour.WHITE;
        }
    }
}
