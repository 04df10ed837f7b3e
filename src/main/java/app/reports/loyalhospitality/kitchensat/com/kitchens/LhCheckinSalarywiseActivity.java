/*
 * Shows a monthly attendance and salary report, grouped as outlet hub, then designation, then
 * employee, then date. A month or a date range is turned into a from/to pair and POSTed through
 * Volley, along with the outlet list kept in shared preferences. The JSON reply is parsed into a
 * tree for the RecyclerView adapter, a flat row list for export, and three rounded totals. Month
 * selection goes through the fields month, month_no and yearpc, which the pickers change and
 * callBefore reads. The flat list can be written to an .xls file in external storage with jxl once
 * storage permissions are granted.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LhEmpCheckinSalarywiseAdapter;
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
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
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
 * Screen controller; a single onClick handles every registered button and view, switching on the
 * view id.
 */
public class LhCheckinSalarywiseActivity extends AppCompatActivity implements View.OnClickListener {
    Button choosedate, choosetodate, userwise, hubwise, export_toexcel,search;
    RecyclerView recyclerView;
    EditText search_name,outlet_sel;
    private RecyclerView.LayoutManager layoutManager;
    private LhEmpCheckinSalarywiseAdapter mAdapter;
    LinearLayout lay_main;
    TextView back;
    RadioGroup list_grp_hub;
    /**
     * Zero-based Calendar month index (0 is January) of the month being reported; month holds its
     * display name and yearpc its year.
     */
    int month_no;
    String month;
    int year;
    int yearpc;
    String sort_order="up";
    TextView total_alloted,total_worked,total_diff;
    RelativeLayout pb;
    String resp = "";
    /**
     * Hub-level tree handed to the adapter; rebuilt on each successful response.
     */
    List<EmpCheckinHubwise> input2;
    /**
     * Flat list with one entry per employee per date, used only by the Excel export; cleared and
     * refilled with input2.
     */
    ArrayList<CheckInReport> input3 = new ArrayList<>();
    /**
     * Starts on the previous calendar month; Calendar.add rolls January back to December of the
     * year before. init() must run first because resetDates() writes to the choosedate button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lh_checkin_salarywise);
        init();
        Date c1 = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c1);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        month = getMonthForInt(cal.get(Calendar.MONTH));
        yearpc = cal.get(Calendar.YEAR);
        month_no = cal.get(Calendar.MONTH);
        resetDates();
        callBefore();
    }

    /**
     * Maps a zero-based month index to the default locale's full month name, e.g. 0 gives
     * "January"; any index outside 0..11 returns the literal "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }
    boolean start=false;
    /**
     * Builds the range from the first to the last day of month_no/yearpc and loads it. For
     * month_no 1 in a leap year, getActualMaximum gives 29, so the range ends on the 29th.
     */
    private void callBefore() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, yearpc);
        cal.set(Calendar.MONTH, month_no );
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String fromDate = df.format(cal.getTime());
        // getActualMaximum is read after the month and year are set, so it reflects the length of
        // that specific month.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        String toDate=df.format(cal.getTime());
        loadlist(fromDate,toDate);
        Log.i("uyhtgg22333",fromDate+"--"+toDate);
    }

    /**
     * Looks up the views, sets the click listeners and sets up the list's layout manager; it must
     * run before anything touches these fields.
     */
    private void init() {
        search=(Button)findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel=(EditText)findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name=(EditText)findViewById(R.id.search_name);
        list_grp_hub=(RadioGroup)findViewById(R.id.list_grp_hub);
        choosedate = (Button) findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate=(Button)findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        userwise=(Button)findViewById(R.id.userwise);
        hubwise=(Button)findViewById(R.id.hubwise);
        userwise.setOnClickListener(this);
        hubwise.setOnClickListener(this);
        total_alloted=(TextView) findViewById(R.id.total_alloted);
        total_worked=(TextView) findViewById(R.id.total_worked);
        total_diff=(TextView) findViewById(R.id.total_diff);

    }
    /**
     * Opens a day picker starting on today, limited to dates between the fixed lower bound built
     * in c and today. The chosen text goes on the given button; when appfilter is true, it also
     * loads the range from the first of the chosen month to the chosen day.
     */
    private void openDatePicker(final Button choose,final boolean appfilter){
        Calendar now1 = Calendar.getInstance();
        Calendar now=Calendar.getInstance();
        int year=now.get(Calendar.YEAR);
        int monthOfYear=now.get(Calendar.MONTH);
        int dayOfMonth=now.get(Calendar.DAY_OF_MONTH);
        Calendar c=Calendar.getInstance();
        c.set(Calendar.YEAR,2020);
        c.set(Calendar.MONTH,2);
        c.set(Calendar.DAY_OF_MONTH,1);
        DatePickerDialog dpd=new DatePickerDialog(LhCheckinSalarywiseActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added before formatting.
                monthOfYear=monthOfYear+1;
                String pmon,mon=null,cmon=String.valueOf(monthOfYear);
                // Months 1 to 9 get a leading zero (May, index 4, becomes "05"); the day is not
                // padded, so the 7th gives "7".
                if(monthOfYear>9)
                {
                    mon=cmon;
                }
                else
                {
                    mon="0"+cmon;
                }
                String pdate=String.valueOf(dayOfMonth);

                String datefor = String.valueOf(year) + "-" + mon + "-" + pdate;
                choose.setText(datefor);
                if(appfilter) {
                    Calendar from = Calendar.getInstance();
                    // monthOfYear was already incremented, so subtracting one gives back the
                    // Calendar index; only the date part of from is formatted, so its time of day
                    // does not matter.
                    from.set(year, monthOfYear - 1, 1);
                    loadlist(new SimpleDateFormat("yyyy-MM-dd").format(from.getTime()), datefor);
                }

            }
        }, year, monthOfYear, dayOfMonth);
        // Upper bound is the current moment, so future days cannot be picked.
        dpd.getDatePicker().setMaxDate(now1.getTimeInMillis());
        dpd.getDatePicker().setMinDate(c.getTimeInMillis());
        dpd.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:finish();
                break;
            // Switching report types starts the other screen and finishes this one, so Back does
            // not return here.
            case R.id.userwise:startActivity(new Intent(this,CheckInUserWiseActivity.class));finish();
                break;
            case R.id.hubwise:startActivity(new Intent(this,LhCheckinHubwiseActivity.class));finish();
                break;
            case R.id.choosedate:
                setDateMonth();
                break;
            case R.id.choosetodate:
                // The end-date picker passes appfilter true, so picking a day reloads the list
                // right away.
                openDatePicker(choosetodate,true);
                break;
            case R.id.export_toexcel:
                // The check is on the adapter's values, but the export writes input3; both are
                // filled by the same response.
                if(mAdapter!=null && mAdapter.getValues().size()>0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Marshmallow+
                        Dexter.withActivity(this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report)
                                    {
                                        // Export runs only if every requested permission is
                                        // granted; otherwise nothing happens.
                                        if (report.areAllPermissionsGranted())
                                        {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                                    {
                                        // Lets Dexter go on to the system permission prompt
                                        // without showing a rationale screen.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        // Below Marshmallow, storage permissions are granted at install, so the
                        // export runs directly.
                        exportToExcel();
                    }
                }
                else
                {
                    Toast.makeText(this.getApplicationContext().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    /**
     * Opens a month/year picker on the current selection, with years from 2019 to the current
     * year. The change listeners write month, month_no and yearpc and relabel the button as the
     * user scrolls. Confirming calls callBefore, which reads those fields and ignores the
     * onDateSet arguments.
     */
    private void setDateMonth() {
        Calendar now = Calendar.getInstance();
        final MonthPickerDialog.Builder construction = new MonthPickerDialog.Builder(LhCheckinSalarywiseActivity.this, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {
                // Relies on the change listeners having already stored the chosen month and year.
                callBefore();
            }
        }, yearpc, month_no)
                .setActivatedMonth(month_no)
                .setMinYear(2019)
                .setActivatedYear(yearpc)
                .setMaxYear(now.get(Calendar.YEAR))
                .setMaxMonth(now.get(Calendar.MONTH))
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        Log.i("hgbgh",String.valueOf(selectedMonth));
                        // Keeps the name, the index and the button label in step before any
                        // confirmation.
                        month=getMonthForInt(selectedMonth);
                        month_no=selectedMonth;
                        resetDates();
                    }
                })

                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        Log.i("hgbgh",String.valueOf(selectedYear));
                        yearpc=selectedYear;
                        resetDates();

                    }
                });

        MonthPickerDialog dialog = construction.build();
        dialog.show();
    }

    /**
     * The button shows the month name and year; its tag holds the zero-based index and the year,
     * e.g. "1 2024" for February.
     */
    private void resetDates() {
        choosedate.setText(month + " " + String.valueOf(yearpc));
        choosedate.setTag(month_no+" "+String.valueOf(yearpc));
    }
    int days=0;
    /**
     * Writes input3 to a new .xls sheet with a header row, then one row per entry. A write or
     * close failure shows an error toast and returns early; success shows a toast and hands the
     * file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // Names the file by timestamp down to the second, so two exports within the same second
        // share a name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";

        // Creates the folder on first use; mkdirs also creates any missing parent folders.
        final File exportDir = new File(Environment.getExternalStorageDirectory(), "/K@exports");
        if (!exportDir.isDirectory()) {
            exportDir.mkdirs();
        }
        final File file = new File(exportDir, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));


        try
        {
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);


            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);

            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));

                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));
                // Row 0 holds the headers, so data starts at row 1, and the serial number equals
                // the row index.
                int row = 1;
                for (CheckInReport item : input3) {
                    sheet.addCell(new Label(0, row, String.valueOf(row)));
                    sheet.addCell(new Label(1, row, item.getName()));
                    sheet.addCell(new Label(2, row, item.getDesignation()));
                    sheet.addCell(new Label(3, row,item.getDate()));
                    // A literal "null" checkin becomes an empty cell; any other value keeps only
                    // the text after the first space, i.e. the time in "yyyy-MM-dd HH:mm:ss".
                    sheet.addCell(new Label(4, row, item.getCheckin().equalsIgnoreCase("null")?"":item.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5, row, item.getCheckout().equalsIgnoreCase("null")?"":item.getCheckout().split(" ")[1]));
                    // Hours are worked out only when a checkout exists; "null" or a single space
                    // leaves the cell empty. A parse failure leaves no cell at all.
                    if(!item.getCheckout().equals("null")&&!item.getCheckout().equals(" ")) {
                        try {
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date1 = format.parse(item.getCheckin());
                            Date date2 = format.parse(item.getCheckout());


                            Calendar checkoutCalendar = Calendar.getInstance();
                            checkoutCalendar.setTime(date2);

                            long differenceInmillisec = checkoutCalendar.getTimeInMillis()- date1.getTime();
                            // toHours truncates: 09:00:00 to 17:45:00 is 31,500,000 ms, which
                            // gives "8 hr".
                            long hours = TimeUnit.MILLISECONDS.toHours(differenceInmillisec);


                            sheet.addCell(new Label(6, row, String.valueOf(hours) + " hr"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        sheet.addCell(new Label(6, row, ""));

                    }

                    row++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }



            // close runs even if write throws; a WriteException from close is wrapped as
            // IOException so the outer handler shows the failure toast and skips the share step.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this.getApplicationContext().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // Reached only after the workbook has been written and closed without an IOException.
        Utililitis.exportExcel(this,file);


    }
    /**
     * Shows the progress overlay and POSTs the range. The success path hands the body to
     * handleresponse1, which hides the overlay; the error path hides it, shows a toast, shows
     * lay_main and hides the list.
     */
    private void loadlist(final String date,final String todate) {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST,
                "https://reports.example/payrol/api/attendance_salary_report",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedfggswe", response);
                        handleresponse1(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                // The outlet filter comes from the "kitchens" entry of the "userinfo" preferences
                // and is sent as an empty string if absent; Volley calls getParams when it builds
                // the form body.
                SharedPreferences sp = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String outlet_selected =sp.getString("kitchens","");
                params.put("from", date);
                params.put("to",todate);
                params.put("outlets",outlet_selected);
                Log.i("gbnbnb", params.toString());
                return params;
            }
        };
        // The initial timeout is 500,000 ms, with Volley's default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);
    }


    /**
     * Expects a JSON array of hubs. Each hub holds designations, each designation holds employees,
     * and each employee holds dated check-ins. Sums salary and worked days upward, then shows
     * rounded totals and installs a new adapter. On JSONException it hides the progress overlay,
     * shows a toast and keeps the old adapter.
     */
    public void handleresponse1(String result1) {
    // Both lists are cleared first so a reload replaces rather than appends; a parse error part
    // way leaves them partly filled.
    input2.clear();
    input3.clear();
    try {
        float total_I=0,total_A=0,total_D=0;
        JSONArray jarray1 = new JSONArray(result1);
        for (int i = 0; i < jarray1.length(); i++) {
            JSONObject nobj=jarray1.getJSONObject(i);
            List<EmpCheckinHubwise> sub_dayusage=new ArrayList<>();
            // Per-hub accumulators: present_wdays sums worked days, salary_total sums salary, and
            // absent_wdays only ever adds zero.
            JSONArray list_designdata=nobj.getJSONArray("designation");
            float present_wdays=0,salary_total=0;
            int absent_wdays = 0;
            String non_working_day = "0";
            for(int k=0;k<list_designdata.length();k++){
                JSONObject designation = list_designdata.getJSONObject(k);
                List<EmpCheckinHubwise> ls_emp=new ArrayList<>();
                JSONArray emp_list=designation.getJSONArray("employee");
                float total_workedday=0,total_salary=0;
                for(int l=0;l<emp_list.length();l++){
                    JSONObject rep_data=emp_list.getJSONObject(l);
                    List<EmpCheckinHubwise> emp_rep0=new ArrayList<>();
                    JSONArray emprep_details=rep_data.getJSONArray("dates");
                    for(int j=0;j<emprep_details.length();j++)
                    {


                        JSONObject emp_reportdetails=emprep_details.getJSONObject(j);
                        // Each date object must have checkin, checkout and leave_type, otherwise
                        // getString throws JSONException and the whole report fails.
                        emp_rep0.add(new EmpCheckinHubwise(emp_reportdetails.getString("checkin"),emp_reportdetails.getString("checkin"),emp_reportdetails.getString("checkout"),null,false,"","","","","",emp_reportdetails.getString("leave_type")));
                        // The export row's date is the part of checkin before the first space.
                        input3.add(new CheckInReport(emp_reportdetails.getString("checkin").split(" ")[0], rep_data.getString("name"), nobj.getString("hub"),
                                emp_reportdetails.getString("checkin"), emp_reportdetails.getString("checkout"), "", "", "", "", "", "", ""));
                    }
                    // Each employee's dates are sorted with DateSorter before being attached to
                    // that employee.
                    Collections.sort(emp_rep0,new DateSorter());
                    // A literal "null" worked_days counts as 0; two employees with "20" and "null"
                    // give a designation total of 20.
                    total_workedday=total_workedday+(Float.parseFloat(rep_data.getString("worked_days").equals("null")?"0":rep_data.getString("worked_days")));
                    ls_emp.add(new EmpCheckinHubwise(rep_data.getString("name"), "0","", emp_rep0, false,"0", "","",rep_data.getString("worked_days"),rep_data.optString("salary","0")));
                    float salary=0;
                    // A missing or "null" salary adds 0; the employee node gets the raw value from
                    // optString, defaulting to "0".
                    if(rep_data.has("salary")) {
                        salary= Float.parseFloat(rep_data.getString("salary").equals("null")?"0":rep_data.getString("salary"));
                    }
                    total_salary=total_salary+salary;

                }
                present_wdays=present_wdays+total_workedday;
                salary_total=salary_total+total_salary;
                non_working_day = "0";
                // Designations with zero total worked days are left out of the tree, but their
                // salary has already been added to the hub total.
                if (total_workedday>0)
                    sub_dayusage.add(new EmpCheckinHubwise(designation.getString("name"), String.valueOf(total_salary), "0", ls_emp, true, "0", String.valueOf(total_workedday)));
                absent_wdays=absent_wdays+Integer.parseInt("0");
            }
            // The hub node's non-working-day field is always "0", as non_working_day is reset to
            // "0" for each designation.
            input2.add(new EmpCheckinHubwise(nobj.getString("hub"), String.valueOf(salary_total), String.valueOf(absent_wdays), sub_dayusage, true, non_working_day, String.valueOf(present_wdays)));
            total_I=total_I+salary_total;
            total_A=total_A+absent_wdays;
            total_D=total_D+present_wdays;

        }
        // total_worked shows the salary sum, total_alloted the absent sum, and total_diff the
        // worked-day sum, each rounded to the nearest whole number; 2000.7 shows as 2001.
        total_worked.setText((String.valueOf(Math.round(total_I))));
        total_alloted.setText((String.valueOf(Math.round(total_A))));
        total_diff.setText((String.valueOf(Math.round(total_D))));
        // A fresh adapter over input2 is set on each successful load.
        mAdapter = new LhEmpCheckinSalarywiseAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        pb.setVisibility(View.GONE);
    } catch (JSONException e) {
        // On a parse failure the overlay is hidden here, because the success path above never
        // reached its own hide call.
        pb.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Unable to load report", Toast.LENGTH_LONG).show();
        Log.i("hgfgddd",e.getMessage());
        e.printStackTrace();
    }
}

}
