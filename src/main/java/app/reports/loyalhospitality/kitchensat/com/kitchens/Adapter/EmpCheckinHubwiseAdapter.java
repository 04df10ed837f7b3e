/*
 * Shows hub-wise employee check-in figures in a RecyclerView whose top rows can be tapped to
 * expand nested detail rows, which are built by hand inside each row's content_view.
 * onBindViewHolder fills a top row from one EmpCheckinHubwise, computing allocated minus worked
 * and week-off plus worked. It also wires a click that toggles the row and calls loadnextLevel on
 * the row's sublist. loadnextLevel inflates the same row layout for each child and fills it either
 * as numeric figures or as date-time check-in rows, and each child's own tap recurses into that
 * child's sublist. The adapter holds the caller's list directly, so add and remove change that
 * list and notify the view.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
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
import java.util.Date;
import java.util.List;

public class EmpCheckinHubwiseAdapter extends RecyclerView.Adapter<EmpCheckinHubwiseAdapter.ViewHolder>{
    /**
     * The caller's list, stored by reference; add, remove, getValues and binding all act on this
     * same instance.
     */
    private List<EmpCheckinHubwise> values;

    /**
     * Holds the views of one top-level row; content_view is the container nested rows are added
     * into, and main_view is the tappable header.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView name,worked,alloated,total_time, difrence;
        public TextView week_off,total_days;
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
            total_days = (TextView) v.findViewById(R.id.total_days);
            week_off = (TextView) v.findViewById(R.id.week_off);
        }

    }

    /**
     * Inserts into the shared list and then notifies, so position must lie in 0..size; notifying
     * before the insert would let the RecyclerView read a stale list.
     */
    public void add(int position, EmpCheckinHubwise item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item at position and reports that slot as gone; an out-of-range position throws
     * before any notification.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public EmpCheckinHubwiseAdapter(List<EmpCheckinHubwise> myDataset) {
        values = myDataset;
    }

    public List<EmpCheckinHubwise> getValues() {
        return values;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public EmpCheckinHubwiseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout_hubwise_checkin, viewGroup, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name.setText(values.get(position).getName());
        holder.worked.setText(values.get(position).getWorked());
        holder.alloated.setText(values.get(position).getAlloated());
        // Allocated and worked are parsed as floats, so both must be numeric text: allocated 26
        // and worked 24.5 give 1.5, while non-numeric or null text throws here.
        float difference =   Float.parseFloat(values.get(position).getAlloated())-Float.parseFloat(values.get(position).getWorked());
        holder.difrence.setText(String.valueOf(difference));
        holder.difrence.setVisibility(View.VISIBLE);

        holder.week_off.setText(values.get(position).getWeekoff_x());
        // Total days is week-off plus worked, e.g. 4 + 22.5 shows 26.5; both must parse as floats.
        float total =   Float.parseFloat(values.get(position).getWeekoff_x())+Float.parseFloat(values.get(position).getWorked());
        holder.total_days.setText(String.valueOf(total));


        // A negative difference means worked exceeded allocated and is shown as its absolute value
        // with a plus sign in red, e.g. allocated 24 and worked 26 shows "+2.0"; zero or positive
        // values keep the plain float text.
        if (difference<0) {
            difference = Math.abs(difference);
            holder.difrence.setText("+"+String.valueOf(difference));
            holder.difrence.setTextColor(Color.parseColor("#FF0000"));
        }else {
            holder.difrence.setTextColor(Color.parseColor("#060000"));
        }




        // Each bind leaves the container visible but empty, so a recycled holder never shows
        // another item's children; as a result the first tap hides the empty container and only
        // the second tap loads the sublist.
        holder.content_view.setVisibility(View.VISIBLE);
        holder.content_view.removeAllViews();
        holder.main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.content_view.getVisibility()==View.VISIBLE){
                    holder.content_view.setVisibility(View.GONE);
                }else {
                    holder.content_view.setVisibility(View.VISIBLE);
                    // Top-level expansion always renders the first nested level as numeric rows
                    // with the grey_bg2 background.
                    if (values.get(position).getSublist()!=null) loadnextLevel(values.get(position).getSublist(),
                            holder.content_view,R.drawable.layout_round_shape_grey_bg2,true);
                }
            }
        });
    }

    /**
     * numericRows true renders numeric rows with a difference column, and false renders date-time rows
     * with a duration. Nested taps always pass false, so only the first nested level uses the
     * numeric layout.
     */
    private void loadnextLevel(List<EmpCheckinHubwise> sublist, LinearLayout content_view,int res,boolean numericRows) {

        // Clearing first makes re-expanding rebuild the children instead of appending a second
        // copy.
        content_view.removeAllViews();

        for (final EmpCheckinHubwise empCheckinHubwise : sublist) {

            // Each child reuses the top-level row layout, so it has its own content_view for
            // further nesting.
            View itemView = LayoutInflater.from(content_view.getContext())
                    .inflate(R.layout.row_layout_hubwise_checkin, content_view, false);


            final TextView name = (TextView) itemView.findViewById(R.id.name);
            final TextView worked = (TextView) itemView.findViewById(R.id.worked);
            final TextView alloated = (TextView) itemView.findViewById(R.id.alloated);
            final TextView total_time = (TextView) itemView.findViewById(R.id.total_time );
            final TextView difrence = (TextView) itemView.findViewById(R.id.difrence );
            final TextView total_days = (TextView) itemView.findViewById(R.id.total_days);
            final TextView week_off = (TextView) itemView.findViewById(R.id.week_off);





            // Tries an integer sum of week-off and worked; for decimal or date-time values the
            // NumberFormatException is caught and total_days is left unset here, and numeric rows
            // overwrite it later with the float sum anyway.
            if (empCheckinHubwise.getWeekoff_x()!=null){
                try {
                    week_off.setText(empCheckinHubwise.getWeekoff_x());
                    int total =Integer.parseInt(empCheckinHubwise.getWeekoff_x())+Integer.parseInt(empCheckinHubwise.getWorked());
                    total_days.setText(String.valueOf(total));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } }

            final LinearLayout main_view= itemView.findViewById(R.id.mainxvc);
            main_view.setBackgroundResource(res);
            final LinearLayout details_sub= itemView.findViewById(R.id.content_view);
            final LinearLayout user_header= itemView.findViewById(R.id.user_header);

            // Date-time rows hide the difference column and show total_time for a duration
            // instead.
            if (!numericRows) {
                difrence.setVisibility(View.GONE);
                total_time.setVisibility(View.VISIBLE);

                name.setText(empCheckinHubwise.getName());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = empCheckinHubwise.getWorked();

                // The parse only tests whether worked begins with text matching "yyyy-MM-dd
                // HH:mm:ss"; if it does, the name is cut to its first 10 characters, otherwise the
                // full name stays.
                try {
                    sdf.parse(dateString);
                    name.setText(empCheckinHubwise.getName().substring(0,10));

                } catch (ParseException e) {
                    e.printStackTrace();
                    name.setText(empCheckinHubwise.getName());
                }
                String wtext = empCheckinHubwise.getWorked();

                // keep only the trailing time part of a date-time value
                if (wtext.length() > 8)
                        wtext =   wtext.substring(wtext.length() - 8)  ;


                    String atext = empCheckinHubwise.getAlloated();
                // Allocated likewise keeps its last 8 characters, e.g. a 19-character "yyyy-MM-dd
                // HH:mm:ss" value becomes "HH:mm:ss"; shorter values are unchanged.
                if (atext.length() > 8) atext = atext.substring(atext.length() - 8);

                // Allocated text equal to the word null, in any case, colours the whole row with
                // the highlight colour and blanks that text; since an empty string has no colon,
                // both the worked and allocated views then show the worked time.
                if (atext.equalsIgnoreCase("null")) {

                    name.setTextColor(Color.parseColor("#e15c66"));
                    worked.setTextColor(Color.parseColor("#e15c66"));
                    alloated.setTextColor(Color.parseColor("#e15c66"));
                    total_time.setTextColor(Color.parseColor("#e15c66"));


                    atext = "";
                } else {

                    name.setTextColor(Color.parseColor("#131313"));
                    worked.setTextColor(Color.parseColor("#131313"));
                    alloated.setTextColor(Color.parseColor("#131313"));
                    total_time.setTextColor(Color.parseColor("#131313"));

                }

                // The two views are filled crosswise: the worked view shows the allocated time
                // when that has a colon, and the allocated view shows the worked time when that
                // has one, each falling back to the other value.
                if (atext.contains(":"))
                    worked.setText(atext);
                else worked.setText(wtext);


                if (wtext.contains(":"))
                    alloated.setText(wtext);
                else alloated.setText(atext);


                // The duration is allocated minus worked, both parsed with the full pattern; if
                // either parse fails, including the "null" case, the catch leaves total_time unset
                // and total_days and week_off visible.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    Date mDate = format.parse(empCheckinHubwise.getWorked());
                    Date mDate2 = format.parse(empCheckinHubwise.getAlloated());

                    long timeInMilliseconds = mDate2.getTime() - mDate.getTime();

                    // Whole days are stripped before hours and minutes and never shown, and
                    // minutes are not zero-padded: 1 day 3 h 5 min (97,500,000 ms) gives days 1,
                    // hours 3, minutes 5 and shows "3:5".
                    int days = (int) (timeInMilliseconds / (1000 * 60 * 60 * 24));
                    timeInMilliseconds = timeInMilliseconds - (days * 24L * 60 * 60 * 1000);

                    int hours = (int) (timeInMilliseconds / (1000 * 60 * 60));
                    timeInMilliseconds = timeInMilliseconds - (hours * 60L * 60 * 1000);

                    int minutes = (int) (timeInMilliseconds / (1000 * 60));

                    total_time.setText(String.valueOf(hours)+":"+String.valueOf(minutes));
                    total_days.setVisibility(View.GONE);
                    week_off.setVisibility(View.GONE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                // Numeric rows show the same figures as a top-level row, but a negative difference
                // gets a minus sign with its absolute value in red, e.g. allocated 24 and worked
                // 26 shows "-2.0".
                total_time.setVisibility(View.GONE);

                name.setText(empCheckinHubwise.getName());
                worked.setText(empCheckinHubwise.getWorked());
                alloated.setText(empCheckinHubwise.getAlloated());
                float difference =   Float.parseFloat(empCheckinHubwise.getAlloated())-Float.parseFloat(empCheckinHubwise.getWorked());
                difrence.setText(String.valueOf(difference));

                if (difference<0) {
                    difrence.setText("-"+String.valueOf(Math.abs(difference)));
                    difrence.setTextColor(Color.parseColor("#FF0000"));
                }else {
                    difrence.setTextColor(Color.parseColor("#060000"));
                }

                // Overwrites any integer total set earlier with the float sum of worked and
                // week-off.
                float total =   Float.parseFloat(empCheckinHubwise.getWorked())+Float.parseFloat(empCheckinHubwise.getWeekoff_x());
                total_days.setText(String.valueOf(total));

            }


            // A tap does nothing for children without a sublist; otherwise it toggles details_sub
            // and rebuilds it as date-time rows with the grey_bg3 background, so every level below
            // the first uses that layout.
            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (empCheckinHubwise.getSublist()!=null){
                        if (details_sub.getVisibility()==View.VISIBLE){
                            details_sub.setVisibility(View.GONE);
                        }else {
                            details_sub.setVisibility(View.VISIBLE);
                            loadnextLevel(empCheckinHubwise.getSublist(),details_sub,R.drawable.layout_round_shape_grey_bg3,false);
                        }
                    }

                }
            });


            // Children are appended in sublist order.
            content_view.addView(itemView);

        }

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


}
