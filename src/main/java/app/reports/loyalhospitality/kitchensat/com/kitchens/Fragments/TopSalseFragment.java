/*
 * Shows a top-selling-items report for one brand at one outlet, with tools to trim the list by
 * sales share and price it up by a percentage. Outlets load first as radio buttons. Picking a
 * brand through a search screen then posts the brand and the checked outlet, and handleResponse
 * turns the reply into rows with contribution percentages. Two text watchers act on the shared
 * state: input2 holds the full list, mAdapter the rows on screen, and disp_perc_total the base
 * total for the increment. The shown rows can be exported to an .xls file once storage permission
 * is granted.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.TopsalesAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.TopSales;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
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
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class TopSalseFragment extends Fragment implements View.OnClickListener{
    /**
     * Progress overlay, shown while a request is in flight and hidden again in each response and
     * error path.
     */
    RelativeLayout pb;
    EditText brands,outlet_sel;
RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TopsalesAdapter mAdapter;
    RadioGroup list_grp_hub;
    /**
     * Full row list from the last report response in server order; the contribution filter builds
     * its subsets from this list, so it must not be reordered.
     */
    List<TopSales> input2;
    EditText contribution_perc,extra_perc;
    TextView total_price_direct, total_price_after;
    Button export_toexcel;
    /**
     * Base total used for the "after increment" figure; it always holds a whole number because
     * every assignment casts to int first.
     */
    double disp_perc_total=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_sales_fragment,container,false);
        initialiseViews(view);



        contribution_perc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box or "0" restores the full list and its total, truncated to whole
                // units, for example 31.3 becomes "31".
                if(contribution_perc.getText().toString().equals("") || contribution_perc.getText().toString().equals("0")){

                    double actual_total = 0;
                    for (TopSales ts : input2) {
                        actual_total = actual_total + ts.getTotal();
                    }
                    total_price_direct.setText(String.valueOf((int)actual_total));
                    disp_perc_total = (int)actual_total;
                    mAdapter = new TopsalesAdapter(input2);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }else{

                    // Any other text is read as a whole-number percentage threshold for
                    // filterList.
                    int perc_value = Integer.parseInt(contribution_perc.getText().toString());

                    filterList(perc_value);

                }
            }
        });

        extra_perc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is priced until a report has been loaded and an adapter exists.
                if(mAdapter == null){
                    return;
                }
                // Clearing the box, or entering "0", wipes every suggested price on the shown rows
                // and resets the after-increment total.
                if(extra_perc.getText().toString().equals("") || extra_perc.getText().toString().equals("0")){

                    extra_perc.setHint("Enter rate of increment");
                    total_price_after.setText("0.00");
                    List<TopSales> items = mAdapter.getValues();
                    for(TopSales ts : items){
                        ts.setSuggested_price("");
                    }
                    mAdapter.notifyDataSetChanged();
                }else{

                  // Each suggested price is the menu price raised by the percentage and rounded to
                  // two decimals, for example 120 at 10% gives 12 extra, then 132.0.
                  List<TopSales> items = mAdapter.getValues();
                  for(TopSales ts : items){
                      double init_price = Double.parseDouble(ts.getItem_price());
                      double perc_inc =Double.parseDouble(extra_perc.getText().toString());
                      double value_inc = (init_price * perc_inc)/100;
                      Log.i("tfgfvff",String.valueOf(perc_inc));
                      Log.i("tfgfvff",String.valueOf(init_price));
                      Log.i("tfgfvff",String.valueOf(value_inc));
                      double final_amt = init_price + value_inc;
                      long value = Math.round(final_amt * 100);
                      double final_price = (double)value/100;
                      ts.setSuggested_price(String.valueOf(final_price));
                      Log.i("tfgfvff111",String.valueOf(final_price));
                  }
                 mAdapter.notifyDataSetChanged();

                    // The after-increment total applies the same rate to disp_perc_total, for
                    // example 31 at 10% gives 34.1, formatted with at most two decimals.
                    double perc_inc =Double.parseDouble(extra_perc.getText().toString());
                    double actual_amt = disp_perc_total;
                    double new_amt = (actual_amt * perc_inc)/100;
                    double final_after_perc = actual_amt + new_amt;

                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);

                    total_price_after.setText(df.format(final_after_perc));
                    Log.i("tfgfvff111",df.format(final_after_perc));

                }
            }
        });

        return view;
    }

    /**
     * Binds the views and wires the click handlers, then starts the outlet request at once, so
     * outlets load as soon as the view is built.
     */
    private void initialiseViews(View view) {

        pb = view.findViewById(R.id.progress_main);
        brands = view.findViewById(R.id.brand_sel);
        outlet_sel = view.findViewById(R.id.outlet_sel);

        brands.setOnClickListener(this);
        outlet_sel.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        list_grp_hub = view.findViewById(R.id.list_grp_hub);
        input2 = new ArrayList<>();
        contribution_perc = view.findViewById(R.id.contribution_perc);
        extra_perc = view.findViewById(R.id.extra_perc);
        total_price_direct = view.findViewById(R.id.total_price);
        total_price_after = view.findViewById(R.id.total_price_after);

        export_toexcel = view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);


        // Outlets must be loaded before a report can be requested, because loadList reads the
        // checked outlet button.
        populateOutlets();
    }

    /**
     * Posts the stored "kitchens" preference and turns the returned id and name pairs into outlet
     * radio buttons.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String load_hub_url = Global.base_url+"getKitchens/";
        StringRequest stringReq = new StringRequest(Request.Method.POST, load_hub_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity; in that case it
                // is dropped.
                if (getActivity() == null) return;
                Log.i("final_response3", response.toString());
                List<ItemData> lst_data = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // An "All" entry with an empty id is always placed first, so it becomes the
                    // first button.
                    lst_data.add(new ItemData("","All"));

                    int last_sz = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json_obj = jsonArray.getJSONObject(i);


                        lst_data.add(new ItemData(json_obj.getString("id"),json_obj.getString("name")));
                        last_sz = lst_data.size();

                    }
                    if(lst_data.size()>0){
                        addToOutlet2(lst_data,last_sz);}

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();


                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                String kitchens = sharedpreferences.getString("kitchens", "");

                map.put("actKey", "ACT_KEY_PLACEHOLDER");
                map.put("kitchens", kitchens);
                return map;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringReq);
    }

    /**
     * Adds one radio button per entry, each 50sp wide converted to pixels with layout weight 1.
     * The entry's id is stored as the button's tag, and that tag is what loadList sends as
     * outlet_id.
     */
    private void addToOutlet2(List<ItemData> hub_data, int last_sz) {
        for(int i=0;i<hub_data.size();i++) {

            int totalWidth = list_grp_hub.getWidth();
            int dp_width = Utililitis.spToPx(50,getContext());


            RadioButton rdbtn = new RadioButton(getActivity());
            // The view id is a unique generated id. loadList finds the checked button by
            // this id.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(hub_data.get(i).getName());
            rdbtn.setTag(hub_data.get(i).getId());
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable leaves only the radio2 background to show which outlet
            // is checked.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10,5,10,5);
            rdbtn.setGravity(Gravity.CENTER);
            rdbtn.setLayoutParams(new LinearLayout.LayoutParams(
                    dp_width,
                    RadioGroup.LayoutParams.WRAP_CONTENT,1));
            list_grp_hub.addView(rdbtn);
        }

        ((RadioButton)list_grp_hub.getChildAt(0)).setChecked(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.brand_sel:
                populateBrands1();
                break;
            // Exports only when a list with at least one row is on screen, and shows "No list
            // found" otherwise.
            case R.id.export_toexcel:
                if(mAdapter != null){
                    if(mAdapter.getValues().size()>0){
                        // From API 23, storage access is granted at run time, so Dexter asks
                        // first; older versions export directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {


                                            // If any permission is refused, nothing is exported
                                            // and no message is shown.
                                            if (report.areAllPermissionsGranted()) {

                                                exportToExcel();

                                            }

                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            // Continues straight to the system prompt without
                                            // showing an explanation.
                                            token.continuePermissionRequest();
                                        }

                                    }).check();
                        }
                        else{

                            exportToExcel();
                        }}else{
                        Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Posts the stored "outlets" preference and opens CustomSearchSpinner with the returned
     * brands, using request code 14.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getBrands";
        StringRequest stringReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response2", response.toString());
                List<ItemData> lst_data = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_obj = jsonArray.getJSONObject(i);
                        lst_data.add(new ItemData(json_obj.getString("brand_id"),json_obj.getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);


                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list",(Serializable)lst_data);
                intent.putExtra("req_code",14);
                intent.putExtra("desc_text","Brand");
                startActivityForResult(intent, 14);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = sharedpreferences.getString("outlets", "");
                map.put("outletIds", outlets);
                map.put("actKey", "ACT_KEY_PLACEHOLDER");
                return map;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringReq);
    }

    /**
     * Acts only when both the request code and the result code are 14. It stores the chosen brand
     * id as the field's tag, shows its name, and loads that brand's report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==14 && resultCode==14){
            brands.setTag(data.getStringExtra("result_id").toString());
            brands.setText(data.getStringExtra("result_value").toString());

            loadList(data.getStringExtra("result_id"));
        }
    }

    /**
     * Posts brand_id and outlet_id to the top-sales endpoint and hands the reply to
     * handleResponse.
     */
    private void loadList(final String brand_id) {
        // No outlet is checked when the outlet list could not be loaded.
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
            return;
        }
        pb.setVisibility(View.VISIBLE);
        StringRequest stringReq = new StringRequest(Request.Method.POST, Global.load_topsales, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("resthaas", response);

                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                // The outlet is read when Volley builds the request body, so it is whichever
                // button is checked at that moment; "All" sends an empty id.
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton radioButton = (RadioButton) getView().findViewById(selectedId);
                map.put("brand_id",brand_id);
                map.put("outlet_id",radioButton.getTag().toString());

                Log.i("jdfcvrtthjhjh",map.toString());
                return map;
            }
        };
        // Sets a 500,000 ms timeout per attempt, keeping the default retry count and backoff.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringReq);
    }

    /**
     * Rebuilds the full list from the response in server order, and filterList depends on that
     * order. Each percentage is taken against the exact grand total. For example, totals 10.6 and
     * 20.7 sum to 31.3, so the first row's contribution is 10.6 / 31.3 * 100 = 33.87.
     */
    private void handleResponse(String response) {
        // The list is cleared before parsing, so a bad reply leaves an empty list rather than the
        // previous report.
        input2.clear();
        // A first pass over the reply gets the grand total, which the second pass needs to compute
        // each row's share.
        double total_price = getTotalPrice(response);

        Log.i("hgbhgvggg",String.valueOf((int)total_price));
        long value1 = Math.round(total_price*100);
        double final_direct = (double)value1/100;
        // The shown total and disp_perc_total both drop the decimals, for example 31.3 shows "31"
        // and gives a base of 31.
        total_price_direct.setText(String.valueOf((int)final_direct));

        disp_perc_total = (int)final_direct;
        try {
            JSONArray jsonArray = new JSONArray(response);
            double perc_total=0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_obj = jsonArray.getJSONObject(i);
                double init_price = Double.parseDouble(json_obj.getString("total_price"));
                double calculated = 0;
                // Rows whose total is zero or below get a contribution of 0, which also avoids
                // dividing by a zero grand total.
                if(init_price>0) {
                    calculated = (init_price / total_price) * 100;
                }

                long val = Math.round(calculated * 100);
                double val1 =(double) val/100;

                // perc_total is only logged; rounding each row to two decimals means it can differ
                // slightly from 100.
                perc_total=perc_total+val1;


                // TopSales keeps the item name, its menu price string, the rounded contribution as
                // text and the raw total; this is the order that filterList and the export read
                // back.
                input2.add(new TopSales("", json_obj.getString("itemname"),json_obj.getString("itemprice"),String.valueOf(val1),init_price));


            }

            Log.i("hyghbghhg",String.valueOf(perc_total));
            mAdapter = new TopsalesAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);

        }catch (JSONException e)
        {
            e.printStackTrace();
            // On a parse error, the rows added before the failure are still shown.
            mAdapter = new TopsalesAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        }

    }

    /**
     * Sums total_price over every row. A parse error stops the sum there and returns what was
     * added so far, 0 if it failed at once.
     */
    private double getTotalPrice(String response) {
        double total_price = 0;
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_obj = jsonArray.getJSONObject(i);
                double init_price = Double.parseDouble(json_obj.getString("total_price"));
                total_price=total_price+init_price;

            }
        }catch (JSONException e)
        {
            e.printStackTrace();
            Log.i("rederr",e.getMessage());
        }
        return total_price;
    }

    private void ccv(){

    }

    /**
     * Takes rows from the front of input2 until their contributions add up to at least perc_value.
     * The check runs before each row is added, so the row that crosses the threshold is kept. For
     * example, with 40, 30, 20 and 10 at 50%, 40 gives 40, then 30 gives 70, and the loop stops
     * with two rows.
     */
    private void filterList(int perc_value) {
        List<TopSales> items = new ArrayList<>();
        double perc_total=0;
        double actual_total = 0;
        for (TopSales ts : input2) {
            if(perc_total >= (double)perc_value){
                break;
            }else {
                items.add(ts);
                perc_total = perc_total + Double.parseDouble(ts.getContribution());
                actual_total = actual_total + ts.getTotal();
            }
        }
        // The shown total and disp_perc_total then cover only the kept rows, truncated to whole
        // units.
        total_price_direct.setText(String.valueOf((int)actual_total));

        disp_perc_total = (int)actual_total;
        mAdapter = new TopsalesAdapter(items);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Writes the rows currently on screen to a new .xls file under external storage. The name is
     * the current time to the second in yyyyMMddHHmmss form, so two exports within the same second
     * get the same name.
     */
    private void exportToExcel() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.US);
        Date now = Calendar.getInstance().getTime();
        String fileName = dateFormat.format(now) + ".xls";

        File sd = Environment.getExternalStorageDirectory();
        String csvFile = fileName;

        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        WritableWorkbook workbook;
        File file = new File(directory, csvFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("TopSaleItems", 0);
            try {

                // Row 0 holds the headers, and data starts at row 1, so each serial number equals
                // its row index.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Item"));
                sheet.addCell(new Label(2, 0, "Contribution %"));
                sheet.addCell(new Label(3, 0, "Menu Price"));
                sheet.addCell(new Label(4, 0, "Proposed Price"));
                List<TopSales> items = mAdapter.getValues();
                int i = 1;
                for(TopSales ts : items){
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, ts.getName()));
                    sheet.addCell(new Label(2, i, ts.getContribution()));
                    sheet.addCell(new Label(3, i, ts.getItem_price()));
                    // The proposed price is empty for rows that had no increment applied.
                    sheet.addCell(new Label(4, i, ts.getSuggested_price()));

                    i++;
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
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        // The message and the hand-off to exportExcel run after the try block, only when writing
        // succeeded.
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // The written file is handed to Utililitis.exportExcel together with the activity.
        Utililitis.exportExcel(getActivity(), file);
    }
}
