/*
 * Shows a gas consumption and expense report for kitchens: a bar chart of daily values plus
 * drill-down lists, with all data fetched by Volley requests. Startup chains populateOutlets,
 * which builds one radio button per outlet plus an "All" button, into getAllbrands, which sets a
 * default brand filter and a seven-day date range and then calls callBfore. callBfore checks the
 * filters and calls loadList. Its raw JSON is cached in final_resp and drawn by setgraph and
 * loadGraph, and loadGraph then calls getDetails to fill the brand-wise list. loaddatalevel2 and
 * loadListLevel3 drill into outlet-wise and date-wise lists, and the isLevel flags and mAdapter
 * record which list sorting and Excel export act on. The kg conversion factor passes between these
 * steps as the text of the conversion_rate view.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.GasExpenseAdapter;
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
 * Acts as its own click listener: init registers it on the date buttons, brand field, column
 * headers, both back buttons, the back button and the export button, and onClick dispatches on the
 * view id.
 */
public class ActivityGasExpence extends AppCompatActivity implements View.OnClickListener{

    BarChart chart;

    Button fdate,tdate,back;

    RadioGroup list_type;
    public RadioGroup list_grp_hub;

    TextView total_amt_ro,total_amt_normal,total_unit_ro,total_unit_normal;

    RecyclerView recyclerView,data_list_datewise,data_list_hubwise;

    TextView rep_detail,total_unit,unit_total,amount_total;

    /**
     * Backing rows for the three list levels: input2 holds brand-wise rows from setDetails, input3
     * outlet-wise rows from setLevel2, and input4 date-wise rows from setLevel3. Each is created
     * once in init and cleared before refilling, and exportToExcel reads whichever one matches the
     * current level flag.
     */
    List<GasExpense> input2;
    List<GasExpense> input3;
    List<GasExpense> input4;

    private RecyclerView.LayoutManager layoutManager,layoutManager1,layoutManager2;
    /**
     * Adapter of the list currently on screen. setDetails, setLevel2, setLevel3 and the two back
     * buttons reassign it, and sortList and the export button read it, so it must track the
     * visible level for sorting and the empty check to apply to the right rows.
     */
    private GasExpenseAdapter mAdapter;

    LinearLayout content_brandwise,content_datewise,content_hubwise;
    LinearLayout total_level_2,total_level_1;
    Button back_btn,back_btn2;

    TextView amount_total_l2,unit_total_l2,unit_header,amount_header;
    TextView brand_header,kg_header;

    public TextView brand_name,brand_name1,conversion_rate;
    TextView price_per_unit,price_per_kg,kg_total,kg_total_1,total_consuption;

    EditText brand_sel;
    Button export_toexcel;
    float barWidth;
    float barSpace;
    float groupSpace;
    public RelativeLayout progress_main;

    /**
     * Chooses what the bars show: true plots each day's amount, false plots its reading. The
     * list_type listener sets it from the checked button's tag, and setgraph reads it.
     */
    boolean _isAmount=true;

    /**
     * Comma-joined ids of every outlet returned by getKitchens, built in populateOutlets and used
     * as the tag of the "All" outlet button, so choosing "All" sends the whole list as kitchen_id.
     */
    String all_outlets="";
    /**
     * Comma-joined brand ids from getBrands. It becomes the tag of brand_sel, which is the
     * brand_id sent in the report requests.
     */
    String all_brands="";
    /**
     * Stays true until getAllbrands has filled the default brand and dates. While it is true,
     * callBfore skips its "Select ..." toasts, so the automatic calls during startup fail without
     * messages.
     */
    boolean isloading=true;
    /**
     * Last raw JSON array from loadList. Keeping it lets setgraph redraw after an amount/unit
     * switch without a new report request. It starts empty, so the first setgraph call fails to
     * parse and draws an empty chart.
     */
    String final_resp="";

    /**
     * One sort-direction flag shared by every column header. Each header click sorts "up" when it
     * is true and then flips it. For example, clicking Amount sorts up, then clicking Unit sorts
     * down, because the flag was not reset per column.
     */
    boolean _isUp=true;

    /**
     * Bar renderer that draws each value label turned on its side so long numbers fit over narrow
     * bars. loadGraph installs a fresh instance on every redraw.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {

        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator,
                                      ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);

        }

        // draws each value label rotated by -90 degrees
        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry,
                                 int dataSetIndex, float x, float y, int color) {
            mValuePaint.setColor(color);
            // save and restore bracket the rotation so only this label is drawn turned. Without
            // restore, the -90 degree turn about (x, y) would carry over to every later draw on
            // the canvas.
            c.save();
            c.rotate(-90, x, y);
            Log.d("here", formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }
    

    /**
     * Mark the level on screen: 1 is the brand-wise list, 2 the outlet-wise list, 3 the date-wise
     * list. Every method that sets one of them also clears the other two, so at most one is true.
     * All start false, and while they are, the export button does nothing.
     */
    boolean isLevel1 = false;
    boolean isLevel2 = false;
    boolean isLevel3 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_expence);
        // init must run first because every later step reads the views it looks up.
        // populateOutlets then starts the request chain that ends in the first report load.
        init();

        populateOutlets();
        // Runs before any report has arrived. final_resp is empty, so parsing fails inside
        // setgraph and an empty chart is drawn right away.
        setgraph();


        // Any outlet change, including the programmatic check in populateOutlets, reloads the
        // report through callBfore for the newly checked outlet.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callBfore();
            }
        });

        // Switching between amount and unit only redraws from the cached final_resp. No new report
        // request is made, though loadGraph still refetches the brand-wise details.
        list_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = list_type.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(selectedId);
                // The buttons in list_type are told apart by their tag, not their id. Only the tag
                // "amount" selects amounts, and any other tag selects readings.
                if(rb.getTag().toString().equals("amount")){
                    _isAmount=true;
                }else{
                    _isAmount=false;
                }
                setgraph();
            }
        });
    }

    /**
     * Looks up every view once and attaches listeners. The three RecyclerViews each get their own
     * LinearLayoutManager, because one layout manager cannot be shared between lists.
     */
    private void init() {
        chart = (BarChart)findViewById(R.id.barChart);
        list_grp_hub=(RadioGroup)findViewById(R.id.list_grp_hub);
        progress_main=(RelativeLayout)findViewById(R.id.progress_main);
        brand_sel=(EditText) findViewById(R.id.brand_sel);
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
        input2=new ArrayList<>();
        input3=new ArrayList<>();
        input4=new ArrayList<>();


        recyclerView = (RecyclerView)findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        rep_detail=(TextView)findViewById(R.id.rep_detail);
        total_unit=(TextView)findViewById(R.id.total_unit);
        unit_total=(TextView)findViewById(R.id.unit_total);
        amount_total=(TextView)findViewById(R.id.amount_total);
        content_brandwise=(LinearLayout)findViewById(R.id.content_brandwise);
        content_datewise=(LinearLayout)findViewById(R.id.content_datewise);

        data_list_datewise = (RecyclerView)findViewById(R.id.data_list_datewise);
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
        content_hubwise=(LinearLayout)findViewById(R.id.content_hubwise);
        back_btn2=(Button)findViewById(R.id.back_btn2);
        back_btn2.setOnClickListener(this);

        brand_name1=(TextView)findViewById(R.id.brand_name1);

        data_list_hubwise = (RecyclerView)findViewById(R.id.data_list_hubwise);
        layoutManager2 = new LinearLayoutManager(this);
        data_list_hubwise.setLayoutManager(layoutManager2);

        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
    }

    /**
     * Loads the outlet list. Besides the fixed actKey, it sends the "kitchens" value stored in the
     * "userinfo" preferences, or an empty string when none is stored. On success it builds the
     * outlet buttons and then chains into getAllbrands. On a network error it shows a toast and
     * hides the progress overlay, and the brand and date defaults are never filled.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String _url;
        _url = Global.base_url+"getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, _url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3",response.toString());
                        List<ItemData> data_l=new ArrayList<ItemData>();
                        try {
                            // Expects a JSON array of objects with "id" and "name". A malformed
                            // body throws JSONException, so no buttons are added and getAllbrands
                            // is never called.
                            JSONArray jsonArray=new JSONArray(response);
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                data_l.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));
                                // Builds a comma-joined id list. For example, ids 3 and 7 give
                                // "3,7,", which the block below trims to "3,7" and adds as an
                                // extra "All" item after the single outlets.
                                all_outlets=all_outlets+jsonObject.getString("id")+",";
                            }

                            // Adds "All" only when at least one id was joined, so an empty
                            // response adds no "All" item.
                            if(all_outlets!=null && all_outlets.length()>0){
                                char lastChar = all_outlets.charAt(all_outlets.length() - 1);
                                if(lastChar==',') {
                                    all_outlets = all_outlets.substring(0,all_outlets.length()-1);
                                    data_l.add(new ItemData(all_outlets,"All"));
                                }
                            }

                            int data_list_count=data_l.size();
                            if(data_l.size()>0){
                                addToOutlet2(data_l,data_list_count);

                            }
                            //move the last outlet ("All") to the first position
                            RadioButton temp=(RadioButton)list_grp_hub.getChildAt((list_grp_hub.getChildCount()-1));
                            // getChildAt and removeViewAt use getChildCount()-1, so the group must
                            // hold at least one child at this point.
                            list_grp_hub.removeViewAt((list_grp_hub.getChildCount()-1));
                            list_grp_hub.addView(temp,0);
                            RadioButton select=(RadioButton)list_grp_hub.getChildAt(0);
                            // Checking the moved button fires the list_grp_hub listener. callBfore
                            // therefore runs while isloading is still true and shows nothing; the
                            // first real load comes from getAllbrands afterwards.
                            select.setChecked(true);
                            getAllbrands();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                try {
                    SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                    String  kitchenIds = prefs.getString("kitchens", "");
                    params.put("actKey", "YOUR_ACT_KEY");
                    params.put("kitchens", kitchenIds);
                }catch (NullPointerException e){}
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one borderless radio button per item, in list order, so the "All" item passed last ends
     * up last in the group. Each gets a generated id, because callBfore and the request builders
     * find the checked button by id.
     */
    private void addToOutlet2(List<ItemData> data_l, int data_list_count) {
        try {
            for (int i=0;i<data_l.size();i++){
                list_grp_hub.getWidth();
                int w = Utililitis.spToPx(50, this);

                RadioButton rb = new RadioButton(ActivityGasExpence.this);
                rb.setId(View.generateViewId());
                rb.setText(data_l.get(i).getName());
                // The tag carries the outlet id, or the comma-joined ids for "All". Callers read
                // it back as the kitchen_id request parameter.
                rb.setTag(data_l.get(i).getId());
                rb.setBackgroundResource(R.drawable.radio2);
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                rb.setButtonDrawable(null);
                rb.setPadding(10, 5, 10, 5);
                rb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // Each button starts at 50sp wide with weight 1, so the buttons share any spare
                // width in the group.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        w,
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                rb.setLayoutParams(params);
                list_grp_hub.addView(rb);
            }
        }catch (NullPointerException e){}

    }

    /**
     * Loads the brand list only to set the default filter: "All" as text and every brand id,
     * comma-joined, as the tag of brand_sel. It then sets the default dates and runs the first
     * report load. If the array is empty, brand_sel keeps its previous tag.
     */
    private void getAllbrands() {
        progress_main.setVisibility(View.VISIBLE);
        String _url;
        _url = Global.base_url+"getBrands";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, _url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2",response.toString());
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            String all1="";
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                all1=all1+jsonObject.getString("brand_id")+",";

                            }
                            if(all1!=null && all1.length()>0){
                                char lastChar = all1.charAt(all1.length() - 1);
                                if(lastChar==',') {
                                    all_brands = all1.substring(0,all1.length()-1);
                                    brand_sel.setText("All");
                                    brand_sel.setTag(all_brands);
                                }
                            }

                            //Default date range: the last seven days

                            Calendar c1 = Calendar.getInstance();
                            // The default range starts seven days before today and ends today.
                            // Both ends are formatted yyyy-MM-dd and stored in the buttons' tags,
                            // which the requests send.
                            c1.add(Calendar.DATE, -7);

                            Calendar c2 = Calendar.getInstance();

                            SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
                            //formatted value of the date a week ago
                            String fstr1=dateFormat.format(c1.getTime());
                            //formatted value of today
                            String fstr2=dateFormat.format(c2.getTime());

                            fdate.setTag(fstr1);
                            fdate.setText(fstr1);
                            tdate.setTag(fstr2);
                            tdate.setText(fstr2);
                            Log.i("loloffffl",fstr1+"--"+fstr2);

                            // isloading is cleared before callBfore, so from now on a missing
                            // filter produces a toast.
                            isloading=false;
                            callBfore();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String outletIds = prefs.getString("outlets", "");
                params.put("outletIds",outletIds);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the CustomSearchSpinner launched by populateBrands1. Only code 14 is
        // handled, for both request and result. The chosen id or id list becomes brand_sel's tag,
        // and the report reloads at once.
        if (requestCode == 14 && resultCode == 14) {
            brand_sel.setTag(data.getStringExtra("result_id").toString());
            brand_sel.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }
    }

    /**
     * Refetches the brands each time the brand field is tapped and opens a searchable picker with
     * them. The picker is launched even if parsing fails part way, with whatever items were read
     * so far.
     */
    private void populateBrands1() {
        progress_main.setVisibility(View.VISIBLE);
        String _url;
        _url = Global.base_url+"getBrands";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, _url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2",response.toString());
                        List<ItemData> data_l=new ArrayList<ItemData>();
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            String all1="";
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                data_l.add(new ItemData(jsonObject.getString("brand_id"),jsonObject.getString("name")));
                                all1=all1+jsonObject.getString("brand_id")+",";

                            }
                            if(all1!=null && all1.length()>0){
                                char lastChar = all1.charAt(all1.length() - 1);
                                if(lastChar==',') {
                                    all1 = all1.substring(0,all1.length()-1);
                                }
                            }
                            // "All" goes first and carries every brand id joined by commas. With
                            // an empty response its id is the empty string, and picking it makes
                            // callBfore ask for a brand.
                            data_l.add(0,new ItemData(all1,"All"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        progress_main.setVisibility(View.GONE);
                        Intent intent=new Intent(ActivityGasExpence.this, CustomSearchSpinner.class);
                        // The list is passed as Serializable. The picker receives req_code 14 and
                        // its label text, and its answer returns through onActivityResult.
                        intent.putExtra("data_list",(Serializable)data_l);
                        intent.putExtra("req_code",14);
                        intent.putExtra("desc_text","Brand");
                        startActivityForResult(intent,14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
                String outletIds = prefs.getString("outlets", "");
                params.put("outletIds",outletIds);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View view) {
        // Header clicks sort the visible list by the named column. The back buttons step up one
        // drill-down level. The export button writes the current level to a spreadsheet, and back
        // closes the screen.
        switch (view.getId()){
            case R.id.fdate:{
                openDatePicker(fdate);
            }break;
            case R.id.tdate:{
                openDatePicker(tdate);
            }break;
            case R.id.brand_sel:{
                populateBrands1();
            }break;
            case R.id.amount_header:{
                // The direction comes from the shared _isUp flag, which flips after every header
                // click, whatever the column.
                sortList("amount_header",_isUp==true?"up":"down");
                _isUp=!_isUp;
            }break;
            case R.id.unit_header:{
                sortList("unit_header",_isUp==true?"up":"down");
                _isUp=!_isUp;
            }break;
            case R.id.total_price:{
                sortList("total_price",_isUp==true?"up":"down");
                _isUp=!_isUp;
            }break;
            case R.id.brand_header:{
                sortList("brand",_isUp==true?"up":"down");
                _isUp=!_isUp;
            }break;
            case R.id.kg_header:{
                sortList("kg_header",_isUp==true?"up":"down");
                _isUp=!_isUp;
            }break;
            // Returns from the date-wise list (level 3) to the outlet-wise list. mAdapter is
            // pointed back at the outlet adapter so sorting and export act on the rows now shown.
            case R.id.back_btn:{
                content_brandwise.setVisibility(View.GONE);
                content_datewise.setVisibility(View.GONE);
                content_hubwise.setVisibility(View.VISIBLE);
                total_level_2.setVisibility(View.VISIBLE);
                total_level_1.setVisibility(View.GONE);
                isLevel1=false;
                isLevel2=true;
                isLevel3=false;
                mAdapter=(GasExpenseAdapter)data_list_hubwise.getAdapter();
            }break;
            // Returns from the outlet-wise list (level 2) to the brand-wise list, restoring level
            // 1 and its adapter and totals row.
            case R.id.back_btn2:{
                content_brandwise.setVisibility(View.VISIBLE);
                content_hubwise.setVisibility(View.GONE);
                content_datewise.setVisibility(View.GONE);
                total_level_2.setVisibility(View.GONE);
                total_level_1.setVisibility(View.VISIBLE);

                isLevel2=false;
                isLevel1=true;
                isLevel3=false;
                mAdapter=(GasExpenseAdapter)recyclerView.getAdapter();
            }break;
            case R.id.export_toexcel:{
                // The three blocks differ only in the level flag they test. Because at most one
                // flag is true, at most one export runs per click.
                if(isLevel1){
                    // mAdapter is the list on screen, so this checks that the shown list is not
                    // empty.
                    if(mAdapter!=null && mAdapter.getValues().size()>0) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // From API 23 storage access is requested at run time. The file is
                            // written only when both permissions are granted. On older versions
                            // the export runs directly.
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
                                            // Continuing the request lets the system dialog appear
                                            // again instead of cancelling it.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }

                if(isLevel2){
                    if(mAdapter!=null && mAdapter.getValues().size()>0) {
                        if (Build.VERSION.SDK_INT >= 23) {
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
                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }

                if(isLevel3){
                    if(mAdapter!=null && mAdapter.getValues().size()>0) {
                        if (Build.VERSION.SDK_INT >= 23) {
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
                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
            }break;
            case R.id.back:{
                finish();
            }break;
            default:break;
        }
    }

    /**
     * Writes the rows of the current level to a new .xls file with JExcelApi. Column 0 holds a
     * 1-based row number, and the header row is row 0. On success it shows a toast and hands the
     * file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // A to-the-second timestamp is the file name, so each export creates a new file instead of
        // overwriting an older one.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());

        final String fileName = timeStamp + ".xls";

        // Files go into a "K@exports" folder at the root of external storage. mkdirs creates it,
        // and any missing parents, on first use.
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileDirectory = baseDir + "/K@exports";
        File folder = new File(fileDirectory);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        File file1 = new File(folder, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            WritableWorkbook workbook;
            workbook = Workbook.createWorkbook(file1, wbSettings);
            WritableSheet sheet = workbook.createSheet("Gas Expence Report", 0);


            // The level flag picks both the header text of column 1 (Brand, Outlet or Date) and
            // the list read: input2, input3 or input4.
            if(isLevel1){
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Brand"));
                    sheet.addCell(new Label(2, 0, "Unit"));
                    sheet.addCell(new Label(3, 0, "ConsKG"));
                    sheet.addCell(new Label(4, 0, "Amount"));

                    int i=1;
                    for(GasExpense input :input2) {
                        // Rounds to two decimals by scaling, rounding and scaling back. For
                        // example, an amount of 7.456 becomes 745.6, rounds to 746, and is written
                        // as 7.46.
                        Double aDouble = new Double(Math.round(Double.parseDouble(input.getAmount())*100));
                        double finalAmount=aDouble/100;

                        aDouble = new Double(Math.round(Double.parseDouble(input.getReading())*100));
                        double finalReading=aDouble/100;

                        Label label1=new Label(0, i, String.valueOf(i));
                        sheet.addCell(label1);
                        Label label2 = new Label(1, i, input.getBrand());
                        sheet.addCell(label2);
                        Label label3 = new Label(2, i, String.valueOf(finalReading));
                        sheet.addCell(label3);
                        // The consumed kg is written as stored. It was already rounded to two
                        // decimals when the row was built.
                        Label label4 = new Label(3, i, input.getCons_kg());
                        sheet.addCell(label4);
                        Label label5 = new Label(4, i, String.valueOf(finalAmount));
                        sheet.addCell(label5);
                        i++;
                    }

                }catch (RowsExceededException e){
                    e.printStackTrace();
                }catch (WriteException e){
                    e.printStackTrace();
                }
            }
            // Outlet-wise rows keep the outlet name in the brand field, which is why column 1 is
            // filled from getBrand.
            if(isLevel2){

                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Outlet"));
                    sheet.addCell(new Label(2, 0, "Unit"));
                    sheet.addCell(new Label(3, 0, "ConsKG"));
                    sheet.addCell(new Label(4, 0, "Amount"));

                    int i=1;
                    for(GasExpense input :input3) {
                        Double aDouble = new Double(Math.round(Double.parseDouble(input.getAmount())*100));
                        double finalAmount=aDouble/100;

                        aDouble = new Double(Math.round(Double.parseDouble(input.getReading())*100));
                        double finalReading=aDouble/100;

                        Label label1=new Label(0, i, String.valueOf(i));
                        sheet.addCell(label1);
                        Label label2 = new Label(1, i, input.getBrand());
                        sheet.addCell(label2);
                        Label label3 = new Label(2, i, String.valueOf(finalReading));
                        sheet.addCell(label3);
                        Label label4 = new Label(3, i, input.getCons_kg());
                        sheet.addCell(label4);
                        Label label5 = new Label(4, i, String.valueOf(finalAmount));
                        sheet.addCell(label5);
                        i++;
                    }

                }catch (RowsExceededException e){
                    e.printStackTrace();
                }catch (WriteException e){
                    e.printStackTrace();
                }
            }
            // Date-wise rows keep the consumed date in the brand field, so column 1 holds dates.
            if(isLevel3){

                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Date"));
                    sheet.addCell(new Label(2, 0, "Unit"));
                    sheet.addCell(new Label(3, 0, "ConsKG"));
                    sheet.addCell(new Label(4, 0, "Amount"));

                    int i=1;
                    for(GasExpense input :input4) {
                        Double aDouble = new Double(Math.round(Double.parseDouble(input.getAmount())*100));
                        double finalAmount=aDouble/100;

                        aDouble = new Double(Math.round(Double.parseDouble(input.getReading())*100));
                        double finalReading=aDouble/100;

                        Label label1=new Label(0, i, String.valueOf(i));
                        sheet.addCell(label1);
                        Label label2 = new Label(1, i, input.getBrand());
                        sheet.addCell(label2);
                        Label label3 = new Label(2, i, String.valueOf(finalReading));
                        sheet.addCell(label3);
                        Label label4 = new Label(3, i, input.getCons_kg());
                        sheet.addCell(label4);
                        Label label5 = new Label(4, i, String.valueOf(finalAmount));
                        sheet.addCell(label5);
                        i++;
                    }

                }catch (RowsExceededException e){
                    e.printStackTrace();
                }catch (WriteException e){
                    e.printStackTrace();
                }
            }

            // close runs even when write fails, so the file handle is released. An IOException
            // from either step reaches the outer catch.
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
            // Returning here skips the success toast and the hand-off of a file that may be
            // incomplete.
            Toast.makeText(getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        // Runs only after the workbook was written and closed.
        Utililitis.exportExcel(this,file1);
    }

    /**
     * Sorts the rows of the current adapter with GasExpenseSorter, keyed by the header name and
     * "up" or "down". It does nothing when no list has been loaded yet.
     */
    private void sortList(String header, String type) {
        if (mAdapter == null) {
            return;
        }
        List<GasExpense> list=mAdapter.getValues();
        Collections.sort(list, new GasExpenseSorter(header,type));
        mAdapter=new GasExpenseAdapter(list);
        // A new adapter is built around the sorted list and placed on the brand-wise RecyclerView.
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the filters in order (outlet, brand, from date, to date) and stops at the first one
     * missing. When all are set it resets to level 1 and requests the report. Toasts are
     * suppressed during startup.
     */
    private void callBfore() {
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID){
            // no radio buttons are checked
            if(!isloading) {
                Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
            }
        }else{
            // one of the radio button is checked
            if(brand_sel.getTag().toString().equals("")){
                if(!isloading) {
                    Toast.makeText(getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
                }
            }else if(fdate.getText().toString().equals("From")){
                if(!isloading) {
                    Toast.makeText(getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
                }
            }else if(tdate.getText().toString().equals("To")){
                if(!isloading) {
                    Toast.makeText(getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
                }
            }else{
                // The checked id is the one generated in addToOutlet2, and the button's tag gives
                // the outlet id or id list.
                int selected_outlet=list_grp_hub.getCheckedRadioButtonId();

                RadioButton rb=(RadioButton)findViewById(selected_outlet);
                try {
                    // A new report always starts at the brand-wise level, whichever drill-down
                    // level was open.
                    isLevel1=true;
                    isLevel2=false;
                    isLevel3=false;
                    loadList(rb.getTag().toString(), brand_sel.getTag().toString());
                    rep_detail.setText("Gas expense report from " + fdate.getText().toString() + " to " + tdate.getText().toString());
                }catch (NullPointerException e){

                }
            }
        }
    }

    /**
     * Requests the daily report for one outlet (or id list) and brand over the dates stored in the
     * buttons' tags. On success it caches the body and redraws the chart. On failure it leaves
     * final_resp and the chart as they were.
     */
    private void loadList(final String outlet_sel, final String brand_id) {
        progress_main.setVisibility(View.VISIBLE);
        String _url;
        _url = Global.gas_expense;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, _url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("dcsdfcfffff",response.toString());
                        // Cached so the amount/unit switch can redraw without a new request.
                        final_resp=response;

                        setgraph();
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The dates come from the buttons' tags, not their texts, so the tags must always
                // be set together with the texts.
                params.put("kitchen_id", outlet_sel);
                params.put("brand_id", brand_id);
                params.put("from_date", fdate.getTag().toString());
                params.put("to_date", tdate.getTag().toString());
                Log.i("final_resprfgonse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Turns the cached report into bar entries and x labels and fills the header totals, then
     * passes both lists to loadGraph. The rows are expected to carry amount, reading,
     * consumed_date, rate and kg_unit.
     */
    private void setgraph() {
        // creating a new bar data entry and
        // adding data to it.
        List<BarEntry> list = new ArrayList<>();

        String rate="";
        String kgUnit="";

        ArrayList<String> labels=new ArrayList<String>();

        try {
            double totalUnits=0;
            double price_per_kg=0;

            // An empty or malformed final_resp throws JSONException here. The totals keep their
            // old text, and loadGraph still runs with empty lists.
            JSONArray jsonArray=new JSONArray(final_resp);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                double barValue;
                // Negative values are drawn as zero bars, for amounts and readings alike.
                if(_isAmount){
                    //amount
                    if(Double.parseDouble(jsonObject.getString("amount"))<0){
                        barValue=0;
                    }else{
                        barValue=Double.parseDouble(jsonObject.getString("amount"));
                    }
                }else{
                    //unit
                    if(Double.parseDouble(jsonObject.getString("reading"))<0){
                        barValue=0;
                    }else{
                        barValue=Double.parseDouble(jsonObject.getString("reading"));
                    }
                }


                // price_per_kg is reused here as scratch space: it first holds the clamped reading
                // added into totalUnits, and later takes the rate. For example, readings 10, -2
                // and 5 give totalUnits 15.
                if(Double.parseDouble(jsonObject.getString("reading"))<0){
                    price_per_kg=0;
                }else{
                    price_per_kg=Double.parseDouble(jsonObject.getString("reading"));
                }

                totalUnits=totalUnits+price_per_kg;

                if(Double.parseDouble(jsonObject.getString("amount"))<0){
                    price_per_kg=0;
                }else{
                    price_per_kg=Double.parseDouble(jsonObject.getString("amount"));
                }


                // The x value is the row index, which the tap listener in loadGraph uses to look
                // up the label. Bar heights are rounded to whole numbers, so 12.6 is drawn as 13.
                list.add(new BarEntry(i, (float) Math.round(barValue)));
                labels.add(jsonObject.getString("consumed_date"));
                // rate and kgUnit take the value of the last row that has one. kgUnit skips rows
                // whose kg_unit is the text "null".
                rate=jsonObject.getString("rate");
                // keeps the last known kg unit when the server sends "null"
                if(!jsonObject.getString("kg_unit").equals("null")){
                    kgUnit=jsonObject.getString("kg_unit");
                }
                // The conversion factor is handed on through this view's text. setDetails,
                // setLevel2 and setLevel3 parse it back, so they rely on this step having run with
                // a numeric kg_unit.
                conversion_rate.setText(kgUnit);
            }

            total_unit.setText(String.valueOf(UtilsMath.round(totalUnits,2)));
            // With no rows, kgUnit is still empty and this parse throws NumberFormatException.
            // total_unit is already written, but the price and amount fields keep their old text.
            double conversion=Float.parseFloat(kgUnit);
            // Example: totalUnits 15 with a kg_unit of 0.8 gives 12.0 shown as price_per_unit.
            // With rate 90 the line below gives 1080.0 in total_amt_ro.
            double pPU=totalUnits*conversion;

            this.price_per_unit.setText(String.valueOf(UtilsMath.round(pPU,2)));
            price_per_kg=Double.parseDouble(rate);
            this.price_per_kg.setText(String.valueOf(UtilsMath.round(price_per_kg,2)));
            double tt=price_per_kg*pPU;
            total_amt_ro.setText(String.valueOf(UtilsMath.round(tt,2)));
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }


        // Runs even after a parse failure, so the chart is always replaced, if only by an empty
        // one.
        loadGraph(list,labels);

        Log.i("lolkolk",String.valueOf(labels.size()));
        Log.i("lolkolk",String.valueOf(list.size()));
    }



    /**
     * Builds and configures the bar chart, attaches a tap listener that loads details for the
     * tapped day, and finally loads the brand-wise details for the whole date range.
     */
    private void loadGraph(List<BarEntry> list_dat, ArrayList<String> labels) {
        // creating a new bar data set.
        BarDataSet barDataSet = new BarDataSet(list_dat,"");

        // below line is to create a bar data
        // and passing our data set.
        BarData data = new BarData(barDataSet);

        data.setValueTextSize(10f);

        // below line we are setting description to our bar chart.
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);

        barDataSet.setHighLightColor(Color.BLACK);

        // renderer that draws the bar values rotated
        this.chart.setRenderer(new BarChartCustomRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        // adding color to our chart data set.
        barDataSet.setColors(new int[]{ContextCompat.getColor(getApplicationContext(), R.color.greyverydark)});

        // Maps each integer x value to the consumed_date at that index, so labels must stay in the
        // same order as the entries.
        this.chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));

        // we are setting description and data to our bar chart.
        this.chart.setDescription(description);
        this.chart.setData(data);

        // Between 8 and 12 bars are visible at once, and longer ranges scroll sideways. The labels
        // are turned almost vertical so dates do not overlap.
        this.chart.setFitBars(false);
        this.chart.setDoubleTapToZoomEnabled(false);
        this.chart.setHighlightPerTapEnabled(true);
        // below line is to set maximum visible range
        this.chart.setVisibleXRangeMaximum(12f);
        // below line is to set minimum visible range
        this.chart.setVisibleXRangeMinimum(8f);
        // below line is to set our label count.
        this.chart.getXAxis().setLabelCount(labels.size());

        this.chart.getXAxis().setLabelRotationAngle(-80f);

        this.chart.getXAxis().setDrawGridLines(false);
        this.chart.getXAxis().setTextSize(10f);

        this.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        this.chart.getLegend().setEnabled(false);


        this.chart.getXAxis().setGranularityEnabled(true);

        this.chart.setDrawValueAboveBar(true);
        this.chart.getBarData().setDrawValues(true);

        this.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // x is the row index set in setgraph, so this cast gives the position of the
                // matching date in labels.
                int index = (int) e.getX();
                Log.i("hnbgvgvgv",labels.get(index));
                // Tapping a bar loads the brand-wise list for that single day, using the date as
                // both from and to.
                getDetails(labels.get(index),labels.get(index));
            }
            @Override
            public void onNothingSelected() {
            }
        });

        // below line is to animate our chart.
        this.chart.animateXY(1000,1000);
        this.chart.invalidate();

        this.chart.getAxisRight().setEnabled(false);


        // Every redraw also reloads the brand-wise list for the full from–to range. The tag values
        // are sent as they are.
        getDetails(fdate.getTag().toString(),tdate.getTag().toString());

    }

    private ArrayList getlabels() {
        List<String> al=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(final_resp);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                al.add(jsonObject.getString("date"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (ArrayList) al;
    }

    private ArrayList getValues() {
        List<String> al=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(final_resp);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                al.add(jsonObject.getString("date"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (ArrayList) al;
    }

    /**
     * Opens a date dialog set to today and writes the picked date into both the text and the tag
     * of the given button, then reloads the report.
     */
    private void openDatePicker(final Button date_btn) {
        final Calendar c = Calendar.getInstance();
        final Calendar c1 = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value on the button
                        int mont=monthOfYear+1;
                        // Only the month is zero-padded. For example, monthOfYear 2 and dayOfMonth
                        // 5 give year + "-03-5", unlike the yyyy-MM-dd values set in getAllbrands.
                        String fmt = mont > 9 ? String.valueOf(mont) : "0" + String.valueOf(mont);
                        String date_formated=year+"-"+fmt+"-"+dayOfMonth;
                        date_btn.setText(date_formated);
                        date_btn.setTag(date_formated);
                        // Each date pick triggers a full reload through callBfore, which also
                        // checks that the other date is set.
                        callBfore();
                    }
                }, mYear, mMonth, mDay);

        // Dates after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(c1.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Requests brand-wise totals for the selected outlet and brand between the two dates given,
     * and feeds the answer to setDetails. Both the whole-range call and the single-day bar tap use
     * it.
     */
    private void getDetails(final String fromDate, final String toDate) {
        progress_main.setVisibility(View.VISIBLE);
        String _url;
        _url = Global.gas_expense_detail;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, _url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tghbfgh",response.toString());
                        setDetails(response);
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                int selected_outlet=list_grp_hub.getCheckedRadioButtonId();
                RadioButton rb=(RadioButton)findViewById(selected_outlet);
                // When no outlet button is checked the lookup gives no view, and the
                // NullPointerException is caught, so the request goes out with only the dates.
                try {
                    params.put("kitchen_id", rb.getTag().toString());
                    params.put("brand_id", brand_sel.getTag().toString());
                }catch (NullPointerException e){

                }
                params.put("from_date", fromDate);
                params.put("to_date", toDate);
                Log.i("final_resprfgonse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds input2 from the detail response and shows the brand-wise totals. The conversion
     * factor comes from the text that setgraph put in conversion_rate. A new adapter is always
     * installed, even after a parse error, so mAdapter ends up on this list.
     */
    private void setDetails(String s) {
        input2.clear();
        try {
            JSONArray jsonArray=new JSONArray(s);
            float reading;
            // If the text is not a number this throws before the loop, so input2 stays cleared and
            // the list shows empty.
            float conversion=Float.parseFloat(conversion_rate.getText().toString());
            float kgTotal=0;
            float total_reading=0;
            float total_amount=0;
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                reading=Float.parseFloat(jsonObject.getString("reading"));
                // Consumed kg is the reading times the factor. For example, reading 20 with a
                // factor of 0.5 gives 10.0, stored rounded to two decimals.
                float cs_kg=reading*conversion;

                // Rows keep the raw reading and amount strings. The brand name goes in the display
                // field, and the first argument is the fixed "xxxc".
                input2.add(new GasExpense("xxxc",jsonObject.getString("brand_name")
                        ,jsonObject.getString("reading"),jsonObject.getString("amount"),jsonObject.getString("brand_id"),
                        String.valueOf(UtilsMath.round(cs_kg,2))));

                kgTotal=kgTotal+cs_kg;
                total_reading=total_reading+Float.parseFloat(jsonObject.getString("reading"));
                total_amount=total_amount+Float.parseFloat(jsonObject.getString("amount"));
            }

            unit_total.setText(String.valueOf(UtilsMath.round(total_reading,2)));
            amount_total.setText(String.valueOf(UtilsMath.round(total_amount,2)));
            kg_total.setText(String.valueOf(UtilsMath.round(kgTotal,2)));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnedffff",e.getMessage()+"23");
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        mAdapter=new GasExpenseAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Drills into the outlet-wise list for one brand over the current dates, sending the selected
     * outlet tag as kitchen_id. The level flags switch to 2 before the request, so export and
     * sorting already treat the screen as level 2 while it loads.
     */
    public void loaddatalevel2(final String brand_id) {
        isLevel2=true;
        isLevel3=false;
        isLevel1=false;
        progress_main.setVisibility(View.VISIBLE);
        String _url;
        _url = Global.gas_expense_detail_ot;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, _url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgedf",response.toString());
                        setLevel2(response,brand_id);
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Unlike getDetails, this lookup has no NullPointerException catch, so an outlet
                // button must be checked.
                int selected_outlet=list_grp_hub.getCheckedRadioButtonId();
                RadioButton rb=(RadioButton)findViewById(selected_outlet);

                params.put("kitchen_id", rb.getTag().toString());
                params.put("brand_id", brand_id);
                params.put("from_date", fdate.getTag().toString());
                params.put("to_date", tdate.getTag().toString());
                Log.i("rfgvbb", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Switches the screen to the outlet-wise list and its totals row, then rebuilds input3 from
     * the response, one row per outlet.
     */
    private void setLevel2(String s, String brand_id) {
        content_brandwise.setVisibility(View.GONE);
        content_datewise.setVisibility(View.GONE);
        content_hubwise.setVisibility(View.VISIBLE);
        total_level_2.setVisibility(View.VISIBLE);
        total_level_1.setVisibility(View.GONE);
        input3.clear();
        try {
            JSONArray jsonArray=new JSONArray(s);
            float conversion=Float.parseFloat(conversion_rate.getText().toString());
            float kg_total=0;
            float total_reading=0;
            float total_amount=0;
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                // Reading and amount are rounded to two decimals before storing. For example, a
                // reading of 3.456 becomes 3.46.
                double aDouble = new Double(Math.round((Double.parseDouble(jsonObject.getString("reading")))*100));
                double finalReading=aDouble/100;

                aDouble = new Double(Math.round((Double.parseDouble(jsonObject.getString("amount")))*100));
                double finalAmount=aDouble/100;

                // kg is computed from the rounded reading. With a factor of 2, 3.456 gives 6.92,
                // whereas setDetails multiplies the raw reading.
                double cs_kg=conversion*finalReading;

                input3.add(new GasExpense(jsonObject.getString("outlet_id"),jsonObject.getString("outlet_name"),String.valueOf(finalReading)
                        ,String.valueOf(finalAmount),jsonObject.getString("brand_id"),String.valueOf(UtilsMath.round(cs_kg,2))));

                kg_total=(float)(kg_total+cs_kg);
                // The totals add the raw values, not the rounded ones, so they can differ slightly
                // from the sum of the displayed rows.
                total_reading=total_reading+Float.parseFloat(jsonObject.getString("reading"));
                total_amount=total_amount+Float.parseFloat(jsonObject.getString("amount"));
            }

            kg_total_1.setText(String.valueOf(UtilsMath.round(kg_total,2)));
            amount_total_l2.setText(String.valueOf(UtilsMath.round(total_amount,2)));
            unit_total_l2.setText(String.valueOf(UtilsMath.round(total_reading,2)));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnedffff",e.getMessage()+"24");
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        mAdapter=new GasExpenseAdapter(input3);
        data_list_hubwise.setAdapter(mAdapter);
    }

    /**
     * Drills into the day-by-day list for one brand and one outlet, using the same report endpoint
     * as loadList but with a single outlet_id. The level flags switch to 3 before the request is
     * sent.
     */
    public void loadListLevel3(final String brand_id, final String outlet_id) {

        isLevel3=true;
        isLevel1=false;
        isLevel2=false;
        progress_main.setVisibility(View.VISIBLE);
        String _url;
        _url = Global.gas_expense;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, _url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("dcsdfcfffff",response.toString());
                        setLevel3(response,brand_id);
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("kitchen_id", outlet_id);
                params.put("brand_id", brand_id);
                params.put("from_date", fdate.getTag().toString());
                params.put("to_date", tdate.getTag().toString());
                Log.i("final_resprfgonse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Switches the screen to the date-wise list and rebuilds input4 with one row per
     * consumed_date. kg is computed the same way as in setDetails.
     */
    private void setLevel3(String s, String brand_id) {
        content_brandwise.setVisibility(View.GONE);
        content_hubwise.setVisibility(View.GONE);
        content_datewise.setVisibility(View.VISIBLE);
        // Levels 2 and 3 share one totals row, so these totals overwrite the outlet-wise ones
        // until back_btn is used.
        total_level_2.setVisibility(View.VISIBLE);
        total_level_1.setVisibility(View.GONE);
        input4.clear();
        try {
            JSONArray jsonArray=new JSONArray(s);
            float reading;
            float conversion=Float.parseFloat(conversion_rate.getText().toString());
            float kg_total=0;
            float total_reading=0;
            float total_amount=0;
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                reading=Float.parseFloat(jsonObject.getString("reading"));
                float cs_kg=reading*conversion;

                // The first argument is the fixed "datewise", the date sits in the display field,
                // and every row gets the brand id passed in.
                input4.add(new GasExpense("datewise",jsonObject.getString("consumed_date")
                        ,jsonObject.getString("reading"),jsonObject.getString("amount"),brand_id,
                        String.valueOf(UtilsMath.round(cs_kg,2))));

                kg_total=kg_total+cs_kg;
                total_reading=total_reading+Float.parseFloat(jsonObject.getString("reading"));
                total_amount=total_amount+Float.parseFloat(jsonObject.getString("amount"));
            }

            kg_total_1.setText(String.valueOf(UtilsMath.round(kg_total,2)));
            amount_total_l2.setText(String.valueOf(UtilsMath.round(total_amount,2)));
            unit_total_l2.setText(String.valueOf(UtilsMath.round(total_reading,2)));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnedffff",e.getMessage()+"24");
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // Replaces mAdapter, so sorting and export now act on the date-wise rows.
        mAdapter=new GasExpenseAdapter(input4);
        data_list_datewise.setAdapter(mAdapter);
    }

    private void loadConversionRate(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,Global.load_conversionrate,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("ccvbg",response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            conversion_rate.setText(jsonObject.getString("convertion_rate"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(), "Unable to load conversion rate", Toast.LENGTH_LONG).show();
                    }
                }
        );
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }
}
