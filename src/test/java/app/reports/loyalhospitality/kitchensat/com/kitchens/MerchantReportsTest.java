/*
 * Covers the project manager's merchant and warehouse reports. report signs in, opens the hub from
 * the "Project Manager" menu entry and clicks one of its buttons; each test then checks the
 * request that report sent and the values it bound. Several tests go a step further: through a
 * filter dialog, a row that opens a detail screen, a barcode search or a text search over the
 * list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityItemwiseQuotationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Items allotted to merchants and kept in the warehouse, merchant status and barcodes. */
public class MerchantReportsTest extends ProjectsTestBase {

    /**
     * Both steps go through fromMenu and click, so the hub and then the report have had their
     * first requests answered before the caller reads them.
     */
    private Activity report(int button) throws Exception {
        Activity hub = fromMenu("Project Manager");
        return click(hub, hub.findViewById(button));
    }

    @Test
    public void outletItemExcessShowsEveryQuantity() throws Exception {
        Activity report = report(R.id.outlet_excessReport);
        assertTrue(request("outlet_item_excess_reports").contains("outlet=1"));
        View table = row(report, R.id.rcl, 0);
        assertEquals("SS Work Table", text(table, R.id.item));
        assertEquals("10", text(table, R.id.prchse));
        assertEquals("7", text(table, R.id.req));
    }

    @Test
    public void merchantExcessFilterPicksAnOutletThenOneOfItsCounters() throws Exception {
        Activity report = report(R.id.merchant_excessReport);
        sent("merchant_item_excess_reports", "outlet=1", "merchant=1");
        report.findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText merchant = dialog.findViewById(R.id.selecttype);
        // Clicking the merchant field before any outlet is picked only shows a toast, because the
        // counters to offer depend on the outlet.
        merchant.performClick();
        assertEquals("Select Outlet", ShadowToast.getTextOfLatestToast());

        // Picking the third outlet (index 2) makes the counter request carry outlet_id=3; picking
        // the second counter then fills the field as "7-Dosa Point", and that 7 becomes merchant=7
        // in the filtered report request.
        pick(report, dialog.findViewById(R.id.selectVendor), 2);
        pick(report, merchant, 1);
        // the counters asked for are the picked outlet's
        sent("counter_list", "outlet_id=3");
        assertEquals("7-Dosa Point", merchant.getText().toString());
        // OK sends the report again; settle waits for it so the check sees the new parameters
        // rather than the first load.
        dialog.findViewById(R.id.ok).performClick();
        settle();
        sent("merchant_item_excess_reports", "outlet=3", "merchant=7");
    }

    @Test
    public void merchantwiseAllottedOpensACountersItems() throws Exception {
        Activity report = report(R.id.alotedReport);
        assertEquals(2, rows(report, R.id.rcl));
        // Each row holds a layout of merchants; child 1 is the second merchant, whose name shows
        // its counter number on a second line.
        LinearLayout merchants = row(report, R.id.rcl, 0).findViewById(R.id.content);
        TextView dosa = merchants.getChildAt(1).findViewById(R.id.name);
        assertEquals("Dosa Point\n( Counter No-7)", dosa.getText().toString());
        Activity items = click(report, dosa);
        sent("merchant_item_alotted_reports_detailed", "outlet=1", "counter=7");
        assertEquals(2, rows(items, R.id.rcl));
        assertEquals("29601", text(items, R.id.grandAmount));
        // Clicking the amount header changes which item comes first in the list.
        items.findViewById(R.id.amount).performClick();
        assertEquals("Gas Burner", text(row(items, R.id.rcl, 0), R.id.item));
        // The replaced answer has an empty amount; opening the counter again must still give a
        // screen that has not finished.
        answer("merchant_item_alotted_reports_detailed", "{\"details\": [{\"item_name\": \"SS Work Table\", \"price\": \"8500\", \"qty\": \"2\", \"amount\": \"\"}]}");
        assertTrue(!click(report, dosa).isFinishing());
    }

    @Test
    public void allottedBarcodesShowItemPriceAndQuantity() throws Exception {
        Activity report = report(R.id.barcodeReport);
        sent("outletwise_barcode_reports", "outlet=1", "merchant=1");
        View freezer = row(report, R.id.rcl, 0);
        assertEquals("Deep Freezer 500L\n45000", text(freezer, R.id.item));
        assertEquals("1", text(freezer, R.id.qty));
    }

    @Test
    public void barcodeStatusFindsTheItemAndItsRoadMap() throws Exception {
        Activity status = report(R.id.barCodeStatus);
        // With an empty search field only a toast is shown and no request is made.
        status.findViewById(R.id.btn_search).performClick();
        assertEquals("Enter BarCode", ShadowToast.getTextOfLatestToast());

        ((EditText) status.findViewById(R.id.search)).setText("KB000123");
        status.findViewById(R.id.btn_search).performClick();
        settle();
        assertTrue(request("find_barcode").contains("barcode=KB000123"));
        // A found barcode makes the result panel visible while the image stays hidden.
        assertEquals(View.VISIBLE, status.findViewById(R.id.linear).getVisibility());
        assertEquals("Coolair Refrigeration", text(status, R.id.vendor));
        assertEquals("Koramangala - Counter 4", text(status, R.id.location));
        assertEquals(View.GONE, status.findViewById(R.id.image).getVisibility());
        assertEquals("Moved to Koramangala, counter 4", text(row(status, R.id.rcl, 1), R.id.department));
    }

    @Test
    public void merchantStatusUpdatesOpenTheMerchantsQuotations() throws Exception {
        Activity report = report(R.id.statusReport);
        sent("merchantstatus.php", "username=Test Manager", "usertype=admin");
        View dosa = row(report, R.id.rcl, 1);
        assertEquals("7", text(dosa, R.id.cno));
        // The view button of the second row opens the quotation screen, which requests that
        // merchant's quotation details with 502 as the last path part.
        Activity quotes = click(report, dosa.findViewById(R.id.view));
        assertEquals(ActivityItemwiseQuotationView.class, quotes.getClass());
        assertTrue(request("502").contains("item_quotaion_details/502"));
    }

    @Test
    public void liveStatusGridsOpenTheCounterDetails() throws Exception {
        // The lease categories are answered with an empty list before the report opens; the three
        // grids must still fill with 2, 4 and 1 rows.
        answer("Api_app_lease_management_categories.php", "{\"details\":[]}");
        Activity live = report(R.id.liveStatusReport);
        assertEquals(2, rows(live, R.id.recycler_view));
        assertEquals(4, rows(live, R.id.recycler_view1));
        assertEquals(1, rows(live, R.id.recycler_view2));
        // Clicking the first category opens the stock details asked for with category=1, while the
        // stock report below asks for ALL.
        Activity details = click(live, row(live, R.id.recycler_view, 0).findViewById(R.id.lay_main));
        assertTrue(request("warehouse_livestock_reports").contains("category=1"));
        assertEquals(3, rows(details, R.id.rcl));
        assertEquals("4", text(row(details, R.id.rcl, 0), R.id.merchant));
    }

    @Test
    public void warehouseLiveStockSearchesItems() throws Exception {
        Activity stock = report(R.id.stockReport);
        assertTrue(request("warehouse_livestock_reports").contains("category=ALL"));
        View freezer = row(stock, R.id.rcl, 0);
        assertEquals("12", text(freezer, R.id.recvd));
        assertEquals("9", text(freezer, R.id.tranfd));
        ((EditText) stock.findViewById(R.id.search)).setText("burner");
        assertEquals(1, rows(stock, R.id.rcl));
        assertEquals("0", text(row(stock, R.id.rcl, 0), R.id.bal));
    }
}
