/*
 * Lists employee leave requests, each row offering view, approve and reject actions that call back
 * into the fragment. Each bound row computes a leave balance from getDays plus allotted minus
 * taken, and suggests a split of the request into paid and loss-of-pay days in two editable
 * fields. The two date buttons open openDatePicker, which writes the picked date into both the
 * button text and its tag. Approve builds a JSON body from those tags, the two edit fields and the
 * stored user name, and passes it to the fragment's accept. The static format abbreviates large
 * numbers with k, M, G and larger suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpLeaveRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.EmpLeaveRequestFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EmpLeavereqAdapter extends RecyclerView.Adapter<EmpLeavereqAdapter.ViewHolder> {
    /**
     * Held by reference, so add and remove change the caller's list too; each also notifies
     * RecyclerView so only the affected row is inserted or removed.
     */
    private List<EmpLeaveRequest> values;
    /**
     * Receives the detail, accept and reject calls from the row buttons, so it must be non-null
     * before any row is clicked.
     */
    private EmpLeaveRequestFragment fragment;

    public List<EmpLeaveRequest> getValues() {
        return values;
    }


    /**
     * position must lie in 0..size, as List.add requires; notifyItemInserted then shifts the later
     * rows without rebinding them all.
     */
    public void add(int position, EmpLeaveRequest item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must lie in 0..size-1; the removed row is animated out and later rows shift up.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public EmpLeavereqAdapter(List<EmpLeaveRequest> values, EmpLeaveRequestFragment fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_employee_leave, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.emp_name.setText(values.get(position).getEmp_name());
        holder.designation.setText(values.get(position).getDesignation());
        holder.from_date.setText(values.get(position).getFrom_date());
        holder.todate.setText(values.get(position).getTo_date());
        holder.requested.setText("Requested " + values.get(position).getLeave_days() + " Days");
        holder.descreption.setText(values.get(position).getReason());
        // The tags carry the dates that approve sends. They start as the request's own dates and
        // change only through openDatePicker, which sets text and tag together.
        holder.from_date.setTag(values.get(position).getFrom_date());
        holder.todate.setTag(values.get(position).getTo_date());

        // Balance is accrued days plus allotted minus taken: accrued 15, allotted 2 and taken 4
        // give 13. A field holding the literal string "null" is skipped rather than parsed.
        double leave_available = getDays(values.get(position).getJoin_date());
        double requested_days = 0f;
        if (!values.get(position).getLeave_alotted().equals("null")) {
            leave_available = leave_available + Double.parseDouble(values.get(position).getLeave_alotted());
        }
        if (!values.get(position).getLeave_taken().equals("null")) {
            leave_available = leave_available - Double.parseDouble(values.get(position).getLeave_taken());
        }
        requested_days = Double.parseDouble(values.get(position).getLeave_days());
        // Splits the requested days into paid (pay_leave) and loss-of-pay (leavelop), whole days
        // that add up to the rounded request. With 3 days available, a request for 5 gives pay 3
        // and lop 2; with 6 available it gives pay 5 and lop 0.
        if (leave_available < requested_days) {
            // A negative balance pays nothing and moves the whole rounded request to lop: balance
            // -2 with a request of 3 gives pay 0 and lop 3, not pay -2 and lop 5.
            if (leave_available < 0) {
                holder.pay_leave.setText("0");
                holder.leavelop.setText(String.valueOf(Math.round(requested_days)));
            } else {
                holder.pay_leave.setText(String.valueOf(Math.round(leave_available)));
                // Each side is rounded separately, so pay plus lop stays equal to the rounded
                // request: 2.5 available and 4 requested give pay 3 and lop 1.
                holder.leavelop.setText(String.valueOf(Math.round(requested_days) - Math.round(leave_available)));
            }
        } else {
            holder.pay_leave.setText(String.valueOf(Math.round(requested_days)));
            holder.leavelop.setText("0");
        }

        // Listeners are set again on every bind so they refer to this holder's current views.
        holder.from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(holder.from_date, holder.from_date.getContext());
            }
        });
        holder.todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(holder.todate, holder.todate.getContext());
            }
        });
        holder.view_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live adapter position is read instead of the captured position, which goes
                // stale after add or remove shifts rows; NO_POSITION means the holder is not
                // attached to a row, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                fragment.showLeaveDetails(values.get(pos).getEmp_id());
            }
        });
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The approver is the "user_name" value from the "userinfo" preferences, or an
                // empty string if it was never stored.
                SharedPreferences preferences = holder.approve.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = preferences.getString("user_name", "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", values.get(pos).getId());
                    // The dates come from the button tags, and pay and lop come from the
                    // EditTexts, so what is sent is whatever the user last picked or typed, not
                    // the computed split.
                    jsonObject.put("from_date", holder.from_date.getTag().toString());
                    jsonObject.put("to_date", holder.todate.getTag().toString());
                    jsonObject.put("emp_id", values.get(pos).getEmp_id());
                    jsonObject.put("pay", holder.pay_leave.getText().toString());
                    jsonObject.put("lop", holder.leavelop.getText().toString());
                    jsonObject.put("user_id", user_id);

                    fragment.accept(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Reject sends only the request id; the dates and the split are not used.
                fragment.reject(values.get(pos).getId());
            }
        });
    }

    /**
     * Accrues 1.5 days per calendar month from the later of a fixed start date and the join date
     * up to today, counting month boundaries and ignoring the day of the month. With the start in
     * month index 3 and today in month index 1 of the next year, (12 + 1) - 3 = 10 months give
     * 15.0 days.
     */
    private double getDays(String datejoin) {
        double days = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        Calendar c = Calendar.getInstance();
        Date date1 = null;
        Date date2 = null;
        int init_month = 0;
        int final_month = 0;

        try {
            date1 = myFormat.parse("2019-04-01");
            date2 = myFormat.parse(datejoin); //join date

            // A join date earlier than the fixed start accrues only from the fixed start; a join
            // date on or after it goes to the else branch, which counts from the join date itself.
            if (date2.before(date1)) {
                // Formatting and re-parsing today's date drops the time of day; only the year and
                // month are read afterwards.
                date2 = myFormat.parse(myFormat.format(c.getTime())); // current date
                Calendar start = new GregorianCalendar();
                start.setTime(date1);
                Calendar end = new GregorianCalendar();
                end.setTime(date2);
                // Counts months from January of the start year to the end month, then subtracts
                // the start month. A start month later than the current month gives a negative
                // result.
                init_month = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH);
                final_month = start.get(Calendar.MONTH);
                days = (init_month - final_month) * 1.5;
            } else {
                Date current = myFormat.parse(myFormat.format(c.getTime())); // current date
                Calendar start = new GregorianCalendar();
                start.setTime(date2);
                Calendar end = new GregorianCalendar();
                end.setTime(current);
                init_month = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH);
                final_month = start.get(Calendar.MONTH);
                days = (init_month - final_month) * 1.5;
            }


        } catch (ParseException e) {
            // unparseable dates accrue no leave
            return days;
        }
        return days;
    }

    /**
     * Opens a picker preset to today. On confirm, the picked date is written to the button's text
     * and tag as year-month-day, with the month zero-padded and the day not.
     */
    private void openDatePicker(final Button button, final Context context) {

        final Calendar myCalendar = Calendar.getInstance();
        final Calendar c = Calendar.getInstance();
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mnth = "";
                int v;
                // The picker's month is zero-based, so 1 is added, and single digits get a leading
                // zero: month index 2 becomes "03". A day of 5 stays "5".
                v = month + 1;
                if (v > 9) {
                    mnth = String.valueOf(v);
                } else {
                    mnth = "0" + v;
                }

                String date = year + "-" + mnth + "-" + dayOfMonth;
                button.setText(date);
                button.setTag(date);
            }
        }, year, month, day);

        dialog.show();


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * The map is keyed by powers of a thousand, so floorEntry returns the largest unit not above
     * the value.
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
     * Negative values recurse on their magnitude and get a leading minus. Long.MIN_VALUE is first
     * moved up by one because its negation overflows.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one decimal digit by truncation, not rounding. For 1234 the unit is 1000,
        // truncated is 12 and 1.2 differs from 1, giving "1.2k". For 1999 it gives "1.9k". For
        // 1000 it gives "1k", because 1.0 equals 1. For 15678 it gives "15k", because 156 is not
        // below 100.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    /**
     * Looks up the row's views once per holder. pay_leave and leavelop are editable, and approve
     * reads them at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView emp_name;
        public TextView designation;
        public EditText pay_leave;
        public EditText leavelop;
        public TextView descreption;
        public TextView requested;
        public Button from_date;
        public Button todate;
        public Button view_leave;
        public Button approve;
        public Button reject;

        public ViewHolder(View v) {
            super(v);
            emp_name = v.findViewById(R.id.emp_name);
            designation = v.findViewById(R.id.designation);
            pay_leave = v.findViewById(R.id.pay_leave);
            leavelop = v.findViewById(R.id.leavelop);
            descreption = v.findViewById(R.id.descreption);
            requested = v.findViewById(R.id.requested);
            from_date = v.findViewById(R.id.from_date);
            todate = v.findViewById(R.id.todate);
            view_leave = v.findViewById(R.id.view_leave);
            approve = v.findViewById(R.id.approve);
            reject = v.findViewById(R.id.reject);
        }
    }
}
