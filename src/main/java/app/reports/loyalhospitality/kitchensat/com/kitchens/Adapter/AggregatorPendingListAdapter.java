/*
 * Turns KamPendingStatus items into rows for OnboardDashboardActivity, each a coloured name button
 * plus a count. Each bind sets the button's background from the item's colour string and picks
 * black text on yellow and white text otherwise. Tapping the name opens
 * AggregatorDocPendingStatutActivity with the item's id as "url" and its name as "name" when the
 * type is zomato, swiggy or dunzo, compared without case; other types do nothing.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.AggregatorDocPendingStatutActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamPendingStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.OnboardDashboardActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class AggregatorPendingListAdapter extends RecyclerView.Adapter<AggregatorPendingListAdapter.ViewHolder> {
    private List<KamPendingStatus> values;
    /**
     * An activity despite the field name; it serves as the Context for the intents and also starts
     * them.
     */
    OnboardDashboardActivity fragment;

    public List<KamPendingStatus> getValues() {
        return this.values;
    }

    public void add(int position, KamPendingStatus item) {
        this.values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        this.values.remove(position);
        notifyItemRemoved(position);
    }

    public AggregatorPendingListAdapter(List<KamPendingStatus> values, OnboardDashboardActivity fragment) {
        this.values = values;
        this.fragment = fragment;


    }
    @Override
    public AggregatorPendingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_aggstatus, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(final AggregatorPendingListAdapter.ViewHolder holder, final int position) {
        holder.name.setText(values.get(position).getName());
        holder.hint_count.setText(values.get(position).getCount());

        // An empty colour string skips the background call entirely. Any non-empty string goes to
        // Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
        if (!values.get(position).getColor().equalsIgnoreCase("")){
            holder.name.setBackgroundColor(Color.parseColor(values.get(position).getColor()));
            holder.name.setTextColor(Color.parseColor("#000000"));
        }
        // This check runs after the one above and sets the final text colour. It is black only
        // when the colour equals "#ffff00" in any case, and white for every other value including
        // empty, so the black set above lasts only for yellow.
        if (values.get(position).getColor().equalsIgnoreCase("#ffff00")){//yellow
            holder.name.setTextColor(Color.parseColor("#000000"));
        }else {
            holder.name.setTextColor(Color.parseColor("#FFFFFF"));
        }

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when tapped, since inserts or removals can move the
                // row after it was bound; NO_POSITION means the holder has left the adapter.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // The three type checks launch the same screen with the same extras. A type
                // matches at most one of them, so at most one activity starts per tap.
                if (values.get(position).getType().equalsIgnoreCase("zomato")){
                    Intent intent = new Intent(fragment, AggregatorDocPendingStatutActivity.class);
                    intent.putExtra("url",values.get(position).getId());
                    intent.putExtra("name",values.get(position).getName());
                    fragment.startActivity(intent);
                }

                if (values.get(position).getType().equalsIgnoreCase("swiggy")){
                    Intent intent = new Intent(fragment, AggregatorDocPendingStatutActivity.class);
                    intent.putExtra("url",values.get(position).getId());
                    intent.putExtra("name",values.get(position).getName());
                    fragment.startActivity(intent);
                }

                if (values.get(position).getType().equalsIgnoreCase("dunzo")){
                    Intent intent = new Intent(fragment, AggregatorDocPendingStatutActivity.class);
                    intent.putExtra("url",values.get(position).getId());
                    intent.putExtra("name",values.get(position).getName());
                    fragment.startActivity(intent);
                }
            }
        });




    }


    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout lay_main;
        public Button name;
        TextView hint_count;

        LinearLayout lay_main_agg;
        public Button name_agg;
        TextView hint_count_agg;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            lay_main = (LinearLayout) itemLayoutView.findViewById(R.id.lay_main);
            name = itemLayoutView.findViewById(R.id.name);
            hint_count = itemLayoutView.findViewById(R.id.hint_count);

        }
    }
    @Override
    public int getItemCount() {
        return values.size();
    }
}
