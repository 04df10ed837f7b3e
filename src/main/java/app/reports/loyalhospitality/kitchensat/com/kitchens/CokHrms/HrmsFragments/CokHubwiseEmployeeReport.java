/*
 * Fetches a hub-by-designation employee report from a server, shows it as a table of head counts
 * per hub, and can save the same counts to an .xls file. The Volley response goes from onResponse
 * to setList, then getJsonDataInTabularForm, which parses the JSON into companywiseDetails, and
 * then createTable, which builds the rows. companywiseDetails is the state shared by the screen
 * and the export, so exporting before a response has been parsed only shows a "No data" toast.
 * Tapping a count cell opens a detail screen with that cell's employee list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

//hubwise employee report
public class CokHubwiseEmployeeReport extends Fragment {
    RelativeLayout pb;
    HorizontalScrollView scrollHroiz;
    LinearLayout linearLayout;
    Button export_toexcel;
    EditText search;
    /**
     * Holds one Companywise per hub plus a final TOTAL entry; it is cleared and refilled on each
     * parse and then read by createTable and exportToExcel.
     */
    List<Companywise>
            companywiseDetails;

    public CokHubwiseEmployeeReport() {
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hubwise_employee, container, false);
        init(view);
        // The request starts as soon as the view is built, so the spinner in pb is shown until the
        // response or error callback hides it.
        loadData();
        return view;
    }

    public void init(View view) {
        companywiseDetails = new ArrayList<>();
        pb = view.findViewById(R.id.pb);
        scrollHroiz = view.findViewById(R.id.scrollHroiz);
        linearLayout = view.findViewById(R.id.linearLayout);
        export_toexcel = view.findViewById(R.id.export_toexcel);
        search = view.findViewById(R.id.search);
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission requests exist only from API 23, so older devices export
                // directly; if either storage permission is denied, onPermissionsChecked does
                // nothing and no file is written.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                exportToExcel();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues to the system permission dialog without showing any
                            // rationale screen first.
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
        // Also covers the case where parsing failed or has not finished, because
        // companywiseDetails starts empty in init and is only filled by a successful parse.
        if (companywiseDetails.isEmpty()) {
            Toast.makeText(getActivity(), "No data to export", Toast.LENGTH_LONG).show();
            return;
        }
        // The name is the current time to the second, so each export in a different second gets a
        // new file.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            // mkdirs also creates any missing parent folders; its boolean result is not checked,
            // so a failure shows up later as an IOException from createWorkbook.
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
            Companywise companywise;
            WritableSheet sheet = workbook.createSheet("Hubwise Employee Report", 0);
            try {
                // Column 0 is left empty: "Hub" is written in column 1 and designations start in
                // column 2, matching the on-screen layout without the SNo. column.
                int col = 1;
                sheet.addCell(new Label(col, 0, "Hub"));
                // The first hub's key set defines the columns for every row, the same choice
                // createTable makes, so the sheet and the screen list designations in the same
                // order.
                companywise = companywiseDetails.get(0);
                Map<String, List<EmployeeHubwiseDetails>> designationwiseCount = companywise.getDesignationwiseCount();
                Set<String> desgList = designationwiseCount.keySet();
                for (String desg : desgList) {
                    col++;
                    sheet.addCell(new Label(col, 0, desg));
                }
                // Data rows start at row 1 under the header, and the TOTAL entry added during
                // parsing becomes the last row because it is the last element of the list.
                int row = 0;
                for (Companywise c : companywiseDetails) {
                    row++;
                    col = 1;
                    sheet.addCell(new Label(col, row, c.getCompanyName()));
                    for (String desg : desgList) {
                        col++;
                        List<EmployeeHubwiseDetails> empList = c.getDesignationwiseCount().get(desg);
                        // A hub without this designation key gets a count of 0 instead of a
                        // NullPointerException.
                        if (empList == null) {
                            empList = Collections.emptyList();
                        }
                        sheet.addCell(new Label(col, row, String.valueOf(empList.size())));
                    }
                }
            } catch (RowsExceededException e) {
                // A write failure is only logged and the loop stops, but the workbook is still
                // written and closed below with whatever cells were added.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            try {
                // close runs in finally so the file handle is released even if write throws an
                // IOException, which then reaches the outer catch.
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
        // Called only after a successful write and close, so it receives a complete file.
        Utililitis.exportExcel(getActivity(), file);
    }

    //  load data
    private void loadData() {
        pb.setVisibility(View.VISIBLE);
        // The POST body is empty because getParams returns no entries, so the server sends the
        // whole report.
        String URL = "https://reports.example/hrms/api/employee_hubwise_report";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has been detached; setList
                        // needs the activity as a Context, so a null activity skips the update.
                        if (getActivity() == null) {
                            return;
                        }
                        setList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The spinner is hidden even when the fragment is detached, but the toast
                        // is only shown when an activity exists.
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                return params;
            }
        };
        // The timeout is 500000 ms with one retry and a backoff multiplier of 1.0, so the retry
        // waits the same length of time as the first attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }


    // get data list
    private void setList(String res) {
        // The old table is removed first so a repeated load replaces the view instead of stacking
        // a second table under it.
        linearLayout.removeAllViews();
        // The header colour is mid grey at alpha 75 out of 255, so the rounded background shows
        // through.
        linearLayout.addView(getTabularFormData(getActivity(), String.valueOf(res), Color.argb(75, 99, 100, 99)));
    }

    private List<Companywise> viewList;

    /**
     * The table is wrapped in a NestedScrollView so long reports scroll vertically; scrollHroiz in
     * the layout handles horizontal scrolling.
     */
    public NestedScrollView getTabularFormData(@NonNull Context context, @NonNull String jsonData, int headerColor) {
        NestedScrollView nestedScrollView = new NestedScrollView(context);
        nestedScrollView.addView(getJsonDataInTabularForm(context, jsonData, headerColor));
        return nestedScrollView;
    }


    /**
     * Parses the response and then delegates rendering to createTable; on any parse error it
     * returns the empty rounded table built here and hides the spinner.
     */
    private TableLayout getJsonDataInTabularForm(@NonNull Context context, @NonNull String jsonData, int backgroundColor) {

        TableLayout table = new TableLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        table.setBackgroundResource(R.drawable.layout_round_shape);
        table.setLayoutParams(params);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray desgArray = jsonObject.getJSONArray("desg_arra");
            // A set removes duplicate designation names coming from desg_arra before they are
            // passed to every Companywise.
            Set<String> desgList = new HashSet<>();
            for (int i = 0; i < desgArray.length(); i++) {
                JSONObject object = desgArray.getJSONObject(i);
                String designation = object.getString("official_designation_name");
                desgList.add(designation);
            }
            JSONArray jsonArray = jsonObject.getJSONArray("emp_arra");
            // Clearing here means a failed parse partway through leaves a partial list, which
            // export will still use.
            companywiseDetails.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject companyObj = jsonArray.getJSONObject(i);
                Companywise companyWise = new Companywise(companyObj.getString("company_name"), companyObj.getString("company"), desgList);
                companywiseDetails.add(companyWise);
                // Each company_details entry groups employees under desg_name; the same employee
                // object is added to its designation list and to the hub's overall list.
                JSONArray jsonArray1 = companyObj.getJSONArray("company_details");
                List<EmployeeHubwiseDetails> empList = new ArrayList<>();
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject desgObject = jsonArray1.getJSONObject(j);
                    String desg = desgObject.getString("desg_name");
                    List<EmployeeHubwiseDetails> empList2 = companyWise.getDesignationwiseCount().get(desg);
                    // Lists are created lazily, so a designation seen twice for one hub is merged
                    // into one list rather than replaced.
                    if (empList2 == null) {
                        empList2 = new ArrayList<>();
                        companyWise.getDesignationwiseCount().put(desg, empList2);
                    }
                    JSONArray jsonArray2 = desgObject.getJSONArray("desg_details");
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        JSONObject empObject = jsonArray2.getJSONObject(k);
                        EmployeeHubwiseDetails employeeHubwiseD = new EmployeeHubwiseDetails(empObject.getString("employee_id"), empObject.getString("employee_name"), empObject.getString("employee_fixed_salary"));
                        empList2.add(employeeHubwiseD);
                        empList.add(employeeHubwiseD);
                    }
                }
                // Adds a TOTAL column for the hub. For example, a hub with 3 employees under one
                // designation and 2 under another gets TOTAL = 5.
                companyWise.getDesignationwiseCount().put("TOTAL", empList);
            }

            // total
            Companywise total = new Companywise("TOTAL", "TOTAL", desgList);
            // If emp_arra is empty, get(0) throws, the catch below runs, and an empty table is
            // shown.
            Set<String> keySet = companywiseDetails.get(0).getDesignationwiseCount().keySet();
            // For each column key of the first hub, the lists from every hub are concatenated.
            // With hub A having 3 under one designation and hub B 1, the total row shows 4 there,
            // and its TOTAL column sums every employee.
            for (String desg : keySet) {
                List<EmployeeHubwiseDetails> empList = new ArrayList<>();
                for (Companywise companywise : companywiseDetails) {
                    List<EmployeeHubwiseDetails> hubWisePList = companywise.getDesignationwiseCount().get(desg);
                    // Hubs without the key, or with an empty list, add nothing to the total.
                    if (hubWisePList != null && hubWisePList.size() > 0)
                        empList.addAll(hubWisePList);
                }
                total.getDesignationwiseCount().put(desg, empList);
            }
            // The total entry is appended last, so it is rendered and exported as the final row.
            companywiseDetails.add(total);
            return createTable(context, companywiseDetails, backgroundColor);
        } catch (Exception e) {
            e.printStackTrace();
            pb.setVisibility(View.GONE);
            return table;
        }
    }


    /**
     * Builds a header row (SNo., Hub, then one column per designation) and one row per
     * Companywise, with 1-pixel grey views between cells and rows acting as grid lines.
     */
    private TableLayout createTable(@NonNull Context context, List<Companywise> companywiseDetails,
                                    int headerColor) {
        TableLayout table = new TableLayout(context);
        FrameLayout.LayoutParams tlParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        table.setLayoutParams(tlParams);
        // create header with data
        TableRow header = new TableRow(context);
        header.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        // Only the header row gets the colour; data rows keep the table's default background.
        header.setBackgroundColor(headerColor);
        try {
            // header side code start
            String data = "SNo.";
            TextView textView = new TextView(context);
            textView.setText(data);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(20, 20, 20, 20);
            textView.setTextSize(12);
            // Width 1 and height MATCH_PARENT give a vertical separator between cells in the row.
            View v = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);
            header.addView(textView);
            header.addView(v);

            data = "Hub";
            textView = new TextView(context);
            textView.setText(data);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(5, 20, 5, 20);
            textView.setTextSize(12);
            textView.setTextAppearance(getActivity(), R.style.BoldText);
            // The fixed 150-pixel width with weight 1.0 keeps the hub name column from collapsing,
            // and any extra width is shared with the other weighted columns.
            TableRow.LayoutParams params = new TableRow.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            textView.setLayoutParams(params);
            v = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);
            header.addView(textView);
            header.addView(v);

            Companywise companywise = companywiseDetails.get(0);
            Map<String, List<EmployeeHubwiseDetails>> designationwiseCount = companywise.getDesignationwiseCount();
            // Columns come from the first hub's map, including its TOTAL key; every row looks up
            // these same keys, so cells stay aligned under their headers.
            Set<String> desgList = designationwiseCount.keySet();

            for (String desg : desgList) {
                textView = new TextView(context);
                params = new TableRow.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                textView.setLayoutParams(params);
                textView.setText(desg);
                textView.setTextColor(Color.BLACK);
                textView.setPadding(5, 5, 5, 5);
                textView.setTextSize(12);
                v = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                header.addView(textView);
                header.addView(v);
            }
            table.addView(header);
            // MATCH_PARENT by 1 draws a horizontal rule across the full table width under the
            // header.
            table.addView(drawLine(context, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // header side code ends

            // row code start
            int sno = 0;
            for (Companywise c : companywiseDetails) {
                final String companyname = c.getCompanyName();
                TableRow row = new TableRow(context);
                row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                // The row is attached before its cells are filled; views added later still appear
                // because the row is already part of the table.
                table.addView(row);
                table.addView(drawLine(context, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // Serial numbers start at 1, and the TOTAL row also receives a number because it
                // is in the same list.
                data = String.valueOf(++sno);
                textView = new TextView(context);
                textView.setText(data);
                textView.setTextColor(Color.BLACK);
                textView.setPadding(20, 20, 20, 20);
                textView.setTextSize(12);
                v = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                row.addView(textView);
                row.addView(v);

                data = companyname;
                textView = new TextView(context);
                textView.setText(data);
                textView.setTextColor(Color.BLACK);
                params = new TableRow.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                textView.setLayoutParams(params);
                textView.setPadding(5, 20, 5, 20);
                textView.setTextSize(12);
                v = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                row.addView(textView);
                row.addView(v);
                for (String desg : desgList) {
                    textView = new TextView(context);
                    // A missing key is shown as 0 rather than causing a NullPointerException.
                    List<EmployeeHubwiseDetails> empList = c.getDesignationwiseCount().get(desg);
                    if (empList == null) {
                        empList = Collections.emptyList();
                    }
                    // A new Companywise with the hub's name and id and only this one designation's
                    // list is built for each cell, so the detail screen receives just that cell's
                    // employees.
                    final Companywise cw = new Companywise(c.getCompanyName(), c.getCompanyId());
                    cw.getDesignationwiseCount().put(desg, empList);
                    data = String.valueOf(empList.size());
                    textView.setText(data);
                    textView.setTextColor(Color.BLACK);
                    textView.setPadding(20, 20, 20, 20);
                    textView.setTextSize(12);
                    v = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                    row.addView(textView);
                    row.addView(v);
                    // Each count cell gets its own listener bound to its own cw, so tapping a cell
                    // opens that hub and designation only.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is sent through the intent extra "list", so
                            // EmpHubwiseDetailsActivity must read it under that key.
                            Intent i = new Intent(getActivity(), EmpHubwiseDetailsActivity.class);
                            i.putExtra("list", cw);
                            startActivity(i);
                        }
                    });
                }
            }
            // The spinner is hidden here only after every row is built; an exception before this
            // point leaves it visible.
            pb.setVisibility(View.GONE);
        } catch (Exception e) {
            // Errors while building rows are caught and the partly built table is still returned.
            String error = e.getMessage();
        }
        // row coding end
        return table;
    }

    /**
     * Returns a grey View used as a grid line; callers pass width 1 with MATCH_PARENT height for a
     * vertical line, or MATCH_PARENT width with height 1 for a horizontal one.
     */
    @NonNull
    private View drawLine(@NonNull Context context, int width, int height) {
        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        TableRow.LayoutParams params = new TableRow.LayoutParams(width, height);
        view.setLayoutParams(params);
        return view;
    }
}
