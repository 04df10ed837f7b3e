/*
 * Shows compensation leave entries for approval and lets the user approve or reject them.
 * Companies are fetched from the server and shown as radio buttons, with an "All" button first
 * that carries every company id. A month picker sets the month and year. Search posts the checked
 * company and that date, then shows the returned rows in a RecyclerView. The adapter gets this
 * fragment so its rows can call app_rej, which posts the decision and then reloads the list and
 * the host's approval counts. Export writes the loaded rows, kept in input2, to an .xls file in
 * external storage.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter.CokCompensationApproveAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ApproveCompensation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.CokHrmsAdminMainView;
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
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Every clickable view registered in init routes through onClick, which dispatches on the view id.
 */
public class CokApproveCompensationFragment extends Fragment implements View.OnClickListener {
    Button pick_date, upload_leave, search, export_toexcel;
    RelativeLayout pb;
    EditText outlet_sel;
    /**
     * Holds the rows of the last loaded list. handleResponse clears and refills it, the adapter is
     * built on this same list, and exportToExcel reads it.
     */
    List<ApproveCompensation> input2;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until a list response parses, so the export check tests it before reading its
     * values.
     */
    private CokCompensationApproveAdapter mAdapter;
    /**
     * Filled by addToOutlet2. The tag of the checked button is the company id string that loadList
     * sends.
     */
    RadioGroup list_grp_hub;
    /**
     * month_no is zero-based, as from Calendar.MONTH (0 is January). year holds the full year.
     */
    int month_no, year;
    /**
     * The month name that getMonthForInt gives for month_no, shown with the year on pick_date.
     */
    String month;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run first, because resetDates writes to pick_date, which init looks up.
        View rootView = inflater.inflate(R.layout.fragment_compensation_approval, container, false);
        init(rootView);
        // Starts from the current month. On a March day, Calendar.MONTH gives 2, so month_no is 2
        // and month is "March" in an English locale.
        Calendar today = Calendar.getInstance();
        month = getMonthForInt(today.get(Calendar.MONTH));
        year = today.get(Calendar.YEAR);
        month_no = today.get(Calendar.MONTH);
        resetDates();
        getAllOutlets();
        return rootView;
    }

    private void init(View view) {
        pick_date = view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel = view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave = view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search = view.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb = view.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Sets the pool limit for view type 1 to zero, so views of that type are never pooled for
        // reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        list_grp_hub = view.findViewById(R.id.list_grp_hub);
        export_toexcel = view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
    }

    /**
     * Posts with no parameters and turns the returned JSON array of companies into radio buttons
     * through addToOutlet2.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://hrms-server.example/hrms/Api/get_company", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                // The reply can arrive after the fragment is detached. Returning here keeps it
                // from touching views or a null activity.
                if (getActivity() == null) {
                    return;
                }
                pb.setVisibility(View.GONE);
                List<ItemData> companies = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    String company_ids = "";
                    // Builds a comma-joined id list as it goes. For ids "3" and "7" this gives
                    // "3,7,", which is trimmed to "3,7" below.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        companies.add(new ItemData(jobj.getString("company_id"), jobj.getString("company_name")));
                        company_ids = company_ids + jobj.getString("company_id") + ",";
                    }
                    if (company_ids != null && company_ids.length() > 0 && company_ids.charAt(company_ids.length() - 1) == ',') {
                        company_ids = company_ids.substring(0, company_ids.length() - 1);
                    }
                    // "All" goes first with the joined ids as its id. An empty array leaves the
                    // joined string empty, so "All" is then the only item.
                    companies.add(0, new ItemData(company_ids, "All"));
                    int item_length = companies.size();
                    if (companies.size() > 0) {
                        addToOutlet2(companies, item_length);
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
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };
        // Each attempt may wait 500000 ms, which is 500 seconds, before timing out, with Volley's
        // default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Adds one styled radio button per company, in list order, so "All" comes first. The first
     * child is checked afterwards, which makes "All" the default selection.
     */
    private void addToOutlet2(List<ItemData> companies, int item_length) {
        for (int a = 0; a < companies.size(); a++) {
            list_grp_hub.getWidth();
            // The base width comes from Utililitis.spToPx for 50. Weight 1 on each button then
            // shares any spare space in the group among them.
            int buttonWidth = Utililitis.spToPx(50, getContext());
            RadioButton rb = new RadioButton(getActivity()); // dynamically creating RadioButton and adding to RadioGroup.
            // Ids are unique generated view ids. loadList resolves the checked id back to this
            // button and sends its tag, the company id, rather than its text.
            rb.setId(View.generateViewId());
            rb.setText(companies.get(a).getName());
            rb.setTag(companies.get(a).getId());
            rb.setTextSize(11);
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable leaves only the R.drawable.radio2 background to show
            // which button is checked.
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.weight = 1;
            rb.setLayoutParams(buttonParams);
            list_grp_hub.addView(rb);
        }
        ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_date:
                setDateMonth();
                break;
            case R.id.export_toexcel:
                // Export needs a loaded adapter with at least one row; otherwise the user only
                // gets a toast.
                if (mAdapter == null || mAdapter.getValues().size() <= 0) {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                } else {
                    // On API 23 and above the storage permissions are requested at run time, and
                    // export runs only if both are granted. Below 23 they are granted at install,
                    // so export runs at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                )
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
                }
                break;
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.search:
                loadList();
                break;
        }
    }


    /**
     * Writes a three-column sheet (serial number, employee name, days) from input2 into a new
     * file.
     */
    private void exportToExcel() {
        // The name is a 14-digit local timestamp plus ".xls". Exports made in different seconds
        // get different files.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // The directory "K@exports" sits under the external storage root. mkdirs also creates any
        // missing parents.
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
            WritableSheet sheet = workbook.createSheet("Employee Leave History Report", 0);
            // column and row
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Employee Name"));
                sheet.addCell(new Label(2, 0, "Days"));
                // Row 0 holds the headers and data starts at row 1. Slno equals the row index, so
                // the first entry is numbered 1.
                int index = 1;
                for (ApproveCompensation ld : input2) {
                    sheet.addCell(new Label(0, index, String.valueOf(index)));
                    sheet.addCell(new Label(1, index, ld.getEmp_name()));
                    sheet.addCell(new Label(2, index, ld.getLeave_days()));
                    index++;
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs in the finally block even if write throws, and that IOException then
            // reaches the outer catch.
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
        // This runs only when the workbook was written. An IOException in creating or writing
        // the file returns above.
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Hands the written file to Utililitis.exportExcel with the activity.
        Utililitis.exportExcel(getActivity(), file);
    }

    /**
     * The dialog's OK callback does nothing. month, month_no and year change, and pick_date is
     * refreshed, as soon as the user changes the month or the year in the picker.
     */
    private void setDateMonth() {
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
                        month = getMonthForInt(selectedMonth);
                        month_no = selectedMonth;
                        resetDates();
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        year = selectedYear;
                        resetDates();
                    }
                }).build();
        dialog.show();
    }

    /**
     * Returns the full month name from the default locale's DateFormatSymbols. Any number outside
     * 0 to 11 gives "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        String[] months = new DateFormatSymbols().getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Text and tag are the same string, such as "March" followed by a space and the year. loadList
     * sends the tag as the date parameter.
     */
    private void resetDates() {
        pick_date.setText(month + " " + String.valueOf(year));
        pick_date.setTag(month + " " + String.valueOf(year));
    }

    /**
     * Fetches the same company list as getAllOutlets but opens CustomSearchSpinner with it under
     * request code 14. The reply comes back in onActivityResult.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://hrms-server.example/hrms/Api/get_company", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                if (getActivity() == null) {
                    return;
                }
                pb.setVisibility(View.GONE);
                List<ItemData> companies = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    String company_ids = "";
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        company_ids = company_ids + jobj.getString("company_id") + ",";
                        companies.add(new ItemData(jobj.getString("company_id"), jobj.getString("company_name")));
                    }
                    if (company_ids != null && company_ids.length() > 0 && company_ids.charAt(company_ids.length() - 1) == ',') {
                        company_ids = company_ids.substring(0, company_ids.length() - 1);
                    }
                    companies.add(0, new ItemData(company_ids, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", (Serializable) companies);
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
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Acts only when both the request code and the result code are 14. The chosen id goes into
     * outlet_sel's tag and the name into its text.
     */
    @Override
    public void onActivityResult(int req_code, int resultCode, Intent data) {
        if (req_code == 14 && resultCode == 14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Posts the checked company's id and the picked month to the list endpoint. handleResponse
     * rebuilds the list from the reply.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://hrms-server.example/hrms/Api/get_approve_employee_bonus_leave", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswgfe345", response);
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
                Map<String, String> param = new HashMap<>();
                try {
                    // With no button checked this is -1, and findViewById(-1) returns null. The
                    // NullPointerException is caught and a toast is shown, and the request is sent
                    // without company and date.
                    int id = list_grp_hub.getCheckedRadioButtonId();
                    // The button is found through the activity's view tree, not the fragment root.
                    // The date tag holds the picked month and year, the current ones until a pick.
                    param.put("company", ((RadioButton) getActivity().findViewById(id)).getTag().toString());
                    param.put("date", pick_date.getTag().toString());
                } catch (NullPointerException ex) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                Log.i("lklklklk", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Clears input2 before parsing. A malformed reply leaves it empty or partly filled, and the
     * adapter is not replaced.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray jsonarray = new JSONArray(response);
            for (int x = 0; x < jsonarray.length(); x++) {
                JSONObject jobj = jsonarray.getJSONObject(x);
                // Each row keeps the id that app_rej sends back, plus employee id, name and leave
                // days. The fifth field is set to an empty string.
                input2.add(new ApproveCompensation(jobj.getString("id"), jobj.getString("emp_id"), jobj.getString("emp_name"), jobj.getString("leave_days"),""));
            }
            // A new adapter is made on each successful parse. It gets this fragment so its rows
            // can call app_rej.
            mAdapter = new CokCompensationApproveAdapter(input2,CokApproveCompensationFragment.this);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the entry id, the process flag and the stored user name, with an empty user name if
     * none is saved. On success it reloads the list and asks the host activity to refresh its
     * approval counts.
     */
    public void app_rej(final String leave_id, final String flag) {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://hrms-server.example/hrms/Api/get_insert_approve_employee_bonus_leave", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswgfe345", response);
                // Returns before touching views or casting the activity if the fragment is
                // detached. Below this point the host must be a CokHrmsAdminMainView or the cast
                // fails.
                if (getActivity() == null) {
                    return;
                }
                pb.setVisibility(View.GONE);
                loadList();
                ((CokHrmsAdminMainView)getActivity()).loadApprCounts();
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
                Map<String, String> param = new HashMap<>();

                // Reads user_name from the "userinfo" preferences when the request builds its
                // parameters.
                String user = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
                param.put("id", leave_id);
                param.put("process",flag);
                param.put("user_name", user);

                Log.i("lklklklk", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }
}
