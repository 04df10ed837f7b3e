/*
 * Loads a combined hub-by-designation employee report from the server with Volley, turns the JSON
 * into per-hub lists of employees keyed by designation, and shows the counts as a scrollable table
 * with an SNo. column, a Hub column and one column per designation key. Control runs from
 * onCreateView through init and loadData, then from the response into setList, getTabularFormData,
 * getJsonDataInTabularForm and createTable. The parsed companywiseDetails list is the state shared
 * with exportToExcel, which writes the same counts to an .xls sheet, so an export before a
 * successful parse writes nothing. Tapping a count cell opens EmpHubwiseDetailsActivity with the
 * employees behind that cell.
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
import androidx.annotation.Nullable;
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
import java.util.Iterator;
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

public class HubwiseEmployeeReportCombined extends Fragment {
    HorizontalScrollView scrollHroiz;
    LinearLayout linearLayout;
    Button export_toexcel;
    RelativeLayout pb;
    EditText search;
    /**
     * Filled by getJsonDataInTabularForm with one entry per hub plus a final TOTAL entry;
     * exportToExcel reads it, so it must be created in init before any click can reach the export.
     */
    List<Companywise> companywiseDetails;
    private List<Companywise> viewList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and the views bound before loadData runs, because the response
        // callbacks use pb and linearLayout.
        View v = inflater.inflate(R.layout.fragment_hubwise_employee, container, false);
        init(v);
        loadData();
        return v;
    }

    public void init(View v) {
        companywiseDetails = new ArrayList<>();
        pb = v.findViewById(R.id.pb);
        scrollHroiz = v.findViewById(R.id.scrollHroiz);
        linearLayout = v.findViewById(R.id.linearLayout);
        export_toexcel = v.findViewById(R.id.export_toexcel);
        search = v.findViewById(R.id.search);
        // On Android M and above, the storage permissions are requested at runtime through Dexter,
        // and the export runs only when every requested permission is granted. Below M, the
        // permissions declared at install time apply and the export runs directly.
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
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
                                    // Continuing the token lets the system permission dialog
                                    // appear again without first showing a custom rationale.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }else {
                    exportToExcel();
                }

            }
        });
    }

    /**
     * Writes one header row and one row per entry of companywiseDetails, TOTAL included, with each
     * cell holding the size of that hub's list for a designation key.
     */
    private void exportToExcel() {
        // nothing to export until the report has been loaded
        if (companywiseDetails.isEmpty()) {
            return;
        }
        // The name is the current time as fourteen digits, year down to seconds, so two exports
        // within the same second target the same file.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            // The result of mkdirs is not checked; if the folder cannot be made, createWorkbook
            // fails with an IOException and the failure toast is shown.
            directory.mkdirs();
        }
        //file path
        File file_name = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook writableWorkbook;
        try {
            writableWorkbook = Workbook.createWorkbook(file_name, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet writableSheet = writableWorkbook.createSheet("Hubwise Employee Report", 0);
            try {
                // column and row
                int col = 0, row = 0;
                // The pre-increment means the first cell written is column 1, so column 0 stays
                // empty in every row and the hub name sits in column 1.
                writableSheet.addCell(new Label(++col, row, "Hub"));
                // The header keys come from the first entry's map, and the same set object is
                // reused for every data row, so each count lines up under its header. This
                // includes the TOTAL key that parsing adds to each hub.
                Set<String> set = companywiseDetails.get(0).getDesignationwiseCount().keySet();
                for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                    String p = it.next();
                    writableSheet.addCell(new Label(++col, row, p));
                }
                for (Companywise root : companywiseDetails) {
                    col = 0;
                    row++;
                    writableSheet.addCell(new Label(++col, row, root.getCompanyName()));
                    for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                        String p = it.next();
                        List<EmployeeHubwiseDetails> list = root.getDesignationwiseCount().get(p);
                        // A hub missing a designation key is written as 0 instead of failing on a
                        // null list.
                        if (list == null) list = Collections.emptyList();
                        writableSheet.addCell(new Label(++col, row, String.valueOf(list.size())));
                    }
                }
            } catch (RowsExceededException e) {
                // Cell write errors are only logged; the workbook is still written and closed
                // below, so a partial sheet can still be saved.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                writableWorkbook.write();
            } finally {
                try {
                    writableWorkbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips the success toast and the Utililitis.exportExcel call, so both
            // run only after the workbook was created and written without an IOException.
            Toast.makeText(getActivity(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), file_name);
    }

    /**
     * Posts the request and shows the progress overlay; the overlay is hidden by the error
     * listener or at the end of table building, not here.
     */
    private void loadData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://reports.example/payrol/api/employee_hubwise_report_combined",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        // The response can arrive after the fragment has been detached; with no
                        // activity, building views would have no context, so the result is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        setList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The overlay is hidden even when detached, but the toast needs an
                        // activity as its context.
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server",
                                Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Each attempt waits up to 500000 ms, one retry is allowed, and a backoff multiplier of
        // 1.0 keeps the second timeout the same length.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    private void setList(String response) {
        // Removing earlier children first means a repeated response replaces the table rather than
        // stacking a second one below it.
        linearLayout.removeAllViews();
        linearLayout.addView(getTabularFormData(getActivity(), String.valueOf(response),
                Color.argb(75, 99, 100, 99)));
    }

    /**
     * Wraps the parsed table in a NestedScrollView for vertical scrolling; horizontal scrolling
     * comes from scrollHroiz in the inflated layout.
     */
    @NonNull
    public NestedScrollView getTabularFormData(@NonNull Context context,
                                               @NonNull String data,
                                               int colorCode) {
        final NestedScrollView verticalScrollView = new NestedScrollView(context);
        verticalScrollView.addView(getJsonDataInTabularForm(context,
                data,
                colorCode));
        return verticalScrollView;
    }

    /**
     * Parses the JSON response into companywiseDetails and returns the table built from it. On any
     * parsing failure it returns an empty rounded TableLayout and hides the progress overlay.
     */
    private TableLayout getJsonDataInTabularForm(@NonNull Context context,
                                                 @NonNull String data,
                                                 int colorCode) {
        final TableLayout tableLayout = new TableLayout(context);
        tableLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        tableLayout.setBackgroundResource(R.drawable.layout_round_shape);
        try {
            JSONObject jsonResponse = new JSONObject(data);
            JSONArray arra = jsonResponse.getJSONArray("desg_arra");
            // Designation names from desg_arra are gathered into a set, so duplicate names
            // collapse to one; the set is passed to every Companywise built below.
            Set<String> set = new HashSet<>();
            for (int i = 0; i < arra.length(); i++) {
                set.add(arra.getJSONObject(i).getString("official_designation_name"));
            }
            JSONArray companyDetailsArray = jsonResponse.getJSONArray("emp_arra");
            // Clearing first keeps a second response from appending hubs and a second TOTAL row to
            // the earlier ones.
            companywiseDetails.clear();
            for (int i = 0; i < companyDetailsArray.length(); i++) {
                JSONObject object = companyDetailsArray.getJSONObject(i);
                Companywise companywise = new Companywise(object.getString("company_name"), object.getString("company"), set);
                companywiseDetails.add(companywise);
                JSONArray empDetailsArray = object.getJSONArray("company_details");
                List<EmployeeHubwiseDetails> allDesignationEmployeeList = new ArrayList<>();
                for (int j = 0; j < empDetailsArray.length(); j++) {
                    JSONObject empObj = empDetailsArray.getJSONObject(j);
                    String desgName = empObj.getString("desg_name");
                    // A designation that is not yet a key gets a new list, and any later entry
                    // with the same desg_name appends to that same list.
                    List<EmployeeHubwiseDetails> list = companywise.getDesignationwiseCount().get(desgName);
                    if (list == null) {
                        list = new ArrayList<>();
                        companywise.getDesignationwiseCount().put(desgName, list);
                    }
                    JSONArray desgDetails = empObj.getJSONArray("desg_details");
                    for (int k = 0; k < desgDetails.length(); k++) {
                        JSONObject e = desgDetails.getJSONObject(k);
                        EmployeeHubwiseDetails details = new EmployeeHubwiseDetails(e.getString("employee_id"), e.getString("employee_name"),
                                e.getString("employee_fixed_salary"));
                        list.add(details);
                        // Each employee is also added to the hub-wide list, which is stored under
                        // the TOTAL key once all of the hub's designations are read.
                        allDesignationEmployeeList.add(details);
                    }
                    Log.i(companywise.getCompanyName(), companywise.getDesignationwiseCount().toString());
                }
                companywise.getDesignationwiseCount().put("TOTAL", allDesignationEmployeeList);
            }
            // Builds the summary row. For each key of the first hub's map, the lists of every hub
            // are concatenated. For example, hubs with 2 and 3 employees under one designation
            // give a TOTAL cell of 5, and the TOTAL key itself gathers every employee of every
            // hub.
            Companywise total = new Companywise("TOTAL", "TOTAL", set);
            // If emp_arra is empty, get(0) throws, the catch below hides the overlay, and an empty
            // table is shown. Keys present only in later hubs get no column.
            Set<String> keySet = companywiseDetails.get(0).getDesignationwiseCount().keySet();
            for (String key : keySet) {
                List<EmployeeHubwiseDetails> totalCount = new ArrayList<>();
                for (Companywise companywise : companywiseDetails) {
                    List<EmployeeHubwiseDetails> list = companywise.getDesignationwiseCount().get(key);
                    if (list != null && list.size() > 0) totalCount.addAll(list);
                }
                total.getDesignationwiseCount().put(key, totalCount);
            }
            // TOTAL is appended after the sums are computed, so it is not counted into itself and
            // always appears as the last row.
            companywiseDetails.add(total);
            return createTable(context, companywiseDetails, colorCode);
        } catch (Exception e) {
            e.printStackTrace();
            pb.setVisibility(View.GONE);
        }
        return tableLayout;
    }

    /**
     * Builds the header row and one row per entry of l. Vertical one-pixel lines separate the
     * cells and horizontal lines separate the rows. The designation columns come from the first
     * entry's key set, used for every row.
     */
    private TableLayout createTable(@NonNull final Context c, List<Companywise> l, final int colorCode) {
        final TableLayout tableLayout = new TableLayout(c);
        tableLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        TableRow rowHeader = new TableRow(c);
        rowHeader.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rowHeader.setBackgroundColor(colorCode);
        try {
            TextView textView = new TextView(c);
            textView.setText("SNo.");
            textView.setTextColor(Color.BLACK);
            textView.setPadding(20, 20, 20, 20);
            textView.setTextSize(12);
            // Width 1 with MATCH_PARENT height draws a vertical separator; swapping the arguments,
            // as below the header, draws a horizontal one.
            View v = drawLine(c, 1, ViewGroup.LayoutParams.MATCH_PARENT);
            rowHeader.addView(textView);
            rowHeader.addView(v);

            TextView c1 = new TextView(c);
            c1.setText("Hub");
            c1.setTextColor(Color.BLACK);
            c1.setTypeface(null, Typeface.BOLD);
            c1.setPadding(5, 20, 5, 20);
            c1.setTextSize(12);
            c1.setTextAppearance(getActivity(), R.style.BoldText);
            // The Hub column asks for a width of 150 and each designation column for 250, and a
            // weight of 1 lets them share any spare row width.
            c1.setLayoutParams(new TableRow.LayoutParams(150,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            View v2 = drawLine(c, 1, ViewGroup.LayoutParams.MATCH_PARENT);
            rowHeader.addView(c1);
            rowHeader.addView(v2);
            Set<String> set = l.get(0).getDesignationwiseCount().keySet();
            for (String child : set) {
                TextView t = new TextView(c);
                t.setLayoutParams(new TableRow.LayoutParams(250,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                t.setText(child);
                t.setTextColor(Color.BLACK);
                t.setTypeface(null, Typeface.BOLD);
                t.setPadding(5, 5, 5, 5);
                t.setTextSize(12);
                View v1 = drawLine(c, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                rowHeader.addView(t);
                rowHeader.addView(v1);
            }
            tableLayout.addView(rowHeader);
            //Drawing horizontal line below header
            View v0 = drawLine(c, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tableLayout.addView(v0);
            int i = 0;
            for (Companywise root : l) {
                final String hubName = root.getCompanyName();
                TableRow row = new TableRow(c);
                row.setLayoutParams(new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tableLayout.addView(row);
                View v11 = drawLine(c, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tableLayout.addView(v11);
                TextView c11 = new TextView(c);
                // Serial numbers start at 1 and also number the TOTAL row, since it is the last
                // entry of l.
                c11.setText(String.valueOf(++i));
                c11.setTextColor(Color.BLACK);
                c11.setTypeface(null, Typeface.BOLD);
                c11.setPadding(20, 20, 20, 20);
                c11.setTextSize(12);
                View v12 = drawLine(c, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                row.addView(c11);
                row.addView(v12);
                TextView c2 = new TextView(c);
                c2.setText(hubName);
                c2.setTextColor(Color.BLACK);
                c2.setLayoutParams(new TableRow.LayoutParams(150,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                c2.setPadding(5, 20, 5, 20);
                c2.setTextSize(12);
                c2.setTypeface(null, Typeface.BOLD);
                View v21 = drawLine(c, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                row.addView(c2);
                row.addView(v21);
                for (String child : set) {
                    TextView c3 = new TextView(c);
                    List<EmployeeHubwiseDetails> list = root.getDesignationwiseCount().get(child);
                    // A missing key shows as 0, and tapping that cell opens the details with an
                    // empty list.
                    if (list == null) list = Collections.emptyList();
                    // Each cell gets its own Companywise holding only that hub and that one
                    // designation, so the details screen receives only the employees behind the
                    // tapped number.
                    final Companywise cellResult = new Companywise(root.getCompanyName(), root.getCompanyId());
                    cellResult.getDesignationwiseCount().put(child, list);
                    c3.setText(String.valueOf(list.size()));
                    c3.setTextColor(Color.BLACK);
                    c3.setPadding(20, 20, 20, 20);
                    c3.setTextSize(12);
                    c3.setTypeface(null, Typeface.BOLD);
                    View v22 = drawLine(c, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                    row.addView(c3);
                    row.addView(v22);
                    c3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), EmpHubwiseDetailsActivity.class);
                            // The single-cell Companywise travels to EmpHubwiseDetailsActivity as
                            // the extra named list.
                            intent.putExtra("list", cellResult);
                            startActivity(intent);
                        }
                    });
                }
            }
            // The overlay is hidden only after every row is built; if an exception ends the loop
            // early, this line is skipped and the overlay stays visible.
            pb.setVisibility(View.GONE);
        } catch (Exception exception) {
            exception.getMessage();
        }
        return tableLayout;
    }

    @NonNull
    private View drawLine(@NonNull Context c, int width, int height) {
        View line = new View(c);
        line.setBackgroundColor(Color.GRAY);
        line.setLayoutParams(new TableRow.LayoutParams(
                width, height));
        return line;
    }


}
