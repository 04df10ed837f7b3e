package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderCount;

import java.util.Comparator;

/**
 * Sorts order count rows: "brand" by brand name, "hub" by outlet name and "count" by the count;
 * "down" sorts descending.
 */
public class OrderCountSorter implements Comparator<OrderCount> {

    String item_sort;
    String direction;

    public OrderCountSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(OrderCount o1, OrderCount o2) {
        int result;
        if (item_sort.equals("brand")) {
            result = o1.getBrandName().compareTo(o2.getBrandName());
        } else if (item_sort.equals("hub")) {
            result = o1.getOutlet_name().compareTo(o2.getOutlet_name());
        } else {
            result = Double.compare(Double.parseDouble(o1.getCount()), Double.parseDouble(o2.getCount()));
        }
        return direction.equals("down") ? -result : result;
    }
}
