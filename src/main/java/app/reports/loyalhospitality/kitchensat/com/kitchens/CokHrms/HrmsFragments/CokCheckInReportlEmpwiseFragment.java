/*
 * Shows one employee's check-in records for a chosen month and can export them to an Excel sheet,
 * fetching every list from the server with Volley POST requests. When the view is created it sets
 * the month label to the current month and loads the companies as radio buttons, with an "All"
 * button first whose id is every company id joined by commas. The employee picker posts the
 * checked button's tag as the company and opens CustomSearchSpinner with request code 15; the
 * outlet picker uses code 14, and onActivityResult stores each choice's id in the matching
 * EditText's tag. Search posts pick_date's tag and emp_sel's tag, and the rows go into input2 and
 * mAdapter, which the name filter and the export then read. On API 23 and above, the export first
 * asks for storage permissions through Dexter and then writes an .xls file with jxl.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.CheckInReportMonthlyAdapter;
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

/**
 * Implements OnClickListener so that init can register this fragment for five views (pick_date,
 * search, outlet_sel, emp_sel, export_toexcel), and onClick routes each one by its view id.
 */
public class CokCheckInReportlEmpwiseFragment extends Fragment implements View.OnClickListener {
    // The HRMS server's URLs; the payroll CheckInReportlEmpwiseFragment is this screen on the payroll server's.
    protected String company_url = "https://reports.example/hrms/Api/get_company";
    /**
     * employees_url receives a company parameter taken from the checked radio button, and
     * checkin_url receives date and emp_id; company_url is posted with no parameters.
     */
    protected String employees_url = "https://reports.example/hrms/Api/get_App_employee_few_details";
    protected String checkin_url = "https://reports.example/hrms/Api/get_merchantApp_employee_monthly_checkin_details";
    /**
     * export_toexcel acts only while mAdapter holds at least one row; search acts only once an
     * employee id is stored in emp_sel's tag.
     */
    Button pick_date, search, export_toexcel;
    LinearLayout lay_main;
    /**
     * Progress overlay, shown when each request starts and hidden again in both the success and
     * error listeners.
     */
    RelativeLayout pb;
    /**
     * Full, unfiltered result of the last check-in search. The name filter builds new adapters
     * over filtered copies, so this list keeps every row until loadlist clears it.
     */
    List<CheckInReport> input2;
    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced both by loadlist and by the name filter, so the export writes whichever rows are on
     * screen, filtered or not.
     */
    private CheckInReportMonthlyAdapter mAdapter;

    /**
     * month is the month name from getMonthForInt, month_no is its zero-based index as Calendar
     * uses it (0 is January), and year is the full year; resetDates joins month and year into the
     * label sent as the date.
     */
    String month;
    int year, month_no;
    /**
     * outlet_sel and emp_sel keep the chosen id in their tag and the shown name in their text;
     * onActivityResult sets both values.
     */
    EditText outlet_sel,search_name, emp_sel;
    /**
     * Filled by addToOutlet2 with one button per company. The checked button's tag becomes the
     * company parameter in loadEmployees.
     */
    RadioGroup list_grp_hub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_checkin_report_empwise, container, false);
        init(v);
        // Starts on the current month. For example, when Calendar.MONTH is 2 the label becomes
        // "March" followed by the year (English month names), and month_no becomes 2.
        Calendar c = Calendar.getInstance();
        month = getMonthForInt(c.get(Calendar.MONTH));
        year = c.get(Calendar.YEAR);
        month_no=c.get(Calendar.MONTH);
        resetDates();

        // Live name filter over the last search result.
        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the list with a case-insensitive substring match of the
                // trimmed text against getName. For example, "ab" matches "ABC" and "cab". Empty
                // text matches every row, because contains("") is true.
                List<CheckInReport> temp = new ArrayList();
                for (CheckInReport d : input2) {
                    if (d.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        temp.add(d);
                    }
                }
                //update recyclerview
                mAdapter = new CheckInReportMonthlyAdapter(temp);
                // A new adapter is set instead of changing input2, so clearing the filter text
                // brings back all rows.
                recyclerView.setAdapter(mAdapter);
            }
        });

        // Runs once per view creation. Each call appends buttons to list_grp_hub and does not
        // remove earlier ones.
        getAllOutlets();


        return v;
    }

    /**
     * Posts to company_url with no parameters. The expected response is a JSON array of objects
     * with company_id and company_name, which become the radio buttons.
     */
    private void getAllOutlets() {
        //adding progress
        pb.setVisibility(View.VISIBLE);

        //we will use the string request to send the data to the server
        StringRequest stringRequest = new StringRequest(Request.Method.POST, company_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismissing the progress
                        Log.i("tedfggswe",response);
                        // The overlay is hidden here and again after parsing, so it is gone
                        // whether or not parsing succeeds.
                        pb.setVisibility(View.GONE);

                        List<ItemData> input = new ArrayList<>();

                        //converting response to json object
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);

                            // Builds "id," for each company. For example, ids 3 and 7 give "3,7,",
                            // and the trim below turns that into "3,7".
                            String company_ids="";

                            for(int i=0 ; i< jsonArray.length() ; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                input.add(new ItemData(jsonObject.getString("company_id"),jsonObject.getString("company_name")));
                                company_ids=company_ids+jsonObject.getString("company_id")+",";
                            }

                            // drop the trailing comma of the joined company ids
                            if (company_ids != null && company_ids.length() > 0 && company_ids.charAt(company_ids.length() - 1) == ',') {
                                company_ids = company_ids.substring(0, company_ids.length() - 1);
                            }

                            // Inserted at index 0 so that "All" becomes the first button and the
                            // default choice. Its id is the joined list, or the empty string when
                            // the array is empty.
                            input.add(0,new ItemData(company_ids,"All"));
                            // input holds at least the All entry here, so addToOutlet2 runs
                            // whenever the response parsed as an array.
                            int count=input.size();
                            if(input.size()>0)
                            {
                                addToOutlet2(input,count);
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
                        //displaying the error in toast if occurrs
                        pb.setVisibility(View.GONE);
                        // The fragment may be detached by the time the response arrives, so the
                        // toast is shown only while an activity is attached.
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters for the post request
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // Allows 500000 ms (500 s) per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the string request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Adds one styled RadioButton per item, with the item name as text and the item id as tag,
     * then checks the group's first child. The count argument is not read; the loop uses
     * list.size().
     */
    private void addToOutlet2(List<ItemData> list,int count) {
        for (int i = 0; i < list.size(); i++) {
            // Dynamically creates the RadioButtons and add them to the RadioGroup
            RadioButton rb;

            int total_width=list_grp_hub.getWidth();

            // 50 sp converted to pixels for each button's base width. The weight of 1.0 lets the
            // buttons share any extra space, because RadioGroup lays out its children as a
            // LinearLayout.
            int width=Utililitis.spToPx(50, getContext());

            rb = new RadioButton(getActivity());
            // The id is a unique generated view id. getCheckedRadioButtonId returns this value, and
            // loadEmployees uses it to find the checked button.
            rb.setId(View.generateViewId());
            // The tag carries the company id, or the joined ids for "All". onActivityResult
            // matches the picker's result_id against these tags.
            rb.setText(list.get(i).getName());
            rb.setTag(list.get(i).getId());
            rb.setTextSize(11);


            rb.setBackgroundResource(R.drawable.radio2);

            rb.setTextColor(Color.parseColor("#000000"));//setting the text color

            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);

            // Removes the radio circle, so the radio2 background drawable is all that shows the
            // button and its state.
            rb.setButtonDrawable(null);

            rb.setPadding(10, 5, 10, 5);

            rb.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            width,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f);
            rb.setLayoutParams(params);

            list_grp_hub.addView(rb);

        }
        // In a group that was empty before this call, child 0 is the "All" button. Checking it
        // unchecks any other button in the group.
        RadioButton child= (RadioButton) list_grp_hub.getChildAt(0);
        child.setChecked(true);
    }

    /**
     * Binds every view and registers this fragment as the click listener; input2 is created here
     * so the filter and loadlist never meet a null list.
     */
    private void init(View v) {
        pick_date = v.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        search = v.findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = v.findViewById(R.id.lay_main);
        pb = v.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = v.findViewById(R.id.data_list);
        // Vertical list layout for the check-in rows.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = v.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = v.findViewById(R.id.search_name);
        emp_sel = v.findViewById(R.id.emp_sel);
        emp_sel.setOnClickListener(this);
        list_grp_hub = v.findViewById(R.id.list_grp_hub);
        export_toexcel = v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id to one of the five actions.
        switch (view.getId()) {

            case R.id.pick_date:
                setDateMonth();

                break;
            case R.id.outlet_sel:
                loadOutlets();

                break;
            case R.id.emp_sel:
                loadEmployees();
                break;

            case R.id.search:
                // The employee id lives only in emp_sel's tag. An empty tag stops the search with
                // a toast instead of posting an empty emp_id.
                if(emp_sel.getTag().toString().equals("")){
                    Toast.makeText(getActivity().getApplicationContext(), "Select Employee", Toast.LENGTH_LONG).show();
                    break;
                }
                loadlist();
                break;

            case R.id.export_toexcel:
                // Checks the current adapter, which may hold only the rows matching the name
                // filter.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From API 23 storage permissions are granted at runtime, so Dexter asks for
                    // them first; on older versions they come with the install, and the export
                    // runs at once.
                    if(Build.VERSION.SDK_INT>=23) {

                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                                        // The export runs only when both permissions are granted;
                                        // if either one is refused, this callback does nothing.
                                        if (report.areAllPermissionsGranted()) {

                                            exportToExcel();

                                        }

                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Goes straight on to the system permission dialog without
                                        // showing any explanation first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }
                    else{
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Writes the adapter's rows to a new .xls file and hands it to Utililitis.exportExcel. The
     * name comes from the current time as yyyyMMddHHmmss, giving a 14-digit name, so exports made
     * in different seconds get different files.
     */
    private void exportToExcel() {
        @SuppressLint("SimpleDateFormat") final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        // Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // The export folder "K@exports" sits under the external storage root and is created, with
        // any missing parents, if it is not already a directory.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        // create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        // file path
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        // Locale used by jxl for the workbook's settings.
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;

        try {
            // createWorkbook sets up the file; its contents are stored by workbook.write below.
            workbook = Workbook.createWorkbook(file, wbSettings);
            // Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("CheckIn Empwise Report", 0);

            try {

                // Row 0 holds the five column headers. Data starts at row 1, so Slno equals the
                // row index: the first report goes to row 1 with Slno "1".
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Date"));

                sheet.addCell(new Label(2, 0, "CheckIn"));
                sheet.addCell(new Label(3, 0, "CheckOut"));

                sheet.addCell(new Label(4, 0, "Status"));

                int row = 1;
                for (CheckInReport report : mAdapter.getValues()) {
                    sheet.addCell(new Label(0, row, String.valueOf(row)));
                    sheet.addCell(new Label(1, row, report.getDate()));

                    // The text "null", which getString gives for a JSON null, becomes an empty
                    // cell for check-in and check-out times.
                    sheet.addCell(new Label(2, row, report.getCheckin().equalsIgnoreCase("null") ? "" : report.getCheckin()));
                    sheet.addCell(new Label(3, row, report.getCheckout().equalsIgnoreCase("null") ? "" : report.getCheckout()));
                    sheet.addCell(new Label(4, row,report.getStatus()));


                    row++;
                }


            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            try {
                // close runs in finally, so the workbook is closed even when write throws; an
                // IOException from either one reaches the outer catch.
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
            Toast.makeText(getActivity(), "Unable to save file", Toast.LENGTH_LONG).show();
            return;
        }
        // Runs only when the workbook step completed without an IOException.
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Runs only after the workbook was written and closed without an IOException.
        Utililitis.exportExcel(getActivity(),file);

    }

    /**
     * Opens a month-and-year picker limited to 2015–2050 and starting at the current selection.
     * The choice is applied through the change listeners, since onDateSet is empty, so each change
     * updates the fields and the label at once.
     */
    private void setDateMonth() {

        Calendar today = Calendar.getInstance();

        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(),
                new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {//only return selected int values

                    }
                }, year, month_no);
        builder.setActivatedMonth(month_no)
                .setMinYear(2015)
                .setActivatedYear(year)
                .setMaxYear(2050)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        Log.i("hgbgh", String.valueOf(selectedMonth));
                        // selectedMonth is zero-based like Calendar.MONTH, so 0 maps to January
                        // and is stored as month_no 0.
                        month = getMonthForInt(selectedMonth);
                        month_no=selectedMonth;
                        resetDates();
                    }
                })

                // Setup OnYearChangedListener
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        Log.i("hgbgh", String.valueOf(selectedYear));

                        // Only the year changes here; month and month_no keep their values, and
                        // the label is rebuilt from both.
                        year = selectedYear;
                        resetDates();
                    }
                }).build().show();

    }
    /**
     * Posts the checked company's tag and opens the searchable picker on the returned employees
     * with request code 15. With "All" checked, the company value is the comma-joined id list.
     */
    private  void   loadEmployees() {

        pb.setVisibility(View.VISIBLE);

        //we will use the string request to send the data to the server
        StringRequest stringRequest = new StringRequest(Request.Method.POST, employees_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismissing the progress
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);
                        List<ItemData> input = new ArrayList<>();

                        //converting response to json object
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);


                            // A leading "all" entry, so choosing it puts "all" in emp_sel's tag,
                            // which loadlist then sends as emp_id.
                            input.add(new ItemData("all","All"));
                            for(int i=0 ; i< jsonArray.length() ; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                input.add(new ItemData(jsonObject.getString("employee_id"),jsonObject.getString("employee_name")));                             }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);
                        // The picker opens even when parsing failed; it then lists only the "All"
                        // entry and any rows parsed before the error.
                        Intent in=new Intent(getActivity(),CustomSearchSpinner.class);
                        Bundle b=new Bundle();
                        b.putSerializable("data_list", (Serializable) input);
                        int req_code=15;
                        b.putInt("req_code",req_code);
                        b.putString("desc_text","Employee");
                        in.putExtras(b);
                        startActivityForResult(in,req_code);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters for the post request
                Map<String, String> params = new HashMap<>();
                try {
                    // Finds the checked button by its generated id. With nothing checked,
                    // getCheckedRadioButtonId returns -1, the lookup gives null, and the
                    // NullPointerException is caught, so no company parameter is sent.
                    params.put("company",  ((RadioButton) getActivity().findViewById(list_grp_hub.getCheckedRadioButtonId())).getTag().toString());
                }
                catch (NullPointerException ne)
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();

                }
                Log.i("iujhujuj",params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the string request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }


    /**
     * Posts the same company request as getAllOutlets but adds no "All" entry. It opens the picker
     * with request code 14, and the chosen outlet is then checked in the radio group.
     */
    private  void   loadOutlets() {

        pb.setVisibility(View.VISIBLE);

        //we will use the string request to send the data to the server
        StringRequest stringRequest = new StringRequest(Request.Method.POST, company_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismissing the progress
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);                        List<ItemData> input = new ArrayList<>();

                        //converting response to json object
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);

                            String company_ids="";

                            for(int i=0 ; i< jsonArray.length() ; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                company_ids=company_ids+jsonObject.getString("company_id")+",";
                                input.add(new ItemData(jsonObject.getString("company_id"),jsonObject.getString("company_name")));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);
                        Intent in=new Intent(getActivity(),CustomSearchSpinner.class);
                        Bundle b=new Bundle();
                        b.putSerializable("data_list", (Serializable) input);
                        // Must match the check in onActivityResult, which also requires the picker
                        // to return 14 as its result code.
                        int req_code=14;
                        b.putInt("req_code",req_code);
                        b.putString("desc_text","Outlet");
                        in.putExtras(b);
                        startActivityForResult(in,req_code);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters for the post request
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the string request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 14. The picker returns its choice in
        // the result_id and result_value extras.
        if(requestCode==14 && resultCode==14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
            // Checks the radio button whose tag equals the chosen id. The outlet picked from the
            // list then becomes the company that loadEmployees sends.
            for (int i = 0; i < list_grp_hub.getChildCount(); i++) {
                View child = list_grp_hub.getChildAt(i);
                if (data.getStringExtra("result_id").equals(child.getTag())) {
                    ((RadioButton) child).setChecked(true);
                }
            }

        }
        // Both codes must be 15. The stored employee id is what the search check and loadlist
        // read.
        if(requestCode==15 && resultCode==15) {
            emp_sel.setTag(data.getStringExtra("result_id").toString());
            emp_sel.setText(data.getStringExtra("result_value").toString());

        }


    }
    /**
     * Opens a date picker that starts on today and cannot go past today, then puts the chosen date
     * into both the text and the tag of the given button.
     */
    private void setDate(final Button button) {

        Calendar today = Calendar.getInstance();

        Calendar maxDate = Calendar.getInstance();

        int mYear = today.get(Calendar.YEAR);
        int mMonth = today.get(Calendar.MONTH);
        int mDay = today.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String monthDescription;
                        // monthOfYear is zero-based, so only October to December (9 to 11) already
                        // have two digits after adding 1.
                        if (monthOfYear + 1 > 9) {
                            monthDescription = String.valueOf(monthOfYear + 1);
                        } else {
                            monthDescription = "0" + String.valueOf(monthOfYear + 1);
                        }

                        // The month is zero-padded but the day is not. For example, monthOfYear 2
                        // and dayOfMonth 5 give the year followed by "-03-5".
                        String pickedDate = String.valueOf(year) + "-" + monthDescription + "-" + String.valueOf(dayOfMonth);
                        button.setText(pickedDate);

                        button.setTag(pickedDate);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Month name for a zero-based index from the default locale's DateFormatSymbols. Any index
     * outside 0–11 returns "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }
    private void resetDates() {

        // The label is also stored as the tag, which loadlist sends as the date parameter. For
        // example, month_no 2 gives "March" plus a space and the year.
        String dateselected=month+" "+String.valueOf(year);
        pick_date.setText(dateselected);
        pick_date.setTag(dateselected);
    }

    /**
     * Clears the previous rows, then posts the month label and the employee id. Each returned
     * object becomes a CheckInReport in input2, which is shown only when it is not empty.
     */
    private void loadlist() {
        // Cleared before the request, so rows do not build up across searches.
        input2.clear();
        //adding progress
        pb.setVisibility(View.VISIBLE);

        //we will use the string request to send the data to the server
        StringRequest stringRequest = new StringRequest(Request.Method.POST, checkin_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //dismissing the progress
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);


                        //converting response to json object
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);


                            for(int i = 0 ; i< jsonArray.length() ; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each status is "Auto" when the field is "0" and "Manual" for any
                                // other value. checkout_status is passed third and checkin_status
                                // sixth, followed by six empty strings.
                                input2.add(new CheckInReport(jsonObject.getString("date"),jsonObject.getString("name"),jsonObject.getString("checkout_status").equals("0")?"Auto":"Manual",jsonObject.getString("checkin"),jsonObject.getString("checkout"),jsonObject.getString("checkin_status").equals("0")?"Auto":"Manual","","","","","",""));

                            }
                            // With rows, the list section is shown and given a fresh adapter; with
                            // none, lay_main is hidden.
                            if(input2.size()>0){
                                lay_main.setVisibility(View.VISIBLE);

                                mAdapter = new CheckInReportMonthlyAdapter(input2);

                                recyclerView.setAdapter(mAdapter);
                            }
                            else {
                                lay_main.setVisibility(View.GONE);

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
                        //displaying the error in toast if occurrs
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters for the post request
                Map<String, String> params = new HashMap<>();

                // The tag holds the month label from resetDates, not a numeric date.
                params.put("date", pick_date.getTag().toString());
                params.put("emp_id", emp_sel.getTag().toString());
                Log.i("gbnbnb",params.toString());

                return params;
            }
        };
        // Same 500-second timeout and default retries as the other requests in this fragment.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the string request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }
}
