/*
 * Exercises sign-in through the real Login screen against the stub server; fill types a user and
 * password, clicks the button and settles, so any login request has been answered before
 * assertions run. The tests cover a successful sign-in that stores the user and leads to the main
 * screen's first menu entry, a refused empty password and a failed answer, and logout clearing the
 * stored user.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomAlertAsk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends KitchensTestBase {

    /**
     * Each call opens a fresh Login, so a test can call it twice and check the second screen on
     * its own.
     */
    private Login fill(String user, String password) throws Exception {
        Login login = open(Login.class, null);
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
        return login;
    }

    @Test
    public void signsInAndOpensAScreenFromTheMenu() throws Exception {
        Login login = fill("manager", "secret");
        // The login is the first request recorded and carries the typed user name.
        assertTrue(server.requests().get(0).contains("user_name=manager"));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
        assertEquals("7", prefs.getString("user_id", ""));
        // The typed password is stored along with the fields the answer returned.
        assertEquals("secret", prefs.getString("password", ""));

        MainActivity main = (MainActivity) follow(login);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        Activity permissions = follow(main);
        assertEquals(ActivityAssignPermission.class, permissions.getClass());
        assertEquals("Asha", ((EditText) permissions.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void refusesEmptyAndWrongSignIns() throws Exception {
        // An empty password is caught on the screen, as an error on the field, before anything is
        // sent, so the server has recorded no request at all.
        Login login = fill("manager", "");
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertTrue(server.requests().isEmpty());

        // Rewriting login.json makes the next sign-in fail; its message must appear as a toast,
        // with no screen started and no user id stored.
        answer("login", "{\"status\":\"failed\",\"msg\":\"Wrong password\"}");
        login = fill("manager", "bad");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("user_id", ""));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        // The stored user must exist first, so the cleared user id afterwards shows that logout
        // removed it.
        signIn();
        CustomAlertAsk ask = open(CustomAlertAsk.class, null);
        ask.findViewById(R.id.alert_logout).performClick();
        assertEquals(Login.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("user_id", ""));
    }
}
