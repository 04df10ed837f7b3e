/*
 * Tests the COK HRMS admin screen reached from MainActivity's menu: its approval badges and the
 * tiles that permissions show or hide. It also covers the employee details list with its hub
 * radios, outlet picker, frozen switch and Excel export, and the popup an employee row opens. The
 * last two tests tap a view, wait for its get_company request, then move to the hub-wise tile so
 * the answer lands after the details are gone.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.EmpDetailPopupCok;
import app.reports.loyalhospitality.kitchensat.com.kitchens.MainActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The COK HRMS screen: its menu entry, approval badges, tiles and the employee details it opens on. */
public class CokHrmsAdminMainViewTest extends CokHrmsTestSupport {

    @Test
    public void opensFromTheMenuWithBadgesAndTheEmployeeList() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Builds the options menu on a RoboMenu and selects the item titled COK HRMS; follow then
        // yields the started admin screen.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals("COK HRMS")) {
                main.onOptionsItemSelected(menu.getItem(i));
            }
        }
        host = (CokHrmsAdminMainView) follow(main);
        // Opening asks get_App_approval_count for user 1, and the badges show its counts: bonus at
        // 2, salary visible.
        assertTrue(server.requests().contains("GET /hrms/Api/get_App_approval_count/1 {}"));
        assertEquals("2", text(host, R.id.hint_count_bonus_approval));
        assertEquals(View.VISIBLE, host.findViewById(R.id.hint_count_salary_approval).getVisibility());
        // a zero count keeps its badge hidden
        assertEquals(View.GONE, host.findViewById(R.id.hint_count_leave_approval).getVisibility());
        // the salary report is only for the accounts the code names
        assertEquals(View.GONE, host.findViewById(R.id.salary_details).getVisibility());

        View details = host.findViewById(R.id.content_main_payroll);
        // The hub radio group holds four buttons, and the search with the default choice covers
        // companies 1,2,3.
        assertEquals(4, ((RadioGroup) details.findViewById(R.id.list_grp_hub)).getChildCount());
        click(details, R.id.search);
        assertTrue(lastRequest().contains("get_App_employee_details_new {company=1,2,3}"));
        RecyclerView rv = list(details, R.id.data_list);
        // the frozen employee is left out until the switch shows frozen ones
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Anil Kumar", text(rv.getChildAt(0), R.id.txt_name));
        ((SwitchCompat) details.findViewById(R.id.freezedEmp)).performClick();
        // With the switch on, the frozen employee Farid Ali comes first.
        assertEquals("Farid Ali", text(list(details, R.id.data_list).getChildAt(0), R.id.txt_name));
    }

    @Test
    public void anEmployeeRowOpensTheirDetails() throws Exception {
        openHost();
        View details = host.findViewById(R.id.content_main_payroll);
        click(details, R.id.search);
        // Tapping row 1 opens the popup, which requests details for emp_id 102 and shows the name
        // and salary from that answer.
        list(details, R.id.data_list).getChildAt(1).findViewById(R.id.lay_main).performClick();
        Activity popup = follow(host);
        assertEquals(EmpDetailPopupCok.class, popup.getClass());
        assertTrue(lastRequest().contains("get_employee_details_new/102 {emp_id=102}"));
        assertEquals("Anil Kumar", text(popup, R.id.name));
        assertEquals("24000", text(popup, R.id.salary));
    }

    @Test
    public void permissionsHideTilesAndAFailedCountKeepsBadgesHidden() throws Exception {
        // An unparseable count answer and a permission map naming only employee_details: the leave
        // tile hides, the details tile shows, and no badge appears.
        answer("get_App_approval_count", "not json");
        signIn();
        prefs().edit().putString("app_permissions", "{\"1\": \"employee_details\"}").commit();
        host = open(CokHrmsAdminMainView.class, null);
        assertEquals(View.GONE, host.findViewById(R.id.leave_aproval).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.employee_details).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.hint_count_bonus_approval).getVisibility());
    }

    @Test
    public void aPickedOutletIsTheOneSearched() throws Exception {
        openHost();
        View details = host.findViewById(R.id.content_main_payroll);
        click(details, R.id.outlet_sel);
        pick("2", "Kakkanad Hub");
        click(details, R.id.search);
        // A picked outlet replaces the radio choice, so the search sends company=2.
        assertTrue(lastRequest(), lastRequest().contains("get_App_employee_details_new {company=2}"));
        // a radio button tapped after the pick is the one searched then
        ((RadioButton) ((RadioGroup) details.findViewById(R.id.list_grp_hub)).getChildAt(0)).performClick();
        click(details, R.id.search);
        assertTrue(lastRequest(), lastRequest().contains("get_App_employee_details_new {company=1,2,3}"));
    }

    @Test
    public void employeeDetailsExportThatCannotBeWrittenSaysSoAndSharesNothing() throws Exception {
        openHost();
        View details = host.findViewById(R.id.content_main_payroll);
        click(details, R.id.search);
        // a plain file where the export folder should be: the workbook cannot be created
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "K@exports").createNewFile();
        // Permissions are granted, so the failure comes from the file and not from storage access.
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(details, R.id.export_toexcel);
        assertEquals("Unable to export file", ShadowToast.getTextOfLatestToast());
        // When the workbook fails, nothing is offered to share.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Taps the view, waits until its request has reached the stand-in, then takes the hub-wise tile before the answer. */
    private void leaveBefore(View tapped, String endpoint) throws Exception {
        // Counting requests first makes awaitRequest wait for a request to endpoint made after
        // this tap.
        int sent = server.requests().size();
        tapped.performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        awaitRequest(sent, endpoint);
        // The hub-wise tile is taken before settle, so the pending answer arrives with the details
        // fragment already replaced.
        host.findViewById(R.id.hubwiseReport).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        settle();
    }

    @Test
    public void outletsThatFailAfterTheDetailsWereLeftAreDropped() throws Exception {
        openHost();
        // Deleting the company answer makes get_company fail; the failure arrives after leaving,
        // and the last request is still the hub-wise report.
        new java.io.File(data, "get_company.json").delete();
        leaveBefore(host.findViewById(R.id.employee_details), "get_company");
        assertTrue(server.requests().toString(), server.requests().get(server.requests().size() - 1).contains("employee_hubwise_report"));
    }

    @Test
    public void pickerOutletsThatArriveAfterTheDetailsWereLeftAreDropped() throws Exception {
        openHost();
        leaveBefore(host.findViewById(R.id.outlet_sel), "get_company");
        // No picker activity is started when the outlets arrive late, and the hub-wise report
        // stays the last request.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(server.requests().toString(), server.requests().get(server.requests().size() - 1).contains("employee_hubwise_report"));
    }
}
