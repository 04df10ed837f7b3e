package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One revenue slab of an aggregator's share: from and to amounts and the share value.
 */
public class AggregatorDetails implements Serializable {
    String fromDate;
    String toDate;
    String shareVal;

    public AggregatorDetails(String fromDate, String toDate, String shareVal) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.shareVal = shareVal;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getShareVal() {
        return shareVal;
    }
}
