/*
 * Grid adapter that renders each Date cell as a TextView showing its day of month. The cell is
 * coloured by comparing it with the device's current date. Cells outside the current month and
 * year are drawn light grey, today's date is white and centred, and every other day is black.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

class CalendarAdapter extends ArrayAdapter<Date> {
    private LayoutInflater inflater;
    HashSet<Date> eventDays;

    public CalendarAdapter(Context context, ArrayList<Date> days,HashSet<Date> eventDays) {
        super(context, R.layout.calender_cell, days);
        this.eventDays = eventDays;
        inflater = LayoutInflater.from(context);
    }

    @Override

    public View getView(int position, View view, ViewGroup parent) {
        // day in question
        Date date = getItem(position);
        // A fresh Calendar in the default time zone splits the cell's date into its day, month and
        // year parts.
        Calendar mCal = Calendar.getInstance();
        mCal.setTime(date);
        int day = mCal.get(Calendar.DATE);
        int month = mCal.get(Calendar.MONTH);
        int year = mCal.get(Calendar.YEAR);

        // today
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        int today_day = cal.get(Calendar.DATE);
        int today_month = cal.get(Calendar.MONTH);
        int today_year = cal.get(Calendar.YEAR);

        // A recycled cell view is reused when the grid supplies one; otherwise the cell layout is
        // inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.calender_cell, parent, false);
        }
        TextView txt = (TextView)view;
        // Typeface and colour are reset on every call so a recycled view does not keep the styling
        // of the cell it last showed.
        txt.setTypeface(null, Typeface.NORMAL);
        txt.setTextColor(Color.BLACK);
        // The check is against today's month, not a displayed month. For example, if today is 5
        // March, a leading 26 February cell fails the month test and is greyed.
        if ((month != today_month) || (year != today_year) ) {
            txt.setTextColor(Color.parseColor("#E0E0E0"));
        }else{
            // Only a cell in the current month and year whose day matches today's day reaches this
            // branch.
            if(day == today_day){
                txt.setTextColor(Color.WHITE);
                txt.setGravity(Gravity.CENTER);
            }
        }
        txt.setText(String.valueOf(mCal.get(Calendar.DATE)));

        return view;
    }
}
