/*
 * Shows income transfer entries awaiting approval as RecyclerView rows, each with accept, reject,
 * view and select controls. Which controls are visible depends on the entry's approval level
 * string, "1", "2" or "3". Accept and reject pass the entry's id and level to
 * ActivityIncomeApproval, which runs the confirmation. View opens ActivityIncomeApprovalDetails
 * with the id as the "id" extra. The checkbox writes the selection flag back into the shared model
 * list, so the activity can read selections through getValue.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityIncomeApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityIncomeApprovalDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.IncomeApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class IncomeApprovalAdapter extends RecyclerView.Adapter<IncomeApprovalAdapter.ViewHolder> {



    /**
     * This is the caller's own list, not a copy. Checkbox clicks change its entries in place, and
     * add and remove change its length.
     */
    List<IncomeApproval> value;
    ActivityIncomeApproval activity;

    public IncomeApprovalAdapter(List<IncomeApproval> value, ActivityIncomeApproval activity) {
        this.value = value;
        this.activity = activity;
    }
    public List<IncomeApproval> getValue() {
        return value;
    }

    /**
     * Inserts and notifies one slot. Rows after it shift on screen without being rebound.
     */
    public void add(int position, IncomeApproval item)
    {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and notifies one slot. The click handlers of the remaining rows keep working because
     * they re-read their adapter position.
     */
    public void remove(int position)
    {
        value.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_income_approval, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // The serial number is the 1-based position at bind time, so the first row shows 1.
        holder.sl.setText(String.valueOf(position+1));
        holder.date.setText(value.get(position).getDate());
        holder.transferFrom.setText(value.get(position).getTransferFrom());
        holder.amount.setText(value.get(position).getAmount());
        holder.transferNo.setText(value.get(position).getTransferNo());
        holder.sap.setText(value.get(position).getSapRef());
        holder.outlet.setText(value.get(position).getOutlet());

        // The reject reason text is set for every row, but its container is shown or hidden only
        // in the level 1 branch below.
        holder.reject_res.setText(value.get(position).getReject());
        holder.bank.setText(value.get(position).getNarration());

        // For levels 2 and 3 the checkbox mirrors the model flag, where only "1" counts as
        // selected. This also resets any check state a recycled holder carried from an earlier
        // row.
        if(value.get(position).getLevel().equalsIgnoreCase("2"))
        {
            if(value.get(position).getIsSelected().equalsIgnoreCase("1"))
            {
                holder.checkbox.setChecked(true);
            }
            else
                holder.checkbox.setChecked(false);
        }

        if(value.get(position).getLevel().equalsIgnoreCase("3"))
        {
            if(value.get(position).getIsSelected().equalsIgnoreCase("1"))
            {
                holder.checkbox.setChecked(true);
            }
            else
                holder.checkbox.setChecked(false);
        }

        if(value.get(position).getLevel().equalsIgnoreCase("1"))
        {
            // The literal text "null" is treated like an empty reason, and either one hides the
            // reject block.
            if(value.get(position).getReject().equalsIgnoreCase("null") || value.get(position).getReject().equalsIgnoreCase("")) // no reject reason, hide it
            {
                holder.linearReject.setVisibility(View.GONE);

            }else

            holder.linearReject.setVisibility(View.VISIBLE);

        }



        // Level 2 shows all four controls, level 1 hides only the checkbox, and level 3 hides only
        // reject. A level outside these three changes no visibility here.
        if(value.get(position).getLevel().equalsIgnoreCase("2"))  // 2nd level
        {
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
        }

        else if(value.get(position).getLevel().equalsIgnoreCase("1"))
        {
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);


        }

        else if(value.get(position).getLevel().equalsIgnoreCase("3"))
        {
            holder.btn_reject.setVisibility(View.GONE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
        }



        // The buttons read the row's current position at click time. Level "1" goes to confirmAccept and every
        // other level to confirmAccept2ndlevel. The constant-first comparison does not throw on a
        // null level.
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row was removed, or the data changed and layout has not
                // yet run. The click is then ignored, and the same guard appears in each handler
                // below.
                if (pos == RecyclerView.NO_POSITION) return;
                if("1".equalsIgnoreCase(value.get(pos).getLevel()))
                    activity.confirmAccept(value.get(pos).getId(),value.get(pos).getLevel());
                   else
                    activity.confirmAccept2ndlevel(value.get(pos).getId(),value.get(pos).getLevel());
            }
        });

        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Reject goes to confirmrecject whatever the level. The button is shown for levels
                // 1 and 2.
                activity.confirmrecject(value.get(pos).getId(),value.get(pos).getLevel());

            }
        });

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The adapter's activity serves as the Context, and the details screen receives
                // only the entry id.
                Intent intent = new Intent(activity, ActivityIncomeApprovalDetails.class);
                intent.putExtra("id", value.get(pos).getId());
                activity.startActivity(intent);
            }
        });

     holder.checkbox.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

             int pos = holder.getAdapterPosition();
             if (pos == RecyclerView.NO_POSITION) return;
             // The CheckBox has already toggled itself on this click, so the model flag decides
             // the final state. A flag of "1" becomes "0" and unchecked, while anything else
             // becomes "1" and checked, keeping the view and the list in step.
             if(value.get(pos).getIsSelected().equalsIgnoreCase("1"))
             {
                 holder.checkbox.setChecked(false);
                 value.get(pos).setIsSelected("0");
             }else
             {
                 holder.checkbox.setChecked(true);
                 value.get(pos).setIsSelected("1");

             }


         }
     });



    }

    /**
     * Holds the row's views, looked up once, so that binding and the click handlers reuse the same
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView outlet;
        TextView sl;
        TextView date;
        TextView transferFrom;
        TextView amount;
        TextView transferNo;
        TextView narration;
        TextView sap;

        LinearLayout linearReject;
        TextView reject_res;

        TextView bank;
        Button btn_accept;
        Button btn_reject;
        Button btn_view;
        CheckBox checkbox;
        LinearLayout linearSap;

        public ViewHolder(@NonNull View v) {
            super(v);


            sl = (TextView) v.findViewById(R.id.sl);
            date = (TextView) v.findViewById(R.id.date);
            transferFrom = (TextView) v.findViewById(R.id.transferFrom);
            amount = (TextView) v.findViewById(R.id.amount);
            transferNo = (TextView) v.findViewById(R.id.transferNo);
            narration = (TextView) v.findViewById(R.id.narration);
            sap = (TextView) v.findViewById(R.id.sap);
            btn_accept = (Button) v.findViewById(R.id.btn_accept);
            btn_reject = (Button) v.findViewById(R.id.btn_reject);
            btn_view = (Button) v.findViewById(R.id.btn_view);
            checkbox = (CheckBox) v.findViewById(R.id.checkbox);
            linearSap = (LinearLayout)v.findViewById(R.id.linearSap);
            outlet= (TextView)v.findViewById(R.id.outlet);

            reject_res= (TextView)v.findViewById(R.id.reject_res);
            bank= (TextView)v.findViewById(R.id.bank);

            linearReject = (LinearLayout)v.findViewById(R.id.linearReject);


        }
    }
}
