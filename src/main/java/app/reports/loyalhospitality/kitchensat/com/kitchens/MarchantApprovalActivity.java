/*
 * Shows the merchant approval screen, with a registration list and an onboarding list that the
 * signed-in user may approve or reject, according to permission values stored in the userinfo
 * preferences. Each list is fetched by a Volley POST carrying the stored user_id. The reply is
 * parsed from a JSON array into MarchantApproval items and bound to that list's own RecyclerView
 * through a fresh MarchantApprovalAdapter, while a separate request fills three pending-count
 * badges. Approve and reject go through a confirmation dialog and then a POST, and on any response
 * the counts and the affected list are reloaded. The isLevel1 and isLevel2 flags record which list
 * is active and decide which list the Excel export writes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MarchantApprovalAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MarchantApproval;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views, the two backing lists and the adapter of whichever list was loaded last; Volley
 * delivers every callback on the main thread, and the callbacks write these fields directly.
 */
public class MarchantApprovalActivity extends AppCompatActivity {
    TextView back;
    RadioButton enquiry, registration, onboarding;
    RelativeLayout pb;
    RecyclerView recyclerview,recyclerView2,recyclerView3;
    private RecyclerView.LayoutManager layoutManager,layoutManager1,layoutManager2;
    /**
     * input2 backs the registration list and input3 the onboarding list; each is created once in
     * initialiseViews and then cleared and refilled in place on every load, so adapters built
     * earlier still point at the same list object.
     */
    List<MarchantApproval> input1,input2;
    List<MarchantApproval> input3;
    String selected="sel_registration";
    /**
     * Replaced on each successful list parse, so it refers to the adapter of the list loaded most
     * recently; the export button reads its size to decide whether there is anything to write.
     */
    private MarchantApprovalAdapter mAdapter;
    TextView hint_count_enquiry,hint_count_registration,hint_count_onboarding;
    LinearLayout linear,linear1,linear2;
    Button export_toexcel;
    /**
     * Set in onCreate to the newest activity object and not cleared in this class, so getInstance
     * returns the most recently created screen, or null before the first onCreate.
     */
    private static MarchantApprovalActivity instance;
    /**
     * isLevel1 means the registration list is active and isLevel2 the onboarding list; this class
     * always sets them as an opposite pair. Both stay false when the user holds neither list
     * permission, and then the export button does nothing.
     */
    boolean isLevel1=false;
    boolean isLevel2=false;
    /**
     * Lets code outside the activity call its public methods, such as accept, reject,
     * setRegistration or setOnboarding, without holding its own reference.
     */
    public static MarchantApprovalActivity getInstance(){
        return  instance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marchant_approval);
        // Stored before any request starts, so anything that reaches the activity through
        // getInstance while the first responses arrive finds this object.
        instance=this;
        // Views and lists must exist before any request is queued, since the callbacks write to
        // the badges, the progress overlay and the lists.
        initialiseViews();
       // Counts are fetched whatever the permissions are; one response updates all three badge
       // views.
       loadcount();




       // Each tab button is shown only for its own permission; hasPermission re-reads and
       // re-parses the stored permission JSON on every call.
       if (hasPermission("new_merchant_approval")){

           registration.setVisibility(View.VISIBLE);

       }
        if (hasPermission("onboarding_approval")){
            onboarding.setVisibility(View.VISIBLE);
        }

        // Registration wins when the user holds both permissions: a user with
        // new_merchant_approval and onboarding_approval starts on the registration list with
        // isLevel1 true.
        if (hasPermission("new_merchant_approval")){
            loadlistRegistration();
            isLevel1=true;
            isLevel2=false;
            Log.i("tgfvgfff","new mer: " );
        }else if (hasPermission("onboarding_approval")){
            loadlistOnboading();
            isLevel2=true;
            isLevel1=false;
            Log.i("tgfvgfff","on boarding: " );
        }
    }

    /**
     * Looks up every view, gives each RecyclerView its own LinearLayoutManager, then wires the
     * click handlers; it has to run after setContentView, because findViewById searches the
     * inflated layout.
     */
    private void initialiseViews() {
        back=findViewById(R.id.back);
        pb=findViewById(R.id.progress_main);
        recyclerview=findViewById(R.id.recyclerview);
        // Each RecyclerView gets a separate layout manager, because one LayoutManager instance
        // cannot be attached to two RecyclerViews.
        layoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);
        input1=new ArrayList<>();
        enquiry=findViewById(R.id.enquiry);
        registration=findViewById(R.id.registration);
        onboarding=findViewById(R.id.onboarding);
        recyclerView2=findViewById(R.id.recyclerviewregistration);
        linear=findViewById(R.id.linear);
        linear1=findViewById(R.id.linear1);
        linear2=findViewById(R.id.linear2);
        hint_count_enquiry=findViewById(R.id.hint_count_enquiry);
        hint_count_registration=findViewById(R.id.hint_count_registration);
        input2=new ArrayList<>();
        layoutManager1=new LinearLayoutManager(getApplicationContext());
        recyclerView2.setLayoutManager(layoutManager1);
        recyclerView3=findViewById(R.id.recyclerviewonboading);
        input3=new ArrayList<>();
        layoutManager2=new LinearLayoutManager(getApplicationContext());
        recyclerView3.setLayoutManager(layoutManager2);
        hint_count_onboarding=findViewById(R.id.hint_count_onboarding);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // Switching tab shows only the matching container and reloads that list from the server
        // every time, rather than reusing the list already held.
        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                selected="sel_registration";
                isLevel1=true;
                isLevel2=false;
                loadlistRegistration();
            }
        });
        onboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
                selected="sel_onboarding";
                isLevel2=true;
                isLevel1=false;
                loadlistOnboading();
            }
        });
        export_toexcel=findViewById(R.id.export_toexcel);
        // The handler repeats the same check once per level; because the flags are exclusive, at
        // most one branch runs. On API 23 and up the storage permissions are requested at run time
        // through Dexter before anything is written.
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLevel1) {
                    // The size comes from the current adapter, which after a tab switch holds the
                    // active level's list; zero items shows a toast instead of creating a file.
                    if (mAdapter != null && mAdapter.getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(MarchantApprovalActivity.this)
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            // The export runs only when both storage permissions
                                            // are granted; a denial ends with no message.
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                            // Continuing the request lets the system permission
                                            // dialog appear again without a rationale screen of
                                            // its own being shown first.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            // Below API 23 storage permissions are granted at install time, so the
                            // file is written straight away.
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                if (isLevel2) {
                    if (mAdapter != null && mAdapter.getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(MarchantApprovalActivity.this)
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getApplicationContext().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }
    /**
     * Writes the active list into a new .xls workbook with JExcelAPI, as one header row plus one
     * row per item, then shows a toast and hands the file to Utililitis.exportExcel.
     */
    private void exportToExcel() {
        // The yyyyMMddHHmmss pattern gives a 14-digit local timestamp, so exports made in
        // different seconds get different names; Locale.US keeps the digits ASCII whatever the
        // device language is.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // The folder sits at the root of primary external storage, which is why the export asks
        // for the storage permissions first.
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if(!directory.isDirectory()){
            // mkdirs also creates missing parent folders; its boolean result is not checked, so a
            // failed creation only shows up later as an IOException from createWorkbook.
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Fixes the workbook locale explicitly, so JExcelAPI does not take it from the device
        // default.
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            // createWorkbook only prepares the workbook in memory; nothing reaches the file until
            // write is called below.
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Onboarding Approval Report", 0);



            // column and row title
            if (isLevel1){
                // Column A holds a serial number starting at 1, and columns B to D hold the
                // counter, brand and outlet read from each model; the header goes in row 0.
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Counter"));
                    sheet.addCell(new Label(2, 0, "Brand"));
                    sheet.addCell(new Label(3, 0, "Hub"));
                    for(int i=0;i<input2.size();i++)
                    {


                        // Item i goes to row i+1 because row 0 is the header: with three items,
                        // rows 1, 2 and 3 get serials 1, 2 and 3.
                        MarchantApproval modelarray = input2.get(i);
                        String counter = modelarray.getAssign_counter();
                        String brand = modelarray.getMerchant_brand();
                        String outlet =modelarray.getOutlet() ;



                        sheet.addCell(new Label(0, i + 1, String.valueOf(i+1)));
                        sheet.addCell(new Label(1, i + 1, counter));
                        sheet.addCell(new Label(2, i +1, brand));
                        sheet.addCell(new Label(3, i + 1, outlet));

                    }
                } catch (RowsExceededException e) {
                    // A cell error is only logged, so the workbook is still written with whatever
                    // cells were added before it.
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }




            }
            // Same layout as the registration branch but filled from input3; the two flags are
            // never both true in this class, so the header is not written twice.
            if (isLevel2){
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Counter"));
                    sheet.addCell(new Label(2, 0, "Brand"));
                    sheet.addCell(new Label(3, 0, "Hub"));
                    for(int i=0;i<input3.size();i++)
                    {


                        MarchantApproval modelarray = input3.get(i);
                        String counter = modelarray.getAssign_counter();
                        String brand = modelarray.getMerchant_brand();
                        String outlet =modelarray.getOutlet() ;



                        sheet.addCell(new Label(0, i + 1, String.valueOf(i+1)));
                        sheet.addCell(new Label(1, i + 1, counter));
                        sheet.addCell(new Label(2, i +1, brand));
                        sheet.addCell(new Label(3, i + 1, outlet));

                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }




            }


            try {
                // write serialises all added cells to the file; close sits in finally so the file
                // handle is released even when write throws.
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    // A WriteException from close is only logged, and the export still goes on to
                    // report success.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from create, write or close lands here: it shows a failure toast and
            // returns before the success toast and the hand-off.
            Toast.makeText(getApplicationContext().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Reached only after the workbook was written and closed without an IOException.
        Utililitis.exportExcel(this, file);
    }
    /**
     * Posts the stored user_id and reads three count strings from a JSON object. Each badge is
     * hidden when its count is the text 0 and otherwise shows the value as given, so a count of 5
     * shows 5.
     */
    public void loadcount() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/EnquiryApproval/get_approval_count",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("final_response2",response.toString());
                        try {
                            JSONObject object=new JSONObject(response);
                            // getString throws when a key is missing; that skips the remaining
                            // badge updates but still reaches the overlay hide below.
                            String enquiry_approval_count=object.getString("enquiry_approval_count");
                            String merchant_approval_count=object.getString("merchant_approval_count");
                            String onboarding_count=object.getString("merchant_onboard_count");
                            if (enquiry_approval_count.equalsIgnoreCase("0")){
                                hint_count_enquiry.setVisibility(View.GONE);
                            }else {
                                hint_count_enquiry.setVisibility(View.VISIBLE);
                                hint_count_enquiry.setText(enquiry_approval_count);
                            }

                            if (merchant_approval_count.equalsIgnoreCase("0")){
                                hint_count_registration.setVisibility(View.GONE);
                            }else {
                                hint_count_registration.setVisibility(View.VISIBLE);
                                hint_count_registration.setText(merchant_approval_count);
                            }
                            if (onboarding_count.equalsIgnoreCase("0")){
                                hint_count_onboarding.setVisibility(View.GONE);
                            }else {
                                hint_count_onboarding.setVisibility(View.VISIBLE);
                                hint_count_onboarding.setText(onboarding_count);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Placed after the try, so the overlay is hidden whether or not the JSON
                        // parsed.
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
            protected Map<String, String> getParams() throws
                    AuthFailureError {
                // Volley calls getParams when it builds the POST body, so the user_id is read from
                // preferences at send time, not when the request is created.
                Map<String, String> params = new HashMap<String, String>();

                final SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id=sharedPreferences1.getString("user_id","");
                params.put("user_id",user_id);



                return params;
            }

        };
        // The request goes onto the shared VolleySingleton queue; the reply arrives later on the
        // main thread, so the badges have not changed yet when this method returns.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Shows the overlay, posts user_id, and passes the raw body to handleresponseRegistration; on
     * a network error only a toast appears, and the list and adapter stay as they were.
     */
    public void loadlistRegistration() {

        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/MerchantApproval/get_merchant_approval",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("final_ryesponse2",response.toString());

                        // Parsing runs before the overlay is hidden, so the list is already bound
                        // when the overlay goes away.
                        handleresponseRegistration(response);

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
            protected Map<String, String> getParams() throws
                    AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                final SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id=sharedPreferences1.getString("user_id","");
                params.put("user_id",user_id);



                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }


    /**
     * Expects a JSON array of merchant objects and rebuilds input2 from it. Each item is tagged
     * with the type registration, which accept and reject later compare against. Fields that
     * registration rows do not supply are passed as empty strings.
     */
    public void handleresponseRegistration(String response) {
        // Cleared first so repeated loads do not duplicate rows; the list object stays the same
        // one any earlier adapter holds.
        input2.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject o= jsonArray.getJSONObject(i);
                // Every constructor argument is a String, so the compiler would not catch two
                // swapped positions; the order must match MarchantApproval exactly.
                input2.add(new MarchantApproval(o.getString("merchant_id"),
                        o.getString("merchant_brand"),
                        "",
                        "",
                        "registration",
                        o.getString("merchant_trade"),
                        o.getString("state_name"),
                        o.getString("city_name"),
                        o.getString("merchant_established"),
                        o.getString("merchant_promoter"),
                        o.getString("merchant_contact_person"),
                        o.getString("merchant_contact_no"),
                        o.getString("merchant_email"),
                        o.getString("merchant_ratings"),
                        o.getString("merchant_turnover"), "",
                        o.getString("merchant_cuisine"),
                        o.getString("merchant_segment"), o.getString("merchant_operational_timings_weekdays"),
                        "","", "",
                        "", "", "",
                        "", "", "",
                        "", ""));
            }
            // Shown here as well as in the click handler, because onCreate reaches this list
            // without any click.
            linear.setVisibility(View.GONE);
            linear1.setVisibility(View.VISIBLE);
            // A new adapter is made on every successful load and becomes mAdapter, so the export
            // check afterwards reads this list's size.
            mAdapter = new MarchantApprovalAdapter(input2, MarchantApprovalActivity.this);
            recyclerView2.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure, including one part way through the array, the existing adapter
            // is refreshed to show whatever input2 now holds. That is empty if the first element
            // failed, or else the rows parsed before the bad one.
            if (recyclerView2.getAdapter() != null) recyclerView2.getAdapter().notifyDataSetChanged();
            Toast.makeText(getApplicationContext(), "Unable to load list", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Shows the shared approval dialog with the rejection panel hidden. On OK it routes on
     * selectedtype: registration goes to proccedMarchant, and any other value goes to
     * proccedOnboarding with the caller's process value. It then closes the dialog.
     */
    public void accept(String marchantid, String selectedtype, String merchantName, String process) {
        final Dialog dialog = new Dialog(MarchantApprovalActivity.this);
        // The title bar is removed before setContentView, because a window feature has to be
        // requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_accept_apprvl);

        TextView msg=dialog.findViewById(R.id.msg);
        msg.setText("Do you want to approve "+merchantName+" ?");

        final Button  btn_ok = (Button ) dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject=dialog.findViewById(R.id.linerReject);
        // The same layout serves reject, so the reason panel has to be hidden explicitly here.
        linerReject.setVisibility(View.GONE);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedtype.equalsIgnoreCase("registration")) {
                    proccedMarchant(marchantid, "approve", "");
                }else {
                    proccedOnboarding(marchantid, "approve", "", process);
                }
                dialog.dismiss();
            }
        });

        Button btn_cancel=(Button) dialog.findViewById(R.id.filter_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reuses the approval layout, recolours its header, retitles it and reveals the reason box;
     * the dialog stays open until a non-empty reason is entered or the user cancels.
     */
    public void reject(String marchantid, String selectedtype, String merchantName) {

        final Dialog dialog = new Dialog(MarchantApprovalActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_accept_apprvl);

        LinearLayout linear=dialog.findViewById(R.id.linear);
        // The header is recoloured here because the layout is shared with accept, which leaves it
        // as inflated.
        linear.setBackgroundColor(Color.parseColor("#C3CC1F1F"));
        TextView txt_title=dialog.findViewById(R.id.txt_title);
        txt_title.setText("Reject");
        TextView msg=dialog.findViewById(R.id.msg);
        msg.setText("Do you want to reject "+merchantName+" ?");
        LinearLayout linerReject=dialog.findViewById(R.id.linerReject);
        linerReject.setVisibility(View.VISIBLE);
        final EditText reason_text=dialog.findViewById(R.id.reason_text);
        Button btn_ok = (Button ) dialog.findViewById(R.id.filter_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedtype.equalsIgnoreCase("registration")) {
                    // Only an empty field is refused; a reason made only of spaces is passed on as
                    // typed.
                    if (!reason_text.getText().toString().equalsIgnoreCase("")) {
                        proccedMarchant(marchantid, "reject", reason_text.getText().toString());
                        // The dialog closes as soon as the POST is queued, before any reply
                        // arrives.
                        dialog.dismiss();
                    }else {
                        Toast.makeText(MarchantApprovalActivity.this,"Please Enter Reason",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (!reason_text.getText().toString().equalsIgnoreCase("")) {
                        // Rejected onboarding items are sent with an empty process value, unlike
                        // accept, which forwards the caller's process.
                        proccedOnboarding(marchantid, "reject", reason_text.getText().toString(), "");
                        dialog.dismiss();
                    }else {
                        Toast.makeText(MarchantApprovalActivity.this,"Please Enter Reason",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        Button btn_cancel=(Button) dialog.findViewById(R.id.filter_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts a decision on a registration. The current user's id is sent both as user_id and as
     * approved_by, together with the stored user name, the action type and the remarks, which are
     * empty for an approval.
     */
    public void proccedMarchant(final String marchantid, final String type, final String reason) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/MerchantApproval/employee_merchant_approve",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("final_responseMarchant",response.toString());
                        // Any response body, whatever it says, counts as done: counts and the
                        // registration list are reloaded, so the handled merchant drops off once
                        // the server stops returning it.
                        loadcount();
                        loadlistRegistration();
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
            protected Map<String, String> getParams() throws
                    AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Both values come from the same userinfo preferences that hasPermission reads;
                // absent keys fall back to the defaults given here.
                String user_id = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_id", "");
                String user_name = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");
                params.put("user_id", user_id);
                params.put("merchant_id", marchantid);
                params.put("approved_by",user_id);
                params.put("approved_name",user_name);
                params.put("type",type);
                params.put("remarks",reason);


                Log.i("uythh", params.toString());

                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Sends an onboarding decision only when getApproval_from finds an approval role; without one
     * it shows a toast, and no request is made.
     */
    public void proccedOnboarding(final String marchantid, final String type, final String reason, final String process) {
        Log.i("hyttg", "proccedMarchant: " );
        if(!getApproval_from().equals("")) {

            pb.setVisibility(View.VISIBLE);
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/MerchantOnboardingApproval/employee_onboarding_approve",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.i("final_responseMarchant", response.toString());
                            // The body is checked as plain text for the word Exists, which shows a
                            // duplicate-brand message; counts and the onboarding list are reloaded
                            // in either case.
                            if(response.contains("Exists")) {
                                Toast.makeText(getApplicationContext(), "This brand already exists ", Toast.LENGTH_LONG).show();
                            }
                            loadcount();
                            loadlistOnboading();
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
                protected Map<String, String> getParams() throws
                        AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String user_id = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_id", "");
                    String user_name = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");
                    params.put("assign_id", marchantid);
                    params.put("approved_by", user_id);
                    params.put("approved_name", user_name);
                    params.put("type", type);
                    params.put("remarks", reason);
                    // approval_from is worked out again at send time from the stored permissions,
                    // so it matches the role checked above unless the preferences changed in
                    // between.
                    params.put("approval_from", getApproval_from());
                    // For a reject, rejection_from is city_head and legal_reject is 1; for an
                    // approve, rejection_from is empty and legal_reject is 0.
                    params.put("rejection_from",!type.equals("approve") ? "city_head" : "");
                    params.put("legal_reject",type.equals("approve") ? "0" : "1");
                    params.put("process", process);
                    Log.i("yghvgghb", params.toString());

                    return params;
                }

            };
            // Replaces Volley's default policy with an initial timeout of 0 ms, one retry and a
            // backoff multiplier of 1.0.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Approval permission missed", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Returns the first approval role the user holds, in a fixed order: project, city, IT, then
     * legal. A user with both city_approval and legal_approval gets city_approval. A user with
     * none gets an empty string, which proccedOnboarding takes as no right to act.
     */
    public String getApproval_from() {

        if (hasPermission("project_approval"))
            return "project_approval";
        else if(hasPermission("city_approval"))
            return "city_approval";
        else if(hasPermission("it_approval"))
            return "it_approval";
        else if(hasPermission("legal_approval"))
            return "legal_approval";
        else
            return "";

    }

    /**
     * Same flow as the registration load, but against the onboarding endpoint, with parsed rows
     * going to input3 and recyclerView3.
     */
    public void loadlistOnboading() {

        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/MerchantOnboardingApproval/get_onboarding_approval",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("final_response2",response.toString());
                        handleresponseOnboarding(response);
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
            protected Map<String, String> getParams() throws
                    AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                final SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id=sharedPreferences1.getString("user_id","");
                params.put("user_id",user_id);
                Log.i("uy67yty", params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Rebuilds input3 from a JSON array, tagging rows onboarding and filling the assignment,
     * outlet, counter, rejection and server fields that registration rows leave empty.
     */
    private void handleresponseOnboarding(String response) {
        input3.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject o= jsonArray.getJSONObject(i);
                // is_counter_changed is the only optional key and defaults to 0 when absent; every
                // other key is read with getString, which throws when missing and sends the parse
                // to the catch block.
                String is_counter_changed = o.has("is_counter_changed")?o.getString("is_counter_changed"):"0";
                input3.add(new MarchantApproval(o.getString("merchant_id"),
                        o.getString("merchant_brand"),
                        "",
                        "",
                        "onboarding",
                        o.getString("merchant_trade"),
                        o.getString("state_name"),
                        o.getString("city_name"),
                        o.getString("merchant_established"),
                        o.getString("merchant_promoter"),
                        o.getString("merchant_contact_person"),
                        o.getString("merchant_contact_no"),
                        o.getString("merchant_email"),
                        o.getString("merchant_ratings"),
                        o.getString("merchant_turnover"), "",
                        o.getString("merchant_cuisine"),
                        o.getString("merchant_segment"),
                        o.getString("merchant_operational_timings_weekdays"),
                        o.getString("assign_id"),
                        o.getString("outlet_name"),
                        o.getString("assign_sqft"),
                        o.getString("assign_counter"),
                        o.getString("reject_from"),
                        o.getString("rej_reason"),
                        is_counter_changed,
                        o.getString("assign_server_company"),
                         o.getString("assign_server_brand"),
                        o.getString("server_store_id"),o.getString("assign_outlet")));
            }
            // All three containers are set so only the onboarding one shows, even when this load
            // came from onCreate rather than a tab click.
            linear.setVisibility(View.GONE);
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.VISIBLE);
            mAdapter = new MarchantApprovalAdapter(input3, MarchantApprovalActivity.this);
            recyclerView3.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("reftt3455",e.getMessage());
            // As in the registration handler, the existing adapter is refreshed so it shows
            // whatever input3 holds after the failed parse.
            if (recyclerView3.getAdapter() != null) recyclerView3.getAdapter().notifyDataSetChanged();
            Toast.makeText(getApplicationContext(), "Unable to load list", Toast.LENGTH_LONG).show();


        }


    }
    /**
     * Reads app_permissions as a JSON object and looks for the name among its values, not its
     * keys, trimming both sides before comparing. For example, with the value onboarding_approval
     * followed by a space, a check for onboarding_approval is true. A preference that does not
     * parse as a JSON object is logged and yields false.
     */
    private boolean hasPermission (String permission) {
        String Perm= getSharedPreferences("userinfo", MODE_PRIVATE).getString("app_permissions", "");
        boolean hasperm=false;
        try {
            JSONObject obj=new JSONObject(Perm);
            Iterator iterator = obj.keys();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // loop to get the dynamic key
                String currentDynamicKey = (String) obj.get(key);
                if(currentDynamicKey.trim().equals(permission.trim())) {
                    hasperm = true;
                    break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasperm;
    }

    /**
     * Switches to the registration tab without a click: it shows that container, refreshes the
     * counts and the list, and swaps the two buttons' background drawables. It does not change
     * isLevel1 or isLevel2, so export keeps following the last level set by a click or by
     * onCreate.
     */
    public void setRegistration() {
        linear.setVisibility(View.GONE);
        linear1.setVisibility(View.VISIBLE);
        linear2.setVisibility(View.GONE);
        loadcount();
        loadlistRegistration();
        selected="sel_registration";
        registration.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
        onboarding.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
    }
    /**
     * Mirror of setRegistration for the onboarding tab, with the same two drawables swapped the
     * other way round and the isLevel flags likewise left unchanged.
     */
    public void setOnboarding() {
        linear.setVisibility(View.GONE);
        linear1.setVisibility(View.GONE);
        linear2.setVisibility(View.VISIBLE);
        loadcount();
        loadlistOnboading();
        selected="sel_onboarding";
        onboarding.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
        registration.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
    }



}
