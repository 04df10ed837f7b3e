package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What the sales report tests do on their screens: pick outlets, brands and dates, read rows. */
public abstract class SalesTestBase extends KitchensTestBase {

    /** Opens SalesMainView as OnboardDashboardActivity does, with this "frgmnt" extra (or none). */
    protected SalesMainView report(String frgmnt) throws Exception {
        signIn();
        Intent intent = new Intent();
        if (frgmnt != null) {
            intent.putExtra("frgmnt", frgmnt);
        }
        return open(SalesMainView.class, intent);
    }

    /** Opens SalesMainView and clicks the tile of a report. */
    protected SalesMainView tile(int id) throws Exception {
        SalesMainView main = report(null);
        main.findViewById(id).performClick();
        settle();
        return main;
    }

    /** Checks the outlet button at this index (the outlets come from getKitchens). */
    protected static void outlet(Activity screen, int index) {
        ((RadioGroup) screen.findViewById(R.id.list_grp_hub)).getChildAt(index).performClick();
    }

    /** Clicks a picker field and answers the list picker it opens with this choice. */
    protected void pick(Activity screen, int field, int code, String id, String name) throws Exception {
        screen.findViewById(field).performClick();
        settle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, code, new Intent().putExtra("result_id", id).putExtra("result_value", name));
        settle();
    }

    /** Opens the brand picker and answers it with Biryani House (3). */
    protected void brand(Activity screen, int code) throws Exception {
        pick(screen, R.id.brand_sel, code, "3", "Biryani House");
    }

    /** Sets a date button to this day of March 2024 through its date picker. */
    protected void date(Activity screen, int button, int day) throws Exception {
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The RecyclerView, laid out so that its rows are bound. */
    protected static RecyclerView list(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    protected static String cell(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static int entries(Chart<?> chart) {
        return chart.getData().getDataSets().get(0).getEntries().size();
    }

    /** Taps the chart over its bar (or slice position) at this index. */
    protected static void tap(Chart<?> chart, int index) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 500);
        float x = 1000f * (index + 0.5f) / entries(chart);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 250, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 250, 0));
    }

    /** Taps the pie over the middle of its slice at this index (slices run clockwise from twelve). */
    protected static void slice(PieChart chart, int index) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 1000);
        List<PieEntry> slices = chart.getData().getDataSets().get(0).getEntries();
        float total = 0;
        float start = 0;
        for (int i = 0; i < slices.size(); i++) {
            total += slices.get(i).getY();
            start += i < index ? slices.get(i).getY() : 0;
        }
        double middle = Math.toRadians((start + slices.get(index).getY() / 2) / total * 360);
        float x = (float) (500 + 150 * Math.sin(middle));
        float y = (float) (500 - 150 * Math.cos(middle));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Answers the confirmation dialog the screen shows with OK. */
    protected void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
    }
}
