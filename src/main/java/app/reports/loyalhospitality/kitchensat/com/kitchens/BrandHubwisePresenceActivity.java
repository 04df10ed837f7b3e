/*
 * Fetches a JSON array of brand and outlet presence records from a server, groups them by
 * upper-cased brand name and shows them as a scrollable table with one column per outlet, each
 * cell coloured by its record. loadData sends the request, and its response passes through
 * setList1, getTabularFormData and getJsonDataInTabularForm, which refill the shared details map
 * and headers set before createTable draws the rows. The search box filters details by brand
 * substring into resultsToExport and redraws the table. The export button writes resultsToExport
 * under the same headers to an .xls file, asking for storage permissions first on API 23 and
 * above.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BraandHubwisePresence;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandHubwiseView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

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
import org.json.JSONObject;

/**
 * The details and headers fields are reset on each successful parse and read by both the on-screen
 * table and the spreadsheet export, so both show the same columns in the same order.
 */
public class BrandHubwisePresenceActivity extends AppCompatActivity {
    TextView back;
    LinearLayout linearLayout;
    RelativeLayout pb;
    EditText search;

    /**
     * Brand rows keyed by the upper-cased brand name; as a TreeMap it iterates in ascending key
     * order.
     */
    private Map<String, BrandHubwiseView> details;
    /**
     * Outlet names seen in the response, kept sorted and unique by the TreeSet; each becomes one
     * column, in this order, on screen and in the sheet.
     */
    private Set<String> headers;
    /**
     * The rows currently shown: either the same map object as details when the search box is
     * empty, or a filtered HashMap built by the search watcher. Export writes exactly these rows.
     */
    private Map<String, BrandHubwiseView> resultsToExport;

    HorizontalScrollView scrollHroiz;
    Button export_toexcel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_hubwise_presence);

        // init must run before loadData because the response handler uses pb, linearLayout,
        // details and headers, which init sets up.
        init();

        loadData();
    }

    public void init() {
        back = findViewById(R.id.back);
        pb = findViewById(R.id.progress_main);
        details = new TreeMap<>();
        headers = new TreeSet<>();
        // Starts as an alias of details, so an export before any search covers every row,
        // including rows the parse adds later.
        resultsToExport = details;

        search = findViewById(R.id.search);
        linearLayout = findViewById(R.id.linearLayout);
        scrollHroiz = findViewById(R.id.scrollHroiz);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        export_toexcel = findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permissions are requested at runtime only from API 23; below that they
                // are granted at install, so export runs directly.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    Dexter.withActivity(BrandHubwisePresenceActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Export goes ahead only when both permissions are granted; a denial
                            // leaves the click with no visible effect.
                            if (report.areAllPermissionsGranted())
                                exportToExcel();
                        }
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system prompt instead of showing an
                            // explanation first.
                            token.continuePermissionRequest();
                        }
                    }).check();
                }
                else
                    exportToExcel();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // A fresh map on each edit so earlier filters do not pile up; filtered rows follow
                // HashMap order, not the sorted order of details.
                resultsToExport = new HashMap<>();
                // Upper-casing matches the keys, which are upper-cased brand names, so the search
                // ignores letter case.
                String query = search.getText().toString().trim().toUpperCase();

                if (query != null && query.length() != 0) {
                    for (Map.Entry<String, BrandHubwiseView> entry : details.entrySet()) {
                        // Substring match: typing "abc" becomes "ABC" and keeps keys such as "ABC
                        // KITCHEN" and "MY ABC".
                        if (entry.getKey().contains(query)) {
                            resultsToExport.put(entry.getKey(), entry.getValue());
                        }
                    }
                } else {
                    // An empty or all-space query restores the full map in sorted order.
                    resultsToExport = details;
                }

                // Removes whatever table is showing, including the one added by setList1, before
                // adding the redrawn one; the header row still lists every outlet in headers even
                // when few rows match.
                linearLayout.removeAllViews();
                TableLayout table = createTable(BrandHubwisePresenceActivity.this, resultsToExport.entrySet(), Color.argb(75, 99, 100, 99));

                NestedScrollView scroll = new NestedScrollView(BrandHubwisePresenceActivity.this);
                scroll.addView(table);
                linearLayout.addView(scroll);
            }
        });
    }

    private void exportToExcel()
    {
        // A timestamp to the second gives each export its own file name; two exports within the
        // same second would share a name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String fileName = sdf.format(Calendar.getInstance().getTime()) + ".xls";

        //Get external storage directory path

        File sd = Environment.getExternalStorageDirectory();

        //Get exports directory in external storage

        File directory = new File(sd.getAbsolutePath() + "/K@exports");

        // mkdirs also creates missing parent folders; its result is not checked, so a failure
        // shows up as the IOException below.
        if (!directory.isDirectory())
        {
            directory.mkdirs();
        }

        //Output excel file inside the exports directory

        File file = new File(directory, fileName);

        //configuring the excel work book

        WorkbookSettings workbookSettings = new WorkbookSettings();
        workbookSettings.setLocale(new Locale("en", "EN"));


        //create the workbook

        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file, workbookSettings);
            // A single sheet at index 0 holds the whole report.
            WritableSheet sheet = workbook.createSheet("Brand Hubwise Presence Report", 0);

            try {
                // Row 0 is the header; columns run Slno, Brand Name, then one per outlet in
                // headers order, matching the on-screen table.
                int column = 0;
                int row = 0;

                sheet.addCell(new Label(column++, row, "Slno"));
                sheet.addCell(new Label(column++, row, "Brand Name"));

                for (String header : headers)
                {
                    sheet.addCell(new Label(column++, row, header));
                }

                // This loop variable shadows the details field; it is one brand row taken from
                // resultsToExport.
                for (BrandHubwiseView details : resultsToExport.values())
                {
                    row++;
                    int col = 0;

                    // The serial number is the row index, so with the header at row 0 the first
                    // brand gets 1, the second 2 and so on.
                    sheet.addCell(new Label(col++, row, String.valueOf(row)));
                    sheet.addCell(new Label(col++, row, details.getBrand()));

                    for (String header : headers)
                    {
                        // Each cell is looked up by outlet name so it lands under its own column;
                        // only the type text is written, without any colour format.
                        BraandHubwisePresence data = details.getBrandHubwisePresence(header);
                        sheet.addCell(new Label(col++, row, data.getType()));
                    }
                }

            } catch (RowsExceededException rowsExceededException) {
                rowsExceededException.printStackTrace();
            } catch (WriteException writeException) {
                writeException.printStackTrace();
            }

            try {
                workbook.write();
            } finally {
                // close runs even if write throws, releasing the file; an IOException from write
                // still reaches the outer handler afterwards.
                try {
                    workbook.close();
                } catch (WriteException writeException) {
                    writeException.printStackTrace();
                }
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
            // On any I/O failure the method returns before the success toast and before the file
            // is handed on.
            Toast.makeText(this, "Unable to export the file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        // Passes the finished file to Utililitis.exportExcel only after the workbook has been
        // written and closed.
        Utililitis.exportExcel(this, file);
    }

    private void loadData() {
        // Progress stays visible until one of the two callbacks hides it.
        pb.setVisibility(View.VISIBLE);

        final String URL = "https://203.0.113.10/merchant_onboard/Mobile_Api/poswise_reports_outlet/";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw response body at info level.
                        Log.i("tedfgfvffffgswe", response);
                        pb.setVisibility(View.GONE);
                        // Volley delivers responses on the main thread, so building views here is
                        // allowed.
                        setList1(response);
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
                Map<String, String> params = new HashMap<>();
                // No parameters are sent with the request.
                return params;
            }
        };

        // Initial timeout of 500000 ms, about 500 seconds, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    private void setList1(String response) {
        // Adds the table to linearLayout without clearing it first; the search watcher removes it
        // when it redraws.
        NestedScrollView scrollView = getTabularFormData(BrandHubwisePresenceActivity.this, String.valueOf(response), Color.argb(75, 99, 100, 99));
        linearLayout.addView(scrollView);
    }

    /**
     * Wraps the parsed table in a vertical NestedScrollView so long reports can scroll.
     */
    public NestedScrollView getTabularFormData(@NonNull Context context, @NonNull String jsonArrayInString, int rowColor) {
        NestedScrollView scrollView = new NestedScrollView(context);
        TableLayout tableLayout = getJsonDataInTabularForm(context, jsonArrayInString, rowColor);
        scrollView.addView(tableLayout);
        return scrollView;
    }

    private TableLayout getJsonDataInTabularForm(@NonNull Context context, @NonNull String jsonArrayInString, int rowColor) {
        TableLayout tableLayout = new TableLayout(context);

        FrameLayout.LayoutParams tableLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(tableLayoutParam);

        try {
            JSONArray jsonArray = new JSONArray(jsonArrayInString);

            // Only the first element is checked: if it has an "Error" key the whole response shows
            // as no records. An empty array makes getJSONObject(0) throw, which lands in the catch
            // below.
            if (jsonArray.getJSONObject(0).has("Error")) {
                TextView errorView = new TextView(context);
                TableRow.LayoutParams errorViewParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                errorViewParam.setMargins(10, 10, 10, 10);
                errorView.setTextColor(Color.argb(255, 255, 109, 0));
                errorView.setGravity(Gravity.CENTER);
                errorView.setLayoutParams(errorViewParam);
                errorView.setText("No records found!");

                TableRow tableRow = new TableRow(context);
                TableLayout.LayoutParams tableRowParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
                tableRowParam.setMargins(5, 5, 5, 5);
                tableRow.setLayoutParams(tableRowParam);
                tableRow.addView(errorView);

                tableLayout.addView(tableRow);

                return tableLayout;

            } else {

                // Cleared only on a non-error response, so an error response leaves earlier data
                // in place.
                details.clear();
                headers.clear();

                for (int x = 0; x < jsonArray.length(); x++) {

                    JSONObject object = jsonArray.getJSONObject(x);
                    // Each object must carry brand, type, color and outlet as strings; a missing
                    // key throws and jumps to the catch, leaving details with only the records
                    // read so far. The last three constructor arguments are empty strings.
                    BraandHubwisePresence item = new BraandHubwisePresence(object.getString("brand"),
                            object.getString("type"), object.getString("color"),
                            object.getString("outlet"), "", "", "");

                    // Upper-casing merges brands that differ only in letter case into one row.
                    String key = item.getBrand().toUpperCase();

                    BrandHubwiseView view = details.get(key);
                    // The first record of a brand creates its view; later records for that brand
                    // reuse it.
                    if (view == null) {
                        view = new BrandHubwiseView(key, new ArrayList<>());
                    }
                    // Stores the record under its outlet name so createTable and export can find
                    // it by header.
                    view.getOuteletDetail().put(item.getOutlet(), item);
                    details.put(key, view);

                    // Every outlet seen in any record becomes a column, even one that only some
                    // brands have.
                    headers.add(item.getOutlet());
                }

                // Points back at the fresh data so search and export start unfiltered after a
                // reload.
                resultsToExport = details;

                return createTable(context, details.entrySet(), rowColor);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "No records found!", Toast.LENGTH_LONG).show();

            // Returns the empty table so the caller still has a view to add.
            return tableLayout;
        }
    }

    /**
     * Draws a header row, then one row per entry, with 1-pixel vertical lines between cells and
     * 1-pixel horizontal lines between rows, both from drawLine. Columns come from the headers
     * field, not from entrySet, so every row gets one data cell per outlet.
     */
    private TableLayout createTable(@NonNull Context context, Set<Map.Entry<String, BrandHubwiseView>> entrySet, int rowColor) {
        TableLayout tableLayout = new TableLayout(context);
        FrameLayout.LayoutParams tableLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tableLayout.setBackgroundResource(R.drawable.layout_round_shape);
        tableLayout.setLayoutParams(tableLayoutParam);

        // first table row - header text
        TextView textView;

        TableRow tableRow = new TableRow(context);

        TableLayout.LayoutParams tableParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableRow.setBackgroundColor(rowColor);
        tableRow.setLayoutParams(tableParam);

        TableRow.LayoutParams tableRowParam;

        textView = new TextView(context);
        textView.setText("SNo.");
        textView.setTextColor(Color.BLACK);
        textView.setPadding(20, 20, 20, 20);
        textView.setTextSize(12);

        View view = drawLine(context, 1, TableRow.LayoutParams.MATCH_PARENT);

        tableRow.addView(textView);
        tableRow.addView(view);

        // first table row - header text
        textView = new TextView(context);
        textView.setText("Brand");
        textView.setTextColor(Color.BLACK);
        textView.setPadding(5, 20, 5, 20);
        textView.setTextSize(12);

        // Width 250 with weight 1 lets the brand column take spare width; data rows use the same
        // params so the columns line up.
        tableRowParam = new TableRow.LayoutParams(250, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        textView.setLayoutParams(tableRowParam);

        view = drawLine(context, 1, TableRow.LayoutParams.MATCH_PARENT);

        tableRow.addView(textView);
        tableRow.addView(view);

        for (String header : headers) {
            //created a text view
            textView = new TextView(context);
            textView.setText(header);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(10, 20, 10, 20);
            textView.setTextSize(12);

            view = drawLine(context, 1, TableRow.LayoutParams.MATCH_PARENT);

            tableRow.addView(textView);
            tableRow.addView(view);
        }

        tableLayout.addView(tableRow);
        // A horizontal rule: full width, 1 pixel high.
        tableLayout.addView(drawLine(context, TableRow.LayoutParams.MATCH_PARENT, 1));

        // Numbers count from 1 in iteration order, so rows are renumbered after filtering.
        int slno = 0;

        //set the table records
        for (Map.Entry entry : entrySet) {
            String key = (String) entry.getKey();

            TableLayout.LayoutParams dataTableParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

            TableRow dataTableRow = new TableRow(context);
            dataTableRow.setLayoutParams(dataTableParam);

            // The row is added before its cells are filled; cells added afterwards still show.
            tableLayout.addView(dataTableRow);
            tableLayout.addView(drawLine(context, TableRow.LayoutParams.MATCH_PARENT, 1));

            BrandHubwiseView details = (BrandHubwiseView) entry.getValue();

            // Serial No
            TextView textView1 = new TextView(context);
            slno++;
            textView1.setText(String.valueOf(slno));
            textView1.setTextColor(Color.BLACK);
            textView1.setPadding(20, 20, 20, 20);
            textView1.setTextSize(12);

            View dataView = drawLine(context, 1, TableRow.LayoutParams.MATCH_PARENT);

            dataTableRow.addView(textView1);
            dataTableRow.addView(dataView);

            // Brand name
            textView1 = new TextView(context);
            textView1.setText(key);
            textView1.setTextColor(Color.BLACK);

            textView1.setLayoutParams(new TableRow.LayoutParams(250, TableRow.LayoutParams.WRAP_CONTENT, 1f));

            textView1.setPadding(5, 20, 5, 20);
            textView1.setTextSize(12);

            dataView = drawLine(context, 1, TableRow.LayoutParams.MATCH_PARENT);

            dataTableRow.addView(textView1);
            dataTableRow.addView(dataView);

            for (String header : headers) {
                BraandHubwisePresence data = details.getBrandHubwisePresence(header);

                // Data
                TextView data_tv = new TextView(context);
                data_tv.setText(data.getType());

                // Black cells get white text so the type stays readable; the comparison ignores
                // case.
                if (data.getColor().equalsIgnoreCase("#000000")) {
                    data_tv.setTextColor(Color.WHITE);
                } else {
                    data_tv.setTextColor(Color.BLACK);
                }

                // The colour string must be a form Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException, which nothing here catches.
                data_tv.setBackgroundColor(Color.parseColor(data.getColor()));
                data_tv.setPadding(20, 20, 20, 20);
                data_tv.setTextSize(12);

                dataView = drawLine(context, 1, TableRow.LayoutParams.MATCH_PARENT);

                dataTableRow.addView(data_tv);
                dataTableRow.addView(dataView);
            }
        }

        return tableLayout;
    }

    /**
     * Returns a gray View of width by height pixels: width 1 with MATCH_PARENT height gives a
     * vertical separator inside a row, and MATCH_PARENT width with height 1 gives a horizontal
     * rule between rows.
     */
    @NonNull
    private View drawLine(@NonNull Context context, int width, int height) {
        //created the view
        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);

        //set the layout params
        view.setLayoutParams(new TableRow.LayoutParams(width, height));
        return view;
    }

    //return the writable cell format to define the header font style
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        // Times 12 pt font with thin dark-gray borders on all sides over the given background
        // colour.
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);

        //set border
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);

        return cellFormat;
    }

    //return the spreadsheet colour equivalent to the html colour code

    private Colour getEquivalantColour(String colorCode) {
        // Codes with no case below fall back to white.
        Colour colour = Colour.WHITE;


        // String switch matching is exact and case-sensitive, so an upper-case variant of a
        // lower-case label falls to the default.
        switch (colorCode) {
            case "#ff3547":
                colour = Colour.RED;
                break;
            case "#19700d":
                colour = Colour.GREEN;
                break;
            case "#ffc107":
                colour = Colour.YELLOW;
                break;
            case "#fa6946":
                colour = Colour.ORANGE;
                break;
            case "#b83216":
                colour = Colour.DARK_RED;
                break;
            case "#ffA500":
                colour = Colour.LIGHT_ORANGE;
                break;
            case "#68228b":
                colour = Colour.DARK_PURPLE;
                break;
            // This code and the "#ffc107" case both map to YELLOW.
            case "#faF446":
                colour = Colour.YELLOW;
                break;
            case "#b1ffa0":
                colour = Colour.SEA_GREEN;
                break;
            case "#5b5b5b":
                colour = Colour.GREY_80_PERCENT;
                break;
            case "#000000":
                colour = Colour.BLACK;
                break;
            default:
                break;
        }

        return colour;
    }
}
