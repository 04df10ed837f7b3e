/*
 * Loads a month's attendance and salary report from the server, shows it as a nested hub list with
 * totals, and can export the day-level rows to an .xls file. onCreateView binds the views, picks
 * the previous calendar month as the default period and calls callBefore. callBefore turns
 * month_no and yearpc into a first-to-last-day range for loadlist, whose response goes to
 * handleresponse1. The month picker listeners write month_no and yearpc, and callBefore reads
 * them. handleresponse1 fills input2 for the adapter and input3 with the rows that exportToExcel
 * writes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LhEmpCheckinSalarywiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.COKCheckinHubwiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokCheckInUserWiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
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

public class CokCheckinSalarywiseFragment extends Fragment implements View.OnClickListener {

    Button search,choosedate,choosetodate,export_toexcel,userwise,hubwise,cok;
    /**
     * One top-level entry per hub from the last parsed response. It is rebuilt on every response
     * and passed to a new adapter.
     */
    List<EmpCheckinHubwise> input2;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    EditText outlet_sel,search_name;
    RadioGroup list_grp_hub;
    TextView back,total_worked,total_alloted,total_diff;
    private LhEmpCheckinSalarywiseAdapter mAdapter;
    String sort_order="up";
    RelativeLayout pb;
    int year;
    String month;
    LinearLayout lay_main;
    /**
     * This is a zero-based Calendar month. Together with yearpc it is the only input callBefore
     * uses to build the request range.
     */
    int month_no;
    String resp="";
    boolean start=false;
    int days=0,yearpc;

    /**
     * Flat list of per-day rows used only by exportToExcel. handleresponse1 fills it through
     * this.input3, because a local variable there has the same name.
     */
    ArrayList<CheckInReport> input3 = new ArrayList<CheckInReport>();


    public CokCheckinSalarywiseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cok_checkin_salarywise, container, false);

        // init must come before resetDates, which writes to choosedate.
        init(view);
        Date c = new Date();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        Calendar c1 = Calendar.getInstance();

        // Calendar.MONTH is zero-based. Stepping the calendar back one month selects the previous
        // month, and its year, as the default report period.
        c1.add(Calendar.MONTH,-1);
        // The three values below are read after the roll-back. A January run therefore gives
        // month_no 11 with the previous year, not the current one.
        month=getMonthForInt(c1.get(Calendar.MONTH));
        yearpc=c1.get(Calendar.YEAR);
        month_no=c1.get(Calendar.MONTH);

        resetDates();
        callBefore();
        return view;

    }

    /**
     * Month names come from the default locale's DateFormatSymbols, so 0 gives the first month's
     * name. Any value outside 0..11, such as -1 or 12, returns "wrong".
     */
    String getMonthForInt(int m) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (m >= 0 && m <= 11 ) {
            month = months[m];
        }
        return month;
    }

    private void callBefore() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar myCalendar=Calendar.getInstance();
        myCalendar.set(Calendar.YEAR,yearpc);
        myCalendar.set(Calendar.MONTH,month_no);

        // The day is set to 1 before the first getTime. Calendar applies set() lazily, so today's
        // day, such as 31, cannot spill a 30-day month into the next one.
        myCalendar.set(Calendar.DAY_OF_MONTH,1);
        String from=sdf.format(myCalendar.getTime());

        // getActualMaximum is computed for the month just set. For example, month_no 1 in a leap
        // year gives 29, so the range ends on day 29.
        myCalendar.set(Calendar.DAY_OF_MONTH,myCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String to=sdf.format(myCalendar.getTime());

        loadlist(from,to);
        Log.i("uyhtgg22333",from+"--"+to);
    }

    private void init(View v){
        search=(Button)v.findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main=(LinearLayout)v.findViewById(R.id.lay_main);
        pb=(RelativeLayout)v.findViewById(R.id.progress_main);

        input2=new ArrayList<EmpCheckinHubwise>();
        recyclerView = (RecyclerView)v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel=(EditText)v.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name=(EditText)v.findViewById(R.id.search_name);
        list_grp_hub=(RadioGroup)v.findViewById(R.id.list_grp_hub);

        choosedate=(Button)v.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate=(Button)v.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back=(TextView) v.findViewById(R.id.back);
        back.setOnClickListener(this);

        export_toexcel=(Button)v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

            userwise=(Button)v.findViewById(R.id.userwise);
            hubwise=(Button)v.findViewById(R.id.hubwise);

            userwise.setOnClickListener(this);
            hubwise.setOnClickListener(this);




        total_alloted=(TextView)v.findViewById(R.id.total_alloted);
        total_worked=(TextView)v.findViewById(R.id.total_worked);
        total_diff=(TextView)v.findViewById(R.id.total_diff);

        cok=(Button)v.findViewById(R.id.cok);
        cok.setOnClickListener(this);
    }

    /**
     * Lets the user pick a day no later than today and no earlier than a fixed start. The choice
     * is written into the given button, and when appfilter is true the report is reloaded.
     */
    private void openDatePicker(final Button choose, final boolean appfilter) {
        final Calendar c = Calendar.getInstance();
        final Calendar max = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        final Calendar myCalendar2=Calendar.getInstance();
        myCalendar2.set(Calendar.YEAR,2020);
        myCalendar2.set(Calendar.MONTH,2);
        myCalendar2.set(Calendar.DAY_OF_MONTH,01);


        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, so 1 is added and the result padded to two digits.
                // The day is not padded: month 3, day 5 gives "-03-5".
                int mont=monthOfYear+1;
                String month=mont>9?String.valueOf(mont):"0"+String.valueOf(mont);
                String date=String.valueOf(year)+"-"+month+"-"+String.valueOf(dayOfMonth);
                choose.setText(date);
                if(appfilter==true)
                {
                    // callBefore reads month_no and yearpc, not the text just written. The reload
                    // therefore still covers the selected month.
                    callBefore();
                }

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(myCalendar2.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.choosedate:
                setDateMonth();

                break;

            case R.id.choosetodate:
                openDatePicker(choosetodate,true);
                break;

            case R.id.export_toexcel:
                // The export is allowed only once an adapter with at least one hub exists. The
                // rows written, however, come from input3.
                if(mAdapter!=null && mAdapter.getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // From API 23 on, storage access is requested at runtime. If any
                            // permission is refused, no file is written and no message is shown.
                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            // Continuing the token lets the system permission
                                            // dialog appear again after a rationale is due.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();

                        } else {
                            exportToExcel();
                        }

                } else
                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                break;
            case R.id.hubwise:
                startActivity(new Intent(getActivity(),COKCheckinHubwiseActivity.class));
                break;
            case R.id.userwise:
                startActivity(new Intent(getActivity(),CokCheckInUserWiseActivity.class));
                break;

        }
    }

    private void setDateMonth() {
        final Calendar c = Calendar.getInstance();

        //create a dialog with year picker
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {
                // The month and year passed here are not used. The change listeners below have
                // already stored them in month_no and yearpc, which is what callBefore reads.
                callBefore();
            }
        }, yearpc,month_no);

        builder.setActivatedMonth(month_no).setMinYear(2019).setActivatedYear(yearpc).setMaxYear(c.get(Calendar.YEAR)).setMaxMonth(c.get(Calendar.MONTH)).setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {

                        Log.i("hgbgh",String.valueOf(selectedMonth));
                        month=getMonthForInt(selectedMonth);
                        month_no=selectedMonth;
                        // Only the button label is refreshed while the user browses. Nothing is
                        // loaded until the dialog's date-set callback runs.
                        resetDates();

                    }

                }).setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
            @Override
            public void onYearChanged(int selectedYear) {

                Log.i("hgbgh",String.valueOf(selectedYear));

                yearpc=selectedYear;
                resetDates();


            }
        })
                .build()
                .show();
    }

    /**
     * The visible label is the month name plus the year. The tag holds the zero-based month number
     * and the year, separated by a space.
     */
    private void resetDates() {
        choosedate.setText(month+" "+String.valueOf(yearpc));
        choosedate.setTag(month_no+" "+String.valueOf(yearpc));
    }


    private void exportToExcel() {

        // The 14-digit timestamp down to the second gives each export in a different second its
        // own file name.
        String fileName2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        String filename=fileName2+".xls";
        final File sd = Environment.getExternalStorageDirectory();

        File dir = new File(sd.getAbsolutePath() + "/K@exports");

        // The export folder under external storage is created the first time it is missing.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        File file = new File(dir, filename);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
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



                // x is both the sheet row and the serial number, because row 0 holds the headers.
                int x=1;
                    for(CheckInReport item:input3) {
                        sheet.addCell(new Label(0, x, String.valueOf(x)));
                        sheet.addCell(new Label(1, x, item.getName()));
                        sheet.addCell(new Label(2, x, item.getDesignation()));
                        sheet.addCell(new Label(3, x, item.getDate()));
                        // Check-in and check-out are expected as "yyyy-MM-dd HH:mm:ss". Splitting
                        // on the space and taking index 1 keeps only the time, and the literal
                        // "null" gives an empty cell.
                        sheet.addCell(new Label(4, x, item.getCheckin().equalsIgnoreCase("null")?"":item.getCheckin().split(" ")[1]));
                        sheet.addCell(new Label(5, x, item.getCheckout().equalsIgnoreCase("null")?"":item.getCheckout().split(" ")[1]));

                        // TotalTime is left blank when checkout is "null" or a single space. In
                        // every other case both stamps are parsed.
                        if (item.getCheckout().equals("null") || (item.getCheckout().equals(" "))) {

                            sheet.addCell(new Label(6, x, ""));
                        } else {
                            try {

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date1 = simpleDateFormat.parse(item.getCheckin());
                                Date date2 = simpleDateFormat.parse(item.getCheckout());

                                java.util.Calendar cal = java.util.Calendar.getInstance();
                                cal.setTime(date2);

                                long timeInMilliSeconds = cal.getTimeInMillis() - date1.getTime();
                                // toHours truncates. A checkin at 09:00:00 and a checkout at
                                // 17:45:00 differ by 31500000 ms, which is written as "8 hr".
                                long hours = TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds);
                                sheet.addCell(new Label(6, x, String.valueOf(hours) + " hr"));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        x++;
                    }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // The workbook is written and closed only after every row has been added. An
            // IOException from write falls into the outer catch, which shows "Unable to export"
            // and skips the success toast.
            workbook.write();

            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }

        } catch (
                IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);
    }

    /**
     * Posts the date range and the stored outlet list as form fields, then passes the raw body to
     * handleresponse1. On failure the progress view is hidden and the list is replaced by the main
     * layout.
     */
    private void loadlist(final String date, final String todate) {


        pb.setVisibility(View.VISIBLE);

        StringRequest dr = new StringRequest(Request.Method.POST, "https://api.example/hrms/api/attendance_salary_report",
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
                        // Only the toast is guarded against a detached fragment. The view updates
                        // below still run.
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The outlets field is the "kitchens" string saved in the "userinfo" preferences,
                // or empty if none is stored.
                SharedPreferences prefs = getActivity().getSharedPreferences(
                        "userinfo", Context.MODE_PRIVATE);

                String kitchens = prefs.getString("kitchens", "");

                params.put("from",date);
                params.put("to",todate);
                params.put("outlets",kitchens);


                Log.i("gbnbnb",params.toString());

                return params;
            }
        };

        // Volley's first argument is the initial timeout in milliseconds, so each attempt may wait
        // 500 seconds. The default retry count and backoff multiplier still apply.
        dr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(dr);
    }

    /**
     * Rebuilds input2 from scratch. On JSONException the error is logged, a message is shown and
     * the progress view is hidden; the totals and adapter are left as they were.
     */
    public void handleresponse1(String response) {
        // Both lists are cleared before parsing, so each response replaces the previous report
        // instead of adding to it.
        input2.clear();
        input3.clear();
        JSONArray array;
        // These totals run across every hub in the response and feed the three summary views.
        float total_salary= 0,total_worked_days = 0;
        int total_alloted_days=0;


        try {
            array = new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {

                JSONObject p = array.getJSONObject(i);
                float salarywise=0,worked_daystoal=0;
                int alloteddays=0;
                // The local input3 collects this hub's designation entries, and input31 the
                // employees of one designation. The field with the same name is reached through
                // this.input3.
                List<EmpCheckinHubwise> input3=new ArrayList<EmpCheckinHubwise>();
                List<EmpCheckinHubwise> input31=new ArrayList<EmpCheckinHubwise>();

                JSONArray designations=p.getJSONArray("designation");
                for(int k=0;k<designations.length();k++) {
                    float salary = 0;
                    JSONObject descr = designations.getJSONObject(k);
                    input31=new ArrayList<EmpCheckinHubwise>();
                    float worked_days=0;

                    JSONArray empholearray=descr.getJSONArray("employee");

                    for(int l=0;l<empholearray.length();l++){

                        JSONObject empdescr = empholearray.getJSONObject(l);

                        List<EmpCheckinHubwise> input32=new ArrayList<EmpCheckinHubwise>();

                        JSONArray datesarray=empdescr.getJSONArray("dates");


                        for(int m=0;m<datesarray.length();m++){
                            JSONObject dates = datesarray.getJSONObject(m);

                            // Each date record becomes a child row of the employee and is then
                            // ordered by DateSorter.
                            input32.add(new EmpCheckinHubwise(dates.getString("checkin"),dates.getString("checkin"),dates.getString("checkout"),null,false,"","","",""
                                    ,"",dates.getString("leave_type")));
                            // Each date record is also added to the export list as a row. The row
                            // holds the date part of checkin (the text before the first space),
                            // the employee name, the hub name, the raw checkin and checkout, and
                            // leave_type.
                            this.input3.add(new CheckInReport(dates.getString("checkin").split(" ")[0],empdescr.getString("name"),p.getString("hub"),dates.getString("checkin"),dates.getString("checkout"),dates.getString("leave_type"),"","","","","",""));
                        }
                        Collections.sort(input32, new DateSorter());

                        // A worked_days of "null" counts as 0, so "3.5" and "null" add up to 3.5.
                        // Any other non-numeric text throws a NumberFormatException, which the
                        // JSONException catch does not handle.
                        worked_days += Float.parseFloat(empdescr.getString("worked_days").equals("null") ? "0" : empdescr.getString("worked_days"));

                        input31.add(new EmpCheckinHubwise(empdescr.getString("name"),"0","",input32,false,"0"
                                ,"","",empdescr.getString("worked_days"),empdescr.getString("salary")));

                        // Salary counts as 0 when the key is absent or its value is "null".
                        salary += (empdescr.has("salary")?(Float.parseFloat(empdescr.getString("salary").equals("null") ? "0" : empdescr.getString("salary"))):0);

                    }

                    worked_daystoal += worked_days;
                    salarywise += salary;

                    // A designation joins the hub's tree only if its employees' worked days add up
                    // to more than 0. Its salary still counts toward the hub total, and its date
                    // rows stay in the export list.
                    if(worked_days>0) {
                        input3.add(new EmpCheckinHubwise(descr.getString("name"), String.valueOf(salary),"0", input31, true, "0",String.valueOf(worked_days)));
                    }
                    alloteddays+=Integer.parseInt("0");


                }


                total_salary+=salarywise;
                total_worked_days+=worked_daystoal;
                total_alloted_days+=alloteddays;

                // One hub entry carries the summed salary, allotted days and worked days of its
                // designations, with the designation list as its children.
                input2.add(new EmpCheckinHubwise(p.getString("hub"),String.valueOf(salarywise),String.valueOf(alloteddays),input3,true,"0",String.valueOf(worked_daystoal)));



            }

            // total_worked shows the rounded salary sum and total_diff the rounded worked days.
            // Math.round rounds half up, so 1234.5 shows as 1235.
            total_worked.setText(String.valueOf(Math.round(total_salary)));
            total_alloted.setText(String.valueOf(Math.round(total_alloted_days)));
            total_diff.setText(String.valueOf(Math.round(total_worked_days)));

            // A new adapter is built on every successful parse, so the list shows exactly the hubs
            // in input2.
            mAdapter = new LhEmpCheckinSalarywiseAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);


        } catch (JSONException e) {
            Log.i("hgfgddd",e.getMessage());
            e.printStackTrace();
            pb.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Unable to read report", Toast.LENGTH_LONG).show();
        }
    }

}
