/*
 * Shows an employee check-in report for one outlet and a date range, and can save the rows it
 * shows to a spreadsheet file. On start it fills the date buttons, asks the server for kitchens
 * and builds one radio button per kitchen. Checking a radio button, picking either date or tapping
 * search all go through callBfore, which checks the inputs and calls loadlist to fetch and sort
 * the rows. The search box filters the loaded rows by name, and export writes the rows the adapter
 * is showing. A second picker, loaded with loadOutlets, returns an outlet that is stored on
 * outlet_sel.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantCheckInReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UserNameSorter;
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
import java.io.Serializable;
import java.text.DateFormat;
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
 * Because the activity is its own OnClickListener, init registers this for every clickable view
 * and onClick picks the action by view id.
 */
public class MerchantEmployeeCheckInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the full, unfiltered rows from the last report load; loadlist clears and refills it,
     * and the name filter reads from it.
     */
    List<CheckInReport> input2;
    TextView back;
    Button search,choosedate,choosetodate,export_toexcel;
    int year;
    String month;
    LinearLayout lay_main ;
    EditText outlet_sel,search_name;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MerchantCheckInReportAdapter mAdapter;
    RadioGroup list_grp_hub;
    /**
     * Passed unchanged to UserNameSorter in loadlist as the sort direction.
     */
    String sort_order = "up";
    /**
     * Progress overlay, shown while any of the three server requests is running.
     */
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_merchant_check_in);

        // init has to run first, because the lines below and the request callbacks use the views
        // and the input2 list that it sets up.
        init();

        populateOutlets();
        // The range starts as the first of the current month through today, both as yyyy-MM-dd,
        // which is the form openDatePicker also writes and loadlist sends.
        Date currentDate = new Date();

        String DATE_FORMAT_NOW = "yyyy-MM-dd";

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        String todate = sdf.format(currentDate);


        choosetodate.setText(todate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // Setting the day of month to 1 moves the same Calendar back to the start of the month, so
        // it gives the from-date.
        cal.set(Calendar.DATE, 1);
        currentDate = cal.getTime();

        String fromdate = sdf.format(currentDate);

        choosedate.setText(fromdate);


        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space query matches every row, because every name contains the
                // empty string, so clearing the box shows the full list again.
                List<CheckInReport> temp =  new ArrayList();
                // input2 was sorted in place by loadlist, so the filtered rows keep that sorted
                // order.
                for(CheckInReport d: input2){
                    if(d.getName().toLowerCase().contains(s.toString().trim().toLowerCase())){
                        temp.add(d);
                    }
                }

                // Swapping in a new adapter also changes what export writes, because export reads
                // mAdapter.getValues().
                mAdapter = new MerchantCheckInReportAdapter(temp);
                recyclerView.setAdapter(mAdapter);
            }
        });


        // Each change of outlet starts a new load; this also runs when addToOutlet2 checks the
        // first button, so the first report loads by itself once the kitchens arrive.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });


    }

    private void init() {
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = findViewById(R.id.lay_main);
        pb = findViewById(R.id.progress_main);
        // Created empty here so the text watcher can loop over it even before any report has
        // loaded.
        input2 = new ArrayList<CheckInReport>();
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
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.search:
                callBfore();
                break;
            case R.id.choosedate:
                // Both date buttons pass true, so picking either date reloads the report at once.
                openDatePicker((Button) v,true);
                break;
            case R.id.choosetodate:
                openDatePicker((Button) v,true);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.export_toexcel:
                // Export needs a loaded adapter with at least one row; a name filter that matches
                // nothing also gives the "No list found" message.
                if(null!=mAdapter &&  mAdapter.getValues().size()>0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        // From Android 6 on, storage permissions are asked at runtime; older
                        // versions export directly.
                        Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override public void onPermissionsChecked(MultiplePermissionsReport report)
                                    {
                                        // If any permission is denied, nothing is exported and no
                                        // message is shown.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                                    { token.continuePermissionRequest(); }
                                }).check();
                    }
                    else
                    {
                        exportToExcel();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext().getApplicationContext(),
                            "No list found", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Writes a header row and then one row per adapter value to a new .xls file named from the
     * current time as yyyyMMddHHmmss, so each export makes a new file.
     */
    private void exportToExcel() {

        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String fileName = dateFormat.format(calendar.getTime()) + ".xls";
        File file;
        File root = Environment.getExternalStorageDirectory();
        // The folder sits directly under the external storage root and is created if it is
        // missing; the result of mkdirs is not checked.
        File dir = new File(root.getAbsolutePath() + "/K@exports");

        if(!dir.isDirectory())
        {
            dir.mkdirs();
        }
        file = new File(dir, fileName);
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("en", "EN"));
        WritableWorkbook wb1;
        // Cell-write failures only set this flag, so the workbook is still written and closed, and
        // the user then sees "Export failed" in place of the success message.
        boolean failed = false;

        try {
            wb1 = Workbook.createWorkbook(file, ws);
            WritableSheet ws0 = wb1.createSheet("Merchant Emp CheckIn UserwiseReport", 0);
            try
            {
                ws0.addCell(new Label(0,0, "Slno"));
                ws0.addCell(new Label(1,0, "Name"));
                ws0.addCell(new Label(2,0, "Date"));
                ws0.addCell(new Label(3,0, "CheckIn"));
                ws0.addCell(new Label(4,0, "CheckOut"));
                ws0.addCell(new Label(5,0, "TotalTime"));
                // Row 0 holds the headers, so data starts at row 1 and the serial number equals
                // the row index.
                int i = 1;
                // Only the rows the adapter shows are written, so the name filter narrows the export.
                for(CheckInReport a: mAdapter.getValues())
                {
                    ws0.addCell(new Label(0,i, String.valueOf(i)));
                    ws0.addCell(new Label(1,i, a.getName()));
                    ws0.addCell(new Label(2,i, a.getDate()));
                    // Check-in values look like "date time"; splitting on the space and taking
                    // index 1 keeps only the time, e.g. a value ending in " 09:15:00" gives
                    // "09:15:00". The literal text "null" gives an empty cell.
                    ws0.addCell(new Label(3,i, a.getCheckin().equalsIgnoreCase("null")? "":a.getCheckin().split(" ")[1]));
                    ws0.addCell(new Label(4,i, a.getCheckout().equalsIgnoreCase("null") || a.getCheckout().trim().isEmpty()? "":a.getCheckout().split(" ")[1]));
                    // This test looks for the exact text "null" or a single space, while the
                    // check-out cell above also treats any blank string as missing.
                    if(!a.getCheckout().equals("null") && !a.getCheckout().equals(" ")) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date1 = format.parse(a.getCheckin());
                            Date date2 = format.parse(a.getCheckout());
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date2); //out time

                            // Check-out minus check-in in milliseconds; the Calendar only wraps
                            // date2, so its time in milliseconds is the check-out instant.
                            long mills = cal.getTimeInMillis() - date1.getTime();

                            // toHours rounds down, e.g. 09:15:00 to 17:40:00 is 30,300,000 ms,
                            // which gives "8 hr".
                            long Hours = TimeUnit.MILLISECONDS.toHours(mills);


                            ws0.addCell(new Label(5,i,(Hours)+" hr"));

                        } catch (ParseException e) {
                            // A time that does not parse leaves the TotalTime cell of that row
                            // empty but still writes the row.
                            e.printStackTrace();
                        }
                    }
                    else {
                        ws0.addCell(new Label(5,i,""));
                    }
                    i++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
                failed = true;
            } catch (WriteException e) {
                e.printStackTrace();
                failed = true;
            }

            try {
                // Writing happens inside try/finally so the workbook is closed even when write
                // throws; an IOException from either call goes to the outer catch.
                wb1.write();
            } finally {
                try {
                    wb1.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
        } catch (IOException e) {
            // Failing to create, write or close the file stops here with its own message, before
            // the failed flag is checked.
            e.printStackTrace();
            Toast.makeText(getApplicationContext().getApplicationContext(),
                    "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        if (failed) {
            Toast.makeText(getApplicationContext(),
                    "Export failed", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(),
                "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        // This runs only after a successful write and close, and passes the finished file on.
        Utililitis.exportExcel(this,file);
    }

    /**
     * Loads the kitchens that make up the outlet radio buttons; onCreate calls it once, so the
     * group is filled only one time.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String URL = Global.base_url + "getKitchens/";
        StringRequest sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String final_response3) {

                Log.i("final_response3",final_response3.toString());
                List<ItemData> input2_kitchen = new ArrayList<ItemData>();
                // The "All" choice comes first and has an empty id, which callBfore later sends as
                // outlet_id.
                input2_kitchen.add(new ItemData("","All"));
                int len = 0;
                try {
                    JSONArray jsonArray = new JSONArray(final_response3);
                    ItemData item;
                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject json_obj = jsonArray.getJSONObject(i);
                        item = new ItemData(json_obj.getString("id"),json_obj.getString("name"));
                        input2_kitchen.add(item);

                        len = input2_kitchen.size();
                    }

                    // The list always holds at least the "All" entry, so radio buttons are built
                    // whenever the body parses as a JSON array, even an empty one.
                    if(input2_kitchen.size() > 0) {
                        addToOutlet2(input2_kitchen,len);

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // Reached after a JSON error too, because it sits after the catch, so the overlay
                // is hidden either way.
                pb.setVisibility(View.GONE);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(),
                                "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError
            {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<>();

                // The kitchens value is read from the "userinfo" preferences each time the request
                // is sent, and defaults to an empty string when it is not stored.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = pref.getString("kitchens", "");

                params.put("actKey","ACT_KEY_PLACEHOLDER");
                params.put("kitchens",kitchens);


                return params;
            }

        };


        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);

    }

    /**
     * Builds one equally weighted RadioButton per entry. Its id is a unique generated view id
     * and its tag holds the outlet id; callBfore finds the checked button by that id and sends the
     * tag as outlet_id.
     */
    private void addToOutlet2(List<ItemData> input2_kitchen,int len) {



        // Each entry becomes a RadioButton; after the loop the first child, which is the "All"
        // entry from populateOutlets, is checked, and that fires the group listener.
        for(int i = 0 ; i< input2_kitchen.size() ;i++)
        {
            list_grp_hub.getWidth();
            int width = Utililitis.spToPx(50, getApplicationContext());
            final RadioButton rb = new RadioButton(getApplicationContext());
            rb.setId( View.generateViewId());
            rb.setText(input2_kitchen.get(i).getName());
            rb.setTag(input2_kitchen.get(i).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            // With no button drawable, only the radio2 background shows the checked state.
            rb.setButtonDrawable(null);
            rb.setPadding(10,5,10,5);
            rb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            // The 50sp base width and weight 1.0 make every button share the row's extra space
            // equally.
            LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            rb.setLayoutParams(rprms);
            list_grp_hub.addView(rb);


        }
        ((RadioButton)list_grp_hub.getChildAt(0)).setChecked(true);
    }

    /**
     * Only request code 14 together with result code 14 from the outlet picker is handled; the id
     * goes into the tag and the name into the text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ( requestCode == 14) {
            if(resultCode == 14)
            {
                outlet_sel.setTag(data.getStringExtra("result_id").toString());
                outlet_sel.setText(data.getStringExtra("result_value").toString());
            }
        }
    }


    /**
     * Opens a date dialog set to today, writes the picked date as yyyy-MM-dd onto the given
     * button, and reloads when applyfilter is true.
     */
    private void openDatePicker(final Button to,final boolean applyfilter) {

        Calendar c = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Display Selected date in textbox
                month = month + 1;
                // DatePicker months start at 0, so 1 is added first, then month and day get a
                // leading zero below 10, e.g. month index 2 and day 5 become "03" and "05".
                String m;
                if(month>9)
                    m = String.valueOf(month);
                else
                    m = "0"+String.valueOf(month);

                String d;
                if(dayOfMonth>9)
                    d = String.valueOf(dayOfMonth);
                else
                    d = "0"+String.valueOf(dayOfMonth);

                String date_part = String.valueOf(year)+"-"+m+"-"+d;
                to.setText(date_part);

                if(applyfilter)
                    callBfore();

            }
        }, year, month, day);
        // The limit is the moment the dialog opens, so no future date can be picked.
        dpd.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        dpd.show();
    }

    /**
     * Checks that an outlet is checked and that neither date button still shows its "From" or "To"
     * label, in that order, and shows a message for the first missing input.
     */
    private void callBfore() {
        Log.i("desdtghffrfer",String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if(list_grp_hub.getCheckedRadioButtonId() == View.NO_ID)
        {
            Toast.makeText(getApplicationContext(),
                    "Select Outlet", Toast.LENGTH_LONG).show();
        }
        else if(choosedate.getText().toString().equals("From"))
        {
            Toast.makeText(getApplicationContext(),
                    "Select From Date", Toast.LENGTH_LONG).show();
        }
        else if(choosetodate.getText().toString().equals("To"))
        {
            Toast.makeText(getApplicationContext(),
                    "Select To Date", Toast.LENGTH_LONG).show();
        }
        else {
            // The checked id is the generated view id set in addToOutlet2, so findViewById returns
            // that RadioButton, and its tag is the outlet id.
            RadioButton rb = (RadioButton) findViewById(list_grp_hub.getCheckedRadioButtonId());


            loadlist(rb.getTag().toString(),choosedate.getText().toString(),choosetodate.getText().toString());
        }
    }

    /**
     * Loads companies for the searchable outlet picker; the picker opens once the response has
     * been handled, including when the body fails to parse.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String URL = Global.leave_approval;
        StringRequest sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe",response);

                pb.setVisibility(View.GONE);

                List<ItemData> input2 = new ArrayList<ItemData>();

                String outletIds = "";
                try {

                    JSONArray jsonArray = new JSONArray(response);

                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject JO = jsonArray.getJSONObject(i);


                        outletIds = outletIds + JO.getString("company_id") + ",";

                        input2.add(new ItemData(JO.getString("company_id"),JO.getString("company_name")));
                    }

                    // Removes the trailing comma left by the loop, e.g. ids 3 and 7 give "3,7,"
                    // and then "3,7".
                    if(null!=outletIds && outletIds.length()>0 && outletIds.charAt(outletIds.length() - 1)==',') {

                        outletIds = outletIds.substring(0, outletIds.length() - 1);
                    }

                    // The "All" entry carries every outlet id, comma-separated
                    ItemData itemData = new ItemData(outletIds,"All");
                    // Put at index 0 so "All" is listed first; after a JSON error this line is
                    // skipped and the picker gets only the rows parsed so far.
                    input2.add(0,itemData);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                // The list is passed as a Serializable extra, and the picker's answer comes back
                // through onActivityResult with code 14.
                Intent i = new Intent(getApplicationContext(), CustomSearchSpinner.class);
                i.putExtra("data_list", (Serializable) input2);
                i.putExtra("req_code", 14);
                i.putExtra("desc_text", "Outlet");
                startActivityForResult(i, 14);


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError
            {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<>();


                return params;
            }

        };

        // The timeout is 500,000 ms, with one retry.
        sr.setRetryPolicy( new DefaultRetryPolicy(
                500000,1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);

    }

    /**
     * Fetches check-in rows for the outlet and date range, sorts them and shows them; on an empty
     * result, a parse error or a network error it hides the list but keeps the main layout
     * visible.
     */
    private void loadlist(final String outlet_id,final String from_date,final String to_date) {

        // Cleared before sending, so a name typed while the request runs filters an empty list.
        input2.clear();
        pb.setVisibility(View.VISIBLE);
        String URL = Global.merchant_employee_checkin;
        StringRequest sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe",response);

                pb.setVisibility(View.GONE);
                try {

                    JSONArray jsonArray = new JSONArray(response);

                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject JO = jsonArray.getJSONObject(i);


                        // Only date, employee name, check-in and check-out come from the response;
                        // the other constructor slots are passed as empty strings.
                        input2.add(new CheckInReport(JO.getString("attendance_date"),JO.getString("employee_name"),"",JO.getString("attendance_checkin"),JO.getString("attendance_checkout"),"","","","","","",""));
                    }

                    if(input2.size() > 0) {
                        // This is the same list object, so the sort reorders input2 itself.
                        List<CheckInReport> input2_temp = input2;

                        Collections.sort(input2_temp, new UserNameSorter("userName",sort_order));

                        mAdapter = new MerchantCheckInReportAdapter(input2_temp);

                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();


                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // This second adapter wraps the same sorted list as the first, so the view
                        // and the export see the same rows.
                        mAdapter = new MerchantCheckInReportAdapter(input2);
                        recyclerView.setAdapter(mAdapter);
                    }
                    else{

                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }






                } catch (JSONException e)
                {
                    e.printStackTrace();
                    // A body that is not a JSON array is handled like an empty result, and no
                    // message is shown.
                    lay_main.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                pb.setVisibility(View.GONE);

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError
            {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<>();
                // The outlet id is the tag of the checked radio button, empty for "All"; the dates
                // are the button texts as yyyy-MM-dd.
                params.put("outlet_id",outlet_id);
                params.put("fromdate",from_date);
                params.put("todate",to_date);

                Log.i("gbnbnb",params.toString());


                return params;
            }

        };

        sr.setRetryPolicy( new DefaultRetryPolicy(
                500000,1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);


    }

}
