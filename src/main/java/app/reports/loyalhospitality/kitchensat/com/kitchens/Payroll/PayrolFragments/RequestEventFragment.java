/*
 * Lists pending event requests for the signed-in employee and lets each one be accepted or
 * rejected. The list is loaded in onResume rather than onCreateView, so it is fetched again every
 * time the fragment comes back to the foreground. handleResponse builds EventRequest items, each
 * of which also keeps its raw JSON object, and then sets a new EventRequestAdapter that is given
 * this fragment. accept_reject posts a JSON object to the execute endpoint. It reloads the list
 * only when the reply text contains "succes".
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.content.Context;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.EventRequestAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EventRequest;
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

public class RequestEventFragment extends Fragment {
    RecyclerView recyclerView;

    List<EventRequest> inputList;
    private RecyclerView.LayoutManager layoutManager;
    private EventRequestAdapter mAdapter;

    /**
     * Loading indicator (view id loading), shown while either request runs.
     */
    RelativeLayout pb;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_request_event, container, false);
        // No request is sent here; onResume starts the first load once the view exists.
        init(view);

        return view;
    }

    private void init(View view) {

        inputList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        pb= view.findViewById(R.id.loading);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads, including the first one after onCreateView.
        loadList();
    }

    private void loadList() {
        pb.setVisibility(View.VISIBLE);
        String TAG_request = "https://api.example/payrol/Api/get_request_event";


        StringRequest sr = new StringRequest(Request.Method.POST,TAG_request, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_rrfgesponse2", response.toString());
                // The list is parsed and the adapter set before the indicator is hidden.
                handleResponse(response);
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                SharedPreferences pref22 = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // The stored employee_map_id value is sent under the key "user_name"; an empty
                // string goes if none is stored.
                map.put("user_name",pref22.getString("employee_map_id", ""));

                Log.i("rdfvcfrr", map.toString());

                return map;
            }
        };


        // No retry policy is set on this request, so Volley's default timeout and retries apply,
        // unlike in accept_reject.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);


    }

    private void handleResponse(String response) {


        // Cleared before parsing so a reload replaces the old rows.
        inputList.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);


                // The whole JSON object is stored as the last argument next to the extracted
                // fields, so a row keeps every key the server sent.
                inputList.add(new EventRequest(json.getString("request_id"),
                        json.getString("event_name"),
                        json.getString("event_description"),
                        json.getString("event_date"),
                        json.getString("event_start_time"),
                        json.getString("event_end_time"),
                        json
                        ));
            }
        } catch (JSONException e) {
            // A parse error is only logged, with no toast; execution falls through to build the
            // adapter anyway.
            e.printStackTrace();
        }

         // The adapter is installed even after a failure, so the screen shows whatever parsed
         // before the bad element, or an empty list.
         mAdapter = new EventRequestAdapter(inputList, this);
         recyclerView.setAdapter(mAdapter);


    }

    /**
     * Sends the caller's JSON object whole; this method does not read its contents itself.
     */
    public void accept_reject(JSONObject json) {
        pb.setVisibility(View.VISIBLE);
        String TAG_request = "https://api.example/payrol/Api/execute_request";


        StringRequest sr = new StringRequest(Request.Method.POST, TAG_request, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tghbvffrgrfgtttt",response.toString());

                    // A substring test, so both "succes" and "success" pass; any other reply
                    // leaves the list as it is and shows no message.
                    if(response.contains("succes"))
                    {
                        loadList();
                    }

                pb.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }

        }) {


            // This is Volley's hook for POST form fields; it is still an override even without the
            // annotation.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The object is sent as one form field, "values", holding its serialized JSON
                // text.
                params.put("values",json.toString());
                Log.i("passd", params.toString());

                return params;
            }

        };

        sr.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Like loadList, this needs an attached activity at the time it is called.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);



    }

}
