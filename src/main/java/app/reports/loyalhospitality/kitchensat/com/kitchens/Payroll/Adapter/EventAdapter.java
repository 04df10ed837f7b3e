/*
 * Lists events as task-style rows showing the name, the description and a start-to-end time, with
 * year, day and month labels taken from the event's end moment. A row whose end has already passed
 * hides its main block. A row on the same date as the previous visible upcoming row hides its date
 * labels, so such runs show the date once. Tapping a row opens EventDetailActivity with that
 * event's id. A static format abbreviates large numbers with k, M, G and larger suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EventDetailActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.levelTaskFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
    /**
     * Held by reference, so add and remove also change the caller's list. The date grouping in
     * onBindViewHolder reads the neighbouring entry, so it relies on this list's order.
     */
    private List<Event> values;
    public levelTaskFragment fragment;


    public void add(int position, Event item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public List<Event> getValues() {
        return values;
    }

    public EventAdapter( List<Event> values) {
        this.values = values;
        this. fragment =  fragment;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_task, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.taskNmae.setText(values.get(position).getEvent_name());
        holder.task_desc.setText(values.get(position).getEvent_description());
        // The start and end times are shown exactly as stored, joined by " - ".
        holder.task_time.setText(values.get(position).getStart_time() +" - "+values.get(position).getEnd_time());

        holder.taskNmae.setTextColor(Color.WHITE);
        holder.task_desc.setTextColor(Color.WHITE);
        // The parse pattern needs event_date as yyyy-MM-dd and end_time as HH:mm:ss.
        // Locale.ENGLISH keeps month abbreviations in English on any device. The month pattern
        // leaves a trailing space after the name.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat myFormat2 = new SimpleDateFormat("dd", Locale.ENGLISH);
        SimpleDateFormat myFormat3 = new SimpleDateFormat("MMM ", Locale.ENGLISH);
        SimpleDateFormat myFormat4 = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        Date date1 = null;
        try {
            date1 = myFormat.parse(values.get(position).getEvent_date() + " "+values.get(position).getEnd_time());
            Log.i("yhgbhgbhgvf",values.get(position).getEvent_date());
            holder.year_of_date.setText(myFormat4.format(date1));
            holder.day_of_date.setText(myFormat2.format(date1));
            holder.month_of_date.setText(myFormat3.format(date1));

            Calendar c1 = Calendar.getInstance();
            c1.setTime(date1);

            Calendar c2 = Calendar.getInstance();

            // Both branches set visibility because holders are recycled; a past event's row is
            // collapsed and an upcoming one is shown.
            if(c1.getTime().before(c2.getTime())){
                holder.main_block.setVisibility(View.GONE);
            }else{
                holder.main_block.setVisibility(View.VISIBLE);

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first row always shows its date labels.
        if(position !=0){
            Date date2 = null;
            boolean historydata = false;

            try {
                date2 = myFormat.parse(values.get(position-1).getEvent_date() + " "+values.get(position-1).getEnd_time());
                Log.i("yhgbhgbhgvf",values.get(position).getEvent_date());

                Calendar c1 = Calendar.getInstance();
                c1.setTime(date2);

                Calendar c3 = Calendar.getInstance();
                // historydata is true exactly when the previous row passes the same not-before-now
                // test that keeps its main_block visible. It stays false if the previous date
                // fails to parse.
                if(!c1.getTime().before(c3.getTime())){
                    historydata = true;
                }else {
                    historydata = false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Dates are compared as raw strings. The labels are hidden only when the previous row
            // is on the same day and still visible, so the first upcoming event after past ones
            // still shows its date.
            if(values.get(position).getEvent_date().equals(values.get(position - 1).getEvent_date())){

                if(historydata){
                    holder.year_of_date.setVisibility(View.GONE);
                    holder.day_of_date.setVisibility(View.GONE);
                    holder.month_of_date.setVisibility(View.GONE);
                }else{
                    holder.year_of_date.setVisibility(View.VISIBLE);
                    holder.day_of_date.setVisibility(View.VISIBLE);
                    holder.month_of_date.setVisibility(View.VISIBLE);
                }


            }else{
                holder.year_of_date.setVisibility(View.VISIBLE);
                holder.day_of_date.setVisibility(View.VISIBLE);
                holder.month_of_date.setVisibility(View.VISIBLE);
            }
        } else {
            holder.year_of_date.setVisibility(View.VISIBLE);
            holder.day_of_date.setVisibility(View.VISIBLE);
            holder.month_of_date.setVisibility(View.VISIBLE);
        }
        // The tap reads the live adapter position so it opens the event now in that row;
        // NO_POSITION means the holder has no row, so the tap is ignored.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Context context = holder.lay_main.getContext();
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.putExtra("event_id", values.get(pos).getEvent_id());
                context.startActivity(intent);
            }

        });

    }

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
     * Abbreviates with a suffix and at most one truncated decimal: 1234 gives "1.2k", 1000 gives
     * "1k" and 15678 gives "15k". Negatives get a leading minus, and Long.MIN_VALUE is first moved
     * up by one because its negation overflows.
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
     * Caches the row's views. lay_main is the change_bg view and takes the row tap, and main_block
     * is the part collapsed for past events.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView taskNmae;
        public TextView task_desc;
        public TextView year_of_date;
        public TextView day_of_date;
        public TextView month_of_date;
        public TextView task_time;
        public Button task_created;
        public Button task_count;
        LinearLayout expand_content;
        LinearLayout lay_main;
        RelativeLayout main_block;

        public ViewHolder(View v) {
            super(v);
            taskNmae = v.findViewById(R.id.task_name);
            task_desc = v.findViewById(R.id.task_description);
            year_of_date = v.findViewById(R.id.year_of_date);
            day_of_date = v.findViewById(R.id.day_of_date);
            month_of_date = v.findViewById(R.id.month_of_date);
            lay_main = v.findViewById(R.id.change_bg);
            main_block = v.findViewById(R.id.main_block);
            task_time = v.findViewById(R.id.task_time);

        }

    }
}
