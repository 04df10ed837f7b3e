/*
 * Shows a payroll table of employee counts per hub and designation. On creation the fragment POSTs
 * to a report endpoint and parses the JSON reply into one Companywise entry per hub, whose
 * designation map holds lists of EmployeeHubwiseDetails. It then appends a TOTAL hub that merges
 * every hub's lists. createTable turns that list into a TableLayout of counts inside a
 * NestedScrollView, and tapping a count opens EmpHubwiseDetailsActivity with only that cell's
 * employees. The parsed list stays in companywiseDetails, which the export button writes out as an
 * .xls sheet once storage permissions are granted on API 23 and above.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EmpHubwiseDetailsActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.Companywise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeHubwiseDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HubwiseEmployeeReport extends Fragment {
    LinearLayout linearLayout;
    private List<Companywise> viewList;
    /**
     * Holds the parsed hubs plus the trailing TOTAL entry. Each parse clears and refills it, and
     * exportToExcel reads it, so an export before any reply is parsed finds it empty and only
     * shows a toast.
     */
    List<Companywise> companywiseDetails;
    Button export_toexcel;
    /**
     * Progress overlay made visible when the request starts and hidden on a network error, on a
     * parse failure, or after the table is fully built.
     */
    RelativeLayout pb;
    HorizontalScrollView scrollHroiz;
    EditText search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hubwise_employee, container, false);
        // init must run before loadData, since loadData makes pb visible and its callbacks fill
        // linearLayout.
        init(view);
        loadData();
        return view;
    }

    public void init(View view) {
        // Allocated before any request is sent, so exportToExcel sees an empty list rather than
        // null when no reply has arrived.
        companywiseDetails = new ArrayList<>();
        pb = view.findViewById(R.id.pb);
        scrollHroiz = view.findViewById(R.id.scrollHroiz);
        linearLayout = view.findViewById(R.id.linearLayout);
        export_toexcel = view.findViewById(R.id.export_toexcel);
        search = view.findViewById(R.id.search);

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions exist from API 23; below that the manifest grants storage
                // access and the export runs at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // The export runs only when both storage permissions are
                                    // granted; any denial ends silently without a message.
                                    if (report.areAllPermissionsGranted()) {
                                        exportToExcel();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Lets the system permission dialog proceed without showing
                                    // any rationale screen first.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    exportToExcel();
                }
            }
        });
    }

    private void exportToExcel() {
        // The list is empty when no reply has been parsed yet, or when the last parse failed
        // before any hub was added.
        if (companywiseDetails.isEmpty()) {
            Toast.makeText(getActivity(), "No data to export", Toast.LENGTH_LONG).show();
            return;
        }
        // The file name is the current local time down to the second, built with a US-locale
        // pattern, so each export normally gets a new file.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        final String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(storage + "/" + "K@exports");
        // Creates the export folder and any missing parent folders on first use.
        if (!file.isDirectory())
            file.mkdirs();
        file = new File(file, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Hubwise Employee Report", 0);
            try {
                // Row 0 is the header. Column 0 stays empty because the serial number is not
                // exported, so hub names go in column 1 and designations start at column 2.
                sheet.addCell(new Label(1, 0, "Hub"));
                int count = 1, currentRow;
                // Columns come from the first entry's designation keys, which after parsing also
                // include TOTAL. The same key set is walked for the header and for every row, so
                // each count lands under its heading; with keys A and B, the headers go in columns
                // 2 and 3.
                Set<String> keyset = companywiseDetails.get(0).getDesignationwiseCount().keySet();
                for (String key : keyset) {
                    sheet.addCell(new Label(++count, 0, key));
                }
                currentRow = 0;
                // This loop includes the TOTAL entry appended by the parser, so the last sheet row
                // holds the sums.
                for (Companywise companywise : companywiseDetails) {
                    ++currentRow;
                    count = 1;//Removing sno
                    sheet.addCell(new Label(count, currentRow, companywise.getCompanyName()));
                    for (String key : keyset) {
                        List<EmployeeHubwiseDetails> employeeHubwiseDetails = companywise.getDesignationwiseCount().get(key);
                        // A hub with no list for a designation is written as 0 instead of
                        // throwing.
                        if (employeeHubwiseDetails == null)
                            employeeHubwiseDetails = Collections.emptyList();
                        ++count;
                        sheet.addCell(new Label(count, currentRow, String.valueOf(employeeHubwiseDetails.size())));
                    }
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // The workbook is written even if adding a cell failed above, because those errors are
            // only printed. close runs in finally, so the file is released even when write throws.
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
            Toast.makeText(getActivity(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Hands the finished file to the shared utility, after the success toast.
        Utililitis.exportExcel(getActivity(), file);
    }

    private void loadData() {
        // Shown before the request is sent, so the user sees loading until the reply is rendered
        // or the request fails.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://reports.example/payrol/api/employee_hubwise_report",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        // The reply can arrive after the fragment has detached. Rendering needs
                        // the activity as a context, so in that case the reply is dropped and
                        // nothing else runs.
                        if (getActivity() == null) {
                            return;
                        }
                        setList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The overlay is hidden in every case, but the toast is shown only while an
                // activity is attached.
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends an empty form body, so the request carries no filter parameters.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // The timeout is in milliseconds: 500000 ms, about 8.3 minutes per attempt, combined with
        // Volley's default retry count and backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Queued on the app-wide request queue; Volley delivers both callbacks on the main thread,
        // where the views are changed.
        VolleySingleton.getInstance((getActivity())).addToRequestQueue(stringRequest);
    }

    private void setList(String res) {
        // Clears the previous table so that a repeated load replaces the old views instead of
        // stacking new ones under them.
        linearLayout.removeAllViews();
        // The header row colour is a translucent grey, with alpha 75 out of 255.
        NestedScrollView TableView = getTabularFormData(getActivity(), String.valueOf(res), Color.argb(75, 99, 100, 99));
        linearLayout.addView(TableView);
    }

    public NestedScrollView getTabularFormData(@NonNull final Context context, @NonNull final String json_response, final int background_color) {
        // Wraps the table for vertical scrolling; every row is built before the table is added
        // here.
        final NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.addView(getJsonDataInTabularForm(context, json_response, background_color));
        return scrollView;
    }

    private TableLayout getJsonDataInTabularForm(@NonNull final Context context, @NonNull String json_response, final int background_color) {

        // Fallback returned when the JSON cannot be parsed: an empty rounded layout, with pb
        // hidden in the catch below.
        final TableLayout layout = new TableLayout(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundResource(R.drawable.layout_round_shape);
        layout.setLayoutParams(layoutParams);
        try {
            JSONObject jsonObject = new JSONObject(json_response);
            JSONArray desg_arra = jsonObject.getJSONArray("desg_arra");
            // A set, so a designation listed twice in desg_arra is kept only once. The same set is
            // passed to every Companywise, including TOTAL.
            Set<String> desg_Set = new HashSet<>();
            for (int i = 0; i < desg_arra.length(); i++) {
                desg_Set.add(desg_arra.getJSONObject(i).getString("official_designation_name"));
            }
            JSONArray emp_arra = jsonObject.getJSONArray("emp_arra");
            // Clearing here stops a reload from adding a second copy of every hub to the shared
            // list.
            companywiseDetails.clear();
            for (int i = 0; i < emp_arra.length(); i++) {
                // jsonObject is reused at each nesting level. Each outer pass reloads it from
                // emp_arra, so the inner loops overwriting it do not affect the next hub.
                jsonObject = emp_arra.getJSONObject(i);
                Companywise companywise = new Companywise(jsonObject.getString("company_name"), jsonObject.getString("company"), desg_Set);
                companywiseDetails.add(companywise);
                JSONArray desg_det_arr = jsonObject.getJSONArray("company_details");
                List<EmployeeHubwiseDetails> employeeHubwiseDetailsTOTAL = new ArrayList<>();
                for (int j = 0; j < desg_det_arr.length(); j++) {
                    jsonObject = desg_det_arr.getJSONObject(j);
                    String desg_name = jsonObject.getString("desg_name");
                    // Looks up the list for this designation and creates and stores one the first
                    // time it appears. A designation repeated in company_details merges into that
                    // one list.
                    List<EmployeeHubwiseDetails> employeeHubwiseDetails = companywise.getDesignationwiseCount().get(desg_name);
                    if (employeeHubwiseDetails == null) {
                        employeeHubwiseDetails = new ArrayList<>();
                        companywise.getDesignationwiseCount().put(desg_name, employeeHubwiseDetails);
                    }
                    JSONArray desg_details = jsonObject.getJSONArray("desg_details");
                    for (int k = 0; k < desg_details.length(); k++) {
                        jsonObject = desg_details.getJSONObject(k);
                        EmployeeHubwiseDetails employeeHubwiseDetails1 = new EmployeeHubwiseDetails(jsonObject.getString("employee_id"), jsonObject.getString("employee_name"), jsonObject.getString("employee_fixed_salary"));
                        employeeHubwiseDetails.add(employeeHubwiseDetails1);
                        // Each employee is also added to the hub's running total list, which is
                        // stored under TOTAL after all of the hub's designations are read.
                        employeeHubwiseDetailsTOTAL.add(employeeHubwiseDetails1);
                    }
                    Log.i(companywise.getCompanyName(), companywise.getDesignationwiseCount().toString());
                }
                companywise.getDesignationwiseCount().put("TOTAL", employeeHubwiseDetailsTOTAL);
            }
            // Adding Total
            Companywise companywise = new Companywise("TOTAL", "TOTAL", desg_Set);
            // Builds the TOTAL row by joining each key's lists across all hubs. For example, if
            // hub 1 has 2 cooks and 1 driver and hub 2 has 3 cooks, TOTAL gets 5 cooks, 1 driver
            // and a TOTAL of 6. With no hubs, get(0) throws and the catch returns the empty
            // fallback.
            Set<String> keyset = companywiseDetails.get(0).getDesignationwiseCount().keySet();
            for (String key : keyset) {
                List<EmployeeHubwiseDetails> employeeHubwiseDetails = new ArrayList<>();
                for (Companywise companywise1 : companywiseDetails) {
                    List<EmployeeHubwiseDetails> hubwiseDetails = companywise1.getDesignationwiseCount().get(key);
                    // Null or empty lists add nothing, so a hub without a designation counts as
                    // zero toward the total.
                    if (hubwiseDetails != null && hubwiseDetails.size() > 0)
                        employeeHubwiseDetails.addAll(hubwiseDetails);
                }
                companywise.getDesignationwiseCount().put(key, employeeHubwiseDetails);
            }
            // Appended last, so TOTAL is both the final table row and the final sheet row.
            companywiseDetails.add(companywise);
            return createTable(context, companywiseDetails, background_color);
        } catch (Exception e) {
            e.printStackTrace();
            pb.setVisibility(View.GONE);
            return layout;
        }
    }

    private TableLayout createTable(final @NonNull Context context, List<Companywise> companywiseDetails, int background_color) {

        final TableLayout layout = new TableLayout(context);
        //======table1 implementation=======//

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        TableRow row = new TableRow(context);
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        row.setBackgroundColor(background_color);
        try {
            {
                TextView textView = new TextView(context);
                textView.setText("SNo.");
                textView.setTextColor(Color.BLACK);
                textView.setPadding(20, 20, 20, 20);
                textView.setTextSize(12f);
                View v = drawLine(context, 1, Color.WHITE);
                row.addView(textView);
                row.addView(v);
            }
            {
                TextView textView = new TextView(context);
                textView.setText("Hub");
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setPadding(5, 20, 5, 20);
                textView.setTextSize(12f);
                textView.setTextAppearance(getActivity(), R.style.BoldText);
                // The hub column is 150 px wide with weight 1; the designation columns below use
                // 250 px.
                textView.setLayoutParams(new TableRow.LayoutParams(150, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                View v = drawLine(context, 1, Color.WHITE);
                row.addView(textView);
                row.addView(v);
            }
            // Header keys come from the first entry; body rows look up the same keys, so each
            // count sits under its heading.
            Set<String> keyset = companywiseDetails.get(0).getDesignationwiseCount().keySet();

            for (String key : keyset) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new TableRow.LayoutParams(250, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                textView.setText(key);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setPadding(5, 5, 5, 5);
                textView.setTextSize(12f);
                View v = drawLine(context, 1, Color.WHITE);
                row.addView(textView);
                row.addView(v);
            }
            layout.addView(row);
            layout.addView(drawLine(context, Color.WHITE, 1));
            // Serial numbers start at 1 and count every row, so the TOTAL row gets the last
            // number.
            int sno = 0;
            for (Companywise companywise : companywiseDetails) {
                String company_name = companywise.getCompanyName();
                TableRow tableRow = new TableRow(context);
                tableRow.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Each body row is added to the table before it is filled, followed by a
                // horizontal separator.
                layout.addView(tableRow);
                layout.addView(drawLine(context, Color.WHITE, 1));

                TextView textView = new TextView(context);
                textView.setText(String.valueOf(++sno));
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setPadding(20, 20, 20, 20);
                textView.setTextSize(12f);
                View v = drawLine(context, 1, Color.WHITE);
                tableRow.addView(textView);
                tableRow.addView(v);

                textView = new TextView(context);
                textView.setText(company_name);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setLayoutParams(new TableRow.LayoutParams(150, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                textView.setPadding(5, 20, 5, 20);
                textView.setTextSize(12f);
                v = drawLine(context, 1, Color.WHITE);
                tableRow.addView(textView);
                tableRow.addView(v);

                for (String key : keyset) {
                    textView = new TextView(context);

                    List<EmployeeHubwiseDetails> employeeHubwiseDetails = companywise.getDesignationwiseCount().get(key);
                    if (employeeHubwiseDetails == null)
                        employeeHubwiseDetails = Collections.emptyList();
                    // A fresh Companywise for each cell, holding only this key's list, so the
                    // detail screen receives just the employees counted in the tapped cell. The
                    // click listener below captures it.
                    Companywise cw = new Companywise(companywise.getCompanyName(), companywise.getCompanyId());
                    cw.getDesignationwiseCount().put(key, employeeHubwiseDetails);

                    // The cell shows the size of the list; a missing key shows 0 through the empty
                    // list above.
                    textView.setText(String.valueOf(employeeHubwiseDetails.size()));
                    textView.setTextColor(Color.BLACK);
                    textView.setPadding(20, 20, 20, 20);
                    textView.setTextSize(12f);
                    textView.setTypeface(null, Typeface.BOLD);
                    v = drawLine(context, 1, Color.WHITE);
                    tableRow.addView(textView);
                    tableRow.addView(v);

                    // Every count cell is clickable, including those in the TOTAL row and TOTAL
                    // column, which pass merged lists.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), EmpHubwiseDetailsActivity.class);
                            intent.putExtra("list", cw);
                            startActivity(intent);
                        }
                    });
                }
            }
            // pb is hidden only after all rows are built; if building throws, the catch returns
            // whatever rows were already added.
            pb.setVisibility(View.GONE);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
        return layout;
    }

    @NonNull
    private View drawLine(@NonNull Context context, int width, int height) {
        // The colour is always grey; the width and height go straight into TableRow layout params.
        final View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        view.setLayoutParams(new TableRow.LayoutParams(width, height));
        return view;
    }
}
