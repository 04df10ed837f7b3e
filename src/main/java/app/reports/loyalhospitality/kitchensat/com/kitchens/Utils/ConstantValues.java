/*
 * Two public static ints that are not final, so any code can reassign them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

public class ConstantValues
{
    public   static int FAST_LOCATION_UPDATE_INTERVEL=5000;
    public   static int LOCATION_UPDATE_INTERVEL=10000;
}
