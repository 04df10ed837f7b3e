/*
 * Tests the capex reports reached from the Project Manager hub. Outlet-wise capex opens per-outlet
 * PO and refund screens. Square-foot capex shows occupied and empty totals, and its counter rows
 * expand their details in place. The square-foot details screen, opened straight from the menu,
 * covers all of the user's outlets and counters. Each check reads the request sent for a screen
 * and the rows and totals it shows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletwiseAlottedIRefundReports;

import org.junit.Test;

/** Capex per outlet, per counter and per square foot. */
public class CapexReportsTest extends ProjectsTestBase {

    /**
     * Opens the hub from the menu, clicks one of its buttons by id, and returns the activity that
     * click starts.
     */
    private Activity report(int button) throws Exception {
        Activity hub = fromMenu("Project Manager");
        return click(hub, hub.findViewById(button));
    }

    @Test
    public void outletwiseCapexOpensAnOutletsPoAndRefundItems() throws Exception {
        Activity capex = report(R.id.outletWise_report);
        assertEquals(2, rows(capex, R.id.rcl));
        assertEquals("701500", text(capex, R.id.total_gross));

        View koramangala = row(capex, R.id.rcl, 0);
        Activity po = click(capex, koramangala.findViewById(R.id.po));
        // The first row is outlet 1, Koramangala, so its PO and refund requests both carry
        // outlet=1.
        assertTrue(request("outletwise_capex_reports_po").contains("outlet=1"));
        assertEquals("Koramangala-312000", text(po, R.id.poNo));
        assertEquals("Counter No -4", text(po, R.id.counter));
        assertEquals("141000", text(po, R.id.total_gross));

        Activity refund = click(capex, koramangala.findViewById(R.id.refund));
        assertEquals(ActivityOutletwiseAlottedIRefundReports.class, refund.getClass());
        assertTrue(request("outletwise_capex_reports_refund").contains("outlet=1"));
        assertEquals(1, rows(refund, R.id.rcl));
        assertEquals("12000", text(refund, R.id.total_gross));
        // Refunds open a different class, which hides the counter field shown on the PO screen.
        assertEquals(View.GONE, refund.findViewById(R.id.counter).getVisibility());
    }

    @Test
    public void sortsOutletsByGross() throws Exception {
        Activity capex = report(R.id.outletWise_report);
        capex.findViewById(R.id.gross).performClick();
        assertEquals("HSR Layout", text(row(capex, R.id.rcl, 0), R.id.outlet));
    }

    @Test
    public void sqftCapexSplitsOccupiedAndEmptyCountersAndOpensACounter() throws Exception {
        Activity sqft = report(R.id.outletwiseSqftCapex);
        assertEquals(3, ((RadioGroup) sqft.findViewById(R.id.list_grp_hub)).getChildCount());
        assertTrue(request("outletwise_sqft_capex_reports").contains("outlet=1"));
        assertEquals(3, rows(sqft, R.id.rcl));
        // The grand amount is the occupied total plus the empty total: 251000 + 75000 = 326000.
        assertEquals("326000", text(sqft, R.id.grandAmount));
        assertEquals("251000", text(sqft, R.id.total_Occupied));
        assertEquals("75000", text(sqft, R.id.totalEmpty));

        View counter = row(sqft, R.id.rcl, 0);
        // Clicking a counter row requests that counter's details for outlet 1 and counter 4. The
        // row then expands in place with two detail lines and their total of 55000.
        counter.findViewById(R.id.lay_main).performClick();
        settle();
        String sent = request("outletwise_sqft_capex_reports_detailed");
        assertTrue(sent, sent.contains("outlet=1") && sent.contains("counter=4"));
        assertEquals(2, ((LinearLayout) counter.findViewById(R.id.content_view)).getChildCount());
        assertEquals("55000", text(counter, R.id.grandTotal));
    }

    @Test
    public void sqftCapexDetailsFromTheMenuCoverEveryCounterOfTheUsersOutlets() throws Exception {
        Activity details = fromMenu("Outletwise Sqft Capex Details");
        String sent = request("outletwise_sqft_capex_reports_detailed");
        // From the menu, the same details request names every outlet of the user joined by commas,
        // with counter ALL, instead of a single outlet and counter.
        assertTrue(sent, sent.contains("outlet=1,2") && sent.contains("counter=ALL"));
        assertEquals(2, rows(details, R.id.rcl));
        assertEquals("55000", text(details, R.id.grandTotal));
    }
}
