package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Contribution;

import java.util.Comparator;

/**
 * Orders Contribution rows by total price, by contribution or, for any other item_sort, by
 * quantity. direction "down" gives descending order.
 */
public class ItemContributionSorter implements Comparator<Contribution> {

    String item_sort,direction;

    public ItemContributionSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(Contribution lhs, Contribution rhs) {
        if (item_sort.equals("price")){
            if (direction.equals("down")){
                // Each value is parsed as a double and cast to int before subtracting, so the
                // fraction is dropped: "2.9" and "2.1" compare equal. Non-numeric text throws
                // NumberFormatException.
                return (int) Double.parseDouble(rhs.getTotal_price()) - (int) Double.parseDouble(lhs.getTotal_price());
            }else{
                return (int) Double.parseDouble(lhs.getTotal_price()) - (int) Double.parseDouble(rhs.getTotal_price());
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
                return (int) Double.parseDouble(rhs.getQuantity()) - (int) Double.parseDouble(lhs.getQuantity());
            }else{
                return (int) Double.parseDouble(lhs.getQuantity()) - (int) Double.parseDouble(rhs.getQuantity());
            }
        }
    }
}
