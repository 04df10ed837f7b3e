/*
 * Renders a vertical progress timeline of RoadMapData steps in a RecyclerView. Each bound row
 * reads its own item and its neighbours: the previous item's datetime feeds getDaydiffrence to
 * show the elapsed time, and whether a next item exists decides if the connecting centre line is
 * drawn. When the item's pending_aggr text is non-empty, it is parsed as a JSON object and
 * expanded into one child row per key. Completion status sets green or red styling and whether the
 * date is shown. The static format helper and its suffixes table take no part in binding.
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

public class RoadMapAdapter extends RecyclerView.Adapter<RoadMapAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so add and remove change that same list
     * and tell the RecyclerView only the exact slot.
     */
    private List<RoadMapData> values;
    public ComparisonFragment fragment;

    public List<RoadMapData> getValues() {
        return values;
    }

    public void add(int position, RoadMapData item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removing shifts every later item up, but only the removed slot is notified, so the following
     * row keeps its old time difference until it is rebound.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    EventListener listener;
    /**
     * getValues hands back this same list instance, so outside changes to it need a matching
     * notify call.
     */
    public RoadMapAdapter(List<RoadMapData> myDataset) {
        values = myDataset;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public RoadMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_roadmap, parent, false);
        RoadMapAdapter.ViewHolder vh = new RoadMapAdapter.ViewHolder(v);
        return vh;
    }

    /**
     * Looks up each row view once at creation, so binding only sets text, colours and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView department,user,date,time_diff;
        public View centerline,dot_icon;
        public LinearLayout aggr_main_lay;
        public ViewHolder(View v) {
            super(v);
            department = (TextView) v.findViewById(R.id.department);
            user = (TextView) v.findViewById(R.id.user);
            date = (TextView) v.findViewById(R.id.date);
            time_diff = (TextView) v.findViewById(R.id.time_diff);
            centerline = v.findViewById(R.id.centerline);
            dot_icon = v.findViewById(R.id.dot_icon);
            aggr_main_lay = (LinearLayout) v.findViewById(R.id.aggr_main_lay);
        }
    }
    @Override
    public void onBindViewHolder(RoadMapAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.department.setText(values.get(position).getDepartment());
        holder.user.setText(values.get(position).getUser());
        // The raw datetime string is shown unchanged and is also the input to the elapsed-time
        // calculation below.
        holder.date.setText(values.get(position).getDatetime());
        try {
            if (values.get(position).getDatetime()!=null && !values.get(position).getDatetime().equals("")) {
                // At position 0 the lookup of position-1 throws IndexOutOfBoundsException, which
                // the catch below turns into an empty time difference, so the first step never
                // shows one.
                if (values.get(position-1).getDatetime() != null && !values.get(position-1).getDatetime().equals("")) {

                    // Elapsed time runs from the previous step to this one; for example, steps
                    // 26.5 hours apart show "1 days 2 hours".
                    String timdediff  =  getDaydiffrence(values.get(position-1).getDatetime(),values.get(position).getDatetime());
                    holder.time_diff.setText(timdediff);
                }else{
                    // Cleared explicitly because a recycled holder would otherwise keep an earlier
                    // row's text.
                    holder.time_diff.setText("");
                }

            }else{
                holder.time_diff.setText("");
            }

        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
            holder.time_diff.setText("");
        }

        // An empty pending_aggr string hides the whole aggregator block; otherwise the string must
        // hold a JSON object whose values are read as strings.
        if(values.get(position).getPending_aggr().equals("")){
            holder.aggr_main_lay.setVisibility(View.GONE);

        }else{
            holder.aggr_main_lay.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject(values.get(position).getPending_aggr());
                LinearLayout parent = holder.aggr_main_lay;
                // Drops children left by an earlier binding of this recycled holder before adding
                // this item's entries.
                parent.removeAllViews();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);

                    // Inflated without attaching, so the addView call below adds it exactly once.
                    View itemView = LayoutInflater.from(holder.aggr_main_lay.getContext()).inflate(R.layout.row_layout_aggr, parent, false);

                    TextView textViewKey = (TextView) itemView.findViewById(R.id.item_key);
                    TextView textViewValue = (TextView) itemView.findViewById(R.id.item_value);
                    textViewKey.setText(key+" : ");
                    textViewValue.setText(value);
                    // Only the exact lower-case value "completed" turns green; any other value,
                    // including differently cased text, turns red.
                    if(value.equals("completed")){
                        textViewValue.setTextColor(Color.parseColor("#0e9901"));
                    }else{
                        textViewValue.setTextColor(Color.parseColor("#bc1825"));
                    }


                    parent.addView(itemView);
                }
            } catch (JSONException e) {
                // A parse failure is only printed, and the block stays visible.
                e.printStackTrace();
            }

        }
        // Completed steps get the dark green line, filled dot and visible date; pending steps get
        // dark red, the light dot and a hidden date.
        if(values.get(position).isIs_completed()){

            holder.centerline.setBackgroundColor(Color.parseColor("#0B6302"));
            holder.dot_icon.setBackgroundResource(R.drawable.round_dot);
            holder.department.setTextColor(Color.parseColor("#0B6302"));
            holder.user.setTextColor(Color.parseColor("#0B6302"));
            holder.date.setVisibility(View.VISIBLE);
        }else{
            holder.centerline.setBackgroundColor(Color.parseColor("#A20000"));
            holder.dot_icon.setBackgroundResource(R.drawable.round_dot_light);
            holder.department.setTextColor(Color.parseColor("#A20000"));
            holder.user.setTextColor(Color.parseColor("#A20000"));
            holder.date.setVisibility(View.GONE);

        }
        try {
            // throws on the last item, which then hides the connecting line
            RoadMapData f  = values.get(position+1);
            // Set on every bind because a recycled holder may come from the last row, where the
            // line was hidden.
            holder.centerline.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException exc) {
            holder.centerline.setVisibility(View.GONE);
            Log.i("hhbbgghh",exc.getMessage());
        }
    }

    // Returns the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Thresholds are keyed by their lower bound, and floorEntry picks the largest one not above
     * the value; for example, 2_500_000 maps to 1_000_000 and "M".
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

    public interface EventListener{

        public void onEvent(int value);
    }
    /**
     * Shortens a count to a suffix with at most one decimal, kept only for results below 10: 1500
     * gives truncated 15 and "1.5k", 2000 gives 20 and "2k", and 12345 gives 123 and "12k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted as their magnitude with a leading minus.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // The integer result of truncated / 10 is widened to double before the comparison, so the
        // test is true only when the tenths digit is non-zero.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    // dates are "yyyy-MM-dd HH:mm:ss"
    private String getDaydiffrence(String start,String end){
        // Stays empty if either string fails to parse, and the caller then shows a blank
        // difference.
        String result = "";
        int days = 0;
        int hrs = 0;
        int mins = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;

            d1 = simpleDateFormat.parse(start);
            d2 = simpleDateFormat.parse(end);
            long difference = d2.getTime() - d1.getTime();
            // Whole days come from integer division, then the leftover whole hours; 26.5 hours of
            // milliseconds gives days 1 and hrs 2.
            days = (int) (difference / (1000L*60*60*24));
            hrs = (int) ((difference - (1000L*60*60*24*days)) / (1000L*60*60));
            mins = (int) (difference - (1000L*60*60*24*days) - (1000L*60*60*hrs)) / (1000*60);

            // Under a day only hours are shown, so a 45-minute gap gives "0 hours".
            if (days <1){
                    result += hrs+" hours";
            }else {
                result += days+" days "+hrs+" hours";
            }


        } catch (ParseException ex) {
            ex.printStackTrace();
        }


        return result;
    }
}
