/*
 * Walks the closing stock drill-down: a list of dates, a date's stores, then one store's items,
 * each step reached by tapping a row's lay_main and checked against the request it records and the
 * texts it shows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class ClosingStockTest extends ProjectsTestBase {

    @Test
    public void goesFromADateToItsStoresAndAStoresItems() throws Exception {
        Activity dates = fromMenu("Closing Stock");
        // The date list is requested for outlets 1 and 2, sent joined by a comma.
        assertTrue(request("viewClosingStock").contains("outlet_id=1,2"));
        assertEquals(2, rows(dates, R.id.rcl));
        View june2 = row(dates, R.id.rcl, 1);
        assertEquals("81240", text(june2, R.id.amount));

        Activity stores = click(dates, june2.findViewById(R.id.lay_main));
        assertTrue(request("viewStorewiseClosingStock").contains("date=2021-06-02"));
        assertEquals("2021-06-02", text(stores, R.id.title));
        assertEquals("Cold Room", text(row(stores, R.id.rcl, 1), R.id.item));

        // The item list needs both the store id and the date carried down from the earlier
        // screens, and its title joins store name and date.
        Activity items = click(stores, row(stores, R.id.rcl, 1).findViewById(R.id.lay_main));
        String sent = request("viewItemwiseClosingStock");
        assertTrue(sent, sent.contains("store=2") && sent.contains("date=2021-06-02"));
        assertEquals("Cold Room - 2021-06-02", text(items, R.id.title));
        View rice = row(items, R.id.rcl, 0);
        assertEquals("120", text(rice, R.id.qty));
        assertEquals("96", text(rice, R.id.purchasePrice));
        assertEquals("Cold Room", text(rice, R.id.store));
    }
}
