/*
 * Shows OnboardingStatus entries in a RecyclerView with outlet, counter and square-footage fields,
 * a combined brand line and the latest status. Each row has three buttons that start other
 * screens. ActivityAddComment and ActivityViewLog each receive the item's assign id under the key
 * com_id, and ActivityOnboardingRoadmap receives the assign id, brand, hub and the whole item as a
 * Serializable extra. Intents start from a button's own context, so the adapter holds no activity
 * reference. The constructor keeps the caller's list by reference, and add and remove update it
 * and notify the single changed row.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAddComment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityOnboardingRoadmap;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewLog;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardingStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.io.Serializable;
import java.util.List;

public class OnboardingStatusAdapter extends RecyclerView.Adapter<OnboardingStatusAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; getValues returns the same instance, so edits made
     * through it are not reported to the RecyclerView.
     */
    private List<OnboardingStatus> values;

    public List<OnboardingStatus> getValues() {
        return values;
    }

    /**
     * position must be from 0 to size; only the inserted row is reported.
     */
    public void add(int position, OnboardingStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be an existing index; only the removed row is reported.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    EventListener listener;

    public interface EventListener {
        void onEvent(int value);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView merchant_brand;
        public TextView outlet_name;
        public TextView assign_counter;
        public TextView assign_sqft;
        public TextView status_text;
        Button view_comments,add_comments,view_roadmap;

        public ViewHolder(View v) {
            super(v);
            merchant_brand = (TextView) v.findViewById(R.id.merchant_brand);
            outlet_name = (TextView) v.findViewById(R.id.outlet_name);
            assign_counter = (TextView) v.findViewById(R.id.assign_counter);
            assign_sqft = (TextView) v.findViewById(R.id.assign_sqft);
            status_text = (TextView) v.findViewById(R.id.status_text);
            view_comments = (Button) v.findViewById(R.id.view_comments);
            add_comments = (Button) v.findViewById(R.id.add_comments);
            view_roadmap = (Button) v.findViewById(R.id.view_roadmap);
        }
    }

    public OnboardingStatusAdapter(List<OnboardingStatus> data) {
        this.values = data;
    }

    @Override
    public OnboardingStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_onboarding_status, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.outlet_name.setText(values.get(position).getOutlet_name() );
        holder.assign_counter.setText(values.get(position).getAssign_counter() );
        holder.assign_sqft.setText(values.get(position).getAssign_sqft() );
        // The last entry of the status list is shown as the current status. On an empty list the
        // index is -1, get throws IndexOutOfBoundsException and status_text is cleared.
        try {
            String status_last = values.get(position).getStatus_list().get(values.get(position).getStatus_list().size() - 1);
            holder.status_text.setText(status_last);
        }catch (IndexOutOfBoundsException e){
            holder.status_text.setText("");
            e.printStackTrace();
        }
        // Joins outlet, brand, counter and square footage with slashes, so outlet A, brand B,
        // counter 3 and sqft 200 show as A/B/3/200; three of these values also appear in their own
        // fields above.
        holder.merchant_brand.setText(values.get(position).getOutlet_name() + "/" + values.get(position).getMerchant_brand() + "/"  + values.get(position).getAssign_counter() + "/" + values.get(position).getAssign_sqft());
        // Listeners are set again on every bind and use the position passed to this bind, not one
        // read when the button is tapped.
        holder.add_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = holder.add_comments.getContext();
                Intent intent = new Intent(context, ActivityAddComment.class);
                // com_id carries the assign id, the same value the roadmap intent sends as
                // assign_id.
                intent.putExtra("com_id", values.get(position).getAssign_id());
                context.startActivity(intent);
            }
        });
        holder.view_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = holder.view_comments.getContext();
                Intent intent = new Intent(context, ActivityViewLog.class);
                intent.putExtra("com_id", values.get(position).getAssign_id());
                context.startActivity(intent);
            }
        });
        holder.view_roadmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = holder.view_comments.getContext();
                Intent intent = new Intent(context, ActivityOnboardingRoadmap.class);
                intent.putExtra("assign_id", values.get(position).getAssign_id());
                intent.putExtra("brand", values.get(position).getMerchant_brand());
                intent.putExtra("hub", values.get(position).getOutlet_name());
                // The whole item is sent along with the separate fields; the cast throws
                // ClassCastException unless OnboardingStatus implements Serializable, and it makes
                // putExtra use the Serializable overload.
                intent.putExtra("full_object", (Serializable)values.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

}
