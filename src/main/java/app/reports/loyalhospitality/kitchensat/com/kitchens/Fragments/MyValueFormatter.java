/*
 * Formats chart values as percentages with thousands grouping and one decimal place.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // For example, 1234.56 gives "1,234.6 %", and 0.04 gives "0.0 %".
        return mFormat.format(value) + " %";
    }


}
