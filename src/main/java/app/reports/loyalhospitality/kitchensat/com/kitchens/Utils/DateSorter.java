/*
 * Orders EmpCheckinHubwise items by their name field read as a timestamp, ascending. It tries a
 * date-and-time pattern first and falls back to a date-only pattern.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpCheckinHubwise;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class DateSorter implements Comparator<EmpCheckinHubwise> {
    String item_sort;
    String direction;


    public DateSorter() {
        this.item_sort =item_sort;
        this.direction =direction;

    }

    @Override
    public int compare(EmpCheckinHubwise o1, EmpCheckinHubwise o2) {

        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String inputPattern2 = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat inputFormat2 = new SimpleDateFormat(inputPattern2);
        try {
            // If either name lacks a time part, parse throws, and both names are compared by date
            // alone below.
            return  inputFormat.parse(o1.getName()).compareTo(inputFormat.parse(o2.getName()));

        } catch (ParseException e) {
            e.printStackTrace();
            try {
                // parse reads from the start of the string and ignores trailing text. A name that
                // has a time therefore yields just its date here and can tie with a date-only name
                // on the same day.
                return inputFormat2.parse(o1.getName()).compareTo(inputFormat2.parse(o2.getName()));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }


        }



        // Reached only when the date-only pattern also fails for either name. Such items compare
        // as equal.
        return 0;

    }
}
