/*
 * Shows a monthly salary and attendance report for the outlets stored on the device, grouped by
 * hub and designation, and can export its day rows to an .xls file. On start it selects the
 * previous calendar month. Each later month change ends in callBefore, which turns month_no and
 * yearpc into a first-to-last-day range and passes it to loadlist. loadlist posts that range, with
 * the stored outlet list, through Volley. handleresponse1 then parses the reply into two lists:
 * the hub tree in input2, which the adapter shows, and the flat row list in input3, which the
 * export writes. Other buttons open sibling report screens and finish this one.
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
 * The activity is its own click listener, so every view registered in init is routed through the
 * single onClick switch.
 */
public class CokCheckinSalarywiseActivity extends AppCompatActivity implements View.OnClickListener {

    TextView back;
    Button cok;
    EditText outlet_sel;
    EditText search_name;
    RadioGroup list_grp_hub;
    Button choosedate;
    Button choosetodate;
    Button search;
    Button export_toexcel;
    RecyclerView recyclerView;
    TextView total_alloted;
    TextView total_worked;
    TextView total_diff;
    LinearLayout lay_main;
    Button userwise;
    Button hubwise;

    String sort_order = "up";
    String resp="";
    boolean start=false;
    int days=0;

    RelativeLayout pb;

    /**
     * Hub rows built by handleresponse1. Each hub holds its designation rows, and each designation
     * holds its employee rows. This list is what the adapter shows.
     */
    List<EmpCheckinHubwise> input2;
    private RecyclerView.LayoutManager layoutManager;
    private LhEmpCheckinSalarywiseAdapter mAdapter;
   /**
    * Flat list with one row per employee per date, rebuilt on each load. exportToExcel writes from
    * this list, not from the adapter.
    */
   ArrayList<CheckInReport> input3=new ArrayList<>();
    /**
     * Month name shown on the month button, as produced by getMonthForInt.
     */
    String month;
    /**
     * Zero-based Calendar month index, where 0 is January. Together with yearpc it decides which
     * month callBefore requests.
     */
    int month_no;
    int year;
    /**
     * Year of the selected month. It is kept apart from month_no so the picker listeners can
     * change either one on its own.
     */
    int yearpc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cok_checkin_salarywise);
        // init must run first, because resetDates and every later callback use the views it looks
        // up.
        init();
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        Calendar cal = Calendar.getInstance();
        // Stepping back one month also rolls the year. Started in January, month_no becomes 11 and
        // yearpc becomes the previous year.
        cal.add(Calendar.MONTH, -1);
        month=getMonthForInt(cal.get(Calendar.MONTH));
        yearpc=cal.get(Calendar.YEAR);
        month_no=cal.get(Calendar.MONTH);
        resetDates();
        callBefore();
    }
    //to get the month in string from an integer value
    String getMonthForInt(int num) {
        // Returned unchanged for any num outside 0 to 11.
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        // Month names come from the device's default locale. With an English locale, num 2 gives
        // March.
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11 ) {
            month = months[num];
        }
        return month;
    }
    private void callBefore() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, yearpc);
        cal.set(Calendar.MONTH, month_no);

        // Year, month and day are all set before getTime is called. The first formatted date is
        // therefore day 1 of the chosen month, whatever today's day is.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String date = df.format(cal.getTime());
        // getActualMaximum follows month length and leap years. For month_no 1 the range ends on
        // day 29 in a leap year and on day 28 otherwise.
        cal.set(Calendar.DAY_OF_MONTH,
                cal.getActualMaximum(Calendar.DATE));
        String end = df.format(cal.getTime());
        // Both bounds are inclusive yyyy-MM-dd strings. loadlist sends them as the from and to
        // parameters.
        loadlist(date,end);
        Log.i("uyhtgg22333",date+"--"+end);

    }

    /**
     * Looks up every view and registers this activity as the click listener. The adapter is not
     * created here but only once a response has been parsed.
     */
    private void init() {

        search = (Button)findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = (LinearLayout)findViewById(R.id.lay_main);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        // input2 is created here rather than where it is declared, so init must run before any
        // response is handled.
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = (EditText)findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = (EditText) findViewById(R.id.search_name);
        list_grp_hub = (RadioGroup)findViewById(R.id.list_grp_hub);
              choosedate= (Button)findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate= (Button)findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = (TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel = (Button)findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        userwise = (Button)findViewById(R.id.userwise);
        hubwise = (Button)findViewById(R.id.hubwise);
        userwise.setOnClickListener(this);
        hubwise.setOnClickListener(this);
        total_alloted = (TextView)findViewById(R.id.total_alloted);
        total_worked = (TextView)findViewById(R.id.total_worked);
        total_diff = (TextView)findViewById(R.id.total_diff);
        cok= (Button) findViewById(R.id.cok);
        cok.setOnClickListener(this);




    }
    /**
     * Shows a day picker that cannot go past the current moment or before the fixed minimum built
     * below. The chosen date is written as text onto the button passed in.
     */
    private void openDatePicker(final Button choose, final boolean filter){
        final Calendar maxCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, 2020);
        minCalendar.set(Calendar.MONTH, Calendar.MARCH);
        minCalendar.set(Calendar.DAY_OF_MONTH, 01);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so the month is incremented before
                        // formatting. The month is padded to two digits but the day is not, so day
                        // 5 of month index 2 is written as the year followed by -03-5.
                        monthOfYear++;
                        String month=monthOfYear>9?String.valueOf(monthOfYear):"0"+String.valueOf(monthOfYear);
                        String date=String.valueOf(year)+"-"+month+"-"+String.valueOf(dayOfMonth);
                        choose.setText(date);
                        // With filter set, the reload uses month_no and yearpc, not the picked
                        // day. The picked text only appears on the button.
                        if(filter){
                            callBefore();
                        }


                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        datePickerDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Navigation cases start the matching report screen and then call finish, so this screen
        // does not stay on the back stack.
        switch (v.getId()){
            case R.id.cok:
                startActivity(new Intent(this, LhCheckinSalarywiseActivity.class));
                finish();
            case R.id.back:
                finish();
                break;
            case R.id.choosedate:
                setDateMonth();
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate, true);
                break;
            case R.id.export_toexcel:
                // Export goes ahead only when an adapter exists and reports at least one value,
                // which happens after a successful load.
                if(mAdapter!=null && mAdapter.getValues().size()>0){
                    // Runtime permission requests apply from API 23 onward. On older versions
                    // storage access is granted at install, so the export runs at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(CokCheckinSalarywiseActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If either permission is denied, nothing is exported and
                                        // no message is shown.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // The request continues without showing a rationale, so
                                        // the system permission dialog can appear again.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.hubwise:
                startActivity(new Intent(CokCheckinSalarywiseActivity.this, COKCheckinHubwiseActivity.class));
                finish();
                break;
            case R.id.userwise:
                startActivity(new Intent(CokCheckinSalarywiseActivity.this, CokCheckInUserWiseActivity.class));

                finish();
                break;
        }

    }

    /**
     * Opens a month-and-year picker that starts at the current selection. It allows years from
     * 2019 up to the current year and caps the month at the current calendar month.
     */
    private void setDateMonth() {
        final Calendar c = Calendar.getInstance();
        new MonthPickerDialog.Builder(CokCheckinSalarywiseActivity.this, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {

                // The selectedMonth and selectedYear arguments are not read. The reload relies on
                // month_no and yearpc, which the change listeners below update while the user
                // moves through the picker.
                callBefore();

            }
        },yearpc,  month_no)
                .setActivatedMonth(month_no)
                .setMinYear(2019)
                .setActivatedYear(yearpc)
                .setMaxYear(c.get(Calendar.YEAR))
                .setMaxMonth(c.get(Calendar.MONTH))
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {

                        Log.i("hgbgh", String.valueOf(selectedMonth));
                        // The fields and the button text change as soon as the month moves. The
                        // new values stay even if the dialog is then dismissed without confirming.
                        month =getMonthForInt( selectedMonth);
                        month_no=selectedMonth;
                        resetDates();
                    }

                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        Log.i("hgbgh", String.valueOf(selectedYear));

                        yearpc = selectedYear;
                        resetDates();
                    }
                }).build().show();
    }

    private void resetDates() {
        // The button text shows the month name and year. The tag keeps the zero-based index, so
        // March is stored as "2" followed by a space and the year.
        choosedate.setText(month + " " +String.valueOf(yearpc));
        choosedate.setTag(month_no + " " +String.valueOf(yearpc));
    }

    private void exportToExcel() {

        // The name is a timestamp down to the second, so each export normally gets a new file. Two
        // exports in the same second would produce the same name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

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
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));
                // k is both the sheet row and the serial number. Row 0 holds the headers, so data
                // starts at row 1 with serial 1.
                int k=1;
                for (CheckInReport lu : input3) {
                    sheet.addCell(new Label(0, k, String.valueOf(k)));
                    sheet.addCell(new Label(1,k,lu.getName()));
                    sheet.addCell(new Label(2,k,lu.getDesignation()));

                    sheet.addCell(new Label(3,k,lu.getDate()));
                          // A checkin such as "yyyy-MM-dd 09:30:00" is split at the space, and
                          // only the time part after it is written. The literal string "null", in
                          // any letter case, gives an empty cell.
                          sheet.addCell(new Label(4,k,lu.getCheckin().equalsIgnoreCase("null")?"":lu.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5,k,lu.getCheckout().equalsIgnoreCase("null")?"":lu.getCheckout().split(" ")[1]));

                    // Total time is computed only when checkout is neither "null" nor a single
                    // space. Otherwise column 6 gets an empty label.
                    if (!(lu.getCheckout().equals("null") || lu.getCheckout().equals(" "))) {


                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date1 = (format.parse(lu.getCheckin()));
                            Date date2 = (format.parse(lu.getCheckout()));
                            Calendar cl = Calendar.getInstance();
                            cl.setTime(date2);
                            long millis = cl.getTimeInMillis() - date1.getTime();
                            // toHours truncates toward zero. A checkin at 09:30:00 and a checkout
                            // at 18:10:00 are 8 h 40 min apart, which is written as "8 hr".
                            long hours = TimeUnit.MILLISECONDS.toHours(millis);
                            sheet.addCell(new Label(6, k, String.valueOf(hours) + " hr"));

                        } catch (ParseException e) {
                            // When parsing fails, for example a "null" checkin with a real
                            // checkout, column 6 of that row gets no cell at all and the loop
                            // moves on.
                            e.printStackTrace();
                        }


                    } else {
                        sheet.addCell(new Label(6, k,""));

                    }
                    k++;

                }
            } catch (RowsExceededException e) {
                // A write error stops adding rows, but the workbook below is still written with
                // the rows added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                workbook.write();
            } finally {
                try {
                    // close sits in finally, so the workbook is closed even when write throws. An
                    // IOException from write then reaches the outer catch.
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the success toast and the hand-off below are skipped.
            Toast.makeText(getApplicationContext(), "Unable to export the list", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // The toast and the hand-off to Utililitis.exportExcel run only when the file was
        // written without an IOException.
        Utililitis.exportExcel(CokCheckinSalarywiseActivity.this, file);
    }

    /**
     * Shows the progress overlay and queues a form POST. The overlay is hidden again either by the
     * error listener or by handleresponse1.
     */
    private void loadlist(final String start, final String end){
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://reports.example/hrms/api/attendance_salary_report",
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        handleresponse1(response);


                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        // On failure the main layout is shown and the list is hidden. The success
                        // path does not change either visibility.
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                // Volley calls getParams while building the request body, so the outlet list is
                // read at send time. If the key is missing, an empty outlets value is sent.
                SharedPreferences userSettings = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens=userSettings.getString("kitchens","");
                params.put("from",start);
                params.put("to",end);

                params.put("outlets",kitchens);
                Log.i("gbnbnb",params.toString());

                return params;
            }
        };

        // Sets a 500000 ms initial timeout (about 8 minutes 20 seconds), with Volley's default
        // retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }


    public void handleresponse1(String response){
        // Both lists are cleared first, so a reload replaces the old rows instead of adding to
        // them. If parsing then throws, the lists are left empty or partly filled.
        input2.clear();
        input3.clear();

        try {

            // The expected reply is an array of hubs. Each hub has "hub" and a "designation"
            // array, and each designation has "name" and an "employee" array. Each employee has
            // "name", "worked_days", "salary" and a "dates" array whose objects hold "checkin",
            // "checkout" and "leave_type".
            JSONArray jsonarray = new JSONArray(response);

            float alloted_tot=0;
            int worked_tot=0;
            float diff_tot=0;

            for (int f=0; f<jsonarray.length(); f++) {
                float alloted_hub=0;
                int alloted_hub_int=0;
                float worked_hub=0;

                JSONObject json_data = jsonarray.getJSONObject(f);
                List<EmpCheckinHubwise> empCheckinHubwises = new ArrayList<>();

                JSONArray designations = json_data.getJSONArray("designation");
                for (int e = 0; e < designations.length(); e++) {
                    float alloted=0;
                    float worked=0;
                    JSONObject designation = designations.getJSONObject(e);
                    List<EmpCheckinHubwise> datesList = new ArrayList<>();

                    JSONArray employees = designation.getJSONArray("employee");
                    for (int g = 0; g < employees.length(); g++) {
                        JSONObject data = employees.getJSONObject(g);

                        JSONArray items_arry = data.getJSONArray("dates");
                        List<EmpCheckinHubwise> items_list= new ArrayList<>();
                        for (int g1 = 0; g1 < items_arry.length(); g1++) {
                            JSONObject itm=items_arry.getJSONObject(g1);
                            // checkin is passed twice, as both the first and second constructor
                            // arguments.
                            EmpCheckinHubwise ts = new EmpCheckinHubwise(itm.getString("checkin"),itm.getString("checkin"), itm.getString("checkout"), null,false, "", "", "", "", "",itm.getString("leave_type"));
                            items_list.add(ts);
                            // Each date also becomes one flat export row. Its date is the part of
                            // checkin before the first space.
                            input3.add(new CheckInReport(itm.getString("checkin").split(" ")[0],data.getString("name"),json_data.getString("hub"),itm.getString("checkin"),itm.getString("checkout"),itm.getString("leave_type"),"","","","","",""));

                        }
                        // Each employee's date rows are sorted with DateSorter before being
                        // attached to the employee row.
                        Collections.sort(items_list, new DateSorter());
                        // A worked_days value of "null" counts as 0. With two employees at "20"
                        // and "null", the designation's worked total is 20.
                        worked+=Float.parseFloat(data.getString("worked_days").equals("null")?"0":data.getString("worked_days"));
                        EmpCheckinHubwise hub_data = new EmpCheckinHubwise(data.getString("name"), "0", "", items_list,false,"0", "","",data.getString("worked_days"), data.getString("salary"));
                        datesList.add(hub_data);
                        // salary is summed per designation, a "null" salary counts as 0
                        if(data.has("salary")){
                            // With the same two employees at salary "15000.5" and "null", alloted
                            // for the designation is 15000.5.
                            alloted+=Float.parseFloat(data.getString("salary").equals("null")?"0":data.getString("salary"));
                        }




                    }

                    worked_hub+=worked;
                    alloted_hub+=alloted;
                    // Designations whose worked days sum to 0 are left out of the hub. Their
                    // salary still counts toward alloted_hub.
                    if(worked>0){
                        EmpCheckinHubwise desig_data = new EmpCheckinHubwise(designation.getString("name"), String.valueOf(alloted), "0", datesList, true,"0", String.valueOf(worked));
                        empCheckinHubwises.add(desig_data);

                    }

                    // This adds 0 every time, so alloted_hub_int, and worked_tot after it, stays
                    // 0.
                    alloted_hub_int+=Integer.parseInt("0");


                }
                EmpCheckinHubwise hub_data = new EmpCheckinHubwise(json_data.getString("hub"),String.valueOf( alloted_hub), String.valueOf(alloted_hub_int), empCheckinHubwises, true,"0", String.valueOf(worked_hub));
                input2.add(hub_data);

                // alloted_tot sums salaries, worked_tot sums the integer that stays 0, and
                // diff_tot sums worked days.
                alloted_tot+=alloted_hub;
                worked_tot+=alloted_hub_int;
                diff_tot+=worked_hub;



            }
            // The labels are filled as follows: total_worked gets the rounded salary sum,
            // total_alloted gets worked_tot, and total_diff gets the rounded worked-days sum.
            // Math.round of 15000.5 gives 15001.
            total_worked.setText(String.valueOf(Math.round(alloted_tot)));
            total_alloted.setText(String.valueOf(Math.round(worked_tot)));
            total_diff.setText(String.valueOf(Math.round(diff_tot)));
            // A new adapter is built on every load. mAdapter is what the export_toexcel case
            // checks before exporting.
            mAdapter = new LhEmpCheckinSalarywiseAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);

        } catch (final JSONException e) {
            // On a JSON error the totals and the adapter keep their earlier values, while input2
            // and input3 have already been cleared.
            pb.setVisibility(View.GONE);
            Log.i("hgfgddd",e.getMessage());
            e.printStackTrace();
        }
    }
}
