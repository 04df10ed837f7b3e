/*
 * Shows a per-employee attendance check-in report for a chosen date range and can export every
 * record to an .xls spreadsheet. On creation it fills default dates and then loads outlets into a
 * row of radio buttons. Checking the first button fires the group listener, which runs callBfore;
 * that checks the inputs and calls loadlist. loadlist stores the attendance JSON in resp, and
 * handleresponse1 turns it into per-employee rows (input2) for the list and a flat record list
 * (input3) for export. Typing in the name box, picking a date or changing the radio selection
 * rebuilds or reloads the list, and a few helpers rescan resp to group raw records by employee and
 * hub.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class KCICReportFragment extends Fragment implements View.OnClickListener {

    Button search, choosedate, choosetodate, export_toexcel;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter currently shown, either the full input2 list or a name-filtered copy. The export
     * button only checks that it is non-null and non-empty.
     */
    private KiciCheckInReportAdapter mAdapter;
    EditText outlet_sel, search_name;
    RelativeLayout pb;
    TextView back;
    RadioGroup list_grp_hub;
    LinearLayout lay_main;
    /**
     * One entry per employee from the last load. It is the source for the list and for the name
     * filter, and is cleared at the start of each load.
     */
    List<CheckInUserWise> input2;
    String sort_order = "up", month;
    int year;


    /**
     * Raw body of the last attendance response. It is reset to empty before each request and
     * re-parsed by handleresponse1 and by the helpers at the end of the class.
     */
    String resp = "";
    /**
     * Scratch flag for get_detilshub, set to true when the current record's hub is already in its
     * result list.
     */
    boolean start = false;
    int days = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_kcicreport, container, false);
        initialiseViews(v);
        initialiseViews(v);
        // The outlet request also starts the first report load: addToOutlet2 checks its first
        // button, which fires the RadioGroup listener and so calls callBfore.
        populateOutlets();

        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The to-date defaults to today as zero-padded yyyy-MM-dd, the form the attendance URL
        // takes as a path segment.
        String formattedDate = df.format(c);


        choosetodate.setText(formattedDate);

        // first day of the current month
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(c);
        // The from-date defaults to the first day of the current month, so the first load covers
        // the month to date.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        String strDatert = dft.format(calendar.getTime());

        choosedate.setText(strDatert);



        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter always starts from the unfiltered input2, so deleting characters
                // widens the result again. An empty box matches every row because every string
                // contains "".
                List<CheckInUserWise> data_filter2 = new ArrayList<>();
                for (CheckInUserWise user : input2) {
                    // The typed text is trimmed and lowercased, and the name is lowercased, so a
                    // name containing "ra" matches " RA ". Only the name is searched.
                    if (user.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        data_filter2.add(user);
                    }
                }

                // A new adapter is built on each keystroke instead of changing the old one. This
                // keeps input2 intact for the next filter and for the next load.
                mAdapter = new KiciCheckInReportAdapter(data_filter2);
                recyclerView.setAdapter(mAdapter);
            }
        });


        // Any change of the checked outlet reloads the report. This includes the programmatic
        // check made in addToOutlet2.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callBfore();
            }
        });

        return v;

    }


    private void initialiseViews(View v) {
        search = v.findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = v.findViewById(R.id.lay_main);

        pb = v.findViewById(R.id.progress_main);
        // Created empty here so the name filter can loop over it before any response has arrived.
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        outlet_sel = v.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = v.findViewById(R.id.search_name);
        list_grp_hub = v.findViewById(R.id.list_grp_hub);
        choosedate = v.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = v.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = v.findViewById(R.id.back);
        back.setOnClickListener(this);
        export_toexcel = v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.outlet_sel:
                populateOutlets();
                break;
            case R.id.choosedate:
                // Both date buttons pass true, so any picked date reloads the report at once.
                openDatePicker(choosedate, true);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate, true);
                break;
            case R.id.search:
                callBfore();
                break;
            case R.id.export_toexcel:
                // The emptiness check uses the visible adapter, which may be name-filtered. The
                // file itself is built from input3, all records of the last load.
                if (mAdapter != null && mAdapter.getValues().size() > 0 ) {


                    // From Android M on, storage access is granted at runtime, so the export runs
                    // only once both permissions are reported granted. On older versions they are
                    // granted at install, and the export runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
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

    ArrayList<CheckInReport> input3 = new ArrayList<>();

    private void exportToExcel() {
        // A second-resolution timestamp names the file, for example yyyyMMddHHmmss plus ".xls", so
        // exports made in different seconds never overwrite each other.
        String tempe = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());

        final String file_name = tempe + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        String path = sd.getAbsolutePath();

        String dir = "/K@exports";
        File folder = new File(path, dir);
        // mkdirs creates the export folder and any missing parents on first use. Its result is not
        // checked, so a failure shows up later as the IOException below.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        final File file = new File(folder, file_name);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);

            // Row 0 holds the seven headers. Data rows start at 1, so the Slno value equals the
            // row index.
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);
            try {
                sheet.addCell(new Label(0, 0,  "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));

                int i=1;
                for(CheckInReport item:input3){
                    sheet.addCell(new Label(0, i,  String.valueOf(i)));
                    sheet.addCell(new Label(1, i, item.getName()));
                    sheet.addCell(new Label(2, i, item.getDesignation()));
                    sheet.addCell(new Label(3, i, item.getDate()));
                    // org.json's getString returns the text "null" for a JSON null, which becomes
                    // an empty cell. Otherwise only the part after the first space is kept, so
                    // "yyyy-MM-dd 09:15:00" becomes "09:15:00".
                    sheet.addCell(new Label(4, i, item.getCheckin().equalsIgnoreCase("null") ? "" : item.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5, i, item.getCheckout().equalsIgnoreCase("null") ? "" : item.getCheckout().split(" ")[1]));
                    // Total time is only computed when a checkout exists. If either timestamp
                    // fails to parse, the exception is printed and column 6 stays empty for that
                    // row.
                    if (!item.getCheckout().equals("null") && !item.getCheckout().equals(" ")) {
                        try {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            Date checkin = sdf1.parse(item.getCheckin());
                            Date checkout = sdf1.parse(item.getCheckout());

                            Calendar checkoutCalendar = Calendar.getInstance();
                            checkoutCalendar.setTime(checkout);
                            long timeChkOut = checkoutCalendar.getTimeInMillis();
                            long diff = timeChkOut - checkin.getTime();

                            // toHours truncates, so a check-in at 09:00:00 and a check-out at
                            // 17:45:00 on the same day give 8h45m, written as "8 hr". A checkout
                            // earlier than the check-in gives a negative value.
                            long hours = TimeUnit.MILLISECONDS.toHours(diff);

                            sheet.addCell(new Label(6, i, String.valueOf(hours)+" hr"));
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        sheet.addCell(new Label(6, i,""));
                    }


                    i++;
                }




            } catch (RowsExceededException e) {
                // A cell write failure stops filling rows, but the workbook is still written and
                // closed below with the rows added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // The try/finally makes close run even if write throws. Only an IOException reaches
            // the outer handler, which shows a failure toast and returns before the success toast
            // and the hand-off.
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

        // The finished file is handed to the shared utility only after a successful write and
        // close.
        Utililitis.exportExcel(getActivity(), file);

    }

    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        // POSTs to the getKitchens endpoint and expects a JSON array of objects with id and name.
        String url = Global.base_url + "getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        List<ItemData> data2 = new ArrayList<>();
                        // "All" with an empty id is always first, so the radio row has at least
                        // one button even when the server returns an empty array.
                        data2.add(new ItemData("", "All"));
                        int data_size = 0;
                        try {
                            JSONArray data = new JSONArray(response);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                data2.add(new ItemData(obj.getString("id"), obj.getString("name")));
                                // data_size counts "All" plus the rows parsed so far, so after n
                                // rows it is n + 1. It stays 0 if the array is empty.
                                data_size = data2.size();

                            }
                            // Always true because "All" was added first. On a JSON error the
                            // spinner is hidden here, but on success it stays visible until the
                            // report load that the radio check triggers completes.
                            if (data2.size() > 0)
                                addToOutlet2(data2, data_size);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                // Parameters are read only when Volley builds the POST body. At that point
                // getActivity() must still be attached, or this call fails.
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = sp.getString("kitchens", "");
                param.put("actKey", "YOUR_ACT_KEY");
                param.put("kitchens", kitchens);
                return param;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    private void addToOutlet2(List<ItemData> data, int count) {
        // Clearing first keeps a repeated outlet load from adding a second set of buttons.
        list_grp_hub.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            list_grp_hub.getWidth();
            // Each button gets a width of 50sp converted to pixels and a weight of 1, so the
            // buttons share the row's spare width equally.
            int width = Utililitis.spToPx(50f, getActivity());

            RadioButton rbn = new RadioButton(getActivity());
            // RadioGroup tracks the checked button by view id, so each button gets a unique generated
            // view id. Two equal ids would make the group treat those buttons as one.
            rbn.setId(View.generateViewId());
            rbn.setText(data.get(i).getName());
            // The outlet id is kept in the tag. An empty tag marks the "All" button.
            rbn.setTag(data.get(i).getId());
            rbn.setBackgroundResource(R.drawable.radio2);
            rbn.setTextColor(Color.parseColor("#000000"));
            rbn.setTypeface(rbn.getTypeface() , Typeface.NORMAL);
            rbn.setButtonDrawable(null);
            rbn.setPadding(10,5,10,5);
            rbn.setGravity(Gravity.CENTER);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            rbn.setLayoutParams(params);
            list_grp_hub.addView(rbn);
        }
        // Child 0 is the "All" button, since it is first in the list. Checking it fires the group
        // listener and starts a report load.
        RadioButton rb = (RadioButton) list_grp_hub.getChildAt(0);
        rb.setChecked(true);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 14 matches the request and result code used when loadOutlets starts
        // CustomSearchSpinner. The chosen id goes into the tag and its label into the text.
        if (requestCode == 14 && resultCode == 14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());

        }
    }


    private void openDatePicker(final Button to_bt, final boolean applyfilter) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        Calendar cal3 = Calendar.getInstance();
        // Calendar months are zero-based, so the 2 here is the third month. The date picker
        // forbids any day before this fixed day and any day after today.
        cal3.set(Calendar.YEAR, 2020);
        cal3.set(Calendar.MONTH, 2);
        cal3.set(Calendar.DAY_OF_MONTH, 1);
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = "";
                // The picker's month is zero-based, so 1 is added and padded to two digits. The
                // day is not padded, so index 0 with day 5 yields "-01-5".
                int monthCount = month + 1;
                String m = monthCount > 9 ? String.valueOf(monthCount) : "0" + String.valueOf(monthCount);
                date += String.valueOf(year) + "-" + m + "-" + String.valueOf(dayOfMonth);
                to_bt.setText(date);
                if (applyfilter) {
                    callBfore();
                }

            }
        }, year, month, day);
        // The picker opens on today, whatever date the button currently shows.
        dialog.getDatePicker().setMaxDate(cal2.getTimeInMillis());
        dialog.getDatePicker().setMinDate(cal3.getTimeInMillis());
        dialog.show();

    }


    private void callBfore() {
        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        // The checks run in order, and only the first failing one shows a toast. The report loads
        // only when an outlet is checked and neither button still shows its bare "From" or "To"
        // label.
        int selected_id = list_grp_hub.getCheckedRadioButtonId();
        if (selected_id == View.NO_ID) {
            Toast.makeText(getActivity(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (choosedate.getText().toString().equals("From")) {
            Toast.makeText(getActivity(), "Select From Date", Toast.LENGTH_LONG).show();
        } else if (choosetodate.getText().toString().equals("To")) {
            Toast.makeText(getActivity(), "Select To Date", Toast.LENGTH_LONG).show();
        } else {
            // An empty outlet id is passed, so the request is shaped only by the two dates.
            loadlist("", choosedate.getText().toString(),
                    choosetodate.getText().toString());
        }
    }

    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        // POSTs with no parameters to the leave-approval endpoint and expects an array of
        // company_id and company_name objects.
        String url = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        String outlets = "";
                        List<ItemData> data = new ArrayList<>();

                        try {
                            JSONArray data3 = new JSONArray(response);
                            for (int m = 0; m < data3.length(); m++) {
                                JSONObject obj2 = data3.getJSONObject(m);
                                // All ids are joined with commas, so ids 3 and 7 give "3,7,". The
                                // trailing comma is then removed to give "3,7", which becomes the
                                // id of the "All" entry.
                                outlets += obj2.getString("company_id") + ",";
                                data.add(new ItemData(obj2.getString("company_id"), obj2.getString("company_name")));

                            }
                            if (outlets != null && outlets.length() > 0 && outlets.charAt(outlets.length() - 1) == ',') {
                                outlets = outlets.substring(0, outlets.length() - 1);
                            }
                            // "All" is inserted only when parsing succeeds. On a JSON error the
                            // picker still opens with whatever rows were added before the failure.
                            data.add(0, new ItemData(outlets, "All"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The picker reports back through onActivityResult with request and result
                        // code 14.
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", (ArrayList<ItemData>) data);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Outlet");
                        startActivityForResult(intent, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                return param;
            }
        };
        // The first argument is Volley's initial timeout in milliseconds, so each attempt may wait
        // up to 500000 ms before the default retries apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    private void loadlist(String outlet_id, String... f_filters) {
        // Both the old rows and the old body are cleared before the request, so helpers reading
        // resp see an empty string while it is in flight.
        input2.clear();
        resp = "";
        pb.setVisibility(View.VISIBLE);
        // Expects at least two filters, from-date then to-date, and places them as consecutive
        // path segments of a GET request.
        String url = "https://payroll-api.example/payrol/api/payrol_employees_attendance/" + f_filters[0] +"/"+f_filters[1];
        StringRequest epm_list_all = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);

                        resp = response.toString();
                        handleresponse1(outlet_id);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();

                        pb.setVisibility(View.GONE);
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    }
                }
        ) {
            // Volley only sends getParams as a body for POST and PUT, so this GET sends no
            // parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();

                return param;
            }

        };
        // Same long per-attempt timeout as loadOutlets, so a slow attendance query is not cut off
        // early.
        epm_list_all.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(epm_list_all);
    }


    public void handleresponse1(String outlet_id) {

        // Both lists are rebuilt from resp on every response, so export and list always reflect
        // the latest load only.
        input2.clear();
        input3.clear();
        Log.i("yghgvggg", outlet_id);

        try {
            JSONArray data = new JSONArray(resp);
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);

                ArrayList<CheckinHubwise> res_out=new ArrayList<>();

                // Expects each employee object to hold a hubs array, and each hub to hold an
                // attendance array. Any missing key throws JSONException and stops the whole
                // parse.
                JSONArray data2 = obj.getJSONArray("hubs");
                for(int j = 0; j < data2.length(); j++){
                    ArrayList<CheckInReport> detils = new ArrayList<>();
                    JSONObject obj2=data2.getJSONObject(j);
                    JSONArray data3 = obj2.getJSONArray("attendance");
                    for (int k = 0; k < data3.length(); k++) {
                        JSONObject obj3=data3.getJSONObject(k);
                        detils.add(new CheckInReport(obj3.getString("attendance_date"), obj3.getString("employee_name"),
                                "", obj3.getString("attendance_checkin"),obj3.getString("attendance_checkout"),
                                "","","","","","",""));
                    }
                    res_out.add(new CheckinHubwise(obj2.getString("hub_name"),detils));
                    // Records are appended hub by hub, employee by employee, so the export order
                    // follows the response order.
                    input3.addAll(detils);

                }
                // Each row carries its hub groups plus the full raw body. Rows are only added
                // after all of their hubs parse.
                input2.add(new CheckInUserWise(obj.getString("employee_name"), resp, res_out,
                        null, obj.getString("employee_id")));
            }

            // Whether or not the list is empty, lay_main is shown and the spinner hidden. Only the
            // RecyclerView's visibility tells the no-data case apart.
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
            // On a parse error, rows added before the failure stay in input2 and input3, but the
            // list is hidden.
            e.printStackTrace();

            // set the no data status
            lay_main.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);

            Log.i("tedfggswe", e.getMessage());
        }
    }


    /**
     * Reads resp as a flat array of records with attendance_employee_id and hub keys. It counts
     * the records for employee p that match the hub of that employee's first record. For hubs A,
     * A, B, A the count is 3, because B is skipped.
     */
    private int total_emp_count(String p) {
        int count = 0;
        String before = "";
        try {
            JSONArray data22 = new JSONArray(resp);
            for (int j = 0; j < data22.length(); j++) {
                JSONObject obj22 = data22.getJSONObject(j);
                if (p.equals(obj22.getString("attendance_employee_id"))) {
                    // before is empty until the first match, so the first matching record always
                    // counts and fixes the hub.
                    if (obj22.getString("hub").equals(before) || before.equals("")) {
                        before = obj22.getString("hub");
                        count = count + 1;
                    }

                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return count;
    }


    /**
     * Builds one hub group per distinct hub of the given employee, in first-seen order. For hubs
     * A, B, A the result is [A, B]. Each group's records come from get_detils.
     */
    private ArrayList get_detilshub(String id) {
        ArrayList<CheckinHubwise> detils = new ArrayList<>();

        pb.setVisibility(View.VISIBLE);
        if (detils.size() > 0) {
            detils.clear();
        }
        JSONArray data = null;
        try {
            data = new JSONArray(resp);
            for (int k = 0; k < data.length(); k++) {
                JSONObject obj = data.getJSONObject(k);
                if (obj.getString("attendance_employee_id").equalsIgnoreCase(id)) {
                    // The shared start flag is reset per record and set if the hub is already
                    // grouped. It is only meaningful inside this loop.
                    start = false;

                    for (CheckinHubwise dx : detils) {
                        if (dx.getOutlet().equals(obj.getString("hub"))) {
                            start = true;

                        }
                    }
                    // get_detils rescans all of resp for each new hub, so the work grows with
                    // records times hubs.
                    if (start == false) {
                        detils.add(new CheckinHubwise(obj.getString("hub"), get_detils(id, obj.getString("hub"))));
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detils;
    }


    /**
     * Returns every record in resp whose hub and employee id both match, ignoring case, in
     * response order. A parse error returns the records collected up to that point.
     */
    private ArrayList get_detils(String id, String outlet) {
        pb.setVisibility(View.VISIBLE);
        ArrayList<CheckInReport> data_all = new ArrayList<>();
        if (data_all.size() > 0) {
            data_all.clear();
        }


        try {

            JSONArray data_q = new JSONArray(resp);
            for (int p = 0; p < data_q.length(); p++) {
                JSONObject obj = data_q.getJSONObject(p);

                if (obj.getString("hub").equalsIgnoreCase(outlet) && obj.getString("attendance_employee_id").equalsIgnoreCase(id)) {
                    data_all.add(new CheckInReport(obj.getString("attendance_date"), obj.getString("employee_name"),
                            "", obj.getString("attendance_checkin"),obj.getString("attendance_checkout"),
                            "","","","","","",""));
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data_all;
    }


}
