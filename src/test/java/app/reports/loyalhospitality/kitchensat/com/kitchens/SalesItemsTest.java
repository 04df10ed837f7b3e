package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The item-level reports of SalesMainView (surprise offer, predictions, availability, freezes,
 * top sales), each opened by its "frgmnt" extra, on an outlet button and a picked brand.
 */
public class SalesItemsTest extends KitchensTestBase {

    private SalesMainView report(String frgmnt) throws Exception {
        signIn();
        return open(SalesMainView.class, new Intent().putExtra("frgmnt", frgmnt));
    }

    /** Checks the outlet button at this index (the outlets come from getKitchens). */
    private static void outlet(SalesMainView main, int index) {
        ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildAt(index).performClick();
    }

    /** Opens the brand picker and answers it with Biryani House (3). */
    private void brand(SalesMainView main, int code) throws Exception {
        main.findViewById(R.id.brand_sel).performClick();
        settle();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, code, new Intent().putExtra("result_id", "3").putExtra("result_value", "Biryani House"));
        settle();
    }

    private void date(SalesMainView main, int button, int day) throws Exception {
        main.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static RecyclerView list(SalesMainView main, int id) {
        RecyclerView rv = main.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    private static String cell(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(SalesMainView main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String lastRequest() {
        return server.requests().get(server.requests().size() - 1);
    }

    @Test
    public void surpriseOfferPricesTheDiscountedDishesWithinTheOffersRulesAndSendsThem() throws Exception {
        SalesMainView main = report("surprise_offer");
        assertEquals("Offer valid for next 24 Hours", text(main, R.id.offer_duration));
        outlet(main, 0);
        brand(main, 14);
        assertTrue(lastRequest().contains("getDishes"));
        RecyclerView dishes = list(main, R.id.items_list);
        assertEquals(3, dishes.getAdapter().getItemCount());

        ((TextView) dishes.getChildAt(0).findViewById(R.id.persentage)).setText("15");
        assertEquals("204", cell(dishes, 0, R.id.final_price));
        // Below the offer's 10 % minimum: not priced, not taken.
        ((TextView) dishes.getChildAt(1).findViewById(R.id.persentage)).setText("5");
        assertEquals("0", cell(dishes, 1, R.id.final_price));
        ((TextView) dishes.getChildAt(1).findViewById(R.id.persentage)).setText("20");
        // The offer takes two dishes at most.
        ((TextView) dishes.getChildAt(2).findViewById(R.id.persentage)).setText("20");
        assertEquals("Maximum limit exceeds..", ((TextView) dishes.getChildAt(2).findViewById(R.id.persentage)).getError().toString());
        assertEquals("2", text(main, R.id.cart_itemcount));

        main.findViewById(R.id.submit_all).performClick();
        settle();
        assertTrue(lastRequest().contains("recieveSurpriseOffer"));
        assertEquals("Offer sent", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(main, R.id.cart_itemcount));
    }

    @Test
    public void predictiveAnalysisGoesFromTheBrandsOrdersToItsItemsSortedByDay() throws Exception {
        SalesMainView main = report("predictive_analysis");
        outlet(main, 0);
        brand(main, 14);
        assertTrue(lastRequest(), lastRequest().contains("predictive_analysis_orders") && lastRequest().contains("oid=1") && lastRequest().contains("bid=3"));
        RecyclerView rows = list(main, R.id.items_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("62", cell(rows, 0, R.id.count_1));

        rows.getChildAt(0).performClick();
        settle();
        rows = list(main, R.id.items_list);
        assertEquals("Item", text(main, R.id.tag_name));
        assertEquals(2, rows.getAdapter().getItemCount());
        // An item missing from a day's list counts 0 that day.
        assertEquals("0", cell(rows, 1, R.id.count_2));
        main.findViewById(R.id.day_1).performClick();
        rows = list(main, R.id.items_list);
        assertEquals("Veg Biryani", cell(rows, 0, R.id.name));

        main.findViewById(R.id.back).performClick();
        settle();
        assertEquals("Brand", text(main, R.id.tag_name));
        assertEquals(1, list(main, R.id.items_list).getAdapter().getItemCount());
    }

    @Test
    public void predictiveComparisonSetsTheDaysOrdersAgainstThePredictionThenItsItems() throws Exception {
        SalesMainView main = report("predictive_comparision");
        outlet(main, 0);
        brand(main, 14);
        date(main, R.id.choosedate, 5);
        assertTrue(lastRequest(), lastRequest().contains("predictive_analysis_comparison_orders") && lastRequest().contains("date=2024-03-5"));
        RecyclerView orders = list(main, R.id.order_list);
        assertEquals(2, orders.getAdapter().getItemCount());
        // 61.5 predicted rounds up to 62; 55 were ordered: 89 %.
        assertEquals("62", cell(orders, 0, R.id.count_1));
        assertEquals("89", cell(orders, 0, R.id.count_3));

        orders.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("predictive_analysis_comparison {") && lastRequest().contains("date=2024-03-05"));
        RecyclerView items = list(main, R.id.items_list);
        assertEquals(View.VISIBLE, items.getVisibility());
        // 25 sold of 24 predicted; nothing sold of 12.
        assertEquals("104", cell(items, 0, R.id.count_3));
        assertEquals("0", cell(items, 1, R.id.count_2));
        main.findViewById(R.id.back_show_main).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_list).getVisibility());
    }

    /** Answers the confirmation dialog the screen shows with OK. */
    private void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
    }

    @Test
    public void itemAvailabilityListsTheFilteredDishesAndSavesThePickedOnesAsUnavailable() throws Exception {
        SalesMainView main = report("item_availability");
        outlet(main, 0);
        brand(main, 14);
        // Nothing is asked until an availability filter is checked.
        assertEquals("Select Availability filter", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) main.findViewById(R.id.select_type)).getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("item_availability") && lastRequest().contains("brand_id=3") && lastRequest().contains("is_available=1"));
        RecyclerView dishes = list(main, R.id.data_list);
        assertEquals(3, dishes.getAdapter().getItemCount());
        ((android.widget.CompoundButton) dishes.getChildAt(0).findViewById(R.id.freez_unfreez)).setChecked(true);
        ((android.widget.CompoundButton) dishes.getChildAt(2).findViewById(R.id.freez_unfreez)).setChecked(true);
        assertEquals("2", text(main, R.id.txt_item_select_count));

        main.findViewById(R.id.save).performClick();
        assertEquals("Do you want to make 2 items Unavailable ?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        confirm();
        assertTrue(lastRequest().contains("stockUpdate"));
        assertEquals("Stock updated", ShadowToast.getTextOfLatestToast());
        // The saved dishes leave the list.
        assertEquals(1, dishes.getAdapter().getItemCount());
    }

    @Test
    public void freezedItemsUnfreezesAPickedDishAndFreezesAnActiveOne() throws Exception {
        SalesMainView main = report("freezed_items");
        outlet(main, 0);
        brand(main, 14);
        assertTrue(lastRequest().contains("getFreezDedishes"));
        RecyclerView frozen = list(main, R.id.items_list);
        assertEquals(2, frozen.getAdapter().getItemCount());
        frozen.getChildAt(0).findViewById(R.id.freez).performClick();
        main.findViewById(R.id.freez_all).performClick();
        confirm();
        assertTrue(lastRequest().contains("unfreezDishes"));
        assertEquals("Unfrozen", ShadowToast.getTextOfLatestToast());
        assertEquals(1, frozen.getAdapter().getItemCount());

        main.findViewById(R.id.active).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.active_list).getVisibility());
        RecyclerView active = list(main, R.id.items_list_active);
        assertEquals(2, active.getAdapter().getItemCount());
        // Nothing picked: refused without a request.
        main.findViewById(R.id.freezeact_all).performClick();
        int sent = server.requests().size();
        confirm();
        assertEquals("Select items to freez", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        active.getChildAt(1).findViewById(R.id.freez).performClick();
        main.findViewById(R.id.freezeact_all).performClick();
        confirm();
        assertTrue(lastRequest().contains("freezDishesMerchant"));
        assertEquals("Frozen", ShadowToast.getTextOfLatestToast());
    }
}
