/*
 * Shows KeyVal groups in a RecyclerView. Each row has a 1-based serial, the group's value with
 * underscores turned into spaces, and a count of its child KeyVal entries. Tapping a row toggles
 * an inline panel and fills it with one child row per entry, using the same row layout with a grey
 * background and the serial and count hidden. Each bind collapses and empties the panel, so a
 * recycled holder never shows another group's children.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class OnboardingStatusDocumentwiseAdapter extends RecyclerView.Adapter<OnboardingStatusDocumentwiseAdapter.ViewHolder> {

    /**
     * Backing list kept by reference; add and remove edit the caller's list and notify only the
     * changed row.
     */
    private List<KeyVal> values;

    public List<KeyVal> getValues() {
        return values;
    }

    public void add(int position, KeyVal item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    EventListener listener;

    public interface EventListener {
        void onEvent(int value);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno;
        public TextView name;
        public TextView count;
        public LinearLayout main_lay;
        public LinearLayout content_view;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.value_text);
            main_lay = (LinearLayout) v.findViewById(R.id.lay_main);
            content_view = (LinearLayout) v.findViewById(R.id.content_main);
            count = v.findViewById(R.id.count);
        }
    }

    public OnboardingStatusDocumentwiseAdapter(List<KeyVal> data) {
        this.values = data;
    }

    @Override
    public OnboardingStatusDocumentwiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_onboarding_documentwise, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.slno.setText(String.valueOf(position + 1));
        // Only underscores change, so a_b_c shows as a b c.
        String value = values.get(position).getValue().replace("_", " ");
        holder.name.setText(value);
        // The count is the size of the nested list, so a group with three children shows 3;
        // getKeyVal must not return null or size throws NullPointerException.
        holder.count.setText(String.valueOf(values.get(position).getKeyVal().size()));
        holder.content_view.setVisibility(View.GONE);
        holder.content_view.removeAllViews();

        holder.main_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility flips first; the children are then rebuilt on every tap, including a
                // tap that collapses the panel.
                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    holder.content_view.setVisibility(View.GONE);
                } else {
                    holder.content_view.setVisibility(View.VISIBLE);
                }
                int slno = 1;
                // Cleared before the loop so repeated taps do not stack duplicate child rows.
                holder.content_view.removeAllViews();
                // Uses the position from this bind, not the holder's current adapter position.
                for (KeyVal keyVal : values.get(position).getKeyVal()) {
                    // attachToRoot is false, so the panel's layout params are applied and addView
                    // below attaches each child exactly once.
                    View vw = LayoutInflater.from(holder.content_view.getContext())
                            .inflate(R.layout.row_layout_onboarding_documentwise, holder.content_view, false);
                    TextView lr_slno = (TextView) vw.findViewById(R.id.slno);
                    TextView lr_name = (TextView) vw.findViewById(R.id.value_text);
                    TextView lr_count = (TextView) vw.findViewById(R.id.count);
                    LinearLayout lr_bkg = (LinearLayout) vw.findViewById(R.id.lay_main);
                    LinearLayout lr_conten = (LinearLayout) vw.findViewById(R.id.content_main);
                    lr_bkg.setBackgroundResource(R.drawable.layout_round_shape_gray11_bg_grey2);
                    lr_slno.setText(String.valueOf(slno++));
                    lr_count.setVisibility(View.GONE);
                    lr_slno.setVisibility(View.GONE);
                    lr_name.setText(keyVal.getValue());
                    holder.content_view.addView(vw);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
