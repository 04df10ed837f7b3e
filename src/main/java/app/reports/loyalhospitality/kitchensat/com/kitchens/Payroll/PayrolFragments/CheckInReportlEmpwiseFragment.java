package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.Manifest;
import android.annotation.SuppressLint;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.CheckInReportMonthlyAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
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
import java.util.Random;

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
 * Payroll (Loyal Hospitality) monthly check-in report of one employee: the COK HRMS
 * CokCheckInReportlEmpwiseFragment on the payroll server (Global.leave_approval for the outlets,
 * Global.loademp_details for the employees, Global.checkin_detail_load for the days).
 */
public class CheckInReportlEmpwiseFragment extends Fragment implements View.OnClickListener {
    Button pick_date, search, export_toexcel;
    LinearLayout lay_main;
    RelativeLayout pb;
    List<CheckInReport> input2;
    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    private CheckInReportMonthlyAdapter mAdapter;

    String month;
    int year, month_no;
    EditText outlet_sel,search_name, emp_sel;
    RadioGroup list_grp_hub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_checkin_report_empwise, container, false);
        init(v);
        Calendar c = Calendar.getInstance();
        month = getMonthForInt(c.get(Calendar.MONTH));
        year = c.get(Calendar.YEAR);
        month_no=c.get(Calendar.MONTH);
        resetDates();

        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<CheckInReport> temp = new ArrayList();
                for (CheckInReport d : input2) {
                    if (d.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        temp.add(d);
                    }
                }
                mAdapter = new CheckInReportMonthlyAdapter(temp);
                recyclerView.setAdapter(mAdapter);
            }
        });

        getAllOutlets();


        return v;
    }

    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.leave_approval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);

                        List<ItemData> input = new ArrayList<>();

                        JSONArray jsnobject = null;
                        try {
                            jsnobject = new JSONArray(response);

                            String array="";

                            for(int i=0 ; i< jsnobject.length() ; i++) {
                                JSONObject hit = jsnobject.getJSONObject(i);
                                input.add(new ItemData(hit.getString("company_id"),hit.getString("company_name")));
                                array=array+hit.getString("company_id")+",";
                            }

                            if (array != null && array.length() > 0 && array.charAt(array.length() - 1) == ',') {
                                array = array.substring(0, array.length() - 1);
                            }

                            input.add(0,new ItemData(array,"All"));
                            int count=input.size();
                            if(input.size()>0)
                            {
                                addToOutlet2(input,count);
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
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    private void addToOutlet2(List<ItemData> list,int count) {
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb;

            int back_width=list_grp_hub.getWidth();

            int width=Utililitis.spToPx(50, getContext());

            Random rand = new Random();
            rb = new RadioButton(getActivity());
            rb.setId(rand.nextInt(10000));
            rb.setText(list.get(i).getName());
            rb.setTag(list.get(i).getId());
            rb.setTextSize(11);


            rb.setBackgroundResource(R.drawable.radio2);

            rb.setTextColor(Color.parseColor("#000000"));//setting the text color

            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);

            rb.setButtonDrawable(null);

            rb.setPadding(10, 5, 10, 5);

            rb.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            width,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f);
            rb.setLayoutParams(params);

            list_grp_hub.addView(rb);

        }
        RadioButton child= (RadioButton) list_grp_hub.getChildAt(0);
        child.setChecked(true);
    }

    private void init(View v) {
        pick_date = v.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        search = v.findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = v.findViewById(R.id.lay_main);
        pb = v.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = v.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        search_name = v.findViewById(R.id.search_name);
        emp_sel = v.findViewById(R.id.emp_sel);
        emp_sel.setOnClickListener(this);
        list_grp_hub = v.findViewById(R.id.list_grp_hub);
        export_toexcel = v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.pick_date:
                setDateMonth();

                break;
            case R.id.outlet_sel:
                loadOutlets();

                break;
            case R.id.emp_sel:
                loadEmployees();
                break;

            case R.id.search:
                if(emp_sel.getTag().toString().equals("")){
                    Toast.makeText(getActivity().getApplicationContext(), "Select Employee", Toast.LENGTH_LONG).show();
                    break;
                }
                loadlist();
                break;

            case R.id.export_toexcel:
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    if(Build.VERSION.SDK_INT>=23) {

                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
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

                                    }
                                }).check();
                    }
                    else{
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    private void exportToExcel() {
        @SuppressLint("SimpleDateFormat") final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;

        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("CheckIn Empwise Report", 0);

            try {

                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Date"));

                sheet.addCell(new Label(2, 0, "CheckIn"));
                sheet.addCell(new Label(3, 0, "CheckOut"));

                sheet.addCell(new Label(4, 0, "Status"));

                int row = 1;
                for (CheckInReport report : input2) {
                    sheet.addCell(new Label(0, row, String.valueOf(row)));
                    sheet.addCell(new Label(1, row, report.getDate()));

                    sheet.addCell(new Label(2, row, report.getCheckin().equalsIgnoreCase("null") ? "" : report.getCheckin()));
                    sheet.addCell(new Label(3, row, report.getCheckout().equalsIgnoreCase("null") ? "" : report.getCheckout()));
                    sheet.addCell(new Label(4, row,report.getStatus()));


                    row++;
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
        Utililitis.exportExcel(getActivity(),file);

    }

    private void setDateMonth() {

        Calendar today = Calendar.getInstance();

        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(),
                new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {//only return selected int values

                    }
                }, year, month_no);
        builder.setActivatedMonth(month_no)
                .setMinYear(2015)
                .setActivatedYear(year)
                .setMaxYear(2050)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        Log.i("hgbgh", String.valueOf(selectedMonth));
                        month = getMonthForInt(selectedMonth);
                        month_no=selectedMonth;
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
                }).build().show();

    }
    private  void   loadEmployees() {

        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.loademp_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);
                        List<ItemData> input = new ArrayList<>();

                        JSONArray jsnobject = null;
                        try {
                            jsnobject = new JSONArray(response);


                            input.add(new ItemData("all","All"));
                            for(int i=0 ; i< jsnobject.length() ; i++) {
                                JSONObject hit = jsnobject.getJSONObject(i);
                                input.add(new ItemData(hit.getString("employee_id"),hit.getString("employee_name")));                             }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);
                        Intent in=new Intent(getActivity(),CustomSearchSpinner.class);
                        Bundle b=new Bundle();
                        b.putSerializable("data_list", (Serializable) input);
                        int req_code=15;
                        b.putInt("req_code",req_code);
                        b.putString("desc_text","Employee");
                        in.putExtras(b);
                        startActivityForResult(in,req_code);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("company",  ((RadioButton) getActivity().findViewById(list_grp_hub.getCheckedRadioButtonId())).getTag().toString());
                }
                catch (NullPointerException ne)
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();

                }
                Log.i("iujhujuj",params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }


    private  void   loadOutlets() {

        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.leave_approval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);                        List<ItemData> input = new ArrayList<>();

                        JSONArray jsnobject = null;
                        try {
                            jsnobject = new JSONArray(response);

                            String array="";

                            for(int i=0 ; i< jsnobject.length() ; i++) {
                                JSONObject hit = jsnobject.getJSONObject(i);
                                array=array+hit.getString("company_id")+",";
                                input.add(new ItemData(hit.getString("company_id"),hit.getString("company_name")));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);
                        Intent in=new Intent(getActivity(),CustomSearchSpinner.class);
                        Bundle b=new Bundle();
                        b.putSerializable("data_list", (Serializable) input);
                        int req_code=14;
                        b.putInt("req_code",req_code);
                        b.putString("desc_text","Outlet");
                        in.putExtras(b);
                        startActivityForResult(in,req_code);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==14 && resultCode==14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());

        }
        if(requestCode==15 && resultCode==15) {
            emp_sel.setTag(data.getStringExtra("result_id").toString());
            emp_sel.setText(data.getStringExtra("result_value").toString());

        }


    }
    private void setDate(final Button button) {

        Calendar today = Calendar.getInstance();

        Calendar maxDate = Calendar.getInstance();

        int mYear = today.get(Calendar.YEAR);
        int mMonth = today.get(Calendar.MONTH);
        int mDay = today.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String monthDescription;
                        if (monthOfYear + 1 > 9) {
                            monthDescription = String.valueOf(monthOfYear + 1);
                        } else {
                            monthDescription = "0" + String.valueOf(monthOfYear + 1);
                        }

                        String dateddmmyyyy = String.valueOf(year) + "-" + monthDescription + "-" + String.valueOf(dayOfMonth);
                        button.setText(dateddmmyyyy);

                        button.setTag(dateddmmyyyy);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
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

        String dateselected=month+" "+String.valueOf(year);
        pick_date.setText(dateselected);
        pick_date.setTag(dateselected);
    }

    private void loadlist() {
        input2.clear();
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.checkin_detail_load,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);


                        JSONArray jsnobject = null;
                        try {
                            jsnobject = new JSONArray(response);


                            for(int i = 0 ; i< jsnobject.length() ; i++) {
                                JSONObject hit = jsnobject.getJSONObject(i);

                                input2.add(new CheckInReport(hit.getString("date"),hit.getString("name"),hit.getString("checkout_status").equals("0")?"Auto":"Manual",hit.getString("checkin"),hit.getString("checkout"),hit.getString("checkin_status").equals("0")?"Auto":"Manual","","","","","",""));

                            }
                            if(input2.size()>0){
                                lay_main.setVisibility(View.VISIBLE);

                                mAdapter = new CheckInReportMonthlyAdapter(input2);

                                recyclerView.setAdapter(mAdapter);
                            }
                            else {
                                lay_main.setVisibility(View.GONE);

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
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("date", pick_date.getTag().toString());
                params.put("emp_id", emp_sel.getTag().toString());
                Log.i("gbnbnb",params.toString());

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }
}
