/*
 * Orders GasExpense rows by one column picked by key: "unit_header" for meter reading, "brand",
 * "kg_header" for consumption in kg, or any other key for amount. The numeric columns are parsed
 * as floats and truncated to int before subtracting. A direction of "down" sorts descending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GasExpense;

import java.util.Comparator;

public class GasExpenseSorter implements Comparator<GasExpense> {

    String item_sort;
    String direction;


    public GasExpenseSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;

    }

    @Override
    public int compare(GasExpense o1, GasExpense o2) {

        // Header-style keys such as "unit_header" map to the data fields here, so a key must match
        // these strings exactly.
        if (item_sort.equals("unit_header")) {


            if (direction.equals("down")) {


                // Truncation means readings of 150.9 and 150.2 both become 150 and compare as
                // equal. Text that is not a number throws NumberFormatException.
                return  (int)Float.parseFloat(o2.getReading()) - (int) Float.parseFloat(o1.getReading());
            } else {




                return  (int)Float.parseFloat(o1.getReading()) - (int)Float.parseFloat(o2.getReading());



            }



        }else  if(item_sort.equals("brand")){


            // Brand is the only text column, compared with compareTo, not parsed.
            if (direction.equals("down")) {


                return  o2.getBrand().compareTo(o1.getBrand());



            }else {




                return o1.getBrand().compareTo(o2.getBrand());


            }



        } else if (item_sort.equals("kg_header")) {


            if (direction.equals("down")) {


                // Consumption is truncated the same way, so 3.7 kg and 3.1 kg compare as equal.
                return  (int)Float.parseFloat(o2.getCons_kg()) - (int) Float.parseFloat(o1.getCons_kg());
            } else {




                return  (int)Float.parseFloat(o1.getCons_kg()) - (int)Float.parseFloat(o2.getCons_kg());


            }

        }else {
            if (direction.equals("down")) {


                return  (int)Float.parseFloat(o2.getAmount()) - (int) Float.parseFloat(o1.getAmount());
            } else {




                return  (int)Float.parseFloat(o1.getAmount()) - (int)Float.parseFloat(o2.getAmount());


            }

        }








    }
}
