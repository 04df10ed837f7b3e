/*
 * Loads an item-wise delivery pending report from the server, shows it in a list, and lets the
 * user filter, sort and export it to an .xls file. onCreate wires the views and then posts a
 * request with no parameters; the JSON array reply fills input2 and a new adapter. Typing in the
 * search box builds a filtered list from input2, header taps sort whatever list the adapter holds,
 * and export writes the adapter's rows. Each of these paths replaces mAdaptor, so sorting and
 * export act on the latest filtered or sorted rows rather than on input2 directly.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemDeliveryPendingReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemDeliveryPendingModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ItemDeliveryPoWoReportSorter;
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

public class ItemwiseDeliveryPendingReportsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    EditText search;
    Button export_toexcel;
    ItemDeliveryPendingReportAdpter mAdaptor;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Full parsed report; the search always filters from this list, never from the adapter's
     * current rows.
     */
    List<ItemDeliveryPendingModel> input2;
    RelativeLayout pb;

    TextView item,ordered,assigned,dlvrd,bal;
    /**
     * One direction flag shared by all five headers and flipped after every tap, so direction
     * alternates across columns: tapping item sorts "up", then tapping ordered sorts "down".
     */
    String sort_order="up";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemwise_delivery_pending_reports);
        // init must run first because the response handler uses pb, rcl and input2, which init
        // creates.
        init();
        lodaData();
    }

    private void init() {
        input2=new ArrayList<>();
        pb= (RelativeLayout) findViewById(R.id.pb);

        back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);

        search=(EditText)findViewById(R.id.search);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);

        rcl=(RecyclerView)findViewById(R.id.rcl);
        layoutManager=new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        item=(TextView)findViewById(R.id.item);
        ordered=(TextView)findViewById(R.id.ordered);
        assigned=(TextView)findViewById(R.id.assigned);
        dlvrd=(TextView)findViewById(R.id.dlvrd);
        bal=(TextView)findViewById(R.id.bal);

        export_toexcel=(Button)findViewById(R.id.export_toexcel);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on the item name; empty search text matches
                // every row, since contains("") is true, so clearing the box brings back the full
                // list.
                List<ItemDeliveryPendingModel> li = new ArrayList<>();
                for (ItemDeliveryPendingModel info : input2) {
                    if (info.getItem().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        li.add(info);
                    }
                }
                // A fresh adapter is set on every edit, so the rows follow input2's order and any
                // sort applied to an earlier adapter list is not reapplied.
                mAdaptor = new ItemDeliveryPendingReportAdpter(li, ItemwiseDeliveryPendingReportsActivity.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current direction is used first and then flipped, so the first tap on any
                // header sorts "up".
                sortList("item",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });

        ordered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("order",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });

        assigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("assign",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        dlvrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("dlvrd",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        bal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("bal",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });

        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the rows the adapter holds, which may be narrowed by the search.
                // The export writes the same rows the adapter holds.
                if(mAdaptor!=null&&mAdaptor.getValue().size()>0)
                {
                    // Storage permissions are requested at runtime only from API 23; older
                    // versions export directly.
                    if(Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(ItemwiseDeliveryPendingReportsActivity.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If any permission is denied, the export is skipped without a
                                // message.
                                if(report.areAllPermissionsGranted())
                                {
                                    exportToExcel();
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the token lets the permission request go ahead after
                                // a rationale is due.
                                token.continuePermissionRequest();
                            }
                        }).check();
                    }
                    else {
                        exportToExcel();
                    }
                }
                else {
                    // Also shown before the server reply arrives, because mAdaptor is still null,
                    // or when the search leaves no rows.
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void exportToExcel() {
        //Saving file in external storage
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // The pattern yields a 14-digit timestamp, so exports made in different seconds get
        // distinct file names.
        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
        String fileName = currentDateandTime + ".xls";
        String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports";
        File file = new File(directory_path);
        // The export folder is created on first use; later exports reuse it.
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        //file path
        File fil = new File(file, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            // A failure to create the file is an IOException, which lands in the outer catch,
            // shows the error toast and returns before the success message.
            workbook = Workbook.createWorkbook(fil, wbSettings);
            //Excel sheet name.0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Item Delivery Pending Report", 0);
            try {
                // Label takes column then row, so row 0 holds the five headings.
                sheet.addCell(new Label(0, 0, "Item"));
                sheet.addCell(new Label(1, 0, "Assigned"));
                sheet.addCell(new Label(2, 0, "Ordered"));
                sheet.addCell(new Label(3, 0, "Delivered"));
                sheet.addCell(new Label(4, 0, "Bal"));

                // Data starts below the headings: n rows in the adapter fill sheet rows 1 to n.
                int i = 1;
                for(ItemDeliveryPendingModel model:mAdaptor.getValue()){
                    sheet.addCell(new Label(0, i, model.getItem()));
                    sheet.addCell(new Label(1, i, model.getAssign()));
                    sheet.addCell(new Label(2, i, model.getOreded()));
                    sheet.addCell(new Label(3, i, model.getDelivered()));
                    sheet.addCell(new Label(4, i, model.getBal()));
                    i++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                // close runs in finally so the workbook is closed even when write throws; that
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
            Toast.makeText(this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
       // Reached only when creating and writing the workbook raised no IOException.
       Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Passes the written file to Utililitis.exportExcel.
        Utililitis.exportExcel(this, fil);
    }

    private void sortList(String type, String sort_order) {
        // Does nothing before data has loaded or when the search has left no rows.
        if(mAdaptor!=null&&mAdaptor.getItemCount()>0) {
            List<ItemDeliveryPendingModel> _list=mAdaptor.getValue();
            // Sorts in place the list the adapter returned, then wraps that same list in a new
            // adapter so the view redraws in the new order.
            Collections.sort(_list,new ItemDeliveryPoWoReportSorter(type,sort_order));
            mAdaptor = new ItemDeliveryPendingReportAdpter(_list, ItemwiseDeliveryPendingReportsActivity.this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }
    }

    public void lodaData(){
        // The progress overlay stays visible until one of the two listeners below hides it.
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.itmewiseDelivery_report, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                handleresponse(response);
                Log.i("wqrrty",response);
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form fields are sent; the endpoint is called with an empty POST body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Volley's arguments are the initial timeout in milliseconds (500000), the retry count (1)
        // and the backoff multiplier (1), so a retry keeps the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Expects a top-level JSON array of objects with item_name, assigned, ordered, delivered and
     * balance keys; a missing key or non-array reply ends parsing with the toast and leaves the
     * adapter as it was.
     */
    private void handleresponse(String response) {
        try {
            JSONArray items=new JSONArray(response);
            // Clearing first keeps a reload from appending duplicate rows.
            input2.clear();;
            for (int i=0;i<items.length();i++)
            {
                JSONObject j=items.getJSONObject(i);
                // Every field is read as a string, including the numeric-looking columns, and the
                // model's first argument is always an empty string here.
                input2.add(new ItemDeliveryPendingModel("",j.getString("item_name"),j.getString("assigned"),j.getString("ordered"),j.getString("delivered"),j.getString("balance")));

            }
            // The adapter is reset to the full list, so text already in the search box is not
            // reapplied until it is edited.
            mAdaptor=new ItemDeliveryPendingReportAdpter(input2,this);
            rcl.setAdapter(mAdaptor);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
            Toast.makeText(getApplicationContext(),"Unable to read report data",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The activity registers itself only on the back view, so that is the only case handled;
        // it closes the screen.
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
            break;

        }
    }

}
