/*
 * Shows a report of onboarded brands for a chosen date range, with search by brand, column sorting
 * and export to an .xls spreadsheet. onCreate binds the views in init and then wires the listeners
 * in ClickListener. Picking the to date leads to callBfore, which posts both dates to the server
 * through loadData, and setList parses the JSON reply into input2 and a new adapter. Sorting and
 * export act on whatever list mAdapter currently holds, so they follow the latest load, search or
 * sort.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OnboardedBrandsAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardedBrands;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.OnboardedBrandsSorting;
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

public class OnboardedBrandsActivity extends AppCompatActivity {

    TextView back;
    RelativeLayout pb;
    RecyclerView  rcl;
    /**
     * Full list from the last server reply; setList refills it, and the search filter always
     * starts from it rather than from the filtered or sorted adapter list.
     */
    List<OnboardedBrands> input2;
    /**
     * Replaced, not updated, on every load, search and sort; sorting and export read its current
     * values.
     */
    private OnboardedBrandsAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    EditText search;
    TextView brand_sort,hub_sort,entity_sort,cn_sort,liveDate_sort;
    /**
     * Shared by all five sort headers and flipped after every click, so clicking brand then hub
     * sorts brand with "up" and hub with "down".
     */
    String sort_order = "up";
    Button export_toexcel;

    EditText from_date, to_date;
    /**
     * Set when the to-date field is tapped and never cleared, so from then on every date chosen in
     * either field starts a reload through callBfore.
     */
    boolean istoDate = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarded_brands);

        init();
        ClickListener();
    }

    /**
     * Binds the views and gives the RecyclerView a vertical linear layout; ClickListener must run
     * after this, as every listener uses these fields.
     */
    public void init() {

        back = findViewById(R.id.back);
        pb = findViewById(R.id.progress_main);
        rcl = findViewById(R.id.rcl);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        search = findViewById(R.id.search);

        brand_sort = findViewById(R.id.brand_sort);
        hub_sort = findViewById(R.id.hub_sort);
        entity_sort = findViewById(R.id.entity_sort);
        cn_sort = findViewById(R.id.cn_sort);
        liveDate_sort = findViewById(R.id.liveDate_sort);
        export_toexcel = findViewById(R.id.export_toexcel);

        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);



    }

    private void ClickListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Case-insensitive substring match on the brand name only; empty search text
                // matches every item in input2.
                List<OnboardedBrands> input3 = new ArrayList<>();
                for (OnboardedBrands s : input2) {
                    if (s.getBrand().toLowerCase().contains((search.getText().toString().toLowerCase()))) {
                        input3.add(s);
                    }
                }
                mAdapter = new OnboardedBrandsAdapter(input3);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        });

        brand_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sort in the current direction, then flip the direction for the next header
                // click.
                sortList("brand",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });

        hub_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("hub",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });

        cn_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("counter",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        entity_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("entity",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        liveDate_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("date",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export runs only when the shown list has at least one row, so an empty search
                // result also counts as no list.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {

                    // Storage permissions are requested at runtime from API 23; older versions
                    // grant them at install, so the export runs directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(OnboardedBrandsActivity.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If any permission is denied, nothing is exported and no message
                                // is shown.
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Goes on to the system prompt without showing an explanation
                                // first.
                                token.continuePermissionRequest();
                            }
                        }).check();

                    } else {
                        exportToExcel();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
            }
        });

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(from_date);
            }
        });

        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                istoDate = true;
                openDatePicker(to_date);
            }
        });

    }

    /**
     * Opens a dialog preset to today and writes the picked date into the given field as
     * year-month-day.
     */
    private void openDatePicker(EditText to) {


        Calendar newCalendar = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        int year = newCalendar.get(Calendar.YEAR);
        int month = newCalendar.get(Calendar.MONTH);
        int day = newCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(OnboardedBrandsActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month;
                String dt;
                // monthOfYear is zero-based, so one is added: 2 becomes "03" and 11 becomes "12".
                // dayOfMonth is appended without padding, so day 5 stays "5".
                if (monthOfYear + 1 > 9)
                    month = String.valueOf(monthOfYear + 1);
                else {
                    month = "0" + String.valueOf(monthOfYear + 1);
                }
                dt = String.valueOf(year) + "-" + month + "-" + String.valueOf(dayOfMonth);

                to.setText(dt);
                // Until the to field has been tapped, picking a from date only fills the field and
                // does not reload.
                if (istoDate){
                    callBfore();
                }
            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * Treats the literal texts "From" and "To" as unset fields and loads only when neither field
     * still shows them; the texts are sent as they are, with no check that from comes before to.
     */
    private void callBfore() {

        if (from_date.getText().toString().equals("From")){
            Toast.makeText(getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }
        else  if (to_date.getText().toString().equals("To")){
            Toast.makeText(getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }
        else {
            loadData();
        }

    }
    private void exportToExcel() {
        // Timestamp name to the second, so each export gets a new file unless two exports run
        // within the same second.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;

        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Onboarded Brands Report", 0);
            try {
                // Row 0 holds the headers; Label takes the column, then the row, then the text.
                Label a = new Label(0, 0, "Slno");
                sheet.addCell(a);
                Label b = new Label(1, 0, "Brand Name");
                sheet.addCell(b);
                Label c = new Label(2, 0, "Hub");
                sheet.addCell(c);
                Label d = new Label(3, 0, "CounterNo");
                sheet.addCell(d);
                Label e = new Label(4, 0, "Entity");
                sheet.addCell(e);
                Label f = new Label(5, 0, "Live Date");
                sheet.addCell(f);

                // Data starts on row 1, so the serial number equals the row index: the third item
                // goes to row 3 with Slno "3".
                int i = 1;
                // Rows follow the adapter's current order, so the file matches the last search and
                // sort shown.
                for (OnboardedBrands item : mAdapter.getValues()) {

                    a = new Label(0, i, String.valueOf(i));
                    sheet.addCell(a);
                    b = new Label(1, i, item.getBrand());
                    sheet.addCell(b);
                    c = new Label(2, i, item.getHub());
                    sheet.addCell(c);
                    d = new Label(3, i, item.getCounter());
                    sheet.addCell(d);
                    e = new Label(4, i, item.getEntity());
                    sheet.addCell(e);
                    f = new Label(5, i,item.getDate());
                    sheet.addCell(f);

                    i++;
                }

            } catch (RowsExceededException e) {
                // A cell error ends the loop, but the workbook below is still written, so the file
                // can hold only part of the list.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs even if write throws; an IOException from write still reaches the outer
            // catch and shows the failure message.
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
            Toast.makeText(OnboardedBrandsActivity.this, "Unable to export file", Toast.LENGTH_LONG).show();
            // Returning skips the success message and the hand-off to Utililitis.exportExcel.
            return;
        }
        Toast.makeText(OnboardedBrandsActivity.this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(OnboardedBrandsActivity.this, file);
    }

    /**
     * Sorts the current adapter's list in place with OnboardedBrandsSorting, keyed by sort_item
     * and sort_type, then shows it through a fresh adapter. Does nothing before a list is loaded
     * or when the list is empty.
     */
    private void sortList(String sort_item,String sort_type) {

        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            List<OnboardedBrands> mlist = mAdapter.getValues();
            Collections.sort(mlist, new OnboardedBrandsSorting(sort_item,sort_type));
            mAdapter = new OnboardedBrandsAdapter(mlist);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the two date field texts as start_from and end_to and shows the progress overlay until
     * either callback hides it.
     */
    private void loadData() {
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://203.0.113.16/merchant_onboard/Api/onboarded_brands",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("tedfgfvffffgswe",response);
                    pb.setVisibility(View.GONE);
                    setList(response);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("start_from",from_date.getText().toString());
                params.put("end_to",to_date.getText().toString());
                Log.i("fghsgsg",params.toString());
                return params;
            }
        };
        // Initial timeout is 50 * 10000 = 500,000 ms, about 8.3 minutes, with Volley's default
        // retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds input2 from a JSON array. A missing key or bad JSON stops parsing at that point and
     * keeps the items already read. The adapter is still replaced, so a failed reply can show a
     * partial or empty list.
     */
    private void setList(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject object = jsonArray.getJSONObject(i);
                // The constructor takes entity before counterno, unlike the spreadsheet, where
                // Counter comes before Entity.
                input2.add(new OnboardedBrands(object.getString("brand"),
                        object.getString("hub"),
                        object.getString("entity"),
                        object.getString("counterno"),
                        object.getString("liveDate")
                ));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read data from server", Toast.LENGTH_LONG).show();
        }
        mAdapter = new OnboardedBrandsAdapter(input2);
        rcl.setAdapter(mAdapter);
    }
}
