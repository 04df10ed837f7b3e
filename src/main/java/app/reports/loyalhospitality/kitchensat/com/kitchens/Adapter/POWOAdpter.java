/*
 * Lists PO/WO approval rows, each showing the number, name and vendor plus total, paid and balance
 * amounts rounded to whole numbers. The PO number cell is tinted from the model's colour, and
 * whole rows are shaded alternately. The Accept and Reject buttons pass a label and the PO number
 * to the activity's confirmAccept and confirmrecject. Tapping the PO number opens the approval
 * details screen. The activity given to the constructor is thus both the callback target and the
 * Intent context.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityNewPOWOApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityPoWoApprovalDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWOApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class POWOAdpter extends RecyclerView.Adapter<POWOAdpter.ViewHolder> {
    List<POWOApproval> value;
    /**
     * Receives the accept and reject callbacks and starts the details screen.
     */
    ActivityNewPOWOApproval activity;
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView powoNo,powoName,vendor,total,paid,bal;
        Button btn_accept,btn_reject;
        LinearLayout lay_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            powoNo=(TextView)itemView.findViewById(R.id.powoNo);
            powoName=(TextView)itemView.findViewById(R.id.powoName);
            vendor=(TextView)itemView.findViewById(R.id.vendor);
            total=(TextView)itemView.findViewById(R.id.total);
            paid=(TextView)itemView.findViewById(R.id.paid);
            bal=(TextView)itemView.findViewById(R.id.bal);
            btn_accept=(Button)itemView.findViewById(R.id.btn_accept);
            btn_reject=(Button)itemView.findViewById(R.id.btn_reject);
            lay_main=(LinearLayout)itemView.findViewById(R.id. lay_main);
        }
    }

    /**
     * The list is kept by reference; add and remove below change the caller's list too.
     */
    public POWOAdpter(List<POWOApproval> value, ActivityNewPOWOApproval activity) {
        this.value=value;
        this.activity=activity;
    }

    public List<POWOApproval> getValue() {
        return this.value;
    }

    /**
     * position must lie in 0..size; the list is changed before the insert is announced.
     */
    public void add(int position, POWOApproval item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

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
    public POWOAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_powo_approval, parent, false);
        POWOAdpter.ViewHolder vh = new POWOAdpter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull POWOAdpter.ViewHolder holder, int position) {
        holder.powoNo.setText(value.get(position).getPoNo());
        holder.powoName.setText(value.get(position).getPoName());
        holder.vendor.setText(value.get(position).getVendorName());
        // Each amount must be numeric text, because parseDouble throws NumberFormatException
        // otherwise. The parsed value is then rounded half up, so "999.5" shows 1000.
        double total=Double.parseDouble(value.get(position).getTotal());
        holder.total.setText(String.valueOf(Math.round(total)));
        double paid=Double.parseDouble(value.get(position).getPaid());
        holder.paid.setText(String.valueOf(Math.round(paid)));
        double bal=Double.parseDouble(value.get(position).getBal());
        holder.bal.setText(String.valueOf(Math.round(bal)));
        // Only the PO number cell is tinted here. A Java null skips the tint, but a text value
        // must parse with Color.parseColor, except the string "null", which also skips the tint.
        if(value.get(position).getColor()!=null && !"null".equals(value.get(position).getColor())){
            holder.powoNo.setBackgroundColor(Color.parseColor(value.get(position).getColor()));
        }
        else{
            // Clearing to transparent matters because holders are recycled; without it, an
            // untinted row could show the tint of the row bound before.
            holder.powoNo.setBackgroundColor(Color.TRANSPARENT);
        }
        // Odd positions get #f5f5f5 and even ones white on lay_main. The PO number cell's own
        // background sits on top of this shade.
        if(position%2>0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so the PO number matches the row even after
                // earlier rows were added or removed. NO_POSITION, for example after this row was
                // removed, ends the click with no call.
                int pos=holder.getAdapterPosition();
                if(pos==RecyclerView.NO_POSITION) return;
                // The "Accept" label and this row's PO number go to the activity's confirmAccept.
                activity.confirmAccept("Accept",value.get(pos).getPoNo());
            }
        });
        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos=holder.getAdapterPosition();
                if(pos==RecyclerView.NO_POSITION) return;
                // After the same position guard, "Reject" and the PO number go to confirmrecject.
                activity.confirmrecject("Reject",value.get(pos).getPoNo());
            }
        });
        // Unlike the buttons, this handler uses the position captured when the row was bound. It
        // opens the details screen with that row's "poNo" and "Vendor" extras.
        holder.powoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityPoWoApprovalDetails.class);
                intent.putExtra("poNo", value.get(position).getPoNo());
                intent.putExtra("Vendor", value.get(position).getVendorName());
                activity.startActivity(intent);
            }
        });
    }
}
