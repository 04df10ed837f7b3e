/*
 * Shows employee attendance as a three-level drill-down: employee rows, then hub rows under each
 * employee, then per-date check-in rows under each hub. The lower levels are not recycled lists.
 * They are inflated on demand into the nested LinearLayout of the row that was tapped. Each expand
 * clears the container before adding rows, so opening a row again never duplicates children.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpwiseAttLevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpwiseEmpnmaeLevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpwiseHubLevel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class EmpCheckinEmpwiseAdapter extends RecyclerView.Adapter<EmpCheckinEmpwiseAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; add and remove change it in place and notify the
     * adapter so the row animates.
     */
    private List<EmpwiseEmpnmaeLevel> values;
    public List<EmpwiseEmpnmaeLevel> getValues() {
        return values;
    }
    public void add(int position, EmpwiseEmpnmaeLevel item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public EmpCheckinEmpwiseAdapter(List<EmpwiseEmpnmaeLevel> myDataset) {
        values = myDataset;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public EmpCheckinEmpwiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_empwise_emplevel, parent, false);
        EmpCheckinEmpwiseAdapter.ViewHolder vh = new EmpCheckinEmpwiseAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final EmpCheckinEmpwiseAdapter.ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position+1));
        holder.name.setText(values.get(position).getName());
        holder.join_date.setText(values.get(position).getJoin_date());
        holder.worked.setText(values.get(position).getWorked());
        holder.week_off.setText(values.get(position).getWeek_off());
        holder.total.setText(values.get(position).getTotal());
        // Each bind leaves the container visible but empty. Trace: after a bind the container is
        // VISIBLE with no rows, the first tap hides it (GONE), and the second tap shows it again
        // and fills it with hubs.
        holder.content_view.setVisibility(View.VISIBLE);
        holder.content_view.removeAllViews();
        holder.mainxvc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.content_view.getVisibility()== View.VISIBLE){
                    holder.content_view.setVisibility(View.GONE);
                }else {
                    holder.content_view.setVisibility(View.VISIBLE);
                    // A null hub list leaves the row expanded but with nothing inside.
                    if (values.get(position).getHubLevelList()!=null){
                        loadnextHubLevel(values.get(position).getHubLevelList(),holder.content_view);
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno,name,join_date,worked,week_off,total;
        public LinearLayout content_view,mainxvc;
        public ViewHolder(View itemView) {
            super(itemView);
            slno = itemView.findViewById(R.id.slno);
            name = itemView.findViewById(R.id.name);
            join_date = itemView.findViewById(R.id.join_date);
            worked = itemView.findViewById(R.id.worked);
            week_off = itemView.findViewById(R.id.week_off);
            total = itemView.findViewById(R.id.total);
            content_view = itemView.findViewById(R.id.content_view);
            mainxvc = itemView.findViewById(R.id.mainxvc);
        }
    }
    /**
     * Clears the container first, so expanding repeatedly replaces the hub rows instead of adding
     * more; an empty list just leaves the container empty.
     */
    private  void loadnextHubLevel(final List<EmpwiseHubLevel> list, LinearLayout content_view){
        content_view.removeAllViews();
        for (EmpwiseHubLevel empwiseHubLevel:list){
            LayoutInflater inflater = LayoutInflater.from(content_view.getContext());
            // Inflated with attach set to false so the parent's layout params apply, then added
            // explicitly at the end of each loop pass.
            View addView =inflater.inflate(R.layout.row_layout_empwise_hublevel, content_view, false);
            TextView slno = (TextView) addView.findViewById(R.id.slno);
            TextView hub_name = (TextView) addView.findViewById(R.id.hub_name);
            TextView worked = (TextView) addView.findViewById(R.id.worked);
            TextView week_off = (TextView) addView.findViewById(R.id.week_off);
            TextView total = (TextView) addView.findViewById(R.id.total);
            // Each hub row has its own inner container, captured as final for its click listener.
            final LinearLayout content_view_inner = (LinearLayout) addView.findViewById(R.id.content_view);
            LinearLayout mainxvc = (LinearLayout) addView.findViewById(R.id.mainxvc);
            hub_name.setText(empwiseHubLevel.getHubname());
            worked.setText(empwiseHubLevel.getWorked());
            week_off.setText(empwiseHubLevel.getWeekoff());
            total.setText(empwiseHubLevel.getTotal());
            mainxvc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a hub has no attendance list, the tap is ignored and the visibility is
                    // not changed.
                    if (empwiseHubLevel.getEmpwiseAttLevelList()!=null){
                        if (content_view_inner.getVisibility()== View.VISIBLE){
                            content_view_inner.setVisibility(View.GONE);
                        }else {
                            content_view_inner.setVisibility(View.VISIBLE);
                            loadnextAttlevel(empwiseHubLevel.getEmpwiseAttLevelList(),content_view_inner);
                        }
                    }
                }
            });
            content_view.addView(addView);
        }
    }
    /**
     * Leaf level: it fills date, check-in, check-out and total-time rows and clears the container
     * first, like the hub level, but sets no click handling.
     */
    private  void loadnextAttlevel(final List<EmpwiseAttLevel> list, LinearLayout content_view){
        content_view.removeAllViews();
        for (EmpwiseAttLevel empwiseAttLevel:list){
            LayoutInflater inflater = LayoutInflater.from(content_view.getContext());
            View addView =inflater.inflate(R.layout.row_layout_empwise_attlevel, content_view, false);
            TextView date = (TextView) addView.findViewById(R.id.date);
            TextView checkin = (TextView) addView.findViewById(R.id.checkin);
            TextView checkout = (TextView) addView.findViewById(R.id.checkout);
            TextView diffrence = (TextView) addView.findViewById(R.id.diffrence);
            date.setText(empwiseAttLevel.getDate());
            checkin.setText(empwiseAttLevel.getCheckin());
            checkout.setText(empwiseAttLevel.getCheckout());
            diffrence.setText(empwiseAttLevel.getTotal_time());
            content_view.addView(addView);
        }
    }
}
