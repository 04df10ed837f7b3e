/*
 * Shows a searchable list of expenses waiting for approval at the user's stored approval level,
 * and lets the user accept or reject them on the server. onCreate wires the views, then lodaData
 * posts to the list endpoint for that level. One of two handlers, chosen by level, parses the
 * reply into input2, and filterList rebuilds the RecyclerView adapter from input2 narrowed by the
 * search text. Accept and reject each pass through a dialog, then actionAccept or actionReject
 * posts the id, level and user name, and a reply containing "success" reloads the whole list. The
 * bulk accept button sends every selected row in one request as a comma-separated id list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ExpenseApprovalAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ExpenseApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExpenseApproval extends AppCompatActivity implements View.OnClickListener {

    TextView back;
    EditText search;
    Button export_toexcel;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    ExpenseApprovalAdapter mAdaptor;
    /**
     * Full, unfiltered rows from the last successful load; the adapter only ever sees a filtered
     * copy built by filterList, except after a select-all toggle.
     */
    List<ExpenseApproval> input2;
    RelativeLayout pb;

    CheckBox checkbox;
    TextView type;
    /**
     * The first two buttons only show the counts written by handleresponse2ndLevel; only
     * btn_acceptall gets a click listener.
     */
    Button btn_approval,btn_accept,btn_acceptall;
    LinearLayout displayCount;
    View viewline;
    TextView text;

    /**
     * Approval level read from preferences in init; it is appended to the list URL, picks the
     * parser and is stored as the level of every parsed row.
     */
    String approval = "";
    /**
     * Select-all toggle state flipped by each checkbox click; it is not reset when the list
     * reloads or the search changes.
     */
    boolean isSelectedAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_approval);
        // init must run first, because lodaData uses pb and the approval level that init loads.
        init();
        lodaData();
    }

    private void init() {

        // An absent "pmApLvl" gives an empty level, which takes the plain-list branch below and
        // the array parser in lodaData.
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        approval = pref.getString("pmApLvl","");

        input2 = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        type = (TextView) findViewById(R.id.type);
        btn_approval = (Button) findViewById(R.id.btn_approval);
        btn_accept = (Button) findViewById(R.id.btn_accept);
        btn_acceptall = (Button) findViewById(R.id.btn_acceptall);

        displayCount = (LinearLayout) findViewById(R.id.displayCount);
        btn_acceptall.setOnClickListener(this);

        viewline  = findViewById(R.id.viewline);
        text = (TextView) findViewById(R.id.text);


        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Refilters on every edit; an empty search string is contained in every outlet, so
                // clearing the box shows all rows again.
                filterList();
            }
        });

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on input2 rather than the filtered list, so toggling selects or clears
                // hidden rows too and shows the unfiltered list.
                int sz = input2.size();
                if (!isSelectedAll){

                    for (int i = 0; i < sz; i++)
                        input2.get(i).setIsSelected("1");

                        // A new adapter is set over the full input2, so the search filter is no
                        // longer applied until the text changes or the data reloads.
                        mAdaptor = new ExpenseApprovalAdapter(input2, ActivityExpenseApproval.this);
                        rcl.setAdapter(mAdaptor);
                        mAdaptor.notifyDataSetChanged();

                        isSelectedAll = true;
                }else{
                    // Clears only rows marked "1"; rows in any other state stay as they are.
                    for (int i = 0; i < sz; i++){
                        ExpenseApproval id = input2.get(i);
                        if (id.getIsSelected().equalsIgnoreCase("1"))
                            id.setIsSelected("0");
                    }

                    mAdaptor = new ExpenseApprovalAdapter(input2, ActivityExpenseApproval.this);
                    rcl.setAdapter(mAdaptor);
                    mAdaptor.notifyDataSetChanged();


                    isSelectedAll = false;
                }

            }


        });

        // Levels "2" and "3" show the select-all checkbox, the count layout and the divider and
        // hide the text view; every other level, including empty, does the reverse.
        if("2".equalsIgnoreCase(approval)) {

            checkbox.setVisibility(View.VISIBLE);
            displayCount.setVisibility(View.VISIBLE);
            viewline.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }else if("3".equalsIgnoreCase(approval)){

            checkbox.setVisibility(View.VISIBLE);
            displayCount.setVisibility(View.VISIBLE);
            viewline.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }else {
            checkbox.setVisibility(View.GONE);
            displayCount.setVisibility(View.GONE);
            viewline.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the list endpoint with the level appended to the URL and shows the progress overlay
     * until a reply or error arrives; it runs on create and after each successful accept or
     * reject.
     */
    public void lodaData()
    {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.expense_approval_list+approval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb",Global.paymentApproval+approval);
                        Log.i("bchbshb",response);

                        // Level "2" replies are an object with "details" and summary counts; every
                        // other level gets a bare JSON array.
                        if("2".equalsIgnoreCase(approval))
                            handleresponse2ndLevel(response,approval);
                        else
                            handleresponse(response,approval);

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }){
            // Adds no form parameters of its own, so the level travels only in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                return super.getParams();
            }

        };
        // Volley's initial socket timeout is given in milliseconds, so each attempt may wait
        // 500000 ms before it retries with the default count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }


    private void handleresponse(String response,String approval) {
        // The old rows are dropped before parsing, so a malformed reply leaves nothing behind.
        input2.clear();
        try {

            JSONArray jsonarr = new JSONArray(response);
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jsonObject = jsonarr.getJSONObject(i);

                // Every row starts unselected ("0"), takes the current level, and gets empty
                // strings for the four fields the list reply does not carry; a missing key throws
                // and is handled below.
                input2.add(new ExpenseApproval(jsonObject.getString("id"), jsonObject.getString("date"),
                        jsonObject.getString("outlet"), jsonObject.getString("amount"),jsonObject.getString("ledger"),
                        jsonObject.getString("party"), jsonObject.getString("bank"),jsonObject.getString("sap_refno"),
                        "0","","","","",
                        jsonObject.getString("reject"),approval));
            }

            // Displays the new rows through the current search text rather than setting the
            // adapter directly.
            filterList();
        } catch (JSONException e) {
            e.printStackTrace();
            input2.clear();
            // Sets an empty adapter, so a failed parse clears the screen instead of leaving stale
            // rows.
            mAdaptor = new ExpenseApprovalAdapter(input2, this);
            rcl.setAdapter(mAdaptor);
            Toast.makeText(getApplicationContext(),"Unable to load data..",Toast.LENGTH_LONG).show();
            Log.i("hnhnnnnnnnn", e.getMessage());
        }
    }


    private void handleresponse2ndLevel(String response,String approval) {

        try {
            JSONObject jsonObj = new JSONObject(response);

            // input2 is cleared only after "details" is found, so a reply without that key keeps
            // the previous rows and adapter.
            JSONArray jsonArray = jsonObj.getJSONArray("details");
            input2.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                input2.add(new ExpenseApproval(jsonObject.getString("id"), jsonObject.getString("date"),
                        jsonObject.getString("outlet"), jsonObject.getString("amount"),jsonObject.getString("ledger"),
                        jsonObject.getString("party"), jsonObject.getString("bank"),jsonObject.getString("sap_refno"),
                        "0","","","","",
                        jsonObject.getString("reject"),approval));


            }

            // The count buttons show the server totals in brackets, e.g. "Approval(5)", without
            // computing them from the parsed rows.
            btn_approval.setText("Approval("+jsonObj.getString("approval_count")+")");
            btn_accept.setText("Accepted("+jsonObj.getString("accepted_count")+")");

            // The total amount is wrapped in a red font tag and rendered with Html.fromHtml after
            // the "Expense Details-" label.
            String amt = "<font color='red'>" + jsonObj.getString("total_amount") + "</font>";
            String cat = "Expense Details-" + amt;

            type.setText(Html.fromHtml(cat));
            filterList();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Unable to load data..",Toast.LENGTH_LONG).show();
            Log.i("hnhnnnnnnnn", e.getMessage());
        }
    }


    /**
     * Accept dialog that asks for a SAP reference number; the request goes out only when that
     * field is non-empty.
     */
    public void confirmAccept(String id,String level) {

        final Dialog customDialog = new Dialog(ActivityExpenseApproval.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.poup_confirm_with_sap_ref);
        customDialog.setCanceledOnTouchOutside(false);
        final EditText sap_ref = (EditText)customDialog.findViewById(R.id.sap_ref);
        Button filter_ok = (Button)customDialog.findViewById(R.id.filter_ok);
        TextView close_btn = (TextView) customDialog.findViewById(R.id.close_btn);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty reference shows a toast and leaves the dialog open so the user can fill
                // it in.
                if(sap_ref.getText().toString().equals("")) {

                    Toast.makeText(ActivityExpenseApproval.this, "Enter Sap Ref No.", Toast.LENGTH_SHORT).show();

                }else {
                    actionAccept(id, sap_ref.getText().toString(),level);
                    customDialog.dismiss();
                }
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }



    /**
     * Plain yes/cancel accept dialog; getarray opens it and it sends an empty SAP reference, so
     * the id may be a comma-separated list.
     */
    public void confirmAccept2ndlevel(String id,String level) {

        final Dialog customDialog = new Dialog(ActivityExpenseApproval.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.poup_confirm_common);
        customDialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView)customDialog.findViewById(R.id.message);
        TextView header_text = (TextView)customDialog.findViewById(R.id.header_text);
        message.setText("Are you sure you want to Accept");
        header_text.setText("Accept");
        Button okBtn = (Button)customDialog.findViewById(R.id.filter_ok);
        Button cancelBtn = (Button)customDialog.findViewById(R.id.filter_cancel);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionAccept(id,"",level);
                customDialog.dismiss();

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    /**
     * Posts the accept for one id or a comma-separated id list; on a reply containing "success"
     * the list reloads, which also hides the overlay.
     */
    private void actionAccept(final String id,final String sapref,final String level) {

        pb.setVisibility(View.VISIBLE);
        Log.i("redfvgfrr","https://203.0.113.16/project_manager/Application/Api_app.php/cfms_expense_approve");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/project_manager/Application/Api_app.php/cfms_expense_approve", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("redfvgfrr",response.toString());
                if(response.contains("success"))
                {
                    lodaData();
                }
                else
                {
                    // Any other reply hides the overlay without a message or reload.
                    pb.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityExpenseApproval.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            // Volley calls this when it builds the form body; the user name is read from the
            // "userinfo" preferences at send time and is empty if it was never stored.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_name = preferences.getString("user_name","");


                params.put("id", id);
                params.put("id", id);
                params.put("level", level);
                params.put("sap_no", sapref);
                params.put("username", user_name);
                Log.i("final_respoefrnse2",params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Reject dialog with a free-text reason; the reason is sent as typed, even if empty.
     */
    public void confirmrecject(String id,String level) {

        final Dialog customDialog = new Dialog(ActivityExpenseApproval.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.poup_confirm_with_reason);
        customDialog.setCanceledOnTouchOutside(false);
        TextView header_text = (TextView)customDialog.findViewById(R.id.header_text);
        final EditText reason_text = (EditText)customDialog.findViewById(R.id.reason_text);
        Button okBtn = (Button)customDialog.findViewById(R.id.filter_ok);
        Button cancelBtn = (Button)customDialog.findViewById(R.id.filter_cancel);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionReject(id,reason_text.getText().toString(),level);
                customDialog.dismiss();

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    /**
     * Posts a rejection with its reason; a reply containing "success" reloads the list, and any
     * other reply just hides the overlay.
     */
    private void actionReject(final String id,final String reason,final String level) {

        pb.setVisibility(View.VISIBLE);
        Log.i("redfvgfrr","https://203.0.113.16/project_manager/Application/Api_app.php/cfms_expense_reject");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/project_manager/Application/Api_app.php/cfms_expense_reject", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("redfvgfrrrejct",response.toString());
                if(response.contains("success"))
                {
                    lodaData();
                }
                else
                {
                    pb.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityExpenseApproval.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            // Sends id, level, the reason as "reject_reason" and the stored user name as form
            // fields.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_name = preferences.getString("user_name","");


                params.put("id", id);
                params.put("level", level);
                params.put("reject_reason", reason);
                params.put("username", user_name);
                Log.i("final_respoefrnse2",params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Collects the ids of selected rows from the adapter's current list and opens the bulk accept
     * dialog with them.
     */
    public void getarray(){

        List<ExpenseApproval> dtos = mAdaptor.getValue();
        String id2 = "";
        for (int i = 0; i < dtos.size(); i++) {

            ExpenseApproval ecms = dtos.get(i);

            if (ecms.getIsSelected().equalsIgnoreCase("1")){


                // Each selected id gets a trailing comma, e.g. rows 4 and 9 give "4,9,".
                id2 = id2+ecms.getId()+",";

            }
        }

        // The last comma is removed, so "4,9," becomes "4,9"; with nothing selected the string
        // stays empty and no dialog opens.
        if (id2.length() > 0) {
            if (id2.lastIndexOf(",") == id2.length() - 1) {
                id2 = id2.substring(0, id2.length() - 1);
            }

            // The level comes from the first row shown; every row carries the same level because
            // the parsers give each one the current level.
            confirmAccept2ndlevel(id2,dtos.get(0).getLevel());
            Log.i("hhrdfddfff",id2);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.back:

                finish();
                break;

            case R.id.btn_acceptall:

                // validation runs before getarray so that, when nothing is selected, the user sees
                // a "Please Select Item" toast.
                if (validation())
                {
                    getarray();
                }
                break;
        }
    }


    /**
     * Returns false only when no adapter exists yet, i.e. before any list has loaded.
     */
    public boolean validation(){



        if (mAdaptor == null) return false;
        List<ExpenseApproval> dtos = mAdaptor.getValue();


        // true while no item is selected
        boolean cond1 = true;
        for (int i = 0; i < dtos.size(); i++) {
            ExpenseApproval d = dtos.get(i);

            if (d.getIsSelected().equalsIgnoreCase("1")) {
                cond1 = false;
                break;
            }
        }

        if (cond1){
            Toast.makeText(ActivityExpenseApproval.this, "Please Select Item", Toast.LENGTH_SHORT).show();

        }


        // With nothing selected this still returns true after the toast, and getarray then finds
        // no ids and opens no dialog.
        return true;
    }

    /**
     * Builds a new list of the input2 rows whose outlet contains the search text, ignoring case,
     * and sets it as a new adapter; row objects are shared, so selection flags set in the adapter
     * show up in input2.
     */
    private void filterList() {
        List<ExpenseApproval> list = new ArrayList<>();
        for (ExpenseApproval sd : input2) {
            // Matching is a plain case-insensitive substring test, so "bar" matches an outlet
            // named "Rooftop Bar".
            if (sd.getOutlet().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                list.add(sd);
            }
        }
        mAdaptor = new ExpenseApprovalAdapter(list, ActivityExpenseApproval.this);
        rcl.setAdapter(mAdaptor);
        mAdaptor.notifyDataSetChanged();
    }
}
