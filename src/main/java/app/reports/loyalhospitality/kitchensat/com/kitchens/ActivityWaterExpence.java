/*
 * Shows a water expense report for kitchens: a grouped bar chart of RO and normal water per date,
 * and a drill-down list that goes from brand totals to per-outlet rows to per-date rows. On start
 * it loads the kitchens into a radio group. It then loads the brands and a default date range,
 * from the first of the current month to today, and only then clears isloading and calls
 * callBfore. callBfore checks the outlet, brand and date selections and queues two POST requests.
 * One response is reordered and cached in final_resp for setgraph, and the other fills the level-1
 * list. The isLevel flags, the input2, input3 and input4 lists and mAdapter record which level was
 * last requested, and the export button writes that level's list to an .xls file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.WaterExpenseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SortObjectCustom;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WaterConsumption;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.CustomJSonSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.WaterExpenseSorter;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so init registers it on the buttons, the brand
 * field and the four sortable column headers, and onClick dispatches on the view id.
 */
public class ActivityWaterExpence extends AppCompatActivity implements View.OnClickListener{
    BarChart chart;
    RadioGroup list_type;
    /**
     * Rows of the level-1 brand list. setDetails adds two per brand, normal then RO, and
     * exportToExcel writes them while isLevel1 is set.
     */
    List<WaterConsumption> input2;
    /**
     * Rows of the level-2 list, refilled by loadlevel2 with one row per element of its response.
     */
    List<WaterConsumption> input3;
    /**
     * Rows of the level-3 list, refilled by loadlevel3 with one row per date element.
     */
    List<WaterConsumption> input4;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager1;
    private RecyclerView.LayoutManager layoutManager2;
    /**
     * Grouped-bar geometry used by setgraph. With two data sets each group spans 2 × (0.3 + 0) +
     * 0.4 = 1.0 on the x axis, which matches the spacing of one unit per date index, so groups
     * line up with their labels.
     */
    float barWidth;
    float barSpace;
    float groupSpace;
    public TextView outlet_name;
    public Button back;
    public Button fdate,tdate;
    /**
     * Summed cost and units for RO and normal water over the whole graph range, written by
     * setgraph.
     */
    TextView total_amt_ro,total_amt_normal;
    TextView total_unit_ro,total_unit_normal;
    RecyclerView recyclerView,data_list_hubwise,data_list_datewise;
    TextView rep_detail;
    LinearLayout linear_contentbrandbwise,linear_contentHubwise,linear_contentdatebwise;
    TextView total_consuption,unit_price_kl,total_price;
    Button back_btn,back_btn2;
    LinearLayout total_level_1,total_level_2;
    /**
     * List totals: amount_total and cnspin_total are written by setDetails, while cnspin_total1
     * and amount_total_l2 are written by both loadlevel2 and loadlevel3.
     */
    TextView amount_total,cnspin_total,cnspin_total1;
    Button export_toexcel;
    /**
     * Adapter of whichever list was filled last. sortList and the export check read its values, so
     * after a drill-down it holds the level-2 or level-3 rows.
     */
    private WaterExpenseAdapter mAdapter;
    /**
     * Comma-joined ids of every kitchen from the getKitchens response, built in populateOutlets
     * and used as the tag of the All button.
     */
    String all_outlets="";
    /**
     * The tag of brand_sel holds the selected brand id, or comma-joined ids for All, and is what
     * gets sent as brand_id; its text is only the shown name.
     */
    EditText brand_sel;String all_brands="";
    /**
     * Shared loading overlay. The requests show it and their handlers hide it, so two parallel
     * requests can hide it before the second one finishes.
     */
    public RelativeLayout progress_main;
    public RadioGroup list_grp_hub;
    TextView brand_header;
    public TextView brand_name;
    TextView unit_price,unit_price_normal;
    /**
     * Stays true until getAllbrands has set the brand and dates, so callBfore shows no
     * missing-selection toast while the startup requests are still filling the screen.
     */
    boolean isloading=true;
    /**
     * Chooses what the bars plot: cost when true, consumed units when false. The list_type radio
     * group changes it.
     */
    boolean _isAmount=true;
    /**
     * One sort direction shared by all four sortable headers; each header tap sorts with the
     * current direction and then flips it.
     */
    boolean _isUp=true;
    /**
     * Exactly one of these flags is set at a time by callBfore, the back buttons, loadlevel2 and
     * loadlevel3. All three start false, so export does nothing before the first report load.
     */
    boolean isLevel1=false;
    boolean isLevel2=false;
    boolean isLevel3=false;
    TextView amount_total_l2;
    /**
     * init must run first because every later step touches the views it looks up. populateOutlets
     * only queues a request, so the listeners below are attached before its response checks the
     * default outlet. The first setgraph call runs with an empty final_resp and draws an empty
     * chart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_expence);
        init();
        populateOutlets();
        setgraph();

        // Any change of outlet reloads both the graph data and the level-1 list through callBfore,
        // which skips loading while a required selection is missing.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        list_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's tag decides the mode: the tag "amount" plots cost, and any
                // other tag plots units. Only the chart is redrawn from the cached final_resp; no
                // request is sent.
                int checkedTypeButtonId = list_type.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(checkedTypeButtonId);
                if(radioButton.getTag().toString().equals("amount")){
                    _isAmount=true;
                }else{
                    _isAmount=false;
                }
                setgraph();
            }
        });
    }

    /**
     * Looks up every view and wires this activity as the click listener. Each of the three
     * RecyclerViews gets its own LinearLayoutManager, because one layout manager cannot be
     * attached to two RecyclerViews.
     */
    private void init() {
        chart = (BarChart)findViewById(R.id.barChart);
        list_grp_hub = (RadioGroup)findViewById(R.id.list_grp_hub);
        progress_main = (RelativeLayout)findViewById(R.id.progress_main);
        brand_sel=(EditText)findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);
        fdate =(Button)findViewById(R.id.fdate);
        tdate =(Button)findViewById(R.id.tdate);
        fdate.setOnClickListener(this);
        tdate.setOnClickListener(this);
        back =(Button)findViewById(R.id.back);
        back.setOnClickListener(this);

        list_type = (RadioGroup)findViewById(R.id.list_type);
        total_amt_ro = (TextView)findViewById(R.id.total_amt_ro);
        total_amt_normal = (TextView)findViewById(R.id.total_amt_normal);
        total_unit_ro = (TextView)findViewById(R.id.total_unit_ro);
        total_unit_normal = (TextView)findViewById(R.id.total_unit_normal);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        input4 = new ArrayList<>();
        recyclerView = (RecyclerView)findViewById(R.id.data_list);



        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rep_detail =(TextView)findViewById(R.id.rep_detail);
        total_consuption=(TextView)findViewById(R.id.total_consuption);
        unit_price_kl=(TextView)findViewById(R.id.unit_price_kl);
        total_price=(TextView)findViewById(R.id.total_price);
        brand_header=(TextView)findViewById(R.id.brand_header);
        unit_price=(TextView)findViewById(R.id.unit_price_ro);
        unit_price_normal=(TextView)findViewById(R.id.unit_price_normal);
        total_consuption.setOnClickListener(this);
        unit_price_kl.setOnClickListener(this);
        total_price.setOnClickListener(this);
        brand_header.setOnClickListener(this);


        linear_contentbrandbwise = (LinearLayout)findViewById(R.id.linear_contentbrandbwise);
        data_list_hubwise = (RecyclerView)findViewById(R.id.data_list_hubwise);
        linear_contentHubwise = (LinearLayout)findViewById(R.id.linear_contentHubwise);
        back_btn=(Button)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        brand_name=(TextView)findViewById(R.id.brand_name);
        layoutManager1 = new LinearLayoutManager(this);
        data_list_hubwise.setLayoutManager(layoutManager1);

        linear_contentdatebwise = (LinearLayout)findViewById(R.id.linear_contentdatebwise);
        back_btn2=(Button)findViewById(R.id.back_btn2);
        outlet_name=(TextView)findViewById(R.id.outlet_name);
        data_list_datewise = (RecyclerView)findViewById(R.id.data_list_datewise);
        back_btn2.setOnClickListener(this);
        layoutManager2 = new LinearLayoutManager(this);
        data_list_datewise.setLayoutManager(layoutManager2);

        total_level_1 = (LinearLayout)findViewById(R.id.total_level_1);
        total_level_2 = (LinearLayout)findViewById(R.id.total_level_2);

        amount_total =(TextView)findViewById(R.id.amount_total);
        cnspin_total =(TextView)findViewById(R.id.cnspin_total);
        cnspin_total1 =(TextView)findViewById(R.id.cnspin_total1);
        amount_total_l2 =(TextView)findViewById(R.id.amount_total_l2);

        export_toexcel = (Button)findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    /**
     * Requests the kitchen list, adds one radio button per kitchen plus an All button, moves the
     * All button to the front and checks it, then chains into getAllbrands. The overlay shown here
     * is hidden in this method only on a network error.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String action_url = Global.base_url +"getKitchens/";
        StringRequest sr = new StringRequest(Request.Method.POST,action_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                List<ItemData> data_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i =0;i<jsonArray.length();i++){
                        JSONObject single_object_json = jsonArray.getJSONObject(i);
                        ItemData single_data_item = new ItemData(single_object_json.getString("id"),single_object_json.getString("name"));
                        data_list.add(single_data_item);
                        // Each id is appended with a trailing comma. For ids 3 and 7 the string
                        // becomes "3,7,", and the check below trims it to "3,7", which becomes the
                        // id of the All item.
                        all_outlets = all_outlets+single_object_json.getString("id")+",";
                    }
                    // An empty response leaves all_outlets empty, so no All item is added.
                    if(all_outlets !=null && all_outlets.length() >0 && all_outlets.charAt(all_outlets.length() - 1)==','){
                        all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                        ItemData single_item = new ItemData(all_outlets,"All");
                        data_list.add(single_item);
                    }
                    int total_list_total = data_list.size();
                    if(data_list.size()>0){
                        addToOutlet2(data_list,total_list_total);
                    }
                    // The last child is the All button when at least one kitchen came back, since
                    // it was added last. Moving it to index 0 and checking it makes All the
                    // default, and checking it fires the group's listener and so callBfore.
                    RadioButton rbn = (RadioButton)list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.addView(rbn,0);
                    RadioButton rb=(RadioButton)list_grp_hub.getChildAt(0);
                    rb.setChecked(true);
                    // Brands are fetched only after the outlet buttons exist, so the first full
                    // run of callBfore finds an outlet already checked.
                    getAllbrands();

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The local all_outlets shadows the field. The request sends the kitchens string
                // stored in the userinfo preferences, not the ids collected from a response.
                Map<String, String> params = new HashMap<>();
                String all_outlets = "";
                try{
                    SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                    all_outlets = prefs.getString("kitchens", "");
                    params.put("actKey","YOUR_ACT_KEY");
                    params.put("kitchens",all_outlets);
                }catch(NullPointerException e){
                }

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }





    /**
     * Creates one radio button per item. The item's id, or the comma-joined ids for All, goes into
     * the tag that callBfore, getDetails and loadlevel2 later send as kitchen_id. The button
     * drawable is removed so the checked state shows only through the background drawable, and
     * each button gets a width of 50 sp converted to pixels plus a layout weight of 1.
     */
    private void addToOutlet2(List<ItemData> data_list, int total_list_total) {
        int width = list_grp_hub.getWidth();
        try {
            for(int count =0;count<data_list.size();count++){
                int width_custom = Utililitis.spToPx(50,this);
                RadioButton rdbtn = new RadioButton(this);
                // generateViewId gives each dynamic button a unique id. RadioGroup needs it to
                // track the checked button, and findViewById needs it to look the button up again.
                rdbtn.setId(View.generateViewId());
                rdbtn.setText(data_list.get(count).getName());
                rdbtn.setTag(data_list.get(count).getId());
                rdbtn.setBackgroundResource(R.drawable.radio2);
                rdbtn.setTextColor(Color.parseColor("#000000"));
                rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
                rdbtn.setButtonDrawable(null);
                rdbtn.setPadding(10, 5, 10, 5);
                rdbtn.setGravity(Gravity.CENTER);
                rdbtn.setLayoutParams(new LinearLayout.LayoutParams(width_custom, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                list_grp_hub.addView(rdbtn);
            }
        }catch (NullPointerException e){

        }
    }

    /**
     * Fetches the brands for the outlets stored in preferences and makes All, with every brand id
     * joined by commas, the default brand. It then sets the default range from the first of the
     * current month to today, clears isloading and runs callBfore for the first real load. On
     * success, hiding the overlay is left to the requests that callBfore starts.
     */
    private void getAllbrands() {
        progress_main.setVisibility(View.VISIBLE);
        String action_url = Global.base_url +"getBrands";
        StringRequest sr = new StringRequest(Request.Method.POST,action_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                List<ItemData> data_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String allBrandIds="";
                    for (int i =0;i<jsonArray.length();i++){
                        JSONObject single_object_json = jsonArray.getJSONObject(i);
                        allBrandIds = allBrandIds+single_object_json.getString("brand_id")+",";
                    }
                    // With an empty brand array the string stays empty, and brand_sel keeps its
                    // earlier text and tag.
                    if(allBrandIds!=null && allBrandIds.length()>0 && allBrandIds.charAt(allBrandIds.length() - 1)==','){
                        allBrandIds = allBrandIds.substring(0, allBrandIds.length() - 1);
                        all_brands = allBrandIds;
                        brand_sel.setText("All");
                        brand_sel.setTag(allBrandIds);
                    }

                    // Both dates are formatted as yyyy-MM-dd and written to text and tag. The tag
                    // is what the requests send; the text is what callBfore compares with the From
                    // and To placeholders.
                    Calendar start_calendar = Calendar.getInstance();
                    start_calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Calendar end_calendar = Calendar.getInstance();
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    String fdd1=formatter1.format(start_calendar.getTime());
                    String tdd1=formatter1.format(end_calendar.getTime());
                    fdate.setTag(fdd1);
                    fdate.setText(fdd1);
                    tdate.setTag(tdd1);
                    tdate.setText(tdd1);
                    Log.i("loloffffl",fdd1+"--"+tdd1);
                    // Cleared only after the brand and dates are set, so this call is the first
                    // run of callBfore that can show a missing-selection toast.
                    isloading=false;
                    callBfore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String alloutlets_local = prefs.getString("outlets", "");
                params.put("outletIds",alloutlets_local);
                params.put("actKey","YOUR_ACT_KEY");

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }


    /**
     * Receives the brand picked in the picker opened by populateBrands1. Both the request and the
     * result code must be 14. The extras result_id and result_value become the tag and text of
     * brand_sel before the report reloads; other results are ignored.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        if(reqCode==14 && resCode==14) {
            String _id = data.getStringExtra("result_id").toString();
            String _name = data.getStringExtra("result_value").toString();
            brand_sel.setTag(_id);
            brand_sel.setText(_name);
            callBfore();
        }
    }

    /**
     * Fetches the brands again on every tap of the brand field and opens CustomSearchSpinner with
     * the list under request code 14. Unlike in the outlet list, the All entry, holding every
     * brand id joined by commas, goes first. The picker is opened after the catch, so a parse
     * failure part way still opens it with the rows read so far and without the All entry.
     */
    private void populateBrands1(){
        progress_main.setVisibility(View.VISIBLE);
        String action_url = Global.base_url +"getBrands";
        StringRequest sr = new StringRequest(Request.Method.POST,action_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                List<ItemData> data_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String allBrandIds="";
                    for (int i =0;i<jsonArray.length();i++){
                        JSONObject single_object_json = jsonArray.getJSONObject(i);
                        ItemData single_data_item = new ItemData(single_object_json.getString("brand_id"),single_object_json.getString("name"));
                        data_list.add(single_data_item);
                        allBrandIds=allBrandIds+single_object_json.getString("brand_id")+",";
                    }
                    if(allBrandIds !=null && allBrandIds.length() >0 && allBrandIds.charAt(allBrandIds.length() - 1)==','){
                        allBrandIds = allBrandIds.substring(0, allBrandIds.length() - 1);
                    }
                    ItemData single_item = new ItemData(allBrandIds,"All");
                    data_list.add(0,single_item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progress_main.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityWaterExpence.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", (Serializable) data_list);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                ActivityWaterExpence.this.startActivityForResult(intent, 14);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String alloutlets_local = prefs.getString("outlets", "");
                params.put("outletIds",alloutlets_local);
                params.put("actKey","YOUR_ACT_KEY");

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Dispatches on view id. The back buttons step the drill-down up one level: they swap which
     * content and total panels are visible and reset the isLevel flags. They send no request, so
     * the earlier level reappears with the rows it already had.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.back_btn:
                linear_contentbrandbwise.setVisibility(View.VISIBLE);
                linear_contentHubwise.setVisibility(View.GONE);
                linear_contentdatebwise.setVisibility(View.GONE);
                total_level_2.setVisibility(View.GONE);
                total_level_1.setVisibility(View.VISIBLE);
                isLevel1=true;isLevel2=false;isLevel3=false;
                break;
            case R.id.back_btn2:

                linear_contentbrandbwise.setVisibility(View.GONE);
                linear_contentHubwise.setVisibility(View.VISIBLE);
                linear_contentdatebwise.setVisibility(View.GONE);
                total_level_2.setVisibility(View.VISIBLE);
                total_level_1.setVisibility(View.GONE);
                isLevel1=false;isLevel2=true;isLevel3=false;
                break;
            // The three checks are separate ifs, but only one flag is true at a time, so at most
            // one export runs. The current adapter must hold at least one row. On API 23 and later
            // both storage permissions are requested through Dexter first, and the export runs
            // only if both are granted.
            case R.id.export_toexcel:
                if(isLevel1){
                    if(mAdapter!=null && mAdapter.getValues().size()>0){
                        if(Build.VERSION.SDK_INT>=23){
                            Dexter.withActivity(this)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        exportToExcel();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continuing the token lets the permission request go on
                                    // without showing a custom rationale.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                        }else{
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }if(isLevel2){
                    if(mAdapter!=null && mAdapter.getValues().size()>0){
                        if(Build.VERSION.SDK_INT>=23){
                            Dexter.withActivity(this)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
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
                            }).check();
                        }else{
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }

                }if(isLevel3){
                    if(mAdapter!=null && mAdapter.getValues().size()>0){
                        if(Build.VERSION.SDK_INT>=23){
                            Dexter.withActivity(this)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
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
                            }).check();
                        }else{
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }

                }
                break;
            // Each header sorts by its own key and then flips the shared _isUp, so taps alternate
            // direction across all headers. With _isUp true the tap sorts "up", and the next tap
            // on any header sorts "down".
            case R.id.total_consuption:
                sortList("cnsuption",!_isUp?"down":"up");
                _isUp=!_isUp;
                break;
            case R.id.unit_price_kl:
                sortList("unit_price",!_isUp?"down":"up");
                _isUp=!_isUp;
                break;
            case R.id.total_price:
                sortList("total_price",!_isUp?"down":"up");
                _isUp=!_isUp;
                break;
            case R.id.brand_header:
                sortList("brand",!_isUp?"down":"up");
                _isUp=!_isUp;
                break;
            // Picking a date writes it to the button and triggers a reload through callBfore.
            case R.id.fdate:
                openDatePicker(fdate);
                break;
            case R.id.tdate:
                openDatePicker(tdate);
                break;
            // Opens the brand picker, which fetches the brands again first.
            case R.id.brand_sel:
                populateBrands1();
                break;
        }
    }

    /**
     * Writes the rows of the current level to a new .xls file in a K@exports folder under external
     * storage. The file is named by the current time as yyyyMMddHHmmss, so each export makes a new
     * file unless two run in the same second. Row 0 holds four headers, and each item takes the
     * next row from row 1 on. The rows are read from input2, input3 or input4, chosen by the
     * isLevel flag.
     */
    private void exportToExcel() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String currentTimeAndDate = dateFormat.format(Calendar.getInstance().getTime());
        final String fileName = currentTimeAndDate+".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if(!directory.isDirectory()){
            directory.mkdirs();
        }

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        File file = new File(directory, fileName);
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Water Expence Report", 0);
            if(isLevel1){
                try {
                    sheet.addCell(new Label(0, 0, "Brand"));
                    sheet.addCell(new Label(1, 0, "Type"));
                    sheet.addCell(new Label(2, 0, "Typecnsptn"));
                    sheet.addCell(new Label(3, 0, "TotalAmount"));
                    int count_single =1;
                    for (WaterConsumption item:input2) {
                        sheet.addCell(new Label(0, count_single, item.getBrand()));
                        sheet.addCell(new Label(1, count_single, item.getType()));
                        sheet.addCell(new Label(2, count_single, item.getTotal_consumption()));
                        sheet.addCell(new Label(3, count_single, item.getTotal_price()));
                        count_single++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            if(isLevel2){
                try {
                    sheet.addCell(new Label(0, 0, "Outlet"));
                    sheet.addCell(new Label(1, 0, "Type"));
                    sheet.addCell(new Label(2, 0, "Typecnsptn"));
                    sheet.addCell(new Label(3, 0, "TotalAmount"));
                    int count_single =1;
                    for (WaterConsumption item:input3) {
                        sheet.addCell(new Label(0, count_single, item.getBrand()));
                        sheet.addCell(new Label(1, count_single, item.getType()));
                        sheet.addCell(new Label(2, count_single, item.getTotal_consumption()));
                        sheet.addCell(new Label(3, count_single, item.getTotal_price()));
                        count_single++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            if(isLevel3){
                try {
                    sheet.addCell(new Label(0, 0, "Date"));
                    sheet.addCell(new Label(1, 0, "Type"));
                    sheet.addCell(new Label(2, 0, "Typecnsptn"));
                    sheet.addCell(new Label(3, 0, "TotalAmount"));
                    int count_single =1;
                    for (WaterConsumption item:input4) {
                        sheet.addCell(new Label(0, count_single, item.getBrand()));
                        sheet.addCell(new Label(1, count_single, item.getType()));
                        sheet.addCell(new Label(2, count_single, item.getTotal_consumption()));
                        sheet.addCell(new Label(3, count_single, item.getTotal_price()));
                        count_single++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            // addCell only buffers cells in the workbook. write puts them into the file, and close
            // must follow to finish it.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext().getApplicationContext(), "Unable to export the list", Toast.LENGTH_LONG).show();
            return;
        }

        // The toast and the hand-off to Utililitis.exportExcel happen only when the file was
        // created and written without an IOException.
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        Utililitis.exportExcel(this,file);
    }

    /**
     * Sorts the current adapter's rows with WaterExpenseSorter by the given column key and
     * direction, then attaches a new adapter over them to the level-1 RecyclerView. Does nothing
     * before any list has loaded.
     */
    private void sortList(String header, String order_type) {
        if (mAdapter == null) {
            return;
        }
        List<WaterConsumption> input = mAdapter.getValues();
        Collections.sort(input, new WaterExpenseSorter(header, order_type));
        mAdapter = new WaterExpenseAdapter(input);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the selections in a fixed order: outlet, brand tag, from date, to date. The first one
     * missing ends the method and, once isloading is false, shows a toast naming it. A date counts
     * as missing while its button still shows the From or To placeholder. When all are present the
     * method resets to level 1 and queues loadList for the chart and getDetails for the level-1
     * list.
     */
    private void callBfore() {
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID){
            if(isloading){

            }else{
                Toast.makeText(getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
            }
        }else if(brand_sel.getTag().toString().equals("")){
            if(isloading){

            }else{
                Toast.makeText(getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
            }
        }else if(fdate.getText().toString().equals("From")){
            if(isloading){

            }else{
                Toast.makeText(getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
            }
        }else if(tdate.getText().toString().equals("To")){
            if(isloading){

            }else{
                Toast.makeText(getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
            }
        }else {
            // The checked button's tag is a kitchen id, or for All the comma-joined ids.
            RadioButton radioButton_outlet = (RadioButton) findViewById(list_grp_hub.getCheckedRadioButtonId());
            try{
                isLevel1=true;isLevel2=false;isLevel3=false;
                loadList(radioButton_outlet.getTag().toString(),brand_sel.getTag().toString());
                getDetails();
                rep_detail.setText("Water expense report from "+fdate.getText().toString()+" to "+tdate.getText().toString());
            }catch(NullPointerException e){

            }

        }
    }

    /**
     * Posts kitchen, brand and the two date tags to the graph endpoint. The response goes through
     * orderList, which caches it in final_resp and redraws the chart.
     */
    private void loadList(final String outlet, final String brand) {
        progress_main.setVisibility(View.VISIBLE);
        String action_url = Global.water_expense_graph;
        StringRequest sr = new StringRequest(Request.Method.POST,action_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_resprfgonse2", response.toString());
                orderList(response);
                progress_main.setVisibility(View.GONE);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("kitchen_id",outlet);
                params.put("brand_id",brand);
                // The date tags are sent, not the texts; getAllbrands and the date picker always
                // set both together.
                params.put("from_date",fdate.getTag().toString());
                params.put("to_date",tdate.getTag().toString());
                Log.i("final_resprfgonse2",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }
    /**
     * Cached graph data as a JSON array string in the order produced by orderList. setgraph and
     * getlabels both parse it, so the bar at x index i and the label at index i come from the same
     * element. It stays empty until the first graph response, and then both parses fail and the
     * chart stays empty.
     */
    String final_resp ="";
    /**
     * Rebuilds the chart from final_resp: one RO and one NORMAL bar per element, plotting cost or
     * units depending on _isAmount, and fills the four total labels and the two rate labels. Cost
     * is rate / 1000 × units; for ro 2000 and ro_cost 50 that is 50 / 1000 × 2000 = 100. The
     * totals always include both sums, whatever the bars show, and are rounded to whole numbers.
     */
    private void setgraph() {
        barWidth = (float) 0.3;
        barSpace = (float) 0;
        groupSpace = (float) 0.4;
        chart.setDescription(null);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        ArrayList labels = getlabels();
        ArrayList<BarEntry> yAxisValues2  = new ArrayList<>();
        ArrayList<BarEntry> yAxisValues  = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(final_resp);
            float unit_ro=0;
            float unit_normal=0;
            float sum_amt_ro=0;
            float sum_amt_norm=0;
            float sum_unit_ro=0;
            float sum_unit_norm=0;

            for(int i=0;i<jsonArray.length();i++){
                JSONObject single_graph_object = jsonArray.getJSONObject(i);
                float _ro=Float.parseFloat(single_graph_object.getString("ro"));
                float _norm=Float.parseFloat(single_graph_object.getString("normal"));
                float _ro_cost=Float.parseFloat(single_graph_object.getString("ro_cost"));
                float _norm_cost=Float.parseFloat(single_graph_object.getString("normal_cost"));
                // These two are overwritten for every element, so after the loop they hold the
                // rates of the last element, which the unit price labels show to two decimals.
                unit_ro=Float.parseFloat(single_graph_object.getString("ro_cost"));
                unit_normal=Float.parseFloat(single_graph_object.getString("normal_cost"));
                float cal_ro;
                float cal_norm;
                // bars show either the cost or the consumed units
                if(_isAmount){
                    cal_ro=(_ro_cost/1000)*_ro;
                    cal_norm=(_norm_cost/1000)*_norm;
                }else {
                    cal_ro=_ro;
                    cal_norm=_norm;
                }
                sum_amt_ro += (_ro_cost/1000)*_ro;
                sum_amt_norm += (_norm_cost/1000)*_norm;
                sum_unit_ro += _ro;
                sum_unit_norm += _norm;

                // Bars use the array index as x, which matches the label at the same index
                // returned by getlabels.
                yAxisValues2.add(new BarEntry(i, cal_ro));
                yAxisValues.add(new BarEntry(i, cal_norm));

            }
            // These labels are written after the loop, so they hold the full sums, or 0 when the
            // array is empty.
            total_amt_ro.setText(String.valueOf(Math.round(sum_amt_ro)));
            total_amt_normal.setText(String.valueOf(Math.round(sum_amt_norm)));
            total_unit_ro.setText(String.valueOf(Math.round(sum_unit_ro)));
            total_unit_normal.setText(String.valueOf(Math.round(sum_unit_norm)));
            unit_price.setText(String.valueOf(UtilsMath.round(unit_ro,2)));
            unit_price_normal.setText(String.valueOf(UtilsMath.round(unit_normal,2)));
        }catch (JSONException e){
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }
        BarDataSet set2 = new BarDataSet(yAxisValues2, "RO");
        set2.setColor(Color.parseColor("#16739d"));
        BarDataSet set1 = new BarDataSet(yAxisValues, "NORMAL");
        set1.setColor(Color.parseColor("#6fc8f0"));
        // RO is passed first, so in each group its bar is placed to the left of NORMAL.
        BarData data = new BarData(set2,set1);
        chart.setData(data);
        chart.setFitBars(false);

        chart.setDoubleTapToZoomEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);
        // Between 6 and 8 x units are visible at once. With each group spanning 1.0, that is 6 to
        // 8 dates, and longer ranges need horizontal dragging.
        chart.setVisibleXRangeMaximum(8);
        chart.setVisibleXRangeMinimum(6);
        chart.getBarData().setBarWidth(barWidth);
        chart.getXAxis().setAxisMinimum(0);
        // groupBars starts at x 0, which matches the axis minimum set just above. Each group spans
        // exactly 1.0, so group i covers x from i to i + 1, and the centred axis labels below sit
        // under the middle of each group.
        chart.groupBars(0, groupSpace, barSpace);
        ((BarData) chart.getData()).setHighlightEnabled(false);
        chart.getXAxis().setLabelRotationAngle(-80);
        chart.setTouchEnabled(true);
        chart.setHighlightFullBarEnabled(true);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.i("uhyhgbhgb",String.valueOf(e.getX()));
            }

            @Override
            public void onNothingSelected() {

                Log.i("uhyhgbhgb","nothing");
            }
        });

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The index formatter maps x position i to the i-th date from getlabels.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));


        chart.getAxisRight().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(true);
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0f);
        chart.invalidate();
    }
    /**
     * Returns the date of each element of final_resp in order, or the dates read before a parse
     * error.
     */
    private ArrayList getlabels() {
        ArrayList labels = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(final_resp);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject single_graph_object = jsonArray.getJSONObject(i);
                labels.add(single_graph_object.getString("date"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return labels;
    }
    /**
     * Builds the same list of dates from final_resp as getlabels.
     */
    private ArrayList getValues() {
        ArrayList labels = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(final_resp);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject single_graph_object = jsonArray.getJSONObject(i);
                labels.add(single_graph_object.getString("date"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return labels;
    }

    /**
     * Opens a date dialog that starts on today, not on the button's current date, and allows today
     * as the latest day. The picked date is written to the button's text and tag as
     * year-month-day, and callBfore reloads the report at once.
     */
    private void openDatePicker(final Button date_btn) {
        Calendar cal = Calendar.getInstance();
        final Calendar newCalendar = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so the month is raised by one and padded to two
                // digits, while the day is written unpadded. A picked month index 2 and day 5
                // become 03 and 5.
                month++;
                String mnth=month > 9?String.valueOf(month) :"0"+String.valueOf(month);
                String currnetdatetag=String.valueOf(year)+"-"+mnth+"-"+String.valueOf(dayOfMonth);
                date_btn.setText(currnetdatetag);
                date_btn.setTag(currnetdatetag);
                callBfore();
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Posts the same outlet, brand and date range as loadList to the brand-wise endpoint and hands
     * the response to setDetails.
     */
    private void getDetails() {
        progress_main.setVisibility(View.VISIBLE);
        String action_url = Global.water_expense_brandwise;
        StringRequest sr = new StringRequest(Request.Method.POST,action_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_resprfgrggonse2", response.toString());
                setDetails(response);
                progress_main.setVisibility(View.GONE);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                int checkedRadioButtonId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(checkedRadioButtonId);
                // If the checked button or a tag is missing, kitchen_id and brand_id are both left
                // out, since they share this block. The dates are still sent.
                try{
                    params.put("kitchen_id",radioButton.getTag().toString());
                params.put("brand_id",brand_sel.getTag().toString());
                }catch (NullPointerException e){

                }

                params.put("from_date",fdate.getTag().toString());
                params.put("to_date",tdate.getTag().toString());
                Log.i("final_resprfgonse2",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Shows level 1 and refills input2 with two rows per brand, normal first then RO. Each row
     * carries consumption, rate and the rounded cost rate / 1000 × consumption. The summed cost
     * goes to cnspin_total and the summed units to amount_total, both to two decimals. A new
     * adapter is set even after a parse failure, so the list shows whatever rows were read.
     */
    private void setDetails(String response) {
        linear_contentbrandbwise.setVisibility(View.VISIBLE);
        linear_contentHubwise.setVisibility(View.GONE);
        linear_contentdatebwise.setVisibility(View.GONE);
        total_level_1.setVisibility(View.VISIBLE);
        total_level_2.setVisibility(View.GONE);
        // Cleared before parsing, so a reload never keeps rows from an earlier range.
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            float total_amount=0;
            float unitsUsed=0;
            for (int i =0;i<jsonArray.length();i++){
                JSONObject single_object_json = jsonArray.getJSONObject(i);
                float _ro=Float.parseFloat(single_object_json.getString("ro"));
                float _norm=Float.parseFloat(single_object_json.getString("normal"));
                float _ro_cost=Float.parseFloat(single_object_json.getString("ro_cost"));
                float _norm_cost=Float.parseFloat(single_object_json.getString("normal_cost"));
                float cal_ro=(_ro_cost/1000)*_ro;
                float cal_norm=(_norm_cost/1000)*_norm;

                // Per-row cost is rounded to a whole number; normal 1500 at rate 40 gives 40 /
                // 1000 × 1500 = 60.
                WaterConsumption water_single = new WaterConsumption(single_object_json.getString("brand_id"),single_object_json.getString("brand"),"normal",single_object_json.getString("normal"),single_object_json.getString("normal_cost"),String.valueOf(Math.round(cal_norm)),"brandwise");
                input2.add(water_single);
                WaterConsumption water_single0 = new WaterConsumption(single_object_json.getString("brand_id"),single_object_json.getString("brand"),"ro",single_object_json.getString("ro"),single_object_json.getString("ro_cost"),String.valueOf(Math.round(cal_ro)),"brandwise");
                input2.add(water_single0);
                total_amount = total_amount+cal_ro+cal_norm;
                unitsUsed=unitsUsed+_ro+_norm;
            }
            cnspin_total.setText(String.valueOf(UtilsMath.round(total_amount,2)));
            amount_total.setText(String.valueOf(UtilsMath.round(unitsUsed,2)));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnedffff",e.getMessage());
        }
        mAdapter = new WaterExpenseAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Drill-down from a brand row. It sets the level-2 flag when called, before any response, then
     * asks the outlet endpoint for the given brand and water type within the checked kitchen and
     * date range. Each returned outlet becomes one row whose cost is cost / 1000 × consumption
     * rounded to two decimals. The level-2 totals are the sums of consumption and of cost.
     */
    public void loadlevel2(final String brand,final String type) {
        isLevel2=true;isLevel3=false;isLevel1=false;
        progress_main.setVisibility(View.VISIBLE);
        String action_url = Global.water_expense_detail_ot;
        StringRequest sr = new StringRequest(Request.Method.POST,action_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("redfvgedf", response.toString());
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Cleared only after the response parses as an array, so a response that is
                    // not an array keeps the previous rows.
                    input3.clear();
                    float cns=0;
                    float tot_price=0;
                    for (int i =0;i<jsonArray.length();i++){
                        JSONObject single_object_json = jsonArray.getJSONObject(i);

                        float cal_ex = (Float.parseFloat(single_object_json.getString("cost"))/1000)*Float.parseFloat(single_object_json.getString("consumption"));
                        float cnm = Float.parseFloat(single_object_json.getString("consumption"));
                        // Consumption 1200 at cost 45 gives 45 / 1000 × 1200 = 54.0 after rounding
                        // to two decimals.
                        WaterConsumption water_single = new WaterConsumption(single_object_json.getString("outlet_id"),single_object_json.getString("outlet"),type,single_object_json.getString("consumption"),brand,String.valueOf(UtilsMath.round(cal_ex,2)),"hubwise");
                        input3.add(water_single);
                        cns = cns+cnm;
                        tot_price = tot_price+cal_ex;
                    }
                    cnspin_total1.setText(String.valueOf(UtilsMath.round(cns,2)));
                    amount_total_l2.setText(String.valueOf(UtilsMath.round(tot_price,2)));
                    linear_contentbrandbwise.setVisibility(View.GONE);
                    linear_contentHubwise.setVisibility(View.VISIBLE);
                    linear_contentdatebwise.setVisibility(View.GONE);
                    total_level_1.setVisibility(View.GONE);
                    total_level_2.setVisibility(View.VISIBLE);
                    mAdapter = new WaterExpenseAdapter(input3);
                    data_list_hubwise.setAdapter(mAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progress_main.setVisibility(View.GONE);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                int checkedRadioButtonId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(checkedRadioButtonId);
                params.put("kitchen_id",radioButton.getTag().toString());
                params.put("brand_id",brand);

                params.put("from_date",fdate.getTag().toString());
                params.put("to_date",tdate.getTag().toString());
                params.put("type",type);
                Log.i("rfgvb",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);
    }
    /**
     * Drill-down from an outlet row. It sets the level-3 flag, posts the given outlet, brand and
     * type with the date range to the date-wise endpoint, and fills input4 with one row per date.
     * Costs and totals are computed as in loadlevel2 and written to the same total labels, whose
     * panel stays visible at level 3.
     */
    public void loadlevel3(final String outlet,final String brand,final String type) {
        isLevel3=true;isLevel2=false;isLevel1=false;
        progress_main.setVisibility(View.VISIBLE);
        String action_url = Global.water_expense_detail_datewise;
        StringRequest sr = new StringRequest(Request.Method.POST,action_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("redfvgedf1", response.toString());
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    input4.clear();
                    float cns=0;
                    float tot_price=0;
                    for (int i =0;i<jsonArray.length();i++){
                        JSONObject single_object_json = jsonArray.getJSONObject(i);

                        float cal_ex = (Float.parseFloat(single_object_json.getString("cost"))/1000)*Float.parseFloat(single_object_json.getString("consumption"));
                        float cnm = Float.parseFloat(single_object_json.getString("consumption"));
                        WaterConsumption water_single = new WaterConsumption("",single_object_json.getString("date"),type,single_object_json.getString("consumption"),"",String.valueOf(UtilsMath.round(cal_ex,2)),"datawise");
                        input4.add(water_single);
                        cns = cns+cnm;
                        tot_price = tot_price+cal_ex;
                    }
                    cnspin_total1.setText(String.valueOf(UtilsMath.round(cns,2)));
                    amount_total_l2.setText(String.valueOf(UtilsMath.round(tot_price,2)));
                    linear_contentbrandbwise.setVisibility(View.GONE);
                    linear_contentHubwise.setVisibility(View.GONE);
                    linear_contentdatebwise.setVisibility(View.VISIBLE);
                    total_level_1.setVisibility(View.GONE);
                    total_level_2.setVisibility(View.VISIBLE);
                    mAdapter = new WaterExpenseAdapter(input4);
                    data_list_datewise.setAdapter(mAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progress_main.setVisibility(View.GONE);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                int checkedRadioButtonId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(checkedRadioButtonId);
                // The outlet argument, not the checked radio button, supplies kitchen_id here.
                params.put("kitchen_id",outlet);
                params.put("brand_id",brand);

                params.put("from_date",fdate.getTag().toString());
                params.put("to_date",tdate.getTag().toString());
                params.put("type",type);
                Log.i("rfgvbkk",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr);
    }
    /**
     * Reads the five graph fields of every element into SortObjectCustom objects and sorts them
     * with CustomJSonSorter. It then rebuilds a JSON array holding only those five fields in the
     * sorted order, caches it in final_resp and redraws the chart. Other fields of the response
     * are dropped. On a parse error, final_resp and the chart keep their previous data.
     */
    private void orderList(String response) {
        List<SortObjectCustom> input=new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(response);
            for (int i =0;i<jsonArray.length();i++){
                JSONObject single_object_json = jsonArray.getJSONObject(i);
                SortObjectCustom single_order=new SortObjectCustom(single_object_json.getString("ro"),single_object_json.getString("date"),single_object_json.getString("ro_cost"),single_object_json.getString("normal"),single_object_json.getString("normal_cost"));
                input.add(single_order);
            }
            Collections.sort(input, new CustomJSonSorter());
            JSONArray sorted_list = new JSONArray();
            for (SortObjectCustom single_order:input) {
                JSONObject jObjectData = new JSONObject()
                        .put("ro",single_order.getRo())
                        .put("date",single_order.getDate())
                        .put("ro_cost",single_order.getRo_cost())
                        .put("normal",single_order.getNormal())
                        .put("normal_cost",single_order.getNormal_cost());
                sorted_list.put(jObjectData);
            }

            final_resp = sorted_list.toString();
            Log.i("yhgbghh",final_resp);
            setgraph();
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
