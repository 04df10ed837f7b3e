/*
 * Binds one row per day of the bill-wise report from SummaryZerolevel entries. Each row shows a
 * serial number, the date, the rounded order count and the rounded total, and rows are striped by
 * position. A tap asks the fragment to loadList that day's bills for the row's outlet and brand,
 * with the day as both ends of the date range.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SummaryReport2Fragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SummaryZerolevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Days of the bill-wise report with their order count and gross total; a tap lists that day's
 * bills.
 */
public class BillWiseZerolevelAdapter extends RecyclerView.Adapter<BillWiseZerolevelAdapter.ViewHolder> {
    /**
     * The caller's list, read on each bind and on each item count.
     */
    private List<SummaryZerolevel> values;
    SummaryReport2Fragment fragment;

    public List<SummaryZerolevel> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, date, count, total;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            date = (TextView) v.findViewById(R.id.date);
            count = (TextView) v.findViewById(R.id.count);
            total = (TextView) v.findViewById(R.id.total);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        }
    }

    public BillWiseZerolevelAdapter(List<SummaryZerolevel> myDataset, SummaryReport2Fragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_billwise_level0, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SummaryZerolevel day = values.get(position);
        // 1-based serial, so position 0 shows 1.
        holder.slno.setText(String.valueOf(position + 1));
        holder.date.setText(day.getDate());
        // Count and total are rounded with Math.round, halves upward, so a total of 1234.5 shows
        // as 1235 and 1234.4 as 1234.
        holder.count.setText(String.valueOf(Math.round(day.getCount())));
        holder.total.setText(String.valueOf(Math.round(day.getTotal())));
        // Odd positions take the #f5f5f5 shade and even ones white; both are set because holders
        // are recycled.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the date as both start and end limits the load to that single day.
                fragment.loadList(day.getOutlet(), day.getBrand(), day.getDate(), day.getDate());
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
