/*
 * Shows a hub-by-hub check-in report for a date range and can export it as a spreadsheet. On
 * creation both date buttons are set to yesterday, and loadlist posts the range plus the stored
 * outlet list to the server. handleresponse1 turns the nested hub, designation, employee and date
 * JSON into a tree of EmpCheckinHubwise rows for the RecyclerView adapter, and at the same time
 * into a flat CheckInReport list. Picking either date reloads the report using the text of both
 * buttons. Export writes the flat list to an .xls file in external storage, asking for storage
 * permissions first on API 23 and later.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.content.Context;
import android.Manifest;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LhEmpCheckinHubwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DateSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so onClick dispatches on view id; input2 and input3 are cleared
 * and refilled together by each successful response.
 */
public class COKCheckinHubwiseFragment extends Fragment implements View.OnClickListener {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LhEmpCheckinHubwiseAdapter mAdapter;
    EditText outlet_sel,search_name;
    LinearLayout lay_main,linearHub;
    String sort_order = "up";
    Button choosedate,choosetodate,search,export_toexcel,salarywise,userwise,hubwise,cok;
    TextView total_alloted,total_worked,total_diff,back;
    /**
     * Hub-level rows, each holding its designation and employee subtrees, handed to the adapter
     * for display.
     */
    List<EmpCheckinHubwise> input2;
    String resp = "";
    boolean start = false;
    int days = 0;
    /**
     * One flat row per check-in date across all hubs, kept only for the spreadsheet export.
     */
    ArrayList<CheckInReport> input3 = new ArrayList<>();
    RelativeLayout pb,rl,rl_userwise;
    int year;
    String month;
    RadioGroup list_grp_hub;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before the date buttons are written below, because it is what binds
        // choosedate and choosetodate.
        View view = inflater.inflate(R.layout.fragment_hubwise, container, false);
        init(view);
        Date c = new Date();
        String todate = new SimpleDateFormat("yyyy-MM-dd").format(c);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(c);
        // Steps back one day, so both ends of the initial range are yesterday and the first report
        // covers a single completed day.
        calendar.add(Calendar.DATE, -1);
        Date yesterday = calendar.getTime();
        todate = new SimpleDateFormat("yyyy-MM-dd").format(yesterday);
        choosedate.setText(todate);
        choosetodate.setText(todate);
        // Loads straight away, so the report is filled without any user action.
        callBefore();
        return view;
    }

    /**
     * Reads the current text of both buttons each time, so a reload always uses whatever range is
     * showing, whichever button changed.
     */
    private void callBefore() {
            loadlist(choosedate.getText().toString(), choosetodate.getText().toString());
    }
    /**
     * Binds the views and registers this fragment as the click listener; the RecyclerView gets a
     * vertical LinearLayoutManager here, before any adapter is set.
     */
    private void init(View view) {
        search = view.findViewById(R.id.search);
        salarywise = view.findViewById(R.id.salarywise);
        salarywise.setOnClickListener(this);
        search.setOnClickListener(this);

        lay_main = view.findViewById(R.id.lay_main);
        pb = view.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = view.findViewById(R.id.search_name);
        list_grp_hub = view.findViewById(R.id.list_grp_hub);
        choosedate = view.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = view.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = view.findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel = view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        userwise = view.findViewById(R.id.userwise);
        hubwise = view.findViewById(R.id.hubwise);
        userwise.setOnClickListener(this);
        total_alloted = view.findViewById(R.id.total_alloted);
        total_worked = view.findViewById(R.id.total_worked);
        total_diff = view.findViewById(R.id.total_diff);
        cok = view.findViewById(R.id.cok);
        cok.setOnClickListener(this);
        rl = view.findViewById(R.id.rl);
        linearHub = view.findViewById(R.id.linearHub);
    }
    /**
     * Opens a picker that starts on today and writes the chosen date back into the given button as
     * yyyy-MM-dd text.
     */
    private void openDatePicker(final Button button) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // Created when the dialog opens, so the latest selectable day is today and no future range
        // can be picked.
        final Calendar max = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        final Calendar min = Calendar.getInstance();
        min.set(Calendar.YEAR, 2020);
        // Calendar months are zero-based, so index 2 is March; this fixes the earliest selectable
        // day.
        min.set(Calendar.MONTH, 2);
        min.set(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog dialog =  new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker also reports zero-based months, so one is added before formatting;
                // index 2 becomes 3.
                month = month + 1;
                String mon = "";
                // Single-digit months get a leading zero, for example 3 becomes "03" while 11
                // stays "11".
                if (month > 9) {
                    mon = String.valueOf(month);
                } else {
                    mon = "0" + String.valueOf(month);
                }
                String date = String.valueOf(year) + "-" + mon + "-" + String.valueOf(dayOfMonth);
                button.setText(date);
                // Reloads right after each pick, so changing only the from-date sends a request
                // with the existing to-date.
                callBefore();
            }
        }, y, m, d);
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.show();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosedate:
                openDatePicker(choosedate);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate);
                break;
            case R.id.export_toexcel:
                // Export needs the adapter to hold at least one hub row, which only happens after
                // a successful parse; otherwise a toast is shown instead.
                if(mAdapter != null &&  mAdapter.getValues().size() > 0) {

                    // From API 23 storage access is a runtime permission, so Dexter asks for it
                    // first; below that the permissions come from the manifest and export runs
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // Export runs only if both storage permissions are
                                        // granted; if either is denied, nothing is written and no
                                        // message is shown.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Lets the system permission prompt continue without
                                        // showing a custom explanation first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }
                    else
                    {
                        exportToExcel();
                    }
                }
                else{

                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    //Export report to excel
    private void exportToExcel() {
        // A timestamp down to the second gives each export its own file name, for example
        // yyyyMMddHHmmss plus ".xls".
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";
        //Saving file in external storage
        File sd = Environment.getExternalStorageDirectory();
        // Files go into a fixed folder at the root of external storage, and mkdirs creates it on
        // the first export.
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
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
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);
            try {
                // Row 0 holds the headers; Label takes the column first and the row second.
                sheet.addCell(new Label(0, 0, "Slno")); // column and row
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));

                int slno = 1;
                // Writes input3, the flat per-date list, not the adapter's tree, so every check-in
                // date becomes its own row starting at row 1.
                for (CheckInReport item : input3) {
                    sheet.addCell(new Label(0, slno, String.valueOf(slno)));
                    sheet.addCell(new Label(1, slno, item.getName()));
                    sheet.addCell(new Label(2, slno, item.getDesignation()));
                    sheet.addCell(new Label(3, slno, item.getDate()));
                    // Check-in and check-out arrive as "yyyy-MM-dd HH:mm:ss" text, and splitting
                    // on the space keeps only the time; the literal text "null" from the server
                    // becomes an empty cell.
                    sheet.addCell(new Label(4, slno, item.getCheckin().equalsIgnoreCase("null") ? "" : item.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5, slno, item.getCheckout().equalsIgnoreCase("null") ? "" : item.getCheckout().split(" ")[1]));
                    // Total time is left blank when the check-out is the text "null" or a single
                    // space, because there is no end time to subtract.
                    if (item.getCheckout().equals("null") || item.getCheckout().equals(" "))
                        sheet.addCell(new Label(6, slno, ""));
                    else {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d1 = format.parse(item.getCheckin());
                            Date d2 = format.parse(item.getCheckout());
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(d2);
                            // The difference is truncated to whole hours, so 09:00:00 to 17:45:00
                            // gives 8 hours 45 minutes and is written as "8 hr".
                            long millis = cal.getTimeInMillis() - d1.getTime();
                            long hours = TimeUnit.MILLISECONDS.toHours(millis);
                            sheet.addCell(new Label(6, slno, String.valueOf(hours) + " hr"));
                        } catch (ParseException e) {
                            // If either timestamp cannot be parsed, the TotalTime cell is left
                            // empty and the loop moves on to the next row.
                            e.printStackTrace();
                        }
                    }
                    slno++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // write must come before close, or the workbook's contents are not flushed to the
            // file.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export the file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);
    }
    /**
     * Shows the spinner and posts the date range; the response or error callback runs later and
     * hides it again.
     */
    private void loadlist(final String date, final String todate) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                "https://kitchens.example/hrms/api/fetch_lh_dets",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        // Volley delivers the response on the main thread, so handleresponse1 can
                        // update the views directly.
                        handleresponse1(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is skipped when the fragment is no longer attached, because there is
                // no activity to show it in.
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
                // On failure the list is hidden while the main layout stays visible.
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The outlets filter is read from the "userinfo" preferences under "kitchens"; if
                // it is missing, an empty string is sent.
                String branches = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                params.put("from", date);
                params.put("to", todate);
                params.put("outlets", branches);
                Log.i("gbnbnb", params.toString());
                return params;
            }
        };
        // A 500000 ms timeout with one retry and a backoff multiplier of 1.0, so a slow request
        // may wait up to that timeout on each of its two attempts.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(strRequest);
    }

    /**
     * Expects an array of hubs, each with "hub" and a "designation" array; each designation has
     * "name" and an "employee" array; each employee has "name" and a "dates" array of checkin,
     * checkout and leave_type.
     */
    public void handleresponse1(String response) {
        // The list is cleared before parsing. If a JSONException occurs, the totals keep their
        // previous values.
        input2.clear();
        input3.clear();

        try {
            JSONArray jsonarray = new JSONArray(response);
            // allot is never changed in the loop, so every hub's allotted value and the grand
            // allotted total are 0.
            int sum = 0,allot = 0,total_sum = 0;
            for(int i=0;i<jsonarray.length();i++){
                JSONObject jobj = jsonarray.getJSONObject(i);
                String hub = jobj.getString("hub");
                List<EmpCheckinHubwise> input1 = new ArrayList<>();
                JSONArray array = jobj.getJSONArray("designation");
                // sum is reset for each hub so it counts only that hub's worked days; total_sum
                // carries the running total across hubs.
                sum = 0;
                for(int j=0;j<array.length();j++){
                    JSONObject json = array.getJSONObject(j);
                    List<EmpCheckinHubwise> group = new ArrayList<>();
                    JSONArray emparray = json.getJSONArray("employee");
                    int emp_sum = 0;
                    for(int k = 0;k<emparray.length();k++){
                        JSONObject employee = emparray.getJSONObject(k);
                        List<EmpCheckinHubwise> childlist = new ArrayList<EmpCheckinHubwise>();
                        JSONArray datesarray = employee.getJSONArray("dates");
                        int worked = 0;
                        for(int l=0;l<datesarray.length();l++){
                            JSONObject date = datesarray.getJSONObject(l);
                            childlist.add(new EmpCheckinHubwise(date.getString("checkin"),(date.getString("checkin")),date.getString("checkout"), null,date.getString("leave_type"),"", ""));
                            input3.add(new CheckInReport(date.getString("checkin").split(" ")[0],employee.getString("name"),hub,date.getString("checkin"),date.getString("checkout"),date.getString("leave_type"),"","","","","",""));
                            // Every date entry counts as one worked day unless its leave type is
                            // exactly "Loss Of Pay (LOP)"; for example three dates with one of
                            // them LOP give worked = 2.
                            if(!date.getString("leave_type").equals("Loss Of Pay (LOP)") )
                                worked = worked + 1;
                        }
                        // An employee's dates are ordered with DateSorter before being attached,
                        // so the nested rows appear in that order.
                        Collections.sort(childlist, new DateSorter());
                        group.add(new EmpCheckinHubwise(employee.getString("name"),String.valueOf(worked),"",childlist,"","", ""));
                        emp_sum = emp_sum + worked;
                    }
                    sum = sum + emp_sum;
                    // Designations with no worked days are left out of the tree, but a hub is
                    // always added, even when its sum is 0.
                    if(emp_sum > 0)
                        input1.add(new EmpCheckinHubwise(json.getString("name"),String.valueOf(emp_sum),"0",group,"","", ""));
                }
                input2.add(new EmpCheckinHubwise(hub,String.valueOf(sum),String.valueOf(allot),input1,"","", ""));
                total_sum = total_sum + sum;
            }
            total_worked.setText(String.valueOf(total_sum));
            total_alloted.setText(String.valueOf(allot));
            // With allot at 0 the difference is minus the worked total, for example 12 worked days
            // gives -12.
            int total = allot - total_sum;
            total_diff.setText(String.valueOf(total));
            // A negative difference is written as "-" plus its absolute value and shown in red;
            // zero or more is shown in a near-black colour.
            if(total < 0){
                int temp_total = Math.abs(total);
                total_diff.setText("-"+String.valueOf(temp_total));
                total_diff.setTextColor(Color.parseColor("#FF0000"));
            }
            else
                total_diff.setTextColor(Color.parseColor("#060000"));
            // A new adapter replaces the old one on each successful load, and export checks this
            // adapter to decide whether there is data.
            mAdapter = new LhEmpCheckinHubwiseAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            Log.i("hgfgddd", e.getMessage());
            e.printStackTrace();
            // On a parse error the previous adapter, if one exists, is asked to redraw, and the
            // spinner is hidden so the screen does not stay in a loading state.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Unable to read the report", Toast.LENGTH_LONG).show();
        }
    }
}
