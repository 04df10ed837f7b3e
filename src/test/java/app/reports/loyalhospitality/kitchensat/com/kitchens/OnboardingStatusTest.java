/*
 * Walks the onboarding status screens opened from the menu. These are the merchant list with its
 * search and per-row actions, then the approver, department and document views reached by each
 * screen's buttons. The document view's export runs with storage permissions granted, and its
 * workbook is read back with jxl to check the rows written.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

/** Onboarding status of every merchant being onboarded: by merchant, by approver, by department, by document. */
public class OnboardingStatusTest extends OnboardingTestBase {

    @Test
    public void statusShowsEachMerchantsLatestStepAndItsLog() throws Exception {
        Activity a = fromMenu("Onboarding Status");
        assertEquals(3, rows(a, R.id.items_list));
        // The brand cell joins four fields with "/", starting with the outlet and the brand.
        assertEquals("Vyttila/Wok Street/K2/150", text(a, R.id.items_list, 0, R.id.merchant_brand));
        // The second row shows its latest step as its status text.
        assertEquals("IT pending", text(a, R.id.items_list, 1, R.id.status_text));
        // a merchant whose status is "null" still shows
        assertEquals("Kakkanad/Tandoor Tales/K6/130", text(a, R.id.items_list, 2, R.id.merchant_brand));
        ((EditText) a.findViewById(R.id.serach)).setText("burger");
        // The lower-case query "burger" keeps one row whose brand starts with a capital, so the
        // search ignores case.
        assertEquals(1, rows(a, R.id.items_list));

        // Row 0 is now the filtered row, so its actions use merchant id 89.
        Activity log = click(a, row(a, R.id.items_list, 0).findViewById(R.id.view_comments));
        assertEquals(ActivityViewLog.class, log.getClass());
        assertTrue(lastRequest(), lastRequest().contains("merchant_id=89"));
        Activity add = click(a, row(a, R.id.items_list, 0).findViewById(R.id.add_comments));
        // The add-comment screen gets the merchant id under the "com_id" extra, the key
        // ActivityAddComment reads.
        assertEquals("89", add.getIntent().getStringExtra("com_id"));
        Activity roadmap = click(a, row(a, R.id.items_list, 0).findViewById(R.id.view_roadmap));
        assertEquals(ActivityOnboardingRoadmap.class, roadmap.getClass());
        // The roadmap heading joins brand and outlet with "-" and no spaces, unlike the log
        // heading.
        assertEquals("Burger Lab-Edappally", ((TextView) roadmap.findViewById(R.id.heading)).getText().toString());
        // The roadmap request is matched against the whole recorded list, since other requests may
        // follow it.
        assertTrue(server.requests().toString().contains("onboardin_roadmap_new {assign_id=89}"));
    }

    @Test
    public void approverAndDepartmentViewsShowPendingMerchants() throws Exception {
        Activity a = fromMenu("Onboarding Status");
        Activity users = click(a, a.findViewById(R.id.userwise));
        assertEquals(ActivityOnboardingStatusUserwise.class, users.getClass());
        assertEquals(2, rows(users, R.id.items_list));
        assertEquals("Priya Das", text(users, R.id.items_list, 0, R.id.user));
        // The pending cell shows the count in the form "Pending(n)".
        assertEquals("Pending(1)", text(users, R.id.items_list, 0, R.id.pending_count));
        View priya = row(users, R.id.items_list, 0);
        // Clicking the pending count expands that approver's row, listing the pending merchants'
        // brands in content_list.
        priya.findViewById(R.id.pending_count).performClick();
        assertNotNull(find(priya.findViewById(R.id.content_list), "Wok Street"));

        Activity depts = click(users, users.findViewById(R.id.department_wise));
        assertEquals(ActivityOnboardingStatusDepwise.class, depts.getClass());
        // Department names show in capitals.
        assertEquals("LEGAL DEPT", text(depts, R.id.items_list, 0, R.id.user));

        Activity docs = click(depts, depts.findViewById(R.id.documentwise));
        assertEquals(ActivityOnboardingStatusDocumentwise.class, docs.getClass());
        assertEquals(2, rows(docs, R.id.items_list));
        assertEquals("FSSAI Licence", text(docs, R.id.items_list, 0, R.id.value_text));
        // Storage permissions are granted on the application's shadow before the export is tapped.
        shadowOf(docs.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        docs.findViewById(R.id.export_toexcel).performClick();
        settle();
        // exported reads back the workbook written by this export.
        jxl.Sheet sheet = exported(docs);
        // Three sheet rows are a header and the two document rows listed.
        assertEquals(3, sheet.getRows());
        // Cell (1, 1) is the second column of the first data row, which holds the document name.
        assertEquals("FSSAI Licence", sheet.getCell(1, 1).getContents());
    }
}
