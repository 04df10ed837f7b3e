/*
 * Shows employee rows in a RecyclerView, each with a name, worked days and a rounded figure from
 * getWorked. Tapping a row expands it into a nested list built by hand inside its content_view.
 * Expansion recurses: loadnextLevel inflates the same row layout for each sub-item, and each
 * sub-row's tap calls loadnextLevel again on its own content_view with that item's sublist, so a
 * tree of any depth is drawn as nested LinearLayouts. The parent item's has_next_level flag
 * decides whether its children are drawn as summary rows with optional salary details or as leaf
 * rows showing times and leave type. The adapter keeps the list it was given, so add and remove
 * change the caller's list in place.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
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

public class LhEmpCheckinSalarywiseAdapter extends RecyclerView.Adapter<LhEmpCheckinSalarywiseAdapter.ViewHolder> {
    private List<EmpCheckinHubwise> values;

    public List<EmpCheckinHubwise> getValues() {
        return values;
    }

    /**
     * Inserts into the shared list and notifies only this slot, so later rows shift by one;
     * position must lie in 0..size.
     */
    public void add(int position, EmpCheckinHubwise item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list and notifies only this slot; position must lie in 0..size-1.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name,worked,alloated,total_time,difrence;
        public LinearLayout content_view,main_view;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            worked = (TextView) v.findViewById(R.id.worked);
            alloated = (TextView) v.findViewById(R.id.alloated);
            total_time = (TextView) v.findViewById(R.id.total_time);
            difrence = (TextView) v.findViewById(R.id.difrence);
            content_view = (LinearLayout) v.findViewById(R.id.content_view);
            main_view = (LinearLayout) v.findViewById(R.id.mainxvc);
        }
    }
    public LhEmpCheckinSalarywiseAdapter(List<EmpCheckinHubwise> myDataset) {
        values = myDataset;
    }

    @Override
    public LhEmpCheckinSalarywiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_salwise_checkin, parent, false);
        LhEmpCheckinSalarywiseAdapter.ViewHolder vh = new LhEmpCheckinSalarywiseAdapter.ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder,  final int position) {

        // Rows start visible but empty, because children left over from a recycled holder are
        // cleared. The first tap therefore collapses the row, and the second tap builds its
        // children.
        holder.content_view.setVisibility(View.VISIBLE);
        holder.content_view.removeAllViews();
        holder.name.setText(values.get(position).getName());
        holder.worked.setText(values.get(position).getWorked_days());
        holder.alloated.setText("");
        // getWorked must hold numeric text here; for example "7.6" parses to 7.6 and rounds to 8,
        // while non-numeric text makes parseDouble throw.
        holder.difrence.setText(String.valueOf(Math.round(Double.parseDouble(values.get(position).getWorked()))));
        holder.difrence.setVisibility(View.VISIBLE);

        holder.main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.content_view.getVisibility()==View.VISIBLE){
                    holder.content_view.setVisibility(View.GONE);
                }else {
                    // The position is read at click time, not taken from the bound value.
                    // NO_POSITION means the holder has no current item, for example after a
                    // removal, so nothing is loaded.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    holder.content_view.setVisibility(View.VISIBLE);
                    List<EmpCheckinHubwise> list = values.get(pos).getSublist();
                    if (list != null) {
                        // Children get the bg2 background, and this item's own has_next_level
                        // chooses how they are drawn.
                        loadnextLevel(values.get(pos).getSublist(), holder.content_view, R.drawable.layout_round_shape_grey_bg2,values.get(pos).isHas_next_level());

                    }
                }
            }
        });

    }

    /**
     * Rebuilds sublist_view from scratch with one inflated row per item of list. id is the
     * background drawable for these rows, and has_nextlevel tells whether they are summary rows or
     * leaf rows. Expanded or collapsed state lives only in the views, with each row's listener
     * capturing its own item.
     */
    private void loadnextLevel(List<EmpCheckinHubwise> list, final LinearLayout sublist_view, int id, final boolean has_nextlevel) {
        sublist_view.removeAllViews();
        for (final EmpCheckinHubwise details : list) {

            View view = LayoutInflater.from(sublist_view.getContext())
                    .inflate(R.layout.row_layout_salwise_checkin, sublist_view, false);

            final TextView name = (TextView) view.findViewById(R.id.name);
            TextView worked = (TextView) view.findViewById(R.id.worked);
            TextView alloated = (TextView) view.findViewById(R.id.alloated);
            TextView total_time = (TextView) view.findViewById(R.id.total_time);
            final TextView difrence = (TextView) view.findViewById(R.id.difrence);
            final LinearLayout sal_det_view = (LinearLayout) view.findViewById(R.id.sal_det_view);
            final TextView sal_worked = (TextView) view.findViewById(R.id.sal_worked);
            final TextView sal_weekoff = (TextView) view.findViewById(R.id.sal_weekoff);
            final TextView sal_total_no_days = (TextView) view.findViewById(R.id.sal_total_no_days);
            final TextView sal_totalsal = (TextView) view.findViewById(R.id.sal_totalsal);
            // The worked and week-off salary labels stay hidden even when sal_det_view is shown,
            // so only total days and total salary can be seen.
            sal_worked.setVisibility(View.INVISIBLE);
            sal_weekoff.setVisibility(View.INVISIBLE);
            final LinearLayout main_view = (LinearLayout) view.findViewById(R.id.mainxvc);
            main_view.setBackgroundResource(id);
            final LinearLayout details_sub = (LinearLayout) view.findViewById(R.id.content_view);
            // Leaf rows treat getWorked and getAlloated as date-time text and getLv_type as a
            // leave label.
            if (!has_nextlevel) {

                sal_det_view.setVisibility(View.GONE);
                name.setText(details.getName());
                String format = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

                try {
                    // If getWorked parses with the full date-time pattern, the name is cut to its
                    // first 10 characters, so the name must then have at least 10. Otherwise the
                    // ParseException is printed and the full name set above stays.
                    simpleDateFormat.parse(details.getWorked());
                    name.setText(details.getName().substring(0, 10));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String on = details.getWorked();
                // Values longer than 10 characters keep only their last 8; a value in the
                // yyyy-MM-dd HH:mm:ss form keeps its HH:mm:ss part.
                if (on.length() > 10) {
                    on = on.substring(on.length() - 8);
                }
                String out = details.getAlloated();
                if (out.length() > 10) {
                    out = out.substring(out.length() - 8);
                }
                // An empty out means there is no second time. The leave type then replaces on, and
                // its value picks one of three text colours: one for empty, one for the
                // loss-of-pay label, and one for any other type.
                if (out.length() <= 0) {
                    on = details.getLv_type();
                    if (details.getLv_type().equals("")) {
                        name.setTextColor(Color.parseColor("#181717"));
                        worked.setTextColor(Color.parseColor("#181717"));
                        alloated.setTextColor(Color.parseColor("#181717"));

                    } else if (details.getLv_type().equals("Loss Of Pay (LOP)")) {
                        name.setTextColor(Color.parseColor("#ca202d"));
                        worked.setTextColor(Color.parseColor("#ca202d"));
                        alloated.setTextColor(Color.parseColor("#ca202d"));


                    } else {
                        name.setTextColor(Color.parseColor("#0e9901"));
                        worked.setTextColor(Color.parseColor("#0e9901"));
                        alloated.setTextColor(Color.parseColor("#0e9901"));

                    }

                }
                // out, taken from getAlloated, goes into the worked view, and on goes into the
                // alloated view.
                worked.setText(out);
                alloated.setText(on);
            } else {
                // A non-null getTotalsal shows the salary block in place of the difrence figure.
                // "Worked" counts the sublist size, so the item needs a non-null sublist here.
                // Total salary is rounded, so "12345.6" shows 12346.
                if (details.getTotalsal() != null) {
                    sal_det_view.setVisibility(View.VISIBLE);
                    sal_worked.setText("Worked : " + details.getSublist().size());
                    sal_weekoff.setText("Weekoff : " + details.getWeek_off());
                    sal_total_no_days.setText("Total no days : " + details.getTotalnofdays());
                    sal_totalsal.setText("Total Salary : " + String.valueOf(Math.round(Double.parseDouble(details.getTotalsal()))));
                    difrence.setVisibility(View.GONE);
                } else {
                    sal_det_view.setVisibility(View.GONE);
                    difrence.setVisibility(View.VISIBLE);
                }
                name.setText(details.getName());
                worked.setText(details.getWorked_days());
                alloated.setText("");
                difrence.setText(String.valueOf(Math.round(Double.parseDouble(details.getWorked()))));

            }
            // A tap toggles this row's own content_view. Each expand reloads the children one
            // level deeper, with the bg3 background and the child's own has_next_level, so all
            // deeper levels keep bg3. Items whose sublist is null ignore taps.
            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (details.getSublist() != null) {
                        if (details_sub.getVisibility() == View.VISIBLE) {
                            details_sub.setVisibility(View.GONE);
                        } else {
                            details_sub.setVisibility(View.VISIBLE);
                            Log.i("hjgbgvgg", String.valueOf(details.isHas_next_level()));
                            loadnextLevel(details.getSublist(), details_sub, R.drawable.layout_round_shape_grey_bg3, details.isHas_next_level());
                        }

                    }
                }
            });


            // Rows are appended in list order after their listeners are set.
            sublist_view.addView(view);

        }

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
