/*
 * Robolectric tests that drive the item reports of SalesMainView and check both the requests each
 * screen sends to the test server and what its views then show. Each test opens one report by its
 * frgmnt name and picks an outlet and then a brand through the base class helpers. It acts on
 * RecyclerView rows and buttons, calling settle() after each action that sends a request and
 * before reading the answer. The server's recorded requests are shared across a test:
 * lastRequest() checks the newest one, a saved size() proves that nothing new was sent, and
 * answer() replaces a canned reply before the screen asks for it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The item-level reports of SalesMainView (surprise offer, predictions, availability, freezes,
 * top sales), each opened by its "frgmnt" extra, on an outlet button and a picked brand.
 */
public class SalesItemsTest extends SalesTestBase {

    /**
     * Walks the surprise offer from dish list to submit. A discount typed into a row's persentage
     * field prices that row at once, the offer's rules decide whether the row joins the cart, and
     * submitting empties the cart.
     */
    @Test
    public void surpriseOfferPricesTheDiscountedDishesWithinTheOffersRulesAndSendsThem() throws Exception {
        SalesMainView main = report("surprise_offer");
        // The duration label is filled as the screen opens, before any outlet or brand is picked.
        assertEquals("Offer valid for next 24 Hours", text(main, R.id.offer_duration));
        outlet(main, 0);
        // Picking the brand is what requests the dishes, so getDishes is the newest request right
        // after it.
        brand(main, 14);
        assertTrue(lastRequest().contains("getDishes"));
        RecyclerView dishes = list(main, R.id.items_list);
        assertEquals(3, dishes.getAdapter().getItemCount());

        ((TextView) dishes.getChildAt(0).findViewById(R.id.persentage)).setText("15");
        // Typing 15 reprices the row without any click: 204 is what a 15 % cut leaves of a 240
        // price, the same rule that turns 100 into 85 in the scrolling test below.
        assertEquals("204", cell(dishes, 0, R.id.final_price));
        // Below the offer's 10 % minimum: not priced, not taken.
        ((TextView) dishes.getChildAt(1).findViewById(R.id.persentage)).setText("5");
        // The row shows 0 instead of a price, and the cart count asserted below shows that it was
        // not counted.
        assertEquals("0", cell(dishes, 1, R.id.final_price));
        ((TextView) dishes.getChildAt(1).findViewById(R.id.persentage)).setText("20");
        // The offer takes two dishes at most.
        ((TextView) dishes.getChildAt(2).findViewById(R.id.persentage)).setText("20");
        // The third 20 % row is refused through the field's error text. The cart stays at two: the
        // first row and the second row once it is raised to 20.
        assertEquals("Maximum limit exceeds..", ((TextView) dishes.getChildAt(2).findViewById(R.id.persentage)).getError().toString());
        assertEquals("2", text(main, R.id.cart_itemcount));

        // Submitting sends the two carted rows, and settle() runs before the request, the toast
        // and the count are read.
        main.findViewById(R.id.submit_all).performClick();
        settle();
        assertTrue(lastRequest().contains("recieveSurpriseOffer"));
        assertEquals("Offer sent", ShadowToast.getTextOfLatestToast());
        // A sent offer takes the cart count back to 0.
        assertEquals("0", text(main, R.id.cart_itemcount));
    }

    /**
     * Predictive analysis shows two levels in the same items_list: first the brand's orders per
     * day, then that brand's items after a row is tapped. Back returns to the orders level.
     */
    @Test
    public void predictiveAnalysisGoesFromTheBrandsOrdersToItsItemsSortedByDay() throws Exception {
        SalesMainView main = report("predictive_analysis");
        outlet(main, 0);
        brand(main, 14);
        // The outlet and brand picks go out as oid=1 and bid=3. lastRequest() is passed as the
        // failure message, so a mismatch prints the whole request.
        assertTrue(lastRequest(), lastRequest().contains("predictive_analysis_orders") && lastRequest().contains("oid=1") && lastRequest().contains("bid=3"));
        RecyclerView rows = list(main, R.id.items_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("62", cell(rows, 0, R.id.count_1));

        // Tapping the single order row loads the item level, and the list is looked up again
        // before it is read.
        rows.getChildAt(0).performClick();
        settle();
        rows = list(main, R.id.items_list);
        assertEquals("Item", text(main, R.id.tag_name));
        assertEquals(2, rows.getAdapter().getItemCount());
        // An item missing from a day's list counts 0 that day.
        assertEquals("0", cell(rows, 1, R.id.count_2));
        // Tapping the first day header orders the item rows by that day's count, which puts this
        // item first.
        main.findViewById(R.id.day_1).performClick();
        rows = list(main, R.id.items_list);
        assertEquals("Veg Biryani", cell(rows, 0, R.id.name));

        // Back returns to the brand level, whose tag reads Brand and whose single order row is
        // shown again.
        main.findViewById(R.id.back).performClick();
        settle();
        assertEquals("Brand", text(main, R.id.tag_name));
        assertEquals(1, list(main, R.id.items_list).getAdapter().getItemCount());
    }

    /**
     * Compares a chosen day's orders with the prediction, then drills into one order's items;
     * back_show_main brings the order list back.
     */
    @Test
    public void predictiveComparisonSetsTheDaysOrdersAgainstThePredictionThenItsItems() throws Exception {
        SalesMainView main = report("predictive_comparision");
        outlet(main, 0);
        brand(main, 14);
        // Picking day 5 sends the comparison request. The day goes out without a leading zero here
        // and with one in the item request below, and both forms are pinned.
        date(main, R.id.choosedate, 5);
        assertTrue(lastRequest(), lastRequest().contains("predictive_analysis_comparison_orders") && lastRequest().contains("date=2024-03-5"));
        RecyclerView orders = list(main, R.id.order_list);
        assertEquals(2, orders.getAdapter().getItemCount());
        // 61.5 predicted rounds up to 62; 55 were ordered: 89 %.
        assertEquals("62", cell(orders, 0, R.id.count_1));
        // count_3 is the percentage ordered: 55 of 62 is 88.7 %, shown as 89.
        assertEquals("89", cell(orders, 0, R.id.count_3));

        orders.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("predictive_analysis_comparison {") && lastRequest().contains("date=2024-03-05"));
        RecyclerView items = list(main, R.id.items_list);
        // The items list is shown in place of the orders, and back_show_main restores the orders.
        assertEquals(View.VISIBLE, items.getVisibility());
        // 25 sold of 24 predicted; nothing sold of 12.
        assertEquals("104", cell(items, 0, R.id.count_3));
        assertEquals("0", cell(items, 1, R.id.count_2));
        main.findViewById(R.id.back_show_main).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_list).getVisibility());
    }

    /**
     * Availability loads nothing until a filter is checked, then lists dishes that are picked with
     * toggles. Saving asks for confirmation, sends stockUpdate and drops the saved rows from the
     * list.
     */
    @Test
    public void itemAvailabilityListsTheFilteredDishesAndSavesThePickedOnesAsUnavailable() throws Exception {
        SalesMainView main = report("item_availability");
        outlet(main, 0);
        brand(main, 14);
        // Nothing is asked until an availability filter is checked.
        assertEquals("Select Availability filter", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) main.findViewById(R.id.select_type)).getChildAt(0).performClick();
        settle();
        // The first radio child maps to is_available=1, and the picked brand goes out as
        // brand_id=3.
        assertTrue(lastRequest(), lastRequest().contains("item_availability") && lastRequest().contains("brand_id=3") && lastRequest().contains("is_available=1"));
        RecyclerView dishes = list(main, R.id.data_list);
        assertEquals(3, dishes.getAdapter().getItemCount());
        ((android.widget.CompoundButton) dishes.getChildAt(0).findViewById(R.id.freez_unfreez)).setChecked(true);
        ((android.widget.CompoundButton) dishes.getChildAt(2).findViewById(R.id.freez_unfreez)).setChecked(true);
        // Each checked freez_unfreez toggle adds one to the selected count, so rows 0 and 2 make
        // 2.
        assertEquals("2", text(main, R.id.txt_item_select_count));

        main.findViewById(R.id.save).performClick();
        // The save click opens a dialog whose message carries the selected count.
        assertEquals("Do you want to make 2 items Unavailable ?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        confirm();
        assertTrue(lastRequest().contains("stockUpdate"));
        assertEquals("Stock updated", ShadowToast.getTextOfLatestToast());
        // The saved dishes leave the list.
        assertEquals(1, dishes.getAdapter().getItemCount());
    }

    /**
     * Frozen and active dishes sit on two tabs. Picking a frozen row and confirming unfreezes it
     * and removes it from the list, while freezing from the active tab needs at least one picked
     * row.
     */
    @Test
    public void freezedItemsUnfreezesAPickedDishAndFreezesAnActiveOne() throws Exception {
        SalesMainView main = report("freezed_items");
        outlet(main, 0);
        brand(main, 14);
        assertTrue(lastRequest().contains("getFreezDedishes"));
        RecyclerView frozen = list(main, R.id.items_list);
        assertEquals(2, frozen.getAdapter().getItemCount());
        // The row's freez button picks it, and freez_all then asks for confirmation before
        // unfreezDishes goes out.
        frozen.getChildAt(0).findViewById(R.id.freez).performClick();
        main.findViewById(R.id.freez_all).performClick();
        confirm();
        assertTrue(lastRequest().contains("unfreezDishes"));
        assertEquals("Unfrozen", ShadowToast.getTextOfLatestToast());
        assertEquals(1, frozen.getAdapter().getItemCount());

        // The active tab shows active_list and fills its own list, items_list_active.
        main.findViewById(R.id.active).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.active_list).getVisibility());
        RecyclerView active = list(main, R.id.items_list_active);
        assertEquals(2, active.getAdapter().getItemCount());
        // Nothing picked: refused without a request.
        main.findViewById(R.id.freezeact_all).performClick();
        // The request count is saved before confirming, so the assert after the toast can prove
        // that the refused freeze sent nothing.
        int sent = server.requests().size();
        confirm();
        assertEquals("Select items to freez", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        // Once the second active row is picked, the same confirmation sends freezDishesMerchant.
        active.getChildAt(1).findViewById(R.id.freez).performClick();
        main.findViewById(R.id.freezeact_all).performClick();
        confirm();
        assertTrue(lastRequest().contains("freezDishesMerchant"));
        assertEquals("Frozen", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With the outlet grouping, the freezed report goes three levels deep: the outlets, one
     * outlet's brands, then one brand's frozen items.
     */
    @Test
    public void freezedReportGoesFromOutletsToTheirBrandsToTheFreezedItems() throws Exception {
        SalesMainView main = report("freezed_report");
        date(main, R.id.choosedate, 5);
        // type_sel starts a list picker. The picker is never run; its intent gets an immediate
        // result with result_id 1 and result_value Outlet.
        main.findViewById(R.id.type_sel).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, 14, new Intent().putExtra("result_id", "1").putExtra("result_value", "Outlet"));
        settle();
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log {") && lastRequest().contains("type=outlet") && lastRequest().contains("from_date=2024-03-5"));
        RecyclerView outlets = list(main, R.id.outlet_list);
        assertEquals(2, outlets.getAdapter().getItemCount());
        // At the first level, total_count reads 6 for these two outlets.
        assertEquals("6", text(main, R.id.total_count));

        outlets.getChildAt(0).performClick();
        settle();
        // The tapped outlet's brands fill item_list, which becomes visible, and their total goes
        // to total_count2.
        RecyclerView brands = list(main, R.id.item_list);
        assertEquals(View.VISIBLE, brands.getVisibility());
        assertEquals("4", text(main, R.id.total_count2));
        brands.getChildAt(0).performClick();
        settle();
        // The third level asks for the tapped brand's items by brand_id=3.
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log_level3") && lastRequest().contains("brand_id=3"));
        assertEquals(3, list(main, R.id.item_list1).getAdapter().getItemCount());
    }

    /**
     * The same report grouped by brand reverses the first two levels: brands first, then one
     * brand's outlets, then that outlet's frozen items for that brand.
     */
    @Test
    public void freezedReportGoesFromBrandsToTheirOutletsToTheFreezedItems() throws Exception {
        SalesMainView main = report("freezed_report");
        date(main, R.id.choosedate, 5);
        main.findViewById(R.id.type_sel).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // result_id 2 selects the brand grouping, which is sent as type=brand and shown in
        // txt_type.
        shadowOf(main).receiveResult(picker, 14, new Intent().putExtra("result_id", "2").putExtra("result_value", "Brand"));
        settle();
        assertTrue(lastRequest(), lastRequest().contains("type=brand"));
        // The first level still uses outlet_list, which here holds brands.
        RecyclerView brands = list(main, R.id.outlet_list);
        assertEquals(2, brands.getAdapter().getItemCount());
        assertEquals("Brand", text(main, R.id.txt_type));

        brands.getChildAt(0).performClick();
        settle();
        // At the second level, the tapped brand's id goes out as kitchen_id=3 rather than
        // brand_id.
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log_level2") && lastRequest().contains("type=brand") && lastRequest().contains("kitchen_id=3"));
        RecyclerView outlets = list(main, R.id.item_list);
        assertEquals(2, outlets.getAdapter().getItemCount());
        assertEquals("4", text(main, R.id.total_count2));
        outlets.getChildAt(1).performClick();
        settle();
        // The third level sends both ids: the second outlet row gives outlet_id=2, and the brand
        // tapped at the first level gives brand_id=3.
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log_level3") && lastRequest().contains("outlet_id=2") && lastRequest().contains("brand_id=3"));
        assertEquals(3, list(main, R.id.item_list1).getAdapter().getItemCount());
    }

    /**
     * Opened with no frgmnt, the main view's freezed chart plots bars, and tapping a bar goes
     * straight to the second level for that bar's outlet.
     */
    @Test
    public void freezedChartBarsOpenTheOutletsBrandsAndTheirFreezedItems() throws Exception {
        SalesMainView main = report(null);
        main.findViewById(R.id.freezed_chart).performClick();
        settle();
        BarChart chart = main.findViewById(R.id.barchart);
        // The first data set holds two entries, one for each bar.
        assertEquals(2, chart.getData().getDataSets().get(0).getEntries().size());
        // Index 1 selects the second bar.
        tap(chart, 1);
        settle();
        // The second bar is Kakkanad Hub (2).
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log_level2") && lastRequest().contains("outlet_id=2"));
        RecyclerView brands = list(main, R.id.item_list);
        assertEquals(2, brands.getAdapter().getItemCount());
        assertEquals("4", text(main, R.id.total_count2));
        // Tapping the first brand asks for the third level with the bar's outlet and that brand's
        // id together.
        brands.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log_level3") && lastRequest().contains("outlet_id=2") && lastRequest().contains("brand_id=3"));
        assertEquals(3, list(main, R.id.item_list1).getAdapter().getItemCount());
    }

    /**
     * Checking disp_brand regroups the chart by brand with a new first-level request, and a bar
     * then opens that brand's outlets.
     */
    @Test
    public void freezedChartByBrandOpensABrandsOutletsAndTheirFreezedItems() throws Exception {
        SalesMainView main = report(null);
        main.findViewById(R.id.freezed_chart).performClick();
        settle();
        ((RadioGroup) main.findViewById(R.id.display_sort)).check(R.id.disp_brand);
        settle();
        // Changing the radio alone sends the first-level request again, now with type=brand.
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log {") && lastRequest().contains("type=brand"));
        BarChart chart = main.findViewById(R.id.barchart);
        tap(chart, 1);
        settle();
        // The second bar is Pizza Point (4).
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log_level2") && lastRequest().contains("type=brand") && lastRequest().contains("kitchen_id=4"));
        RecyclerView outlets = list(main, R.id.item_list);
        assertEquals(2, outlets.getAdapter().getItemCount());
        outlets.getChildAt(0).performClick();
        settle();
        // The first outlet row sends outlet_id=1 along with the brand of the tapped bar,
        // brand_id=4.
        assertTrue(lastRequest(), lastRequest().contains("freezed_items_log_level3") && lastRequest().contains("outlet_id=1") && lastRequest().contains("brand_id=4"));
        assertEquals(3, list(main, R.id.item_list1).getAdapter().getItemCount());
    }

    /**
     * Top sales lists items with their share of sales, keeps only the rows needed to reach a typed
     * share, and raises their prices by a typed extra percentage.
     */
    @Test
    public void topSalesKeepsTheItemsMakingTheAskedShareAndPricesThemUp() throws Exception {
        SalesMainView main = report("top_sales");
        // Only a brand is picked here; no outlet() call comes before it.
        brand(main, 14);
        // "All" outlets is checked first and sent as no outlet.
        assertTrue(lastRequest(), lastRequest().contains("top_items_contribution") && lastRequest().contains("outlet_id=,") );
        RecyclerView items = list(main, R.id.items_list);
        assertEquals(3, items.getAdapter().getItemCount());
        // The first row's contribution is 60.0 %, out of a total of 10000 across the three rows.
        assertEquals("60.0", cell(items, 0, R.id.contribution));
        assertEquals("10000", text(main, R.id.total_price));

        // The row that crosses 70 % is kept: 60 + 30.
        ((TextView) main.findViewById(R.id.contribution_perc)).setText("70");
        items = list(main, R.id.items_list);
        // Rows are kept in order until their running share reaches 70. 60 stays below it and 60 +
        // 30 = 90 crosses it, so two rows remain, worth 9000 together.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("9000", text(main, R.id.total_price));
        ((TextView) main.findViewById(R.id.extra_perc)).setText("10");
        items = list(main, R.id.items_list);
        // A 10 % extra raises each kept price: 240 × 1.1 = 264.0 for the first row, and the kept
        // total 9000 × 1.1 = 9900, shown with a grouping comma.
        assertEquals("264.0", cell(items, 0, R.id.suggested_price));
        assertEquals("9,900", text(main, R.id.total_price_after));
    }

    /**
     * When the offer's rules fail to load, the screen reports a connection failure as it opens and
     * shows a toast of its own at the dish step.
     */
    @Test
    public void surpriseOfferTellsTheUserWhenItsRulesCannotBeLoaded() throws Exception {
        // the offer's rules (getsurOfferMaster) do not come
        new java.io.File(data, "getsurOfferMaster.json").delete();
        // Deleting the canned answer before the screen opens makes the rules request fail; the
        // next assert checks that it was still asked.
        SalesMainView main = report("surprise_offer");
        // With the whole request list as the failure message, a missing getsurOfferMaster request
        // shows everything that was sent.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("getsurOfferMaster")));
        assertEquals("Unable to connect to server", ShadowToast.getTextOfLatestToast());
        outlet(main, 0);
        brand(main, 14);
        // Picking the brand afterwards ends in this toast.
        assertEquals("Offer details not loaded", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Thirty equal dishes force the list to recycle row views. A discount typed on the first dish
     * must stay with that dish and never appear on the rows that reuse its view.
     */
    @Test
    public void surpriseOfferRowsShowTheirOwnDiscountWhenScrolledBack() throws Exception {
        StringBuilder dishes = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            // Each dish gets dish_id 200 + i, the name Dish i and a price of 100, so a 15 % cut
            // gives 85.
            dishes.append(i > 1 ? "," : "").append("{\"dish_id\":\"").append(200 + i).append("\",\"dish_name\":\"Dish ").append(i).append("\",\"homedelivery_price\":\"100\"}");
        }
        // answer() sets the getDishes reply to this list before the screen opens.
        answer("getDishes", "{\"kitchen_id\":\"1\",\"company_id\":\"1\",\"brand_id\":\"3\",\"outlet_id\":\"1\",\"dish_details\":[" + dishes + "]}");
        SalesMainView main = report("surprise_offer");
        outlet(main, 0);
        brand(main, 14);
        RecyclerView rows = main.findViewById(R.id.items_list);
        // A list 1000 wide and 300 high holds fewer than 30 rows, which the next assert checks, so
        // scrolling must rebind views.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 300);
        assertTrue(rows.getChildCount() < 30);
        ((TextView) rows.getChildAt(0).findViewById(R.id.persentage)).setText("15");
        assertEquals("85", cell(rows, 0, R.id.final_price));

        // the first row's view is used for later dishes, then the first dish comes back
        for (int i = 0; i < 30; i++) {
            // Each step scrolls 100 pixels, after which every bound row other than Dish 1 must
            // show an empty percentage and a final price of 0.
            rows.scrollBy(0, 100);
            for (int c = 0; c < rows.getChildCount(); c++) {
                if (cell(rows, c, R.id.item_name).equals("Dish 1")) continue;
                // The row's name is the failure message, which points at any dish that picked up a
                // stale discount.
                assertEquals(cell(rows, c, R.id.item_name), "", cell(rows, c, R.id.persentage));
                assertEquals(cell(rows, c, R.id.item_name), "0", cell(rows, c, R.id.final_price));
            }
        }
        // Thirty steps back bring the list to its top, where Dish 1 is child 0 again.
        for (int i = 0; i < 30; i++) {
            rows.scrollBy(0, -100);
        }
        assertEquals("Dish 1", cell(rows, 0, R.id.item_name));
        // The kept discount is shown again as 15.0, a number rendered anew rather than the typed
        // text 15.
        assertEquals("15.0", cell(rows, 0, R.id.persentage));
        assertEquals("85", cell(rows, 0, R.id.final_price));
        // After all the rebinding, the cart still counts the one discounted dish.
        assertEquals("1", text(main, R.id.cart_itemcount));
    }

    /**
     * Answers that land after leave(main) must not break the screen: first a brand list, then the
     * reply to a submitted offer.
     */
    @Test
    public void surpriseOfferAnswersThatArriveAfterLeavingAreDropped() throws Exception {
        SalesMainView main = report("surprise_offer");
        outlet(main, 0);
        // the brand list comes after the user has moved on
        int sent = server.requests().size();
        main.findViewById(R.id.brand_sel).performClick();
        awaitRequest(sent, "getBrands");
        leave(main);

        // the answer to a sent offer comes after the user has moved on
        main.findViewById(R.id.surprise_offer).performClick();
        // Running the pending fragment transactions attaches the reopened surprise offer screen
        // before its views are used.
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        outlet(main, 0);
        brand(main, 14);
        RecyclerView dishes = list(main, R.id.items_list);
        ((TextView) dishes.getChildAt(0).findViewById(R.id.persentage)).setText("15");
        sent = server.requests().size();
        main.findViewById(R.id.submit_all).performClick();
        awaitRequest(sent, "recieveSurpriseOffer");
        leave(main);
        // The test passes only if the offer request went out and nothing failed once its late
        // answer was handled.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("recieveSurpriseOffer")));
    }
}
