/*
 * Presents PoswiseReport entries as rows from row_layout_poswise showing serial number, brand,
 * hub, POS, level text and KAM values exactly as the model returns them. Rows are striped by
 * position, with #f5f5f5 on odd indices and white on even ones. The list handed to the constructor
 * is kept by reference, and add and remove edit it in place, each followed by the matching
 * single-item notify call.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class PosWiseLiveReportAdapter extends RecyclerView.Adapter<PosWiseLiveReportAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; every bind and getItemCount read its current contents.
     */
    private List<PoswiseReport> values;
    public List<PoswiseReport> getValues() {
        return values;
    }

    public void add(int position, PoswiseReport item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_main;
        public TextView slno;
/**
 * Looked up once per holder in the constructor and given new text on every bind.
 */
public TextView txt_brnd,
txt_hub,txt_pos,txt_level,txt_kam;
        public ViewHolder(View v) {
            super(v);

            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            slno = (TextView)v.findViewById(R.id.slno);
            txt_brnd = (TextView)v.findViewById(R.id.txt_brnd);
            txt_hub = (TextView)v.findViewById(R.id.txt_hub);
            txt_pos = (TextView)v.findViewById(R.id.txt_pos);
            txt_level = (TextView)v.findViewById(R.id.txt_level);
            txt_kam = (TextView)v.findViewById(R.id.txt_kam);
        }



    }

    // Constructor
    public PosWiseLiveReportAdapter(List<PoswiseReport> myDataset) {
        values = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PosWiseLiveReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());

        View v = inflater.inflate(R.layout.row_layout_poswise, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.slno.setText(String.valueOf(position+1));
        holder.txt_brnd.setText(values.get(position).getBrand());
        holder.txt_hub.setText(values.get(position).getHub());
        holder.txt_pos.setText(values.get(position).getPos());
        // The level cell shows the model's getText value.
        holder.txt_level.setText(values.get(position).getText());
        holder.txt_kam.setText(values.get(position).getKam());
        // Both branches set a colour so a recycled row never keeps the stripe of its old position;
        // e.g. position 3 is grey and position 4 white.
        if (position%2>0)
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        else
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

}
