/*
 * Shows a status report per KAM: it fetches the KAM employee list, builds one radio button per
 * employee plus an "All" button, and fills a RecyclerView with the status rows for the selected
 * button. On startup, init wires the views and calls loadKam. The loadKam response builds the
 * buttons and checks "All", which fires the group listener, then loadData, then setList, which
 * installs a fresh adapter. The field mAdapter is the shared state: the brand search and the
 * column sorts replace it, and the Excel export writes whatever rows the current adapter holds.
 * Network results arrive through Volley callbacks, so each list update happens only after its
 * request returns.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PosWiseStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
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

public class KAMwiseStatusReportActivity extends AppCompatActivity {
    TextView back;
    RelativeLayout pb;

    /**
     * Header views that act as sort buttons; each one sorts the rows currently shown by its own
     * column.
     */
    TextView brand_sort, hub_sort, pos_sort, level1_sort, kam_sort;

    RecyclerView rcl;
    List<PoswiseReport> reports;
    private RecyclerView.LayoutManager layoutManager;
    EditText search;

    /**
     * Holds one button per KAM plus "All"; each button's tag carries the id that loadData sends to
     * the server.
     */
    RadioGroup list_grp_kam;
    private PosWiseStatusReportAdapter mAdapter;
    Button export_toexcel;
    /**
     * Collects the comma-joined employee ids built while parsing the KAM list, with the trailing
     * comma removed once parsing ends.
     */
    String all_kam = "";
    /**
     * Sort direction passed to the comparator and toggled after every sort; it is one value shared
     * by all five sort headers.
     */
    String sort_order = "up";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kamwise_status_report);
        init();
        // Registered after init, but loadKam's response is delivered later on the main thread,
        // after onCreate has returned, so this listener is in place when the default "All" button
        // gets checked.
        list_grp_kam.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // This is the only route to loadData; each time a different button is checked, a
                // new report request goes out for that button's tag.
                int selectedId = list_grp_kam.getCheckedRadioButtonId();
                RadioButton selected_btn = findViewById(selectedId);
                // If nothing is checked, findViewById gets no view and the lookup or getTag yields
                // null; the NullPointerException is swallowed and no request is sent.
                try {
                    loadData(selected_btn.getTag().toString());
                } catch (NullPointerException ex) {
                }
            }
        });

    }


    /**
     * Binds all views, attaches the listeners and, as its last step, starts the KAM list request;
     * the report list stays empty until a button is checked.
     */
    public void init() {
        back = findViewById(R.id.back);
        pb = findViewById(R.id.progress_main);
        rcl = findViewById(R.id.rcl);
        // Master list of rows from the last report response; the search always filters this list,
        // not the adapter's current rows.
        reports = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        search = findViewById(R.id.search);
        list_grp_kam = findViewById(R.id.list_grp_kam);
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
                // Keeps the rows whose brand contains the query, ignoring case. For example, "pi"
                // matches "Pizza Hub" but not "Burger Co". An empty query matches every row,
                // because any string contains the empty string.
                List<PoswiseReport> temp = new ArrayList<PoswiseReport>();
                for (PoswiseReport d : reports) {
                        if (d.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        temp.add(d);
                    }
                }
                // The filtered rows become a new adapter, so any earlier column sort is replaced
                // by the master list's order.
                mAdapter = new PosWiseStatusReportAdapter(temp);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        brand_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("brand", sort_order);
                // The toggle runs after the sort, so the first click on any header sorts "up" and
                // the next click sorts "down", even if it is on a different header.
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        hub_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("hub", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        pos_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("pos", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        level1_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("level", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        kam_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("kam", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs a loaded adapter with at least one row; otherwise only a toast is
                // shown and no file is written.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From Android M on, storage permissions are requested at runtime. On older
                    // versions they are granted at install time, so the export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(KAMwiseStatusReportActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues straight to the system permission dialog
                                        // without showing any explanation first.
                                        token.continuePermissionRequest();
                                    }

                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // The export runs only if both permissions are granted; a
                                        // partial or full denial ends the click silently.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }
                                })
                                .check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No list found",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Starts building the KAM buttons; the reply is asynchronous, so init returns before any
        // button exists.
        loadKam();
    }

    /**
     * Writes the adapter's current rows, in their current filter and sort order, to a new .xls
     * file under external storage, then passes the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        WorkbookSettings workbookSettings;
        WritableWorkbook book;
        // The name is a 14-digit local timestamp at one-second resolution, with the Locale set so
        // the digits are always ASCII.
        final String fname = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        // The folder is created on the first export; later exports reuse it.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fname);
        workbookSettings = new WorkbookSettings();
        workbookSettings.setLocale(new Locale("en", "EN"));
        try {
            book = Workbook.createWorkbook(file, workbookSettings);
            WritableSheet sheet = book.createSheet("Kamwise Report", 0);
            try {
                // Row 0 is the header row, and data rows start at row 1.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "Level"));
                // The row index doubles as the serial number. For example, the third row written
                // goes to sheet row 3 with "3" in column 0.
                int i=1;
                for(PoswiseReport r:mAdapter.getValues()){

                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, r.getBrand()));
                    sheet.addCell(new Label(2, i, r.getHub()));
                    // Only the Level cell is coloured: the row's colour string is mapped to a
                    // spreadsheet colour, and a new bordered format is built for each row.
                    sheet.addCell(new Label(3, i, r.getText(),getCellFormat(getEquivalantColour(r.getColor()))));
                    i++;
                }
            } catch (RowsExceededException ex) {
                ex.printStackTrace();
            } catch (WriteException ex) {
                ex.printStackTrace();
            }
            // The finally block closes the workbook even if write throws. An IOException from
            // either call reaches the outer catch.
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
            // Covers failures to create, write or close the file; the return skips the success
            // toast and the hand-off to Utililitis.
            ex.printStackTrace();
            Toast.makeText(KAMwiseStatusReportActivity.this, "Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(KAMwiseStatusReportActivity.this, "Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();

        // Reached only after write and close both finished without an IOException.
        Utililitis.exportExcel(KAMwiseStatusReportActivity.this,file);
    }


    /**
     * Sorts the adapter's own list in place with the given column and order, then rebinds it
     * through a new adapter. With no adapter or no rows, it does nothing.
     */
    private void sortList(String column, String order) {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            List<PoswiseReport> temp_sort = mAdapter.getValues();
            Collections.sort(temp_sort, new PoswiseStatusReportorter(column, order));
            mAdapter = new PosWiseStatusReportAdapter(temp_sort);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }

    }


    /**
     * Requests the report rows for one KAM id, shows the progress overlay until a reply or an
     * error comes back, and passes the reply to setList.
     */
    private void loadData(String kam_id) {

        pb.setVisibility(View.VISIBLE);
        // The id is appended as the final path segment; the "All" button's tag is an empty string,
        // so its request path ends at the slash.
        String url = "https://203.0.113.16/merchant_onboard/Mobile_Api/poswise_status_reports_kam/" + kam_id;
        Log.i("wqrqtty", url);
        StringRequest sr = new StringRequest(Request.Method.GET, url,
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

                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        // Allows up to 500000 ms for a reply, with one retry and a backoff multiplier of 1.0, so
        // the retry gets the same timeout.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));


        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);
    }

    /**
     * Replaces the master list with the parsed rows and shows it through a new adapter; the search
     * box text is not reapplied.
     */
    private void setList(String response) {
        reports.clear();
        try {
            // The reply must be a JSON array of objects that each have brand, hub, pos, color,
            // text and kam strings. A missing key or bad JSON stops parsing, but the rows added
            // before the failure are kept and shown.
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
        }
        mAdapter = new PosWiseStatusReportAdapter(reports);
        rcl.setAdapter(mAdapter);
    }


    /**
     * Loads the KAM employees once, builds their radio buttons, then adds "All" in front and
     * checks it, which triggers the first report load.
     */
    private void loadKam() {
        StringRequest sr = new StringRequest(Request.Method.GET, "https://203.0.113.16/merchant_onboard/Mobile_Api/kam_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        List<ItemData> kams = new ArrayList<>();
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            // Ends equal to the number of parsed employees; it is passed on to the
                            // button builders.
                            int count = 0;
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                kams.add(new ItemData(jsonObject.getString("employee_id"), jsonObject.getString("employee_name")));
                                count = kams.size();
                                // With ids "7" and "9", this grows to "7,9,", and the trim below
                                // turns it into "7,9".
                                all_kam = all_kam + jsonObject.getString("employee_id") + ",";
                            }
                            if (kams.size() > 0) {
                                addToOutlet2(kams, count);
                            }
                            // The trailing-comma check is true only if at least one id was
                            // appended, so "All" is added only when the list had employees.
                            if (all_kam != null && all_kam.length() > 0 && all_kam.charAt(all_kam.length() - 1) == ',') {
                                all_kam = all_kam.substring(0, all_kam.length() - 1);
                                addToKamAll("", "All", count);
                            }

                            // move the last button ("All") to the front and select it
                            RadioButton btn = (RadioButton) list_grp_kam.getChildAt(list_grp_kam.getChildCount() - 1);
                            list_grp_kam.removeViewAt(list_grp_kam.getChildCount() - 1);
                            list_grp_kam.addView(btn, 0);
                            RadioButton def = (RadioButton) list_grp_kam.getChildAt(0);
                            // Checking the button fires the group listener from onCreate, which
                            // loads the report for "All" right away.
                            def.setChecked(true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException nex) {
                            nex.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();

                    }

                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);
    }


    /**
     * Appends one radio button per employee, labelled with the name and tagged with the id, in the
     * order they appear in the reply.
     */
    private void addToOutlet2(List<ItemData> kams, int count) {
        try {

            for (int i = 0; i < kams.size(); i++) {
                int groups_width = list_grp_kam.getWidth();
                // Each button gets a fixed width of 110 sp converted to pixels, plus layout weight
                // 1 for any leftover space.
                int width = Utililitis.spToPx(110, getApplicationContext());
                RadioButton rdbtn = new RadioButton(getApplicationContext());
                rdbtn.setId(View.generateViewId());
                rdbtn.setText(kams.get(i).getName());
                rdbtn.setTag(kams.get(i).getId());
                int id = R.drawable.radio3;
                rdbtn.setBackgroundResource(id);
                rdbtn.setTextColor(Color.parseColor("#000000"));
                rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
                // Removing the radio circle leaves only the background drawable to show which
                // button is checked.
                rdbtn.setButtonDrawable(null);
                rdbtn.setPadding(10, 5, 10, 5);
                rdbtn.setGravity(Gravity.CENTER);
                rdbtn.setTextSize(9);
                // The margins and padding are raw pixel values, unlike the sp-based width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                params.setMargins(15, 5, 15, 5);
                rdbtn.setLayoutParams(params);
                list_grp_kam.addView(rdbtn);
            }

        } catch (NullPointerException nex) {

        }
    }

    /**
     * Builds the "All" button with the same style as the employee buttons but wider side padding,
     * and appends it at the end; loadKam then moves it to the front.
     */
    private void addToKamAll(String id, String name, int count) {
        try {

            int groups_width = list_grp_kam.getWidth();
            int width = Utililitis.spToPx(110, getApplicationContext());

            RadioButton rdbtn = new RadioButton(getApplicationContext());
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(name);
            rdbtn.setTag(id);
            int kam_drawable_id = R.drawable.radio3;
            rdbtn.setBackgroundResource(kam_drawable_id);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(15, 5, 15, 5);
            rdbtn.setGravity(Gravity.CENTER);
            rdbtn.setTextSize(9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            params.setMargins(15, 5, 15, 5);
            rdbtn.setLayoutParams(params);
            list_grp_kam.addView(rdbtn);

        } catch (NullPointerException nex) {

        }
    }

    /**
     * Builds a 12-point Times cell format with the given background and a thin dark-grey border on
     * all four sides.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL,BorderLineStyle.THIN,Colour.GRAY_80);
        return cellFormat;
    }

    /**
     * Maps a row's hex colour string to the nearest spreadsheet colour; two different yellows both
     * map to YELLOW. Matching is exact and case-sensitive, so "#28a745" gives GREEN, while
     * "#28A745" or any unlisted string falls back to WHITE.
     */
    private Colour getEquivalantColour(String color) {
        Colour colour=Colour.WHITE;
        switch (color) {
            case "#EFFA46":
                colour= Colour.YELLOW;
                break;
            case "#b83216":
                colour= Colour.DARK_RED;
                break;
            case "#28a745":
                colour= Colour.GREEN;
                break;
            case "#68228b":
                colour= Colour.DARK_PURPLE;
                break;
            case "#b1ffa0":
                colour= Colour.SEA_GREEN;
                break;
            case "#ff3547":
                colour= Colour.RED;
                break;
            case "#ffc107":
                colour= Colour.YELLOW;
                break;
            case "#fa6946":
                colour= Colour.ORANGE;
                break;
            case "#ffA500":
                colour= Colour.LIGHT_ORANGE;
                break;
            case "#5b5b5b":
                colour= Colour.GREY_80_PERCENT;
                break;
        }
        return colour;
    }
}
