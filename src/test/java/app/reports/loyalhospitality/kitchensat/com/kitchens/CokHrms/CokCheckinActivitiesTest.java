/*
 * Checks the COK check-in reports, hub-wise, user-wise and salary-wise, both as activities and as
 * fragments loaded into MainActivity. Tests sign in, open a screen, read its totals and list size,
 * follow the buttons that lead from one report to the next, and export an Excel sheet that is read
 * back through jxl. The last test leaves the user-wise fragment while its outlet request is still
 * out, to check that nothing breaks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.COKCheckinHubwiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokCheckInUserWiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokCheckinSalarywiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.COKCheckinHubwiseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokCheckInUserWiseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokCheckinSalarywiseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.MainActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CokCheckinActivitiesTest extends CokDataTestBase {

    /**
     * Reads a TextView's text from a whole activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the items of the adapter behind the activity's data_list.
     */
    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.data_list)).getAdapter().getItemCount();
    }

    /** Taps export with storage granted and returns the sheet that the screen offered to share. */
    private jxl.Sheet export(Activity a) throws Exception {
        // Both storage permissions are granted first, so the export is not stopped by a permission
        // request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.export_toexcel).performClick();
        settle();
        return exported(a);
    }

    /** Slno, name, outlet, date, check-in, check-out and total time of one exported row. */
    private static String row(jxl.Sheet sheet, int r) {
        StringBuilder b = new StringBuilder();
        // Columns 0 to 6 are joined with a bar after each, for example "1|Anil Kumar|...|8 hr|".
        for (int c = 0; c < 7; c++) {
            b.append(sheet.getCell(c, r).getContents()).append('|');
        }
        return b.toString();
    }

    /** Shows the fragment on the home screen, as its loadFragment does, after its first requests. */
    private MainActivity host(Fragment fragment) throws Exception {
        // Signs in and opens MainActivity, then loadFragment and settle put the fragment on screen
        // with its first answers in.
        signIn();
        MainActivity main = open(MainActivity.class, null);
        main.loadFragment(fragment);
        settle();
        return main;
    }

    @Test
    public void hubwiseCountsWorkedDaysPerHubLeavingOutLossOfPay() throws Exception {
        signIn();
        COKCheckinHubwiseActivity hubwise = open(COKCheckinHubwiseActivity.class, null);
        // The first request made is fetch_lh_dets for outlets 1 and 2.
        assertTrue(server.requests().get(0).contains("fetch_lh_dets"));
        assertTrue(server.requests().get(0).contains("outlets=1,2"));
        assertEquals(2, rows(hubwise));
        // Kakkanad 3 + (2 - 1 LOP) + 1, Edappally 4
        assertEquals("9", text(hubwise, R.id.total_worked));
        assertEquals("-9", text(hubwise, R.id.total_diff));
    }

    @Test
    public void userwiseFromHubwiseListsEmployeesByAttendance() throws Exception {
        signIn();
        COKCheckinHubwiseActivity hubwise = open(COKCheckinHubwiseActivity.class, null);
        hubwise.findViewById(R.id.userwise).performClick();
        // follow yields the activity the tap started; the user-wise screen then asks
        // payrol_employees_attendance for its rows.
        Activity userwise = follow(hubwise);
        assertEquals(CokCheckInUserWiseActivity.class, userwise.getClass());
        assertTrue(server.requests().get(server.requests().size() - 1).startsWith("GET /hrms/api/payrol_employees_attendance/"));
        assertEquals(2, rows(userwise));
    }

    @Test
    public void salarywiseFromUserwiseSumsSalariesAndWorkedDays() throws Exception {
        signIn();
        CokCheckInUserWiseActivity userwise = open(CokCheckInUserWiseActivity.class, null);
        userwise.findViewById(R.id.salarywise).performClick();
        Activity salarywise = follow(userwise);
        assertEquals(CokCheckinSalarywiseActivity.class, salarywise.getClass());
        assertEquals(2, rows(salarywise));
        // Here total_worked holds the salary sum 8600 and total_diff the 9 worked days.
        assertEquals("8600", text(salarywise, R.id.total_worked));
        assertEquals("9", text(salarywise, R.id.total_diff));
    }

    @Test
    public void hubwiseAndSalarywiseExportEveryCheckInDay() throws Exception {
        signIn();
        COKCheckinHubwiseActivity hubwise = open(COKCheckinHubwiseActivity.class, null);
        jxl.Sheet sheet = export(hubwise);
        // header and the 10 days of the four employees
        assertEquals(11, sheet.getRows());
        assertEquals("1|Anil Kumar|Kakkanad Hub|2024-05-03|09:00:00|17:30:00|8 hr|", row(sheet, 1));
        assertEquals("10|Beena Thomas|Edappally Hub|2024-05-05|09:00:00|17:30:00|8 hr|", row(sheet, 10));
        // a reload replaces the exported days rather than adding to them
        hubwise.findViewById(R.id.choosetodate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(11, export(hubwise).getRows());

        // The salary-wise activity exports the same ten days, in an order that puts Deepa Nair at
        // row 4.
        CokCheckinSalarywiseActivity salarywise = open(CokCheckinSalarywiseActivity.class, null);
        sheet = export(salarywise);
        assertEquals(11, sheet.getRows());
        assertEquals("4|Deepa Nair|Kakkanad Hub|2024-05-02|09:00:00|17:30:00|8 hr|", row(sheet, 4));
    }

    @Test
    public void hubwiseAndSalarywiseFragmentsExportEveryCheckInDay() throws Exception {
        // The same export runs through fragments hosted in MainActivity, so export reads the
        // host's views.
        MainActivity main = host(new COKCheckinHubwiseFragment());
        jxl.Sheet sheet = export(main);
        assertEquals(11, sheet.getRows());
        assertEquals("6|Cyril Joseph|Kakkanad Hub|2024-05-02|09:00:00|17:30:00|8 hr|", row(sheet, 6));

        main = host(new CokCheckinSalarywiseFragment());
        sheet = export(main);
        assertEquals(11, sheet.getRows());
        assertEquals("7|Beena Thomas|Edappally Hub|2024-05-02|09:00:00|17:30:00|8 hr|", row(sheet, 7));
    }

    @Test
    public void userwiseFragmentLeftBeforeItsOutletsArriveDoesNotCrash() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        // Counting requests first makes awaitRequest wait for this fragment's getKitchens request
        // rather than an earlier one.
        int sent = server.requests().size();
        main.loadFragment(new CokCheckInUserWiseFragment());
        main.getSupportFragmentManager().executePendingTransactions();
        awaitRequest(sent, "/getKitchens/");
        // Replacing it with an empty Fragment and settling delivers the outlets answer after the
        // user-wise fragment is gone; the test passes if that causes no crash and getKitchens is
        // the last request.
        main.loadFragment(new Fragment());
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertTrue(server.requests().get(server.requests().size() - 1).contains("/getKitchens/"));
    }
}
