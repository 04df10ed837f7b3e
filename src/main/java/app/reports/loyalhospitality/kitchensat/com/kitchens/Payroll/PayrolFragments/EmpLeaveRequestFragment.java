/*
 * Shows employee leave requests for a chosen outlet and sends approvals and rejections, all as
 * Volley POST requests. When the view is created it fetches the company list and builds a row of
 * radio buttons, with an "All" button first that is checked by default. The search button posts
 * the checked button's tag and the stored approval level. handleResponse then refills input2 and
 * installs a new EmpLeavereqAdapter, which is given this fragment. showLeaveDetails, reject and
 * accept are public and are not called inside this class. After an accept or reject succeeds, the
 * list is fetched again and the host activity reloads its approval counts.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityLeaveDetailPopup;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EmpLeavereqAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLeaveRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollAdminMainView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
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
 * onClick dispatches by view id for every view registered in init, and pb is shown while a request
 * runs and hidden in both the success and the error listener.
 */
public class EmpLeaveRequestFragment extends Fragment implements View.OnClickListener {
    Button pick_date, upload_leave, search;
    EditText outlet_sel;
    int year;
    int month_no;

    String month;

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list for the adapter; it is cleared and refilled on every list response, so it holds
     * only the latest result.
     */
    List<EmpLeaveRequest> input2;
    RadioGroup list_grp_hub;
    /**
     * Progress overlay; each request method makes it visible before queuing and hides it when the
     * callback runs.
     */
    RelativeLayout pb;
    /**
     * Replaced on each successful parse; it is kept so that a failed parse can still notify the
     * adapter already attached to the RecyclerView.
     */
    private EmpLeavereqAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.employee_leave_request, container, false);
        // init must run before getAllOutlets, because the request callbacks use pb and
        // list_grp_hub, which init assigns.
        init(view);
        getAllOutlets();
        return view;
    }

    private void init(View view) {
        pick_date = (Button) view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);

        outlet_sel = (EditText) view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);

        upload_leave = (Button) view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);

        search = (Button) view.findViewById(R.id.search);
        search.setOnClickListener(this);

        pb = (RelativeLayout) view.findViewById(R.id.progress_main);

        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Pooled holders of view type 1 are capped at zero, so holders of that type are not kept
        // for reuse and are created anew.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);


        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
    }

    /**
     * Posts an empty parameter map to leave_approval and reads the reply as a JSON array of
     * objects with company_id and company_name, one radio button per object.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        final String req_url = Global.leave_approval;
        StringRequest strRequest = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        // A reply can arrive after the fragment is detached, when getActivity is
                        // null and no buttons can be built, so the callback stops there.
                        if (getActivity() == null) {
                            return;
                        }
                        List<ItemData> data_list = new ArrayList<ItemData>();
                        try {
                            JSONArray jArray = new JSONArray(response);
                            // Each id is appended with a trailing comma, which is then trimmed;
                            // ids 3 and 7 build "3,7," and end as "3,7". With an empty array
                            // nothing is appended and the length check skips the trim.
                            String all = "";
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObj = jArray.getJSONObject(i);
                                data_list.add(new ItemData(jObj.getString("company_id"), jObj.getString("company_name")));
                                all = all + jObj.getString("company_id") + ",";
                            }
                            if (all != null && all.length() > 0 && all.charAt(all.length() - 1) == ',') {
                                all = all.substring(0, all.length() - 1);
                            }
                            // Inserted at index 0 so that it becomes the first radio button, which
                            // addToOutlet2 checks; its id is the joined list of all company ids.
                            data_list.add(0, new ItemData(all, "All"));
                            int all_count = data_list.size();

                            if (data_list.size() > 0) {
                                addToOutlet2(data_list, all_count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Volley timeouts are in milliseconds, so each attempt may wait 500 seconds, with Volley's
        // default retry count and backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(retryPolicy);
        // getActivity must be non-null when this runs, which holds when it is reached from
        // onCreateView or from a click.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);

    }

    /**
     * Adds one RadioButton per item, showing the item's name and carrying its id as the tag, so
     * the tag of the All button is the comma-joined id list. Each button gets LinearLayout params
     * with a base width of 50sp converted to pixels and a weight of 1.0, so spare room in the
     * group is shared equally.
     */
    private void addToOutlet2(List<ItemData> data_list, int all_count) {

        for (int i = 0; i < data_list.size(); i++) {
            int grp_width = list_grp_hub.getWidth();
            int item_width = Utililitis.spToPx(50, getContext());
            RadioButton rdbtn = new RadioButton(getActivity());
            // Ids are unique generated view ids. loadList finds the checked button again
            // through this id.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(data_list.get(i).getName());
            rdbtn.setTag(data_list.get(i).getId());
            rdbtn.setTextSize(11f);
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable hides the radio circle, so only the text and the radio2
            // background are drawn.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            rdbtn.setLayoutParams(params);
            list_grp_hub.addView(rdbtn);
        }
        RadioButton rdb;
        // The list passed in always holds at least the All item, so child 0 exists; it is the All
        // button, and it starts checked.
        rdb = (RadioButton) list_grp_hub.getChildAt(0);
        rdb.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with ids other than these two do nothing here.
        switch (v.getId()) {
            case R.id.outlet_sel: {
                loadOutlets();
                break;
            }
            case R.id.search: {
                loadList();
                break;
            }
        }
    }

    /**
     * Sends the same request and parsing as getAllOutlets, but hands the list to
     * CustomSearchSpinner instead of building radio buttons. The activity is started even when
     * parsing fails, with whatever items were added before the exception.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        final String req_url = Global.leave_approval;
        StringRequest strRequest = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        if (getActivity() == null) {
                            return;
                        }
                        List<ItemData> data_list = new ArrayList<ItemData>();
                        try {
                            JSONArray jArray = new JSONArray(response);
                            String all = "";
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObj = jArray.getJSONObject(i);
                                all = all + jObj.getString("company_id") + ",";
                                data_list.add(new ItemData(jObj.getString("company_id"), jObj.getString("company_name")));
                            }
                            if (all != null && all.length() > 0 && all.charAt(all.length() - 1) == ',') {
                                all = all.substring(0, all.length() - 1);
                            }
                            data_list.add(0, new ItemData(all, "All"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent in = new Intent(getActivity(), CustomSearchSpinner.class);
                        // data_list is an ArrayList, which implements Serializable, so the cast
                        // succeeds.
                        in.putExtra("data_list", (Serializable) data_list);
                        in.putExtra("req_code", 14);
                        in.putExtra("desc_text", "Outlet");
                        // Request code 14 ties this launch to the check in onActivityResult.
                        startActivityForResult(in, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        int socketTimeout = 500000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(retryPolicy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with both request code and result code 14 is handled. The chosen id
        // becomes the tag of outlet_sel and the label its text. loadList reads the company from
        // the checked radio button, not from outlet_sel.
        if (requestCode == 14 && resultCode == 14) {
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }
    /**
     * Posts the selected company and approval level to get_employeeleaverequest. Runs from the
     * search button and again after every successful accept or reject, so the list shows the
     * server's current state.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);
        final String req_url = Global.get_employeeleaverequest;
        StringRequest strRequest = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswgfegfg345", response);
                        pb.setVisibility(View.GONE);
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The approval level comes from the userinfo preferences; if it was never stored,
                // an empty string is sent.
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String apprLevel = sp.getString("apprLevel", "");
                try {
                    // With nothing checked the id is -1, findViewById returns null and getTag
                    // throws NullPointerException. That is caught here, so the request is still
                    // sent with an empty map, without company or apprLevel.
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    RadioButton rb1 = (RadioButton) getActivity().findViewById(selectedId);
                    params.put("company", rb1.getTag().toString());
                    params.put("apprLevel", apprLevel);
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Select outlet", Toast.LENGTH_LONG).show();
                }

                Log.i("lklklklk", params.toString());
                return params;
            }
        };
        int socketTimeout = 500000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(retryPolicy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Each object must carry all thirteen keys read below; getString throws JSONException on a
     * missing key, which ends the loop.
     */
    private void handleResponse(String response) {
        // Cleared before parsing, so a failure keeps only the entries read before it. If the third
        // object lacks reason, only the first two remain and the old adapter is notified to show
        // them.
        input2.clear();
        try {
            JSONArray jArray = new JSONArray(response);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObj = jArray.getJSONObject(i);
                input2.add(new EmpLeaveRequest(jObj.getString("id"), jObj.getString("emp_id"),
                        jObj.getString("emp_name"), jObj.getString("join_date"),
                        jObj.getString("from_date"), jObj.getString("reason"),
                        jObj.getString("to_date"), jObj.getString("leave_days"),
                        jObj.getString("entry_by"), jObj.getString("entry_time"),
                        jObj.getString("leave_alotted"), jObj.getString("leave_taken"),
                        jObj.getString("designation")
                ));

            }
            // A fresh adapter is built on each success and receives this fragment along with the
            // list.
            mAdapter = new EmpLeavereqAdapter(input2, this);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Opens ActivityLeaveDetailPopup with the employee id as an extra; no result is awaited.
     */
    public void showLeaveDetails(String emp_id) {
        Intent in = new Intent(getActivity(), ActivityLeaveDetailPopup.class);
        in.putExtra("emp_id", emp_id);
        startActivity(in);
    }

    /**
     * Posts the request id, the stored user_name and the typed reason to reject_leave. On success
     * it reloads the list and calls loadApprCounts on the host, whose cast requires the activity
     * to be a PayrollAdminMainView.
     */
    private void reject_send(final String id, final String reason) {
        pb.setVisibility(View.VISIBLE);
        final String req_url = Global.reject_leave;
        StringRequest strRequest = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswgfegfg345", response);
                        pb.setVisibility(View.GONE);
                        // The list reload and the host cast both need an attached activity, so a
                        // detached fragment skips them.
                        if (getActivity() == null) {
                            return;
                        }
                        loadList();
                        ((PayrollAdminMainView) (getActivity())).loadApprCounts();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_name = sp.getString("user_name", "");


                params.put("id", id);
                params.put("user_name", user_name);
                params.put("reason", reason);
                Log.i("lklklklk", params.toString());
                return params;
            }
        };
        int socketTimeout = 500000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(retryPolicy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Shows a title-less dialog that taps outside cannot close. OK sends the rejection with the
     * description text, which may be empty, and closes the dialog; Cancel only closes it.
     */
    public void reject(final String id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_confirm_reject);
        dialog.setCanceledOnTouchOutside(false);
        final EditText description = (EditText) dialog.findViewById(R.id.description);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rad_weeks);

        Button okBtn = (Button) dialog.findViewById(R.id.filter_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reject_send(id, description.getText().toString());
                dialog.dismiss();

            }
        });
        Button cancelBtn = (Button) dialog.findViewById(R.id.filter_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    /**
     * At approval level "3" the request is sent at once with isFinish "1". Any other level,
     * including a missing one read as "", shows a confirmation dialog where both buttons send a
     * request. OK sends "1" and Cancel sends "0", so at level "2" tapping Cancel still posts the
     * accept with isFinish=0.
     */
    public void accept(final String send_object ) {
        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String apprLevel = sp.getString("apprLevel", "");
        if(apprLevel.equals("3")){
            accept_send(send_object,"1");
        }else {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView( R.layout.activity_poup_confirm_apprvl);


            Button okBtn = (Button) dialog.findViewById(R.id.filter_ok);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accept_send(send_object,"1");
                    dialog.dismiss();

                }
            });
            Button cancelBtn = (Button) dialog.findViewById(R.id.filter_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accept_send(send_object,"0");
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }
    /**
     * Posts send_object unchanged as values, the stored approval level and the status as isFinish
     * to accept_leave. Success and error handling follow reject_send: reload the list and refresh
     * the host's counts, or show a toast.
     */
    private void accept_send(final String send_object ,final String status) {

        Log.i("tedfggsdcwgfegfg345", send_object);
        pb.setVisibility(View.VISIBLE);
        final String req_url = Global.accept_leave;
        StringRequest strRequest = new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswgfegfg345", response);
                        pb.setVisibility(View.GONE);
                        // As in reject_send, the reload and the cast to PayrollAdminMainView run
                        // only while an activity is attached.
                        if (getActivity() == null) {
                            return;
                        }
                        loadList();
                        ((PayrollAdminMainView) (getActivity())).loadApprCounts();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String apprLevel = sp.getString("apprLevel", "");
                params.put("values", send_object);
                params.put("apprLevel", apprLevel);
                params.put("isFinish", status);
                Log.i("lklklkfvdfflk", params.toString());
                return params;
            }
        };
        int socketTimeout = 500000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(retryPolicy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }
}
