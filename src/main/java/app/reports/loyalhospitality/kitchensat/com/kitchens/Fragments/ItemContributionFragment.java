/*
 * Shows an item contribution report for a chosen outlet, brand, aggregator, type and date range.
 * Outlet radio buttons are built from the server's outlet list, and most selection changes go
 * through callBfore. callBfore checks the inputs and posts a level-1 request, and setGraph draws
 * that request's per-session order counts as a pie chart. Tapping a slice posts a level-2 request
 * for that session, and setList turns the reply into item rows and column totals. rainfall and
 * monthnames are parallel lists that share indexes. input2 holds the last full item list, while
 * mAdapter holds the rows on screen, which are what the filter, sort and Excel export read.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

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
import java.io.Serializable;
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

public class ItemContributionFragment extends Fragment implements View.OnClickListener {

    /**
     * Slice labels for the pie chart, filled by setGraph. Index i here belongs to index i in
     * rainfall, and the chart listener relies on that pairing.
     */
    private ArrayList<String> monthnames;
    /**
     * Slice values: each session's order count, added only when it is above zero. Summing these
     * gives the "Total order" figure.
     */
    private ArrayList<Float> rainfall;
    /**
     * Outlet radio group built by addToOutlet2. Each button's tag holds one outlet id, or the
     * comma-joined ids for "All", and is sent as outlet_ids.
     */
    RadioGroup list_grp_hub;
    TextView day_1, day_2, day_4, header_text;
    Button back, choosedate, choosetodate;
    LinearLayout chart_view;
    ArrayList<KeyVal> outlet_list;
    PieChart mChart;
    String result_strr;
    RelativeLayout pb;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Last full item list from setList. The filter box always starts from this list, so clearing
     * the box brings every row back.
     */
    List<Contribution> input2;
    private ContributionAdapter mAdapter;
    RecyclerView recyclerView;
    /**
     * brands and agr keep the id to send in their tag and the display name in their text.
     * filter_list1 narrows the shown rows by item name.
     */
    EditText brands, agr, filter_list1;
    /**
     * Type radio group; the checked button's tag is sent as the "type" parameter on both report
     * requests.
     */
    RadioGroup rg;
    /**
     * Used in place of an empty brand tag; assigned in setAllbrands and setAllBrands1.
     */
    String all_brands_list = "";
    TextView mo_x, cb_x, op_x, cbo, moo, total_order_count, total_price, contribution, qty, contribution_total, total_price_total, qty_total;
    List<Contribution> sorted_full_list;
    /**
     * One order shared by all three sort headers, flipped after every tap. Tapping Qty sorts "up",
     * and a later tap on Contribution then sorts "down".
     */
    String sort_order = "up";
    TextView export;
    Button export_toexcel;
    /**
     * Inflates the layout and calls initialiseViews first, because the two radio-group listeners
     * below need the views that method looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.item_contributio_fragment, container, false);
        initialiseViews(v);
        // Fires on user taps and also when addToOutlet2 checks the first outlet, which is how the
        // first report load starts.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        // Changing the report type reloads with the same outlet, brand and dates.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        return v;
    }

    /**
     * Looks up every view and wires the click handlers. It seeds both date buttons with today,
     * then starts the outlet and brand requests, whose replies arrive later on the main thread.
     */
    private void initialiseViews(View v) {
        pb = (RelativeLayout) v.findViewById(R.id.progress_main);
        brands = (EditText) v.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        input2 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = (RadioGroup) v.findViewById(R.id.list_grp_hub);
        day_1 = (TextView) v.findViewById(R.id.day_1);
        day_2 = (TextView) v.findViewById(R.id.day_2);
        day_4 = (TextView) v.findViewById(R.id.day_3);
        agr = (EditText) v.findViewById(R.id.agr_sel);
        agr.setOnClickListener(this);
        header_text = (TextView) v.findViewById(R.id.header_text);
        choosedate = (Button) v.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = (Button) v.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = (Button) v.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);
        mChart = (PieChart) v.findViewById(R.id.piechart);
        rg = (RadioGroup) v.findViewById(R.id.type_radio);
        rainfall = new ArrayList<>();
        monthnames = new ArrayList<>();
        outlet_list = new ArrayList<>();
        total_order_count = (TextView) v.findViewById(R.id.total_order_count);
        total_price = (TextView) v.findViewById(R.id.total_price);
        contribution = (TextView) v.findViewById(R.id.contribution);
        qty = (TextView) v.findViewById(R.id.qty);
        qty_total = (TextView) v.findViewById(R.id.qty_total);
        contribution_total = (TextView) v.findViewById(R.id.contribution_total);
        total_price_total = (TextView) v.findViewById(R.id.total_price_total);
        total_price.setOnClickListener(this);
        contribution.setOnClickListener(this);
        qty.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so one is added. Neither month nor day is zero-padded
        // here, while openDatePicker pads the month to two digits.
        choosedate.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day));
        choosetodate.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day));
        chart_view = (LinearLayout) v.findViewById(R.id.chart_view);
        export=(TextView)v.findViewById(R.id.export);
        export_toexcel=(Button)v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        filter_list1 = (EditText) v.findViewById(R.id.filter_list1);
        // Each edit builds a new adapter from input2, matching item names by case-insensitive
        // substring; an empty box matches every row. Because mAdapter is replaced, a later sort or
        // Excel export works on this filtered subset.
        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<Contribution> new_list = new ArrayList<>();
                for (Contribution d : input2) {
                    if (d.getIrem_name().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())) {
                        new_list.add(d);
                    }
                }
                mAdapter = new ContributionAdapter(new_list);
                recyclerView.setAdapter(mAdapter);
            }
        });
// Saves chart_view as an image through Utililitis.exportImage. On Android M and later it first
// asks for both storage permissions through Dexter, and it does nothing if either is denied.
export.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(getActivity())
                    .withPermissions(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        Utililitis.exportImage(getActivity(), chart_view);
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
            }).check();
        }else
            Utililitis.exportImage(getActivity(), chart_view);
    }
});
        // All three calls run here, but only populateOutlets and setAllbrands reach the server;
        // the chart fills in once their replies trigger callBfore.
        populateOutlets();
        initValues();
        setAllbrands();
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed on the id of the view that was clicked; views with no case here do
        // nothing.
        switch (v.getId()) {
            case R.id.brand_sel:
                populateBrands1();
                break;
            // Only the To date reloads the report on selection. Picking the From date just updates
            // its button text until the next reload.
            case R.id.choosetodate:
                openDatePicker(choosetodate, true);
                break;
            case R.id.choosedate:
                openDatePicker(choosedate, false);
                break;
            // The sort uses the current order before it is flipped, so a first tap on any header
            // sorts "up".
            case R.id.qty:
                sortList("qty", sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
                break;
            case R.id.contribution:
                sortList("contribution", sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
                break;
            case R.id.total_price:
                sortList("price", sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
                break;

            // Opens the fixed aggregator picker; its choice comes back through onActivityResult
            // with code 15.
            case R.id.agr_sel:
                selectAggregator();
                break;
            case R.id.export_toexcel:
                // This check counts the adapter's rows, which may be a filtered subset, and
                // exportToExcel writes those same rows.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                        }).check();
                    } else{exportToExcel();}
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Writes the adapter's rows (the filtered rows shown) to an .xls file in K@exports under
     * external storage, then passes the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        Calendar cal = Calendar.getInstance();
        // The timestamp down to the second is the file name, so each export gets a new .xls file
        // unless two happen within the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);
        String filename=sdf.format(cal.getTime());
        filename=filename+".xls";
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if(!directory.isDirectory()){
            directory.mkdirs();
        }
        File file = new File(directory, filename);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // The jxl workbook settings get an explicit locale instead of the device default.
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Order Contribution Report", 0);
            try {
                // Row 0 is the header, so data starts at row 1. i is both the sheet row and the
                // serial number written in column 0.
                sheet.addCell(new Label(0, 0, "slno"));
                sheet.addCell(new Label(1, 0, "Item"));
                sheet.addCell(new Label(2, 0, "Qty"));
                sheet.addCell(new Label(3, 0, "Contribution"));
                sheet.addCell(new Label(4, 0, "TPrice")); int i=1;

                // Every cell is written as a text Label, so quantity, contribution and price reach
                // the sheet as the server's strings, not as numbers.
                for(Contribution d:mAdapter.getValues()) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, d.getIrem_name()));
                    sheet.addCell(new Label(2, i,d.getQuantity()));
                    sheet.addCell(new Label(3, i, d.getContribution()));
                    sheet.addCell(new Label(4,i,d.getTotal_price()));
                    i++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // The finally block closes the workbook even if write throws. An IOException from
            // create or write shows the failure toast and returns before the success toast and the
            // hand-off.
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
        Utililitis.exportExcel(getActivity(),file);
    }

    /**
     * Sorts the list taken from the current adapter with ItemContributionSorter, keyed by "qty",
     * "contribution" or "price" and ordered by "up" or "down". It then attaches a new adapter over
     * that list, so any active filter stays applied.
     */
    private void sortList(String report_type, String order) {
        // nothing to sort before a list has been loaded
        if (mAdapter == null) {
            return;
        }
        List<Contribution> current_list = mAdapter.getValues();
        Collections.sort(current_list, new ItemContributionSorter(report_type, order));
        mAdapter=new ContributionAdapter(current_list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a date dialog that starts on today and caps the maximum at the current moment, so
     * future days cannot be picked. The chosen date is written into target, and the report reloads
     * only when applyfilter is true.
     */
    private void openDatePicker(final Button target, final boolean applyfilter) {

        Calendar calendar = Calendar.getInstance();
        Calendar max_cal = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pkr_dlog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Pads the one-based month to two digits; monthOfYear 2 becomes "03", while
                // monthOfYear 10 gives "11" unchanged. The day is not padded.
                String em = String.valueOf(monthOfYear + 1).length() > 1 ? String.valueOf(monthOfYear + 1) : "0" + String.valueOf(monthOfYear + 1);
                target.setText(String.valueOf(year) + "-" + em + "-" + String.valueOf(dayOfMonth));
                if (applyfilter) {
                    callBfore();
                }
            }
        }, year, month, day);
        pkr_dlog.getDatePicker().setMaxDate(max_cal.getTimeInMillis());
        pkr_dlog.show();
    }

    /**
     * Handles CustomSearchSpinner results. Code 14 is the brand picker and 15 the aggregator
     * picker, matching the req_code each sends. The result code must equal the request code, so a
     * dismissed picker leaves the selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if (resultCode == 14) {
                // The tag gets the id that callBfore and the requests send, and the text gets the
                // display name.
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }else if(requestCode==15){
            if (resultCode == 15) {
                agr.setTag(data.getStringExtra("result_id").toString());
                agr.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }
    }

    /**
     * Shared reload entry point. It shows a toast and stops when no outlet is checked or a date
     * button still reads "From" or "To". Otherwise it sends the checked outlet's tag, the brand
     * ids and both date strings to loadChartData.
     */
    private void callBfore() {
        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (choosedate.getText().toString().equals("From")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        } else if (choosetodate.getText().toString().equals("To")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
        } else {
            // An empty tag comes from the "All" entry in populateBrands1. If all_brands_list is
            // "4,9", the request gets "4,9" instead of an empty brand filter.
            String b_l = brands.getTag().toString().equals("") ? all_brands_list : brands.getTag().toString();
            Log.i("lkloiklkk", b_l);
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            // The outlet buttons get generated ids in addToOutlet2, so the checked id is resolved
            // back to its button here to read the tag.
            RadioButton listing_type_selected = (RadioButton) getView().findViewById(selectedId);

            loadChartData(listing_type_selected.getTag().toString(), b_l, choosedate.getText().toString(), choosetodate.getText().toString());
        }
    }

    /**
     * Fetches the brand list for the outlets stored in the "userinfo" preferences. It puts an
     * "All" entry with an empty id first, then opens the search picker with request code 14.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                List<ItemData> brands = new ArrayList<>();
                brands.add(new ItemData("", "All"));
                JSONArray jarray = null;
                try {
                    // If parsing fails partway, the picker still opens with "All" plus the brands
                    // parsed before the error.
                    jarray = new JSONArray(response);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        brands.add(new ItemData(jobj.getString("brand_id"), jobj.getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", (Serializable) brands);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                startActivityForResult(intent, 14);
            }
        }, new Response.ErrorListener() {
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
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outl = prefs.getString("outlets", "");
                params.put("outletIds", outl);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Requests the brands again to build the comma-joined id list behind "All". On a non-empty
     * reply it selects "All" in the brand field and reloads through callBfore. An empty array
     * leaves the brand field and all_brands_list as they were.
     */
    private void setAllbrands() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_redcvsponse2", response.toString());
                JSONArray jarray = null;
                try {
                    jarray = new JSONArray(response);
                    String list_str = "";
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        list_str = list_str + jobj.getString("brand_id") + ",";
                    }
                    if (!list_str.equals("")) {
                        // Strips the one trailing comma left by the loop, so "4,9," becomes "4,9".
                        all_brands_list = list_str.replaceAll(",$", "");
                        brands.setText("All");
                        brands.setTag(all_brands_list);
                        callBfore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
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
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outl = prefs.getString("outlets", "");
                params.put("outletIds", outl);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Builds the fixed aggregator list; "All" has an empty id, so choosing it sends an empty
     * aggregators parameter. The list goes to the search picker with request code 15.
     */
    private void selectAggregator(){
        List<ItemData> aggregators = new ArrayList<>();
        aggregators.add(new ItemData("", "All"));
        aggregators.add(new ItemData("1", "Take Away"));
        aggregators.add(new ItemData("2", "Zomato"));
        aggregators.add(new ItemData("3", "Dunzo"));
        aggregators.add(new ItemData("4", "Curefit"));
        aggregators.add(new ItemData("5", "Uber eats"));
        aggregators.add(new ItemData("6", "Corporate"));
        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
        intent.putExtra("data_list", (Serializable) aggregators);
        intent.putExtra("req_code", 15);
        intent.putExtra("desc_text", "Agregator");
        startActivityForResult(intent, 15);
    }

    /**
     * Same brand request and id joining as setAllbrands, but it only refreshes all_brands_list. It
     * does not touch the brand field or trigger a reload.
     */
    private void setAllBrands1() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                JSONArray jarray = null;
                try {
                    jarray = new JSONArray(response);
                    String list_str = "";
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        list_str = list_str + jobj.getString("brand_id") + ",";
                    }
                    if (!list_str.equals("")) {
                        all_brands_list = list_str.replaceAll(",$", "");
                        Log.i("hjkbfjfjjj", all_brands_list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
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
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outl = prefs.getString("outlets", "");
                params.put("outletIds", outl);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Fetches the kitchens listed under "kitchens" in the "userinfo" preferences and turns them
     * into outlet radio buttons. An "All" entry goes first, and addToOutlet2 runs only when at
     * least one entry exists.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        List<ItemData> outlet_vals = new ArrayList<ItemData>();
                        JSONArray jarray = null;
                        try {
                            jarray = new JSONArray(response);
                            String id_list = "";
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject jobj = jarray.getJSONObject(i);

                                // Each id is also appended to id_list with a trailing comma, so
                                // the "All" entry can carry every id.
                                outlet_vals.add(new ItemData(jobj.getString("id"), jobj.getString("name")));
                                id_list = id_list + jobj.getString("id") + ",";
                            }
                            // Runs only when at least one outlet was read. It drops the final
                            // comma and inserts "All" at index 0; outlets with ids 2 and 5 give an
                            // "All" tag of "2,5".
                            if (id_list != null && id_list.length() > 0 && id_list.charAt(id_list.length() - 1) == ',') {
                                id_list = id_list.substring(0, id_list.length() - 1);
                                outlet_vals.add(0, new ItemData(id_list, "All"));
                            }
                            int count = 0;
                            if (outlet_vals.size() > 0) {
                                count = outlet_vals.size();
                                addToOutlet2(outlet_vals, count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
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
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outl = prefs.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", outl);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Adds one outlet button sized to a sixth of the group's current width; a 600 px group gives
     * 100 px. The weight of 1 lets the layout stretch it.
     */
    private void addToOutlet(String id, String Name) {
        int width = list_grp_hub.getWidth();
        width = (int) ((float) width) / 6;
        RadioButton rb = new RadioButton(getActivity());
        rb.setId(View.generateViewId());
        rb.setText(Name);
        rb.setTag(id);
        rb.setBackgroundResource(R.drawable.radio2);
        rb.setTextColor(Color.parseColor("#000000"));
        rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
        rb.setButtonDrawable(null);
        rb.setPadding(10, 5, 10, 5);
        rb.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params_rb = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        rb.setLayoutParams(params_rb);
        list_grp_hub.addView(rb);
    }

    /**
     * Adds one radio button per entry, with a generated id so callBfore can find it later. Each
     * button is 50 sp wide converted to pixels, with weight 1. The text is the name and the tag is
     * the id.
     */
    private void addToOutlet2(List<ItemData> outlet_vals, int count) {
        if (!isAdded()) {
            // not attached to an activity
            return;
        }

        for (int i = 0; i < outlet_vals.size(); i++) {
            int width = list_grp_hub.getWidth();
            width = Utililitis.spToPx(50, getContext());
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(View.generateViewId());
            rb.setText(outlet_vals.get(i).getName());
            rb.setTag(outlet_vals.get(i).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params_rb = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            rb.setLayoutParams(params_rb);
            list_grp_hub.addView(rb);
        }

        // Checks the first button, which is "All" whenever populateOutlets added it. Checking it
        // fires the group listener and starts the first report load through callBfore.
        RadioButton listing_type_selected = (RadioButton) list_grp_hub.getChildAt(0);
        listing_type_selected.setChecked(true);

    }

    private void initValues() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        int day = 1;
        c.add(Calendar.DATE, day);
        int nextDay = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, day);
        int day2 = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, day);
        int day3 = c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Posts the level-1 request for the chart. getParams runs when Volley sends the request, so
     * the type from rg and the aggregator from agr are read then, while outlet, brands and dates
     * are fixed by the arguments.
     */
    private void loadChartData(final String listing_type_selected, final String b_l, final String from_date, final String to_date) {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST, Global.load_itemcontribution_level1,
                new Response.Listener<String>() {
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
                // On failure setGraph("") clears the slice lists. Parsing the empty string then
                // throws, so the chart itself is not redrawn.
                setGraph("");
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                int selectedId = rg.getCheckedRadioButtonId();
                RadioButton listing_type_selected1 = (RadioButton) getView().findViewById(selectedId);
                params.put("outlet_ids", listing_type_selected);
                params.put("brand_ids", b_l);
                params.put("from_date", from_date);
                params.put("to_date", to_date);
                params.put("aggregators", agr.getTag().toString());
                params.put("type", listing_type_selected1.getTag().toString());
                Log.i("desdtghffrf", params.toString());
                return params;
            }
        };
        // Sets a 500000 ms timeout, about 8.3 minutes, for each attempt, with Volley's default
        // retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Reads only the first object of the reply. It keeps each of the five sessions, in fixed
     * order, only when its count is above zero, so rainfall and monthnames grow together. It shows
     * their sum and redraws the chart; an empty array or bad JSON is only logged.
     */
    private void setGraph(String result_str) {
        rainfall.clear();
        monthnames.clear();
        outlet_list.clear();

        try {
            JSONArray jar = new JSONArray(result_str);
            Float total_int = 0f;
            JSONObject jobj = jar.getJSONObject(0);
            if (Float.valueOf(jobj.getString("latenight")) > 0) {
                rainfall.add(Float.valueOf(jobj.getString("latenight")));
                monthnames.add("latenight");
            }
            if (Float.valueOf(jobj.getString("breakfast")) > 0) {
                rainfall.add(Float.valueOf(jobj.getString("breakfast")));
                monthnames.add("breakfast");
            }
            if (Float.valueOf(jobj.getString("lunch")) > 0) {
                rainfall.add(Float.valueOf(jobj.getString("lunch")));
                monthnames.add("lunch");
            }
            if (Float.valueOf(jobj.getString("snacks")) > 0) {
                rainfall.add(Float.valueOf(jobj.getString("snacks")));
                monthnames.add("snacks");
            }
            if (Float.valueOf(jobj.getString("dinner")) > 0) {
                rainfall.add(Float.valueOf(jobj.getString("dinner")));
                monthnames.add("dinner");
            }
            for (Float order_count : rainfall) {
                total_int = total_int + order_count;
            }
            // The float sum is truncated to an int; lunch 12 and dinner 30 show "Total order :42".
            total_order_count.setText("Total order :" + String.valueOf((int) (float) total_int));
            loadPieChart();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the pie from rainfall and monthnames after clearing any highlighted slice. The
     * listener reloads the item list for the tapped session or, when no slice is selected, for all
     * sessions.
     */
    private void loadPieChart() {
        mChart.highlightValues(null);
        List<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < rainfall.size(); i++) {
            entries.add(new PieEntry(rainfall.get(i), monthnames.get(i)));
        }
        // Seven blue shades are given; the chart library reuses them in order when there are more
        // slices.
        int[] MY_COLORS = {Color.rgb(140, 179, 217), Color.rgb(102, 153, 204), Color.rgb(64, 128, 191), Color.rgb(51, 102, 153), Color.rgb(38, 77, 115), Color.rgb(32, 64, 96), Color.rgb(25, 51, 77)};
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : MY_COLORS) colors.add(c);
        PieDataSet dataSet = new PieDataSet(entries, "sdd");
        dataSet.setHighlightEnabled(true);
        PieData data = new PieData(dataSet);

        dataSet.setColors(colors);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        mChart.setEntryLabelColor(Color.parseColor("#FF4D0309"));

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pe = (PieEntry) e;
                Log.i("LABEL", pe.getLabel());
                // Uses the same outlet, brand and date inputs as callBfore. The slice label, which
                // is the JSON key such as "lunch", is sent as the slot.
                String b_l = brands.getTag().toString().equals("") ? all_brands_list : brands.getTag().toString();
                Log.i("lkloiklkk", b_l);
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton listing_type_selected = (RadioButton) getView().findViewById(selectedId);
                loadList(listing_type_selected.getTag().toString(), b_l, choosedate.getText().toString(), choosetodate.getText().toString(), pe.getLabel());
                // Finds the tapped label in monthnames to show that slice's own count instead of
                // the total.
                for (int i = 0; i < monthnames.size(); i++) {
                    if (pe.getLabel().equals(monthnames.get(i))) {
                        float fval = rainfall.get(i);
                        total_order_count.setText("Total order :" + String.valueOf((int) fval));
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                Log.i("LABEL", "outside");
                String b_l = brands.getTag().toString().equals("") ? all_brands_list : brands.getTag().toString();
                Log.i("lkloiklkk", b_l);
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton listing_type_selected = (RadioButton) getView().findViewById(selectedId);
                // The full list is reloaded with an empty slot unless both the outlet and the
                // brand show "All". In every case the total is recomputed from all slices.
                if (!(listing_type_selected.getText().toString().equals("All") && brands.getText().toString().equals(("All")))) {
                    loadList(listing_type_selected.getTag().toString(), b_l, choosedate.getText().toString(), choosetodate.getText().toString(), "");
                }
                Float total_int = 0f;
                for (Float order_count : rainfall) {
                    total_int = total_int + order_count;
                }
                total_order_count.setText("Total order :" + String.valueOf((int) (float) total_int));
            }
        });

        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        // Slice values show as percentages of the whole; the raw counts appear only in the total
        // text.
        mChart.setUsePercentValues(true);
        mChart.setData(data);
        mChart.invalidate();

    }

    /**
     * Posts the level-2 request with the same parameters as loadChartData plus "slot". An empty
     * slot asks for all sessions, and setList receives the reply.
     */
    private void loadList(final String listing_type_selected, final String b_l, final String from_date, final String to_date, final String session_in) {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST, Global.load_itemcontribution_level2,
                new Response.Listener<String>() {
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
                // Passing "" to setList clears input2 and makes the adapter empty, while the total
                // fields keep their previous values.
                setList("");
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                int selectedId = rg.getCheckedRadioButtonId();
                RadioButton listing_type_selected1 = (RadioButton) getView().findViewById(selectedId);
                params.put("outlet_ids", listing_type_selected);
                params.put("brand_ids", b_l);
                params.put("from_date", from_date);
                params.put("to_date", to_date);
                params.put("aggregators", agr.getTag().toString());
                params.put("type", listing_type_selected1.getTag().toString());
                params.put("slot", session_in);
                Log.i("desdtghfff4rf", params.toString());
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Replaces input2 with the parsed rows and sums quantity, contribution and price. The sums are
     * rounded for the total row, and a new adapter shows every row. Text in the filter box is not
     * reapplied until it changes again.
     */
    private void setList(String result_str) {
        input2.clear();
        float t_count = 0f, c_count = 0f, tprice = 0f;
        try {
            JSONArray jar = new JSONArray(result_str);
            for (int i = 0; i < jar.length(); i++) {
                JSONObject jobj = jar.getJSONObject(i);
                input2.add(new Contribution(jobj.getString("itemname"), jobj.getString("itemqty"), jobj.getString("contribution"), jobj.getString("itemprice")));
                // Each value arrives as a string and is parsed to a float. Quantities "2.5" and
                // "3" sum to 5.5, which Math.round shows as 6.
                t_count = t_count + Float.parseFloat(jobj.getString("itemqty"));
                c_count = c_count + Float.parseFloat(jobj.getString("contribution"));
                tprice = tprice + Float.parseFloat(jobj.getString("itemprice"));
            }
            qty_total.setText(String.valueOf(Math.round(t_count)));
            contribution_total.setText(String.valueOf(Math.round(c_count)));
            total_price_total.setText(String.valueOf(Math.round(tprice)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter = new ContributionAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }


}
