/*
 * RecyclerView adapter for outlet lag-time rows, with two layouts chosen by the item's list_type.
 * When list_type is "1", five timing values are shown as "N Mins" text and as progress bars scaled
 * against 60 minutes, and a detail button opens LagtimeDetailActivity. Otherwise list_type holds a
 * JSON array, and each of its objects is inflated as an outlet row with its own progress bar. Both
 * layouts share a "today" and a "this month" button: the first opens a date picker whose chosen
 * date goes to the fragment's loadData("1", date), and the second calls loadData("2", ""). The
 * item's type decides which of the two buttons is drawn as selected.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OutletsOrdersLagtimetimefragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.LagtimeDetailActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagViewItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutletLagtimeAdapter extends RecyclerView.Adapter<OutletLagtimeAdapter.ViewHolder> {

   private List<LagViewItem> values;
   /**
    * Callback target: every reload requested from a row goes through this fragment's loadData.
    */
   OutletsOrdersLagtimetimefragment fragment;



    public List<LagViewItem> getValues() {
        return values;
    }

    public void add(int position, LagViewItem item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public OutletLagtimeAdapter(List<LagViewItem> myDataset, OutletsOrdersLagtimetimefragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_response_time,txt_preperation_time,txt_pickup_time,txt_avg_order_time,txt_avg_total_order;
        ProgressBar progressBar_responsetime,progressBar_preperationtime,progressBar_acgordertime,progressBar_pickuptime,
                progressBar_acgtotaltime;
        Button detail,this_month,today;
        LinearLayout lay_totview,main_lay;
        TextView header_desc;
        public ViewHolder(View v) {
            super(v);

            progressBar_responsetime = (ProgressBar) v.findViewById(R.id.progressBar_responsetime);
            progressBar_preperationtime = (ProgressBar) v.findViewById(R.id.progressBar_preperationtime);
            progressBar_acgordertime = (ProgressBar) v.findViewById(R.id.progressBar_acgordertime);
            progressBar_pickuptime = (ProgressBar) v.findViewById(R.id.progressBar_pickuptime);
            progressBar_acgtotaltime = (ProgressBar) v.findViewById(R.id.progressBar_acgtotaltime);


            txt_response_time = (TextView) v.findViewById(R.id.txt_response_time);
            txt_preperation_time = (TextView) v.findViewById(R.id.txt_preperation_time);
            txt_pickup_time = (TextView) v.findViewById(R.id.txt_pickup_time);
            txt_avg_order_time = (TextView) v.findViewById(R.id.txt_avg_order_time);
            txt_avg_total_order = (TextView) v.findViewById(R.id.txt_avg_total_order);
            header_desc = (TextView)v.findViewById(R.id.header_desc);
            detail = (Button)v.findViewById(R.id.detail);
            this_month = (Button)v.findViewById(R.id.this_month);
            today = (Button)v.findViewById(R.id.today);
            lay_totview = (LinearLayout)v.findViewById(R.id.lay_totview);
            main_lay = (LinearLayout)v.findViewById(R.id.main_lay);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OutletLagtimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lagtime_outlets, parent, false);
        OutletLagtimeAdapter.ViewHolder vh = new OutletLagtimeAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final OutletLagtimeAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.today.setText(values.get(position).getDisp_date());

        // Only the exact string "1" selects the metric layout; any other value is parsed as JSON
        // in the else branch.
        if(values.get(position).getList_type().equals("1")) {
            // Both branches set all three visibilities, so a recycled holder does not keep the
            // other layout's views showing.
            holder.lay_totview.setVisibility(View.GONE);
            holder.main_lay.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.VISIBLE);

            holder.header_desc.setText(values.get(position).getHeader());
            holder.txt_response_time.setText(values.get(position).getResponse_time()+" Mins");
            holder.txt_preperation_time.setText(values.get(position).getPreperation_time()+" Mins");
            holder.txt_pickup_time.setText(values.get(position).getAvg_pickuptime()+" Mins");
            holder.txt_avg_order_time.setText(values.get(position).getAvg_ordertime()+" Mins");
            holder.txt_avg_total_order.setText(values.get(position).getTotal_deliverytime()+" Mins");


            // Scales minutes against a 60-minute full bar: "15" gives 25, "30" gives 50.
            // ProgressBar clamps values above its maximum, and a non-numeric string makes
            // Float.parseFloat throw NumberFormatException, which is not caught here.
            float val1 = Float.parseFloat(values.get(position).getResponse_time())/60*100;
            holder.progressBar_responsetime.setProgress((int) val1);

            float val2 = Float.parseFloat(values.get(position).getPreperation_time())/60*100;
            holder.progressBar_preperationtime.setProgress((int) val2);


            float val3 = Float.parseFloat(values.get(position).getAvg_pickuptime())/60*100;
            holder.progressBar_pickuptime.setProgress((int) val3);

            float val4 = Float.parseFloat(values.get(position).getAvg_ordertime())/60*100;
            holder.progressBar_acgordertime.setProgress((int) val4);


            float val5 = Float.parseFloat(values.get(position).getTotal_deliverytime())/60*100;
            holder.progressBar_acgtotaltime.setProgress((int) val5);

            // Listeners are set on every bind and replace the previous ones, so each click acts on
            // the row the holder shows now.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This context is cast to AppCompatActivity below to start the activity, so
                    // the button must sit in a view whose context is that activity.
                    Context context = holder.detail.getContext();

                    Intent i = new Intent(context,LagtimeDetailActivity.class);
                    // Reads the item at the holder's current adapter position.
                    int pos = holder.getAdapterPosition();
                    // NO_POSITION means the holder no longer matches an item, for example just
                    // after a removal, and returning here avoids values.get(-1).
                    if (pos == RecyclerView.NO_POSITION) return;
                    // These three extra keys are what the detail screen receives; all three values
                    // are taken from the item at the current position.
                    i.putExtra("outlet_id",values.get(pos).getOutlet_id());
                    i.putExtra("disp_date",values.get(pos).getDisp_date());
                    i.putExtra("type",values.get(pos).getType());

                    ((AppCompatActivity)context).startActivity(i);

                }
            });

            holder.today.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openDatePicker(holder.today.getContext());
                }
            });
            holder.this_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month mode passes an empty date; only the date picker supplies one, with
                    // mode "1".
                    fragment.loadData("2","");

                }
            });


            // Type "1" marks today as selected: white text on the _rev drawable for today, red
            // text on the plain border for the month button. The else branch swaps both.
            if(values.get(position).getType().equals("1")){


                holder.today.setTextColor(Color.parseColor("#ffffff"));
                holder.this_month.setTextColor(Color.parseColor("#A85353"));

                Context context = holder.today.getContext();

                // setBackground exists only from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    holder.today.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));
                    holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_red_border));

                } else {
                    holder.today.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));
                    holder.this_month.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border));
                }
            }else{
                holder.today.setTextColor(Color.parseColor("#A85353"));
                holder.this_month.setTextColor(Color.parseColor("#ffffff"));

                Context context = holder.today.getContext();

                if (Build.VERSION.SDK_INT < 16) {
                    holder.today.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_red_border));
                    holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));

                } else {
                    holder.today.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border));
                    holder.this_month.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));
                }
            }
        }else{
            holder.lay_totview.setVisibility(View.VISIBLE);
            holder.main_lay.setVisibility(View.GONE);
            holder.detail.setVisibility(View.GONE);

            holder.header_desc.setText(values.get(position).getHeader());


            try {
                // In this layout the list_type string carries JSON. Each object needs "total_time"
                // and "outlet", otherwise getString throws JSONException and the loop stops,
                // keeping the rows already added.
                JSONArray array = new JSONArray(values.get(position).getList_type());
                Log.i("hghgh",array.toString());

                final Context context = holder.main_lay.getContext();
                LinearLayout main_lay = holder.lay_totview;

                float val = 0;
                // Clears the outlet rows of a previous bind so a recycled holder does not collect
                // duplicates.
                main_lay.removeAllViews();
                for(int k=0;k<array.length();k++){
                    JSONObject obj = array.getJSONObject(k);
                    // Inflated with attachToRoot false so the parent's layout params apply, and
                    // then added explicitly by addView.
                    View itemView = LayoutInflater.from(context).
                            inflate(R.layout.row_layout_tot_detail_lag,main_lay,false);

                    String total_time = obj.getString("total_time");
                    // Same 60-minute scale as the metric layout: "45" gives 75.
                    val = (Float.parseFloat(total_time)/60)*100;


                    TextView row_time_bn = itemView.findViewById(R.id.row_time_bn);
                    ProgressBar row_progress = itemView.findViewById(R.id.row_progresstot);
                    TextView outlet_name = itemView.findViewById(R.id.outlet_name);

                    row_time_bn.setText(obj.getString("total_time"));
                    outlet_name.setText(obj.getString("outlet"));


                    row_progress.setProgress((int)val);

                    main_lay.addView(itemView);


                }


                // These listeners and the button colours are set only after the whole array has
                // been parsed; if parsing fails, the buttons keep whatever a previous bind gave
                // them.
                holder.today.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openDatePicker(holder.today.getContext());


                    }
                });
                holder.this_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.loadData("2","");
                    }
                });

                if(values.get(position).getType().equals("1")){
                    holder.today.setTextColor(Color.parseColor("#ffffff"));
                    holder.this_month.setTextColor(Color.parseColor("#A85353"));
                    if (Build.VERSION.SDK_INT < 16) {
                        holder.today.setBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));
                        holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_red_border));

                    } else {
                        holder.today.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));
                        holder.this_month.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border));
                    }
                }else{
                    holder.today.setTextColor(Color.parseColor("#A85353"));
                    holder.this_month.setTextColor(Color.parseColor("#ffffff"));
                    if (Build.VERSION.SDK_INT < 16) {
                        holder.today.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_red_border));
                        holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));

                    } else {
                        holder.today.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border));
                        holder.this_month.setBackground(ContextCompat.getDrawable(context,R.drawable.button_red_border_rev));
                    }
                }


            } catch (JSONException e) {
                // A parse failure is only printed, so the row shows its header and whatever outlet
                // rows were added before the error.
                e.printStackTrace();
            }
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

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
     * Same shortening as elsewhere: 2_500_000 takes the "M" threshold, truncated is 25, so the
     * result is "2.5M", while 40_000_000 gives truncated 400 and "40M".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    /**
     * Opens a date picker that starts at the current date; the chosen date is turned into a string
     * and handed to the fragment in mode "1".
     */
    private void openDatePicker(Context con){
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        Calendar cl =  Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(con,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String month;
                        // DatePicker months start at 0, so one is added before padding:
                        // monthOfYear 2 becomes "03", while 10 becomes "11" with no padding.
                        int mnt = monthOfYear + 1;
                        if(mnt > 9){
                            month = String.valueOf(monthOfYear + 1);
                        }else {
                            month = "0"+String.valueOf(monthOfYear + 1);
                        }
                        // Only the month is zero-padded; dayOfMonth 5 makes the string end in
                        // "-03-5", not "-03-05".
                        String formatted_date = String.valueOf(year)+"-"+month+"-"+String.valueOf(dayOfMonth);

                        fragment.loadData("1",formatted_date);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }
}
