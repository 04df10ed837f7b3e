/*
 * Runs a menu-management screen with three tabs, chosen by a radio group: Create builds a dish
 * form and uploads it with an optional image; Analyze loads item sales data for a chosen outlet
 * and brand and shows it sorted and paged; Publish keeps counters of items added for publishing or
 * frozen. Each selector field opens a searchable picker activity fed by a Volley POST, and
 * onActivityResult writes the choice back as the field's tag (id) and text (label). Analysis data
 * is fetched once into result_strr, parsed and sorted into sorted_full_list, then copied page by
 * page into input2, which backs the list adapter. The offset and limit fields carry paging state
 * between setResult calls, so every new query or sort must reset them and clear input2 first.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Item;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.AppHelper;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.CustomComparator;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleyMultipartRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.myhexaville.smartimagepicker.OnImagePickedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view references and screen state live in fields; Volley callbacks, which Volley delivers on
 * the main thread, and activity results update those fields directly.
 */
public class ActivityMenumanager extends AppCompatActivity {

    /**
     * These EditTexts act as pickers rather than text inputs: a tap opens a list, the chosen id is
     * kept in the tag and the label goes into the text. brand and outlet belong to the Create
     * form, brand1 and outlet1 to the Analyze tab, and an empty-string tag means nothing is
     * chosen.
     */
    EditText brand, subcat, category, spicy_type, dishtype, outlet, outlet1, brand1;
    LinearLayout upload_image;
    ImageView image_up, add_subcat;
    /**
     * pb is the progress overlay shown around each request; main is the view every Snackbar is
     * anchored to.
     */
    RelativeLayout pb, main;
    Button submit, add_cat;
    /**
     * Built anew on each tap of the image area and used again by onActivityResult and
     * onRequestPermissionsResult, so it is null until the first tap.
     */
    ImagePicker imagePicker;
    EditText dish_name, short_code, numeric_code, takeaway_price, hd_price, descreptn;
    CheckBox is_hub_ofr, is_indv_ofr, is_ta, is_hd;
    TextView back;
    /**
     * The three tab containers; after a radio change togglevisibility leaves exactly one of them
     * visible.
     */
    NestedScrollView create, analise,publish;
    RadioGroup rg_select;
    ArrayList<String> items = new ArrayList<>();
    /**
     * Set when an image-picker result comes back OK and cleared by clearAll; getByteData attaches
     * the image part only while it is true.
     */
    boolean has_image = false;
    /**
     * Rows currently shown in the Analyze list; it grows by one page per setResult call and is
     * cleared whenever a new query or sort starts.
     */
    List<Item> input2;
    /**
     * Every item parsed from the last analysis response, in the current sort order; setResult
     * reads pages out of it by index.
     */
    List<Item> sorted_full_list;
    private RecyclerView.LayoutManager layoutManager;
    private ItemAdapter mAdapter;
    RecyclerView recyclerView;
    /**
     * offset is the index in sorted_full_list of the next item to show and limit is the page size;
     * a new outlet or brand selection sets the page to 10, a new sort to 20.
     */
    int offset = 0, limit = 20;
    LinearLayout load_more;
    Button filter;
    /**
     * Last sort key chosen in the filter popup, sent back to it as load_type; it starts as
     * "contribution", the same key populatelist sorts by.
     */
    String filter_value = "contribution";


    /**
     * Entries are set to null instead of removed, so an index handed out by addItemToPublish or
     * freezItem keeps pointing at the same entry; the counters subtract the nulls.
     */
    List<KeyVal> additemList;
    List<String> freezItemList;
    TextView totalAdded,totalFreezed;
    Button submit_publish;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menumanager);

        // setStatusBarColor exists from API 21, and the window has to draw system bar backgrounds
        // for the colour to show.
        if(Build.VERSION.SDK_INT >= 21) {
            // Colour the status bar
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ca202d"));
        }



        // Must come before the listeners below, since each listener is attached to a field this
        // call fills; otherwise setOnClickListener would be called on null.
        initialiseViews();

        // Brand and outlet each have two pickers: brand and outlet feed the Create form through
        // codes 4 and 10, while brand1 and outlet1 feed the Analyze tab through codes 14 and 12.
        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateBrands();
            }
        });

        brand1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateBrands1();
            }
        });

        // The category and sub-category pickers refuse to open until their parent (brand, then
        // category) has a tag, since the server query is filtered by it.
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateCategory();
            }
        });

        subcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateSubCategory();
            }
        });

        dishtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateGetdishtype();
            }
        });

        spicy_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateSpicyType();
            }
        });

        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateOutlets();
            }
        });

        outlet1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateOutlets2();
            }
        });

        upload_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               setImage();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and only the first missing value is reported;
                // sub-category, spicy type, outlet, codes and prices are not checked here and
                // reach the server as they are. An empty tag means the picker was never used or
                // clearAll reset it.
                if (brand.getTag().toString().equals("")) {
                    Snackbar.make(main, "Select Brand", Snackbar.LENGTH_SHORT).show();
                }
                else if (category.getTag().toString().equals("")) {
                    Snackbar.make(main, "Select Category", Snackbar.LENGTH_SHORT).show();
                }
                else if (dish_name.getText().toString().equals("")) {
                    Snackbar.make(main, "Enter Dish Name", Snackbar.LENGTH_SHORT).show();
                }
                else if (dishtype.getTag().toString().equals("")) {
                    Snackbar.make(main, "Select Dish Type", Snackbar.LENGTH_SHORT).show();
                }
                else {
                    submit();
                }

            }
        });

        // Categories and sub-categories are created in separate activities; the pickers refetch
        // their lists from the server on each tap, so new entries show up the next time they open.
        add_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMenumanager.this, ActivityAddCategory.class);
                startActivity(intent);
            }
        });

        add_subcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMenumanager.this, ActivityAddsubcat.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back label behaves like the system back key.
                onBackPressed();
            }
        });


        // The tab is picked by the checked button's label, not its id, so the labels must read
        // exactly "Create", "Analyze" and "Publish"; any other label changes nothing.
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                if(radioButton.getText().toString().equals("Create") ){
                    togglevisibility(create);
                }
                else if(radioButton.getText().toString().equals("Analyze") ){
                    togglevisibility(analise);
                }
                else if(radioButton.getText().toString().equals("Publish") ){
                    togglevisibility(publish);
                }
            }
        });


        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });




        // The popup gets the current sort key and answers under request code 140; onActivityResult
        // then re-sorts the stored response without a new request.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMenumanager.this,FilterPopUp.class);
                intent.putExtra("load_type",filter_value);
                startActivityForResult(intent,140);
            }
        });


        // Paging for the Analyze list is driven by the outer scroll view because the
        // RecyclerView's own nested scrolling is turned off in initialiseViews.
        analise.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page when scrolled down to the bottom
                if (v.getChildAt(v.getChildCount() - 1) != null) {


                // The bottom is reached when scrollY reaches the child's height minus the
                // viewport's: with a 3000 px child in a 1200 px view, a downward scroll to 1800 or
                // more loads the next page. The scrollY > oldScrollY test means only downward
                // motion triggers a load.
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                        scrollY > oldScrollY) {

                        // Each trigger appends at most one page; once the list is used up, further
                        // triggers fall into the empty-page case of setResult.
                        setResult();
                }
                }
            }
        });


        submit_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Binds every field to its view and sets up the Analyze list and the empty working lists;
     * onCreate relies on all of these being non-null.
     */
    private void initialiseViews() {

        brand = (EditText) findViewById(R.id.brand);
        category = (EditText) findViewById(R.id.category_sel);
        subcat = (EditText) findViewById(R.id.sub_cat_sel);
        dishtype = (EditText) findViewById(R.id.dish_type);
        spicy_type = (EditText) findViewById(R.id.spicy_type);
        upload_image = (LinearLayout) findViewById(R.id.choose_image);
        image_up = (ImageView) findViewById(R.id.image_data);
        dish_name = (EditText) findViewById(R.id.dish_name);
        short_code = (EditText) findViewById(R.id.short_code);
        numeric_code = (EditText) findViewById(R.id.numeric_code);
        takeaway_price = (EditText) findViewById(R.id.takeaway_price);
        hd_price = (EditText) findViewById(R.id.hd_price);
        descreptn = (EditText) findViewById(R.id.descreption);
        is_hub_ofr = (CheckBox) findViewById(R.id.is_hubofr);
        is_indv_ofr = (CheckBox) findViewById(R.id.is_indvofr);
        is_ta = (CheckBox) findViewById(R.id.is_ta);
        is_hd = (CheckBox) findViewById(R.id.is_hd);
        add_cat = (Button) findViewById(R.id.add_category);
        add_subcat = (ImageView) findViewById(R.id.add_subcategory);
        main = (RelativeLayout) findViewById(R.id.main);
        back = (TextView) findViewById(R.id.back);
        outlet = (EditText) findViewById(R.id.outlet_sel);
        submit = (Button) findViewById(R.id.button_create);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        create = (NestedScrollView) findViewById(R.id.create_tab);
        analise = (NestedScrollView) findViewById(R.id.analise_tab);
        rg_select = (RadioGroup) findViewById(R.id.list_grp_radio);
        publish=(NestedScrollView) findViewById(R.id.tc_publish);
        outlet1 = (EditText) findViewById(R.id.outlet_sel1);
        brand1 = (EditText) findViewById(R.id.brand1);

        recyclerView = (RecyclerView) findViewById(R.id.items_list);
        // A vertical LinearLayoutManager with a matching vertical divider between rows.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // With nested scrolling off, the list lays out inside the NestedScrollView and the outer
        // view does all the scrolling, which is what lets its onScrollChange listener detect the
        // bottom.
        recyclerView.setNestedScrollingEnabled(false);
        input2 = new ArrayList<>();
        sorted_full_list=new ArrayList<>();

        load_more = (LinearLayout) findViewById(R.id.load_more);
        filter = (Button) findViewById(R.id.filter);

        additemList=new ArrayList<>();
        freezItemList=new ArrayList<>();
        // totalAdded and totalFreezed show the live counts kept by the publish helpers at the end
        // of this class.
        totalAdded=findViewById(R.id.totalAddes);
        totalFreezed=findViewById(R.id.totalFreezed);


        submit_publish=findViewById(R.id.submit_publish);

    }

    /**
     * Hides all three tabs, then shows the one passed in, whatever its parameter name says;
     * passing the already visible tab leaves it visible.
     */
    private void togglevisibility(NestedScrollView create_tab) {
        create.setVisibility(View.GONE);
        analise.setVisibility(View.GONE);
        publish.setVisibility(View.GONE);

        create_tab.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the analysis for the outlet1 and brand1 tags. Callers must reset offset, limit and
     * input2 first, because the response handler appends a page to input2 from the current offset.
     */
    private void populatelist(){
        Log.i("resthaas","brand"+brand1.getTag().toString() +" outlet"+ outlet1.getTag().toString());
        pb.setVisibility(View.VISIBLE);
        // Unlike the picker loaders this posts to Global.analise_url rather than a base_url path,
        // and the body is a JSON object holding an "item_data" array rather than a bare array.
        final StringRequest o = new StringRequest(Request.Method.POST, Global.analise_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result_strr) {
                        Log.i("resthaas",result_strr);
                        // Keeping the raw response lets the filter popup re-sort later without
                        // another request.
                        ActivityMenumanager.this.result_strr=result_strr;
                        // The first view of a new selection is sorted by contribution with
                        // direction "down", the same key filter_value starts with.
                        sortList("contribution","down");
                        setResult();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Unable to connect to server", Toast.LENGTH_LONG).show();
                        // On failure nothing is parsed, and the previous result_strr stays in
                        // place for later sorts.
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both ids come from the Analyze selectors; onActivityResult only calls this once
                // both tags are non-empty.
                params.put("oid", outlet1.getTag().toString());
                params.put("bid", brand1.getTag().toString());

                return params;
            }
        };
        // The timeout is 500000 ms, about 8 minutes 20 seconds, against Volley's default of 2500
        // ms, with the default retry count and backoff multiplier, so a slow analysis query is
        // waited on far longer.
        o.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

    }

    /**
     * Raw text of the last analysis response; sortList parses it anew on every call, so it must be
     * set before any sort.
     */
    String result_strr;
    /**
     * Rebuilds sorted_full_list from result_strr and sorts it with CustomComparator using the
     * given key and direction. The list is cleared first, so repeated sorts never duplicate items.
     */
    private void sortList(String type,String order) {
        sorted_full_list.clear();
        JSONArray array_response;
        try {
            JSONObject json_data=new JSONObject(result_strr);
            array_response = json_data.getJSONArray("item_data");
            for(int i = 0; i < array_response.length(); i += 1) {
                JSONObject jsonObject1 = array_response.getJSONObject(i);
                // Each entry of "item_data" becomes one Item: the veg flag is true only when
                // dish_type is exactly "Veg", total_amount and item_contribution are read as
                // strings into BigDecimal so their decimals stay exact, and itemqty and item_days
                // are read as ints.
                sorted_full_list.add(new Item(jsonObject1.getString("itemcode"), jsonObject1.getString("dish_type").equals("Veg"),jsonObject1.getString("dish_name"),jsonObject1.getString("category_name"),
                        jsonObject1.getString("price"),new BigDecimal( jsonObject1.getString("total_amount")),jsonObject1.getInt("itemqty"),jsonObject1.getInt("item_days"),
                       new BigDecimal( jsonObject1.getString("item_contribution"))));
            }

            // If any entry fails to parse, the catch below skips this sort and the overlay hide,
            // leaving the entries read before the bad one in response order.
            Collections.sort(sorted_full_list, new CustomComparator(type,order));
            pb.setVisibility(View.GONE);
        } catch(JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the next page of sorted_full_list to input2. The loop reads up to limit items
     * starting at offset and relies on get throwing IndexOutOfBoundsException to detect the end of
     * the list; the catch decides how to finish.
     */
    private void setResult(){
        int added=0;
        try {
           int start = offset;
           // offset advances item by item, so after a short page it points just past the last item
           // read. With 25 items and limit 10, three calls show items 0 to 9, 10 to 19 and 20 to
           // 24; the third ends with offset 25 and added 5, and a fourth throws at once with added
           // 0.
           for (int n = start; n < start+limit;n++){
               Item menuItem = sorted_full_list.get(n);
               input2.add(menuItem);
               offset=n+1;
               added++;
            }

            // A fresh adapter over the same input2 list is set on each page, so the RecyclerView
            // rebinds every row shown so far.
            mAdapter = new ItemAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The overlay shown by populatelist is hidden here once a full page is on screen.
            pb.setVisibility(View.GONE);

            // A full page leaves "load more" visible even when it was the last one, as with
            // exactly 20 items; the next call then takes the empty-page path and the button stays.
            load_more.setVisibility(View.VISIBLE);
            filter.setVisibility(View.VISIBLE);

        }
        catch(IndexOutOfBoundsException ex){
            ex.printStackTrace();
            // Only a partial last page updates the list and hides "load more". If nothing was
            // added (offset already at the end, or the list is empty), the existing adapter is
            // only notified and the progress overlay is left as it was.
            if(added>0) {
                mAdapter = new ItemAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
                load_more.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);

            }
            else if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
       }
    }

    /**
     * Picker results are told apart by result code, not request code, so each picker has to reply
     * with the code it was launched with. The filter popup is matched by request code 140 only
     * after no picker code matched, and anything else goes to the image picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==4){
            // Each picker result has to carry both result_id and result_value: the id goes into
            // the tag used by requests and validation, the value into the visible text.
            brand.setTag(data.getStringExtra("result_id").toString());
            brand.setText(data.getStringExtra("result_value").toString());
        }
        else if(resultCode==5){
            category.setTag(data.getStringExtra("result_id").toString());
            category.setText(data.getStringExtra("result_value").toString());
        }

        else if(resultCode==6){
            subcat.setTag(data.getStringExtra("result_id").toString());
            subcat.setText(data.getStringExtra("result_value").toString());
        }

        else if(resultCode==8){
            spicy_type.setTag(data.getStringExtra("result_id").toString());
            spicy_type.setText(data.getStringExtra("result_value").toString());
        }

        else if(resultCode==7){
            dishtype.setTag(data.getStringExtra("result_id").toString());
            dishtype.setText(data.getStringExtra("result_value").toString());
        }
        else if(resultCode==10){
            outlet.setTag(data.getStringExtra("result_id").toString());
            outlet.setText(data.getStringExtra("result_value").toString());
        }

        else if(resultCode==12){
            outlet1.setTag(data.getStringExtra("result_id").toString());
            outlet1.setText(data.getStringExtra("result_value").toString());

            // Choosing one Analyze selector reloads only when the other is already set, whichever
            // is picked first; the first page after a new selection holds 10 items.
            if (!brand1.getTag().toString().equals("")) {
                offset = 0;
                limit = 10;
                input2.clear();
                // input2 is cleared before the request so the first page replaces the old rows
                // instead of following them.
                populatelist();
            }
        }
        else if(resultCode==14){
            brand1.setTag(data.getStringExtra("result_id").toString());
            brand1.setText(data.getStringExtra("result_value").toString());

            if (!outlet1.getTag().toString().equals("")) {
                offset = 0;
                limit = 10;
                input2.clear();
                populatelist();
            }
        }
        else if(requestCode==140){
            // A cancelled popup changes nothing; on OK the stored response is re-sorted and shown
            // again from the first item, now 20 per page.
            if(resultCode==RESULT_OK){
                offset=0;
                limit=20;
                input2.clear();
                // button_name is the sort key and direction the order handed to CustomComparator;
                // no new request is made.
                sortList(data.getStringExtra("button_name"), data.getStringExtra("direction"));
                filter_value=data.getStringExtra("button_name");
                setResult();
            }
        }

        else {
            // Any other OK result is taken as the image picker's; its callback in setImage shows
            // the image, and has_image is raised so submit attaches it.
            if(resultCode==RESULT_OK) {

                imagePicker.handleActivityResult(resultCode,requestCode,data);

                has_image = true;

            }
        }

    }

    /**
     * Loads the brands for the user's outlets and opens the search picker for the Create form,
     * which answers with code 4.
     */
    private void populateBrands() {
        pb.setVisibility(View.VISIBLE);
        final ArrayList<ItemData> brand=new ArrayList<>();
        String url = Global.base_url+"getBrands";
        // Method 1 is Request.Method.POST in Volley, as in every loader here.
        StringRequest o = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                JSONArray array_response;
                // On a parse error the picker still opens with whatever entries were read before
                // it, possibly none.
                try {
                    array_response = new JSONArray(response);
                    for(int i = 0; i < array_response.length(); i += 1) {
                        JSONObject jsonObject1 = array_response.getJSONObject(i);
                        brand.add(new ItemData(jsonObject1.getString("brand_id"), jsonObject1.getString("name")));
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                }

                // The overlay is hidden before the picker opens, on success and parse failure
                // alike.
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
                intent.putExtra("data_list", brand);
                intent.putExtra("req_code", 4);
                intent.putExtra("desc_text", "Brand");
                startActivityForResult(intent, 4);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The outlet list comes from the "userinfo" preferences under "outlets"; if it was
                // never stored, an empty string is sent.
                SharedPreferences prefs = getSharedPreferences("userinfo",
                        MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("outletIds", prefs.getString("outlets", ""));
                params.put("actKey", "YOUR_ACT_KEY");

                return params;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

    }

    /**
     * Opens the category picker for the brand chosen on the Create form; with no brand tag it only
     * shows a toast.
     */
    private void populateCategory() {
        if(brand.getTag().equals("")){
            Toast.makeText(getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();

        }
        else {
            pb.setVisibility(View.VISIBLE);
            // getParams below reaches the brand EditText through ActivityMenumanager.this.brand.
            final ArrayList<ItemData> categories=new ArrayList<>();
            String url = Global.base_url+"getCategories";
            StringRequest o = new StringRequest(1, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("final_response3",response.toString());
                    JSONArray array_response;
                    try {
                        array_response = new JSONArray(response);
                        for(int i = 0; i < array_response.length(); i += 1) {
                            JSONObject jsonObject1 = array_response.getJSONObject(i);
                            categories.add(new ItemData(jsonObject1.getString("id"), jsonObject1.getString("name")));
                        }

                    } catch(JSONException e) {
                        e.printStackTrace();
                    }

                    pb.setVisibility(View.GONE);
                    Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
                    intent.putExtra("data_list", categories);
                    intent.putExtra("req_code", 5);
                    intent.putExtra("desc_text", "Category");
                    startActivityForResult(intent, 5);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);
                }
            }) {
                //adding parameters to the request
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("brand", ActivityMenumanager.this.brand.getTag().toString());
                    params.put("actKey", "YOUR_ACT_KEY");

                    return params;
                }
            };

            // Adding request to request queue
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

        }
    }

    /**
     * Sub-categories depend on both the Create-form brand and category, so the category tag must
     * already be set.
     */
    private void populateSubCategory() {
        if(category.getTag().equals("")){
            Toast.makeText(getApplicationContext(), "Select Category", Toast.LENGTH_LONG).show();

        }
        else {
            pb.setVisibility(View.VISIBLE);
            final ArrayList<ItemData> subCategories=new ArrayList<>();
            String url = Global.base_url+"getSubCategories";
            StringRequest o = new StringRequest(1, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("final_response3",response.toString());
                    JSONArray array_response;
                    try {
                        array_response = new JSONArray(response);
                        for(int i = 0; i < array_response.length(); i += 1) {
                            JSONObject jsonObject1 = array_response.getJSONObject(i);
                            subCategories.add(new ItemData(jsonObject1.getString("sub_category_id"), jsonObject1.getString("sub_category_name")));
                        }

                    } catch(JSONException e) {
                        e.printStackTrace();
                    }

                    pb.setVisibility(View.GONE);
                    Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
                    intent.putExtra("data_list", subCategories);
                    intent.putExtra("req_code", 6);
                    intent.putExtra("desc_text", "Sub Category");
                    startActivityForResult(intent, 6);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);
                }
            }) {
                //adding parameters to the request
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("brand", ActivityMenumanager.this.brand.getTag().toString());
                    params.put("category_id", category.getTag().toString());
                    params.put("actKey", "YOUR_ACT_KEY");

                    return params;
                }
            };

            // Adding request to request queue
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

        }
    }


    /**
     * The dish-type response is a plain array of strings, so each entry's id is its position: a
     * three-entry array gives ids "0", "1" and "2", and that position is what submit sends as
     * dish_type.
     */
    private void populateGetdishtype() {
        pb.setVisibility(View.VISIBLE);
        final ArrayList<ItemData> dishTypes=new ArrayList<>();
        String url = Global.base_url+"getDishTypes";
        StringRequest o = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3",response.toString());
                JSONArray array_response;
                try {
                    array_response = new JSONArray(response);
                    for(int i = 0; i < array_response.length(); i += 1) {
                        dishTypes.add(new ItemData(String.valueOf(i), array_response.getString(i)));
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
                intent.putExtra("data_list", dishTypes);
                intent.putExtra("req_code", 7);
                intent.putExtra("desc_text", "Dish Type");
                startActivityForResult(intent, 7);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("actKey", "YOUR_ACT_KEY");

                return params;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

    }

    /**
     * Spicy types are fixed here with ids "1" and "2", so no request is made and the overlay is
     * hidden straight away.
     */
    private void populateSpicyType() {
        pb.setVisibility(View.VISIBLE);
        ArrayList<ItemData> spicyTypes=new ArrayList<>();
            spicyTypes.add(new ItemData("1","Spicy"));
            spicyTypes.add(new ItemData("2","Non Spicy"));


            pb.setVisibility(View.GONE);
            Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
            intent.putExtra("data_list", spicyTypes);
            intent.putExtra("req_code", 8);
            intent.putExtra("desc_text", "Spicy Type");
            startActivityForResult(intent, 8);



    }

    /**
     * Loads the kitchens listed in the "userinfo" preference "kitchens" and returns the choice to
     * the Create form's outlet field with code 10; submit sends its tag as kitchen_id.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        final ArrayList<ItemData> outlets=new ArrayList<>();
        String url = Global.base_url+"getKitchens/";
        StringRequest o = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3",response.toString());
                JSONArray array_response;
                try {
                    array_response = new JSONArray(response);
                    for(int i = 0; i < array_response.length(); i += 1) {
                        JSONObject jsonObject1 = array_response.getJSONObject(i);
                        outlets.add(new ItemData(jsonObject1.getString("id"), jsonObject1.getString("name")));
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
                intent.putExtra("data_list", outlets);
                intent.putExtra("req_code", 10);
                intent.putExtra("desc_text", "Outlets");
                startActivityForResult(intent, 10);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences prefs = getSharedPreferences("userinfo",
                        MODE_PRIVATE);

                 String kitchens=prefs.getString("kitchens", "");



                Map<String, String> params = new HashMap<>();
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);

                return params;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

    }

    /**
     * Same request as populateOutlets; only code 12 differs, which routes the choice to outlet1 on
     * the Analyze tab and may start the analysis load.
     */
    private void populateOutlets2() {
        pb.setVisibility(View.VISIBLE);
        final ArrayList<ItemData> outlets=new ArrayList<>();
        String url = Global.base_url+"getKitchens/";
        StringRequest o = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3",response.toString());
                JSONArray array_response;
                try {
                    array_response = new JSONArray(response);
                    for(int i = 0; i < array_response.length(); i += 1) {
                        JSONObject jsonObject1 = array_response.getJSONObject(i);
                        outlets.add(new ItemData(jsonObject1.getString("id"), jsonObject1.getString("name")));
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
                intent.putExtra("data_list", outlets);
                intent.putExtra("req_code", 12);
                intent.putExtra("desc_text", "Outlets");
                startActivityForResult(intent, 12);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences prefs = getSharedPreferences("userinfo",
                        MODE_PRIVATE);
                String kitchens=prefs.getString("kitchens", "");

                Map<String, String> params = new HashMap<>();
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);

                return params;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

    }


    /**
     * Same request as populateBrands; code 14 routes the choice to brand1 and may start the
     * analysis load.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        final ArrayList<ItemData> brand=new ArrayList<>();
        String url = Global.base_url+"getBrands";
        StringRequest o = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                JSONArray array_response;
                try {
                    array_response = new JSONArray(response);
                    for(int i = 0; i < array_response.length(); i += 1) {
                        JSONObject jsonObject1 = array_response.getJSONObject(i);
                        brand.add(new ItemData(jsonObject1.getString("brand_id"), jsonObject1.getString("name")));
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityMenumanager.this,CustomSearchSpinner.class);
                intent.putExtra("data_list", brand);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                startActivityForResult(intent, 14);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences prefs = getSharedPreferences("userinfo",
                        MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("outletIds", prefs.getString("outlets", ""));
                params.put("actKey", "YOUR_ACT_KEY");

                return params;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);

    }


    /**
     * A new picker is built on every tap; its callback shows the chosen image, while has_image is
     * set separately when the result arrives in onActivityResult.
     */
    private void setImage() {

        imagePicker=new ImagePicker(this, null, new OnImagePickedListener() {
            @Override
            public void onImagePicked(Uri imageUri) {
                image_up.setImageURI(imageUri);
            }
        });

        imagePicker.choosePicture(true);

    }

    /**
     * Permission answers are forwarded so the picker can carry on once access is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.handlePermission(requestCode, grantResults);
    }



    /**
     * Sends the Create form as a multipart POST to addDishes, with the form fields from getParams
     * and the image from getByteData.
     */
    private void submit(){
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"addDishes";
        VolleyMultipartRequest o = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body bytes are decoded with the platform default charset.
                        String resultResponse = new String(response.data);
                        // parse success output

                        pb.setVisibility(View.GONE);

                        Log.i("hhhhhh",resultResponse);



                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            // Only a "status" of exactly "success" clears the form; any other
                            // status leaves the entries for correction, and both show the server's
                            // "Msg" text. A body that is not such JSON is only logged, with no
                            // message shown.
                            if(obj.getString("status").equals("success")){
                                Snackbar.make(main, obj.getString("Msg"), Snackbar.LENGTH_SHORT).show();
                                clearAll();
                            }
                            else{
                                Snackbar.make(main, obj.getString("Msg"), Snackbar.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // With no response body, the message depends on the Volley error class.
                        // With a body, it depends on the HTTP status and the body's message field.
                        // The message is logged and shown to the user.
                        NetworkResponse response=error.networkResponse;
                        String errorMsg = "Unknown error";
                        // For example a TimeoutError with no response shows "Request timeout";
                        // other error classes with no response keep "Unknown error".
                        if(response == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMsg = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMsg = "Failed to connect server";
                            }
                        } else {
                            String result = new String(response.data);
                            try {
                                // If the body is not JSON or lacks status or message, parsing
                                // fails before the status code is checked and "Unknown error"
                                // stays. A 400 whose message is "Bad price" shows "Bad price Check
                                // your inputs"; codes other than 404, 401, 400 and 500 also keep
                                // "Unknown error".
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");

                                Log.e("Error Status", status);
                                Log.e("Error Message", message);

                                if (response.statusCode == 404) {
                                    errorMsg = "Resource not found";
                                } else if (response.statusCode == 401) {
                                    errorMsg = message+" Please login again";
                                } else if (response.statusCode == 400) {
                                    errorMsg = message+" Check your inputs";
                                } else if (response.statusCode == 500) {
                                    errorMsg = message+" Something is getting wrong";
                                }
                            }  catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        Log.i("Error", errorMsg);
                        Snackbar.make(main, errorMsg, Snackbar.LENGTH_SHORT).show();
                        // The overlay is hidden on every error path, after the message is chosen.
                        pb.setVisibility(View.GONE);
                        error.printStackTrace();

                    }
                }) {

            // form fields sent along with the image
            @Override
            protected Map<String, String> getParams() {
                // Selections are sent as their tag ids and typed fields as text; a picker never
                // used sends an empty string.
                Map<String, String> params = new HashMap<>();
                params.put("brand_id", brand.getTag().toString());
                params.put("sales_main_category_id", category.getTag().toString());
                params.put("sales_sub_category_id", subcat.getTag().toString());
                params.put("dish_name", dish_name.getText().toString());
                params.put("dish_type", dishtype.getTag().toString());
                // Unlike the other selectors, spicy type is sent as its label, "Spicy" or "Non
                // Spicy", taken from the text.
                params.put("spicy_type", spicy_type.getText().toString());
                params.put("short_code", short_code.getText().toString());
                params.put("numeric_code", numeric_code.getText().toString());
                params.put("takeaway_price",takeaway_price.getText().toString());
                params.put("homedelivery_price",hd_price.getText().toString());
                params.put("dish_desc", descreptn.getText().toString());
                // Each checkbox is sent as "1" when checked and "0" otherwise.
                params.put("is_offer", is_hub_ofr.isChecked() ? "1" : "0");
                params.put("is_store_offer", is_indv_ofr.isChecked() ? "1" : "0");
                params.put("is_ta", is_ta.isChecked() ? "1" : "0");
                params.put("is_hd", is_hd.isChecked() ? "1" : "0");

                // Approval and outlet id are fixed at "0"; the kitchen comes from the Create
                // form's outlet tag.
                params.put("is_approved", "0");
                params.put("outlet_id", "0");
                params.put("kitchen_id", outlet.getTag().toString());


                return params;
            }

            // the chosen image, if any, as a JPEG part
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The bytes come from the ImageView's current drawable through AppHelper, and the
                // part is named "image" with a JPEG content type.
                if(has_image) {
                    params.put("image", new DataPart("file_image.jpg", AppHelper.getFileDataFromDrawable(getBaseContext(), image_up.getDrawable()), "image/jpeg"));
                }
                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(o);
    }

    /**
     * Resets only the Create form after a successful submit: every selector's text and tag go back
     * to empty so validation sees them as unset, and has_image is cleared. Analyze and Publish
     * state are left untouched.
     */
    private void clearAll() {
        outlet.setText("");
        outlet.setTag("");
        brand.setText("");
        brand.setTag("");
        category.setText("");
        category.setTag("");
        subcat.setText("");
        subcat.setTag("");
        dish_name.setText("");
        dishtype.setText("");
        dishtype.setTag("");
        spicy_type.setText("");
        spicy_type.setTag("");
        short_code.setText("");
        numeric_code.setText("");
        takeaway_price.setText("");
        hd_price.setText("");
        descreptn.setText("");
        is_hub_ofr.setChecked(false);
        is_indv_ofr.setChecked(false);
        is_ta.setChecked(false);
        is_hd.setChecked(false);
        // The camera icon marks the preview as empty again.
        image_up.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_camera_black_24dp));
        has_image = false;
    }


    /**
     * Records an item for publishing and returns its index in additemList so the caller can remove
     * it later. The counter label shows the entries not removed.
     */
    public int addItemToPublish(String s,String price) {
        KeyVal keyVal=new KeyVal(s,price);
        additemList.add(keyVal);
        // Counts live entries: three adds and one removal give size 3 with one null, shown as 2.
        totalAdded.setText( String.valueOf(additemList.size() - Collections.frequency(additemList, null)));
        // add appends, so the new entry is last and its index is size minus one.
        return additemList.size()-1;
    }

    /**
     * Removal clears the entry in place, so indices returned earlier for later entries stay
     * valid.
     */
    public void removeItemFromPublish(int position) {
        // Clearing the same position twice leaves it null and the count unchanged; an index
        // outside the list throws IndexOutOfBoundsException.
        additemList.set(position, null);
        totalAdded.setText( String.valueOf(additemList.size() - Collections.frequency(additemList, null)));
    }

    /**
     * Same scheme as addItemToPublish: the returned index refers to freezItemList, and the counter
     * tracks the entries not removed.
     */
    public int freezItem(String s) {
        freezItemList.add(s);
        // A null passed in counts as removed at once, since nulls are subtracted from the size.
        totalFreezed.setText( String.valueOf(freezItemList.size() - Collections.frequency(freezItemList, null)));
        return freezItemList.size()-1;
    }

    /**
     * Removing clears the entry in place, just as in removeItemFromPublish.
     */
    public void unfreezItem(int position) {
        // The index stays taken after clearing, so later indices returned by freezItem keep
        // matching their entries.
        freezItemList.set(position, null);
        totalFreezed.setText( String.valueOf(freezItemList.size() - Collections.frequency(freezItemList, null)));
    }
}
