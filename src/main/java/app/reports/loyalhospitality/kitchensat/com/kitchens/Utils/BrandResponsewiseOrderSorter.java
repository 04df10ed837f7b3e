/*
 * Sorts LagTimeIBrandDetail rows by one of three timing figures. "brand" compares average response
 * time with Double.compare, and "yesterday" compares average pickup time. Any other key compares
 * average preparation time. The last two parse strings and truncate them to int before
 * subtracting.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagTimeIBrandDetail;

import java.util.Comparator;

public class BrandResponsewiseOrderSorter implements Comparator<LagTimeIBrandDetail> {

    String item_sort, direction;

    public BrandResponsewiseOrderSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(LagTimeIBrandDetail o1, LagTimeIBrandDetail o2) {

        // The key "brand" selects average response time, which is compared as a double without
        // truncation.
        if (item_sort.equals("brand")) {
            if (direction.equals("down")) {
                return Double.compare(o2.getAvg_responce_time(), o1.getAvg_responce_time());
            } else {
                return Double.compare(o1.getAvg_responce_time(), o2.getAvg_responce_time());
            }
        } else if (item_sort.equals("yesterday")) {
            if (direction.equals("down")) {
                // Pickup times of "4.8" and "4.1" both truncate to 4 and tie. Non-numeric text
                // throws NumberFormatException.
                return (int) Double.parseDouble(o2.getAvg_pickup_time()) - (int) Double.parseDouble(o1.getAvg_pickup_time());
            } else {
                return (int) Double.parseDouble(o1.getAvg_pickup_time()) - (int) Double.parseDouble(o2.getAvg_pickup_time());
            }
        } else {
            if (direction.equals("down")) {
                // Every key other than "brand" and "yesterday" lands here and sorts by average
                // preparation time.
                return (int) Double.parseDouble(o2.getAvg_preperation_time()) - (int) Double.parseDouble(o1.getAvg_preperation_time());
            } else {
                return (int) Double.parseDouble(o1.getAvg_preperation_time()) - (int) Double.parseDouble(o2.getAvg_preperation_time());
            }
        }
    }

}
