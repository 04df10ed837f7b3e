package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.MovableRec;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DragItemAdapter;

/**
 * Lets the rows of a DragItemAdapter be dragged up and down (started from their handle) and moves
 * the item in the adapter's list as it goes; rows cannot be swiped away.
 */
public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final DragItemAdapter mAdapter;

    public EditItemTouchHelperCallback(DragItemAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
