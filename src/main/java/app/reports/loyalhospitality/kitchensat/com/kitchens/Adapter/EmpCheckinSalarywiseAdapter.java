/*
 * Shows salary-wise employee check-in data as a RecyclerView of top rows, each expandable by taps
 * into nested rows added by hand to its content_view. onBindViewHolder shows the worked-days text
 * and the worked value rounded to a whole number. Its click toggles the container and calls
 * loadnextLevel with the item's own has_next_level flag. loadnextLevel fills each child either as
 * a summary row, optionally with a salary block, or as a leaf date-time row, and each child's tap
 * recurses with that child's flag. The adapter works on the caller's list, which add and remove
 * change in place.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class EmpCheckinSalarywiseAdapter extends RecyclerView.Adapter<EmpCheckinSalarywiseAdapter.ViewHolder>{
    /**
     * The caller's list, stored by reference and shared by add, remove, getValues and binding.
     */
    private List<EmpCheckinHubwise> values;

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView name,worked,alloated,total_time, difrence;
        public LinearLayout content_view,main_view;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            worked = (TextView) v.findViewById(R.id.worked);
            alloated = (TextView) v.findViewById(R.id.alloated);
            total_time = (TextView) v.findViewById(R.id.total_time );
            difrence = (TextView) v.findViewById(R.id.difrence );
            content_view = (LinearLayout) v.findViewById(R.id.content_view);
            main_view = (LinearLayout) v.findViewById(R.id.mainxvc);
        }

    }

    /**
     * Inserts into the shared list before notifying; position must lie in 0..size.
     */
    public void add(int position, EmpCheckinHubwise item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public EmpCheckinSalarywiseAdapter(List<EmpCheckinHubwise> myDataset) {
        values = myDataset;
    }

    public List<EmpCheckinHubwise> getValues() {
        return values;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public EmpCheckinSalarywiseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout_salwise_checkin, viewGroup, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name.setText(values.get(position).getName());
        holder.worked.setText(values.get(position).getWorked_days());
        holder.alloated.setText("");
        // The worked value is parsed as a double and rounded to the nearest whole number for the
        // difference column, e.g. "7.6" and "7.5" both show 8; null or non-numeric text throws.
        holder.difrence.setText(String.valueOf(Math.round((Double.parseDouble(values.get(position).getWorked())))));
        holder.difrence.setVisibility(View.VISIBLE);
        // As in the top-level bind of the hub-wise adapter, the container is left visible and
        // empty, so the first tap hides it and the second loads the sublist.
        holder.content_view.setVisibility(View.VISIBLE);
        holder.content_view.removeAllViews();



        holder.main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.content_view.getVisibility()==View.VISIBLE){
                    holder.content_view.setVisibility(View.GONE);
                }else {
                    holder.content_view.setVisibility(View.VISIBLE);
                    // The item's own has_next_level decides which row style the first nested level
                    // uses.
                    if (values.get(position).getSublist()!=null)
                        loadnextLevel(values.get(position).getSublist(),holder.content_view,R.drawable.layout_round_shape_grey_bg2,values.get(position).isHas_next_level());
                }
            }
        });
    }

    /**
     * hasNextLevel false renders leaf date-time rows. hasNextLevel true renders summary rows that may carry a
     * salary block.
     */
    private void loadnextLevel(List<EmpCheckinHubwise> sublist, LinearLayout content_view,int res,boolean hasNextLevel) {

        // Clearing before filling keeps re-expansion from duplicating children.
        content_view.removeAllViews();

        for (final EmpCheckinHubwise details : sublist) {

            View itemView = LayoutInflater.from(content_view.getContext())
                    .inflate(R.layout.row_layout_salwise_checkin, content_view, false);


            final TextView name = (TextView) itemView.findViewById(R.id.name);
            final TextView worked = (TextView) itemView.findViewById(R.id.worked);
            final TextView alloated = (TextView) itemView.findViewById(R.id.alloated);
            final TextView total_time = (TextView) itemView.findViewById(R.id.total_time );
            final TextView difrence = (TextView) itemView.findViewById(R.id.difrence );
            // sal_det_view and its four fields form the salary block, which only summary rows with
            // a non-null total salary show.
            final LinearLayout sal_det_view = (LinearLayout) itemView.findViewById(R.id.sal_det_view);
            final TextView sal_worked = (TextView) itemView.findViewById(R.id.sal_worked);
            final TextView sal_weekoff = (TextView) itemView.findViewById(R.id.sal_weekoff);
            final TextView sal_total_no_days = (TextView) itemView.findViewById(R.id.sal_total_no_days);
            final TextView sal_totalsal = (TextView) itemView.findViewById(R.id.sal_totalsal);

            final LinearLayout main_view= itemView.findViewById(R.id.mainxvc);
            main_view.setBackgroundResource(res);
            final LinearLayout details_sub= itemView.findViewById(R.id.content_view);

            // Leaf rows put ext_val, rounded, in the difference column, and cut the name to 10
            // characters when worked parses with the date-time pattern.
            if (!hasNextLevel) {
                sal_det_view.setVisibility(View.GONE);
                name.setText(details.getName());
                difrence.setText(String.valueOf(Math.round(Double.parseDouble(details.getExt_val()))));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = details.getWorked();

                try {
                    sdf.parse(dateString);
                    name.setText(details.getName().substring(0,10));

                } catch (ParseException e) {
                    e.printStackTrace();
                    name.setText(details.getName());
                }
                String wtext = details.getWorked();

                // keep only the trailing time part of a date-time value
                if (wtext.length() > 8)
                        wtext =   wtext.substring(wtext.length() - 8) ;


                    String atext = details.getAlloated();
                // Both values keep their last 8 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes
                // "HH:mm:ss"; here the worked view always shows the allocated text and the
                // allocated view the worked text.
                if (atext.length() > 8) atext = atext.substring(atext.length() - 8);

                worked.setText(atext);
                alloated.setText(wtext);

            }else {
                // A non-null total salary turns on the salary block and hides the difference
                // column; the worked count is the size of the sublist, so such an item must carry
                // a non-null sublist, and the salary is rounded to a whole number.
                if (details.getTotalsal()!=null) {
                    sal_det_view.setVisibility(View.VISIBLE);
                    sal_worked.setText("Worked : "+details.getSublist().size());
                    sal_weekoff.setText("Weekoff : "+details.getWeek_off());
                    sal_total_no_days.setText("Total no days : "+details.getTotalnofdays());
                    sal_totalsal.setText("Total Salary : "+String.valueOf(Math.round(Double.parseDouble(details.getTotalsal()))));
                    difrence.setVisibility(View.GONE);

                }else {
                    sal_det_view.setVisibility(View.GONE);
                    difrence.setVisibility(View.VISIBLE);
                }

                // Summary rows then show the same fields as a top row: worked-days text, blank
                // allocated, and worked rounded.
                name.setText(details.getName());
                worked.setText(details.getWorked_days());
                alloated.setText("");
                difrence.setText(String.valueOf(Math.round(Double.parseDouble(details.getWorked()))));
            }


            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Children without a sublist ignore taps; otherwise each level takes the
                    // tapped child's own has_next_level, so depth and row style come from the data
                    // rather than being fixed.
                    if (details.getSublist()!=null){
                        if (details_sub.getVisibility()==View.VISIBLE){
                            details_sub.setVisibility(View.GONE);
                        }else {
                            details_sub.setVisibility(View.VISIBLE);
                            // Logs the flag under a fixed tag before each expansion.
                            Log.i("hjgbgvgg", String.valueOf(details.isHas_next_level()));
                            loadnextLevel(details.getSublist(),details_sub,R.drawable.layout_round_shape_grey_bg3,details.isHas_next_level());
                        }
                    }

                }
            });


            content_view.addView(itemView);

        }

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


}
