/*
 * Tests the approval screens reached from the menu: merchant registrations, onboardings for city
 * and project approvers, revenue shares, aggregator switches and two web pages. allow() changes
 * the login reply so that the signed-in user holds only the permissions named, and those
 * permissions decide which lists and button labels appear. Approve and reject actions open a
 * confirm dialog, and only its OK sends a POST. The tests check that POST's path and form fields
 * in server.requests(), and check that an empty reason stops the send.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Merchant approval, the city head's revenue-share details, revenue-share approval, the aggregator switches and the portal's onboarding pages. */
public class OnboardingApprovalsTest extends OnboardingTestBase {

    /** Signs in a user holding just these permissions. */
    private void allow(String... permissions) throws Exception {
        // Builds the inner permissions object keyed by position. For example, ("a","b") gives
        // {\"0\":\"a\",\"1\":\"b\"} with escaped quotes, because app_permissions is a JSON string
        // inside the outer JSON reply.
        StringBuilder perms = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            // A comma goes before every entry after the first, so a single permission gives one
            // pair and no permissions give an empty object.
            perms.append(i == 0 ? "" : ",").append("\\\"").append(i).append("\\\":\\\"").append(permissions[i]).append("\\\"");
        }
        // User id 7 from this reply is the user_id that the share approval later sends.
        answer("login", "{\"status\":\"success\",\"user_name\":\"Asha\",\"user_id\":\"7\",\"app_permissions\":\"{" + perms + "}\"}");
    }

    /**
     * Clicks a view in the most recently shown dialog, so a dialog must already be open when this
     * is called.
     */
    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * With the merchant-approval permissions, the registration list shows two merchants and the
     * first can be approved after confirming.
     */
    @Test
    public void merchantApprovalApprovesARegistration() throws Exception {
        allow("new_merchant_approval", "project_approval");
        Activity a = fromMenu("Merchant Approval");
        // The header count of 2 agrees with the two rows drawn.
        assertEquals("2", ((TextView) a.findViewById(R.id.hint_count_registration)).getText().toString());
        assertEquals(2, rows(a, R.id.recyclerviewregistration));
        assertEquals("Tandoor Tales", text(a, R.id.recyclerviewregistration, 0, R.id.brand));

        row(a, R.id.recyclerviewregistration, 0).findViewById(R.id.accept).performClick();
        clickInDialog(R.id.filter_ok);
        settle();
        assertTrue(server.requests().toString(), server.requests().get(0).startsWith("POST /merchant_onboard/MerchantApproval/employee_merchant_approve"));
        // The approve POST carries the first row's merchant id 601 and type "approve".
        assertTrue(server.requests().get(0).contains("merchant_id=601") && server.requests().get(0).contains("type=approve"));
    }

    /**
     * Checks that rejecting a registration needs a reason before anything is sent.
     */
    @Test
    public void merchantRejectionNeedsAReason() throws Exception {
        allow("new_merchant_approval", "project_approval");
        Activity a = fromMenu("Merchant Approval");
        row(a, R.id.recyclerviewregistration, 1).findViewById(R.id.reject).performClick();
        clickInDialog(R.id.filter_ok);
        // An empty reason only shows a toast and sends nothing, and the dialog stays open for the
        // retry below.
        assertEquals("Please Enter Reason", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reason_text)).setText("Duplicate enquiry");
        clickInDialog(R.id.filter_ok);
        settle();
        // The retry sends the second row's merchant id 602 with the typed reason as remarks.
        assertTrue(server.requests().get(0).contains("merchant_id=602") && server.requests().get(0).contains("remarks=Duplicate enquiry"));
    }

    /**
     * With city_approval, the onboarding row's button reads "Details" and opens the revenue-share
     * screen instead of approving.
     */
    @Test
    public void cityHeadOpensTheRevenueShareOfAnOnboarding() throws Exception {
        allow("onboarding_approval", "city_approval");
        Activity a = fromMenu("Merchant Approval");
        assertEquals(1, rows(a, R.id.recyclerviewonboading));
        assertEquals("Details", text(a, R.id.recyclerviewonboading, 0, R.id.accept));

        row(a, R.id.recyclerviewonboading, 0).findViewById(R.id.accept).performClick();
        Activity details = follow(a);
        // The share details are fetched with 150 between two 0 segments in the calculation path.
        assertTrue(server.requests().toString().contains("get_mrt_calculation/0/150/0"));
        assertEquals(CityHeadMerchantApprovalShareDetailsActivity.class, details.getClass());
        
        assertEquals(2, rows(details, R.id.recycler_view));
    }

    /**
     * Checks the city head's date rule on the share, then a fixed-amount update, then the approval
     * that closes the screen.
     */
    @Test
    public void cityHeadUpdatesTheSlabsThenApprovesTheOnboarding() throws Exception {
        allow("onboarding_approval", "city_approval");
        MarchantApprovalActivity approvals = (MarchantApprovalActivity) fromMenu("Merchant Approval");
        row(approvals, R.id.recyclerviewonboading, 0).findViewById(R.id.accept).performClick();
        Activity details = follow(approvals);
        // two of the share's dates may not be the same day
        ((EditText) details.findViewById(R.id.edit_amt_fdate)).setText("2024-06-01");
        // Update is refused with a toast while the fixed-amount from date equals the MRT from
        // date.
        details.findViewById(R.id.update).performClick();
        assertEquals("Fixed Amount From Date Is Same As MRT From Date", ShadowToast.getTextOfLatestToast());
        // a fixed amount goes with its own from and to dates
        details.findViewById(R.id.fixedAmut).performClick();
        ((EditText) details.findViewById(R.id.edit_amt_fdate)).setText("2024-07-01");
        ((EditText) details.findViewById(R.id.edit_amt_tDate)).setText("2024-12-31");
        ((EditText) details.findViewById(R.id.edit_amt)).setText("5000");

        // Clearing the requests makes get(0) below the update POST itself.
        server.requests().clear();
        details.findViewById(R.id.update).performClick();
        settle();
        String sent = server.requests().get(0);
        assertTrue(sent, sent.startsWith("POST /merchant_onboard/Ajax/update_mrt") && sent.contains("assign_id=88") && sent.contains("is_mrt=1"));
        assertTrue(sent, sent.contains("is_fixed_amt=1") && sent.contains("fixed_amt=5000") && sent.contains("from_fixed_amt=2024-07-01") && sent.contains("to_fixed_amt=2024-12-31"));
        // The slabs go as a JSON array in slab_array, and the first slab runs from 0 to 250000
        // with a share of 12.
        assertTrue(sent, sent.contains("slab_array=[{\"from\":\"0\",\"to\":\"250000\",\"share_val\":\"12\"}"));
        assertEquals(2, rows(details, R.id.recycler_view));

        // Clearing again makes get(0) the approval POST.
        server.requests().clear();
        details.findViewById(R.id.approve).performClick();
        clickInDialog(R.id.filter_ok);
        settle();
        sent = server.requests().get(0);
        assertTrue(sent, sent.contains("employee_onboarding_approve") && sent.contains("assign_id=88") && sent.contains("approval_from=city_approval") && sent.contains("type=approve"));
        // After approving, the details screen finishes and the onboarding approval list is
        // requested again.
        assertTrue(details.isFinishing());
        assertTrue(server.requests().toString(), server.requests().toString().contains("get_onboarding_approval"));
    }

    /**
     * With project_approval, the same row's button reads "Approve" and approves directly after
     * confirming.
     */
    @Test
    public void projectApproverApprovesAnOnboardingAndTheListReloads() throws Exception {
        allow("onboarding_approval", "project_approval");
        Activity a = fromMenu("Merchant Approval");
        assertEquals("Approve", text(a, R.id.recyclerviewonboading, 0, R.id.accept));
        row(a, R.id.recyclerviewonboading, 0).findViewById(R.id.accept).performClick();
        clickInDialog(R.id.filter_ok);
        settle();
        String sent = server.requests().get(0);
        assertTrue(sent, sent.startsWith("POST /merchant_onboard/MerchantOnboardingApproval/employee_onboarding_approve"));
        // The project approval sends the approver's permission as approval_from, with process
        // "onboarding" and legal_reject 0.
        assertTrue(sent, sent.contains("assign_id=88") && sent.contains("approval_from=project_approval") && sent.contains("process=onboarding") && sent.contains("legal_reject=0"));
        assertTrue(server.requests().toString(), server.requests().toString().contains("get_onboarding_approval"));
    }

    /**
     * Checks that rejecting a revenue share needs a reason, then sends it with the share id and
     * the user id.
     */
    @Test
    public void revenueShareRejectionSendsTheReason() throws Exception {
        // No allow() call here, so the test runs with the base class's default login.
        Activity a = fromMenu("Revenue Share Approval");
        assertEquals(2, rows(a, R.id.rcl));
        View first = row(a, R.id.rcl, 0);
        assertEquals("Spice Route Foods", ((TextView) first.findViewById(R.id.company)).getText().toString());

        first.findViewById(R.id.reject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // header, reason and the two buttons: nothing of the slab row
        assertEquals(4, ((ViewGroup) dialog.findViewById(R.id.reason_text).getParent()).getChildCount());
        dialog.findViewById(R.id.filter_ok).performClick();
        // An empty reason sets an error on the field and sends nothing, unlike the registration
        // reject, which shows a toast.
        assertEquals("Enter reason", ((EditText) dialog.findViewById(R.id.reason_text)).getError().toString());
        assertTrue(server.requests().isEmpty());

        ((EditText) dialog.findViewById(R.id.reason_text)).setText("Slab too low");
        dialog.findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = server.requests().get(0);
        assertTrue(sent, sent.startsWith("POST /merchant_onboard/MerchantApproval/share_approve"));
        assertTrue(sent, sent.contains("id=71") && sent.contains("user_id=7") && sent.contains("remarks=Slab too low"));
        // The toast confirms the send after the reply.
        assertEquals("Approval saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aggregatorSwitchTurnsABrandOffAfterConfirming() throws Exception {
        Activity a = fromMenu("Aggregator Status");
        // The hub group starts with Kakkanad checked, and that hub's two brands are listed.
        assertEquals("Kakkanad", ((android.widget.RadioButton) a.findViewById(((android.widget.RadioGroup) a.findViewById(R.id.list_grp_hub)).getCheckedRadioButtonId())).getText().toString());
        assertEquals(2, rows(a, R.id.rcl));
        View first = row(a, R.id.rcl, 0);
        SwitchCompat zomato = first.findViewById(R.id.zomoto);
        assertTrue(zomato.isChecked());
        // The first row's switch for another aggregator is disabled, so it cannot be toggled.
        assertFalse(((SwitchCompat) first.findViewById(R.id.dunzo)).isEnabled());

        // Toggling the checked switch asks for confirmation. After OK, a store-status POST is sent
        // and the redrawn row shows the switch off.
        zomato.performClick();
        clickInDialog(R.id.filter_ok);
        settle();
        assertTrue(lastRequest().startsWith("POST /sk_admin/Aggr_tp_api/zomatoStoreStatusUpdate"));
        assertFalse(((SwitchCompat) row(a, R.id.rcl, 0).findViewById(R.id.zomoto)).isChecked());
    }

    @Test
    public void onboardMerchantOpensThePortalPageForTheSignedInUser() throws Exception {
        Activity a = fromMenu("Onboard Merchant");
        // The page URL adds the signed-in user's name and type as query parameters, with the space
        // in the name left unencoded.
        assertEquals(Global.onboard_merchant + "username=Test Manager&usertype=admin",
                shadowOf((WebView) a.findViewById(R.id.webview_data)).getLastLoadedUrl());
    }

    /**
     * The aggregator page stays open while other URLs load, and finishes when it is sent to a URL
     * ending in android_webview_close.
     */
    @Test
    public void aggregatorOnboardOpensTheAggregatorPageUntilThePageClosesIt() throws Exception {
        Activity a = fromMenu("Aggregator Onboard");
        WebView page = a.findViewById(R.id.webview_datax);
        assertEquals("https://portal.example/reports/tv_reports/AggrDetails", shadowOf(page).getLastLoadedUrl());
        // A link to another portal page is not taken as the close signal, so the activity keeps
        // running.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://portal.example/reports/tv_reports/AggrDetails/2");
        assertFalse(a.isFinishing());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://portal.example/android_webview_close");
        assertTrue(a.isFinishing());
    }
}
