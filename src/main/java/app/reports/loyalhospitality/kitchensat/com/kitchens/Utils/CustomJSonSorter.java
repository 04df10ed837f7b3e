/*
 * Orders SortObjectCustom items by their date strings, read as year-month-day, from oldest to
 * newest, for use with a list sort.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.util.Log;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SortObjectCustom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class CustomJSonSorter implements Comparator<SortObjectCustom> {
    @Override
    public int compare(SortObjectCustom o1, SortObjectCustom o2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Both dates start as the time of this call. If o1's date fails to parse, neither is
        // reassigned. If only o2's fails, date2 stays at the call time.
        Date date1 = new Date();
        Date date2 = new Date();
        try {
             date1 = sdf.parse(o1.getDate());
            date2 = sdf.parse(o2.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
            // Logs only the parse message. The comparison still goes on with whichever dates were
            // set.
            Log.i("ytgtgtgt", e.getMessage());
        }

     return date1.compareTo(date2);
    }
}
