/*
 * Shows a per-item excess report for one outlet and merchant, fetched as a JSON array by a form
 * POST and listed in a RecyclerView. The filter dialog picks the outlet and then the merchant
 * through search-spinner activities. Their picks come back in onActivityResult and are kept as
 * view tags (IDs) and text (labels), and OK reloads the report with those IDs. A merchant can only
 * be picked after an outlet, and picking a new outlet clears the merchant. The search box filters
 * the full loaded list into a new adapter, and export writes that adapter's rows to an .xls file
 * on external storage.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantWiseItemExcessReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerForProjectManager;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletItemExcessModel;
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

public class ActivityMerchantwiseItemExcessReports extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filter dialog fields: each view's tag holds the selected ID and its text holds the shown
     * label. They stay null until showFtodialouge has run, and onActivityResult writes into them.
     */
    EditText search,selectVendor,selecttype;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rcl;
    RelativeLayout pb;
    TextView back;
    Button export_toexcel,filter;
    /**
     * Full list from the last server response; the search box always filters this list, not the
     * adapter's rows.
     */
    List<OutletItemExcessModel> items;
    /**
     * Adapter currently on the RecyclerView, replaced on every load and every search change.
     * Export reads its rows, so it exports what is on screen, filtered or not.
     */
    MerchantWiseItemExcessReportAdpter mAdaptor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchantwise_item_excess_reports);
        init();
        // The first load posts outlet and merchant both as "1", before the user has picked
        // anything in the filter dialog.
        lodaData("1","1");
    }
    private void init() {
        items=new ArrayList<>();
        pb=(RelativeLayout)findViewById(R.id.pb);
        back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        search=(EditText)findViewById(R.id.search);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        rcl=(RecyclerView)findViewById(R.id.rcl);
        layoutManager=new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        filter=(Button) findViewById(R.id.filter);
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
                // Rebuilds from the full list on each change, so deleting characters widens the
                // result again. Matching is a case-insensitive substring test, e.g. search "ric"
                // keeps "Fried Rice", and an empty search keeps every item.
                List<OutletItemExcessModel> newitems=new ArrayList<>();
                for (OutletItemExcessModel itemsgd:items) {
                    if(itemsgd.getItem().toLowerCase().contains(search.getText().toString().toLowerCase()))
                    {
                        newitems.add(itemsgd);
                    }
                }
                // A new adapter is set rather than updating the old one, which also points
                // mAdaptor at the filtered list that export reads.
                mAdaptor =new MerchantWiseItemExcessReportAdpter(newitems,ActivityMerchantwiseItemExcessReports.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs at least one displayed row; a null adapter means no load has
                // finished yet.
                if(mAdaptor==null || mAdaptor.getValue().size()<=0)
                {
                    Toast.makeText(getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                else
                {
                    // From Android 6.0 the storage permissions must be granted at runtime. Below
                    // that they are granted at install time from the manifest, so export runs
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Dexter.withActivity(ActivityMerchantwiseItemExcessReports.this)
                                .withPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                                // check if all permissions are granted
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    exportToExcel();
                                }

                            }

                            // Lets the system permission dialog appear again instead of showing a
                            // separate explanation first.
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();

                    }
                    else
                    {
                        exportToExcel();
                    }
                }
            }
        });
    }

    private void exportToExcel() {

        // The 14-digit second-resolution timestamp makes each file name unique per second; two
        // exports in the same second would target the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        final String fileName =  timeStamp+ ".xls";
        File sdCard = Environment.getExternalStorageDirectory();
        // All exports go to one folder at the root of external storage, which mkdirs creates on
        // first use.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        //file path
        final File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook wb1 = null;
        try {
            wb1 = Workbook.createWorkbook(file, wbSettings);
            //create First Sheet
            WritableSheet sheet = wb1.createSheet("Excess Reports", 0);
            try {
                //header row, then one row per item
                sheet.addCell(new Label(0, 0, "Item"));
                sheet.addCell(new Label(1, 0, "Purchase"));
                sheet.addCell(new Label(2, 0, "Assigned"));
                sheet.addCell(new Label(3, 0, "Alot"));
                sheet.addCell(new Label(4, 0, "Required"));
                sheet.addCell(new Label(5, 0, "Wh"));
                sheet.addCell(new Label(6, 0, "To Order"));
                // Row 0 is the header, so the n-th item goes to row n. For example, three items
                // fill rows 0 to 3 across columns 0 to 6.
                int i=0;
                for (OutletItemExcessModel model:mAdaptor.getValue()) {
                    i++;
                    sheet.addCell(new Label(0, i, model.getItem()));
                    sheet.addCell(new Label(1, i, model.getPurchase()));
                    sheet.addCell(new Label(2, i, model.getAssigned()));
                    sheet.addCell(new Label(3, i, model.getAlot()));
                    sheet.addCell(new Label(4, i, model.getReq()));
                    sheet.addCell(new Label(5, i, model.getWh()));
                    sheet.addCell(new Label(6, i, model.getOrder()));
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close runs even if write throws, so the workbook is always closed; an IOException
            // from either call reaches the outer catch.
            try {
                wb1.write();
            } finally {
                try {
                    wb1.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // Any IOException shows a failure toast and returns, skipping both the success toast
            // and the handoff to Utililitis.exportExcel.
            e.printStackTrace();
            Toast.makeText(ActivityMerchantwiseItemExcessReports.this, "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(ActivityMerchantwiseItemExcessReports.this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityMerchantwiseItemExcessReports.this,file);
    }

    /**
     * Posts outlet and merchant as form fields and shows pb until one of the callbacks hides it. A
     * response replaces items and the adapter through handleresponse.
     */
    public void lodaData(final String outlet, final String merchant) {
        pb.setVisibility(View.VISIBLE);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.merchant_item_excess_reports,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Parsing runs before pb is hidden. handleresponse catches its own JSON
                        // errors, so pb is hidden whether or not parsing succeeds.
                        handleresponse(response);
                        Log.i("wqrrty", response);
                        pb.setVisibility(View.GONE);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet", outlet);
                params.put("merchant", merchant);
                return params;
            }
        };
        // Timeout of 500000 ms with one retry. With a backoff multiplier of 1, Volley doubles the
        // timeout for the retry, to 1000000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                (float) 1));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Expects a JSON array of objects carrying item_name, assigned, alotted and required. A
     * missing key or a body that is not an array goes to the catch, which shows an empty list and
     * a toast.
     */
    private void handleresponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // Cleared before parsing, so a failure part-way leaves a partial list, which the catch
            // then clears again.
            items.clear();
            for(int i = 0; i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);

                // Only four of the nine constructor arguments come from the response; the rest are
                // empty strings, so any column fed by them stays blank on screen and in the
                // export.
                items.add(new OutletItemExcessModel("",object.getString("item_name"),"",object.getString("assigned"),
                        object.getString("alotted"), object.getString("required"),
                        "","",""));
            }
            mAdaptor =new MerchantWiseItemExcessReportAdpter(items,this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
            items.clear();
            mAdaptor =new MerchantWiseItemExcessReportAdpter(items,this);
            rcl.setAdapter(mAdaptor);
            Toast.makeText(getApplicationContext(), "Invalid response from server..", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Only the back view is registered with this listener; the other buttons use their own
            // anonymous listeners.
            case R.id.back:
                finish();
                break;

        }

    }

    /**
     * Builds the outlet/merchant filter dialog. Its two EditTexts act as buttons that open search
     * screens, and the results come back through onActivityResult into these same views.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(ActivityMerchantwiseItemExcessReports.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.powo_fliter_layout);
        dialog.setCanceledOnTouchOutside(false);
        selecttype=(EditText) dialog.findViewById(R.id.selecttype);
        selectVendor=(EditText) dialog.findViewById(R.id.selectVendor);
        selectVendor.setHint("Select Outlet");
        selecttype.setHint("Select Merchant");
        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOutlet();
            }
        });
        selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merchant lists depend on the outlet, so an outlet ID must already be in
                // selectVendor's tag.
                if(selectVendor.getTag().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
                }
                else
                {
                    getMerchant(selectVendor.getTag().toString());
                }
            }
        });
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current list is detached from the view before the selections are checked, so
                // the view stays blank until a later load sets a new adapter.
                if(items.size()>0)
                {
                    rcl.setAdapter(null);
                }
                if(selectVendor.getTag().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
                }
                else if(selecttype.getTag().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Select Merchant",Toast.LENGTH_LONG).show();
                }
                else {
                    // The dialog closes only once both IDs are present; the tags carry the IDs,
                    // while the text carries the labels.
                    lodaData(selectVendor.getTag().toString(), selecttype.getTag().toString());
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

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // The dialog is six sevenths of the screen width, e.g. 1080 px gives 6480 / 7 = 925 px
        // after integer division; its height wraps the content.
        dialog.getWindow().setLayout((6 * width) / 7, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fetches the outlet list and opens CustomSearchSpinner with it under request code 5.
     */
    private void getOutlet() {

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.16/project_manager/Application/Api_app.php/outlet_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> outlets = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);

                    for(int i = 0; i < array.length(); i++){
                        JSONObject object = array.getJSONObject(i);


                        ItemData cd = new ItemData(object.getString("outlet_id"), object.getString("outlet_name"));
                        outlets.add(cd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse error is only logged; the spinner still opens with the outlets parsed so
                // far, possibly none.
                pb.setVisibility(View.GONE);

                Intent intent = new Intent(ActivityMerchantwiseItemExcessReports.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", outlets);
                intent.putExtra("req_code", 5);//pass request code
                intent.putExtra("desc_text", "Select Outlet:");
                startActivityForResult(intent, 5);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }
    /**
     * Posts the chosen outlet ID and opens CustomSearchSpinnerForProjectManager with that outlet's
     * counters under request code 6.
     */
    private void getMerchant(final String outletId) {

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/project_manager/Application/Api_app.php/counter_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> counters = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);

                    for(int i = 0; i < array.length(); i++){
                        JSONObject object = array.getJSONObject(i);


                        // Each entry's ID is counter_no. A merchant_name equal to the text "null",
                        // in any letter case, is shown as an empty label.
                        ItemData cd = new ItemData(object.getString("counter_no"), object.getString("merchant_name").equalsIgnoreCase("null")?"":object.getString("merchant_name"));
                        counters.add(cd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As with outlets, a parse error still opens the spinner with whatever entries
                // were parsed before it.
                pb.setVisibility(View.GONE);

                Intent intent = new Intent(ActivityMerchantwiseItemExcessReports.this, CustomSearchSpinnerForProjectManager.class);
                intent.putExtra("data_list", counters);

                intent.putExtra("req_code", 6);//pass request code
                intent.putExtra("desc_text", "Select Merchant");
                startActivityForResult(intent, 6);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_id",outletId);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Result code 5 is an outlet pick and 6 is a merchant pick; any other result code changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the search spinners report their request code as the result code
        if (resultCode == 5) {
            selectVendor.setTag(data.getStringExtra("result_id").toString());
            selectVendor.setText(data.getStringExtra("result_value").toString());
            // A new outlet invalidates the previous merchant, so its ID and label are reset and OK
            // asks for a merchant again.
            selecttype.setTag("");
            selecttype.setText("");

        }
        if (resultCode == 6) {
            selecttype.setTag(data.getStringExtra("result_id").toString());
            // The label joins the ID and the name, e.g. ID "12" and name "Cafe" give "12-Cafe"; an
            // empty name gives "12-".
            String name="";
            name+=data.getStringExtra("result_id")+"-";
            name+=data.getStringExtra("result_value").toString();
            selecttype.setText(name);
            Log.i("vvvvxvxv",name);

        }
    }

}
