/*
 * Compares two lag time rows by one of four double-valued times chosen by item_sort. The key must
 * match exactly, spelling included, or the total time is used. The same comparator serves both
 * directions by swapping the arguments.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagtimeDetail;

import java.util.Comparator;

/**
 * Sorts the order-wise lag times by "pickup_time", "preperation", "response" or (any other key)
 * total time; "down" puts the largest first.
 */
public class ResponsewiseOrderSorter implements Comparator<LagtimeDetail> {

    String item_sort, direction;

    public ResponsewiseOrderSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(LagtimeDetail o1, LagtimeDetail o2) {
        double a, b;
        if (item_sort.equals("pickup_time")) {
            a = o1.getPickup_time();
            b = o2.getPickup_time();
        } else if (item_sort.equals("preperation")) {
            a = o1.getPreperation_time();
            b = o2.getPreperation_time();
        } else if (item_sort.equals("response")) {
            a = o1.getResponce_time();
            b = o2.getResponce_time();
        } else {
            a = o1.getTotal_time();
            b = o2.getTotal_time();
        }
        // Swapping the arguments reverses the order: times 5 and 9 sort as 5, 9 ascending and 9, 5
        // for "down". Double.compare also gives NaN a fixed place.
        return direction.equals("down") ? Double.compare(b, a) : Double.compare(a, b);
    }
}
