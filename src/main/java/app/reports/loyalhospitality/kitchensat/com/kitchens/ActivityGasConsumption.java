/*
 * Lets a user record daily gas meter readings for one kitchen outlet and date, and submit them or
 * export them to a spreadsheet. Choosing a date or an outlet runs callBfore, then loadList, then
 * loadListOld, then setList2. loadList fetches the outlet's counters into load_list_level1.
 * loadListOld fetches the readings stored for that day into load_list_level2. setList2 merges the
 * two into GasConsumption rows in input2 and puts them in a fresh GasConsumptionAdapter. The
 * chosen outlet id and date live in the tags of select_outlet and pick_date, and an empty tag
 * means nothing is chosen. Saving runs validateAll, then updateAll, then confirmSubmit, then
 * saveAll, all reading the current adapter's values.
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
import android.view.View;
import android.view.Window;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.GasConsumptionAdapter;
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
 * One activity acts as the click listener for every button, and onClick dispatches on the view id.
 */
public class ActivityGasConsumption extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView.LayoutManager layoutManager;
    private GasConsumptionAdapter mAdapter;
    RecyclerView recyclerView;
    Button back,update,export_toexcel,new_meter,pick_date;
    /**
     * Raw JSON text of the two list responses. Level 1 is the outlet's counter list from loadList
     * and level 2 is the day's stored readings from loadListOld. Every lookup helper below parses
     * level 2 again on each call.
     */
    String load_list_level1 = "",load_list_level2="";
    RelativeLayout progress_main;
    /**
     * The row list shared by setList2, saveAll and exportToExcel. It is cleared and refilled in
     * place rather than replaced. validateAll, onActivityResult and updateAll declare a local of
     * the same name that takes the adapter's values instead.
     */
    List<GasConsumption> input2;
    public boolean _isEditable = true;
    /**
     * Checkbox that switches every loaded row between editable and read-only.
     */
    CheckBox edit_mode;
    EditText select_outlet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_consumption);
        init();
        // The toggle only takes effect when a list is loaded and the stored permissions contain
        // "gas_expense_edit". Otherwise the box changes state but the rows keep their editable
        // flag.
        edit_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mAdapter != null && hasPermission("gas_expense_edit")) {
                    List<GasConsumption> temp = mAdapter.getValues();
                    for (GasConsumption g : temp) {
                        g.setEditable(b);
                    }
                    // A new adapter is set, not just notified, so every row is bound again with
                    // the updated editable flag.
                    mAdapter = new GasConsumptionAdapter(temp);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Looks up the views, registers this activity for clicks and starts the request that
     * preselects a default outlet. The list stays empty until a date is picked.
     */
    private void init() {
        input2 = new ArrayList<GasConsumption>();
        recyclerView = (RecyclerView) findViewById(R.id.items_list);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        select_outlet = (EditText) findViewById(R.id.select_outlet);
        select_outlet.setOnClickListener(this);
        progress_main = (RelativeLayout) findViewById(R.id.progress_main);
        pick_date = (Button) findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        update = (Button) findViewById(R.id.update);
        update.setOnClickListener(this);
        edit_mode = (CheckBox) findViewById(R.id.edit_mode);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        new_meter = (Button) findViewById(R.id.new_meter);
        new_meter.setOnClickListener(this);
        // Asynchronous: the outlet field stays as laid out until the kitchens response arrives.
        setOutlet();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.new_meter:
                // A meter change needs both an outlet and a date. It opens ChangeMeterActivity
                // with request code 22, and onActivityResult applies the returned counter and
                // reading.
                if (!select_outlet.getTag().toString().equals("")) {
                    if (!pick_date.getTag().toString().equals("")) {
                        Intent intent = new Intent(ActivityGasConsumption.this, ChangeMeterActivity.class);
                        intent.putExtra("header_text", "gas");
                        intent.putExtra("date", pick_date.getText().toString());
                        intent.putExtra("outlet", select_outlet.getText().toString());
                        intent.putExtra("outlet_id", select_outlet.getTag().toString());
                        startActivityForResult(intent, 22);
                    } else {
                        Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.update:
                // Without a loaded list there is nothing to validate or send.
                if (mAdapter == null) {
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    break;
                }
                // Validation only blocks the save. updateAll itself sends nothing and only asks
                // for confirmation.
                boolean flgValid = validateAll();
                if (flgValid) {
                    updateAll();
                } else {
                    Toast.makeText(getApplicationContext(), "Todays reading should be greater than or equal to yesterdays reading", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.select_outlet:
                populateOutlets();
                break;
            case R.id.export_toexcel:
                // The check looks at the adapter, but exportToExcel writes the rows from the
                // input2 field.
                if (mAdapter == null || mAdapter.getValues().size() <= 0) {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                } else {
                    // From API 23 the storage permissions are requested at runtime through Dexter.
                    // The export runs only when every permission is granted, and a denial ends
                    // silently. When a rationale would be shown, the request simply continues.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                        }).check();
                    } else {
                        exportToExcel();
                    }
                }
                break;
            case R.id.pick_date:
                // applyfilter is true, so choosing a date reloads the list at once.
                openDatePicker(pick_date, true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false at the first row whose today reading is below its yesterday reading. An empty
     * reading counts as 0, so today "" against yesterday "12.5" compares 0 < 12.5 and fails.
     * Float.parseFloat throws NumberFormatException for non-numeric text, and nothing here catches
     * it.
     */
    private boolean validateAll() {
        List<GasConsumption> input2 = mAdapter.getValues();
        for (GasConsumption i : input2) {
            if (Float.parseFloat(i.getReading_today().equals("") ? "0" : i.getReading_today()) < Float.parseFloat(i.getReading_yesterday().equals("") ? "0" : i.getReading_yesterday())) {
                return false;
            }
        }
        return true;
    }

    private void exportToExcel() {
        // The file is named from the current time as a 14-digit year-month-day-hour-minute-second
        // stamp, so each export gets a new file unless two start in the same second.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        fileName = fileName + ".xls";
        // Files go to a K@exports folder at the external storage root, which is created with its
        // parents when it is missing.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports";
        File dir = new File(fullPath);
        if(!dir.isDirectory()) {
            dir.mkdirs();
        }
        final File file = new File(dir,fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // The workbook locale is set explicitly rather than taken from the device.
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Gas Consumption Report", 0);
            try {
                // column and row
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand"));
                sheet.addCell(new Label(2, 0, "Last Reading"));
                sheet.addCell(new Label(3, 0, "Reading"));
                sheet.addCell(new Label(4, 0, "Unit"));
                int i = 1;
                for(GasConsumption inputObj : input2) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    // A JSON null counter name arrives as the literal text "null" and is shown as
                    // "Not Assigned".
                    String brand = inputObj.getCounter_name().equals("null") ? "Not Assigned" : inputObj.getCounter_name();
                    sheet.addCell(new Label(1, i, brand));
                    String lastReading = inputObj.getReading_yesterday();
                    sheet.addCell(new Label(2, i, lastReading));
                    String reading = inputObj.getReading_today();
                    sheet.addCell(new Label(3, i, reading));
                    // Units are today minus yesterday, with empty readings taken as 0 and a
                    // negative difference clamped to 0. For example, today "105.456" and yesterday
                    // "100" give 5.456, which rounds to 546 hundredths, so 5.46.
                    double unit = Float.parseFloat(inputObj.getReading_today().equals("") ? "0" : inputObj.getReading_today()) - Float.parseFloat(inputObj.getReading_yesterday().equals("") ? "0" : inputObj.getReading_yesterday());
                    if(unit < 0) {
                        unit = 0.00;
                    }
                    // round to two decimals
                    unit = Math.round(unit * 100.0) / 100.0;
                    sheet.addCell(new Label(4, i, String.valueOf(unit)));
                    i++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {

                e.printStackTrace();
            }
            // write and createWorkbook can throw IOException, which the outer catch handles with
            // the failure toast.
            workbook.write();

            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext().getApplicationContext(), "Unable to export", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // The finished file is passed to Utililitis.exportExcel along with this activity.
        Utililitis.exportExcel(ActivityGasConsumption.this,file);
    }

    /**
     * Preselects a default outlet by taking the first kitchen from getKitchens. An empty array or
     * malformed JSON throws JSONException, which is caught, so the outlet field is left as it was.
     */
    private void setOutlet() {
        String url = Global.base_url+"getKitchens/";
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                try {
                    JSONArray main = new JSONArray(response);
                    JSONObject temp = main.getJSONObject(0);
                    select_outlet.setTag(temp.getString("id"));
                    select_outlet.setText(temp.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityGasConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The kitchens list is read from the "userinfo" preferences, with an empty string
                // when it is absent, and sent along with an actKey parameter.
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences userinfo = getSharedPreferences("userinfo",MODE_PRIVATE);
                String str = userinfo.getString("kitchens","");
                params.put("actKey", "ACT_KEY_PLACEHOLDER");
                params.put("kitchens", str);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Fetches the same kitchen list as setOutlet but offers all of it in CustomSearchSpinner under
     * request code 14. The progress overlay is shown while the request runs and hidden on both
     * outcomes.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens/";
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                List<ItemData> listItemData = new ArrayList<ItemData>();
                // A parse error stops the loop, and the picker still opens with whatever items
                // were read, possibly none.
                try {
                    JSONArray main = new JSONArray(response);
                    for (int i = 0; i < main.length(); i++) {
                        JSONObject temp = main.getJSONObject(i);
                        listItemData.add(new ItemData(temp.getString("id"),temp.getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progress_main.setVisibility(View.GONE);
                Intent thirdIntent = new Intent(ActivityGasConsumption.this, CustomSearchSpinner.class);
                // The cast picks the Serializable putExtra overload, which the ArrayList
                // satisfies.
                thirdIntent.putExtra("data_list", (Serializable) listItemData);
                thirdIntent.putExtra("req_code", 14);
                thirdIntent.putExtra("desc_text","Brand");
                startActivityForResult(thirdIntent, 14);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
                Toast.makeText(ActivityGasConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences userinfo = getSharedPreferences("userinfo",MODE_PRIVATE);
                String str = userinfo.getString("kitchens","");
                params.put("actKey", "ACT_KEY_PLACEHOLDER");
                params.put("kitchens", str);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 14 is the outlet picker. A matching result code stores the chosen id in the
        // tag and the name in the text, then reloads through callBfore.
        if (requestCode == 14) {
            if(resultCode == 14){
                select_outlet.setTag(data.getStringExtra("result_id").toString());
                select_outlet.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }
        // Request code 22 is the meter change. The first row whose counter matches gets its
        // yesterday reading replaced by the new meter's last reading, and the adapter is rebuilt
        // so the row shows it.
        if (requestCode == 22) {
            if(resultCode == 22){
                String counter_no = data.getStringExtra("counter");
                String new_counter_last_reading = data.getStringExtra("last_reading");
                List<GasConsumption> input2 = mAdapter.getValues();
                for (GasConsumption temp : input2) {
                    if (temp.getCounter_no().equals(counter_no)) {
                        temp.setReading_yesterday(new_counter_last_reading);
                        break;
                    }
                }
                mAdapter = new GasConsumptionAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Opens a date picker that starts on today, with the maximum date set so future days cannot be
     * chosen.
     */
    private void openDatePicker(final Button target, final boolean applyfilter) {
        // creating dynamic DatePicker.
        Calendar todayCalendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance(); // c to get current day, month and year

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityGasConsumption.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String selectedDate = "";
                        // monthOfYear is zero-based, so 1 is added and values below 10 get a
                        // leading zero. The day is not padded, so month index 2 with day 5 gives
                        // year-03-5.
                        int ndd = monthOfYear + 1;
                        String sMonth = ((ndd) > 9 ? String.valueOf(ndd) : "0" + String.valueOf(ndd));
                        selectedDate = String.valueOf(year) + "-" + sMonth + "-" + String.valueOf(dayOfMonth);
                        target.setText(selectedDate);
                        // The tag is what the validity checks, loadListOld and updateAll read. The
                        // text is what loadList and ChangeMeterActivity receive, and here both
                        // hold the same string.
                        target.setTag(selectedDate);
                        if (applyfilter) {
                            callBfore();
                        }
                    }
                }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(todayCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Loads the list only when both a date and an outlet are set, checking the date first so a
     * missing date is reported before a missing outlet.
     */
    private void callBfore() {
        if (pick_date.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
        } else if (select_outlet.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else {
            loadList();
        }
    }

    /**
     * Second stage of loading, called only from loadList's success handler, so level 1 always
     * comes from the same round. It posts the outlet id and date from the tags.
     */
    private void loadListOld() {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://reports.example/reports/Api/gas_consuption", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_resptgfhoefrnse2", response.toString());
                // The response is stored before setList2 runs, because every lookup helper parses
                // load_list_level2.
                load_list_level2 = response;
                setList2();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityGasConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                // On error the overlay is hidden here, and the rows from any earlier load stay on
                // screen.
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_id", select_outlet.getTag().toString());
                params.put("date", pick_date.getTag().toString());
                Log.i("final_resptgoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    /**
     * First stage of loading. It fetches the counters for the outlet and date, and the progress
     * overlay it shows stays up until setList2 or an error handler hides it.
     */
    private void loadList() {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.16/project_manager/Application/Api_counter_new.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_respoefrnse2", response.toString());
                // The counter list is kept for setList2, and the readings request starts only
                // after this response arrives.
                load_list_level1 = response;
                loadListOld();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityGasConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String outlet = select_outlet.getTag().toString();
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                params.put("outlet", outlet);
                // The date is read from the button text, which openDatePicker keeps equal to the
                // tag.
                params.put("date", pick_date.getText().toString());
                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    private void setList() {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                input2.add(new GasConsumption(temp.getString("brand_id"),temp.getString("counter"),temp.getString("brand_name"),temp.getString("rate"),temp.getString("yesterday_reading"),temp.getString("today_reading"),temp.getString("kg_unit"),getisEditable()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress_main.setVisibility(View.GONE);
        mAdapter = new GasConsumptionAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds one row per counter in the level-1 list and fills the rest from the level-2 readings
     * matched by counter number. A JSONException partway through keeps the rows built so far, and
     * the adapter is still replaced.
     */
    private void setList2() {
        input2.clear();
        try {
            JSONArray levelOne = new JSONArray(load_list_level1);
            for (int i = 0; i < levelOne.length(); i++) {
                JSONObject temp = levelOne.getJSONObject(i);
                String id = "";
                String name = "";
                // When no stored reading for the day is above zero, the brand comes from the
                // counter list, and brand_id "0" is shown as NOT ASSIGNED. Otherwise the brand
                // saved with the reading is used, falling back to "0" and NOT ASSIGNED when the
                // counter has no saved row.
                if (isToday() == true) {
                    id = temp.getString("brand_id");
                    name = temp.getString("brand_id").equals("0") ? "NOT ASSIGNED" : temp.getString("brand_name");
                } else {
                    id = getBrandIDFromList(temp.getString("counter_no"));
                    name = getBrandNameFromList(temp.getString("counter_no"));
                }
                // The rate and kg per unit come from the saved reading unless the lookup gives
                // "0", in which case the counter list's price_unit and kg_unit are used. Readings
                // default to "0". For example, a counter missing from level 2 gets rate and kg
                // from level 1 and both readings "0".
                GasConsumption input3 = new GasConsumption(id, temp.getString("counter_no"), name, getPricePerUnit(temp.getString("counter_no")).equals("0") ? temp.getString("price_unit") : getPricePerUnit(temp.getString("counter_no")), getYesterdayReading(temp.getString("counter_no")), getTodayReading(temp.getString("counter_no")), getKgPerUnit(temp.getString("counter_no")).equals("0") ? temp.getString("kg_unit") : getKgPerUnit(temp.getString("counter_no")), getisEditable());
                input2.add(input3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress_main.setVisibility(View.GONE);
        mAdapter = new GasConsumptionAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Linear search of level 2 for the first row whose "counter" equals the argument. It returns
     * "0" when nothing matches or the text does not parse.
     */
    private String getBrandIDFromList(String counter) {
        String id = "0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getString("counter").equals(counter)) {
                    return temp.getString("brand_id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Same search as getBrandIDFromList, returning brand_name or "NOT ASSIGNED".
     */
    private String getBrandNameFromList(String counter) {
        String name = "NOT ASSIGNED";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getString("counter").equals(counter)) {
                    return temp.getString("brand_name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns the matching row's today_reading, or "0" when there is no match or a parse error.
     */
    private String getTodayReading(String counter) {
        String today_reading = "0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getString("counter").equals(counter)) {
                    return temp.getString("today_reading");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return today_reading;
    }

    /**
     * Returns the matching row's yesterday_reading, or "0" when there is no match or a parse
     * error.
     */
    private String getYesterdayReading(String counter) {
        String yesterday_reading = "0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getString("counter").equals(counter)) {
                    return temp.getString("yesterday_reading");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yesterday_reading;
    }

    /**
     * Returns the matching row's rate, or "0". setList2 treats "0" as absent and falls back to the
     * counter list's price.
     */
    private String getPricePerUnit(String counter) {
        String pricePerUnit = "0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getString("counter").equals(counter)) {
                     pricePerUnit = temp.getString("rate");
                     return pricePerUnit;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pricePerUnit;
    }

    /**
     * Returns the matching row's kg_unit, mapping the text "null" to "0" so that setList2 falls
     * back to the counter list's kg_unit.
     */
    private String getKgPerUnit(String counter) {
        String kgPerUnit = "0";
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getString("counter").equals(counter)) {
                    kgPerUnit = temp.getString("kg_unit").equals("null") ? "0" : temp.getString("kg_unit");
                    return kgPerUnit;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kgPerUnit;
    }

    /**
     * True when level 2 is empty or when no row has a today_reading above zero. A parse error or a
     * non-numeric reading stops the scan, and the method returns true unless an earlier row
     * already returned false.
     */
    private boolean isToday() {
        boolean flg = true;
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getDouble("today_reading") > 0) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flg;
    }

    /**
     * Uses the same test as isToday. Rows start editable only while no reading has been saved for
     * the day, and edit mode can override that afterwards.
     */
    private boolean getisEditable() {
        boolean flg = true;
        try {
            JSONArray jsonArray = new JSONArray(load_list_level2);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.getDouble("today_reading") > 0) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flg;
    }

    /**
     * Shows a save confirmation in which only OK sends the payload through saveAll. Cancel drops
     * it, and touching outside does not dismiss the dialog.
     */
    private void confirmSubmit(final String resp) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText("Do you want to save All");
        TextView header_text = (TextView) dialog.findViewById(R.id.header_text);
        header_text.setText("Save");
        TextView filter_ok,filter_cancel;
        filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAll(resp);
                dialog.dismiss();
            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Serialises every adapter row into a JSON array. The date and outlet id come from the tags,
     * and empty readings are sent as "0". The rate is taken from getUnit.
     */
    private void updateAll() {
        List<GasConsumption> input2 = mAdapter.getValues();
        JSONArray main = new JSONArray();
        for (GasConsumption temp : input2) {
            JSONObject individual = new JSONObject();
            try {
                individual.put("date",pick_date.getTag().toString());
                individual.put("outlet_id",select_outlet.getTag().toString());
                individual.put("brand_id",temp.getId());
                individual.put("counter",temp.getCounter_no());
                individual.put("reading",temp.getReading_today().equals("") ? "0" : temp.getReading_today());
                individual.put("last_reading",temp.getReading_yesterday().equals("") ? "0" : temp.getReading_yesterday());
                individual.put("rate",temp.getUnit());
                individual.put("kg_unit",temp.getKg_unit());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            main.put(individual);
        }
        // The dialog does not block, so the logging below runs right away, before the user
        // answers.
        confirmSubmit(main.toString());
        String dd = main.toString();
        // log the payload in chunks of 1000 characters
        for(int i=0; i<=dd.length()/1000; i++) {
            int max = ((i+1)*1000) > dd.length() ? ((i*1000)+(dd.length()%1000)) : (i*1000)+1000;
            Log.i("yhrdfdcdffgbhgg", dd.substring((i*1000),max));
        }
    }

    /**
     * Posts the whole JSON array as insert_data.
     */
    private void saveAll(final String js) {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://reports.example/reports/Api/save_gas_consuption", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("red4fvgfrr", response.toString());
                // Success is detected by the word "success" anywhere in the response text.
                if(response.contains("success")) {
                    Log.i("redfvgfrr", "lhnjhbgvggg");
                    progress_main.setVisibility(View.GONE);
                    // After a successful save the rows and the outlet selection are cleared, so
                    // another outlet must be chosen before reloading. The date is kept.
                    input2.clear();
                    mAdapter = new GasConsumptionAdapter(input2);
                    recyclerView.setAdapter(mAdapter);
                    select_outlet.setTag("");
                    select_outlet.setText("");
                } else {
                    progress_main.setVisibility(View.GONE);
                    Toast.makeText(ActivityGasConsumption.this, "Unable to save", Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityGasConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("insert_data", js);
                Log.i("final_respoefrnse2", params.toString());
                return params;
            }
        };
        // The initial timeout is 500000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Looks up a permission in the "app_permissions" preference, which is parsed as a JSON object.
     * Only the values are compared, trimmed on both sides, and the keys are ignored. A missing or
     * unparseable preference gives false.
     */
    private boolean hasPermission(String text) {
        boolean flgAllow = false;
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        String permissions = sharedPreferences.getString("app_permissions","");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(permissions);
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String desc = (String)jsonObject.get(key);
                if (desc.trim().equals(text.trim())) {
                    flgAllow = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flgAllow;
    }

}
