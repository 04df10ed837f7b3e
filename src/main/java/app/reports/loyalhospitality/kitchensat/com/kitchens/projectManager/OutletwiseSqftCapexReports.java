/*
 * Shows a per-counter sqft, capex and amount report for an outlet picked from a radio group, with
 * search and spreadsheet export. init wires the views and calls loadOutlet, which fetches the
 * outlets, adds one radio button per outlet and checks the first. That check fires the group
 * listener, which calls loadData; the response then goes through setList into input2, a fresh
 * adapter and summary totals split into empty and occupied counters. Typing in the search box
 * rebuilds the adapter from input2, and export writes whatever that adapter currently holds.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletwiseAlltedCapex;
import app.reports.loyalhospitality.kitchensat.com.kitchens.OutletwiseAllotedCapexAdapter;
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

public class OutletwiseSqftCapexReports extends AppCompatActivity {
    /**
     * list_bub is the outlet radio group; mAdapter is replaced on every load and every search
     * edit, and it is the list the export reads.
     */
    RelativeLayout pb;TextView back;public RadioGroup list_bub;  RecyclerView rcl; private OutletwiseAllotedCapexAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    List<OutletwiseAlltedCapex> input2;
    Button export_toexcel; EditText search;
    /**
     * setList fills grandAmount, totalSqty and totalCapex with sums over all rows, and the
     * total_Occupied and totalEmpty views with the same sums split by entity.
     */
    TextView grandAmount,totalSqty,totalCapex,total_Occupied,totalEmpty,total_Occupied_sqft,total_Occupied_capex,totalEmpty_sqft,totalEmpty_capex;
    String all_outlets="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outletwise_sqft_capex_report);
        init();
        // Fires on every change of the checked button, including the programmatic check made in
        // loadOutlet, so each outlet switch starts a fresh load.
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    int selectedId = group.getCheckedRadioButtonId();
                    RadioButton radioButton =  findViewById(selectedId);
                    // With nothing checked the id is -1, findViewById returns null and getTag
                    // throws NullPointerException, which is swallowed so a cleared selection does
                    // nothing.
                    loadData(radioButton.getTag().toString());
                } catch (NullPointerException e) {
                }
            }
        });
    }

    public void init(){
        pb = findViewById(R.id.progress_main);
        back = findViewById(R.id.back);
        list_bub=findViewById(R.id.list_grp_hub);
        rcl=findViewById(R.id.rcl);
        input2 = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rcl.setLayoutManager(layoutManager);
        export_toexcel=findViewById(R.id.export_toexcel);
        search=findViewById(R.id.search);
        grandAmount=findViewById(R.id.grandAmount);
        totalSqty=findViewById(R.id.totalSqty);
        totalCapex=findViewById(R.id.totalCapex);
        total_Occupied=findViewById(R.id.total_Occupied);
        totalEmpty=findViewById(R.id.totalEmpty);

        total_Occupied_sqft=findViewById(R.id.total_Occupied_sqft);
        total_Occupied_capex=findViewById(R.id.total_Occupied_capex);
        totalEmpty_sqft=findViewById(R.id.totalEmpty_sqft);
        totalEmpty_capex=findViewById(R.id.totalEmpty_capex);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the rows of input2 whose entity contains the search text, ignoring case,
                // so "caf" matches "Cafe One" and an empty box matches every row. input2 itself is
                // never changed, so deleting characters widens the result again.
                List<OutletwiseAlltedCapex> filteredList = new ArrayList<>();
                search.getText().toString();

                for (OutletwiseAlltedCapex user : input2) {
                    if (user.getEntity().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filteredList.add(user);
                    }
                }
                Log.i("ffghhhdhdh",String.valueOf(filteredList.size()));
                // A new adapter is set on each edit, so mAdapter always mirrors the current filter
                // and export writes only the filtered rows. A later load in setList puts back the
                // full list even if search text remains.
                mAdapter = new OutletwiseAllotedCapexAdapter(filteredList,OutletwiseSqftCapexReports.this);
                rcl.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs a non-empty current adapter; mAdapter is null until the first load
                // completes.
                if (mAdapter!=null&&mAdapter.getValues().size()>0) {
                    // From Android 6.0 storage permissions are granted at runtime: Dexter asks for
                    // both and exports only when all are granted, and does nothing otherwise.
                    // Earlier versions grant them at install, so export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        Dexter.withActivity(OutletwiseSqftCapexReports.this)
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
                                        // Continues the request without showing a rationale, so
                                        // the system permission dialog is shown again.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    else exportToExcel();
                }else {
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadOutlet();
    }

    String resp="";
    boolean start=false;
    private void exportToExcel() {
        // The name is a 14-digit local timestamp plus ".xls", so two exports within the same
        // second target the same path.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();

        File directory = new File(sd.getAbsolutePath() + "/K@exports");

        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        final File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Kitchnewise Report", 0);

            try {
                // Row 0 holds the headers and data starts at row 1, in the column order counter,
                // entity, sqft, capex, amount. Every cell is a text Label, so numbers are stored
                // as strings in the sheet.
                sheet.addCell(new Label(0, 0, "Counter No"));
                sheet.addCell(new Label(1, 0, "Entity"));
                sheet.addCell(new Label(2, 0, "Sqft"));
                sheet.addCell(new Label(3, 0, "Capex"));
                sheet.addCell(new Label(4, 0,"Amount"));
                int i=1;
                for (OutletwiseAlltedCapex bean : mAdapter.getValues()){
                    sheet.addCell(new Label(0, i, bean.getCounterNo()));
                    sheet.addCell(new Label(1, i, bean.getEntity()));
                    sheet.addCell(new Label(2, i, bean.getSqft()));
                    sheet.addCell(new Label(3, i,bean.getCapex()));
                    sheet.addCell(new Label(4, i,bean.getTotal()));
                    i++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // write must come before close. close sits in finally so the workbook is closed even
            // when write throws IOException, which then reaches the outer catch.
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
            Toast.makeText(this,"Unable to export file",Toast.LENGTH_LONG).show();
            // Returning here skips the success toast and the hand-off of the file to
            // Utililitis.exportExcel.
            return;
        }

        Toast.makeText(this,"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(OutletwiseSqftCapexReports.this, file );
    }
    private void loadData( final String outlet_Id) {
        pb.setVisibility(View.VISIBLE);

        String url= "https://203.0.113.16/project_manager/Application/Api_app.php/outletwise_sqft_capex_reports";
        Log.i("wqrqtty",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe",response);
                        // The overlay is hidden before parsing, so it clears even if setList
                        // reports a data error.
                        pb.setVisibility(View.GONE);
                        setList(response);
                        resp=response;

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The posted outlet is the tag of whichever button is checked when Volley builds
                // the request body, that is, an outlet_id set in addToOutlet2.
                Map<String, String> params = new HashMap<>();
                int id = list_bub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton)findViewById(id);
                String selectedvalue = radioButton.getTag().toString();
                params.put("outlet", selectedvalue);
                Log.i("bbbgg",params.toString());
                return params;
            }

        };
        // Each attempt may wait 500 s before timing out, retried DEFAULT_MAX_RETRIES times with
        // the default backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Parses an array of objects with counter_no, entity_name, sqft, capex and total; the first
     * model field stays empty. The locals total_Occupied_sqft, total_Occupied_capex,
     * totalEmpty_sqft and totalEmpty_capex shadow TextView fields with the same names, which is
     * why the display lines below reach the views through this.
     */
    private void setList(String response) {
        double capexSum=0.0,grandSum=0.0,totalqtySum=0,total_Occupied_capex=0.0,total_Occupied_sqft=0.0,grandSumoccupied=0.0,totalEmpty_capex=0.0,totalEmpty_sqft=0.0,grandSumEmpty=0.0;
        input2.clear();
        JSONArray jsonarray = null;
        try {
            jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                input2.add(new OutletwiseAlltedCapex("",jsonobject.getString("counter_no"),jsonobject.getString("entity_name"),
                        jsonobject.getString("sqft"),jsonobject.getString("capex"),jsonobject.getString("total")));

                // capexSum sums sqft and totalqtySum sums capex, and those are what totalSqty and
                // totalCapex show. Example: rows (Empty, sqft 100, capex 50, total 500) and (Cafe,
                // 200, 80, 900) give overall 1400, 300 and 130, empty 500, 100 and 50, and
                // occupied 900, 200 and 80; "EMPTY" counts as empty too, since the match ignores
                // case.
                grandSum=grandSum+ Double.parseDouble(jsonobject.getString("total"));
                capexSum=capexSum+ Double.parseDouble(jsonobject.getString("sqft"));
                totalqtySum=totalqtySum+ Double.parseDouble(jsonobject.getString("capex"));
                // counters whose entity is "Empty" are unoccupied, all others occupied
                if (jsonobject.getString("entity_name").equalsIgnoreCase("Empty")){
                    grandSumEmpty=grandSumEmpty+ Double.parseDouble(jsonobject.getString("total"));
                    totalEmpty_sqft=totalEmpty_sqft+ Double.parseDouble(jsonobject.getString("sqft"));
                    totalEmpty_capex=totalEmpty_capex+ Double.parseDouble(jsonobject.getString("capex"));
                }else {
                grandSumoccupied=grandSumoccupied+ Double.parseDouble(jsonobject.getString("total"));
                total_Occupied_sqft=total_Occupied_sqft+ Double.parseDouble(jsonobject.getString("sqft"));
                total_Occupied_capex=total_Occupied_capex+ Double.parseDouble(jsonobject.getString("capex"));
                }

            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Some data could not be loaded",Toast.LENGTH_LONG).show();
        }
       mAdapter = new OutletwiseAllotedCapexAdapter(input2,OutletwiseSqftCapexReports.this);
        rcl.setAdapter(mAdapter);
        // Sums are rounded only for display with Math.round, so 1399.5 shows as 1400.
        grandAmount.setText(String.valueOf(Math.round(grandSum)));
        totalSqty.setText(String.valueOf(Math.round(capexSum)));
        totalCapex.setText(String.valueOf(Math.round(totalqtySum)));
        total_Occupied.setText(String.valueOf(Math.round(grandSumoccupied)));
        this.total_Occupied_sqft.setText(String.valueOf(Math.round(total_Occupied_sqft)));
        this.total_Occupied_capex.setText(String.valueOf(Math.round(total_Occupied_capex)));

        totalEmpty.setText(String.valueOf(Math.round(grandSumEmpty)));
        this.totalEmpty_sqft.setText(String.valueOf(Math.round(totalEmpty_sqft)));
        this.totalEmpty_capex.setText(String.valueOf(Math.round(totalEmpty_capex)));
    }

    private void loadOutlet() {
        // Posts an empty parameter map and expects an array of objects with outlet_id and
        // outlet_name.
        String outlet_url = "https://203.0.113.16/merchant_onboard/Mobile_Api/Outlet_details";
        StringRequest stringRequest_outlet = new StringRequest(Request.Method.POST, outlet_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());

                List<ItemData> mArrayList_outlet = new ArrayList<>();

                JSONObject jo_outlet;
                try {   int size = 0;

                    JSONArray jArray_outlet = new JSONArray(response);

                    for (int i = 0; i <= jArray_outlet.length() - 1; i++) {
                        jo_outlet = jArray_outlet.getJSONObject(i);


                        mArrayList_outlet.add(new ItemData(jo_outlet.getString("outlet_id"), jo_outlet.getString("outlet_name")));
                        size = mArrayList_outlet.size();
                        // Appends each id followed by a comma, so ids 3 and 7 give "3,7,".
                        all_outlets=all_outlets+jo_outlet.getString("outlet_id")+",";


                    }
                    // Buttons are added only when at least one outlet was parsed.
                    if (mArrayList_outlet.size() > 0) {
                        addToOutlet2(mArrayList_outlet,size);
                    }
                    // Checking the first child fires the group's change listener, which starts the
                    // first report load. If the group has no child, getChildAt returns null and
                    // the NullPointerException is caught, leaving the report empty.
                    RadioButton radiobtn = (RadioButton) list_bub.getChildAt(0);
                    radiobtn.setChecked(true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing retries the outlet fetch, so the radio group stays without buttons and
                // no report can be chosen.
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest_outlet);

    }

    private void addToOutlet2( List<ItemData> mArrayList_outlet,int size) {
        try {
            list_bub.getWidth();

            // Each button gets a width from Utililitis.spToPx(60, ...) and a layout weight of 1,
            // so spare width in the group is shared equally among the buttons.
            int px = Utililitis.spToPx(60, getApplicationContext());

            for (int i = 0; i < mArrayList_outlet.size(); i++) {
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(px,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                RadioButton rdbtn=new RadioButton(getApplicationContext());
                // The generated id is unique within the app, which lets the change listener find
                // this button again through findViewById.
                rdbtn.setId(View.generateViewId());
                rdbtn.setText(mArrayList_outlet.get(i).getName());
                // The tag carries outlet_id and is the value loadData posts; the text shows
                // outlet_name.
                rdbtn.setTag(mArrayList_outlet.get(i).getId());
                rdbtn.setBackgroundResource(R.drawable.radio2);
                rdbtn.setTextColor(Color.parseColor("#000000"));
                rdbtn.setTypeface(rdbtn.getTypeface(),Typeface.NORMAL);
                // Removing the radio circle leaves the radio2 background as the button's only
                // visual.
                rdbtn.setButtonDrawable(null);
                rdbtn.setPadding(10, 5, 10, 5);
                rdbtn.setGravity(Gravity.CENTER);
                rdbtn.setLayoutParams(layoutParams);
                list_bub.addView(rdbtn);

            }

        }catch (NullPointerException e){}
    }
    /**
     * Adds a single radio button labelled with Key and tagged with value, styled like the buttons
     * from addToOutlet2 but sized from Utililitis.spToPx(50, ...) instead of 60.
     */
    private void addToOutletAll(String value,String Key,int size) {
        try {
            list_bub.getWidth();
            int px = Utililitis.spToPx(50, getApplicationContext());
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(px,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
            RadioButton rdbtn=new RadioButton(getApplicationContext());
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(Key);
            rdbtn.setTag(value);
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(),Typeface.NORMAL);
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            rdbtn.setLayoutParams(layoutParams);
            list_bub.addView(rdbtn);



        }catch (NullPointerException e){}
    }


}
