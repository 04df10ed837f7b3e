/*
 * Shows an attendance report grouped by employee, then by outlet, then by date, for the outlet and
 * date range the user picks. On creation both date buttons are set to yesterday and the outlet
 * list is requested. When the list arrives it becomes a row of radio buttons, and checking the
 * first one starts the first report load. Each later outlet change, or each pick of the to-date,
 * reloads the report. The parsed reply fills two shared lists: a nested employee list, which
 * drives the screen and the name search, and a flat one-row-per-date list, which only the Excel
 * export reads.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.DatePicker;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EmpCheckinEmpwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpwiseAttLevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpwiseEmpnmaeLevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpwiseHubLevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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

public class MerchantEmployeeCheckInUserWiseActivity extends AppCompatActivity implements View.OnClickListener {


    RecyclerView recyclerView;
    RelativeLayout pb;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new adapter on every report load and on every search keystroke, so the export
     * check reads whichever list is showing at that moment.
     */
    private EmpCheckinEmpwiseAdapter mAdapter;
    Button choosedate, choosetodate,hubwise,userwise;
    Button search,salarywise;
    String sort_order = "up";
    /**
     * Cleared and refilled by handleresponse1, and the source list that the name search filters.
     * It is created in init, so a search typed before any load just filters an empty list.
     */
    List<EmpwiseEmpnmaeLevel> employees;
    TextView back;
    String resp = "";
    EditText outlet_sel, search_name;
    RadioGroup list_grp_hub;
    boolean start = false;
    String month;
    int year, days = 0;
    /**
     * One row per attendance date across every employee and outlet, with the full check-in and
     * check-out stamps. The export writes this list whatever the search box holds.
     */
    ArrayList<CheckInReport> checkInReports = new ArrayList<>();


    Button export_toexcel;

    LinearLayout lay_main;
    /**
     * total_worked, total_weekoff and total_total are written by handleresponse1 from rounded-up
     * outlet figures.
     */
    TextView total_alloted, total_worked, total_diff, total_total, total_weekoff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_check_in_useerby);
        // init must run first: the code below and every listener use the views and the employees
        // list that it assigns.
        init();
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = df.format(c);

        final Calendar cal = Calendar.getInstance();
        cal.setTime(c);
        // Calendar.add rolls across month and year boundaries, so on the first of a month this
        // gives the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        Date yesterday = cal.getTime();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String yesterdaydate = dateFormatter.format(yesterday);

        choosedate.setText(yesterdaydate);
        choosetodate.setText(yesterdaydate);
// The request is asynchronous, and Volley delivers its reply on the main thread after onCreate
// returns. The radio listener registered below is therefore in place when addToOutlet2 checks the
// first outlet and so starts the first load.
populateOutlets();


// The button stays visible only when the stored permission JSON has a value equal to this role
// string.
if(!hasPermission("kcic_checkin_salarywise")){
    salarywise.setVisibility(View.GONE);
}
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any change of checked outlet, including the automatic check of the first button,
                // reloads using whatever text the two date buttons show now.
                callBefore();
            }
        });


        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                List<EmpwiseEmpnmaeLevel> temp = new ArrayList<>();

                // The match is a case-insensitive substring test on the name. Empty text shows the
                // whole employee list again, the same list object and not a copy.
                if (!search_name.getText().toString().equals("")) {
                    for (EmpwiseEmpnmaeLevel data : employees) {
                        if (data.getName().toLowerCase().contains(search_name.getText().toString().toLowerCase())) {
                            temp.add(data);
                        }
                    }
                } else {
                    temp = employees;
                }
                // A new adapter is built for each edit, so the export check afterwards sees the
                // filtered list.
                mAdapter = new EmpCheckinEmpwiseAdapter(temp);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });




    }

    private void callBefore() {
        // The button texts serve as the report dates, so their format is exactly what the server
        // receives.
        loadlist(choosedate.getText().toString(),choosetodate.getText().toString());

    }

    private void init() {
        search =  findViewById(R.id.search);
        salarywise=findViewById(R.id.salarywise);
        salarywise.setOnClickListener(this);
        search.setOnClickListener(this);
        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        employees = new ArrayList<>();
        recyclerView = findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = (EditText) findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name =  findViewById(R.id.search_name);
        list_grp_hub = (RadioGroup) findViewById(R.id.list_grp_hub);
        choosedate = (Button) findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = (Button) findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        userwise = (Button) findViewById(R.id.userwise);
        hubwise = (Button) findViewById(R.id.hubwise);
        userwise.setOnClickListener(this);
        hubwise.setOnClickListener(this);
        total_alloted = (TextView) findViewById(R.id.total_alloted);
        total_worked = (TextView) findViewById(R.id.total_worked);
        total_diff = (TextView) findViewById(R.id.total_diff);
        total_weekoff = (TextView) findViewById(R.id.total_weekoff);
        total_total = (TextView) findViewById(R.id.total_total);


    }

    /**
     * The dialog opens on today. Dates can't go past today or before a fixed lower bound built
     * from calendar fields, where MONTH is zero-based so 2 means the third month.
     */
    private void openDatePicker(final Button btn, final boolean reload) {
        Calendar c = Calendar.getInstance();
        Calendar mycal = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        Calendar newCalendar1 = Calendar.getInstance();
        newCalendar1.set(Calendar.YEAR, 2020);
        newCalendar1.set(Calendar.MONTH, 2);
        newCalendar1.set(Calendar.DAY_OF_MONTH, 1);

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the month is zero-padded. Month index 0 with day 5 writes year-01-5, while
                // yesterday's date from onCreate has a two-digit day.
                String months = (monthOfYear + 1 > 9) ? String.valueOf(monthOfYear + 1) : "0" + String.valueOf(monthOfYear + 1);
                btn.setText("" + year + "-" + months + "-" + String.valueOf(dayOfMonth));
                // Only the to-date picker passes true. Changing the from-date alone doesn't reload
                // until the to-date or the outlet changes.
                if (reload) {
                    callBefore();
                }
            }
        }, mYear, mMonth, mDay);
        dpd.getDatePicker().setMaxDate(mycal.getTimeInMillis());
        dpd.getDatePicker().setMinDate(newCalendar1.getTimeInMillis());

        dpd.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.choosedate:
                openDatePicker(choosedate, false);
                break;

            case R.id.choosetodate:
                openDatePicker(choosetodate, true);
                break;

            case R.id.export_toexcel:
                // Export needs a non-empty adapter, but the rows written come from checkInReports.
                if(mAdapter!=null && mAdapter.getValues().size()>0) {
                    // From API 23, storage access is asked for at run time, and export runs only
                    // if both permissions are granted. On older versions, permissions granted at
                    // install are enough.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                        // Continuing the token lets the system permission dialog
                                        // appear again without a custom explanation.
                                        permissionToken.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                }else{
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.hubwise:

                // finish removes this screen, so Back from the hub-wise or salary-wise screen
                // doesn't return here.
                startActivity(new Intent(this, KCICCheckinHubwiseActivity.class));
                finish();
                break;

            case R.id.salarywise:

                startActivity(new Intent(this, KCICCheckinSalarywiseActivity.class));
                finish();
                break;
        }
    }

    private void exportToExcel() {
        // The name carries the time down to the second, so exports in different seconds get
        // different files.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }


        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        try {
            WritableWorkbook workbook;
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 (number)represents first sheet
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);
            // column and row
            try {
                // Row 0 holds the headers. Data starts at row 1, so the serial number equals the
                // row index.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));
                int i = 1;
                for (CheckInReport checkInReport : checkInReports) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, checkInReport.getName()));
                    sheet.addCell(new Label(2, i, checkInReport.getDesignation()));
                    sheet.addCell(new Label(3, i, checkInReport.getDate()));
                    // The literal text null means no punch and gives an empty cell. Otherwise the
                    // part after the first space is kept, the time of day from a stamp such as one
                    // ending in 09:15:00.
                    sheet.addCell(new Label(4, i, (checkInReport.getCheckin().equalsIgnoreCase("null")) ? "" : checkInReport.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5, i, (checkInReport.getCheckout().equalsIgnoreCase("null")) ? "" : checkInReport.getCheckout().split(" ")[1]));

                    // Hours are computed only when the checkout is neither null nor a single
                    // space. If either stamp fails to parse, column 6 gets no cell for that row.
                    if (!checkInReport.getCheckout().equals("null") && !checkInReport.getCheckout().equals(" ")) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date first = simpleDateFormat.parse(checkInReport.getCheckin());
                            Date second = simpleDateFormat.parse(checkInReport.getCheckout());
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(second);
                            // The calendar gives back the same instant as second, so this is
                            // checkout minus check-in in milliseconds.
                            long milliseconds1 = cal.getTimeInMillis() - first.getTime();


                            // toHours truncates, so 8 hours 59 minutes is written as 8 hr.
                            long hours = TimeUnit.MILLISECONDS.toHours(milliseconds1);
                            sheet.addCell(new Label(6, i, String.valueOf(hours) + " hr"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sheet.addCell(new Label(6, i, ""));

                    }

                    i++;

                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close sits in finally, so the workbook is closed even when write throws. An
            // IOException from either call reaches the outer catch, which shows the failure toast
            // and returns before the success message.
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
            Toast.makeText(getApplicationContext().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }


        // This toast and the hand-off below run only after the workbook was written.
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this, file);
    }

    /**
     * Shows the overlay and POSTs the date range and outlet. The overlay is hidden by the error
     * listener or by handleresponse1.
     */
    private void loadlist(final String date, final String todate) {
        pb.setVisibility(View.VISIBLE);
        String url = "https://reports-api.example/reports/Api/kcic_attendance_report_new";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        // Whatever the outcome, the list is shown again here before parsing. The
                        // error path instead hides the list and shows lay_main.
                        recyclerView.setVisibility(View.VISIBLE);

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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This runs when Volley builds the request body, so the outlet sent is the one
                // checked at that moment. The All button's tag is the empty id.
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                String outlet_id = radioButton.getTag().toString();
                params.put("fromdate", date);
                params.put("todate", todate);
                params.put("outlet_id", outlet_id);
                Log.i("gbnbnb", params.toString());
                return params;
            }
        };

        // DefaultRetryPolicy grows the timeout by the multiplier on each retry: the first try
        // waits 500,000 ms, and the single retry waits 1,000,000 ms.
        int socketTimeOut = 500000;

        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0F);

        stringRequest.setRetryPolicy(retryPolicy);

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Expects an array of employees, each with employee_name, joined_date, attendance, week_offs
     * and hubs. Each hub has hub, attendance, week_offs and dates, and each date has
     * attendance_date, attendance_checkin and attendance_checkout. A missing key or a bad array
     * ends the whole parse in the catch below, leaving the lists partly filled.
     */
    public void handleresponse1(String result) {
        // Both lists are cleared first, so a reload replaces the earlier results rather than
        // adding to them.
        employees.clear();
        checkInReports.clear();
        try {
            JSONArray jsonArray = new JSONArray(result);
            float total_wk = 0;
            float total_wo = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                float temp_wk = 0;
                float temp_wo = 0;
                List<EmpwiseHubLevel> hubwise = new ArrayList<>();
                JSONObject employee = jsonArray.getJSONObject(i);
                JSONArray hubs = employee.getJSONArray("hubs");
                float wk_hr = 0;


                float wo_hr = 0;
                float total = 0;

                for (int ik = 0; ik < hubs.length(); ik++) {
                    List<EmpwiseAttLevel> empwiseAttLevelsList = new ArrayList<>();
                    JSONObject hub = hubs.getJSONObject(ik);


                    JSONArray dates  = hub.getJSONArray("dates");
                    for(int q=0;q<dates.length();q++){
                        JSONObject date = dates.getJSONObject(q);
                        String result1 ="";
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date first = simpleDateFormat.parse(date.getString("attendance_checkin"));
                            Date second = simpleDateFormat.parse(date.getString("attendance_checkout"));

                            // time of day worked, whole days dropped, as hours:minutes
                            long milliseconds1 = second.getTime() - first.getTime();
                            // Example: check-in 09:00:00 and checkout 17:45:00 give 31,500,000 ms.
                            // That is 0 whole days and 8 hours, leaving 2,700,000 ms, which is 45
                            // minutes, so the result is 8:45. Minutes aren't padded, so 8 hours 5
                            // minutes gives 8:5. A 26-hour span gives 2:0.
                            long diffDays = milliseconds1 / (24 * 60 * 60 * 1000);
                            milliseconds1 -=(diffDays*24 * 60 * 60 * 1000);
                            int hours = (int) (milliseconds1 / (3600 * 1000));
                            milliseconds1 -= hours * 3600 * 1000;
                            int min = (int) (milliseconds1) / (1000 * 60);
                            result1 = String.valueOf(hours)+":"+String.valueOf(min);
                        } catch (ParseException e) {
                            // If either stamp doesn't parse, the duration stays empty and the row
                            // is still added.
                            e.printStackTrace();
                        }
                            String attendance_date = date.getString("attendance_date");
                        // substring from index 10 keeps the time with its leading space from a
                        // yyyy-MM-dd HH:mm:ss stamp. Checkout is cut the same way only when longer
                        // than 10 characters, and is otherwise empty.
                        String attendance_checkin = date.getString("attendance_checkin").substring(10,date.getString("attendance_checkin").length());
                        String attendance_checkout = date.getString("attendance_checkout").length() > 10 ? date.getString("attendance_checkout").substring(10,date.getString("attendance_checkout").length()) : "";
                        String attestance_diff = result1;
                        empwiseAttLevelsList.add(new EmpwiseAttLevel(attendance_date,attendance_checkin,attendance_checkout,attestance_diff));
                        // Every date also becomes a flat export row holding the employee name, the
                        // outlet name and the untrimmed stamps. The remaining fields are empty
                        // strings.
                        checkInReports.add(new CheckInReport(attendance_date, employee.getString("employee_name"), hub.getString("hub"),
                                date.getString("attendance_checkin"), date.getString("attendance_checkout"), "", "", "", "", "", "", ""));
                    }

                    // This is the outlet's own attendance plus week-offs, stored only in that
                    // outlet's level object.
                    total = Float.parseFloat(hub.getString("attendance")) + Float.parseFloat(hub.getString("week_offs"));
                    // Each outlet's figure is rounded up before summing. Two outlets at 0.5 add 2
                    // to wk_hr, so the footer totals can differ from the employee's own attendance
                    // field, which is shown unrounded.
                    wk_hr += Math.ceil(Float.parseFloat(hub.getString("attendance")));

                    wo_hr += Math.ceil(Float.parseFloat(hub.getString("week_offs")));


                    hubwise.add(new EmpwiseHubLevel(hub.getString("hub"), hub.getString("attendance"), hub.getString("week_offs"), String.valueOf(total),empwiseAttLevelsList));

                }
                // temp_wk and temp_wo start at zero for each employee, so they simply equal wk_hr
                // and wo_hr.
                temp_wk += wk_hr;
                temp_wo += wo_hr;
                // The employee row uses the employee-level attendance and week_offs, not the
                // outlet sums.
                float total_days = Float.parseFloat(employee.getString("attendance")) + Float.parseFloat(employee.getString("week_offs"));

                employees.add(new EmpwiseEmpnmaeLevel(employee.getString("employee_name"), employee.getString("joined_date"),employee.getString("attendance"),
                        employee.getString("week_offs"), String.valueOf(total_days),hubwise));

                 total_wk += temp_wk;
                 total_wo += temp_wo;

                // Written on every pass, so the labels end up with the running totals after the
                // last employee. With an empty array the loop never runs, so the labels keep their
                // previous text.
                total_worked.setText(String.valueOf(total_wk));
                total_weekoff.setText(String.valueOf(total_wo));
                total_total.setText(String.valueOf(total_wk + total_wo));
            }
            // The adapter shows the full list, so any text already in the search box isn't applied
            // until it is edited again.
            mAdapter = new EmpCheckinEmpwiseAdapter(employees);
            recyclerView.setAdapter(mAdapter);

            // The progress overlay is hidden here after a clean parse, and in the handler below on
            // a JSONException.
            pb.setVisibility(View.GONE);


        } catch (JSONException e) {
            Log.i("hgfgddd", e.getMessage());

            e.printStackTrace();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Unable to read report data", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * POSTs the stored kitchens string and builds outlet choices with All first. On success the
     * overlay stays visible here, and the load started by checking the first button hides it. It
     * is hidden here only on a parse or network failure.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        final String url = Global.base_url + "getKitchens/";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        int count = 0;
                        Log.i("final_response3", response.toString());

                        List<ItemData> outlets = new ArrayList<>();
                        // All has an empty id, which loadlist sends as outlet_id.
                        outlets.add(new ItemData("", "All"));

                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject outlet = jsonArray.getJSONObject(i);
                                outlets.add(new ItemData(outlet.getString("id"), outlet.getString("name")));

                                // Ends equal to the list size, All included.
                                count = outlets.size();

                            }
                            // The check always passes because All is added before parsing, so a
                            // reply with no outlets still gives the single All button.
                            if (outlets.size() > 0) {
                                addToOutlet2(outlets, count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb.setVisibility(View.GONE);

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sp = getApplicationContext().getSharedPreferences("userinfo",
                        MODE_PRIVATE);
                String kitchens = sp.getString("kitchens", "");

                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);

                return params;
            }
        };

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Builds one equally weighted radio button per outlet, 50 sp wide in pixels, with the outlet
     * id kept as its tag.
     */
    private void addToOutlet2(List<ItemData> outlets, int count) {
        for (int i = 0; i < outlets.size(); i++) {
            int width = Utililitis.spToPx(50, getApplicationContext());
            RadioButton rbn = new RadioButton(getApplicationContext());
            // getParams finds the checked button through this id to read its outlet tag. The id is
            // a unique generated view id.
            rbn.setId(View.generateViewId());
            rbn.setText(outlets.get(i).getName());
            rbn.setTag(outlets.get(i).getId());
            rbn.setBackgroundResource(R.drawable.radio2);
            rbn.setTextColor(Color.parseColor("#000000"));
            rbn.setTypeface(rbn.getTypeface(), Typeface.NORMAL);
            rbn.setButtonDrawable(null);
            rbn.setPadding(10, 5, 10, 5);
            rbn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rbn.setLayoutParams(rprms);
            list_grp_hub.addView(rbn);

        }

        // Checking the first child makes the RadioGroup fire its listener, which starts the first
        // report load for All.
        RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
        radioButton.setChecked(true);

    }


    /**
     * Parses the stored app_permissions JSON object and compares each value, trimmed, with the
     * trimmed role. Keys are ignored. A missing or unparsable preference gives a JSONException, so
     * the result stays false.
     */
    private boolean hasPermission(String role) {
        boolean haspermission = false;

        SharedPreferences sp1 = this.getSharedPreferences("userinfo",
                MODE_PRIVATE);
        String sAppPermissions = sp1
                .getString("app_permissions", "");


        JSONObject perm_obj = null;
        try {
            perm_obj = new JSONObject(sAppPermissions);

            Iterator<String> iter = perm_obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = perm_obj.get(key);
                if (((String) value).trim().equals(role.trim())) {
                    haspermission = true;
                    break;

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return haspermission;
    }


}
