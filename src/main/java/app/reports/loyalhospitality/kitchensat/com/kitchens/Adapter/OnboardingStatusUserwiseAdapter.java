/*
 * Shows one row per user with a serial number, the user's name and a pending-count button, backed
 * by a caller-owned list of OnboardingStatusUserwise. The pending and history buttons both toggle
 * the same expandable panel and rebuild it from a JSON string held on the row's model: the brand
 * list or the history data. Each JSON entry becomes a sub-row showing brand, outlet, counter and a
 * lag in whole hours between assignment and an action time. Because the panel is shared, each tap
 * replaces whatever the other button last drew there.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardingStatusUserwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingStatusUserwiseAdapter  extends RecyclerView.Adapter<OnboardingStatusUserwiseAdapter.ViewHolder> {

    private List<OnboardingStatusUserwise> values;
    EventListener listener;

    public List<OnboardingStatusUserwise> getValues() {
        return values;
    }


    /**
     * Inserts straight into the list held by the adapter and animates only that row; position must
     * be between 0 and the current size.
     */
    public void add(int position, OnboardingStatusUserwise timesheet) {
        values.add(position, timesheet);
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list and animates only that row; position must refer to an existing
     * row.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Keeps the caller's list by reference, so add and remove change the caller's list as well.
     */
    public OnboardingStatusUserwiseAdapter(List<OnboardingStatusUserwise> values) {
        this.values = values;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_onboarding_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The serial number is 1-based, so adapter position 0 shows as 1.
        holder.slno.setText(String.valueOf(position+1));
        holder.user.setText(values.get(position).getUser());

        String pending = "0";
        // A count holding the text "null" shows as zero: "null" gives "Pending(0)" and "3" gives
        // "Pending(3)".
        if(!values.get(position).getCount().equals("null"))
        {
            pending = values.get(position).getCount();
        }

        holder.pending_count.setText("Pending("+pending+")");
        // Holders are recycled, so each bind collapses and empties the panel; otherwise a reused
        // row could show another user's entries.
        holder.content_view.setVisibility(View.GONE);
        holder.content_list.removeAllViews();

        try {
            JSONArray history_data=new JSONArray(values.get(position).getHistory_data());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.pending_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap toggles visibility, but the list below is rebuilt either way, including
                // on a tap that hides it.
                if(holder.content_view.getVisibility()==View.VISIBLE)
                {
                    holder.content_view.setVisibility(View.GONE);
                }
                else
                {
                    holder.content_view.setVisibility(View.VISIBLE);
                }


                final Context context = holder.content_list.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                final ViewGroup content_list = holder.content_list;
                content_list.removeAllViews();
                try {

                    // Each element needs merchant_brand, outlet_name, assign_counter,
                    // assign_date_time and a non-empty status array. The first JSONException or
                    // ParseException ends the whole loop, and the sub-rows added before it stay
                    // shown.
                    JSONArray itemlist=new JSONArray(values.get(position).getBrand_list());
                    for(int n=0;n<itemlist.length();n++) {
                        JSONObject object = itemlist.getJSONObject(n);


                        final View view_item = inflater.inflate(R.layout.row_layout_item_rx1, content_list, false);

                        TextView brand= (TextView) view_item.findViewById(R.id.brand);
                        TextView hub= (TextView) view_item.findViewById(R.id.hub);
                        TextView lagtime= (TextView) view_item.findViewById(R.id.lagtime);
                        TextView counter= (TextView) view_item.findViewById(R.id.counter);



                        brand.setText(object.getString("merchant_brand"));
                        hub.setText(object.getString("outlet_name"));
                        counter.setText(object.getString("assign_counter"));


                        JSONArray status_array=object.getJSONArray("status");
                        // The last status entry is treated as the current one. An empty status
                        // array makes getJSONObject(-1) throw JSONException, which ends the loop.
                        JSONObject status_object=status_array.getJSONObject(status_array.length()-1);

                        // Both timestamps are parsed with the same pattern and the default time
                        // zone, so the zone cancels out in the difference.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        Date assign_date_time = dateFormat.parse(object.getString("assign_date_time"));
                        Date current_status_date_time = dateFormat.parse(status_object.getString("action_date_time"));

                        // The Calendar round-trips the parsed date, so getTimeInMillis equals
                        // current_status_date_time.getTime().
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(current_status_date_time);
                        long  lagtime_mills = calendar.getTimeInMillis()-assign_date_time.getTime();

                        // toHours truncates, so 10:00:00 to 13:45:00 on the same day gives
                        // 13,500,000 ms and shows "3 Hrs". An action time before assignment gives
                        // a negative value.
                        lagtime.setText(String.valueOf(TimeUnit.MILLISECONDS.toHours(lagtime_mills))+" Hrs");

                        content_list.addView(view_item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("jhbghbg",e.getMessage());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });



        holder.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(holder.content_view.getVisibility()==View.VISIBLE)
                {
                    holder.content_view.setVisibility(View.GONE);
                }
                else
                {
                    holder.content_view.setVisibility(View.VISIBLE);
                }


                final Context context = holder.content_list.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                final ViewGroup content_list = holder.content_list;
                content_list.removeAllViews();
                try {

                    // Unlike the pending list, each history entry has its own try block, so a
                    // malformed entry is skipped and the rest are still drawn.
                    JSONArray itemlist=new JSONArray(values.get(position).getHistory_data());
                    for(int n=0;n<itemlist.length();n++) {
                        try {
                        JSONObject Object_his=itemlist.getJSONObject(n);

                        final View view_item = inflater.inflate(R.layout.row_layout_item_rx1, content_list, false);

                        TextView brand= (TextView) view_item.findViewById(R.id.brand);
                        TextView hub= (TextView) view_item.findViewById(R.id.hub);
                        TextView lagtime= (TextView) view_item.findViewById(R.id.lagtime);
                        TextView counter= (TextView) view_item.findViewById(R.id.counter);


                        // Entries with an empty merchant_Details array add no sub-row at all.
                        if(Object_his.getJSONArray("merchant_Details").length()>0)
                        {
                            JSONObject object=Object_his.getJSONArray("merchant_Details").getJSONObject(0);


                            brand.setText(object.getString("merchant_brand"));
                            hub.setText(object.getString("outlet_name"));
                            counter.setText(object.getString("assign_counter"));


                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            Date assign_date_time = dateFormat.parse(object.getString("assign_date_time"));
                            // The action time here comes from the history entry itself, while the
                            // assign time comes from its first merchant detail.
                            Date current_status_date_time = dateFormat.parse(Object_his.getString("action_date_time"));

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(current_status_date_time);
                            long  lagtime_mills = calendar.getTimeInMillis()-assign_date_time.getTime();

                            lagtime.setText(String.valueOf(TimeUnit.MILLISECONDS.toHours(lagtime_mills))+" Hrs");

                            content_list.addView(view_item);

                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }





                    }
                } catch (JSONException e) {
                    // Only a failure to parse the whole history string reaches this handler, which
                    // leaves the panel empty.
                    e.printStackTrace();
                    Log.i("jhbghbg",e.getMessage());
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count tracks the shared list, so any change to the list from outside needs a
        // matching notify call.
        return values.size();
    }

    /**
     * Declares a callback that receives a row position.
     */
    public interface EventListener {
        void onEvent(int position);
    }

    /**
     * Looks up each row's views once, at creation, so that binding a recycled row only sets text
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno;
        public TextView user;
        public Button pending_count,history;
        public LinearLayout main_lay;
        public LinearLayout content_view,content_list;
        public Button pen;

        public ViewHolder(View itemView) {
            super(itemView);
            slno= (TextView) itemView.findViewById(R.id.slno);
            user= (TextView) itemView.findViewById(R.id.user);
            pending_count= (Button) itemView.findViewById(R.id.pending_count);
            main_lay= (LinearLayout) itemView.findViewById(R.id.lay_main);
            content_view= (LinearLayout) itemView.findViewById(R.id.content_view);
            content_list= (LinearLayout) itemView.findViewById(R.id.content_list);
            history= (Button) itemView.findViewById(R.id.history);

        }
    }
}
