package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SummaryDetail;

import java.util.Comparator;

/**
 * Sorts the sales summary's brand rows by "taOrder", "hdOrder", "taSales", "hdSales" or (any other
 * key) AOV, as numbers; "down" puts the largest first.
 */
public class SummarySorter implements Comparator<SummaryDetail> {

    String item_sort, direction;

    public SummarySorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    private String value(SummaryDetail s) {
        switch (item_sort) {
            case "taOrder":
                return s.getTa_count();
            case "hdOrder":
                return s.getHd_count();
            case "taSales":
                return s.getTa_sale();
            case "hdSales":
                return s.getHd_sale();
            default:
                return s.getAov();
        }
    }

    @Override
    public int compare(SummaryDetail o1, SummaryDetail o2) {
        double a = Double.parseDouble(value(o1));
        double b = Double.parseDouble(value(o2));
        return direction.equals("down") ? Double.compare(b, a) : Double.compare(a, b);
    }
}
