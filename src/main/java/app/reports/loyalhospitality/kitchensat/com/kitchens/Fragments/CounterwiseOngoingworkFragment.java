/*
 * Fetches pending work for the outlets stored under the "kitchens" preference and shows it as a
 * list of outlets, each holding counters, categories and work items. onCreateView finds the views
 * and then calls populateList, which posts the request. The reply goes to handleresponse, which
 * parses the nested JSON, computes completion percentages for each category and counter, and hands
 * the outlets to a new adapter. The progress overlay is shown before the request and hidden once a
 * reply or an error arrives. hasPermission checks a permission name against the stored
 * app_permissions JSON.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OngoingworkCounterwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Category;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Counter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Outlet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Works;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounterwiseOngoingworkFragment extends Fragment {
    public OngoingworkCounterwiseAdapter mAdapter;
    RecyclerView recyclerview;
    private RecyclerView.LayoutManager layoutManager;
    ArrayList<Outlet> list = new ArrayList<>();
    /**
     * Overlay that stays visible while the request is in flight.
     */
    public RelativeLayout pb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_ongoing_task_counterwise, container, false);
        initialiseViews(parent);
        populateList();
        return parent;
    }

    private void initialiseViews(View parent) {
        pb = (RelativeLayout) parent.findViewById(R.id.progress_main);
        recyclerview = (RecyclerView) parent.findViewById(R.id.recyclerview);
        // The RecyclerView needs a layout manager before it can lay out the adapter's rows.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);
    }

    private void populateList() {
        pb.setVisibility(View.VISIBLE);
        // The POST body comes from getParams below. A success goes to handleresponse, and a
        // failure shows a toast.
        StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_work_tracking.php/pending_work_category_details_counterwise", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                handleresponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error can arrive after the fragment is detached, when getActivity() returns
                // null. The toast is skipped then, but the overlay is still hidden.
                if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The stored kitchens string is sent as outletids. An empty string is sent when
                // nothing is stored.
                String kitchens = getActivity().getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                params.put("outletids", kitchens);
                Log.i("jnjk", kitchens);

                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);


    }

    private void handleresponse(String result) {
        try {
            JSONArray j = new JSONArray(result);
            // Built fresh for each reply and given to a new adapter, so each reply replaces what
            // was shown.
            ArrayList<Outlet> list = new ArrayList<>();
            for (int i = 0; i < j.length(); i++) {
                JSONObject o = j.getJSONObject(i);
                JSONArray ct = o.getJSONArray("counters");
                ArrayList<Counter> counterlist = new ArrayList<>();
                // Reset for each outlet, then overwritten by every work item parsed. The outlet
                // therefore takes the hub_pause of the last work item in the last category of its
                // last counter, or false if it has no work items.
                boolean hub_pause=false;
                for (int j1 = 0; j1 < ct.length(); j1++) {
                    JSONObject o1 = ct.getJSONObject(j1);
                    JSONArray category_details = o1.getJSONArray("category_details");
                    ArrayList<Category> categorylist = new ArrayList<>();
                    for (int j2 = 0; j2 < category_details.length(); j2++) {
                        JSONObject o2 = category_details.getJSONObject(j2);
                        ArrayList<Works> workslist = new ArrayList<>();
                        JSONArray works = o2.getJSONArray("details");
                        for (int j3 = 0; j3 < works.length(); j3++) {
                            JSONObject o3 = works.getJSONObject(j3);
                            hub_pause  = (o3.getString("hub_pause").equals("1"))?true:false;
                            // Each flag is true only when the string is exactly "1". Any other
                            // value gives false.
                            workslist.add(new Works(o3.getString("details_id"), o3.getString("work_percentage"), o3.getString("sub_category_name"), (o3.getString("is_started").equals("1")) ? true : false, (o3.getString("is_required").equals("1")) ? true : false,hub_pause));
                        }

                        // A category's percentage is the mean work_percentage of works that are
                        // both required and started, truncated to int. Other works are ignored.
                        // For example, 80, 45 and an unstarted 0 give (80+45)/2 = 62.5, stored as
                        // "62".
                        float total_percent_work = 0;
                        int total_count_required = 0;
                        for (Works wl : workslist) {
                            if (wl.isIsrequired() && wl.isStarted()) {
                                total_percent_work += Float.parseFloat(wl.getWork_percentage());
                                total_count_required++;
                            }
                        }
                        // This guard avoids dividing by zero, so a category with no qualifying
                        // works stays at 0.
                        if (total_count_required > 0) {
                            total_percent_work = total_percent_work / total_count_required;
                        }

                        categorylist.add(new Category(o2.getString("category_id"), o2.getString("category_name"), String.valueOf((int) total_percent_work), workslist));
                    }
                    // A counter's percentage averages the qualifying works across all its
                    // categories directly, not the category means. Works 100 and 50 in one
                    // category and 30 in another give (100+50+30)/3 = 60, whereas the category
                    // means 75 and 30 would average 52.5.
                    int total_count_counterreq = 0;
                    float total_couter_percent = 0;
                    for (Category cl : categorylist) {
                        for (Works wl : cl.getWorks()) {
                            if (wl.isIsrequired() && wl.isStarted()) {
                                total_couter_percent += Float.parseFloat(wl.getWork_percentage());
                                total_count_counterreq++;
                            }
                        }
                    }

                    if (total_count_counterreq > 0) {
                        total_couter_percent = total_couter_percent / total_count_counterreq;
                    }

                    counterlist.add(new Counter(o1.getString("counter_id"), o1.getString("counter_date"), (int) total_couter_percent, (o1.getString("is_started").equals("1")) ? true : false, (o1.getString("is_required").equals("1")) ? true : false, categorylist));
                }
                // outlet_count is parsed as a double and then truncated, so "12.0" and "12.9" both
                // become "12".
                list.add(new Outlet(o.getString("outlet_id"), o.getString("outlet_name"), String.valueOf((int)Double.parseDouble(o.getString("outlet_count"))), o.getString("hub_start_date"), o.getString("hub_finish_date"), counterlist,o.getString("last_updated_date"),hub_pause));
            }
            // With no outlets, no adapter is set and the list is left as it was.
            if(list.size()>0)
            {
                try {
                    mAdapter = new OngoingworkCounterwiseAdapter(list,this);
                    recyclerview.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    Log.e("CounterwiseOngoingwork", "Unable to show list", e);
                }

            }

        } catch (JSONException e) {
            e.getMessage();
            Log.i("kjnjmjnjmktfftt223jn",e.getMessage());
            String message = e.getMessage();

            // Log the message in chunks of 1000 characters
            for(int nm =0;nm<=(message.length()/1000);nm++)
            {
                // The message is logged in 1000-character slices. A 2500-character message gives
                // slices 0–1000, 1000–2000 and 2000–2500. When the length is an exact multiple of
                // 1000, the final slice is empty.
                int x1= nm*1000;
                int x2= (nm+1)*1000;
                if(x2 > message.length())
                    x2= message.length();
                Log.i("kjnjmjnjmktfftt223jn",message.substring(x1, x2));
            }
        }
        // Runs after both a successful parse and a JSONException, so the overlay never stays up
        // after a reply.
        pb.setVisibility(View.GONE);

    }

    /**
     * Returns true only when some value in the stored app_permissions JSON object equals the given
     * name, with both sides trimmed. For example, " view_report" matches "view_report". Keys are
     * ignored. An empty or unparsable stored string leaves the result false.
     */
    private boolean hasPermission(String permission) {
        SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String app_permissions = userinfo.getString("app_permissions", "");
        boolean hasperm = false;
        try {
            JSONObject permissions = new JSONObject(app_permissions);
            Iterator<String> keys = permissions.keys();
            while( keys.hasNext() ) {
                String key = keys.next();
                String permission_app = (String)permissions.get(key);
                if(permission_app.trim().equals(permission.trim()))
                {
                    hasperm = true;
                    break;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasperm;
    }
    }
