/*
 * Orders prediction rows by one of three count columns: "day_1" picks getCount_1, "day_2" picks
 * getCount_2, and any other key picks getCount_3. Each count is a string parsed with
 * Integer.parseInt on every comparison, and the difference of the two ints is returned. The
 * operands are swapped when the direction is "down".
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.Predict;

import java.util.Comparator;

public class ListSorterPredict implements Comparator<Predict> {

    String item_sort,direction;

    public ListSorterPredict(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(Predict lhs, Predict rhs) {
        if (item_sort.equals("day_1")){
            if (direction.equals("down")){
                // Counts of 7 and 3 with "down" return 3 - 7 = -4, so the row with count 7 comes
                // first. Text that is not a whole number throws NumberFormatException.
                return Integer.parseInt(rhs.getCount_1()) - Integer.parseInt(lhs.getCount_1());
            }else{
                return Integer.parseInt(lhs.getCount_1()) - Integer.parseInt(rhs.getCount_1());
            }
        }else  if (item_sort.equals("day_2")){
            if (direction.equals("down")){
                return Integer.parseInt(rhs.getCount_2()) - Integer.parseInt(lhs.getCount_2());
            }else{
                return Integer.parseInt(lhs.getCount_2()) - Integer.parseInt(rhs.getCount_2());
            }
        }
        else {
            if (direction.equals("down")){
                return Integer.parseInt(rhs.getCount_3()) - Integer.parseInt(lhs.getCount_3());
            }else{
                return Integer.parseInt(lhs.getCount_3()) - Integer.parseInt(rhs.getCount_3());
            }
        }
    }
}
