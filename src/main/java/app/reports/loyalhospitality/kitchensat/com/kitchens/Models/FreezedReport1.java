package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One row of the freezed report/chart: a brand (or outlet) name and id, the count of frozen items, the report type and the outlet (or brand) it was asked for.
 */
public class FreezedReport1 implements Serializable {
    String brandName;
    String brandId;
    String count;
    String type;
    String outletId;

    public FreezedReport1(String brandName, String brandId, String count, String type, String outletId) {
        this.brandName = brandName;
        this.brandId = brandId;
        this.count = count;
        this.type = type;
        this.outletId = outletId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public String getOutletId() {
        return outletId;
    }
}
