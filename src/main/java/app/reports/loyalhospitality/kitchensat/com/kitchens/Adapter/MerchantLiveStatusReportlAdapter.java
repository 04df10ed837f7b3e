/*
 * Shows each MerchantLiveModel as a row of outlet, percentage and counter, coloured from the item
 * when it gives a colour. add and remove change the caller's list in place and send the matching
 * RecyclerView notification. Each ViewHolder saves the layout's original background and text
 * colours when it is created, so binding can restore them for items without a colour. A row tap
 * opens the details screen with the item's id, started from the stored activity.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantLiveStatusDetalisReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantLiveStatusReport;

import java.util.List;

public class MerchantLiveStatusReportlAdapter extends RecyclerView.Adapter<MerchantLiveStatusReportlAdapter.ViewHolder> {

    /**
     * The caller's list, stored as given with no copy; getValue returns this same object, so
     * changes made elsewhere need their own notify call.
     */
    List<MerchantLiveModel> value;
    /**
     * Serves as the Context for the details Intent and is the activity that starts it.
     */
    ActivityMerchantLiveStatusReport activity;

    public MerchantLiveStatusReportlAdapter(List<MerchantLiveModel> value, ActivityMerchantLiveStatusReport activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<MerchantLiveModel> getValue() {
        return value;
    }

    public void add(int position, MerchantLiveModel item) {
        // Accepts positions 0 to size; only that slot is notified, so later rows move down by one
        // without a full rebind.
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // Removing index 2 from five items moves old items 3 and 4 to indexes 2 and 3;
        // notifyItemRemoved reports only that change.
        value.remove(position);
        notifyItemRemoved((position));
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_merchant_live_status,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.name.setText(value.get(position).getOutlet());
        // A percentage of the literal text "null", in any letter case, is shown as "0".
        holder.perchantge.setText(value.get(position).getPercantage().equalsIgnoreCase("null")?"0":value.get(position).getPercantage());
        holder.counter.setText(value.get(position).getCounter());
        // Colours are applied only when getColor is not the text "null"; otherwise the layout's
        // own colours are restored. When they are applied,
        // both getColor and getTxtcolor must be strings Color.parseColor accepts, such as
        // "#RRGGBB", or binding throws IllegalArgumentException.
        if (!value.get(position).getColor().equalsIgnoreCase("null"))
        {
            holder.lay_main.setBackgroundColor(Color.parseColor(value.get(position).getColor()));
            holder.name.setTextColor(Color.parseColor(value.get(position).getTxtcolor()));
            holder.perchantge.setTextColor(Color.parseColor(value.get(position).getTxtcolor()));
            holder.counter.setTextColor(Color.parseColor(value.get(position).getTxtcolor()));
        }
        else
        {
            // newDrawable builds a fresh Drawable from the saved state for each bind, so a
            // recycled row that earlier got a parsed colour gets the layout's background back
            // instead of keeping the previous item's colours.
            holder.lay_main.setBackground(holder.defaultBackground==null?null:holder.defaultBackground.newDrawable());
            holder.name.setTextColor(holder.defaultNameColor);
            holder.perchantge.setTextColor(holder.defaultPerchantgeColor);
            holder.counter.setTextColor(holder.defaultCounterColor);
        }
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position passed to this bind and reads that entry's id
                // from value when the tap happens.
                Intent to=new Intent(activity, ActivityMerchantLiveStatusDetalisReport.class);
                to.putExtra("id",value.get(position).getId());
                activity.startActivity(to);
            }
        });


    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name,perchantge,counter;
        LinearLayout lay_main;
        /**
         * Captured once in the constructor, before any bind changes the views, so these hold the
         * layout's own look; defaultBackground is null when the layout has no background.
         */
        Drawable.ConstantState defaultBackground;
        ColorStateList defaultNameColor,defaultPerchantgeColor,defaultCounterColor;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.name);
            perchantge=(TextView)itemView.findViewById(R.id.perchantge);
            counter=(TextView)itemView.findViewById(R.id.counter);
            lay_main=(LinearLayout) itemView.findViewById(R.id.lay_main);
            Drawable background=lay_main.getBackground();
            defaultBackground=background==null?null:background.getConstantState();
            defaultNameColor=name.getTextColors();
            defaultPerchantgeColor=perchantge.getTextColors();
            defaultCounterColor=counter.getTextColors();


        }
    }
}
