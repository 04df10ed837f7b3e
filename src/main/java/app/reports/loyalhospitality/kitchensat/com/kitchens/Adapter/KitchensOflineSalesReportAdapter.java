/*
 * Displays offline kitchen sales as table rows in a RecyclerView, one per KitchensOfflineSales
 * entry, with a 1-based serial number, brand, outlet, counter, order count, GMV and date. Rows
 * alternate between white and light grey. The list passed in is kept by reference, and add and
 * remove change it and notify only the affected position. Binding only copies model fields into
 * text views; rows have no click handling.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityKitchensOfflineSales;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchensOfflineSales;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class KitchensOflineSalesReportAdapter extends RecyclerView.Adapter<KitchensOflineSalesReportAdapter.ViewHolder> {
    /**
     * Shared with the caller by reference, so getValues returns the live list that the
     * RecyclerView reads sizes and rows from.
     */
    private List<KitchensOfflineSales> values;
    private ActivityKitchensOfflineSales activity;



    public List<KitchensOfflineSales> getValues() {
        return values;
    }

    /**
     * Position must lie between 0 and the current size; the new entry is then bound at that slot
     * and the entries after it shift down by one.
     */
    public void add(int position, KitchensOfflineSales item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must be an existing index, or List.remove throws before any notify.
     */
    public void remove(int position) {

        values.remove(position);
        notifyItemRemoved(position);
    }

     public KitchensOflineSalesReportAdapter(List<KitchensOfflineSales> values, ActivityKitchensOfflineSales activity) {
        this.values = values;
        this.activity = activity;
    }


    @Override
    public KitchensOflineSalesReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_kitchens_offline_sales_report, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The serial number comes from the row position and not from the model, so position 0
        // shows 1.
        holder.Slno.setText(String.valueOf(position + 1));
        holder.brand.setText(values.get(position).getBrand());
        // The outlet value fills the hub column and the counter value fills the cno column.
        holder.hub.setText(values.get(position).getOutlet());
        holder.cno.setText(values.get(position).getCounter());
        holder.orders.setText(values.get(position).getOrders());
        holder.totalGMV.setText(values.get(position).getGmv());
        holder.date.setText(values.get(position).getDate());

        // Odd positions are light grey and even ones white, so the rows at positions 0, 1 and 2
        // are white, grey and white.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up the seven text views and the row layout once per inflated row, so binding a
     * recycled row only sets text and background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Slno, brand, hub, orders, totalGMV, cno,date;
        LinearLayout lay_main, content;

        public ViewHolder(View itemView) {
            super(itemView);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            Slno = (TextView) itemView.findViewById(R.id.Slno);
            brand = (TextView) itemView.findViewById(R.id.brand);
            orders = (TextView) itemView.findViewById(R.id.orders);
            hub = (TextView) itemView.findViewById(R.id.hub);
            totalGMV = (TextView) itemView.findViewById(R.id.totalGMV);
            cno = (TextView) itemView.findViewById(R.id.cno);
            date = (TextView) itemView.findViewById(R.id.date);


        }
    }


    /**
     * A single-method callback that receives a row position as its only argument.
     */
    public interface EventListener {
        void onEvent(int pos);
    }
}
