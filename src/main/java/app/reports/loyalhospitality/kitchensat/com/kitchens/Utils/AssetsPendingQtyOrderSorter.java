/*
 * Sorts EmpAssetStatus rows by pending quantity, which is parsed from a string as a double on
 * every comparison. The order is descending when direction is "down" and ascending otherwise.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpAssetStatus;

import java.util.Comparator;

public class AssetsPendingQtyOrderSorter  implements Comparator<EmpAssetStatus> {

    String item_sort,direction;

    public AssetsPendingQtyOrderSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(EmpAssetStatus o1, EmpAssetStatus o2) {
        // Both branches compare getPqty in the same way, so "count" and any other key give the
        // same order.
        if(item_sort.equals("count")) {
            if (direction.equals("down")) {
                // Truncation to int makes "3.9" and "3.0" tie at 3.
                return (int) Double.parseDouble(o2.getPqty()) - (int) Double.parseDouble(o1.getPqty());
            } else {
                return (int) Double.parseDouble(o1.getPqty()) - (int) Double.parseDouble(o2.getPqty());
            }
        }
        else{
            if (direction.equals("down")) {
                return (int) Double.parseDouble(o2.getPqty()) - (int) Double.parseDouble(o1.getPqty());
            } else {
                return (int) Double.parseDouble(o1.getPqty()) - (int) Double.parseDouble(o2.getPqty());
            }
        }
    }
}
