/*
 * Tests the contact screens: employees filtered by outlet and by search text, multi-select
 * messaging, the employee profile dialog, and the aggregator and merchant contact lists reached by
 * switch buttons. Each test starts from the Contacts menu entry. The aggregator screens begin
 * empty until their sync button fetches contacts, except the one that loads on open. The tests
 * read rows through the base class helpers and check what requests were sent.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The contact lists: employees by outlet, the aggregators' contacts and the merchants. */
public class OnboardingContactsTest extends OnboardingTestBase {

    /**
     * Opens Contacts from the menu, and the cast fails the test if another screen opens.
     */
    private ContactsActivity contacts() throws Exception {
        return (ContactsActivity) fromMenu("Contacts");
    }

    /**
     * Checks that the outlet radio buttons and the search box each narrow the employee list.
     */
    @Test
    public void employeeContactsFilterByOutletAndName() throws Exception {
        ContactsActivity a = contacts();
        RadioGroup outlets = a.findViewById(R.id.list_grp_hub);
        // The first outlet button is "All", and with it checked all three employees are listed.
        assertEquals("All", ((RadioButton) outlets.getChildAt(0)).getText().toString());
        assertEquals(3, rows(a, R.id.data_list));
        assertEquals("Kitchen Manager-Kakkanad", text(a, R.id.data_list, 0, R.id.designation));

        ((RadioButton) outlets.getChildAt(2)).setChecked(true);
        // Checking the third button limits the list to that outlet's single employee.
        assertEquals(1, rows(a, R.id.data_list));
        assertEquals("Binu Thomas", text(a, R.id.data_list, 0, R.id.name));

        ((RadioButton) outlets.getChildAt(0)).setChecked(true);
        ((EditText) a.findViewById(R.id.search_contacts)).setText("cy");
        assertEquals(1, rows(a, R.id.data_list));
        assertEquals("Cyril Joseph", text(a, R.id.data_list, 0, R.id.name));
    }

    @Test
    public void selectedContactsGetOneMessage() throws Exception {
        ContactsActivity a = contacts();
        // A long press starts selection and shows the bottom bar, and a plain tap on another row
        // then adds that row.
        shown(a, R.id.data_list, 0).performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_view).getVisibility());
        shown(a, R.id.data_list, 2).performClick();

        a.message.performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        // The message intent holds the selected numbers joined by commas, with no spaces, in list
        // order.
        assertEquals("+919846011111,+919846033333", sms.getData().getSchemeSpecificPart());
    }

    @Test
    public void tappingAPhotoShowsTheEmployeesProfile() throws Exception {
        ContactsActivity a = contacts();
        row(a, R.id.data_list, 0).findViewById(R.id.user_image).performClick();
        settle();
        // The profile is requested with the tapped employee's emp_id 21.
        assertTrue(lastRequest(), lastRequest().contains("get_App_employee_details {emp_id=21}"));
        Dialog profile = ShadowDialog.getLatestDialog();
        assertEquals("Asha Menon", ((TextView) profile.findViewById(R.id.emp_name)).getText().toString());
        // The profile dialog puts "ID:" in front of the employee code.
        assertEquals("ID:LHPL0011", ((TextView) profile.findViewById(R.id.emp_id)).getText().toString());

        // a frozen employee gets a notice with its message, header and OK, nothing of a contact row
        answer("get_App_employee_details", "{\"freeze\":\"1\"}");
        row(a, R.id.data_list, 0).findViewById(R.id.user_image).performClick();
        settle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Employee is Not Active", ((TextView) notice.findViewById(R.id.display_message)).getText().toString());
        // A freeze of "1" shows a notice dialog instead of the profile, and its OK button shares
        // its parent with two other views.
        assertEquals(3, ((ViewGroup) notice.findViewById(R.id.filter_ok).getParent()).getChildCount());
    }

    @Test
    public void aggregatorAndMerchantContactsAreASwitchAway() throws Exception {
        ContactsActivity a = contacts();
        a.findViewById(R.id.zomato).performClick();
        // The first aggregator screen fetches contacts as soon as it opens and lists two.
        Activity zomato = follow(a);
        assertEquals(ContactsZomato.class, zomato.getClass());
        assertTrue(lastRequest().contains("poc_contacts_api"));
        assertEquals(2, rows(zomato, R.id.data_list));
        assertEquals("Rahul Zomato", text(zomato, R.id.data_list, 0, R.id.name));

        zomato.findViewById(R.id.swiggy).performClick();
        Activity swiggy = follow(zomato);
        // The next aggregator screen opens empty and fills only after its sync button is tapped.
        assertEquals(0, rows(swiggy, R.id.data_list));
        swiggy.findViewById(R.id.syncAll).performClick();
        settle();
        assertEquals("Divya Swiggy", text(swiggy, R.id.data_list, 1, R.id.name));

        swiggy.findViewById(R.id.merchantwise).performClick();
        Activity merchants = follow(swiggy);
        assertEquals(MerchantContactsActivity.class, merchants.getClass());
        assertEquals(3, rows(merchants, R.id.data_list));
        // Merchant rows show brand and outlet joined by " - ", and the lowercase search narrows
        // three rows to one.
        assertEquals("Burger Lab - Edappally", text(merchants, R.id.data_list, 1, R.id.designation));
        ((EditText) merchants.findViewById(R.id.search_contacts)).setText("teena");
        assertEquals(1, rows(merchants, R.id.data_list));
    }

    @Test
    public void zomatoContactsAreAskedForOnceWhenTheServerHasNone() throws Exception {
        answer("poc_contacts_api", "[]");
        ContactsActivity a = contacts();
        // Counts the contact requests sent before the switch, so that the next assert can count
        // only the ones sent after it.
        long asked = server.requests().stream().filter(r -> r.contains("poc_contacts_api")).count();
        a.findViewById(R.id.zomato).performClick();
        follow(a);
        settle();
        // Opening the screen with an empty server reply sends exactly one more request, with no
        // retry.
        assertEquals(asked + 1, server.requests().stream().filter(r -> r.contains("poc_contacts_api")).count());
    }

    @Test
    public void dunzoContactsSyncFromTheServerAndFilterByHub() throws Exception {
        ContactsActivity a = contacts();
        a.findViewById(R.id.dunzo).performClick();
        Activity dunzo = follow(a);
        assertEquals(ContactsDunzo.class, dunzo.getClass());
        // This aggregator's screen opens empty, and its sync fills it with two contacts.
        assertEquals(0, rows(dunzo, R.id.data_list));

        dunzo.findViewById(R.id.syncAll).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("poc_contacts_api"));
        assertEquals(2, rows(dunzo, R.id.data_list));
        assertEquals("Partner Manager-Kakkanad", text(dunzo, R.id.data_list, 0, R.id.designation));
        RadioGroup hubs = dunzo.findViewById(R.id.list_grp_hub);
        // After the sync, the hub buttons are built, and the third is Edappally. Checking it
        // leaves one contact.
        assertEquals("Edappally", ((RadioButton) hubs.getChildAt(2)).getText().toString());
        ((RadioButton) hubs.getChildAt(2)).setChecked(true);
        assertEquals(1, rows(dunzo, R.id.data_list));
        assertEquals("Sara Dunzo", text(dunzo, R.id.data_list, 0, R.id.name));
    }
}
