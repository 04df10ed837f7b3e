/*
 * Signs in by tapping the fields, then for each entry of the overflow menu reopens the menu, taps
 * the entry and checks the screen it opens, or the home screen when nothing starts. The menu is
 * opened fresh on each pass because a tap closes it, and each opened screen is finished so that
 * home comes back. The control check walks the decor view recursively and carries down whether
 * some ancestor scrolls in either direction, so controls past the window edge pass inside a
 * scroller. Touch reach is tested by dispatching a down event from the root and following
 * ViewGroup's private touch-target chain by reflection, then cancelling the touch.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Walks the app by touch on a phone of 360 by 740 dp, from the sign-in screen through the home
 * menu to every screen it opens, and fails on a control that is 0 px, off the screen or not
 * reached by a touch at its centre.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends KitchensTestBase {

    @Test
    public void everyScreenFromTheStartFitsAPhoneAndTakesTouches() throws Exception {
        // Each field is tapped, which also checks that a touch reaches it, before its text is
        // typed.
        Login login = open(Login.class, null);
        tap(login.findViewById(R.id.user_name));
        ((EditText) login.findViewById(R.id.user_name)).setText("manager");
        tap(login.findViewById(R.id.password));
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        checkControls(login);
        tap(login.findViewById(R.id.login));
        settle();
        MainActivity main = (MainActivity) follow(login);
        checkControls(main);
        // No fixed bound: the menu's count is read again on every pass, and the loop ends when the
        // entry index reaches it.
        for (int entry = 0; ; entry++) {
            ListView menu = openMenu(main);
            if (entry == menu.getCount()) {
                break;
            }
            String title = menu.getAdapter().getItem(entry).toString();
            // setSelection scrolls the entry into view; getChildAt counts visible children only,
            // so entry 9 with first visible position 3 is child 6.
            menu.setSelection(entry);
            idle();
            tap(menu.getChildAt(entry - menu.getFirstVisiblePosition()));
            settle();
            // a home graph loads in place; every other entry opens its screen
            Activity screen = shadowOf(main).peekNextStartedActivity() == null ? main : follow(main);
            try {
                checkControls(screen);
            } catch (AssertionError e) {
                // The menu title goes in front so the failure names the screen.
                throw new AssertionError(title + ": " + e.getMessage(), e);
            }
            if (screen != main) {
                // Finishing the opened screen returns to home for the next menu pass.
                screen.finish();
            }
        }
    }

    /** Taps the action bar's overflow button and returns the list of the menu it opens. */
    private ListView openMenu(Activity activity) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // The overflow button is found by its content description, and exactly one must be
        // present.
        activity.getWindow().getDecorView().findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        tap(found.get(0));
        idle();
        // The popup is a window of its own, outside the activity's decor, so the last root in
        // WindowManagerGlobal's private mViews list is taken as the popup just opened.
        Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<?> roots = (List<?>) views.get(global);
        View popup = (View) roots.get(roots.size() - 1);
        return (ListView) find(popup, ListView.class);
    }

    private static View find(View view, Class<?> cls) {
        // Depth-first and in child order: the first match is returned, or null when the subtree
        // holds none.
        if (cls.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), cls);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private void idle() {
        // Five steps of 50 ms advance the main looper 250 ms, so work posted during one step runs
        // in a later one.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Every control the screen shows has a size, lies on the screen and takes a touch. */
    private void checkControls(Activity activity) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        // The walk starts with no scrolling ancestor in either direction.
        check(root, root, false, false);
    }

    private void check(View root, View view, boolean scrollsAcross, boolean scrollsDown) throws Exception {
        // A view not shown, through itself or an ancestor, is skipped along with its subtree.
        if (!view.isShown()) {
            return;
        }
        if (view.isEnabled() && (view.isClickable() || view instanceof EditText || view instanceof CompoundButton)) {
            // Ids whose top byte is 0x7f are app resources, so their entry name is added;
            // 0x7f0a0123 >>> 24 gives 0x7f.
            String name = view.getClass().getSimpleName() + (view.getId() >>> 24 == 0x7f ? " " + view.getResources().getResourceEntryName(view.getId()) : "");
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            Rect seen = new Rect();
            // Whole means the visible rect has the view's full size, so no part of it is clipped.
            boolean whole = view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
            boolean across = at[0] >= 0 && at[0] + view.getWidth() <= root.getWidth();
            boolean down = at[1] >= 0 && at[1] + view.getHeight() <= root.getHeight();
            // Past the width is allowed only inside a horizontal scroller, past the height only
            // inside a vertical one, and clipping only inside either.
            assertTrue(name + " is off the screen or cut off at " + at[0] + "," + at[1], (across || scrollsAcross) && (down || scrollsDown) && (whole || scrollsAcross || scrollsDown));
            // Touch is checked on whole views only, since a clipped one would first need
            // scrolling.
            if (whole) {
                assertTrue(name + " is not reached by a touch", reached(root, view));
            }
        }
        if (view instanceof ViewGroup) {
            // The flags pass down to every descendant; a RecyclerView scrolls in its layout
            // manager's direction.
            boolean across = scrollsAcross || view instanceof HorizontalScrollView || scrolls(view, true);
            boolean down = scrollsDown || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof AbsListView || scrolls(view, false);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), across, down);
            }
        }
    }

    private static boolean scrolls(View view, boolean across) {
        RecyclerView.LayoutManager layout = view instanceof RecyclerView ? ((RecyclerView) view).getLayoutManager() : null;
        // A RecyclerView with no layout manager counts as not scrolling.
        return layout != null && (across ? layout.canScrollHorizontally() : layout.canScrollVertically());
    }

    /** Touches the view at its centre as a finger would, and fails unless the touch reaches it. */
    private void tap(View view) throws Exception {
        // Reach is checked before the tap, so a failure names the view instead of tapping
        // something else.
        assertTrue(view + " is not reached by a touch", reached(view.getRootView(), view));
        float[] centre = centre(view);
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point go to the root, so interception and dispatch
        // run as for a finger.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        idle();
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, which match events sent to the root decor view.
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /**
     * Whether a touch down at the view's centre is dispatched to it by the framework's own
     * dispatch; a view that takes no clicks itself (a list's row) is reached through the deepest
     * view that takes the touch, when that view holds it.
     */
    private static boolean reached(View root, View view) throws Exception {
        float[] centre = centre(view);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        // ViewGroup's private mFirstTouchTarget heads the list of children that took the down;
        // only each level's head is followed.
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        View deepest = root;
        boolean reached = root == view;
        // From the root, each level's head target yields its child, down to a plain view or a
        // group holding no target; the view is reached if it lies on that chain.
        for (Object target = first.get(root); target != null; target = deepest instanceof ViewGroup ? first.get(deepest) : null) {
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            deepest = (View) child.get(target);
            reached |= deepest == view;
        }
        // Cancelling ends the gesture, so the probe leaves nothing pressed and no click happens.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, centre[0], centre[1], 0));
        // A view that takes no clicks and is off the chain is still reached when the deepest
        // holder of the touch is the view or one of its ancestors, though never the root.
        for (View v = view; !reached && !view.isClickable() && deepest != root && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            reached = v == deepest;
        }
        return reached;
    }
}
