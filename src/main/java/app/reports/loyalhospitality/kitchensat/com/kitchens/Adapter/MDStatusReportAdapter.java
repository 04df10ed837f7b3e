/*
 * Lists FullLiveReport rows with a 1-based serial number, brand, kam and entity. Each row has a
 * button that starts MDshowActionDetailsActivity from the MDReportActivity given to the
 * constructor. The button sends the row's hub value under the MerchantId key. add and remove
 * change the caller's list in place.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.FullLiveReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.MDReportActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.MDshowActionDetailsActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class MDStatusReportAdapter extends RecyclerView.Adapter<MDStatusReportAdapter.ViewHolder> {
    private List<FullLiveReport> values;
    private MDReportActivity activity;

    public List<FullLiveReport> getValues() {
        return values;
    }


    /**
     * Inserts into the shared list and notifies only that slot; position must lie in 0..size.
     */
    public void add(int position, FullLiveReport item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button btn_showAction;
        TextView Slno, brand, kam, entity;
        LinearLayout content, lay_main;

        public ViewHolder(View v) {
            super(v);
            Slno = (TextView) v.findViewById(R.id.Slno);
            brand = (TextView) v.findViewById(R.id.brand);
            kam = (TextView) v.findViewById(R.id.kam);
            entity = (TextView) v.findViewById(R.id.entity);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            btn_showAction = (Button) v.findViewById(R.id.btn_showAction);
        }
    }


    /**
     * Callback contract that receives a row position.
     */
    public interface EventListener {
        void onEvent(int position);
    }

    public MDStatusReportAdapter(List<FullLiveReport> myDataset, MDReportActivity activity) {
        values = myDataset;
        this.activity = activity;
    }

    @Override
    public MDStatusReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_md_report, parent, false);
        MDStatusReportAdapter.ViewHolder vh = new MDStatusReportAdapter.ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(final MDStatusReportAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The serial number is the adapter position plus one, so position 0 shows 1.
        holder.Slno.setText(String.valueOf(position + 1));
        holder.brand.setText(values.get(position).getBrand());
        holder.kam.setText(values.get(position).getKam());

        holder.entity.setText(values.get(position).getEntity());

        holder.btn_showAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity from the constructor is the launch context, so it must be non-null.
                Intent openActivity = new Intent(activity, MDshowActionDetailsActivity.class);
                // The row's hub value is sent under the key MerchantId.
                openActivity.putExtra("MerchantId", values.get(position).getHub());
                activity.startActivity(openActivity);
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
