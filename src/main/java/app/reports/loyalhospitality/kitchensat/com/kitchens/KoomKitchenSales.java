/*
 * Shows per-brand kitchen sales for one outlet and one day, and posts the figures back to the
 * server. At start it fetches the outlets, adds one radio button per outlet and checks the first.
 * After that, any change of outlet or picked date runs a chain of two requests: a counter lookup,
 * whose raw reply is kept in load_list_level1, then the sales query, whose raw reply is kept in
 * resp. handleResponse then groups the sales rows by brand and by aggregator for the adapter. The
 * submit button flattens the adapter's rows back into a JSON array and posts it. All requests use
 * the shared Volley queue, and the progress overlay covers the screen while a request runs.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.KoomAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KoomAggregatorwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.koomKitchen;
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

public class KoomKitchenSales extends AppCompatActivity implements View.OnClickListener{
    RecyclerView   recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    Button date,submitAll,back,boom_kitchen,amazon_kitchen;
    RadioGroup list_grp_radio;
    private KoomAdapter mAdapter;
    RelativeLayout progress_main;
    /**
     * Brand rows shown by the adapter; handleResponse clears and refills this list on every sales
     * load, and each new adapter is built over this same list.
     */
    List<koomKitchen> input2;
    /**
     * Raw JSON text of the last counter response. loadList sets it before the sales request, and
     * getCounterNo reads it to find a brand's counter_no.
     */
    String load_list_level1="";
    /**
     * Scratch flag for duplicate checks, shared by handleResponse and get_detilsaggregator. Each
     * resets it before its own scan, and handleResponse reads it before calling
     * get_detilsaggregator, so the nested overwrite does not disturb the brand check.
     */
    boolean start=false;
    /**
     * Raw JSON text of the last sales response; it must be set before handleResponse runs, because
     * get_detilsaggregator re-parses it for every brand.
     */
    String resp="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koom_kitchen);
        // init must run first, because populateOutlets and the listeners below use the views it
        // looks up.
        init();
        // The outlet request is asynchronous, so its reply arrives after the listener below is
        // registered; checking the first outlet button in that reply then triggers the first sales
        // load.
        populateOutlets();
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any change of outlet reloads the report, provided a date has been chosen.
                callbefore();
            }
        });

        boom_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to another kitchen sales screen and finishes this one so it is not left
                // on the back stack.
                Intent intent = new Intent(KoomKitchenSales.this,BoomKitchenSales.class);
                startActivity(intent);
                finish();
            }
        });

        amazon_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KoomKitchenSales.this,AmazonKitchenSales.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Looks up the views and wires date, submit and back to this activity's onClick; the two
     * kitchen-switch buttons get their own listeners in onCreate.
     */
    private void init() {
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.items_list);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list_grp_radio = (RadioGroup)findViewById(R.id.list_grp_hub);
        back = (Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        progress_main = (RelativeLayout)findViewById(R.id.progress_main);
        date = (Button) findViewById(R.id.date);
        date.setOnClickListener(this);
        submitAll = (Button) findViewById(R.id.submitAll);
        submitAll.setOnClickListener(this);
        boom_kitchen = (Button) findViewById(R.id.boom_kitchen);
        amazon_kitchen = (Button) findViewById(R.id.amazon_kitchen);

    }

    /**
     * Opens a date picker that starts at today. It writes the picked date as zero-padded
     * year-month-day into both the text and the tag of the given button, and reloads the report
     * when applyfilter is true. The tag is what callbefore, load_list and createSendObject read.
     */
    private void openDatePicker(final Button to, final boolean applyfilter) {

        final Calendar cldr = Calendar.getInstance();
        final Calendar c = Calendar.getInstance();
        int day, month, year;
        year = cldr.get(Calendar.YEAR);
        month = cldr.get(Calendar.MONTH);
        day = cldr.get(Calendar.DAY_OF_MONTH);


        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String month = "";
                        // DatePicker months are zero-based, so index 2 becomes 3 before padding;
                        // with day 5 the result is Y-03-05 for year Y.
                        monthOfYear = monthOfYear+1;
                        // Values below 10 get a leading zero, so month and day always have two
                        // digits.
                        if(monthOfYear >9){
                            month = String.valueOf(monthOfYear);
                        }else{
                            month = "0"+String.valueOf(monthOfYear);
                        }
                        String day = "";
                        if(dayOfMonth >9){
                            day = String.valueOf(dayOfMonth);
                        }else{
                            day = "0"+String.valueOf(dayOfMonth);
                        }
                        String datetext = String.valueOf(year)+"-"+month+"-"
                                + day;
                        to.setText(datetext);
                        to.setTag(datetext);
                        if(applyfilter)
                        {
                            callbefore();
                        }


                    }
                }, year, month, day);

        // Future days cannot be picked, since the latest selectable moment is now.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        c.set(Calendar.DAY_OF_MONTH, 1);
        datePickerDialog.show();
    }



    /**
     * Gate for reloading: a non-empty date tag starts the counter-then-sales request chain,
     * otherwise the user is asked to pick a date.
     */
    private void callbefore()
    {
        if(!(date.getTag().toString().equals("")))
        {
            loadList();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Select date",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the buttons that use this activity as their click listener.
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.add_merchant:
                startActivity(new Intent(KoomKitchenSales.this, AddNewMerchant.class));
                break;
            case R.id.date:
                openDatePicker(date,true);
                break;
            case R.id.submitAll:
                submitAll();
                break;
        }
    }

    /**
     * Posts to the getKitchens endpoint and turns the returned array of id/name objects into
     * outlet radio buttons.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String url = "";
        String base_url = Global.base_url;
        url = base_url+"getKitchens/";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("final_response3",response.toString());
                        List<ItemData> outlets_list = new ArrayList<>();
                        int outlet_length = 0;
                        try {
                            JSONArray jarr = new JSONArray(response);
                            for (int k = 0; k < jarr.length(); k++) {
                                JSONObject jb1 = jarr.getJSONObject(k);
                                // Each object must carry id and name. A missing key raises
                                // JSONException and leaves the loop before addToOutlet2, so no
                                // buttons are added.
                                outlets_list.add(new ItemData(jb1.getString("id"), jb1.getString("name")));
                                outlet_length = outlets_list.size();
                            }
                            // With an empty array no buttons are added and nothing is checked, so
                            // no sales load starts.
                            if (outlets_list.size() > 0) {
                                addToOutlet2(outlets_list, outlet_length);
                                ((RadioButton)list_grp_radio.getChildAt(0)).setChecked(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Hidden after both a successful parse and a JSON failure.
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(KoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the kitchens value stored in the userinfo preferences, or an empty string
                // when none is stored.
                SharedPreferences sh = getSharedPreferences("userinfo",MODE_PRIVATE);
                String outlets = sh.getString("kitchens","");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", outlets);
                return params;
            }

        };

        // Volley delivers the listeners' callbacks on the main thread, which is why they can
        // update views directly.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Appends one styled radio button per outlet. The button's tag holds the outlet id, which the
     * request builders read from the checked button. The generated view id lets findViewById
     * locate the button from getCheckedRadioButtonId.
     */
    private void addToOutlet2(List<ItemData> outlets_list, int outlet_length) {
        for (int k = 0; k < outlets_list.size(); k++) {
            RadioButton rb = null;
            int width = list_grp_radio.getWidth();
            int width2 = Utililitis.spToPx(50, this);
            int r = View.generateViewId();
            rb = new RadioButton(this);
            rb.setId(r);
            rb.setText(outlets_list.get(k).getName());
            rb.setTag(outlets_list.get(k).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            // Each button asks for 50sp converted to pixels, with weight 1 so the buttons share
            // leftover space in the group equally.
            LinearLayout.LayoutParams layoutparams =
                    new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            rb.setLayoutParams(layoutparams);

            list_grp_radio.addView(rb);
        }


    }

    /**
     * Second step of the reload chain: posts the checked outlet id and the date tag, keeps the raw
     * reply in resp and hands it to handleResponse.
     */
    private void  load_list() {

        progress_main.setVisibility(View.VISIBLE);
        final StringRequest sr = new StringRequest(Request.Method.POST,"https://sales-portal.example/reports/api/koom_kitchen_offline_sales_new", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_resprfonse3",response.toString());
                // Stored before parsing, because get_detilsaggregator reads resp rather than the
                // response argument.
                resp=response;
                handleResponse(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(KoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                // Parameters are built when Volley sends the request, so they reflect the outlet
                // and date selected at that moment.
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton r = findViewById(selectedId);
                String outlet = r.getTag().toString();
                params.put("outlet_id",outlet);
                params.put("date",date.getTag().toString());
                Log.i("rfgvb",params.toString());


                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Rebuilds the brand list from the sales rows, which come one per brand and aggregator. Only
     * the first row of each brand_id creates a koomKitchen, which gets its counter number from the
     * counter response and its per-aggregator list from get_detilsaggregator. Rows brand 7/A,
     * brand 7/B and brand 9/A end as two brands, with brand 7 holding A and B.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {

            JSONArray brandlist = new JSONArray(response);
            for (int j = 0; j < brandlist.length(); j++) {
                JSONObject obj = brandlist.getJSONObject(j);
                // each brand is added only once
                start=false;
                for(koomKitchen data:input2)
                {
                    if(data.getBrand_id().equals(obj.getString("brand_id")))
                    {
                        start=true;
                    }
                }
                if(!start) {
                    input2.add(new koomKitchen(obj.getString("brand_name"), getCounterNo(obj.getString("brand_id")), obj.getString("brand_id"),get_detilsaggregator(obj.getString("brand_id"))));
                }
            }
            // A new adapter is created over input2 on each load; submitAll treats a null adapter
            // as nothing loaded yet.
            mAdapter = new KoomAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            progress_main.setVisibility(View.GONE);
        } catch (JSONException e) {
            Log.i("hgd122",e.getMessage());
            progress_main.setVisibility(View.GONE);
            Toast.makeText(KoomKitchenSales.this,"Unable to load sales list..",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Re-parses resp and collects the rows for one brand_id, compared ignoring case, keeping the
     * first row per aggregator value. A JSON null read by getString arrives as the text "null" and
     * becomes 0 for discount, tax and charges. An aggregator of "0" becomes an empty string, and
     * tot_count and menu_price must be numeric text. On a JSON error, the rows gathered so far are
     * returned.
     */
    private ArrayList get_detilsaggregator(String id) {
        ArrayList<KoomAggregatorwise> aggregatorwise_ArrayList= new ArrayList<>();
        if(aggregatorwise_ArrayList.size()>0) {
            aggregatorwise_ArrayList.clear();
        }
        try {
            JSONArray brandlist = new JSONArray(resp);


            for (int j = 0; j < brandlist.length(); j++) {
                JSONObject obj = brandlist.getJSONObject(j);
                if(obj.getString("brand_id").equalsIgnoreCase(id)) {
                    start=false;
                    for(KoomAggregatorwise data:aggregatorwise_ArrayList)
                    {
                        if(data.getAggregator().equals(obj.getString("aggregator")))
                        {
                            start=true;
                        }
                    }
                    if(!start) {
                        KoomAggregatorwise  aggregatorwise = new KoomAggregatorwise(Integer.parseInt(obj.getString("tot_count")),
                                Float.parseFloat(obj.getString("menu_price")),
                                Float.parseFloat(obj.getString("discount").equalsIgnoreCase("null")?"0":obj.getString("discount")),
                                Float.parseFloat(obj.getString("tax").equalsIgnoreCase("null")?"0":obj.getString("tax")),
                                Float.parseFloat(obj.getString("charges").equalsIgnoreCase("null")?"0":obj.getString("charges")),
                                obj.getString("aggregator").equalsIgnoreCase("0")?"":obj.getString("aggregator"),
                                obj.getString("brand_id"),obj.getString("brand_name")
                        );
                        aggregatorwise_ArrayList.add(aggregatorwise);
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aggregatorwise_ArrayList;
    }

    /**
     * Posts every brand's aggregator rows as one JSON string under the json parameter. It needs a
     * loaded adapter and shows the saved message for any successful HTTP reply, whatever its body.
     */
    private void submitAll() {
        if (mAdapter == null) {
            Toast.makeText(getApplicationContext(),"Load sales list first",Toast.LENGTH_LONG).show();
            return;
        }
        progress_main.setVisibility(View.VISIBLE);
        final StringRequest sr = new StringRequest(Request.Method.POST,"https://sales-portal.example/reports/api/save_koom_kitchen_offline_sales_new", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3",response.toString());
                Toast.makeText(getApplicationContext(),"Saved Succcesfully",Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(KoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                // The rows are read from the adapter when Volley builds the request body, not when
                // the button is pressed.
                params.put("json",createSendObject());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }
    /**
     * Returns the counter_no of the first counter entry whose brand_id equals id, or "0" when none
     * matches or the text cannot be parsed.
     */
    private String getCounterNo(String id)
    {
        String counterno="0";
        try {
            JSONArray brandlist = new JSONArray(load_list_level1);
            for (int j = 0; j < brandlist.length(); j++) {
                JSONObject obj = brandlist.getJSONObject(j);
                if(id.equals(obj.getString("brand_id")))
                {
                    counterno=obj.getString("counter_no");
                    return counterno;
                }
            }
        } catch (JSONException e) {
        }
        return counterno;
    }
    /**
     * Flattens the adapter into one JSON object per brand and aggregator, each stamped with the
     * picked date and the checked outlet's id. Two brands with two aggregators each give four
     * objects. On a JSON error, the objects added so far are still sent.
     */
    private String createSendObject(){
        JSONArray jsonarray = new JSONArray();
        try{
            int selectedId = list_grp_radio.getCheckedRadioButtonId();
            RadioButton r = findViewById(selectedId);
            for(koomKitchen data : mAdapter.getValues()){
                for(KoomAggregatorwise data2:data.getList())
                {
                    JSONObject json = new JSONObject();
                    json.put("date", date.getTag().toString());
                    json.put("outlet_id", r.getTag().toString());
                    json.put("brand_id", data2.getBrandid());
                    json.put("count", data2.getSales());
                    json.put("price", data2.getGmv());
                    json.put("discount",data2.getDiscount());
                    json.put("tax",data2.getTatal_tax());
                    json.put("charges",data2.getCharges());
                    json.put("aggregator",data2.getAggregator());
                    jsonarray.put(json);
                }

            }

            Log.i("hgbvg445hh",jsonarray.toString());
        }catch (JSONException e)
        {

        }
        return jsonarray.toString();
    }


    /**
     * First step of the reload chain: posts the checked outlet and the date, and stores the
     * counter reply in load_list_level1. Only then does it start load_list, so getCounterNo can
     * see that reply when handleResponse runs.
     */
    private void loadList() {

        progress_main.setVisibility(View.VISIBLE);
        final StringRequest sr = new StringRequest(Request.Method.POST,"https://203.0.113.16/project_manager/Application/Api_counter_new.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_respoefrnse2",response.toString());
                load_list_level1=response;
                load_list();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(KoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton r = findViewById(selectedId);
                String outlet = r.getTag().toString();
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                params.put("outlet", outlet);
                // After a pick, the button text equals its tag, so this matches the date the other
                // requests send.
                params.put("date",date.getText().toString());
                Log.i("final45_respoefrnse2",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }


}
