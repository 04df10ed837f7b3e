/*
 * Sorts AggregatorOrder rows by amount or by order. Both values are held as strings and parsed as
 * doubles on every comparison, and the order is descending when direction is "down".
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorOrder;

import java.util.Comparator;

public class AggregatorOrderSorter  implements Comparator<AggregatorOrder> {

    String item_sort,direction;

    public AggregatorOrderSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(AggregatorOrder o1, AggregatorOrder o2) {
        if(item_sort.equals("amount")) {
            if (direction.equals("down")) {
                // Each parsed value is truncated to int before subtracting, so "12.9" and "12.1"
                // compare equal. Text that is not a number throws NumberFormatException out of the
                // sort.
                return (int) Double.parseDouble(o2.getAmount()) - (int) Double.parseDouble(o1.getAmount());
            } else {
                return (int) Double.parseDouble(o1.getAmount()) - (int) Double.parseDouble(o2.getAmount());
            }
        }
        else{
            // Every key other than "amount" sorts by order.
            if (direction.equals("down")) {
                return (int) Double.parseDouble(o2.getOrder()) - (int) Double.parseDouble(o1.getOrder());
            } else {
                return (int) Double.parseDouble(o1.getOrder()) - (int) Double.parseDouble(o2.getOrder());
            }
        }
    }
}
