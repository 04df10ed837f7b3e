/*
 * Lists KeyVal pairs as tappable rows that show each entry's value as the cam name. add and remove
 * edit the caller's list in place and notify RecyclerView of each change. A tap works out the
 * row's current position and opens CamwiseStatusOnboarding with that entry's id and value.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CamwiseStatusOnboarding;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class MerchantStatusAdapter extends RecyclerView.Adapter<MerchantStatusAdapter.ViewHolder>{

    /**
     * The caller's list, stored as given; getValues returns the same object.
     */
    private List<KeyVal> values;
    public List<KeyVal>getValues()
    {
        return values;
    }

    public void add(int position, KeyVal item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * No Activity is kept; clicks take their Context from the row view instead.
     */
    public MerchantStatusAdapter(List<KeyVal> myDataSet) {
        values = myDataSet;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cam_name;LinearLayout main_block;

        public ViewHolder(View v) {
            super(v);
            cam_name=v.findViewById(R.id.cam_name);
            main_block=v.findViewById(R.id.main_block);

        }
    }
    @Override
    public MerchantStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_cam, parent, false);
        MerchantStatusAdapter.ViewHolder vh = new MerchantStatusAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final MerchantStatusAdapter.ViewHolder holder, final int position) {
        // Only the text is bound here, and the click listener is replaced on every bind.
        holder.cam_name.setText(values.get(position).getValue());
        holder.main_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context=holder.main_block.getContext();
                // The position is read at tap time, so rows shifted by add or remove still open
                // the right entry; NO_POSITION means the row is no longer in the adapter or its
                // position is not settled yet, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent to=new Intent(context, CamwiseStatusOnboarding.class);
                to.putExtra("cam_id",values.get(pos).getId());
                to.putExtra("cam_name",values.get(pos).getValue());
                context.startActivity(to);
            }
        });
    }

    public interface EventListener {
         void onEvent(int position);
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }
}
