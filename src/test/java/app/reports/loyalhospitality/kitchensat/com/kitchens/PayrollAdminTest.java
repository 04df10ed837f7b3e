/*
 * Exercises the payroll admin screen, whose tiles each swap in a fragment holding one report, form
 * or approval list, under sign-ins with chosen permission sets. The admin helper signs in, opens
 * the screen and may click a tile. Tests then use the fragment's search, row and dialog buttons
 * and check the requests the server recorded and the rows shown. Several tests leave a tile before
 * its answers arrive, to check that late answers and late failures are dropped without disturbing
 * the fragment that replaced it. The ok and switchTo helpers wrap the dialog confirm and the
 * immediate fragment swap those tests repeat.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.EmpDetailPopup2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollAdminMainView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The payroll admin screen: its tiles, counts and the reports and approvals behind each tile. */
public class PayrollAdminTest extends PayrollTestBase {

    /** The payroll admin screen as the home menu opens it, with the given tile clicked. */
    protected PayrollAdminMainView admin(int tile, String... permissions) throws Exception {
        // The permissions passed in decide which tiles the screen shows. A tile without its
        // permission is GONE and clicking it would do nothing useful.
        signInWith(permissions);
        PayrollAdminMainView admin = open(PayrollAdminMainView.class, null);
        // A tile of 0 means no tile is clicked, for tests that switch tiles themselves.
        if (tile != 0) {
            admin.findViewById(tile).performClick();
            // settle lets the new fragment's opening requests, such as the company list, come back
            // before the test reads the screen.
            settle();
        }
        return admin;
    }

    @Test
    public void theMenuOpensPayrollWithCountsAndEmployees() throws Exception {
        signInWith("employee_details", "leave_aproval");
        MainActivity main = open(MainActivity.class, null);
        // The options menu is built the way the framework would build it, then the item titled
        // "Payroll" is selected as a tap would select it. follow then yields the screen that
        // selection started.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals("Payroll")) {
                main.onOptionsItemSelected(menu.getItem(i));
            }
        }
        Activity admin = follow(main);
        assertEquals(PayrollAdminMainView.class, admin.getClass());
        // The approval counts load as soon as the screen opens.
        assertTrue(request("get_App_approval_count").contains("get_App_approval_count/1"));
        // The leave-approval hint shows its count. The bonus hint is hidden with this data.
        assertEquals("3", text(admin, R.id.hint_count_leave_approval));
        assertEquals(View.GONE, admin.findViewById(R.id.hint_count_bonus_approval).getVisibility());
        // the employee list: frozen employees stay out
        click(admin, R.id.search);
        // "1,2" is both companies' ids joined with a comma, the id the "All" outlet entry carries,
        // as the outlet test at the end shows.
        assertTrue(request("get_App_employee_details_new").contains("company=1,2"));
        assertEquals(3, rows(admin, R.id.data_list));
        assertEquals("Ravi Kumar", text(row(admin, R.id.data_list, 0), R.id.txt_name));
    }

    @Test
    public void tilesShowOnlyWithTheirPermission() throws Exception {
        // Signed in with employee_details alone, only its tile shows. The approval tiles need
        // their own permissions.
        PayrollAdminMainView admin = admin(0, "employee_details");
        assertEquals(View.VISIBLE, admin.findViewById(R.id.employee_details).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.leave_aproval).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.new_emp_approval).getVisibility());
    }

    @Test
    public void anEmployeeRowOpensTheirDetails() throws Exception {
        PayrollAdminMainView admin = admin(R.id.employee_details, "employee_details");
        click(admin, R.id.search);
        // lay_main is the clickable body of an employee row. It starts the details popup for that
        // employee, 101 in the first row.
        row(admin, R.id.data_list, 0).findViewById(R.id.lay_main).performClick();
        Activity popup = follow(admin);
        assertEquals(EmpDetailPopup2.class, popup.getClass());
        assertTrue(request("get_employee_details_new").contains("emp_id=101"));
        assertEquals("Ravi Kumar", text(popup, R.id.name));
        assertEquals("Koramangala Hub", text(popup, R.id.outlet));
    }

    @Test
    public void leaveApprovalListsTheAbsences() throws Exception {
        PayrollAdminMainView admin = admin(R.id.leave_aproval, "leave_aproval");
        click(admin, R.id.search);
        // The absence list asks for all companies by default.
        assertTrue(request("get_App_absent_attendance_approval").contains("company=1,2"));
        assertEquals(2, rows(admin, R.id.data_list));
    }

    @Test
    public void approvingACompensationSendsItAndRefreshesTheCounts() throws Exception {
        PayrollAdminMainView admin = admin(R.id.approve_compensation, "approve_compensation");
        click(admin, R.id.search);
        assertEquals(2, rows(admin, R.id.data_list));
        assertEquals("Suresh Babu", text(row(admin, R.id.data_list, 1), R.id.emp_name));
        // The count of requests so far marks where the approval starts, so the later check looks
        // only at what followed it.
        int counts = server.requests().size();
        row(admin, R.id.data_list, 1).findViewById(R.id.approve).performClick();
        settle();
        // Approving sends the row's id, 32 for the second row, with process=1. No confirmation
        // dialog comes between the tap and the request.
        assertTrue(request("get_insert_approve_employee_bonus_leave").contains("id=32"));
        assertTrue(request("get_insert_approve_employee_bonus_leave").contains("process=1"));
        // After the approval the tile counts are fetched again.
        assertTrue(server.requests().subList(counts, server.requests().size()).toString().contains("get_App_approval_count"));
    }

    @Test
    public void compensationApprovalSearchesTheMonthPickedOnItsDateButton() throws Exception {
        PayrollAdminMainView admin = admin(R.id.approve_compensation, "approve_compensation");
        // Month names come from the default locale, the same source the screen's label must use
        // for the equality below to hold.
        String[] months = new java.text.DateFormatSymbols().getMonths();
        java.util.Calendar today = java.util.Calendar.getInstance();
        String year = String.valueOf(today.get(java.util.Calendar.YEAR));
        // this month until another is picked
        assertEquals(months[today.get(java.util.Calendar.MONTH)] + " " + year, text(admin, R.id.pick_date));
        click(admin, R.id.pick_date);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the month wheel inside the dialog.
        NumberPicker month = wheel(picker.getWindow().getDecorView());
        // NumberPicker.setValue does not notify its listener, so the listener is called directly,
        // as a scroll would call it, with new value 0, which is the first month.
        org.robolectric.Shadows.shadowOf(month).getOnValueChangeListener().onValueChange(month, month.getValue(), 0);
        // The picked month is applied only when the dialog's positive button is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(admin, R.id.search);
        String sent = request("get_approve_employee_bonus_leave");
        // The search sends the label text, month name and year, as its date, along with all
        // companies.
        assertTrue(sent, sent.contains("date=" + months[0] + " " + year) && sent.contains("company=1,2"));
    }

    @Test
    public void compensationApprovalAnswersThatArriveAfterLeavingAreDropped() throws Exception {
        // Both tiles' permissions are granted so the test can move between their fragments.
        PayrollAdminMainView admin = admin(0, "approve_compensation", "new_emp_approval");
        // left before the companies arrive
        switchTo(admin, R.id.approve_compensation);
        // Both swaps happen before settle, so the compensation fragment's company answer arrives
        // after it has been replaced.
        switchTo(admin, R.id.new_emp_approval);
        settle();
        // left after an approval and an outlet tap, before their answers
        click(admin, R.id.approve_compensation);
        click(admin, R.id.search);
        int sent = server.requests().size();
        row(admin, R.id.data_list, 1).findViewById(R.id.approve).performClick();
        admin.findViewById(R.id.outlet_sel).performClick();
        // awaitRequest waits until the approval request is recorded after index sent, without
        // settling. The approval's answer and the outlet tap's answer are still pending when the
        // fragment is left.
        awaitRequest(sent, "get_insert_approve_employee_bonus_leave");
        switchTo(admin, R.id.new_emp_approval);
        // settle now delivers those late answers to the fragment that is no longer shown.
        settle();
        assertTrue(request("get_insert_approve_employee_bonus_leave").contains("id=32"));
        // The new-employee list still shows its two rows, so the late answers changed nothing
        // there.
        assertEquals(2, rows(admin, R.id.data_list));
    }

    @Test
    public void compensationApprovalExportThatCannotBeWrittenSaysSoAndSharesNothing() throws Exception {
        PayrollAdminMainView admin = admin(R.id.approve_compensation, "approve_compensation");
        click(admin, R.id.search);
        assertEquals(2, rows(admin, R.id.data_list));
        // a plain file where the export folder should be: the workbook cannot be created
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "K@exports").createNewFile();
        // With permissions granted, the export gets as far as creating the workbook, which fails
        // because a plain file sits where the export folder should be.
        org.robolectric.Shadows.shadowOf(admin.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(admin, R.id.export_toexcel);
        assertEquals("Unable to export file", ShadowToast.getTextOfLatestToast());
        // No share intent is started after the failed export.
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(admin).getNextStartedActivity());
    }

    @Test
    public void companyListsThatFailAfterLeavingAreDropped() throws Exception {
        // the company list fails
        assertTrue(new java.io.File(data, "get_company.json").delete());
        // Each of the three tiles loads the company list when it opens, so each meets the failure.
        PayrollAdminMainView admin = admin(0, "approve_compensation", "leave_approval_status", "new_emp_approval");
        // each screen left before its failure arrives
        switchTo(admin, R.id.approve_compensation);
        switchTo(admin, R.id.leave_approval_status);
        switchTo(admin, R.id.new_emp_approval);
        // settle delivers all three failures after their fragments are gone.
        settle();
        // The new-employee fragment shown last still lists its two rows.
        assertEquals(2, rows(admin, R.id.data_list));
    }

    @Test
    public void compensationLeaveIsSentForEmployeesGivenDays() throws Exception {
        PayrollAdminMainView admin = admin(R.id.compensation_leave, "compensation_leave");
        click(admin, R.id.search);
        assertEquals(3, rows(admin, R.id.data_list));
        ((EditText) row(admin, R.id.data_list, 2).findViewById(R.id.leave)).setText("1");
        ((EditText) row(admin, R.id.data_list, 2).findViewById(R.id.description)).setText("Sunday duty");
        // Only the third row has days typed, and only that row is sent. The sent JSON has leave as
        // the number 1, not a string, and user_name set to the signed-in user.
        click(admin, R.id.upload_leave);
        String sent = request("get_insert_add_bonus_leave");
        // The description goes out as it was typed.
        assertTrue(sent, sent.contains("[{\"emp_id\":\"103\",\"leave\":1,\"description\":\"Sunday duty\",\"user_name\":\"Test Manager\"}]"));
        // the server's "suucess": the list loads again
        assertTrue(server.requests().get(server.requests().size() - 1).contains("get_add_bonus_leave"));
    }

    @Test
    public void leaveRequestsListWhatWaitsForThisLevel() throws Exception {
        PayrollAdminMainView admin = admin(R.id.employee_leaverequest, "employee_leaverequest");
        click(admin, R.id.search);
        // The leave requests are fetched for approval level 1.
        assertTrue(request("get_approve_employee_request_leave").contains("apprLevel=1"));
        assertEquals(2, rows(admin, R.id.data_list));
        // joined this month, so nothing accrued: 4.5 days available for 6 requested
        answer("get_approve_employee_request_leave", "[{\"id\": \"53\", \"emp_id\": \"104\", \"emp_name\": \"Meera Pillai\", \"join_date\": \"" + java.time.LocalDate.now() + "\", \"from_date\": \"2024-06-17\", \"reason\": \"Travel\", \"to_date\": \"2024-06-22\", \"leave_days\": \"6\", \"entry_by\": \"Anita Rao\", \"entry_time\": \"2024-06-03 11:00:00\", \"leave_alotted\": \"4.5\", \"leave_taken\": \"0\", \"designation\": \"Commis\"}]");
        // Searching again loads the replaced answer.
        click(admin, R.id.search);
        View meera = row(admin, R.id.data_list, 0);
        // The 4.5 available days show as 5 paid, and the remaining 1 day as loss of pay. The two
        // add up to the 6 requested.
        assertEquals("5", text(meera, R.id.pay_leave));
        assertEquals("1", text(meera, R.id.leavelop));
    }

    @Test
    public void aNewEmployeeIsApprovedOrRejectedWithAReason() throws Exception {
        PayrollAdminMainView admin = admin(R.id.new_emp_approval, "new_emp_approval");
        assertEquals(2, rows(admin, R.id.data_list));
        assertEquals("Deepa N", text(row(admin, R.id.data_list, 0), R.id.name));
        // Approving a new employee sends at once, with no dialog, hence settle instead of ok.
        row(admin, R.id.data_list, 0).findViewById(R.id.approve).performClick();
        settle();
        assertTrue(request("get_App_employee_approval_accept").contains("emp_id=201"));
        // Rejecting opens a dialog whose description field becomes the comments parameter.
        row(admin, R.id.data_list, 1).findViewById(R.id.reject).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.description)).setText("No documents");
        // ok presses the dialog's OK button and settles.
        ok();
        String sent = request("get_App_employee_approval_reject");
        assertTrue(sent, sent.contains("emp_id=202") && sent.contains("comments=No documents"));
    }

    @Test
    public void salaryIncrementsAreApprovedOrRejectedAfterConfirming() throws Exception {
        PayrollAdminMainView admin = admin(R.id.salary_increment_approval, "salary_increment_approval");
        assertEquals(2, rows(admin, R.id.data_list));
        // Approving an increment first shows a confirmation, which ok accepts.
        row(admin, R.id.data_list, 0).findViewById(R.id.approve).performClick();
        ok();
        String sent = request("get_App_employee_salary_approval_accept");
        // The acceptance carries the row's app id and employee id and the incremented salary.
        assertTrue(sent, sent.contains("app_id=61") && sent.contains("emp_id=101") && sent.contains("incremented=24000"));
        // The count before the reject marks where to look for the reloads it triggers.
        int before = server.requests().size();
        row(admin, R.id.data_list, 1).findViewById(R.id.reject).performClick();
        ok();
        assertTrue(request("get_App_employee_salary_approval_reject").contains("id=62"));
        // the list and the tile counts load again
        String after = server.requests().subList(before, server.requests().size()).toString();
        // The trailing space after the list endpoint keeps this check from matching the accept or
        // reject paths, which share its prefix.
        assertTrue(after, after.contains("get_App_employee_salary_approval ") && after.contains("get_App_approval_count"));
    }

    @Test
    public void aLeaveRequestIsAcceptedOrRejectedAndTheListReloads() throws Exception {
        PayrollAdminMainView admin = admin(R.id.employee_leaverequest, "employee_leaverequest");
        click(admin, R.id.search);
        // Accepting a leave request asks first. ok confirms and lets the request return.
        row(admin, R.id.data_list, 0).findViewById(R.id.approve).performClick();
        ok();
        String sent = request("get_App_approve_employee_request_leave_accept");
        // The id and emp_id appear as quoted JSON fields, while isFinish and apprLevel appear as
        // plain parameters.
        assertTrue(sent, sent.contains("\"id\":\"51\"") && sent.contains("\"emp_id\":\"101\"") && sent.contains("isFinish=1") && sent.contains("apprLevel=1"));
        int before = server.requests().size();
        row(admin, R.id.data_list, 1).findViewById(R.id.reject).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.description)).setText("Short staffed");
        ok();
        sent = request("get_App_approve_employee_request_leave_reject");
        // The reject sends the typed reason and the signed-in user's name, plus the row's id.
        assertTrue(sent, sent.contains("id=52") && sent.contains("reason=Short staffed") && sent.contains("user_name=Test Manager"));
        String after = server.requests().subList(before, server.requests().size()).toString();
        // The trailing space again singles out the list reload from the accept and reject paths.
        assertTrue(after, after.contains("get_approve_employee_request_leave ") && after.contains("get_App_approval_count"));
    }

    @Test
    public void leaveRequestAnswersThatArriveAfterLeavingAreDropped() throws Exception {
        // Both tiles' permissions are granted so the test can move between their fragments.
        PayrollAdminMainView admin = admin(0, "employee_leaverequest", "new_emp_approval");
        // left before the outlets arrive
        switchTo(admin, R.id.employee_leaverequest);
        // Leaves the leave-request fragment before its outlet list arrives.
        switchTo(admin, R.id.new_emp_approval);
        settle();
        // left after an acceptance and an outlet tap, before their answers
        click(admin, R.id.employee_leaverequest);
        click(admin, R.id.search);
        int sent = server.requests().size();
        row(admin, R.id.data_list, 0).findViewById(R.id.approve).performClick();
        // Accepting confirms through the dialog's filter_ok directly, with no settle, so the
        // acceptance's answer is still pending when the outlet is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        admin.findViewById(R.id.outlet_sel).performClick();
        // Waits only until the acceptance request is recorded after index sent, then leaves before
        // any answer is delivered.
        awaitRequest(sent, "get_App_approve_employee_request_leave_accept");
        switchTo(admin, R.id.new_emp_approval);
        settle();
        // The acceptance was still sent with isFinish=1, even though its answer reached a fragment
        // that had been left.
        assertTrue(request("get_App_approve_employee_request_leave_accept").contains("isFinish=1"));
        // The new-employee list still shows its two rows.
        assertEquals(2, rows(admin, R.id.data_list));
    }

    @Test
    public void leaveStatusAnswersThatArriveAfterLeavingAreDropped() throws Exception {
        PayrollAdminMainView admin = admin(0, "leave_approval_status", "new_emp_approval");
        // left before the companies arrive
        switchTo(admin, R.id.leave_approval_status);
        switchTo(admin, R.id.new_emp_approval);
        settle();
        // left after an outlet tap, before its answer
        click(admin, R.id.leave_approval_status);
        int sent = server.requests().size();
        // The outlet tap fetches companies. awaitRequest waits for that request without delivering
        // its answer.
        admin.findViewById(R.id.outlet_sel).performClick();
        awaitRequest(sent, "get_company");
        // The answer then reaches a fragment that has been replaced, and the two new-employee rows
        // stay.
        switchTo(admin, R.id.new_emp_approval);
        settle();
        assertEquals(2, rows(admin, R.id.data_list));
    }

    @Test
    public void absentDaysAreUploadedWithThePickedLeaveType() throws Exception {
        PayrollAdminMainView admin = admin(R.id.leave_aproval, "leave_aproval");
        click(admin, R.id.search);
        // The leave-type field of the second absence row opens a picker listing two leave types.
        row(admin, R.id.data_list, 1).findViewById(R.id.leave_type_x).performClick();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(admin).getNextStartedActivity();
        assertEquals(2, ((java.util.ArrayList<?>) picker.getSerializableExtra("data_list")).size());
        // 16 is the request code this fragment's result handler expects. row_number "1" tells it
        // which row the chosen type belongs to.
        org.robolectric.Shadows.shadowOf(admin).receiveResult(picker, 16, new android.content.Intent()
                .putExtra("result_id", "2").putExtra("result_value", "Sick Leave").putExtra("row_number", "1"));
        // The picked name replaces the row's field text, while the id "2" is what gets sent.
        assertEquals("Sick Leave", ((EditText) row(admin, R.id.data_list, 1).findViewById(R.id.leave_type_x)).getText().toString());
        click(admin, R.id.upload_leave);
        String sent = request("get_insert_absent_leave_approval");
        // The upload sends the second row's employee, date and picked type id.
        assertTrue(sent, sent.contains("\"emp_id\":\"103\",\"date\":\"2024-06-04\",\"type\":\"2\""));
        // The first row, which got no leave type, is left out of the upload.
        assertTrue(sent, !sent.contains("\"101\""));
        // After the upload the absence list is fetched again.
        assertTrue(server.requests().get(server.requests().size() - 1).contains("get_App_absent_attendance_approval"));
    }

    @Test
    public void theDayCheckInReportFiltersByColour() throws Exception {
        PayrollAdminMainView admin = admin(R.id.checkin_report, "checkin_report");
        click(admin, R.id.search);
        assertTrue(request("get_merchantApp_employee_checkin_details").contains("company=1,2"));
        assertEquals(3, rows(admin, R.id.data_list));
        row(admin, R.id.data_list, 2);
        // The red button filters the loaded rows down to one.
        click(admin, R.id.btn_red);
        assertEquals(1, rows(admin, R.id.data_list));
        assertEquals("Suresh Babu", text(row(admin, R.id.data_list, 0), R.id.name));
    }

    @Test
    public void theMonthlyCheckInReportNeedsAnEmployee() throws Exception {
        PayrollAdminMainView admin = admin(R.id.checkin_report_monthly, "checkin_report_monthly");
        click(admin, R.id.search);
        // Searching with no employee chosen is refused with a toast.
        assertEquals("Select Employee", ShadowToast.getTextOfLatestToast());
        // Setting the tag directly does what the employee picker would do, and that tag becomes
        // emp_id.
        admin.findViewById(R.id.emp_sel).setTag("101");
        click(admin, R.id.search);
        assertTrue(request("get_merchantApp_employee_monthly_checkin_details").contains("emp_id=101"));
        assertEquals(3, rows(admin, R.id.data_list));
    }

    @Test
    public void leaveStatusListsTheRequests() throws Exception {
        PayrollAdminMainView admin = admin(R.id.leave_approval_status, "leave_approval_status");
        click(admin, R.id.search);
        assertEquals(2, rows(admin, R.id.data_list));
    }

    @Test
    public void aNewEmployeeFormIsRefusedUntilComplete() throws Exception {
        PayrollAdminMainView admin = admin(R.id.add_new_employee, "add_new_employee");
        click(admin, R.id.submit);
        // An empty form is refused on the name field first. No insert request is recorded.
        assertEquals("Enter name", ((EditText) admin.findViewById(R.id.name)).getError().toString());
        assertEquals(null, request("get_create_new_employee_insert"));
    }

    @Test
    public void approvingAnExitAsksFirstThenSendsIt() throws Exception {
        PayrollAdminMainView admin = admin(R.id.exit_employee_approval, "exit_employee_approval");
        assertEquals(2, rows(admin, R.id.data_list));
        row(admin, R.id.data_list, 0).findViewById(R.id.approve).performClick();
        // Approving an exit shows a confirmation whose message names the action.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Approve", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        ((Button) confirm.findViewById(R.id.filter_ok)).performClick();
        settle();
        // The confirmed approval sends type=Approve and the row's employee id.
        assertTrue(request("employee_exit_approve").contains("type=Approve"));
        assertTrue(request("employee_exit_approve").contains("employee_id=104"));
    }

    @Test
    public void leaveAndSalaryHistoryAddUpEachEmployeeAndOpenTheirMonths() throws Exception {
        PayrollAdminMainView admin = admin(R.id.employee_leave_history, "exit_employee_approval");
        Button from = admin.findViewById(R.id.month_from);
        Button to = admin.findViewById(R.id.month_to);
        // Each month button keeps its label as text and the date it stands for as its tag. The
        // request carries the tag's date.
        from.setText("May 2024");
        from.setTag("2024-05-01");
        to.setText("May 2024");
        to.setTag("2024-05-31");
        ((RadioButton) ((RadioGroup) admin.findViewById(R.id.list_grp_hub)).getChildAt(1)).setChecked(true);
        settle();
        assertTrue(request("leave_history_report_new").contains("start=2024-05-01"));
        assertEquals(2, rows(admin, R.id.data_list));
        // The first row's total adds up that employee's leave for the range, 7 here.
        assertEquals("7", text(row(admin, R.id.data_list, 0), R.id.total));
        // the salary side: each employee, their months, then a month's days
        ((RadioButton) admin.findViewById(R.id.salary_details_radio)).setChecked(true);
        settle();
        assertTrue(request("fetch_salary_dets").contains("start=2024-05"));
        View ravi = row(admin, R.id.data_list1, 0);
        // main_x1 expands an employee's row into one child view per month.
        ravi.findViewById(R.id.main_x1).performClick();
        ViewGroup months = ravi.findViewById(R.id.child_content);
        assertEquals(1, months.getChildCount());
        // Opening a month fetches its days for that employee and month.
        months.getChildAt(0).findViewById(R.id.lay_main).performClick();
        settle();
        String sent = request("fetch_salary_dets_l2");
        assertTrue(sent, sent.contains("emp_id=101") && sent.contains("start=2024-05"));
        // three days worked, then the day of leave
        ViewGroup days = months.getChildAt(0).findViewById(R.id.child_content1);
        assertEquals(4, days.getChildCount());
        // The fourth day row, the leave day after three days worked, shows its date in the month
        // cell.
        assertEquals("2024-05-02", ((TextView) days.getChildAt(3).findViewById(R.id.month)).getText().toString());
    }

    @Test
    public void theAgeGraphCountsEachSlab() throws Exception {
        // This tile is used with no permissions.
        PayrollAdminMainView admin = admin(R.id.userwise_graph);
        assertEquals(3, rows(admin, R.id.data_list));
        // The average age is shown to one decimal after its label.
        assertEquals("Average age: 29.4", text(admin, R.id.avg_age));
    }

    @Test
    public void theHubwiseReportCountsDesignationsPerHub() throws Exception {
        PayrollAdminMainView admin = admin(R.id.hubwiseReport, "employee_details");
        assertNotNull(request("employee_hubwise_report"));
        // The hub-wise table is built into linearLayout and is on screen once its request returns.
        assertTrue(admin.findViewById(R.id.linearLayout).isShown());
    }

    @Test
    public void theCalendarTileListsTheTasks() throws Exception {
        PayrollAdminMainView admin = admin(R.id.calender);
        // The calendar tile asks for created tasks.
        assertTrue(request("get_task_list").contains("type=created_task"));
        assertEquals(3, rows(admin, R.id.data_list));
    }

    @Test
    public void theSalaryReportShowsOnlyForPayrollStaffByHubOrEmployee() throws Exception {
        PayrollAdminMainView admin = admin(0);
        // With no special sign-in, the salary tile stays hidden.
        assertEquals(View.GONE, admin.findViewById(R.id.salary_details).getVisibility());
        // The salary tile depends on the user name stored in the "userinfo" preferences. The name
        // is written there and the screen reopened so its visibility is worked out again.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("user_name", "team@payroll.example").commit();
        admin = open(PayrollAdminMainView.class, null);
        click(admin, R.id.salary_details);
        assertNotNull(request("salary_drill"));
        // hubs, each with its sections' total
        assertEquals(2, rows(admin, R.id.data_list));
        // The first hub's amount, 53000, is the total of its sections.
        assertEquals("53000", text(row(admin, R.id.data_list, 0), R.id.amt));
        // The employee-wise button switches the same list to one row per employee, five here.
        click(admin, R.id.employeewise);
        assertEquals(5, rows(admin, R.id.data_list));
    }

    @Test
    public void aNewEmployeesDetailsOpenFromTheirRowAndTheirSalaryIsSaved() throws Exception {
        PayrollAdminMainView admin = admin(R.id.new_emp_approval, "new_emp_approval");
        // The view button on a new employee's row opens a details popup fetched with that
        // employee's id.
        row(admin, R.id.data_list, 0).findViewById(R.id.view_emp).performClick();
        Activity popup = follow(admin);
        assertTrue(request("get_App_employee_approval_details").contains("emp_id=201"));
        assertEquals("Deepa N", text(popup, R.id.name));
        ((EditText) popup.findViewById(R.id.salary)).setText("19000");
        // Saving sends the edited salary for the same employee and closes the popup.
        click(popup, R.id.save);
        String sent = request("get_App_update_employee_salary");
        assertTrue(sent, sent.contains("emp_id=201") && sent.contains("salary=19000"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aLeaveRequestShowsTheLeaveAlreadyTaken() throws Exception {
        PayrollAdminMainView admin = admin(R.id.employee_leaverequest, "employee_leaverequest");
        click(admin, R.id.search);
        // The view-leave button opens the employee's leave history, fetched by emp_id. It fills
        // two lists: two rows in the first and one in the second.
        row(admin, R.id.data_list, 0).findViewById(R.id.view_leave).performClick();
        Activity popup = follow(admin);
        assertTrue(request("get_App_employee_leave_history").contains("emp_id=101"));
        assertEquals(2, rows(popup, R.id.data_list));
        assertEquals(1, rows(popup, R.id.data_list2));
    }

    @Test
    public void aHubwiseCountOpensItsEmployees() throws Exception {
        PayrollAdminMainView admin = admin(R.id.hubwiseReport, "employee_details");
        // findText, not find, is used so that only a clickable "2" counts. Other cells with the
        // same text are skipped.
        TextView count = findText(admin.findViewById(R.id.linearLayout), "2");
        count.performClick();
        Activity detail = follow(admin);
        // The count opens a screen listing as many employees as it showed.
        assertEquals(2, rows(detail, R.id.recycler_view));
    }

    @Test
    public void theCombinedHubwiseReportTotalsEveryHub() throws Exception {
        PayrollAdminMainView admin = admin(R.id.hubwiseReportcombined, "employee_details");
        assertNotNull(request("employee_hubwise_report_combined"));
        TableLayout table = (TableLayout) ((ViewGroup) ((ViewGroup) admin.findViewById(R.id.linearLayout)).getChildAt(0)).getChildAt(0);
        // header, then each hub and the TOTAL row, each followed by a line
        TableRow total = (TableRow) table.getChildAt(6);
        assertEquals("TOTAL", ((TextView) total.getChildAt(2)).getText().toString());
        // The all-hub total sits in the second-to-last cell, not the last.
        TextView all = (TextView) total.getChildAt(total.getChildCount() - 2);
        assertEquals("5", all.getText().toString());
        // Clicking the total opens the combined list of all five employees.
        all.performClick();
        assertEquals(5, rows(follow(admin), R.id.recycler_view));
    }

    @Test
    public void theKcicReportListsEachEmployeesAttendanceThisMonth() throws Exception {
        PayrollAdminMainView admin = admin(R.id.kcic_report);
        // Builds the first day of the current month in the US locale, the start date the
        // attendance path must carry.
        String from = new java.text.SimpleDateFormat("yyyy-MM-", java.util.Locale.US).format(new java.util.Date()) + "01";
        assertTrue(request("payrol_employees_attendance").contains("payrol_employees_attendance/" + from + "/"));
        assertEquals(2, rows(admin, R.id.data_list));
        View anita = row(admin, R.id.data_list, 1);
        assertEquals("Anita Rao", text(anita, R.id.name));
        // Expanding the second employee shows four children: her two hubs, each with its day.
        anita.findViewById(R.id.lay_main).performClick();
        // her two hubs, each with its day
        assertEquals(4, ((ViewGroup) anita.findViewById(R.id.content_view)).getChildCount());
        ((EditText) admin.findViewById(R.id.search_name)).setText("ravi");
        // Typing in search_name filters the rows, and "ravi" keeps one.
        assertEquals(1, rows(admin, R.id.data_list));
    }

    @Test
    public void aCompleteNewEmployeeIsSentAndTheFormCleared() throws Exception {
        PayrollAdminMainView admin = admin(R.id.add_new_employee, "add_new_employee");
        // The form's picker data loads when the tile opens.
        assertNotNull(request("get_create_new_employee"));
        // a picker lists what the server offers and its choice keeps the id
        click(admin, R.id.state);
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(admin).getNextStartedActivity();
        assertEquals(2, ((java.util.ArrayList<?>) picker.getSerializableExtra("data_list")).size());
        // 10 is the request code the form uses for the state picker. The chosen id "29" is kept
        // and sent as state=29, while the name is shown.
        org.robolectric.Shadows.shadowOf(admin).receiveResult(picker, 10, new android.content.Intent().putExtra("result_id", "29").putExtra("result_value", "Karnataka"));
        assertEquals("Karnataka", text(admin, R.id.state));
        // Every required free-text field is filled with "x" so validation passes. The name is then
        // overwritten with a real value to check in the request.
        int[] typed = {R.id.name, R.id.father_name, R.id.description, R.id.nick_name, R.id.phone, R.id.mobile, R.id.nominee,
                R.id.nominee_relation, R.id.nominee_contact, R.id.aadhar_card_no, R.id.email, R.id.address, R.id.place, R.id.experience};
        for (int id : typed) {
            ((EditText) admin.findViewById(id)).setText("x");
        }
        ((EditText) admin.findViewById(R.id.name)).setText("Lakshmi V");
        int[] picked = {R.id.district, R.id.blood_group, R.id.dob, R.id.section, R.id.official_designation, R.id.designationx, R.id.company, R.id.job_type};
        // The picked fields get tag "2", as their pickers would leave an id behind.
        for (int id : picked) {
            admin.findViewById(id).setTag("2");
        }
        ((EditText) admin.findViewById(R.id.blood_group)).setText("B+");
        click(admin, R.id.submit);
        String sent = request("get_create_new_employee_insert");
        assertTrue(sent.contains("name=Lakshmi V"));
        assertTrue(sent.contains("state=29"));
        assertTrue(sent.contains("blood=B+"));
        // No sex is chosen in this test, so Male is what the form sends by default.
        assertTrue(sent.contains("sex=Male"));
        assertEquals("Employee added succesfully", ShadowToast.getTextOfLatestToast());
        // After a successful add, the form clears its fields.
        assertEquals("", text(admin, R.id.name));
    }

    @Test
    public void anOutletIsPickedFromTheCompaniesTheServerLists() throws Exception {
        PayrollAdminMainView admin = admin(R.id.employee_leaverequest, "employee_leaverequest");
        click(admin, R.id.outlet_sel);
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(admin).getNextStartedActivity();
        java.util.ArrayList<?> outlets = (java.util.ArrayList<?>) picker.getSerializableExtra("data_list");
        // "All" first, with every company's id
        assertEquals(3, outlets.size());
        // The first outlet entry is "All", whose id joins every company's id, "1,2". The two
        // companies follow it, three entries in all.
        assertEquals("1,2", ((app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData) outlets.get(0)).getId());
        // 14 is the request code this fragment's outlet picker uses.
        org.robolectric.Shadows.shadowOf(admin).receiveResult(picker, 14, new android.content.Intent().putExtra("result_id", "2").putExtra("result_value", "Indiranagar Hub"));
        assertEquals("Indiranagar Hub", text(admin, R.id.outlet_sel));
        // The chosen company's id is kept as the field's tag, and later searches send it as the
        // company.
        assertEquals("2", admin.findViewById(R.id.outlet_sel).getTag());
    }

    /** Presses OK on the dialog shown last and lets its request come back. */
    private void ok() throws Exception {
        // filter_ok is the OK button these screens' dialogs share.
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
    }

    /** Taps a tile and swaps its fragment in at once, before any answer is delivered. */
    private static void switchTo(PayrollAdminMainView admin, int tile) {
        // The click queues the tile's fragment transaction.
        admin.findViewById(tile).performClick();
        // Executing it at once swaps the fragment with no settle, so any answers the old fragment
        // asked for are still undelivered when it leaves.
        admin.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Matches like find in the base class, but only a TextView with a click listener counts, so
     * display-only cells with the same text are passed over.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.hasOnClickListeners()) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
