/*
 * Sorts AggrBrandwise rows by net total, which is parsed from a string on every comparison.
 * direction "down" gives descending order and any other value gives ascending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggrBrandwise;

import java.util.Comparator;

public class AggregatorOrderSorterBrand  implements Comparator<AggrBrandwise> {

    String item_sort,direction;

    public AggregatorOrderSorterBrand(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(AggrBrandwise o1, AggrBrandwise o2) {
        // Both branches compare getNet_total in the same way, so item_sort does not change the
        // resulting order.
        if(item_sort.equals("amount")) {
            if (direction.equals("down")) {
                // Casting to int truncates, so "99.7" and "99.2" both become 99 and tie.
                // Non-numeric text throws NumberFormatException.
                return (int) Double.parseDouble(o2.getNet_total()) - (int) Double.parseDouble(o1.getNet_total());
            } else {
                return (int) Double.parseDouble(o1.getNet_total()) - (int) Double.parseDouble(o2.getNet_total());
            }
        }
        else{
            if (direction.equals("down")) {
                return (int) Double.parseDouble(o2.getNet_total()) - (int) Double.parseDouble(o1.getNet_total());
            } else {
                return (int) Double.parseDouble(o1.getNet_total()) - (int) Double.parseDouble(o2.getNet_total());
            }
        }
    }
}
