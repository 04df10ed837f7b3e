/*
 * Follows a merchant's off-boarding across the project manager screens: the pending report, the
 * acknowledgement list, the detail screen with its status steps, the asset evaluation, its
 * verification and the start of payment. Most tests open a screen from the menu or by clicking a
 * row, confirm through the latest dialog's OK button, then settle and check what the stub server
 * recorded. The last test replaces the detail answer first, so that the two status steps lead to
 * verification and to payment instead of a new evaluation.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOffboardMerchantEvaluation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OffboardMerchantVerifyEvaluation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OffboardingTest extends ProjectsTestBase {

    @Test
    public void approvalStatusAsksForPOsThenKitchenwise() throws Exception {
        Activity report = fromMenu("Offboarding Approval Report");
        // The report first asks for POs across all vendors; the kitchenwise button sends a second
        // request whose type is "kitenwise", after which the list has no rows.
        sent("work_item_pending_reports", "vendor=ALL", "type=PO");
        report.findViewById(R.id.btn_kitchenwise).performClick();
        settle();
        assertTrue(request("work_item_pending_reports").contains("type=kitenwise"));
        assertEquals(0, rows(report, R.id.rcl));
    }

    @Test
    public void evaluationSendsTheCountedQuantities() throws Exception {
        signIn();
        // The evaluation screen takes the off-boarding id as a string extra and puts it into its
        // first request.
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
        // A successful save shows this exact toast text and finishes the screen.
        assertEquals("Saved succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluation.isFinishing());
    }

    @Test
    public void aggregatorOnboardingShowsOnlyTheCountsTheServerSends() throws Exception {
        Activity counts = fromMenu("Aggregator Onboarding");
        // The list request carries the outlets joined by a comma, "1,2".
        assertTrue(request("offboarding_list").contains("outlet=1,2"));
        assertEquals(2, rows(counts, R.id.recycler_view));
        assertEquals("5", text(row(counts, R.id.recycler_view, 1), R.id.swiggyCount));
        assertEquals("5", text(row(counts, R.id.recycler_view, 1), R.id.dunzoCount));
    }

    @Test
    public void offboardMerchantsAreAcknowledgedAndTheirStatusOpened() throws Exception {
        Activity list = fromMenu("Offboard Merchants");
        sent("offboarding_list", "username=Test Manager", "usertype=admin", "outlet=1,2");
        assertEquals(2, rows(list, R.id.recyclerview));
        View dosa = row(list, R.id.recyclerview, 1);
        assertEquals("Acknowledge", text(dosa, R.id.view));
        // Counts the list loads so far by splitting the recorded requests on "/offboarding_list "
        // (the trailing space keeps "offboarding_list_detailed" out): n loads give n+1 parts, so 3
        // parts before acknowledging must become 4 after the reload.
        int loads = server.requests().toString().split("/offboarding_list ").length;
        dosa.findViewById(R.id.view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
        sent("Api_app_offboarding_acknowledge.php", "id=74", "username=Test Manager");
        assertEquals(loads + 1, server.requests().toString().split("/offboarding_list ").length);

        // The first row's view button opens the details of off-boarding 71.
        Activity details = click(list, row(list, R.id.recyclerview, 0).findViewById(R.id.view));
        sent("offboarding_list_detailed", "id=71");
        assertEquals("Wok Express-HSR Layout", text(details, R.id.txt));
        assertEquals("Ravi", text(details, R.id.reqBy));
        assertEquals(2, rows(details, R.id.data_list));
        View asset = row(details, R.id.data_list2, 0);
        assertEquals("Asset Evaluation Status", text(asset, R.id.title));
        // The asset step must offer its start button, and the second step's content must hold
        // exactly one child.
        assertEquals(View.VISIBLE, asset.findViewById(R.id.btn_startEvaluation).getVisibility());
        View branch = row(details, R.id.data_list2, 1);
        assertEquals(1, ((LinearLayout) branch.findViewById(R.id.content)).getChildCount());

        // Confirming the start opens the evaluation screen, which requests the same id, 71.
        asset.findViewById(R.id.btn_startEvaluation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        Activity evaluation = follow(details);
        assertEquals(ActivityOffboardMerchantEvaluation.class, evaluation.getClass());
        sent("offboarding_asset_evaluation", "id=71");
    }

    @Test
    public void anEvaluationIsVerifiedAndThePaymentStarted() throws Exception {
        // This answer's status texts turn the asset step into "Verify Evaluation" and the account
        // step into "Start Payment Process", with every other field "null".
        answer("offboarding_list_detailed", "{\"offboarding_date\":\"2021-07-01\",\"offboarding_req_by\":\"Ravi\",\"offboarding_req_time\":\"2021-06-20 10:15:00\","
                + "\"acknowledgement_status\":[],\"status\":["
                + "{\"title\":\"asset_status\",\"time\":\"null\",\"by\":\"null\",\"status\":\"Verify Evaluation\",\"color\":\"null\",\"item_missing\":\"null\"},"
                + "{\"title\":\"account_status\",\"time\":\"null\",\"by\":\"null\",\"status\":\"Start Payment Process\",\"color\":\"null\",\"item_missing\":\"null\"}]}");
        Activity list = fromMenu("Offboard Merchants");
        Activity details = click(list, row(list, R.id.recyclerview, 0).findViewById(R.id.view));
        // With the replaced status, the same start button on the asset step opens the verification
        // screen instead of a new evaluation.
        row(details, R.id.data_list2, 0).findViewById(R.id.btn_startEvaluation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        Activity verify = follow(details);
        assertEquals(OffboardMerchantVerifyEvaluation.class, verify.getClass());
        assertEquals(2, rows(verify, R.id.rcl));

        // The account step's button, once confirmed, sends the account request for id 71 and
        // finishes the details screen rather than opening another.
        row(details, R.id.data_list2, 1).findViewById(R.id.btn_startEvaluation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
        sent("offboarding_account", "id=71");
        assertTrue(details.isFinishing());
    }
}
