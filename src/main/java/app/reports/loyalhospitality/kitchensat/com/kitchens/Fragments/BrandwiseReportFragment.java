/*
 * Shows a three-level sales report. Level 1 lists brands for the chosen outlet button and date
 * range, level 2 (loadLevel2Data) lists outlets for one brand, and level 3 (loadLevel3Data1) lists
 * brands for one outlet. At startup the outlet list is fetched and turned into radio buttons plus
 * an "All" button. Checking a button, or picking a to-date, posts the level 1 request. Each raw
 * JSON response is cached in a string field and parsed by a handler that fills that level's list,
 * footer totals and adapter, so switching between count, percentage and amount modes rebuilds all
 * three levels from the cache without new requests. Header taps sort level 1, a search box filters
 * it, and the export button writes the level 1 or level 2 list to an .xls file.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BrandwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantCountReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.BrandwiseOrderSorter;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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
 * Also serves as the click listener for the sortable header views, both date buttons and the
 * export button, all of which are routed through onClick.
 */
public class BrandwiseReportFragment extends Fragment implements View.OnClickListener{
    /**
     * choosedate holds the from-date and to_date the to-date. Their button text is the date
     * itself. It is sent to the server unchanged and parsed by daySpan, so it must stay in
     * year-month-day order.
     */
    Button choosedate,choosetodate,to_date,back;
    RelativeLayout pb;
    EditText search;
    RadioGroup list_grp_hub;
    /**
     * Rows for level 1, level 2 and level 3. Each list is cleared and refilled by its handler, and
     * the search watcher filters input2. export reads input3 for level 2.
     */
    List<MerchantCountReport> input2,input3,input4;
    List<MerchantCountReport> sorted_full_list;
    /**
     * Sort direction shared by every sortable header. It starts false, so the first tap sorts
     * "down". It flips after each sort, so tapping a different header next sorts that one "up".
     */
    boolean isUp = false;
    TextView totalx,hd_perc_avgx,hdx,ta_perc_avgx,ta_totalx;
    LinearLayout layout_levx,layout_levx1;
    LinearLayout linearAvg;
    String all_outlets = "";
    TextView txt_total,txt_total1,txt_total2,ta_total,hd_total,g_total,hd_total1,ta_total1,g_total1,hd_total3,ta_total3,g_total3;
    LinearLayout level2_all,level3_all,level1header,layout_levx3;
    /**
     * Set to 1 by handleResponse and to 2 by both the level 2 and level 3 handlers. It is public,
     * so it can be read outside the fragment.
     */
    public int load_leve = 1;
    TextView txt_taper,txt_hdper;
    TextView header_tacount;
    TextView header_hdcount,header_total,header_avgTotal,header_avg2,header_avgTotal3,header_aovTotal,header_avo2;
    TextView txt_avototal;
    TextView txt_total_avo2;
    /**
     * Sent as company_id by the level 3 request; starts empty.
     */
    String company_id_filter = "";
    boolean isCount = true;
    boolean isavgorder = false;
    /**
     * Raw JSON text of the last successful response for each level. Keeping it lets the show_val
     * listener recompute every level when the mode changes. An empty string fails to parse and
     * leaves that level's list empty.
     */
    String level1_resp = "",Level2_resp="",Level3_resp="";
    RadioGroup show_val;
    /**
     * toggleDisplay is set when a network response arrives and read by the level 2 and 3 handlers.
     * While it is true, those handlers switch the screen to their own panel. handleResponse and
     * the show_val listener clear it; the level 2 and 3 handlers leave it set.
     */
    boolean toggleDisplay = false;
    /**
     * Current display mode, one of the lowercase literals "count", "percentage" or "amt". Only the
     * show_val listener changes it, and every handler branches on it for each row.
     */
    String isradio = "count";
    Button back_tobub,back_main,export_toexcel;
    private RecyclerView.LayoutManager layoutManager2;
    private RecyclerView.LayoutManager layoutManager,layoutManager3;
    RecyclerView recyclerView,recyclerView2,recyclerView3;
    private BrandwiseAdapter mAdapter,mcAdapter2,mcAdapter3;
    TextView header_ta3,header_tazavg3,header_hd3,header_hdavg3;
    TextView header_tacount2,header_hdcount2,header_taavg,header_hdavg;
    /**
     * Day-of-month numbers taken from the two date pickers; formday is the from-day, today the
     * to-day. Per-day division is skipped only while both equal 1. Both start at 1, and each
     * picker overwrites only its own.
     */
    int today = 1,formday=1;
    /**
     * Tell the export button which level's list to write. callBfore and back_main set level 1,
     * loadLevel2Data sets level 2. Both are false until the first load, so export does nothing
     * before then.
     */
    boolean isLevel1 = false,isLevel2=false;
    /**
     * Per-day total written by the level 2 and level 3 handlers; level 3 shows it in txt_total2.
     * Because it is one field, it holds the value from whichever handler ran last.
     */
    double totalavg1 = 0.00,avgTotal;
    /**
     * Formats averages with at most two decimals, a dot separator and no trailing zeros, whatever
     * the device locale: 3.456 becomes "3.46", 2.5 stays "2.5" and 4.0 becomes "4".
     */
    DecimalFormat df;
    double totalofAvg = 0.00,totalofAvg2=0.00;

    /**
     * Inflates the layout and lets initialiseViews wire every view, which also starts the outlet
     * request. It then sets both date buttons to today and attaches the listeners. The listeners
     * are attached before any response can arrive, because Volley delivers responses on the main
     * thread only after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myview = inflater.inflate(R.layout.brandwise_fragment,container,false);
        initialiseViews(myview);
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 when the text is built. The month and day are
        // not zero-padded here, so day 5 of month 3 reads "<year>-3-5".
        int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        Log.i("lolol",String.valueOf(currentYear)+"-"+String.valueOf(currentMonth+1)+"-"+String.valueOf(currentDay));

        to_date.setText(String.valueOf(currentYear)+"-"+String.valueOf(currentMonth+1)+"-"+String.valueOf(currentDay));
        choosedate.setText(String.valueOf(currentYear)+"-"+String.valueOf(currentMonth+1)+"-"+String.valueOf(currentDay));


        // Any change of outlet button reloads level 1 through callBfore, including the
        // programmatic check that populateOutlets makes after building the buttons; that check
        // triggers the first load.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        // Returns from level 2 to level 1 by swapping the panels, and points export back at the
        // level 1 list.
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level2_all.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                level1header.setVisibility(View.VISIBLE);
                layout_levx.setVisibility(View.VISIBLE);
                layout_levx1.setVisibility(View.GONE);
                isLevel1 = true;
                isLevel2 = false;
            }
        });
        // Returns from level 3 to level 2 by swapping panels only. It leaves isLevel1 and isLevel2
        // as they are, so export still writes the level 2 list.
        back_tobub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level3_all.setVisibility(View.GONE);
                level2_all.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                level1header.setVisibility(View.GONE);
                layout_levx.setVisibility(View.GONE);
                layout_levx1.setVisibility(View.VISIBLE);
                layout_levx3.setVisibility(View.GONE);
            }
        });
        // Switches the display mode. Each branch sets isradio and shows or hides the header and
        // footer views of all three levels for that mode; the code after the branches then
        // recomputes the lists.
        show_val.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = show_val.getCheckedRadioButtonId();
                // The checked button is looked up in the inflated view captured from onCreateView.
                // Its tag string, not its id, decides the mode.
                RadioButton vv = (RadioButton) myview.findViewById(selectedId);

                // Amount mode uses the same count and amount columns as count mode, but also shows
                // the average-order-value header and footer views (header_aovTotal, txt_avototal,
                // header_avo2, txt_total_avo2).
                if(vv.getTag().toString().equals("amt")){

                    isradio = "amt";
                    isCount = false;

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
                    header_aovTotal.setVisibility(View.VISIBLE);

                    txt_total.setVisibility(View.VISIBLE);
                    txt_total1.setVisibility(View.VISIBLE);
                    txt_total2.setVisibility(View.VISIBLE);

                    txt_avototal.setVisibility(View.VISIBLE);
                    header_avo2.setVisibility(View.VISIBLE);
                    txt_total_avo2.setVisibility(View.VISIBLE);

                }else if(vv.getTag().toString().equals("percentage")){
                    // Percentage mode hides the plain count headers and the per-day total footers,
                    // and shows the percentage header columns instead.
                    isradio = "percentage";

                    isavgorder = true;
                    isCount = false;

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
                    header_aovTotal.setVisibility(View.GONE);

                    txt_total.setVisibility(View.GONE);
                    txt_total1.setVisibility(View.GONE);
                    txt_total2.setVisibility(View.GONE);

                    txt_avototal.setVisibility(View.GONE);
                    header_avo2.setVisibility(View.GONE);
                    txt_total_avo2.setVisibility(View.GONE);

                }else{
                    // Any tag other than "amt" or "percentage" falls through to count mode, which
                    // also hides the average-order-value views.
                    isradio = "count";

                    isCount = true;
                    isavgorder = false;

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
                    header_aovTotal.setVisibility(View.GONE);

                    txt_total.setVisibility(View.VISIBLE);
                    txt_total1.setVisibility(View.VISIBLE);
                    txt_total2.setVisibility(View.VISIBLE);

                    txt_avototal.setVisibility(View.GONE);
                    header_avo2.setVisibility(View.GONE);
                    txt_total_avo2.setVisibility(View.GONE);
                }

                // A mode change rebuilds every level from the cached level1_resp, Level2_resp and
                // Level3_resp instead of sending new requests. toggleDisplay is cleared first so the
                // level 2 and 3 handlers leave the visible panel as it is. A level whose response
                // was never received has no JSON to parse, so its list ends up empty.
                toggleDisplay = false;
                handleResponse();
                handleResponseLevel2();
                handleResponseLevel3();
            }
        });



        // Filters only level 1, and only on the text after each edit; the before and on-change
        // callbacks do nothing.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Case-insensitive substring match on the row's merchant name over the full input2
                // list. An empty query matches every row, which restores the full list. The
                // filtered list gets a new mAdapter, so sorting and level 1 export then act on the
                // filtered rows.
                List<MerchantCountReport> dmm = new ArrayList<>();
                for (MerchantCountReport dm:input2) {
                    if(dm.getMerchant().toLowerCase().contains(search.getText().toString().toLowerCase())){
                        dmm.add(dm);
                    }
                }
                mAdapter = new BrandwiseAdapter(dmm,BrandwiseReportFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        return myview;
    }

    /**
     * Binds every view field, creates the row lists and sets up formatting before any request is
     * sent. populateOutlets comes last because its response adds buttons to list_grp_hub. Must run
     * before onCreateView attaches its listeners, which read these fields.
     */
    private void initialiseViews(View myview) {
        pb = (RelativeLayout) myview.findViewById(R.id.progress_main);
        back_tobub = (Button) myview.findViewById(R.id.back_tobub);
        search = (EditText) myview.findViewById(R.id.search);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        input4 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        recyclerView = (RecyclerView) myview.findViewById(R.id.data_list);
        recyclerView2 = (RecyclerView) myview.findViewById(R.id.data_list_level2);
        recyclerView3 = (RecyclerView) myview.findViewById(R.id.data_list_level3);

        // Each RecyclerView gets its own LayoutManager; RecyclerView refuses a LayoutManager that
        // is already attached to another RecyclerView.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager3 = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);
        choosedate = (Button) myview.findViewById(R.id.today);
        choosedate.setOnClickListener(this);
        to_date = (Button) myview.findViewById(R.id.to_date);
        to_date.setOnClickListener(this);


        totalx = (TextView) myview.findViewById(R.id.total);
        hd_perc_avgx = (TextView) myview.findViewById(R.id.hd_perc_avg);
        hdx = (TextView) myview.findViewById(R.id.hd);
        ta_perc_avgx = (TextView) myview.findViewById(R.id.ta_perc_avg);
        ta_totalx = (TextView) myview.findViewById(R.id.ta_total);

        ta_total = (TextView) myview.findViewById(R.id.ta_total);
        hd_total = (TextView) myview.findViewById(R.id.hd_total);
        g_total = (TextView) myview.findViewById(R.id.g_total);
        header_tacount = (TextView) myview.findViewById(R.id.header_tacount);
        header_hdcount = (TextView) myview.findViewById(R.id.header_hdcount);
        header_total = (TextView) myview.findViewById(R.id.header_total);
        txt_taper = (TextView) myview.findViewById(R.id.txt_taper);
        // Taps on these header views go to onClick, which maps each id to a sort key for sortList.
        header_tacount.setOnClickListener(this);
        header_hdcount.setOnClickListener(this);
        header_total.setOnClickListener(this);
        txt_taper.setOnClickListener(this);
        list_grp_hub = (RadioGroup) myview.findViewById(R.id.list_grp_hub);
        level2_all = (LinearLayout) myview.findViewById(R.id.level2_all);
        level3_all = (LinearLayout) myview.findViewById(R.id.level3_all);
        level1header = (LinearLayout) myview.findViewById(R.id.tryu);
        back_main = (Button) myview.findViewById(R.id.back_main);
        layout_levx = (LinearLayout) myview.findViewById(R.id.layout_levx);
        layout_levx1 = (LinearLayout) myview.findViewById(R.id.layout_levx1);
        layout_levx3 = (LinearLayout) myview.findViewById(R.id.layout_levx3);

        ta_total1 = (TextView) myview.findViewById(R.id.ta_total1);
        hd_total1 = (TextView) myview.findViewById(R.id.hd_total1);
        g_total1 = (TextView) myview.findViewById(R.id.g_total1);

        g_total3 = (TextView) myview.findViewById(R.id.g_total3);
        hd_total3 = (TextView) myview.findViewById(R.id.hd_total3);
        ta_total3 = (TextView) myview.findViewById(R.id.ta_total3);
        header_ta3 = (TextView) myview.findViewById(R.id.header_ta3);
        header_tazavg3 = (TextView) myview.findViewById(R.id.header_tazavg3);
        header_hd3 = (TextView) myview.findViewById(R.id.header_hd3);
        header_hdavg3 = (TextView) myview.findViewById(R.id.header_hdavg3);



        show_val = (RadioGroup) myview.findViewById(R.id.show_val);
        txt_taper = (TextView) myview.findViewById(R.id.txt_taper);
        txt_hdper = (TextView) myview.findViewById(R.id.txt_hdper);

        header_avg2 = (TextView) myview.findViewById(R.id.header_avg2);
        header_tacount2 = (TextView) myview.findViewById(R.id.header_tacount2);
        header_taavg = (TextView) myview.findViewById(R.id.header_taavg);
        header_hdcount2 = (TextView) myview.findViewById(R.id.header_hdcount2);
        header_hdavg = (TextView) myview.findViewById(R.id.header_hdavg);
        txt_total = (TextView) myview.findViewById(R.id.txt_total);
        txt_total1 = (TextView) myview.findViewById(R.id.txt_total1);
        txt_total2 = (TextView) myview.findViewById(R.id.txt_total2);
        header_avgTotal3 = (TextView) myview.findViewById(R.id.header_avgTotal3);
        header_avgTotal = (TextView) myview.findViewById(R.id.header_avgTotal);
        header_aovTotal = (TextView) myview.findViewById(R.id.header_aovTotal);
        header_avo2 = (TextView) myview.findViewById(R.id.header_avo2);
        txt_total_avo2 = (TextView) myview.findViewById(R.id.txt_total_avo2);
        txt_avototal = (TextView) myview.findViewById(R.id.txt_avototal);

        // Initial visibility of these views matches what the count branch of the show_val listener
        // sets, in step with isradio starting as "count".
        txt_taper.setVisibility(View.GONE);
        header_hdcount.setVisibility(View.VISIBLE);
        header_tacount.setVisibility(View.VISIBLE);

        header_avgTotal.setVisibility(View.VISIBLE);
        header_avg2.setVisibility(View.VISIBLE);
        header_avgTotal3.setVisibility(View.VISIBLE);
        txt_avototal.setVisibility(View.GONE);
        txt_total.setVisibility(View.VISIBLE);

        txt_total1.setVisibility(View.VISIBLE);
        txt_total2.setVisibility(View.VISIBLE);

        txt_hdper.setVisibility(View.GONE);
        txt_hdper.setOnClickListener(this);

         df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        // The export button is handled in onClick, which picks the level from isLevel1 and
        // isLevel2.
        export_toexcel = (Button) myview.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

        initValues();
        populateOutlets();
    }

    /**
     * Posts to the getKitchens endpoint and turns the returned array of id and name objects into
     * outlet radio buttons. It then adds an "All" button whose tag is every id joined by commas,
     * moves it to the front and checks it. The progress overlay covers the wait.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);

        String fet_url = Global.base_url+"getKitchens/";
        StringRequest st = new StringRequest(Request.Method.POST, fet_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response2) {

                Log.i("final_response3",response2.toString());

                List<ItemData> sortedList = new ArrayList<>();
                try {
                    JSONArray mainArray = new JSONArray(response2);
                    // Reset before the loop so that a repeated call does not append to ids from an
                    // earlier response.
                    all_outlets = "";
                    for(int j = 0;j<mainArray.length();j++){

                        JSONObject jsonObject = mainArray.getJSONObject(j);
                        sortedList.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));
                        // Each outlet becomes a button whose tag is its id; loadData later posts
                        // that tag as outlet_ids.
                        addToOutlet(jsonObject.getString("id"),jsonObject.getString("name"));

                        // Builds the comma-separated id list with a trailing comma: ids 4 and 9
                        // give "4,9,".
                        all_outlets = all_outlets+jsonObject.getString("id")+",";
                    }
                    // Drops the trailing comma, so "4,9," becomes "4,9", and adds the "All" button
                    // with that list as its tag. An empty array leaves all_outlets empty, so no
                    // "All" button is added.
                    if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                        all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                        addToOutlet(all_outlets,"All");
                    }

                    // move the last button ("All") to the front and select it
                    if (list_grp_hub.getChildCount() > 0) {
                        RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount() - 1);
                        list_grp_hub.removeViewAt(list_grp_hub.getChildCount() - 1);
                        list_grp_hub.addView(radioButton, 0);
                        RadioButton firstButton = (RadioButton) list_grp_hub.getChildAt(0);
                        // Checking the first button fires list_grp_hub's listener, which runs
                        // callBfore and so loads level 1 for all outlets with today's dates.
                        firstButton.setChecked(true);
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Hidden after the parse whether it succeeded or not. On a JSONException, any
                // buttons added before the failing element stay in the group.
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment may be detached by the time the error arrives, so the toast is
                // skipped when there is no activity.
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posts an actKey and the kitchens string saved under "userinfo"; a missing
                // preference sends an empty string.
                Map<String,String> params = new HashMap<String, String>();
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String key_kitches = sharedPreferences.getString("kitchens","");

                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",key_kitches);

                return params;
            }
        };
        // Volley runs the request off the main thread and calls the listeners above back on it.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(st);

    }
    /**
     * Appends one radio button to list_grp_hub, with the brand name as its label and the id or id
     * list as its tag.
     */
    private void addToOutlet(String id,String brand_name) {

        // Each button is sized to a seventh of the group's current width, and a weight of 1 shares
        // any leftover space. If the group has not been laid out yet, its width is 0 and so is
        // this size.
        int get_width = (int) (float) list_grp_hub.getWidth();
        int textviewwidth= (get_width / 7);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(textviewwidth, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);

        RadioButton button = new RadioButton(getActivity());
        // The id is a unique generated view id. RadioGroup tracks the checked button by this id, and
        // getCheckedRadioButtonId returns it.
        button.setId(View.generateViewId());
        button.setText(brand_name);
        button.setTag(id);
        button.setBackgroundResource(R.drawable.radio2);
        button.setTextColor(Color.parseColor("#000000"));
        button.setTypeface(button.getTypeface(), Typeface.NORMAL);
        // Removing the radio circle leaves the background drawable as the only visual for each
        // button.
        button.setButtonDrawable(null);
        button.setPadding(10, 5, 10, 5);
        button.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        button.setLayoutParams(lp);

        // Buttons are always appended at the end, which is why populateOutlets moves the last one,
        // "All", to the front.
        list_grp_hub.addView(button);

    }

    /**
     * Handles the clicks registered in initialiseViews. The sort keys are passed to
     * BrandwiseOrderSorter as they stand. The from-date picker only stores the date, while the
     * to-date picker also reloads level 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.header_tacount:
                sortList("tacount");
                break;
            case R.id.header_hdcount:
                sortList("hdcount");
                break;
            case R.id.header_total:
                sortList("total");
                break;
            case R.id.txt_hdper:
                sortList("hdPer");
                break;
            case R.id.txt_taper:
                sortList("taPer");
                break;
            case R.id.today:
                openDatePicker(choosedate,false);
                break;
            case R.id.to_date:
                openDatePicker(to_date,true);
                break;
                // Export writes whichever level is marked current. An empty list shows "No list
                // found" instead. On Android M and later, storage access is a runtime permission,
                // so Dexter asks for it first. If any permission is denied, the export silently
                // does nothing.
                case
                        R.id.export_toexcel:
                    if(isLevel1 == true){
                        if(input2 !=null && input2.size()>0){
                            Log.i("ghghhg","Level1");

                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                Dexter.withActivity(getActivity())
                                        .withPermissions(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                        // Continuing the request lets the system dialog appear
                                        // again instead of stopping at the rationale step.
                                        permissionToken.continuePermissionRequest();
                                    }
                                }).check();
                            }else{
                                exportToExcel();
                            }
                        }else{
                            Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                        }

                    }
                    // A separate check from the level 1 block above; the flags are always set in
                    // pairs, so at most one of the two blocks exports.
                    if(isLevel2 == true){
                        if(input3 !=null && input3.size()>0){

                            Log.i("ghghhg","Level2");

                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                Dexter.withActivity(getActivity())
                                        .withPermissions(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                        permissionToken.continuePermissionRequest();
                                    }
                                }).check();

                            }else{
                                exportToExcel();
                            }
                        }else{
                            Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                        }
                    }

                break;
        }
    }

    /**
     * Writes one sheet into a new .xls file in the K@exports folder of external storage: the level
     * 1 rows as shown or the level 2 rows. It then shows a toast and hands the file to
     * Utililitis.exportExcel. An IOException ends with an error toast and no hand-off.
     */
    private void exportToExcel() {
        // The file name is the current time down to the second, so two exports in the same second
        // resolve to the same name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) +".xls";

        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath()+"/K@exports");

        // Creates the folder tree on the first export; later exports reuse it.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            if(isLevel1 == true){
                // Every cell is written as a jxl Label, which is a text cell, so the numbers reach
                // the spreadsheet as text.
                WritableSheet levelAllBrand = workbook.createSheet("Entitywise  Report", 0);
                try {
                    levelAllBrand.addCell(new Label(0, 0, "Company"));
                    levelAllBrand.addCell(new Label(1, 0, "TA"));
                    levelAllBrand.addCell(new Label(2, 0, "HD"));
                    levelAllBrand.addCell(new Label(3, 0, "TotalOrder"));
                    levelAllBrand.addCell(new Label(4, 0, "Avg/Day"));

                    // Row 0 holds the header labels, and data starts at row 1. Label takes column,
                    // then row, then text.
                    int rowNo = 1;

                    // mAdapter.getValues() reflects the current search filter and sort order, so
                    // the sheet matches what is on screen.
                    for (MerchantCountReport merchantCountReport : mAdapter.getValues()) {
                        levelAllBrand.addCell(new Label(0, rowNo, merchantCountReport.getMerchant()));
                        levelAllBrand.addCell(new Label(1, rowNo, merchantCountReport.getTa_perc()));
                        levelAllBrand.addCell(new Label(2, rowNo, merchantCountReport.getHd_perc()));
                        levelAllBrand.addCell(new Label(3, rowNo, merchantCountReport.getTotal()));
                        levelAllBrand.addCell(new Label(4, rowNo, merchantCountReport.getTotal_amt()));
                        rowNo++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

            if(isLevel2 == true){

                // Level 2 rows are written from input3 in response order; the level 2 list is
                // never sorted.
                WritableSheet levelVal = workbook.createSheet("MerchantWise Order Report", 0);

                try {
                    levelVal.addCell(new Label(0, 0, "Outlet"));
                    levelVal.addCell(new Label(1, 0, "TA"));
                    levelVal.addCell(new Label(2, 0, "HD"));
                    levelVal.addCell(new Label(3, 0, "TotalOrder"));
                    levelVal.addCell(new Label(4, 0, "Avg/Day"));


                    int rowNoLev = 1;

                    for (MerchantCountReport merchantCountReport : input3) {
                        levelVal.addCell(new Label(0, rowNoLev, merchantCountReport.getMerchant()));
                        levelVal.addCell(new Label(1, rowNoLev, merchantCountReport.getTa_perc()));
                        levelVal.addCell(new Label(2, rowNoLev, merchantCountReport.getHd_perc()));
                        levelVal.addCell(new Label(3, rowNoLev, merchantCountReport.getTotal()));
                        levelVal.addCell(new Label(4, rowNoLev, merchantCountReport.getTotal_amt()));

                        rowNoLev++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }


            try {
                // close runs even if write throws, so the file handle is released before the
                // IOException reaches the outer catch.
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
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        // These lines run only when the workbook was written; an IOException returns above.
        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);
    }

    /**
     * Sorts level 1 in place with BrandwiseOrderSorter, using the given column key and the current
     * isUp direction. It then puts a new adapter on recyclerView and flips isUp for the next tap.
     */
    private void sortList(String key) {
        final String type;
        if(isUp){
            type = "up";
        }else{
            type = "down";
        }
        // Sorts whatever mAdapter.getValues() returns and puts a new adapter on recyclerView, so
        // only level 1 is ever sorted. Nothing is sorted until handleResponse or the search
        // watcher has created mAdapter.
        if (mAdapter == null) {
            return;
        }
        List<MerchantCountReport> values = mAdapter.getValues();
        // Sorts the adapter's own list in place, so the search filter stays applied to the sorted
        // rows.
        Collections.sort(values, new BrandwiseOrderSorter(key,type));
        mAdapter = new BrandwiseAdapter(values,this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        isUp = !isUp;
    }

    /**
     * Opens a date picker that starts on today and writes the chosen date into the given button.
     * applyfilter is false for the from-date and true for the to-date; only the to-date pick
     * reloads level 1.
     */
    private void openDatePicker(final Button to, final boolean applyfilter) {
        Calendar calendar = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The picker's month is zero-based, so it is shifted by one and then padded to two
                // digits: month index 2 becomes "03". The day is not padded, so the text reads
                // "<year>-03-5".
                String idate = "";
                int month = i1+1;
                if(month >9){
                    idate = String.valueOf(month);
                }else{
                    idate ="0"+String.valueOf(month);
                }
                String dateFormat = String.valueOf(i)+"-"+idate+"-"+String.valueOf(i2);
                to.setText(dateFormat);
                // Only the day of month is kept in these fields; the per-day divisor itself comes
                // from daySpan over the full button texts.
                if(applyfilter == false){
                    formday = i2;
                }else{
                    if(applyfilter == true){
                        today = i2;
                    }
                }
                if(applyfilter){
                    callBfore();
                }
            }
        },year,month,day);

        // The latest selectable day is today, so neither date can be in the future.
        dialog.getDatePicker().setMaxDate(time.getTimeInMillis());
        dialog.show();
    }

    /**
     * Reloads level 1 from both button texts, unless a button still shows its literal "From" or
     * "To" placeholder, in which case it asks for that date with a toast. A reload marks level 1
     * as the export target.
     */
    private void callBfore() {

        if (choosedate.getText().toString().equals("From")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        } else if (to_date.getText().toString().equals("To")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
        } else {
            isLevel1 = true;
            isLevel2 = false;

            loadData(choosedate.getText().toString(), to_date.getText().toString());
        }
    }

    /**
     * Returns the whole number of days from the from-date to the to-date, read from the button
     * texts. The pattern "yyyy-M-d" also accepts the zero-padded month written by the picker.
     */
    private int daySpan() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-M-d", Locale.US);
        try {
            Date from = fmt.parse(choosedate.getText().toString());
            Date to = fmt.parse(to_date.getText().toString());
            // Local midnights across a daylight-saving change are 23 or 25 hours apart, so the
            // millisecond gap is divided by a day's length and rounded. From day 3 to day 7 gives
            // 4.
            return (int) Math.round((to.getTime() - from.getTime()) / 86400000.0);
        } catch (ParseException e) {
            // Unparseable text counts as a span of 0, which every caller turns into a divisor of
            // 1.
            return 0;
        }
    }

    private void initValues() {

            Date currentDate = new Date();
            Calendar todayDate = Calendar.getInstance();
            todayDate.add(Calendar.DATE, 1);
            int today = todayDate.get(Calendar.DAY_OF_WEEK);

            todayDate.add(Calendar.DATE, 1);
            int previous = todayDate.get(Calendar.DAY_OF_WEEK);

            todayDate.add(Calendar.DATE, 1);
            int fdate = todayDate.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * Posts the level 1 request for the given date texts. The response is cached in level1_resp
     * and passed to handleResponse. A failure only hides the progress overlay and shows a toast,
     * which leaves the previous level 1 list on screen.
     */
    private void loadData(final String date, final String dateto) {
        pb.setVisibility(View.VISIBLE);

        String url = "https://api.example/reports/Api/brand_wise_avg_perday";

        StringRequest st = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                // Cached before parsing so that a later mode switch can rebuild level 1 without a
                // new request.
                level1_resp = response;
                toggleDisplay = true;
                handleResponse();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These values are read when Volley builds the request body, not when loadData is
                // called, so they reflect the outlet button checked at that moment.
                Map<String,String> params = new HashMap<String, String>();

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String key_companyid = sharedPreferences.getString("company","");

                // Expects an outlet button to be checked. Its tag is sent as outlet_ids: one id,
                // or the comma-separated list from the "All" button.
                int whichhub = list_grp_hub.getCheckedRadioButtonId();
                RadioButton hubi = (RadioButton) getView().findViewById(whichhub);
                String chosHub = hubi.getTag().toString();

                String key_kitches = sharedPreferences.getString("kitchens","");
                String key_outlets = sharedPreferences.getString("outlets","");

                params.put("outlet_ids",chosHub);
                params.put("from_date", date);
                params.put("to_date", dateto);
                params.put("company_id", key_companyid);
                // brand_ids is taken from the "outlets" preference, and company_id from "company".
                params.put("brand_ids", key_outlets);
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        // Each attempt may wait 500,000 ms before Volley's default retry and backoff apply.
        st.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(st);
    }

    /**
     * Rebuilds level 1 from level1_resp in the current mode. It clears input2, adds one row per
     * brand, updates the level 1 footer totals, and puts a new mAdapter on recyclerView. That
     * adapter replaces any search-filtered one, so the filter text no longer applies until it is
     * edited. It never switches panels.
     */
    private void handleResponse() {
        // Cleared first, so a failed parse leaves an empty list instead of stale rows from an
        // earlier mode.
        input2.clear();
        JSONArray mainArray = null;
        try {
            // An empty or non-array cache throws here. The catch below then still installs the
            // adapter with whatever rows were added.
            mainArray = new JSONArray(level1_resp);

            // Running totals for the footer. They are local, so each rebuild starts from zero.
            double take_away_amt_total=0.0,hd_amt_total=0.0,combined_amt_total=0.0,order_count_total = 0.0;
            double onlinehd_count_total = 0.0,take_away_count_total = 0.0,main_count = 0.0;
            double hd_perc_total = 0.0,ta_perc_total = 0.0;

            // per-day values are divided by the span between the chosen days of month
            for(int i = 0; i<mainArray.length(); i++){
                if (isradio.equals("count")) {
                    totalofAvg = 0.00;
                    JSONObject jsonObject1 = mainArray.getJSONObject(i);
                    // getInt reads the counts as whole numbers; per-row totals are their sum.
                    int hd_count = jsonObject1.getInt("online_hd_count");
                    onlinehd_count_total = onlinehd_count_total + hd_count;
                    take_away_count_total = take_away_count_total + jsonObject1.getInt("take_away_count");

                    int total_count = jsonObject1.getInt("take_away_count")+jsonObject1.getInt("online_hd_count");
                    main_count = main_count + total_count;

                    // Each row's HD and TA shares of its own orders: TA 3 and HD 1 give 25 and 75.
                    // When both counts are 0 the ratio is NaN, and Math.round turns NaN into 0.
                    double percent_hd= (jsonObject1.getDouble("online_hd_count") / (jsonObject1.getDouble("online_hd_count")+jsonObject1.getDouble("take_away_count")))*100;
                    double percent_ta= (jsonObject1.getDouble("take_away_count") / (jsonObject1.getDouble("online_hd_count")+jsonObject1.getDouble("take_away_count")))*100;

                    double total_order2 = total_count;
                    if (today != 1 || formday !=1){
                        // dff is the number of days from the from-date to the to-date. The divisor is dff+1,
                        // so both end days count. From day 3 to day 7 gives dff 4, and 10 orders
                        // become 10 / 5 = 2 per day. Equal days, or a to-date before the from-date, use a divisor of 1.
                        int dff = daySpan();
                        if(dff <= 0){
                            total_order2 = total_count / 1;
                        }else{
                            total_order2 = total_count / (dff+1);
                        }
                    }

                    // The last constructor argument tags the row with the mode it was built in;
                    // percentage mode tags its rows "avgorder".
                    input2.add(new MerchantCountReport(
                            jsonObject1.getString("take_away_count"),
                            jsonObject1.getString("online_hd_count"),
                            String.valueOf(Math.round(total_count)),
                            jsonObject1.getString("brand_name"),true,
                            jsonObject1.getString("brand_id"),
                            String.valueOf((int) Math.round(percent_ta)),
                            String.valueOf((int) Math.round(percent_hd)),
                            "company","","",df.format(total_order2),"count"));

                    // The footer is rewritten after every row, so once the loop ends it shows the
                    // totals over all rows.
                    hd_total.setText(String.valueOf(Math.round(onlinehd_count_total)));
                    ta_total.setText(String.valueOf(Math.round(take_away_count_total)));
                    g_total.setText(String.valueOf(Math.round(main_count)));

                    // The overall per-day figure uses the same divisor as the rows, applied to the
                    // running total of all orders.
                    double total_order3 = 0.00;
                    if (today == 1 && formday ==1){
                        total_order3 = main_count ;
                    }else{
                        int dff = daySpan();
                        if(dff <= 0){
                            total_order3 = main_count / 1;
                        }else{
                            total_order3 = main_count / (dff+1);
                        }
                    }
                    totalofAvg = total_order3;
                    txt_total.setText(df.format(total_order3));

                }
                        else if (isradio.equals("percentage")) {
                        // Percentage mode computes the same counts as count mode, but the footer
                        // shows each type's share of all orders.
                        JSONObject jsonObject1 = mainArray.getJSONObject(i);
                        int hd_count = jsonObject1.getInt("online_hd_count");

                                onlinehd_count_total = onlinehd_count_total + hd_count;
                                take_away_count_total = take_away_count_total + jsonObject1.getInt("take_away_count");

                                int total_count = jsonObject1.getInt("take_away_count")+jsonObject1.getInt("online_hd_count");
                                main_count = main_count + total_count;

                                double percent_hd= (jsonObject1.getDouble("online_hd_count") / (jsonObject1.getDouble("online_hd_count")+jsonObject1.getDouble("take_away_count")))*100;
                                double percent_ta= (jsonObject1.getDouble("take_away_count") / (jsonObject1.getDouble("online_hd_count")+jsonObject1.getDouble("take_away_count")))*100;
                                ta_perc_total = ta_perc_total + percent_ta;
                                hd_perc_total = hd_perc_total + percent_hd;
                                        double total_order2 = total_count;
                                        if (today != 1 || formday !=1){
                                            int dff = daySpan();
                                            if(dff <= 0){
                                               total_order2 = total_count / 1;
                                            }else{
                                                total_order2 = total_count / (dff+1);
                                            }
                                        }
                                input2.add(new MerchantCountReport(jsonObject1.getString("take_away_count"),
                                        jsonObject1.getString("online_hd_count"),
                                        String.valueOf(Math.round(total_count)),
                                        jsonObject1.getString("brand_name"),
                                        true,
                                        jsonObject1.getString("brand_id"),
                                        String.valueOf((int) Math.round(percent_ta)),
                                        String.valueOf((int) Math.round(percent_hd)),
                                        "company","","",df.format(total_order2),"avgorder"));

                                // Shares are taken over the summed counts, not averaged per row:
                                // HD 30 of 100 orders shows 30, however the orders are spread
                                // across brands.
                                hd_total.setText(String.valueOf(Math.round((onlinehd_count_total / main_count)*100)));
                                ta_total.setText(String.valueOf(Math.round((take_away_count_total / main_count)*100)));
                                g_total.setText(String.valueOf(Math.round(main_count)));


                        }

                        else if (isradio.equals("amt")) {
                                // Amount mode sums ta_amt and online_hd_amt instead of counts, but
                                // still needs both counts to work out the average order value.
                                JSONObject jsonObject1 = mainArray.getJSONObject(i);
                                double hd_amt = jsonObject1.getDouble("online_hd_amt");
                                hd_amt_total = hd_amt_total+hd_amt;

                               take_away_amt_total+= jsonObject1.getDouble("ta_amt");
                               double amt =jsonObject1.getDouble("ta_amt")+jsonObject1.getDouble("online_hd_amt");
                               combined_amt_total+= amt;
                               int ord_count = jsonObject1.getInt("take_away_count")+jsonObject1.getInt("online_hd_count");
                               order_count_total = order_count_total+ord_count;

                               // Average order value for this row: 1200 over 8 orders gives 150.
                               // If the amount or the order count is 0, it stays 0 and nothing is
                               // divided.
                               double aov = 0.00;
                               if(amt !=0 &&  ord_count != 0){
                                   aov = amt/ord_count;
                               }

                               // The row's per-day amount. Amounts are doubles, so the division
                               // keeps fractions: 1000 over from-day 3 to day 6 (dff 3) gives 250.
                               double add_ta = amt;
                               if (today != 1 || formday !=1){
                                   int dff = daySpan();
                                   if(dff <= 0){
                                       add_ta = amt / 1;
                                       Log.i("jkkhhh","2");
                                   }else{
                                       add_ta = amt / (dff+1);
                                   }
                               }

                               // In this mode the shares are shares of the amount, not of the
                               // order count.
                               double percent_hd= (jsonObject1.getDouble("online_hd_amt") / (jsonObject1.getDouble("online_hd_amt")+jsonObject1.getDouble("ta_amt")))*100;
                               double percent_ta= (jsonObject1.getDouble("ta_amt") / (jsonObject1.getDouble("online_hd_amt")+jsonObject1.getDouble("ta_amt")))*100;

                               input2.add(new MerchantCountReport(
                                       String.valueOf(Math.round(jsonObject1.getDouble("ta_amt"))),
                                       String.valueOf(Math.round(jsonObject1.getDouble("online_hd_amt"))),
                                       String.valueOf(Math.round(amt)),
                                       jsonObject1.getString("brand_name"), true,
                                       jsonObject1.getString("brand_id"),
                                       String.valueOf((int) Math.round(percent_ta)),
                                       String.valueOf((int) Math.round(percent_hd)),
                                       "company",String.valueOf(Math.round(aov)),"",df.format(add_ta),"amt"));

                               hd_total.setText(String.valueOf(Math.round(hd_amt_total)));
                               ta_total.setText(String.valueOf(Math.round(take_away_amt_total)));
                               g_total.setText(String.valueOf(Math.round(combined_amt_total)));

                        // The overall per-day amount, from the running total after the current
                        // row.
                        double total_order3 = 0.00;
                        if (today == 1 && formday ==1){
                            total_order3 = combined_amt_total ;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                total_order3 = combined_amt_total / 1;
                            }else{
                                total_order3 = combined_amt_total / (dff+1);
                            }
                        }
                        txt_total.setText(df.format(total_order3));
                        // Overall average order value, combined amount divided by all orders: 3000
                        // over 20 orders shows "150".
                        txt_avototal.setText(df.format(combined_amt_total / order_count_total));
                            }
                }
            // Reached only when parsing succeeds; after a JSONException, toggleDisplay keeps the
            // value it had.
            toggleDisplay = false;

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("rfrfrf",e.getMessage());
        }
        // A new adapter over input2 replaces any filtered or sorted one from earlier.
        mAdapter = new BrandwiseAdapter(input2,this);
        recyclerView.setAdapter(mAdapter);
        load_leve = 1;
    }

    /**
     * Requests level 2 for the given brand id with the dates currently on the buttons. It marks
     * level 2 as the export target even before the response arrives. On success it caches the
     * response and switches the screen to the level 2 panel.
     */
    public void loadLevel2Data(final String company) {
        isLevel1 = false;
        isLevel2 = true;

        pb.setVisibility(View.VISIBLE);

        String hub_wise_avg_perday = "https://api.example/reports/Api/hub_wise_avg_perday";

        StringRequest st = new StringRequest(Request.Method.POST, hub_wise_avg_perday,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                // Set before the handler runs, so handleResponseLevel2 shows its panel and the
                // header columns for the current mode.
                toggleDisplay = true;
                Level2_resp = response;
                handleResponseLevel2();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String key_companyid = sharedPreferences.getString("company","");

                int whichhub = list_grp_hub.getCheckedRadioButtonId();
                RadioButton hubi = (RadioButton) getView().findViewById(whichhub);
                String chosHub = hubi.getTag().toString();

                String key_kitches = sharedPreferences.getString("kitchens","");
                String key_outlets = sharedPreferences.getString("outlets","");

                // outlet_ids here is the saved kitchens preference, not the tag of the checked
                // outlet button.
                params.put("outlet_ids",key_kitches);
                params.put("from_date", choosedate.getText().toString());
                params.put("to_date", to_date.getText().toString());
                params.put("brand_id", company);
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        st.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(st);
    }

    /**
     * Rebuilds level 2 from Level2_resp in the current mode. If toggleDisplay is set, it first
     * swaps to the level 2 panel and sets the header visibility for the mode. It then clears
     * input3, adds one row per outlet, updates the level 2 footers and installs mcAdapter2.
     */
    private void handleResponseLevel2() {
        input3.clear();

        // Skipped when the show_val listener calls this method, so a mode change never moves the
        // screen to level 2.
        if(toggleDisplay){
            level2_all.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            level1header.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            layout_levx1.setVisibility(View.VISIBLE);

            if(isradio.equalsIgnoreCase("percentage")){
                header_tacount2.setVisibility(View.GONE);
                header_hdcount2.setVisibility(View.GONE);
                header_taavg.setVisibility(View.VISIBLE);
                header_hdavg.setVisibility(View.VISIBLE);
                header_avo2.setVisibility(View.GONE);
                txt_total_avo2.setVisibility(View.GONE);

                header_avgTotal.setVisibility(View.GONE);
                txt_avototal.setVisibility(View.GONE);

            }else if(isradio.equalsIgnoreCase("amt")){
                header_tacount2.setVisibility(View.VISIBLE);
                header_hdcount2.setVisibility(View.VISIBLE);
                header_taavg.setVisibility(View.GONE);
                header_hdavg.setVisibility(View.GONE);
                header_avo2.setVisibility(View.VISIBLE);
                txt_total_avo2.setVisibility(View.VISIBLE);



                header_avgTotal.setVisibility(View.VISIBLE);
                txt_avototal.setVisibility(View.VISIBLE);


            }else if(isradio.equalsIgnoreCase("count")){
                header_tacount2.setVisibility(View.VISIBLE);
                header_hdcount2.setVisibility(View.VISIBLE);
                header_taavg.setVisibility(View.GONE);
                header_hdavg.setVisibility(View.GONE);
                header_avo2.setVisibility(View.GONE);
                txt_total_avo2.setVisibility(View.GONE);

                header_avgTotal.setVisibility(View.GONE);
                txt_avototal.setVisibility(View.GONE);
            }

        }
        JSONArray mainArray = null;
        try {
            // An empty cache throws here; input3 is already cleared, so level 2 ends up empty.
            mainArray = new JSONArray(Level2_resp);
            double take_away_amt_total=0.0,hd_amt_total=0.0,combined_amt_total=0.0,order_count_total = 0.0;
            double take_away_count_total = 0.0,hd_count_total = 0.0,main_count = 0.0;

            for(int i = 0; i<mainArray.length(); i++){

                    JSONObject jsonObject = mainArray.getJSONObject(i);

                    if (isradio.equals("count")) {
                        totalofAvg2 = 0.00;

                        int takeaway_count = jsonObject.getInt("take_away_count");
                            take_away_count_total = take_away_count_total + takeaway_count;
                            hd_count_total = hd_count_total + jsonObject.getInt("online_hd_count");
                        int total_count = jsonObject.getInt("take_away_count")+jsonObject.getInt("online_hd_count");
                        main_count = main_count + total_count;

                        double total_order2 = total_count;
                        // avgTotal is the running total up to the current row, divided per day
                        // unless both picker days are 1.
                        if (today == 1 && formday ==1){
                            avgTotal = main_count;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                total_order2 = total_count / 1;
                                avgTotal = main_count / 1;
                            }else{
                                // The cast keeps the fraction: 7 orders from day 3 to day 4 (dff
                                // 1) give 3.5.
                                total_order2 = (double) total_count / (dff+1);
                                avgTotal = main_count / (dff+1);
                            }
                        }

                        double percent_ta= (jsonObject.getDouble("take_away_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;
                        double percent_hd= (jsonObject.getDouble("online_hd_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;

                        input3.add(new MerchantCountReport(
                                jsonObject.getString("take_away_count"),
                                jsonObject.getString("online_hd_count"),
                                String.valueOf(Math.round(total_count)),
                                jsonObject.getString("outlet_name"),
                                true,jsonObject.getString("outlet_id"),
                                String.valueOf((int) Math.round(percent_ta)),
                                String.valueOf((int) Math.round(percent_hd)),"hub",
                                "","",df.format(total_order2),"count"));

                        // As at level 1, these footers are rewritten after every row and hold the
                        // full totals when the loop ends.
                        ta_total1.setText(String.valueOf(Math.round(take_away_count_total)));
                        hd_total1.setText(String.valueOf(Math.round(hd_count_total)));
                        g_total1.setText(String.valueOf(Math.round(main_count)));

                        double total_order3 = 0.00;
                        if (today == 1 && formday ==1){
                            total_order3 = main_count ;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                total_order3 = main_count / 1;
                            }else{
                                total_order3 = main_count / (dff+1);
                            }
                        }
                        totalofAvg2 = total_order3;
                        txt_total1.setText(df.format(total_order3));

                    }else if (isradio.equalsIgnoreCase("percentage")) {

                        // Percentage mode keeps count totals for the footer shares and tags its
                        // rows "avgorder".
                        int takeaway_count = jsonObject.getInt("take_away_count");

                        take_away_count_total = take_away_count_total + takeaway_count;
                        hd_count_total = hd_count_total + jsonObject.getInt("online_hd_count");

                        int total_count = jsonObject.getInt("take_away_count")+jsonObject.getInt("online_hd_count");
                        main_count = main_count + total_count;

                        double percent_ta= (jsonObject.getDouble("take_away_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;
                        double percent_hd= (jsonObject.getDouble("online_hd_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;

                        double total_order3 = total_count;
                        if (today == 1 && formday ==1){
                            avgTotal = main_count;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                total_order3 = total_count / 1;
                            }else{
                                total_order3 = total_count / (dff+1);
                            }
                        }
                        input3.add(new MerchantCountReport(jsonObject.getString("take_away_count"),
                                jsonObject.getString("online_hd_count"),
                                String.valueOf(Math.round(total_count)),
                                jsonObject.getString("outlet_name"), true,
                                jsonObject.getString("outlet_id"),
                                String.valueOf((int) Math.round(percent_ta)),
                                String.valueOf((int) Math.round(percent_hd)),"hub","","",df.format(total_order3),"avgorder"));

                        // Shares over summed counts: 25 HD orders out of 50 at this level show 25
                        // and 50... as 50 for HD and 50 for TA.
                        hd_total1.setText(String.valueOf(Math.round((hd_count_total / main_count)*100)));
                        ta_total1.setText(String.valueOf(Math.round((take_away_count_total / main_count)*100)));
                        g_total1.setText(String.valueOf(Math.round(main_count)));

                    }

                    else if (isradio.equals("amt")) {

                        // Amount mode sums both amount fields and both counts; the counts feed the
                        // average order value.
                        take_away_amt_total = take_away_amt_total + jsonObject.getDouble("ta_amt");
                        hd_amt_total = hd_amt_total + jsonObject.getDouble("online_hd_amt");

                        double tot_ta = jsonObject.getDouble("ta_amt")+jsonObject.getDouble("online_hd_amt");
                        combined_amt_total = combined_amt_total + tot_ta;

                        int op_count =jsonObject.getInt("take_away_count")+jsonObject.getInt("online_hd_count");
                        order_count_total = order_count_total+op_count;

                        double aov = 0.00;
                        // Zero amount or zero orders leaves the outlet's average order value at 0:
                        // 900 over 6 orders gives 150.
                        if(tot_ta !=0 &&  op_count != 0){
                            aov = tot_ta/op_count;
                        }

                        // The row's per-day amount and the running per-day total are both set in
                        // each branch, so avgTotal always follows the latest row.
                        double total_order2 = 0.00;
                        if (today == 1 && formday ==1){
                            avgTotal = combined_amt_total;
                            total_order2 = tot_ta;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                total_order2 = tot_ta / 1;
                                avgTotal = combined_amt_total / 1;
                            }else{
                                total_order2 = tot_ta / (dff+1);
                                avgTotal = combined_amt_total / (dff+1);
                            }
                        }

                        double percent_ta= (jsonObject.getDouble("ta_amt") / (jsonObject.getDouble("ta_amt")+jsonObject.getDouble("online_hd_amt")))*100;
                        double percent_hd= (jsonObject.getDouble("online_hd_amt") / (jsonObject.getDouble("ta_amt")+jsonObject.getDouble("online_hd_amt")))*100;

                        input3.add(new MerchantCountReport(
                                String.valueOf(Math.round(jsonObject.getDouble("ta_amt"))),
                                String.valueOf(Math.round(jsonObject.getDouble("online_hd_amt"))),
                                String.valueOf(Math.round(tot_ta)),
                                jsonObject.getString("outlet_name"),
                                true ,
                                jsonObject.getString("outlet_id"),
                                String.valueOf((int) Math.round(percent_ta)),
                                String.valueOf((int) Math.round(percent_hd)),
                                "hub",
                                String.valueOf(Math.round(aov)),"",df.format(total_order2),"amt"));

                        ta_total1.setText(String.valueOf(Math.round(take_away_amt_total)));
                        hd_total1.setText(String.valueOf(Math.round(hd_amt_total)));
                        g_total1.setText(String.valueOf(Math.round(combined_amt_total)));

                        double total_order3 = 0.00;
                        if (today == 1 && formday ==1){
                            total_order3 = combined_amt_total ;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                total_order3 = combined_amt_total / 1;
                            }else{
                                total_order3 = combined_amt_total / (dff+1);
                            }
                        }
                        txt_total1.setText(df.format(total_order3));
                        // Level 2's overall average order value: the summed amount divided by all
                        // summed orders.
                        txt_total_avo2.setText(df.format(combined_amt_total / order_count_total));
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Installed even after a parse failure, so the level 2 list shows the rows that were
        // added, or none.
        mcAdapter2 = new BrandwiseAdapter(input3,this);
        recyclerView2.setAdapter(mcAdapter2);
        load_leve = 2;
    }

    /**
     * Requests level 3 for one outlet id using the button dates and company_id_filter, caches the
     * response and shows the level 3 panel. It does not touch isLevel1 or isLevel2, so export from
     * level 3 writes the level 2 list.
     */
    public void loadLevel3Data1(final String out) {
        pb.setVisibility(View.VISIBLE);
        String brand_wise_order = Global.brand_wise_order;

        StringRequest st = new StringRequest(Request.Method.POST, brand_wise_order,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe33",response);
                pb.setVisibility(View.GONE);
                // Set before the handler, so handleResponseLevel3 brings its panel forward.
                toggleDisplay = true;
                Level3_resp = response;
                handleResponseLevel3();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();

                params.put("from_date", choosedate.getText().toString());
                params.put("to_date", to_date.getText().toString());
                params.put("outlet_id", out);
                params.put("company_id", company_id_filter);
                Log.i("parmsss",params.toString());
                return params;
            }
        };
        st.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(st);
    }

    /**
     * Rebuilds level 3 from Level3_resp in the current mode. If toggleDisplay is set, it swaps to
     * the level 3 panel and sets the TA and HD header columns for the mode. It then clears input4,
     * adds one row per brand, updates the footers and installs mcAdapter3.
     */
    private void handleResponseLevel3() {
        input4.clear();
        // Skipped on a mode change, so the screen stays on whichever panel the user is viewing.
        if(toggleDisplay){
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
            }else if(isradio.equalsIgnoreCase("amt")){
                header_ta3.setVisibility(View.VISIBLE);
                header_hd3.setVisibility(View.VISIBLE);
                header_tazavg3.setVisibility(View.GONE);
                header_hdavg3.setVisibility(View.GONE);
            }else if(isradio.equalsIgnoreCase("count")){
                header_ta3.setVisibility(View.VISIBLE);
                header_hd3.setVisibility(View.VISIBLE);
                header_tazavg3.setVisibility(View.GONE);
                header_hdavg3.setVisibility(View.GONE);
            }
        }
        JSONArray mainArray = null;
        try {
            // As with the other levels, an empty cache throws here and leaves input4 empty.
            mainArray = new JSONArray(Level3_resp);
            double take_away_total=0.0,hd_total_sum=0.0,combined_total=0.0;

            for(int i = 0; i<mainArray.length(); i++){

                    JSONObject jsonObject = mainArray.getJSONObject(i);

                    if (isradio.equalsIgnoreCase("count")) {

                        int takeaway_count = jsonObject.getInt("take_away_count");
                            take_away_total = take_away_total + takeaway_count;
                            hd_total_sum = hd_total_sum + jsonObject.getInt("online_hd_count");

                        // The counts are summed as ints and stored as a double, so the per-day
                        // division below keeps fractions.
                        double tot_ta = jsonObject.getInt("take_away_count")+jsonObject.getInt("online_hd_count");
                            combined_total = combined_total + tot_ta;

                        // Per row: total_order3 is this brand's per-day orders, and avgTotal is
                        // the running total up to this row, per day.
                        double total_order3 = 0.00;
                        if (today == 1 && formday ==1){
                            avgTotal = combined_total;
                            total_order3 = tot_ta ;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                avgTotal = combined_total / 1;
                                total_order3 = tot_ta / 1;
                            }else{
                                total_order3 = tot_ta / (dff+1);
                                avgTotal = combined_total / (dff+1);
                            }
                        }

                        double percent_ta= (jsonObject.getDouble("take_away_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;
                        double percent_hd= (jsonObject.getDouble("online_hd_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;

                        // Level 3 rows carry false and an empty id instead of an id from the
                        // response, and the name comes from brand_name.
                        input4.add(new MerchantCountReport(jsonObject.getString("take_away_count"),
                                jsonObject.getString("online_hd_count"),
                                String.valueOf(Math.round(tot_ta)),
                                jsonObject.getString("brand_name"),
                                false,"",
                                String.valueOf((int) Math.round(percent_ta)),
                                String.valueOf((int) Math.round(percent_hd)),"","","",df.format(total_order3),"count"));

                        ta_total3.setText(String.valueOf(Math.round(take_away_total)));
                        hd_total3.setText(String.valueOf(Math.round(hd_total_sum)));
                        g_total3.setText(String.valueOf(Math.round(combined_total)));

                        // txt_total2 shows the per-day total over all rows so far; after the loop
                        // it covers the whole level.
                        txt_total2.setText(df.format(avgTotal));

                    }else if (isradio.equalsIgnoreCase("percentage")) {

                        // Percentage mode does not update txt_total2; the show_val listener hides
                        // that footer in this mode.
                        int takeaway_count = jsonObject.getInt("take_away_count");

                        take_away_total = take_away_total + takeaway_count;
                        hd_total_sum = hd_total_sum + jsonObject.getInt("online_hd_count");

                        double tot_ta = jsonObject.getInt("take_away_count")+jsonObject.getInt("online_hd_count");
                        combined_total = combined_total + tot_ta;

                        double percent_ta= (jsonObject.getDouble("take_away_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;
                        double percent_hd= (jsonObject.getDouble("online_hd_count") / (jsonObject.getDouble("take_away_count")+jsonObject.getDouble("online_hd_count")))*100;

                        double total_order2 = 0.00;
                        if (today == 1 && formday ==1){
                            total_order2 = tot_ta ;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                total_order2 = tot_ta / 1;
                            }else{
                                total_order2 = tot_ta / (dff+1);
                            }
                        }
                        input4.add(new MerchantCountReport(jsonObject.getString("take_away_count"),
                                jsonObject.getString("online_hd_count"),
                                String.valueOf(Math.round(tot_ta)),
                                jsonObject.getString("brand_name"), false,
                                "",
                                String.valueOf((int) Math.round(percent_ta)),
                                String.valueOf((int) Math.round(percent_hd)),"","","",df.format(total_order2),"avgorder"));

                        // Shares over the summed level 3 counts: 10 HD orders out of 40 show 25
                        // for HD and 75 for TA.
                        hd_total3.setText(String.valueOf(Math.round((hd_total_sum / combined_total)*100)));
                        ta_total3.setText(String.valueOf(Math.round((take_away_total / combined_total)*100)));
                        g_total3.setText(String.valueOf(Math.round(combined_total)));

                    }

                    else if (isradio.equalsIgnoreCase("amt")) {

                        // Amount mode sums ta_amt and online_hd_amt, and works out per-day figures
                        // the same way as the count branch.
                        take_away_total = take_away_total + jsonObject.getDouble("ta_amt");
                        hd_total_sum = hd_total_sum + jsonObject.getDouble("online_hd_amt");

                        double tot_ta = jsonObject.getDouble("ta_amt")+jsonObject.getDouble("online_hd_amt");
                        combined_total = combined_total + tot_ta;

                        double total_order2 = 0.00;
                        if (today == 1 && formday ==1){
                            avgTotal = combined_total;
                            total_order2 = tot_ta ;
                        }else{
                            int dff = daySpan();
                            if(dff <= 0){
                                avgTotal = combined_total / 1;
                                total_order2 = tot_ta / 1;
                            }else{
                                total_order2 = tot_ta / (dff+1);
                                avgTotal = combined_total / (dff+1);
                            }
                        }

                        double percent_ta= (jsonObject.getDouble("ta_amt") / (jsonObject.getDouble("ta_amt")+jsonObject.getDouble("online_hd_amt")))*100;
                        double percent_hd= (jsonObject.getDouble("online_hd_amt") / (jsonObject.getDouble("ta_amt")+jsonObject.getDouble("online_hd_amt")))*100;

                        input4.add(new MerchantCountReport(
                                String.valueOf(Math.round(jsonObject.getDouble("ta_amt"))),
                                String.valueOf(Math.round(jsonObject.getDouble("online_hd_amt"))),
                                String.valueOf(Math.round(tot_ta)),
                                jsonObject.getString("brand_name"),false ,"",
                                String.valueOf((int) Math.round(percent_ta)),
                                String.valueOf((int) Math.round(percent_hd)),"","",
                                "",df.format(total_order2),"amt"));

                        ta_total3.setText(String.valueOf(Math.round(take_away_total)));
                        hd_total3.setText(String.valueOf(Math.round(hd_total_sum)));
                        g_total3.setText(String.valueOf(Math.round(combined_total)));

                        // The per-day total amount for level 3, taken from avgTotal after the
                        // current row.
                        txt_total2.setText(df.format(avgTotal));
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Installed whether or not parsing succeeded. Level 3 sets load_leve to the same value as
        // level 2.
        mcAdapter3 = new BrandwiseAdapter(input4,this);
        recyclerView3.setAdapter(mcAdapter3);

        load_leve = 2;
    }
}
