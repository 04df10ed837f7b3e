/*
 * Shows a predicted-versus-actual comparison for one kitchen outlet, one brand and one chosen day,
 * and can save the rows on screen to an .xls file. On creation it fetches the outlets and adds one
 * radio button per outlet, each tagged with the outlet id. Tapping the brand field fetches brands
 * and opens a search picker; its reply (request and result code 14) puts the brand id in the
 * field's tag. Choosing a date then posts outlet, brand and date to the order-comparison endpoint,
 * and setListOrder fills the order list, while loadList and setList fill a per-item list that
 * replaces it and shows the back button. The back button's visibility is the shared state that
 * tells the export which list is on screen.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PredictionComparisonAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.Predict;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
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

/**
 * Handles its own clicks; onClick dispatches on the view id of the brand field, the date button,
 * the back button and the export button.
 */
public class PredictiveComparisonFragment extends Fragment implements View.OnClickListener {

    /**
     * Progress overlay shown when a request starts and hidden in both the success and the error
     * callback.
     */
    RelativeLayout progressBar;
    /**
     * Holds one radio button per outlet; the checked button's tag is the outlet id sent as "oid".
     */
    RadioGroup list_grp_hub;
    TextView day_1,day_2,day_4;
    private RecyclerView.LayoutManager layoutManager,layoutManager2;
    RecyclerView recyclerView,recyclerView2;
    /**
     * mAdapter shows per-item rows from input2 and mAdapter2 per-order rows from input3; each is
     * replaced by a new adapter on every load.
     */
    private PredictionComparisonAdapter mAdapter,mAdapter2;

    String result_strr;
    /**
     * Its text is the chosen brand name and its tag the brand id; a null or empty tag means no
     * brand has been chosen.
     */
    EditText brands;
    /**
     * input2 backs the item list and input3 the order list; each is cleared at the start of its
     * parse.
     */
    List<Predict> input2,input3;
    Button choosedate;
    Button back;
    List<Predict> sorted_full_list;
    /**
     * list_order_header goes with recyclerView2 and llitems_header with recyclerView; the pairs
     * are shown and hidden together.
     */
    LinearLayout list_order_header,llitems_header;
    Button export_toexcel;

    public PredictiveComparisonFragment() {
        // Required empty public constructor
    }


    /**
     * Inflates the layout and wires it before returning, so the outlet request starts as soon as
     * the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_predictive_comparison, container, false);
        initialiseViews(rootview);
        return rootview;
    }

    /**
     * Binds the views, creates the lists and layout managers, then starts the outlet request; the
     * lists must exist before any response or click can fill them.
     */
    private void initialiseViews(View rootview) {
        progressBar = (RelativeLayout) rootview.findViewById(R.id.progress_main);
        brands = (EditText) rootview.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        recyclerView = (RecyclerView) rootview.findViewById(R.id.items_list);
        recyclerView2 = (RecyclerView) rootview.findViewById(R.id.order_list);

        // Each RecyclerView gets its own manager, since one LayoutManager cannot be attached to
        // two RecyclerViews.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        list_grp_hub = (RadioGroup) rootview.findViewById(R.id.list_grp_hub);
        day_1 = (TextView) rootview.findViewById(R.id.day_1);
        day_2 = (TextView) rootview.findViewById(R.id.day_2);
        // day_4 is bound to the view whose id is day_3.
        day_4 = (TextView) rootview.findViewById(R.id.day_3);
        choosedate = (Button) rootview.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        back = (Button) rootview.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);
        list_order_header = (LinearLayout) rootview.findViewById(R.id.list_order_header);
        llitems_header = (LinearLayout) rootview.findViewById(R.id.llitems_header);
        export_toexcel = (Button) rootview.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

        // Outlet buttons are added only when the response arrives, so until then no outlet can be
        // checked and a chosen date leads to the outlet prompt.
        populateOutlets();
        initValues();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.brand_sel:{
                populateBrands1();
            }
            break;

            case R.id.choosedate:{
                openDatePicker(choosedate);
            }
            break;

            // Returns from the item view to the order view; hiding back also makes the export pick
            // the order rows again.
            case R.id.back_show_main:{
                list_order_header.setVisibility(View.VISIBLE);
                llitems_header.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
            }break;

            case R.id.export_toexcel:{
                // Export needs a loaded order list with at least one row, even when the item list
                // is the one on screen.
                if(mAdapter2!=null && mAdapter2.getValues().size()>0) {
                    // From API 23 storage access is asked for at runtime; on older versions it is
                    // granted at install, so the export runs directly.
                    if (Build.VERSION.SDK_INT > 22) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                // If either permission is refused, nothing is exported and no
                                // message is shown.
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {

                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // Lets the system permission dialog appear without a custom
                                // rationale.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();
                    } else {
                        exportToExcel();
                    }
                }
                else{
                    Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
            }break;

            default:
                break;
        }

    }

    /**
     * Writes the rows currently on screen to a new .xls workbook in a folder under the external
     * storage root, then passes the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // The name is the current time to the second in yyyyMMddHHmmss form, so exports made in
        // different seconds never share a file name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //saving the file into device
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        //create directory if not exist

        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Predictive Comparison", 0);
            try {
                //column and row title
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Brand"));
                sheet.addCell(new Label(2, 0, "Predicted"));
                sheet.addCell(new Label(3, 0, "Actual"));
                sheet.addCell(new Label(4, 0, "%"));


                //column and row
                List<Predict> itemDataList = ((back.getVisibility()==View.VISIBLE)?mAdapter.getValues():mAdapter2.getValues());
                // count is both the sheet row and the serial number, so the first data row is row
                // 1 with serial "1".
                int count = 1;
                for (Predict item : itemDataList) {
                    sheet.addCell(new Label(0, count, String.valueOf(count)));
                    sheet.addCell(new Label(1, count, item.getName()));
                    // Columns 2 to 4 take the rounded predicted count, the rounded actual count
                    // and the percentage, all written as text labels.
                    sheet.addCell(new Label(2, count, item.getCount_1()));
                    sheet.addCell(new Label(3, count, item.getCount_2()));
                    sheet.addCell(new Label(4, count, item.getCount_3()));
                    count++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            //close file
            try {
                // close runs in finally so the workbook is released even when write throws.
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
        // Reached only after a successful write and close.
        Utililitis.exportExcel(getActivity(), file);

    }


    /**
     * Opens a date dialog that starts at today and is capped at today, writes the chosen date into
     * the given button, then starts the order request if a brand and an outlet are chosen.
     */
    private void openDatePicker(final Button to) {
        Calendar c = Calendar.getInstance();
        final Calendar c2 = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added; the month is padded to
                        // two digits but the day is written as is, e.g. month index 2 and day 7
                        // give "-03-7".
                        int mm = monthOfYear + 1;

                        String month_string = (mm > 9) ? String.valueOf(mm) : "0" + String.valueOf(mm);
                        String date_Str = String.valueOf(year) + "-" + month_string+"-"+String.valueOf(dayOfMonth);
                        to.setText(date_Str);
                        // A missing brand asks for a brand. When no outlet radio button is checked,
                        // findViewById(-1) returns null and an outlet is asked for. Any other
                        // NullPointerException clears the brand and asks for an outlet.
                        try {
                            if(brands.getTag()!=null && !brands.getTag().toString().equals("")){
                                // The old item rows are dropped before the new order request is
                                // sent.
                                input2.clear();
                                int radioButtonID = list_grp_hub.getCheckedRadioButtonId();
                                View radioButton = getView().findViewById(radioButtonID);
                                RadioButton rb = (RadioButton)radioButton;
                                if(rb==null){
                                    Toast.makeText(getActivity().getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
                                }
                                else {
                                    // The checked button's tag (the outlet id) and the formatted
                                    // date go to the request; the brand id is read later, in
                                    // getParams.
                                    loadListOrder(rb.getTag().toString(),date_Str);
                                }

                            }
                            else{
                                Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (NullPointerException e){
                            brands.setText("");
                            brands.setTag("");
                            Toast.makeText(getActivity().getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
                        }

                    }
                }, mYear, mMonth, mDay);
        // The limit is the time at which c2 was read, so no future day can be picked.
        datePickerDialog.getDatePicker().setMaxDate(c2.getTimeInMillis());
        datePickerDialog.show();
    }
    /**
     * Accepts only the brand picker's reply, which must carry both request code 14 and result code
     * 14; the id goes into the tag and the name into the text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 14 && resultCode==14){
            brands.setTag(data.getStringExtra("result_id").toString());
            brands.setText(data.getStringExtra("result_value").toString());

        }
    }
    /**
     * Posts the outlet ids saved in the "userinfo" preferences, builds brand id and name pairs
     * from the reply, and opens CustomSearchSpinner with them for a result under code 14.
     */
    private void populateBrands1() {
        progressBar.setVisibility(View.VISIBLE);

        String URL_PRODUCT_SEARCH2 = Global.base_url + "getBrands";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_PRODUCT_SEARCH2,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        final List<ItemData> input = new ArrayList<>();
                        try {
                            // On a JSONException the brands parsed before it are kept, and the
                            // picker still opens with them, possibly with none.
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                input.add(new ItemData(obj.getString("brand_id"), obj.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The overlay is hidden before the picker starts, whether parsing
                        // succeeded or not.
                        progressBar.setVisibility(View.GONE);
                        Intent intent  = new Intent(getActivity(), CustomSearchSpinner.class);
                        // The cast to ArrayList selects the Serializable overload of putExtra.
                        intent.putExtra("data_list", (ArrayList<ItemData>)input);
                        intent.putExtra("req_code",14);
                        intent.putExtra("desc_text","Brand");
                        startActivityForResult(intent,14);

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The activity may be gone when the reply arrives, so the message is
                        // skipped then; the overlay is still hidden.
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // A missing "outlets" preference sends an empty string.
                String outlets = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "ACT_KEY_PLACEHOLDER");


                return params;
            }
        };

        //adding request to queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Posts the saved kitchen list and, if the reply holds at least one outlet, adds a radio
     * button for each in reply order.
     */
    private void populateOutlets() {
        progressBar.setVisibility(View.VISIBLE);

        String URL_PRODUCT_SEARCH = Global.base_url + "getKitchens/";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_PRODUCT_SEARCH,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        int last = 0;
                        final List<ItemData> input = new ArrayList<>();
                        try {
                            JSONArray arr = new JSONArray(response);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                input.add(new ItemData(obj.getString("id"), obj.getString("name")));
                                // After the loop, last equals the number of parsed outlets.
                                last = input.size();

                            }
                            // This sits inside the try, so an empty reply, or one that fails to
                            // parse part way, adds no buttons at all.
                            if (input.size() > 0) {
                                addToOutlet2(input, last);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The overlay is hidden whether or not buttons were added.
                        progressBar.setVisibility(View.GONE);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                params.put("actKey", "ACT_KEY_PLACEHOLDER");

                params.put("kitchens", kitchens);

                return params;
            }
        };

        //adding request to queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Adds a single outlet button styled like those from addToOutlet2, with the name as its text
     * and the id as its tag.
     */
    private void addToOutlet(String id, String name) {

        int groupWidth = list_grp_hub.getWidth();
        int buttonWidth =  Utililitis.spToPx(50,getContext());
        RadioButton nrb = new RadioButton(getActivity());
        // Ids are unique generated view ids. The tag carries the outlet id.
        nrb.setId(View.generateViewId());
        nrb.setText(name);
        nrb.setTag(id);
        nrb.setBackgroundResource(R.drawable.radio2);
        nrb.setTextColor(Color.parseColor("#000000"));
        nrb.setTypeface(nrb.getTypeface(), Typeface.NORMAL);
        // Removing the radio circle leaves the text over the radio2 background.
        nrb.setButtonDrawable(null);
        nrb.setPadding(10, 5, 10, 5);
        nrb.setGravity(Gravity.CENTER);
        // Each button asks for 50sp converted to pixels plus a weight of 1, so extra space along
        // the group's orientation is shared equally among the buttons.
        nrb.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f));
        list_grp_hub.addView(nrb);
    }

    /**
     * Appends one button per outlet to whatever the group already holds; nothing is removed first.
     */
    private void  addToOutlet2(List<ItemData> input, int last) {

        for (int i = 0; i < input.size(); i++) {
            int groupWidth = list_grp_hub.getWidth();
            int buttonWidth =  Utililitis.spToPx(50,getContext());
            RadioButton nrb = new RadioButton(getActivity());
            // Ids are unique generated view ids. The tag, not the id, carries the outlet id that is
            // sent as "oid".
            nrb.setId(View.generateViewId());
            nrb.setText(input.get(i).getName());
            nrb.setTag(input.get(i).getId());
            nrb.setBackgroundResource(R.drawable.radio2);
            nrb.setTextColor(Color.parseColor("#000000"));
            nrb.setTypeface(nrb.getTypeface(), Typeface.NORMAL);
            nrb.setButtonDrawable(null);
            nrb.setPadding(10, 5, 10, 5);
            nrb.setGravity(Gravity.CENTER);
            nrb.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            list_grp_hub.addView(nrb);
        }
    }

    /**
     * Steps a calendar to tomorrow and then the two following days, reading each Calendar
     * day-of-week (1 for Sunday to 7 for Saturday) into weekday.
     */
    private void initValues() {
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

         calendar.add(Calendar.DATE, 1);
         weekday = calendar.get(Calendar.DAY_OF_WEEK);

         calendar.add(Calendar.DATE, 1);
         weekday = calendar.get(Calendar.DAY_OF_WEEK);



    }

    /**
     * Public counterpart of loadListOrder: posts the same three fields to
     * Global.predictive_comparison and hands the reply to setList.
     */
    public void loadList(final String outlet, final String date) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.predictive_comparison,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedfggswe", response);
                        progressBar.setVisibility(View.GONE);
                        // Volley delivers responses on the main thread, so setList can update the
                        // views directly.
                        setList(response);

                    }

                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("oid", outlet);
                // The brand id is read from the field's tag when Volley builds the request body,
                // not when loadList is called.
                params.put("bid", brands.getTag().toString());
                params.put("date", date);
                Log.i("desdtghffrf", "getParams: ");

                return params;
            }
        };
        // Waits up to 500,000 ms for a reply and retries once; the timeout grows by itself times
        // the multiplier, so the retry waits 1,000,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }


    /**
     * Pairs each predicted item with the first actual entry of the same itemcode and builds one
     * row per predicted item, so actual items without a prediction never appear; then shows the
     * item view.
     */
    private void setList(String response) {
        input2.clear();
        try {
            JSONObject jobj1 = new JSONObject(response);
            JSONArray predictedvalues = jobj1.getJSONArray("predicted");
            JSONArray actualitemvalues = jobj1.getJSONArray("actual");
            Log.i("tedfggswede4",actualitemvalues.toString());
            for (int i = 0; i < predictedvalues.length(); i++) {
                String itemcode_predicted = predictedvalues.getJSONObject(i).getString("itemcode");
                String itemname_predicted = predictedvalues.getJSONObject(i).getString("itemname");
                String itemqty_predicted = predictedvalues.getJSONObject(i).getString("itemqty_avg");
                // An item with no matching actual entry keeps "0", so its actual count and
                // percentage are 0.
                String itemqty8 = "0";
                for (int j = 0; j < actualitemvalues.length(); j++) {
                    String itemcode_actual = actualitemvalues.getJSONObject(j).getString("itemcode");
                        if (itemcode_predicted.equals(itemcode_actual)) {
                            itemqty8 = actualitemvalues.getJSONObject(j).getString("itemqty_avg");
                            break;
                        }
                    }


                BigDecimal bb3 = new BigDecimal(itemqty8);



                // ROUND_UP rounds away from zero to a whole number, e.g. "2.1" becomes "3" and
                // "-2.1" becomes "-3".
                String count_1 = new BigDecimal(itemqty_predicted).setScale(0,BigDecimal.ROUND_UP).toString();
                String count_2 = new BigDecimal(itemqty8).setScale(0, BigDecimal.ROUND_UP).toString();
                float predval1 =   Float.parseFloat(count_1);
                float predval2 = Float.parseFloat(count_2);


                // When the predicted value rounds up to 0, the percentage is shown as "0".
                float result2 = (predval1 == 0) ? 0 : (predval2/predval1)*100;

                // Example: predicted "2.3" and actual "1.5" round to 3 and 2, and 2 / 3 * 100 =
                // 66.67 rounds to "67"; the row name comes from the predicted entry and the last
                // two fields stay empty.
                input2.add(new Predict(itemname_predicted, count_1,count_2, String.valueOf(Math.round(result2)),  false,"",""));


                }


        } catch (JSONException e) {
            // On a JSONException the rows built before it are still shown.
            e.printStackTrace();

            Log.i("tedfgg",e.getMessage());

        }
        // A new adapter is made on each load, and the item view replaces the order view with the
        // back button shown.
        mAdapter = new PredictionComparisonAdapter(input2, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        list_order_header.setVisibility(View.GONE);
        llitems_header.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);

    }




    /**
     * Posts outlet id, brand id and date to Global.predictive_comparison_order and passes the
     * reply to setListOrder; within this class only the date picker calls it.
     */
    private void loadListOrder(final String outlet, final String date) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.predictive_comparison_order,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedfggswe", response);
                        progressBar.setVisibility(View.GONE);
                        setListOrder(response);

                    }

                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                if(getActivity()!=null)
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("oid", outlet);
                params.put("bid", brands.getTag().toString());
                params.put("date", date);
                Log.i("desdtghffrf", "getParams: ");

                return params;
            }
        };
        // Same policy as in loadList: 500,000 ms for the first try and 1,000,000 ms for the single
        // retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Builds one row per predicted entry, each labelled with the brand name from the field, then
     * shows the order view with back hidden.
     */
    private void setListOrder(String response) {
        input3.clear();
        try {
            JSONObject jobj1 = new JSONObject(response);
            JSONArray predictedvalues = jobj1.getJSONArray("predicted");
            JSONArray actualitemvalues = jobj1.getJSONArray("actual");
            Log.i("tedfggswede4",actualitemvalues.toString());
            for (int i = 0; i < predictedvalues.length(); i++) {
                // Only order_count_avg is read from each predicted entry.
                String ordercount_predicted = predictedvalues.getJSONObject(i).getString("order_count_avg");
                String brandids_actual = "0";
                String orderdate_actual = "";
                String outletid_actual = "";
                // The entry of "actual" at the same index is paired with this predicted row. When
                // there is none, the count stays "0" and the outlet id and order date stay empty.
                if (i < actualitemvalues.length()) {
                    brandids_actual = actualitemvalues.getJSONObject(i).getString("brand_ids");
                    orderdate_actual = actualitemvalues.getJSONObject(i).getString("order_date");
                    outletid_actual = actualitemvalues.getJSONObject(i).getString("outlet_id");


                }


                BigDecimal bb3 = new BigDecimal(brandids_actual);



                // Both counts are rounded up to whole numbers, as in setList, before the
                // percentage is taken.
                String count_1 = new BigDecimal(ordercount_predicted).setScale(0,BigDecimal.ROUND_UP).toString();
                String count_2 = new BigDecimal(brandids_actual).setScale(0, BigDecimal.ROUND_UP).toString();
                float predval1 =   Float.parseFloat(count_1);
                float predval2 = Float.parseFloat(count_2);


                // The percentage is computed as in setList, e.g. predicted 4.2 becomes 5, actual 3
                // stays 3, and 3 / 5 * 100 gives "60". A predicted value that rounds to 0 gives
                // "0".
                float result2 = (predval1 == 0) ? 0 : (predval2/predval1)*100;

                // The brand name is the field's text when the reply arrives; the outlet id and
                // order date of the paired actual entry fill the last two fields.
                input3.add(new Predict(brands.getText().toString(), count_1,count_2, String.valueOf(Math.round(result2)),  false,outletid_actual,orderdate_actual));


            }


        } catch (JSONException e) {
            // On a JSONException the rows built before it are still shown.
            e.printStackTrace();

            Log.i("tedfgg",e.getMessage());

        }
        // Showing the order view also hides back, so a following export takes these rows.
        mAdapter2 = new PredictionComparisonAdapter(input3, this);
        recyclerView2.setAdapter(mAdapter2);
        mAdapter2.notifyDataSetChanged();
        list_order_header.setVisibility(View.VISIBLE);
        llitems_header.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        back.setVisibility(View.GONE);

    }

    /**
     * Maps a Calendar day-of-week to a three-letter name; values above 7 wrap to Sunday, e.g. 8
     * gives "SUN", and values below 1 give an empty string.
     */
    private String getWeekName(int weekday) {
        String ret = "";
        if(weekday>7)
            weekday = 1;
        switch (weekday){
            case 1:
                ret = "SUN";
                break;
            case 2:
                ret = "MON";
                break;
            case 3:
                ret = "TUE";
                break;
            case 4:
                ret = "WED";
                break;
            case 5:
                ret = "THR";
                break;
            case 6:
                ret = "FRI";
                break;
            case 7:
                ret = "SAT";
                break;
        }
        return ret;
    }



}
