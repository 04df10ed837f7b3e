/*
 * Lists quotation rows in a RecyclerView, each showing a 1-based serial number and the row's
 * vendor on alternating grey and white backgrounds. The adapter keeps the caller's list by
 * reference, so getValues, add and remove all work on that same list, and add and remove notify
 * only the one position they change. Tapping a row's button starts ActivityItemwiseQuotationView
 * from the stored activity and passes the row's id under the extra key "id".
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

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityItemwiseQuotation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityItemwiseQuotationView;

import java.util.List;

public class ItemwiswQuotationAdapter extends RecyclerView.Adapter<ItemwiswQuotationAdapter.ViewHolder> {
    private List<PendingBillsModel> values;
    /**
     * Serves as the Context for building the Intent and as the caller of startActivity when a
     * row's button is tapped.
     */
    ActivityItemwiseQuotation activity;

    public List<PendingBillsModel> getValues() {
        return values;
    }
    /**
     * Inserts at position and shifts later entries down by one; position must lie between 0 and
     * the current size, or List.add throws before any notify happens.
     */
    public void add(int position, PendingBillsModel item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must be an existing index; the entries after it move up by one.
     */
    public void remove(int position) {

        values.remove(position);
        notifyItemRemoved(position);
    }

    public ItemwiswQuotationAdapter(List<PendingBillsModel> values, ActivityItemwiseQuotation activity) {
        this.values = values;
        this.activity=activity;
    }

    @Override
    public ItemwiswQuotationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_item_quotation, parent, false);
        ItemwiswQuotationAdapter.ViewHolder viewHolder = new ItemwiswQuotationAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemwiswQuotationAdapter.ViewHolder holder, final int position) {
        // The serial number is 1-based, so position 0 shows 1 and position 4 shows 5.
        holder.sl.setText(String.valueOf(position+1));
        holder.item.setText(values.get(position).getVendor());

        // Odd positions get light grey and even ones white, so positions 0 and 2 are white and
        // positions 1 and 3 are grey.
        if (position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        holder.view.
                setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ActivityItemwiseQuotationView.class);
                i.putExtra("id",values.get(position).getId());
                activity.startActivity(i);

            }
        });

    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row only sets
     * text, colour and the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl,item;
        Button view;
        LinearLayout lay_main;

        public ViewHolder(View itemView) {
            super(itemView);
            lay_main=(LinearLayout)itemView.findViewById(R.id.lay_main);
            sl =(TextView) itemView.findViewById(R.id.sl);
            item =(TextView) itemView.findViewById(R.id.item);
             view=(Button) itemView.findViewById(R.id.view);

        }
    }
}
