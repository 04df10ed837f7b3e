/*
 * Carries one outlet's figures: an id and name, total_DB and totalOrder as text, and avgOrder as a
 * BigDecimal, all set by the single constructor and replaceable field by field. Nothing is derived
 * here; avgOrder is stored as given and is never computed from totalOrder or total_DB.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.math.BigDecimal;

public class DeliveryBoyItem {
    String total_DB;
    String outlet_id;
    String outlet_name;
    String totalOrder;
    BigDecimal avgOrder;

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public BigDecimal getAvgOrder() {
        return avgOrder;
    }

    public void setAvgOrder(BigDecimal avgOrder) {
        this.avgOrder = avgOrder;
    }

    public String getTotal_DB() {
        return total_DB;
    }

    public void setTotal_DB(String total_DB) {
        this.total_DB = total_DB;
    }

    /**
     * The four String arguments come before the BigDecimal, so mixing up any of those four still
     * compiles and only shows up as wrong data.
     */
    public DeliveryBoyItem(String total_DB, String outlet_id, String outlet_name, String totalOrder, BigDecimal avgOrder) {
        this.total_DB = total_DB;
        this.outlet_id = outlet_id;
        this.outlet_name = outlet_name;
        this.totalOrder = totalOrder;
        this.avgOrder = avgOrder;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }
}
