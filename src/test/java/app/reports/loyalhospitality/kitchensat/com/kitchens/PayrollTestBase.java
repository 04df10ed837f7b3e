/*
 * Gives the payroll screen tests shared setup and view helpers on top of KitchensTestBase. Before
 * each test it registers canned answers for the company and kitchen lookups. signInWith signs in
 * and then stores a numbered permission map in the userinfo preferences. The row helpers lay lists
 * out so their holders exist, and request scans every recorded request, keeping the last match so
 * later calls to a path win over earlier ones.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** What the payroll screens' tests share: the payroll user, clicks, list rows and the requests sent. */
abstract class PayrollTestBase extends KitchensTestBase {

    @Before
    public void payrollAnswers() throws Exception {
        // Runs before every test in subclasses, so the company and kitchen lookups are always
        // answered, each with the same two entries.
        answer("get_company", "[{\"company_id\":\"1\",\"company_name\":\"Koramangala Hub\"},{\"company_id\":\"2\",\"company_name\":\"Indiranagar Hub\"}]");
        answer("getKitchens", "[{\"id\":\"1\",\"name\":\"Koramangala Hub\"},{\"id\":\"2\",\"name\":\"Indiranagar Hub\"}]");
    }

    /** Signs the sample user in with these payroll permissions (app_permissions values). */
    protected void signInWith(String... permissions) throws Exception {
        signIn();
        JSONObject perms = new JSONObject();
        for (int i = 0; i < permissions.length; i++) {
            // Keys count up from 1 in argument order, so signInWith("a", "b") stores
            // {"1":"a","2":"b"}, and with no arguments the stored map is {}.
            perms.put(String.valueOf(i + 1), permissions[i]);
        }
        // Written after signIn() returns, so this is the last value stored under app_permissions.
        // commit() writes synchronously, so the value is in place before the test opens a screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("app_permissions", perms.toString()).commit();
    }

    protected void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static int rows(View root, int listId) {
        RecyclerView rv = root.findViewById(listId);
        // A list whose adapter was never set counts as 0 rows instead of throwing, so a test can
        // assert an empty list after a failed load.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static View row(Activity activity, int listId, int position) {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    /** The laid-out row at this position of the list. */
    protected static View row(View root, int listId, int position) {
        RecyclerView rv = root.findViewById(listId);
        // Measures and lays out the list at a fixed 1000 by 20000 pixels so the RecyclerView binds
        // holders for its rows. Without this layout, findViewHolderForAdapterPosition finds
        // nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        // A position beyond what fits in the 20000 pixels, or past the end of the list, has no
        // holder, and then itemView throws a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last request sent to this path's last part (before any trailing ids), or null. */
    protected String request(String last) {
        String found = null;
        for (String r : server.requests()) {
            // Cuts each request at its last " {", where the recorded params begin, and tests only
            // the path. Because "/" + last is a substring test, trailing ids after it still match,
            // and since the loop never breaks, the last match wins. A request with no " {" makes
            // lastIndexOf return -1, and substring then throws.
            if (r.substring(0, r.lastIndexOf(" {")).contains("/" + last)) {
                found = r;
            }
        }
        return found;
    }
}
