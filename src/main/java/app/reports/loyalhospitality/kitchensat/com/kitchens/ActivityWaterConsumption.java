/*
 * Records water meter readings per counter for one outlet and one date, and shows them as
 * WaterConsumption_New rows in a RecyclerView. Picking an outlet or an accepted date runs
 * callBfore. That chains loadList, which saves the counter list into load_list_level1, and then
 * loadListOld, which saves the stored readings into load_list_level2. Only after both replies
 * arrive does setList2 merge them into rows, so the two raw strings are shared state that the
 * lookup helpers read again. The rows can be made editable, patched from the meter-change screen,
 * exported to an .xls file, or serialized by updateAll and, after confirmation, posted by saveAll.
 * The chosen outlet and date live in the tags of select_outlet and pick_date, where an empty
 * string means nothing is chosen.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.WaterConsumptionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WaterConsumption_New;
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
 * Implements OnClickListener so one onClick switch serves the back, outlet, date, update, export
 * and new meter views wired in init.
 */
public class ActivityWaterConsumption extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private WaterConsumptionAdapter mAdapter;
    /**
     * pick_date keeps the accepted date in both its text and its tag, and openDatePicker always
     * writes the same string to both.
     */
    Button back, export_toexcel,update,pick_date,new_meter;
    CheckBox edit_mode;
    /**
     * Its tag holds the chosen outlet id and its text the outlet name; both are set by setOutlet
     * or the outlet picker and cleared after a successful save.
     */
    EditText select_outlet;
    RelativeLayout progress_main;
    /**
     * Rows built by setList2 or setList; the same list object is cleared and refilled on each
     * load, handed to a new adapter, read by exportToExcel and cleared by saveAll.
     */
    List<WaterConsumption_New> input2;
    /**
     * Raw JSON text of the two replies: level1 is the counter list from loadList, level2 the
     * stored readings from loadListOld; setList2 and the lookup helpers parse level2 again on
     * every call.
     */
    String load_list_level1="",load_list_level2="";
    public boolean _isEditable =true;

    /**
     * Binds the views through init, which also requests a default outlet, then wires the edit-mode
     * checkbox.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_consumption);
        init();
        edit_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling has an effect only when an adapter exists and the stored app
                // permissions contain gas_expense_edit; otherwise the box changes state but the
                // rows keep their editable flags.
                if (mAdapter != null && hasPermission("gas_expense_edit")) {
                    List<WaterConsumption_New> input2 = mAdapter.getValues();
                    for (WaterConsumption_New wcn : input2) {
                        // Both the RO and the normal editable flags follow the box, so one tick
                        // unlocks or locks both readings on every row.
                        wcn.setEditable(b);
                        wcn.setNormalEditable(b);
                    }
                    // A fresh adapter is built on the edited list and attached, so the rows are
                    // bound again with the new flags.
                    mAdapter = new WaterConsumptionAdapter(input2);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Looks up and wires the views, then calls setOutlet, whose reply fills in the first outlet
     * asynchronously; that reply does not load the list, which waits until a date is picked or an
     * outlet is chosen.
     */
    private void init(){
        input2=new ArrayList<>();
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
        Calendar calendar = Calendar.getInstance();
        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        new_meter=(Button)findViewById(R.id.new_meter);
        new_meter.setOnClickListener(this);

        setOutlet();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.new_meter:
                // The meter-change screen needs both an outlet id and a date in the view tags; an
                // empty tag shows a prompt instead, with the outlet checked first.
                if(select_outlet.getTag().toString().equals("")){Toast.makeText(getApplicationContext(),"Select outlet",Toast.LENGTH_LONG).show();}
                else if(pick_date.getTag().toString().equals("")){Toast.makeText(getApplicationContext(),"Select Date",Toast.LENGTH_LONG).show();}
                else {
                    // Passes the displayed date and outlet name plus the outlet id; the result
                    // returns under request code 22 and is merged in onActivityResult.
                    Intent intent = new Intent(ActivityWaterConsumption.this, WaterChangeMeterActivity.class);
                    intent.putExtra("header_text", "water");
                    intent.putExtra("date", pick_date.getText().toString());
                    intent.putExtra("outlet", select_outlet.getText().toString());
                    intent.putExtra("outlet_id", select_outlet.getTag().toString());
                    startActivityForResult(intent,22);
                }
                break;
            case R.id.select_outlet:
                populateOutlets();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.pick_date:
                openDatePicker(pick_date,true);
                break;
            case R.id.update:
                updateAll();
                break;
            case R.id.export_toexcel:
                // Export needs an adapter holding at least one row; the file itself is written
                // from the input2 field.
                if(mAdapter!=null&&mAdapter.getValues().size()>0){
                    // From API 23 storage access is requested at runtime through Dexter; older
                    // versions skip that request and export straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {

                        Dexter.withActivity(this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // The export runs only when both storage permissions are
                                        // granted; a denial ends without a message.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }

                                    }
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Lets the system permission dialog proceed without
                                        // showing any explanation first.
                                        token.continuePermissionRequest();
                                    }


                                }).check();
                    }else {exportToExcel();}
                }else {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
            default:break;
        }
    }
    /**
     * Returns false as soon as any row's RO reading for the day is below its previous RO reading,
     * with empty strings read as 0. For example, today 90 after a previous 100 fails, while empty
     * after empty compares 0 with 0 and passes. Normal-meter readings are not checked.
     */
    private boolean validateAll(){
        boolean is_valid=true;
        List<WaterConsumption_New> input2 = mAdapter.getValues();
        for (WaterConsumption_New wcn:input2
             ) {
            if(Float.parseFloat(wcn.getRoreading_today().equals("")?"0":wcn.getRoreading_today())<Float.parseFloat(wcn.getRoreading_yesterday().equals("")?"0":wcn.getRoreading_yesterday())){
                is_valid=false;
                break;
            }
        }
        return is_valid;
    }

    /**
     * Writes the rows of input2 into a new .xls workbook in the K@exports folder of external
     * storage, with one header row and one row per counter, then hands the file to
     * Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // A timestamp with second resolution in Locale.US names each export, so repeated exports
        // get separate files unless two run within the same second.
        String timeStamp =
                new SimpleDateFormat("yyyyMMddHHmmss",
                        Locale.US).format(Calendar.getInstance().getTime());
        String fileName = timeStamp+".xls";
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/K@exports";
        File folder = new File(extStorageDirectory);
        // The folder is created on first use; mkdirs also creates any missing parent folders.
        if (!folder.isDirectory()) {
            boolean success = folder.mkdirs();
        }
        File file = new File(folder, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Gas Consumption Report", 0);
            try {
                // The header goes in row 0. Label takes the column first and then the row, so data
                // rows start at row 1 and the serial number in column 0 equals the row index.
                sheet.addCell(new Label(0, 0,"Slno" )); // column and row
                sheet.addCell(new Label(1, 0,"Brand" )); // column and row
                sheet.addCell(new Label(2, 0, "Last Reading"));
                sheet.addCell(new Label(3, 0, "Reading")); // column and row
                sheet.addCell(new Label(4, 0, "Unit"));
                int index = 1;
                // Iterates the input2 field, which holds the rows built by the last load.
                for (WaterConsumption_New wcn : input2) {
                    String slno = String.valueOf(index);
                    sheet.addCell(new Label(0, index, slno)); // column and row
                    // A brand sent as the text null is written as Not Assigned; any other value,
                    // including an empty one, is written as it is.
                    String brand_name = wcn.getCounter_name().equals("null")?"Not Assigned":wcn.getCounter_name();
                    sheet.addCell(new Label(1, index, brand_name));

                    String Reading_Yesterday=wcn.getRoreading_yesterday();
                    sheet.addCell(new Label(2, index, Reading_Yesterday));
                    String Reading_Today=wcn.getRoreading_today();
                    sheet.addCell(new Label(3, index, Reading_Today));
                    // Units consumed are the reading for the day minus the previous reading, with
                    // empty treated as 0. For example, 125.456 minus 100 gives about 25.456. A
                    // reading lower than the previous one gives a negative difference, which the
                    // next line clamps to 0.
                    double data =  Float.parseFloat(wcn.getRoreading_today().equals("")?"0":wcn.getRoreading_today())-Float.parseFloat(wcn.getRoreading_yesterday().equals("")?"0":wcn.getRoreading_yesterday());
                    if(data<0.00)data=0.00;
                    // Rounds to two decimals: 25.456 times 100 is 2545.6, Math.round gives 2546,
                    // and dividing by 100 gives 25.46.
                    double mvalue = (double)Math.round(data*100)/100;
                    String Total_Unit=String.valueOf(mvalue);
                    sheet.addCell(new Label(4, index, Total_Unit));

                    index++;
                }
            } catch (RowsExceededException e) {
                // A failed cell write is only logged. The exception leaves the loop at that row,
                // and the workbook is still written with the rows added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs in finally, so the workbook is released even when write throws; an
            // IOException from write still reaches the outer catch.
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
            // Failing to create or write the file shows Export failed and returns before the
            // success message and the hand-off.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Export failed", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this, file);
    }
    /**
     * Posts the kitchens value saved in userinfo preferences to getKitchens and preselects the
     * first kitchen returned, putting its id in the outlet tag and its name in the text. An empty
     * array or a malformed reply throws inside the try and leaves the outlet field unchanged. A
     * network error only shows a toast.
     */
    private void setOutlet() {
        final String url = Global.base_url + "getKitchens/";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                try {
                    JSONArray datas = new JSONArray(response);
                    // Only the first entry is used here; populateOutlets offers the whole list
                    // later.
                    JSONObject data = datas.getJSONObject(0);
                    select_outlet.setTag(data.getString("id"));
                    select_outlet.setText(data.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityWaterConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley builds these parameters when it sends the request, so they reflect the
                // preferences at that moment.
                SharedPreferences sharedpreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = sharedpreferences.getString("kitchens", "");
                Map<String, String> params = new HashMap<String, String>();
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * Fetches the same kitchen list as setOutlet, but opens CustomSearchSpinner with every entry
     * so the user can pick one, under request code 14.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        final String url = Global.base_url + "getKitchens/";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                // If parsing fails partway, the entries read before the failure are still offered;
                // an unparsable reply opens the picker with an empty list.
                ArrayList<ItemData> outlet_list = new ArrayList<ItemData>();
                JSONArray outlets = null;
                try {
                    outlets = new JSONArray(response);
                    for (int i=0;i<outlets.length();i++) {
                        JSONObject jsnobj = outlets.getJSONObject(i);
                        outlet_list.add(new ItemData(jsnobj.getString("id"), jsnobj.getString("name")));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress overlay is hidden before the picker opens, whether or not parsing
                // succeeded.
                progress_main.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityWaterConsumption.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", outlet_list);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                // The code passes 14 both as the req_code extra and as the request code, and
                // onActivityResult expects 14 as the result code too.
                startActivityForResult(intent, 14);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityWaterConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                SharedPreferences sharedpreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = sharedpreferences.getString("kitchens", "");
                Map<String, String> params = new HashMap<String, String>();
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }
    /**
     * Handles the two screens this activity starts: 14 for the outlet picker and 22 for the
     * meter-change screen. Each branch needs its matching result code, so a cancelled return
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 && resultCode == 14) {
            // Choosing an outlet stores its id in the tag and reloads through callBfore, which
            // still requires a picked date.
            select_outlet.setTag(data.getStringExtra("result_id").toString());
            select_outlet.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }

        if (requestCode == 22 && resultCode == 22) {
            String counter=data.getStringExtra("counter");
            String ro_start_reading=data.getStringExtra("ro_start_reading");
            String ro_end_reading=data.getStringExtra("ro_end_reading");

            String normal_start_reading=data.getStringExtra("normal_start_reading");
            String normal_end_reading=data.getStringExtra("normal_end_reading");

            // The rows are read back from the current adapter, so this path relies on a list
            // loaded earlier.
            List<WaterConsumption_New> input2 = mAdapter.getValues();
            for (WaterConsumption_New wcn:input2) {
                // Only the first row whose counter number equals the returned counter is updated.
                // The returned start readings become the values for the day and the end readings
                // become the previous values, for both RO and normal meters. If no row matches,
                // the list is rebuilt unchanged.
                if(wcn.getCounter_no().equals(counter)){
                    wcn.setRoreading_today(ro_start_reading);
                    wcn.setRoreading_yesterday(ro_end_reading);
                    wcn.setNormalreading_today(normal_start_reading);
                    wcn.setNormalreading_yesterday(normal_end_reading);
                    break;
                }
            }
            // A new adapter on the patched list redraws the rows.
            mAdapter = new WaterConsumptionAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Opens a date picker set to today and capped at today, and accepts only days 7, 15, 23 and
     * the month's last day. An accepted date goes into both the button text and its tag, and the
     * list reloads when with_call is true.
     */
    @SuppressLint("WrongConstant")
    private void openDatePicker(final Button pick_date,final boolean with_call) {
        // Get Current Date
        Calendar calendar = Calendar.getInstance();
        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added before formatting. The
                        // month is padded to two digits but the day is not, so picking the 7th of
                        // the second month gives YEAR-02-7.
                        monthOfYear=monthOfYear+1;
                        String mm="00";
                        // Months 10 to 12 already have two digits; months 1 to 9 get a leading
                        // zero.
                        if(monthOfYear>9){mm=String.valueOf(monthOfYear);}
                        else {mm="0"+String.valueOf(monthOfYear);}

                        String date = year+"-"+mm+"-"+dayOfMonth;
                        Calendar mCalendar = Calendar.getInstance();
                        // first day of the picked month, so the month does not roll over
                        mCalendar.set(year, monthOfYear-1, 1);
                        // Last day of the picked month, for example 28 for February in a common
                        // year, 30 for April and 31 for January; it is also shown in the rejection
                        // message.
                        int maxday = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                        // readings are only taken on the 7th, 15th, 23rd and last day of the month
                        if (dayOfMonth==7||dayOfMonth==15||dayOfMonth==23||dayOfMonth==maxday) {
                            pick_date.setText(date);
                            pick_date.setTag(date);
                            if(with_call) callBfore();
                        }else {Toast.makeText(getApplicationContext(), "Update for 7,15,23,"+String.valueOf(maxday), Toast.LENGTH_LONG).show();}
                    }
                }, mYear, mMonth, mDay);

        // Capping the picker at the current time keeps future dates out of reach.
        Calendar now = Calendar.getInstance();
        long maxDate = now.getTimeInMillis();
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();
    }

    private void customCalendar(){}
    /**
     * Single check before any load. The date is tested before the outlet, so when both are missing
     * only the date prompt appears.
     */
    private void callBfore(){
        if(pick_date.getTag().toString().equals("")){Toast.makeText(getApplicationContext(),"Select Date",Toast.LENGTH_LONG).show();}
        else if(select_outlet.getTag().toString().equals("")){Toast.makeText(getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();}
        else{
            loadList();
        }
    }

    /**
     * Second step of the load: posts outlet_id and the date tag, saves the reply in
     * load_list_level2 and calls setList2, which merges it with the counter list loadList saved.
     * In the code shown it runs only from loadList's success handler.
     */
    private void loadListOld(){
        progress_main.setVisibility(View.VISIBLE);
        final String url = "https://app.example/reports/Api/water_consumption";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_resptgfhoefrnse2", response.toString());
                // The progress overlay stays visible here; setList2 hides it after building the
                // rows.
                load_list_level2=response;
                setList2();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityWaterConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                String outlet_id=select_outlet.getTag().toString();
                String date=pick_date.getTag().toString();
                params.put("outlet_id",outlet_id);
                params.put("date", date);
                Log.i("final_resptgoefrnse2", params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);

    }
    /**
     * First step of the load: posts the outlet id and the date text to the counter endpoint, saves
     * the reply as load_list_level1, then chains loadListOld. A failure here stops the chain, so
     * the previous rows stay on screen.
     */
    private void loadList() {
        progress_main.setVisibility(View.VISIBLE);
        final String url = "https://203.0.113.10/project_manager/Application/Api_counter_new.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_respoefrnse2", response.toString());
                // The overlay is hidden here and shown again at once by loadListOld.
                progress_main.setVisibility(View.GONE);
                load_list_level1=response;
                // the counter list is merged with the stored readings once those arrive
                loadListOld();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityWaterConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                String outlet_id=select_outlet.getTag().toString();
                Calendar calendar = Calendar.getInstance();
                int mMonth = calendar.get(Calendar.MONTH);
                int mYear = calendar.get(Calendar.YEAR);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                params.put("outlet", outlet_id);
                // Uses the button text, while loadListOld uses the tag; openDatePicker sets both
                // to the same string, so the two requests carry the same date.
                params.put("date", pick_date.getText().toString());

                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);

    }
    /**
     * Builds rows from load_list_level2 alone, one per stored record, leaves the normal rate and
     * normal readings empty, and puts the rows in a new adapter.
     */
    private void setList() {
        input2.clear();

        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                WaterConsumption_New aItem;
                JSONObject jsnobj = jdata.getJSONObject(i);

                // Positions match the call in setList2: brand id, counter, brand name, RO rate,
                // normal rate, RO previous, RO today, normal previous, normal today, kg per unit,
                // then the RO and normal editable flags.
                aItem = new WaterConsumption_New(jsnobj.getString("brand_id"), jsnobj.getString("counter"), jsnobj.getString("brand_name"),jsnobj.getString("rate"), "", jsnobj.getString("yesterday_reading"), jsnobj.getString("today_reading"), "","", jsnobj.getString("kg_unit"), getisEditable(),getNormalisEditable());


                input2.add(aItem);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress_main.setVisibility(View.GONE);
        mAdapter = new WaterConsumptionAdapter(input2);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Makes one row per counter in load_list_level1 and fills rates, readings and kg per unit from
     * the load_list_level2 record with the same counter number. Counters with no stored record get
     * the helpers' defaults, such as 0 for rates and readings. The editable flags are computed
     * over the whole level2 list, so all rows get the same two flags.
     */
    private void setList2() {
        input2.clear();
        try {
            JSONArray jdata1 = new JSONArray(load_list_level1);

            for (int i = 0; i < jdata1.length(); i++) {
                WaterConsumption_New aItem;
                JSONObject jsnobj = jdata1.getJSONObject(i);
                String brand_id,brand_name;
                // isToday is true when no stored record has an RO reading above 0. In that case
                // the brand comes from the counter list; otherwise it comes from the stored
                // record.
                if(isToday()){
                    brand_id=jsnobj.getString("brand_id");
                    // A brand_id of 0 in the counter list shows as NOT ASSIGNED whatever name is
                    // sent.
                    brand_name=jsnobj.getString("brand_id").equals("0")?"NOT ASSIGNED":jsnobj.getString("brand_name");
                }else {
                    brand_id=getBrandIDFromList(jsnobj.getString("counter_no"));
                    brand_name=getBrandNameFromList(jsnobj.getString("counter_no"));
                }

                // Kg per unit comes from the stored record unless that lookup returns 0, which
                // also happens when no record matches or the record holds null; then the counter
                // list's kg_unit is used.
                aItem = new WaterConsumption_New(
                        brand_id,
                        jsnobj.getString("counter_no"),
                        brand_name,

                        getRoPricePerUnit(jsnobj.getString("counter_no")),
                        getNormalPricePerUnit(jsnobj.getString("counter_no")),
                        getRoYesterdayReading(jsnobj.getString("counter_no")),
                        getRoTodayReading(jsnobj.getString("counter_no")),
                        getNormalYesterdayReading(jsnobj.getString("counter_no")),
                        getNormalTodayReading(jsnobj.getString("counter_no")),
                        getKgPerUnit(jsnobj.getString("counter_no")).equals("0")?jsnobj.getString("kg_unit"):getKgPerUnit(jsnobj.getString("counter_no")),getisEditable(),getNormalisEditable());

                input2.add(aItem);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress_main.setVisibility(View.GONE);
        mAdapter = new WaterConsumptionAdapter(input2);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Scans load_list_level2 for the first record whose counter equals counterno and returns its
     * brand_id; returns 0 when none matches or the JSON cannot be read.
     */
    private String getBrandIDFromList(String counterno) {
        String brand_id = "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {
                    brand_id = jsnobj.getString("brand_id");
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brand_id;
    }

    /**
     * Same lookup for brand_name, defaulting to NOT ASSIGNED.
     */
    private String getBrandNameFromList(String counterno) {
        String brand_name = "NOT ASSIGNED";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {
                    brand_name = jsnobj.getString("brand_name");
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brand_name;
    }
    /**
     * Returns the matching record's today_reading_ro rounded to a whole number, as text. The value
     * null in any letter case counts as 0. For example, 1234.6 gives 1235 and 1234.4 gives 1234.
     * No match or unreadable JSON gives 0.
     */
    private String getRoTodayReading(String counterno) {
        String today = "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {
                    double today_reading_ro = Double.parseDouble(jsnobj.getString("today_reading_ro").equalsIgnoreCase("null")?"0":jsnobj.getString("today_reading_ro"));
                    // Math.round rounds halves up, so 10.5 gives 11 and -10.5 gives -10.
                    long roundoff = Math.round(today_reading_ro);
                    today = String.valueOf(roundoff);
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return today;
    }
    /**
     * Same rounding for the normal meter's reading for the day, read from today_reading_noramal.
     */
    private String getNormalTodayReading(String counterno) {
        String today = "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {
                    double today_reading_normal = Double.parseDouble(jsnobj.getString("today_reading_noramal").equalsIgnoreCase("null")?"0":jsnobj.getString("today_reading_noramal"));
                    long roundoff = Math.round(today_reading_normal);
                    today = String.valueOf(roundoff);
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return today;
    }
    /**
     * Same rounding for the previous RO reading, read from yesterday_reading_ro.
     */
    private String getRoYesterdayReading(String counterno) {
        String yesterday = "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {

                    double yesterday_reading_ro = Double.parseDouble(jsnobj.getString("yesterday_reading_ro").equalsIgnoreCase("null")?"0":jsnobj.getString("yesterday_reading_ro"));
                    long roundoff = Math.round(yesterday_reading_ro);
                    yesterday = String.valueOf(roundoff);

                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yesterday;
    }
    /**
     * Same rounding for the previous normal reading, read from yesterday_reading_noramal.
     */
    private String getNormalYesterdayReading(String counterno) {
        String yesterday = "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {

                    double yesterday_reading_normal = Double.parseDouble(jsnobj.getString("yesterday_reading_noramal").equalsIgnoreCase("null")?"0":jsnobj.getString("yesterday_reading_noramal"));
                    long roundoff = Math.round(yesterday_reading_normal);
                    yesterday = String.valueOf(roundoff);

                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yesterday;
    }

    /**
     * Returns the RO rate text without rounding; null in any letter case becomes 0, and so does a
     * missing match.
     */
    private String getRoPricePerUnit(String counterno) {
        String price_unit = "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {

                    price_unit = jsnobj.getString("rate_ro").equalsIgnoreCase("null")?"0":jsnobj.getString("rate_ro");
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return price_unit;
    }
    /**
     * Same lookup for rate_normal.
     */
    private String getNormalPricePerUnit(String counterno) {
        String price_unit = "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {

                    price_unit = jsnobj.getString("rate_normal").equalsIgnoreCase("null")?"0":jsnobj.getString("rate_normal");
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return price_unit;
    }
    /**
     * Unlike the other lookups, only the lowercase text null maps to 0 here; setList2 treats a 0
     * result as missing and falls back to the counter list.
     */
    private String getKgPerUnit(String counterno) {
        String kg_per_unit= "0";
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                String counter_no = jsnobj.getString("counter");
                if (counter_no.equals(counterno)) {
                    kg_per_unit = jsnobj.getString("kg_unit").equals("null")?"0":jsnobj.getString("kg_unit");
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kg_per_unit;
    }
    /**
     * True unless some stored record has a today_reading_ro above 0. getDouble throws on a value
     * that is not numeric, such as null; the catch then ends the scan and returns the result found
     * so far. An empty or unparsable load_list_level2 leaves it true.
     */
    private boolean isToday() {
        boolean _today=true;
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                double today_reading_ro = jsnobj.getDouble("today_reading_ro");
                if (today_reading_ro>0) {
                    _today=false;
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _today;
    }
    /**
     * Same test as isToday, used as the RO editable flag: RO fields stay editable only while no
     * stored record has an RO reading above 0, and once any record has one, every row's RO field
     * is locked.
     */
    private boolean getisEditable() {
        boolean _edi=true;
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                double today_reading_ro = jsnobj.getDouble("today_reading_ro");
                if (today_reading_ro>0) {
                    _edi=false;
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _edi;
    }

    /**
     * Same test on today_reading_noramal, giving the normal-meter editable flag for all rows.
     */
    private boolean getNormalisEditable() {
        boolean _edi=true;
        try {
            JSONArray jdata = new JSONArray(load_list_level2);
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsnobj = jdata.getJSONObject(i);
                double today_reading_normal = jsnobj.getDouble("today_reading_noramal");
                if (today_reading_normal>0) {
                    _edi=false;
                    break;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _edi;
    }
    /**
     * Shows a confirmation dialog that ignores touches outside it. OK calls saveAll with the
     * prepared JSON text and closes the dialog; Cancel only closes it.
     */
    private void confirmSubmit(final String resp)
    {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView message=(TextView)dialog.findViewById(R.id.message);
        message.setText("Do you want to save All");
        TextView header=(TextView)dialog.findViewById(R.id.header_text);
        header.setText("Save");
        Button ok=(Button)dialog.findViewById(R.id.filter_ok);
        Button cancel=(Button)dialog.findViewById(R.id.filter_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAll(resp);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Serializes every adapter row into a JSON array and passes it to confirmSubmit. The dialog
     * does not block, so the chunked logging below runs at once, before the user answers.
     */
    private void updateAll() {
        if (mAdapter == null) {
            Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
            return;
        }
        // Reads the rows from the adapter rather than from input2, so edits made through the
        // adapter are included.
        List<WaterConsumption_New> input2 = mAdapter.getValues();
        JSONArray p2_array = new JSONArray();
        for (WaterConsumption_New wcn : input2) {
            JSONObject obj_2 = new JSONObject();
            try {
                // Each object repeats the date and outlet id from the view tags.
                obj_2.put("date", pick_date.getTag().toString());
                obj_2.put("outlet_id", select_outlet.getTag().toString());
                obj_2.put("brand_id", wcn.getId());
                obj_2.put("counter", wcn.getCounter_no());
                // Empty readings are sent as the text 0, while the rates are sent as the row holds
                // them.
                obj_2.put("reading_ro", wcn.getRoreading_today().equals("")?"0":wcn.getRoreading_today());
                obj_2.put("last_reading_ro", wcn.getRoreading_yesterday().equals("")?"0":wcn.getRoreading_yesterday());


                obj_2.put("reading_normal", wcn.getNormalreading_today().equals("")?"0":wcn.getNormalreading_today());
                obj_2.put("last_reading_normal", wcn.getNormalreading_yesterday().equals("")?"0":wcn.getNormalreading_yesterday());


                obj_2.put("rate_ro", wcn.getRo_unit());
                obj_2.put("rate_normal", wcn.getNormal_unit());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            p2_array.put(obj_2);
        }
        Log.i("bccggdgdg",p2_array.toString());
        confirmSubmit(p2_array.toString());


        // log the payload in blocks of 1000 characters
        String data=p2_array.toString();
        int totallength = data.length();
        // Gives totallength/1000 + 1 blocks. For example, 2500 characters give 3 blocks: 0 to
        // 1000, 1000 to 2000 and 2000 to 2500. Exactly 2000 characters also give 3 blocks, and the
        // last one is empty.
        int totalblock = (totallength/1000)+1;
        int i= 0;
        int j=1000;
        int flag = 1;
        while(flag<=totalblock) {
            // Capping the end index at the text length keeps substring in range for the last
            // block.
            if(j>totallength) {
                j=totallength;
            }
            Log.i("yhrdfdcdffgbhgg",data.substring(i,j));
            i=j;j=j+1000;
            flag++;
        }

    }
    /**
     * Posts the payload as the insert_data field to the save endpoint, with a 500000 ms timeout
     * and Volley's default retry count and backoff multiplier.
     */
    private void saveAll(final String resp) {
        progress_main.setVisibility(View.VISIBLE);
        String url = "https://app.example/reports/Api/save_water_consumption";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("redfvgfrr", response.toString());
                progress_main.setVisibility(View.GONE);
                // Any reply containing the text success counts as saved. The rows are cleared and
                // the outlet is reset, so an outlet must be picked again before the next load or
                // meter change; the date stays. Any other reply only hides the overlay.
                if(response.contains("success")){
                    Log.i("redfvgfrr", "lhnjhbgvggg");
                    input2.clear();
                    mAdapter = new WaterConsumptionAdapter(input2);
                    recyclerView.setAdapter(mAdapter);
                    select_outlet.setTag("");
                    select_outlet.setText("");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityWaterConsumption.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("insert_data", resp);
                Log.i("final_respoefrnse2", params.toString());
                return params;
            }
        };
        // 500000 ms is over eight minutes per attempt, giving a large save time to finish before
        // Volley retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }


    /**
     * Reads the app_permissions JSON object from userinfo preferences and returns true if any
     * value, trimmed, equals the trimmed permission name; the keys are ignored. Missing or
     * malformed JSON gives false.
     */
    private boolean hasPermission(String permission) {
        SharedPreferences sharedpreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String permissions = sharedpreferences.getString("app_permissions", "");
        boolean val = false;
        try {
            JSONObject json_data = new JSONObject(permissions);
            Iterator iter = json_data.keys();
            while (iter.hasNext()) {
                Object key = iter.next();
                // Each value is cast to String before the comparison, so permission entries are
                // read as plain strings.
                if (((String) json_data.get(key.toString())).trim().equals(permission.trim())) {
                    val = true;
                    break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }
}
