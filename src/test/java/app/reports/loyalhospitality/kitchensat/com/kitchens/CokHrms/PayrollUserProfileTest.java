/*
 * Tests the payroll profile screen two ways: reached from the home menu for the signed-in user,
 * and opened directly for an employee passed in the intent, with an answer that is not JSON.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.MainActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollUserProfileActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class PayrollUserProfileTest extends CokDataTestBase {

    @Test
    public void myProfileFromTheMenuShowsTheSignedInEmployee() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by title and handed straight to onOptionsItemSelected, so the menu
            // is never shown.
            if (menu.getItem(i).getTitle().toString().equals("My Profile")) {
                main.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // The profile is the activity that the menu item started from main.
        Activity profile = follow(main);
        // The last request carries the signed-in user's employee id.
        assertTrue(server.requests().get(server.requests().size() - 1).contains("emp_id=11"));
        assertEquals("Asha Menon", ((TextView) profile.findViewById(R.id.emp_name)).getText().toString());
        assertEquals("ID:LHPL0011", ((TextView) profile.findViewById(R.id.emp_id)).getText().toString());
        assertEquals("Status : Active", ((TextView) profile.findViewById(R.id.emp_status)).getText().toString());
    }

    @Test
    public void anotherEmployeeByExtraAndAServerError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayrollUserProfileActivity.class).putExtra("emp_id", "42");
        // An answer that cannot be parsed as JSON makes the screen show its connection-error
        // toast.
        answer("get_App_employee_details", "not json");
        open(PayrollUserProfileActivity.class, intent);
        // The id in the extra is what gets sent. It is the first request because this test never
        // calls signIn.
        assertTrue(server.requests().get(0).contains("emp_id=42"));
        assertEquals("Unable to connect to server..", ShadowToast.getTextOfLatestToast());
    }
}
