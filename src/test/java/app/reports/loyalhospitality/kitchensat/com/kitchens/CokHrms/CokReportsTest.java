/*
 * Drives each report tile of the COK HRMS admin screen: a test opens the host, taps a tile, and
 * checks both the requests recorded by the stub server and what the loaded fragment shows. The
 * hub-wise reports are built as a TableLayout rather than a list, so table finds the table inside
 * the fragment and row flattens one of its rows into pipe-joined text. Several tests replace a
 * canned answer with answer(...) before acting. Two tests tap a second tile before settling, to
 * show that a report left early does not draw over the next one.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.COKCheckinHubwiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EmpHubwiseDetailsActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The report tiles of COK HRMS: check-ins, leave history, ages, salaries and hub-wise head counts. */
public class CokReportsTest extends CokHrmsTestSupport {

    /**
     * Appends the text of each TextView child followed by '|', skipping children of any other
     * type; cells "1", "Hub", "2" give "1|Hub|2|".
     */
    private static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                b.append(((TextView) row.getChildAt(i)).getText()).append('|');
            }
        }
        return b.toString();
    }

    private static TableLayout table(View root) {
        // Assumes the table is the first child of the first child of linearLayout; any change to
        // that nesting breaks these casts.
        return (TableLayout) ((ViewGroup) ((ViewGroup) root.findViewById(R.id.linearLayout)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void dayCheckInReportColoursAndFiltersAbsentees() throws Exception {
        openHost();
        View f = tile(R.id.checkin_report);
        click(f, R.id.search);
        // "date=" only shows a date parameter was sent, whatever its value.
        assertNotNull(sent("get_merchantApp_employee_checkin_details", "company=1,2,3", "date="));
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Only the length is pinned, so any hh:mm:ss value passes here; the monthly test checks
        // actual durations.
        assertEquals("09:05:00".length(), text(rv.getChildAt(0), R.id.total_worked).length());
        // Each row carries the date shown on the screen's date picker.
        assertEquals(text(f, R.id.pick_date), text(rv.getChildAt(0), R.id.date));
        // rows are coloured as they are shown; red marks who neither checked in nor took leave
        click(f, R.id.btn_red);
        rv = list(f, R.id.data_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Cyril Joseph", text(rv.getChildAt(0), R.id.name));

        // a colour that matches nobody leaves no rows on screen
        answer("get_merchantApp_employee_checkin_details", "[{\"employee_id\":\"101\",\"name\":\"Anil Kumar\",\"official_designation_name\":\"Line Cook\",\"checkin\":\"09:02:10\","
                + "\"checkout\":\"18:05:00\",\"checkin_status\":\"0\",\"checkout_status\":\"0\",\"leave_applyed\":\"0\",\"checked_in\":\"1\"}]");
        click(f, R.id.search);
        assertEquals(1, list(f, R.id.data_list).getAdapter().getItemCount());
        click(f, R.id.btn_orange);
        // isShown being false means the list itself is hidden, not just emptied.
        assertFalse(list(f, R.id.data_list).isShown());
    }

    @Test
    public void monthlyCheckInNeedsAnEmployeeThenShowsTheirDays() throws Exception {
        openHost();
        View f = tile(R.id.checkin_report_monthly);
        click(f, R.id.search);
        // Searching with no employee picked only toasts; the null check below proves no monthly
        // request went out.
        assertEquals("Select Employee", ShadowToast.getTextOfLatestToast());
        assertNull(sent("get_merchantApp_employee_monthly_checkin_details"));
        click(f, R.id.emp_sel);
        assertNotNull(sent("get_App_employee_few_details", "company=1,2,3"));
        // Answers the employee picker that emp_sel opened; the id given here is what the search
        // sends as emp_id.
        pick("101", "Anil Kumar");
        click(f, R.id.search);
        assertNotNull(sent("get_merchantApp_employee_monthly_checkin_details", "emp_id=101"));
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("08:30:00", text(rv.getChildAt(0), R.id.total_worked));
        // a check-out before the check-in is on the next day
        assertEquals("08:00:00", text(rv.getChildAt(2), R.id.total_worked));
    }

    private void pickMonth(View f, int button) throws Exception {
        click(f, button);
        // Accepts whatever month the latest dialog shows, then settles so the request that choice
        // may trigger completes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void leaveHistoryLoadsOnceBothMonthsArePickedAndShowsSalaries() throws Exception {
        openHost();
        View f = tile(R.id.employee_leave_history);
        // Opening the tile with no months chosen only prompts; the report loads after both ends
        // are picked.
        assertEquals("Select From Month", ShadowToast.getTextOfLatestToast());
        pickMonth(f, R.id.month_from);
        assertEquals("Select To Month", ShadowToast.getTextOfLatestToast());
        pickMonth(f, R.id.month_to);
        // "All" sends no outlet
        assertTrue(sent("leave_history_report_new", "start=", "end=").matches(".*outlet=[,}].*"));
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // lop 1 + annual 2 + weekly off 4 + sick null
        assertEquals("7", text(rv.getChildAt(0), R.id.total));

        ((RadioButton) f.findViewById(R.id.salary_details_radio)).setChecked(true);
        // Checking the radio button is what switches to salaries; no search button is pressed.
        settle();
        assertNotNull(sent("fetch_salary_dets"));
        assertEquals(2, list(f, R.id.data_list1).getAdapter().getItemCount());
        assertEquals("82000", text(f, R.id.grandTotal));
    }

    @Test
    public void ageSlabsAreSummedOverCompanies() throws Exception {
        openHost();
        View f = tile(R.id.userwise_graph);
        // One request carries every company id at once.
        assertNotNull(sent("age_wise_details", "outlet=1,2,3"));
        assertEquals(3, list(f, R.id.data_list).getAdapter().getItemCount());
        assertEquals("8", text(f, R.id.male_total));
        assertEquals("4", text(f, R.id.female_total));
        // 12 is the male total 8 plus the female total 4.
        assertEquals("12", text(f, R.id.total_total));
        // The average is shown to two decimal places after its label.
        assertEquals("Average age: 31.46", text(f, R.id.avg_age));
    }

    @Test
    public void salaryReportTotalsCompaniesAndSearchesEmployees() throws Exception {
        signIn();
        // Stored before the host opens, so the host reads it while building its tiles and shows
        // the salary tile.
        prefs().edit().putString("user_name", "user.one@hrms.example").commit();
        host = open(CokHrmsAdminMainView.class, null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.salary_details).getVisibility());
        View f = tile(R.id.salary_details);
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("60000", text(rv.getChildAt(0), R.id.amt));
        // a company opens into its sections with their totals
        rv.getChildAt(0).findViewById(R.id.mainxvc).performClick();
        ViewGroup sections = rv.getChildAt(0).findViewById(R.id.content_view);
        // The tapped company expands in place into one child view per section.
        assertEquals(2, sections.getChildCount());
        assertEquals("45000", text(sections.getChildAt(0), R.id.amt));

        ((RadioButton) f.findViewById(R.id.employeewise)).setChecked(true);
        settle();
        assertEquals(4, list(f, R.id.data_list).getAdapter().getItemCount());
        ((EditText) f.findViewById(R.id.search_text)).setText("thomas");
        rv = list(f, R.id.data_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("36000", text(rv.getChildAt(0), R.id.amt));
    }

    @Test
    public void salaryReportTotalsSalariesWithPaiseOrLeftEmpty() throws Exception {
        // 24000.50 + 21000.50 = 45001.00, shown as "45001", and the empty salary counts as 0. So
        // the company and its first section both total 45001, and the second section totals 0.
        answer("salary_drill", "[{\"company_name\":\"Kakkanad Hub\",\"sections\":[{\"section_name\":\"Hot Kitchen\",\"employees\":["
                + "{\"employee_name\":\"Anil Kumar\",\"employee_salary\":\"24000.50\"},{\"employee_name\":\"Deepa Nair\",\"employee_salary\":\"21000.50\"}]},"
                + "{\"section_name\":\"Bakery\",\"employees\":[{\"employee_name\":\"Cyril Joseph\",\"employee_salary\":\"\"}]}]}]");
        signIn();
        prefs().edit().putString("user_name", "user.one@hrms.example").commit();
        host = open(CokHrmsAdminMainView.class, null);
        View f = tile(R.id.salary_details);
        RecyclerView rv = list(f, R.id.data_list);
        assertEquals("45001", text(rv.getChildAt(0), R.id.amt));
        rv.getChildAt(0).findViewById(R.id.mainxvc).performClick();
        ViewGroup sections = rv.getChildAt(0).findViewById(R.id.content_view);
        assertEquals("45001", text(sections.getChildAt(0), R.id.amt));
        assertEquals("0", text(sections.getChildAt(1), R.id.amt));
        ((RadioButton) f.findViewById(R.id.employeewise)).setChecked(true);
        settle();
        // The employee with an empty salary is still listed, giving three employee rows.
        assertEquals(3, list(f, R.id.data_list).getAdapter().getItemCount());
    }

    @Test
    public void salaryReportLeftBeforeItsAnswerDropsIt() throws Exception {
        signIn();
        prefs().edit().putString("user_name", "user.one@hrms.example").commit();
        host = open(CokHrmsAdminMainView.class, null);
        // Both taps and their transactions run before any settle, so the age fragment replaces the
        // salary fragment while the salary request is still unanswered.
        for (int tile : new int[] {R.id.salary_details, R.id.userwise_graph}) {
            host.findViewById(tile).performClick();
            host.getSupportFragmentManager().executePendingTransactions();
        }
        settle();
        assertNotNull(sent("salary_drill"));
        // Three rows is the age tile's list; the salary report's default answer has two companies,
        // so a late salary answer would not show three.
        assertEquals(3, list(host.findViewById(R.id.content_main_payroll), R.id.data_list).getAdapter().getItemCount());
    }

    @Test
    public void hubwiseHeadCountsPerDesignationWithATotalRow() throws Exception {
        openHost();
        View f = tile(R.id.hubwiseReport);
        assertNotNull(sent("employee_hubwise_report"));
        TableLayout table = table(f);
        assertEquals("SNo.|Hub|Line Cook|Kitchen Manager|TOTAL|", row(table, 0));
        assertEquals("1|Kakkanad Hub|2|0|2|", row(table, 2));
        // The last row sums each column: 2+1 in the first designation, 0+1 in the second, 4 in
        // all.
        assertEquals("3|TOTAL|3|1|4|", row(table, 6));
        ((TableRow) table.getChildAt(4)).getChildAt(6).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EmpHubwiseDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void combinedHubwiseReportLoadsItsOwnEndpoint() throws Exception {
        openHost();
        View f = tile(R.id.hubwiseReportcombined);
        assertNotNull(sent("employee_hubwise_report_combined"));
        TableLayout table = table(f);
        // The row text is the assertion message, so a failure shows what the row held.
        assertTrue(row(table, 2), row(table, 2).contains("Kakkanad Hub"));
    }

    @Test
    public void combinedHubwiseExportThatCannotBeWrittenSaysSoAndSharesNothing() throws Exception {
        openHost();
        View f = tile(R.id.hubwiseReportcombined);
        // a plain file where the export folder should be: the workbook cannot be created
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "K@exports").createNewFile();
        // Granting storage permissions lets the export go on to writing the file instead of asking
        // for permission.
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(f, R.id.export_toexcel);
        assertEquals("Unable to export file", ShadowToast.getTextOfLatestToast());
        // After the failed export no share intent is started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void combinedHubwiseReportLeftBeforeItsAnswerDropsIt() throws Exception {
        openHost();
        // Marks where this test's requests begin, so awaitRequest looks only at ones sent after
        // it.
        int sent = server.requests().size();
        host.findViewById(R.id.hubwiseReportcombined).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        // Waits until the combined request has gone out, then leaves for the plain hub-wise tile
        // before that answer is handled.
        awaitRequest(sent, "employee_hubwise_report_combined");
        host.findViewById(R.id.hubwiseReport).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        settle();
        // After settling, the table shows the plain report's header row.
        assertEquals("SNo.|Hub|Line Cook|Kitchen Manager|TOTAL|", row(table(host.findViewById(R.id.content_main_payroll)), 0));
    }

    @Test
    public void cokCheckInShowsItsThreePanelsAndOpensTheFullScreens() throws Exception {
        openHost();
        View f = tile(R.id.cok_checkin);
        // the tapped tile is the highlighted one
        assertEquals(R.drawable.layout_round_shape_tiles_selected, shadowOf(host.findViewById(R.id.cok_checkin).getBackground()).getCreatedFromResId());
        View hub = f.findViewById(R.id.linearHub);
        assertEquals(View.VISIBLE, hub.getVisibility());
        // The user panel starts hidden, though its list is already filled, as the checks that
        // follow read it.
        assertEquals(View.GONE, f.findViewById(R.id.linearUser).getVisibility());
        assertEquals(2, list(hub, R.id.data_list).getAdapter().getItemCount());
        assertEquals("9", text(hub, R.id.total_worked));
        View user = f.findViewById(R.id.linearUser);
        assertEquals(2, list(user, R.id.data_list).getAdapter().getItemCount());
        // The userwise button swaps the two panels' visibility without any settle.
        f.findViewById(R.id.userwise).performClick();
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals(View.GONE, hub.getVisibility());
        View salary = f.findViewById(R.id.linaerSalary);
        assertEquals("8600", text(salary, R.id.total_worked));
        // The hubwise button sits in the salary panel and opens the full-screen hub-wise check-in
        // activity.
        salary.findViewById(R.id.hubwise).performClick();
        assertEquals(COKCheckinHubwiseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
