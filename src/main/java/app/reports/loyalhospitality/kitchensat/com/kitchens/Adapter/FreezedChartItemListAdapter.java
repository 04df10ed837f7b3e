package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.View;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedChartFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport1;

import java.util.List;

/**
 * The freezed chart's level 2 list: the same rows as the freezed report's, opening the frozen
 * items through the chart fragment.
 */
public class FreezedChartItemListAdapter extends FreezedReportItemListAdapter {
    FreezedChartFragment chart;

    public FreezedChartItemListAdapter(List<FreezedReport1> myDataset, FreezedChartFragment chart) {
        super(myDataset, null);
        this.chart = chart;
    }

    @Override
    protected void open(FreezedReport1 row, View view) {
        if (row.getType().equalsIgnoreCase("Outlet")) {
            chart.loadItemDataOutletlevel3(row.getType(), row.getBrandId(), row.getOutletId(), view);
        } else {
            chart.loadItemDataBrandLevel3(row.getType(), row.getOutletId(), row.getBrandId(), view);
        }
    }
}
