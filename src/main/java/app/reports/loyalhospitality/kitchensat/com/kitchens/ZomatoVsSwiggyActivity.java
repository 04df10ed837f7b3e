/*
 * Shows a per-kitchen comparison of order counts and revenue for two ordering channels (the
 * swiggy_* and zomato_* fields) over a chosen range of months. On creation it fetches the kitchen
 * list and adds one radio button per kitchen to list_bub, plus a leading "All" button. The user
 * then picks a weekly or monthly report type and a start and end month; the month picker writes a
 * "month-year" value into each button's tag. Apply checks these choices and posts them to the
 * report endpoint. The JSON reply is folded into per-period totals with nested per-brand rows and
 * handed to a RecyclerView adapter, while the overlay pb is visible during each request.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ZomatoVsSwiggyAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ZomatoVsSwiggyBrandwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ZomatovsSwiggyWeekly;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for back, startMonth, endMonth and applyfilter, so
 * onClick tells them apart by view id.
 */
public class ZomatoVsSwiggyActivity extends AppCompatActivity implements View.OnClickListener{
    TextView back;
    Button startMonth;
    Button endMonth;
    Button applyfilter;
    RadioButton monthly;
    RadioButton week;
    LinearLayout linaerMonthly;
    /**
     * These are scratch fields shared by setDateMonth, its picker listeners and resetDates, and
     * both month buttons use the same fields; only each button's tag keeps that button's own
     * selection.
     */
    int month_no, yearpc;
    String month;
    RecyclerView rcl;
    RadioGroup list_bub;
    RelativeLayout pb;
    /**
     * This list is cleared and refilled by handleresponse on each report reply, then passed to a
     * new adapter.
     */
    List<ZomatovsSwiggyWeekly> input2 = new ArrayList<>();

    private RecyclerView.LayoutManager layoutManager;
    private ZomatoVsSwiggyAdapter mAdapter;
    ArrayList<String> outlet_list;
    RadioGroup date_type;
    /**
     * The value is sent as report_type. It starts as "week" and the date_type listener switches it
     * between "week" and "month".
     */
    String type = "week";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zomato_vs_swiggy);
        init();
        // The request is asynchronous, so the outlet buttons only appear once the kitchen list
        // response has been parsed.
        populateOutlets();
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
            }
        });
    }

    private void init() {
        pb = findViewById(R.id.progress_main);
        back = findViewById(R.id.back);
        week = findViewById(R.id.week);
        monthly = findViewById(R.id.monthly);
        startMonth = findViewById(R.id.startMonth);
        endMonth = findViewById(R.id.endMonth);
        applyfilter = findViewById(R.id.applyfilter);
        linaerMonthly = findViewById(R.id.linaerMonthly);
        list_bub = findViewById(R.id.list_grp_hub);
        back.setOnClickListener(this);
        startMonth.setOnClickListener(this);
        endMonth.setOnClickListener(this);
        applyfilter.setOnClickListener(this);
        date_type = findViewById(R.id.date_type);
        outlet_list = new ArrayList<>();
        rcl = findViewById(R.id.data_list);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        date_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radio_id = group.getCheckedRadioButtonId();
                RadioButton rd=findViewById(radio_id);

                // Reads the checked button's tag. Any tag other than "weekly" or "monthly" leaves
                // type unchanged.
                if(rd.getTag().toString().equals("weekly")){
                    type = "week";
                }
                else if(rd.getTag().toString().equals("monthly")){
                    type = "month";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.startMonth:
                setDateMonth(startMonth);
                break;
            case R.id.endMonth:
                setDateMonth(endMonth);
                break;
            case R.id.applyfilter:
                callBefore();
                break;
            default:
        }
    }

    /**
     * Opens a month picker that starts at the current month and year and is limited to the years
     * from 2019 to the current month. The chosen value reaches the button only through the month
     * and year change listeners, which call resetDates.
     */
    private void setDateMonth(final Button date) {
        Calendar c = Calendar.getInstance();

        month = getMonthForInt(c.get(Calendar.MONTH));
        yearpc = c.get(Calendar.YEAR);
        // The picker builder receives the zero-based Calendar month here, for its activated and
        // maximum month, before month_no is switched to one-based further down.
        month_no = c.get(Calendar.MONTH);
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(ZomatoVsSwiggyActivity.this,
                new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                    }
                }, yearpc, month_no)
                .setActivatedMonth(month_no)
                .setMinYear(2019)
                .setActivatedYear(yearpc)
                .setMaxYear(yearpc)
                .setMaxMonth(month_no)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        Log.i("hgbgh",String.valueOf(selectedMonth));
                        // selectedMonth is zero-based. The name lookup uses it as given, but the
                        // tag needs a one-based number, so selectedMonth 0 gives "January" and
                        // month_no 1.
                        month = getMonthForInt(selectedMonth);
                        month_no = selectedMonth + 1;
                        resetDates(date);
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        Log.i("hgbgh",String.valueOf(selectedYear));
                        // If only the year changes, month_no still holds the one-based current
                        // month set after the builder, so the tag stays consistent with the
                        // displayed name.
                        yearpc = selectedYear;
                        resetDates(date);

                    }
                });

        // The value is now one-based, to match the tag format. For example, Calendar.MONTH 2
        // becomes month_no 3.
        month_no = c.get(Calendar.MONTH) + 1;
        builder.build().show();
    }
    /**
     * The button shows the month name and year, while the tag holds "month_no-yearpc". With
     * month_no 1, the tag is "1-" followed by the year, and loadlist later sends this as
     * from_month or to_month.
     */
    private void resetDates(Button date){
        date.setText(month + " " + String.valueOf(yearpc));
        date.setTag(month_no + "-" + String.valueOf(yearpc));
        Log.i("gagsggsg",month_no + " " + String.valueOf(yearpc));
    }
    /**
     * Checks the outlet first, then the start month, then the end month, and shows a toast for the
     * first missing choice. A tag still equal to "start" or "end" means that month has not been
     * picked, and only when all three are set does it send the report request.
     */
    private void callBefore() {
        Log.i("desdtghffrfer",String.valueOf(list_bub.getCheckedRadioButtonId()));
        int radio_id1 = date_type.getCheckedRadioButtonId();
        RadioButton rd1=(RadioButton) findViewById(radio_id1);
        if (list_bub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getApplicationContext(), "Select Outlet",
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (startMonth.getTag().toString().equals("start")) {
            Toast.makeText(getApplicationContext(), "Select Start Month",
                    Toast.LENGTH_LONG).show();
        } else if (endMonth.getTag().toString().equals("end")) {
            Toast.makeText(getApplicationContext(), "Select End Month",
                    Toast.LENGTH_LONG).show();
        } else {
            loadlist();
        }
    }

    /**
     * Returns the full month name for the default locale for a zero-based index from 0 to 11. For
     * example, 11 gives the last month's name. Any index outside that range gives "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Posts the saved "kitchens" value from the "userinfo" preferences, or an empty string if none
     * is saved, to getKitchens/. It expects a JSON array of objects with id and name, and builds
     * one ItemData per kitchen before handing them to addToOutlet2.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String urls = Global.base_url + "getKitchens/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, urls,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        int count = 0;
                        String ids = "";
                        ArrayList<ItemData> data = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                data.add(new ItemData(object.getString("id"), object.getString("name")));
                                count = data.size();
                                // Builds the comma-separated id list one entry at a time. For
                                // example, ids 4 and 7 give "4,7,", and the trailing comma is
                                // removed below.
                                ids = ids + object.getString("id") + ",";
                            }

                            // With an empty array, ids stays "", so no comma is stripped and the
                            // "All" entry gets an empty id.
                            if (ids != null && ids.length() > 0 && ids.charAt(ids.length() - 1) == ',') {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            // "All" entry carries every kitchen id, comma separated
                            data.add(0, new ItemData(ids, "All"));

                            if (data.size() > 0) {
                                addToOutlet2(data, count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On a network error, no outlet buttons are created, so callBefore keeps
                        // reporting "Select Outlet".
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<>();
                SharedPreferences sharedpreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = sharedpreferences.getString("kitchens", "");

                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);

                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }

    private void loadlist() {
        pb.setVisibility(View.VISIBLE);
        // Posts the report filters to the report endpoint and passes the raw reply to
        // handleresponse.
        String urla = "https://portal.example/reports/Api/zomato_vs_swiggy";
        StringRequest postRequest = new StringRequest(Request.Method.POST, urla,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        handleresponse(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<>();

                // The checked outlet is read when Volley builds the body. For the "All" button,
                // its tag holds the comma-separated id list, which is sent unchanged as
                // kitchen_id.
                int radio_id1 = list_bub.getCheckedRadioButtonId();
                RadioButton rd1 = findViewById(radio_id1);
                params.put("report_type", type);
                params.put("kitchen_id", rd1.getTag().toString());
                params.put("to_month", endMonth.getTag().toString());
                params.put("from_month",startMonth.getTag().toString());
                Log.i("gbnbnb",params.toString());
                return params;
            }
        };
        // Sets a timeout of 500000 ms, about 500 seconds, per attempt, while keeping Volley's
        // default retry count and backoff.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }
    /**
     * Each array element is one week or month, with week_or_month_name and a brands array. Each
     * brand becomes a row with counts, rounded revenues, a combined count and the two channels'
     * shares, and these also add into the period's totals.
     */
    private void handleresponse(String response){
        input2.clear();
        try {
            JSONArray array = new JSONArray(response);
            for(int i = 0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                ArrayList<ZomatoVsSwiggyBrandwise> brand_array = new ArrayList<>();
                float total_brand_count_con_swig = 0;
                float total_brand_count_con_zom = 0;
                float total_brand_count_res = 0;
                float total_brand_count_rev_swig = 0;
                float total_brand_count_rev_zom = 0;
                JSONArray brands = object.getJSONArray("brands");
                for(int j = 0;j<brands.length();j++){
                    JSONObject brand_object = brands.getJSONObject(j);
                    // The combined order count is a float. For example, swiggy_count 30 and
                    // zomato_count 10 give total 40.0, so the share is (30 / 40) * 100 = 75.
                    float total = Integer.parseInt(brand_object.getString("swiggy_count")) + Integer.parseInt(brand_object.getString("zomato_count"));
                    float agg_brand_share_swig = (Float.parseFloat(brand_object.getString("swiggy_count")) / total) * 100;
                    // 0/0 when a brand has no orders at all
                    if(String.valueOf(agg_brand_share_swig).equals("NaN")){
                        // A brand with no orders therefore shows a swiggy share of 0 and a zomato
                        // share of 100 - 0 = 100.
                        agg_brand_share_swig = 0;
                    }
                    float zomato_count = Float.parseFloat(brand_object.getString("zomato_count"));

                    String brand_name = brand_object.getString("brand_name");
                    String con_zom = brand_object.getString("zomato_count");
                    // Revenue is rounded to the nearest whole unit. For example, "1234.6" becomes
                    // "1235".
                    String rev_zom = String.valueOf(Math.round(Float.parseFloat(brand_object.getString("zomato_amt"))));
                    String con_swig = brand_object.getString("swiggy_count");
                    String rev_swig = String.valueOf(Math.round(Float.parseFloat(brand_object.getString("swiggy_amt"))));
                    // Because total is a float, res is written with a decimal part, for example
                    // "40.0".
                    String res = String.valueOf(total);
                    String agg_brand_share_s = String.valueOf(UtilsMath.round(agg_brand_share_swig,0));
                    // The zomato share is the complement of the unrounded swiggy share, so a
                    // swiggy share of 75 gives a zomato share of 25 and the pair adds up to 100
                    // here.
                    String agg_brand_share_z = String.valueOf(UtilsMath.round(100 - agg_brand_share_swig,0));

                    brand_array.add(new ZomatoVsSwiggyBrandwise(
                            "1",
                            brand_name,
                            con_zom,
                            rev_zom,
                            con_swig,
                            rev_swig,
                            res,
                            agg_brand_share_s,
                            agg_brand_share_z
                    ));
                    total_brand_count_con_swig = total_brand_count_con_swig + Integer.parseInt(brand_object.getString("swiggy_count"));
                    total_brand_count_con_zom = total_brand_count_con_zom + Integer.parseInt(brand_object.getString("zomato_count"));
                    total_brand_count_rev_swig = total_brand_count_rev_swig + Float.parseFloat(brand_object.getString("swiggy_amt"));
                    total_brand_count_rev_zom = total_brand_count_rev_zom + Float.parseFloat(brand_object.getString("zomato_amt"));
                    // The period totals add up the raw values of every brand. Amounts are kept as
                    // floats until the period row rounds them.
                    total_brand_count_res = total_brand_count_res + total;
                }

                    // The period shares are rounded separately, so they can add up to 101. For
                    // example, counts 1 and 7 give 12.5 and 87.5, which round to 13 and 88. If the
                    // period has no orders, 0/0 is NaN and Math.round turns it into 0 for both
                    // shares.
                    input2.add(new ZomatovsSwiggyWeekly(
                            "1",
                            object.getString("week_or_month_name"),
                            String.valueOf(Math.round(total_brand_count_con_zom)),
                            String.valueOf(Math.round(total_brand_count_rev_zom)),
                            String.valueOf(Math.round(total_brand_count_con_swig)),
                            String.valueOf(Math.round(total_brand_count_rev_swig)),
                            String.valueOf(total_brand_count_res),
                            brand_array,
                            String.valueOf(Math.round((total_brand_count_con_swig/total_brand_count_res)*100)),
                            String.valueOf(Math.round((total_brand_count_con_zom/total_brand_count_res)*100))
                    ));
            }
        } catch (JSONException e) {
            // Periods parsed before the error stay in input2 and are still displayed below.
            Log.i("uy675ttt",e.getMessage());
            e.printStackTrace();
        }
        // A new adapter is created on every reply, and this also hides the overlay that loadlist
        // showed.
        mAdapter = new ZomatoVsSwiggyAdapter(input2);
        rcl.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        pb.setVisibility(View.GONE);
    }
    /**
     * Adds one radio button per entry, in list order, so "All" comes first. Because list_bub is a
     * RadioGroup, only one outlet can be checked at a time, and callBefore and getParams read that
     * choice.
     */
    private void addToOutlet2(List<ItemData> data, int count) {
        for(int i=0; i<data.size(); i++) {
            int width = list_bub.getWidth();
            int px = Utililitis.spToPx(50.0f, getApplicationContext());
            RadioButton radioButton = new RadioButton(getApplicationContext());
            // A generated id lets getCheckedRadioButtonId and findViewById find this
            // runtime-created button.
            radioButton.setId(View.generateViewId());
            radioButton.setText(data.get(i).getName());
            // The tag is the value later sent as kitchen_id, either a single id or, for "All", the
            // comma-separated list.
            radioButton.setTag(data.get(i).getId());
            radioButton.setBackgroundResource(R.drawable.radio2);
            radioButton.setTextColor(Color.parseColor("#000000"));
            radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
            // With the radio circle removed, only the radio2 background and the centred text mark
            // the button.
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(10, 5, 10, 5);
            radioButton.setGravity(Gravity.CENTER);
            // Each button has a fixed width of 50sp converted to pixels and a layout weight of
            // 1.0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            radioButton.setLayoutParams(params);
            list_bub.addView(radioButton);
        }
    }
}
