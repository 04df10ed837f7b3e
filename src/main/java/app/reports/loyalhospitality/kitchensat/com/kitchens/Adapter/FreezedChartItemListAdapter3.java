package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedChartFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport2;

import java.util.List;

/**
 * The freezed chart's item list (level 3): the freezed report's numbered item rows.
 */
public class FreezedChartItemListAdapter3 extends FreezedReportItemListAdapter3 {
    public FreezedChartItemListAdapter3(List<FreezedReport2> myDataset, FreezedChartFragment chart) {
        super(myDataset, null);
    }
}
