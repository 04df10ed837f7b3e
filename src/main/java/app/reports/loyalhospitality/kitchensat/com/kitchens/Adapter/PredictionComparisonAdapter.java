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
}
