/*
 * Shows a list of off-boarding approval entries, each with a date, a details text and an accept
 * button, and hands accept taps back to the owning approval activity. The adapter keeps the
 * caller's list itself, so add and remove change that list and then tell RecyclerView which row
 * moved. Binding fills a row from the entry at its position, while the accept listener looks the
 * entry up again at tap time and passes its type and id to the activity's confirmAccept.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityOffBoardMerchantApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardMerchantApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class OffBoardMercahntApprovalAdpter extends RecyclerView.Adapter<OffBoardMercahntApprovalAdpter.ViewHolder> {

    List<OffBoardMerchantApproval> value;
    ActivityOffBoardMerchantApproval activity;
    /**
     * Stores the given list by reference rather than copying it, so any change the caller makes to
     * it later needs a matching notify call before the rows reflect it.
     */
    public OffBoardMercahntApprovalAdpter(List<OffBoardMerchantApproval> data, ActivityOffBoardMerchantApproval  activity)
    {

        value = data;
        this.activity = activity;

    }

    public List<OffBoardMerchantApproval> getValue()
    {
        return value;

    }
    /**
     * The position must lie from 0 to the current size; the list insert runs before
     * notifyItemInserted so RecyclerView already sees the new count when it asks.
     */
    public void add(int position, OffBoardMerchantApproval data)
    {

        value.add(position, data);
        notifyItemInserted(position);
    }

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

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_offboarding_mercahnt_approval, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.date.setText(value.get(position).getDate());
        holder.detalis.setText(value.get(position).getDetalis());


        // Entries of type "exit", in any letter case, drop the date and the divider line; both
        // branches set visibility because a reused row may still carry the other state.
        if(value.get(position).getType().equalsIgnoreCase("exit"))
        {
            holder.viewline.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
        }else {
            holder.viewline.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);

        }




        if(position %2 > 0)
        {
            holder.lay_main .setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else {

            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }



        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the holder's current position at tap time instead of the bound one, so
                // inserts or removals since binding still pick the right entry; NO_POSITION means
                // the row is no longer in the adapter, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                activity.confirmAccept(value.get(pos).getType(),value.get(pos).getId());

            }
        });

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView detalis;
        Button btn_accept;
        LinearLayout lay_main;
        View viewline;

        public ViewHolder(@NonNull View v) {
            super(v);




            date = v.findViewById(R.id.date);
            detalis = v.findViewById(R.id.detalis);
            btn_accept = v.findViewById(R.id.btn_accept);
            lay_main = v.findViewById(R.id.lay_main);
            viewline = v.findViewById(R.id.viewline);


        }




    }

}
