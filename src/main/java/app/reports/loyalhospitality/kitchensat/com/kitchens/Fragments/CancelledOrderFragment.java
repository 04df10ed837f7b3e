/*
 * Loads cancelled-order figures for the signed-in user's outlets and shows them at three
 * drill-down levels: a bar chart with brand totals, the orders for one brand and outlet, and the
 * items of one order. getSalesData posts the date range and caches the raw JSON in graph_resp.
 * populategraph, setTotal and setList then each re-parse that cached string, filtered by the
 * cancelled_by code that the radio group selects. getOrderData and getItemData are public entry
 * points that fetch the deeper levels. displayOrder and displayItems switch which of the three
 * level layouts is visible. The first-level list can be filtered by name and exported to an .xls
 * file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BrandAdapter2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.CancelledAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.CancelledSecondLevelAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CancelledOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CancelledOrderItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.SalesMainView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

public class CancelledOrderFragment extends Fragment implements BrandAdapter2.EventListener,View.OnClickListener{

    /**
     * Overlay shown while a request is in flight; its visibility is mirrored to the host activity
     * by the layout listener set in onCreateView.
     */
    RelativeLayout progress_main;
    BarChart chart;
    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    /**
     * Second-level list of single cancelled orders, filled by displayOrder; recyclerView2 holds
     * the third-level item rows.
     */
    RecyclerView recyclerViewLevel2;
    /**
     * Bound to R.id.total_amt and given the rounded amount sum in setTotal, while cancelled_total
     * gets the order count.
     */
    TextView cancelled_count;
    TextView cancelled_total;
    EditText filter_list1;
    RadioButton daywise;
    Button back;
    Button backSecondLevel;
    Button export_toexcel;
    RadioButton today;
    RadioButton yesterday;
    RadioGroup select_type;
    LinearLayout list_header_items;
    LinearLayout list_header_main;
    LinearLayout linerFirstLevel;
    LinearLayout linerSecondLevel;
    LinearLayout linerThirdLevel;
    LinearLayout list_items2;



    /**
     * Raw body of the last getSalesData response, a JSON array of rows. Chart, totals and lists
     * are all recomputed from it, so switching the cancelled_by code needs no new request.
     */
    String graph_resp = "";
    String brand_resp = "";
    View viewx;
    /**
     * Distinct brands, keyed by id, collected by setTotal through addtoBrands and read by setList.
     * It is only added to here, so brands found in earlier responses remain.
     */
    ArrayList<KeyVal> brand_list = new ArrayList<>();
    /**
     * Date range of the most recent sales request, in yyyy-MM-dd from the today/yesterday buttons
     * or as typed by the date dialog; getOrderData sends these same dates.
     */
    String filter_fdate = "";
    String filter_todate = "";
    String filter_brand = "";

    /**
     * Cancel-by code matched against each row's "cancel_by": "1" when the radio button tagged
     * "zomato" is checked, "0" otherwise.
     */
    String cancelled_by= "1";

    ArrayList<String> hdoid_list = new ArrayList<>();

    /**
     * First-level rows, one per brand in brand_list, rebuilt by setList; the name filter and the
     * back button rebuild adapters from this list.
     */
    List<CancelledOrder> input2 = new ArrayList<>();
    /**
     * Second-level rows, rebuilt by displayOrder.
     */
    List<CancelledOrderItem> cancelledOrderItems = new ArrayList<>();
    /**
     * Third-level rows, rebuilt by displayItems.
     */
    List<CancelledOrder> inputx = new ArrayList<>();


    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager2;
    private RecyclerView.LayoutManager layoutManagerSecondLevel;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mAdapter2;
    private RecyclerView.Adapter mAdapterSecondLevel;


    public CancelledOrderFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before the first request, because getSalesData shows progress_main
        // at once.
        View view = inflater.inflate(R.layout.cancelled_order_fragment, container, false);

        initialiseViews(view);

        // Both ends of the first request are today's date, e.g. "2024-03-09" to "2024-03-09" in
        // the yyyy-MM-dd format the server receives.
        String resultDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()).toString();
        filter_fdate = resultDate;
        filter_todate = resultDate;

        getSalesData(resultDate,resultDate);


        // Runs on every layout pass, not only when visibility changes, and tells SalesMainView
        // whether the overlay is visible. It is skipped once the fragment has no activity.
        progress_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int viz = progress_main.getVisibility();
                if ((SalesMainView) getActivity() != null) {
                    if (viz == View.VISIBLE) {
                        ((SalesMainView) getActivity()).resetVisibility(true);
                    } else {
                        ((SalesMainView) getActivity()).resetVisibility(false);
                    }
                }

            }
        });

        select_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // Reads the checked button from the group rather than checkedId, then looks it up
                // through getView(), so the fragment's view must exist.
                int id= select_type.getCheckedRadioButtonId();

                // The button's tag, not its id, selects the code. Both branches clear all three
                // adapters and hide all three levels before the redraw.
                if (((RadioButton) getView().findViewById(id)).getTag().toString().equals("zomato")){
                    isclickZomato = false;
                    cancelled_by= "1";
                    recyclerViewLevel2.setAdapter(null);
                    recyclerView2.setAdapter(null);
                    recyclerView.setAdapter(null);
                    linerSecondLevel.setVisibility(View.GONE);
                    linerFirstLevel.setVisibility(View.GONE);
                    linerThirdLevel.setVisibility(View.GONE);

                }else{
                    isclickMarchant = false;
                    cancelled_by= "0";
                    recyclerViewLevel2.setAdapter(null);
                    recyclerView2.setAdapter(null);
                    recyclerView.setAdapter(null);
                    linerSecondLevel.setVisibility(View.GONE);
                    linerFirstLevel.setVisibility(View.GONE);
                    linerThirdLevel.setVisibility(View.GONE);
                }
                // Redraws from the cached graph_resp with the new cancelled_by and sends no
                // request; populategraph makes the first level visible again through setList.
                populategraph();
            }
        });

        return view;

    }

    private void initialiseViews(View view) {

        chart = (BarChart) view.findViewById(R.id.barchart);

        recyclerView = (RecyclerView) view.findViewById(R.id.outlet_list);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.item_list);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager cannot be
        // shared between lists.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        progress_main = (RelativeLayout)view.findViewById(R.id.progress_main);
        today = (RadioButton)view.findViewById(R.id.today);
        today.setOnClickListener(this);
        yesterday = (RadioButton)view.findViewById(R.id.yesterday);
        yesterday.setOnClickListener(this);
        daywise = (RadioButton)view.findViewById(R.id.weekly);
        daywise.setOnClickListener(this);
        cancelled_total = (TextView)view.findViewById(R.id.total_count);
        cancelled_count = (TextView)view.findViewById(R.id.total_amt);
        back = (Button)view.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);
        list_header_items = (LinearLayout)view.findViewById(R.id.list_items);
        list_header_main =(LinearLayout)view.findViewById(R.id.list_header);
        select_type = (RadioGroup)view.findViewById(R.id.select_type);
        linerFirstLevel = (LinearLayout)view.findViewById(R.id.linerFirstLevel);
        linerSecondLevel = (LinearLayout)view.findViewById(R.id.linerSecondLevel);
        linerThirdLevel = (LinearLayout)view.findViewById(R.id.linerThirdLevel);
        list_items2 =(LinearLayout)view.findViewById(R.id.list_items2);
        recyclerViewLevel2 = (RecyclerView) view.findViewById(R.id.item_list2);

        layoutManagerSecondLevel = new LinearLayoutManager(getActivity());
        recyclerViewLevel2.setLayoutManager(layoutManagerSecondLevel);
        // Keeps the inflated root view in a field.
        viewx=view;
        linerFirstLevel.setVisibility(View.VISIBLE);

        back.setVisibility(View.GONE);
        export_toexcel = (Button)view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        filter_list1 = (EditText)view.findViewById(R.id.filter_list1);
        // Only afterTextChanged acts. It also fires when the back button calls setText(""), and an
        // empty query matches every name.
        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Case-insensitive substring match over input2. For example, "piz" keeps a row
                // named "Pizza Hub". The result goes into a new adapter, so input2 itself is never
                // narrowed.
                List<CancelledOrder> filtered_list = new ArrayList<>();

                for(CancelledOrder cw :input2){
                    if(cw.getName().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())){
                        filtered_list.add(cw);
                    }
                }

                // mAdapter now holds the filtered rows, and exportToExcel reads its rows from
                // mAdapter.
                mAdapter = new CancelledAdapter(filtered_list, CancelledOrderFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * Posts the date range to Global.load_cancelled. On success, the body is stored in graph_resp
     * and populategraph redraws everything. On failure, the overlay is hidden and a toast is
     * shown.
     */
    private void getSalesData(final String  fdate , final String todate) {

        progress_main.setVisibility(View.VISIBLE);

        String url = Global.load_cancelled;
        // Application context is captured up front, so that getParams and the error toast do not
        // depend on the fragment still being attached.
        final Context appContext = getActivity().getApplicationContext();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("xxcv", response);
                        // The body is stored before the attachment check, so even a response that
                        // arrives after detaching replaces graph_resp.
                        graph_resp = response;
                        // populategraph needs the activity for preferences and colours, so drawing
                        // is skipped once the fragment is detached.
                        if (getActivity() == null) {
                            return;
                        }
                        populategraph();

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progress_main.setVisibility(View.GONE);
                        Toast.makeText(appContext, "Unable to connect to internet",
                                Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                // The comma-separated "kitchens" preference is sent as outlet_ids and "outlets" as
                // brand_ids. populategraph splits the same "kitchens" value to decide which bars
                // to draw.
                String kit = appContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens","");
                String bra = appContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets","");

                Log.i("rrtx",kit);

                params.put("outlet_ids", kit);
                params.put("brand_ids",bra );
                params.put("from_date", fdate );
                params.put("to_date",todate);
                Log.i("desdtghffrfer",bra);
                Log.i("desdtghffrfer",params.toString());
                return params;
            }

        };

        // Timeout of 500000 ms with one retry and a backoff multiplier of 1.0, so a slow report
        // can hold the overlay for a long time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));


        // Adding the newly created request to request queue.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds the chart, the first-level list and the totals from graph_resp. If the string is
     * not a JSON array, the catch clears the chart and totals and hides the progress overlay.
     */
    private void populategraph(){
        // Any JSONException in this block, including the validation parse below, jumps to the
        // catch. That leaves "0" totals and an empty chart.
        try {
            ArrayList<String> labellist = new ArrayList<>();
            // Index 0 of labellist is an empty label, so bar x values starting at 1 line up with
            // their outlet names when used as list indexes.
            labellist.add("");

            // Throws if the response is not a JSON array
            new JSONArray(graph_resp);

            List<BarEntry> entries = new ArrayList<BarEntry>();
            // Splits on commas with surrounding whitespace removed: "12, 15 ,20" gives ["12",
            // "15", "20"].
            List<String> itemsx = Arrays.asList(getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "").split("\\s*,\\s*"));
            hdoid_list.clear();


            // i counts only outlets found in the response. If "15" has no rows, getOutName returns
            // "" and that outlet is skipped, so "20" becomes bar 2 with label index 2, not a gap.
            int i = 0;
            for (String item : itemsx) {

                String hdoid = item;
                String outname = getOutName(hdoid);
                if (outname != null && outname.length() > 0) {
                    i++;


                    // Bar height is the summed "count" for this outlet under the current
                    // cancelled_by, ignoring rows whose gross_total is the string "0".
                    int x = getSingleDetail(hdoid);
                    entries.add(new BarEntry(i, x));
                    labellist.add(getOutName(hdoid));

                    Log.i("desdtghffrf", hdoid.toString());
                }
            }

            // Called with "" before any bar is tapped, so setList matches only rows whose
            // outlet_name is empty. It reads brand_list as it stood before setTotal runs below.
            setList("");


            // Clears any earlier highlight, so a bar from the previous data set is not left
            // selected.
            chart.highlightValue(null);

            BarDataSet dataset = new BarDataSet(entries, "Outlets");
            BarData data = new BarData(dataset);
            data.setBarWidth(0.9f);
            Description d = new Description();
            d.setText("");
            d.setTextColor(Color.WHITE);

            dataset.setHighLightColor(Color.BLACK);
            dataset.setColors(new int[]{ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark)});
            // Labels are looked up by x value, which is why labellist carries the empty entry at
            // index 0.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labellist));
            chart.setDescription(d);
            chart.setData(data);
            chart.setFitBars(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerTapEnabled(true);
            chart.getXAxis().isCenterAxisLabelsEnabled();
            // One label per slot, including the empty slot at index 0.
            chart.getXAxis().setLabelCount(labellist.size());
            // At most 12 and at least 8 x units are visible at once; more outlets than that make
            // the chart scroll horizontally.
            chart.setVisibleXRangeMaximum(12);
            chart.setVisibleXRangeMinimum(8);
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setTextSize(10);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getLegend().setEnabled(false);
            chart.getXAxis().setGranularityEnabled(true);
            chart.setDrawValueAboveBar(false);
            chart.getBarData().setDrawValues(true);
            chart.setDrawValueAboveBar(true);
            // Both axes start at zero, so a bar of height 0 still starts from the baseline.
            chart.getAxisLeft().setAxisMinimum(0);
            chart.getAxisRight().setAxisMinimum(0);
            chart.animateXY(1000, 1000);
            chart.invalidate();
            chart.getXAxis().setGranularity(1f);


            // A tap maps the bar's x back to its outlet name and rebuilds the first-level list for
            // that outlet only. For example, tapping bar 2 calls setList(labellist.get(2)).
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight h) {

                    int xind = (int) entry.getX();
                    Log.i("LABELX", labellist.get(xind));
                    setList(labellist.get(xind));

                }

                @Override
                public void onNothingSelected() {
                }
            });

            chart.animateXY(1000, 1000);
            chart.invalidate();
            chart.getAxisRight().setEnabled(false);


            progress_main.setVisibility(View.GONE);

            // Totals run last. This also refreshes brand_list, which the next setList call will
            // read.
            setTotal();


        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when graph_resp is not a JSON array, for example the empty initial value or
            // an error page. It resets the chart and both totals.
            chart.clear();
            cancelled_total.setText("0");
            cancelled_count.setText("0");
            progress_main.setVisibility(View.GONE);
        }
    }

    /**
     * Sums the integer "count" of rows whose outlet_id equals the argument exactly, whose
     * cancel_by equals cancelled_by, and whose gross_total is not the string "0". A parse error
     * stops the loop and returns the sum so far.
     */
    private int getSingleDetail(String outname) {


        int sold = 0;
        try {
            JSONArray jsonArray = new JSONArray(graph_resp);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String kt = jsonObject.getString("outlet_id");
                String cancel_by = jsonObject.getString("cancel_by");
                String gross_total= jsonObject.getString("gross_total");

                // The "0" test is a string comparison, so a gross_total written as "0.00" is still
                // counted.
                if (kt.equals(outname) && cancel_by.equals(cancelled_by) && !gross_total.equals("0")) {
                    sold = sold + jsonObject.getInt("count");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sold;
    }

    private boolean checkHdoid(String hdzod) {
        boolean found = false;
        for (String s : hdoid_list) {
            if (hdzod.equals(s)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns the outlet_name of the first row whose trimmed outlet_id equals the trimmed
     * argument, or "" when none matches or parsing fails; populategraph treats "" as "no bar".
     */
    private String getOutName(String hdoid) {

        String namea = "";
        try {
            JSONArray jsonArray = new JSONArray(graph_resp);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String outid = jsonObject.getString("outlet_id").trim();

                if (outid.equals(hdoid.trim())) {
                    namea = jsonObject.getString("outlet_name");
                    break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("desdtghffrfdf",hdoid+" "+namea);

        return namea;
    }

    /**
     * Sums count and gross_total over rows matching cancelled_by with a gross_total other than
     * "0", and records each such row's brand.
     */
    private void setTotal() {

        double dblTotal = 0.0;
        int intTotal = 0;
        try {
            JSONArray jsonArray = new JSONArray(graph_resp);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String cancel_by = jsonObject.getString("cancel_by");
                String gross_totalx = jsonObject.getString("gross_total");

                // For example, rows with gross_total "120.5"/count 2 and "80.4"/count 1 give 3
                // orders and an amount of Math.round(200.9) = 201.
                if(jsonObject.getString("gross_total")!=null && cancel_by.equals(cancelled_by) && !gross_totalx.equals("0")) {

                    KeyVal bd = new KeyVal(jsonObject.getString("brand_id"), jsonObject.getString("brand_name"));
                    addtoBrands(bd);

                    // gross_total is parsed with Double.parseDouble, whose NumberFormatException
                    // is not caught by the JSONException handler.
                    dblTotal = dblTotal + Double.parseDouble(jsonObject.getString("gross_total"));

                    intTotal = intTotal + jsonObject.getInt("count");

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The count goes to cancelled_total (R.id.total_count), and the rounded amount to
        // cancelled_count (R.id.total_amt).
        cancelled_total.setText(String.valueOf(intTotal));
        cancelled_count.setText(String.valueOf(Math.round(dblTotal)));

        setTotalx();

    }

    private void setTotalx(){
        double dblTotal = 0.0;
        int intTotal = 0;
        try {
            JSONArray jsonArray = new JSONArray(graph_resp);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String cancel_by = jsonObject.getString("cancel_by");
                String gross_totalx = jsonObject.getString("gross_total");

                dblTotal = dblTotal + Double.parseDouble(jsonObject.getString("gross_total"));

                intTotal = intTotal + Integer.parseInt(jsonObject.getString("count"));
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Log.i("uytyuiii",e.getMessage());
        }

        Log.i("uytyuiii",String.valueOf(intTotal)+"====="+String.valueOf(dblTotal));
    }

    /**
     * Adds the brand only if no entry shares its id, so the name seen first for an id is kept.
     */
    private void addtoBrands(KeyVal bd){

        Log.i("rtyuiop",bd.getValue());
        boolean isnew = true;
        for(KeyVal k : brand_list){
            if(k.getId().equals(bd.getId())){
                isnew = false;
                break;
            }
        }
        if(isnew){
            brand_list.add(bd);
        }

    }
    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Builds one first-level row per brand in brand_list, with totals taken only from rows whose
     * outlet_name equals kt_name and whose cancel_by matches. A brand with no such rows still
     * appears, with 0 and empty ids.
     */
    private void setList(String kt_name) {

        input2.clear();
        for (KeyVal k : brand_list) {
            // Per-brand accumulators start fresh for each brand. hdoid and brandid keep the ids of
            // the last matching row, which become the row's ids passed to CancelledOrder.
            double dtotal = 0.0;

            String brandnamex = k.getValue();
            String hdoid = "";
            String brandid = "";
            int cnt = 0;
            try {
                JSONArray jsonArray = new JSONArray(graph_resp);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String cancel_by = jsonObject.getString("cancel_by");


                 // Brand id must match first, then outlet name and cancel code. For example, two
                 // rows of one brand for the tapped outlet, at 50.0/1 and 30.0/2, give amount 80.0
                 // and count 3.
                 if (jsonObject.getString("brand_id").equals(k.getId())) {
                     if(jsonObject.getString("outlet_name").equals(kt_name) && cancel_by.equals(cancelled_by)) {
                         hdoid = jsonObject.getString("outlet_id");
                         brandid = jsonObject.getString("brand_id");
                         dtotal = dtotal + Double.parseDouble(jsonObject.getString("gross_total"));
                         cnt = cnt + jsonObject.getInt("count");
                     }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The final true marks these as first-level rows, whereas displayItems builds its rows
            // with false.
            input2.add(new CancelledOrder(brandnamex, dtotal, cnt, brandid, hdoid, true));
        }

        // Always resets to the first level and hides back, whichever level was showing.
        mAdapter = new CancelledAdapter(input2,CancelledOrderFragment.this);
        recyclerView.setAdapter(mAdapter);
        linerSecondLevel.setVisibility(View.GONE);
        linerThirdLevel.setVisibility(View.GONE);
        linerFirstLevel.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);

    }


    @Override
    public void onEvent(int position) {

    }

    boolean isclickZomato = true;
    boolean isclickMarchant = true;



    @Override
    public void onClick(View v) {

        // Date strings use the same yyyy-MM-dd pattern as onCreateView.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date mydate = cal.getTime();


        switch (v.getId()) {
            case R.id.today: {

                String resultDate = dateFormat.format(mydate).toString();

                filter_fdate = resultDate;
                filter_todate = resultDate;

                getSalesData(resultDate,resultDate);

                break;
            }
            case R.id.yesterday: {
                // Calendar.add rolls month and year boundaries, so the first day of a month gives
                // the last day of the previous month.
                cal.add(Calendar.DATE, -1);
                String resultDate = dateFormat.format(cal.getTime()).toString();

                filter_fdate = resultDate;
                filter_todate = resultDate;

                getSalesData(resultDate,resultDate);

                break;
            }
            // Opens the range dialog; the request is sent only after the dialog's OK accepts both
            // dates.
            case R.id.weekly: {

                showFtodialouge();

                break;
            }
            case R.id.back_show_main: {

                // Steps one level up: third goes to second; from the first level, back is only
                // hidden. Only the third-level case leaves back visible, because displayOrder
                // already showed it.
                if (linerThirdLevel.getVisibility()== View.VISIBLE){
                    linerSecondLevel.setVisibility(View.VISIBLE);
                    linerFirstLevel.setVisibility(View.GONE);
                    linerThirdLevel.setVisibility(View.GONE);
                }
                else if(linerFirstLevel.getVisibility() == View.VISIBLE){
                    back.setVisibility(View.GONE);

                }else if (linerSecondLevel.getVisibility() == View.VISIBLE){
                    linerSecondLevel.setVisibility(View.GONE);
                    linerFirstLevel.setVisibility(View.VISIBLE);
                    linerThirdLevel.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No", Toast.LENGTH_SHORT).show();

                }
                // Clearing the filter triggers afterTextChanged, which builds an unfiltered
                // adapter; the lines below then rebind input2 directly.
                filter_list1.setText("");
                filter_list1.setVisibility(View.VISIBLE);
                mAdapter = new CancelledAdapter(input2,CancelledOrderFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.export_toexcel:{

                // Export is refused while input2 is empty. What is exported is mAdapter's rows,
                // which may be a filtered subset.
                if(input2!=null && input2.size()>0) {
                    // From API 23, storage permissions are granted at runtime. Dexter asks for
                    // both, and the export runs only if both are granted; a denial does nothing.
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
                                // Continues to the system prompt without showing any rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();
                    }else{
                        exportToExcel();
                    }
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }

                break;
            }
        }

    }

    /**
     * Writes mAdapter's rows into a single-sheet .xls under external storage, then passes the file
     * to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // The name is a timestamp down to the second, such as 20240309143005.xls.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        // Files go into a "K@exports" folder at the root of external storage, created on first
        // export.
        File folder = Environment.getExternalStorageDirectory();
        File file2 = new File(folder.getAbsolutePath() + "/K@exports");
        if (!file2.isDirectory()) {
            file2.mkdirs();
        }
        File file = new File(file2, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            // An IOException from creating, writing or closing the workbook lands in the outer
            // catch. That shows the failure toast and returns before the success toast and the
            // hand-off.
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("TopSaleItems", 0);
            try {
                // Row 0 is the header. Data row p holds serial number p starting at 1, then name,
                // count and amount from the adapter's rows, the filtered list shown.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand"));
                sheet.addCell(new Label(2,0,"Count"));
                sheet.addCell(new Label(3, 0, "Amount"));

                int p = 1;
                for (CancelledOrder cw : ((CancelledAdapter) mAdapter).getValues()) {
                    sheet.addCell(new Label(0, p, String.valueOf(p)));
                    sheet.addCell(new Label(1, p, cw.getName()));
                    sheet.addCell(new Label(2, p, String.valueOf(cw.getCount())));
                    sheet.addCell(new Label(3, p, String.valueOf(cw.getAmount())));

                    p++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            try {
                // close() runs in finally, so the file is released even if write() throws. Cell
                // errors caught above still lead to a write of whatever cells were added.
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
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        // Called only after a successful write and close.
        Utililitis.exportExcel(getActivity(),file);

    }

    /**
     * Shows a from/to date dialog. OK stores both values as the filter range and requests data
     * only when both fields are filled; otherwise a toast asks for a date.
     */
    private void showFtodialouge(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        // Tapping outside does not close the dialog; only Cancel or a valid OK dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        final EditText from_date = (EditText)dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText)dialog.findViewById(R.id.to_date);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(from_date);
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(todate);
            }
        });

        Button ok = (Button)dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only checks for empty fields. The text is sent as typed by openDatePicker, and
                // the order of the two dates is not checked.
                if(!from_date.getText().toString().equals("") && !todate.getText().toString().equals("")) {
                    filter_fdate= from_date.getText().toString();
                    filter_todate= todate.getText().toString();
                    getSalesData(from_date.getText().toString(), todate.getText().toString());
                    dialog.dismiss();
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), "Select date", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button cancel = (Button)dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Sizing is applied after show(). On a 1080-pixel-wide screen, 1080 * 6 / 7 gives 925
        // pixels in integer arithmetic, and the height wraps the content.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int scrWidth = displayMetrics.widthPixels;
        int scrHeight = displayMetrics.heightPixels;
        int width = scrWidth * 6/7;
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Opens a date picker on today's date and writes the chosen date into et as year-month-day.
     */
    private void openDatePicker(final EditText et) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based, so 1 is added. The month is then padded:
                // monthOfYear 2 gives "03", while 10 to 12 stay as they are.
                int mm = monthOfYear + 1;

                String month = mm>9 ? String.valueOf(mm) : "0" + String.valueOf(mm);
                String date = String.valueOf(year) + "-" + month + "-" + String.valueOf(dayOfMonth);

                et.setText(date);
            }
        }, year, month, day);


        dpDialog.show();
    }

    /**
     * Requests the single cancelled orders for one brand and outlet over the stored filter range.
     * The response is shown by displayOrder as the second level.
     */
    public void getOrderData(final String brand_idz, final String out_idz) {

        // The name filter applies only to the first level, so it is hidden here; the back button
        // shows it again.
        filter_list1.setVisibility(View.GONE);
        progress_main.setVisibility(View.VISIBLE);

        final String newCustomerUrl = Global.cancelled_order_report_orderwise;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, newCustomerUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("xxcvwerty",response);

                        displayOrder(response);



                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);

                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "No detail", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("outlet_ids", out_idz);
                params.put("brand_ids",brand_idz );
                // Reuses the range of the last getSalesData call, so the orders match the figures
                // that were tapped.
                params.put("from_date", filter_fdate );
                params.put("to_date",filter_todate);

                Log.i("teeety",out_idz+", "+brand_idz+", "+filter_fdate+", "+filter_todate);

                return params;
            }

        };
        // Same long timeout as the sales request, but with Volley's default retry count and
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Keeps only rows whose integer cancel_by equals the current cancelled_by: 1 when the code is
     * "1", 0 when it is "0". Each kept row becomes an item with its "zomato_id" and the gross
     * total passed through UtilsMath.round with 2.
     */
    private void displayOrder(String jsonstring) {
        cancelledOrderItems.clear();

        try {
            JSONArray jsonArray = new JSONArray(jsonstring);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);


                // The code is compared to the string and the JSON value as an int. For example,
                // with cancelled_by "0", a row with cancel_by 1 is dropped.
                if(this.cancelled_by.equalsIgnoreCase("1") && jsonObject.getInt("cancel_by") ==1) {
                    cancelledOrderItems.add(new CancelledOrderItem(jsonObject.getString("zomato_id"),
                            String.valueOf(UtilsMath.round(jsonObject.getDouble("gross_total"), 2)),
                            String.valueOf(jsonObject.getInt("cancel_by")), false)
                    );
                }else if(this.cancelled_by.equalsIgnoreCase("0")&& jsonObject.getInt("cancel_by") ==0){
                    cancelledOrderItems.add(new CancelledOrderItem(jsonObject.getString("zomato_id"),
                            String.valueOf(UtilsMath.round(jsonObject.getDouble("gross_total"), 2)),
                            String.valueOf(jsonObject.getInt("cancel_by")), false)
                    );
                }


            }
            // The adapter and the level switch are set only if the whole array parsed.
            mAdapterSecondLevel = new CancelledSecondLevelAdapter(cancelledOrderItems, CancelledOrderFragment.this);
            recyclerViewLevel2.setAdapter(mAdapterSecondLevel);

            progress_main.setVisibility(View.GONE);

            linerFirstLevel.setVisibility(View.GONE);
            linerSecondLevel.setVisibility(View.VISIBLE);
            linerThirdLevel.setVisibility(View.GONE);


            // Back is shown so the user can return to the brand list.
            back.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the items of one cancelled order. Only idz_zomato is sent; the brand and outlet ids
     * appear only in the log.
     */
    public void getItemData(final String brand_idz, final String out_idz, final String idz_zomato) {

        progress_main.setVisibility(View.VISIBLE);

        final String newCustomerUrl = Global.load_cancelled_items;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, newCustomerUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("xxcvwerty",response);

                        displayItems(response);



                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);

                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "No detail", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The single lookup key for the items endpoint.
                params.put("zomato_id",idz_zomato);
                Log.i("teeety",out_idz+", "+brand_idz+", "+filter_fdate+", "+filter_todate);

                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Turns each item row into a third-level CancelledOrder named by "itemname", with its
     * "gross_total" as amount and "itemqty" as count. The ids are empty and the flag is false.
     */
    private void displayItems(String jsonstring) {
        inputx.clear();

        try {
            JSONArray jsonArray = new JSONArray(jsonstring);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // getInt and getDouble throw JSONException for a missing or non-numeric field,
                // which abandons the whole list.
                int qty = jsonObject.getInt("itemqty");
                Double itemprice = jsonObject.getDouble("itemprice");
                double cancelled_count = qty;
                double sub_total = cancelled_count * itemprice;
                Double gross_total = jsonObject.getDouble("gross_total");

                String itemName = jsonObject.getString("itemname");
                inputx.add(new CancelledOrder(itemName, gross_total, qty, "", "", false));

            }


            // Uses its own adapter field, so the first-level mAdapter, and with it the export
            // source, stays unchanged.
            mAdapter2 = new CancelledAdapter(inputx, CancelledOrderFragment.this);
            recyclerView2.setAdapter(mAdapter2);
            progress_main.setVisibility(View.GONE);

            linerFirstLevel.setVisibility(View.GONE);
            linerSecondLevel.setVisibility(View.GONE);
            // Only the third level is shown; back then returns to the second level, whose adapter
            // still holds the last order list.
            linerThirdLevel.setVisibility(View.VISIBLE);

            back.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();

        }


    }
}
