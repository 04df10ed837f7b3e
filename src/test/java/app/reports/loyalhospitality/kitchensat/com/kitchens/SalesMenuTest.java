/*
 * Robolectric tests for the menu screens, reached either as SalesMainView tiles named by the
 * frgmnt extra or as ActivityMenumanager on its own. Both hosts offer the Analyze tab, driven by
 * analyse(), and the Create tab, driven by createDish(). Pickers are answered through pick() with
 * the request code each field uses, and results are read from the newest recorded server request
 * and from the row views. Popups such as the sort filter and the add screens are reached with
 * follow(), and where their result matters it is handed back to the host by hand.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu screens: the menu manager and menu analyser tiles of SalesMainView, the home menu's
 * Menu Manager, and what they open (sort filter, add category, add sub category).
 */
public class SalesMenuTest extends KitchensTestBase {

    private SalesMainView tile(String frgmnt) throws Exception {
        // Signs in first, then opens SalesMainView on the named tile.
        signIn();
        return open(SalesMainView.class, new Intent().putExtra("frgmnt", frgmnt));
    }

    /** Clicks a picker field and answers the list picker it opens with the given choice. */
    private void pick(Activity host, int field, int code, String id, String name) throws Exception {
        host.findViewById(field).performClick();
        settle();
        // The started picker is never run; its intent gets an immediate result carrying the chosen
        // id and display name under the caller's request code.
        Intent picker = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(picker, code, new Intent().putExtra("result_id", id).putExtra("result_value", name));
        settle();
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Both specs of 0 are UNSPECIFIED mode, and the 1000 by 5000 layout then attaches the
        // rows, so getChildAt(row) matches the adapter position for these short lists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    private static String name(RecyclerView rv, int row) {
        // The text is trimmed before comparing, so padding in the cell does not matter.
        return ((TextView) rv.getChildAt(row).findViewById(R.id.item_name)).getText().toString().trim();
    }

    /** Opens the Analyze tab and picks an outlet and a brand, which loads the analysis. */
    private RecyclerView analyse(Activity host) throws Exception {
        ((RadioGroup) host.findViewById(R.id.list_grp_radio)).getChildAt(1).performClick();
        // Request codes 12 and 14 go with the outlet and brand fields, and the brand pick is what
        // loads the analysis.
        pick(host, R.id.outlet_sel1, 12, "1", "Kochi Central Kitchen");
        pick(host, R.id.brand1, 14, "3", "Biryani House");
        // The newest request must be fast_moving_items_sp, carrying oid and bid from the two
        // picks.
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("fast_moving_items_sp") && sent.contains("oid=1") && sent.contains("bid=3"));
        return laidOut(host, R.id.items_list);
    }

    /**
     * The analysis starts with the highest contribution first. Sorting by sales quantity through
     * the filter reorders it, and the add and freeze buttons feed two counters.
     */
    @Test
    public void menuAnalyserSortsTheBrandsItemsAsTheFilterSaysAndCountsThoseToPublish() throws Exception {
        SalesMainView main = tile("menu_analyser");
        RecyclerView items = analyse(main);
        // Highest contribution first.
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Chicken Biryani", name(items, 0));

        main.findViewById(R.id.filter).performClick();
        // The filter's intent is peeked before follow(), so the same intent can be handed back
        // with the filter's result code and data.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        Activity filter = follow(main);
        assertEquals(FilterPopUp.class, filter.getClass());
        filter.findViewById(R.id.sales_qty).performClick();
        filter.findViewById(R.id.up).performClick();
        filter.findViewById(R.id.filter_ok).performClick();
        // The popup's result is delivered to the host by hand, as it would be when the popup
        // closes.
        shadowOf(main).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        items = laidOut(main, R.id.items_list);
        // Sorted by sales quantity with up chosen, the item with a quantity of 9 comes first.
        assertEquals("Gulab Jamun", name(items, 0));
        assertEquals("9", ((TextView) items.getChildAt(0).findViewById(R.id.total_sales_qty)).getText().toString());

        items.getChildAt(0).findViewById(R.id.bux_add).performClick();
        items.getChildAt(1).findViewById(R.id.bux_add).performClick();
        items.getChildAt(2).findViewById(R.id.bux_freez).performClick();
        // Two adds and one freeze give totals of 2 and 1.
        assertEquals("2", ((TextView) main.findViewById(R.id.totalAddes)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.totalFreezed)).getText().toString());
    }

    @Test
    public void menuManagerSendsANewDishOnlyWithItsRequiredChoicesThenClearsTheForm() throws Exception {
        SalesMainView main = tile("create_menu");
        int sent = server.requests().size();
        // With no required choice picked, the create click sends no request, as the unchanged
        // count shows.
        main.findViewById(R.id.button_create).performClick();
        settle();
        assertEquals(sent, server.requests().size());
        // The server's "success" clears the form for the next dish.
        createDish(main);
    }

    /** Fills the Create tab's required choices, sends it, checks the request and the cleared form. */
    private void createDish(Activity host) throws Exception {
        // The brand, category and dish type fields use request codes 4, 5 and 7.
        pick(host, R.id.brand, 4, "3", "Biryani House");
        pick(host, R.id.category_sel, 5, "21", "Biryani");
        pick(host, R.id.dish_type, 7, "1", "Non Veg");
        ((EditText) host.findViewById(R.id.dish_name)).setText("Mutton Biryani");
        host.findViewById(R.id.button_create).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        // The request carries each choice's id, the typed name and is_approved=0.
        assertTrue(sent, sent.contains("addDishes") && sent.contains("brand_id=3") && sent.contains("sales_main_category_id=21")
                && sent.contains("dish_type=1") && sent.contains("dish_name=Mutton Biryani") && sent.contains("is_approved=0"));
        // Empty fields show that the form was reset after the success reply.
        assertEquals("", ((EditText) host.findViewById(R.id.brand)).getText().toString());
        assertEquals("", ((EditText) host.findViewById(R.id.dish_name)).getText().toString());
    }

    @Test
    public void menuAnalyserSendsANewDishThenClearsTheForm() throws Exception {
        createDish(tile("menu_analyser"));
    }

    @Test
    public void menuManagerScreenSendsANewDishThenClearsTheForm() throws Exception {
        signIn();
        // The menu manager screen is opened without intent extras.
        createDish(open(ActivityMenumanager.class, null));
    }

    @Test
    public void menuManagerTileAnalysesTheBrandsItemsAndCountsThoseToPublish() throws Exception {
        SalesMainView main = tile("create_menu");
        RecyclerView items = analyse(main);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Chicken Biryani", name(items, 0));
        items.getChildAt(0).findViewById(R.id.bux_add).performClick();
        items.getChildAt(2).findViewById(R.id.bux_freez).performClick();
        assertEquals("1", ((TextView) main.findViewById(R.id.totalAddes)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.totalFreezed)).getText().toString());
        // Remove on the added row takes the add counter back to 0, while the freeze counter is
        // left as it was.
        items.getChildAt(0).findViewById(R.id.bux_remove).performClick();
        assertEquals("0", ((TextView) main.findViewById(R.id.totalAddes)).getText().toString());
    }

    @Test
    public void menuManagerScreenAnalysesAndCountsTheItemsToPublish() throws Exception {
        signIn();
        Activity manager = open(ActivityMenumanager.class, null);
        RecyclerView items = analyse(manager);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Chicken Biryani", name(items, 0));
        items.getChildAt(1).findViewById(R.id.bux_freez).performClick();
        assertEquals("1", ((TextView) manager.findViewById(R.id.totalFreezed)).getText().toString());
    }

    /**
     * Add category stays open on a Failed reply and closes on Success, showing the server's
     * Message as a toast each time.
     */
    @Test
    public void addCategorySendsTheBrandAndNameAndClosesOnlyOnSuccess() throws Exception {
        signIn();
        Activity manager = open(ActivityMenumanager.class, null);
        manager.findViewById(R.id.add_category).performClick();
        Activity add = follow(manager);
        pick(add, R.id.brand, 4, "3", "Biryani House");
        ((EditText) add.findViewById(R.id.category)).setText("Rolls");
        // answer() swaps in a Failed reply whose Message becomes the toast.
        answer("addCategory", "{\"status\":\"Failed\",\"Message\":\"Category exists\"}");
        add.findViewById(R.id.button_create).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("addCategory") && sent.contains("brand=3") && sent.contains("cat_name=Rolls"));
        assertEquals("Category exists", ShadowToast.getTextOfLatestToast());
        // isFinishing() is false, so the screen stays open for another try.
        assertFalse(add.isFinishing());

        answer("addCategory", "{\"status\":\"Success\",\"Message\":\"Saved successfully\"}");
        add.findViewById(R.id.button_create).performClick();
        settle();
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void addSubCategoryAsksForCategoriesOfThePickedBrandAndSendsTheName() throws Exception {
        SalesMainView main = tile("menu_analyser");
        main.findViewById(R.id.add_subcategory).performClick();
        Activity add = follow(main);
        add.findViewById(R.id.category).performClick();
        // Categories depend on the brand, so the category field refuses with a toast until a brand
        // is picked.
        assertEquals("Select Brand", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.brand, 4, "3", "Biryani House");
        pick(add, R.id.category, 5, "21", "Biryani");
        // The category list is requested for the picked brand.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("getCategories") && r.contains("brand=3")));
        ((EditText) add.findViewById(R.id.subcat)).setText("Mutton");
        add.findViewById(R.id.button_create).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        // The sub category is sent with the picked category's id and the typed name.
        assertTrue(sent, sent.contains("addSubCategory") && sent.contains("category_id=21") && sent.contains("Sub_cat_name=Mutton"));
    }

    @Test
    public void menuManagerTileTakesBackTheItemsToPublishInAnyOrder() throws Exception {
        SalesMainView main = tile("create_menu");
        RecyclerView items = analyse(main);
        TextView added = main.findViewById(R.id.totalAddes);
        items.getChildAt(0).findViewById(R.id.bux_add).performClick();
        items.getChildAt(1).findViewById(R.id.bux_add).performClick();
        items.getChildAt(2).findViewById(R.id.bux_add).performClick();
        assertEquals("3", added.getText().toString());
        // Removing the first and last rows leaves 1, and removing the middle row afterwards gives
        // 0.
        items.getChildAt(0).findViewById(R.id.bux_remove).performClick();
        items.getChildAt(2).findViewById(R.id.bux_remove).performClick();
        assertEquals("1", added.getText().toString());
        items.getChildAt(1).findViewById(R.id.bux_remove).performClick();
        assertEquals("0", added.getText().toString());
    }

    @Test
    public void menuManagerAnswersThatArriveAfterTheTileWasLeftAreDropped() throws Exception {
        // the brand list comes after the user has moved on
        SalesMainView main = tile("create_menu");
        // Counting requests before the click lets awaitRequest look only at the new ones.
        int sent = server.requests().size();
        main.findViewById(R.id.brand).performClick();
        awaitRequest(sent, "getBrands");
        // The tile is left before the brand list answer is handled.
        leave(main);

        // the answer to a new dish comes after the user has moved on
        main.findViewById(R.id.menu_mnger).performClick();
        // Pending transactions are run so that the reopened tile's views exist before the picks.
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        pick(main, R.id.brand, 4, "3", "Biryani House");
        pick(main, R.id.category_sel, 5, "21", "Biryani");
        pick(main, R.id.dish_type, 7, "1", "Non Veg");
        ((EditText) main.findViewById(R.id.dish_name)).setText("Mutton Biryani");
        sent = server.requests().size();
        main.findViewById(R.id.button_create).performClick();
        awaitRequest(sent, "addDishes");
        leave(main);
        // Only requests after the saved count are searched, so an earlier addDishes cannot satisfy
        // this check.
        assertTrue(server.requests().toString(), server.requests().subList(sent, server.requests().size()).toString().contains("addDishes"));
    }
}
