/*
 * Lists ItemData rows with a 1-based serial number, a name and a freeze switch. Which of the two
 * switches is visible depends on whether getIsFreezing is "0". Both switches behave the same:
 * toggling one records the freezed flag on the item, then tells the host fragment the item id (set
 * or reset) and the row index as a string (add or remove). Listeners are detached while the
 * checked state is restored from the model, so binding never reports a change back to the
 * fragment.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ItemAvailabilityFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ItemAvailabilityAdapter extends RecyclerView.Adapter<ItemAvailabilityAdapter.ViewHolder> {

    private List<ItemData> values;

    public List<ItemData> getValues() {
        return values;
    }



    /**
     * Inserts into the caller's list itself and notifies only that position.
     */
    public void add(int position, ItemData item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Receives every switch change made in the list.
     */
    public ItemAvailabilityFragment fragment;
    public ItemAvailabilityAdapter(List<ItemData> values, ItemAvailabilityFragment fragment) {
        this.values = values;
        this.fragment=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_listdata_available, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int  position) {

        // Serial numbers start at 1 and come from the bind position.
        holder.slno.setText(String.valueOf(position+1));
        holder.tx_name.setText(values.get(position).getName());

        // getIsFreezing must not be null here. Only the exact string "0" selects the second
        // switch, and any other value shows the first.
        if (values.get(position).getIsFreezing().equals("0")){
            holder.freez_unfreez.setVisibility(View.GONE);
            holder.freez_unfreez_x.setVisibility(View.VISIBLE);
        }else {
            holder.freez_unfreez.setVisibility(View.VISIBLE);
            holder.freez_unfreez_x.setVisibility(View.GONE);
        }


        // Listeners are removed before setChecked. Otherwise the listener left from the holder's
        // previous row would fire with that row's position and report a change the user never
        // made.
        holder.freez_unfreez.setOnCheckedChangeListener(null);
        holder.freez_unfreez_x.setOnCheckedChangeListener(null);
        // Both switches get the model value, so whichever one is visible matches the item.
        holder.freez_unfreez.setChecked(values.get(position).isFreezed());
        holder.freez_unfreez_x.setChecked(values.get(position).isFreezed());

        holder.freez_unfreez.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The click-time position is used because the bound position may have shifted
                // since binding.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The model is updated first, so a later rebind restores the switch to the user's
                // choice.
                values.get(pos).setFreezed(b);
                if (b){
                    fragment.setFreezedActive(values.get(pos).getId());
                    // The index is sent as a string of the adapter position at the moment of the
                    // toggle.
                    fragment.addRemoveIndexActive(String.valueOf(pos));
                }else {
                    fragment.resetFreezedActive(values.get(pos).getId());
                    fragment.removeRemoveIndexActive(String.valueOf(pos));
                }
            }
        });

        // Same handling as the first switch, so the two layouts differ only in which row type
        // shows them.
        holder.freez_unfreez_x.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                values.get(pos).setFreezed(b);
                if (b){
                    fragment.setFreezedActive(values.get(pos).getId());
                    fragment.addRemoveIndexActive(String.valueOf(pos));
                }else {
                    fragment.resetFreezedActive(values.get(pos).getId());
                    fragment.removeRemoveIndexActive(String.valueOf(pos));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name, slno;
        public SwitchCompat freez_unfreez,freez_unfreez_x;
        public ViewHolder(View v) {
            super(v);
            tx_name          = (TextView) v.findViewById(R.id.label_dataname);
            slno          = (TextView) v.findViewById(R.id.slno);
            freez_unfreez           = (SwitchCompat) v.findViewById(R.id.freez_unfreez);
            freez_unfreez_x           = (SwitchCompat) v.findViewById(R.id.freez_unfreez_x);
        }
    }

}
