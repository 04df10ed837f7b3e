package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

/** Reads what the onboarding screens show: list rows, bound row text, picked dates. */
public abstract class OnboardingTestBase extends KitchensTestBase {

    /** Binds row {@code position} of the list and returns the text of {@code viewId} in it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static String text(Activity a, int listId, int position, int viewId) {
        return ((TextView) row(a, listId, position).findViewById(viewId)).getText().toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row at {@code position} as the list itself shows it (laid out, attached). */
    protected static View shown(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a date field and picks the given date (month 1-12) in the dialog it opens. */
    protected void pickDate(Activity a, int fieldId, int year, int month, int day) throws InterruptedException {
        a.findViewById(fieldId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The first TextView under {@code root} showing exactly {@code text}, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in and opens the onboarding dashboard as its home menu entry does. */
    protected OnboardDashboardActivity dashboard() throws Exception {
        signIn();
        return open(OnboardDashboardActivity.class, null);
    }

    /** The screen the menu entry {@code title} starts, with the requests made so far forgotten. */
    protected Activity fromMenu(String title) throws Exception {
        Activity screen = super.fromMenu(title);
        server.requests().clear();
        return screen;
    }

    /** Clicks a view of {@code from} and opens the screen it starts. */
    protected Activity click(Activity from, View view) throws Exception {
        view.performClick();
        settle();
        return follow(from);
    }
}
