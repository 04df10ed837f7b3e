/*
 * Covers the offline counter-sales entry screens for the Boom, Amazon and Koom kitchens, and the
 * offline sales report, under Robolectric. The entry tests check an outlet and a day, edit a row's
 * figures, submit, and then read the JSON the screen sent from the recorded requests. The Amazon
 * and Koom screens are reached from the Boom screen by its buttons. The report tests show that a
 * user with no kitchens gets no outlet buttons, and that the report waits for both dates before it
 * queries and totals.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The offline (counter) sales of the Boom, Amazon and Koom kitchens, entered per outlet and day,
 * and their report.
 */
public class SalesOfflineTest extends SalesTestBase {

    /** Checks the first outlet and picks 5 March 2024, which loads the counters and the day's sales. */
    private RecyclerView load(Activity screen) throws Exception {
        outlet(screen, 0);
        settle();
        date(screen, R.id.date, 5);
        return list(screen, R.id.items_list);
    }

    @Test
    public void boomKitchenSendsTheDaysCountsAsCorrected() throws Exception {
        Activity boom = fromMenu("Offline Sales Entry");
        // The count is taken before loading, so the two loads can be read at fixed positions right
        // after it.
        int sent = server.requests().size();
        RecyclerView brands = load(boom);
        // The counters first, then the day's sales.
        assertTrue(server.requests().get(sent).contains("Api_counter_new.php"));
        assertTrue(server.requests().get(sent + 1).contains("boom_kitchen_offline_sales {date=2024-03-05, outlet_id=1}"));
        assertEquals(2, brands.getAdapter().getItemCount());
        ((TextView) brands.getChildAt(0).findViewById(R.id.no_orders)).setText("20");
        boom.findViewById(R.id.submitAll).performClick();
        settle();
        String saved = lastRequest();
        assertTrue(saved, saved.contains("save_boom_kitchen_offline_sales")
                && saved.contains("\"date\":\"2024-03-05\",\"outlet_id\":\"1\",\"brand_id\":\"3\",\"count\":20,\"gmv\":4320,\"counter\":\"1\""));
        // Success is confirmed by the screen's toast text.
        assertEquals("Saved Succcesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonKitchenSendsItsBrandsWithTheirCounters() throws Exception {
        Activity boom = fromMenu("Offline Sales Entry");
        boom.findViewById(R.id.amazon_kitchen).performClick();
        Activity amazon = follow(boom);
        RecyclerView brands = load(amazon);
        // The request is matched anywhere in the log, because only the presence of the Amazon
        // sales query for outlet 1 matters here.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("amazon_offline_sales") && r.contains("outlet_id=1")));
        assertEquals(2, brands.getAdapter().getItemCount());
        // Nothing is edited before submitting, so the sent rows show what was loaded.
        amazon.findViewById(R.id.submitAll).performClick();
        settle();
        // Wrap Street has no counter: "0".
        assertTrue(lastRequest(), lastRequest().contains("save_amazon_offline_sales") && lastRequest().contains("\"brand_id\":\"5\",\"count\":2,\"gmv\":300,\"counter\":\"0\""));
    }

    @Test
    public void koomKitchenListsEachBrandsAggregatorsAndSendsThem() throws Exception {
        Activity boom = fromMenu("Offline Sales Entry");
        boom.findViewById(R.id.koom_kitchen).performClick();
        Activity koom = follow(boom);
        RecyclerView brands = load(koom);
        assertEquals(2, brands.getAdapter().getItemCount());
        // Biryani House is sold on Zomato and Swiggy.
        assertEquals(2, ((android.view.ViewGroup) brands.getChildAt(0).findViewById(R.id.content)).getChildCount());
        // The user corrects Zomato's tax by hand.
        ViewGroup zomato = (ViewGroup) ((ViewGroup) brands.getChildAt(0).findViewById(R.id.content)).getChildAt(0);
        ((TextView) zomato.findViewById(R.id.tax)).setText("150");
        // Submitting sends every brand's aggregator rows in one request.
        koom.findViewById(R.id.submitAll).performClick();
        settle();
        // A "null" discount goes out as 0.
        assertTrue(lastRequest(), lastRequest().contains("save_koom_kitchen_offline_sales_new") && lastRequest().contains("\"count\":8,\"price\":1920,\"discount\":0,\"tax\":96,\"charges\":40,\"aggregator\":\"swiggy\""));
        // Zomato's entry goes out with the tax of 150 typed above.
        assertTrue(lastRequest(), lastRequest().contains("\"count\":12,\"price\":2880,\"discount\":288,\"tax\":150,\"charges\":60,\"aggregator\":\"zomato\""));
    }

    @Test
    public void offlineSalesReportOpensWithNoOutletButtonsWhenTheUserHasNoKitchens() throws Exception {
        // Answering getKitchens with an empty array before sign-in leaves the user with no
        // kitchens.
        answer("getKitchens", "[]");
        signIn();
        Activity report = open(ActivityKitchensOfflineSales.class, null);
        assertTrue(lastRequest(), lastRequest().contains("getKitchens"));
        // An empty kitchen list builds no outlet buttons on the report screen, and the Boom entry
        // screen builds none either.
        assertEquals(0, ((RadioGroup) report.findViewById(R.id.list_grp_hub)).getChildCount());
        Activity boom = open(BoomKitchenSales.class, null);
        assertEquals(0, ((RadioGroup) boom.findViewById(R.id.list_grp_hub)).getChildCount());
    }

    @Test
    public void offlineSalesReportNeedsBothDatesThenTotalsTheDays() throws Exception {
        signIn();
        Activity report = open(ActivityKitchensOfflineSales.class, null);
        outlet(report, 1);
        // The report type and the brand come from pickers answered with result codes 20 and 14.
        // The brand list is then asked for that report type.
        pick(report, R.id.report_type, 20, "boom", "Boom kitchen");
        pick(report, R.id.brand_sel, 14, "3", "Biryani House");
        assertTrue(lastRequest(), lastRequest().contains("offline_sales_brands") && lastRequest().contains("report_data=boom"));
        date(report, R.id.from_date, 4);
        // With only the from date set, a toast asks for the to date instead of showing the report.
        assertEquals("Select To Date", ShadowToast.getTextOfLatestToast());
        date(report, R.id.to_date, 5);
        // The trailing comma pins kitchen_id to exactly 1 inside the request text, so a longer id
        // such as 10 would not match.
        assertTrue(lastRequest(), lastRequest().contains("boom_kitchen_offline_sales_report") && lastRequest().contains("kitchen_id=1,") && lastRequest().contains("brand_id=3"));
        assertEquals(2, list(report, R.id.rcl).getAdapter().getItemCount());
        // 4320.4 + 5040.2 rounds to 9361.
        assertEquals("9361", text(report, R.id.total_gvm));
        // The order counts of the two days are summed into 39.
        assertEquals("39", text(report, R.id.total_orders));
    }
}
