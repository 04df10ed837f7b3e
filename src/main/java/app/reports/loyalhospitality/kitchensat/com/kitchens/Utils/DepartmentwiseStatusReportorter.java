/*
 * Orders DepartmentwiseSatus rows by one column picked by key: "brand", "hub", "pos", "cNo" for
 * counter, "z", "d", "sqft", "a", or any other key for the Swiggy column. A direction of "down"
 * gives descending order and any other value ascending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DepartmentwiseSatus;

import java.util.Comparator;

public class DepartmentwiseStatusReportorter implements Comparator<DepartmentwiseSatus> {
    String item_sort;
    String direction;


    /**
     * Both values must be non-null, because compare calls equals on each. The key and direction
     * are fixed for the life of the sorter, so a new one is built to change the sort.
     */
    public DepartmentwiseStatusReportorter(String item_sort, String direction) {
        this.item_sort =item_sort;
        this.direction =direction;

    }

    @Override
    public int compare(DepartmentwiseSatus o1, DepartmentwiseSatus o2) {

       // Keys are checked in order and the first match wins. Exactly one field decides the result,
       // with no tie-break on a second column.
       if(this.item_sort.equals("brand")){



            // Descending order comes from swapping o1 and o2 in the same compareTo call, so it is
            // the exact reverse of the ascending branch.
            if(this.direction.equals("down")){


                return o2.getBrand().compareTo(o1.getBrand());



            }else {


                return o1.getBrand().compareTo(o2.getBrand());
            }



        } else if(this.item_sort.equals("hub")){

            if(this.direction.equals("down")){


                return o2.getHub().compareTo(o1.getHub());



            }else {


                return o1.getHub().compareTo(o2.getHub());
            }



        }else if(this.item_sort.equals("pos")){


            if(this.direction.equals("down")){


                return o2.getPos().compareTo(o1.getPos());



            }else {


                return o1.getPos().compareTo(o2.getPos());
            }






        } else if(this.item_sort.equals("cNo")){


            if(this.direction.equals("down")){


                return o2.getCounter().compareTo(o1.getCounter());
            }else {


                return o1.getCounter().compareTo(o2.getCounter());
            }





        }else if(this.item_sort.equals("z")){


            if(this.direction.equals("down")){


                return o2.getZomoto().compareTo(o1.getZomoto());



            }else {


                return o1.getZomoto().compareTo(o2.getZomoto());
            }



        }else if(this.item_sort.equals("d")){

            if(this.direction.equals("down")){


                return o2.getDunzo().compareTo(o1.getDunzo());



            }else {


                return o1.getDunzo().compareTo(o2.getDunzo());
            }



        }


        else if(this.item_sort.equals("sqft")){

            if(this.direction.equals("down")){


                return o2.getSqft().compareTo(o1.getSqft());



            }else {


                return o1.getSqft().compareTo(o2.getSqft());
            }



        }else if(this.item_sort.equals("a")){

           if(this.direction.equals("down")){


               return o2.getAmazon().compareTo(o1.getAmazon());



           }else {


               return o1.getAmazon().compareTo(o2.getAmazon());
           }



       }else {

           if(this.direction.equals("down")){


               return o2.getSwiggy().compareTo(o1.getSwiggy());



           }else {


               return o1.getSwiggy().compareTo(o2.getSwiggy());
           }
       }












    }
}
