/*
 * Opens the MD and finance department screens directly with a departmentName extra and checks
 * their lists. The MD test follows a row's action button to the details screen, whose request
 * carries that merchant's id. The finance test checks the header and that the brand sort button
 * reorders the rows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

/** The dashboard's department tiles: MD's ready-to-onboard merchants and finance's pending merchants. */
public class OnboardingPendingTest extends OnboardingTestBase {

    @Test
    public void mdReportOpensAMerchantsDetails() throws Exception {
        Activity a = open(MDReportActivity.class, new Intent().putExtra("departmentName", "MD"));
        assertEquals(2, rows(a, R.id.rcl));
        assertEquals("Dosa Factory", text(a, R.id.rcl, 0, R.id.brand));

        // The action button on the first row starts the details screen, and follow picks up the
        // activity it started.
        row(a, R.id.rcl, 0).findViewById(R.id.btn_showAction).performClick();
        Activity details = follow(a);
        assertEquals(MDshowActionDetailsActivity.class, details.getClass());
        // 501 is the merchant id behind that first row. The details screen fetches with it and
        // shows the same brand.
        assertTrue(lastRequest(), lastRequest().contains("merchant_id=501"));
        assertEquals("Dosa Factory", ((TextView) details.findViewById(R.id.brand)).getText().toString());
    }

    @Test
    public void financeReportListsPendingMerchantsSortedByBrand() throws Exception {
        Activity a = open(FinanceReportActivity.class, new Intent().putExtra("departmentName", "Finance"));
        // The header shows the departmentName extra unchanged.
        assertEquals("Finance", ((TextView) a.findViewById(R.id.txt_header)).getText().toString());
        assertEquals(2, rows(a, R.id.rcl));
        assertEquals("Wok Street", text(a, R.id.rcl, 0, R.id.brand));
        // Before sorting, the first row is a W brand. After the sort, a B brand comes first, which
        // fits ascending order by brand name.
        a.findViewById(R.id.brand_sort).performClick();
        assertEquals("Burger Lab", text(a, R.id.rcl, 0, R.id.brand));
    }
}
