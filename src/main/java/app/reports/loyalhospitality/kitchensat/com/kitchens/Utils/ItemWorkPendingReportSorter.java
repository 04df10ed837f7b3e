/*
 * Orders pending work rows by getVendor, getPono, getItemname or getQty using each value's own
 * compareTo, and by the parsed getOrderd date for any other key. A direction of "down" swaps the
 * operands for descending order. The key and direction are fixed at construction and read on every
 * call, so neither may be null.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WorkItemPendingModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ItemWorkPendingReportSorter implements Comparator<WorkItemPendingModel> {

    String item_sort,direction;

    public ItemWorkPendingReportSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(WorkItemPendingModel lhs, WorkItemPendingModel rhs) {
        if (item_sort.equals("vendor")){
            if (direction.equals("down")){
                return rhs.getVendor().compareTo(lhs.getVendor());
            }else{
                return lhs.getVendor().compareTo(rhs.getVendor());
            }
        }else  if (item_sort.equals("po")){
            if (direction.equals("down")){
                return rhs.getPono().compareTo(lhs.getPono());
            }else{
                return lhs.getPono().compareTo(rhs.getPono());
            }
        }
        else if (item_sort.equals("item")){
            if (direction.equals("down")){
                return rhs.getItemname().compareTo(lhs.getItemname());
            }else{
                return lhs.getItemname().compareTo(rhs.getItemname());
            }
        } else  if (item_sort.equals("qty")){
            if (direction.equals("down")){
                return rhs.getQty().compareTo(lhs.getQty());
            }else{
                return lhs.getQty().compareTo(rhs.getQty());
            }
        }
        else {
            // A new formatter is built on each compare call. Parsing reads only the leading
            // yyyy-MM-dd part, so trailing text such as a time does not stop it.
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Both dates start as the current time. If the first parse fails, the second is
            // skipped, the exception is printed, and the two rows compare equal. If only the
            // second parse fails, that row compares as the current time.
            Date date1 = new Date();
            Date date2 = new Date();
            try {
                date1 =sdformat.parse(lhs.getOrderd());
                date2 =sdformat.parse(rhs.getOrderd());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (direction.equals("down")){
                return date2.compareTo(date1);
            }else{
                return date1.compareTo(date2);
            }
        }
    }
}
