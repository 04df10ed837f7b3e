package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

/**
 * Receives the position passed by whatever detects the end of a list.
 */
public interface OnBottomReachedListener {

    /**
     * Called when the bottom of a list has been reached.
     *
     * @param position The position at which the bottom was reached.
     */
    void onBottomReached(int position);

}
