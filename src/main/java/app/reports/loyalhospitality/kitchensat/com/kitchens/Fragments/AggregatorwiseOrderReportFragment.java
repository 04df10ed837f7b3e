/*
 * Shows an aggregator-wise order report for one outlet and date range in three levels: a pie chart
 * of channel totals, a brand list for a tapped slice, and an order list for a chosen brand.
 * populateOutlets builds outlet radio buttons and checks the first one, which leads through
 * callBfore and loadChartData to setGraph and loadPieChart. A slice tap runs loadList then
 * setListBrand, and loadListOrder runs setList. Raw responses stay in graph_resp, lev2resp and
 * lev3resp, so switching between amount and count re-parses without a new request. sel_key and
 * session_selected are set on a slice tap and feed the deeper levels.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AggregatorwiseOrderReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AggregatorwiseOrderReportAdapterBrand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggrBrandwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.AggregatorOrderSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.AggregatorOrderSorterBrand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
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
 * Handles clicks for the date buttons, sort headers, back button and Excel export through one
 * switch on view id. The chart-image export and the brand filter use their own listeners.
 */
public class AggregatorwiseOrderReportFragment extends Fragment implements View.OnClickListener {
    PieChart mChart;
    TextView day_1,day_2,day_4;
    RadioGroup rg;
    /**
     * Slice values for the pie chart, kept index-aligned with monthnames: setGraph appends to both
     * together, and loadPieChart pairs entry i with label i.
     */
    private ArrayList<Float> rainfall;
    private ArrayList<String> monthnames;
    TextView mo_x,cb_x,op_x,cbo,moo;
    RadioGroup list_grp_hub;
    TextView total_order_ta, total_order_zomato, total_order_swiggy, total_order_dunzo,total_order_count,total_price,anount,qty,qty_total,total_price_total,contribution_total;
    TextView sort_order_head;
    TextView header_text;
     /**
      * sel_key is the JSON key that setList reads as each order's identifier, chosen by the tapped
      * slice. prev_level_val holds the rounded brand-level total, so the back button can restore
      * it after the order level has overwritten total_price_total.
      */
     String sel_key="",prev_level_val="";
     LinearLayout chart_view;
     TextView export;
     Button export_toexcel;
     EditText filter_list1;
     /**
      * Text of the checked button in rg. Exactly "Amount" selects net totals in setGraph and
      * setListBrand, and any other text selects bill counts.
      */
     String d_type="Amount";
     /**
      * One direction flag shared by every sort header and toggled after each click. The first
      * click sorts with "up", and a click on one header flips the direction that the next header
      * will use.
      */
     String sort_order="up";
     EditText agr,brands;
    ArrayList<KeyVal> outlet_list;
    RecyclerView recyclerView;
    private AggregatorwiseOrderReportAdapter mAdapter;
    AggregatorwiseOrderReportAdapterBrand mAdapter2;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Order rows of the third level, refilled by setList and written out by exportToExcel.
     */
    List<AggregatorOrder> input2;
    List<AggregatorOrder> sorted_full_list;
    String all_brands_list="";
    /**
     * Brand rows of the second level. The filter box builds new lists from it without changing it,
     * and the back button rebuilds the adapter from it.
     */
    List<AggrBrandwise> input3;
    RelativeLayout pb;
    /**
     * Aggregator code from the last slice tap, stored by loadList and sent again by loadListOrder.
     */
    String session_selected="";
    /**
     * Last raw response of each level, replayed when the amount/count choice changes.
     */
    String graph_resp="",lev2resp="",lev3resp="";
     Button choosedate,back,choosetodate,back_to_brand;
    LinearLayout header_1, header_2;
    String result_strr;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The outlet request started inside initialiseViews is answered by Volley on the main
        // thread later, so both group listeners below are set before addToOutlet2 checks the first
        // outlet.
        View rootView = inflater.inflate(
                R.layout.aggregatorwise_order_report_fragment, container, false);
        initialiseViews(rootView);
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
               // Reloads the chart for the new outlet, then resets the list at the current level:
               // an empty string fails JSON parsing and leaves an empty list. back_to_brand being
               // visible means the order level is on screen.
               callBfore();
                if(back_to_brand.getVisibility()== View.VISIBLE) {
                    setList("");
                }else{
                    setListBrand("");
                }


            }


        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's text becomes d_type. The chart and the current list are
                // then rebuilt from stored responses, without a new request.
                int selectedId = rg.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                d_type=radioButton.getText().toString();
                setGraph(graph_resp);
                if(back_to_brand.getVisibility()== View.VISIBLE) {
                    setList(lev3resp);
                }else{
                    setListBrand(lev2resp);
                }
            }
        });

        return rootView;
    }

    /**
     * Binds views and click targets, sets both date buttons to today, wires the brand filter and
     * the chart-image export, then starts the outlet request.
     */
    private void initialiseViews(View view) {
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        brands=(EditText) view.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        back_to_brand = (Button) view.findViewById(R.id.back_to_brand);
        back_to_brand.setOnClickListener(this);
        header_1 = (LinearLayout) view.findViewById(R.id.header_1);
        header_2 = (LinearLayout) view.findViewById(R.id.header_2);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub =  view.findViewById(R.id.list_grp_hub);
        day_1 =  view.findViewById(R.id.day_1);
        day_2 =  view.findViewById(R.id.day_2);
        day_4=  view.findViewById(R.id.day_3);
        agr=(EditText) view.findViewById(R.id.agr_sel);
        agr.setOnClickListener(this);
        header_text = view.findViewById(R.id.header_text);
        choosedate =  view.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = view.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back =  view.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);
        mChart =  view.findViewById(R.id.piechart);
        rg =  view.findViewById(R.id.type_radio);
        rainfall = new ArrayList<>();
        monthnames = new ArrayList<>();
        outlet_list = new ArrayList<>();
         total_order_count = (TextView) view.findViewById(R.id.total_order_count);
        total_price = (TextView) view.findViewById(R.id.total_price);
        anount = (TextView) view.findViewById(R.id.anount);
        qty = (TextView) view.findViewById(R.id.qty);
        qty_total =(TextView) view.findViewById(R.id.qty_total);
        contribution_total= (TextView) view.findViewById(R.id.contribution_total);
        total_price_total = (TextView) view.findViewById(R.id.total_price_total);
          total_price.setOnClickListener(this);
        anount.setOnClickListener(this);
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence month + 1. Month and day are not zero-padded here,
        // unlike the month written by openDatePicker. Text and tag carry the same string:
        // callBfore reads the text and loadListOrder reads the tag.
        choosedate.setText(String.valueOf(year)+ "-" +String.valueOf(month + 1) + "-" + String.valueOf(day));
        choosetodate.setText(String.valueOf(year)+ "-" +String.valueOf(month + 1) + "-" + String.valueOf(day));
        choosedate.setTag(String.valueOf(year)+ "-" +String.valueOf(month + 1) + "-" + String.valueOf(day));
        choosetodate.setTag(String.valueOf(year)+ "-" +String.valueOf(month + 1) + "-" + String.valueOf(day));
        chart_view = (LinearLayout) view.findViewById(R.id.chart_view);
        export = (TextView) view.findViewById(R.id.export);
        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        filter_list1 = (EditText) view.findViewById(R.id.filter_list1);
        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match of each brand name against the box text, so an
                // empty box matches every brand. input3 is left intact, which means clearing the
                // box brings back the full list.
                List<AggrBrandwise> filter_list = new ArrayList<>();
                for(final AggrBrandwise pv:input3){
                    if(pv.getBrand_name().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())){
                            filter_list.add(pv);
                    }
                }
                mAdapter2 = new AggregatorwiseOrderReportAdapterBrand(filter_list,AggregatorwiseOrderReportFragment.this);
                recyclerView.setAdapter(mAdapter2);
            }
        });
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 6.0 and up, storage permissions are requested at run time through
                // Dexter, and the chart image is exported only when all of them are granted; a
                // denial does nothing. Older versions export directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if(report.areAllPermissionsGranted()) {
                                        Utililitis.exportImage(getActivity(), chart_view);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Lets the system permission dialog continue without showing
                                    // an extra rationale first.
                                    token.continuePermissionRequest();
                                }

                                }).check();
                }else{
                    Utililitis.exportImage(getActivity(), chart_view);
                }



            }
        });
        total_order_ta = (TextView) view.findViewById(R.id.total_order_ta);
        total_order_zomato = (TextView) view.findViewById(R.id.total_order_zomato);
        total_order_swiggy = (TextView) view.findViewById(R.id.total_order_swiggy);
        total_order_dunzo  = (TextView) view.findViewById(R.id.total_order_dunzo);
        sort_order_head = (TextView) view.findViewById(R.id.sort_order);
        sort_order_head.setOnClickListener(this);
        // The outlet request runs asynchronously, so the outlet buttons appear only when its
        // response arrives.
        populateOutlets();
        initValues();

    }
    @Override
    public void onClick(View v) {
        // In each sort case the current direction is used first and toggled afterwards, so
        // consecutive clicks alternate between up and down.
        switch (v.getId()) {
            case R.id.qty:
                // This case only flips the shared direction and sorts nothing.
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
            case R.id.anount:
                // Sorts the brand-level rows held by mAdapter2 by amount.
                sortListBrand("amount", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
            case R.id.sort_order:
                // Sorts the order-level rows held by mAdapter by amount.
                sortListOrder("amount", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
                break;
            case R.id.choosedate:
                // Picking a from-date does not reload. Picking a to-date does, through callBfore.
                openDatePicker(choosedate,false);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate,true);
                break;
            case R.id.back_to_brand:
                // Returns from the order level to the brand level: the headers swap back, the back
                // button hides, the filter box reappears empty, and the brand total saved in
                // prev_level_val is restored.
                header_1.setVisibility(View.VISIBLE);
                header_2.setVisibility(View.GONE);
                back_to_brand.setVisibility(View.GONE);
                recyclerView.setAdapter(mAdapter2);
                Log.i("hy67777",String.valueOf(input2.size()));
                mAdapter2.notifyDataSetChanged();
                total_price_total.setText(prev_level_val);
                filter_list1.setVisibility(View.VISIBLE);
                // Clearing the text fires afterTextChanged, which already sets an adapter over all
                // of input3. The next two lines then set a fresh adapter over the same list.
                filter_list1.setText("");
                mAdapter2 = new AggregatorwiseOrderReportAdapterBrand(input3,AggregatorwiseOrderReportFragment.this);
                recyclerView.setAdapter(mAdapter2);
                break;
            case R.id.export_toexcel:
                // Export needs an order-level adapter with at least one row; otherwise only a
                // toast is shown. Permission handling matches the chart-image export.
                if(mAdapter!=null && mAdapter.getValues().size()>0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
    /**
     * Writes the order rows in input2 to a new .xls file in a folder on external storage, then
     * shows a toast and hands the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // The file name is the current time to the second plus .xls, so two exports within the
        // same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        final String fileName = timeStamp + ".xls";
        // this is the Directory in which we are going to save our Excel file
        File sd = Environment.getExternalStorageDirectory();
        String directory_path = sd.getAbsolutePath() + "/K@exports";
        File file = new File(directory_path);
        // If the folder still does not exist after this step, createWorkbook throws an IOException
        // and the error toast is shown instead.
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        String excelSheetName = "AggregatorOrder Report";
        File excel_file = new File(file, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(excel_file, wbSettings);
            WritableSheet sheet = workbook.createSheet(excelSheetName, 0);
            try {
                // Row 0 holds the headers. Order k of input2, counting from 1, goes in row k with
                // its slno cell equal to k. Example: three orders fill rows 1 to 3 with slno 1, 2
                // and 3.
                Label label0 = new Label(0, 0, "slno");
                sheet.addCell(label0);
                Label label = new Label(1, 0, "OrderNo");
                sheet.addCell(label);
                Label label2 = new Label(2, 0, "GMV");
                sheet.addCell(label2);
                int i = 1;
                for (AggregatorOrder s : input2) {

                    Label label3 = new Label(0, i, String.valueOf(i));
                    sheet.addCell(label3);
                    Label label4 = new Label(1, i, s.getOrder());
                    sheet.addCell(label4);
                    Label label5 = new Label(2, i, s.getAmount());
                    sheet.addCell(label5);
                    i = i + 1;
                }
            } catch (RowsExceededException e1) {
                e1.printStackTrace();
            } catch (WriteException e1) {
                e1.printStackTrace();
            }
            // close runs in a finally even if write fails. After an IOException the method returns
            // before the toast and exportExcel below.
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
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only when the workbook was written and closed without an IOException.
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), excel_file);
    }
    /**
     * Sorts the adapter's current list in place with AggregatorOrderSorter, then sets a new
     * adapter over that list. It does nothing until the order level has been loaded. The
     * sort_order parameter shadows the field of the same name.
     */
    private void sortListOrder(final String sort_var, final String sort_order) {
        if (mAdapter == null) return;
        final List<AggregatorOrder> orders=mAdapter.getValues();
        Collections.sort(orders, new AggregatorOrderSorter(sort_var,sort_order));
        mAdapter = new AggregatorwiseOrderReportAdapter(orders);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Works like sortListOrder, but for brand rows, using AggregatorOrderSorterBrand. It does
     * nothing while mAdapter2 is still null.
     */
    private void sortListBrand(final String sort_var, final String sort_order) {
        if (mAdapter2 == null) return;
        final List<AggrBrandwise> brandwises=mAdapter2.getValues();
        Collections.sort(brandwises, new AggregatorOrderSorterBrand(sort_var,sort_order));
        mAdapter2 = new AggregatorwiseOrderReportAdapterBrand(brandwises ,this);
        recyclerView.setAdapter(mAdapter2);
        mAdapter2.notifyDataSetChanged();
    }
    /**
     * Opens a date dialog that starts at today with future dates disabled, and writes the picked
     * date as both text and tag of k. b marks the to-date button, whose pick triggers a reload.
     */
    private void openDatePicker(final Button k, final boolean b) {
        final Calendar c = Calendar.getInstance();
        final Calendar limit = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker gives a zero-based month. Only the month is padded to two
                        // digits: month index 2 with day 5 gives "03" and "5".
                        monthOfYear = monthOfYear + 1;
                        String month="";
                        month = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0" + String.valueOf(monthOfYear);
                        String d = String.valueOf(year) + "-" + month + "-" + String.valueOf(dayOfMonth) ;
                        k.setText(d);
                        k.setTag(d);
                        if(b==true){
                          callBfore();
                        }


                    }
                }, year, month, day);
        // limit is read when the dialog is built, so the latest selectable day is today.
        datePickerDialog.getDatePicker().setMaxDate(limit.getTimeInMillis());
        datePickerDialog.show();

    }
    /**
     * Request code 14 carries a brand choice and 15 an aggregator choice. Each is applied only
     * when the result code equals the request code. The chosen id goes in the field's tag, the
     * display value in its text, and the chart is then reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {

            if (resultCode == 14) {
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }else if(requestCode == 15){
            if (resultCode == 15) {
                agr.setTag(data.getStringExtra("result_id").toString());
                agr.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }



    }

    /**
     * Guards a chart reload: an outlet must be checked, and neither date button may still show its
     * placeholder. The checked outlet's tag is a single kitchen id or, for All, a comma-separated
     * list. The dates are taken from the button text.
     */
    private void callBfore() {
        Log.i("desdtghffrfer",String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        // View.NO_ID means no outlet button is checked, as before the outlet response has arrived.
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID){
            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        }else if(choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        }else if(choosetodate.getText().toString().equals("To")){
            Toast.makeText(getActivity().getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
        }else {
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) this.getView().findViewById(selectedId);
            loadChartData(radioButton.getTag().toString(), "", choosedate.getText().toString(), choosetodate.getText().toString());
        }
    }


    /**
     * POSTs the user's stored kitchens to getKitchens and expects a JSON array of objects with id
     * and name. Each object becomes an outlet button, preceded by an All button whose id joins
     * every kitchen id. An empty array or a parse error adds no buttons. The progress view is
     * hidden on every path.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String kitchens_url = Global.base_url + "getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, kitchens_url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String outlets_ids="";
                        Log.i("final_response3", response.toString());
                        ArrayList<ItemData> items = new ArrayList<>();
                        try {
                            JSONArray jsArray = new JSONArray(response);
                                for (int i = 0; i < jsArray.length(); i++) {
                                          JSONObject job = jsArray.getJSONObject(i);
                                          items.add(new ItemData(job.getString("id"), job.getString("name")));
                                          // Builds the All id by appending each id and a comma.
                                          // Example: ids 4 and 9 give "4,9,", which is trimmed
                                          // below to "4,9".
                                          outlets_ids += job.getString("id") + ",";
                                }
                             // "All" carries every kitchen id, comma separated
                             if(outlets_ids!=null && outlets_ids.length()>0 && outlets_ids.charAt(outlets_ids.length()-1)==','){
                                 String str = outlets_ids.substring(0, outlets_ids.length() - 1);
                                 items.add(0, new ItemData(str, "All"));
                             }
                             if(items.size()>0) {
                                 int leng = items.size();
                                 // leng is passed along, but addToOutlet2 loops over items.size().
                                 addToOutlet2(items,leng);
                             }

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                    }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment may be detached by the time the error arrives, so the toast needs
                // an activity.
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The request body holds actKey and the comma-separated kitchens string saved
                // under userinfo, which is empty when nothing was saved.
                SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = settings.getString("kitchens", "");
                map.put("actKey", "YOUR_ACT_KEY");
                map.put("kitchens", kitchens);
                return map;

            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Builds one outlet button sized to a sixth of the group's width, with weight 1. getWidth
     * returns 0 until the group has been laid out.
     */
    private void addToOutlet(String id,String name) {

        int width = list_grp_hub.getWidth() / 6;

        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setId(View.generateViewId());
        radioButton.setText(name);
        radioButton.setTag(id);
        radioButton.setBackgroundResource(R.drawable.radio2);
        radioButton.setTextColor(Color.parseColor("#000000"));
        radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
        radioButton.setButtonDrawable(null);
        radioButton.setPadding(10, 5, 10, 5);
        radioButton.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        radioButton.setLayoutParams(params);
        list_grp_hub.addView(radioButton);
    }


    private void addToOutlet2(List<ItemData>items,int length) {
        // isAdded guards against a response that arrives after the fragment has left its activity,
        // when getActivity would return null.
        if(isAdded()) {
            // After the loop, child 0 of the group is checked, which fires the group listener and
            // loads the chart for it. That is the All outlet when ids were returned.
            for (int i = 0; i < items.size(); i++) {
               int width = list_grp_hub.getWidth();
               // width is read, but the layout uses width2, which is 50sp converted to pixels,
               // with weight 1 sharing the remaining space.
               int width2 = Utililitis.spToPx(50, getContext());
                RadioButton radioButton = new RadioButton(getActivity());
                // Ids are unique generated view ids. The checked button is found again through
                // getCheckedRadioButtonId and findViewById using this id.
                radioButton.setId(View.generateViewId());
                radioButton.setText(items.get(i).getName());
                // The tag holds the outlet id, or the comma-joined ids for All. callBfore, the
                // slice listener and loadListOrder read it back.
                radioButton.setTag(items.get(i).getId());
                radioButton.setBackgroundResource(R.drawable.radio2);
                radioButton.setTextColor(Color.parseColor("#000000"));
                radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(10, 5, 10, 5);
                radioButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                radioButton.setLayoutParams(params);
                list_grp_hub.addView(radioButton);
            }
            ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);

        }
    }



    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each add(DATE, 1) rolls over the month
     * and year as needed.
     */
    private void initValues() {
        Date c = new Date();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE,1);
        int d1 = cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE,1);
        int d2 = cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE,1);
        int d3 = cal.get(Calendar.DAY_OF_WEEK);


    }




    /**
     * POSTs the outlet ids, the saved outlets string as brand_ids, and both dates to
     * Global.aggregatorwise. The response is stored in graph_resp before drawing, so a later
     * amount/count switch can redraw it.
     */
    private void loadChartData(final String id1, String days,final String f_date,final String t_date) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.aggregatorwise,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe",response);
                        pb.setVisibility(View.GONE);
                        graph_resp=response;
                        setGraph(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // An empty string fails JSON parsing in setGraph, which then skips loadPieChart,
                // so the chart keeps its previous data.
                setGraph("");
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String all_out_list = settings.getString("outlets", "");
                map.put("outlet_ids", id1);
                map.put("brand_ids", all_out_list);
                map.put("from_date", f_date);
                map.put("to_date", t_date);
                Log.i("desdtghffrf", map.toString());

                return map;

            }
        };
        // Sets an initial timeout of 500000 ms per attempt, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }
    /**
     * Fills the slice lists from one JSON object: net totals in Amount mode, bill counts
     * otherwise. A channel becomes a slice only when its value is above zero, while the text views
     * show every channel rounded, zeros included. Example: a TA net total of 120.4 with the rest
     * zero gives one slice and the TA text "120".
     */
    private void setGraph(String result_str) {
        rainfall.clear();
        monthnames.clear();
        outlet_list.clear();
        try {
            JSONObject object = new JSONObject(result_str);
                    if(d_type.equals("Amount")){
                        if(Float.valueOf(object.getString("ta_net_total"))> 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("ta_net_total")));
                            monthnames.add("TA");
                        }
                        if(Float.valueOf(object.getString("zomato_net_total"))> 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("zomato_net_total")));
                            monthnames.add("Zomato");
                        }

                        if(Float.valueOf(object.getString("swiggy_net_total"))> 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("swiggy_net_total")));
                            monthnames.add("Swiggy");
                        }
                        if(Float.valueOf(object.getString("dunzo_net_total"))> 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("dunzo_net_total")));
                            monthnames.add("Dunzo");
                        }

                        // Math.round on a float rounds halves up and returns an int, so 99.5
                        // becomes 100.
                        total_order_count.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("net_total")))));
                        total_order_ta.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("ta_net_total")))));
                        total_order_zomato.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("zomato_net_total")))));
                        total_order_swiggy.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("swiggy_net_total")))));
                        total_order_dunzo.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("dunzo_net_total")))));

                    }else {
                        // In count mode the slices are added in a different channel order than in
                        // Amount mode. Colours go by slice index, so a channel may get a different
                        // colour in each mode.
                        if (Float.valueOf(object.getString("bill_count_ta")) > 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("bill_count_ta")));
                            monthnames.add("TA");
                        }
                        if (Float.valueOf(object.getString("bill_count_zomato")) > 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("bill_count_zomato")));
                            monthnames.add("Zomato");
                        }
                        if (Float.valueOf(object.getString("bill_count_dunzo")) > 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("bill_count_dunzo")));
                            monthnames.add("Dunzo");
                        }
                        if (Float.valueOf(object.getString("bill_count_swiggy")) > 0.0f) {
                            rainfall.add(Float.valueOf(object.getString("bill_count_swiggy")));
                            monthnames.add("Swiggy");
                        }


                        int tot = 0;
                        for (Float count : rainfall) {
                            tot += count;
                        }
                        total_order_count.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("bill_count")))));
                        total_order_ta.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("bill_count_ta")))));
                        total_order_zomato.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("bill_count_zomato")))));
                        total_order_swiggy.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("bill_count_swiggy")))));
                        total_order_dunzo.setText(String.valueOf(Math.round(Float.parseFloat(object.getString("bill_count_dunzo")))));


                    }

        loadPieChart();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds the pie from rainfall and monthnames, shows values as percentages, and sets a tap
     * listener that opens the brand level for the tapped channel.
     */
    private void loadPieChart() {
        // Clears any previous highlight so that a redraw starts with no slice selected.
        mChart.highlightValues(null);
        List<PieEntry> pieEntries = new ArrayList<>();
        for(int i=0;i<rainfall.size();i++){
            pieEntries.add(new PieEntry(rainfall.get(i), monthnames.get(i)));
        }

        // Colours are applied by entry index and repeat after seven. setGraph produces at most
        // four slices.
        int[] MATERIAL_COLORS = { Color.rgb(140, 179, 217),Color.rgb(102, 153, 204),
                Color.rgb(64, 128, 191), Color.rgb( 51, 102, 153),Color.rgb(38, 77, 115),Color.rgb( 32, 64, 96),Color.rgb(25, 51, 77)};
        ArrayList<Integer> newcolors = new ArrayList<>();
        for (int c : MATERIAL_COLORS) {
            newcolors.add(c);
        }
        // The data set label is not shown, because the legend is disabled below.
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "sdd");

        pieDataSet.setHighlightEnabled(true);
        PieData pieData = new PieData(pieDataSet);
        pieDataSet.setColors(newcolors);
        pieDataSet.setValueLineColor(Color.BLACK);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueFormatter(new MyValueFormatter());

        mChart.setEntryLabelColor(Color.parseColor("#FF4D0309"));

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pe = (PieEntry) e;
                Log.i("LABEL", pe.getLabel());
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) getView().findViewById(selectedId);
                String aggrreg = "";
                // Maps the slice label to the JSON key that setList later reads as the order
                // number, and to the aggregator code that loadList sends. An unknown label leaves
                // sel_key as it was and sends an empty aggregator.
                if (pe.getLabel().equalsIgnoreCase("TA")) {
                    sel_key = "bill_no";
                    aggrreg = "ta";
                } else if (pe.getLabel().equalsIgnoreCase("Swiggy")) {
                    sel_key = "swiggy_id";
                    aggrreg = "swiggy";
                } else if (pe.getLabel().equalsIgnoreCase("Zomato")) {
                    sel_key = "zomato_id";
                    aggrreg = "zomato";
                } else if (pe.getLabel().equalsIgnoreCase("Dunzo")) {
                    sel_key = "dunzo_id";
                    aggrreg = "dunzo";
                }
                // The outlet comes from the checked radio button, and the dates come from the
                // buttons' text at the moment of the tap.
                loadList(radioButton.getTag().toString(), "", choosedate.getText().toString(), choosetodate.getText().toString(), aggrreg);
                for (int i = 0; i < monthnames.size(); i++) {
                    if (pe.getLabel().equals(monthnames.get(i))) {
                        float selected_item = rainfall.get(i);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        // With percentages on, values are drawn as shares of the slice sum rather than as raw
        // totals.
        mChart.setUsePercentValues(true);
        mChart.setData(pieData);
        mChart.invalidate();
    }
    /**
     * Requests the brand level for one aggregator. session_selected is set first so that
     * loadListOrder can send the same aggregator later.
     */
    private void loadList(final String id1, String days, final String f_date, final String t_date, final String aggregator){
        session_selected=aggregator;
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.aggregatorwise_2ndLevel,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggdfcv44swe",response);
                        pb.setVisibility(View.GONE);
                        lev2resp=response;
                        setListBrand(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // On failure, setList("") empties the order rows and switches to the order-level
                // headers and back button.
                setList("");
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                int selectedId = rg.getCheckedRadioButtonId();
                SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String all_out_list = settings.getString("outlets", "");
                map.put("outlet_ids", id1);
                map.put("brand_ids", all_out_list);
                map.put("from_date", f_date);
                map.put("to_date", t_date);
                map.put("aggregator",aggregator);
                Log.i("desdtghfff4rf", map.toString());
                return map;

            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }
    /**
     * Rebuilds the brand rows from a JSON array, taking net_total in Amount mode or net_count
     * otherwise, and sums them for total_price_total. Example: 10.4 and 20.4 sum to 30.8, shown as
     * "31". A parse failure leaves input3 empty, and an empty adapter is set.
     */
    private void setListBrand(String result_str) {
        input3.clear();
        try {
            JSONArray jsonArray = new JSONArray(result_str);
            float add =0 ;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                if(d_type.equals("Amount")) {
                    input3.add(new AggrBrandwise(job.getString("brand_id"), job.getString("brand_name"), job.getString("net_total")));
                        add += Float.parseFloat(job.getString("net_total"));
                        total_price_total.setText(String.valueOf(Math.round(add)));

                }else{
                    input3.add(new AggrBrandwise(job.getString("brand_id"), job.getString("brand_name"), job.getString("net_count")));
                       add += Float.parseFloat(job.getString("net_count"));
                        total_price_total.setText(String.valueOf(Math.round(add)));
                }
            }
            // Saved so that the back button on the order level can restore this total.
            prev_level_val = String.valueOf(Math.round(add));
            total_price_total.setText(prev_level_val);


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("tyt565", e.getMessage());
        }
        // The new adapter shows all of input3, even if the filter box still holds text.
        mAdapter2 = new AggregatorwiseOrderReportAdapterBrand(input3,this);
        recyclerView.setAdapter(mAdapter2);
    }
    /**
     * Loads the order level for one brand and hides the filter box, which filters brand rows only.
     * The request reads the outlet, the date tags and session_selected when it is sent, so they
     * must still match the slice that opened this brand.
     */
    public void loadListOrder(final String brand_id){
       filter_list1.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.aggregatorwise_2ndLeve3,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggdfc3edv44swe",response);
                        pb.setVisibility(View.GONE);
                        lev3resp=response;
                        setList(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast appears, and the brand level stays on screen.
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The outlet id is read again from the checked button. The dates come from the
                // tags, which openDatePicker and initialiseViews keep equal to the text.
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) list_grp_hub.findViewById(selectedId);
                SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String all_out_list = settings.getString("outlets", "");
                map.put("outlet_ids",radioButton.getTag().toString());
                map.put("brand_id",brand_id);
                map.put("from_date", choosedate.getTag().toString());
                map.put("to_date", choosetodate.getTag().toString());
                map.put("aggregator",session_selected);
                Log.i("desdtghfff4rf", map.toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }
    /**
     * Switches to the order level and rebuilds input2 from a JSON array, reading each order id
     * under sel_key along with net_total and order_datetime. Example: totals 99.5 and 0.5 sum to
     * 100.0, shown as "100". With an empty array or a parse failure, input2 stays empty and
     * total_price_total keeps its previous text.
     */
    private void setList(String result_str) {
        input2.clear();
        header_1.setVisibility(View.GONE);
        header_2.setVisibility(View.VISIBLE);
        back_to_brand.setVisibility(View.VISIBLE);
        try {
            JSONArray jsonArray = new JSONArray(result_str);
            float add =0 ;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                if(d_type.equals("Amount")) {
                    // job.getString(sel_key) throws JSONException when a row lacks that key, which
                    // keeps only the rows parsed so far.
                    input2.add(new AggregatorOrder(job.getString(sel_key),job.getString("net_total"),job.getString("order_datetime")));
                       add+=Float.parseFloat(job.getString("net_total"));
                       total_price_total.setText(String.valueOf(Math.round(add)));
                }else{
                    input2.add(new AggregatorOrder(job.getString(sel_key),job.getString("net_total"),job.getString("order_datetime")));
                        add+=Float.parseFloat(job.getString("net_total"));
                        total_price_total.setText(String.valueOf(Math.round(add)));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("tyt565", e.getMessage());
        }
        // mAdapter is built from input2. The export button checks mAdapter, but exportToExcel
        // writes input2.
        mAdapter = new AggregatorwiseOrderReportAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }
}
