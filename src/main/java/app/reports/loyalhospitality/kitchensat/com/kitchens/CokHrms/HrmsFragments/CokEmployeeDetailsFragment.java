/*
 * Lists the employees of one company picked from a row of radio buttons, and lets the user filter,
 * sort and export that list to a spreadsheet. When the view is created, init wires the widgets and
 * getAllOutlets fetches the companies; addToOutlet2 turns them into radio buttons, with an "All"
 * entry first. Search posts the checked button's tag to the employee endpoint, and handleResponse
 * parses the reply into input2, the full list, then shows the unfrozen rows. The name filter and
 * the freeze switch each rebuild a list from input2 into a new mAdapter. The column headers sort
 * whatever mAdapter holds, and the export writes the same rows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter.CokEmpDetailAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ListSorterEmployee;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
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
 * One onClick serves every button and column header that init registers with this as listener; the
 * freeze switch alone has its own listener.
 */
public class CokEmployeeDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Full result of the last successful load. The name filter and the freeze switch always
     * rebuild from here, never from the adapter, so one filter replaces the other instead of
     * narrowing it.
     */
    List<EmployeeDetails> input2;
    EditText search_name;
    Button pick_date;
    int month_no;
    String month;
    TextView txt_name,txt_hub;
    TextView txt_basic_salary;
    TextView txt_leave_available;
    Button search,export_toexcel;
    RelativeLayout pb;
    private RecyclerView.LayoutManager layoutManager;
    int year;
    private CokEmpDetailAdapter mAdapter;
    RecyclerView recyclerView;
    Button upload_leave;
    /**
     * One sort direction shared by all headers and flipped after each sort click. So clicking Name
     * sorts "up", and a following click on Salary sorts "down", not "up".
     */
    String direction="up";
    /**
     * After a pick in the outlet picker, its tag holds the chosen company id and its text the
     * company name.
     */
    EditText outlet_sel;
    /**
     * Holds one radio button per company, with "All" first. Its checked button's tag is the
     * company value loadList sends.
     */
    RadioGroup list_grp_hub;
    SwitchCompat freezedEmp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_employee_detail, container, false);
        // Must run before the text listener is attached, because search_name is only assigned
        // inside init.
        init(view);
        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit builds a fresh list from input2, matching the trimmed query
                // case-insensitively anywhere in the name. An empty query matches everyone,
                // because contains("") is true, and frozen and active rows alike are shown.
                List<EmployeeDetails> arrayList=new ArrayList<>();
                for (EmployeeDetails d : input2) {
                    if (d.getEmp_name().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        arrayList.add(d);
                    }
                }
                // The filtered list becomes mAdapter, so later sorting and export work on these
                // rows only.
                mAdapter = new CokEmpDetailAdapter(arrayList);
                recyclerView.setAdapter(mAdapter);
            }

        });
        // Fills the radio group as soon as the view exists, so a company is selected before the
        // first search.
        getAllOutlets();
        return view;
    }

    private void init(View view){
        pick_date=view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel=view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave=view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search_name=view.findViewById(R.id.search_name);
        txt_name=view.findViewById(R.id.txt_name);
        txt_name.setOnClickListener(this);
        txt_basic_salary=view.findViewById(R.id.txt_basic_salary);
        txt_basic_salary.setOnClickListener(this);
        txt_leave_available=view.findViewById(R.id.txt_leave_available);
        txt_leave_available.setOnClickListener(this);
        search=view.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb=view.findViewById(R.id.progress_main);
        // Empty until loadList succeeds, so typing or toggling before then shows an empty list.
        input2=new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Keeps no pooled views for view type 1, so rows of that type are never reused from the
        // pool.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        list_grp_hub=view.findViewById(R.id.list_grp_hub);
        export_toexcel=view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        txt_hub=view.findViewById(R.id.txt_hub);
        txt_hub.setOnClickListener(this);
        freezedEmp = view.findViewById(R.id.freezedEmp);
        freezedEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked shows rows whose freeze value contains "0", and unchecked shows those
                // containing "1". The match is by contains, so a value holding both digits appears
                // in both lists.
                if(freezedEmp.isChecked()){
                    freezedEmp.setText("Active Emp");
                    List<EmployeeDetails> arrayList=new ArrayList<>();
                    for (EmployeeDetails d : input2) {
                        if (d.getEmployee_freeze().toLowerCase().contains("0")) {
                            arrayList.add(d);
                        }
                    }
                    mAdapter = new CokEmpDetailAdapter(arrayList);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                }else{
                    freezedEmp.setText("Feeezed Emp");
                    List<EmployeeDetails> arrayList=new ArrayList<>();
                    for (EmployeeDetails d : input2) {
                        if (d.getEmployee_freeze().toLowerCase().contains("1")) {
                            arrayList.add(d);
                        }
                    }
                    mAdapter = new CokEmpDetailAdapter(arrayList);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts with an empty parameter map and expects a JSON array of objects carrying company_id
     * and company_name.
     */
    private void getAllOutlets(){
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/hrms/Api/get_company",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);

                        List<ItemData> companies = new ArrayList<>();
                        try{
                            // Collects every id with a trailing comma. For ids 3, 7 and 9 this
                            // builds "3,7,9," and the trim below cuts it to "3,7,9".
                            String comma_sep="";
                            JSONArray jsonArray = new JSONArray(response);
                            for(int i = 0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                companies.add(new ItemData(jsonObject.getString("company_id"), jsonObject.getString("company_name")));
                                comma_sep=comma_sep+jsonObject.getString("company_id")+",";
                            }
                            // With an empty array comma_sep stays "" and is left as it is, so
                            // "All" then carries an empty id.
                            if(comma_sep!=null && comma_sep.length() > 0 && comma_sep.charAt(comma_sep.length() - 1)==','){
                                comma_sep = comma_sep.substring(0, comma_sep.length() - 1);
                            }
                            // Put at index 0 so it becomes the first radio button, which
                            // addToOutlet2 checks by default. Choosing "All" therefore sends every
                            // company id in one comma-separated value.
                            companies.add(0,new ItemData(comma_sep,"All"));
                            int count=companies.size();

                            if(companies.size()>0)
                                addToOutlet2(companies,count);

                        }catch(JSONException e){
                            // A malformed reply adds no buttons, so the group stays empty and
                            // loadList finds no checked button.
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                return params;
            }
        };
        // The first argument is Volley's initial timeout in milliseconds, here 500 seconds per
        // try, combined with the default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // getActivity() must be non-null when this is queued, so this call relies on the fragment
        // still being attached.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one RadioButton per company, in list order. The text is the company name and the tag is
     * its id, or the joined ids for "All".
     */
    private void addToOutlet2(List<ItemData> companies,int count) {
        try {
            for(int i=0;i<companies.size();i++){
                int groupWidth = list_grp_hub.getWidth();
                // Each button starts at a 50sp width converted to pixels and gets a layout weight
                // of 1, so the group's spare width is shared equally among the buttons.
                int width1 = Utililitis.spToPx(50,getContext());



                RadioButton rbn1 = new RadioButton(getActivity());
                // Ids are unique generated view ids, not positions. loadList finds the selected
                // button by this id and reads its tag.
                int id1 = View.generateViewId();
                rbn1.setId(id1);
                rbn1.setText(companies.get(i).getName());
                rbn1.setTag(companies.get(i).getId());
                rbn1.setTextSize(11);
                rbn1.setBackgroundResource(R.drawable.radio2);
                rbn1.setTextColor(Color.parseColor("#000000"));
                rbn1.setTypeface(rbn1.getTypeface(), Typeface.NORMAL);
                // Removing the radio circle leaves the radio2 background as the only sign of the
                // checked state.
                rbn1.setButtonDrawable(null);
                rbn1.setPadding(10,5,10,5);
                rbn1.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams rprms1 = new LinearLayout.LayoutParams(width1, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f );

                rbn1.setLayoutParams(rprms1);
                list_grp_hub.addView(rbn1);

            }
            // Checks the first child, the "All" entry, so a search works without any tap. If the
            // group has no children, getChildAt returns null and the catch below takes the
            // resulting NullPointerException.
            RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
            radioButton.setChecked(true);
        }catch(NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Each sort header sorts with the current direction and then flips it.
        switch(v.getId()){
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.search:
                loadList();
                break;
            case R.id.txt_basic_salary:
                sortList("salary",direction);
                direction=(direction.equals("up") ? "down" : "up");
                break;
            case R.id.txt_leave_available:
                sortList("leave",direction);
                direction=(direction.equals("up") ? "down" : "up");
                break;
            case R.id.txt_name:
                sortList("name",direction);
                direction=(direction.equals("up") ? "down" : "up");
                break;
            case R.id.export_toexcel:
                // Export is offered only when the visible list has rows. The file itself is
                // written from the adapter's rows, so it holds just the filtered rows shown.
                if(mAdapter!=null && mAdapter.getValues().size() > 0) {
                    // From API 23 on, storage access is asked for at run time. The export runs
                    // only when both permissions are granted, and a denial ends silently. Older
                    // versions grant them at install time, so the export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // check if all permissions are granted
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Lets the system permission dialog proceed without
                                        // showing any rationale screen first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                }else{
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.txt_hub:
                sortList("hub",direction);
                direction=(direction.equals("up") ? "down" : "up");
                break;
            case R.id.upload_leave:
            default:
                break;
        }

    }

    /**
     * Writes the visible rows to an .xls file under the external storage root. The name comes from
     * the time down to the second, so two exports within the same second get the same file name.
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) +".xls";
        File sdCard = Environment.getExternalStorageDirectory();
        // The folder is created on first use.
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
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Employee Details Report", 0);
            try {
                // Row 0 holds the seven headers. Data starts at row 1, so the Slno column equals
                // the row index: the first employee is row 1 with Slno "1".
                sheet.addCell(new Label(0, 0,"Slno"));
                sheet.addCell(new Label(1, 0,"Name"));
                sheet.addCell(new Label(2, 0,"Designation"));
                sheet.addCell(new Label(3, 0,"Salary"));
                sheet.addCell(new Label(4, 0,"Leave Available"));
                sheet.addCell(new Label(5, 0,"LoginTime"));
                sheet.addCell(new Label(6, 0,"LogoutTime"));

                int i=1;
                for (EmployeeDetails user : mAdapter.getValues()) {
                    // Every value, salary and leave included, is written as a text Label and not
                    // as a number cell.
                    sheet.addCell(new Label(0,i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, user.getEmp_name()));
                    sheet.addCell(new Label(2, i, user.getDesignation()));
                    sheet.addCell(new Label(3, i, user.getBasic_salary()));
                    sheet.addCell(new Label(4, i, user.getLeave_available()));
                    sheet.addCell(new Label(5, i, user.getLogin_time()));
                    sheet.addCell(new Label(6, i, user.getLogout_time()));
                    i=i+1;
                }
            } catch (RowsExceededException e) {
                // Cell errors are only logged, and the workbook is still written with the cells
                // added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                // close sits in finally so the file is released even when write throws an
                // IOException, which the outer catch then reports.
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
            Toast.makeText(getActivity(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        // The toast and the hand-off of the file run only when no IOException was caught above.
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);
    }

    /**
     * Sorts the adapter's current list in place with a comparator built from the column type and
     * direction, then sets a new adapter over it. The filters always hand the adapter freshly
     * built lists, so input2 keeps its order, and a later search or freeze toggle shows rows in
     * load order again.
     */
    private void sortList(String type,String direction){
        // nothing loaded yet
        if(mAdapter==null)
            return;
        List<EmployeeDetails> arrayList=mAdapter.getValues();
        Collections.sort(arrayList,new ListSorterEmployee(type,direction));
        mAdapter = new CokEmpDetailAdapter(arrayList);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Calls the same company endpoint as getAllOutlets, but shows the companies in the
     * CustomSearchSpinner picker instead of as radio buttons, with "All" first again.
     */
    private void loadOutlets(){
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/hrms/Api/get_company",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);
                        // Returns before any Intent is built if the fragment is no longer
                        // attached.
                        if (getActivity() == null) return;
                        List<ItemData> companies = new ArrayList<>();
                        try{
                            JSONArray jsonArray = new JSONArray(response);
                            String comma_sep="";
                            for(int i = 0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                comma_sep=comma_sep+jsonObject.getString("company_id")+",";
                                companies.add(new ItemData(jsonObject.getString("company_id"), jsonObject.getString("company_name")));
                            }
                            if(comma_sep!=null && comma_sep.length() > 0 && comma_sep.charAt(comma_sep.length() - 1)==','){
                                comma_sep = comma_sep.substring(0, comma_sep.length() - 1);
                            }

                            companies.add(0,new ItemData(comma_sep,"All"));
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        // Runs even after a JSONException, so the picker then opens with whatever
                        // companies were parsed before the error.
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        // ArrayList is Serializable, which lets the list travel as a single extra.
                        intent.putExtra("data_list", (Serializable) companies);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text","Outlet");
                        // Started from the fragment with request code 14, so the answer comes back
                        // to this fragment's onActivityResult.
                        startActivityForResult(intent,14);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker must answer with result code 14 as well. The chosen id goes into the tag and
        // the name into the text, and the radio button of the same company is checked, as loadList
        // reads the radio group.
        if(requestCode==14 && resultCode==14){
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
            RadioButton picked = list_grp_hub.findViewWithTag(data.getStringExtra("result_id"));
            if (picked != null) picked.setChecked(true);
        }
    }

    /**
     * Posts the checked radio button's tag as the "company" parameter; for "All" that value is the
     * comma-joined list of every id.
     */
    private void loadList(){
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/hrms/Api/get_App_employee_details_new",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedf34ggswgfe345",response);
                        pb.setVisibility(View.GONE);
                        handleResponse(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                try{
                    // With nothing checked the id is -1, findViewById returns null, and the catch
                    // is reached, so params goes out with no company.
                    int radioid  = list_grp_hub.getCheckedRadioButtonId();
                    // Looks the button up through the activity's view tree, which includes this
                    // fragment's views.
                    String id=((RadioButton)getActivity().findViewById(radioid)).getTag().toString();
                    params.put("company", id);
                }catch(NullPointerException e){
                    Toast.makeText(getActivity().getApplicationContext(),"Select outlet",Toast.LENGTH_LONG).show();
                }
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Each array element must carry every key read below. A missing key throws a JSONException
     * that stops the whole load.
     */
    private void handleResponse(String s){

        // Parsed into a separate list first. A JSON error part-way keeps input2 and the adapter
        // from the previous load.
        List<EmployeeDetails> parsed = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(s);

            for(int i = 0; i<jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Leave available is the accrued amount from getDays, plus leave_alotted, minus
                // leave_taken. Each of the two is skipped when it is the literal text "null". For
                // example, 9 accrued + 2 allotted − 3.5 taken = 7.5, which Math.round makes "8".
                double days=getDays(jsonObject.getString("join_date"));
                if(!jsonObject.getString("leave_alotted").equals("null")) {
                    double leave_alotted=Double.parseDouble(jsonObject.getString("leave_alotted"));
                    days=days+leave_alotted;
                }
                if(!jsonObject.getString("leave_taken").equals("null")) {
                    double leave_taken=Double.parseDouble(jsonObject.getString("leave_taken"));
                    days=days-leave_taken;
                }

                parsed.add(new EmployeeDetails(jsonObject.getString("employee_id"),jsonObject.getString("name"),jsonObject.getString("designation"),jsonObject.getString("salary"),String.valueOf(Math.round(days)),jsonObject.getString("login"),jsonObject.getString("logout"),jsonObject.getString("company_name"),jsonObject.getString("employee_freeze")));
            }
            // input2 is replaced only after every element has parsed, which keeps the full list
            // consistent.
            input2.clear();
            input2.addAll(parsed);
            // A fresh load shows only rows whose freeze value contains "0", whatever state the
            // switch is in.
            List<EmployeeDetails> arrayList=new ArrayList<>();
            for (EmployeeDetails d : input2) {
                if (d.getEmployee_freeze().toLowerCase().contains("0")) {
                    arrayList.add(d);
                }
            }
            mAdapter= new CokEmpDetailAdapter(arrayList);
            recyclerView.setAdapter(mAdapter);
        }catch(JSONException e){
            e.printStackTrace();
            if (getActivity() != null)
            Toast.makeText(getActivity().getApplicationContext(), "Unable to load employee list", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Accrues 1.5 days for each calendar month from the start month up to the current month. The
     * start is the join date, or the fixed cutoff when the join date is earlier. Only year and
     * month count: joining on the last day of one month and checking on the first of the next
     * still gives 1 month, which is 1.5. A date that fails to parse, such as the text "null",
     * returns 0.
     */
    private double getDays(String date_string){
        double diff_double=0;
        int months=0;
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            Calendar calendar = Calendar.getInstance();
            // Fixed cutoff; anyone who joined before it accrues from the cutoff instead of from
            // their join date.
            Date date1=dateFormat.parse("2019-04-01");
            Date date2=dateFormat.parse(date_string);
            // A join date equal to the cutoff goes to the else branch, which gives the same count.
            if(date2.before(date1)) {
                //1.5 leave per month, counted from 2019-04-01
                Date now = dateFormat.parse(dateFormat.format(calendar.getTime()));
                Calendar a = new GregorianCalendar();
                a.setTime(date1);
                Calendar b = new GregorianCalendar();
                b.setTime(now);
                //years difference *12 + current month, minus start month below
                months=(b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH);
                int start_month= a.get(Calendar.MONTH);
                int diff=months-start_month;
                diff_double=(double) diff;
                diff_double=diff_double*1.5;
            }else{
                //1.5 leave per month, counted from the join date
                Date now = dateFormat.parse(dateFormat.format(calendar.getTime()));
                Calendar a = new GregorianCalendar();
                a.setTime(date2);
                Calendar b = new GregorianCalendar();
                b.setTime(now);
                //years difference *12 + current month, minus start month below
                months=(b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH);
                int start_month= a.get(Calendar.MONTH);
                int diff=months-start_month;
                diff_double=(double) diff;
                diff_double=diff_double*1.5;              }
        }
        catch (ParseException e) {
            // unparseable date accrues no leave
        }
        return diff_double;
    }
}
