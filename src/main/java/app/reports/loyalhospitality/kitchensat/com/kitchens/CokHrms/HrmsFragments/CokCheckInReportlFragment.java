/*
 * Shows one day's employee check-in report for a chosen company, fetched from an HRMS server with
 * Volley, and lets the user narrow it by name or colour type and export it to an .xls file. On
 * creation the date button is set to today and the company list is fetched to fill a radio group,
 * with an "All" entry first whose id is every company id joined by commas. Search posts the
 * checked button's tag and the date button's tag, rebuilds input2 from the JSON reply and shows it
 * through a new CheckInReportAdapter. The name box and colour buttons filter input2 into fresh
 * adapters, and export writes whichever adapter is current, so filtering and export only have rows
 * after a search.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.CheckInReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

public class CokCheckInReportlFragment extends Fragment implements View.OnClickListener{
    // The HRMS server's URLs; the payroll CheckInReportlFragment is this screen on the payroll server's.
    protected String company_url = "https://api.example/hrms/Api/get_company";
    protected String checkin_url = "https://api.example/hrms/Api/get_merchantApp_employee_checkin_details";
    /**
     * Its tag, not its text, is the date that loadlist posts; its text is copied into each report
     * row.
     */
    Button pick_date;
    /**
     * month and year are read only by resetDates to label pick_date.
     */
    String month;
    int year;
    int month_no;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Full, unfiltered result of the last search; every filter reads from it, and loadlist clears
     * and refills this same list in place, so adapters built directly on it share it.
     */
    List<CheckInReport> input2;
    EditText search_name;
    /**
     * Adapter currently on screen; export reads its values, so before any search it is null and
     * export only shows "No list found".
     */
    private CheckInReportAdapter mAdapter;
    /**
     * Company buttons; each button's tag holds the id or comma-joined ids posted as "company".
     */
    RadioGroup list_grp_hub;
    /**
     * Opens the searchable company picker; onActivityResult writes the picked id into its tag and
     * the name into its text.
     */
    EditText outlet_sel;
    Button search;
    /**
     * Progress overlay shown while a request is in flight.
     */
    RelativeLayout pb;
    /**
     * Hidden whenever a search or filter yields no rows.
     */
    LinearLayout lay_main;
    Button export_toexcel;
    Button btn_all, btn_orange, btn_red, btn_black;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_checkin_report, container, false);
        init(currentView);
        // Calendar.MONTH counts from 0, so 1 is added below; unlike setDate no zero is padded
        // here, so a single-digit month or day stays one digit.
        Calendar c = Calendar.getInstance();

        // These locals shadow the year and month fields, which stay unset here.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Log.i("lolol", String.valueOf(year) + "-" +
                String.valueOf(month+1)+ "-" + String.valueOf(day));

        pick_date.setText(String.valueOf(year) + "-" +
                String.valueOf(month+1)+ "-" + String.valueOf(day));
        // The tag set here is the date posted if the user searches without picking a date.
        pick_date.setTag(String.valueOf(year) + "-" +
                String.valueOf(month+1)+ "-" + String.valueOf(day));
        // Every edit rebuilds a new adapter from input2 by a case-insensitive substring match on
        // the trimmed text, so empty text shows every row; lay_main visibility is left as it is.
        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // filter your list from your input
                List<CheckInReport> temp_input = new ArrayList<CheckInReport>();
                for (CheckInReport item : input2) {
                    if (item.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        temp_input.add(item);
                    }
                }
                mAdapter = new CheckInReportAdapter(temp_input);
                recyclerView.setAdapter(mAdapter);
            }
        });
        // Companies are fetched right away so the radio group is filled and checked before the
        // first search.
        getAllOutlets();
        return currentView;
    }

    /**
     * Posts with no parameters to company_url and expects a JSON array of objects with company_id
     * and company_name, turning them into one radio button each plus a leading "All" button.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, company_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        // A local list that shadows the field; these ItemData never reach the
                        // report list.
                        List<ItemData> input2 = new ArrayList<ItemData>();
                        String company_ids = "";
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                input2.add(new ItemData(jsonObj.getString("company_id"), jsonObj.getString("company_name")));
                                // For ids 3 and 7 this builds "3,7," and the trailing comma is cut
                                // below, giving "3,7" as the All entry's id; with no companies the
                                // string stays empty.
                                company_ids = company_ids+jsonObj.getString("company_id")+",";
                            }
                            if (company_ids != null && company_ids.length() > 0 && company_ids.charAt(company_ids.length() - 1) == ',') {
                                company_ids = company_ids.substring(0, company_ids.length() - 1);
                            }
                            // Inserted at index 0 so All is the first button, which addToOutlet2
                            // checks.
                            input2.add(0,new ItemData(company_ids, "All"));
                            int count = input2.size();
                            // Always true because All was just added, so even an empty array
                            // yields one All button.
                            if (input2.size() > 0) {
                                addToOutlet2(input2, count);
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
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> MyData = new HashMap<String, String>();
                return MyData;
            }
        };
        // The timeout is in milliseconds: 50*10000 is 500000 ms, about 8.3 minutes per attempt,
        // with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50*10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one radio button per entry. Each button is 50sp wide with weight 1 and gets a unique
     * generated view id.
     */
    private void addToOutlet2(List<ItemData> input,int count) {
        for(int i=0;i<input.size();i++){
            int total_width=list_grp_hub.getWidth();
            int width = Utililitis.spToPx(50, getContext());
            RadioButton rbn = new RadioButton(getActivity());
            rbn.setId(View.generateViewId());
            rbn.setText(input.get(i).getName());
            // The tag is the company id (or the joined ids for All) that loadlist posts.
            rbn.setTag(input.get(i).getId());
            rbn.setTextSize(11f);
            rbn.setBackgroundResource(R.drawable.radio2);
            rbn.setTextColor(Color.parseColor("#000000"));
            rbn.setTypeface(rbn.getTypeface(), Typeface.NORMAL);
            // Removing the radio circle leaves the R.drawable.radio2 background as the button's
            // whole look.
            rbn.setButtonDrawable(null);
            rbn.setPadding(10, 5, 10, 5);
            rbn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
            rbn.setLayoutParams(layoutParams);
            list_grp_hub.addView(rbn);
        }
        // Child 0 is the All button on a first fill, so a search works without any tap.
        RadioButton radio = (RadioButton) list_grp_hub.getChildAt(0);
        radio.setChecked(true);
    }

    /**
     * Binds views and click handlers; onCreateView calls it before anything else reads these
     * fields, and input2 starts empty so filters used before a search find nothing.
     */
    private void init(View v) {
        pick_date = (Button) v.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        search = (Button) v.findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        pb = (RelativeLayout) v.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = (EditText) v.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = (EditText) v.findViewById(R.id.search_name);
        list_grp_hub = (RadioGroup) v.findViewById(R.id.list_grp_hub);
        export_toexcel = (Button) v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        btn_all = (Button) v.findViewById(R.id.btn_all);
        btn_orange = (Button) v.findViewById(R.id.btn_orange);
        btn_red = (Button) v.findViewById(R.id.btn_red);
        btn_black = (Button) v.findViewById(R.id.btn_black);
        btn_all.setOnClickListener(this);
        btn_orange.setOnClickListener(this);
        btn_red.setOnClickListener(this);
        btn_black.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                loadlist();
                break;
            case R.id.pick_date:
                setDate(pick_date);
                break;
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.export_toexcel:
                // Needs a current adapter with rows; on API 23 and up, storage permissions are
                // requested through Dexter first and export runs only if both are granted, doing
                // nothing otherwise.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the token lets the system permission dialog show
                                // again instead of a custom rationale.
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
            // Colour filters match getType case-insensitively as a substring, so a type such as
            // "Dark Orange" counts as orange.
            case R.id.btn_orange:
                List<CheckInReport> temp_input3 = new ArrayList<CheckInReport>();
                for (CheckInReport item : input2) {
                    if (item.getType().toLowerCase().contains("orange")) {
                        temp_input3.add(item);
                    }
                }
                // When nothing matches, mAdapter is not replaced, so it still holds the previous
                // rows even though the list is hidden.
                if (temp_input3.size() > 0) {
                    lay_main.setVisibility(View.VISIBLE);
                    mAdapter = new CheckInReportAdapter(temp_input3);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    lay_main.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_red:
                List<CheckInReport> temp_input4 = new ArrayList<CheckInReport>();
                for (CheckInReport item : input2) {
                    if (item.getType().toLowerCase().contains("red")) {
                        temp_input4.add(item);
                    }
                }
                if (temp_input4.size() > 0) {
                    lay_main.setVisibility(View.VISIBLE);
                    mAdapter = new CheckInReportAdapter(temp_input4);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    lay_main.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_black:
                List<CheckInReport> temp_input5 = new ArrayList<CheckInReport>();
                for (CheckInReport item : input2) {
                    if (item.getType().toLowerCase().contains("black")) {
                        temp_input5.add(item);
                    }
                }
                if (temp_input5.size() > 0) {
                    lay_main.setVisibility(View.VISIBLE);
                    mAdapter = new CheckInReportAdapter(temp_input5);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    lay_main.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_all:
                // All hands input2 itself to the adapter rather than a copy.
                if (input2.size() > 0) {
                    lay_main.setVisibility(View.VISIBLE);
                    mAdapter = new CheckInReportAdapter(input2);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    lay_main.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void exportToExcel() {
        // A US locale keeps the timestamp digits ASCII, so a save at 14:05:09 ends the name in
        // 140509.xls.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        // mkdirs' result is not checked; a folder that cannot be made surfaces as an IOException
        // from createWorkbook.
        final String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "K@exports";
        File f = new File(directory_path);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        File file = new File(f, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {

            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Checkin Report", 0);
            try {
                // Row 0 holds headers, so data starts at row 1 and slno serves as both the serial
                // number and the row index.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "CheckIn"));
                sheet.addCell(new Label(3, 0, "CheckOut"));
                sheet.addCell(new Label(4, 0, "TotalTime"));
                sheet.addCell(new Label(5, 0, "Status"));


                int slno = 1;

                // Rows come from the adapter shown on screen, so a name or colour filter narrows
                // the export too.
                for (CheckInReport checkInReport : mAdapter.getValues()) {

                    sheet.addCell(new Label(0, slno, String.valueOf(slno)));

                    sheet.addCell(new Label(1, slno, checkInReport.getName()));
                    // Text "null" in any case is written as an empty cell.
                    sheet.addCell(new Label(2, slno, checkInReport.getCheckin().equalsIgnoreCase("null") ? "" : checkInReport.getCheckin()));
                    sheet.addCell(new Label(3, slno, checkInReport.getCheckout().equalsIgnoreCase("null") ? "" : checkInReport.getCheckout()));
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // This check is case-sensitive; a checkout that passes it but fails to parse,
                    // or a checkin of "null", throws ParseException and leaves column 4 without a
                    // cell for that row.
                    if (!checkInReport.getCheckout().equals("null") && !checkInReport.getCheckout().equals(" ")) {
                        try {

                            Date ci = sdf.parse(checkInReport.getCheckin());
                            Date co = sdf.parse(checkInReport.getCheckout());
                            Calendar checkoutCalendar = Calendar.getInstance();
                            checkoutCalendar.setTime(co);
                            Calendar checkinCalendar = Calendar.getInstance();
                            checkinCalendar.setTime(ci);
                            long mills = checkoutCalendar.getTimeInMillis() - checkinCalendar.getTimeInMillis();
                            // toHours truncates, so 09:00:00 to 17:45:00 gives 8h45m and is
                            // written as "8 hr".
                            long hours = TimeUnit.MILLISECONDS.toHours(mills);
                            sheet.addCell(new Label(4, slno, String.valueOf(hours) + " hr"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sheet.addCell(new Label(4, slno, ""));
                    }
                    sheet.addCell(new Label(5, slno, checkInReport.getStatus()));

                    slno++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // write must come before close, and both are needed for the file to be complete.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the method returns before the toast and before the file is handed
            // to Utililitis.exportExcel.
            return;
        }
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), file);
    }

    /**
     * Fetches the same company list as getAllOutlets, but opens CustomSearchSpinner with it under
     * request code 14 and the label "Outlet" instead of adding radio buttons.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, company_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        List<ItemData> input2 = new ArrayList<ItemData>();
                        String company_ids = "";
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                company_ids = company_ids+jsonObj.getString("company_id")+",";
                                input2.add(new ItemData(jsonObj.getString("company_id"), jsonObj.getString("company_name")));
                            }
                            if (company_ids != null && company_ids.length() > 0 && company_ids.charAt(company_ids.length() - 1) == ',') {
                                company_ids = company_ids.substring(0, company_ids.length() - 1);
                            }
                            input2.add(0,new ItemData(company_ids, "All"));
                        } catch (JSONException e) {
                            // A parse error still opens the picker with whatever was parsed, which
                            // lacks All if the error came before the insert.
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        // ArrayList is Serializable, which lets the list travel as an Intent
                        // extra.
                        intent.putExtra("data_list", (Serializable) input2);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Outlet");
                        // Started from the fragment so the result returns to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent, 14);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> MyData = new HashMap<String, String>();
                return MyData;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50*10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts a result only when both request and result codes are 14; loadlist reads the
        // radio group, not this tag.
        if ((requestCode == 14 && resultCode == 14)) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }
    /**
     * Opens a picker on today with today as the maximum, so future dates cannot be chosen.
     */
    private void setDate(final Button button) {
        final Calendar c = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String smonth;
                        // DatePicker months count from 0; after adding 1, months below 10 get a
                        // leading zero while the day does not, so month 3 and day 5 give "-03-5".
                        monthOfYear = monthOfYear + 1;
                        if(monthOfYear>9){
                            smonth=String.valueOf(monthOfYear);
                        }else{
                            smonth="0"+String.valueOf(monthOfYear);
                        }
                        button.setText(String.valueOf(year) + "-" +smonth+ "-" + String.valueOf(dayOfMonth));
                        button.setTag(String.valueOf(year) + "-" +smonth+ "-" + String.valueOf(dayOfMonth));
                    }
                }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        datePickerDialog.show();
    }
    /**
     * Takes a 0-based month index into the default locale's month names; anything outside 0 to 11
     * returns "wrong".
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
     * Sets both text and tag to month name plus year, so a search after this posts that string as
     * the date.
     */
    private void resetDates() {
        pick_date.setText(month + " " + String.valueOf(year));
        pick_date.setTag(month + " " + String.valueOf(year));
    }
    private void loadlist() {
        // With no checked button the id is -1, findViewById returns null, and the search stops
        // with a toast.
        final RadioButton checkedHub = (RadioButton) list_grp_hub.findViewById(list_grp_hub.getCheckedRadioButtonId());
        if (checkedHub == null) {
            Toast.makeText(getActivity(), "Select outlet", Toast.LENGTH_LONG).show();
            return;
        }
        // Cleared up front and again when the reply parses, so filters used while loading see no
        // rows.
        input2.clear();
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, checkin_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response.toString());
                        pb.setVisibility(View.GONE);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            input2.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                if (Integer.parseInt(jsonObj.getString("leave_applyed")) == 0 && Integer.parseInt(jsonObj.getString("checked_in")) == 0) {

                                } else {
                                    if (jsonObj.getString("checkout").equalsIgnoreCase("null")) {

                                    } else {

                                    }
                                }
                                // Each row takes pick_date's text at reply time; a status of "0"
                                // maps to "Auto" and anything else to "Manual", and checkin and
                                // checkout pass through as raw strings, "null" included.
                                input2.add(new CheckInReport(pick_date.getText().toString(), jsonObj.getString("name") ,
                                        jsonObj.getString("checkout_status").equals("0")?"Auto":"Manual",
                                        jsonObj.getString("checkin"), jsonObj.getString("checkout"),
                                        jsonObj.getString("checkin_status").equals("0")?"Auto":"Manual",
                                        jsonObj.getString("leave_applyed"), jsonObj.getString("checked_in"), "",
                                        jsonObj.getString("official_designation_name"), "", jsonObj.getString("employee_id")));

                            }
                            // An empty reply hides the list but keeps the previous mAdapter.
                            if (input2.size() > 0) {
                                lay_main.setVisibility(View.VISIBLE);
                                mAdapter = new CheckInReportAdapter(input2);
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                lay_main.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A malformed reply can leave input2 partly filled while the old
                            // adapter stays on screen.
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
                Map<String, String> MyData = new HashMap<String, String>();
                try {
                    // The button checked when the search started; loadlist sends nothing when
                    // no button is checked.
                    RadioButton hub1 = checkedHub;
                    // Posts the captured button's tag, for example "3,7" for All, together with
                    // pick_date's tag as the date.
                    MyData.put("company", hub1.getTag().toString());
                    MyData.put("date", pick_date.getTag().toString());
                }
                catch (NullPointerException e){
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
            Log.i("gbnbnb",MyData.toString());
            return MyData;
        }
    };
        // Same 500000 ms timeout and default retry policy as the company requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50*10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }



}
