/*
 * Groups one brand's running orders with a count and a total, so a whole brand can be passed
 * between screens as one serializable value.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.util.List;

/**
 * One brand's running orders with their count and total value; travels whole in the "orders" extra.
 */
public class BrandwiseRunningOrder implements Serializable {
    String brandName;
    int orderCount;
    double totalOrderValue;
    List<RunningOrder> orders;

    /**
     * The count and total are stored as passed, not computed from orders, and the list reference
     * is kept as given. Serializing it works only if every element of orders is itself
     * serializable.
     */
    public BrandwiseRunningOrder(String brandName, int orderCount, double totalOrderValue, List<RunningOrder> orders) {
        this.brandName = brandName;
        this.orderCount = orderCount;
        this.totalOrderValue = totalOrderValue;
        this.orders = orders;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getTotalOrderValue() {
        return totalOrderValue;
    }

    public List<RunningOrder> getOrders() {
        return orders;
    }
}
