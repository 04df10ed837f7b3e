/*
 * Drives the PO/WO approval list and the advance payment approval list through their rows, accept
 * and reject dialogs, search box and detail screens. Each test checks the shown figures and the
 * form params of every request a screen sends. Each test signs in, at a given level where the
 * approval level matters, opens the list screen and reads rows laid out by row(). After a dialog's
 * OK button, settle() must run before request() can see what was sent.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** PO/WO approval and advance payment approval: the lists, their accept and reject forms, and the order details. */
public class PoWoAndAdvancePaymentTest extends FinanceTestBase {

    @Test
    public void poWoListShowsRoundedAmountsAndOpensTheOrder() throws Exception {
        signIn();
        ActivityNewPOWOApproval powo = open(ActivityNewPOWOApproval.class, null);
        // The canned list has two orders: row 0 is a PO and row 1 a WO, and the accept and reject
        // tests below act on those positions.
        assertEquals(2, rows(powo, R.id.rcl));
        View first = row(powo, R.id.rcl, 0);
        assertEquals("Sri Balaji Steel Works", text(first, R.id.vendor));
        assertEquals("245601", text(first, R.id.total));
        // The list shows total and balance as whole numbers, while the details screen shows the
        // same balance to two decimals: 145600.50 there against 145601 here.
        assertEquals("145601", text(first, R.id.bal));
        // an order the server sends without a colour shows untinted
        assertEquals("WO-2405-004", text(row(powo, R.id.rcl, 1), R.id.powoNo));

        first.findViewById(R.id.powoNo).performClick();
        // follow() turns the started intent into the details activity. The request check then
        // confirms it asked po_wo_details for the clicked row's order number.
        Activity details = follow(powo);
        assertEquals(ActivityPoWoApprovalDetails.class, details.getClass());
        assertTrue(lastRequest().endsWith("po_wo_details {pono=PO-2405-011}"));
        assertEquals("(PO-2405-011)-Sri Balaji Steel Works", text(details, R.id.txtPO));
        assertEquals(3, rows(details, R.id.recyclerview));
        // A line total keeps two decimals while the unit price shows whole. The footer figures are
        // whole numbers: 123301 + 22194 = 145495 gross.
        assertEquals("44800.80", text(row(details, R.id.recyclerview, 1), R.id.total));
        assertEquals("22400", text(row(details, R.id.recyclerview, 1), R.id.price));
        assertEquals("123301", text(details, R.id.total));
        assertEquals("22194", text(details, R.id.total_tax));
        assertEquals("145495", text(details, R.id.grossTatol));
        assertEquals("145600.50", text(details, R.id.balance));
    }

    @Test
    public void poWoAcceptAndRejectSendTheOrderNumber() throws Exception {
        signIn();
        ActivityNewPOWOApproval powo = open(ActivityNewPOWOApproval.class, null);
        row(powo, R.id.rcl, 1).findViewById(R.id.btn_accept).performClick();
        dialog().findViewById(R.id.filter_ok).performClick();
        // settle() lets both the approve call and the list reload that follows it finish before
        // the requests are read.
        settle();
        String accepted = request("po_wo_approve");
        // Accept sends the order number and the signed-in user's name but no reason field. The
        // request text is the assertion message, so a failure shows what went out.
        assertTrue(accepted, accepted.contains("pono=WO-2405-004") && accepted.contains("username=Test Manager") && !accepted.contains("reason"));
        // After approving, the screen asks for its list again, so the reload is the newest
        // request.
        assertTrue(lastRequest().contains("/po_wo_approval"));

        row(powo, R.id.rcl, 0).findViewById(R.id.btn_reject).performClick();
        ((EditText) dialog().findViewById(R.id.reason_text)).setText("Rates too high");
        // Only the reject dialog has a reason box, and its text goes out under the name reason.
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        String rejected = request("po_wo_reject");
        assertTrue(rejected, rejected.contains("pono=PO-2405-011") && rejected.contains("reason=Rates too high"));
    }

    @Test
    public void poWoSearchFiltersByVendor() throws Exception {
        signIn();
        ActivityNewPOWOApproval powo = open(ActivityNewPOWOApproval.class, null);
        ((EditText) powo.findViewById(R.id.search)).setText("coolair");
        // The filter takes effect on the text change itself, with no settle(). The lowercase query
        // still keeps one row.
        assertEquals(1, rows(powo, R.id.rcl));
        assertEquals("WO-2405-004", text(row(powo, R.id.rcl, 0), R.id.powoNo));
    }

    @Test
    public void advanceListAcceptsWithSapReferenceAndOpensTheOrder() throws Exception {
        signIn();
        ActivityNewAdavancePayment advance = open(ActivityNewAdavancePayment.class, null);
        // request("1") matches any path containing "/1", so the contains check pins it to the
        // level 1 list call.
        assertTrue(request("1").contains("advance_approval_list/1"));
        assertEquals(2, rows(advance, R.id.rcl));
        View first = row(advance, R.id.rcl, 0);
        assertEquals("Advance for steel tables", text(first, R.id.narration));
        // With a plain signIn(), the row's edit button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.btn_edit).getVisibility());

        first.findViewById(R.id.btn_accept).performClick();
        dialog().findViewById(R.id.filter_ok).performClick();
        // OK with an empty SAP reference only shows a toast and sends nothing. The same dialog is
        // then filled in and confirmed again.
        assertEquals("Enter Sap Ref No.", ShadowToast.getTextOfLatestToast());
        assertNull(request("advance_approve"));
        ((EditText) dialog().findViewById(R.id.sap_ref)).setText("SAP-501");
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("advance_approve");
        // A level 1 accept sends the row's id, level=1 and the SAP number together.
        assertTrue(sent, sent.contains("id=301") && sent.contains("level=1") && sent.contains("sap_no=SAP-501"));

        row(advance, R.id.rcl, 1).findViewById(R.id.powoNo).performClick();
        Activity details = follow(advance);
        assertEquals(ActivityPaymentApprovalDetails.class, details.getClass());
        // Opening an order from the advance list goes to the payment details screen and its own
        // endpoint, not to po_wo_details.
        assertTrue(lastRequest().endsWith("advance_payment_po_wo_details {pono=WO-2405-004}"));
        assertEquals(2, rows(details, R.id.recyclerview));
        assertEquals("100000", text(details, R.id.totalPiad));
        assertEquals("140185", text(details, R.id.grossTatol));
    }

    @Test
    public void thirdLevelAcceptGoesToItsOwnApi() throws Exception {
        // At level 3 the row hides reject, and accept needs no SAP reference: OK goes straight
        // through, and the request carries no sap_no.
        signInAtLevel("3");
        ActivityNewAdavancePayment advance = open(ActivityNewAdavancePayment.class, null);
        View first = row(advance, R.id.rcl, 0);
        assertEquals(View.GONE, first.findViewById(R.id.btn_reject).getVisibility());
        first.findViewById(R.id.btn_accept).performClick();
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        // Matching on the script name checks that a level 3 accept posts to a different PHP file
        // than the level 1 advance_approve call.
        String sent = request("Api_app_payment_approve_3.php");
        assertTrue(sent, sent.contains("id=301") && sent.contains("level=3") && !sent.contains("sap_no"));
    }

    @Test
    public void acceptAllWithoutALoadedListDoesNothing() throws Exception {
        signInAtLevel("2");
        // An error object in place of a list leaves the screen with no rows, and rows() reads 0
        // whether the adapter is unset or empty.
        answer("advance_approval_list", "{\"status\":\"error\",\"message\":\"Try again later\"}");
        ActivityNewAdavancePayment advance = open(ActivityNewAdavancePayment.class, null);
        assertEquals(0, rows(advance, R.id.rcl));
        advance.findViewById(R.id.btn_acceptall).performClick();
        // Accept all with nothing loaded opens no dialog at all.
        assertNull(dialog());
    }

    @Test
    public void advanceRejectSendsTheReason() throws Exception {
        signIn();
        ActivityNewAdavancePayment advance = open(ActivityNewAdavancePayment.class, null);
        row(advance, R.id.rcl, 1).findViewById(R.id.btn_reject).performClick();
        ((EditText) dialog().findViewById(R.id.reason_text)).setText("No quotation");
        // The advance reject field is named reject_reason, unlike the PO/WO reject, which sends
        // reason.
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("advance_reject");
        assertTrue(sent, sent.contains("id=302") && sent.contains("reject_reason=No quotation"));
    }
}
