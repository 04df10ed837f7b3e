/*
 * Drives the check-in report screens under Robolectric: each test signs in, opens a screen and
 * then checks the request it sent, the rows it lists and the totals it shows. Flows that go
 * through dialogs, such as the date picker, approve or reject, checkout and extra attendance,
 * continue through ok(), which presses the latest dialog's filter_ok button and then settles so
 * that the screen's follow-up request has come back before the assertions run. A call to
 * answer(...) replaces a service's reply before the screen asks for it or reloads; the other tests
 * rely on the replies the base class supplies. cells() turns one row of an exported jxl sheet into
 * a list of strings that can be compared in a single assertion.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CheckInReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UserNameSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The check-in reports: user-wise, hub-wise and salary-wise (LH and KCIC), merchant staff, verification. */
public class PayrollCheckinTest extends PayrollTestBase {

    @Test
    public void theUserWiseReportCountsWorkedDaysWithoutLossOfPay() throws Exception {
        signIn();
        Activity report = open(CheckInUserWiseActivity.class, null);
        // The request has to name the attendance service as a path segment, which is why the
        // trailing slash is part of the match.
        assertTrue(request("payrol_employees_attendance").contains("payrol_employees_attendance/"));
        assertEquals(2, rows(report, R.id.data_list));
        // Ravi Kumar: 3 days at one hub, one of them loss of pay; Anita Rao: one day at each of two hubs
        assertEquals("2", text(row(report, R.id.data_list, 0), R.id.worked));
        // The grand total is the sum of each employee's worked days: Ravi 2 (3 days less 1 loss of
        // pay) plus Anita 2 (one day at each of two hubs) gives 4.
        assertEquals("4", text(report, R.id.total_worked_total));
        View anita = row(report, R.id.data_list, 1);
        // Clicking a row's lay_main expands it and reveals its content_view.
        anita.findViewById(R.id.lay_main).performClick();
        assertEquals(View.VISIBLE, anita.findViewById(R.id.content_view).getVisibility());
        // each hub's name, then its day
        assertEquals(4, ((android.view.ViewGroup) anita.findViewById(R.id.content_view)).getChildCount());
    }

    @Test
    public void aDayWithoutADateStillListsTheUserWiseReport() throws Exception {
        // One employee with two days at one hub, the second of which has an empty attendance_date
        // and leave_name given as the string "null". A total of 2 shows that the undated day is
        // still counted, not dropped.
        answer("payrol_employees_attendance", "[{\"employee_id\": \"101\", \"employee_name\": \"Ravi Kumar\", \"hubs\": [{\"hub_name\": \"Koramangala Hub\", \"attendance\": ["
                + "{\"attendance_date\": \"03-06-2024\", \"employee_name\": \"Ravi Kumar\", \"attendance_checkin\": \"2024-06-03 09:00:00\", \"attendance_checkout\": \"2024-06-03 18:00:00\", \"leave_name\": \"null\"},"
                + "{\"attendance_date\": \"\", \"employee_name\": \"Ravi Kumar\", \"attendance_checkin\": \"2024-06-04 09:10:00\", \"attendance_checkout\": \"2024-06-04 18:05:00\", \"leave_name\": \"null\"}]}]}]");
        signIn();
        Activity report = open(CheckInUserWiseActivity.class, null);
        assertEquals(1, rows(report, R.id.data_list));
        assertEquals("2", text(report, R.id.total_worked_total));
    }

    @Test
    public void theHubwiseReportAddsUpWorkedDays() throws Exception {
        signIn();
        Activity report = open(LhCheckinHubwiseActivity.class, null);
        // The hubwise request sends the outlets as a single comma-joined parameter.
        assertTrue(request("fetch_lh_dets").contains("outlets=1,2"));
        assertEquals(2, rows(report, R.id.data_list));
        // days at the hubs, loss of pay left out: Ravi 2, Kiran 1, Anita 2
        assertEquals("5", text(report, R.id.total_worked));
    }

    @Test
    public void theSalarywiseReportAddsUpSalaries() throws Exception {
        signIn();
        Activity report = open(LhCheckinSalarywiseActivity.class, null);
        assertEquals(2, rows(report, R.id.data_list));
        // 1600 + 500 + 2100
        assertEquals("4200", text(report, R.id.total_worked));
        // A picked end date bounds the report: from the first of its month to that day.
        report.findViewById(R.id.choosetodate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May: picking 2024, 4, 20 must send
        // from=2024-05-01 and to=2024-05-20.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), 2024, 4, 20);
        // Settling lets the reload that the picked date starts go out before the request is read.
        settle();
        String sent = request("attendance_salary_report");
        assertTrue(sent, sent.contains("from=2024-05-01") && sent.contains("to=2024-05-20"));
    }

    @Test
    public void kcicSalarywiseNeedsItsPermission() throws Exception {
        // Signed in with only view_work, the hubwise screen still lists its rows but hides the
        // salarywise button.
        signInWith("view_work");
        Activity hubwise = open(KCICCheckinHubwiseActivity.class, null);
        assertEquals(2, rows(hubwise, R.id.data_list));
        assertEquals(View.GONE, hubwise.findViewById(R.id.salarywise).getVisibility());
        // Signing in again with the salarywise permission and reopening the screen makes the
        // button visible.
        signInWith("kcic_checkin_salarywise");
        hubwise = open(KCICCheckinHubwiseActivity.class, null);
        assertEquals(View.VISIBLE, hubwise.findViewById(R.id.salarywise).getVisibility());
        click(hubwise, R.id.salarywise);
        // follow() returns the activity that the click started, so its class and totals can be
        // checked.
        Activity salarywise = follow(hubwise);
        assertEquals(KCICCheckinSalarywiseActivity.class, salarywise.getClass());
        // The KCIC salarywise screen shows the same 4200 total as the LH salarywise report.
        assertEquals("4200", text(salarywise, R.id.total_worked));
    }

    @Test
    public void merchantStaffCheckInsAreSortedByName() throws Exception {
        signIn();
        Activity report = open(MerchantEmployeeCheckInActivity.class, null);
        assertTrue(request("kcic_attendance_report").contains("fromdate="));
        assertEquals(3, rows(report, R.id.data_list));
        assertEquals("Imran S", text(row(report, R.id.data_list, 0), R.id.name));
        // After sorting, Imran S comes first and his total time is blank, while the second row
        // shows hours and minutes, 8:04.
        assertEquals("", text(row(report, R.id.data_list, 0), R.id.total_time));
        assertEquals("8:04", text(row(report, R.id.data_list, 1), R.id.total_time));
    }

    @Test
    public void sortingByNameKeepsEachEmployeesDaysInOrder() {
        // Only the first two fields are filled, the date and then the user name; every other field
        // is empty.
        CheckInReport a = new CheckInReport("2024-06-04", "Lakshmi M", "", "", "", "", "", "", "", "", "", "");
        CheckInReport b = new CheckInReport("2024-06-03", "lakshmi m", "", "", "", "", "", "", "", "", "", "");
        CheckInReport c = new CheckInReport("2024-06-05", "Imran S", "", "", "", "", "", "", "", "", "", "");
        List<CheckInReport> list = new ArrayList<>(Arrays.asList(a, b, c));
        // The expected orders mean that names compare without regard to case, so the two Lakshmi
        // rows tie on name and fall back to date: ascending gives c, then b (06-03), then a
        // (06-04).
        Collections.sort(list, new UserNameSorter("userName", "up"));
        assertEquals(Arrays.asList(c, b, a), list);
        // Descending reverses the whole order, dates included: a (06-04) comes before b (06-03),
        // and Imran goes last.
        Collections.sort(list, new UserNameSorter("userName", "down"));
        assertEquals(Arrays.asList(a, b, c), list);
    }

    @Test
    public void temporaryStaffAttendanceIsListedForVerification() throws Exception {
        signIn();
        Activity verify = open(VerifyCheckInActivity.class, null);
        assertEquals(2, rows(verify, R.id.data_list));
        assertEquals("Lakshmi M", text(row(verify, R.id.data_list, 0), R.id.name));
        // The checkin_checkout button opens the temporary-staff list, which asks
        // get_absent_kcic_employees for one outlet.
        click(verify, R.id.checkin_checkout);
        Activity list = follow(verify);
        assertEquals(EmployeeListActivity.class, list.getClass());
        assertTrue(request("get_absent_kcic_employees").contains("outlet_id="));
        assertEquals(2, rows(list, R.id.data_list));
    }

    @Test
    public void kcicUserwiseAddsUpAttendanceAndWeekOffs() throws Exception {
        signInWith("kcic_checkin_salarywise");
        Activity hubwise = open(KCICCheckinHubwiseActivity.class, null);
        click(hubwise, R.id.userwise);
        Activity userwise = follow(hubwise);
        assertEquals(MerchantEmployeeCheckInUserWiseActivity.class, userwise.getClass());
        assertEquals(2, rows(userwise, R.id.data_list));
        // The KCIC userwise totals are printed as decimals, so whole days appear as "3.0" and
        // "1.0".
        assertEquals("3.0", text(userwise, R.id.total_worked));
        assertEquals("1.0", text(userwise, R.id.total_weekoff));
    }

    @Test
    public void theHubwiseAndSalarywiseReportsExportTheirCheckIns() throws Exception {
        signIn();
        for (Class<? extends Activity> screen : Arrays.asList(KCICCheckinHubwiseActivity.class, KCICCheckinSalarywiseActivity.class,
                LhCheckinHubwiseActivity.class, LhCheckinSalarywiseActivity.class)) {
            Activity report = open(screen, null);
            // Both storage permissions are granted on the application before each export click, so
            // every screen is exported with storage access in place.
            shadowOf(report.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            click(report, R.id.export_toexcel);
            // exported(report) returns the sheet that the export wrote, so its rows and cells can
            // be read.
            jxl.Sheet sheet = exported(report);
            // a header, then each employee's days: Ravi 2, Kiran 2, Anita 2
            assertEquals(screen.getSimpleName(), 7, sheet.getRows());
            // Each data row holds a serial number, name, hub, date, check-in time, checkout time
            // and the hours between them, so 09:00 to 18:00 gives "9 hr".
            assertEquals(Arrays.asList("1", "Ravi Kumar", "Koramangala Hub", "2024-06-03", "09:00:00", "18:00:00", "9 hr"), cells(sheet, 1));
            // Row 6 carries serial 6, so the serial counts data rows from 1 below the header.
            assertEquals(Arrays.asList("6", "Anita Rao", "Indiranagar Hub", "2024-06-04", "09:00:00", "18:00:00", "9 hr"), cells(sheet, 6));
        }
    }

    @Test
    public void verifyingAnAttendanceSendsItsTimesAndReloads() throws Exception {
        signIn();
        Activity verify = open(VerifyCheckInActivity.class, null);
        // The date shown on the screen becomes the date part of the times that are sent.
        String day = text(verify, R.id.choosedate);
        row(verify, R.id.data_list, 0).findViewById(R.id.approve).performClick();
        // the pickers start at the row's own check-in and checkout
        ok();
        String sent = request("kcic_employee_attendance_approve");
        // The hour goes out without a leading zero (7:58:00), so the match must use that exact
        // form.
        assertTrue(sent, sent.contains("employee=701") && sent.contains("status=1") && sent.contains("checkin_datetime=" + day + " 7:58:00")
                && sent.contains("checkout_datetime=" + day + " 16:02:00"));
        // After an approval the screen reloads its list, so the last request is the fetch of
        // attendance awaiting approval.
        assertTrue(lastRequest().contains("get_employee_attendance_for_approve"));
        row(verify, R.id.data_list, 1).findViewById(R.id.reject).performClick();
        ok();
        sent = request("kcic_employee_attendance_approve");
        // Rejecting sends status=2 for the second row's employee, where approving sent status=1.
        assertTrue(sent, sent.contains("employee=702") && sent.contains("status=2"));
    }

    @Test
    public void aTemporaryEmployeeIsCheckedOutThenGivenExtraAttendance() throws Exception {
        signIn();
        Activity verify = open(VerifyCheckInActivity.class, null);
        click(verify, R.id.checkin_checkout);
        Activity list = follow(verify);
        String day = text(list, R.id.choosedate);
        // On the employee list, the reject button opens a time picker for the checkout.
        row(list, R.id.data_list, 0).findViewById(R.id.reject).performClick();
        android.widget.TimePicker time = ShadowDialog.getLatestDialog().findViewById(R.id.timePicker1);
        time.setHour(17);
        time.setMinute(30);
        ok();
        // After the time is picked, a confirmation dialog asks before the checkout is sent.
        assertEquals("Do you want to Checkout", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        // The reload after checkout is given one employee who now has a checkout time, so the list
        // shrinks to a single row.
        answer("get_absent_kcic_employees", "[{\"temp_employee_id\": \"701\", \"temp_employee_name\": \"Lakshmi M\", \"temp_employee_hub\": \"1\","
                + " \"attendance_checkin\": \"2024-06-03 07:58:00\", \"attendance_checkout\": \"2024-06-03 17:30:00\", \"name\": \"Helper\"}]");
        ok();
        String sent = request("kcic_employee_manual_attendance");
        // The check-in keeps the row's own timestamp, while the checkout combines the screen's
        // date with the picked 17:30; the signed-in user's name goes out as username.
        assertTrue(sent, sent.contains("employee=701") && sent.contains("checkin_datetime=2024-06-03 07:58:00")
                && sent.contains("checkout_datetime=" + day + " 17:30:00") && sent.contains("username=Test Manager"));
        assertEquals(1, rows(list, R.id.data_list));
        row(list, R.id.data_list, 0).findViewById(R.id.add_attendance).performClick();
        android.app.Dialog extra = ShadowDialog.getLatestDialog();
        // The dialog's date and time fields are given their values through tags, and the sent
        // request carries exactly these values.
        extra.findViewById(R.id.select_date).setTag("2024-06-03");
        extra.findViewById(R.id.select_time).setTag("18:00:00");
        extra.findViewById(R.id.select_checkout_date).setTag("2024-06-03");
        extra.findViewById(R.id.select_checkout_time).setTag("22:00:00");
        ok();
        sent = request("kcic_employee_extra_attendance");
        assertTrue(sent, sent.contains("emp_id=701") && sent.contains("checkin_datetime=2024-06-03 18:00:00")
                && sent.contains("checkout_datetime=2024-06-03 22:00:00") && sent.contains("duty_type=1"));
        assertEquals("Attendance Added Succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmployeeNotCheckedInCannotBeCheckedOut() throws Exception {
        signIn();
        Activity verify = open(VerifyCheckInActivity.class, null);
        click(verify, R.id.checkin_checkout);
        Activity list = follow(verify);
        // Joseph T has no check-in yet: a picked checkout time must not go out as his check-in
        row(list, R.id.data_list, 1).findViewById(R.id.reject).performClick();
        // The second row has no check-in, so reject only shows a toast.
        assertEquals("Please checkin first", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown in this test, so no time picker opened for the employee who has
        // no check-in.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPickedPhotoOfATemporaryEmployeeIsUploaded() throws Exception {
        signIn();
        Activity verify = open(VerifyCheckInActivity.class, null);
        row(verify, R.id.data_list, 0).findViewById(R.id.upload_photo).performClick();
        // The upload button starts a content picker (ACTION_GET_CONTENT) rather than uploading
        // straight away.
        android.content.Intent chooser = shadowOf(verify).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, chooser.getAction());
        android.net.Uri photo = android.net.Uri.parse("android.resource://" + verify.getPackageName() + "/" + R.drawable.user_img);
        // A drawable bundled in the app is handed back as the picked image, so the result can be
        // resolved without a real gallery.
        shadowOf(verify).receiveResult(chooser, Activity.RESULT_OK, new android.content.Intent().setData(photo));
        settle();
        // The upload request names the row's employee id.
        assertTrue(lastRequest(), lastRequest().contains("add_temp_employee_image") && lastRequest().contains("employee_id=701"));
        assertEquals("Uploaded succesfully", ShadowToast.getTextOfLatestToast());
    }

    /** The contents of one row of an exported sheet. */
    private static List<String> cells(jxl.Sheet sheet, int row) {
        List<String> cells = new ArrayList<>();
        for (jxl.Cell cell : sheet.getRow(row)) {
            // getContents gives each cell's text, in the column order of the sheet.
            cells.add(cell.getContents());
        }
        return cells;
    }

    /** Presses OK on the dialog shown last and lets its request come back. */
    private void ok() throws Exception {
        // Every dialog driven in these tests uses filter_ok as its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
    }
}
