/*
 * Shows bank transfers awaiting approval. The controls on each row depend on the row's level
 * string. Level "1" shows accept, reject and view, plus a reject reason when one exists. Level "2"
 * adds a selection checkbox and the SAP reference section. Level "3" keeps these but hides reject.
 * Accept and reject call confirmation methods on the owning ActivityBankTransferApproval, and view
 * opens a details screen. The checkbox flips an isSelected flag stored as "1" or "0" on the model
 * itself, so the flag survives holder recycling and can be read back through getValue.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityBankTransferApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityBankTransferApprovalDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BankTransferApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class BankTransferApprovalAdapter extends RecyclerView.Adapter<BankTransferApprovalAdapter.ViewHolder> {
    /**
     * Held by reference, so the isSelected changes made by checkbox taps land in the caller's own
     * model objects.
     */
    List<BankTransferApproval> value;
    ActivityBankTransferApproval activity;

    public List<BankTransferApproval> getValue() {
        return value;
    }

    public BankTransferApprovalAdapter(List<BankTransferApproval> value,
                                       ActivityBankTransferApproval activity) {
        this.value = value;
        this.activity = activity;
    }

    /**
     * Position must be within 0..size; only the inserted index is announced to the view.
     */
    public void add(int position, BankTransferApproval item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must be within 0..size-1; only the removed index is announced to the view.
     */
    public void remove(int position) {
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
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View inflatedView = layoutInflater.inflate(R.layout.row_layout_bank_transfer_approval, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Serial numbers are 1-based: position 0 shows "1".
        holder.sl.setText(String.valueOf(position + 1));
        holder.date.setText(value.get(position).getDate());
        holder.transferFrom.setText(value.get(position).getTransferFrom());
        holder.amount.setText(value.get(position).getAmount());
        holder.transferNo.setText(value.get(position).getTransferNo());
        holder.narration.setText(value.get(position).getNarration());
        holder.sap.setText(value.get(position).getSapRef());
        holder.reject_res.setText(value.get(position).getReject());

        // The check state is restored from the model on every bind because holders are reused
        // across rows; levels "2" and "3" handle it the same way, and level "1" hides the box
        // further down.
        if (value.get(position).getLevel().equalsIgnoreCase("2")) {
            if (value.get(position).getIsSelected().equalsIgnoreCase("1")) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
        } else if (value.get(position).getLevel().equalsIgnoreCase("3")) {
            if (value.get(position).getIsSelected().equalsIgnoreCase("1")) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
        }

        // At level "1" the reject-reason section appears only when the reason is neither the
        // literal text "null" nor empty.
        if(value.get(position).getLevel().equalsIgnoreCase("1")) {
            if(value.get(position).getReject().equalsIgnoreCase("null") || value.get(position).getReject().equalsIgnoreCase("")) {
                holder.linearReject.setVisibility(View.GONE);
            } else {
                holder.linearReject.setVisibility(View.VISIBLE);
            }
        }

        // Visibility per level: "2" shows every control, "1" hides the checkbox and SAP section,
        // and "3" hides only the reject button.
        if (value.get(position).getLevel().equalsIgnoreCase("2")) {
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.linearSap.setVisibility(View.VISIBLE);
        } else if (value.get(position).getLevel().equalsIgnoreCase("1")) {
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
            holder.linearSap.setVisibility(View.GONE);
        } else if (value.get(position).getLevel().equalsIgnoreCase("3")) {
            holder.btn_reject.setVisibility(View.GONE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_view.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.linearSap.setVisibility(View.VISIBLE);
        }

        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, so a row shifted by add or
                // remove still acts on its current item; NO_POSITION, reported while the holder is
                // detached or pending an update, ends the click.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Level "1" goes to confirmAccept and any other level to confirmAccept2ndlevel;
                // both receive the row's id and level.
                if ("1".equalsIgnoreCase(value.get(position).getLevel())) {
                    activity.confirmAccept(value.get(position).getId(), value.get(position).getLevel());
                } else {
                    activity.confirmAccept2ndlevel(value.get(position).getId(), value.get(position).getLevel());
                }
            }
        });

        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Reject is delegated for whatever level shows the button, passing the id and
                // level unchanged.
                activity.confirmrecject(value.get(position).getId(), value.get(position).getLevel());
            }
        });

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The details screen receives only the transfer id, under the extra key "id".
                Intent intent = new Intent(activity, ActivityBankTransferApprovalDetails.class);
                intent.putExtra("id", value.get(position).getId());
                activity.startActivity(intent);
            }
        });

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The CheckBox has already toggled itself when this runs; setting it to the
                // opposite of the old flag keeps the view and model in step. For example, flag "0"
                // with the box now checked results in checked and "1".
                if (value.get(position).getIsSelected().equalsIgnoreCase("1")) {
                    holder.checkbox.setChecked(false);
                    value.get(position).setIsSelected("0");
                } else {
                    holder.checkbox.setChecked(true);
                    value.get(position).setIsSelected("1");
                }
            }
        });

    }

    /**
     * Caches the row's views once at inflation, including the containers whose visibility the bind
     * switches by level.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl, date, transferFrom, amount, transferNo, narration, sap;
        Button btn_accept, btn_reject, btn_view;
        CheckBox checkbox;
        LinearLayout linearSap, linearReject;
        TextView reject_res;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl = (TextView) itemView.findViewById(R.id.sl);
            date = (TextView) itemView.findViewById(R.id.date);
            transferFrom = (TextView) itemView.findViewById(R.id.transferFrom);
            amount = (TextView) itemView.findViewById(R.id.amount);
            transferNo = (TextView) itemView.findViewById(R.id.transferNo);
            narration = (TextView) itemView.findViewById(R.id.narration);
            sap = (TextView) itemView.findViewById(R.id.sap);
            btn_accept = (Button) itemView.findViewById(R.id.btn_accept);
            btn_reject = (Button) itemView.findViewById(R.id.btn_reject);
            btn_view = (Button) itemView.findViewById(R.id.btn_view);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            linearSap = (LinearLayout) itemView.findViewById(R.id.linearSap);
            linearReject = (LinearLayout) itemView.findViewById(R.id.linearReject);
            reject_res = (TextView)itemView.findViewById(R.id.reject_res);
        }
    }

}
