/*
 * Shows average order counts or item quantities for the next three weekdays for a chosen brand and
 * kitchen, and can export the shown rows to a spreadsheet. On creation it fetches the kitchen list
 * into a radio group and labels three column headers with the coming weekdays. Choosing a brand
 * runs populateBrands1, then a picker activity whose result reaches onActivityResult, which calls
 * loadListBrandWise for the checked kitchen; setListBrnd turns that response into a single brand
 * row. loadList instead fetches per-item figures that setList merges by item code into one row per
 * item. The brand field's tag, the checked radio button and the current adapter are the state
 * these steps share, and the day headers both sort the rows and head the exported sheet.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.PredictionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.Predict;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ListSorterPredict;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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
 * Acts as the click listener for the brand field, the back and export buttons and the three day
 * headers; onClick dispatches on the view id.
 */
public class PredictiveAnalysisFragment extends Fragment implements View.OnClickListener {


    /**
     * Headers for the three upcoming weekdays; each tag holds the sort direction for its column,
     * "up" or "down", which swapTag flips after every sort. day_4 is bound to the R.id.day_3 view.
     */
    TextView day_1,day_2,day_4;
    /**
     * Heading of the name column, set to "Item" or "Brand" by the two parsers and copied into the
     * exported sheet's header row.
     */
    TextView tag_name;
    /**
     * Tag holds the selected brand id and text its display name, both set from the picker result;
     * requests send the tag as "bid" and setListBrnd reuses the text as the row name.
     */
    EditText brands;
    /**
     * Rows currently shown; setList and setListBrnd clear and refill it before building each new
     * adapter.
     */
    List<Predict> input2;
    List<Predict> sorted_full_list;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PredictionAdapter mAdapter;
RadioGroup list_grp_hub;
    /**
     * Progress overlay, made visible when a request starts and hidden again in both its success
     * and error callbacks.
     */
    RelativeLayout pb;
    /**
     * The back button is shown after an item-wise load and hidden after a brand summary load;
     * tapping it reloads the brand summary for the checked kitchen.
     */
    Button back,export_toexcel;
    /**
     * Comma-separated brand ids built from the getBrands response; populateBrands1 appends to it
     * on every response and nothing in this class clears it.
     */
    StringBuilder all_brands= new StringBuilder();

    String result_strr;
    /**
     * Builds the views and starts the kitchen request, then opens the intro screen for this page
     * only when the stored flag display_description_status equals "1"; any other or missing value
     * skips it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_predictive_analysis, container, false);
        initialiseViews(rootView);

        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo",MODE_PRIVATE);
        String display_desp=sharedPreferences.getString("display_description_status","");

        if(display_desp.equals("1")){
            Intent i=new Intent(getActivity(), ActivityIntro.class);
            i.putExtra("header","Predictive Analysis");
            i.putExtra("page","Predictive_analysis");
            startActivity(i);
        }

        return rootView;
    }

    /**
     * Binds views and listeners before populateOutlets and initValues run, since both write into
     * the radio group and header views found here.
     */
    private void initialiseViews(View rootView) {
        pb=rootView.findViewById(R.id.progress_main);
        brands=rootView.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        input2=new ArrayList<>();
        sorted_full_list=new ArrayList<>();
        recyclerView=rootView.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub=(RadioGroup) rootView.findViewById(R.id.list_grp_hub);
        day_1=rootView.findViewById(R.id.day_1);day_1.setOnClickListener(this);
        day_2=rootView.findViewById(R.id.day_2);day_2.setOnClickListener(this);
        day_4=rootView.findViewById(R.id.day_3);day_4.setOnClickListener(this);
        tag_name=rootView.findViewById(R.id.tag_name);
        back=rootView.findViewById(R.id.back);back.setOnClickListener(this);
        export_toexcel=rootView.findViewById(R.id.export_toexcel);export_toexcel.setOnClickListener(this);
        populateOutlets();
        initValues();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
            // Back needs a brand id in the field's tag and a checked kitchen button, whose tag
            // holds the kitchen id sent to loadListBrandWise.
            if(!brands.getTag().toString().equals("")){
                input2.clear();
                int outl=list_grp_hub.getCheckedRadioButtonId();
                RadioButton r1 = (RadioButton) getView().findViewById(outl);
                String selectedText = r1.getTag().toString();
                loadListBrandWise(selectedText);
            }else{
                Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
            }
                break;
            case R.id.brand_sel:
                // Passing true makes the brand response open the picker rather than load a list.
                populateBrands1(true);
                break;
            case R.id.day_1:
                // The header's current tag is the direction used for this sort and is flipped
                // afterwards, so repeated taps on one header alternate between "up" and "down".
                sortList("day_1",day_1.getTag().toString());
                swapTag(day_1);
                break;
            case R.id.day_2:
                sortList("day_2",day_2.getTag().toString());
                swapTag(day_2);
                break;
            case R.id.day_3:
                sortList("day_3",day_4.getTag().toString());
                swapTag(day_4);
                break;
            case R.id.export_toexcel:
                // Export runs only when the adapter holds rows; on API 23 and above both storage
                // permissions are requested first and export happens only if all are granted.
                if(mAdapter!=null && mAdapter.getValues().size()>0){
                    if(Build.VERSION.SDK_INT >= 23){
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }

                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Lets the system permission dialog continue without
                                        // showing a separate rationale.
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
     * Writes the shown rows into a new .xls file in the K@exports folder under external storage,
     * named by the current time as yyyyMMddHHmmss, so two exports in the same second use the same
     * file name.
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        String path = Environment.getExternalStorageDirectory().toString();
        String dirName = "K@exports";
        File dir = new File(path);
        File folder;
        folder = new File(dir.getAbsolutePath() + "/" + dirName);
        if(!folder.isDirectory()){
            folder.mkdirs();
        }

        File file = new File(folder, fileName+".xls");
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        // Data rows start at row 1 under the header row and the same counter supplies the serial
        // number, so three rows fill rows 1 to 3 with Slno 1 to 3.
        int row_cout_no=1;
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("TopSaleItems", 0);
            // A write error while adding cells is only logged; the workbook is still written with
            // whatever cells were added before it.
            try {
                sheet.addCell(new Label(0, 0, "Slno")); // column and row
                sheet.addCell(new Label(1, 0, tag_name.getText().toString()));
                sheet.addCell(new Label(2, 0, day_1.getText().toString()));
                sheet.addCell(new Label(3, 0, day_2.getText().toString()));
                sheet.addCell(new Label(4, 0, day_4.getText().toString()));
                for(Predict p:mAdapter.getValues()){
                    sheet.addCell(new Label(0, row_cout_no, String.valueOf(row_cout_no)));
                    sheet.addCell(new Label(1, row_cout_no, p.getName()));
                    sheet.addCell(new Label(2, row_cout_no, p.getCount_1()));
                    sheet.addCell(new Label(3, row_cout_no, p.getCount_2()));
                    sheet.addCell(new Label(4, row_cout_no, p.getCount_3()));
                    row_cout_no++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs in finally so the workbook is released even when write throws; an
            // IOException from either step shows the failure toast and skips the success path.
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
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);
    }

    /**
     * Any tag other than "up" becomes "up", so a header whose tag is not "up" reads "up" after its
     * first tap.
     */
    private void swapTag(TextView day) {
        if(day.getTag().equals("up")){
            day.setTag("down");
        }else{
            day.setTag("up");
        }
    }

    /**
     * Handles the brand picker, started with request code 14 and answering with result code 14; it
     * stores the picked id and name, then loads the brand summary for the checked kitchen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14 && resultCode == 14 ) {
            brands.setTag(data.getStringExtra("result_id").toString());
            brands.setText(data.getStringExtra("result_value").toString());
            try {
                if(!brands.getTag().toString().equals("")){
                    input2.clear();
                    int outl=list_grp_hub.getCheckedRadioButtonId();
                    // With no kitchen checked the id is -1, findViewById returns null and
                    // r1.getTag throws, which the catch below turns into a load with an empty
                    // kitchen id.
                    RadioButton r1 = (RadioButton) getView().findViewById(outl);
                    String selectedText = r1.getTag().toString();
                    loadListBrandWise(selectedText);
                }else{
                    Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
                }
            }catch (NullPointerException np){
                // no kitchen selected yet
                loadListBrandWise("");
            }

        }
    }

    /**
     * Fetches the brands for the outlet ids stored under "outlets" in preferences. With exec true
     * the parsed list goes to the search picker with request code 14; otherwise the joined brand
     * ids are passed straight to loadListBrandWise as its argument.
     */
    private void populateBrands1(final boolean exec) {
        pb.setVisibility(RelativeLayout.VISIBLE);
        String Url = Global.base_url+"getBrands";
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        ArrayList<ItemData> input_vals=new ArrayList<>();
                        JSONArray jsonarray = null;
                        try {
                            jsonarray = new JSONArray(response);

                            // Each element needs brand_id and name; a missing key throws out of
                            // the loop, and the picker still opens with the brands parsed before
                            // it.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                String id = jsonobject.getString("brand_id");
                                String name = jsonobject.getString("name");
                                input_vals.add(new ItemData(id,name));
                                all_brands.append(jsonobject.getString("brand_id")+",");
                            }
                            // Drops the trailing comma, so ids 3 and 7 turn "3,7," into "3,7"; an
                            // empty response leaves the builder untouched.
                            if(all_brands.length()>0) {
                                all_brands.deleteCharAt(all_brands.length() - 1);
                            }
                            Log.i("all_brands",all_brands.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(RelativeLayout.GONE);
                        if(exec){
                            Intent i=new Intent(getActivity(),CustomSearchSpinner.class);
                            i.putExtra("data_list",input_vals);
                            i.putExtra("req_code",14);
                            i.putExtra("desc_text","Brand");
                            startActivityForResult(i,14);
                        }else{
                            loadListBrandWise(all_brands.toString());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(RelativeLayout.GONE);
                    }
                }
        ) {

            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo",MODE_PRIVATE);
                String restaurants=sharedPreferences.getString("outlets","");
                params.put("outletIds", restaurants);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }

        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Requests the kitchens listed under "kitchens" in preferences and adds one radio button per
     * entry. An empty array adds none, and a parse error adds none either, because the buttons are
     * built only after the loop finishes.
     */
    private void populateOutlets() {
        pb.setVisibility(RelativeLayout.VISIBLE);

        String Url = Global.base_url+"getKitchens/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        ArrayList<ItemData> input_vals=new ArrayList<>();
                        JSONArray jsonarray = null;
                        // Ends equal to the number of parsed kitchens and is passed on to
                        // addToOutlet2.
                        int outl_cout=0;
                        try {
                            jsonarray = new JSONArray(response);

                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                String id = jsonobject.getString("id");
                                String name = jsonobject.getString("name");
                                input_vals.add(new ItemData(id,name));
                                outl_cout=input_vals.size();
                            }
                            if(input_vals.size()>0){
                                addToOutlet2(input_vals,outl_cout);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(RelativeLayout.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(RelativeLayout.GONE);
                    }
                }
        ) {

            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo",MODE_PRIVATE);
                String restaurants=sharedPreferences.getString("kitchens","");
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",restaurants);
                return params;
            }

        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Builds one kitchen button whose base width is a sixth of the radio group's width, so 600 px
     * gives 100 px, with weight 1 sharing any remaining space; getWidth returns 0 before the group
     * has been laid out.
     */
    private void addToOutlet(String code,String name){
        int w=  list_grp_hub.getWidth();
        int w1=w/6;

        RadioButton rb = new RadioButton(getActivity());
        rb.setId(View.generateViewId());
        rb.setText(name);
        rb.setTag(code);
        rb.setBackgroundResource(R.drawable.radio2);
        rb.setTextColor(Color.parseColor("#000000"));
        rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
        rb.setButtonDrawable(null);
        rb.setPadding(10,5,10,5);
        rb.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(w1, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        rb.setLayoutParams(params);
        list_grp_hub.addView(rb);
    }

    /**
     * Adds a button per kitchen with its id as tag and its name as text; the tag is what onClick,
     * onActivityResult and loadList read as the kitchen id. Each button starts at 50 sp converted
     * to pixels, and weight 1 spreads the leftover width.
     */
    private void addToOutlet2(List<ItemData> input_vals,int size) {
            for(int i = 0; i<input_vals.size(); i++){
                    list_grp_hub.getWidth();
                    int w2= Utililitis.spToPx(50, getContext());
                    RadioButton rb = new RadioButton(getActivity());
                    // RadioGroup tracks the checked button by id, and the click and result
                    // handlers find it again by that id. Ids are unique generated view ids.
                    rb.setId(View.generateViewId());
                    rb.setText(input_vals.get(i).getName());
                    rb.setTag(input_vals.get(i).getId());
                    rb.setBackgroundResource(R.drawable.radio2);
                    rb.setTextColor(Color.parseColor("#000000"));
                    rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                    // Removing the radio circle leaves only the background drawable to mark the
                    // checked button.
                    rb.setButtonDrawable(null);
                    rb.setPadding(10,5,10,5);
                    rb.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(w2, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    rb.setLayoutParams(params);
                    list_grp_hub.addView(rb);
            }
    }

    /**
     * Advances a calendar one day at a time from now, so the headers name tomorrow and the two
     * days after; if today is Friday they read SAT, SUN, MON.
     */
    private void initValues(){
        Date today=new Date();
        Calendar cal=Calendar.getInstance();
        cal.add(Calendar.DATE,1);
        int day1=cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE,1);
        int day2=cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE,1);
        int day3=cal.get(Calendar.DAY_OF_WEEK);
        day_1.setText(getWeekName(day1));
        day_2.setText(getWeekName(day2));
        day_4.setText(getWeekName(day3));
    }
    /**
     * Loads per-item figures for the checked kitchen and selected brand. The shown list is emptied
     * first so old rows vanish while the request runs, and success shows the back button for
     * returning to the brand summary.
     */
    public void loadList(final boolean pop) {
        input2.clear();
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        pb.setVisibility(RelativeLayout.VISIBLE);

        String Url = Global.predictive_analysis;
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(RelativeLayout.GONE);
                        Log.i("serrfgthh",response);
                        setList(response);
                        back.setVisibility(View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(RelativeLayout.GONE);
                        if(getActivity()!=null){
                            Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {

            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String outlet_id="";
                // With no kitchen checked or no brand selected, oid is sent as an empty string and
                // the request still goes out.
                if(!brands.getTag().toString().equals("")){
                    int outl=list_grp_hub.getCheckedRadioButtonId();
                    RadioButton r1 = (RadioButton) getView().findViewById(outl);
                    if(r1!=null){
                        String selectedText = r1.getTag().toString();
                        outlet_id=selectedText;
                    }
                }else{
                    Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
                }
                params.put("oid", outlet_id);

                params.put("bid", brands.getTag().toString());
                return params;
            }
        };

        // Gives the first attempt a 500000 ms timeout and allows one retry with backoff multiplier
        // 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }
    /**
     * Fetches order-count averages for one brand. outlets is sent as oid exactly as given, so the
     * caller decides whether it holds a kitchen id, an empty string or the joined brand ids from
     * populateBrands1; success hides the back button, which only leads back to this view.
     */
    public void loadListBrandWise(final String outlets) {
        pb.setVisibility(RelativeLayout.VISIBLE);

        String Url = Global.predictive_analysis_orders;
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(RelativeLayout.GONE);
                        Log.i("serrfgthh",response);
                        setListBrnd(response);
                        back.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(RelativeLayout.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("oid", outlets);

                params.put("bid", brands.getTag().toString());
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Merges the three day arrays by itemcode into one row per item of "next". For each such item,
     * "second" and "third" are scanned in full, the last match wins and a missing match leaves
     * "0"; next has A with 5, second has A with 3, third lacks A, giving the row A: 5, 3, 0. Items
     * found only in second or third are not shown.
     */
    private void setList(String response) {
        input2.clear();
        try {

            JSONObject jsonObject=new JSONObject(response);
            JSONArray array1=jsonObject.getJSONArray("next");
            JSONArray array2=jsonObject.getJSONArray("second");
            JSONArray array3=jsonObject.getJSONArray("third");


                        for(int i=0;i<array1.length();i++){
                            String Code=array1.getJSONObject(i).getString("itemcode");
                            // getInt truncates a decimal average, so 4.7 becomes 4.
                            String day1=String.valueOf(array1.getJSONObject(i).getInt("itemqty_avg"));
                            String name1=array1.getJSONObject(i).getString("itemname");
                            String day2="0";
                            for(int j=0;j<array2.length();j++){
                                if(Code.equals(array2.getJSONObject(j).getString("itemcode"))){
                                    day2=String.valueOf(array2.getJSONObject(j).getInt("itemqty_avg"));
                                }
                            }
                            String day3="0";
                            for(int k=0;k<array3.length();k++){
                                if(Code.equals(array3.getJSONObject(k).getString("itemcode"))){
                                    day3=String.valueOf(array3.getJSONObject(k).getInt("itemqty_avg"));
                                }
                            }

                            input2.add(new Predict(name1,day1,day2,day3,true,"",""));
                        }


           }catch (JSONException je){
            je.printStackTrace();
        }

        // A parse error still reaches here, so the rows parsed before it are shown.
        mAdapter = new PredictionAdapter(input2, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        tag_name.setText("Item");
    }
    /**
     * Builds a single row named after the brand field's text, taking order_count_avg from the
     * first element of each day array; an empty array throws, which leaves the list empty while
     * the adapter is still replaced.
     */
    private void setListBrnd(String response) {
        input2.clear();
        try {

            JSONObject jsonObject=new JSONObject(response);
            JSONArray array1=jsonObject.getJSONArray("next");
            JSONArray array2=jsonObject.getJSONArray("second");
            JSONArray array3=jsonObject.getJSONArray("third");

            String day1=String.valueOf(array1.getJSONObject(0).getInt("order_count_avg"));
            String day2=String.valueOf(array2.getJSONObject(0).getInt("order_count_avg"));
            String day3=String.valueOf(array3.getJSONObject(0).getInt("order_count_avg"));
            String name=brands.getText().toString();
            input2.add(new Predict(name,day1,day2,day3,false,"",""));

        }catch (JSONException je){
            je.printStackTrace();
        }

        mAdapter = new PredictionAdapter(input2, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        tag_name.setText("Brand");
    }

    /**
     * choice names the column as day_1, day_2 or day_3, and type is that header's tag at the
     * moment of the tap.
     */
    private void sortList(String choice,String type){

        // nothing loaded yet
        if(mAdapter==null){
            return;
        }
        // Collections.sort reorders the list returned by getValues in place, and a fresh adapter
        // is then set over that same list.
        List<Predict> array_temp=mAdapter.getValues();
        Collections.sort(array_temp, new ListSorterPredict(choice,type));
        mAdapter = new PredictionAdapter(array_temp, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Maps a Calendar day-of-week value, 1 for Sunday to 7 for Saturday, to a three-letter header;
     * values above 7 fall back to Sunday and any other value outside that range gives an empty
     * string. Thursday is spelled "THR".
     */
    private String getWeekName(int day1) {
        int pos_1;
        if(day1>7){
            pos_1=1;
        }else{
            pos_1=day1;
        }
        String day_name="";
        switch (pos_1){
            case Calendar.SUNDAY:
                day_name="SUN";
                break;
            case Calendar.MONDAY:
                day_name="MON";
                break;
            case Calendar.TUESDAY:
                day_name="TUE";
                break;
            case Calendar.WEDNESDAY:
                day_name="WED";
                break;
            case Calendar.THURSDAY:
                day_name="THR";
                break;
            case Calendar.FRIDAY:
                day_name="FRI";
                break;
            case Calendar.SATURDAY:
                day_name="SAT";
                break;
        }
        return day_name;
    }

}
