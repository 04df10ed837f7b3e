/*
 * Opens each purchase report from the Project Manager hub and checks what it asks the server for,
 * how its list sorts, searches and filters, and which screen a row opens. report() goes through
 * the home menu and a hub button each time, so every test starts from a fresh hub. click() and
 * pick() follow started activities, while tests that only need the outgoing intent read it with
 * getNextStartedActivity and never start it. Here request() and sent() throw when nothing matched,
 * so a missing call fails with the whole request list in the message.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The purchase side of the project manager's reports: PO/WO, deliveries, bills and payments. */
public class PoWoReportsTest extends ProjectsTestBase {

    private Activity report(int button) throws Exception {
        // Each call reaches the hub again through its menu entry, and the activity returned is the
        // report that the hub button started.
        Activity hub = fromMenu("Project Manager");
        return click(hub, hub.findViewById(button));
    }

    @Test
    public void poWoReportSortsByBalanceAndOpensAnOrder() throws Exception {
        Activity report = report(R.id.powoReport);
        // The first load, before any filter, asks for every vendor and every type.
        sent("po_wo_reports", "vendor=ALL", "type=ALL");
        assertEquals(3, rows(report, R.id.rcl));
        // Tapping the balance header re-sorts the rows in place, and after it a WO comes first.
        report.findViewById(R.id.bal).performClick();
        View first = row(report, R.id.rcl, 0);
        assertEquals("WO-2210", text(first, R.id.powoNo));
        first.findViewById(R.id.powoNo).performClick();
        // Only the intent is read, so the details screen is never started. The vendor name travels
        // as the Vendor extra.
        Intent details = shadowOf(report).getNextStartedActivity();
        assertEquals(ActivityPoWoApprovalDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Prime Interiors", details.getStringExtra("Vendor"));
    }

    @Test
    public void poWoFilterPicksAVendorTypeAndAVendor() throws Exception {
        Activity report = report(R.id.powoReport);
        report.findViewById(R.id.filter).performClick();
        // The filter is a Dialog, not an activity, so it is taken from ShadowDialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // OK with no vendor type chosen only shows a toast.
        assertEquals("Select Vendor Type", ShadowToast.getTextOfLatestToast());
        pick(report, dialog.findViewById(R.id.selecttype), 1);
        // Each picker field opens a list activity, and pick() chooses a row and feeds its result
        // back. The request below expects type 1 to give WO and vendor row 3 to give id 27.
        pick(report, dialog.findViewById(R.id.selectVendor), 3);
        assertEquals("Prime Interiors", ((EditText) dialog.findViewById(R.id.selectVendor)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        settle();
        // The chosen type code and vendor id are sent, not the names shown in the fields.
        sent("po_wo_reports", "vendor=27", "type=WO");
    }

    @Test
    public void poItemDeliveryPendingOpensTheOrdersItems() throws Exception {
        Activity report = report(R.id.poItemReport);
        assertEquals(2, rows(report, R.id.rcl));
        // click() follows the started items screen, which asks po_wo_pending_reports_detailed for
        // the clicked row's PO number.
        Activity items = click(report, row(report, R.id.rcl, 0).findViewById(R.id.powoNo));
        assertTrue(request("po_wo_pending_reports_detailed").contains("pono=PO-1041"));
        assertEquals(2, rows(items, R.id.rcl));
        assertEquals("Deep Freezer 500L", text(row(items, R.id.rcl, 0), R.id.item));
    }

    @Test
    public void workItemPendingSwitchesBetweenPoAndWo() throws Exception {
        Activity report = report(R.id.pendingReport);
        // The report opens on POs, and the WO button reloads it with type=WO.
        assertTrue(request("work_item_pending_reports").contains("type=PO"));
        assertEquals("Counter fabrication", text(row(report, R.id.rcl, 0), R.id.item));
        report.findViewById(R.id.btn_wo).performClick();
        settle();
        assertTrue(request("work_item_pending_reports").contains("type=WO"));
        assertEquals(2, rows(report, R.id.rcl));
    }

    @Test
    public void workStatusAsksForEveryVendorSince2018() throws Exception {
        Activity report = report(R.id.workStatusReport);
        String sent = request("advance_reports");
        // With no filter chosen, the status report asks from a fixed start date for every vendor.
        assertTrue(sent, sent.contains("from_date=2018-01-01") && sent.contains("vendor=ALL"));
        assertEquals(3, rows(report, R.id.rcl));
    }

    @Test
    public void itemwiseDeliveryPendingRoundsTheQuantities() throws Exception {
        Activity report = report(R.id.deliveryReport);
        View hood = row(report, R.id.rcl, 2);
        assertEquals("Exhaust Hood", text(hood, R.id.item));
        // Quantities show as whole numbers, and this row's delivered count reads 0.
        assertEquals("0", text(hood, R.id.delivery));
    }

    @Test
    public void requiredListSortsAndOpensTheOrderedPo() throws Exception {
        Activity report = report(R.id.requiredReport);
        assertEquals(3, rows(report, R.id.rcl));
        report.findViewById(R.id.item).performClick();
        View first = row(report, R.id.rcl, 0);
        assertEquals("Deep Freezer 500L", text(first, R.id.item));
        // A second click on the same header changes which item comes first.
        report.findViewById(R.id.item).performClick();
        assertEquals("SS Work Table", text(row(report, R.id.rcl, 0), R.id.item));
        row(report, R.id.rcl, 0).findViewById(R.id.ordered).performClick();
        // The ordered cell starts a screen with that row's PO number as the poNo extra.
        assertEquals("6", shadowOf(report).getNextStartedActivity().getStringExtra("poNo"));
    }

    @Test
    public void itemwiseQuotationShowsEachVendorsPrice() throws Exception {
        Activity report = report(R.id.quotation_report);
        assertEquals(3, rows(report, R.id.rcl));
        Activity quotes = click(report, row(report, R.id.rcl, 1).findViewById(R.id.view));
        // This request() matches paths ending in "/502", so the full-path check confirms that the
        // id is the trailing segment of item_quotaion_details.
        assertTrue(request("502").startsWith("POST /project_manager/Application/Api_app.php/item_quotaion_details/502"));
        assertEquals(2, rows(quotes, R.id.rcl));
        assertEquals("52000", text(row(quotes, R.id.rcl, 0), R.id.price));
    }

    @Test
    public void pendingBillsPutTheTotalFirstAndSortByAmount() throws Exception {
        Activity report = report(R.id.bill_report);
        assertEquals(4, rows(report, R.id.rcl));
        // Before any sort, the total row sits at position 0 and holds the grand amount.
        assertEquals("74900", text(row(report, R.id.rcl, 0), R.id.amount));
        report.findViewById(R.id.amount).performClick();
        assertEquals("Kerala Electricals", text(row(report, R.id.rcl, 0), R.id.vendor));
        ((EditText) report.findViewById(R.id.search)).setText("prime");
        // Search narrows the rows on the text change alone, and the lowercase query still finds
        // one vendor.
        assertEquals(1, rows(report, R.id.rcl));
    }

    @Test
    public void pendingBillsFilterNeedsAToDate() throws Exception {
        Activity report = report(R.id.bill_report);
        // Counting requests before the filter lets the test prove that the rejected OK sent
        // nothing.
        int sent = server.requests().size();
        report.findViewById(R.id.filter).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Select To Date", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        // The dialog reads its dates and vendor id from view tags, so setting the tags here
        // replaces going through the pickers.
        dialog.findViewById(R.id.from_date).setTag("2024-04-01");
        dialog.findViewById(R.id.to_date).setTag("2024-06-30");
        dialog.findViewById(R.id.selectVendor).setTag("7");
        dialog.findViewById(R.id.ok).performClick();
        settle();
        sent("pending_bill_reports", "from_date=2024-04-01", "to_date=2024-06-30", "vendor=7");
    }

    @Test
    public void advancePaymentsSearchByVendor() throws Exception {
        Activity report = report(R.id.adavancePaidReport);
        assertEquals(3, rows(report, R.id.rcl));
        assertEquals("Coolair Refrigeration", text(row(report, R.id.rcl, 0), R.id.vendor));
        ((EditText) report.findViewById(R.id.search)).setText("kerala");
        assertEquals(1, rows(report, R.id.rcl));
        // The one row left after the search shows that vendor's paid amount.
        assertEquals("22000", text(row(report, R.id.rcl, 0), R.id.amount));
    }
}
