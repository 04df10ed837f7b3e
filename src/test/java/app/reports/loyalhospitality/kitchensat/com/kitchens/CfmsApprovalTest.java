/*
 * Tests the CFMS approval screens against the sample server answers. The dashboard shows per-kind
 * counts and opens the expense, income and bank transfer lists. Accept and reject go through
 * dialogs whose requests carry the row id, the signed-in user's level and name, and a SAP
 * reference only at level 1. Level 2 accepts ticked transfers together. signIn and signInAtLevel
 * set the level that every list request ends with, and answer swaps one server reply before a
 * screen is opened.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** CFMS: the counts dashboard, the expense, income and bank transfer approval lists, their forms and details. */
public class CfmsApprovalTest extends FinanceTestBase {

    @Test
    public void dashboardShowsCountsAndOpensTheThreeLists() throws Exception {
        signIn();
        ActivityNewCFMS cfms = open(ActivityNewCFMS.class, null);
        assertTrue(request("1").contains("cfms_approval_count_dashboard/1"));
        // Each button label carries its count in parentheses, taken from the dashboard answer.
        assertEquals("Expense Approval(3)", text(cfms, R.id.btn_expense));
        assertEquals("Bank Transfer Approval(2)", text(cfms, R.id.btn_bakTransfer));

        cfms.findViewById(R.id.btn_expense).performClick();
        Activity expense = follow(cfms);
        assertEquals(2, rows(expense, R.id.rcl));
        assertEquals("Bharat Gas Agency", text(row(expense, R.id.rcl, 0), R.id.party));

        cfms.findViewById(R.id.btn_income).performClick();
        Activity income = follow(cfms);
        assertEquals("Zomato", text(row(income, R.id.rcl, 1), R.id.transferNo));
        assertEquals("Amount mismatch", text(row(income, R.id.rcl, 1), R.id.reject_res));

        cfms.findViewById(R.id.btn_bakTransfer).performClick();
        Activity transfer = follow(cfms);
        assertEquals(ActivityBankTransferApproval.class, transfer.getClass());
        View first = row(transfer, R.id.rcl, 0);
        assertEquals("HDFC Current A/c", text(first, R.id.transferFrom));
        assertEquals("Petty cash to Koramangala", text(first, R.id.narration));
        // At level 1 the reject reason row and the tick box are hidden. The tick box shows from
        // level 2, as the later test checks.
        assertEquals(View.GONE, first.findViewById(R.id.linearReject).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void firstLevelAcceptNeedsASapReference() throws Exception {
        signIn();
        ActivityBankTransferApproval transfer = open(ActivityBankTransferApproval.class, null);
        // At level 1, the accept on the second row opens a dialog that asks for a SAP reference.
        row(transfer, R.id.rcl, 1).findViewById(R.id.btn_accept).performClick();
        Dialog sap = dialog();
        sap.findViewById(R.id.filter_ok).performClick();
        // With the reference empty, OK only shows a toast and sends nothing, so no approve request
        // exists yet.
        assertEquals("Enter Sap Ref No.", ShadowToast.getTextOfLatestToast());
        assertNull(request("cfms_transfer_approve"));

        ((EditText) sap.findViewById(R.id.sap_ref)).setText("SAP-7781");
        sap.findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("cfms_transfer_approve");
        // The approve request carries the row id, level, typed reference and user name. Afterwards
        // the level 1 list is fetched again.
        for (String field : new String[] {"id=902", "level=1", "sap_no=SAP-7781", "username=Test Manager"}) {
            assertTrue(sent, sent.contains(field));
        }
        assertTrue(lastRequest().contains("cfms_transfer_approval_list/1"));
    }

    @Test
    public void rejectSendsTheReasonAndReloadsOnSuccess() throws Exception {
        signIn();
        // Expense and income share the reject flow. One loop checks both, each with its own reject
        // request name and first row id.
        Object[][] screens = {{ActivityExpenseApproval.class, "cfms_expense_reject", "id=501"}, {ActivityIncomeApproval.class, "cfms_income_reject", "id=701"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity list = open((Class<? extends Activity>) screen[0], null);
            row(list, R.id.rcl, 0).findViewById(R.id.btn_reject).performClick();
            ((EditText) dialog().findViewById(R.id.reason_text)).setText("Wrong ledger");
            dialog().findViewById(R.id.filter_ok).performClick();
            settle();
            String sent = request((String) screen[1]);
            assertTrue(sent, sent.contains((String) screen[2]) && sent.contains("reject_reason=Wrong ledger") && sent.contains("level=1") && sent.contains("username=Test Manager"));
            // A successful reject reloads the list. Any approval list request for level 1
            // satisfies the check.
            assertTrue(lastRequest().contains("_approval_list/1"));
        }

        // an answer without "success" leaves the list as it is
        answer("cfms_transfer_reject", "{\"status\":\"failed\"}");
        ActivityBankTransferApproval transfer = open(ActivityBankTransferApproval.class, null);
        row(transfer, R.id.rcl, 1).findViewById(R.id.btn_reject).performClick();
        // OK is clicked without typing a reason, and the reject is still sent, so a reason is not
        // required.
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("cfms_transfer_reject") && lastRequest().contains("id=902"));
        // The progress bar must be hidden again even though no reload follows.
        assertEquals(View.GONE, transfer.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void expenseAndIncomeAcceptSendTheirOwnRequests() throws Exception {
        signIn();
        ActivityExpenseApproval expense = open(ActivityExpenseApproval.class, null);
        row(expense, R.id.rcl, 1).findViewById(R.id.btn_accept).performClick();
        ((EditText) dialog().findViewById(R.id.sap_ref)).setText("SAP-5502");
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("cfms_expense_approve");
        assertTrue(sent, sent.contains("id=502") && sent.contains("level=1") && sent.contains("sap_no=SAP-5502"));
        assertTrue(lastRequest().contains("cfms_expense_approval_list/1"));

        // above the first level a row's accept asks only for a confirmation, without a SAP reference
        signInAtLevel("3");
        ActivityIncomeApproval income = open(ActivityIncomeApproval.class, null);
        row(income, R.id.rcl, 0).findViewById(R.id.btn_accept).performClick();
        assertEquals("Are you sure you want to Accept", text(dialog().getWindow().getDecorView(), R.id.message));
        ViewGroup confirm = (ViewGroup) dialog().findViewById(R.id.message).getParent();
        // The confirmation holds four children: header, message, OK and Cancel.
        assertEquals(4, confirm.getChildCount());
        assertEquals("Accept", text(confirm, R.id.header_text));
        assertEquals("OK", text(confirm, R.id.filter_ok));
        assertEquals("Cancel", text(confirm, R.id.filter_cancel));
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        sent = request("cfms_income_approve");
        // With no SAP step, sap_no is sent empty and matched as sap_no= followed directly by a
        // comma or closing brace. The level comes from the sign-in, 3 here.
        assertTrue(sent, sent.contains("id=701") && sent.contains("level=3") && sent.contains("username=Test Manager") && sent.matches(".*sap_no=(,|\\}).*"));
        assertTrue(lastRequest().contains("cfms_income_approval_list/3"));
    }

    @Test
    public void secondLevelAcceptsAllTickedRowsTogether() throws Exception {
        signInAtLevel("2");
        // The reply is replaced so that level 2 sees two rows, 901 and 902. The header counts and
        // total read the approval_count, accepted_count and total_amount fields of this answer.
        answer("cfms_transfer_approval_list", "{\"approval_count\":\"2\",\"accepted_count\":\"5\",\"total_amount\":\"250000\",\"details\":["
                + "{\"id\":\"901\",\"date\":\"2024-05-02\",\"transfer_from\":\"HDFC\",\"amount\":\"50000\",\"transfer_no\":\"T1\",\"narration\":\"n\",\"sap_refno\":\"S1\",\"reject\":\"null\"},"
                + "{\"id\":\"902\",\"date\":\"2024-05-03\",\"transfer_from\":\"ICICI\",\"amount\":\"200000\",\"transfer_no\":\"T2\",\"narration\":\"n\",\"sap_refno\":\"S2\",\"reject\":\"null\"}]}");
        ActivityBankTransferApproval transfer = open(ActivityBankTransferApproval.class, null);
        assertEquals("Approval(2)", text(transfer, R.id.btn_approval));
        assertEquals("Accepted(5)", text(transfer, R.id.btn_accept));
        assertEquals("Transfer Details-250000", text(transfer, R.id.type));
        assertEquals(View.VISIBLE, row(transfer, R.id.rcl, 0).findViewById(R.id.checkbox).getVisibility());

        transfer.findViewById(R.id.btn_acceptall).performClick();
        // Accept all with nothing ticked only shows a toast.
        assertEquals("Please Select Item", ShadowToast.getTextOfLatestToast());
        transfer.findViewById(R.id.checkbox).performClick();
        transfer.findViewById(R.id.btn_acceptall).performClick();
        dialog().findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("cfms_transfer_approve");
        // The ids go out in one request joined by commas in list order. sap_no is empty because
        // level 2 asks for no reference.
        assertTrue(sent, sent.contains("id=901,902") && sent.contains("level=2") && sent.matches(".*sap_no=(,|\\}).*"));
    }

    @Test
    public void viewOpensTheDetailsOfEachKind() throws Exception {
        signIn();
        ActivityExpenseApproval expense = open(ActivityExpenseApproval.class, null);
        row(expense, R.id.rcl, 0).findViewById(R.id.btn_view).performClick();
        Activity expenseDetails = follow(expense);
        assertEquals("Gas Cylinders", text(expenseDetails, R.id.ledger));
        assertEquals("18450.00", text(expenseDetails, R.id.grossTotal));

        ActivityIncomeApproval income = open(ActivityIncomeApproval.class, null);
        row(income, R.id.rcl, 0).findViewById(R.id.btn_view).performClick();
        Activity incomeDetails = follow(income);
        // Income details are requested with only the row id, so the request text ends with
        // {id=701}.
        assertTrue(lastRequest().endsWith("{id=701}"));
        assertEquals("SWG-UTR-88123", text(incomeDetails, R.id.refernce));
        assertEquals("", text(incomeDetails, R.id.cess));

        ActivityBankTransferApproval transfer = open(ActivityBankTransferApproval.class, null);
        row(transfer, R.id.rcl, 0).findViewById(R.id.btn_view).performClick();
        Activity transferDetails = follow(transfer);
        assertEquals(ActivityBankTransferApprovalDetails.class, transferDetails.getClass());
        // A request is recorded as the action name, a space, and then its parameters in braces,
        // the form all the contains checks match against.
        assertTrue(lastRequest().contains("cfms_transfer_details {id=901}"));
        assertEquals("Koramangala Petty Cash", text(transferDetails, R.id.transferTo));
        assertEquals("50000.00", text(transferDetails, R.id.amount));
    }

    @Test
    public void searchFiltersTransfersBySource() throws Exception {
        signIn();
        ActivityBankTransferApproval transfer = open(ActivityBankTransferApproval.class, null);
        ((EditText) transfer.findViewById(R.id.search)).setText("icici");
        assertEquals(1, rows(transfer, R.id.rcl));
        assertEquals("ICICI Current A/c", text(row(transfer, R.id.rcl, 0), R.id.transferFrom));
    }

    @Test
    public void serverErrorsAreReported() throws Exception {
        signIn();
        // Deleting the dashboard's sample answer makes its load fail. The connection toast appears
        // and the progress bar is hidden again.
        new java.io.File(data, "cfms_approval_count_dashboard.json").delete();
        ActivityNewCFMS cfms = open(ActivityNewCFMS.class, null);
        assertEquals("Unable to connect to server..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cfms.findViewById(R.id.pb).getVisibility());
    }
}
