/*
 * Builds a combined hub-wise headcount table from one server report and can export the same counts
 * to an .xls file. loadData posts with no parameters. getJsonDataInTabularForm parses the
 * designations and each company's employees into Companywise objects that map designation names to
 * employee lists, and adds a per-company "TOTAL" entry and a final grand-total row. createTable
 * renders those objects as a grid of counts, and tapping a count opens EmpHubwiseDetailsActivity
 * with that cell's employees. companywiseDetails is shared by the parser, the table and
 * exportToExcel, so an export shows only what the last load parsed.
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

public class CokHubwiseEmployeeCombinedReport extends Fragment {

    LinearLayout linearLayout;
    RelativeLayout pb;
    Button export_toexcel;
    HorizontalScrollView scrollHroiz;
    /**
     * Filled by getJsonDataInTabularForm, and its last element is the grand-total row. The first
     * element's designation keys decide the columns both on screen and in the export.
     */
    List<Companywise> companywiseDetails;
    private List<Companywise> viewList;
    EditText search;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hubwise_employee, container, false);

        init(view);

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
            public void onClick(View view) {
                // From API 23, storage permissions are requested at runtime through Dexter; on
                // older versions they are granted at install, so the export runs at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                    // If any permission is denied, the export is skipped and no
                                    // message is shown.
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                        exportToExcel();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                    // Continuing the token lets the system permission dialog
                                    // appear again without showing a custom rationale first.
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    exportToExcel();
                }
            }
        });

    }

    private void exportToExcel() {
        // This also covers a tap before the first load finishes, because the list starts empty.
        if (companywiseDetails.isEmpty()) {
            Toast.makeText(getActivity(), "No data to export", Toast.LENGTH_LONG).show();
            return;
        }

        // The name is the current local time formatted as yyyyMMddHHmmss plus ".xls", so exports
        // made at different seconds go to separate files.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance ().getTime ()) + ".xls";

        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            // mkdirs also creates any missing parent directories of the export folder.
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
            WritableSheet sheet = workbook.createSheet("Hubwise Employee Report", 0);
            try {

                // jxl's Label takes column first, then row. The header row 0 puts "Hub" in column
                // 1 and the designations from column 2 on, so column 0 stays empty; for example,
                // with the keys Cook and TOTAL, "Hub" goes to B1, Cook to C1 and TOTAL to D1.
                int row = 0;
                sheet.addCell(new Label(row+1, row, "Hub"));
                // The header and every data row walk this same key set, so each count falls under
                // its matching designation heading.
                Set<String> designations = companywiseDetails.get(0).getDesignationwiseCount().keySet();
                Iterator<String> iterator = designations.iterator();
                int column = 1;
                while (iterator.hasNext()) {
                    String desgnation = iterator.next();
                    sheet.addCell(new Label(column + 1, row, desgnation));
                    column++;
                }


                for (Companywise companywise : companywiseDetails) {
                    row = row+1;
                    // row-row+1 always evaluates to 1, so each hub name lands in column B under
                    // "Hub".
                    sheet.addCell(new Label(row-row+1, row, companywise.getCompanyName()));
                    iterator = designations.iterator();
                    column = 1;
                    while (iterator.hasNext()) {
                        String desgnation = iterator.next();
                        List<EmployeeHubwiseDetails> details = companywise.getDesignationwiseCount().get(desgnation);
                        // A hub with no entry for a designation gets a count of 0 in that cell.
                        if (details == null) {
                            details = Collections.emptyList();
                        }
                        sheet.addCell(new Label(column + 1, row, String.valueOf(details.size())));
                        column++;
                    }
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            try {
                // close sits in finally so the file handle is released even if write throws; an
                // IOException from either call reaches the outer catch.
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
        // The file is passed to Utililitis.exportExcel only after it has been written and closed.
        Utililitis.exportExcel(getActivity(),file);
    }

    private void loadData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://portal.example/hrms/api/employee_hubwise_report_combined",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        // A detached fragment has no activity to build views with, so the response
                        // is dropped.
                        if (getActivity() == null) {
                            return;
                        }

                        setList(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // The report endpoint takes no parameters, so the POST body is empty.
                Map<String, String>  params = new HashMap<String, String>();


                return params;
            }


        };
        // The timeout is 500,000 ms with one retry, and that retry waits twice as long because the
        // backoff multiplier is 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }

    private void setList(String result) {
        // The previous table is removed first, so reloading replaces it instead of stacking
        // another one below.
        linearLayout.removeAllViews();

        // The title row uses a semi-transparent grey with alpha 75.
        NestedScrollView scrollView = getTabularFormData(getActivity(), String.valueOf(result), Color.argb(75, 99, 100, 99));

        linearLayout.addView(scrollView);


    }

    public NestedScrollView getTabularFormData(@NonNull Context context,
                                               @NonNull String jsonStringData,
                                               int color) {

        NestedScrollView scrollView = new NestedScrollView(context);
        TableLayout tableLayout = getJsonDataInTabularForm(context, jsonStringData, color);
        scrollView.addView(tableLayout);
        return (scrollView);
    }

    /**
     * Return the tabular format of the json String Data.
     *
     * @param context    The application context.
     * @param tableColor The background color of the title row.
     * @return Return TableLayout
     */
    private TableLayout getJsonDataInTabularForm(@NonNull Context context,
                                                 @NonNull String tabularJsonInStringData,
                                                 int tableColor) {

        // Expects an object with "desg_arra", a list of {official_designation_name}, and
        // "emp_arra", a list of companies. Each company has company_name, company and
        // company_details, and each entry of company_details has desg_name and a desg_details list
        // of {employee_id, employee_name, employee_fixed_salary}. On success, createTable's table
        // is returned; this placeholder is returned only on failure.
        TableLayout tableLayout = new TableLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tableLayout.setBackgroundResource(R.drawable.layout_round_shape);
        tableLayout.setLayoutParams(layoutParams);

        try {

            JSONObject jsonObject = new JSONObject(tabularJsonInStringData);

            JSONArray desgArray = jsonObject.getJSONArray("desg_arra");


            // The HashSet drops repeated designation names before the set is handed to each
            // Companywise.
            Set<String> desgnationName = new HashSet<>();
            for (int i = 0; i < desgArray.length(); i++) {
                JSONObject jObjDesignation = desgArray.getJSONObject(i);
                desgnationName.add(jObjDesignation.getString("official_designation_name"));
            }

            JSONArray empCompArray = jsonObject.getJSONArray("emp_arra");
            // Cleared so a reload does not append to the previous companies or to the old grand
            // total.
            companywiseDetails.clear();
            for (int i = 0; i < empCompArray.length(); i++) {
                JSONObject jObjCompany = empCompArray.getJSONObject(i);
                Companywise companywise = new Companywise(jObjCompany.getString("company_name"), jObjCompany.getString("company"), desgnationName);
                // The company is added before its details are parsed, so a failure part way
                // through leaves it in the list only partly filled.
                companywiseDetails.add(companywise);
                JSONArray empCompDetails = jObjCompany.getJSONArray("company_details");


                List<EmployeeHubwiseDetails> emplTotal = new ArrayList<>();
                for (int j = 0; j < empCompDetails.length(); j++) {
                    JSONObject jObjEmpComp = empCompDetails.getJSONObject(j);
                    String desgCompArray = jObjEmpComp.getString("desg_name");

                    // A list is created the first time a desg_name appears, so repeated entries
                    // with the same desg_name merge into one list.
                    List<EmployeeHubwiseDetails> details = companywise.getDesignationwiseCount().get(desgCompArray);
                    if (details == null) {
                        details = new ArrayList<>();
                        companywise.getDesignationwiseCount().put(desgCompArray, details);
                    }
                    JSONArray empDesgDetails = jObjEmpComp.getJSONArray("desg_details");
                    for (int k = 0; k < empDesgDetails.length();k++) {
                        JSONObject jObjEmpDesgDetails = empDesgDetails.getJSONObject(k);
                        EmployeeHubwiseDetails employeeHubwiseDetails = new EmployeeHubwiseDetails(jObjEmpDesgDetails.getString("employee_id"),jObjEmpDesgDetails.getString("employee_name") ,jObjEmpDesgDetails.getString("employee_fixed_salary") );
                        details.add(employeeHubwiseDetails);
                        emplTotal.add(employeeHubwiseDetails);
                    }
                    Log.i(companywise.getCompanyName(), companywise.getDesignationwiseCount().toString());
                }
                // Every employee of the company across all designations is stored under "TOTAL";
                // for example, 2 Cooks and 1 Helper give a TOTAL list of 3.
                companywise.getDesignationwiseCount().put("TOTAL", emplTotal);
            }
            //create grand total
            Companywise grandTotal = new Companywise("TOTAL", "TOTAL", desgnationName);
            // The first company's keys include "TOTAL", so the grand-total TOTAL is the sum of the
            // company totals; for example, Cook counts of 2 and 3 in two hubs give a grand Cook of
            // 5. An empty emp_arra makes get(0) throw, which ends in the catch below.
            Set<String> designations =  companywiseDetails.get(0).getDesignationwiseCount().keySet();
            for (String desgination : designations) {
                List<EmployeeHubwiseDetails> total = new ArrayList<>();
                for (Companywise companywise : companywiseDetails) {
                    List<EmployeeHubwiseDetails> details = companywise.getDesignationwiseCount().get(desgination);
                    if (details != null && details.size() > 0) {
                        total.addAll(details);
                    }
                }
                grandTotal.getDesignationwiseCount().put(desgination, total);
            }
            companywiseDetails.add(grandTotal);

            return createTable(context, companywiseDetails, tableColor);
        } catch (Exception exception) {
            exception.printStackTrace();
            pb.setVisibility(View.GONE);
        }
        return (tableLayout);
    }

    /**
     * Every row iterates the first element's designation key set, so the column order matches the
     * header row.
     */
    private TableLayout createTable(@NonNull Context context,
                                    List<Companywise> tableRowData,
                                    int tableColor) {
        TableLayout tableLayout = new TableLayout(context);
        FrameLayout.LayoutParams containerTableParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(containerTableParam);

        TableRow tblrowTitle;
        tblrowTitle = new TableRow(context);
        tblrowTitle.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        tblrowTitle.setBackgroundColor(tableColor);


        try {
            // Include S. No. field.
            TextView sno = new TextView(context);
            sno.setText("SNo.");
            sno.setTextColor(Color.BLACK);
            sno.setPadding(20, 20, 20, 20);
            sno.setTextSize(12);
            // Color.WHITE is -1, which is also the value of MATCH_PARENT, so this separator is 1
            // px wide and as tall as its row.
            View Lineview = drawLine(context, 1, Color.WHITE);
            tblrowTitle.addView(sno);

            tblrowTitle.addView(Lineview);


            TextView hub = new TextView(context);
            hub.setText("Hub");
            hub.setTextColor(Color.BLACK);
            hub.setPadding(5, 20, 5, 20);
            hub.setTextSize(12);
            hub.setTextAppearance(getActivity(), R.style.BoldText);
            TableRow.LayoutParams rowParam = new TableRow.LayoutParams(150, TableRow.LayoutParams.WRAP_CONTENT, 1);
            hub.setLayoutParams(rowParam);
            Lineview = drawLine(context, 1, Color.WHITE);
            tblrowTitle.addView(hub);
            tblrowTitle.addView(Lineview);

            // Designation columns
            Set<String> designations = tableRowData.get(0).getDesignationwiseCount().keySet();
            for (String designation : designations) {
                TextView valueView = new TextView(context);
                rowParam = new TableRow.LayoutParams(250, TableRow.LayoutParams.WRAP_CONTENT, 1);
                valueView.setLayoutParams(rowParam);
                valueView.setText(designation);
                valueView.setTextColor(Color.BLACK);
                valueView.setPadding(5, 5, 5, 5);
                valueView.setTextSize(12);

                Lineview = drawLine(context, 1, Color.WHITE);
                tblrowTitle.addView(valueView);
                tblrowTitle.addView(Lineview);
            }

            tableLayout.addView(tblrowTitle);

            // This is a full-width, 1 px horizontal rule under the title row; later rows pass -1,
            // which is the same MATCH_PARENT width.
            View vLine = drawLine(context, TableRow.LayoutParams.MATCH_PARENT, 1);
            tableLayout.addView(vLine);

            // Adding data, hub wise
            int empid = 0;
            for (Companywise rowData : tableRowData) {
                String comapnyName = rowData.getCompanyName();

                tblrowTitle = new TableRow(context);
                tblrowTitle.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                tableLayout.addView(tblrowTitle);

                vLine = drawLine(context, -1, 1);
                tableLayout.addView(vLine);

                // Include S. No. field.
                TextView srNo = new TextView(context);
                srNo.setText(String.valueOf(empid + 1));
                srNo.setTextColor(Color.BLACK);
                srNo.setPadding(20, 20, 20, 20);
                srNo.setTextSize(12);
                vLine = drawLine(context, 1, Color.WHITE);
                tblrowTitle.addView(srNo);
                tblrowTitle.addView(vLine);

                // Hub name.
                TextView com_name = new TextView(context);
                com_name.setText(comapnyName);
                com_name.setTextColor(Color.BLACK);
                rowParam = new TableRow.LayoutParams(150, TableRow.LayoutParams.WRAP_CONTENT, 1);
                com_name.setLayoutParams(rowParam);
                com_name.setPadding(5, 20, 5, 20);
                com_name.setTextSize(12);
                vLine = drawLine(context, 1, Color.WHITE);
                tblrowTitle.addView(com_name);
                tblrowTitle.addView(vLine);

                for (String designation : designations) {
                    // Designation count for this hub, opens the employee list on tap.
                    TextView tvDesignationCount = new TextView(context);

                    List<EmployeeHubwiseDetails> details = rowData.getDesignationwiseCount().get(designation);
                    if (details == null) {
                        details = Collections.emptyList();
                    }
                    // A Companywise holding only this one designation is built so the detail
                    // screen receives just the employees behind the tapped count.
                    Companywise companywise = new Companywise(rowData.getCompanyName(), rowData.getCompanyId());
                    companywise.getDesignationwiseCount().put(designation, details);

                    tvDesignationCount.setText(String.valueOf(details.size()));
                    tvDesignationCount.setTextColor(Color.BLACK);
                    tvDesignationCount.setPadding(20, 20, 20, 20);
                    tvDesignationCount.setTextSize(12);

                    vLine = drawLine(context, 1, Color.WHITE);
                    tblrowTitle.addView(tvDesignationCount);
                    tblrowTitle.addView(vLine);

                    tvDesignationCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), EmpHubwiseDetailsActivity.class);
                            // Each listener captures its own per-iteration companywise, so every
                            // cell opens its own employee list.
                            intent.putExtra("list", companywise);
                            startActivity(intent);
                        }
                    });
                }

                empid++;
            }
            // The overlay is hidden only once every row has been built.
            pb.setVisibility(View.GONE);
        } catch (Exception exception) {
            exception.getMessage();
        }
        return (tableLayout);
    }


    /**
     * Returns a grey spacer sized by TableRow parameters; callers pass pixel sizes or MATCH_PARENT
     * (-1) for either dimension.
     */
    @NonNull
    private View drawLine(@NonNull Context context, int widthSize, int heightSize) {

        View lineView = new View(context);
        lineView.setBackgroundColor(Color.GRAY);
        TableRow.LayoutParams rowParam = new TableRow.LayoutParams(widthSize, heightSize);
        lineView.setLayoutParams(rowParam);
        return (lineView);
    }
}
