package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemBottom;

import java.util.Comparator;

/**
 * Orders ItemBottom by getPersentage(); direction "down" sorts descending, any other value
 * ascending. direction must be non-null.
 */
public class CustomComparatorY implements Comparator<ItemBottom> {
    String item_sort;
    String direction;
    public CustomComparatorY(String item_sort, String direction) {
        this.item_sort=item_sort;
        this.direction=direction;

    }



    @Override
    public int compare(ItemBottom o1, ItemBottom o2) {


        if(direction.equals("down")){

            return o2.getPersentage().compareTo(o1.getPersentage());




        }else {



            return o1.getPersentage().compareTo(o2.getPersentage());
        }








    }
}
