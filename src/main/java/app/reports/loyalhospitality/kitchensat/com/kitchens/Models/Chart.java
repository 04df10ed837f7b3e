/*
 * Wraps one public int field, ids, which starts at 0.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class Chart {

    public int ids;

}
