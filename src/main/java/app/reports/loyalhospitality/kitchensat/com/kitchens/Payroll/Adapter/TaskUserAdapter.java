/*
 * A RecyclerView adapter that lists users (TaskUser) and lets each row expand to show that user's
 * tasks fetched from the server. Binding a row resets its three buttons and empties its expand
 * area. Tapping the row hands the user to levelTaskFragment. Tapping a button posts emp_id and a
 * task type to Global.list_task through the Volley queue; the JSON reply is parsed into Tasks and
 * inflated into that row's expand area. Tapping a task opens UpdateAssignedTaskActivity. The
 * adapter also has a static formatter that shortens large numbers with k, M, G, T, P or E
 * suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.TaskUser;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.levelTaskFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.UpdateAssignedTaskActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskUserAdapter extends RecyclerView.Adapter<TaskUserAdapter.ViewHolder> {
/**
 * Host fragment. It is the target of row taps (getList, addToDisplist) and the source of the
 * Activity used to inflate views, show toasts, start activities and reach the request queue.
 */
public levelTaskFragment fragment;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views of one user row. The three buttons use their tag, "0" or "1", to record
         * whether the expand area was opened from them. The button labels are set in
         * onBindViewHolder.
         */
        public TextView taskNmae;
        public Button task_count,task_created,task_finished;

        LinearLayout lay_main,expand_content;

        public ViewHolder(View v) {
            super(v);
            taskNmae = (TextView) v.findViewById(R.id.taskNmae);
            task_count = (Button) v.findViewById(R.id.task_count);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            expand_content = (LinearLayout) v.findViewById(R.id.expand_content);
            task_created=(Button)v.findViewById(R.id.task_created);
            task_finished=(Button)v.findViewById(R.id.task_finished);
        }
    }

    /**
     * Inserts into the list the adapter holds and tells RecyclerView to animate just that slot.
     * The list is the one given to the constructor, so the caller's list changes too.
     */
    public void add(int position, TaskUser item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list and notifies only that position. An index outside the list
     * throws IndexOutOfBoundsException from List.remove.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public TaskUserAdapter(List<TaskUser> myDataset, levelTaskFragment fragment) {
        // The reference is stored as given, so later changes made by the caller to this list show
        // up here only after a notify call.
        values = myDataset;
        this.fragment=fragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TaskUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the custom layout
        View v =
                inflater.inflate(R.layout.row_layout_task_userwise, parent, false);
        // Click listeners are attached in onBindViewHolder, not here, because they need the bound
        // position.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final TaskUserAdapter.ViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.taskNmae.setText(values.get(position).getName());
        // Holders are recycled, so the expand area is cleared and hidden, and every tag is reset
        // to "0". Otherwise a row would show the previous user's tasks and expanded state.
        holder.expand_content.removeAllViews();
        holder.expand_content.setVisibility(View.GONE);
        holder.task_count.setText("View AT");
        holder.task_count.setTag("0");
        holder.task_created.setText("View CT");
        holder.task_created.setTag("0");
        holder.task_finished.setText("Finished");
        holder.task_finished.setTag("0");

        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks the fragment to load the list for this user and records the user as a
                // KeyVal (user_id, name) in the fragment's display list.
                fragment.getList(values.get(position).getUser_id());
                fragment.addToDisplist(new KeyVal(values.get(position).getUser_id(),values.get(position).getName()));

            }
        });


        holder.task_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Tag "0" means collapsed. Opening loads "assigned_task" into this row and marks
                // all three buttons "1". The next tap on this button takes the else branch and
                // collapses everything.
                if(holder.task_count.getTag().toString().equals("0")) {
                    loadtaskDetails(values.get(position).getUser_id(),holder.expand_content,"assigned_task");
                    holder.expand_content.setVisibility(View.VISIBLE);
                    holder.task_count.setText("Hide AT");
                    holder.task_count.setTag("1");
                    holder.task_created.setText("Hide CT");
                    holder.task_created.setTag("1");
                    holder.task_finished.setText("Finished");
                    holder.task_finished.setTag("1");

                }
                else{
                    holder.expand_content.setVisibility(View.GONE);
                    holder.task_count.setText("View AT");
                    holder.task_count.setTag("0");
                    holder.task_created.setText("View CT");
                    holder.task_created.setTag("0");
                    holder.task_finished.setText("Finished");
                    holder.task_finished.setTag("0");
                }
            }
        });
        holder.task_created.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening from this button loads "created_task" and marks only this button "1".
                // The other two are set back to "0", so a later tap on the AT button fetches
                // assigned tasks rather than collapsing.
                if(holder.task_created.getTag().toString().equals("0")) {
                    loadtaskDetails(values.get(position).getUser_id(),holder.expand_content,"created_task");
                    holder.expand_content.setVisibility(View.VISIBLE);
                    holder.task_created.setText("Hide CT");
                    holder.task_created.setTag("1");
                    holder.task_count.setText("View AT");
                    holder.task_count.setTag("0");
                    holder.task_finished.setText("Finished");
                    holder.task_finished.setTag("0");



                }else{
                    holder.expand_content.setVisibility(View.GONE);
                    holder.task_created.setText("View CT");
                    holder.task_created.setTag("0");
                    holder.task_count.setText("View AT");
                    holder.task_count.setTag("0");
                    holder.task_finished.setText("Finished");
                    holder.task_finished.setTag("0");
                }





            }
        });
        holder.task_finished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(holder.task_count.getTag().toString().equals("0")) {
                    // Requests the "completed_task" list for the same expand area.
                    loadtaskDetails(values.get(position).getUser_id(),holder.expand_content,"completed_task");
                    holder.expand_content.setVisibility(View.VISIBLE);
                    holder.task_count.setText("Hide AT");
                    holder.task_count.setTag("1");
                    holder.task_created.setText("Hide CT");
                    holder.task_created.setTag("1");
                    holder.task_finished.setText("Finished");
                    holder.task_finished.setTag("1");

                }
                else{
                    holder.expand_content.setVisibility(View.GONE);
                    holder.task_count.setText("View AT");
                    holder.task_count.setTag("0");
                    holder.task_created.setText("View CT");
                    holder.task_created.setTag("0");
                    holder.task_finished.setText("Finished");
                    holder.task_finished.setTag("0");
                }


            }
        });



    }
    /**
     * Sends a POST to Global.list_task with emp_id and type as form parameters. The reply is
     * rendered asynchronously into the given layout, and this call returns before it arrives. Each
     * call replaces what the layout showed, because handleTaskResp empties it first.
     */
    public void loadtaskDetails(final String emp_id, final LinearLayout linearLayout, final String type) {
        // Captured now for the error toast, since the callbacks may run after the fragment has
        // changed.
        final Context context = fragment.getActivity();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.list_task,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        // response
                        Log.i("tghbvffrgtttt",response.toString());
                        // Volley callbacks arrive later. When the fragment no longer has an
                        // Activity, the reply is dropped instead of inflating views.
                        if (fragment.getActivity() == null) return;
                        handleTaskResp(response,linearLayout);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (fragment.getActivity() == null) return;
                        Toast.makeText(context.getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as the URL-encoded body of the POST. type is one of
                // "assigned_task", "created_task" or "completed_task", as passed by the three
                // button listeners.
                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id",emp_id);
                params.put("type",type);


                return params;
            }


        };
        VolleySingleton.getInstance(fragment.getActivity().getBaseContext()).addToRequestQueue(postRequest);

    }
    /**
     * Expects a JSON array of task objects. Each object needs task_assigned_to and
     * task_reporting_to arrays of {id, name}, plus the string fields read below. Any missing key
     * throws JSONException, which ends parsing at that element. Tasks already collected are still
     * displayed.
     */
    private void handleTaskResp(String response,LinearLayout layout) {
        List<Tasks> all_task=new ArrayList<>();
        all_task.clear();

        try {
            JSONArray json_root = new JSONArray(response);
            for(int i=0;i<json_root.length();i++){
                JSONObject json1 = json_root.getJSONObject(i);
                ArrayList<KeyVal> assigned_to=new ArrayList<>();
                ArrayList<KeyVal> repoting_to=new ArrayList<>();
                // getJSONArray throws if the key is absent or not an array, so an object without
                // either list stops the loop.
                JSONArray task_users_involved=json1.getJSONArray("task_assigned_to");
                JSONArray task_users_repoting_to=json1.getJSONArray("task_reporting_to");
                for(int j=0;j<task_users_involved.length();j++){
                    JSONObject json2 = task_users_involved.getJSONObject(j);
                    assigned_to.add(new KeyVal(json2.getString("id") , json2.getString("name")));

                }
                for(int j=0;j<task_users_repoting_to.length();j++){
                    JSONObject json2 = task_users_repoting_to.getJSONObject(j);
                    repoting_to.add(new KeyVal(json2.getString("id") , json2.getString("name")));

                }

                // Only elements whose task_category is exactly "task" are kept; other categories
                // are parsed and then dropped. The discussion and file arrays are kept as raw JSON
                // text, and the tenth constructor argument is always an empty string.
                if(json1.getString("task_category").equals("task")){
                    all_task.add(new Tasks(json1.getString("task_id") , json1.getString("task_name") , json1.getString("task_description") ,json1.getString("task_priority"),json1.getString("task_type") , json1.getString("task_finish_date") , json1.getString("task_date"), assigned_to , repoting_to , "" , json1.getJSONArray("task_discussion").toString() , json1.getString("task_percentage_finished") , json1.getString("task_category") , json1.getJSONArray("task_file").toString()));

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }





        // Clears the layout before adding the views, so loading again does not stack duplicate
        // rows. An empty or unparseable reply leaves the area empty.
        layout.removeAllViews();
        for (final Tasks item : all_task) {





            // Inflated against the layout with attachToRoot false so its layout params apply; the
            // view is attached by addView at the end of the loop.
            View vi= LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_layout_task, layout, false);
            TextView task_name=(TextView)vi.findViewById(R.id.task_name);
            TextView task_description=(TextView)vi.findViewById(R.id.task_description);

            TextView year=(TextView)vi.findViewById(R.id.year_of_date);
            TextView day=(TextView)vi.findViewById(R.id.day_of_date);
            TextView month=(TextView)vi.findViewById(R.id.month_of_date);

            LinearLayout change_bg=(LinearLayout)vi.findViewById(R.id.change_bg);



            SimpleDateFormat dateFormat;
            // task_date must be in yyyy-MM-dd form. It is split into a four-digit year, a
            // two-digit day, and a short English month name with a trailing space, each in its own
            // TextView. If parsing fails, the three views keep their inflated text.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat onlydate;
            onlydate = new SimpleDateFormat("dd", Locale.ENGLISH);
            SimpleDateFormat dateFormat2;
            dateFormat2 = new SimpleDateFormat("MMM ", Locale.ENGLISH);
            SimpleDateFormat dateFormat3;
            dateFormat3 = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            try {
                Date fuldate;
                fuldate = dateFormat.parse(item.getTask_date());
                String date3 = dateFormat3.format(fuldate);
                year.setText(date3);
                String date1 = onlydate.format(fuldate);
                day.setText(date1);
                String date2 = dateFormat2.format(fuldate);
                month.setText(date2);



            } catch (ParseException e) {
                e.printStackTrace();
            }
            task_name.setText(item.getTask_name());

            task_description.setText(item.getDescription());



            try {


                Calendar calendar = Calendar.getInstance();
                // The priority colouring follows this try, so a finish date that does not parse
                // does not skip the background change.
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(item.getFinish_date());
                calendar.setTime(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

                // The switch on a String throws NullPointerException if the priority is null.
                // Values other than high, medium and low keep the inflated background.
                switch (item.getPriority()) {
                    case "high":change_bg.setBackgroundResource(R.drawable.layout_round_shape_red_bg);
                        break;
                    case "medium": change_bg.setBackgroundResource(R.drawable.layout_round_shape_orange_bg);
                        break;
                    case "low":change_bg.setBackgroundResource(R.drawable.layout_round_shape_yellow_bg);
                        break;
                    default: break;
                }






            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                        // putExtra with an object compiles only for Serializable or Parcelable
                        // values, so Tasks is passed whole. The receiving activity reads it under
                        // the key "full_object".
                        Intent toupdate=new Intent(fragment.getActivity(), UpdateAssignedTaskActivity.class);
                        toupdate.putExtra("full_object",item);
                        toupdate.putExtra("hint","tty");

                    fragment.getActivity().startActivity(toupdate);

                }
            });



            layout.addView(vi);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Row count is the size of the shared list, so the list must only be changed together with
        // a notify call.
        return values.size();
    }
    private List<TaskUser> values;
    /**
     * Sorted by threshold, so floorEntry returns the largest power of a thousand not above the
     * value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Shortens a count to at most one decimal with a suffix. For example, 1500 uses the 1000
     * entry: 1500 / 100 = 15, and 1.5 is not equal to 1, so the result is "1.5k". For 12345, 12345
     * / 100 = 123, which is at least 100, so the decimal is dropped and the result is "12k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted as their magnitude with a leading minus: -1500 gives "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Never null here, because values below 1000 have already returned and 1000 is the
        // smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only for one-digit leading parts with a nonzero tenth. 1_000_000
        // gives truncated 10, and 10 / 10d equals 10 / 10, so the result is "1M", not "1.0M".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
