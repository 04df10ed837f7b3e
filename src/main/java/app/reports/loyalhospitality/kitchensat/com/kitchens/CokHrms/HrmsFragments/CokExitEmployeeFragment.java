/*
 * Loads the employees whose exit has been triggered for the logged-in employee and lets the user
 * approve or reject each one. loadList posts the employee's map id, handleResponse turns the JSON
 * array into ExitEmployee rows, and a new CokExitEmployeeAdapter is built over the shared
 * exitEmployees list and given this fragment. The adapter can call confirmSubmit, which asks for
 * confirmation and then calls accept_reject. When the server reports success, the whole list is
 * fetched again. Each request shows the shared pb overlay while it runs and hides it in its
 * callbacks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter.CokExitEmployeeAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ExitEmployee;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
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
 * Registered by init as the click listener for the date button, outlet field, upload button and
 * search button.
 */
public class CokExitEmployeeFragment extends Fragment implements View.OnClickListener {
    // The HRMS server's URLs; the payroll ExitEmployeeFragment is this screen on the payroll server's.
    protected String exit_url = "https://portal.example/hrms/Api/employee_exit_triggered";
    protected String approve_url = "https://portal.example/hrms/Api/employee_exit_approve";

    Button pick_date;
    EditText outlet_sel;
    Button upload_leave,search;
    RelativeLayout pb;
    int year,month_no;
    String month;
    RadioGroup list_grp_hub;


    /**
     * Cleared and refilled on each load rather than replaced, so this one instance is the list
     * handed to every adapter.
     */
    List<ExitEmployee> exitEmployees;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until the first response parses without error; each later successful parse
     * replaces it with a new adapter.
     */
    private CokExitEmployeeAdapter mAdapter;

    /**
     * init must run before loadList, because loadList uses pb at once and the response handler
     * needs recyclerView.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_emp_exit_approval, container, false);

        init(view);

        loadList();

        return view;
    }
    private void init(View view){
        pick_date = view.findViewById(R.id.pick_date);
        pick_date.setOnClickListener(this);
        outlet_sel = view.findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);
        upload_leave = view.findViewById(R.id.upload_leave);
        upload_leave.setOnClickListener(this);
        search = view.findViewById(R.id.search);
        search.setOnClickListener(this);
        pb=view.findViewById(R.id.progress_main);
        exitEmployees = new ArrayList<ExitEmployee>();
        recyclerView = view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = view.findViewById(R.id.list_grp_hub);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

        }
    }
    /**
     * Volley delivers both callbacks on the main thread, so they can touch pb and the RecyclerView
     * directly.
     */
    private void loadList(){
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST,exit_url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                Log.i("tedfggswe345", response);
                pb.setVisibility(View.GONE);
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // The fragment may be detached by the time the request fails, and then there is no
                // activity to show a toast on.
                if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }
        ) {



            /** Passing the logged in employee as request parameter */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String,String>();

                // A missing "employee_map_id" preference falls back to the empty string, so the
                // request is still sent with an empty user_id.
                SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String emp_map_id = settings.getString("employee_map_id", "");
                params.put("user_id", emp_map_id);
                Log.i("lklklklk", params.toString());
                return params;
            }


        };
        // The timeout is 500,000 ms with at most one retry; with a backoff multiplier of 1.0,
        // Volley doubles the timeout to 1,000,000 ms for that retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }
    /**
     * The response must be a top-level JSON array of objects, each with the keys employee_id,
     * employee_name, official_designation_name and company_name. If any key is missing, getString
     * throws and parsing stops at that element, so earlier rows stay in the list but no new
     * adapter is set.
     */
    private void handleResponse(String response){
        // The list is cleared before parsing so a reload never appends to the previous result.
        exitEmployees.clear();

        try {
            // Parsing the fetched Json String to JSON Array
            JSONArray jsonArray = new JSONArray(response);


            for (int i = 0; i<jsonArray.length();i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                exitEmployees.add(new ExitEmployee(obj.getString("employee_id"),obj.getString("employee_name"),
                        obj.getString("official_designation_name"),
                        obj.getString("company_name")));
            }


            // The fragment is passed so the adapter's rows can call back into confirmSubmit.
            mAdapter = new CokExitEmployeeAdapter(exitEmployees,this);
            recyclerView.setAdapter(mAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
            // After the clear above, the old adapter is told the shared list changed so it
            // redraws; on the first load there is no adapter to notify.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to load list", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * type serves as both the dialog text and the request parameter; for example, type "approve"
     * gives the header "approve" and the message "Do you want to approve".
     */
    public void confirmSubmit(final String type, final String emp_id) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        // Touches outside the dialog do not close it, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView)dialog.findViewById(R.id.message)).setText("Do you want to "+type);
        ((TextView)dialog.findViewById(R.id.header_text)).setText(type);

        final Button confirmOK,confirmCancel;

        confirmOK=(Button)dialog.findViewById(R.id.filter_ok);
        confirmCancel=(Button)dialog.findViewById(R.id.filter_cancel);

        confirmOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is queued before the dialog closes; the dialog closes whatever the
                // server later answers.
                accept_reject(type,emp_id);
                dialog.dismiss();
            }
        });



        confirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void accept_reject(final String type,final String emp_id){

        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, approve_url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggsrfgwe345", response);

                        try {
                            JSONObject jb = new JSONObject(response);
                            String result = jb.getString("result");
                            // Only a result field exactly equal to "succes" triggers the reload.
                            // Any other value, or a body without that field, leaves the list as it
                            // is and shows no message.
                            if(result.equals("succes")){
                                loadList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();

                // The approver is taken from the "user_id" preference, not from "employee_map_id"
                // as in loadList, and falls back to the empty string.
                SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = settings.getString("user_id", "");
                params.put("approved_by", user_id);
                params.put("employee_id",emp_id);
                params.put("type", type);

                Log.i("lklklklk", params.toString());
                return params;
            }

        };
        // Uses the same 500,000 ms timeout and single retry as loadList.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }
}
