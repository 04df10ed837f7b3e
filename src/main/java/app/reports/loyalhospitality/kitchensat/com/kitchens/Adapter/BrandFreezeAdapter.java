/*
 * Lists brand assignments in a RecyclerView owned by BrandFreezeActivity. Each row shows a serial
 * number and the brand, company, counter and outlet names. Pressing a row's freeze button hands
 * that row's assign id, store id and brand name to the activity's accept method. The list is held
 * by reference, and add and remove change it and notify the view of the single changed slot.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.BrandFreezeActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandFreeze;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class BrandFreezeAdapter extends RecyclerView.Adapter<BrandFreezeAdapter.ViewHolder> {
    /**
     * The caller's list, shared and not copied.
     */
    List<BrandFreeze> value;
    BrandFreezeActivity activity;

    /**
     * Returns the shared list, so edits made through it bypass the notify calls in add and remove.
     */
    public List<BrandFreeze> getValue() {
        return value;
    }

    public BrandFreezeAdapter(List<BrandFreeze> value, BrandFreezeActivity activity) {
        this.value = value;
        this.activity = activity;
    }

    /**
     * position must be in the range 0 to size. The list is changed before notifying so the view
     * sees the new count.
     */
    public void add(int position, BrandFreeze item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be within the list. List.remove throws before the view is notified otherwise.
     */
    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_brand_freeze, parent, false);

        BrandFreezeAdapter.ViewHolder vh = new BrandFreezeAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The serial number is 1-based, so the first row shows 1.
        holder.sl.setText(String.valueOf(position + 1));
        holder.brand.setText(value.get(position).getBrandName());
        holder.company.setText(value.get(position).getCompanyName());
        holder.counter.setText(value.get(position).getCounterName());
        holder.outlet.setText(value.get(position).getOutlet_name());

        holder.btn_freeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the row's assign id, store id and brand name to the activity. The row's
                // current adapter position is read at click time.
                int pos = holder.getAdapterPosition();
                // NO_POSITION marks a row already removed or not yet laid out, and such a click is
                // ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                activity.accept(value.get(pos).getAssign_id(),value.get(pos).getStore_id(),
                        value.get(pos).getBrandName());
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl, company, outlet, brand, counter;
        LinearLayout lay_main;
        Button btn_freeze;

        public ViewHolder(@NonNull View view) {
            super(view);

            sl = (TextView) view.findViewById(R.id.sl);
            brand = (TextView) view.findViewById(R.id.brand);
            company = (TextView) view.findViewById(R.id.company);
            counter = (TextView) view.findViewById(R.id.counter);
            btn_freeze = view.findViewById(R.id.btn_freeze);
            lay_main = (LinearLayout) view.findViewById(R.id.lay_main);
            outlet = (TextView) view.findViewById(R.id.outlet);
        }
    }

}
