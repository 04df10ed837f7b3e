/*
 * Orders AggregatorwiseDocStatus rows for a report by one of four keys chosen at construction:
 * brand, outlet, sqft or counter. Each key is compared with the compareTo of its getter's value
 * type, and direction "down" swaps the two operands to reverse the order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorwiseDocStatus;

import java.util.Comparator;

public class AggregatorDocPendingStatusSortorter implements Comparator<AggregatorwiseDocStatus> {

    /**
     * item_sort picks the column. direction equal to "down" means descending, and any other value,
     * including a different case such as "Down", means ascending.
     */
    String item_sort,direction;

    public AggregatorDocPendingStatusSortorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(AggregatorwiseDocStatus o1, AggregatorwiseDocStatus o2) {

        // Keys are matched case-sensitively. Any item_sort other than brand, hub or sqft falls
        // through to counter, and a null item_sort or direction throws NullPointerException here.
        if(item_sort.equals("brand")){
            if(direction.equals("down")){
                return  o2.getBrand().compareTo(o1.getBrand());
            }else {
                return  o1.getBrand().compareTo(o2.getBrand());
            }
        }

        else if(item_sort.equals("hub")){
            if(direction.equals("down")){
                // The key "hub" selects the outlet field.
                return  o2.getOutlet().compareTo(o1.getOutlet());
            }else {
                return  o1.getOutlet().compareTo(o2.getOutlet());
            }
        }

        else if(item_sort.equals("sqft")){
            if(direction.equals("down")){
                return  o2.getSqft().compareTo(o1.getSqft());
            }else {
                return  o1.getSqft().compareTo(o2.getSqft());
            }
        }

        else {
            if(direction.equals("down")){
                return  o2.getCounter().compareTo(o1.getCounter());
            }else {
                return  o1.getCounter().compareTo(o2.getCounter());
            }
        }


    }
}
