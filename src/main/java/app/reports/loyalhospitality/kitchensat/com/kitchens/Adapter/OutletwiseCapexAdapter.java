/*
 * Builds the outlet-wise capex table, in which each row shows a serial, the outlet, and its PO,
 * WO, refund and gross values, with alternate shading. Tapping the PO or WO cell opens the
 * allotted-items report, and tapping the refund cell opens the refund report. Each tap sends an
 * Intent carrying the row's id, the outlet, the tapped value and a type tag. The activity passed
 * to the constructor is both the Intent's context and the object that starts it, so it must be
 * non-null before any cell is tapped.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletWiseCapexModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletwiseAlottedIRefundReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletwiseAlottedItemsReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletwiseCapex;

import java.util.List;

public class OutletwiseCapexAdapter extends RecyclerView.Adapter<OutletwiseCapexAdapter.ViewHolder> {
    private List<OutletWiseCapexModel> values;
  /**
   * Used as the Context for each Intent and as the caller of startActivity in the click handlers.
   */
  ActivityOutletwiseCapex activity;
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView outlet,po,wo,refund,gross,sl;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            // All six cells are resolved once per inflated row; lay_main is needed for the
            // shading.
            sl=(TextView)v.findViewById(R.id.sl);
            lay_main=(LinearLayout)v.findViewById(R.id. lay_main);
            outlet=(TextView)v.findViewById(R.id.outlet);
            po=(TextView)v.findViewById(R.id.po);
            wo=(TextView)v.findViewById(R.id.wo);
            refund=(TextView)v.findViewById(R.id.refund);
            gross=(TextView)v.findViewById(R.id.gross);


        }
    }
    public List<OutletWiseCapexModel> getValues() {
        return this.values;
    }

    public void add(int position, OutletWiseCapexModel item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public OutletwiseCapexAdapter(List<OutletWiseCapexModel> values,ActivityOutletwiseCapex activityOutletwiseCapex) {
        // The list is kept by reference, so add and remove change the caller's list too.
        this.values =values;
        this.activity=activityOutletwiseCapex;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OutletwiseCapexAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_outletwise_capex, parent, false);
        OutletwiseCapexAdapter.ViewHolder vh = new OutletwiseCapexAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OutletwiseCapexAdapter.ViewHolder holder, final int position) {

        // One-based serial: position 0 shows 1.
        holder.sl.setText(String.valueOf((position+1)));
        holder.outlet.setText(values.get(position).getOutlet());
        holder.po.setText(values.get(position).getPo());
        holder.wo.setText(values.get(position).getWo());
        holder.refund.setText(values.get(position).getRefund());
        holder.gross.setText(values.get(position).getGross());

        // alternate row shading
        if(position%2>0) {
            // Odd positions, shown as serials 2, 4 and so on, get #f5f5f5. Setting both colours
            // keeps recycled rows from keeping an old shade.
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Listeners are set again on every bind, which replaces the earlier one. A recycled cell
        // therefore opens the report for the row it now shows, using the position passed to this
        // bind.
        holder.po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityOutletwiseAlottedItemsReports.class);
                intent.putExtra("id", values.get(position).getId());
                intent.putExtra("outlet", values.get(position).getOutlet());
                // "no" carries the tapped cell's own value: the PO value here, the WO value in the
                // next handler and the refund value in the third.
                intent.putExtra("no", values.get(position).getPo());
                // The PO and WO handlers open the same activity, so "type" set to "po" or "wo" is
                // what tells the two taps apart.
                intent.putExtra("type", "po");
                activity. startActivity(intent);
            }
        });
        holder.wo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityOutletwiseAlottedItemsReports.class);
                intent.putExtra("id", values.get(position).getId());
                intent.putExtra("outlet", values.get(position).getOutlet());
                intent.putExtra("no", values.get(position).getWo());
                intent.putExtra("type", "wo");
                activity. startActivity(intent);
            }
        });
        holder.refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refund taps go to a separate report activity, which still receives "type" set to
                // "refund".
                Intent intent = new Intent(activity, ActivityOutletwiseAlottedIRefundReports.class);
                intent.putExtra("id", values.get(position).getId());
                intent.putExtra("outlet", values.get(position).getOutlet());
                intent.putExtra("no", values.get(position).getRefund());
                intent.putExtra("type", "refund");
                activity. startActivity(intent);
            }
        });
    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {

       // An empty list shows no rows and so no cells can be tapped.
       return values.size()  ;
    }


}
