/*
 * Tests the Balance Payable report opened from the menu. It covers the vendor rows and their
 * balances, and the capex and paid screens each row opens for its vendor. It also covers sorting
 * by balance or gross with repeated header clicks, searching by vendor name, and the toast shown
 * when the report cannot be loaded.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BalancePayableTest extends ProjectsTestBase {

    @Test
    public void showsEachVendorsBalanceAndOpensItsCapexAndPayments() throws Exception {
        Activity report = fromMenu("Balance Payable");
        assertEquals(3, rows(report, R.id.rcl));
        View first = row(report, R.id.rcl, 0);
        assertEquals("Sri Balaji Steel Works", text(first, R.id.vendor));
        assertEquals("48500", text(first, R.id.bal));

        // The second row is vendor 15, as both the capex and the paid requests carry vendor=15.
        View coolair = row(report, R.id.rcl, 1);
        Activity capex = click(report, coolair.findViewById(R.id.capex));
        assertTrue(request("creditors_capex_detailed").contains("vendor=15"));
        assertEquals("Coolair Refrigeration", text(capex, R.id.vendorName));
        assertEquals(2, rows(capex, R.id.rcl));
        assertEquals("62400", text(row(capex, R.id.rcl, 0), R.id.balance));

        Activity paid = click(report, coolair.findViewById(R.id.paid));
        assertTrue(request("creditors_paid_detailed").contains("vendor=15"));
        assertEquals(2, rows(paid, R.id.rcl));
    }

    @Test
    public void sortsByBalanceAndSearchesByVendor() throws Exception {
        Activity report = fromMenu("Balance Payable");
        // The first click on the balance header puts one vendor first and the second click
        // reverses the order, so the header toggles the sort direction.
        report.findViewById(R.id.balance).performClick();
        assertEquals("Kerala Electricals", text(row(report, R.id.rcl, 0), R.id.vendor));
        report.findViewById(R.id.balance).performClick();
        assertEquals("Coolair Refrigeration", text(row(report, R.id.rcl, 0), R.id.vendor));

        ((EditText) report.findViewById(R.id.search)).setText("bala");
        assertEquals(1, rows(report, R.id.rcl));
        assertEquals("Sri Balaji Steel Works", text(row(report, R.id.rcl, 0), R.id.vendor));
    }

    @Test
    public void sortsAVendorsOrdersByGross() throws Exception {
        Activity report = fromMenu("Balance Payable");
        Activity capex = click(report, row(report, R.id.rcl, 1).findViewById(R.id.capex));
        // Gross sorting toggles the same way on the capex screen: the first row changes from a
        // work order to a purchase order.
        capex.findViewById(R.id.gross).performClick();
        assertEquals("WO-2210", text(row(capex, R.id.rcl, 0), R.id.woNo));
        capex.findViewById(R.id.gross).performClick();
        assertEquals("PO-1041", text(row(capex, R.id.rcl, 0), R.id.poNo));
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        // Deleting the report's sample answer file makes its load fail. That must show the
        // connection toast and leave the list empty.
        new java.io.File(data, "advance_reports_balance_payable_details.json").delete();
        Activity report = fromMenu("Balance Payable");
        assertEquals("Unable to connect to server..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(report, R.id.rcl));
    }
}
