/*
 * Orders WaterConsumption rows for Collections.sort, with the key and the direction fixed at
 * construction. Every key except "brand" parses the row's string fields as doubles, so those
 * fields must hold numeric text or parseDouble throws a NumberFormatException.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WaterConsumption;

import java.util.Comparator;

/**
 * Sorts water expense rows: "brand" by name, "cnsuption" by consumption, "unit_price" by unit
 * price and any other key by total price; "down" sorts descending.
 */
public class WaterExpenseSorter implements Comparator<WaterConsumption> {

    String item_sort;
    String direction;

    public WaterExpenseSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(WaterConsumption o1, WaterConsumption o2) {
        int result;
        // Brand names compare by String.compareTo, which is case-sensitive: "Zebra" sorts before
        // "apple" because upper-case letters have lower code points.
        if (item_sort.equals("brand")) {
            result = o1.getBrand().compareTo(o2.getBrand());
        } else if (item_sort.equals("cnsuption")) {
            result = Double.compare(Double.parseDouble(o1.getTotal_consumption()), Double.parseDouble(o2.getTotal_consumption()));
        } else if (item_sort.equals("unit_price")) {
            result = Double.compare(Double.parseDouble(o1.getUnit_price()), Double.parseDouble(o2.getUnit_price()));
        } else {
            result = Double.compare(Double.parseDouble(o1.getTotal_price()), Double.parseDouble(o2.getTotal_price()));
        }
        // Any direction other than "down" sorts ascending. With "down", 5 against 12 gives
        // Double.compare = -1, which is negated to 1, so 12 comes first.
        return direction.equals("down") ? -result : result;
    }
}
