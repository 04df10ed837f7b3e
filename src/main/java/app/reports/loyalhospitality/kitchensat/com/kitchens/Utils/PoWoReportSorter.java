package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.POWOApproval;

import java.util.Comparator;

/**
 * Orders PO/WO rows by number ("po"), order date ("order"), vendor, total, paid or, for any other
 * item_sort, balance; the amounts as numbers. "down" gives descending order, any other direction
 * ascending.
 */
public class PoWoReportSorter implements Comparator<POWOApproval> {

    String item_sort, direction;

    public PoWoReportSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(POWOApproval o1, POWOApproval o2) {
        if (direction.equals("down")) {
            POWOApproval t = o1;
            o1 = o2;
            o2 = t;
        }
        if (item_sort.equals("po")) {
            return o1.getPoNo().compareTo(o2.getPoNo());
        } else if (item_sort.equals("order")) {
            return o1.getPoName().compareTo(o2.getPoName());
        } else if (item_sort.equals("vendor")) {
            return o1.getVendorName().compareTo(o2.getVendorName());
        } else if (item_sort.equals("total")) {
            return Double.compare(Double.parseDouble(o1.getTotal()), Double.parseDouble(o2.getTotal()));
        } else if (item_sort.equals("paid")) {
            return Double.compare(Double.parseDouble(o1.getPaid()), Double.parseDouble(o2.getPaid()));
        } else {
            return Double.compare(Double.parseDouble(o1.getBal()), Double.parseDouble(o2.getBal()));
        }
    }
}
