/*
 * Lists the users under a chosen user, with a label showing the path of levels walked so far. On
 * creation it resets the path to the signed-in user from the "userinfo" preferences and loads that
 * user's list. getList posts the id, parses the JSON array into TaskUser rows and installs a fresh
 * TaskUserAdapter that is handed this fragment. A progress overlay stays up until either listener
 * runs.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.TaskUserAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.TaskUser;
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
 * The "Level" view of the task calendar: the users under one user (get_users_under_current), each
 * with their assigned, created and finished tasks (TaskUserAdapter). Tapping a user goes one level
 * down; toplist is the path walked from the signed-in user, and CalenderActivity's back goes one
 * level up.
 */
public class levelTaskFragment extends Fragment {
    /**
     * Ordered path from the signed-in user to the level on screen; each KeyVal pairs a user id
     * with the name shown. Code that edits it from outside must call refreshlist afterwards.
     */
    public List<KeyVal> toplist = new ArrayList<>();
    RecyclerView recyclerView;
    TextView level_path;
    RelativeLayout pb;
    /**
     * Replaced rather than cleared on each response, so an adapter built from an earlier list
     * keeps its own rows.
     */
    List<TaskUser> input2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_task, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.level_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        level_path = (TextView) view.findViewById(R.id.level_path);
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);

        SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Cleared first because onCreateView runs again when the view is recreated. The path must
        // then restart at the signed-in user instead of growing.
        toplist.clear();
        // With no saved id or name, the empty string is used and the request is still sent.
        addToDisplist(new KeyVal(pref.getString("employee_map_id", ""), pref.getString("user_name", "")));
        getList(pref.getString("employee_map_id", ""));
        return view;
    }

    /**
     * Needs level_path, so call it only after onCreateView.
     */
    public void addToDisplist(KeyVal keyVal) {
        toplist.add(keyVal);
        refreshlist();
    }

    /**
     * Joins every value with " > " and puts no separator at either end: "Head", "Lead" gives "Head
     * > Lead". An empty toplist clears the label.
     */
    public void refreshlist() {
        StringBuilder path = new StringBuilder();
        for (KeyVal level : toplist) {
            if (path.length() > 0) {
                path.append(" > ");
            }
            path.append(level.getValue());
        }
        level_path.setText(path.toString());
    }

    public void getList(final String id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.get_users_under_current,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("levelTaskFragment", response);
                        pb.setVisibility(View.GONE);
                        input2 = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                input2.add(new TaskUser(object.getString("employee_id"), object.getString("employee_name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // getActivity is null once the fragment is detached, which can happen
                            // before a slow reply arrives; the toast is then skipped.
                            if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to read user list..", Toast.LENGTH_LONG).show();
                        }
                        // Runs after the try, so on a parse error the rows read before the failure
                        // still show. A reply that is not an array gives an empty list.
                        recyclerView.setAdapter(new TaskUserAdapter(input2, levelTaskFragment.this));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The chosen user's id is sent as the single login_id field.
                params.put("login_id", id);
                return params;
            }
        };
        // Timeout is 500000 ms with one retry and multiplier 1.0. Volley adds timeout × 1.0 before
        // retrying, so the retry waits 1,000,000 ms and an unreachable server can keep the overlay
        // up for 1,500,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        // Calls getActivity() directly, so getList must run while the fragment is attached.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
}
