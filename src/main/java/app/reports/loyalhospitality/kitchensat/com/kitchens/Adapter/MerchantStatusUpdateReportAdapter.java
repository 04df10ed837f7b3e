/*
 * Shows PendingBillsModel entries as striped rows of serial number, vendor and amount, each with a
 * View button. Like the other adapters here, it works on the caller's list in place, and add and
 * remove send the matching notification. The serial number comes from the row position, not from
 * the model. The View button opens ActivityItemwiseQuotationView for the entry's id, started from
 * the stored activity.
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityItemwiseQuotationView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantStatusUpdateReport;

import java.util.List;

public class MerchantStatusUpdateReportAdapter extends RecyclerView.Adapter<MerchantStatusUpdateReportAdapter.ViewHolder> {
    private List<PendingBillsModel> values;
    /**
     * Serves as the Context for the Intent and starts the quotation screen.
     */
    ActivityMerchantStatusUpdateReport activity;
    public List<PendingBillsModel>getValues()
    {
        return values;
    }

    public void add(int position, PendingBillsModel item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public MerchantStatusUpdateReportAdapter(List<PendingBillsModel> myDataSet, ActivityMerchantStatusUpdateReport activity) {
        values = myDataSet;
        this.activity=activity;

    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl,item,cno;LinearLayout lay_main;
        /**
         * view is the per-row button that carries the click; the row itself takes no clicks.
         */
        Button view;
        public ViewHolder(View v) {
            super(v);
            lay_main=v.findViewById(R.id.lay_main);
            sl=v.findViewById(R.id.sl);
            item=v.findViewById(R.id.item);
            cno=v.findViewById(R.id.cno);
            view=(Button)v.findViewById(R.id.view);

        }
    }
    @Override
    public MerchantStatusUpdateReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                 int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_merchant_status_report, parent, false);
        MerchantStatusUpdateReportAdapter.ViewHolder vh = new MerchantStatusUpdateReportAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MerchantStatusUpdateReportAdapter.ViewHolder holder, final int position) {
        // The serial is the 1-based position: row 0 shows "1" and row 4 shows "5".
        holder.sl.setText(String.valueOf(position+1));
        holder.item.setText(values.get(position).getVendor());
        holder.cno.setText(values.get(position).getAmount());

        // Odd positions get light grey and even ones white; position 3 gives 3 % 2 = 1, so grey.
        // Both branches set a colour, so a recycled row never keeps the other stripe.
        if ((position%2)>0)
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else {

            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent to=new Intent(activity, ActivityItemwiseQuotationView.class);
                // The id is looked up with the position this bind received, at the moment the
                // button is tapped.
                to.putExtra("id",values.get(position).getId());
                activity.startActivity(to);
            }
        });


    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }
}
