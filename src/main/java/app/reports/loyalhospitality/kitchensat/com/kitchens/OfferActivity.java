/*
 * Shows the user's take-away offers, fetched from a server, in a list and lets the user narrow it
 * by outlet, by brand or by typed brand text, add an offer, or disable one. onCreate wires the
 * views in init and then calls loadData. handleResponse parses the reply into the shared master
 * list input2 and sets the adapter. Tapping the outlet or brand field fetches choices and opens a
 * picker, and onActivityResult combines the picked value with the other field's tag to filter
 * input2. Every filter builds a fresh adapter from input2, so input2 itself must stay unfiltered.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OfferBrandListAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandList;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rcl;
    /**
     * Master list of every offer from the last load. loadData empties it and handleResponse
     * refills it, while the search and picker filters only read it and copy matches into new
     * lists.
     */
    List<BrandList> input2;
    OfferBrandListAdapter mAdaptor;
    RecyclerView.LayoutManager layoutManager;
    /**
     * list_grp_hub starts with whatever the layout holds and receives outlet radio buttons built
     * at run time by addToOutlet2 and addToOutletAll.
     */
    RadioGroup list_grp_hub,list_grp_radio;
    RelativeLayout pb;
    FloatingActionButton add_new;
    EditText outlet,brand,search;
    Button back_btn;
    /**
     * Comma-joined outlet ids collected by loadOutlet, e.g. "3,7" once the trailing comma has been
     * cut.
     */
    String all_outlets="";

    /**
     * Holds the running activity once onCreate has run, so other classes can reach it through
     * getInstance().
     */
    private static OfferActivity instance = null;
    public static OfferActivity getInstance() { return instance; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos);
        instance=this;
        // init must run before loadData because loadData uses pb and input2, which init assigns;
        // in the other order loadData would throw a NullPointerException on the null fields.
        init();
        loadData();
    }
    public void init()
    {
        list_grp_hub=(RadioGroup)findViewById(R.id.list_grp_hub);
        list_grp_radio=(RadioGroup)findViewById(R.id.list_grp_radio);
        back_btn=(Button)findViewById(R.id.back_btn);
        pb=(RelativeLayout)findViewById(R.id.pb);
        add_new=(FloatingActionButton) findViewById(R.id.add_new);
        add_new.setOnClickListener(this);

        input2=new ArrayList<>();
        rcl=(RecyclerView)findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        outlet=(EditText)findViewById(R.id.outlet);
        brand=(EditText)findViewById(R.id.brand);
        search=(EditText)findViewById(R.id.search);

        // The brand and outlet fields act as buttons. Each tap fetches a fresh choice list from
        // the server before the picker opens, so a slow or failed request delays or stops the
        // picker.
        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBrands1();
            }
        });

        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateOutlet();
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

                // filter the offers by brand name using the search input
                List<BrandList> filterData=new ArrayList<BrandList>();
                // Case-insensitive substring match on the brand name, e.g. "kit" matches "My
                // Kitchen". An empty search text keeps every offer, because every string contains
                // "". Outlet and brand picks are not applied here, only the text against input2.
                for(BrandList s: input2){
                    if (s.getBrand_name().toLowerCase().contains(search.getText().toString().toLowerCase())){
                        filterData.add(s);
                    }
                }
                    // Replacing the adapter shows the filtered copy while input2 stays whole for
                    // the next keystroke, which filters from the full list again.
                    mAdaptor=new OfferBrandListAdapter(filterData,OfferActivity.this);
                    rcl.setAdapter(mAdaptor);
                    mAdaptor.notifyDataSetChanged();


            }
        });
    }

    /**
     * Fetches outlets with an empty POST body and turns them into radio buttons in list_grp_hub.
     * On success, and on either caught exception, it ends by calling loadData so the offer list is
     * still requested. A network error only shows a toast and hides pb.
     */
    private void loadOutlet() {
        StringRequest strrequest=new StringRequest(Request.Method.POST, "https://203.0.113.16/merchant_onboard/Mobile_Api/Outlet_details",new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("final_response3",response.toString());
                ArrayList<ItemData> input_cat_3 = new ArrayList<>();

                try
                {

                    // The reply must be a JSON array of objects with outlet_id and outlet_name;
                    // any other shape throws JSONException and falls through to loadData.
                    JSONArray jsonarray=new JSONArray(response);
                    int size_list=0;
                    for(int i=0;i<jsonarray.length();i++)
                    {
                        JSONObject jobj=jsonarray.getJSONObject(i);

                        input_cat_3.add(new ItemData(jobj.getString("outlet_id"),jobj.getString("outlet_name")));
                        // After the loop size_list equals the number of outlets, which is passed
                        // on to the button builders.
                        size_list = input_cat_3.size();
                        // Appends each id plus a comma, so outlets with ids 3 and 7 give "3,7,".
                        all_outlets=all_outlets+jobj.getString("outlet_id")+",";
                    }

                    if (input_cat_3.size() > 0) {
                        addToOutlet2(input_cat_3, size_list);
                    }
                    // A non-empty string here always ends in a comma, so cutting it gives "3,7"
                    // and only then is the ALL button appended; with no outlets, no ALL button is
                    // added.
                    if(all_outlets!=null && all_outlets.length()>0)
                    {
                        if(all_outlets.charAt(all_outlets.length()-1)==',')
                        {
                            all_outlets=all_outlets.substring(0,all_outlets.length()-1);
                            String all_key="ALL";
                            String all_value="ALL ";
                            addToOutletAll(all_key,all_value,size_list);
                        }
                    }
                    // move the last added button to the front and select it
                    RadioButton r_b=(RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                    // When ALL was appended it is this last child, so ALL ends up first and
                    // checked; when it was not, the last outlet button is the one moved and
                    // checked.
                    list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.addView(r_b,0);
                    ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
                    // The offer list is requested only after the outlet buttons exist.
                    loadData();
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                    loadData();
                }
                catch(NullPointerException npe)
                {
                    loadData();
                    npe.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String,String> parmas=new HashMap<>();

                return parmas;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strrequest);
    }

    /**
     * Adds one radio button per outlet with the name as text and the id as tag, so a checked
     * button's tag yields the outlet id. Each is 60sp converted to pixels by Utililitis.spToPx,
     * and weight 1 lets the buttons share spare space along the group's orientation.
     */
    private void addToOutlet2(List<ItemData> input3, int list_size) {

        // A NullPointerException, for example from a null input3, is swallowed, and any buttons
        // already added stay in the group.
        try {
            for (int i = 0; i < input3.size(); i++) {

                int total_width = list_grp_hub.getWidth();
                int get_my_width = Utililitis.spToPx(60, getApplicationContext());


                final RadioButton rb = new RadioButton(getApplicationContext());
                // Distinct generated ids let the RadioGroup track which button is checked, so
                // checking one unchecks the others.
                int id_r_btn = View.generateViewId();
                rb.setId(id_r_btn);
                rb.setText(input3.get(i).getName());
                rb.setTag(input3.get(i).getId());
                rb.setBackgroundResource(R.drawable.radio2);
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                // With the button drawable removed, the radio2 background alone shows the checked
                // state.
                rb.setButtonDrawable(null);
                rb.setPadding(10, 5, 10, 5);

                rb.setGravity(Gravity.CENTER);
                //set radio button width

                rb.setLayoutParams(new LinearLayout.LayoutParams(get_my_width, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                list_grp_hub.addView(rb);

            }
        }
        catch (NullPointerException npe)
        {
        }
    }
    /**
     * Builds a single button styled like the outlet buttons but 50sp wide. loadOutlet passes
     * all_key "ALL" as the tag and all_value "ALL " as the label.
     */
    private void addToOutletAll(String all_key, String all_value, int list_size) {
        try {

                int total_width = list_grp_hub.getWidth();
                int get_my_width = Utililitis.spToPx(50, getApplicationContext());


                final RadioButton rb = new RadioButton(getApplicationContext());
                int id_r_btn = View.generateViewId();
                rb.setId(id_r_btn);
                rb.setText(all_value);
                rb.setTag(all_key);
                rb.setBackgroundResource(R.drawable.radio2);
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                rb.setButtonDrawable(null);
                rb.setPadding(10, 5, 10, 5);

                rb.setGravity(Gravity.CENTER);
                //set radio button width

                rb.setLayoutParams(new LinearLayout.LayoutParams(get_my_width, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                list_grp_hub.addView(rb);


        }
        catch (NullPointerException npe)
        {
        }
    }
    @Override
    public void onClick(View view)
    {
        // Dispatches by view id: add_new opens AddOfferActivity on top of this screen, and
        // back_btn finishes this screen. Any other id is ignored.
        int id = view.getId();
        if (id == R.id.add_new)
        {
                Intent intent =new Intent(this,AddOfferActivity.class);
                startActivity(intent);
        }
        else if (id == R.id.back_btn)
        {
                finish();
        }
    }
    public void loadData()
    {
        // input2 is cleared at once, before the request, so items from the previous load are never
        // appended to.
        input2.clear();
        pb.setVisibility(View.VISIBLE);
        StringRequest request=new StringRequest(Request.Method.POST, "https://203.0.113.16/merchant_onboard_new/ApiTakeAwayOffers/list_takeaway_offers",new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("final_response2",response.toString());
                // handleResponse also hides pb, so the hide on the next line repeats it.
                handleResponse(response);
                pb.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Sends the stored user_id under the key "usrid". When no user_id is stored, the
                // default "" is sent.
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id=sharedPref.getString("user_id", "");
                params.put("usrid",user_id);
                Log.i("ggg",params.toString());
                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Expects a JSON array whose objects each carry all fourteen keys. getString throws on a
     * missing key, the JSONException is only logged, and offers parsed before the bad object stay
     * in input2 with no new adapter set. It appends rather than replaces, so it relies on loadData
     * having cleared input2 first.
     */
    private void handleResponse(String response) {
        pb.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                input2.add(new BrandList(
                        jobj.getString("offer_id"),
                        jobj.getString("outlet_name"),
                        jobj.getString("brand_name"),
                        jobj.getString("from_date"),
                        jobj.getString("to_date"),
                        jobj.getString("offer_text"),
                        jobj.getString("area"),
                        jobj.getString("time_type"),
                        jobj.getString("take_away"),
                        jobj.getString("entry_date"),
                        jobj.getString("minimum_order_value"),
                        jobj.getString("maximum_discount"),
                        jobj.getString("applicable_first_order"),
                        jobj.getString("perc_or_amount")
                ));
            }

            // The adapter is handed input2 itself, which is the list the search and picker filters
            // read.
            mAdaptor=new OfferBrandListAdapter(input2,this);
            rcl.setAdapter(mAdaptor);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Fetches the user's outlets, sending user_id under the key "user_id". The reply must be an
     * object with an "outlets" array of id and name pairs. On a parse error it shows a toast,
     * hides pb and returns without opening the picker.
     */
    private void populateOutlet() {


        pb.setVisibility(View.VISIBLE);

        StringRequest strrequest=new StringRequest(Request.Method.POST, "https://203.0.113.16/merchant_onboard_new/ApiTakeAwayOffers/discount_all_dishes",new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("final_response2",response.toString());

                ArrayList<ItemData> input3 = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("outlets");
                    // Placing ("all","All") first offers All at the top of the picker. That value
                    // is what onActivityResult tests with equalsIgnoreCase("all").
                    input3.add(new ItemData("all","All"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        input3.add(new ItemData(jobj.getString("id"),jobj.getString("name")));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Unable to load outlets..",Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);
                    return;
                }
                pb.setVisibility(View.GONE);

                Intent myintent=new Intent(OfferActivity.this, CustomSearchSpinner.class);
                // The ArrayList goes through Intent.putExtra(String, Serializable), so ItemData
                // must be serializable for the intent to be delivered.
                myintent.putExtra("data_list",input3);
                myintent.putExtra("req_code",15);
                myintent.putExtra("desc_text","Outlet");
                // Code 15 is sent both as the req_code extra and as the request code.
                // onActivityResult branches on the result code, so the picker has to return 15 as
                // its result code for an outlet pick to be handled.
                startActivityForResult(myintent,15);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id=sharedPref.getString("user_id", "");
                params.put("user_id",user_id);

                Log.i("bcbggg",params.toString());

                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strrequest);



    }

    /**
     * Works like populateOutlet but for brands. The reply is a bare JSON array of brand_id and
     * brand_name, and the picker is opened with code 16.
     */
    private void getBrands1() {


        pb.setVisibility(View.VISIBLE);

        StringRequest strrequest=new StringRequest(Request.Method.POST, "https://203.0.113.16/merchant_onboard_new/ApiTakeAwayOffers/get_brands_takeaway",new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("final_response2",response.toString());

                ArrayList<ItemData> input4 = new ArrayList<>();
                try
                {
                    JSONArray jsonarray=new JSONArray(response);
                    input4.add(new ItemData("all","All"));
                    for(int i=0;i<jsonarray.length();i++)
                    {
                        JSONObject jobj=jsonarray.getJSONObject(i);

                        input4.add(new ItemData(jobj.getString("brand_id"),jobj.getString("brand_name")));
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Unable to load brands..",Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);
                    return;
                }
                pb.setVisibility(View.GONE);

                Intent myintent=new Intent(OfferActivity.this, CustomSearchSpinner.class);
                myintent.putExtra("data_list",input4);
                myintent.putExtra("req_code",16);
                myintent.putExtra("desc_text","Brand");
                startActivityForResult(myintent,16);
                pb.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id=sharedPref.getString("user_id", "");
                // outlet_id is always "All", so the brand choices do not depend on the outlet
                // picked.
                String outlet_id="All";
                params.put("outlet_id",outlet_id);
                params.put("user_id",user_id);

                Log.i("ggg",params.toString());

                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strrequest);



    }
    /**
     * Posts offer_id with the entry date, stored user name and user id to the disable endpoint and
     * shows pb until the reply arrives. A network error only shows a toast.
     */
    public void submitOffer(final String entry_date, final String offerId)
    {

        pb.setVisibility(View.VISIBLE);
        StringRequest strrequest=new StringRequest(Request.Method.POST, "https://203.0.113.16/merchant_onboard_new/ApiTakeAwayOffers/disable_offer",new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("final_response2",response.toString());

                // handleResponse first parses the reply and only logs a JSONException if it is not
                // an offer array. loadData then clears input2 and refetches, so the list shown
                // afterwards comes from the fresh load.
                handleResponse(response);
                loadData();
                pb.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_name=sharedPref.getString("user_name", "");
                String user_id=sharedPref.getString("user_id", "");

                params.put("entryDate",entry_date);
                params.put("user_name",user_name);
                params.put("user_id",user_id);
                params.put("offer_id",offerId);
                Log.i("ggg",params.toString());

                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strrequest);


    }


    // result code 15 is an outlet pick, 16 a brand pick; the list is filtered by both
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        // For an outlet pick v and the brand tag b, four cases apply: both "all" shows the whole
        // list; only b "all" keeps offers whose outlet name equals v; only v "all" keeps offers
        // whose brand equals b; otherwise both must match. Matching ignores case and compares
        // names, e.g. v "central kitchen" keeps outlet "Central Kitchen". brand.getTag() is
        // dereferenced, so the brand field needs a tag first.
        if(resultCode==15)
        {
            // The tag keeps the picked outlet so a later brand pick can combine with it.
            outlet.setTag(data.getStringExtra("result_value"));
            outlet.setText(data.getStringExtra("result_value"));

            List<BrandList> filterData=new ArrayList<BrandList>();
            if(data.getStringExtra("result_value").equalsIgnoreCase("all") &&
                    brand.getTag().toString().equalsIgnoreCase("all")) {
                mAdaptor=new OfferBrandListAdapter(input2,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
            else if(brand.getTag().toString().equalsIgnoreCase("all")&& !data.getStringExtra("result_value").equalsIgnoreCase("all"))
            {
                for(BrandList s: input2){
                    if (s.getOutletName().equalsIgnoreCase(data.getStringExtra("result_value"))){
                        filterData.add(s);
                    }
                }
                mAdaptor=new OfferBrandListAdapter(filterData,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }

            else if(data.getStringExtra("result_value").equalsIgnoreCase("all")&& !brand.getTag().toString().equalsIgnoreCase("all"))
            {
                for(BrandList s: input2){
                    if (s.getBrand_name().equalsIgnoreCase(brand.getTag().toString())){
                        filterData.add(s);
                    }
                }
                mAdaptor=new OfferBrandListAdapter(filterData,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
            else
            {
                for(BrandList s: input2){
                    if (s.getOutletName().equalsIgnoreCase(data.getStringExtra("result_value")) &&
                            s.getBrand_name().equalsIgnoreCase(brand.getTag().toString())){
                            filterData.add(s);
                    }
                }
                mAdaptor=new OfferBrandListAdapter(filterData,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        }
        else if(resultCode==16)
        {
            // A brand pick mirrors the outlet case, with the roles swapped. The tag keeps the
            // brand for later outlet picks, and outlet.getTag() is dereferenced, so the outlet
            // field needs a tag first.
            brand.setTag(data.getStringExtra("result_value"));
            brand.setText(data.getStringExtra("result_value"));


            List<BrandList> filterData=new ArrayList<BrandList>();
            if(data.getStringExtra("result_value").equalsIgnoreCase("all") &&
                    outlet.getTag().toString().equalsIgnoreCase("all")) {
                mAdaptor=new OfferBrandListAdapter(input2,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
            else if(outlet.getTag().toString().equalsIgnoreCase("all")&& !data.getStringExtra("result_value").equalsIgnoreCase("all"))
            {
                for(BrandList s: input2){
                    if (s.getBrand_name().equalsIgnoreCase(data.getStringExtra("result_value"))){
                        filterData.add(s);
                    }
                }
                mAdaptor=new OfferBrandListAdapter(filterData,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();

            }
            else if(data.getStringExtra("result_value").equalsIgnoreCase("all")&& !outlet.getTag().toString().equalsIgnoreCase("all"))
            {
                for(BrandList s: input2){
                    if (s.getOutletName().equalsIgnoreCase(outlet.getTag().toString())){
                        filterData.add(s);
                    }
                }
                mAdaptor=new OfferBrandListAdapter(filterData,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
            else
            {
                for(BrandList s: input2){
                    if (s.getBrand_name().equalsIgnoreCase(data.getStringExtra("result_value")) &&
                            s.getOutletName().equalsIgnoreCase(outlet.getTag().toString())){
                        filterData.add(s);
                    }
                }
                mAdaptor=new OfferBrandListAdapter(filterData,this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        }
    }
}
