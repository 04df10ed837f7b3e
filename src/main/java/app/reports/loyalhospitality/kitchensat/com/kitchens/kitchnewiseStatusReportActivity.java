/*
 * Displays a kitchen status report for a chosen outlet and exports it to a spreadsheet. init wires
 * the views, builds the status filter buttons and starts loadOutlet. When the outlet list arrives,
 * loadOutlet adds one radio button per outlet plus an ALL button and checks ALL, which fires the
 * outlet listener and calls loadData. loadData fetches the report with Volley, and setList parses
 * it into input2, the full list of status groups, and shows it through mAdapter. The search box
 * and status buttons each build a filtered copy from input2 and install a new adapter, and
 * exportToExcel writes whatever mAdapter holds to an .xls file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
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
import android.view.ViewGroup;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.KitchnewiseStatusReportdateAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchneWiseStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchneWiseStatusReport;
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
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows kitchen status reports per outlet. list_bub picks the outlet and loads its report from the
 * server. list_grp_hub1 filters the loaded kitchens by status, the search box filters them by
 * brand, and the button exports the kitchens shown to an .xls file.
 */
public class kitchnewiseStatusReportActivity extends AppCompatActivity {
    /**
     * RecyclerView that lists the status groups; every load and every filter replaces its adapter
     * outright rather than updating it.
     */
    RecyclerView rcl;
    /**
     * Full parsed report for the current outlet, one entry per status group, each holding its
     * kitchens; setList clears and refills this same list, and both filters read from it without
     * changing it.
     */
    List<KitchneWiseStatus> input2;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter currently shown; exportToExcel reads its values, so it decides what gets exported,
     * and a null value means no report has been loaded yet.
     */
    private KitchnewiseStatusReportdateAdapter mAdapter;
    TextView back;
    /**
     * Progress overlay shown while a report request is in flight and hidden on its response or
     * error.
     */
    RelativeLayout pb;
    Button export_toexcel;
    /**
     * Comma-separated outlet ids built by loadOutlet, e.g. ids 3 and 7 give "3,7," which is then
     * trimmed to "3,7".
     */
    String all_outlets = "";
    /**
     * Outlet selector; each button's tag is an outlet id or "ALL" and is passed unchanged to
     * loadData.
     */
    RadioGroup list_bub;
    boolean start = false;
    /**
     * Raw text of the last report response, stored after setList has parsed it.
     */
    String resp = "";
    /**
     * Status filter buttons; their tags are the lowercase status ids listed in init.
     */
    RadioGroup list_grp_hub1;
    EditText search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchnewise_status_report);
        init();

        // Checking any outlet button, including the default ALL button checked by loadOutlet,
        // starts a new report load. When no button is checked, for example after clearCheck, the
        // id is -1, findViewById returns null, and the resulting NullPointerException is caught so
        // nothing loads.
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Load the report for the currently checked outlet
                    RadioButton checkedRadioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                    loadData(checkedRadioButton.getTag().toString());
                }catch (NullPointerException e){}
            }
        });

    }

    /**
     * Binds the views and listeners, builds the status filter buttons and starts the outlet
     * request; it must run after setContentView because every lookup uses that layout.
     */
    public void init(){
        pb=findViewById(R.id.progress_main);
        back = findViewById(R.id.back);
        list_bub = (RadioGroup) findViewById(R.id.list_grp_hub);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        input2=new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        list_grp_hub1 = (RadioGroup) findViewById(R.id.list_grp_hub1);
        search=(EditText)findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Filters by brand on every edit. Empty text restores the unfiltered input2; otherwise
            // each group keeps only kitchens whose brand contains the typed text converted to
            // upper case, so typing "roll" matches a brand stored as "ROLL HOUSE" but not one
            // stored as "Roll House".
            @Override
            public void afterTextChanged(Editable editable) {
                List<KitchneWiseStatus> input5=new ArrayList<>();
                KitchneWiseStatus kitchneWiseStatus5;
                String searchstr=search.getText().toString();
                if(searchstr==null || searchstr.length()==0){
                    input5=input2;
                }else {
                    for (KitchneWiseStatus mkitchneWiseStatus : input2) {
                        List<KitchneWiseStatusReport> inputdata2_;
                        inputdata2_ = new ArrayList<>();
                        List<KitchneWiseStatusReport> inputdata_;
                        inputdata_ = mkitchneWiseStatus.getList();
                        for (KitchneWiseStatusReport mKitchneWiseStatusReporttt : inputdata_) {
                            if (mKitchneWiseStatusReporttt.getBrand().contains(searchstr.toUpperCase())) {
                                inputdata2_.add(mKitchneWiseStatusReporttt);
                            }
                        }

                        // Groups left with no matching kitchens are dropped; kept groups are
                        // copied with every field of the original, and only their kitchen list is
                        // narrowed.
                        if (inputdata2_.size() > 0) {
                            kitchneWiseStatus5 = new KitchneWiseStatus(mkitchneWiseStatus.getBrand(),mkitchneWiseStatus.getSqft(),mkitchneWiseStatus.getKam(),mkitchneWiseStatus.getStatus(),mkitchneWiseStatus.getZomoto(),mkitchneWiseStatus.getDunzo(), mkitchneWiseStatus.getSwiggy(), mkitchneWiseStatus.getColor(), mkitchneWiseStatus.getText(),  inputdata2_,mkitchneWiseStatus.getType());
                            input5.add(kitchneWiseStatus5);
                        }
                    }
                }

                Log.i("ffghhhdhdh",String.valueOf(input5.size()));
                // A fresh adapter is installed, so the search result replaces any status filter
                // shown before; the status filter in turn always starts from the full input2, not
                // from the search result.
                mAdapter = new KitchnewiseStatusReportdateAdapter(input5);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }



        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Export needs a loaded adapter with at least one group; a null adapter and an empty one
        // both produce the same "No list found" toast.
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mAdapter!=null){
                    if(mAdapter.getValues().size()>0){
                    // From Android 6.0 storage access is a runtime permission, so Dexter asks for
                    // write and read together and export runs only if both are granted; a denial
                    // leaves the tap with no effect and no message.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(kitchnewiseStatusReportActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system permission dialog without
                                // showing any rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();
                    } else {
                        // Below Android 6.0 the manifest permissions are granted at install time,
                        // so export runs directly.
                        exportToExcel();
                    }

                    }else{

                        Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }

                }else{

                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Status filter choices as id and label pairs. Each id is both the button tag and the
        // value compared case-insensitively with a kitchen's status, and "all kitchens" means no
        // filtering.
        List<ItemData> input4=new ArrayList<>();

        input4.add(new ItemData("all kitchens","All Kitchens"));
        input4.add(new ItemData("live", "Live"));
        input4.add(new ItemData("onboarding", "Onboarding"));
        input4.add(new ItemData("empty kitchen", "Empty"));
        input4.add(new ItemData("block", "Block"));
        input4.add(new ItemData("not in operation", "Not In Operation"));
        int input_size2_ = input4.size();
        // The outlet request is asynchronous, so the status buttons below are built before the
        // outlet buttons appear.
        loadOutlet();
        if(input4.size()>0){
            addToOutletfilter(input4,input_size2_);
        }

        list_grp_hub1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Filter the loaded kitchens by the checked status
                    RadioButton checkedRadioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                    List<KitchneWiseStatus> input5=new ArrayList<>();
                    KitchneWiseStatus kitchneWiseStatus5;
                    // "all kitchens" shows input2 itself; any other tag keeps, per group, only
                    // kitchens whose status equals the tag ignoring case, e.g. tag "live" keeps a
                    // kitchen whose status is "Live".
                    if("all kitchens".equalsIgnoreCase(checkedRadioButton.getTag().toString())){
                        input5=input2;
                    }else {
                        for (KitchneWiseStatus mkitchneWiseStatus : input2) {
                            Log.i("ffghhhdhdh", mkitchneWiseStatus.getStatus().toLowerCase()+"---------" + checkedRadioButton.getTag().toString());
                            List<KitchneWiseStatusReport> inputdata2_;
                            inputdata2_ = new ArrayList<>();
                            List<KitchneWiseStatusReport> inputdata_;
                            inputdata_ = mkitchneWiseStatus.getList();
                            for (KitchneWiseStatusReport mKitchneWiseStatusReporttt : inputdata_) {
                                if (mKitchneWiseStatusReporttt.getStatus().equalsIgnoreCase(checkedRadioButton.getTag().toString())) {
                                    inputdata2_.add(mKitchneWiseStatusReporttt);
                                }
                            }

                            if (inputdata2_.size() > 0) {
                                // Filtered groups keep only the color and text of the original
                                // group plus the matching kitchens; the other fields are blanked
                                // and the type is set to "serchtype".
                                kitchneWiseStatus5 = new KitchneWiseStatus("", "", "", "", "", "", "", mkitchneWiseStatus.getColor(), mkitchneWiseStatus.getText(), inputdata2_, "serchtype");
                                        input5.add(kitchneWiseStatus5);
                            }
                        }
                    }

                    Log.i("ffghhhdhdh",String.valueOf(input5.size()));
                    mAdapter = new KitchnewiseStatusReportdateAdapter(input5);
                    rcl.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }catch (NullPointerException e){}
            }
        });


    }

    /**
     * Writes the rows behind mAdapter to a new .xls file in a K@exports folder at the root of
     * external storage, then passes the file to Utililitis.exportExcel.
     */
    private void exportToExcel(){
        // Names the file by the current local time to the second: fourteen digits followed by
        // ".xls".
        final String fileName=new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root.getAbsolutePath() + "/K@exports");

        // If the folder still does not exist after this, opening the file below fails with an
        // IOException, which the outer catch turns into the error toast.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Kitchnewise Report", 0);

            try {
                // Row 0 holds the eight column headers; data rows start at row 1.
                int i=0;
                    sheet.addCell(new Label(0, i, "Counter No"));
                    sheet.addCell(new Label(1, i, "Brand Name"));
                    sheet.addCell(new Label(2, i, "Sqft"));
                    sheet.addCell(new Label(3, i, "Kam"));
                    sheet.addCell(new Label(4, i, "Status"));
                    sheet.addCell(new Label(5, i, "Zomato"));
                    sheet.addCell(new Label(6, i, "Dunzo"));
                    sheet.addCell(new Label(7, i, "Swiggy"));

                    i += 1;
                    // Exports the kitchens the adapter shows, so the current search or status
                    // filter narrows the export too.
                    for (KitchneWiseStatus k : mAdapter.getValues()) {

                        // Each kitchen in each shown group gets one row and groups add no row of
                        // their own; i advances once per kitchen, so two groups of 3 and 2
                        // kitchens fill rows 1 to 5.
                        for (KitchneWiseStatusReport data : k.getList()) {
                            sheet.addCell(new Label(0, i, data.getText()));
                            sheet.addCell(new Label(1, i, data.getBrand()));
                            sheet.addCell(new Label(2, i, data.getSqft()));
                            sheet.addCell(new Label(3, i, data.getKam()));
                            sheet.addCell(new Label(4, i, data.getStatus()));
                            // An aggregator column gets its letter on a background chosen from the
                            // value's hex colour, or a blank cell when the value is empty; a
                            // colour that matches no case gives a white background.
                            if(!data.getZomoto().equalsIgnoreCase("")){
                                sheet.addCell(new Label(5, i, "Z",getCellFormat(getEquivalantColour(data.getZomoto()))));
                            }else{
                                sheet.addCell(new Label(5, i, ""));
                            }
                            if(!data.getDunzo().equalsIgnoreCase("")){
                                sheet.addCell(new Label(6, i, "D",getCellFormat(getEquivalantColour(data.getDunzo()))));
                            }else{
                                sheet.addCell(new Label(6, i, ""));
                            }
                            if(!data.getSwiggy().equalsIgnoreCase("")){
                                sheet.addCell(new Label(7, i, "S",getCellFormat(getEquivalantColour(data.getSwiggy()))));
                            }else{
                                sheet.addCell(new Label(7, i, ""));
                            }

                            i++;
                        }
                    }

            } catch (RowsExceededException e) {
                // A failed cell write stops filling further rows, but the workbook is still
                // written with the rows added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                // close runs even when write throws, so the file is released either way; an
                // IOException from either call reaches the outer catch.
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
            Toast.makeText(this,"Unable to export file", Toast.LENGTH_LONG).show();
            // Returning here skips both the success toast and the hand-off of the file.
            return;
        }
        Toast.makeText(this,"Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // The file is handed on only when writing it did not throw an exception above.
        Utililitis.exportExcel(this,file);
    }

    /**
     * Requests the report for one outlet id, or "ALL", with a GET whose URL ends in that id;
     * Volley delivers the result on the main thread, where setList rebuilds the list.
     */
    private void loadData(String id) {
        pb.setVisibility(View.VISIBLE);
        String url="https://203.0.113.10/merchant_onboard/Mobile_Api/poswise_status_reports_kitchen/"+id.toString();
        Log.i("wqrqtty",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfgfvffffgswe", response.toString());
                // Hides the progress overlay, parses the response into input2, and keeps the raw
                // text.
                pb.setVisibility(View.GONE);
                setList(response);
                resp=response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the previous list stays on screen; only the progress overlay is
                // hidden and a toast is shown.
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            // Returns an empty map; Volley reads getParams only for request bodies such as POST,
            // so this GET sends nothing extra.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Returning parameters
                return params;
            }
        };
        // Sets a socket timeout of 500000 ms, about eight minutes, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding the string request to the queue
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds input2 from the report JSON: an array of status groups, each with a "kitchens"
     * array whose entries carry brand, sqft, kam, status, color, counter and an "aggregators"
     * array.
     */
    private void setList(String response) {
        input2.clear();
        String zomato="",dunzo="",swiggy="";
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsonArray2 = jsonObject.getJSONArray("kitchens");
                List<KitchneWiseStatusReport> input3=new ArrayList<>();
                for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(i2);
                    JSONArray jsonArray3 =  jsonObject2.getJSONArray("aggregators");
                    // Reset for each kitchen so one kitchen's aggregator values never carry into
                    // the next; a kitchen with an empty aggregators array gets three empty
                    // strings, which the export writes as blank cells.
                    zomato="";dunzo="";swiggy="";
                    // Each aggregator entry overwrites all three values, so with several entries
                    // only the last one counts.
                    for (int i3 = 0; i3 < jsonArray3.length(); i3++) {
                        JSONObject jsonObject3 = jsonArray3.getJSONObject(i3);
                        zomato=jsonObject3.getString("zomato");
                        dunzo=jsonObject3.getString("dunzo");
                        swiggy=jsonObject3.getString("swiggy");
                    }
                    input3.add(new KitchneWiseStatusReport(jsonObject2.getString("brand"),jsonObject2.getString("sqft"),jsonObject2.getString("kam"),jsonObject2.getString("status"),zomato,dunzo,swiggy,jsonObject2.getString("color"),jsonObject2.getString("counter")));
                }
                // The group's status and counter go into the argument positions that the search
                // filter reads back through getColor and getText; every other group field is
                // empty.
                input2.add(new KitchneWiseStatus("","","","","","","",jsonObject.getString("status"),jsonObject.getString("counter"),input3,""));
            }

        } catch (JSONException e) {
            // A parse error stops parsing, but the groups already added stay in input2 and are
            // still shown below.
            e.printStackTrace();
        }
        // Installing a new adapter shows unfiltered data even if a status button or search text is
        // still active.
        mAdapter = new KitchnewiseStatusReportdateAdapter(input2);
        rcl.setAdapter(mAdapter);

    }

    /**
     * Fetches the outlets with a POST that sends no parameters, then adds the outlet buttons and
     * an ALL button and checks ALL, which starts the first report load.
     */
    private void loadOutlet() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,  "https://203.0.113.10/merchant_onboard/Mobile_Api/Outlet_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String respm) {
                        Log.i("final_response3", respm.toString());

                            List<ItemData> list=new ArrayList<>();

                        try {
                            int input_size2_=0;
                            JSONArray jsonArray=new JSONArray(respm);
                            for (int x = 0; x <jsonArray.length(); x++) {
                                JSONObject jsonObject=jsonArray.getJSONObject(x);
                                // Each outlet becomes an ItemData of id and name; the id becomes
                                // the button tag and the name its label.
                                list.add(new ItemData(jsonObject.getString("outlet_id"), jsonObject.getString("outlet_name")));
                                input_size2_=list.size();
                                // all_outlets is appended to, not reset, so a later call would
                                // extend the previous string.
                                all_outlets+=jsonObject.getString("outlet_id")+",";
                            }

                                if(list.size()>0){
                                    addToOutlet2(list,input_size2_);
                                }

                            // Removes the trailing comma; the ALL button is added only when at
                            // least one id was collected, tagged "ALL" so that loadData requests
                            // "ALL".
                            if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                                all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                                addToOutletAll("ALL", "ALL ", input_size2_);
                            }

                            // Move the last added button ("ALL") to the front and check it
                            RadioButton lastButton = (RadioButton)list_bub.getChildAt(list_bub.getChildCount()-1);
                            list_bub.removeViewAt(list_bub.getChildCount()-1);
                            list_bub.addView(lastButton,0);

                            // Checking the first button fires list_bub's listener, which calls
                            // loadData with its tag.
                            RadioButton defaultradioButton = (RadioButton) list_bub.getChildAt(0);
                            defaultradioButton.setChecked(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (NullPointerException e) {
                            // A NullPointerException while moving or checking the first button is
                            // printed and ignored, leaving whatever buttons were added.
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure no outlet buttons are added, so no report is requested.
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one outlet button per list entry, each a fixed 60 sp converted to pixels with layout
     * weight 1, using the radio2 background and no radio circle so the label alone shows.
     */
    private void addToOutlet2(List<ItemData> list,int size){
        try{
            for(int i = 0; i < list.size(); i++) {

                int width = list_bub.getWidth();
                int width2 = Utililitis.spToPx(60, getApplicationContext());
                RadioButton radioButton = new RadioButton(getApplicationContext());
                // Ids are unique generated view ids. The checked-change listeners look up the checked
                // button by this id.
                radioButton.setId(View.generateViewId());
                radioButton.setText(list.get(i).getName());
                radioButton.setTag(list.get(i).getId());
                radioButton.setBackgroundResource(R.drawable.radio2);
                radioButton.setTextColor(Color.parseColor("#000000"));
                radioButton.setTypeface(radioButton.getTypeface(),Typeface.NORMAL);
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(10,5,10,5);
                radioButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        width2,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1F
                );
                radioButton.setLayoutParams(param);

                list_bub.addView(radioButton);
            }

        }catch (NullPointerException e){}
    }

    /**
     * Builds the single ALL button the same way as the outlet buttons but 50 sp wide; its label
     * keeps a trailing space while its tag is exactly "ALL".
     */
    private void addToOutletAll(String id,String name,int size){
        try{


                int width = list_bub.getWidth();
                int width2 = Utililitis.spToPx(50, getApplicationContext());
                RadioButton radioButton = new RadioButton(getApplicationContext());
                radioButton.setId(View.generateViewId());
                radioButton.setText(name);
                radioButton.setTag(id);
                radioButton.setBackgroundResource(R.drawable.radio2);
                radioButton.setTextColor(Color.parseColor("#000000"));
                radioButton.setTypeface(radioButton.getTypeface(),Typeface.NORMAL);
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(10,5,10,5);
                radioButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        width2,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1F
                );
                radioButton.setLayoutParams(param);
                list_bub.addView(radioButton);
        }catch (NullPointerException e){}
    }

    /**
     * Builds the status filter buttons, 40 sp wide with 8 px side margins and 8 sp text, choosing
     * each background by comparing the id ignoring case, e.g. "empty kitchen" matches "Empty
     * Kitchen". "All Kitchens" and "Live" share a background, "Not In Operation" gets white text,
     * and no button starts checked.
     */
    private void addToOutletfilter(List<ItemData> list,int size){
        try{
            for(int i = 0; i < list.size(); i++) {

                int width = list_grp_hub1.getWidth();
                int width2 = Utililitis.spToPx(40, getApplicationContext());
                RadioButton radioButton = new RadioButton(getApplicationContext());
                radioButton.setId(View.generateViewId());
                radioButton.setText(list.get(i).getName());
                radioButton.setTag(list.get(i).getId());
                if(list.get(i).getId().equalsIgnoreCase("All Kitchens")){
                    radioButton.setBackgroundResource(R.drawable.layout_round_shape_groups_checked3);
                    radioButton.setTextColor(Color.parseColor("#000000"));
                }
                if(list.get(i).getId().equalsIgnoreCase("Live")){
                    radioButton.setBackgroundResource(R.drawable.layout_round_shape_groups_checked3);
                    radioButton.setTextColor(Color.parseColor("#000000"));
                }

                if(list.get(i).getId().equalsIgnoreCase("Onboarding")){
                    radioButton.setBackgroundResource(R.drawable.layout_round_shape_onborading);
                    radioButton.setTextColor(Color.parseColor("#000000"));
                }

                if(list.get(i).getId().equalsIgnoreCase("Empty Kitchen")){
                    radioButton.setBackgroundResource(R.drawable.layout_round_shape_empty);
                    radioButton.setTextColor(Color.parseColor("#000000"));
                }
                if(list.get(i).getId().equalsIgnoreCase("Block")){
                    radioButton.setBackgroundResource(R.drawable.layout_round_shape_block);
                    radioButton.setTextColor(Color.parseColor("#000000"));
                }

                if(list.get(i).getId().equalsIgnoreCase("Not In Operation")){
                    radioButton.setBackgroundResource(R.drawable.layout_round_shape_notinopr);
                    radioButton.setTextColor(Color.parseColor("#FFFFFF"));
                }

                radioButton.setTextSize(8);
                radioButton.setTypeface(radioButton.getTypeface(),Typeface.NORMAL);
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(5,5,5,5);
                radioButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        width2,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1F
                );
                param.setMargins(8,5,8,5);


                radioButton.setLayoutParams(param);




                list_grp_hub1.addView(radioButton);

            }

        }catch (NullPointerException e){}
    }


    /**
     * Builds a Times 12 pt format with the given background and a thin 80% grey border on every
     * side; a new format is made for each coloured cell written.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont= new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.GRAY_80);
        return  cellFormat;
    }

    /**
     * Maps a hex string to a jxl Colour by exact, case-sensitive match of the whole string, so
     * "#28a745" gives GREEN while "#28A745" or any unlisted value gives WHITE; "#faF446" and
     * "#ffc107" both give YELLOW.
     */
    private Colour getEquivalantColour(String hex){
        Colour result=Colour.WHITE;

        switch (hex){
            case "#ffA500":
                result=Colour.LIGHT_ORANGE;
                break;
            case "#faF446":
                result=Colour.YELLOW;
                break;
            case "#b83216":
                result=Colour.DARK_RED;
                break;
            case "#28a745":
                result=Colour.GREEN;
                break;
            case "#68228b":
                result=Colour.DARK_PURPLE;
                break;
            case "#5b5b5b":
                result=Colour.GREY_80_PERCENT;
                break;
            case "#b1ffa0":
                result=Colour.SEA_GREEN;
                break;
            case "#fa6946":
                result=Colour.ORANGE;
                break;
            case "#ff3547":
                result=Colour.RED;
                break;
            case "#ffc107":
                result=Colour.YELLOW;
                break;
            default:
                break;
        }
        return  result;
    }
}
