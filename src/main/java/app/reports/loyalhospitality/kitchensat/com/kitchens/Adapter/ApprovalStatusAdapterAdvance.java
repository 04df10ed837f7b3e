/*
 * Shows a list of ApprovalStatus records in a RecyclerView, one numbered row per record with
 * vendor, amount, lag time and PO/WO text. onCreateViewHolder inflates the row layout and
 * ViewHolder caches its views. onBindViewHolder fills those views and rebuilds a nested list of
 * approval stages, each showing who acted, when, and how many minutes passed since the previous
 * stage. The adapter and its caller share one list: add and remove change it and notify the
 * RecyclerView, and getValues hands the same list back. Tapping a row shows or hides its detail
 * area, which is hidden again on every bind.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ApprovalStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApprovalStatusAdapterAdvance extends RecyclerView.Adapter<ApprovalStatusAdapterAdvance.ViewHolder> {
    /**
     * The list passed to the constructor, kept by reference rather than copied, so every position
     * used by add, remove and the bind methods indexes into the caller's list.
     */
    private List<ApprovalStatus> values;
    /**
     * Looks up the row's views once when the row is inflated, so binding a recycled row reuses
     * them without calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView vendor;
        public TextView po_wo;
        LinearLayout lay_main;
        LinearLayout content_view_data;
        public TextView amount, lagtime;
        public TextView payment_approved_by2;
        public TextView payment_approved_by1;
        public TextView payment_approved_by;
        public TextView created_by;
        public TextView slno;
        LinearLayout det_view;

        public ViewHolder(View v) {
            super(v);
            vendor =  v.findViewById (R.id.vendor);
            amount =  v.findViewById (R.id.amount);
            lagtime =  v.findViewById (R.id.lagtime);
            po_wo =  v.findViewById (R.id.po_wo);
            payment_approved_by2 =  v.findViewById (R.id.payment_approved_by2);
            payment_approved_by1 =  v.findViewById (R.id.payment_approved_by1);
            payment_approved_by =  v.findViewById (R.id.payment_approved_by);
            created_by =  v.findViewById (R.id.created_by);
            slno =  v.findViewById (R.id.slno);
            lay_main= (LinearLayout) v.findViewById(R.id.lay_main);
            det_view= (LinearLayout) v.findViewById(R.id.det_view);
            content_view_data = (LinearLayout) v.findViewById(R.id.content_view_data);
        }
    }
    /**
     * Inserts into the shared list first and then reports the one inserted position, so only that
     * row animates in. The position must lie between 0 and the list size, or the list throws
     * before any notify happens.
     */
    public void add(int position, ApprovalStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes first and then reports the removed position. The position must name an existing
     * item, or the list throws before notifying.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public ApprovalStatusAdapterAdvance(List<ApprovalStatus> myDataset) {
        values = myDataset;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ApprovalStatusAdapterAdvance.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext ()).inflate(R.layout.row_layout_approvalstatus_advance, parent, false);
        ApprovalStatusAdapterAdvance.ViewHolder vh = new ApprovalStatusAdapterAdvance.ViewHolder(v);
        return vh;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The expression adds first and converts to text second, so position 0 shows "1".
        holder.slno.setText(position+1+"");

        holder.vendor.setText(values.get(position).getVendor());
        holder.amount.setText(values.get(position).getAmount());


        holder.lagtime.setText(values.get(position).getLagtime());
        holder.po_wo.setText(values.get(position).getPowo());

        // A new parser is created on every bind for stage times in this exact pattern. A time in
        // any other shape throws ParseException, which the catch below handles.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            Context context = holder.content_view_data.getContext();
            ViewGroup targetView = holder.content_view_data;
            // Holders are recycled, so stage views left over from the record last bound here are
            // cleared before the new ones are added.
            targetView.removeAllViews();

            // Stages are appended in a fixed order: creator, first approver, second approver,
            // final approver. A stage appears only when its name is non-null, and the creator's
            // lag is fixed at 0 Min because it is the starting point.
            if(values.get(position).getCreated_by()!=null){
                // Inflating against the container without attaching gives the sub-row the
                // container's layout params. addView below then attaches it exactly once.
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getCreated_by());
                date_time.setText(values.get(position).getCreated_date());
                lagtime.setText("0 Min");
                targetView.addView(view);
            }

            if(values.get(position).getPayment_approved_by1()!=null){
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getPayment_approved_by1());
                date_time.setText(values.get(position).getPayment_approved_by1_date());

                // The first approver's lag is measured from the creation time. Example: created at
                // 10:00:00 and approved at 11:30:45 is 5,445,000 ms, which toMinutes truncates to
                // 90.
                Date d1 = sdf.parse(values.get(position).getCreated_date());
                Date d2 = sdf.parse(values.get(position).getPayment_approved_by1_date());
                long diff = d2.getTime() - d1.getTime();
                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                lagtime.setText(String.valueOf(diffMinutes) + " Min");

                targetView.addView(view);
            }

            if(values.get(position).getPayment_approved_by2()!=null){
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getPayment_approved_by2());
                date_time.setText(values.get(position).getPayment_approved_by2_date());


                // The second approver's lag counts from the first approver's time, not from
                // creation.
                Date d1 = sdf.parse(values.get(position).getPayment_approved_by1_date());
                Date d2 = sdf.parse(values.get(position).getPayment_approved_by2_date());
                long diff = d2.getTime() - d1.getTime();
                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                lagtime.setText(String.valueOf(diffMinutes) + " Min");

                targetView.addView(view);
            }

            if(values.get(position).getPayment_approved_by()!=null){
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getPayment_approved_by());
                date_time.setText(values.get(position).getPayment_approved_by_date());


                // The final approver is measured from the latest earlier stage that has a time:
                // the second approver, else the first, else creation. With only a creation time of
                // 09:00:00 and a final time of 09:45:30, the row shows 45 Min.
                String prevDate = values.get(position).getPayment_approved_by2_date();
                if (prevDate == null) prevDate = values.get(position).getPayment_approved_by1_date();
                if (prevDate == null) prevDate = values.get(position).getCreated_date();
                Date d1 = sdf.parse(prevDate);
                Date d2 = sdf.parse(values.get(position).getPayment_approved_by_date());
                long diff = d2.getTime() - d1.getTime();
                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                lagtime.setText(String.valueOf(diffMinutes) + " Min");


                targetView.addView(view);
            }




        } catch (ParseException e) {
            // A parse failure ends the stage list for this row at the failing stage. Stages added
            // before it stay visible, and the colour and click setup below still run.
            e.printStackTrace();
        }

        // Odd positions get light grey and even positions white; for example, position 3 gives 3%2
        // = 1, so grey. Both branches set a colour so a recycled row never keeps its previous
        // shade.
        if(position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor ("#f5f5f5"));
        }else {
            holder.lay_main.setBackgroundColor(Color.parseColor ("#ffffff"));

        }


        // The detail area is collapsed on every bind, so a holder that was expanded for another
        // record does not arrive already open.
        holder.det_view.setVisibility(View.GONE);

        // Each bind replaces the listener. The listener reads the visibility when tapped, so each
        // tap flips the detail area between shown and gone.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.det_view.getVisibility()==View.VISIBLE){
                    holder.det_view.setVisibility(View.GONE);
                }else {
                    holder.det_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public List<ApprovalStatus> getValues() {
        return values;
    }
}
