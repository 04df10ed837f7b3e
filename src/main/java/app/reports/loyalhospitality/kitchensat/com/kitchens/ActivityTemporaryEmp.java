/*
 * Lists temporary employees for the user's kitchens, filtered by kitchen and by freeze status,
 * with live text search and export of the shown rows to an .xls file. onCreate binds the views and
 * sends two POST requests through the shared Volley queue. The getKitchens reply becomes a row of
 * kitchen radio buttons headed by an "All" entry. Checking a kitchen or status button calls
 * loadList, whose reply setList filters by status into input2 and shows through a new
 * GuestEmpAdapter. Search and export then work from that list and from the adapter's rows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.GuestEmpAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GuestEmp;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class ActivityTemporaryEmp extends AppCompatActivity {
    FloatingActionButton add_new;
    private GuestEmpAdapter mAdapter;
    RecyclerView recyclerview;
    Button export_toexcel;
    TextView back;
    EditText search;
    private RecyclerView.LayoutManager layoutManager;
    public RelativeLayout pb;
    /**
     * Last list loaded for the checked kitchen and status. The search watcher filters from it and
     * never changes it.
     */
    List<GuestEmp> input2;
    RadioGroup list_grp_radio,list_grp_hub;
    /**
     * Raw body of the last getKitchens reply, kept as received.
     */
    public String hub_response = "";
    /**
     * Counts loadList calls, so a reply can tell whether a newer request has been sent since it
     * was queued.
     */
    private int loadSeq = 0;

    /**
     * Views and listeners are set before the requests go out. Volley delivers replies on the main
     * thread after onCreate returns, so the hub listener below is registered before addToOutlet2
     * checks the first kitchen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmp_emp);
        initialiseViews();
        setOutlet();
        populateOutlets();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds from the full input2, so deleting characters brings rows
                // back. The match ignores case and looks in name or id, e.g. "ab" keeps a row
                // named "Abdul".
                List<GuestEmp> input3 = new ArrayList<>();
                for (GuestEmp old : input2) {

                    if(old.getName().toLowerCase().contains(search.getText().toString().toLowerCase()) ||
                            old.getId().toLowerCase().contains(search.getText().toString().toLowerCase())){
                        input3.add(old);
                    }
                }
                // A fresh adapter replaces the old one, so the export button then works on these
                // filtered rows.
                mAdapter = new GuestEmpAdapter(input3, ActivityTemporaryEmp.this);
                recyclerview.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Fires on any change of kitchen, including the programmatic check in addToOutlet2, and
        // reloads from the server.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                loadList();
            }
        });
    }

    /**
     * Finds the views, sets a vertical linear layout on the list and wires the status, back, add
     * and export buttons.
     */
    private void initialiseViews() {
        input2= new ArrayList<>();
        add_new = (FloatingActionButton) findViewById(R.id.add_new);
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        back = (TextView) findViewById(R.id.back);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        search = (EditText) findViewById(R.id.search);
        list_grp_hub = (RadioGroup) findViewById(R.id.list_grp_hub);

        list_grp_radio = (RadioGroup) findViewById(R.id.list_grp_radio);
        // A status change reloads from the server rather than refiltering locally, because setList
        // applies the status filter while parsing the reply.
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                loadList();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for creating a temporary employee.
                Intent intent = new Intent(ActivityTemporaryEmp.this, ActivityCreateTemporaryEmp.class);
                startActivity(intent);
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the adapter's rows, and exportToExcel writes those same rows, so a
                // search narrows the export to the rows shown.
                if (mAdapter!= null &&
                        mAdapter.getValues().size() > 0) {
                    // From API 23 storage access is granted at runtime through Dexter. On older
                    // versions the manifest grant is enough and the export runs at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MultiplePermissionsListener storage_permission = new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The export runs only when both storage permissions are granted.
                                // Otherwise the click ends with no message.
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing lets the system permission dialog show again instead
                                // of stopping the request.
                                token.continuePermissionRequest();
                            }
                        };

                        Dexter.withActivity(ActivityTemporaryEmp.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(storage_permission).check();

                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    /**
     * Posts the user's kitchens from the "userinfo" preferences to Global.leave_approval. The
     * reply is only logged, and a failure shows a toast.
     */
    private void setOutlet() {
        String url = Global.leave_approval;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response3", response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityTemporaryEmp.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = sharedPref.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Shows the progress overlay and posts the user's kitchens to getKitchens. The reply is read
     * as a JSON array of objects that each have "id" and "name".
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                hub_response = response;

                List<ItemData> list;
                list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int count = 0;
                    String all_hub_ids = "";
                    // Builds one item per kitchen and a comma list of all ids, e.g. ids 3 and 7
                    // give "3,7,".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        list.add(new ItemData(jsonobject.getString("id"), jsonobject.getString("name")));
                        count = list.size();
                        all_hub_ids += jsonobject.getString("id") + ",";
                    }
                    // Drops the trailing comma, so "3,7," becomes "3,7". An empty array leaves ""
                    // and only the "All" item.
                    if (all_hub_ids != null && all_hub_ids.length() > 0 && all_hub_ids.charAt(all_hub_ids.length() - 1) == ',') {
                        all_hub_ids = all_hub_ids.substring(0, all_hub_ids.length() - 1);
                    }
                    // "All" goes first and carries the joined ids, so choosing it sends "3,7" as
                    // the kitchens parameter in loadList.
                    list.add(0, new ItemData(all_hub_ids, "All"));
                    // After the insert the list holds at least the "All" item, so this test always
                    // passes.
                    if (list.size() > 0) {
                        addToOutlet2(list, count);
                    }
                } catch (JSONException e) {
                    // On malformed JSON no buttons are added, but the progress overlay is still
                    // hidden below.
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = sharedPref.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Adds one radio button to the hub group per item. Each button is 50 sp converted to pixels
     * wide, with weight 1 so the buttons share any spare width.
     */
    private void addToOutlet2(List<ItemData> list, int count) {
        for (int i = 0; i < list.size(); i++) {
            list_grp_hub.getWidth();
            int px = Utililitis.spToPx(50, getApplicationContext());


            RadioButton rdbtn = new RadioButton(getApplicationContext());
            // Ids are generated unique view ids. loadList finds the checked button by this id through
            // findViewById.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(list.get(i).getName());
            // The tag holds the kitchen id, or the comma list for "All". loadList sends it as the
            // kitchens parameter.
            rdbtn.setTag(list.get(i).getId());
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // With no radio circle, the radio2 background drawable alone shows which button is
            // checked.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(px, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rdbtn.setLayoutParams(lparams);
            list_grp_hub.addView(rdbtn);
        }
        // The first child is "All". Checking it fires the hub listener and so starts the first
        // loadList.
        RadioButton firstOutletRadioButton = (RadioButton) list_grp_hub.getChildAt(0);
        firstOutletRadioButton.setChecked(true);

    }

    /**
     * Names the file from the current time to the second as yyyyMMddHHmmss plus ".xls", so exports
     * made in different seconds do not overwrite each other.
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        File sd = Environment.getExternalStorageDirectory();
        // Writes into a K@exports folder at the root of external storage, creating it and any
        // missing parents first.
        File folder = new File(sd.getAbsolutePath() + "/K@exports");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        File file = new File(folder, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;

        try {
            // jxl builds an .xls workbook at the file, using the settings above.
            workbook = Workbook.createWorkbook(file, wbSettings);

            WritableSheet sheet = workbook.createSheet("Temporary Emp Report", 0);
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "ID"));
                sheet.addCell(new Label(3, 0, "Job Type"));
                sheet.addCell(new Label(4, 0, "Contact No."));
                sheet.addCell(new Label(5, 0, "Contractor"));
                sheet.addCell(new Label(6, 0, "ID Proof"));
                sheet.addCell(new Label(7, 0, "ID Proof No."));
                sheet.addCell(new Label(8, 0, "Date Of Birth"));
                sheet.addCell(new Label(9, 0, "Status"));

                // Row 0 is the header, so data starts at row 1. i serves as both the row and the
                // serial number: the first employee goes in row 1 with Slno "1".
                int i = 1;
                // Iterates the adapter's rows, which are the search-filtered list when a search
                // has been typed.
                for (GuestEmp item : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, item.getName()));
                    sheet.addCell(new Label(2, i, item.getId()));
                    sheet.addCell(new Label(3, i, item.getJob()));
                    sheet.addCell(new Label(4, i, item.getContactno()));
                    sheet.addCell(new Label(5, i, item.getContractor_id()));
                    sheet.addCell(new Label(6, i, item.getIdproof()));
                    sheet.addCell(new Label(7, i, item.getIdprrofNumber()));
                    sheet.addCell(new Label(8, i, item.getDob()));
                    // A freeze value of "0" is written as FREEZE and any other value as UNFREEZE.
                    if(item.getFreeze().equalsIgnoreCase("0")){
                        sheet.addCell(new Label(9, i, "FREEZE"));
                    }
                    else {
                        sheet.addCell(new Label(9, i, "UNFREEZE"));
                    }
                    i++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // Writing must come before closing. An IOException from creating or writing goes to
            // the outer catch, which shows a failure toast and returns before the success toast.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to export the list", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Passes the finished file to Utililitis.exportExcel with this activity.
        Utililitis.exportExcel(this, file);
    }

    /**
     * Shows progress and posts the user id and the checked kitchen's tag to
     * Global.get_tmp_emp_deatils. seq records which call this request belongs to.
     */
    public void loadList() {
        pb.setVisibility(View.VISIBLE);
        final int seq = ++loadSeq;
        StringRequest request = new StringRequest(Request.Method.POST, Global.get_tmp_emp_deatils, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Drops a stale reply. For example, two quick radio changes send requests 1 and 2.
                // If reply 1 arrives after request 2 was sent, loadSeq is 2 and reply 1 is
                // ignored, and reply 2's setList hides the progress.
                if (seq != loadSeq) {
                    return;
                }
                Log.i("final_respoefrnse2", response.toString());
                setList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityTemporaryEmp.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                // Errors are not checked against seq. Any failure shows a toast and hides the
                // progress.
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = sharedPref.getString("user_id", "");
                String kitchens = sharedPref.getString("kitchens", "");
                // The kitchen is read when Volley builds the request body, not when loadList was
                // called. A hub button must be checked by then for rb to be found.
                int rid = list_grp_hub.getCheckedRadioButtonId();
                final RadioButton rb = (RadioButton) findViewById(rid);
                params.put("id", user_id);
                params.put("kitchens", rb.getTag().toString());
                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Replaces input2 with the reply's rows whose temp_employee_freeze equals the checked status
     * button's tag, then shows them. For example, with a tag of "0" only rows whose freeze value
     * is "0" are kept.
     */
    private void setList(String response) {
        input2.clear();
        // The status button is read once, before parsing. Every row is compared against its tag.
        int rid = list_grp_radio.getCheckedRadioButtonId();
        final RadioButton rb = (RadioButton) findViewById(rid);
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                if (jsonobject.getString("temp_employee_freeze").equals(rb.getTag().toString())) {
                    input2.add(new GuestEmp(jsonobject.getString("temp_employee_id"), jsonobject.getString("temp_employee_name"),
                            jsonobject.getString("temp_employee_contact_no"), jsonobject.getString("temp_employee_id_name"), jsonobject.getString("temp_employee_id_number"),
                            jsonobject.getString("temp_employee_dob"), jsonobject.getString("job_name"), jsonobject.getString("temp_employee_image"),
                            jsonobject.getString("temp_employee_freeze"), jsonobject.getString("temp_employee_freeze_date"),
                            jsonobject.getString("temp_employee_entered_by"), jsonobject.getString("contractor_name"), jsonobject.getString("temp_employee_merchant"),
                            jsonobject.getString("temp_employee_hub"), jsonobject.getString("temp_employee_id_type"),
                            jsonobject.getString("temp_employee_shift_id"), jsonobject.getString("company_name"), jsonobject.getString("shift_name"), jsonobject.getString("temp_employee_job")));
                }
            }
        } catch (JSONException e) {
            // Rows parsed before a JSON error stay in input2, and they are still shown below.
            e.printStackTrace();
            Log.i("hnbhn", e.getMessage());
        }
        pb.setVisibility(View.GONE);
        // The adapter receives input2 itself, so the search watcher and export start again from
        // this full status-filtered list.
        mAdapter = new GuestEmpAdapter(input2, ActivityTemporaryEmp.this);
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Only calls through to the superclass. Nothing is reloaded on returning to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }
}
