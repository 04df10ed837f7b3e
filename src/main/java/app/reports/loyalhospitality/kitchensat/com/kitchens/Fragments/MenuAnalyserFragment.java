/*
 * Drives a three-tab screen for creating a dish, analysing item sales and marking items to
 * publish, with a radio group choosing the visible tab. Picker fields fetch their option lists
 * over Volley and open CustomSearchSpinner. onActivityResult receives the chosen id and label,
 * storing the id in the field's tag and the label in its text. The create tab checks those tags
 * and posts a multipart form with an optional picked image. The analyse tab loads once both
 * analyse outlet and brand are chosen and keeps the raw response so sortList can re-sort it
 * without refetching; setResult then pages the sorted list into the RecyclerView as the tab is
 * scrolled. Public methods keep publish and freeze lists whose counts feed two labels.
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
 * Values chosen in pickers live in view tags, and the code compares a tag with the empty string to
 * mean nothing has been chosen.
 */
public class MenuAnalyserFragment extends Fragment {

    /**
     * pb is the progress overlay shown while a request runs; main is the layout used as the
     * Snackbar anchor.
     */
    RelativeLayout pb, main;
    Button filter, submit,
            submit_publish;

    /**
     * Unsuffixed outlet and brand feed the create form, while outlet1 and brand1 select what the
     * analyse tab loads; each picker field keeps its chosen id in its tag and its label in its
     * text.
     */
    EditText outlet,
            outlet1,
            brand,
            brand1,
            spicy_type,
            category,
            subcat,
            dishtype,
            dish_name,
            short_code,
            numeric_code,
            takeaway_price,
            hd_price,
            descreptn;

    /**
     * Each checkbox is sent as "1" or "0" when a dish is submitted.
     */
    CheckBox is_hub_ofr,
            is_indv_ofr,
            is_ta, is_hd;

    /**
     * Built anew by setImage on each tap of the image area; onActivityResult and
     * onRequestPermissionsResult forward to the latest instance.
     */
    ImagePicker imagePicker;

    RadioGroup rg_select;
    /**
     * The three tab panels; togglevisibility leaves exactly one of them visible.
     */
    NestedScrollView create, analise,
            publish;

    LinearLayout upload_image,
            load_more;
    ImageView image_up;
    /**
     * Set when an image picker result arrives and reset by clearAll; getByteData attaches an image
     * part only while it is true.
     */
    boolean has_image = false;

    Button add_cat;
    ImageView add_subcat;
    TextView back, totalAdded, totalFreezed;

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ItemAdapter2 mAdapter;

    /**
     * Entries are set to null instead of removed, so indexes handed out earlier stay valid; the
     * shown counts skip the nulls.
     */
    List<KeyVal> additemList;
    List<String> freezItemList;

    /**
     * sorted_full_list holds every item of the last analysis response in the current sort order;
     * input2 holds the part of it already handed to the adapter.
     */
    List<Item> input2, sorted_full_list;

    /**
     * Raw body of the last analysis response, kept so a new sort can be built without another
     * request.
     */
    String result_strr;
    ArrayList<String> items = new ArrayList<>();
    /**
     * offset is the index in sorted_full_list of the next item to show; limit is the page size, 20
     * here and after a re-sort, 10 after a new outlet or brand load.
     */
    int offset = 0;
    int limit = 20;

    /**
     * Current sort key, sent to FilterPopUp as load_type and set back to contribution on each
     * fresh load.
     */
    String filter_value
            = "contribution";

    public MenuAnalyserFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_analyser, container, false);

        // Views are bound before any listener below is attached, since every listener is
        // registered on those fields.
        initialiseViews(view);

        // Each picker field opens its list on tap; the create and analyse brand and outlet fields
        // use separate request codes, so each answer lands in the field that asked.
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

                // Only brand, category, dish name and dish type are required, checked in this
                // order so the first missing one is reported; sub category, spicy type and outlet
                // may be left empty.
                if (brand.getTag().toString().equals("")) {
                    Snackbar.make(main, "Select Brand", Snackbar.LENGTH_LONG).show();
                } else if (category.getTag().toString().equals("")) {
                    Snackbar.make(main, "Select Category", Snackbar.LENGTH_LONG).show();

                } else if (dish_name.getText().toString().equals("")) {
                    Snackbar.make(main, "Enter Dish Name", Snackbar.LENGTH_LONG).show();

                } else if (dishtype.getTag().toString().equals("")) {
                    Snackbar.make(main, "Select Dish Type", Snackbar.LENGTH_LONG).show();

                } else {

                    submit();

                }

            }
        });

        // Categories and sub categories are added in separate activities; each picker tap fetches
        // its list again, so new entries show up on the next tap.
        add_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(getActivity(), ActivityAddCategory.class);
                startActivity(k);
            }
        });


        add_subcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(getActivity(), ActivityAddsubcat.class);

                startActivity(k);
            }
        });


        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int rid = group.getCheckedRadioButtonId();

                // The panel is chosen by the checked button's visible text, so these strings must
                // match the layout labels exactly.
                RadioButton b = (RadioButton) getView().findViewById(rid);

                if (b.getText().toString().equals("Create")) {
                    togglevisibility(create);
                } else if (b.getText().toString().equals("Analyze")) {
                    togglevisibility(analise);
                } else if (b.getText().toString().equals("Publish")) {
                    togglevisibility(publish);
                }
            }


        });

        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 140 routes the popup's answer to the re-sort branch of
                // onActivityResult.
                Intent k = new Intent(getActivity(), FilterPopUp.class);
                k.putExtra("load_type", filter_value);
                startActivityForResult(k, 140);
            }
        });

        // Loads the next page once the analyse tab is scrolled down to its end
        analise.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The last child is the scrolled content. With content 3000 px tall and a 1200 px
            // viewport, the next page loads once scrollY reaches 1800 while moving down; the
            // scrollY > oldScrollY check keeps upward scrolling near the bottom from loading
            // another page.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                        scrollY > oldScrollY) {
                    // Uses whatever limit was set last, so pages hold 10 items after an outlet or
                    // brand load and 20 after a re-sort.
                    setResult();

            }
            }

        });

        submit_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The intro screen opens each time this view is created while the stored flag is "1";
        // nothing here changes the flag.
        SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if (userinfo.getString("display_description_status", "").equals("1")) {
            Intent k = new Intent(getActivity(), ActivityIntro.class);
            k.putExtra("header","Menu Analyser");
            k.putExtra("page","Menu_analyser");
            startActivity(k);
        }

        return view;
    }

    private void initialiseViews(View view) {

        brand = view.findViewById(R.id.brand);
        category = view.findViewById(R.id.category_sel);

        subcat = view.findViewById(R.id.sub_cat_sel);
        dishtype = view.findViewById(R.id.dish_type);

        spicy_type = view.findViewById(R.id.spicy_type);
        upload_image = view.findViewById(R.id.choose_image);

        image_up = view.findViewById(R.id.image_data);
        dish_name = view.findViewById(R.id.dish_name);

        short_code = view.findViewById(R.id.short_code);
        numeric_code = view.findViewById(R.id.numeric_code);

        takeaway_price = view.findViewById(R.id.takeaway_price);
        hd_price = view.findViewById(R.id.hd_price);

        descreptn = view.findViewById(R.id.descreption);
        is_hub_ofr = view.findViewById(R.id.is_hubofr);
        is_indv_ofr = view.findViewById(R.id.is_indvofr);
        is_ta = view.findViewById(R.id.is_ta);
        is_hd = view.findViewById(R.id.is_hd);

        add_cat = view.findViewById(R.id.add_category);
        add_subcat = view.findViewById(R.id.add_subcategory);
        main = view.findViewById(R.id.main);
        back = view.findViewById(R.id.back);


        outlet = view.findViewById(R.id.outlet_sel);

        submit = view.findViewById(R.id.button_create);
        pb = view.findViewById(R.id.progress_main);


        create = view.findViewById(R.id.create_tab);
        analise = view.findViewById(R.id.analise_tab);
        rg_select = view.findViewById(R.id.list_grp_radio);
        publish = view.findViewById(R.id.tc_publish);

        outlet1 = view.findViewById(R.id.outlet_sel1);
        brand1 = view.findViewById(R.id.brand1);

        // Nested scrolling is off so the enclosing analise scroll view does the scrolling and its
        // scroll listener can see the bottom for paging.
        recyclerView = (RecyclerView) view.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setNestedScrollingEnabled(false);
        // These lists are made here, so they start empty each time the view is built, and any
        // earlier publish and freeze marks are dropped.
        input2 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();

        load_more = view.findViewById(R.id.load_more);

        filter = view.findViewById(R.id.filter);
        additemList = new ArrayList<>();
        freezItemList = new ArrayList<>();
        totalAdded = view.findViewById(R.id.totalAddes);
        totalFreezed = view.findViewById(R.id.totalFreezed);

        submit_publish = view.findViewById(R.id.submit_publish);
    }

    /**
     * Hides all three panels before showing the one given, so the call works whatever was visible
     * before.
     */
    private void togglevisibility(NestedScrollView type) {
        create.setVisibility(View.GONE);
        analise.setVisibility(View.GONE);
        publish.setVisibility(View.GONE);

        type.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the analyse outlet and brand ids and, on success, stores the body, sorts it by
     * contribution and shows the first page. Callers reset offset, limit and input2 first so the
     * new data is shown from the top.
     */
    private void populatelist() {

        Log.i("resthaas", "brand" + brand1.getTag().toString() + " outlet" + outlet1.getTag().toString());
        pb.setVisibility(View.VISIBLE);
        // analise_url is a full address held in Global, unlike the base_url plus path used by the
        // picker requests.
        StringRequest sr = new StringRequest(Request.Method.POST, Global.analise_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result_str) {

                Log.i("resthaas", result_str);

                // Stored before sorting because sortList reads the body from this field.
                result_strr = result_str;

                // Every fresh load starts sorted by contribution, descending, and filter_value is
                // reset to match.
                sortList("contribution", "down");
                filter_value = "contribution";
                setResult();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error handling
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }

                // On failure the lists already shown stay as they were; only the overlay is
                // hidden.
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // Both ids are read when Volley builds the request body, so they are the tags as
                // they stand at send time.
                params.put("oid", "" + outlet1.getTag().toString());
                params.put("bid", "" + brand1.getTag().toString());
                return params;
            }
        };

        // Each attempt may wait 500000 ms, that is 500 seconds, with Volley's default retry count
        // and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Rebuilds sorted_full_list from the item_data array in result_strr and orders it with
     * CustomComparator using the given key and direction. It does not touch input2 or offset, so
     * callers reset those before calling setResult.
     */
    private void sortList(String button_name, String direction) {

        sorted_full_list.clear();
        try {
            JSONArray data_array = new JSONObject(result_strr).getJSONArray("item_data");
            for (int i = 0; i < data_array.length(); i++) {
                JSONObject c = data_array.getJSONObject(i);

                // dish_type becomes a boolean that is true only for the exact string "Veg";
                // total_amount and item_contribution are parsed from their text as BigDecimal, and
                // itemqty and item_days are read as ints.
                sorted_full_list.add(new Item(
                        c.getString("itemcode"),
                        c.getString("dish_type").equals("Veg"),
                        c.getString("dish_name"),
                        c.getString("category_name"),
                        c.getString("price"),
                        new BigDecimal(c.getString("total_amount")),
                        c.getInt("itemqty"),
                        c.getInt("item_days"),
                        new BigDecimal(c.getString("item_contribution")))
                );
            }
            Collections.sort(sorted_full_list, new CustomComparator(button_name, direction));
            // The overlay is hidden here only after a successful parse and sort.
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            // Since the list was cleared first, a parse error leaves sorted_full_list with just
            // the entries added before it.
            e.printStackTrace();
        }
    }

    // Appends the next page of up to "limit" items; running past the end of the list ends paging
    private void setResult() {
        // count records how many items this call added, which decides what the catch block does.
        int count = 0;
        try {
            int start = offset;
            // Reading past the end throws IndexOutOfBoundsException, and that is how the loop
            // stops on the last page. With 25 items and limit 20, the first call adds indexes 0 to
            // 19 and leaves offset at 20; the second adds 20 to 24, throws at 25 with count 5 and
            // goes to the catch block.
            for (int i = start; i < (limit + start); i++) {

                Item it = sorted_full_list.get(i);

                input2.add(it);
                // offset advances per item, so it stays correct when the exception ends the loop
                // early.
                offset = offset + 1;
                count++;

            }


            // A new adapter over the whole of input2 is set each time, so the list shows every
            // page loaded so far.
            mAdapter = new ItemAdapter2(input2, MenuAnalyserFragment.this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            pb.setVisibility(View.GONE);

            // A full page may have more after it, so load more stays visible.
            load_more.setVisibility(View.VISIBLE);
            filter.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // A count of 0 means an earlier call already reached the end, so nothing changes;
            // otherwise the final partial page is shown and load more is hidden. A third call on
            // the 25-item list throws at index 25 straight away, with count 0.
            if (count > 0) {
                mAdapter = new ItemAdapter2(input2, MenuAnalyserFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                pb.setVisibility(View.GONE);

                load_more.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
            }

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("ertyu", "onActivityResult: 123");
        // resultCode is checked first, and the codes 4 to 14 match the req_code each picker is
        // launched with; each such branch copies result_id into the field's tag and result_value
        // into its text. requestCode is consulted only when none of these match.
        if (resultCode == 4) {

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
        } else if (resultCode == 7) {
            dishtype.setTag(data.getStringExtra("result_id").toString());
            dishtype.setText(data.getStringExtra("result_value").toString());
        } else if (resultCode == 10) {
            outlet.setTag(data.getStringExtra("result_id").toString());
            outlet.setText(data.getStringExtra("result_value").toString());
        } else if (resultCode == 12) {
            outlet1.setTag(data.getStringExtra("result_id").toString());
            outlet1.setText(data.getStringExtra("result_value").toString());

            // The analysis loads only once outlet1 and brand1 both have ids, so whichever is
            // picked second triggers it; paging restarts at offset 0 with pages of 10, and the
            // shown list is emptied first.
            if (!brand1.getTag().toString().equals("")) {
                offset = 0;
                limit = 10;
                input2.clear();
                populatelist();

            }

        } else if (resultCode == 14) {
            brand1.setTag(data.getStringExtra("result_id").toString());
            brand1.setText(data.getStringExtra("result_value").toString());

            if (!outlet1.getTag().toString().equals("")) {
                offset = 0;
                limit = 10;
                input2.clear();
                populatelist();

            }
        } else if (requestCode == 140) {
            // Re-sorting reuses the stored response, so no request is made; the page size goes
            // back to 20 and filter_value takes the chosen key for the next popup launch.
            if (resultCode == Activity.RESULT_OK) {
                offset = 0;
                limit = 20;
                input2.clear();
                sortList(data.getStringExtra("button_name"), data.getStringExtra("direction"));
                filter_value = data.getStringExtra("button_name");
                setResult();
            }
        } else {
            // Any other OK result is handed to the image picker; has_image is set here so
            // getByteData will attach the image shown in image_up.
            if (resultCode == Activity.RESULT_OK) {
                Log.i("ertyu", "onActivityResult: ");
                imagePicker.handleActivityResult(resultCode, requestCode, data);
                has_image = true;
            }
        }
    }

    /**
     * Fetches brands for the outlet ids stored in preferences and opens the picker with code 4,
     * whose result fills the create form's brand field.
     */
    private void populateBrands() {

        pb.setVisibility(View.VISIBLE);

        String url = Global.base_url + "getBrands";
        // Request a string response from the provided URL.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response2", response.toString());
                ArrayList<ItemData> brands = new ArrayList<>();

                try {
                    // The response is a bare JSON array of objects with brand_id and name. A parse
                    // error is only logged, and the picker still opens with the entries read so
                    // far, which may be none.
                    JSONArray data_array = new JSONArray(response);
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject c = data_array.getJSONObject(i);

                        brands.add(new ItemData(c.getString("brand_id"), c.getString("name")));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                pb.setVisibility(View.GONE);
                Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
                k.putExtra("data_list", brands);
                // Code 4 ties this picker to the brand branch of onActivityResult; populateBrands1
                // sends the same request with 14 to fill brand1 instead.
                k.putExtra("req_code", 4);
                k.putExtra("desc_text", "Brand");
                startActivityForResult(k, 4);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // An absent outlets preference is sent as an empty string.
                SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = userinfo.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);


    }


    /**
     * Categories depend on the brand, so a brand must be chosen first; its id is sent as brand and
     * the answer returns with code 5.
     */
    private void populateCategory() {

        if (brand.getTag().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();

        } else {
            pb.setVisibility(View.VISIBLE);

            String url = Global.base_url + "getCategories";
            // Request a string response from the provided URL.
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.i("final_response3", response.toString());
                    ArrayList<ItemData> categories = new ArrayList<>();

                    try {
                        JSONArray data_array = new JSONArray(response);
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject c = data_array.getJSONObject(i);

                            categories.add(new ItemData(c.getString("id"), c.getString("name")));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pb.setVisibility(View.GONE);

                    Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
                    k.putExtra("data_list", categories);
                    k.putExtra("req_code", 5);
                    k.putExtra("desc_text", "Category");
                    startActivityForResult(k, 5);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("brand", brand.getTag().toString());
                    params.put("actKey", "YOUR_ACT_KEY");
                    return params;
                }
            };

            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
        }
    }


    private void populateSubCategory() {

        // Needs a category and sends both the brand and category ids, so the sub categories are
        // those of that pair; the choice returns with code 6.
        if (category.getTag().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Category", Toast.LENGTH_LONG).show();

        } else {
            pb.setVisibility(View.VISIBLE);

            String url = Global.base_url + "getSubCategories";
            // Request a string response from the provided URL.
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.i("final_response3", response.toString());
                    ArrayList<ItemData> subCategories = new ArrayList<>();

                    try {
                        JSONArray data_array = new JSONArray(response);
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject c = data_array.getJSONObject(i);

                            subCategories.add(new ItemData(c.getString("sub_category_id"), c.getString("sub_category_name")));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pb.setVisibility(View.GONE);

                    Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
                    k.putExtra("data_list", subCategories);
                    k.putExtra("req_code", 6);
                    k.putExtra("desc_text", "Sub Category");
                    startActivityForResult(k, 6);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("brand", brand.getTag().toString());
                    params.put("category_id", category.getTag().toString());
                    params.put("actKey", "YOUR_ACT_KEY");
                    return params;
                }
            };

            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
        }
    }

    /**
     * The dish type response is an array of plain strings, so each entry's id is its position: the
     * third string gets id "2", and that index is what submit sends as dish_type.
     */
    private void populateGetdishtype() {

        pb.setVisibility(View.VISIBLE);

        String url = Global.base_url + "getDishTypes";
        // Request a string response from the provided URL.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response3", response.toString());
                ArrayList<ItemData> dishTypes = new ArrayList<>();

                try {
                    JSONArray data_array = new JSONArray(response);
                    for (int i = 0; i < data_array.length(); i++) {

                        dishTypes.add(new ItemData(String.valueOf(i), data_array.getString(i)));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                pb.setVisibility(View.GONE);

                Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
                k.putExtra("data_list", dishTypes);
                k.putExtra("req_code", 7);
                k.putExtra("desc_text", "Dish Type");
                startActivityForResult(k, 7);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);

    }

    /**
     * Builds a fixed two-entry list locally, so no request is made and the overlay is shown and
     * hidden at once; submit sends the chosen label, not its id.
     */
    private void populateSpicyType() {

        pb.setVisibility(View.VISIBLE);

        ArrayList<ItemData> spicyTypes = new ArrayList<>();

        spicyTypes.add(new ItemData("1", "Spicy"));
        spicyTypes.add(new ItemData("2", "Non Spicy"));


        pb.setVisibility(View.GONE);

        Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
        k.putExtra("data_list", spicyTypes);
        k.putExtra("req_code", 8);
        k.putExtra("desc_text", "Spicy Type");
        startActivityForResult(k, 8);


    }


    /**
     * Lists kitchens for the ids kept in the kitchens preference; code 10 fills the create form's
     * outlet, whose tag submit sends as kitchen_id.
     */
    private void populateOutlets() {

        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        // Request a string response from the provided URL.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response3", response.toString());
                ArrayList<ItemData> outlets = new ArrayList<>();

                try {
                    JSONArray data_array = new JSONArray(response);
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject c = data_array.getJSONObject(i);

                        outlets.add(new ItemData(c.getString("id"), c.getString("name")));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                pb.setVisibility(View.GONE);

                Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
                k.putExtra("data_list", outlets);
                k.putExtra("req_code", 10);
                k.putExtra("desc_text", "Outlets");
                startActivityForResult(k, 10);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = userinfo.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);


    }


    /**
     * Same request as populateOutlets, but code 12 fills outlet1, the analyse selection, and may
     * trigger the analysis load.
     */
    private void populateOutlets2() {

        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        // Request a string response from the provided URL.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response3", response.toString());
                ArrayList<ItemData> outlets = new ArrayList<>();

                try {
                    JSONArray data_array = new JSONArray(response);
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject c = data_array.getJSONObject(i);

                        outlets.add(new ItemData(c.getString("id"), c.getString("name")));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                pb.setVisibility(View.GONE);

                Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
                k.putExtra("data_list", outlets);
                k.putExtra("req_code", 12);
                k.putExtra("desc_text", "Outlets");
                startActivityForResult(k, 12);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = userinfo.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);


    }


    /**
     * Same request as populateBrands, but code 14 fills brand1 for the analyse tab and may trigger
     * the analysis load.
     */
    private void populateBrands1() {

        pb.setVisibility(View.VISIBLE);

        String url = Global.base_url + "getBrands";
        // Request a string response from the provided URL.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_response2", response.toString());
                ArrayList<ItemData> brands = new ArrayList<>();

                try {
                    JSONArray data_array = new JSONArray(response);
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject c = data_array.getJSONObject(i);

                        brands.add(new ItemData(c.getString("brand_id"), c.getString("name")));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                pb.setVisibility(View.GONE);
                Intent k = new Intent(getActivity(), CustomSearchSpinner.class);
                k.putExtra("data_list", brands);
                k.putExtra("req_code", 14);
                k.putExtra("desc_text", "Brand");
                startActivityForResult(k, 14);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = userinfo.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);


    }

    /**
     * The picked image is only displayed here; submit later reads the bytes back from image_up's
     * drawable.
     */
    private void setImage() {
        imagePicker = new ImagePicker(
                getActivity(),
                null,
                /* callback onImagePickedListener */
                imageUri -> {
                    image_up.setImageURI(imageUri);

                });
        imagePicker.choosePicture(true /* show camera intents */);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission answers to the picker created by the last setImage call.
        imagePicker.handlePermission(requestCode, grantResults);
    }


    /**
     * Posts the create form as a multipart request to addDishes. Ids come from the picker fields'
     * tags, except spicy_type, which sends its label. A success status shows the server's Msg and
     * clears the form; any other status shows Msg and keeps the input.
     */
    private void submit() {

        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "addDishes";

        VolleyMultipartRequest multipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // The body bytes are decoded with the platform default charset.
                        String res_str = new String(response.data);

                        pb.setVisibility(View.GONE);

                        Log.i("hhhhhh", res_str);

                        // A body that is not JSON is only logged; the overlay is already hidden
                        // above.
                        try {
                            JSONObject res_msg = new JSONObject(res_str);
                            if (res_msg.getString("status").equals("success")) {
                                Snackbar.make(main, res_msg.getString("Msg"), Snackbar.LENGTH_LONG).show();

                                clearAll();
                            } else {
                                Snackbar.make(main, res_msg.getString("Msg"), Snackbar.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse res = error.networkResponse;

                        String res_message = "Unknown error";


                        // With no network response, only a timeout or a lost connection gets its
                        // own message; the class check is exact, so a subclass of either keeps
                        // Unknown error.
                        if (res == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                res_message = "Request timeout";

                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                res_message = "Failed to connect server";

                            }
                        } else {
                            // With a response, the body must be JSON holding status and message,
                            // or the parse fails and Unknown error is kept. Codes other than 404,
                            // 401, 400 and 500 also keep it; a 401 whose message is "Expired"
                            // shows "Expired Please login again".
                            String result = new String(res.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                String status = response.getString("status");
                                String message = response.getString("message");

                                Log.e("Error Status", status);
                                Log.e("Error Message", message);

                                if (res.statusCode == 404) {
                                    res_message = "Resource not found";
                                } else if (res.statusCode == 401) {
                                    res_message = message + " Please login again";
                                } else if (res.statusCode == 400) {
                                    res_message = message + " Check your inputs";
                                } else if (res.statusCode == 500) {
                                    res_message = message + " Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // The built message is shown to the user and written to the log.
                        Log.i("Error", res_message);
                        Snackbar.make(main, res_message, Snackbar.LENGTH_LONG).show();

                        pb.setVisibility(View.GONE);

                        error.printStackTrace();
                    }
                }) {


                    @Override
                    protected Map<String, String> getParams() {
                        // The ids come from the picker tags as they stand at send time;
                        // is_approved and outlet_id are always "0", and the chosen outlet goes out
                        // as kitchen_id.
                        Map<String, String> params = new HashMap<>();
                        // the POST parameters:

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

                    /*
                     * Sends the picked image, if any, as a JPEG file part
                     * */
                    @Override
                    protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                        Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();

                        // The bytes come from whatever image_up shows at send time, converted by
                        // AppHelper, and go under the part name image.
                        if (has_image) {
                            params.put("image", new VolleyMultipartRequest.DataPart("file_image.jpg", AppHelper.getFileDataFromDrawable(getActivity().getBaseContext(), image_up.getDrawable()), "image/jpeg"));

                        }
                        return params;
                    }
                };

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(multipartRequest);

    }


    /**
     * Resets every create-form field, tags included, so the submit checks fail until new choices
     * are made; the analyse selections outlet1 and brand1 are left alone. has_image goes false so
     * the camera icon restored here is never uploaded.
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
     * Appends an entry and returns its index for a later removeItemFromPublish. The label counts
     * non-null entries: after adding three and removing index 1 the list is a, null, c, the label
     * shows 2, and the next add returns 3.
     */
    public int addItemToPublish(String id, String item) {

            KeyVal k=new KeyVal(id,item);
            additemList.add(k);



        totalAdded.setText(String.valueOf(additemList.size() - Collections.frequency(additemList, null)));
        return additemList.size() - 1;
    }

    /**
     * Removing clears the entry in place, so positions returned earlier stay valid.
     */
    public void removeItemFromPublish(int item) {
        // Clearing an index that is already null leaves the count unchanged.
        additemList.set(item, null);
        totalAdded.setText(String.valueOf(additemList.size() - Collections.frequency(additemList, null)));
    }


    /**
     * Works like addItemToPublish for the freeze list: it returns the position to pass to
     * unfreezItem and shows the count of non-null entries.
     */
    public int freezItem(String item) {
        freezItemList.add(item);
        totalFreezed.setText(String.valueOf(freezItemList.size() - Collections.frequency(freezItemList, null)));


        return freezItemList.size() - 1;
    }

    /**
     * This has the same position rule as removeItemFromPublish: the entry is cleared in place, so
     * later positions stay valid.
     */
    public void unfreezItem(int position) {
        freezItemList.set(position, null);
        totalFreezed.setText(String.valueOf(freezItemList.size() - Collections.frequency(freezItemList, null)));
    }
}
