/*
 * Orders Summary2 rows by bill number, which is parsed as an int on every comparison. The order is
 * descending when direction is "down" and ascending otherwise.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Summary2;

import java.util.Comparator;

public class CustomComparatorSumm2  implements Comparator<Summary2> {

    String item_sort,direction;

    public CustomComparatorSumm2(String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(Summary2 o1, Summary2 o2) {

        if(direction.equals("down")){
            // Bill numbers must be plain integer text, so "12A" or an empty value throws
            // NumberFormatException out of the sort.
            return Integer.parseInt(o2.getBill_no()) - Integer.parseInt(o1.getBill_no());
        }else {
            return Integer.parseInt(o1.getBill_no()) - Integer.parseInt(o2.getBill_no());
        }
    }
}
