/*
 * Drives the take-away offers screens reached from the home menu under Robolectric: an offer's
 * details, editing and updating an offer, disabling one behind a confirmation dialog, and adding a
 * new offer through outlet, brand and dish-category pickers. Each test checks the text a screen
 * shows and the requests recorded by the server, reading either the latest one or one at a counted
 * position. pickOne answers a picker activity by handing its result intent straight back to the
 * add screen.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The take-away offers of the home menu: an offer's details, edit, disable and a new offer. */
public class SalesOffersTest extends SalesTestBase {

    /**
     * Every test starts from the home menu's Offers entry, which opens the offer list that the
     * tests then click through.
     */
    private Activity offers() throws Exception {
        return fromMenu("Offers");
    }

    /** Answers the checkable picker a field opens with one checked choice, as it answers. */
    private void pickOne(Activity add, int field, int code, String id, String name) throws Exception {
        add.findViewById(field).performClick();
        settle();
        // The field's click starts a picker activity, and taking its intent from the queue gives
        // Robolectric what it needs to route the answer back.
        Intent picker = shadowOf(add).getNextStartedActivity();
        // code goes back as the picker's result code, not as a request code. result_value1 repeats
        // the id as a one-element JSON array.
        shadowOf(add).receiveResult(picker, code, new Intent().putExtra("result_id", id).putExtra("result_value", name).putExtra("result_value1", "[\"" + id + "\"]"));
        settle();
    }

    @Test
    public void anOffersDetailsShowItsBrandAndTerms() throws Exception {
        Activity offers = offers();
        assertEquals("", cell(list(offers, R.id.rcl), 0, R.id.txt3));
        list(offers, R.id.rcl).getChildAt(0).performClick();
        Activity details = follow(offers);
        assertEquals(ActivityOfferDetails.class, details.getClass());
        assertEquals("Biryani House", text(details, R.id.brand));
        assertEquals("10% off on take away", text(details, R.id.offer));
        assertEquals("No", text(details, R.id.applicable_first_order));
    }

    @Test
    public void editingAnOfferLoadsItAndSendsTheUpdate() throws Exception {
        Activity offers = offers();
        list(offers, R.id.rcl).getChildAt(1).findViewById(R.id.edit).performClick();
        Activity edit = follow(offers);
        // Opening the editor fetches offer 12 by id, and the form fields checked below show that
        // answer.
        assertTrue(lastRequest(), lastRequest().contains("edit_offer") && lastRequest().contains("offer_id=12"));
        assertEquals("Pizza Point", text(edit, R.id.brand));
        assertEquals("20", text(edit, R.id.discount));
        edit.findViewById(R.id.update).performClick();
        settle();
        // The update is not the latest request because one more follows it, so the one before last
        // is read.
        String sent = server.requests().get(server.requests().size() - 2);
        assertTrue(sent, sent.contains("update_takeaway_offers") && sent.contains("offer_id=12") && sent.contains("flat_or_cap=cap") && sent.contains("discount_percentage=20"));
        assertEquals("Update Sucessfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disablingAnOfferAsksFirst() throws Exception {
        Activity offers = offers();
        list(offers, R.id.rcl).getChildAt(1).findViewById(R.id.disableOffer).performClick();
        // The request count is taken before the dialog is answered, so the check after Cancel
        // shows that nothing was sent.
        int sent = server.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_cancel).performClick();
        settle();
        assertEquals(sent, server.requests().size());
        list(offers, R.id.rcl).getChildAt(1).findViewById(R.id.disableOffer).performClick();
        confirm();
        // The disable call is the first request after the confirmation, and the offer list is
        // fetched again after it.
        String disabled = server.requests().get(sent);
        assertTrue(disabled, disabled.contains("disable_offer") && disabled.contains("offer_id=12") && disabled.contains("entryDate=2024-03-04"));
        assertTrue(lastRequest().contains("list_takeaway_offers"));
    }

    @Test
    public void aNewOfferGoesOutWithItsOutletBrandDatesAndTheCheckedDishCategory() throws Exception {
        Activity offers = offers();
        offers.findViewById(R.id.add_new).performClick();
        Activity add = follow(offers);
        pickOne(add, R.id.outlet, 4, "1", "Kochi Central Kitchen");
        pickOne(add, R.id.brand, 7, "3", "Biryani House");
        assertTrue(lastRequest(), lastRequest().contains("get_brands_takeaway") && lastRequest().contains("outlet_id=1"));

        add.findViewById(R.id.dishCategory).performClick();
        settle();
        // peek leaves the intent queued so that follow can still open the picker. The copy kept
        // here is used below to address the picker's result.
        Intent asked = shadowOf(add).peekNextStartedActivity();
        Activity picker = follow(add);
        RecyclerView categories = list(picker, R.id.rec1);
        assertEquals(2, categories.getAdapter().getItemCount());
        categories.getChildAt(1).findViewById(R.id.check_dataname).performClick();
        picker.findViewById(R.id.select).performClick();
        // Robolectric does not carry a finished activity's result to its caller, so the picker's
        // result code and intent are handed to the add screen by hand.
        shadowOf(add).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Desserts", text(add, R.id.dishCategory));

        ((TextView) add.findViewById(R.id.discount)).setText("15");
        int sent = server.requests().size();
        add.findViewById(R.id.submit).performClick();
        // Submitting without a from date is refused with a toast, and the unchanged count shows
        // that no request went out.
        assertEquals("Enter From Date", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        date(add, R.id.fromDate, 4);
        date(add, R.id.toDate, 5);
        add.findViewById(R.id.submit).performClick();
        settle();
        String saved = server.requests().get(sent);
        // The checked second category, Desserts, goes out as exclude_id 23. The from date carries
        // day 4 without a leading zero, while the month keeps one.
        assertTrue(saved, saved.contains("save_takeaway_offers") && saved.contains("outlet=1") && saved.contains("brand_id=3")
                && saved.contains("exclude_id=23") && saved.contains("discount_percentage=15") && saved.contains("from_date=2024-03-4"));
        assertEquals("Save Sucessfully", ShadowToast.getTextOfLatestToast());
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
    }
}
