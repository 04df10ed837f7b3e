/*
 * Shows a two-level order report for a date range. Level 1 has one row per brand with take-away
 * (TA) and home-delivery (HD) figures; level 2 has one row per outlet for a single brand. At
 * startup the fragment fetches the outlet list, adds one radio button per outlet plus an "All"
 * button, moves "All" to the front and checks it, and that check starts the first level-1 request.
 * Each raw server reply is kept in level1_response or level2_response, so switching between counts
 * and amounts re-parses the stored text without another request. The isLevel1/isLevel2 flags
 * record which level is on screen and decide what the .xls export writes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MCAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantCountReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.MerchantwiseOrderSorter;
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
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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

/**
 * Receives clicks from the two date buttons and the three level-1 column headers through onClick.
 * Every other control gets its own anonymous listener.
 */
public class MerchanrwisecountFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView, recyclerView2;
    private RecyclerView.LayoutManager layoutManager,layoutManager2;
    Button choosedate,to_date,choosetodate;
    /**
     * input2 holds the level-1 brand rows and input3 the level-2 outlet rows. Both list objects
     * are created once and cleared and refilled on every parse, so any adapter built on them sees
     * the new rows.
     */
    List<MerchantCountReport> input2,input3;
    TextView g_total1_amt,ta_total_amt1,hd_total_amt1,ta_amt_totalx,hd_amt_total,g_total_amt;
    TextView totalx,ta_totalx,hdx,hd_perc_avgx,ta_perc_avgx,ta_total,hd_total,g_total,ta_total1,hd_total1,g_total1;
    TextView header_hdcount,header_tacount,header_total;
    /**
     * Direction of the next header sort. It flips after every sort whatever column is clicked, so
     * the first click sorts "down" and the next click on any header sorts "up".
     */
    boolean isUp=false;
    /**
     * Comma-joined ids of every fetched outlet. It becomes the tag of the "All" button, so
     * selecting "All" sends the whole list as outlet_ids.
     */
    String all_outlets="";
    LinearLayout layout_levx1,layout_levx,level2_all;
    Button back,back_main;
    RadioGroup list_grp_hub,display_sort;
    List<MerchantCountReport> sorted_full_list;
    private MCAdapter mAdapter,mcAdapter2;
    /**
     * True shows order counts and false shows amounts. It is set from the display_sort tag and
     * read by both parsers.
     */
    boolean isCount=true;
    Button export_toexcel;
    EditText search;
    /**
     * Last raw reply for each level. Both start empty, and parsing an empty string throws a
     * JSONException that the parsers catch, which leaves an empty list.
     */
    String level1_response="",level2_response="";
    RelativeLayout pb;
    /**
     * Exactly one of these is true once a level has been loaded. They are always set as a pair,
     * and the export reads them to pick which list to write. Both are false until the first
     * reload.
     */
    boolean isLevel1=false,isLevel2=false;
    LinearLayout level1header;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views and listeners are wired in initialiseViews, which also starts the outlet request.
        // The reply arrives later and triggers the first report load.
        View view = inflater.inflate(R.layout.merchantwiseorder_fragment, container, false);
        initialiseViews(view);
        Calendar calendar= Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int moth=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);

        Log.i("lolol",String.valueOf(year)+"-"+String.valueOf(moth+1)+"-"+String.valueOf(day));

        // Both date buttons start at today with an unpadded month and day, so month 3 day 5 reads
        // "YYYY-3-5". A date picked in the dialog reads "YYYY-03-5" instead. Both strings are sent
        // to the server as typed.
        to_date.setText(String.valueOf(year)+"-"+String.valueOf(moth+1)+"-"+String.valueOf(day));
        choosedate.setText(String.valueOf(year)+"-"+String.valueOf(moth+1)+"-"+String.valueOf(day));
        // Any change of checked outlet reloads level 1, including the programmatic check of "All"
        // in populateOutlets.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callBfore();
            }
        });
        // Goes back to the level-1 views without a new request. The level-1 adapter and footers
        // still hold their last values, and the flags are switched so the export and the display
        // toggle act on level 1 again.
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level2_all.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                level1header.setVisibility(View.VISIBLE);
                layout_levx.setVisibility(View.VISIBLE);
                layout_levx1.setVisibility(View.GONE);
                isLevel2=false;
                isLevel1=true;
            }
        });

        display_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = display_sort.getCheckedRadioButtonId();
               // The tag of the checked button picks the mode: "cnt" means counts, and any other
               // tag means amounts.
               RadioButton rdb = (RadioButton) view.findViewById(selectedId);
                if(rdb.getTag().toString().equals("cnt")){
                    isCount=true;
                }else{
                    isCount=false;
                }
                // Re-parses both stored replies in the new mode. Passing false keeps level 2 from
                // forcing its layout visible, so the level on screen does not change.
                handleResponse();
                handleResponseLevel2(false);
            }
        });
        return view;
    }

    /**
     * Binds views and attaches listeners, then calls populateOutlets last, because its reply
     * writes into list_grp_hub and pb, which must already be bound.
     */
    private void initialiseViews(View view) {
       pb=(RelativeLayout)view.findViewById(R.id.progress_main);
        input2=new ArrayList<>();
        input3=new ArrayList<>();
        sorted_full_list=new ArrayList<>();
        recyclerView = (RecyclerView)view.findViewById(R.id.data_list);
        recyclerView2 = (RecyclerView)view.findViewById(R.id.data_list_level2);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        choosedate=(Button)view.findViewById(R.id.today);
        choosedate.setOnClickListener(this);

        to_date=(Button)view.findViewById(R.id.to_date);
        to_date.setOnClickListener(this);
        totalx=(TextView)view.findViewById(R.id.total);
        hd_perc_avgx=(TextView)view.findViewById(R.id.hd_perc_avg);
        hdx=(TextView)view.findViewById(R.id.hd);
        ta_perc_avgx=(TextView)view.findViewById(R.id.ta_perc_avg);
        ta_totalx=(TextView)view.findViewById(R.id.ta_total);
        // ta_total and ta_totalx are bound to the same view, R.id.ta_total. The level-1 TA footer
        // is written through ta_total.
        ta_total=(TextView)view.findViewById(R.id.ta_total);
        hd_total=(TextView)view.findViewById(R.id.hd_total);
        g_total=(TextView)view.findViewById(R.id.g_total);

        header_tacount=(TextView)view.findViewById(R.id.header_tacount);
        header_hdcount=(TextView)view.findViewById(R.id.header_hdcount);
        header_total=(TextView)view.findViewById(R.id.header_total);
        header_tacount.setOnClickListener(this);
        header_hdcount.setOnClickListener(this);
        header_total.setOnClickListener(this);

        list_grp_hub=(RadioGroup)view.findViewById(R.id.list_grp_hub);
        level2_all=(LinearLayout)view.findViewById(R.id.level2_all);
        level1header=(LinearLayout)view.findViewById(R.id.tryu);
        back_main=(Button)view.findViewById(R.id.back_main) ;
        layout_levx=(LinearLayout) view.findViewById(R.id.layout_levx);
        layout_levx1=(LinearLayout) view.findViewById(R.id.layout_levx1);

        ta_total1=(TextView)view.findViewById(R.id.ta_total1);
        hd_total1=(TextView)view.findViewById(R.id.hd_total1);
        g_total1=(TextView)view.findViewById(R.id.g_total1);

        display_sort= (RadioGroup) view.findViewById(R.id.display_sort);
        export_toexcel= (Button) view.findViewById(R.id.export_toexcel);

        search = (EditText)view.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each run rebuilds the level-1 adapter from the full input2, not from the last
                // filtered list, so deleting characters widens the result again. Matching is a
                // case-insensitive substring test on the merchant name. When input2 is empty the
                // loop body never runs and the list stays as it is.
                for(MerchantCountReport merchantReport:input2){

                    List<MerchantCountReport> filtered_list=new ArrayList<>();

                    for (MerchantCountReport merchant : input2) {
                        if (merchant.getMerchant().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                            filtered_list.add(merchant);
                        }
                    }

                    mAdapter = new MCAdapter(filtered_list,MerchanrwisecountFragment.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // Exports whichever level is on screen. The two flags are never both true, so at most one
        // branch runs. With neither set, for example before the first load, the click does
        // nothing.
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLevel1) {
                    if (input2 != null&&input2.size()>0) {
                        Log.i("ghghhg","Level1");
                    // On API 23 and later, storage permissions are requested at runtime first, and
                    // the export runs only if both are granted. Below that, they are granted at
                    // install time and the export runs at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if(report.areAllPermissionsGranted()){
                                            exportToExcel();
                                        }

                                    }
                                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues the request instead of showing a rationale, so
                                        // the system dialog appears straight away.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }
                    else{
                        exportToExcel();
                    }
                }else{
                    Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                }
                if(isLevel2){
                    if (input3 != null&&input3.size()>0) {
                        Log.i("ghghhg","Level2");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            Dexter.withActivity(getActivity())
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if(report.areAllPermissionsGranted()){
                                                exportToExcel();
                                            }

                                        }
                                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        }
                        else{
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        initValues();
        populateOutlets();
    }


    /**
     * Writes one sheet with a header row and one row per report line to external storage, then
     * hands the file to Utililitis.exportExcel. Every cell is written as text, because each value
     * comes from the model's String getters.
     */
    private void exportToExcel() {

        // The name is the current time to the second, so each export normally gets a new file, but
        // two exports within one second share a name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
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
            workbook = Workbook.createWorkbook(file, wbSettings);

            // Level 1 writes the list the adapter currently holds, so the sheet follows the
            // on-screen search filter and sort order. Level 2 below writes input3 in server order.
            if(isLevel1){
                WritableSheet sheet = workbook.createSheet("Merchantwise Order Report", 0);
                try {
                    sheet.addCell(new Label(0, 0, "Merchant"));

                    sheet.addCell(new Label(1, 0, "TA"));
                    sheet.addCell(new Label(2, 0, "TA%"));
                    sheet.addCell(new Label(3, 0, "HD"));
                    sheet.addCell(new Label(4, 0, "HD%"));
                    sheet.addCell(new Label(5, 0, "Total"));

                    // Row 0 holds the headers, so data starts at row 1.
                    int sheet_counter=1;
                    for (MerchantCountReport merchantReport:mAdapter.getValues()){

                        sheet.addCell(new Label(0, sheet_counter, merchantReport.getMerchant()));
                        sheet.addCell(new Label(1, sheet_counter, merchantReport.getTa_count()));
                        sheet.addCell(new Label(2, sheet_counter, merchantReport.getTa_perc()));
                        sheet.addCell(new Label(3, sheet_counter, merchantReport.getHd_count()));
                        sheet.addCell(new Label(4, sheet_counter, merchantReport.getHd_perc()));
                        sheet.addCell(new Label(5, sheet_counter, merchantReport.getTotal()));

                        sheet_counter++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }

            }
            if(isLevel2){
                WritableSheet sheet = workbook.createSheet("MerchantWise Order Report", 0);
                try {
                    sheet.addCell(new Label(0, 0, "Outlet"));

                    sheet.addCell(new Label(1, 0, "TA"));
                    sheet.addCell(new Label(2, 0, "TA%"));
                    sheet.addCell(new Label(3, 0, "HD"));
                    sheet.addCell(new Label(4, 0, "HD%"));
                    sheet.addCell(new Label(5, 0, "Total"));

                    int sheet_counter=1;
                    for (MerchantCountReport merchantReport:input3){

                        sheet.addCell(new Label(0, sheet_counter, merchantReport.getMerchant()));
                        sheet.addCell(new Label(1, sheet_counter, merchantReport.getTa_count()));
                        sheet.addCell(new Label(2, sheet_counter, merchantReport.getTa_perc()));
                        sheet.addCell(new Label(3, sheet_counter, merchantReport.getHd_count()));
                        sheet.addCell(new Label(4, sheet_counter, merchantReport.getHd_perc()));
                        sheet.addCell(new Label(5, sheet_counter, merchantReport.getTotal()));

                        sheet_counter++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }

            }

            // close runs in finally so the file handle is released even when write throws. The
            // IOException then reaches the outer catch.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

        }catch(IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);
    }


    /**
     * Fetches the outlets for the kitchens saved in the "userinfo" preferences and turns them into
     * radio buttons. Checking the "All" button at the end triggers the first report load.
     */
    private void populateOutlets() {

        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens/";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3",response.toString());
                ArrayList<ItemData> output =new ArrayList<>();
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    int size=0;
                    // Reset so a repeated call does not append to the ids of an earlier reply.
                    all_outlets="";
                    for(int j=0;j<jsonArray.length();j++){
                        JSONObject jsonObject=jsonArray.getJSONObject(j);
                        ItemData itemData=new ItemData(jsonObject.getString("id"),jsonObject.getString("name"));
                        output.add(itemData);
                        size=output.size();

                        // Every id is followed by a comma. Ids 3 and 7 give "3,7,", which the
                        // check below trims to "3,7".
                        all_outlets=all_outlets+jsonObject.getString("id")+",";

                    }

                    if(output.size()>0){
                        addToOutlet2(output,size);
                    }
                    // The trailing comma is always present when any id was added, so "All" is
                    // created exactly when the reply has at least one outlet.
                    if(all_outlets!=null&&all_outlets.length()>0) {
                        if (all_outlets.charAt(all_outlets.length() - 1) == ',') {
                            all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                            addToOutletAll(all_outlets, "All", size);
                        }

                    }
                    // move the "All" button to the front and select it
                    if(output.size()>0) {
                    // "All" was added last by addToOutletAll, so it is the last child. It is moved
                    // to index 0 and checked, and that check fires list_grp_hub's listener, which
                    // calls callBfore and then loadData.
                    RadioButton removed=(RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.addView(removed,0);
                    RadioButton rdb = (RadioButton) list_grp_hub.getChildAt(0);
                    rdb.setChecked(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }
        ){
            // Volley calls this when it builds the request body, so the kitchens preference is
            // read at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                SharedPreferences sp=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String kitchens=sp.getString("kitchens","");
                Map<String, String>  params = new HashMap<>();
                // the POST parameters:
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);

    }


    /**
     * Width is one seventh of the group's current width. Before the first layout pass getWidth
     * returns 0, and then only the weight of 1.0 sizes the button.
     */
    private void addToOutlet(String id, String name) {
        int lay_width=list_grp_hub.getWidth();
        int width=lay_width/7;
        RadioButton new_radio=new RadioButton(getActivity());
        // RadioGroup tracks the checked button by view id, and loadData looks the button up by
        // that id to read its tag. Ids are unique generated view ids.
        new_radio.setId(View.generateViewId());
        new_radio.setText(name);
        new_radio.setTag(id);
        new_radio.setBackgroundResource(R.drawable.radio2);
        new_radio.setTextColor(Color.parseColor("#000000"));
        new_radio.setTypeface(new_radio.getTypeface(),Typeface.NORMAL);
        new_radio.setButtonDrawable(null);
        new_radio.setPadding(10,5,10,5);
        new_radio.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        new_radio.setLayoutParams(params);
        list_grp_hub.addView(new_radio);
    }

    /**
     * Adds one button per outlet in reply order. Its text is the outlet name and its tag is the
     * outlet id, which loadData later sends as outlet_ids. The fixed width plus weight 1.0 makes
     * the buttons share the group's spare space evenly.
     */
    private void addToOutlet2(List<ItemData> output_outlets, int size) {

            for(int i=0;i<output_outlets.size();i++){
                int lay_width=list_grp_hub.getWidth();
                int widthInPixels = Utililitis.spToPx(50,getContext());
                RadioButton new_radio=new RadioButton(getActivity());
                new_radio.setId(View.generateViewId());
                new_radio.setText(output_outlets.get(i).getName());
                new_radio.setTag(output_outlets.get(i).getId());
                new_radio.setBackgroundResource(R.drawable.radio2);
                new_radio.setTextColor(Color.parseColor("#000000"));
                new_radio.setTypeface(new_radio.getTypeface(),Typeface.NORMAL);
                new_radio.setButtonDrawable(null);
                new_radio.setPadding(10,5,10,5);
                new_radio.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(widthInPixels, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
                new_radio.setLayoutParams(params);
                list_grp_hub.addView(new_radio);
            }
    }

    /**
     * Builds the "All" button the same way, except the tag is the comma-joined id list, not a
     * single id.
     */
    private void addToOutletAll(String id,String name, int size) {

            int lay_width=list_grp_hub.getWidth();
            int widthInPixels = Utililitis.spToPx(50,getContext());
            RadioButton new_radio=new RadioButton(getActivity());
            new_radio.setId(View.generateViewId());
            new_radio.setText(name);
            new_radio.setTag(id);
            new_radio.setBackgroundResource(R.drawable.radio2);
            new_radio.setTextColor(Color.parseColor("#000000"));
            new_radio.setTypeface(new_radio.getTypeface(),Typeface.NORMAL);
            new_radio.setButtonDrawable(null);
            new_radio.setPadding(10,5,10,5);
            new_radio.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(widthInPixels, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
            new_radio.setLayoutParams(params);
            list_grp_hub.addView(new_radio);

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.today:
                openDatePicker(choosedate, false);
                break;
            // Only picking the To date reloads the report. A new From date is used at the next
            // reload, caused by picking the To date or changing the outlet.
            case R.id.to_date:
                openDatePicker(to_date, true);
                break;
            case R.id.header_tacount:
                sortList("tacount");
                break;
            case R.id.header_hdcount:
                sortList("hdcount");
                break;
            case R.id.header_total:
                sortList("total");
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the level-1 rows by the chosen column using MerchantwiseOrderSorter with the current
     * direction, then flips the direction. Before the first level-1 reply there is no adapter, and
     * the call does nothing.
     */
    private void sortList(String parameter) {

        String direction="";
        if(isUp){
            direction="up";
        }else{
            direction="down";
        }

        if(mAdapter==null){
            return;
        }
        // The list the adapter currently holds is sorted in place. A search-filtered list
        // therefore stays filtered, and the new adapter wraps the same list object.
        List<MerchantCountReport> listToSort=mAdapter.getValues();

        Collections.sort(listToSort, new MerchantwiseOrderSorter(parameter,direction));
        mAdapter = new MCAdapter(listToSort,MerchanrwisecountFragment.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        isUp=!isUp;

    }

    /**
     * Shows a date dialog that opens on today, whatever the button shows, and writes the pick into
     * the given button. applayfilter decides whether the report reloads right away.
     */
    private void openDatePicker(final Button to, final boolean applayfilter) {
        Calendar currentDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        int mYear = currentDate.get(java.util.Calendar.YEAR);
        int mMonth = currentDate.get(java.util.Calendar.MONTH);
        int mDay = currentDate.get(java.util.Calendar.DAY_OF_MONTH);
        final DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months are zero-based, so 1 is added before formatting.
                selectedmonth=selectedmonth+1;
                String selectedmonthFinal="";
                if(selectedmonth>9){
                    selectedmonthFinal=String.valueOf(selectedmonth);
                }else{
                    selectedmonthFinal="0"+String.valueOf(selectedmonth);
                }
                // Only the month is zero-padded. Year Y, month 3, day 5 gives "Y-03-5".
                String dater=String.valueOf(selectedyear)+"-"+selectedmonthFinal+"-"+String.valueOf(selectedday);
                to.setText(dater);

                if(applayfilter){
                    callBfore();
                }

            }
        }, mYear, mMonth, mDay);
        // Caps the picker at the current moment so future dates cannot be chosen.
        mDatePicker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * Reloads level 1 for the chosen outlet and dates unless a date button still shows its "From"
     * or "To" placeholder.
     */
    private void callBfore() {
        if(choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else if(to_date.getText().toString().equals("To")) {
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }else{
            loadData(choosedate.getText().toString(),to_date.getText().toString());
            // The flags are set right after the request is queued, before the reply arrives, so
            // the export already targets level 1 while the list still holds the previous rows.
            isLevel1=true;
            isLevel2=false;
        }
    }

    private void initValues() {

        Date currentTime = new Date();

        Calendar calendar = Calendar.getInstance();
        // on next day
        calendar.add(Calendar.DATE,1);
        int occuarance1= calendar.get(Calendar.DAY_OF_WEEK);
        // on next day after
        calendar.add(Calendar.DATE,1);
        int occuarance2= calendar.get(Calendar.DAY_OF_WEEK);
        // on third day
        calendar.add(Calendar.DATE,1);
        int occuarance3= calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Requests level-1 rows for the date range, using the outlet or outlet list tagged on the
     * checked button. A button must be checked when this runs, because its tag is read directly.
     * The reply is stored and then parsed by handleResponse.
     */
    private void loadData(final String date, final String dateto) {
        pb.setVisibility(View.VISIBLE);
        // The outlet id is read from the checked button when the request is queued. The "All"
        // button's tag sends the whole comma list.
        int selectedId = list_grp_hub.getCheckedRadioButtonId();
        RadioButton rdb = (RadioButton) list_grp_hub.findViewById(selectedId);
        final String outlet_ids = rdb.getTag().toString();
        // Global.merchantwisecount is the full URL, unlike populateOutlets, which appends a path
        // to Global.base_url.
        String url = Global.merchantwisecount;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                // The reply is stored before parsing so that the count/amount toggle can re-parse
                // it later without a new request.
                level1_response=response;
                handleResponse();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if(getActivity()!=null) {
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                SharedPreferences sp=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                // brand_ids comes from the saved "outlets" preference and is read when Volley
                // builds the body.
                final String brand_ids=sp.getString("outlets","");

                Map<String, String>  params = new HashMap<>();
                // the POST parameters:
                params.put("fromdate", date);
                params.put("todate", dateto);
                params.put("outlet_ids", outlet_ids);
                params.put("brand_ids", brand_ids);

                Log.i("fggffgg",outlet_ids);
                return params;
            }
        };
        // Timeout of 500000 ms per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);


    }
    /**
     * Parses level1_response, a JSON object whose values each describe one brand, into input2 and
     * fills the three level-1 footers. The mode comes from isCount, and the matching JSON keys are
     * read.
     */
    private void handleResponse(){

        input2.clear();
        int total=0,ta_sum=0,hd_sum=0;
        BigDecimal total_amt=BigDecimal.ZERO,ta_sum_amt=BigDecimal.ZERO,hd_sum_amt=BigDecimal.ZERO;

        try {
            JSONObject jsonObjectParent=new JSONObject(level1_response);
            BigDecimal ta_amt=BigDecimal.ZERO,hd_amt=BigDecimal.ZERO;

            Iterator iterator=jsonObjectParent.keys();
            while (iterator.hasNext()){

                String key = (String)iterator.next();
                JSONObject jsonObject = (JSONObject)jsonObjectParent.get(key);
                Log.i("rfrfrf",key);
                // Count mode: take_away 6 and online_hd 2 give a total of 8, TA% 75 and HD% 25,
                // and the footers add 6, 2 and 8.
                if(isCount) {
                    hd_sum += jsonObject.getInt("online_hd");
                    ta_sum += jsonObject.getInt("take_away");

                    int tot=jsonObject.getInt("take_away")+jsonObject.getInt("online_hd");
                    total += tot;

                    double total_inner=jsonObject.getDouble("online_hd") + jsonObject.getDouble("take_away");
                    // When both figures are 0 the division gives NaN, and Math.round(NaN) returns
                    // 0, so such a row shows 0% for both.
                    double hd_perc = jsonObject.getDouble("online_hd") / total_inner * 100;
                    double ta_perc = jsonObject.getDouble("take_away") / total_inner * 100;


                    // Level-1 rows are built with true and the brand_id, which loadLevel2Data
                    // takes as brand_ids. The final argument records the mode the row was built
                    // in.
                    MerchantCountReport merchantReport = new MerchantCountReport(jsonObject.getString("take_away"), jsonObject.getString("online_hd"), String.valueOf(tot), jsonObject.getString("brand_name"), true, jsonObject.getString("brand_id"),
                            String.valueOf((int) Math.round(ta_perc)), String.valueOf((int) Math.round(hd_perc)), "", "", "", "", "count");

                    input2.add(merchantReport);
                }else{

                    // In amount mode the amounts are summed as exact decimals, while getString
                    // keeps the server text in the row. Amounts 10.6 and 5.6 therefore add 16.2 to
                    // Total and to the footers. The percentages use the full doubles.
                    hd_amt = BigDecimal.valueOf(jsonObject.getDouble("online_hd_amt"));
                    ta_amt = BigDecimal.valueOf(jsonObject.getDouble("take_away_amt"));

                    BigDecimal tot=ta_amt.add(hd_amt);
                    total_amt=total_amt.add(tot);
                    hd_sum_amt=hd_sum_amt.add(hd_amt);
                    ta_sum_amt=ta_sum_amt.add(ta_amt);

                    double total_inner=jsonObject.getDouble("online_hd_amt") + jsonObject.getDouble("take_away_amt");
                    double hd_perc = jsonObject.getDouble("online_hd_amt") / total_inner * 100;
                    double ta_perc = jsonObject.getDouble("take_away_amt") / total_inner * 100;


                    MerchantCountReport merchantReport = new MerchantCountReport(jsonObject.getString("take_away_amt"), jsonObject.getString("online_hd_amt"), plainAmount(tot), jsonObject.getString("brand_name"), true, jsonObject.getString("brand_id"),
                            String.valueOf((int) Math.round(ta_perc)), String.valueOf((int) Math.round(hd_perc)), "", "", "", "", "amt");

                    input2.add(merchantReport);
                }

            }
            // The footers are written only after every key parses.
            hd_total.setText(isCount?String.valueOf(hd_sum):plainAmount(hd_sum_amt));
            ta_total.setText(isCount?String.valueOf(ta_sum):plainAmount(ta_sum_amt));

            g_total.setText(isCount?String.valueOf(total):plainAmount(total_amt));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("rfrfrf",e.getMessage());
        }

        // A new adapter is set each time rather than notifying the old one. That also resets any
        // search filter or header sort on screen.
        mAdapter = new MCAdapter(input2,MerchanrwisecountFragment.this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Public, and MCAdapter is constructed with this fragment. It loads the outlet rows of one
     * brand and switches the screen to level 2 when the reply arrives. The flags switch at once,
     * before the reply.
     */
    public void loadLevel2Data(final String brand_id){

        isLevel2=true;
        isLevel1=false;
        pb.setVisibility(View.VISIBLE);
        String url = Global.merchantwisecount_l2;

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                level2_response=response;
                handleResponseLevel2(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if(getActivity()!=null) {
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                SharedPreferences sp=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                // outlet_ids here is every kitchen saved in preferences, not the outlet checked in
                // list_grp_hub, so level 2 covers all of the user's outlets for that brand.
                final String outlet_ids=sp.getString("kitchens","");
                final String outlets=sp.getString("outlets","");

                // Dates are read from the buttons when Volley builds the body, so they match what
                // is displayed at send time.
                final String mDate = choosedate.getText().toString();
                final String mDate1=to_date.getText().toString();
                Map<String, String>  params = new HashMap<>();
                // the POST parameters:
                params.put("fromdate", mDate);
                params.put("todate", mDate1);
                params.put("outlet_ids", outlet_ids);
                params.put("brand_ids", brand_id);
                Log.i("fggffgg",params.toString());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);

    }


    /**
     * Parses level2_response, a JSON array of outlet rows, into input3 and fills the level-2
     * footers, using the same arithmetic and NaN handling as handleResponse. showLayout is true
     * only for a fresh server reply.
     */
    private void handleResponseLevel2(boolean showLayout){

        input3.clear();
        // These locals shadow the ta_total and hd_total TextView fields. The level-2 footers are
        // the separate ta_total1, hd_total1 and g_total1 views.
        int total=0,ta_total=0,hd_total=0;
        BigDecimal total_amt=BigDecimal.ZERO,ta_sum_amt=BigDecimal.ZERO,hd_sum_amt=BigDecimal.ZERO;
        if(showLayout){
            level2_all.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            level1header.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            layout_levx1.setVisibility(View.VISIBLE);
        }

        try {
            JSONArray jsonArray = new JSONArray(level2_response);

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                if(isCount) {
                    ta_total += jsonObject.getInt("take_away");
                    hd_total += jsonObject.getInt("online_hd");
                    int tot = (jsonObject.getInt("take_away") + jsonObject.getInt("online_hd"));
                    total += tot;
                    double total_inner = (jsonObject.getDouble("take_away") + jsonObject.getDouble("online_hd"));
                    double ta_perc = (jsonObject.getDouble("take_away")/total_inner) * 100;
                    double hd_perc = (jsonObject.getDouble("online_hd") / total_inner) * 100;
                    // Level-2 rows carry false and an empty id, unlike level-1 rows, which carry
                    // true and their brand_id.
                    MerchantCountReport merchantReport = new MerchantCountReport(jsonObject.getString("take_away"), jsonObject.getString("online_hd"), String.valueOf(tot), jsonObject.getString("outlet_name"), false, "",
                            String.valueOf((int) Math.round(ta_perc)), String.valueOf((int) Math.round(hd_perc)), "", "", "", "", "count");
                    input3.add(merchantReport);
                }else{
                    BigDecimal ta_amt = BigDecimal.valueOf(jsonObject.getDouble("take_away_amt"));
                    BigDecimal hd_amt = BigDecimal.valueOf(jsonObject.getDouble("online_hd_amt"));
                    ta_sum_amt = ta_sum_amt.add(ta_amt);
                    hd_sum_amt = hd_sum_amt.add(hd_amt);

                    BigDecimal tot = ta_amt.add(hd_amt);
                    total_amt = total_amt.add(tot);


                    double total_inner = (jsonObject.getDouble("take_away_amt") + jsonObject.getDouble("online_hd_amt"));
                    double ta_perc = (jsonObject.getDouble("take_away_amt")/total_inner) * 100;
                    double hd_perc = (jsonObject.getDouble("online_hd_amt") / total_inner) * 100;
                    MerchantCountReport merchantReport = new MerchantCountReport(jsonObject.getString("take_away_amt"), jsonObject.getString("online_hd_amt"), plainAmount(tot), jsonObject.getString("outlet_name"), false, "",
                            String.valueOf((int) Math.round(ta_perc)), String.valueOf((int) Math.round(hd_perc)), "", "", "", "", "amt");
                    input3.add(merchantReport);
                }
            }
            ta_total1.setText(isCount?String.valueOf(ta_total):plainAmount(ta_sum_amt));
            hd_total1.setText(isCount?String.valueOf(hd_total):plainAmount(hd_sum_amt));
            g_total1.setText(isCount?String.valueOf(total):plainAmount(total_amt));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mcAdapter2 = new MCAdapter(input3,MerchanrwisecountFragment.this);
        recyclerView2.setAdapter(mcAdapter2);
    }

    /**
     * Formats a summed amount without trailing zeros or exponent notation. 16.20 becomes "16.2",
     * and 100.0 becomes "100" instead of stripTrailingZeros' "1E+2".
     */
    private static String plainAmount(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
