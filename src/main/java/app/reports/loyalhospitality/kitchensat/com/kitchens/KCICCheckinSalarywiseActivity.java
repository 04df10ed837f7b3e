/*
 * Fetches check-in and salary data for a date range and the outlets saved in preferences, then
 * shows it as a tree of hub, designation, employee and date rows, with three totals above the
 * list. onCreate sets both date buttons to yesterday and calls callBefore, which reads the button
 * texts and calls loadlist. loadlist sends a Volley POST whose reply goes to handleresponse1.
 * handleresponse1 builds the adapter tree in input2 and a flat per-date list in input3, which
 * exportToExcel later writes to a spreadsheet. Picking a "to" date reloads the list; picking a
 * "from" date only changes its text. Export runs only when the adapter has rows and, on API 23+,
 * after storage permissions are granted.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.content.Context;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EmpCheckinSalarywiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

public class KCICCheckinSalarywiseActivity extends AppCompatActivity implements View.OnClickListener {
    TextView back,total_alloted,total_worked,total_diff;
    Button choosedate,choosetodate,search,export_toexcel,hubwise,userwise;
    LinearLayout lay_main;
    RecyclerView recyclerView;
    RelativeLayout pb;
    RadioGroup list_grp_hub;
    /**
     * Hub-level entries handed to EmpCheckinSalarywiseAdapter; handleresponse1 clears and rebuilds
     * this list on every response.
     */
    List<EmpCheckinHubwise> input2;
    String sort_order="up";
    String resp="";
    boolean start=false;
    /**
     * One CheckInReport per employee date across all hubs; this flat list, not the adapter tree,
     * is what exportToExcel writes.
     */
    ArrayList<CheckInReport> input3 =new ArrayList<>();
    String month;
    int year;
    int days=0;
    EditText outlet_sel,search_name;
    private RecyclerView.LayoutManager layoutManager;
    private EmpCheckinSalarywiseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcic_checkin_salarywise);
        init();
        Date c= new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String endate= format.format(c);

        // Both date buttons start on yesterday. Calendar.add rolls across month and year
        // boundaries, so on the first of a month this gives the last day of the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(c);
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fordate = sdf.format(calendar.getTime());
        choosedate.setText(fordate);
        choosetodate.setText(fordate);
        callBefore();

    }

    /**
     * Reads the dates from the button texts, so a reload always uses whatever the two buttons
     * currently show in yyyy-MM-dd form.
     */
    private void callBefore() {
        loadlist(choosedate.getText().toString(),choosetodate.getText().toString());
    }

    private void init() {
        search=findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main=findViewById(R.id.lay_main);
        pb=findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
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
        hubwise.setOnClickListener(this);

        total_alloted=findViewById(R.id.total_alloted);
        total_worked=findViewById(R.id.total_worked);
        total_diff=findViewById(R.id.total_diff);

    }



    /**
     * Shows a picker that writes its choice into the given button as yyyy-MM-dd; when filter is
     * true it also reloads the list with the new range.
     */
    private void openDatePicker(final Button to, boolean filter) {
        final boolean appfilter=filter;
        Calendar calendar = Calendar.getInstance();
        // maxDate is left at the current moment, so no future day can be picked.
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        int year0 = calendar.get(Calendar.YEAR);
        int month0 = calendar.get(Calendar.MONTH);
        int day0 = calendar.get(Calendar.DAY_OF_MONTH);
        minDate.set(Calendar.YEAR, 2020);
        // Calendar months are zero-based, so index 2 is March; together with the other two fields
        // this sets the earliest selectable day.
        minDate.set(Calendar.MONTH, 2);
        minDate.set(Calendar.DAY_OF_MONTH,1);
        // The dialog always opens on today, whatever date the button already shows.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String date = "";
                String mm;
                // DatePicker passes a zero-based month, hence month+1. Both parts are zero-padded
                // to two digits, so month 8 and day 5 become "09" and "05", matching the
                // yyyy-MM-dd text from onCreate that the server receives.
                if ((month + 1) > 9) {
                    mm =String.valueOf(month+1);
                } else {
                    mm = "0" + String.valueOf(month+1);
                }
                date = String.valueOf(year) + "-" + mm  + "-" + (dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth));

                to.setText(date);
                // Only the to-date button passes true, so changing the from date alone leaves the
                // shown list stale until the to date is picked.
                if(appfilter){
                    callBefore();
                }
            }
        }, year0, month0, day0);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choosedate:
                openDatePicker(choosedate,false);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate,true);
                break;
            case R.id.back:
                finish();
                break;
            // Both report switches start the other screen and finish this one, so it is not left
            // on the back stack.
            case R.id.hubwise:
                Intent ihub=new Intent(KCICCheckinSalarywiseActivity.this,KCICCheckinHubwiseActivity.class);
                startActivity(ihub);
                finish();
                break;
            case R.id.userwise:
                Intent intent=new Intent(KCICCheckinSalarywiseActivity.this,MerchantEmployeeCheckInUserWiseActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.export_toexcel:
                // mAdapter is null until a response has been parsed successfully, which blocks
                // export before any data has loaded.
                if(mAdapter!=null && mAdapter.getValues().size()>0){
                    // Runtime permission requests exist only from API 23; on older devices storage
                    // permission is granted at install, so export runs directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(this).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                .withListener(new MultiplePermissionsListener() {
                                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If either permission is denied, nothing is written and
                                        // no message is shown.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                                }).check();
                    }else{
                        exportToExcel();
                    }
                }else{
                    Toast.makeText(getApplicationContext().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void exportToExcel() {
        // The name is the current time down to the second with an .xls suffix, so exports made in
        // different seconds get separate files.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            // mkdirs also creates any missing parent folders.
            directory.mkdirs();
        }

        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;

        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);

            try {
                // Row 0 holds the seven column headers, and data rows start at row 1.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));

                // i is both the sheet row and the serial number, so Slno always equals the row
                // index.
                int i=1;
                for (CheckInReport vv : input3) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, vv.getName()));
                    sheet.addCell(new Label(2, i, vv.getDesignation()));
                    sheet.addCell(new Label(3, i, vv.getDate()));
                    // Check-in and check-out texts look like "yyyy-MM-dd HH:mm:ss", and splitting
                    // on the space keeps only the time. The text "null" (how the org.json
                    // getString call in handleresponse1 returns a JSON null) becomes an empty
                    // cell.
                    sheet.addCell(new Label(4, i, vv.getCheckin().equalsIgnoreCase("null")?"":vv.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5, i, vv.getCheckout().equalsIgnoreCase("null")?"":vv.getCheckout().split(" ")[1]));
                    // Without a check-out there is no duration, so TotalTime is left empty.
                    if(vv.getCheckout().equals("null") || vv.getCheckout().equals(" ")){
                        sheet.addCell(new Label(6, i, ""));
                    }else{
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d1 = null;
                            Date d2 = null;
                            d1 = format.parse(vv.getCheckin());
                            d2 = format.parse(vv.getCheckout());

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(d2);
                            // The difference is in milliseconds. toHours truncates, so a check-in
                            // at 09:00:00 and a check-out at 17:45:00 give 8 hr, not 9.
                            long diff = calendar.getTimeInMillis() - d1.getTime();

                            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
                            sheet.addCell(new Label(6, i, String.valueOf(diffHours)+" hr"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    i++;

                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                workbook.write();
            } finally {
                // Closing in finally releases the file even when write throws.
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // The finished file is passed to Utililitis.exportExcel with this activity.
        Utililitis.exportExcel(this,file);
    }

    /**
     * Shows the progress overlay and queues the request. On success handleresponse1 hides the
     * overlay; on failure the error listener hides it, shows lay_main and hides the list.
     */
    private void loadlist(final String date, final String todate) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                "https://reports.example/payrol/api/fetch_kcic_dets_new", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                handleresponse1(response);
            }}, new com.android.volley.Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }){

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley calls getParams when it sends the request, so the outlet list is read
                // from the "userinfo" preferences at that moment. If no "kitchens" entry is saved,
                // an empty string is sent.
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sp = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = sp.getString("kitchens", "");
                params.put("from", date);
                params.put("to", todate);
                params.put("outlets", kitchens);
                Log.i("gbnbnb",params.toString());
                return params;
            }

        };



        // The first argument is the per-attempt timeout in milliseconds (500 s), with Volley's
        // default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000 ,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }

    public void handleresponse1(String response) {

        // Clearing both lists first keeps repeated loads from adding onto the previous results.
        input2.clear();
        input3.clear();
        try {
            JSONArray hubs = new JSONArray(response);
            // Running sums for the whole response; each hub and designation below keeps its own
            // subtotal, which is added upward when its loop ends.
            float total_salary=0;
            int total_allotted=0;
            float total_days=0;
            for ( int i = 0; i < hubs.length(); i++) {
                JSONObject hub = hubs.getJSONObject(i);
                List<EmpCheckinHubwise> input4 = new ArrayList<>();
                JSONArray bdata = hub.getJSONArray("designation");
                float hub_salary=0;
                int hub_allotted=0;
                float hub_days=0;
                for ( int j = 0; j < bdata.length(); j++) {
                    JSONObject designation = bdata.getJSONObject(j);
                    List<EmpCheckinHubwise> input5 = new ArrayList<>();
                    JSONArray bdata10 = designation.getJSONArray("employee");
                    float desig_days=0;
                    float desig_salary=0;
                    for ( int k = 0; k < bdata10.length(); k++) {
                        JSONObject employee = bdata10.getJSONObject(k);
                        List<EmpCheckinHubwise> input6 = new ArrayList<>();
                        JSONArray bdata2 = employee.getJSONArray("dates");

                        float emp_salary=0;
                        String value="0";
                        for ( int p = 0; p < bdata2.length(); p++) {
                            // each date starts from zero when its salary is "null"
                            value="0";
                            JSONObject attendance = bdata2.getJSONObject(p);
                            if(!attendance.getString("attendance_salary").equals("null")){
                                value=attendance.getString("attendance_salary");
                            }
                            // A date row stores the check-in twice, then the check-out and that
                            // date's salary text.
                            input6.add(new EmpCheckinHubwise(attendance.getString("checkin"),attendance.getString("checkin"), attendance.getString("checkout"), null, false,value,""));
                            // The report date is the part of the check-in before the first space.
                            input3.add(new CheckInReport(attendance.getString("checkin").split(" ")[0], employee.getString("name"), hub.getString("hub"),
                                    attendance.getString("checkin"), attendance.getString("checkout"), "", "", "", "", "", "", ""));
                            // emp_salary adds up the per-date salaries, so dates of 500, "null"
                            // and 450 give 950. This sum is what the employee row displays, while
                            // the designation total below adds tot_salary instead.
                            emp_salary+=Float.parseFloat(value);
                        }
                        // value is reset so that a "null" tot_worked_days counts as 0.
                        value="0";
                        if(!employee.getString("tot_worked_days").equals("null")){
                            value=employee.getString("tot_worked_days");
                        }
                        // Days per employee are worked days plus week-off days, with "null"
                        // counting as 0, so 22 worked and 4 off add 26.
                        desig_days+=Float.parseFloat(value)+ Float.parseFloat(employee.getString("weekoff_days").equals("null")?"0":employee.getString("weekoff_days"));
                        // The employee row keeps the raw weekoff_days, tot_worked_days and
                        // tot_salary texts, including any "null".
                        input5.add(new EmpCheckinHubwise(employee.getString("name"), String.valueOf(emp_salary), "", input6, false,  "0",  "", employee.getString("weekoff_days"), employee.getString("tot_worked_days"), employee.getString("tot_salary")));
                        // Designation salary adds each employee's tot_salary, not the per-date sum
                        // emp_salary.
                        desig_salary+=Float.parseFloat(employee.getString("tot_salary").equals("null")?"0":employee.getString("tot_salary"));
                    }
                    hub_days+=desig_days;
                    hub_salary+=desig_salary;
                    input4.add(new EmpCheckinHubwise(designation.getString("name"), String.valueOf(desig_salary), designation.getString("allotted"), input5, true,  "0",  String.valueOf(desig_days)));
                    // allotted is parsed as an integer; a non-numeric value throws
                    // NumberFormatException, which the catch below turns into zeroed totals.
                    hub_allotted+=Integer.parseInt(designation.getString("allotted"));
                }

                total_salary+=hub_salary;
                total_allotted+=hub_allotted;
                total_days+=hub_days;
                input2.add(new EmpCheckinHubwise(hub.getString("hub"), String.valueOf(hub_salary), String.valueOf(hub_allotted), input4, true,  "0",  String.valueOf(hub_days)));
            }
            // The three views show, in order, the rounded salary sum, the allotted count and the
            // days sum.
            total_worked.setText(String.valueOf(Math.round(total_salary)));
            total_alloted.setText(String.valueOf(Math.round(total_allotted)));
            total_diff.setText(String.valueOf(Math.round(total_days)));
            // A new adapter is built over input2 on every successful response.
            mAdapter = new EmpCheckinSalarywiseAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        } catch (JSONException | NumberFormatException e) {
            pb.setVisibility(View.GONE);
            Log.i("hgfgddd",String.valueOf(e.getMessage()));
            e.printStackTrace();
            total_worked.setText("0");
            total_alloted.setText("0");
            total_diff.setText("0");
        }
    }



}
