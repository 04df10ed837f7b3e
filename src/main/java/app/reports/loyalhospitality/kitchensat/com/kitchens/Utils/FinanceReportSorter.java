/*
 * Orders FinanceReport rows by brand, hub, counter or, for any other key, entity, using each
 * field's compareTo. A direction of "down" reverses the order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FinanceReport;

import java.util.Comparator;

public class FinanceReportSorter implements Comparator<FinanceReport> {
    String item_sort;
    String direction;
    /**
     * The key and direction stay fixed once set. Both must be non-null, since compare calls equals
     * on them.
     */
    public FinanceReportSorter(String item_sort, String direction) {
        this.item_sort=item_sort;
        this.direction=direction;

    }

    @Override
    public int compare(FinanceReport o1, FinanceReport o2) {
        // Only the first matching key is used, and rows equal in that field compare as 0, so their
        // relative order is left to the sort.
        if (item_sort.equals("brand")) {



            // Swapping the operands gives descending order without changing the field comparison.
            if (direction.equals("down")) {


                return o2.getBrand().compareTo(o1.getBrand());


            } else {
                return o1.getBrand().compareTo(o2.getBrand());

            }


        } else if (item_sort.equals("hub")) {




            if (direction.equals("down")) {


                return o2.getHub().compareTo(o1.getHub());


            } else {


                return o1.getHub().compareTo(o2.getHub());
            }

        } else if (item_sort.equals("counter")) {



            if (direction.equals("down")) {


                return o2.getCounter().compareTo(o1.getCounter());


            } else {


                return o1.getCounter().compareTo(o2.getCounter());
            }


        }else  {


            if (direction.equals("down")) {


                return o2.getEntity().compareTo(o1.getEntity());


            } else {


                return o1.getEntity().compareTo(o2.getEntity());
            }




        }
    }
}
