/*
 * Binds each discussion entry to a row, setting author, text and time straight from the model with
 * no formatting. The list is the caller's, kept by reference and never changed here. New comments
 * therefore appear only after the caller adds them to that list and notifies the adapter. The
 * constructor accepts any AppCompatActivity as host.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.Discussion;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * The discussion of a task: who wrote each comment, what, and when ("Now" for one just sent).
 * MyEventdescriptionAdapter shows an event's the same way.
 */
public class MyTaskdescriptionAdapter extends RecyclerView.Adapter<MyTaskdescriptionAdapter.ViewHolder> {
    private List<Discussion> values;
    AppCompatActivity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView disc_entryby, disc_description, disc_time;

        public ViewHolder(View v) {
            super(v);
            disc_entryby = (TextView) v.findViewById(R.id.disc_entryby);
            disc_description = (TextView) v.findViewById(R.id.disc_description);
            disc_time = (TextView) v.findViewById(R.id.disc_time);
        }
    }

    /**
     * Stores both arguments as given. The list must not be null, because getItemCount calls size
     * on it.
     */
    public MyTaskdescriptionAdapter(List<Discussion> myDataset, AppCompatActivity activity) {
        values = myDataset;
        this.activity = activity;
    }

    /**
     * Returns the live list, so a caller can append a comment to it and then notify the adapter to
     * show it.
     */
    public List<Discussion> getValues() {
        return values;
    }

    @Override
    public MyTaskdescriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_discussion, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each field is read fresh from values at this position, so a rebound holder always shows
        // the entry that is there now.
        holder.disc_entryby.setText(values.get(position).getDisc_entryby());
        holder.disc_description.setText(values.get(position).getDisc_description());
        holder.disc_time.setText(values.get(position).getDisc_time());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
