/*
 * Drives the onboarding screens a KAM uses, under Robolectric, and checks each screen's rows,
 * toasts and the requests the test server records. Each test starts from a signed-in session or
 * from the home menu, then opens screens through the base class helpers and reads rows by binding
 * adapter positions. The pick helper plays the part of the search-spinner screen. It reads the
 * list the form started that screen with and returns one entry as an activity result, so a form's
 * picker fields can be filled without that screen running.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A KAM's onboarding: KAMs by month, live merchants by date, the CAM-wise status lists, adding a merchant enquiry. */
public class OnboardingKamTest extends OnboardingTestBase {

    /** Opens a picker of the form and answers it with the entry at {@code index} of its list. */
    @SuppressWarnings("unchecked")
    private void pick(Activity form, int fieldId, int index) {
        // Clicking the field is what starts the picker. getNextStartedActivity then takes that
        // intent off the shadow's queue, so each call to pick consumes exactly one started
        // activity.
        form.findViewById(fieldId).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        // Fails here if the field started some other screen, rather than with a confusing cast or
        // null error further down.
        assertEquals(CustomSearchSpinner.class.getName(), picker.getComponent().getClassName());
        // The index is zero-based into the list the form passed under "data_list". An index past
        // its end throws IndexOutOfBoundsException.
        ItemData item = ((ArrayList<ItemData>) picker.getSerializableExtra("data_list")).get(index);
        // The form's own request code is sent back unchanged, so the branch of its result handler
        // that belongs to this field receives the answer. The value falls back to 0 only if the
        // extra is missing.
        int code = picker.getIntExtra("req_code", 0);
        // Uses the keys the form reads back: the chosen entry's id under "result_id" and its
        // display name under "result_value".
        shadowOf(form).receiveResult(picker, code, new Intent().putExtra("result_id", item.getId()).putExtra("result_value", item.getName()));
    }

    @Test
    public void addMerchantRefusesAnIncompleteFormThenSendsIt() throws Exception {
        signIn();
        AddNewMerchant a = open(AddNewMerchant.class, null);
        // On an empty form the KAM field is checked first, so the refusal toast names it and the
        // form stops there.
        a.findViewById(R.id.submit).performClick();
        assertEquals("Select KAM", ShadowToast.getTextOfLatestToast());

        // Choosing the entry at index 1 clears the KAM check, so the next submit is refused on the
        // brand field instead.
        pick(a, R.id.kam, 1);
        a.findViewById(R.id.submit).performClick();
        assertEquals("Enter Brand Name", ShadowToast.getTextOfLatestToast());
        // Only one request is on record after two refused submits, so neither refusal sent
        // anything to the server.
        assertEquals(1, server.requests().size());

        ((EditText) a.findViewById(R.id.brand)).setText("Tandoor Tales");
        // The remaining pickers are filled by list position. The entity type must be chosen before
        // the entity it narrows down.
        pick(a, R.id.entity_type, 0);
        pick(a, R.id.select_entity, 1);
        pick(a, R.id.select_enqtype, 0);
        a.findViewById(R.id.submit).performClick();
        // settle lets the submit's request reach the server before lastRequest reads it.
        settle();
        String sent = lastRequest();
        assertTrue(sent, sent.startsWith("POST /merchant_onboard/Api/submit_merchant_enquiry_form_details"));
        // kam=32 must be the id of the KAM entry picked at index 1, because pick returns
        // item.getId() as the result id. The brand is sent exactly as it was typed.
        assertTrue(sent, sent.contains("kam=32") && sent.contains("merchant_brand=Tandoor Tales") && sent.contains("merchant_server_company_id=6"));
        assertEquals("Merchant added succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kamOnboardingListsEachKamsBrandsByMonth() throws Exception {
        // This fromMenu override clears the recorded requests once the screen is open.
        Activity a = fromMenu("KAM Onboarding");
        assertEquals(2, rows(a, R.id.items_list));
        // The count cell of the first KAM row shows the number of brands under that KAM.
        assertEquals("3", text(a, R.id.items_list, 0, R.id.count));
        android.view.View anil = row(a, R.id.items_list, 0);
        // The months container is taken from the row before its header is clicked, so the same
        // view can be checked both expanded and collapsed.
        android.widget.LinearLayout months = anil.findViewById(R.id.content_view);
        anil.findViewById(R.id.mainxvc).performClick();
        assertEquals(android.view.View.VISIBLE, months.getVisibility());
        // Expanding adds one child view per month group, two in this data.
        assertEquals(2, months.getChildCount());
        // Clicks the header of the second month to reach its brands. find then searches the whole
        // months subtree for the brand line.
        months.getChildAt(1).findViewById(R.id.mainxvc).performClick();
        assertTrue(find(months, "Wok Street - Vyttila - K2") != null);
        // A second click on the same header hides the months again, so the header toggles between
        // VISIBLE and GONE.
        anil.findViewById(R.id.mainxvc).performClick();
        assertEquals(android.view.View.GONE, months.getVisibility());
    }

    @Test
    public void liveMerchantsByDateFilterOnOperation() throws Exception {
        // The "dis_type" extra set to "onboarding" picks the onboarding variant of the KAM screen,
        // which has the live-date and onboarding buttons used here.
        Activity kam = open(KamOnboarding.class, new Intent().putExtra("dis_type", "onboarding"));
        Activity a = click(kam, kam.findViewById(R.id.poslive_date));
        assertEquals(PoswiseDatereport.class, a.getClass());
        pickDate(a, R.id.from_date, 2024, 5, 1);
        pickDate(a, R.id.todate, 2024, 5, 31);
        // pickDate passes month 5 and subtracts one for the dialog, and the request shows "05", so
        // the screen adds the one back. The from-date check would fail on "-01", so the day goes
        // out without zero padding: day 1 is sent as "-1".
        assertTrue(lastRequest(), lastRequest().contains("from_date=2024-05-1") && lastRequest().contains("to_date=2024-05-31"));
        assertEquals(3, rows(a, R.id.items_list));
        // The second row's counter reads "0".
        assertEquals("0", text(a, R.id.items_list, 1, R.id.counter));

        ((android.widget.RadioButton) a.findViewById(R.id.radio_not_opr)).setChecked(true);
        assertEquals(1, rows(a, R.id.items_list));
        assertEquals("Wok Street", text(a, R.id.items_list, 0, R.id.brand));
        ((android.widget.RadioButton) a.findViewById(R.id.radio_all)).setChecked(true);
        // Once "all" is checked again and the filter button is pressed, the second row is a
        // different brand from the one the filter left.
        a.findViewById(R.id.live_date_filter).performClick();
        assertEquals("Chai Corner", text(a, R.id.items_list, 1, R.id.brand));
    }

    @Test
    public void camWiseStatusListsAKamsMerchantsAtEachStage() throws Exception {
        signIn();
        Activity kam = open(KamOnboarding.class, new Intent().putExtra("dis_type", "onboarding"));
        // click performs the click, settles, and returns the activity that click started.
        Activity kams = click(kam, kam.findViewById(R.id.onboarding));
        assertEquals(MerchantStatusNew.class, kams.getClass());
        assertEquals(2, rows(kams, R.id.items_list));
        assertEquals("Meera Nair", text(kams, R.id.items_list, 1, R.id.cam_name));

        // Uses shown rather than row, so the click lands on a holder the RecyclerView laid out and
        // attached itself. The request below carries 31, the id for this first row.
        Activity onboarding = click(kams, shown(kams, R.id.items_list, 0));
        assertEquals(CamwiseStatusOnboarding.class, onboarding.getClass());
        assertTrue(lastRequest(), lastRequest().contains("get_onboard_details/31"));
        // The onboarding screen lists two merchants for that CAM.
        assertEquals(2, rows(onboarding, R.id.items_list));

        // The comment button of a merchant row opens the log with merchant_id=88 and
        // type=onboarding. The log screen loads two entries.
        Activity log = click(onboarding, row(onboarding, R.id.items_list, 0).findViewById(R.id.view_comments));
        assertEquals(ActivityViewLog.class, log.getClass());
        assertTrue(lastRequest(), lastRequest().contains("merchant_id=88") && lastRequest().contains("type=onboarding"));
        assertEquals(2, rows(log, R.id.data_list));
        // Clicking the brand of the same row opens the roadmap screen instead of the log.
        assertEquals(ActivityOnboardingRoadmap.class, click(onboarding, row(onboarding, R.id.items_list, 0).findViewById(R.id.brand)).getClass());

        // Each stage screen has buttons for the other stages. Every hop starts from the screen
        // just opened, so a broken button fails the rest of the chain.
        Activity freezed = click(onboarding, onboarding.findViewById(R.id.freezed));
        assertEquals(CamwiseStatusFreezed.class, freezed.getClass());
        assertEquals(1, rows(freezed, R.id.items_list));
        assertEquals("Pasta Point", text(freezed, R.id.items_list, 0, R.id.brand));
        Activity fresh = click(freezed, freezed.findViewById(R.id.new_merchant));
        assertEquals(2, rows(fresh, R.id.items_list));
        Activity yet = click(fresh, fresh.findViewById(R.id.yet_to_be_approach));
        assertEquals(ActivityYetToBeApproach.class, yet.getClass());
        assertEquals("Noodle Bar", text(yet, R.id.items_list, 1, R.id.brand));
    }
}
