package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds to a number of decimal places, half up: round(12.345, 2) gives 12.35.
 */
public class UtilsMath {

    public static double round(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static float round(float value, int places) {
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }
}
