/*
 * Lets the user pick an outlet and a date, loads per-brand offline sales counts and GMV for that
 * pair, shows them in a list and posts the rows back in one request. Outlet radio buttons are
 * built from the kitchens response, and the first one is checked. Checking a radio button or
 * setting a date calls callbefore, which runs loadList and then load_list in that order. loadList
 * stores the counter data in load_list_level1 before load_list starts, so that handleResponse can
 * look up each brand's counter number with getCounterNo. submitAll needs an adapter from a
 * successful handleResponse and sends the rows that createSendObject serializes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BoomAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BoomKitchen;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for back, date and submitAll through onClick, because init registers this
 * activity as their listener; the two kitchen buttons get their own listeners in onCreate.
 */
public class AmazonKitchenSales extends AppCompatActivity implements View.OnClickListener {
    Button boom_kitchen,koom_kitchen;
    Button date, submitAll, back;
    /**
     * Raw JSON array from the counter endpoint, replaced on each loadList response and parsed
     * again by getCounterNo for every sales row.
     */
    String load_list_level1 = "";
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BoomAdapter mAdapter;
    /**
     * Backing rows for the sales list; created once in init, then cleared and refilled by each
     * handleResponse.
     */
    List<BoomKitchen> input2;
    /**
     * One radio button per outlet; the checked button's tag holds the outlet id that every request
     * reads.
     */
    RadioGroup list_grp_radio;
    /**
     * Loading overlay, shown when a request starts and hidden on success or error.
     */
    RelativeLayout progress_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_kitchen);
        // init must run before populateOutlets, because the response handler uses list_grp_radio
        // and progress_main.
        init();
        populateOutlets();
        // Also fires when populateOutlets checks the first outlet in code, so the first load
        // starts without a tap.
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callbefore();
            }
        });
        boom_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AmazonKitchenSales.this, BoomKitchenSales.class);
                startActivity(i);
                // Finishing here keeps this screen off the back stack when the user switches to
                // another kitchen screen.
                finish();
            }
        });
        koom_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AmazonKitchenSales.this, KoomKitchenSales.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void init() {
        // Allocated only here; handleResponse reuses the same list object.
        input2 = new ArrayList<>();
        recyclerView = findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list_grp_radio = findViewById(R.id.list_grp_hub);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        progress_main = findViewById(R.id.progress_main);
        date = findViewById(R.id.date);
        date.setOnClickListener(this);
        submitAll = findViewById(R.id.submitAll);
        submitAll.setOnClickListener(this);
        boom_kitchen = findViewById(R.id.boom_kitchen);
        koom_kitchen = findViewById(R.id.koom_kitchen);
    }

    /**
     * Opens a dialog preset to today. On confirm it writes the date as zero-padded yyyy-MM-dd to
     * both the button text and its tag, then reloads if applyfilter is true.
     */
    private void openDatePicker(Button date, boolean applyfilter) {
        Calendar c = Calendar.getInstance();
        Calendar currdate = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new
                DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based. A picked month of 2 becomes 3 here and
                        // is padded to "03", and day 7 becomes "07".
                        monthOfYear = monthOfYear + 1;
                        String month = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0" + String.valueOf(monthOfYear);
                        String day = dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);
                        date.setText(String.valueOf(year) + "-" + month + "-" + day);
                        // The tag is the value that callbefore, load_list and createSendObject
                        // read; loadList reads the text, which holds the same string.
                        date.setTag(String.valueOf(year) + "-" + month + "-" + day);
                        if (applyfilter) {
                            callbefore();
                        }
                    }
                }, mYear, mMonth, mDay);
        // Caps selection at today, so future dates can't be picked.
        datePickerDialog.getDatePicker().setMaxDate(currdate.getTimeInMillis());
        currdate.set(Calendar.DATE, 1);
        datePickerDialog.show();
    }

    /**
     * Starts the two-step load only when the date tag holds a non-empty string; otherwise it asks
     * the user to pick a date.
     */
    private void callbefore() {
        if (!date.getTag().toString().equals("")) {
            loadList();
        } else {
            Toast.makeText(getApplicationContext(), "Select date", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the views registered in init; ids that have no case are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_merchant:
                Intent i2 = new Intent(this, AddNewMerchant.class);
                startActivity(i2);
                break;
            case R.id.date:
                openDatePicker(date, true);
                break;
            case R.id.submitAll:
                submitAll();
                break;
        }
    }

    /**
     * POSTs the user's stored kitchens to the getKitchens endpoint and expects a JSON array of
     * objects that have id and name. Each object becomes one radio button.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        ArrayList<ItemData> listData = new ArrayList<>();
                        try {
                            JSONArray outlet_list = new JSONArray(response);
                            // After the loop this equals listData.size(), so it is at least 1
                            // whenever addToOutlet2 is called.
                            int lngth = 0;
                            for (int j = 0; j < outlet_list.length(); j++) {
                                JSONObject obj = outlet_list.getJSONObject(j);
                                listData.add(new ItemData(obj.getString("id"), obj.getString("name")));
                                lngth = listData.size();
                            }
                            // With an empty array no buttons are added and none is checked, so no
                            // sales load starts.
                            if (listData.size() > 0) {
                                addToOutlet2(listData, lngth);
                                ((RadioButton) list_grp_radio.getChildAt(0)).setChecked(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AmazonKitchenSales.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sp_userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Defaults to an empty string when the preference has not been saved.
                String kitchens = sp_userinfo.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens + "");
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Appends one styled radio button per outlet. Text is the outlet name and the tag is its id,
     * which load_list, loadList and createSendObject later read from the checked button.
     */
    private void addToOutlet2(List<ItemData> sList, int length) {
        for (int j = 0; j < sList.size(); j++) {
            int px = list_grp_radio.getWidth() / length;
            // The width actually used is 50 sp converted to pixels, with weight 1 so the buttons
            // share the group's spare space.
            px = Utililitis.spToPx(50, this);
            int min = 0;
            int max = 10000;
            // unique generated view id
            RadioButton rdbtn = new RadioButton(this);
            // A generated id lets getCheckedRadioButtonId and findViewById resolve the button
            // later.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(sList.get(j).getName());
            rdbtn.setTag(sList.get(j).getId());
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // Removing the radio circle leaves the radio2 background as the only checked-state
            // indicator.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            rdbtn.setLayoutParams(new LinearLayout.LayoutParams(
                    px,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            list_grp_radio.addView(rdbtn);
        }
    }

    /**
     * Second load step: POSTs the checked outlet id and the date tag, then passes the raw response
     * to handleResponse.
     */
    private void load_list() {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://sales-reports.example/reports/api/amazon_offline_sales",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_resprfonse3", response.toString());
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AmazonKitchenSales.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when Volley builds the request body, so it reads the radio
                // selection current at send time, not at call time.
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                params.put("outlet_id", (((RadioButton) findViewById(selectedId)).getTag().toString()));
                params.put("date", date.getTag().toString());
                Log.i("rfgvb", params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Rebuilds the list from a JSON array. Each element's tot_count is parsed as an int and
     * tot_gmv as a float, and its counter number is found by brand_id in the stored counter data.
     */
    private void handleResponse(String response) {
        input2.clear();
        JSONArray brandlist = null;
        try {
            brandlist = new JSONArray(response);
            for (int i = 0; i < brandlist.length(); i++) {
                JSONObject json_data = brandlist.getJSONObject(i);
                input2.add(new BoomKitchen(Integer.parseInt(json_data.getString("tot_count")), Float.parseFloat(json_data.getString("tot_gmv")), json_data.getString("brand_name"), getCounterNo(json_data.getString("brand_id")), json_data.getString("brand_id")));
            }
            // A new adapter is built on each successful load; submitAll relies on mAdapter no
            // longer being null.
            mAdapter = new BoomAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            progress_main.setVisibility(View.GONE);
        } catch (JSONException e) {
            Log.i("hgd122", e.getMessage());
            progress_main.setVisibility(View.GONE);
            Toast.makeText(AmazonKitchenSales.this, "Unable to load sales list..", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }


    }

    /**
     * Needs a completed load, signalled by a non-null mAdapter. It posts a single form field,
     * json, that holds the serialized rows.
     */
    private void submitAll() {
        if (mAdapter == null) {
            Toast.makeText(getApplicationContext(), "Load sales list first", Toast.LENGTH_LONG).show();
            return;
        }
        progress_main.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://sales-reports.example/reports/api/save_amazon_offline_sales",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        // The success toast is shown for any response body; its content is only
                        // logged.
                        Toast.makeText(getApplicationContext(), "Saved Succcesfully", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AmazonKitchenSales.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("json", createSendObject());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Linear search of load_list_level1 for the first object whose brand_id equals id, returning
     * its counter_no. It returns "0" when nothing matches or the stored text is not a JSON array.
     * The array is parsed again on every call, so the work grows with rows times counters.
     */
    private String getCounterNo(String id) {
        String counter_no = "0";
        JSONArray brandlist;
        try {
            brandlist = new JSONArray(load_list_level1);
            for (int i = 0; i < brandlist.length(); i++) {
                JSONObject obj = brandlist.getJSONObject(i);
                if (id.equals(obj.getString("brand_id"))) {
                    counter_no = obj.getString("counter_no");
                    break;
                }
            }
        } catch (JSONException e) {


        }
        return counter_no;
    }

    /**
     * Builds one JSON object per adapter value with the date tag, checked outlet id, brand_id,
     * count, gmv and counter, and returns the array as a string.
     */
    private String createSendObject() {
        JSONArray jsonArray = new JSONArray();
        try {
            int selectedId = list_grp_radio.getCheckedRadioButtonId();
            RadioButton rdbtn = (RadioButton) findViewById(selectedId);
            for (BoomKitchen model : mAdapter.getValues()) {
                JSONObject jo = new JSONObject();
                jo.put("date", date.getTag().toString());
                jo.put("outlet_id", rdbtn.getTag().toString());
                jo.put("brand_id", model.getBrand_id());
                jo.put("count", model.getSales());
                jo.put("gmv", model.getGmv());
                jo.put("counter", model.getCounter());
                jsonArray.put(jo);
            }
            Log.i("hgbvg445hh", jsonArray.toString());

        } catch (JSONException e) {


        }

        return jsonArray.toString();
    }

    /**
     * First load step: POSTs the outlet and date to the counter endpoint, stores the reply and
     * only then starts load_list. This keeps getCounterNo working from the new data.
     */
    private void loadList() {
        progress_main.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.16/project_manager/Application/Api_counter_new.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_respoefrnse2", response.toString());
                        // Must be set before load_list runs, because handleResponse reads it
                        // through getCounterNo.
                        load_list_level1 = response;
                        load_list();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AmazonKitchenSales.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                String outlet = (((RadioButton) findViewById(selectedId)).getTag().toString());
                Calendar cal = Calendar.getInstance();
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                params.put("outlet", outlet);
                // Sends the button text, not the tag; onDateSet writes the same string to both.
                params.put("date", date.getText().toString());

                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }

        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

}
