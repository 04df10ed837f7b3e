/*
 * Binds UserAge records to four text columns per row, setting the slab name and the three counts
 * as given. The total column shows the record's own getTotal; it is not computed here as male plus
 * female.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.UserAge;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * One row per age slab: male, female and total employee counts.
 */
public class UserAgeAdapter extends RecyclerView.Adapter<UserAgeAdapter.ViewHolder> {
    private List<UserAge> values;

    public UserAgeAdapter(List<UserAge> myDataset) {
        values = myDataset;
    }

    @Override
    public UserAgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_user_age, parent, false);
        return new UserAgeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UserAgeAdapter.ViewHolder holder, int position) {
        // There is no serial number or row shading here. Each bind overwrites all four views, so
        // recycled rows carry nothing over.
        holder.name.setText(values.get(position).getName());
        holder.male.setText(values.get(position).getMale());
        holder.female.setText(values.get(position).getFemale());
        holder.total.setText(values.get(position).getTotal());
    }

    /**
     * The row count is the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, male, female, total;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            male = (TextView) v.findViewById(R.id.male);
            female = (TextView) v.findViewById(R.id.female);
            total = (TextView) v.findViewById(R.id.total);
        }
    }
}
