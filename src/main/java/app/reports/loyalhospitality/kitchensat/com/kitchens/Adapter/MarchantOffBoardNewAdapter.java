/*
 * Shows MarchantOffBoardNew records as offboarding rows: brand, outlet, company, date, four status
 * texts and an HTML-rendered requester. Each row has one action button labelled with the record's
 * status. When that status equals "View Status" in any case, the button is light blue and opens
 * OffBoardMerchantDetailsActivity. Otherwise it is green and asks the host
 * OffBoardMerchantNewActivity to confirm acceptance by id. The list mutators and the static format
 * helper work as in the approval adapter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MarchantOffBoardNew;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OffBoardMerchantDetailsActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OffBoardMerchantNewActivity;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MarchantOffBoardNewAdapter extends RecyclerView.Adapter<MarchantOffBoardNewAdapter.ViewHolder> {
    /**
     * The caller's list reference; add and remove change it in place.
     */
    private List<MarchantOffBoardNew> values;
    /**
     * The host activity is used as the Context for intents and receives confirmAccept calls.
     */
    OffBoardMerchantNewActivity fragment;

    public List<MarchantOffBoardNew> getValues() {
        return values;
    }

    /**
     * Insert then notify one slot; the position must be within 0..size.
     */
    public void add(int position, MarchantOffBoardNew item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Remove then notify one slot; the position must be within 0..size-1.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView brand;
        public TextView outlet;
        public TextView companyName;
        public TextView offBoardDate;
        public TextView ackStatus;
        public TextView evalStatus;
        public TextView brachStatus;
        public TextView acctStatus;
        public TextView reqBy;
        public Button view;


        LinearLayout lay_main;

        public ViewHolder(View view) {
            super(view);
            brand = (TextView) view.findViewById(R.id.brand);
            outlet = (TextView) view.findViewById(R.id.outlet);
            companyName = (TextView) view.findViewById(R.id.companyName);
            offBoardDate = (TextView) view.findViewById(R.id.offBoardDate);
            ackStatus = (TextView) view.findViewById(R.id.ackStatus);
            evalStatus = (TextView) view.findViewById(R.id.evalStatus);
            brachStatus = (TextView) view.findViewById(R.id.brachStatus);
            acctStatus = (TextView) view.findViewById(R.id.acctStatus);
            reqBy = (TextView) view.findViewById(R.id.reqBy);
            // The field is named view, like the constructor parameter, so this. is needed to reach
            // the field.
            this.view = (Button) view.findViewById(R.id.view);
            lay_main = (LinearLayout) view.findViewById(R.id.lay_main);
        }
    }

    /**
     * Stores the list reference and the host activity without copying.
     */
    public MarchantOffBoardNewAdapter(List<MarchantOffBoardNew> list, OffBoardMerchantNewActivity fragment) {
        values = list;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_offboard_marchant, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Suffix table keyed by the lowest value each suffix covers, read with floorEntry.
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
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.brand.setText(values.get(position).getBrand());
        holder.outlet.setText(values.get(position).getOutlet());
        // The text "null", in any case, stands for no company and is shown blank.
        holder.companyName.setText(values.get(position).getCompany().equalsIgnoreCase("null") ? "" :
                values.get(position).getCompany());

        holder.offBoardDate.setText(values.get(position).getOffboading_date());
        holder.ackStatus.setText(values.get(position).getAcknowledgeStatus());
        holder.evalStatus.setText(values.get(position).getEvaluationStatus());
        holder.brachStatus.setText(values.get(position).getBrachStatus());
        holder.acctStatus.setText(values.get(position).getAccountDetils());
        // The button label is the record's status text, which also decides the action below.
        holder.view.setText(values.get(position).getStatus());

        // From API 24 on, fromHtml needs a mode flag; compact mode separates block elements with
        // single line breaks. Older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.reqBy.setText(Html.fromHtml(values.get(position).getRequestBy(),Html.FROM_HTML_MODE_COMPACT));
        }else{
            holder.reqBy.setText(Html.fromHtml(values.get(position).getRequestBy()));

        }


        // Both branches set a background because recycled holders keep the previous row's
        // drawable.
        if (values.get(position).getStatus().equalsIgnoreCase("View Status")) {
            holder.view.setBackgroundResource(R.drawable.button_round_shape_br_lightblue);
        } else {
            holder.view.setBackgroundResource(R.drawable.layout_round_shape_green_bg_white_tx);

        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (values.get(position).getStatus().equalsIgnoreCase("View Status")) {

                    Intent intent = new Intent(fragment, OffBoardMerchantDetailsActivity.class);
                    intent.putExtra("id", values.get(position).getId());
                    // The title extra joins brand and outlet with a hyphen, for example
                    // "Brand-Outlet".
                    intent.putExtra("brand", values.get(position).getBrand()+"-"+values.get(position).getOutlet());

                    fragment.startActivity(intent);
                } else {
                    // Any status other than "View Status" hands the record id to the activity to
                    // confirm.
                    fragment.confirmAccept(values.get(position).getId());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Abbreviates a count to a suffixed string: 1234 gives "1.2k", 15000 gives "15k", -1500 gives
     * "-1.5k", and values under 1000 print unchanged.
     */
    public static String format(long value) {

        // MIN_VALUE cannot be negated without overflow, so it is bumped by one before the sign
        // branch runs.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // One extra digit is kept: 1234 / (1000 / 10) = 12, which stands for 1.2.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // The decimal appears only for single-digit leading parts with a nonzero tenth, so 2000
        // prints as "2k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
