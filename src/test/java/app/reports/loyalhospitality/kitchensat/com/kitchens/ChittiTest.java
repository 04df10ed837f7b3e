/*
 * Drives the Chitti screens: a new chitti is started from the menu, given an outlet, filled with
 * sale and expense amounts and saved, and the history list shows, opens and resends earlier
 * chittis. Each check reads the recorded request string for an endpoint, the rows and texts of a
 * screen, or the latest toast, with settle() called after each submit and before the request is
 * read.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityChittiForm;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivitySalesHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivitySalesHistoryView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChittiTest extends ProjectsTestBase {

    /**
     * Opens Chitti from the menu and taps its new-sales button, returning the activity that click
     * hands back; each form test starts here.
     */
    private Activity newSales() throws Exception {
        Activity chitti = fromMenu("Chitti");
        return click(chitti, chitti.findViewById(R.id.newSales));
    }

    @Test
    public void newSalesSendsTheDaysSalesAndExpenses() throws Exception {
        Activity form = newSales();
        // Picks position 1 of the outlet list, which reads HSR Layout and is sent as Outlet=2, so
        // here the list position and the outlet id differ.
        pick(form, form.findViewById(R.id.outlet), 1);
        assertEquals("HSR Layout", text(form, R.id.outlet));
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        // The first submit records an add_chitti request carrying the outlet, after which the form
        // holds three sale rows in rcl and two expense rows in rc2.
        assertTrue(request("add_chitti").contains("Outlet=2"));
        assertEquals(3, rows(form, R.id.rcl));
        assertEquals(2, rows(form, R.id.rc2));

        ((EditText) row(form, R.id.rcl, 0).findViewById(R.id.amount)).setText("7000");
        ((EditText) row(form, R.id.rcl, 2).findViewById(R.id.amount)).setText("6500");
        ((EditText) row(form, R.id.rc2, 1).findViewById(R.id.amount)).setText("500");
        // Totals follow the typed amounts: rows 0 and 2 give 7000 + 6500 = 13500, the cash deposit
        // repeats the 6500 of row 2, and the expense total is the 500 typed into rc2 row 1.
        assertEquals("13500", text(form, R.id.total));
        assertEquals("6500", text(form, R.id.cash_deposit));
        assertEquals("500", text(form, R.id.total_expense));

        // Saving posts JSON to Api_app_add_chitti.php; a row left empty, such as Gas, still goes
        // out with amount "0" rather than being dropped.
        form.findViewById(R.id.btn_submitSales).performClick();
        settle();
        String sent = request("Api_app_add_chitti.php");
        assertTrue(sent, sent.contains("\"total_sales\":\"13500\"") && sent.contains("\"outlet\":\"2\""));
        assertTrue(sent, sent.contains("\"item_name\":\"TA CASH\",\"amount\":\"6500\"") && sent.contains("\"item_name\":\"Gas\",\"amount\":\"0\""));
        assertEquals("Saved succesfully", ShadowToast.getTextOfLatestToast());
        // After a save the toast confirms it and the linear section is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.linear).getVisibility());
    }

    @Test
    public void aChittiNeedsAnOutlet() throws Exception {
        Activity form = newSales();
        // With no outlet picked the submit stops at a toast, and no add_chitti request is recorded
        // at all.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Outlet", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("add_chitti"));
    }

    @Test
    public void historyShowsEachChittiAndOpensIt() throws Exception {
        Activity chitti = fromMenu("Chitti");
        ActivitySalesHistory history = (ActivitySalesHistory) click(chitti, chitti.findViewById(R.id.history));
        // History has three rows; the Rejected one shows its resend button and the Accepted one
        // keeps it hidden.
        assertEquals(3, rows(history, R.id.rcl));
        View rejected = row(history, R.id.rcl, 0);
        assertEquals("Rejected", text(rejected, R.id.status));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.resend).getVisibility());
        assertEquals("Accepted", text(row(history, R.id.rcl, 1), R.id.status));
        assertEquals(View.GONE, row(history, R.id.rcl, 1).findViewById(R.id.resend).getVisibility());

        // Viewing row 1 requests view_chitti_detailed with id=91 and fills the view with its
        // outlet, five item rows, the first priced 8250, and the total 21250.
        ActivitySalesHistoryView view = (ActivitySalesHistoryView) click(history, row(history, R.id.rcl, 1).findViewById(R.id.view));
        assertTrue(request("view_chitti_detailed").contains("id=91"));
        assertEquals("HSR Layout", text(view, R.id.outlet));
        assertEquals(5, rows(view, R.id.rcl));
        assertEquals("8250", text(row(view, R.id.rcl, 0), R.id.price));
        assertEquals("21250", text(view, R.id.total));
    }

    @Test
    public void aRejectedChittiIsSentAgainFromTheForm() throws Exception {
        Activity chitti = fromMenu("Chitti");
        Activity history = click(chitti, chitti.findViewById(R.id.history));
        // Resend on the rejected row 0 opens ActivityChittiForm filled from resend_chitti with
        // id=88: outlet, total, the -200 excess or short, and the row amounts.
        ActivityChittiForm form = (ActivityChittiForm) click(history, row(history, R.id.rcl, 0).findViewById(R.id.resend));
        assertTrue(request("resend_chitti").contains("id=88"));
        assertEquals("Koramangala", text(form, R.id.outlet));
        assertEquals("18500", text(form, R.id.total));
        assertEquals("-200", text(form, R.id.excess_short));
        assertEquals("7000", text(row(form, R.id.rcl, 0), R.id.amount));
        assertEquals(2, rows(form, R.id.rc2));

        // Saving the resent form sends id 88, outlet 1 and the chitti's stored date, not a new
        // one.
        form.findViewById(R.id.btn_submitSales).performClick();
        settle();
        String sent = request("Api_app_add_chitti.php");
        assertTrue(sent, sent.contains("\"id\":\"88\"") && sent.contains("\"outlet\":\"1\"") && sent.contains("\"date\":\"2021-06-01\""));
    }
}
