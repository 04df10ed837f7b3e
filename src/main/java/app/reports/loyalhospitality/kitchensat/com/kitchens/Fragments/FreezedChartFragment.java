/*
 * Shows a drill-down report of counts fetched from a server: a bar chart per outlet or per brand,
 * then a list of the other dimension for a tapped bar, then a list of item names for a chosen row.
 * onCreateView loads the outlet chart, and the sort radio group reloads it by outlet or by brand.
 * loadDataLevel1 posts a request; setGraphDtatlist turns the JSON array into bars, labels and
 * id/name pairs; loadGraph draws them and sends bar taps to the level-2 loaders. Level-2 and
 * level-3 replies are parsed into input2 and input3 and shown in two RecyclerViews, whose adapters
 * are handed this fragment. The isLevel1/isLevel2 flags record which list is on screen, so the
 * Excel export writes that one.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FreezedChartItemListAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FreezedChartItemListAdapter3;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport1;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.FreezedReportOrderSorter2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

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

import static android.content.Context.MODE_PRIVATE;

public class FreezedChartFragment extends Fragment {

    /**
     * Maps each power of a thousand to its one-letter suffix. The TreeMap keeps the keys sorted,
     * so format can call floorEntry to find the largest power that does not exceed the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    /**
     * True while the chart shows outlets. setGraphDtatlist reads it when a reply arrives to choose
     * the label field. It starts true, so the first load is by outlet.
     */
    boolean isoutlet = true;
    /**
     * Holds the body of the last level-1 reply. It is stored only after the chart has been drawn
     * from it.
     */
    String finalresp = "";
    String type = "";
    String brand_resp="";
    /**
     * Holds the latest level-2 or level-3 reply body. Each onResponse stores it here first, and
     * the parser it then calls reads it from this field rather than taking a parameter.
     */
    String item_resp="";


    BarChart chart;
    RelativeLayout progress_main;
    RadioGroup list_grp_hub,display_sort;
    TextView text_showing;
    TextView txt_count2;
    RecyclerView item_list;
    LinearLayout list_items;
    private RecyclerView.LayoutManager layoutManager2;
    private RecyclerView.Adapter mAdapter2;

    RecyclerView item_list1;
    LinearLayout list_items1;
    private RecyclerView.LayoutManager layoutManager3;
    private RecyclerView.Adapter mAdapter3;

    Button back_show_main1;
    TextView txt_type1;
    LinearLayout layout_levx;

    TextView total_count2,export;
    /**
     * Sum of the "count" fields in the latest level-2 reply, shown in total_count2. Each level-2
     * parser resets it to zero before summing.
     */
    Integer count=0;
    View list_items_header,list_items_header1;

    /**
     * Id/name pairs for the bars, in bar order. It is cleared and rebuilt on each level-1 reply,
     * so entry i always belongs to bar i of the chart currently shown.
     */
    ArrayList<KeyVal> list=new ArrayList<>();
    LinearLayout chart_view;
    /**
     * Direction for the next sort by count. It flips between "up" and "down" after each tap on the
     * count header.
     */
    String sort_order="up";
    Button export_toexcel;
    /**
     * isLevel1 marks the level-2 list (item_list, input2) as the export target, and isLevel2 marks
     * the level-3 list (item_list1, input3). Every place that sets one also sets the other to the
     * opposite value, so after the first load exactly one of them is true.
     */
    boolean isLevel1=false,isLevel2=false;
    /**
     * Rows of the level-2 list. The level-2 parsers clear and refill this same list object and
     * build mAdapter2 on it; input3 plays the same role for level 3 and mAdapter3.
     */
    List<FreezedReport1> input2=new ArrayList<>();
    List<FreezedReport2> input3=new ArrayList<>();

    static {
        // The keys run from 10^3 to 10^18; the last one still fits in a long, whose maximum is
        // about 9.22×10^18.
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.freezedchart_fragment, container, false);
        initialiseViews(view);
        // On first creation isoutlet is true, so the outlet chart loads at once and the level-2
        // list becomes the export target before any rows exist.
        if(isoutlet){
            loadDataLevel1("outlet");
            isLevel1=true;
            isLevel2=false;
        }
        // Any change in the sort group hides both lists and the back button, then reloads the
        // chart. The selected button's tag decides the mode: "outlet" reloads by outlet, and any
        // other tag reloads by brand.
        display_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = display_sort.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
                // Every button in display_sort must carry a tag, because getTag().toString() is
                // called without a null check.
                if( radioButton.getTag().toString().equals("outlet")) {
                    list_items.setVisibility(View.GONE);
                    list_items_header.setVisibility(View.GONE);
                    item_list.setVisibility(View.GONE);
                    layout_levx.setVisibility(View.GONE);
                    back_show_main1.setVisibility(View.GONE);
                    list_items1.setVisibility(View.GONE);
                    list_items_header1.setVisibility(View.GONE);
                    item_list1.setVisibility(View.GONE);
                    // Refreshes the total with the last level-2 sum before that list is hidden.
                    total_count2.setText(String.valueOf(count));
                    if(mAdapter2 !=null){
                        mAdapter2.notifyDataSetChanged();
                    }
                    // isoutlet is assigned after the request is queued, but the reply is delivered
                    // later. So setGraphDtatlist still sees the new mode when it picks labels.
                    String dsp=radioButton.getTag().toString();
                    loadDataLevel1(dsp);
                    isoutlet=true;
                    isLevel1=true;
                    isLevel2=false;

                }
                else {
                    if(mAdapter2 !=null){
                        mAdapter2.notifyDataSetChanged();
                    }
                    list_items.setVisibility(View.GONE);
                    list_items_header.setVisibility(View.GONE);
                    item_list.setVisibility(View.GONE);
                    layout_levx.setVisibility(View.GONE);
                    back_show_main1.setVisibility(View.GONE);
                    list_items1.setVisibility(View.GONE);
                    list_items_header1.setVisibility(View.GONE);
                    item_list1.setVisibility(View.GONE);
                    isoutlet=false;
                    loadDataLevel1("brand");
                    isLevel1=true;
                    isLevel2=false;

                }


            }
        });
        // Goes back from the level-3 item list to the level-2 list. It shows the level-2 views,
        // hides the level-3 views and the button itself, and makes the level-2 list the export
        // target again.
        back_show_main1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list_items.setVisibility(View.VISIBLE);
                list_items_header.setVisibility(View.VISIBLE);
                item_list.setVisibility(View.VISIBLE);
                layout_levx.setVisibility(View.VISIBLE);
                total_count2.setVisibility(View.VISIBLE);
                txt_type1.setText("Outlet");
                isLevel1=true;
                isLevel2=false;

                list_items1.setVisibility(View.GONE);
                list_items_header1.setVisibility(View.GONE);
                item_list1.setVisibility(View.GONE);
                back_show_main1.setVisibility(View.GONE);
            }
        });
        // Sorts the level-2 rows by count and then flips the direction. The first tap sorts with
        // "up", the second with "down", and so on alternately.
        txt_count2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("count",sort_order);
                sort_order=sort_order.equals("up") ? "down" : "up";
            }
        });

        return view;
    }
    private void sortList(String type, String order){

        // The adapter in mAdapter2 must be a FreezedChartItemListAdapter. The list it exposes is
        // sorted in place with FreezedReportOrderSorter2 using type and order, and then wrapped in
        // a new adapter so the RecyclerView rebinds every row.
        List<FreezedReport1> inputlist=((FreezedChartItemListAdapter) mAdapter2).getValues();
        Collections.sort(inputlist,new FreezedReportOrderSorter2(type,order));
        mAdapter2 = new FreezedChartItemListAdapter(inputlist, FreezedChartFragment.this);
        item_list.setAdapter(mAdapter2);
        mAdapter2.notifyDataSetChanged();
    }

    private void initialiseViews(View view) {
        chart = (BarChart) view.findViewById(R.id.barchart);
        progress_main=(RelativeLayout)view.findViewById(R.id.progress_main);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        display_sort = (RadioGroup) view.findViewById(R.id.display_sort);
        text_showing=(TextView)view.findViewById(R.id.text_showing);
        txt_count2=(TextView)view.findViewById(R.id.txt_count2);
        txt_type1=(TextView)view.findViewById(R.id.txt_type1);
        layout_levx=(LinearLayout)view.findViewById(R.id.layout_levx);
        total_count2=(TextView)view.findViewById(R.id.total_count2);
        list_items = view.findViewById(R.id.list_items);
        list_items_header = view.findViewById(R.id.list_items_header);
        item_list = (RecyclerView) view.findViewById(R.id.item_list);

        list_items1 = view.findViewById(R.id.list_items1);
        list_items_header1 = view.findViewById(R.id.list_items_header1);
        item_list1 = (RecyclerView) view.findViewById(R.id.item_list1);
        back_show_main1 = (Button) view.findViewById(R.id.back_show_main1);

        // Each RecyclerView gets its own LayoutManager, because one LayoutManager cannot be
        // attached to two RecyclerViews at once.
        layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager3 = new LinearLayoutManager(getActivity());
        item_list.setLayoutManager(layoutManager2);
        item_list1.setLayoutManager(layoutManager3);

        chart_view=(LinearLayout)view.findViewById(R.id.chart_view);
        // The export view saves an image of chart_view through Utililitis.exportImage.
        export=view.findViewById(R.id.export);
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23, storage permissions are granted at run time. Dexter asks for both
                // permissions and exports only when all of them are granted; if any is denied,
                // nothing happens. On older versions the export runs directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        Utililitis.exportImage(getActivity(),chart_view);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues the request so the system permission dialog still
                                    // appears without showing a custom rationale first.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    Utililitis.exportImage(getActivity(),chart_view);
                }

            }
        });
        export_toexcel=view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level flags choose what to export: the level-2 rows when isLevel1 is set,
                // and the level-3 items when isLevel2 is set. A null or empty adapter for that
                // list shows "No list found" instead of asking for permissions.
                if(isLevel1){
                    if(mAdapter2 !=null && ((FreezedChartItemListAdapter)mAdapter2).getValues().size()>0){
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
                    }
                    else {
                        Toast.makeText(getActivity(),"No list found",Toast.LENGTH_LONG).show();
                    }

                }
                if(isLevel2){
                    if(mAdapter3!=null &&((FreezedChartItemListAdapter3)mAdapter3).getValues().size()>0 ){

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
                    }
                    else {
                        Toast.makeText(getActivity(),"No list found",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
    private void exportToExcel(){

        // The yyyyMMddHHmmss pattern gives a fourteen-digit timestamp with ".xls" appended, so
        // exports made in different seconds get different file names. Locale.US keeps the digits
        // ASCII.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(Calendar.getInstance().getTime())+ ".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // The export folder sits under the root of external storage. mkdirs creates it, together
        // with any missing parents, when it is not yet a directory.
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
        boolean failed=false;
        try {
            // An IOException from creating or writing the workbook shows "Unable to export file"
            // and returns before the success path. Cell errors only set failed, so the file is
            // still written and closed, and then the failure toast is shown instead.
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Freezed Chart Report", 0);

            // column and row title
            if(isLevel1){
                try {
                    int id=0;
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Brand"));
                    sheet.addCell(new Label(2, 0, "Count"));

                    for (FreezedReport1 obj:input2) {
                        id++;
                        sheet.addCell(new Label(0, id, String.valueOf(id)));
                        sheet.addCell(new Label(1, id, obj.getBrandName()));
                        sheet.addCell(new Label(2, id, obj.getCount()));

                    }


                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    failed=true;
                } catch (WriteException e) {
                    e.printStackTrace();
                    failed=true;
                }

            }
            // For level-3 items, the sheet has just two columns, a serial number and the item
            // string, laid out in the same way from row 1.
            if(isLevel2){
                try {
                    int id=0;
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Item"));

                    for (FreezedReport2 obj:input3) {
                        id++;
                        sheet.addCell(new Label(0, id, String.valueOf(id)));
                        sheet.addCell(new Label(1, id, obj.getItem()));

                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    failed=true;
                } catch (WriteException e) {
                    e.printStackTrace();
                    failed=true;
                }

            }
            // The finally block closes the workbook even when write throws. A WriteException from
            // close also counts as a failed export.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                    failed=true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        if(failed){
            Toast.makeText(getActivity(),"Unable to export the list",Toast.LENGTH_LONG).show();
            return;
        }
        // Only a fully successful write reaches this point. The file is then passed to
        // Utililitis.exportExcel.
        Toast.makeText(getActivity(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);

    }
    /**
     * Posts type ("outlet" or "brand") together with two id strings read from the "userinfo"
     * shared preferences, with an empty from_date. The reply is handed to setGraphDtatlist with
     * the same type.
     */
    private void loadDataLevel1(String type){
        progress_main.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.freezed_report,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden before the attachment check. The early return then
                        // skips parsing once the fragment no longer has an activity.
                        progress_main.setVisibility(View.GONE);
                        if(getActivity()==null) return;
                        Log.i("xxcv",response);
                        setGraphDtatlist(response,type);
                        finalresp=response;


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if(getActivity()==null) return;
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to internet",Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                String kitchens=getActivity().getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", "");
                String outlets=getActivity().getSharedPreferences("userinfo", MODE_PRIVATE).getString("outlets", "");
                params.put("type", type);
                params.put("outlet_id", kitchens);
                params.put("kitchen_id", outlets);
                params.put("from_date", "");
                Log.i("trfrtrffedrrf",params.toString());
                return params;
            }
        };
        // Allows 500000 ms, that is 500 seconds, per attempt, with Volley's default retry count
        // and backoff multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }
    /**
     * For element i of the JSON array, this adds bar i with the rounded count, entry i in list
     * with the id/name pair, and x label i. A JSONException stops the loop and skips loadGraph, so
     * the chart keeps whatever it showed before.
     */
    private void setGraphDtatlist(String response, String type) {
        List<BarEntry> barEntries = new ArrayList<>();

        final ArrayList<String> xEntrys = new ArrayList<String>();
        list.clear();

        try {

            JSONArray array = new JSONArray(response);
            for(int i = 0; i <array.length(); i++){

                JSONObject object = array.getJSONObject(i);

                double number;
                String outlet_name;
                if(isoutlet){
                    // The label is outlet_name in outlet mode. In brand mode it is the first
                    // space-separated word of brand_name, so "Spice Garden" is shown as "Spice".
                    number = Double.parseDouble(object.getString("count"));
                    outlet_name=object.getString("outlet_name");
                }
                else{
                    number = Double.parseDouble(object.getString("count"));
                    outlet_name=object.getString("brand_name").split(" ")[0];
                }
                // Math.round(double) gives a long, so a count of "12.6" becomes a bar of height
                // 13.
                barEntries.add(new BarEntry(i, Math.round(number)));
                // The id/name field pair follows the type argument, while the label follows
                // isoutlet. The radio handler sets both to the same mode.
                if (type.equals("outlet"))
                    list.add(new KeyVal(object.getString("outlet_id"),object.getString("outlet_name")));
                else
                    list.add(new KeyVal(object.getString("brand_id"),object.getString("brand_name")));
                xEntrys.add(outlet_name);

            }
            loadGraph(barEntries,xEntrys,type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("lolkolk",String.valueOf(xEntrys.size()));
        Log.i("lolkolk",String.valueOf(barEntries.size()));
    }

    private void loadGraph(List<BarEntry> barEntries,  final ArrayList<String> xEntrys1, String type) {


        // One unlabeled data set. BarChartCustomRenderer draws its value texts rotated, and
        // IndexAxisValueFormatter maps the x index of each bar to the name at that index in
        // xEntrys1.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        BarData theData = new BarData(barDataSet);
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        barDataSet.setHighLightColor(Color.BLACK);

        BarChartCustomRenderer barChartRenderer = new BarChartCustomRenderer(chart,chart.getAnimator(), chart.getViewPortHandler());
        chart.setRenderer(barChartRenderer);
        barDataSet.setColors(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark));
        barDataSet.setValueTextSize(8);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xEntrys1));
        chart.setDescription(description);
        chart.setData(theData);
        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(true);

        // At most 12 and at least 8 x-units are visible at once, so a chart with more than 12 bars
        // scrolls horizontally instead of squeezing its labels.
        chart.setVisibleXRangeMaximum(12f);
        chart.setVisibleXRangeMinimum(8f);

        // Asks for one label per bar; MPAndroidChart caps the label count at 25. Granularity keeps
        // labels on whole steps, so each index maps to exactly one name.
        chart.getXAxis().setLabelCount(xEntrys1.size());
        chart.getXAxis().setLabelRotationAngle(-80);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(8);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);
        chart.setDrawValueAboveBar(false);
        chart.getBarData().setDrawValues(true);
        chart.setDrawValueAboveBar(true);
        // Both y axes start at zero, so bars rise from the baseline even when every count is
        // large.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        chart.animateXY(1000, 1000);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                Log.i("dbhb",String.valueOf(entry.getY()));
                Log.i("dbhb",String.valueOf(highlight.getX()));
                Log.i("dbhb",String.valueOf(highlight.getX()));
                Float x=entry.getX();
                // The entry x is the bar index, which picks the bar's pair in list, built in bar
                // order.
                String id=list.get(Math.round(x)).getId();

                Log.i("fnjjjnn",id);
                // A tap on the outlet chart loads the brands for that outlet, and a tap on the
                // brand chart loads the outlets for that brand. The type used is the one captured
                // when this chart was drawn.
                if(type.equalsIgnoreCase("outlet")){
                    loadOutletDataLevel2(type,id);
                }
                else {
                    loadDataBrandLevel2(type,id);
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });


        chart.animateXY(1000, 1000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);


    }

    /**
     * Shortens a number with a thousands suffix and keeps at most one decimal. For example, 1234
     * finds 1000 → "k", truncated is 1234/100 = 12, and 1.2 ≠ 1, so it returns "1.2k". 15000 gives
     * truncated 150, which is not below 100, so it returns "15k".
     */
    public static String format(long value) {
        // Long.MIN_VALUE has no positive counterpart, so it is shifted by one before the sign is
        // taken off.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the power keeps one extra digit, so truncated is ten times the
        // shown number, rounded down.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units with a non-zero tenths digit. 1000 gives
        // truncated 10, and 1.0 equals 1, so the result is "1k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Posts the chart type with the tapped outlet's id and an id string from the "userinfo"
     * preferences. It stores the reply in item_resp and parses it with OutletListLevel2.
     */
    public void loadOutletDataLevel2(final String types,final String outletId){
        progress_main.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.freezed_reportlevel2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        item_resp=response;
                        OutletListLevel2(types,outletId);
                        Log.i("ressspvfg",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if(getActivity()==null) return;
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to internet",Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                String outlets=getActivity().getSharedPreferences("userinfo", MODE_PRIVATE).getString("outlets", "");
                params.put("type", types);
                params.put("outlet_id", outletId);
                params.put("kitchen_id", outlets);
                params.put("from_date", "");
                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }
    /**
     * Resets the total and input2, then turns each JSON object into a FreezedReport1 named by
     * brand, carrying types and outletId on every row. The counts are summed with
     * Integer.parseInt, so "4" and "6" give 10. The level-2 section is then shown and the level-3
     * section hidden.
     */
    private void OutletListLevel2(String types,String outletId) {
        count=0;
        isLevel1=true;
        isLevel2=false;
        input2.clear();
        try {

            JSONArray array = new JSONArray(item_resp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);


                input2.add(new FreezedReport1(obj.getString("brand_name"),obj.getString("brand_id"),obj.getString("count"),types,outletId));
                count=count+Integer.parseInt(obj.getString("count")) ;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter2 = new FreezedChartItemListAdapter(input2,FreezedChartFragment.this);
        item_list.setAdapter(mAdapter2);
        back_show_main1.setVisibility(View.GONE);
        list_items1.setVisibility(View.GONE);
        list_items_header1.setVisibility(View.GONE);
        item_list1.setVisibility(View.GONE);
        txt_type1.setText("Brand");
        list_items.setVisibility(View.VISIBLE);
        list_items_header.setVisibility(View.VISIBLE);
        item_list.setVisibility(View.VISIBLE);
        layout_levx.setVisibility(View.VISIBLE);
        total_count2.setVisibility(View.VISIBLE);
        total_count2.setText(String.valueOf(count));
    }
    /**
     * Posts "brand" when types equals "Brand" in any case, and "outlet" otherwise, with the tapped
     * brand id and an id string from preferences. The reply is parsed by ItemListBrandLevel2.
     */
    public void loadDataBrandLevel2(final String types,final String brandId){
        progress_main.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.freezed_reportlevel2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        item_resp=response;
                        ItemListBrandLevel2(types,brandId);
                        Log.i("ressspvfg",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if(getActivity()==null) return;
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to internet",Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                String outlets=getActivity().getSharedPreferences("userinfo", MODE_PRIVATE).getString("outlets", "");
                String kitcheneIs=getActivity().getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", "");
                String type=types.equalsIgnoreCase("Brand") ? "brand" : "outlet";
                params.put("type", type);
                params.put("outlet_id", kitcheneIs);
                params.put("kitchen_id", brandId);
                params.put("from_date", "");
                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }
    /**
     * Same shape as OutletListLevel2, but each row is named by outlet_name and outlet_id and
     * carries types and brandID.
     */
    private void ItemListBrandLevel2(String types,String brandID) {
        count=0;
        isLevel1=true;
        isLevel2=false;
        input2.clear();
        try {

            JSONArray array = new JSONArray(item_resp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                input2.add(new FreezedReport1(obj.getString("outlet_name"),obj.getString("outlet_id"),obj.getString("count"),types,brandID));
                count=count+Integer.parseInt(obj.getString("count")) ;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter2 = new FreezedChartItemListAdapter(input2,FreezedChartFragment.this);
        item_list.setAdapter(mAdapter2);
        back_show_main1.setVisibility(View.GONE);
        list_items1.setVisibility(View.GONE);
        list_items_header1.setVisibility(View.GONE);
        item_list1.setVisibility(View.GONE);
        txt_type1.setText("Brand");

        list_items.setVisibility(View.VISIBLE);
        list_items_header.setVisibility(View.VISIBLE);
        item_list.setVisibility(View.VISIBLE);

        layout_levx.setVisibility(View.VISIBLE);
        total_count2.setVisibility(View.VISIBLE);
        total_count2.setText(String.valueOf(count));
    }
    /**
     * The flags switch to the level-3 list before the request is sent, so the export targets
     * input3 even while the reply is pending or if the request fails.
     */
    public void loadItemDataOutletlevel3(final String types,final String brandId,final String outletId,View v){
        isLevel2=true;
        isLevel1=false;
        progress_main.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.freezed_reportlevel3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        item_resp=response;
                        ItemListOutletLevel3(types);
                        Log.i("ressspvfg",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if(getActivity()==null) return;
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to internet",Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_id", outletId);
                params.put("brand_id", brandId);
                params.put("from_date", "");
                // This request sends no type. Level-3 outlet and brand requests post the same
                // fields to the same endpoint.
                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }
    /**
     * The level-3 reply is an array of plain strings. Each one becomes a FreezedReport2 marked
     * "Outlet", and then the level-2 views and the total are hidden in favour of the level-3 list
     * and the back button.
     */
    private void ItemListOutletLevel3(String types) {
        input3.clear();
        try {

            JSONArray array = new JSONArray(item_resp);
            for (int i = 0; i < array.length(); i++) {
                String obj = array.getString(i);

                input3.add(new FreezedReport2(obj,"Outlet"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter3 = new FreezedChartItemListAdapter3(input3, FreezedChartFragment.this);
        item_list1.setAdapter(mAdapter3);

        list_items.setVisibility(View.GONE);
        list_items_header.setVisibility(View.GONE);
        item_list.setVisibility(View.GONE);
        layout_levx.setVisibility(View.GONE);
        total_count2.setVisibility(View.GONE);

        txt_type1.setText("Outlet");
        list_items1.setVisibility(View.VISIBLE);
        list_items_header1.setVisibility(View.VISIBLE);
        item_list1.setVisibility(View.VISIBLE);
        back_show_main1.setVisibility(View.VISIBLE);

    }


    /**
     * Same request as loadItemDataOutletlevel3; only its parser differs, in how the rows are
     * tagged.
     */
    public void loadItemDataBrandLevel3(final String types,final String brandId,final String outletId,View v){
        isLevel2=true;
        isLevel1=false;
        progress_main.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.freezed_reportlevel3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        item_resp=response;
                        ItemListBrandLevel3(types);
                        Log.i("ressspvfg",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if(getActivity()==null) return;

                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to internet",Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                String outlets=getActivity().getSharedPreferences("userinfo", MODE_PRIVATE).getString("outlets", "");
                params.put("outlet_id", outletId);
                params.put("brand_id", brandId);
                params.put("from_date", "");
                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }
    /**
     * Each item string is paired with the types value passed in, rather than a fixed "Outlet".
     */
    private void ItemListBrandLevel3(String types) {
        input3.clear();
        try {

            JSONArray array = new JSONArray(item_resp);
            for (int i = 0; i < array.length(); i++) {
                String obj = array.getString(i);
                input3.add(new FreezedReport2(obj,types));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter3 = new FreezedChartItemListAdapter3(input3, FreezedChartFragment.this);
        item_list1.setAdapter(mAdapter3);

        list_items.setVisibility(View.GONE);
        list_items_header.setVisibility(View.GONE);
        item_list.setVisibility(View.GONE);
        layout_levx.setVisibility(View.GONE);
        total_count2.setVisibility(View.GONE);

        txt_type1.setText("Outlet");
        list_items1.setVisibility(View.VISIBLE);
        list_items_header1.setVisibility(View.VISIBLE);
        item_list1.setVisibility(View.VISIBLE);
        back_show_main1.setVisibility(View.VISIBLE);

    }






    /**
     * Draws each bar value rotated -90 degrees around its anchor point, so the text runs upward
     * along the bar. save and restore keep the rotation from affecting later drawing.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {

        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void drawValue(Canvas c, IValueFormatter valueFormatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
            mValuePaint.setColor(color);

            c.save();
            c.rotate(-90,x,y);
            Log.d("here", valueFormatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(valueFormatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }


    /**
     * Formats axis values with thousands grouping and one decimal. For example, 1234567 becomes
     * "1,234,567.0" and 0.5 becomes "0.5".
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value);
        }
    }



}
