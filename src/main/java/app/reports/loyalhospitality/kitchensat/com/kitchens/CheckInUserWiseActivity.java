/*
 * Screen that loads employee attendance for a date range from an attendance server and lists one
 * row per employee, each holding that employee's attendance grouped by hub. On start it fetches
 * the kitchen outlets and shows them as radio buttons. Checking one, pressing search or picking a
 * date reloads the report. Every report reload first passes the checks in callBfore, then runs
 * loadlist, which fills resp, and handleresponse1 then rebuilds input2 for the list and input3 for
 * the spreadsheet export. A name box filters the shown rows, and the export writes every parsed
 * attendance row to an .xls file in external storage.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInUserWise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.KiciCheckInReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DateComparatorCheckin;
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
 * Handles every button click itself through onClick, which switches on the clicked view's id.
 */
public class CheckInUserWiseActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private KiciCheckInReportAdapter mAdapter;
    EditText search_name;
    LinearLayout lay_main;
    TextView total_worked_total;
    RelativeLayout pb;
    Button search,hubwise,salarywise;
    String sort_order = "up";
    EditText  outlet_sel;
    Button choosedate,choosetodate,export_toexcel;
    int year;
    String month;
    RadioGroup list_grp_hub;
    /**
     * Raw body of the latest attendance response. handleresponse1 and the per-employee helpers
     * below parse it again rather than keeping parsed copies.
     */
    String resp = "";
    /**
     * Per-employee rows behind the list. The name filter reads it, and each new report load clears
     * and refills it.
     */
    List<CheckInUserWise> input2;
    TextView back;
    /**
     * Scratch flag for get_detilshub, marking whether the current hub already has an entry.
     */
    boolean start = false;
    int days = 0;
    /**
     * Every attendance row of the last load, flattened across employees and hubs. Only
     * exportToExcel reads it, so the export ignores the name filter.
     */
    ArrayList<CheckInReport> input3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userwiser_report);
        // Views must be bound before populateOutlets, which shows the progress overlay and later
        // fills the radio group.
        initialiseViews();
        populateOutlets();
        // Default range runs from the first day of the current month to today, both as yyyy-MM-dd.
        // Setting them here means callBfore's "From"/"To" placeholder checks pass from the start.
        final Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date_string = sdf.format(currentTime);
        choosetodate.setText(date_string);
        Calendar c = Calendar.getInstance();
        c.setTime(currentTime);
        c.set(Calendar.DATE, 1);
        date_string = sdf.format(c.getTime());
        choosedate.setText(date_string);
        // Filters by name on each edit, using a case-insensitive substring match on the trimmed
        // text. An empty box matches every row, since every string contains "".
        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<CheckInUserWise> filter_list = new ArrayList<>();
                for(CheckInUserWise entry: input2)
                {
                    if(entry.getName().toLowerCase().contains(s.toString().trim().toLowerCase())){
                        filter_list.add(entry);
                    }
                }
                // A fresh adapter replaces the old one, and export_toexcel checks this adapter's
                // values. A filter that matches nothing therefore blocks the export.
                mAdapter = new KiciCheckInReportAdapter(filter_list);
                recyclerView.setAdapter(mAdapter);
            }
        });
        // Any change of the checked outlet reloads the report, including the automatic check that
        // addToOutlet2 makes on the first button.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
    }

    /**
     * Finds the views and wires their click listeners to this activity. input2 is created here,
     * before the name filter can read it.
     */
    private void initialiseViews() {
        search = findViewById(R.id.search);
        hubwise = findViewById(R.id.hubwise);
        salarywise = findViewById(R.id.salarywise);
        hubwise.setOnClickListener(this);
        search.setOnClickListener(this);
        salarywise.setOnClickListener(this);
        lay_main = findViewById(R.id.lay_main);
        pb = findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = findViewById(R.id.search_name);
        list_grp_hub = findViewById(R.id.list_grp_hub);
        choosedate = findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel = findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        total_worked_total = findViewById(R.id.total_worked_total);

    }


    @Override
    public void onClick(View view) {
        // The salary-wise and hub-wise buttons start their own screens and close this one, so back
        // does not return here.
        switch (view.getId()){
            case R.id.salarywise:
                Intent intent2 = new Intent(this, LhCheckinSalarywiseActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.hubwise:
                Intent intent4 = new Intent(this, LhCheckinHubwiseActivity.class);
                startActivity(intent4);
                finish();
                break;
            case R.id.search:
                callBfore();
                break;
            case R.id.choosetodate:
                // Both date buttons pass true, so any picked date reloads the report at once.
                openDatePicker(choosetodate,true );
                break;
            case R.id.choosedate:
                openDatePicker(choosedate,true );
                break;
            case R.id.outlet_sel:
                // Re-fetches the outlet list and rebuilds the radio buttons. Checking the first
                // button again triggers a report reload.
                populateOutlets();
                break;
            case R.id.export_toexcel:
                // Exports only when the current adapter shows at least one row. The file itself is
                // written from input3, not from the adapter.
                if(mAdapter!=null && mAdapter.getValues().size()>0){
                    if (Build.VERSION.SDK_INT >= 23) {
                        // From API level 23 storage access is asked for at runtime, and the export
                        // runs only when both permissions are granted. Older levels grant them at
                        // install, so it exports at once.
                        Dexter.withActivity(this)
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
                                        // Continues the request without showing a rationale, so
                                        // the system dialog appears directly.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * Writes input3 as one sheet. Row 0 holds headers, and each attendance row follows with its
     * serial number, name, date, check-in and check-out times and whole hours worked.
     */
    private void exportToExcel() {
        // Uses the current time as yyyyMMddHHmmss, fourteen digits plus ".xls", so exports made in
        // different seconds never overwrite each other.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // Creates the export folder under external storage root on first use.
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
            // column and row
            try {
                // Header cells take (column, row). The data loop below starts at row 1.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet")); // column and row
                sheet.addCell(new Label(3, 0, "Date")); // column and row
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));
                // k is both the sheet row and the serial number written in column 0, so the first
                // data row is numbered 1.
                int k = 1;
                for (CheckInReport employeeCheckInReport:input3) {
                    sheet.addCell(new Label(0, k, String.valueOf(k)));
                    sheet.addCell(new Label(1, k, employeeCheckInReport.getName()));
                    sheet.addCell(new Label(2, k, employeeCheckInReport.getDesignation()));
                    sheet.addCell(new Label(3, k, employeeCheckInReport.getDate()));
                    // The server sends a missing time as the text "null", which leaves the cell
                    // blank. Otherwise only the part after the first space, the time of day, is
                    // written.
                    if(employeeCheckInReport.getCheckin().equalsIgnoreCase("null")){
                        sheet.addCell(new Label(4, k,""));
                    } else {
                        String checkin = employeeCheckInReport.getCheckin().split(" ")[1];
                        sheet.addCell(new Label(4, k,checkin)); // column and row
                    }
                    if(employeeCheckInReport.getCheckout().equalsIgnoreCase("null")){
                        sheet.addCell(new Label(5, k,""));
                    } else {
                        String checkout = employeeCheckInReport.getCheckout().split(" ")[1];
                        sheet.addCell(new Label(5, k,checkout)); // column and row
                    }
                    // Hours are computed only when a check-out exists. Both stamps are parsed as
                    // "yyyy-MM-dd HH:mm:ss". A row whose stamps fail to parse gets no cell in
                    // column 6.
                    if(!employeeCheckInReport.getCheckout().equals("null") && !employeeCheckInReport.getCheckout().equals(" ")) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date1 = format.parse(employeeCheckInReport.getCheckin());
                            Date date2 = format.parse(employeeCheckInReport.getCheckout());
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTime(date2);
                            long t = mCalendar.getTimeInMillis();
                            // toHours truncates. For example, a check-in at 09:30:00 and a
                            // check-out at 18:10:00 on the same day give 8 h 40 min, written as "8
                            // hr".
                            long millis = t - date1.getTime();
                            long hours = TimeUnit.MILLISECONDS.toHours(millis);
                            sheet.addCell(new Label(6, k, String.valueOf(hours)+" hr")); // column and row
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }  else {
                        sheet.addCell(new Label(6, k, "")); // column and row
                    }
                    k = k+1;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // Cell write errors are only logged, so the workbook is still written and closed with
            // whatever cells succeeded. An IOException instead stops the export with a toast.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Unable to export",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // Passes the finished file to Utililitis.exportExcel once it is written.
        Utililitis.exportExcel(getApplicationContext(),file);
    }

    /**
     * Posts the user's stored kitchens list, read from "userinfo" preferences with an empty
     * default, and turns the returned array of {id, name} into outlet radio buttons.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String final_response) {
                        Log.i("final_response3",final_response.toString());
                        List<ItemData> input = new ArrayList<>();
                        // The "All" entry always comes first with an empty id, so it becomes the
                        // first button, the one checked by default.
                        input.add(new ItemData("","All"));
                        int count = 0;
                        try {
                            JSONArray jsonArray = new JSONArray(final_response);
                            for(int i=0;i < jsonArray.length();i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                input.add(new ItemData( jsonObject.getString("id"),jsonObject.getString("name")));
                                count = input.size();
                            }
                            // input always holds at least the "All" entry, so this branch runs on
                            // every parsed response, even an empty array.
                            if(input.size() > 0){
                                addToOutlet2(input,count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only a parse failure or a network error hides the progress overlay
                            // here. On success it stays up while the report load that follows the
                            // automatic check runs.
                            pb.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences shared = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = shared.getString("kitchens", "");
                params.put("actKey", "ACT_KEY_PLACEHOLDER");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Replaces the radio group's buttons with one per outlet. Each shows the outlet name and
     * stores the outlet id in its tag, then the first button is checked.
     */
    private void addToOutlet2(List<ItemData> input,int count) {
        // Clearing first keeps repeated outlet loads from stacking duplicate buttons.
        list_grp_hub.removeAllViews();
        for(int i=0;i<input.size();i++){
            int width = list_grp_hub.getWidth();
            // Each button gets a fixed width of 50 sp in pixels plus a weight of 1, so spare width
            // in the group is shared evenly.
            int px = Utililitis.spToPx(50,getApplicationContext());
            RadioButton rdbtn = new RadioButton(getApplicationContext());
            // A RadioGroup tracks its checked button by view id, so each button needs one. The id
            // is a unique generated view id. The outlet id is kept in the tag, not the view id.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(input.get(i).getName());
            rdbtn.setTag(input.get(i).getId());
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(),Typeface.NORMAL);
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10,5,10,5);
            rdbtn.setGravity(Gravity.CENTER);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    px, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rdbtn.setLayoutParams(layoutParams);
            list_grp_hub.addView(rdbtn);
        }
        // Checking the first button fires the group's change listener, which starts the report
        // load through callBfore.
        RadioButton firstRadioButton =(RadioButton) list_grp_hub.getChildAt(0);
        firstRadioButton.setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the picked outlet from the search spinner started with request code 14. Its id
        // goes into outlet_sel's tag and its name into the text.
        if(requestCode == 14 && resultCode==14){
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Shows a date dialog that opens on today and allows only days from a fixed earliest day up to
     * today. The picked day is written into btn as year-month-day text.
     */
    private void openDatePicker(final Button btn, final boolean apply_filter) {
        Calendar cal = Calendar.getInstance();
        final Calendar mycal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so MONTH 2 is the third month.
        final Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 2020);
        minDate.set(Calendar.MONTH, 2);
        minDate.set(Calendar.DATE, 1);
        DatePickerDialog datePickerDialog = new DatePickerDialog(CheckInUserWiseActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker also reports months zero-based, so 1 is added first. Months below 10
                // then get a leading zero, so month 3 becomes "03", while the day is written
                // without padding.
                monthOfYear = monthOfYear + 1;
                String monthz = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0"+String.valueOf(monthOfYear);
                String date_string = String.valueOf(year) + "-" +monthz + "-" + String.valueOf(dayOfMonth);
                btn.setText(date_string);
                // When apply_filter is true, picking a date reloads the report at once.
                if(apply_filter){
                    callBfore();
                }
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(mycal.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Gate for every report load. It needs a checked outlet and both dates changed from their
     * "From"/"To" placeholders, otherwise it shows a toast naming the first missing choice.
     */
    private void callBfore() {
        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID){
            Toast.makeText(getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
        } else if(choosedate.getText().toString().equals("From")){
            Toast.makeText(getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }  else if(choosetodate.getText().toString().equals("To")){
            Toast.makeText(getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }  else {
            // Only the two date strings reach the request. The outlet argument is passed as an
            // empty string, and handleresponse1 only logs it.
            loadlist("",choosedate.getText().toString(),choosetodate.getText().toString());
        }
    }


    /**
     * Fetches companies and opens CustomSearchSpinner with them under request code 14.
     * onActivityResult receives the choice.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String URL = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);
                        ArrayList<ItemData> list = new ArrayList<>();
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            String id = "";
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject company = jsonArray.getJSONObject(i);
                                // Joins every company id with commas. For example, ids 3 and 7
                                // give "3,7," and the trailing comma is then cut to "3,7".
                                id = id +  company.getString("company_id") + ",";
                                list.add(new ItemData(company.getString("company_id"), company.getString("company_name")));
                            }
                            if (id != null && id.length() > 0 && id.charAt(id.length() - 1) == ',') {
                                id = id.substring(0, id.length() - 1);
                            }
                            // Inserts an "All" entry at the top whose id is the joined id list, so
                            // choosing it stands for every company.
                            list.add(0,new ItemData(id,"All"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The picker opens even after a parse error, showing whatever entries were
                        // read before it.
                        Intent intent = new Intent(getApplicationContext(), CustomSearchSpinner.class);
                        intent.putExtra("data_list",list);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Outlet");
                        startActivityForResult(intent, 14);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Allows 500000 ms per attempt with Volley's default retry count and backoff, so a slow
        // server is waited on for a long time before the error toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Clears the previous results, then GETs attendance for the range. The from and to dates are
     * put into the URL path exactly as they appear on the buttons.
     */
    private void loadlist(final String outlet,final String fromdate, final String todate) {
        input2.clear();
        resp = "";
        pb.setVisibility(View.VISIBLE);
        // The dates are placed into the path without encoding, so they must keep the hyphenated
        // button format.
        String url = "https://attendance-server.example/payrol/api/payrol_employees_attendance/"+fromdate+"/"+todate;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        resp = response.toString();
                        // resp is stored before parsing because handleresponse1 and the helper
                        // methods read the field rather than a parameter.
                        handleresponse1(outlet);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Parses resp as an array of employees, each with hubs, and each hub with attendance rows. It
     * builds one CheckInUserWise per employee for the list, refills input3 with every row for the
     * export, and shows the grand worked-day total.
     */
    public void handleresponse1(String outlet) {
        input2.clear();
        // Both lists are cleared here as well as in loadlist, so a call on an old resp also starts
        // from empty.
        input3.clear();
        Log.i("yghgvggg",outlet);
        int sum = 0;

        try {
            JSONArray jsonArray5 = new JSONArray(resp);
            for(int i=0;i < jsonArray5.length();i++) {
                JSONObject obj5 = jsonArray5.getJSONObject(i);
                ArrayList<CheckinHubwise> checkinHubwiseArrayList = new ArrayList<>();
                int total_worked = 0;
                JSONArray hubsz = obj5.getJSONArray("hubs");
                for(int k=0;k< hubsz.length();k++) {
                    // This local input3 hides the field of the same name and holds only the
                    // current hub's rows. Those rows are copied into the field after the hub is
                    // done.
                    ArrayList<CheckInReport> input3 = new ArrayList<>();
                    JSONObject obj6 = hubsz.getJSONObject(k);
                    int outletwise = 0;
                    JSONArray attendance = obj6.getJSONArray("attendance");
                    for (int p = 0; p < attendance.length(); p++) {
                        JSONObject obj7 = attendance.getJSONObject(p);
                        // The third constructor argument and the trailing ones are always passed
                        // empty from this parse.
                        input3.add(new CheckInReport(obj7.getString("attendance_date"), obj7.getString("employee_name"), "", obj7.getString("attendance_checkin"), obj7.getString("attendance_checkout"),
                                obj7.getString("leave_name"), "", "", "", "", "", ""));
                        // The hub's list is re-sorted with DateComparatorCheckin after every added
                        // row, so it is in that order once the hub is done.
                        Collections.sort(input3, new DateComparatorCheckin());
                        // days taken as Loss Of Pay are not counted as worked
                        if (!obj7.getString("leave_name").equalsIgnoreCase("Loss Of Pay (LOP)")) {
                            outletwise = outletwise + 1;
                        }
                    }
                    // total_worked is the employee's worked days summed over all hubs. For example, hubs
                    // with 10 and 5 rows, two of them Loss Of Pay, give 13. sum adds total_worked across all
                    // employees for the total shown above the list.
                    total_worked = total_worked + outletwise;
                    checkinHubwiseArrayList.add(new CheckinHubwise(obj6.getString("hub_name"),input3));
                    // Appends this hub's rows to the export list, so the export follows employee
                    // order, then hub order, then the comparator's order within a hub.
                    this.input3.addAll(input3);
                }
                Log.i("ertyyy", String.valueOf(sum));
                // Each employee row also keeps the whole raw response and the employee id next to
                // the per-hub lists and the worked-day count as text.
                input2.add(new CheckInUserWise(obj5.getString("employee_name"), resp,checkinHubwiseArrayList,String.valueOf(total_worked),obj5.getString("employee_id")));
                sum = sum + total_worked;
            }
            // The total is written before the empty check, so an empty response shows 0 above an
            // empty list.
            total_worked_total.setText(String.valueOf(sum));
            if (input2.size() > 0) {
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mAdapter = new KiciCheckInReportAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                pb.setVisibility(View.GONE);
            } else {
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            // A malformed response leaves any rows parsed before the failure in input2 and input3,
            // but hides the list.
            e.printStackTrace();
            lay_main.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            Log.i("tedfggswe",e.getMessage());
        }
    }
    /**
     * Counts one employee's rows in resp within the first hub found for them. hub_name starts
     * empty and so matches any row, then it is fixed to that row's hub. For example, rows for the
     * employee in hubs A, A, B, A give 3.
     */
    private int total_emp_count(String emp_id) {
        int counter = 0;
        int counter2 = 0;
        String hub_name = "";
        try{
            JSONArray jsonArray = new JSONArray(resp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject	jsonObject = jsonArray.getJSONObject(i);
                // The hub test is checked only after the employee id matches, so rows of other
                // employees never fix hub_name.
                if(emp_id.equals(jsonObject.getString("attendance_employee_id")) && (jsonObject.getString("hub").equals(hub_name)|| hub_name.equals(""))){
                    hub_name = jsonObject.getString("hub");
                    counter2 = counter2 + 1;
                    counter = counter2;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return counter;
    }

    /**
     * Groups one employee's rows in resp by hub, keeping hubs in the order they first appear. Each
     * hub's rows come from get_detils, which scans resp again.
     */
    private ArrayList get_detilshub(String emp_id) {
        ArrayList<CheckinHubwise> checkinHubwiseArrayList = new ArrayList<>();
        pb.setVisibility(View.VISIBLE);
        if(checkinHubwiseArrayList.size()>0){
            checkinHubwiseArrayList.clear();
        }
        try{
            JSONArray jsonArray = new JSONArray(resp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject	jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("attendance_employee_id").equalsIgnoreCase(emp_id)) {
                    // start is reset for each matching row and set when a hub of the same name is
                    // already listed. That keeps one entry per hub.
                    start = false;
                    for (CheckinHubwise entry : checkinHubwiseArrayList) {
                        if (entry.getOutlet().equals(jsonObject.getString("hub"))) {
                            start = true;
                        }
                    }
                    if (!start) {
                        checkinHubwiseArrayList.add(new CheckinHubwise(jsonObject.getString("hub"), get_detils(emp_id, jsonObject.getString("hub"))));
                    }
                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return checkinHubwiseArrayList;
    }
    /**
     * Collects the rows in resp for one employee in one hub, matching both hub and employee id
     * without regard to case. A parse error returns the rows read so far.
     */
    private ArrayList get_detils(String emp_id,String hub) {
        pb.setVisibility(View.VISIBLE);
        ArrayList<CheckInReport> input3 = new ArrayList<>();
        input3.clear();
        try{
            JSONArray jsonArray = new JSONArray(resp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject	jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("hub").equalsIgnoreCase(hub) && (jsonObject.getString("attendance_employee_id").equalsIgnoreCase(emp_id))){
                    // Only date, name, check-in and check-out are filled. The remaining
                    // constructor arguments are empty strings.
                    input3.add(new CheckInReport(jsonObject.getString("attendance_date"), jsonObject.getString("employee_name"),"", jsonObject.getString("attendance_checkin"), jsonObject.getString("attendance_checkout"),"","","","","","",""));
                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return input3;
    }
}
