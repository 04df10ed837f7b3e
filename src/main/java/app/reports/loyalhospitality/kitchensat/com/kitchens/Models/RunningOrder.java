package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One running (not yet delivered) order of the till: its bill id (orderCount, sent on as hdoid), aggregator order id, aggregator, status, brand, outlet and value.
 */
public class RunningOrder implements Serializable {
    String orderCount;
    String agg_orderId;
    String aggrName;
    String status;
    String brandName;
    String outletName;
    double orderValue;

    public RunningOrder(String orderCount, String agg_orderId, String aggrName, String status, String brandName, String outletName, double orderValue) {
        this.orderCount = orderCount;
        this.agg_orderId = agg_orderId;
        this.aggrName = aggrName;
        this.status = status;
        this.brandName = brandName;
        this.outletName = outletName;
        this.orderValue = orderValue;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getAgg_orderId() {
        return agg_orderId;
    }

    public String getAggrName() {
        return aggrName;
    }

    public String getStatus() {
        return status;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getOutletName() {
        return outletName;
    }

    public double getOrderValue() {
        return orderValue;
    }
}
