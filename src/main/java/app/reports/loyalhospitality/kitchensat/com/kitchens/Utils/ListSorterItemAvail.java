/*
 * Orders item availability rows by name with its own compareTo, or, for any other key, by
 * getCat_id parsed as an int. A direction of "down" swaps the operands for descending order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;

import java.util.Comparator;

public class ListSorterItemAvail implements Comparator<ItemData> {

    String item_sort,direction;

    public ListSorterItemAvail(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(ItemData lhs, ItemData rhs) {
        if (item_sort.equals("name")){
            if (direction.equals("down")){
                return rhs.getName().compareTo(lhs.getName());
            }else{
                return lhs.getName().compareTo(rhs.getName());
            }
        } else {
            if (direction.equals("down")){
                // Parsing makes the ids compare as numbers, so "9" comes before "10" in ascending
                // order. An id that is not a whole number throws NumberFormatException.
                return Integer.parseInt(rhs.getCat_id()) - Integer.parseInt(lhs.getCat_id());
            }else{
                return Integer.parseInt(lhs.getCat_id()) - Integer.parseInt(rhs.getCat_id());
            }
        }
    }
}
