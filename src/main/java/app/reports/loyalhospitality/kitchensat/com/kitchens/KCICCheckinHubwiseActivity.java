/*
 * Shows a hub-wise check-in report for a date range and can export its rows to a spreadsheet. On
 * creation both date buttons default to yesterday, and a POST request fetches the report for the
 * outlets stored in shared preferences. handleresponse1 parses the JSON reply, an array of hubs
 * nested into designations, employees and dates. It builds a three-level tree of EmpCheckinHubwise
 * items for the RecyclerView adapter and a flat list of CheckInReport rows, and sums totals into
 * header text views. Picking a to-date reloads the list, while picking a from-date only changes
 * its button text. exportToExcel writes the flat list to an .xls file once storage permissions are
 * granted.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EmpCheckinHubwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;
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

/**
 * Acts as the one click listener for the views wired in init, and onClick picks the action by view
 * id.
 */
public class KCICCheckinHubwiseActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout lay_main;
    String resp = "";
    RelativeLayout pb;
    /**
     * Top level of the report tree, one item per hub, refilled on every parsed response and handed
     * to a new adapter.
     */
    List<EmpCheckinHubwise> hubwiseItems;
    RecyclerView recyclerView;
    /**
     * Stays null until the first successful parse, so the export click and the parse-failure path
     * both check for null before using it.
     */
    private EmpCheckinHubwiseAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    Button choosedate, choosetodate,export_toexcel;
    TextView back,total_alloted,total_worked,total_diff,total_weekoff_total,total_worked_total;
    int year;
    String month;
    EditText outlet_sel;
    EditText search_name;
    int days=0;
    Button search,userwise,salarywise,hubwise;
    RadioGroup list_grp_hub;
    String sort_order="up";
    /**
     * Flat rows for the spreadsheet, cleared at the start of each parse. The export button checks
     * the adapter's values for emptiness, but these rows are what gets written.
     */
    ArrayList<CheckInReport> checkInReports= new ArrayList<>();

    boolean start=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcic_checkin_hubwise);
        init();
        // The salary-wise button stays visible only if the name appears among the values of the
        // stored app_permissions object.
        if(!hasPermission("kcic_checkin_salarywise")){
            salarywise.setVisibility(View.GONE);
        }
        Date date=new Date();
        String current_date=new SimpleDateFormat("yyyy-MM-dd").format(date);
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        // Subtracting a day through Calendar rolls over month and year boundaries, so the 1st of a
        // month gives the previous month's last day.
        c.add(Calendar.DATE, -1);
        Date yesterday=c.getTime();
        String yester_date=new SimpleDateFormat("yyyy-MM-dd").format(yesterday);
        choosedate.setText(yester_date);
        choosetodate.setText(yester_date);
        // Loads the initial report with yesterday as both from-date and to-date.
        callBefore();
    }

    /**
     * Sends whatever text the two date buttons show, which onCreate and openDatePicker always set
     * in yyyy-MM-dd form.
     */
    private void callBefore() {
        loadlist(choosedate.getText().toString(),choosetodate.getText().toString());
    }

    /**
     * Must run before any view field is used; onCreate calls it right after setContentView. It
     * also creates the empty hubwiseItems list.
     */
    private void init() {
        search = (Button)findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main=(LinearLayout)findViewById(R.id.lay_main);
        pb=(RelativeLayout)findViewById(R.id.progress_main);
        hubwiseItems=new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = (EditText) findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name=(EditText)findViewById(R.id.search_name);

        list_grp_hub=(RadioGroup)findViewById(R.id.list_grp_hub);

        choosedate=(Button)findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate=(Button)findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        userwise=(Button)findViewById(R.id.userwise);
        hubwise=(Button)findViewById(R.id.hubwise);
        userwise.setOnClickListener(this);
        salarywise=(Button)findViewById(R.id.salarywise);
        salarywise.setOnClickListener(this);
        total_alloted=(TextView)findViewById(R.id.total_alloted);
        total_worked=(TextView)findViewById(R.id.total_worked);
        total_diff=(TextView)findViewById(R.id.total_diff);
        total_weekoff_total=(TextView)findViewById(R.id.total_weekoff);
        total_worked_total=(TextView)findViewById(R.id.total_worked_total);
    }


    /**
     * The dialog opens on today, not on the date already shown in the target. When appfilter is
     * true, a chosen date immediately reloads the report with both buttons' current texts.
     */
    private void openDatePicker(final TextView target, final boolean appfilter) {
        Calendar cd=Calendar.getInstance();
        Calendar cd1=Calendar.getInstance();
        int year = cd.get(Calendar.YEAR);
        int month = cd.get(Calendar.MONTH);
        int day=cd.get(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        // Fixed lower bound for selectable dates, applied to the picker after the dialog is built.
        calendar.set(Calendar.YEAR,2020);
        calendar.set(Calendar.MONTH,Calendar.MARCH);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                String monthy;
                // DatePicker months are zero-based, so one is added before formatting.
                int m=i1+1;
                if(m>9){monthy=String.valueOf(m);}
                else{
                    monthy="0"+String.valueOf(m);
                }
                // Month and day are zero-padded to two digits, so month index 2 and day 5 become
                // "03" and "05", giving a yyyy-03-05 string that matches the request format.
                String dayy=i2>9?String.valueOf(i2):"0"+String.valueOf(i2);
                String dt=String.valueOf(i)+"-"+monthy+"-"+dayy;
                target.setText(dt);
                if(appfilter){
                    callBefore();
                }
            }
        }, year,month,day );
        // Today is the maximum, so future dates cannot be chosen.
        picker.getDatePicker().setMaxDate(cd1.getTimeInMillis());
        picker.getDatePicker().setMinDate(calendar.getTimeInMillis());
        picker.show();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.salarywise:
                startActivity(new Intent(KCICCheckinHubwiseActivity.this, KCICCheckinSalarywiseActivity.class));
                // Finishing here makes the other report screen replace this one rather than stack
                // on top of it.
                finish();
                break;
            case R.id.userwise:
                startActivity(new Intent(KCICCheckinHubwiseActivity.this, MerchantEmployeeCheckInUserWiseActivity.class));
                finish();
                break;
                case R.id.back:finish();
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate,true);
                break;
            case R.id.choosedate:
                openDatePicker(choosedate,false);
                break;
            case R.id.export_toexcel:
                // Export only proceeds when the adapter holds at least one hub; otherwise a toast
                // says no list was found.
                if(mAdapter!=null && mAdapter.getValues().size()>0){
                        // Runtime storage permissions exist only from API 23; older versions grant
                        // them at install, so export runs directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            Dexter.withActivity(this)
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                            // If any permission is denied, nothing further happens
                                            // and no message is shown.
                                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                            // Continues the system request without showing any
                                            // rationale to the user.
                                            permissionToken.continuePermissionRequest();
                                        }
                                    }).check();
                        }
                        else{
                            exportToExcel();
                        }


                }
                else{
                    Toast.makeText(getApplicationContext().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void exportToExcel() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        /*get the current date as the file name*/
        Date date = Calendar.getInstance().getTime();
        // The file name is the current time down to the second, for example a name of fourteen
        // digits plus ".xls".
        String title = dateFormat.format(date) + ".xls";
        File sdCard = Environment.getExternalStorageDirectory();
        // The export folder sits under the external storage root and is created with any missing
        // parents before the file is made.
        File dir=new File(sdCard.getAbsolutePath()+"/K@exports");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        /*file path*/
        File file = new File(dir, title);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            /*create Excel sheet*/
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);
            try {

                    // Row 0 holds the headers, so data rows start at 1, and j doubles as the row
                    // index and the serial number.
                    sheet.addCell(new Label(0, 0, "Slno"));
                    /*column name*/
                    sheet.addCell(new Label(1, 0, "Name"));
                    sheet.addCell(new Label(2, 0, "Outlet"));
                    sheet.addCell(new Label(3, 0, "Date"));
                    sheet.addCell(new Label(4, 0, "CheckIn"));
                    sheet.addCell(new Label(5, 0, "CheckOut"));
                    sheet.addCell(new Label(6, 0, "TotalTime"));

                int j = 1;


                for (CheckInReport item: checkInReports) {
                    /*Row Number*/
                    sheet.addCell(new Label(0, j, String.valueOf(j)));
                    sheet.addCell(new Label(1, j, item.getName()));

                    /*Outlet name*/
                    sheet.addCell(new Label(2, j, item.getDesignation()));

                    /*Date*/
                    sheet.addCell(new Label(3, j, item.getDate()));

                    /*CheckIn time*/
                    sheet.addCell(new Label(4, j,item.getCheckin().equalsIgnoreCase("null")?"":item.getCheckin().split(" ")[1]));

                    /*CheckOut time*/
                    sheet.addCell(new Label(5, j, item.getCheckout().equalsIgnoreCase("null")?"":item.getCheckout().split(" ")[1]));

                    /*TotalTime*/
                    if(item.getCheckout().equals("null")||item.getCheckout().equals(" ")){
                        sheet.addCell(new Label(6, j, ""));
                    }
                    else {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d1 = null;
                            Date d2 = null;


                                d1 = format.parse(item.getCheckin());
                                d2 = format.parse(item.getCheckout());

                            Calendar c=Calendar.getInstance();
                            c.setTime(d2);
                            long difference=c.getTimeInMillis()-d1.getTime();
                            // toHours truncates, so a check-in at 09:00:00 and a check-out at
                            // 17:45:00 differ by 8 h 45 min and are written as "8 hr".
                            long hrs = TimeUnit.MILLISECONDS.toHours(difference) ;
                            sheet.addCell(new Label(6, j, String.valueOf(hrs)+" hr"));
                        } catch (ParseException e) {
                            // A parse failure leaves the total cell empty, but the row is still
                            // counted and j still advances.
                            e.printStackTrace();
                        }
                    }

                    j++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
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
            Toast.makeText(getApplicationContext().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // Passes the finished file to Utililitis.exportExcel with this activity as context.
        Utililitis.exportExcel(KCICCheckinHubwiseActivity.this, file);
    }

    /**
     * Shows the progress overlay, which is hidden again by the error listener or at the end of
     * handleresponse1 on both its success and failure paths.
     */
    private void loadlist(final String date, final String todate) {

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://reports.example/payrol/api/fetch_kcic_dets_new",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so handleresponse1 can
                        // update views directly.
                        Log.i("tedfggswe", response);
                        handleresponse1(response);

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        // On a network error the main layout stays visible but the list is hidden
                        // until a later successful load sets a new adapter.
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sh = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlet = sh.getString("kitchens", "");
                params.put("from", date);
                params.put("to",todate);
                 params.put("outlets",outlet);
                Log.i("gbnbnb",params.toString());
                return params;
            }
        };
        // A 500000 ms timeout with one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }





    /**
     * Worked days add up from employees to designations to hubs to the grand total. For example,
     * two employees with 3.5 and 2 worked days under a designation whose allotted is "6" give that
     * designation 5.5 worked and 6 allotted; the hub then adds its designations together.
     */
    public void handleresponse1(String response) {
        // Both lists are cleared first so repeated loads do not add to earlier results.
        hubwiseItems.clear();
        checkInReports.clear();
        float total_worked_days=0;
        int tot_allotted=0,tot_weekoff=0;
        try {
            JSONArray data=new JSONArray(response);
            for(int i=0;i<data.length();i++){

                JSONObject main_item=data.getJSONObject(i);
                List<EmpCheckinHubwise> designationItems=new ArrayList<>();
                float design_worked=0;int design_alloted=0;int  design_weekoff=0;
                JSONArray designation=main_item.getJSONArray("designation");
                for(int j=0;j<designation.length();j++){
                    List<EmpCheckinHubwise> employItems=new ArrayList<>();
                    JSONObject designations=designation.getJSONObject(j);
                    int emp_weekoff=0;float emp_worked=0;
                    JSONArray employees=designations.getJSONArray("employee");
                    for(int k=0;k<employees.length();k++){
                        List<EmpCheckinHubwise> date_dets=new ArrayList<>();
                        JSONObject employ=employees.getJSONObject(k);
                        JSONArray dates=employ.getJSONArray("dates");
                        for(int l=0;l<dates.length();l++){
                            JSONObject date_dets_obj=dates.getJSONObject(l);
                            // Each date becomes a child entry built from its checkin (passed
                            // twice) and checkout, with no children of its own and the literal
                            // values passed as they stand.
                            date_dets.add(new EmpCheckinHubwise(date_dets_obj.getString("checkin"),date_dets_obj.getString("checkin"),
                                    date_dets_obj.getString("checkout"),null,"0","1.5"));
                            // The report row's date is the part of checkin before the first space,
                            // and the hub name comes from the enclosing top-level object.
                            checkInReports.add(new CheckInReport(date_dets_obj.getString("checkin").split(" ")[0], employ.getString("name"), main_item.getString("hub"),
                                    date_dets_obj.getString("checkin"), date_dets_obj.getString("checkout"), "", "", "", "", "", "", ""));
                            // A non-empty duty_type other than "null" adds a second entry and row
                            // from the extra-attendance times, so one date can give two rows.
                            if(!date_dets_obj.getString("duty_type").equals("")&&!date_dets_obj.getString("duty_type").equals("null")){
                                date_dets.add(new EmpCheckinHubwise(date_dets_obj.getString("extra_attendance_checkin"),date_dets_obj.getString("extra_attendance_checkin"),
                                        date_dets_obj.getString("extra_attendance_checkout"),null,"0","1.5"));
                                checkInReports.add(new CheckInReport(date_dets_obj.getString("extra_attendance_checkin").split(" ")[0], employ.getString("name"), main_item.getString("hub"),
                                        date_dets_obj.getString("extra_attendance_checkin"), date_dets_obj.getString("extra_attendance_checkout"), "", "", "", "", "", "", ""));
                            }

                        }
                        String worked_days;
                        // The server may send the string "null"; it is replaced with "0" so the
                        // parseFloat below works.
                        if(employ.getString("tot_worked_days").equals("null")){worked_days="0";}
                        else{
                            worked_days=employ.getString("tot_worked_days");
                        }
                        employItems.add(new EmpCheckinHubwise(employ.getString("name"),worked_days,"",date_dets ,
                                employ.getString("weekoff_days")));

                        // weekoff_days is read with getInt, so a missing or non-numeric value
                        // throws JSONException and ends the whole parse in the catch.
                        emp_weekoff=employ.getInt("weekoff_days")+emp_weekoff;
                     emp_worked=Float.parseFloat(worked_days)+emp_worked;

                    }
                    design_worked=emp_worked+design_worked;
                    // A designation item carries the summed worked and weekoff days of its
                    // employees and its allotted string as received.
                    designationItems.add(new EmpCheckinHubwise(designations.getString("name"),String.valueOf(emp_worked),designations.getString("allotted"),employItems,String.valueOf(emp_weekoff)));

                    // allotted arrives as a string and is parsed as an integer. A non-numeric
                    // value throws NumberFormatException, which is handled together with
                    // JSONException below.
                    design_alloted=Integer.parseInt(designations.getString("allotted"))+design_alloted;
                    design_weekoff=emp_weekoff+design_weekoff;
                }
                // Hub items repeat the same shape one level up, with allotted summed over the
                // hub's designations.
                hubwiseItems.add(new EmpCheckinHubwise(main_item.getString("hub"),String.valueOf(design_worked),String.valueOf(design_alloted),designationItems,String.valueOf(design_weekoff)));

                total_worked_days=total_worked_days+design_worked;
                tot_allotted=tot_allotted+design_alloted;
                tot_weekoff=tot_weekoff+design_weekoff;

            }
            total_worked.setText(String.valueOf(total_worked_days));
            total_alloted.setText(String.valueOf(tot_allotted));
            total_weekoff_total.setText(String.valueOf(tot_weekoff));
            // The combined total is weekoff days plus worked days, shown as a float.
            total_worked_total.setText(String.valueOf(tot_weekoff+total_worked_days));
            float diff=tot_allotted-total_worked_days;
            total_diff.setText(String.valueOf(diff));
            // A negative difference, such as 10 allotted against 12.5 worked, is shown as "-2.5"
            // in a separate color; zero or positive uses the normal color.
            if(diff<0){
                float neg=Math.abs(diff);
                total_diff.setText("-"+String.valueOf(neg));
                total_diff.setTextColor(Color.parseColor("#FF0000"));
            }
            else{
                total_diff.setTextColor(Color.parseColor("#060000"));
            }

            // A fresh adapter is built on every successful parse instead of notifying the old one.
            mAdapter = new EmpCheckinHubwiseAdapter(hubwiseItems);
            recyclerView.setAdapter(mAdapter);

            pb.setVisibility(View.GONE);
        }
        catch (JSONException | NumberFormatException e){
            Log.i("hgfgddd",String.valueOf(e.getMessage()));
            e.printStackTrace();
            hubwiseItems.clear();
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Unable to read report data",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * app_permissions is stored as a JSON object, and only its values are compared, after
     * trimming, with the requested name; keys are ignored.
     */
    private boolean hasPermission(String permission) {
        SharedPreferences sh = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String perm = sh.getString("app_permissions", "");
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(perm);
            Iterator<?> keys = jobj.keys();

            boolean result = false;
            while( keys.hasNext() ){
                String key = (String)keys.next();
                if(((String)jobj.get(key)).trim().equals(permission.trim())) {
                    result = true;
                    break;
                }
            }
            // true as soon as one value matches; no match returns false.
            return result;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
}
