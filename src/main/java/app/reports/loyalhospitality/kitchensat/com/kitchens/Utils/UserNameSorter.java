package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;

import java.util.Comparator;

/**
 * Orders check-in rows by employee name ("userName"), then by date for the same name; any other
 * item_sort orders by date alone. direction "down" gives descending order.
 */
public class UserNameSorter implements Comparator<CheckInReport> {

    String item_sort, direction;

    public UserNameSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(CheckInReport lhs, CheckInReport rhs) {
        int result = 0;
        if (item_sort.equals("userName")) {
            result = lhs.getName().compareToIgnoreCase(rhs.getName());
        }
        if (result == 0) {
            result = lhs.getDate().compareTo(rhs.getDate());
        }
        return direction.equals("down") ? -result : result;
    }
}
