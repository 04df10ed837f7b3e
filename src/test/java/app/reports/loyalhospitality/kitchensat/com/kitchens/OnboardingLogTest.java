/*
 * Checks the merchant comment log, the add-comment form and the outlet design view, each opened
 * directly with the extras its caller would pass. The log test follows a reminder from its row
 * button, through the dialog, to the request it posts and the log reload that comes after. The
 * add-comment tests cover a refused empty comment, a successful send that closes the form, and a
 * server reply that is not JSON, which keeps the form open.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A merchant's comment log with its reminders, adding a comment, and the outlet design view. */
public class OnboardingLogTest extends OnboardingTestBase {

    @Test
    public void commentLogShowsCommentsAndSetsAReminder() throws Exception {
        signIn();
        // The log screen uses merchant_id and disp_type for its request, and brand and outlet for
        // its heading.
        Intent intent = new Intent().putExtra("merchant_id", "88").putExtra("disp_type", "onboarding")
                .putExtra("outlet", "Vyttila").putExtra("brand", "Wok Street");
        ActivityViewLog a = open(ActivityViewLog.class, intent);
        assertTrue(lastRequest().contains("merchant_id=88") && lastRequest().contains("type=onboarding"));
        // The heading joins brand and outlet with " - ".
        assertEquals("Wok Street - Vyttila", ((TextView) a.findViewById(R.id.heading)).getText().toString());
        assertEquals(2, rows(a, R.id.data_list));
        assertEquals("FSSAI licence copy requested", text(a, R.id.data_list, 0, R.id.comment));
        assertEquals("2030-06-01 10:00:00", text(a, R.id.data_list, 0, R.id.datetime));
        // The second comment has no reminder time, and its datetime cell is empty rather than
        // missing.
        assertEquals("", text(a, R.id.data_list, 1, R.id.datetime));

        // The reminder button of the first row opens a dialog whose date field is prefilled with
        // the date part of that comment's datetime.
        row(a, R.id.data_list, 0).findViewById(R.id.reminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2030-06-01", ((EditText) dialog.findViewById(R.id.select_date)).getText().toString());
        // filter_ok confirms the dialog. Without the date being changed, the stored date and time
        // are sent as they are.
        dialog.findViewById(R.id.filter_ok).performClick();
        settle();
        // The reminder post is expected as the second recorded request, and the last request is
        // the comment log fetched again. A successful reminder therefore reloads the log.
        String sent = server.requests().get(1);
        assertTrue(sent, sent.startsWith("POST /merchant_onboard/Api/get_insert_reminder"));
        // The email field carries the signed-in user's name. comment_id and reminder_id come from
        // the first log row.
        assertTrue(sent, sent.contains("comment_id=901") && sent.contains("reminder_id=41") && sent.contains("email=Test Manager"));
        assertTrue(sent, sent.contains("datetime=2030-06-01 10:00:00"));
        assertTrue(lastRequest(), lastRequest().contains("get_comment_log") && lastRequest().contains("merchant_id=88"));
    }

    @Test
    public void addCommentRefusesAnEmptyCommentAndSendsOne() throws Exception {
        signIn();
        ActivityAddComment a = open(ActivityAddComment.class, new Intent().putExtra("com_id", "88"));
        // An empty submit puts an error on the comment field instead of showing a toast.
        a.findViewById(R.id.submit).performClick();
        assertEquals("Enter comment", ((EditText) a.findViewById(R.id.comment)).getError().toString());
        // No request at all is recorded, so validation runs before anything is sent.
        assertTrue(server.requests().isEmpty());

        ((EditText) a.findViewById(R.id.comment)).setText("GST certificate received");
        a.findViewById(R.id.submit).performClick();
        settle();
        // assign_id carries the com_id extra the form was opened with.
        assertTrue(lastRequest(), lastRequest().contains("assign_id=88") && lastRequest().contains("comment=GST certificate received"));
        assertEquals("Comment Added Succesfully", ShadowToast.getTextOfLatestToast());
        // On success the form finishes itself after the toast.
        assertTrue(a.isFinishing());
    }

    @Test
    public void addCommentKeepsTheFormWhenTheServerFails() throws Exception {
        // answer makes the get_insert_comment endpoint reply with text that cannot be parsed as
        // JSON. The form must handle that as a failure.
        answer("get_insert_comment", "not json");
        ActivityAddComment a = open(ActivityAddComment.class, new Intent().putExtra("com_id", "88"));
        ((EditText) a.findViewById(R.id.comment)).setText("Call back tomorrow");
        a.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("Unable to add comment", ShadowToast.getTextOfLatestToast());
        // On failure the form stays open with the typed comment still in place.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void outletMapNamesTheDesignOrItsAbsence() throws Exception {
        // The design extra is shown as the design name exactly as passed.
        OutletMapActivity a = open(OutletMapActivity.class, new Intent().putExtra("design", "uploads/design/vyttila.png"));
        assertEquals("uploads/design/vyttila.png", ((TextView) a.findViewById(R.id.design_name)).getText().toString());
        // The string "null", not a Java null, is what switches the label to the no-design text.
        a = open(OutletMapActivity.class, new Intent().putExtra("design", "null"));
        assertEquals("No design uploaded", ((TextView) a.findViewById(R.id.design_name)).getText().toString());
    }
}
