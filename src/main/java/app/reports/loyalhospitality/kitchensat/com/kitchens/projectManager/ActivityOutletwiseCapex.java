/*
 * Lists capex figures per outlet (po, wo, refund, gross) from a single POST, with totals supplied
 * by the server, and lets the user filter by outlet name, sort by any column header and export the
 * visible rows to an .xls file. input2 keeps the full list from the last response, and mAdaptor
 * holds what is currently shown. Filtering always rebuilds the view from input2, while sorting and
 * export read the adapter's current rows, so they act on the filtered view. One sort_order value
 * is shared by all column headers and flips after every header click.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OutletwiseCapexAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletWiseCapexModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.OutletCapexSorter;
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
import java.util.Collections;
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

public class ActivityOutletwiseCapex extends AppCompatActivity {
    TextView back, outlet, po, wo, refund, gross,total_po,total_wo,total_refund,total_gross;
    Button export_toexcel;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    OutletwiseCapexAdapter mAdaptor;
    EditText search;
    /**
     * The value is shared across every column, so after "outlet" is clicked with "up", a click on
     * "po" sorts with "down" rather than starting again at "up".
     */
    String sort_order="up";
    /**
     * The unfiltered rows from the latest response; the search filter always starts from this list
     * rather than from the rows currently shown.
     */
    List<OutletWiseCapexModel> input2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outletwise_capex);
        init();
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>();
        back=(TextView)findViewById(R.id.back);
        outlet=(TextView)findViewById(R.id.outlet);
        po=(TextView)findViewById(R.id.po);
        wo=(TextView)findViewById(R.id.wo);
        refund=(TextView)findViewById(R.id.refund);
        gross=(TextView)findViewById(R.id.gross);

        pb=(RelativeLayout)findViewById(R.id.pb);
        rcl=(RecyclerView)findViewById(R.id.rcl);
        layoutManager=new LinearLayoutManager(ActivityOutletwiseCapex.this);
        rcl.setLayoutManager(layoutManager);
        search=(EditText)findViewById(R.id.search);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        total_po=(TextView)findViewById(R.id.total_po);
        total_wo=(TextView)findViewById(R.id.total_wo);
        total_refund=(TextView)findViewById(R.id.total_refund);
        total_gross=(TextView)findViewById(R.id.total_gross);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                List<OutletWiseCapexModel> filteredModelList = new ArrayList<>();
                for (OutletWiseCapexModel model : input2) {
                    final String text = model.getOutlet().toLowerCase();
                    if (text.contains(search.getText().toString().toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
                mAdaptor = new OutletwiseCapexAdapter(filteredModelList,ActivityOutletwiseCapex.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();

            }
        });
        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current order is passed first and flipped afterwards, so the first click on
                // any header after the screen opens sorts with "up".
                sortList("outlet",sort_order);
                sort_order=sort_order.equals("up") ? "down" : "up";
            }
        });
        po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("po",sort_order);
                sort_order=sort_order.equals("up") ? "down" : "up";
            }
        });
        wo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("wo",sort_order);
                sort_order=sort_order.equals("up") ? "down" : "up";
            }
        });
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("refund",sort_order);
                sort_order=sort_order.equals("up") ? "down" : "up";
            }
        });
        gross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("gross",sort_order);
                sort_order=sort_order.equals("up") ? "down" : "up";
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs an adapter that has at least one visible row; an empty filtered
                // view counts as no list.
                if (mAdaptor!=null && mAdaptor.getValues().size()>0){
                    // On API 23 and above the storage permissions are requested at runtime, and
                    // the export runs only if both are granted; a refusal ends the flow with no
                    // message. Below 23 the manifest grant is enough, so the export runs at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(ActivityOutletwiseCapex.this)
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
                                // The request goes ahead immediately, without showing any
                                // rationale first.
                                token.continuePermissionRequest();
                            }
                        }).check();

                    } else{
                        exportToExcel();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }


            }
        });

    }
    /**
     * Writes the currently shown rows to a new .xls file and then passes the file on. The name is
     * the time down to the second in yyyyMMddHHmmss form, written to a "K@exports" folder under
     * the external storage root, which is created first if it is missing.
     */
    private void exportToExcel() {
        final String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        final String fileName = timeStamp ;
        String excelFileName = fileName + ".xls";
        File esxtorage = Environment.getExternalStorageDirectory();
        File wallpaperDirectory = new File(
                esxtorage.getAbsolutePath() + "/K@exports");
        if (!wallpaperDirectory.isDirectory()) {
            wallpaperDirectory.mkdirs();
        }
        File file = new File(wallpaperDirectory, excelFileName);
//Create the Workbook object.
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            // An IOException from creating or writing the workbook jumps to the outer catch, which
            // shows the failure toast and returns before the success toast and the hand-off.
            workbook = Workbook.createWorkbook(file, ws);
//Create the Sheet object.
//The first sheet is numbered 0 and the second 1
//and the parameters are (name, number i.e. 0 or 1)
            WritableSheet sheet = workbook.createSheet("Outletwise Capex Report", 0);
            // Row 0 holds the four headers; gross is not among the exported columns.
            Label label ;
            try {
                label = new Label(0, 0, "Outlet");
                sheet.addCell(label); // write top label
                label = new Label(1,0, "Po");
                sheet.addCell(label); // write top label
                label = new Label(2, 0, "Wo");
                sheet.addCell(label);
                label = new Label(3, 0, "Refund");
                sheet.addCell(label);
                // Data starts at row 1 because row 0 holds the headers, e.g. the third visible row
                // goes to sheet row 3.
                int i=1;
                // Rows come from the adapter, so the export holds the filtered rows shown, in their shown order.
                for(OutletWiseCapexModel details : mAdaptor.getValues()) {
                    label = new Label(0, i, details.getOutlet());
                    sheet.addCell(label);
                    label = new Label(1, i, details.getPo());
                    sheet.addCell(label);
                    label = new Label(2, i, details.getWo());
                    sheet.addCell(label);
                    label = new Label(3, i, details.getRefund());
                    sheet.addCell(label);

                    i++;
                }
            } catch (RowsExceededException e1) {
                e1.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // Write out the data to disk and close the related streams
            try {
                // close runs in finally, so the workbook is closed even if write throws; that
                // IOException still reaches the outer catch.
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
            Toast.makeText(this,"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this,"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // Runs only after a successful write and close, and hands the finished file to
        // Utililitis.exportExcel.
        Utililitis.exportExcel(ActivityOutletwiseCapex.this,file);
    }

    /**
     * Sorts the adapter's current list in place with OutletCapexSorter, keyed by the column name
     * and order, then sets a new adapter holding that list. A filtered view therefore stays
     * filtered, and nothing happens when there is no adapter or no row.
     */
    private void sortList(final String sort_by,final String sort_order){
        if (mAdaptor!=null && mAdaptor.getItemCount()>0){
            List<OutletWiseCapexModel> details=mAdaptor.getValues();
            Collections.sort(details,(new OutletCapexSorter(sort_by,sort_order)));
            mAdaptor=new OutletwiseCapexAdapter(details,ActivityOutletwiseCapex.this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }
    }
    /**
     * Requests the whole report in a single POST; the response goes to handleresponse, and the
     * overlay is hidden on success and on error.
     */
    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.outletwise_capex_reports,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.i("bchbshb",Response);
                        handleresponse(Response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The superclass's params are returned, so the request carries no form fields of
                // its own.
                return super.getParams();
            }
        };
        // Each attempt may take up to 500000 ms (500 seconds), with Volley's default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Clears input2 and refills it from the "details" array, six fields per row, then shows the
     * four totals read from the top level of the response. For each total, the text "null" becomes
     * 0 and the value is rounded with Math.round, e.g. "1234.5" shows as 1235. A JSONException is
     * only logged, so the user sees no message.
     */
    private void handleresponse(String Response) {
        input2.clear();
        try {
            JSONObject jsonObject= new JSONObject(Response);
            JSONArray jsonArray=jsonObject.getJSONArray("details");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                input2.add(new OutletWiseCapexModel(jsonObject1.getString("outlet_id"),jsonObject1.getString("outlet"),jsonObject1.getString("po"),jsonObject1.getString("wo"),jsonObject1.getString("refund"),jsonObject1.getString("gross")));

            }
            mAdaptor = new OutletwiseCapexAdapter(input2,ActivityOutletwiseCapex.this);
            rcl.setAdapter(mAdaptor);
            double total_po=Double.parseDouble(jsonObject.getString("total_po").equalsIgnoreCase("null") ? "0" : jsonObject.getString("total_po"));
            this.total_po.setText(""+Math.round(total_po));
            double total_wo=Double.parseDouble(jsonObject.getString("total_wo").equalsIgnoreCase("null") ? "0" : jsonObject.getString("total_wo"));
            this.total_wo.setText(""+Math.round(total_wo));
            double total_refund=Double.parseDouble(jsonObject.getString("total_refund").equalsIgnoreCase("null") ? "0" : jsonObject.getString("total_refund"));
            this.total_refund.setText(""+Math.round(total_refund));

            double total_gross=Double.parseDouble(jsonObject.getString("total_gross").equalsIgnoreCase("null") ? "0" : jsonObject.getString("total_gross"));
            this.total_gross.setText(""+Math.round(total_gross));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
