/*
 * Shows kitchen sales as a drill-down: a bar chart of outlets, a brand list for one tapped outlet
 * or for all outlets, and a bill list for one brand. A date choice (today, yesterday, a from–to
 * range or a month) sets filter_from and todate_filter and calls loadData. loadData's response is
 * kept in finalJson; setGraph turns it into bars, and setTextsDesc totals it and calls
 * loadDataLevel2, whose response setList turns into brand rows and footer totals. loadDataLevel3
 * fetches one brand's bills for the same outlet and range, and the back button returns to the
 * brand rows. The sale-type and display-type radio groups rebuild the chart from finalJson without
 * a new outlet request, and isLevel1/isLevel2 decide which list is written to an .xls file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.SummaryAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.SummaryAdapterLevel3;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SummaryDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SummaryLevel3;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.SalesMainView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.SummarySorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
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
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormatSymbols;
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
 * Acts as the shared click listener for the range buttons, the sortable column headers and the
 * Excel export button; onClick tells them apart by view id.
 */
public class SummaryFragment extends Fragment implements View.OnClickListener {
    /**
     * month_no is zero-based. month_no and year hold the month picker's current choice, and each
     * picker listener reads the one it did not change itself.
     */
    int month_no, year;
    String month;
    /**
     * selected_id is the currently highlighted range button. It starts as the today button and is
     * moved by changeBackground.
     */
    Button today, yesterday, day_wise, monthly, selected_id;
    /**
     * monthnames and rainfall are parallel lists filled by setGraph and read by loadPieChart:
     * index i holds the label and the bar height of the same outlet.
     */
    private ArrayList<String> monthnames;
    private ArrayList<Float> rainfall;
    private BarChart mChart;
    RelativeLayout pb;
    Button back_level, export_toexcel;
    LinearLayout layout_level1, level3_view;
    TextView ta_order, hd_order, ta_sales, hd_sales, tahd_order, tahd_sales;
    RecyclerView recyclerView, recyclerView2;
    /**
     * Brand rows from the latest brand-list response. setList clears and refills it, and the text
     * filter and the back button build their adapters from it.
     */
    List<SummaryDetail> input2;
    /**
     * Outlet ids and names in bar order, so that a tapped bar's label can be turned back into an
     * outlet id.
     */
    ArrayList<KeyVal> outlet_list;
    TextView display_date;
    private SummaryAdapter mAdapter;
    private SummaryAdapterLevel3 detailAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager2;
            LinearLayout sales_qt_btn,chart_view;
            String filter_date, filter_month;
            TextView export;
            EditText filter_list1;
            LinearLayout salesAmt;
            /**
             * Raw JSON array text of the latest outlet response. setGraph and setTextsDesc parse
             * it again on each call, so radio changes and bar taps can reuse it without fetching
             * it again.
             */
            String finalJson = "";
            /**
             * filter_from and todate_filter are the yyyy-MM-dd range sent with the brand and bill
             * requests. filter_out_id is the outlet id last passed to loadDataLevel2, which is
             * empty when all outlets were asked for; the bill request sends it again.
             */
            String filter_from = "", todate_filter = "", filter_out_id = "";
            /**
             * These flags tell export which list is on screen, brand rows or bills. Each place
             * that sets them here sets them as an opposite pair.
             */
            boolean isLevel1 = true, isLevel2 = false;
            TextView taOrder, hdOrder, taSales, hdSales, aov;
            /**
             * Bill rows of the brand that was opened, already filtered by s_type.
             */
            List<SummaryLevel3> input3 = new ArrayList<>();
            RadioGroup sale_type, rad_distype;
            /**
             * Id of the last tapped outlet, or empty when no outlet in outlet_list has the tapped
             * name.
             */
            String outlet_ids = "";
            /**
             * s_type is the checked sale-type label: "ALL", "TA" or any other text for home
             * delivery. It decides bar values, brand amounts and AOV, the footer columns, and
             * which bills are kept. d_type is read only by setGraph.
             */
            String s_type = "ALL";
            String d_type = "Amount";

            TextView taorder_tot_footer, hdorder_tot_footer, tasales_tot_footer, hdsales_tot_footer;
            TextView grossTASales, gross_HDsales, grossTAHDSales, aov_tot_footer;
            LinearLayout sales_total_footer_view;
            /**
             * A single direction flag shared by all five sortable headers. Each header click
             * passes its current value and then flips it.
             */
            String sort_order = "up";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialiseViews must run before loadData, because loadData shows pb at once.
        View view = inflater.inflate(R.layout.summary_fragment, container, false);
        initialiseViews(view);
        // Today's date is the opening range. Both ends are equal, so the first load covers a
        // single day.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String fdate = formatter.format(calendar.getTime()).toString();
        filter_date = fdate;
        filter_from = fdate;
        todate_filter = fdate;
        display_date.setText("Date :" + fdate);
        loadData(fdate, "", fdate);
        // On each layout pass, tells the host activity whether the progress overlay is showing.
        // The host must be a SalesMainView or the cast throws ClassCastException, and passes made
        // while the fragment is detached are skipped.
        pb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibility = pb.getVisibility();
                SalesMainView activity = (SalesMainView) getActivity();
                if (activity != null) {
                    if (visibility == View.VISIBLE) {
                        activity.resetVisibility(true);
                    } else {
                        activity.resetVisibility(false);
                    }
                }
            }
        });
        // When the stored "display_description_status" is "1", an intro screen opens on each
        // creation of this view, with "Summary" as its header and page extras.
        boolean str = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("display_description_status", "").equals("1");
        if(str){
            Intent i = new Intent(getActivity(), ActivityIntro.class);
            i.putExtra("header", "Summary");
            i.putExtra("page", "Summary");
            startActivity(i);
        }
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Finds the views and wires their listeners. The anonymous listeners read and write the same
     * fragment fields as the request and parsing methods.
     */
    private void initialiseViews(View v) {
        today = (Button) v.findViewById(R.id.today);
        selected_id = (Button) v.findViewById(R.id.today);
        yesterday = (Button) v.findViewById(R.id.yesterday);
        day_wise = (Button) v.findViewById(R.id.daywise);
        monthly = (Button) v.findViewById(R.id.monthly);
        monthnames = new ArrayList<String>();
        rainfall = new ArrayList<Float>();
        salesAmt = (LinearLayout) v.findViewById(R.id.sales_amt);
        sales_qt_btn = (LinearLayout) v.findViewById(R.id.sales_qty_btn);
        today.setOnClickListener(this);
        yesterday.setOnClickListener(this);
        day_wise.setOnClickListener(this);
        monthly.setOnClickListener(this);
        salesAmt.setOnClickListener(this);
        sales_qt_btn.setOnClickListener(this);
        mChart = (BarChart) v.findViewById(R.id.piechart);
        pb = (RelativeLayout) v.findViewById(R.id.progress_main);
        ta_order = (TextView) v.findViewById(R.id.ta_order);
        hd_order = (TextView) v.findViewById(R.id.hd_order);
        ta_sales = (TextView) v.findViewById(R.id.ta_sales);
        hd_sales = (TextView) v.findViewById(R.id.hd_sales);
        tahd_order = (TextView) v.findViewById(R.id.tahd_order);
        tahd_sales = (TextView) v.findViewById(R.id.tahd_sales);
        recyclerView = (RecyclerView) v.findViewById(R.id.brand_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2 = (RecyclerView) v.findViewById(R.id.order_list);
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView2.setLayoutManager(layoutManager2);
        input2 = new ArrayList<SummaryDetail>();
        outlet_list = new ArrayList<KeyVal>();
        display_date = (TextView) v.findViewById(R.id.display_date);
        layout_level1 = (LinearLayout) v.findViewById(R.id.layout_level1);
        level3_view = (LinearLayout) v.findViewById(R.id.level3_view);
        back_level = (Button) v.findViewById(R.id.back_level);
        export_toexcel = (Button) v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        taOrder = (TextView) v.findViewById(R.id.taOrder);
        hdOrder = (TextView) v.findViewById(R.id.hdOrder);
        taSales = (TextView) v.findViewById(R.id.taSales);
        hdSales = (TextView) v.findViewById(R.id.hdSales);
        aov = (TextView) v.findViewById(R.id.aov);
        taOrder.setOnClickListener(this);
        hdOrder.setOnClickListener(this);
        taSales.setOnClickListener(this);
        hdSales.setOnClickListener(this);
        aov.setOnClickListener(this);
        // Leaves the bill list. It restores the brand view, the footer and the filter box, then
        // rebuilds the adapter from the full input2. Clearing the filter text also fires
        // afterTextChanged, which builds an adapter with the same full rows.
        back_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_level1.setVisibility(View.VISIBLE);
                level3_view.setVisibility(View.GONE);
                back_level.setVisibility(View.GONE);
                isLevel1 = true;
                isLevel2 = false;
                sales_total_footer_view.setVisibility(View.VISIBLE);
                filter_list1.setVisibility(View.VISIBLE);
                    filter_list1.setText("");
                mAdapter =  new SummaryAdapter(input2,SummaryFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
        chart_view = (LinearLayout) v.findViewById(R.id.chart_view);
        export = (TextView) v.findViewById(R.id.export);
        filter_list1 = (EditText) v.findViewById(R.id.filter_list1);
        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Case-insensitive substring match on the brand name; empty text matches every
                // brand. input2 is never changed, so the back button still sees the full list, while
                // export writes the filtered rows shown.
                List<SummaryDetail> tempin = new ArrayList<>();
                for (SummaryDetail order : input2) {
                    if (order.getBrand_name().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())) {
                        tempin.add(order);
                    }
                }
                mAdapter = new SummaryAdapter(tempin, SummaryFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Saves a picture of chart_view through Utililitis.exportImage. On Android 6.0 (API 23)
        // and above the storage permissions are requested first, and nothing is saved unless all
        // of them are granted.
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                         Utililitis.exportImage(getActivity(), chart_view);
                                    }
                                }
                                // Continues the request straight away, so the system permission
                                // prompt appears again without any extra explanation screen.
                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                               PermissionToken token) { token.continuePermissionRequest(); }
                            }).check();
                } else {
                     Utililitis.exportImage(getActivity(), chart_view);
                }
            }
        });

        sale_type = (RadioGroup) v.findViewById(R.id.sale_type);
        sale_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's text becomes s_type, so the labels must stay exactly "ALL"
                // and "TA"; any other text is treated as home delivery. setGraph reuses finalJson
                // but still triggers the brand-list request.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                // The checked button is looked up in the fragment's root view v, and s_type is set
                // before setGraph runs because setGraph reads it.
                RadioButton radioButton = (RadioButton)v.findViewById(checkedRadioButtonId);
                s_type = radioButton.getText().toString();
                setGraph();
                // The header visibility follows s_type: TA hides the home-delivery headers, and
                // any non-ALL, non-TA label hides the take-away headers.
                if(s_type.equals("ALL")) {
                    taOrder.setVisibility(View.VISIBLE);
                    hdOrder.setVisibility(View.VISIBLE);
                    taSales.setVisibility(View.VISIBLE);
                    hdSales.setVisibility(View.VISIBLE);
                } else if(s_type.equals("TA")) {
                    taOrder.setVisibility(View.VISIBLE);
                    hdOrder.setVisibility(View.GONE);
                    taSales.setVisibility(View.VISIBLE);
                    hdSales.setVisibility(View.GONE);
                } else {
                    taOrder.setVisibility(View.GONE);
                    hdOrder.setVisibility(View.VISIBLE);
                    taSales.setVisibility(View.GONE);
                    hdSales.setVisibility(View.VISIBLE);
                }
            }
        });
        rad_distype = (RadioGroup) v.findViewById(R.id.rad_distype);
        rad_distype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // d_type takes the checked label text. "Amount" makes bars show sums, and any
                // other label makes them show counts; the brand list is rebuilt too, through
                // setGraph.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton)v.findViewById(checkedRadioButtonId);
                d_type = radioButton.getText().toString();
                setGraph();
            }
        });

        taorder_tot_footer = (TextView) v.findViewById(R.id.taorder_tot_footer);
        hdorder_tot_footer = (TextView) v.findViewById(R.id.hdorder_tot_footer);
        tasales_tot_footer = (TextView) v.findViewById(R.id.tasales_tot_footer);
        hdsales_tot_footer = (TextView) v.findViewById(R.id.hdsales_tot_footer);
        aov_tot_footer = (TextView) v.findViewById(R.id.aov_tot_footer);
        sales_total_footer_view = (LinearLayout) v.findViewById(R.id.sales_total_footer_view);
        grossTASales = (TextView) v.findViewById(R.id.grossTASales);
        gross_HDsales = (TextView) v.findViewById(R.id.gross_HDsales);
        grossTAHDSales = (TextView) v.findViewById(R.id.grossTAHDSales);


    }

    /**
     * Draws the parallel lists as a bar chart. Each entry's x value is its list index, and
     * IndexAxisValueFormatter maps that index back to the outlet name, which is how a tap is later
     * turned into an outlet.
     */
    private void loadPieChart() {
        // Clears any highlight, so a bar selected in the old data does not stay selected after new
        // data is set.
        mChart.highlightValues(null);
        List<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<String> label = new ArrayList<>();
        // For example, values 10, 0 and 25 become bars at x 0, 1 and 2, each labelled by
        // monthnames at the same index.
        for (int i = 0; i < rainfall.size(); i++) {
            entries.add(new BarEntry(i, rainfall.get(i)));
            label.add(monthnames.get(i));
        }
        int[] MY_COLORS = {Color.rgb(140, 179, 217), Color.rgb(102, 153, 204), Color.rgb(64, 128, 191), Color.rgb(51, 102, 153), Color.rgb(38, 77, 115), Color.rgb(32, 64, 96), Color.rgb(25, 51, 77)};
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : MY_COLORS) colors.add(c);
        BarDataSet barDataSet1 = new BarDataSet(entries, "Outlet");
        barDataSet1.setHighlightEnabled(true);
        BarData barData = new BarData(barDataSet1);
        barData.setBarWidth(0.9f);
        Description de = new Description();
        de.setText("");
        de.setTextColor(Color.WHITE);
        barDataSet1.setHighLightColor(Color.BLACK);
        barDataSet1.setColors(ContextCompat.getColor(getActivity().getApplicationContext(),R.color.greyverydark));
        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(label));
        mChart.getXAxis().isCenterAxisLabelsEnabled();
        mChart.getXAxis().setGranularity(1);
        mChart.setDescription(de);
        mChart.setData(barData);
        mChart.setFitBars(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        // Between 8 and 12 bars are visible at once, and more outlets scroll sideways. These calls
        // come after setData, which the range limits need.
        mChart.setVisibleXRangeMaximum(12);
        mChart.setVisibleXRangeMinimum(8);
        mChart.getXAxis().setLabelCount(label.size());
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setTextSize(10);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getLegend().setEnabled(false);
        mChart.getXAxis().setGranularityEnabled(true);
        mChart.setDrawValueAboveBar(false);
        mChart.getBarData().setDrawValues(true);
        mChart.setDrawValueAboveBar(true);
        // Both value axes start at zero, so bars rise from a zero baseline even when the data's
        // minimum is higher.
        mChart.getAxisLeft().setAxisMinimum(0f);
        mChart.getAxisRight().setAxisMinimum(0f);
        mChart.animateXY(1000, 1000);
        mChart.invalidate();
         // A bar tap maps e.getX back to the outlet name through the axis formatter, and then to
         // an id through getOutletId. setTextsDesc then totals only that outlet's rows and
         // requests its brands, and the flags go back to brand level.
         mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.i("dbhb", String.valueOf(e.getY()));
                Log.i("dbhb", String.valueOf(h.getX()));
                Log.i("dbhb", String.valueOf(h.getX()));
                String outlet_name = mChart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), mChart.getXAxis());
                Log.i("dbhb", outlet_name);
                // getOutletId returns an empty id when no name matches. loadDataLevel2 then sends
                // the stored kitchens list instead, covering all outlets.
                setTextsDesc(outlet_name, getOutletId(outlet_name));
                outlet_ids = getOutletId(outlet_name);
                isLevel1 = true;
                isLevel2 = false;
            }
            @Override
            public void onNothingSelected() {
                Log.i("LABEL", "outside");
                setTextsDesc("", "");
            }
        });
        mChart.animateXY(1000, 1000);
        mChart.invalidate();
        mChart.getAxisRight().setEnabled(false);
        // Hides the overlay once the chart is drawn. The brand request that setGraph issues right
        // after this shows it again until that response arrives.
        pb.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // Today's date is computed on each click, but only the today and yesterday cases use it.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.MONTH);
        String fdate = formatter.format(calendar.getTime()).toString();
        switch (view.getId()) {
            // A single-day range: the start, the end and filter_date all get the same date.
            case R.id.today:
                changeBackground(today);
                filter_date = fdate;
                filter_from = fdate;
                todate_filter = fdate;
                display_date.setText("Date : " + fdate);
                loadData(fdate, "", fdate);
                break;
            case R.id.yesterday:
                changeBackground(yesterday);
                // Calendar.add rolls across month and year ends, so on the first of a month this
                // gives the last day of the previous month.
                calendar.add(Calendar.DATE, -1);
                String ydate = formatter.format(calendar.getTime()).toString();
                filter_date = ydate;
                filter_from = ydate;
                todate_filter = ydate;
                display_date.setText("Date : " + ydate);
                loadData(ydate, "", ydate);
                break;

            case R.id.daywise:
                changeBackground(day_wise);
                showFtodialouge();
                break;

            case R.id.monthly:
                changeBackground(monthly);
                setDateMonth();
                break;

            // Writes whichever list the level flags mark as showing. An empty or null list shows
            // "No list found" instead, and storage permission is requested first on API 23 and
            // above.
            case R.id.export_toexcel:
                if(isLevel1){
                    if(input2 != null && input2.size() > 0){
                        Log.i("ghghhg", "Level1");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }
                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                                       PermissionToken token) { token.continuePermissionRequest(); }
                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                if(isLevel2){
                    if(input3 != null && input3.size() > 0){
                        Log.i("ghghhg", "Level2");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }
                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                                       PermissionToken token) { token.continuePermissionRequest(); }
                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // Sorts the shown brand rows by this column with the current direction, then flips it.
            // A first click passes "up", and the next click on any sortable header passes "down".
            case R.id.taOrder:
                sortList("taOrder",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
            case R.id.hdOrder:
                sortList("hdOrder",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
            case R.id.taSales:
                sortList("taSales",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
            case R.id.hdSales:
                sortList("hdSales",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
            case R.id.aov:
                sortList("aov",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
        }
    }

    /**
     * Does nothing before the first brand response, when there is no adapter. Otherwise it sorts,
     * in place, the list that mAdapter.getValues returns (filtered or full), using SummarySorter.
     * The local input2 hides the field of the same name.
     */
    private void sortList(String column, String order) {
        if (mAdapter == null) return;
        List<SummaryDetail> input2 = mAdapter.getValues();
        Collections.sort(input2,new SummarySorter(column,order));
        mAdapter = new SummaryAdapter(input2,this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The file name is the current time to the second in the form yyyyMMddHHmmss plus ".xls". It
     * is placed in a "K@exports" folder under the external storage root, which is created when
     * missing, so two exports in the same second get the same name.
     */
    private void exportToExcel() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.US).format(Calendar.getInstance().getTime());
        String exportFile = timeStamp + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        File folder = new File(sd.getAbsolutePath() + "/K@exports");
        if(!folder.isDirectory()){
            folder.mkdirs();
        }
        File newFile = new File(folder, exportFile);
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("en", "EN"));
        WritableWorkbook wb;
        try {
            wb = Workbook.createWorkbook(newFile, ws);
            // Brand level writes mAdapter.getValues(), that is the rows as shown, with the filter
            // and sort applied. Row 0 holds the headers, and the data starts at row 1.
            if(isLevel1){
                WritableSheet ws2 = wb.createSheet("Summary BrandWise Report", 0);
                try {
                    ws2.addCell(new Label(0, 0, "Brand"));
                    ws2.addCell(new Label(1, 0, "TA Order"));
                    ws2.addCell(new Label(2, 0, "HD Order"));
                    ws2.addCell(new Label(3, 0, "TA Sale"));
                    ws2.addCell(new Label(4, 0, "HD Sale"));
                    ws2.addCell(new Label(5, 0, "AOV"));
                    int i = 1;
                    for(SummaryDetail detail: mAdapter.getValues()){
                        ws2.addCell(new Label(0, i, detail.getBrand_name()));
                        ws2.addCell(new Label(1, i, detail.getTa_count()));
                        ws2.addCell(new Label(2, i, detail.getHd_count()));
                        ws2.addCell(new Label(3, i, detail.getTa_sale()));
                        ws2.addCell(new Label(4, i, detail.getHd_sale()));
                        ws2.addCell(new Label(5, i, detail.getAov()));
                        i++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            // Bill level writes input3. The serial number starts at 1 and equals the row index,
            // and an order id whose text is "null" is written as an empty cell.
            if(isLevel2){
                WritableSheet ws2 = wb.createSheet("Sales BillWise Report", 0);
                try {
                    ws2.addCell(new Label(0, 0, "Slno."));
                    ws2.addCell(new Label(1, 0, "Bill No."));
                    ws2.addCell(new Label(2, 0, "Order Id"));
                    ws2.addCell(new Label(3, 0, "GTotal"));
                    int i = 1;
                    for(SummaryLevel3 detail: input3){
                        ws2.addCell(new Label(0, i, String.valueOf(i)));
                        ws2.addCell(new Label(1, i, detail.getBill_no()));
                        ws2.addCell(new Label(2, i, detail.getOrder_id().equalsIgnoreCase("null") ? "" : detail.getOrder_id()));
                        ws2.addCell(new Label(3, i, detail.getTotal()));
                        i++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            // close runs in finally so the workbook is closed even if write throws. An IOException
            // from write still reaches the outer catch.
            try {
                wb.write();
            } finally {
                try {
                    wb.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // On an I/O failure the method returns early, so neither the success message nor the
            // hand-off to exportExcel happens.
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
         // Hands the finished file to Utililitis.exportExcel after the success message.
         Utililitis.exportExcel(getActivity(), newFile);
    }

    /**
     * A custom from–to range dialog. It has no title and is not closed by taps outside it.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        // Picking a date in openDatePicker clears filter_from. Cancelling restores the start saved
        // here, so later brand and bill requests keep the previous range start.
        final String prev_from = filter_from;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                filter_from = prev_from;
            }
        });
        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText) dialog.findViewById(R.id.to_date);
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
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields need text, and there is no check that the start comes before the
                // end. Note that loadData takes its arguments as (to, brand ids, from), with the
                // end date first.
                if (!from_date.getText().toString().equals("") && !todate.getText().toString().equals("") ) {
                    display_date.setText("Date :" + from_date.getText().toString() + " to " +todate.getText().toString() );
                    loadData(todate.getText().toString(), "", from_date.getText().toString());
                    // loadData's own request uses its arguments, but the brand and bill requests
                    // that follow read these fields. Those requests start only after the outlet
                    // response, by which time the fields are set.
                    filter_from = from_date.getText().toString();
                    todate_filter = todate.getText().toString();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Select date", Toast.LENGTH_LONG).show();
                    todate_filter = "";
                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        // The dialog width is 6/7 of the screen width in pixels, using integer math: 1080 gives
        // 925. The size is set after show().
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        dialog.getWindow().setLayout(width * 6 / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Opens a date picker at today's date and writes the picked date as year-month-day into the
     * given field. It also sets filter_date and clears filter_from.
     */
    private void openDatePicker(final EditText to) {
        Calendar now = Calendar.getInstance();
        Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String date = "";
                // The month is zero-based and padded to two digits, while the day is not padded.
                // For example, month 2 and day 5 give "-03-5" after the year.
                String i = String.valueOf(month + 1);
                i = (month + 1) > 9 ? i : "0" + i;
                date = String.valueOf(year) + "-" + i + "-" + String.valueOf(day);
                filter_date = date;
                filter_from = "";
                to.setText(date);
            }
        }, year, month, day);
        datePicker.show();
    }

    /**
     * The outlet-level request. It posts to Global.outlet_graph2 with "_new" appended, and its
     * response drives the chart, the totals and the brand request.
     */
    private void loadData(final String to, final String brand_ids, final String from) {
        Log.i("xcvvbb", to);
        Log.i("xcvvbb", brand_ids+"1");
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.outlet_graph2+"_new",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2ccddc", response.toString());
                        // Responses that arrive after the fragment has detached are dropped.
                        // finalJson is stored before setGraph, because setGraph reads it rather
                        // than taking an argument.
                        if (getActivity() == null) return;
                        finalJson = response;
                        pb.setVisibility(View.GONE);
                        setGraph();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String outlet_ids = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens","");
                String brand_ids = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets","");
                Log.i("rrtx", outlet_ids);
                params.put("outlet_ids", outlet_ids);
                params.put("brand_ids", brand_ids);
                params.put("from_date", from);
                params.put("to_date", to);
                Log.i("desdtghffxs", params.toString());
                Log.i("final_response2cc",params.toString());
                return  params;
            }
        };
        // Volley retry policy: a 500000 ms timeout (about eight minutes), one retry and a backoff
        // multiplier of 1.0, so the retry waits just as long.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }


        /**
         * Rebuilds three parallel lists from finalJson: index i in rainfall, monthnames and
         * outlet_list is the same outlet. The bar value depends on s_type ("ALL" sums both, "TA"
         * is take-away, anything else is home delivery) and on d_type ("Amount" uses amounts,
         * anything else uses counts). A missing key, or a response that is not a JSON array,
         * throws JSONException. The lists then keep only the rows added so far, and neither the
         * chart nor the totals are redrawn.
         */
        private void setGraph() {
            // All three lists are cleared together, so index i keeps meaning the same outlet in
            // each of them.
            rainfall.clear();
            monthnames.clear();
            outlet_list.clear();
            try {
                JSONArray array = new JSONArray(finalJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    double staty1;
                    if(s_type.equals("ALL")) {
                        if(d_type.equals("Amount")){
                            staty1 = object.getDouble("online_hd") + object.getDouble("take_away");
                        }else{
                            staty1 = object.getDouble("online_hd_count") + object.getDouble("take_away_count");
                        }
                        double hd_total = object.getDouble("online_hd");
                        double total_bill = object.getDouble("take_away");
                        double total_bill_count = object.getDouble("online_hd_count");
                        double total_take_away_count= object.getDouble("take_away_count");
                    }else if(s_type.equals("TA")) {
                        if(d_type.equals("Amount")) {
                            staty1 = object.getDouble("take_away");
                        }else{
                            staty1 = object.getDouble("take_away_count");
                        }
                        double total_bill = object.getDouble("take_away");
                        double total_bill_count = object.getDouble("take_away_count");
                        } else {
                        if(d_type.equals("Amount")) {
                            staty1 = object.getDouble("online_hd");
                        }else{
                            staty1 = object.getDouble("online_hd_count");
                        }
                        double hd_total = object.getDouble("online_hd");
                        double hd_count= object.getDouble("online_hd_count");
                    } rainfall.add((float) staty1);
                String outlet_name = object.getString("outlet_name");
                    monthnames.add(outlet_name);
                    outlet_list.add(new KeyVal(object.getString("outlet_id"), outlet_name));
                }
                // The chart is drawn first. setTextsDesc with empty arguments then resets the
                // totals to all outlets and requests every outlet's brands, so any earlier bar
                // selection is dropped.
                loadPieChart();
                setTextsDesc("","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * A linear search that returns the id of the first entry whose name equals outlet_name
     * exactly. With duplicate names, the first id wins; with no match, it returns "".
     */
    private String getOutletId(String outlet_name) {
        for (KeyVal brands : outlet_list) {
            if (brands.getValue().equals(outlet_name)) {
                return brands.getId();
            }
        }
        return "";
    }

    /**
     * Sums counts and amounts over finalJson, for every outlet when outlet_name is empty or only
     * for rows with that exact name, then shows the results and requests the brand list. A missing
     * key throws before the request, which leaves the old brand list.
     */
    private void setTextsDesc(final String outlet_name,final String outlet_id) {
        try {
            JSONArray array = new JSONArray(finalJson);
            double tatotal_count = 0;
            double httotal_count = 0;
            double tagtotal = 0;
            double htgtotal = 0;
            double googletotal = 0;
            double zomatototal = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // An empty name counts every row. A non-empty name counts each row whose
                // outlet_name matches, so two outlets with the same name are added together.
                if (outlet_name.equals("")) {
                    tatotal_count += object.getDouble("take_away_count");
                    tagtotal += object.getDouble("take_away");
                    httotal_count += object.getDouble("online_hd_count");
                    htgtotal += object.getDouble("online_hd");
                    googletotal += object.getDouble("gross_take_away");
                    zomatototal += object.getDouble("gross_online_hd");
                } else {
                    if (outlet_name.equals(object.getString("outlet_name"))) {
                        tatotal_count += object.getDouble("take_away_count");
                        tagtotal += object.getDouble("take_away");
                        httotal_count += object.getDouble("online_hd_count");
                        htgtotal += object.getDouble("online_hd");
                        googletotal += object.getDouble("gross_take_away");
                        zomatototal += object.getDouble("gross_online_hd");
                    }
                }
            }
            // ROUND_UP at scale 0 turns any fraction into the next whole number away from zero:
            // 1499.2 shows as 1500, while 7.0 stays 7.
            BigDecimal b_tatotal_count = new BigDecimal(tatotal_count);
            ta_order.setText(b_tatotal_count.setScale(0, BigDecimal.ROUND_UP).toString());
            BigDecimal b_httotal_count = new BigDecimal(httotal_count);
            hd_order.setText(b_httotal_count.setScale(0, BigDecimal.ROUND_UP).toString());
            BigDecimal b_tagtotal = new BigDecimal(tagtotal);
            ta_sales.setText(b_tagtotal.setScale(0, BigDecimal.ROUND_UP).toString());
            BigDecimal b_htgtotal = new BigDecimal(htgtotal);
            hd_sales.setText(b_htgtotal.setScale(0, BigDecimal.ROUND_UP).toString());
            // Combined figures are rounded from the raw sums, so they can differ from adding the
            // shown parts. For example, 1.2 and 1.2 each show as 2, but their combined 2.4 shows
            // as 3.
            BigDecimal b_tahd_order = new BigDecimal(tatotal_count + httotal_count);
            tahd_order.setText(b_tahd_order.setScale(0, BigDecimal.ROUND_UP).toString());
            BigDecimal b_tahd_sales = new BigDecimal(tagtotal + htgtotal);
            tahd_sales.setText(b_tahd_sales.setScale(0, BigDecimal.ROUND_UP).toString());
            BigDecimal taSales = new BigDecimal(googletotal);
            grossTASales.setText(taSales.setScale(0, BigDecimal.ROUND_UP).toString());
            BigDecimal hdSales = new BigDecimal(zomatototal);
            gross_HDsales.setText(hdSales.setScale(0, BigDecimal.ROUND_UP).toString());
            BigDecimal taHDSales = new BigDecimal(googletotal + zomatototal);
            grossTAHDSales.setText(taHDSales.setScale(0, BigDecimal.ROUND_UP).toString());
            loadDataLevel2(outlet_id);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("final_response2ccxcv", "setTextsDescerrr: ");
        }
    }

    /**
     * Requests the brand rows for one outlet, or for all when out_id is empty, and stores out_id
     * in filter_out_id so the bill request uses the same outlet.
     */
    private void loadDataLevel2(final String out_id) {
        filter_out_id = out_id;
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.load_brands2+"_new",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2cc", response.toString());
                        setList(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                    String out_id_new = out_id;
                    // With no outlet id, the stored kitchens list is sent, covering all outlets.
                    if(out_id.equals("")){
                        out_id_new = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens","");
                    }
                    String brand_ids = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets","");
                    // These are the stored fields, not arguments. Picking a date in the day-wise
                    // dialog clears filter_from until OK sets it again or the dialog is cancelled.
                    params.put("from_date", filter_from);
                    params.put("to_date", todate_filter);
                    params.put("outlet_ids", out_id_new);
                    params.put("brand_ids", brand_ids);
                    Log.i("trfrtrffedrrf1221",params.toString());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Rebuilds input2 and the footer totals from a brand-list response.
     */
    private void setList(String response) {
        input2.clear();
        double total_tabill = 0, total_hdbill = 0, total_tabill_count = 0, total_hdbill_count = 0;
        sales_total_footer_view.setVisibility(View.VISIBLE);
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // These four keys are read before the s_type branch, so every row needs them. A
                // missing key ends the loop, keeping the rows added so far.
                double hd_total = object.getDouble("online_hd");
                double hd_count = object.getDouble("online_hd_count");
                double ta_count = object.getDouble("ta_count");
                double ta_total = object.getDouble("ta_total");
                double total_online_count = hd_count + ta_count;
                double amount;
                double amount_count;
                // The amount and count used for AOV follow s_type: both kinds for ALL, take-away
                // only for TA, and home delivery otherwise.
                if(s_type.equals("ALL")) {
                    amount = object.getDouble("online_hd") + object.getDouble("ta_total");
                    amount_count = object.getDouble("ta_count") + object.getDouble("online_hd_count");
                } else if(s_type.equals("TA")) {
                    amount = object.getDouble("ta_total");
                    amount_count = object.getDouble("ta_count");
                } else {
                    amount = object.getDouble("online_hd");
                    amount_count = object.getDouble("online_hd_count");
                }
                // AOV is cut to an int: 1500 over 4 gives 375, and 1000 over 3 gives 333. A zero
                // count makes the double division Infinity or NaN, which the cast turns into
                // Integer.MAX_VALUE or 0.
                final int aov = (int) (amount / amount_count);

                // The footer totals add every row, including rows that are not shown because they
                // have no orders.
                total_hdbill_count = total_hdbill_count + hd_count;
                total_tabill_count = total_tabill_count + ta_count;
                total_tabill = total_tabill + ta_total;
                total_hdbill = total_hdbill + hd_total;

                // Brands with no orders of either kind are left out, whatever s_type is.
                if (total_online_count != 0) {
                    input2.add(new SummaryDetail(object.getString("brand_id"), object.getString("brand_name"),
                            String.valueOf(Math.round(ta_count)), String.valueOf(Math.round(hd_count)),
                            String.valueOf(Math.round(ta_total)), String.valueOf(Math.round(hd_total)), String.valueOf(Math.round(aov)), s_type));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is built after the try block, so the rows parsed before any JSONException
        // are still shown.
        mAdapter = new SummaryAdapter(input2,SummaryFragment.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        // Footer AOV is total sales over total orders for the shown kinds. For example, take-away
        // 3000 over 10 and home delivery 2000 over 5 give 5000 / 15 = 333.
        if(s_type.equals("ALL")) {
            taorder_tot_footer.setVisibility(View.VISIBLE);
            hdorder_tot_footer.setVisibility(View.VISIBLE);
            tasales_tot_footer.setVisibility(View.VISIBLE);
            hdsales_tot_footer.setVisibility(View.VISIBLE);
            aov_tot_footer.setVisibility(View.VISIBLE);
            taorder_tot_footer.setText(String.valueOf(Math.round(total_tabill_count)));
            hdorder_tot_footer.setText(String.valueOf(Math.round(total_hdbill_count)));
            tasales_tot_footer.setText(String.valueOf(Math.round(total_tabill)));
            hdsales_tot_footer.setText(String.valueOf(Math.round(total_hdbill)));
            double a = total_tabill + total_hdbill;
            double b = total_tabill_count + total_hdbill_count;
            int c = (int)(a / b);
            Log.i("gvchbv",String.valueOf(a)+"+"+String.valueOf(b));
            Log.i("gvchbv",String.valueOf(c));
            aov_tot_footer.setText(String.valueOf(Math.round(c)));
        }else if(s_type.equals("TA")) {
            // Only the take-away footer columns are shown, with AOV from take-away totals alone.
            taorder_tot_footer.setVisibility(View.VISIBLE);
            hdorder_tot_footer.setVisibility(View.GONE);
            tasales_tot_footer.setVisibility(View.VISIBLE);
            hdsales_tot_footer.setVisibility(View.GONE);
            aov_tot_footer.setVisibility(View.VISIBLE);
            taorder_tot_footer.setText(String.valueOf(Math.round(total_tabill_count)));
            tasales_tot_footer.setText(String.valueOf(Math.round(total_tabill)));
            int c = (int)(total_tabill / total_tabill_count);
            Log.i("gvchbv",String.valueOf(total_tabill)+"+"+String.valueOf(total_tabill_count));
            Log.i("gvchbv",String.valueOf(c));
            aov_tot_footer.setText(String.valueOf(Math.round(c)));
        }else {
            // Only the home-delivery footer columns are shown, with AOV from home-delivery totals
            // alone.
            taorder_tot_footer.setVisibility(View.GONE);
            hdorder_tot_footer.setVisibility(View.VISIBLE);
            tasales_tot_footer.setVisibility(View.GONE);
            hdsales_tot_footer.setVisibility(View.VISIBLE);
            aov_tot_footer.setVisibility(View.VISIBLE);
            hdorder_tot_footer.setText(String.valueOf(Math.round(total_hdbill_count)));
            hdsales_tot_footer.setText(String.valueOf(Math.round(total_hdbill)));
            Log.i("gvchbv",String.valueOf(total_hdbill)+"+"+String.valueOf(total_hdbill_count));
            int c = (int)(total_hdbill / total_hdbill_count);
            Log.i("gvchbv",String.valueOf(c));
            aov_tot_footer.setText(String.valueOf(Math.round(c)));
        }

        // Returns to the brand view. The level flags are not changed here.
        layout_level1.setVisibility(View.VISIBLE);
        level3_view.setVisibility(View.GONE);
        back_level.setVisibility(View.GONE);
    }
    /**
     * Below API 16 the older setBackgroundDrawable is used, and setBackground above that. The old
     * button is reset before the new one is highlighted, so clicking the already selected button
     * keeps it highlighted.
     */
    private void changeBackground(Button button) {
        if (Build.VERSION.SDK_INT < 16) {
            selected_id.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.button_round_shape25));
            button.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.button_round_shape6));
        } else {
            selected_id.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_round_shape25));
            button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.button_round_shape6));
        }
        selected_id = button;
    }

    /**
     * Shows a month and year picker limited to 2015–2050 and opened at the current month. Loading
     * happens in the month and year change listeners, so each change reloads at once, and the
     * confirm callback adds nothing.
     */
    private void setDateMonth() {
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month_no = now.get(Calendar.MONTH);
        new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {

            }
        }, year, month_no)
                .setActivatedMonth(month_no)
                .setMinYear(2015)
                .setActivatedYear(year)
                .setMaxYear(2050)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        Log.i("hgbgh", String.valueOf(selectedMonth)+String.valueOf(year));
                        // The month name for the display label comes from getMonthForInt, and the
                        // range starts on day 1 of the chosen month in the stored year.
                        month = getMonthForInt(selectedMonth);
                        month_no = selectedMonth;
                        filter_date = "";
                        filter_month = String.valueOf(month_no + 1);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.MONTH, month_no);
                        calendar.set(Calendar.DATE, 1);
                        calendar.set(Calendar.YEAR, year);
                        // last day of the selected month in the selected year
                        Calendar calendar2 = Calendar.getInstance();
                        // Day 1 is set before the month, so when getActualMaximum resolves the
                        // fields, a current day of 31 cannot spill into the next month. For
                        // example, month index 1 in a leap year ends on day 29.
                        calendar2.set(Calendar.DATE, 1);
                        calendar2.set(Calendar.YEAR, year);
                        calendar2.set(Calendar.MONTH, month_no);
                        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate = sdf.format(calendar.getTime());
                        String endDate = sdf.format(calendar2.getTime());
                        filter_from = startDate;
                        todate_filter = endDate;
                        // The label shows the month name and then the year, and loadData again
                        // takes the end date first.
                        display_date.setText(month + " " + String.valueOf(year));
                        loadData(endDate, "", startDate);
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        Log.i("hgbgh", String.valueOf(month_no)+String.valueOf(selectedYear));
                        // The year listener keeps the stored month_no and builds the same
                        // first-to-last-day range for the new year.
                        year = selectedYear;
                        month = getMonthForInt(month_no);
                        filter_date = "";
                        filter_month = String.valueOf(month_no + 1);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.MONTH, month_no);
                        calendar.set(Calendar.DATE, 1);
                        calendar.set(Calendar.YEAR, year);
                        // last day of the selected month in the selected year
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.set(Calendar.DATE, 1);
                        calendar2.set(Calendar.YEAR, selectedYear);
                        calendar2.set(Calendar.MONTH, month_no);
                        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate = sdf.format(calendar.getTime());
                        String endDate = sdf.format(calendar2.getTime());
                        filter_from = startDate;
                        todate_filter = endDate;
                        display_date.setText(month + " " + String.valueOf(year));
                        loadData(endDate, "", startDate);
                    }
                }).build().show();
    }


    /**
     * Builds a month list dialog with radio buttons from the current month back to January. Each
     * button's id and tag are the zero-based month index.
     */
    private void loadMonthList() {
        Calendar calendar = Calendar.getInstance();
        int cur = calendar.get(Calendar.MONTH);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_weeks);
        dialog.setCanceledOnTouchOutside(false);
        TextView week_header = (TextView) dialog.findViewById(R.id.week_header);
        week_header.setText("Select Month");
        final RadioGroup rad_group = (RadioGroup) dialog.findViewById(R.id.rad_weeks);
        if (cur == 0) {
        } else {
            // For example, with current month index 3 the buttons are added for 3, 2, 1 and 0, in
            // that order.
            while (cur >= 0) {
                RadioButton rad = new RadioButton(getActivity());
                rad.setId(cur);
                rad.setText(getMonthForInt(cur));
                rad.setTag(cur);
                rad_group.addView(rad);
                cur--;
            }
        }
        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no button checked, the id is -1, findViewById gives null, and the
                    // resulting NullPointerException is caught to show "Select Date".
                    int selectedId = rad_group.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) dialog.findViewById(selectedId);
                    filter_date = "";
                    int tag = Integer.parseInt(radioButton.getTag().toString());
                    filter_month = String.valueOf(tag + 1);
                    // The range is the first and last day of the chosen month in the current year.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.MONTH, tag);
                    calendar.set(Calendar.DATE, 1);
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(Calendar.MONTH, tag);
                    calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String startDate = sdf.format(calendar.getTime());
                    String endDate = sdf.format(calendar2.getTime());
                    filter_from = startDate;
                    todate_filter = endDate;
                    loadData(endDate, "", startDate);
                    display_date.setText(radioButton.getText().toString());
                    dialog.cancel();
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the default-locale full month name for a zero-based index. Any index outside 0–11
     * gives "wrong".
     */
    private String getMonthForInt(int cur) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        String monthstring = "wrong";
        if (cur >= 0 && cur <= 11) {
            monthstring = months[cur];
        }
        return monthstring;
    }


    /**
     * Requests the bills of one brand. The flags switch to bill level before the request, so an
     * export started before the response writes the previous input3, and the brand filter box is
     * hidden.
     */
    public void loadDataLevel3(final String brand_id) {
        filter_list1.setVisibility(View.GONE);
        isLevel2 = true;
        isLevel1 = false;
        pb.setVisibility(View.VISIBLE);
        String REQUEST_URL = Global.summary_graph_level3;
        StringRequest postRequest = new StringRequest(Request.Method.POST, REQUEST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2ccdfg", response.toString());
                        pb.setVisibility(View.GONE);
                        level3ResponseHandle(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();pb.setVisibility(View.GONE);
                    }
                }
        ){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // The outlet and range come from the last brand request's fields. This request
                // names its date keys "fromdate" and "todate", unlike the other two requests.
                params.put("outlet_ids", filter_out_id);
                params.put("fromdate", filter_from);
                params.put("todate", todate_filter);
                params.put("brand_ids", brand_id);
                Log.i("uythhhh", params.toString());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Builds the bill list. The footer is hidden and input3 is cleared before parsing.
     */
    private void level3ResponseHandle(String response){
        sales_total_footer_view.setVisibility(View.GONE);
        input3.clear();
        try {
            JSONArray array = new JSONArray(response);
            for(int i=0; i<array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                // Math.round rounds half up, so a gross total of 249.5 becomes 250.
                String total = String.valueOf(Math.round(object.getDouble("gross_total")));
                // ALL keeps each bill. TA keeps only bills whose id field reads "null", and any
                // other type keeps only the rest. A JSON null in that field is returned as the
                // text "null" by getString.
                if(s_type.equals("ALL")) {
                    input3.add(new SummaryLevel3(object.getString("bill_no"), object.getString("zomato_id"), total));
                } else if(s_type.equals("TA")) {
                    if(object.getString("zomato_id").equals("null")){
                        input3.add(new SummaryLevel3(object.getString("bill_no"), object.getString("zomato_id"), total));
                    }
                } else {
                    if(!object.getString("zomato_id").equals("null")) {
                        input3.add(new SummaryLevel3(object.getString("bill_no"), object.getString("zomato_id"), total));
                    }
                }
            }
            // The view switches to the bill list only when parsing succeeds. On a JSONException
            // the brand view stays on screen.
            detailAdapter = new SummaryAdapterLevel3(input3);
            recyclerView2.setAdapter(detailAdapter);
            detailAdapter.notifyDataSetChanged();
            layout_level1.setVisibility(View.GONE);
            level3_view.setVisibility(View.VISIBLE);
            back_level.setVisibility(View.VISIBLE);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
