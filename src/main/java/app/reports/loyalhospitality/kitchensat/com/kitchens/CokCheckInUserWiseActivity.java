/*
 * Shows attendance for a date range, one row per employee, in a RecyclerView, with a name filter
 * and an .xls export. onCreate binds the views, starts the outlet request, and puts today and the
 * first of the month on the two date buttons. When outlets arrive, the radio group is rebuilt and
 * its first button checked; that fires the checked-change listener, so callBfore runs loadlist.
 * loadlist keeps the raw body in resp, and handleresponse1 parses it into input2 (per-employee
 * entries for the adapter) and input3 (every attendance row, for export). The lookup helpers at
 * the end re-parse the same resp.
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
import android.view.ViewGroup;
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
 * Receives its own button clicks through View.OnClickListener. initialiseViews registers it on
 * each clickable view, and onClick dispatches on the view id.
 */
public class CokCheckInUserWiseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Uses a vertical LinearLayoutManager set in initialiseViews; its adapter is replaced, not
     * updated, after each load and each filter keystroke.
     */
    RecyclerView recyclerView;
    private KiciCheckInReportAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * exportToExcel writes the rows of this field. The list with the same name inside
     * handleresponse1 is a local one; its rows are copied here after each hub is read.
     */
    ArrayList<CheckInReport>input3=new ArrayList<>();
    /**
     * Per-employee entries from the last parse. The search watcher only reads it, so clearing the
     * search restores the full list.
     */
    List<CheckInUserWise> input2;

    /**
     * Found-flag for get_detilshub's duplicate-hub check; it is reset for every matching row.
     */
    boolean start=false;
    /**
     * Progress overlay, shown when a request starts and hidden by the response or error handlers.
     */
    RelativeLayout pb;
    String sort_order="up";
    EditText outlet_sel;

    RadioGroup list_grp_hub;
    Button choosedate,choosetodate,search,hubwise,salarywise,cok;
    /**
     * Raw body of the latest attendance response. handleresponse1, total_emp_count, get_detilshub
     * and get_detils all parse it again, so it must hold the last body before any of them runs.
     */
    String month,resp="";
    int year,days=0;
    TextView back;
    Button export_toexcel;

    /**
     * Shows the sum of worked days over all employees, set at the end of a successful parse.
     */
    TextView total_worked_total;
    EditText search_name;
    /**
     * Container made visible after every load, success or failure, so the result area appears once
     * a request has finished.
     */
    LinearLayout lay_main;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialiseViews must run before populateOutlets, because the outlet request and its
        // callback use pb and list_grp_hub.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cok_userwiser_report);
        initialiseViews();
        populateOutlets();
        Date today = new Date();

        // yyyy-MM-dd is the text loadlist puts into the URL path. The to-date is today and the
        // from-date is day 1 of the same month, so a first search covers month-to-date.
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        choosetodate.setText(df.format(today));
        Calendar c=Calendar.getInstance();
        c.setTime(today);
        c.set(Calendar.DAY_OF_MONTH,1);
        choosedate.setText(df.format(c.getTime()));

        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filtered list is rebuilt from the full input2 on every keystroke, and a new
                // adapter replaces mAdapter. The export button checks mAdapter's size, so a filter
                // that matches nobody blocks export, although exportToExcel writes all of input3.
                List<CheckInUserWise> filteredValues = new ArrayList<CheckInUserWise>();

                // The query is trimmed and compared without case, so an empty or all-space query
                // keeps every entry.
                for (CheckInUserWise value : input2) {
                    // Keep entries whose name contains the search text
                    if (value.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        filteredValues.add(value);
                    }
                }

                mAdapter = new KiciCheckInReportAdapter(filteredValues);
                recyclerView.setAdapter(mAdapter);
            }
        });


        // Any change of checked outlet reloads the list. That includes the automatic check of the
        // first button after each rebuild.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
    }


    private void initialiseViews()
    {
        search= (Button) findViewById(R.id.search);

        hubwise= (Button) findViewById(R.id.hubwise);
        salarywise=(Button) findViewById(R.id.salarywise);
        hubwise.setOnClickListener(this);
        search.setOnClickListener(this);
        salarywise.setOnClickListener(this);
        lay_main= (LinearLayout) findViewById(R.id.lay_main);
        pb= (RelativeLayout) findViewById(R.id.progress_main);
        // input2 is created here, before any response, so the search watcher can iterate it even
        // if no load has finished.
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);


        outlet_sel= (EditText) findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);



        search_name= (EditText) findViewById(R.id.search_name);
        list_grp_hub= (RadioGroup) findViewById(R.id.list_grp_hub);
        choosedate= (Button) findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate= (Button) findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back= (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel= (Button) findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        total_worked_total= (TextView) findViewById(R.id.total_worked_total);

        cok= (Button) findViewById(R.id.cok);
        cok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // hubwise, salarywise and cok open another report screen and finish this one, so back does
        // not return here.
        switch (v.getId())
        {
            case R.id.hubwise:
                startActivity(new Intent(CokCheckInUserWiseActivity.this,COKCheckinHubwiseActivity.class));
                finish();
                break;
            case R.id.salarywise:
                startActivity(new Intent(CokCheckInUserWiseActivity.this,CokCheckinSalarywiseActivity.class));
                finish();
                break;
            case R.id.export_toexcel:
                // Export needs a non-empty adapter. That is the filtered list when a search is
                // active.
                if(mAdapter!=null && mAdapter.getValues().size()>0)
                {
                    // From API 23, both storage permissions are asked for at runtime through
                    // Dexter. Export runs only when both are granted; a denial does nothing
                    // further.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the request shows the system permission dialog
                                // instead of a custom rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();
                    } else
                        {
                        exportToExcel();
                         }
                }
                else {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.cok:
                startActivity(new Intent(CokCheckInUserWiseActivity.this,CheckInUserWiseActivity.class));
                finish();
                break;
            case R.id.back:
                finish();
                break;

            case R.id.search:
                callBfore();
                break;
            case R.id.choosedate:

                // Both pickers pass true, so picking a date reloads the list right away with the
                // current pair of dates.
                openDatePicker(choosedate,true);
                break;
            case R.id.choosetodate:

                openDatePicker(choosetodate,true);
                break;
            case R.id.outlet_sel:
                // Tapping the outlet field fetches the outlets again and rebuilds the radio group.
                // Re-checking the first button then reloads the list.
                populateOutlets();
                break;
        }
    }

    private void exportToExcel() {
        // The name is a fourteen-digit timestamp down to the second, so each export normally gets
        // a new file.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(Calendar.getInstance().getTime()) +
                ".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // Files go to a folder under the external storage root, which is created on first export.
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
            // createWorkbook can throw IOException. The outer catch then shows "Unable to export"
            // and returns before the success message.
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
                // Row 0 holds the headers, so data starts at row 1. k is both the sheet row and
                // the serial number shown in column 0.
                int k = 1;
                for (CheckInReport value : input3) {
                    sheet.addCell(new Label(0, k, String.valueOf(k)));
                    sheet.addCell(new Label(1, k, value.getName()));
                    sheet.addCell(new Label(2, k, value.getDesignation()));
                    sheet.addCell(new Label(3, k, value.getDate()));
                    // A missing time arrives as the text "null" and becomes an empty cell.
                    // Otherwise the part after the first space is kept, so a value with date, a
                    // space, then 09:15:00 gives 09:15:00.
                    sheet.addCell(new Label(4, k, value.getCheckin().equalsIgnoreCase("null") ? "" : value.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5, k, value.getCheckout().equalsIgnoreCase("null") ? "" : value.getCheckout().split(" ")[1]));

                    // Total time is worked out only when a checkout exists. toHours truncates, so
                    // a 09:15:00 checkin and a 17:50:00 checkout give 8h35m, written as "8 hr".
                    if (!value.getCheckout().equals("null") && !value.getCheckout().equals(" ")) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date1 = simpleDateFormat.parse(value.getCheckin());
                            Date date2 = simpleDateFormat.parse(value.getCheckout());
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTime(date2);
                            long t2 = mCalendar.getTimeInMillis();
                            long t1 = date1.getTime();
                            long hours = TimeUnit.MILLISECONDS.toHours(t2 - t1);

                            sheet.addCell(new Label(6, k, String.valueOf(hours) + " hr"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sheet.addCell(new Label(6, k, ""));
                    }
                    k++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // write() puts the sheet into the file and close() releases it. A write or row-limit
            // error while adding cells is only logged, so the file may hold fewer rows.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to export", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // The finished file is handed to Utililitis.exportExcel after the success message.
        Utililitis.exportExcel(getApplicationContext(),file);
    }


    /**
     * POSTs to the getKitchens endpoint. getParams runs when Volley sends the request, so it reads
     * the "kitchens" value saved in the userinfo preferences at that moment.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url=Global.base_url+"getKitchens/";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response3",response.toString());

                ArrayList<ItemData> data=new ArrayList<>();
                // "All", with an empty id, is always at index 0, so it is the button checked after
                // the rebuild.
                data.add(new ItemData("","All"));

                int count=0;
                try
                {

                    JSONArray jsonArray=new JSONArray(response);
                    for(int j=0;j<jsonArray.length();j++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(j);
                        data.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));
                        count=data.size();
                    }

                    // Because "All" is added first, the group is rebuilt even when the server
                    // array is empty, leaving only "All".
                    if(data.size()>0)
                    {
                        addToOutlet2(data,count);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // On success the overlay stays up; the attendance load started by the rebuilt
                    // group hides it.
                    pb.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params=new HashMap<String, String>();
                SharedPreferences sharedPreferences=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String comp_in=sharedPreferences.getString("kitchens","");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens",comp_in);

                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Turns each outlet into a RadioButton and replaces the group's children. Checking the first
     * button fires the group listener and so starts a load.
     */
    private void addToOutlet2(ArrayList<ItemData> array,int count)
    {
        list_grp_hub.removeAllViews();
        for (int i=0;i<array.size();i++)
        {
            int width=list_grp_hub.getWidth();

            // 50 sp converted to pixels is each button's base width. Weight 1.0 lets buttons share
            // spare space if the group lays them out in a row.
            int section_width=Utililitis.spToPx((float) ((50)),getApplicationContext());


            // Button ids are unique generated view ids. RadioGroup tracks the checked button by id.
            int viewId =  View.generateViewId() ;

            RadioButton radioButton2 = new RadioButton(getApplicationContext());
            radioButton2.setId(viewId);
            radioButton2.setText(array.get(i).getName());
            // The tag holds the outlet id, which is empty for "All"; the text is the outlet name.
            radioButton2.setTag(array.get(i).getId());

            radioButton2.setBackgroundResource(R.drawable.radio2);

            radioButton2.setTextColor(Color.parseColor("#000000"));
            radioButton2.setTypeface(radioButton2.getTypeface(), Typeface.NORMAL);
            // With the radio circle removed, the radio2 background is the only sign of which
            // button is selected.
            radioButton2.setButtonDrawable(null);
            radioButton2.setPadding(10, 5,10, 5);
            radioButton2.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(section_width, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
            radioButton2.setLayoutParams(params);

            list_grp_hub.addView(radioButton2);

        }
        // The only caller always passes at least the "All" entry, so child 0 exists here.
        RadioButton rdbtn = (RadioButton) list_grp_hub.getChildAt(0);
        rdbtn.setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 14 is both the request code loadOutlets sends and the result code expected from
        // CustomSearchSpinner. The chosen id goes into outlet_sel's tag and the chosen name into
        // its text.
        if(requestCode==14 && resultCode==14)
        {

            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }



   /**
    * Opens on today. Dates can be picked from the minimum date up to now, and apply_filter decides
    * whether a pick reloads the list.
    */
   private void openDatePicker(Button btn,boolean apply_filter)
    {
        final Calendar c = Calendar.getInstance();
        final java.util.Calendar cur_cal = java.util.Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 2020);
        // Calendar months count from zero, so 2 here is the third month of the year.
        minDate.set(Calendar.MONTH, 2);
        minDate.set(Calendar.DAY_OF_MONTH, 1);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based and is made one-based, then padded to two
                // digits. The day is not padded, so day 5 of month 3 gives yyyy-03-5, not
                // yyyy-03-05.
                monthOfYear=monthOfYear+1;
                String month=(monthOfYear>9)?String.valueOf(monthOfYear):"0"+String.valueOf(monthOfYear);

                String slectedDate=String.valueOf(year)+"-"+month+"-"+String.valueOf(dayOfMonth);

                btn.setText(slectedDate);
                if(apply_filter)
                {
                    callBfore();
                }
            }
        }, year, month, day);

        datePickerDialog.getDatePicker().setMaxDate(cur_cal.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());

        datePickerDialog.show();
    }

    private void callBfore()
    {
        Log.i("desdtghffrfer",list_grp_hub.getCheckedRadioButtonId()+"");
        // Checks run in order: outlet, from-date, to-date. Only the first failure is shown, and no
        // request is made unless all pass.
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID)
        {
            Toast.makeText(getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
        }

        else if(choosedate.getText().toString().equals("From"))
        {
            Toast.makeText(getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
            return;
        }
        else if(choosetodate.getText().toString().equals("To"))
        {
            Toast.makeText(getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
            return;
        }
        else {
            // The outlet passed is always empty, and the URL carries only the two dates, so the
            // checked outlet does not narrow the request.
            loadlist("",choosedate.getText().toString(),choosetodate.getText().toString());
        }
    }


    /**
     * Fetches companies with an empty POST body and opens CustomSearchSpinner with them under
     * request code 14. onActivityResult then receives the pick.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url= Global.leave_approval;
        StringRequest stringRequest= new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                ArrayList<ItemData> data=new ArrayList<>();
                try
                {

                    JSONArray jsonArray=new JSONArray(response);

                    String company_ids="";

                    for(int j=0;j<jsonArray.length();j++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(j);
                        // Both branches append the same text, so each id is followed by a comma.
                        if(company_ids!=null && company_ids.length()>0)
                        {
                            company_ids+=jsonObject.getString("company_id")+",";
                        }
                        else{
                            company_ids+=jsonObject.getString("company_id")+",";
                        }

                        data.add(new ItemData(jsonObject.getString("company_id"),jsonObject.getString("company_name")));

                    }
                    // Removes the trailing comma, so ids 3 and 7 end up as "3,7". The string
                    // becomes the id of the "All" entry added at index 0.
                    if(company_ids!=null && company_ids.length()>0 && company_ids.charAt(company_ids.length()-1)==',' )
                    {
                        company_ids=company_ids.substring(0,company_ids.length()-1);
                    }

                    data.add(0,new ItemData(company_ids,"All"));

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // The picker opens even after a parse error, showing whatever was added before the
                // failure.
                Intent intent=new Intent(CokCheckInUserWiseActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list",data);
                intent.putExtra("req_code",14);
                intent.putExtra("desc_text","Outlet");
                startActivityForResult(intent,14);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params=new HashMap<String, String>();

                return params;
            }
        };
        // A 500000 ms timeout, about 8.3 minutes, per attempt. The default retry count applies,
        // with a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    private void loadlist(final String outlet,String fromdate,String todate)
    {
        // input2 and resp are cleared before sending, so a filter typed during the load matches
        // nothing and stale text is never parsed.
        input2.clear();
        resp="";
        pb.setVisibility(View.VISIBLE);

        // GET with both dates as path segments, in the text shown on the date buttons.
        String url="https://kitchens-at.com/hrms/api/payrol_employees_attendance/"+fromdate+"/"+todate;

        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe",response);
                resp=response.toString();
                // outlet travels on only as a log argument; the body was already stored in resp
                // just above, and that is what gets parsed.
                handleresponse1(outlet);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

                // On a network error the result area is shown with the list hidden, and the old
                // rows stay in input3.
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params=new HashMap<String, String>();
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Expects an array of employees, each with employee_name, employee_id and a hubs array. Each
     * hub has hub_name and an attendance array of rows with attendance_date, employee_name,
     * attendance_checkin, attendance_checkout and leave_name.
     */
    public void handleresponse1(String outlet)
    {
        input2.clear();
        this.input3.clear();
        int total_sum=0;
        Log.i("yghgvggg",outlet);
        try
        {

            int total_worked=0;
            JSONArray jsonArray=new JSONArray(resp);

            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                ArrayList<CheckinHubwise>checkinHubwiseArrayList=new ArrayList<>();
                // Worked days are counted per employee over all of that employee's hubs. For 3
                // rows in one hub and 2 in another, with one on "Loss Of Pay (LOP)", the count is
                // 4.
                total_worked=0;
                JSONArray tep_jsonarray=jsonObject.getJSONArray("hubs");
                for(int j=0;j<tep_jsonarray.length();j++)
                {

                   // This local list holds one hub's rows and hides the field of the same name;
                   // the field receives these rows below.
                   ArrayList<CheckInReport> input3=new ArrayList<>();
                   JSONObject temp_obj=tep_jsonarray.getJSONObject(j);
                   JSONArray jsonArray1=temp_obj.getJSONArray("attendance");
                    for(int k=0;k<jsonArray1.length();k++)
                    {


                        JSONObject jsonObject1=jsonArray1.getJSONObject(k);

                        input3.add(new CheckInReport(jsonObject1.getString("attendance_date"),jsonObject1.getString("employee_name"),
                                "",jsonObject1.getString("attendance_checkin"),jsonObject1.getString("attendance_checkout"),jsonObject1.getString("leave_name"),
                                "","","","","",""));
                                // Sorting after each add leaves the hub's rows in
                                // DateComparatorCheckin order once the loop ends.
                                Collections.sort(input3,new DateComparatorCheckin());
                        // Days on loss-of-pay leave are not counted as worked
                        if(! jsonObject1.getString("leave_name").equalsIgnoreCase("Loss Of Pay (LOP)"))
                        {
                            total_worked+=1;
                        }



                    }

                    // The rows are appended to the export list in employee order, then hub order.
                    checkinHubwiseArrayList.add(new CheckinHubwise(temp_obj.getString("hub_name"),input3));
                    this.input3.addAll(input3);
                }

                Log.i("ertyyy",String.valueOf(total_sum));

                // Each entry carries the worked-day count as text, the employee id, the hub lists
                // and the whole raw body.
                input2.add(new CheckInUserWise(jsonObject.getString("employee_name"),resp,checkinHubwiseArrayList,String.valueOf(total_worked),jsonObject.getString("employee_id")));

                total_sum+=total_worked;

            }




            // total_sum adds each employee's worked days. For employees with 4 and 6 days it shows
            // 10.
            total_worked_total.setText(String.valueOf(total_sum));

            if(input2.size()>0)
            {
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mAdapter = new KiciCheckInReportAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                pb.setVisibility(View.GONE);
            }
            else {
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
            }

        }
        catch (JSONException e)
        {
            // A parse error part way through keeps the entries added so far in input2 but hides
            // the list, and leaves the total text as it was.
            e.printStackTrace();
            lay_main.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            Log.i("tedfggswe",e.getMessage());
        }

    }

    /**
     * Reads resp as a flat array of rows with attendance_employee_id and hub. It counts the
     * employee's rows in the first hub where that employee appears: hub_name starts empty, so the
     * first match sets it, and after that only rows of that hub count.
     */
    private int total_emp_count(String employee_id)
    {
        int count=0;
        int i;String hub_name="";
        try
        {
            JSONArray jsonArray1=new JSONArray(resp);

            for(i=0;i<jsonArray1.length();i++)
            {

                JSONObject jsonObject1=jsonArray1.getJSONObject(i);

                // Example: rows for the employee in hubs A, A, B, A give 3, all from hub A.
                if(employee_id.equals(jsonObject1.getString("attendance_employee_id")) &&
                        (jsonObject1.getString("hub").equals(hub_name) || hub_name.equals("")))
                {
                    count+=1;
                    hub_name= jsonObject1.getString("hub");
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // On a parse error the count reached so far is returned.
        return count;
    }

    /**
     * Groups one employee's rows from the flat resp by hub. The result has one entry per distinct
     * hub name, in the order hubs first appear, and each entry's rows come from get_detils.
     */
    private  ArrayList<CheckinHubwise> get_detilshub(String employee_id)
    {
        ArrayList<CheckinHubwise> checkinHubwiseArrayList=new ArrayList<>();

        pb.setVisibility(View.VISIBLE);
        if(checkinHubwiseArrayList.size()>0)
        {
            checkinHubwiseArrayList.clear();
        }

        try
        {
            JSONArray jsonArray=new JSONArray(resp);

            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                if( jsonObject.getString("attendance_employee_id").equalsIgnoreCase(employee_id))
                {
                    start=false;
                    // The hub match here is case-sensitive, while get_detils matches without case.
                    for (CheckinHubwise ob:checkinHubwiseArrayList)
                    {
                        if(ob.getOutlet().equals(jsonObject.getString("hub")))
                        {
                            start=true;
                            break;
                        }
                    }
                    if(!start)
                    {
                        // For each new hub, get_detils parses resp again to collect that hub's
                        // rows, so the cost grows with the number of hubs times the number of
                        // rows.
                        checkinHubwiseArrayList.add(new CheckinHubwise(jsonObject.getString("hub"),get_detils(employee_id,jsonObject.getString("hub"))));
                    }
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return checkinHubwiseArrayList;
    }

    /**
     * Returns every row whose hub and attendance_employee_id match, both compared without case.
     * Leave name and the other report fields are left empty; a parse error returns the rows
     * collected so far.
     */
    private  ArrayList<CheckInReport> get_detils(String employee_id,String hub)
    {
        pb.setVisibility(View.VISIBLE);
        ArrayList<CheckInReport> input3=new ArrayList<>();

        input3.clear();

        try {
            JSONArray jsonArray=new JSONArray(resp);

            for (int i =0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                if (jsonObject.getString("hub").equalsIgnoreCase(hub) && jsonObject.getString("attendance_employee_id").equalsIgnoreCase(employee_id))
                {
                    input3.add (new CheckInReport(jsonObject.getString("attendance_date"),jsonObject.getString("employee_name"),
                            "",jsonObject.getString("attendance_checkin"),jsonObject.getString("attendance_checkout"),"",
                            "","","","","",""));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return  input3;
    }

}
