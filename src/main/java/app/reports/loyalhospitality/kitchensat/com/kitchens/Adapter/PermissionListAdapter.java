/*
 * Lists PermissionMenuItem entries with a serial number, menu name and an assigned CheckBox, in
 * rows from row_layout_listpermittedmenu. Toggling a box adds the row's item to, or removes it
 * from, the checked_object_list of the hosting ActivityAssignPermission, reached by casting the
 * CheckBox's Context. The box's starting state comes from isAssigned and is set with no listener
 * attached, so only user changes reach that list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAssignPermission;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PermissionMenuItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.ViewHolder> {

    private List<PermissionMenuItem> values;
    public List<PermissionMenuItem> getValues() {
        return values;
    }
    public void add(int position, PermissionMenuItem item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * CheckBox found by the id checkbx in the row layout.
         */
        public CheckBox assigned;
        public TextView label_dataname;

        public TextView slno;

        public ViewHolder(View v) {
            super(v);


            assigned = (CheckBox)v.findViewById(R.id.checkbx);
            label_dataname = (TextView)v.findViewById(R.id.label_dataname);
            slno = (TextView)v.findViewById(R.id.slno);
        }



    }

    // Constructor
    public PermissionListAdapter(List<PermissionMenuItem> myDataset) {
        values = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PermissionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view

        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());

        View v = inflater.inflate(R.layout.row_layout_listpermittedmenu, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)

    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.slno.setText(String.valueOf(position+1));
         holder.label_dataname.setText(values.get(position).getMenu_item());

        // Detaching first matters because a recycled holder still carries the listener from its
        // previous row; without this, setChecked below would add or remove the previous row's item
        // in the activity's list.
        holder.assigned.setOnCheckedChangeListener(null);
        holder.assigned.setChecked(values.get(position).isAssigned());

        // The cast inside the listener needs the view's Context to be an ActivityAssignPermission;
        // any other host throws ClassCastException on the first toggle.
        Context context = holder.assigned.getContext();
        holder.assigned.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every tick appends the item and every untick removes its first match by equals,
                // so the list records changes made since binding rather than every assigned item.
                if (isChecked) {
                    ((ActivityAssignPermission) context).checked_object_list.add(values.get(position));
                }else{
                    ((ActivityAssignPermission) context).checked_object_list.remove(values.get(position));
                }
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


}
