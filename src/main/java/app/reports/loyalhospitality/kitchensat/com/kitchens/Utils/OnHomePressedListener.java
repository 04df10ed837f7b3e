/*
 * Declares two callbacks, one for a press and one for a long press, and neither takes arguments or
 * returns a result.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

public interface OnHomePressedListener {
    public void onHomePressed();
    public void onHomeLongPressed();
}
