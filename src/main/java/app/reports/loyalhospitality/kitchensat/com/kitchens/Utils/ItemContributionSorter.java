/*
 * Orders item contribution rows by total price, by contribution, or, for any other key, by
 * quantity. Each stored string is parsed as a double, so the comparison is numeric rather than
 * textual. A direction of "down" swaps the operands to give descending order, and anything else
 * gives ascending order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Contribution;

import java.util.Comparator;

public class ItemContributionSorter implements Comparator<Contribution> {

    String item_sort,direction;

    public ItemContributionSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(Contribution lhs, Contribution rhs) {
        // Numeric parsing puts "9.5" before "10", where a text comparison would put it after.
        // Double.compare also places a parsed "NaN" above every other value.
        if (item_sort.equals("price")){
            if (direction.equals("down")){
                // Non-numeric text throws NumberFormatException.
                return Double.compare(Double.parseDouble(rhs.getTotal_price()), Double.parseDouble(lhs.getTotal_price()));
            }else{
                return Double.compare(Double.parseDouble(lhs.getTotal_price()), Double.parseDouble(rhs.getTotal_price()));
            }
        }else  if (item_sort.equals("contribution")) {
            if (direction.equals("down")) {
                return Double.compare(Double.parseDouble(rhs.getContribution()), Double.parseDouble(lhs.getContribution()));
            } else {
                return Double.compare(Double.parseDouble(lhs.getContribution()), Double.parseDouble(rhs.getContribution()));
            }
        }
        else {
            if (direction.equals("down")){
                return Double.compare(Double.parseDouble(rhs.getQuantity()), Double.parseDouble(lhs.getQuantity()));
            }else{
                return Double.compare(Double.parseDouble(lhs.getQuantity()), Double.parseDouble(rhs.getQuantity()));
            }
        }
    }
}
