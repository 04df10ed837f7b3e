/*
 * Orders pending-delivery item rows by one of five columns chosen by a key string: getItem,
 * getOreded, getAssign, getDelivered, or getBal for any unrecognised key. Each branch uses the
 * column value's own compareTo. A direction of "down" swaps the operands for descending order, and
 * any other direction sorts ascending. The key and direction are set once in the constructor and
 * must be non-null, because equals is called on them at every comparison.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemDeliveryPendingModel;

import java.util.Comparator;

public class ItemDeliveryPoWoReportSorter implements Comparator<ItemDeliveryPendingModel> {

    String item_sort,direction;

    public ItemDeliveryPoWoReportSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(ItemDeliveryPendingModel lhs, ItemDeliveryPendingModel rhs) {
        if (item_sort.equals("item")){
            if (direction.equals("down")){
                return rhs.getItem().compareTo(lhs.getItem());
            }else{
                return lhs.getItem().compareTo(rhs.getItem());
            }
        }else  if (item_sort.equals("order")){
            if (direction.equals("down")){
                return rhs.getOreded().compareTo(lhs.getOreded());
            }else{
                return lhs.getOreded().compareTo(rhs.getOreded());
            }
        }
        else if (item_sort.equals("assign")){
            if (direction.equals("down")){
                return rhs.getAssign().compareTo(lhs.getAssign());
            }else{
                return lhs.getAssign().compareTo(rhs.getAssign());
            }
        } else  if (item_sort.equals("dlvrd")){
            if (direction.equals("down")){
                return rhs.getDelivered().compareTo(lhs.getDelivered());
            }else{
                return lhs.getDelivered().compareTo(rhs.getDelivered());
            }
        }
        else {
            if (direction.equals("down")){
                return rhs.getBal().compareTo(lhs.getBal());
            }else{
                return lhs.getBal().compareTo(rhs.getBal());
            }
        }
    }
}
