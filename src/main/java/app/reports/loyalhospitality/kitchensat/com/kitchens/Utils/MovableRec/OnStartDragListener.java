package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.MovableRec;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row's handle is pressed, so that the host's ItemTouchHelper starts dragging it.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
