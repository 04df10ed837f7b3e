/*
 * Shows a kitchen lag-time report for the outlets passed in the launching intent. It has a summary
 * card of average response, preparation, pickup, delivery and total times, and one of three
 * breakdown lists: order-wise, item-wise or brand-wise. On creation it fetches the brand list,
 * stores the comma-joined brand ids as the tag of brand_sel, and then requests the summary through
 * load_level1, whose handler chains load_level2 while the order-wise choice is selected. Changing
 * the radio choice, or picking a brand in CustomSearchSpinner, re-runs only the matching list
 * request, which sends the outlet and type from the intent and the current brand_sel tag. Each
 * list handler rebuilds its adapter and toggles visibility so only one list and its header block
 * show, and tapping a column header re-sorts the shown list using a direction flag that both lists
 * share.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LagtimeBrandWiseDetailAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LagtimeDetailAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LagtimeDetailItemWiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagTimeIBrandDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagTimeItemDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagtimeDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.BrandResponsewiseOrderSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ResponsewiseOrderSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles the back button, the brand chooser field and the sortable column
 * headers, because the activity registers itself as their click listener in init.
 */
public class LagtimeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * There is one adapter per list, and each is replaced by a new instance whenever its response
     * arrives or its list is sorted. The sort methods read the current rows back from these
     * fields, so each field must hold the adapter that is showing.
     */
    private RecyclerView.Adapter mAdapter, mAdapterItem, mAdapterBrand;
    private RecyclerView.LayoutManager layoutManager, layoutManagerItem, layoutManagerBrand;
    /**
     * A loading overlay, shown when a request is queued and hidden in that request's success or
     * error listener.
     */
    RelativeLayout pb;
    Button back;
    RecyclerView recyclerView, recItem, recBrand;
    TextView txt_response_time, txt_preperation_time, response_time, preperation_time, pickup_time, total_time,
            txt_pickup_time, txt_avg_order_time, txt_avg_total_time, response_t, header_desc;
    /**
     * The tag of the checked button picks the breakdown: "Oder" gives order-wise, "Item" gives
     * item-wise, and any other tag gives brand-wise.
     */
    RadioGroup select_type;
    /**
     * Header blocks paired with recyclerView, recItem and recBrand, in that order. The list
     * handlers show exactly one block together with its list.
     */
    LinearLayout mainxvc, mainxvc1, mainxvc3;

    /**
     * Backing rows for the three lists. Each handler clears its list and refills it before passing
     * it to a new adapter, so a repeated load replaces the rows instead of appending to them.
     */
    List<LagtimeDetail> input = new ArrayList<>();
    List<LagTimeItemDetail> lagTimeItemDetails = new ArrayList<>();
    List<LagTimeIBrandDetail> lagTimeIBrandDetails = new ArrayList<>();
    EditText brand_sel;
    /**
     * all_brands_a holds the comma-joined brand ids from getAllBrands and becomes the id of the
     * "All" entry in the chooser. order_by is "1" for order-wise, "2" for item-wise and "0" for
     * brand-wise. Its start value of "1" is what lets the first summary response chain the
     * order-wise list. disp_date is sent as "date" only by the order-wise and item-wise requests.
     */
    String all_brands_a = "", order_by = "1", disp_date;
    /**
     * Sort direction shared by sortList and sortListBrand and flipped after every sort. It starts
     * false, so the first tap sorts "down" and the next sorts "up", whichever header is tapped.
     */
    boolean isUp = false;
    ProgressBar progressBar_responsetime, progressBar_preperationtime, progressBar_pickuptime, progressBar_acgordertime, progressBar_acgTotaltime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lagtime_detail);
        init();
        // disp_date is assigned only when the extra is present, so otherwise it keeps its default
        // of null.
        if (getIntent().getStringExtra("disp_date") != null) {
            disp_date = getIntent().getStringExtra("disp_date");
        }
        // The brand fetch runs before any level request because those requests read brand_sel's
        // tag, which this fetch sets. Its response then decides whether the summary is requested.
        getAllBrands();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Binds every view and wires the listeners. It must run before any request is queued, because
     * all the response handlers write to these view fields.
     */
    private void init() {
        pb = (RelativeLayout) findViewById(R.id.loading);
        recyclerView = (RecyclerView) findViewById(R.id.rec1);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        brand_sel = (EditText) findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);

        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        header_desc = (TextView) findViewById(R.id.header_desc);
        txt_response_time = (TextView) findViewById(R.id.txt_response_time);
        txt_preperation_time = (TextView) findViewById(R.id.txt_preperation_time);
        txt_pickup_time = (TextView) findViewById(R.id.txt_pickup_time);
        txt_avg_order_time = (TextView) findViewById(R.id.txt_avg_order_time);
        txt_avg_total_time = (TextView) findViewById(R.id.txt_avg_total_time);
        progressBar_responsetime = (ProgressBar) findViewById(R.id.progressBar_responsetime);
        progressBar_preperationtime = (ProgressBar) findViewById(R.id.progressBar_preperationtime);
        progressBar_pickuptime = (ProgressBar) findViewById(R.id.progressBar_pickuptime);
        progressBar_acgordertime = (ProgressBar) findViewById(R.id.progressBar_acgordertime);
        progressBar_acgTotaltime = (ProgressBar) findViewById(R.id.progressBar_acgTotaltime);
        select_type = (RadioGroup) findViewById(R.id.select_type);
        recItem = (RecyclerView) findViewById(R.id.recItem);
        mainxvc = (LinearLayout) findViewById(R.id.mainxvc);
        mainxvc1 = (LinearLayout) findViewById(R.id.mainxvc1);

        layoutManagerItem = new LinearLayoutManager(this);
        recItem.setLayoutManager(layoutManagerItem);
        recBrand = (RecyclerView) findViewById(R.id.recBrand);
        mainxvc3 = (LinearLayout) findViewById(R.id.mainxvc3);
        layoutManagerBrand = new LinearLayoutManager(this);
        recBrand.setLayoutManager(layoutManagerBrand);

        response_time = (TextView) findViewById(R.id.response_time);
        response_time.setOnClickListener(this);
        response_t = (TextView) findViewById(R.id.response_t);
        response_t.setOnClickListener(this);
        preperation_time = (TextView) findViewById(R.id.preperation_time);
        preperation_time.setOnClickListener(this);
        pickup_time = (TextView) findViewById(R.id.pickup_time);
        pickup_time.setOnClickListener(this);
        total_time = (TextView) findViewById(R.id.total_time);
        total_time.setOnClickListener(this);

        // Switching the radio choice sets order_by and reloads only the matching list. The summary
        // card is not re-requested. The checked id is read again from the group, which gives the
        // same button as checkedId.
        select_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = select_type.getCheckedRadioButtonId();
                RadioButton selectedType = (RadioButton) findViewById(selectedId);
                if (selectedType.getTag().toString().equals("Oder")) {
                    order_by = "1";
                    // When the outlet_id extra is empty, only order_by changes and no list is
                    // loaded. getAllBrands and onActivityResult apply the same check.
                    if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("")) {
                        load_level2();
                    }
                } else if (selectedType.getTag().toString().equals("Item")) {
                    order_by = "2";
                    if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("")) {
                        load_level3();
                    }
                } else {
                    order_by = "0";
                    if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("")) {
                        load_level4();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The response_t header sorts the brand-wise list by "brand". The other headers sort the
        // order-wise list, each passing its own key to ResponsewiseOrderSorter.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pickup_time:
                sortList("pickup_time");
                break;
            case R.id.preperation_time:
                sortList("preperation");
                break;
            case R.id.response_t:
                sortListBrand("brand");
                break;
            case R.id.response_time:
                sortList("response");
                break;
            case R.id.total_time:
                sortList("total_time");
                break;
            case R.id.brand_sel:
                populateBrands1();
                break;
        }
    }

    /**
     * Sorts the order-wise rows in place with the tapped key and the current direction, then
     * installs a fresh adapter over the same list. It does nothing until the order-wise response
     * has created an adapter. For example, with isUp false the first tap on total_time sorts
     * "down" and sets isUp true.
     */
    private void sortList(String sort_by) {
        String sort_type = isUp ? "up" : "down";

        if (mAdapter == null) {
            return;
        }
        List<LagtimeDetail> currentList = ((LagtimeDetailAdapter) mAdapter).getValues();
        Collections.sort(currentList, new ResponsewiseOrderSorter(sort_by, sort_type));
        // A new adapter is created over the sorted list rather than only notifying the existing
        // one, and mAdapter is updated so the next sort reads these rows.
        mAdapter = new LagtimeDetailAdapter(currentList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The flip comes after the sort so that the next tap on any header reverses the order.
        isUp = !isUp;
    }

    /**
     * Brand-wise counterpart of sortList, using BrandResponsewiseOrderSorter and mAdapterBrand. It
     * shares isUp with sortList, so a sort on one list sets the direction for the next sort on
     * either list.
     */
    private void sortListBrand(String sort_by) {
        String sort_type = isUp ? "up" : "down";

        List<LagTimeIBrandDetail> currentList = ((LagtimeBrandWiseDetailAdapter) mAdapterBrand).getValues();
        Collections.sort(currentList, new BrandResponsewiseOrderSorter(sort_by, sort_type));
        mAdapterBrand = new LagtimeBrandWiseDetailAdapter(currentList);
        recBrand.setAdapter(mAdapterBrand);
        mAdapterBrand.notifyDataSetChanged();
        isUp = !isUp;
    }

    /**
     * Fetches the brands again each time the brand field is tapped, and opens CustomSearchSpinner
     * with request code 14 listing "All" first and then every returned brand. The choice comes
     * back through onActivityResult.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";

        StringRequest myReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        final List<ItemData> main_list = new ArrayList<ItemData>();
                        // The "All" entry uses all_brands_a as its id, so choosing it sends the
                        // same comma-joined id list that getAllBrands set at start.
                        main_list.add(new ItemData(all_brands_a, "All"));
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(index);
                                main_list.add(new ItemData(jsonObject.getString("brand_id"), jsonObject.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(LagtimeDetailActivity.this, CustomSearchSpinner.class);
                        // The cast to ArrayList makes this call use the Serializable overload of
                        // putExtra.
                        intent.putExtra("data_list", (ArrayList<ItemData>) main_list);
                        // The same code, 14, is passed both as an extra and as the request code.
                        // onActivityResult requires 14 for both the request code and the result
                        // code.
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Brand");
                        startActivityForResult(intent, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = prefs.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "ACT_KEY_PLACEHOLDER");
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }


    /**
     * Same brand request as populateBrands1, but its response is joined into one id string instead
     * of opening a chooser. For example, ids 3 and 7 build "3,7," and the trim below gives "3,7".
     * That string becomes the brand_sel tag with the text "All", and then the summary is loaded or
     * zeroed.
     */
    private void getAllBrands() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";

        StringRequest myReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String all_brands = "";
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(index);
                                all_brands = all_brands + jsonObject.getString("brand_id") + ",";
                            }
                            // drop the trailing comma
                            if (all_brands != null && all_brands.length() > 0 && all_brands.charAt(all_brands.length() - 1) == ',') {
                                all_brands = all_brands.substring(0, all_brands.length() - 1);
                            }
                            // The joined ids are kept so that the chooser's "All" entry can send
                            // the same list later.
                            all_brands_a = all_brands;
                            // The tag is the value every level request sends as brand_ids, while
                            // the text is only what the user sees.
                            brand_sel.setTag(all_brands);
                            brand_sel.setText("All");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // When an outlet is given, the summary request runs. When the outlet_id
                        // extra is empty, data() zeroes the card and no list is ever requested.
                        if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("")) {
                            load_level1();
                        }else{
                            data();
                        }

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        // On a network error no level request is made, so the card and the lists
                        // stay as they were drawn at start.
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = prefs.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "ACT_KEY_PLACEHOLDER");
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying 14 as both request code and result code are handled. Backing out
        // of the chooser returns RESULT_CANCELED, which is not 14, so the current brand choice is
        // kept.
        if (requestCode == 14 && resultCode == 14) {

            // The chosen id becomes the brand_ids of the next requests. For "All", that id is the
            // comma-joined list of every brand.
            brand_sel.setTag(data.getStringExtra("result_id"));
            brand_sel.setText(data.getStringExtra("result_value"));

            // Same dispatch as the radio listener: only the selected breakdown list is reloaded
            // for the new brand, and the summary card is not re-requested here.
            int selectedId = select_type.getCheckedRadioButtonId();
            RadioButton selectedType = (RadioButton) findViewById(selectedId);
            if (selectedType.getTag().toString().equals("Oder")) {
                order_by = "1";
                if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("")) {
                    load_level2();
                }
            } else if (selectedType.getTag().toString().equals("Item")) {
                order_by = "2";
                if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("")) {
                    load_level3();
                }
            } else {
                order_by = "0";
                if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("")) {
                    load_level4();
                }
            }
        }
    }


    /**
     * Requests the summary rows, posting outlet_ids, brand_ids and type. Unlike levels 2 and 3 it
     * sends no date, and it keeps Volley's default retry policy.
     */
    private void load_level1() {

        pb.setVisibility(View.VISIBLE);
        String req_url = Global.orders_lag_time_analysis_detailed1;
        StringRequest myReq = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2rr", response.toString());

                        handleresponse_level1(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it sends the request, so brand_ids reflects the tag
                // at that moment rather than when this method was called.
                String outlet_id = getIntent().getStringExtra("outlet_id");
                String type = getIntent().getStringExtra("type");
                params.put("outlet_ids", outlet_id);
                params.put("brand_ids", brand_sel.getTag().toString());
                params.put("type", type);
                Log.i("ikikik", params.toString());

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }

    /**
     * With exactly one row, the card shows that outlet's name and values. With no rows, every
     * figure reads "0 Mins". With more rows,
     * the header reads "All" and each figure is the plain mean over rows, unweighted by order
     * volume. For example, response times 4 and 8 give "6.0 Mins".
     */
    private void handleresponse_level1(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // A single row shows that outlet's own values directly, without averaging.
            if (jsonArray.length() ==1) {

                JSONObject jsonObject = jsonArray.getJSONObject(0);

                header_desc.setText(jsonObject.getString("outlet_name"));

                // Each average is passed through UtilsMath.round with 2 and shown with a " Mins"
                // suffix.
                txt_response_time.setText(String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_responce_time"), 2)) + " Mins");
                txt_preperation_time.setText(String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_preperation_time"), 2)) + " Mins");
                txt_pickup_time.setText(String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_pickup_time"), 2)) + " Mins");
                txt_avg_order_time.setText(String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_delivery_time"), 2)) + " Mins");
                txt_avg_total_time.setText(String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_total_time"), 2)) + " Mins");

                // progress shows each time as a percentage of one hour
                float a = Float.parseFloat(jsonObject.getString("avg_responce_time"));
                // Each ratio is multiplied by 100 and truncated by the int cast. For example, 15
                // Mins gives 0.25 and then 25, while 7.5 gives 12.5 and then 12.
                float ab = a / 60;

                float b = Float.parseFloat(jsonObject.getString("avg_preperation_time"));
                float bb = b / 60;
                float c = Float.parseFloat(jsonObject.getString("avg_pickup_time"));
                float cc = c / 60;
                float d = Float.parseFloat(jsonObject.getString("avg_total_time"));
                float dd = d / 60;
                float e = Float.parseFloat(jsonObject.getString("avg_delivery_time"));
                float ee = e / 60;

                // The delivery figure, e, feeds the bar named acgordertime, matching
                // txt_avg_order_time above, and the total figure, d, feeds acgTotaltime.
                progressBar_responsetime.setProgress((int) (ab * 100));
                progressBar_preperationtime.setProgress((int) (bb * 100));
                progressBar_pickuptime.setProgress((int) (cc * 100));
                progressBar_acgordertime.setProgress((int) (ee * 100));
                progressBar_acgTotaltime.setProgress((int) (dd * 100));

            } else if (jsonArray.length() == 0) {
                // An empty array zeroes every figure and bar, and header_desc keeps whatever text
                // it had.
                data();
            } else {
                header_desc.setText("All");

                // In this branch avg_time sums response, a preparation, b pickup, c delivery and d
                // total times. The letters map to different fields than in the single-row branch.
                double avg_time = 0, a = 0, b = 0, c = 0, d = 0;

                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(index);

                    avg_time = avg_time + jsonObject1.getDouble("avg_responce_time");

                    a = a + jsonObject1.getDouble("avg_preperation_time");
                    b = b + jsonObject1.getDouble("avg_pickup_time");
                    c =c+ jsonObject1.getDouble("avg_delivery_time");
                     d= d+jsonObject1.getDouble("avg_total_time");
                }

                // Dividing by the length is safe here, because this branch runs only when there
                // are two or more rows.
                avg_time =  avg_time/ (jsonArray.length());

                txt_response_time.setText(String.valueOf(UtilsMath.round(avg_time, 2)) + " Mins");

                a =  a/ (jsonArray.length());

                txt_preperation_time.setText(String.valueOf(UtilsMath.round(a, 2)) + " Mins");

                b =  b/ (jsonArray.length());

                txt_pickup_time.setText(String.valueOf(UtilsMath.round(b, 2)) + " Mins");

                c =  c/ (jsonArray.length());

                txt_avg_order_time.setText(String.valueOf(UtilsMath.round(c, 2)) + " Mins");
                d = d /jsonArray.length();
                txt_avg_total_time.setText(String.valueOf(UtilsMath.round(d, 2)) + " Mins");
                // The averages are doubles before the cast. For example, a mean response of 6.0
                // gives 6.0 / 60 * 100 = 10.
                progressBar_responsetime.setProgress((int) (avg_time / 60 * 100));
                progressBar_preperationtime.setProgress((int) (a / 60 * 100));
                progressBar_pickuptime.setProgress((int) (b / 60 * 100));
                progressBar_acgordertime.setProgress((int) (c / 60 * 100));
                progressBar_acgTotaltime.setProgress((int) (d / 60 * 100));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Level 2 is chained here while the order-wise choice is selected, even after a parse
        // failure, so the order-wise list is the first breakdown the screen opens on.
        pb.setVisibility(View.GONE);
        if (!getIntent().getStringExtra("outlet_id").equalsIgnoreCase("") && order_by.equals("1")) {
            load_level2();
        }
        Log.i("testdddd", "handleresponse_level1: ");

    }


    /**
     * Requests the order-wise rows, posting outlet_id (singular, unlike level 1's outlet_ids),
     * brand_ids, type and date.
     */
    private void load_level2() {

        pb.setVisibility(View.VISIBLE);
        String req_url = Global.orders_lag_time_analysis_detailed2;
        StringRequest myReq = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        // The overlay is hidden before parsing, so it also clears when the
                        // response cannot be parsed.
                        pb.setVisibility(View.GONE);
                        handleResponselevel2(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String out_id = getIntent().getStringExtra("outlet_id");


                String type = getIntent().getStringExtra("type");

                params.put("outlet_id", out_id);

                params.put("brand_ids", brand_sel.getTag().toString());
                params.put("type", type);

                params.put("date", disp_date);
                Log.i("desdtghffrf", params.toString());

                return params;
            }

        };
        // The initial timeout of 500000 ms lets a slow report query run for minutes per attempt,
        // with Volley's default retry count and backoff multiplier.
        myReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }

    /**
     * Rebuilds the order-wise rows from the response. A parse error keeps the rows built before
     * the failure, and the order-wise view is still shown.
     */
    private void handleResponselevel2(String response) {
        input.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                // The constructor takes preparation, pickup, total, hdoid and then response time,
                // which is not the order the fields are read here. Keep this order in step with
                // LagtimeDetail's constructor.
                input.add(new LagtimeDetail(
                        UtilsMath.round(jsonObject.getDouble("preperation_time"), 2),
                        UtilsMath.round(jsonObject.getDouble("pickup_time"), 2),
                        UtilsMath.round(jsonObject.getDouble("total_time"), 2),
                        jsonObject.getString("hdoid"),
                        UtilsMath.round(jsonObject.getDouble("responce_time"), 2)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ered", e.getMessage());
        }

        // Makes the order-wise list and its header block, mainxvc, the only breakdown visible.
        recItem.setVisibility(View.GONE);
        recBrand.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mainxvc.setVisibility(View.VISIBLE);
        mainxvc1.setVisibility(View.GONE);
        mainxvc3.setVisibility(View.GONE);
        // This adapter is the one sortList reads its rows from later.
        mAdapter = new LagtimeDetailAdapter(input);

        recyclerView.setAdapter(mAdapter);

    }


    /**
     * Requests the item-wise rows with the same parameters and timeout as the order-wise request.
     */
    private void load_level3() {

        pb.setVisibility(View.VISIBLE);
        String req_url = Global.orders_lag_time_analysis_itemwise;
        StringRequest myReq = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);

                        pb.setVisibility(View.GONE);
                        handleResponselevel3(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                String out_id = getIntent().getStringExtra("outlet_id");


                String type = getIntent().getStringExtra("type");


                params.put("outlet_id", out_id);

                params.put("brand_ids", brand_sel.getTag().toString());
                params.put("type", type);
                params.put("date", disp_date);
                Log.i("desdtghffrf", params.toString());

                return params;
            }

        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }

    /**
     * Item rows keep only the name and the preparation time, and the time is passed as a string.
     */
    private void handleResponselevel3(String response) {
        lagTimeItemDetails.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);

                lagTimeItemDetails.add(new LagTimeItemDetail(
                        String.valueOf(UtilsMath.round(jsonObject.getDouble("preperation_time"), 2)),
                        jsonObject.getString("name")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ered", e.getMessage());
        }

        // Makes the item-wise list and its header block, mainxvc1, the only breakdown visible.
        recyclerView.setVisibility(View.GONE);
        recItem.setVisibility(View.VISIBLE);
        recBrand.setVisibility(View.GONE);
        mainxvc.setVisibility(View.GONE);
        mainxvc1.setVisibility(View.VISIBLE);
        mainxvc3.setVisibility(View.GONE);
        mAdapterItem = new LagtimeDetailItemWiseAdapter(lagTimeItemDetails);

        recItem.setAdapter(mAdapterItem);

    }


    /**
     * Requests the brand-wise rows. Unlike the order-wise and item-wise requests, it posts no
     * date.
     */
    private void load_level4() {

        pb.setVisibility(View.VISIBLE);
        String req_url = Global.orders_lag_time_analysis_brandwise;
        StringRequest myReq = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        handleResponselevel4(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                String out_id = getIntent().getStringExtra("outlet_id");

                String type = getIntent().getStringExtra("type");

                params.put("outlet_id", out_id);

                params.put("brand_ids", brand_sel.getTag().toString());
                params.put("type", type);

                Log.i("desdtghffrf", params.toString());

                return params;
            }

        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(myReq);
    }

    /**
     * The response time is stored as the unrounded double, while the preparation, pickup and total
     * times are passed as strings after rounding.
     */
    private void handleResponselevel4(String response) {
        lagTimeIBrandDetails.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);

                lagTimeIBrandDetails.add(new LagTimeIBrandDetail(
                        jsonObject.getString("brand_id"),
                        jsonObject.getString("brand_name"),
                        jsonObject.getDouble("avg_responce_time"),
                        String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_preperation_time"), 2)),
                        String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_pickup_time"), 2)),
                        String.valueOf(UtilsMath.round(jsonObject.getDouble("avg_total_time"), 2)))
                );
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ered", e.getMessage());
        }

        // Makes the brand-wise list and its header block, mainxvc3, the only breakdown visible.
        // sortListBrand needs this adapter to be in place.
        recyclerView.setVisibility(View.GONE);
        recItem.setVisibility(View.GONE);
        recBrand.setVisibility(View.VISIBLE);
        mainxvc.setVisibility(View.GONE);
        mainxvc1.setVisibility(View.GONE);
        mainxvc3.setVisibility(View.VISIBLE);
        mAdapterBrand = new LagtimeBrandWiseDetailAdapter(lagTimeIBrandDetails);

        recBrand.setAdapter(mAdapterBrand);

    }

    /**
     * Resets all five figures to "0 Mins" and every bar to 0, and leaves header_desc unchanged. It
     * is used when no outlet is given or when the summary array is empty.
     */
    public void data(){
        txt_response_time.setText("0 Mins");
        txt_preperation_time.setText("0 Mins");
        txt_pickup_time.setText("0 Mins");
        txt_avg_order_time.setText("0 Mins");
        txt_avg_total_time.setText("0 Mins");

        progressBar_responsetime.setProgress(0* 100);
        progressBar_preperationtime.setProgress(0 * 100);
        progressBar_pickuptime.setProgress(0 * 100);
        progressBar_acgordertime.setProgress(0 * 100);
        progressBar_acgTotaltime.setProgress(0 * 100);
    }
    private void setList() {
    }

}
