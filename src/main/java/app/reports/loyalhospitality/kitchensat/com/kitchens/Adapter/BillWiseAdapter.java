/*
 * Binds the rows of the bill-wise report from a list of Summary2 owned by the caller. Each row
 * shows a serial number, bill number, time, external order id and gross total. The gross total is
 * coloured by cancel status and rows are striped by position. A tap passes the bill's hdoid and
 * external order id to the fragment's showDetailPopup.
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Summary2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Bills of the bill-wise report. Cancelled bills are shown in red; a tap opens the bill's items.
 */
public class BillWiseAdapter extends RecyclerView.Adapter<BillWiseAdapter.ViewHolder> {
    /**
     * The caller's list, kept and returned by reference; getItemCount follows its current size.
     */
    private List<Summary2> values;
    SummaryReport2Fragment fragment;

    public List<Summary2> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, bill_no, date_time, order_id, gross_total;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            bill_no = (TextView) v.findViewById(R.id.bill_no);
            date_time = (TextView) v.findViewById(R.id.date_time);
            order_id = (TextView) v.findViewById(R.id.order_id);
            gross_total = (TextView) v.findViewById(R.id.gross_total);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
        }
    }

    public BillWiseAdapter(List<Summary2> myDataset, SummaryReport2Fragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_billwise, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Summary2 bill = values.get(position);
        // Serial numbers are 1-based positions, so position 2 shows 3.
        holder.slno.setText(String.valueOf(position + 1));
        holder.bill_no.setText(bill.getBill_no());
        holder.date_time.setText(bill.getDate_time());
        holder.order_id.setText(bill.getExt_order_id());
        holder.gross_total.setText(bill.getGross_total());
        // Both colours are set because a recycled holder keeps the colour of the bill it showed
        // before.
        holder.gross_total.setTextColor(bill.isCancellstatus() ? Color.RED : Color.BLACK);
        // Odd positions get the #f5f5f5 shade and even ones white, so serial 2 (position 1) is
        // shaded; setting both keeps recycled rows right.
        if (position % 2 > 0) {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The listener is set again on each bind and captures this bill, so a tap refers to the
        // bill the row shows now.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showDetailPopup(bill.getHdoid(), bill.getExt_order_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
