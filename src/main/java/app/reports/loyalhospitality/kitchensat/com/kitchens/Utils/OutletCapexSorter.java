package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletWiseCapexModel;

import java.util.Comparator;

/**
 * Orders outletwise capex rows by outlet name or, as numbers, by po, wo, refund or, for any other
 * sort_by, gross. "down" gives descending order, any other direction ascending.
 */
public class OutletCapexSorter implements Comparator<OutletWiseCapexModel> {

    String sort_by, direction;

    public OutletCapexSorter(String sort_by, String direction) {
        this.sort_by = sort_by;
        this.direction = direction;
    }

    @Override
    public int compare(OutletWiseCapexModel o1, OutletWiseCapexModel o2) {
        if (direction.equals("down")) {
            OutletWiseCapexModel t = o1;
            o1 = o2;
            o2 = t;
        }
        if (sort_by.equals("outlet")) {
            return o1.getOutlet().compareTo(o2.getOutlet());
        } else if (sort_by.equals("po")) {
            return Double.compare(Double.parseDouble(o1.getPo()), Double.parseDouble(o2.getPo()));
        } else if (sort_by.equals("wo")) {
            return Double.compare(Double.parseDouble(o1.getWo()), Double.parseDouble(o2.getWo()));
        } else if (sort_by.equals("refund")) {
            return Double.compare(Double.parseDouble(o1.getRefund()), Double.parseDouble(o2.getRefund()));
        } else {
            return Double.compare(Double.parseDouble(o1.getGross()), Double.parseDouble(o2.getGross()));
        }
    }
}
