/*
 * Robolectric tests that open the lag time screens from the home menu with fromMenu, tap a row's
 * detail button, follow the activity that starts, and check the requests it sends and what it
 * shows. The rows live in each fragment's data_list. The orders list lays its rows side by side,
 * so row() scrolls to the wanted position to reach it, while the outlets list is laid out tall
 * enough to attach every row.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** The lag time screens of the home menu and the detail screen their rows open. */
public class SalesLagTimeTest extends SalesTestBase {

    /** The lag time rows run side by side: shows the one at this position and returns it. */
    private static View row(RecyclerView rows, int position) {
        // Scrolling first makes the wanted row the first attached child, which is why child 0 is
        // returned.
        rows.scrollToPosition(position);
        // A height spec of 0 is UNSPECIFIED mode, so the list measures to the rows' own height,
        // and the 5000-high layout keeps them attached.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 1000, 5000);
        return rows.getChildAt(0);
    }

    /**
     * The detail screen opened from an outlet row shows that outlet's summary and three
     * breakdowns, and each breakdown is loaded by its own request.
     */
    @Test
    public void ordersLagTimeDetailBreaksTheOrdersDownByOrderItemAndBrand() throws Exception {
        Activity lag = fromMenu("Orders Lag Time");
        RecyclerView rows = lag.findViewById(R.id.orders_lag_fragment).findViewById(R.id.data_list);
        // The chart of every outlet, the "All" average, then one per outlet.
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 2 is the first outlet after the chart and All rows, so outlet_ids=1 and that
        // outlet's three brands go out.
        row(rows, 2).findViewById(R.id.detail).performClick();
        Activity detail = follow(lag);
        assertEquals(LagtimeDetailActivity.class, detail.getClass());
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("orders_lag_time_analysis_detailed1") && r.contains("outlet_ids=1,") && r.contains("brand_ids=3,4,5")));
        assertEquals("Kochi Central Kitchen", text(detail, R.id.header_desc));
        assertEquals("14.6 Mins", text(detail, R.id.txt_preperation_time));
        RecyclerView orders = list(detail, R.id.rec1);
        assertEquals(2, orders.getAdapter().getItemCount());
        // Slowest response first on the first tap.
        detail.findViewById(R.id.response_time).performClick();
        // rec1 is looked up again after the sort before its first order id is read.
        assertEquals("SW55102", cell(list(detail, R.id.rec1), 0, R.id.order_id));

        // Switching to items and then to brands sends a new request each time, with settle()
        // before the result is read.
        detail.findViewById(R.id.type_item).performClick();
        settle();
        assertTrue(lastRequest().contains("orders_lag_time_analysis_itemwise"));
        assertEquals(3, list(detail, R.id.recItem).getAdapter().getItemCount());
        detail.findViewById(R.id.type_brand).performClick();
        settle();
        assertTrue(lastRequest().contains("orders_lag_time_analysis_brandwise"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.recBrand).getVisibility());
        assertEquals("Biryani House", cell(list(detail, R.id.recBrand), 0, R.id.brand_name));
    }

    @Test
    public void ordersLagTimeSwitchesToThisMonth() throws Exception {
        Activity lag = fromMenu("Orders Lag Time");
        RecyclerView rows = lag.findViewById(R.id.orders_lag_fragment).findViewById(R.id.data_list);
        // The this_month button on the All row, at position 1, requests again with type=2 and an
        // empty date.
        row(rows, 1).findViewById(R.id.this_month).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("orders_lag_time_analysis {") && lastRequest().contains("type=2") && lastRequest().contains("date=,"));
    }

    @Test
    public void outletsLagTimeRowsOpenTheOutletsDetail() throws Exception {
        Activity lag = fromMenu("Outlets Lag Time");
        RecyclerView rows = lag.findViewById(R.id.outlets_lag_fragment).findViewById(R.id.data_list);
        // These rows run top to bottom: the chart row, "All", then each outlet.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        // The 20000-high layout leaves room for every row, so child indexes match adapter
        // positions.
        rows.layout(0, 0, 1000, 20000);
        // Child 3 is the second outlet, after the chart row, All and the first outlet, so its
        // detail intent carries outlet_id 2.
        rows.getChildAt(3).findViewById(R.id.detail).performClick();
        Activity detail = follow(lag);
        assertEquals("2", detail.getIntent().getStringExtra("outlet_id"));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("orders_lag_time_analysis_detailed2") && r.contains("outlet_id=2,")));
    }
}
