// Stand-in for WhiteElephant's MonthPickerDialog (no registry serves the library): a plain
// AlertDialog with a month and a year NumberPicker. Months are 0-based, as in Calendar.MONTH. Turning
// a picker tells the month or year listener at once; OK hands the chosen month and year to the
// OnDateSetListener; Cancel just closes.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * The pickers open at the builder's year and month, each pulled into range. Whenever the maximum
 * year is shown, the month list is cut to the maximum month. Turning the year cuts it again, and
 * if that moves the month, the month listener hears of it after the year listener.
 */
public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(final Builder b) {
        final String[] months = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
        final NumberPicker monthPicker = new NumberPicker(b.context);
        final NumberPicker yearPicker = new NumberPicker(b.context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        yearPicker.setMinValue(b.minYear);
        yearPicker.setMaxValue(Math.max(b.minYear, b.maxYear));
        yearPicker.setValue(clamp(b.year, yearPicker.getMinValue(), yearPicker.getMaxValue()));
        limitMonths(monthPicker, months, b, yearPicker.getValue());
        monthPicker.setValue(clamp(b.month, 0, monthPicker.getMaxValue()));

        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (b.monthListener != null) {
                b.monthListener.onMonthChanged(newVal);
            }
        });
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            int month = monthPicker.getValue();
            limitMonths(monthPicker, months, b, newVal);
            if (b.yearListener != null) {
                b.yearListener.onYearChanged(newVal);
            }
            if (monthPicker.getValue() != month && b.monthListener != null) {
                b.monthListener.onMonthChanged(monthPicker.getValue());
            }
        });

        LinearLayout row = new LinearLayout(b.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (b.dateSetListener != null) {
                        b.dateSetListener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** In the last year that may be picked, no month after the maximum month. */
    private static void limitMonths(NumberPicker monthPicker, String[] months, Builder b, int year) {
        int max = b.maxMonth != null && year == b.maxYear ? clamp(b.maxMonth, 0, 11) : 11;
        if (monthPicker.getMaxValue() != max) {
            monthPicker.setDisplayedValues(null);
            monthPicker.setMaxValue(max);
            monthPicker.setDisplayedValues(Arrays.copyOf(months, max + 1));
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private final OnDateSetListener dateSetListener;
        private int year;
        private int month;
        private int minYear = 1900;
        private int maxYear = 2100;
        private Integer maxMonth;
        private String title;
        private OnMonthChangedListener monthListener;
        private OnYearChangedListener yearListener;

        /** month is 0-based; year and month are where the pickers open. */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.dateSetListener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setActivatedMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setActivatedYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /** The last month (0-based) that may be picked in the maximum year. */
        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener listener) {
            monthListener = listener;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener listener) {
            yearListener = listener;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
