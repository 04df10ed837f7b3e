/*
 * Shows employee check-in figures by hub as expandable rows. Each top row compares allocated and
 * worked counts, and a tap opens its sublist inside the row's content_view. loadnextLevel builds
 * the nested rows by hand from the same row layout and can recurse without limit: a nested row
 * with a sublist loads its own children when tapped. Rows one level down are read as whole-number
 * counts. Rows deeper than that are read as "yyyy-MM-dd HH:mm:ss" timestamps with leave-type
 * colouring and a worked-time span. The backing list is the caller's list, changed in place by add
 * and remove.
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

public class LhEmpCheckinHubwiseAdapter extends RecyclerView.Adapter<LhEmpCheckinHubwiseAdapter.ViewHolder> {
    private List<EmpCheckinHubwise> values;

    public LhEmpCheckinHubwiseAdapter(List<EmpCheckinHubwise> values) {
        this.values = values;
    }

    public List<EmpCheckinHubwise> getValues(){
        return values;
    }
    /**
     * Inserts into the shared list and notifies that slot only, so the position must lie within 0
     * and the list size.
     */
    public void add(int position, EmpCheckinHubwise item) { values.add(position, item); notifyItemInserted(position);}

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_lh_hubwise_checkin, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name.setText(values.get(position).getName());
        holder.worked.setText(values.get(position).getWorked());
        holder.alloated.setText(values.get(position).getAlloated());
        // Both fields must hold plain integers, or parseInt throws while the row is bound.
        // Example: allocated 8 and worked 10 give -2.
        int diff = Integer.parseInt(values.get(position).getAlloated())-Integer.parseInt(values.get(position).getWorked());
        holder.difrence.setText(String.valueOf(diff));
        // A negative difference means more was worked than allocated. It is shown as "+2" in red.
        // Zero and positive values stay in the dark colour.
        if(diff<0){
            diff = Math.abs(diff);
            holder.difrence.setText("+"+String.valueOf(diff));
            holder.difrence.setTextColor(Color.parseColor("#FF0000"));
        }else {
            holder.difrence.setTextColor(Color.parseColor("#060000"));
        }
        // Clears nested rows left over from a recycled holder. The panel is then left visible but
        // empty, so the first tap collapses it and the next tap fills it.
        holder.content_view.removeAllViews();
        holder.content_view.setVisibility(View.VISIBLE);
        holder.main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible panel is hidden without rebuilding it, and its child views stay in
                // place until the next expand.
                if(holder.content_view.getVisibility()==View.VISIBLE){
                    holder.content_view.setVisibility(View.GONE);
                }else{
                    // The live adapter position is used because the bound position may be stale
                    // after inserts or removals.
                    int pos = holder.getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }
                    holder.content_view.setVisibility(View.VISIBLE);
                    if(values.get(pos).getSublist()!=null){
                        loadnextLevel(values.get(pos).getSublist(),holder.content_view,R.drawable.layout_round_shape_grey_bg2,true);
                    }
                }
            }
        });
    }

    /**
     * Fills the given container with one inflated row per list item. subitem true means count
     * rows; false means timestamp rows. bg is the background drawable applied to each nested row.
     */
    private void loadnextLevel(List<EmpCheckinHubwise> list,LinearLayout linear, int bg, boolean subitem ) {
        // Clearing first means that expanding a row again rebuilds its children instead of adding
        // copies.
        linear.removeAllViews();
        for (final EmpCheckinHubwise empCheckinHubwise : list) {
            View vs = LayoutInflater.from(linear.getContext()).inflate(R.layout.row_layout_lh_hubwise_checkin, linear, false);
            TextView name = (TextView) vs.findViewById(R.id.name);
            TextView worked = (TextView) vs.findViewById(R.id.worked);
            TextView alloated = (TextView) vs.findViewById(R.id.alloated);
            TextView total_time = (TextView) vs.findViewById(R.id.total_time);
            TextView difrence = (TextView) vs.findViewById(R.id.difrence);
            LinearLayout main_view = (LinearLayout)vs.findViewById(R.id.mainxvc);
            main_view.setBackgroundResource(bg);
            final LinearLayout details_sub = (LinearLayout) vs.findViewById(R.id.content_view);
            final LinearLayout userHeader = (LinearLayout) vs.findViewById(R.id.user_header);

            // Timestamp rows are used for every level opened from inside a nested row, because
            // that click passes subitem false.
            if(!subitem){
                name.setText(empCheckinHubwise.getName());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // The parse only checks whether worked is a full timestamp. If it is, the name
                    // is cut to its first 10 characters, so a name shorter than that makes
                    // substring throw.
                    sdf.parse(empCheckinHubwise.getWorked());
                    name.setText(empCheckinHubwise.getName().substring(0,10));
                    difrence.setVisibility(View.VISIBLE);
                    total_time.setVisibility(View.VISIBLE);
                    alloated.setVisibility(View.VISIBLE);
                } catch(ParseException e) {
                    e.printStackTrace();
                    name.setText(empCheckinHubwise.getName());
                }


                // Keeps the last 8 characters, which turns "yyyy-MM-dd HH:mm:ss" into just the
                // HH:mm:ss part. Shorter strings are kept whole.
                String worked_time = empCheckinHubwise.getWorked();
                if(worked_time.length()>8){
                    worked_time = worked_time.substring(
                            worked_time.length() - 8);
                }

                String alloated_time = empCheckinHubwise.getAlloated();

                if (alloated_time.length()>8){
                    alloated_time = alloated_time.substring(
                            alloated_time.length() - 8);
                }


                // A literal "null" string for the allocated time colours the row red-pink and
                // blanks the allocated text.
                if(alloated_time.equalsIgnoreCase("null")){
                    name.setTextColor(Color.parseColor("#e15c66"));
                    worked.setTextColor(Color.parseColor("#e15c66"));
                    alloated.setTextColor(Color.parseColor("#e15c66"));
                    total_time.setTextColor(Color.parseColor("#e15c66"));
                    alloated_time="";
                }else{
                    name.setTextColor(Color.parseColor("#131313"));
                    worked.setTextColor(Color.parseColor("#131313"));
                    alloated.setTextColor(Color.parseColor("#131313"));
                    total_time.setTextColor(Color.parseColor("#131313"));
                }

                // An empty leave type means a normal working day with times shown. The name and
                // worked colours set here replace the ones chosen by the "null" check above.
                if(empCheckinHubwise.getLv_type().equals("")){
                    worked.setText(worked_time);
                    name.setTextColor(Color.parseColor("#181717"));
                    worked.setTextColor(Color.parseColor("#181717"));
                    alloated.setText(alloated_time);
                } else{
                    // Loss of pay is shown in red and other leave types in green. For any leave,
                    // the worked column shows the leave type and the allocated column is emptied.
                    if(empCheckinHubwise.getLv_type().equals("Loss Of Pay (LOP)")){
                        worked.setText(empCheckinHubwise.getLv_type());
                        name.setTextColor(Color.parseColor("#ca202d"));
                        worked.setTextColor(Color.parseColor("#ca202d"));
                        alloated.setText("");
                    }else{
                        worked.setText(empCheckinHubwise.getLv_type());
                        name.setTextColor(Color.parseColor("#0e9901"));
                        worked.setTextColor(Color.parseColor("#0e9901"));
                        alloated.setText("");
                    }

                }

                // The span is the allocated time minus the worked time. If either fails to parse,
                // total_time keeps its layout text.
                try {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d1 = timeFormat.parse(empCheckinHubwise.getWorked());
                    Date d2 = timeFormat.parse(empCheckinHubwise.getAlloated());

                    //in milliseconds
                    long diff = d2.getTime() - d1.getTime();

                    // Example: worked 09:15:00 and allocated 17:45:00 on the same day give
                    // 30,600,000 ms, so 8 hours and 30 minutes, shown as "8:30". Minutes are not
                    // zero-padded, and hours wrap at 24.
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffHours = diff / (60 * 60 * 1000) % 24;
                    total_time.setText(String.valueOf(diffHours)+":"+String.valueOf(diffMinutes));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else{
                name.setText(empCheckinHubwise.getName());
                worked.setText(empCheckinHubwise.getWorked());
                alloated.setText(empCheckinHubwise.getAlloated());
                // Count rows compute the same difference as the top level, but here a negative
                // value is shown with a "-" sign in red.
                int diff = Integer.parseInt(empCheckinHubwise.getAlloated())-Integer.parseInt(empCheckinHubwise.getWorked());
                difrence.setText(String.valueOf(diff));
                if(diff<0){
                    diff = Math.abs(diff);
                    difrence.setText("-"+String.valueOf(diff));
                    difrence.setTextColor(Color.parseColor("#FF0000"));
                }else {
                    difrence.setTextColor(Color.parseColor("#060000"));
                }
            }


            // Each nested row toggles its own content_view. Expanding loads the next level with
            // the bg3 background and always in timestamp mode.
            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without a sublist ignore taps.
                    if(empCheckinHubwise.getSublist()!=null){
                        if(details_sub.getVisibility()==View.VISIBLE){
                            details_sub.setVisibility(View.GONE);
                        }else{
                            details_sub.setVisibility(View.VISIBLE);
                            loadnextLevel(empCheckinHubwise.getSublist(),details_sub,R.drawable.layout_round_shape_grey_bg3,false);

                        }
                    }
                }
            });

            // Attached after its listener is set. Rows keep list order, with no recycling inside
            // the nested container.
            linear.addView(vs);
        }

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * main_view is bound to the mainxvc id, which is the same tappable area that loadnextLevel
     * uses for nested rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name,worked,alloated,total_time,difrence;
        public LinearLayout content_view,main_view;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            worked = (TextView) v.findViewById(R.id.worked);
            alloated= (TextView) v.findViewById(R.id.alloated);
            total_time= (TextView) v.findViewById(R.id.total_time);
            difrence = (TextView) v.findViewById(R.id.difrence);
            content_view = (LinearLayout) v.findViewById(R.id.content_view);
            main_view = (LinearLayout) v.findViewById(R.id.mainxvc);
        }
    }
}
