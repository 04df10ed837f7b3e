/*
 * Orders Event items by their event date strings, read as year-month-day, from earliest to latest.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DateComparator implements Comparator<Event> {



    @Override
    public int compare(Event o1, Event o2) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date date1 = new Date();
        // Both dates start as the time of this call. A parse failure on o1 leaves both unassigned,
        // so the items compare as equal or near equal.
        Date date2 = new Date();
        try {
            date1 = sdf.parse(o1.getEvent_date());
            date2 = sdf.parse(o2.getEvent_date());
        } catch (ParseException e) {
            e.printStackTrace();
        }

      return date1.compareTo(date2);
    }
}
