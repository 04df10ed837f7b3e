/*
 * Lets a user pick an outlet and a brand, loads that pair's dishes from a server, filters them,
 * collects a selection and submits it as JSON, or exports the loaded dishes to an .xls sheet.
 * Outlet radio buttons are built from one request, and the brand comes back from a chooser
 * activity through onActivityResult, which then starts the dish request. loadOffer fills
 * offerdetails, which the dish parsing (min_discount) and the selection limit (max_items) read.
 * The dish response also supplies the ids that makejsonx later sends, so submitting depends on a
 * list having been loaded. SurpriseAdapter gets this fragment and can call the public selection
 * and freeze methods that keep selectedItemslist and the counters in step.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.SurpriseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PassData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Surprise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the brand, outlet, submit and export views share the one
 * onClick switch; the public methods further down are reachable from SurpriseAdapter, which
 * receives this fragment.
 */
public class SurPriseFragment extends Fragment implements View.OnClickListener {


    /**
     * Progress overlay shown while a request is in flight and hidden in each response and error
     * path.
     */
    RelativeLayout pb;
    EditText brands,outlet_sel;
    /**
     * input2 is the list handed to the adapter, i.e. what is on screen; sorted_full_list holds
     * every dish parsed from the last item response and is what search and export read.
     */
    List<Surprise> input2, sorted_full_list;
    RecyclerView recyclerView;
    private SurpriseAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    LinearLayout load_more;
    /**
     * Reset to 0 and 20 whenever a brand is chosen.
     */
    int offset = 0, limit = 20;
    EditText filter_list;
    boolean is_finishing = false;
    /**
     * Values registered through setFreezed; its size is mirrored in txt_freezcount.
     */
    List<String> freezItemList;
    List<String> remindexes;
    TextView txt_freezcount, offer_duration;
    NestedScrollView analise;
    /**
     * True while the cart panel is expanded to full width; toggled by the cart click handler.
     */
    boolean idexpanded = false;
    RadioGroup days;
    RadioGroup list_grp_hub;
    Button submit_all,export_toexcel;
    /**
     * Raw body of the last dish response, parsed again by setGlobalsstrings to pull the ids.
     */
    String result_strr;
    LinearLayout submit_main_view,cart_detail,cart;
    /**
     * Filled by loadOffer with the string values for max_items, min_discount and offer_duration;
     * empty until that request succeeds.
     */
    JSONObject offerdetails;
    /**
     * Dishes chosen for submission, kept to one entry per id by addToFinalList; its size drives
     * both counters.
     */
    ArrayList<Surprise> selectedItemslist;
    TextView txt_submitcount;
    /**
     * Copied from the dish response by setGlobalsstrings and sent by makejsonx; they stay empty
     * strings until a dish list has loaded.
     */
    String kitchen_id="",company_id="",brand_id="",outlet_id="";
    TextView cart_count;

    public SurPriseFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_sur_prise, container, false);
        // Views must be bound first because the listeners below dereference the fields set here;
        // this call also fires the outlet and offer requests.
        initialiseViews(view);
        // Changing the day only validates the current choices; it starts no request.
        days.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int checkedId_days = days.getCheckedRadioButtonId();
                        RadioButton radioBtn1 = (RadioButton) view.findViewById(checkedId_days);
                        int checkedId_hub = list_grp_hub.getCheckedRadioButtonId();
                        RadioButton radioBtn2 = (RadioButton) view.findViewById(checkedId_hub);
                        try {
                            // A brand tag that was never set is null, and with no outlet checked
                            // findViewById(-1) returns null, so either case throws and lands in
                            // the catch below rather than in this check.
                            if (brands.getTag().toString().equals("") || radioBtn2.getTag().toString().equals("")) {
                                Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                        }
                    }
                });



        filter_list.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the filter; an empty box restores the first 50 dishes, and
                // only 4 or more trimmed characters start a search.
                setResult(filter_list.getText().toString());
            }
        });


        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Height is fixed at 60 dp in both states; only width and which child is visible
                // change.
                ViewGroup.LayoutParams params = submit_main_view.getLayoutParams();
                params.height = dpToPx(60);
                // Collapsed state is a 60 x 60 dp square showing the count; expanded is full width
                // showing the cart details.
                if (idexpanded) {
                    params.width = dpToPx(60);
                    submit_main_view.setLayoutParams(params);
                    cart_detail.setVisibility(View.GONE);
                    cart_count.setVisibility(View.VISIBLE);
                    idexpanded = false;
                } else {
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    submit_main_view.setLayoutParams(params);
                    cart_detail.setVisibility(View.VISIBLE);
                    cart_count.setVisibility(View.GONE);
                    idexpanded = true;
                }
            }
        });

        // Shows the intro screen every time this view is created while the stored flag is "1".
        if(getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("display_description_status", "").equals("1")){
            Intent inew=new Intent(getActivity(),ActivityIntro.class);
            inew.putExtra("header","Surprize offer");
            inew.putExtra("page","Surprice_offer");
            startActivity(inew);
        }

        return view;
    }


    /**
     * Multiplies by the screen density and rounds, e.g. 60 dp at density 1.5 gives 90 px and at
     * density 2.0 gives 120 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    /**
     * Binds views, creates the empty lists and offer object, and registers this fragment as click
     * listener; it must run before any request callback touches these fields.
     */
    private void initialiseViews(View view) {
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        brands = (EditText) view.findViewById(R.id.brand_sel);
        outlet_sel = (EditText) view.findViewById(R.id.outlet_sel);
        brands.setOnClickListener(this);
        outlet_sel.setOnClickListener(this);
        input2 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        load_more = (LinearLayout) view.findViewById(R.id.load_more);
        analise = (NestedScrollView) view.findViewById(R.id.analise_tab);
        days = (RadioGroup) view.findViewById(R.id.list_days_radio);
        freezItemList = new ArrayList<>();
        remindexes = new ArrayList<>();
        txt_freezcount = (TextView) view.findViewById(R.id.txt_freezcount);
        submit_all = (Button) view.findViewById(R.id.submit_all);
        submit_all.setOnClickListener(this);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        offerdetails = new JSONObject();
        selectedItemslist = new ArrayList<>();
        txt_submitcount = (TextView) view.findViewById(R.id.txt_submitcount);
        filter_list = (EditText) view.findViewById(R.id.filter_list1);
        submit_main_view=(LinearLayout)view.findViewById(R.id.submit_main_container);
        cart_detail=(LinearLayout)view.findViewById(R.id.cart_detail);
        cart=(LinearLayout)view.findViewById(R.id.cart);
        cart_count=(TextView) view.findViewById(R.id.cart_itemcount);
        offer_duration = (TextView) view.findViewById(R.id.offer_duration);
        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        // Both requests go out at once and their responses can arrive in any order; the dish
        // parsing needs the offer data, but a dish request only starts after a brand is picked.
        populateOutlets();
        loadOffer();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fetches brands and then opens the chooser whose result comes back with request code
            // 14.
            case R.id.brand_sel:
                populateBrands1();
                break;
            case R.id.outlet_sel:
                // Refetches outlets and rebuilds the radio buttons from the new list.
                populateOutlets();
                break;
            case R.id.submit_all:
                submitAll();
                break;
            case R.id.export_toexcel:
                // The guard checks the adapter's current values, but exportToExcel writes
                // sorted_full_list, so a filtered view with matches still exports every loaded
                // dish.
                if(mAdapter!=null && mAdapter.getValues().size()>0){
                    // From Android M runtime permission for external storage is needed; below it,
                    // permissions are granted at install, so export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if(report.areAllPermissionsGranted()){
                                    exportToExcel();
                                }
                            }
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Lets Dexter go on to show the system dialog instead of stopping
                                // at the rationale step.
                                token.continuePermissionRequest();
                            }
                        }).check();
                    }else{
                        exportToExcel();
                    }

                }else{
                    Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Writes sorted_full_list as an .xls workbook into a folder on external storage and then hands
     * the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {

        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, so each export gets its own name
        // unless two run within the same second.
        String dt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        String fileName=dt+".xls";

        File sdCard = Environment.getExternalStorageDirectory();
        File root = new File(sdCard.getAbsolutePath() + "/K@exports");
        // mkdirs creates any missing parent folders; its boolean result is not checked, so a
        // failure shows up later as the IOException below.
        if (!root.isDirectory()) {
            root.mkdirs();
        }

        File file = new File(root, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("SurPrise Report", 0);




            try {
                // Row 0 holds the headers; dish n goes in row n, so the Slno column equals the row
                // index, e.g. the third dish sits in row 3 with Slno "3".
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Price"));
                int i=1;
                for (Surprise member : sorted_full_list) {

                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, member.getName()));
                    sheet.addCell(new Label(2, i, member.getActual_price().toString()));
                    i++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            try {
                // close runs in finally so the file handle is released even if write throws.
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }




        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();

        Utililitis.exportExcel(getActivity(),file);

    }

    /**
     * Posts the selection as JSON; with an empty selection it only shows a toast and sends
     * nothing.
     */
    private void submitAll() {
        if (selectedItemslist.size()<1){
            Toast.makeText(getActivity().getApplicationContext(), "No items selected..", Toast.LENGTH_LONG).show();
        }else{
            // makejsonx builds the body again in getBody, so what is logged here is a separate
            // copy of the same content.
            Log.i("subdatas",makejsonx());
            pb.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.surprise_submit, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The response can arrive after the fragment is detached; returning here
                    // avoids using a null activity.
                    if (getActivity() == null) return;
                    Log.i("final_jsonx1", response);
                    try {
                        JSONObject  resultobjct = new JSONObject(response);
                        // Only an exact "Success" status resets the selection, brand and counters;
                        // any other status leaves everything as it was, and the overlay is hidden
                        // either way.
                        if(resultobjct.getString("status").equals("Success")){
                            Toast.makeText(getActivity().getApplicationContext(),resultobjct.getString("Message"),Toast.LENGTH_LONG).show();
                            selectedItemslist.clear();
                            brands.setTag("");
                            brands.setText("");
                            cart_count.setText("0");
                            txt_submitcount.setText("0");
                            // Clearing the brand also resets the list, so the next submission
                            // needs a new brand pick and reload.
                            clearAll();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pb.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pb.setVisibility(View.GONE);
                    if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return makejsonx().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json");
                    params.put("x-LHMA-api-key", "YOUR_API_KEY");
                    return params;
                }
            };
            // Volley reads these as a 500000 ms (500 s) initial timeout, one retry and a backoff
            // multiplier of 1.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    500000,
                    1,
                    1));
            // Uses the shared queue so requests from all of this fragment's methods go through one
            // RequestQueue.
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
        }
    }

    /**
     * Swaps the visible list for a single Surprise with empty id and name and all five numbers
     * zero, bound to a fresh adapter.
     */
    private void clearAll(){
        input2.clear();
        input2.add(new Surprise("", "",
                Float.valueOf(Float.parseFloat("0")),
                Float.valueOf(Float.parseFloat("0")),
                Float.valueOf(Float.parseFloat("0")),
                Float.valueOf(Float.parseFloat("0")),
                Float.valueOf(Float.parseFloat("0"))));
        mAdapter = new SurpriseAdapter(input2, SurPriseFragment.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds {"dish_details":[{dish_id,dish_name,homedelivery_price}...], kitchen_id, company_id,
     * brand_id, outlet_id, user_id, user_name}; each dish sends its final price as
     * homedelivery_price.
     */
    private String makejsonx(){
        JSONObject  datains= new JSONObject();
        JSONArray dishDetails = new JSONArray();
        // Missing preferences fall back to empty strings rather than failing.
        String user_id = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_id", "");
        String user_name = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
             try {
                 for (int i = 0; i < selectedItemslist.size(); i++) {
                                Surprise data=selectedItemslist.get(i);
                                JSONObject dish = new JSONObject();
                                dish.put("dish_id", data.getId());
                                dish.put("dish_name",                                                data.getName());
                                dish.put("homedelivery_price",data.getFinal_price());
                                dishDetails.put(dish);
                            }
                            datains.put("dish_details", dishDetails);
                            datains.put("kitchen_id",kitchen_id);
                            datains.put("company_id",company_id);
                            datains.put("brand_id",brand_id);
                            datains.put("outlet_id",outlet_id);
                            datains.put("user_id",user_id);
                            datains.put("user_name",user_name);
              }catch (JSONException e){
                e.printStackTrace();
            }
            return datains.toString();
    }

    /**
     * Loads brands for the outlets stored in preferences and opens CustomSearchSpinner on them;
     * the pick returns through onActivityResult with code 14.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String BASE_URL =Global.base_url+"getBrands";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (getActivity() == null) return;
                Log.i("final_response2", result.toString());
                JSONObject result_obj = null;
                List<ItemData> datain = new ArrayList<>();
                try {
                    JSONArray result_arr = new JSONArray(result);
                    for (int i = 0; i < result_arr.length(); i++) {
                        result_obj = result_arr.getJSONObject(i);
                        datain.add(new ItemData(result_obj.getString("brand_id"), result_obj.getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
                i.putExtra("data_list", (Serializable) datain);
                // The same code 14 is used as the request code and is expected back as the result
                // code in onActivityResult.
                i.putExtra("req_code", 14);
                i.putExtra("desc_text", "Brand");
                startActivityForResult(i, 14);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Sends the outlet list exactly as stored under "outlets"; an absent value is sent
                // as an empty string.
                String aviablelist = sharedpreferences.getString("outlets", "");
                params.put("outletIds", aviablelist);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches outlets for the stored kitchens and turns each one into a radio button in
     * list_grp_hub.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String BASE_URL = Global.base_url+"getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("final_response3", result.toString());
                JSONObject result_obj = null;
                List<ItemData> datain = new ArrayList<>();
                int len = 0;
                try {
                    JSONArray result_arr = new JSONArray(result);
                    for (int i = 0; i < result_arr.length(); i++) {
                        result_obj = result_arr.getJSONObject(i);
                        datain.add(new ItemData(result_obj.getString("id"), result_obj.getString("name")));
                        len = datain.size();
                    }
                    // Buttons are cleared and rebuilt only when at least one outlet parsed, so an
                    // empty or broken response keeps the previous buttons.
                    if (datain.size() > 0) {
                        list_grp_hub.removeAllViews();
                        addToOutlet2(datain, len);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String aviablelist = sharedpreferences.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens",aviablelist);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if (resultCode == 14) {
                // The id goes in the tag and the label in the text; makeJson and the checks above
                // read the tag.
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                try {
                    if(!brands.getTag().toString().equals("")){
                        // Lists are emptied here because populatelist only appends to
                        // sorted_full_list.
                        offset=0;
                        limit=20;
                        input2.clear();
                        sorted_full_list.clear();
                        int checkedId_hub = list_grp_hub.getCheckedRadioButtonId();
                        // With no outlet checked the id is -1 and findViewById returns null, so
                        // the next line throws and the catch clears the brand.
                        RadioButton radioBtn2 = (RadioButton) getView().findViewById(checkedId_hub);
                        populatelist(radioBtn2.getTag().toString());
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                    brands.setText("");
                    brands.setTag("");
                }

            }
        }else if (requestCode == 10) {
            if (resultCode == 10) {
                outlet_sel.setTag(data.getStringExtra("result_id").toString());
                outlet_sel.setText(data.getStringExtra("result_value").toString());
            }
        }
    }




    /**
     * Posts the checked outlet and brand (through makeJson) and appends one Surprise per dish to
     * sorted_full_list. The parameter is only checked by the caller, since the body comes from
     * makeJson.
     */
    private void populatelist(final String outlet_id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.surprise_get_items, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                String finalJson = response;
                Log.i("resthaas", finalJson);
                result_strr=finalJson;
                JSONArray dishArray = null;
                JSONObject dishInfo = null;
                try {
                    JSONObject  resultobjct = new JSONObject(result_strr);
                    dishArray = resultobjct.getJSONArray("dish_details");

                    for (int i = 0; i < dishArray.length(); i++) {
                        dishInfo = dishArray.getJSONObject(i);
                        // Each dish gets its home-delivery price, a fixed 100, the offer's
                        // min_discount and two zeros; min_discount must already be loaded by
                        // loadOffer.
                        sorted_full_list.add(new Surprise(
                                dishInfo.getString("dish_id"),
                                dishInfo.getString("dish_name"),
                                Float.valueOf(dishInfo.getString("homedelivery_price")),
                                Float.valueOf(100),
                                Float.valueOf(getOfferDetail("min_discount")),
                                Float.valueOf(0),
                                Float.valueOf(0)
                        ));
                    }
                    Log.i("resthaasrt", String.valueOf(sorted_full_list.size()));
                    // Ids are copied only after every dish parsed, so a failed parse keeps the ids
                    // of the previous load.
                    setGlobalsstrings();
                    // An empty filter shows at most the first 50 dishes and hides the overlay.
                    setResult("");
                } catch (JSONException e) {
                    Log.i("resthaasrt", "jserroe");
                    try {
                        JSONObject resultobjct = new JSONObject(result_strr);
                        Toast.makeText(getActivity().getApplicationContext(),resultobjct.getString("Message"),Toast.LENGTH_LONG).show();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    pb.setVisibility(View.GONE);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Offer details not loaded", Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Body is built when Volley sends the request, so it reflects the outlet and brand
                // checked at that moment.
                return makeJson().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-LHMA-api-key", "YOUR_API_KEY");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Reads kitchen_id, company_id, brand_id and outlet_id from the last dish response; if any key
     * is missing, fields before it are updated and the rest keep their old values.
     */
    private void setGlobalsstrings() {
        try {
            JSONObject resultobjct = new JSONObject(result_strr);
            kitchen_id = resultobjct.getString("kitchen_id");
            company_id = resultobjct.getString("company_id");
            brand_id = resultobjct.getString("brand_id");
            outlet_id = resultobjct.getString("outlet_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * GETs the offer settings and stores them in offerdetails; nothing else in this fragment
     * starts until this is stored, yet dish parsing and the limit check depend on it.
     */
    private void loadOffer() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Global.surprise_get_offer, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String finalJson = response;
                JSONArray resltarr = null;
                try {
                    resltarr = new JSONArray(finalJson);
                    // The values are taken by position: element 0 is max_items, 1 is min_discount
                    // and 2 is the duration in hours; an array shorter than three throws and
                    // stores only the keys put so far.
                    JSONObject jsonobj1 = resltarr.getJSONObject(0);
                    JSONObject jsonobj2 = resltarr.getJSONObject(1);
                    JSONObject jsonobj3 = resltarr.getJSONObject(2);
                    offerdetails.put(
                            "max_items",
                            jsonobj1.getString("value")
                    );
                    offerdetails.put(
                            "min_discount",
                            jsonobj2.getString("value")
                    );
                    offerdetails.put(
                            "offer_duration",
                            jsonobj3.getString("value")
                    );
                    // With a value of 24, for instance, the label reads "Offer valid for next 24
                    // Hours".
                    offer_duration.setText("Offer valid for next " +jsonobj3.getString("value")+" Hours" );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("x-LHMA-api-key", "YOUR_API_KEY");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Returns the stored string, or "" when the key is absent, so callers that parse it as a
     * number throw when the offer has not loaded.
     */
    private String getOfferDetail(String key) {
        String value = "";
        try {
            value = offerdetails.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Rebuilds input2 either from the first 50 loaded dishes (empty filter) or, for 4 or more
     * trimmed characters, through a background search; 1 to 3 characters start no search.
     */
    private void setResult(String s){
        input2.clear();
        if(s.equals("")){
            // show at most the first 50 items when no filter is set
            int shownCount = 50;
            // With 30 dishes all 30 show; with 120 only the first 50 do.
            if (sorted_full_list.size() < 50) {
                shownCount = sorted_full_list.size();
            }
            for (int i = 0; i < shownCount; i++) {
                input2.add(sorted_full_list.get(i));
            }
            mAdapter = new SurpriseAdapter(input2, SurPriseFragment.this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
        }else{
            if(s.trim().length()>=4){
                PassData searchkey=new PassData(selectedItemslist,s);
               // A new task per search, since an AsyncTask instance can be executed only once.
               new SearchTask().execute(searchkey);
            }
        }
    }

    /**
     * Adds a value and returns its index, e.g. the first call returns 0 and the third returns 2.
     */
    public int setFreezed(String value) {
        freezItemList.add(value);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));
        return freezItemList.size() - 1;
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a value added twice needs two
     * calls.
     */
    public void resetFreezed(String value) {
        freezItemList.remove(value);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));
    }

    /**
     * Compares both sides trimmed, so " A1 " and "A1" count as the same value.
     */
    private boolean checkIsFreezed(String value) {
        for (String values : freezItemList) {
            if (values.trim().equals(value.trim())) {
                return true;
            }
        }
        return false;
    }



    /**
     * Builds {"outlet_id":..., "brand_id":...} from the checked outlet button's tag and the brand
     * field's tag.
     */
    private String makeJson() {
        JSONObject recordsdatas = new JSONObject();
        try {
            int checkedId_hub = list_grp_hub.getCheckedRadioButtonId();
            RadioButton radioBtn2 = (RadioButton) getView().findViewById(checkedId_hub);
            recordsdatas.put("outlet_id", radioBtn2.getTag().toString());
            recordsdatas.put("brand_id", brands.getTag().toString());
            Log.i("final_json", recordsdatas.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("final_json", "jsonerror");
        }
        return recordsdatas.toString();
    }

    /**
     * Builds one outlet button with the same styling as addToOutlet2.
     */
    private void addToOutlet(String id, String name) {
        int width = list_grp_hub.getWidth();
        int buttonWidth = Utililitis.spToPx(50f, getContext());
        RadioButton rb = new RadioButton(getActivity());
        rb.setId(View.generateViewId());
        rb.setText(name);
        rb.setTag(id);
        rb.setBackgroundResource(R.drawable.radio2);
        rb.setTextColor(Color.parseColor("#000000"));
        rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
        rb.setButtonDrawable(null);
        rb.setPadding(10, 5, 10, 5);
        rb.setGravity(Gravity.CENTER);
        rb.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        list_grp_hub.addView(rb);

    }

    /**
     * Adds one styled radio button per outlet to list_grp_hub.
     */
    private void addToOutlet2(List<ItemData> datain, int len) {
        // Skips building when the response arrives after the fragment is detached and no activity
        // or context is available.
        if (isAdded()) {
            for (int i = 0; i < datain.size(); i++) {
                int width = list_grp_hub.getWidth();
                int buttonWidth = Utililitis.spToPx(50f, getContext());
                RadioButton rb = new RadioButton(getActivity().getApplicationContext());
                // Ids are unique generated view ids. The tag carries the outlet id that makeJson and
                // onActivityResult read back from the checked button.
                rb.setId(View.generateViewId());
                rb.setText(datain.get(i).getName());
                rb.setTag(datain.get(i).getId());
                rb.setBackgroundResource(R.drawable.radio2);
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                rb.setButtonDrawable(null);
                rb.setPadding(10, 5, 10, 5);
                rb.setGravity(Gravity.CENTER);
                // Each button is at least 50 sp wide converted to px, and weight 1 shares any
                // spare row width equally.
                rb.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                list_grp_hub.addView(rb);
            }
        }

    }


    /**
     * True only when the selection size equals max_items exactly, e.g. with a limit of 5 it is
     * true at 5 selected; max_items must hold an integer or Integer.parseInt throws.
     */
    public boolean isLimitExceeds() {
        if (selectedItemslist.size() == Integer.parseInt(getOfferDetail("max_items"))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Linear scan by id that stops at the first match.
     */
    public boolean isItemExists(String itemid) {
        boolean isexixsts = false;

        for (Surprise data : selectedItemslist) {
            if (data.getId().equals(itemid)) {
                isexixsts = true;
                break;
            }
        }
        return isexixsts;
    }

    /**
     * Any entry with the same id is removed before the new one is appended, so re-adding a dish
     * replaces it and moves it to the end.
     */
    public void addToFinalList(Surprise data) {
        if (isItemExists(data.getId())) {
            removeFromFinalListByid(data.getId());
        }
        selectedItemslist.add(data);
        txt_submitcount.setText(String.valueOf(selectedItemslist.size()));
        cart_count.setText(String.valueOf(selectedItemslist.size()));
    }

    /**
     * Uses List.remove(Object), so the match depends on Surprise's equals and only the first match
     * is removed.
     */
    public void removeFromFinalList(Surprise data) {

        selectedItemslist.remove(data);
        txt_submitcount.setText(String.valueOf(selectedItemslist.size()));
        cart_count.setText(String.valueOf(selectedItemslist.size()));
    }

    /**
     * Removes by id and then refreshes both counters, so they stay in step with the list.
     */
    public void removeFromFinalListByid(String idd) {
        for (int i = 0; i < selectedItemslist.size(); i++) {
            if (selectedItemslist.get(i).getId().equals(idd)) {
                selectedItemslist.remove(selectedItemslist.get(i));
            }
        }
        txt_submitcount.setText(String.valueOf(selectedItemslist.size()));
        cart_count.setText(String.valueOf(selectedItemslist.size()));
    }


    /**
     * Filters sorted_full_list by name off the UI thread and then puts the matches on screen.
     */
    private class SearchTask extends AsyncTask<PassData, Integer, Long> {

        /**
         * Matches for this run only; each search uses a new task, so results never carry over.
         */
        private final List<Surprise> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Long doInBackground(PassData... values) {
            // Only the search key is used for matching; the selection list passed in is not read.
            PassData passd=values[0];
            String searchkey = passd.getSearchkey();
            int count=passd.getSurprises().size();

            // Case-insensitive substring match on the name. Matches are collected in list order
            // and copied into input2 on the UI thread.
            for (Surprise data : sorted_full_list) {
                // A key such as " Pan " becomes "pan" and matches "Paneer Tikka".
                if (data.getName().toLowerCase().contains(searchkey.trim().toLowerCase())) {
                    found.add(data);
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            // Runs on the UI thread, so replacing input2 and rebinding a new adapter here does not
            // touch views from the background.
            input2.clear();
            input2.addAll(found);
            mAdapter = new SurpriseAdapter(input2, SurPriseFragment.this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
        }
    }

}
