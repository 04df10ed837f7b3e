/*
 * Orders BalancePayableModel rows by vendor, or by the balance, capex or paid figures read through
 * their Int getters. Each key is compared with compareTo, and direction "down" swaps the operands
 * for descending order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BalancePayableModel;

import java.util.Comparator;

public class BalancePayableReportSorter implements Comparator<BalancePayableModel> {

    String item_sort,direction;

    public BalancePayableReportSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(BalancePayableModel o1, BalancePayableModel o2) {

        // Keys are matched case-sensitively. Any value other than vendor, balance or capex falls
        // to the paid branch.
        if(item_sort.equals("vendor")){
            if(direction.equals("down")){
                return  (o2.getVendor()).compareTo(o1.getVendor());
            }else {
                return  (o1.getVendor()).compareTo(o2.getVendor());
            }
        }

        else if(item_sort.equals("balance")){
            if(direction.equals("down")){
                // The comparison uses getBalanceInt, not a text field, so the order is by the
                // getter's value type. A null value throws NullPointerException.
                return  o2.getBalanceInt().compareTo(o1.getBalanceInt());
            }else {
                return  o1.getBalanceInt().compareTo(o2.getBalanceInt());
            }
        }

        else if(item_sort.equals("capex")){
            if(direction.equals("down")){
                return  o2.getCapexInt().compareTo(o1.getCapexInt());
            }else {
                return  o1.getCapexInt().compareTo(o2.getCapexInt());
            }
        }

        else{
            if(direction.equals("down")){
                // The fallback branch sorts by paid, which covers any unknown key.
                return  o2.getPaidInt().compareTo(o1.getPaidInt());
            }else {
                return  o1.getPaidInt().compareTo(o2.getPaidInt());
            }
        }


    }
}
