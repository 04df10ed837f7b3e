/*
 * Loads a list of order rows (PO number, vendor, total, item counts and a row colour) from the
 * server and shows it in a RecyclerView. onCreate runs init, which wires every view and listener,
 * then calls lodaData with "ALL"; each parsed response replaces input2 and installs a fresh
 * adapter. input2 is the full list that the search box filters by vendor name, while sorting and
 * the Excel export work on whatever list the current adapter holds, so they follow the latest
 * filter or sort. The filter dialog opens a vendor picker activity, keeps the chosen vendor id as
 * the vendor field's tag, and passes that id back into lodaData.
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
import android.view.Window;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.POItemPendingReportAdpter;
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

public class ActivityPoItemDeliveryPendingReport extends AppCompatActivity implements View.OnClickListener {
    EditText search;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    POItemPendingReportAdpter mAdaptor;
    TextView back;
    TextView powo,ordered, vendor, total, paid,bal;
    RelativeLayout pb;
    /**
     * Full list from the last successful load; the search filter always starts from this list, not
     * from the adapter's list.
     */
    List<POWOApproval> input2;
    Button export_toexcel,filter;
    EditText selecttype,selectVendor;
    /**
     * One direction flag shared by all sortable headers, flipped after every header tap, so taps
     * alternate direction even across columns: a first tap on PO sorts "up", and a following tap
     * on vendor sorts "down".
     */
    String sort_order = "up";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_item_delivery_pending);
        init();
        lodaData("ALL");

    }

    private void init() {
        input2 = new ArrayList<>();
        pb = findViewById(R.id.pb);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        search = findViewById(R.id.search);
        export_toexcel = findViewById(R.id.export_toexcel);
        rcl = findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        powo= findViewById(R.id.powo);
        ordered = findViewById(R.id.ordered);
        vendor = findViewById(R.id.vendor);
        total = findViewById(R.id.total);
        paid = findViewById(R.id.paid);
        bal = findViewById(R.id.bal);
        export_toexcel=findViewById(R.id.export_toexcel);

        filter=findViewById(R.id.filter);
       filter.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               showFtodialouge();
           }
       });

        // Filtering runs only in afterTextChanged; the other two callbacks are required by
        // TextWatcher but do nothing.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on vendor name; an empty search box matches
                // every row, restoring the full list.
                List<POWOApproval> input3 = new ArrayList<>();
                for (POWOApproval POWOAllowance : input2) {

                    if (POWOAllowance.getVendorName().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        input3.add(POWOAllowance);
                    }

                }
                // A new adapter is built on each keystroke, so a sort made before typing is not
                // kept in the filtered list.
                mAdaptor = new POItemPendingReportAdpter(input3, ActivityPoItemDeliveryPendingReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
        powo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort first with the current direction, then flip it, so the first tap on any
                // header sorts "up".
                sortList("po",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        ordered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ordered header sorts with the "total" key.
                sortList("total",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("vendor",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header bound to the total field sorts with the "paid" key.
                sortList("paid",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        bal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("bal",sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });

       export_toexcel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Export needs an adapter with at least one row; before the first load or after a
               // search that matches nothing, only a toast is shown.
               if (mAdaptor != null && mAdaptor.getValue().size() > 0) {
                   // From API 23 storage access is granted at runtime, so Dexter asks first and
                   // exportToExcel runs only when both permissions are granted; if any is denied
                   // nothing happens.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                       Dexter.withActivity(ActivityPoItemDeliveryPendingReport.this)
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
                                       // Continuing the request lets the system permission dialog
                                       // appear without showing a custom rationale.
                                       token.continuePermissionRequest();
                                   }

                               }).check();
                   } else {
                       exportToExcel();
                   }
               } else {
                   Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
               }

           }
       });
    }

    private void exportToExcel() {
        // The file name is the current time to the second, 14 digits plus ".xls", so each export
        // in a new second gets a new file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        String csFile = timeStamp+".xls";
        String csFolder = "K@exports";
        // The export folder sits under the external storage root and is created on first use.
        File exportDir = new File(Environment.getExternalStorageDirectory(), csFolder);
        if (!exportDir.isDirectory()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, csFile);
        WorkbookSettings workbookSettings = new WorkbookSettings();
        workbookSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, workbookSettings);
            WritableSheet sheet = workbook.createSheet("Po/Wo Report", 0);

            try {
                // Row 0 holds the six header labels, so data rows start at index 1.
                sheet.addCell(new Label(0, 0, "Po/Wo"));
                sheet.addCell(new Label(1, 0, "Orderd"));
                sheet.addCell(new Label(2, 0, "Vendor"));
                sheet.addCell(new Label(3, 0, "Toatl"));
                sheet.addCell(new Label(4, 0, "Paid"));
                sheet.addCell(new Label(5, 0, "Bal"));
                int i = 1;
                // Rows come from the adapter's current list, so the sheet matches the on-screen
                // search filter and sort order.
                for (POWOApproval task : mAdaptor.getValue()) {
                    // Only a non-empty PO number cell gets the coloured, bordered format; an empty
                    // one is written as a plain empty label.
                    if (!task.getPoNo().equalsIgnoreCase(""))
                        sheet.addCell(new Label(0, i, task.getPoNo(), getCellFormat(getEquivalantColour(task.getColor()))));
                    else
                        sheet.addCell(new Label(0, i, ""));
                    // The "Orderd" column is filled from getId.
                    sheet.addCell(new Label(1, i, task.getId()));
                    sheet.addCell(new Label(2, i, task.getVendorName()));
                    sheet.addCell(new Label(3, i, task.getTotal()));
                    sheet.addCell(new Label(4, i, task.getPaid()));
                    sheet.addCell(new Label(5, i, task.getBal()));
                    i = i + 1;
                }
                // write must happen before close, or the workbook is closed without its cells.
                workbook.write();
            } catch (RowsExceededException e) {
                e.printStackTrace();
                // Sheet errors are wrapped as IOException so they reach the outer catch and the
                // same "Unable to export file" toast.
                throw new IOException(e);
            } catch (WriteException e) {
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                // Close runs even when writing failed; a failure while closing is only logged.
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            // Returning here skips the success toast and the hand-off of the file.
            return;
        }
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this, file);
    }

    /**
     * Does nothing when there is no adapter or it is empty. Otherwise it sorts the adapter's list
     * in place with PoWoReportSorter using the column key and direction, then sets a new adapter
     * over that sorted list.
     */
    private void sortList(String type,String sort) {
        if (mAdaptor != null && mAdaptor.getItemCount() > 0) {
            List<POWOApproval> Input = mAdaptor.getValue();
            Collections.sort(Input, new PoWoReportSorter(type,sort));
            mAdaptor = new POItemPendingReportAdpter(Input, ActivityPoItemDeliveryPendingReport.this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }
    }

    /**
     * Posts the vendor filter to the report endpoint; "ALL" is sent on first load, and a picked
     * vendor id after the filter dialog. The progress overlay stays visible until either callback
     * hides it.
     */
    public void lodaData(String vendor) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.po_item_pending_report,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Parsing runs before the overlay is hidden, so the list is already
                        // replaced when the overlay goes away.
                        handleresponse(response);
                        Log.i("wqrrty", response);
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
                params.put("vendor",vendor);
                return params;
            }
        };
        // Initial timeout is 5 * 100000 = 500000 ms (500 s), with Volley's default retry count and
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5 * 100000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).
                addToRequestQueue(stringRequest);
    }

    /**
     * Expects a JSON object with a "details" array; each element must have pono, vendor, total,
     * total_item, bal_item and color, or getString throws JSONException and the error toast is
     * shown.
     */
    private void handleresponse(String response) {
        try {
            JSONObject resObj = new JSONObject(response);
            JSONArray details = resObj.getJSONArray("details");
            // Rows go into a temporary list first, so a malformed element leaves input2 and the
            // adapter from the previous load unchanged.
            List<POWOApproval> parsed = new ArrayList<>();
            for (int i = 0; i < details.length(); i++) {
                JSONObject objSub = details.getJSONObject(i);
                parsed.add(new POWOApproval("", objSub.getString("pono"),
                        "", objSub.getString("vendor"), objSub.getString("total"),
                        objSub.getString("total_item"), objSub.getString("bal_item"), objSub.getString("color")));
            }
            input2.clear();
            input2.addAll(parsed);
            // The search box text is not applied here, so a reload shows all returned rows.
            mAdaptor = new POItemPendingReportAdpter(input2, ActivityPoItemDeliveryPendingReport.this);
            rcl.setAdapter(mAdaptor);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", e.getMessage());
            Toast.makeText(getApplicationContext(), "Unable to load report", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Builds a new Times 12 format on each call, with the given background and a thin dark grey
     * border on all four sides; WriteException propagates to exportToExcel.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont cellFont = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
        cellFormat.setBackground(colour);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return cellFormat;
    }

    // Maps the row colour sent by the server to an Excel cell colour
    private Colour getEquivalantColour(String hex) {
        // Matching is an exact, case-sensitive string match, so any other value, including
        // "#17A2B8" in upper case, stays white.
        Colour colour = Colour.WHITE;
        switch (hex) {
            case "#17a2b8":
                colour = Colour.SEA_GREEN;
                break;
            case "#28a745":
                colour = Colour.GREEN;
                break;
        }
        return colour;
    }


    /**
     * Opens the vendor filter dialog; a new vendor load starts only when OK is pressed with a
     * vendor already chosen.
     */
    private void showFtodialouge() {

        final Dialog dialog = new Dialog(ActivityPoItemDeliveryPendingReport.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.powo_fliter_layout);
        // Touching outside does not dismiss the dialog; only OK with a vendor, or Cancel, closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        selecttype=dialog.findViewById(R.id.selecttype);
        EditText to_date = (EditText) dialog.findViewById(R.id.to_date);

        selectVendor=dialog.findViewById(R.id.selectVendor);
        // The type field is hidden, so only the vendor choice is used by this report.
        selecttype.setVisibility(View.GONE);

        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened only after the vendor list loads; onActivityResult then
                // fills this field.
                getvendor();
            }
        });

        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag holds the chosen vendor id set in onActivityResult; an empty tag means
                // no vendor has been picked yet.
                if (selectVendor.getTag().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Select Vendor",Toast.LENGTH_LONG).show();
                }
                else {

                    // The vendor id, not the shown name, is sent as the "vendor" parameter.
                    lodaData(selectVendor.getTag().toString());
                    dialog.dismiss();
                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // setLayout runs after show so the width applies to the shown window: 6/7 of the screen
        // width, e.g. 6 * 1080 / 7 = 925 px with integer division, with height wrapping the
        // content.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        dialog.getWindow().setLayout(6 * width / 7,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fetches the vendor list as a JSON array of vendor_id / vendor_name objects and opens
     * CustomSearchSpinner with it as ItemData entries; a parse failure shows a toast and opens no
     * picker.
     */
    private void getvendor() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://203.0.113.10/project_manager/Application/Api_app.php/vendor_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString() + "");
                        ArrayList<ItemData> vendors = new ArrayList<>();
                        try {
                            JSONArray response1 = new JSONArray(response);
                            for (int i = 0; i < response1.length(); i++) {
                                JSONObject object = response1.getJSONObject(i);
                                ItemData item = new ItemData(object.getString("vendor_id"),
                                        object.getString("vendor_name"));
                                vendors.add(item);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Unable to load vendors", Toast.LENGTH_LONG).show();
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        Intent intent = new Intent(ActivityPoItemDeliveryPendingReport.this, CustomSearchSpinner.class);
                        intent.putExtra("data_list", vendors);
                        // The value 5 is passed both as the "req_code" extra and as the request
                        // code.
                        intent.putExtra("req_code", 5);
                        intent.putExtra("desc_text", "Choose Vendor:");
                        startActivityForResult(intent, 5);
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
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).
                addToRequestQueue(stringRequest);
    }

    /**
     * Acts only when the result code equals 5; it stores the picked id as the vendor field's tag
     * and the picked name as its text, which the dialog's OK button then reads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 5) {

            selectVendor.setTag(data.getStringExtra("result_id").toString());

            selectVendor.setText(data.getStringExtra("result_value").toString());
        }

    }

}
