package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Opening the project screens from the home menu, and reading the rows their lists show. */
public abstract class ProjectsTestBase extends KitchensTestBase {

    /** Clicks the view and follows the screen it starts. */
    protected Activity click(Activity from, View view) throws Exception {
        view.performClick();
        return follow(from);
    }

    /** The row at this position of the list, bound by its adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last request the stand-in got whose path ends with this name. */
    protected String request(String name) {
        String found = null;
        for (String r : server.requests()) {
            if (r.split(" ")[1].endsWith("/" + name)) {
                found = r;
            }
        }
        if (found == null) {
            throw new AssertionError("no request for " + name + " in " + server.requests());
        }
        return found;
    }

    /** Clicks a picker field, chooses the row at this position in the picker it opens, and hands the choice back. */
    @SuppressWarnings("unchecked")
    protected void pick(Activity from, View field, int position) throws Exception {
        field.performClick();
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // the picker sends nothing: no need to wait for the stand-in
        Activity picker = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        row(picker, R.id.rec1, position).findViewById(R.id.label_dataname).performClick();
        shadowOf(from).receiveResult(next, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Checks that the last request for this name carried each of these form params. */
    protected void sent(String name, String... params) {
        String r = request(name);
        for (String p : params) {
            if (!r.contains(p)) {
                throw new AssertionError(p + " not in " + r);
            }
        }
    }
}
