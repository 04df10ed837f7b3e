/*
 * Shows the advance-payment requests waiting at the approval level stored under "pmApLvl" in the
 * "userinfo" preferences, and lets the user accept or reject them. onCreate calls init, which
 * reads that level and wires the views, then lodaData posts to Global.paymentApproval with the
 * level appended. The reply is parsed into input2 by one of two handlers, chosen by whether the
 * level is "2". filterList then builds the shown adapter from input2. The accept and reject
 * dialogs take one id or a comma-joined id list, post it with the level and user name, and reload
 * the list when the reply contains "success".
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AdvancePaymentAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AdvancePayment;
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

/**
 * The activity is its own click listener for the back button and the accept-all button, which are
 * routed through onClick.
 */
public class ActivityNewAdavancePayment extends AppCompatActivity implements View.OnClickListener {
    /**
     * A new adapter is put here on every filter and on every select-all toggle, so getarray and
     * validation always read the list that is currently on screen.
     */
    AdvancePaymentAdapter mAdaptor;
    RecyclerView rcl;
    TextView back;
    EditText search;
    RelativeLayout pb;
    Button export_toexcel;
    /**
     * Remembers which way the header checkbox last toggled, so the next click does the opposite.
     */
    boolean isSelectedAll = false;
    CheckBox checkbox;
    TextView tittle;
    LinearLayout displayCount;
    Button btn_approval, btn_accept, btn_acceptall;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the full list from the last parse. Each parse clears and refills it, and filterList
     * only reads it.
     */
    List<AdvancePayment> input2;
 /**
  * Approval level from preferences, empty when unset. It chooses the header layout, the suffix of
  * the load URL and the JSON shape expected back.
  */
 String approval="";

    View viewline;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_payment);
        init();
        lodaData();
    }

    private void init() {
        SharedPreferences sh = getSharedPreferences("userinfo", MODE_PRIVATE);
     approval = sh.getString("pmApLvl", "");

        // The list has to exist before the search watcher or the checkbox can fire, because both
        // read it.
        input2 = new ArrayList<>();
        pb = findViewById(R.id.pb);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        search = findViewById(R.id.search);
        export_toexcel = findViewById(R.id.export_toexcel);
        rcl = findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        checkbox = findViewById(R.id.checkbox);
        tittle = findViewById(R.id.tittle);
        displayCount = findViewById(R.id.displayCount);
        btn_approval = findViewById(R.id.btn_approval);
        btn_accept = findViewById(R.id.btn_accept);
        btn_acceptall = findViewById(R.id.btn_acceptall);
        btn_acceptall.setOnClickListener(this);
        viewline = findViewById(R.id.viewline);
        text = findViewById(R.id.text);
        // Each edit of the search text reruns filterList, so the list follows the text as it is
        // typed.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterList();
            }
        });

        // The first click marks every loaded item "1" and a second click clears them. The rebuilt
        // adapter uses input2 rather than the filtered list, so it shows all items whatever the
        // search text is, until filterList runs again.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int array_size = input2.size();
                if (!isSelectedAll) {
                    for (int i = 0; i < array_size; i++) {
                        AdvancePayment products = input2.get(i);
                        products.setIsSelected("1");
                    }
                    mAdaptor = new AdvancePaymentAdapter(input2, ActivityNewAdavancePayment.this);
                    rcl.setAdapter(mAdaptor);
                    mAdaptor.notifyDataSetChanged();
                    isSelectedAll = true;

                } else {
                    for (int i = 0; i < array_size; i++) {
                        AdvancePayment products = input2.get(i);
                        // Only items that are currently "1" are reset, so any other flag value
                        // stays as it is.
                        if (products.getIsSelected().equalsIgnoreCase("1"))
                            products.setIsSelected("0");
                    }
                    mAdaptor = new AdvancePaymentAdapter(input2, ActivityNewAdavancePayment.this);
                    rcl.setAdapter(mAdaptor);
                    mAdaptor.notifyDataSetChanged();
                    isSelectedAll = false;
                }
            }

        });
// Level "2" gets the bulk-select checkbox, the count buttons and the divider line. Every other
// level hides them and shows the text view instead.
if("2".equalsIgnoreCase(approval)) {
    checkbox.setVisibility(View.VISIBLE);
    displayCount.setVisibility(View.VISIBLE);
    viewline.setVisibility(View.VISIBLE);
    text.setVisibility(View.GONE);
}

else {
    checkbox.setVisibility(View.GONE);
    displayCount.setVisibility(View.GONE);
    viewline.setVisibility(View.GONE);
    text.setVisibility(View.VISIBLE);
}

    }

    /**
     * Shows the spinner, which is hidden again after parsing or on error. Each successful accept
     * or reject calls this again, so the screen reflects what the server now holds.
     */
    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        // The level is appended directly to the base URL; for example, level "2" requests
        // Global.paymentApproval followed by "2".
        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, Global.paymentApproval+approval,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("bchbshb", Global.paymentApproval+approval);
                                Log.i("bchbshb", response);
                                // At level "2" the reply is an object with a details array and
                                // totals. Any other level gets a bare array.
                                if("2".equalsIgnoreCase(approval)) {
                                    handleresponse2ndLevel(response,approval);

                                }
                                else {
                                    handleresponse(response,approval);
                                }
                                pb.setVisibility(View.GONE);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError e) {
                                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                                pb.setVisibility(View.GONE);

                            }
                        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return super.getParams();
            }
        };
        // Each attempt may wait up to 500000 ms, roughly eight minutes, using Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Expects a top-level JSON array. Every object must carry all the keys read below, or
     * getString throws and the whole load is reported as failed. In that case the items parsed
     * before the error stay in input2, but the screen is not refreshed. An empty array gives an
     * empty list.
     */
    private void handleresponse(String response, String approval) {
        input2.clear();
        try {

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                // Each item starts unselected ("0") and carries the approval level. getarray later
                // reads the level from the item to choose the confirm flow.
                AdvancePayment excelData = new AdvancePayment(json_data.getString("id"),
                        "", json_data.getString("paid_date"), json_data.getString("pono"),
                        json_data.getString("vendor"), json_data.getString("amount"),
                        json_data.getString("bank"), json_data.getString("requested_by"),
                        json_data.getString("narration"), json_data.getString("expense_type"),
                        json_data.getString("ledger"), "0", json_data.getString("color"), "", "",
                        json_data.getString("reject"),approval
                );
                input2.add(excelData);

            }
            filterList();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", e.getMessage());
            Toast.makeText(ActivityNewAdavancePayment.this, "Unable to load data..", Toast.LENGTH_LONG).show();
        }

    }
  /**
   * Reads the details array before clearing input2, so a reply without "details" leaves the
   * previous list in place. The counts become button labels; for example, approval_count "4" shows
   * "Approval(4)". The total amount is shown in red in the header.
   */
  private void handleresponse2ndLevel(String response, String approval) {
    try {

        JSONObject jsonObj= new JSONObject(response);
        JSONArray jsonArray = jsonObj.getJSONArray("details");
input2.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json_data = jsonArray.getJSONObject(i);
            AdvancePayment excelData = new AdvancePayment(json_data.getString("id"),
                    "", json_data.getString("paid_date"), json_data.getString("pono"),
                    json_data.getString("vendor"), json_data.getString("amount"),
                    json_data.getString("bank"), json_data.getString("requested_by"),
                    json_data.getString("narration"), json_data.getString("expense_type"),
                    json_data.getString("ledger"), "0", json_data.getString("color"), "", "",
                    json_data.getString("reject"),approval
            );

            input2.add(excelData);

        }
        // If any of these three keys is missing, the exception comes after input2 has been
        // refilled but before filterList, so the old adapter stays on screen.
        String approval_count = jsonObj.getString("approval_count");
        String accepted_count = jsonObj.getString("accepted_count");
        String total_amount = jsonObj.getString("total_amount");


        btn_approval.setText("Approval("+approval_count+")");
        btn_accept.setText("Accepted("+accepted_count+")");

        // The total is wrapped in an HTML font tag, and Html.fromHtml turns it into coloured text.
        String text1 = "<font color='red'>" + total_amount+ "</font>";
        String fulltext = "DATE,ADV NO,VENDOR & NARRATION-" + text1;
        tittle.setText(Html.fromHtml(fulltext));

        filterList();
    } catch (JSONException e) {
        e.printStackTrace();
        Log.i("hnhnnnnnnnn", e.getMessage());
        Toast.makeText(ActivityNewAdavancePayment.this, "Unable to load data..", Toast.LENGTH_LONG).show();
    }
}
    /**
     * Asks for a SAP reference before accepting. actionAccept sends that reference as sap_no only
     * when the level is "1".
     */
    public void confirmAccept(final String id, final String level) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_with_sap_ref);
        dialog.setCanceledOnTouchOutside(false);
        final EditText sap_ref = dialog.findViewById(R.id.sap_ref);
        Button filter_ok = dialog.findViewById(R.id.filter_ok);
        TextView close_btn = dialog.findViewById(R.id.close_btn);

        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is refused: a toast appears and the dialog stays
                // open. Text made only of spaces passes.
                if(sap_ref.getText().toString().equals("")){
                    Toast.makeText(ActivityNewAdavancePayment.this,"Enter Sap Ref No.",Toast.LENGTH_SHORT).show();
                }else {
                    actionAccept(id,sap_ref.getText().toString(),level);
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
     * Plain yes/no confirmation. The id may be a single id or the comma-joined list from getarray,
     * and an empty SAP reference is passed on.
     */
    public void confirmAccept2ndlevel(final String s,final String level) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        final TextView message = dialog.findViewById(R.id.message);
        final TextView header_text = dialog.findViewById(R.id.header_text);
        message.setText("Are you sure you want to Accept");
        header_text.setText("Accept");
        Button filter_ok = dialog.findViewById(R.id.filter_ok);
        Button filter_cancel = dialog.findViewById(R.id.filter_cancel);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionAccept(s,"",level);
                dialog.dismiss();
            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Same confirmation as the second-level dialog. The level passed through is what makes
     * actionAccept choose the level-3 endpoint.
     */
    public void confirmAccept3Rdlevel(final String s, final String level) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        final TextView message = dialog.findViewById(R.id.message);
        final TextView header_text = dialog.findViewById(R.id.header_text);
        message.setText("Are you sure you want to Accept");
        header_text.setText("Accept");
        Button filter_ok = dialog.findViewById(R.id.filter_ok);
        Button filter_cancel = dialog.findViewById(R.id.filter_cancel);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionAccept(s,"",level);
                dialog.dismiss();
            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Level "3" posts to its own approval script, and every other level posts to advance_approve.
     * Any reply whose text contains "success" triggers a reload, which hides the spinner later.
     * Any other reply just hides the spinner, with no message.
     */
    private void actionAccept(final String s,final String sap_ref, final String level) {
        pb.setVisibility(View.VISIBLE);


        String url="";
        if("3".equalsIgnoreCase(level)) {
            url = "https://203.0.113.16/project_manager/Application/Api_app_payment_approve_3.php";
        }
        else
        {
            url = "https://203.0.113.16/project_manager/Application/Api_app.php/advance_approve";
        }

        Log.i("redfvgfrr",url);
        StringRequest sr = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgfrr",response.toString());


                        if(response.contains("success")){
                            lodaData();
                        } else {
                            pb.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Toast.makeText(ActivityNewAdavancePayment.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                SharedPreferences sh = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_name = sh.getString("user_name", "");

                // Level "1" also sends the SAP reference as sap_no. Other levels send only the id,
                // the user name and the level.
                if ("1".equalsIgnoreCase(level)) {
                    params.put("id", s);
                    params.put("level", level);

                    params.put("sap_no", sap_ref);

                    params.put("username", user_name);

                } else {
                    params.put("id", s);
                    params.put("username", user_name);
                    params.put("level", level);
                }

                Log.i("final_respoefrnse2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * The reason is passed on as typed, even when it is empty; the dialog closes straight after
     * sending.
     */
    public void confirmrecject(final String s,final String level) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_with_reason);
        dialog.setCanceledOnTouchOutside(false);
        final TextView header_text = dialog.findViewById(R.id.header_text);
        EditText reason_text = dialog.findViewById(R.id.reason_text);
        Button filter_ok = dialog.findViewById(R.id.filter_ok);
        Button filter_cancel = dialog.findViewById(R.id.filter_cancel);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionReject(s,reason_text.getText().toString(),level);
                dialog.dismiss();
            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Posts the id, level, reject reason and user name to advance_reject. The reply is handled the
     * same way as in actionAccept: a reply containing "success" reloads the list, and anything
     * else just hides the spinner.
     */
    private void actionReject(final String s,final String reason,final String level) {
        pb.setVisibility(View.VISIBLE);

        Log.i("redfvgfrr","https://203.0.113.16/project_manager/Application/Api_app.php/advance_reject");
        StringRequest sr = new StringRequest(Request.Method.POST,"https://203.0.113.16/project_manager/Application/Api_app.php/advance_reject",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgfrr",response.toString());


                        if(response.contains("success")){
                            lodaData();
                        } else {
                            pb.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Toast.makeText(ActivityNewAdavancePayment.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                SharedPreferences sh = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_name = sh.getString("user_name", "");

                    params.put("id", s);
                    params.put("level", level);
                params.put("reject_reason", reason);
                    params.put("username", user_name);


                Log.i("final_respoefrnse2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    public void updateSubmit(final String s) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_with_edit);
        dialog.setCanceledOnTouchOutside(false);
        final TextView message = dialog.findViewById(R.id.message);
        final EditText sap_ref = dialog.findViewById(R.id.sap_ref);
        final EditText ledger = dialog.findViewById(R.id.ledger);
        Button filter_ok = dialog.findViewById(R.id.filter_ok);
        TextView close_btn = dialog.findViewById(R.id.close_btn);

        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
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
     * Reloads the list after any reply, whatever its content; only a network error shows a toast
     * and stops the spinner.
     */
    private void updateData(final String s) {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST,"",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgfrr",response.toString());

                        lodaData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Toast.makeText(ActivityNewAdavancePayment.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                Log.i("final_respoefrnse2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Joins the ids of the selected items in the current adapter list. For example, selected ids 5
     * and 9 build "5,9,", and the trailing comma is trimmed to give "5,9". If nothing is selected,
     * the string stays empty and no dialog opens.
     */
    public void getarray() {

        List<AdvancePayment> data=mAdaptor.getValue();
        String ids = "";
        for (int i = 0; i <data.size() ; i++) {
            AdvancePayment product1 = data.get(i);
            if (product1.getIsSelected().equalsIgnoreCase("1")) {
                ids = ids + product1.getId()+",";
            }

        }
if(ids.length()>0){
    if(ids.lastIndexOf(",") == ids.length() - 1){
        ids = ids.substring(0, ids.length() - 1);}
    // A non-empty id string means the list has at least one item, so get(0) has an element. Every
    // item was parsed with the same level, so the first one's level applies to all of them.
    confirmAccept2ndlevel(ids,data.get(0).getApproval());
    Log.i("hhrdfddfff",ids);
}

    }

    @Override
    public void onClick(View v) {
        // Only the back button and the accept-all button are registered with this listener in
        // init.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_acceptall:
                if (validation()) {
                    getarray();

                }

break;
        }

    }

    /**
     * Returns false while no adapter exists, that is, before the first successful parse. When no
     * item is marked "1", it shows a toast; getarray then finds no ids and opens nothing.
     */
    public boolean validation() {
        if (mAdaptor == null) {
            return false;
        }
        List<AdvancePayment> data=mAdaptor.getValue();

        boolean noisteamSelected = true;
        for (int i = 0; i < data.size(); i++) {
            AdvancePayment product = data.get(i);
            if (product.getIsSelected().equalsIgnoreCase("1")) {
                noisteamSelected = false;
                break;
            }
        }
        if (noisteamSelected) {
            Toast.makeText(ActivityNewAdavancePayment.this, "Please Select Item", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * Keeps the items whose vendor contains the search text, ignoring case; an empty search keeps
     * every item. The filtered list holds the same objects as input2, so selection flags carry
     * over between filters.
     */
    private void filterList() {
        List<AdvancePayment> filtered = new ArrayList<>();
        for (AdvancePayment shipement : input2) {
            if ((shipement.getVendor().toLowerCase().contains(search.getText().toString().toLowerCase()))) {
                filtered.add(shipement);
            }
        }
        mAdaptor = new AdvancePaymentAdapter(filtered, ActivityNewAdavancePayment.this);
        rcl.setAdapter(mAdaptor);
        mAdaptor.notifyDataSetChanged();
    }
}
