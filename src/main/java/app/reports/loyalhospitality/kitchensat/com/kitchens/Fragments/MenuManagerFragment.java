/*
 * Drives a three-tab menu screen: a form that posts a new dish and its image to the server, an
 * analysis list of items fetched for a chosen outlet and brand, and counters for items marked to
 * publish or freeze. Each selector field sends a request, turns the JSON reply into id/name pairs
 * and shows them in CustomSearchSpinner. onActivityResult then writes the chosen id into the
 * field's tag and the name into its text. Validation and request parameters read those tags, and
 * an empty string means nothing is chosen. The analysis list keeps the raw server reply, sorts it
 * again on demand and shows it in pages tracked by offset and limit.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAddCategory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAddsubcat;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemAdapter2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.FilterPopUp;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Item;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.myhexaville.smartimagepicker.ImagePicker;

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
 * Holds every view of the three tabs plus the paging and publish state. The id of each chosen
 * option lives in its view's tag, so the tags also serve as form state between the picker result
 * and the request that reads them.
 */
public class MenuManagerFragment extends Fragment {

    /**
     * Selector fields keep the chosen server id in their tag and its display name in their text.
     * brand1 and outlet1 belong to the analysis tab and are separate from brand and outlet on the
     * create form.
     */
    EditText brand, category, subcat, dishtype, spicy_type, dish_name, short_code, numeric_code, takeaway_price, hd_price,
            descreptn, outlet,outlet1,brand1;
    /**
     * Each box is sent by submit as a "1" or "0" flag.
     */
    CheckBox is_hub_ofr, is_indv_ofr, is_ta, is_hd;
    Button submit, add_cat;
    ImageView add_subcat;
    ImageView image_up;
    LinearLayout upload_image;
    /**
     * Progress overlay, shown while a request runs and hidden in its reply or error path.
     */
    RelativeLayout pb;
    /**
     * Set only when an image picker result comes back; submit attaches the image part only while
     * this is true, and clearAll resets it.
     */
    boolean has_image = false;
    /**
     * Created in setImage; onActivityResult and onRequestPermissionsResult forward to it, so both
     * expect setImage to have run first.
     */
    ImagePicker imagePicker;
    TextView back;
    RelativeLayout main;
    ArrayList<String> items = new ArrayList<>();
    /**
     * Containers of the three tabs; togglevisibility keeps exactly one of them visible.
     */
    NestedScrollView create,analise,publish;
    RadioGroup rg_select;
    Button submit_publish;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    private ItemAdapter2 mAdapter;
    /**
     * Rows currently handed to the adapter. setResult appends one page at a time, and the list is
     * cleared whenever a new outlet, brand or sort is applied.
     */
    List<Item> input2;
    /**
     * Index in sorted_full_list of the next item to show. limit is the page size: 20 at start and
     * after a sort from the filter screen, 10 after an outlet or brand change on the analysis tab.
     */
    int offset = 0;
    int limit = 20;
    /**
     * Shown after a full page and hidden once a page comes up short.
     */
    LinearLayout load_more;
    Button filter;
    /**
     * Last sort field chosen; sent to the filter screen as load_type and replaced by the returned
     * button_name.
     */
    String filter_value = "contribution";
    /**
     * Removal sets a slot to null instead of shrinking these lists, so earlier returned positions
     * stay usable and the shown totals are size minus nulls.
     */
    List<KeyVal> additemList;
    List<String> freezItemList;
    /**
     * Every parsed item in sorted order, rebuilt from result_strr on each sortList call.
     */
    List<Item> sorted_full_list;
    TextView totalAdded,totalFreezed;
    /**
     * Raw reply of the last analysis request, kept so a new sort can be applied without another
     * network call.
     */
    String result_strr;

    /**
     * Inflates the layout, wires every listener and may launch the intro screen. initialiseViews
     * must run first because each listener below refers to fields it assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_manager, container, false);
        initialiseViews(view);
        // Each selector tap starts a new fetch; nothing is cached between taps, so the picker
        // shows the server's list as it is at that moment.
        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateBrands();
            }
        });
        brand1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateBrands1();
            }
        });
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateCategory();
            }
        });
        subcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateSubCategory();
            }
        });
        dishtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateGetdishtype();
            }
        });
        spicy_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateSpicyType();
            }
        });
        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateOutlets();
            }
        });
        outlet1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateOutlets2();
            }
        });
        upload_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImage();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first missing value. Brand, category and
                // dish type are judged by tag because their text is only a display name, while the
                // dish name is typed, so its text is used. Sub category, spicy type and outlet are
                // not checked.
                if(brand.getTag().toString().equals("")){
                    Snackbar.make(main, "Select Brand", Snackbar.LENGTH_LONG).show();
                    return;
                }
               else if(category.getTag().toString().equals("")){
                    Snackbar.make(main, "Select Category", Snackbar.LENGTH_LONG).show();
                    return;
                }
                else if(dish_name.getText().toString().equals("")){
                    Snackbar.make(main, "Enter Dish Name", Snackbar.LENGTH_LONG).show();
                    return;
                }
                else if(dishtype.getTag().toString().equals("")){
                    Snackbar.make(main, "Select Dish Type", Snackbar.LENGTH_LONG).show();
                    return;
                }
                else{
                    submit();
                }
            }
        });
        add_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screens are started without a result code, so nothing here changes when
                // they close; the category and sub category lists are fetched again on the next
                // tap anyway.
                Intent intent = new Intent(getActivity(), ActivityAddCategory.class);
                startActivity(intent);
            }
        });
        add_subcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityAddsubcat.class);
                startActivity(intent);
            }
        });
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs are matched by the radio button's label text; a label that equals none of
                // the three strings below switches nothing.
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = getView().findViewById(selectedId);
                if(radioButton.getText().toString().equals("Create")){
                   togglevisibility(create);
                }
                else if(radioButton.getText().toString().equals("Analyze")){
                    togglevisibility(analise);
                }
                else if(radioButton.getText().toString().equals("Publish")){
                    togglevisibility(publish);
                }
            }
        });

        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 140 is what onActivityResult tests before applying the chosen field
                // and direction.
                Intent i = new Intent(getActivity(), FilterPopUp.class);
                i.putExtra("load_type", filter_value);
                startActivityForResult(i, 140);
            }
        });

        // Loads the next page when the user scrolls down to the bottom. Example: content 3000 px
        // tall in a 1200 px viewport triggers once scrollY reaches 1800 while moving down; upward
        // scrolls never trigger.
        analise.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Guards an analysis container with no child, where there is no height to measure.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {
                         setResult();
                    }
                }
            }
        });

        submit_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

//        Code to Check if ActivityIntro is to be displayed
        SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Only the exact stored value "1" launches the intro; a missing key reads as an empty
        // string and skips it.
        String display_status = pref.getString("display_description_status", "");
        if (display_status.equals("1")) {
            Intent intent = new Intent(getActivity(), ActivityIntro.class);
            intent.putExtra("header", "Create Menu");
            intent.putExtra("page", "Create_menu");
            startActivity(intent);
        }

        return view;
    }

    /**
     * Looks up every view and sets up the analysis RecyclerView with a vertical linear layout and
     * divider lines. Nested scrolling is turned off so the list scrolls as part of the enclosing
     * analysis NestedScrollView, whose scroll listener drives paging. It also creates the empty
     * lists that later methods append to.
     */
    private void initialiseViews(View view) {
        brand = (EditText) view.findViewById(R.id.brand);
        category = (EditText) view.findViewById(R.id.category_sel);
        subcat = (EditText) view.findViewById(R.id.sub_cat_sel);
        dishtype = (EditText) view.findViewById(R.id.dish_type);
        spicy_type = (EditText) view.findViewById(R.id.spicy_type);
        upload_image = (LinearLayout) view.findViewById(R.id.choose_image);
        image_up = (ImageView) view.findViewById(R.id.image_data);
        dish_name = (EditText) view.findViewById(R.id.dish_name);
        short_code = (EditText) view.findViewById(R.id.short_code);
        numeric_code = (EditText) view.findViewById(R.id.numeric_code);
        takeaway_price = (EditText) view.findViewById(R.id.takeaway_price);
        hd_price = (EditText) view.findViewById(R.id.hd_price);
        descreptn = (EditText) view.findViewById(R.id.descreption);
        is_hub_ofr = (CheckBox) view.findViewById(R.id.is_hubofr);
        is_indv_ofr = (CheckBox) view.findViewById(R.id.is_indvofr);
        is_ta = (CheckBox) view.findViewById(R.id.is_ta);
        is_hd = (CheckBox) view.findViewById(R.id.is_hd);

        add_cat = (Button) view.findViewById(R.id.add_category);
        add_subcat = (ImageView) view.findViewById(R.id.add_subcategory);
        main = (RelativeLayout) view.findViewById(R.id.main);
        back = (TextView) view.findViewById(R.id.back);
        outlet = (EditText) view.findViewById(R.id.outlet_sel);
        submit = (Button) view.findViewById(R.id.button_create);
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        create = (NestedScrollView) view.findViewById(R.id.create_tab);
        analise = (NestedScrollView) view.findViewById(R.id.analise_tab);
        rg_select = (RadioGroup) view.findViewById(R.id.list_grp_radio);
        publish = (NestedScrollView) view.findViewById(R.id.tc_publish);
        outlet1 = (EditText) view.findViewById(R.id.outlet_sel1);
        brand1 = (EditText) view.findViewById(R.id.brand1);
        recyclerView = (RecyclerView) view.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setNestedScrollingEnabled(false);
        input2 = new ArrayList<Item>();
        sorted_full_list = new ArrayList<>();
        load_more = (LinearLayout) view.findViewById(R.id.load_more);
        filter = (Button) view.findViewById(R.id.filter);
        additemList = new ArrayList<KeyVal>();
        freezItemList = new ArrayList<String>();
        totalAdded = (TextView) view.findViewById(R.id.totalAddes);
        totalFreezed = (TextView) view.findViewById(R.id.totalFreezed);
        submit_publish = (Button) view.findViewById(R.id.submit_publish);
    }

    /**
     * Hides all three tab containers before showing the given one, so exactly one is visible
     * afterwards whatever was shown before.
     */
    private void togglevisibility(NestedScrollView ns){
        create.setVisibility(View.GONE);
        analise.setVisibility(View.GONE);
        publish.setVisibility(View.GONE);
        ns.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the analysis tab's outlet and brand tags to Global.analise_url. On success the reply
     * is cached, sorted by contribution with direction "down" and its first page shown. Callers
     * reset offset, limit and input2 before calling, so the new page starts the list afresh.
     */
    private void populatelist() {
        Log.i("resthaas","brand"+brand1.getTag().toString()+" outlet"+outlet1.getTag().toString());
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.analise_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result_str) {
                        Log.i("resthaas",result_str);
                        // Stored before sortList runs, because sortList parses this field rather
                        // than taking the reply as an argument.
                        result_strr = result_str;
                        // This first sort uses "contribution" regardless of filter_value, so after
                        // a reload the list is ordered by contribution even if another field was
                        // chosen earlier.
                        sortList("contribution","down");
                        setResult();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Volley reads these parameters when it builds the body, so they reflect the tags
                // at send time.
                map.put("oid", outlet1.getTag().toString());
                map.put("bid", brand1.getTag().toString());
                return map;
            }
        };
        // Each attempt may wait 500000 ms, a little over eight minutes, before Volley retries with
        // its default retry count and backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);

    }

    /**
     * Parses the cached reply from scratch on every call, builds one Item per element of
     * item_data, then sorts with CustomComparator using the given field and direction. A
     * JSONException stops the loop, so the list keeps only the items read before the bad one,
     * unsorted, and a toast is shown.
     */
    private void sortList(String field,String direction){
        sorted_full_list.clear();
        try {
            // The cached reply must be a JSON object holding an item_data array; any other shape
            // raises JSONException and leaves the list empty.
            JSONObject jsonObject = new JSONObject(result_strr);
            JSONArray jsonArray = jsonObject.getJSONArray("item_data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                    // dish_type counts as veg only when it is exactly "Veg". Total amount and
                    // contribution are parsed as BigDecimal from their string form, quantity and
                    // days as ints.
                    sorted_full_list.add(new Item(obj.getString("itemcode"), obj.getString("dish_type").equals("Veg") ? true : false,
                            obj.getString("dish_name"), obj.getString("category_name"), obj.getString("price"), new BigDecimal(obj.getString("total_amount")), obj.getInt("itemqty"), obj.getInt("item_days"),
                            new BigDecimal(obj.getString("item_contribution"))));
            }
            Collections.sort(sorted_full_list, new CustomComparator(field,direction));
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            pb.setVisibility(View.GONE);
            Toast.makeText(getActivity().getApplicationContext(), "Unable to read server data", Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Appends the next page of up to limit items from sorted_full_list to input2, moving offset
     * past each item added, then binds a fresh adapter. Running off the end of the list throws
     * IndexOutOfBoundsException, which ends the page early and marks the list as finished.
     */
    private void setResult() {
        // counts the items added in this call
        int i = 0;
        try {
        int start = offset;
        // Example with 25 items and limit 10: the first call shows 0 to 9 and leaves offset at 10,
        // the second shows 10 to 19, the third adds 20 to 24 and then fails at index 25 with i at
        // 5, so the adapter is rebuilt and load_more hidden. A fourth call fails at once with i at
        // 0 and changes nothing.
        for (int index = start; index < start + limit; index++) {
            Item item = sorted_full_list.get(index);
            input2.add(item);
            // offset is updated per item rather than after the loop, so it is already correct when
            // the loop ends by exception.
            offset = index+1;
            i++;
        }

            // Each new adapter wraps the same growing input2 list, so rows from earlier pages stay
            // in view.
            mAdapter = new ItemAdapter2(input2,MenuManagerFragment.this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
            load_more.setVisibility(View.VISIBLE);
            filter.setVisibility(View.VISIBLE);

        }
        catch(IndexOutOfBoundsException ex){
            ex.printStackTrace();
            // Only a partial page updates the screen; when nothing was added, the views are left
            // as they were.
            if(i>0){
                mAdapter = new ItemAdapter2(input2,MenuManagerFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
                load_more.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picker results are recognised by resultCode, matched against the req_code each populate
     * method sends, and these tests come before the request code test. The filter screen returns
     * RESULT_OK, which is -1 and equals none of the picker numbers, so it reaches the 140 branch.
     * Any other RESULT_OK goes to the image picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("ertyu", "onActivityResult: 123");
        if (resultCode == 4) {
            // Each picker branch stores the returned id as the tag and the name as the text. The
            // intent must carry both result_id and result_value, or calling toString on a missing
            // extra throws.
            brand.setTag(data.getStringExtra("result_id").toString());
            brand.setText(data.getStringExtra("result_value").toString());
        } else if (resultCode == 5) {
            category.setTag(data.getStringExtra("result_id").toString());
            category.setText(data.getStringExtra("result_value").toString());
        } else if (resultCode == 6) {
            subcat.setTag(data.getStringExtra("result_id").toString());
            subcat.setText(data.getStringExtra("result_value").toString());
        } else if (resultCode == 8) {
            spicy_type.setTag(data.getStringExtra("result_id").toString());
            spicy_type.setText(data.getStringExtra("result_value").toString());
        }
        else if (resultCode == 7) {
            dishtype.setTag(data.getStringExtra("result_id").toString());
            dishtype.setText(data.getStringExtra("result_value").toString());
        }
        else if (resultCode == 10) {
            outlet.setTag(data.getStringExtra("result_id").toString());
            outlet.setText(data.getStringExtra("result_value").toString());
        }
        else if (resultCode == 12) {
            outlet1.setTag(data.getStringExtra("result_id").toString());
            outlet1.setText(data.getStringExtra("result_value").toString());
            // The list reloads only when both outlet1 and brand1 are chosen, so picking them in
            // either order fetches once the second one arrives. Paging restarts at offset 0 with
            // pages of 10.
            if(!brand1.getTag().toString().equals("")){
                    offset = 0;
                    limit = 10;
                    input2.clear();
                    populatelist();
            }
        }
        else if (resultCode == 14) {
            brand1.setTag(data.getStringExtra("result_id").toString());
            brand1.setText(data.getStringExtra("result_value").toString());
            // Mirror of the outlet branch: reloads only if an outlet is already chosen.
            if(!outlet1.getTag().toString().equals("")){
                offset = 0;
                limit = 10;
                input2.clear();
                populatelist();
            }
        }
        else if (requestCode == 140) {
            if (resultCode == Activity.RESULT_OK) {
                // A new sort clears the shown rows and restarts paging with pages of 20, using the
                // cached reply without a network call. sortList must run before setResult because
                // setResult reads sorted_full_list.
                offset = 0;
                limit = 20;
                input2.clear();
                sortList(data.getStringExtra("button_name"),data.getStringExtra("direction"));
                filter_value = data.getStringExtra("button_name");
                setResult();
            }
        }else if (resultCode == Activity.RESULT_OK) {
                Log.i("ertyu", "onActivityResult: ");
                // has_image is set here, so submit includes the image view's current drawable from
                // now until clearAll runs.
                imagePicker.handleActivityResult(resultCode,requestCode, data);
                has_image = true;
        }
    }

    /**
     * Fetches brands for the outlet ids stored in preferences, maps brand_id and name into
     * ItemData and opens the picker with code 4, which fills the create form's brand. A malformed
     * reply is only logged, and the picker still opens with whatever items were parsed, possibly
     * none.
     */
    private void populateBrands() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result_str) {
                        // Returns early when the fragment is no longer attached, since starting an
                        // activity for a result without a host would throw.
                        if (getActivity() == null) return;
                        Log.i("final_response2", result_str.toString());
                        ArrayList<ItemData> items = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(result_str);
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                ItemData data = new ItemData(obj.getString("brand_id"), obj.getString("name"));
                                items.add(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", items);
                        intent.putExtra("req_code", 4);
                        intent.putExtra("desc_text", "Brand");
                        startActivityForResult(intent, 4);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Preferences are read when the body is built; a missing outlets key sends an
                // empty string.
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");
                map.put("outletIds", outlets);
                map.put("actKey", "YOUR_ACT_KEY");
                return map;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Requires a brand to be picked first and sends its tag with the request. The reply's id and
     * name fill the picker opened with code 5.
     */
    private void populateCategory() {
        if (brand.getTag().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
        } else {
            pb.setVisibility(View.VISIBLE);
            String url = Global.base_url + "getCategories";
            StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result_str) {
                            if (getActivity() == null) return;
                            Log.i("final_response3", result_str.toString());
                            ArrayList<ItemData> items = new ArrayList<>();
                            try {
                                JSONArray array = new JSONArray(result_str);
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.getJSONObject(j);
                                    ItemData data = new ItemData(obj.getString("id"), obj.getString("name"));
                                    items.add(data);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pb.setVisibility(View.GONE);
                            Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                            intent.putExtra("data_list", items);
                            intent.putExtra("req_code", 5);
                            intent.putExtra("desc_text", "Category");
                            startActivityForResult(intent, 5);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                            pb.setVisibility(View.GONE);
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("brand", brand.getTag().toString());
                    map.put("actKey", "YOUR_ACT_KEY");
                    return map;
                }
            };
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
        }
    }

    /**
     * Needs a category, which can only be picked after a brand. Sends both the brand and category
     * tags, reads sub_category_id and sub_category_name, and opens the picker with code 6.
     */
    private void populateSubCategory() {
        if (category.getTag().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Category", Toast.LENGTH_LONG).show();
        } else {
            pb.setVisibility(View.VISIBLE);
            String url = Global.base_url + "getSubCategories";
            StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result_str) {
                            if (getActivity() == null) return;
                            Log.i("final_response3", result_str.toString());
                            ArrayList<ItemData> items = new ArrayList<>();
                            try {
                                JSONArray array = new JSONArray(result_str);
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.getJSONObject(j);
                                    ItemData data = new ItemData(obj.getString("sub_category_id"), obj.getString("sub_category_name"));
                                    items.add(data);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pb.setVisibility(View.GONE);
                            Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                            intent.putExtra("data_list", items);
                            intent.putExtra("req_code", 6);
                            intent.putExtra("desc_text", "Sub Category");
                            startActivityForResult(intent, 6);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                            pb.setVisibility(View.GONE);
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("brand", brand.getTag().toString());
                    map.put("category_id", category.getTag().toString());
                    map.put("actKey", "YOUR_ACT_KEY");
                    return map;
                }
            };
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
        }
    }

    /**
     * The reply is a plain array of names, so each entry's position becomes its id: for ["A","B"]
     * the ids are "0" and "1". That index string is what submit later sends as dish_type.
     */
    private void populateGetdishtype() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getDishTypes";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result_str) {
                        if (getActivity() == null) return;
                        Log.i("final_response3", result_str.toString());
                        ArrayList<ItemData> items = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(result_str);
                            for (int j = 0; j < array.length(); j++) {
                                ItemData data = new ItemData(String.valueOf(j), array.getString(j));
                                items.add(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", items);
                        intent.putExtra("req_code", 7);
                        intent.putExtra("desc_text", "Dish Type");
                        startActivityForResult(intent, 7);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("actKey", "YOUR_ACT_KEY");
                return map;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);

    }

    /**
     * Builds the two fixed choices locally, with ids "1" and "2", and opens the picker with code 8
     * without any request. submit sends the chosen text, not this id.
     */
    private void populateSpicyType() {
        pb.setVisibility(View.VISIBLE);
        ArrayList<ItemData> items = new ArrayList<>();
        ItemData d1 = new ItemData("1", "Spicy");
        ItemData d2 = new ItemData("2", "Non Spicy");
        items.add(d1);
        items.add(d2);
        pb.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
        intent.putExtra("data_list", items);
        intent.putExtra("req_code", 8);
        intent.putExtra("desc_text", "Spicy Type");
        startActivityForResult(intent, 8);
        }

    /**
     * Fetches kitchens for the kitchen list stored in preferences and opens the picker with code
     * 10, which fills the create form's outlet; submit sends its tag as kitchen_id.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result_str) {
                        if (getActivity() == null) return;
                        Log.i("final_response3", result_str.toString());
                        ArrayList<ItemData> items = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(result_str);
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                ItemData data = new ItemData(obj.getString("id"), obj.getString("name"));
                                items.add(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", items);
                        intent.putExtra("req_code", 10);
                        intent.putExtra("desc_text", "Outlets");
                        startActivityForResult(intent, 10);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = pref.getString("kitchens", "");
                map.put("actKey", "YOUR_ACT_KEY");
                map.put("kitchens", kitchens);
                return map;
            }

        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Same request as populateOutlets, but the picker code is 12, so the result fills the analysis
     * tab's outlet and may trigger the list reload.
     */
    private void populateOutlets2() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result_str) {
                        if (getActivity() == null) return;
                        Log.i("final_response3", result_str.toString());
                        ArrayList<ItemData> items = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(result_str);
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                ItemData data = new ItemData(obj.getString("id"), obj.getString("name"));
                                items.add(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", items);
                        intent.putExtra("req_code", 12);
                        intent.putExtra("desc_text", "Outlets");
                        startActivityForResult(intent, 12);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = pref.getString("kitchens", "");
                map.put("actKey", "YOUR_ACT_KEY");
                map.put("kitchens", kitchens);
                return map;
            }

        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Same brand request as populateBrands with picker code 14, which routes the choice to the
     * analysis tab's brand field and may trigger the list reload.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result_str) {
                        if (getActivity() == null) return;
                        Log.i("final_response2", result_str.toString());
                        ArrayList<ItemData> items = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(result_str);
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                ItemData data = new ItemData(obj.getString("brand_id"), obj.getString("name"));
                                items.add(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", items);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Brand");
                        startActivityForResult(intent, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");
                map.put("outletIds", outlets);
                map.put("actKey", "YOUR_ACT_KEY");
                return map;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Creates a new picker on each tap, replacing any earlier one. Its callback shows the picked
     * image in image_up, whose drawable submit later converts and uploads.
     */
    private void setImage() {
        imagePicker = new ImagePicker(getActivity(), /* activity non null*/
                null, /* fragment can be null */
                imageUri -> {
                    image_up.setImageURI(imageUri);
                });

        imagePicker.choosePicture(true /* show camera intents */);

    }

    /**
     * Forwards permission results to the picker created in setImage, which must already exist.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.handlePermission(requestCode, grantResults);
    }

    /**
     * Sends the dish form as a multipart POST to addDishes. On a "success" status the server's Msg
     * is shown and the form cleared; any other status shows Msg and keeps the input so it can be
     * corrected. On failure a message is built and only logged, and the progress overlay is
     * hidden.
     */
    private void submit() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "addDishes";
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (getActivity() == null) return;
                // The body bytes are decoded with the platform default charset.
                String resultResponse = new String(response.data);
                pb.setVisibility(View.GONE);
                Log.i("hhhhhh", resultResponse);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    if (jsonObject.getString("status").equals("success")) {
                        Snackbar.make(main, "" + jsonObject.getString("Msg"), Snackbar.LENGTH_LONG).show();
                        clearAll();
                    } else {
                        Snackbar.make(main, "" + jsonObject.getString("Msg"), Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                String errorMessage = "Unknown error";
                // Without a response, only timeouts and lost connections get a specific text; any
                // other failure keeps "Unknown error".
                if (networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        errorMessage = "Request timeout";
                    } else if (error.getClass().equals(NoConnectionError.class)) {
                        errorMessage = "Failed to connect server";
                    }
                } else {
                    String result = new String(networkResponse.data);
                    // With a response, the body must be JSON holding both status and message. If
                    // either is missing, the JSONException skips the status code mapping and the
                    // text stays "Unknown error"; only 404, 401, 400 and 500 get specific texts.
                    try {
                        JSONObject response = new JSONObject(result);
                        String status = response.getString("status");
                        String message = response.getString("message");

                        Log.e("Error Status", status);
                        Log.e("Error Message", message);

                        if (networkResponse.statusCode == 404) {
                            errorMessage = "Resource not found";
                        } else if (networkResponse.statusCode == 401) {
                            errorMessage = message + " Please login again";
                        } else if (networkResponse.statusCode == 400) {
                            errorMessage = message + " Check your inputs";
                        } else if (networkResponse.statusCode == 500) {
                            errorMessage = message + " Something is getting wrong";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("Error", errorMessage);
                pb.setVisibility(View.GONE);
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Selector values go as tags, which hold ids, and typed fields go as text; spicy
                // type is sent as its text. is_approved and outlet_id are always "0", and the
                // chosen outlet is sent as kitchen_id.
                params.put("brand_id", brand.getTag().toString());
                params.put("sales_main_category_id", category.getTag().toString());
                params.put("sales_sub_category_id", subcat.getTag().toString());
                params.put("dish_name", dish_name.getText().toString());
                params.put("dish_type", dishtype.getTag().toString());
                params.put("spicy_type", spicy_type.getText().toString());
                params.put("short_code", short_code.getText().toString());
                params.put("numeric_code", numeric_code.getText().toString());
                params.put("takeaway_price", takeaway_price.getText().toString());
                params.put("homedelivery_price", hd_price.getText().toString());
                params.put("dish_desc", descreptn.getText().toString());
                params.put("is_offer", is_hub_ofr.isChecked() ? "1" : "0");
                params.put("is_store_offer", is_indv_ofr.isChecked() ? "1" : "0");
                params.put("is_ta", is_ta.isChecked() ? "1" : "0");
                params.put("is_hd", is_hd.isChecked() ? "1" : "0");
                params.put("is_approved", "0");
                params.put("outlet_id", "0");
                params.put("kitchen_id", outlet.getTag().toString());

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The image part is added only after an image was picked; otherwise only the text
                // parameters are sent.
                if (has_image) {
                    params.put("image", new DataPart("file_image.jpg", AppHelper.getFileDataFromDrawable(getActivity().getBaseContext(), image_up.getDrawable()), "image/jpeg"));
                }
                return params;
            }
        };

        //add to queue

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(multipartRequest);

    }

    /**
     * Resets every create-form field and tag to empty so validation demands fresh choices, unticks
     * the boxes, restores the camera icon and clears has_image so the next submit sends no image.
     * The analysis tab's brand1 and outlet1 are not touched.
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
        image_up.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_camera_black_24dp));
        has_image = false;
    }

    /**
     * Returns the new entry's index as its position for a later remove. Removing clears the entry
     * in place, so positions returned earlier stay valid. The same itemcode can be added more
     * than once.
     */
    public int addItemToPublish(String itemcode, String type) {
        KeyVal val = new KeyVal(itemcode, type);
        additemList.add(val);
        // Example: adding three entries returns 0, 1 and 2 and shows 3; removing position 1 leaves
        // [a, null, c] and shows 2, while position 2 still points at c.
        totalAdded.setText(String.valueOf(additemList.size() - Collections.frequency(additemList, null)));
        return additemList.size() - 1;
    }

    /**
     * Nulls the slot rather than removing it. A second call for the same position leaves the count
     * as it was, and a position beyond the list throws IndexOutOfBoundsException.
     */
    public void removeItemFromPublish(int item_position) {
        additemList.set(item_position, null);
        totalAdded.setText(String.valueOf(additemList.size() - Collections.frequency(additemList, null)));
    }

    /**
     * Same position rules as addItemToPublish: the returned index stays valid when an earlier
     * entry is unfrozen.
     */
    public int freezItem(String itemcode) {
        // Stores only the item code; frozen entries carry no type, unlike publish entries.
        freezItemList.add(itemcode);
        totalFreezed.setText(String.valueOf(freezItemList.size() - Collections.frequency(freezItemList, null)));
        return freezItemList.size()-1;
    }
    /**
     * Clears the slot at the given position. The shown total counts non-null codes, so a code
     * frozen twice counts twice until both positions are cleared.
     */
    public void unfreezItem(int item_position) {
        freezItemList.set(item_position, null);
        totalFreezed.setText(String.valueOf(freezItemList.size() - Collections.frequency(freezItemList, null)));
    }


}
