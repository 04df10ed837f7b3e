/*
 * Shows a list of NewsFeed items in a RecyclerView. Each item gets one inflated row, and its title
 * and body are filled in when the row is bound. The adapter reads the caller's list on every bind
 * and count, so that list must not be null.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.NewsFeed;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * News items, one row each with its title and body.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.ViewHolder> {
    /**
     * This is the caller's list itself. Items added to it show only after the adapter is notified.
     */
    private List<NewsFeed> values;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, body;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            body = (TextView) v.findViewById(R.id.body);
        }
    }

    public NewsFeedAdapter(List<NewsFeed> myDataset) {
        values = myDataset;
    }

    @Override
    public NewsFeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_news_feed, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(values.get(position).getTitle());
        holder.body.setText(values.get(position).getBody());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
