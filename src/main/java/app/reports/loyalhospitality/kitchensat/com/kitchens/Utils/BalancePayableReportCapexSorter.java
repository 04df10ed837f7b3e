/*
 * Compares Capex rows for a sortable report by ten named keys, with a fallback to paid for any
 * other key. Vendor, outlet, po and wo use compareTo, and the amount keys use Integer.compare. The
 * two date keys parse yyyy-MM-dd text on every call. direction "down" reverses the text and amount
 * keys by swapping the operands.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Capex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class BalancePayableReportCapexSorter implements Comparator<Capex> {

    /**
     * Both fields are read on every compare call, so a null in either throws NullPointerException
     * during the sort.
     */
    String item_sort, direction;

    public BalancePayableReportCapexSorter(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(Capex o1, Capex o2) {

        if (item_sort.equals("vendor")) {
            if (direction.equals("down")) {
                return (o2.getVendor()).compareTo(o1.getVendor());
            } else {
                return (o1.getVendor()).compareTo(o2.getVendor());
            }
        }

        else if (item_sort.equals("balance")) {
            if (direction.equals("down")) {
                // Integer.compare returns only the sign and does no subtraction, so amounts near
                // Integer.MAX_VALUE cannot wrap around.
                return Integer.compare(o2.getBalance(), o1.getBalance());
            } else {
                return Integer.compare(o1.getBalance(), o2.getBalance());
            }
        }

        else if (item_sort.equals("total")) {
            if (direction.equals("down")) {
                return Integer.compare(o2.getTotal(), o1.getTotal());
            } else {
                return Integer.compare(o1.getTotal(), o2.getTotal());
            }
        }

        else if (item_sort.equals("tax")) {
            if (direction.equals("down")) {
                return Integer.compare(o2.getTax(), o1.getTax());
            } else {
                return Integer.compare(o1.getTax(), o2.getTax());
            }
        }

        else if (item_sort.equals("gross")) {
            if (direction.equals("down")) {
                return Integer.compare(o2.getGross(), o1.getGross());
            } else {
                return Integer.compare(o1.getGross(), o2.getGross());
            }
        }

        else if (item_sort.equals("outlet")) {
            if (direction.equals("down")) {
                return (o2.getOutlet()).compareTo(o1.getOutlet());
            } else {
                return (o1.getOutlet()).compareTo(o2.getOutlet());
            }
        }

        else if (item_sort.equals("po")) {
            if (direction.equals("down")) {
                return (o2.getPoNo()).compareTo(o1.getPoNo());
            } else {
                return (o1.getPoNo()).compareTo(o2.getPoNo());
            }
        }

        else if (item_sort.equals("wo")) {
            if (direction.equals("down")) {
                return (o2.getWoNo()).compareTo(o1.getWoNo());
            } else {
                return (o1.getWoNo()).compareTo(o2.getWoNo());
            }
        }

        else if (item_sort.equals("orderDate")) {
            // Dates that fail to parse sort after every valid date
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Each date is parsed on its own, so one bad date does not affect the other.
            Date date1 = new Date(Long.MAX_VALUE);
            Date date2 = new Date(Long.MAX_VALUE);
            // A parse failure is printed and the comparison goes on with the fallback date rather
            // than throwing. A null date string still throws NullPointerException, which is not
            // caught.
            try {
                // SimpleDateFormat is lenient by default and ignores trailing text, so
                // "2021-13-05" parses as 5 January 2022 and "2021-03-05 10:00" still parses.
                date1 = format.parse(o1.getOrdrdate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                date2 = format.parse(o2.getOrdrdate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This branch returns ascending time order whatever direction holds. Two unparseable
            // dates both stay at Long.MAX_VALUE and tie.
            return Long.compare(date1.getTime(), date2.getTime());
        }

        else if (item_sort.equals("dlvrDate")) {
            // Parses the same way as orderDate, with the same fallback for unparseable dates.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date1 = new Date(Long.MAX_VALUE);
            Date date2 = new Date(Long.MAX_VALUE);
            try {
                // The same lenient parsing applies here, and a null delivery date throws
                // NullPointerException.
                date1 = format.parse(o1.getDlvrDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                date2 = format.parse(o2.getDlvrDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // As with orderDate, the result is ascending regardless of direction.
            return Long.compare(date1.getTime(), date2.getTime());
        }

        else {
            // Any item_sort not matched above, including a misspelt key, sorts by paid.
            if (direction.equals("down")) {
                return Integer.compare(o2.getPaid(), o1.getPaid());
            } else {
                return Integer.compare(o1.getPaid(), o2.getPaid());
            }
        }


    }
}
