package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the finance screens' tests share: rows of a list, the dialog on top, the approval level. */
abstract class FinanceTestBase extends KitchensTestBase {

    /** The laid-out row at this position of the activity's list. */
    protected View row(Activity activity, int listId, int position) {
        RecyclerView rv = activity.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Signs the sample user in at this PO/CFMS approval level ("pmApLvl"). */
    protected void signInAtLevel(String level) throws Exception {
        signIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("pmApLvl", level).commit();
    }

    /** The request sent to this path's last part, or null. */
    protected String request(String last) {
        for (String r : server.requests()) {
            if (r.substring(r.indexOf(' ') + 1, r.lastIndexOf(" {")).endsWith("/" + last)) {
                return r;
            }
        }
        return null;
    }
}
