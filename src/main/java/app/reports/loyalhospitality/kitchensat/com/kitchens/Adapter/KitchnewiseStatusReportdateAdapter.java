/*
 * Shows a numbered list of status groups, each expanding into one child row per report entry with
 * brand, sqft, kam and status text, a colour scheme and three coloured platform buttons. The
 * caller's list is held by reference. add and remove change that list and notify RecyclerView of
 * the single changed row. onBindViewHolder rebuilds a row's child views from scratch on every
 * bind. Colour strings from the models go through Color.parseColor, so each one must be a form
 * that method accepts.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchneWiseStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchneWiseStatusReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class KitchnewiseStatusReportdateAdapter extends RecyclerView.Adapter<KitchnewiseStatusReportdateAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, not a copy, so changes the caller makes without
     * calling add, remove or a notify method will not be shown on screen.
     */
    private List<KitchneWiseStatus> values;

    public List<KitchneWiseStatus> getValues() {
        return values;
    }

    /**
     * position must lie from 0 to size inclusive. Rows after it shift down by one and their serial
     * numbers update when they are rebound.
     */
    public void add(int position, KitchneWiseStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The list must be non-null, because getItemCount and binding call it directly.
     */
    public KitchnewiseStatusReportdateAdapter(List<KitchneWiseStatus> Datas) {
        values = Datas;
    }


    public interface EventListener {
        void onEvent(int position);
    }


    @Override
    public KitchnewiseStatusReportdateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.row_layout_kitchneswise, parent,

                false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    // Replace the Details of the viewHolder .
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Serial numbers are 1-based, so position 0 shows "1".
        holder.slno.setText("" + (position + 1));

        holder.cno.setText(values.get(position).getText());

        // Holders are recycled, so child rows from an earlier binding must be cleared first or
        // they would pile up under the new group.
        holder.content.removeAllViews();

        // Each entry in the group's list gets its own inflated child row, and an empty list leaves
        // the content area blank.
        for (KitchneWiseStatusReport info : values.get(position).getList()) {

            // The child is inflated against content for its layout params but is only attached by
            // the addView call at the end of the loop.
            View c = LayoutInflater.from(holder.lay_main.getContext()).inflate(R.layout.row_layout_kitchneswise_date, holder.content, false);


            TextView brand = c.findViewById(R.id.brand);
            TextView sqft = c.findViewById(R.id.sqft);
            TextView kam = c.findViewById(R.id.kam);
            TextView status = c.findViewById(R.id.status);

            Button zomoto = c.findViewById(R.id.zomoto);
            Button dunzo = c.findViewById(R.id.dunzo);
            Button swiggy = c.findViewById(R.id.swiggy);

            LinearLayout lay_main = c.findViewById(R.id.lay_main);


            brand.setText(info.getBrand());
            sqft.setText(info.getSqft());
            kam.setText(info.getKam());
            status.setText(info.getStatus());

            // The colour scheme depends on two group-level values and one entry colour. For a
            // "serchtype" group, and for a "not_live" group, "#000" gives a black background with
            // white text. For any other group, "#000" falls through to a white background. getType
            // and the group colour must be non-null.
            if (values.get(position).getType().equalsIgnoreCase("serchtype")) {

                // Short "#000" and "#fff" are mapped to full six-digit values because
                // Color.parseColor does not accept three-digit hex.
                if (info.getColor().equalsIgnoreCase("#000")) {
                    lay_main.setBackgroundColor(Color.parseColor("#000000"));

                    brand.setTextColor(Color.parseColor("#ffffff"));
                    sqft.setTextColor(Color.parseColor("#ffffff"));
                    kam.setTextColor(Color.parseColor("#ffffff"));
                    status.setTextColor(Color.parseColor("#ffffff"));

                } else if (info.getColor().equalsIgnoreCase("#fff")) {
                    lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
                    brand.setTextColor(Color.parseColor("#000000"));
                    sqft.setTextColor(Color.parseColor("#000000"));
                    kam.setTextColor(Color.parseColor("#000000"));
                    status.setTextColor(Color.parseColor("#000000"));
                } else {
                    // Any other entry colour is passed straight to Color.parseColor, which throws
                    // IllegalArgumentException for an unknown string, including an empty one.
                    lay_main.setBackgroundColor(Color.parseColor(info.getColor()));
                    brand.setTextColor(Color.parseColor("#000000"));
                    sqft.setTextColor(Color.parseColor("#000000"));
                    kam.setTextColor(Color.parseColor("#000000"));
                    status.setTextColor(Color.parseColor("#000000"));
                }

            } else {

                // "not_live" groups use the same mapping as the "serchtype" branch.
                if (values.get(position).getColor().equalsIgnoreCase("not_live")) {

                    if (info.getColor().equalsIgnoreCase("#000")) {
                        lay_main.setBackgroundColor(Color.parseColor("#000000"));

                        brand.setTextColor(Color.parseColor("#ffffff"));
                        sqft.setTextColor(Color.parseColor("#ffffff"));
                        kam.setTextColor(Color.parseColor("#ffffff"));
                        status.setTextColor(Color.parseColor("#ffffff"));

                    } else if (info.getColor().equalsIgnoreCase("#fff")) {
                        lay_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        brand.setTextColor(Color.parseColor("#000000"));
                        sqft.setTextColor(Color.parseColor("#000000"));
                        kam.setTextColor(Color.parseColor("#000000"));
                        status.setTextColor(Color.parseColor("#000000"));
                    } else {
                        lay_main.setBackgroundColor(Color.parseColor(info.getColor()));
                        brand.setTextColor(Color.parseColor("#000000"));
                        sqft.setTextColor(Color.parseColor("#000000"));
                        kam.setTextColor(Color.parseColor("#000000"));
                        status.setTextColor(Color.parseColor("#000000"));
                    }

                } else {

                    // For groups outside both cases, black is not shown: "#000" renders as white
                    // with black text.
                    if (info.getColor().equalsIgnoreCase("#000")) {
                        lay_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        brand.setTextColor(Color.parseColor("#000000"));
                        sqft.setTextColor(Color.parseColor("#000000"));
                        kam.setTextColor(Color.parseColor("#000000"));
                        status.setTextColor(Color.parseColor("#000000"));

                    } else if (info.getColor().equalsIgnoreCase("#fff")) {
                        lay_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        brand.setTextColor(Color.parseColor("#000000"));
                        sqft.setTextColor(Color.parseColor("#000000"));
                        kam.setTextColor(Color.parseColor("#000000"));
                        status.setTextColor(Color.parseColor("#000000"));
                    } else {
                        lay_main.setBackgroundColor(Color.parseColor(info.getColor()));
                        brand.setTextColor(Color.parseColor("#000000"));
                        sqft.setTextColor(Color.parseColor("#000000"));
                        kam.setTextColor(Color.parseColor("#000000"));
                        status.setTextColor(Color.parseColor("#000000"));
                    }

                }
            }


            // An empty platform string hides the button with INVISIBLE, so it still takes up space
            // and the buttons stay aligned across rows. A non-empty value becomes the button's
            // background colour.
            if (!info.getZomoto().equalsIgnoreCase("")) {
                zomoto.setVisibility(View.VISIBLE);
                zomoto.setBackgroundColor(Color.parseColor(info.getZomoto()));
            } else {
                zomoto.setVisibility(View.INVISIBLE);
            }

            if (!info.getDunzo().equalsIgnoreCase("")) {
                dunzo.setVisibility(View.VISIBLE);
                dunzo.setBackgroundColor(Color.parseColor(info.getDunzo()));
            } else {
                dunzo.setVisibility(View.INVISIBLE);
            }


            if (!info.getSwiggy().equalsIgnoreCase("")) {
                swiggy.setVisibility(View.VISIBLE);
                swiggy.setBackgroundColor(Color.parseColor(info.getSwiggy()));
            } else {
                swiggy.setVisibility(View.INVISIBLE);
            }

            // The child is added only after all its views are filled in.
            holder.content.addView(c);

        }

    }

    @Override
    public int getItemCount() {
        return values.size();
    }


// Provide a reference to the type of views that you are using (custom viewholder)

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only slno, cno, content and lay_main are used on the holder. Child rows look up their
         * own brand, sqft, kam, status and buttons.
         */
        TextView  slno,cno, brand,sqft, kam,status;
        Button zomoto,dunzo,swiggy;
        LinearLayout lay_main;

        LinearLayout content;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            slno=itemLayoutView.findViewById(R.id.slno);
            cno=itemLayoutView.findViewById(R.id.cno);
            brand=itemLayoutView.findViewById(R.id.brand);
            sqft=itemLayoutView.findViewById(R.id.sqft);
            kam=itemLayoutView.findViewById(R.id.kam);
            status=itemLayoutView.findViewById(R.id.status);

            zomoto=itemLayoutView.findViewById(R.id.zomoto);
            dunzo=itemLayoutView.findViewById(R.id.dunzo);
            swiggy=itemLayoutView.findViewById(R.id.swiggy);
            // lay_main supplies the Context for inflating child rows, so the row layout must
            // contain that id.
            lay_main=itemLayoutView.findViewById(R.id.lay_main);

            content=itemLayoutView.findViewById(R.id.content);
        }
    }

}
