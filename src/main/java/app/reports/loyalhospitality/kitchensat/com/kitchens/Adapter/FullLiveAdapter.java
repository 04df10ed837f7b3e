/*
 * Shows FullLiveReport rows in a RecyclerView: a 1-based serial number, then brand, kam, hub and
 * entity text, then platform buttons whose backgrounds are coloured from the report's string
 * fields. The adapter keeps the caller's list by reference. add and remove edit that list and
 * notify the view of the one changed position, and getItemCount reads its size whenever the view
 * lays out. Views are looked up once per inflated row, so each bind must reset every view it
 * changes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.FullLiveReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class FullLiveAdapter extends RecyclerView.Adapter<FullLiveAdapter.ViewHolder> {
    private List<FullLiveReport> values;

    public List<FullLiveReport> getValues() {
        return values;
    }

    /**
     * Position must lie in 0..size; List.add throws outside that range before any notification is
     * sent.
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

        /**
         * These references are filled once in the constructor and reused each time the holder is
         * rebound to a different report.
         */
        TextView Slno, hub, kam, entity, brand;

        LinearLayout lay_main, content;
        Button zomoto, swiggy, dunzo, amazon;

        public ViewHolder(View view) {
            super(view);
            Slno = (TextView) view.findViewById(R.id.Slno);
            brand = (TextView) view.findViewById(R.id.brand);
            hub = (TextView) view.findViewById(R.id.hub);
            kam = (TextView) view.findViewById(R.id.kam);
            entity = (TextView) view.findViewById(R.id.entity);
            zomoto = (Button) view.findViewById(R.id.zomoto);
            dunzo = (Button) view.findViewById(R.id.dunzo);
            swiggy = (Button) view.findViewById(R.id.swiggy);
            lay_main = (LinearLayout) view.findViewById(R.id.lay_main);
            amazon = (Button) view.findViewById(R.id.amazon);

        }
    }

    public FullLiveAdapter(List<FullLiveReport> myDataset) {
        values = myDataset;
    }

    @Override
    public FullLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
        // still supplies layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_fulllive, parent, false);
        ViewHolder vh = new ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(final FullLiveAdapter.ViewHolder holder, final int position) {
        // The serial number is the adapter position plus one, so the row at position 0 shows 1.
        holder.Slno.setText(String.valueOf(position + 1));
        holder.brand.setText(values.get(position).getBrand());
        holder.kam.setText(values.get(position).getKam());
        holder.hub.setText(values.get(position).getHub());
        holder.entity.setText(values.get(position).getEntity());
        // Each platform value must be non-null. It is either empty or the text "null" (both hide
        // the button), or a colour string Color.parseColor accepts (such as "#RRGGBB"); anything
        // else throws. INVISIBLE keeps the button's space so columns stay aligned. Both branches
        // set visibility, because a reused holder would otherwise keep the last row's state.
        if(!values.get(position).getZomoto().equalsIgnoreCase("") && !values.get(position).getZomoto().equalsIgnoreCase("null")){
            holder.zomoto.setVisibility(View.VISIBLE);
            // setBackgroundColor replaces the button's background drawable with a flat colour, so
            // any default button styling is lost for that row.
            holder.zomoto.setBackgroundColor(Color.parseColor(values.get(position).getZomoto()));
        }else{
            holder.zomoto.setVisibility(View.INVISIBLE);
        }
        if(!values.get(position).getDunzo().equalsIgnoreCase("") && !values.get(position).getDunzo().equalsIgnoreCase("null")){
            holder.dunzo.setVisibility(View.VISIBLE);
            holder.dunzo.setBackgroundColor(Color.parseColor(values.get(position).getDunzo()));
        }else{
            holder.dunzo.setVisibility(View.INVISIBLE);
        }
        if(!values.get(position).getSwiggy().equalsIgnoreCase("") && !values.get(position).getSwiggy().equalsIgnoreCase("null")){
            holder.swiggy.setVisibility(View.VISIBLE);
            holder.swiggy.setBackgroundColor(Color.parseColor(values.get(position).getSwiggy()));
        }else{
            holder.swiggy.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Callback type that hands a row position to whoever implements it.
     */
    public interface EventListener {
        void onEvent(int position);
    }
}
