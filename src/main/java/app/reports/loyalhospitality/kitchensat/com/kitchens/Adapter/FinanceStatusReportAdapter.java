/*
 * Lists FinanceReport rows with a serial number, brand, hub, counter and entity, and tints each
 * row's button with the colour string that the row carries. Each ViewHolder keeps the button's
 * background from inflation, so a recycled row without a colour gets that background back instead
 * of keeping the previous row's tint. The list is the caller's own and is changed in place by add
 * and remove with single-position notifications.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.FinanceReportActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FinanceReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class FinanceStatusReportAdapter extends RecyclerView.Adapter<FinanceStatusReportAdapter.ViewHolder> {

    /**
     * This is the caller's list object, also returned by getValues.
     */
    private List<FinanceReport> values;
    private FinanceReportActivity activity;

    public List<FinanceReport> getValues() {
        return values;
    }

    /**
     * pos must lie between 0 and the current size, or the list throws IndexOutOfBoundsException.
     */
    public void add(int pos, FinanceReport item) {
        values.add(pos, item);
        notifyItemInserted(pos);
    }

    public void remove(int pos) {
        values.remove(pos);
        notifyItemRemoved(pos);
    }

    public FinanceStatusReportAdapter(List<FinanceReport> myDataset, FinanceReportActivity activity) {
        values = myDataset;
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_finance_report, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The serial number is the position plus one.
        holder.Slno.setText(String.valueOf(position+1));
        holder.brand.setText(values.get(position).getBrand());
        holder.hub.setText(values.get(position).getHub());
        // The cno view shows the row's counter value.
        holder.cno.setText(values.get(position).getCounter());
        holder.entity.setText(values.get(position).getEntity());
        // The tint is applied only when the colour is neither empty nor the literal text "null".
        // Color.parseColor throws IllegalArgumentException on a format it cannot read. When no
        // tint is applied, the button's own background is restored.
        if (!values.get(position).getColor().equalsIgnoreCase("")&& !values.get(position).getColor().equalsIgnoreCase("null"))
            holder.btn_lh.setBackgroundColor(Color.parseColor(values.get(position).getColor()));
        else
            holder.btn_lh.setBackground(holder.defaultBackground);

    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView Slno,brand,hub,entity,cno;
        LinearLayout lay_main, content;
        Button btn_lh;
        /**
         * This holds the button's background as inflated, before any bind has tinted it, and is
         * restored for rows with no colour.
         */
        Drawable defaultBackground;

        public ViewHolder(View v) {
            super(v);
            Slno =  v.findViewById(R.id.Slno);
            brand =  v.findViewById(R.id.brand);
            hub =  v.findViewById(R.id.hub);
            entity =  v.findViewById(R.id.entity);
            cno =  v.findViewById(R.id.cno);
            lay_main = v.findViewById(R.id.lay_main);
            btn_lh = v.findViewById(R.id.btn_lh);
            // This is read in the constructor, which runs before the holder's first bind, so the
            // saved drawable is always the untinted one.
            defaultBackground = btn_lh.getBackground();
        }
    }


    /**
     * Callback type that takes a single int identifier.
     */
    public interface EventListener {
        void onEvent(int dateId);
    }
}
