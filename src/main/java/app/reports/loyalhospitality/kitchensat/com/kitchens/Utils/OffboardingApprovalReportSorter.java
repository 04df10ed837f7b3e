/*
 * Orders offboarding approval rows by brand or by date, each with the value's own compareTo, and
 * for any other key by the date parsed as yyyy-MM-dd. A direction of "down" swaps the operands for
 * descending order. Parsing goes through a static helper that turns each failure into a fixed
 * sentinel date, so one unreadable row does not affect how the other row is read.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardingApprovalStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class OffboardingApprovalReportSorter implements Comparator<OffBoardingApprovalStatus> {

    String item_sort,direction;

    public OffboardingApprovalReportSorter(String item_sort, String direction){
        this.item_sort=item_sort;
        this.direction=direction;
    }

    @Override
    public int compare(OffBoardingApprovalStatus o1, OffBoardingApprovalStatus o2) {
        if (item_sort.equals("brand")){
            if (direction.equals("down")){
                return o2.getBrand().compareTo(o1.getBrand());
            }else{
                return o1.getBrand().compareTo(o2.getBrand());
            }
        }else  if (item_sort.equals("date")){
            if (direction.equals("down")){
                return o2.getDate().compareTo(o1.getDate());
            }else{
                return o1.getDate().compareTo(o2.getDate());
            }
        }
        else {
            // On a parse failure the exception is printed, and that date sorts as the
            // earliest possible date. Each date is parsed on its own.
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date1 = parseDate(sdformat, o1.getDate());
            Date date2 = parseDate(sdformat, o2.getDate());

            if (direction.equals("down")){
                return date2.compareTo(date1);

            }else{
                return date1.compareTo(date2);
            }
        }
    }

    /**
     * Returns the date at Long.MIN_VALUE milliseconds when the text does not begin with a
     * yyyy-MM-dd date, so two unreadable dates compare equal to each other. Text with extra
     * characters after the day still parses.
     */
    private static Date parseDate(SimpleDateFormat sdformat, String text) {
        try {
            return sdformat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date(Long.MIN_VALUE);
        }
    }
}
