/*
 * Orders FreezedReport rows numerically by count for the key "count", or by outlet for any other
 * key. Each string is parsed as a double and truncated to int before the subtraction. A direction
 * of "down" sorts descending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport;

import java.util.Comparator;

public class FreezedReportOrderSorter implements Comparator<FreezedReport> {

    String item_sort;
    String direction;


    public FreezedReportOrderSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;

    }

    @Override
    public int compare(FreezedReport o1, FreezedReport o2) {

        if (item_sort.equals("count")) {


            if (direction.equals("down")) {


                // Truncation makes "4.8" and "4.2" compare equal. Text that is not a number throws
                // NumberFormatException.
                return  (int) Double.parseDouble(o2.getCount()) - (int) Double.parseDouble(o1.getCount());


            } else {


                return  (int) Double.parseDouble(o1.getCount()) - (int) Double.parseDouble(o2.getCount());
            }


        }  else  {





            if (direction.equals("down")) {


                return  (int) Double.parseDouble(o2.getOutlet()) - (int) Double.parseDouble(o1.getOutlet());


            } else {


                return  (int) Double.parseDouble(o1.getOutlet()) - (int) Double.parseDouble(o2.getOutlet());
            }

        }






    }
}
