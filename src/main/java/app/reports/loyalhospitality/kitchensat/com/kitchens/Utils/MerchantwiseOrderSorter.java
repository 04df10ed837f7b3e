/*
 * Orders merchant count rows by getTa_count for "tacount", by getHd_count for "yesterday", or by
 * getTotal for any other key. Each value is a string parsed as a double and then cast to int, and
 * the difference of the two ints is returned. A direction of "down" swaps the operands for
 * descending order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantCountReport;

import java.util.Comparator;

public class MerchantwiseOrderSorter implements Comparator<MerchantCountReport> {

    String item_sort,direction;

    public MerchantwiseOrderSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(MerchantCountReport lhs, MerchantCountReport rhs) {
        if (item_sort.equals("tacount")){
            if (direction.equals("down")){
                // The cast drops fractions toward zero, so "4.9" and "4.1" both become 4 and
                // compare equal. Text that is not a number throws NumberFormatException.
                return (int) Double.parseDouble(rhs.getTa_count()) - (int) Double.parseDouble(lhs.getTa_count());
            }else{
                return (int) Double.parseDouble(lhs.getTa_count()) - (int) Double.parseDouble(rhs.getTa_count());
            }
        }else  if (item_sort.equals("yesterday")){
            if (direction.equals("down")){
                return (int) Double.parseDouble(rhs.getHd_count()) - (int) Double.parseDouble(lhs.getHd_count());
            }else{
                return (int) Double.parseDouble(lhs.getHd_count()) - (int) Double.parseDouble(rhs.getHd_count());
            }
        }
        else {
            if (direction.equals("down")){
                return (int) Double.parseDouble(rhs.getTotal()) - (int) Double.parseDouble(lhs.getTotal());
            }else{
                return (int) Double.parseDouble(lhs.getTotal()) - (int) Double.parseDouble(rhs.getTotal());
            }
        }
    }
}
