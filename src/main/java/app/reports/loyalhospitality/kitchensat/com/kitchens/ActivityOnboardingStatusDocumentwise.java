/*
 * Shows a server-provided list of named groups, each holding a list of strings, exports it to an
 * .xls sheet, or switches to the other onboarding report screens. onCreate calls init and then
 * load_list. The POST response reaches handleResponse, which rebuilds input2 as nested KeyVal
 * entries and attaches a new adapter. Export is allowed only once that adapter holds values. It
 * takes its rows from mAdapter.getValues(), so it writes whatever the adapter was built with.
 */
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OnboardingStatusDocumentwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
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

public class ActivityOnboardingStatusDocumentwise extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until a response parses; the export button checks it before doing anything.
     */
    private OnboardingStatusDocumentwiseAdapter mAdapter;
    /**
     * Outer entries, one per group; each one carries the group name and its own list of inner
     * KeyVal items.
     */
    List<KeyVal> input2;
    RelativeLayout progress_main;
    Button back, pending_count, department_wise, userwise, brandwise, export_toexcel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_status_documentwise);
        // init must come first because load_list and handleResponse use the views and list it sets
        // up.
        init();
        load_list();
    }

    private void init() {
        input2 = new ArrayList<>();
        recyclerView = findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(ActivityOnboardingStatusDocumentwise.this);
        recyclerView.setLayoutManager(layoutManager);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        progress_main = findViewById(R.id.progress_main);
        brandwise = findViewById(R.id.brandwise);
        brandwise.setOnClickListener(this);
        userwise = findViewById(R.id.userwise);
        userwise.setOnClickListener(this);
        department_wise = findViewById(R.id.department_wise);
        department_wise.setOnClickListener(this);
        export_toexcel = findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.back:
                // Navigation cases finish this screen after starting the next one, so report
                // screens replace each other.
                finish();
                break;

            case R.id.userwise:
                startActivity(new Intent(this, ActivityOnboardingStatusUserwise.class));
                finish();
                break;
            case R.id.department_wise:
                startActivity(new Intent(this, ActivityOnboardingStatusDepwise.class));
                finish();
                break;
            case R.id.brandwise:
                startActivity(new Intent(this, ActivityOnboardingStatus.class));
                finish();
                break;

            case R.id.export_toexcel:
                // Needs a parsed response with at least one group; otherwise the "No list found"
                // toast is shown and nothing is written.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {

                    // Runtime permission request from API 23 on; older versions export
                    // immediately.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // A denial ends silently, with no export and no toast.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                                   PermissionToken token) {
                                        // Continues to the system prompt without a custom
                                        // rationale.
                                        token.continuePermissionRequest();
                                    }

                                }).check();
                    } else {
                        exportToExcel();
                    }

                } else {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }

                break;


        }
    }

    private void exportToExcel() {

        // The name has 14 timestamp digits to the second plus ".xls"; two exports in the same
        // second share a name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            // Creates the K@exports folder and any missing parents on first export.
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
            WritableSheet sheet = workbook.createSheet("Onboarding Status Userwise Report", 0);

            try {
                // Row 0 is the header; Label arguments are column, row, text.
                sheet.addCell(new Label(0, 0, "Slno")); // column and row
                sheet.addCell(new Label(1, 0, "User"));

                int counter = 1;
                // Row numbers follow the adapter's order, starting at 1: the second group lands on
                // row 2 with serial "2".
                for (KeyVal item : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, counter, "" + counter)); // column and row
                    // Only each group's own value, its name, is written; the nested strings do not
                    // appear in the sheet.
                    sheet.addCell(new Label(1, counter, item.getValue()));
                    counter += 1;
                }
            } catch (RowsExceededException e) {
                // Cell errors are only printed; execution still reaches write, close and the
                // success toast.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            // Only an IOException from creating or writing the workbook shows the failure toast
            // and skips the helper call.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to export the list", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Runs after the success toast, with the file just written.
        Utililitis.exportExcel(ActivityOnboardingStatusDocumentwise.this, file);
    }


    private void load_list() {
        progress_main.setVisibility(View.VISIBLE);


        // POST request whose form body holds only the actKey field built in getParams.
        StringRequest req = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Api/get_pending_document_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {

                        Log.i("final_response3", res.toString());

                        // Volley delivers this on the main thread, so the parse can attach the
                        // adapter directly.
                        handleResponse(res);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityOnboardingStatusDocumentwise.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                // A network error keeps the previous list and adapter, so export stays disabled
                // after a failed first load.
                progress_main.setVisibility(View.GONE);
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();

                map.put("actKey", "YOUR_ACT_KEY");


                return map;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(req);


    }

    private void handleResponse(String response) {

        // Clearing first keeps a repeated response from appending duplicate groups.
        input2.clear();

        try {

            // The body must be a JSON array; anything else throws and ends in the catch block.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Each element needs a "values" array and a "name" string; if either is missing,
                // the whole parse aborts.
                JSONArray jsondata = object.getJSONArray("values");
                ArrayList<KeyVal> createdDataList = new ArrayList<>();

                for (int j = 0; j < jsondata.length(); j++) {
                    // Each inner string is wrapped with the fixed key "a"; for example
                    // {"name":"X","values":["p","q"]} becomes inner items ("a","p") and ("a","q").
                    KeyVal k=new KeyVal("a",jsondata.getString(j));
                    createdDataList.add(k);

                }
                // The group entry uses the fixed key "1", the name as its value and the inner list
                // as its third argument, giving ("1","X",[("a","p"),("a","q")]) for the example
                // above.
                KeyVal obj = new KeyVal("1", object.getString("name"), createdDataList);

                input2.add(obj);
            }


            progress_main.setVisibility(View.GONE);
            // A new adapter for each successful parse; this is what makes the export check pass.
            mAdapter = new OnboardingStatusDocumentwiseAdapter(input2);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            // The adapter is not rebuilt on a parse error, so groups added before the failure stay
            // in input2 but are neither shown nor exported by a first load.
            e.printStackTrace();
            progress_main.setVisibility(View.GONE);
            Toast.makeText(ActivityOnboardingStatusDocumentwise.this, "Unable to read the server response", Toast.LENGTH_LONG).show();
            Log.i("hggggvggftyy55", e.getMessage());
        }


    }


}
