/*
 * Drives the finance screens in-process through the shared test base: each test stores the sample
 * user with signIn, opens a screen with open or follow so its first requests are answered and
 * delivered, then checks both the request text the stub server recorded and what the screen bound.
 * The lease test walks three screens, each started by a click on the one before. The off-boarding
 * test accepts one pending and one exit entry through a confirmation dialog. The menu test checks
 * which activity each finance entry targets, and what two web-view screens load.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Lease management (groups, agreements, one agreement), merchant off-boarding approval and the finance menu. */
public class LeaseAndOffBoardingTest extends FinanceTestBase {

    @Test
    public void leaseGroupsLeadToAgreementsAndOneAgreement() throws Exception {
        // signIn has to come before open, since the screen builds its first request from the
        // stored user, which the next assertion checks.
        signIn();
        ActivityNewLeaseManagement lease = open(ActivityNewLeaseManagement.class, null);
        assertTrue(lastRequest().contains("username=Test Manager") && lastRequest().contains("usertype=admin"));
        assertEquals("Warehouses(0)", text(row(lease, R.id.recycler_view, 1), R.id.name));

        // Clicking the first group's name starts the agreements screen; follow opens it with that
        // same intent, so the agreements request carries the group's id, 1.
        row(lease, R.id.recycler_view, 0).findViewById(R.id.name).performClick();
        Activity agreements = follow(lease);
        assertEquals(ActivityLeaseManagmentDetails.class, agreements.getClass());
        // lastRequest is simply the newest recorded request, so this holds only because open
        // settled the agreements screen and nothing was sent after its load.
        assertTrue(lastRequest().contains("Api_app_lease_management_agreements.php {id=1,"));
        assertEquals(2, rows(agreements, R.id.recycler_view));
        View second = row(agreements, R.id.recycler_view, 1);
        assertEquals("Biryani Express", text(second, R.id.merchant));
        assertEquals("S. Prakash", text(second, R.id.lesser));

        // Only the first agreement's view button is clicked, so the details request must carry
        // that agreement's id, 41.
        row(agreements, R.id.recycler_view, 0).findViewById(R.id.btn_view).performClick();
        Activity agreement = follow(agreements);
        assertEquals(ActivityAgreementDetailsView.class, agreement.getClass());
        assertTrue(lastRequest().contains("Api_app_lease_management_details.php {id=41}"));
        assertEquals("Koramangala Kitchen Lease", text(agreement, R.id.title));
        assertEquals("185000", text(agreement, R.id.rent));
        // The agreement screen has three separate lists: the first must hold two rows, the second
        // one row, and the third is checked through a value in its second row.
        assertEquals(2, rows(agreement, R.id.recyclerview));
        assertEquals(1, rows(agreement, R.id.recyclerview1));
        assertEquals("203963", text(row(agreement, R.id.recyclerview2, 1), R.id.age));
    }

    @Test
    public void offBoardingApprovalListsPendingAndExitAndAccepts() throws Exception {
        signIn();
        ActivityOffBoardMerchantApproval offboard = open(ActivityOffBoardMerchantApproval.class, null);
        // The pending list is requested with the signed-in user's name in the path and "pending"
        // as its last part.
        assertTrue(lastRequest().contains("offboarding_merchant_approval_list/Test Manager/pending"));
        assertEquals("OFF-Boarding Approval(2)", text(offboard, R.id.btn_approval));
        assertEquals("Wok Express - HSR Layout Kitchen", text(row(offboard, R.id.rcl, 1), R.id.detalis));

        // Accepting only opens a confirmation dialog; the approval request goes out after its OK
        // button is clicked, and settle waits for it and for what follows.
        row(offboard, R.id.rcl, 0).findViewById(R.id.btn_accept).performClick();
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("offboarding_approval");
        assertTrue(sent, sent.contains("username=Test Manager") && sent.contains("off_id=61") && sent.contains("process=offboarding"));
        // After the approval the pending list is loaded again, which is why it, not the approval,
        // is the last request.
        assertTrue(lastRequest().contains("/pending"));

        // Switching to the exit tab hides the pending list and fills the second list, whose rows
        // keep their date hidden.
        offboard.findViewById(R.id.btn_exit).performClick();
        settle();
        assertEquals(View.GONE, offboard.findViewById(R.id.rcl).getVisibility());
        View exit = row(offboard, R.id.rc2, 0);
        assertEquals(View.GONE, exit.findViewById(R.id.date).getVisibility());
        exit.findViewById(R.id.btn_accept).performClick();
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        // Here the exit list reload follows the approval, so the approval is second to last: with
        // recorded requests [..., approval, exit list], size minus 2 picks the approval.
        String exitSent = server.requests().get(server.requests().size() - 2);
        assertTrue(exitSent, exitSent.contains("offboarding_approval") && exitSent.contains("off_id=58") && exitSent.contains("process=exit"));
        assertTrue(lastRequest().contains("/exit"));
    }

    @Test
    public void menuOpensTheFinanceScreensAndPages() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Each pair is a menu title and the simple class name its intent must target; the check
        // adds a leading dot so a class whose name merely ends with the same letters does not
        // match.
        String[][] entries = {{"CFMS Approvals", "ActivityNewCFMS"}, {"PO/WO Approval", "ActivityNewPOWOApproval"},
                {"Advance Payment Approval", "ActivityNewAdavancePayment"}, {"Approval Status", "ActivityApprovalStatus"},
                {"Lease Management", "ActivityNewLeaseManagement"}, {"Off-Boarding Merchant Approval", "ActivityOffBoardMerchantApproval"},
                {"Off-Boarding Approval Status", "ActivityOffboardingApprovalStatus"}, {"Asset Scrap / Lost", "AssetScrapLost"}};
        for (String[] entry : entries) {
            android.view.MenuItem item = null;
            // The loop does not stop at a match, so if two entries shared a title the later one
            // would be the one checked.
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getTitle().toString().equals(entry[0])) {
                    item = menu.getItem(i);
                }
            }
            assertNotNull(entry[0], item);
            assertTrue(entry[0], item.getIntent().getComponent().getClassName().endsWith("." + entry[1]));
            // Only the approval status entry is expected to carry the user name as an extra.
            if (entry[1].equals("ActivityApprovalStatus")) {
                assertEquals("Test Manager", item.getIntent().getStringExtra("user_name"));
            }
        }

        // The stored user type is switched to outlet before the scrap screen opens, so its web
        // address must carry user_type=outlet and the outlet list; web views are checked by the
        // URL the shadow recorded as last loaded, not by the server's requests.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("usertype", "outlet").commit();
        AssetScrapLost scrap = open(AssetScrapLost.class, null);
        assertEquals("https://203.0.113.16/project_manager/Application/app/project_manager/scrapapprove.php?user_type=outlet&outlet=1,2",
                shadowOf((WebView) scrap.findViewById(R.id.webview_data)).getLastLoadedUrl());
        ActivityOffboardingApprovalStatus statusPage = open(ActivityOffboardingApprovalStatus.class, null);
        assertTrue(shadowOf((WebView) statusPage.findViewById(R.id.webview_data)).getLastLoadedUrl().endsWith("offboard_approval_status.php"));
    }
}
