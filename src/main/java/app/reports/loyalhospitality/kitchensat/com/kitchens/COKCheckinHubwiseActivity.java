/*
 * Shows an attendance report for a chosen date range, grouped by hub, then designation, then
 * employee, then day, and can export the day rows to an .xls file. On start both date buttons are
 * set to yesterday and a POST is sent with that range and the kitchens list saved in shared
 * preferences. Picking a date on either button resends the request with the current text of both
 * buttons. handleresponse1 parses the JSON reply into two fields: input2, the nested tree given to
 * the RecyclerView adapter, and input3, one flat row per day that exportToExcel writes out.
 * Worked-day counts are summed up the tree and shown in the summary views, and the other report
 * buttons open sibling screens and finish this one.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LhEmpCheckinHubwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DateSorter;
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
 * Handles its own clicks through onClick. The view fields stay null until init assigns them, so
 * init runs first in onCreate, before the first load.
 */
public class COKCheckinHubwiseActivity extends AppCompatActivity implements View.OnClickListener {
    Button choosedate, choosetodate;
    TextView back;
    Button search;
    LinearLayout lay_main;
    RelativeLayout pb;
    /**
     * Null until the first reply parses without error; the export button treats null the same as
     * an empty list.
     */
    private LhEmpCheckinHubwiseAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Hub-level rows for the list, rebuilt by handleresponse1 on each reply. Each row nests
     * designation rows, which nest employee rows, which nest day entries.
     */
    List<EmpCheckinHubwise> input2;
    String sort_order="up";
    EditText outlet_sel,search_name;
    RadioGroup list_grp_hub;
    Button export_toexcel;
    String resp="";
    boolean start=false;
    int days=0;
    int year;
    String month;
    /**
     * One row per day across all hubs and employees from the last reply, in reply order. The
     * export writes this list, not the adapter's rows.
     */
    ArrayList<CheckInReport> input3=new ArrayList<>();
    Button userwise,hubwise,cok,salarywise;
    /**
     * Set after each successful parse; they keep their previous values when a parse fails.
     */
    TextView total_alloted,total_worked,total_diff;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cok_checkin_hubwise);
        init();
        Date yourDate = new Date();

        // The yyyy-MM-dd text placed on the buttons is sent unchanged as the from and to
        // parameters.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String currentDate = outputFormat.format(yourDate);
        Calendar c = Calendar.getInstance();
        c.setTime(yourDate);
        // Going back one day through Calendar rolls over month and year ends, so on the first of a
        // month this gives the last day of the previous month.
        c.add(Calendar.DATE, -1);

        String currentDateString = outputFormat.format(c.getTime());

        // Both range ends default to yesterday
        choosedate.setText(currentDateString);
        choosetodate.setText(currentDateString);
        // The first load runs at once with the default range, before any tap.
        callBefore();
    }
    /**
     * Reads the range from the buttons' text rather than from stored dates, so whatever a button
     * shows is exactly what is requested.
     */
    private void callBefore() {

        loadlist(choosedate.getText().toString(),choosetodate.getText().toString());
    }
    private void init() {
        search=findViewById(R.id.search);
        salarywise=findViewById(R.id.salarywise);
        salarywise.setOnClickListener(this);
        search.setOnClickListener(this);
        lay_main=findViewById(R.id.lay_main);
        pb=findViewById(R.id.progress_main);
        input2=new ArrayList<EmpCheckinHubwise>();
        recyclerView=findViewById(R.id.data_list);
        layoutManager= new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel=findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name=findViewById(R.id.search_name);
        list_grp_hub=findViewById(R.id.list_grp_hub);
        choosedate=findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate=findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back=findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel=findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        userwise=findViewById(R.id.userwise);
        hubwise=findViewById(R.id.hubwise);
        userwise.setOnClickListener(this);
        total_alloted=findViewById(R.id.total_alloted);
        total_worked=findViewById(R.id.total_worked);
        total_diff=findViewById(R.id.total_diff);
        cok=findViewById(R.id.cok);
        cok.setOnClickListener(this);
    }
    /**
     * Opens a picker that starts on today for the given button, writes the chosen date into that
     * button and reloads at once. The other button keeps its text, and both are sent.
     */
    private void openDatePicker(final Button btn) {
            Calendar c = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            // Earliest selectable date: 1 March 2020
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2020);
            calendar.set(Calendar.MONTH, 2);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            DatePickerDialog datePickerDialog = new DatePickerDialog(COKCheckinHubwiseActivity.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            String month="";
                            // DatePicker months are zero based, so 1 is added first. Values 1 to 9
                            // then get a leading zero: picker month 2 becomes 3 and prints as 03.
                            // The year and day are printed as plain numbers without padding.
                            monthOfYear=monthOfYear+1;
                            if(monthOfYear>9){
                                month= String.valueOf(monthOfYear);
                            }
                            else
                            {
                                month="0"+String.valueOf(monthOfYear);
                            }
                            String printyear=String.valueOf(year);
                            String printday=String.valueOf(dayOfMonth);
                            String date = printyear + "-" +month+"-"+printday;
                            btn.setText(date);
                            callBefore();
                        }
                    }, mYear, mMonth, mDay);
            // The maximum is the current moment, so no future day can be picked.
            datePickerDialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.show();
        }

    @Override
    public void onClick(View view) {
        // The date buttons share one picker method. The report-switch buttons start another screen
        // and finish this one, so it is not left on the back stack.
        switch (view.getId()){
            case R.id.choosedate:{
                openDatePicker(choosedate);
                break;
            }
            case R.id.choosetodate:{
                openDatePicker(choosetodate);
                break;
            }
            case R.id.back:{
                finish();
                break;
            }
            case R.id.salarywise:{
                startActivity(new Intent(COKCheckinHubwiseActivity.this,CokCheckinSalarywiseActivity.class));
                finish();
                break;
            }
            case R.id.userwise:{
                startActivity(new Intent(COKCheckinHubwiseActivity.this,CokCheckInUserWiseActivity.class));
                finish();
                break;
            }
            case R.id.cok:{
                startActivity(new Intent(COKCheckinHubwiseActivity.this,LhCheckinHubwiseActivity.class));
                finish();
                break;
            }
            case R.id.export_toexcel:{
                // Export needs a parsed reply with at least one hub row; both empty cases show the
                // same toast.
                if(mAdapter!=null){
                    if(mAdapter.getValues().size()>0){
                        // From API 23 the storage permissions are asked for at run time through
                        // Dexter, and export runs only when all are granted. Denial does nothing
                        // further. Older versions grant them at install, so export runs directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            Dexter.withActivity(this)
                                    .withPermissions(
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }
                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            // Lets the permission request go on without a
                                            // rationale screen of its own.
                                            token.continuePermissionRequest();
                                        }

                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();

                }
                break;
            }
        }
    }

    /**
     * Builds a workbook with a header row and one row per entry of input3 in a K@exports folder
     * under the external storage root. It then hands the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // The name is fourteen digits from year down to second, followed by .xls.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        final File sd = Environment.getExternalStorageDirectory();
        File f = new File(sd.getAbsolutePath() + "/K@exports");
        // If the folder still cannot be made, creating the workbook below throws an IOException
        // and the outer catch reports it.
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        File file = new File(f, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));
                // Row 0 holds the headers, so data starts at row 1. j is both the sheet row and
                // the serial number written in the first column.
                int j = 1;

                for (CheckInReport item : input3) {
                    sheet.addCell(new Label(0, j, String.valueOf(j)));
                    sheet.addCell(new Label(1, j, item.getName()));
                    sheet.addCell(new Label(2, j, item.getDesignation()));
                    sheet.addCell(new Label(3, j, item.getDate()));
                    // Check-in and check-out cells keep only the part after the first space, the
                    // time of day. A literal "null" from the server gives an empty cell.
                    sheet.addCell(new Label(4, j,item.getCheckin().equalsIgnoreCase("null") ? "" :( item.getCheckin().split(" ")[1])));
                    sheet.addCell(new Label(5, j, item.getCheckout().equalsIgnoreCase("null")? "" :item.getCheckout().split(" ")[1]));
                    // Total time is blank when check-out is "null" or a single space. Otherwise
                    // both stamps are parsed as yyyy-MM-dd HH:mm:ss and the gap is cut down to
                    // whole hours. For example, check-in 09:00:00 and check-out 17:45:00 on the
                    // same day give 525 minutes, written as "8 hr".
                    if(item.getCheckout().equals("null") || item.getCheckout().equals(" ")){
                        sheet.addCell(new Label(6, j, "" ));
                    }
                    else
                    {
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d1 = null;
                        Date d2 = null;
                        try {
                            d1 = simpleDateFormat.parse(item.getCheckin());
                            d2 = simpleDateFormat.parse(item.getCheckout());
                            Calendar checkoutCalendar =Calendar.getInstance();
                            checkoutCalendar.setTime(d2);
                            long millis =  checkoutCalendar.getTimeInMillis()-d1.getTime();
                            long wholeHoursBetween = TimeUnit.MILLISECONDS.toHours(millis);
                            sheet.addCell(new Label(6, j, String.valueOf(wholeHoursBetween)+" hr" ));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    j = j + 1;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // Write and close the workbook
            workbook.write();

            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(COKCheckinHubwiseActivity.this,file);
    }

    /**
     * Shows the progress overlay, then queues a form POST. The reply comes back through
     * handleresponse1 or the error listener, and these are where the overlay is hidden again.
     * Volley delivers both on the main thread, so they can touch views directly.
     */
    private void loadlist(final String date,final String todate) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest=new StringRequest(Request.Method.POST, "https://backend.example/hrms/api/fetch_lh_dets",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        handleresponse1(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the progress overlay is hidden. The fallback
                        // layout is shown and the list hidden.
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
        )
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                SharedPreferences sp=getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens=sp.getString("kitchens","");
                params.put("from", date);
                params.put("to", todate);
                params.put("outlets", kitchens);
                Log.i("gbnbnb",params.toString());


                return params;
            }
        };
        // A 500000 ms timeout allows about eight minutes per attempt, with Volley's default retry
        // count and backoff.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strRequest);

    }

    /**
     * Expects a JSON array of hubs, each with a hub name and a designation array. Each designation
     * has a name and an employee array, and each employee has a name and a dates array whose
     * entries hold checkin, checkout and leave_type strings.
     */
    public void handleresponse1(String response){
        // The list is cleared before parsing, and again on a failed parse, which hides the progress
        // overlay and says so. The adapter is replaced only when the whole parse succeeds.
        input2.clear();
        input3.clear();
        try {
            // Any missing key or wrong type throws JSONException into the catch, so one bad entry
            // drops the whole reply from the screen.
            JSONArray hubs=new JSONArray(response);
            int total_days=0;
            for(int i=0;i<hubs.length();i++){
                JSONObject hub=hubs.getJSONObject(i);
                List<EmpCheckinHubwise> depar_emps=new ArrayList<>();
                JSONArray designations=hub.getJSONArray("designation");
                int desig_total=0;
                for(int j=0;j<designations.length();j++){
                    JSONObject designation=designations.getJSONObject(j);
                    List<EmpCheckinHubwise> depar_emps1=new ArrayList<>();
                    JSONArray depar_emps2=designation.getJSONArray("employee");
                    // Worked days for the current designation, summed over its employees.
                    int working_days2=0;
                    for(int k=0;k<depar_emps2.length();k++){
                        JSONObject employee=depar_emps2.getJSONObject(k);
                        JSONArray emp_statuses=employee.getJSONArray("dates");
                        List<EmpCheckinHubwise> inner_item=new ArrayList<>();
                        // Worked days for the current employee, counted over its date entries.
                        int appended_working2=0;
                        for(int n=0;n<emp_statuses.length();n++){
                            JSONObject date=emp_statuses.getJSONObject(n);
                            // Each day entry goes to two places: the nested list for the screen
                            // and the flat export list.
                            inner_item.add(new EmpCheckinHubwise(date.getString("checkin"),date.getString("checkin"),date.getString("checkout"),null,date.getString("leave_type"),"",""));
                            // The report date is the text before the first space of the check-in
                            // stamp.
                            input3.add(new CheckInReport(date.getString("checkin").split(" ")[0],employee.getString("name"),hub.getString("hub"),date.getString("checkin"),date.getString("checkout"),date.getString("leave_type"),"","","","","",""));
                            String status=date.getString("leave_type");
                            // Every day except loss-of-pay counts as worked
                            if(!status.equals("Loss Of Pay (LOP)")) {
                                appended_working2++;
                            }
                        }
                        // Day entries are sorted per employee with DateSorter, while input3 stays
                        // in reply order.
                        Collections.sort(inner_item, new DateSorter());
                        depar_emps1.add(new EmpCheckinHubwise(employee.getString("name"),String.valueOf(appended_working2),"",inner_item,"","",""));
                        working_days2+=appended_working2;
                    }
                    // The hub total counts every designation, but a designation with zero worked
                    // days gets no row. For example, designations of 5 and 0 days give a hub total
                    // of 5 with one designation row.
                    desig_total+=working_days2;
                    if(working_days2>0){
                        // Employees with zero days stay in the row as long as their designation
                        // has some worked days.
                        depar_emps.add(new EmpCheckinHubwise(designation.getString("name"),String.valueOf(working_days2),"0",depar_emps1,"","",""));

                    }
                }
                // Every hub gets a row, even when its total is 0.
                input2.add(new EmpCheckinHubwise(hub.getString("hub"),String.valueOf(desig_total),String.valueOf(0),depar_emps,"","",""));
                total_days+=desig_total;

            }

            // Grand total of worked days over all hubs, matching the sum of the hub rows.
            total_worked.setText(String.valueOf(total_days));
            total_alloted.setText(String.valueOf(0));
            // Allotted is always 0, so the difference is minus the worked total. For 37 worked
            // days, diff is -37, the text reads "-37" and is coloured red. Zero shows "0" in the
            // dark colour.
            int diff=0-total_days;
            total_diff.setText(String.valueOf(diff));
            if(diff<0){
                diff = Math.abs(diff);
                total_diff.setText("-"+String.valueOf(diff));
                total_diff.setTextColor(Color.parseColor("#FF0000"));
            }
            else {
                total_diff.setTextColor(Color.parseColor("#060000"));
            }
            // A new adapter is made on each successful reply rather than notifying the old one.
            mAdapter=new LhEmpCheckinHubwiseAdapter(input2);

            recyclerView.setAdapter(mAdapter);

            pb.setVisibility(View.GONE);

        } catch (JSONException e) {
            Log.i("hgfgddd",e.getMessage());
            e.printStackTrace();
            input2.clear();
            // The previous adapter, if there is one, is notified so the list can redraw after
            // input2 was cleared.
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Unable to read report data",Toast.LENGTH_LONG).show();
        }
    }




}
