/*
 * Orders FreezedReport1 rows numerically by count for the key "count", or by brand id for any
 * other key. Each string is parsed as a double and truncated to int before subtracting. A
 * direction of "down" sorts descending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport1;

import java.util.Comparator;

public class FreezedReportOrderSorter2 implements Comparator<FreezedReport1> {

    String item_sort;
    String direction;


    public FreezedReportOrderSorter2(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;

    }

    @Override
    public int compare(FreezedReport1 o1, FreezedReport1 o2) {

        if (item_sort.equals("count")) {


            if (direction.equals("down")) {


                // Values such as "7.9" and "7.1" both truncate to 7, so they tie. Non-numeric text
                // throws NumberFormatException.
                return  (int) Double.parseDouble(o2.getCount()) - (int) Double.parseDouble(o1.getCount());


            } else {


                return  (int) Double.parseDouble(o1.getCount()) - (int) Double.parseDouble(o2.getCount());
            }


        }  else  {





            if (direction.equals("down")) {


                return  (int) Double.parseDouble(o2.getBrandId()) - (int) Double.parseDouble(o1.getBrandId());


            } else {


                return  (int) Double.parseDouble(o1.getBrandId()) - (int) Double.parseDouble(o2.getBrandId());
            }

        }






    }

}
