/*
 * Shows a payroll list of employees for a chosen outlet, with name search, a freeze filter, column
 * sorting and export to an Excel sheet. At creation it fetches the company list and turns it into
 * one radio button per company, with a leading "All" button that is checked by default. Pressing
 * search posts the checked button's tag to the employee endpoint, and handleResponse parses the
 * rows, works out leave available and shows only entries whose freeze value contains "0". The full
 * parsed list lives in input2, while mAdapter holds whatever subset is currently on screen.
 * Filtering, sorting and export all read from one of these two lists, so their results depend on
 * which load, filter or sort ran last.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EmpDetailAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ListSorterEmployee;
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
import java.text.DateFormat;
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

public class EmployeeDetailsFragment extends Fragment implements View.OnClickListener {
    int month_no, year;
    String month;

    Button pick_date, upload_leave, search, export_toexcel;
    EditText outlet_sel, search_name;
    RelativeLayout pb;
    SwitchCompat freezedEmp;

    TextView txt_name, txt_basic_salary, txt_leave_available, txt_hub;

    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    RadioGroup list_grp_hub;

    /**
     * Adapter for the rows now on screen. Each filter and sort builds a new one, and export and
     * sortList read its values, so they act on the visible subset rather than on the full list.
     */
    private EmpDetailAdapter mAdapter;
    /**
     * Full list from the last load that parsed cleanly. The search box and the freeze switch
     * always filter from this list, so widening a search brings back rows that an earlier filter
     * hid.
     */
    List<EmployeeDetails> input2;
    /**
     * One direction is shared by all four sortable headers and flips after every sort. Clicking
     * name ("up") and then salary therefore sorts salary "down".
     */
    String direction = "up";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_detail, container, false);
        // init must run before the listener below is attached, because it is init that looks up
        // search_name and creates input2.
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

                // Matching is a case-insensitive substring test on the trimmed text against the
                // full list, and the freeze switch is ignored. For example, typing " an " matches
                // "Anand" and "Joan". An empty box matches every row, including frozen ones.
                List<EmployeeDetails> temp = new ArrayList();
                for (EmployeeDetails d : input2) {
                    //use .toLowerCase() for better matches
                    if (d.getEmp_name().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        temp.add(d);
                    }
                }

                //update recyclerview
                mAdapter = new EmpDetailAdapter(temp);
                recyclerView.setAdapter(mAdapter);

            }
        });


        // Runs on each onCreateView and appends buttons to the radio group. The group starts empty
        // only because the view was just inflated.
        getAllOutlets();

        return view;
    }

    private void init(View view) {
        pick_date = (Button) view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);

        outlet_sel = (EditText) view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);

        upload_leave = (Button) view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);

        search_name = (EditText) view.findViewById(R.id.search_name);

        txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_name.setOnClickListener(this);

        txt_basic_salary = (TextView) view.findViewById(R.id.txt_basic_salary);
        txt_basic_salary.setOnClickListener(this);

        txt_leave_available = (TextView) view.findViewById(R.id.txt_leave_available);
        txt_leave_available.setOnClickListener(this);

        search = (Button) view.findViewById(R.id.search);
        search.setOnClickListener(this);

        pb = (RelativeLayout) view.findViewById(R.id.progress_main);

        // Created empty so that typing or toggling the switch before the first load loops over
        // nothing instead of failing on null.
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A pool size of 0 for view type 1 means holders of that type are never reused and are
        // created fresh each time.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);

        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);

        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

        txt_hub = (TextView) view.findViewById(R.id.txt_hub);
        txt_hub.setOnClickListener(this);


        freezedEmp = (SwitchCompat) view.findViewById(R.id.freezedEmp);

        // Each click rebuilds the list from input2 by the switch's new state. When checked it
        // shows rows whose freeze value contains "0" and labels itself "Active Emp". When
        // unchecked it shows rows containing "1". Any active search text is not reapplied.
        freezedEmp.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (freezedEmp.isChecked()) {
                    freezedEmp.setText("Active Emp");

                    List<EmployeeDetails> temp = new ArrayList();
                    for (EmployeeDetails d : input2) {
                        //use .toLowerCase() for better matches
                        if (d.getEmployee_freeze().toLowerCase().contains("0")) {
                            temp.add(d);
                        }
                    }

                    //update recyclerview
                    mAdapter = new EmpDetailAdapter(temp);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();


                } else {

                    freezedEmp.setText("Feeezed Emp");

                    List<EmployeeDetails> temp = new ArrayList();
                    for (EmployeeDetails d : input2) {
                        //use .toLowerCase() for better matches
                        if (d.getEmployee_freeze().toLowerCase().contains("1")) {
                            temp.add(d);
                        }
                    }

                    //update recyclerview
                    mAdapter = new EmpDetailAdapter(temp);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                }
            }
        });


    }


    /**
     * Loads the outlet list once for the radio group. The POST carries no parameters, and the
     * response is expected to be a JSON array of objects with company_id and company_name.
     */
    private void getAllOutlets() {

        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.leave_approval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);

                        pb.setVisibility(View.GONE);

                        List<ItemData> companies = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            String str = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                companies.add(new ItemData(jsonObject.getString("company_id"), jsonObject.getString("company_name")));
                                // Builds a comma-joined list of every company id for the "All"
                                // choice. For example, ids 3, 7 and 9 give "3,7,9," before the
                                // trim below.
                                str = str + jsonObject.getString("company_id") + ",";

                            }

                            // Drops the single trailing comma, so "3,7,9," becomes "3,7,9". An
                            // empty array leaves str as "", and "All" then carries an empty id.
                            if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
                                str = str.substring(0, str.length() - 1);
                            }

                            // Inserted at index 0 so that "All" becomes the first radio button,
                            // which addToOutlet2 checks by default.
                            companies.add(0, new ItemData(str, "All"));

                            int size = companies.size();
                            // This check always passes, since "All" was just added. Buttons are
                            // skipped only when the JSON parse throws before this point.
                            if (companies.size() > 0) {

                                addToOutlet2(companies, size);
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

        // The initial timeout is 500000 ms, about 500 seconds per attempt, with Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // getActivity() is called without a null check here, so the request must be queued while
        // the fragment is attached.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }


    /**
     * Adds one styled radio button per company in list order, then checks the first child, which
     * is "All" when called from getAllOutlets. The size argument is not read, because the loop
     * uses companies.size().
     */
    private void addToOutlet2(List<ItemData> companies, int size) {
        try {

            for (int w = 0; w < companies.size(); w++) {
                list_grp_hub.getWidth();
                // Each button is given a base width of 50sp converted to pixels plus a layout
                // weight of 1.0. The weight shares the remaining width of the group equally among
                // the buttons.
                int radio_btn_width = Utililitis.spToPx(50, getContext());
                RadioButton rdbtn = new RadioButton(getActivity());
                // Ids are unique generated view ids. loadList finds the checked button again by
                // this id through the activity's views.
                rdbtn.setId(View.generateViewId());
                rdbtn.setText(companies.get(w).getName());

                // The tag holds the company id, or the comma-joined ids for "All". This tag is the
                // value loadList posts as "company".
                rdbtn.setTag(companies.get(w).getId());
                rdbtn.setTextSize(11);
                rdbtn.setBackgroundResource(R.drawable.radio2);
                rdbtn.setTextColor(Color.parseColor("#000000"));
                rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
                rdbtn.setButtonDrawable(null);
                rdbtn.setPadding(10, 5, 10, 5);
                rdbtn.setGravity(Gravity.CENTER);

                rdbtn.setLayoutParams(new LinearLayout.LayoutParams(
                        radio_btn_width // this will define the width of each
                        , LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                list_grp_hub.addView(rdbtn);
            }


            ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);

        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        // Routes clicks for export, outlet picker, search and the four sortable column headers.
        // After a header sort, the shared direction field flips.
        switch (v.getId()) {

            case R.id.export_toexcel:

                // Export needs a non-empty visible list. On API 23 and above, both storage
                // permissions are requested first, and export runs only if all are granted.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
                                        // Continues the request without showing a rationale, so
                                        // the system dialog appears directly.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }


                break;


            case R.id.outlet_sel:


                // Fetches the outlet list again and opens the searchable picker. The picked value
                // comes back in onActivityResult.
                loadOutlets();


                break;


            case R.id.search:
                loadList();
                break;


            case R.id.txt_name:
                // Sorts by the current direction, then flips it, so repeated clicks on the same
                // header alternate the order.
                sortList("name", direction);

                if (direction.equals("up")) {
                    direction = "down";
                } else {
                    direction = "up";
                }


                break;

            case R.id.txt_basic_salary:
                sortList("salary", direction);

                if (direction.equals("up")) {
                    direction = "down";
                } else {
                    direction = "up";
                }

                break;

            case R.id.txt_leave_available:
                sortList("leave", direction);

                if (direction.equals("up")) {
                    direction = "down";
                } else {
                    direction = "up";
                }


                break;

            case R.id.txt_hub:
                sortList("hub", direction);

                if (direction.equals("up")) {
                    direction = "down";
                } else {
                    direction = "up";
                }

                break;

        }


    }


    /**
     * Writes the visible rows to a new .xls file in a K@exports folder on external storage. A
     * success toast is shown and the file is passed to Utililitis.exportExcel only when no
     * IOException occurred.
     */
    private void exportToExcel() {

        // The name is a 14-digit timestamp down to the second plus ".xls". Two exports within the
        // same second would therefore share a name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");


        //create directory if not exist
        if (!directory.isDirectory()) {
            // mkdirs creates any missing parent folders as well. Its boolean result is not
            // checked, so a failure only shows up later as an IOException from createWorkbook.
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
            // A WriteException on any cell stops the remaining cells from being added. The
            // workbook is still written and closed below with whatever was added.
            try {
                // Row 0 is the header. Label takes column first, then row.
                sheet.addCell(new Label(0, 0, "Slno")); // column and row
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Designation"));
                sheet.addCell(new Label(3, 0, "Salary"));
                sheet.addCell(new Label(4, 0, "Leave Available"));
                sheet.addCell(new Label(5, 0, "LoginTime"));
                sheet.addCell(new Label(6, 0, "LogoutTime"));


                // Data starts at row 1, and the serial number equals the row index. The third
                // employee lands in row 3 with Slno "3".
                int i = 1;
                for (EmployeeDetails staff : mAdapter.getValues()) {

                    sheet.addCell(new Label(0, i, String.valueOf(i)));

                    sheet.addCell(new Label(1, i, staff.getEmp_name()));

                    sheet.addCell(new Label(2, i, staff.getDesignation()));

                    sheet.addCell(new Label(3, i, staff.getBasic_salary()));

                    sheet.addCell(new Label(4, i, staff.getLeave_available()));

                    sheet.addCell(new Label(5, i, staff.getLogin_time()));

                    sheet.addCell(new Label(6, i, staff.getLogout_time()));


                    i++;

                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                // write must come before close, and close sits in finally so the file handle is
                // released even if write throws.
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }


        } catch (IOException e) {
            // An IOException from create or write lands here. The method returns early, so the
            // success toast and the hand-off are skipped.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        // The finished file is passed to the shared utility only after the success toast.
        Utililitis.exportExcel(getActivity(), file);


    }


    /**
     * Does nothing before the first load. Otherwise it sorts the adapter's current values with
     * ListSorterEmployee by key and direction, then binds a new adapter over that same list.
     */
    private void sortList(String key, String direction) {

        if (mAdapter == null) return;
        List<EmployeeDetails> temp = mAdapter.getValues();

        Collections.sort(temp, new ListSorterEmployee(key, direction));

        mAdapter = new EmpDetailAdapter(temp);
        recyclerView.setAdapter(mAdapter);


    }


    /**
     * Posts the same outlet request as getAllOutlets, but sends the result to the
     * CustomSearchSpinner picker instead of the radio group.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.leave_approval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);

                        pb.setVisibility(View.GONE);

                        List<ItemData> companies = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            String str = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                str = str + jsonObject.getString("company_id") + ",";

                                companies.add(new ItemData(jsonObject.getString("company_id"), jsonObject.getString("company_name")));

                            }
                            if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
                                str = str.substring(0, str.length() - 1);
                            }
                            // "All" is placed first in the picker list and carries the
                            // comma-joined ids.
                            companies.add(0, new ItemData(str, "All"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);

                        // The picker opens even if parsing failed, in which case it holds only the
                        // entries parsed before the error, or an empty list.
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", (Serializable) companies);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Outlet");

                        // Request code 14 here must match the case in onActivityResult. The picker
                        // is also expected to return 14 as its result code.
                        startActivityForResult(intent, 14);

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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }


    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent returnedIntent) {

        switch (requestcode) {


            case 14:

                if (resultcode == 14) {
                    String result = returnedIntent.getStringExtra("result_id");
                    String result_value = returnedIntent.getStringExtra("result_value");

                    // The chosen id is stored in the field's tag and the display name in its text.
                    outlet_sel.setTag(result.toString());
                    outlet_sel.setText(result_value.toString());


                }

                break;


        }


    }


    /**
     * Fetches employees for the outlet checked in the radio group. getParams runs when Volley
     * builds the request body, so it reads the selection at send time.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.employee_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedf34ggswgfe345", response);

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
                int selectedId = 0;

                try {

                    // Returns -1 when no button is checked, and findViewById(-1) finds nothing.
                    selectedId = list_grp_hub.getCheckedRadioButtonId();

                    // Looks the button up through the activity's view tree by its generated id.
                    RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);

                    params.put("company", radioButton.getTag().toString());

                } catch (NullPointerException e) {

                    // A missing selection or tag ends up here. The request is still sent, with no
                    // company parameter.
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }


                Log.i("lklklklk", params.toString());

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
     * Converts the JSON array into EmployeeDetails rows. It computes each employee's leave
     * available, replaces the full list and shows the active rows.
     */
    private void handleResponse(final String response) {


        // Rows are parsed into a separate list first. If the JSON fails midway, the full list and
        // the adapter keep the previous load.
        List<EmployeeDetails> parsed = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response);


            for (int i = 0; i < jsonArray.length(); i++) {

                double leave_available = 0;
                JSONObject jsonObject = jsonArray.getJSONObject(i);


                // Leave available = accrued from getDays + leave_alotted − leave_taken. Each of
                // the last two is skipped when the server sends the text "null".
                leave_available = getDays(jsonObject.getString("join_date"));

                if (!jsonObject.getString("leave_alotted").equals("null")) {

                    // The comparison is against the literal string "null", because getString
                    // returns JSON null as that text.
                    leave_available = leave_available + Double.parseDouble(jsonObject.getString("leave_alotted"));
                }
                if (!jsonObject.getString("leave_taken").equals("null")) {
                    leave_available = leave_available - Double.parseDouble(jsonObject.getString("leave_taken"));
                }


                // The value is rounded to a whole number. For example, 6.0 accrued + 2.5 allotted
                // − 3 taken = 5.5, which rounds to "6". A key missing from any object throws
                // JSONException and abandons the whole load.
                parsed.add(new EmployeeDetails(jsonObject.getString("employee_id"), jsonObject.getString("name"),
                        jsonObject.getString("designation"), jsonObject.getString("salary"),
                        String.valueOf(Math.round(leave_available)), jsonObject.getString("login"),
                        jsonObject.getString("logout"), jsonObject.getString("company_name"), jsonObject.getString("employee_freeze")));

            }


            // The full list is replaced only after every row has parsed.
            input2.clear();
            input2.addAll(parsed);

            // Every successful load shows rows whose freeze value contains "0", whatever state the
            // freeze switch is in.
            List<EmployeeDetails> temp = new ArrayList();
            for (EmployeeDetails d : input2) {
                //use .toLowerCase() for better matches
                if (d.getEmployee_freeze().toLowerCase().contains("0")) {
                    temp.add(d);
                }
            }

            //update recyclerview
            mAdapter = new EmpDetailAdapter(temp);
            recyclerView.setAdapter(mAdapter);


            mAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Unable to load employee list", Toast.LENGTH_LONG).show();
            }
        }


    }

    // Leave accrued at 1.5 days per month from the join date, counted from 2019-04-01 at the earliest
    private double getDays(String joinDate) {


        // Counts whole calendar months from the later of the cutoff or the join date up to today,
        // times 1.5. Only the month and year fields are compared, so the day of the month is
        // ignored.
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            Calendar cal = Calendar.getInstance();
            String cutoff = "2019-04-01";

            Date date1 = dateFormat.parse(cutoff);

            Date date2 = dateFormat.parse(joinDate);

            double leave_to_add = 0;

            String datetime = dateFormat.format(cal.getTime());
            // Formatting today and parsing it back drops the time of day, leaving midnight of
            // today.
            Date now = dateFormat.parse(datetime);


            // A join date before the cutoff is counted from the cutoff instead.
            if (date2.before(date1)) {

                Calendar start = new GregorianCalendar();
                start.setTime(date1);


                Calendar end = new GregorianCalendar();
                end.setTime(now);

                // For example, a start in November and an end in March of the next year give 2 −
                // 10 = −8, plus 1 × 12 = 4 months, so 6.0 days. A join date later than today gives
                // a negative result.
                int diff = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
                diff = diff + ((end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12);


                leave_to_add = (double) diff * 1.5;

                return leave_to_add;
            } else {


                Calendar start = new GregorianCalendar();
                start.setTime(date2);


                Calendar end = new GregorianCalendar();
                end.setTime(now);

                int diff = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
                diff = diff + ((end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12);


                leave_to_add = (double) diff * 1.5;


                return leave_to_add;
            }


        } catch (ParseException e) {
            // An unparseable join date adds no accrued leave, so the result is just allotted minus
            // taken.
            return 0;
        }
    }


}
