/*
 * Lays out one day's events by the hour. The "day_data" extra is turned into MyEvent entries with
 * parsed start and end times and handed to the CalendarDayView, and the date header is taken from
 * the first event. Tapping an event's view opens EventDetailActivity with that event's id.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MyEvent;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EventDetailActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;

import com.framgia.library.calendardayview.CalendarDayView;
import com.framgia.library.calendardayview.EventView;
import com.framgia.library.calendardayview.data.IEvent;
import com.framgia.library.calendardayview.decoration.CdvDecorationDefault;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day of the event calendar ("day_data": that day's events, from EventActivity) laid out by
 * the hour; tapping an event opens EventDetailActivity, as the team day view does.
 */
public class TimeScheduleView extends AppCompatActivity {
    CalendarDayView dayView;
    TextView date_header;
    Button back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_schedule_view);
        dayView = (CalendarDayView) findViewById(R.id.dayView);
        date_header = (TextView) findViewById(R.id.date_header);
        back_btn = (Button) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the day view's hour range to the values 1 and 24.
        dayView.setLimitTime(1, 24);

        // The extra must be present, because its size is read directly with no null check.
        List<Event> day_data = (List<Event>) getIntent().getSerializableExtra("day_data");
        ArrayList<IEvent> events = new ArrayList<>();
        for (int i = 0; i < day_data.size(); i++) {
            Event event = day_data.get(i);
            try {
                Calendar startTime = Calendar.getInstance();
                // setTime replaces the whole date, so both calendars carry the same default day
                // from the parser and differ only in time of day.
                startTime.setTime(new SimpleDateFormat("HH:mm:ss").parse(event.getStart_time()));
                Calendar endTime = (Calendar) startTime.clone();
                endTime.setTime(new SimpleDateFormat("HH:mm:ss").parse(event.getEnd_time()));
                // Events get 1-based ids from their list position, one fixed color, and the server
                // event id for the tap handler. An event whose time fails to parse is skipped on
                // its own.
                events.add(new MyEvent(i + 1, startTime, endTime, event.getEvent_name(), event.getLocation(), Color.parseColor("#6fc8f0"), event.getEvent_id()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // With no events, the header keeps the text from the layout.
        if (day_data.size() > 0) {
            date_header.setText(Utililitis.makeCustomDateFormat(day_data.get(0).getEvent_date()));
        }
        dayView.setEvents(events);

        ((CdvDecorationDefault) dayView.getDecoration()).setOnEventClickListener(new EventView.OnEventClickListener() {
            @Override
            public void onEventClick(EventView view, IEvent event) {
            }

            @Override
            public void onEventViewClick(View view, EventView eventView, IEvent event) {
                Intent intent = new Intent(TimeScheduleView.this, EventDetailActivity.class);
                // Every event passed to setEvents above is a MyEvent, so the cast holds.
                intent.putExtra("event_id", ((MyEvent) event).getEid());
                startActivity(intent);
            }
        });
    }
}
