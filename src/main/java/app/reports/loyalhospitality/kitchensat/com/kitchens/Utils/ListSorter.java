/*
 * Orders brand rows by getSales_today for "today", getSale_yestrday for "yesterday", the int
 * getAov value for "weekly", and getSale_week for any other key. The string-keyed columns use the
 * value's own compareTo. A direction of "down" swaps the operands for descending order, and any
 * other direction sorts ascending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Brand;

import java.util.Comparator;

public class ListSorter implements Comparator<Brand> {

    String item_sort,direction;

    public ListSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(Brand lhs, Brand rhs) {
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
        else if (item_sort.equals("weekly")){
            if (direction.equals("down")){
                // Integer.compare returns -1, 0 or 1. For example, an aov of 40 against 25 with
                // "down" evaluates Integer.compare(25, 40), which is -1, so the 40 row comes
                // first.
                return Integer.compare(rhs.getAov(),lhs.getAov());
            }else{
                return Integer.compare(lhs.getAov(),rhs.getAov());
            }
        } else {
            if (direction.equals("down")){
                return rhs.getSale_week().compareTo(lhs.getSale_week());
            }else{
                return lhs.getSale_week().compareTo(rhs.getSale_week());
            }
        }
    }
}
