/*
 * Lists expense ApprovalStatus records in a RecyclerView, one numbered row per record with
 * document number, ledger, party, amount and lag time. onCreateViewHolder inflates the expense row
 * layout and ViewHolder caches its views. onBindViewHolder fills them and builds a nested list of
 * approval stages, each showing the actor, the time and the minutes since the previous stage. The
 * constructor's list is shared: add and remove edit it and notify the RecyclerView, and getValues
 * returns it. Rows alternate background colour, and tapping a row shows or hides its detail area.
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

public class ApprovalStatusAdapterExpense extends RecyclerView.Adapter<ApprovalStatusAdapterExpense.ViewHolder> {
    /**
     * Kept by reference, not copied, so the caller and this adapter see the same edits.
     */
    private List<ApprovalStatus> values;
    /**
     * Caches the row's views once per inflated row so that rebinding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ledger;
        public TextView party;
        public TextView doc_no;
        LinearLayout lay_main;
        LinearLayout content_view_data;
        public TextView amount, lagtime;
        public TextView slno;
        LinearLayout det_view;

        public ViewHolder(View v) {
            super(v);
            ledger =  v.findViewById (R.id.ledger);
            party =  v.findViewById (R.id.party);
            amount =  v.findViewById (R.id.amount);
            lagtime =  v.findViewById (R.id.lagtime);
            doc_no =  v.findViewById (R.id.doc_no);
            slno =  v.findViewById (R.id.slno);
            lay_main= (LinearLayout) v.findViewById(R.id.lay_main);
            det_view= (LinearLayout) v.findViewById(R.id.det_view);
            content_view_data = (LinearLayout) v.findViewById(R.id.content_view_data);
        }
    }
    /**
     * Edits the shared list and then reports the one inserted position. The position must be
     * between 0 and the size, or the list throws before notifying.
     */
    public void add(int position, ApprovalStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and then reports the removed position. The position must name an existing item.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public ApprovalStatusAdapterExpense(List<ApprovalStatus> myDataset) {
        values = myDataset;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ApprovalStatusAdapterExpense.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext ()).inflate(R.layout.row_layout_approvalstatus_expense, parent, false);
        ApprovalStatusAdapterExpense.ViewHolder vh = new ApprovalStatusAdapterExpense.ViewHolder(v);
        return vh;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The addition happens before the string conversion, so position 0 shows "1".
        holder.slno.setText(position+1+"");

        holder.doc_no.setText(values.get(position).getDoc_no());
        holder.ledger.setText(values.get(position).getLedger());


        holder.party.setText(values.get(position).getParty());
        holder.amount.setText(values.get(position).getAmount());
        // A lag time equal to the text "null" shows as plain "0". Any other value gets " Min"
        // appended, so "25" shows "25 Min". The getter must not return a real null here, because
        // equals is called on its result.
        String lagrt = values.get(position).getLagtime().equals("null") ? "0" : values.get(position).getLagtime() + " Min";
        holder.lagtime.setText(lagrt);

        // This pattern must match every stage time parsed below, or parse throws.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            Context context = holder.content_view_data.getContext();
            ViewGroup targetView = holder.content_view_data;
            // Clears the stage views left from the record this recycled holder showed before.
            targetView.removeAllViews();

            // Stages go in a fixed order: entry, first approver, second approver, final approver.
            // A stage is added only when its name is non-null, and the entry stage's lag is fixed
            // at 0 Min as the starting point.
            if(values.get(position).getExp_entryby()!=null){
                // Inflated without attaching so the sub-row gets the container's layout params;
                // addView attaches it once.
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getExp_entryby());
                date_time.setText(values.get(position).getExp_entytime());
                lagtime.setText("0 Min");
                targetView.addView(view);
            }

            if(values.get(position).getExp_approved_by1()!=null){
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getExp_approved_by1());
                date_time.setText(values.get(position).getExp_approved_time1());

                // Measured from the entry time. Example: entered at 14:05:00 and approved at
                // 14:47:59 is 2,579,000 ms, which toMinutes truncates to 42.
                Date d1 = sdf.parse(values.get(position).getExp_entytime());
                Date d2 = sdf.parse(values.get(position).getExp_approved_time1());
                long diff = d2.getTime() - d1.getTime();
                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                lagtime.setText(String.valueOf(diffMinutes) + " Min");

                targetView.addView(view);
            }

            if(values.get(position).getExp_approved_by2()!=null){
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getExp_approved_by2());
                date_time.setText(values.get(position).getExp_approved_time2());


                // The second approver's lag counts from the first approver's time.
                Date d1 = sdf.parse(values.get(position).getExp_approved_time1());
                Date d2 = sdf.parse(values.get(position).getExp_approved_time2());
                long diff = d2.getTime() - d1.getTime();
                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                lagtime.setText(String.valueOf(diffMinutes) + " Min");

                targetView.addView(view);
            }

            if(values.get(position).getExp_approved_by()!=null){
                View view = LayoutInflater.from(context).inflate(R.layout.row_layout_approval_status_advance_sublist, targetView, false);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView date_time = (TextView) view.findViewById(R.id.date_time);
                TextView lagtime = (TextView) view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getExp_approved_by());
                date_time.setText(values.get(position).getExp_approved_time());


                // The final stage always counts from the second approver's time, with no fallback
                // to earlier stages.
                Date d1 = sdf.parse(values.get(position).getExp_approved_time2());
                Date d2 = sdf.parse(values.get(position).getExp_approved_time());
                long diff = d2.getTime() - d1.getTime();
                long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                lagtime.setText(String.valueOf(diffMinutes) + " Min");


                targetView.addView(view);
            }




        } catch (ParseException | NullPointerException e) {
            // A missing or unparsable time stops adding the later stages for this row. Earlier sub-rows stay.
            e.printStackTrace();
        }

        // Odd positions are light grey and even positions white; for example, position 1 gives 1%2
        // = 1, so grey. Both branches set a colour so a recycled row never keeps the old one.
        if(position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor ("#f5f5f5"));
        }else {
            holder.lay_main.setBackgroundColor(Color.parseColor ("#ffffff"));

        }


        // Each bind collapses the detail area and replaces the previous listener. The tap toggles
        // the detail area between visible and gone.
        holder.det_view.setVisibility(View.GONE);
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
