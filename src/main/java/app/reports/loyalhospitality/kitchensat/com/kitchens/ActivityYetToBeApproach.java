/*
 * Shows the yet-to-approach merchants for the cam id passed in the launching intent, lets the user
 * filter them by brand and exports the visible rows to an .xls file. onCreate wires the views
 * through init, then load_list posts the cam id with Volley, and handleResponse parses the JSON
 * into input2 and builds a CamAdapter over it. The search box replaces mAdapter with one over a
 * filtered subset of input2, so mAdapter holds what is on screen, and it is what the export button
 * checks and exportToExcel writes. Three buttons forward the same cam_id and cam_name extras to
 * sibling status screens and close this one.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.CamAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CamwiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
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
import java.util.Arrays;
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

public class ActivityYetToBeApproach extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Full, unfiltered list from the last response; handleResponse clears and refills it, and the
     * search filter always reads from it.
     */
    List<CamwiseReport> input2;
    /**
     * Null until the first response or the first text change; it is replaced, never updated in
     * place.
     */
    private CamAdapter mAdapter;
    Button back,freezed,onboarding, newmerchant, export_toexcel;
    TextView cam_name;
    RelativeLayout progress_main;
    EditText search_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yta);
        init();
        // Without a cam_id extra no request is made, the list stays empty and the cam_name label
        // is left unset.
        if(getIntent().getStringExtra("cam_id") != null){
            load_list(getIntent().getStringExtra("cam_id"));
            cam_name.setText(getIntent().getStringExtra("cam_name"));
        }
        freezed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityYetToBeApproach.this,CamwiseStatusFreezed.class);
                intent.putExtra("cam_id",getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name",getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                // Finishing after each launch means these status screens replace one another
                // instead of stacking on the back stack.
                finish();
            }
        });
        onboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityYetToBeApproach.this,CamwiseStatusOnboarding.class);
                intent.putExtra("cam_id",getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name",getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                finish();
            }
        });

        newmerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityYetToBeApproach.this,CamwiseStatusDetails.class);
                intent.putExtra("cam_id",getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name",getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                finish();
            }
        });

        search_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test on the brand, always run against
                // the full input2 rather than the previous result; e.g. "piz" keeps "Pizza Hub",
                // and an empty query keeps every item.
                List<CamwiseReport> filtered_list = new ArrayList<CamwiseReport>();
                Iterator<CamwiseReport> iterator = input2.iterator();
                while (iterator.hasNext())
                {
                    CamwiseReport form_item = iterator.next();
                    if (form_item.getBrand().toLowerCase().contains(search_filter.getText().toString().toLowerCase()))
                    {
                        filtered_list.add(form_item);
                    }
                }
                // Because mAdapter now wraps the filtered list, a later export writes only the
                // rows that passed the filter.
                mAdapter = new CamAdapter(filtered_list);
                recyclerView.setAdapter(mAdapter);
            }
        });
    }

    private void init(){
        input2 = new ArrayList<CamwiseReport>();
        recyclerView =  findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        freezed = findViewById(R.id.freezed);
        onboarding = findViewById(R.id.onboarding);
        newmerchant = findViewById(R.id.newmerchant);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        progress_main = findViewById(R.id.progress_main);
        cam_name = findViewById(R.id.cam_name);
        search_filter = findViewById(R.id.search_filter);
        export_toexcel = findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case  R.id.back :
                finish();
                break;
            case  R.id.export_toexcel:
                    // Export needs an adapter with at least one row, otherwise a toast is shown;
                    // on API 23 and above the two storage permissions are requested at runtime
                    // first.
                    if(mAdapter != null && mAdapter.getValues().size()>0) {
                        if (Build.VERSION.SDK_INT >= 23) {

                            Dexter.withActivity(this)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // If either permission is denied nothing is exported and no
                                    // message is shown.
                                    if (report.areAllPermissionsGranted()) {

                                        //write data to excel sheet
                                        exportToExcel();

                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues without showing a rationale, so the system
                                    // permission prompt is shown again.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                        }
                        else {
                            //write data to excel sheet
                            exportToExcel();
                        }
                    }
                    else {
                        Toast.makeText(this, "No list found", Toast.LENGTH_LONG).show();
                    }
                break;

        }
    }

    // export program data to excel
    private void exportToExcel()
    {

        // The name is a 14-digit timestamp down to the second plus ".xls", so two exports in the
        // same second use the same file name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            // mkdirs also creates any missing parent directories.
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
            WritableSheet sheet = workbook.createSheet("Onboarding Report", 0);

            try {
                //column and row
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "CNTR"));
                sheet.addCell(new Label(4, 0, "Level"));
                sheet.addCell(new Label(5, 0, "Aggregator"));
                // Row 0 holds the headers, so data starts at row 1 and the serial number equals
                // the row index: the first item gets "1" in row 1.
                int i = 1;
                Iterator<CamwiseReport> iterator = mAdapter.getValues().iterator();
                while (iterator.hasNext()){
                    CamwiseReport form_item = iterator.next();
                    sheet.addCell(new Label(0,i,String.valueOf(i))); // column and row
                    sheet.addCell(new Label(1,i,form_item.getBrand()));
                    sheet.addCell(new Label(2,i,form_item.getHub()));
                    sheet.addCell(new Label(3,i,form_item.getCounterno()));
                    i++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // close runs in finally even if write throws; an IOException from either then reaches
            // the outer catch, which shows "Unable to export" and returns.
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
            Toast.makeText(this, "Unable to export", Toast.LENGTH_LONG).show();
            return;

        }

        // Reached only when no IOException occurred; the written file is then handed to
        // Utililitis.exportExcel.
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityYetToBeApproach.this, file);



    }

    private void load_list(final String camid){
        progress_main.setVisibility(View.VISIBLE);
        final String url= "https://203.0.113.16/merchant_onboard/Api/get_yet_to_approach_merchants";
        // POST request whose single form field, cam_id, is supplied by getParams below.
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3",response.toString());
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityYetToBeApproach.this,"Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cam_id",camid);
                return params;

            }

        };
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strRequest);
    }

    private void handleResponse(String response) {
        // Clearing first drops all earlier items even if parsing then fails.
        input2.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("yet_to_approach");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject formObject = jsonArray.getJSONObject(i);

                    // Each merchant becomes a CamwiseReport with a fixed "new_merc" tag, the
                    // brand, comment count, reminder status and FCM token; the other positional
                    // fields are left empty.
                    CamwiseReport form_new = new CamwiseReport(
                            formObject.getString("merchant_id"),
                            formObject.getString("merchant_brand"),
                            "",
                            "",
                            "new_merc",
                            formObject.getString("comment_count").equals("")?"" : formObject.getString("comment_count"),
                            "",
                            getRemStatus(formObject.getString("remind_email")),
                            formObject.getString("fcm_token"));
                    input2.add(form_new);
                }
                // The progress overlay is hidden and the adapter built only after every item has
                // parsed; any missing key throws JSONException, which goes to the catch and shows
                // "Unable to load list..".
                progress_main.setVisibility(View.GONE);
                mAdapter = new CamAdapter(input2);
                recyclerView.setAdapter(mAdapter);

            }
        catch (JSONException e) {
            Log.i("hgd122",e.getMessage());
            e.printStackTrace();
            progress_main.setVisibility(View.GONE);
            Toast.makeText(ActivityYetToBeApproach.this,"Unable to load list..", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compares the stored user_name with the remind_email value: for "a,b" with user "b" it
     * returns "b", for a single value equal to the user it returns "str", and for "", "null" or no
     * match it returns "". Split parts are not trimmed, so in "a, b" the part " b" does not match
     * "b".
     */
    private String getRemStatus(String emails){
        SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        String uname = prefs.getString("user_name", "");
        String found = "";
        if(!emails.equals("") && !emails.equals("null")){

            if(emails.contains(",")){
                List<String> em = Arrays.asList(emails.split(","));
                for(String s : em){
                    if(uname.equals(s)){
                        found = s;
                        break;
                    }
                }
            }
            else {
                if (emails.equals(uname)) {
                    found = "str";
                }
            }
        }
        return found;
    }
}
