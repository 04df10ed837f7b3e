/*
 * Lists work categories whose order the user sets by dragging. Each row shows its rank, the
 * category text and a handle. A touch down on the handle hands the holder to the
 * OnStartDragListener, which starts the drag. onItemMove reorders the very list the adapter was
 * given and tells RecyclerView of the move, so reading that list afterwards yields the chosen
 * order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CreateProjectWorkTaskFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.MovableRec.OnStartDragListener;

import java.util.Collections;
import java.util.List;

/**
 * The work categories in priority order. Pressing a row's handle starts a drag; each step of the
 * drag moves the category in the list and plays the fragment's tick. getValues() gives the order
 * that is saved as priorities.
 */
public class DragItemAdapter extends RecyclerView.Adapter<DragItemAdapter.ViewHolder> {

    /**
     * Used to inflate rows in place of the parent's context.
     */
    private final Context context;
    private final List<KeyVal> values;
    /**
     * Gets the holder on a handle press; how the drag then runs is up to the listener.
     */
    private final OnStartDragListener dragListener;
    private final CreateProjectWorkTaskFragment fragment;

    public DragItemAdapter(Context context, List<KeyVal> values, OnStartDragListener dragListener, CreateProjectWorkTaskFragment fragment) {
        this.context = context;
        this.values = values;
        this.dragListener = dragListener;
        this.fragment = fragment;
    }

    public List<KeyVal> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView priority, name, handle;

        public ViewHolder(View v) {
            super(v);
            priority = (TextView) v.findViewById(R.id.priority);
            name = (TextView) v.findViewById(R.id.name);
            handle = (TextView) v.findViewById(R.id.handle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_layout_drag_item, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Ranks are position plus one, e.g. the first category shows 1.
        holder.priority.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getValue());
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch down starts the drag; returning false leaves the event
                // unconsumed, so the handle's other touch handling still runs.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    /** Moves the category at fromPosition to toPosition. */
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries, which equals a move only when the positions
        // are neighbours: [A,B,C] from 0 to 1 gives [B,A,C].
        Collections.swap(values, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        fragment.playSound();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
