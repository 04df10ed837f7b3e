/*
 * Shows ExpenseApproval rows for approval. Each row's level string ("1", "2" or "3") decides which
 * buttons and whether the checkbox appear, whether the checkbox shows the row's isSelected flag,
 * and whether the rejection reason line can show. Accept and reject taps are passed to the owning
 * ActivityExpenseApproval along with the row's id and level, and the view button opens
 * ActivityExpenseApprovalDetails with the id. Checkbox taps write "1" or "0" back into the model
 * object, so the selection survives recycling and is held in the list that getValue returns.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityExpenseApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityExpenseApprovalDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ExpenseApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ExpenseApprovalAdapter extends RecyclerView.Adapter<ExpenseApprovalAdapter.ViewHolder> {

    /**
     * This is the caller's list object. add and remove edit it in place and notify only the
     * position that changed.
     */
    List<ExpenseApproval> value;
    ActivityExpenseApproval activity;
    /**
     * The activity receives the accept and reject calls and is used as the context for starting
     * the details screen.
     */
    public ExpenseApprovalAdapter(List<ExpenseApproval> myDataset, ActivityExpenseApproval activity) {
        value = myDataset;
        this.activity = activity;
    }

    public List<ExpenseApproval> getValue() {
        return value;
    }

    public void add(int pos, ExpenseApproval item) {
        value.add(pos, item);
        notifyItemInserted(pos);
    }

    public void remove(int pos) {
        value.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_expense_approval, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The serial number is 1-based, so the row at position 0 shows 1.
        holder.sl.setText(String.valueOf(position+1));
        holder.date.setText(value.get(position).getDate());
        holder.outlet.setText(value.get(position).getOutlet());
        holder.amount.setText(value.get(position).getAmount());
        holder.ledger.setText(value.get(position).getLedger());
        holder.party.setText(value.get(position).getParty());
        holder.sap.setText(value.get(position).getSapRef());
        holder.bank.setText(value.get(position).getBank());
        holder.reject_res.setText(value.get(position).getReject());



        // Only levels 2 and 3 set the checkbox from the model, and they check it only when
        // isSelected is "1". A level-1 row hides the checkbox below, so its checked state is not
        // set here.
        if(value.get(position).getLevel().equalsIgnoreCase("2"))
        {
            if(value.get(position).getIsSelected().equalsIgnoreCase("1"))
                holder.checkbox.setChecked(true);
            else
                holder.checkbox.setChecked(false);
        }
        if(value.get(position).getLevel().equalsIgnoreCase("3"))
        {
            if(value.get(position).getIsSelected().equalsIgnoreCase("1"))
                holder.checkbox.setChecked(true);
            else
                holder.checkbox.setChecked(false);
        }

        // For level 1, the rejection line is hidden when the reason is empty or the literal text
        // "null". For example, a reason of "wrong amount" shows the line.
        if(value.get(position).getLevel().equalsIgnoreCase("1")) {
            if(value.get(position).getReject().equalsIgnoreCase("null") || value.get(position).getReject().equalsIgnoreCase(""))
                holder.linearReject.setVisibility(View.GONE);
            else
                holder.linearReject.setVisibility(View.VISIBLE);
        }




        // Level 2 shows all three buttons and the checkbox. Level 1 shows the buttons without the
        // checkbox. Level 3 shows the checkbox with accept and view but hides reject.
        if(value.get(position).getLevel().equalsIgnoreCase("2"))
        {
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
        }
        else if  (value.get(position).getLevel().equalsIgnoreCase("1"))
        {
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
        }

        else if  (value.get(position).getLevel().equalsIgnoreCase("3"))
        {
            holder.btn_reject.setVisibility(View.GONE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
        }



        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read again at tap time because rows shift after add or remove
                // without being rebound. NO_POSITION means the row has gone.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                // The literal is the receiver here, so a null level yields false rather than
                // throwing. Level "1" calls confirmAccept, while levels "2", "3", any other value
                // and null all call confirmAccept2ndlevel.
                if("1".equalsIgnoreCase(value.get(position).getLevel()))
                    activity.confirmAccept(value.get(position).getId(), value.get(position).getLevel());
                else
                    activity.confirmAccept2ndlevel(value.get(position).getId(),value.get(position).getLevel());
            }
        });

        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Reject passes the same id and level pair whatever the level, leaving it to the
                // activity to tell the levels apart.
                activity.confirmrecject(value.get(position).getId(), value.get(position).getLevel());
            }
        });

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Only the row's id is passed to the details screen, under the extra key "id".
                Intent i= new Intent(activity, ActivityExpenseApprovalDetails.class);
                i.putExtra("id", value.get(position).getId());
                activity.startActivity(i);
            }
        });

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                // The model flag decides the new state, and the checkbox is then set to match it.
                // A flag of "1" becomes "0" and unchecked, and any other value becomes "1" and
                // checked, so the view and the model agree after every tap.
                if(value.get(position).getIsSelected().equalsIgnoreCase("1"))
                {
                    holder.checkbox.setChecked(false);
                    value.get(position).setIsSelected("0");
                }
                else {
                    holder.checkbox.setChecked(true);
                    value.get(position).setIsSelected("1");
                }

            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button btn_accept, btn_reject, btn_view;
        LinearLayout linearSap;
        CheckBox checkbox;

        TextView sl, date, outlet, amount, ledger, party, sap, bank, reject_res;
        LinearLayout linearReject;

        /**
         * Each view is found once per holder, and the fields stay typed by their declarations
         * without casts.
         */
        public ViewHolder(@NonNull View v) {
            super(v);
            sl= v.findViewById(R.id.sl);
            date = v.findViewById(R.id.date);
            outlet = v.findViewById(R.id.outlet);
            amount = v.findViewById(R.id.amount);
            ledger = v.findViewById(R.id.ledger);
            party = v.findViewById(R.id.party);
            sap = v.findViewById(R.id.sap);
            bank = v.findViewById(R.id.bank);
            btn_accept = v.findViewById(R.id.btn_accept);
            btn_reject = v.findViewById(R.id.btn_reject);
            btn_view = v.findViewById(R.id.btn_view);
            checkbox= v.findViewById(R.id.checkbox);
            linearSap = v.findViewById(R.id.linearSap);

            reject_res= v.findViewById(R.id.reject_res);
            linearReject = v.findViewById(R.id.linearReject);

        }
    }
}
