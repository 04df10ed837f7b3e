package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOffboardMerchantEvaluation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OffboardingTest extends ProjectsTestBase {

    @Test
    public void approvalStatusAsksForPOsThenKitchenwise() throws Exception {
        Activity report = fromMenu("Offboarding Approval Status");
        sent("work_item_pending_reports", "vendor=ALL", "type=PO");
        report.findViewById(R.id.btn_kitchenwise).performClick();
        settle();
        assertTrue(request("work_item_pending_reports").contains("type=kitenwise"));
        assertEquals(0, rows(report, R.id.rcl));
    }

    @Test
    public void evaluationSendsTheCountedQuantities() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOffboardMerchantEvaluation.class).putExtra("id", "71");
        Activity evaluation = open(ActivityOffboardMerchantEvaluation.class, intent);
        assertTrue(request("offboarding_asset_evaluation").contains("id=71"));
        assertEquals(2, rows(evaluation, R.id.rcl));
        assertEquals("SS Work Table\nFurniture", text(row(evaluation, R.id.rcl, 1), R.id.item));
        ((EditText) row(evaluation, R.id.rcl, 1).findViewById(R.id.cQty)).setText("");

        evaluation.findViewById(R.id.btn_submitSales).performClick();
        settle();
        String sent = request("Api_app_offboarding_asset_evaluation.php");
        assertTrue(sent, sent.contains("\"item_name\":\"SS Work Table\",\"aqty\":\"2\",\"price\":\"8500\",\"cqty\":\"0\""));
        assertTrue(sent, sent.contains("\"username\":\"Test Manager\""));
        assertEquals("Saved succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluation.isFinishing());
    }

    @Test
    public void aggregatorOnboardingShowsTheCountsAndItsOwnTotalsRow() throws Exception {
        Activity counts = fromMenu("Aggregator Onboarding");
        assertTrue(request("offboarding_list").contains("outlet=1,2"));
        assertEquals(3, rows(counts, R.id.recycler_view));
        assertEquals("5", text(row(counts, R.id.recycler_view, 1), R.id.swiggyCount));
        assertEquals("15", text(row(counts, R.id.recycler_view, 2), R.id.dunzoCount));
    }
}
