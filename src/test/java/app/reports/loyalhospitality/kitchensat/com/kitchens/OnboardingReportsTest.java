/*
 * Reaches each onboarding report from its dashboard button and checks the request it makes and the
 * rows it shows. fromDashboard signs in, opens the dashboard, clears the recorded requests and
 * follows the screen the button started, so any request a test sees comes from the report itself.
 * Some reports load as soon as they open. Others send nothing until both dates are picked, and the
 * offboarded report refuses a to-date picked before a from-date.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The onboarding dashboard's report screens: POS-wise, KAM-wise, brand by hub, onboarded and offboarded brands, revenue share. */
public class OnboardingReportsTest extends OnboardingTestBase {

    /** Opens the dashboard, clicks one of its report buttons and opens the report it starts. */
    private Activity fromDashboard(int button) throws Exception {
        OnboardDashboardActivity dashboard = dashboard();
        // Clearing here drops the sign-in and dashboard traffic, so lastRequest and isEmpty checks
        // see only what the report sent.
        server.requests().clear();
        dashboard.findViewById(button).performClick();
        return follow(dashboard);
    }

    @Test
    public void posWiseStatusListsEveryBrandAndSortsByColumn() throws Exception {
        PoswiseStatusReportActivity a = (PoswiseStatusReportActivity) fromDashboard(R.id.btn_pos);
        // The trailing space in the prefix pins the exact path, so a longer path such as the
        // "_kam" variant cannot also match.
        assertTrue(lastRequest().startsWith("GET /merchant_onboard/Mobile_Api/poswise_status_reports "));
        assertEquals(4, rows(a, R.id.rcl));
        assertEquals("Biryani House", text(a, R.id.rcl, 0, R.id.txt_brnd));
        // Rows open in their loaded order, with the first row's level shown as given.
        assertEquals("Live", text(a, R.id.rcl, 0, R.id.txt_level));

        // The first click on the hub sort puts an E hub first. The second click on the same header
        // puts a V hub first, so repeated clicks reverse the order.
        a.findViewById(R.id.hub_sort).performClick();
        assertEquals("Edappally", text(a, R.id.rcl, 0, R.id.txt_hub));
        a.findViewById(R.id.hub_sort).performClick();
        assertEquals("Vyttila", text(a, R.id.rcl, 0, R.id.txt_hub));
        // The level sort moves a different level to the top.
        a.findViewById(R.id.level1_sort).performClick();
        assertEquals("IT Level", text(a, R.id.rcl, 0, R.id.txt_level));
    }

    @Test
    public void kamWiseStatusOpensOnAllKams() throws Exception {
        Activity a = fromDashboard(R.id.btn_kamwiseStatus);
        RadioGroup kams = a.findViewById(R.id.list_grp_kam);
        assertEquals(3, kams.getChildCount());
        assertEquals("All", ((RadioButton) kams.getChildAt(0)).getText().toString());
        // The KAM group starts with "All" checked as its first button, ahead of one button per
        // KAM.
        assertTrue(((RadioButton) kams.getChildAt(0)).isChecked());
        // With "All" selected, the path ends in a slash followed by an empty KAM segment.
        assertTrue(lastRequest().startsWith("GET /merchant_onboard/Mobile_Api/poswise_status_reports_kam/ "));
        assertEquals(2, rows(a, R.id.rcl));
        assertEquals("Anil Kumar", text(a, R.id.rcl, 1, R.id.txt_kam));
    }

    @Test
    public void onboardedBrandsLoadForThePickedDates() throws Exception {
        Activity a = fromDashboard(R.id.btn_onboardedBrands);
        assertEquals(OnboardedBrandsActivity.class, a.getClass());
        // Opening the report alone sends no request.
        assertTrue(server.requests().isEmpty());
        pickDate(a, R.id.from_date, 2024, 5, 1);
        pickDate(a, R.id.to_date, 2024, 5, 31);
        // The request waits for the second date. As in the other date reports, day 1 goes out as
        // "-1", not "-01".
        assertTrue(lastRequest(), lastRequest().contains("start_from=2024-05-1") && lastRequest().contains("end_to=2024-05-31"));
        assertEquals(3, rows(a, R.id.rcl));
        // The second row shows its date in year-month-day form with padding, unlike the request
        // parameter.
        assertEquals("2024-05-09", text(a, R.id.rcl, 1, R.id.txt_date));
    }

    @Test
    public void offboardedBrandsNeedAFromDateFirst() throws Exception {
        Activity a = fromDashboard(R.id.btn_offonboardedBrands);
        assertEquals(OFFOnboardedBrandsActivity.class, a.getClass());
        pickDate(a, R.id.to_date, 2024, 4, 30);
        assertEquals("Select From Date", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        // The from-date completes the pair, and this report then posts instead of getting.
        pickDate(a, R.id.from_date, 2024, 4, 1);
        assertTrue(lastRequest().startsWith("POST /merchant_onboard/Api/offboarded_brands "));
        assertEquals(2, rows(a, R.id.rcl));
        assertEquals("Momo Hut", text(a, R.id.rcl, 1, R.id.txt_brnd));
        assertEquals("2024-04-28", text(a, R.id.rcl, 1, R.id.txt_date));
    }

    @Test
    public void brandHubwisePresenceTabulatesBrandsByOutlet() throws Exception {
        Activity a = fromDashboard(R.id.btn_bandHubWise);
        // Brand names in this table appear in capitals. find matches text exactly, so the case
        // matters.
        assertNotNull(find(a.findViewById(R.id.linearLayout), "BIRYANI HOUSE"));
        assertNotNull(find(a.findViewById(R.id.linearLayout), "Onboarding"));
        assertNotNull(find(a.findViewById(R.id.linearLayout), "Vyttila"));
    }

    @Test
    public void revenueShareDetailsOpenTheOutletsSlabs() throws Exception {
        Activity a = fromDashboard(R.id.btn_viewRevenue);
        // This report's request path ends in the "lh" segment.
        assertTrue(lastRequest().startsWith("GET /merchant_onboard/Mobile_Api/view_revenue_share/lh "));
        // Before an aggregator icon is tapped, outlets show "NA" and no slab percentage is shown.
        assertNotNull(find(a.findViewById(R.id.linearLayout), "NA"));
        // The "Details" cell opens a separate screen listing two slabs.
        find(a.findViewById(R.id.linearLayout), "Details").performClick();
        Activity details = follow(a);
        assertEquals(AggregatorShareDetailsActivity.class, details.getClass());
        assertEquals(2, rows(details, R.id.recycler_view));
        assertNull(find(a.findViewById(R.id.linearLayout), "18%"));

        // Tapping an aggregator icon loads its share into the table. settle lets that answer
        // arrive before "18%" is searched for.
        a.findViewById(R.id.img_zomato).performClick();
        settle();
        assertNotNull(find(a.findViewById(R.id.linearLayout), "18%"));
    }

    @Test
    public void kitchenwiseStatusGroupsKitchensOfAllOutlets() throws Exception {
        Activity a = fromDashboard(R.id.btn_kitchnewiseStatus);
        RadioGroup outlets = a.findViewById(R.id.list_grp_hub);
        // The outlet group has four buttons.
        assertEquals(4, outlets.getChildCount());
        // The first load asks for "ALL" outlets.
        assertTrue(lastRequest().startsWith("GET /merchant_onboard/Mobile_Api/poswise_status_reports_kitchen/ALL "));
        assertEquals(3, rows(a, R.id.rcl));
        // The first group row contains a kitchen of another outlet, so rows group kitchens across
        // all outlets.
        assertNotNull(find(row(a, R.id.rcl, 0), "Chai Corner"));
    }

    @Test
    public void notInOperationReportAsksForTheHoursGiven() throws Exception {
        Activity a = fromDashboard(R.id.btn_notInOperation);
        assertEquals(2, rows(a, R.id.rcl));
        ((android.widget.EditText) a.findViewById(R.id.hoours)).setText("48");
        a.findViewById(R.id.submit).performClick();
        settle();
        assertTrue(lastRequest().startsWith("GET /merchant_onboard/Mobile_Api/poswise_status_reports_not_in_operation/ALL/48 "));
    }

    @Test
    public void liveReportListsBrandsGoneLiveInTheRange() throws Exception {
        Activity a = fromDashboard(R.id.btn_poswiseliveReport);
        pickDate(a, R.id.from_date, 2024, 5, 1);
        // One date alone sends nothing.
        assertTrue(server.requests().isEmpty());
        pickDate(a, R.id.to_date, 2024, 5, 31);
        assertTrue(lastRequest(), lastRequest().startsWith("POST /merchant_onboard/Api/poswise_live_report"));
        assertEquals(3, rows(a, R.id.rcl));
        // The POS column lists a brand's platforms joined with ", ".
        assertEquals("Zomato, Swiggy", text(a, R.id.rcl, 0, R.id.txt_pos));
    }
}
