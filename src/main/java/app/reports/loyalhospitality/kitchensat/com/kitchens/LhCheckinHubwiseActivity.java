/*
 * Shows a hub-wise check-in report for a date range and exports its rows to an .xls file. onCreate
 * binds the views in init, sets both date buttons to yesterday and calls callBefore. callBefore
 * hands the two button texts to loadlist, which posts them together with the stored outlets.
 * handleresponse1 turns the reply into two things: a tree of hub, designation, employee and date
 * entries for the adapter, and a flat reportList for export. It also fills the totals. Picking
 * either date reruns the load, and the export button writes reportList once storage permissions
 * are granted.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.LhEmpCheckinHubwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DateSorter;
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
 * A single onClick serves every button that registers this activity as its listener, and it
 * dispatches on the view id.
 */
public class LhCheckinHubwiseActivity extends AppCompatActivity implements View.OnClickListener {
    Button choosedate, choosetodate, export_toexcel;
    TextView back;
    Button cok;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    LinearLayout lay_main;
    /**
     * Tree of hub entries, each holding designation entries that hold employee entries that hold
     * per-date entries. It is rebuilt in handleresponse1 and passed to the adapter.
     */
    List<EmpCheckinHubwise> hubList;
    String sort_order = "up";
    RadioGroup list_grp_hub;
    String resp = "";
    RelativeLayout pb;
    Button userwise, hubwise, salarywise, search;
    TextView total_diff, total_alloted, total_worked;
    EditText search_name, outlet_sel;
    private LhEmpCheckinHubwiseAdapter mAdapter;
    boolean start = false;
    String month;
    int year, days = 0;
    /**
     * Flat list with one row per date entry across all hubs. handleresponse1 fills it alongside
     * hubList, and only exportToExcel reads it.
     */
    ArrayList<CheckInReport> reportList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lh_checkin_hubwise);


        init();


        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date

        );
        // Calendar.add rolls over month and year boundaries, so on the first of a month the
        // default becomes the last day of the previous month.
        c.add(Calendar.DATE, -1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dat = formatter.format(c.getTime());
        // Both buttons get the same text, so the first load covers a single day.
        choosedate.setText(dat);
        choosetodate.setText(dat);
        // This must follow init, because loadlist uses pb and the date buttons bound there.
        callBefore();
    }

    private void callBefore() {
        // The visible button texts are the request range. onCreate writes them as yyyy-MM-dd,
        // while the picker pads only the month.
        loadlist(choosedate.getText().toString(), choosetodate.getText().toString());

    }


    /**
     * Binds the views and registers click listeners. A click does something only if onClick has a
     * case for that view's id.
     */
    private void init() {
        search = (Button) findViewById(R.id.search);

        salarywise = findViewById(R.id.salarywise);
        salarywise.setOnClickListener(this);

        search.setOnClickListener(this);
        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        pb = (RelativeLayout) findViewById(R.id.progress_main);

        hubList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);


        outlet_sel = findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);

        search_name = findViewById(R.id.search_name);

        list_grp_hub = (RadioGroup) findViewById(R.id.list_grp_hub);


        choosedate = (Button) findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        export_toexcel = findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);


        userwise = (Button) findViewById(R.id.userwise);

        hubwise = (Button) findViewById(R.id.hubwise);

        userwise.setOnClickListener(this);

        total_alloted = findViewById(R.id.total_alloted);
        total_worked = findViewById(R.id.total_worked);
        total_diff = findViewById(R.id.total_diff);

        cok = findViewById(R.id.cok);
        cok.setOnClickListener(this);
    }


    /**
     * v is the button whose text receives the picked date. It is final so the listener below can
     * capture it.
     */
    private void openDatePicker(final Button v) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, 2020);
        calendar2.set(Calendar.MONTH, 2);
        calendar2.set(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int MyYear, int monthOfYear, int dayOfMonth) {
                //set date to the button
                ++monthOfYear;

                showing(MyYear, monthOfYear, dayOfMonth, v);
            }

            private void showing(int i, int monthOfYear, final int dayOfMonth, Button v) {
                int mon = monthOfYear;
                String month1 = "";
                // The month is zero-padded and the day is not: month 3 becomes "03" while day 5
                // stays "5".
                if (mon > 9) {
                    month1 = String.valueOf(mon);
                } else {
                    month1 = "0" + String.valueOf(mon);
                }

                // i is the picked year, so the text reads year-month-day.
                final String s = "" + i + "-" + month1 + "-" + dayOfMonth;


                v.setText(s);
                // Every pick reloads using the current text of both buttons, not just the one that
                // changed.
                callBefore();

            }
        };
        // Create DatePickerDialog limited to 1 March 2020 .. today
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
        // calendar1 holds the current time, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calendar2.getTimeInMillis());
        // Show
        datePickerDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosedate:
                openDatePicker(choosedate);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.cok:
                // Each navigation case starts another report screen and finishes this one, so Back
                // leaves the app flow rather than returning here.
                startActivity(new Intent(LhCheckinHubwiseActivity.this, COKCheckinHubwiseActivity.class));
                finish();
                break;
            case R.id.export_toexcel:
                // The guard checks the adapter's values, but the file is written from reportList.
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    // From API 23 storage access needs a runtime grant, so Dexter requests both
                    // permissions. On older versions they are granted at install and the export
                    // runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();

                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the token lets the system dialog appear again in the
                                // rationale case without any custom rationale screen.
                                token.continuePermissionRequest();
                            }


                        }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }


                break;

            case R.id.salarywise:
                startActivity(new Intent(LhCheckinHubwiseActivity.this, LhCheckinSalarywiseActivity.class));
                finish();
                break;

            case R.id.userwise:
                startActivity(new Intent(LhCheckinHubwiseActivity.this, CheckInUserWiseActivity.class));
                finish();
                break;


        }
    }

    private void exportToExcel() {

        // The name is a timestamp down to the second, which keeps successive exports from reusing
        // the same file name.
        final String filename = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            // mkdirs also creates any missing parent folders, and its result is not checked here.
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, filename);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Merchant Employee CheckIn UserwiseReport", 0);
            // column and row
            try {
                //int columns, int rows
                sheet.addCell(new Label(0, 0, "Slno"));
                // Row 0 holds the headers and data starts at row 1, so each row's serial number
                // equals its row index.
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "Outlet"));
                sheet.addCell(new Label(3, 0, "Date"));
                sheet.addCell(new Label(4, 0, "CheckIn"));
                sheet.addCell(new Label(5, 0, "CheckOut"));
                sheet.addCell(new Label(6, 0, "TotalTime"));

                int i = 1;
                for (CheckInReport h : reportList) {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, h.getName()));
                    sheet.addCell(new Label(2, i, h.getDesignation()));
                    sheet.addCell(new Label(3, i, h.getDate()));

                    // org.json returns the text "null" for a JSON null. Otherwise the value is
                    // split on the space and index 1 is taken, the time part of "yyyy-MM-dd
                    // HH:mm:ss".
                    sheet.addCell(new Label(4, i, h.getCheckin().equalsIgnoreCase("null") ? "" : h.getCheckin().split(" ")[1]));
                    sheet.addCell(new Label(5, i, h.getCheckout().equalsIgnoreCase("null") ? "" : h.getCheckout().split(" ")[1]));
                    // The total is computed only when a checkout exists. If checkin is "null",
                    // parsing throws ParseException, which is caught, so column 6 stays empty for
                    // that row.
                    if (!h.getCheckout().equals("null") && !h.getCheckout().equals(" ")) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            Date date1 = format.parse(h.getCheckin());
                            Date date2 = format.parse(h.getCheckout());

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date2);
                            long milliseconds1 = calendar.getTimeInMillis();
                            long milliseconds2 = date1.getTime();
                            long diff = milliseconds1 - milliseconds2;
                            // toHours truncates, so 8 h 59 min gives "8 hr". A checkout earlier
                            // than the checkin yields a negative count.
                            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
                            sheet.addCell(new Label(6, i, String.valueOf(diffHours) + " hr"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sheet.addCell(new Label(6, i, ""));
                    }
                    // i advances even when the time cell was skipped, so serial numbers stay
                    // aligned with rows.
                    i++;
                }


            } catch (RowsExceededException e) {
                //Column and row number exceeded in Excel sheet
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                // write must come before close. close sits in finally so the workbook is closed
                // even if write throws; that IOException then reaches the outer catch.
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
            // On this path no success toast is shown and the file is not handed on.
            Toast.makeText(getApplicationContext().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        // This runs only when the file was written, since an IOException returns above, so the
        // toast and the hand-off to Utililitis follow a good write.
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // The written file is passed on with this activity as context.
        Utililitis.exportExcel(LhCheckinHubwiseActivity.this, file);
    }


    /**
     * Shows the progress view and posts the date range together with the stored outlets. The
     * progress view is hidden in handleresponse1 or when the request fails.
     */
    private void loadlist(String choosedate, String choosetodate) {
        // The progress view stays up until either the response handler or the error listener hides
        // it.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://payroll-api.example/payrol/api/fetch_lh_dets",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        handleresponse1(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the progress view is hidden, the main layout is shown and the
                        // list view is hidden. The old adapter contents are left in place.
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                // The outlets value comes from the "userinfo" preferences and is an empty string
                // if it was never stored.
                String kitchens = preferences.getString("kitchens", "");
                // The keys "from", "to" and "outlets" are the form fields of the POST body.
                params.put("from", choosedate);
                params.put("to", choosetodate);
                params.put("outlets", kitchens);

                Log.i("gbnbnb", params.toString());

                return params;
            }
        };

        // Each attempt may wait 500000 ms. With Volley's default retry count and backoff, the POST
        // can be sent again after a timeout.
        stringRequest
                .setRetryPolicy(new DefaultRetryPolicy(
                        500000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests go through the shared queue from VolleySingleton, created with the application
        // context so the activity is not held by it.
        VolleySingleton.getInstance(getApplicationContext()).
                addToRequestQueue(stringRequest);
    }

    /**
     * Parses a nested array of hub, then "designation", then "employee", then "dates", and
     * rebuilds hubList from it. The list is cleared first so a reload never appends to the
     * previous range's rows. On a JSONException the previous adapter stays attached and is
     * refreshed with the cleared list, and the progress view is hidden.
     */
    public void handleresponse1(String response) {
        hubList.clear();
        // reportList is cleared too, so an export reflects only this response's rows.
        reportList.clear();
        try {
            // These totals sum over all hubs and are shown only after the whole array has parsed.
            int total_allot = 0;
            int total_worked = 0;
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                int hub_allot = 0;
                int hub_worked = 0;
                List<EmpCheckinHubwise> desigList = new ArrayList<>();
                JSONArray jsonArray1 = object.getJSONArray("designation");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject object1 = jsonArray1.getJSONObject(j);
                    List<EmpCheckinHubwise> empList = new ArrayList<>();
                    JSONArray jsonArray2 = object1.getJSONArray("employee");
                    int desig_allot = 0;
                    int desig_worked = 0;
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        JSONObject object2 = jsonArray2.getJSONObject(k);
                        List<EmpCheckinHubwise> dtList = new ArrayList<>();
                        JSONArray jsonArray3 = object2.getJSONArray("dates");
                        int empAllot = 0;
                        int empWorked = 0;
                        // Each date yields one detail entry for the tree and one flat row for
                        // export.
                        for (int l = 0; l < jsonArray3.length(); l++) {
                            JSONObject object3 = jsonArray3.getJSONObject(l);
                            dtList.add(new EmpCheckinHubwise(object3.getString("checkin"), object3.getString("checkin"),
                                    object3.getString("checkout"), null, object3.getString("leave_type"), "", ""));
                            // The Date column of the export row is the part of checkin before the
                            // space. A "null" checkin gives "null" here.
                            reportList.add(new CheckInReport(object3.getString("checkin").split(" ")[0], object2.getString("name"), object.getString("hub"),
                                    object3.getString("checkin"), object3.getString("checkout"), "", "", "", "", "", "", ""));
                            // Any leave type other than this exact text counts as a worked day.
                            // For example, three dates with one of them "Loss Of Pay (LOP)" give
                            // empWorked 2.
                            if (!object3.getString("leave_type").equals("Loss Of Pay (LOP)")) {
                                empWorked++;
                            }
                        }
                        // Dates are sorted with DateSorter before the employee entry wraps them.
                        Collections.sort(dtList, new DateSorter());

                        empList.add(new EmpCheckinHubwise(object2.getString("name"), String.valueOf(empWorked),
                                "", dtList, "", "", ""));
                        // Counts roll up from employee to designation, then to hub, then to the
                        // grand totals.
                        desig_allot += empAllot;
                        desig_worked += empWorked;
                    }
                    hub_allot += desig_allot;
                    hub_worked += desig_worked;
                    // A designation with zero worked days is left out of the tree, but its dates
                    // are still in reportList. Hubs are added whatever their count.
                    if (desig_worked > 0)
                        desigList.add(new EmpCheckinHubwise(object1.getString("name"), String.valueOf(desig_worked), "0",
                                empList, "", "", ""));
                }
                EmpCheckinHubwise sub = new EmpCheckinHubwise(object.getString("hub"), String.valueOf(hub_worked), String.valueOf(0),
                        desigList, "", "", "");
                hubList.add(sub);
                total_allot += hub_allot;
                total_worked += hub_worked;
            }
            this.total_worked.setText(String.valueOf(total_worked));
            this.total_alloted.setText(String.valueOf(total_allot));

            // The difference is the allotted total minus the worked total.
            int difff = total_allot - total_worked;
            this.total_diff.setText(String.valueOf(difff));
            // For a difference of -3, abs gives 3 and the text becomes "-3" in red. Zero or
            // positive values show in the dark color.
            if (difff < 0) {
                difff = Math.abs(difff);
                this.total_diff.setText("-" + String.valueOf(difff));
                this.total_diff.setTextColor(Color.parseColor("#FF0000"));
            } else {
                this.total_diff.setTextColor(Color.parseColor("#060000"));
            }

            // A new adapter is built for each response and replaces the previous one on the
            // RecyclerView.
            mAdapter = new LhEmpCheckinHubwiseAdapter(hubList);
            recyclerView.setAdapter(mAdapter);
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            Log.i("hgfgddd", e.getMessage());
            e.printStackTrace();
            // Clearing again drops the hubs that were already added before the parse failed, so
            // the refreshed adapter shows an empty list.
            hubList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Unable to read report data", Toast.LENGTH_LONG).show();
        }
    }


}
