package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PoswiseReport;

import java.util.Comparator;

/**
 * Sorts POS-wise status rows by brand, hub, pos or kam; "level" sorts by the level text, any other
 * key by brand. "down" gives descending order, anything else ascending.
 */
public class PoswiseStatusReportorter implements Comparator<PoswiseReport> {
    String item_sort;
    String direction;

    public PoswiseStatusReportorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(PoswiseReport o1, PoswiseReport o2) {
        String a, b;
        if (item_sort.equals("hub")) {
            a = o1.getHub();
            b = o2.getHub();
        } else if (item_sort.equals("pos")) {
            a = o1.getPos();
            b = o2.getPos();
        } else if (item_sort.equals("level")) {
            a = o1.getText();
            b = o2.getText();
        } else if (item_sort.equals("kam")) {
            a = o1.getKam();
            b = o2.getKam();
        } else {
            a = o1.getBrand();
            b = o2.getBrand();
        }
        return direction.equals("down") ? b.compareTo(a) : a.compareTo(b);
    }
}
