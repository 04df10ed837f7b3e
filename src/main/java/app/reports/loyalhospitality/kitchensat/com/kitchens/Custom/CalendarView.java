package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * Month view that inflates its own layout and fills a grid with the current month, weeks starting
 * on Monday.
 */
public class CalendarView extends LinearLayout {
    GridView gridView;Button btnToday;
    ImageView btnPrev;
    ImageView btnNext;TextView txtDateDay;
    TextView txtDateYear;
    TextView txtDisplayDate;
    LinearLayout header;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initControl(context, attrs);
    }

    private void assignUiElements() {
        // layout is inflated, assign local variables to components
        header = (LinearLayout) findViewById(R.id.calendar_header);
        btnPrev = (ImageView) findViewById(R.id.calendar_prev_button);
        btnNext = (ImageView) findViewById(R.id.calendar_next_button);
        txtDateDay = (TextView) findViewById(R.id.date_display_day);
        txtDateYear = (TextView) findViewById(R.id.date_display_year);
        txtDisplayDate = (TextView) findViewById(R.id.date_display_date);

        btnToday= (Button) findViewById(R.id.date_display_today);

        gridView = (GridView) findViewById(R.id.calendar_grid);
    }

    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as root, which must happen before assignUiElements, or
        // findViewById finds nothing.
        inflater.inflate(R.layout.calender_layout, this);

        assignUiElements();
        // call updateCalendar to update calendar the first time


        updateCalendar(new HashSet<Date>());

    }

    /**

     * @param events

     *            event days handed to the grid adapter

     */

    public void updateCalendar(HashSet<Date> events) {
        // cal stays at now for the date labels; the clone is moved to build the grid.
        Calendar cal = Calendar.getInstance();
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar) cal.clone();

        // determine the cell for current month's beginning

        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 2 puts Monday at cell
        // 0; a month starting on Wednesday (4) begins at cell 2.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        // weeks start on Monday, so a month starting on Sunday begins in the last cell
        if (monthBeginningCell < 0) {
            monthBeginningCell += 7;
        }

        // move calendar backwards to the beginning of the week

        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);

        // fill cells

        while (cells.size() < monthBeginningCell + cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Cells from the Monday on or before the 1st through the month's last day, so with a
            // leading offset k there are k + (days in month) cells.
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Commas separate the three parts so the split yields day name, "d MMM" and year; names
        // use the default locale, and a comma inside one would shift the parts.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE,d MMM,yyyy");
        String str_date = formatter.format((cal.getTime()));
        String[] arr=str_date.split(",");
        txtDateDay.setText(arr[0]);
        txtDisplayDate.setText(arr[1]);
        txtDateYear.setText(arr[2]);

        // update grid

        gridView.setAdapter(new CalendarAdapter(getContext(), cells, events));
    }
}
