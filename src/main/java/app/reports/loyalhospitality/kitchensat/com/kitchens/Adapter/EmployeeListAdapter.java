/*
 * Binds a list of VerifyCheckin records to rows that show each employee's serial number, name,
 * designation, id and the time part of their checkin and checkout, and wires each row's buttons to
 * manual attendance actions. A manual checkin or checkout goes approve, then confirm, then save: a
 * 24-hour time picker, a yes/no dialog, then a Volley form POST, after which the hosting
 * activity's callBfore is called. An extra attendance entry goes openreminder, then openDatePicker
 * and openTimePicker, then savedata, which posts to a second endpoint. Both flows require the
 * context to be an EmployeeListActivity, whose choosedate text supplies the attendance date and
 * whose pb view is shown while a request runs. format is a standalone static helper that
 * abbreviates large numbers with k/M/G-style suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.EmployeeListActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.VerifyCheckin;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class EmployeeListAdapter  extends RecyclerView.Adapter<EmployeeListAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so add and remove change the caller's list too, and
     * any outside change must be followed by a notify call.
     */
    private List<VerifyCheckin> values;

    public List<VerifyCheckin> getValues() {
        return values;
    }

    /**
     * Inserting and then notifying lets RecyclerView animate only the new row; position must be
     * within 0..size or List.add throws IndexOutOfBoundsException.
     */
    public void add(int position, VerifyCheckin item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Same as add: the row is removed from the list first so that the count RecyclerView reads
     * after notifyItemRemoved is already one smaller.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public EmployeeListAdapter(List<VerifyCheckin> myDataset) {

        values = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_employee_list, parent, false);
        // The holder looks up the row's child views once, so each later bind only sets text,
        // colours and listeners.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The serial number is the 1-based adapter position, so the row at position 0 shows "1".
        holder.slno.setText(String.valueOf((position + 1)));
        holder.name.setText(values.get(position).getName());
        holder.designation.setText(values.get(position).getDesignation());
        // Html.fromHtml renders the id in bold after a plain label.
        holder.emp_id.setText(Html.fromHtml("Emp ID :<b>" + values.get(position).getId() + "</b>"));

        holder.designation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the designation only logs the raw checkin and checkout strings; it
                // changes no state.
                Log.i("iikjjhnj", values.get(position).getCheckin() + "--" + values.get(position).getCheckout());
            }
        });

        // An empty string means "not yet recorded". The checkin button is dimmed once a checkin
        // exists, the checkout button keeps its active colour until a checkout exists, and
        // add_attendance is highlighted only when both exist. A null checkin or checkout would
        // throw NullPointerException at equals.
        if (!values.get(position).getCheckin().equals("")) {
            holder.approve.setBackgroundColor(Color.parseColor("#c1bfbf"));
        } else {
            holder.approve.setBackgroundColor(Color.parseColor("#074d01"));
        }
        if (values.get(position).getCheckout().equals("")) {
            holder.reject.setBackgroundColor(Color.parseColor("#e15c66"));
        } else {
            holder.reject.setBackgroundColor(Color.parseColor("#c1bfbf"));
        }
        if (!values.get(position).getCheckout().equals("") && !values.get(position).getCheckin().equals("")) {
            holder.add_attendance.setBackgroundColor(Color.parseColor("#0e9901"));
        } else {
            holder.add_attendance.setBackgroundColor(Color.parseColor("#E2DFDF"));
        }

        if (!values.get(position).getCheckin().equals("")) {
            String checkin = values.get(position).getCheckin();
            // Only the last 9 characters are shown, so a stored value shaped like "yyyy-MM-dd
            // 09:30:00" displays " 09:30:00" with a leading space. The stored string must be at
            // least 9 characters or substring throws.
            String last_9_str = checkin.substring(checkin.length() - 9);
            holder.checkin.setText(last_9_str);
        } else {
            holder.checkin.setText("");
        }
        if (!values.get(position).getCheckout().equals("")) {
            String checkout = values.get(position).getCheckout();
            String last_9_checkout = checkout.substring(checkout.length() - 9);
            holder.checkout.setText(last_9_checkout);
        } else {
            holder.checkout.setText("");
        }


        // A checkin is allowed only when the record's isEnable_verify flag is set and no checkin
        // exists. An empty string is passed as checkin_dt so that approve treats the picked time
        // as the checkin.
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = holder.approve.getContext();
                Log.i("hbngg3333333", "val" + values.get(position).getCheckin());
                if (!values.get(position).isEnable_verify()) {
                    Toast.makeText(context, "You cannot checkin at this date please contact admin", Toast.LENGTH_LONG).show();
                } else {
                    if (values.get(position).getCheckin().equals("")) {
                        approve(values.get(position).getOutlet_id(), values.get(position).getId(), "checkin", context, "Checkin", "");
                    } else {
                        Toast.makeText(context, "Already checked in", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = holder.reject.getContext();

                // Checks run in this order: already checked out, then the isEnable_verify flag,
                // then whether a checkin exists. The existing checkin is passed along so that
                // approve treats the picked time as the checkout and save resends the checkin
                // unchanged.
                if (values.get(position).getCheckout().equals("")) {
                    if (!values.get(position).isEnable_verify()) {
                        Toast.makeText(context, "You cannot checkout at this date please contact admin", Toast.LENGTH_LONG).show();
                    } else if (values.get(position).getCheckin().equals("")) {
                        Toast.makeText(context, "Please checkin first", Toast.LENGTH_LONG).show();
                    } else {
                        approve(values.get(position).getOutlet_id(), values.get(position).getId(), "checkout", context, "Checkout", values.get(position).getCheckin());
                    }
                } else {
                    Toast.makeText(context, "Already checked out", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Photo upload is handed to the activity's setImage with the employee id; the cast throws
        // ClassCastException if the view's context is not an EmployeeListActivity.
        holder.upload_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EmployeeListActivity) holder.upload_photo.getContext()).setImage(values.get(position).getId());
            }
        });

        holder.add_attendance.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // Extra attendance needs both a checkin and a checkout. The full stored checkout
                // string is passed on and later used as the earliest allowed extra checkin time.
                if (values.get(position).getCheckout().equals("") || values.get(position).getCheckin().equals("")) {
                    Toast.makeText(holder.add_attendance.getContext(), "Please complete checkin and checkout", Toast.LENGTH_LONG).show();
                } else {
                    openreminder(holder.add_attendance.getContext(), values.get(position).getId(),values.get(position).getOutlet_id(), values.get(position).getCheckout());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, name, checkin, checkout, designation, emp_id, status, total_worked, date;
        Button approve, reject, upload_photo, add_attendance;
        LinearLayout lay_main;
        /**
         * Resolves child views by id from row_layout_employee_list each time a row is inflated;
         * the holder is then reused for many positions.
         */
        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.name);
            approve = (Button) v.findViewById(R.id.approve);
            checkin = (TextView) v.findViewById(R.id.checkin);
            checkout = (TextView) v.findViewById(R.id.checkout);
            reject = (Button) v.findViewById(R.id.reject);
            designation = (TextView) v.findViewById(R.id.designation);
            upload_photo = (Button) v.findViewById(R.id.upload_photo);
            add_attendance = (Button) v.findViewById(R.id.add_attendance);
            emp_id = (TextView) v.findViewById(R.id.emp_id);
        }
    }

    /**
     * Shows a time-picker dialog whose title is built from title, e.g. "Select Checkin Time". An
     * empty checkin_dt marks the checkin flow; otherwise checkin_dt is the stored checkin
     * timestamp and the picked time becomes the checkout.
     */
    public void approve(final String outlet, final String employee, final String status, final Context context, String title,
                        final String checkin_dt) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_with_time);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        msg.setText("");
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_title.setText("Select " + title + " Time");
        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject = (LinearLayout) dialog.findViewById(R.id.linerReject);
        linerReject.setVisibility(View.GONE);
        final TimePicker timePicker1 = (TimePicker) dialog.findViewById(R.id.timePicker1);
        // In 24-hour mode getHour returns 0..23, which matches the HH pattern used to parse these
        // times later.
        timePicker1.setIs24HourView(true);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // TimePicker.getHour and getMinute need API 23, hence the RequiresApi annotation
                // on this listener.
                int hour = timePicker1.getHour();
                int minute = timePicker1.getMinute();
                Log.i("ygbvggdd332", String.valueOf(hour) + ":" + String.valueOf(minute) + ":00");
                String checkin_date, checkout_before;
                // with no checkin yet the picked time is the checkin, otherwise it is the checkout
                if (checkin_dt.equals("")) {
                    // The time is not zero-padded, so 7:05 becomes "7:5:00". SimpleDateFormat
                    // still parses single-digit fields like this in getExactCheckoutDate.
                    checkin_date = String.valueOf(hour) + ":" + String.valueOf(minute) + ":00";
                    checkout_before = "";
                } else {
                    checkin_date = checkin_dt;
                    checkout_before = String.valueOf(hour) + ":" + String.valueOf(minute) + ":00";
                }


                // confirm tells the two flows apart only by whether checkout_before is empty.
                confirm(outlet, employee, status, context, checkin_date, checkout_before);
                dialog.dismiss();
            }
        });
        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The dialog text is "Do you want to Checkin" when checkout is empty and "Do you want to
     * Checkout" otherwise. OK sends the request via save before dismissing; Cancel discards the
     * picked time.
     */
    private void confirm(final String outlet, final String employee, final String status, final Context context, final String checkin, final String checkout) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_accept_apprvl);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_title.setText("Confirm");
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        msg.setText("Do you want to " + (checkout.equals("") ? "Checkin" : "Checkout"));
        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject = (LinearLayout) dialog.findViewById(R.id.linerReject);
        linerReject.setVisibility(View.GONE);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(outlet, employee, status, context, checkin, checkout);
                dialog.dismiss();
            }
        });
        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the activity's progress view and posts the manual attendance. On success it calls the
     * activity's callBfore and hides the progress view; on failure it hides the progress view and
     * shows a toast.
     */
    private void save(final String outlet, final String employee, final String status, final Context context, final String checkin, final String checkout) {
        ((EmployeeListActivity) context).pb.setVisibility(View.VISIBLE);
        StringRequest approveRequest = new StringRequest(Request.Method.POST, "https://attendance.example/payrol/Api/kcic_employee_manual_attendance",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfdfgdffgswe", response);
                        ((EmployeeListActivity) context).callBfore();
                        ((EmployeeListActivity) context).pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((EmployeeListActivity) context).pb.setVisibility(View.GONE);
                        Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("outlet_id", outlet);
                params.put("employee", employee);
                // getParams runs when Volley builds the request body, so the date is read from
                // choosedate at send time, not when save was called.
                params.put("date", ((EmployeeListActivity) context).choosedate.getText().toString());
                // A checkin shorter than 9 characters is a bare time just picked, such as
                // "9:30:00", and gets the selected date prefixed, giving "<date> 9:30:00". A full
                // stored timestamp of 19 characters is sent as it is.
                String checkin_date = checkin.length() < 9 ? ((EmployeeListActivity) context).choosedate.getText().toString() + " " + checkin : checkin;
                params.put("checkin_datetime", checkin_date);
                // With no checkout, the literal string "null" is built; getExactCheckoutDate fails
                // to parse it, logs the failure and returns "null" unchanged as checkout_datetime.
                String checkout_date = checkout.equals("") ? "null" : ((EmployeeListActivity) context).choosedate.getText().toString() + " " + checkout;
                String str = getExactCheckoutDate(checkout_date);
                SharedPreferences pref = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String userName = pref.getString("user_name", "");
                params.put("username", userName);
                params.put("checkout_datetime", str);
                // Every manual attendance request sends status "1".
                params.put("status", "1");
                Log.i("gbn3eeffdbnb", params.toString());
                return params;
            }
        };
        // Volley's DefaultRetryPolicy takes a 500000 ms (500 s) initial timeout, one retry and the
        // default backoff multiplier.
        approveRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on the instance from VolleySingleton, and the listeners above run
        // later when the response or error arrives.
        VolleySingleton.getInstance(context).addToRequestQueue(approveRequest);
    }

    /**
     * Maps each power-of-thousand threshold to its suffix; a TreeMap is used so that floorEntry
     * can find the largest threshold not above a value.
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
     * Example: 1500 finds 1000 "k", truncated = 1500 / 100 = 15, 15 < 100 and 1.5 != 1, so the
     * result is "1.5k". For 12345, truncated = 123, which is not below 100, so the result is
     * "12k". For 1000, truncated = 10 and 1.0 == 1, so the result is "1k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted as their magnitude with a minus sign, e.g. -1500 gives
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        // Values below 1000 have no suffix entry (floorEntry would return null), so they are
        // returned as plain digits.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // The value expressed in tenths of the unit, truncated rather than rounded, so 1999 gives
        // 19 and formats as "1.9k", not "2k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when the tenths digit is nonzero; the
        // double and the long quotient are compared to find out.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    // checkouts before 07:00 belong to the following day
    private String getExactCheckoutDate(String date) {
        // Expects "yyyy-MM-dd HH:mm:ss". Example: "<date> 02:15:00" comes back as the next day's
        // date at 02:15:00, while "<date> 18:00:00" keeps its date. On a ParseException the input
        // string is returned unchanged.
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d2 = sdf.parse(date);
            calendar.setTime(d2);
            if (calendar.get(Calendar.HOUR_OF_DAY) < 7) {
                // Calendar.add carries into month and year, so the last day of a month moves to
                // the first of the next.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Reformatting zero-pads the fields, so an input time of "7:5:00" comes back as
            // "07:05:00".
            date = sdf.format((calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.i("hgffggf", e.getMessage());
        }
        Log.i("hgffggf", date);
        return date;
    }

    /**
     * Builds the extra attendance dialog. The four picker buttons store their chosen values in
     * both text and tag, and filter_ok reads the tags. The tag of the checked duty_type radio
     * button is sent as duty_type. checkout is the row's stored checkout timestamp and serves as
     * the lower bound for the extra checkin.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void openreminder(final Context context, final String emp_id,final String hub_id, final String checkout) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_extracheckin);
        final Button select_date = (Button) dialog.findViewById(R.id.select_date);
        final Button select_time = (Button) dialog.findViewById(R.id.select_time);
        final Button select_checkout_date = (Button) dialog.findViewById(R.id.select_checkout_date);
        final Button select_checkout_time = (Button) dialog.findViewById(R.id.select_checkout_time);
        final RadioGroup types = (RadioGroup) dialog.findViewById(R.id.duty_type);
        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);

        // Each picker writes back into the same button it was opened from; all four buttons share
        // the dialog's context.
        select_checkout_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(select_checkout_date, select_date.getContext());
            }
        });
        select_checkout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker(select_checkout_time, select_time.getContext());
            }
        });
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(select_date, select_date.getContext());
            }
        });
        select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker(select_time, select_time.getContext());
            }
        });

        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = dateFormat.parse(checkout);
                    // The extra checkin is parsed from the joined date and time tags, such as
                    // "yyyy-01-5 9:5:00", which SimpleDateFormat accepts with single-digit fields.
                    date2 = dateFormat.parse(select_date.getTag().toString() + " " + select_time.getTag().toString());
                    if (select_date.getTag().toString().toString().equals("")) {
                        Toast.makeText(context, "Select date", Toast.LENGTH_LONG).show();
                    } else if (select_time.getTag().toString().toString().equals("")) {
                        Toast.makeText(context, "Select date", Toast.LENGTH_LONG).show();
                    } else if (date1.getTime() > date2.getTime()) {
                        Toast.makeText(context, "Extra checkin time should be greater than manual checkout time", Toast.LENGTH_LONG).show();
                    } else {
                        // duty_type is whatever tag is set on the checked radio button.
                        int selectedId = types.getCheckedRadioButtonId();
                        RadioButton type_chcked = (RadioButton) types.findViewById(selectedId);
                        String str = type_chcked.getTag().toString();
                        String checkin_datetime = select_date.getTag().toString() + " " + select_time.getTag().toString();
                        // The extra checkout date and time are joined as they are and are neither
                        // parsed nor compared before sending.
                        String checkout_datetime = select_checkout_date.getTag().toString() + " " + select_checkout_time.getTag().toString();
                        savedata(context, emp_id,hub_id,checkin_datetime, checkout_datetime, str);
                        dialog.dismiss();
                    }
                } catch (ParseException e) {
                    Log.i("yt67tygtytt", e.getMessage());
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
    }


    /**
     * Opens a date picker set to today. The result is written as year-month-day, with the month
     * zero-padded and the day not, e.g. "yyyy-01-5".
     */
    private void openDatePicker(final Button to, final Context context) {

        Calendar cal = Calendar.getInstance();
        Calendar min_cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int i1, int i2) {
                // DatePicker months are 0-based, so January arrives as 0 and is sent as "01".
                i1 = i1 + 1;
                String month = i1 > 9 ? String.valueOf(i1) : "0" + String.valueOf(i1);
                String date = String.valueOf(year) + "-" +
                        String.valueOf(month) + "-" +
                        String.valueOf(i2);
                to.setText(date);
                to.setTag(date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour picker set to the current time. The result is written unpadded, e.g. 9:05
     * becomes "9:5:00".
     */
    private void openTimePicker(final Button button, final Context context) {
        // Get Current Time
        Calendar cal = Calendar.getInstance();
        int mHour = cal.get(Calendar.HOUR_OF_DAY);
        int mMinute = cal.get(Calendar.MINUTE);
        // Launch Time Picker Dialog

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                button.setText(hour + ":" + minute + ":00");
                button.setTag(hour + ":" + minute + ":00");
            }
        }, mHour, mMinute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }


    /**
     * Posts an extra attendance entry with the stored user_name and the device's current time.
     * Success shows a toast and hides the progress view; no retry policy is set, so Volley's
     * default policy applies.
     */
    private void savedata(final Context context, final String emp_id, final String hub_id, final String checkin_datetime, final String checkout_datetime, final String duty_type) {
        ((EmployeeListActivity) context).pb.setVisibility(View.VISIBLE);
        StringRequest extra_attendanceRequest = new StringRequest(Request.Method.POST, "https://attendance.example/payrol/Api/kcic_employee_extra_attendance",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_rermrfsponse2", response.toString());
                        Toast.makeText(context, "Attendance Added Succesfully", Toast.LENGTH_LONG).show();
                        ((EmployeeListActivity) context).pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        ((EmployeeListActivity) context).pb.setVisibility(View.GONE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences pref = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String username = pref.getString("user_name", "");
                Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The entry timestamp is device local time taken when Volley builds the body,
                // formatted with the same pattern as the other datetimes.
                String timestamp = dateFormat.format(mcurrentTime.getTime());

                params.put("outlet_id", hub_id);
                params.put("emp_id", emp_id);
                params.put("checkin_datetime", checkin_datetime);
                params.put("checkout_datetime", checkout_datetime);
                params.put("duty_type", duty_type);
                // As in save, the attendance date comes from the activity's choosedate text at
                // send time.
                params.put("date", ((EmployeeListActivity) context).choosedate.getText().toString());
                params.put("extra_username", username);
                params.put("extra_entry_datetime", timestamp);
                Log.i("okljjiiuu7887rr433", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(extra_attendanceRequest);
    }



}
