package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OnboardingStatusUserwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardingStatusUserwise;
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

public class ActivityOnboardingStatusUserwise extends AppCompatActivity implements View.OnClickListener {

    // UI Components
    RelativeLayout progress_main; // Loading indicator layout
    Button back, brandwise, department_wise, export_toexcel, documentwise; // Navigation buttons
    Button pending_count; // Not used in logic
    RecyclerView recyclerView; // RecyclerView to display a list of users with onboarding status
    List<OnboardingStatusUserwise> input2; // List to hold onboarding status user-wise data
    private RecyclerView.LayoutManager layoutManager;
    private OnboardingStatusUserwiseAdapter mAdapter; // Adapter for the RecyclerView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_status_userwise);

        // Initialize UI components, click listeners, and data list
        init();

        // Fetch data from the server to populate the RecyclerView
        load_list();
    }

    private void init() {
        input2 = new ArrayList<>(); // Initialize the main data list
        recyclerView = findViewById(R.id.items_list);
        // Set up the RecyclerView
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Initialize buttons and set this activity as their click listener
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        progress_main = findViewById(R.id.progress_main);
        brandwise = findViewById(R.id.brandwise);
        brandwise.setOnClickListener(this);
        department_wise = findViewById(R.id.department_wise);
        department_wise.setOnClickListener(this);
        export_toexcel = findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        documentwise = findViewById(R.id.documentwise);
        documentwise.setOnClickListener(this);
    }

    /**
     * Handles all click events within this activity by routing based on the button's ID.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish(); // Close this activity
                break;
            case R.id.brandwise:
                startActivity(new Intent(ActivityOnboardingStatusUserwise.this, ActivityOnboardingStatus.class));
                finish();
                break;
            case R.id.department_wise:
                startActivity(new Intent(ActivityOnboardingStatusUserwise.this, ActivityOnboardingStatusDepwise.class));
                finish();
                break;
            case R.id.documentwise:
                startActivity(new Intent(ActivityOnboardingStatusUserwise.this, ActivityOnboardingStatusDocumentwise.class));
                finish();
                break;
            case R.id.export_toexcel:
                // Export data to an Excel file if the list is not empty
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request storage permissions for Android 6.0 (Marshmallow) and above
                        Dexter.withActivity(ActivityOnboardingStatusUserwise.this).withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If permissions are granted, start the export process
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        // For Android versions older than 6.0, permissions are granted at install time
                        exportToExcel();
                    }
                } else {
                    // Show a message if there's no data to export
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Generates and saves an Excel file (.xls) containing user-wise onboarding status details.
     */
    private void exportToExcel() {
        // 1. Create a unique filename based on the current timestamp
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String filename = simpleDateFormat.format(Calendar.getInstance().getTime()) + ".xls";

        // 2. Set up the directory and file object
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");

        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        File file = new File(directory, filename);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        // 3. Create the Excel workbook and sheet
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Onboarding Status Userwise Report", 0);

            try {
                // Add headers to the first row
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "User"));

                // Populate the sheet with data from the list
                int loopCount = 1;
                for (OnboardingStatusUserwise items : input2) {
                    sheet.addCell(new Label(0, loopCount, String.valueOf(loopCount)));
                    sheet.addCell(new Label(1, loopCount, items.getUser()));
                    loopCount++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // 4. Write the workbook to the file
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
            Toast.makeText(getApplicationContext(), "Unable to export the list", Toast.LENGTH_LONG).show();
            return;
        }

        // Notify the user of the file's location
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        // Hand the exported file to the export helper
        Utililitis.exportExcel(ActivityOnboardingStatusUserwise.this, file);
    }

    /**
     * Fetches onboarding status data from the server.
     */
    private void load_list() {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/merchant_onboard/Api/onboarding_status_userwise_api",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityOnboardingStatusUserwise.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("actKey", "YOUR_ACT_KEY"); // API access key
                return params;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses the JSON response from the server and populates the RecyclerView.
     * @param response The JSON string from the server.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray jr = new JSONArray(response);

            for (int i = 0; i < jr.length(); i++) {
                JSONObject json = jr.getJSONObject(i);
                input2.add(new OnboardingStatusUserwise(
                        json.getString("approval_name"),
                        json.getString("pending_approval_count"),
                        json.getJSONArray("merchant_Details").toString(), // Stored as JSON string
                        json.getJSONArray("merchant_history").toString()  // Stored as JSON string
                ));
            }

            progress_main.setVisibility(View.GONE);
            mAdapter = new OnboardingStatusUserwiseAdapter(input2);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            progress_main.setVisibility(View.GONE);
            Toast.makeText(ActivityOnboardingStatusUserwise.this, "Unable to read the server response", Toast.LENGTH_LONG).show();
            Log.i("hggggvggftyy55", e.getMessage());
        }
    }
}
