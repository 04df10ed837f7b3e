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

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Approval rows showing vendor, amount, lag time and PO/WO. Tapping a row shows or hides its
 * creator and approver details.
 */
public class ApprovalStatusAdapter extends RecyclerView.Adapter<ApprovalStatusAdapter.ViewHolder> {

    private List<ApprovalStatus> values;
    private final Set<ApprovalStatus> expanded =
            Collections.newSetFromMap(new IdentityHashMap<ApprovalStatus, Boolean>());


    public List<ApprovalStatus> getValues() {
        return values;
    }

    public void add(int position, ApprovalStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public ApprovalStatusAdapter(final List<ApprovalStatus> values) {
        this.values = values;
    }

    @Override
    public ApprovalStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.row_layout_approvalstatus, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final ApprovalStatusAdapter.ViewHolder holder, final int position) {
        // Serial numbers are 1-based: position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.vendor.setText(values.get(position).getVendor());
        holder.amount.setText(values.get(position).getAmount());
        holder.lagtime.setText(values.get(position).getLagtime());

        holder.po_wo.setText(values.get(position).getPowo());
        // The labels are added here, so the item holds only the names.
        holder.created_by.setText("Created by : " + values.get(position).getCreated_by());
        holder.approved_by.setText("Approved by : " + values.get(position).getApproved_by());



        // Odd positions get #f5f5f5 and even ones get white. Both are set because reused row views
        // keep their last colour.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));

        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The open or closed state is kept per item in expanded, and bind applies it to
        // det_view so a reused row view shows the state of its current item.
        final ApprovalStatus item = values.get(position);
        holder.det_view.setVisibility(expanded.contains(item) ? View.VISIBLE : View.GONE);
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than VISIBLE, including INVISIBLE, counts as closed and becomes
                // VISIBLE on tap.
                if (holder.det_view.getVisibility() == View.VISIBLE) {

                    holder.det_view.setVisibility(View.GONE);
                    expanded.remove(item);
                } else {
                    holder.det_view.setVisibility(View.VISIBLE);
                    expanded.add(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView vendor, amount, lagtime,po_wo,created_by,approved_by,slno;
        LinearLayout lay_main;
        LinearLayout det_view;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            vendor = (TextView) itemView.findViewById(R.id.vendor);
            amount = (TextView) itemView.findViewById(R.id.amount);
            lagtime = (TextView) itemView.findViewById(R.id.lagtime);
            po_wo = (TextView) itemView.findViewById(R.id.po_wo);
            created_by = (TextView) itemView.findViewById(R.id.created_by);
            approved_by = (TextView) itemView.findViewById(R.id.approved_by);
            slno = (TextView) itemView.findViewById(R.id.slno);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            det_view = (LinearLayout) itemView.findViewById(R.id.det_view);

        }
    }


}
