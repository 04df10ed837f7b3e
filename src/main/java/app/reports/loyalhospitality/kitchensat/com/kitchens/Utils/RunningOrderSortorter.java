/*
 * Compares two running orders by the column named in item_sort. Text columns use String.compareTo,
 * so uppercase letters sort before lowercase, while the order value is compared as a number.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.RunningOrder;

import java.util.Comparator;

/**
 * Sorts running orders by the column tapped: "brand", "hub" (outlet), "aggregatorName", "status",
 * "orderID" (aggregator order id) or "count" (order value); "down" sorts descending.
 */
public class RunningOrderSortorter implements Comparator<RunningOrder> {

    String item_sort;
    String direction;

    public RunningOrderSortorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(RunningOrder o1, RunningOrder o2) {
        int result;
        // Keys are matched case-sensitively, so a key such as "Brand" falls through to the order
        // value.
        if (item_sort.equals("brand")) {
            result = o1.getBrandName().compareTo(o2.getBrandName());
        } else if (item_sort.equals("hub")) {
            result = o1.getOutletName().compareTo(o2.getOutletName());
        } else if (item_sort.equals("aggregatorName")) {
            result = o1.getAggrName().compareTo(o2.getAggrName());
        } else if (item_sort.equals("status")) {
            result = o1.getStatus().compareTo(o2.getStatus());
        } else if (item_sort.equals("orderID")) {
            result = o1.getAgg_orderId().compareTo(o2.getAgg_orderId());
        } else {
            // Any key not listed above reaches this branch, so 120.5 sorts before 300 as numbers
            // rather than as text.
            result = Double.compare(o1.getOrderValue(), o2.getOrderValue());
        }
        // Negating flips only the sign, so equal rows stay 0 and a stable sort keeps them in their
        // existing order in both directions.
        return direction.equals("down") ? -result : result;
    }
}
