/*
 * Drives the app from the command line. main passes its arguments to a JUnit run of launch through
 * a system property. launch starts the package's launcher activity, fills the user and password
 * fields from the first two arguments and taps login. If that starts a new activity, launch
 * follows it, prints its options menu and opens each menu entry whose title matches a later
 * argument. print and dump write the activity's title, the latest toast, and every visible view
 * that has an app resource id or text, indented by depth.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's LAUNCHER activity under Robolectric against the server stand-in on the sample
 * data in stubs/data, and prints what each screen shows. Arguments: [user [password [menu entry...]]]:
 * with a user it signs in (without a password Login refuses it), prints the home screen
 * and its menu, and opens each named menu entry.
 * Run: mvn -q test-compile exec:java -Dexec.args="demo demo 'Assign Permission'"
 */
public class AppLauncher extends KitchensTestBase {
    public static void main(String[] args) {
        // the test runs in Robolectric's own class loader: the arguments go across as a property
        System.setProperty("launch.args", String.join("\n", args));
        // Robolectric is told not to use preinstrumented jars. stub.data keeps any value given on
        // the command line and falls back to stubs/data otherwise.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("stub.data", System.getProperty("stub.data", "stubs/data"));
        // The exit code is 0 only when the run succeeded, so a script can check it. Each failure's
        // header and stack trace go to standard error first.
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> { System.err.println(f.getTestHeader()); System.err.println(f.getTrace()); });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // An empty property means no arguments. Splitting "" would give a one-element array
        // holding an empty user name, so that case becomes an empty array instead.
        String[] args = System.getProperty("launch.args", "").isEmpty() ? new String[0] : System.getProperty("launch.args").split("\n");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage resolves the activity the manifest marks as launcher. Its
        // class is loaded by name through reflection, so this code never names the launcher class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        @SuppressWarnings("unchecked")
        Activity activity = open((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        print(activity);
        if (args.length < 1) {
            return;
        }
        ((EditText) activity.findViewById(R.id.user_name)).setText(args[0]);
        ((EditText) activity.findViewById(R.id.password)).setText(args.length > 1 ? args[1] : "");
        activity.findViewById(R.id.login).performClick();
        settle();
        // If no activity was started, login did not go through. The same screen is printed again
        // with whatever toast or field error it now shows.
        if (shadowOf(activity).peekNextStartedActivity() == null) {
            print(activity);
            return;
        }
        activity = follow(activity);
        print(activity);
        // The options menu is built by calling onCreateOptionsMenu directly on a RoboMenu, and
        // then its titles are listed.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        System.out.println("== Menu");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
        // Arguments from index 2 on are menu titles, compared case-insensitively. A title that
        // matches no item is skipped without a message, and a title that matches several items
        // opens each of them.
        for (int i = 2; i < args.length; i++) {
            for (int m = 0; m < menu.size(); m++) {
                MenuItem item = menu.getItem(m);
                if (item.getTitle().toString().equalsIgnoreCase(args[i])) {
                    // An entry with an intent starts another activity, which is followed and
                    // printed. The home activity stays the one in hand, so later entries are also
                    // opened from it.
                    if (item.getIntent() != null) {
                        activity.onOptionsItemSelected(item);
                        print(follow(activity));
                    } else {
                        // an entry that shows a fragment on the home screen
                        ((RoboMenuItem) item).click();
                        settle();
                        print(activity);
                    }
                }
            }
        }
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        // A GONE view and its whole subtree are skipped. INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        // App resource ids start at 0x7f000000, so framework and generated ids get no name. For
        // example, 0x7f0a0123 prints as #name, while android.R.id.content prints nothing.
        String id = v.getId() == View.NO_ID || v.getId() < 0x7f000000 ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof TextView && ((TextView) v).getError() != null) {
            text = text + " (" + ((TextView) v).getError() + ")";
        }
        // A view with neither a named id nor text is not printed, but its children still are, one
        // indent level deeper each.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
