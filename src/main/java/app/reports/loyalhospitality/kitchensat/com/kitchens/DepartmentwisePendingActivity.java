/*
 * Shows one department's pending report as a list and lets the user filter, sort and export it to
 * a spreadsheet. onCreate reads the user and department from the intent and calls loadData, which
 * fetches JSON with Volley and passes it to setList. setList parses the JSON into input2 and
 * builds the adapter. The search box, the column headers and the export button all work from the
 * list the current adapter holds, so every filter or sort replaces mAdapter. The export writes
 * whatever is on screen, in its current order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DepartmentwiseStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DepartmentwiseSatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DepartmentwiseStatusReportorter;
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

public class DepartmentwisePendingActivity extends AppCompatActivity {
    RelativeLayout pb;
    RecyclerView rcl;
    TextView back,brand_sort,pos_sort,hub_sort,z_sort,d_sort,s_sort,a_sort,departName,cno_sort;
    Button export_toexcel;
    EditText search;
    /**
     * Full list parsed from the last server response; the search filter always starts from it, so
     * filtering never narrows an already filtered list.
     */
    List<DepartmentwiseSatus> input2;
    /**
     * One direction shared by every sort header and flipped after each click, whichever column was
     * clicked: brand sorts "up", then a click on hub sorts "down".
     */
    String sort_order="up",departmentName="",userId="";
    //RecyclerView
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until setList runs, and replaced by a new instance on every filter and sort; the export
     * and sortList check it for null before use.
     */
    private DepartmentwiseStatusReportAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departmentwise_pending);
        init();
        // The report is loaded only when a userId extra is present; otherwise the screen stays
        // empty and export shows "No list found".
        if(getIntent().getStringExtra("userId")!=null){
            departmentName = getIntent().getStringExtra("departmentName");
            userId = getIntent().getStringExtra("userId");
            departName.setText(departmentName);
            loadData(userId);
        }
    }
    public void init(){
        back = (TextView)findViewById(R.id.back);
        pb = (RelativeLayout)findViewById(R.id.progress_main);
        rcl = findViewById(R.id.rcl);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        search = findViewById(R.id.search);
        brand_sort = findViewById(R.id.brand_sort);
        hub_sort = findViewById(R.id.hub_sort);
        pos_sort = findViewById(R.id.pos_sort);
        cno_sort = findViewById(R.id.cno_sort);
        z_sort = findViewById(R.id.z_sort);
        d_sort = findViewById(R.id.d_sort);
        s_sort = findViewById(R.id.s_sort);
        departName = (TextView) findViewById(R.id.departName);
        export_toexcel = findViewById(R.id.export_toexcel);
        a_sort = findViewById(R.id.a_sort);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                List<DepartmentwiseSatus> uInput2 = new ArrayList<>();
                for (DepartmentwiseSatus item : input2)
                    if (item.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase()))
                        uInput2.add(item);
                // A new adapter is set rather than updating the old one, so later sorts and
                // exports act on this filtered subset.
                mAdapter = new DepartmentwiseStatusReportAdapter(uInput2, DepartmentwisePendingActivity.this);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        brand_sort.setOnClickListener(view -> {
            // Each header passes a key string that DepartmentwiseStatusReportorter interprets; the
            // order used is the value before the toggle on the next line.
            sortList("brand",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        hub_sort.setOnClickListener(view -> {
            sortList("hub",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        pos_sort.setOnClickListener(view -> {
            sortList("pos",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        cno_sort.setOnClickListener(view -> {
            sortList("cNo",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        z_sort.setOnClickListener(view -> {
            sortList("z",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        d_sort.setOnClickListener(view -> {
            sortList("d",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        s_sort.setOnClickListener(view -> {
            sortList("s",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        a_sort.setOnClickListener(view -> {
            sortList("a",sort_order);
            sort_order = sort_order.equals("up")?"down":"up";
        });
        export_toexcel.setOnClickListener(v -> {
            // Export runs only when the visible list has rows, so an active filter that matches
            // nothing also gives "No list found".
            if (mAdapter != null && mAdapter.getValues() .size() > 0) {
                // From API 23 storage access is a runtime permission; the export runs only if both
                // are granted, and a denial ends silently with no message.
                if(Build.VERSION.SDK_INT>=23){
                    Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                exportToExcel();
                            }
                        }
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                    }).check();
                }else
                    exportToExcel();
            }else Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
        });

    }
    private void exportToExcel() {
        // The name is the current time to the second, so two exports within the same second
        // produce the same file name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";

        File storageDir = Environment.getExternalStorageDirectory();
        // Files go into a folder under external storage that is created on first use.
        File dir = new File(storageDir.getAbsolutePath()+"/K@exports");
        if(!dir.isDirectory())
            dir.mkdirs();
        File saveFile = new File(dir, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // WorkbookSettings fixes the locale, so the file's locale does not vary with the device.
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(saveFile, wbSettings);
            WritableSheet sheet = workbook.createSheet("Departmentwise Report", 0);
            try {
                // Row 0 holds the seven headers; data starts at row 1, and the amazon value and
                // the rejected field are not written.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Pos"));
                sheet.addCell(new Label(2, 0, "Brand"));
                sheet.addCell(new Label(3, 0, "Hub"));
                sheet.addCell(new Label(4, 0, "Zomato"));
                sheet.addCell(new Label(5, 0, "Dunzo"));
                sheet.addCell(new Label(6, 0, "Swiggy"));

                // i is both the sheet row and the serial number, so the first record is written to
                // row 1 with Slno "1".
                int i=1;
                for (DepartmentwiseSatus data : mAdapter.getValues()){
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, data.getPos()));
                    sheet.addCell(new Label(2, i, data.getBrand()));
                    sheet.addCell(new Label(3, i, data.getHub()));
                    // A non-empty aggregator value is read as a hex colour: the cell gets the
                    // aggregator's letter on that background, and an empty value leaves a plain
                    // blank cell.
                    if(!data.getZomoto().equalsIgnoreCase(""))sheet.addCell(new Label(4, i, "Z", getCellFormat(getEquivalantColour(data.getZomoto()))));
                    else sheet.addCell(new Label(4, i, ""));
                    if(!data.getDunzo().equalsIgnoreCase(""))sheet.addCell(new Label(5, i, "D", getCellFormat(getEquivalantColour(data.getDunzo()))));
                    else sheet.addCell(new Label(5, i, ""));
                    if(!data.getSwiggy().equalsIgnoreCase(""))sheet.addCell(new Label(6, i, "S", getCellFormat(getEquivalantColour(data.getSwiggy()))));
                    else sheet.addCell(new Label(6, i, ""));
                    i++;
                }
            } catch (RowsExceededException e) {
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
            e.printStackTrace();
            Toast.makeText(this,"Unable to export",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this,"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // The finished file is passed to Utililitis.exportExcel only after the workbook has been
        // written and closed.
        Utililitis.exportExcel(this,saveFile);
    }

    /**
     * Builds a new format for each coloured cell: Times 12 pt, the given background, and a thin
     * dark grey border on all sides.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat;
    }
    /**
     * Sorts the list the current adapter returns, so a filtered view stays filtered and is only
     * reordered.
     */
    private void sortList(String sortType, String sortOrder){
        // the adapter exists only after the report has loaded
        if(mAdapter != null && mAdapter.getItemCount()>0){
            List<DepartmentwiseSatus> uInput2 = mAdapter.getValues();
            // DepartmentwiseStatusReportorter decides the comparison from the column key and
            // "up"/"down".
            Collections.sort(uInput2, new DepartmentwiseStatusReportorter(sortType,sortOrder));
            mAdapter = new DepartmentwiseStatusReportAdapter(uInput2, DepartmentwisePendingActivity.this);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
    private void loadData(String assign_id){
        // The progress overlay stays visible until one of the two listeners below hides it.
        pb.setVisibility(View.VISIBLE);
        // The assign id is added to the path as the last segment of a GET request.
        String url = "https://203.0.113.16/merchant_onboard/Mobile_Api/departmentwise_reports_detailed/"+assign_id;
        Log.i("ggaaa",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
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
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // The timeout is 5*100000 ms, that is 500 seconds per attempt, with Volley's default retry
        // count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5*100000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    private void setList(String jsonArrayte){
        // Clears the previous rows so a reload replaces the list instead of adding to it.
        input2.clear();
        try{
            String zomato = "",swiggy = "",dunzo="",amazon = "";
            // The response must be a JSON object with department_name, color_codes and details;
            // any JSONException stops parsing, keeps the rows added so far, and still builds the
            // adapter below.
            JSONObject jsonObject = new JSONObject(jsonArrayte);
            String department = jsonObject.getString("department_name");

            JSONArray colors = jsonObject.getJSONArray("color_codes");
            // Reads keys from each colour entry whose names depend on department_name; a missing
            // key throws and stops parsing before any details are read.
            for(int i=0;i<colors.length();i++){
                JSONObject colorObj = colors.getJSONObject(i);
                if(department.equalsIgnoreCase("RM LEVEL")) {
                    String pending = colorObj.getString("pending");
                    String linksent = colorObj.getString("Link Sent");
                    String mapped = colorObj.getString("Mapped");
                    String live = colorObj.getString("Live");
                }
                if(department.equalsIgnoreCase("LEGAL DEPT")){
                    String pending = colorObj.getString("pending");
                    String linksent = colorObj.getString("Doc Link Sent");
                    String mapped = colorObj.getString("Doc Uploaded");
                    String live = colorObj.getString("Moved to IT");
                }
                if(department.equalsIgnoreCase("IT DEPT")){
                    String pending = colorObj.getString("pending");
                    String available = colorObj.getString("Moved to IT");
                }
            }
            JSONArray detailsArray = jsonObject.getJSONArray("details");
            for(int i=0;i<detailsArray.length();i++){
                JSONObject obj = detailsArray.getJSONObject(i);
                JSONArray aggregators = obj.getJSONArray("aggregators");
                // The values are reset for each detail, so a record with an empty aggregators
                // array gets empty strings instead of the previous record's values.
                zomato = ""; swiggy = ""; dunzo = ""; amazon = "";
                // Each aggregator entry overwrites the four values, so with two entries only the
                // second one's colours are kept.
                for(int j=0;j<aggregators.length();j++){
                    JSONObject aggregatorobj = aggregators.getJSONObject(j);
                    zomato = aggregatorobj.getString("zomato");
                    dunzo = aggregatorobj.getString("dunzo");
                    swiggy = aggregatorobj.getString("swiggy");
                    amazon = aggregatorobj.getString("amazon");
                }
                // Each detail object must have brand, pos, outlet, counter_no, rejected and
                // assign_id; the ninth argument is always an empty string.
                input2.add(new DepartmentwiseSatus(obj.getString("brand"),obj.getString("pos"),obj.getString("outlet"),obj.getString("counter_no")
                        ,zomato,dunzo,swiggy,amazon,"",obj.getString("rejected"),obj.getString("assign_id")));
            }
        }catch (JSONException e){e.printStackTrace();}
        // The full list is shown without applying any text already in the search box; the filter
        // runs again only when the text changes.
        mAdapter = new DepartmentwiseStatusReportAdapter(input2, DepartmentwisePendingActivity.this);
        rcl.setAdapter(mAdapter);
    }

    /**
     * Matches the colour string exactly and with case, so "#faF446" maps to yellow but "#FAF446"
     * or any unlisted code falls through to white.
     */
    private Colour getEquivalantColour(String color){
        Colour colour;
        switch (color){
            case "#28a745" : colour = Colour.BRIGHT_GREEN; break;
            case "#b83216" : colour = Colour.DARK_RED; break;
            case "#faF446" : colour = Colour.YELLOW; break;
            case "#fa6946" : colour = Colour.ORANGE; break;
            case "#ffA500" : colour = Colour.LIGHT_ORANGE; break;
            case "#68228b" : colour = Colour.DARK_PURPLE; break;
            case "#b1ffa0" : colour = Colour.SEA_GREEN; break;
            case "#5b5b5b" : colour = Colour.GREY_80_PERCENT; break;
            default: colour = Colour.WHITE;
        }
        return colour;
    }
}
