/*
 * Tests the onboarding dashboard in Robolectric. Each test opens the dashboard, taps a tile button
 * so its list is drawn, then taps into a row and checks three things: the class of the screen that
 * opened, the request it sent, and what it drew. Tests that need other data call answer() with a
 * path fragment and a JSON body, and then expect the screen to show that body. After a tap that
 * loads data, settle() runs before the asserts, and lastRequest() or server.requests() shows what
 * went out.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The onboarding dashboard's tiles: departments, pending documents, aggregator documents, merchant live status, merchant search. */
public class OnboardDashboardTest extends OnboardingTestBase {

    /**
     * Follows one department from the dashboard list to its pending merchants and then to one
     * merchant's roadmap. It then checks that two other department rows open their own report
     * screens.
     */
    @Test
    public void departmentTilesOpenTheDepartmentsPendingMerchantsAndTheirRoadmap() throws Exception {
        // The cast fails the test unless the menu entry labelled this way opens
        // OnboardDashboardActivity.
        OnboardDashboardActivity d = (OnboardDashboardActivity) fromMenu("Onboarding Dashboard");
        d.findViewById(R.id.btn_departmentwise).performClick();
        settle();
        // The first department's count of 3 matches the three merchants its detail screen lists
        // below, so the tile count and the detail list come from data that agree.
        assertEquals(4, rows(d, R.id.rlv_department));
        assertEquals("LEGAL DEPT", text(d, R.id.rlv_department, 0, R.id.name));
        assertEquals("3", text(d, R.id.rlv_department, 0, R.id.hint_count));

        Activity legal = click(d, shown(d, R.id.rlv_department, 0).findViewById(R.id.name));
        assertEquals(DepartmentwisePendingActivity.class, legal.getClass());
        // The department's id is added as the last path segment of the detailed-report request.
        assertTrue(lastRequest(), lastRequest().contains("departmentwise_reports_detailed/41"));
        assertEquals(3, rows(legal, R.id.rcl));
        // The hub sort reorders the rows before the first row is read, so this assert depends on
        // the sort and not on the server's order.
        legal.findViewById(R.id.hub_sort).performClick();
        assertEquals("Edappally", text(legal, R.id.rcl, 0, R.id.hub));

        Activity roadmap = click(legal, row(legal, R.id.rcl, 0).findViewById(R.id.btn_roadMap));
        assertEquals(ActivityOnboardingRoadmap.class, roadmap.getClass());
        // The roadmap heading joins the merchant's brand and outlet with a hyphen.
        assertEquals("Burger Lab-Edappally", ((TextView) roadmap.findViewById(R.id.heading)).getText().toString());
        assertEquals(3, rows(roadmap, R.id.data_list));
        assertEquals("Priya Das", text(roadmap, R.id.data_list, 1, R.id.user));
        assertEquals(2, rows(roadmap, R.id.tile_list));

        // The third and fourth departments open MDReportActivity and FinanceReportActivity instead
        // of the pending list, so which screen a row opens depends on the department and is not
        // the same for every row.
        assertEquals(MDReportActivity.class, click(d, shown(d, R.id.rlv_department, 2).findViewById(R.id.name)).getClass());
        assertEquals(FinanceReportActivity.class, click(d, shown(d, R.id.rlv_department, 3).findViewById(R.id.name)).getClass());
    }

    /**
     * Checks how one merchant row shows its aggregator buttons when the colour map mixes a colour,
     * a null and an empty string.
     */
    @Test
    public void departmentsPendingMerchantWithoutAnAggregatorColourShowsNoButtonForIt() throws Exception {
        // The reply gives one aggregator a colour, one null and one an empty string. The details
        // list holds a single merchant, so exactly one row is expected.
        answer("departmentwise_reports_detailed", "{\"department_name\": \"LEGAL DEPT\", \"color_codes\": [], \"details\": [{\"brand\": \"Wok Street\", \"pos\": \"Petpooja\", \"outlet\": \"Vyttila\", \"counter_no\": \"K2\", \"rejected\": \"0\", \"assign_id\": \"88\", \"aggregators\": [{\"zomato\": \"#fa6946\", \"dunzo\": null, \"swiggy\": \"#28a745\", \"amazon\": \"\"}]}]}");
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_departmentwise).performClick();
        settle();
        Activity legal = click(d, shown(d, R.id.rlv_department, 0).findViewById(R.id.name));
        assertEquals(1, rows(legal, R.id.rcl));
        View merchant = shown(legal, R.id.rcl, 0);
        // A null colour makes that aggregator's button INVISIBLE, which hides it but keeps its
        // space in the row layout, while a colour keeps the button VISIBLE.
        assertEquals(View.INVISIBLE, merchant.findViewById(R.id.dunzo).getVisibility());
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.swiggy).getVisibility());
    }

    @Test
    public void pendingDocumentTilesOpenTheMerchantsMissingThem() throws Exception {
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_documentpending).performClick();
        settle();
        assertEquals(2, rows(d, R.id.rlv_documentpending));
        // The first pending-document tile draws its label in red.
        assertEquals(Color.RED, ((Button) row(d, R.id.rlv_documentpending, 0).findViewById(R.id.name)).getCurrentTextColor());

        Activity fssai = click(d, shown(d, R.id.rlv_documentpending, 0).findViewById(R.id.name));
        assertEquals(DocumentwisePendingActivity.class, fssai.getClass());
        // The request line starts with the method, then the path with document id 3, then a space.
        // The trailing space makes sure the id is exactly 3 and not only its first digit.
        assertTrue(lastRequest(), lastRequest().startsWith("GET /merchant_onboard/Mobile_Api/document_report_detailed/3 "));
        // The detail screen's header shows the document's name, not its id.
        assertEquals("FSSAI Licence", ((TextView) fssai.findViewById(R.id.departName)).getText().toString());
        assertEquals(2, rows(fssai, R.id.rcl));
        assertEquals("Wok Street", text(fssai, R.id.rcl, 0, R.id.brand));
    }

    @Test
    public void aggregatorDocumentStatusOpensTheMerchantsAtAStep() throws Exception {
        // The reply is an array whose third element holds this aggregator's status list, while the
        // first two elements are empty objects. The dashboard is therefore expected to read this
        // aggregator's list at index 2.
        answer("aggregator_details", "[{}, {}, {\"Swiggy Document Status\": [{\"url\": \"swiggy_it\", \"name\": \"IT\", \"count\": \"2\", \"color\": \"#ffff00\"}, {\"url\": \"swiggy_legal\", \"name\": \"Legal\", \"count\": \"4\", \"color\": \"#b83216\"}]}]");
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_swiggyDocument).performClick();
        settle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.linearswiggy).getVisibility());
        // Each count goes into the field named after its url, not into list order: "Legal" is
        // second in the reply but fills the legal field with 4, and "IT" fills the IT field with
        // 2.
        assertEquals("4", ((TextView) d.findViewById(R.id.swiggy_count_legal)).getText().toString());
        assertEquals("2", ((TextView) d.findViewById(R.id.swiggy_count_it)).getText().toString());

        // Tapping the legal tile sends that entry's url as the last segment of the detailed-report
        // path.
        Activity legal = click(d, d.findViewById(R.id.swiggy_legal));
        assertEquals(AggregatorDocPendingStatutActivity.class, legal.getClass());
        assertTrue(lastRequest(), lastRequest().contains("aggregator_report_detailed/swiggy_legal"));
        assertEquals(2, rows(legal, R.id.rcl));

        // The roadmap of the second merchant row is requested with assign_id 89, so each row
        // passes its own assign id.
        Activity roadmap = click(legal, row(legal, R.id.rcl, 1).findViewById(R.id.btn_roadMap));
        assertEquals(ActivityAggregatorRoadmap.class, roadmap.getClass());
        assertTrue(server.requests().toString().contains("assign_id=89"));
        assertEquals(3, rows(roadmap, R.id.data_list));
    }

    @Test
    public void merchantLiveStatusOpensAnOutletsBrandsAndItsDesign() throws Exception {
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_merchantLive).performClick();
        settle();
        assertEquals(3, rows(d, R.id.rlv_merchantLive));
        // The count cell shows the outlet name and its count on two lines, joined by a newline.
        assertEquals("Kakkanad\n18", text(d, R.id.rlv_merchantLive, 1, R.id.totoal_count));

        Activity brands = click(d, shown(d, R.id.rlv_merchantLive, 1).findViewById(R.id.linear_brands));
        assertEquals(MerchantLiveStatusHistoryDetails.class, brands.getClass());
        String sent = lastRequest();
        // The brands screen is asked for unique brands, with the tapped row's outlet ids.
        assertTrue(sent, sent.contains("pm_outlet_id=11") && sent.contains("process=unique_brands") && sent.contains("outlet_id=1"));
        assertEquals(2, rows(brands, R.id.data_list));

        Activity map = click(brands, brands.findViewById(R.id.btn_view));
        // The design screen shows the stored upload path of the outlet's design as text.
        assertEquals("uploads/design/kakkanad.png", ((TextView) map.findViewById(R.id.design_name)).getText().toString());
    }

    /**
     * Opens the kitchens-in-operation list for one outlet, then picks a from date and expects the
     * list to be fetched again by date.
     */
    @Test
    public void merchantLiveKitchensInOperationTotalTheirSqftAndFilterByDate() throws Exception {
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_merchantLive).performClick();
        settle();
        Activity kitchens = click(d, shown(d, R.id.rlv_merchantLive, 1).findViewById(R.id.linear_kitchesOpr));
        assertEquals(MerchantLiveStatusHistoryDetails.class, kitchens.getClass());
        assertTrue(lastRequest(), lastRequest().contains("process=kitchens_in_operation"));
        assertEquals("Kitchens In Operation", ((TextView) kitchens.findViewById(R.id.process)).getText().toString());
        // For the two kitchens listed, the square-foot total shows 300.
        assertEquals("300", ((TextView) kitchens.findViewById(R.id.total_sqft)).getText().toString());
        assertEquals(2, rows(kitchens, R.id.data_list));
        assertEquals("South Plate Pvt Ltd", text(kitchens, R.id.data_list, 1, R.id.txt_k_brand));

        // Picking a from date sends a date-wise request for the same outlet and replaces the list,
        // which grows from two rows to three.
        pickDate(kitchens, R.id.from_date, 2026, 5, 6);
        String sent = lastRequest();
        assertTrue(sent, sent.contains("get_datewise_merchant_live_status") && sent.contains("date=2026-05-06") && sent.contains("outlet=1"));
        assertEquals(3, rows(kitchens, R.id.data_list));
        assertEquals("Wok Street", text(kitchens, R.id.data_list, 2, R.id.txt_k_brand));
        assertEquals("Wok Street Foods", text(kitchens, R.id.data_list, 2, R.id.txt_k_company));
    }

    @Test
    public void allOutletsOnboardingListsTheKitchensBeingOnboarded() throws Exception {
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_merchantLive).performClick();
        settle();
        // Row 0 of the live-status list stands for all outlets, so its onboarding request sends
        // outlet_id=ALL instead of an id.
        Activity onboarding = click(d, shown(d, R.id.rlv_merchantLive, 0).findViewById(R.id.linear_onboarding));
        assertTrue(lastRequest(), lastRequest().contains("process=onboarding") && lastRequest().contains("outlet_id=ALL"));
        assertEquals(2, rows(onboarding, R.id.data_list));
        View kitchen = shown(onboarding, R.id.data_list, 0);
        assertEquals("K1", ((TextView) kitchen.findViewById(R.id.txt_Onbor_counterall)).getText().toString());
        assertEquals("Spice Route Foods", ((TextView) kitchen.findViewById(R.id.txt_Onbor_brandall)).getText().toString());
        assertEquals("180", ((TextView) kitchen.findViewById(R.id.txt_Onbor_sqftall)).getText().toString());
        assertEquals("Large", ((TextView) kitchen.findViewById(R.id.txt_Onbor_sizeall)).getText().toString());
    }

    /**
     * Blocking an empty kitchen is sent only after the confirm dialog's OK.
     */
    @Test
    public void emptyKitchenIsBlockedAfterConfirming() throws Exception {
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_merchantLive).performClick();
        settle();
        Activity empty = click(d, shown(d, R.id.rlv_merchantLive, 1).findViewById(R.id.linear_empty));
        assertTrue(lastRequest(), lastRequest().contains("process=empty_kitchen"));
        assertEquals("K1", text(empty, R.id.data_list, 0, R.id.txt_empty_counterno));

        // Tapping block only opens the confirm dialog, and the POST checked below is sent from its
        // OK button.
        row(empty, R.id.data_list, 0).findViewById(R.id.btn_empty_block).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = lastRequest();
        // The block POST carries the outlet, the counter number of the tapped row and the action
        // word "Block".
        assertTrue(sent, sent.startsWith("POST /merchant_onboard/Mobile_Api/block_counter") && sent.contains("pm_outlet_id=11") && sent.contains("counter_no=K1") && sent.contains("action=Block"));
        // The confirm dialog is dismissed once the block is sent.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void merchantSearchOpensThePickedMerchantsKitchens() throws Exception {
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.search).performClick();
        settle();
        // Search starts a picker with request code 5. The result is fed back under that same code,
        // with the picked merchant's id and name as extras.
        Intent picker = shadowOf(d).getNextStartedActivity();
        assertEquals(5, picker.getIntExtra("req_code", 0));
        shadowOf(d).receiveResult(picker, 5, new Intent().putExtra("result_id", "13").putExtra("result_value", "Dosa Factory"));

        // The result makes the dashboard open the kitchens screen, which follow() returns.
        Activity kitchens = follow(d);
        assertEquals(SearchMerchantKitchensStatusReportActivity.class, kitchens.getClass());
        // The picked id 13 follows a 0 segment in the kitchens report path.
        assertTrue(lastRequest(), lastRequest().contains("poswise_status_reports_kitchen/0/13"));
        assertEquals("Dosa Factory", ((TextView) kitchens.findViewById(R.id.serach_name)).getText().toString());
        assertEquals(3, rows(kitchens, R.id.rcl));
        View counter = row(kitchens, R.id.rcl, 0);
        assertEquals("K1", ((TextView) counter.findViewById(R.id.cno)).getText().toString());
        // Each counter row adds one child view per brand to its content group: counter K1 holds
        // two brands, and the second child shows the second brand.
        assertEquals(2, ((android.view.ViewGroup) counter.findViewById(R.id.content)).getChildCount());
        assertEquals("Chai Corner", ((TextView) ((android.view.ViewGroup) counter.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.brand)).getText().toString());
    }

    /**
     * The sales buttons start their screens directly, with no request, so no settle() is needed.
     */
    @Test
    public void salesButtonsOpenTheSalesScreens() throws Exception {
        OnboardDashboardActivity d = dashboard();
        d.findViewById(R.id.btn_salesReport).performClick();
        // The sales report button only reveals the panel that holds the sales buttons.
        assertEquals(View.VISIBLE, d.findViewById(R.id.linaerSales).getVisibility());
        d.findViewById(R.id.btn_discount).performClick();
        Intent sales = shadowOf(d).getNextStartedActivity();
        assertEquals(SalesMainView.class.getName(), sales.getComponent().getClassName());
        // The discount button opens the shared SalesMainView and picks the discount report through
        // the "frgmnt" extra.
        assertEquals("discount_report", sales.getStringExtra("frgmnt"));
        d.findViewById(R.id.btn_zomatoVSwiggy).performClick();
        assertEquals(ZomatoVsSwiggyActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
