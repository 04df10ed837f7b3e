package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.graphics.Color;

import jxl.format.Colour;
import jxl.format.RGB;

public class CustomColour extends Colour {

    /**
     * Creates a new Colour
     *
     * @param v  the value
     * @param s  the name
     * @param rd the Red-value
     * @param gr the Green-value
     * @param bl the Blue-value
     */
    protected CustomColour(int v, String s, int rd, int gr, int bl) {
        super(v, s, rd, gr, bl);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for unrecognised formats. A known jxl
     * colour with the same RGB parts is returned as is.
     */
    public static Colour getColourByHexCode(String color) {
        int parseIntColor = Color.parseColor(color);
        Colour shadeToCheck = findColourByRgb(parseIntColor);
        if (shadeToCheck == Colour.UNKNOWN) {
            // Otherwise a CustomColour is built from the RGB parts, and the result is looked up
            // again by its value. For example, "#1E90FF" gives 30, 144, 255.
            shadeToCheck = new CustomColour(parseIntColor, color, Color.red(parseIntColor), Color.green(parseIntColor), Color.blue(parseIntColor));
            return Colour.getInternalColour(shadeToCheck.getValue());
        }

        return shadeToCheck;
    }

    private static Colour findColourByRgb(int parseIntColor) {
        for (Colour c : Colour.getAllColours()) {
            RGB rgb = c.getDefaultRGB();
            if (c != Colour.UNKNOWN && rgb.getRed() == Color.red(parseIntColor)
                    && rgb.getGreen() == Color.green(parseIntColor) && rgb.getBlue() == Color.blue(parseIntColor)) {
                return c;
            }
        }
        return Colour.UNKNOWN;
    }
}
