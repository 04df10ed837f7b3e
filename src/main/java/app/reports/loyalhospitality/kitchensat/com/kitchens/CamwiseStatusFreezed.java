/*
 * Shows one cam's frozen merchants. It requests the cam's onboarding details, keeps only entries
 * whose is_freeze is not "0", and lists them through a CamAdapter on the RecyclerView. reports
 * holds all kept rows and feeds the brand search, while mAdapter holds the rows on screen and is
 * what the Excel export writes, adding hub, counter and aggregator columns. The status buttons,
 * one of which leads back to the new-merchant screen, pass the same cam id and name on and finish
 * this screen. init must run before load_list, because the request shows and hides progress_main.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.content.Intent;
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

public class CamwiseStatusFreezed extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rebuilt, never updated in place: handleResponse and each search edit create a fresh
     * CamAdapter. Export reads its values, so a filtered view exports only its matching rows.
     */
    private CamAdapter mAdapter;
    Button onboarding,yet_to_be_approach,back,export_toexcel,new_merchant;
    RelativeLayout progress_main;
    TextView cam_name;
    /**
     * Every frozen row of the last response. It feeds the search filter and is cleared at the
     * start of each parse.
     */
    List<CamwiseReport> reports;
    EditText search_filter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camwise_freezed);
        init();
        // Without a cam_id extra nothing is requested, mAdapter stays null and export reports "No
        // list found".
        if(getIntent().getStringExtra("cam_id")!=null) {
           load_list(getIntent().getStringExtra("cam_id"));
           cam_name.setText(getIntent().getStringExtra("cam_name"));
        }
        new_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same hand-off as the other status buttons: forward both extras and finish, so
                // switching statuses does not pile screens up.
                Intent intent = new Intent(CamwiseStatusFreezed.this,CamwiseStatusDetails.class);
                intent.putExtra("cam_id",getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name",getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                finish();
            }
        });

        onboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CamwiseStatusFreezed.this,CamwiseStatusOnboarding.class);
                intent.putExtra("cam_id",getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name",getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                finish();
            }
        });

        yet_to_be_approach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CamwiseStatusFreezed.this,ActivityYetToBeApproach.class);
                intent.putExtra("cam_id",getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name",getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                finish();
            }
        });



        search_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {



            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters from the full reports list on every edit with a case-insensitive
                // substring match on the brand; an empty box restores every row. A later response
                // still replaces the view with the unfiltered list.
                List<CamwiseReport> filteredList = new ArrayList<>();
                for(CamwiseReport camwiseReport:reports){
                    if(camwiseReport.getBrand().toLowerCase().contains(search_filter.getText().toString().toLowerCase())){
                        filteredList.add(camwiseReport);
                    }
                }



                mAdapter =new CamAdapter(filteredList);
                recyclerView.setAdapter(mAdapter);

            }
        });
    }
    /**
     * Only back and export are routed to this activity's onClick; the status buttons are wired in
     * onCreate after this returns.
     */
    private void init() {
        reports = new ArrayList<>();
        recyclerView = findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        new_merchant = findViewById(R.id.new_merchant);
        onboarding = findViewById(R.id.onboarding);
        yet_to_be_approach = findViewById(R.id.yet_to_be_approach);
        back  = findViewById(R.id.back);
        back.setOnClickListener(this);
        progress_main  = findViewById(R.id.progress_main);

        cam_name = findViewById(R.id.cam_name);

        search_filter = findViewById(R.id.search_filter);
        export_toexcel =  findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.export_toexcel:
                // Needs a non-empty on-screen list. mAdapter is null until the first successful
                // parse and may hold zero rows after a search or when no entry is frozen.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                // Runtime storage permissions from API 23 onward. Export starts only if all are
                // granted, and a denial returns without feedback. Older versions grant them at
                // install and export directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(CamwiseStatusFreezed.this).withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if(multiplePermissionsReport.areAllPermissionsGranted()){
                                exportToExcel();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continues to the system dialog without an explanation step.
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
                }else {
                    exportToExcel();
                }
                }else {
                    Toast.makeText(this,"No list found",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds a timestamp-named .xls file in the K@exports folder on external storage, with one row
     * per on-screen report, then hands the file to Utililitis.exportExcel.
     */
    private void  exportToExcel() {
        // Saving file in external storage
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.US).format(Calendar.getInstance().getTime());
        fileName = fileName + ".xls";
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        //file path
        File file = new File(directory, fileName);
        WorkbookSettings wb = new WorkbookSettings();
        wb.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wb);
            WritableSheet spreadsheet = workbook.createSheet("Freezed Report", 0);

            Label rowCell;
            try {

                // rowCell =new Label(col#,row#,cellcontent.content)
                rowCell = new Label(0, 0, "Slno");
                spreadsheet.addCell(rowCell);
                 rowCell = new Label(1, 0, "Brand");
                spreadsheet.addCell(rowCell);
                 rowCell = new Label(2, 0, "Hub");
                spreadsheet.addCell(rowCell);
                 rowCell = new Label(3, 0, "Counter No");
                spreadsheet.addCell(rowCell);
                 rowCell = new Label(4, 0, "Aggregator");
                spreadsheet.addCell(rowCell);
                int rCount = 0;
                // Data starts below the header in row 0, so row always equals rCount; the fifth
                // report lands in row 5 with Slno "5".
                int row = 1;

                for (CamwiseReport object : mAdapter.getValues()) {
                    rCount++;
                    rowCell = new Label(0, row, String.valueOf(rCount));
                    spreadsheet.addCell(rowCell);
                    rowCell = new Label(1, row, object.getBrand());
                    spreadsheet.addCell(rowCell);
                     rowCell = new Label(2, row, object.getHub());
                    spreadsheet.addCell(rowCell);
                     rowCell = new Label(3, row, object.getCounterno());
                    spreadsheet.addCell(rowCell);
                    // Each partner with a non-empty value adds one letter, and the three slots are
                    // always joined by single spaces. Only the second present gives " S ", the
                    // first and third give "Z  D", and none gives two spaces.
                    String zomato = ""; String swiggy = ""; String dunzo = "";
                    if (!object.getZomato().equals("")) {
                        zomato = "Z";
                    }
                    if (!object.getSwiggy().equals("")) {
                        swiggy = "S";
                    }
                    if (!object.getDunzo().equals("")) {
                        dunzo = "D";
                    }
                    String aggregator = zomato + " " + swiggy + " " + dunzo;
                    rowCell = new Label(4, row, aggregator);
                    spreadsheet.addCell(rowCell);
                    row++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

             // An IOException from write skips close and goes straight to the outer catch.
             workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {

            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            // Returning keeps the success toast and the hand-off to exportExcel for exports that
            // were actually written.
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this,file);
    }

    private void load_list(final String camid) {
        progress_main.setVisibility(View.VISIBLE);
        // The cam id travels twice: appended to the URL path here and as the cam_id form parameter
        // in getParams.
        String url = "https://203.0.113.10/merchant_onboard/Api/get_onboard_details/" + camid;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CamwiseStatusFreezed.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("cam_id", camid);
                return parameters;
            }
        };
        // Sets a 500000 ms (500 second) timeout per attempt with Volley's default retry count and
        // backoff multiplier, so a slow reply is waited for far longer than the default.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    private void handleResponse(String response) {
        // Clears first so reloading does not duplicate rows. Any parse error abandons the loop,
        // leaving reports partly filled while the on-screen adapter is not replaced.
        reports.clear();
        JSONArray response1;
        try {
            response1 = new JSONArray(response);
            for(int i = 0; i< response1.length(); i++){
                JSONObject jsonObject = response1.getJSONObject(i);
                // online_partners is read before the freeze check, so every entry, even one that
                // is then dropped, must carry it as an object or the whole list fails. Each
                // partner key inside is optional and defaults to "", which the export treats as
                // absent.
                JSONObject insideJson = jsonObject.getJSONObject("online_partners");
                String zommato ="",swigy = "",dunzo = "";
                if(insideJson.has("zomato")){
                    zommato = insideJson.getString("zomato");
                }
                if(insideJson.has("swiggy")){
                    swigy = insideJson.getString("swiggy");
                }

                if(insideJson.has("dunzo")){
                    dunzo = insideJson.getString("dunzo");
                }
                // Keeps an entry unless is_freeze is exactly the string "0"; "1", an empty value
                // or any other text all pass.
                if(!jsonObject.getString("is_freeze").equals("0")) {

                    // Arguments follow the CamwiseReport constructor's order. "onboarding" and the
                    // two empty strings are fixed values rather than read from the JSON.
                    reports.add(new CamwiseReport(
                            jsonObject.getString("assign_id"),
                            jsonObject.getString("brand_name"),
                            jsonObject.getString("outlet_name"),
                            jsonObject.getString("assign_counter"),
                            zommato, swigy, dunzo,
                            "onboarding",
                            jsonObject.getString("comment_count"), "","",
                            jsonObject.getString("fcm_token")));
                }
            }
            // The spinner is hidden only after the whole array has parsed; the catch below hides
            // it on failure.
            progress_main.setVisibility(View.GONE);

            mAdapter = new CamAdapter(reports);
            recyclerView.setAdapter(mAdapter);


        } catch (JSONException e) {
            Log.i("hgd122",e.getMessage());
            e.printStackTrace();
            progress_main.setVisibility(View.GONE);
            Toast.makeText(CamwiseStatusFreezed.this, "Unable to read server data..", Toast.LENGTH_LONG).show();
        }
    }




}
