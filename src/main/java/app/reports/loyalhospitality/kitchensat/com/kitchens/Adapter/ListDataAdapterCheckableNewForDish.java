/*
 * Binds a list of ItemData2 to one check box per row and writes each box's state back into its
 * item. The list given to the constructor, also returned by getValues, therefore holds the user's
 * choices after editing.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Rows of the checkable pickers: each box shows and sets its item's checked state.
 */
public class ListDataAdapterCheckableNewForDish extends RecyclerView.Adapter<ListDataAdapterCheckableNewForDish.ViewHolder> {
    /**
     * This is the caller's own list. Toggles are written into its items, so reading it back
     * through getValues yields the current selections.
     */
    private List<ItemData2> values;

    public List<ItemData2> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox check;

        public ViewHolder(View v) {
            super(v);
            check = (CheckBox) v.findViewById(R.id.check_dataname);
        }
    }

    public ListDataAdapterCheckableNewForDish(List<ItemData2> myDataset) {
        values = myDataset;
    }

    @Override
    public ListDataAdapterCheckableNewForDish.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_listdata_checkable, parent, false);
        return new ListDataAdapterCheckableNewForDish.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ListDataAdapterCheckableNewForDish.ViewHolder holder, final int position) {
        final ItemData2 item = values.get(position);
        // A recycled box still carries the listener of the row it showed before. Without clearing
        // it, setChecked below would fire that listener and write this row's state into the other
        // item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(item.getName());
        holder.check.setChecked(item.isStat());
        // The listener is attached only after the state is applied, so setStat is reached only
        // when the user taps.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setStat(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
