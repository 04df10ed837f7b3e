/*
 * Opens SalesMainView the two ways the app does: with a "frgmnt" extra naming the report, or with
 * no extra followed by a tile click. Each sales report is then checked against the canned server
 * answers. Tests drill from a list row down to the next level, then read both the request the
 * screen sent, usually the latest in the log, and the rows, totals or chart bars it shows. Pickers
 * are answered by handing a result straight back to the screen. Date dialogs are answered by
 * setting a day in March 2024 and pressing OK, and bar charts by dispatching touch events. Other
 * tests cover permissions that hide tiles, a failed request shown as a toast, the help page for
 * users who ask for descriptions, and a late answer that must not redraw another report.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SalesSalesFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sales reports of SalesMainView, opened as OnboardDashboardActivity opens them (a "frgmnt"
 * extra) or by their tile.
 */
public class SalesReportsTest extends KitchensTestBase {

    /**
     * Signs in first and then opens the screen. A null frgmnt puts no extra on the intent, so no
     * report is chosen up front.
     */
    private SalesMainView report(String frgmnt) throws Exception {
        signIn();
        Intent intent = new Intent();
        if (frgmnt != null) {
            intent.putExtra("frgmnt", frgmnt);
        }
        return open(SalesMainView.class, intent);
    }

    private SalesMainView tile(int id) throws Exception {
        SalesMainView main = report(null);
        main.findViewById(id).performClick();
        settle();
        return main;
    }

    private static String text(SalesMainView main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int bars(SalesMainView main) {
        // Counts the entries of the chart's first data set, one for each bar drawn.
        return ((BarChart) main.findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntries().size();
    }

    @Test
    public void salesShowsEachOutletsSalesAndTheTotals() throws Exception {
        SalesMainView main = report("sales");
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // A "sales" extra places SalesSalesFragment in the content_main container.
        assertTrue(shown instanceof SalesSalesFragment);
        // The sales query is the first request in the log.
        assertTrue(server.requests().get(0).contains("android_report_sync_wo_compare_new"));
        // 18450.50 + 4200 + 12300 + 2650 online and take-away amounts; 62 + 21 + 41 + 12 orders.
        assertEquals("37601", text(main, R.id.total_amt));
        // The amounts sum to 37600.5, which shows rounded as 37601 above, and the order counts sum
        // to 136.
        assertEquals("136", text(main, R.id.total_cout));
        // The answer has two outlets, so two bars are drawn.
        assertEquals(2, bars(main));
    }

    @Test
    public void salesForAMonthRunToTheLastDayOfThatMonthInThePickedYear() throws Exception {
        SalesMainView main = report("sales");
        // Monthly opens an AlertDialog whose view holds a month picker and then a year picker.
        main.findViewById(R.id.monthly).performClick();
        ViewGroup pickers = (ViewGroup) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        NumberPicker month = (NumberPicker) pickers.getChildAt(0);
        NumberPicker year = (NumberPicker) pickers.getChildAt(1);
        // NumberPicker.setValue does not notify its listener, so each change is followed by a
        // direct call to the screen's listener. Month value 1 selects February, as the expected
        // dates show.
        month.setValue(1);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 0, 1);
        // The current year is read first so it can be passed as the old value.
        int thisYear = year.getValue();
        year.setValue(2024);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, thisYear, 2024);
        settle();
        // February of a leap year
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("android_report_sync_wo_compare_new") && sent.contains("from_date=2024-02-01") && sent.contains("to_date=2024-02-29"));
    }

    @Test
    public void salesThatArriveAfterTheReportWasLeftAreDropped() throws Exception {
        SalesMainView main = report(null);
        // the user opens Sales and moves on to the usage graph before the sales come
        int sent = server.requests().size();
        main.findViewById(R.id.sales_sales).performClick();
        // Running the pending fragment transaction now lets the sales fragment start its query
        // before the wait below.
        main.getSupportFragmentManager().executePendingTransactions();
        // The sales request must be in flight before the report is left.
        awaitRequest(sent, "android_report_sync_wo_compare_new");
        leave(main);
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("android_report_sync_wo_compare_new")));
        // Three bars is the usage graph's count, one per user, where sales would draw two. So the
        // late sales answer did not redraw the chart.
        assertEquals(3, bars(main));
    }

    @Test
    public void tilesFollowTheUsersPermissions() throws Exception {
        signIn();
        // Only the summary permission is stored, and commit writes it before the screen opens and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("app_permissions", "{\"1\":\"summary\"}").commit();
        SalesMainView main = open(SalesMainView.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.summary).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sales_sales).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.discount_report).getVisibility());
        // The aggregator-wise, brand-wise and usage tiles are shown to everyone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.brandwise_report).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.usage_graph).getVisibility());
    }

    @Test
    public void dsrListsOutletsWithTheirTotals() throws Exception {
        SalesMainView main = report("dsr_report");
        assertEquals(2, rows(main, R.id.data_list));
    }

    @Test
    public void discountReportDrillsFromCompanyToHubToItsBrandsAndFromABrandToItsHubs() throws Exception {
        SalesMainView main = report("discount_report");
        RecyclerView companies = main.findViewById(R.id.data_list);
        // Companies form the first level of the drill-down.
        assertEquals(2, companies.getAdapter().getItemCount());
        // A single hub sends only its own id.
        ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildAt(2).performClick();
        settle();
        String hub = server.requests().get(server.requests().size() - 1);
        assertTrue(hub, hub.contains("android_discount_report {") && hub.contains("outlet_ids=2"));
        // RecyclerView creates its child views only during layout. Each list is therefore measured
        // and laid out at a fixed size before getChildAt can return a row to click.
        companies.measure(0, 0);
        companies.layout(0, 0, 1000, 5000);
        companies.getChildAt(0).performClick();
        settle();
        // Clicking a company asks for the hub level.
        assertTrue(server.requests().get(server.requests().size() - 1).contains("android_discount_report_level2"));
        RecyclerView hubs = main.findViewById(R.id.data_list_level2);
        assertEquals(2, hubs.getAdapter().getItemCount());
        hubs.measure(0, 0);
        hubs.layout(0, 0, 1000, 5000);
        // The second hub is clicked, and its id 2 goes out as outlet_id.
        hubs.getChildAt(1).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("android_discount_report_level3") && sent.contains("outlet_id=2"));
        assertEquals(2, rows(main, R.id.data_list_level3));

        // By brand: the brands, then a brand's hubs.
        ((RadioGroup) main.findViewById(R.id.select_type)).check(R.id.rb_brand);
        settle();
        RecyclerView brands = main.findViewById(R.id.data_list_brand_level1);
        assertEquals(3, brands.getAdapter().getItemCount());
        // 22650 sold, 1686 discount: 7.44 %.
        assertEquals("22650", text(main, R.id.ta_total1));
        assertEquals("7.44", text(main, R.id.g_total1));
        brands.measure(0, 0);
        brands.layout(0, 0, 1000, 5000);
        // The second brand row is brand 4, and clicking it asks for that brand's hubs.
        brands.getChildAt(1).performClick();
        settle();
        sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("hubwise_discount") && sent.contains("brand_id=4"));
        assertEquals(2, rows(main, R.id.data_list_brand_level2));
    }

    @Test
    public void merchantWiseCountListsBrandsThenABrandsOutlets() throws Exception {
        SalesMainView main = report("merchantwiseorder_report");
        RecyclerView brands = main.findViewById(R.id.data_list);
        assertEquals(3, brands.getAdapter().getItemCount());
        brands.measure(0, 0);
        brands.layout(0, 0, 1000, 5000);
        brands.getChildAt(0).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        // The first brand row carries id 3, which is sent as brand_ids.
        assertTrue(sent, sent.contains("merchent_wise_count_report_level2") && sent.contains("brand_ids=3"));
        assertEquals(2, rows(main, R.id.data_list_level2));
        // 6 + 21 + 4 + 12 orders.
        assertEquals("43", text(main, R.id.g_total1));
    }

    @Test
    public void timewiseChartHasABarPerHour() throws Exception {
        SalesMainView main = report("timewise_chart");
        // The answer has seven hours, and each gets one bar.
        assertEquals(7, bars(main));
    }

    @Test
    public void usageGraphHasABarPerUser() throws Exception {
        SalesMainView main = report("usage_graph");
        assertEquals(3, bars(main));
    }

    @Test
    public void aReportTheServerCannotAnswerIsToldAsAToast() throws Exception {
        // Deleting the canned dsr answer from the data folder leaves that request unanswered, and
        // the screen reports this as a failure to connect.
        new java.io.File(data, "android_dsr.json").delete();
        SalesMainView main = report("dsr_report");
        assertEquals("Unable to connect to server", ShadowToast.getTextOfLatestToast());
        // No rows are shown after the failure.
        assertEquals(0, rows(main, R.id.data_list));
    }

    /** Answers the picker that the screen started last, as CustomSearchSpinner does. */
    private void pick(SalesMainView main, int code, String id, String name) throws Exception {
        Intent picker = shadowOf(main).getNextStartedActivity();
        // Unlike the offers picker, only result_id and result_value are set here.
        Intent result = new Intent().putExtra("result_id", id).putExtra("result_value", name);
        shadowOf(main).receiveResult(picker, code, result);
        settle();
    }

    @Test
    public void fullMenuListsTheBrandsDishesAtTheCheckedOutlet() throws Exception {
        SalesMainView main = report(null);
        ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildAt(0).performClick();
        main.findViewById(R.id.brand_sel).performClick();
        settle();
        // 14 is returned as the result code to the brand picker that the click started.
        pick(main, 14, "3", "Biryani House");
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("android_itemlist") && sent.contains("brand_id=3") && sent.contains("outlet_id=1"));
        assertEquals(3, rows(main, R.id.items_list));
    }

    @Test
    public void fullMenuSavesTheEditedPricesAndFreezesNothingUnpicked() throws Exception {
        SalesMainView main = report(null);
        ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildAt(0).performClick();
        main.findViewById(R.id.brand_sel).performClick();
        settle();
        pick(main, 14, "3", "Biryani House");
        // The count taken here shows that the freeze refusal below sends nothing.
        int sent = server.requests().size();
        // Its rows have no freeze mark (the first commit hands the adapter only the dishes).
        main.findViewById(R.id.freez_all).performClick();
        settle();
        assertEquals("Select items to freez", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());

        RecyclerView list = main.findViewById(R.id.items_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        ((TextView) list.getChildAt(0).findViewById(R.id.hd_price)).setText("250");
        // The first commit posts the prices to unfreezDishesMerchant + "jnbb".
        answer("unfreezDishesMerchantjnbb", "{\"status\":\"Success\",\"Message\":\"Prices saved\"}");
        main.findViewById(R.id.save_all).performClick();
        settle();
        String request = server.requests().get(server.requests().size() - 1);
        // The brand 3 and kitchen 1 in the request come from the picked brand and the checked
        // outlet.
        assertTrue(request, request.contains("unfreezDishesMerchantjnbb") && request.contains("\"brand_id\":\"3\",\"kichen_id\":\"1\"")
                && request.contains("[{\"item_id\":\"101\",\"hd_price\":250,\"ta_price\":220}]"));
        assertEquals("Prices saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void salesGoesFromAnOutletToItsBrandsToABrandsItems() throws Exception {
        SalesMainView main = report("sales");
        ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildAt(1).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("android_report_sync_level2_wo_compare_new") && sent.contains("outlet_ids=2"));
        RecyclerView brands = main.findViewById(R.id.outlet_list);
        assertEquals(3, brands.getAdapter().getItemCount());
        brands.measure(0, 0);
        brands.layout(0, 0, 1000, 5000);
        // The brand name inside the row is the click target that opens that brand's items.
        brands.getChildAt(0).findViewById(R.id.outlet_name).performClick();
        settle();
        sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("android_report_sync_w_compare_new") && sent.contains("outlet_ids=2") && sent.contains("brand_ids=3"));
        assertEquals(3, rows(main, R.id.item_list));
        // Each item's take-away and online amounts times its quantity.
        assertEquals("205080", text(main, R.id.amout_tot_footer_itemwise));
    }

    private void date(SalesMainView main, int button, int day) throws Exception {
        main.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March 2024 and the day is the one given.
        picker.updateDate(2024, 2, day);
        // Pressing the positive button delivers the chosen date to the screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void billWiseReportGoesFromDaysToBillsToABillsItems() throws Exception {
        SalesMainView main = report("billwise_report");
        ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildAt(0).performClick();
        main.findViewById(R.id.brand_sel).performClick();
        settle();
        // The count is taken before the brand is picked, so the refusal below is shown to send
        // nothing.
        int sent = server.requests().size();
        pick(main, 14, "3", "Biryani House");
        // No dates yet: the report is refused and nothing is asked.
        assertEquals("Select From Date", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());

        date(main, R.id.choosedate, 4);
        date(main, R.id.choosetodate, 5);
        // Once both dates are set, the day-grouped summary is asked for.
        assertTrue(server.requests().get(server.requests().size() - 1).contains("date_wise_sales_summerized_report"));
        RecyclerView days = main.findViewById(R.id.grouped_list);
        assertEquals(2, days.getAdapter().getItemCount());
        // 30091 is the total of the two day rows.
        assertEquals("30091", text(main, R.id.g_total_lev0));

        days.measure(0, 0);
        days.layout(0, 0, 1000, 5000);
        // The second day row is 5 March, which is sent as from_date.
        days.getChildAt(1).performClick();
        settle();
        String bills = server.requests().get(server.requests().size() - 1);
        assertTrue(bills, bills.contains("sales_summerized_report") && bills.contains("from_date=2024-03-05"));
        RecyclerView list = main.findViewById(R.id.items_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // 512 + 298 + 240, each bill rounded first.
        assertEquals("1050", text(main, R.id.grand_total));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.getChildAt(0).performClick();
        Activity popup = follow(main);
        assertEquals(BillDetailPopup.class, popup.getClass());
        assertEquals(2, ((RecyclerView) popup.findViewById(R.id.items_list)).getAdapter().getItemCount());
        // Items 540, less the 48 discount, plus 22.8 tax and 20 packing.
        assertEquals("535", ((TextView) popup.findViewById(R.id.total_payable)).getText().toString());
    }

    @Test
    public void bottomSalesListsTheLeastSoldAndFreezesTheItemsPicked() throws Exception {
        SalesMainView main = report("bottom_sales");
        ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildAt(0).performClick();
        main.findViewById(R.id.brand_sel).performClick();
        settle();
        pick(main, 14, "3", "Biryani House");
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("android_report_sync_bottomitems") && r.contains("days=1") && r.contains("brand_ids=3")));
        RecyclerView list = main.findViewById(R.id.items_list);
        // Lowest share of sales first.
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals("Gulab Jamun", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        // Ticking an item's freeze box marks it and raises the shown count to 1.
        list.getChildAt(0).findViewById(R.id.freez).performClick();
        assertEquals("1", text(main, R.id.txt_freezcount));

        // The first commit posts the freeze to freezDishesMerchant + "oikoo".
        answer("freezDishesMerchantoikoo", "{\"status\":\"Success\",\"Message\":\"Frozen\"}");
        main.findViewById(R.id.freez_all).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 1);
        // The ticked dish, id 107, is sent along with the checked outlet and the picked brand.
        assertTrue(sent, sent.contains("freezDishesMerchantoikoo") && sent.contains("\"outlet_id\":\"1\",\"brand_id\":\"3\"") && sent.contains("\"dish_id\":[107]"));
        assertEquals("Frozen", ShadowToast.getTextOfLatestToast());
        // After the freeze, the frozen item leaves the list and the count goes back to 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("0", text(main, R.id.txt_freezcount));
    }

    @Test
    public void aReportOpensItsHelpPageForAUserWhoAsksForDescriptions() throws Exception {
        // The canned login answer is read and served again with display_description_status
        // switched from "0" to "1", so the signed-in user asks for descriptions.
        String user = new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8);
        answer("login", user.replace("\"display_description_status\":\"0\"", "\"display_description_status\":\"1\""));
        // Opening the report starts its help page, whose header and message name the report.
        Activity intro = follow(report("bottom_sales"));
        assertEquals("Bottom Sales", ((TextView) intro.findViewById(R.id.header)).getText().toString());
        assertEquals("The dishes that sold least", ((TextView) intro.findViewById(R.id.display_message)).getText().toString());
        intro.findViewById(R.id.close).performClick();
        // Close finishes the help page.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aBarOfALaterRangeOpensItsOwnOutletsBrands() throws Exception {
        SalesMainView main = report("sales");
        // yesterday's outlets come in another set and order: Kakkanad Hub, then Edappally Hub
        answer("android_report_sync_wo_compare_new", "[{\"outlet_id\":\"2\",\"outlet_name\":\"Kakkanad Hub\",\"online_hd\":\"12300\",\"online_hd_count\":\"41\",\"take_away\":\"2650\",\"take_away_count\":\"12\",\"gross_online_hd\":\"13100\",\"gross_take_away\":\"2800\"},"
                + "{\"outlet_id\":\"3\",\"outlet_name\":\"Edappally Hub\",\"online_hd\":\"900\",\"online_hd_count\":\"4\",\"take_away\":\"100\",\"take_away_count\":\"1\",\"gross_online_hd\":\"950\",\"gross_take_away\":\"110\"}]");
        // The new answer serves the reload for yesterday, so the first bar now belongs to Kakkanad
        // Hub.
        main.findViewById(R.id.day_yesterday).performClick();
        settle();
        // the user taps the first bar, Kakkanad Hub's
        BarChart chart = main.findViewById(R.id.barchart);
        // The chart gets a real size and layout so that a touch maps to a bar. x 250 of 1000 lies
        // in the left half, on the first of the two bars.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 500);
        // A down event followed by an up event at the same point is read as a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 250, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 250, 0));
        settle();
        // The brand query names outlet 2, the first outlet of yesterday's answer rather than of
        // the first load.
        assertTrue(lastRequest(), lastRequest().contains("android_report_sync_level2_wo_compare_new") && lastRequest().contains("outlet_ids=2"));
        // The two outlet buttons are rebuilt from yesterday's answer.
        assertEquals(2, ((RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildCount());
    }
}
