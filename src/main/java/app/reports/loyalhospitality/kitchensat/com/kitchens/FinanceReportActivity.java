/*
 * Screen that fetches a list of pending finance entries from a server and shows them in a
 * RecyclerView, with filtering by brand, sorting by column and export of the shown rows to an .xls
 * file. loadData sends the request, and setList parses the JSON array into input2 and builds the
 * adapter. Later actions work from that adapter: search rebuilds it from a filtered copy of
 * input2, the four sort headers reorder its current values, and export writes those values. All
 * four headers share one sort_order flag, which flips after every click.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FinanceStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FinanceReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.FinanceReportSorter;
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

public class FinanceReportActivity extends AppCompatActivity {
    RecyclerView rcl;
    TextView brand_sort,hub_sort,entity_sort,cno_sort,txt_header;
    RelativeLayout pb;
    RadioGroup list_bub,list_grp_hub1;
    EditText search;
    TextView back;
    String all_outlets = "";
    boolean start=false;
    String resp ="";
    /**
     * Holds the direction for the next header click and flips after each click on any header. The
     * direction therefore depends on the total number of clicks, not on the column: clicking brand
     * then hub sorts brand "up" and hub "down".
     */
    String sort_order="up";
    /**
     * Full list parsed from the last response. Search always filters from this list, so successive
     * queries do not narrow each other.
     */
    List<FinanceReport> input2;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced, not updated, whenever the list is loaded, filtered or sorted. Sort and export
     * always read from whichever adapter is current.
     */
    private FinanceStatusReportAdapter mAdapter;
    Button export_toexcel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fin_report);
        init();
        // The header keeps its layout text when the caller passes no "departmentName".
        if(getIntent().getStringExtra("departmentName")!=null){
            txt_header.setText(getIntent().getStringExtra("departmentName"));
        }
        loadData();
    }

    /**
     * Binds views and installs every listener. It must run before loadData, because setList writes
     * into input2 and rcl, which are created here.
     */
    public  void init(){
        pb=(RelativeLayout)findViewById(R.id.progress_main);
        back=(TextView)findViewById(R.id.back);
        list_bub=(RadioGroup)findViewById(R.id.list_grp_hub);
        rcl=(RecyclerView)findViewById(R.id.rcl);
        input2=new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());

        rcl.setLayoutManager(layoutManager);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        list_grp_hub1=(RadioGroup)findViewById(R.id.list_grp_hub1);
        search=(EditText)findViewById(R.id.search);
        brand_sort=(TextView)findViewById(R.id.brand_sort);
        hub_sort=(TextView)findViewById(R.id.hub_sort);
        cno_sort=(TextView)findViewById(R.id.cno_sort);
        entity_sort=(TextView)findViewById(R.id.entity_sort);
        txt_header=(TextView)findViewById(R.id.txt_header);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Case-insensitive substring test on the brand only. An empty query matches every
                // row, which brings back the full list from input2.
                List<FinanceReport> input = new ArrayList<>();
                for (FinanceReport item : input2) {

                    if (item.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        input.add(item);
                    }

                }
                // Each edit swaps in a new adapter, so any earlier sort order of the shown rows is
                // replaced by input2's order.
                mAdapter = new FinanceStatusReportAdapter(input, FinanceReportActivity.this);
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
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs the current adapter to have rows. A search with no matches shows
                // the toast instead of writing an empty sheet.
                if(mAdapter!=null && mAdapter.getValues().size() > 0) {
                    // From Android 6.0 on, storage access is requested at runtime through Dexter;
                    // on older versions export runs directly. If any permission is refused,
                    // nothing further happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(FinanceReportActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // check if all permissions are granted
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing lets the system permission dialog appear
                                        // without a custom rationale being shown first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
            }
        });

        brand_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("brand",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        hub_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("hub",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        entity_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("entity",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        cno_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("counter",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
    }

    private void sortList(String sort_by,String direction){
        // Does nothing before data has loaded or when a search left no rows.
        if(mAdapter!=null && mAdapter.getItemCount()>0) {
            List<FinanceReport> local_values=mAdapter.getValues();
            // Sorts the adapter's current values, so a filtered view stays filtered.
            // FinanceReportSorter holds the comparison rules for the keys "brand", "hub", "entity"
            // and "counter".
            Collections.sort(local_values, new FinanceReportSorter(sort_by,direction));
            mAdapter = new FinanceStatusReportAdapter(local_values, FinanceReportActivity.this);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void exportToExcel() {

        final String fileName;
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // Names the file after the current time as a 14-digit yyyyMMddHHmmss stamp followed by
        // ".xls".
        fileName = s.format(Calendar.getInstance().getTime())+".xls";
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if(!directory.isDirectory()){
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);



        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Finance Report", 0);
            // column and row
            try {
                // Row 0 holds the headers and data starts at row 1. The serial number written in
                // column 0 therefore equals the row index, and the first entry is 1.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "Entity"));
                sheet.addCell(new Label(4, 0, "Counter"));
                sheet.addCell(new Label(5, 0, "Action"));
                int index_=1;
                // Writes the adapter's current rows, so the sheet matches the screen after any
                // filtering and sorting.
                for (FinanceReport data : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, index_, String.valueOf(index_)));
                    sheet.addCell(new Label(1, index_, data.getBrand()));
                    sheet.addCell(new Label(2, index_, data.getHub()));
                    sheet.addCell(new Label(3, index_, data.getEntity()));
                    sheet.addCell(new Label(4, index_, data.getCounter()));

                    // Column 5 holds the fixed text "LH", with a background taken from the entry's
                    // colour code. A new cell format is built for every row.
                    sheet.addCell (new Label(5, index_, "LH", getCellFormat(getEquivalantColour(data.getColor()))));


                    index_++;
                }



            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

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
            Toast.makeText(FinanceReportActivity.this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(
                FinanceReportActivity.this,
                "Downloaded to storage/k@exports",
                Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(FinanceReportActivity.this, file);

    }

    private void loadData(){
        // The progress overlay stays visible until one of the two listeners hides it.
        pb.setVisibility(View.VISIBLE);
        Log.i("wqrqtty", "https://203.0.113.16/merchant_onboard/Mobile_Api/finance_pending_merchants");
        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://203.0.113.16/merchant_onboard/Mobile_Api/finance_pending_merchants",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("tedfgfvffffgswe",response);
                        // Volley delivers this callback on the main thread, so setList can update
                        // the views directly.
                        pb.setVisibility(View.GONE);
                        setList(response);
                        resp=response;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        // error
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {




                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // The first argument is the initial timeout in milliseconds, here 500000 ms (about 8.3
        // minutes per attempt). Retry count and backoff stay at Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000 ,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }

    private void setList(String response){
        // Clearing first makes each response replace the earlier list rather than append to it.
        input2.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);
            FinanceReport data;
            JSONObject js;
            for(int i=0;i<jsonArray.length();i++){
                // getString throws JSONException when a key is missing, which ends the loop. Rows
                // parsed before that point stay in input2 and are still shown.
                js=jsonArray.getJSONObject(i);
                // Reads the six keys in the order Brand, Outlet, Entity, Counter, Status, Color
                // and passes them to the constructor in that order.
                data=new FinanceReport(js.getString("Brand"),
                        js.getString("Outlet"),
                        js.getString("Entity"),
                        js.getString("Counter"),
                        js.getString("Status"),
                        js.getString("Color"));
                input2.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read report data", Toast.LENGTH_LONG).show();
        }
        // Runs after both success and a parse failure, so the list shows whatever was parsed,
        // which may be nothing.
        mAdapter = new FinanceStatusReportAdapter(input2, FinanceReportActivity.this);
        rcl.setAdapter(mAdapter);
    }

    /**
     * Builds a Times 12pt cell with the given background and a thin grey border on all four sides.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat;
    }
    /**
     * Exact, case-sensitive match on the colour string from the server; any other spelling or code
     * falls through to white. Two different codes both map to YELLOW, so those rows look the same
     * in the sheet.
     */
    private Colour getEquivalantColour(String hex){
        switch (hex){
            case "#ffA500" :
                return Colour.LIGHT_ORANGE;

            case "#EFFA46" :
                return Colour.YELLOW;

            case "#b83216" :
                return Colour.DARK_RED;

            case "#28a745" :
                return Colour.GREEN;

            case "#68228b" :
                return Colour.DARK_PURPLE;

            case "#5b5b5b" :
                return Colour.GREY_80_PERCENT;

            case "#b1ffa0" :
                return Colour.SEA_GREEN;

            case "#fa6946" :
                return Colour.ORANGE;

            case "#ff0000" :
                return Colour.RED;

            case "#ffc107" :
                return Colour.YELLOW;

            case "#2196f3" :
                return Colour.OCEAN_BLUE;

            default:
                return Colour.WHITE;
        }
    }
}
