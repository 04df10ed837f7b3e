/*
 * Shows an order report for a date range, drawn as a pie chart of orders per meal session, with a
 * sortable list of item contributions under it. Setup posts for the kitchen list, which becomes a
 * row of outlet radio buttons, and for the brand ids, which become the default "All" brand
 * selection. Then callBfore checks the filters and posts them to the level-one endpoint; setGraph
 * and loadPieChart turn the reply into slices. Tapping a slice posts the same filters plus that
 * session to the level-two endpoint, and setList fills the RecyclerView and its totals. The shared
 * fields tie the steps together: the brand and aggregator tags, all_brands_list, the
 * rainfall/monthnames pair and input2. The list can be exported to an .xls file and the chart to
 * an image.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ContributionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Contribution;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ItemContributionSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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
 * Acts as the click listener for the date buttons, the brand and aggregator pickers, the three
 * sortable column headers and the Excel export button; onClick tells them apart by view id.
 */
public class AggregatorwiseOrderFragment extends Fragment implements View.OnClickListener {


    /**
     * list_grp_hub holds the outlet buttons built at runtime, each tagged with its outlet id or
     * comma-joined ids; rg is the report-type group whose checked button's tag is sent as "type".
     */
    RadioGroup list_grp_hub,rg;
    /**
     * Both pickers keep the selected id in the view tag and the display name in the text;
     * callBfore and the request builders read the tag, so it must be set before a report loads.
     */
    EditText brands,agr;
    RecyclerView recyclerView;
    Button back, choosedate, choosetodate,export_toexcel;
    PieChart mChart;
    TextView total_order_count, total_price, contribution, qty,total_price_total, qty_total,
            contribution_total,op_x,mo_x,cb_x,moo,cbo,export;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Values of the pie slices, index-aligned with monthnames; loadPieChart pairs element i of
     * each list into one PieEntry, so the two lists must always grow and clear together.
     */
    private ArrayList<Float> rainfall;
    /**
     * Session labels of the slices, such as "lunch"; a tapped slice's label is matched against
     * this list to find its count in rainfall.
     */
    private ArrayList<String> monthnames;
    /**
     * Comma-joined ids of every brand, e.g. "4,9"; it is sent in place of an empty brand tag,
     * which the "All" choice from the brand picker produces.
     */
    String result_strr,all_brands_list="";
    /**
     * One direction shared by all three sortable headers and flipped after every tap, so the next
     * tap on any header, the same one or not, sorts the other way.
     */
    String sort_order="up";
    TextView day_1, day_2, day_4,header_text;
    LinearLayout chart_view;
    ArrayList<KeyVal> outlet_list;
    RelativeLayout pb;
    private ContributionAdapter mAdapter;
    /**
     * input2 holds the item rows of the last level-two reply; setList rebuilds it and
     * exportToExcel writes it out row by row.
     */
    List<Contribution> input2,sorted_full_list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initialiseViews runs the setup network calls, so the views it looks up must be inflated
        // first.
        View v = inflater.inflate(R.layout.aggregatorwise_order_fragment, container, false);
        initialiseViews(v);

        // Picking another outlet reloads the chart at once; this listener also fires when
        // addToOutlet2 checks the first button, which triggers the first load.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        // Changing the report type reloads the chart; loadChartData reads the type from rg's
        // checked button when the request is built.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });

        return v;
    }

    /**
     * Looks up the views, wires the listeners and starts the two setup requests; their replies
     * arrive later on the main thread and fill the outlet row and the brand tag.
     */
    private void initialiseViews(View v) {
        pb = v.findViewById(R.id.progress_main);
        brands = v.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        input2 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        recyclerView = v.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        list_grp_hub = v.findViewById(R.id.list_grp_hub);
        day_1 = v.findViewById(R.id.day_1);
        day_2 = v.findViewById(R.id.day_2);
        day_4 = v.findViewById(R.id.day_3);
        agr = v.findViewById(R.id.agr_sel);
        agr.setOnClickListener(this);
        header_text = v.findViewById(R.id.header_text);
        choosedate = v.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = v.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);

        back =  v.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);

        mChart = (PieChart) v.findViewById(R.id.piechart);
        rg = v.findViewById(R.id.type_radio);

        rainfall = new ArrayList<Float>();
        monthnames = new ArrayList<String>();
        outlet_list=new ArrayList<>();
        total_order_count = v.findViewById(R.id.total_order_count);
        total_price = v.findViewById(R.id.total_price);
        contribution = v.findViewById(R.id.contribution);
        qty = v.findViewById(R.id.qty);
        qty_total = v.findViewById(R.id.qty_total);
        contribution_total = v.findViewById(R.id.contribution_total);
        total_price_total = v.findViewById(R.id.total_price_total);

        total_price.setOnClickListener(this);
        contribution.setOnClickListener(this);
        qty.setOnClickListener(this);
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DATE);
        // Both dates start as today in year-month-day form, with no zero padding here, e.g.
        // "2024-3-5"; the picker pads the month, so the format changes once a date is chosen.
        choosedate.setText(String.valueOf(mYear) + "-" + String.valueOf(mMonth+1) + "-" + String.valueOf(mDay) + "");
        choosetodate.setText(String.valueOf(mYear) + "-" + String.valueOf(mMonth+1) + "-" + String.valueOf(mDay) + "");
        chart_view=v.findViewById(R.id.chart_view);

        export=v.findViewById(R.id.export);
        export_toexcel=v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission requests exist only from API 23; on older devices storage
                // permissions are granted at install, so the chart image is exported directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE


                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The export runs only if every requested permission is granted; any
                            // refusal just ends the flow with no message.
                            if (report.areAllPermissionsGranted()) {
                                Utililitis.exportImage(getActivity(),chart_view);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues the request without showing an explanation first, so the
                            // system dialog appears again.
                            token.continuePermissionRequest();
                        }
                    }).check();
                } else {
                    Utililitis.exportImage(getActivity(),chart_view);
                }
            }
        });
        // Starts the outlet fetch, whose reply builds the radio buttons and checks the "All"
        // outlet, and then the brand-id fetch, whose reply sets the brand tag and also calls
        // callBfore.
        populateOutlets();
        initValues();
        setAllbrands();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosedate:
                // Only the To date passes true, so a new From date alone does not reload; the
                // report refreshes once the To date is picked.
                openDatePicker(choosedate, false);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate, true);
                break;
            case R.id.brand_sel:
                populateBrands1();
                break;
            case R.id.contribution:
                // sortList gets the direction that is current before the tap and the field flips
                // afterwards, so the first tap of a session sorts "up".
                sortList("contribution", sort_order);
                if(sort_order.equals("up"))
                    sort_order="down";
                else
                    sort_order="up";
                break;
            case R.id.total_price:
                sortList("price", sort_order);
                if(sort_order.equals("up"))
                    sort_order="down";
                else
                    sort_order="up";
                break;
            case R.id.qty:
                sortList("qty", sort_order);
                if(sort_order.equals("up"))
                    sort_order="down";
                else
                    sort_order="up";
                break;
            case R.id.agr_sel:
                selectAggregator();
                break;
            case R.id.export_toexcel:
                // Export needs a loaded, non-empty list; the check uses the adapter's values while
                // exportToExcel writes the rows in input2.
                if(mAdapter!=null&&mAdapter.getValues().size()>0){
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
                    } else {
                        exportToExcel();
                    }
                }else {
                    Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
    /**
     * Writes the loaded item rows to a new .xls workbook under the external storage root and then
     * hands the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // A yyyyMMddHHmmss stamp names the file, so exports made in different seconds never share
        // a name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        final String fileName = timeStamp + ".xls";

        File sd = Environment.getExternalStorageDirectory();
        String csvFile = fileName;
        String directory_path = sd.getAbsolutePath() + "/K@exports";
        File file = new File(directory_path);
        // mkdirs also creates any missing parent folders; its result is not checked, and a missing
        // folder surfaces later as an IOException from createWorkbook.
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        File directory = new File(file, csvFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(directory, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Order Contribution Report", 0);
            try {
                // column and row
                sheet.addCell(new Label(0, 0, "slno"));
                sheet.addCell(new Label(1, 0, "Item"));
                sheet.addCell(new Label(2, 0, "Qty"));
                sheet.addCell(new Label(3, 0, "Contribution"));
                sheet.addCell(new Label(4, 0, "TPrice"));


                // Row 0 holds the headers, so data starts at row 1 and the serial number equals
                // the row index: the third item goes in row 3 with slno "3".
                int row=1;
                for (Contribution contribution : input2) {
                    sheet.addCell(new Label(0, row, String.valueOf(row)));
                    sheet.addCell(new Label(1, row, contribution.getIrem_name()));
                    sheet.addCell(new Label(2, row, contribution.getQuantity()));
                    sheet.addCell(new Label(3, row, contribution.getContribution()));
                    sheet.addCell(new Label(4, row, contribution.getTotal_price()));
                row++;

                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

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
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), directory);
    }
    /**
     * Sorts the adapter's current rows with ItemContributionSorter on the given field and
     * direction, then binds a new adapter to the sorted list; with no adapter yet there is nothing
     * to sort.
     */
    private void sortList(final String par, String sort_order) {
        if (mAdapter == null) return;
        List<Contribution> selectedAL = mAdapter.getValues();
        Collections.sort(selectedAL,new ItemContributionSorter(par,sort_order));
        mAdapter = new ContributionAdapter(selectedAL);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a date picker opened on today and writes the chosen date into the given button as
     * year-MM-day; applyfilter controls whether the report reloads right away.
     */
    private void openDatePicker(final Button to, final boolean applyfilter) {
        Calendar present_time = Calendar.getInstance();
        Calendar max_date = Calendar.getInstance();
        final int mYear = present_time.get(Calendar.YEAR); // current year
        final int mMonth = present_time.get(Calendar.MONTH); // current month
        final int mDay = present_time.get(Calendar.DAY_OF_MONTH); // current day

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months run from 0 to 11, so one is added: index 2 becomes
                        // "03" after padding, and December, index 11, becomes "12".
                        int mnth = monthOfYear + 1;
                        String monthstr;
                        if (mnth > 9) {
                            monthstr = "" + mnth;
                        } else {
                            monthstr = "0" + mnth;
                        }
                        // only the month is zero-padded
                        String selectdate=year
                                + "-" + (monthstr)
                                + "-" + dayOfMonth;
                        to.setText(selectdate);

                        if(applyfilter){
                            callBfore();
                        }
                    }
                }, mYear, mMonth, mDay);
        // The upper bound is the current moment, so future days cannot be picked.
        dpd.getDatePicker().setMaxDate(max_date.getTimeInMillis());
        dpd.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 14 is the brand picker and 15 the aggregator picker; the result code must
        // match too, so a cancelled picker leaves the selection as it was.
        if (requestCode == 14) {
            if (resultCode == 14) {
                // The id goes to the tag that the requests send and the name to the visible text;
                // choosing "All" stores an empty id, which callBfore swaps for all_brands_list.
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }else if (requestCode == 15) {
            if (resultCode == 15) {
                agr.setTag(data.getStringExtra("result_id").toString());
                agr.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }
    }
    /**
     * Checks the filters and, if an outlet is checked and both dates are set, loads the chart for
     * the checked outlet's tag, the brand ids and the two dates.
     */
    private void callBfore() {
        Log.i("desdtghffrfer",String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        // The outlet group is empty until the kitchen reply arrives, so a reload asked for before
        // that only shows this toast.
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        }else if(choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        }else if(choosetodate.getText().toString().equals("To")){
            Toast.makeText(getActivity().getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
        }else {
            // The brand tag is read with toString, so it must be set before this branch runs;
            // setAllbrands or the brand picker sets it.
            String sent_brands;

            // an empty brand tag means all brands
            if(brands.getTag().toString().equals(""))
                sent_brands=all_brands_list;
            else
                sent_brands=brands.getTag().toString();

            Log.i("lkloiklkk",sent_brands);
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            // The button is looked up in the fragment's view by its generated id; its tag holds
            // one outlet id, or every id joined by commas for "All".
            RadioButton selected = (RadioButton) getView().findViewById(selectedId);
            loadChartData(selected.getTag().toString(), sent_brands, choosedate.getText().toString(), choosetodate.getText().toString());
        }
    }

    /**
     * Fetches the brands for the stored outlets and opens CustomSearchSpinner with them, request
     * code 14, so the choice comes back through onActivityResult.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String storeurl = Global.base_url + "getBrands";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, storeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());

                ArrayList<ItemData> brands = new ArrayList<>();
                // The "All" entry carries an empty id; choosing it later makes callBfore send
                // every brand id.
                brands.add(new ItemData("","All"));

                try {
                    JSONArray resp = new JSONArray(response);
                    for (int i = 0; i < resp.length(); i++) {
                        JSONObject brand = resp.getJSONObject(i);
                        brands.add(new ItemData(brand.getString("brand_id"), brand.getString("name")));
                    }
                } catch (JSONException d) {
                    d.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", brands);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                startActivityForResult(intent, 14);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),
                        "Unable to connect to server..",
                        Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Outlet ids come from the "userinfo" preferences and are read when Volley builds
                // the request body, not when this method is called.
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");

                Map<String, String> params = new HashMap<String, String>();
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");

                return params;
            }

        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches every brand id, keeps them joined in all_brands_list, selects "All" by showing that
     * text with the full id list as tag, and then loads the report.
     */
    private void setAllbrands() {
        pb.setVisibility(View.VISIBLE);
        String storeurl = Global.base_url + "getBrands";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, storeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_redcvsponse2", response.toString());

                String results="";
                try {
                    JSONArray resp = new JSONArray(response);
                    for (int i = 0; i < resp.length(); i++) {
                        JSONObject brand = resp.getJSONObject(i);
                        // Each id is followed by a comma, so three brands 4, 9 and 12 build
                        // "4,9,12,", which the next step trims to "4,9,12".
                        results+=brand.getString("brand_id")+",";
                    }
                    // An empty array leaves results empty, so the brand tag stays unset and no
                    // report load starts from here.
                    if(!results.equals("")){

                        // drop the trailing comma
                        String ids=results.replaceAll(",$","");
                        all_brands_list=ids;
                        brands.setText("All");
                        brands.setTag(ids);
                        callBfore();

                    }
                } catch (JSONException d) {
                    d.printStackTrace();
                }
                pb.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),
                        "Unable to connect to server..",
                        Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");

                Map<String, String> params = new HashMap<String, String>();
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");

                return params;
            }

        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Offers a fixed list with "All" under an empty id and six named aggregators under ids "1" to
     * "6", opened with request code 15; the chosen id is later sent as "aggregators".
     */
    private void selectAggregator() {
        ArrayList<ItemData> aggregators=new ArrayList<>();
        aggregators.add(new ItemData("","All"));
        aggregators.add(new ItemData("1","Take Away"));
        aggregators.add(new ItemData("2","Zomato"));
        aggregators.add(new ItemData("3","Dunzo"));
        aggregators.add(new ItemData("4","Curefit"));
        aggregators.add(new ItemData("5","Uber eats"));
        aggregators.add(new ItemData("6","Corporate"));
        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
        intent.putExtra("data_list", aggregators);
        intent.putExtra("req_code", 15);
        intent.putExtra("desc_text", "Agregator");
        startActivityForResult(intent, 15);
    }
    /**
     * Does the same brand fetch as setAllbrands but only refreshes all_brands_list, without
     * touching the brand view or loading the report.
     */
    private void setAllBrands1() {
        pb.setVisibility(View.VISIBLE);
        String storeurl = Global.base_url + "getBrands";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, storeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());

                String results="";

                try {
                    JSONArray resp = new JSONArray(response);
                    for (int i = 0; i < resp.length(); i++) {
                        JSONObject brand = resp.getJSONObject(i);
                        results+=brand.getString("brand_id")+",";
                    }
                    if(!results.equals("")){

                        String ids=results.replaceAll(",$","");
                        all_brands_list=ids;
                        Log.i("hjkbfjfjjj",all_brands_list);

                    }
                } catch (JSONException d) {
                    d.printStackTrace();
                }
                pb.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),
                        "Unable to connect to server..",
                        Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");

                Map<String, String> params = new HashMap<String, String>();
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");

                return params;
            }

        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the kitchens named in the "kitchens" preference and builds one outlet button each,
     * plus a leading "All" button.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String storeurl = Global.base_url + "getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, storeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());

                // Each parsed kitchen adds a picker entry and appends its id and a comma to
                // ids_of_outlets.
                ArrayList<ItemData> outlets = new ArrayList<>();
                String ids_of_outlets="";
                try {
                    JSONArray resp = new JSONArray(response);
                    for (int i = 0; i < resp.length(); i++) {
                        JSONObject outlet = resp.getJSONObject(i);
                        outlets.add(new ItemData(outlet.getString("id"), outlet.getString("name")));
                        ids_of_outlets+=outlet.getString("id")+",";
                    }
                    // the "All" entry carries every outlet id
                    if(ids_of_outlets!=null&&ids_of_outlets.length()>0&&ids_of_outlets.charAt(ids_of_outlets.length()-1)==','){
                        // With ids 3 and 7 the string is "3,7,", so "All" gets the tag "3,7" and
                        // goes to index 0, ahead of the single outlets.
                        ids_of_outlets=ids_of_outlets.substring(0,ids_of_outlets.length()-1);
                        outlets.add(0,new ItemData(ids_of_outlets,"All"));
                    }
                    // With no kitchens in the reply the list is empty and no buttons are added, so
                    // callBfore keeps asking for an outlet.
                    if(outlets.size()>0){
                        int count=outlets.size();
                        addToOutlet2(outlets,count);
                    }

                } catch (JSONException d) {
                    d.printStackTrace();
                }
                pb.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),
                        "Unable to connect to server..",
                        Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String ids_of_outlets = pref.getString("kitchens", "");

                Map<String, String> params = new HashMap<String, String>();
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", ids_of_outlets);

                return params;
            }

        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Adds one outlet button sized to a sixth of the group's current width; getWidth is 0 until
     * the group has been laid out.
     */
    private void addToOutlet(String id,String title){
        LinearLayout mainLayout = list_grp_hub;
        int ww=mainLayout.getWidth();
        int w=ww/6;
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setId(View.generateViewId());
        radioButton.setText(title);
        radioButton.setTag(id);
        radioButton.setBackgroundResource(R.drawable.radio2);
        radioButton.setTextColor(Color.parseColor("#000000"));
        radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
        // hide the radio circle
        radioButton.setButtonDrawable(null);
        radioButton.setPadding(10,5,10,5);
        radioButton.setGravity(Gravity.CENTER);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        mainLayout.addView(radioButton, layoutParams);

    }
    /**
     * Adds a button for each outlet in list order and then checks the first, which fires the
     * group's listener and so callBfore.
     */
    private void addToOutlet2(List<ItemData> outlets,int count){
        // The reply can arrive after the fragment has been detached; without this check
        // getActivity and getContext would be null while building the buttons.
        if (isAdded()) {
            for(int i=0;i<outlets.size();i++){
                LinearLayout mainLayout = list_grp_hub;
                int ww=mainLayout.getWidth();
                // Each button asks for 50sp worth of pixels with weight 1, so leftover space in
                // the row is shared equally.
                int w=Utililitis.spToPx(50,getContext());
                RadioButton radioButton = new RadioButton(getActivity());
                // Generated ids keep the dynamic buttons distinct, which callBfore relies on when
                // it finds the checked button by id.
                radioButton.setId(View.generateViewId());
                radioButton.setText(outlets.get(i).getName());
                radioButton.setTag(outlets.get(i).getId());
                radioButton.setBackgroundResource(R.drawable.radio2);
                radioButton.setTextColor(Color.parseColor("#000000"));
                radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
                // hide the radio circle
                radioButton.setButtonDrawable(null);
                radioButton.setPadding(10,5,10,5);
                radioButton.setGravity(Gravity.CENTER);


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                mainLayout.addView(radioButton, layoutParams);

            }
            // Child 0 is the "All" button whenever at least one kitchen came back, since that
            // entry was inserted at index 0.
            RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
            radioButton.setChecked(true);
        }

    }

    /**
     * Moves a local Calendar forward one day three times and reads the weekday each time; nothing
     * is stored, so no fragment state changes.
     */
    private void initValues() {
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, 1);
        c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, 1);
        c.get(Calendar.DAY_OF_WEEK);

    }
    /**
     * Posts the filters to the level-one endpoint and passes the reply to setGraph; on failure
     * setGraph gets an empty string.
     */
    private void loadChartData(final String id,final String brand_id, final String from_date, final String to_date) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.load_itemcontribution_level1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfgfvffffgswe", response);
                pb.setVisibility(View.GONE);
                setGraph(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // An empty string fails to parse in setGraph, so only the slice lists are cleared,
                // while the chart and total keep their old values.
                setGraph("");
                if (isAdded())
                Toast.makeText(getActivity().getApplicationContext(),
                        "Unable to connect to server",
                        Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The type and aggregator are read from the views when the request body is built,
                // while outlet, brands and dates were fixed when the call was made.
                int selectedId = rg.getCheckedRadioButtonId();
                RadioButton selected = (RadioButton) getView().findViewById(selectedId);
                Map<String, String> params = new HashMap<String, String>();

                params.put("outlet_ids", id);
                params.put("brand_ids", brand_id);
                params.put("from_date", from_date);
                params.put("to_date", to_date);
                params.put("aggregators", agr.getTag().toString());
                params.put("type",  selected.getTag().toString());


                Log.i("desdtghffrf", params.toString());
                return params;
            }

        };
        // The first attempt may wait 500000 ms before a retry under Volley's default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Reads the first object of the reply and adds each of the five sessions with a positive
     * count, in fixed order, as a slice value and label, then shows their sum as the total.
     */
    private void setGraph(final String response) {
        rainfall.clear();
        monthnames.clear();
        outlet_list.clear();
        try {
            // Only index 0 is read; an empty array throws JSONException here and the method ends
            // with the lists cleared and the chart unchanged.
            JSONArray jsonarray = new JSONArray(response);
            JSONObject jsonobject = jsonarray.getJSONObject(0);

            // only sessions with orders become pie slices
            float latenight=Float.valueOf(jsonobject.getString("latenight"));
            // For latenight 0, breakfast 0, lunch 12, snacks 0 and dinner 8, only lunch and dinner
            // become slices, and the total below reads 20.
            if(latenight>0){
                rainfall.add(Float.valueOf(jsonobject.getString("latenight")));
                monthnames.add("latenight");
            }
            float breakfast=Float.valueOf(jsonobject.getString("breakfast"));
            if(breakfast>0){
                rainfall.add(Float.valueOf(jsonobject.getString("breakfast")));
                monthnames.add("breakfast");
            }
            float lunch=Float.valueOf(jsonobject.getString("lunch"));
            if(lunch>0){
                rainfall.add(Float.valueOf(jsonobject.getString("lunch")));
                monthnames.add("lunch");
            }
            float snacks=Float.valueOf(jsonobject.getString("snacks"));
            if(snacks>0){
                rainfall.add(Float.valueOf(jsonobject.getString("snacks")));
                monthnames.add("snacks");
            }
            float dinner=Float.valueOf(jsonobject.getString("dinner"));
            if(dinner>0){
                rainfall.add(Float.valueOf(jsonobject.getString("dinner")));
                monthnames.add("dinner");
            }
            float to_order_count=0;
            for(float val:rainfall){
                to_order_count+=val;
            }
            // The float sum is truncated to int for display, so 19.9 would show as 19.
            total_order_count.setText("Total order :" + String.valueOf((int)to_order_count));

            loadPieChart();

        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the pie from the parallel slice lists with a fixed blue palette and sets the tap
     * handlers that load the item list.
     */
    private void loadPieChart() {
        // Clears any highlight from the previous data so a stale selected slice does not remain on
        // the new chart.
        mChart.highlightValues(null);
        List<PieEntry> entries =new ArrayList<PieEntry>();
        for(int i=0;i<rainfall.size();i++){
            entries.add(new PieEntry(rainfall.get(i),monthnames.get(i)));
        }

        // Seven colours cover the at most five slices that setGraph can produce; they are given in
        // slice order.
        int[] newcolor = new int[]{
                Color.rgb(140, 179, 217) ,
                Color.rgb(102, 153, 204),
                Color.rgb(64, 128, 191),
                Color.rgb(51, 102, 153),
                Color.rgb(38, 77, 115),
                Color.rgb(32, 64, 96),
                Color.rgb(25, 51, 77),
        };
        ArrayList<Integer> list = new ArrayList<>();
        for (int c : newcolor) list.add(c);
        PieDataSet mPieDataSet = new PieDataSet (entries, "sdd");
        mPieDataSet.setHighlightEnabled(true);
        PieData mPieData = new PieData(mPieDataSet);
        mPieDataSet.setColors(list);
        mPieDataSet.setValueLineColor(Color.BLACK);
        mPieDataSet.setValueTextColor(Color.WHITE);
        // Session names are drawn outside their slices with connector lines, while the white value
        // text stays inside.
        mPieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        mChart.setEntryLabelColor(Color.parseColor("#FF4D0309"));
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                final PieEntry pe = (PieEntry) e;
                Log.i("LABEL", pe.getLabel());

                // The brand rule matches callBfore's: an empty tag means all brands, joined from
                // all_brands_list.
                String sent_brands;

                if(brands.getTag().toString().equals(""))
                    sent_brands=all_brands_list;
                else
                    sent_brands=brands.getTag().toString();

                Log.i("lkloiklkk",sent_brands);
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton selected = (RadioButton) getView().findViewById(selectedId);
                // load the items of the selected session
                loadList(selected.getTag().toString(), sent_brands, choosedate.getText().toString(), choosetodate.getText().toString(),pe.getLabel());
                // The total switches to the tapped slice's own count, found by matching its label
                // in monthnames; with lunch 12 and dinner 8, tapping lunch shows 12.
                for(int i=0;i<monthnames.size();i++){
                    if(pe.getLabel().equals(monthnames.get(i))){
                        float to_order_count=rainfall.get(i);
                        total_order_count.setText("Total order :" + String.valueOf((int)to_order_count));
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                Log.i("LABEL", "outside");
                String sent_brands;
                if(brands.getTag().toString().equals(""))
                    sent_brands=all_brands_list;
                else
                    sent_brands=brands.getTag().toString();

                Log.i("lkloiklkk",sent_brands);
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton selected = (RadioButton) getView().findViewById(selectedId);
                // no list is loaded for all outlets together with all brands
                if(selected.getText().toString().equals("All")&&brands.getText().toString().equals("All")){


                }else {
                    loadList(selected.getTag().toString(), sent_brands, choosedate.getText().toString(), choosetodate.getText().toString(),"");
                }
                float total=0;
                for(float val:rainfall){
                    total+=val;
                }

                total_order_count.setText("Total order :" + String.valueOf((int)total));
            }
        });


        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        // Slice values are drawn as shares of the total, so counts 12 and 8 are drawn as 60 and 40
        // percent.
        mChart.setUsePercentValues(true);
        mChart.setData(mPieData);
        mChart.invalidate();

    }

    /**
     * Posts the same filters as loadChartData plus the session slot to the level-two endpoint and
     * passes the reply to setList; on failure setList gets an empty string.
     */
    private void loadList(final String id,final String brand_id, final String from_date, final String to_date,final String session) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.load_itemcontribution_level2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggdfcv44swe", response);
                pb.setVisibility(View.GONE);
                setList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                setList("");
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),
                        "Unable to connect to server",
                        Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // As in loadChartData, type and aggregator come from the views at request time, so
                // they reflect any change made after the tap.
                int selectedId = rg.getCheckedRadioButtonId();
                RadioButton selected = (RadioButton) getView().findViewById(selectedId);
                Map<String, String> params = new HashMap<String, String>();

                params.put("outlet_ids", id);
                params.put("brand_ids", brand_id);
                params.put("from_date", from_date);
                params.put("to_date", to_date);
                params.put("aggregators", agr.getTag().toString());
                params.put("type",  selected.getTag().toString());
                params.put("slot", session);


                Log.i("desdtghfff4rf", params.toString());
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Rebuilds input2 from the reply, sums quantity, contribution and price over all rows, and
     * shows a new adapter over input2.
     */
    private void setList(final String response) {
        // Clearing first means a failed or empty reply ends with an empty list, not with rows from
        // an earlier session.
        input2.clear();
        try {
            float t_qty=0,t_contribution=0,t_tprice=0;
                JSONArray jsonarray = new JSONArray(response);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    input2.add(new Contribution(jsonobject.getString("itemname"),jsonobject.getString("itemqty"),
                            jsonobject.getString("contribution"),jsonobject.getString("itemprice")));
                    // Each numeric field arrives as a string and is parsed as a float, so
                    // fractional quantities or prices add exactly as sent.
                    t_qty+=Float.parseFloat(jsonobject.getString("itemqty"));
                    t_contribution+=Float.parseFloat(jsonobject.getString("contribution"));
                    t_tprice+=Float.parseFloat(jsonobject.getString("itemprice"));
            }

            // Totals are rounded to the nearest whole number, so a contribution sum of 99.5 shows
            // as 100; if parsing fails, the totals keep their earlier values.
            qty_total.setText(String.valueOf(Math.round(t_qty)));
            contribution_total.setText(String.valueOf(Math.round(t_contribution)));
            total_price_total.setText(String.valueOf(Math.round(t_tprice)));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter shares input2 itself, so the list shown and the rows exportToExcel writes
        // are the same data.
        mAdapter = new ContributionAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        }


    }
