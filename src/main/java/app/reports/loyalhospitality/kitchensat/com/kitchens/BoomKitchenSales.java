/*
 * Shows per-brand offline sales for one kitchen outlet on one chosen day, lets the user submit
 * them, and offers buttons that switch to two sibling kitchen screens. On start it fetches the
 * outlets the stored user may see and turns each one into a radio button. Checking an outlet or
 * picking a date starts a two-request chain. The first request stores counter numbers in
 * load_list_level1, and the second fetches the sales rows, which are joined to those counters and
 * shown in the RecyclerView. The checked radio button's tag carries the outlet id and the date
 * button's tag carries the chosen date, and every request reads both when it is sent. Submitting
 * serialises the adapter's current rows together with that outlet and date.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.Color;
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

public class BoomKitchenSales extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Sales rows shown in the list; handleResponse clears and refills them on every load, then
     * hands them to a new BoomAdapter.
     */
    List<BoomKitchen> input2;
    RecyclerView recyclerView;
    RadioGroup list_grp_radio;
    /**
     * Replaced on each successful load; createSendObject reads the rows to submit from it.
     */
    private  BoomAdapter mAdapter;
    /**
     * Also stores the date: its tag holds the picked day as yyyy-MM-dd, which callbefore checks
     * and the sales and submit requests send.
     */
    Button date;
    Button submitAll, back, amazon_kitchen, koom_kitchen;
    /**
     * Progress overlay, shown when a request starts and hidden in each response and error path.
     */
    RelativeLayout progress_main;
    /**
     * Raw reply of the counter request, stored before the sales request is sent so getCounterNo
     * can match brands against it while the sales reply is parsed.
     */
    String load_list_level1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boom_kitchen);
        // init must run first, because populateOutlets and the listeners below use the views it
        // looks up.
        init();
        // Asynchronous; Volley delivers the reply on the main thread after the listener below is
        // registered, so checking the first outlet there already triggers a load.
        populateOutlets();
        // Any change of outlet reloads the sales for the current date through callbefore.
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callbefore();
            }
        });
        // Both switch buttons open a sibling sales screen and finish this one, so Back from there
        // does not return here.
        amazon_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(BoomKitchenSales.this,AmazonKitchenSales.class);
                startActivity(myIntent);
                finish();
            }
        });
        koom_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(BoomKitchenSales.this,KoomKitchenSales.class);
                startActivity(myIntent);
                finish();
            }
        });

    }

    /**
     * Looks up the views and wires the date, back and submit buttons to onClick; the two switch
     * buttons get their own listeners in onCreate.
     */
    private void init() {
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
        amazon_kitchen = findViewById(R.id.amazon_kitchen);
        koom_kitchen = findViewById(R.id.koom_kitchen);
    }

    /**
     * Opens a picker set to today with today as the latest day allowed, writes the chosen day to
     * btn as both text and tag, and reloads when applyfilter is true.
     */
    private void openDatePicker(final Button btn, final boolean applyfilter){

        Calendar cal = Calendar.getInstance();
        Calendar myCalendar = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based: March arrives as 2, becomes 3 here and is
                // padded to "03" below, while day 5 becomes "05".
                monthOfYear += 1;
                String month = (monthOfYear > 9)?String.valueOf(monthOfYear):"0"+String.valueOf(monthOfYear);
                String day = (dayOfMonth > 9)?String.valueOf(dayOfMonth):"0"+String.valueOf(dayOfMonth);

                // The text and the tag get the same string, so loadList, which reads the text, and
                // load_list, which reads the tag, send the same date.
                String date = String.valueOf(year)+"-"+month+"-"+day;

                btn.setText(date);
                btn.setTag(date);
                if(applyfilter){
                    callbefore();
                }
            }
        }, year, month, day);
        // Caps the picker at the current moment, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
        myCalendar.set(Calendar.DATE,1);

        datePickerDialog.show();


    }


    /**
     * Every reload passes through here, from an outlet change or a date pick; without a picked
     * date the user is prompted and no request is sent.
     */
    private void callbefore() {

        if(!date.getTag().toString().equals("")){
            loadList();
        }
        else{
            Toast.makeText(getApplicationContext(),"Select date",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for the buttons registered in init.
        switch (view.getId()){
            case R.id.date:
                openDatePicker(date,true);
                break;
            case R.id.add_merchant:
                startActivity(new Intent(this,AddNewMerchant.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.submitAll:
                submitAll();
                break;

        }
    }

    /**
     * Fetches the kitchens listed under "kitchens" in the userinfo preferences and builds one
     * radio button for each returned entry.
     */
    private void populateOutlets(){
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("final_response3",response.toString());
                        int len = 0;
                        List<ItemData> items = new ArrayList<>();
                        try{
                            // Expects an array of objects with id and name; a malformed entry or a
                            // missing field throws, which skips button creation entirely.
                            JSONArray jsonarray = new JSONArray(response);
                            for(int i = 0; i < jsonarray.length(); i++){
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                String id = jsonobject.getString("id");
                                String name = jsonobject.getString("name");
                                items.add(new ItemData(id,name));
                                len = items.size();
                            }

                            if(items.size() > 0){
                                // Checking child 0 fires the group's change listener, so once a
                                // date is stored the first outlet's sales load without user
                                // action.
                                addToOutlet2(items,len);
                                ((RadioButton)list_grp_radio.getChildAt(0)).setChecked(true);
                            }
                        }catch (JSONException je){
                            je.printStackTrace();
                        }
                        // Runs on success, on an empty result and after a parse failure alike.
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(BoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                // The kitchens value is sent exactly as stored in the userinfo preferences; a
                // missing entry sends an empty string.
                SharedPreferences preferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                String kitchens = preferences.getString("kitchens","");
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Adds one radio button per item in list order, with the item name as text and its id as tag;
     * every later request reads that tag as the outlet id. The generated ids let
     * getCheckedRadioButtonId and findViewById find the checked button again.
     */
    private void addToOutlet2(List<ItemData> items,int len){
        for (int i = 0; i < items.size(); i++){
            list_grp_radio.getWidth();
            int px=Utililitis.spToPx(50,this);
            RadioButton radioBtnView = new RadioButton(BoomKitchenSales.this);
            radioBtnView.setId(View.generateViewId());
            radioBtnView.setText(items.get(i).getName());
            radioBtnView.setTag(items.get(i).getId());
            radioBtnView.setBackgroundResource(R.drawable.radio2);
            radioBtnView.setTextColor(Color.parseColor("#000000"));
            radioBtnView.setTypeface(radioBtnView.getTypeface(),Typeface.NORMAL);
            radioBtnView.setButtonDrawable(null);
            radioBtnView.setPadding(10,5,10,5);
            radioBtnView.setGravity(Gravity.CENTER);
            // Weight 1 lets the buttons share the group's width; the base width comes from
            // Utililitis.spToPx(50, this).
            ViewGroup.LayoutParams params = (new LinearLayout.LayoutParams( px, ViewGroup.LayoutParams.WRAP_CONTENT,1));
            radioBtnView.setLayoutParams(params);
            list_grp_radio.addView(radioBtnView);
        }
    }




    /**
     * Second step of the load chain, started only from the counter reply: posts the checked outlet
     * id and the date tag, and passes the reply to handleResponse, which also hides the overlay.
     */
    private void load_list(){
        progress_main.setVisibility(View.VISIBLE);
        String url = "https://reports-host.example/reports/Api/boom_kitchen_offline_sales";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_resprfonse3",response.toString());
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(BoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();


                // Params are built when Volley sends the request, so they reflect the selection at
                // that moment rather than at the time load_list was called.
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton outlet = findViewById(selectedId);
                String outlet_id = outlet.getTag().toString();
                params.put("outlet_id",outlet_id);
                params.put("date",date.getTag().toString());
                Log.i("rfgvb",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Rebuilds the list from an array of objects carrying tot_count, tot_gmv, brand_name and
     * brand_id, and looks up each row's counter by brand_id in the stored counter reply. For
     * example, tot_count "12" and tot_gmv "350.5" become the int 12 and the float 350.5 in the
     * first two constructor arguments.
     */
    private void handleResponse(String response) {
        input2.clear();
        try{
            JSONArray jsonarray = new JSONArray(response);
            for(int i=0;i<jsonarray.length();i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);

                input2.add(new BoomKitchen(Integer.parseInt(jsonobject.getString("tot_count")),
                        Float.parseFloat(jsonobject.getString("tot_gmv")),
                        jsonobject.getString("brand_name"),
                        getCounterNo(jsonobject.getString("brand_id")),
                        jsonobject.getString("brand_id")));

            }
            // Each successful load sets a new adapter instead of updating the old one.
            mAdapter = new BoomAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            progress_main.setVisibility(View.GONE);

        } catch (JSONException je){
            // On malformed JSON the overlay is hidden and a toast is shown; input2 has already
            // been cleared by then.
            progress_main.setVisibility(View.GONE);
            Toast.makeText(BoomKitchenSales.this,"Unable to load sales..",Toast.LENGTH_LONG).show();
            Log.i("hgd122",je.getMessage());
            je.printStackTrace();
        }

    }
    /**
     * Posts the current rows as one form field named json; the reply body is only logged, and any
     * successful response shows the saved toast.
     */
    private void submitAll() {
        progress_main.setVisibility(View.VISIBLE);
        String url = "https://reports-host.example/reports/Api/save_boom_kitchen_offline_sales";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3",response.toString());
                        Toast.makeText(getApplicationContext(),"Saved Succcesfully",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(BoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                // The rows are serialised from the adapter when Volley sends the request.
                params.put("json",createSendObject());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }
    /**
     * Searches the stored counter reply in order for the first object whose brand_id equals id and
     * returns its counter_no as a string. If nothing matches, or the reply is not a JSON array of
     * such objects, it returns "0"; for example, brand "7" absent from the array gives "0".
     */
    private String getCounterNo(String id) {
        String counter = "0";

        try{
            JSONArray jsonArray = new JSONArray(load_list_level1);
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject jo = jsonArray.getJSONObject(i);

                if(id.equals(jo.getString("brand_id"))){
                    counter = jo.getString("counter_no");
                    break;
                }
            }
        }
        catch (JSONException e){}
        return counter;
    }


    /**
     * Builds a JSON array with one object per adapter row. Each object repeats the picked date and
     * the checked outlet id alongside the row's brand id, sales count, gmv and counter. A
     * JSONException ends the loop early, and the array built up to that point is returned.
     */
    private String createSendObject() {
        JSONArray send = new JSONArray();
        try{
            int selectedId = list_grp_radio.getCheckedRadioButtonId();
            RadioButton outlet = findViewById(selectedId);

            List<BoomKitchen> models = mAdapter.getValues();

            for (BoomKitchen model :
                    models) {
                JSONObject jo = new JSONObject();
                jo.put("date",date.getTag().toString());
                jo.put("outlet_id",outlet.getTag().toString());
                jo.put("brand_id",model.getBrand_id());
                jo.put("count",model.getSales());
                jo.put("gmv",model.getGmv());
                jo.put("counter",model.getCounter());
                send.put(jo);
            }
            Log.i("hgbvg445hh",send.toString());

        }
        catch (JSONException e){}
        return send.toString();
    }
    /**
     * First step of the load chain: posts the checked outlet and the date button's text to the
     * counter endpoint, stores the raw reply, then starts load_list. If this request fails, a
     * toast is shown and the sales request is never sent.
     */
    private void loadList() {
        progress_main.setVisibility(View.VISIBLE);

        String url = "https://203.0.113.16/project_manager/Application/Api_counter_new.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_respoefrnse2",response.toString());
                        load_list_level1 = response;
                        load_list();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(BoomKitchenSales.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton outlet = findViewById(selectedId);
                String outlet_id = outlet.getTag().toString();
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                params.put("outlet",outlet_id);
                // Reads the button text, which openDatePicker sets to the same string as the tag.
                params.put("date",date.getText().toString());
                Log.i("final45_respoefrnse2",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

}
