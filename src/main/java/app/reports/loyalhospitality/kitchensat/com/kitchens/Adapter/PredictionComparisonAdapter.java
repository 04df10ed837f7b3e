package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.Predict;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.PredictiveComparisonFragment;

import java.util.List;

/**
 * Predicted against actual counts with the percentage achieved, in the rows of PredictionAdapter.
 */
public class PredictionComparisonAdapter extends PredictionAdapter {
    public PredictionComparisonAdapter(List<Predict> myDataset, PredictiveComparisonFragment fragment) {
        super(myDataset, fragment);
    }

    /** A day's order row opens the items predicted and sold at that outlet that day. */
    @Override
    protected void onRowClick(Predict row) {
        if (!row.getOutlet_id().equals("")) {
            ((PredictiveComparisonFragment) fragment).loadList(row.getOutlet_id(), row.getOrder_date());
        }
    }
}
