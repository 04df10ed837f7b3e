/*
 * Shows a three-level drill-down: each RecyclerView row is a KAM name with a count, tapping it
 * opens a list of months, and tapping a month opens that month's brands. Only the top level is
 * recycled; month and brand rows are inflated into a LinearLayout container inside their parent
 * row each time a level is opened, rebuilt from the model rather than cached. Binding always
 * collapses and empties the row's container, so a recycled holder never shows another entry's
 * months, and any open level closes when its row is rebound. Brand rows use near-black text when
 * the brand is operationable and red text when it is not.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamBrand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamMonth;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamName;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class KamOnboardingAdapter extends RecyclerView.Adapter<KamOnboardingAdapter.ViewHolder> {
    /**
     * The constructor's list, kept by reference; changes made to it outside add and remove are not
     * announced to the RecyclerView by this adapter.
     */
    private List<KamName> values;


    public List<KamName> getValues() {
        return values;
    }

    public void add(int position, KamName item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {

        values.remove(position);
        notifyItemRemoved(position);
    }

    public KamOnboardingAdapter(List<KamName> values) {
        this.values = values;
    }


    @Override
    public KamOnboardingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_kam_name_level, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(values.get(position).getKam_name());
        holder.count.setText(values.get(position).getCount());
        // Reset comes first because holders are reused: without it a freshly bound row could
        // appear open with the previous entry's month rows.
        holder.content_view.setVisibility(View.GONE);
        holder.content_view.removeAllViews();

        holder.mainxvc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible container collapses without being cleared, while opening always
                // rebuilds the month rows, so each opening reflects the model's current month
                // list.
                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    holder.content_view.setVisibility(View.GONE);


                } else {
                    holder.content_view.setVisibility(View.VISIBLE);

                    // With a null month list the container still becomes visible, just empty.
                    if (values.get(position).getMonthList() != null) {
                        loadnextHubLevel(
                                values.get(position).getMonthList(),
                                holder.content_view
                        );
                    }
                }
            }
        });


    }
    /**
     * Clears the container, then inflates one month row per KamMonth in list order, inflating with
     * attachToRoot false and adding each row explicitly. Each month row carries its own nested
     * container for brands, opened and closed by that row's own listener, independently of its
     * sibling months.
     */
    private void loadnextHubLevel(List<KamMonth> month, LinearLayout content) {
        content.removeAllViews();
        for (final KamMonth searchList : month) {

            View view = LayoutInflater.from(content.getContext()).inflate(R.layout.row_layout_kam_monthlevel,
                    content, false);

            TextView name = (TextView) view.findViewById(R.id.name);
            TextView count = (TextView) view.findViewById(R.id.count);
            LinearLayout content_view = (LinearLayout) view.findViewById(R.id.content_view);
            LinearLayout mainxvc = (LinearLayout) view.findViewById(R.id.mainxvc);

            name.setText(searchList.getMont_name());
            count.setText(searchList.getCount());



            mainxvc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A month with a null brand list ignores taps entirely, unlike the top level,
                    // which opens an empty container when its month list is null.
                    if (searchList.getBrandList() != null) {

                        if (content_view.getVisibility() == View.VISIBLE) {
                            content_view.setVisibility(View.GONE);


                        } else {
                            content_view.setVisibility(View.VISIBLE);

                            loadnextAttlevel(
                                    searchList.getBrandList(),
                                    content_view
                            );
                        }
                    }

                }
            });
            content.addView(view);

        }

    }

    /**
     * Leaf level: clears the container and adds one row per KamBrand showing brand, aggr and live
     * date, with no click handling on these rows.
     */
    private void loadnextAttlevel(List<KamBrand> brand, LinearLayout content) {
        content.removeAllViews();
        for (final KamBrand searchList : brand) {
            View view = LayoutInflater.from(content.getContext()).inflate(R.layout.row_layout_kam_brandlevel,
                    content, false);

            TextView brandName = view.findViewById(R.id.brand);
            TextView aggr = view.findViewById(R.id.aggr);
            TextView liveDate = view.findViewById(R.id.live_date);

            // All three text fields share one colour, chosen only by isOperationable, so a whole
            // brand row is either near-black or red.
            if (searchList.isOperationable()){
                brandName.setTextColor(Color.parseColor("#181717"));
                aggr.setTextColor(Color.parseColor("#181717"));
                liveDate.setTextColor(Color.parseColor("#181717"));
            }else {
                brandName.setTextColor(Color.parseColor("#bc1825"));
                aggr.setTextColor(Color.parseColor("#bc1825"));
                liveDate.setTextColor(Color.parseColor("#bc1825"));
            }
            brandName.setText(searchList.getBrand());
            aggr.setText(searchList.getAggr());
            liveDate.setText(searchList.getLive_date());
            content.addView(view);

        }

    }



    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * mainxvc is the tappable header and content_view the container that receives the month rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, count;

        public LinearLayout content_view, mainxvc;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
            content_view = (LinearLayout) itemView.findViewById(R.id.content_view);
            mainxvc = (LinearLayout) itemView.findViewById(R.id.mainxvc);



        }
    }


}
