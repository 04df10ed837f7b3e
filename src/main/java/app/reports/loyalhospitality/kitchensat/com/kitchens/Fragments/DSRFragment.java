/*
 * Shows a daily sales report per hub, fetched from the server, and can export it to an Excel
 * sheet. onCreateView builds the views and loads today's report; picking a date in the dialog
 * loads the report for that date. loadData posts the date and the stored outlet and brand ids with
 * Volley, and handleResponse parses the reply into input2. handleResponse then fills the summary
 * labels and replaces the adapter. The export button writes input2 to a timestamped .xls file once
 * storage permission is granted.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DSRAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DsrItem;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DSRFragment extends Fragment implements View.OnClickListener {

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rebuilt on every handled response; it stays null until the first reply arrives, which the
     * export check relies on.
     */
    private DSRAdapter mAdapter;

    RecyclerView recyclerView;
    /**
     * input2 holds the hub rows of the latest response and backs both the list adapter and the
     * Excel export.
     */
    List<DsrItem> input2 ,sorted_full_list;

    Button choosedate;
    /**
     * Summary labels: total orders, average HD %, HD total, average TA % and TA total.
     */
    TextView totalx,hd_perc_avgx,hdx,ta_perc_avgx,ta_totalx;
    RelativeLayout pb;
    Button back,export_toexcel;
    Button choosetodate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dsr_fragment, container, false);


        initialiseViews(v);

        // Calendar.MONTH is zero-based, hence month+1 below; month and day are not zero-padded
        // here, so month index 2 and day 5 give "-3-5".
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get((Calendar.MONTH));
        int dday = cal.get(Calendar.DAY_OF_MONTH);
        Log.i("lolol",String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(dday));


        loadData(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(dday));

        return v;
    }

    private void initialiseViews(View v) {


        pb =(RelativeLayout) v.findViewById(R.id.progress_main);

        // Both lists must exist before loadData runs, since handleResponse clears input2.
        input2 = new ArrayList<>();sorted_full_list = new ArrayList<>();

        recyclerView = (RecyclerView) v.findViewById(R.id.data_list);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        choosedate = (Button)v.findViewById(R.id.today);
        choosedate.setOnClickListener(this);
        totalx = (TextView) v.findViewById(R.id.total);
        hd_perc_avgx = (TextView) v.findViewById(R.id.hd_perc_avg);
        hdx = (TextView) v.findViewById(R.id.hd);
        ta_perc_avgx = (TextView) v.findViewById(R.id.ta_perc_avg);
        ta_totalx = (TextView) v.findViewById(R.id.ta_total);

        export_toexcel = (Button) v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);

        initValues();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.today:
                openDatePicker(choosedate);break;
            case R.id.export_toexcel:
                // Export needs a loaded, non-empty list; otherwise the user gets a "No list found"
                // toast.
                if(mAdapter != null && mAdapter.getValues().size() >0) {

                    // Storage permissions are requested at runtime only from API 23 (M) on; older
                    // versions export directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

                        Dexter.withActivity(getActivity())
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // Exports only if both storage permissions are granted; a
                                        // partial grant does nothing.
                                        if(report.areAllPermissionsGranted()){
                                            exportToExcel();
                                        }
                                    }

                                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues the request so the system dialog appears,
                                        // without showing any rationale of its own.
                                        token.continuePermissionRequest();
                                    }
                                }).check();

                        }else{
                        exportToExcel();
                    }
                }else{Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();}

                break;
        }

    }

    private void exportToExcel() {
        // A second-resolution timestamp names the file, so each export gets a new file, for
        // example 20xx0101123000.xls.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US).format(Calendar.getInstance().getTime());
        final String fileName = timeStamp + ".xls";

        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            // The mkdirs result is not checked; a failure surfaces later as an IOException from
            // createWorkbook.
            directory.mkdirs();
        }

        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("DSR Report", 0);
            // Row 0 holds the header; data rows start at row 1 and follow input2's order.
            try {
                // column and row
                sheet.addCell(new Label(0, 0, "HUB"));
                sheet.addCell(new Label(1, 0, "TA"));
                sheet.addCell(new Label(2,  0, "TA%"));
                sheet.addCell(new Label(3, 0, "HD"));
                sheet.addCell(new Label(4,  0, "HD%"));
                sheet.addCell(new Label(5,  0, "Total"));
                int i = 1;
                double total,hd_perc,ta_perc;
                for (DsrItem item : input2) {

                    /**
                     * TOTAL = TA + HD
                     *
                     * HD% = (HD/TOTAL*100)
                     * TA% = (TAKE AWAY/TOTAL*100)
                     */


                    total = item.getTa() + item.getHd();
                    // Percentages are per hub, for example TA 30 and HD 70 give total 100, TA% 30
                    // and HD% 70. A hub with both zero gives NaN, which Math.round turns into 0.
                    hd_perc = (item.getHd() / total) * 100;
                    ta_perc = (item.getTa() / total) * 100;


                    sheet.addCell(new Label(0, i, item.getName()));
                    // Values are written as text labels, not numeric cells, after rounding to
                    // whole numbers.
                    sheet.addCell(new Label(1, i, String.valueOf(Math.round(item.getTa()))));
                    sheet.addCell(new Label(2, i, String.valueOf(Math.round(ta_perc))));
                    sheet.addCell(new Label(3, i, String.valueOf(Math.round(item.getHd()))));
                    sheet.addCell(new Label(4, i, String.valueOf(Math.round(hd_perc))));
                    sheet.addCell(new Label(5, i, String.valueOf(Math.round(total))));

                    i++;
                }

            } catch (RowsExceededException e) {
                // A failed cell write is only logged; the workbook is still written with the cells
                // added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // The finally block closes the workbook even if write throws; that IOException then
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
            // On any IOException the method returns early, so the success toast and the Utililitis
            // call run only after a completed write.
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();

        // This call gets the file that was just written.
        Utililitis.exportExcel(getActivity(), file);

    }

    private void openDatePicker(final Button button){

        final Calendar mCalendar = Calendar.getInstance();
        final Calendar max = Calendar.getInstance();

        // Today's date is the dialog's starting selection.
        final int mYear = mCalendar.get(Calendar.YEAR); // current year
        final int mMonth = mCalendar.get(Calendar.MONTH); // current month
        final int mDay = mCalendar.get(Calendar.DAY_OF_MONTH); // current day


        DatePickerDialog dialog = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {


                // The picker's month is zero-based. Months below 10 get a leading zero (index 8
                // gives "09"), but the day is not padded.
                int correct_month = monthOfYear + 1;
                String correct_mont = "";

                if (correct_month > 9) {
                    correct_mont = String.valueOf(correct_month);
                } else {
                    correct_mont = "0" + String.valueOf(correct_month);
                }


                String sele_date = String.valueOf(year) + "-" + correct_mont + "-" + String.valueOf(dayOfMonth);

                // The chosen date is stored only as the button text, which callBfore then reads
                // back.
                button.setText(sele_date);

                callBfore();

            }
        }, mYear, mMonth, mDay);

        // Limits the picker to dates up to now, so no future date can be chosen.
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    private void callBfore(){

        // While the button text is still "Date", no request is sent and the user is asked to pick
        // a date.
        if (choosedate.getText().toString().equals("Date")){
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }
        else {
            loadData(choosedate.getText().toString());
        }

    }


    private void initValues() {

        Date date = new Date();

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);


        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek2 = calendar.get(Calendar.DAY_OF_WEEK);


        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek3 = calendar.get(Calendar.DAY_OF_WEEK);





    }



    private void loadData(final String date){
        // Preferences are read through the application context captured here, since getParams runs
        // later on Volley's side.
        final Context appContext = getActivity().getApplicationContext();
        // The progress overlay stays up until either the success or the error listener hides it.
        pb.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.POST, Global.dsrreport, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                // Both ids come from the "userinfo" preferences and default to empty strings.
                // "kitchens" is sent as outlet_ids and "outlets" as brand_ids.
                String kitchens = appContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String outlets = appContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                params.put("date", date);
                params.put("outlet_ids", kitchens);
                params.put("brand_ids", outlets);

                return params;
            }
        };

        // 500000 ms timeout, one retry, and multiplier 1.0, so the retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * The response must be a JSON object whose values are objects carrying take_away, online_hd
     * and outlet_name. Each key is one hub.
     */
    private void handleResponse(String response) {

        /**
         *TOTAL ORDERS
         * TAKE AWAY
         * HD
         * HD AVG %
         */
        double tot_ord = 0,tot_ord_avg = 0,take_away = 0, take_away_perc = 0, hd = 0, hd_perc = 0;
        int count = 0;

        // Rows from an earlier date are dropped before parsing, so input2 holds only this
        // response.
        input2.clear();
        try {


            JSONObject obj = new JSONObject(response);
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();

                JSONObject listObj = (JSONObject) obj.get(key);
                Log.i("rfrfrf", key);

                take_away += + listObj.getDouble("take_away");

                hd += listObj.getDouble("online_hd");

                // Total orders are summed from both channels across all hubs.
                tot_ord += listObj.getDouble("take_away") + listObj.getDouble("online_hd");

                /**
                 * TOTAL = TA + HD
                 *
                 * HD% = (HD/TOTAL*100)
                 * TA% = (TAKE AWAY/TOTAL*100)
                 */

                take_away_perc += ((listObj.getDouble("take_away") / (listObj.getDouble("online_hd") + listObj.getDouble("take_away"))) * 100);

                // The per-hub percentages are summed here and divided by the hub count later.
                // Every hub weighs the same: hubs (TA 10, HD 0) and (TA 0, HD 90) average to an
                // HD% of 50, not 90.
                hd_perc += ((listObj.getDouble("online_hd") / (listObj.getDouble("online_hd") + listObj.getDouble("take_away"))) * 100);

                input2.add(new DsrItem(listObj.getString("outlet_name"),listObj.getDouble("take_away"),listObj.getDouble("online_hd")));
                count++;

            }

            totalx.setText(""+Math.round(tot_ord));

            // This holds the average HD %, not an order total. With no hubs, count is 0, 0.0/0 is
            // NaN, and the label shows 0.
            tot_ord_avg = hd_perc / count;

            hd_perc_avgx.setText(""+Math.round(tot_ord_avg));

            hdx.setText("" + Math.round(hd));

            // The take-away average is computed the same way, per hub and unweighted.
            take_away_perc = take_away_perc/count;

            ta_perc_avgx.setText(""+Math.round(take_away_perc));

            ta_totalx.setText(""+Math.round(take_away));



        } catch (JSONException e) {
            // On a JSONException the labels keep their earlier text, but hubs parsed before the
            // error stay in input2 and still reach the new adapter.
            e.printStackTrace();
            Log.i("rfrfrf",e.getMessage());
        }

        // A new adapter is set even after a parse failure, so the list always shows input2's
        // current contents.
        mAdapter = new DSRAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }
}
