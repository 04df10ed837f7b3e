/*
 * Shows a kitchen's project work tasks. Radio buttons switch between a work-creation fragment, a
 * counter-wise fragment, and a pending-work list that is fetched from the server and shown in a
 * RecyclerView. Which tabs appear depends on permission strings stored as JSON in the "userinfo"
 * preferences. The pending list is parsed from nested outlet, category, sub-category and counter
 * objects into model objects for an adapter that receives this activity. Public methods send
 * single percentage updates, fetch work history and change hub dates. When the user leaves from a
 * list tab with inspector or update rights, the edited values from the visible adapter are
 * gathered into one JSON array, and a dialog asks whether to post them before the activity closes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemDataProjectFinishAdapter12;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemDataProjectpendingAdapter12;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CounterwiseOngoingworkFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CreateProjectWorkTaskFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Category;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Counter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.History;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData3;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Outlet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SubCategory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Works;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProjectWorkTask1 extends AppCompatActivity {
    ArrayList<ItemData3> list = new ArrayList<ItemData3>();

    RecyclerView recyclerviewfinish, recyclerviewVendor;
    RadioButton my_goingTask, final_task, create_workTask, my_goingTask_counterwise;
    TextView back;
    /**
     * Progress overlay. Each request that shows it hides it again in both its success and error
     * callbacks.
     */
    public RelativeLayout pb;
    /**
     * Container that loadFragment fills. It is shown for the two fragment tabs and hidden for the
     * two list tabs.
     */
    FrameLayout content_main;
    private RecyclerView.LayoutManager layoutManagerFinish;

    private RecyclerView.LayoutManager layoutManagerVendor;
    private ItemDataProjectFinishAdapter12 mAdapterFinish;
    /**
     * Holds the pending list. onBackPressed reads the user's edited counters back from this
     * adapter, so it stays null until a non-empty pending response has been loaded.
     */
    private ItemDataProjectpendingAdapter12 mAdapterVendor;
    /**
     * The tag of the checked button in this group decides which adapter onBackPressed collects
     * updates from.
     */
    RadioGroup list_grp_radio;
    LinearLayout linear;
     /**
      * Set true only when the pending tab is the one shown, and false for each of the other tabs.
      */
     boolean ispending=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_work_task1);
        initialiseViews();
        // When the user holds both permissions, this block loads the create fragment first. The
        // view_work block below then runs and hides content_main, so the pending list is the view
        // the user sees on start.
        if (hasPermission("create_work")) {
            create_workTask.setVisibility(View.VISIBLE);
            ispending = false;
            loadFragment(new CreateProjectWorkTaskFragment(), "createProjectFragment");
            content_main.setVisibility(View.VISIBLE);
            recyclerviewfinish.setVisibility(View.GONE);
            recyclerviewVendor.setVisibility(View.GONE);
            linear.setVisibility(View.GONE);
        }else {
            create_workTask.setVisibility(View.GONE);
        }

        // Mirrors the my_goingTask click handler so that the pending tab starts out populated
        // without a click.
        if (hasPermission("view_work")) {
            my_goingTask.setVisibility(View.VISIBLE);
            ispending = true;
            populatevendorPending();
            recyclerviewfinish.setVisibility(View.GONE);
            content_main.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
            // Detaching the finished-list adapter means that list holds no rows while the pending
            // tab is active.
            recyclerviewfinish.setAdapter(null);

        }else {
            my_goingTask.setVisibility(View.GONE);
        }

        // Routing the back label through onBackPressed gives it the same save-before-exit prompt
        // as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * This must run before the permission checks in onCreate, because those checks use the view
     * fields assigned here.
     */
    private void initialiseViews() {
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        recyclerviewVendor = (RecyclerView) findViewById(R.id.recyclerviewVendor);

        recyclerviewfinish = (RecyclerView) findViewById(R.id.recyclerviewfinish);
        // Each RecyclerView gets its own LinearLayoutManager, because one LayoutManager instance
        // cannot be attached to two RecyclerViews at once.
        layoutManagerVendor = new LinearLayoutManager(getApplicationContext());
        recyclerviewVendor.setLayoutManager(layoutManagerVendor);

        layoutManagerFinish = new LinearLayoutManager(getApplicationContext());
        recyclerviewfinish.setLayoutManager(layoutManagerFinish);

        my_goingTask = (RadioButton) findViewById(R.id.my_goingTask);
        final_task = (RadioButton) findViewById(R.id.final_task);
        create_workTask = (RadioButton) findViewById(R.id.create_workTask);
        content_main = (FrameLayout) findViewById(R.id.content_main);
        linear=(LinearLayout) findViewById(R.id.linear);
        my_goingTask_counterwise=(RadioButton) findViewById(R.id.my_goingTask_counterwise);
        list_grp_radio=(RadioGroup) findViewById(R.id.list_grp_radio);

        // The create tab swaps the creation fragment into content_main and hides both lists and
        // the list container.
        create_workTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispending = false;
                loadFragment(new CreateProjectWorkTaskFragment(), "createProjectFragment");
                content_main.setVisibility(View.VISIBLE);
                recyclerviewfinish.setVisibility(View.GONE);
                recyclerviewVendor.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
            }
        });
        // Each click on the pending tab starts a new server fetch, so the list reflects the
        // current server state rather than earlier edits.
        my_goingTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispending = true;
                populatevendorPending();
                recyclerviewfinish.setVisibility(View.GONE);
                content_main.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                recyclerviewfinish.setAdapter(null);
            }
        });
        // The counter-wise fragment is tagged "counterwiseFragment", the tag onBackPressed uses to
        // find it and read its adapter.
        my_goingTask_counterwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispending = false;
                loadFragment(new CounterwiseOngoingworkFragment(), "counterwiseFragment");
                content_main.setVisibility(View.VISIBLE);
                recyclerviewfinish.setVisibility(View.GONE);
                recyclerviewVendor.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
            }
        });
        // The final tab hides the pending list and detaches its adapter but leaves the list
        // container visible. mAdapterVendor keeps its reference, and onBackPressed only uses it
        // when the pending tab is the checked one.
        final_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispending=false;
                recyclerviewVendor.setVisibility(View.GONE);
                content_main.setVisibility(View.GONE);
                recyclerviewVendor.setAdapter(null);
                linear.setVisibility(View.VISIBLE);
            }
        });
    }
    /// Vendor Pending List;
    private void populatevendorPending() {
        // Posts the stored outlet ids and turns the returned outlet, category, sub-category and
        // counter hierarchy into Outlet objects for the pending adapter.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_work_tracking.php/pending_work_category_details_new",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        try {
                            // The top-level response is a JSON array with one object per outlet.
                            JSONArray jsonArray = new JSONArray(response);
                            ArrayList<Outlet> outlet_details = new ArrayList<Outlet>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObjectmain = jsonArray.getJSONObject(j);
                                ArrayList<Category> categ_details = new ArrayList<>();
                                JSONArray categAjsonArray = jsonObjectmain.getJSONArray("categories");
                                // This is declared once per outlet and overwritten by every
                                // counter below it. The outlet therefore takes the hub_pause value
                                // of its last counter, or false when it has no counters.
                                Boolean isHubPaused=false;
                                for (int k = 0; k < categAjsonArray.length(); k++) {
                                    JSONObject categjsonObj = categAjsonArray.getJSONObject(k);
                                    ArrayList<Works> work_details = new ArrayList<>();
                                    JSONArray subCatJsonArray = categjsonObj.getJSONArray("sub_categories");
                                    ArrayList<SubCategory> subCatlist = new ArrayList<>();
                                    // These hold the names from the last counter seen across all
                                    // of this category's sub-categories. They stay empty when no
                                    // counters exist.
                                    String vendor_name = "";
                                    String sub_vendor_name = "";
                                    for (int i = 0; i < subCatJsonArray.length(); i++) {
                                        JSONObject subcat_object = subCatJsonArray.getJSONObject(i);
                                        ArrayList<Counter> counter_list = new ArrayList<>();
                                        JSONArray counterArray = subcat_object.getJSONArray("counters");
                                        for (int l = 0; l < counterArray.length(); l++) {
                                            JSONObject counteObj = counterArray.getJSONObject(l);
                                            JSONObject counterDetails = counteObj.getJSONObject("work_details");
                                            vendor_name = counterDetails.getString("vendor_name");
                                            sub_vendor_name = counterDetails.getString("sub_vendor_name");
                                            // Locale.US keeps the numeric yyyy-MM-dd parsing
                                            // independent of the device locale.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            Date d1 = sdf.parse(categjsonObj.getString("work_start"));
                                            Date d2 = sdf.parse(counteObj.getString("counter_date"));
                                            // The counter's duration is the number of whole days
                                            // from the category's work_start to this counter's
                                            // counter_date.
                                            long diff = d2.getTime() - d1.getTime();
                                            // The millisecond difference is divided as a double
                                            // and then rounded, so a day that is one hour short or
                                            // long from a daylight-saving shift still counts as a
                                            // whole day. For example, 82,800,000 ms gives 0.958,
                                            // which rounds to 1. A counter dated three days after
                                            // the start gives 259,200,000 ms, which is 3.
                                            long days = Math.round(diff / (double) (24 * 60 * 60 * 1000));
                                            String counter_duration="";
                                            // A counter dated before the category's work_start
                                            // shows "0" rather than a negative count.
                                            if (days < 0) {
                                                counter_duration = "0";
                                            }else {
                                                counter_duration = String.valueOf(days);
                                            }
                                            isHubPaused=counterDetails.getString("hub_pause").equals("1")?true:false;
                                            // counter_id is passed as both the first and second
                                            // argument. The percentage string is rounded to an
                                            // int, so "66.7" becomes 67 and "66.4" becomes 66.
                                            counter_list.add(new Counter(counteObj.getString("counter_id"), counteObj.getString("counter_id"),
                                                    Math.round(Float.valueOf(counterDetails.getString("work_percentage"))),
                                                    counteObj.getString("is_started").equals("1")?true:false,
                                                    counteObj.getString("is_required").equals("1")?true:false,
                                                    counterDetails.getString("details_id"),
                                                    counteObj.getString("counter_date"),
                                                    counter_duration,
                                                    categjsonObj.getString("work_end"),
                                                    counterDetails.getString("hub_pause").equals("1")?true:false
                                            ));
                                        }
                                        // Each sub-category receives two constant true flags, and
                                        // its percentage is rounded the same way as the counter
                                        // percentages.
                                        subCatlist.add(new SubCategory(subcat_object.getString("sub_category_id"),
                                                subcat_object.getString("sub_category_name"),
                                                Math.round(Float.valueOf(subcat_object.getString("sub_category_percentage"))),
                                                true,
                                                true,
                                                counter_list));
                                    }
                                    // Fields that this response does not supply are filled with
                                    // "0" or an empty string. work_details is passed as an empty
                                    // list because nothing in this loop adds to it.
                                    categ_details.add(new Category(categjsonObj.getString("category_id"),
                                            categjsonObj.getString("category_name"),
                                            "0",
                                            work_details,
                                            "",
                                            vendor_name,
                                            "",
                                            sub_vendor_name,
                                            categjsonObj.getString("work_start"),
                                            categjsonObj.getString("work_end"),
                                            String.valueOf(Math.round(Float.valueOf(categjsonObj.getString("category_percentage")))),
                                            "0", "",
                                            subCatlist));
                                }
                                // outlet_count is parsed as a double and truncated, so "12.0" and
                                // "12.9" both become "12".
                                outlet_details.add(new Outlet(jsonObjectmain.getString("outlet_id"),
                                        jsonObjectmain.getString("outlet_name"),
                                        String.valueOf((int) Double.parseDouble(jsonObjectmain.getString("outlet_count"))),
                                        categ_details,
                                        jsonObjectmain.getString("hub_start_date"),
                                        jsonObjectmain.getString("hub_finish_date"),
                                        jsonObjectmain.getString("last_updated_date"),
                                        isHubPaused));

                            }
                            // The adapter is replaced only when at least one outlet was parsed. An
                            // empty array leaves the previous adapter and the list's visibility as
                            // they were.
                            if (outlet_details.size() > 0) {
                                try {
                                    recyclerviewVendor.setVisibility(View.VISIBLE);
                                    // The adapter receives this activity, which is how the public
                                    // methods below can be reached from the rows.
                                    mAdapterVendor = new ItemDataProjectpendingAdapter12(outlet_details, ActivityProjectWorkTask1.this,"");
                                    recyclerviewVendor.setAdapter(mAdapterVendor);
                                    mAdapterVendor.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        } catch (JSONException | ParseException e) {
                            e.getMessage();
                            Log.i("kjnjmjnjmktfftt223jn", e.getMessage());
                            // log the message in chunks of 1000 characters
                            String message = e.getMessage();
                            // The message is logged in pieces of 1000 characters. A 2500-character
                            // message gives i = 0, 1 and 2, which log 0–1000, 1000–2000 and
                            // 2000–2500. A message of exactly 2000 characters also runs i up to 2,
                            // and that last substring is empty.
                            for (int i = 0; i <= message.length() / 1000; i++) {
                                int start = i * 1000;
                                int end = (i + 1) * 1000;
                                end = end > message.length() ? message.length() : end;
                                Log.i("kjnjmjnjmktfftt223jn", message.substring(start, end));
                            }
                        }
                        // Reached after both a successful parse and a parse failure, so the
                        // overlay never stays up after a server reply.
                        pb.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only shows a toast, and any list already on screen
                // stays.
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The outlet ids come from the "kitchens" preference. If it was never stored, an
                // empty string is sent.
                Map<String, String> param = new HashMap<String, String>();
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String ids = preferences.getString("kitchens", "");
                param.put("outletids", ids);
                Log.i("jnjk", ids);
                return param;
            }
        };
        // The request goes onto the shared singleton queue, and the callbacks arrive on the main
        // thread, which is why they touch views directly.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Sends one counter's percentage together with a comment. An empty comment is refused with a
     * toast before any request is built. The given TextView is cleared only on confirmed success.
     */
    public void finish_task(final String id, final String percentage, final String txtComment, final TextView tvCommnet) {
        if (txtComment.equals("")) {
            Toast.makeText(getApplicationContext(), "Enter Comment", Toast.LENGTH_LONG).show();
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_update_work_percentage.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success is decided by an exact match on the Message text, so any
                                // other wording counts as a failure.
                                if (jsonObject.getString("Message").equals("Work Assigned Successfully")) {
                                    // result1 is set to "success" here. Nothing in this class
                                    // resets it.
                                    result1 = "success";
                                    Toast.makeText(getApplicationContext(), "comment Successfully", Toast.LENGTH_SHORT).show();
                                    tvCommnet.setText("");
                                } else {
                                    Toast.makeText(getApplicationContext(), "comment failed", Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("finarfdl_jsonx111", response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "comment failed", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> param = new HashMap<>();
                    SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    String userName = sharedPreferences.getString("user_name", "");
                    param.put("id", id);
                    param.put("percentage", percentage);
                    param.put("comment", txtComment);
                    param.put("username", userName);
                    return param;
                }
            };
            // The timeout is 500000 ms (500 s) per attempt, using Volley's default retry count and
            // backoff multiplier.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

        }
    }

    /**
     * Sends a percentage with no comment. The reply is only logged and errors are ignored, so the
     * user gets no feedback either way.
     */
    public void finish_task1(final String id, final String percentage) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_work_tracking.php/update_work_percentage",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("finarfdl_jsonx111", response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String userName = sharedPreferences.getString("user_name", "");
                param.put("id", id);
                param.put("percentage", percentage);
                param.put("username", userName);
                return param;
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Set by finish_task once the server confirms; it starts out empty.
     */
    public String result1 = "";

    @Override
    protected void onResume() {

        super.onResume();
    }

    //    Load Fragment
    public void loadFragment(Fragment fragment, String tag) {
        // replace removes whatever fragment content_main currently holds, so at most one of the
        // two tab fragments exists at a time. The tag is what later lookups by tag rely on.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment, tag);
        transaction.commit();
    }

    /**
     * Parses the "app_permissions" preference as a JSON object and compares its values, not its
     * keys, to the trimmed key. For example, {"p1":" view_work "} matches "view_work". A missing
     * or empty preference fails to parse and yields false.
     */
    private boolean hasPermission(String key) {
        SharedPreferences sf = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String permission = sf.getString("app_permissions", "");
        try {
            JSONObject jsonObject = new JSONObject(permission);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (((String) jsonObject.get(k)).trim().equals(key.trim()))
                    return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    // Api for work history

    public void getHistory(final String id) {
        // Asks the server for one work item's history and hands the reply to handleResponse, which
        // also hides the overlay.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_work_tracking.php/get_work_history",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        handleResponse(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String userId = sharedPreferences.getString("user_id", "");
                param.put("id", id);
                param.put("user_id", userId);
                Log.i("final_response2", param.toString());
                return param;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses the reply only to decide whether any history rows exist. The History objects are
     * discarded, and the raw response string is passed to HistoryDetails under the "id" extra.
     */
    private void handleResponse(String response) {
        List<History> history_details = new ArrayList<>();
        if (history_details.size() > 0) {
            history_details.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Only the first array element is read. An empty array throws JSONException, which
            // hides the overlay without any toast.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String adminPercentage = jsonObject.getString("count");
            JSONArray detailArray = jsonObject.getJSONArray("details");
            for (int i = 0; i < detailArray.length(); i++) {
                JSONObject jsonObj = detailArray.getJSONObject(i);
                history_details.add(new History(jsonObj.getString("history_percentage"),
                        jsonObj.getString("history_comment"),
                        jsonObj.getString("history_by"),
                        jsonObj.getString("history_datetime"),
                        adminPercentage));
            }
            // The details screen opens only when at least one detail row was parsed; otherwise a
            // "No History" toast is shown.
            if (history_details.size() > 0) {
                Intent intent = new Intent(getApplicationContext(), HistoryDetails.class);
                intent.putExtra("id", response);
                startActivity(intent);
                pb.setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(), "No History", Toast.LENGTH_SHORT).show();
                pb.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            pb.setVisibility(View.GONE);
        }
    }
    // Api for updating hub dates

    public void updateOutletDate(final String outlet_id,final String hub_start_date,final String hub_finish_date, Dialog dialog,String hub_pause) {
        // Posts new hub start and finish dates and the pause flag for one outlet. The dialog
        // passed in is closed on any parseable reply, but stays open on a network error.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_hubwise_work_dates_update.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("Message");
                            // The comparison ignores case. Only this message triggers the pending
                            // list to reload, so the list picks up the new dates and pause state.
                            if (message.equalsIgnoreCase("Hub dates Updated Successfully")) {
                                dialog.dismiss();
                                Toast.makeText(ActivityProjectWorkTask1.this, "Hub dates  UpdateSuccessfully", Toast.LENGTH_SHORT).show();
                                populatevendorPending();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(ActivityProjectWorkTask1.this, "Hub dates not UpdateSuccessfully", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("outlet_id", outlet_id);
                param.put("hub_start_date", hub_start_date);
                param.put("hub_finish_date", hub_finish_date);
                param.put("hub_pause", hub_pause);
                Log.i("final_response2", param.toString());
                return param;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Users without either permission leave immediately. Otherwise the checked tab decides
        // what gets collected for saving.
        if (hasPermission("inspector")||hasPermission("update_work_percentage")){
            // This takes the currently checked button of the group and uses its tag rather than
            // its id to tell the tabs apart.
            RadioButton radioButton=(RadioButton)findViewById(list_grp_radio.getCheckedRadioButtonId());
            // The pending tab collects only when its adapter exists. If no list was loaded,
            // control falls to the final else and the activity finishes.
            if (radioButton.getTag().equals("Mygoing_Task") && mAdapterVendor != null){
                try {
                    // These values are read from the adapter, so they include the user's in-place
                    // edits to counters, not just the server data.
                    List<Outlet> outlet_details=mAdapterVendor.getValues();
                    JSONArray jsonArray=new JSONArray();
                    for (Outlet outlet :outlet_details){
                        for (Category categobj :outlet.getCategories()){
                            for (SubCategory sub_category :categobj.getSubcat_list()){
                                for (Counter counter:sub_category.getCounters_list()){
                                    // Each counter becomes one update entry. The booleans are sent
                                    // as 1 or 0 to match the flags the server returned.
                                    int percentage=counter.getCompleted_perc();
                                    String work_id=counter.getWork_id();
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("work_perc",percentage);
                                    jsonObject.put("work_id",work_id);
                                    jsonObject.put("is_started",counter.isStarted()?1:0);
                                    jsonObject.put("is_required",counter.isRequired()?1:0);
                                    jsonObject.put("counter_date",counter.getCounter_date());
                                    // Counters on a paused hub are left out, so their values are
                                    // never submitted. If every counter is paused, an empty array
                                    // "[]" is still offered for saving.
                                    if (!counter.isHub_pause())
                                        jsonArray.put(jsonObject);
                                }
                            }
                        }
                    }
                    String updatework_json=jsonArray.toString();
                    confirmSubmit(updatework_json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (radioButton.getTag().equals("counterwise_task") && ((CounterwiseOngoingworkFragment) getSupportFragmentManager().findFragmentByTag("counterwiseFragment")).mAdapter != null){
                try {
                    CounterwiseOngoingworkFragment fragment=(CounterwiseOngoingworkFragment) getSupportFragmentManager().findFragmentByTag("counterwiseFragment");
                    List<Outlet> outlets=fragment.mAdapter.getValues();
                    JSONArray jsonArray=new JSONArray();
                    for (Outlet outlet :outlets){
                        // The nesting here is outlet, then counter, then category, then works,
                        // which is the reverse of the pending tab's order. counter_date is taken
                        // from the enclosing counter.
                        for (Counter counter:outlet.getCounter_list()){
                            for (Category categobj :counter.getCatagory_list()){
                                for (Works works:categobj.getWorks()){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("work_perc",works.getWork_percentage());
                                    jsonObject.put("work_id",works.getWork_id());
                                    jsonObject.put("is_started",works.isStarted()?1:0);
                                    jsonObject.put("is_required",works.isIsrequired()?1:0);
                                    jsonObject.put("counter_date",counter.getCounter_date());
                                    // As in the pending branch, works on a paused hub are skipped.
                                    if (!works.isHub_pause())
                                        jsonArray.put(jsonObject);
                                }
                            }
                        }
                    }
                    Log.i("hbgbvgbgvggg",jsonArray.toString());
                    String updatework_json=jsonArray.toString();
                    confirmSubmit(updatework_json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("hbgbvgbgvggg",e.getMessage());
                }
            }
            else {
                // Reached for the create and final tabs, and for list tabs whose adapter is not
                // ready; here the activity simply closes.
                finish();
            }

        }else {
            finish();
        }
    }

    private void confirmSubmit(String updatework_json) {
        // Offers three choices for the collected updates: save, stay on this screen, or leave
        // without saving.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common_3btn);
        // Touching outside is disabled so the user has to pick one of the three buttons.
        dialog.setCanceledOnTouchOutside(false);

        TextView message = dialog.findViewById(R.id.message);
        message.setText("Do you want to save all?");

        TextView heading = dialog.findViewById(R.id.header_text);
        heading.setText("Save");


        Button yes = dialog.findViewById(R.id.filter_ok);
        Button no = dialog.findViewById(R.id.filter_cancel);
        Button cancel = dialog.findViewById(R.id.filter_exit);
        // The exit button discards the edits and closes the activity.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        // The dialog is dismissed as soon as the request is queued. The activity closes later,
        // only if the server confirms.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAll(updatework_json);
                dialog.dismiss();
            }
        });
        // The no button just closes the dialog and keeps the activity and its edits as they are.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void updateAll(final String update_json) {
        // Sends every collected update in one request, as a single form field holding the JSON
        // array text.
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/project_manager/Application/Api_update_work_percentage_new.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswetrfdd", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("Message");
                            // Any message containing "Successfully" closes the activity. Any other
                            // message leaves the user on the screen with no toast.
                            if (message.contains("Successfully")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to save updates", Toast.LENGTH_LONG).show();
                        }
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplication().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("work_updates", update_json);
                Log.i("lklklklk", params.toString());
                return params;
            }
        };
        // This uses the same 500-second timeout and default retry settings as the single-update
        // requests.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplication().getBaseContext()).addToRequestQueue(postRequest);
    }
}
