/*
 * Shows ItemData names as a pick list inside a CustomSearchSpinnerForDish activity; tapping a name
 * closes that activity and hands the chosen item back to its caller. The result Intent carries
 * result_id and result_value, plus row_number as text when the host's row_number is not -1. The
 * host's req_code is used as the result code. The row view's context is cast to that activity, so
 * the adapter only works when hosted there.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerForDish;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ListDataAdapterForDish extends RecyclerView.Adapter<ListDataAdapterForDish.ViewHolder> {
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
    public ListDataAdapterForDish(List<ItemData> myDataset) {
        values = myDataset;
    }

    @Override
    public ListDataAdapterForDish.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_listdata, parent, false);
        ListDataAdapterForDish.ViewHolder vh = new ListDataAdapterForDish.ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(final ListDataAdapterForDish.ViewHolder holder,  final int position) {

        // Only the name is shown; the id travels only in the result.
        holder.tx_name.setText(values.get(position).getName());
        holder.tx_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to the host activity; any other context would throw
                // ClassCastException.
                Context context = holder.tx_name.getContext();
                Intent returnIntent = new Intent();
                // position is the index captured when this row was last bound.
                returnIntent.putExtra("result_id",values.get(position).getId());
                returnIntent.putExtra("result_value", values.get(position).getName());
                // A row_number of -1 means no row, and the row_number extra is then left out.
                if(((CustomSearchSpinnerForDish)context).row_number!=-1) {
                    returnIntent.putExtra("row_number",String.valueOf(((CustomSearchSpinnerForDish)context).row_number));
                }
                (((AppCompatActivity)context)).setResult(((CustomSearchSpinnerForDish)context).req_code, returnIntent);
                (((AppCompatActivity)context)).finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
