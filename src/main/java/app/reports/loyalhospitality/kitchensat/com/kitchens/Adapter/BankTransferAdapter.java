/*
 * Lists bank transfers as zebra-striped rows, each with a collapsible panel of approval steps. On
 * every bind the panel is emptied and rebuilt. A sub-row is added for each step whose name is
 * non-null, in a fixed order: initiator, first approver, second approver, final approver. Each
 * later step shows the whole minutes elapsed since the step before it. The header and panel start
 * hidden on each bind, and a tap on the row toggles them together.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BankTransfer;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BankTransferAdapter extends RecyclerView.Adapter<BankTransferAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor, so changes the caller makes to this list are seen
     * here but are not announced to the view.
     */
    private List<BankTransfer> values;

    public List<BankTransfer> getValues() {
        return values;
    }

    /**
     * Position must be within 0..size; the insert is announced so only that row is added to the
     * view.
     */
    public void add(int position, BankTransfer map) {
        values.add(position, map);
        notifyItemInserted(position);

    }

    /**
     * Position must be within 0..size-1; removal is announced for that index only.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public BankTransferAdapter(List<BankTransfer> items) {
        this.values = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_approvalstatus_bank_transfer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int i = position;
        // Serial numbers are 1-based, so position 0 shows "1".
        holder.slno.setText(String.valueOf(i + 1));
        holder.doc_no.setText(values.get(i).getDoc_no());
        holder.from.setText(values.get(i).getTransfer_from());
        holder.to.setText(values.get(i).getTransfer_to());
        holder.amount.setText(values.get(i).getAmount());
        holder.lagtime.setText(values.get(i).getTotal_time());


        // Every step time must match this pattern, or parse throws ParseException; a fresh
        // formatter is made on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        View view = null;
        final Context mcontext = holder.det_view.getContext();
        ViewGroup det_view = holder.det_view;
        // Holders are recycled, so the sub-rows of the item bound before must be cleared, or the
        // steps of several transfers would pile up in one panel.
        det_view.removeAllViews();
        try {

            // The initiating step has no earlier step to measure from, so its lag is fixed at "0
            // Min".
            if (values.get(position).getTransfer_by() != null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.row_layout_approval_status_advance_sublist, det_view, false);
                TextView name = view.findViewById(R.id.name);
                TextView date_time = view.findViewById(R.id.date_time);
                TextView lagtime = view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getTransfer_by());
                date_time.setText(values.get(position).getTransfer_time());
                lagtime.setText("0 Min");
                det_view.addView(view);

            }
            // Lag runs from the transfer time to the first approval; toMinutes truncates, so a gap
            // of 90 minutes 45 seconds shows "90 Min".
            if (values.get(position).getTransfer_approved_by1() != null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.row_layout_approval_status_advance_sublist, det_view, false);
                TextView name = view.findViewById(R.id.name);
                TextView date_time = view.findViewById(R.id.date_time);
                TextView lagtime = view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getTransfer_approved_by1());
                date_time.setText(values.get(position).getTransfer_approved_time1());


                Date d1 = sdf.parse(values.get(position).getTransfer_time());
                Date d2 = sdf.parse(values.get(position).getTransfer_approved_time1());
                long diff = d2.getTime() - d1.getTime();
                lagtime.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min");
                det_view.addView(view);

            }
            // The second approver's lag is measured from the first approval time, not from the
            // transfer time.
            if (values.get(position).getTransfer_approved_by2() != null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.row_layout_approval_status_advance_sublist, det_view, false);
                TextView name = view.findViewById(R.id.name);
                TextView date_time = view.findViewById(R.id.date_time);
                TextView lagtime = view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getTransfer_approved_by2());
                date_time.setText(values.get(position).getTransfer_approved_time2());

                Date d1 = sdf.parse(values.get(position).getTransfer_approved_time1());
                Date d2 = sdf.parse(values.get(position).getTransfer_approved_time2());
                long diff = d2.getTime() - d1.getTime();
                lagtime.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min");
                det_view.addView(view);
            }
            // The final approver's lag is measured from the second approval time, so that time
            // must be parseable even when only this step is present.
            if (values.get(position).getTransfer_approved_by() != null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.row_layout_approval_status_advance_sublist, det_view, false);
                TextView name = view.findViewById(R.id.name);
                TextView date_time = view.findViewById(R.id.date_time);
                TextView lagtime = view.findViewById(R.id.lagtime);
                name.setText(values.get(position).getTransfer_approved_by());
                date_time.setText(values.get(position).getTransfer_apporved_time());

                Date d1 = sdf.parse(values.get(position).getTransfer_approved_time2());
                Date d2 = sdf.parse(values.get(position).getTransfer_apporved_time());
                long diff = d2.getTime() - d1.getTime();
                lagtime.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min");
                det_view.addView(view);

            }
        } catch (ParseException e) {
            // A parse failure skips the remaining steps; sub-rows added before the failure stay in
            // the panel, and the sub-row being built when it failed is not added.
            e.printStackTrace();
        }

        // Odd positions get light grey and even positions white; position 3 gives 3 % 2 = 1, so it
        // is grey.
        int number = position % 2;
        if (number > 0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));


        // The header and detail views are shown or hidden together. The current state is read from
        // det_view alone, which starts collapsed on every bind.
        holder.la_header.setVisibility(View.GONE);
        holder.det_view.setVisibility(View.GONE);
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.det_view.getVisibility() == View.VISIBLE) {
                    holder.la_header.setVisibility(View.GONE);
                    holder.det_view.setVisibility(View.GONE);
                } else {
                    holder.la_header.setVisibility(View.VISIBLE);
                    holder.det_view.setVisibility(View.VISIBLE);
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * det_view is the container the step sub-rows are added to, and la_header is shown and hidden
     * together with it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno;
        public TextView doc_no;
        public TextView from;
        public TextView to;
        public TextView amount;
        public TextView lagtime;
        LinearLayout lay_main;
        LinearLayout det_view, la_header;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            doc_no = (TextView) v.findViewById(R.id.doc_no);
            from = (TextView) v.findViewById(R.id.from);
            to = (TextView) v.findViewById(R.id.to);
            amount = (TextView) v.findViewById(R.id.amount);
            lagtime = (TextView) v.findViewById(R.id.lagtime);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            det_view = (LinearLayout) v.findViewById(R.id.content_view_data);
            la_header = (LinearLayout) v.findViewById(R.id.uhjgb);


        }
    }
}
