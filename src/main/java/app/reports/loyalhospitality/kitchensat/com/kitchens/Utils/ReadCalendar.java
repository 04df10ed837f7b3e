/*
 * Queries the calendar provider's events table for each event's title and start time and returns
 * one text line per event, such as "Standup 1700000000000". With no selection the provider's full
 * event list is read, in the provider's own order.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the events of the device's own calendars (title and start, in milliseconds), once the
 * calendar permission is granted.
 */
public class ReadCalendar {

    public static List<String> readCalendar(Context context) {
        List<String> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART}, null, null, null);
            // A null cursor ends the loop at once; a null title is still added, as "null" followed
            // by the start time.
            while (cursor != null && cursor.moveToNext()) {
                events.add(cursor.getString(0) + " " + cursor.getLong(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Closed here so the cursor is released whether the loop ends normally or by an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.i("readCalendar", events.toString());
        return events;
    }
}
