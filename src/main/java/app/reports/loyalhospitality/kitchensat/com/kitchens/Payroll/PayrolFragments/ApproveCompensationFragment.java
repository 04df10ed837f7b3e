/*
 * Lists employees' compensation leave entries for a chosen outlet and month, records an approve or
 * reject decision for each, and exports the loaded list to an Excel file. When the view is
 * created, the views are bound, the month and year are set to today's, and a company list is
 * fetched to fill a row of radio buttons, with an "All" button first. Search sends the checked
 * button's tag and the date button's tag, then rebuilds input2 and a new adapter from the reply.
 * app_rej posts one decision, then reloads the list and refreshes the host activity's counts. The
 * radio group, pick_date's tag and input2 are the state these steps share.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.Color;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.CompensationApproveAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ApproveCompensation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollAdminMainView;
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
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormatSymbols;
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

public class ApproveCompensationFragment extends Fragment implements View.OnClickListener {

    Button pick_date,upload_leave,export_toexcel;
    EditText outlet_sel;
    Button search;
    RecyclerView recyclerView;
    RadioGroup list_grp_hub;
    RelativeLayout pb;

    private CompensationApproveAdapter mAdapter;

    /**
     * Rows of the last loaded list. handleResponse refills this same list, the adapter is built on
     * it, and exportToExcel writes from it.
     */
    List<ApproveCompensation> input2;
    private RecyclerView.LayoutManager layoutManager;
     /**
      * year, month_no (zero-based, as in Calendar) and the month name hold the picked period. The
      * month picker changes them, and resetDates turns them into the date button's text and tag.
      */
     int year;
     int month_no;
     String month;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_compensation_approval,container,false);

        // init has to run first, because resetDates below writes to pick_date, which init binds.
        init(v);
        Calendar cal = Calendar.getInstance();
        this.month = getMonthForInt(cal.get(Calendar.MONTH));
        this.year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0. That matches the 0–11 index range
        // getMonthForInt accepts and the month index the picker takes.
        this.month_no = cal.get(Calendar.MONTH);
        resetDates();

        // Fetches the companies that become the radio buttons. With no button checked, loadList
        // cannot read a company.
        getAllOutlets();


        return v;
    }

    private void init(View v) {
        pick_date=v.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);

        outlet_sel=v.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);

        upload_leave=v.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);

        search=v.findViewById(R.id.search);
        search.setOnClickListener(this);

        pb=v.findViewById(R.id.progress_main);

        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
        // Allows zero pooled holders for view type 1, so holders of that type are not kept for
        // reuse and are built again as rows scroll.
        recycledViewPool.setMaxRecycledViews(1,0);


        list_grp_hub=v.findViewById(R.id.list_grp_hub);
        export_toexcel=v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    /**
     * Posts an empty parameter map to Global.leave_approval and expects a JSON array of objects
     * with company_id and company_name. These become radio buttons, with an "All" entry first.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        // If the fragment has left its activity before the reply arrives, nothing
                        // is touched, since the views and context may be gone.
                        if (getActivity() == null) {
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        List<ItemData> companies=new ArrayList<>();
                        try {

                            JSONArray array=new JSONArray(response);
                            String ids="";
                            for(int i=0;i<array.length();i++){
                                JSONObject jobj=array.getJSONObject(i);
                                companies.add(new ItemData(jobj.getString("company_id"),jobj.getString("company_name")));
                                // Each id is joined with a trailing comma, so ids "3" and "7"
                                // build "3,7,", and the trim below turns it into "3,7".
                                ids=ids+jobj.getString("company_id")+",";
                            }

                            // An empty array leaves ids empty, so nothing is trimmed and the "All"
                            // item carries an empty id.
                            if(ids != null && ids.length() > 0 && ids.charAt(ids.length() - 1) == ',') {
                                ids = ids.substring(0, ids.length() - 1);
                            }

                            // "All" goes in at index 0, so it becomes the first radio button. Its
                            // id is the comma-joined list of every company id.
                            companies.add(0,new ItemData(ids,"All"));


                            int count=companies.size();

                            if(companies.size() > 0){

                                addToOutlet2(companies,count);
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
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Each attempt may wait up to 500,000 ms, with one retry and a backoff multiplier of 1.0,
        // so the spinner can stay up for a long time on a slow server.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        // getActivity() must be non-null when this runs, because the queue is reached through the
        // activity's base context.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Adds one RadioButton per item, in list order, to list_grp_hub. The tag holds the id and the
     * text holds the name. Each button is 50sp wide, converted to pixels, with layout weight 1, so
     * spare width is shared evenly.
     */
    private void addToOutlet2(List<ItemData> companies,int sizex) {

        for(int i=0;i<companies.size();i++){
            int width= list_grp_hub.getWidth();
            int widthSp= 50;
            int buttonWidth= Utililitis.spToPx(widthSp,getContext());


            RadioButton r1=new RadioButton(getActivity());
            // Ids are unique generated view ids. loadList later finds the checked button by this
            // id.
            r1.setId(View.generateViewId());
            r1.setText(companies.get(i).getName());
            // The tag, not the text, is what loadList sends as the company parameter. For "All"
            // that is the whole comma-joined id list.
            r1.setTag(companies.get(i).getId());
            r1.setTextSize(11.0f);
            r1.setBackgroundResource(R.drawable.radio2);
            r1.setTextColor(Color.parseColor("#000000"));
            r1.setTypeface(r1.getTypeface(), Typeface.NORMAL);
            // The default radio circle is removed, so the radio2 background drawable alone shows
            // whether a button is checked.
            r1.setButtonDrawable(null);
            r1.setPadding(10, 5, 10, 5);
            r1.setGravity(Gravity.CENTER);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    buttonWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            r1.setLayoutParams(params);

            list_grp_hub.addView(r1);
        }

        // Checks the first child, which is the "All" button, so a search made before any pick
        // covers every company. Since "All" is always added, there is at least one child.
        RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
        radioButton.setChecked(true);

    }

    @Override
    public void onClick(View v) {
        // Click handler shared by the four buttons that init registers, dispatched on view id.
        switch (v.getId()){
            case R.id.search :
                loadList();
                break;
            case R.id.outlet_sel :
                // Fetches the company list again and opens the searchable picker, rather than
                // using the radio buttons.
                loadOutlets();
                break;
            case R.id.pick_date :
                setDateMonth();
                break;
            case R.id.export_toexcel :
                // Export runs only after a list has been loaded and it holds at least one row.
                // Otherwise a toast reports that no list was found.
                if(mAdapter != null && mAdapter.getValues().size() > 0){

                    // From API 23 both storage permissions are asked for at run time, and the
                    // export runs only if both are granted. A denial ends silently.
                    if(Build.VERSION.SDK_INT >= 23){
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                           exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                                }).check();
                    }else{
                        exportToExcel();
                    }


                }else{
                    Toast.makeText(getActivity(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Opens a month-and-year picker limited to 2015–2050 and preset to the current selection. Each
     * month or year change is written to the fields at once and shown on the button, so the period
     * is already updated when the dialog is closed.
     */
    private void setDateMonth() {
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {

            }
        }, year, month_no);

        builder.setActivatedMonth(month_no)
                .setMinYear(2015)
                .setActivatedYear(year)
                .setMaxYear(2050)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth1) {
                        month = getMonthForInt(selectedMonth1);
                        month_no = selectedMonth1;
                        resetDates();
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        year = selectedYear;
                        resetDates();
                    }
                })
                .build()
                .show();
    }

    /**
     * Returns the full month name from the default locale's DateFormatSymbols, so the text sent as
     * the date depends on the device language. Index 0 gives "January" in English, and anything
     * outside 0–11 gives "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        String[] months = new DateFormatSymbols().getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Text and tag get the same string: the month name, a space, then the year. loadList sends the
     * tag as the date parameter.
     */
    private void resetDates() {
        pick_date.setText(month + " " + String.valueOf(year));
        pick_date.setTag(month + " " + String.valueOf(year));
    }

    private void exportToExcel(){
        // The name is a timestamp down to the second, so two exports within the same second get
        // the same name.
        String filename= new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.US).format(Calendar.getInstance().getTime())+".xls";

        File sd = Environment.getExternalStorageDirectory();
        // The folder is made under the external storage root. mkdirs runs only when no directory
        // of that name exists yet.
        File dest = new File(sd.getAbsolutePath()+"/K@exports");

        if (!dest.isDirectory()){
            dest.mkdirs();
        }

        File data_path = new File(dest, filename);

        //create a workbook
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;

        try {
            workbook = Workbook.createWorkbook(data_path, wbSettings);
            //Create sheet
            WritableSheet sheet = workbook.createSheet("Employee Leave History Report", 0);
            try {

                // Row 0 is the header, with the serial number, employee name and days columns.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Employee Name"));
                sheet.addCell(new Label(2, 0, "Days"));

                // Data rows start at 1, so the Slno written for each row equals its row index, 1
                // for the first employee.
                int row=1;

                for(ApproveCompensation mb : input2){

                    sheet.addCell(new Label(0, row, String.valueOf(row)));
                    sheet.addCell(new Label(1, row, mb.getEmp_name()));
                    sheet.addCell(new Label(2, row,mb.getLeave_days()));
                    row++;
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
            Toast.makeText(getActivity(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }

        // The toast and the hand-off to exportExcel run only when the workbook was written.
        Toast.makeText(getActivity(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();


        Utililitis.exportExcel(getActivity(),data_path);

    }

    /**
     * Sends the same request as getAllOutlets, but passes the parsed list to CustomSearchSpinner
     * instead of building radio buttons. The pick comes back through onActivityResult under
     * request code 14.
     */
    private void loadOutlets(){
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        if (getActivity() == null) {
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        List<ItemData> companies=new ArrayList<>();
                        try {

                            JSONArray array=new JSONArray(response);
                            String ids="";
                            for(int i=0;i<array.length();i++){
                                JSONObject jobj=array.getJSONObject(i);
                                ids=ids+jobj.getString("company_id")+",";
                                companies.add(new ItemData(jobj.getString("company_id"),jobj.getString("company_name")));
                            }

                            if(ids != null && ids.length() > 0 && ids.charAt(ids.length() - 1) == ',') {
                                ids = ids.substring(0, ids.length() - 1);
                            }

                            companies.add(0,new ItemData(ids,"All"));



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs even after a JSON error, so the picker may open with only the
                        // items parsed before the failure, or an empty list.
                        pb.setVisibility(View.GONE);
                        Intent k=new Intent(getActivity(),CustomSearchSpinner.class);
                        k.putExtra("data_list",(Serializable)companies);
                        k.putExtra("req_code",14);
                        k.putExtra("desc_text","Outlet");
                        startActivityForResult(k,14);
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 14 with result code 14 is handled. The picked id goes into the tag and
        // the name into the text of outlet_sel.
        if (requestCode == 14 && resultCode == 14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Posts the checked outlet and picked month to Global.get_approve_employee_bonus_leave. The
     * reply goes to handleResponse, which replaces the list shown.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.get_approve_employee_bonus_leave;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswgfe345",response);
                        pb.setVisibility(View.GONE);
                        handleResponse(response);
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // The checked button can be null. In that case the exception is caught and a
                    // toast is shown, but the request is still sent without company and date. The
                    // date tag holds the picked month and year, the current ones until a pick.
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    // The button is looked up by its generated id through the whole activity view
                    // tree, not only through list_grp_hub.
                    RadioButton radioLabel = (RadioButton) getActivity().findViewById(selectedId);
                    // The tag is the id set in addToOutlet2, a single id or, for "All", the
                    // comma-joined list.
                    params.put("company", radioLabel.getTag().toString());
                    params.put("date", pick_date.getTag().toString());
                }catch (NullPointerException e){
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Rebuilds input2 from a JSON array whose objects carry id, emp_id, emp_name and leave_days.
     * The list is cleared first, so on a parse error it is left empty or holding only the rows
     * parsed before the failure.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {

            JSONArray array=new JSONArray(response);
            for (int i=0; i < array.length(); i++) {

                JSONObject jobj=array.getJSONObject(i);

                ApproveCompensation item = new ApproveCompensation(
                        jobj.getString("id"),
                        jobj.getString("emp_id"),
                        jobj.getString("emp_name"),
                        jobj.getString("leave_days"),
                        ""
                        );

                input2.add(item);
            }

            // A new adapter is made on each load and given this fragment, so it holds a reference
            // back to it.
            mAdapter = new CompensationApproveAdapter(input2,this);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one decision: the row id, the process value and the user_name stored in "userinfo"
     * preferences, which is empty when none is stored. On success the list is reloaded with the
     * current outlet and month.
     */
    public void app_rej(String id, String process) {
        pb.setVisibility(View.VISIBLE);
        String url = Global.get_approve_employee_bonus_leave_submit;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswgfe345",response);
                        if (getActivity() == null) {
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        loadList();
                        // The host activity must be a PayrollAdminMainView, otherwise this cast
                        // throws. loadApprCounts is called after each decision so the counts it
                        // shows stay current.
                        PayrollAdminMainView ct = (PayrollAdminMainView) getActivity();
                        ct.loadApprCounts();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Preferences are read while the request is being built, so getActivity() must
                // still be attached at that point.
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String user_name = prefs.getString("user_name", "");

                params.put("id",id);
                params.put("process",process);
                params.put("user_name",user_name);

                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }
}
