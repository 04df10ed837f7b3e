/*
 * Shows merchant status rows for one category. The user can narrow the rows by merchant name, pick
 * another category, and export the rows shown to an Excel sheet. Data flows from the POST request
 * in lodaData into handleresponse, which fills input2 and sets a fresh adapter. The search watcher
 * builds filtered adapters from input2, and the export reads whichever adapter is current. Picking
 * a category runs in this order: showFtodialouge opens the popup, getOutlet fetches categories and
 * starts CustomSearchSpinner, onActivityResult stores the choice on selectVendor, and the popup's
 * OK button passes it to lodaData.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantLiveStatusReportDetalisAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveStatusModel;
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

public class ActivityMerchantLiveStatusDetalisReport extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    RecyclerView rcl;
    /**
     * Adapter currently set on rcl, either the full list from handleresponse or the last filtered
     * list, so the export follows whatever rows are on screen.
     */
    MerchantLiveStatusReportDetalisAdpter mAdaptor;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;
    /**
     * Full rows of the latest successful load; the search filter always starts from this list,
     * never from an earlier filtered result.
     */
    List<MerchantLiveStatusModel> input2;
    /**
     * Views of the most recently opened filter popup; the tag on selectVendor carries the chosen
     * category id from onActivityResult to the OK button.
     */
    EditText selecttype,selectVendor;
    EditText search;
    Button filter,export_toexcel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_live_status_detalis_report);
        init();
        // A category passed in the "id" extra loads at once; without it the list stays empty until
        // a category is chosen through the filter popup.
        if (getIntent().getStringExtra("id") != null) {
            lodaData(getIntent().getStringExtra("id"));
        }
    }

    private void init() {
        input2 = new ArrayList<>();
        pb=findViewById(R.id.pb);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        search=(EditText)findViewById(R.id.search);
        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        rcl = findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        export_toexcel=(Button)findViewById(R.id.export_toexcel);
        filter=(Button)findViewById(R.id.filter);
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

            @Override
            public void afterTextChanged(Editable editable) {
                // Case-insensitive substring match on the merchant name, where empty search text
                // matches every row and so restores the full list. For example, typing "bar" keeps
                // "Sea Bar" and "BARN" but drops "Cafe".
                List<MerchantLiveStatusModel> filterdNames = new ArrayList<>();
                for (MerchantLiveStatusModel s :input2 ) {
                    //if the existing elements contains the search input
                    if (s.getMerchant().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        //adding the element to filtered list
                        filterdNames.add(s);
                    }
                }

                //creating a new adapter with the filtered list
                mAdaptor = new MerchantLiveStatusReportDetalisAdpter(filterdNames,ActivityMerchantLiveStatusDetalisReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export needs a current adapter with at least one row; before any load, or when
                // the search matches nothing, only a toast appears.
                if(mAdaptor!=null && mAdaptor.getValue().size()>0) {
                    // From API 23 storage access is a runtime permission, so the export waits for
                    // the Dexter check; older versions grant it at install and export directly.
                    if(Build.VERSION.SDK_INT>=23)
                    {
                        Dexter.withActivity(ActivityMerchantLiveStatusDetalisReport.this)
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        // If either permission is refused, nothing is exported and
                                        // no message is shown.
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Goes straight on to the system prompt without showing an
                                        // explanation first.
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
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void exportToExcel() {
        // The timestamp runs down to the second, giving a 14-digit name plus ".xls", so exports
        // made in different seconds get different files.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        // Exports go to a "K@exports" folder at the root of external storage; mkdirs creates it,
        // and any missing parent folders, on first use.
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            // Single sheet at index 0, where row 0 holds the five headers and data rows start at
            // row 1.
            WritableSheet sheet = workbook.createSheet("Merchant Live Status Reports", 0);
            try {
                sheet.addCell(new Label(0, 0, "SNo"));
                sheet.addCell(new Label(1, 0, "CN"));
                sheet.addCell(new Label(2, 0, "Merchant"));
                sheet.addCell(new Label(3, 0, "Type"));
                sheet.addCell(new Label(4, 0, "Category"));
                int i=1;
                // Rows come from the adapter, so the export holds the rows the search box
                // currently shows.
                for (MerchantLiveStatusModel model : mAdaptor.getValue()) {
                    // The serial number is the row index, so the first data row is numbered 1 and,
                    // with 3 rows, the last is 3.
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, model.getCn()));
                    sheet.addCell(new Label(2, i, model.getMerchant()));
                    sheet.addCell(new Label(3, i, model.getType()));
                    sheet.addCell(new Label(4, i, model.getCategory()));
                    i++;
                }
            } catch (RowsExceededException e) {
                // A failed cell write is only logged; the workbook is still written and closed
                // with the cells added up to that point.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                // Close sits in a finally block, so the file is closed even when write throws;
                // that IOException then reaches the outer catch and its failure toast.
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
        // This runs only when the workbook was created and written; an IOException returns
        // above.
        Toast.makeText(this, "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(ActivityMerchantLiveStatusDetalisReport.this, file);
    }
    public void lodaData(final String category) {
        // The progress overlay stays visible until the server answers or the request fails.
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.warehouse_listing,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleresponse(response);
                        Log.i("wqrrty",response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The category id is sent as a form parameter in the POST body.
                map.put("category", category);
                return map;
            }

        };
        // Timeout of 500000 ms (about 8 minutes) with one retry; the multiplier of 1.0 keeps the
        // same timeout for the retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        try {
            // Clearing comes after the array parses, so a response that is not a JSON array leaves
            // input2 and the displayed list unchanged.
            JSONArray jsonArray = new JSONArray(response);
            input2.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input2.add(new MerchantLiveStatusModel(
                        "",
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        jsonObject.getString(""),
                        "",""));
            }
            // The new adapter shows the full list even when search text is present; the filter is
            // applied again only on the next edit of the search box.
            mAdaptor = new MerchantLiveStatusReportDetalisAdpter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
        }


    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
    private void showFtodialouge() {
        // A new dialog is built on every filter tap, so selecttype and selectVendor are rebound to
        // its views each time.
        final Dialog fliterpopup = new Dialog(this);
        fliterpopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fliterpopup.setContentView(R.layout.powo_fliter_layout);
        fliterpopup.setCanceledOnTouchOutside(false);
        selecttype=(EditText)fliterpopup.findViewById(R.id.selecttype);
        selectVendor=(EditText)fliterpopup.findViewById(R.id.selectVendor);selectVendor.setHint("Select Category");
        // The shared popup layout has a type field that this report hides; only the category field
        // is used.
        selecttype.setVisibility(View.GONE);
        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOutlet();
            }
        });
        Button ok=(Button)fliterpopup.findViewById(R.id.ok);

        Button cancel=(Button)fliterpopup.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the category id set in onActivityResult; an empty tag means no
                // category was picked.
                if(selectVendor.getTag().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Category", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Reloads with the chosen category, replacing input2 through handleresponse.
                    lodaData(selectVendor.getTag().toString());
                    fliterpopup.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fliterpopup.dismiss();
            }
        });
        // The window size is set after show(). The width is six sevenths of the screen, computed
        // as 6*width first so the integer division loses less: 1080 px gives 6480/7 = 925.
        fliterpopup.show();
        Window window = fliterpopup.getWindow();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;int height = displayMetrics.heightPixels;
        window.setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    private void getOutlet() {
        pb.setVisibility(View.VISIBLE);
        // Fetches the category list afresh each time the category field is tapped.
        StringRequest sr = new StringRequest(Request.Method.GET,"https://203.0.113.10/project_manager/Application/Api_app.php/category_list", new Response.Listener<String>() {
            public void onResponse(String response) {
                final ArrayList<ItemData> l1=new ArrayList<ItemData>();
                Log.i("final_response3",response.toString());
                try {
                    JSONArray ja=new JSONArray(response);
                    for(int i=0;i<ja.length();i++)
                    {
                        JSONObject jo=ja.getJSONObject(i);
                        // Each category becomes an ItemData built from its cat_id and cat_name.
                        l1.add(new ItemData(jo.getString("cat_id"),jo.getString("cat_name")));
                    }
                }
                catch (JSONException e) {
                    // A parse error is only logged; the spinner still opens with whatever
                    // categories were parsed before it, possibly none.
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent i = new Intent(ActivityMerchantLiveStatusDetalisReport.this, CustomSearchSpinner.class);
                i.putExtra("data_list", l1);
                // Request code 5 is passed both as an extra and to startActivityForResult.
                i.putExtra("req_code", 5);
                i.putExtra("desc_text", "Select Category:");
                startActivityForResult(i, 5);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // error
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                return map;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {

        // The picker's reply is recognised by result code 5; its id goes to the tag that the OK
        // button checks, and its name goes to the visible text.
        if (resultCode == 5)
        {
            selectVendor.setTag(returnedIntent.getStringExtra("result_id").toString());
            selectVendor.setText(returnedIntent.getStringExtra("result_value").toString());


        }
    }
}
