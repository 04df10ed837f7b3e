/*
 * Shows one month's absence rows for a chosen company group, lets the user assign a leave type to
 * each row, and posts those choices back to the HR service. On creation it sets the current month,
 * then loads companies into a radio group whose first entry, "All", carries every company id
 * joined by commas. Search sends the checked button's tag and the month label, and handleResponse
 * turns the reply into LeaveApproval rows with computed leave allocation before installing a new
 * adapter. addToSubmitList and onActivityResult handle the per-row leave type picker, uploadLeave
 * sends the chosen types and reloads on success, and exportToExcel writes the loaded rows to a
 * spreadsheet file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
import android.content.Context;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter.CokLeaveApprovalAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaveApproval;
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
import java.text.DateFormat;
import java.text.DateFormatSymbols;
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

public class CokLeaveApprovalFragment extends Fragment implements View.OnClickListener {
    EditText outlet_sel;
    Button pick_date, search, upload_leave, export_toexcel;
    RelativeLayout pb;
    RecyclerView recyclerView;
    /**
     * Rows last loaded by handleResponse. The list is replaced as a whole on each successful load,
     * and exportToExcel reads from it.
     */
    List<LeaveApproval> input2;
    private RecyclerView.LayoutManager layoutManager;
    private CokLeaveApprovalAdapter mAdapter;
    RadioGroup list_grp_hub;

    /**
     * month holds the locale month name, month_no the zero-based Calendar month and year the year.
     * The picker listeners and resetDates share these three fields to build the "date" label that
     * is sent with a search.
     */
    String month;
    int month_no;
    int year;

    public CokLeaveApprovalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_leave_approval, container, false);
        // Must run before resetDates and getAllOutlets, because both use views that init looks up.
        init(rootView);
        Calendar today = Calendar.getInstance();
        month = getMonthForInt(today.get(Calendar.MONTH));
        year = today.get(Calendar.YEAR);
        // Zero-based as Calendar.MONTH returns it (January is 0). The month picker builder is
        // given this same value.
        month_no = today.get(Calendar.MONTH);
        // Writes the month name, a space and the year into pick_date's text and tag. loadList
        // later reads the tag.
        resetDates();
        getAllOutlets();
        return rootView;
    }

    /**
     * Appends one styled radio button per company entry and then checks the first child. The list
     * must not be empty, or getChildAt(0) returns null and setChecked throws. The caller always
     * passes at least the "All" entry.
     */
    private void addToOutlet2(List<ItemData> companies, int size) {

        for (int i = 0; i < companies.size(); i++) {
            // Each button ends up with a fixed width of 50 sp converted to pixels and a layout
            // weight of 1.0, so the buttons share the row evenly.
            int buttonWidth = list_grp_hub.getWidth();
            buttonWidth = Utililitis.spToPx(50, getContext());
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            RadioButton rb = new RadioButton(getActivity());
            // Ids are unique generated view ids. The checked button is found through
            // getCheckedRadioButtonId, and its tag holds the company id or ids sent as "company".
            rb.setId(View.generateViewId());
            rb.setText(companies.get(i).getName());
            rb.setTag(companies.get(i).getId());
            rb.setTextSize(11);
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            rb.setLayoutParams(buttonLayoutParams);
            list_grp_hub.addView(rb);

        }
        // Child 0 is the "All" entry because getAllOutlets inserts it at index 0. This means a
        // search can run without the user choosing an outlet first.
        RadioButton rb0 = (RadioButton) list_grp_hub.getChildAt(0);
        rb0.setChecked(true);

    }

    /**
     * Binds the views and makes the fragment the click handler for five of them. input2 starts
     * empty, and mAdapter stays null until the first successful load.
     */
    private void init(View view) {
        pick_date = (Button) view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel = (EditText) view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);

        upload_leave = (Button) view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search = (Button) view.findViewById(R.id.search);
        search.setOnClickListener(this);

        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id. pick_date opens the month picker, outlet_sel the outlet
        // search list, upload_leave the upload, search the reload, and export_toexcel the
        // spreadsheet export.
        switch (v.getId()) {
            case R.id.pick_date:
                setDateMonth();

                break;
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.upload_leave:
                uploadLeave();
                break;
            case R.id.search:
                loadList();
                break;
            case R.id.export_toexcel:
                // Export is allowed only after a list has been shown with at least one row.
                // mAdapter is null until handleResponse or onActivityResult creates it.
                if (mAdapter != null) {
                    if (mAdapter.getValues().size() > 0) {


                        // From API 23 on, storage permissions are requested at run time. The
                        // export runs only when both are granted, and a denial ends without a
                        // message.
                        if (Build.VERSION.SDK_INT >= 23) {

                            //ask for permission here

                            Dexter.withActivity(getActivity())
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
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
                                            // Continuing the token lets the system permission
                                            // dialog appear instead of the request stopping at the
                                            // rationale step.
                                            token.continuePermissionRequest();
                                        }

                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }


                break;
        }
    }

    private void exportToExcel() {
        // The name is the current time down to the second in a fixed US-locale pattern plus
        // ".xls". Later exports therefore sort after earlier ones.
        final String filename = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        // create a File object for the parent directory

        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports");
        // Creates the export folder, with any missing parents, under external storage root when it
        // is not already a directory.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        //create a new file, specifying the path, and the filename
        //which we want to save the file as.
        File file = new File(directory, filename);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
        boolean exported = false;

        try {
            // Creates the workbook file. Cells are kept in memory until write() is called.
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Leave Approval Report", 0);
            // column and row


            try {
                // Row 0 holds the headers. Data rows start at 1, so the Slno value equals the row
                // index.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Date"));
                sheet.addCell(new Label(2, 0, "Name"));
                sheet.addCell(new Label(3, 0, "Leave"));

                int i=1;
                // Reads input2, the list handleResponse last stored, not the adapter's current
                // values.
                for (LeaveApproval item : input2) {

                    sheet.addCell(new Label(0,i,String.valueOf(i)));
                    sheet.addCell(new Label(1,i,item.getDate()));
                    sheet.addCell(new Label(2,i,item.getEmp_name()));
                    // The Leave column shows the allocation with the taken count in parentheses,
                    // for example "15.0 (3)".
                    sheet.addCell(new Label(3,i,item.getLeave_alloated()+" ("+item.getLeave_taken()+")"));

                    i++;
                }

            } catch (RowsExceededException e) {
                // If a cell cannot be added, the remaining rows are skipped, but the workbook is
                // still written with the cells already added.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // exported becomes true only after write() returns. A close failure in the finally
            // block sets it back to false.
            workbook.write();
            exported = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (WriteException | IOException e) {
                    // A close failure counts as a failed export, so the user sees "Export failed"
                    // rather than the success toast.
                    exported = false;
                    e.printStackTrace();
                }
            }
        }
        // Stops before the success message and before the file is handed to
        // Utililitis.exportExcel.
        if (!exported) {
            Toast.makeText(getActivity(), "Export failed", Toast.LENGTH_LONG).show();
            return;
        }
        // toast a success message
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG)
                .show();
        Utililitis.exportExcel(getActivity(),file);

    }

    /**
     * Opens a month/year picker at the stored year and month_no. Selections are applied through
     * the month and year change listeners, which update the fields and the button label as the
     * user changes them.
     */
    private void setDateMonth() {

        Calendar today = Calendar.getInstance();

        MonthPickerDialog dialog = new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {

            }
        }, year, month_no)
                .setActivatedMonth(month_no)
                .setMinYear(2015)
                .setActivatedYear(year)
                .setMaxYear(2050)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {

                        Log.i("hgbgh", String.valueOf(selectedMonth));
                        // selectedMonth is zero-based like month_no, so getMonthForInt maps it
                        // straight to a name.
                        month = getMonthForInt(selectedMonth);
                        month_no = selectedMonth;
                        resetDates();
                    }
                })

                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        Log.i("hgbgh", String.valueOf(selectedYear));
                        year = selectedYear;
                        resetDates();
                    }
                }).build();

        dialog.show();
    }

    /**
     * Indexes the default-locale month names with a zero-based number. For example, 0 gives the
     * first month's name, and any value outside 0 to 11, such as 12, returns "wrong".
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

    /**
     * Text and tag hold the same label, and loadList sends the tag as "date".
     */
    private void resetDates() {
        pick_date.setText(month + " " + String.valueOf(year));
        pick_date.setTag(month + " " + String.valueOf(year));
    }

    /**
     * Fetches the company list from Global.leave_approval and opens CustomSearchSpinner with
     * request code 14. onActivityResult then stores the picked id and name on outlet_sel. The
     * picker opens even after a JSON error, showing whatever entries were parsed before it.
     */
    private void loadOutlets() {

        pb.setVisibility(View.VISIBLE);
        String link_company = Global.leave_approval;
        StringRequest postRequest = new StringRequest(Request.Method.POST, link_company,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);


                        // Entries are built in server order, and then "All" is prepended. For
                        // example, ids 3 and 7 give an "All" id of "3,7".
                        List<ItemData> data_list = new ArrayList<ItemData>();
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            String temp = "";
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                temp = temp + jsonobject.getString("company_id") + ",";
                                data_list.add(new ItemData(jsonobject.getString("company_id"),
                                        jsonobject.getString("company_name")));
                            }
                            // Drops the trailing comma left by the loop. An empty array leaves
                            // temp empty, so "All" then carries an empty id.
                            if (temp != null && temp.length() > 0 && temp.charAt(temp.length() - 1) == ',') {
                                temp = temp.substring(0, temp.length() - 1);
                            }
                            data_list.add(0, new ItemData(temp, "All"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The spinner is hidden once the picker activity is about to start.
                        pb.setVisibility(View.GONE);
                        Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
                        i.putExtra("data_list", (Serializable) data_list);
                        i.putExtra("req_code", 14);
                        i.putExtra("desc_text", "Outlet");
                        startActivityForResult(i, 14);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // Each attempt waits up to 500000 ms, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // getActivity() must be non-null here. These requests start from a click or from
        // onCreateView while the fragment is attached.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Loads companies from a fixed endpoint and fills the radio group through addToOutlet2. The
     * group is not cleared first, so each call appends its buttons after any buttons already
     * there.
     */
    private void getAllOutlets() {

        pb.setVisibility(View.VISIBLE);
        String link_company = "https://hrms-portal.example/hrms/Api/get_company";
        StringRequest postRequest = new StringRequest(Request.Method.POST, link_company,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);


                        List<ItemData> data_list = new ArrayList<ItemData>();

                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            String temp = "";
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                data_list.add(new ItemData(jsonobject.getString("company_id"),
                                        jsonobject.getString("company_name")));

                                // The comma-joined id list becomes the tag of the "All" button,
                                // and loadList sends it as "company".
                                temp = temp + jsonobject.getString("company_id") + ",";

                            }

                            if (temp != null && temp.length() > 0 && temp.charAt(temp.length() - 1) == ',') {
                                temp = temp.substring(0, temp.length() - 1);
                            }
                            data_list.add(0, new ItemData(temp, "All"));

                            int size = data_list.size();

                            // data_list always holds at least "All" at this point. On a JSON error
                            // the catch skips this step entirely, so the group stays empty and
                            // loadList answers "Select outlet".
                            if (data_list.size() > 0) {
                                addToOutlet2(data_list, size);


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
                        // error
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Handles results from the two CustomSearchSpinner launches. The result code must equal the
     * request code, so any other result, such as a cancel, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 14 comes from loadOutlets. The picked id goes into the tag and the picked name into
        // the visible text.
        if (requestCode == 14 && resultCode == 14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());

        }
        // Code 16 comes from addToSubmitList. row_number selects the row whose leave type is
        // replaced.
        if (requestCode == 16 && resultCode == 16) {
            int position = Integer.parseInt(data.getStringExtra("row_number"));

            List<LeaveApproval> master = mAdapter.getValues();
            // The loop matches the row by index. A position outside the list changes nothing.
            for (int k = 0; k < master.size(); k++) {
                if (position == k) {
                    Log.i("ytyhttg", data.getStringExtra("result_id"));
                    Log.i("ytyhttg", data.getStringExtra("result_value"));
                    Log.i("ytyhttg", data.getStringExtra("row_number"));
                    master.get(k).setLeave_type_id(data.getStringExtra("result_id"));
                    master.get(k).setLeave_type_name(data.getStringExtra("result_value"));
                }
            }

            // Scrolls to the edited row so it stays in view after the adapter is replaced.
            recyclerView.getLayoutManager().scrollToPosition(position);


            // A new adapter over the same list makes every row redraw with its chosen leave type.
            // getSendData later reads these values.
            mAdapter = new CokLeaveApprovalAdapter(master, this);
            recyclerView.setAdapter(mAdapter);
        }


    }


    /**
     * Posts the checked company tag and month label, and hands the reply to handleResponse.
     */
    private void loadList() {
        // NO_ID occurs when the group is empty, for example when the company load failed.
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity(), "Select outlet", Toast.LENGTH_LONG).show();
            return;
        }
        pb.setVisibility(View.VISIBLE);
        // The request body comes from getParams below, built when Volley sends the request.
        String link = "https://hrms-portal.example/hrms/Api/get_App_absent_attendance_approval";
        StringRequest postRequest = new StringRequest(Request.Method.POST, link,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe345", response);

                        pb.setVisibility(View.GONE);
                        handleResponse(response);

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                int selID = -1;
                try {
                    // loadList sends only when a button is checked, so the lookup finds it.
                    selID = list_grp_hub.getCheckedRadioButtonId();
                    // The checked button is found through the activity's view tree, and its tag is
                    // the single id or comma-joined ids set in addToOutlet2.
                    params.put("company", ((RadioButton) getActivity().findViewById(selID)).getTag().toString());
                    // Sends the month label that resetDates stored, made of the month name and the
                    // year.
                    params.put("date", pick_date.getTag().toString());
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }

                Log.i("lklklklk", params.toString());
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Expects an object with a "result" array and two leave-master arrays. Each row whose date
     * falls after the employee's join date becomes a LeaveApproval with a weekday name and a
     * computed allocation.
     */
    private void handleResponse(String response) {
        // Rows are collected in a new list so that a reload replaces them instead of appending.
        // On a JSON or date parse error, input2 and the adapter keep the previous rows.
        List<LeaveApproval> rows = new ArrayList<>();
        try {
            // A missing key throws JSONException, and all three arrays are required.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonarray = jsonObject.getJSONArray("result");
            JSONArray jsonarray_avalable = jsonObject.getJSONArray("leave_master_available");
            JSONArray jsonarray_navailable = jsonObject.getJSONArray("leave_master_not_available");
            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject jsonobject = jsonarray.getJSONObject(i);
                String date = jsonobject.getString("date");
                // Row dates and join dates use the yyyy-MM-dd pattern. A malformed date ends the
                // whole load through ParseException.
                DateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
                Date dateObj = dft.parse(date);
                // "EEEE" gives the full weekday name in the default locale.
                SimpleDateFormat df = new SimpleDateFormat("EEEE"); //format the Date
                String day_name = df.format(dateObj);
                Calendar calendar = Calendar.getInstance();

                // The fixed date serves as the earliest start for counting allocation. Staff who
                // joined before it are counted from it, and everyone else from their join date.
                Date date_master = dft.parse("2019-04-01");
                Date join_date = dft.parse(jsonobject.getString("join_date"));
                double no_leave_allocated = 0.0;
                // The allocation is counted up to today, not up to the row date. Every row of one
                // employee therefore gets the same value.
                if (dateObj.after(join_date)) {
                    // join date is before master date
                    if (join_date.before(date_master)) {

                        // Formatting and then parsing today's date drops the time of day. Only the
                        // year and month are used after this.
                        Date date1 = dft.parse(dft.format(calendar.getTime()));
                        Date date2 = date_master;

                        Calendar start = new GregorianCalendar();
                        start.setTime(date2);

                        Calendar end = new GregorianCalendar();
                        end.setTime(date1);

                        // Only calendar month fields are compared, and days are ignored. For
                        // example, a start in month 3 and today in month 1 of the next year give
                        // 12*1 + 1 - 3 = 10 months.
                        int diffYear = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
                        int diffMonth = diffYear * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);

                        // Allocation is 1.5 leave days per counted month, so 10 months give 15.0.
                        no_leave_allocated = diffMonth;
                        no_leave_allocated = (1.5 * no_leave_allocated);

                    } else {

                        // This branch counts from the join date itself, with the same month
                        // arithmetic as above.
                        Date date1 = dft.parse(dft.format(calendar.getTime()));
                        Date date2 = join_date;

                        Calendar start = new GregorianCalendar();
                        start.setTime(date2);

                        Calendar end = new GregorianCalendar();
                        end.setTime(date1);

                        int diffYear = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
                        int diffMonth = diffYear * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);

                        no_leave_allocated = diffMonth;
                        no_leave_allocated = (1.5 * no_leave_allocated);


                    }
                } else {
                    // date is not after join_date: the row is skipped
                    continue;
                }


                // Every row receives both leave-master arrays as JSON text. addToSubmitList later
                // parses one of them for the leave type picker.
                rows.add(
                        new LeaveApproval(jsonobject.getString("id"),
                                jsonobject.getString("date"),
                                day_name,
                                jsonobject.getString("name"),
                                String.valueOf(no_leave_allocated),
                                jsonobject.getString("leave_taken"),
                                jsonobject.getString("join_date"),
                                jsonobject.getString("off_type"),
                                jsonobject.getString("off_day"),
                                jsonarray_avalable.toString(),
                                jsonarray_navailable.toString()
                        )
                );


            }

            // input2 and the adapter change only after every row has parsed, so the export always
            // matches the list on screen.
            input2 = rows;
            mAdapter = new CokLeaveApprovalAdapter(input2, this);
            recyclerView.setAdapter(mAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array of leave_id and leave_name pairs into picker items. It then opens
     * CustomSearchSpinner with code 16 and the row position, so onActivityResult can find the row
     * to update. On malformed JSON no picker opens.
     */
    public void addToSubmitList(String leave_master, LeaveApproval master, int position) {

        try {
            JSONArray jsonarray = new JSONArray(leave_master);
            List<ItemData> data_list = new ArrayList<ItemData>();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                data_list.add(new ItemData(jsonobject.getString("leave_id"),
                        jsonobject.getString("leave_name"))
                );
            }


            // The extras carry the item list, the request code the picker echoes back, and a label
            // for the picker.
            Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
            i.putExtra("data_list", (Serializable) data_list);
            i.putExtra("req_code", 16);
            i.putExtra("desc_text", "Leave type");
            // The position is stored as an int extra under "row_number".
            i.putExtra("row_number", position);
            startActivityForResult(i, 16);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the chosen leave types from the current adapter. A reply whose status string equals
     * "suucess" exactly triggers loadList, which reloads with the current outlet and month. Any
     * other status ends silently.
     */
    private void uploadLeave() {
        if (mAdapter == null) {
            Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
            return;
        }
        pb.setVisibility(View.VISIBLE);
        String link = "https://hrms-portal.example/hrms/Api/get_insert_absent_leave_approval";
        StringRequest postRequest = new StringRequest(Request.Method.POST, link,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgggfvswe", response);
                        pb.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The comparison is exact, so the reply must carry that status text
                            // for the list to refresh.
                            if (jsonObject.getString("status").equals("suucess")) {
                                loadList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String outlet = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                // "values" carries the JSON array text built by getSendData.
                params.put("values", getSendData());

                Log.i("lklklklk", params.toString());
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Builds a JSON array with one object per row that has a leave type, holding emp_id, date,
     * type and user_name. When no row qualifies, the result is "[]".
     */
    private String getSendData() {
        // The name comes from the "userinfo" preferences and is empty when it is not stored. It is
        // repeated in every object.
        String user_name = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
        List<LeaveApproval> master = mAdapter.getValues();
        JSONArray jArray = new JSONArray();
        try {
            for (LeaveApproval item : master
                    ) {
                // only rows with a chosen leave type are sent
                if(!item.getLeave_type_id().equals("notclick")
                        && !item.getLeave_type_id().equals("")){
                    // Field names here must match what the insert endpoint reads.
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("emp_id", item.getEmp_id());
                    jsonobj.put("date", item.getDate());
                    jsonobj.put("type", item.getLeave_type_id());
                    jsonobj.put("user_name", user_name);

                    jArray.put(jsonobj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error while building stops the loop, and the objects added so far are still
        // returned.
        return jArray.toString();
    }
}
