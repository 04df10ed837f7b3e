/*
 * Lists the leave requests an approver can act on for a chosen company, and sends accept or reject
 * decisions to the HR server. When the view is created it fetches the company list and builds one
 * radio button per company, plus a leading "All" button whose tag joins every company id. Search
 * posts the checked button's tag and the stored approval level, then rebuilds the recycler view
 * from the returned JSON array. Accept and reject post the decision, then reload the list and ask
 * the host activity, which must be a CokHrmsAdminMainView, to reload its approval counts. The
 * request list, the adapter and the progress overlay are shared by these network callbacks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter.CokEmpLeavereqAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.CokHrmsAdminMainView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityLeaveDetailPopup;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLeaveRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment acting as its own click listener for the outlet field and the search button; the
 * adapter is given this fragment, and the public methods showLeaveDetails, reject and accept can
 * be called from outside it.
 */
public class CokEmpLeaveRequestFragment extends Fragment implements View.OnClickListener {

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new adapter on every successful load rather than reused.
     */
    private CokEmpLeavereqAdapter mAdapter;
    Button pick_date,upload_leave,search;
    EditText outlet_sel;
    RecyclerView recyclerView;
    /**
     * Holds the rows read by handleResponse; the same list object is handed to each new adapter,
     * so it is cleared in place rather than reassigned.
     */
    List<EmpLeaveRequest> input2;
    String month;
    int month_no,year;
    /**
     * Holds the company buttons built by addToOutlet2; each button's tag is the company id string
     * posted by loadList.
     */
    RadioGroup list_grp_hub;
    /**
     * Progress overlay shown while any request is in flight and hidden in both the success and
     * error callbacks.
     */
    RelativeLayout pb;


    /**
     * Empty public constructor so the framework can recreate the fragment when it restores state.
     */
    public CokEmpLeaveRequestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.employee_leave_request, container, false);
        // init must run first: getAllOutlets and its callback use pb and list_grp_hub, which init
        // assigns.
        init(v);
        // Runs on each view creation, so the company buttons are rebuilt whenever the view is
        // inflated again.
        getAllOutlets();

        return v;
    }

    private void init(View v) {

        pick_date = (Button)v. findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel = (EditText)v. findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave =(Button) v.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search =(Button) v.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb = (RelativeLayout)v.findViewById(R.id.progress_main);

        input2 = new ArrayList<>();

        //recycler view
        recyclerView = (RecyclerView)v. findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Keeps no recycled views for view type 1, so rows of that type are always inflated fresh.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        list_grp_hub =(RadioGroup) v.findViewById(R.id.list_grp_hub);
    }

    /**
     * Fetches companies and turns them into radio buttons; the response must be a JSON array of
     * objects with company_id and company_name.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://company.example/hrms/Api/get_company",
                response -> {
                    Log.i("tedfggswe",response);
                    pb.setVisibility(View.GONE);

                    List<ItemData> data_list = new ArrayList<>();
                    try {
                        JSONArray jsonArray1 = new JSONArray(response);
                        String all = "";
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jObj = jsonArray1.getJSONObject(i);
                            data_list.add(new ItemData(jObj.getString("company_id"),jObj.getString("company_name")));
                            // Builds the joined id list, e.g. ids 3 and 7 give "3,7," before the
                            // trailing comma is removed below.
                            all = all +jObj.getString("company_id")+",";
                        }
                        if (all != null && all.length() > 0 && all.charAt(all.length() - 1) == ',') {
                            // Drops only the final comma, so "3,7," becomes "3,7", the tag of the
                            // "All" button.
                            all = all.substring(0, all.length() - 1);
                        }
                        // "All" entry carries every company id, comma separated
                        data_list.add(0,new ItemData(all,"All"));
                        // Since the "All" entry is always added, the list holds at least one item
                        // whenever the response parses, and buttons are built.
                        int count=data_list.size();
                        if (data_list.size() > 0) {
                            addToOutlet2(data_list,count);
                        }
                    } catch (JSONException e) {
                        // A parse failure leaves the radio group without buttons, because
                        // addToOutlet2 is only reached after the whole array is read.
                        e.printStackTrace();
                    }
                    pb.setVisibility(View.GONE);
                },
                error -> {
                    pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form fields are sent; the request is a POST with an empty body.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // The first attempt waits 500000 ms, that is 500 seconds, before timing out, with Volley's
        // default retry count and backoff.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Adds one equal-weight button per item in list order, so the "All" entry at index 0 comes
     * first; the count argument is not read.
     */
    private void addToOutlet2(List<ItemData> items,int count) {
        for (int i=0; i<items.size(); i++) {
            int grp_width=list_grp_hub.getWidth();
            // Each button asks for at least 50 sp converted to pixels, with weight 1 sharing any
            // remaining width.
            int width= Utililitis.spToPx(50,getContext());

            RadioButton rdbtn = new RadioButton(getActivity());
            // Ids are unique generated view ids; loadList finds the checked button by this id.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(items.get(i).getName());
            rdbtn.setTag(items.get(i).getId());
            rdbtn.setTextSize(11);
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // Removing the radio circle leaves the radio2 background as the only sign of the
            // checked state.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10,5,10,5);
            rdbtn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rdbtn.setLayoutParams(params);

            list_grp_hub.addView(rdbtn);
        }

        ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
    }

    /**
     * Only the outlet field and search are handled here; clicks on pick_date and upload_leave
     * reach this method but match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.search:
                loadList();
                break;
        }
    }

    /**
     * Fetches the same company list as getAllOutlets but hands it to the CustomSearchSpinner
     * picker screen instead of building buttons.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://company.example/hrms/Api/get_company",
                response -> {
                    Log.i("tedfggswe",response);
                    pb.setVisibility(View.GONE);

                    List<ItemData> data_list = new ArrayList<>();
                    try {
                        JSONArray jsonArray1 = new JSONArray(response);
                        String all = "";
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jObj = jsonArray1.getJSONObject(i);
                            // Same joining as in getAllOutlets: ids 3 and 7 give "3,7," and then
                            // "3,7".
                            all = all+jObj.getString("company_id")+",";
                            data_list.add(new ItemData(jObj.getString("company_id"),jObj.getString("company_name")));
                        }
                        if (all != null && all.length() > 0 && all.charAt(all.length() - 1) == ',') {
                            all = all.substring(0, all.length() - 1);
                        }

                        data_list.add(0,new ItemData(all,"All"));
                    } catch (JSONException e) {
                        // On a parse error the picker still opens, with whatever entries were read
                        // before the failure and without the "All" entry.
                        e.printStackTrace();
                    }
                    pb.setVisibility(View.GONE);
                    Intent in = new Intent(getActivity(), CustomSearchSpinner.class);
                    in.putExtra("data_list", (Serializable) data_list);
                    // The request code 14 sent here is the one onActivityResult checks.
                    in.putExtra("req_code", 14);
                    in.putExtra("desc_text", "Outlet");
                    startActivityForResult(in, 14);
                },
                error -> {
                    pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose request code and result code are both 14 is used; any other result,
        // such as a cancelled picker, leaves the field unchanged.
        if (requestCode == 14&&resultCode==14) {
            // The picked id goes into the field's tag and the name into its text; loadList reads
            // the company from the radio group, not from this field.
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Loads the pending leave requests for the checked company button and the stored approval
     * level.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://company.example/hrms/Api/get_approve_employee_request_leave",
                response -> {
                    Log.i("tedfggswgfegfg345",response);
                    pb.setVisibility(View.GONE);

                    // The progress overlay is hidden before parsing, so it is already gone when
                    // the rows appear.
                    handleResponse(response);
                },
                error -> {
                    pb.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Approval level saved in the "userinfo" preferences, with an empty default when
                // none is stored.
                String apprLevel = prefs.getString("apprLevel", "");

                try {
                    // With no button checked this returns -1, findViewById returns null, and
                    // getTag throws the NullPointerException caught below.
                    int checkedRadioButtonId = list_grp_hub.getCheckedRadioButtonId();
                    // The lookup goes through the activity's view tree, so the button must be
                    // attached there.
                    String value = ((RadioButton)getActivity().findViewById(checkedRadioButtonId)).getTag().toString();
                    params.put("company", value);
                    params.put("apprLevel", apprLevel);
                } catch (NullPointerException n){
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);

    }

    /**
     * Parses the leave request array into input2 and attaches a fresh adapter to show it.
     */
    private void handleResponse(String response) {
        // Clearing first makes each load replace the list rather than append to it. A missing key
        // in any entry throws, stops the loop and the current adapter shows the entries read so far.
        input2.clear();
        try {
            JSONArray jsonArray1 = new JSONArray(response);
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jObj = jsonArray1.getJSONObject(i);

                input2.add(new EmpLeaveRequest(
                        jObj.getString("id"),
                        jObj.getString("emp_id"),
                        jObj.getString("emp_name"),
                        jObj.getString("join_date"),
                        jObj.getString("from_date"),
                        jObj.getString("reason"),
                        jObj.getString("to_date"),
                        jObj.getString("leave_days"),
                        jObj.getString("entry_by"),
                        jObj.getString("entry_time"),
                        jObj.getString("leave_alotted"),
                        jObj.getString("leave_taken"),
                        jObj.getString("designation")
                ));
            }
            // The fragment is passed along with the list, so the adapter holds a reference to this
            // fragment.
            mAdapter = new CokEmpLeavereqAdapter(input2,CokEmpLeaveRequestFragment.this);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            // mAdapter is still null if no load has succeeded yet, hence the check before
            // notifying.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens ActivityLeaveDetailPopup for the given employee id; it only starts the screen and
     * sends nothing to the server.
     */
    public void showLeaveDetails(String emp_id) {
        Intent in = new Intent(getActivity(), ActivityLeaveDetailPopup.class);
        in.putExtra("emp_id",emp_id);
        startActivity(in);
    }

    /**
     * Shows a confirm dialog for rejecting request id; only the save button sends anything.
     */
    public void reject(String id) {
        Dialog dialog2 = new Dialog(getActivity());
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.activity_poup_confirm_reject);
        // A touch outside the dialog does not close it, so it ends through save or cancel.
        dialog2.setCanceledOnTouchOutside(false);

        EditText description = (EditText) dialog2.findViewById(R.id.description);
        RadioGroup rad_weeks = (RadioGroup) dialog2.findViewById(R.id.rad_weeks);

        Button save = (Button) dialog2.findViewById(R.id.filter_ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as the reason as it stands, with no check for empty text.
                String comment = description.getText().toString();
                reject_send(id,comment);
                // Dismissing right after queuing the request is fine because the callbacks use the
                // fragment, not the dialog.
                dialog2.dismiss();
            }
        });
        Button cancel = (Button) dialog2.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    /**
     * Posts the rejection with the logged-in user name from preferences, then refreshes the list
     * and the host's counts.
     */
    private void reject_send(final String id, final String reason) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://company.example/hrms/Api/get_App_approve_employee_request_leave_reject",
                response -> {
                    Log.i("tedfggswgfegfg345",response);
                    pb.setVisibility(View.GONE);
                    // A fragment detached while the request ran has no activity, so the refresh is
                    // skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    loadList();
                    // Assumes the host activity is a CokHrmsAdminMainView; any other host would
                    // make this cast throw ClassCastException.
                    CokHrmsAdminMainView ca = (CokHrmsAdminMainView)getActivity();
                    ca.loadApprCounts();
                },
                error -> {
                    pb.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user = prefs.getString("user_name", "");
                params.put("id", id);
                params.put("user_name", user);
                params.put("reason", reason);
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);


    }

    /**
     * Approves the request data in send_object; at approval level "3" it is sent at once with
     * isFinish "1", otherwise the approver chooses through a dialog.
     */
    public void accept(String send_object) {
        SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String apprLevel = prefs.getString("apprLevel", "");
        if(apprLevel.equals("3")){
            accept_send(send_object,"1");
        } else {
            Dialog dialog2 = new Dialog(getActivity());
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.activity_poup_confirm_apprvl);

            // Save sends isFinish "1", the same value level 3 sends without asking.
            Button save = (Button) dialog2.findViewById(R.id.filter_ok);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accept_send(send_object,"1");
                    dialog2.dismiss();
                }
            });
            Button cancel = (Button) dialog2.findViewById(R.id.filter_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also sends the approval, with isFinish "0", so both buttons post to
                    // the server.
                    accept_send(send_object,"0");
                    dialog2.dismiss();
                }
            });

            dialog2.show();
        }
    }

    /**
     * Posts send_object unchanged as "values", together with the stored approval level and the
     * chosen isFinish flag.
     */
    private void accept_send(final String send_object,String isFinish) {
        Log.i("tedfggsdcwgfegfg345",send_object);
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://company.example/hrms/Api/get_App_approve_employee_request_leave_accept",
                response -> {
                    Log.i("tedfggswgfegfg345",response);
                    pb.setVisibility(View.GONE);
                    // As in reject_send, a detached fragment skips the list reload and count
                    // refresh.
                    if (getActivity() == null) {
                        return;
                    }
                    loadList();
                    CokHrmsAdminMainView ca = (CokHrmsAdminMainView)getActivity();
                    // Same host requirement as in reject_send: the activity must be a
                    // CokHrmsAdminMainView.
                    ca.loadApprCounts();
                },
                error -> {
                    pb.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String apprLevel = prefs.getString("apprLevel", "");

                params.put("values", send_object);
                params.put("apprLevel", apprLevel);
                params.put("isFinish", isFinish);
                Log.i("lklklkfvdfflk",params.toString());
                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);


    }
}
