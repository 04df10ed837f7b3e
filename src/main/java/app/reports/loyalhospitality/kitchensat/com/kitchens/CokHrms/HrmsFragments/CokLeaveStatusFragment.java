/*
 * Shows leave requests for a chosen company and can export them to a spreadsheet. When the view is
 * created, the company list is fetched and turned into radio buttons, with an extra "All" button
 * first whose tag is every company id joined by commas. Pressing search posts the checked button's
 * tag as "company", and handleResponse rebuilds input2 and installs a new EmpLeaveStatusAdapter on
 * the RecyclerView. The export button works only after a search has filled the adapter: it asks
 * for storage permission where needed, then writes input2 to an .xls file. The outlet field
 * fetches the same company list again and opens CustomSearchSpinner; the choice comes back through
 * onActivityResult into that field's tag and text.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EmpLeaveStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLeaveRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import java.text.DateFormat;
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
 * Acts as its own click listener, so every button registered in init routes to the single onClick
 * switch, which picks the action by view id.
 */
public class CokLeaveStatusFragment extends Fragment  implements View.OnClickListener{
    Button pick_date,search,upload_leave;
    EditText outlet_sel;
    private RecyclerView.LayoutManager layoutManager;
    private EmpLeaveStatusAdapter mAdapter;
    /**
     * Progress overlay: each request shows it when it starts, and both the success and error
     * listeners hide it again.
     */
    RelativeLayout pb;
    /**
     * Rows from the latest search. The adapter is built from this list and exportToExcel iterates
     * it, so both reflect the same search.
     */
    List<EmpLeaveRequest> input2;
    RecyclerView recyclerView;
    Button export_toexcel;
    RadioGroup list_grp_hub;
    EditText search_name;
    TextView txt_name,txt_basic_salary,txt_leave_available;
    /**
     * Sort direction handed to sortList; onClick flips it between "up" and "down" after each
     * header click.
     */
    String direction="up";
    int month_no,year;
    String month;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_leave_status,container,false);
        // init has to run before getAllOutlets, because the response callback uses pb and
        // list_grp_hub, which init assigns.
        init(view);
        getAllOutlets();
        return view;
    }

    private void init(View view)
    {
        pick_date=view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel=view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave=view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search=view.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb=view.findViewById(R.id.progress_main);


        input2 = new ArrayList<>();
        recyclerView = view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Holders of view type 1 are never kept in the recycled pool, so each one is created fresh
        // instead of being reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        list_grp_hub=view.findViewById(R.id.list_grp_hub);
        export_toexcel=view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
    }

    //Company list
    private void getAllOutlets()
    {
        pb.setVisibility(View.VISIBLE);
        // Posts an empty form body (getParams returns an empty map) and expects a JSON array of
        // objects with company_id and company_name.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/hrms/Api/get_company",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);

                        List<ItemData> companies=new ArrayList<>();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String out_id="";
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                companies.add(new ItemData(jsonObject.getString("company_id"),jsonObject.getString("company_name")));
                                // Builds the id list for "All" as it goes; ids 3 and 7 give "3,7,"
                                // here, and the trailing comma is removed below.
                                out_id=out_id+jsonObject.getString("company_id")+",";


                            }

                            // With an empty array the loop adds nothing, out_id stays empty, and
                            // the trim is skipped.
                            if (out_id != null && out_id.length() > 0 && out_id.charAt(out_id.length() - 1) == ',') {
                                out_id = out_id.substring(0, out_id.length() - 1);
                            }


                            // Inserted at index 0, so "All" becomes the first radio button and
                            // carries every id as one comma-separated string.
                            companies.add(0, new ItemData(out_id,"All"));
                            int count=companies.size();

                            // count includes the "All" entry, so the list has at least one item by
                            // this point.
                            if (companies.size()>0) addToOutlet2(companies,count);

                        } catch (JSONException e) {
                            // If the JSON is malformed, addToOutlet2 never runs and the group gets
                            // no buttons, so a later search finds nothing checked.
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // The response can arrive after the fragment has left its activity, so the toast
                // is shown only while an activity is attached.
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();



            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> params=new HashMap<>();

                return params;
            }
        };

        int socketTimeout = 500000;//500 seconds
        // In Volley the first try waits 500000 ms. The one retry adds the timeout times the 1.0
        // multiplier, so it waits 1000000 ms. The worst case is 1500000 ms before the error
        // listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        // Queues the request on the shared Volley queue; Volley delivers both listeners on the
        // main thread, so they can touch views directly.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    //Adding to radiogroup
    private void addToOutlet2(List<ItemData> companies,int count)
    {

        for (int i=0;i<companies.size();i++)
        {
            int width_calc = list_grp_hub.getWidth();
            // Requested width is whatever spToPx returns for 50; the weight below then shares the
            // row's spare width among the buttons.
            int width_real = Utililitis.spToPx(50,getContext());
            // A generated id is needed because loadList gets the selection as an id from
            // getCheckedRadioButtonId and finds the button by that id.
            int viewId = View.generateViewId();
            RadioButton rdbtn = new RadioButton(getActivity());
            rdbtn.setId(viewId);
            rdbtn.setText(companies.get(i).getName());
            // The tag holds the company id, or the joined id list for "All", and loadList sends it
            // as the "company" parameter.
            rdbtn.setTag(companies.get(i).getId());
            rdbtn.setTextSize(11);
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // Without the round button indicator, the radio2 background drawable is the only thing
            // showing which button is checked.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10,5,10,5);
            rdbtn.setGravity(Gravity.CENTER);
            // RadioGroup is a LinearLayout, so weight 1.0 on each button splits the leftover width
            // evenly among them.
            rdbtn.setLayoutParams(new LinearLayout.LayoutParams(width_real, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            list_grp_hub.addView(rdbtn);
        }

        // The first child is "All" when the group starts empty, so a search done right after
        // loading covers every company.
        RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
        radioButton.setChecked(true);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.search:
                loadList();
                break;
            case R.id.txt_basic_salary:
                sortList("salary",direction);
                // The flag flips after each call, so the next click on the same header passes the
                // opposite direction to sortList.
                direction = direction.equals("up") ? "down" : "up";
                break;
            case R.id.txt_name:
                sortList("name",direction);
                direction = direction.equals("up") ? "down" : "up";
                break;
            case R.id.txt_leave_available:
                sortList("leave",direction);
                direction = direction.equals("up") ? "down" : "up";
                break;
            case R.id.export_toexcel:
                // The export runs only after a search has given the adapter at least one row;
                // otherwise a toast is shown.
                if(mAdapter!=null && mAdapter.getValues().size()>0 )
                {


                    // From Marshmallow on, storage access is granted at run time, so Dexter asks
                    // for both permissions before anything is written.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If any permission is denied, nothing happens and no
                                        // message is shown.
                                        if (report.areAllPermissionsGranted()) {

                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                                }).check();


                    }
                    else {
                        // Before Marshmallow the manifest grants the permissions at install, so
                        // the file is written straight away.
                        exportToExcel();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),"No list found",Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    //Export to excel on click
    private void exportToExcel() {
        // A timestamp down to the second forms the file name, so exports made in different seconds
        // never overwrite each other.
        String name_of_file=new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())+".xls";
        final String fileName = name_of_file;

        //Saving file in external storage
        File sd = Environment.getExternalStorageDirectory();
        // The folder sits at the root of external storage and is created on first use by the
        // mkdirs call below.
        File directory = new File(sd.getAbsolutePath() + "/K@exports");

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
            // jxl creates the file here; an IOException from this call or from write goes to the
            // outer catch, which shows the failure toast.
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Leave Status Report", 0);
            try {


                // jxl Label takes column, then row, then text. Row 0 holds the five headers, and
                // data starts on row 1.
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Name"));
                sheet.addCell(new Label(2, 0, "From"));
                sheet.addCell(new Label(3, 0, "To"));
                sheet.addCell(new Label(4, 0, "Status"));
                // n counts rows and also serves as the serial number, so the first request goes on
                // sheet row 1 with serial "1".
                int n = 1;
                for (EmpLeaveRequest leaveRequest : input2) {

                    // Status "1" is written as "Approved", followed by the authority in brackets.
                    if (leaveRequest.getStatus().equals("1")) {
                        String authority="JK";
                        // Level "1" maps to HR, "2" to CBO and "3" to JK; any other level leaves
                        // the brackets empty, giving "Approved ()". The initial "JK" is always
                        // overwritten by this switch.
                        switch (leaveRequest.getLevel()) {
                            case "1":
                                authority= "HR";
                                break;
                            case "2":
                                authority = "CBO";
                                break;
                            case "3":
                                authority = "JK";
                                break;
                            default:
                                authority = "";
                                break;
                        }



                        sheet.addCell(new Label(0, n, String.valueOf(n)));
                        sheet.addCell(new Label(1, n, leaveRequest.getEmp_name()));
                        sheet.addCell(new Label(2, n,  leaveRequest.getFrom_date()));
                        sheet.addCell(new Label(3, n,  leaveRequest.getTo_date()));
                        sheet.addCell(new Label(4, n,  "Approved ("+authority+")"));

                    }
                    else if(leaveRequest.getStatus().equals("2"))
                    {
                        // Status "2" uses the same level mapping but writes "Rejected"; any other
                        // status gets an empty status cell.
                        String authority="JK";
                        switch (leaveRequest.getLevel()) {
                            case "1":
                                authority= "HR";
                                break;
                            case "2":
                                authority = "CBO";
                                break;
                            case "3":
                                authority = "JK";
                                break;
                            default:
                                authority = "";
                                break;
                        }



                        sheet.addCell(new Label(0, n, String.valueOf(n)));
                        sheet.addCell(new Label(1, n, leaveRequest.getEmp_name()));
                        sheet.addCell(new Label(2, n,  leaveRequest.getFrom_date()));
                        sheet.addCell(new Label(3, n,  leaveRequest.getTo_date()));
                        sheet.addCell(new Label(4, n,  "Rejected ("+authority+")"));

                    }
                    else {
                        // Every status still takes a row, so serial numbers stay in step with
                        // input2's order.
                        sheet.addCell(new Label(0, n, String.valueOf(n)));
                        sheet.addCell(new Label(1, n, leaveRequest.getEmp_name()));
                        sheet.addCell(new Label(2, n,  leaveRequest.getFrom_date()));
                        sheet.addCell(new Label(3, n,  leaveRequest.getTo_date()));
                        sheet.addCell(new Label(4, n,  ""));
                    }


                    n++;
                }



            } catch (RowsExceededException e) {
                // A cell error stops the remaining rows, but the workbook is still written below
                // with the rows added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            try {
                // close runs even if write throws, so the file handle is released. An IOException
                // still reaches the outer catch.
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // On failure the method returns here, so the success toast and the hand-off below run
            // only for a written file.
            e.printStackTrace();
            Toast.makeText(getActivity(),"Export failed",Toast.LENGTH_LONG).show();
            return;
        }
        // This runs only when the workbook was written, and hands the same file to
        // Utililitis.exportExcel.
        Toast.makeText(getActivity(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);

    }


    private void loadOutlets()
    {
        // Calls the same endpoint as getAllOutlets, but the result opens a picker screen instead
        // of filling the radio group.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/hrms/Api/get_company",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);

                        List<ItemData> companies=new ArrayList<>();

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String out_id="";
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                out_id=out_id+jsonObject.getString("company_id")+",";
                                companies.add(new ItemData(jsonObject.getString("company_id"),jsonObject.getString("company_name")));

                            }

                            if (out_id != null && out_id.length() > 0 && out_id.charAt(out_id.length() - 1) == ',') {
                                out_id = out_id.substring(0, out_id.length() - 1);
                            }


                            // The "All" entry is added inside the try, so after a parse failure
                            // the picker gets only the companies parsed before the error.
                            companies.add(0, new ItemData(out_id,"All"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);


                        // The picker opens even when parsing failed, and may show an empty list.
                        Intent intent=new Intent(getActivity(),CustomSearchSpinner.class);
                        // The declared List is an ArrayList, which is Serializable, so the whole
                        // list can go into the intent extra.
                        intent.putExtra("data_list",(Serializable) companies);
                        intent.putExtra("req_code",14);
                        intent.putExtra("desc_text","Outlet");


                        // Request code 14 is checked again in onActivityResult.
                        startActivityForResult(intent,14);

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
                HashMap<String,String> params=new HashMap<>();

                return params;
            }
        };

        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 14, so a standard OK or cancel result
        // from the picker is ignored.
        if (requestCode == 14&& resultCode==14 )
        {
            // The picked id goes into the tag and the visible name into the text, the same id and
            // name pair used to build the list.
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }

    //Loading list
    private void loadList()
    {
        pb.setVisibility(View.VISIBLE);
        // Expects a "company" form parameter holding one id or a comma-separated list, and returns
        // a JSON array of leave rows.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/hrms/Api/get_approve_employee_request_leave_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedf34ggswgfe345",response);
                        pb.setVisibility(View.GONE);
                        // Parsing and adapter setup happen here on the main thread, once the
                        // overlay is hidden.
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
                // The map stays empty if no button is checked; the catch below only shows a toast,
                // and the request is still sent.
                HashMap<String,String> params=new HashMap<>();
                try {

                    // getCheckedRadioButtonId returns the generated id given in addToOutlet2, and the
                    // button is looked up through the whole activity view tree. With nothing
                    // checked, the lookup yields null and getTag throws, so the request goes out
                    // without a "company" parameter.
                    int selected_id = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton radioButton = getActivity().findViewById(selected_id);
                    params.put("company",radioButton.getTag().toString());
                }
                catch (NullPointerException e)
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();

                }



                 Log.i("lklklklk",params.toString());


                return params;
            }
        };

        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }



    //Handle response
    private void handleResponse(String response)
    {
        // The list is cleared before parsing, so after a JSON error it holds only the rows parsed
        // before the failure, and no new adapter is set.
        input2.clear();
        try {


            JSONArray jsonArray = new JSONArray(response);



            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // The fourth value comes from the "leavel" key. The export's approval authority is
                // taken from this field.
                input2.add(new EmpLeaveRequest( jsonObject.getString("emp_name"),  jsonObject.getString("from_date"),  jsonObject.getString("to_date"),  jsonObject.getString("leavel"), jsonObject.getString("status")));


            }
            // Each successful search installs a new adapter over input2, replacing the one from
            // the previous search.
            mAdapter = new EmpLeaveStatusAdapter(input2);
            recyclerView.setAdapter(mAdapter);



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sortList(String type,String direction)
    {
    }

    /**
     * Returns whole calendar months from a start month to the current month, times 1.5. Dates
     * before the fixed reference date count from the reference date; later dates count from
     * join itself. Day of month is ignored. An unparseable date returns 0.
     */
    private double getDays(String join)
    {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat dateFormat = new SimpleDateFormat("EEEE");
            Calendar cal = Calendar.getInstance();
            Date dt1 = df.parse("2019-04-01");
            Date dt2 = df.parse(join);
            double months=0;
            if (dt2.before(dt1)) {
                Date dt3 = df.parse(df.format(cal.getTime()));
                Calendar cal1 = new GregorianCalendar();
                cal1.setTime(dt1);
                Calendar cal2 = new GregorianCalendar();
                cal2.setTime(dt3);
                months = ((cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12) + (cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH));
            }
            else {
                Date dt3 = df.parse(df.format(cal.getTime()));
                Calendar cal1 = new GregorianCalendar();
                cal1.setTime(dt2);
                Calendar cal2 = new GregorianCalendar();
                cal2.setTime(dt3);
                months = ((cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12) + (cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH));
            }



            return months*1.5;
        }catch (ParseException e) {}
        return 0;




    }
}
