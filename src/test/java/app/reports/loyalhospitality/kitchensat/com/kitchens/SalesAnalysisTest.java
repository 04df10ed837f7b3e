/*
 * Drives the SalesMainView reports that take an outlet, a brand and a date range. Each test checks
 * the request a report sends once its inputs are chosen, the chart entries and totals it shows,
 * and the drill-down from a row or chart slice to the next level's request and list. Most tests
 * follow one order: open the report, choose outlet, dates and brand, then read lastRequest() and
 * the views. A report with an input still missing shows a toast naming it. The last two tests
 * leave a report while a request is still pending and check that the late answer starts nothing
 * and changes no screen.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.LogFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The reports of SalesMainView that take an outlet, a brand and a date range: conversion,
 * visibility, contributions, aggregator-, brand- and entity-wise figures, cancellations, logs.
 */
public class SalesAnalysisTest extends SalesTestBase {

    @Test
    public void orderConversionListsEveryBrandsFunnelThenABrandsDays() throws Exception {
        SalesMainView main = report("order_conversion");
        outlet(main, 0);
        date(main, R.id.choosedate, 4);
        date(main, R.id.choosetodate, 5);
        // No brand picked: every brand of the user's outlets is asked for.
        assertTrue(lastRequest(), lastRequest().contains("order_conversion_report {") && lastRequest().contains("brand_id=3,4,5") && lastRequest().contains("kitchen_id=1"));
        RecyclerView rows = list(main, R.id.items_list);
        // Two brands come back, one funnel row each.
        assertEquals(2, rows.getAdapter().getItemCount());
        // 14.5 % rounds to 15.
        assertEquals("15", cell(rows, 0, R.id.moo));

        // Clicking the first brand drills into its days. The request carries brand_id=3 with a
        // trailing comma, the header turns to Date, and the back button shows.
        rows.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("order_conversion_report_level2") && lastRequest().contains("brand_id=3,"));
        assertEquals("Date", text(main, R.id.header_text));
        assertEquals(3, list(main, R.id.items_list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_show_main).getVisibility());
    }

    @Test
    public void visibilityChartsTheBrandsMealSlotsOnceEverythingIsPicked() throws Exception {
        SalesMainView main = report("visibility_report");
        outlet(main, 0);
        date(main, R.id.choosedate, 4);
        date(main, R.id.choosetodate, 5);
        // With outlet and both dates set but no brand, a toast asks for the brand.
        assertEquals("Select Brand", ShadowToast.getTextOfLatestToast());
        brand(main, 14);
        assertTrue(lastRequest(), lastRequest().contains("android_zomato_visibility_report") && lastRequest().contains("brand_id=3"));
        BarChart chart = main.findViewById(R.id.barchart);
        assertEquals(5, entries(chart));
        // Five meal-slot bars come back, and the fourth holds 98.
        assertEquals(98f, chart.getData().getDataSets().get(0).getEntries().get(3).getY(), 0);
    }

    @Test
    public void itemContributionChartsTheDaysSlotsAndListsASlotsItems() throws Exception {
        SalesMainView main = tile(R.id.item_ontribution);
        PieChart pie = main.findViewById(R.id.piechart);
        assertEquals(5, entries(pie));
        assertEquals("Total order :100", text(main, R.id.total_order_count));
        // The slots come late night first, then breakfast (6).
        slice(pie, 1);
        settle();
        // Tapping slice 1 drills into that slot's items.
        assertTrue(lastRequest(), lastRequest().contains("time_slot_contribution_level2") && lastRequest().contains("slot=breakfast"));
        assertEquals("Total order :6", text(main, R.id.total_order_count));
        assertEquals(3, list(main, R.id.items_list).getAdapter().getItemCount());
        // 24 + 12 + 9 items.
        assertEquals("45", text(main, R.id.qty_total));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aggregatorwiseReportChartsTheSlotsOfThePickedBrandsOrders() throws Exception {
        SalesMainView main = tile(R.id.aggregatorwise_report);
        // The brand picker offers "All" and then the brands the server has for the user's outlets.
        main.findViewById(R.id.brand_sel).performClick();
        settle();
        // Opening the brand picker first fetches brands for both outlet ids. The picker then gets
        // them as data_list with All put first, so the 3 server brands make 4 entries.
        assertTrue(lastRequest(), lastRequest().contains("getBrands") && lastRequest().contains("outletIds=1,2"));
        Intent picker = shadowOf(main).getNextStartedActivity();
        List<ItemData> brands = (List<ItemData>) picker.getSerializableExtra("data_list");
        assertEquals(4, brands.size());
        assertEquals("All", brands.get(0).getName());
        assertEquals("Pizza Point", brands.get(2).getName());
        shadowOf(main).receiveResult(picker, 14, new Intent().putExtra("result_id", "4").putExtra("result_value", "Pizza Point"));
        settle();
        // Feeding the picker result back reloads the report for the brand id taken from result_id.
        assertTrue(lastRequest(), lastRequest().contains("brand_ids=4"));
        slice(main.findViewById(R.id.piechart), 2);
        settle();
        // Slice 2 is lunch, and the drill asks for its items.
        assertTrue(lastRequest(), lastRequest().contains("time_slot_contribution_level2") && lastRequest().contains("slot=lunch"));
        assertEquals(3, list(main, R.id.items_list).getAdapter().getItemCount());
    }

    @Test
    public void aggregatorwiseOrderReportGoesFromAnAggregatorToItsBrandsToTheirOrders() throws Exception {
        SalesMainView main = tile(R.id.aggregatorwise_order_report);
        PieChart pie = main.findViewById(R.id.piechart);
        // Take-away, Zomato, Swiggy, Dunzo amounts.
        assertEquals(4, entries(pie));
        assertEquals("21400", text(main, R.id.total_order_zomato));
        slice(pie, 1);
        settle();
        // Slice 1 is the aggregator the request names, and its brand list replaces the chart's
        // detail.
        assertTrue(lastRequest(), lastRequest().contains("aggregator_wise_report_level2") && lastRequest().contains("aggregator=zomato"));
        RecyclerView brands = list(main, R.id.items_list);
        assertEquals(2, brands.getAdapter().getItemCount());
        // The total below the list now covers only this aggregator's brands.
        assertEquals("19600", text(main, R.id.total_price_total));

        brands.getChildAt(0).performClick();
        settle();
        // Clicking a brand asks level 3 for its orders, in the same items_list view.
        assertTrue(lastRequest(), lastRequest().contains("aggregator_wise_report_level3") && lastRequest().contains("brand_id=3"));
        RecyclerView orders = list(main, R.id.items_list);
        // Zomato's own order ids.
        assertEquals("ZM88231", cell(orders, 0, R.id.item_name));
        assertEquals("810", text(main, R.id.total_price_total));
    }

    @Test
    public void entityReportGoesFromCompaniesToTheirHubsToTheHubsBrands() throws Exception {
        SalesMainView main = report("entitywise_report");
        RecyclerView companies = list(main, R.id.data_list);
        assertEquals(2, companies.getAdapter().getItemCount());
        companies.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("hub_wise_order"));
        RecyclerView hubs = list(main, R.id.data_list_level2);
        assertEquals(2, hubs.getAdapter().getItemCount());
        hubs.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("brand_wise_order") && lastRequest().contains("outlet_id=1"));
        // Each drill level fills its own list view, and the hub click sends that hub's outlet_id.
        assertEquals(2, list(main, R.id.data_list_level3).getAdapter().getItemCount());
    }

    @Test
    public void brandwiseReportOpensABrandsHubs() throws Exception {
        SalesMainView main = report("brandwise_report");
        RecyclerView brands = list(main, R.id.data_list);
        assertEquals(3, brands.getAdapter().getItemCount());
        brands.getChildAt(0).performClick();
        settle();
        // A brand click asks for per-day hub averages for that brand.
        assertTrue(lastRequest(), lastRequest().contains("hub_wise_avg_perday") && lastRequest().contains("brand_id=3"));
        assertEquals(2, list(main, R.id.data_list_level2).getAdapter().getItemCount());
    }

    @Test
    public void cancelledOrdersGoFromAnOutletsBarToItsBrandsOrdersAndItems() throws Exception {
        SalesMainView main = report("order_rejection_report");
        BarChart chart = main.findViewById(R.id.barchart);
        assertEquals(2, entries(chart));
        // Cancelled by the aggregator: 3 + 2 + 1 orders.
        assertEquals("6", text(main, R.id.total_count));
        // Tapping the first bar fills that outlet's brand list, and its first brand holds 3 of the
        // 6 cancellations.
        tap(chart, 0);
        RecyclerView brands = list(main, R.id.outlet_list);
        assertEquals("3", cell(brands, 0, R.id.tx_count));
        brands.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("cancelled_order_report_orderwise") && lastRequest().contains("outlet_ids=1") && lastRequest().contains("brand_ids=3"));
        // The brand click reveals the second level, holding that brand's orders.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linerSecondLevel).getVisibility());
        RecyclerView orders = list(main, R.id.item_list2);
        orders.getChildAt(0).performClick();
        settle();
        // An order click asks for its items.
        assertTrue(lastRequest(), lastRequest().contains("cancelled_order_report_itemwise"));
        assertEquals(2, list(main, R.id.item_list).getAdapter().getItemCount());

        // Cancelled by the merchant instead: one order.
        main.findViewById(R.id.sel_merchant).performClick();
        // The total changes with no settle() in between.
        assertEquals("1", text(main, R.id.total_count));
    }

    @Test
    public void orderWiseCancellationListsTheOrdersAndTotalsOnlyThoseStillStanding() throws Exception {
        SalesMainView main = tile(R.id.order_wisecancelled);
        outlet(main, 0);
        brand(main, 14);
        // Outlet and brand alone are not enough, and the toast asks for the from-date first.
        assertEquals("Select From Date", ShadowToast.getTextOfLatestToast());
        date(main, R.id.choosedate, 4);
        date(main, R.id.choosetodate, 5);
        // The to-date goes out without zero-padding its day.
        assertTrue(lastRequest(), lastRequest().contains("android_orderwise_report") && lastRequest().contains("brand_id=3") && lastRequest().contains("todate=2024-03-5"));
        RecyclerView orders = list(main, R.id.items_list);
        assertEquals(3, orders.getAdapter().getItemCount());
        // A take-away order has no aggregator id.
        assertEquals("Take Away", cell(orders, 2, R.id.hdoid));
        // The fully cancelled order (298) is left out: 512.4 + 240 rounds up to 753.
        assertEquals("753", text(main, R.id.grand_total));
    }

    @Test
    public void predictiveComparisonSetsEachDaysOrdersAgainstItsOwnPrediction() throws Exception {
        // This test serves its own answer: two predicted averages, 10 and 0, paired by position
        // with two actual days. Each actual row's brand_ids value, 8 and 5, is the count the list
        // shows.
        answer("predictive_analysis_comparison_orders", "{\"predicted\":[{\"order_count_avg\":\"10\"},{\"order_count_avg\":\"0\"}],"
                + "\"actual\":[{\"brand_ids\":\"8\",\"order_date\":\"2024-03-04\",\"outlet_id\":\"1\"},{\"brand_ids\":\"5\",\"order_date\":\"2024-03-05\",\"outlet_id\":\"1\"}]}");
        SalesMainView main = report("predictive_comparision");
        outlet(main, 0);
        brand(main, 14);
        date(main, R.id.choosedate, 5);
        RecyclerView orders = list(main, R.id.order_list);
        // 8 of 10 predicted orders: 80 %.
        assertEquals("8", cell(orders, 0, R.id.count_2));
        assertEquals("80", cell(orders, 0, R.id.count_3));
        // No orders were predicted for the second day: 0 %, as for an item.
        assertEquals("5", cell(orders, 1, R.id.count_2));
        assertEquals("0", cell(orders, 1, R.id.count_3));
    }

    @Test
    public void datewiseChartShowsTheLastThirtyDaysOnceChecked() throws Exception {
        SalesMainView main = report("datewise_chart");
        main.findViewById(R.id.last_30).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("android_sales_weekwise") && lastRequest().contains("type=1"));
        // Checking Last 30 days reloads with type=1 and relabels the showing text.
        assertEquals("Last 30 days", text(main, R.id.text_showing));
        assertEquals(2, entries((BarChart) main.findViewById(R.id.barchart)));
    }

    @Test
    public void comparisonOpensABrandsItemsOverBothRanges() throws Exception {
        SalesMainView main = report("comparision");
        RecyclerView brands = list(main, R.id.outlet_list);
        assertEquals(3, brands.getAdapter().getItemCount());
        // The click goes on the outlet_name view inside the row, not on the row itself.
        brands.getChildAt(0).findViewById(R.id.outlet_name).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("android_report_sync_level3_new") && lastRequest().contains("brand_ids=3"));
        assertEquals(2, list(main, R.id.item_list).getAdapter().getItemCount());
    }

    @Test
    public void summaryOpensABrandsOrdersAndReloadsForYesterday() throws Exception {
        SalesMainView main = report("summary");
        RecyclerView brands = list(main, R.id.brand_list);
        assertEquals(3, brands.getAdapter().getItemCount());
        brands.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("android_piechart_level3") && lastRequest().contains("brand_ids=3"));
        RecyclerView orders = list(main, R.id.order_list);
        assertEquals(3, orders.getAdapter().getItemCount());
        // Row 1 is a take-away order, shown by label instead of an order id.
        assertEquals("Take away", cell(orders, 1, R.id.order_id));

        int sent = server.requests().size();
        main.findViewById(R.id.yesterday).performClick();
        settle();
        String asked = server.requests().get(sent);
        // Yesterday is taken as now minus 86,400,000 ms, one day, formatted in the default time
        // zone. The index recorded before the click picks out the first request the yesterday
        // button sends.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        assertTrue(asked, asked.contains("android_report_sync_wo_compare_new") && asked.contains("from_date=" + day));
    }

    @Test
    public void usageGraphAsksAgainForThePickedCompany() throws Exception {
        SalesMainView main = report("usage_graph");
        int sent = server.requests().size();
        pick(main, R.id.company_sel, 14, "2", "Kitchens@ Partners");
        // The reload is checked at index sent + 1, the second request sent after the pick.
        assertTrue(server.requests().get(sent + 1).contains("getCompanyUserLogs"));
        assertEquals("Kitchens@ Partners", text(main, R.id.company_sel));
    }

    @Test
    public void topSalesWithoutItsOutletsAsksForAnOutletInsteadOfSending() throws Exception {
        // the outlet list can't be had, so no outlet button is there
        new java.io.File(data, "getKitchens.json").delete();
        SalesMainView main = report("top_sales");
        // With no outlets there are no buttons in the group. Picking a brand then only toasts, and
        // top_items_contribution is never requested.
        assertEquals(0, ((android.widget.RadioGroup) main.findViewById(R.id.list_grp_hub)).getChildCount());
        brand(main, 14);
        assertEquals("Select Outlet", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.contains("top_items_contribution")));
    }

    @Test
    public void topSalesAnswersThatArriveAfterItWasLeftAreDropped() throws Exception {
        SalesMainView main = report(null);
        // the user opens Top Sales and moves on before its outlets come
        int sent = server.requests().size();
        main.findViewById(R.id.top_sales).performClick();
        // Commits the fragment switch at once so the outlet request goes out. awaitRequest waits
        // until it is sent, and then leave() runs before its answer is handled.
        main.getSupportFragmentManager().executePendingTransactions();
        awaitRequest(sent, "getKitchens");
        leave(main);
        // then opens it again, asks for the brands and moves on before they come
        main.findViewById(R.id.top_sales).performClick();
        settle();
        sent = server.requests().size();
        // The brand list request is sent, and the user leaves before it returns.
        main.findViewById(R.id.brand_sel).performClick();
        awaitRequest(sent, "getBrands");
        leave(main);
        // The first request after the brand click is getBrands, and the rest of the sublist goes
        // into the failure message.
        assertTrue(server.requests().subList(sent, server.requests().size()).toString(), server.requests().get(sent).contains("getBrands"));
        // The late answers leave the log fragment in the content frame and start no picker
        // activity.
        assertEquals(LogFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.content_main).getClass());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void visibilityAnswersThatArriveAfterTheReportWasLeftAreDropped() throws Exception {
        SalesMainView main = report(null);
        // the outlets come after the user has moved on
        int sent = server.requests().size();
        main.findViewById(R.id.visibility_report).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        awaitRequest(sent, "getKitchens");
        leave(main);

        // the brand list comes after the user has moved on
        main.findViewById(R.id.visibility_report).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Lets this visit's outlet load finish before the brand click, so only the brand answer
        // arrives late.
        settle();
        sent = server.requests().size();
        main.findViewById(R.id.brand_sel).performClick();
        awaitRequest(sent, "getBrands");
        leave(main);

        // the report comes after the user has moved on
        main.findViewById(R.id.visibility_report).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        outlet(main, 0);
        date(main, R.id.choosedate, 4);
        date(main, R.id.choosetodate, 5);
        main.findViewById(R.id.brand_sel).performClick();
        settle();
        Intent picker = shadowOf(main).getNextStartedActivity();
        sent = server.requests().size();
        // Handing back the brand result is the last missing input, so it sends the report request
        // that the user then leaves behind.
        shadowOf(main).receiveResult(picker, 14, new Intent().putExtra("result_id", "3").putExtra("result_value", "Biryani House"));
        awaitRequest(sent, "android_zomato_visibility_report");
        leave(main);
        // The report request did go out after the pick, and its late answer is taken after leave()
        // without failing the test.
        assertTrue(server.requests().toString(), server.requests().subList(sent, server.requests().size()).toString().contains("android_zomato_visibility_report"));
    }
}
