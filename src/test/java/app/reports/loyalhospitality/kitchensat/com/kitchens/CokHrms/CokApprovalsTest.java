/*
 * Covers the approval tiles of the COK HRMS host: each test opens the host, takes a tile's
 * fragment, searches or reads its list, acts on a row and checks the request string the action
 * recorded. Confirmations go through a dialog whose filter_ok button ok() presses, and settle()
 * runs before requests that follow are read. Some tests feed their own answers through answer(),
 * pick months or outlets in dialogs, or leave a tile before its answers arrive to check that those
 * answers are dropped.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.EmpDetailPopupCok;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The approval tiles of COK HRMS: leave, compensation, new employees, salary increments, exits. */
public class CokApprovalsTest extends CokHrmsTestSupport {

    /**
     * Presses filter_ok on the most recent dialog, so it must follow the tap that shows the
     * confirmation.
     */
    private static void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.filter_ok).performClick();
    }

    @Test
    public void leaveRequestApprovalSendsPaidDaysAndRefreshesTheBadges() throws Exception {
        openHost();
        View f = tile(R.id.employee_leaverequest);
        click(f, R.id.search);
        // The search sends every company, 1,2,3, at approval level 1.
        assertNotNull(sent("get_approve_employee_request_leave", "company=1,2,3", "apprLevel=1"));
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Requested 3 Days", text(rv.getChildAt(0), R.id.requested));
        rv.getChildAt(0).findViewById(R.id.approve).performClick();
        ok();
        settle();
        // Approving row 0 sends its three requested days as paid and none as loss of pay, with
        // request id 301 and isFinish=1.
        assertNotNull(sent("get_App_approve_employee_request_leave_accept", "\"pay\":\"3\"", "\"lop\":\"0\"", "\"id\":\"301\"", "isFinish=1"));
        // The approval count is fetched twice: once when the host opens and once more after the
        // approval.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("get_App_approval_count")).count());
    }

    @Test
    public void leaveNotYetEarnedIsCountedAsLossOfPay() throws Exception {
        // The join date follows the current month, so the result is the same whatever day the test
        // runs.
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01";
        answer("get_approve_employee_request_leave", "[{\"id\":\"9\",\"emp_id\":\"5\",\"emp_name\":\"New Joiner\",\"join_date\":\"" + thisMonth
                + "\",\"from_date\":\"x\",\"to_date\":\"y\",\"reason\":\"r\",\"leave_days\":\"3\",\"entry_by\":\"a\",\"entry_time\":\"t\","
                + "\"leave_alotted\":\"2\",\"leave_taken\":\"null\",\"designation\":\"Helper\"},"
                + "{\"id\":\"10\",\"emp_id\":\"6\",\"emp_name\":\"Overdrawn\",\"join_date\":\"" + thisMonth
                + "\",\"from_date\":\"x\",\"to_date\":\"y\",\"reason\":\"r\",\"leave_days\":\"3\",\"entry_by\":\"a\",\"entry_time\":\"t\","
                + "\"leave_alotted\":\"2\",\"leave_taken\":\"5\",\"designation\":\"Helper\"}]");
        openHost();
        View f = tile(R.id.employee_leaverequest);
        click(f, R.id.search);
        View row = list(f, R.id.data_list).getChildAt(0);
        // New Joiner has 2 allotted and none taken (the text "null"), so 2 of the 3 requested days
        // are paid and 1 is loss of pay.
        assertEquals("2", text(row, R.id.pay_leave));
        assertEquals("1", text(row, R.id.leavelop));
        // more leave taken than earned: every requested day is loss of pay
        row = list(f, R.id.data_list).getChildAt(1);
        assertEquals("0", text(row, R.id.pay_leave));
        assertEquals("3", text(row, R.id.leavelop));
    }

    @Test
    public void newEmployeesAreApprovedRejectedAndViewed() throws Exception {
        openHost();
        View f = tile(R.id.new_emp_approval);
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Approve sends emp_id 109 with the manager's name; the list is fetched again before the
        // reject because the approval changes it.
        rv.getChildAt(0).findViewById(R.id.approve).performClick();
        settle();
        assertNotNull(sent("get_App_employee_approval_accept", "emp_id=109", "username=Test Manager"));
        rv = list(f, R.id.data_list);
        // Reject asks for a reason in a dialog, and the typed description goes out as comments for
        // emp_id 110.
        rv.getChildAt(1).findViewById(R.id.reject).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.description)).setText("No documents");
        ok();
        settle();
        assertNotNull(sent("get_App_employee_approval_reject", "emp_id=110", "comments=No documents"));
        list(f, R.id.data_list).getChildAt(0).findViewById(R.id.view_emp).performClick();
        // View opens EmpDetailPopupCok, checked as the next activity the host started.
        assertEquals(EmpDetailPopupCok.class.getName(), org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void salaryIncrementIsApprovedAfterConfirming() throws Exception {
        openHost();
        View f = tile(R.id.salary_increment_approval);
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 shows the new salary; approving it after the confirmation sends the application
        // id, the employee id, and both the previous and the new amount.
        assertEquals("24000", text(rv.getChildAt(0), R.id.increment));
        rv.getChildAt(0).findViewById(R.id.approve).performClick();
        ok();
        settle();
        assertNotNull(sent("get_App_employee_salary_approval_accept", "app_id=71", "emp_id=101", "previous=22000", "incremented=24000"));
    }

    @Test
    public void compensationLeaveIsAddedOnlyForEmployeesGivenDays() throws Exception {
        openHost();
        View f = tile(R.id.compensation_leave);
        click(f, R.id.search);
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(3, rv.getAdapter().getItemCount());
        ((EditText) rv.getChildAt(1).findViewById(R.id.leave)).setText("2");
        ((EditText) rv.getChildAt(1).findViewById(R.id.description)).setText("Festival duty");
        click(f, R.id.upload_leave);
        String upload = sent("get_insert_add_bonus_leave", "\"emp_id\":\"102\",\"leave\":2,\"description\":\"Festival duty\"");
        assertNotNull(upload);
        assertFalse(upload, upload.contains("\"101\""));
        // "suucess" is the server's word for done: the list is loaded again
        assertTrue(lastRequest().contains("get_add_bonus_leave"));
    }

    @Test
    public void compensationApprovalSendsTheEntryAndAction() throws Exception {
        openHost();
        View f = tile(R.id.approve_compensation);
        click(f, R.id.search);
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).findViewById(R.id.reject).performClick();
        settle();
        // Reject on row 1 needs no confirmation and sends process=2 with entry id 52.
        assertNotNull(sent("get_insert_approve_employee_bonus_leave", "id=52", "process=2", "user_name=Test Manager"));
    }

    @Test
    public void compensationApprovalSearchesTheMonthPickedOnItsDateButton() throws Exception {
        openHost();
        View f = tile(R.id.approve_compensation);
        // The expected text is built from the default locale's month names and the current year,
        // which the date button shows before any pick.
        String[] months = new DateFormatSymbols().getMonths();
        Calendar today = Calendar.getInstance();
        String year = String.valueOf(today.get(Calendar.YEAR));
        // this month until another is picked
        assertEquals(months[today.get(Calendar.MONTH)] + " " + year, text(f, R.id.pick_date));
        click(f, R.id.pick_date);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker month = wheel(picker.getWindow().getDecorView());
        // Fires the month wheel's listener as if it moved to the first month, then confirms; the
        // search then carries months[0] with this year.
        Shadows.shadowOf(month).getOnValueChangeListener().onValueChange(month, month.getValue(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(f, R.id.search);
        assertNotNull(sent("get_approve_employee_bonus_leave", "date=" + months[0] + " " + year, "company=1,2,3"));
    }

    /** Taps a tile and swaps its fragment in at once, before any answer is delivered. */
    private void switchTo(int tile) {
        // Running the pending transactions makes the swap happen at once, so answers to the old
        // tile's requests arrive after it is gone.
        host.findViewById(tile).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void compensationApprovalAnswersThatArriveAfterLeavingAreDropped() throws Exception {
        openHost();
        // left before the companies arrive
        switchTo(R.id.approve_compensation);
        switchTo(R.id.new_emp_approval);
        settle();
        // left after a reject and an outlet tap, before their answers
        View f = tile(R.id.approve_compensation);
        click(f, R.id.search);
        // Counting requests first makes awaitRequest wait for the reject request sent after this
        // point, not an earlier one.
        int sent = server.requests().size();
        list(f, R.id.data_list).getChildAt(1).findViewById(R.id.reject).performClick();
        f.findViewById(R.id.outlet_sel).performClick();
        awaitRequest(sent, "get_insert_approve_employee_bonus_leave");
        switchTo(R.id.new_emp_approval);
        settle();
        // The reject was still recorded, yet the new employee list keeps its two rows, so the late
        // answers changed nothing on screen.
        assertNotNull(sent("get_insert_approve_employee_bonus_leave", "id=52", "process=2"));
        assertEquals(2, list(host.findViewById(R.id.content_main_payroll), R.id.data_list).getAdapter().getItemCount());
    }

    @Test
    public void absentDaysGetALeaveTypeExceptWeeklyOffs() throws Exception {
        openHost();
        View f = tile(R.id.leave_aproval);
        click(f, R.id.search);
        RecyclerView rv = list(f, R.id.data_list);
        // the employee who joined after the absent day is left out
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 comes filled as Weekly off; only row 0 is given a type, Annual Leave with key 1.
        assertEquals("Weekly off", ((EditText) rv.getChildAt(1).findViewById(R.id.leave_type_x)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.leave_type_x).performClick();
        pick("1", "Annual Leave");
        click(f, R.id.upload_leave);
        // The upload carries employee 101, the absent date and type 1, and nothing for employee
        // 102.
        String upload = sent("get_insert_absent_leave_approval", "\"emp_id\":\"101\",\"date\":\"2024-05-06\",\"type\":\"1\"");
        assertNotNull(upload);
        assertFalse(upload, upload.contains("\"102\""));
    }

    @Test
    public void exitIsApprovedAfterConfirmingAndTheListReloads() throws Exception {
        openHost();
        View f = tile(R.id.exit_employee_approval);
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Gopal Menon", text(rv.getChildAt(0), R.id.name));
        rv.getChildAt(0).findViewById(R.id.approve).performClick();
        // The confirmation text is read from the dialog's message view before it is accepted.
        assertEquals("Do you want to Approve", text(ShadowDialog.getLatestDialog().findViewById(R.id.message).getRootView(), R.id.message));
        ok();
        settle();
        // Approval sends approver 7, employee 105 and type Approve, after which the exit list is
        // requested again for user 11.
        assertNotNull(sent("employee_exit_approve", "approved_by=7", "employee_id=105", "type=Approve"));
        assertTrue(lastRequest().contains("employee_exit_triggered {user_id=11}"));
    }

    @Test
    public void leaveStatusListsRequestsOfTheChosenCompany() throws Exception {
        openHost();
        View f = tile(R.id.leave_approval_status);
        click(f, R.id.search);
        // With no outlet picked, the status list is searched with every company.
        assertNotNull(sent("get_approve_employee_request_leave_details", "company=1,2,3"));
        assertEquals(2, list(f, R.id.data_list).getAdapter().getItemCount());
    }

    @Test
    public void anOutletIsPickedFromTheHrmsCompanies() throws Exception {
        openHost();
        View f = tile(R.id.employee_leaverequest);
        // Tapping the outlet field starts a list activity for a result, whose data_list extra
        // holds four entries.
        click(f, R.id.outlet_sel);
        // "All" and each company
        assertEquals(4, ((java.util.List<?>) org.robolectric.Shadows.shadowOf(host).peekNextStartedActivityForResult().intent.getSerializableExtra("data_list")).size());
        // Picking key 2 shows the label and keeps the key in the view's tag.
        pick("2", "Kakkanad Hub");
        assertEquals("Kakkanad Hub", text(f, R.id.outlet_sel));
        assertEquals("2", f.findViewById(R.id.outlet_sel).getTag());
    }
}
