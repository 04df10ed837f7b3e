/*
 * Shows an attendance report per employee for a date range and can export it as a spreadsheet. A
 * kitchen list is fetched first and turned into radio buttons, with "All" checked. Checking a
 * button, picking a date or pressing search goes through callBfore to loadlist, which downloads
 * nested employee, hub and attendance JSON into resp. handleresponse1 then parses resp into a
 * per-employee list (input2), which is shown and filtered by name, and a flat list of records
 * (input3), which is used for the export. All requests are queued through VolleySingleton, and
 * their callbacks update the fragment's views.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInUserWise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.KiciCheckInReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DateComparatorCheckin;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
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

/**
 * Acts as the click listener for every button wired in initialiseViews, and dispatches on the view
 * id in onClick.
 */
public class CokCheckInUserWiseFragment extends Fragment implements View.OnClickListener {

    TextView total_worked_total, back;
    Button hubwise, choosedate, choosetodate, export_toexcel, search, salarywise, cok;
    EditText outlet_sel, search_name;
    RecyclerView recyclerView;
    RadioGroup list_grp_hub;
    private RecyclerView.LayoutManager layoutManager;
    private KiciCheckInReportAdapter mAdapter;
    RelativeLayout pb;
    LinearLayout lay_main, linaerUserwise;
    /**
     * Scratch flag shared with get_detilshub, which resets it for each record before checking for
     * an existing hub group.
     */
    boolean start = false;
    /**
     * resp holds the raw body of the last attendance response; loadlist empties it before each
     * request, and handleresponse1 and the flat-record helpers parse it again.
     */
    String month, sort_order = "up", resp = "";
    int year, days = 0;
    /**
     * Every attendance record from the last parse, flattened across employees and hubs; the export
     * writes these rows.
     */
    ArrayList<CheckInReport> input3 = new ArrayList<>();
    /**
     * One summary entry per employee from the last parse; the adapter shows it and the name filter
     * searches it.
     */
    List<CheckInUserWise> input2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cok_userwiser_report, container, false);
        initialiseViews(rootView);
        // The kitchen request only queues work here. Volley delivers the response later on the
        // main thread, so the date buttons below are filled before addToOutlet2 checks a button
        // and starts a load.
        populateOutlets();
        Date date = new Date();
        String strDateFormat = "yyyy-MM-dd";
        DateFormat dateFormat = new java.text.SimpleDateFormat(strDateFormat);
        String formattedDate = dateFormat.format(date);
        // The default range runs from the first day of the current month to today. For example, on
        // the 17th the From button shows day 01 and the To button shows day 17, both as
        // yyyy-MM-dd.
        choosetodate.setText(formattedDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        formattedDate = dateFormat.format(calendar.getTime());
        choosedate.setText(formattedDate);

        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps rows whose name contains the trimmed text, ignoring case. An empty box
                // matches every row. Replacing mAdapter also changes what the export button
                // counts.
                List<CheckInUserWise> result = new ArrayList<>();
                for (CheckInUserWise row : input2) {
                    if (row.getName().toLowerCase().contains(editable.toString().trim().toLowerCase()))
                        result.add(row);
                }
                mAdapter = new KiciCheckInReportAdapter(result);
                recyclerView.setAdapter(mAdapter);
            }
        });
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any change of the checked kitchen, including the programmatic check in
                // addToOutlet2, triggers a reload.
                callBfore();
            }
        });
        return rootView;
    }

    private void initialiseViews(View view) {
        search = view.findViewById(R.id.search);
        hubwise = view.findViewById(R.id.hubwise);
        salarywise = view.findViewById(R.id.salarywise);
        hubwise.setOnClickListener(this);
        search.setOnClickListener(this);
        salarywise.setOnClickListener(this);
        lay_main = view.findViewById(R.id.lay_main);
        pb = view.findViewById(R.id.progress_main);
        // Created here, before any listener can fire, so the name filter never iterates a null
        // list.
        input2 = new ArrayList<>();
        recyclerView = view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = view.findViewById(R.id.search_name);
        list_grp_hub = view.findViewById(R.id.list_grp_hub);
        choosedate = view.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = view.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = view.findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel = view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        total_worked_total = view.findViewById(R.id.total_worked_total);
        cok = view.findViewById(R.id.cok);
        cok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosetodate: {
                // Both date buttons pass true, so every date pick reloads the report straight
                // away.
                openDatePicker(choosetodate, true);
                break;
            }
            case R.id.choosedate: {
                openDatePicker(choosedate, true);
                break;
            }
            case R.id.export_toexcel: {
                // The check uses the adapter's current rows, which may be name-filtered, but the
                // file itself is written from input3.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    if (currentapiVersion >= Build.VERSION_CODES.M) {
                        // From Android 6 onward, storage access is asked for at run time; the
                        // export runs only if both permissions are granted, and nothing happens
                        // otherwise.
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
                                        // Continues straight to the system prompt without showing
                                        // any explanation.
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
            }
            case R.id.search: {
                callBfore();
                break;
            }
            case R.id.outlet_sel: {
                // Fetches the kitchen list again, which rebuilds the radio buttons and checks
                // "All", and that in turn reloads the report.
                populateOutlets();
                break;
            }
        }
    }

    private void exportToExcel() {
        final String fileName;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String strDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        // The name is the current time down to the second, for example 20-odd digits ending in
        // .xls, so two exports in the same second would share one name.
        fileName = strDate + ".xls";
        WorkbookSettings ws;
        WritableWorkbook workbook;
        File sd = Environment.getExternalStorageDirectory();

        // Files go into a K@exports folder at the root of external storage, which is created on
        // first use.
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        ws = new WorkbookSettings();
        ws.setLocale(new Locale("en", "EN"));
        try {
            workbook = Workbook.createWorkbook(file, ws);
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);
            try {
                // column and row
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));
                int i = 1;
                // The row counter i starts at 1 under the header row and also serves as the serial
                // number in column 0.
                for (CheckInReport data : input3) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, data.getName()));
                    sheet.addCell(new Label(2, i, data.getDesignation()));
                    sheet.addCell(new Label(3, i, data.getDate()));
                    String checkin = data.getCheckin();
                    // Check-in and check-out texts have the form yyyy-MM-dd HH:mm:ss, so the part
                    // after the space is the time. The literal text null becomes an empty cell.
                    sheet.addCell(new Label(4, i, checkin.equalsIgnoreCase("null") ? "" : checkin.split(" ")[1]));
                    String checkout = data.getCheckout();
                    sheet.addCell(new Label(5, i, checkout.equalsIgnoreCase("null") ? "" : checkout.split(" ")[1]));
                    if (!(data.getCheckout().equals("null") || data.getCheckout().equals(" "))) {
                        try {
                            Date d1 = null;
                            Date d2 = null;
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            d1 = format.parse(data.getCheckin());
                            d2 = format.parse(data.getCheckout());
                            Calendar c = Calendar.getInstance();
                            c.setTime(d2);
                            long diff = (c.getTimeInMillis() - d1.getTime());
                            // toHours drops partial hours, so a check-in at 09:10:00 and a
                            // check-out at 18:05:00 give 8 h 55 min, written as "8 hr". If parsing
                            // fails, the cell stays empty.
                            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);

                            sheet.addCell(new Label(6, i, (String.valueOf(diffHours) + " hr")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sheet.addCell(new Label(6, i, ""));
                    }
                    i++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // The workbook is written even if adding cells threw, so a partial sheet can still be
            // saved.
            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to export file", Toast.LENGTH_LONG).show();
            // On an I/O failure the method returns before the success toast and before the file is
            // handed to Utililitis.exportExcel.
            return;
        }
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), file);
    }

    /**
     * To populate kitchen list.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                // Skips everything if the fragment is no longer attached, since the radio buttons
                // need an activity context.
                if (getActivity() == null) return;
                ArrayList<ItemData> itemList = new ArrayList<>();
                int count = 0;
                // The "All" entry has an empty id and always comes first, so itemList is never
                // empty and addToOutlet2 runs whenever the JSON parses; an empty array yields just
                // the "All" button.
                itemList.add(new ItemData("", "All"));
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each element of the response array must have id and name strings. A
                        // missing key throws, and then no buttons are built at all.
                        itemList.add(new ItemData(obj.getString("id"), obj.getString("name")));
                        count = itemList.size();
                    }
                    if (itemList.size() > 0) {
                        addToOutlet2(itemList, count);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The kitchens value comes from the userinfo preferences and is empty if it was
                // never stored.
                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(strReq);
    }

    private void addToOutlet2(List<ItemData> data, int len) {
        // The group is cleared first, so each call leaves exactly one full set of buttons.
        list_grp_hub.removeAllViews();
        for (int column = 0; column < data.size(); column++) {
            int width = list_grp_hub.getWidth();
            int pixels = Utililitis.spToPx(50.0f, getActivity());
            RadioButton radioButton = new RadioButton(getActivity());
            // View.generateViewId() is always positive, so a checked button never reports -1. callBfore
            // relies on -1 to mean that nothing is checked.
            radioButton.setId(View.generateViewId());
            radioButton.setText(data.get(column).getName());
            // The kitchen id travels as the button's tag, so it can be read back from the checked
            // button.
            radioButton.setTag(data.get(column).getId());
            radioButton.setBackgroundResource(R.drawable.radio2);
            radioButton.setTextColor(Color.parseColor("#000000"));
            radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(10, 5, 10, 5);
            radioButton.setGravity(Gravity.CENTER);
            // Each button has a 50 sp base width plus an equal share of any spare space, from
            // weight 1.
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(pixels, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            list_grp_hub.addView(radioButton);
        }
        ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14
                && resultCode == 14) {
            // Handles the result of the picker started in loadOutlets with code 14. Only a result
            // code of 14 is accepted; the chosen id goes into the tag and the label into the text.
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }

    private void openDatePicker(final Button button, final boolean applyfilter) {

        final Calendar currentDate = Calendar.getInstance();
        Calendar maxdate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DATE);
        final Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 2020);
        // Calendar months count from zero, so the month value 02 selects the third month of that
        // year as the earliest pickable day.
        minDate.set(Calendar.MONTH, 02);
        minDate.set(Calendar.DAY_OF_MONTH, 01);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear = monthOfYear + 1;
                String monthStr, dateStr;
                monthStr = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0" + String.valueOf(monthOfYear);
                // The month is zero-padded but the day is not. Picking day 5 of month index 2
                // gives month text 03 and day text 5, so the button reads yyyy-03-5.
                dateStr = String.valueOf(year) + "-" + monthStr + "-" + String.valueOf(dayOfMonth);
                button.setText(dateStr);
                if (applyfilter) {
                    callBfore();
                }
            }
        }, year, month, day);
        // Future days cannot be picked. The dialog always opens on today's date, whatever the
        // button currently shows.
        datePickerDialog.getDatePicker().setMaxDate(maxdate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Checks that an input is present and then starts a load. The outlet id passed is always
     * empty, so only the two date texts shape the request.
     */
    private void callBfore() {
        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getActivity(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (choosedate.getText().toString().equals("From")) {
            Toast.makeText(getActivity(), "Select From Date", Toast.LENGTH_LONG).show();

        } else if (choosetodate.getText().toString().equals("To")) {
            Toast.makeText(getActivity(), "Select To Date", Toast.LENGTH_LONG).show();
        } else {
            loadlist("", choosedate.getText().toString(), choosetodate.getText().toString());
        }
    }

    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                pb.setVisibility(View.GONE);
                ArrayList<ItemData> selectdata = new ArrayList<>();
                String ids = "";
                try {
                    JSONArray parent = new JSONArray(response);
                    for (int i = 0; i < parent.length(); i++) {
                        JSONObject obj = parent.getJSONObject(i);
                        // Builds a comma-joined list of every company id, for example ids 3 and 7
                        // give "3,7,". The trailing comma is trimmed below, and the result becomes
                        // the id of the "All" entry.
                        ids = ids + obj.getString("company_id") + ",";
                        selectdata.add(new ItemData(obj.getString("company_id"), obj.getString("company_name")));
                    }

                    if (ids != null && ids.length() > 0 && ids.charAt(ids.length() - 1) == ',') {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    selectdata.add(0, new ItemData(ids, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The picker opens even if parsing failed part way, and then shows whatever
                // entries were read before the error.
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", selectdata);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Outlet");
                // The choice comes back through onActivityResult under request code 14.
                startActivityForResult(intent, 14);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 500000 ms gives each attempt up to 500 seconds before Volley retries or fails.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(strReq);
    }

    private void loadlist(final String outletId, String choosedate, String choosetodate) {
        // The old rows are cleared as soon as the request starts, so the name filter sees an empty
        // list until the response arrives.
        input2.clear();
        resp = "";
        pb.setVisibility(View.VISIBLE);
        // Both dates go into the path as the button texts, for example .../2024-03-5/2024-03-17
        // when the day is not padded.
        String url = "https://reports.example/hrms/api/payrol_employees_attendance/" + choosedate + "/" + choosetodate;
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                resp = response.toString();
                handleresponse1(outletId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
                // On failure the summary area stays visible and the list is hidden, so the
                // previous rows disappear.
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(strReq);
    }

    /**
     * Expects an array of employees, each with a hubs array, and each hub with an attendance
     * array. Any missing key throws JSONException, which hides the list without clearing the total
     * text.
     */
    public void handleresponse1(String outletId) {
        input2.clear();
        input3.clear();
        Log.i("yghgvggg", outletId);

        try {
            JSONArray jsonArray = new JSONArray(resp);
            int t = 0;
            int employee_worked;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userwise = jsonArray.getJSONObject(i);
                ArrayList<CheckinHubwise> input22 = new ArrayList<>();
                JSONArray jsonArray1 = userwise.getJSONArray("hubs");
                employee_worked = 0;
                for (int j = 0; j < jsonArray1.length(); j++) {
                    ArrayList<CheckInReport> input = new ArrayList<>();
                    JSONObject hubdata = jsonArray1.getJSONObject(j);
                    JSONArray attendance = hubdata.getJSONArray("attendance");
                    int m = 0;
                    for (int k = 0; k < attendance.length(); k++) {
                        JSONObject data = attendance.getJSONObject(k);
                        input.add(new CheckInReport(data.getString("attendance_date"),
                                data.getString("employee_name"), "", data.getString("attendance_checkin"),
                                data.getString("attendance_checkout"), data.getString("leave_name"), "", "", "", "","",""
                        ));
                        // The list is re-sorted with DateComparatorCheckin after every add, so
                        // each hub's records end up in that comparator's order.
                        Collections.sort(input, new DateComparatorCheckin());
                        // loss-of-pay days do not count as worked
                        if (!data.getString("leave_name").equalsIgnoreCase("Loss Of Pay (LOP)")) {
                            m++;
                        }
                    }
                    input22.add(new CheckinHubwise(hubdata.getString("hub_name"), input));
                    // The flat list takes each hub's records in the sorted order, grouped by
                    // employee and then hub.
                    input3.addAll(input);
                    employee_worked += m;
                }
                Log.i("ertyyy", String.valueOf(t));
                // employee_worked is the sum of m over all of this employee's hubs. The whole raw
                // response is also stored with each entry.
                input2.add(new CheckInUserWise(userwise.getString("employee_name"), this.resp, input22, String.valueOf(employee_worked),userwise.getString("employee_id")));
                t = t + employee_worked;

            }
            // t is the sum of worked days over all employees, for example employees with 5 and 3
            // worked days give 8.
            total_worked_total.setText(String.valueOf(t));
            if (input2.size() > 0) {
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mAdapter = new KiciCheckInReportAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                pb.setVisibility(View.GONE);
            } else {
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lay_main.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            Log.i("tedfggswe", e.getMessage());
        }
    }

    /**
     * Works on a flat record format with attendance_employee_id and hub at the top level. It
     * counts this user's records, but only in the first hub where the user appears.
     */
    private int total_emp_count(String user_id) {
        int i, t = 0;
        String hub = "";
        try {
            JSONArray jsonArray = new JSONArray(resp);
            for (i = 0; i < jsonArray.length(); i++) {
                JSONObject hubdata = jsonArray.getJSONObject(i);
                if (user_id.equals(hubdata.getString("attendance_employee_id")) &&
                        (hubdata.getString("hub").equals(hub) || hub.equals(""))) {
                    hub = hubdata.getString("hub");
                    t++;
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return t;
    }

    /**
     * Groups this user's flat records by hub, one CheckinHubwise per distinct hub name in the
     * order first seen. Each group's records come from get_detils.
     */
    private ArrayList get_detilshub(String user_id) {
        int i;
        ArrayList<CheckinHubwise> input22 = new ArrayList<>();
        pb.setVisibility(View.VISIBLE);
        if (input22.size() > 0) {
            input22.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(resp);
            for (i = 0; i < jsonArray.length(); i++) {

                JSONObject hubdata = jsonArray.getJSONObject(i);
                if (hubdata.getString("attendance_employee_id").equalsIgnoreCase(user_id)) {

                    start = false;
                    for (CheckinHubwise obj : input22) {
                        // Hub names match exactly here, while get_detils matches them ignoring
                        // case.
                        if (obj.getOutlet().equals(hubdata.getString("hub"))
                                ) {
                            start = true;
                        }
                    }
                    if (!start) {
                        input22.add(new CheckinHubwise(hubdata.getString("hub"), get_detils(user_id, hubdata.getString("hub"))));
                    }

                }
            }


        } catch (JSONException e) {

            e.printStackTrace();
        }
        return input22;
    }

    /**
     * Returns the flat records whose hub and employee id both match, ignoring case, in response
     * order. leave_name and the later fields are left empty.
     */
    private ArrayList get_detils(String user_id, String hub_id) {
        ArrayList<CheckInReport> input22 = new ArrayList<>();
        pb.setVisibility(View.VISIBLE);
        if (input22.size() > 0) {
            input22.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(resp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject hubdata = jsonArray.getJSONObject(i);
                if (hubdata.getString("hub").equalsIgnoreCase(hub_id) && hubdata.getString("attendance_employee_id").equalsIgnoreCase(user_id)) {
                    input22.add(new CheckInReport(hubdata.getString("attendance_date"),
                            hubdata.getString("employee_name"), "", hubdata.getString("attendance_checkin"),
                            hubdata.getString("attendance_checkout"), "","", "", "", "","",""
                    ));
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return input22;
    }
}
