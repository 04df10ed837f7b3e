/*
 * Shows a list of POWO approval entries, lets the user filter them by vendor name, and sends
 * accept or reject decisions back to the server. lodaData posts to Global.powoApproval, and
 * handleresponse parses the returned array into input2, the unfiltered master list, then displays
 * only the entries whose vendor matches the current search text. Each edit in the search box
 * rebuilds that filtered view from input2. confirmAccept and confirmrecject open confirmation
 * dialogs whose OK button calls action, which posts the decision with the stored user name and, on
 * a success reply, reloads the list so the current filter is applied to fresh data.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.POWOAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWOApproval;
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

public class ActivityNewPOWOApproval extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    RelativeLayout pb;
    /**
     * Unfiltered master list from the last good response. The search filter reads it and never
     * changes it, so clearing the search brings every entry back.
     */
    List<POWOApproval> input2;
    RecyclerView rcl;
    /**
     * Replaced by a new adapter on every filter pass and every load rather than updated in place.
     */
    POWOAdpter mAdaptor;
    Button export_toexcel;
    RecyclerView.LayoutManager layoutManager;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_powoapproval);
        init();
        lodaData();
    }

    private void init() {
        input2=new ArrayList<>();
        pb=(RelativeLayout) findViewById(R.id.pb);
        back=(TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search=(EditText) findViewById(R.id.search);
        export_toexcel=(Button) findViewById(R.id.export_toexcel);
        rcl=(RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(ActivityNewPOWOApproval.this);
        rcl.setLayoutManager(layoutManager);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters the full input2 each time rather than the previous result, so deleting
                // characters widens the match again.
                List<POWOApproval> filterdNames = new ArrayList<>();
                for (POWOApproval account_data_to_send:input2) {

                    String vendorName = account_data_to_send.getVendorName().toLowerCase();

                    // Case-insensitive substring test, and an empty query matches every entry. For
                    // example, typing FARM is lowercased to farm and keeps a vendor named Green
                    // Farm Supplies.
                    if(vendorName.contains(search.getText().toString().toLowerCase())){
                        filterdNames.add(account_data_to_send);
                    }

                }

                // show only the entries whose vendor name matches the search text
                mAdaptor=new POWOAdpter(filterdNames, ActivityNewPOWOApproval.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }

    }

    public void lodaData(){
        pb.setVisibility(View.VISIBLE);
        // Posts to Global.powoApproval with no parameters and expects a JSON array in reply.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.powoApproval,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        handleresponse(response);

                        Log.i("vvfff", response);

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            // Returns the base implementation, so the POST body carries no form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                return super.getParams();
            }
        };
        // 500000 ms initial timeout and one retry, with the 1.0 multiplier enlarging the timeout
        // for that retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, // max retries
                1.0f)); // multiplier
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);

    }

    private void handleresponse(String response) {


        try {

            JSONArray jsonArray=new JSONArray(response);
            // Cleared only after the body has parsed as an array, so a reply that is not an array
            // leaves the previous list and screen untouched.
            input2.clear();

            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // Positional constructor: the first argument is always an empty string, followed
                // by pono, user, vendor, total, paid, balance and color in that order. A missing
                // key throws mid-loop and skips the adapter update below, so the screen keeps its
                // earlier rows while input2 holds only the part parsed.
                input2.add(new POWOApproval(
                        "",
                        jsonObject.getString("pono"),
                        jsonObject.getString("user") ,
                        jsonObject.getString("vendor"),
                        jsonObject.getString("total"),
                        jsonObject.getString("paid"),
                        jsonObject.getString("balance"),
                        jsonObject.getString("color")
                ));
            }

            // Reapplies whatever is typed in the search box, so a reload after a decision keeps
            // the user's filter instead of showing every entry.
            String query = search.getText().toString().toLowerCase();
            List<POWOApproval> filterdNames = new ArrayList<>();
            for (POWOApproval item : input2) {
                if (item.getVendorName().toLowerCase().contains(query)) {
                    filterdNames.add(item);
                }
            }
            mAdaptor=new POWOAdpter(filterdNames, ActivityNewPOWOApproval.this);
            rcl.setAdapter(mAdaptor);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", e.getMessage());
        }




    }

    /**
     * Asks for confirmation before approving. The dialog cannot be closed by tapping outside, only
     * by OK or cancel, and OK passes an empty reason to action.
     */
    public void confirmAccept(String type, String pono) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common4);
        dialog.setCanceledOnTouchOutside(false);

        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView header_text = (TextView) dialog.findViewById(R.id.header_text);
        message.setText("Are you sure you want to Accept");
        header_text.setText("Accept");
        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button nocancel = (Button) dialog.findViewById(R.id.filter_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // type is passed through unchanged; action treats only a case-insensitive Accept
                // as an approval.
                action(type,pono,"");
                dialog.dismiss();
            }
        });

        nocancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Rejection dialog with a free-text reason. The reason is read when OK is pressed, not when
     * the dialog opens, and is sent even if left empty.
     */
    public void confirmrecject(String type, String pono) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_with_reason);
        dialog.setCanceledOnTouchOutside(false);

        TextView header_text = (TextView) dialog.findViewById(R.id.header_text);
        EditText reason_text = (EditText) dialog.findViewById(R.id.reason_text);

        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button nocancel = (Button) dialog.findViewById(R.id.filter_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                action(type,pono,reason_text.getText().toString());
                dialog.dismiss();
            }
        });

        nocancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Sends one decision for order pono. A case-insensitive Accept goes to the approve endpoint
     * without a reason; any other type goes to the reject endpoint with the reason attached.
     */
    private void action(String type, String pono, String reason) {
        pb.setVisibility(View.VISIBLE);

        // Starts from the reject endpoint and switches only on Accept: type accept picks approve,
        // while Reject or any other text keeps reject.
        String url="https://203.0.113.16/project_manager/Application/Api_app.php/po_wo_reject";
                if (type.equalsIgnoreCase("Accept")){
                    url="https://203.0.113.16/project_manager/Application/Api_app.php/po_wo_approve";
                }

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgfrr", response.toString());
                        // Any body containing the text success triggers lodaData, which refetches
                        // and refilters the list. Other replies only hide the spinner and show no
                        // message.
                        if (response.contains("success")){
                            lodaData();
                        }

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityNewPOWOApproval.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            // Built when Volley sends the request, so the user name is read from the userinfo
            // preferences at that moment, defaulting to an empty string.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();

                String user_name = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");

                if(type.equalsIgnoreCase("Accept")){
                    params.put("username",user_name);
                    params.put("pono",pono);

                } else {

                    params.put("username",user_name);
                    params.put("pono",pono);
                    params.put("reason",reason);
                }

                Log.i("final_respoefrnse2", params.toString());
                return params;
            }
        };
        // No retry policy is set here, so this request uses Volley's defaults rather than the long
        // timeout that lodaData uses.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

}
