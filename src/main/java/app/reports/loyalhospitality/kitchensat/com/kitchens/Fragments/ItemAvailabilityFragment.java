/*
 * Shows the dishes of a chosen kitchen, brand and category and lets the user switch a selected set
 * between available and unavailable, or export the shown list to an .xls file. Creating the view
 * requests the kitchen list and turns it into hub radio buttons, while brand and category are
 * picked through CustomSearchSpinner results with request codes 14 and 5. Any change of hub,
 * brand, category or filter goes through callBfore, which only calls loadData once hub, brand and
 * filter are all set; handleResponse then refills input2 and builds a new adapter. The adapter
 * gets this fragment, and the public set/reset callbacks keep freezItemListactive and the count
 * label as the current selection that saveAll posts and clearAll removes from the list. Each time
 * an adapter is built, ressetListAdapterStateActive first copies the selection into the items'
 * freezed flags.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemAvailabilityAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ListSorterItemAvail;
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
import java.util.Collections;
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
 * One onClick serves the save, brand, category and export views, each registered in
 * initialiseViews; the switch picks the action by view id.
 */
public class ItemAvailabilityFragment extends Fragment implements View.OnClickListener{

    /**
     * Both pickers keep the chosen id in their tag and the shown name in their text; the tags, not
     * the text, are what callBfore and the requests read.
     */
    EditText ecat,brand_sel,search;
    /**
     * list_grp_hub is filled with one button per kitchen from the server, each tagged with its
     * kitchen id; the tag of the checked select_type button is sent as is_available, and "0" there
     * is read as the Available action.
     */
    RadioGroup list_grp_hub,select_type;
    RecyclerView recyclerView;
    Button  save,export_toexcel;
    RelativeLayout progress_main;
    private RecyclerView.LayoutManager layoutManager;
    private ItemAvailabilityAdapter mAdapter;
    /**
     * input2 holds the dishes from the last load and is the base for search filtering and category
     * lookups in getCat_id.
     */
    List<ItemData> input2,input3;
    /**
     * freezItemListactive holds the dish ids the user has currently selected; its size is what the
     * count label shows.
     */
    List<String> freezItemList,freezItemListactive;
    /**
     * remindexesactive holds adapter positions; clearAll rebuilds it from the selection before
     * removing rows.
     */
    List<Integer> remindexes,remindexesactive;
    TextView txt_item_select_count,header_tacount;
    String instock="";
    /**
     * Direction of the next header sort; the first tap sorts "up" and each tap flips it.
     */
    boolean isUp = true;
    List<ItemData> sorted_full_list;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialiseViews also starts the kitchen request, so the hub buttons appear once that
        // response arrives.
        View rootView = inflater.inflate(R.layout.itemavailability_fragment, container, false);

        initialiseViews(rootView);
        // Calendar.MONTH is zero-based, so the log adds 1: January gives 0 and is logged as 1.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.i("lolol", String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day));

        // A hub change reloads data, but only if brand and availability filter are also set, as
        // callBfore checks.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                callBfore();
            }
        });

        select_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int radioId = select_type.getCheckedRadioButtonId();
                RadioButton radioBtn = (RadioButton) rootView.findViewById(radioId);
                // Changing the availability filter reloads through the same checks as a hub
                // change.
                callBfore();

            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filters input2 by case-insensitive substring match on the name, so "pan" matches
                // "Paneer Tikka"; empty text shows all of input2 again. The selection is kept
                // while typing, and the freezed flags are refreshed before each new adapter so
                // selected items stay marked.
                if(!search.getText().toString().equals(""))
                {
                    // This is the same list object as input2, not a copy; the loop only reads it.
                    List<ItemData> sorted_modifier_list =  input2;
                    List<ItemData> minput2= new ArrayList<>();
                    for (ItemData suggestion : sorted_modifier_list) {
                        if (suggestion.getName().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                            minput2.add(suggestion);
                        }
                    }

                    ressetListAdapterStateActive();
                    mAdapter = new ItemAvailabilityAdapter(minput2,ItemAvailabilityFragment.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }else
                {
                    ressetListAdapterStateActive();
                    mAdapter = new ItemAvailabilityAdapter(input2,ItemAvailabilityFragment.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                }

            }
        });

        header_tacount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current direction is used, then flipped, so taps alternate "up", "down",
                // "up".
                sortList("name",isUp ? "up" : "down");
                isUp = !isUp;

            }
        });

        return rootView;
    }
    /* Sorts the shown list by the given key and order */
    private void sortList(String key,String order) {
        // No adapter exists before the first load, so there is nothing to sort.
        if (mAdapter == null) return;
        // Sorting is done in place on whatever list the adapter returns, then a new adapter is
        // built on it after the freezed flags are refreshed.
        List<ItemData> values = mAdapter.getValues();
        Collections.sort(values, new ListSorterItemAvail(key, order));
        ressetListAdapterStateActive();
        mAdapter = new ItemAvailabilityAdapter(values, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    private void populateBrands1() {

        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getBrands";

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The response is expected as a JSON array of objects with brand_id and
                        // name fields.
                        Log.i("final_response2", response.toString());

                        List<ItemData> data = new ArrayList<>();

                        try {
                            JSONArray dataArray = new JSONArray(response);

                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject dataobj = dataArray.getJSONObject(i);
                                data.add(new ItemData(dataobj.getString("brand_id"), dataobj.getString("name")));
                            }

                        } catch (JSONException e) {
                            // On a parse error the entries read before the failing one are kept,
                            // and the picker still opens with that partial or empty list.
                            e.printStackTrace();


                        }

                        progress_main.setVisibility(View.GONE);

                        // Request code 14 goes both as an extra and as the activity request code;
                        // onActivityResult needs both requestCode and resultCode to be 14.
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", (Serializable) data);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Brand");
                        startActivityForResult(intent, 14);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                progress_main.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                Map<String,String> params = new HashMap<String, String>();
                // Outlet ids come from the "userinfo" preferences, with an empty string when none
                // are stored.
                params.put("outletIds",sp.getString("outlets",""));
                params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new brand clears the category, since the category id belongs to the old brand, then
        // reloads with no category.
        if(requestCode == 14 && resultCode == 14){
            brand_sel.setTag(data.getStringExtra("result_id").toString());
            brand_sel.setText(data.getStringExtra("result_value").toString());
            ecat.setTag("");
            ecat.setText("");
            callBfore();

        }

        // Category result from the picker opened in populateCategory; the brand stays as it is.
        if(requestCode == 5 && resultCode == 5){
            ecat.setTag(data.getStringExtra("result_id").toString());
            ecat.setText(data.getStringExtra("result_value").toString());
            callBfore();


        }

    }

    private void initialiseViews(View view) {

        progress_main = (RelativeLayout)view.findViewById(R.id.progress_main);
        // The lists are created here, before populateOutlets queues its request, so later
        // callbacks and filters always find them non-null.
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = (RadioGroup)view.findViewById(R.id.list_grp_hub);
        brand_sel = (EditText) view.findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);
        ecat = (EditText) view.findViewById(R.id.cat_sel);
        ecat.setOnClickListener(this);
        select_type = (RadioGroup) view.findViewById(R.id.select_type);
        freezItemList = new ArrayList<>();
        freezItemListactive = new ArrayList<>();
        remindexes = new ArrayList<>();
        remindexesactive = new ArrayList<>();
        txt_item_select_count = (TextView) view.findViewById(R.id.txt_item_select_count);

        save = (Button) view.findViewById(R.id.save);
        save.setOnClickListener(this);
        search  = (EditText) view.findViewById(R.id.search);
        header_tacount = (TextView) view.findViewById(R.id.header_tacount);
        export_toexcel = (Button)view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);


        // The kitchen request starts while the view is still being created.
        populateOutlets();
    }

    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);

        String url = Global.base_url+"getKitchens/";

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null response returns before any parsing or button changes.
                        if (response == null) {
                            return;
                        }
                        Log.i("final_response3", response.toString());

                        List<ItemData> data = new ArrayList<>();

                        // Ends equal to data.size(); addToOutlet2 receives it but loops over the
                        // list itself.
                        int sec_lst_sz = 0;
                        try {
                            JSONArray dataArray = new JSONArray(response);

                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject dataobj = dataArray.getJSONObject(i);
                                data.add(new ItemData(dataobj.getString("id"), dataobj.getString("name")));
                                sec_lst_sz=data.size();

                            }


                            // Buttons are only added when the server returned at least one
                            // kitchen.
                            if(data.size()>0)
                            {

                                addToOutlet2(data,sec_lst_sz);

                            }

                            // Move the last hub button to the front
                            RadioButton btn = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                            list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                            list_grp_hub.addView(btn,0);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        progress_main.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                progress_main.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // The kitchen ids to ask for are stored under "kitchens" in the same preferences
                // file.
                String outlets = sp.getString("kitchens","");
                Map<String,String> params = new HashMap<String, String>();
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens", outlets);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }


    private void addToOutlet(String id, String name) {
        //TODO Passing String id, String name contorl width height
        int widthInPixelsofRadioGroup = (int) ((float) list_grp_hub.getWidth());
        int outletCount = 6;
        int eachButtonwidth = widthInPixelsofRadioGroup / outletCount;
        RadioButton rdbtn = new RadioButton(getActivity());
        rdbtn.setId(View.generateViewId());
        rdbtn.setText(name);
        rdbtn.setTag(id);
        rdbtn.setBackgroundResource(R.drawable.radio2);
        rdbtn.setTextColor(Color.parseColor("#000000"));
        rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.BOLD);
        rdbtn.setButtonDrawable(null);
        rdbtn.setPadding(10, 5, 10, 5);
        rdbtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachButtonwidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        rdbtn.setLayoutParams(params);
        list_grp_hub.addView(rdbtn);
    }

    private void addToOutlet2(List<ItemData> data,int size_lst) {
        for(int i=0;i<data.size();i++)
        {
            list_grp_hub.getWidth();

            // Each button starts at 50 sp converted to pixels; with weight 1.0 any leftover space
            // in the group is shared equally among the buttons.
            int eachButtonwidth = Utililitis.spToPx(50.0f,getContext());

            RadioButton rdbtn = new RadioButton(getActivity());
            // Ids are unique generated view ids. The checked hub is later looked up through the whole
            // fragment view by this id, so it has to differ from every other view id there.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(data.get(i).getName());
            rdbtn.setTag(data.get(i).getId());
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachButtonwidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            rdbtn.setLayoutParams(params);
            list_grp_hub.addView(rdbtn);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.save:

                confirmSaveUnavailable();

                break;
            case R.id.brand_sel:

                populateBrands1();

                break;
            case R.id.cat_sel:

                populateCategory();

                break;

            case R.id.export_toexcel:

                // Export needs a loaded, non-empty list; otherwise only a toast is shown.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From Android 6 storage access is a runtime permission; Dexter asks for it
                    // and export runs only when both are granted, while a denial does nothing
                    // further.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {

                                    exportToExcel();

                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                        }).check();

                    } else {

                        exportToExcel();

                    }
                } else {

                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();

                }

                break;

        }

    }

    private void exportToExcel() {


        // The name is the current time to the second in 14 digits plus ".xls", so exports in
        // different seconds get different files.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // Files go into a K@exports folder at the external storage root; the mkdirs result is not
        // checked, and a missing folder surfaces as an IOException when the workbook is created.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        //file path
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;

        // Header cells for row 0: serial number, item name and status.
        List<String> titlleList = new ArrayList<>();

        titlleList.add("Slno");
        titlleList.add("Item Name");
        titlleList.add("Status");



        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Item Availability", 0);
            try {

                int row = 0;
                int column = 0;


                // Writes the headers into columns 0 to 2 of row 0.
                for (int k = 0; k < titlleList.size(); k++) {

                    Label label = new Label(column, row, titlleList.get(k));
                    sheet.addCell(label);
                    column++;
                }

                column = 0;

                // Each item takes the next row starting at 1, and its serial is the row number, so
                // the third item lands on row 3 with "3". Status comes from the item's freezed
                // flag.
                List<ItemData> items = mAdapter.getValues();
                for (ItemData item : items) {

                    row++;
                    sheet.addCell(new Label(column, row, String.valueOf(row)));
                    column++;
                    sheet.addCell(new Label(column, row, item.getName()));
                    column++;
                    sheet.addCell(new Label(column, row, item.isFreezed() ? "Unavailable":"Available"));
                    column = 0;

                }


            } catch (RowsExceededException e) {
                // A failed cell is logged and the loop stops, but the workbook is still written
                // and closed with the cells added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // Close runs in finally so the file handle is released even when write throws.
            try {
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
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }

        // These lines run only when the workbook was created and written, since the IOException
        // case returns above.
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Passes the written file on to Utililitis.exportExcel with the hosting activity.
        Utililitis.exportExcel(getActivity(), file);

    }

    private void populateCategory() {

        // Categories are fetched per brand, so a brand has to be chosen first; an empty tag means
        // none is chosen.
        if(brand_sel.getTag().equals("")) {

            Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();

        }else {
            progress_main.setVisibility(View.VISIBLE);
            String url = Global.base_url+"getCategories";

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.i("final_response3", response.toString());

                            List<ItemData> data = new ArrayList<>();

                            try {
                                JSONArray dataArray = new JSONArray(response);

                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject dataobj = dataArray.getJSONObject(i);
                                    // Categories arrive as a JSON array of objects with id and
                                    // name; a parse error keeps the earlier entries.
                                    data.add(new ItemData(dataobj.getString("id"), dataobj.getString("name")));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();


                            }


                            progress_main.setVisibility(View.GONE);

                            Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                            intent.putExtra("data_list", (Serializable) data);
                            // Request and result code 5 route the pick back to the category branch
                            // of onActivityResult.
                            intent.putExtra("req_code", 5);
                            intent.putExtra("desc_text", "Category");
                            startActivityForResult(intent, 5);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();

                    progress_main.setVisibility(View.GONE);

                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String,String> params = new HashMap<String, String>();
                    // The brand id comes from the tag set when the brand was picked.
                    params.put("brand",brand_sel.getTag().toString());
                    params.put("actKey","YOUR_ACT_KEY");
                    return params;
                }
            };
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
        }

    }

    /**
     * Checks in a fixed order, hub, then brand, then filter, and shows a toast for the first one
     * missing. Only when all three are set does it look up the checked buttons across the whole
     * fragment view and pass their tags to loadData; the category tag is passed as it is, which is
     * empty after a brand change.
     */
    private void callBfore() {

        int radioId = select_type.getCheckedRadioButtonId();

        int radioId2 = list_grp_hub.getCheckedRadioButtonId();
        if(radioId2 == View.NO_ID){

            Toast.makeText(getActivity().getApplicationContext(),"Select Hub",Toast.LENGTH_LONG).show();

        }else if(brand_sel.getTag().equals("")){

            Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();

        }else if(radioId == View.NO_ID){
            Toast.makeText(getActivity().getApplicationContext(),"Select Availability filter",Toast.LENGTH_LONG).show();


        }
        else{


            RadioButton select_type_selected = (RadioButton) getView().findViewById(radioId);
            RadioButton list_grp_hub_selected = (RadioButton) getView().findViewById(radioId2);
            loadData(select_type_selected.getTag().toString(),list_grp_hub_selected.getTag().toString(),brand_sel.getTag().toString(),ecat.getTag().toString());

        }

    }

    /**
     * Posts the four selections as form parameters and hands the reply to handleResponse.
     */
    private void loadData(final String is_available,final String outlet_id,final String brand_id,final String cat_id) {

        progress_main.setVisibility(View.VISIBLE);
        String url = Global.item_availability;
        StringRequest request = new StringRequest (Request.Method.POST,url,new Response.Listener<String>(){

            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                progress_main.setVisibility(View.GONE);

                handleResponse(response);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progress_main.setVisibility(View.GONE);

                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String,String> params = new HashMap<String, String>();
                params.put("outlet_id",outlet_id);
                params.put("brand_id",brand_id);
                params.put("is_available",is_available);
                params.put("cat_id",cat_id);
                Log.i("lklklklk",params.toString());
                return params;
            }
        };


        // 500000 ms is about 8.3 minutes per attempt; retries and backoff keep Volley's defaults.
        int MY_SOCKET_TIMEOUT_MS = 500000;

        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);

    }

    private void handleResponse(String response) {

        // A reload drops the previous list and the whole selection, and resets the count to "0"
        // before anything is parsed.
        input2.clear();
        freezItemListactive.clear();
        remindexesactive.clear();
        txt_item_select_count.setText("0");
        JSONArray dataArray = null;
        try {
            dataArray = new JSONArray(response);
            // The filter is read when the response arrives, and its tag is stored with each dish.
            int radioId = select_type.getCheckedRadioButtonId();
            RadioButton select_type_selected = (RadioButton) getView().findViewById(radioId);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObj = dataArray.getJSONObject(i);

                // Each dish needs dish_id, dish_name and dish_cat_id; the category id is what
                // makeJson later sends for each selected dish.
                input2.add(new ItemData(itemObj.getString("dish_id"), itemObj.getString("dish_name"),itemObj.getString("dish_cat_id"),select_type_selected.getTag().toString()));
            }

        } catch (JSONException e) {
            // On a parse error the dishes read so far are still shown.
            e.printStackTrace();
            Log.i("rfrfrf",e.getMessage());
        }

        // The selection was just cleared, so this sets every item's freezed flag to false.
        ressetListAdapterStateActive();
        Log.i("hnbngbvbb", String.valueOf(input2.size()));
        mAdapter = new ItemAvailabilityAdapter(input2, ItemAvailabilityFragment.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without a duplicate check, so the same id added twice counts twice; returns the
     * index of the new entry.
     */
    public int setFreezedActive(String id) {
        freezItemListactive.add(id);
        txt_item_select_count.setText(String.valueOf(freezItemListactive.size()));
        return   freezItemListactive.size()-1;
    }

    public void addRemoveIndexActive(String adapterPosition) {
        // The position arrives as a string and is parsed; non-numeric text throws
        // NumberFormatException.
        remindexesactive.add(Integer.parseInt(adapterPosition));
    }

    public void resetFreezedActive(String itemid) {
        // List.remove(Object) removes only the first matching id.
        freezItemListactive.remove(itemid);
        txt_item_select_count.setText(String.valueOf(freezItemListactive.size()));
    }

    public void removeRemoveIndexActive(String adapterPosition) {
        // Boxing with Integer.valueOf makes this call remove(Object), which drops the matching
        // position value; a plain int would call remove(int) and drop whatever sits at that index.
        remindexesactive.remove(Integer.valueOf(Integer.parseInt(adapterPosition)));
    }

    /**
     * Sets each item's flag from whether its id is in the selection; called before every new
     * adapter so rows show the current selection.
     */
    private void ressetListAdapterStateActive() {

        for(ItemData ivd :input2)
        {

            if(checkIsFreezedactive(ivd.getId()))
            {
                ivd.setFreezed(true);
            }else
            {
                ivd.setFreezed(false);
            }
        }
    }

    /**
     * Looks for the id in the selection, trimming both sides. The test is String.equals, not
     * contains.
     */
    private boolean checkIsFreezedactive(String id) {

        // Linear scan over the selection, once per item, so the refresh costs items times selected
        // ids.
        for(String freezedId :freezItemListactive)
        {
            if(freezedId.trim().equals(id.trim()))
            {
                return true;
            }
        }

        return false;
    }

    private void saveAll() {      // active or in active


        // With nothing selected no request is sent and a toast is shown.
        if( freezItemListactive.size() >0 ){
            Log.i("final_jsoncdfcc",makeJson());
            StringRequest request = new StringRequest (Request.Method.POST, Global.make_active_inactive, new Response.Listener<String>(){

                @Override
                public void onResponse(String response) {

                    Log.i("final_jsone3456tgx1",response);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // Only an exact, case-sensitive "Success" status removes the saved rows;
                        // the server's Message is shown either way. A missing key throws, skipping
                        // the toast, but the progress view is still hidden.
                        if(jsonObject.getString("status").equals("Success")){

                            clearAll();

                        }

                        Toast.makeText(getActivity().getApplicationContext(),jsonObject.getString("Message"),Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    progress_main.setVisibility(View.GONE);

                }



            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    progress_main.setVisibility(View.GONE);

                    if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is rebuilt from the current UI state and selection each time Volley
                    // asks for it.
                    return makeJson().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // JSON content type plus the API key header that this endpoint reads.
                    HashMap<String,String> hs = new HashMap<>();
                    hs.put("Content-Type","application/json");
                    hs.put("x-LHMA-api-key","YOUR_API_KEY");
                    return hs;
                }
            };


            int MY_SOCKET_TIMEOUT_MS = 500000;

            request.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
        }else
        {
            Toast.makeText(getActivity().getApplicationContext(),"Select items to freez",Toast.LENGTH_LONG).show();
        }

    }

    private String makeJson() {

        JSONObject create_json = new JSONObject();

        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // User id and name come from the "userinfo" preferences, empty when absent.
        String user_id = sp.getString("user_id","");
        String user_name = sp.getString("user_name","");

        try {

            int hub_selected_id =list_grp_hub.getCheckedRadioButtonId();
            RadioButton list_grp_hub_selected = (RadioButton) getView().findViewById(hub_selected_id);

            int instock_selected_id =select_type.getCheckedRadioButtonId();
            RadioButton instock_selected = (RadioButton) getView().findViewById(instock_selected_id);

            create_json.put("outlet_id", list_grp_hub_selected.getTag().toString());
            create_json.put("brand_id", brand_sel.getTag().toString());
            create_json.put("user_id", user_id);
            create_json.put("user_name", user_name);
            // The flag is inverted from the filter: while the "0" filter is shown, saving sends
            // instock "1", and any other filter sends "0".
            create_json.put("instock", instock_selected.getTag().toString().equals("0") ? "1":"0");

            JSONArray products = new JSONArray();

            // One object mapping each selected dish id to its category id
            JSONObject product = new JSONObject();

            // Ids become keys of a single object inside a one-element array, so ids "12" and "15"
            // in category "3" give [{"12":"3","15":"3"}]; a duplicate id collapses to one key.
            for (String p : freezItemListactive) {
                product.put(p,getCat_id(p));
            }

            products.put(product);

            create_json.put("dish_id",products);



            Log.i("final_json",create_json.toString());

        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned.
            e.printStackTrace();
            Log.i("final_json","jsonerror");

        }

        return create_json.toString();
    }

    private String getCat_id(String freezItemList_id) {

        // Returns the category of the first dish in input2 with an exactly equal id, or "" when no
        // dish matches.
        for(ItemData itemdt : input2){

            if(itemdt.getId().equals(freezItemList_id))
                return itemdt.getCat_id();


        }
        return "";

    }

    /**
     * Removes the saved rows from the shown list after a successful save, then empties the
     * selection.
     */
    private void clearAll() {


        remindexesactive.clear();
        List<ItemData> shown = mAdapter.getValues();
        // Positions are rebuilt from the ids in the shown list with an exact contains check, not
        // the trimmed comparison used by checkIsFreezedactive.
        for (int i = 0; i < shown.size(); i++) {
            if (freezItemListactive.contains(shown.get(i).getId())) {
                remindexesactive.add(i);
            }
        }
        // Ascending order is required because each removal shifts every later row up by one.
        Collections.sort(remindexesactive);
        int dcount = 0;
        // Subtracting the number already removed keeps positions right: 1, 3, 4 become removals at
        // 1, 2, 2. The index 0 branch can only come first, when dcount is still 0.
        for (int index : remindexesactive) {
            if (index == 0) {
                mAdapter.remove(index);
            } else {
                mAdapter.remove(index - dcount);
            }
            dcount++;
        }
        // The selection and positions are cleared only after the rows are gone, and the count
        // label goes back to "0".
        freezItemListactive.clear();
        remindexesactive.clear();

        txt_item_select_count.setText("0");

    }

    public void confirmSaveUnavailable() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        // Touching outside does not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);

        TextView txt_header = (TextView) dialog.findViewById(R.id.header_text);
        TextView txt_message = (TextView) dialog.findViewById(R.id.message);

        int radioId = select_type.getCheckedRadioButtonId();
        RadioButton select_type_selected = (RadioButton) getView().findViewById(radioId);

        // Filter tag "0" is worded as making items Available, any other tag as Unavailable; with a
        // count of 3 and tag "0" the message reads "Do you want to make 3 items Available ?".
        String access_type=select_type_selected.getTag().toString().equals("0") ? " Available ?":" Unavailable ?";

        txt_header.setText("Confirm");
        txt_message.setText("Do you want to make "+txt_item_select_count.getText().toString() +" items" + access_type);

        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // saveAll only queues the request, so the dialog closes before the server replies.
                saveAll();

                dialog.dismiss();


            }
        });

        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
    }


}
