/*
 * Orders merchant allotment rows by item name, amount, quantity, or price for any other key, each
 * through the value's own compareTo. The key and direction are set once in the constructor and
 * tested on every call. A direction of "down" swaps the operands for descending order, and any
 * other direction sorts ascending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantwiseAllotedDetalis;

import java.util.Comparator;

public class MerchantWiseAllotedSorter implements Comparator<MerchantwiseAllotedDetalis> {

    String item_sort,direction;

    public MerchantWiseAllotedSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(MerchantwiseAllotedDetalis lhs, MerchantwiseAllotedDetalis rhs) {
        if (item_sort.equals("item")){
            if (direction.equals("down")){
                return rhs.getItemName().compareTo(lhs.getItemName());
            }else{
                return lhs.getItemName().compareTo(rhs.getItemName());
            }
        }else  if (item_sort.equals("amount")){
            // Whether these columns order numerically or as text depends on the type their getters
            // return, because this class applies no conversion.
            if (direction.equals("down")){
                return rhs.getAmount().compareTo(lhs.getAmount());
            }else{
                return lhs.getAmount().compareTo(rhs.getAmount());
            }
        }
        else if (item_sort.equals("qty")){
            if (direction.equals("down")){
                return rhs.getQty().compareTo(lhs.getQty());
            }else{
                return lhs.getQty().compareTo(rhs.getQty());
            }
        } else {
            if (direction.equals("down")){
                return rhs.getPrice().compareTo(lhs.getPrice());
            }else{
                return lhs.getPrice().compareTo(rhs.getPrice());
            }
        }
    }
}
