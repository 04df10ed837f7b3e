package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;

import java.util.Comparator;

/**
 * Orders pending bills by vendor, amount (as a number) or, for any other item_sort, date.
 * "down" gives descending order and any other direction ascending.
 */
public class PendingBillsSorter implements Comparator<PendingBillsModel> {

    String item_sort, direction;

    public PendingBillsSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(PendingBillsModel o1, PendingBillsModel o2) {
        if (direction.equals("down")) {
            PendingBillsModel t = o1;
            o1 = o2;
            o2 = t;
        }
        if (item_sort.equals("vendor")) {
            return o1.getVendor().compareTo(o2.getVendor());
        } else if (item_sort.equals("amount")) {
            return Double.compare(Double.parseDouble(o1.getAmount()), Double.parseDouble(o2.getAmount()));
        } else {
            return o1.getDate().compareTo(o2.getDate());
        }
    }
}
