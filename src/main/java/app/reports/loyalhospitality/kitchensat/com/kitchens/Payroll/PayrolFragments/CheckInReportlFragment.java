package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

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
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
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
import java.util.Random;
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
 * Payroll (Loyal Hospitality) check-in report for one day: the same screen as the COK HRMS
 * CokCheckInReportlFragment, on the payroll server (Global.leave_approval for the outlets,
 * Global.emp_checkin_details for the rows).
 */
public class CheckInReportlFragment extends Fragment implements View.OnClickListener{
    Button pick_date;
    String month;
    int year;
    int month_no;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    List<CheckInReport> input2;
    EditText search_name;
    private CheckInReportAdapter mAdapter;
    RadioGroup list_grp_hub;
    EditText outlet_sel;
    Button search;
    RelativeLayout pb;
    LinearLayout lay_main;
    Button export_toexcel;
    Button btn_all, btn_orange, btn_red, btn_black;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_checkin_report, container, false);
        init(currentView);
        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Log.i("lolol", String.valueOf(year) + "-" +
                String.valueOf(month+1)+ "-" + String.valueOf(day));

        pick_date.setText(String.valueOf(year) + "-" +
                String.valueOf(month+1)+ "-" + String.valueOf(day));
        pick_date.setTag(String.valueOf(year) + "-" +
                String.valueOf(month+1)+ "-" + String.valueOf(day));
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
        getAllOutlets();
        return currentView;
    }

    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Global.leave_approval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        List<ItemData> input2 = new ArrayList<ItemData>();
                        String check_dat = "";
                        try {

                            JSONArray obj = new JSONArray(response);
                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject jsonObj = obj.getJSONObject(i);
                                input2.add(new ItemData(jsonObj.getString("company_id"), jsonObj.getString("company_name")));
                                check_dat = check_dat+jsonObj.getString("company_id")+",";
                            }
                            if (check_dat != null && check_dat.length() > 0 && check_dat.charAt(check_dat.length() - 1) == ',') {
                                check_dat = check_dat.substring(0, check_dat.length() - 1);
                            }
                            input2.add(0,new ItemData(check_dat, "All"));
                            int c = input2.size();
                            if (input2.size() > 0) {
                                addToOutlet2(input2, c);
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

    private void addToOutlet2(List<ItemData> input,int c) {
        for(int i=0;i<input.size();i++){
            int min_wd=list_grp_hub.getWidth();
            int mi = Utililitis.spToPx(50, getContext());
            Random rand = new Random();
            RadioButton rbn = new RadioButton(getActivity());
            rbn.setId(rand.nextInt(10000));
            rbn.setText(input.get(i).getName());
            rbn.setTag(input.get(i).getId());
            rbn.setTextSize(11f);
            rbn.setBackgroundResource(R.drawable.radio2);
            rbn.setTextColor(Color.parseColor("#000000"));
            rbn.setTypeface(rbn.getTypeface(), Typeface.NORMAL);
            rbn.setButtonDrawable(null);
            rbn.setPadding(10, 5, 10, 5);
            rbn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mi, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
            rbn.setLayoutParams(layoutParams);
            list_grp_hub.addView(rbn);
        }
        RadioButton radio = (RadioButton) list_grp_hub.getChildAt(0);
        radio.setChecked(true);
    }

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

                            }
                        }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_orange:
                List<CheckInReport> temp_input3 = new ArrayList<CheckInReport>();
                for (CheckInReport item : input2) {
                    if (item.getType().toLowerCase().contains("orange")) {
                        temp_input3.add(item);
                    }
                }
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
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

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
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "CheckIn"));
                sheet.addCell(new Label(3, 0, "CheckOut"));
                sheet.addCell(new Label(4, 0, "TotalTime"));
                sheet.addCell(new Label(5, 0, "Status"));


                int slno = 1;

                for (CheckInReport checkInReport : input2) {

                    sheet.addCell(new Label(0, slno, String.valueOf(slno)));

                    sheet.addCell(new Label(1, slno, checkInReport.getName()));
                    sheet.addCell(new Label(2, slno, checkInReport.getCheckin().equalsIgnoreCase("null") ? "" : checkInReport.getCheckin()));
                    sheet.addCell(new Label(3, slno, checkInReport.getCheckout().equalsIgnoreCase("null") ? "" : checkInReport.getCheckout()));
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    if (!checkInReport.getCheckout().equals("null") && !checkInReport.getCheckout().equals(" ")) {
                        try {

                            Date ci = sdf.parse(checkInReport.getCheckin());
                            Date co = sdf.parse(checkInReport.getCheckout());
                            Calendar current = Calendar.getInstance();
                            current.setTime(co);
                            Calendar hourBefore = Calendar.getInstance();
                            hourBefore.setTime(ci);
                            long mills = current.getTimeInMillis() - hourBefore.getTimeInMillis();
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

            workbook.write();
            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(getActivity(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(), file);
    }

    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Global.leave_approval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        List<ItemData> input2 = new ArrayList<ItemData>();
                        String check_dat = "";
                        try {
                            JSONArray obj = new JSONArray(response);
                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject jsonObj = obj.getJSONObject(i);
                                check_dat = check_dat+jsonObj.getString("company_id")+",";
                                input2.add(new ItemData(jsonObj.getString("company_id"), jsonObj.getString("company_name")));
                            }
                            if (check_dat != null && check_dat.length() > 0 && check_dat.charAt(check_dat.length() - 1) == ',') {
                                check_dat = check_dat.substring(0, check_dat.length() - 1);
                            }
                            input2.add(0,new ItemData(check_dat, "All"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent otlet = new Intent(getActivity(), CustomSearchSpinner.class);
                        otlet.putExtra("data_list", (Serializable) input2);
                        otlet.putExtra("req_code", 14);
                        otlet.putExtra("desc_text", "Outlet");
                        startActivityForResult(otlet, 14);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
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
        if ((requestCode == 14 && resultCode == 14)) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }
    private void setDate(final Button edt) {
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
                        monthOfYear = monthOfYear + 1;
                        if(monthOfYear>9){
                            smonth=String.valueOf(monthOfYear);
                        }else{
                            smonth="0"+String.valueOf(monthOfYear);
                        }
                        edt.setText(String.valueOf(year) + "-" +smonth+ "-" + String.valueOf(dayOfMonth));
                        edt.setTag(String.valueOf(year) + "-" +smonth+ "-" + String.valueOf(dayOfMonth));
                    }
                }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        datePickerDialog.show();
    }
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    private void resetDates() {
        pick_date.setText(month + " " + String.valueOf(year));
        pick_date.setTag(month + " " + String.valueOf(year));
    }
    private void loadlist() {
        input2.clear();
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Global.emp_checkin_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response.toString());
                        pb.setVisibility(View.GONE);
                        try {
                            JSONArray obj = new JSONArray(response);
                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject jsonObj = obj.getJSONObject(i);
                                if (Integer.parseInt(jsonObj.getString("leave_applyed")) == 0 && Integer.parseInt(jsonObj.getString("checked_in")) == 0) {

                                } else {
                                    if (jsonObj.getString("checkout").equalsIgnoreCase("null")) {

                                    } else {

                                    }
                                }
                                input2.add(new CheckInReport(pick_date.getText().toString(), jsonObj.getString("name") ,
                                        jsonObj.getString("checkout_status").equals("0")?"Auto":"Manual",
                                        jsonObj.getString("checkin"), jsonObj.getString("checkout"),
                                        jsonObj.getString("checkin_status").equals("0")?"Auto":"Manual",
                                        jsonObj.getString("leave_applyed"), jsonObj.getString("checked_in"), "",
                                        jsonObj.getString("official_designation_name"), "", jsonObj.getString("employee_id")));

                            }
                            if (input2.size() > 0) {
                                lay_main.setVisibility(View.VISIBLE);
                                mAdapter = new CheckInReportAdapter(input2);
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                lay_main.setVisibility(View.GONE);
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
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                try {
                    int selectedId1 = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton hub1 = (RadioButton) getActivity().findViewById(selectedId1);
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50*10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }



}
