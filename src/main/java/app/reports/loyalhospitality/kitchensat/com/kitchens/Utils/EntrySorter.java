/*
 * Orders chart entries by y value, ascending, comparing only the integer part of each value.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public class EntrySorter implements Comparator<Entry> {
    String item_sort;
    String direction;


    @Override
    public int compare(Entry o1, Entry o2) {
        // Truncation makes 2.9 and 2.1 tie, and -0.5 ties with 0.5.
        return (int) o1.getY() - (int) o2.getY();
    }
}
