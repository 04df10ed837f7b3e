/*
 * Shows a per-outlet report of each brand's status on several delivery aggregators, with search
 * and export to an .xls file. On start, loadOutlet fetches the outlets and builds one radio button
 * per outlet plus an ALL button, then checks ALL. Checking a button fires the group listener,
 * which calls loadData with that button's tag; the response goes through setList into input2 and a
 * new adapter. The search box and the export button both read from shared state: search replaces
 * mAdapter with a filtered copy, and exportToExcel writes whatever mAdapter currently holds.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AggregatorwiseStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorwiseStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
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

/**
 * Screen for the aggregator status report; every network callback and listener runs on the main
 * thread and shares the fields below.
 */
public class AggregatorwiseStatusReportActivity extends AppCompatActivity {
    TextView back;
    EditText search;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced on every load and on every search keystroke, so it always holds the rows currently
     * shown and the rows the export writes.
     */
    private AggregatorwiseStatusReportAdapter mAdapter;
    boolean start = false;
    RecyclerView rcl;
    RelativeLayout pb;
    /**
     * Full list parsed from the last response, kept separately so the search can always filter
     * from all rows, not from an earlier filtered result.
     */
    List<AggregatorwiseStatus> input2;
    /**
     * Radio group filled at runtime with one button per outlet; each button's tag is the id sent
     * to loadData.
     */
    RadioGroup list_bub;
    /**
     * Comma-joined outlet ids built in loadOutlet; it is a field and is appended to, so each call
     * adds to the text left by earlier calls.
     */
    String all_outlets = "";
    /**
     * Raw body of the last successful report response.
     */
    String resp = "";
    Button export_toexcel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregatorwise_status_report);
        // init must run before loadOutlet, because the outlet callback adds buttons to list_bub
        // and init is where list_bub is looked up.
        init();
        loadOutlet();
        // Registered right after the outlet request is queued; the response arrives later, so
        // checking the ALL button in that callback triggers this listener and the first report
        // load.
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Gives -1 when no button is checked; findViewById then returns null,
                    // rb.getTag() throws, and the empty catch ignores the change.
                    int selectedId = group.getCheckedRadioButtonId();
                    RadioButton rb = findViewById(selectedId);
                    // Both branches load the report for the tag; when rows are already present the
                    // old adapter is detached first, so the previous outlet's rows disappear while
                    // the new request is pending.
                    if (input2.size() > 0) {
                        rcl.setAdapter(null);
                        loadData(rb.getTag().toString());
                    } else {
                        loadData(rb.getTag().toString());
                    }

                } catch (NullPointerException e) {

                }
            }
        });

    }


    /**
     * Looks up the views and wires the search, back and export listeners; input2 is created empty
     * here so the filter and the radio listener never see null.
     */
    public void init() {
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        back = (TextView) findViewById(R.id.back);
        list_bub = (RadioGroup) findViewById(R.id.list_grp_hub);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        search = (EditText) findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final List<AggregatorwiseStatus> filteredList = new ArrayList<>();
                for (AggregatorwiseStatus s2 : input2) {
                    if (s2.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filteredList.add(s2);
                    }

                }
                Log.i("ffghhhdhdh", String.valueOf(filteredList.size()));

                // A new adapter over the filtered list becomes mAdapter, so a later export writes
                // only the filtered rows.
                mAdapter = new AggregatorwiseStatusReportAdapter(filteredList);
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
                // Export runs only when the current adapter has rows; otherwise a toast is shown.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From Android 6.0 on, storage permissions are requested at runtime through
                    // Dexter, and the export runs only when both are granted; on older versions
                    // they come from the manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(AggregatorwiseStatusReportActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues the request straight away instead of showing a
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
    }

    /**
     * Writes the current adapter rows to an .xls workbook in a K@exports folder on external
     * storage, then toasts and hands the file to Utililitis.exportExcel. Any failure ends with an
     * error toast and skips the hand-off.
     */
    private void exportToExcel() {

        // The name is the current time as 14 digits (year to seconds) plus ".xls", so exports made
        // in different seconds get different files.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/K@exports");
        // Creates the folder and any missing parents on first use.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        WorkbookSettings wbSettings;
        wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            WritableWorkbook wb = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = wb.createSheet("Aggregatorwise Report", 0);

            try {
                // Row 0 holds the headers; the gaps between header columns come from the fixed
                // column positions used for each aggregator below.
                sheet.addCell(new Label(0, 0, "Counter No"));
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Kam"));
                sheet.addCell(new Label(3, 0, "Zomato"));
                sheet.addCell(new Label(5, 0, "Dunzo"));
                sheet.addCell(new Label(7, 0, "Swiggy"));
                sheet.addCell(new Label(11, 0, "Dotpe"));
                sheet.addCell(new Label(13, 0, "Yumzy"));

                int row = 1;
                // Data starts at row 1, one row per adapter entry, in adapter order.
                for (AggregatorwiseStatus s :mAdapter.getValues()){
                    sheet.addCell(new Label(0, row, s.getcNo()));
                    sheet.addCell(new Label(1, row, s.getBrand()));
                    sheet.addCell(new Label(2, row, s.getKam()));
                    // A non-empty value writes a short label at the aggregator's column with a
                    // background from getEquivalantColour applied to that value.
                    if (!s.getZomoto().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(3, row, "Z", getCellFormat(getEquivalantColour(s.getZomoto()))));
                    } else {
                        sheet.addCell(new Label(4, row, ""));
                    }
                    if (!s.getDunzo().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(5, row, "D", getCellFormat(getEquivalantColour(s.getDunzo()))));
                    } else {
                        sheet.addCell(new Label(6, row, ""));
                    }
                    if (!s.getSwiggy().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(7, row, "S", getCellFormat(getEquivalantColour(s.getSwiggy()))));
                    } else {
                        sheet.addCell(new Label(8, row, ""));
                    }
                    if (!s.getAmazon().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(9, row, "A", getCellFormat(getEquivalantColour(s.getAmazon()))));
                    } else {
                        sheet.addCell(new Label(10, row, ""));
                    }

                    if (!s.getDotpe().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(11, row, "DotPe", getCellFormat(getEquivalantColour(s.getDotpe()))));
                    } else {
                        sheet.addCell(new Label(12, row, ""));
                    }
                    if (!s.getYumzy().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(13, row, "Yumzy", getCellFormat(getEquivalantColour(s.getYumzy()))));
                    } else {
                        sheet.addCell(new Label(14, row, ""));
                    }
                    row ++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
                throw new IOException(e);
            } catch (WriteException e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            // The workbook is written before closing; close is still needed to finish the file.
            wb.write();
            // Write & Close workbook
            try {
                wb.close();
            } catch (WriteException e) {
                e.printStackTrace();
                throw new IOException(e);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export the report", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this,file);
    }

    /**
     * Requests the report for one outlet id, or "ALL", by appending it to the URL path; the
     * progress overlay stays up until the success or error callback hides it.
     */
    private void loadData(String id) {
        pb.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.10/merchant_onboard/Mobile_Api/poswise_status_reports_aggregatorwise/" + id;
        Log.i("wqrqtty", url);
        StringRequest sr = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfgfvffffgswe", response);
                pb.setVisibility(View.GONE);
                // setList runs before resp is updated, so resp holds the body that was just parsed
                // into input2.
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
            // An empty parameter map, so no form parameters are added to the request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();


                return map;
            }
        };
        // Timeout of 500000 ms (500 seconds) per attempt, with Volley's default retry count and
        // backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue; the callbacks arrive on the main thread.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);
    }

    /**
     * Parses a JSON array of brand rows into input2 and shows it with a new adapter. Each row
     * needs brand, outlet, counter_no, kam and an aggregators array whose entries carry color,
     * status and aggregator.
     */
    private void setList(String response) {
        // Clearing first means a failed parse leaves only the rows read before the error, never
        // rows from the previous outlet.
        input2.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                JSONArray array2 = jsonObject.getJSONArray("aggregators");
                // Defaults of "" remain when a row's aggregators array is empty, since the loop
                // body then never runs.
                String zm = "", dz = "", sw = "", am = "", dt = "", yz = "";
                String zmColor = "", dzColor = "", swColor = "", amColor = "", dtColor = "", yzColor = "";

                // Aggregators are read by fixed position in the response
                for (int j = 0; j < array2.length(); j++) {
                    // Each pass reads positions 0 to 5 regardless of j, so any non-empty array
                    // must have at least six entries, or getJSONObject throws and the outer catch
                    // stops parsing at this row.
                    JSONObject ag = array2.getJSONObject(0);
                    zmColor = ag.getString("color");
                    zm = ag.getString("status");
                    // The aggregator name is read but not kept; the call still throws when the key
                    // is missing.
                    ag.getString("aggregator");
                    ag = array2.getJSONObject(1);
                    dzColor = ag.getString("color");
                    dz = ag.getString("status");
                    ag.getString("aggregator");
                    ag = array2.getJSONObject(2);
                    swColor = ag.getString("color");
                    sw = ag.getString("status");
                    ag.getString("aggregator");
                    ag = array2.getJSONObject(3);
                    amColor = ag.getString("color");
                    am = ag.getString("status");
                    ag.getString("aggregator");
                    ag = array2.getJSONObject(4);
                    dtColor = ag.getString("color");
                    dt = ag.getString("status");
                    ag.getString("aggregator");
                    ag = array2.getJSONObject(5);
                    yzColor = ag.getString("color");
                    yz = ag.getString("status");
                    ag.getString("aggregator");

                }
                // Arguments go to the model constructor in the order shown; the status values and
                // the colour values are listed in different aggregator orders.
                input2.add(new AggregatorwiseStatus(
                        jsonObject.getString("brand")
                        , jsonObject.getString("outlet")
                        , jsonObject.getString("counter_no")
                        , jsonObject.getString("kam")

                        , zm
                        , sw
                        , dz
                        , am
                        , dt
                        , yz
                        , zmColor
                        , dzColor
                        , swColor
                        , amColor
                        , dtColor
                        , yzColor));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is built on input2 itself, so the next clear in setList also empties the
        // list the adapter shows.
        mAdapter = new AggregatorwiseStatusReportAdapter(input2);
        rcl.setAdapter(mAdapter);
    }

    /**
     * Fetches the outlet list, adds a radio button for each outlet and an ALL button, then moves
     * ALL to the front and checks it, which starts the first report load through the group
     * listener.
     */
    private void loadOutlet() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Mobile_Api/Outlet_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        ArrayList<ItemData> outletData = new ArrayList<ItemData>();
                        try {
                            JSONArray array = new JSONArray(response);
                            int count = 0;

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                outletData.add(new ItemData(jsonObject.getString("outlet_id"), jsonObject.getString("outlet_name")));
                                // Ends as the number of outlets read, passed on to the button
                                // helpers.
                                count = outletData.size();
                                // Each id is followed by a comma, so two outlets with ids 4 and 7
                                // give "4,7,".
                                all_outlets += jsonObject.getString("outlet_id") + ",";
                            }
                            if (outletData.size() > 0) {
                                addToOutlet2(outletData, count);
                            }
                            // Strips the final comma, turning "4,7," into "4,7", and adds the ALL
                            // button only when at least one id was appended.
                            if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                                all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                                addToOutletAll("ALL", "ALL ", count);
                            }
                            // Move the last added button to the front and select it
                            RadioButton viw = (RadioButton) list_bub.getChildAt(list_bub.getChildCount() - 1);
                            list_bub.removeViewAt(list_bub.getChildCount() - 1);
                            list_bub.addView(viw, 0);
                            RadioButton rb = (RadioButton) list_bub.getChildAt(0);
                            // Checking this button fires onCheckedChanged, which loads the ALL
                            // report.
                            rb.setChecked(true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //  This indicates that the reuest has either time out or there is no connection
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                // Hides the progress overlay in case it is showing, since no report load has
                // started.
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one styled radio button per outlet: text is the outlet name, tag is its id, and width
     * is 60 sp converted to pixels with a layout weight of 1.
     */
    private void addToOutlet2(List<ItemData> items, int count) {
        try {
            for (int i = 0; i < items.size(); i++) {
                list_bub.getWidth();
                final int buttonWidth = Utililitis.spToPx(60, getApplicationContext());
                RadioButton radioButton = new RadioButton(getApplicationContext());
                // A generated id lets the group listener find the checked button with
                // findViewById.
                radioButton.setId(View.generateViewId());
                radioButton.setText(items.get(i).getName());
                radioButton.setTag(items.get(i).getId());
                radioButton.setBackgroundResource(R.drawable.radio2);
                radioButton.setTextColor(Color.parseColor("#000000"));
                radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
                // Removing the radio circle leaves only the radio2 background drawable to mark the
                // checked state.
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(10, 5, 10, 5);
                radioButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params_rb = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.0f);
                radioButton.setLayoutParams(params_rb);
                list_bub.addView(radioButton);
            }
        } catch (NullPointerException e) {

        }


    }

    /**
     * Builds the single ALL button in the same style as the outlet buttons but 50 sp wide; its tag
     * is the id loadData puts in the URL.
     */
    private void addToOutletAll(String id, String name, int s) {
        try {
            list_bub.getWidth();
            final int buttonWidth = Utililitis.spToPx(50, getApplicationContext());
            RadioButton radioButton = new RadioButton(getApplicationContext());
            radioButton.setId(View.generateViewId());
            radioButton.setText(name);
            radioButton.setTag(id);
            radioButton.setBackgroundResource(R.drawable.radio2);
            radioButton.setTextColor(Color.parseColor("#000000"));
            radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(10, 5, 10, 5);
            radioButton.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params_rb = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f);
            radioButton.setLayoutParams(params_rb);
            list_bub.addView(radioButton);

        } catch (NullPointerException e) {

        }
    }

    /**
     * Makes a new format for each coloured cell: Times 12 pt, the given background, and a thin
     * dark grey border on all sides.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat;
    }

    /**
     * Maps a hex colour string to the nearest jxl palette colour; any string not listed, including
     * "", gives WHITE.
     */
    private Colour getEquivalantColour(String hex) {

        Colour c = Colour.WHITE;

        // String switch cases match exactly and case-sensitively, so "#FF3547" falls through to
        // WHITE, and a null argument throws NullPointerException.
        switch (hex) {
            case "#ff3547":
                c = Colour.RED;
                break;
            case "#28a745":
                c = Colour.GREEN;
                break;
            case "#5b5b5b":
                c = Colour.GREY_80_PERCENT;
                break;
            case "#ffc107":
                c = Colour.YELLOW;
                break;
            case "#b1ffa0":
                c = Colour.SEA_GREEN;
                break;
            case "#fa6946":
                c = Colour.ORANGE;
                break;
            case "#b83216":
                c = Colour.DARK_RED;
                break;
            // This case and "#ffc107" both map to YELLOW, so the two hex values look the same in
            // the sheet.
            case "#faF446":
                c = Colour.YELLOW;
                break;
            case "#ffA500":
                c = Colour.LIGHT_ORANGE;
                break;
            case "#68228b":
                c = Colour.DARK_PURPLE;
                break;

        }
        return c;

    }
}
