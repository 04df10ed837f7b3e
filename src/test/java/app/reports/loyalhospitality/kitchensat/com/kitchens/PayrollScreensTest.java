/*
 * Opens the payroll screens that stand alone, namely the ID card, change password, employee
 * assets, a day's tasks and a news item. Each test checks the request the screen sends and the
 * values it shows. The news test needs no sign-in because its screen reads its title and body
 * straight from the intent.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollChangePasswordActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.VirtualIDCard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The payroll screens the home menu opens on their own: ID card, password, assets, day tasks, news. */
public class PayrollScreensTest extends PayrollTestBase {

    @Test
    public void theIdCardShowsTheSignedInEmployee() throws Exception {
        signIn();
        answer("get_App_employee_details", "{\"id\":\"21\",\"name\":\"Test Manager\",\"designation\":\"Operations Manager\",\"image\":\"\"}");
        Activity card = open(VirtualIDCard.class, null);
        // The request carries the signed-in employee's id, 11, while the card number comes from
        // the reply's id, 21, padded to four digits after LHPL.
        assertTrue(request("get_App_employee_details").contains("emp_id=11"));
        assertEquals("ID:LHPL0021", text(card, R.id.emp_id));
        assertEquals("Operations Manager", text(card, R.id.designation));
    }

    @Test
    public void aNewPasswordNeedsTheCurrentOneAndAMatch() throws Exception {
        signIn();
        // The password stored in the userinfo preferences is the one the current-password field is
        // checked against.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("password", "secret").commit();
        Activity screen = open(PayrollChangePasswordActivity.class, null);
        EditText current = screen.findViewById(R.id.creent_password);
        EditText fresh = screen.findViewById(R.id.new_password);
        EditText confirm = screen.findViewById(R.id.conf_new_password);
        current.setText("wrong");
        click(screen, R.id.reset_passd);
        assertEquals("Wrong Password", current.getError().toString());
        current.setText("secret");
        fresh.setText("s3cret");
        confirm.setText("other");
        click(screen, R.id.reset_passd);
        assertEquals("Password is not maching", confirm.getError().toString());
        // A wrong current password and a mismatched confirmation each set a field error, and
        // nothing is sent until both pass.
        assertNull(request("get_update_employee_password"));
        confirm.setText("s3cret");
        click(screen, R.id.reset_passd);
        assertTrue(request("get_update_employee_password").contains("password=s3cret"));
        // A successful change also stores the new password in the preferences.
        assertEquals("s3cret", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("password", ""));
    }

    @Test
    public void assetsListEmployeesStillWithTheCompany() throws Exception {
        signIn();
        Activity assets = open(EmployeeAssetsStatusActivity.class, null);
        assertEquals(2, rows(assets, R.id.data_list));
        // a row opens the employee's items
        android.view.View ravi = row(assets, R.id.data_list, 0);
        ravi.findViewById(R.id.lay_main).performClick();
        settle();
        // Expanding a row fetches that employee's items by putting the id, 101, in the path.
        assertTrue(request("get_app_employeewise_asset_detailed_new").contains("get_app_employeewise_asset_detailed_new/101"));
        android.view.ViewGroup items = ravi.findViewById(R.id.content_list);
        assertEquals(2, items.getChildCount());
        assertEquals("pending", text(items.getChildAt(1), R.id.status));
        // Clicking exit_emp leaves one of the two employees in the list.
        click(assets, R.id.exit_emp);
        assertEquals(1, rows(assets, R.id.data_list));
    }

    @Test
    public void theDaysTasksAreListed() throws Exception {
        signIn();
        Activity day = open(ActivityEventDetail.class, new Intent().putExtra("date", "2024-06-03"));
        // The date extra from the intent goes out as the request's date parameter.
        assertTrue(request("get_task_list").contains("date=2024-06-03"));
        assertEquals(3, rows(day, R.id.data_list));
    }

    @Test
    public void aNewsNotificationShowsItsTitleAndBody() throws Exception {
        Activity news = open(ActivityNewsFeed.class, new Intent().putExtra("title", "Holiday").putExtra("body", "Hubs close at 6 pm on Friday"));
        assertEquals("Holiday", text(news, R.id.title));
        assertEquals("Hubs close at 6 pm on Friday", text(news, R.id.msg));
    }
}
