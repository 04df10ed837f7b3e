/*
 * Orders Discount rows by GMV with GST ("gmv"), discount ("desc"), or discount percentage for any
 * other key. The strings are parsed as numbers each time a comparison runs. A direction of "down"
 * sorts descending and any other value ascending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Discount;

import java.util.Comparator;

public class DiscountSorter implements Comparator<Discount> {
    String item_sort;
    String direction;

    public DiscountSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;

    }

    @Override
    public int compare(Discount o1, Discount o2) {

        if (item_sort.equals("gmv")) {


            if (direction.equals("down")) {


                // Integer.parseInt needs whole-number text. A value such as "12.5" throws
                // NumberFormatException out of the sort.
                return Integer.parseInt(o2.getGmv_w_gst()) - Integer.parseInt(o1.getGmv_w_gst());


            } else {


                return Integer.parseInt(o1.getGmv_w_gst()) - Integer.parseInt(o2.getGmv_w_gst());
            }


        }  else if (item_sort.equals("desc")) {


            if (direction.equals("down")) {


                return Integer.parseInt(o2.getDiscount()) - Integer.parseInt(o1.getDiscount());


            } else {


                return Integer.parseInt(o1.getDiscount()) - Integer.parseInt(o2.getDiscount());
            }


        }else {





            if (direction.equals("down")) {


                // Each percentage is truncated to int, so 12.9 and 12.1 both become 12 and compare
                // as equal.
                return (int) Float.parseFloat(o2.getDisc_perc()) - (int) Float.parseFloat(o1.getDisc_perc());


            } else {


                return (int) Float.parseFloat(o1.getDisc_perc()) - (int) Float.parseFloat(o2.getDisc_perc());
            }

        }


    }
}
