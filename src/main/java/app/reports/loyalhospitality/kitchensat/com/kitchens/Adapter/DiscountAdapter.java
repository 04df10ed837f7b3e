/*
 * Shows Discount records, with brand, GMV with GST, discount and discount percentage, in striped
 * rows. Taps on parent rows become drill-down calls to the owning DiscountReportFragment. A tapped
 * parent whose level is "company" asks the fragment for level-2 data by its id; a parent with any
 * other level asks for level-3 data, and taps on rows that are not parents do nothing. The adapter
 * keeps the list it was given and notifies on add and remove. A static format helper shortens
 * longs with metric suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.DiscountReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Discount;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {
    private List<Discount> values;
    /**
     * Receives the drill-down calls from row taps; it must be non-null by the time a parent row is
     * tapped.
     */
    DiscountReportFragment fragment;


    public List<Discount> getValues() {
        return values;
    }

    /**
     * position must be 0..size here and 0..size-1 for remove; the list is changed before the
     * notify call.
     */
    public void add(int position, Discount item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position){
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name,gmv,disc,disc_perc;
        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            gmv = (TextView) v.findViewById(R.id.gmv);
            disc = (TextView) v.findViewById(R.id.disc);
            disc_perc = (TextView) v.findViewById(R.id.disc_perc);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        }
    }
    public DiscountAdapter(List<Discount> myDataset, DiscountReportFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public DiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_discount, parent, false);
        DiscountAdapter.ViewHolder vh = new DiscountAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(DiscountAdapter.ViewHolder holder, final int position) {
        holder.name.setText(values.get(position).getBrand());
        // These figures are shown as the getters return them, with no rounding or suffixes applied
        // here.
        holder.gmv.setText(values.get(position).getGmv_w_gst());
        holder.disc.setText(values.get(position).getDiscount());
        holder.disc_perc.setText(values.get(position).getDisc_perc());

        // Both branches are needed because a recycled holder keeps its previous background.
        if(position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));

        // A listener is attached on every bind. It reads the holder's current adapter position at
        // click time rather than the bound position, so a tap still reaches the right record after
        // rows above it are inserted or removed.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder's item was removed or the adapter is mid-update, so
                // the tap is dropped.
                if (pos == RecyclerView.NO_POSITION) return;
                if(values.get(pos).isParent()){
                    // This is an exact, case-sensitive match, so "Company" takes the level-3
                    // branch; a null level would throw.
                    if(values.get(pos).getLevel().equals("company")){
                        fragment.loadLevel2Data(values.get(pos).getId());
                    }
                    else {
                        fragment.loadLevel3Data(values.get(pos).getId());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Negative values come here already made positive: -4500 becomes "-" plus format(4500).
        // Then 4500 maps to 1000 and "k", truncated is 45, and 4.5 differs from 4, so the result
        // is "-4.5k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
