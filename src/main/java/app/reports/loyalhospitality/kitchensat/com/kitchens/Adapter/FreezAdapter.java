/*
 * Lists the frozen dishes and reports each checkbox change to FreezedItemsFragment. Binding
 * numbers and stripes the row and restores the box from the Freezed flag with the listener
 * detached. It then attaches a listener that updates the flag and calls pick or unpick with the
 * dish id and the row's current index. pick and unpick are the hooks that FreezAdapterActive
 * overrides to send the same events to the fragment's active selection, so both lists share this
 * binding code.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedItemsFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Freezed;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * The frozen dishes of the freezed items screen, each with a box to pick it. Picks go to the
 * fragment by dish id and by row index (as ItemAvailabilityAdapter's switches do).
 */
public class FreezAdapter extends RecyclerView.Adapter<FreezAdapter.ViewHolder> {
    private List<Freezed> values;
    /**
     * Public and read by the pick hooks, including those of FreezAdapterActive.
     */
    public FreezedItemsFragment fragment;

    public List<Freezed> getValues() {
        return values;
    }

    /**
     * Deletes from the caller's own list and animates the row out; later dishes move up one index.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, item_name;
        public CheckBox freez;
        LinearLayout main_block;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            item_name = (TextView) v.findViewById(R.id.item_name);
            freez = (CheckBox) v.findViewById(R.id.freez);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
        }
    }

    public FreezAdapter(List<Freezed> values, FreezedItemsFragment fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_freez, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Freezed dish = values.get(position);
        holder.slno.setText(String.valueOf(position + 1));
        holder.item_name.setText(dish.getItem_name());
        // Odd positions are grey and even ones white, so the first row is white.
        if (position % 2 > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_block.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // With the listener detached, restoring a recycled box does not report the previous dish
        // as picked or unpicked.
        holder.freez.setOnCheckedChangeListener(null);
        holder.freez.setChecked(dish.isFreezed());
        holder.freez.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Read at tap time so the reported index follows removals; NO_POSITION, given
                // while the row is leaving or the data awaits layout, ignores the tap and leaves
                // the flag unchanged.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) return;
                dish.setFreezed(b);
                if (b) {
                    pick(dish.getId(), String.valueOf(currentPosition));
                } else {
                    unpick(dish.getId(), String.valueOf(currentPosition));
                }
            }
        });
    }

    /**
     * Sends a pick as two calls, the id first and then the index as text.
     */
    protected void pick(String id, String index) {
        fragment.setFreezed(id);
        fragment.addRemoveIndex(index);
    }

    /**
     * Undoes a pick in the same order, id first and then index.
     */
    protected void unpick(String id, String index) {
        fragment.resetFreezed(id);
        fragment.removeRemoveIndex(index);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
