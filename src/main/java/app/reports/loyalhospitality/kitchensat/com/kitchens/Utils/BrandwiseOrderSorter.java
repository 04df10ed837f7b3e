/*
 * Sorts MerchantCountReport rows by ta count, hd count, ta percentage or hd percentage, and by
 * total for any other key. Every value is a string parsed as a double on each comparison and
 * truncated to int before the two are subtracted. direction "down" reverses the order by swapping
 * the operands.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantCountReport;

import java.util.Comparator;

public class BrandwiseOrderSorter  implements Comparator<MerchantCountReport> {

    String item_sort,direction;

    public BrandwiseOrderSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(MerchantCountReport o1, MerchantCountReport o2) {
        // Keys are case-sensitive and mixed in style: "tacount" and "hdcount" are lower case,
        // while "taPer" and "hdPer" use a capital P.
        if(item_sort.equals("tacount")) {
            if (direction.equals("down")) {
                return (int) Double.parseDouble(o2.getTa_count()) - (int) Double.parseDouble(o1.getTa_count());
            } else {
                return (int) Double.parseDouble(o1.getTa_count()) - (int) Double.parseDouble(o2.getTa_count());
            }
        }
        else if(item_sort.equals("hdcount")){
            if (direction.equals("down")) {
                return (int) Double.parseDouble(o2.getHd_count()) - (int) Double.parseDouble(o1.getHd_count());
            } else {
                return (int) Double.parseDouble(o1.getHd_count()) - (int) Double.parseDouble(o2.getHd_count());
            }
        }
        else if(item_sort.equals("taPer")){
            if (direction.equals("down")) {
                // Percentages lose their fraction, so "45.9" and "45.1" both become 45 and compare
                // equal.
                return (int) Double.parseDouble(o2.getTa_perc()) - (int) Double.parseDouble(o1.getTa_perc());
            } else {
                return (int) Double.parseDouble(o1.getTa_perc()) - (int) Double.parseDouble(o2.getTa_perc());
            }
        }
        else if(item_sort.equals("hdPer")){
            if (direction.equals("down")) {
                return (int) Double.parseDouble(o2.getHd_perc()) - (int) Double.parseDouble(o1.getHd_perc());
            } else {
                return (int) Double.parseDouble(o1.getHd_perc()) - (int) Double.parseDouble(o2.getHd_perc());
            }
        }
        else{
            // Any unmatched key sorts by total, and non-numeric text throws NumberFormatException.
            if (direction.equals("down")) {
                return (int) Double.parseDouble(o2.getTotal()) - (int) Double.parseDouble(o1.getTotal());
            } else {
                return (int) Double.parseDouble(o1.getTotal()) - (int) Double.parseDouble(o2.getTotal());
            }
        }
    }
}
