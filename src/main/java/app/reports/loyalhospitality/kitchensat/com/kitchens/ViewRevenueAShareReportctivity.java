/*
 * Shows a grid of brands against outlets for one of four sources (lh, zomato, swiggy, dunzo). The
 * user can filter the rows by brand name and export the visible rows to an .xls sheet. loadData
 * fetches a JSON array with Volley. setList, getTabularFormData and getJsonDataInTabularForm then
 * rebuild the shared details map (upper-cased brand to ViewRevenueShareView) and the sorted
 * headers set of outlet names, and createTable draws both into a TableLayout. The type field holds
 * the source chosen last, and replies for any other source are dropped. The search box and
 * exportToExcel both read details, headers and resultsToExport, so they only have rows to work
 * with once a load has filled them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewRevenueShare;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewRevenueAShareReportctivity extends AppCompatActivity {

    TextView back;
    RelativeLayout progressBar;
    private List<ViewRevenueShareView> viewList;
    /**
     * Outlet names seen in the last load that returned records. It is a TreeSet, so each name
     * appears once and the columns come out in sorted order in both the grid and the sheet.
     */
    private Set<String> headers;
    /**
     * Rows keyed by upper-cased brand name. init makes this a TreeMap, so brands are listed
     * alphabetically. Each load that returns records clears it and fills it again.
     */
    private Map<String, ViewRevenueShareView> details;
    /**
     * Rows that are shown and exported. While the search box is empty this is the same map object
     * as details; otherwise it is a separate map holding only the matching entries.
     */
    private Map<String, ViewRevenueShareView> resultsToExport;
    Button export_toexcel;
    EditText search;
    LinearLayout linearLayout;
    /**
     * Starts at lh to match the tile highlighted and loaded in onCreate. onResponse compares
     * against it to drop replies for a source the user has since left.
     */
    String type = "lh";
    ImageView img_lh,img_zomato,img_swiggy,img_dunzo;
    HorizontalScrollView scrollHroiz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_revenue_ashare_reportctivity);
        init();
        // uncheck2 is the drawable each tap handler gives the selected tile; checked2 goes on the
        // other three.
        img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
        loadData("lh");
    }

    /**
     * Binds the views, creates the shared collections and installs all listeners. It must run
     * before loadData, because loadData and its callbacks use progressBar, linearLayout, details
     * and headers.
     */
    public void init(){
        back=(TextView)findViewById(R.id.back);
        progressBar=(RelativeLayout)findViewById(R.id.progress_main);
        viewList = new ArrayList<>();
        details = new TreeMap<>();
        // This shares the map rather than copying it, so later clear() and put() calls on details
        // are seen through resultsToExport until a search replaces it.
        resultsToExport = details;
        headers = new TreeSet<>();
        search=(EditText)findViewById(R.id.search);
        linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
        scrollHroiz=(HorizontalScrollView)findViewById(R.id.scrollHroiz);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        img_lh=(ImageView)findViewById(R.id.img_lh);
        img_zomato=(ImageView)findViewById(R.id.img_zomato);
        img_dunzo=(ImageView)findViewById(R.id.img_dunzo);
        img_swiggy=(ImageView)findViewById(R.id.img_swiggy);

        // Each source tile moves the highlight to itself and starts a load for its own source.
        img_lh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                loadData("lh");
                // type is set after loadData returns, but Volley delivers the reply later on the
                // main thread. By then type already equals the new source, so the check in
                // onResponse passes.
                type="lh";

            }
        });
        img_zomato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                loadData("zomato");
                type="zomato";
            }
        });
        img_dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                loadData("dunzo");
                type="dunzo";
            }
        });
        img_swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                loadData("swiggy");
                type="swiggy";
            }
        });


        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Storage permissions are only asked for at run time from API 23 on; below that
                // they are granted at install, so export runs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(ViewRevenueAShareReportctivity.this)
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // If either permission is refused, nothing is exported and no message
                            // is shown.
                            if (report.areAllPermissionsGranted()) {
                                exportToExcel();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes on to the system prompt without showing any rationale of its
                            // own.
                            token.continuePermissionRequest();
                        }
                    }).check();
                } else {
                    exportToExcel();
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A fresh map on every edit means filtered entries are never written into details
                // itself.
                resultsToExport = new HashMap<String,ViewRevenueShareView>();
                // The term is upper-cased to match the upper-cased keys built in
                // getJsonDataInTabularForm, so matching ignores case. For example, typing "foo"
                // keeps the key "FOO BAR", because the key contains "FOO".
                String searchTerm = search.getText().toString().trim().toUpperCase();
                if(searchTerm == null || searchTerm.length() == 0){
                    // An empty term points resultsToExport back at details, so the full sorted
                    // table and the full export return.
                    resultsToExport  = details;
                }else{
                    Iterator it = details.entrySet().iterator();
                    while(it.hasNext()){
                        Map.Entry<String, ViewRevenueShareView> entry = (Map.Entry<String, ViewRevenueShareView>) it.next();
                        String brandName = entry.getKey();
                        if(brandName.contains(searchTerm))
                        {
                            resultsToExport.put(entry.getKey(),entry.getValue());
                        }
                    }
                }

                linearLayout.removeAllViews();
                // The table is rebuilt from scratch on every edit. Columns still come from
                // headers, so a filtered row keeps every outlet column, with NA for outlets that
                // brand lacks.
                TableLayout tableLayout =  createTable(ViewRevenueAShareReportctivity.this,resultsToExport.entrySet(),Color.argb(75, 99, 100, 99),type);
                NestedScrollView scrollView = new NestedScrollView(ViewRevenueAShareReportctivity.this);
                scrollView.addView(tableLayout);
                linearLayout.addView(scrollView);
            }
        });


    }



    /**
     * Writes resultsToExport to a new .xls file, named from the current time, in a K@exports
     * folder under external storage, then passes the file to Utililitis.exportExcel. A cell error
     * sets failed, yet the workbook is still written and closed. An IOException while creating,
     * writing or closing the file shows a toast and returns early.
     */
    private void exportToExcel() {

        // The pattern gives 14 digits from the year down to the second, so two exports in the same
        // second get the same name.
        final String fileName = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.US).format(
                        Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        boolean failed = false;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("View Revenue Share Report", 0);

                try {
                    // Row 0 is the header. Column 0 holds the serial number, column 1 the brand,
                    // and each outlet follows from column 2 in the sorted order of headers. For
                    // example, headers {Hub A, Hub B} land in columns 2 and 3.
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Brand Name"));
                    int colNum = 1;
                    Iterator<String> outletItr = headers.iterator();
                    while(outletItr.hasNext()){
                        String outlet = outletItr.next();
                        colNum ++;
                        sheet.addCell(new Label(colNum, 0, outlet));
                    }
                    // Data rows start at row 1, and rowNum also serves as the serial number, so
                    // the first brand gets 1 in row 1.
                    int rowNum = 0;
                    Iterator<ViewRevenueShareView>  viewDataItr = resultsToExport.values().iterator();
                    while(viewDataItr.hasNext()){
                        ViewRevenueShareView viewRevenueShareView = viewDataItr.next();
                        rowNum++;
                        sheet.addCell(new Label(0, rowNum,String.valueOf(rowNum)));
                        sheet.addCell(new Label(1, rowNum, viewRevenueShareView.getBrand()));
                        // colNum is reset for each row and headers is walked in the same order, so
                        // each outlet cell lines up under its header column.
                        colNum = 1;
                        Iterator<String> outletItr2 = headers.iterator();
                        while(outletItr2.hasNext()){
                            String outlet = outletItr2.next();
                            colNum++;
                            // getBrandHubwisePresence never returns null, so an outlet the brand
                            // lacks gets an NA cell here.
                            sheet.addCell(new Label(colNum, rowNum, viewRevenueShareView.getBrandHubwisePresence(outlet).getType()));
                        }
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    failed = true;
                } catch (WriteException e) {
                    e.printStackTrace();
                    failed = true;
                }

        try {
            // The finally block makes sure close() runs even when write() throws; an IOException
            // from either one goes to the outer catch.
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
        Toast.makeText(ViewRevenueAShareReportctivity.this,"Unable to export file",Toast.LENGTH_LONG).show();
        return;
    }
        if (failed) {
            Toast.makeText(ViewRevenueAShareReportctivity.this,"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        // This is reached only when every cell was added and the file was written and closed
        // without error.
        Toast.makeText(ViewRevenueAShareReportctivity.this,"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this,file);
}

    /**
     * Starts an asynchronous GET for one source and shows the spinner. The error listener hides
     * the spinner, and so does getJsonDataInTabularForm on its empty and failed paths and
     * createTable once a grid is built. Source names match their endpoints ignoring case.
     */
    private void loadData(String type){
        progressBar.setVisibility(View.VISIBLE);
        String url="";
        if(type.equalsIgnoreCase("lh")){
            url="https://203.0.113.10/merchant_onboard/Mobile_Api/view_revenue_share/lh";
        }
        if(type.equalsIgnoreCase("zomato")){
            url="https://203.0.113.10/merchant_onboard/Mobile_Api/view_revenue_share/zomato";
        }
        if(type.equalsIgnoreCase("swiggy")){
            url="https://203.0.113.10/merchant_onboard/Mobile_Api/view_revenue_share/swiggy";
        }
        if(type.equalsIgnoreCase("dunzo")){
            url="https://203.0.113.10/merchant_onboard/Mobile_Api/view_revenue_share/dunzo";
        }

        // Copied to a final local so the anonymous listener can capture it. It keeps the source
        // this request was sent for, even after the type field changes.
        final String aggType= type;

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("tedfgfvffffgswe",response);
                            // Drops a reply whose source no longer matches the one selected. For
                            // example, tapping zomato and then swiggy quickly lets a late zomato
                            // reply arrive and be ignored, so it cannot overwrite the swiggy
                            // table. The spinner is left as it is for the newer request to hide.
                            if (!aggType.equalsIgnoreCase(ViewRevenueAShareReportctivity.this.type)) {
                                return;
                            }
                            setList(response,aggType);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return new HashMap<String, String>();
                }
            };
            // Sets a 500000 ms initial timeout, at most one retry and a backoff multiplier of 1.0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    private void setList(String response,String type){
        // Clears whatever the container showed before adding the freshly parsed table.
        linearLayout.removeAllViews();
        linearLayout.addView(getTabularFormData(ViewRevenueAShareReportctivity.this,
                String.valueOf(response),Color.argb(75, 99, 100, 99),type));
    }

    @NonNull
    public NestedScrollView getTabularFormData(@NonNull Context context, @NonNull String data, int headerBackGroundColour,String type) {
        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.addView(getJsonDataInTabularForm(context, data, headerBackGroundColour,type));

        return scrollView;
    }
    @NonNull
    private TableLayout getJsonDataInTabularForm(@NonNull Context context, @NonNull String data, int headerBackGroundColour, String type) {
        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tableLayout.setBackgroundResource(R.drawable.layout_round_shape);

        try {
            JSONArray jsonArray = new JSONArray(data);

            // Only the first element is checked for Error. On this path details and headers keep
            // the previous load's contents, so search and export still see those rows.
            if (jsonArray.length() == 0 || jsonArray.getJSONObject(0).has("Error")) {
                progressBar.setVisibility(View.GONE);

                TextView textView = new TextView(context);
                TableRow.LayoutParams textViewLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewLayoutParams.setMargins(10, 10, 10, 10);
                textView.setTextColor(Color.argb(255, 255, 109, 0));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(textViewLayoutParams);
                textView.setText("No records found!");
                TableRow tableRow = new TableRow(context);
                TableLayout.LayoutParams myRowLp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                myRowLp.setMargins(5, 5, 5, 5);
                tableRow.setLayoutParams(myRowLp);
                tableRow.addView(textView);
                tableLayout.addView(tableRow);
            } else {

                // Both collections are emptied before refilling, so brands and outlets from the
                // previous source do not carry over.
                details.clear();
                headers.clear();
                if(type.equalsIgnoreCase("lh")){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obtainedJSONObject = jsonArray.getJSONObject(i);
                        ViewRevenueShare vm_ = null;
                           // In lh mode, a status equal to the text null becomes a red NA cell.
                           // Anything else becomes a green Details cell that createTable makes
                           // clickable.
                           if(obtainedJSONObject.getString("status").equalsIgnoreCase("null")){
                               vm_ = new ViewRevenueShare(obtainedJSONObject.getString("brand_name"), "NA", "#FF0000",
                                       obtainedJSONObject.getString("outlet_name"),obtainedJSONObject.getString("status"),
                                       obtainedJSONObject.getString("aggregators"),"lhp");
                           }else{
                               vm_ = new ViewRevenueShare(obtainedJSONObject.getString("brand_name"), "Details", "#47991B",
                                       obtainedJSONObject.getString("outlet_name"),obtainedJSONObject.getString("status"),
                                       obtainedJSONObject.getString("aggregators"),"lhp");
                           }

                        // Brands are keyed upper-cased, so names differing only in case merge into
                        // one row. For example, "Foo" at outlet X and "FOO" at outlet Y give one
                        // row FOO with two filled cells. A second record for the same brand and
                        // outlet replaces the first.
                        String brandNameKey = vm_.getBrand().toUpperCase();
                        ViewRevenueShareView viewRevenueShareView = details.get(brandNameKey);
                        if(viewRevenueShareView == null){
                            viewRevenueShareView = new ViewRevenueShareView(brandNameKey,new ArrayList<>());
                        }
                        viewRevenueShareView.getOuteletDetail().put(vm_.getOutlet(),vm_);
                        // put is needed for a new brand; for an existing brand it stores the same
                        // object again.
                        details.put(brandNameKey,viewRevenueShareView);
                        // headers gathers every outlet seen across all brands, so each row gets a
                        // column for every outlet.
                        headers.add(vm_.getOutlet());
                    }
                }else{
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obtainedJSONObject = jsonArray.getJSONObject(i);
                        // Other sources pass aggregators as the second argument, the slot lh fills
                        // with NA or Details. They use black as the colour and empty strings for
                        // the last two arguments.
                        ViewRevenueShare vm_ = new ViewRevenueShare(obtainedJSONObject.getString("brand_name"),
                                obtainedJSONObject.getString("aggregators"), "#000000",
                                obtainedJSONObject.getString("outlet_name"),obtainedJSONObject.getString("status"),"","");

                        String brandNameKey = vm_.getBrand().toUpperCase();
                        ViewRevenueShareView viewRevenueShareView = details.get(brandNameKey);
                        if(viewRevenueShareView == null){
                            viewRevenueShareView = new ViewRevenueShareView(brandNameKey,new ArrayList<>());
                        }
                        viewRevenueShareView.getOuteletDetail().put(vm_.getOutlet(),vm_);
                        details.put(brandNameKey,viewRevenueShareView);
                        headers.add(vm_.getOutlet());
                    }
               }

                // Resets the export set to the full data even if the search box still holds text;
                // the filter is applied again only on the next edit.
                resultsToExport =  details;
                tableLayout = createTable(context,details.entrySet(),headerBackGroundColour,type);

            }
        } catch (Exception e) {
            // A missing key or malformed JSON lands here; details may still hold the rows parsed
            // before the failure.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context,"Unable to load data",Toast.LENGTH_LONG).show();
        }

        return tableLayout;
    }

    private TableLayout createTable (@NonNull Context context, Set<Map.Entry<String, ViewRevenueShareView>> details,
                                         int headerBackGroundColour,String type){
        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TableRow tableHeaderRow = new TableRow(context);
        tableHeaderRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tableHeaderRow.setBackgroundColor(headerBackGroundColour);


        TextView headerTextView = new TextView(context);
        headerTextView.setText("SNo.");
        headerTextView.setTextColor(Color.BLACK);
        headerTextView.setPadding(20, 20, 20, 20);
        headerTextView.setTextSize(12);
        View verticalLineForSno = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);


        tableHeaderRow.addView(headerTextView);
        tableHeaderRow.addView(verticalLineForSno);


        headerTextView = new TextView(context);
        headerTextView.setText("Brand");
        headerTextView.setTextColor(Color.BLACK);
        headerTextView.setPadding(5, 20, 5, 20);
        headerTextView.setTextSize(12);
        // A weight of 1 on a 250 px base width lets the brand column stretch to take up the spare
        // row width.
        headerTextView.setLayoutParams(new TableRow.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        View verticalLineForBrand = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);

        tableHeaderRow.addView(headerTextView);
        tableHeaderRow.addView(verticalLineForBrand);


        Iterator<String> outletItr = headers.iterator();
        while(outletItr.hasNext()){
            String outlet = outletItr.next();

            headerTextView = new TextView(context);
            headerTextView.setText(outlet);
            headerTextView.setTextColor(Color.BLACK);
            headerTextView.setPadding(10, 20, 10, 20);
            headerTextView.setTextSize(12);
            View verticalLine = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);

            tableHeaderRow.addView(headerTextView);
            tableHeaderRow.addView(verticalLine);

        }

        tableLayout.addView(tableHeaderRow);
        tableLayout.addView(drawLine(context, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        int slno = 0;
        // Rows follow the order of the set passed in, which is alphabetical when it comes from the
        // details TreeMap.
        for (Map.Entry<String, ViewRevenueShareView> detail : details) {
            String brandName = detail.getKey();

            TableRow tableRow = new TableRow(context);
            tableRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The row is added before its cells; cells added afterwards still show, because the
            // layout holds the same row object.
            tableLayout.addView(tableRow);
            tableLayout.addView(drawLine(context, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            TextView columnTextView = new TextView(context);

            // slno counts the rows shown, so in a filtered table the numbers restart at 1 rather
            // than keeping each brand's unfiltered position.
            slno++;
            columnTextView.setText(String.valueOf(slno));
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setPadding(20, 20, 20, 20);
            columnTextView.setTextSize(12);
            View verticalLineForSnoRow = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);


            tableRow.addView(columnTextView);
            tableRow.addView(verticalLineForSnoRow);

            columnTextView = new TextView(context);
            columnTextView.setText(brandName);
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setLayoutParams(new TableRow.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            columnTextView.setPadding(5, 20, 5, 20);
            columnTextView.setTextSize(12);
            View verticalLineForbrandRow = drawLine(context, 1, TableRow.LayoutParams.MATCH_PARENT);

            tableRow.addView(columnTextView);
            tableRow.addView(verticalLineForbrandRow);

            if(type.equalsIgnoreCase("lh")){
                Iterator<String> outletItr2 = headers.iterator();
                while(outletItr2.hasNext()){
                    String outlet = outletItr2.next();
                    // A brand missing this outlet gets the NA record from getBrandHubwisePresence,
                    // so every row has exactly one cell per header.
                    ViewRevenueShare aggregatorShare = detail.getValue().getBrandHubwisePresence(outlet);


                    columnTextView = new TextView(context);
                    columnTextView.setText(aggregatorShare.getType());
                    if(aggregatorShare.getColor().equalsIgnoreCase("#000000"))
                        columnTextView.setTextColor(Color.WHITE);
                    else
                        columnTextView.setTextColor(Color.BLACK);
                    columnTextView.setTextColor(Color.parseColor(aggregatorShare.getColor()));
                    columnTextView.setPadding(20, 20, 20, 20);
                    columnTextView.setTextSize(12);
                    View verticalLine = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Only outlets with aggregator details open the detail screen
                    if(aggregatorShare.getType().equalsIgnoreCase("Details")){
                        // aggregatorShare is effectively final, so each listener keeps its own
                        // outlet's record. The detail screen receives that record's aggregator
                        // value under the key aggJson.
                        columnTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i=new Intent(context,AggregatorShareDetailsActivity.class);
                                i.putExtra("aggJson",aggregatorShare.getAggregator());
                                startActivity(i);

                            }
                        });

                    }
                    tableRow.addView(columnTextView);
                    tableRow.addView(verticalLine);

                }

            }else{
                // Non-lh cells get the same text, colour and layout, but no click handler.
                Iterator<String> outletItr2 = headers.iterator();
                while(outletItr2.hasNext()){
                    String outlet = outletItr2.next();

                    ViewRevenueShare aggregatorShare = detail.getValue().getBrandHubwisePresence(outlet);

                    columnTextView = new TextView(context);
                    columnTextView.setText(aggregatorShare.getType());
                    if(aggregatorShare.getColor().equalsIgnoreCase("#000000"))
                        columnTextView.setTextColor(Color.WHITE);
                    else
                        columnTextView.setTextColor(Color.BLACK);
                    columnTextView.setTextColor(Color.parseColor(aggregatorShare.getColor()));
                    columnTextView.setPadding(20, 20, 20, 20);
                    columnTextView.setTextSize(12);
                    View verticalLine = drawLine(context, 1, ViewGroup.LayoutParams.MATCH_PARENT);

                    tableRow.addView(columnTextView);
                    tableRow.addView(verticalLine);

                }
            }
        }

  // Both the load path and the search path end here, so this one call hides the spinner for each
  // of them.
  progressBar.setVisibility(View.GONE);
        return tableLayout;

    }

        @NonNull
        private View drawLine(@NonNull Context context, int width, int height) {
            View view = new View(context);
            view.setBackgroundColor(Color.GRAY);
            view.setLayoutParams(new TableRow.LayoutParams(width, height));

            return view;
        }


}
