/*
 * Shows the new employees waiting for approval and lets an admin approve or reject each one, or
 * open a detail screen for one. onCreateView builds the list and at once posts a request to
 * Global.load_newemployee_appr. handleResponse turns the JSON array it gets back into NewEmployee
 * rows and installs a fresh NewEmpDetailAdapter, which is given this fragment. accept and reject
 * each post the employee id plus the username stored in the "userinfo" preferences. When either
 * succeeds, the list is reloaded and the hosting PayrollAdminMainView is asked to refresh its
 * approval counts.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.EmpDetailPopup;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.NewEmpDetailAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.NewEmployee;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollAdminMainView;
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

public class NewEmployeeApprFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Progress overlay shared by loadList, accept and reject; each one shows it before sending and
     * hides it in both its success and error callbacks.
     */
    RelativeLayout pb;

    /**
     * The single backing list for the rows; handleResponse clears and refills it on every load,
     * and each new adapter is built over this same list.
     */
    List<NewEmployee> inputList;
    private RecyclerView.LayoutManager layoutManager;
    private NewEmpDetailAdapter mAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.newemployeeappr, container, false);
        // init must run before loadList, because loadList uses pb at once and handleResponse later
        // needs recyclerView and inputList.
        init(view);
        loadList();
        return view;
    }

    private void init(View view) {
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        inputList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Setting the pool limit for view type 1 to zero keeps no recycled views of that type, so
        // those rows are inflated fresh instead of reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);

    }

    private void loadList() {
        pb.setVisibility(View.VISIBLE);
        String TAG_request = Global.load_newemployee_appr;
        StringRequest sr = new StringRequest(Request.Method.POST,TAG_request, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345", response);
                pb.setVisibility(View.GONE);

                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);

              // The callback can arrive after the fragment has been detached, when getActivity()
              // returns null; in that case the toast is skipped.
              if (getActivity() != null)
              Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form fields are sent, so the same request fetches the whole pending list
                // every time.
                Map<String, String> map = new HashMap<>();

                return map;
            }
        };
        // Each attempt may wait 500000 ms (500 seconds), with Volley's default retry count and
        // backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // getActivity() must be non-null here, so loadList may only be called while the fragment
        // is attached.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);

    }

    private void handleResponse(String response) {
        // Clearing first makes a reload replace the rows instead of appending to them; if parsing
        // then fails, the list keeps only the entries added before the bad element.
        inputList.clear();
        try {
            // The body must be a top-level JSON array, and every element must have all seven
            // string keys read below, or getString throws and the catch block runs.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);



                // The values are passed in the order of the NewEmployee constructor: id, name,
                // monthly salary, per-day salary, mobile, company, designation.
                inputList.add(new NewEmployee(json.getString("emp_id"), json.getString("approval_name"), json.getString("monthly_salary"), json.getString("perday_salary"), json.getString("mobile"), json.getString("company"),json.getString("official_designation_name")));
            }
            // A new adapter is created on each successful load rather than notifying the old one.
            mAdapter = new NewEmpDetailAdapter(inputList, this);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            // If an earlier load installed an adapter, it redraws from the list that was just
            // cleared and partly refilled.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            if (getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void accept(final String emp_id) {
        pb.setVisibility(View.VISIBLE);
        String TAG_request = Global.emp_approve;
        StringRequest sr = new StringRequest(Request.Method.POST,TAG_request, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345", response);
                pb.setVisibility(View.GONE);
                // Once detached, both loadList and the cast below would need the activity, so
                // nothing more is done.
                if (getActivity() == null) return;

                // The list is reloaded so the approved employee drops off; the cast below expects
                // the host activity to be a PayrollAdminMainView.
                loadList();
                ((PayrollAdminMainView) getActivity()).loadApprCounts();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);

                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                // Read when Volley builds the request body; a missing username is sent as an empty
                // string.
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_name =  pref.getString("user_name", "");
                map.put("emp_id", emp_id);
                map.put("username",user_name);

                Log.i("hghgh",map.toString());

                return map;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    public void reject(final String emp_id, final String comments) {

        Log.i("jjjhjhghh",emp_id+"----"+comments);
        pb.setVisibility(View.VISIBLE);
        String TAG_request = Global.emp_reject;
        StringRequest sr = new StringRequest(Request.Method.POST,TAG_request, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedf34ggswgfe345", response);
                pb.setVisibility(View.GONE);
                // Same detach guard as in accept, for the same reason.
                if (getActivity() == null) return;

                loadList();
                ((PayrollAdminMainView) getActivity()).loadApprCounts();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);

                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_name =  pref.getString("user_name", "");

                map.put("emp_id", emp_id);
                // The reviewer's comments travel with the id, so the rejection reason reaches the
                // server with the request.
                map.put("comments",comments);
                map.put("username",user_name);

                Log.i("hghgh",map.toString());

                return map;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Only opens EmpDetailPopup with the employee id as the "emp_id" extra; no network call is
     * made here.
     */
    public void view_detail(String emp_id) {
        Intent intent = new Intent(getActivity(), EmpDetailPopup.class);
        intent.putExtra("emp_id",emp_id);
        startActivity(intent);
    }
}
