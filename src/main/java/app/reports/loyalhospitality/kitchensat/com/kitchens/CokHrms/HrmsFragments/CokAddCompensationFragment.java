/*
 * A fragment that lets a user pick a company, fetch its employees from an HRMS server, enter extra
 * leave days for each employee and post them back. On creation it inflates the layout, wires the
 * click listeners and requests the company list, which becomes a row of radio buttons: an "All"
 * entry first, pre-checked, and then one button per company. The search button posts the checked
 * button's tag as the company and fills the RecyclerView with Compensation rows through
 * handleResponse. The upload button serializes the adapter rows with nonzero days and reloads the
 * list when the reply reports success. The outlet field opens a CustomSearchSpinner activity whose
 * result sets the field's text and tag. Every request goes through the VolleySingleton queue, with
 * the progress overlay pb shown while it is pending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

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
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Compensation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on pick_date, outlet_sel, upload_leave and search all arrive at onClick through the
 * listener this class implements.
 */
public class CokAddCompensationFragment extends Fragment implements View.OnClickListener {
    Button pick_date;
    EditText outlet_sel;
    Button upload_leave;
    Button search;
    int month_no, year;
    String month;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows from the last search. handleResponse clears and refills this list and then hands it to
     * a new CompensationAdapter.
     */
    List<Compensation> input2;
    RadioGroup list_grp_hub;
    RelativeLayout pb;
    /**
     * Null until the first list response has been parsed. getSendData checks it, so an upload made
     * before any search sends an empty array.
     */
    private CompensationAdapter mAdapter;

    public CokAddCompensationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compensation_add, container, false);
        // init must run before getAllOutlets, because that request's callbacks use pb and
        // list_grp_hub.
        init(rootView);
        getAllOutlets();
        return rootView;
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
        input2=new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Sets the shared pool to keep no recycled views of view type 1, so views of that type are
        // not held there for reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);

    }

    /**
     * Posts with no parameters and expects a JSON array of objects with company_id and
     * company_name. The callback turns this array into the radio buttons of list_grp_hub.
     */
    private void getAllOutlets() {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://hrms.example/hrms/Api/get_company",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        String company_ids = "";
                        List<ItemData> data_list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                data_list.add(new ItemData(obj.getString("company_id"), obj.getString("company_name")));
                                // Builds the id list for the "All" entry. For example, ids 3 and 7
                                // give "3,7," here, which the next step trims to "3,7".
                                company_ids += obj.getString("company_id") + ",";

                            }

                            // Drops the trailing comma. When the array is empty the string stays
                            // "" and the "All" entry carries an empty id.
                            if (company_ids != null && company_ids.length() > 0 && company_ids.charAt(company_ids.length() - 1) == ',') {
                                company_ids = company_ids.substring(0, company_ids.length() - 1);
                            }
                            // "All" entry carries every company id, comma separated
                            data_list.add(0, new ItemData(company_ids, "All"));

                            int size = data_list.size();
                            if (data_list.size() > 0) {
                                addToOutlet2(data_list, size);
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
        // The timeout is 500000 ms, used with Volley's default retry count and backoff multiplier.
        // The same settings are repeated for every request in this fragment.
        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // getActivity() must be non-null here. This call runs from onCreateView, while the
        // fragment is attached.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    private void addToOutlet2(List<ItemData> data_list, int size) {
        for (int i = 0; i < data_list.size(); i++) {
            int lay_width = list_grp_hub.getWidth();
            // The width used is 50sp converted to pixels. Combined with layout weight 1, the
            // buttons share any spare space in the group evenly.
            lay_width = Utililitis.spToPx(50f, getContext());
            RadioButton rdbtn = new RadioButton(getActivity());
            // The id is a unique generated view id. loadList finds the checked button again through this id via
            // getCheckedRadioButtonId.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(data_list.get(i).getName());
            // The tag holds the company id, or the comma-joined id list for "All". loadList sends
            // this tag as the company parameter.
            rdbtn.setTag(data_list.get(i).getId());
            rdbtn.setTextSize(11);
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            // Removing the radio circle leaves the radio2 background as the button's only visual.
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lay_params = new LinearLayout.LayoutParams(lay_width, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rdbtn.setLayoutParams(lay_params);
            list_grp_hub.addView(rdbtn);
        }
        RadioButton rb;
        // Child 0 is the "All" entry, because it was inserted at index 0, so checking it gives a
        // default selection before any search.
        rb = (RadioButton) list_grp_hub.getChildAt(0);
        rb.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. An id without a branch here does nothing.
        int i = v.getId();
        if (i == R.id.search) {
            loadList();

        } else if (i == R.id.outlet_sel) {
            loadOutlets();

        } else if (i == R.id.upload_leave) {
            uploadLeave();

        }
    }

    /**
     * Fetches the same company list as getAllOutlets, but shows it in a picker activity rather
     * than as radio buttons.
     */
    private void loadOutlets() {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://hrms.example/hrms/Api/get_company",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);

                        pb.setVisibility(View.GONE);
                        List<ItemData> data_list = new ArrayList<>();
                        String company_ids = "";
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                company_ids += obj.getString("company_id") + ",";
                                data_list.add(new ItemData(obj.getString("company_id"), obj.getString("company_name")));
                            }
                            if (company_ids != null && company_ids.length() > 0 && company_ids.charAt(company_ids.length() - 1) == ',') {
                                company_ids = company_ids.substring(0, company_ids.length() - 1);
                            }
                            // If parsing throws partway, this line is skipped, and the picker
                            // still opens with whatever rows were parsed and no "All" entry.
                            data_list.add(0, new ItemData(company_ids, "All"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);
                        Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
                        // The cast selects the Serializable overload of putExtra, and data_list
                        // was created as an ArrayList, so the cast holds.
                        i.putExtra("data_list", (ArrayList<ItemData>) data_list);
                        i.putExtra("req_code", 14);
                        i.putExtra("desc_text", "Outlet");
                        // Request code 14 is the one onActivityResult checks for.
                        startActivityForResult(i, 14);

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
        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    @Override
    public void onActivityResult(int req_code, int res, Intent data) {
        // Both the request code and the result code must be 14, so the picker has to finish with
        // result code 14 for the choice to apply.
        if (req_code == 14 && res == 14) {
            // The tag keeps the chosen id and the text shows the chosen name.
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Posts the checked company's tag and shows the returned employees. A successful upload also
     * calls this method to refresh the rows.
     */
    private void loadList() {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://hrms.example/hrms/Api/get_add_bonus_leave",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswgfe345", response);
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
                    // With nothing checked, this returns -1 and findViewById gives null.
                    // rb.getTag() then throws a NullPointerException, which is caught to show the
                    // toast, and the request is sent without a company parameter.
                    int selectedId = list_grp_hub.getCheckedRadioButtonId();
                    // The lookup goes through the activity's view tree, so it finds the button
                    // only while the fragment's view is attached to that activity.
                    RadioButton rb = (RadioButton) getActivity().findViewById(selectedId);
                    params.put("company", rb.getTag().toString());
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                Log.i("lklklklk", params.toString());
                return params;
            }
        };
        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Each employee row starts with an empty description and 0 days. A new adapter replaces the
     * old one on every search, so days entered before a new search are lost.
     */
    private void handleResponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // A row missing employee_id or employee_name throws JSONException, which skips
                // setting the new adapter.
                input2.add(new Compensation(obj.getString("employee_id"), obj.getString("employee_name"),"",0));

            }
            mAdapter = new CompensationAdapter(input2);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadLeave() {
        pb.setVisibility(View.VISIBLE);

        // The posted "values" field carries the JSON array text built by getSendData.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://hrms.example/hrms/Api/get_insert_add_bonus_leave",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgggfvswe", response);
                        pb.setVisibility(View.GONE);
                        try {
                            JSONObject res=new JSONObject(response);
                            // A matching status fetches the list again, so the rows come back with
                            // zero days and empty descriptions. Any other status, or a reply that
                            // is not a JSON object, leaves the entered values on screen.
                            if(res.getString("status").equals("suucess")){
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
                String outlets = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                params.put("values", getSendData());
                Log.i("lklklklkx", params.toString());
                return params;
            }
        };
        int socketTimeout = 500000;//500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }
    /**
     * Sends [] until a list response has been handled and mAdapter exists. Zero-day rows are
     * skipped, so one row with 2 days gives
     * [{"emp_id":..,"leave":2,"description":..,"user_name":..}], and a list with no edits gives
     * [].
     */
    private String getSendData() {
        // The user name comes from the "userinfo" preferences, defaults to an empty string, and is
        // attached to every row sent.
        String user_name = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
        JSONArray jsonArray = new JSONArray();
        // Nothing has been listed yet, so there is nothing to send
        if (mAdapter == null) {
            return jsonArray.toString();
        }
        // The adapter supplies the rows, including the days and descriptions entered in the list.
        List<Compensation> compensations = mAdapter.getValues();
        try {
            for (Compensation compensation : compensations) {
                if (compensation.getNo_days() != 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("emp_id", compensation.getEmp_id());
                    obj.put("leave", compensation.getNo_days());
                    obj.put("description", compensation.getDescreption());
                    obj.put("user_name", user_name);
                    jsonArray.put(obj);
                }
            }
        } catch (JSONException e) {
            // A failed put ends the loop here, and the rows already added are still returned.
            e.printStackTrace();
        }
        return (jsonArray.toString());
    }
}
