/*
 * Shows two kinds of rows from one list. Entries whose detail type is "LeaveDetails" show leave
 * totals (total, weekly off, sick, annual, loss of pay) and expand on tap to the raw leave-date
 * string. Any other entry shows a name and a salary total and expands to per-month salary rows
 * built from its SalaryDetails list. Tapping a month row posts that month, the entry's id and its
 * date to a salary-detail endpoint through Volley, and handleResponse then fills the month's panel
 * with one numbered row per attendance date. Both kinds use the same holder layout, so each bind
 * sets visibility for both groups of views.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokEmployeeLeaveHistoryFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeLeaveHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.SalaryDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CokEmpLeaveHistoryAdapter extends RecyclerView.Adapter<CokEmpLeaveHistoryAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; add and remove change it and then notify the single
     * position they touched.
     */
    private List<EmployeeLeaveHistory> values;
    CokEmployeeLeaveHistoryFragment activity;


    public List<EmployeeLeaveHistory> getValues() {
        return values;
    }

    // method to add a card in our recycler view.
    public void add(int position, EmployeeLeaveHistory item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    // method to remove a card from our recycler view.
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The fragment is used later for the error toast, for the Volley context and for the radio
     * group lookup, so it must still be attached whenever a request runs.
     */
    public CokEmpLeaveHistoryAdapter(List<EmployeeLeaveHistory> myDataset, CokEmployeeLeaveHistoryFragment activity) {
        values = myDataset;
        this.activity = activity;
    }

    @Override
    public CokEmpLeaveHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_emp_leave_history, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The detail type is compared ignoring case, and any other value, whatever it is, takes
        // the salary branch.
        if (values.get(position).getDeatilsType().equalsIgnoreCase("LeaveDetails")) {
            holder.slno.setText(String.valueOf(position + 1));
            holder.total.setText(values.get(position).getTotal());
            holder.w_off.setText(values.get(position).getWeekly_off());
            holder.sl.setText(values.get(position).getSick_leave());
            holder.al.setText(values.get(position).getAnnual_leave());
            holder.lop.setText(values.get(position).getLop());
            holder.emp_name.setText(values.get(position).getName());

            // Visibility is set in both branches on every bind, because a recycled holder may last
            // have shown the other kind of row.
            holder.main_x1.setVisibility(View.GONE);
            holder.lay_main.setVisibility(View.VISIBLE);
            holder.salary_header.setVisibility(View.GONE);
        } else {
            holder.slno1.setText(String.valueOf(position + 1));
            holder.name.setText(values.get(position).getName());
            // The total is rounded half-up to two places. For example, "1234.567" becomes 1234.57,
            // while "1500" becomes 1500.0, which equals its int cast and so is shown as "1500"
            // with no decimals.
            BigDecimal bd = new BigDecimal(values.get(position).getTotal()).setScale(2, RoundingMode.HALF_UP);
            double amount = bd.doubleValue();
            holder.salary.setText(String.valueOf(amount));

            int adjustedAmount = (int) amount;
            if (amount == adjustedAmount) {
                holder.salary.setText(String.valueOf(adjustedAmount));
            }

            holder.main_x1.setVisibility(View.VISIBLE);
            // The month panel is collapsed on bind, so a recycled holder does not keep another
            // entry's expanded months.
            holder.child_content.setVisibility(View.GONE);
            holder.lay_main.setVisibility(View.GONE);
            holder.salary_header.setVisibility(View.GONE);

        }


        String[] dates = values.get(position).getLeave_dates().split(",", -1);
        String[] types = values.get(position).getLeave_types().split(",", -1);


        // The background alternates on bind position parity, so odd and even rows get different
        // colours.
        if (position % 2 > 0) {
            // odd
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            // even
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Clearing the text on every bind means a rebound row always starts with its leave dates
        // collapsed.
        holder.leave_days.setText("");
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (values.get(pos).getDeatilsType().equalsIgnoreCase("LeaveDetails")) {
                    // Empty text marks the collapsed state: the first tap shows the entry's
                    // leave-date string and the next tap clears it.
                    if (holder.leave_days.getText().toString().equals("")) {
                        holder.leave_days.setText(values.get(pos).getLeave_dates());
                        holder.salary_header.setVisibility(View.GONE);
                    } else {
                        holder.leave_days.setText("");
                    }
                }
            }
        });

        holder.main_x1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Opening the panel rebuilds it from the entry's SalaryDetails list each time;
                // closing only hides it.
                if (holder.child_content.getVisibility() == View.VISIBLE) {
                    holder.child_content.setVisibility(View.GONE);
                    holder.salary_header.setVisibility(View.GONE);
                } else {
                    try {

                        holder.child_content.setVisibility(View.VISIBLE);
                        holder.salary_header.setVisibility(View.VISIBLE);
                        Context context = holder.lay_main.getContext();
                        ViewGroup mLinearLayout = holder.child_content;
                        // Old month rows are removed first, so reopening the panel does not add a
                        // second copy of each month.
                        mLinearLayout.removeAllViews();
                        List<SalaryDetails> list = values.get(pos).getList();
                        for (SalaryDetails obj : list) {

                            LayoutInflater mInflater = LayoutInflater.from(context);
                            View item = mInflater.inflate(R.layout.row_salary_detils, mLinearLayout, false);

                            TextView slno = (TextView) item.findViewById(R.id.slno);
                            TextView salary = (TextView) item.findViewById(R.id.salary);
                            TextView month = (TextView) item.findViewById(R.id.month);
                            LinearLayout lay_main = (LinearLayout) item.findViewById(R.id.lay_main);
                            TextView workeddays = (TextView) item.findViewById(R.id.workeddays);
                            LinearLayout child_content1 = (LinearLayout) item.findViewById(R.id.child_content1);
                            LinearLayout salary_header = (LinearLayout) item.findViewById(R.id.salary_header);

                            // Converts a "yyyy-MM" month into the year plus a short month name in
                            // the default locale; a month that cannot be parsed is shown as "".
                            String month_after= formateDateFromstring("yyyy-MM", "yyyy-MMM", obj.getMonth());

                            month.setText(month_after);
                            salary.setText(obj.getSalary());
                            workeddays.setText(obj.getWorkdays());
                            mLinearLayout.addView(item);


                            // An effectively final copy is needed because the click listener below
                            // captures it.
                            String finalMonth_after = month_after;
                            lay_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Each month row toggles its own detail panel. Opening it
                                    // clears the panel and sends a fresh request, so the data is
                                    // fetched again on every expand.
                                    if (child_content1.getVisibility() == View.VISIBLE) {
                                        child_content1.setVisibility(View.GONE);
                                        salary_header.setVisibility(View.GONE);
                                    } else {
                                        try {

                                            child_content1.setVisibility(View.VISIBLE);
                                            salary_header.setVisibility(View.VISIBLE);
                                            Context context = lay_main.getContext();
                                            ViewGroup child_content = child_content1;
                                            child_content.removeAllViews();
                                            // The formatted month is sent as start, the entry's id
                                            // as emp_id and the entry's date as outlet. The panel
                                            // is filled later, asynchronously, by handleResponse.
                                            loadListsalary(finalMonth_after, obj.getId(), context, child_content, obj.getDate());

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });

                        }

                    } catch (Exception e) {
                        // Any exception while building the month rows is printed, leaving the
                        // panel visible with only the rows already added.
                        e.printStackTrace();
                    }

                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, total, w_off, al, sl, lop, leave_days, emp_name;
        public LinearLayout lay_main, leave_days_list;
        LinearLayout child_content;
        LinearLayout main_x1;
        public TextView slno1, name, salary;
        public LinearLayout salary_header;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            total = (TextView) v.findViewById(R.id.total);
            w_off = (TextView) v.findViewById(R.id.w_off);
            al = (TextView) v.findViewById(R.id.al);
            sl = (TextView) v.findViewById(R.id.sl);
            lop = (TextView) v.findViewById(R.id.lop);

            leave_days = (TextView) v.findViewById(R.id.leave_days);
            emp_name = (TextView) v.findViewById(R.id.emp_name);
            lay_main = (LinearLayout) v.findViewById(R.id.main_x);
            leave_days_list = (LinearLayout) v.findViewById(R.id.leave_days_list);

            child_content = (LinearLayout) v.findViewById(R.id.child_content);

            main_x1 = (LinearLayout) v.findViewById(R.id.main_x1);

            slno1 = (TextView) v.findViewById(R.id.slno1);
            name = (TextView) v.findViewById(R.id.name);
            salary = (TextView) v.findViewById(R.id.salary);
            salary_header = (LinearLayout) v.findViewById(R.id.salary_header);
        }
    }

    /**
     * Posts form parameters outlet, start and emp_id. On success the response goes to
     * handleResponse for the given panel; on failure a toast is shown through the fragment's
     * activity, and the panel stays empty.
     */
    private void loadListsalary(String fromMonth, String empid, Context context, ViewGroup mLinearLayout1, String outlet) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://hrms.example/payrol/api/fetch_salary_dets_l2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedf34ggswgfe345", response);
                        handleResponse(response, context, mLinearLayout1);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(activity.getActivity(), "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // A NullPointerException from the fragment's radio group or activity is swallowed.
                // All puts come before that lookup, so the parameters are always sent.
                params.put("outlet", outlet);
                params.put("start", fromMonth);
                params.put("emp_id", empid);
                try {
                    int selectId = activity.list_grp_hub.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) activity.getActivity().findViewById(selectId);
                    Log.i("lklklklk", params.toString());
                } catch (NullPointerException e) {
                }

                return params;
            }

        };

        // The timeout is in milliseconds, with one retry and a backoff multiplier of 1.0, so the
        // retry gets the same 500000 ms timeout.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        VolleySingleton.getInstance(activity.getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Expects a JSON array whose first object has comma-separated "att_dates" and "leave_date"
     * strings. An empty array or a missing key throws JSONException, which is printed, and the
     * panel is left untouched.
     */
    private void handleResponse(String response, Context context, ViewGroup mLinearLayout1) {

        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            List<String> att = Arrays.asList(jsonObject.getString("att_dates").split(","));
            List<String> leave = Arrays.asList(jsonObject.getString("leave_date").split(","));

            List<String> list = new ArrayList<>();

            for (String listObj : att) {
                list.add(listObj);
            }

            List<String> list1 = new ArrayList<>();
            for (String listObj : leave) {
                list1.add(listObj);
            }
            // The panel is cleared only after both strings have been read, so a parse failure does
            // not wipe rows already shown.
            mLinearLayout1.removeAllViews();
            int cnt = 0;
            for (String obj : list) {

                // cnt numbers the attendance rows from 1 in the order of the att_dates string.
                cnt = cnt + 1;
                LayoutInflater mInflater = LayoutInflater.from(context);
                View item = mInflater.inflate(R.layout.row_salary_date_detils, mLinearLayout1, false);

                TextView slno = (TextView) item.findViewById(R.id.slno);
                TextView salary = (TextView) item.findViewById(R.id.salary);
                TextView month = (TextView) item.findViewById(R.id.month);
                LinearLayout lay_main = (LinearLayout) item.findViewById(R.id.lay_main);
                TextView workeddays = (TextView) item.findViewById(R.id.workeddays);

                slno.setText(String.valueOf(cnt));
                month.setText(obj);
                // Every leave entry is written in turn to the same view, so the last entry of
                // leave_date is what each row ends up showing.
                for (String listObj : list1) {
                    workeddays.setText(listObj);
                }
                mLinearLayout1.addView(item);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses inputDate with inputFormat and formats it with outputFormat, both in the default
     * locale. A ParseException is swallowed and the method returns "" instead.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
        }

        return outputDate;

    }


    /**
     * Ids "1" to "4" each get their own colour, and any other id keeps the default; a null id
     * makes the string switch throw NullPointerException.
     */
    private int getColourCode(String id) {
        String color = "#074d01";
        switch (id) {
            case "1":
                color = "#ca202d";
                break;
            case "2":
                color = "#0e9901";
                break;
            case "3":
                color = "#EE8920";
                break;
            case "4":
                color = "#FFC107";
                break;
        }
        return Color.parseColor(color);
    }


}
