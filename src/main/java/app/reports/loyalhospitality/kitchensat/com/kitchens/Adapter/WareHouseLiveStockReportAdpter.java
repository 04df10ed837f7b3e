/*
 * Binds warehouse live-stock rows into a RecyclerView, one numbered row per item, on alternating
 * backgrounds. The assigned quantity is parsed and rounded to a whole number, and the purchase and
 * order values are shown as given. The adapter keeps the caller's list reference, and add and
 * remove change it before notifying the view.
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityWareHouseLiveStockReport;

import java.util.List;

public class WareHouseLiveStockReportAdpter extends RecyclerView.Adapter<WareHouseLiveStockReportAdpter.ViewHolder> {

    List<OutletItemExcessModel> value;
    ActivityWareHouseLiveStockReport activity;

    public List<OutletItemExcessModel> getValue() {
        return value;
    }

    /**
     * Changes the shared list first, then notifies, so the new row is already there when the view
     * is rebound.
     */
    public void add(int position , OutletItemExcessModel outletItemExcessModel) {
        value.add(position, outletItemExcessModel);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);

    }

    /**
     * Stores the caller's list and the activity without copying.
     */
    public WareHouseLiveStockReportAdpter(List<OutletItemExcessModel> value, ActivityWareHouseLiveStockReport activity) {
        this.value = value;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public WareHouseLiveStockReportAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_warehouse_stock, parent, false);

        WareHouseLiveStockReportAdpter.ViewHolder vh = new WareHouseLiveStockReportAdpter.ViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull final WareHouseLiveStockReportAdpter.ViewHolder holder, final int position) {

        // Serial numbers are 1-based, so position 0 shows "1".
        holder.sl.setText(String.valueOf(position+1));
        holder.item.setText(value.get(position).getItem());

        // The assigned value must be numeric text, or parseDouble throws. Math.round rounds half
        // up, so "12.6" shows 13 and "2.5" shows 3.
        double f =Double.parseDouble(value.get(position).getAssigned());
        holder.recvd.setText(String.valueOf(Math.round(f)));
        // The purchase value fills the tranfd field and the order value fills bal, both as plain
        // strings.
        holder.tranfd.setText(value.get(position).getPurchase());
        holder.bal.setText(value.get(position).getOrder());



        // Odd rows get light grey and even rows white, and both are set every time because holders
        // are recycled.
        if(position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sl;
        TextView item;
        TextView recvd;
        TextView tranfd;
        TextView bal;
        LinearLayout lay_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item=itemView.findViewById(R.id.item);
            sl=itemView.findViewById(R.id.sl);
            recvd=itemView.findViewById(R.id.recvd);
            tranfd=itemView.findViewById(R.id.tranfd);
            bal=itemView.findViewById(R.id.bal);
            lay_main=itemView.findViewById(R.id.lay_main);
        }
    }
}
