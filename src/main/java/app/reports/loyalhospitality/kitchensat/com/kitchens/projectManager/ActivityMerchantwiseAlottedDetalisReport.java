/*
 * Shows a detailed list of allotted items for an outlet and counter, fetched by a POST request
 * when the activity starts with an "id" extra. The JSON reply fills input2 and a rounded grand
 * total. Rows are shown through an adapter that is replaced each time the user searches or sorts,
 * and mAdaptor always refers to the adapter currently on screen. Search filters input2 by item
 * name, and header taps sort the displayed rows. The export button writes the displayed rows to an
 * .xls file once storage permissions are granted.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantAllotedDetalisAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantwiseAllotedDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.MerchantWiseAllotedSorter;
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

public class ActivityMerchantwiseAlottedDetalisReport extends AppCompatActivity {
    TextView back,item,price,qty,amount,grandAmount;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first successful response, so before data loads, sorting does nothing and
     * export only shows a toast.
     */
    MerchantAllotedDetalisAdapter mAdaptor;
    /**
     * Full list from the last server response; search always filters from this list, not from the
     * rows currently displayed.
     */
    List<MerchantwiseAllotedDetalis> input2;
    EditText search;
    Button export_toexcel;
    /**
     * One direction flag shared by all four header columns. It flips after every tap, whichever
     * column was tapped, so tapping Item and then Amount sorts Amount with "down".
     */
    String sort_order="up";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantwise_alotted_detalis_report);
        init();
        // The report loads only when the "id" extra is present; the "counter" extra is passed to
        // the request as it is, even if it is absent.
        if(getIntent().getStringExtra("id")!=null)
        {
            lodaData(getIntent().getStringExtra("id"),getIntent().getStringExtra("counter"));
        }
    }

    private void init() {
        input2=new ArrayList<>();
        back=findViewById(R.id.back);
        item=findViewById(R.id.item);
        price=findViewById(R.id.price);
        qty=findViewById(R.id.qty);
        amount=findViewById(R.id.amount);
        pb=findViewById(R.id.pb);
        rcl=findViewById(R.id.rcl);
        layoutManager=new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        search=findViewById(R.id.search);
        export_toexcel=findViewById(R.id.export_toexcel);
        grandAmount=findViewById(R.id.grandAmount);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Matching is a case-insensitive substring test on the item
                // name, and an empty query matches every row, which brings back the full list.
                List<MerchantwiseAllotedDetalis> filterdNames = new ArrayList<>();
                for (MerchantwiseAllotedDetalis s1 : input2) {
                    if (s1.getItemName().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filterdNames.add(s1);
                    }
                }
                // A new adapter replaces the old one, so later sorts and exports act only on the
                // filtered rows.
                mAdaptor=new MerchantAllotedDetalisAdapter(filterdNames);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("item",sort_order);
                // The flag flips after sorting, so this tap used the old direction and the next
                // tap on any header uses the other one.
                sort_order=sort_order.equals("up")?"down":"up";

            }
        });
        amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("amount",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";

            }
        });
        qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("qty",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";

            }
        });
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("price",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";

            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs a loaded adapter with at least one row; otherwise only a toast is
                // shown.
                if(mAdaptor!=null && mAdaptor.getValues().size()>0)
                {
                    // Runtime permission prompts exist from API 23; older versions grant these
                    // permissions at install, so export runs directly.
                    if(Build.VERSION.SDK_INT>=23)
                    {
                        Dexter.withActivity(ActivityMerchantwiseAlottedDetalisReport.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If any permission is denied, nothing is exported and no message
                                // is shown.
                                if (report.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Goes on to the system prompt without showing the user an
                                // explanation first.
                                token.continuePermissionRequest();
                            }
                        }).check();

                    }
                    else{
                        exportToExcel();
                    }

                }
                else{
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    private void exportToExcel() {
        // The name is a fourteen-digit timestamp down to the second, so two exports in the same
        // second get the same file name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //saving the file into device
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        // The folder is created on the first export and reused by later ones.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook wb = null;
        try {
            wb = Workbook.createWorkbook(file, wbSettings);

            WritableSheet sheet = wb.createSheet("Merchantwise Alloted Report", 0);
            int col = 0;
            try {

                // Row 0 holds the headers, and data starts at row 1. Columns are counted by col,
                // so header and data cells must be added in the same order.
                sheet.addCell(new Label(col++, 0, "SlNo")); // column and row
                sheet.addCell(new Label(col++, 0, "Item"));
                sheet.addCell(new Label(col++, 0, "Price"));
                sheet.addCell(new Label(col++, 0, "Qty"));
                sheet.addCell(new Label(col++, 0, "Amount"));
                int row = 1;
                // The export writes the adapter's rows in their current order, so a search
                // filter on the screen narrows the export too.
                for (final MerchantwiseAllotedDetalis data : mAdaptor.getValues()) {
                    col = 0;
                    // SlNo is the same as the sheet row number, so the first data row gets 1.
                    sheet.addCell(new Label(col++, row, String.valueOf(row)));
                    sheet.addCell(new Label(col++, row, data.getItemName()));
                    sheet.addCell(new Label(col++, row, data.getPrice()));
                    sheet.addCell(new Label(col++, row, data.getQty()));
                    sheet.addCell(new Label(col++, row, data.getAmount()));
                    row++;
                }
            } catch (RowsExceededException e) {  // row crossed
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // close runs in finally so the workbook is closed even when write throws.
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
            // This catches IO failures from creating, writing and closing the workbook. Returning
            // here skips the success toast and the call to Utililitis.exportExcel.
            e.printStackTrace();
            Toast.makeText(ActivityMerchantwiseAlottedDetalisReport.this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(ActivityMerchantwiseAlottedDetalisReport.this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityMerchantwiseAlottedDetalisReport.this, file);
    }
    private void sortList(String sort_by,String sort_order) {
        if(mAdaptor!=null && mAdaptor.getItemCount()>0)
        {
            // The rows currently displayed are sorted in place, so a filtered view stays filtered
            // after sorting.
            List<MerchantwiseAllotedDetalis> sorted_list=mAdaptor.getValues();
            Collections.sort(sorted_list,new MerchantWiseAllotedSorter(sort_by,sort_order));
            // A new adapter is set on the list so the sorted order is shown; mAdaptor now refers
            // to it for later sorts, searches and exports.
            mAdaptor = new MerchantAllotedDetalisAdapter(sorted_list);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }
    }
    public void lodaData(final String Outlet, final String counter) {
        // The progress overlay stays visible until either the response callback or the error
        // callback hides it.
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.merchant_item_alotted_reports_detailed, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("bchbshb",response);
                handleresponse(response);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These values go in the POST body as form fields.
                Map<String, String> data = new HashMap<>();
                data.put("outlet",Outlet);
                data.put("counter",counter);
                Log.i("gggttd",data.toString());
                return data;
            }
        };
        // In Volley, the first argument is the initial timeout in milliseconds; a backoff
        // multiplier of 1 keeps that timeout the same across retries.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        VolleySingleton.getInstance(ActivityMerchantwiseAlottedDetalisReport.this).addToRequestQueue(request);
    }

    private void handleresponse(String response) {
        // Clearing first makes a reload replace the old rows instead of adding to them.
        input2.clear();
        try {
            double grand_total=0;
            JSONObject object=new JSONObject(response);
            JSONArray details=object.getJSONArray("details");
            for(int i=0;i<details.length();i++)
            {
                JSONObject details_obj=details.getJSONObject(i);
                // The first constructor argument is always an empty string; the other four fields
                // are read as strings straight from each JSON entry.
                input2.add(new MerchantwiseAllotedDetalis("",details_obj.getString("item_name"),details_obj.getString("price"),details_obj.getString("qty"),details_obj.getString("amount")));
                // Amounts are parsed as doubles only to build the total. For example, "12.5" and
                // "7.25" add up to 19.75, which Math.round turns into 20, shown without decimals.
                grand_total+=Double.parseDouble(details_obj.getString("amount"));
            }
            mAdaptor = new MerchantAllotedDetalisAdapter(input2);
            rcl.setAdapter(mAdaptor);
            grandAmount.setText(String.valueOf(Math.round(grand_total)));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
