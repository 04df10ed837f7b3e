/*
 * A screen for recording electricity meter readings for one kitchen outlet on one picked date. The
 * default outlet comes from the kitchens endpoint at start-up. Choosing an outlet or date, or
 * returning from the meter-change screen, runs two chained POST requests: the counter list goes
 * into load_list_level1 and the stored readings into load_list_level2. setList2 then joins them by
 * counter number into the GasConsumption rows behind the RecyclerView. The rows can be checked so
 * that no reading is below yesterday's, confirmed in a dialog and saved as one JSON array, or
 * written to an .xls file under external storage.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ElectricityConsumptionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GasConsumption;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * The Activity is its own click listener, so every button and the outlet field go through the
 * switch in onClick, keyed by view id.
 */
public class ActivityElectricityConsumption extends AppCompatActivity implements View.OnClickListener {
    Button back,pick_date,export_toexcel,update,new_meter;
    EditText select_outlet;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private ElectricityConsumptionAdapter mAdapter;
    /**
     * Raw JSON array text from the counter request in loadList, with one object per counter_no;
     * setList2 iterates it to decide which rows exist.
     */
    String load_list_level1="";
    /**
     * Raw JSON array text from the readings request in loadListOld, keyed by "counter"; every
     * lookup helper and both editability checks reparse it on each call.
     */
    String load_list_level2="";

    /**
     * Rows shown in the list and written by exportToExcel; they are cleared and refilled in place
     * on each load and emptied after a successful save.
     */
    List<GasConsumption> input2;
    RelativeLayout progress_main;
    CheckBox edit_mode;
    public boolean _isEditable=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_consumption);
        init();

        // Toggling edit mode sets the editable flag on every current row and then builds a new
        // adapter over those rows, so the list redraws with the new state. Nothing happens if the
        // stored permissions lack "gas_expense_edit" or no list has been loaded yet.
        edit_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(hasPermission("gas_expense_edit") && mAdapter != null) {
                    List<GasConsumption> values = mAdapter.getValues();
                    for (GasConsumption values_ : values)
                        values_.setEditable(isChecked);

                    mAdapter = new ElectricityConsumptionAdapter(values);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds every view, sets the click listeners and starts the default-outlet request. It must
     * run before the edit_mode listener is attached in onCreate, because edit_mode is only
     * assigned here.
     */
    private void init() {
        input2= new ArrayList<GasConsumption>();
        recyclerView = (RecyclerView)findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);

        select_outlet=(EditText)findViewById(R.id.select_outlet);
        select_outlet.setOnClickListener(this);
        progress_main=(RelativeLayout)findViewById(R.id.progress_main);

        pick_date=(Button)findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);

        update=(Button)findViewById(R.id.update);
        update.setOnClickListener(this);

        edit_mode=(CheckBox)findViewById(R.id.edit_mode);

        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

        new_meter=(Button)findViewById(R.id.new_meter);
        new_meter.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


        // This only fills the outlet field. It does not load a list, because no date has been
        // picked yet.
        setOutlet();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_meter:
                // The outlet and the date are both read from view tags, which are set only when a
                // value is chosen. An empty tag means nothing has been picked yet.
                if (select_outlet.getTag().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                } else {
                    if (pick_date.getTag().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
                    } else {
                        Intent i = new Intent(ActivityElectricityConsumption.this, ElectricityConsumptionChangeMeterActivity.class);
                        i.putExtra("header_text", "Electricity");
                        i.putExtra("date", pick_date.getText().toString());
                        i.putExtra("outlet", select_outlet.getText().toString());
                        i.putExtra("outlet_id", select_outlet.getTag().toString());
                        // Request code 22 comes back through onActivityResult, which reloads the
                        // list when the result code is also 22.
                        startActivityForResult(i, 22);
                    }
                }
                break;
            case R.id.update:
                if (mAdapter == null) {
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                } else if (validateAll()) {
                    updateAll();
                } else {
                    Toast.makeText(getApplicationContext(), "Todays reading should be greater than or equal to yesterdays reading", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.pick_date:
                openDatePicker(pick_date, true);
                break;
            case R.id.select_outlet:
                populateOutlets();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.export_toexcel:
                // Exporting needs at least one row in the adapter. On API 23 and above the storage
                // permissions are asked for at runtime through Dexter, and the export runs only if
                // every requested permission is granted. A partial grant exports nothing and shows
                // no message.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing the token lets the system permission prompt
                                        // show again instead of stopping at the rationale step.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns false on the first row whose today reading is lower than its yesterday reading. An
     * empty string counts as 0 on either side, so yesterday "120.5" with today "" fails, because 0
     * < 120.5. Text that is not a number makes Float.parseFloat throw NumberFormatException, which
     * this method does not catch. An empty list passes.
     */
    private boolean validateAll() {
        List<GasConsumption> values  = mAdapter.getValues();
        boolean allValid;
        allValid=true;
        for (GasConsumption values_ : values) {
            if(Float.parseFloat(values_.getReading_today().equals("")?"0":values_.getReading_today())<Float.parseFloat(values_.getReading_yesterday().equals("")?"0":values_.getReading_yesterday())){
                allValid=false;
                break;
            }
        }
        return allValid;
    }

    /**
     * Writes one sheet with a header row at row 0 and one row per entry of input2 from row 1 down.
     * Any write failure is wrapped in an IOException so that a single catch shows "Unable to
     * export" and returns before the success message.
     */
    private void exportToExcel() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // The file name is the current local time as yyyyMMddHHmmss plus ".xls". Two exports
        // within the same second get the same name.
        String format_date = format.format(Calendar.getInstance().getTime())+".xls";
        String csvFile =format_date;
        // The folder under external storage is created if it is missing. The result of mkdirs is
        // not checked, so a failure only shows up later when the workbook is created.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports";
        WritableWorkbook workbook;
        File directory = new File(folder);
        if(!directory.isDirectory()) directory.mkdirs();
        File fale = new File(directory,csvFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            workbook = Workbook.createWorkbook(fale, wbSettings);
            WritableSheet sheet = workbook.createSheet("Gas Consumption Report", 0);
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand"));
                sheet.addCell(new Label(2, 0, "Last Reading"));
                sheet.addCell(new Label(3, 0, "Reading"));
                sheet.addCell(new Label(4, 0, "Unit"));
                // i is both the sheet row and the serial number in column 0, so data row 1 has
                // serial "1".
                int i=1;
                for(GasConsumption gs:input2){
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    // A counter name holding the literal text "null" is written as "Not Assigned".
                    sheet.addCell(new Label(1, i, gs.getCounter_name().equals("null")?"Not Assigned":gs.getCounter_name()));
                    sheet.addCell(new Label(2, i, gs.getReading_yesterday()));
                    sheet.addCell(new Label(3, i, gs.getReading_today()));
                    // Consumption is today minus yesterday, with empty readings taken as 0. The
                    // subtraction is done in float and then widened to double.
                    double value_ = Float.parseFloat(gs.getReading_today().equals("")?"0":gs.getReading_today())-Float.parseFloat(gs.getReading_yesterday().equals("")?"0":gs.getReading_yesterday());
                    // A meter that went backwards, for example after a meter change, exports 0
                    // instead of a negative value.
                    if(value_<0){
                        value_=0.00;
                    }
                    // Rounds to two decimals. For example 152.347 minus 100 gives 52.347, times
                    // 100 gives 5234.7, which rounds to 5235 and divided by 100 gives 52.35.
                    long rounded = Math.round(value_ * 100);
                    double cur_val = rounded;
                    cur_val = cur_val / 100;
                    sheet.addCell(new Label(4, i, String.valueOf(cur_val)));
                    i++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
                throw new IOException(e);
            } catch (WriteException e) {
                e.printStackTrace();
                throw new IOException(e);
            }
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to export", Toast.LENGTH_LONG).show();
            return;
        }
        // Only reached after the workbook has been written and closed. The file is then passed to
        // Utililitis.exportExcel.
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityElectricityConsumption.this,fale);
    }


    /**
     * Posts the stored "kitchens" preference to getKitchens and takes the first kitchen in the
     * reply as the selected outlet. The id goes into the tag and the name into the text.
     */
    private void setOutlet() {
        String url= Global.base_url+"getKitchens/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            // An empty or malformed reply throws JSONException here. It is only
                            // printed, and the outlet field keeps its previous value.
                            JSONObject jsonObject=jsonArray.getJSONObject(0);
                            select_outlet.setTag(jsonObject.getString("id"));
                            select_outlet.setText(jsonObject.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityElectricityConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // Volley calls getParams when it sends the request, so the preference is read at send
            // time, not when the request is built.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens", "");
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }


    /**
     * Fetches the same kitchen list as setOutlet, but passes every kitchen to CustomSearchSpinner
     * so the user can pick one. The result comes back under request code 14.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String url= Global.base_url+"getKitchens/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        // If parsing fails partway, the kitchens parsed so far are still sent to
                        // the picker, and an empty list is sent if nothing parsed.
                        List<ItemData> ld=new ArrayList<ItemData>();

                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                ld.add(new ItemData(jsonObject.getString("id"), jsonObject.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                         }

                        // The progress overlay is hidden before the picker opens, and also in the
                        // error listener, so it never stays visible after a request ends.
                        progress_main.setVisibility(View.GONE);

                        // ItemData instances are put into the Intent as a Serializable list, so
                        // the picker gets them through the extras.
                        Intent i = new Intent(ActivityElectricityConsumption.this, CustomSearchSpinner.class);
                        i.putExtra("data_list", (Serializable)ld);
                        i.putExtra("req_code",14);
                        i.putExtra("desc_text","Brand");
                        startActivityForResult(i,14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityElectricityConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens", "");
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",kitchens);

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Each request code is honoured only when the child returns the same value as its result code:
     * 14 for the outlet picker and 22 for the meter-change screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A picked outlet replaces both tag and text and then goes through callBfore. The list
        // reloads only if a date has also been picked.
        if (requestCode == 14) {
            if(resultCode == 14){
                select_outlet.setTag(data.getStringExtra("result_id").toString());
                select_outlet.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }

        // A meter change reloads the list at once, without the date and outlet checks in
        // callBfore. new_meter only opens that screen after both are set.
        if (requestCode == 22) {
            if(resultCode == 22){
                loadList();
            }
        }
    }

    /**
     * Shows a date picker that opens on today and does not allow future dates. The chosen date is
     * written to both the button text and its tag, and with applyfilter true it also triggers
     * callBfore.
     */
    private void openDatePicker(final Button button,final boolean applyfilter) {
        Calendar c = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, so 1 is added. The month is padded to two
                        // digits but the day is not: month index 2 and day 5 give "-03-5".
                        monthOfYear=monthOfYear+1;
                        String mon = monthOfYear > 9 ? String.valueOf(monthOfYear):"0"+String.valueOf(monthOfYear);

                        String str_date = String.valueOf(year) + "-" + mon  + "-"
                                + String.valueOf(dayOfMonth);

                        button.setText(str_date);
                        button.setTag(str_date);
                        if(applyfilter) {
                            callBfore();
                        }
                    }
                }, mYear, mMonth, mDay);

        // setMaxDate uses the time when the dialog is built, so the newest date that can be picked
        // is today.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Checks the date before the outlet, so with neither chosen only "Select Date" is shown.
     * loadList runs only when both tags are non-empty.
     */
    private void callBfore() {
        if (pick_date.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
        } else {
             if (select_outlet.getTag().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
            } else {
                loadList();
            }
        }
    }

    /**
     * Second step of loading. It fetches the stored readings for the outlet and date and keeps the
     * raw reply in load_list_level2. Only then does setList2 join both replies, so it must run
     * after loadList has filled load_list_level1.
     */
    private void loadListOld() {

         progress_main.setVisibility(View.VISIBLE);
        String url= "https://api-host.example/reports/Api/electricity_consuption";
         StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_resp65hoefrnse2", response.toString());
                        // The reply is stored without being checked. Errors in the JSON show up
                        // later as JSONException in setList2 and in the lookup helpers.
                        load_list_level2=response;
                        setList2();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityElectricityConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This request sends the outlet id and the date from the view tags, while loadList
                // sends the date from the button text. The picker sets both to the same string.
                params.put("outlet_id",select_outlet.getTag().toString());
                params.put("date",pick_date.getTag().toString());

                Log.i("final_resptgoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }
    /**
     * First step of loading. It fetches the counters for the selected outlet and date and then
     * chains loadListOld from its success listener, so the two replies always arrive in order. The
     * progress overlay stays visible until setList2 or an error listener hides it.
     */
    private void loadList() {

        progress_main.setVisibility(View.VISIBLE);
        String url= "https://203.0.113.16/project_manager/Application/Api_counter_new.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_respoefrnse2", response.toString());
                        load_list_level1=response;
                        // Starting the second request only here ensures load_list_level1 is
                        // already set when setList2 reads it.
                        loadListOld();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityElectricityConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String outlet = select_outlet.getTag().toString();
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                params.put("outlet",outlet);
                params.put("date",pick_date.getText().toString());
                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    private void setList() {
        input2.clear();
        try {
            JSONArray jsonArray=new JSONArray(load_list_level2);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                input2.add(new GasConsumption(jsonObject.getString("brand_id"),jsonObject.getString("counter")
                                    ,jsonObject.getString("brand_name"),jsonObject.getString("rate"),jsonObject.getString("yesterday_reading")
                                    ,jsonObject.getString("today_reading"),jsonObject.getString("kg_unit"),this.getisEditable()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress_main.setVisibility(View.GONE);
        mAdapter = new ElectricityConsumptionAdapter(input2);
        recyclerView.setAdapter(mAdapter);

    }
    /**
     * Builds one row per counter in load_list_level1 and looks up its details in load_list_level2
     * by counter_no. A JSONException stops the loop and keeps the rows built so far. The overlay
     * is hidden and a fresh adapter is set in every case.
     */
    private void setList2() {
        input2.clear();

        try {
            JSONArray jsonArray=new JSONArray(load_list_level1);
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                String bId;
                String bName;
                // isToday is true when no stored row has a today reading above 0. In that case the
                // brand comes from the counter list itself; otherwise it comes from the stored
                // readings.
                if(isToday()){
                    bId = jsonObject.getString("brand_id");
                    // Brand id "0" is shown as "NOT ASSIGNED" and not by its brand_name.
                    bName = jsonObject.getString("brand_id").equals("0")?"NOT ASSIGNED":jsonObject.getString("brand_name");
                }else{
                    // When no stored row matches this counter, the helpers return id "0" and name
                    // "NOT ASSIGNED".
                    bId = getBrandIDFromList(jsonObject.getString("counter_no"));
                    bName = getBrandNameFromList(jsonObject.getString("counter_no"));
                }
                // The stored rate is used unless the lookup returns "0", which happens both for a
                // stored rate of "0" and for no match. Then the counter's electricity_rate is
                // used. Readings default to "0" when not found, and kg_unit is always "0.0".
                input2.add(new GasConsumption(bId
                        , jsonObject.getString("counter_no")
                        , bName
                        , getPricePerUnit(jsonObject.getString("counter_no")).equals("0")?jsonObject.getString("electricity_rate"):getPricePerUnit(jsonObject.getString("counter_no"))
                        , getYesterdayReading(jsonObject.getString("counter_no"))
                        , getTodayReading(jsonObject.getString("counter_no"))
                        , "0.0"
                        , this.getisEditable()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("klhh34544",e.getMessage());
        }
        progress_main.setVisibility(View.GONE);
        // A new adapter is made on each load over the same input2 list, which was cleared and
        // refilled in place above.
        mAdapter = new ElectricityConsumptionAdapter(input2);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Returns brand_id of the first stored reading whose "counter" equals counter_no, or "0" when
     * nothing matches or load_list_level2 does not parse. getBrandNameFromList does the same scan
     * with "NOT ASSIGNED" as its default.
     */
    private String getBrandIDFromList(String counter_no) {
        String result="0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getString("counter").equals(counter_no)) {
                    result = jsonObject.getString("brand_id");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getBrandNameFromList(String counter_no) {
        String result="NOT ASSIGNED";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getString("counter").equals(counter_no)) {
                    result = jsonObject.getString("brand_name");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * getTodayReading and getYesterdayReading scan load_list_level2 for the first record with a
     * matching "counter" and return its reading as text, or "0" if there is none. Each call parses
     * the whole reply again.
     */
    private String getTodayReading(String counter_no) {
        String result="0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getString("counter").equals(counter_no)) {
                    result = jsonObject.getString("today_reading");
                    break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    private String getYesterdayReading(String counter_no) {
        String result="0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getString("counter").equals(counter_no)) {
                    result = jsonObject.getString("yesterday_reading");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns the stored "rate" for the counter, or "0" when there is no match. setList2 treats
     * that "0" as a signal to use the counter's own electricity_rate.
     */
    private String getPricePerUnit(String counter_no) {
        String result="0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getString("counter").equals(counter_no)) {
                    result = jsonObject.getString("rate");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    private String getKgPerUnit(String counter_no) {
        String result="0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getString("counter").equals(counter_no)) {
                    result = jsonObject.getString("kg_unit").equals("null")?"0":jsonObject.getString("kg_unit");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True unless some stored row has today_reading above 0. An empty array, or a parse failure
     * before any positive reading is found, therefore gives true. For example readings 0, 0 and
     * 14.2 give false.
     */
    private boolean isToday() {
        boolean today_maxed=true;
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // getDouble throws JSONException for a missing or non-numeric today_reading. It is
                // caught below, and the result is whatever had been found up to that row.
                if (jsonObject.getDouble("today_reading")>0.00) {
                    today_maxed = false;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return today_maxed;
    }
    /**
     * Uses the same test as isToday. Rows start editable only while no reading has been stored for
     * the picked date yet, so a saved day loads read-only until edit mode is switched on.
     */
    private boolean getisEditable(){
        boolean editable=true;
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getDouble("today_reading")>0.00) {
                    editable = false;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return editable;
    }

    /**
     * Shows a modal Yes/No dialog. Only the OK button sends the prepared JSON through saveAll, and
     * cancelling discards it with no request made.
     */
    private void confirmSubmit(final String resp) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        // Touches outside the dialog do not close it, so the user must press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) dialog.findViewById(R.id.message)).setText("Do you want to save All");
        ((TextView) dialog.findViewById(R.id.header_text)).setText("Save");

        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);

        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAll(resp);
                dialog.dismiss();
            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Serialises every adapter row, with the shared date and outlet id, into one JSON array string
     * and hands it to the confirmation dialog. A JSONException on one row still adds that row's
     * partly filled object to the array.
     */
    private void updateAll() {
        List<GasConsumption> values = mAdapter.getValues();
        JSONArray mainArray = new JSONArray();
        for(GasConsumption values_ : values) {
            JSONObject inner_json=new JSONObject();
            try {
                inner_json.put("date",pick_date.getTag().toString());
                inner_json.put("outlet_id",select_outlet.getTag().toString());
                inner_json.put("brand_id",values_.getId());
                inner_json.put("counter",values_.getCounter_no());
                // Empty readings are sent as "0", the same rule that validateAll applies.
                inner_json.put("reading",values_.getReading_today().equals("")?"0":values_.getReading_today());
                inner_json.put("last_reading",values_.getReading_yesterday().equals("")?"0":values_.getReading_yesterday());
                inner_json.put("rate",values_.getUnit());
                inner_json.put("kg_unit",values_.getKg_unit());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mainArray.put(inner_json);
        }

        Log.i("yhgbhgg",mainArray.toString());
        // The dialog does not block, so the chunked logging below runs right away, before the user
        // answers.
        confirmSubmit(mainArray.toString());
        String str = mainArray.toString();

        // log the payload in chunks so it is not truncated
        int maxLogSize = 1000;
        // Logs the payload in pieces of at most 1000 characters. A 2500-character string logs
        // 0–1000, 1000–2000 and 2000–2500. When the length is an exact multiple of 1000, the last
        // pass logs an empty piece.
        for(int i = 0; i <= str.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > str.length() ? str.length() : end;
            Log.i("yhrdfdcdffgbhgg",str.substring(start, end));
        }
    }
    /**
     * Posts the confirmed JSON array as the single form field "insert_data". A reply containing
     * "success" anywhere counts as saved: the list is then emptied and the outlet cleared, so
     * another outlet must be picked before the next load.
     */
    private  void saveAll(String js){
        progress_main.setVisibility(View.VISIBLE);
        String url = "https://api-host.example/reports/Api/save_electricity_consuption";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgfrr", response.toString());
                        if(response.contains("success")) {

                            Log.i("redfvgfrr","lhnjhbgvggg" );
                            progress_main.setVisibility(View.GONE);
                            // The shared input2 list is cleared and wrapped in a new adapter, so
                            // the list view and any later export both become empty.
                            input2.clear();
                            mAdapter = new ElectricityConsumptionAdapter(input2);
                            recyclerView.setAdapter(mAdapter);
                            // Only the outlet is reset. The picked date stays in the date button's
                            // text and tag.
                            select_outlet.setTag("");
                            select_outlet.setText("");
                         } else {
                            progress_main.setVisibility(View.GONE);
                            Toast.makeText(ActivityElectricityConsumption.this, "Unable to save", Toast.LENGTH_LONG).show();
                         }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityElectricityConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("insert_data",js);
                Log.i("final_respoefrnse2", params.toString());
                return params;
            }
        };
        // A 500000 ms timeout, with Volley's default retry count and backoff, gives a large upload
        // a long time to finish before the error listener runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Looks up the "app_permissions" preference as a JSON object and returns true if any of its
     * values, after trimming, equals the requested name. The keys are ignored. A missing or
     * unparsable preference gives false.
     */
    private boolean hasPermission(String permission_str){
        boolean hasPermission = false;
        SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        String app_permissions = prefs.getString("app_permissions", "");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(app_permissions);
            Iterator<String> keys = jsonObject.keys();

            while( keys.hasNext() ){
                String key = keys.next();
                // Each value is cast to String, so the stored object is expected to map every key
                // to a string name.
                String value = (String)jsonObject.get(key);

                if (value.trim().equals(permission_str.trim())) {
                    hasPermission = true;
                    break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasPermission;
    }
}
