package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAggregatorRoadmap;
import app.reports.loyalhospitality.kitchensat.com.kitchens.AggregatorDocPendingStatutActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorwiseDocStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Lists each row's brand, outlet, area and counter, with a button that opens the aggregator
 * roadmap for that row. The adapter keeps the caller's list object, so add and remove change the
 * caller's list as well.
 */
public class AggregatorWiseDocStatusAdapter extends RecyclerView.Adapter<AggregatorWiseDocStatusAdapter.ViewHolder> {

    private List<AggregatorwiseDocStatus> values;
    /**
     * Serves as the Context for the roadmap Intent and also starts it. It must be non-null before
     * any roadmap button is tapped.
     */
    AggregatorDocPendingStatutActivity activity;


    public List<AggregatorwiseDocStatus> getValues() {
        return values;
    }

    /**
     * position must be in 0..size(), or List.add throws IndexOutOfBoundsException before anything
     * is notified.
     */
    public void add(int position, AggregatorwiseDocStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be in 0..size()-1, or List.remove throws before anything is notified.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public AggregatorWiseDocStatusAdapter(List<AggregatorwiseDocStatus> values
            , AggregatorDocPendingStatutActivity activity) {
        this.values = values;
        this.activity = activity;
    }

    @Override
    public AggregatorWiseDocStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.row_layout_aggregatorwise, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final AggregatorWiseDocStatusAdapter.ViewHolder holder, final int position) {
        // Serial numbers are 1-based and come from the adapter position, not from the item:
        // position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.brand.setText(values.get(position).getBrand());
        // The hub column shows the item's outlet value.
        holder.hub.setText(values.get(position).getOutlet());
        holder.sqft.setText(values.get(position).getSqft());
        holder.cNo.setText(values.get(position).getCounter());
        holder.btn_roadMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The roadmap screen receives assign_id, brand and hub. The hub extra carries the
                // outlet, the same value the hub column shows.
                Intent i= new Intent(activity, ActivityAggregatorRoadmap.class);
                i.putExtra("assign_id",values.get(position).getAssignId());
                i.putExtra("brand",values.get(position).getBrand());
                i.putExtra("hub",values.get(position).getOutlet());

                activity.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView slno, brand, hub, sqft, cNo;
        LinearLayout lay_main;
        Button btn_roadMap;
        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            slno = (TextView) itemView.findViewById(R.id.slno);
            brand = (TextView) itemView.findViewById(R.id.brand);
            hub = (TextView) itemView.findViewById(R.id.hub);
            sqft = (TextView) itemView.findViewById(R.id.sqft);
            cNo = (TextView) itemView.findViewById(R.id.cNo);
            btn_roadMap=(Button) itemView.findViewById(R.id.btn_roadMap);



        }
    }
}
