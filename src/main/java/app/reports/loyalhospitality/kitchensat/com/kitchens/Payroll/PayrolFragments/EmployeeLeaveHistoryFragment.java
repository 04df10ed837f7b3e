/*
 * Shows a payroll report screen with two modes, chosen by the day_radio group: per-employee leave
 * counts or per-employee salary totals, for one outlet and a month range. On creation it fetches
 * outlets from the server, builds one radio button per outlet and checks the first one. Any change
 * of outlet, mode or month runs callBfore, which checks the selections and posts either the leave
 * request or the salary request. Responses are parsed into input2 (leave) or input3 (salary), and
 * each list is bound to its own RecyclerView through a fresh EmpLeaveHistoryAdapter kept in
 * mAdapter. The name filter and the export button both read mAdapter.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EmpLeaveHistoryAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeLeaveHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.SalaryDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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
 * Implements View.OnClickListener so that a single onClick handles the month buttons, the outlet
 * field, the export button and the column header taps.
 */
public class EmployeeLeaveHistoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Toggled between "up" and "down" after each header tap in onClick, so repeated taps alternate
     * the value passed to sortList.
     */
    String direction = "up";

    public Button search, pick_date,export_toexcel;

    EditText search_name, outlet_sel;
    /**
     * input2 holds the parsed leave rows and input3 the merged salary rows. Each is cleared and
     * refilled on every response, and each is the unfiltered source for the name search in its
     * mode.
     */
    List<EmployeeLeaveHistory> input2,input3;
    RecyclerView recyclerView,data_list1;
    private RecyclerView.LayoutManager layoutManager,layoutManager1;
    /**
     * Replaced on every parse and on every search keystroke, so it always points at the adapter
     * last bound to either list. The export button only checks that it exists and holds rows.
     */
    private EmpLeaveHistoryAdapter mAdapter;
    RelativeLayout pb;

    /**
     * callBfore treats the text "From" or "To" as no month picked yet. After a pick, the button's
     * tag holds the yyyy-MM-dd value that is sent to the server.
     */
    public Button month_from, month_to;
    public Button upload_leave;
    String month;
    public RadioGroup list_grp_hub;
    /**
     * Seeded in init with the current year and zero-based month. The picker's change listeners
     * update them, so the next picker opens where the last one was browsed.
     */
    int year, month_no;
    String datesel = "";
    String enddate = "";
    RadioGroup day_radio;
    List<EmployeeLeaveHistory> list = new ArrayList<>();
    ArrayList<SalaryDetails> sallist = new ArrayList<>();
    List<KeyVal> info = new ArrayList<>();

    LinearLayout main_x,salaryLinear,linaerGrand;
    /**
     * Raw body of the last salary response. It is set before handleResponseSalary runs so that
     * get_detils can reparse it.
     */
    String resp = "";
    TextView grandTotal;
    /**
     * Reset for each salary row and set when that row's employee already exists in input3. It
     * decides whether a new entry is added.
     */
    boolean start = false;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_leavehistory_detail, container, false);

        // init must run before the listeners below, because they use search_name, day_radio and
        // list_grp_hub, which init looks up.
        init(view);

        search_name.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The filter follows the current mode: the tag "LeaveDetils" filters input2 into
                // recyclerView, and any other tag filters input3 into data_list1. Matching is a
                // case-insensitive substring test on the name, using the trimmed typed text;
                // typing " Ab" keeps every name containing "ab" in any case.
                int selectedId = day_radio.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
                if (radioButton.getTag().toString().equals("LeaveDetils"))
                {
                    List<EmployeeLeaveHistory> filteredValues = new ArrayList<>();
                    for (EmployeeLeaveHistory value : input2) {
                        if (value.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                            filteredValues.add(value);
                        }
                    }

                    // A new adapter is bound on every keystroke, and mAdapter now refers to the
                    // filtered subset. Clearing the text restores the full list, because every
                    // name contains the empty string.
                    mAdapter = new EmpLeaveHistoryAdapter(filteredValues,EmployeeLeaveHistoryFragment.this);
                    recyclerView.setAdapter(mAdapter);
                } else
                {
                    List<EmployeeLeaveHistory> filteredValues = new ArrayList<>();
                    for (EmployeeLeaveHistory value : input3) {
                        if (value.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                            filteredValues.add(value);
                        }
                    }

                    mAdapter = new EmpLeaveHistoryAdapter(filteredValues,EmployeeLeaveHistoryFragment.this);
                    data_list1.setAdapter(mAdapter);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        // Choosing another outlet reloads the current mode and months. The first button checked in
        // addToOutlet2 also reaches this listener, and callBfore then shows a month prompt while
        // no months are picked.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                callBfore();

            }
        });
        // Outlets are requested only after the listeners are attached, so the initial check made
        // when the buttons arrive is seen by the listener above.
        getAllOutlets();
        return view;
    }

    /**
     * Looks up the views, wires the click listeners, seeds the picker's starting month and year
     * from today, and attaches the mode switch. Each RecyclerView gets its own
     * LinearLayoutManager.
     */
    private void init(View view)
    {


        pick_date = (Button) view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel = view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave = view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search_name = view.findViewById(R.id.emp_sel);

        search = view.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);

        input2 = new ArrayList<EmployeeLeaveHistory>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Allowing zero recycled views of view type 1 means rows of that type are always inflated
        // afresh and never reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        list_grp_hub = view.findViewById(R.id.list_grp_hub);
        month_from = (Button) view.findViewById(R.id.month_from);


        month_to = (Button) view.findViewById(R.id.month_to);
        month_from.setOnClickListener(this);
        month_to.setOnClickListener(this);
        // Calendar.MONTH is zero-based, so March gives 2. getMonthForInt and MonthPickerDialog
        // both take this zero-based index.
        Calendar c = Calendar.getInstance();
        month = getMonthForInt(c.get(Calendar.MONTH));
        year = c.get(Calendar.YEAR);
        month_no = c.get(Calendar.MONTH);
        day_radio = view.findViewById(R.id.list_grp_radio);
        main_x = view.findViewById(R.id.main_x);
        salaryLinear = view.findViewById(R.id.salaryLinear);
        input3 = new ArrayList<>();
        data_list1 = (RecyclerView) view.findViewById(R.id.data_list1);
        layoutManager1 = new LinearLayoutManager(getActivity());
        data_list1.setLayoutManager(layoutManager1);
        data_list1.getRecycledViewPool().setMaxRecycledViews(1, 0);

        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        linaerGrand = view.findViewById(R.id.linaerGrand);

        grandTotal = view.findViewById(R.id.grandTotal);

        day_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // The mode switch decides which list and which panels are shown. Leave mode shows
                // main_x and recyclerView; salary mode shows data_list1, salaryLinear and the
                // grand total row. Both branches then reload through callBfore.
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
                if (radioButton.getTag().toString().equals("LeaveDetils"))
                {
                    main_x.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    data_list1.setVisibility(View.GONE);
                    salaryLinear.setVisibility(View.GONE);
                    linaerGrand.setVisibility(View.GONE);
                    callBfore();
                }
                else
                    {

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
     * Checks outlet, then from month, then to month, and shows a toast for the first one missing
     * without sending anything. When all three are set it sends the outlet tag and the month tags.
     * Leave mode passes the yyyy-MM-dd tags unchanged; salary mode cuts them to yyyy-MM.
     */
    private void callBfore()
    {

        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();

        } else if (month_from.getText().toString().equals("From")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select From Month", Toast.LENGTH_LONG).show();

        } else if (month_to.getText().toString().equals("To")) {
            Toast.makeText(getActivity().getApplicationContext(), "Select To Month", Toast.LENGTH_LONG).show();
        } else
        {
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            // The checked buttons are found through the activity by their generated ids, not
            // through the fragment's own view.
            RadioButton radioButton = getActivity().findViewById(selectedId);

            int selectedId1 = day_radio.getCheckedRadioButtonId();
            RadioButton radioButton1 = (RadioButton) getActivity().findViewById(selectedId1);
            if (radioButton1.getTag().toString().equals("LeaveDetils"))
            loadList(radioButton.getTag().toString(),month_from.getTag().toString(),month_to.getTag().toString());
            else{
                try {
                // DateFormat.parse reads only the leading year and month of a yyyy-MM-dd tag and
                // ignores the rest. Formatting back with yyyy-MM therefore drops the day. If
                // parsing fails, nothing is loaded and no message is shown.
                SimpleDateFormat srcDf = new SimpleDateFormat
                        ("yyyy-MM");
                Date date1 = srcDf.parse(month_from.getTag().toString());
                Date date2 = srcDf.parse(month_to.getTag().toString());
                SimpleDateFormat destDf = new SimpleDateFormat
                        ("yyyy-MM");
                String from = destDf.format(date1);
                String to = destDf.format(date2);
                loadListsalary(radioButton.getTag().toString(),from,to);
            }catch(ParseException parseException){
                }

            }

        }
    }

    /**
     * Posts a request with no parameters and turns the returned JSON array of company_id and
     * company_name objects into ItemData entries. An "All" entry with an empty id is placed first,
     * and the list is handed to addToOutlet2 to build the outlet buttons.
     */
    private void getAllOutlets()
    {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                pb.setVisibility(View.GONE);
                List<ItemData> list2 = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String alloutlets = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        list2.add(new ItemData(jo.getString("company_id"), jo.getString("company_name")));
                        alloutlets += jo.getString("company_id") + ",";
                    }

                    if (alloutlets != null && alloutlets.length() > 0 && alloutlets.charAt(alloutlets.length() - 1) == ',') {
                        alloutlets = alloutlets.substring(0, alloutlets.length() - 1);
                    }
                    list2.add(0, new ItemData("", "All"));


                    int listsize = list2.size();
                    // After the "All" insert the size is at least 1, so the buttons are built
                    // whenever parsing succeeds. A JSON error skips building the buttons entirely.
                    if (listsize > 0)
                        addToOutlet2(list2, listsize);

                } catch (JSONException e) {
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
        // The first argument of DefaultRetryPolicy is the initial timeout in milliseconds, here
        // 500000. Volley's default retry count and backoff multiplier are kept.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Creates one styled RadioButton per company, with the name as text and the id as tag, and
     * appends it to list_grp_hub. It then checks the first child. Each button is 50sp converted to
     * pixels wide with weight 1, so spare width in a horizontal group is shared among them.
     */
    private void addToOutlet2(List<ItemData> companies, int size) {

        try {
            for (int i = 0; i < companies.size(); i++) {

                int totalWidth = list_grp_hub.getWidth();

                int width = Utililitis.spToPx(50f, getContext());


                RadioButton rb = new RadioButton(getActivity());
                // Ids are unique generated view ids. callBfore and getParams look the checked button up
                // again through this id.
                rb.setId(View.generateViewId());
                rb.setText(companies.get(i).getName());
                rb.setTag(companies.get(i).getId());
                rb.setTextSize(11);

                rb.setBackgroundResource(R.drawable.radio2);

                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
                // Removing the button drawable hides the radio circle, leaving only the text on
                // the radio2 background.
                rb.setButtonDrawable(null);
                rb.setPadding(10, 5, 10, 5);
                rb.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(width,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

                rb.setLayoutParams(params);
                list_grp_hub.addView(rb);


            }
            // Checking the first child, the "All" entry, fires list_grp_hub's listener and so
            // calls callBfore. If the group has no child, the null cast makes setChecked throw,
            // and the catch below logs it.
            RadioButton child = (RadioButton) list_grp_hub.getChildAt(0);
            child.setChecked(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * The month buttons open the picker with applyfilter on, so a pick reloads at once. The outlet
     * field opens the search list. The export button works only when mAdapter holds rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_from:
                setDateMonth(month_from, "st", true);
                break;

            case R.id.month_to:
                setDateMonth(month_to, "end", true);
                break;

            case R.id.outlet_sel:

                loadOutlets();
                break;
            case R.id.export_toexcel:
                if (mAdapter!=null) {
                    if (mAdapter.getValues().size() > 0) {
                        // From Android M on, the two storage permissions are requested at runtime
                        // through Dexter, and export runs only if all are granted; a denial does
                        // nothing. Older versions export directly.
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
                                            // Continuing the request lets the system permission
                                            // dialog appear instead of stopping at the rationale.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();

                        }

                        else

                        {

                            exportToExcel();

                        }
                    }

                    else
                    {
                        Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;

            // The sort runs with the current direction, which is flipped afterwards, so the first
            // tap on any header passes "up" and the next tap on any header passes "down".
            case R.id.txt_name:
                sortList("name", direction);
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
        }

    }

    /**
     * Writes an .xls sheet with a header row and one row per entry of input2 (the leave data),
     * naming the file after the current time as yyyyMMddHHmmss. The file is then passed to
     * Utililitis.exportExcel. Data rows start below the header and the serial number equals the
     * row index, so the third employee lands in row 3 with "3".
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // The exports folder under external storage is created on first use.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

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
            WritableSheet sheet = workbook.createSheet("Employee Leave History Report", 0);

            // A cell write error stops adding rows, but the workbook is still written and closed
            // with the rows already added.
            try {

                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Des"));

                sheet.addCell(new Label(3, 0, "LOP"));
                sheet.addCell(new Label(4, 0, "AL"));
                sheet.addCell(new Label(5, 0, "SL"));
                sheet.addCell(new Label(6, 0, "WOFF"));
                sheet.addCell(new Label(7, 0, "Total"));


                int sl_no = 1;
                for (EmployeeLeaveHistory item : input2) {

                    //Employee Leave History table
                    sheet.addCell(new Label(0, sl_no, String.valueOf(sl_no)));
                    sheet.addCell(new Label(1, sl_no, item.getName()));
                    sheet.addCell(new Label(2, sl_no, item.getDesignation()));

                    sheet.addCell(new Label(3, sl_no, item.getLop()));
                    sheet.addCell(new Label(4, sl_no, item.getAnnual_leave()));
                    sheet.addCell(new Label(5, sl_no, item.getSick_leave()));
                    sheet.addCell(new Label(6, sl_no, item.getWeekly_off()));
                    sheet.addCell(new Label(7, sl_no, item.getTotal()));
                    sl_no++;

                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // close runs in finally, so the file is closed even if write throws. An IOException
            // from either is caught below, shows a toast and returns before the success message.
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

        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Reached only when the workbook was created and written without an IOException.
        Utililitis.exportExcel(getActivity(), file);

    }


    /**
     * Opens a month picker for button monthButton. For "st" the chosen month is pinned to its first day,
     * otherwise to its last day. The button shows the month name and year and keeps the yyyy-MM-dd
     * date in its tag, which callBfore sends. applyfilter reloads the list after a pick.
     */
    private void setDateMonth(final Button monthButton, final String startOrEnd, final boolean applyfilter)
    {
        try {
            new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int selectedMonth, int selectedYear) {
                    // The picked index is zero-based. For "st", index 0 gives a tag ending in
                    // -01-01 and the text "January" plus the year, with the month name in the
                    // default locale.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, selectedYear);
                    c.set(Calendar.MONTH, selectedMonth);
                    if (startOrEnd.equals("st"))
                        c.set(Calendar.DAY_OF_MONTH, 1);
                    else
                        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM");


                    Log.i("trdffccff", df.format(c.getTime()));
                    String monthname = getMonthForInt(selectedMonth) + " " + selectedYear;
                    monthButton.setText(monthname);
                    monthButton.setTag(df.format(c.getTime()));
                    datesel = df2.format(c.getTime());

                    if (applyfilter)
                        callBfore();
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
            // An IllegalArgumentException from building or showing the dialog is only logged, and
            // no picker appears.
            Log.i("trdffccff", e.getMessage());
        }


    }

    /**
     * Maps a zero-based month index to the full month name in the default locale, so 0 gives
     * "January" in English. Any index outside 0–11 returns "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11)
            month = months[num];

        return month;
    }

    /**
     * Fetches the same outlet list as getAllOutlets, but here the "All" entry carries the
     * comma-joined ids of every outlet, so ids 3 and 7 give "3,7". It then opens
     * CustomSearchSpinner with the list and request code 14. The screen opens even if parsing
     * failed, holding whatever entries were added before the error.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                pb.setVisibility(View.GONE);
                List<ItemData> list = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String alloutlets = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        alloutlets += jo.getString("company_id") + ",";
                        list.add(new ItemData(jo.getString("company_id"), jo.getString("company_name")));
                    }
                    // Strips the trailing comma left by the loop, so "3,7," becomes "3,7". With no
                    // outlets the string stays empty and "All" gets an empty id.
                    if (alloutlets != null && alloutlets.length() > 0 && alloutlets.charAt(alloutlets.length() - 1) == ',') {
                        alloutlets = alloutlets.substring(0, alloutlets.length() - 1);
                    }
                    list.add(0, new ItemData(alloutlets, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);

                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", (Serializable) list);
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }


    /**
     * Handles only request code 14 with result code 14: the picked id goes into outlet_sel's tag
     * and the name into its text. Any other result, such as a cancel, leaves the field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if (resultCode == 14) {
                outlet_sel.setTag(data.getStringExtra("result_id").toString());
                outlet_sel.setText(data.getStringExtra("result_value").toString());
            }
        }
    }



    /**
     * Posts outlet, start and end to the leave history endpoint and passes the body to
     * handleResponse. Volley calls getParams when the request is sent, and the values used are the
     * final arguments captured here.
     */
    private void loadList( final String outlet, final String fromMonth, final String toMonth)
    {
        pb.setVisibility(View.VISIBLE);
        String url = Global.employee_leave_history;
        StringRequest stringRequest = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345", response);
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
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton radioButton = getActivity().findViewById(selectedId);


                    // outlet is the tag passed in from callBfore. start and end are added even if
                    // the lookup above throws.
                    params.put("outlet", outlet);
                }catch(NullPointerException e){

                }
                params.put("start", fromMonth);
                params.put("end", toMonth);
                Log.i("lklklklk", params.toString());
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Expects an object holding an "employee" array. Each of lop, annual_leave, weekly_off and
     * sick_leave becomes "0" when the server sends null, and the four are summed as integers; lop
     * 2, al null, woff 4 and sl 1 give a total of 7. Commas in leave_dates become line breaks, so
     * each date shows on its own line.
     */
    private void handleResponse(String res)
    {
        // Clearing first means a JSON error leaves input2 holding only the rows parsed before the
        // error.
        input2.clear();
        // parsing the json data
        try {
            JSONObject obj = new JSONObject(res);

            JSONArray jsonarray = obj.getJSONArray("employee");

            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);


                String lop = jsonobject.getString("lop").equals("null") ? "0" : jsonobject.getString("lop");
                String al = jsonobject.getString("annual_leave").equals("null") ? "0" : jsonobject.getString("annual_leave");
                String woff = jsonobject.getString("weekly_off").equals("null") ? "0" : jsonobject.getString("weekly_off");
                String sl = jsonobject.getString("sick_leave").equals("null") ? "0" : jsonobject.getString("sick_leave");
                // A count that is not a whole number, such as "1.5", makes Integer.parseInt throw
                // NumberFormatException, which this method does not catch.
                int total = Integer.parseInt(lop) + Integer.parseInt(al) + Integer.parseInt(woff) + Integer.parseInt(sl);

                String leave = jsonobject.getString("leave_dates").equals("null") ? "" : jsonobject.getString("leave_dates");
                if (!leave.equals(""))
                    leave = leave.replace(",","\n");


                // Each entry is tagged "LeaveDetails" and is given the shared sallist field rather
                // than its own salary rows.
                EmployeeLeaveHistory employee = new EmployeeLeaveHistory(jsonobject.getString("id"), jsonobject.getString("name"), lop,al,woff,sl,jsonobject.getString("join_date"),jsonobject.getString("designation"),leave,String.valueOf(total),jsonobject.getString("leave_types"),"LeaveDetails",sallist);


                input2.add(employee);


            }


            // The adapter is bound to input2 itself, so the name filter later builds its subsets
            // from this same list.
            mAdapter = new EmpLeaveHistoryAdapter(input2,EmployeeLeaveHistoryFragment.this);
            recyclerView.setAdapter(mAdapter);


        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Same request shape as loadList, sent to the salary details endpoint with yyyy-MM months. The
     * raw body is stored in resp before parsing because get_detils rereads it.
     */
    private void loadListsalary( final String outlet, final String fromMonth, final String toMonth)
    {
        pb.setVisibility(View.VISIBLE);
        String url = "https://payroll.example/payrol/Api/fetch_salary_dets";
        StringRequest stringRequest = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345", response);
                pb.setVisibility(View.GONE);
                resp = response.toString();
                handleResponseSalary(response);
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
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton radioButton = getActivity().findViewById(selectedId);


                    params.put("outlet", outlet);
                }catch(NullPointerException e){

                }
                params.put("start", fromMonth);
                params.put("end", toMonth);
                Log.i("lklklklk", params.toString());
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Expects a top-level array of salary rows. Rows that share an attendance_employee_id are
     * merged into the first entry for that id, whose total grows by each row's salary. A new entry
     * keeps its first row's date and att_dates, carries the raw response in the third constructor
     * slot, and gets all of that employee's SalaryDetails from get_detils.
     */
    private void handleResponseSalary(String res)
    {
        input3.clear();
        // parsing the json data
        try {
            JSONArray jsonarray = new JSONArray(res);
            double gtotal = 0;
            for (int i = 0; i < jsonarray.length(); i++) {
                // start must be reset for every row; otherwise a match on an earlier row would
                // stop later new employees from being added.
                start = false;

                JSONObject jsonobject = jsonarray.getJSONObject(i);

                // merge rows of the same employee into one entry with a summed total
                for (EmployeeLeaveHistory history : input3) {
                    if (history.getId().equals(jsonobject.getString("attendance_employee_id"))) {

                        // The first total is the raw salary string; after one merge it takes
                        // Double's string form. For example, salaries 1200 and 800 give "2000.0".
                        history.setTotal(String.valueOf(Double.parseDouble(history.getTotal())+Double.parseDouble(jsonobject.getString("salary"))));


                        start = true;

                    }
                }

                    if (!start)
                        input3.add(new EmployeeLeaveHistory(jsonobject.getString("attendance_employee_id"), jsonobject.getString("employee_name"),res ,"","","",jsonobject.getString("date"),"",""
                                ,jsonobject.getString("salary"),jsonobject.getString("att_dates"),"SalaryDetails",get_detils(jsonobject.getString("attendance_employee_id"))));


                // The grand total adds every row, merged or not, so it equals the sum of all the
                // entries' totals.
                gtotal = gtotal + Double.parseDouble(jsonobject.getString("salary"));
            }

            Log.i("gghh",list.toString());
            mAdapter = new EmpLeaveHistoryAdapter(input3,EmployeeLeaveHistoryFragment.this);
            data_list1.setAdapter(mAdapter);
            // Math.round returns a long, so 2000.5 shows as "2001" and no decimals are displayed.
            grandTotal.setText(String.valueOf(Math.round(gtotal)));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("gghh",e.getMessage());
        }
    }

    /**
     * Reparses the full response in resp and collects a SalaryDetails for each row whose
     * attendance_employee_id equals id, in response order. It is called once per new employee, so
     * the whole array is scanned again for each one. A parse error returns the rows gathered up to
     * that point.
     */
    private ArrayList<SalaryDetails> get_detils(String id)
    {

        ArrayList<SalaryDetails> list = new ArrayList<>();
        try {
            JSONArray jsonarray = new JSONArray(resp);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                 if(jsonobject.getString("attendance_employee_id").equals(id))
                     list.add(new SalaryDetails(jsonobject.getString("attendance_employee_id"),jsonobject.getString("worked_count"),jsonobject.getString("date"),jsonobject.getString("salary"),jsonobject.getString("attendance_company_id")));

            }
        }catch(JSONException js){
            js.printStackTrace();
        }

        return list;

    }

    private double getDays(String startDate)
    {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
            Calendar cal = Calendar.getInstance();

            Date date1 = sdf.parse("2019-04-01");
            Date date2 = sdf.parse(startDate);

            long monthsBetween = 0;
            if (date2.before(date1)) {
                date2 = sdf.parse(sdf.format(cal.getTime()));
                Calendar startCalendar = new GregorianCalendar();
                startCalendar.setTime(date1);
                Calendar endCalendar = new GregorianCalendar();
                endCalendar.setTime(date2);
                monthsBetween = ((endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12) + endCalendar.get(Calendar.MONTH);
                monthsBetween = monthsBetween - startCalendar.get(Calendar.MONTH);
            } else
                {
                    Date today = sdf.parse(sdf.format(cal.getTime()));
                Calendar startCalendar = new GregorianCalendar();
                startCalendar.setTime(date2);
                Calendar endCalendar = new GregorianCalendar();
                endCalendar.setTime(today);
                monthsBetween = ((endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12) + endCalendar.get(Calendar.MONTH);
                monthsBetween = monthsBetween - startCalendar.get(Calendar.MONTH);
            }

            // 1.5 leave days accrue per month
            return 1.5 * (double)monthsBetween;
        }catch(ParseException e){

            return 0;
        }

    }

    private void sortList(final String flag, String dir) {
    }

}
