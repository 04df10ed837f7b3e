/*
 * Lists the least selling items and forwards each checkbox change to the BottomSalseFragment.
 * Binding fills the serial number, name, count and percentage, and stripes alternate rows. It then
 * rewires the row's checkbox: the old listener is removed, the saved state is restored from the
 * ItemBottom, and a new listener records changes. A check stores the flag on the item and calls
 * setFreezed then addRemoveIndex; an uncheck calls resetFreezed then removeRemoveIndex.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.BottomSalseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemBottom;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * The least selling items with quantity and share of sales, each with a box to pick it for
 * freezing. Picks go to the fragment by dish id and by row index.
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {
    private List<ItemBottom> values;
    BottomSalseFragment fragment;

    public List<ItemBottom> getValues() {
        return values;
    }

    /**
     * Removes from the same list the fragment passed in and animates it out; later items move up
     * one index, e.g. removing 2 puts the old item 3 at 2.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, item_name, count, persentage;
        public CheckBox freez;
        LinearLayout main_block;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            item_name = (TextView) v.findViewById(R.id.item_name);
            count = (TextView) v.findViewById(R.id.count);
            persentage = (TextView) v.findViewById(R.id.persentage);
            freez = (CheckBox) v.findViewById(R.id.freez);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
        }
    }

    public BottomAdapter(List<ItemBottom> values, BottomSalseFragment fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemBottom item = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.item_name.setText(item.getItem_name());
        holder.count.setText(item.getCount());
        // toPlainString writes the BigDecimal without an exponent, e.g. 1.5E+1 is shown as 15.
        holder.persentage.setText(item.getPersentage().toPlainString());
        // Odd positions are grey and even ones white, so row 0 is white and row 1 grey.
        if (position % 2 > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_block.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Clearing the listener first keeps setChecked on a recycled holder from firing the
        // previous row's listener and reporting a pick that was never made.
        holder.freez.setOnCheckedChangeListener(null);
        holder.freez.setChecked(item.isFreezed());
        holder.freez.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The index is read at tap time rather than taken from the bind, so it reflects
                // removals made since; NO_POSITION, given while the row is being removed or the
                // data awaits layout, drops the tap.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) return;
                // Storing the flag on the item lets a later rebind of this row restore the box as
                // the user left it.
                item.setFreezed(b);
                if (b) {
                    fragment.setFreezed(item.getId());
                    fragment.addRemoveIndex(String.valueOf(currentPosition));
                } else {
                    fragment.resetFreezed(item.getId());
                    fragment.removeRemoveIndex(String.valueOf(currentPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
