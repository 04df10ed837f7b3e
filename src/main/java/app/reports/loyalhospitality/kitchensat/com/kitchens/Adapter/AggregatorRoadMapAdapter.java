/*
 * Binds a list of RoadMapData steps into timeline rows. Each row shows department, user and
 * datetime, and the time elapsed since the previous row's datetime. It can also show a breakdown
 * of per-key statuses parsed from the step's pending_aggr JSON. Completed steps are styled green
 * and pending ones red. The connecting line is shown on every row except the last. A static
 * helper, format, abbreviates large numbers with the suffix table.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ComparisonFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.RoadMapData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AggregatorRoadMapAdapter extends RecyclerView.Adapter<AggregatorRoadMapAdapter.ViewHolder> {

    public ComparisonFragment fragment;
    EventListener listener;
    /**
     * Holds the caller's list by reference, not a copy. Changes made through add and remove, or by
     * the caller, act on the same list. Changes made outside this adapter still need a notify call
     * before the list redraws.
     */
    private List<RoadMapData> values;

    public List<RoadMapData> getValues() {
        return values;
    }

    /**
     * The list is changed before the notify call, so RecyclerView sees the new size when it
     * animates the inserted row. The position must be in 0..size.
     */
    public void add(int position, RoadMapData item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The position must be in 0..size-1, otherwise List.remove throws before anything is notified.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public interface EventListener {
        public void onEvent(int i);
    }

    public AggregatorRoadMapAdapter(List<RoadMapData> myDataset) {
        values = myDataset;
    }

    /**
     * Keys are the lower bound of each magnitude. format uses floorEntry to pick the largest bound
     * not above the value.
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



    @Override
    public AggregatorRoadMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_aggregator_roadmap, parent, false);

        AggregatorRoadMapAdapter.ViewHolder vh = new AggregatorRoadMapAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final AggregatorRoadMapAdapter.ViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.department.setText(values.get(position).getDepartment());
        holder.user.setText(values.get(position).getUser());
        holder.date.setText(values.get(position).getDatetime());

        String daydiffrence="";

        // time since the previous step; the first row has no previous step
        try{
            if(values.get(position).getDatetime()==null || values.get(position).getDatetime().equals("")){
                holder.time_diff.setText("");
            }
            else{
                // On the first row, position-1 is -1, so values.get throws
                // IndexOutOfBoundsException. The catch below then clears time_diff.
                if(values.get(position-1).getDatetime()==null || values.get(position-1).getDatetime().equals("")){
                    holder.time_diff.setText("");
                }
                else {
                    // Gap from the previous row's datetime to this row's. An empty string comes
                    // back if either date cannot be parsed.
                    daydiffrence = getDaydiffrence(values.get(position-1).getDatetime(), values.get(position).getDatetime());
                    holder.time_diff.setText(daydiffrence);
                }
            }

        }
        catch (IndexOutOfBoundsException e){
            e.printStackTrace();
            holder.time_diff.setText("");
        }


        // An empty pending_aggr hides the whole breakdown area. Any other value must parse as a
        // JSON object.
        if(values.get(position).getPending_aggr().equals("")){
            holder.aggr_main_lay.setVisibility(View.GONE);

        }
        else{
            holder.aggr_main_lay.setVisibility(View.VISIBLE);
            try {

                JSONObject innerObject = new JSONObject(values.get(position).getPending_aggr());

                ViewGroup insertPoint = holder.aggr_main_lay;
                // Holders are recycled, so rows added by an earlier binding must be cleared first,
                // or they would pile up under the new ones.
                insertPoint.removeAllViews();
                Iterator<String> keys=innerObject.keys();

                while (keys.hasNext()) {
                    String key=keys.next();
                    String value = innerObject.getString(key);
                    View rowView;

                    rowView = LayoutInflater.from(holder.aggr_main_lay.getContext())
                            .inflate(R.layout.row_layout_aggr, insertPoint, false);

                    TextView item_key_1 = (TextView)rowView.findViewById(R.id.item_key);
                    TextView item_value_1 = (TextView)rowView.findViewById(R.id.item_value);

                    item_key_1.setText(key +" : ");
                    item_value_1.setText(value);


                    // Only the exact lower-case value "completed" is green. Every other value,
                    // including other spellings, is red.
                    if(value.equals("completed")){
                        item_value_1.setTextColor(Color.parseColor("#0e9901"));
                    }
                    else{
                        item_value_1.setTextColor(Color.parseColor("#bc1825"));
                    }


                    insertPoint.addView(rowView);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Completed steps use the dark green line, the solid dot and green text, and show the
        // date. Pending steps use red and the light dot, and hide the date.
        if(values.get(position).isIs_completed()){
            holder.centerline.setBackgroundColor(Color.parseColor("#0B6302"));
            holder.dot_icon.setBackgroundResource(R.drawable.round_dot);
            holder.department.setTextColor(Color.parseColor("#0B6302"));
            holder.user.setTextColor(Color.parseColor("#0B6302"));
            holder.date.setVisibility(View.VISIBLE);

        }
        else{
            holder.centerline.setBackgroundColor(Color.parseColor("#A20000"));
            holder.dot_icon.setBackgroundResource(R.drawable.round_dot_light);
            holder.department.setTextColor(Color.parseColor("#A20000"));
            holder.user.setTextColor(Color.parseColor("#A20000"));
            holder.date.setVisibility(View.GONE);
        }



        // hide the connecting line on the last row
        try {
            // Only the lookup matters: on the last row get(position + 1) throws and the line is
            // hidden. VISIBLE is set explicitly because a recycled holder may still carry GONE
            // from a last-row binding.
            RoadMapData nextitem = values.get(position + 1);
            holder.centerline.setVisibility(View.VISIBLE);

        }
        catch (IndexOutOfBoundsException e){
            holder.centerline.setVisibility(View.GONE);
            Log.i("hhbbgghh",e.getMessage());
        }

    }

    /**
     * Example: 1500 picks 1000/"k", truncated is 1500/100 = 15, and 1.5 differs from 1, so the
     * result is "1.5k". Example: 12000 gives truncated 120, which is not under 100, so the result
     * is "12k". Negative values are formatted as their magnitude with a leading "-".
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
        // A decimal shows only below 10 units and when the tenths digit is not zero. For 1000,
        // truncated is 10 and 1.0 equals 1, so the result is "1k", not "1.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up each row view once at creation, so binding does not repeat the findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView department,user,date,time_diff;
        public View centerline,dot_icon;
        public LinearLayout aggr_main_lay;
        public ViewHolder(View v) {
            super(v);
            department= (TextView) v.findViewById(R.id.department);
            user= (TextView) v.findViewById(R.id.user);
            date= (TextView) v.findViewById(R.id.date);
            time_diff= (TextView) v.findViewById(R.id.time_diff);
            centerline= v.findViewById(R.id.centerline);
            dot_icon = v.findViewById(R.id.dot_icon);
            aggr_main_lay = (LinearLayout)v.findViewById(R.id.aggr_main_lay);

        }
    }


    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss", read in the device's default time zone.
     * Example: a 27.5-hour gap gives diff = 99,000,000 ms, days = 1 and hours = 3, so the result
     * is "1 days 3 hours". Minutes are computed but never shown. A gap under one day returns only
     * hours, such as "5 hours".
     */
    private String getDaydiffrence(String fromdate, String todate)
    {
        String difference="";
        int days=0;
        int hours=0;
        int minutes=0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = sdf.parse(fromdate);
            Date d2 = sdf.parse(todate);

            long diff = d2.getTime() - d1.getTime();

            // Integer division truncates toward zero. If todate is earlier than fromdate, days is
            // 0 and hours is negative, giving text such as "-2 hours".
            days = (int) (diff / (1000L * 60 * 60 * 24));
            hours = (int) ((diff - (1000L * 60 * 60 * 24 * days)) / (1000L * 60 * 60));
            minutes = (int) (((diff - (1000L * 60 * 60 * 24 * days)) - (1000L * 60 * 60 * hours)) / (1000 * 60));

            difference = "";
            if(days<1){
                difference = String.valueOf(hours) + " hours";
            }
            else{
                difference = String.valueOf(days) + " days " + String.valueOf(hours) + " hours";
            }

        }
        catch (ParseException e) {
            // On a parse failure the result stays the empty string it was initialised to.
            e.printStackTrace();
        }
        return difference;
    }

}
