/*
 * Renders a merchant's off-boarding progress as a list of stages, each row showing a department
 * title, a status in an optional server-given color, who the request is pending with, a time and a
 * nested table of missing items. The color, pending, date and missing-item fields treat the
 * literal text "null" as absent and hide the matching view. For three status values the row shows
 * an action button instead, and a tap calls the matching confirm method on the details activity.
 * The button, pending and time steps all change the same views, so the order of the visibility
 * steps in binding decides what is shown.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffboardingDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OffBoardMerchantDetailsActivity;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffBoradingMerchantDetailsAdapter extends RecyclerView.Adapter<OffBoradingMerchantDetailsAdapter.ViewHolder> {

    private List<OffboardingDetails> values;
    public OffBoardMerchantDetailsActivity fragment;
    EventListener listener;
    public List<OffboardingDetails> getValues() {
        return values;
    }

    public void add(int position, OffboardingDetails item) {
        values.add(position, item);
        notifyItemInserted(position);
    }


    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public OffBoradingMerchantDetailsAdapter(List<OffboardingDetails> myDataset, OffBoardMerchantDetailsActivity  fragment) {
        values = myDataset;
        this.fragment = fragment;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public OffBoradingMerchantDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                              int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_offboarding_merchant_deatils, parent, false);
        OffBoradingMerchantDetailsAdapter.ViewHolder vh = new OffBoradingMerchantDetailsAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OffBoradingMerchantDetailsAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.status.setText(values.get(position).getStatus());
        // The color arrives as text: the literal "null" restores the default colors saved by the
        // holder, and anything else goes to Color.parseColor, which accepts forms such as
        // "#RRGGBB" and throws IllegalArgumentException on text it cannot read. The reset matters
        // because a reused holder may still carry the previous row's color.
        if(!values.get(position).getColor().equalsIgnoreCase("null"))
        {

            holder.status.setTextColor(Color.parseColor(values.get(position).getColor()));

        } else {
            holder.status.setTextColor(holder.statusDefaultColors);
        }

        // Maps the four known title keys, compared ignoring case, to display labels, e.g.
        // "legal_status" is shown as Legal Status; no other key sets the title.
        if(values.get(position).getTitile().equalsIgnoreCase("asset_status"))
        {

            holder.title.setText("Asset Evaluation Status");
        }
        else if(values.get(position).getTitile().equalsIgnoreCase("branch_manager_status"))
            {
                holder.title.setText("Branch Manager Status");


            }

         else if(values.get(position).getTitile().equalsIgnoreCase("legal_status"))
         {
             holder.title.setText("Legal Status");
         }
         else if(values.get(position).getTitile().equalsIgnoreCase("account_status"))
         {
             holder.title.setText("Account Dept Status");

         }


        // These three statuses turn the row into an action button and hide the time, requester and
        // status text. Any other status hides the button.
        holder.reqTime.setVisibility(View.VISIBLE);
        // Showing all three views first lets a reused row that last held a button show its time,
        // requester and status again before the checks below decide.
        holder.branch_reqBy.setVisibility(View.VISIBLE);
        holder.status.setVisibility(View.VISIBLE);
        // A status of "verify evaluation" in any case matches the second branch, and the button
        // then reads Verify Evaluation with this fixed capitalization rather than the status text.
        if(values.get(position).getStatus().equalsIgnoreCase("Start Evaluation"))
        {
            holder.btn_startEvaluation.setVisibility(View.VISIBLE);
            holder.btn_startEvaluation.setText("Start Evaluation");
            holder.reqTime.setVisibility(View.GONE);
            holder.branch_reqBy.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
        }else if(values.get(position).getStatus().equalsIgnoreCase("Verify Evaluation"))
        {
            holder.btn_startEvaluation.setVisibility(View.VISIBLE);
            holder.btn_startEvaluation.setText("Verify Evaluation");
            holder.reqTime.setVisibility(View.GONE);
            holder.branch_reqBy.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
        }else if(values.get(position).getStatus().equalsIgnoreCase("Start Payment Process"))
        {
            holder.btn_startEvaluation.setVisibility(View.VISIBLE);
            holder.btn_startEvaluation.setText("Start Payment Process");
            holder.reqTime.setVisibility(View.GONE);
            holder.branch_reqBy.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);

        }
        else {

            holder.btn_startEvaluation.setVisibility(View.GONE);
        }


        // This runs after the button branch, so on a button row the requester view stays hidden
        // even when pending is set, and only the txt label appears; when pending is "null", both
        // the requester and its label are hidden.
        if(!values.get(position).getPendind().equalsIgnoreCase("null"))
        {

            holder.branch_reqBy.setText(values.get(position).getPendind());
            holder.txt.setVisibility(View.VISIBLE);
        }else {
            holder.branch_reqBy.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);


        }

        // A date of "null" hides the time; otherwise the time keeps the visibility the earlier
        // steps gave it, which is hidden on a button row.
        if(!values.get(position).getDate().equalsIgnoreCase("null"))
        {

            holder.reqTime.setText(values.get(position).getDate());
        }
        else {
            holder.reqTime.setVisibility(View.GONE);
        }







        // The listener checks the status again at tap time and routes to confirmAccept,
        // confirmVerify or confirmStartPayment; none of these is passed the row or its data.
        holder.btn_startEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(values.get(position).getStatus().equalsIgnoreCase("Start Evaluation"))
                {

                    fragment.confirmAccept();


                }
                else if(values.get(position).getStatus().equalsIgnoreCase("Verify Evaluation"))
                {

                    fragment.confirmVerify();


                }
                else if(values.get(position).getStatus().equalsIgnoreCase("Start Payment Process"))
                {

                    fragment.confirmStartPayment();


                }


            }
        });



        String data = values.get(position).getMissing_item();

        if( data.equalsIgnoreCase("null"))
        {
            holder.sub_lay.setVisibility(View.GONE);


        }
        else {
            holder.sub_lay.setVisibility(View.VISIBLE);


        }
        // The container is cleared on every bind because a reused holder still holds the item rows
        // added for its previous entry; without this, rows would pile up.
        holder.content.removeAllViews();
        // Only an empty string skips parsing; "null" reaches the JSONArray constructor, which
        // throws JSONException on text that is not an array, so such a row ends with an empty,
        // hidden table.
        if(!data.equalsIgnoreCase("")) {

            ViewGroup content = holder.content;
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each element must be an object with item_name, qty and amount; getString
                    // throws JSONException when one is missing, and the catch below then ends the
                    // loop and keeps the rows already added.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Inflated with the container as parent only for layout parameters and not
                    // attached, since addView attaches it after its texts are set.
                    View view = LayoutInflater.from(holder.lay_main4.getContext()).inflate(R.layout.row_missing_item, content, false);

                    TextView itewm = view.findViewById(R.id.item);
                    TextView qty = view.findViewById(R.id.qty);
                    TextView amt = view.findViewById(R.id.cost);

                    itewm.setText((jsonObject.getString("item_name")));
                    qty.setText((jsonObject.getString("qty")));
                    amt.setText((jsonObject.getString("amount")));

                    content.addView(view);


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title,status,reqTime,branch_reqBy,txt;
        Button btn_startEvaluation;
        public View dot_icon,centerline;

        LinearLayout lay_main4,content, sub_lay;
        ColorStateList statusDefaultColors;
        public ViewHolder(View v) {
            super(v);

            title = v.findViewById(R.id.title);
            status = v.findViewById(R.id.status);
            // Captured from the inflated layout before any bind changes the status color, so it
            // holds the layout's own colors used to undo a server color.
            statusDefaultColors = status.getTextColors();
            reqTime = v.findViewById(R.id.reqTime);
            branch_reqBy = v.findViewById(R.id.branch_reqBy);
            btn_startEvaluation = (Button) v.findViewById(R.id.btn_startEvaluation);
            txt = v.findViewById(R.id.txt);
            content = v.findViewById(R.id.content);
            lay_main4 = v.findViewById(R.id.lay_main4);
            sub_lay = v.findViewById(R.id.sub_lay);



        }
    }

    public interface EventListener {
        public void onEvent(int postion);

    }


    /**
     * Thresholds for the short-number format, keyed by the smallest value each suffix covers; a
     * TreeMap lets floorEntry pick the largest threshold not above a value.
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
     * Formats a count with at most one decimal and a unit suffix. Worked through: 1_234_567 finds
     * 1_000_000 and "M", divides by 100_000 to get 12, and since 12 is under 100 and 1.2 is not
     * whole, returns "1.2M"; 15_000 gives 150 with "k", which is not under 100, so "15k"; 1_000
     * gives 10, whose tenth is whole, so "1k". Negative values get a minus sign in front of the
     * positive result.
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
}
