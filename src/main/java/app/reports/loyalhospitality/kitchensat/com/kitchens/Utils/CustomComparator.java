/*
 * Sorts Item rows by contribution, by sales amount or, for any other key, by sales quantity.
 * direction "down" swaps the operands to give descending order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Item;

import java.util.Comparator;

public class CustomComparator implements Comparator<Item> {

    String item_sort,direction;

    public CustomComparator(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(Item o1, Item o2) {

        if(item_sort.equals("contribution")){
            if(direction.equals("down"))
            {
                // Contribution and sales amount use their own type's compareTo, so a null value
                // throws NullPointerException.
                return  o2.getContribution().compareTo(o1.getContribution());
            }else {
                return  o1.getContribution().compareTo(o2.getContribution());
            }
        }

        else  if(item_sort.equals("sales_amount")){

            if(direction.equals("down"))
            {
                return  o2.getSales_amt().compareTo(o1.getSales_amt());
            }else {
                return  o1.getSales_amt().compareTo(o2.getSales_amt());
            }
        }

        else{

            if(direction.equals("down"))
            {
                // Quantities are subtracted directly and the sign gives the order. For example, 7
                // and 3 give 3 - 7 = -4 when descending, which puts 7 first.
                return  o2.getSales_qty() - o1.getSales_qty();
            }else {
                return  o1.getSales_qty() - o2.getSales_qty();
            }
        }


    }
}
