/*
 * A screen for browsing and editing a kitchen's menu. The user picks a kitchen from radio buttons
 * built from the server's kitchen list, and picks a brand and a category through a search-picker
 * activity. The server then returns that menu's dishes with home-delivery and take-away prices.
 * The dishes are parsed into sorted_full_list and copied into input2, which backs the
 * RecyclerView. This happens 30 at a time as the scroll view reaches its bottom, or as name
 * matches once at least 4 characters are typed. Public methods let other code record dishes to
 * freeze and positions to drop; freezRequest sends them. saveAll posts edited prices, and the
 * export button writes the loaded dishes to a spreadsheet. The load order is always populatelist,
 * then sortList, then setResult.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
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

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MenuAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MenuItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PassData2;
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
import java.math.BigDecimal;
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

import static android.content.Context.MODE_PRIVATE;

/**
 * One onClick handles the brand, kitchen, category, freeze, save and export views by switching on
 * the view id.
 */
public class FullMenuFragment extends Fragment implements View.OnClickListener{
    /**
     * Progress overlay. It is shown when a request starts and hidden in that request's response
     * and error handlers.
     */
    RelativeLayout pb;
    /**
     * brands and category_sel act as selectors: the tag holds the chosen server id and the text
     * holds the display name. Request parameters and checks read the tag, which stays null until a
     * picker result sets it.
     */
    EditText brands,outlet_sel,filter_list,category_sel;
    /**
     * sorted_full_list holds every dish parsed from the last menu response. input2 is the subset
     * currently handed to the adapter, grown page by page or rebuilt by a search.
     */
    List<MenuItem> input2,sorted_full_list;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MenuAdapter mAdapter;
    /**
     * Raw JSON text of the last menu response, parsed by sortList.
     */
    String result_strr;
    /**
     * Paging state. offset is the index in sorted_full_list of the next dish to show, and limit is
     * the page size. Each new load resets them to 0 and 30.
     */
    int offset=0,limit=30;
    Button freez_all,save_all,export_toexcel;
    NestedScrollView analise;
    RadioGroup days,list_grp_hub;
    LinearLayout load_more;
    boolean is_finishing=false;
    /**
     * Dish ids marked for freezing. Its size is shown in txt_freezcount and its contents become
     * the dish_id array in makeJson.
     */
    List<String> freezItemList;
    TextView txt_freezcount;
    /**
     * Adapter positions to remove once a freeze request succeeds, applied by clearAll.
     */
    List<Integer> remindexes;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.full_menu, container, false);
        initialiseViews(rootView);

        // Loads the next page when the user scrolls down to the bottom. The bottom is reached when
        // scrollY is at least the child's height minus the viewport height: a 2000 px child in an
        // 800 px view triggers at scrollY 1200. The scrollY > oldScrollY test ignores upward
        // scrolls. The length check skips paging while a search of 4 or more characters is shown.
        analise.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(v.getChildAt(v.getChildCount() - 1) != null) {
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                       scrollY > oldScrollY && filter_list.getText().toString().length()<4) {
                    setResult("",false);
                }
            }
        });

        // Picking a day reloads the menu for the checked kitchen and chosen brand. If no kitchen
        // is checked, getCheckedRadioButtonId gives -1, findViewById returns null and getTag
        // throws; the catch turns that into the "Select outlet" message. A null brand tag ends up
        // there the same way.
        days.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton2 = (RadioButton) rootView.findViewById(selectedId2);
                try{
                    if(!brands.getTag().toString().equals("") && !radioButton2.getTag().toString().equals("")){
                        offset=0;
                        limit=30;
                        // input2 is cleared so the reloaded list starts empty rather than
                        // appending to the old dishes.
                        input2.clear();
                        populatelist(radioButton2.getTag().toString());
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(),"Select Outlet and brand",Toast.LENGTH_LONG).show();
                    }
                }catch (NullPointerException e){
                    Toast.makeText(getActivity().getApplicationContext(),"Select outlet",Toast.LENGTH_LONG).show();
                }

            }
        });

        // Changing the kitchen clears the day choice, so the next day selection fires the listener
        // above and reloads with the new kitchen.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try{
                    days.clearCheck();
                }catch (NullPointerException e){

                }
            }
        });

        // Clearing the filter resets paging and shows the first 30 dishes again. Any other text
        // goes to the search branch of setResult, which changes nothing until the text is at least
        // 4 characters long.
        filter_list.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(filter_list.getText().toString().equals("")){
                    offset=0;
                    limit=30;
                    input2.clear();
                    setResult(filter_list.getText().toString(),false);
                }else{
                    setResult(filter_list.getText().toString(),true);
                }

            }
        });
        // Opens the intro screen each time this view is created while the stored
        // "display_description_status" flag is "1".
        SharedPreferences pref=getActivity().getSharedPreferences("userinfo",MODE_PRIVATE);
        String isintroneed=pref.getString("display_description_status","");
        if(isintroneed.equals("1")){
            Intent intent = new Intent(getActivity(),ActivityIntro.class);
            intent.putExtra("header","Full Menu");
            intent.putExtra("page","Full_menu");
            startActivity(intent);
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds every view, creates the working lists and then requests the kitchen list at once, so
     * the kitchen radio row fills as soon as the screen opens.
     */
    private void initialiseViews(View rootView) {
        pb = rootView.findViewById(R.id.progress_main);
        brands = rootView.findViewById(R.id.brand_sel);
        outlet_sel=rootView.findViewById(R.id.outlet_sel);
        brands.setOnClickListener(this);
        outlet_sel.setOnClickListener(this);
        filter_list=(EditText)rootView.findViewById(R.id.filter_list1);
        input2=new ArrayList<>();
        sorted_full_list=new ArrayList<>();
        recyclerView=rootView.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        load_more=rootView.findViewById(R.id.load_more);
        analise=rootView.findViewById(R.id.analise_tab);
        days=rootView.findViewById(R.id.list_days_radio);
        freezItemList=new ArrayList<>();
        remindexes=new ArrayList<>();
        txt_freezcount=rootView.findViewById(R.id.txt_freezcount);
        freez_all=rootView.findViewById(R.id.freez_all);
        freez_all.setOnClickListener(this);
        list_grp_hub=rootView.findViewById(R.id.list_grp_hub);
        category_sel=(EditText)rootView.findViewById(R.id.category_sel);
        category_sel.setOnClickListener(this);
        save_all=rootView.findViewById(R.id.save_all);
        save_all.setOnClickListener(this);
        export_toexcel=rootView.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

        populateOutlets();

    }

    @Override
    public void onClick(View view) {
        // Brand and category open pickers whose results arrive in onActivityResult. Kitchen
        // reloads the radio row. Freeze and save send the current selections to the server.
        switch (view.getId()){
            case R.id.brand_sel:
                populateBrands1();
                break;
            case R.id.outlet_sel:
                populateOutlets();
                break;
            case R.id.freez_all:
                freezRequest();
                break;
            case R.id.save_all:
                saveAll();
                break;
            case R.id.category_sel:
                populateCategory();
                break;
            case R.id.export_toexcel:

                // The check looks at the adapter's values, but exportToExcel writes
                // sorted_full_list. So the sheet holds the whole loaded menu, not just the visible
                // page or search hits.
                if(mAdapter!=null && mAdapter.getValues().size()>0) {
                    // From Android 6.0 storage access is a runtime permission, requested here
                    // through Dexter. The export runs only if both permissions are granted; a
                    // denial ends the click with no message.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the token lets the system permission dialog appear
                                // again instead of the request stalling on the rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();

                    } else {
                        exportToExcel();
                    }
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Writes the loaded dishes to a new .xls file under the external storage root. The name comes
     * from the current time to the second, so exports made in different seconds get different
     * files.
     */
    private void exportToExcel(){
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        String fname = timeStamp+".xls";

        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/K@exports/");
        if (!dir.isDirectory())
        {
            // If mkdirs() fails, createWorkbook throws IOException, which ends the export below.
            dir.mkdirs();
        }
        File file = new File(dir, fname);

        // Sets the locale jxl uses for the workbook it creates.
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("en", "EN"));
        try {
            // Creating a WritableWorkbook object that takes
            // file path and WorkbookSettings as a parameter
            WritableWorkbook workbook = Workbook.createWorkbook(file, ws);


            // Creating a WritableSheet object with name and sheet index as parameter
            WritableSheet sheet = workbook.createSheet("FullMenu", 0);
            // Row 0 is the header and dish rows start at 1, so the serial number equals the row
            // index: the first dish lands in row 1 with Slno "1". A failed addCell is only logged,
            // and the workbook is still written with the cells added so far.
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Item"));
                sheet.addCell(new Label(2, 0, "HD Price"));
                sheet.addCell(new Label(3, 0, "TA Price"));
                // Creating a Label object with columnIndex, rowIndex and value as parameter
                int i=1;
                for (MenuItem item: sorted_full_list) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, item.getName()));
                    // Prices are written as text Labels through String.valueOf, not as numeric
                    // cells.
                    sheet.addCell(new Label(2, i, String.valueOf(item.getHd_price())));
                    sheet.addCell(new Label(3, i, String.valueOf(item.getTa_price())));
                    i++;
                }


            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // close runs in finally so the workbook is closed even when write throws. That
            // IOException then reaches the outer catch and shows the failure toast.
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

        // The toast and the hand-off to Utililitis.exportExcel run only when writing succeeded,
        // because an IOException above returns first.
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);
    }

    /**
     * Sends only the dishes the adapter reports as edited. The body holds brand_id, kichen_id (the
     * checked kitchen's tag) and item_details, with the id and both prices of each edited dish. It
     * expects a brand tag and a checked kitchen. With no edits the array is empty and the request
     * is still sent.
     */
    private void saveAll(){
        try {
           if(mAdapter!=null) {
               List<MenuItem> newItem=mAdapter.getValues();
               JSONObject object = new JSONObject();

               int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
               RadioButton radioButton2 = (RadioButton) getView().findViewById(selectedId2);

               object.put("brand_id", brands.getTag().toString());
               object.put("kichen_id", radioButton2.getTag().toString());
               JSONArray itemArray = new JSONArray();
               for (MenuItem item:newItem ) {
                   if(item.isEdited()) {
                       JSONObject items = new JSONObject();
                       items.put("item_id", item.getId());
                       items.put("hd_price", item.getHd_price());
                       items.put("ta_price", item.getTa_price());
                       itemArray.put(items);
                   }
               }
               object.put("item_details", itemArray);

               // The finished JSON text is handed to updatePriceAll as the raw request body.
               updatePriceAll(object.toString());
               Log.i("gbfvdgvv",object.toString());

           }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the categories of the chosen brand and opens the search picker with them under
     * request code 5. The picker's choice is handled in onActivityResult. A brand must be chosen
     * first because its tag is the only request parameter besides the key.
     */
    private void populateCategory(){
        if(brands.getTag()==null || brands.getTag().equals("")){
            Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
            return;
        }
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getCategories";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.i("final_response3",response.toString());
                        ArrayList<ItemData> data=new ArrayList<>();
                        try {
                            // Each element is expected to carry "id" and "name". If parsing fails
                            // partway, the picker still opens with the entries read before the
                            // error, possibly none.
                            JSONArray jsonArray = new JSONArray(response);

                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                data.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));
                            }


                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                       pb.setVisibility(View.GONE);
                        Intent intennt = new Intent(getActivity(), CustomSearchSpinner.class);
                        intennt.putExtra("data_list",data);
                        intennt.putExtra("req_code",5);
                        intennt.putExtra("desc_text","Category");
                        // Request code 5 is also sent as the "req_code" extra. onActivityResult
                        // expects the same value back as the result code.
                        startActivityForResult(intennt, 5);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("brand", brands.getTag().toString());
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }

        };

        VolleySingleton.getInstance(this.getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Requests the brands for the stored "outlets" preference value and opens the search picker
     * under request code 14. Brand entries use "brand_id" rather than "id" as their id field.
     */
    private void populateBrands1() {

        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getBrands";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2",response.toString());
                        ArrayList<ItemData> data=new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                data.add(new ItemData(jsonObject.getString("brand_id"),jsonObject.getString("name")));
                            }


                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intennt = new Intent(getActivity(), CustomSearchSpinner.class);
                        intennt.putExtra("data_list",data);
                        intennt.putExtra("req_code",14);
                        intennt.putExtra("desc_text","Brand");
                        startActivityForResult(intennt, 14);


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (getActivity() != null)
                        Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);

                String outlets = pref.getString("outlets", "");
                Map<String, String>  params = new HashMap<String, String>();
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }



        };

        VolleySingleton.getInstance(this.getActivity().getBaseContext()).addToRequestQueue(postRequest);


    }

    //Outlets are kitchens
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.i("final_response3",response.toString());
                        ArrayList<ItemData> data=new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            int size = 0;

                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                data.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));
                                size = data.size();
                            }
                            if (data.size()>0) {
                                // The check is cleared before the buttons are removed, so the
                                // group does not keep the id of a removed view. Clearing also
                                // fires the kitchen listener, which clears the day choice.
                                list_grp_hub.clearCheck();
                                list_grp_hub.removeAllViews();
                                addToOutlet2(data,size);
                            }


                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (getActivity() != null)
                        Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);

                String outlets = pref.getString("kitchens", "");
                Map<String, String>  params = new HashMap<String, String>();
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", outlets);
                return params;
            }

        };

        VolleySingleton.getInstance(this.getActivity().getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Handles the picker results. Each branch accepts only a result code equal to its request
     * code. A picked id and name land in the selector's tag and text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==14) {
            if (resultCode == 14) {
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                // Choosing a new brand resets the category to an empty tag. So the reload below
                // sends an empty category_id until a category is picked again.
                category_sel.setTag("");
                category_sel.setText("");
                int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton2 = (RadioButton) getView().findViewById(selectedId2);
                try {
                    if (!brands.getTag().toString().equals("") && !radioButton2.getTag().toString().equals("")) {
                        offset = 0;
                        limit = 30;
                        input2.clear();
                        populatelist(radioButton2.getTag().toString());
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet,brand and category", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
            }
        }
        else if(requestCode==10){
            // Request code 10 sets the outlet_sel selector and clears the day choice.
            if (resultCode == 10) {
                outlet_sel.setTag(data.getStringExtra("result_id").toString());
                outlet_sel.setText(data.getStringExtra("result_value").toString());
                days.clearCheck();
            }

        }else if(requestCode==5){
            if (resultCode == 5) {
                category_sel.setTag(data.getStringExtra("result_id").toString());
                category_sel.setText(data.getStringExtra("result_value").toString());
                int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton2 = (RadioButton) getView().findViewById(selectedId2);
                try{
                    // A category pick reloads only when brand, kitchen and category are all set. A
                    // missing kitchen throws in getTag and reaches the "Select outlet" catch.
                    if(!brands.getTag().toString().equals("") && !radioButton2.getTag().toString().equals("") && !category_sel.getTag().toString().equals("")){
                        offset=0;
                        limit=30;
                        input2.clear();
                        populatelist(radioButton2.getTag().toString());
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(),"Select Outlet,brand and category",Toast.LENGTH_LONG).show();
                    }
                }catch (NullPointerException e){
                    Toast.makeText(getActivity().getApplicationContext(),"Select outlet",Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Posts the kitchen id passed in, plus the brand and category tags, to the full-menu URL. The
     * response is stored in result_strr, parsed by sortList and shown from the first page by
     * setResult.
     */
    private void populatelist(final String out) {

        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.full_menu,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        Log.i("resthaasasdr",str);
                        // Paging is reset again when the response arrives, so the list rebuilds
                        // from the top whatever was shown while the request was pending.
                        offset=0;
                        limit=30;
                        input2.clear();
                        result_strr=str;
                        sortList("contribution","down");
                        setResult("",false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(getActivity()!=null) {
                            Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                        }

                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);

                String outlets = pref.getString("kitchens", "");
                Map<String, String>  params = new HashMap<String, String>();
                params.put("outlet_id", out);
                params.put("brand_id", brands.getTag().toString());
                params.put("category_id", category_sel.getTag().toString());
                return params;
            }

        };
        // DefaultRetryPolicy(timeout ms, retries, backoff multiplier): the first attempt waits up
        // to 500000 ms. With a multiplier of 1.0, Volley adds the current timeout to itself, so
        // the single retry waits up to 1000000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this.getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Rebuilds sorted_full_list from result_strr, keeping dishes in the order the server returned
     * them. It always hides the progress overlay. For a non-empty list it leaves the adapter to
     * setResult.
     */
    private void sortList(String sortby, String sortarrgn){
        sorted_full_list.clear();
        try {
            JSONArray jsonArray = new JSONArray(result_strr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dish = jsonArray.getJSONObject(i);
                // A literal "null" string becomes "" for the name and "0" for each price.
                // BigDecimal keeps the price text exactly, so "12.50" stays 12.50 with no binary
                // rounding.
                sorted_full_list.add(new MenuItem(dish.getString("dish_id"),dish.getString("dish_name").equalsIgnoreCase("null")?"":dish.getString("dish_name"),new BigDecimal(dish.getString("homedelivery_price").equalsIgnoreCase("null")?"0":dish.getString("homedelivery_price")),new BigDecimal(dish.getString("takeaway_price").equalsIgnoreCase("null")?"0":dish.getString("takeaway_price"))));
            }

            // With no dishes, setResult would add nothing and leave the old adapter. So an adapter
            // over the just-cleared input2 is set here to blank the list.
            if(sorted_full_list.isEmpty()){
                mAdapter =new MenuAdapter(input2);
                recyclerView.setAdapter(mAdapter);
            }
            pb.setVisibility(View.GONE);
        }catch(JSONException err){
            Log.i("treeeee","sortList: ");
            err.printStackTrace();
            mAdapter =new MenuAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        }
    }

    /**
     * Filters sorted_full_list by case-insensitive substring on a background thread, appending
     * matches to input2. onPostExecute then rebinds the adapter on the main thread. Only the
     * search key of the PassData2 argument affects which dishes match.
     */
    private class SearchTask extends AsyncTask<PassData2, Integer, Long> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Long doInBackground(PassData2... params) {
            PassData2 param = params[0];
            String search_item=param.getSearchkey();
            int limit_cnt=param.getSurprises().size();

            for(MenuItem menuItem:sorted_full_list) {
                // The search key is trimmed and both sides are lower-cased, so " Chic" matches
                // "Chicken Curry".
                if(menuItem.getName().toLowerCase().contains(search_item.trim().toLowerCase())){
                    input2.add(menuItem);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            mAdapter =new MenuAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);

        }
    }

    /**
     * Without is_search it appends the next page to input2. With is_search it replaces input2 with
     * the dishes whose names contain the search text.
     */
    private void setResult(String search_item,boolean is_search){
        if(!is_search) {
            int cnt_his=0;
            try {

                // append the next page of at most "limit" items
                int start=offset;
                // get throws IndexOutOfBoundsException at the end of sorted_full_list, and that
                // ends the loop. offset only advances after a successful get, so it stops at the
                // list size. With 65 dishes, calls add 0–29, then 30–59, then 60–64 before get(65)
                // throws.
                for (int i = start; i < start + limit; i++) {
                    MenuItem menuItem = sorted_full_list.get(i);
                    input2.add(menuItem);
                    offset++;
                    cnt_his++;
                }
                // A new adapter over the whole of input2 is set after each page, not just the
                // newly added dishes.
                mAdapter = new MenuAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
                load_more.setVisibility(View.VISIBLE);

            } catch (IndexOutOfBoundsException err) {
                Log.i("treeeee", "sortList: ");
                err.printStackTrace();
                // The list is rebuilt and "load more" hidden only if this call added dishes before
                // hitting the end. In the 65-dish example the third call rebuilds with 5 new rows.
                // A fourth call throws at once with cnt_his 0 and changes nothing.
                if(cnt_his>0) {
                    mAdapter = new MenuAdapter(input2);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    pb.setVisibility(View.GONE);
                    load_more.setVisibility(View.GONE);
                }
            }
        }else{
            // The length test uses the untrimmed text while matching uses the trimmed text. So "
            // ch" passes the 4-character test and then matches on "ch".
            if(search_item.length()>=4){
                Log.i("sdsdsdsd",search_item);
                input2.clear();
                for(int k=0;k<sorted_full_list.size();k++){
                    MenuItem menuItem=sorted_full_list.get(k);
                    if(menuItem.getName().toLowerCase().contains(search_item.trim().toLowerCase())){
                        input2.add(menuItem);
                    }
                }
                mAdapter =new MenuAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
                load_more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends the id and returns its index in freezItemList. The same id can be added twice and
     * then counts twice in the badge and in the request.
     */
    public int setFreezed(String id){
        freezItemList.add(id);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));
        return freezItemList.size()-1;
    }

    /**
     * List.remove(Object) drops only the first entry equal to the id.
     */
    public void resetFreezed(String id){
        freezItemList.remove(id);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));
    }
    /**
     * Compares trimmed ids, so " 12" and "12" count as the same dish.
     */
    private boolean checkIsFreezed(String id){
        boolean isFreezed=false;
        for(String freezedId:freezItemList){
            if(freezedId.trim().equals(id.trim())){
                return true;
            }
        }
        return isFreezed;
    }

    /**
     * Sends the marked dishes only when at least one is marked; otherwise it shows a prompt.
     * Volley calls getBody when the request goes out, so the body is built from freezItemList at
     * send time. On a "Success" status, clearAll drops the freed rows. The server's "Message" is
     * shown whatever the status.
     */
    private void freezRequest(){
        if(freezItemList.size()>0) {
            Log.i("final_json",makeJson());
            pb.setVisibility(View.VISIBLE);
            StringRequest postRequest = new StringRequest(Request.Method.POST, Global.unfreez_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String str) {
                            Log.i("final_jsonx1", str);
                            try {
                                JSONObject obj = new JSONObject(str);
                                if (obj.getString("status").equals("Success")) {
                                    clearAll();
                                }

                                Toast.makeText(getActivity().getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            pb.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pb.setVisibility(View.GONE);
                            if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }
            ) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return makeJson().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // The body is raw JSON, so the content type is set explicitly and the API key
                    // goes in a custom header.
                    headers.put("Content-Type", "application/json");
                    headers.put("x-LHMA-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleySingleton.getInstance(this.getActivity().getBaseContext()).addToRequestQueue(postRequest);
        }else{
            Toast.makeText(getActivity().getApplicationContext(),"Select items to freez",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the freeze body: the checked kitchen's tag as outlet_id, the brand tag, the stored
     * user id and name, and dish_id as an array of ints. Each marked id must parse with
     * Integer.parseInt. A JSONException only logs and returns whatever fields were already put.
     */
    private String makeJson(){

        JSONObject object = new JSONObject();
        SharedPreferences pref = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);

        String user_id = pref.getString("user_id", "");
        String user_name = pref.getString("user_name", "");

        try {
            int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
            RadioButton radioButton2 = (RadioButton) getView().findViewById(selectedId2);

            object.put("outlet_id", radioButton2.getTag().toString());
            object.put("brand_id", brands.getTag().toString());
            object.put("user_id", user_id);
            object.put("user_name", user_name);

            JSONArray items=new JSONArray();
            for(String itemId:freezItemList){
                items.put(Integer.parseInt(itemId));
            }
            object.put("dish_id",items);

            Log.i("final_json",object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("final_json","jsonerror");
        }
        return object.toString();
    }

    //clear all selected items on server resonse
    private void clearAll(){
        Collections.sort(remindexes);
        int i=0;
        for(int indx:remindexes){
            if(indx==0) {
                mAdapter.remove(indx);
            }else{
                mAdapter.remove(indx-i);
            }
            i++;
        }
        freezItemList.clear();
        remindexes.clear();
        txt_freezcount.setText("0");

    }

    /**
     * The index arrives as text and is stored as an int position for clearAll.
     */
    public void addRemoveIndex(String index){
        Log.i("final_jsonx", String.valueOf(index));
        remindexes.add(Integer.parseInt(index));
    }

    public void removeRemoveIndex(String index){
        Log.i("final_jsonx", String.valueOf(index));
        // Integer.valueOf makes List.remove match by value. A plain int would remove by position
        // instead, so removing "3" drops the entry 3, not the fourth entry.
        remindexes.remove(Integer.valueOf(Integer.parseInt(index)));
    }

    /**
     * Adds one kitchen button sized to a sixth of the group's width. Before the group is laid out
     * getWidth returns 0, so the weight of 1 then decides the width.
     */
    private void addToOutlet(String out_id,String out_name){
        int width = list_grp_hub.getWidth();
        int buttonWidth = (int) ((float) width / 6);
        RadioButton radioButton = new RadioButton(getActivity());
        // RadioGroup tracks the checked child by id, and the handlers resolve it back with
        // findViewById, so every button needs an id. The id is a unique generated view id.
        radioButton.setId(View.generateViewId());
        // The text shows the kitchen name, and the tag carries its id, which populatelist, saveAll
        // and makeJson read from the checked button.
        radioButton.setText(out_name);
        radioButton.setTag(out_id);
        radioButton.setBackgroundResource(R.drawable.radio2);
        radioButton.setTextColor(Color.parseColor("#000000"));
        radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
        // Removing the button drawable leaves only the radio2 background to show the checked
        // state.
        radioButton.setButtonDrawable(null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        radioButton.setPadding(10, 5, 10, 5);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setLayoutParams(layoutParams);
        list_grp_hub.addView(radioButton);
    }

    /**
     * Builds one styled kitchen button per entry, each with the width returned by
     * Utililitis.spToPx(50, ...) and a weight of 1. Any width left in the group is shared equally
     * among the buttons.
     */
    private void addToOutlet2(List<ItemData> data,int cout){
        for(int i=0;i<data.size();i++){
            int width = list_grp_hub.getWidth();

            int buttonWidth =Utililitis.spToPx(50,getContext());
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setId(View.generateViewId());
            radioButton.setText(data.get(i).getName());
            radioButton.setTag(data.get(i).getId());
            radioButton.setBackgroundResource(R.drawable.radio2);
            radioButton.setTextColor(Color.parseColor("#000000"));
            radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
            radioButton.setButtonDrawable(null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            radioButton.setPadding(10, 5, 10, 5);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setLayoutParams(layoutParams);
            list_grp_hub.addView(radioButton);
        }
    }


    /**
     * Posts the prepared price JSON with the same content type, key header and retry policy as
     * freezRequest. Only the server's "Message" reaches the user, and the loaded list is left as
     * it is.
     */
    private void updatePriceAll(String body){
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.unfreez_url+"jnbb",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        Log.i("final_jsonx1", str);
                        try {
                            JSONObject obj = new JSONObject(str);
                            // A "Success" status takes no action here beyond the shared message
                            // below.
                            if (obj.getString("status").equals("Success")) {

                            }

                            Toast.makeText(getActivity().getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-LHMA-api-key", "YOUR_API_KEY");
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this.getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }
}
