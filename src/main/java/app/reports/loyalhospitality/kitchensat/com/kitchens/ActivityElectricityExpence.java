/*
 * Shows an electricity consumption report as a bar chart with drill-down lists, and exports the
 * list on screen to an .xls file. Startup runs as a chain of Volley callbacks: populateOutlets
 * adds one radio button per entry of the getKitchens response plus an "All" button, getAllbrands
 * fills the brand selector and a default date range, and callBfore checks the selection and calls
 * loadList. The level-1 response is cached in final_resp and drawn by setgraph and loadGraph, and
 * loadGraph then calls getDetails for the row list under the chart. The isLevel flags, the
 * input2/input3/input4 lists and mAdapter are shared by the drill-down loaders, sortList and
 * exportToExcel.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.electricityExpenseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GasExpense;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.GasExpenseSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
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
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every button and header it registers in init through a single onClick switch
 * on the view id, so a new clickable view needs both a setOnClickListener call in init and a
 * matching case in onClick.
 */
public class ActivityElectricityExpence extends AppCompatActivity implements View.OnClickListener{
    /**
     * Base URL for the electricity_consuption_level* endpoints; the kitchen and brand lookups use
     * Global.base_url instead.
     */
    private static final String global_api = "https://api.example/reports/Api/";
   BarChart chart;
    public RadioGroup list_grp_hub;
    public RelativeLayout progress_main;
    EditText brand_sel;
    Button fdate, tdate,export_toexcel,back,back_btn,back_btn2;
    RadioGroup list_type;
    TextView total_amt_ro,total_amt_normal,total_unit_ro,total_unit_normal, amount_header,unit_header,brand_header,kg_header;
    RecyclerView recyclerView,datawise_list,data_list_datewise;
    /**
     * Row lists for the three list views: input2 is filled by setDetails (level 1), input3 by
     * setLevel3 (level 2) and input4 by setLeveldatewise (level 3). Each is cleared and refilled
     * in place on every response, and exportToExcel reads the one matching the current level flag.
     */
    List<GasExpense> input2,input3,input4;
    private RecyclerView.LayoutManager layoutManager,layoutManager1,layoutManager2;
    /**
     * mAdapter is replaced by whichever of setDetails, setLevel3 or setLeveldatewise ran last, so
     * sortList and the export's empty-list check always act on the most recently built list.
     */
    private electricityExpenseAdapter mAdapter,mAdapter1;
    TextView rep_detail,total_unit,unit_total,amount_total,unit_total_l2,amount_total_l2,unit_total_l3,amount_total_l3;
    LinearLayout content_brandwise,content_datewise,total_level_2,total_level_1,content_datewise1,total_level_3;
    public TextView conversion_rate,price_per_unit,price_per_kg,kg_total_1,kg_total,kg_total_3;
    public TextView brand_name,hub_name;
    TextView total_consuption;
    /**
     * Comma-joined ids of every kitchen, built by populateOutlets and used as the tag of the "All"
     * button; all_brands holds the same for brands from getAllbrands.
     */
    String all_outlets="";
    String all_brands="";
    /**
     * Stays true until getAllbrands has set the brand and dates, so the checks in callBfore that
     * fire during startup (for example when the "All" button is checked) fail quietly instead of
     * showing a toast.
     */
    boolean isloading=true;
    /**
     * Raw JSON array from the level-1 endpoint. setgraph reparses it on every call, which lets the
     * amount/unit toggle redraw the chart without a new level-1 request.
     */
    String final_resp="";
    /**
     * _isAmount picks whether bars show consumption times cost or consumption alone; _isUp is one
     * direction flag shared by all sortable headers, flipped after each sort.
     */
    boolean _isAmount=true,_isUp=true;
    float barSpace;

    float barWidth;

    float groupSpace;
    /**
     * Every shown assignment sets exactly one of the three flags true, and all start false, so
     * before the first callBfore run an export click writes nothing. exportToExcel uses them to
     * choose the list, column title and row source.
     */
    boolean isLevel1=false;
    boolean isLevel2=false;
    boolean isLevel3=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init must bind the views before populateOutlets and setgraph touch
        // them, and populateOutlets starts the request chain that ends in the first real report
        // load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_expence);

        init();
        populateOutlets();
        setgraph();

        // Any change of outlet re-runs callBfore, which checks the inputs and reloads the level-1
        // data for the newly checked button's tag.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callBfore();
            }
        });
        list_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button's tag, not its text, decides the mode: only the tag "amount"
                // selects amounts, any other tag selects units. setgraph then rebuilds the chart
                // from the cached final_resp.
                int selectedId = list_type.getCheckedRadioButtonId();
                RadioButton rb=(RadioButton)findViewById(selectedId);
                String tag=rb.getTag().toString();
                if (tag.equals("amount")) {
                    _isAmount=true;
                } else {
                    _isAmount=false;
                }
                setgraph();
            }
        });

    }


    /**
     * Binds every view used by the activity and attaches the activity as click listener. The three
     * RecyclerViews each get their own LinearLayoutManager, since a layout manager can serve only
     * one RecyclerView.
     */
    private void init() {
        chart = (BarChart)findViewById(R.id.barChart);


        list_grp_hub = (RadioGroup) findViewById(R.id.list_grp_hub);


        progress_main = (RelativeLayout) findViewById(R.id.progress_main);
        brand_sel = (EditText) findViewById(R.id.brand_sel);

        brand_sel.setOnClickListener(this);

        fdate=(Button)findViewById(R.id.fdate);
        tdate=(Button)findViewById(R.id.tdate);

        fdate.setOnClickListener(this);
        tdate.setOnClickListener(this);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);



        list_type=(RadioGroup)findViewById(R.id.list_type);
        total_amt_ro=(TextView)findViewById(R.id.total_amt_ro);

        total_amt_normal=(TextView)findViewById(R.id.total_amt_normal);
        total_unit_ro=(TextView)findViewById(R.id.total_unit_ro);

        total_unit_normal=(TextView)findViewById(R.id.total_unit_normal);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        input4 = new ArrayList<>();

        recyclerView=(RecyclerView)findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        rep_detail=(TextView)findViewById(R.id.rep_detail);
        total_unit=(TextView)findViewById(R.id.total_unit);
        unit_total=(TextView)findViewById(R.id.unit_total);
        amount_total=(TextView)findViewById(R.id.amount_total);

        content_brandwise=(LinearLayout)findViewById(R.id.content_brandwise);
        content_datewise=(LinearLayout)findViewById(R.id.content_datewise);


        data_list_datewise=(RecyclerView)findViewById(R.id.data_list_datewise);
        layoutManager1 = new LinearLayoutManager(this);
        data_list_datewise.setLayoutManager(layoutManager1);
        back_btn=(Button)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        total_level_2=(LinearLayout)findViewById(R.id.total_level_2);
        total_level_1=(LinearLayout)findViewById(R.id.total_level_1);
        amount_total_l2=(TextView)findViewById(R.id.amount_total_l2);
        unit_total_l2=(TextView)findViewById(R.id.unit_total_l2);

        unit_header=(TextView)findViewById(R.id.unit_header);
        amount_header=(TextView)findViewById(R.id.amount_header);

        unit_header.setOnClickListener(this);
        amount_header.setOnClickListener(this);
        brand_name=(TextView)findViewById(R.id.brand_name);
        conversion_rate=(TextView)findViewById(R.id.conversion_rate);
        price_per_unit=(TextView)findViewById(R.id.price_per_unit);
        price_per_kg=(TextView)findViewById(R.id.price_per_kg);
        kg_total_1=(TextView)findViewById(R.id.kg_total_1);
        kg_total=(TextView)findViewById(R.id.kg_total);
       brand_header=(TextView)findViewById(R.id.brand_header);
        brand_header.setOnClickListener(this);
        kg_header=(TextView)findViewById(R.id.kg_header);
        kg_header.setOnClickListener(this);
        datawise_list=(RecyclerView)findViewById(R.id.datawise_list);
        layoutManager2 = new LinearLayoutManager(this);
        datawise_list.setLayoutManager(layoutManager2);

        content_datewise1=(LinearLayout)findViewById(R.id.content_datewise1);
        back_btn2=(Button)findViewById(R.id.back_btn2);
        back_btn2.setOnClickListener(this);
        hub_name=(TextView)findViewById(R.id.hub_name);
        total_level_3=(LinearLayout)findViewById(R.id.total_level_3);
        unit_total_l3=(TextView)findViewById(R.id.unit_total_l3);
        kg_total_3=(TextView)findViewById(R.id.kg_total_3);
        amount_total_l3=(TextView)findViewById(R.id.amount_total_l3);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);


    }



    /**
     * Requests the kitchen list with the "kitchens" value saved in the "userinfo" preferences,
     * then builds the outlet radio buttons. On success it calls getAllbrands, so the brand and
     * date defaults are loaded only after the outlets exist.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";

        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        List<ItemData> data_list = new ArrayList<ItemData>();
                        try {
                            // Each entry gives an ItemData of id and name, and its id is appended
                            // to all_outlets followed by a comma: ids 3 and 5 build "3,5,".
                            JSONArray json = new JSONArray(response);
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jObj = json.getJSONObject(i);
                                data_list.add(new ItemData(jObj.getString("id"), jObj.getString("name")));
                                all_outlets = all_outlets + jObj.getString("id") + ",";
                            }
                            // Strips the trailing comma ("3,5," becomes "3,5") and adds an "All"
                            // entry whose id is the whole list, so choosing All sends every
                            // kitchen id as one comma-separated kitchen_id.
                            if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                                all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                                data_list.add(new ItemData(all_outlets,"All"));
                            }
                            int out_size = data_list.size();
                            if (data_list.size() > 0) {
                               addToOutlet2(data_list, out_size);
                            }
                            // move the "All" button to the front and select it
                            RadioButton rbn = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                            // "All" was added last, so it is the group's last child; removing it
                            // and reinserting at index 0 puts it first. Checking it fires the
                            // group listener and so calls callBfore while isloading is still true.
                            list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                            list_grp_hub.addView(rbn,0);
                            RadioButton rb0 = (RadioButton) list_grp_hub.getChildAt(0);
                            rb0.setChecked(true);
                            // Brands are requested only after the outlet buttons exist, so the
                            // first callBfore that runs with isloading false finds an outlet
                            // already checked.
                            getAllbrands();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A NullPointerException while reading the preferences is swallowed, and the
                // request then goes out with whatever keys were put before it.
                Map<String, String> map = new HashMap<String, String>();
                try {
                    String kitchens = getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", "");
                    map.put("actKey", "YOUR_ACT_KEY");
                    map.put("kitchens", kitchens);
                } catch (NullPointerException e) {
                }
                return map;
            }

        };


        // The request is only queued here; the listeners above run later on the main thread, after
        // this method has returned.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }
    /**
     * Adds one RadioButton per entry of data_list, in list order, with the entry's name as text
     * and its id as tag; callBfore, getDetails and loadListLevel3 later read that tag as
     * kitchen_id.
     */
    private void addToOutlet2(List<ItemData> data_list, int out_size) {

        try{
            for (int l = 0; l < data_list.size(); l++) {
                list_grp_hub.getWidth();
                // Each button starts at 50sp converted to pixels and has weight 1, so leftover
                // space along the group's orientation is shared equally between the buttons.
                int width= Utililitis.spToPx(50, this);

                // Ids are unique generated view ids. The group tracks the checked button by id, and
                // callBfore finds it again with findViewById, so an id shared with another view
                // breaks that lookup.
                int _id= View.generateViewId();
                RadioButton rb = new RadioButton(this);
                rb.setId(_id);
                rb.setText(data_list.get(l).getName());
                rb.setTag(data_list.get(l).getId());
                rb.setBackgroundResource(R.drawable.radio2);
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                rb.setButtonDrawable(null);

                rb.setPadding(10,5,10,5);
                rb.setGravity(Gravity.CENTER);
                // The button drawable is removed and radio2 is used as background, so the selected
                // state shows through the background instead of a radio circle.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                rb.setLayoutParams(params);
                list_grp_hub.addView(rb);
            }

        } catch (NullPointerException e) {
        }
    }
    /**
     * Loads all brand ids for the outlets saved in preferences, makes "All" the default brand,
     * sets a default date range and then calls callBfore for the first report.
     */
    private void getAllbrands() {

        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";

        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        String temp_brands="";
                        try {
                            JSONArray json = new JSONArray(response);
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jObj = json.getJSONObject(i);
                                // Builds a comma-joined id list the same way as populateOutlets:
                                // brand ids 2 and 9 give "2,9," and then "2,9" after the trim
                                // below.
                                temp_brands = temp_brands + jObj.getString("brand_id") + ",";
                            }
                            // Only when at least one brand came back is the selector set to "All"
                            // with the joined ids as tag; with an empty response brand_sel keeps
                            // its previous text and tag.
                            if (temp_brands != null && temp_brands.length() > 0 && temp_brands.charAt(temp_brands.length() - 1) == ',') {
                                temp_brands = temp_brands.substring(0, temp_brands.length() - 1);
                                all_brands=temp_brands;
                                brand_sel.setText("All");
                                brand_sel.setTag(temp_brands);


                            }

                            // default range: the last seven days
                            Calendar aCal = Calendar.getInstance();
                            // The range runs from seven days before now up to now, both formatted
                            // yyyy-MM-dd.
                            aCal.add(Calendar.DATE, -7);

                            Calendar cal6 = Calendar.getInstance();
                            // Locale.ENGLISH keeps the digits ASCII so the server receives the
                            // same format on every device locale.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
                            String ffdate = df.format(aCal.getTime());
                            String ttdate = df.format(cal6.getTime());
                            // Both tag and text are set: the requests send the tags, while
                            // callBfore compares the texts against the "From"/"To" placeholders.
                            fdate.setTag(ffdate);
                            fdate.setText(ffdate);
                            tdate.setTag(ttdate);
                            tdate.setText(ttdate);
                            Log.i("loloffffl",ffdate+"--"+ttdate);
                            // Clearing isloading before callBfore means any check failing from now
                            // on is reported to the user with a toast.
                            isloading=false;
                            callBfore();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Brands are filtered by the "outlets" preference, not by the outlet chosen in the
                // radio group.
                map.put("outletIds", getSharedPreferences("userinfo", MODE_PRIVATE).getString("outlets", ""));
                map.put("actKey", "YOUR_ACT_KEY");
                return map;
            }

        };


        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }
    /**
     * Receives the brand picked in CustomSearchSpinner, which populateBrands1 starts with request
     * code 14. Both the request code and the result code must be 14, so a cancelled pick changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if(resultCode == 14){

                // The picked id (a comma list when "All" is picked) becomes the tag that is sent
                // as brand_id, and the display value becomes the text.
                String result=data.getStringExtra("result_id").toString();
                brand_sel.setTag(result);
                result=data.getStringExtra("result_value").toString();
                brand_sel.setText(result);
                // A new brand reloads the report at once, using the outlet and dates already set.
                callBfore();
            }
        }
    }



    /**
     * Fetches brands like getAllbrands but opens the searchable picker with them. "All" is
     * inserted at index 0 with the joined ids, so it is always the first choice when parsing
     * succeeds.
     */
    private void populateBrands1() {

        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";

        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        List<ItemData> data_list = new ArrayList<ItemData>();
                        String temp_brands="";
                        try {
                            JSONArray json = new JSONArray(response);
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jObj = json.getJSONObject(i);
                                data_list.add(new ItemData(jObj.getString("brand_id"), jObj.getString("name")));
                                temp_brands = temp_brands + jObj.getString("brand_id") + ",";
                            }
                            if (temp_brands != null && temp_brands.length() > 0 && temp_brands.charAt(temp_brands.length() - 1) == ',') {
                                temp_brands = temp_brands.substring(0, temp_brands.length() - 1);
                            }
                            // Runs only if the whole loop parsed; on a JSONException the picker
                            // still opens below with the brands parsed so far and no "All" entry.
                            data_list.add(0, new ItemData(temp_brands,"All"));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progress_main.setVisibility(View.GONE);
                        // The list is passed as an ArrayList extra, and req_code 14 and desc_text
                        // "Brand" travel with it; the same 14 is the request code checked in
                        // onActivityResult.
                        Intent newintent = new Intent(ActivityElectricityExpence.this, CustomSearchSpinner.class);
                        newintent.putExtra("data_list", (ArrayList<ItemData>) data_list);
                        newintent.putExtra("req_code", 14);
                        newintent.putExtra("desc_text","Brand");
                        startActivityForResult(newintent, 14);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("outletIds", getSharedPreferences("userinfo", MODE_PRIVATE).getString("outlets", ""));
                map.put("actKey", "YOUR_ACT_KEY");
                return map;
            }

        };


        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * Dispatches every click by view id: dates open a picker, the back buttons step back one
     * drill-down level, headers sort, and export writes the list of the current level.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fdate:
                openDatePicker(fdate);
                break;
            case R.id.tdate:
                openDatePicker(tdate);
                break;
            case R.id.back:
                finish();
                break;
            // Returns from the outlet list to the brand list under the chart and marks level 1
            // active, so a following export writes input2.
            case R.id.back_btn:
                content_brandwise.setVisibility(View.VISIBLE);
                content_datewise.setVisibility(View.GONE);
                content_datewise1.setVisibility(View.GONE);
                total_level_2.setVisibility(View.GONE);
                total_level_1.setVisibility(View.VISIBLE);
                total_level_3.setVisibility(View.GONE);
                isLevel1=true;
                isLevel2=false;
                isLevel3=false;
                break;
            // Returns from the date list to the outlet list; input3 and its totals are still
            // filled, so no request is needed.
            case R.id.back_btn2:
                content_brandwise.setVisibility(View.GONE);
                content_datewise.setVisibility(View.VISIBLE);
                content_datewise1.setVisibility(View.GONE);
                total_level_2.setVisibility(View.VISIBLE);
                total_level_1.setVisibility(View.GONE);
                total_level_3.setVisibility(View.GONE);
                isLevel1=false;
                isLevel2=true;
                isLevel3=false;
                break;
            case R.id.brand_sel:
                populateBrands1();
                break;
            // The headers share _isUp, so directions alternate across all of them: clicking Unit
            // sorts "up", then clicking Amount sorts "down", and the next click on either sorts
            // "up" again.
            case R.id.unit_header:
                sortList("unit_header",(_isUp) ? "up":"down");
                _isUp=!_isUp;
                break;
            case R.id.amount_header:
                sortList("amount_header",(_isUp) ? "up":"down");
                _isUp=!_isUp;
                break;
            case R.id.total_price:
                sortList("total_price",(_isUp) ? "up":"down");
                _isUp=!_isUp;
                break;
            case R.id.brand_header:
                sortList("brand",(_isUp) ? "up":"down");
                _isUp=!_isUp;
                break;
            case R.id.kg_header:
                sortList("kg_header",(_isUp) ? "up":"down");
                _isUp=!_isUp;
                break;
            case R.id.export_toexcel:
                // The three level blocks are identical except for the flag, and since at most one
                // flag is true at a time, at most one block runs. The empty check uses mAdapter,
                // the adapter of the last list built.
                if (isLevel1==true) {
                    if (mAdapter != null && mAdapter.getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            // On Android 6.0 and later storage access must be granted at run time,
                            // so Dexter asks for both storage permissions and exports only when
                            // both are granted; a denial ends the action without a message.
                            Dexter.withActivity(this)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            // Continuing the token lets the system permission
                                            // dialog appear even when Android asks for a rationale
                                            // first.
                                            token.continuePermissionRequest();
                                        }
                                    }).
                                    check();
                        }else{
                            // Below Android 6.0 the permissions are granted at install, so the
                            // export runs directly.
                            exportToExcel();
                        }

                    } else {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                if (isLevel2==true) {
                    if (mAdapter != null && mAdapter.getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            Dexter.withActivity(this)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).
                                    check();
                        }else{
                            exportToExcel();
                        }

                    } else {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                if (isLevel3==true) {
                    if (mAdapter != null && mAdapter.getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            Dexter.withActivity(this)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).
                                    check();
                        }else{
                            exportToExcel();
                        }

                    } else {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }

        }

    }
    /**
     * Writes the current level's rows to a new .xls workbook in the export folder, then hands the
     * file to Utililitis.exportExcel. Row 0 holds column titles, and each later row holds a
     * running serial number followed by three text values of one GasExpense.
     */
    private void exportToExcel() {

        // The file name is the current time to the second in yyyyMMddHHmmss form, so each export
        // gets its own name unless two run within the same second.
        String _strDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        String excelName = _strDate + ".xls";
        // The folder sits directly under the external storage root and is created, with any
        // missing parents, on first use.
        String exportDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports";

        File dir = new File(exportDirectory);
        if (!dir.isDirectory()) {
            dir.mkdirs();

        }
        File file = new File(dir, excelName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook wb = null;
        try {
            // Creating the workbook and the later write can throw IOException, which jumps to the
            // catch at the end and skips the success toast and the hand-off.
            wb = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = wb.createSheet("Electricity Expence Report", 0);
            // Level 1 exports input2 (the rows under the chart) with the title "Brand" in column
            // 1; every value is written as a text Label, not as a number cell.
            if (isLevel1==true) {
                try {
                    sheet.addCell(new jxl.write.Label(0, 0, "Slno"));
                    sheet.addCell(new jxl.write.Label(1, 0, "Brand"));
                    sheet.addCell(new jxl.write.Label(2, 0, "Unit"));
                    sheet.addCell(new jxl.write.Label(3, 0, "Amount"));
                    int i = 1;
                    for (GasExpense item : input2) {
                        String _i = String.valueOf(i);
                        sheet.addCell(new jxl.write.Label(0, i, _i));
                        String value = item.getBrand();
                        sheet.addCell(new jxl.write.Label(1, i, value));
                        value = item.getReading();
                        sheet.addCell(new jxl.write.Label(2, i, value));
                        value = item.getAmount();
                        sheet.addCell(new jxl.write.Label(3, i, value));

                        i++;
                    }


                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            // Level 2 exports input3, the outlet rows from setLevel3, whose values were already
            // rounded when the rows were built.
            if (isLevel2==true) {
                try {
                    sheet.addCell(new jxl.write.Label(0, 0, "Slno"));
                    sheet.addCell(new jxl.write.Label(1, 0, "Outlet"));
                    sheet.addCell(new jxl.write.Label(2, 0, "Unit"));
                    sheet.addCell(new jxl.write.Label(3, 0, "Amount"));
                    int i = 1;
                    for (GasExpense item : input3) {
                        String _i = String.valueOf(i);
                        sheet.addCell(new jxl.write.Label(0, i, _i));
                        String value = item.getBrand();
                        sheet.addCell(new jxl.write.Label(1, i, value));
                        value = item.getReading();
                        sheet.addCell(new jxl.write.Label(2, i, value));
                        value = item.getAmount();
                        sheet.addCell(new jxl.write.Label(3, i, value));
                        i++;
                    }


                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
                // Level 3 exports input4, the per-date rows from setLeveldatewise.
                if (isLevel3==true) {
                    try {
                        sheet.addCell(new jxl.write.Label(0, 0, "Slno"));
                        sheet.addCell(new jxl.write.Label(1, 0, "Date"));
                        sheet.addCell(new jxl.write.Label(2, 0, "Unit"));
                        sheet.addCell(new jxl.write.Label(3, 0, "Amount"));
                        int i = 1;
                        for (GasExpense item : input4) {
                            // round amount and unit to two decimals
                            long lamount = Math.round(Double.parseDouble(item.getAmount())*100);
                            double amount = lamount;
                            amount=amount/100;
                            lamount = Math.round(Double.parseDouble(item.getReading())*100);
                            double unit = lamount;
                            unit=unit/100;

                            String _i = String.valueOf(i);
                            sheet.addCell(new jxl.write.Label(0, i, _i));
                            String value = item.getBrand();
                            sheet.addCell(new jxl.write.Label(1, i, value));

                            // Rounding example: an amount of "7.456" becomes 745.6 after
                            // multiplying by 100, Math.round gives 746, and dividing by 100 writes
                            // "7.46".
                            value = String.valueOf(unit);
                            sheet.addCell(new jxl.write.Label(2, i, value));
                            value = String.valueOf(amount);
                            sheet.addCell(new jxl.write.Label(3, i, value));
                            i++;
                        }


                    } catch (RowsExceededException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    }

            }
            // write must come before close, since close does not write pending cells for this jxl
            // workbook; a WriteException from close is only logged.
            wb.write();
            try {
                wb.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to export", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only when the workbook was written without an IOException.
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityElectricityExpence.this, file);
    }





    /**
     * Sorts the rows behind mAdapter with GasExpenseSorter for the given header key and direction
     * ("up" or "down"). Does nothing before any list has been built.
     */
    private void sortList(String hader_type,String up_down){
        if (mAdapter == null) {
            return;
        }
        // The list is sorted in place, then wrapped in a new adapter that is set on recyclerView,
        // the list under the chart.
        List<GasExpense> tempinput = mAdapter.getValues();
        Collections.sort(tempinput, new GasExpenseSorter(hader_type,up_down));
        mAdapter = new electricityExpenseAdapter(tempinput);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Checks the inputs in a fixed order (outlet, brand, from date, to date); the first missing
     * one shows its toast, unless still loading, and stops. When all are set it resets the view to
     * level 1 and loads the report.
     */
    private void callBfore() {

        // The brand counts as missing only when its tag is empty, and the dates only while the
        // button texts still read "From" or "To".
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID){
            if(isloading==false)
                Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        }
        else if(brand_sel.getTag().toString().equals("")){
            if(isloading==false)
                Toast.makeText(getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
        }else if(fdate.getText().toString().equals("From")){
            if(isloading==false)
                Toast.makeText(getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        }else if(tdate.getText().toString().equals("To")){
            if(isloading==false)
                Toast.makeText(getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
        }else {
            // The checked button's tag is one kitchen id, or for "All" the comma list of all ids;
            // a NullPointerException from a missing button or tag is swallowed, so no load starts.
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            RadioButton rb2 = (RadioButton) findViewById(selectedId);
            try {
                isLevel1=true;
                isLevel2=false;
                isLevel3=false;
                loadList(rb2.getTag().toString(),brand_sel.getTag().toString());
                rep_detail.setText("Electricity expense report from " + fdate.getText().toString() + " to " + tdate.getText().toString());
            } catch (NullPointerException e) {
            }
        }
    }
    /**
     * Requests the per-day level-1 data for the chart. kitchen_id and brand_id are passed in; the
     * dates are read from the button tags when Volley builds the request body.
     */
    private void loadList(final String tag, final String brand_id) {
        progress_main.setVisibility(View.VISIBLE);
        String url = global_api + "electricity_consuption_level1";
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String final_resp) {
                        Log.i("dcsdfcfffff", final_resp.toString());
                        // The callback parameter has the same name as the field, so the field must
                        // be qualified with this to keep the response for later redraws.
                        ActivityElectricityExpence.this.final_resp = final_resp;
                        setgraph();
                        progress_main.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();


                map.put("kitchen_id", tag);
                map.put("brand_id", brand_id);
                map.put("from_date", fdate.getTag().toString());
                map.put("to_date", tdate.getTag().toString());
                Log.i("final_resprfgonse2",map.toString());
                return map;
            }

        };


        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * Turns final_resp into one bar per array element, labelled with its "date", and updates the
     * header totals. Before any response, final_resp is empty, the parse throws, and an empty
     * chart is drawn.
     */
    private void setgraph() {


        List<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        try {
            JSONArray json = new JSONArray(final_resp);
            String price="";
            double amount=0,unit=0;
            for (int i = 0; i <json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                double bar_value;
                // Amount mode uses consumption times cost; unit mode uses consumption alone.
                // Example: consumption 12.4 at cost 8 gives a bar of 99.2 in amount mode and 12.4
                // in unit mode.
                if(_isAmount){
                    bar_value=Double.parseDouble(jObj.getString("consumption"))*Double.parseDouble(jObj.getString("cost"));

                }else{
                    bar_value=Double.parseDouble(jObj.getString("consumption"));
                }

                // Bars are rounded to whole numbers (99.2 shows as 99), and x is the element
                // index, which the axis formatter and the click handler map back to labels.
                barEntries.add(new BarEntry(i, Math.round(bar_value)));
                labels.add(jObj.getString("date"));
                // Totals add up unrounded values and do not depend on the mode, so switching
                // between amount and unit redraws the bars but leaves the totals unchanged.
                unit=unit+Double.parseDouble(jObj.getString("consumption"));
                amount=amount+Double.parseDouble(jObj.getString("consumption"))*Double.parseDouble(jObj.getString("cost"));
                // Only the last element's cost is kept, and it is what price_per_kg shows.
                price=jObj.getString("cost");
            }

            // These texts are set only when every element parsed; on a parse error the bars built
            // so far are still drawn but the old totals stay.
            total_unit.setText(String.valueOf(UtilsMath.round(unit,2)));
            price_per_kg.setText(price);
            total_amt_ro.setText(String.valueOf(UtilsMath.round(amount,2)));
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NumberFormatException e) {
            e.printStackTrace();
            Log.i("lolkolk",e.getMessage());
        }

        // loadGraph also calls getDetails, so every redraw, including an amount/unit toggle, sends
        // a new level-2 request.
        loadGraph(barEntries, labels);
        Log.i("lolkolk",String.valueOf(labels.size()));
        Log.i("lolkolk",String.valueOf(barEntries.size()));

    }


    /**
     * Configures the bar chart with the given entries and date labels, attaches the select
     * handlers, and then loads the detail list for the whole chosen range.
     */
    private void loadGraph(List<BarEntry> barEntries, final ArrayList<String> labels) {
        BarDataSet barDataSet = new BarDataSet(barEntries, "");

        BarData data = new BarData(barDataSet);

        data.setValueTextSize(10f);
        Description description = new Description();
        description.setText(""); //Set the chart description
        description.setTextColor(Color.WHITE);

        barDataSet.setHighLightColor(Color.BLACK);

        //custom renderer

        chart.setRenderer(new BarChartCustomRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        // All bars get one colour; the custom renderer set above draws each value rotated, so long
        // numbers fit above narrow bars.
        barDataSet.setColors(new int[] {ContextCompat.getColor(getApplicationContext(), R.color.greyverydark)});
        // IndexAxisValueFormatter shows labels[x] under the bar at index x, so labels must stay in
        // the same order as barEntries.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setDescription(description); //set the description
        chart.setData(data);
        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(true);


        // setData has to come before these range calls. With more than 12 days the chart scrolls
        // sideways, and fewer than 8 bars are still spread over a width of 8.
        chart.setVisibleXRangeMaximum(12f);
        chart.setVisibleXRangeMinimum(8f);
        chart.getXAxis().setLabelCount(labels.size());
        chart.getXAxis().setLabelRotationAngle(-80);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(10);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);
        chart.setDrawValueAboveBar(true);
        chart.getBarData().setDrawValues(true);
        // Tapping a bar narrows the detail list to that one day; tapping empty space goes back to
        // the full date range. Both reset the level flags to 1.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // The bar's x is its index in labels, so the cast gives the tapped day: the third
                // bar has x 2 and selects labels.get(2) as both from and to date.
                int i=(int)e.getX();
                Log.i("hnbgvgvgv",labels.get(i));
                isLevel1=true;
                isLevel2=false;
                isLevel3=false;
                getDetails(labels.get(i),labels.get(i));
            }

            @Override
            public void onNothingSelected() {
                Log.i("hnbgvgvgv","nothing");
                isLevel1=true;
                isLevel2=false;
                isLevel3=false;
                getDetails(fdate.getTag().toString(),tdate.getTag().toString());
            }
        });
        chart.animateXY(1000, 1000);
        chart.invalidate();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // The first detail load covers the whole range chosen with the date buttons.
        getDetails(fdate.getTag().toString(),tdate.getTag().toString());

    }

    /**
     * Collects the "date" of every element of final_resp; returns an empty list when final_resp
     * does not parse, or the dates read before a bad element.
     */
    private ArrayList getlabels() {
        ArrayList<String> labels=new ArrayList<String>();
        try {
            JSONArray json = new JSONArray(final_resp);
            for (int i = 0; i <json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                labels.add(jObj.getString("date"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return labels;
    }
    /**
     * Builds the same list of "date" strings from final_resp as getlabels.
     */
    private ArrayList getValues() {
        ArrayList<String> labels=new ArrayList<String>();
        try {
            JSONArray json = new JSONArray(final_resp);
            for (int i = 0; i <json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                labels.add(jObj.getString("date"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return labels;
    }


    /**
     * Shows a date picker starting at today and capped at today, so a future date cannot be
     * picked; the chosen date is written to the given button.
     */
    private void openDatePicker(final Button date_btn) {

        final Calendar c = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker reports months from 0, so the month is raised by one; only
                        // the month is zero-padded: month index 2 and day 5 give year-03-5.
                        monthOfYear++;
                        String _m = (monthOfYear > 9) ? String.valueOf(monthOfYear) : "0" + String.valueOf(monthOfYear);
                        _m = String.valueOf(year) + "-" + _m + "-" + String.valueOf(dayOfMonth);
                        date_btn.setText(_m);
                        date_btn.setTag(_m);
                        // Setting either date reloads the report at once if every other input is
                        // set.
                        callBfore();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(c1.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Requests the level-2 rows for the given date range (one tapped day, or the full range) and
     * passes them to setDetails. Errors only hide the progress overlay.
     */
    private void getDetails(final String ffdate,final String ttdate) {
        progress_main.setVisibility(View.VISIBLE);
        String url = global_api + "electricity_consuption_level2";
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("tghbfgh", response.toString());
                        setDetails(response);
                        progress_main.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                // Kitchen and brand are read when Volley builds the body, so they reflect the
                // selection at send time; if no button is checked the NullPointerException is
                // swallowed and both keys are left out.
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton rb2 = (RadioButton) findViewById(selectedId);
                try {
                    map.put("kitchen_id", rb2.getTag().toString());
                    map.put("brand_id", brand_sel.getTag().toString());
                } catch (NullPointerException e) {
                }
                map.put("from_date", ffdate);
                map.put("to_date", ttdate);
                Log.i("final_resprfgonse2",map.toString());
                return map;
            }

        };


        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);

    }

    /**
     * Rebuilds input2 from the level-2 response, sums units and amounts, and sets a new adapter on
     * the list under the chart.
     */
    private void setDetails(String output) {
        input2.clear();
        try {
            JSONArray json = new JSONArray(output);
            float total_unit_all=0;
            float total_prce_all=0;
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                // Each row's amount is consumption times cost in float: consumption 3.5 at cost
                // 7.2 gives about 25.2, stored as text.
                float total_pr=Float.parseFloat(jObj.getString("consumption"))*Float.parseFloat(jObj.getString("cost"));
                input2.add(new GasExpense("xxxc",
                        jObj.getString("merchant_name"),
                        jObj.getString("consumption"),
                        String.valueOf(total_pr),
                        jObj.getString("brand"),""));
                total_unit_all=total_unit_all+Float.parseFloat(jObj.getString("consumption"));
                total_prce_all=total_prce_all+total_pr;
            }
            unit_total.setText(String.valueOf(UtilsMath.round(total_unit_all,2)));
            // The amount total is rounded to a whole number: rows of 25.2 and 10.0 give 35.2,
            // shown as "35"; units keep two decimals via UtilsMath.round.
            amount_total.setText(String.valueOf(Math.round(total_prce_all)));
            // Always shows 0 here; Math.round of a float returns an int, so the text is "0".
            kg_total.setText(String.valueOf(Math.round(0.0f)));


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnedffff",e.getMessage()+"23");
        }
        // The adapter is rebuilt even after a parse error, with the rows parsed before it, and it
        // becomes mAdapter for sorting and export.
        mAdapter = new electricityExpenseAdapter(input2);
        recyclerView.setAdapter(mAdapter);

    }
    /**
     * Public entry for the outlet drill-down: tag is sent as brand_id, together with the checked
     * kitchen and the current dates, and level 2 becomes the export level before the response
     * arrives.
     */
    public void loadListLevel3(final String tag) {
        isLevel2=true;
        isLevel3=false;
        isLevel1=false;
        String url = global_api + "electricity_consuption_level3";
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String final_resp) {
                        Log.i("rededffvgedf", final_resp.toString());
                        Log.i("dcsdfcfrfgffff", final_resp.toString());
                        // The brand is passed on so that each outlet row remembers which brand it
                        // was loaded for.
                        setLevel3(final_resp,tag);
                        progress_main.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton rb2 = (RadioButton) findViewById(selectedId);
                map.put("kitchen_id", rb2.getTag().toString());
                map.put("brand_id", tag);
                map.put("from_date", fdate.getTag().toString());
                map.put("to_date", tdate.getTag().toString());
                Log.i("final_resprfgonse21",map.toString());
                return map;
            }

        };


        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }
    /**
     * Shows the outlet list and its totals and fills input3 with one row per outlet.
     */
    private void setLevel3(String output,String brand_id) {
        content_brandwise.setVisibility(View.GONE);
        content_datewise.setVisibility(View.VISIBLE);
        total_level_2.setVisibility(View.VISIBLE);
        total_level_1.setVisibility(View.GONE);
        total_level_3.setVisibility(View.GONE);
        input3.clear();
        try {
            JSONArray json = new JSONArray(output);
            double total_unit_all=0;
            double total_amt_all=0;
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                // Values are rounded before they are stored: consumption 12.6 at cost 8 gives val1
                // 13.0 and val2 101.0 (100.8 rounded), and String.valueOf writes them as "13.0"
                // and "101.0".
                double val1 = Math.round(Double.parseDouble(jObj.getString("consumption")));
                double val2= Math.round(Double.parseDouble(jObj.getString("consumption"))*Double.parseDouble(jObj.getString("cost")));

                input3.add(new GasExpense("hubwise", jObj.getString("outletName"), String.valueOf(val1), String.valueOf(val2),jObj.getString("outletId"),brand_id));
                // The unit total adds raw consumption while the amount total adds the rounded row
                // amounts, so the totals can differ from the sum of the displayed rows.
                total_unit_all=total_unit_all+ Float.parseFloat(jObj.getString("consumption"));
                total_amt_all=total_amt_all+val2;
            }
            // Units are shown with 0 decimals and the amount total with 2, in kg_total_1.
            unit_total_l2.setText(String.valueOf(UtilsMath.round(total_unit_all,0)));
            kg_total_1.setText(String.valueOf(UtilsMath.round(total_amt_all,2)));


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnedffff",e.getMessage()+"24");
        }
        // Level-2 rows go to data_list_datewise, and mAdapter now points at them.
        mAdapter = new electricityExpenseAdapter(input3);
        data_list_datewise.setAdapter(mAdapter);
    }
    /**
     * Reads the conversion rate with a GET request and shows the "convertion_rate" value of the
     * JSON object; a parse error is only logged.
     */
    private void loadConversionRate() {
        StringRequest strReq = new StringRequest(Request.Method.GET, Global.load_conversionrate,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("ccvbg",response);
                        try {
                            JSONObject json = new JSONObject(response);
                            conversion_rate.setText(json.getString("convertion_rate"));

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to load conversion rate", Toast.LENGTH_LONG).show();
            }

        });


        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }
    /**
     * Public entry for the per-date drill-down of one kitchen: tag is sent as kitchen_id and later
     * stored on every row, and level 3 becomes the export level.
     */
    public void loadListLeveldatewise(final String tag, final String brand_id) {
        isLevel3=true;
        isLevel2=false;
        isLevel1=false;
        progress_main.setVisibility(View.VISIBLE);
        String url = global_api + "electricity_consuption_level";
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String final_resp) {
                        Log.i("dcsdfcfrfgffff", final_resp.toString());
                        setLeveldatewise(final_resp,tag);
                        progress_main.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The kitchen comes from the argument, not from the radio group, so this list can
                // show one outlet while "All" is checked.
                map.put("kitchen_id", tag);
                map.put("brand_id", brand_id);
                map.put("from_date", fdate.getTag().toString());
                map.put("to_date", tdate.getTag().toString());
                Log.i("final_resprfgonse22",map.toString());
                return map;
            }

        };


        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);
    }
    /**
     * Shows the date list and its totals and fills input4 with one row per date, keeping unrounded
     * values that the export later rounds to two decimals.
     */
    private void setLeveldatewise(String output,String outlet_id) {
        content_brandwise.setVisibility(View.GONE);
        content_datewise.setVisibility(View.GONE);
        content_datewise1.setVisibility(View.VISIBLE);
        total_level_2.setVisibility(View.GONE);
        total_level_1.setVisibility(View.GONE);
        total_level_3.setVisibility(View.VISIBLE);
        input4.clear();
        try {
            JSONArray json = new JSONArray(output);


            double total_unit_all=0;
            double total_amt_all=0;
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObj = json.getJSONObject(i);
                // The amount is computed in float and then added to a double total: consumption
                // 4.25 at cost 6 gives 25.5.
                float amtcp=   Float.parseFloat(jObj.getString("consumption"))*Float.parseFloat(jObj.getString("cost"));

                input4.add(new GasExpense("datewise", jObj.getString("date"), jObj.getString("consumption"),String.valueOf(amtcp),outlet_id,""));
                float consumption=  Float.parseFloat(jObj.getString("consumption"));
                total_unit_all=total_unit_all+ consumption;
                total_amt_all=total_amt_all+ amtcp;
            }
            // Both totals are passed to UtilsMath.round with 2 decimals.
            unit_total_l3.setText(String.valueOf(UtilsMath.round(total_unit_all,2)));
            kg_total_3.setText(String.valueOf(UtilsMath.round(total_amt_all,2)));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnedffff",e.getMessage()+"24");
        }
        // Level-3 rows go to datawise_list, and mAdapter now points at them for sort and export.
        mAdapter = new electricityExpenseAdapter(input4);
        datawise_list.setAdapter(mAdapter);
    }
    /**
     * Inner renderer set on the chart in loadGraph; it replaces only value drawing and keeps the
     * rest of BarChartRenderer.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {

        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        // draws bar values rotated vertically
        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
            // The value paint takes the colour given for this value before the text is drawn.
            mValuePaint.setColor(color);
            // save and restore confine the -90 degree rotation around the value's anchor to this
            // one text, so later bars and labels are drawn unrotated.
            c.save();
            c.rotate(-90, x, y);
            Log.d("here", formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }
}
