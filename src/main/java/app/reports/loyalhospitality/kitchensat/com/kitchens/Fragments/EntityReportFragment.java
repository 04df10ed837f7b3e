/*
 * Shows order totals split into take-away and home-delivery at three drill-down levels, fetched by
 * Volley POST requests and listed through EntityAdapter in three RecyclerViews. When the outlet
 * list arrives it becomes radio buttons; checking one, or picking a To date, runs callBfore and
 * loadData, whose reply is stored raw and parsed by handleResponse into input2. The public
 * loadLevel2Data and loadLevel3Data fetch the next level into input3 and input4, and
 * company_id_filter carries the company from the level 2 request into the level 3 one. The display
 * mode (count, percentage or amount) is kept in isradio, and switching it re-parses all three
 * stored replies without a new request. Level 1 rows can be searched and sorted, and levels 1 and
 * 2 can be exported to an .xls file.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EntityAdapter;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
 * Registered as the click listener for the two date buttons, the three level 1 column headers and
 * the export button; onClick dispatches on the view id.
 */
public class EntityReportFragment extends Fragment implements View.OnClickListener{

    /**
     * Total labels per level: the unsuffixed ta_total, hd_total and g_total belong to level 1,
     * those ending in 1 to level 2 and those ending in 3 to level 3. ta_totalx and ta_total are
     * both bound to the same view id.
     */
    TextView totalx,ta_perc_avgx,ta_totalx,header_total,hd_perc_avgx,
            hdx,ta_total,hd_total,g_total,header_tacount,header_hdcount,
            g_total3,hd_total3,ta_total3,hd_total1,txt_hdper,txt_taper,
            ta_total1,g_total1;

    /**
     * Progress overlay. Each request shows it when it starts and hides it in both its success and
     * error callbacks.
     */
    RelativeLayout pb;
    Button choosedate,to_date,export_toexcel,choosetodate;
    /**
     * list_grp_hub holds the outlet buttons built at runtime, each tagged with the outlet ids to
     * send. show_val picks the display mode by the tag of its checked button.
     */
    RadioGroup list_grp_hub,show_val;
    /**
     * Sort direction for the next header click. sortList passes down while this is false and up
     * while it is true, then flips it, so clicks alternate direction whichever column is clicked.
     */
    boolean isUp=false;
    /**
     * Headers and average labels whose visibility the mode listener and the level parsers switch.
     * Count and amount modes show the ta/hd count headers and the average totals; percentage mode
     * shows the avg headers instead and hides the totals.
     */
    TextView header_ta3,header_tazavg3,
            header_hd3,header_hdavg3,txt_total,
            txt_total1,txt_total2,header_avgTotal3,
            header_avgTotal,header_avg2,header_tacount2,
            header_taavg,header_hdcount2,header_hdavg;
    /**
     * Comma-joined ids of every outlet in the last outlet reply, used as the tag of the All
     * button.
     */
    String all_outlets="";

    RecyclerView recyclerView,recyclerView2,recyclerView3;
    private RecyclerView.LayoutManager layoutManager,layoutManager2,layoutManager3;
    private EntityAdapter mAdapter,mcAdapter2,mcAdapter3;

    LinearLayout level2_all,level3_all,linearOption,linaerSearch,linearAvg;

    public  int load_leve=1;
    /**
     * Company id of the last level 2 request. It is written when that request builds its
     * parameters and is sent again by loadLevel3Data, so a level 3 request needs a level 2 request
     * before it.
     */
    String company_id_filter="";
    /**
     * isCount is true only in count mode. isavgorder is set true by percentage mode and false by
     * count mode; amount mode leaves it as it was.
     */
    boolean isCount=true,isavgorder=false;
    LinearLayout level1header,layout_levx,layout_levx1,layout_levx3;
    /**
     * Raw JSON text of the last reply at each level. Keeping the text lets a mode change re-parse
     * every level without a request. While a level has never loaded, its text is empty, parsing
     * fails with JSONException and that level's list is bound empty.
     */
    String level1_resp="",Level2_resp="",Level3_resp="";
    Button back,back_main,back_tobub;
    EditText search;
    /**
     * Set just before a fresh reply is parsed, so that handleResponseLevel2 and
     * handleResponseLevel3 also switch the screen to their level. The mode listener clears it, so
     * a re-parse leaves the screen where it is.
     */
    boolean toggleDisplay=false;

    /**
     * The pattern #.## with US symbols prints at most two decimals with a dot separator on any
     * device locale, e.g. 2.3333 becomes 2.33 and 4.0 becomes 4.
     */
    DecimalFormat df;
    /**
     * Current display mode, one of count, percentage or amt. All three parsers read it to choose
     * which fields and formulas to use.
     */
    String isradio="count";

    /**
     * Written by the level 2 and level 3 parsers as they loop, so after a parse it holds the value
     * computed for the last row.
     */
    double avgTotal,totalavg1;

    /**
     * These hold the to and from dates as day numbers, so their difference also spans month ends.
     * onCreateView sets both to the current date that the buttons show.
     */
    int today=1,formday=1;

    /**
     * input2, input3 and input4 hold the parsed rows of levels 1, 2 and 3. Each parser clears its
     * list first, so a re-parse replaces the rows instead of appending to them.
     */
    List<MerchantCountReport> input2,input3,input4,sorted_full_list;

    public EntityReportFragment() {
    }

    /**
     * Inflates the layout and binds the views, sets both date buttons to the current date as
     * year-month-day with no zero padding, and wires the outlet, back and mode listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.entityreport_fragment, container, false);



        initialiseViews(view);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        Log.i("lolol",String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(dayOfMonth));

        // The outlet request started in initialiseViews is answered on the main thread after this
        // method returns. So the date texts and day numbers set here are already in place when the
        // automatic check of All triggers the first load.
        to_date.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(dayOfMonth));
        choosedate.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(dayOfMonth));
        // Both are equal, so the first load averages over a single day.
        today = formday = dayNumber(year, month, dayOfMonth);

        // Any change of outlet, including the automatic check of All after the outlet list
        // arrives, reloads level 1 for the dates on the buttons.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();

            }
        });

        // Returns from level 2 to level 1 by changing visibility only, with no request; the level
        // 1 list still holds its last rows. Setting isLevel1 makes export write level 1 again.
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level2_all.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                level1header.setVisibility(View.VISIBLE);
                layout_levx.setVisibility(View.VISIBLE);
                layout_levx1.setVisibility(View.GONE);
                isLevel1=true;isLevel2=false;
                linearOption.setVisibility(View.VISIBLE);
                linaerSearch.setVisibility(View.VISIBLE);
            }
        });

        // Steps back from level 3 to level 2 by changing visibility only. input3 and its adapter
        // are unchanged, and the level flags stay as they were.
        back_tobub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level3_all.setVisibility(View.GONE);
                level2_all.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                level1header.setVisibility(View.GONE);
                layout_levx.setVisibility(View.GONE);
                layout_levx1.setVisibility(View.VISIBLE);
                layout_levx3.setVisibility(View.GONE);
                linearOption.setVisibility(View.GONE);
                linaerSearch.setVisibility(View.GONE);
            }
        });

        // Switches the display mode by the checked button's tag, sets header and average
        // visibility for all three levels, then re-parses the stored replies.
        show_val.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId=show_val.getCheckedRadioButtonId();


                // view is the inflated layout captured from onCreateView, so this finds the
                // checked button by the id the group reports.
                RadioButton radioButton = (RadioButton) view.findViewById(selectedId);

                // Only the tags amt and percentage are matched; any other tag falls through to
                // count mode.
                if(radioButton.getTag().toString().equals("amt")){
                    isradio="amt";
                    isCount=false;
                    txt_taper.setVisibility(View.GONE);
                    header_hdcount.setVisibility(View.VISIBLE);
                    header_tacount.setVisibility(View.VISIBLE);
                    txt_hdper.setVisibility(View.GONE);


                    header_ta3.setVisibility(View.VISIBLE);
                    header_hd3.setVisibility(View.VISIBLE);
                    header_tazavg3.setVisibility(View.GONE);
                    header_hdavg3.setVisibility(View.GONE);


                    header_tacount2.setVisibility(View.VISIBLE);
                    header_hdcount2.setVisibility(View.VISIBLE);
                    header_taavg.setVisibility(View.GONE);
                    header_hdavg.setVisibility(View.GONE);

                    header_avgTotal.setVisibility(View.VISIBLE);
                    header_avg2.setVisibility(View.VISIBLE);
                    header_avgTotal3.setVisibility(View.VISIBLE);
                    txt_total.setVisibility(View.VISIBLE);
                    txt_total1.setVisibility(View.VISIBLE);
                    txt_total2.setVisibility(View.VISIBLE);

                }else if(radioButton.getTag().toString().equals("percentage")) {
                    isradio="percentage";
                    isavgorder=true;
                    isCount=false;
                    txt_taper.setVisibility(View.VISIBLE);
                    header_hdcount.setVisibility(View.GONE);
                    header_tacount.setVisibility(View.GONE);
                    txt_hdper.setVisibility(View.VISIBLE);

                    header_tacount2.setVisibility(View.GONE);
                    header_hdcount2.setVisibility(View.GONE);
                    header_taavg.setVisibility(View.VISIBLE);
                    header_hdavg.setVisibility(View.VISIBLE);

                    header_ta3.setVisibility(View.GONE);
                    header_hd3.setVisibility(View.GONE);
                    header_tazavg3.setVisibility(View.VISIBLE);
                    header_hdavg3.setVisibility(View.VISIBLE);

                    header_avgTotal.setVisibility(View.GONE);
                    header_avg2.setVisibility(View.GONE);
                    header_avgTotal3.setVisibility(View.GONE);
                    txt_total.setVisibility(View.GONE);
                    txt_total1.setVisibility(View.GONE);
                    txt_total2.setVisibility(View.GONE);

                }else {
                    isradio="count";
                    isCount=true;
                    isavgorder=false;
                    txt_taper.setVisibility(View.GONE);
                    header_hdcount.setVisibility(View.VISIBLE);
                    header_tacount.setVisibility(View.VISIBLE);
                    txt_hdper.setVisibility(View.GONE);



                    header_ta3.setVisibility(View.VISIBLE);
                    header_hd3.setVisibility(View.VISIBLE);
                    header_tazavg3.setVisibility(View.GONE);
                    header_hdavg3.setVisibility(View.GONE);


                    header_tacount2.setVisibility(View.VISIBLE);
                    header_hdcount2.setVisibility(View.VISIBLE);
                    header_taavg.setVisibility(View.GONE);
                    header_hdavg.setVisibility(View.GONE);

                    header_avgTotal.setVisibility(View.VISIBLE);
                    header_avg2.setVisibility(View.VISIBLE);
                    header_avgTotal3.setVisibility(View.VISIBLE);
                    txt_total.setVisibility(View.VISIBLE);
                    txt_total1.setVisibility(View.VISIBLE);
                    txt_total2.setVisibility(View.VISIBLE);

                }
                // Cleared so that re-parsing does not move the screen to level 2 or level 3 while
                // the user is on another level.
                toggleDisplay=false;



                // All three levels are re-parsed from their stored text, not just the visible one,
                // so going back later shows the new mode. handleResponse rebuilds the level 1
                // adapter from the full input2, so search text still in the box is not applied to
                // the new list.
                handleResponse();
                handleResponseLevel2();
                handleResponseLevel3();

            }
        });


        return view;
    }


    /**
     * Binds every view, creates the row lists and layout managers, sets the initial visibility for
     * count mode, installs the search filter and starts the outlet request.
     */
    private void initialiseViews(View view) {
        pb= view.findViewById(R.id.progress_main);
        back_tobub=view.findViewById(R.id.back_tobub);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        input4 = new ArrayList<>();
        sorted_full_list=new ArrayList<>();
        recyclerView = view.findViewById(R.id.data_list);
        recyclerView2 = view.findViewById(R.id.data_list_level2);
        recyclerView3 = view.findViewById(R.id.data_list_level3);
        // Each RecyclerView gets its own LayoutManager, because one instance cannot be attached to
        // two lists.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager3 = new LinearLayoutManager(getActivity());


        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);
        choosedate = (Button)view.findViewById(R.id.today);
        choosedate.setOnClickListener(this);
        to_date = (Button)view.findViewById(R.id.to_date);
        to_date.setOnClickListener(this);
        totalx = (TextView) view.findViewById(R.id.total);
        hd_perc_avgx = (TextView) view.findViewById(R.id.hd_perc_avg);
        hdx = (TextView) view.findViewById(R.id.hd);
        ta_perc_avgx = (TextView) view.findViewById(R.id.ta_perc_avg);
        ta_totalx = (TextView) view.findViewById(R.id.ta_total);
        ta_total = (TextView) view.findViewById(R.id.ta_total);
        hd_total = (TextView) view.findViewById(R.id.hd_total);
        g_total = (TextView) view.findViewById(R.id.g_total);
        header_tacount = (TextView) view.findViewById(R.id.header_tacount);
        header_hdcount = (TextView) view.findViewById(R.id.header_hdcount);
        header_total = (TextView) view.findViewById(R.id.header_total);

        // Only the level 1 headers sort; levels 2 and 3 have no header click handling.
        header_tacount.setOnClickListener(this);
        header_hdcount.setOnClickListener(this);
        header_total.setOnClickListener(this);

        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        level2_all = (LinearLayout)view.findViewById(R.id.level2_all);
        level3_all = (LinearLayout)view.findViewById(R.id.level3_all);
        level1header = (LinearLayout)view.findViewById(R.id.tryu);
        back_main = (Button)view.findViewById(R.id.back_main);
        layout_levx = (LinearLayout)view.findViewById(R.id.layout_levx);
        layout_levx1 = (LinearLayout)view.findViewById(R.id.layout_levx1);
        layout_levx3 = (LinearLayout)view.findViewById(R.id.layout_levx3);

        ta_total1 = (TextView)view.findViewById(R.id.ta_total1);
        hd_total1 = (TextView)view.findViewById(R.id.hd_total1);
        g_total1 = (TextView)view.findViewById(R.id.g_total1);
        g_total3 = (TextView)view.findViewById(R.id.g_total3);
        hd_total3 = (TextView)view.findViewById(R.id.hd_total3);
        ta_total3 = (TextView)view.findViewById(R.id.ta_total3);

        header_ta3 = (TextView)view.findViewById(R.id.header_ta3);
        header_tazavg3 = (TextView)view.findViewById(R.id.header_tazavg3);
        header_hd3 = (TextView)view.findViewById(R.id.header_hd3);
        header_hdavg3 = (TextView)view.findViewById(R.id.header_hdavg3);

        show_val = (RadioGroup)view.findViewById(R.id.show_val);

        txt_taper = view.findViewById(R.id.txt_taper);
        txt_hdper = view.findViewById(R.id.txt_hdper);

        header_avg2 = view.findViewById(R.id.header_avg2);
        header_tacount2 = view.findViewById(R.id.header_tacount2);
        header_taavg = view.findViewById(R.id.header_taavg);
        header_hdcount2 = view.findViewById(R.id.header_hdcount2);
        header_hdavg = view.findViewById(R.id.header_hdavg);

        txt_total = view.findViewById(R.id.txt_total);
        txt_total1 = view.findViewById(R.id.txt_total1);
        txt_total2 = view.findViewById(R.id.txt_total2);

        header_avgTotal3 = view.findViewById(R.id.header_avgTotal3);
        header_avgTotal = view.findViewById(R.id.header_avgTotal);



        // The initial visibility matches count mode, which is the initial value of isradio.
        txt_taper.setVisibility(View.GONE);
        header_hdcount.setVisibility(View.VISIBLE);
        header_tacount.setVisibility(View.VISIBLE);

        header_avgTotal.setVisibility(View.VISIBLE);
        header_avg2.setVisibility(View.VISIBLE);
        header_avgTotal3.setVisibility(View.VISIBLE);
        txt_total.setVisibility(View.VISIBLE);
        txt_total1.setVisibility(View.VISIBLE);
        txt_total2.setVisibility(View.VISIBLE);
        txt_hdper.setVisibility(View.GONE);


        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        df = new DecimalFormat("#.##",otherSymbols);
        export_toexcel= view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        search= view.findViewById(R.id.search);
        linearOption= view.findViewById(R.id.linearOption);
        linaerSearch= view.findViewById(R.id.linaerSearch);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Filters after each edit by a case-insensitive substring match on the merchant name.
            // An empty text matches every row, since every string contains the empty string, so
            // clearing the box restores the full list.
            @Override
            public void afterTextChanged(Editable s) {
                List<MerchantCountReport> reArranged= new ArrayList<>();

                // Reads input2, the full parsed list, rather than the adapter's list. Each
                // keystroke therefore filters from all rows, never from an earlier result, and
                // input2 itself is left unchanged.
                Iterator refactor_result = input2.iterator();
                while(refactor_result.hasNext()){
                    MerchantCountReport mo = (MerchantCountReport) refactor_result.next();
                    if(mo.getMerchant().toLowerCase().contains(search.getText().toString().toLowerCase())){
                        reArranged.add(mo);
                    }
                }


                // mAdapter now holds only the matches, so sorting and level 1 export work on the
                // filtered rows.
                mAdapter = new EntityAdapter(reArranged,EntityReportFragment.this);
                recyclerView.setAdapter(mAdapter);

                load_leve=1;




            }
        });


        initValues();
        // Must run after every view is bound, because the reply adds radio buttons to list_grp_hub
        // and checking one leads to loadData.
        populateOutlets();

    }


    /**
     * Fetches the outlet list for the kitchens stored in preferences. It adds one radio button per
     * outlet plus an All button whose tag is every id joined by commas.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String outlet_url = Global.base_url+"getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,outlet_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                List<ItemData> r = new ArrayList<>();
                all_outlets = "";
                try {
                    // Each element needs both id and name. A missing key throws JSONException,
                    // which ends the loop and is logged; the buttons added so far remain, and no
                    // All button is added.
                    JSONArray main_array = new JSONArray(response);
                    for(int i=0;i<main_array.length();i++) {
                        JSONObject obj = main_array.getJSONObject(i);
                        r.add(new ItemData(obj.getString("id"), obj.getString("name")));
                        addToOutlet(obj.getString("id"),obj.getString("name"));
                        // For ids 4 and 9 this builds 4,9, and the trim below cuts the trailing
                        // comma so the All tag is 4,9.
                        all_outlets += obj.getString("id") + ",";
                    }

                    // With an empty array all_outlets stays empty and no "All" button is added.
                    // all_outlets is a field that is reset before each list is read.
                    if(all_outlets!=null&&all_outlets.length()>0&&all_outlets.charAt(all_outlets.length()-1)==','){
                        all_outlets = all_outlets.substring(0, all_outlets.length()-1);
                        addToOutlet(all_outlets,"All");
                    }

                    // Move the last added button ("All") to the front and select it
                    int childCount = list_grp_hub.getChildCount();
                    if (childCount > 0) {
                    RadioButton lastRadBtn= (RadioButton)list_grp_hub.getChildAt(childCount - 1);
                    list_grp_hub.removeViewAt(childCount-1);
                    list_grp_hub.addView(lastRadBtn,0);
                    ((RadioButton)list_grp_hub.getChildAt(0)).setChecked(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after success and after a parse failure alike, because the catch falls
                // through to here.
                pb.setVisibility(View.GONE);

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse( VolleyError error) {

                // The fragment may already be detached when the error arrives, so the toast is
                // guarded by the null check.
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                // Reads the kitchens list saved under userinfo; if the entry is missing, an empty
                // string is sent.
                SharedPreferences pref=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens=pref.getString("kitchens","");

                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);


                return params;
            }
        };

        // Requests go through the shared VolleySingleton queue. Volley runs the listeners on the
        // main thread, so they can update views directly.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Appends one styled radio button to list_grp_hub with the given label, keeping the id string
     * as its tag.
     */
    private void addToOutlet(String id,String n){
        // The width is a seventh of the group's width at call time, and weight 1 shares any spare
        // space. Before the group is laid out, getWidth returns 0, which leaves the sizing to the
        // weight.
        int wdth = list_grp_hub.getWidth();
        float w = (float )wdth;
        int with_dp=(int)w/7;



        RadioButton cur_rb = new RadioButton(getActivity());
        // The id lets getCheckedRadioButtonId and findViewById in loadData locate the checked
        // button. It is a unique generated view id.
        cur_rb.setId(View.generateViewId());
        cur_rb.setText(n);
        // loadData sends this tag as outlet_ids: either one id or the comma-joined list of the All
        // button.
        cur_rb.setTag(id);
        cur_rb.setBackgroundResource(R.drawable.radio2);
        cur_rb.setTextColor(Color.parseColor("#000000"));
        cur_rb.setTypeface(cur_rb.getTypeface(), Typeface.NORMAL);
        // Null removes the radio circle, so the button shows only the radio2 background and its
        // text.
        cur_rb.setButtonDrawable(null);
        cur_rb.setPadding(10, 5, 10, 5);
        cur_rb.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with_dp,LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        cur_rb.setLayoutParams(params);
        list_grp_hub.addView(cur_rb);
    }

    /**
     * Dispatches clicks by view id to export, the two date pickers and the three level 1 sort
     * headers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.export_toexcel:

                // Only one of isLevel1 and isLevel2 is set at a time, because every place that
                // sets one clears the other, so at most one export runs. Before the first level 1
                // load both are false and nothing is exported.
                if(isLevel1){
                    if(input2!=null&&input2.size()>0){

                        Log.i("ghghhg","Level1");

                        // Below API 23 storage permissions are granted at install time, so the
                        // file is written directly.
                        if (Build.VERSION.SDK_INT >= 23) {

                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // If any permission is refused, the export does nothing and
                                    // shows no message.
                                    if (report.areAllPermissionsGranted()) {

                                        exportToExcel();


                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Goes straight on to the system permission dialog without
                                    // showing a rationale.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                        }else {
                            exportToExcel();

                        }
                    }else {
                        // Shown when the level has no parsed rows, e.g. before its first reply or
                        // after a parse that failed on the first row.
                        Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                    }

                }
                // Level 2 export checks input3, which is the list the level 2 sheet is written
                // from.
                if(isLevel2){
                    if(input3!=null&&input3.size()>0){
                        Log.i("ghghhg","Level2");

                        if (Build.VERSION.SDK_INT >= 23) {

                            Dexter.withActivity(getActivity())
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
                        }else {
                            exportToExcel();

                        }
                    }else {
                        Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case R.id.to_date:
                // Only the To date reloads the report; see openDatePicker.
                openDatePicker(to_date,true);
                break;

            case R.id.today:
                // Picking the From date only stores it. The report updates after the next To date
                // pick or outlet change.
                openDatePicker(choosedate,false);
                break;


            // Each header sorts level 1 by its own column, and the direction alternates on every
            // click.
            case R.id.header_tacount:
                sortList("tacount");
                break;

            case R.id.header_hdcount:
                sortList("hdcount");
                break;

            case R.id.header_total:
                sortList("total");
                break;


        }
    }


    /**
     * Writes the current level's rows to a new .xls file in a K@exports folder at the root of
     * external storage, then passes the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // A timestamp with second resolution names the file, so each export gets its own file
        // unless two fall within the same second.
        final String filename = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileName = "/K@exports";
        String filePath = baseDir + fileName;
        File f = new File(filePath);
        File file;
        // If the folder cannot be made, createWorkbook below throws IOException and the export is
        // reported as failed.
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        file = new File(f, filename);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
        try {


            workbook = Workbook.createWorkbook(file, wbSettings);

            if(isLevel1){
                // The header labels are the same in every display mode; the cell values come from
                // the row getters, whichever mode built the rows.
                WritableSheet sheet = workbook.createSheet("Entitywise  Report", 0);

                try {
                    sheet.addCell(new Label(0, 0,"Company"));
                    sheet.addCell(new Label(1, 0,"TA"));
                    sheet.addCell(new Label(2, 0, "HD"));
                    sheet.addCell(new Label(3, 0, "TotalOrder"));
                    sheet.addCell(new Label(4, 0, "Avg/Day"));


                    int i=1;


                    // Rows come from mAdapter.getValues(), the list on screen, so a search filter
                    // or sort in effect is reflected in the file. Data rows start at row 1, below
                    // the header.
                    for (Object object : mAdapter.getValues()) {
                        MerchantCountReport data = (MerchantCountReport)object;

                        sheet.addCell(new Label(0, i, data.getMerchant()));
                        sheet.addCell(new Label(1, i, data.getTa_perc()));
                        sheet.addCell(new Label(2, i, data.getHd_perc()));
                        sheet.addCell(new Label(3, i, data.getTotal()));
                        sheet.addCell(new Label(4, i, data.getTotal_amt()));


                        i++;
                    }

                } catch (RowsExceededException e) {
                    // The catch sits outside the loop, so a cell failure stops adding rows. The
                    // rows already added stay, and the workbook is still written below.
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            if(isLevel2){
                // Both branches create their sheet at index 0, but only one runs per call, since
                // the level flags exclude each other.
                WritableSheet sheet2 = workbook.createSheet("MerchantWise Order Report", 0);

                try {
                    sheet2.addCell(new Label(0, 0,"Outlet"));
                    sheet2.addCell(new Label(1, 0,"TA"));
                    sheet2.addCell(new Label(2, 0, "HD"));
                    sheet2.addCell(new Label(3, 0, "TotalOrder"));
                    sheet2.addCell(new Label(4, 0, "Avg/Day"));


                    int i=1;


                    // Level 2 writes input3 directly. Level 2 has no search or sort, so this is
                    // the same list shown on screen.
                    for (Object object : input3) {
                        MerchantCountReport data = (MerchantCountReport)object;

                        sheet2.addCell(new Label(0, i, data.getMerchant()));
                        sheet2.addCell(new Label(1, i, data.getTa_perc()));
                        sheet2.addCell(new Label(2, i, data.getHd_perc()));
                        sheet2.addCell(new Label(3, i, data.getTotal()));
                        sheet2.addCell(new Label(4, i, data.getTotal_amt()));


                        i++;
                    }

                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }



            // close runs even if write throws, which releases the file. An IOException from write
            // still reaches the outer catch after that.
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
            // The return keeps the success toast and the hand-off below from running after a
            // failure.
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }




        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();

        // Runs only after a successful write, with the File just created.
        Utililitis.exportExcel(getActivity(),file);



    }





    /**
     * Sorts the level 1 rows by one column with MerchantwiseOrderSorter and binds them to a new
     * adapter.
     */
    private void sortList(String sortBy) {
        String type = "down";

        if (isUp) {
            type = "up";
        }

        // There is no adapter before the first level 1 parse, so a header click then does nothing
        // and leaves the direction unchanged.
        if (mAdapter == null) {
            return;
        }
        List<MerchantCountReport> sortingList = mAdapter.getValues();
        // Collections.sort reorders the list that getValues returns, in place; while a search is
        // active, that is the filtered list.
        Collections.sort(sortingList, new MerchantwiseOrderSorter(sortBy, type));
        // A fresh adapter over the sorted list replaces the old one on the level 1 RecyclerView.
        mAdapter = new EntityAdapter(sortingList, EntityReportFragment.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        isUp = !isUp;
    }



    /**
     * Opens a date picker that starts at today and blocks future dates, and writes the chosen date
     * into the given button. applyfilter is true for the To button.
     */
    private void openDatePicker(final Button to, final boolean applyfilter){


        Calendar cur_cal = Calendar.getInstance();
        Calendar Cal1 = Calendar.getInstance();
        int year = cur_cal.get(Calendar.YEAR);
        int month = cur_cal.get(Calendar.MONTH);
        int dayOfMonth = cur_cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String mnth = "";
                String dte = "";
                // DatePicker months are 0-based. The text uses 1-based months padded to two digits
                // but leaves the day unpadded, so month 3, day 5 appears as -03-5 after the year.
                month = month + 1;
                if (month > 9) {
                    mnth = String.valueOf(month);
                } else {
                    mnth = "0" + String.valueOf(month);
                }
                dte = String.valueOf(year) + "-" + mnth + "-" + String.valueOf(dayOfMonth);
                to.setText(dte);
                // The chosen date is kept as a day number for the per-day average
                if(!applyfilter){
                    // month was made 1-based above, so 1 is taken off again before it goes to
                    // Calendar.
                    formday=dayNumber(year, month - 1, dayOfMonth);
                }else if(applyfilter){
                    today=dayNumber(year, month - 1, dayOfMonth);
                }

                // Only a To date pick triggers a reload, and it uses whatever From date the other
                // button shows.
                if(applyfilter) {
                    callBfore();
                }

            }
        }, year, month, dayOfMonth);
        // Caps both pickers at the current time.
        datePickerDialog.getDatePicker().setMaxDate(Cal1.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Counts days since the epoch for a local calendar date, so the difference of two results is
     * the number of days between them, across month and year ends.
     */
    private int dayNumber(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so the date is taken at local midnight.
        c.clear();
        c.set(year, month, dayOfMonth);
        // Adding the zone and daylight offsets turns local midnight into the same wall time in
        // UTC, so the division comes out exact. At an offset of +5:30, local midnight is 18:30 UTC
        // the day before; adding 19800000 ms brings it to 00:00 UTC of the chosen date.
        return (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L);
    }

    /**
     * Starts a level 1 load for the dates on the buttons. If either button still reads its From or
     * To label, it only shows a toast.
     */
    private void callBfore(){
        if(choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else if(to_date.getText().toString().equals("To")){
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }
        else {

            // Marks level 1 as the export target before the request is sent.
            isLevel1=true;isLevel2=false;

            loadData(choosedate.getText().toString(), to_date.getText().toString());

        }
    }

    private void initValues() {
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();

        cal.add(Calendar.DAY_OF_MONTH, 1);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        cal.add(Calendar.DAY_OF_MONTH, 1);
        int daybf_yest = cal.get(Calendar.DAY_OF_WEEK);

        cal.add(Calendar.DAY_OF_MONTH, 1);
        int daybf2_yest = cal.get(Calendar.DAY_OF_WEEK);


    }

    /**
     * Posts the date range, the selected outlet tag, and the company and brand ids to the
     * company-wise endpoint, then parses the reply as level 1.
     */
    private void loadData(final String date,final String dateto){
        pb.setVisibility(View.VISIBLE);
        String url_report = Global.company_wise_order;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url_report, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                // The raw text is kept so that a later mode change can re-parse it.
                level1_resp=response;


                // Marks the parse as a fresh load; handleResponse clears it again once every row
                // has parsed.
                toggleDisplay=true;
                handleResponse();

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse( VolleyError error) {

                pb.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                String company_id="";

                SharedPreferences pref1=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // company and outlets are read from the userinfo preferences and sent as
                // company_id and brand_ids; a missing key sends an empty string.
                company_id=pref1.getString("company","");
                // The checked outlet button supplies outlet_ids: one id, or the comma-joined list
                // of the All button.
                int id= list_grp_hub.getCheckedRadioButtonId();
                RadioButton r = (RadioButton)getView().findViewById(id);
                String tag_value = r.getTag().toString();

                SharedPreferences pref=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlet_ids=pref.getString("kitchens","");
                String brand_ids=pref.getString("outlets","");


                params.put("outlet_ids", tag_value);
                params.put("from_date", date);
                params.put("to_date", dateto);
                params.put("company_id", company_id);
                params.put("brand_ids", brand_ids);

                Log.i("lklklklk",params.toString());

                return params;
            }
        };
        // The timeout is 50*10000 = 500000 ms per attempt, a little over eight minutes, with
        // Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50*10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Parses level1_resp into input2 for the current mode, updates the level 1 totals and binds a
     * new adapter. It binds even after a parse failure, so the list then shows whatever was
     * parsed, possibly nothing.
     */
    private void handleResponse() {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(level1_resp);
            int len = jsonArray.length();
            double avgTotal=0;
            double total_all=0,ta_total_all=0,hd_total_all=0;

            // Count and percentage modes read take_away_count and online_hd_count; amt mode reads
            // ta_amt and online_hd_amt. A missing field ends the loop through JSONException, and
            // the rows parsed so far are kept.
            for(int i=0;i<len;i++){


                if(isradio.equals("count")) {
                    JSONObject mycur = jsonArray.getJSONObject(i);
                    if (mycur.getString("company_name").toLowerCase().contains("nkp")) {
                        Log.i("iu786yy", mycur.toString());
                    }
                    // The total labels are rewritten on every row, so they end up holding the
                    // totals over all rows. With no rows they keep their earlier text.
                    hd_total_all=hd_total_all+ mycur.getInt("online_hd_count");
                    ta_total_all=ta_total_all+ mycur.getInt("take_away_count");
                    total_all=total_all+(mycur.getInt("take_away_count")+mycur.getInt("online_hd_count"));
                    // This is integer division later on: 10 take-away and 5 home-delivery orders
                    // over a two-day range give t = 15 / 2 = 7, and the fraction is dropped.
                    int t = mycur.getInt("take_away_count")+mycur.getInt("online_hd_count");

                    // Average per day over the inclusive day range
                    int diff_day = today - formday;
                    // Both fields start at the current day and are changed only by the pickers. A
                    // diff_day of 0 divides by 1, so a single day is shown undivided.
                    // This avgTotal is the local declared above, which shadows the field, so
                    // the field is not touched at level 1. It is recomputed on every row from
                    // the running total, so only the value after the last row reaches
                    // txt_total.
                    if(diff_day==0){
                        t = t / 1;
                        avgTotal = total_all / 1;
                    }
                    else {
                        t = t / (diff_day + 1);
                        avgTotal = total_all / (diff_day + 1);
                    }

                    // The two share columns divide each count by the row total: 10 and 5 give
                    // 66.67 and 33.33, rounded to 67 and 33. A row with both counts 0 divides 0 by
                    // 0, and Math.round of NaN gives 0, so both shares read 0.
                    input2.add(new MerchantCountReport(
                            mycur.getString("take_away_count"),
                            mycur.getString("online_hd_count"),
                            String.valueOf(Math.round((mycur.getInt("take_away_count") + mycur.getInt("online_hd_count")))),
                            mycur.getString("company_name"),true,mycur.getString("company_id")
                            ,String.valueOf((int)Math.round((mycur.getDouble("take_away_count")/(mycur.getDouble("online_hd_count")+mycur.getDouble("take_away_count")))*100))
                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            ,"company","","",String.valueOf(t),isradio));




                    hd_total.setText(String.valueOf(Math.round(hd_total_all)));

                    ta_total.setText(String.valueOf(Math.round(ta_total_all) ));

                    g_total.setText(String.valueOf(Math.round(total_all)));

                    // Formatted with df, so the level 1 average keeps up to two decimals while the
                    // per-row t is a whole number: 15 orders over two days show 7.5 in this label
                    // and 7 in the row.
                    txt_total.setText(String.valueOf((df.format(avgTotal))));
                }else if(isradio.equals("percentage")){
                    // Percentage mode reads the same counts as count mode, and each row's t is
                    // formatted with df.
                    JSONObject mycur = jsonArray.getJSONObject(i);
                    hd_total_all=hd_total_all+ mycur.getInt("online_hd_count");
                    ta_total_all=ta_total_all+ mycur.getInt("take_away_count");
                    total_all=total_all+(mycur.getInt("take_away_count")+mycur.getInt("online_hd_count"));
                    int t = mycur.getInt("take_away_count")+mycur.getInt("online_hd_count");
                    int diff_day = today - formday;
                    // This uses the same divisor as count mode. Only the per-row t is averaged;
                    // the totals below stay as shares of the grand total.
                    if(diff_day==0){
                        t = t / 1;
                    }
                    else {
                        t = t / (diff_day + 1);
                    }
                    input2.add(new MerchantCountReport(
                            mycur.getString("take_away_count"),
                            mycur.getString("online_hd_count"),
                            String.valueOf(Math.round((mycur.getInt("take_away_count") + mycur.getInt("online_hd_count")))),
                            mycur.getString("company_name"),
                            true,mycur.getString("company_id"),

                            String.valueOf((int)Math.round((mycur.getDouble("take_away_count")/(mycur.getDouble("online_hd_count")+mycur.getDouble("take_away_count")))*100))

                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            ,"company","","",

                            df.format(t)
                            ,"avgorder"

                    ));


                    // Shares of the grand total: 30 home-delivery orders out of 120 show 25.
                    // txt_total is not updated in this mode.
                    hd_total.setText(String.valueOf(Math.round(hd_total_all/total_all*100)));

                    ta_total.setText(String.valueOf( Math.round(ta_total_all/total_all*100)));

                    g_total.setText(String.valueOf(Math.round(total_all)));

                }else if(isradio.equals("amt")){
                    // Amount mode sums ta_amt and online_hd_amt as doubles, so t keeps its
                    // fraction and df prints up to two decimals.
                    JSONObject mycur = jsonArray.getJSONObject(i);
                    hd_total_all=hd_total_all+ mycur.getDouble("online_hd_amt");
                    ta_total_all=ta_total_all+ mycur.getDouble("ta_amt");
                    total_all=total_all+(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt"));
                    double t = mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt");
                    int diff_day = today - formday;
                    if(diff_day==0){
                        t = t / 1;
                        avgTotal = total_all / 1;
                    }
                    else {
                        t = t / (diff_day + 1);
                        avgTotal=total_all/(diff_day+1);
                    }
                    // The first two columns are the amounts rounded to whole units. The shares
                    // divide each amount by the row's amount total, in the same way as the counts.
                    input2.add(new MerchantCountReport(
                            String.valueOf(Math.round(mycur.getDouble("ta_amt"))),
                            String.valueOf(Math.round(mycur.getDouble("online_hd_amt"))),
                            String.valueOf(Math.round((mycur.getInt("ta_amt") + mycur.getInt("online_hd_amt")))),
                            mycur.getString("company_name"),
                            true,mycur.getString("company_id"),


                            String.valueOf((int)Math.round((mycur.getDouble("ta_amt")/(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt")))*100))

                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_amt")/(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt")))*100))
                            ,"company","","",

                            df.format(t)
                            ,"amt"


                    ));

                    hd_total.setText(String.valueOf(Math.round(hd_total_all)));

                    ta_total.setText(String.valueOf(Math.round(ta_total_all)));

                    g_total.setText(String.valueOf(Math.round(total_all)));

                    txt_total.setText(String.valueOf(df.format(avgTotal)));
                }




            }

            // Reached only when every row has parsed; after a failure, toggleDisplay keeps the
            // value loadData gave it.
            toggleDisplay=false;

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("rfrfrf",e.getMessage());
        }
        // Binding happens after the try, so even a failed parse replaces the list with whatever
        // input2 holds.
        mAdapter = new EntityAdapter(input2,EntityReportFragment.this);
        recyclerView.setAdapter(mAdapter);

        load_leve=1;

    }


    /**
     * Export target. callBfore and back_main set level 1, loadLevel2Data sets level 2, and
     * loadLevel3Data changes neither.
     */
    boolean isLevel1 = false,isLevel2 = false;

    /**
     * Public entry point that fetches the outlet-level rows for one company id and shows them as
     * level 2 once they arrive.
     */
    public void loadLevel2Data(final String m_id){

        // The flags switch before the request, so export already targets level 2 while the request
        // is loading or if it fails.
        isLevel1 = false;isLevel2 = true;
        pb.setVisibility(View.VISIBLE);
        String hub_url = Global.hub_wise_order;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,hub_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                // Set so that handleResponseLevel2 also moves the screen to level 2.
                toggleDisplay=true;
                Level2_resp=response;
                handleResponseLevel2();

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse( VolleyError error) {

                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();


                SharedPreferences pref=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                String outlet_ids=pref.getString("kitchens","");

                String brand_ids=pref.getString("outlets","");


                // Level 2 sends the stored kitchens list as outlet_ids, not the outlet chosen on
                // level 1.
                params.put("outlet_ids", pref.getString("kitchens",""));
                params.put("from_date", choosedate.getText().toString());
                params.put("to_date", to_date.getText().toString());
                params.put("company_id", m_id);
                // Kept for loadLevel3Data. It is written only when Volley asks for the params,
                // which happens after the request is queued.
                company_id_filter=m_id;

                return params;
            }
        };
        // Uses the same 500000 ms timeout as level 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50*10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses Level2_resp into input3 for the current mode and binds it to the second list. When
     * toggleDisplay is set, it switches the screen to level 2 first.
     */
    private void handleResponseLevel2() {
        input3.clear();

        // The screen switches to level 2 only when toggleDisplay is set, which happens on a fresh
        // level 2 response. A mode change reparses Level2_resp without moving.
        if(toggleDisplay) {
            level2_all.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            level1header.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            layout_levx1.setVisibility(View.VISIBLE);
            linearOption.setVisibility(View.GONE);
            linaerSearch.setVisibility(View.GONE);

            // The header choice follows the mode the same way the mode listener does, so a mode
            // picked at level 1 also applies here.
            if(isradio.equalsIgnoreCase("percentage")){
                header_tacount2.setVisibility(View.GONE);
                header_hdcount2.setVisibility(View.GONE);
                header_taavg.setVisibility(View.VISIBLE);
                header_hdavg.setVisibility(View.VISIBLE);
            }else if(isradio.equalsIgnoreCase("amt")){
                header_tacount2.setVisibility(View.VISIBLE);
                header_hdcount2.setVisibility(View.VISIBLE);
                header_taavg.setVisibility(View.GONE);
                header_hdavg.setVisibility(View.GONE);
            }else if(isradio.equalsIgnoreCase("count")){
                header_tacount2.setVisibility(View.VISIBLE);
                header_hdcount2.setVisibility(View.VISIBLE);
                header_taavg.setVisibility(View.GONE);
                header_hdavg.setVisibility(View.GONE);
            }
        }

        try {
            JSONArray jsonArray = new JSONArray(Level2_resp);
            int len = jsonArray.length();

            double total_all=0,ta_total_all=0,hd_total_all=0;

            for(int i=0;i<len;i++){

                JSONObject mycur = jsonArray.getJSONObject(i);
                if(isradio.equals("count")) {

                    // The accumulator names are crossed: hd_total_all sums take-away and
                    // ta_total_all sums home-delivery. The labels below cross them back, so
                    // ta_total1 shows the take-away total and hd_total1 the home-delivery total.
                    hd_total_all=hd_total_all+ mycur.getInt("take_away_count");
                    ta_total_all=ta_total_all+ mycur.getInt("online_hd_count");
                    total_all=total_all+(mycur.getInt("take_away_count")+mycur.getInt("online_hd_count"));
                    int t = mycur.getInt("take_away_count")+mycur.getInt("online_hd_count");

                    int diff_day = today - formday;
                    if(diff_day==0){
                        t = t / 1;
                        // This writes the avgTotal field, not a local, so the value for the last
                        // row stays in the field after the loop.
                        avgTotal = total_all / 1;
                    }
                    else {
                        t = t / (diff_day + 1);
                        avgTotal = total_all / (diff_day + 1);
                    }

                    // Outlet rows carry the outlet id and the type hub, where level 1 rows carry
                    // the company id and the type company.
                    input3.add(new MerchantCountReport(mycur.getString("take_away_count"),mycur.getString("online_hd_count"),String.valueOf(Math.round((mycur.getInt("take_away_count")+mycur.getInt("online_hd_count")
                            ))),mycur.getString("outlet_name"),true,mycur.getString("outlet_id")
                            ,String.valueOf((int)Math.round((mycur.getDouble("take_away_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            ,"hub","","",String.valueOf(t),isradio

                    ));

                    ta_total1.setText(String.valueOf(Math.round(hd_total_all) ));

                    hd_total1.setText(String.valueOf(Math.round(ta_total_all)));

                    g_total1.setText(String.valueOf(Math.round(total_all)));

                    txt_total1.setText(String.valueOf((df.format(avgTotal))));

                }else if(isradio.equalsIgnoreCase("percentage")){
                    hd_total_all=hd_total_all+ mycur.getInt("take_away_count");
                    ta_total_all=ta_total_all+ mycur.getInt("online_hd_count");
                    total_all=total_all+(mycur.getInt("take_away_count")+mycur.getInt("online_hd_count"));
                    int t = mycur.getInt("take_away_count")+mycur.getInt("online_hd_count");
                    int diff_day = today - formday;
                    if(diff_day==0){
                        t = t / 1;
                    }
                    else {
                        t = t / (diff_day + 1);
                    }

                    input3.add(new MerchantCountReport(mycur.getString("take_away_count"),mycur.getString("online_hd_count")
                            ,String.valueOf(Math.round((mycur.getInt("take_away_count")+mycur.getInt("online_hd_count")
                    ))),mycur.getString("outlet_name"),true,mycur.getString("outlet_id")
                            ,String.valueOf((int)Math.round((mycur.getDouble("take_away_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            ,"hub","","",

                            df.format(t)
                            ,"avgorder"

                    ));



                    // Same crossing as in count mode: ta_total_all holds home-delivery, so
                    // hd_total1 gets the home-delivery share, e.g. 40 out of 160 shows 25.
                    hd_total1.setText(String.valueOf(Math.round(ta_total_all/total_all*100)));

                    ta_total1.setText(String.valueOf( Math.round(hd_total_all/total_all*100)));

                    g_total1.setText(String.valueOf(Math.round(total_all)));

                }else if(isradio.equals("amt")){
                    // Amount sums use the same crossed names, with take-away amounts in
                    // hd_total_all.
                    hd_total_all=hd_total_all+ mycur.getDouble("ta_amt");
                    ta_total_all=ta_total_all+ mycur.getDouble("online_hd_amt");
                    total_all=total_all+(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt"));
                    double t = mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt");
                    int diff_day = today - formday;
                    if(diff_day==0){
                        t = t / 1;
                        avgTotal = total_all /1;
                    }
                    else {
                        t = t / (diff_day + 1);
                        avgTotal =total_all/(diff_day+1);
                    }

                    // The total column is the rounded sum of both amounts, e.g. 10.4 and 20.4 give
                    // 31.
                    input3.add(new MerchantCountReport(String.valueOf(Math.round(mycur.getDouble("ta_amt"))),
                            String.valueOf(Math.round(mycur.getDouble("online_hd_amt"))),
                            String.valueOf(Math.round((mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt")))),
                            mycur.getString("outlet_name"),
                            true,mycur.getString("outlet_id")


                            ,String.valueOf((int)Math.round((mycur.getDouble("ta_amt")/(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt")))*100))

                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_amt")/(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt")))*100))
                            ,"hub","","",

                            df.format(t)
                            ,"amt"

                    ));

                    ta_total1.setText(String.valueOf(Math.round(hd_total_all) ));

                    hd_total1.setText(String.valueOf(Math.round(ta_total_all)));

                    g_total1.setText(String.valueOf(Math.round(total_all)));

                    txt_total1.setText(String.valueOf((df.format(avgTotal))));

                }



            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Bound after the try, so a failed parse leaves an empty or partial list on screen.
        mcAdapter2 = new EntityAdapter(input3,EntityReportFragment.this);
        recyclerView2.setAdapter(mcAdapter2);

        load_leve=2;

    }


    /**
     * Public entry point that fetches the brand-level rows for one outlet id, within the company
     * of the last level 2 request, and shows them as level 3.
     */
    public void loadLevel3Data(final String out){
        pb.setVisibility(View.VISIBLE);
        String url = Global.brand_wise_order;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe33",response);
                pb.setVisibility(View.GONE);


                toggleDisplay=true;

                Level3_resp=response;
                handleResponseLevel3();



            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse( VolleyError error) {

                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                params.put("from_date", choosedate.getText().toString());
                params.put("to_date", to_date.getText().toString());
                params.put("outlet_id", out);
                // company_id_filter comes from the last level 2 request; before any such request
                // it still has its initial value.
                params.put("company_id", company_id_filter);
                Log.i("parmsss",params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50*10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses Level3_resp into input4 for the current mode and binds the third list. When
     * toggleDisplay is set, it moves the screen to level 3.
     */
    private void handleResponseLevel3() {
        input4.clear();

        // Moving to level 3 hides the level 2 panel and the level 1 views; back_tobub reverses
        // this.
        if(toggleDisplay) {
            level3_all.setVisibility(View.VISIBLE);
            level2_all.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            level1header.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            layout_levx1.setVisibility(View.GONE);
            layout_levx3.setVisibility(View.VISIBLE);

            if(isradio.equalsIgnoreCase("percentage")){
                header_ta3.setVisibility(View.GONE);
                header_hd3.setVisibility(View.GONE);
                header_tazavg3.setVisibility(View.VISIBLE);
                header_hdavg3.setVisibility(View.VISIBLE);

                linearOption.setVisibility(View.GONE);
                linaerSearch.setVisibility(View.GONE);

            }else if(isradio.equalsIgnoreCase("amt")){
                header_ta3.setVisibility(View.VISIBLE);
                header_hd3.setVisibility(View.VISIBLE);
                header_tazavg3.setVisibility(View.GONE);
                header_hdavg3.setVisibility(View.GONE);

                linearOption.setVisibility(View.GONE);
                linaerSearch.setVisibility(View.GONE);

            }else if(isradio.equalsIgnoreCase("count")){
                header_ta3.setVisibility(View.VISIBLE);
                header_hd3.setVisibility(View.VISIBLE);
                header_tazavg3.setVisibility(View.GONE);
                header_hdavg3.setVisibility(View.GONE);

                linearOption.setVisibility(View.GONE);
                linaerSearch.setVisibility(View.GONE);

            }
        }



        try {
            JSONArray jsonArray = new JSONArray(Level3_resp);
            int len = jsonArray.length();

            double total_all=0,ta_total_all=0,hd_total_all=0;

            for(int i=0;i<len;i++){
                JSONObject mycur = jsonArray.getJSONObject(i);

                if(isradio.equalsIgnoreCase("count")) {
                    hd_total_all= hd_total_all + mycur.getInt("take_away_count");
                    ta_total_all= ta_total_all + mycur.getInt("online_hd_count");
                    total_all= total_all + (mycur.getInt("take_away_count")+mycur.getInt("online_hd_count"));
                    // t is a double here, so df keeps the fraction in the row: 7 orders over three
                    // days show 2.33, where levels 1 and 2 show 2 in count mode.
                    double t = (double)mycur.getInt("take_away_count")+mycur.getInt("online_hd_count");

                    int diff_day = today - formday;
                    if(diff_day==0){
                        t = t / 1;

                        avgTotal = total_all / 1;
                    }
                    else {
                        t = t / (diff_day + 1);
                        avgTotal = total_all /(diff_day+1);
                    }


                    // Brand rows pass false and an empty id where levels 1 and 2 pass true with a
                    // company or outlet id, and an empty string where they pass company or hub.
                    input4.add(new MerchantCountReport(String.valueOf(mycur.getString("take_away_count")),
                            String.valueOf(mycur.getString("online_hd_count")),
                            String.valueOf(Math.round(mycur.getInt("take_away_count")+mycur.getInt("online_hd_count"))),
                            mycur.getString("brand_name"),false,"",String.valueOf((int)Math.round((mycur.getDouble("take_away_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            ,"","","",

                            df.format(t)
                            ,isradio

                    ));

                    // As at level 2, hd_total_all holds take-away, so ta_total3 shows the
                    // take-away total and hd_total3 the home-delivery total.
                    ta_total3.setText(String.valueOf(Math.round(hd_total_all)));

                    hd_total3.setText(String.valueOf(Math.round(ta_total_all)));

                    g_total3.setText(String.valueOf(Math.round(total_all)));

                    // txt_total2 is the level 3 average label. It takes the field avgTotal as it
                    // stands after this row.
                    txt_total2.setText(String.valueOf((df.format(avgTotal))));

                }else if(isradio.equalsIgnoreCase("percentage")){
                    hd_total_all=hd_total_all+ mycur.getInt("take_away_count");
                    ta_total_all=ta_total_all+ mycur.getInt("online_hd_count");
                    total_all=total_all+(mycur.getInt("take_away_count")+mycur.getInt("online_hd_count"));
                    double t = mycur.getInt("take_away_count")+mycur.getInt("online_hd_count");
                    int diff_day = today - formday;
                    if(diff_day==0){
                        t = t / 1;
                    }
                    else {
                        t = t / (diff_day + 1);
                    }

                    input4.add(new MerchantCountReport(
                            mycur.getString("take_away_count"),
                            mycur.getString("online_hd_count"),
                            String.valueOf(Math.round((mycur.getInt("take_away_count")+mycur.getInt("online_hd_count")))),
                            mycur.getString("brand_name"),
                            false,
                            "",

                            String.valueOf((int)Math.round((mycur.getDouble("take_away_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            , String.valueOf((int)Math.round((mycur.getDouble("online_hd_count")/(mycur.getDouble("take_away_count")+mycur.getDouble("online_hd_count")))*100))
                            ,"","","",
                            df.format(t)
                            ,"avgorder"
                    ));


                    // Crossed the same way: hd_total3 gets the home-delivery share of all brand
                    // orders, and ta_total3 the take-away share.
                    hd_total3.setText(String.valueOf(Math.round(ta_total_all/total_all*100)));

                    ta_total3.setText(String.valueOf(Math.round(hd_total_all/total_all*100)));

                    g_total3.setText(String.valueOf(Math.round(total_all)));

                }else if(isradio.equalsIgnoreCase("amt")){
                    // Amount mode at level 3 sums the amounts as doubles, with take-away in
                    // hd_total_all as before.
                    hd_total_all=hd_total_all+ mycur.getDouble("ta_amt");
                    ta_total_all=ta_total_all+ mycur.getDouble("online_hd_amt");
                    total_all=total_all+(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt"));
                    double t = mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt");
                    int diff_day = today - formday;
                    if(diff_day==0){
                        t = t / 1;
                        avgTotal = total_all/1;
                    }
                    else {
                        t = t / (diff_day + 1);
                        avgTotal = total_all / (diff_day+1);
                    }

                    input4.add(new MerchantCountReport(
                            String.valueOf(Math.round(mycur.getDouble("ta_amt"))),
                            String.valueOf(Math.round(mycur.getDouble("online_hd_amt"))),
                            String.valueOf(Math.round(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt"))),
                            mycur.getString("brand_name"),
                            false
                            ,

                            "",
                            String.valueOf((int)Math.round((mycur.getDouble("ta_amt")/(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt")))*100))
                            ,

                            String.valueOf((int)Math.round((mycur.getDouble("online_hd_amt")/(mycur.getDouble("ta_amt")+mycur.getDouble("online_hd_amt"))*100))),
                            "","","",

                            df.format(t),
                            "amt"
                    ));

                    ta_total3.setText(String.valueOf(Math.round(hd_total_all)));

                    hd_total3.setText(String.valueOf(Math.round(ta_total_all)));

                    g_total3.setText(String.valueOf(Math.round(total_all)));

                    txt_total2.setText(String.valueOf(df.format(avgTotal)));
                }


            }






        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Bound after the try like the other levels, so a failed parse shows the rows parsed
        // before the failure.
        mcAdapter3 = new EntityAdapter(input4,EntityReportFragment.this);
        recyclerView3.setAdapter(mcAdapter3);

        load_leve=2;

    }

}
