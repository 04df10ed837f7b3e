/*
 * Lists merchants awaiting off-boarding approval or final exit approval, lets the user filter them
 * by text, and submits an acceptance for one entry. Two RecyclerViews hold the two lists and only
 * one is visible at a time: "pending" data goes to rcl with linaerPending, anything else to rc2
 * with linaerExit. lodaData fetches a list for the stored username. handleresponse rebuilds the
 * shared input2 list, applies the current search text, shows the matching list and updates both
 * button counts. confirmAccept asks for confirmation, action posts the decision, and a reply
 * containing "success" reloads the matching list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OffBoardMercahntApprovalAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardMerchantApproval;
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

public class ActivityOffBoardMerchantApproval extends AppCompatActivity implements View.OnClickListener {

    TextView back;
    RelativeLayout pb;
    RecyclerView rcl,rc2;
    RecyclerView.LayoutManager layoutManager1,layoutManager;
    /**
     * Holds the unfiltered entries of whichever list loaded last; the search filter builds its
     * result from this list.
     */
    List<OffBoardMerchantApproval> input2;
    LinearLayout linaerExit,linaerPending;
    /**
     * mAdaptor backs rcl (pending list) and mAdaptor1 backs rc2 (exit list). The visible one is
     * replaced with a new instance on each reload or filter change rather than updated in place.
     */
    OffBoardMercahntApprovalAdpter mAdaptor,mAdaptor1;
    Button btn_approval,btn_exit,export_toexcel;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_board_merchant_approval);
        init();
        // The screen opens on the pending list.
        lodaData("pending");
    }

    private void init(){
        input2=new ArrayList<>();
        pb=(RelativeLayout) findViewById(R.id.pb);
        back=(TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search=(EditText) findViewById(R.id.search);
        export_toexcel=(Button) findViewById(R.id.export_toexcel);
        rcl=(RecyclerView) findViewById(R.id.rcl);
        layoutManager=new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        rc2=(RecyclerView) findViewById(R.id.rc2);
        layoutManager1=new LinearLayoutManager(this);
        rc2.setLayoutManager(layoutManager1);
        btn_approval=(Button) findViewById(R.id.btn_approval);
        btn_exit=(Button) findViewById(R.id.btn_exit);
        btn_approval.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        linaerExit=(LinearLayout) findViewById(R.id.linaerExit);
        linaerPending=(LinearLayout) findViewById(R.id.linaerPending);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rebuilds the filtered list on every edit. An entry is kept when its getDetalis()
            // text contains the search text, ignoring case, and an empty search keeps every entry
            // because any string contains "". The result goes to whichever RecyclerView is
            // visible, so the visibility set by onClick or handleresponse decides which adapter is
            // replaced.
            @Override
            public void afterTextChanged(Editable s) {
                List<OffBoardMerchantApproval> filterdNamesorder = new ArrayList<>();
                for (OffBoardMerchantApproval s1 : input2) {
                    if (s1.getDetalis().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filterdNamesorder.add(s1);
                    }
                }
                if (rc2.getVisibility() == View.VISIBLE) {
                    mAdaptor1 = new OffBoardMercahntApprovalAdpter(filterdNamesorder, ActivityOffBoardMerchantApproval.this);
                    rc2.setAdapter(mAdaptor1);
                    mAdaptor1.notifyDataSetChanged();
                } else {
                    mAdaptor = new OffBoardMercahntApprovalAdpter(filterdNamesorder, ActivityOffBoardMerchantApproval.this);
                    rcl.setAdapter(mAdaptor);
                    mAdaptor.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Shows the overlay and POSTs to the off-board approval endpoint. The URL carries the username
     * from the "userinfo" preferences (empty string if absent) followed by "/" and the list type;
     * for username u1 and type pending, the URL ends in "u1/pending". The type is passed on to
     * handleresponse to decide which list the rows fill.
     */
    public  void lodaData(String type){
        pb.setVisibility(View.VISIBLE);
        SharedPreferences share=getSharedPreferences("userinfo",MODE_PRIVATE);
        String username=share.getString("user_name","");
        String rl = "";
        if (type.equalsIgnoreCase("approval"))
        {
             rl = Global.off_board_merchant_approval+username+"/"+type;
        } else {
              rl = Global.off_board_merchant_approval+username+"/"+type;
        }

        Log.i("fggfhfhf",rl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                rl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("fggfhfhf",response);
                handleresponse(response,type);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            // Volley's base getParams returns null, so the POST carries no form fields; user and
            // list type travel only in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return super.getParams();
            }

        };

        // Initial timeout of 500000 ms (500 seconds) per attempt, with Volley's default retries
        // and backoff, so a slow server keeps the overlay up that long before the error toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Parses a JSON object whose "details" array holds one object per entry and rebuilds input2
     * from scratch. Pending rows keep off_id, off_date and off_kitchen_name, while other types
     * leave the date empty. A missing key throws JSONException, which jumps to the catch block
     * with whatever rows were already added.
     */
    private void handleresponse(String response,String type){
          input2.clear();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray jsonArray=jsonObject.getJSONArray("details");
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    if (type.equalsIgnoreCase("pending"))
                    {
                        input2.add(new OffBoardMerchantApproval(jsonObject1.getString("off_id"),jsonObject1.getString("off_date"),jsonObject1.getString("off_kitchen_name"),"","",type));
                    }
                    else
                    {
                        input2.add(new OffBoardMerchantApproval(jsonObject1.getString("off_id"),"",jsonObject1.getString("off_kitchen_name"),"","",type));
                    }
                }
                // Reapplies the current search text, so a reload keeps the user's filter instead
                // of showing the full list.
                List<OffBoardMerchantApproval> filterdNamesorder = new ArrayList<>();
                for (OffBoardMerchantApproval s1 : input2) {
                    if (s1.getDetalis().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filterdNamesorder.add(s1);
                    }
                }
                // Visibility is set here as well as in onClick, because lodaData also runs from
                // onCreate and after an accepted action, where no button click has set it.
                if (type.equalsIgnoreCase("pending"))
                {
                    rcl.setVisibility(View.VISIBLE);
                    rc2.setVisibility(View.GONE);
                    linaerPending.setVisibility(View.VISIBLE);
                    linaerExit.setVisibility(View.GONE);
                    mAdaptor = new OffBoardMercahntApprovalAdpter(filterdNamesorder, ActivityOffBoardMerchantApproval.this);
                    rcl.setAdapter(mAdaptor);
                }
                else
                {
                    rc2.setVisibility(View.VISIBLE);
                    rcl.setVisibility(View.GONE);
                    linaerPending.setVisibility(View.GONE);
                    linaerExit.setVisibility(View.VISIBLE);
                    mAdaptor1 = new OffBoardMercahntApprovalAdpter(filterdNamesorder, ActivityOffBoardMerchantApproval.this);
                    rc2.setAdapter(mAdaptor1);
                }

            // Both counts come from top-level keys of the same response, so loading either list
            // refreshes both button labels. If either key is missing, the list above is already
            // shown but the catch block still reports a load failure.
            btn_approval.setText("OFF-Boarding Approval("+jsonObject.getString("offboarding_approval")+")");
            btn_exit.setText("Final Exit Approval("+jsonObject.getString("final_approval")+")");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn",e.getMessage());
            // The adapters can still be null when the very first load fails, hence the checks.
            if (mAdaptor != null) mAdaptor.notifyDataSetChanged();
            if (mAdaptor1 != null) mAdaptor1.notifyDataSetChanged();
            Toast.makeText(getApplicationContext(),"Unable to load data..",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Confirmation dialog for accepting one entry; it cannot be dismissed by touching outside, so
     * only OK or Cancel closes it. A type of "pending" sends the "offboarding" process for id, and
     * any other type sends "exit".
     */
    public  void confirmAccept(final String type, final String id)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView message=dialog.findViewById(R.id.message);
        TextView header=dialog.findViewById(R.id.header_text);
        message.setText("Are you sure you want to Accept");
        header.setText("Accept");
        Button btn_ok=(Button)dialog.findViewById(R.id.filter_ok);
        Button btn_cancel=(Button)dialog.findViewById(R.id.filter_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("pending"))
                {
                    action("offboarding",id);
                }
                else{
                    action("exit",id);
                }
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * POSTs username, off_id and process to the approval endpoint. A reply containing "success"
     * anywhere reloads the list matching the process: "exit" reloads the exit list, anything else
     * the pending list. Any other reply only hides the overlay and shows no message.
     */
    private void action(final String type, final String id){
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/project_manager/Application/Api_app.php/offboarding_approval", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("redfvgfrr", response.toString());
                if (response.contains("success"))
                {
                    lodaData(type.equalsIgnoreCase("exit") ? "exit" : "pending");
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityOffBoardMerchantApproval.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences share=getSharedPreferences("userinfo",MODE_PRIVATE);
                String username=share.getString("user_name","");
                params.put("username",username);
                params.put("off_id",id);
                params.put("process",type);
                Log.i("final_respoefrnse2",params.toString());
                return params;
            }

        };
        // No retry policy is set on this request, so Volley's defaults apply, unlike the list
        // requests.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId())
       {
           case R.id.back:
               finish();
               break;
           // Visibility is switched at once, before the response arrives, so the search filter
           // targets the right list while loading; handleresponse sets the same state again when
           // the data comes back.
           case R.id.btn_approval:
               lodaData("pending");
               rcl.setVisibility(View.VISIBLE);
               rc2.setVisibility(View.GONE);
               linaerPending.setVisibility(View.VISIBLE);
               linaerExit.setVisibility(View.GONE);
               break;
           case R.id.btn_exit:
               lodaData("exit");
               rc2.setVisibility(View.VISIBLE);
               rcl.setVisibility(View.GONE);
               linaerPending.setVisibility(View.GONE);
               linaerExit.setVisibility(View.VISIBLE);
               break;
       }
    }

}
