package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseReport;

import java.util.List;

/**
 * POS-wise status report rows: the same brand, hub, pos, level and kam columns as the live report.
 */
public class PosWiseStatusReportAdapter extends PosWiseLiveReportAdapter {

    public PosWiseStatusReportAdapter(List<PoswiseReport> myDataset) {
        super(myDataset);
    }
}
