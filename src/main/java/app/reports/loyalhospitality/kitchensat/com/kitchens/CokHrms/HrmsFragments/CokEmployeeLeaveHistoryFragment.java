/*
 * Shows per-employee leave or salary reports for one outlet and a month range, fetched by POST
 * through the shared Volley queue. When the view is created it fetches the company list and turns
 * it into outlet radio buttons. Checking an outlet, switching the report type or picking a month
 * all go through callBfore, which checks the selections and calls loadList for leave or
 * loadListsalary for salary. Each response is parsed into input2 or input3 and shown in one of two
 * RecyclerViews through a new CokEmpLeaveHistoryAdapter. The name box filters those lists locally,
 * and the export button writes input2 to an .xls file.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter.CokEmpLeaveHistoryAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeLeaveHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.SalaryDetails;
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
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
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
 * One onClick handles every view that init registers with this fragment as its click listener,
 * switching on the view id.
 */
public class CokEmployeeLeaveHistoryFragment extends Fragment implements View.OnClickListener {


    /**
     * Shows the leave rows in input2, while data_list1 shows the salary rows in input3. Only one
     * of the two is visible at a time, chosen by day_radio.
     */
    RecyclerView recyclerView;
    /**
     * input2 holds the leave rows built by handleResponse, and input3 holds the salary rows merged
     * per employee by handleResponseSalary. Each response clears and refills its list, and the
     * name filter copies from these lists without changing them.
     */
    List<EmployeeLeaveHistory> input2, input3;
    private RecyclerView.LayoutManager layoutManager, layoutManager1;
    /**
     * The most recently created adapter, bound to whichever list was last loaded or filtered. The
     * export click reads its size to decide whether there is anything to export.
     */
    private CokEmpLeaveHistoryAdapter mAdapter;
    /**
     * Flips between "up" and "down" after every header sort click.
     */
    String direction = "up";
    /**
     * Filled by addToOutlet2. Each button's tag holds a company id, with an empty id for "All";
     * callBfore passes the tag as the outlet parameter.
     */
    public RadioGroup list_grp_hub;
    RelativeLayout pb;
    Button export_toexcel;
    Button pick_date, month_from, month_to, upload_leave, search;
    /**
     * datesel receives the yyyy-MM form of the last month picked in setDateMonth.
     */
    String datesel = "", enddate = "";
    EditText outlet_sel, search_name;
    List<EmployeeLeaveHistory> list = new ArrayList<>();
    /**
     * month, year and month_no start at the current date in init and are where the month picker
     * opens. month_no is zero-based, as in Calendar.MONTH.
     */
    String month;
    int year;
    int month_no;
    /**
     * Report type selector: a checked button tagged "LeaveDetils" means the leave report, and any
     * other tag means the salary report.
     */
    RadioGroup day_radio;
    LinearLayout main_x, salaryLinear, linaerGrand;
    RecyclerView data_list1;
    /**
     * Stays empty and is handed to every leave row built in handleResponse.
     */
    ArrayList<SalaryDetails> sallist = new ArrayList<>();
    TextView grandTotal;
    List<KeyVal> info = new ArrayList<>();
    /**
     * Raw body of the last salary response. get_detils parses it again, so it must be set before
     * handleResponseSalary runs.
     */
    String resp = "";

    /**
     * init must run first because it assigns search_name and list_grp_hub. The outlet listener is
     * attached before getAllOutlets so that the automatic check in addToOutlet2 triggers the first
     * load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leavehistory_detail, container, false);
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
                // The filter works on whichever report type is selected. The button is looked up
                // through the activity by the id that the group reports.
                int selectedId = day_radio.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
                if (radioButton.getTag().toString().equals("LeaveDetils")) {
                    List<EmployeeLeaveHistory> values = new ArrayList<>();
                    for (EmployeeLeaveHistory value : input2) {
                        // Case-insensitive substring match on the trimmed query. For example, "an"
                        // matches "Anand". An empty query matches every row, because contains("")
                        // is true.
                        if (value.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                            values.add(value);
                        }
                    }
                    // A new adapter over a filtered copy is built on every keystroke. input2
                    // itself is untouched, so clearing the box shows the full list again.
                    mAdapter = new CokEmpLeaveHistoryAdapter(values, CokEmployeeLeaveHistoryFragment.this);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    List<EmployeeLeaveHistory> values = new ArrayList<>();
                    for (EmployeeLeaveHistory value : input3) {
                        if (value.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                            values.add(value);
                        }
                    }
                    mAdapter = new CokEmpLeaveHistoryAdapter(values, CokEmployeeLeaveHistoryFragment.this);
                    data_list1.setAdapter(mAdapter);
                }

            }
        });
        // Any change of outlet reloads the current report with the months already chosen.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        // The request runs asynchronously, so the view is returned before any outlet buttons
        // exist.
        getAllOutlets();
        return view;
    }

    /**
     * Looks up every view, registers this fragment as the click listener on the buttons and the
     * outlet field, and sets up both lists. search_name gets no listener here; onCreateView
     * attaches its watcher.
     */
    private void init(View v) {
        pick_date = (Button) v.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel = (EditText) v.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave = (Button) v.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search_name = (EditText) v.findViewById(R.id.emp_sel);
        search = (Button) v.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb = (RelativeLayout) v.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A pool size of 0 for view type 1 means rows of that type are never kept for reuse. They
        // are inflated fresh each time.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        list_grp_hub = (RadioGroup) v.findViewById(R.id.list_grp_hub);
        month_from = (Button) v.findViewById(R.id.month_from);
        month_to = (Button) v.findViewById(R.id.month_to);
        month_from.setOnClickListener(this);
        month_to.setOnClickListener(this);
        // The current month and year seed the picker's starting position and getMonthForInt's
        // name.
        Calendar mycal = Calendar.getInstance();
        month = getMonthForInt(mycal.get(Calendar.MONTH));
        year = mycal.get(Calendar.YEAR);
        month_no = mycal.get(Calendar.MONTH);
        day_radio = (RadioGroup) v.findViewById(R.id.list_grp_radio);
        main_x = (LinearLayout) v.findViewById(R.id.main_x);
        salaryLinear = (LinearLayout) v.findViewById(R.id.salaryLinear);
        input3 = new ArrayList<>();
        data_list1 = (RecyclerView) v.findViewById(R.id.data_list1);
        layoutManager1 = new LinearLayoutManager(getActivity());
        data_list1.setLayoutManager(layoutManager1);
        data_list1.getRecycledViewPool().setMaxRecycledViews(1, 0);
        export_toexcel = (Button) v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        linaerGrand = (LinearLayout) v.findViewById(R.id.linaerGrand);
        grandTotal = (TextView) v.findViewById(R.id.grandTotal);
        // Switching report type shows the leave area (main_x and recyclerView) or the salary area
        // (data_list1, salaryLinear and linaerGrand), then reloads through callBfore.
        day_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                // This lookup uses the fragment's root view v, while the other lookups search the
                // whole activity.
                RadioButton radioButton = (RadioButton) v.findViewById(selectedId);
                if (radioButton.getTag().toString().equals("LeaveDetils")) {
                    main_x.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    data_list1.setVisibility(View.GONE);
                    salaryLinear.setVisibility(View.GONE);
                    linaerGrand.setVisibility(View.GONE);
                    callBfore();
                } else {
                    main_x.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    data_list1.setVisibility(View.VISIBLE);
                    salaryLinear.setVisibility(View.VISIBLE);
                    linaerGrand.setVisibility(View.VISIBLE);
                    callBfore();
                }
            }
        });
    }

    /**
     * Checks run in order: outlet, then From month, then To month. The first one that fails shows
     * a toast and no request is sent. The month buttons keep their starting text "From" and "To"
     * until setDateMonth replaces it with a month name.
     */
    private void callBfore() {
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (month_from.getText().toString().equals("From")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select From Month", Toast.LENGTH_LONG).show();
        } else if (month_to.getText().toString().equals("To")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select To Month", Toast.LENGTH_LONG).show();
        } else {
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
            int selectedId1 = day_radio.getCheckedRadioButtonId();
            RadioButton radioButton1 = (RadioButton) getActivity().findViewById(selectedId1);
            if (radioButton1.getTag().toString().equals("LeaveDetils")) {
                // The leave request sends the button tags unchanged, as yyyy-MM-dd dates: day 1
                // for From and the last day of the month for To.
                loadList(radioButton.getTag().toString(), month_from.getTag().toString(), month_to.getTag().toString());
            } else {
                try {

                    // SimpleDateFormat.parse(String) reads only the leading year and month and
                    // ignores the trailing "-dd". Formatting the result back gives yyyy-MM bounds
                    // for the salary endpoint. A ParseException skips the request without any
                    // message.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                    Date date = formatter.parse(month_from.getTag().toString());
                    Date date1 = formatter.parse(month_to.getTag().toString());

                    String from = formatter.format(date);
                    String to = formatter.format(date1);

                    loadListsalary(radioButton.getTag().toString(), from, to);
                } catch (ParseException e) {

                }
            }
        }
    }

    /**
     * Builds the outlet radio buttons from a POST that has no parameters. The response must be a
     * JSON array of objects with company_id and company_name.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://hrms-api.example/hrms/Api/get_company", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response.toString());
                pb.setVisibility(View.GONE);
                // Rows are added in response order, and "All" is then inserted at the front.
                List<ItemData> values = new ArrayList<>();
                JSONArray jsonarray = null;
                int count = 0;
                String alloutlets = "";
                try {
                    jsonarray = new JSONArray(response.toString());
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        values.add(new ItemData(jsonobject.getString("company_id"),
                                jsonobject.getString("company_name")));
                        alloutlets += jsonobject.getString("company_id") + ",";
                    }
                    if (alloutlets != null && alloutlets.length() > 0 && alloutlets.charAt(alloutlets.length() - 1) == ',') {
                        alloutlets.substring(0, alloutlets.length() - 1);
                    }
                    // "All" goes at index 0 with an empty id. Because addToOutlet2 checks the
                    // first child, the first automatic load asks for outlet "" across the chosen
                    // months.
                    values.add(0, new ItemData("", "All"));
                    count = values.size();
                    if (values.size() > 0) {
                        addToOutlet2(values, count);
                    }


                } catch (JSONException e) {
                    // On malformed JSON no buttons are added, and the progress overlay is hidden
                    // below.
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // The fragment may be detached by the time the error arrives, so the toast is
                // shown only while an activity is attached.
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server",
                        Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        // The first argument is Volley's initial timeout in milliseconds, combined with the
        // default retry count and backoff multiplier. The same policy is used for every request in
        // this fragment.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * Adds one outlet radio button per item, tagged with its id. Checking the first child at the
     * end fires the group's change listener, which calls callBfore. Ids come from
     * View.generateViewId(), so each is unique. Callers find the checked button through
     * getActivity().findViewById with that id.
     */
    private void addToOutlet2(List<ItemData> values, int count) {
        try {
            for (int i = 0; i < values.size(); i++) {
                int totalWidth = list_grp_hub.getWidth();
                // Each button is 50sp wide, converted to pixels. A weight of 1.0 lets the buttons
                // share any spare width in the group.
                int width = Utililitis.spToPx(50f, getContext());

                final RadioButton rdbtn = new RadioButton(getActivity());
                rdbtn.setId(View.generateViewId());

                rdbtn.setText(values.get(i).getName());
                rdbtn.setTag(values.get(i).getId());
                rdbtn.setTextSize(11f);
                rdbtn.setBackgroundResource(R.drawable.radio2);
                rdbtn.setTextColor(Color.parseColor("#000000"));
                rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
                // Removes the radio circle, so the radio2 background drawable is all that shows
                // the checked state.
                rdbtn.setButtonDrawable(null);
                rdbtn.setPadding(10, 5, 10, 5);
                rdbtn.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                rdbtn.setLayoutParams(params);
                list_grp_hub.addView(rdbtn);
            }
            ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
        } catch (NullPointerException e) {
            // A NullPointerException is logged and the method returns, keeping any buttons already
            // added.
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the searchable outlet list; the choice comes back through onActivityResult.
            case R.id.outlet_sel:
                loadOutlets();
                break;

            case R.id.month_from:
                // "st" pins the chosen month to its first day, "end" to its last, and true makes
                // the pick reload the report.
                setDateMonth(month_from, "st", true);
                break;

            case R.id.month_to:
                setDateMonth(month_to, "end", true);
                break;

            case R.id.txt_name:
                sortList("name", direction);
                // Flipping after each call means repeated clicks pass "up", "down", "up" and so
                // on.
                direction = direction.equals("up") ? "down" : "up";
                break;

            case R.id.txt_leave_available:
                sortList("leave", direction);
                direction = direction.equals("up") ? "down" : "up";
                break;

            case R.id.txt_basic_salary:
                sortList("salary", direction);
                direction = direction.equals("up") ? "down" : "up";
                break;

            case R.id.export_toexcel:
                // Export needs a current adapter with at least one row; otherwise a "No list
                // found" toast is shown.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From API 23 on, storage permissions are requested at runtime and export runs
                    // only if both are granted. On a rationale prompt the request goes ahead with
                    // no explanation shown. Below API 23 export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                        }).check();
                    } else {
                        exportToExcel();
                    }

                } else {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Writes input2 to a new sheet in external storage, then hands the file to
     * Utililitis.exportExcel.
     */
    private void exportToExcel() {

        // The file is named from the current time. A file made at 14:05:09 ends in "140509.xls",
        // so two exports in the same second share a name.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        fileName = fileName + ".xls";


        File common_directory = Environment.getExternalStorageDirectory();

        String sDir = common_directory.getAbsolutePath() + "/K@exports";
        File directory = new File(sDir);
        if (!(directory.isDirectory())) {
            directory.mkdirs();
        }


        File file = new File(directory, fileName);

        WorkbookSettings ws = new WorkbookSettings();
        // The locale is set on the settings before the workbook is created from them.
        ws.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, ws);
            WritableSheet sheet = workbook.createSheet("Employee Leave History Report", 0);
            // A failing cell write is logged, and the workbook is still written and closed with
            // the rows added so far.
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Des"));
                sheet.addCell(new Label(3, 0, "LOP"));
                sheet.addCell(new Label(4, 0, "AL"));
                sheet.addCell(new Label(5, 0, "SL"));
                sheet.addCell(new Label(6, 0, "WOFF"));
                sheet.addCell(new Label(7, 0, "Total"));

                // v is both the sheet row and the serial number. The header is row 0, so the first
                // employee goes in row 1 with Slno "1".
                int v = 1;
                Iterator it = input2.iterator();
                while (it.hasNext()) {
                    EmployeeLeaveHistory item = (EmployeeLeaveHistory) it.next();

                    sheet.addCell(new Label(0, v, String.valueOf(v)));
                    sheet.addCell(new Label(1, v, item.getName()));
                    sheet.addCell(new Label(2, v, item.getDesignation()));
                    sheet.addCell(new Label(3, v, item.getLop()));
                    sheet.addCell(new Label(4, v, item.getAnnual_leave()));
                    sheet.addCell(new Label(5, v, item.getSick_leave()));
                    sheet.addCell(new Label(6, v, item.getWeekly_off()));
                    sheet.addCell(new Label(7, v, item.getTotal()));

                    v++;
                }


            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {

            e.printStackTrace();
            Toast.makeText(getActivity(), "Export failed", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(getActivity(), "Downloaded to storage/k@exports",
                Toast.LENGTH_LONG).show();

        Utililitis.exportExcel(getActivity(), file);
    }

    /**
     * Opens a month picker at year and month_no. A pick stores the month name as the button text
     * and a yyyy-MM-dd date as its tag, and callBfore reads both.
     */
    private void setDateMonth(final Button monthButton, String st_end, boolean applyfilter) {
        try {
            new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int selectedMonth, int selectedYear) {
                    Calendar mycal = Calendar.getInstance();

                    // Year and month are set before the day, so getActualMaximum measures the
                    // chosen month. For example, a February in a leap year gives day 29.
                    mycal.set(Calendar.YEAR, selectedYear);
                    mycal.set(Calendar.MONTH, selectedMonth);
                    if (st_end.equals("st")) {
                        mycal.set(Calendar.DAY_OF_MONTH, 1);
                    } else {
                        mycal.set(Calendar.DAY_OF_MONTH, mycal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");
                    Log.i("trdffccff", dateFormat.format(mycal.getTime()));
                    String monthname = getMonthForInt(selectedMonth) + " " + selectedYear;
                    monthButton.setText(monthname);
                    // The tag carries the date the requests use, while the text only shows it. The
                    // text check in callBfore is what tells a picked month from an unpicked one.
                    monthButton.setTag(dateFormat.format(mycal.getTime()));
                    datesel = dateFormat2.format(mycal.getTime());
                    // Both callers pass true, so every pick reloads the current report.
                    if (applyfilter) {
                        callBfore();
                    }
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
                            // Scrolling in the dialog updates the shared month, month_no and year
                            // fields, so the next dialog opens where this one was left, even
                            // without a pick.
                            month = getMonthForInt(selectedMonth);
                            month_no = selectedMonth;
                        }
                    })
                    .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                        @Override
                        public void onYearChanged(int selectedYear) {
                            Log.i("hgbgh", String.valueOf(selectedYear));
                            year = selectedYear;
                        }
                    })
                    .build()
                    .show();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from building the dialog is logged, and no dialog is
            // shown.
            Log.i("trdffccff", e.getMessage());
        }
    }

    /**
     * Maps a zero-based month index to its full name in the default locale. For example, 0 gives
     * "January" under an English locale. An index outside 0 to 11 returns "wrong".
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
     * Uses the same company request as getAllOutlets, but shows the result in CustomSearchSpinner
     * rather than as radio buttons. Here "All" carries every company id joined by commas.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://hrms-api.example/hrms/Api/get_company", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response.toString());
                pb.setVisibility(View.GONE);
                ArrayList<ItemData> values = new ArrayList<>();
                JSONArray jsonarray = null;
                int count = 0;
                String alloutlets = "";
                try {
                    jsonarray = new JSONArray(response.toString());
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // Ids are collected with a trailing comma each. For example, ids 3 and 7
                        // give "3,7," and then "3,7" once the check below trims the end.
                        alloutlets += jsonobject.getString("company_id") + ",";
                        values.add(new ItemData(jsonobject.getString("company_id"),
                                jsonobject.getString("company_name")));

                    }
                    if (alloutlets != null && alloutlets.length() > 0 && alloutlets.charAt(alloutlets.length() - 1) == ',') {
                        alloutlets = alloutlets.substring(0, alloutlets.length() - 1);
                    }
                    // Inserted at the front, so the picker lists "All" first.
                    values.add(0, new ItemData(alloutlets, "All"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);

                // The picker opens even after a parse error, with whatever rows were read before
                // it. The extras describe the list, the request code and the label.
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", values);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Outlet");
                startActivityForResult(intent, 14);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server",
                        Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strReq);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only when both the request code and the result code match the 14 used in
        // startActivityForResult. It stores the chosen id in the field's tag and the chosen name
        // in its text.
        if (requestCode == 14) {
            if (resultCode == 14) {
                outlet_sel.setTag(data.getStringExtra("result_id").toString());
                outlet_sel.setText(data.getStringExtra("result_value").toString());
            }
        }
    }

    /**
     * Posts outlet, start and end to the leave report endpoint. A success hides the progress
     * overlay and hands the body to handleResponse.
     */
    private void loadList(final String outlet, final String fromMonth, final String toMonth) {
        pb.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://hrms-api.example/hrms/Api/leave_history_report_new", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345", response.toString());
                pb.setVisibility(View.GONE);
                handleResponse(response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server",
                        Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                try {
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
                    // outlet is the tag of the checked outlet button that callBfore passed in.
                    params.put("outlet", outlet);
                } catch (NullPointerException e) {
                }
                // start and end are the From and To tags, for example day 1 of the first month and
                // the last day of the second.
                params.put("start", fromMonth);
                params.put("end", toMonth);
                Log.i("lklklklk", params.toString());
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * The response must be an object with an "employee" array. Each element becomes one leave row
     * in input2, replacing whatever was there.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {

            JSONObject obj = new JSONObject(response);
            JSONArray jsonarray = obj.getJSONArray("employee");
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject = jsonarray.getJSONObject(j);

                String lop = "";
                // getString returns the text "null" for a JSON null, and each of the four leave
                // counts treats that as "0".
                if (jsonobject.getString("lop").equals("null")) {
                    lop = "0";
                } else {
                    lop = jsonobject.getString("lop");
                }
                String annual_leave = "";
                if (jsonobject.getString("annual_leave").equals("null")) {
                    annual_leave = "0";
                } else {
                    annual_leave = jsonobject.getString("annual_leave");
                }
                String weekly_off = "";
                if (jsonobject.getString("weekly_off").equals("null")) {
                    weekly_off = "0";
                } else {
                    weekly_off = jsonobject.getString("weekly_off");
                }
                String sick_leave = "";
                if (jsonobject.getString("sick_leave").equals("null")) {
                    sick_leave = "0";
                } else {
                    sick_leave = jsonobject.getString("sick_leave");
                }
                // The total is the sum of the four counts, each read with Integer.parseInt, so
                // they must be whole-number strings. For example, lop 2, annual 1, weekly off 4
                // and sick 0 give "7".
                int total = Integer.parseInt(lop) + Integer.parseInt(annual_leave) + Integer.parseInt(weekly_off) + Integer.parseInt(sick_leave);

                String leave = "";
                if (jsonobject.getString("leave_dates").equals("null")) {
                    leave = "";
                } else {
                    leave = jsonobject.getString("leave_dates");
                }
                if(!leave.equals("")) {
                    // Comma-separated leave dates are shown one per line.
                    leave = leave.replace(",", "\n");
                }
                EmployeeLeaveHistory employee = new EmployeeLeaveHistory(jsonobject.getString("id")
                        , jsonobject.getString("name"), lop, annual_leave,
                        weekly_off, sick_leave, jsonobject.getString("join_date"), jsonobject.getString("designation"), leave,
                        String.valueOf(total), jsonobject.getString("leave_types"), "LeaveDetails", sallist);
                input2.add(employee);
            }
            // On a JSONException the method stops here, so the old adapter stays bound even though
            // input2 has already been cleared and partly refilled.
            mAdapter = new CokEmpLeaveHistoryAdapter(input2, this);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    /**
     * Same request shape as loadList, but sent to the salary endpoint with yyyy-MM bounds.
     */
    private void loadListsalary(final String outlet, final String fromMonth, final String toMonth) {
        pb.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://hrms-api.example/hrms/Api/fetch_salary_dets", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345", response.toString());
                pb.setVisibility(View.GONE);
                // Stored before parsing because get_detils reads resp while handleResponseSalary
                // is running.
                resp = response.toString();
                handleResponseSalary(response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server",
                        Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                try {
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
                    params.put("outlet", outlet);
                } catch (NullPointerException e) {
                }
                params.put("start", fromMonth);
                params.put("end", toMonth);
                Log.i("lklklklk", params.toString());
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * Per-row flag used by handleResponseSalary; it is reset before each row and set when the
     * row's employee is already in input3.
     */
    boolean start = false;

    /**
     * The response must be a JSON array of rows, each carrying an attendance_employee_id and a
     * salary. Rows are merged into one entry per employee in input3, and every salary is also
     * added to the grand total.
     */
    private void handleResponseSalary(String response) {
        input3.clear();
        double gtotal = 0;
        try {

            JSONArray jsonarray = new JSONArray(response);

            for (int j = 0; j < jsonarray.length(); j++) {
                start = false;
                JSONObject jsonobject = jsonarray.getJSONObject(j);
                // A repeat id adds this row's salary to the existing total. For example, rows A
                // 100, B 50 and A 25 leave A at "125.0" and B at "50", and gtotal becomes 175.
                for (EmployeeLeaveHistory history : input3) {
                    if (history.getId().equals(jsonobject.getString("attendance_employee_id"))) {
                        history.setTotal(String.valueOf(Double.parseDouble(history.getTotal()) + Double.parseDouble(jsonobject.getString("salary"))));
                        start = true;
                    }
                }
                // The first row for an employee creates the entry, with that row's salary as its
                // total and its per-date details from get_detils.
                if (!start) {
                    EmployeeLeaveHistory employee = new EmployeeLeaveHistory(jsonobject.getString("attendance_employee_id")
                            , jsonobject.getString("employee_name"), response, "",
                            "", "", jsonobject.getString("date"), "", "",
                            jsonobject.getString("salary"), jsonobject.getString("att_dates"), "SalaryDetails", get_detils(jsonobject.getString("attendance_employee_id")));
                    input3.add(employee);
                }
                gtotal = gtotal + Double.parseDouble(jsonobject.getString("salary"));
            }
            Log.i("gghh", list.toString());
            mAdapter = new CokEmpLeaveHistoryAdapter(input3, this);
            data_list1.setAdapter(mAdapter);
            // Math.round turns the double total into a whole number for display; for example,
            // 175.4 shows as "175".
            grandTotal.setText(String.valueOf(Math.round(gtotal)));
        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    private void sortList(String id, String direction) {
    }

    /**
     * Returns one SalaryDetails for each row of resp whose attendance_employee_id equals emp_id, in
     * response order. The list is empty if nothing matches or resp is not a JSON array.
     */
    private ArrayList get_detils(String emp_id) {
        ArrayList list = new ArrayList();
        try {

            // Each call parses resp from scratch, and a parse failure returns an empty list.
            JSONArray jsonarray = new JSONArray(resp);
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject = jsonarray.getJSONObject(j);
                if (jsonobject.getString("attendance_employee_id").equals(emp_id)) {
                    // Each matching row becomes one SalaryDetails with its worked count, date,
                    // salary and company id.
                    SalaryDetails sl = new SalaryDetails(jsonobject.getString("attendance_employee_id"), jsonobject.getString("worked_count"), jsonobject.getString("date"), jsonobject.getString("salary"), jsonobject.getString("attendance_company_id"));
                    list.add(sl);
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns 1.5 times the number of whole calendar months from a start month to the current
     * month. A ParseException returns 0.0.
     */
    private double getDays(String startDate) {
        double days = 0.0;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final SimpleDateFormat sdf3 = new SimpleDateFormat("EEEE");
            Calendar c = Calendar.getInstance();
            Date compare = sdf.parse("2019-04-01");
            Date date = sdf.parse(startDate);
            // A start date earlier than the fixed cutoff is counted from the cutoff instead of
            // from its own date.
            if (date.before(compare)) {
                // Formatting and parsing now again drops the time of day, leaving only its date.
                Date now = sdf.parse(sdf.format(c.getTime()));
                Calendar sd = new GregorianCalendar();
                sd.setTime(compare);
                Calendar ed = new GregorianCalendar();
                ed.setTime(now);
                // The day of the month is ignored. For example, from March of one year to May of
                // the next is 12 + 2 = 14 months, giving 21.0 days.
                int monthDiff = (ed.get(GregorianCalendar.YEAR) - sd.get(GregorianCalendar.YEAR)) * 12 + ed.get(GregorianCalendar.MONTH) - sd.get(GregorianCalendar.MONTH);
                days = monthDiff * 1.5;
            } else {
                Date now = sdf.parse(sdf.format(c.getTime()));
                Calendar sd = new GregorianCalendar();
                sd.setTime(date);
                Calendar ed = new GregorianCalendar();
                ed.setTime(now);
                int monthDiff = (ed.get(GregorianCalendar.YEAR) - sd.get(GregorianCalendar.YEAR)) * 12 + ed.get(GregorianCalendar.MONTH) - sd.get(GregorianCalendar.MONTH);
                days = monthDiff * 1.5;
            }
        } catch (ParseException pe) {
        }
        return days;
    }
}
