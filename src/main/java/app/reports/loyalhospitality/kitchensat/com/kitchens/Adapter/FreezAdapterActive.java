package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedItemsFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Freezed;

import java.util.List;

/**
 * The active (not frozen) dishes of the freezed items screen; picks go to the fragment's active
 * selection.
 */
public class FreezAdapterActive extends FreezAdapter {
    public FreezAdapterActive(List<Freezed> values, FreezedItemsFragment fragment) {
        super(values, fragment);
    }

    @Override
    protected void pick(String id, String index) {
        fragment.setFreezedActive(id);
        fragment.addRemoveIndexActive(index);
    }

    @Override
    protected void unpick(String id, String index) {
        fragment.resetFreezedActive(id);
        fragment.removeRemoveIndexActive(index);
    }
}
