/*
 * Fetches, for a date range the user picks, a list of brand rows (brand, hub, kitchen counter,
 * aggregator, live date, operational flag) from a server and shows them in a RecyclerView. The
 * user can narrow the rows by brand text or by operational state, sort them by column, and export
 * them to an .xls sheet. Picking the "to" date triggers load_list, whose POST sends both dates
 * taken from the buttons' tags, so the "from" date is expected to be set first. handleResponse
 * fills input2 with every parsed row and installs a fresh adapter. Each filter or sort later
 * builds a new adapter, and export writes whatever that adapter currently holds.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PoswisedateAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseDate;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.PoswiseDateSorter;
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

public class PoswiseDatereport extends AppCompatActivity  implements View.OnClickListener {
    /**
     * Column headers that double as sort triggers; each tap sorts the shown rows by its column.
     */
    TextView brand_sort,live_date_filter,hub_filter,kitchen_no_filter,aggr_filter;
    Button back, from_date,todate,add_merchant,onboarding,onboarded,export_toexcel,poslive_date;
    /**
     * Direction given to the next sort, either "up" or "down"; one value is shared by every header
     * and flips after each tap, so tapping brand and then hub sorts hub in the opposite direction.
     */
    String  sort_order="up";
    /**
     * Full result of the last load; the search and radio filters always start from this list, not
     * from the adapter, so each filter replaces the previous one instead of stacking on it.
     */
    List<PoswiseDate> input2;
    RelativeLayout progress_main;
    EditText search;
    RadioGroup list_grp_radio;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter for what is on screen now; sorting and export read its values, and it is replaced
     * after every load, filter and sort.
     */
    private PoswisedateAdapter mAdapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poswise_datewise);
        // Views must be bound here before the listeners below use search and list_grp_radio.
        init();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Keeps rows whose brand name contains the typed text, ignoring case; empty text keeps
            // every row because contains("") is true, and typing "piz" would keep a brand named
            // "Pizza Corner".
            @Override
            public void afterTextChanged(Editable s) {

                List<PoswiseDate> filteredValues = new ArrayList<PoswiseDate>();

                for (PoswiseDate value : input2) {
                    // If contains ignoring case
                    if (value.getBrname().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filteredValues.add(value);
                    }
                }
                // A new adapter is built on every edit, so any earlier sort or radio selection is
                // dropped from the display.
                mAdapter = new PoswisedateAdapter(filteredValues);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


            }

        });

        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that is currently checked
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selectedId);
                // Before the first load input2 is empty, and the selection then changes nothing on
                // screen.
                if(input2.size()>0){
                    List<PoswiseDate> filteredValues2 = new ArrayList<PoswiseDate>();

                    // The radio buttons are told apart by their tags: "all" shows input2 itself,
                    // "opr" keeps rows whose operational flag is true, and any other tag keeps
                    // rows whose flag is false.
                    if(radioButton.getTag().toString().equals("all")){
                        filteredValues2 = input2;
                    }else if(radioButton.getTag().toString().equals("opr")){
                        for (PoswiseDate value : input2) {
                            if(value.isIsoperational()){
                                filteredValues2.add(value);

                            }


                        }

                    }else{
                        for (PoswiseDate value : input2) {
                            if(!value.isIsoperational()){
                                filteredValues2.add(value);

                            }


                        }
                    }

                    mAdapter = new PoswisedateAdapter(filteredValues2);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }


            }
        });

    }
    /**
     * Creates input2 empty so the filters have a list to read before any load, binds every view,
     * and registers this activity as the click handler for each button and header.
     */
    private void init() {
        input2=new ArrayList<>();
        recyclerView=findViewById(R.id.items_list);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        add_merchant=findViewById(R.id.add_merchant);
        add_merchant.setOnClickListener(this);
        search=findViewById(R.id.search);
        back=findViewById(R.id.back);
        from_date=findViewById(R.id.from_date);
        todate=findViewById(R.id.todate);
        from_date.setOnClickListener(this);
        todate.setOnClickListener(this);
        back.setOnClickListener(this);
        progress_main=findViewById(R.id.progress_main);
        onboarding=findViewById(R.id.onboarding);
        onboarded=findViewById(R.id.onboarded);
        poslive_date=findViewById(R.id.poslive_date);
        onboarding.setOnClickListener(this);
        onboarded.setOnClickListener(this);
        poslive_date.setOnClickListener(this);
        brand_sort=findViewById(R.id.brand_sort);
        live_date_filter=findViewById(R.id.live_date_filter);
        hub_filter=findViewById(R.id.hub_filter);
        kitchen_no_filter=findViewById(R.id.kitchen_no_filter);
        aggr_filter=findViewById(R.id.aggr_filter);
        brand_sort.setOnClickListener(this);
        live_date_filter.setOnClickListener(this);
        hub_filter.setOnClickListener(this);
        kitchen_no_filter.setOnClickListener(this);
        aggr_filter.setOnClickListener(this);
        list_grp_radio=findViewById(R.id.list_grp_radio);
        export_toexcel=findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
    }
    @Override

    public void onClick(View v) {
        // Dispatches every registered click by view id.
        switch (v.getId()) {
            case R.id.add_merchant:
                Intent intent_add_new=new Intent(getApplicationContext(),AddNewMerchant.class);
                startActivity(intent_add_new);
                break;
            case R.id.back:
                finish();
                break;
            // Both onboarding buttons open KamOnboarding with a dis_type extra and finish this
            // screen, so pressing back there does not return here.
            case R.id.onboarding:
                Intent intent_onbrd=new Intent(getApplicationContext(),KamOnboarding.class);
                intent_onbrd.putExtra("dis_type","onboarding");
                startActivity(intent_onbrd);
                finish();
                break; case R.id.onboarded:
                Intent intent_onbrd2=new Intent(getApplicationContext(),KamOnboarding.class);
                intent_onbrd2.putExtra("dis_type","onboarded");
                startActivity(intent_onbrd2);

                finish();
                break;
            // Export runs only when rows are shown; on API 23 and up, storage permissions are
            // requested at runtime and the export runs only if all are granted, while older
            // versions grant them at install and export directly.
            case R.id.export_toexcel:
                if(mAdapter!=null){
                    if(mAdapter.getValues().size()>0){
                        if (Build.VERSION.SDK_INT >= 23) {
                            Dexter.withActivity(this)
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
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
                                            // Lets the system permission dialog go ahead after a
                                            // rationale would have been due.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();

                        }




                    }else{
                        Toast.makeText(PoswiseDatereport.this, "No list found", Toast.LENGTH_LONG).show();

                    }
                }
                else{
                    Toast.makeText(PoswiseDatereport.this, "No list found", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.from_date:
                // Picking the start date only records it; the list loads when the end date is
                // picked.
                openDatePicker(from_date,false);
                break;
            case R.id.todate:
                openDatePicker(todate,true);
                break;
            case R.id.brand_sort:
                // The current direction is used and then flipped, so the first tap sorts "up" and
                // the second "down".
                sortList("brand",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
                break; case R.id.live_date_filter:
                sortList("date",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
                break; case R.id.hub_filter:
                sortList("hub",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
                break; case R.id.kitchen_no_filter:
                sortList("counter",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
                break; case R.id.aggr_filter:
                sortList("aggr",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
                break;
        }
    }
    /**
     * The file name is a 14-digit timestamp from year to second plus ".xls", so exports made in
     * different seconds never share a name.
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+ ".xls";
        final File path = Environment.getExternalStorageDirectory();
        // The export folder sits under the external storage root and is created, with any parents,
        // when absent.
        File dir = new File(path.getAbsolutePath() + "/K@exports");
        // create folder if not exist
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);

            // Row 0 holds the headers and data starts at row 1; i is both the row index and the
            // serial number, so the first data row gets Slno "1".
            WritableSheet sheet = workbook.createSheet("Poswise Data", 0);
            try {
                // label: column and row
                sheet.addCell(new Label(0, 0,"Slno"));
                sheet.addCell(new Label(1, 0,"Brand" ));
                sheet.addCell(new Label(2, 0,"Live" ));
                sheet.addCell(new Label(3, 0,"Hub" ));
                sheet.addCell(new Label(4, 0, "Count"));
                sheet.addCell(new Label(5, 0, "Aggregator"));

                int i=1;

                WritableSheet finalSheet = sheet;

                // Rows are written in adapter order, so the sheet matches the current filter and
                // sort.
                for (PoswiseDate data : mAdapter.getValues()) {
                    finalSheet.addCell(new Label(0, i,String.valueOf(i)));
                    finalSheet.addCell(new Label(1, i, data.getBrname()));
                    finalSheet.addCell(new Label(2, i,data.getLive_date()));
                    finalSheet.addCell(new Label(3, i,data.getHub() ));
                    finalSheet.addCell(new Label(4, i,data.getKitcno() ));
                    finalSheet.addCell(new Label(5, i,data.getAggr() ));
                    i++;

                }


            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // The finally block closes the workbook even when write throws; an IOException from
            // writing reaches the outer catch, which shows the failure toast and returns before
            // the success path.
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
            Toast.makeText(PoswiseDatereport.this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only when creating and writing the workbook raised no IOException; the file is
        // then passed to Utililitis.exportExcel.
        Toast.makeText(PoswiseDatereport.this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        Utililitis.exportExcel(this,file);

    }
    /**
     * Sorts the shown list in place with PoswiseDateSorter, keyed by "brand", "date", "hub",
     * "counter" or "aggr" plus the direction, then shows it through a new adapter; does nothing
     * while no rows are shown.
     */
    private void sortList(String fieldname, String sortorder){
        if(mAdapter!=null && mAdapter.getItemCount()>0){
            List<PoswiseDate> listItems = mAdapter.getValues();

            Collections.sort(listItems, new PoswiseDateSorter(fieldname,sortorder));
            mAdapter =new PoswisedateAdapter(listItems);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }


    }
    /**
     * Opens a date dialog preset to today; the chosen date is written into the button's text and
     * tag, and only the end-date button passes applyfilter as true.
     */
    private void openDatePicker(Button pickedBt, boolean applyfilter) {

        // To show current date in the datepicker
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);

        int mMonth = mcurrentDate.get(Calendar.MONTH);

        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                // DatePicker months are zero-based, so one is added and values below 10 are
                // zero-padded; the day is not padded, so month index 2 and day 5 end the text with
                // "-03-5".
                String strSelectedMonth = (selectedmonth + 1) > 9 ? String.valueOf((selectedmonth + 1)) : "0" + String.valueOf(selectedmonth + 1);
                String inputdate = String.valueOf(selectedyear) + "-" + strSelectedMonth + "-" + String.valueOf(selectedday);
                pickedBt.setText(inputdate);
                // The tag, not the visible text, is what load_list sends to the server.
                pickedBt.setTag(inputdate);
                if (applyfilter) {
                    load_list();
                }
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();

    }
    /**
     * Shows the progress overlay and POSTs the two dates as form parameters; a success goes to
     * handleResponse, and an error hides the overlay and shows a toast.
     */
    private void load_list() {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest getmerckantListReq = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Api/live_merchants_datewise",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PoswiseDatereport.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError  {

                Map<String, String> params = new HashMap<String, String>();
                // Both values come from the tags set in openDatePicker.
                params.put("from_date", from_date.getTag().toString());
                params.put("to_date", todate.getTag().toString());

                Log.i("iuyhh78877", params.toString());
                return params;
            }
        };
        // Each attempt may wait up to 500000 ms, that is 500 seconds, with Volley's default retry
        // count and backoff.
        getmerckantListReq.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests go through the app's shared Volley queue and run asynchronously; the callbacks
        // above run later.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(getmerckantListReq);
    }
    /**
     * Clears input2 and refills it from a top-level JSON array, one PoswiseDate per element; an
     * assign_counter of the string "null" becomes "0", and is_operational counts as true only when
     * it is "1".
     */
    private void handleResponse(String response) {
        input2.clear();
        PoswiseDate data;

        try {
            JSONArray jsoncat = new JSONArray(response);
            for (int i = 0; i < jsoncat.length(); i++) {
                final JSONObject catObject = jsoncat.getJSONObject(i);
                // getString throws for any missing key, which sends control to the catch block;
                // rows parsed before that stay in input2, but the adapter is not replaced.
                data=new PoswiseDate( catObject.getString("brand"),catObject.getString("hub"),catObject.getString("assign_counter").equals("null")?"0":catObject.getString("assign_counter"),catObject.getString("aggr"),catObject.getString("live_date"),catObject.getString("is_operational").equals("1")?true:false);
                input2.add(data);

            }
            progress_main.setVisibility(View.GONE);

            // The new adapter wraps input2 itself, and it becomes the list that sorting and export
            // work on.
            mAdapter = new PoswisedateAdapter(input2);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            Log.i("hgd122", e.getMessage());
            e.printStackTrace();
            progress_main.setVisibility(View.GONE);
            // Malformed or non-array responses end here with the overlay hidden and a failure
            // toast.
            Toast.makeText(PoswiseDatereport.this, "Unable to load list", Toast.LENGTH_LONG).show();
        }
    }
}
