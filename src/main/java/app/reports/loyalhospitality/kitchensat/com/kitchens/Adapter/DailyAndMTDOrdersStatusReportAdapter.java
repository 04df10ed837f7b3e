/*
 * Binds a list of DailyAndMtdOreders into striped rows. Each row shows a 1-based serial number,
 * the outlet name, and five order and sales figures. The figures go to setText exactly as the
 * getters return them, with no formatting here. The constructor keeps the given list rather than
 * copying it, and add and remove edit that list before notifying the RecyclerView.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DailyAndMtdOreders;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class DailyAndMTDOrdersStatusReportAdapter extends RecyclerView.Adapter<DailyAndMTDOrdersStatusReportAdapter.ViewHolder>{
private List<DailyAndMtdOreders> values;

        public List<DailyAndMtdOreders> getValues() {
        return values;
        }

/**
 * The list is changed first and the RecyclerView notified second, so it reads the list at its new
 * size. Position must be 0..size here and 0..size-1 for remove, or the List throws.
 */
public void add(int position, DailyAndMtdOreders item) {
        values.add(position, item);
        notifyItemInserted(position);
        }
public void remove(int position){
        values.remove(position);
        notifyItemRemoved(position);
        }

public class ViewHolder extends RecyclerView.ViewHolder {
    TextView slno,txt_orders,txt_hub,txt_mtd,txt_gmv,txt_avg,txt_aovt;
    LinearLayout lay_main;
    public ViewHolder(View v) {
        super(v);

        lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        slno = (TextView) v.findViewById(R.id.slno);
        txt_orders = (TextView) v.findViewById(R.id.txt_orders);
        txt_hub = (TextView) v.findViewById(R.id.txt_hub);
        txt_mtd = (TextView) v.findViewById(R.id.txt_mtd);
        txt_gmv = (TextView) v.findViewById(R.id.txt_gmv);
        txt_avg = (TextView) v.findViewById(R.id.txt_avg);
        txt_aovt = (TextView) v.findViewById(R.id.txt_aovt);
    }
}

    public DailyAndMTDOrdersStatusReportAdapter(List<DailyAndMtdOreders> myDataset) {
        values = myDataset;
    }

@Override
public DailyAndMTDOrdersStatusReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_dailyandmtd, parent, false);
        DailyAndMTDOrdersStatusReportAdapter.ViewHolder vh = new DailyAndMTDOrdersStatusReportAdapter.ViewHolder(v);
        return vh;
        }

@Override
public void onBindViewHolder(DailyAndMTDOrdersStatusReportAdapter.ViewHolder holder, int position) {

    // The serial number is the adapter position plus one, so the first row shows 1.
    holder.slno.setText(String.valueOf(position+1));
    holder.txt_hub.setText(values.get(position).getOutlet_name());
    // Each of these values is passed to setText as returned, so any rounding or units must already
    // be in the model.
    holder.txt_orders.setText(values.get(position).getDay_orders());
    holder.txt_mtd.setText(values.get(position).getMtd_orders());
    holder.txt_gmv.setText(values.get(position).getMtd_gmv());
    holder.txt_avg.setText(values.get(position).getDay_avg_orders());
    holder.txt_aovt.setText(values.get(position).getAov());

    // Both branches set a color because holders are recycled. Without the white reset, an even row
    // could keep the grey it had while showing an odd row.
    if(position%2>0)
        holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
    else holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));


}

@Override
public int getItemCount() {
        // The row count always follows the current size of the shared list.
        return values.size();
        }

}
