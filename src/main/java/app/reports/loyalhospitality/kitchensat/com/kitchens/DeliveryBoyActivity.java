/*
 * Shows, for a chosen date range, how many delivery runners and orders each outlet had, with
 * totals and averages, and can export the rows to a spreadsheet. On start it loads the outlet
 * list, which pre-selects "All" and fills the shared list that both the outlet picker and the
 * id-to-name lookup read. Picking a To date, returning from the outlet picker or changing the
 * radio group calls callBfore. callBfore checks that both dates are set, then posts the range to
 * the count endpoint. That response rebuilds deliveryBoyItems, the adapter and the totals row, and
 * the export writes those same items to an .xls file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DeliveryBoyAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DeliveryBoyItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class DeliveryBoyActivity extends AppCompatActivity implements View.OnClickListener {

    Button back;
    RadioGroup list_grp_hub;
    RelativeLayout pb;
    Button choosedate,choosetodate;
    EditText brands;
    /**
     * Holds the comma-joined names of every outlet from the first load; callBfore copies it only
     * into a local value that is logged.
     */
    String outlet_list = "";
    TextView txt_totalCounter;
    LinearLayout lay_total;
    TextView txt_totaldB;
    RecyclerView recyclerview;
    TextView txt_totalOrder;
    /**
     * Outlet choices, always starting with an "All" entry whose id is empty. Each outlet load
     * rebuilds it, the picker receives it, and get_Outletname searches it.
     */
    ArrayList<ItemData> list = new ArrayList<>();
    /**
     * Rows of the current report. It is cleared when each count request starts and on a "No
     * Details" reply, and both the adapter and exportToExcel read it.
     */
    List<DeliveryBoyItem> deliveryBoyItems = new ArrayList<>();
    /**
     * x and y accumulate runner and order counts over the response rows; total and tOrder are
     * added in at each step and are reset to zero alongside them.
     */
    int x = 0;
    int y=0;
    int total=0;
    int totalcounter=0;
    int tOrder=0;
    int totalorder = 0;
    /**
     * totolavgorder is the overall orders-per-runner figure shown in the totals row; avgOder is
     * reused as the per-row average while parsing.
     */
    double totolavgorder=0.0;
    double avgOder=0.0;
    private RecyclerView.LayoutManager layoutManager;
    private DeliveryBoyAdapter mAdapter;
    TextView txt_totalAvgOrder;String avgorder = "";

    Button export_toexcel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_boy);
        initialiseViews();
    }

    /**
     * Binds the views and routes the buttons and the outlet field through onClick. It gives the
     * list a vertical layout manager and starts the first outlet load, which sets the outlet
     * field's tag that callBfore reads.
     */
    public void initialiseViews()
    {
        list_grp_hub = (RadioGroup)findViewById(R.id.list_grp_hub);
        back = (Button)findViewById(R.id.back);
        pb =(RelativeLayout) findViewById(R.id.progress_main);
        back.setOnClickListener(this);
        choosedate = (Button) findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = (Button) findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        txt_totaldB = findViewById(R.id.txt_totaldB);
        brands = (EditText) findViewById(R.id.brands);
        txt_totalCounter = findViewById(R.id.txt_totalCounter);
        lay_total = findViewById(R.id.lay_total);
        recyclerview = findViewById(R.id.recyclerview);
        txt_totalOrder = findViewById(R.id.txt_totalOrder);
        txt_totalAvgOrder = findViewById(R.id.txt_totalAvgOrder);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        brands.setOnClickListener(this);
        export_toexcel = findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        populateOutlets1();
        // Any radio change reruns the query. A NullPointerException raised there is ignored, for
        // example from an outlet field whose tag is still null, since getTag().toString() would
        // throw.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                try {
                    callBfore();
                }catch (NullPointerException e){

                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;

            case R.id.export_toexcel:
                // Export is offered only when an adapter exists and reports at least one row;
                // otherwise a toast says there is nothing to export.
                if(mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From API 23 on, both storage permissions are requested at runtime and the
                    // export runs only if both are granted; a denial ends silently. Older versions
                    // export directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {

                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Lets the system permission dialog proceed without
                                        // showing any rationale first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }

                break;
               case R.id.choosedate:
                // The From picker only sets its label, while the To picker also triggers the query
                // through its applyfilter flag.
                openDatePicker(choosedate,false);
                break;

            case R.id.choosetodate:
                openDatePicker(choosetodate,true);
                break;
            case R.id.brands:
              // Tapping the outlet field fetches the outlets again and then opens the search
              // picker with them.
              populateOutlets();
                break;

        }
    }

    /**
     * Writes deliveryBoyItems into one sheet in a K@exports folder under external storage, then
     * hands the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {

        // The name is the current time formatted to the second, giving fourteen digits followed by
        // .xls.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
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

        WritableWorkbook workbook;

        try {
            // Row 0 holds the headers and data starts at row 1, so the running index i is both the
            // row and the Slno value.
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Total Delivery Boy Report", 0);

            try {

                //column and row title
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Outlet"));
                sheet.addCell(new Label(2, 0, "Order"));
                sheet.addCell(new Label(3, 0, "Runner"));
                sheet.addCell(new Label(4, 0, "AvgOrder/Runner"));

                //Loop to populate cell values
                int i =1;
                for(DeliveryBoyItem deliveryBoyItem:deliveryBoyItems){

                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, deliveryBoyItem.getOutlet_name()));
                    sheet.addCell(new Label(2, i, deliveryBoyItem.getTotalOrder()));
                    sheet.addCell(new Label(3, i, deliveryBoyItem.getTotal_DB()));
                    // The average is rounded up to two places, away from zero, so 7 orders over 3
                    // runners, 2.333…, is written as "2.34".
                    sheet.addCell(new Label(4, i, deliveryBoyItem.getAvgOrder().setScale(2,BigDecimal.ROUND_UP).toString()));
                    i++;
                }

            } catch (RowsExceededException e) {
                // Cell errors are only logged, and the workbook is still written with whatever
                // cells were added.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // close runs in finally so the file is released even if write fails; an IOException
            // from either reaches the outer catch, which shows the failure toast and skips the
            // success path.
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
            Toast.makeText(getApplicationContext(), "Unable to export the file", Toast.LENGTH_LONG).show();
            return;
        }


        Toast.makeText(getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        Utililitis.exportExcel(this, file);

    }

    /**
     * Opens a date dialog set to today and capped at today, then writes the picked date into the
     * given button as year-month-day text, which callBfore later sends as-is.
     */
    private void openDatePicker(final Button to, final boolean applyfilter) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                // DatePicker months are zero-based, so 1 is added before formatting.
                i1 = i1 + 1;

                String year = String.valueOf(i);
                // The month is padded to two digits but the day is not, so the fifth day of the
                // third month in year Y becomes "Y-03-5".
                String date = String.valueOf(i2);
                String month;
                if (i1 > 9) {
                    month = String.valueOf(i1);
                } else {
                    month = "0" + String.valueOf(i1);
                }

                String calculated_date = year + "-" + month + "-" + date;
                to.setText(calculated_date);
                if(applyfilter){
                    callBfore();
                }

            }
        }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMaxDate(cal2.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * The buttons still showing the labels "From" or "To" means that date was never picked, so a
     * toast asks for it and no request is made.
     */
    private void callBfore() {
        if(choosedate.getText().toString().equals("From"))
        {
            Toast.makeText(getApplicationContext(),"Select From Date", Toast.LENGTH_LONG).show();
        }
        else if(choosetodate.getText().toString().equals("To"))
        {
            Toast.makeText(getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();

        }

    else{
            String organisation_id = "";
            // An empty tag matches the "All" item's empty id and is sent as "all". Any other tag
            // is sent as the outlet id, with the field's text as the name.
            if(brands.getTag().toString().equals("")){
                organisation_id=outlet_list;

                getDeliveryBoyCount("all",choosedate.getText().toString()
                        ,choosetodate.getText().toString(),"all");

            }
            else
            {

                organisation_id = brands.getTag().toString();
                String b = brands.getText().toString();
                getDeliveryBoyCount(organisation_id,
                        choosedate.getText().toString(),choosetodate.getText().toString(),b);

            }

            Log.i("lkloiklkk",organisation_id);
        }


    }

    /**
     * Fetches the outlets, rebuilds list with "All" first, and opens CustomSearchSpinner with
     * request code 14. The picker opens even after a JSON error, holding whatever entries were
     * parsed before it.
     */
    private void populateOutlets()
    {

        pb.setVisibility(View.VISIBLE);
        String api_url = Global.base_url+"getKitchens/";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list.clear();
                Log.i("final_response3",response.toString());
                String brand_name = "";
                list.add(new ItemData("", "All"));
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        list.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));

                        brand_name += jsonObject.getString("name") + ",";
                    }
                    // Drops the trailing comma left by the loop, so "A,B," becomes "A,B".
                    if (brand_name != null && brand_name.length() > 0 && brand_name.charAt(brand_name.length() - 1) == ',') {
                        brand_name = brand_name.substring(0, brand_name.length() - 1);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(DeliveryBoyActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", list);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Outlet");
                startActivityForResult(intent, 14);

            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The form parameters are the stored "kitchens" value from the userinfo
                // preferences, empty if absent, plus the act key.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                String encoded_url = preferences.getString("kitchens", "");

                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", encoded_url);
                return params;
            }


        };

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Makes the same outlet request as populateOutlets but opens no picker. When at least one
     * outlet comes back, it stores the joined names and pre-selects "All" with tag "all". With
     * none, the field keeps its earlier text and tag.
     */
    private void populateOutlets1()
    {

        pb.setVisibility(View.VISIBLE);
        String api_url = Global.base_url+"getKitchens/";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list.clear();
                Log.i("final_response3",response.toString());
                String brand_name = "";
                list.add(new ItemData("", "All"));
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        list.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));

                        brand_name += jsonObject.getString("name") + ",";
                    }
                    if (brand_name != null && brand_name.length() > 0 && brand_name.charAt(brand_name.length() - 1) == ',') {
                        brand_name = brand_name.substring(0, brand_name.length() - 1);
                        outlet_list = brand_name;
                        // The "all" tag sends "all" as the outlet id, the same id the empty-tag
                        // path in callBfore sends.
                        brands.setText("All");
                        brands.setTag("all");
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);

            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                SharedPreferences preferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                String encoded_url = preferences.getString("kitchens", "");

                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", encoded_url);
                return params;
            }


        };

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes both 14 mean the picker returned a choice. Its id goes into the
        // tag and its name into the text, then the report reloads; data is assumed non-null here.
        if (requestCode == 14) {
            if (resultCode == 14) {
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                callBfore();

            }
        }
    }
    /**
     * Adds one equal-weight, borderless radio button per item, tagged with the item id and with a
     * generated view id. Each width is the group's current width divided by count, so a count of
     * zero throws ArithmeticException and an unmeasured group gives zero width.
     */
    private void addToOutlet2(final List<ItemData> list1, int count) {
        for (int i = 0; i < list1.size(); i++) {
            int width = list_grp_hub.getWidth() / count;
            RadioButton radio = new RadioButton(getApplicationContext());
            // Button ids are unique generated view ids.
            radio.setId(View.generateViewId());
            radio.setText(list1.get(i).getName());
            radio.setTag(list1.get(i).getId());
            radio.setBackgroundResource(R.drawable.radio2);
            radio.setTextColor(Color.parseColor("#000000"));
            radio.setTypeface(radio.getTypeface(), Typeface.NORMAL);
            radio.setButtonDrawable(null);
            radio.setPadding(10, 5, 10, 5);
            radio.setGravity(Gravity.CENTER);
            radio.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            list_grp_hub.addView(radio);
        }
    }

    /**
     * Every accumulator and the row list are reset before the request, so the response builds
     * totals from scratch instead of adding to the last query's.
     */
    private void getDeliveryBoyCount( final String  OutletId,  final String StartDay,  final String LastDay,final String outletName) {
        deliveryBoyItems.clear();
        x=0;
        total=0;
        totalcounter=0;
        avgOder = 0.0;
        y=0;
        tOrder=0;
        totalorder = 0;
        totolavgorder=0.0;
        avgorder = "";

        pb.setVisibility(View.VISIBLE);
        String URL = Global.base_url+"getDeliveryBoysCount";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String final_response2) {

                Log.i("final_response2llll",final_response2);
                try {
                    // A reply whose first non-blank character is '{' is a status object; anything
                    // else is parsed as the array of per-outlet rows.
                    if(final_response2.trim().charAt(0) == '{')
                    {
                        JSONObject object = new JSONObject(final_response2);
                        // Only a "No Details" message hides the list and totals; any other object
                        // message leaves the screen as it was.
                        if(object.getString("Message").equalsIgnoreCase("No Details")) {
                            deliveryBoyItems.clear();
                            recyclerview.setVisibility(View.GONE);
                            recyclerview.setAdapter(null);
                            lay_total.setVisibility(View.GONE);
                            Log.i("final_response2llll","No data");
                        }
                    }
                    else
                    {
                        Log.i("final_response2llll","data");

                        JSONArray jsonArray = new JSONArray(final_response2);
                        for(int i = 0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Per-row average is orders over runners, so 12 orders and 4 runners
                            // give 3.0. Zero runners gives 0.0 rather than an infinite value,
                            // which BigDecimal.valueOf would reject.
                            double d = Double.parseDouble(jsonObject.getString("total_order"));
                            double e = Double.parseDouble(jsonObject.getString("total_dboys"));
                            if(e==0) {
                                avgOder = 0.0;
                            }else{
                                avgOder = d/e;
                            }

                            // Arguments are runners, outlet id, outlet name, orders and average.
                            // The name comes from list, so it is empty when the outlet is not
                            // found there.
                            deliveryBoyItems.add(new DeliveryBoyItem(jsonObject.getString("total_dboys"),
                                    jsonObject.getString("outlet_id"),get_Outletname(jsonObject.getString("outlet_id")),jsonObject.getString("total_order"),BigDecimal.valueOf(avgOder)
                                    ));
                            // Running sums across rows, so rows with 4 and 6 runners give a total
                            // of 10; these use integer parsing, unlike the double parsing above.
                            x += total + Integer.parseInt(jsonObject.getString("total_dboys"));
                            totalcounter = x;
                            y += tOrder + Integer.parseInt(jsonObject.getString("total_order"));
                            totalorder = y;


                        }

                        // A new adapter is created for each response and bound to the fresh item
                        // list.
                        mAdapter = new DeliveryBoyAdapter(deliveryBoyItems,DeliveryBoyActivity.this);
                        recyclerview.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        recyclerview.setVisibility(View.VISIBLE);
                        lay_total.setVisibility(View.VISIBLE);
                        txt_totalCounter.setText(""+totalcounter);
                        txt_totalOrder.setText(String.valueOf(totalorder));

                         // The overall average divides summed orders by summed runners rather than
                         // averaging row averages. Rows 12/4 and 3/6 give 15/10 = 1.5, not the
                         // mean 1.75.
                         double a = Double.parseDouble(String.valueOf(totalorder));
                         double b = Double.parseDouble(String.valueOf(totalcounter));

                       // no runners means no average; avoids NaN in BigDecimal
                       if(b==0) {
                           totolavgorder = 0.0;
                       }else{
                           totolavgorder = a/b;
                       }
                        BigDecimal  average    = BigDecimal.valueOf(totolavgorder);

                        txt_totalAvgOrder.setText(""+average.setScale(2,BigDecimal.ROUND_UP).toString());




                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The spinner is hidden after both reply branches and after a JSON error.
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("outlet_id", OutletId);
                    jsonObject.put("fromdate", StartDay);
                    jsonObject.put("todate", LastDay);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String requestBody = jsonObject.toString();
                Log.i("ikilkk",requestBody);
                return requestBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the JSON body type and attaches the API key header the endpoint
                // expects.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-LHMA-api-key", "YOUR_API_KEY");
                return headers;
            }
        };

        // 500000 ms is 500 seconds per attempt, used with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 500000;// milliseconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Case-insensitive linear search of list for the id, returning its name or an empty string
     * when absent, for example when counts arrive before outlets have loaded.
     */
    private String get_Outletname(String outletId) {
        String outletName = "";
        for(ItemData itemData :list) {
            if(itemData.getId().equalsIgnoreCase(outletId)) {
                return itemData.getName();
            }
        }
        return outletName;
    }
}
