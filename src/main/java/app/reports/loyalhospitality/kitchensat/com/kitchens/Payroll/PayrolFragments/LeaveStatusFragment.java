/*
 * Shows a leave-status report for employees, filtered by company. On creation it fetches the
 * company list and builds one radio button per company, plus a leading "All" button whose tag
 * joins every company id with commas, and checks that first button. Pressing search posts the
 * checked button's tag as the "company" parameter, parses the JSON array reply into leave requests
 * held in input2, and binds them to the list through a new adapter. The export button, after
 * storage permissions are granted on Android 6 and later, writes input2 into a one-sheet .xls
 * workbook. A separate outlet picker reuses the company request to open a searchable chooser and
 * shows the chosen name in a text field.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.Manifest;
import android.content.Intent;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EmpLeaveStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLeaveRequest;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * The fragment is its own click listener, and onClick dispatches on the clicked view's id.
 */
public class LeaveStatusFragment extends Fragment implements View.OnClickListener {
    Button upload_leave;

    Button pick_date, search;
    EditText outlet_sel;
    EditText search_name;
    TextView txt_basic_salary;
    TextView txt_leave_available;
    TextView txt_name;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    private EmpLeaveStatusAdapter mAdapter;
    String month;
    int month_no, year;
    RadioGroup list_grp_hub;
    RelativeLayout pb;
    /**
     * Holds the rows from the last search reply. handleResponse clears and refills it, mAdapter
     * displays it, and exportToExcel reads it again, so an export reflects the latest search.
     */
    List<EmpLeaveRequest> input2;
    Button export_toexcel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached to the container. init must run before
        // getAllOutlets because that request's reply handler writes into pb and list_grp_hub.
        View v = inflater.inflate(R.layout.fragment_leave_status, container, false);
        init(v);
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

        input2=new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A pool size of zero for view type 1 keeps no spare views of that type, so rows of that
        // type are created afresh rather than recycled.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);

        list_grp_hub = (RadioGroup) v.findViewById(R.id.list_grp_hub);


        export_toexcel=v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
    }
    /**
     * Posts an empty parameter map to Global.leave_approval and expects a JSON array of objects
     * carrying company_id and company_name.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);

        String url_get_all = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_get_all, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                // The reply can arrive after the fragment has been detached, and returning early
                // avoids touching views that no longer have an activity.
                if (getActivity() == null) {
                    return;
                }
                pb.setVisibility(View.GONE);
                List<ItemData> companyList = new ArrayList<>();
                JSONArray companies = null;
                try {
                    companies = new JSONArray(response);
                    String allids="";
                    for (int i = 0; i < companies.length(); i++) {
                        JSONObject jsonObject1 = companies.getJSONObject(i);
                        companyList.add(new ItemData(jsonObject1.getString("company_id"), jsonObject1.getString("company_name")));
                        // Builds a comma-joined id string. For ids 3, 7 and 9 the loop produces
                        // "3,7,9," and the trim below turns it into "3,7,9".
                        allids=allids+jsonObject1.getString("company_id")+",";
                    }
                    // Strips the trailing comma. With an empty array, allids stays "" and the
                    // "All" entry carries an empty id.
                    if (allids != null && allids.length() > 0 && allids.charAt(allids.length() - 1) == ',') {
                        allids = allids.substring(0, allids.length() - 1);
                    }
                    // "All" is inserted at index 0 so it becomes the first radio button, which
                    // addToOutlet2 checks by default.
                    companyList.add(0, new ItemData(allids, "All"));
                    int count = companyList.size();
                    // The list holds at least the "All" entry at this point, so buttons are built
                    // whenever the reply parses.
                    if (companyList.size() > 0) {
                        addToOutlet2(companyList, count);
                    }
                } catch (JSONException e) {
                    // On malformed JSON no buttons are added, and the progress view is still
                    // hidden below.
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The request times out after 500,000 ms per attempt and is retried once. The backoff
        // multiplier of 1.0 gives the retry the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        // getActivity() is dereferenced here, so this must run while the fragment is attached;
        // onCreateView satisfies that.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Adds one radio button per entry, in list order. The company id goes into the tag, which
     * loadList later sends, and the name is shown as the text. Each button gets a generated view
     * id so the RadioGroup can track which one is checked.
     */
    private void addToOutlet2(List<ItemData> companies, int count) {
        for (int index = 0; index < companies.size(); index++) {
            int buttonWidth = (list_grp_hub.getWidth()) / 1;
            buttonWidth = Utililitis.spToPx(50, getContext());

            RadioButton rb11 = new RadioButton(getActivity());
            rb11.setId(View.generateViewId());
            rb11.setText(companies.get(index).getName());
            rb11.setTag(companies.get(index).getId());

            rb11.setTextSize((float) 11);
            rb11.setBackgroundResource(R.drawable.radio2);
            rb11.setTextColor(Color.parseColor("#000000"));
            rb11.setTypeface(rb11.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable hides the radio circle, so the checked state shows only
            // through the radio2 background.
            rb11.setButtonDrawable(null);
            rb11.setPadding(10, 5, 10, 5);
            rb11.setGravity(Gravity.CENTER);
            // Each button gets a width of 50 sp converted to pixels and a weight of 1, so the
            // buttons share any spare width in the group.
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            rb11.setLayoutParams(buttonLayoutParams);
            list_grp_hub.addView(rb11);
        }
        // Checking child 0 selects the "All" entry, so a search made without any tap covers every
        // company id.
        RadioButton firstButton = (RadioButton) list_grp_hub.getChildAt(0);
        firstButton.setChecked(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.outlet_sel:
                loadOutlets();
                break;

            case R.id.search:
                loadList();
                break;
            case R.id.txt_name:
                // Each header sort passes the current direction and then flips it, so successive
                // taps alternate between "up" and "down", starting from "up".
                sortList("name",direction);
                direction=direction.equals("up")?"down":"up";
                break;

            case R.id.txt_leave_available:
                sortList("leave",direction);
                direction=direction.equals("up")?"down":"up";
                break;
            case R.id.txt_basic_salary:
                sortList("salary",direction);
                direction=direction.equals("up")?"down":"up";
                break;
            case R.id.export_toexcel:
                // Export runs only when an adapter exists and holds at least one row; otherwise a
                // toast reports that no list was found.
                if(mAdapter!=null && mAdapter.getValues().size()>0) {
                    // Runtime permission requests apply from API 23 onward. Below that, storage
                    // permissions are granted at install time, so the export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                )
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
                                        // Continuing the token lets the system permission dialog
                                        // appear without showing a custom rationale first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Shared sort direction, toggled by each header click in onClick.
     */
    String direction="up";
    private void sortList(final String type, final String direction)
    {
    }

    private void exportToExcel() {
        // The file name is the current time as year, month, day, hour, minute and second digits,
        // so two exports within the same second target the same file.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // The export folder sits under the external storage root, and mkdirs below creates any
        // missing parent folders.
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
            WritableSheet sheet = workbook.createSheet("Leave Status Report", 0);
            try {
                //column and row title
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "From"));
                sheet.addCell(new Label(3, 0, "To"));
                sheet.addCell(new Label(4, 0, "Status"));

                // slnocount is both the serial number and the row index. The first request lands
                // in row 1 with serial "1", and every request adds exactly one row.
                int slnocount = 0;
                for (EmpLeaveRequest leaveRequest : input2) {


                    // Status "1" becomes "Approved (authority)", status "2" becomes "Rejected
                    // (authority)", and any other status leaves the cell empty. Level "1", "2" and
                    // "3" map to HR, CBO and JK; any other level leaves the authority blank. For
                    // example, status "2" with level "1" writes "Rejected (HR)", while level "5"
                    // with status "1" writes "Approved ()".
                    if(leaveRequest.getStatus().equals("1"))
                    {
                        String levelfor=leaveRequest.getLevel();
                        String authority="";
                        switch (levelfor) {
                            case "1":
                                authority = "HR";
                                break;
                            case "2":
                                authority = "CBO";

                                break;
                            case "3":
                                authority = "JK";

                                break;
                        }
                        slnocount++;
                        sheet.addCell(new Label(0, slnocount, String.valueOf(slnocount)));
                        sheet.addCell(new Label(1, slnocount,leaveRequest.getEmp_name()));
                        sheet.addCell(new Label(2, slnocount,leaveRequest.getFrom_date()));
                        sheet.addCell(new Label(3, slnocount,leaveRequest.getTo_date()));
                        sheet.addCell(new Label(4, slnocount,"Approved ("+authority+")"));

                    }
                    else if(leaveRequest.getStatus().equals("2"))
                    {

                        String levelfor=leaveRequest.getLevel();
                        String authority="";
                        switch (levelfor) {
                            case "1":
                                authority = "HR";
                                break;
                            case "2":
                                authority = "CBO";
                                break;
                            case "3":
                                authority = "JK";
                                break;
                        }
                        slnocount++;
                        sheet.addCell(new Label(0, slnocount, String.valueOf(slnocount)));
                        sheet.addCell(new Label(1, slnocount,leaveRequest.getEmp_name()));
                        sheet.addCell(new Label(2, slnocount,leaveRequest.getFrom_date()));
                        sheet.addCell(new Label(3, slnocount,leaveRequest.getTo_date()));
                        sheet.addCell(new Label(4, slnocount,"Rejected ("+authority+")"));
                    }

                    else {

                        slnocount++;
                        sheet.addCell(new Label(0, slnocount, String.valueOf(slnocount)));
                        sheet.addCell(new Label(1, slnocount,leaveRequest.getEmp_name()));
                        sheet.addCell(new Label(2, slnocount,leaveRequest.getFrom_date()));
                        sheet.addCell(new Label(3, slnocount,leaveRequest.getTo_date()));
                        sheet.addCell(new Label(4, slnocount,""));
                    }
                }
            } catch (RowsExceededException e) {
                // Cell-write errors are only logged. The code still goes on to write and close the
                // workbook, which then holds the rows added before the error.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // Closing in finally releases the file even if write throws. An IOException from write
            // still reaches the outer catch, which shows the failure toast.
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
            Toast.makeText(getActivity(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;

        }
        // The toast and the share step below run only when the workbook was written.
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();

        // Passes the finished file to Utililitis.exportExcel, together with the activity.
        Utililitis.exportExcel(getActivity(),file);

    }

    /**
     * Sends the same company request as getAllOutlets, but instead of building buttons it opens
     * CustomSearchSpinner with the list, request code 14 and the label "Outlet".
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url_get_all = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_get_all, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                if (getActivity() == null) {
                    return;
                }
                pb.setVisibility(View.GONE);
                List<ItemData> companyList = new ArrayList<>();
                JSONArray companies = null;
                try {
                    companies = new JSONArray(response);
                    String allids="";
                    for (int i = 0; i < companies.length(); i++) {
                        JSONObject jsonObject1 = companies.getJSONObject(i);
                        allids=allids+jsonObject1.getString("company_id")+",";
                        companyList.add(new ItemData(jsonObject1.getString("company_id"), jsonObject1.getString("company_name")));
                    }
                    if (allids != null && allids.length() > 0 && allids.charAt(allids.length() - 1) == ',') {
                        allids = allids.substring(0, allids.length() - 1);
                    }
                    companyList.add(0, new ItemData(allids, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                // The list is passed as a Serializable extra under "data_list".
                intent.putExtra("data_list", (Serializable) companyList);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Outlet");
                startActivityForResult(intent, 14);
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is accepted only when both the request code and the result code are 14, so the
        // chooser must finish with result code 14. The chosen id is stored in the tag and the
        // chosen name in the text.
        if (requestCode == 14 && resultCode == 14) {

            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }


    /**
     * Posts the checked company ids to Global.get_approve_employee_request_leave_details and hands
     * the reply to handleResponse.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);

        String get_approve_employee_request_leave_details = Global.get_approve_employee_request_leave_details;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, get_approve_employee_request_leave_details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345",response);
                pb.setVisibility(View.GONE);
                handleResponse(response);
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
             try {
                 // Reads the checked button's tag, for example "3,7,9" when "All" is checked. If
                 // nothing is checked the lookup yields null, the NullPointerException is caught,
                 // a toast asks for an outlet, and the request is sent without a company
                 // parameter.
                 int selectedId = list_grp_hub.getCheckedRadioButtonId();
                 RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
                 String companyid = radioButton.getTag().toString();
                 params.put("company", companyid);
             }
             catch (NullPointerException ex)
             {
               Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
             }
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Clears input2 before parsing so rows never pile up across searches. Each object must carry
     * emp_name, from_date, to_date, leavel and status; any missing key ends the parse with a
     * JSONException.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                input2.add(new EmpLeaveRequest(jsonObject1.getString("emp_name"),jsonObject1.getString("from_date"),jsonObject1.getString("to_date"),jsonObject1.getString("leavel"),jsonObject1.getString("status")));
            }
            // A new adapter is built on every successful search, which replaces whatever the list
            // showed before.
            mAdapter = new EmpLeaveStatusAdapter(input2);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the number of calendar months from a start date to today, multiplied by 1.5. The
     * start is the given yyyy-MM-dd date, or the fixed cutoff in dt1 when the given date is
     * earlier. Only the year and month fields are compared, so days of the month are ignored. For
     * example, a start 14 calendar months back gives 14 × 1.5 = 21.0, and a string that cannot be
     * parsed returns 0.
     */
    private double getDays(String join)
    {
        try {
            int monthsBetween =0;
            DateFormat formatter;
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            Calendar c = Calendar.getInstance();
            Date dt1 = formatter.parse("2019-04-01");
            Date dt2 = formatter.parse(join);

            // joining dates before 2019-04-01 are counted from that date
            if (dt2.before(dt1) ) {
                // Formatting today and parsing it back drops the time of day, leaving midnight of
                // the current date.
                Date dt3 = formatter.parse(formatter.format(c.getTime()));
                Calendar cal1 = new GregorianCalendar();
                Calendar cal2 = new GregorianCalendar();
                cal1.setTime(dt1);
                cal2.setTime(dt3);
                // The month count is the year difference times 12 plus the month difference. A
                // start in month 10 of one year with today in month 2 of the next year gives 1 ×
                // 12 + 2 − 10 = 4.
                monthsBetween = ((cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12 + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH));

            } else {

                Date dt3 = formatter.parse(formatter.format(c.getTime()));
                Calendar cal1 = new GregorianCalendar();
                Calendar cal2 = new GregorianCalendar();
                cal1.setTime(dt2);
                cal2.setTime(dt3);

                monthsBetween = ((cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12 + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH));

            }
            return monthsBetween*1.5;
        } catch (ParseException e) {
            return 0;
        }
    }
}
