/*
 * Orders hourly report rows by a column that a key string picks, in ascending order, or in
 * descending order when the direction is "down". The key and the direction are fixed at
 * construction. Each comparison tests the key in turn against eight known values, and any other
 * key falls through to the getRejOrder column. Descending order comes from swapping the operands,
 * not from negating the result.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.HourlywiseReport;

import java.util.Comparator;

public class HourlywiseSorter implements Comparator<HourlywiseReport> {

    /**
     * Both strings are read on every compare call. A null key or direction throws
     * NullPointerException there, because equals is called on them.
     */
    String item_sort,direction;

    public HourlywiseSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(HourlywiseReport lhs, HourlywiseReport rhs) {
        // Each branch compares the column with its own compareTo. A null value on the receiving
        // side throws NullPointerException.
        if (item_sort.equals("outlet")){
            // Any direction other than "down", such as "up" or an empty string, gives ascending
            // order.
            if (direction.equals("down")){
                return rhs.getHub().compareTo(lhs.getHub());
            }else{
                return lhs.getHub().compareTo(rhs.getHub());
            }
        }else  if (item_sort.equals("ta")){
            if (direction.equals("down")){
                return rhs.getTa().compareTo(lhs.getTa());
            }else{
                return lhs.getTa().compareTo(rhs.getTa());
            }
        }
        else if (item_sort.equals("dunzo")){
            if (direction.equals("down")){
                return rhs.getDunzo().compareTo(lhs.getDunzo());
            }else{
                return lhs.getDunzo().compareTo(rhs.getDunzo());
            }
        } else  if (item_sort.equals("swiggy")){
            if (direction.equals("down")){
                return rhs.getSwiigy().compareTo(lhs.getSwiigy());
            }else{
                return lhs.getSwiigy().compareTo(rhs.getSwiigy());
            }
        }
        else  if (item_sort.equals("amazon")){
            if (direction.equals("down")){
                return rhs.getAmazon().compareTo(lhs.getAmazon());
            }else{
                return lhs.getAmazon().compareTo(rhs.getAmazon());
            }
        }
        else  if (item_sort.equals("cok")){
            if (direction.equals("down")){
                return rhs.getCokOrder().compareTo(lhs.getCokOrder());
            }else{
                return lhs.getCokOrder().compareTo(rhs.getCokOrder());
            }
        }
        else  if (item_sort.equals("gtotal")){
            if (direction.equals("down")){
                return rhs.getgTotal().compareTo(lhs.getgTotal());
            }else{
                return lhs.getgTotal().compareTo(rhs.getgTotal());
            }
        }
        else  if (item_sort.equals("zomato")){
            if (direction.equals("down")){
                return rhs.getZomato().compareTo(lhs.getZomato());
            }else{
                return lhs.getZomato().compareTo(rhs.getZomato());
            }
        } else {
            if (direction.equals("down")){
                return rhs.getRejOrder().compareTo(lhs.getRejOrder());
            }else{
                return lhs.getRejOrder().compareTo(rhs.getRejOrder());
            }
        }
    }
}
