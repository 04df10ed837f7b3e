/*
 * Lists income entries waiting for approval at the user's stored approval level, and lets the user
 * accept or reject them one at a time or in bulk. onCreate calls init, which reads the level from
 * the "userinfo" preferences and sets up the header for that level. It then calls lodaData, which
 * fetches the list from a URL ending in that level. The response goes to one of two parsers that
 * fill input2, and filterList turns input2 into the adapter on screen according to the search
 * text. Accept and reject go through a dialog and then a POST, and a reply containing "success"
 * triggers a fresh lodaData.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.IncomeApprovalAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.IncomeApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIncomeApproval extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    Button btn_approval,btn_acceptall,btn_accept;
    EditText search;
    Button export_toexcel;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Full list from the last successful load; search filtering and select-all work from this
     * list, not from what is on screen.
     */
    List<IncomeApproval> input2;
    /**
     * Adapter currently on screen; filterList and the select-all checkbox replace it, so it may
     * hold only the filtered subset of input2. Bulk accept reads its selection from here.
     */
    IncomeApprovalAdapter mAdaptor;
    RelativeLayout pb;
    LinearLayout displayCount;
    CheckBox checkbox;
    /**
     * Toggle state for the header checkbox: false means the next tap selects every row, true means
     * it clears them.
     */
    boolean isSelectedAll=false;
    /**
     * Approval level read from preferences ("pmApLvl"); it is appended to the list URL, picks the
     * response parser and is stamped on each row as its level.
     */
    String approval="";
    TextView type;
    View viewline;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_approval);
        init();
        lodaData();
    }

    private void init(){
        SharedPreferences data= getSharedPreferences("userinfo",MODE_PRIVATE);
        approval = data.getString("pmApLvl","");
        input2=new ArrayList<>();
        pb =(RelativeLayout)findViewById(R.id.pb);
        back =(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        search =(EditText)findViewById(R.id.search);
        export_toexcel =(Button) findViewById(R.id.export_toexcel);
        rcl =(RecyclerView)findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(ActivityIncomeApproval.this);
        rcl.setLayoutManager(layoutManager);
        checkbox=(CheckBox)findViewById(R.id.checkbox);
        type=(TextView)findViewById(R.id.type);
        btn_approval=(Button) findViewById(R.id.btn_approval);
        btn_accept=(Button) findViewById(R.id.btn_accept);
        btn_acceptall=(Button)findViewById(R.id.btn_acceptall);
        displayCount=(LinearLayout) findViewById(R.id.displayCount);
        btn_acceptall.setOnClickListener(this);
        viewline=findViewById(R.id.viewline);
        text=(TextView) findViewById(R.id.text);

        // Filtering reruns after every edit, so each keystroke builds a new adapter from input2.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                filterList();
            }
        });

        // Select-all changes the rows in input2, not only the visible ones. It then shows an
        // adapter over the whole of input2, so any search filter stops applying until the search
        // text changes again.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count=input2.size();

                if(isSelectedAll==false) {
                    for (int i = 0; i < count; i++) {

                            IncomeApproval str=input2.get(i);
                            str.setIsSelected("1");
                    }

                    // A fresh adapter is created rather than only notifying the old one, so
                    // mAdaptor, which getarray and validation read, now points at the full list.
                    mAdaptor = new IncomeApprovalAdapter(input2, ActivityIncomeApproval.this);
                    rcl.setAdapter(mAdaptor);
                    mAdaptor.notifyDataSetChanged();
                    isSelectedAll=true;
                }
                else{
                    // Second tap clears the flag on every row marked "1"; rows with any other
                    // value are left alone.
                    for (int i = 0; i < count; i++) {

                        IncomeApproval str=input2.get(i);
                        if(str.getIsSelected().equalsIgnoreCase("1")) {
                                str.setIsSelected("0");
                        }

                    }

                    mAdaptor = new IncomeApprovalAdapter(input2, ActivityIncomeApproval.this);
                    rcl.setAdapter(mAdaptor);
                    mAdaptor.notifyDataSetChanged();
                    isSelectedAll=false;
                }

            }
        });

        // Level "2" shows the select-all checkbox, the count bar and the divider; level "3" shows
        // the checkbox and divider without counts; any other level, including an empty one, hides
        // all three and shows the text view instead.
        if("2".equalsIgnoreCase(approval)){
            checkbox.setVisibility(View.VISIBLE);
            displayCount.setVisibility(View.VISIBLE);
            viewline.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }
        else if("3".equalsIgnoreCase(approval)){
            checkbox.setVisibility(View.VISIBLE);
            displayCount.setVisibility(View.GONE);
            viewline.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }else{
            checkbox.setVisibility(View.GONE);
            displayCount.setVisibility(View.GONE);
            viewline.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }

    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        // The list URL is the base plus the level, for example level "2" asks for the base URL
        // followed by "2". The progress overlay stays visible until one of the two listeners hides
        // it.
        StringRequest request = new StringRequest(Request.Method.POST,  Global.income_approval_list +approval,new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                Log.i("bchbshb", Global.paymentApproval +approval);
                Log.i("bchbshb", response);
                // Only level "2" gets a JSON object with a "details" array and summary counts;
                // every other level is parsed as a bare JSON array.
                if("2".equalsIgnoreCase(approval)){
                    handleresponse2ndLevel(response,approval);
                }
                else {
                    handleresponse(response,approval);
                }
                pb.setVisibility(View.GONE);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return super.getParams();
            }
        };
        // The long timeout combines with Volley's default retry count and backoff, so a slow
        // server can keep the overlay up for several minutes before the error toast appears.
        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Parses a top-level JSON array into input2. Each row gets empty and "0" values for the fields
     * the server does not send, plus the current level.
     */
    private void handleresponse(String response,String approvalLevel) {
        // Clearing first means a reload replaces the old rows instead of adding to them.
        input2.clear();
        try {
            JSONArray arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                input2.add(new IncomeApproval(
                            obj.getString("id"),
                            obj.getString("date"),
                            obj.getString("ledger"),
                            obj.getString("amount"),
                        obj.getString("party"),
                        obj.getString("bank"),
                        obj.getString("sap_refno"),
                        "",
                        "0",
                        "",
                        "",
                        "",
                        obj.getString("outlet"),
                        approvalLevel
                        ,obj.getString("reject")));
            }
            // The new rows reach the screen only through filterList, so the current search text is
            // applied straight away.
            filterList();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
            // Rows parsed before the failing entry are dropped, and an empty adapter is shown so
            // no stale rows stay selectable.
            input2.clear();
            mAdaptor=new IncomeApprovalAdapter(input2,ActivityIncomeApproval.this);
            rcl.setAdapter(mAdaptor);
            Toast.makeText(ActivityIncomeApproval.this,"Unable to load data..",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the level-2 response, which is an object holding the "details" row array plus
     * approval_count, accepted_count and total_amount for the header.
     */
    private void handleresponse2ndLevel(String response,String approvalLevel) {
        try {

            JSONObject obj = new JSONObject(response);
            JSONArray arr = obj.getJSONArray("details");
            // Clearing happens only after "details" has been found. If the response lacks it, the
            // previous rows and adapter stay on screen and only the toast appears.
            input2.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                input2.add(new IncomeApproval(
                        item.getString("id"),
                        item.getString("date"),
                        item.getString("ledger"),
                        item.getString("amount"),
                        item.getString("party"),
                        item.getString("bank"),
                        item.getString("sap_refno"),
                        "",
                        "0",
                        "",
                        "",
                        "",
                        item.getString("outlet"),
                        approvalLevel
                        ,item.getString("reject")));
            }
            // A missing count key throws here, after input2 has been refilled. In that case the
            // catch runs and filterList is skipped, so the screen keeps the old adapter.
            btn_approval.setText("Approval"+"("+obj.getString("approval_count")+")");
            btn_accept.setText("Accepted"+"("+obj.getString("accepted_count")+")");
            // The total is wrapped in a red font tag and rendered through Html.fromHtml, so only
            // the amount is coloured.
            String s="<font color='red'>"+obj.getString("total_amount")+"</font>";
            String s1="Expense Details-"+s;
            type.setText(Html.fromHtml(s1));

            filterList();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
            Toast.makeText(ActivityIncomeApproval.this,"Unable to load data..",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Single-row accept dialog that needs a reference number. The dialog stays open until the
     * field is non-empty, and tapping outside does not close it.
     */
    public  void confirmAccept(String id,String level){
        final String id1 = id;
        final String level1 = level;
        final Dialog dialog = new Dialog(ActivityIncomeApproval.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_with_sap_ref);
        dialog.setCanceledOnTouchOutside(false);

        final EditText sap_ref=(EditText) dialog.findViewById(R.id.sap_ref);
        Button btn_ok=(Button) dialog.findViewById(R.id.filter_ok);
        TextView close_btn=(TextView)dialog.findViewById(R.id.close_btn);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sap_ref.getText().toString().equals("")){
                    Toast.makeText(ActivityIncomeApproval.this, "Enter Sap Ref No.", Toast.LENGTH_SHORT).show();
                }
                else {
                    actionAccept(id1,sap_ref.getText().toString(),level1);
                    dialog.dismiss();
                }
            }

        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Plain yes/no accept dialog with no reference field; getarray uses it for bulk accept.
     */
    public  void confirmAccept2ndlevel(String id,String level){
        final String id1 = id;
        final String level1 = level;
        final Dialog dialog = new Dialog(ActivityIncomeApproval.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);

        TextView message=(TextView) dialog.findViewById(R.id.message);
        TextView header_text=(TextView) dialog.findViewById(R.id.header_text);
        message.setText("Are you sure you want to Accept");
        header_text.setText("Accept");

        Button btn_ok=(Button) dialog.findViewById(R.id.filter_ok);
        Button dialog_btn_cancel=(Button)dialog.findViewById(R.id.filter_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // An empty string is sent as the reference because this dialog has no
                    // reference field.
                    actionAccept(id1,"",level1);
                    dialog.dismiss();
            }

        });

        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * POSTs an accept as form fields id, level, sap_no and username, where username comes from
     * preferences. id may be one row id or a comma-separated list built by getarray.
     */
    private void actionAccept (final String id,final String sapRef,final String level){
        pb.setVisibility(View.VISIBLE);
        Log.i("redfvgfrr","https://203.0.113.10/project_manager/Application/Api_app.php/cfms_income_approve");
        StringRequest request = new StringRequest(Request.Method.POST,  "https://203.0.113.10/project_manager/Application/Api_app.php/cfms_income_approve",new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                Log.i("redfvgfrr",response.toString());
                // Success is judged only by the reply text containing "success". The overlay then
                // stays up, because the reload hides it when it finishes. Any other reply just
                // hides the overlay without a message.
                if(response.contains("success")) {
                    lodaData();
                } else {
                    pb.setVisibility(View.GONE);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                Toast.makeText(ActivityIncomeApproval.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                SharedPreferences data= getSharedPreferences("userinfo",MODE_PRIVATE);
                String username = data.getString("user_name","");

                Map<String, String> params = new HashMap<String, String>();

                params.put("id",id);
                params.put("level",level);
                params.put("sap_no",sapRef);
                params.put("username",username);

                Log.i("final_respoefrnse2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Reject dialog with a free-text reason. The text is sent as entered, empty included, when OK
     * is pressed.
     */
    public  void confirmrecject(String id,String level){
        final String id1 = id;
        final String level1 = level;
        final Dialog dialog = new Dialog(ActivityIncomeApproval.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_with_reason);
        dialog.setCanceledOnTouchOutside(false);

        TextView title=(TextView) dialog.findViewById(R.id.header_text);
        final EditText reason_text=(EditText) dialog.findViewById(R.id.reason_text);
        Button btn_ok=(Button) dialog.findViewById(R.id.filter_ok);
        Button dialog_btn_cancel=(Button)dialog.findViewById(R.id.filter_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionReject(id1,reason_text.getText().toString(),level1);
                dialog.dismiss();
            }

        });

        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same flow as actionAccept, but posts to the reject endpoint and sends reject_reason in place
     * of sap_no.
     */
    private void actionReject (final String id,final String reason,final String level){
        pb.setVisibility(View.VISIBLE);
        Log.i("redfvgfrr","https://203.0.113.10/project_manager/Application/Api_app.php/cfms_income_reject");
        StringRequest request = new StringRequest(Request.Method.POST,  "https://203.0.113.10/project_manager/Application/Api_app.php/cfms_income_reject",new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                Log.i("redfvgfrr",response.toString());
                if(response.contains("success")) {
                    lodaData();
                } else {
                    pb.setVisibility(View.GONE);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                Toast.makeText(ActivityIncomeApproval.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                SharedPreferences data= getSharedPreferences("userinfo",MODE_PRIVATE);
                String username = data.getString("user_name","");

                Map<String, String> params = new HashMap<String, String>();

                params.put("id",id);
                params.put("level",level);
                params.put("reject_reason",reason);
                params.put("username",username);

                Log.i("final_respoefrnse2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    @Override
    public void onClick(View view) {
        // Only the back view and the accept-all button register this activity as their listener.
        switch (view.getId()){
            case R.id.back:{
                finish();
                break;
            }
            case R.id.btn_acceptall:{

                if(validation()){
                    getarray();
                }
                break;
            }
        }
    }

    /**
     * Joins the ids of the rows marked "1" in the adapter on screen into a comma-separated string
     * and opens the bulk accept dialog. For example, selected ids 12 and 15 build "12,15," and the
     * trailing comma is cut to give "12,15".
     */
    public  void getarray(){
        String ids="";
        List<IncomeApproval> dtos=mAdaptor.getValue();

        for (int i = 0; i < dtos.size(); i++) {
            IncomeApproval dto = dtos.get(i);

            // Only rows in the current adapter count, so with a search filter in effect, selected
            // rows hidden by the filter are not included.
            if(dto.getIsSelected().equalsIgnoreCase("1")) {
                ids=ids+dto.getId()+",";
            }
        }
        // An empty string means nothing was selected, and no dialog opens.
        if(ids.length()>0){
            if(ids.lastIndexOf(",")==ids.length()-1) {
                ids = ids.substring(0, ids.length() - 1);
            }

            // The level is read from the first row; every row is built with the same level by the
            // parsers, and the list cannot be empty once an id was found.
            String level=dtos.get(0).getLevel();
            confirmAccept2ndlevel(ids,level);
            Log.i("hhrdfddfff",ids);
        }

    }

    /**
     * Shows "Please Select Item" when no adapter exists yet or when no row in the current adapter
     * is marked "1".
     */
    public boolean validation(){
        boolean s = true;
        // Stops getValue being called before the first load has created an adapter.
        if(mAdaptor==null){
            Toast.makeText(ActivityIncomeApproval.this, "Please Select Item", Toast.LENGTH_SHORT).show();
            return false;
        }
        List<IncomeApproval> dtos=mAdaptor.getValue();
        for (int i = 0; i < dtos.size(); i++) {
            IncomeApproval dto = dtos.get(i);
            if(dto.getIsSelected().equalsIgnoreCase("1")) {
                s=false;
                break;
            }
        }
        if(s==true){
            Toast.makeText(ActivityIncomeApproval.this, "Please Select Item", Toast.LENGTH_SHORT).show();

        }
        return true;
    }

    /**
     * Keeps the rows whose getTransferFrom text contains the search text, ignoring case. An empty
     * search matches every row, since every string contains "".
     */
    private void filterList() {
        List<IncomeApproval> input = new ArrayList<IncomeApproval>();
        for (IncomeApproval r : input2){
            if(r.getTransferFrom().toLowerCase().contains(search.getText().toString().toLowerCase())){
                input.add(r);
            }
        }
        // A new adapter replaces mAdaptor each time, so later selection reads see only the
        // filtered rows.
        mAdaptor =new IncomeApprovalAdapter(input,ActivityIncomeApproval.this);
        rcl.setAdapter(mAdaptor);
        mAdaptor.notifyDataSetChanged();
    }
}
