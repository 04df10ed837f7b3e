/*
 * Binds DepartmentwiseSatus records into striped rows. Each row shows a serial number, brand, hub,
 * POS and counter text, plus four buttons whose background colors come from color strings in the
 * record. A record whose color string is empty or "null" hides that button; any other value is
 * parsed as a color. Each row's road-map button starts ActivityOnboardingRoadmap from the held
 * DepartmentwisePendingActivity and passes the record's assign id, brand and hub as extras. The
 * constructor keeps the given list, and add and remove edit it and notify the RecyclerView.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityOnboardingRoadmap;
import app.reports.loyalhospitality.kitchensat.com.kitchens.DepartmentwisePendingActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DepartmentwiseSatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class DepartmentwiseStatusReportAdapter extends RecyclerView.Adapter<DepartmentwiseStatusReportAdapter.ViewHolder>{
    private List<DepartmentwiseSatus> values;
    /**
     * Used both as the Context for the road-map Intent and to start that Intent.
     */
    private DepartmentwisePendingActivity activity;

    public List<DepartmentwiseSatus> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slno,pos,brand,hub,cno;
        Button zomoto,dunzo,swiggy,btn_roadMap,amazon;
        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);

            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            slno = (TextView) v.findViewById(R.id.slno);
            pos = (TextView) v.findViewById(R.id.pos);
            brand = (TextView) v.findViewById(R.id.brand);
            hub = (TextView) v.findViewById(R.id.hub);
            cno = (TextView) v.findViewById(R.id.cno);
            zomoto = (Button) v.findViewById(R.id.zomoto);
            dunzo = (Button) v.findViewById(R.id.dunzo);
            swiggy = (Button) v.findViewById(R.id.swiggy);
            btn_roadMap = (Button) v.findViewById(R.id.btn_roadMap);
            amazon = (Button) v.findViewById(R.id.amazon);

        }
    }

    public DepartmentwiseStatusReportAdapter(List<DepartmentwiseSatus> myDataset, DepartmentwisePendingActivity activity) {
        values = myDataset;
        this.activity = activity;
    }

    @Override
    public DepartmentwiseStatusReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_department, parent, false);
        DepartmentwiseStatusReportAdapter.ViewHolder vh = new DepartmentwiseStatusReportAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(DepartmentwiseStatusReportAdapter.ViewHolder holder, final int position) {

        // The serial number is position plus one, so the first row shows 1.
        holder.slno.setText(String.valueOf(position+1));
        holder.brand.setText(values.get(position).getBrand());
        holder.hub.setText(values.get(position).getHub());
        holder.pos.setText(values.get(position).getPos());
        holder.cno.setText(values.get(position).getCounter());
        // Zomoto follows the same rule as the buttons below. Because of equalsIgnoreCase, "NULL"
        // and "Null" hide the button too. A null from the getter would throw here, and
        // Color.parseColor throws IllegalArgumentException for text that is neither a #RRGGBB or
        // #AARRGGBB code nor a known color name.
        if (!values.get(position).getZomoto().equalsIgnoreCase("") &&
                !values.get(position).getZomoto().equalsIgnoreCase("null")) {
            // VISIBLE is set explicitly because a recycled holder may still have this button
            // hidden from an earlier row.
            holder.zomoto.setVisibility(View.VISIBLE);
            holder.zomoto.setBackgroundColor(Color.parseColor(values.get(position).getZomoto()));
        }
        else { holder.zomoto.setVisibility(View.INVISIBLE); }

        // The empty string or the text "null" hides dunzo. Every other value is passed to
        // parseColor. Swiggy and amazon below follow the same rule. INVISIBLE, unlike GONE, keeps
        // each button's space in the row.
        if (!values.get(position).getDunzo().equalsIgnoreCase("") &&
                !values.get(position).getDunzo().equalsIgnoreCase("null")) {
            holder.dunzo.setVisibility(View.VISIBLE);
            holder.dunzo.setBackgroundColor(Color.parseColor(values.get(position).getDunzo()));
        }
        else { holder.dunzo.setVisibility(View.INVISIBLE); }

        if (!values.get(position).getSwiggy().equalsIgnoreCase("") &&
                !values.get(position).getSwiggy().equalsIgnoreCase("null")) {
            holder.swiggy.setVisibility(View.VISIBLE);
            holder.swiggy.setBackgroundColor(Color.parseColor(values.get(position).getSwiggy()));
        }
        else { holder.swiggy.setVisibility(View.INVISIBLE); }

        if (!values.get(position).getAmazon().equalsIgnoreCase("") &&
                !values.get(position).getAmazon().equalsIgnoreCase("null")) {
            holder.amazon.setVisibility(View.VISIBLE);
            holder.amazon.setBackgroundColor(Color.parseColor(values.get(position).getAmazon()));
        }
        else { holder.amazon.setVisibility(View.INVISIBLE); }

        // A new listener is set on every bind and replaces the one left from the row this holder
        // showed before. At click time it looks up the record by the position captured when the
        // row was bound.
        holder.btn_roadMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiving activity must read these extras under the keys assign_id, brand
                // and hub.
                Intent intent = new Intent(activity, ActivityOnboardingRoadmap.class);
                intent.putExtra("assign_id",values.get(position).getAssign_id());
                intent.putExtra("brand",values.get(position).getBrand());
                intent.putExtra("hub",values.get(position).getHub());
                activity.startActivity(intent);
            }
        });

        // Both colors are set because holders are recycled: odd positions get grey, even positions
        // white.
        if(position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

    }
    /**
     * position must be 0..size for add and 0..size-1 for remove; the List throws otherwise.
     */
    public void add(int position, DepartmentwiseSatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position){
        values.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public int getItemCount() {
        // The row count follows the current size of the shared list.
        return values.size();
    }

}
