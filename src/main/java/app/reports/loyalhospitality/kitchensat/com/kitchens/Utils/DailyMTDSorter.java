/*
 * Orders DailyAndMtdOreders rows by a column picked by key: "hub" for outlet name, "orders" for
 * day orders, "mtdOrders", "gmv" for MTD GMV, "avg" for average day orders, or any other key for
 * AOV. A direction of "down" sorts descending. Any other direction sorts ascending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DailyAndMtdOreders;

import java.util.Comparator;

public class DailyMTDSorter implements Comparator<DailyAndMtdOreders> {
    String item_sort;
    String direction;
    /**
     * Neither argument may be null, since compare calls equals on both of them.
     */
    public DailyMTDSorter(String item_sort, String direction) {
        this.item_sort=item_sort;
        this.direction=direction;

    }


    @Override
    public int compare(DailyAndMtdOreders o1, DailyAndMtdOreders o2) {


       // Each branch only swaps the operands of the field's own compareTo to reverse the order. It
       // never negates the result.
       if(this.item_sort.equals("hub")){



            if(this.direction.equals("down")){


                return o2.getOutlet_name().compareTo(o1.getOutlet_name());



            }else {


                return o1.getOutlet_name().compareTo(o2.getOutlet_name());
            }



        } else if(this.item_sort.equals("orders")){

            if(this.direction.equals("down")){


                return o2.getDay_orders().compareTo(o1.getDay_orders());



            }else {


                return o1.getDay_orders().compareTo(o2.getDay_orders());
            }




        }else if(this.item_sort.equals("mtdOrders")){


            if(this.direction.equals("down")){


                return o2.getMtd_orders().compareTo(o1.getMtd_orders());



            }else {


                return o1.getMtd_orders().compareTo(o2.getMtd_orders());
            }






        } else if(this.item_sort.equals("gmv")){


            if(this.direction.equals("down")){


                return o2.getMtd_gmv().compareTo(o1.getMtd_gmv());



            }else {


                return o1.getMtd_gmv().compareTo(o2.getMtd_gmv());
            }



        }else if(this.item_sort.equals("avg")){


            if(this.direction.equals("down")){


                return o2.getDay_avg_orders().compareTo(o1.getDay_avg_orders());



            }else {


                return o1.getDay_avg_orders().compareTo(o2.getDay_avg_orders());
            }



        }else {



           if(this.direction.equals("down")){


               return o2.getAov().compareTo(o1.getAov());



           }else {


               return o1.getAov().compareTo(o2.getAov());
           }















       }







    }
}
