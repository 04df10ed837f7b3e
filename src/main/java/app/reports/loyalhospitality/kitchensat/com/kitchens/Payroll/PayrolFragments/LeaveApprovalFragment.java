/*
 * Runs a monthly leave-approval screen. On creation it sets the picker to the current month and
 * year, and fetches the company list to build a row of radio buttons headed by an "All" entry
 * whose tag joins every company id. Search posts the checked button's tag and the picker's month
 * text. handleResponse turns each returned row into a LeaveApproval with an accrued-leave figure
 * and shows it through LeaveApprovalAdapter. addToSubmitList and onActivityResult (code 16) set
 * one row's leave type, upload sends rows that have a type and then reloads, and export writes
 * input2 to an .xls file.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LeaveApprovalAdapter;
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

public class LeaveApprovalFragment extends Fragment implements View.OnClickListener {
    RelativeLayout pb;
    Button pick_date, export_toexcel, search, upload_leave;
    /**
     * Full month name from getMonthForInt, shown on pick_date together with year.
     */
    String month;
    /**
     * month_no is the zero-based Calendar month (0 is January), kept alongside year so the picker
     * dialog reopens on the last chosen month.
     */
    int year, month_no;
    EditText outlet_sel;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced with a new adapter instance after each list load and after each leave-type pick, so
     * other methods must read it from this field rather than keep a reference.
     */
    private LeaveApprovalAdapter mAdapter;
    RadioGroup list_grp_hub;
    /**
     * Rows from the last fully parsed list response; exportToExcel writes from this list.
     */
    List<LeaveApproval> input2;


    public LeaveApprovalFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // init must run before resetDates, because resetDates writes into pick_date, which init
        // looks up.
        View view = inflater.inflate(R.layout.fragment_leave_approval, container, false);
        init(view);
        Calendar cal = Calendar.getInstance();
        this.month = getMonthForInt(cal.get(Calendar.MONTH));
        this.year = cal.get(Calendar.YEAR);
        this.month_no = cal.get(Calendar.MONTH);
        resetDates();
        // Only starts a network request; the outlet radio buttons are added later, when the
        // response arrives.
        getAllOutlets();
        return view;
    }


    /**
     * Adds one radio button per company entry, with the entry's id string as the tag that loadList
     * later posts as "company"; for the "All" entry that tag is the comma-joined list of ids.
     */
    private void addToOutlet2(List<ItemData> companies, int count) {
        for (int i = 0; i < companies.size(); i++) {
            int screen_width = list_grp_hub.getWidth();
            LinearLayout.LayoutParams params;
            int buttonWidth;
            // A 50 sp base width converted to pixels, combined below with weight 1.0 so the
            // buttons also share any spare width in the group.
            buttonWidth = Utililitis.spToPx(50, getContext());
            RadioButton rbn = new RadioButton(getActivity());
            rbn.setId(View.generateViewId());
            rbn.setText(companies.get(i).getName());
            rbn.setTag(companies.get(i).getId());
            rbn.setTextSize(11);
            rbn.setBackgroundResource(R.drawable.radio2);
            rbn.setTextColor(Color.parseColor("#000000"));
            rbn.setTypeface(rbn.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable hides the radio circle, so the checked state shows only
            // through the radio2 background.
            rbn.setButtonDrawable(null);
            rbn.setPadding(10, 5, 10, 5);
            rbn.setGravity(Gravity.CENTER);
            params = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            rbn.setLayoutParams(params);
            list_grp_hub.addView(rbn);
        }
        // Child 0 is the "All" entry, because getAllOutlets inserts it at index 0, so the screen
        // starts with every company selected.
        RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
        radioButton.setChecked(true);
    }

    /**
     * Registers this fragment as the click listener for the buttons and the outlet field; onClick
     * then dispatches on the view id.
     */
    private void init(View view) {
        this.pick_date = view.findViewById(R.id.pick_date);
        this.pick_date.setOnClickListener(this);
        this.outlet_sel = view.findViewById(R.id.outlet_sel);
        this.outlet_sel.setOnClickListener(this);
        this.upload_leave = view.findViewById(R.id.upload_leave);
        this.upload_leave.setOnClickListener(this);
        this.search = view.findViewById(R.id.search);
        this.search.setOnClickListener(this);
        pb = view.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        this.recyclerView = view.findViewById(R.id.data_list);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        list_grp_hub = view.findViewById(R.id.list_grp_hub);
        export_toexcel = view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.outlet_sel:
                loadOutlets();
                break;

            case R.id.pick_date:
                setDateMonth();
                break;

            case R.id.search:
                loadList();
                break;

            case R.id.export_toexcel:
                // Export needs at least one row in the adapter; otherwise only a toast is shown
                // and no file is created.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From API 23, storage access is a runtime permission, so export runs only
                    // after Dexter reports both permissions granted; a denial ends silently.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues without showing a rationale, so the system
                                        // permission dialog is shown again.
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
            case R.id.upload_leave:
                uploadLeave();
                break;

        }
    }

    private void exportToExcel() {
        // A yyyyMMddHHmmss stamp gives a 14-digit file name, so exports made in different seconds
        // never share a name.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String currentDateandTime = dateFormatter.format(Calendar.getInstance().getTime());
        final String fileName = currentDateandTime + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        // The export folder sits directly under the external storage root and is created on first
        // use.
        final File directory = new File(sd.getAbsolutePath() + "/K@exports");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        final File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);

            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Leave Approval Report", 0);

            try {
                // Header goes in row 0 and data starts at row 1, so slno is both the serial number
                // and the sheet row index for each item.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Date"));
                sheet.addCell(new Label(2, 0, "Name"));
                sheet.addCell(new Label(3, 0, "Leave"));
                int slno = 1;
                for (LeaveApproval item : input2) {

                    sheet.addCell(new Label(0, slno, String.valueOf(slno)));
                    sheet.addCell(new Label(1, slno, item.getDate()));
                    sheet.addCell(new Label(2, slno, item.getEmp_name()));
                    // Leave column joins allocated and taken, e.g. allocated "21.0" and taken "2"
                    // give "21.0 (2)".
                    sheet.addCell(new Label(3, slno, item.getLeave_alloated() + " (" + item.getLeave_taken() + ")"));

                    slno++;
                }

            } catch (RowsExceededException e) {
                // A failed cell write is only logged; the workbook is still written with the cells
                // added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs in finally so the file is released even when write throws; an IOException
            // from write reaches the outer catch and its toast.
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
            // Returning here keeps the success toast and the hand-off below from running for a
            // file that was not written.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }

        // The toast and the hand-off to Utililitis.exportExcel run only when the workbook was
        // written.
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), file);


    }

    /**
     * Opens the month picker at the stored month and year; onDateSet is empty, so the fields
     * change only through the month and year listeners below.
     */
    private void setDateMonth() {
        Calendar cal = Calendar.getInstance();
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {

            }
        }, year, month_no);

        // The selectable years are limited to 2015 to 2050.
        builder.setActivatedMonth(month_no)
                .setMinYear(2015)
                .setActivatedYear(year)
                .setMaxYear(2050)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth1) {
                        Log.i("hgbgh", String.valueOf(selectedMonth1));
                        // Both the name and the index are updated so pick_date text and the next
                        // dialog opening stay in step.
                        month = getMonthForInt(selectedMonth1);
                        month_no = selectedMonth1;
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
                })
                .build()
                .show();
    }


    /**
     * Indexes the default-locale month names by a zero-based month, e.g. 0 gives "January" in an
     * English locale; any value outside 0 to 11 returns "wrong".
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
     * The tag copies the text, and loadList posts the tag as "date", so the server receives the
     * month name followed by the year rather than a numeric date.
     */
    private void resetDates() {
        pick_date.setText(month + " " + String.valueOf(year));
        pick_date.setTag(month + " " + String.valueOf(year));
    }

    /**
     * Fetches the same company list as getAllOutlets but shows it in CustomSearchSpinner under
     * request code 14; the chosen id and name come back through onActivityResult into outlet_sel.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String link_company = Global.leave_approval;
        final StringRequest postRequest = new StringRequest(Request.Method.POST, link_company, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                pb.setVisibility(View.GONE);
                List<ItemData> companies = new ArrayList<>();

                try {
                    JSONArray array = new JSONArray(response);
                    String temp = "";
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);
                        // Each id is followed by a comma, which the check below trims, e.g. ids 3
                        // and 7 give "3,7,", then "3,7".
                        temp = temp + object.getString("company_id") + ",";
                        companies.add(new ItemData(object.getString("company_id"), object.getString("company_name")));
                    }
                    if (temp != null && temp.length() > 0 && temp.charAt(temp.length() - 1) == ',') {
                        temp = temp.substring(0, temp.length() - 1);
                    }

                    // Inserted at index 0 so "All" heads the list.
                    companies.add(0, new ItemData(temp, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Parsing errors do not stop the picker from opening; it then shows only the
                // companies parsed before the error.
                pb.setVisibility(View.GONE);


                Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
                // The List is cast to Serializable so it can travel as an Intent extra; ArrayList
                // implements Serializable.
                i.putExtra("data_list", (Serializable) companies);
                i.putExtra("req_code", 14);
                i.putExtra("desc_text", "Outlet");
                startActivityForResult(i, 14);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            // Sends no form fields; the endpoint is called with an empty body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        // Socket timeout of 500000 ms, about 500 seconds, with Volley's default retry count and
        // backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers responses on the main thread, which is why the listeners can change
        // views directly.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Same request and parsing as loadOutlets, but the result fills the radio group on screen
     * instead of opening a picker.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        String link_company = Global.leave_approval;
        final StringRequest postRequest = new StringRequest(Request.Method.POST, link_company, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                pb.setVisibility(View.GONE);
                List<ItemData> companies = new ArrayList<>();

                try {
                    JSONArray array = new JSONArray(response);
                    String temp = "";
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);
                        companies.add(new ItemData(object.getString("company_id"), object.getString("company_name")));
                        temp = temp + object.getString("company_id") + ",";
                    }
                    if (temp != null && temp.length() > 0 && temp.charAt(temp.length() - 1) == ',') {
                        temp = temp.substring(0, temp.length() - 1);
                    }
                    companies.add(0, new ItemData(temp, "All"));


                    int count = companies.size();
                    // The size is at least one here, because "All" was inserted just above.
                    if (companies.size() > 0) {
                        addToOutlet2(companies, count);
                    }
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
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the result code matches the request code as well; other results are
        // ignored.
        if (requestCode == 14 && resultCode == 14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
        if (requestCode == 16 && resultCode == 16) {
            // row_number comes back as a string and is parsed; a non-numeric value throws
            // NumberFormatException.
            int pos = Integer.parseInt(data.getStringExtra("row_number"));
            List<LeaveApproval> changed_itemList = mAdapter.getValues();
            // Only the row at pos is changed; a pos outside the list changes nothing, but the
            // adapter is still rebuilt.
            for (int i = 0; i < changed_itemList.size(); i++) {
                if (pos == i) {
                    Log.i("ytyhttg", data.getStringExtra("result_id"));
                    Log.i("ytyhttg", data.getStringExtra("result_value"));
                    Log.i("ytyhttg", data.getStringExtra("row_number"));
                    changed_itemList.get(i).setLeave_type_id(data.getStringExtra("result_id"));
                    changed_itemList.get(i).setLeave_type_name(data.getStringExtra("result_value"));
                }
            }

            recyclerView.getLayoutManager().scrollToPosition(pos);
            // A new adapter over the same list makes every row rebind and show the chosen leave
            // type.
            mAdapter = new LeaveApprovalAdapter(changed_itemList, this);
            recyclerView.setAdapter(mAdapter);
        }
    }


    private void loadList() {
        // NO_ID means no outlet is checked, for example before getAllOutlets has added the
        // buttons.
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity(), "Select outlet", Toast.LENGTH_LONG).show();
            return;
        }
        pb.setVisibility(View.VISIBLE);
        String link = Global.leave_approval_list;
        final StringRequest postRequest = new StringRequest(Request.Method.POST, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe345", response);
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
                    // Volley calls getParams when it sends the request, so the company and date
                    // reflect the selection at that moment.
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton radioButton = getActivity().findViewById(selectedId);
                    params.put("company", radioButton.getTag().toString());
                    params.put("date", pick_date.getTag().toString());
                } catch (NullPointerException ex) {
                    // A missing button or tag sends the request without the company and date
                    // fields, after this toast.
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                Log.i("lklklklk", params.toString());
                return params;
            }

        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    private void handleResponse(String response) {
        // Rows are collected in a new list that replaces input2, the list exported to Excel, only
        // when the whole response parses. On a parse error input2 and the adapter keep the
        // previous rows.
        List<LeaveApproval> rows = new ArrayList<>();
        JSONObject jdetai;
        try {

            JSONObject jsonObject = new JSONObject(response);
            // All three arrays must be present; a missing key throws JSONException and the current
            // list stays as it is.
            JSONArray array = jsonObject.getJSONArray("result");
            JSONArray jArray_leave = jsonObject.getJSONArray("leave_master_available");
            JSONArray jArray_leavena = jsonObject.getJSONArray("leave_master_not_available");
            for (int i = 0; i < array.length(); i++) {
                jdetai = array.getJSONObject(i);

                String date_value = jdetai.getString("date");
                // Row dates arrive as yyyy-MM-dd; sdf turns each into a weekday name in the
                // default locale.
                DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date dateobj = null;
                dateobj = originalFormat.parse(date_value);
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                double months = 0;
                Calendar calendar2 = Calendar.getInstance();
                // Fixed start point for accrual; employees who joined earlier accrue from here
                // instead of from their joining date.
                Date dateCompareOne = originalFormat.parse("2019-04-01");
                Date dateCompareTwo, join_date;
                Calendar calendar1;
                // The date check below uses after(), which is strict, so a row dated on the
                // joining day itself is skipped and never shown.
                Calendar calendar2_c;
                // Only days after the joining date count; accrual starts at the later of joining and 2019-04-01
                if (dateobj.after(originalFormat.parse(jdetai.getString("join_date")))) {
                    // Both branches count months up to today, not up to the row's date; they
                    // differ only in the start date.
                    if (originalFormat.parse(jdetai.getString("join_date")).before(dateCompareOne)) {
                        // Formatting and reparsing today drops the time of day, leaving midnight.
                        dateCompareTwo = originalFormat.parse(originalFormat.format(calendar2.getTime()));
                        calendar1 = new GregorianCalendar();
                        calendar1.setTime(dateCompareOne);
                        calendar2_c = new GregorianCalendar();
                        calendar2_c.setTime(dateCompareTwo);
                        // Counts month boundaries and ignores the day, e.g. starting in April
                        // (month 3) and now in June (month 5) of the next year gives 1*12 + 5 - 3
                        // = 14.
                        int diffYears = calendar2_c.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);
                        int diffMonth = diffYears * 12 + calendar2_c.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
                        months = diffMonth;
                    } else {
                        join_date = originalFormat.parse(jdetai.getString("join_date"));
                        dateCompareTwo = originalFormat.parse(originalFormat.format(calendar2.getTime()));
                        calendar1 = new GregorianCalendar();
                        calendar1.setTime(join_date);
                        calendar2_c = new GregorianCalendar();
                        calendar2_c.setTime(dateCompareTwo);
                        int diffYears = calendar2_c.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);
                        int diffMonth = diffYears * 12 + calendar2_c.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
                        months = diffMonth;
                    }
                    // Accrues 1.5 days per counted month, e.g. 14 months give 21.0, stored as the
                    // string "21.0".
                    double leave_total_cl = months * 1.5;

                    // The two leave-master arrays are stored in every row as their JSON text.
                    rows.add(new LeaveApproval(jdetai.getString("id"), jdetai.getString("date"), String.valueOf(sdf.format(dateobj)), jdetai.getString("name"),
                            String.valueOf(leave_total_cl), jdetai.getString("leave_taken"), jdetai.getString("join_date"), jdetai.getString("off_type"), jdetai.getString("off_day"), jArray_leave.toString(), jArray_leavena.toString()));
                }
            }
            // Assigned only after the loop, so a ParseException or JSONException on any row leaves
            // the previous rows in place.
            input2 = rows;
            mAdapter = new LeaveApprovalAdapter(input2, this);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses s as an array of leave_id and leave_name objects and opens the picker with request
     * code 16, passing pos so onActivityResult can update the right row; invalid JSON opens
     * nothing.
     */
    public void addToSubmitList(String s, LeaveApproval item, int pos) {
        try {
            JSONArray array = new JSONArray(s);
            List<ItemData> lst_leave = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                lst_leave.add(new ItemData(object.getString("leave_id"), object.getString("leave_name")));
            }

            Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
            i.putExtra("data_list", (Serializable) lst_leave);
            i.putExtra("req_code", 16);
            i.putExtra("desc_text", "Leave type");
            // Sent as an int extra; onActivityResult reads row_number back as a string.
            i.putExtra("row_number", pos);
            startActivityForResult(i, 16);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadLeave() {

        // Only checks that a list was loaded; an adapter whose rows have no chosen leave type
        // still posts an empty array.
        if (mAdapter == null) {
            Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
            return;
        }
        pb.setVisibility(View.VISIBLE);
        String link = Global.leave_approval_upload;
        final StringRequest postRequest = new StringRequest(Request.Method.POST, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfgggfvswe", response);
                pb.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a status equal to the literal compared here reloads the list; any other
                    // status, or unparsable JSON, leaves the screen unchanged with no message.
                    if (jsonObject.getString("status").equals("suucess")) {

                        // Reloading uses the current outlet and month selection, so the rows and
                        // their leave types are fetched again from the server.
                        loadList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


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
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlet = sharedPreferences.getString("outlets", "");
                Map<String, String> params = new HashMap<String, String>();
                // The whole upload travels as one form field, "values", holding the JSON array
                // text built by getSendData.
                params.put("values", getSendData());
                Log.i("lklklklk", params.toString());
                return params;
            }

        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Builds one JSON object per row that has a chosen leave type, each tagged with the stored
     * user_name.
     */
    private String getSendData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String user_name = sharedPreferences.getString("user_name", "");
        List<LeaveApproval> list_received_data = mAdapter.getValues();
        JSONArray array = new JSONArray();
        try {
            for (LeaveApproval obj : list_received_data) {
                // Rows whose leave type id is "notclick" or empty are left out of the upload.
                if (!obj.getLeave_type_id().equals("notclick") && !obj.getLeave_type_id().equals("")) {
                    JSONObject object = new JSONObject();
                    object.put("emp_id", obj.getEmp_id());
                    object.put("date", obj.getDate());
                    object.put("type", obj.getLeave_type_id());
                    object.put("user_name", user_name);
                    array.put(object);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException stops the loop, and the objects added before it are still sent; with no
        // qualifying rows the text is "[]".
        return array.toString();
    }


}
