/*
 * Loads a report for a chosen date range into a list, and lets the user narrow it by a brand
 * search or by one of three chip images, sort it by column, and export the shown rows to an .xls
 * sheet. Picking dates leads through callBfore to loadData, which POSTs the range; setList parses
 * the JSON array into input2 and installs a fresh adapter. Every filter and sort builds a new
 * PosWiseLiveReportAdapter and sets it on the RecyclerView, so mAdapter holds the rows on screen
 * while input2 keeps the full loaded set. Search and chip filters each start again from input2, so
 * they do not combine. The export button asks for storage permissions before exportToExcel writes
 * mAdapter's rows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PosWiseLiveReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.PoswiseStatusReportorter;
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

public class PoswiseLiveReportActivity extends AppCompatActivity {

    TextView back;
    RelativeLayout pb;
    RecyclerView rcl;
    /**
     * Full set of rows from the last response. setList clears and refills it, and the search and
     * chip filters always read from it, never from the list on screen.
     */
    List<PoswiseReport> input2;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first response arrives. It is replaced by every filter, sort and load, and
     * sortList and the export read the current rows from it.
     */
    private PosWiseLiveReportAdapter mAdapter;
    EditText search,from_date,to_date;

    TextView brand_sort,hub_sort,pos_sort,level1_sort,kam_sort;
    /**
     * One order shared by all five sort headers and flipped after every sort click. Clicking brand
     * and then hub sorts brand "up" and then hub "down".
     */
    String sort_order="up";
    /**
     * istoDate is set when the To picker is first opened and is not reset in this class, so after
     * that any date picked in either picker starts a load. The chip handlers keep at most one of
     * the three chip flags true.
     */
    boolean istoDate=false,isClickzomato=false,isClickswiggy=false,isClickdunzo=false;
    ImageView img_zomato,img_dunzo,img_swiggy;
    Button export_toexcel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poswise_live_report);

        init();
    }
    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout and
     * the listeners need those views.
     */
    public void init(){
        back=(TextView)findViewById(R.id.back);
        pb=(RelativeLayout)findViewById(R.id.progress_main);
        rcl=(RecyclerView)findViewById(R.id.rcl);
        input2=new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        search=(EditText)findViewById(R.id.search);

        brand_sort=(TextView)findViewById(R.id.brand_sort);
        hub_sort=(TextView)findViewById(R.id.hub_sort);
        pos_sort=(TextView)findViewById(R.id.pos_sort);

        kam_sort=(TextView)findViewById(R.id.kam_sort);
        level1_sort=(TextView)findViewById(R.id.level1_sort);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);

        from_date=(EditText)findViewById(R.id.from_date);
        to_date=(EditText)findViewById(R.id.to_date);

        img_zomato=(ImageView)findViewById(R.id.img_zomato);
        img_dunzo=(ImageView)findViewById(R.id.img_dunzo);
        img_swiggy=(ImageView)findViewById(R.id.img_swiggy);

        // Toggles the first chip. Selecting it filters input2 by its keyword and marks it with a
        // different background; clicking it again shows the full list.
        img_zomato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isClickzomato){
                    isClickzomato=true;
                    isClickswiggy=false;
                    isClickdunzo=false;
                    img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                    img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);

                    img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                    // Case-insensitive substring match on getPos over input2, so any search text
                    // in effect is dropped from the shown list.
                    List<PoswiseReport> filt=new ArrayList<>();
                    for(PoswiseReport d:input2){
                        if(d.getPos().toLowerCase().contains("zomato")){
                            filt.add(d);
                        }
                    }
                    mAdapter = new PosWiseLiveReportAdapter(filt);
                    rcl.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();


                }else{
                    // Deselecting clears all three flags. Only this chip's background is reset,
                    // because the other two were reset when it was selected.
                    isClickzomato=false;
                    isClickswiggy=false;
                    isClickdunzo=false;
                    img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                    mAdapter = new PosWiseLiveReportAdapter(input2);
                    rcl.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Same toggle as the first chip, with its own keyword. Selecting it clears the other two
        // flags and resets their backgrounds, so only one chip looks selected.
        img_dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isClickdunzo){
                    isClickzomato=false;
                    isClickswiggy=false;
                    isClickdunzo=true;
                    img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                    img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                    img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);

                    List<PoswiseReport> filt=new ArrayList<>();
                    for(PoswiseReport d:input2){
                        if(d.getPos().toLowerCase().contains("dunzo")){
                            filt.add(d);
                        }
                    }
                    mAdapter = new PosWiseLiveReportAdapter(filt);
                    rcl.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }else{
                    isClickzomato=false;
                    isClickswiggy=false;
                    isClickdunzo=false;
                    img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);

                    mAdapter = new PosWiseLiveReportAdapter(input2);
                    rcl.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        // Same toggle again for the third chip and its keyword, and the same single-selection
        // rule.
        img_swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isClickswiggy){
                    isClickzomato=false;
                    isClickswiggy=true;
                    isClickdunzo=false;
                    img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                    img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);

                    img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);

                    List<PoswiseReport> filt=new ArrayList<>();
                    for(PoswiseReport d:input2){
                        if(d.getPos().toLowerCase().contains("swiggy")){
                            filt.add(d);
                        }
                    }
                    mAdapter = new PosWiseLiveReportAdapter(filt);
                    rcl.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();



                }else{
                    isClickzomato=false;
                    isClickswiggy=false;
                    isClickdunzo=false;
                    img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);

                    mAdapter = new PosWiseLiveReportAdapter(input2);
                    rcl.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Setting the From date alone does not load anything until istoDate has been set by
        // opening the To picker.
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(from_date);
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the picker opens, so that its date callback sees true and
                // starts the load.
                istoDate=true;
                openDatePicker(to_date);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and rebuilds the list from input2 by brand. Empty text
                // matches every row, since contains("") is true. Chip flags and backgrounds are
                // left as they were.
                List<PoswiseReport>filt=new ArrayList<>();
                for(PoswiseReport d:input2){
                    if(d.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())){
                        filt.add(d);
                    }
                }
                mAdapter = new PosWiseLiveReportAdapter(filt);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        });

        brand_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sortList gets the current order and the order flips afterwards. When the list is
                // empty sortList does nothing, but the order still flips.
                sortList("brand",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        hub_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("hub",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        pos_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("pos",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });

        level1_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("level",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        kam_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("kam",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        // Export starts only when rows are shown. Otherwise a toast reports that there is no list.
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check is on the list currently shown, and exportToExcel writes that
                // same list, so chip and search filters limit the sheet.
                if(mAdapter!=null && mAdapter.getValues().size()>0){
                    // Runtime permission prompts exist only from API 23. Older versions grant
                    // these at install time, so export runs directly.
                    if(Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(PoswiseLiveReportActivity.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If any permission is denied, nothing is exported and no
                                        // message is shown.
                                        if(report.areAllPermissionsGranted()){
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues straight to the system prompt without showing
                                        // an explanation first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }else{
                        exportToExcel();
                    }

                }else{
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    private void exportToExcel() {
        // The name is the current time as 14 digits plus ".xls". Locale.US keeps the digits ASCII.
        // Two exports within the same second get the same name.
        final String fileName =  new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // Exports go to a K@exports folder under the external storage root.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if(!directory.isDirectory()) {
            // The mkdirs result is ignored. If the folder cannot be made, createWorkbook fails
            // below with an IOException, and the export stops with a failure toast.
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);

        // Settings for jxl's createWorkbook. The locale sets how the library writes the workbook.
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Poswise Live Report", 0);
            try {
                sheet.addCell(new Label(0, 0, "Slno")); // column and row
                sheet.addCell(new Label(1, 0, "Brand Name"));
                sheet.addCell(new Label(2, 0, "Hub"));
                sheet.addCell(new Label(3, 0, "Kam"));
                sheet.addCell(new Label(4, 0, "Live Date"));

                // Data rows start at row 1, under the header row 0, and Slno equals the row index.
                // The third item lands in row 3 with Slno "3".
                int i=1;
                for (PoswiseReport data : mAdapter.getValues()) {
                    //First column
                    sheet.addCell(new Label(0, i, String.valueOf(i))); //Sl No.
                    //Second column
                    sheet.addCell(new Label(1, i, data.getBrand()));
                    sheet.addCell(new Label(2, i, data.getHub()));
                    sheet.addCell(new Label(3, i, data.getKam()));
                    sheet.addCell(new Label(4, i, data.getText()));
                    i++;
                }

            } catch (RowsExceededException e) {
                // A cell error ends the loop at that row. Rows written before it are kept, and the
                // workbook is still written and reported as downloaded.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // write() can throw IOException, which the outer catch handles. close() completes the
            // file and runs even if write() throws.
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
            Toast.makeText(PoswiseLiveReportActivity.this,"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        // This runs only when the workbook was written.
        Toast.makeText(PoswiseLiveReportActivity.this,"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();

        // Runs only after a successful write, and passes the finished file to
        // Utililitis.exportExcel.
        Utililitis.exportExcel(PoswiseLiveReportActivity.this, file);
    }
    /**
     * Used for both date fields. The parameter named to is simply the field that receives the
     * picked date.
     */
    private void openDatePicker(final EditText to) {
        Calendar newCalendar = Calendar.getInstance();

        // The dialog opens on today's date.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
                // DatePicker months are zero-based, so 0 is January and becomes 1 here.
                monthOfYear=monthOfYear+1;
                // Months below 10 get a leading zero while days are written as they are. Month
                // index 2 and day 5 give "-03-5".
                String mno=monthOfYear>9?String.valueOf(monthOfYear):"0"+String.valueOf(monthOfYear);
                String dno=dayOfMonth>9?String.valueOf(dayOfMonth):String.valueOf(dayOfMonth);
                to.setText(String.valueOf(year)+"-"+mno+"-"+dno);
                // Only loads once the To picker has been opened at least once. Before that,
                // picking a From date just fills the field.
                if(istoDate){
                    callBfore();
                }
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * A field still reading its "From" or "To" text counts as not chosen, and any other text
     * counts as a date. Both must be chosen before loadData runs.
     */
    private void callBfore() {
        if(from_date.getText().toString().equals("From")){
            Toast.makeText(getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else if(to_date.getText().toString().equals("To")){
            Toast.makeText(getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }else{
            loadData();
        }
    }

    /**
     * Sorts the list returned by getValues, which is the filtered list on screen, with
     * PoswiseStatusReportorter keyed by column s and order type, then shows it through a new
     * adapter. If there is no adapter or no rows, it does nothing.
     */
    private void sortList(String s, String type) {
        if(mAdapter!=null && mAdapter.getItemCount()>0){
            List<PoswiseReport>filtered_ls=mAdapter.getValues();
            Collections.sort(filtered_ls, new PoswiseStatusReportorter(s, type));
            mAdapter = new PosWiseLiveReportAdapter(filtered_ls);
            rcl.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
    private void loadData(){
        pb.setVisibility(View.VISIBLE);
        // POST request sent through the shared Volley queue. Volley delivers both callbacks on the
        // main thread, so they can touch views directly.
        StringRequest sq=new StringRequest(Request.Method.POST, "https://203.0.113.1/merchant_onboard/Api/poswise_live_report", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfgfvffffgswe",response);
                // The progress overlay is hidden on both success and error, so it never stays up
                // after a reply.
                pb.setVisibility(View.GONE);
                setList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when the request is sent, so the field text at that
                // moment becomes the start_from and end_to form values.
                Map<String,String> data=new HashMap<>();
                data.put("start_from",from_date.getText().toString());
                data.put("end_to",to_date.getText().toString());
                Log.i("fghsgsg",data.toString());
                return data;
            }
        };
        // Initial timeout of 500000 ms, about 8.3 minutes, with Volley's default retry count and
        // backoff multiplier.
        sq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sq);
    }

    private void setList(String response) {
        // Cleared first so a new range replaces the old rows instead of adding to them.
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for(int i = 0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws JSONException when a key is missing, which ends the loop. Rows
                // parsed before that stay in input2 and are shown.
                PoswiseReport rm = new PoswiseReport(jsonObject.getString("brand"),jsonObject.getString("hub"),jsonObject.getString("aggr"),"",jsonObject.getString("live_date"),jsonObject.getString("kam"));
                input2.add(rm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The new list is shown in full even if a chip flag is still set or search text remains in
        // the box.
        mAdapter = new PosWiseLiveReportAdapter(input2);
        rcl.setAdapter(mAdapter);
    }


    /**
     * Builds a 12-point Times cell format with the given background and thin GRAY_80 borders on
     * all sides. WriteException from jxl passes on to the caller.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException
    {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat;
    }
    /**
     * Maps hex colour strings to jxl Colour constants by exact string match. Two of the codes map
     * to YELLOW.
     */
    private Colour getEquivalantColour(String code){
        Colour colour;
        switch (code){
            case "#b83216": colour = Colour.DARK_RED;
                break;
            case "#28a745": colour = Colour.GREEN;
                break;
            case "#68228b": colour = Colour.DARK_PURPLE;
                break;
            case "#5b5b5b": colour = Colour.GREY_80_PERCENT;
                break;
            case "#ff3547": colour = Colour.RED;
                break;
            case "#ffc107": colour = Colour.YELLOW;
                break;
            case "#fa6946": colour = Colour.ORANGE;
                break;
            // The match is case-sensitive, so this entry catches only this exact spelling, with
            // its uppercase letters.
            case "#EFFA46": colour = Colour.YELLOW;
                break;
            case "#ffA500": colour = Colour.LIGHT_ORANGE;
                break;
            case "#b1ffa0": colour = Colour.SEA_GREEN;
                break;
            // Any unlisted code, including a differently cased one, falls back to WHITE.
            default: colour = Colour.WHITE;
        }
        return colour;
    }
}
