/*
 * Orders CheckInReport items by their day-month-year date strings, from earliest to latest.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DateComparatorCheckin implements Comparator<CheckInReport> {


    @Override
    public int compare(CheckInReport o1, CheckInReport o2) {


        // The pattern is day first, so a year-first string fails to parse and takes the default
        // below.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // A date that does not parse, such as an empty one, counts as 1 January 1970.
        Date date1 = new Date(0);
        Date date2 = new Date(0);
        try {
            date1 = sdf.parse(o1.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each date is parsed in its own try block, so one bad date does not stop the other from
        // being read.
        try {
            date2 = sdf.parse(o2.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Compares millisecond values and returns exactly 1, 0 or -1.
        if (date1.getTime() > date2.getTime()) {
            return 1;
        }
        if (date1.getTime() == date2.getTime()) {
            return 0;
        }

        return -1;
    }
}
