/*
 * Shows advance payment requests as rows and sends each row's actions back to the owning
 * ActivityNewAdavancePayment. On bind, each row is filled from its AdvancePayment and the PO
 * number is tinted. The approval level string "1", "2" or "3" decides which of accept, reject,
 * edit and the selection checkbox are visible. Click listeners read the holder's live adapter
 * position and then call the activity's accept or reject method for that level, toggle the item's
 * isSelected flag, or open ActivityPaymentApprovalDetails for the PO. The list is shared by
 * reference with the caller, so selection flags written here stay on the model objects.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityNewAdavancePayment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityPaymentApprovalDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AdvancePayment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class AdvancePaymentAdapter extends RecyclerView.Adapter<AdvancePaymentAdapter.ViewHolder> {

    List<AdvancePayment> value;
    ActivityNewAdavancePayment activity;

    public AdvancePaymentAdapter(List<AdvancePayment> value, ActivityNewAdavancePayment activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<AdvancePayment> getValue() {
        return value;
    }

    public void add(int position, AdvancePayment item) {
        this.value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        this.value.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        return value.size();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_advance_payment, parent, false);
        AdvancePaymentAdapter.ViewHolder vh = new AdvancePaymentAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The serial number is one-based: the row at position 0 shows 1.
        holder.sl.setText(String.valueOf(position+1));
        holder.powoNo.setText(value.get(position).getPoNo());
        holder.amtPaid.setText(value.get(position).getPaidDate());
        holder.vendor.setText(value.get(position).getVendor());
        holder.amount.setText(value.get(position).getAmount());
        holder.reqBy.setText(value.get(position).getReqBy());
        holder.narration.setText(value.get(position).getNarration());
        holder.expenseType.setText(value.get(position).getExpenseType());
        holder.sap.setText(value.get(position).getSapRef());

        // The literal text "null" in either the colour or the PO number means no tint, and the
        // holder's captured default colours are restored. Restoring matters because a recycled
        // holder would otherwise keep the previous row's tint. A real colour string goes to
        // Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
        if (!value.get(position).getColor().equalsIgnoreCase("null")  &&!value.get(position).getPoNo().equalsIgnoreCase("null")) {
            holder.powoNo.setTextColor(Color.parseColor(value.get(position).getColor()));
        } else {
            holder.powoNo.setTextColor(holder.defaultPoColor);
        }

        // Level "2" shows every control, including edit and the checkbox. Level "1" shows only
        // accept and reject, and level "3" shows only accept.
        if (value.get(position).getApproval().equalsIgnoreCase("2")){
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_edit.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.VISIBLE);
        }else if (value.get(position).getApproval().equalsIgnoreCase("1")){
            holder.btn_reject.setVisibility(View.VISIBLE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_edit.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.GONE);
        }else if (value.get(position).getApproval().equalsIgnoreCase("3")){
            holder.btn_reject.setVisibility(View.GONE);
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_edit.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.GONE);
        }

        // The checkbox state is restored only for level "2", the level that shows it; isSelected
        // "1" means checked, and anything else means unchecked.
        if (value.get(position).getApproval().equalsIgnoreCase("2")){
            if (value.get(position).getIsSelected().equalsIgnoreCase("1")){
                holder.checkbox.setChecked(true);
            }else {
                holder.checkbox.setChecked(false);
            }
        }


        // The listeners look up the holder's current adapter position to find the item.
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because add or
                // remove can shift this row without rebinding it. NO_POSITION means the holder is
                // no longer tied to an item, so the click is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The item's approval level picks which activity method receives the id and level;
                // any level other than "1", "2" or "3" makes the click do nothing.
                if ("1".equalsIgnoreCase(value.get(position).getApproval())) {
                    activity.confirmAccept(value.get(position).getId(), value.get(position).getApproval());
                } else if ("2".equalsIgnoreCase(value.get(position).getApproval())) {
                    activity.confirmAccept2ndlevel(value.get(position).getId(), value.get(position).getApproval());
                }else if ("3".equalsIgnoreCase(value.get(position).getApproval())) {
                    activity.confirmAccept3Rdlevel(value.get(position).getId(), value.get(position).getApproval());
                }
            }
        });

        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                activity.confirmrecject(value.get(position).getId(),value.get(position).getApproval());
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the fixed label "Update"; no item data goes to the activity from
                // this button.
                activity.updateSubmit("Update");
            }
        });

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The stored isSelected string, not the widget's own toggled state, decides the
                // result. "1" becomes "0" and unchecked, and anything else becomes "1" and
                // checked, so the model and the checkbox stay in step.
                if (value.get(position).getIsSelected().equalsIgnoreCase("1")){
                    holder.checkbox.setChecked(false);
                    value.get(position).setIsSelected("0");
                }else {
                    holder.checkbox.setChecked(true);
                    value.get(position).setIsSelected("1");
                }
            }
        });


        holder.powoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Opens the detail screen with the extras "poNo" and "Vendor", using the owning
                // activity as the context.
                Intent intent = new Intent(activity, ActivityPaymentApprovalDetails.class);
                intent.putExtra("poNo",value.get(position).getPoNo());
                intent.putExtra("Vendor",value.get(position).getVendor());
                activity.startActivity(intent);
            }
        });


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sl;
        TextView amtPaid;
        TextView powoNo;
        TextView amount;
        TextView vendor;
        TextView reqBy;
        TextView narration;
        TextView expenseType;
        TextView sap;
        Button btn_accept;
        Button btn_reject;
        Button btn_edit;
        CheckBox checkbox;
        /**
         * Holds the text colours of powoNo as inflated, captured before any bind changes them, so
         * rows without a tint can go back to them.
         */
        ColorStateList defaultPoColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl = itemView.findViewById(R.id.sl);
            amtPaid = itemView.findViewById(R.id.amtPaid);
            powoNo = itemView.findViewById(R.id.powoNo);
            defaultPoColor = powoNo.getTextColors();
            amount = itemView.findViewById(R.id.amount);
            vendor = itemView.findViewById(R.id.vendor);
            reqBy = itemView.findViewById(R.id.reqBy);
            narration = itemView.findViewById(R.id.narration);
            expenseType = itemView.findViewById(R.id.expenseType);
            sap = itemView.findViewById(R.id.sap);
            btn_accept=itemView.findViewById(R.id.btn_accept);
            btn_reject=itemView.findViewById(R.id.btn_reject);
            btn_edit=itemView.findViewById(R.id.btn_edit);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
