/*
 * Shows a purchase/work order report: it posts vendor and type filters to a server, parses the
 * returned rows into a list shown in a RecyclerView, and lets the user search, sort and export
 * that list to an .xls file. Data enters once per load through lodaData into handleresponse, which
 * refills input2 and installs a new adapter. Search, column sorting and export all read or replace
 * mAdaptor, so whatever the adapter currently holds is what gets sorted or exported. The filter
 * dialog fetches vendor and type lists, opens a picker activity for each, and stores the picked id
 * in each field's tag for the next lodaData call.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.POWOReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWOApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.PoWoReportSorter;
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
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPOWOReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Header TextViews double as sort buttons; each click sorts on its own column key.
     */
    TextView back,total,paid,bal,powo,vendor,ordered;
    EditText search,selecttype,selectVendor;
    Button export_toexcel,filter;
    RecyclerView rcl;
    POWOReportAdpter mAdaptor;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Full row set from the last successful load; search always filters from here, not from the
     * adapter's current list.
     */
    List<POWOApproval> input2;
    /**
     * Direction passed to the next sort. It is shared by all columns, so clicking Po/Wo (sorts
     * "up") then Vendor sorts the vendor column "down".
     */
    String sort_order = "up";
    RelativeLayout pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powo_report);
        init();
        // First load asks the server for every vendor of every type.
        lodaData("ALL","ALL");
    }
    private void init()
    {
        input2 = new ArrayList<>();
        pb = findViewById(R.id.pb);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        search = findViewById(R.id.search);
        export_toexcel = findViewById(R.id.export_toexcel);
        rcl = findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(ActivityPOWOReport.this);
        rcl.setLayoutManager(layoutManager);
        powo = findViewById(R.id.powo);
        ordered=findViewById(R.id.ordered);
        vendor=findViewById(R.id.vendor);
        total=findViewById(R.id.total);
        paid=findViewById(R.id.paid);
        bal=findViewById(R.id.bal);
        export_toexcel = findViewById(R.id.export_toexcel);
        filter=findViewById(R.id.filter);
        // Opens the dialog that collects a vendor type and vendor before reloading.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFtodialouge();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the visible list on each edit by case-insensitive substring match on
                // vendor name; an empty query matches every row of input2.
                List<POWOApproval> templist =new ArrayList<>();
                for (POWOApproval item:input2)
                {
                    if(item.getVendorName().toLowerCase().contains(search.getText().toString().toLowerCase()))
                    {
                        templist.add(item);
                    }
                }
                // A fresh adapter replaces the old one, so any earlier sort is dropped and later
                // sorts or exports work on this filtered list.
                mAdaptor = new POWOReportAdpter(templist,ActivityPOWOReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
        powo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorts with the current direction first, then flips it, so repeated clicks
                // alternate up and down.
                sortList("po",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        ordered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("order",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("vendor",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("total",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("paid",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        bal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("bal",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Export runs only when an adapter exists and holds at least one row; otherwise
                // the user sees a toast.
                if(mAdaptor!= null&&mAdaptor.getValue().size()>0)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // From Android M on, storage access is asked for at runtime; if either
                        // permission is refused, nothing is exported and no message is shown.
                        Dexter.withActivity(ActivityPOWOReport.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if(report.areAllPermissionsGranted())
                                        {
                                            exportToExcel();
                                        }

                                    }

                                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Lets the system permission prompt go ahead without
                                        // showing an extra explanation first.
                                        token.continuePermissionRequest();
                                    }

                                }).check();
                    }
                    else
                    {
                        exportToExcel();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }

            }
        });

    }
    private void exportToExcel()
    {
        // The file name is the current time as fourteen digits plus .xls, so exports made in
        // different seconds do not overwrite each other.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);
        String timestamp = dateFormatter.format(Calendar.getInstance().getTime());
        String excelFileName  = timestamp+".xls";
        File sd = Environment.getExternalStorageDirectory();

        // Output goes to a fixed folder under external storage, created on first use.
        File root = new File(sd.getAbsolutePath() + "/K@exports");
        if(!root.isDirectory()){
            root.mkdirs();
        }
        File file = new File(root, excelFileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            // Creating the workbook can throw IOException, which the outer catch reports as a
            // failed export.
            WritableWorkbook workbook  = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Po/Wo Report", 0);
            try {

                // Row 0 holds the six column headings; data starts at row 1.
                sheet.addCell(new Label(0, 0, "Po/Wo"));
                sheet.addCell(new Label(1, 0, "Orderd"));
                sheet.addCell(new Label(2, 0, "Vendor"));
                sheet.addCell(new Label(3, 0, "Toatl"));
                sheet.addCell(new Label(4, 0, "Paid"));
                sheet.addCell(new Label(5, 0, "Bal"));

                int row=1;

              for (POWOApproval item: mAdaptor.getValue())
                {

                    // Only rows with a non-blank PO number get a coloured, bordered cell; a blank
                    // one is written as a plain empty label.
                    if(!item.getPoNo().equalsIgnoreCase(""))
                    {
                        sheet.addCell(new Label(0, row, item.getPoNo(),getCellFormat(getEquivalantColour(item.getColor()))));
                    }
                    else
                    {
                        sheet.addCell(new Label(0, row, ""));
                    }
                    sheet.addCell(new Label(1, row, item.getId()));
                    sheet.addCell(new Label(2, row, item.getVendorName()));
                    sheet.addCell(new Label(3, row, item.getTotal()));
                    sheet.addCell(new Label(4, row, item.getPaid()));
                    sheet.addCell(new Label(5, row, item.getBal()));

                    row++;
                }

                // Nothing reaches the file until write() is called; close() in the finally block
                // runs whether or not writing worked.
                workbook.write();
            } catch (RowsExceededException e1) {
                e1.printStackTrace();
                // Cell errors are rethrown as IOException so the single outer catch shows the
                // failure toast and skips the success path.
                throw new IOException(e1);
            } catch (WriteException e) {
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Returning here keeps the success toast and the hand-off below from running after a
            // failed export.
            Toast.makeText(this,"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this,"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        // The finished file is passed on for the next step only after the workbook was written and
        // closed.
        Utililitis.exportExcel(this,file);
    }
    private void sortList(String column,String state)
    {
        // With no adapter or an empty list there is nothing to sort, so clicks are ignored.
        if(mAdaptor != null && mAdaptor.getItemCount() > 0)
        {
            List<POWOApproval> temp = mAdaptor.getValue();
            // Sorts the adapter's own list in place by the given column key and direction, then
            // rebinds it through a new adapter.
            Collections.sort(temp,new PoWoReportSorter(column,state));
            mAdaptor = new POWOReportAdpter(temp,ActivityPOWOReport.this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }
    }
    /**
     * Posts the vendor id and vendor type as form fields; results arrive asynchronously on the
     * listeners below, which both hide the progress overlay.
     */
    public void lodaData(final String vendor,final String vendortype) {

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.powo_report,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // Parsing happens before the overlay is hidden, so the list is in place
                        // when the overlay disappears.
                        handleresponse(response);
                        Log.i("wqrrty", response);
                        pb.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as POST form parameters; "ALL" for both is the unfiltered
                // request used on start.
                Map<String, String> details = new HashMap<String, String>();
                details.put("vendor",vendor);
                details.put("type",vendortype);
                return details;
            }

        };
        // Timeout is 500000 ms, that is 500 seconds, per attempt, with Volley's default retry
        // count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);


    }
    /**
     * Expects a JSON object whose "details" array holds one object per row with pono, date,
     * vendor, total, paid, balance and color as strings.
     */
    private void handleresponse(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray details=jobj.getJSONArray("details");
            // Clearing first means each load replaces earlier rows instead of appending. If
            // parsing fails partway, input2 keeps the rows read so far while the adapter is not
            // replaced.
            input2.clear();
            for (int i=0;i<details.length();i++)
            {
                JSONObject iobj = details.getJSONObject(i);
                // A missing key throws JSONException, which ends the loop and is only logged.
                input2.add(new POWOApproval("",iobj.getString("pono"),iobj.getString("date"),iobj.getString("vendor"),iobj.getString("total"),iobj.getString("paid"),iobj.getString("balance"),iobj.getString("color")));
            }
            // The new adapter is bound to input2 itself, so sorting this adapter's list reorders
            // input2 too.
            mAdaptor= new POWOReportAdpter(input2,ActivityPOWOReport.this);
            rcl.setAdapter(mAdaptor);

        }
        catch (JSONException e){
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
        }
    }
    @Override
    public void onClick(View view) {
        // Back is the only view using the activity-level listener; every other view has its own.
        if(view.getId()==R.id.back)
        {
            finish();
        }
    }
    /**
     * A new Times 12pt format with a thin dark-grey border on every side and the given background
     * is built for each coloured cell.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat;
    }
    /**
     * Turns the row's hex colour string into a jxl palette colour: two exact codes map to GREEN
     * and SEA_GREEN, and every other string gives WHITE.
     */
    private Colour getEquivalantColour(String color_code)
    {
        Colour colour = Colour.WHITE;
        switch (color_code)
        {
            case "#28a745":
                colour = Colour.GREEN;
                break;
            case "#17a2b8":
                colour = Colour.SEA_GREEN;
                break;
        }
        return colour;
    }
    /**
     * The dialog's two fields are kept in activity fields so onActivityResult can write the picked
     * id into each tag and the picked name into its text.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.powo_fliter_layout);
        // Only the Ok and Cancel buttons close the dialog; taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        selecttype=dialog.findViewById(R.id.selecttype);
        EditText to_date=dialog.findViewById(R.id.to_date);
        selectVendor=dialog.findViewById(R.id.selectVendor);
        selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getvendorType();
            }
        });
        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getvendor();
            }
        });
        Button ok =dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // The tags hold picked ids; an empty tag means that field has not been chosen yet,
               // and the type is checked before the vendor.
               if(selecttype.getTag().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Select Vendor Type",Toast.LENGTH_LONG).show();
                }
                else if(selectVendor.getTag().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Select Vendor",Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Reloads with the picked ids and closes the dialog; the request's result
                    // replaces the current list when it arrives.
                    lodaData(selectVendor.getTag().toString(),selecttype.getTag().toString());
                    dialog.dismiss();
                }
            }
        });

        Button cancel =  dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        // Width is six sevenths of the screen, e.g. 1080 px gives 6480 / 7 = 925 px in integer
        // division; height wraps the content.
        dialog.getWindow().setLayout((deviceWidth * 6) / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Fetches the vendor list by GET, then opens the searchable picker with it; the chosen vendor
     * returns through onActivityResult.
     */
    private void getvendor() {

        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/project_manager/Application/Api_app.php/vendor_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3",response.toString());
                        ArrayList<ItemData> itemDataList = new ArrayList<>();

                        try {
                            // The response is a bare JSON array of objects with vendor_id and
                            // vendor_name.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject idet = jsonArray.getJSONObject(i);
                                // Each entry keeps its id for the request and its name for
                                // display.
                                itemDataList.add(new ItemData(idet.getString("vendor_id"),idet.getString("vendor_name")));
                            }
                        }

                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }


                        // The picker opens even if parsing failed, showing whatever entries were
                        // read before the error, possibly none.
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(ActivityPOWOReport.this,CustomSearchSpinner.class);
                        // ItemData lists are passed as an Intent extra, so the picker reads them
                        // back from the same key.
                        intent.putExtra("data_list",itemDataList);
                        intent.putExtra("req_code",5);
                        intent.putExtra("desc_text","Choose Vendor:");
                        // Request code 5 marks a vendor pick, matching the req_code extra.
                        startActivityForResult(intent,5);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> details = new HashMap<String, String>();
                return details;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);


    }
    /**
     * Same flow as getvendor, but for vendor types, using request and req_code 6.
     */
    private void getvendorType() {

        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/project_manager/Application/Api_app.php/po_type_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3",response.toString());
                        ArrayList<ItemData> itemDataList = new ArrayList<>();

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject idet = jsonArray.getJSONObject(i);
                                // Type entries use type_id for the tag value and type_name for the
                                // shown text.
                                itemDataList.add(new ItemData(idet.getString("type_id"),idet.getString("type_name")));
                            }
                        }

                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }


                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(ActivityPOWOReport.this,CustomSearchSpinner.class);
                        intent.putExtra("data_list",itemDataList);
                        intent.putExtra("req_code",6);
                        intent.putExtra("desc_text","Choose Vendor Type:");
                        // Opens the picker for a type choice; the result comes back to
                        // onActivityResult.
                        startActivityForResult(intent,6);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> details = new HashMap<String, String>();
                return details;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);


    }
    /**
     * Branches on resultCode, not requestCode, expecting 5 or 6 back from the picker; any other
     * result, including a cancel, leaves the fields unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 5)
        {
            // The id goes into the tag, which the Ok button checks and sends; the name is only
            // shown.
            selectVendor.setTag(data.getStringExtra("result_id").toString());
            selectVendor.setText(data.getStringExtra("result_value").toString());
        }
        // A separate if, not else-if, but only one of the two codes can match a given result.
        if(resultCode == 6)
        {
            selecttype.setTag(data.getStringExtra("result_id").toString());
            selecttype.setText(data.getStringExtra("result_value").toString());
        }

    }
}
