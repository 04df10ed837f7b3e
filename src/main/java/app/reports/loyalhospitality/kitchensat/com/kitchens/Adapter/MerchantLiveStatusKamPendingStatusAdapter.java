/*
 * Fills a RecyclerView with one MerchantLiveStatus per row. Each row shows the outlet's counters,
 * its square-foot totals and an occupied percentage, and each counter section opens
 * MerchantLiveStatusHistoryDetails when tapped. onCreateViewHolder inflates
 * row_layout_merchantstatus, and the ViewHolder looks up its views once. onBindViewHolder then
 * copies the item's values into those views and attaches eight click listeners. The list given to
 * the constructor is the only data source: counting, binding and every listener read it, and add
 * and remove edit it in place and notify the RecyclerView so rows stay in step with list indexes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.MerchantLiveStatusHistoryDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.OnboardDashboardActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class MerchantLiveStatusKamPendingStatusAdapter extends RecyclerView.Adapter<MerchantLiveStatusKamPendingStatusAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy. Edits made to it outside add and remove
     * are not reported to the RecyclerView, so whoever makes them must call a notify method before
     * the next layout.
     */
    private List<MerchantLiveStatus> values;
    /**
     * Activity that starts every details screen from the click listeners; it has to be non-null
     * for as long as rows can be tapped.
     */
    OnboardDashboardActivity fragment;

    public MerchantLiveStatusKamPendingStatusAdapter(List<MerchantLiveStatus> values, OnboardDashboardActivity fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Text fields of one row; onBindViewHolder writes into the ones the constructor assigns.
         */
        TextView txt_uniqueBrands, txt_uniqueEntity, txt_kitchnesinOpr, txt_brandsinOr,
                txt_occupied, onboarding, txt_empty, txt_kitchnesNotinOpr, totoal_count, txt_ttlsqft, txt_total_occupied,txt_occupancy_perc,txt_nonOccSqft,txt_kitchnesinOprInSqft,txt_kitchnesinOprInSqftPer;
        /**
         * Tappable sections of the row; each one that onBindViewHolder wires opens the details
         * screen for its own counter.
         */
        LinearLayout lay_main,linear_brands,linear_Entity,linear_kitchesOpr,linear_brndopr,linear_occupied,linear_onboarding,linear_empty,linear_kitchesNotOpr,LinaerNonOccSQft,linear_kitchesOprInSqft,linear_kitchesOprInSqftPer;

        /**
         * Runs findViewById once per inflated row, so later binds of a recycled holder reuse these
         * references instead of searching the view tree again.
         */
        public ViewHolder(View v) {
            super(v);
            lay_main  = (LinearLayout) v.findViewById(R.id.lay_main);
            txt_uniqueBrands  = (TextView) v.findViewById(R.id.txt_uniqueBrands);
            txt_uniqueEntity  = (TextView) v.findViewById(R.id.txt_uniqueEntity);
            txt_kitchnesinOpr  = (TextView) v.findViewById(R.id.txt_kitchnesinOpr);
            txt_brandsinOr  = (TextView) v.findViewById(R.id.txt_brandsinOr);
            txt_occupied  = (TextView) v.findViewById(R.id.txt_occupied);
            onboarding  = (TextView) v.findViewById(R.id.onboarding);
            txt_empty  = (TextView) v.findViewById(R.id.txt_empty);
            txt_kitchnesNotinOpr  = (TextView) v.findViewById(R.id.txt_kitchnesNotinOpr);
            totoal_count  = (TextView) v.findViewById(R.id.totoal_count);
            linear_brands  = (LinearLayout) v.findViewById(R.id.linear_brands);
            linear_Entity  = (LinearLayout) v.findViewById(R.id.linear_Entity);
            linear_kitchesOpr  = (LinearLayout) v.findViewById(R.id.linear_kitchesOpr);
            linear_brndopr  = (LinearLayout) v.findViewById(R.id.linear_brndopr);
            linear_occupied  = (LinearLayout) v.findViewById(R.id.linear_occupied);
            linear_onboarding  = (LinearLayout) v.findViewById(R.id.linear_onboarding);
            linear_empty  = (LinearLayout) v.findViewById(R.id.linear_empty);
            linear_kitchesNotOpr  = (LinearLayout) v.findViewById(R.id.linear_kitchesNotOpr);
            txt_ttlsqft  = (TextView) v.findViewById(R.id.txt_ttlsqft);
            txt_total_occupied  = (TextView) v.findViewById(R.id.txt_total_occupied);
            txt_occupancy_perc  = (TextView) v.findViewById(R.id.txt_occupancy_perc);
        }
    }
    /**
     * Returns the live list itself, so changes made through it skip the adapter's notifications.
     */
    public List<MerchantLiveStatus> getValues() {
        return values;
    }

    /**
     * Inserts at position and shifts later items up by one, then notifies only that slot so the
     * RecyclerView can animate it. position must lie in 0..size, or List.add throws
     * IndexOutOfBoundsException. Example: adding at 2 in a list of 5 moves the old items 2..4 to
     * 3..5.
     */
    public void add(int position, MerchantLiveStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item and shifts later ones down by one; position must lie in 0..size-1. Because
     * of the notification, getAdapterPosition in on-screen rows reports the shifted indexes.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; passing
     * the parent still lets the row's own layout params be resolved.
     */
    @Override
    public MerchantLiveStatusKamPendingStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_merchantstatus, parent, false);

        return new MerchantLiveStatusKamPendingStatusAdapter.ViewHolder(v);
    }


    /**
     * The position argument is only valid during this call, which is why the listeners below look
     * their index up again when tapped.
     */
    @Override
    public void onBindViewHolder(final MerchantLiveStatusKamPendingStatusAdapter.ViewHolder holder, final int position) {
        // Every text view is rewritten on each bind, because a recycled holder may still show a
        // previous item's values.
        holder.txt_uniqueBrands.setText(values.get(position).getUnique_brands());
        holder.txt_uniqueEntity.setText(values.get(position).getUnique_entity());
        holder.txt_kitchnesinOpr.setText(values.get(position).getKitchens_in_operation());
        holder.txt_brandsinOr.setText(values.get(position).getBrands_in_operation());
        holder.txt_occupied.setText(values.get(position).getOccupied());
        holder.onboarding.setText(values.get(position).getOnboarding());
        holder.txt_empty.setText(values.get(position).getEmpty_kitchen());
        holder.txt_kitchnesNotinOpr.setText(values.get(position).getKitchens_not_in_operation());
        // Outlet name and total counter share one text view, split over two lines.
        holder.totoal_count.setText(values.get(position).getOutlet_name() + "\n" + values.get(position).getTotal_counter());
        holder.txt_ttlsqft.setText(values.get(position).getTxt_ttlsqft());
        holder.txt_total_occupied.setText(values.get(position).getTxt_total_occupied());


        // Both square-foot strings must be plain decimal integers. Integer.parseInt throws
        // NumberFormatException on null, empty, decimal or grouped text such as "1,200", and
        // nothing here catches it, so the bind ends with that exception.
        int ttlSQFT = Integer.parseInt(values.get(position).getTxt_ttlsqft());
        int totalOccupied = Integer.parseInt(values.get(position).getTxt_total_occupied());

        // Occupied share of total square feet, computed in integer arithmetic
        float occupanycPer = ttlSQFT == 0 ? 0 : (totalOccupied *100 )/ttlSQFT;

        // A total of zero square feet shows 0.0 without dividing. The
        // multiply by 100 overflows int once the occupied figure passes about 21.4 million.
        // Example: 450 occupied of 1000 gives 45000 / 1000 = 45 and shows "45.0". 333 of 1000
        // truncates to 33 and shows "33.0", so the text never has a fractional part.
        holder.txt_occupancy_perc.setText(String.valueOf(occupanycPer));

        // Every listener reads the item at the row's current adapter position. All of
        // them open the same details screen with the same outlet extras and differ only in
        // "process" and "processName".
        holder.linear_brands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks the index up again at tap time because the bind-time position goes stale
                // after inserts or removals. NO_POSITION (-1) means the row is being removed or
                // the data was refreshed, so the tap is ignored rather than indexing the list with
                // -1.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_brands.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                // process carries a key string for the counter and processName a display label for
                // the same counter; the details screen receives both together with the outlet ids
                // and name.
                intent. putExtra("process", "unique_brands");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                intent. putExtra("processName","Unique Brands");
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                // The intent names the details class explicitly, so it resolves inside this app;
                // the view's context is used only to build it.
                fragment.startActivity(intent);

            }
        });
        holder.linear_Entity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same stale-position guard as the first listener.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_empty.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent. putExtra("process", "unique_entity");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                intent. putExtra("processName","Unique Entity");
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);
            }
        });
        holder.linear_kitchesOpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_kitchesOpr.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent. putExtra("process", "kitchens_in_operation");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                intent. putExtra("processName","Kitchens In Operation");
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);
            }
        });

        holder.linear_brndopr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_brndopr.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                // The key sent here is brand_in_operation exactly as written; the details screen
                // receives this string unchanged.
                intent. putExtra("process", "brand_in_operation");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                intent. putExtra("processName","Brands In Operation");
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);
            }
        });

        holder.linear_occupied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_occupied.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent. putExtra("process", "occupied");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                intent. putExtra("processName","Occupied");
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);
            }
        });

        holder.linear_onboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_onboarding.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent. putExtra("process", "onboarding");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                intent. putExtra("processName","Onboarding");
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);
            }
        });


        holder.linear_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same guard; a tap on a row that is being removed does nothing.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_Entity.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent. putExtra("process", "empty_kitchen");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                // Extras are stored by key, so putting outletName before processName here gives
                // the same intent as the other listeners' order.
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                intent. putExtra("processName","Empty Kitchen");
                fragment.startActivity(intent);
            }
        });

        holder.linear_kitchesNotOpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same guard as above, read at click time.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Context context = holder.linear_Entity.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent. putExtra("process", "kitchens_not_in_operation");
                intent. putExtra("outlet_id", values.get(position).getOutlet_id());
                intent. putExtra("processName","Kitchens Not In  Operation");
                intent. putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);
            }
        });
        // Logs the bound position at info level once per bind, so scrolling writes one line for
        // each row that comes into view.
        Log.i("jkkkk",String.valueOf(position));


    }

    /**
     * Size of the shared list. The RecyclerView relies on it between notifications, so if the list
     * shrinks without a matching notify call, a later bind can index past its end.
     */
    @Override
    public int getItemCount() {
        return values.size();
    }
}
