/*
 * Shows a report of pending bills fetched from a server as date, vendor and amount rows under a
 * leading total row. On creation it requests bills up to today for all vendors. The filter dialog
 * collects a from date, a to date and a vendor, stores the from date in a field and then requests
 * again. The dialog's vendor field loads a vendor list, hands it to a separate search activity and
 * gets the choice back through onActivityResult. Search text and header taps rebuild the adapter,
 * filtering the held list by vendor or sorting the shown list with one order flag shared by all
 * three headers.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PendingBillsAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.PendingBillsSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPendingBillReport extends AppCompatActivity {

    TextView back,date,vendor,amount;
    RelativeLayout pb;
    EditText search,selectVendor;
    /**
     * Holds the last parsed response with the total row first; the search filter always reads from
     * here, while sorting reads from whatever the adapter currently shows.
     */
    List<PendingBillsModel> input2;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rcl;
    PendingBillsAdapter mAdaptor ;
    Button filter;
    /**
     * One direction flag flipped after every header tap, so the first tap on any header sorts "up"
     * and the next tap, even on a different header, sorts "down".
     */
    String sort_order="up";
    /**
     * Sent as from_date on every request; only the filter dialog's OK button changes it, so it
     * keeps its default until then.
     */
    String fromDate="2018-01-01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_bill_report);
        init();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The first load uses today, formatted as yyyy-MM-dd, as the upper bound and "ALL" as the
        // vendor.
        lodaData(sdf.format(c.getTime()),"ALL");
    }
    private void init(){
        input2 = new  ArrayList<PendingBillsModel>();
        back = (TextView) findViewById(R.id.back);
        date = (TextView) findViewById(R.id.date);
        vendor = (TextView) findViewById(R.id.vendor);
        amount = (TextView) findViewById(R.id.amount);
        pb = (RelativeLayout) findViewById(R.id.pb);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        search = (EditText) findViewById(R.id.search);
        filter = (Button) findViewById(R.id.filter);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFtodialouge();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering starts from input2 rather than the shown list, so deleting characters
                // widens the results again; an empty search keeps every row because every string
                // contains "". The total row is matched on its vendor text like any other row.
                List<PendingBillsModel> filteredList = new ArrayList<>();
                for (PendingBillsModel model : input2) {
                    final String text = model.getVendor().toLowerCase();
                    if (text.contains(search.getText().toString().toLowerCase())) {
                        filteredList.add(model);
                    }
                }
                // A new adapter is set on each change, and its list becomes the one that later
                // header sorts act on, since sortList reads from the adapter.
                mAdaptor = new PendingBillsAdapter(filteredList);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorts with the current direction first, then flips it for the next tap.
                sortList("vendor", sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("amount", sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("date", sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });


    }
    /**
     * Sorts the adapter's current list in place with the comparator for the key and direction,
     * then sets a fresh adapter over it. The total row is sorted along with the bill rows. Nothing
     * happens before the first load or when the shown list is empty.
     */
    private void sortList(String key, String order){
        if(mAdaptor != null && mAdaptor.getItemCount()>0){
            List<PendingBillsModel> list = mAdaptor.getValues();
            Collections.sort(list, new PendingBillsSorter(key,order));
            mAdaptor = new PendingBillsAdapter(list);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }
    }
    /**
     * Fetches the vendor list with a GET request, turns it into id and name pairs, and opens
     * CustomSearchSpinner with them under request code 5; the chosen vendor comes back through
     * onActivityResult.
     */
    private void getvendor() {

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/project_manager/Application/Api_app.php/vendor_list",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("final_response3", response.toString());
                        ArrayList<ItemData> vendors = new ArrayList<>();
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject json = jsonArray.getJSONObject(j);
                                // Each entry needs vendor_id and vendor_name. A parse failure ends
                                // the loop, and the entries read before it are still passed on,
                                // which may be an empty list.
                                vendors.add(new ItemData(json.getString("vendor_id"), json.getString("vendor_name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The overlay is hidden and the picker opened even when parsing failed.
                        pb.setVisibility(View.GONE);
                        Intent i = new Intent(ActivityPendingBillReport.this,CustomSearchSpinner.class);
                        i.putExtra("data_list",vendors);
                        i.putExtra("req_code",5);
                        i.putExtra("desc_text","Choose Vendor:");
                        startActivityForResult(i,5);
                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen id goes into the vendor field's tag, which the dialog's OK handler sends; the
        // name goes into its text for display.
        if(resultCode==5){
            selectVendor.setTag(data.getStringExtra("result_id").toString());
            selectVendor.setText(data.getStringExtra("result_value").toString());
        }
    }
    /**
     * POSTs from_date, to_date and vendor to the pending bill endpoint and passes the body to
     * handleresponse. The progress overlay is hidden on success and on error.
     */
    public void lodaData(final String todate,final String vendor){
        pb.setVisibility(View.VISIBLE);
        StringRequest requesst = new StringRequest(Request.Method.POST, Global.pendingBill_lisiting,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("bchbshb",response);
                        handleresponse(response);
                        pb.setVisibility(View.GONE);
                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The lower bound is the from date chosen in the filter dialog, or 2018-01-01
                // when none was picked.
                params.put("from_date",fromDate);
                params.put("to_date",todate);
                params.put("vendor",vendor);
                Log.i("gggttd", params.toString());
                return params;
            }
        };



        // Allows 500000 ms, about eight minutes, per attempt, with Volley's default retry count
        // and backoff, before the error listener runs.
        requesst.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(ActivityPendingBillReport.this).addToRequestQueue(requesst);


    }
    /**
     * Rebuilds input2 from a JSON object holding a total field and a details array of date, vendor
     * and amount objects. A total row with id "0" and an empty date is added first, then one row
     * per detail, and finally a new adapter is set.
     */
    private void  handleresponse(String response){

        // Cleared before parsing, so a response that fails to parse leaves input2 empty or partly
        // filled and skips setting a new adapter.
        input2.clear();
        try {


            JSONObject json = new JSONObject(response);
            JSONArray details=json.getJSONArray("details");
            // The total must be read here, because json is reassigned to each detail object in the
            // loop below.
            input2.add(new PendingBillsModel("0","","Toatl",json.getString("total")));
            for (int i=0;i<details.length();i++){
                json=details.getJSONObject(i);

                input2.add(new PendingBillsModel("",json.getString("date"),json.getString("vendor"),json.getString("amount")));


            }
            mAdaptor = new PendingBillsAdapter(input2);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }


    /**
     * Builds the filter dialog with from date, to date and vendor fields. selectVendor is
     * reassigned to this dialog's field each time it opens, so onActivityResult writes into the
     * most recently opened dialog.
     */
    private void showFtodialouge()
    {
        final Dialog dialog  = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_fliter_layout);
        dialog.setCanceledOnTouchOutside(false);
        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText to_date = (EditText) dialog.findViewById(R.id.to_date);
        selectVendor = (EditText) dialog.findViewById(R.id.selectVendor);


        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(from_date);
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(to_date);
            }
        });


        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getvendor();
            }
        });


        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date and vendor fields carry their chosen values in tags, not in their text,
                // and an empty tag means nothing was chosen. The to date and the vendor are
                // required; the from date is optional and falls back to the default.
                if(to_date.getTag().equals(""))
                    Toast.makeText(getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
                else if(selectVendor.getTag().equals(""))
                    Toast.makeText(getApplicationContext(),"Select Vendor",Toast.LENGTH_LONG).show();
                else {
                   // fromDate must be set before the request is queued, because getParams reads
                   // the field when Volley prepares the request.
                   fromDate=from_date.getTag().equals("")?"2018-01-01":from_date.getTag().toString();
                   lodaData(to_date.getTag().toString(),selectVendor.getTag().toString());
                    dialog.dismiss();
                }

            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Sets the width to six sevenths of the screen width with integer arithmetic, so 1080 px
        // gives 6480 / 7 = 925 px, while the height wraps its content.
        dialog.getWindow().setLayout(width*6/7, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Opens a date picker that starts on today and allows no later date. The chosen date is
     * written as yyyy-MM-dd into both the field's text and its tag, where the OK handler reads it.
     */
    private void openDatePicker(final EditText to_date)
    {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        final Calendar max = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityPendingBillReport.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so 1 is added. The month and the day get a
                        // leading zero below 10, so monthOfYear 2 and dayOfMonth 5 become "03" and
                        // "05".
                        String m=String.valueOf(monthOfYear+1),d=String.valueOf(dayOfMonth);
                        m=(monthOfYear+1)>9?m:"0"+m;
                        d=dayOfMonth>9?d:"0"+d;
                        String date1 = String.valueOf(year)+"-"+m+"-"+d;
                        to_date.setText(date1);
                        to_date.setTag(date1);
                    }
                }, year, month, day);
        // Caps the picker at the current moment, so future dates cannot be chosen as either bound.
        datePickerDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        datePickerDialog.show();
    }
}
