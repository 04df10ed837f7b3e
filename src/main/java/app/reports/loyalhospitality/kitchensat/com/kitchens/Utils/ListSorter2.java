/*
 * Orders item rows by the getSales_today or getSale_yestrday value, or by getSale_week for any
 * other key, using each value's own compareTo. A direction of "down" swaps the operands for
 * descending order, and anything else sorts ascending. A null key or direction throws
 * NullPointerException at the first comparison.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Iteml;

import java.util.Comparator;

public class ListSorter2 implements Comparator<Iteml> {

    String item_sort,direction;

    public ListSorter2(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(Iteml lhs, Iteml rhs) {
        if (item_sort.equals("today")){
            if (direction.equals("down")){
                return rhs.getSales_today().compareTo(lhs.getSales_today());
            }else{
                return lhs.getSales_today().compareTo(rhs.getSales_today());
            }
        }else  if (item_sort.equals("yesterday")){
            if (direction.equals("down")){
                return rhs.getSale_yestrday().compareTo(lhs.getSale_yestrday());
            }else{
                return lhs.getSale_yestrday().compareTo(rhs.getSale_yestrday());
            }
        }
        else {
            if (direction.equals("down")){
                return rhs.getSale_week().compareTo(lhs.getSale_week());
            }else{
                return lhs.getSale_week().compareTo(rhs.getSale_week());
            }
        }
    }
}
