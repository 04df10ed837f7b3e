/*
 * Shows OutletItemExcessModel entries as read-only striped rows: a serial number, the item, and
 * three quantity columns read from the model's assigned, alot and req getters. add and remove edit
 * the caller's list in place, each followed by the matching RecyclerView notification. Rows have
 * no click handling.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletItemExcessModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantwiseItemExcessReports;

import java.util.List;

public class MerchantWiseItemExcessReportAdpter extends RecyclerView.Adapter<MerchantWiseItemExcessReportAdpter.ViewHolder> {
    List<OutletItemExcessModel> value;
    ActivityMerchantwiseItemExcessReports activity;

    public MerchantWiseItemExcessReportAdpter(List<OutletItemExcessModel> value, ActivityMerchantwiseItemExcessReports activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<OutletItemExcessModel> getValue() {
        return value;
    }

    public void add(int position, OutletItemExcessModel item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // Removes by index and notifies only that slot, so later items move up by one.
        value.remove(position);
        notifyItemRemoved((position));
    }
    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_merchantwise_item_excess,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
       // The serial is position + 1, so the first row reads "1" whatever the model holds.
       holder.sl.setText(String.valueOf(position+1));
       holder.item.setText(value.get(position).getItem());
       holder.assign.setText(value.get(position).getAssigned());
       holder.alot.setText(value.get(position).getAlot());
       // These values are set exactly as the getters return them, with no substitution.
       holder.req.setText(value.get(position).getReq());

       // Position 0 is white, 1 light grey, 2 white and so on; setting a colour in both branches
       // clears whatever stripe a recycled row had before.
       if ((position%2)>0)
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView sl,item,assign,alot,req;
       LinearLayout lay_main;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sl=(TextView)itemView.findViewById(R.id.sl);
            item=(TextView)itemView.findViewById(R.id.item);
            assign=(TextView)itemView.findViewById(R.id.assign);
            alot=(TextView)itemView.findViewById(R.id.alot);
            req=(TextView)itemView.findViewById(R.id.req);
            lay_main=(LinearLayout)itemView.findViewById(R.id.lay_main);

        }
    }
}
