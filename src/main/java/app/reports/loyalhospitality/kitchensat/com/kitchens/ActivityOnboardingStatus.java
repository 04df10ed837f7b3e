/*
 * Lists the onboarding status of each merchant brand and outlet, fetched with one POST request,
 * and narrows the list as the user types in the search box. Three buttons open userwise,
 * department-wise and document-wise views in place of this one. The export button writes the rows
 * of the adapter currently shown, which is the filtered view when a search is active, to a
 * timestamped .xls file in external storage. On API 23 and above it asks for storage permissions
 * first. input2 holds the full parsed list, and neither filtering nor export changes it.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OnboardingStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardingStatus;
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

public class ActivityOnboardingStatus extends AppCompatActivity implements View.OnClickListener {
    Button back, userwise, department_wise, documentwise, export_toexcel;
    RelativeLayout progress_main;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private OnboardingStatusAdapter mAdapter;
    /**
     * Full list from the last parsed response; filter_list reads it but never changes it, so
     * clearing the search restores every row.
     */
    List<OnboardingStatus> input2;
    EditText serach;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_status);
        init();
        load_list();
        // Runs on every edit and rebuilds the shown list from the current search text.
        serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter_list(serach.getText().toString());
            }
        });
    }

    private void init() {
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        progress_main = (RelativeLayout) findViewById(R.id.progress_main);
        serach = (EditText) findViewById(R.id.serach);
        userwise = (Button) findViewById(R.id.userwise);
        department_wise = (Button) findViewById(R.id.department_wise);
        department_wise.setOnClickListener(this);
        documentwise = (Button) findViewById(R.id.documentwise);
        documentwise.setOnClickListener(this);
        userwise.setOnClickListener(this);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.userwise:
                // Each breakdown button starts its activity and finishes this one, so going back
                // from that view does not return here.
                startActivity(new Intent(ActivityOnboardingStatus.this, ActivityOnboardingStatusUserwise.class));
                finish();
                break;
            case R.id.department_wise:
                startActivity(new Intent(ActivityOnboardingStatus.this, ActivityOnboardingStatusDepwise.class));
                finish();
                break;
            case R.id.documentwise:
                startActivity(new Intent(ActivityOnboardingStatus.this, ActivityOnboardingStatusDocumentwise.class));
                finish();
                break;
            case R.id.export_toexcel:
                // mAdapter stays null until a response parses, so export needs a loaded, non-empty
                // list; otherwise only the toast appears.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From API 23, storage access is a runtime permission. Dexter asks for both
                    // write and read, and the export runs only if both are granted; after a denial
                    // nothing further happens.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(ActivityOnboardingStatus.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                        // Goes on to the system dialog without showing a rationale
                                        // first.
                                        permissionToken.continuePermissionRequest();
                                    }
                                }).check();
                    } else exportToExcel();

                } else
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                break;
        }
    }
    /**
     * Writes one sheet with a header row and then one row per shown item, shows where it was saved
     * and passes the file to Utililitis.exportExcel. Any failure shows Unable to export file and
     * returns before the success message.
     */
    private void exportToExcel() {
        //Saving file in external storage
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";
        // The file name is a 14-digit year-to-second timestamp plus .xls; Locale.US keeps the
        // digits in ASCII, and exports made in different seconds get different names.
        File sdCard = Environment.getExternalStorageDirectory();
        // Exports go to a K@exports folder at the root of external storage, created along with any
        // missing parents the first time.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if(!directory.isDirectory()){
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            // create workbook
            workbook = Workbook.createWorkbook(file, wbSettings);
            //create sheet
            WritableSheet sheet = workbook.createSheet("Onboarding Status BrandwiseReport", 0);
            try {
                // Row 0 is the header over six columns, 0 to 5.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Merchant Brand"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Assign Counter"));
                sheet.addCell(new Label(4, 0, "Assign Sqft"));
                sheet.addCell(new Label(5, 0, "Status"));
                // slno is both the serial number and the sheet row: the first item goes in row 1
                // with serial 1, the second in row 2, and so on.
                int slno = 1;
                for (OnboardingStatus onboardingStatus : mAdapter.getValues()) {
                    //write table body
                    sheet.addCell(new Label(0, slno, String.valueOf(slno)));
                    sheet.addCell(new Label(1, slno, onboardingStatus.getMerchant_brand()));
                    sheet.addCell(new Label(2, slno, onboardingStatus.getOutlet_name()));
                    sheet.addCell(new Label(3, slno, onboardingStatus.getAssign_counter()));
                    sheet.addCell(new Label(4, slno, onboardingStatus.getAssign_sqft()));
                    // rows without any status get an empty cell
                    String status = onboardingStatus.getStatus_list().isEmpty() ? ""
                            : onboardingStatus.getStatus_list().get(onboardingStatus.getStatus_list().size()-1);
                    // Otherwise the last element of the list is written, e.g. statuses A, B, C
                    // give C.
                    sheet.addCell(new Label(5, slno, status));
                    slno++;
                }
            } catch (RowsExceededException e) {
                // Cell errors are rethrown as IOException so the outer catch reports every failure
                // the same way.
                throw new IOException(e);
            } catch (WriteException e) {
                throw new IOException(e);
            }

            // write() puts the sheet into the file and must come before close(); a failing close
            // shows the error toast and skips the success message.
            workbook.write();

            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
                return;
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this,file);


    }

    /**
     * Shows the overlay and posts actKey as the only form field; on success the overlay is hidden
     * in handleResponse, on error in the listener here.
     */
    private void load_list() {
        progress_main.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.10/merchant_onboard/api/onboarding_status_api";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3",response.toString());
                        handleResponse(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityOnboardingStatus.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("actKey", "YOUR_ACT_KEY");

                return params;
            }

        };
        VolleySingleton.getInstance(this.getBaseContext()).addToRequestQueue(postRequest);
    }
    /**
     * Builds one OnboardingStatus per entry. getString reads a JSON null as "null", so both null
     * and the text "null" in status give an empty list. Otherwise status must be an array, e.g.
     * ["A","B"] gives [A, B]. Any missing field or non-array status throws and stops the whole
     * parse.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject jsonObject = jsonArray.getJSONObject(a);

                ArrayList<String> status_list = new ArrayList<>();
                JSONArray status_array;
                if(jsonObject.getString("status").equals("null")){
                    status_array = new JSONArray();
                }else{
                    status_array = jsonObject.getJSONArray("status");
                }
                for(int b=0;b<status_array.length();b++){
                    status_list.add(status_array.getString(b));
                }
                input2.add(new OnboardingStatus(jsonObject.getString("assign_id"),
                        jsonObject.getString("merchant_brand"),
                        jsonObject.getString("outlet_name"),
                        jsonObject.getString("assign_counter"),
                        jsonObject.getString("assign_sqft"),status_list));


            }
            // The overlay is hidden and the adapter set only after every entry parses; on an error
            // the previous adapter, if any, stays in place.
            progress_main.setVisibility(View.GONE);
            mAdapter = new OnboardingStatusAdapter(input2);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            Log.i("hgd122",e.getMessage());
            e.printStackTrace();
            progress_main.setVisibility(View.GONE);
            Toast.makeText(ActivityOnboardingStatus.this,"Unable to read server response..",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Keeps rows whose merchant brand contains the trimmed search text, ignoring case, so " ab "
     * matches Slab. An empty search matches every row, since every string contains "".
     */
    private void filter_list(String search) {
        List<OnboardingStatus> input__ = new ArrayList<>();
        for (OnboardingStatus row : input2) {
            if (row.getMerchant_brand().toLowerCase().contains(search.trim().toLowerCase())) {
                input__.add(row);
            }
        }
        // The new adapter built per keystroke is also what export reads from.
        mAdapter = new OnboardingStatusAdapter(input__);
        recyclerView.setAdapter(mAdapter);
    }

}
