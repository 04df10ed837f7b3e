/*
 * Binds AggregatorOnBoard items to rows from row_layout_aggregator_onboard, each showing a
 * kitchens count and counts for three aggregators. The list is held by reference, and add and
 * remove edit it in place before notifying the single changed position.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorOnBoard;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.AggregatorOnBoardDetalis;

import java.util.List;

public class AggregatorOnBoardAdapter extends RecyclerView.Adapter<AggregatorOnBoardAdapter.ViewHolder>{

    /**
     * Shared with the caller; getItemCount and every bind read this same list.
     */
    List<AggregatorOnBoard> value;
    AggregatorOnBoardDetalis activity;

    public AggregatorOnBoardAdapter(List<AggregatorOnBoard> value, AggregatorOnBoardDetalis activity) {
        this.value = value;
        this.activity = activity;

    }

    public List<AggregatorOnBoard> getValue() {
        return value;
    }

    public void add(int position, AggregatorOnBoard item) {
        this.value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes by index and shifts later items up; an index outside 0 to size-1 makes List.remove
     * throw before the view is notified.
     */
    public void remove(int position) {
        this.value.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_aggregator_onboard, parent, false);
        AggregatorOnBoardAdapter.ViewHolder vh = new AggregatorOnBoardAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            // Each text view is set straight from its getter with no formatting, so the counts
            // appear exactly as the model holds them.
            holder.KitchCount.setText(value.get(position).getKitchnesCount());
            holder.zomatoCount.setText(value.get(position).getZomatoCount());
            holder.swiggyCount.setText(value.get(position).getSwiggyCount());
            holder.dunzoCount.setText(value.get(position).getDunzocount());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView KitchCount;
        TextView zomatoCount;
        TextView swiggyCount;
        TextView dunzoCount;
        LinearLayout lay_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            KitchCount = itemView.findViewById(R.id.KitchCount);
            zomatoCount = itemView.findViewById(R.id.zomatoCount);
            swiggyCount = itemView.findViewById(R.id.swiggyCount);
            dunzoCount = itemView.findViewById(R.id.dunzoCount);
            lay_main = itemView.findViewById(R.id.lay_main);
        }
    }
}
