/*
 * Adapts a list of AggregatorDetails to RecyclerView rows, each showing from, to and share values
 * on alternating background colours. The adapter keeps the caller's list object rather than its
 * own copy. add and remove change that list and then notify the view about only the affected
 * position. getItemCount reads the size from the same list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorDetails;

import java.util.List;

public class AggregatorShareDetailsAdapter extends RecyclerView.Adapter<AggregatorShareDetailsAdapter.ViewHolder> {

    private List<AggregatorDetails> values;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView from;
        public TextView to;
        public TextView share_val;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            from = (TextView) v.findViewById(R.id.from);
            to = (TextView) v.findViewById(R.id.to);
            share_val = (TextView) v.findViewById(R.id.share_val);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);

        }
    }

    /**
     * position must be between 0 and the current size; otherwise List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(int position, AggregatorDetails item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be between 0 and size minus 1. Only the removed row is animated out.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public AggregatorShareDetailsAdapter(List<AggregatorDetails> myDataset) {
        values = myDataset;
    }

    public List<AggregatorDetails> getValues() {
        return values;
    }


    @Override
    public AggregatorShareDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_agg_details, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.from.setText(values.get(position).getFromDate());
        holder.to.setText(values.get(position).getToDate());
        holder.share_val.setText(values.get(position).getShareVal());

        // Odd positions get grey and even positions get white: row 0 white, row 1 #f5f5f5, row 2
        // white. Both branches set a colour, so a recycled holder never keeps the previous row's
        // background.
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
}
