/*
 * Shows the onboarding records for the id given in the launching intent, and lets the user search
 * them, export them to a spreadsheet, or move to three related screens. load_list posts the id to
 * the server. handleResponse parses the returned JSON array, keeps only rows whose is_freeze is
 * "0", and shows them through a CamAdapter. input2 always holds the full loaded list, while
 * mAdapter may hold a brand-filtered subset built by the search box. The export button writes
 * whatever mAdapter currently holds, so an active filter also limits the spreadsheet.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import java.util.Arrays;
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

public class CamwiseStatusOnboarding extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView.LayoutManager layoutManager;
    private CamAdapter mAdapter;
    /**
     * Full unfiltered list from the latest server response; handleResponse clears and refills it,
     * and the search filter reads it on every keystroke.
     */
    List<CamwiseReport> input2;
    RecyclerView recyclerView;
    Button new_merchant,freezed,back,yet_to_be_approach,export_toexcel;
    RelativeLayout progress_main;
    TextView cam_name,heading;
    EditText search_filter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camwise_onboardinf);
        init();
        // The list is loaded only when a cam_id extra is present; otherwise mAdapter stays null
        // and export answers with "No list found".
        if(getIntent().getStringExtra("cam_id")!=null){
            load_list(getIntent().getStringExtra("cam_id"));
            cam_name.setText(getIntent().getStringExtra("cam_name"));
        }
        new_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CamwiseStatusOnboarding.this,CamwiseStatusDetails.class);
                // Each of the three navigation buttons forwards the same cam_id and cam_name
                // extras, then finishes this screen so the new one takes its place in the back
                // stack.
                intent.putExtra("cam_id", getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name", getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                finish();
            }
        });
        freezed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CamwiseStatusOnboarding.this,CamwiseStatusFreezed.class);
                intent.putExtra("cam_id", getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name", getIntent().getStringExtra("cam_name"));
                startActivity(intent);
                finish();
            }
        });
        yet_to_be_approach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CamwiseStatusOnboarding.this,ActivityYetToBeApproach.class);
                intent.putExtra("cam_id", getIntent().getStringExtra("cam_id"));
                intent.putExtra("cam_name", getIntent().getStringExtra("cam_name"));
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
                // Matching is a case-insensitive substring test on the brand alone; for example
                // "piz" matches brand "Pizza Hub". An empty query matches every row, because
                // contains("") is true.
                List<CamwiseReport> filteredModelList = new ArrayList<>();
                for (CamwiseReport model : input2) {
                    String text = model.getBrand().toLowerCase();
                    if (text.contains(search_filter.getText().toString().toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }

                // A fresh adapter replaces mAdapter on each edit, so a later export writes only
                // the rows that are visible now.
                mAdapter = new CamAdapter(filteredModelList);
                recyclerView.setAdapter(mAdapter);
            }
        });
    }
    private void init() {
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        new_merchant = (Button)findViewById(R.id.new_merchant);
        freezed = (Button)findViewById(R.id.freezed);
        yet_to_be_approach = (Button)findViewById(R.id.yet_to_be_approach);
        back = (Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        progress_main = (RelativeLayout)findViewById(R.id.progress_main);
        cam_name = (TextView) findViewById(R.id.cam_name);
        heading = (TextView) findViewById(R.id.heading);
        search_filter = (EditText) findViewById(R.id.search_filter);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.export_toexcel:
                // mAdapter is null until the first load or search, and it may be empty after a
                // filter; both cases end in the toast.
                if (mAdapter!=null && mAdapter.getValues().size()>0) {
                    // From Android M on, storage access must be granted at run time; on older
                    // versions it is granted at install, so the export runs at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(this)
                                .withPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // check if all permissions are granted
                                        if (report.areAllPermissionsGranted()) {
                                            // The export runs only when both permissions are
                                            // granted; if either is denied, nothing is written and
                                            // no message is shown.
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                                })
                                .check();
                    }else {
                        exportToExcel();
                    }
                }else {
                    Toast.makeText(this, "No list found", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
    private void exportToExcel() {
        // The name is a 14-digit timestamp from year down to second, in US locale so the digits
        // stay ASCII; two exports in the same second produce the same file name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // Files go into a fixed folder under the external storage root, which is created on first
        // use.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        //file path
        File file = new File(directory,fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Onboarding Report", 0);
            try {
                // Cell(column, row, String)
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "CounterNo"));
                sheet.addCell(new Label(4, 0, "Aggregator"));
                // Row 0 holds the five headers, and data starts at row 1, so the Slno cell is
                // simply the row index.
                int row = 1;
                for (CamwiseReport obj : mAdapter.getValues()){
                    sheet.addCell(new Label(0, row, String.valueOf(row)));
                    sheet.addCell(new Label(1, row, obj.getBrand()));
                    sheet.addCell(new Label(2, row, obj.getHub()));
                    sheet.addCell(new Label(3, row, obj.getCounterno()));
                    // Each non-empty partner value becomes one letter, and the three are joined
                    // with single spaces. For example, zomato and dunzo set with swiggy empty
                    // gives "Z  D", with two spaces in the middle.
                    String zomato = "";
                    if(!obj.getZomato().equals(""))
                        zomato = "Z";
                    String swiggy = "";
                    if(!obj.getSwiggy().equals(""))
                        swiggy = "S";
                    String dunzo = "";
                    if(!obj.getDunzo().equals(""))
                        dunzo = "D";
                    sheet.addCell(new Label(4, row, zomato + " " + swiggy + " " + dunzo));
                    row++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // write() puts the cells to the file and close() ends it; the success path continues
            // only when neither throws IOException.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            // On an IOException the method returns before the success toast and before the file is
            // handed to Utililitis.exportExcel.
            return;
        }

        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(CamwiseStatusOnboarding.this,file);
    }



    private void load_list(final String camid){
        progress_main.setVisibility(View.VISIBLE);
        // The id is sent twice: appended to the URL path and again as the cam_id POST parameter.
        String url = "https://203.0.113.10/merchant_onboard/Api/get_onboard_details/"+camid;
        StringRequest strreq = new StringRequest(Request.Method.POST,url,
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
                        Toast.makeText(CamwiseStatusOnboarding.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cam_id", camid);
                Log.i("kjhnjhh",camid);
                return params;
            }
        };
        // Volley's timeout is in milliseconds, so each attempt may wait 500 seconds, with the
        // default retry count and backoff multiplier.
        strreq.setRetryPolicy(new DefaultRetryPolicy(500000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strreq);
    }
    private void handleResponse(String response) {
        // Clearing first makes a reload replace the list instead of appending. If parsing fails
        // part way, input2 keeps the rows parsed before the error, but the adapter is not rebuilt.
        input2.clear();
        try {
            JSONArray jArray = new JSONArray(response);
            for (int i=0;i<jArray.length();i++){
                JSONObject jsonObject = jArray.getJSONObject(i);
                // Every row must carry an online_partners object or the whole parse fails. A
                // missing partner key becomes "", which the export treats as that aggregator being
                // absent.
                JSONObject jsondetails = jsonObject.getJSONObject("online_partners");
                String zomato = "",swiggy = "" , dunzo = "";
                if(jsondetails.has("zomato")){
                    zomato = jsondetails.getString("zomato");
                }
                if(jsondetails.has("swiggy")){
                    swiggy = jsondetails.getString("swiggy");
                }
                if(jsondetails.has("dunzo")){
                    dunzo = jsondetails.getString("dunzo");
                }
                // Only non-frozen rows are kept. The record type is always "onboarding", and the
                // remind_email list is reduced through getRemStatus.
                if(jsonObject.getString("is_freeze").equals("0")) {
                    input2.add(new CamwiseReport(jsonObject.getString("assign_id"), jsonObject.getString("brand_name"), jsonObject.getString("outlet_name"),
                            jsonObject.getString("assign_counter"), zomato, swiggy, dunzo, "onboarding", jsonObject.getString("comment_count"),getRemStatus(jsonObject.getString("remind_email")),jsonObject.getString("status"),jsonObject.getString("fcm_token")));
                }
            }
            progress_main.setVisibility(View.GONE);
            mAdapter = new CamAdapter(input2);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            Log.i("hgd122",e.getMessage());
            e.printStackTrace();
            progress_main.setVisibility(View.GONE);
            Toast.makeText(CamwiseStatusOnboarding.this, "Unable to load list", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Checks whether the stored user_name appears in the server's remind list. With a
     * comma-separated list it returns the matching entry; for example, "u1,u2" with user "u2"
     * gives "u2". A single entry that matches returns "str". No match, "", or the text "null"
     * returns "". Entries are not trimmed, so in "u1, u2" the second entry " u2" does not match
     * "u2".
     */
    private String getRemStatus(String emails) {
        String returnstatus = "";
        SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        String email_id=prefs.getString("user_name","");
        if(!emails.equals("") && !emails.equals("null")){
            if(emails.contains(",")){
                List<String> emailsArr = Arrays.asList(emails.split(","));
                for (String emailid:emailsArr){
                    if(email_id.equals(emailid)){
                        return emailid;
                    }
                }
            }else{
                if(emails.equals(email_id)){
                    return "str";
                }
            }
        }
        return returnstatus;
    }
}
