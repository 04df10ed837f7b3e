/*
 * Binds employee leave-history rows into a RecyclerView, where each row shows either a leave
 * summary or a salary summary depending on its details type. Leave rows toggle a comma-separated
 * list of leave dates when tapped. Salary rows expand into one inflated sub-row per SalaryDetails
 * entry, with the month reformatted by formateDateFromstring. Tapping a sub-row posts a Volley
 * request through loadListsalary, and handleResponse turns the reply into a numbered list of
 * attendance and leave days inside that sub-row. The fragment passed in supplies the context for
 * the request queue and the error toasts, and its list_grp_hub radio group is read while the
 * request parameters are built.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmployeeLeaveHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.SalaryDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.EmployeeLeaveHistoryFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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

public class EmpLeaveHistoryAdapter extends RecyclerView.Adapter<EmpLeaveHistoryAdapter.ViewHolder>  {
    /**
     * Holds the caller's list by reference. add and remove change it directly and then notify the
     * adapter, so the list and the shown positions stay in step.
     */
    private List<EmployeeLeaveHistory> values;
    /**
     * Hosting fragment, used for the Volley queue context, error toasts and its radio group.
     */
    EmployeeLeaveHistoryFragment activity;

    public List<EmployeeLeaveHistory> getValues() {
        return values;
    }

    /**
     * position must be in 0..size or List.add throws; notifyItemInserted animates only that row
     * instead of rebinding the whole list.
     */
    public void add(int position, EmployeeLeaveHistory item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be an existing index. Later rows shift up by one, but their serial numbers
     * change only when they are rebound, because slno is derived from position.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public EmpLeaveHistoryAdapter(List<EmployeeLeaveHistory> myDataset,EmployeeLeaveHistoryFragment activity) {
        values = myDataset;
        this.activity = activity;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public EmpLeaveHistoryAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // One layout carries both the leave block and the salary block, and onBindViewHolder hides
        // whichever one the item does not use; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_emp_leave_history, parent, false);


        EmpLeaveHistoryAdapter.ViewHolder viewHolder = new EmpLeaveHistoryAdapter.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Only a details type equal to LeaveDetails, ignoring case, shows the leave summary; every
        // other type, including unknown ones, is bound as a salary row. A null type throws here.
        if(values.get(position).getDeatilsType().equalsIgnoreCase("LeaveDetails")){

                // Serial numbers are 1-based, so position 0 shows 1.
                holder.slno.setText(String.valueOf(position + 1));
                holder.total.setText(values.get(position).getTotal());
                holder.w_off.setText(values.get(position).getWeekly_off());
                holder.sl.setText(values.get(position).getSick_leave());
                holder.al.setText(values.get(position).getAnnual_leave());
                holder.lop.setText(values.get(position).getLop());
                holder.emp_name.setText(values.get(position).getName());
            // The salary block and its header are hidden explicitly, so a recycled holder that
            // last showed a salary row does not keep showing it.
            holder.main_x1.setVisibility(View.GONE);
            holder.lay_main.setVisibility(View.VISIBLE);
            holder.salary_header.setVisibility(View.GONE);
        }else {
            holder.slno1.setText(String.valueOf(position + 1));
            holder.name.setText(values.get(position).getName());
            // getTotal must be plain decimal text, because BigDecimal throws NumberFormatException
            // on empty or non-numeric input. Rounding is half-up to two places, so 1234.565
            // becomes 1234.57.
            BigDecimal bd = new BigDecimal(values.get(position).getTotal());
            bd = bd.setScale(2, RoundingMode.HALF_UP);


            // Converting back to double drops trailing zeros, so 1500.50 is shown as 1500.5.
            double doubleValue = bd.doubleValue();
            holder.salary.setText(String.valueOf(doubleValue));
            // Drop the decimals when the amount is a whole number
            final int i = (int) doubleValue;
            // For 1500.00 the double is 1500.0 and the int is 1500; they compare equal, so the
            // text becomes 1500. Amounts beyond int range saturate in the cast, never compare
            // equal, and keep the decimal form.
            if (doubleValue == i) {
                holder.salary.setText(String.valueOf(i));
            }

            // The header stays hidden here and appears only when the row is expanded.
            holder.main_x1.setVisibility(View.VISIBLE);
            holder.lay_main.setVisibility(View.GONE);
            holder.salary_header.setVisibility(View.GONE);
        }

        List<String> dates = Arrays.asList(values.get(position).getLeave_dates().split(",", -1));
        List<String> types = Arrays.asList(values.get(position).getLeave_types().split(",", -1));


        // Odd positions get a light grey background and even positions white, which gives
        // alternating stripes on the leave block.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        // Expansion state is reset on every bind; otherwise a recycled holder would keep another
        // row's shown dates or its inflated salary sub-rows.
        holder.leave_days.setText("");
        holder.child_content.setVisibility(View.GONE);
        holder.child_content.removeAllViews();


        // The live adapter position is read at tap time rather than the captured one, so taps stay
        // correct after inserts or removals. NO_POSITION means the row is being removed or relaid
        // out, and the tap is ignored.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if(values.get(pos).getDeatilsType().equalsIgnoreCase("LeaveDetails")) {
                    // Empty text is the collapsed state: the first tap shows the raw
                    // comma-separated leave dates, and the next tap clears them.
                    if (holder.leave_days.getText().toString().equals("")) {
                        holder.leave_days.setText(values.get(pos).getLeave_dates());

                        holder.salary_header.setVisibility(View.GONE);

                    } else {
                        holder.leave_days.setText("");

                    }
                }
            }
        });
        // Collapsing only hides the sub-rows. Each expand clears them and rebuilds them from the
        // item's current SalaryDetails list.
        holder.main_x1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                if(holder.child_content.getVisibility() == View.VISIBLE) {
                    holder.child_content.setVisibility(View.GONE);

                    holder.salary_header.setVisibility(View.GONE);
                }else {
                    try {

                        holder.child_content.setVisibility(View.VISIBLE);
                        holder.salary_header.setVisibility(View.VISIBLE);

                        final Context ctx = holder.lay_main.getContext();
                        final ViewGroup mLinearLayout = holder.child_content;
                        // Cleared first so that repeated expands do not append duplicate sub-rows.
                        mLinearLayout.removeAllViews();

                        for (SalaryDetails salaryDetails : values.get(pos).getList()) {

                            // The container is passed so the sub-row gets the right layout params,
                            // but the view is attached only by the addView below.
                            View myView = LayoutInflater.from(ctx).inflate(R.layout.row_salary_detils, mLinearLayout, false);
                            final TextView slno = (TextView) myView.findViewById(R.id.slno);
                            final TextView salary = (TextView) myView.findViewById(R.id.salary);
                            final TextView month = (TextView) myView.findViewById(R.id.month);
                            LinearLayout lay_main = (LinearLayout) myView.findViewById(R.id.lay_main);
                            final TextView workeddays = (TextView) myView.findViewById(R.id.workeddays);
                            final LinearLayout child_content1 = (LinearLayout) myView.findViewById(R.id.child_content1);
                            final LinearLayout salary_header = (LinearLayout) myView.findViewById(R.id.salary_header);

                            String month_before = salaryDetails.getMonth();
                            // A yyyy-MM month is shown with a short month name, so month 04
                            // appears as Apr in an English locale. A value that cannot be parsed
                            // shows as empty text.
                            month.setText(formateDateFromstring("yyyy-MM", "yyyy-MMM", month_before));
                            salary.setText(salaryDetails.getSalary());
                            workeddays.setText(salaryDetails.getWorkdays());

                            mLinearLayout.addView(myView);


                            // Each sub-row toggles its own day list. The listener captures this
                            // iteration's salaryDetails and views, so it always targets its own
                            // sub-row.
                            lay_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (child_content1.getVisibility() == View.VISIBLE) {
                                        child_content1.setVisibility(View.GONE);

                                        salary_header.setVisibility(View.GONE);

                                    } else {
                                        try {

                                            child_content1.setVisibility(View.VISIBLE);

                                            salary_header.setVisibility(View.VISIBLE);
                                            final Context actx = lay_main.getContext();
                                            final ViewGroup child_content = child_content1;
                                            // Clearing before the request and again when a reply
                                            // arrives means each expand shows only the latest day list.
                                            child_content.removeAllViews();
                                            // The month becomes the start parameter, the detail id
                                            // becomes emp_id, and the detail's date field is sent
                                            // as outlet.
                                            loadListsalary(month_before, salaryDetails.getId(), actx, child_content, salaryDetails.getDate());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });


                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends outlet, start and emp_id as POST form parameters and passes the raw reply, together
     * with the container to fill, to handleResponse. On a network or HTTP error only a toast is
     * shown, and the sub-row stays expanded but empty.
     */
    private void loadListsalary(final String start, final String id, final Context context, final ViewGroup mLinearLayout1, final String outlet) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://payroll-api.example/payrol/api/fetch_salary_dets_l2",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedf34ggswgfe345", response);
                        handleResponse(response,context,mLinearLayout1);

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
                Map<String, String> params = new HashMap<>();

                params.put("outlet",outlet);
                params.put("start",start);
                params.put("emp_id",id);
                // A NullPointerException from the fragment's radio-group lookup is swallowed, so
                // the parameters are still returned.
                try{
                    int selectedId = activity.list_grp_hub.getCheckedRadioButtonId();

                    RadioButton radioButton = (RadioButton)activity.getActivity().findViewById(selectedId);


                    Log.i("lklklklk",params.toString());
                }catch(NullPointerException e){}



                return params;
            }
        };


        // Each attempt waits up to 500000 ms, with Volley's default retry count and backoff
        // multiplier, so a slow server is waited on for a long time before the error toast
        // appears.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue comes from the fragment's context, so the fragment must still be attached when
        // this runs.
        VolleySingleton.getInstance(activity.getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Expects a JSON array whose first object holds comma-separated att_dates and leave_date
     * strings. Attendance entries are listed first, then leave entries, numbered from 1 across
     * both. A malformed reply, an empty array or a missing key raises JSONException, which is
     * logged, and the container keeps whatever it held before.
     */
    private void handleResponse(final String response, final Context context, final ViewGroup mLinearLayout1) {


        JSONArray jArray = null;
        try {
            jArray = new JSONArray(response);

            JSONObject jObject = jArray.getJSONObject(0);

            // split without a limit drops trailing empty pieces, so a,b, gives two entries.
            List<String> att = Arrays.asList(jObject.getString("att_dates").split(","));
            List<String> leave = Arrays.asList(jObject.getString("leave_date").split(","));


            List<String> work_leave = new ArrayList<String>(att);
            work_leave.addAll(leave);


            // Cleared again on arrival because several replies can target the same container; the
            // last reply to arrive is the one shown.
            mLinearLayout1.removeAllViews();
            int i = 0;
            for (String obj: work_leave) {
                i = i + 1;
                View myView = LayoutInflater.from(context).inflate(R.layout.row_salary_date_detils, mLinearLayout1, false);
                TextView slno = (TextView) myView.findViewById(R.id.slno);
                TextView salary = (TextView) myView.findViewById(R.id.salary);
                TextView month = (TextView) myView.findViewById(R.id.month);
                LinearLayout lay_main = (LinearLayout) myView.findViewById(R.id.lay_main);
                TextView workeddays = (TextView) myView.findViewById(R.id.workeddays);
                slno.setText(String.valueOf(i));
                // Entries with a bracket are shown in red
                if(obj.contains("(")){
                    month.setTextColor(Color.RED);
                }else{
                    month.setTextColor(Color.BLACK);
                }
                month.setText(obj);
                mLinearLayout1.addView(myView);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses inputDate with one pattern and formats it with another, both in the default locale,
     * and returns empty text when parsing fails. SimpleDateFormat parses leniently by default, so
     * out-of-range fields roll over instead of failing.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat( inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat( outputFormat, java.util.Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {}

        return outputDate;

    }

    /**
     * Role values 1 to 4 map to red, green, orange and amber; any other value keeps the default
     * dark green. A null role throws in the string switch.
     */
    private int getColourCode(String role) {
        int colour = Color.parseColor("#074d01");
            switch(role) {
                case "1":
                    colour = Color.parseColor("#ca202d");
                    break;
                case "2":
                    colour = Color.parseColor("#0e9901");
                    break;
                case "3":
                    colour = Color.parseColor("#EE8920");
                    break;
                case "4":
                    colour = Color.parseColor("#FFC107");
                    break;
            }
        return colour;
    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Looks up the views of both row kinds once per inflated row. lay_main is bound to main_x, the
     * leave block, and main_x1 is the salary block.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno,total,w_off,al,sl,lop,leave_days,emp_name;
        public LinearLayout lay_main,leave_days_list;
        public TextView slno1,name,salary;
        public LinearLayout salary_header;
        LinearLayout main_x1,child_content;

        public ViewHolder(View itemView) {
            super(itemView);

            slno = (TextView) itemView.findViewById(R.id.slno);
            total = (TextView) itemView.findViewById(R.id.total);
            w_off = (TextView) itemView.findViewById(R.id.w_off);
            al = (TextView) itemView.findViewById(R.id.al);
            sl = (TextView) itemView.findViewById(R.id.sl);
            lop = (TextView) itemView.findViewById(R.id.lop);
            leave_days = (TextView) itemView.findViewById(R.id.leave_days);
            emp_name = (TextView) itemView.findViewById(R.id.emp_name);
            lay_main = (LinearLayout) itemView.findViewById(R.id.main_x);
            leave_days_list = (LinearLayout) itemView.findViewById(R.id.leave_days_list);

            child_content = (LinearLayout) itemView.findViewById(R.id.child_content);
            main_x1 = (LinearLayout) itemView.findViewById(R.id.main_x1);

            slno1 = (TextView) itemView.findViewById(R.id.slno1);
            name = (TextView) itemView.findViewById(R.id.name);
            salary = (TextView) itemView.findViewById(R.id.salary);

            salary_header = (LinearLayout) itemView.findViewById(R.id.salary_header);


        }
    }

}
