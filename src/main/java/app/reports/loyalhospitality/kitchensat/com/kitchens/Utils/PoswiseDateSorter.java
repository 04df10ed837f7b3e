package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseDate;

import java.util.Comparator;

/**
 * Sorts live merchants by brand, date (live date as text), hub, counter or aggr; any other key by
 * brand. "down" gives descending order, anything else ascending.
 */
public class PoswiseDateSorter implements Comparator<PoswiseDate> {
    String item_sort;
    String direction;

    public PoswiseDateSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(PoswiseDate o1, PoswiseDate o2) {
        String a, b;
        if (item_sort.equals("date")) {
            a = o1.getLive_date();
            b = o2.getLive_date();
        } else if (item_sort.equals("hub")) {
            a = o1.getHub();
            b = o2.getHub();
        } else if (item_sort.equals("counter")) {
            a = o1.getKitcno();
            b = o2.getKitcno();
        } else if (item_sort.equals("aggr")) {
            a = o1.getAggr();
            b = o2.getAggr();
        } else {
            a = o1.getBrname();
            b = o2.getBrname();
        }
        return direction.equals("down") ? b.compareTo(a) : a.compareTo(b);
    }
}
