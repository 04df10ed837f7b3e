/*
 * Shows a sales summary for one kitchen, one brand and a date range, in two levels that share this
 * fragment's fields. On creation it fetches kitchens as radio buttons. Choosing a kitchen, a brand
 * or a "to" date runs callBfore, which checks every choice before loading per-date totals at the
 * first level (isLevel1). The public loadList fetches single bills into sorted_full_list; setList
 * or setListCancelled then copy them into input2 for the second level (isLevel2). These two flags
 * decide which screen is shown and which list the Excel export writes, so any code that swaps the
 * views must set them too.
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BillWiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BillWiseZerolevelAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.BillDetailPopup;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Summary2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SummaryZerolevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.CustomComparatorSumm2;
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

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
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
 * Fragment holding both report levels. The isLevel1 and isLevel2 flags, input_level0 and input2,
 * and the view visibility must be kept in step, because export and scrolling read them.
 */
public class SummaryReport2Fragment extends  Fragment implements View.OnClickListener {
    /**
     * Progress overlay, shown while a request is running and hidden in both its success and error
     * listeners.
     */
    RelativeLayout pb;
    public EditText brands;
    /**
     * Bills currently shown in the bill-level list and written by the bill-level export; refilled
     * from sorted_full_list.
     */
    List<Summary2> input2;
    /**
     * Per-date rows of the first level. setlistlevel0 clears and refills it, and the date-level
     * export writes it.
     */
    List<SummaryZerolevel> input_level0;
    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager2;
    /**
     * offset counts how many bills setList has copied into input2, and the scroll listener
     * compares it with sorted_full_list.size(). Every reload puts it back to 0.
     */
    int offset = 0, limit = 30;
    private BillWiseAdapter mAdapter;
    private BillWiseZerolevelAdapter mAdapter2;
    RadioGroup list_grp_hub,filtertype;
    /**
     * Raw JSON from the last bill-level load, kept so sortList can parse it after the response
     * listener stores it.
     */
    String result_strr;
    /**
     * showAll picks between all bills and cancelled bills only. Before the first load both level
     * flags are false, so the export button does nothing at all.
     */
    boolean showAll=true,isLevel1=false,isLevel2=false;
    TextView day_1,day_2,day_4,grand_total,g_total_lev0,count_total_lev0,g_total_lev1;
    Button choosedate,choosetodate,back,level1back,export_toexcel;
    NestedScrollView scrlvw;
    LinearLayout lev_0_total,linear_level_filters,header_level0,level1_header;
    /**
     * Every parsed bill from the last bill-level response, sorted. Filters rebuild input2 from
     * this list without a new request.
     */
    List<Summary2> sorted_full_list;

    /**
     * Inflates the layout and wires the views before adding listeners, since these listeners
     * capture the fields that initialiseViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summaryreport2_fragment, container, false);
        initialiseViews(view);


        // Any change of kitchen reloads the report from the first level, once every other choice
        // passes callBfore's checks.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callBfore();
            }
        });

        // Reaching the bottom of the scroll view loads any bills not yet shown in the bill view
        scrlvw.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (isLevel2 && showAll && offset < sorted_full_list.size() && v.getChildAt(v.getChildCount() - 1) != null) {
                // The bottom counts as reached once scrollY passes the child height minus the
                // viewport height, while scrolling down. For example, a 3000 px child in a 1200 px
                // viewport triggers at 1800.
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY){
                    setList();
                }
            }
        });

        // Switching the filter rebuilds input2 from sorted_full_list already in memory, with no
        // network call. It resets paging so setList starts counting again from zero.
        filtertype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = filtertype.getCheckedRadioButtonId();
                RadioButton b = (RadioButton) view.findViewById(checkedRadioButtonId);
                // The checked button's tag tells the modes apart: "all" shows every bill, and any
                // other tag shows cancelled bills only.
                if (b.getTag().toString().equals("all")) {
                    showAll=true;
                    offset=0;
                    limit=30;
                    input2.clear();
                    setList();
                } else {
                    offset=0;
                    limit=30;
                    showAll=false;
                    input2.clear();
                    setListCancelled();
                }
            }
        });

        // Returns from the bill level to the per-date level without a new request. input_level0
        // and its adapter still hold the earlier rows, so that list appears again as it was.
        level1back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input2.clear();
                linear_level_filters.setVisibility(View.GONE);
                level1_header.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                header_level0.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.VISIBLE);

                count_total_lev0.setVisibility(View.VISIBLE);
                g_total_lev1.setVisibility(View.GONE);
                g_total_lev0.setVisibility(View.VISIBLE);
                // Restoring the flags makes the export write the per-date sheet again and stops
                // the scroll listener from reloading bills.
                isLevel1=true;
                isLevel2=false;
            }
        });

        return view;

    }

    /**
     * Looks up every view, creates the empty lists and starts the kitchen request. The lists must
     * exist before any listener or response can touch them.
     */
    private void initialiseViews(View view){
        pb= view.findViewById(R.id.progress_main);
        brands = (EditText) view.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        input2=new ArrayList<Summary2>();
        input_level0=new ArrayList<SummaryZerolevel>();
        sorted_full_list=new ArrayList<Summary2>();
        recyclerView = view.findViewById(R.id.items_list);
        recyclerView2 = view.findViewById(R.id.grouped_list);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);

        list_grp_hub= view.findViewById(R.id.list_grp_hub);
        day_1= view.findViewById(R.id.day_1);
        day_2= view.findViewById(R.id.day_2);
        day_4= view.findViewById(R.id.day_3);
        choosedate = (Button) view.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = (Button) view.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = (Button) view.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);
        scrlvw= view.findViewById(R.id.analise_tab);
        grand_total= view.findViewById(R.id.grand_total);
        filtertype= view.findViewById(R.id.filtertype);
        linear_level_filters= view.findViewById(R.id.linear_level_filters);
        level1_header= view.findViewById(R.id.level1_header);
        header_level0= view.findViewById(R.id.header_level0);
        level1back= view.findViewById(R.id.level1back);
        lev_0_total= view.findViewById(R.id.lev_0_total);
        g_total_lev0= view.findViewById(R.id.g_total_lev0);
        count_total_lev0= view.findViewById(R.id.count_total_lev0);
        g_total_lev1= view.findViewById(R.id.g_total_lev1);
        export_toexcel= view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        // Asynchronous: the kitchen radio buttons appear only when the response arrives, after
        // onCreateView has returned.
        populateOutlets();
        initValues();
    }

    /**
     * One click handler for the date buttons, export, back and brand field; each was registered
     * with this in initialiseViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.choosedate:
                openDatePicker(choosedate, false);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate, true);
                break;
            case R.id.export_toexcel:
                // The level-1 and level-2 branches are checked one after the other. Since the
                // shown code sets the two flags in opposite ways, at most one runs.
                if(isLevel1) {
                    if (input_level0 != null && input_level0.size() > 0) {
                       Log.i("ghghhg","Level1");
                        if (Build.VERSION.SDK_INT >= 23) {
                            // From API 23 on, storage access is asked for at runtime. The export
                            // runs only when both permissions are granted; a denial ends quietly
                            // without a message.
                            Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        exportToExcel();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Goes on with the system request without showing any
                                    // rationale screen first.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                        } else {
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                // Same permission flow for the bill level. Here input2 decides whether there is
                // anything to export, so a filter that leaves no rows shows "No list found".
                if(isLevel2) {
                    if (input2 != null && input2.size() > 0) {
                        Log.i("ghghhg", "Level2");
                        if (Build.VERSION.SDK_INT >= 23) {
                            Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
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
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.back_show_main:
                // Reloads the per-date level with the current choices, then hides the back button.
                callBfore();
                back.setVisibility(View.GONE);
                break;
            case R.id.brand_sel:
                // Fetches brands from the server; the picker opens only when that response
                // arrives.
                populateBrands1();
                break;
            default:
                break;
        }

    }



    /**
     * Writes the list of the level now shown to a new .xls file under external storage, using jxl.
     * The file name is the current time as 14 digits, so each export makes a new file instead of
     * overwriting.
     */
    private void exportToExcel() {

        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        fileName = fileName + ".xls";

        File sdCard = Environment.getExternalStorageDirectory();
        // The folder sits at the root of external storage and is created on first use.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Locale given to jxl for the workbook's settings.
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            // The date-level sheet has serial number, date, rounded count and rounded gross total.
            // Row 0 is the header, so data rows start at 1 and the serial equals the row index.
            if (isLevel1) {
                WritableSheet sheet = workbook.createSheet("BillWise Report", 0);
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Date"));
                    sheet.addCell(new Label(2, 0, "Count"));
                    sheet.addCell(new Label(3, 0, "GTotal"));
                    int i = 1;
                    for (SummaryZerolevel sum : input_level0) {
                        sheet.addCell(new Label(0, i, String.valueOf(i)));
                        sheet.addCell(new Label(1, i, sum.getDate()));
                        sheet.addCell(new Label(2, i, String.valueOf(Math.round(sum.getCount()))));
                        sheet.addCell(new Label(3, i, String.valueOf(Math.round(sum.getTotal()))));
                        i++;
                    }


                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

            if (isLevel2) {
                // The bill-level sheet uses the same sheet name and index. Its columns are serial,
                // bill number, date-time, order id and the gross total string stored in Summary2.
                WritableSheet sheet = workbook.createSheet("BillWise Report", 0);
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Bill no"));
                    sheet.addCell(new Label(2, 0, "DateTime"));
                    sheet.addCell(new Label(3, 0, "OrderId"));
                    sheet.addCell(new Label(4, 0, "GTotal"));
                    int i = 1;
                    for (Summary2 sum : input2) {
                        sheet.addCell(new Label(0, i, String.valueOf(i)));
                        sheet.addCell(new Label(1, i, sum.getBill_no()));
                        sheet.addCell(new Label(2, i, sum.getDate_time()));
                        // An order id given as the text "null" is written as "Take Away"; any
                        // other value is written as it is.
                        sheet.addCell(new Label(3, i, sum.getOrder_id().equalsIgnoreCase("null") ? "Take Away" : sum.getOrder_id()));
                        sheet.addCell(new Label(4, i, sum.getGross_total()));
                        i++;
                    }

                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

            // close runs in finally, so the workbook is closed even when write throws. That
            // IOException then reaches the outer catch, which shows the failure message and
            // returns before the success message.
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
        // Reached when no IOException occurred. A WriteException from addCell or close is only
        // logged, so this message and the hand-off below still happen.
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), file);
    }

    /**
     * Shows name in a blue tooltip above anchorView, with no animation and a transparent overlay.
     */
    private void showTooltip(String name, View anchorView) {

        SimpleTooltip tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(anchorView)
                .text(name)
                .gravity(Gravity.TOP)
                .animated(false)
                .transparentOverlay(true)
                .backgroundColor(Color.parseColor("#FF2E73D4"))
                .textColor(Color.parseColor("#000000"))
                .arrowColor(Color.parseColor("#FF2E73D4"))
                .build();
        tooltip.show();
    }

    /**
     * Opens a picker set to today that cannot go past today, and writes the picked date onto the
     * button. Only when applayfilter is true (the "to" button) does a pick reload the report;
     * picking a "from" date only sets its text.
     */
    private void openDatePicker(final Button v, final boolean applayfilter) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so one is added. Months below 10 get a
                        // leading zero, but the day does not: month index 2 with day 5 gives
                        // "-03-5".
                        monthOfYear = monthOfYear + 1;
                        String month;
                        if (monthOfYear > 9) {
                            month = String.valueOf(monthOfYear);
                        } else {
                            month = "0" + String.valueOf(monthOfYear);
                        }
                        // This text is sent to the server later as from_date or to_date, read
                        // straight from the button.
                        String datr = String.valueOf(year) + "-" + month + "-" + String.valueOf(dayOfMonth);
                        v.setText(datr);
                        if (applayfilter) {
                            callBfore();
                        }
                    }

                }, year, month, day);

        // The maximum date is read when the dialog opens, so no future day can be chosen.
        dialog.getDatePicker().setMaxDate(cal2.getTimeInMillis());


        dialog.show();

    }


    /**
     * Gets the brand picked in the picker that populateBrands1 starts with request code 14. The
     * brand id goes into the field's tag, which callBfore and the requests read, and the name goes
     * into its text.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        switch (requestCode) {
            case 14:
                // Only result code 14 is taken; any other result leaves the brand and the report
                // unchanged.
                if (resultCode == 14) {
                    brands.setTag(data.getStringExtra("result_id").toString());
                    brands.setText(data.getStringExtra("result_value").toString());
                    callBfore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the choices in a fixed order and shows a message for the first one missing. When all
     * are present, it resets paging, clears the bill list, marks the per-date level and requests
     * it.
     */
    private void callBfore(){
        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        // No kitchen button is checked yet, which also holds while the kitchen request is still
        // loading.
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID){
            Toast.makeText(getActivity().getApplicationContext(),"Select Outlet", Toast.LENGTH_LONG).show();
        }else if(brands.getTag().toString().equals("")){
            Toast.makeText(getActivity().getApplicationContext(),"Select Brand", Toast.LENGTH_LONG).show();
        }else if(choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date", Toast.LENGTH_LONG).show();
        }else if(choosetodate.getText().toString().equals("To")){
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date", Toast.LENGTH_LONG).show();
        }else {
            // The level flags are set before the request, so the export already follows the
            // per-date level while the response is still on its way.
            offset =0;
            limit=30;
            input2.clear();
            isLevel1=true;
            isLevel2=false;
            int checkedRadioButtonId = list_grp_hub.getCheckedRadioButtonId();
            // The checked kitchen button's tag holds the kitchen id that addToOutlet2 stored on
            // it.
            RadioButton b = (RadioButton) getView().findViewById(checkedRadioButtonId);
            loadListLevel0(b.getTag().toString(),brands.getTag().toString(),choosedate.getText().toString(),choosetodate.getText().toString());

        }

    }



    /**
     * Posts the user's saved outlet ids and fetches the brand list, then opens the search picker
     * with it.
     */
    private void   populateBrands1(){
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String new_response) {
                        Log.i("final_response2", new_response.toString());
                        ArrayList<ItemData> arr = new ArrayList<ItemData>();
                        try {
                            // Each element needs brand_id and name. A parse error stops the loop,
                            // but the picker still opens with the brands read so far, which may be
                            // none.
                            JSONArray arr1 = new JSONArray(new_response);
                            for(int k=0;k<arr1.length();k++){
                                JSONObject first = arr1.getJSONObject(k);
                                arr.add(new ItemData(first.getString("brand_id"),first.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
                        i.putExtra("data_list", arr);
                        i.putExtra("req_code", 14);
                        i.putExtra("desc_text", "Brand");
                        // Request code 14 must match the case handled in onActivityResult.
                        startActivityForResult(i, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            // Volley calls this when sending the request. The outlet list comes from the
            // "userinfo" preferences, with an empty string when it is missing.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String outlets = prefs.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);


    }

    /**
     * Fetches the kitchens in the "kitchens" preference and turns each one into a radio button in
     * list_grp_hub.
     */
    private void   populateOutlets(){
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String new_response) {
                        Log.i("final_response3", new_response.toString());
                        List<ItemData> arr = new ArrayList<ItemData>();
                        int count=0;
                        try {
                            JSONArray arr1 = new JSONArray(new_response);
                            for(int k=0;k<arr1.length();k++){
                                JSONObject first = arr1.getJSONObject(k);
                                arr.add(new ItemData(first.getString("id"),first.getString("name")));
                                count=arr.size();
                            }
                            // Buttons are built only for a non-empty list, and only when parsing
                            // finished without a JSONException.
                            if(arr.size()>0){
                                addToOutlet2(arr,count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String kitchens = prefs.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);


    }

    /**
     * Adds one kitchen button, styled the same way as those built in addToOutlet2.
     */
    private void addToOutlet(String id,String name){
        int wi =list_grp_hub.getWidth();
        int width = Utililitis.spToPx(50,getContext());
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
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            list_grp_hub.addView(radioButton);

    }

    /**
     * Adds one radio button per kitchen to list_grp_hub. Each button's text is the name and its
     * tag is the id.
     */
    private void addToOutlet2(List<ItemData> outlets, int count) {
        // The response can arrive after the fragment is detached, when getActivity() and
        // getContext() give no context to build views. In that case nothing is added.
        if (isAdded()) {
            for(int i=0;i<outlets.size();i++){
                int wi =list_grp_hub.getWidth();
                int width = Utililitis.spToPx(50,getContext());
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setId(View.generateViewId());
                radioButton.setText(outlets.get(i).getName());
                // callBfore reads this tag as the kitchen id sent to the server.
                radioButton.setTag(outlets.get(i).getId());
                radioButton.setBackgroundResource(R.drawable.radio2);
                radioButton.setTextColor(Color.parseColor("#000000"));

                radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(10, 5, 10, 5);
                radioButton.setGravity(Gravity.CENTER);
                // Each button is 50 sp wide, converted to pixels, with weight 1, so the buttons
                // share any spare width equally.
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                list_grp_hub.addView(radioButton);
            }
        }
    }


    private void initValues(){
        Date dat = new Date();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        int day_1_num=cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, 1);
        int day_2_num=cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, 1);
        int day_3_num=cal.get(Calendar.DAY_OF_WEEK);


    }



    /**
     * Requests the bills of one kitchen, brand and date range, and shows them at the bill level.
     * It switches the level flags before sending, so export and scroll already treat the screen as
     * bill level.
     */
    public void loadList(final String outlet,final String brand,final  String fdate,final String tdate){
        isLevel2=true;
        isLevel1=false;
        pb.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.POST, Global.summarised_sales,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String result_strr) {
                        Log.i("tedfggswdefce", result_strr);
                        pb.setVisibility(View.GONE);
                        // The response is stored in the field because sortList reads result_strr
                        // and takes no parameters.
                        SummaryReport2Fragment.this.result_strr=result_strr;
                        sortList();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("kitchen_id", outlet);
                params.put("brand_id", brand);
                params.put("from_date", fdate);
                params.put("to_date", tdate);
                Log.i("desdtghfggfrf", params.toString());
                return params;
            }
        };
        // Timeout of 500000 ms, one retry, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);

    }

    /**
     * Parses the stored response into sorted_full_list, sorts it, fills the view for the current
     * filter and updates the grand total. The response must be an object holding a "result" array
     * of bills and a "can_orders" array of order ids.
     */
    private void sortList() {
        sorted_full_list.clear();
        try {
            JSONObject jsonObject = new JSONObject(result_strr);
            JSONArray bills = jsonObject.getJSONArray("result");
            // A missing "can_orders" key throws JSONException and skips every bill, because this
            // line comes before the loop.
            JSONArray cancelled_orders_list = jsonObject.getJSONArray("can_orders");
            BigDecimal Total= BigDecimal.valueOf(0);
            for (int y = 0; y < bills.length(); y++) {
                JSONObject indi_obj = bills.getJSONObject(y);
                boolean cancell=false;
                // A cancelled bill counts only if its order is in the cancelled orders list
                if(indi_obj.getBoolean("cancel_status")){
                    for(int c=0;c<cancelled_orders_list.length();c++){
                        if(cancelled_orders_list.getString(c).equals(indi_obj.getString("order_id"))) {
                            cancell=true;
                            break;
                        }
                    }
                }


                String bill_no = null;

                if (!indi_obj.getString("bill_no").equals("NaN")) {
                    bill_no = indi_obj.getString("bill_no");
                }


                // gross_total is rounded to a whole number and stored as text. The string "NaN"
                // parses to NaN, and Math.round(NaN) is 0, so such a bill is stored as "0"; 120.6
                // becomes "121".
                sorted_full_list.add(new Summary2(indi_obj.getString("bill_no"), indi_obj.getString("billed_datetime"), indi_obj.getString("order_id"), String.valueOf(Math.round(indi_obj.getDouble("gross_total"))), indi_obj.getBoolean("cancel_status"), indi_obj.getString("hdoid"), cancell,indi_obj.getString("external_order_id")));
                // This exact BigDecimal sum also maps "NaN" to "0", but it only goes to the log;
                // the total shown comes from setGrandTotal.
                Total = Total.add(new BigDecimal(indi_obj.getString("gross_total").equals("NaN")?"0":indi_obj.getString("gross_total")));
            }
            Log.i("uytyuiii", Total.toString());
            try {

                // A NumberFormatException from the comparator is caught and logged, and the list
                // is displayed anyway.
                Collections.sort(sorted_full_list, new CustomComparatorSumm2("up"));

            } catch (NumberFormatException nfe) {
                Log.i("treefffffffffeee", nfe.getMessage());
            }
            // The view follows whichever filter is active, so a reload keeps the user's
            // all-or-cancelled choice.
            pb.setVisibility(View.GONE);
            if(showAll) {
                setList();
            }else{
                setListCancelled();
            }
        } catch (JSONException e) {
            Log.i("treeeee", e.getMessage());
            e.printStackTrace();
        }
        // Runs even after a JSONException, and then totals whatever bills were parsed before the
        // error.
        setGrandTotal();
    }

    /**
     * Replaces the contents of input2 with every row of sorted_full_list, so each bill appears
     * once. offset ends equal to sorted_full_list.size().
     */
    private void setList() {
       int pos=offset;
            input2.clear();
            for(int x=0;x<sorted_full_list.size();x++) {
                Summary2 sum = sorted_full_list.get(x);
                input2.add(sum);
                offset = x + 1;
            }

            // A new adapter is set on each call. hideLevelup then switches the screen to the bill
            // level.
            mAdapter = new BillWiseAdapter(input2, this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
            hideLevelup();

    }

    /**
     * Appends to input2 the bills whose isCancellstatus() is true; input2 is not cleared here.
     * When sorted_full_list is empty the loop body never runs, so the adapter and the visible
     * level stay as they were.
     */
    private void setListCancelled() {
        for(int x=0;x<sorted_full_list.size();x++) {
            Summary2 sum = sorted_full_list.get(x);
            if(sum.isCancellstatus()==true) {
                input2.add(sum);
            }
            mAdapter = new BillWiseAdapter(input2, this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
            hideLevelup();
        }
    }


    /**
     * Shows the bill-level filters, header and list, and hides the per-date header and list. It is
     * the reverse of the visibility changes made by level1back and setlistlevel0.
     */
    private void hideLevelup(){
        linear_level_filters.setVisibility(View.VISIBLE);
        level1_header.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        header_level0.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.GONE);


    }

    /**
     * Adds up the rounded gross totals of every bill in sorted_full_list, whatever the filter, so
     * the total includes cancelled bills. For example, "120" and "80" give 200.
     */
    private void setGrandTotal() {
        double grand_tot_amnt=0;
        BigDecimal Total= BigDecimal.valueOf(0);
        for(int a=0;a<sorted_full_list.size();a++) {
            Summary2 sum = sorted_full_list.get(a);
            grand_tot_amnt=grand_tot_amnt+Float.parseFloat(sum.getGross_total());
            Total = Total.add(new BigDecimal(sum.getGross_total()));
        }
        grand_total.setText(String.valueOf(Math.round(grand_tot_amnt)));
        g_total_lev1.setText(String.valueOf(Math.round(grand_tot_amnt)));
        g_total_lev1.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the space of the count column, while the per-date total is removed from
        // the layout.
        count_total_lev0.setVisibility(View.INVISIBLE);
        g_total_lev0.setVisibility(View.GONE);
    }

    /**
     * Opens the bill detail screen for one bill. It passes the brand's display name from the brand
     * field, not its id.
     */
    public void showDetailPopup(String hd,String or){
        Intent i=new Intent(getActivity(), BillDetailPopup.class);
        i.putExtra("hdoid",hd);
        i.putExtra("brand",brands.getText().toString());
        i.putExtra("orid",or);
        startActivity(i);
    }

    /**
     * Requests per-date totals for the chosen kitchen, brand and dates, using the same parameters
     * and retry policy as loadList. The level flags are left to the caller, which is callBfore.
     */
    private void loadListLevel0(final String outlet,final String brand,final  String fdate,final String tdate){

        pb.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.POST, Global.summary_level0,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String result_strr) {
                        Log.i("tedfggswe", result_strr);
                        pb.setVisibility(View.GONE);
                        // outlet and brand are passed on so each per-date row carries the filters
                        // it was loaded with.
                        setlistlevel0(result_strr,outlet,brand);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("kitchen_id", outlet);
                params.put("brand_id", brand);
                params.put("from_date", fdate);
                params.put("to_date", tdate);
                Log.i("desdtghffrf", "getParams: ");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);


    }

    /**
     * Rebuilds input_level0 from a top-level JSON array with order_date, count and gross_total in
     * each element. It then shows the per-date level with a rounded count total and a rounded
     * gross total.
     */
    private void setlistlevel0(String response,String outlet,String brand) {
        input_level0.clear();
        double totalc=0;
        double grandTotal=0;
       try {
            JSONArray array = new JSONArray(response);
            for(int c=0;c<array.length();c++) {
                Log.i("ujibbbb", String.valueOf(c));
                JSONObject object = array.getJSONObject(c);

                // Sums are kept as doubles and rounded only for display. For example, counts 3 and
                // 4 show 7, and totals 100.4 and 50.3 show 151.
                totalc = totalc+object.getDouble("count");
                grandTotal=grandTotal+object.getDouble("gross_total");

                // Each row stores the kitchen and brand ids next to its date and figures.
                input_level0.add(new SummaryZerolevel(object.getString("order_date"),object.getDouble("count"),object.getDouble("gross_total"),outlet,brand));

            }

            mAdapter2 = new BillWiseZerolevelAdapter( input_level0,this);
            recyclerView2.setAdapter(mAdapter2);
            mAdapter2.notifyDataSetChanged();
            // These visibility changes run only after every element has parsed.
            linear_level_filters.setVisibility(View.GONE);
            level1_header.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            header_level0.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
            g_total_lev0.setText(String.valueOf(Math.round(grandTotal)));
            count_total_lev0.setText(String.valueOf(Math.round(totalc)));
            count_total_lev0.setVisibility(View.VISIBLE);
            g_total_lev1.setVisibility(View.GONE);
            g_total_lev0.setVisibility(View.VISIBLE);
            Log.i("lklklklk", String.valueOf(input_level0.size()));

       } catch (JSONException e) {
           e.printStackTrace();
           Log.i("lklklklk",e.getMessage());
       }


    }
}
