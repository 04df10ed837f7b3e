/*
 * Shows an offline sales report for kitchen outlets and lets the user filter, total and export it.
 * init fetches the user's kitchens and builds one radio button per kitchen plus an "All" button
 * carrying every id. The user then picks a report type, a brand fetched for that type, and two
 * dates. Each selection runs callBfore, which calls loadlist only once every choice is set.
 * setList stores the returned rows in input2 and shows them with totals, the search box filters
 * input2 by outlet name, and export writes the displayed rows to an .xls file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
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
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.KitchensOflineSalesReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchensOfflineSales;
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

public class ActivityKitchensOfflineSales extends AppCompatActivity implements View.OnClickListener {

    /**
     * Adapter currently shown in the list, holding either all loaded rows or the search-filtered
     * subset; export reads its rows, so it writes only what is on screen.
     */
    private KitchensOflineSalesReportAdapter mAdapter;
    RadioGroup list_grp_hub;
    RecyclerView rcl;
    RelativeLayout pb;
    TextView back,total_gvm,total_orders;
    EditText brand_sel,search,report_type,from_date,to_date;
    private RecyclerView.LayoutManager layoutManager;
    Button export_toexcel;
    /**
     * Comma-separated ids of every kitchen, built in showJSON and stored as the tag of the "All"
     * button so that loadlist can send all ids as one kitchen_id value.
     */
    String all_outlets="";
    /**
     * Full rows from the last report load; search filtering always starts from this list, so the
     * unfiltered data survives between searches.
     */
    List<KitchensOfflineSales> input2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchens_offline_sales);
        init();
        // Attached after init queues the outlet request, so when showJSON later checks the "All"
        // button in code, this listener also fires and runs callBfore.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    callBfore();
                } catch (NullPointerException n) {
                }
            }
        });
    }

    /**
     * Binds views, wires click handlers and search filtering, then starts the outlet request; the
     * outlet buttons appear only when that request answers.
     */
    private void init() {
        rcl=findViewById(R.id.rcl);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        pb = findViewById(R.id.progress_main);
        brand_sel = findViewById(R.id.brand_sel);
        search = findViewById(R.id.search);
        report_type = findViewById(R.id.report_type);
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        list_grp_hub = findViewById(R.id.list_grp_hub);
        export_toexcel = findViewById(R.id.export_toexcel);
        total_orders = findViewById(R.id.total_orders);
        total_gvm = findViewById(R.id.total_gvm);
        back = findViewById(R.id.back);

        back.setOnClickListener(this);
        brand_sel.setOnClickListener(this);
        report_type.setOnClickListener(this);
        from_date.setOnClickListener(this);
        to_date.setOnClickListener(this);
        export_toexcel.setOnClickListener(this);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the filtered list and totals on every edit, matching outlet names
                // case-insensitively against the whole search text; an empty search matches every
                // row.
                List<KitchensOfflineSales> filteredList = new ArrayList<>();
                double tot_orders=0,tot_gmv=0;
                for (KitchensOfflineSales s2 : input2) {
                    if (s2.getOutlet().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        // Sums the row strings stored by setList, whose gmv is already rounded per
                        // row, so these totals can differ from the load-time totals. For example,
                        // two rows of 10.4 load as a total of 21 but sum to 20 here.
                        tot_orders+=Double.parseDouble(s2.getOrders());
                        tot_gmv+=Double.parseDouble(s2.getGmv());
                        filteredList.add(s2);
                    }
                }
                total_gvm.setText(String.valueOf(Math.round(tot_gmv)));
                total_orders.setText(String.valueOf(Math.round(tot_orders)));
                // A new adapter over the filtered list replaces the old one, which also makes
                // export follow the current filter.
                mAdapter = new KitchensOflineSalesReportAdapter(filteredList, ActivityKitchensOfflineSales.this);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
        populateOutlets();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            finish();
            break;
            case R.id.brand_sel:
                // Brands are fetched per report type, so a report type must be chosen first.
                if (!report_type.getTag().equals("")) {
                    populateBrands1();
                } else {
                    Toast.makeText(getApplicationContext(), "Select Report Type", Toast.LENGTH_LONG).show();
                }
            break;
            case R.id.report_type:
                selectReport();
            break;
            case R.id.from_date:
                openDatePicker(from_date);
            break;
            case R.id.to_date:
                openDatePicker(to_date);
            break;
            case  R.id.export_toexcel:
                // Exports only when an adapter exists and shows at least one row.
                if (mAdapter!=null&&mAdapter.getValues().size()>0){
                    // From Android M on, storage permissions are requested at runtime; if either
                    // is denied, nothing is exported and no message is shown.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
                                        // Continuing the request lets the system dialog appear
                                        // without a custom rationale screen.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }
                    else {
                        exportToExcel();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
            break;
        }
    }
    /**
     * Writes a header row at row 0 and one row per displayed entry from row 1 into a new workbook
     * named by the current time, such as a name of 14 digits followed by .xls. This keeps each
     * export in its own file.
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(Calendar.getInstance().getTime())
                + ".xls";
        File sddir = Environment.getExternalStorageDirectory();
        File folder = new File(sddir.getAbsolutePath() + "/K@exports");
        // Creates the export folder under external storage on first use.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Kitchens Offline Sales Report", 0);
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "CounterNo"));
                sheet.addCell(new Label(4, 0, "Orders"));
                sheet.addCell(new Label(5, 0, "Total GMV"));

                // x is both the sheet row and the serial number, so the first data row is row 1
                // with serial "1".
                int x = 1;
                // This writes the adapter's rows, the rows currently filtered by the search box.
                for (KitchensOfflineSales l : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, x, String.valueOf(x)));
                    sheet.addCell(new Label(1, x, l.getBrand()));
                    sheet.addCell(new Label(2, x, l.getOutlet()));
                    sheet.addCell(new Label(3, x, l.getCounter()));
                    sheet.addCell(new Label(4, x, l.getOrders()));
                    sheet.addCell(new Label(5, x, l.getGmv()));
                    x++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // The write has to happen before close so the cells reach the file.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityKitchensOfflineSales.this, file);
    }

    /**
     * Offers three fixed report types through the picker activity with request code 20. It clears
     * the brand first because brands are loaded per report type, and a brand picked under another
     * type must not be sent.
     */
    public void selectReport() {
        brand_sel.setTag("");
        brand_sel.setText("");
        List<ItemData> itemDataList = new ArrayList<>();
        itemDataList.add(new ItemData("boom", "Boom kitchen"));
        itemDataList.add(new ItemData("amazon", "Amazon kitchen"));
        itemDataList.add(new ItemData("koom", "Koom kitchen"));
        Intent pickerIntent = new Intent(getApplicationContext(), CustomSearchSpinner.class);
        pickerIntent.putExtra("data_list", (Serializable) itemDataList);
        pickerIntent.putExtra("req_code", 20);
        pickerIntent.putExtra("desc_text", "Report Type");
        startActivityForResult(pickerIntent, 20);
    }

    /**
     * Opens a date picker that starts at today and cannot go past today, then writes the chosen
     * date into both the text and the tag of the given field.
     */
    private void openDatePicker(final EditText et) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        int yy = cal.get(Calendar.YEAR);
        int mm = cal.get(Calendar.MONTH);
        int dd = cal.get(Calendar.DATE);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the month is zero-padded; the day is not. For example, month index 2 with
                // day 5 gives year-03-5.
                String mm = "";
                if ((monthOfYear + 1) > 9) {
                    mm = String.valueOf(monthOfYear + 1);
                } else {
                    mm = "0" + String.valueOf(monthOfYear + 1);
                }
                String dt = year + "-" + mm + "-" + dayOfMonth;
                String display_dt = dt;
                et.setText(display_dt);
                et.setTag(dt);
                // Each date change attempts a reload, so the report refreshes as soon as all
                // inputs are valid.
                callBfore();
            }
        }, yy, mm, dd);
        dpd.getDatePicker().setMaxDate(now.getTimeInMillis());
        dpd.show();
    }

    /**
     * Checks the inputs in a fixed order (outlet, brand, report type, from date, to date) and
     * reports only the first missing one. It calls loadlist only when all are set. A date tag
     * still equal to "From" or "To" counts as not chosen.
     */
    private void callBfore() {
        Log.i("desdtghffrfer",String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (brand_sel.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
        } else if (report_type.getTag().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Select Report", Toast.LENGTH_LONG).show();
        }  else if (from_date.getTag().toString().equals("From")) {
            Toast.makeText(getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        }  else if (to_date.getTag().toString().equals("To")) {
            Toast.makeText(getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
        } else {
            loadlist();
        }
    }
    /**
     * Posts the stored kitchens value with an action key and hands the JSON array answer to
     * showJSON to build the outlet buttons. On a network error it only shows a toast, so the radio
     * group stays empty.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        showJSON(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityKitchensOfflineSales.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramV = new HashMap<>();
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = (shared.getString("kitchens", ""));
                paramV.put("actKey", "YOUR_ACT_KEY");
                paramV.put("kitchens", kitchens);
                return paramV;
            }
        };
        VolleySingleton.getInstance(ActivityKitchensOfflineSales.this).addToRequestQueue(stringRequest);
    }

    /**
     * Turns the kitchen array into radio buttons, adds an "All" button, moves it to the top and
     * checks it. For example, ids 3 and 7 give all_outlets "3,7," before trimming and "3,7" after.
     */
    private void showJSON(String response) {
        List<ItemData> outletList = new ArrayList<>();
        int size=0;
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                outletList.add(new ItemData(jsonObject.getString("id"), jsonObject.getString("name")));
                size = outletList.size();
                // all_outlets is a field and only ever appended here, so a second call would
                // extend the earlier list instead of replacing it.
                all_outlets += jsonObject.getString("id") + ",";
            }
            // Per-kitchen buttons are added first, so the "All" button added next is the last
            // child until it is moved.
            if (outletList.size() > 0) {
                addToOutlet2(outletList,size);
            }
            // The "All" button is made only when at least one id was appended; an empty array
            // leaves no buttons and the child-count check below returns.
            if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                addToOutletAll(all_outlets, "All", size);
            }
            if (list_grp_hub.getChildCount() == 0) return;
            // Move the last-added "All" button to the top and select it
            RadioButton rb2 = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount() - 1);
            list_grp_hub.removeViewAt(list_grp_hub.getChildCount() - 1);
            list_grp_hub.addView(rb2, 0);
            ((RadioButton)list_grp_hub.getChildAt(0)).setChecked(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one weighted radio button per kitchen, with the name as its label and the kitchen id as
     * its tag; loadlist sends that tag as kitchen_id.
     */
    private void addToOutlet2(List<ItemData> outletList, int length) {
        for (int i = 0; i < outletList.size(); i++) {
            int width =list_grp_hub.getWidth();
            int buttonWidth = Utililitis.spToPx(50, ActivityKitchensOfflineSales.this);
            RadioButton outletradioButton = new RadioButton(this);
            // The RadioGroup tracks its checked child by view id, and loadlist finds the selected
            // button through this id. The id is a freshly generated unique view id.
            outletradioButton.setId(ViewCompat.generateViewId());
            outletradioButton.setText(outletList.get(i).getName());
            outletradioButton.setTag(outletList.get(i).getId());
            outletradioButton.setBackgroundResource(R.drawable.radio2);
            outletradioButton.setTextColor(Color.parseColor("#000000"));
            outletradioButton.setTypeface(outletradioButton.getTypeface(), Typeface.NORMAL);
            outletradioButton.setButtonDrawable(null);
            outletradioButton.setPadding(10, 5, 10, 5);
            outletradioButton.setGravity(Gravity.CENTER);
            // Every button gets the same base width of 50 sp in pixels and a weight of 1, so the
            // buttons share the row's spare space equally.
            LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            outletradioButton.setLayoutParams(rprms);
            list_grp_hub.addView(outletradioButton);
        }
    }

    /**
     * Builds the "All" button like the kitchen buttons, but its tag is the joined id list, so
     * selecting it requests every kitchen at once.
     */
    private void addToOutletAll(String all_outlets, String all, int length) {
        int width =list_grp_hub.getWidth();
        int buttonWidth = Utililitis.spToPx(50, ActivityKitchensOfflineSales.this);
        RadioButton outletradioButton = new RadioButton(this);
        outletradioButton.setId(ViewCompat.generateViewId());
        outletradioButton.setText(all);
        outletradioButton.setTag(all_outlets);
        outletradioButton.setBackgroundResource(R.drawable.radio2);
        outletradioButton.setTextColor(Color.parseColor("#000000"));
        outletradioButton.setTypeface(outletradioButton.getTypeface(), Typeface.NORMAL);
        outletradioButton.setButtonDrawable(null);
        outletradioButton.setPadding(10, 5, 10, 5);
        outletradioButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        outletradioButton.setLayoutParams(rprms);
        list_grp_hub.addView(outletradioButton);
    }
    /**
     * Fetches the brands for the current report type, then opens the picker with request code 14.
     * The picker opens even when parsing fails, and then shows whatever brands were parsed,
     * possibly none.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api-server.example/reports/Api/offline_sales_brands",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        List<ItemData> brandList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                brandList.add(new ItemData(jsonObject.getString("brand_id"), jsonObject.getString("brand_name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent pickerIntent = new Intent(getApplicationContext(), CustomSearchSpinner.class);
                        pickerIntent.putExtra("data_list", (Serializable) brandList);
                        pickerIntent.putExtra("req_code", 14);
                        pickerIntent.putExtra("desc_text", "Brand");
                        startActivityForResult(pickerIntent, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramV = new HashMap<>();
                // The report type tag set from the picker is what limits the brands returned.
                paramV.put("report_data", report_type.getTag().toString());
                return paramV;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Dispatches on resultCode, not requestCode: 14 carries a brand and 20 a report type, matching
     * the req_code extras sent to the picker. Both store the id in the tag and the label in the
     * text, then try a reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 14) {
            brand_sel.setTag(data.getStringExtra("result_id").toString());
            brand_sel.setText(data.getStringExtra("result_value").toString());
            callBfore();
        } else if (resultCode==20) {
            report_type.setTag(data.getStringExtra("result_id").toString());
            report_type.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }
    }
    /**
     * Posts the report filters and passes the JSON answer to setList. The timeout is set to 500000
     * ms with the default retry count, so slow reports are not cut off early.
     */
    private void loadlist() {
        pb.setVisibility(View.VISIBLE);
        Log.i("dffghh", "https://api-server.example/reports/Api/boom_kitchen_offline_sales_report");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api-server.example/reports/Api/boom_kitchen_offline_sales_report",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        pb.setVisibility(View.GONE);
                        setList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Parameters are read when the request body is built, so the radio button, dates,
                // brand and report type in effect at that time are sent. kitchen_id is either one
                // kitchen id or the comma list from the "All" button.
                Map<String, String> paramV = new HashMap<>();
                int sel = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioSelected = (RadioButton) findViewById(sel);
                // The date text equals the date tag, since openDatePicker sets both to the same
                // string.
                paramV.put("from_date", from_date.getText().toString());
                paramV.put("to_date", to_date.getText().toString());
                paramV.put("kitchen_id", radioSelected.getTag().toString());
                paramV.put("brand_id", brand_sel.getTag().toString());
                paramV.put("report_data", report_type.getTag().toString());
                Log.i("fafgahha", paramV.toString());
                return paramV;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Replaces input2 with the new rows and shows them unfiltered, even if the search box still
     * holds text. Totals sum the raw values, while each row keeps its gmv rounded to a whole
     * number as a string.
     */
    private void setList(String response) {
        input2.clear();
        double tot_orders=0,tot_gmv=0;
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                tot_orders+= Double.parseDouble(jsonObject.getString("tot_orders"));
                double gmv=Double.parseDouble(jsonObject.getString("tot_gmv"));
                tot_gmv+=gmv;
                input2.add(new KitchensOfflineSales(jsonObject.getString("id"),
                        jsonObject.getString("kitchen_name"),jsonObject.getString("brand_name"),
                        jsonObject.getString("counter_no"),jsonObject.getString("date")
                        ,jsonObject.getString("tot_orders"),String.valueOf(Math.round(gmv))));
            }
        } catch (JSONException e) {
            // On a JSON error, the rows parsed before the failure stay in input2 and are still
            // shown with their partial totals.
            e.printStackTrace();
        }
        total_gvm.setText(String.valueOf(Math.round(tot_gmv)));
        total_orders.setText(String.valueOf(Math.round(tot_orders)));
        mAdapter = new KitchensOflineSalesReportAdapter(input2, ActivityKitchensOfflineSales.this);
        rcl.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }


}
