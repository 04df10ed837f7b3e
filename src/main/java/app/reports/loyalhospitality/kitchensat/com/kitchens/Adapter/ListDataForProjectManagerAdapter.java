/*
 * Shows ItemData entries as "id-name" in a pick list inside a CustomSearchSpinnerForProjectManager
 * activity; tapping one closes that activity and returns the choice. The result Intent carries
 * result_id and the bare name as result_value, plus row_number as text when the host's row_number
 * is not -1. The host's req_code is used as the result code. The row view's context is cast to
 * that activity, so the adapter only works when hosted there.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerForProjectManager;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ListDataForProjectManagerAdapter extends RecyclerView.Adapter<ListDataForProjectManagerAdapter.ViewHolder> {
    private List<ItemData> values;

    public List<ItemData> getValues() {
        return values;
    }

    /**
     * Changes the caller's list in place and notifies only the inserted slot.
     */
    public void add(int position, ItemData item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name;

        public ViewHolder(View v) {
            super(v);
            tx_name = (TextView) v.findViewById(R.id.label_dataname);



        }
    }
    public ListDataForProjectManagerAdapter(List<ItemData> myDataset) {
        values = myDataset;
    }

    @Override
    public ListDataForProjectManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_listdata, parent, false);
        ListDataForProjectManagerAdapter.ViewHolder vh = new ListDataForProjectManagerAdapter.ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(final ListDataForProjectManagerAdapter.ViewHolder holder,  final int position) {

        // The label joins id and name with a hyphen; id 12 with name Alpha shows "12-Alpha".
        holder.tx_name.setText(values.get(position).getId()+"-"+values.get(position).getName());
        holder.tx_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to the host activity; any other context would throw
                // ClassCastException.
                Context context = holder.tx_name.getContext();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result_id",values.get(position).getId());
                // Only the name is returned as result_value, without the id prefix shown in the
                // label.
                returnIntent.putExtra("result_value", values.get(position).getName());
                // A row_number of -1 means no row, and the row_number extra is then left out.
                if(((CustomSearchSpinnerForProjectManager)context).row_number!=-1) {
                    returnIntent.putExtra("row_number",String.valueOf(((CustomSearchSpinnerForProjectManager)context).row_number));
                }
                (((AppCompatActivity)context)).setResult(((CustomSearchSpinnerForProjectManager)context).req_code, returnIntent);
                (((AppCompatActivity)context)).finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
