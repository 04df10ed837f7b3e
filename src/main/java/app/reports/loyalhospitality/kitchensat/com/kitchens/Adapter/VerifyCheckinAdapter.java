/*
 * Drives a staff check-in review list: each row shows one employee's check-in and check-out times
 * and the worked time between them, and offers approve, reject and photo-upload buttons. Approve
 * opens a dialog with two 24-hour time pickers, and reject opens a plain confirm dialog. Both feed
 * save(), which posts the decision to the attendance endpoint through the Volley queue and then
 * asks the hosting VerifyCheckInActivity to reload. The context behind every button must be that
 * activity, since save() and the upload button cast to it and read its progress bar and
 * chosen-date field. A static suffix table also backs format(), a number shortener.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.VerifyCheckin;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;
import app.reports.loyalhospitality.kitchensat.com.kitchens.VerifyCheckInActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class VerifyCheckinAdapter extends RecyclerView.Adapter<VerifyCheckinAdapter.ViewHolder> {


    /**
     * Returns the same list the adapter renders, so changes made through it show only after the
     * caller notifies the adapter.
     */
    public List<VerifyCheckin> getValues() {
        return values;
    }

    /**
     * Inserts into the backing list and sends a single-item insert notice, so later rows shift
     * down by one.
     */
    public void add(int position, VerifyCheckin item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the row's views. The slno, name, checkin, checkout, total_time, designation and
     * userid views are looked up; date, status, total_worked and lay_main are declared but never
     * looked up here, so they stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno,date,status,total_worked,checkin,checkout,name,total_time,designation,userid;
        Button approve,reject,upload_photo;
        LinearLayout lay_main;
        public ViewHolder(View itemView) {
            super(itemView);
            slno = itemView.findViewById(R.id.slno);
            name = itemView.findViewById(R.id.name);
            approve = itemView.findViewById(R.id.approve);
            checkin = itemView.findViewById(R.id.checkin);
            checkout = itemView.findViewById(R.id.checkout);
            reject = itemView.findViewById(R.id.reject);
            total_time = itemView.findViewById(R.id.total_time);

            designation = itemView.findViewById(R.id.designation);
            userid = itemView.findViewById(R.id.userid);
            upload_photo = itemView.findViewById(R.id.upload_photo);

        }
    }


    /**
     * Holds the caller's own list object, because the constructor stores the reference it is
     * given; the caller and the adapter share one list.
     */
    private List<VerifyCheckin> values;


    public VerifyCheckinAdapter(List<VerifyCheckin> myDataset) {
        values = myDataset;

    }

    @Override
    public VerifyCheckinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_verify_checkin, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The serial number is the 1-based row position, not a value from the model.
        holder.slno.setText(String.valueOf(position+1));
        holder.name.setText(values.get(position).getName());
        holder.designation.setText(values.get(position).getDesignation());
        holder.userid.setText("Emp ID :"+values.get(position).getId());



        // An empty check-in string leaves the view unchanged. Otherwise the last 9 characters are
        // kept, which for the "yyyy-MM-dd HH:mm:ss" form used below is a space followed by
        // HH:mm:ss.
        if (!values.get(position).getCheckin().equals("")) {
            String input=values.get(position).getCheckin();
            String  output = input.substring(input.length() - 9);
            holder.checkin.setText(output);
        }
        // The worked time is worked out only when a check-out exists. Rows without one take the
        // else branch and are drawn in red.
        if (!values.get(position).getCheckout().equals("")) {
            String input=values.get(position).getCheckout();
            String  output = input.substring(input.length() - 9);
            holder.checkout.setText(output);
        try {
            SimpleDateFormat format =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both stamps must match "yyyy-MM-dd HH:mm:ss". If either fails to parse, the catch
            // below blanks total_time.
            Date d1 =format.parse(values.get(position).getCheckin());
            Date d2 = format.parse(values.get(position).getCheckout());
            //in milliseconds
            long diff = d2.getTime() - d1.getTime();
            // Splits the millisecond gap into whole days, then hours, then minutes. Days are
            // removed and never shown. For example, 09:15:00 to 18:20:00 gives 32,700,000 ms,
            // which is 0 days, 9 hours and 5 minutes, shown as "9:5". A 26-hour gap shows as
            // "2:0".
            int diffInt = (int) (diff / (24 * 60 * 60 * 1000L));
            long Hours = diff - diffInt * (24 * 60 * 60 * 1000L);
            int diffIntHour = (int) (Hours / (60 * 60 * 1000L));
            int diffIntMinutes = (int) (Hours - diffIntHour * (60 * 60 * 1000L)) / (60 * 1000);
            holder.total_time.setText(String.valueOf(diffIntHour)+":"+String.valueOf(diffIntMinutes));

        } catch (ParseException e) {
            e.printStackTrace();
            holder.total_time.setText("");
        }
        }else {
            holder.slno.setTextColor(Color.parseColor("#bc1825"));
            holder.name.setTextColor(Color.parseColor("#bc1825"));
            holder.checkin.setTextColor(Color.parseColor("#bc1825"));
        }

        holder.approve .setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                Context context=holder.approve.getContext();
                // Approval is gated per row by the model's enable_verify flag. Approve always
                // sends status "1" and goes through the time-picker dialog, so the stored times
                // can be corrected first.
                if (values.get(position).isEnable_verify()){
                    approve_timer(values.get(position).getOutlet_id(),values.get(position).getId(),"1",context,"Approve",values.get(position).getCheckout(),values.get(position).getCheckin());

                }else
                    Toast.makeText(context, "You cannot approve at this date please contact admin", Toast.LENGTH_LONG).show();


            }
        });
        holder.reject .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context=holder.reject.getContext();
                if (values.get(position).isEnable_verify()){
                    // Reject sends status "2" through the plain confirm dialog, so it carries no
                    // picked times.
                    approve(values.get(position).getOutlet_id(),values.get(position).getId(),"2",context,"Reject");
                }else Toast.makeText(context, "You cannot reject at this date please contact admin", Toast.LENGTH_LONG).show();

            }
        });
        holder.upload_photo .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VerifyCheckInActivity)holder.upload_photo.getContext()).setImage(values.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
    /**
     * Ordered by threshold so that floorEntry in format() returns the largest power of 1000 that
     * does not exceed the value.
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
     * The API 23 requirement follows from TimePicker.setHour/getHour. Pressing OK posts status,
     * outlet and employee along with the two picked times. The approve and checkout/checkin
     * parameters set only the dialog text and the picker presets.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void approve_timer(final String outlet, final String employee, final String status, final Context context, String approve, String checkout, String checkin){



        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_with_time);
        TextView msg=dialog.findViewById(R.id.msg);
        TextView txt_title=dialog.findViewById(R.id.txt_title);
        txt_title.setText("Accept");
        Button filter_ok=dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject=dialog.findViewById(R.id.linerReject);
        linerReject.setVisibility(View.GONE);

        final TimePicker timePicker1=dialog.findViewById(R.id.timePicker1);
        timePicker1.setIs24HourView(true);
        final TimePicker  timePicker2 =dialog.findViewById(R.id.timePicker2);
        timePicker2.setIs24HourView(true);
        Button change_time =dialog.findViewById(R.id.change_time);
        change_time.setVisibility(View.VISIBLE);
        Button change_checkin_time =dialog.findViewById(R.id.change_checkin_time);
        change_checkin_time.setVisibility(View.VISIBLE);
        // Each toggle button hides the other picker and flips its own, so at most one picker is
        // visible after any tap.
        change_checkin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                timePicker2.setVisibility(View.GONE);
                if (timePicker1.getVisibility()==View.VISIBLE)
                    timePicker1.setVisibility(View.GONE);
                else
                    timePicker1.setVisibility(View.VISIBLE);

            }
        });


        change_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker1.setVisibility(View.GONE);

                if (timePicker2.getVisibility()==View.VISIBLE)
                    timePicker2.setVisibility(View.GONE);
                else
                    timePicker2.setVisibility(View.VISIBLE);


            }
        });
        // With no check-in, the check-in picker is shown at once. Otherwise it stays hidden until
        // its toggle is tapped.
        if (checkin.equals("")) {
            msg.setText("Select checkout time ");
            timePicker1.setVisibility(View.VISIBLE);
        }else{
            msg.setText("Do you want to accept");
            timePicker1.setVisibility(View.GONE);
        }

        // Presets both pickers from the row's stamps. If the check-in fails to parse, neither
        // picker is preset. If only the check-out fails, just the second picker keeps its default.
        try {

            SimpleDateFormat format =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date_checkin =format.parse(checkin);
            Calendar ch_time = Calendar.getInstance();
            ch_time.setTime(date_checkin);


            timePicker1.setHour(ch_time.get(Calendar.HOUR_OF_DAY));
            timePicker1.setMinute(ch_time.get(Calendar.MINUTE));


            Date date_checkout=format.parse(checkout);
            Calendar co_time = Calendar.getInstance();
            co_time.setTime(date_checkout);

            timePicker2.setHour(co_time.get(Calendar.HOUR_OF_DAY));
            timePicker2.setMinute(co_time.get(Calendar.MINUTE));

        } catch (ParseException e) {
            e.printStackTrace();
        }


        filter_ok.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                int h, m;

                 // Times are built without zero padding, so 9:05 becomes "9:5:00". timePicker1
                 // supplies the check-in time and timePicker2 the check-out time.
                 h=timePicker2.getHour();
                 m= timePicker2.getMinute();
                Log.i("ygbvggdd332",String.valueOf(timePicker1.getHour())+":"+String.valueOf(timePicker1.getMinute())+":00");
                Log.i("ygbvggdd332",String.valueOf(h)+":"+String.valueOf(m)+":00");
                save(outlet,employee,status,context,String.valueOf(timePicker1.getHour())+":"+String.valueOf(timePicker1.getMinute())+":00",String.valueOf(h)+":"+String.valueOf(m)+":00");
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
     * Shows a yes/no confirm whose text is "Do you want to " plus the action word. "Reject" turns
     * the panel red. OK calls save() with empty times.
     */
    public void approve(final String outlet, final String employee, final String status, final Context context, String approve){

        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_accept_apprvl);
        TextView msg=dialog.findViewById(R.id.msg);
        msg.setText("Do you want to "+approve);
        Button filter_ok=dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject=dialog.findViewById(R.id.linerReject);
        linerReject.setVisibility(View.GONE);
        LinearLayout linear=dialog.findViewById(R.id.linear);

        if (approve.equals("Reject")){
            linear.setBackgroundColor(Color.parseColor("#bc1825"));
        }
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(outlet,employee,status,context,"","");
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
     * Shows the activity's progress bar before queuing the request. Both success and error hide it
     * again, and success also calls callBfore() on the activity to reload.
     */
    private void save(final String outlet, final String employee, final String status, final Context context, String time, String time2) {

        ((VerifyCheckInActivity)context).pb.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/payrol/Api/kcic_employee_attendance_approve", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("tedfdfgdffgswe",response);

                ((VerifyCheckInActivity)context).callBfore();
                ((VerifyCheckInActivity)context).pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                ((VerifyCheckInActivity)context).pb.setVisibility(View.GONE);
                Toast.makeText(context, "Unable to connect to server",
                        Toast.LENGTH_LONG).show();
            }
        }) {

            // The form is built when Volley sends the request, so it reads the activity's
            // chosen-date text at that moment rather than when save() was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                    params.put("outlet_id", outlet);
                    params.put("employee", employee);
                    params.put("status", status);
                    params.put("date", ((VerifyCheckInActivity)context).choosedate.getText().toString());
                    // Check-in is the chosen date plus " " plus the picked time. Check-out is the
                    // same, then passed through getExactCheckoutDate for overnight shifts.
                    params.put("checkin_datetime", ((VerifyCheckInActivity)context).choosedate.getText().toString()+" "+time);

                String tm=((VerifyCheckInActivity)context).choosedate.getText().toString()+" "+time2;
                params.put("checkout_datetime", getExactCheckoutDate(tm));


                Log.i("gbnffdbnb",params.toString());

                return params;

            }


        };
        // The timeout is 500,000 ms with one retry and a backoff multiplier of 1, so a slow server
        // is given a long time before the error toast appears.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, 1f));
        VolleySingleton.getInstance(context).addToRequestQueue(strReq);
    }
    // A checkout before 07:00 belongs to the next day
    private String getExactCheckoutDate(String tm) {

            // Parses the full stamp, moves it one calendar day ahead when the hour is under 7, and
            // formats it back. For example, the chosen date at 02:30:00 becomes the next day at
            // 02:30:00, while 07:00:00 stays on the chosen date. If parsing fails, tm is returned
            // as given.
            try {
                Calendar  cal =Calendar.getInstance();
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date  date =inputFormat.parse(tm);
                cal.setTime(date);

                if (cal.get(Calendar.HOUR_OF_DAY)<7){
                    cal.add(Calendar.DAY_OF_MONTH,1);


                }
                tm = inputFormat.format(cal.getTime());

            } catch (ParseException e) {
                e.printStackTrace();

                Log.i("hgffggf",e.getMessage());
            }


            Log.i("hgffggf",tm);


        return tm;
    }


    /**
     * Shortens a count to at most one decimal with a k/M/G/T/P/E suffix. Negative values are
     * shortened as their absolute value with a leading minus.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit. For example, 1500 gives 1500
        // / 100 = 15, which is below 100 and not whole when divided by 10, so the result is
        // "1.5k". 12000 gives 120, which is not below 100, so the result is "12k". 999999 gives
        // 9999, so the result is "999k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }




}
