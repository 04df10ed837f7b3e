/*
 * Tests the Assign Permission screen, opened for user id 7 after sign-in: the brands button's
 * label, the brand picker started for a result, saving the ticked permissions, and saving the
 * user's own details. A started activity is only recorded here, not run. So the picker is opened
 * as its own activity, and its result is handed back to the screen with receiveResult. Each save
 * is checked through the last request the server recorded and the toast that follows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerChackable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start's Assign Permission screen: the brands picker, saving the permissions and the user's details. */
public class AssignPermissionTest extends KitchensTestBase {

    private ActivityAssignPermission openAsTheMenuDoes() throws Exception {
        // Signing in first fills the userinfo preferences, whose outlets value the brands request
        // must carry.
        signIn();
        return open(ActivityAssignPermission.class, new Intent().putExtra("user_id", "7"));
    }

    @Test
    public void pickedBrandsAndTickedPermissionsAreSaved() throws Exception {
        ActivityAssignPermission screen = openAsTheMenuDoes();
        // Before the picker opens, the label counts the brands already assigned to the user.
        assertEquals("2 Brands selected", ((Button) screen.findViewById(R.id.button_show_outletsx)).getText().toString());
        screen.findViewById(R.id.button_show_outletsx).performClick();
        settle();
        String outlets = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("outlets", "");
        // Request 1 is the second one recorded, after the single request made when the screen
        // opens. It must carry the signed-in user's outlets from userinfo.
        assertTrue(server.requests().get(1), server.requests().get(1).contains("getBrands") && server.requests().get(1).contains("outletIds=" + outlets));

        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The picker is started under request code 17, and its result must come back under that
        // code.
        assertEquals(17, pick.requestCode);
        CustomSearchSpinnerChackable picker = open(CustomSearchSpinnerChackable.class, pick.intent);
        RecyclerView rows = picker.findViewById(R.id.rec1);
        // The RecyclerView is measured and laid out at a fixed 1000 by 5000 so that it creates its
        // row views. Without this, getChildAt would have no rows to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 5000);
        // the brands already assigned (3 and 4) come ticked
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.check_dataname)).isChecked());
        CheckBox wrapStreet = rows.getChildAt(2).findViewById(R.id.check_dataname);
        assertFalse(wrapStreet.isChecked());
        wrapStreet.performClick();
        picker.findViewById(R.id.select).performClick();
        // The picker's result code and intent are delivered as if the picker had finished. The
        // label then reads three brands: 3 and 4 ticked before, plus the one clicked here.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("3 Brands assigned", ((Button) screen.findViewById(R.id.button_show_outletsx)).getText().toString());

        ((CheckBox) screen.findViewById(R.id.perm_create_work)).setChecked(true);
        screen.findViewById(R.id.update_menus).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("saveUserPermissions"));
        // selected_brands lists the two pre-assigned brands, then the new one, giving 3,4,5. The
        // ticked create_work permission goes out as a JSON map keyed "2".
        for (String field : new String[] {"selected_kitchens=1", "selected_brands=3,4,5", "app_permissions={\"2\":\"create_work\"}", "userId=7", "company=1"}) {
            assertTrue(sent, sent.contains(field));
        }
        assertEquals("Permissions updated successfully", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectAllTicksOnlyThePermissionsTheManagerHolds() throws Exception {
        ActivityAssignPermission screen = openAsTheMenuDoes();
        // A permission the manager does not hold is hidden. Ticking sales_overview is the
        // select-all step here, and the request must still hold only the permissions shown.
        assertEquals(View.GONE, screen.findViewById(R.id.perm_view_work).getVisibility());
        ((CheckBox) screen.findViewById(R.id.sales_overview)).setChecked(true);
        screen.findViewById(R.id.update_menus).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        // a permission the manager doesn't hold would go out under an empty key
        assertTrue(sent, sent.contains("saveUserPermissions") && sent.contains("\"2\":\"create_work\"") && !sent.contains("\"\":"));
    }

    @Test
    public void userDetailsAreSavedOnceTheServerTakesThem() throws Exception {
        ActivityAssignPermission screen = openAsTheMenuDoes();
        EditText name = screen.findViewById(R.id.name);
        name.setText("");
        screen.findViewById(R.id.update_user).performClick();
        // An empty name is stopped on the screen with a field error. Nothing is sent, so the
        // request count stays at the one made on opening.
        assertEquals("Enter name", name.getError().toString());
        assertEquals(1, server.requests().size());

        name.setText("Asha Menon");
        // answer replaces the server's reply for saveUserData. A reply with status failed is
        // reported as the name already existing, and the screen stays open.
        answer("saveUserData", "{\"status\":\"failed\"}");
        screen.findViewById(R.id.update_user).performClick();
        settle();
        String sent = server.requests().get(1);
        // The save carries the form's values, with both userId and main_userId set to the edited
        // user 7.
        for (String field : new String[] {"saveUserData", "manager_name=Asha Menon", "username=asha", "user_type=admin", "mobile=9000000001", "userId=7", "main_userId=7"}) {
            assertTrue(sent, sent.contains(field));
        }
        assertEquals("User name alredy exists", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A reply carrying the new user's id counts as success. User 31 is stored in userinfo's
        // users, and the screen finishes.
        answer("saveUserData", "[{\"user_id\": \"31\", \"user_name\": \"asha\"}]");
        screen.findViewById(R.id.update_user).performClick();
        settle();
        assertEquals("User added succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("users", "").contains("\"31\""));
        assertTrue(screen.isFinishing());
    }
}
