/*
 * Shows a list of log comments with their author, date, profile picture and a reminder button, and
 * lets the user set a reminder for each comment. The reminder button opens a dialog whose date and
 * time fields are filled through picker dialogs. Each picker writes both the visible text and a
 * tag. The OK handler reads only the tags, joins them and posts them with the row's ids to the
 * server. A successful post asks the hosting ActivityViewLog to reload its list from the
 * merchant_id and disp_type intent extras. A separate static helper shortens large numbers with
 * metric suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewLog;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewLog;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ViewLogAdapter  extends RecyclerView.Adapter<ViewLogAdapter.ViewHolder> {

    private List<ViewLog> values;
    /**
     * The hosting activity; it also serves as the Picasso context for profile images.
     */
    ActivityViewLog fragment;


    public List<ViewLog> getValues() {
        return values;
    }

    public void add(int position, ViewLog linedata) {
        values.add(position, linedata);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public   class ViewHolder extends RecyclerView.ViewHolder {

        public TextView id;
        public TextView comment;
        public TextView comment_date;
        public TextView addedby;
        LinearLayout lay_main;
        Button reminder;
        public TextView datetime;

        CircleImageView profile_image ;


        public ViewHolder(View itemView) {

            super(itemView);
            id=itemView.findViewById(R.id.id);
            comment=itemView.findViewById(R.id.comment);
            comment_date=itemView.findViewById(R.id.comment_date);
            addedby=itemView.findViewById(R.id.addedby);
            lay_main=itemView.findViewById(R.id.lay_main);
            reminder=itemView.findViewById(R.id.reminder);
            datetime=itemView.findViewById(R.id.datetime);
            profile_image=itemView.findViewById(R.id.profile_image);


        }

    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public ViewLogAdapter(List<ViewLog> myDataset, ActivityViewLog context) {
        values = myDataset;
        fragment = context;
    }

    @Override
    public ViewLogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_approval_comment, parent, false);

        ViewLogAdapter.ViewHolder vh = new ViewLogAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewLogAdapter.ViewHolder holder, final int position) {


        holder.id.setText(String.valueOf(position+1));
        holder.comment.setText(values.get(position).getComment());
        holder.comment_date.setText(values.get(position).getDate());
        holder.addedby.setText((values.get(position).getAddedby()));
        // getDatetime() must not be null here. The literal text "null", in any letter case, is
        // shown as an empty field.
        holder.datetime.setText(values.get(position).getDatetime().equalsIgnoreCase("null")?"":values.get(position).getDatetime());



        holder.reminder.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // Passes the row's display type, comment id, current reminder datetime and
                // reminder id, so the dialog can prefill itself and the post can name the
                // reminder.
                openreminder(holder.reminder.getContext(),values.get(position).getDisp_type(),values.get(position).getId(),values.get(position).getDatetime(),values.get(position).getRem_id());
            }
        });

        // For rows flagged by isComents, the reminder time is parsed as "yyyy-MM-dd HH:mm:ss" and
        // compared with the current time. A past time gets the bhn background and its text is
        // cleared. A future time gets the regbg background and keeps its text.
        if(values.get(position).isComents()){

            Date currentTime = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                if(currentTime.after(dateFormat.parse(values.get(position).getDatetime()))){

                    holder.reminder.setBackgroundResource(R.drawable.button_round_shape_bhn);

                    holder.datetime.setText("");

                }
                else{
                    holder.reminder.setBackgroundResource(R.drawable.button_round_shape_regbg);
                    holder.datetime.setText(values.get(position).getDatetime());
                }

            } catch (ParseException e) {
                // On a parse failure the text set above stays, and the button gets the bhn
                // background.
                holder.reminder.setBackgroundResource(R.drawable.button_round_shape_bhn);
                e.printStackTrace();
            }

        }
        else{
            // Rows not flagged by isComents always get the bhn background and keep the text set
            // above.
            holder.reminder.setBackgroundResource(R.drawable.button_round_shape_bhn);
        }


        // getProfile_pic() must not be null. A non-empty value is appended to the server's image
        // path, loaded with NO_CACHE so Picasso does not reuse a copy from its memory cache, and
        // resized to 250x300. An empty value shows the bundled user_img at 100x100.
        if(!values.get(position).getProfile_pic().equalsIgnoreCase("")){
            Picasso.with(fragment)
                    .load("https://reports.example/sk_admin/"+values.get(position).getProfile_pic())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .resize(250, 300)
                    .into(holder.profile_image);
        }
        else{
            Picasso.with(fragment)
                    .load(R.drawable.user_img)
                    .resize(100, 100)
                    .into(holder.profile_image);
        }







    }

    @Override
    public int getItemCount() {
        return values.size();
    }





    /**
     * Maps each lower threshold to its suffix; the TreeMap's floorEntry picks the largest
     * threshold not above the value.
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
     * Abbreviates a number to at most one decimal. For 1500, floorEntry gives 1000 "k" and
     * truncated = 1500/100 = 15; 1.5 differs from 1, so the result is "1.5k". For 2000, truncated
     * is 20 and 2.0 equals 2, so the result is "2k". For 12345, truncated is 123, which is not
     * below 100, so the result is "12k" with no decimal.
     */
    public static String format(long value) {
        // Long.MIN_VALUE cannot be negated without overflow, so it is shifted by one first.
        // Negating that gives Long.MAX_VALUE, which formats as "9.2E", so the result is "-9.2E".
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit, which the next line uses to
        // decide whether a decimal is shown.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }



    /**
     * Builds the reminder dialog. Its date and time tags start out as the existing reminder, if
     * there is one, and are otherwise set only by the pickers.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void openreminder(final Context context , final String displaytype, final String id, String datetime, final String remid){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_reminder);


        final EditText select_date = dialog.findViewById(R.id.select_date);
        final EditText select_time = dialog.findViewById(R.id.select_time);

        Button cancel= dialog.findViewById(R.id.filter_cancel);
        Button ok= dialog.findViewById(R.id.filter_ok);



        // Values of four characters or fewer, such as "null", leave the fields empty. Longer
        // values are taken to start with a 10-character date. The time text keeps the separating
        // space, and the time tag is trimmed, so "yyyy-MM-dd 14:30:00" gives the tag "14:30:00".
        if(datetime.length()>4){
            select_date.setText(datetime.substring(0,10));
            select_time.setText(datetime.substring(10,datetime.length()));
            select_date.setTag(datetime.substring(0,10));
            select_time.setTag(datetime.substring(10,datetime.length()).trim());

        }

        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDatePicker(select_date,select_date.getContext());

            }
        });

        select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openTimePicker(select_time,select_time.getContext());

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tags stay unset until a date/time is picked or prefilled
                if(select_date.getTag()==null || select_date.getTag().toString().toString().equals("")){
                    Toast.makeText(context, "Select date", Toast.LENGTH_LONG).show();
                }
                else if(select_time.getTag()==null || select_time.getTag().toString().toString().equals("")){
                    Toast.makeText(context, "Select date", Toast.LENGTH_LONG).show();
                }
                else{
                    // Joins the tags with one space into "yyyy-MM-dd HH:mm:ss" form. The dialog
                    // closes only on this path, so a missing field leaves it open after the toast.
                    setReminder(select_date.getTag().toString()+" "+select_time.getTag().toString(),displaytype,id,context, remid);
                    dialog.dismiss();
                }

            }
        });

        dialog.show();






    }

    /**
     * Opens at today's date. The chosen date goes into both the text and the tag, because the OK
     * handler reads only the tag.
     */
    private void openDatePicker(final EditText textView, final Context context){

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String month="";
                        // The picker's month is zero-based, so 1 is added before zero-padding;
                        // March gives monthOfYear 2, which becomes "03", and day 5 becomes "05".
                        month=(monthOfYear+1)>9?(""+(monthOfYear+1)):("0"+(monthOfYear+1));
                        String dt=""+year+"-"+month+"-"+(dayOfMonth>9?(""+dayOfMonth):("0"+dayOfMonth));
                        textView.setText(dt);
                        textView.setTag(dt);

                    }
                }, year, month, day);


        datePickerDialog.show();

    }

    /**
     * Opens at the current time in 24-hour mode. The result always has ":00" seconds, so 9:05
     * becomes "09:05:00" in both the text and the tag.
     */
    private void openTimePicker(final EditText editText,final Context context){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String tm = (selectedHour>9?(""+selectedHour):("0"+selectedHour)) + ":" + (selectedMinute>9?(""+selectedMinute):("0"+selectedMinute)) + ":00";
                editText.setText(tm);
                editText.setTag(tm);

            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }


    /**
     * The context must be an ActivityViewLog, because its progress bar is shown here and its list
     * reload is called on success. The posted fields are the type, the combined datetime, the
     * stored user_name as the email (empty if none is saved), the comment id and the reminder id.
     */
    private void setReminder(final String date_time, final String disp_type, final String comment_id, final Context context, final String remid){

        ((ActivityViewLog)context).pb.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.16/merchant_onboard/Api/get_insert_reminder";



        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.i("final_rermrfsponse2",response.toString());

                        Toast.makeText(context, "Reminder Added Succesfully", Toast.LENGTH_LONG).show();
                        ((ActivityViewLog)context).loadlist(((ActivityViewLog)context).getIntent().getStringExtra("merchant_id"), ((ActivityViewLog)context).getIntent().getStringExtra("disp_type"));


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        ((ActivityViewLog)context).pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<>();

                // The email is read when Volley builds the request body, not when setReminder is
                // called.
                SharedPreferences preferences= context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_name=preferences.getString("user_name","");

                params.put("type", disp_type);
                params.put("datetime",date_time);
                params.put("email",user_name);
                params.put("comment_id",comment_id);
                params.put("reminder_id",remid);

                Log.i("okljjiiuu7887rr433",params.toString()+disp_type);

                return params;
            }
        };

        // Queued on the app-wide Volley queue; the listeners above run on the main thread, which
        // lets them touch views.
        VolleySingleton.getInstance(context).addToRequestQueue(postRequest);


    }




}
