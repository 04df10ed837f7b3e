/*
 * Shows a server-fetched list of pending purchase-order (PO) or work-order (WO) items, with name
 * search, column sorting, a vendor filter and export to an .xls file. onCreate calls init to wire
 * the views, then lodaData posts a vendor id and the current type; handleresponse parses the reply
 * into input2 and attaches a new adapter. Search, sorting and export all work on whatever list the
 * current mAdaptor holds, so they see each other's results. The vendor filter dialog opens a
 * picker through getvendor, the choice comes back through onActivityResult as the field's tag, and
 * OK reloads with that vendor. The fields input2, mAdaptor, type and sort_order are shared by all
 * of these handlers.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.WorkItemPendingReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WorkItemPendingModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ItemWorkPendingReportSorter;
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

public class ActivityWorkItemPendingReport extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    WorkItemPendingReportAdpter mAdaptor;
    /**
     * Rows from the latest server reply; handleresponse clears and refills it, and the tab and
     * filter handlers clear it before reloading.
     */
    List<WorkItemPendingModel> input2;
    RelativeLayout pb;
    EditText search,selecttype,selectVendor;
    TextView date,po,vendor,item,qty;
    Button export_toexcel,filter,btn_po,btn_wo;
    LinearLayout linearPo,linearWo;
    /**
     * One direction flag shared by every column header, flipped after each sort, so two header
     * clicks in a row sort in opposite directions even when the columns differ.
     */
    String sort_order = "up";
    /**
     * Report kind sent to the server as the "type" parameter; the PO and WO buttons switch it
     * between "PO" and "WO", and the vendor filter reuses it.
     */
    String type = "PO";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_work_pending);
        init();
        // Starts with the PO tab marked, matching the initial "PO" value of type; "ALL" asks for
        // every vendor.
        linearPo.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
        lodaData("ALL",type);
    }



    /**
     * Looks up the views, builds the list's layout manager and registers the click, search, sort
     * and export handlers; onCreate calls it before the first load, since the load needs pb and
     * rcl.
     */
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
        date = findViewById(R.id.date);
        po = findViewById(R.id.po);
        vendor = findViewById(R.id.vendor);
        item = findViewById(R.id.item);
        qty = findViewById(R.id.qty);
        export_toexcel = findViewById(R.id.export_toexcel);
        filter = findViewById(R.id.filter);
        btn_po = findViewById(R.id.btn_po);
        btn_wo = findViewById(R.id.btn_wo);
        linearPo = findViewById(R.id.linearPo);
        linearWo = findViewById(R.id.linearWo);

        btn_po.setOnClickListener(this);
        btn_wo.setOnClickListener(this);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFtodialouge();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Rebuilds the shown list from the full input2 on every edit, keeping rows whose item
            // name contains the typed text regardless of case; empty text matches every row
            // because contains("") is true. The new adapter then holds the filtered copy, which
            // later sorts and exports use.
            @Override
            public void afterTextChanged(Editable editable) {
                List<WorkItemPendingModel> in = new ArrayList<>();
                for (WorkItemPendingModel m : input2) {
                    if (m.getItemname().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        in.add(m);
                    }
                }
                mAdaptor = new WorkItemPendingReportAdpter(in, ActivityWorkItemPendingReport.this);
                rcl.setAdapter(mAdaptor);

                mAdaptor.notifyDataSetChanged();
            }
        });

        // Each header sorts the adapter's current rows by its column, then flips sort_order for
        // the next click.
        po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("po", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";

            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("date", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";

            }
        });
        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("vendor", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";

            }
        });
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("item", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";

            }
        });
        qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortList("qty", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";

            }
        });

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs at least one shown row; the rows written are exactly those in the
                // adapter, after any search and sort.
                if (mAdaptor != null && mAdaptor.getValue().size() > 0) {
                    // From API 23 storage permissions are asked at run time through Dexter; export
                    // runs only if both are granted, and nothing happens otherwise.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        Dexter.withActivity(ActivityWorkItemPendingReport.this)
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
                                        // Lets the system dialog appear again instead of showing a
                                        // custom explanation.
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

    /**
     * Writes the adapter's rows to a new workbook under a folder named "K@exports" in the external
     * storage root, then hands the file to Utililitis.exportExcel. The file name is the current
     * time as fourteen digits, year down to seconds, plus ".xls", so exports made in different
     * seconds do not overwrite each other.
     */
    private void exportToExcel() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";


        File tdirectory = Environment.getExternalStorageDirectory();
        File directory = new File(tdirectory.getAbsolutePath() + "/" + "K@exports");

        // Creates the export folder on first use; later exports reuse it.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, timeStamp);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook wb = null;
        try {
            wb = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = wb.createSheet("Po/Wo Report", 0);


            // Row 0 holds six column headers and k counts rows, so three items land in rows 1, 2
            // and 3. A cell write error is only printed, and the workbook is still written with
            // the rows added before it.
            try {

                int k = 0;

                sheet.addCell(new Label(0, k, "Orderd Date"));
                sheet.addCell(new Label(1, k, "Delivery Date"));
                sheet.addCell(new Label(2, k, "Po/Wo"));
                sheet.addCell(new Label(3, k, "Vendor"));
                sheet.addCell(new Label(4, k, "Item"));
                sheet.addCell(new Label(5, k, "Qty"));
                k=k+1;
                for (WorkItemPendingModel model : mAdaptor.getValue()) {

                    sheet.addCell(new Label(0, k, model.getOrderd()));
                    sheet.addCell(new Label(1, k, model.getDlvr()));
                    sheet.addCell(new Label(2, k, model.getPono()));
                    sheet.addCell(new Label(3, k, model.getVendor()));
                    sheet.addCell(new Label(4, k, model.getItemname()));
                    sheet.addCell(new Label(5, k, model.getQty()));

                    k=k+1;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // The finally block closes the workbook even when write throws; an IOException from
            // write or from creating the workbook reaches the outer catch, which shows an error
            // and skips the success message and hand-off.
            try {
                wb.write();
            } finally {
                try {
                    wb.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(this, file);
    }

    /**
     * Sorts the adapter's own list in place with ItemWorkPendingReportSorter by the given column
     * and direction, then wraps it in a new adapter. When no search is active that list is input2,
     * so the full data is reordered too. Without an adapter or rows it does nothing.
     */
    private void sortList(String orderby, String sortord) {
        if (mAdaptor != null && mAdaptor.getItemCount() > 0) {
            List<WorkItemPendingModel> input = mAdaptor.getValue();
            Collections.sort(input, new ItemWorkPendingReportSorter(orderby, sortord));
            mAdaptor = new WorkItemPendingReportAdpter(input, this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();

        }
    }

    /**
     * Posts vendor_id and type to the report endpoint and shows the progress overlay; the reply
     * goes to handleresponse on success, and on failure the list is cleared with a toast.
     */
    public void lodaData(final String vendor_id,final String type) {

        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.work_itme_Delivery_report, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                handleresponse(response);
                Log.i("wqrrty", response);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                input2.clear();
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("vendor", vendor_id);
                params.put("type", type);
                Log.i("wqrrty", params.toString());
                return params;
            }
        };

        // Each attempt may wait 500000 ms, with one retry allowed.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    /**
     * Replaces input2 with one model per element of the JSON array, reading seven string fields
     * per element, and attaches an adapter backed by input2 itself. If any element lacks a field
     * or the reply is not an array, the JSONException path hides the overlay and shows a toast,
     * leaving input2 with only the rows read before the failure and the previous adapter still
     * attached.
     */
    private void handleresponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The first constructor argument is always passed as an empty string.
                input2.add(new WorkItemPendingModel(
                        "",
                        object.getString("ordered_date"),
                        object.getString("deliver_date"),
                        object.getString("pono"),
                        object.getString("item_name"),
                        object.getString("vendor"),
                        object.getString("qty"),
                        object.getString("color")

                ));
            }
            mAdaptor = new WorkItemPendingReportAdpter(input2, this);
            rcl.setAdapter(mAdaptor);
            pb.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Unable to load data..", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back closes the screen; the PO and WO buttons clear the current rows and adapter, swap the
     * two tab backgrounds, set type and the first column's header text, and reload for all
     * vendors.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_po:
                // Detaching the adapter keeps the list from drawing input2, which was just
                // emptied, while the new request is pending.
                if (input2.size() > 0) {
                    input2.clear();
                    rcl.setAdapter(null);
                }
                linearPo.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                linearWo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                pb.setVisibility(View.VISIBLE);
                type = "PO";
                po.setText("PO");
                lodaData("ALL",type);
                break;
            case R.id.btn_wo:
                if (input2.size() > 0) {
                    input2.clear();
                    rcl.setAdapter(null);
                }
                linearPo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                linearWo.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                type = "WO";
                po.setText("WO");
                lodaData("ALL",type);
                break;
        }
    }

    /**
     * Builds a Times 12 point cell format with the given background and a thin dark gray border on
     * every side.
     */
    private static WritableCellFormat getCellFormat(Colour colour) throws WriteException {
        WritableFont font = new WritableFont(WritableFont.TIMES, 12);
        WritableCellFormat format = new WritableCellFormat(font);
        format.setBackground(colour);
        format.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_80);
        return format;
    }

    /**
     * Maps the two hex colour strings in its cases to jxl colours; any other value, including an
     * empty string, gives white.
     */
    private Colour getEquivalantColour(String color) {
        Colour c = Colour.WHITE;
        switch (color) {
            case "#28a745":
                c=Colour.GREEN;
                break;
            case "#17a2b8":
                c=Colour.SEA_GREEN;
                break;
        }
        return c;
    }

    /**
     * Shows the vendor filter dialog with the type selector hidden, so the filter reuses the
     * current type. Tapping the vendor field fetches the vendor list; OK needs a picked vendor,
     * then clears the current rows and reloads for that vendor id.
     */
    private void showFtodialouge() {
        final Dialog popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.powo_fliter_layout);
        popupDialog.setCanceledOnTouchOutside(false);
        Button btn_ok, btn_cancel;
        selecttype = popupDialog.findViewById(R.id.selecttype);
        EditText to = popupDialog.findViewById(R.id.to_date);
        selectVendor = popupDialog.findViewById(R.id.selectVendor);

        selecttype.setVisibility(View.GONE);

        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getvendor();
            }
        });

        btn_ok = popupDialog.findViewById(R.id.ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The tag holds the picked vendor id, stored by onActivityResult, and an empty tag
                // is treated as no choice.
                if (selectVendor.getTag().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Vendor", Toast.LENGTH_LONG).show();
                } else {
                    if (input2.size() > 0) {
                        input2.clear();
                        rcl.setAdapter(null);
                    }


                    lodaData(selectVendor.getTag().toString(),type);
                    popupDialog.dismiss();
                }
            }
        });
        btn_cancel = popupDialog.findViewById(R.id.cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupDialog.dismiss();
            }
        });
        popupDialog.show();
        // Sizes the dialog after show, at six sevenths of the screen width with integer division,
        // e.g. 1080 px gives 925 px, and a height that wraps its content.
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels * 6 / 7;
        int height = displaymetrics.heightPixels;
        popupDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fetches vendors with a GET request and opens CustomSearchSpinner with request code 5,
     * passing a list of id and name pairs and a prompt text. If parsing fails part way, the picker
     * still opens with the vendors read so far.
     */
    private void getvendor() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest5 = new StringRequest(Request.Method.GET, "https://203.0.113.10/project_manager/Application/Api_app.php/vendor_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> list = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        list.add(new ItemData(object.getString("vendor_id"), object.getString("vendor_name")));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityWorkItemPendingReport.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", list);
                intent.putExtra("req_code", 5);
                intent.putExtra("desc_text", "Choose Vendor:");
                startActivityForResult(intent, 5);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Params = new HashMap<String, String>();

                return Params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest5);
    }

    /**
     * Reacts only when the result code is 5; the returned id becomes the vendor field's tag, which
     * the dialog's OK button checks, and the returned name becomes its visible text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        if (resultCode == 5) {
            selectVendor.setTag(resultIntent.getStringExtra("result_id").toString());
            selectVendor.setText(resultIntent.getStringExtra("result_value").toString());
        }
    }
}
