/*
 * Shows outlets as radio buttons, fetches a per-outlet report of not-in-operation brands for a
 * number of hours, lists it, and can export it to an .xls file. On start, init wires the views and
 * calls loadOutlet, which builds one button per outlet plus an ALL button moved to the front and
 * checked. Checking a button or pressing submit calls loadData with the button's tag and the hours
 * text; the response goes through setList into input2 and a new adapter. exportToExcel later
 * writes the same input2 rows, so an export reflects the last loaded response.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.NotInOperationStatusReportdateAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchneWiseStatus;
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

public class NotInOperationBrandStatusReportActivity extends AppCompatActivity {
    /**
     * Raw hours text, appended unchanged as the last URL path segment in loadData; it is not
     * checked, so empty text gives a URL ending in a slash.
     */
    EditText hoours;
    TextView back;
    RadioGroup list_bub, list_grp_hub1;
    RelativeLayout pb;
    RecyclerView rcl;
    /**
     * Rows of the current report, shared by setList, which fills it, and exportToExcel, which
     * reads it.
     */
    List<KitchneWiseStatus> input2;
    Button export_toexcel, submit;
    /**
     * Comma-joined outlet ids built by loadOutlet; it decides whether the ALL button is added.
     */
    String all_outlets = "";
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first report response, which is why the export button checks it before using
     * getValues().
     */
    private NotInOperationStatusReportdateAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notin_operation_status_report);
        init();
        // Fires on every check change, including the programmatic check of the ALL button in
        // loadOutlet, so the first report loads without pressing submit.
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // When the check is cleared, the id is -1, findViewById returns null and the
                    // NullPointerException below is swallowed, so nothing loads.
                    int selectedId = group.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) findViewById(selectedId);
                    loadData(radioButton.getTag().toString(), hoours.getText().toString());
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Must run after setContentView, because every findViewById here relies on the inflated
     * layout; it ends by starting the outlet request.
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
        hoours = (EditText) findViewById(R.id.hoours);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tag set on the dynamic buttons (an outlet id, or "ALL"), which is the
                // outlet segment of the report URL.
                RadioButton radioButton = (RadioButton) findViewById(list_bub.getCheckedRadioButtonId());
                if (radioButton == null) {
                    Toast.makeText(getApplicationContext(), "Please select an outlet", Toast.LENGTH_LONG).show();
                    return;
                }
                loadData(radioButton.getTag().toString(), hoours.getText().toString());
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export only proceeds when the adapter has rows; before any response, or after an
                // empty one, a toast is shown instead.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From API 23 storage access is granted at runtime, so Dexter asks for it
                    // first; below that the manifest grant is enough and the export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // storage permissions are needed to write the export file
                        Dexter.withActivity(NotInOperationBrandStatusReportActivity.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If any permission is denied, the listener does nothing
                                        // and no file is written, with no message.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing the token lets the system dialog appear
                                        // without a custom rationale screen.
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
        loadOutlet();
    }

    private void exportToExcel() {
        // The timestamp pattern gives fourteen digits down to the second, so exports made in
        // different seconds get different names; two in the same second share a name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        // Create the export directory in external storage
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        // mkdirs also creates missing parents; its result is not checked, so a failure only
        // appears as the IOException from createWorkbook.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            // Create a sheet
            WritableSheet sheet = workbook.createSheet("Kitchnewise Report", 0);
            try {
                // Label takes column first, then row; row 0 holds the eight headers and data
                // starts at row 1.
                sheet.addCell(new Label(0, 0, "Counter No")); // column and row
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Sqft"));
                sheet.addCell(new Label(3, 0, "Kam"));
                sheet.addCell(new Label(4, 0, "Status"));
                sheet.addCell(new Label(5, 0, "Z"));
                sheet.addCell(new Label(6, 0, "D"));
                sheet.addCell(new Label(7, 0, "S"));
                int i = 1;
                // Rows follow input2's order; i tracks the sheet row, so the third report row
                // lands on sheet row 3.
                for (KitchneWiseStatus temp : input2) {
                    sheet.addCell(new Label(0, i, temp.getText()));
                    sheet.addCell(new Label(1, i, temp.getBrand()));
                    sheet.addCell(new Label(2, i, temp.getSqft()));
                    sheet.addCell(new Label(3, i, temp.getKam()));
                    sheet.addCell(new Label(4, i, temp.getStatus()));
                    // An empty aggregator value leaves a blank cell; any other value puts the
                    // letter in a cell whose background comes from getEquivalantColour.
                    if (!temp.getZomoto().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(5, i, "Z", getCellFormat(getEquivalantColour(temp.getZomoto()))));
                    } else {
                        sheet.addCell(new Label(5, i, ""));
                    }
                    if (!temp.getDunzo().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(6, i, "D", getCellFormat(getEquivalantColour(temp.getDunzo()))));
                    } else {
                        sheet.addCell(new Label(6, i, ""));

                    }
                    if (!temp.getSwiggy().equalsIgnoreCase("")) {
                        sheet.addCell(new Label(7, i, "S", getCellFormat(getEquivalantColour(temp.getSwiggy()))));
                    } else {
                        sheet.addCell(new Label(7, i, ""));
                    }
                    i++;
                }
            } catch (RowsExceededException e) {
                // A cell write failure stops filling the sheet, but the workbook is still written
                // and closed below, so the file can hold only some rows.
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
            // Returning here skips the success toast and the handoff to Utililitis.exportExcel.
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Reached only after the workbook was written and closed without an IOException.
        Utililitis.exportExcel(NotInOperationBrandStatusReportActivity.this, file);
    }

    /**
     * Builds a fresh format per coloured cell: 12 pt Times text, the given background and a thin
     * dark grey border on all sides.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont2 = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat2 = new WritableCellFormat(cellFont2);
        cellFormat2.setBackground(colour);
        cellFormat2.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat2;
    }

    /**
     * Maps the exact strings listed to jxl palette colours; matching is case-sensitive, so
     * "#FFA500" (capitals) falls through and stays WHITE, as does any unlisted code. Two codes
     * share YELLOW.
     */
    private Colour getEquivalantColour(String code) {
        Colour color = Colour.WHITE;
        switch (code) {
            case "#ffA500":
                color = Colour.LIGHT_ORANGE;
                break;
            case "#faF446":
                color = Colour.YELLOW;
                break;
            case "#b83216":
                color = Colour.DARK_RED;
                break;
            case "#28a745":
                color = Colour.GREEN;
                break;
            case "#68228b":
                color = Colour.DARK_PURPLE;
                break;
            case "#5b5b5b":
                color = Colour.GREY_80_PERCENT;
                break;
            case "#b1ffa0":
                color = Colour.SEA_GREEN;
                break;
            case "#fa6946":
                color = Colour.ORANGE;
                break;
            case "#ff3547":
                color = Colour.RED;
                break;
            case "#ffc107":
                color = Colour.YELLOW;
                break;
        }
        return color;
    }

    private void loadData(String outlet, String hours) {
        pb.setVisibility(View.VISIBLE);
        // Outlet and hours are appended as raw path segments, so outlet "ALL" with hours "24"
        // requests .../ALL/24.
        String url_junbo = "https://203.0.113.10/merchant_onboard/Mobile_Api/poswise_status_reports_not_in_operation/" + outlet + "/" + hours;
        Log.i("wqrqtty", url_junbo);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url_junbo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success hides the progress view before parsing, so a parse error still leaves
                // the screen usable.
                Log.i("tedfgfvffffgswe", response);
                pb.setVisibility(View.GONE);
                setList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // Timeout of 500000 ms with one retry; with a multiplier of 1 the retry's timeout doubles
        // to 1000000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        // Queued on the shared singleton queue; the callbacks above run on the main thread, so
        // they may touch views.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    private void setList(String response) {
        // Clearing first keeps rows of a previous outlet or hours value out of the new list.
        input2.clear();
        try {
            // Getting JSON Array node
            JSONArray jsonArr = new JSONArray(response);
            String zo = "";
            String dz = "";
            String sw = "";

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject c = jsonArr.getJSONObject(i);
                // Reset per brand so a brand without aggregators does not inherit the previous
                // brand's values.
                zo = "";
                dz = "";
                sw = "";
                JSONArray agg = c.getJSONArray("aggregators");
                // Each aggregator entry overwrites the three values, so only the last entry
                // counts; an empty array leaves all three "" and the export shows blank cells.
                for (int j = 0; j < agg.length(); j++) {
                    JSONObject obj = agg.getJSONObject(j);
                    zo = obj.getString("zomato");
                    dz = obj.getString("dunzo");
                    sw = obj.getString("swiggy");
                }
                // The counter field is passed to the constructor; exportToExcel reads it back
                // through getText() for the Counter No column.
                KitchneWiseStatus data = new KitchneWiseStatus(c.getString("brand"), c.getString("sqft"), c.getString("kam"), "", zo, dz, sw, "", c.getString("counter"), null, "");
                input2.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server response", Toast.LENGTH_LONG).show();
        }
        // A new adapter is built on every response, which also replaces the one used for the
        // export check.
        mAdapter = new NotInOperationStatusReportdateAdapter(input2);
        rcl.setAdapter(mAdapter);
    }

    private void loadOutlet() {
        // POST with an empty parameter map, so no form fields are sent; the body is expected to be
        // a JSON array of outlet_id and outlet_name.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Mobile_Api/Outlet_details", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                List<ItemData> items = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int size = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        items.add(new ItemData(jsonObject.getString("outlet_id"), jsonObject.getString("outlet_name")));
                        // After the loop size equals the number of outlets, which is passed on to
                        // the button builders.
                        size = items.size();
                        // Each id adds a trailing comma, for example ids 4 and 7 give "4,7,",
                        // which the block below trims to "4,7".
                        all_outlets = all_outlets + jsonObject.getString("outlet_id") + ",";
                    }
                    if (items.size() > 0) {
                        addToOutlet2(items, size);
                    }

                    // A trailing comma only exists when at least one outlet was parsed, so the ALL
                    // button is added only in that case, and always last.
                    if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {

                        all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                        // The button text has a trailing space, but the tag used in URLs is
                        // exactly "ALL".
                        addToOutletAll("ALL", "ALL ", size);
                    }
                    // move the "ALL" button to the front and select it
                    RadioButton button = (RadioButton) list_bub.getChildAt(list_bub.getChildCount() - 1);
                    // Removing and re-adding at index 0 relies on the ALL button being the last
                    // child at this point; checking it then fires the listener set in onCreate and
                    // loads the ALL report.
                    list_bub.removeViewAt(list_bub.getChildCount() - 1);
                    list_bub.addView(button, 0);
                    ((RadioButton) list_bub.getChildAt(0)).setChecked(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ee) {
                    ee.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                // The progress view is hidden here as well, although loadOutlet itself never shows
                // it.
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Appends one button per outlet in the order received; generated ids let
     * getCheckedRadioButtonId and findViewById find them later.
     */
    private void addToOutlet2(final List<ItemData> items, int size) {
        try {
            for (int i = 0; i < items.size(); i++) {
                list_bub.getWidth();
                // 60 sp converted to pixels is the base width; weight 1 lets buttons share the
                // group's spare width.
                int width_child = Utililitis.spToPx(60, getApplicationContext());
                RadioButton btnTag = new RadioButton(getApplicationContext());
                btnTag.setId(View.generateViewId());
                btnTag.setText(items.get(i).getName());
                // The outlet id goes in the tag, which the listener and the submit button read
                // back; the shown text is only the name.
                btnTag.setTag(items.get(i).getId());
                btnTag.setBackgroundResource(R.drawable.radio2);
                btnTag.setTextColor(Color.parseColor("#000000"));

                btnTag.setTypeface(btnTag.getTypeface(), Typeface.NORMAL);
                // Removing the button drawable hides the radio circle, so only the radio2
                // background marks the checked state.
                btnTag.setButtonDrawable(null);
                btnTag.setPadding(10, 5, 10, 5);
                btnTag.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_child, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                btnTag.setLayoutParams(params);
                list_bub.addView(btnTag);

            }
        } catch (NullPointerException n) {
        }
    }

    /**
     * Builds the ALL button like the outlet buttons but with a 50 sp base width; id goes in the
     * tag and txt is the label.
     */
    private void addToOutletAll(final String id, String txt, int size) {
        try {
            list_bub.getWidth();
            int width_child = Utililitis.spToPx(50, getApplicationContext());
            RadioButton btnTag = new RadioButton(getApplicationContext());
            btnTag.setId(View.generateViewId());
            btnTag.setText(txt);
            btnTag.setTag(id);
            btnTag.setBackgroundResource(R.drawable.radio2);
            btnTag.setTextColor(Color.parseColor("#000000"));

            btnTag.setTypeface(btnTag.getTypeface(), Typeface.NORMAL);
            btnTag.setButtonDrawable(null);
            btnTag.setPadding(10, 5, 10, 5);
            btnTag.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_child, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            btnTag.setLayoutParams(params);
            // Added at the end of the group; loadOutlet then moves it to the front.
            list_bub.addView(btnTag);
        } catch (NullPointerException n) {
        }
    }
}
