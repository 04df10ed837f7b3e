/*
 * Builds a screen for entering compensation leave per employee. On creation it fetches the outlet
 * list and turns it into radio buttons, with an "All" button first that carries every outlet id.
 * Search posts the checked button's tag to get that outlet's employees, which fill a RecyclerView.
 * Upload sends every employee row whose day count is non-zero and reloads the list when the server
 * reports the expected status. All calls are Volley POSTs that show the shared progress overlay
 * while running and hide it on any reply or error.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.CompensationAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Compensation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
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

public class AddCompensationFragment  extends Fragment implements View.OnClickListener{
    EditText outlet_sel;
    Button upload_leave,search;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rebuilt on every search; stays null until the first employee list arrives, and getSendData
     * relies on that null to send an empty array.
     */
    private CompensationAdapter mAdapter;
    /**
     * Backing list for the adapter; handleResponse clears and refills it on each search.
     */
    List<Compensation> input2;
    /**
     * Filled at run time by addToOutlet2, and each button's tag holds the company id string that
     * loadList sends.
     */
    RadioGroup list_grp_hub;
    /**
     * Progress overlay shared by all four requests, so a reply to any one of them hides it even if
     * another is still pending.
     */
    RelativeLayout pb;
    Button pick_date;
    int month_no,year;
    String month;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compensation_add, container, false);
        // init must run before getAllOutlets, because the response handler writes into
        // list_grp_hub and pb.
        init(rootView);
        getAllOutlets();
        return rootView;
    }

    private void init( View view) {
        pick_date=(Button)view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);

        outlet_sel=(EditText)view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave=(Button)view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search=(Button)view.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb=(RelativeLayout) view.findViewById(R.id.progress_main);

        input2 = new ArrayList<>();
        recyclerView = (RecyclerView)view

                .findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A pool size of 0 for view type 1 means rows of that type are never kept for reuse, so
        // each one gets a fresh view holder.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);

        list_grp_hub=(RadioGroup)view.findViewById(R.id.list_grp_hub);
    }
    /**
     * Runs once per created view and fills the radio group; loadOutlets makes the same request but
     * shows the result in a picker screen instead.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);
                        ArrayList<ItemData> data_list = new ArrayList<>();
                        String all_outlet ="";
                        try {
                            // A response that is not a JSON array throws here, so no buttons are
                            // added and the group stays empty.
                            JSONArray jsonArray= new JSONArray(response);
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jb=jsonArray.getJSONObject(i);
                                data_list.add(new ItemData(jb.getString("company_id"), jb.getString("company_name")));
                                // Builds a comma-joined id list, for example ids 3 and 7 give
                                // "3,7," before trimming.
                                all_outlet=all_outlet+jb.getString("company_id")+",";
                            }
                            // Drops the trailing comma, so "3,7," becomes "3,7". With an empty
                            // array the string stays "" and the All button carries an empty tag.
                            if (all_outlet!=null&&all_outlet.length()>0&&all_outlet.charAt(all_outlet.length()-1)==','){
                                all_outlet=all_outlet.substring(0, all_outlet.length()-1);
                            }
                            // Inserted at index 0 so "All" becomes the first button, which
                            // addToOutlet2 then checks by default.
                            data_list.add(0,new ItemData(all_outlet,"All"));
                            int count=data_list.size();
                            // Always true at this point, because "All" was just added, so the
                            // group gets at least one button whenever the JSON parses.
                            if (data_list.size()>0) {
                                addToOutlet2(data_list,count);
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
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // 50 * 10000 gives an initial timeout of 500000 ms, roughly eight minutes, with Volley's
        // default retry count and backoff. The same policy is used by the other three requests.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Appends one button per entry, so calling it twice would duplicate the buttons. The id goes
     * in the button tag and the name in its text.
     */
    private void addToOutlet2(List<ItemData> data_list,int outle_len) {
        for (int i=0;i<data_list.size();i++) {
            // Take width of parent RadioGroup
            int width = list_grp_hub.getWidth();
            // Width of 50 sp converted to pixels, used with weight 1 so the buttons share the
            // row's spare space.
            int width_pixel = Utililitis.spToPx(50.0f,getContext());

            int viewId = View.generateViewId();

            RadioButton rdbtn = new RadioButton(getActivity());

            // The id is a unique generated view id. loadList finds the checked button through this id via
            // getCheckedRadioButtonId.
            rdbtn.setId(viewId);
            rdbtn.setText(data_list.get(i).getName());
            rdbtn.setTag(data_list.get(i).getId());
            rdbtn.setTextSize(11);
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10,5,10,5);
            rdbtn.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width_pixel, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            rdbtn.setLayoutParams(params);

            list_grp_hub.addView(rdbtn);
        }
        // The first child is the "All" button, because the group starts empty and "All" comes
        // first in the list.
        RadioButton rdbtn = (RadioButton) list_grp_hub.getChildAt(0);
        rdbtn.setChecked(true);
    }
    @Override
    public void onClick(View v) {
        // Only these three ids are dispatched; a click from any other registered view falls
        // through and does nothing.
        switch (v.getId()){
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.upload_leave:
                uploadLeave();
                break;
            case R.id.search:
                loadList();
                break;
        }
    }
    /**
     * Fetches the outlets again on each tap of the outlet field and opens CustomSearchSpinner with
     * request code 14.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        pb.setVisibility(View.GONE);
                        ArrayList<ItemData> data_list = new ArrayList<>();
                        String all_outlet ="";
                        try {
                            JSONArray jsonArray= new JSONArray(response);
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jb=jsonArray.getJSONObject(i);
                                all_outlet=all_outlet+jb.getString("company_id")+",";
                                data_list.add(new ItemData(jb.getString("company_id"), jb.getString("company_name")));
                            }
                            if (all_outlet!=null&&all_outlet.length()>0&&all_outlet.charAt(all_outlet.length()-1)==','){
                                all_outlet=all_outlet.substring(0, all_outlet.length()-1);
                            }
                            // The picker gets the same "All" entry first, with its comma-joined id
                            // string.
                            data_list.add(0,new ItemData(all_outlet,"All"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        // Runs even when parsing failed, so the picker may open with an empty or
                        // partial list.
                        Intent intent=new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", data_list);
                        intent.putExtra("req_code",14);
                        intent.putExtra("desc_text","Outlet");
                        startActivityForResult(intent,14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 14:
                // Only a result code of 14 is accepted. The picked id goes into the field's tag
                // and the name into its text.
                if (resultCode==14){
                    outlet_sel.setTag(data.getStringExtra("result_id").toString());
                    outlet_sel.setText(data.getStringExtra("result_value").toString());
                }
                break;
        }
    }

    /**
     * Reads the outlet from the radio group, not from outlet_sel. A successful reply replaces the
     * whole list through handleResponse.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.load_compensation_leaves;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswgfe345",response);
                        pb.setVisibility(View.GONE);
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                try {
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    // With no button checked the id is -1, the lookup returns null, and getTag
                    // throws the NullPointerException caught below.
                    RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
                    params.put("company", radioButton.getTag().toString());
                }catch (NullPointerException e){
                    // After this the request is still sent, just without a company parameter.
                    Toast.makeText(getActivity().getApplicationContext(),"Select outlet",Toast.LENGTH_LONG).show();
                }
                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Each employee starts with an empty description and 0 days, which the adapter's rows are
     * expected to edit before upload. If parsing fails partway, input2 keeps the rows added so
     * far, but the adapter is not replaced.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jb=jsonArray.getJSONObject(i);
                input2.add(new Compensation(jb.getString("employee_id"),jb.getString("employee_name"),"",0));
            }
            // A new adapter is created on each search, so edits made in the previous list are
            // dropped.
            mAdapter = new CompensationAdapter(input2);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is the JSON array string from getSendData, sent as the single "values"
     * parameter.
     */
    private void uploadLeave() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.upload_compensation;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgggfvswe",response);
                        pb.setVisibility(View.GONE);
                        try {
                            // Only a JSON object whose status matches the literal below triggers
                            // loadList. Any other reply, or an unparseable one, leaves the list as
                            // it is.
                            JSONObject jsonObject=new JSONObject(response);
                            String status=jsonObject.getString("status");
                            if (status.equals("suucess")){
                                loadList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String outlet_usr=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("outlets","");
                params.put("values", getSendData());
                Log.i("lklklklkx",params.toString());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Each employee from the adapter's values with a non-zero day count becomes one object stamped
     * with the stored user name. For example, if three employees are listed and only one is set to
     * 2 days, the result is a one-element array with emp_id, leave 2, description and user_name.
     */
    private String getSendData() {
        String user_name_val=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("user_name","");
        JSONArray jsonArray=new JSONArray();
        // Nothing has been listed yet, so there is nothing to send
        if (mAdapter == null) {
            return jsonArray.toString();
        }
        List<Compensation> compensations=mAdapter.getValues();
        try {
        for (Compensation compensation:compensations) {
            // Rows left at the initial 0 days are skipped, so an untouched list serializes to
            // "[]".
            if (compensation.getNo_days() != 0) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("emp_id",compensation.getEmp_id());
                jsonObject.put("leave",compensation.getNo_days());
                jsonObject.put("description",compensation.getDescreption());
                jsonObject.put("user_name", user_name_val);
                jsonArray.put(jsonObject);
            }
        }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}
