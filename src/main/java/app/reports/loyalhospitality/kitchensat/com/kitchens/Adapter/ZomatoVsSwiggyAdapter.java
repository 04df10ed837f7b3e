/*
 * Shows weekly comparison rows in a RecyclerView: a week label and seven text columns, with a tap
 * expanding each row into one nested row per brand. Data comes from the list given to the
 * constructor. onBindViewHolder fills the columns and collapses the nested area. Tapping main_view
 * toggles content_view, and expanding calls loadnextLevel to rebuild the brand rows from the
 * tapped item's list. add and remove edit that same list and notify RecyclerView. Edits made to
 * the list elsewhere are not announced.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ZomatoVsSwiggyBrandwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ZomatovsSwiggyWeekly;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class ZomatoVsSwiggyAdapter extends RecyclerView.Adapter<ZomatoVsSwiggyAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference. getValues hands back this same object.
     */
    private List<ZomatovsSwiggyWeekly> values;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView weeklyName;
        TextView z_o,z_r,s_o,s_r,total,s_perc,z_perc;

        public LinearLayout content_view;
        public LinearLayout main_view;

        public ViewHolder(View v) {
            super(v);
            weeklyName = (TextView) v.findViewById(R.id.weeklyName);
            content_view = (LinearLayout)v. findViewById(R.id.content_view);
            // The tap target for expanding and collapsing the row.
            main_view =v.findViewById(R.id.mainxvc);
            z_o=v.findViewById(R.id.z_o);
            z_r=v.findViewById(R.id.z_r);
            s_o=v.findViewById(R.id.s_o);
            s_r=v.findViewById(R.id.s_r);
            total=v.findViewById(R.id.total);
            s_perc=v.findViewById(R.id.s_perc);
            z_perc=v.findViewById(R.id.z_perc);
        }
    }

    public List<ZomatovsSwiggyWeekly> getValues() {
        return values;
    }

    /**
     * position must be from 0 to size inclusive, or List.add throws IndexOutOfBoundsException
     * before any notification is sent.
     */
    public void add(int position, ZomatovsSwiggyWeekly item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be below size. notifyItemRemoved lets RecyclerView drop only that slot instead
     * of redrawing everything.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public ZomatoVsSwiggyAdapter(List<ZomatovsSwiggyWeekly> myDataset) {
        values = myDataset;
    }

    @Override
    public ZomatoVsSwiggyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_zomato_vs_swiggy_weekly, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.weeklyName.setText(values.get(position).getWeekly());

        holder.z_o.setText(values.get(position).getZ_o());
        holder.z_r.setText(values.get(position).getZ_r());
        holder.s_o.setText(values.get(position).getS_o());
        holder.s_r.setText(values.get(position).getS_r());
        holder.total.setText(values.get(position).getTotal());
        holder.s_perc.setText(values.get(position).getS_perc());
        holder.z_perc.setText(values.get(position).getZ_perc());

        // Holders are recycled, so each bind collapses and empties the nested area. Without this,
        // a reused row could show another week's brands.
        holder.content_view.setVisibility(View.GONE);
        holder.content_view.removeAllViews();

        holder.main_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads the position at tap time rather than the bound one, because items may have
                // shifted since binding. NO_POSITION means the holder is being removed or awaits
                // layout, so the tap is ignored.
                final int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Collapsing only hides the children. Expanding always goes through the branch
                // below.
                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    holder.content_view.setVisibility(View.GONE);
                } else {
                    holder.content_view.setVisibility(View.VISIBLE);
                    // A null brand list still opens the area, but it stays empty because the bind
                    // already removed its children.
                    if ( values.get(pos).getList()!= null) {
                        // Each brand row gets the grey rounded drawable as its background.
                        loadnextLevel(values.get(pos).getList(), holder.content_view, R.drawable.layout_round_shape_grey_bg2,true);

                    }
                }

            }

        });

    }
    /**
     * Fills resources_content with one inflated row per brand. background is a drawable resource applied
     * as the background of each brand row.
     */
    private void loadnextLevel(List<ZomatoVsSwiggyBrandwise> res, LinearLayout resources_content,int background,boolean hasNextLevel) {
        // Cleared first so repeated expansions replace the brand rows rather than append
        // duplicates.
        resources_content.removeAllViews();

        for (ZomatoVsSwiggyBrandwise member : res) {

            // Inflated with attachToRoot false so the row gets layout params from
            // resources_content, and it is attached by the addView call at the end of the loop.
            View item_view = LayoutInflater.from(resources_content.getContext()).
                    inflate(R.layout.row_layout_zomato_vs_swiggy_brandwise, resources_content, false);
           TextView z_o,z_r,s_o,s_r,total,s_perc,z_perc;
            TextView brand;
            z_o=item_view.findViewById(R.id.z_o);
            z_r=item_view.findViewById(R.id.z_r);
            s_o=item_view.findViewById(R.id.s_o);
            s_r=item_view.findViewById(R.id.s_r);
            total=item_view.findViewById(R.id.total);
            s_perc=item_view.findViewById(R.id.s_perc);
            z_perc=item_view.findViewById(R.id.z_perc);
            brand=item_view.findViewById(R.id.brand);
            brand.setText(member.getBrandName());

            z_o.setText(member.getZ_o());
            z_r.setText(member.getZ_r());
            s_o.setText(member.getS_o());
            s_r.setText(member.getS_r());
            total.setText(member.getTotal());
            s_perc.setText(member.getS_perc());
            z_perc.setText(member.getZ_perc());

            final LinearLayout memp =  item_view.findViewById(R.id.mainxvc);

            // The background goes on the inner mainxvc view of each brand row, not on the inflated
            // root.
            memp.setBackgroundResource(background);


            resources_content.addView(item_view);


        }

    }


    /**
     * The row count always follows the current size of the shared list.
     */
    @Override
    public int getItemCount() {
        return values.size();
    }
}
