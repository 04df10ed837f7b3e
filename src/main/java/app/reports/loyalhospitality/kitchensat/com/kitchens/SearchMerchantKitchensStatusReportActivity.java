/*
 * Loads one merchant's kitchen status report, shows it grouped in a RecyclerView, filters its rows
 * by status, and exports the rows currently shown to an .xls file. onCreate calls init to wire the
 * views and listeners, then loadData when the launching intent carries an "id". loadData fetches
 * JSON with Volley, and setList parses it into input2, a list of status groups that each hold
 * per-kitchen report rows. The status radio group builds a filtered copy of input2 into a new
 * adapter. Export reads mAdapter.getValues(), so the file always matches whatever the adapter
 * currently holds, filtered or not.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

public class SearchMerchantKitchensStatusReportActivity extends AppCompatActivity {
    TextView back;

    RadioGroup list_bub, list_grp_hub1;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView rcl;
    RelativeLayout pb;
    String all_outlets = "";
    boolean start = false;
    /**
     * Full, unfiltered result of the last parsed response. setList clears and refills it, while
     * the status filter only reads it, so each filter choice starts again from the complete data
     * rather than from an earlier filtered list.
     */
    List<KitchneWiseStatus> input2;
    String resp = "";
    /**
     * Adapter currently attached to rcl. It is replaced both by setList and by each status filter
     * choice, and export reads from it. It stays null until the first response or filter
     * selection, which is why the export click checks it before use.
     */
    private KitchnewiseStatusReportdateAdapter mAdapter;
    Button export_toexcel;
    EditText search;
    TextView serach_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_kitchnewise_status_report);
        init();
        // Data is requested only when the intent carries an "id"; otherwise the list stays empty
        // and export answers "No list found". The "name" extra is shown as the heading text.
        if (getIntent().getStringExtra("id") != null) {
            serach_name.setText(getIntent().getStringExtra("name"));
            loadData(getIntent().getStringExtra("id"));
        }
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int id) {
                try {
                    int selectedId = group.getCheckedRadioButtonId();
                    RadioButton btnCfc = (RadioButton) findViewById(selectedId);

                } catch (NullPointerException e) {

                }

            }
        });

    }

    /**
     * Must run after setContentView because every lookup uses the inflated layout. It also creates
     * input2 before any request can finish, so setList's clear() and the filter loop always find a
     * list.
     */
    public void init() {
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        back = (TextView) findViewById(R.id.back);
        list_bub = (RadioGroup) findViewById(R.id.list_grp_hub);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        input2=new ArrayList<>();
        // RecyclerView shows nothing without a layout manager, so one is attached here once; later
        // adapter swaps reuse it.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        list_grp_hub1 = (RadioGroup) findViewById(R.id.list_grp_hub1);
        search=(EditText)findViewById(R.id.search);
        serach_name=(TextView)findViewById(R.id.serach_name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getValues().size() counts groups, not rows. A group parsed by setList can have
                // an empty kitchens list, so export may still run and write only the header row.
                if (mAdapter != null && mAdapter.getValues().size()>0) {
                    // From API 23, storage permissions are granted at run time. Dexter asks for
                    // both and exports only if every one is granted; a denial ends silently with
                    // no message. Below 23 they are granted at install, so export runs directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(SearchMerchantKitchensStatusReportActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing the request lets the system permission dialog
                                        // appear instead of leaving the request waiting for a
                                        // custom explanation screen.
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


        // Status filter: each button's tag holds a status string, and only report rows whose
        // status matches it, ignoring case, are kept.
        list_grp_hub1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int id) {
                try {
                    // When no button is checked the id is -1 and findViewById returns null, so
                    // btnCfc.getTag() throws; a null tag or null status does the same. The
                    // NullPointerException catch then swallows it and leaves the previous adapter
                    // on screen.
                    int selectedId = group.getCheckedRadioButtonId();
                    RadioButton btnCfc = (RadioButton) findViewById(selectedId);
                    // A new list is built so that input2 is never changed by filtering.
                    List<KitchneWiseStatus> input=new ArrayList<>();
                    for (KitchneWiseStatus main:input2) {
                        Log.i("ffghhhdhdh",main.getStatus().toLowerCase()+"---------"+btnCfc.getTag().toString());


                        List<KitchneWiseStatusReport> input1 = new ArrayList<>();

                        // Example: groups A with rows (Live, Onboarding) and B with (Block), with
                        // the tag "live", give one group A holding only its Live row. B is dropped
                        // because nothing in it matched.
                        for (KitchneWiseStatusReport main1 : main.getList()) {
                            if (main1.getStatus().equalsIgnoreCase(btnCfc.getTag().toString())) {
                                input1.add(main1);
                            }
                        }
                        if (input1.size()>0) {
                            // The rebuilt group keeps only the source group's color and text;
                            // every other string field is left empty. Rows keep their original
                            // objects.
                            input.add(new KitchneWiseStatus("", "", "", "", "", "", "", main.getColor(),
                                    main.getText(), input1,""));
                        }

                    }
                        Log.i("ffghhhdhdh", String.valueOf(input.size()));

                    // A fresh adapter is attached each time rather than updating the old one. The
                    // export button then reads this filtered list.
                    mAdapter=new KitchnewiseStatusReportdateAdapter(input);
                        rcl.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {

                }

            }
        });

    }





    private void exportToExcel() {
        // The name is the current time as yyyyMMddHHmmss, which is 14 digits to the second,
        // followed by ".xls". Only exports made within the same second share a name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        // Files go to a folder under the external storage root. mkdirs also creates any missing
        // parent folders.
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);
        // Settings are passed to createWorkbook, so the locale must be set before the workbook is
        // created.
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Kitchnewise Report", 0);
            try {
                //column and row
                sheet.addCell(new Label(0, 0, "Counter No"));
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Sqft"));
                sheet.addCell(new Label(3, 0, "Kam"));
                sheet.addCell(new Label(4, 0, "Status"));
                sheet.addCell(new Label(5, 0, "Z"));
                sheet.addCell(new Label(6, 0, "D"));
                sheet.addCell(new Label(7, 0, "S"));

                // i is a single row counter across all groups, so the groups are flattened and no
                // group heading row is written. Example: groups with 3 and 2 rows fill rows 1 to
                // 5.
                int i=1;
                for (KitchneWiseStatus main :mAdapter.getValues()){
                    for (KitchneWiseStatusReport main1:main.getList()){
                        sheet.addCell(new Label(0,i,main1.getText()));
                        sheet.addCell(new Label(1,i,main1.getBrand()));
                        sheet.addCell(new Label(2,i,main1.getSqft()));
                        sheet.addCell(new Label(3,i,main1.getKam()));
                        sheet.addCell(new Label(4,i,main1.getStatus()));
                        // A non-empty aggregator value is treated as a colour string. The cell
                        // gets the aggregator's letter with a background from getEquivalantColour,
                        // and an empty value gets a blank cell so every column in the row is
                        // filled.
                        if (!main1.getZomoto().equalsIgnoreCase("")) {
                            sheet.addCell(new Label(5, i, "Z",  getCellFormat(getEquivalantColour(main1.getZomoto()))));
                        }else{
                            sheet.addCell(new Label(5,i,""));
                        }
                        if (!main1.getDunzo().equalsIgnoreCase("")) {
                            sheet.addCell(new Label(6, i, "D", getCellFormat(getEquivalantColour(main1.getDunzo()))));
                        }else{
                            sheet.addCell(new Label(6,i,""));
                        }
                        if (!main1.getSwiggy().equalsIgnoreCase("")) {
                            sheet.addCell(new Label(7, i, "S",  getCellFormat(getEquivalantColour(main1.getSwiggy()))));
                        }else{
                            sheet.addCell(new Label(7,i,""));
                        }
                        // Advances only after all eight cells of a row are written, so each report
                        // row takes exactly one sheet row.
                        i++;
                    }
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // write sits in try/finally so close runs even when write throws. An IOException from
            // either one reaches the outer catch.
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
            // On IOException the user sees a failure toast and the method returns before the
            // success toast and before the file is handed on.
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Runs only after the workbook has been written and closed, so the file passed on is
        // complete on disk.
        Utililitis.exportExcel(SearchMerchantKitchensStatusReportActivity.this, file);
    }


    private void loadData(String id) {
        // The progress overlay stays visible until one of the two callbacks below hides it.
        pb.setVisibility(View.VISIBLE);
        // The merchant id is appended as the last path segment; the fixed "0" segment before it is
        // sent as it stands.
        String url="https://203.0.113.10/merchant_onboard/Mobile_Api/poswise_status_reports_kitchen/0/"+id;
        Log.i("wqrqtty",url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            // Volley delivers callbacks on the main thread, so views can be updated here directly.
            // setList runs before the raw text is kept in resp.
            @Override
            public void onResponse(String response) {
                Log.i("tedfgfvffffgswe",response);
                pb.setVisibility(View.GONE);
                setList(response);
                resp=response;


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error only a toast is shown; input2 and the adapter keep their
                // previous contents.
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;

            }
        };
        // Initial timeout of 500000 ms, which is 500 seconds, with Volley's default retry count. A
        // backoff multiplier of 1.0 keeps the timeout the same on each retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
        // Adding request to request queue
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Expects a JSON array of groups. Each group has "status", "counter" and a "kitchens" array;
     * each kitchen has "brand", "sqft", "kam", "status", "color", "counter" and an "aggregators"
     * array.
     */
    private void setList(String response) {

        // Clearing first makes a repeated load replace the earlier data rather than append to it.
        input2.clear();
        try{
            JSONArray jsonArray=new JSONArray(response);
            String zomoto="",dunzo="",swiggy="";
            for(int a=0;a<jsonArray.length();a++){
                JSONObject jsonObject=jsonArray.getJSONObject(a);
                  JSONArray jsonArray1=jsonObject.getJSONArray("kitchens");


                  List<KitchneWiseStatusReport> input_status=new ArrayList<>();
                for(int y=0;y<jsonArray1.length();y++){
                    JSONObject jsonObject1=jsonArray1.getJSONObject(y);
                    JSONArray jsonArray2=jsonObject1.getJSONArray("aggregators");
                    // Reset for each kitchen so that values from the previous kitchen never carry
                    // over. A kitchen with an empty aggregators array keeps all three as "".
                    zomoto="";
                    dunzo="";
                    swiggy="";
                    // Each pass overwrites the three values, so only the last aggregator object
                    // counts. For example, two entries give the second entry's zomato, dunzo and
                    // swiggy strings.
                    for(int b=0;b<jsonArray2.length();b++){
                        JSONObject jsonObject2=jsonArray2.getJSONObject(b);
                        zomoto=jsonObject2.getString("zomato");
                        dunzo=jsonObject2.getString("dunzo");
                        swiggy=jsonObject2.getString("swiggy");
                    }
                    KitchneWiseStatusReport main=new KitchneWiseStatusReport(jsonObject1.getString("brand"),
                            jsonObject1.getString("sqft"),
                            jsonObject1.getString("kam"),
                            jsonObject1.getString("status"),
                            zomoto,
                            dunzo,
                            swiggy,
                            jsonObject1.getString("color"),
                            jsonObject1.getString("counter"));
                    input_status.add(main);
                }
                // The group's status and counter go in the eighth and ninth arguments, the
                // positions the status filter refills from getColor() and getText().
                KitchneWiseStatus main1=new KitchneWiseStatus("","","","","",
                        "","",jsonObject.getString("status"),jsonObject.getString("counter"),input_status,"");
                input2.add(main1);
            }

        }catch (JSONException je){
            je.printStackTrace();
        }

        // The adapter is built on input2 itself rather than a copy. This is why the filter always
        // builds new lists instead of editing this one.
        mAdapter=new KitchnewiseStatusReportdateAdapter(input2);
        rcl.setAdapter(mAdapter);
    }

    private void loadOutlet() {
        StringRequest strReq2 = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/merchant_onboard/Mobile_Api/Outlet_details", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                try {

                    ArrayList<ItemData> outletsList = new ArrayList<>();
                    JSONArray jArray = new JSONArray(response);
                    int size = 0;
                    for (int a = 0; a < jArray.length(); a++) {
                        JSONObject main = jArray.getJSONObject(a);
                        outletsList.add(new ItemData(main.getString("outlet_id"), main.getString("outlet_name")));
                        size = outletsList.size();
                        all_outlets += main.getString("outlet_id") + ",";

                    }
                    if (outletsList.size() > 0) {
                        addToOutlet2(outletsList, size);

                    }
                    if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                        all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                        addToOutletAll("ALL", "ALL ", size);
                    }
                    // move the last added button ("ALL") to the front and select it
                    RadioButton rb = (RadioButton) list_bub.getChildAt(list_bub.getChildCount() - 1);
                    list_bub.removeViewAt(list_bub.getChildCount() - 1);
                    list_bub.addView(rb, 0);
                    ((RadioButton) list_bub.getChildAt(0)).setChecked(true);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ea) {
                    ea.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Post params to be sent to the server
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq2);
    }


    private void addToOutlet2(List<ItemData> outletsList, int size) {
        try {
            for (int a = 0; a < outletsList.size(); a++) {
                int width = list_bub.getWidth();
                int btn_size = Utililitis.spToPx(60, getApplicationContext());
                int n = View.generateViewId();
                RadioButton rb = new RadioButton(getApplicationContext());
                rb.setId(n);
                rb.setText(outletsList.get(a).getName());
                rb.setTag(outletsList.get(a).getId());
                rb.setBackgroundResource(R.drawable.radio2);
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                rb.setButtonDrawable(null);
                rb.setPadding(10, 5, 10, 5);

                rb.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btn_size, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                rb.setLayoutParams(params);
                list_bub.addView(rb);

            }

        } catch (NullPointerException ea) {


        }


    }

    private void addToOutletAll(String id, String name, int size) {

        try {

            int width = list_bub.getWidth();
            int btn_size = Utililitis.spToPx(50, getApplicationContext());
            int n = View.generateViewId();
            RadioButton rb = new RadioButton(getApplicationContext());
            rb.setId(n);
            rb.setText(name);
            rb.setTag(id);
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);

            rb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btn_size, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rb.setLayoutParams(params);
            list_bub.addView(rb);


        } catch (NullPointerException ea) {


        }


    }

    private void addToOutletfilter(List<ItemData> outletsList, int size) {
        try {
            for (int a = 0; a < outletsList.size(); a++) {
                int width = list_grp_hub1.getWidth();
                int btn_size = Utililitis.spToPx(40, getApplicationContext());
                int n = View.generateViewId();
                RadioButton rb = new RadioButton(getApplicationContext());
                rb.setId(n);
                rb.setText(outletsList.get(a).getName());
                rb.setTag(outletsList.get(a).getId());
                if (outletsList.get(a).getId().equalsIgnoreCase("All Kitchens")) {
                    rb.setBackgroundResource(R.drawable.layout_round_shape_groups_checked3);
                    rb.setTextColor(Color.parseColor("#000000"));
                }
                if (outletsList.get(a).getId().equalsIgnoreCase("Live")) {
                    rb.setBackgroundResource(R.drawable.layout_round_shape_groups_checked3);
                    rb.setTextColor(Color.parseColor("#000000"));
                }
                if (outletsList.get(a).getId().equalsIgnoreCase("Onboarding")) {
                    rb.setBackgroundResource(R.drawable.layout_round_shape_onborading);
                    rb.setTextColor(Color.parseColor("#000000"));
                }
                if (outletsList.get(a).getId().equalsIgnoreCase("Empty Kitchen")) {
                    rb.setBackgroundResource(R.drawable.layout_round_shape_empty);
                    rb.setTextColor(Color.parseColor("#000000"));
                }
                if (outletsList.get(a).getId().equalsIgnoreCase("Block")) {
                    rb.setBackgroundResource(R.drawable.layout_round_shape_block);
                    rb.setTextColor(Color.parseColor("#000000"));
                }
                if (outletsList.get(a).getId().equalsIgnoreCase("Not In Operation")) {
                    rb.setBackgroundResource(R.drawable.layout_round_shape_notinopr);
                    rb.setTextColor(Color.parseColor("#FFFFFF"));
                }
                rb.setTextSize(8);
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                rb.setButtonDrawable(null);
                rb.setPadding(5, 5, 5, 5);

                rb.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btn_size, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(8, 5, 8, 5);
                rb.setLayoutParams(params);
                list_grp_hub1.addView(rb);
            }

        } catch (NullPointerException ea) {


        }
    }

    /**
     * A new format is built for each call: Times 12 point, the given background, and a thin dark
     * grey border on all sides. Creating it can throw WriteException, which the export's catch
     * handles.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont font=new WritableFont(WritableFont.TIMES,12);
        WritableCellFormat cellFormat=new WritableCellFormat(font);

        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.GRAY_80);
        return cellFormat;

    }

    /**
     * Maps a colour string to a fixed jxl palette colour by exact string match. The switch
     * compares case-sensitively, so "#28A745" in capitals falls through to WHITE rather than
     * GREEN, and so does any value not listed.
     */
    private Colour getEquivalantColour(String color) {
        Colour equivalantColor=Colour.WHITE;

        // A switch on a null String throws NullPointerException. Callers pass only values they
        // have already checked are non-empty.
        switch (color){
            case "#b83216":    //red
                equivalantColor=Colour.DARK_RED;
                break;

            case "#28a745":       //green
                equivalantColor=Colour.GREEN;
                break;

            // This case and "#ffc107" both map to YELLOW, so the two strings cannot be told apart
            // in the sheet.
            case "#faF446":
                equivalantColor=Colour.YELLOW;
                break;
            case "#ffA500":
                equivalantColor=Colour.LIGHT_ORANGE;
                break;

            case "#b1ffa0":
                equivalantColor=Colour.SEA_GREEN;
                break;

            case "#68228b":
                equivalantColor=Colour.DARK_PURPLE;
                break;

            case "#fa6946":
                equivalantColor=Colour.ORANGE;
                break;

            case "#5b5b5b":
                equivalantColor=Colour.GREY_80_PERCENT;
                break;

            case "#ff3547":
                equivalantColor=Colour.RED;
                break;

            case "#ffc107":
                equivalantColor=Colour.YELLOW;
                break;

        }

        return equivalantColor;
    }




}
