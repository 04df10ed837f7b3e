/*
 * Binds each MerchantLiveStatus record to one inflated row_layout_merchantstatus_new row, filling
 * its brand, entity and kitchen counts and the square-footage figures with their percentages.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its views in ViewHolder, then
 * onBindViewHolder to fill the text and attach click listeners for that row's position. Each
 * listener builds an Intent for MerchantLiveStatusHistoryDetails carrying the outlet ids, the
 * outlet name, a process key and a display title, and starts it through the held
 * OnboardDashboardActivity. The constructor keeps the caller's list by reference, so add and
 * remove edit that same list and then notify RecyclerView of the single changed index.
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

public class MerchantLiveStatusPendingStatusNewAdapter extends RecyclerView.Adapter<MerchantLiveStatusPendingStatusNewAdapter.ViewHolder> {
    /**
     * The click listeners call startActivity on this activity, while the Context for each Intent
     * comes from one of the row's views instead.
     */
    OnboardDashboardActivity fragment;

    /**
     * Every bind and every click reads this list, and getItemCount reports its size, so an empty
     * list shows no rows at all.
     */
    private List<MerchantLiveStatus> values;

    public MerchantLiveStatusPendingStatusNewAdapter(List<MerchantLiveStatus> values, OnboardDashboardActivity fragment) {
        this.values = values;
        this.fragment = fragment;
    }

    /**
     * Returns the list the adapter reads, not a copy; edits made through it are not announced to
     * RecyclerView unless the caller also calls a notify method.
     */
    public List<MerchantLiveStatus> getValues() {
        return values;
    }


    /**
     * The position must lie between 0 and the current size inclusive, or the List throws
     * IndexOutOfBoundsException; notifyItemInserted then updates only that row and shifts the
     * later rows down by one.
     */
    public void add(int position, MerchantLiveStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The position must lie between 0 and size minus 1; the list is changed before
     * notifyItemRemoved so that RecyclerView already sees the smaller count when it asks
     * getItemCount.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is still passed
     * so the layout's width and height params resolve against the list.
     */
    @Override
    public MerchantLiveStatusPendingStatusNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_merchantstatus_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Runs for each newly shown row and again each time a recycled holder is reused, so every text
     * and listener is set anew and nothing carries over from the record the holder showed before.
     */
    @Override
    public void onBindViewHolder(final MerchantLiveStatusPendingStatusNewAdapter.ViewHolder holder, final int position) {

        // Each field is fetched through values.get(position) rather than a local, so every line
        // reads whatever record is at that index when the bind runs.
        holder.txt_uniqueBrands.setText(values.get(position).getUnique_brands());
        holder.txt_uniqueEntity.setText(values.get(position).getUnique_entity());
        holder.txt_kitchnesinOpr.setText(values.get(position).getKitchens_in_operation());
        holder.txt_brandsinOr.setText(values.get(position).getBrands_in_operation());
        // Count and percentage are joined with no space: an occupied value of 12 and a percentage
        // of 40 give "12(40%)".
        holder.txt_occupied.setText(values.get(position).getOccupied()+"("+values.get(position).getTxt_occupancy_perc()+"%)");
        holder.onboarding.setText(values.get(position).getOnboarding());
        holder.txt_empty.setText(values.get(position).getEmpty_kitchen());
        holder.txt_kitchnesNotinOpr.setText(values.get(position).getKitchens_not_in_operation());
        // The newline puts the outlet name and the total counter on two lines of the same
        // TextView.
        holder.totoal_count.setText(values.get(position).getOutlet_name() + "\n" + values.get(position).getTotal_counter());

        holder.txt_ttlsqft.setText(values.get(position).getTxt_ttlsqft());

        holder.txt_total_occupied.setText(values.get(position).getTxt_total_occupied());
        // The square-footage lines put a space before the parenthesis, so 300 and 25 give "300
        // (25%)", unlike the occupied count above.
        holder.txt_nonOccSqft.setText(values.get(position).getNon_OccupiedSqft()+" ("+values.get(position).getNon_occupied_sqft_perc()+"%)");
        holder.txt_kitchnesinOprInSqft.setText(values.get(position).getKitchnesInOpprSqft()+" ("+values.get(position).getKitchnesinOprInSqftPer()+"%)");
        holder.txt_kitchnesNotinOprSqft.setText(values.get(position).getKitchnesNOTInOpprSqft()+" ("+values.get(position).getKitchnesNotinOprInSqftPer()+"%)");
        // Onboarding square footage uses the no-space form, so 150 and 10 give "150(10%)".
        holder.onboardingSqft.setText(values.get(position).getOnboarding_sqft()+"("+values.get(position).getOnboarding_sqft_perc()+"%)");
        holder.txt_offboarding_kitchens_sqft.setText(values.get(position).getOffboarding_sqft()+" ("+values.get(position).getOffboarding_sqft_perc()+"%)");

        // Each listener captures the final position parameter and calls values.get(position) only
        // when tapped, so the extras come from whatever record sits at that index at click time.
        holder.linear_brands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Context is taken from a row view and only tells the explicit Intent which
                // package to resolve the target class in.
                Context context = holder.linear_brands.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                // Every tap sends the same five extras: pm_outlet, outlet_id and outletName
                // describe the row's outlet, process gives the metric key, and processName gives
                // its readable title.
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "unique_brands");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Unique Brands");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                // The activity is started through the held activity rather than through the row's
                // Context.
                fragment.startActivity(intent);

            }
        });

        holder.linear_Entity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_empty.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "unique_entity");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Unique Entity");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });

        holder.linear_kitchesOpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_kitchesOpr.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "kitchens_in_operation");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Kitchens In Operation");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });


        holder.linear_kitchesOprInSqft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_kitchesOpr.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                // The process key is the same one the kitchens-in-operation count sends; only
                // processName, with its Sqft suffix, tells the two taps apart.
                intent.putExtra("process", "kitchens_in_operation");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Kitchens In Operation Sqft");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });

        holder.linear_brndopr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_brndopr.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "brand_in_operation");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Brands In Operation");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });

        holder.linear_occupied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_occupied.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "occupied");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                // The process key "occupied" is paired with the title "Blocked Kitchens", so the
                // key and the shown title differ here.
                intent.putExtra("processName", "Blocked Kitchens");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });

        holder.linear_onboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_onboarding.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "onboarding");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Onboarding");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });

        holder.linear_onboardingSqft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_onboarding.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                // Here the process key "onboarding Sqft" is what differs from the onboarding count
                // tap, since processName stays "Onboarding" for both.
                intent.putExtra("process", "onboarding Sqft");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Onboarding");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });

        holder.linear_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_Entity.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "empty_kitchen");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                intent.putExtra("processName", "Empty Kitchen");
                fragment.startActivity(intent);

            }
        });

        holder.linear_kitchesNotOpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_Entity.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                intent.putExtra("process", "kitchens_not_in_operation");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Kitchens Not In  Operation");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });

        holder.linear_kitchesNotOprSqft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.linear_Entity.getContext();
                Intent intent = new Intent(context, MerchantLiveStatusHistoryDetails.class);
                intent.putExtra("pm_outlet", values.get(position).getPm_outlet_id());
                // As with the in-operation pair, the process key matches the count tap, and only
                // the Sqft suffix on processName sets it apart.
                intent.putExtra("process", "kitchens_not_in_operation");
                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                intent.putExtra("processName", "Kitchens Not In  Operation Sqft");
                intent.putExtra("outletName", values.get(position).getOutlet_name());
                fragment.startActivity(intent);

            }
        });
        // Logs each bound position at info level under a fixed tag, once for every bind.
        Log.i("jkkkk", String.valueOf(position));
    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up each view once per inflated row so that later binds reuse the references; the
     * layout must contain every id that onBindViewHolder uses, since findViewById returns null for
     * an id it cannot find.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_main;
        TextView txt_uniqueBrands;
        TextView txt_uniqueEntity;
        TextView  txt_kitchnesinOpr;
        TextView  txt_brandsinOr;
        TextView  txt_occupied;
        TextView  onboarding;
        TextView  txt_empty ;
        TextView txt_kitchnesNotinOpr;
        TextView totoal_count;
        LinearLayout linear_brands,linear_Entity,linear_kitchesOpr,linear_brndopr,linear_occupied,linear_onboarding,linear_empty,linear_kitchesNotOpr;

        /**
         * Square-footage text views, each found by the layout id of the same name.
         */
        TextView  txt_ttlsqft,txt_total_occupied,txt_occupancy_perc,txt_nonOccSqft,txt_kitchnesinOprInSqft,txt_kitchnesNotinOprSqft,onboardingSqft,txt_offboarding_kitchens_sqft;
        /**
         * Square-footage tap targets, each found by the layout id of the same name.
         */
        LinearLayout  LinaerNonOccSQft,linear_kitchesOprInSqft,linear_kitchesNotOprSqft,linear_onboardingSqft,linearOffBoarding,bloackedSqft,linearrRgaSqft;

        public ViewHolder(View view) {
            super(view);
            lay_main=(LinearLayout)view.findViewById(R.id.lay_main);
            txt_uniqueBrands=(TextView)view.findViewById(R.id.txt_uniqueBrands);
            txt_uniqueEntity=(TextView)view.findViewById(R.id.txt_uniqueEntity);
            txt_kitchnesinOpr=(TextView)view.findViewById(R.id.txt_kitchnesinOpr);
            txt_brandsinOr=(TextView)view.findViewById(R.id.txt_brandsinOr);
            txt_occupied=(TextView)view.findViewById(R.id.txt_occupied);
            onboarding=(TextView)view.findViewById(R.id.onboarding);
            txt_empty=(TextView)view.findViewById(R.id.txt_empty);
            txt_kitchnesNotinOpr=(TextView)view.findViewById(R.id.txt_kitchnesNotinOpr);
            totoal_count=(TextView)view.findViewById(R.id.totoal_count);
            linear_brands=(LinearLayout)view.findViewById(R.id.linear_brands);
            linear_Entity=(LinearLayout)view.findViewById(R.id.linear_Entity);
            linear_kitchesOpr=(LinearLayout)view.findViewById(R.id.linear_kitchesOpr);

            linear_brndopr=(LinearLayout)view.findViewById(R.id.linear_brndopr);
            linear_occupied=(LinearLayout)view.findViewById(R.id.linear_occupied);
            linear_onboarding=(LinearLayout)view.findViewById(R.id.linear_onboarding);
            linear_empty=(LinearLayout)view.findViewById(R.id.linear_empty);
            linear_kitchesNotOpr=(LinearLayout)view.findViewById(R.id.linear_kitchesNotOpr);

            txt_ttlsqft=(TextView)view.findViewById(R.id.txt_ttlsqft);
            txt_total_occupied=(TextView)view.findViewById(R.id.txt_total_occupied);
            txt_occupancy_perc=(TextView)view.findViewById(R.id.txt_occupancy_perc);
            txt_nonOccSqft=(TextView)view.findViewById(R.id.txt_nonOccSqft);
            txt_kitchnesinOprInSqft=(TextView)view.findViewById(R.id.txt_kitchnesinOprInSqft);
            txt_kitchnesNotinOprSqft=(TextView)view.findViewById(R.id.txt_kitchnesNotinOprSqft);
            onboardingSqft=(TextView)view.findViewById(R.id.onboardingSqft);
            txt_offboarding_kitchens_sqft=(TextView)view.findViewById(R.id.txt_offboarding_kitchens_sqft);
            LinaerNonOccSQft=(LinearLayout)view.findViewById(R.id.LinaerNonOccSQft);
            linear_kitchesOprInSqft=(LinearLayout)view.findViewById(R.id.linear_kitchesOprInSqft);
            linear_kitchesNotOprSqft=(LinearLayout)view.findViewById(R.id.linear_kitchesNotOprSqft);
            linear_onboardingSqft=(LinearLayout)view.findViewById(R.id.linear_onboardingSqft);
            linearOffBoarding=(LinearLayout)view.findViewById(R.id.linearOffBoarding);
            bloackedSqft=(LinearLayout)view.findViewById(R.id.bloackedSqft);
            linearrRgaSqft=(LinearLayout)view.findViewById(R.id.linearrRgaSqft);
        }
    }
}
