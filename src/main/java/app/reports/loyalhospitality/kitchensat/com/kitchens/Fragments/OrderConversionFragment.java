/*
 * Shows an order-conversion report for one kitchen over a date range, first as one row per brand
 * and then, on drill-down, as one row per date for a single brand. On creation it asks the server
 * for kitchens, which become radio buttons, and for all brand ids, which are kept as a
 * comma-joined fallback. callBfore checks that an outlet and both dates are chosen, then loadList
 * posts to the level-one URL and setList turns the JSON reply into OrderCV rows in input2 and a
 * new OCAdapter. loadDetail posts to the level-two URL for one brand and shows the back button;
 * that button's visibility is the shared flag for which level is on screen. The filter box and the
 * Excel export both work from whatever mAdapter currently holds.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.DatePicker;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OCAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderCV;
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

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class OrderConversionFragment extends Fragment implements View.OnClickListener{

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;
    EditText brands;
    Button choosedate,choosetodate,back;
    /**
     * mo_x, cb_x, op_x, moo and cbo are column headers that only show a tooltip naming their
     * metric when tapped.
     */
    TextView mo_x,cb_x,op_x,moo,cbo,day_1,day_2,day_4,header_text;
    RadioGroup list_grp_hub;
    private OCAdapter mAdapter;
    /**
     * Holds the rows from the last server reply. setList clears and refills it, and the filter and
     * back button rebuild the adapter from it.
     */
    List<OrderCV> input2;
    List<OrderCV> sorted_full_list;
    String result_strr;
    Button export_toexcel;
    EditText filter_list1;
    /**
     * Comma-joined ids of every brand, filled by setAllBrands1. callBfore sends it when the brand
     * field's tag is empty, which is the "All" choice. Until the reply arrives it keeps its
     * initial value.
     */
    String all_brands_list="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_conversion_fragment, container, false);
        initialiseViews(view);

        // Checking an outlet reloads the report at once, but callBfore only requests data if both
        // dates are also set. The buttons in this group are added later by addToOutlet2, when the
        // kitchens reply arrives.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        return view;
    }
    /**
     * Binds views and listeners, then starts the kitchens and brand-id requests. Those requests
     * run asynchronously, so the outlet buttons and all_brands_list appear only after their
     * replies.
     */
    private void initialiseViews(View view) {
        pb=(RelativeLayout)view.findViewById(R.id.progress_main);
        brands = (EditText) view.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        input2=new ArrayList<>();
        sorted_full_list=new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        list_grp_hub=(RadioGroup)view.findViewById(R.id.list_grp_hub);
        day_1=(TextView)view.findViewById(R.id.day_1);
        day_2=(TextView)view.findViewById(R.id.day_2);
        day_4=(TextView)view.findViewById(R.id.day_3);
        header_text=(TextView)view.findViewById(R.id.header_text);

        choosedate=(Button)view.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);


        choosetodate=(Button)view.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);

        back=(Button)view.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);

        mo_x=(TextView)view.findViewById(R.id.mo_x);
        cb_x=(TextView)view.findViewById(R.id.cb_x);
        op_x=(TextView)view.findViewById(R.id.op_x);
        moo=(TextView)view.findViewById(R.id.moo);
        cbo=(TextView)view.findViewById(R.id.cbo);

        mo_x.setOnClickListener(this);
        cb_x.setOnClickListener(this);
        op_x.setOnClickListener(this);
        moo.setOnClickListener(this);
        cbo.setOnClickListener(this);

        export_toexcel=(Button)view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

        filter_list1=(EditText)view.findViewById(R.id.filter_list1);
        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rebuilds the list on every edit with a case-insensitive substring match on getBrand,
            // always from the full input2 and not from the list currently shown. An empty filter
            // matches every row, because contains("") is true. A new adapter is set each time, so
            // export writes only the rows that pass the filter.
            @Override
            public void afterTextChanged(Editable editable) {

                List<OrderCV> filtered_list=new ArrayList<>();
                for(OrderCV x:input2)
                {
                    String brand=x.getBrand();

                    if(brand.toLowerCase().contains(filter_list1.getText().toString().toLowerCase()))
                    {
                        filtered_list.add(x);
                    }
                }
                mAdapter = new OCAdapter(filtered_list,OrderConversionFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        populateOutlets();
        initValues();
        setAllBrands1();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            // Only the brand field and the to-date picker trigger a reload. Picking the from-date
            // only updates its button text.
            case R.id.brand_sel:
                populateBrands1();
                break;
            case R.id.choosedate:
                openDatePicker(choosedate,false);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate,true);
                break;
            // Returns from the per-date view to the per-brand view. callBfore queues the level-one
            // request. Clearing the filter text fires afterTextChanged synchronously, which
            // rebuilds the adapter from input2, and the next lines set it again. The reply then
            // replaces input2 through setList.
            case R.id.back_show_main:
                callBfore();
                back.setVisibility(View.GONE);
                filter_list1.setVisibility(View.VISIBLE);
                filter_list1.setText("");
                mAdapter = new OCAdapter(input2,OrderConversionFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.mo_x:
                showTooltip("Menu Opens",mo_x);
                break;
            case R.id.cb_x:
                showTooltip("Cart Built",cb_x);
                break;
            case R.id.op_x:
                showTooltip("Order Placed",op_x);
                break;
            case R.id.moo:
                showTooltip("Menu opens to order place",moo);
                break;
            case R.id.cbo:
                showTooltip("Cart Built to order place",cbo);
                break;
            // Export needs a non-empty displayed list. On API 23 and above, storage access is a
            // runtime permission, so Dexter asks for both storage permissions and export runs only
            // if all are granted. On older versions the permissions come with installation, so
            // export runs directly.
            case R.id.export_toexcel:
                if(mAdapter!=null&&mAdapter.getValues().size()>0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing the token lets the system permission dialog
                                        // appear again instead of leaving the request pending.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                }else {
                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Writes the rows now in mAdapter, which is the filtered view if a filter is active, to a new
     * .xls file in a folder under external storage. The file name is the current time as fourteen
     * digits (year to second), so exports made in different seconds never overwrite each other.
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        // mkdirs also creates any missing parent folders. Its boolean result is not checked, so a
        // failure here surfaces later as the IOException from createWorkbook.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;

        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("TopSaleItems", 0);
            // Header row, then one row per list entry
            try {
                // Column 1 is labelled Date while the back button is visible, because rows then
                // come from the per-date reply. Otherwise it is labelled Brand.
                String header_str="";
                if(back.getVisibility()==View.VISIBLE)
                {
                    header_str="Date";
                }
                else
                {
                    header_str="Brand";
                }

                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, header_str));
                sheet.addCell(new Label(2, 0, "MO"));
                sheet.addCell(new Label(3, 0, "CB"));
                sheet.addCell(new Label(4, 0, "OP"));
                sheet.addCell(new Label(5, 0, "MOO%"));
                sheet.addCell(new Label(6, 0, "CBO%"));

                // Data rows start at row 1, under the header, and Slno equals the row index. For
                // example, the third entry lands in row 3 with Slno "3".
                int z=1;
                for(OrderCV x:mAdapter.getValues())  {
                    sheet.addCell(new Label(0, z, String.valueOf(z)));
                    sheet.addCell(new Label(1, z, x.getBrand()));
                    sheet.addCell(new Label(2, z, x.getMo()));
                    sheet.addCell(new Label(3, z, x.getCb()));
                    sheet.addCell(new Label(4, z, x.getOp()));

                    sheet.addCell(new Label(5, z, x.getMoo()));
                    sheet.addCell(new Label(6, z, x.getCbo()));
                    z++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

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
     * Shows a non-animated tooltip above the tapped header, with a transparent overlay so the
     * screen behind stays visible.
     */
    private void showTooltip(String text, View view) {
        SimpleTooltip tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(view)
                .text(text)
                .gravity(Gravity.TOP)
                .animated(false)
                .transparentOverlay(true)
                .backgroundColor(Color.parseColor("#FF2E73D4"))
                .textColor(Color.parseColor("#000000"))
                .arrowColor(Color.parseColor("#FF2E73D4"))
                .build();
        tooltip.show();

    }

    /**
     * Fills the given button with the picked date as year-month-day. The boolean says whether
     * picking should also reload; only the to-date picker passes true.
     */
    private void openDatePicker(Button btn_sel_date,boolean bfore)
    {
        // The dialog opens on today's date. The separate mcurrentDate sets the upper limit, so no
        // future day can be picked.
        Calendar cal = Calendar.getInstance();
        final Calendar mcurrentDate = Calendar.getInstance();
        final Button dateButton=btn_sel_date;

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                String text_month;
                // Only the month is zero-padded. selectedmonth is zero-based, so 0 becomes "01"
                // and 10 becomes "11". The day is written unpadded, so the fifth is "5".
                if(selectedmonth + 1>9)
                {
                    text_month=String.valueOf(selectedmonth + 1);
                }
                else
                {

                    text_month="0"+String.valueOf(selectedmonth + 1);

                }

                String seld_text=String.valueOf(selectedyear)+"-"+text_month+"-"+String.valueOf(selectedday);
                dateButton.setText(seld_text);
                if(bfore)
                {
                    callBfore();
                }
            }
        }, year, month, day);

        mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());

        mDatePicker.show();
    }
    /**
     * Handles the brand chooser opened by populateBrands1 with request code 14. Both the request
     * and result codes must be 14 before the brand id and name are read. The id goes into the tag,
     * which callBfore reads, and the name into the visible text. The report then reloads.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode == 14) {
            if (resultCode == 14) {
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }
    }

    /**
     * Checks outlet, from-date and to-date in that order and stops at the first one missing with a
     * toast. A date counts as missing while its button still shows the literal text "From" or
     * "To". When all are set, it posts the level-one request with isBrand true, so the reply is
     * read as per-brand rows.
     */
    private void callBfore() {

        Log.i("desdtghffrfer",String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID)
        {
            Toast.makeText(getActivity().getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
        }
        else if(choosedate.getText().toString().equals("From"))
        {
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else if(choosetodate.getText().toString().equals("To"))
        {
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }else {
            // An empty tag means "All" was chosen, so every brand id is sent, joined by commas.
            // Otherwise only the one chosen id is sent.
            String brnd = brands.getTag().toString().equals("") ? all_brands_list : brands.getTag().toString();
            Log.i("lkloiklkk",brnd);
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            // The checked button's tag holds the kitchen id that addToOutlet2 stored when it built
            // the button.
            RadioButton radioHubButton = getView().findViewById(selectedId);
            String outlet_id = radioHubButton.getTag().toString();
            loadList(outlet_id, brnd, choosedate.getText().toString(), choosetodate.getText().toString(), Global.load_orderconversion_level1,true);
        }
    }

    /**
     * Fetches brands and opens the search chooser with them. The list always starts with an "All"
     * entry whose id is empty, which callBfore later reads as "send every brand". If parsing fails
     * part way, the entries read so far are still offered.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String URL =Global.base_url+"getBrands";
        StringRequest req = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("final_response2",result.toString());
                List<ItemData> fina_list=new ArrayList<>();
                ItemData firstdata=new ItemData("","All");
                fina_list.add(firstdata);
                try {
                    JSONArray result_array=new JSONArray(result);
                    for(int i=0;i<result_array.length();i++)
                    {
                        JSONObject one_object=result_array.getJSONObject(i);
                        ItemData one_data=new ItemData(one_object.getString("brand_id"),one_object.getString("name"));
                        fina_list.add(one_data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent in = new Intent(getActivity(), CustomSearchSpinner.class);
                // The list is passed through the intent as a Serializable extra, and the chooser
                // returns the choice through onActivityResult with code 14.
                in.putExtra("data_list", (Serializable) fina_list);
                in.putExtra("req_code",14);
                in.putExtra("desc_text","Brand");
                startActivityForResult(in, 14);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null) {
                            Toast t=Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG);
                            t.show();
                        }
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String,String>();
               // The outlet ids come from the "outlets" entry in the userinfo preferences. If the
               // entry is absent, the parameter is sent as an empty value.
               params.put("outletIds",getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets",""));
               params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);
    }

    /**
     * Posts the same brand query as populateBrands1, but keeps only the ids, joined into
     * all_brands_list.
     */
    private void setAllBrands1() {
        pb.setVisibility(View.VISIBLE);
        String URL =Global.base_url+"getBrands";
        StringRequest req = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("final_response2",result.toString());
                try {
                    JSONArray result_array=new JSONArray(result);
                    String temp="";
                    for(int i=0;i<result_array.length();i++)
                    {
                        JSONObject one_object=result_array.getJSONObject(i);
                        // Builds a list with a trailing comma, then strips it. For ids a, b and c,
                        // temp becomes "a,b,c," and then "a,b,c". An empty array skips the
                        // assignment and leaves the previous value.
                        temp=temp+one_object.getString("brand_id")+",";
                    }
                    if(!temp.equals(""))
                    {
                        temp=temp.replaceAll(",$", "");
                        all_brands_list=temp;
                        Log.i("hjkbfjfjjj",all_brands_list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null) {
                            Toast t=Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG);
                            t.show();
                        }
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String,String>();
                params.put("outletIds",getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets",""));
                params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);
    }




    /**
     * Loads the kitchens allowed by the "kitchens" preference and adds one radio button per
     * kitchen. No buttons are added if the reply is empty or cannot be parsed before its first
     * entry.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String URL =Global.base_url+"getKitchens"+"/";
        StringRequest req = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("final_response3",result.toString());
                List<ItemData> final_list=new ArrayList<>();
                int num_list=0;
                try {
                    JSONArray result_array=new JSONArray(result);
                    for(int i=0;i<result_array.length();i++)
                    {
                        JSONObject one_object=result_array.getJSONObject(i);
                        ItemData  one_data=new ItemData(one_object.getString("id"),one_object.getString("name"));
                        final_list.add(one_data);
                        // num_list is updated every pass, so after the loop it equals the number
                        // of parsed kitchens.
                        num_list=final_list.size();
                    }
                    if(final_list.size()>0) {
                        addToOutlet2(final_list,num_list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null) {
                            Toast t=Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG);
                            t.show();
                        }
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String,String>();
                String outlet_sel=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("kitchens","");
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",outlet_sel);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);
    }
    /**
     * Adds a single outlet button sized to one sixth of the group's width. getWidth is 0 before
     * the group has been laid out, so the weight of 1 then sets the real width.
     */
    private void addToOutlet(String val_text,String disp_text)
    {


        int total_wid= (int) ((float)list_grp_hub.getWidth());
        int per_wid= total_wid/6;



        RadioButton rdbtn = new RadioButton(getActivity());
        // RadioGroup reports this id as the checked one, and callBfore and loadDetail look the
        // button up by it. The id is a unique generated view id.
        rdbtn.setId(View.generateViewId());
        rdbtn.setText(disp_text);
        rdbtn.setTag(val_text);

        // The drawable background is what shows the checked state, since the default circle is
        // removed below.
        rdbtn.setBackgroundResource(R.drawable.radio2);

        rdbtn.setTextColor(Color.parseColor("#000000"));


        rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
        //Make radio button to be custom
        rdbtn.setButtonDrawable(null);
//Set padding for radio button
        rdbtn.setPadding(10,5,10,5);
        rdbtn.setGravity(Gravity.CENTER);

        rdbtn.setLayoutParams(new LinearLayout.LayoutParams(per_wid, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        list_grp_hub.addView(rdbtn);
    }
    /**
     * Turns each kitchen into a radio button whose tag holds the kitchen id and whose text holds
     * its name. The isAdded check skips the work if the reply arrives after the fragment has left
     * its activity, when getActivity and getContext would be null.
     */
    private void addToOutlet2(List<ItemData> outlet_data,int num_list)
    {

        if(isAdded()) {
            for (int i = 0; i < outlet_data.size(); i++) {


                int total_wid = (int) ((float) list_grp_hub.getWidth());
                // The base width is 50 sp converted to pixels, so it scales with the user's font
                // size. The weight of 1 lets the group share any leftover space among the buttons.
                int per_wid = 50;
                per_wid = Utililitis.spToPx(per_wid, getContext());



                RadioButton rdbtn = new RadioButton(getActivity());
                // A generated id is unique among views, and RadioGroup needs an id to track which
                // button is checked.
                rdbtn.setId(View.generateViewId());
                rdbtn.setText(outlet_data.get(i).getName());
                rdbtn.setTag(outlet_data.get(i).getId());

                rdbtn.setBackgroundResource(R.drawable.radio2);
                rdbtn.setTextColor(Color.parseColor("#000000"));
                rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
                //Make radio button to be custom
                rdbtn.setButtonDrawable(null);
                //Set padding for radio button
                rdbtn.setPadding(10, 5, 10, 5);
                rdbtn.setGravity(Gravity.CENTER);

                rdbtn.setLayoutParams(new LinearLayout.LayoutParams(per_wid, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                list_grp_hub.addView(rdbtn);
            }
        }

    }

    /**
     * Each add moves the same Calendar forward one day, so the three reads give the weekdays of
     * the next three days in turn. add also rolls over month and year ends.
     */
    private void initValues()
    {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, +1);
        date = cal.getTime();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // TODAY PLUS ONE

        cal.add(Calendar.DATE, +1);
        date = cal.getTime();
        int dayOfWeek2 = cal.get(Calendar.DAY_OF_WEEK); // TODAY PLUS TWO

        cal.add(Calendar.DATE, +1);
        date = cal.getTime();
        int dayOfWeek3 = cal.get(Calendar.DAY_OF_WEEK); // TODAY PLUS THREE
    }
    /**
     * Posts the kitchen, brand id or ids, and both date strings to the given URL. isBrand is
     * passed through to setList to choose how each row is read. The progress view is hidden on
     * both success and failure.
     */
    private void loadList(final String outlet_id,final String brand_id,final String fromdate,final String todate, String URl,final boolean isBrand)
    {
        pb.setVisibility(View.VISIBLE);
        StringRequest req = new StringRequest(Request.Method.POST, URl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.i("tedfggswe",result);
                pb.setVisibility(View.GONE);
                setList(result,isBrand);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast t=Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG);
                            t.show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String,String>();
                params.put("kitchen_id",outlet_id);
                params.put("brand_id",brand_id);
                params.put("fromdate",fromdate);
                params.put("todate",todate);
                Log.i("desdtghffrf", "getParams: ");
                return params;
            }
        };
        // The timeout of 500000 ms (over eight minutes) gives slow report queries time to finish
        // before the default retry count applies.
        req.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);
    }
    /**
     * Replaces input2 with rows from the reply. The second field comes from res_name for per-brand
     * rows and from order_date for per-date rows. The two percentages are rounded to whole
     * numbers, so 42.6 becomes "43". If parsing fails part way, the rows read so far are still
     * shown.
     */
    private void setList(String result,boolean isBrand)
    {
        input2.clear();
        try {
            JSONArray res=new JSONArray(result);
            for(int i=0;i<res.length();i++)
            {
                JSONObject res_obj=res.getJSONObject(i);
                String orderdate = "";
                if(isBrand)
                {
                        orderdate=res_obj.getString("res_name");
                }else {
                        orderdate=res_obj.getString("order_date");
                }
                OrderCV x=new OrderCV(res_obj.getString("brand_id"),orderdate,res_obj.getString("menu_opens"),
                        res_obj.getString("cart_built"),res_obj.getString("order_placed"),
                        String.valueOf(Math.round(res_obj.getDouble("menu_open_order_place"))),
                        String.valueOf(Math.round(res_obj.getDouble("cart_built_to_order"))));

                input2.add(x);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter = new OCAdapter(input2,this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The header follows the row kind, while export decides its column title from the back
        // button instead. Both agree because loadDetail shows the back button and requests
        // non-brand rows.
        if(isBrand)
        {
            header_text.setText("Brand");
        }
        else
        {
            header_text.setText("Date");
        }
    }

    /**
     * Drills into one brand for the checked kitchen and the current dates, with isBrand false, so
     * the reply is read as per-date rows. An outlet must already be checked, because its button is
     * found by the checked id. The filter is hidden and the back button shown, which also makes
     * export label column 1 "Date". The adapter is given this fragment, which is how it can reach
     * this public method.
     */
    public void loadDetail(String brand_id)
    {
        filter_list1.setVisibility(View.GONE);
        int selectedId = list_grp_hub.getCheckedRadioButtonId();
        RadioButton radioHubButton = getView().findViewById(selectedId);
        String outlet_id=radioHubButton.getTag().toString();
        loadList(outlet_id,brand_id,choosedate.getText().toString(),choosetodate.getText().toString(),Global.load_orderconversion_level2,false);
        back.setVisibility(View.VISIBLE);
    }
}
