/*
 * Shows a sales dashboard with three views: a bar chart of sales per outlet, a brand comparison
 * table for the chosen outlet, and a paged item table for a brand. onCreate binds the views,
 * requests chart data for "today" and wires the listeners. Each network method (getSalesData,
 * loadBrandData, loadItemData) posts through the shared Volley queue, stores the raw body in a
 * field and passes it to a populate method, which parses it and rebuilds the views. The channel
 * filter s_type and the measure d_type are read by both populategraph and populateBrandList, so
 * changing either re-renders both from the cached bodies without a new request. progress_main also
 * works as a touch lock through the global layout listener and resetVisibility, so each request
 * path hides it on success and on error.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BrandAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemListAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ComparisonFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Brand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Iteml;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ListSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ListSorter2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all dashboard state in fields. The brand list (recyclerView) and the item list
 * (recyclerView2) share one screen area and are swapped by toggling the visibility of their
 * headers, divider lines and buttons.
 */
public class SalesOverview extends AppCompatActivity {
    BarChart chart;
    RecyclerView recyclerView,recyclerView2;
    /**
     * Outlet ids that already have a button in list_bub; addToOutlet checks this list so each id
     * gets exactly one button.
     */
    ArrayList<String> outlet_list;
    RelativeLayout  progress_main;
    TextView  progress_text,total_amt,total_cnt,brand_today,brand_yesterday,brand_lastweek;
    LinearLayout  item_list_header,brand_list_header;
    View brand_head_lin,item_line_header;
    /**
     * list_bub holds the per-outlet buttons, each tagged with its outlet id; sale_type, day_radio
     * and rad_distype choose the channel filter, the period and the measure.
     */
    RadioGroup list_bub,sale_type,day_radio,rad_distype;
    JSONArray m_jArry;
    String jsondata="";
    /**
     * Channel filter and measure read by both populate methods; the defaults "ALL" and "Amount"
     * describe the state before any radio is touched.
     */
    String s_type="ALL",d_type="Amount";
    String outlet_sel="";
    /**
     * Last raw response bodies, kept so that a filter change can be re-applied without fetching
     * again.
     */
    String graph_resp="",brand_resp="",item_resp="";
    /**
     * Source list for item paging; populateItemList copies pages from it into inputitx.
     */
    List<Iteml> inputitems_sorted;
    private RecyclerView.Adapter mAdapter,mAdapter2;
    private RecyclerView.LayoutManager layoutManager,layoutManager2;
    Button back_show_main;
    /**
     * Direction for the next brand column sort; all three brand columns share it, and it flips
     * after every click.
     */
    String sort_order="up";
    /**
     * Item rows currently shown; each populateItemList call adds up to limit of them.
     */
    List<Iteml> inputitx;
    Button load_more;
    /**
     * Position in inputitems_sorted where the next page starts; populateItemList advances it by
     * one for each copied entry, and this class never resets it.
     */
    int offset=0;
    /**
     * Page size: at most this many entries move into inputitx per populateItemList call.
     */
    int limit=20;
    /**
     * Brand id that the load_more button passes to loadItemData.
     */
    int item_load_brand_id=0;
    TextView item_today,item_yesterday,item_lastweek;
    String item_sort_order="today";
    RadioButton weekly;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sales_overview);

    // setStatusBarColor exists only from API 21 on, hence the version guard.
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#bc1825"));
    }
    // Views must be bound before any listener or request below touches them.
    initialiseViews();
    // The first load uses period "today"; the chart, the outlet buttons and the totals all come
    // from this response.
    getSalesData("today");

    // Measure change: stores the checked button's label as d_type and redraws the chart and the
    // brand table from the cached bodies. Any label other than "Amount" selects the count fields.
    rad_distype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // This will get the radiobutton that has changed in its check state
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            RadioButton checkedRadioButton = (RadioButton) findViewById(checkedRadioButtonId);
            d_type = checkedRadioButton.getText().toString();
            populategraph();
            populateBrandList();

        }
    });
    // Channel change: the label becomes s_type. The populate methods treat "ALL", "TA" and any
    // other label as three different channel sums.
    sale_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // This will get the radiobutton that has changed in its check state
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            RadioButton checkedRadioButton = (RadioButton) findViewById(checkedRadioButtonId);
            s_type = checkedRadioButton.getText().toString();
            populategraph();
            populateBrandList();
        }
    });
    day_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // This will get the radiobutton that has changed in its check state
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            RadioButton checkedRadioButton = (RadioButton) findViewById(checkedRadioButtonId);
           // The "weekly" button has its own click handler that opens a week picker, so its check
           // change must not send a request; every other button sends its tag as the period.
           if(!checkedRadioButton.getTag().toString().equals("weekly")){
               getSalesData(checkedRadioButton.getTag().toString());
           }

        }
    });
    list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // This will get the radiobutton that has changed in its check state
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            RadioButton checkedRadioButton = (RadioButton) findViewById(checkedRadioButtonId);

            // Fires both when the user taps an outlet button and when a chart bar is tapped,
            // because the chart listener checks the matching button.
            loadBrandData(checkedRadioButton.getTag().toString());
        }
    });
    //Listeners for the brand table headers
    brand_today.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sorts with the current direction, then flips it. Example: a first click on today
            // sorts "up", and a click on yesterday right after sorts "down", because the direction
            // is shared.
            sortList("today", sort_order);
            sort_order = sort_order.equals("up") ? "down" : "up";
        }
    });
    brand_yesterday.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sortList("yesterday", sort_order);
            sort_order = sort_order.equals("up") ? "down" : "up";
        }
    });
    brand_lastweek.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sortList("weekly", sort_order);
            sort_order = sort_order.equals("up") ? "down" : "up";
        }
    });

    /*
when the back button is triggered from the sales item
 view we return to the brand list view
  */
    back_show_main.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Reverses the swap done in populateItemList by hiding every item-view part and
            // showing the brand-view parts. The brand adapter is untouched, so the table comes
            // back as it was.
            item_list_header.setVisibility(View.GONE);
            item_line_header.setVisibility(View.GONE);
            back_show_main.setVisibility(View.GONE);
            load_more.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            brand_list_header.setVisibility(View.VISIBLE);
            brand_head_lin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);


        }
    });
    load_more.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Requests the next page; populateItemList continues from the offset field, not from
            // the 0 passed here.
            loadItemData(item_load_brand_id,0);

        }
    });
    /*
Used to give the effect of loading when the page is loading
at that time no interaction will happen
 */
    progress_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            // Ties the window's touch lock to the overlay: while progress_main is visible, touches
            // are dropped, and the first layout pass after it is hidden clears the lock.
            if (progress_main.getVisibility()==View.VISIBLE){
                resetVisibility(true);
            }else{
                resetVisibility(false);
            }

        }
    });

    /*
    Item header listeners currently do nothing
     */
    item_today.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    });

    item_yesterday.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });
    item_lastweek.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    });
/*
If you click the weekly radio then a pop up is generated
 */
weekly.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        //Getting current date
        Date date= Calendar.getInstance().getTime();
        // Formatting to yyyyMMdd and parsing the result back drops the time of day, leaving
        // midnight of the current date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        String dateToStr = simpleDateFormat.format(date);
        try {
            date = simpleDateFormat.parse(dateToStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Week number of the current date under the default Calendar settings; it is sent to the
        // popup as an extra.
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        Log.i("week_no",String.valueOf(week));
        Intent w_popup=new Intent(SalesOverview.this,PoupWeeks.class);
        w_popup.putExtra("weel_limit",week);
        // onActivityResult matches request code 1020 and reloads the chart for the returned
        // day_id.
        startActivityForResult(w_popup,1020);

    }
});


}
    /**
     * Binds every view field and gives both lists a vertical LinearLayoutManager; it also creates
     * the empty lists for outlets and items, so it must run before anything reads them.
     */
    private void initialiseViews() {
        chart=(BarChart)findViewById(R.id.barchart);
        recyclerView = (RecyclerView) findViewById(R.id.outlet_list);
        recyclerView2 = (RecyclerView) findViewById(R.id.item_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        progress_main=(RelativeLayout)findViewById(R.id.progress_main);
        progress_text=(TextView)findViewById(R.id.progress_text);
        outlet_list=new ArrayList<>();
        list_bub=(RadioGroup)findViewById(R.id.list_grp_hub);
        sale_type=(RadioGroup)findViewById(R.id.sale_type);
        rad_distype=(RadioGroup)findViewById(R.id.rad_distype);
        day_radio=(RadioGroup)findViewById(R.id.list_grp_radio);
        // With nested scrolling off, the brand list scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        total_amt=(TextView)findViewById(R.id.total_amt);
        total_cnt=(TextView)findViewById(R.id.total_cout);
        brand_list_header=(LinearLayout)findViewById(R.id.list_header);
        brand_head_lin=findViewById(R.id.list_brand_header_line);
        item_list_header=(LinearLayout)findViewById(R.id.list_items);
        item_line_header=findViewById(R.id.list_items_header);
        brand_today=(TextView)findViewById(R.id.brand_today);
        brand_yesterday=(TextView)findViewById(R.id.brand_yesterday);
        brand_lastweek=(TextView)findViewById(R.id.brand_weekly);
        back_show_main=(Button)findViewById(R.id.back_show_main);
        inputitems_sorted=new ArrayList<>();
        load_more=(Button)findViewById(R.id.load_more);
        item_today=(TextView)findViewById(R.id.item_today);
        item_yesterday=(TextView)findViewById(R.id.item_yesterday);
        item_lastweek=(TextView)findViewById(R.id.item_lastweek);
        inputitx=new ArrayList<>();
        weekly=(RadioButton)findViewById(R.id.weekly);
    }
    private void resetVisibility(boolean is_set) {
        // FLAG_NOT_TOUCHABLE drops every touch on the window until it is cleared. Called from every
        // global layout pass: a call that changes nothing must not touch the flags (that relayouts).
        if (is_set == ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0)) return;
        if(is_set) getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);



    }
    /**
     * Posts the period to the outlet graph endpoint. On success it caches the body in graph_resp
     * and draws it; on failure it shows only a toast, and the previous chart stays.
     */
    private void getSalesData(final String period) {
        progress_main.setVisibility(View.VISIBLE);
        String url=Global.outlet_graph;
        StringRequest getSalesDataRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("xxcv",response);
                        graph_resp=response;
                        // The progress overlay is hidden here, so it also clears when the parse fails.
                        progress_main.setVisibility(View.GONE);
                        populategraph();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // error
                progress_main.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to internet", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Outlet ids come from the "kitchens" preference and are read when Volley builds
                // the request body, so a value saved later is picked up by the next request.
                String kitchens=getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                Log.i("rrtx",kitchens);
                params.put("outlet_ids", kitchens);
                params.put("type",period);

                return params;

            }

        };
        // Each attempt may wait up to 500000 ms, with one retry and a backoff multiplier of 1.0,
        // so a stalled request can keep the overlay, and with it the touch lock, up for many
        // minutes.
        getSalesDataRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(getSalesDataRequest);
    }

    /**
     * Rebuilds the chart, the totals and the outlet buttons from graph_resp. Each array entry is
     * one outlet and becomes a bar whose x is its index. The bar value depends on s_type: "ALL"
     * adds the four channel fields, "TA" uses only the ta field, and any other label adds the
     * three fields other than ta. d_type "Amount" reads the _total fields; otherwise the _count
     * fields are read.
     */
    private void populategraph() {
        double yaxis_total_amt=0,yaxis_total_cnt=0;
        try {
            JSONArray m_jArry = new JSONArray(graph_resp);
            List<BarEntry> entries = new ArrayList<BarEntry>();
            ArrayList<String> outlet_name=new ArrayList<>();
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                double y_label=0;
                if(s_type.equals("ALL")){
                    if(d_type.equals("Amount"))
                        y_label=jo_inside.getDouble("zomato_total")+jo_inside.getDouble("ta_total")+jo_inside.getDouble("dunzo_total")+jo_inside.getDouble("curefit_total");
                    else
                        y_label=jo_inside.getDouble("zomato_count")+jo_inside.getDouble("ta_count")+jo_inside.getDouble("dunzo_count")+jo_inside.getDouble("curefit_count");
                    // Both running totals add amounts and counts whatever d_type is, so the two
                    // header figures stay right whichever measure the bars show.
                    yaxis_total_amt+=jo_inside.getDouble("zomato_total")+jo_inside.getDouble("ta_total")+jo_inside.getDouble("dunzo_total")+jo_inside.getDouble("curefit_total");
                    yaxis_total_cnt+=jo_inside.getDouble("zomato_count")+jo_inside.getDouble("ta_count")+jo_inside.getDouble("dunzo_count")+jo_inside.getDouble("curefit_count");
                }else if(s_type.equals("TA")){
                    if(d_type.equals("Amount"))
                        y_label=jo_inside.getDouble("ta_total");
                    else
                        y_label=jo_inside.getDouble("ta_count");

                    yaxis_total_amt+=jo_inside.getDouble("ta_total");
                    yaxis_total_cnt+=jo_inside.getDouble("ta_count");
                }else{
                    if(d_type.equals("Amount"))
                        y_label=jo_inside.getDouble("zomato_total")+jo_inside.getDouble("dunzo_total")+jo_inside.getDouble("curefit_total");
                    else
                        y_label=jo_inside.getDouble("zomato_count")+jo_inside.getDouble("dunzo_count")+jo_inside.getDouble("curefit_count");
                    yaxis_total_amt+=jo_inside.getDouble("zomato_total")+jo_inside.getDouble("dunzo_total")+jo_inside.getDouble("curefit_total");
                    yaxis_total_cnt+=jo_inside.getDouble("zomato_count")+jo_inside.getDouble("dunzo_count")+jo_inside.getDouble("curefit_count");
                }

                // Written on every iteration, so after the loop the labels hold the sum over all
                // outlets. The amount is rounded to whole units (1234.6 shows 1235); the count is
                // truncated.
                total_amt.setText(String.valueOf(Math.round(yaxis_total_amt)));
                total_cnt.setText(String.valueOf((int)yaxis_total_cnt));

                // Adds a button the first time an outlet id appears, so buttons keep the order of
                // each outlet's first appearance.
                addToOutlet(jo_inside.getString("outlet_name"),jo_inside.getString("outlet_id"));

                // x is the array index; the chart listener later uses it as a child index of
                // list_bub.
                entries.add(new BarEntry(i, (float)y_label));
                outlet_name.add(jo_inside.getString("outlet_name"));
            }

            BarDataSet bardataset = new BarDataSet(entries, "Outlets");
            BarData data = new BarData(bardataset);
            data.setBarWidth(0.9f); // set custom bar width
            Description chartDesc=new Description();
            chartDesc.setText("");
            chartDesc.setTextColor(Color.WHITE);
            bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
            // Labels the x positions with outlet names by index, in step with the entries list.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(outlet_name));
            chart.setDescription(chartDesc);
            chart.setData(data);
            chart.setFitBars(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Maps the tapped bar to the button at the same position; checking that button
                    // triggers list_bub's listener, which loads brands for the outlet.
                    int index=(int)e.getX();
                    RadioButton radio_change=(RadioButton)list_bub.getChildAt(index);
                    radio_change.setChecked(true);
                }
                @Override
                public void onNothingSelected() {

                }
            });
            chart.animateXY(1000, 1000);
            chart.invalidate();
            chart.getAxisRight().setEnabled(false);
            progress_main.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Creates a styled radio button for an outlet and appends it to list_bub. Its tag carries the
     * outlet id, which loadBrandData and loadItemData send as the outlet.
     */
    private void addToOutlet(String outlet_name,String tag) {
    // Deduplicated by outlet id, so repeated graph reloads do not add buttons again.
    if(!outlet_list.contains(tag)){
        // add the id to the list
        outlet_list.add(tag);
        // Creation and adding of a radio buttons
        RadioButton item = new RadioButton(getApplicationContext());
        // RadioGroup tracks the checked button by view id, and
        // findViewById(getCheckedRadioButtonId()) resolves it back. Ids are unique generated view ids.
        int viewId = View.generateViewId();
        // RadioGroup tracks the checked child by id, so each button needs its own id for
        // getCheckedRadioButtonId to resolve.
        item.setId(viewId);
        item.setText(outlet_name);
        item.setTag(tag);
        item.setBackgroundResource(R.drawable.radio2);
        item.setTextColor(Color.parseColor("#ffffff"));
        item.setTypeface(item.getTypeface(), Typeface.BOLD);
        // A null button drawable hides the radio indicator, so the button shows only its
        // background and text.
        item.setButtonDrawable(null);
        item.setPadding(10,5,10,5);

        list_bub.addView(item);

    }


    }
    /**
     * Posts the chosen outlet id together with the stored "outlets" preference; the body is cached
     * in brand_resp and turned into the brand table.
     */
    private void loadBrandData( final String outlet_id) {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest getBrandDataRequest = new StringRequest(Request.Method.POST, Global.load_brands,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        Log.i("json_error",response);
                        brand_resp=response;
                        populateBrandList();



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                progress_main.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to internet", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String kitchen_ids=getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String outlet_ids=getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                // The selected outlet is sent under outlet_ids, and the stored "outlets"
                // preference under brand_ids.
                params.put("outlet_ids", outlet_id);
                params.put("brand_ids", outlet_ids);

                return params;

            }

        };
        getBrandDataRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(getBrandDataRequest);

    }
    /**
     * Expects an object with arrays "today", "yesterday" and "weekly". One Brand row is made for
     * each entry of "today", and its yesterday and weekly values are looked up by brand_id; a
     * brand found only in the other arrays gets no row. On success the brand view is shown and the
     * item view hidden.
     */
    private void populateBrandList() {

        //Creating a list of brand rows
        final List<Brand> inputs = new ArrayList<Brand>();
        try {
            JSONObject jsonObject = new JSONObject(brand_resp);
                JSONArray t_array=jsonObject.getJSONArray("today");
             JSONArray y_array=jsonObject.getJSONArray("yesterday");
             JSONArray w_array=jsonObject.getJSONArray("weekly");
                for (int i = 0; i < t_array.length(); i++) {
                    JSONObject jo_inside = t_array.getJSONObject(i);
                    String brand_name = jo_inside.getString("brand_name");
                    int brand_id=jo_inside.getInt("brand_id");

                    // Defaults used when the brand has no entry in that array, so a missing day
                    // shows 0.
                    BigDecimal yesterday=new BigDecimal(0);
                    BigDecimal lastweek=new BigDecimal(0);
                    BigDecimal today_amt;
                    double tot_amt=0;
                    int current_id=jo_inside.getInt("brand_id");
                    if(current_id==brand_id){
                       // today's total for the brand
                        if(s_type.equals("ALL")){
                            if(d_type.equals("Amount"))

                                tot_amt=jo_inside.getDouble("zomato_total")+jo_inside.getDouble("dunzo_total")+jo_inside.getDouble("ta_total")+jo_inside.getDouble("curefit_total");
                            else
                                tot_amt=jo_inside.getDouble("zomato_count")+jo_inside.getDouble("dunzo_count")+jo_inside.getDouble("ta_count")+jo_inside.getDouble("curefit_count");


                        }else if(s_type.equals("TA")){
                            if(d_type.equals("Amount"))
                                tot_amt=jo_inside.getDouble("ta_total");
                            else
                                tot_amt=jo_inside.getDouble("ta_count");

                        }else{
                            if(d_type.equals("Amount"))
                                tot_amt=jo_inside.getDouble("zomato_total")+jo_inside.getDouble("curefit_total")+jo_inside.getDouble("dunzo_total");
                            else
                                tot_amt=jo_inside.getDouble("zomato_count")+jo_inside.getDouble("curefit_count")+jo_inside.getDouble("dunzo_count");
                        }
                        today_amt=new BigDecimal(tot_amt);

                            // checking yesterday
                        double tot_amt_1=0;
                        // Scans the whole array; if a brand_id appears more than once, the last
                        // match wins.
                        for (int j = 0; j < y_array.length(); j++) {
                            JSONObject jo_inside1 = y_array.getJSONObject(j);
                            if(jo_inside1.getInt("brand_id")==current_id) {
                                if(s_type.equals("ALL")){
                                    if(d_type.equals("Amount"))

                                        tot_amt_1=jo_inside1.getDouble("zomato_total")+jo_inside1.getDouble("dunzo_total")+jo_inside1.getDouble("ta_total")+jo_inside1.getDouble("curefit_total");
                                    else
                                        tot_amt_1=jo_inside1.getDouble("zomato_count")+jo_inside1.getDouble("dunzo_count")+jo_inside1.getDouble("ta_count")+jo_inside1.getDouble("curefit_count");


                                }else if(s_type.equals("TA")){
                                    if(d_type.equals("Amount"))
                                        tot_amt_1=jo_inside1.getDouble("ta_total");
                                    else
                                        tot_amt_1=jo_inside1.getDouble("ta_count");

                                }else{
                                    if(d_type.equals("Amount"))
                                        tot_amt_1=jo_inside1.getDouble("zomato_total")+ jo_inside1.getDouble("curefit_total")+jo_inside1.getDouble("dunzo_total");
                                    else
                                        tot_amt_1=jo_inside1.getDouble("zomato_count")+ jo_inside1.getDouble("curefit_count")+jo_inside1.getDouble("dunzo_count");
                                }
                                yesterday = new BigDecimal(tot_amt_1);
                            }

                        }
                        // checking last week
                        double tot_amt_2=0;
                        // Same lookup for the weekly array, using the same channel and measure
                        // rules as today.
                        for (int k = 0; k < w_array.length(); k++) {
                            JSONObject jo_inside2 = w_array.getJSONObject(k);
                            int inside2_id=jo_inside2.getInt("brand_id");
                            if(inside2_id==current_id) {

                                if(s_type.equals("ALL")){
                                    if(d_type.equals("Amount"))
                                        tot_amt_2=jo_inside2.getDouble("zomato_total")+jo_inside2.getDouble("ta_total")+jo_inside2.getDouble("curefit_total")+jo_inside2.getDouble("dunzo_total");
                                    else
                                        tot_amt_2=jo_inside2.getDouble("zomato_count")+jo_inside2.getDouble("ta_count")+jo_inside2.getDouble("curefit_count")+jo_inside2.getDouble("dunzo_count");
                                }else if(s_type.equals("TA")){
                                    if(d_type.equals("Amount"))
                                        tot_amt_2=jo_inside2.getDouble("ta_total");
                                    else
                                        tot_amt_2=jo_inside2.getDouble("ta_count");

                                }else{
                                    if(d_type.equals("Amount"))
                                        tot_amt_2=jo_inside2.getDouble("zomato_total")+jo_inside2.getDouble("curefit_total")+jo_inside2.getDouble("dunzo_total");
                                    else
                                        tot_amt_2=jo_inside2.getDouble("zomato_count")+jo_inside2.getDouble("curefit_count")+jo_inside2.getDouble("dunzo_count");
                                }                                lastweek=new BigDecimal(tot_amt_2);
                            }
                        }

                        // Today divided by yesterday, truncated: 30 over 12 gives 2.5, stored as
                        // 2. When yesterday is 0, the double division gives infinity or NaN, and
                        // the int cast turns these into Integer.MAX_VALUE or 0.
                        int ratio=(int) (today_amt.doubleValue()/yesterday.doubleValue());
                        Log.d("dddffdf",String.valueOf(ratio));
                        inputs.add(new Brand(brand_name,today_amt,yesterday,lastweek,current_id,ratio));
                    }
                }
                // A new adapter is built on every call, so rows return to response order and any
                // earlier column sort is dropped.
                mAdapter = new BrandAdapter(inputs,new ComparisonFragment());
                recyclerView.setAdapter(mAdapter);
                brand_list_header.setVisibility(View.VISIBLE);
                brand_head_lin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                item_list_header.setVisibility(View.GONE);
                item_line_header.setVisibility(View.GONE);
                back_show_main.setVisibility(View.GONE);
                load_more.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
        } catch (JSONException e) {
            // After a parse failure no adapter is replaced and the views stay as they were.
            e.printStackTrace();
            Log.i("json_error","Json Error: ");
        }
    }

    /**
     * Posts the outlet and the brand to the item endpoint. The success path and the error path
     * both end in populateItemList, so the item view is shown even when the request fails.
     */
    public void loadItemData(final int brand_id,final  int offset){
        progress_main.setVisibility(View.VISIBLE);
        StringRequest getItemDataRequest = new StringRequest(Request.Method.POST, Global.load_items,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        item_resp=response;
                        populateItemList();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                populateItemList();
                progress_main.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to internet", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The outlet is read from list_bub when Volley builds the body, so it is the
                // button checked at send time.
                RadioButton checkedRadioButton = (RadioButton) findViewById(list_bub.getCheckedRadioButtonId());
                String outlet_id=checkedRadioButton.getTag().toString();
                params.put("outlet_id",outlet_id);
                params.put("brand_id", String.valueOf(brand_id));

                return params;

            }

        };
        getItemDataRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(getItemDataRequest);
    }
    /**
     * Parses the "item_data" array of item_resp into inputitems_sorted and sorts it with
     * ListSorter2 by the given column and direction. The list is cleared first, so repeated sorts
     * do not duplicate rows.
     */
    private void sortListItems(String sort_label,String sort_order) {

        inputitems_sorted.clear();
        try {
            JSONObject jsonObject = new JSONObject(item_resp);
            JSONArray m_jArry2=jsonObject.getJSONArray("item_data");
            for (int i=0;i< m_jArry2.length();i++){
                JSONObject jo=m_jArry2.getJSONObject(i);
                String name=jo.getString("item_name");
                BigDecimal today=new BigDecimal(jo.getDouble("today"));
                // "yesterday" is read as a string and parsed by BigDecimal, while the other two
                // values go through getDouble.
                BigDecimal yesterday=new BigDecimal(jo.getString("yesterday"));
                BigDecimal last_week=new BigDecimal(jo.getDouble("last_week"));
                inputitems_sorted.add(new Iteml(name,today,yesterday,last_week));
            }
            // On a parse failure the sort is skipped and the list holds whatever entries were
            // added before the failure.
            Collections.sort(inputitems_sorted, new ListSorter2(sort_label, sort_order));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }
    /**
     * Fills the item table and swaps the screen from the brand view to the item view. Entries move
     * page by page from inputitems_sorted into inputitx, which the final adapter shows, so each
     * call grows the visible list by up to limit rows.
     */
    private void populateItemList() {


        BigDecimal today=new BigDecimal(10);
        BigDecimal yesterday=new BigDecimal(12);
        BigDecimal last_week=new BigDecimal(85);

        inputitems_sorted.add(new Iteml("Biriyani",today,yesterday,last_week));
        inputitems_sorted.add(new Iteml("Water",today,yesterday,last_week));
        inputitems_sorted.add(new Iteml("Test",today,yesterday,last_week));
        inputitems_sorted.add(new Iteml("1234",today,yesterday,last_week));

        // Shows the whole source list at first; the block below replaces this adapter with one
        // over inputitx.
        mAdapter2 = new ItemListAdapter(inputitems_sorted);
        recyclerView2.setAdapter(mAdapter2);
        item_list_header.setVisibility(View.VISIBLE);
        item_line_header.setVisibility(View.VISIBLE);
        back_show_main.setVisibility(View.VISIBLE);
        load_more.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.VISIBLE);
        brand_list_header.setVisibility(View.GONE);
        brand_head_lin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // number of items paged in during this call
        int added=0;
        try {
            // Example: with offset 0 and 4 source entries, indices 0 to 3 are copied, get(4)
            // throws, added ends at 4 and offset at 4, so the next call starts at 4.
            int new_offset=this.offset+limit;
            for (int i=this.offset;i<new_offset;i++){
                Iteml app=inputitems_sorted.get(i);
                inputitx.add(app);
                // Advanced per entry rather than once per page, so a page cut short by the
                // exception still leaves offset at the first uncopied index.
                this.offset+=1;
                added++;
            }

            mAdapter2 = new ItemListAdapter(inputitx);
            recyclerView2.setAdapter(mAdapter2);
            item_list_header.setVisibility(View.VISIBLE);
            item_line_header.setVisibility(View.VISIBLE);
            back_show_main.setVisibility(View.VISIBLE);
            load_more.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
            brand_list_header.setVisibility(View.GONE);
            brand_head_lin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } catch (IndexOutOfBoundsException e) {
            // When no entry was copied, the adapter over inputitems_sorted set at the top stays on
            // screen and inputitx is unchanged.
            if(added>0){
                mAdapter2 = new ItemListAdapter(inputitx);
                recyclerView2.setAdapter(mAdapter2);
                item_list_header.setVisibility(View.VISIBLE);
                item_line_header.setVisibility(View.VISIBLE);
                back_show_main.setVisibility(View.VISIBLE);
                load_more.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.VISIBLE);
                brand_list_header.setVisibility(View.GONE);
                brand_head_lin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                e.printStackTrace();
            }


        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the week popup's request code with RESULT_OK reloads; the returned day_id becomes the
    // period sent to the graph endpoint.
    if(requestCode==1020&& resultCode==RESULT_OK){
       String day_id=data.getStringExtra("day_id");
       Log.i("terd",day_id);
        getSalesData(day_id);
    }
    }

    /**
     * Does nothing until populateBrandList has set an adapter. Otherwise it sorts the adapter's
     * own list with ListSorter by column and direction, then installs a fresh adapter over that
     * list.
     */
    private void sortList(String sort_label,String sort_order) {

        if (mAdapter == null) return;
        final List<Brand> inputs= ((BrandAdapter)mAdapter).getValues();
        Collections.sort(inputs, new ListSorter(sort_label, sort_order));
        // The new adapter wraps the same sorted list; notifyDataSetChanged makes the view redraw
        // it.
        mAdapter = new BrandAdapter(inputs,new ComparisonFragment());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }
}
