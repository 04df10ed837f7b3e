/*
 * Orders FullLiveReport rows by brand, hub, kam or, for any other key, entity, using each field's
 * compareTo. A direction of "down" gives descending order and any other value ascending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.FullLiveReport;

import java.util.Comparator;

public class FullLiveSorter implements Comparator<FullLiveReport> {

    String item_sort;
    String direction;
    /**
     * Both arguments must be non-null, since compare calls equals on each one.
     */
    public FullLiveSorter(String item_sort, String direction) {
        this.item_sort=item_sort;
        this.direction=direction;

    }

    @Override
    public int compare(FullLiveReport o1, FullLiveReport o2) {

       // Keys are tested in order and only one field ever decides the result, so rows equal in
       // that field return 0.
       if(this.item_sort.equals("brand")){



            if(this.direction.equals("down")){


                return o2.getBrand().compareTo(o1.getBrand());



            }else {


                return o1.getBrand().compareTo(o2.getBrand());
            }



        } else if(this.item_sort.equals("hub")){

            // Descending order swaps the operands, not the sign of the result.
            if(this.direction.equals("down")){


                return o2.getHub().compareTo(o1.getHub());



            }else {


                return o1.getHub().compareTo(o2.getHub());
            }



        }else if(this.item_sort.equals("kam")){


            if(this.direction.equals("down")){


                return o2.getKam().compareTo(o1.getKam());



            }else {


                return o1.getKam().compareTo(o2.getKam());
            }






        } else {


            if(this.direction.equals("down")){


                return o2.getEntity().compareTo(o1.getEntity());



            }else {


                return o1.getEntity().compareTo(o2.getEntity());
            }





        }

















    }
}
