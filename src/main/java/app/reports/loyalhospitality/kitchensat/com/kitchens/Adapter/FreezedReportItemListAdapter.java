package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport1;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Level 2 of the freezed report: the brands of one outlet, or the outlets of one brand, with their
 * counts of frozen items. A tap opens the frozen items of that brand and outlet pair.
 */
public class FreezedReportItemListAdapter extends RecyclerView.Adapter<FreezedReportItemListAdapter.ViewHolder> {
    private List<FreezedReport1> values;
    public FreezedReportFragment fragment;

    public List<FreezedReport1> getValues() {
        return values;
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, outlet_name, count;
        LinearLayout main_block;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            outlet_name = (TextView) v.findViewById(R.id.outlet_name);
            count = (TextView) v.findViewById(R.id.count);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
        }
    }

    public FreezedReportItemListAdapter(List<FreezedReport1> myDataset, FreezedReportFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_freezed_report, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position + 1));
        holder.outlet_name.setText(values.get(position).getBrandName());
        holder.count.setText("    " + values.get(position).getCount());
        if (position % 2 > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#FFE9E7E7"));
        } else {
            holder.main_block.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(values.get(position), view);
            }
        });
    }

    /**
     * Under an outlet the row is a brand (its id is the brand, the parent the outlet); under a
     * brand the row is an outlet (its id is the outlet, the parent the brand).
     */
    protected void open(FreezedReport1 row, View view) {
        if (row.getType().equalsIgnoreCase("Outlet")) {
            fragment.loadItemDataOutletlevel3(row.getType(), row.getBrandId(), row.getOutletId(), view);
        } else {
            fragment.loadItemDataBrandLevel3(row.getType(), row.getOutletId(), row.getBrandId(), view);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
