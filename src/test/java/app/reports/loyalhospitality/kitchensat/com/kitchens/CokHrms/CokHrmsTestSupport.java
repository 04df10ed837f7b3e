/*
 * Gives the COK HRMS report tests their shared helpers: a test first calls openHost, which signs
 * in, opens the admin activity and keeps it in host. tile, click and pick then act on that
 * activity and settle afterwards. list lays a RecyclerView out at a fixed size so its rows can be
 * read. sent searches the requests recorded by the stub server. tile and pick both dereference
 * host, so they need openHost (or host assigned directly) to have run first.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;


import org.robolectric.RuntimeEnvironment;

/** Opens COK HRMS and its tiles as a user does, and reads what the shown fragment holds. */
public abstract class CokHrmsTestSupport extends CokDataTestBase {
    /**
     * Stays null until openHost runs or a test assigns it; tile and pick fail with a
     * NullPointerException before that.
     */
    protected CokHrmsAdminMainView host;

    protected CokHrmsAdminMainView openHost() throws Exception {
        signIn();
        host = open(CokHrmsAdminMainView.class, null);
        return host;
    }

    /** Clicks a tile and returns the root of the fragment it loads, after its first requests. */
    protected View tile(int id) throws Exception {
        host.findViewById(id).performClick();
        settle();
        // Every tile's fragment is looked up in this same container, so the returned view is
        // whatever that container holds once settled.
        return host.findViewById(R.id.content_main_payroll);
    }

    protected void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        settle();
    }

    protected static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // A RecyclerView creates no children until it is measured and laid out, and getChildAt
        // would return null without this pass. The width is exactly 1000 and the height at most
        // 5000, so a long list binds only the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
    }

    /** The last request to the endpoint that carried all these params ("name=value"), or null. */
    protected String sent(String endpoint, String... params) {
        String found = null;
        for (String r : server.requests()) {
            // Requiring a space or slash after the name matches whole path segments, so
            // employee_hubwise_report does not match a request to
            // employee_hubwise_report_combined.
            boolean all = r.contains("/" + endpoint + " ") || r.contains("/" + endpoint + "/");
            for (String p : params) {
                // Params are plain substrings, so "date=" accepts any date and "emp_id=1" would
                // also accept "emp_id=101". The outer loop keeps the last matching request, not
                // the first.
                all &= r.contains(p);
            }
            if (all) found = r;
        }
        return found;
    }

    /** Answers the picker the fragment started, as CustomSearchSpinner does. */
    protected void pick(String id, String value) throws Exception {
        // Fails with a NullPointerException when the host started no activity for a result since
        // the last one was taken.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        int req = started.getIntExtra("req_code", -1);
        Intent result = new Intent().putExtra("result_id", id).putExtra("result_value", value);
        if (started.hasExtra("row_number")) {
            // Read as an int from the started intent and sent back as a String.
            result.putExtra("row_number", String.valueOf(started.getIntExtra("row_number", -1)));
        }
        shadowOf(host).receiveResult(started, req, result);
        // Idling the main looper runs any work the result handler posted before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
