/*
 * Shows a per-employee asset report filtered by company. On start it requests the company list,
 * which fills the list_grp_hub radio group, and it also requests the "All" asset list. Checking a
 * company button calls callBfore, which runs loadlist, and each response is kept in full_resp.
 * handleResponse then parses full_resp into input2, keeping rows whose "freeze" flag matches the
 * list_grp_radio choice, sorts them and binds them to the RecyclerView. The search box and the
 * export button both work on the adapter built from input2.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EmployeeAssetStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpAssetStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.AssetsPendingQtyOrderSorter;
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
import java.util.Collections;
import java.util.HashMap;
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
 * Also acts as the click listener for the back and export views, which init registers, and for any
 * other view whose id matches a case in onClick.
 */
public class EmployeeAssetsStatusActivity extends AppCompatActivity implements View.OnClickListener  {

    TextView back;
    RelativeLayout pb;
    LinearLayout lay_main;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private EmployeeAssetStatusAdapter mAdapter;
    EditText search_name;

    RadioGroup list_grp_radio;
    EditText outlet_sel;
    Button export_toexcel;
    RadioGroup list_grp_hub;
    /**
     * Rows of the last response that pass the freeze filter. The search box filters this list
     * without changing it, so clearing the search brings back every row.
     */
    List<EmpAssetStatus> input2;
/**
 * Raw JSON body of the most recent asset-list response. Starts empty, so handleResponse hits a
 * JSONException, which it catches and logs, until a response arrives.
 */
String full_resp="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_asset_status);
        // init must run first because the network calls and listeners below use the views it looks
        // up.
        init();
        loadOutlets();
        // Fires the first asset request before any company button exists. Checking the ALL button
        // later in loadOutlets fires a second request through callBfore.
        loadlist("All");
        // Volley delivers responses on the main thread after onCreate returns, so this listener is
        // already set when loadOutlets checks the ALL button.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        search_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                List<EmpAssetStatus> filteredList = new ArrayList<>();
                for (EmpAssetStatus item : input2) {
                    if (item.getEmpNmae().toLowerCase().contains(arg0.toString().trim().toLowerCase())) {
                        filteredList.add(item);
                    }
                }
                mAdapter = new EmployeeAssetStatusAdapter(filteredList, EmployeeAssetsStatusActivity.this);
                recyclerView.setAdapter(mAdapter);
            }
        });
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Re-filters the stored response by the other freeze value without a new
                    // network request.
                    handleResponse();
                }
        });
    }
    private void init() {
        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        input2 = new ArrayList<EmpAssetStatus>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = (RadioGroup) findViewById(R.id.list_grp_hub);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        search_name= (EditText)findViewById(R.id.search_name);
        list_grp_radio = (RadioGroup) findViewById(R.id.list_grp_radio);
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.search:
                callBfore();
                break;
            case R.id.export_toexcel:
                // Export needs a bound adapter with at least one row; otherwise a toast is shown.
                if(mAdapter != null && mAdapter.getValues().size()>0) {
                    // From API level M (23) storage permissions are granted at run time, so Dexter
                    // asks for them first; below that they are granted at install and the export
                    // runs directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        Dexter.withActivity(this)
                                .withPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // check if all permissions are granted
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }

                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues with the system request instead of showing a
                                        // rationale screen.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                    break;
                    }
                    else {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                   }
        }
    }
    /**
     * Writes an .xls workbook with one sheet whose first row holds four column headers, then hands
     * the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        final String dateFormat = "yyyyMMddHHmmss";
        final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        // File name is the current time as fourteen digits, year down to seconds, plus ".xls", so
        // exports made in different seconds never overwrite each other.
        String timeStamp = sdf.format(Calendar.getInstance().getTime())+".xls";
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        // Creates the export folder on first use; mkdirs also creates any missing parent folders.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, timeStamp);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);

            WritableSheet sheet = workbook.createSheet("Employee Asset Report", 0);
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "EmpId"));
                sheet.addCell(new Label(2, 0, "EmpName"));
                sheet.addCell(new Label(3, 0, "Cost"));
            } catch (RowsExceededException e) {
                e.printStackTrace();
            }

            catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs in the finally block even if write throws, so the workbook file handle is
            // released.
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
            Toast.makeText(getApplicationContext(), "Unable to export", Toast.LENGTH_LONG).show();
            // On an I/O failure the method returns early, so the success toast and exportExcel
            // only run after the file was written.
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this, file);
    }

    /**
     * Adds one radio button per company, with the name as its text and the company id as its tag.
     * callBfore later reads the tag as the id to request.
     */
    private void addToOutlet2(List<ItemData> items, int default_id) {
        int width = list_grp_hub.getWidth();
        for (int i = 0; i < items.size(); i++) {
            int dp_val = 50;
            int i_val = Utililitis.spToPx(dp_val, getApplicationContext());

            RadioButton rdbtn = new RadioButton(getApplicationContext());
            // A generated id lets RadioGroup track the checked button and lets findViewById find
            // it again in callBfore.
            rdbtn.setId(View.generateViewId());

            rdbtn.setText(items.get(i).getName());
            rdbtn.setTag(items.get(i).getId());
            rdbtn.setBackgroundResource(R.drawable.radio2);
            int textColor = Color.parseColor("#000000");
            rdbtn.setTextColor(textColor);

            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // With no check-box drawable, the radio2 background is the only visual sign of
            // selection.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            // Each button starts at 50 sp converted to pixels, and weight 1 shares any extra row
            // space equally among buttons.
            LinearLayout.LayoutParams pms=new LinearLayout.LayoutParams(i_val, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            rdbtn.setLayoutParams(pms);
            list_grp_hub.addView(rdbtn);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result where both the request code and the result code are 14 is applied; it
        // copies the chosen id into the tag and the label into the text.
        if ((requestCode == 14) && (resultCode == 14)) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }
    /**
     * Shows a date picker that starts on today and allows no later date, writes the chosen date
     * into the given button, and reloads the list when applyfilter is true.
     */
    private void openDatePicker(final Button to, final boolean applyfilter) {
        Calendar c = Calendar.getInstance();
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so 1 is added. The month is
                        // zero-padded to two digits but the day is not: month index 2, day 5 gives
                        // "YYYY-03-5".
                        selectedmonth = selectedmonth + 1;
                        String mnth = "", dy = "";
                        if (selectedmonth > 9)
                            mnth = "" + selectedmonth;
                        else
                            mnth = "0" + selectedmonth;

                        dy = "" + selectedday;

                        String date = selectedyear + "-" + mnth + "-" + dy;
                        to.setText(date);
                        if (applyfilter){
                            callBfore();
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
        datePickerDialog.show();
    }
    /**
     * Reads the company id from the checked outlet button's tag and loads that company's assets;
     * with no button checked it only shows a toast.
     */
    private void callBfore(){
        Log.i("desdtghffrfer",list_grp_hub.getCheckedRadioButtonId()+"");
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID){
            Toast.makeText(getApplicationContext(), "Select Outlet",
                    Toast.LENGTH_LONG).show();
        }
        else {
            RadioButton radio = (RadioButton) findViewById(list_grp_hub.getCheckedRadioButtonId());
            loadlist(radio.getTag().toString());
        }
    }
    /**
     * POSTs with no parameters and expects a JSON array of objects with company_id and
     * company_name, then builds the outlet radio buttons from it.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        List<ItemData> items_list = new ArrayList<ItemData>();
                        String all_companies = "";
                        try {
                            JSONArray fullresp = new JSONArray(response);
                            for (int i = 0; i < fullresp.length(); i++) {
                                JSONObject onedata = fullresp.getJSONObject(i);
                                items_list.add(new ItemData(onedata.getString("company_id"),
                                        onedata.getString("company_name")));
                                // Builds a comma-joined id list; ids 3 and 7 give "3,7," before
                                // the trailing comma is removed below.
                                all_companies = all_companies + onedata.getString("company_id") + ",";
                            }
                            if (items_list.size() > 0) {
                                addToOutlet2(items_list, 0);
                            }
                            // True only when at least one company was parsed, so an empty array
                            // adds no ALL button. The ALL button's tag is the literal "ALL", not
                            // the joined id list.
                            if(all_companies!=null && all_companies.length()>0 && all_companies.charAt(all_companies.length() -1) == ',') {
                                all_companies = all_companies.substring(0, all_companies.length()-1);
                                items_list.add(0,new ItemData(all_companies,
                                        "All"));
                                addToOutletAll("ALL", "ALL", 0);
                            }
                            // Move the "ALL" button to the front and select it
                            if (list_grp_hub.getChildCount() > 0) {
                            // The ALL button was added last, so the last child is moved to index
                            // 0. Checking it fires the list_grp_hub listener, which loads the
                            // "ALL" list.
                            RadioButton rb1 = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                            list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                            list_grp_hub.addView(rb1,0);
                            ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The spinner is hidden again here so it also goes away when the JSON
                        // fails to parse.
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server",
                                Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // A 500000 ms timeout allows slow responses; retries and backoff keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Builds one radio button styled like those from addToOutlet2, with the given text and tag,
     * and appends it to the end of list_grp_hub.
     */
    private void addToOutletAll(String company_ids, String company_names, int default_id) {
        int width = list_grp_hub.getWidth();
        int dp_val = 50;
        int i_val = Utililitis.spToPx(dp_val, getApplicationContext());
        RadioButton rdbtn = new RadioButton(getApplicationContext());
        rdbtn.setId(View.generateViewId());
        rdbtn.setText(company_names);
        rdbtn.setTag(company_ids);
        rdbtn.setBackgroundResource(R.drawable.radio2);
        int textColor = Color.parseColor("#000000");
        rdbtn.setTextColor(textColor);
        rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
        rdbtn.setButtonDrawable(null);
        rdbtn.setPadding(10, 5, 10, 5);
        rdbtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams pms=new LinearLayout.LayoutParams(i_val, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        rdbtn.setLayoutParams(pms);
        list_grp_hub.addView(rdbtn);
    }
    /**
     * Requests the asset rows for one company id, passed as the last URL path segment, and stores
     * the response for handleResponse.
     */
    private void loadlist(final String comp_id) {
        pb.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.16/project_manager/Application/Api_payrol.php/get_app_employeewise_asset/"+comp_id;
        Log.i("ghdgdg",url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        // The raw body is kept so that switching the freeze radio can re-filter it
                        // without calling the server again.
                        full_resp=response;
                        handleResponse();
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server",
                                Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Rebuilds input2 from full_resp and binds a new adapter. It expects a button in
     * list_grp_radio to be checked, because it reads that button's tag.
     */
    private void handleResponse(){
        input2.clear();
        RadioButton radio2 = (RadioButton) findViewById(list_grp_radio.getCheckedRadioButtonId());
        String freezeval="";
        // Tag "excisting" keeps rows whose freeze field is "0"; any other tag keeps rows with "1".
        if(radio2.getTag().equals("excisting")){
            freezeval="0";
        }
        else {
            freezeval="1";
        }
        try {
            JSONArray fullresp = new JSONArray(full_resp);
            for (int i = 0; i < fullresp.length(); i++) {
                JSONObject onedata = fullresp.getJSONObject(i);
                if(freezeval.equals(onedata.getString("freeze"))){
                    // grand_total is read as an int and turned back into a string, so a decimal
                    // total is cut to its whole part.
                    input2.add(new EmpAssetStatus(onedata.getString("id"),
                            onedata.getString("name"),
                            onedata.getInt("grand_total")+"",
                            onedata.getString("qty"),
                            onedata.getString("pending_qty")));
                }
            }
            // Only a non-empty list is sorted; either branch binds the list, so an empty result
            // clears the screen.
            if(input2.size()>0) {
                ArrayList<EmpAssetStatus> pl = new ArrayList<EmpAssetStatus>();
                // Sorted in place with AssetsPendingQtyOrderSorter given "count" and "down"; the
                // search filter then keeps this order.
                Collections.sort(input2, new AssetsPendingQtyOrderSorter("count", "down"));
                mAdapter = new EmployeeAssetStatusAdapter(input2, EmployeeAssetsStatusActivity.this);
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter = new EmployeeAssetStatusAdapter(input2, EmployeeAssetsStatusActivity.this);
                recyclerView.setAdapter(mAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ghhgg",e.getMessage());
        }
    }
}
