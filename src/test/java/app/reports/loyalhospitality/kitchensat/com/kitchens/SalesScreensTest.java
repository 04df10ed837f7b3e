/*
 * Drives the sales screens that open from the home menu, or directly with no intent, and checks
 * both the requests each sends to the test server and the rows, totals and charts it fills from
 * the canned answers. Each test signs in or opens through the menu, acts by clicks and dialogs,
 * then calls settle so queued work and replies land before it reads the server's request log or
 * the views. SalesTestBase picks outlets and dates and reads cells; month turns the wheel of a
 * month picker dialog found by walking its view tree. Where a test reads the request before the
 * last, the action is followed by one more request.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayDeque;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sales screens outside SalesMainView: those of the home menu and those the onboarding
 * dashboard opens (no extras).
 */
public class SalesScreensTest extends SalesTestBase {

    @Test
    public void salesOverviewChartsTodaysOutletsThenAnOutletsBrands() throws Exception {
        Activity overview = fromMenu("Sales Overview");
        assertEquals(SalesOverview.class, overview.getClass());
        // Opening the overview asks for today's figures, so the last request recorded must carry
        // type=today.
        assertTrue(server.requests().get(server.requests().size() - 1).contains("type=today"));
        // The first data set of the bar chart holds two entries, drawn from the canned answer.
        assertEquals(2, ((BarChart) overview.findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntries().size());
        // Checking the second outlet button (index 1) sends the level-2 request for outlet id 2
        // and fills the outlet list.
        outlet(overview, 1);
        settle();
        // The request itself is the failure message, so a mismatch shows what was actually sent.
        assertTrue(lastRequest(), lastRequest().contains("android_report_sync_level2 {") && lastRequest().contains("outlet_ids=2"));
        assertEquals(2, rows(overview, R.id.outlet_list));
        // A brand's row is not tapped: the first commit hands its adapter a new, unattached
        // ComparisonFragment, whose loadItemData finds no views and throws.
    }

    @Test
    public void offersListsTheTakeAwayOffers() throws Exception {
        Activity offers = fromMenu("Offers");
        // The two rows come from the canned take-away offers answer.
        assertEquals(2, rows(offers, R.id.rcl));
    }

    @Test
    public void hourwiseReportTotalsEveryChannel() throws Exception {
        Activity hourwise = fromMenu("Hourwise Report");
        assertEquals(2, rows(hourwise, R.id.rcl));
        // Both totals are summed by the screen from the canned hourwise rows, the take-away column
        // alone and then every channel.
        assertEquals("33", text(hourwise, R.id.totalTA));
        assertEquals("152", text(hourwise, R.id.grandTotal));
    }

    @Test
    public void hubwiseOrderTypeOpensFromTheMenu() throws Exception {
        // The first commit gives it only an empty layout: it loads and shows nothing.
        assertEquals(ActivityHubwiseOrdertype.class, fromMenu("Hubwise Order Type").getClass());
    }

    @Test
    public void outletsLagTimeShowsTheOutletsFragment() throws Exception {
        Activity lag = fromMenu("Outlets Lag Time");
        // The lag screen hosts a fragment whose own list is reached through the fragment's view,
        // not the activity's.
        assertEquals("Outlets Lag Time", text(lag, R.id.title));
        // A chart row of every outlet, an "All" row averaging them, then one row per outlet.
        assertEquals(4, ((RecyclerView) lag.findViewById(R.id.outlets_lag_fragment).findViewById(R.id.data_list)).getAdapter().getItemCount());
    }

    @Test
    public void brandFreezeAsksThenSendsTheAssignment() throws Exception {
        // Two assignments, both with freeze 0; the second (assign_id 32, store_id 2) is the one
        // frozen below.
        answer("get_brand_freeze_list", "[{\"assign_id\":\"31\",\"store_id\":\"1\",\"brand_name\":\"Biryani House\",\"company_name\":\"Loyal Hospitality\",\"counter_name\":\"C1\",\"freeze\":\"0\",\"outlet_name\":\"Kochi Central Kitchen\"},"
                + "{\"assign_id\":\"32\",\"store_id\":\"2\",\"brand_name\":\"Pizza Point\",\"company_name\":\"Loyal Hospitality\",\"counter_name\":\"C4\",\"freeze\":\"0\",\"outlet_name\":\"Kakkanad Hub\"}]");
        // A success reply, so the screen finishes the freeze once the request is answered.
        answer("freeze_brand", "{\"status\":\"Success\",\"Message\":\"Brand frozen\"}");
        BrandFreezeActivity freeze = (BrandFreezeActivity) fromMenu("Brand Freeze");
        RecyclerView list = freeze.findViewById(R.id.items_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out binds the rows, so getChildAt returns row views; 5000 px of
        // height leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Child 1 is the second assignment's row, so its ids must appear in the request.
        list.getChildAt(1).findViewById(R.id.btn_freeze).performClick();
        // The freeze button asks with an AppCompat AlertDialog, not the framework AlertDialog this
        // file imports.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The freeze request is the one before the last, since one more request follows it once
        // settled.
        String sent = server.requests().get(server.requests().size() - 2);
        assertTrue(sent, sent.contains("freeze_brand") && sent.contains("assign_id=32") && sent.contains("store_id=2"));
    }

    @Test
    public void fullLiveReportListsBrandsWithTheirPlatforms() throws Exception {
        signIn();
        // Opened with a null intent, as the onboarding dashboard opens it, after signIn.
        Activity live = open(FullLiveReportActivity.class, null);
        assertEquals(2, rows(live, R.id.rcl));
    }

    @Test
    public void aggregatorwiseStatusListsEveryCounter() throws Exception {
        signIn();
        Activity status = open(AggregatorwiseStatusReportActivity.class, null);
        assertEquals(2, rows(status, R.id.rcl));
    }

    @Test
    public void dailyAndMtdOrdersLoadForThePickedDate() throws Exception {
        signIn();
        Activity mtd = open(DailyAndMTDOrdersReportsActivity.class, null);
        mtd.findViewById(R.id.from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 2, 5) is 5 March 2024, which the request
        // carries as 2024-03-05.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(server.requests().get(server.requests().size() - 1).contains("2024-03-05"));
        assertEquals(2, rows(mtd, R.id.rcl));
        // The total order count the screen sums over the canned rows.
        assertEquals("136", text(mtd, R.id.totalOrder));
    }

    @Test
    public void aNewOfferNeedsAnOutletPickedFromTheCheckablePicker() throws Exception {
        Activity offers = fromMenu("Offers");
        offers.findViewById(R.id.add_new).performClick();
        Activity add = follow(offers);
        assertEquals(AddOfferActivity.class, add.getClass());
        // Counting requests before the submit lets the check below prove that a form without an
        // outlet sends nothing.
        int sent = server.requests().size();
        add.findViewById(R.id.submit).performClick();
        settle();
        // With no outlet chosen the form only toasts and stays.
        assertEquals("Select Outlet", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());

        add.findViewById(R.id.outlet).performClick();
        settle();
        // peek leaves the started intent queued for follow, and keeps it to hand back with the
        // picker's result.
        Intent asked = shadowOf(add).peekNextStartedActivity();
        Activity picker = follow(add);
        RecyclerView choices = picker.findViewById(R.id.rec1);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 5000);
        // Ticking the first two rows' check boxes picks the first two outlets.
        choices.getChildAt(0).findViewById(R.id.check_dataname).performClick();
        choices.getChildAt(1).findViewById(R.id.check_dataname).performClick();
        picker.findViewById(R.id.select).performClick();
        // The picker finishes with result code 4, the ids joined by commas and the values as a
        // JSON array.
        assertEquals(4, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("1,2", picked.getStringExtra("result_id"));
        assertEquals("[\"1\",\"2\"]", picked.getStringExtra("result_value1"));
        // Returning the result as if from the asked intent makes the form show the picked names,
        // joined by commas.
        shadowOf(add).receiveResult(asked, 4, picked);
        assertEquals("Kochi Central Kitchen,Kakkanad Hub", text(add, R.id.outlet));
    }

    /** Opens Freezed History from the home menu: it shows in the home screen itself. */
    private MainActivity freezedHistory() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        // RoboMenu lets onCreateOptionsMenu fill the items without a real action bar.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The loop does not stop at the match: every item with this title is clicked.
            if (menu.getItem(i).getTitle().toString().equals("Freezed History")) {
                ((org.robolectric.fakes.RoboMenuItem) menu.getItem(i)).click();
            }
        }
        settle();
        return main;
    }

    @Test
    public void freezedHistoryListsTheCompaniesDiscountsOnceTheEndDateIsPicked() throws Exception {
        MainActivity main = freezedHistory();
        // Requests counted before the end date is picked, so exactly one must follow it.
        int sent = server.requests().size();
        main.findViewById(R.id.to_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(sent + 1, server.requests().size());
        String asked = server.requests().get(sent);
        // The single request is the discount report for company 1.
        assertTrue(asked, asked.contains("android_discount_report") && asked.contains("comapny_ids=1"));
        RecyclerView companies = list(main, R.id.data_list);
        assertEquals(2, companies.getAdapter().getItemCount());
        // The first company's GMV and discount as the row formats them.
        assertEquals("30750", cell(companies, 0, R.id.gmv));
        assertEquals("2460", cell(companies, 0, R.id.disc));
        // A row has no level below it here: a tap leaves the screen as it is.
        companies.getChildAt(0).performClick();
        // The count is unchanged: the tap sent nothing.
        assertEquals(sent + 1, server.requests().size());
    }

    @Test
    public void freezedHistoryAsksForThePickedDates() throws Exception {
        MainActivity main = freezedHistory();
        // The today button sets the from date; both are days of March 2024 through the date
        // helper.
        date(main, R.id.today, 14);
        date(main, R.id.to_date, 15);
        assertTrue(lastRequest(), lastRequest().contains("android_discount_report {") && lastRequest().contains("fromdate=2024-03-14") && lastRequest().contains("todate=2024-03-15"));
    }

    @Test
    public void deliveryBoysCountsEachOutletsRidersAndOrdersForTheDates() throws Exception {
        Activity boys = fromMenu("Delivery Boys");
        // Picking both dates sends getDeliveryBoysCount, which fills the outlet list and the
        // totals.
        date(boys, R.id.choosedate, 4);
        date(boys, R.id.choosetodate, 5);
        assertTrue(lastRequest().contains("getDeliveryBoysCount"));
        RecyclerView outlets = list(boys, R.id.recyclerview);
        assertEquals(2, outlets.getAdapter().getItemCount());
        // 83 orders by 6 riders.
        assertEquals("13.84", cell(outlets, 0, R.id.avg_order));
        assertEquals("10", text(boys, R.id.txt_totalCounter));
        assertEquals("136", text(boys, R.id.txt_totalOrder));

        // A reply holding only a message and no details must hide the list and the totals.
        answer("getDeliveryBoysCount", "{\"Message\":\"No Details\"}");
        date(boys, R.id.choosetodate, 6);
        assertEquals(android.view.View.GONE, boys.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(android.view.View.GONE, boys.findViewById(R.id.lay_total).getVisibility());
    }

    /** Turns the month wheel of the month picker a button opens, and confirms. */
    private static void month(Activity screen, int button, int month) {
        screen.findViewById(button).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Breadth-first walk from the dialog's decor view until the head of the queue is a
        // NumberPicker; the dialog must hold one, and the first in that order is taken as the
        // month wheel.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(picker.getWindow().getDecorView());
        while (!(views.peek() instanceof NumberPicker)) {
            View v = views.poll();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        NumberPicker wheel = (NumberPicker) views.peek();
        // The value-change listener is called directly from the wheel's current value to the new
        // month, as a scroll would report it; the wheel's own value is left as it was.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), month);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void zomatoVsSwiggySetsTheAggregatorsSideBySideForTheMonthsThenByBrand() throws Exception {
        signIn();
        Activity versus = open(ZomatoVsSwiggyActivity.class, null);
        outlet(versus, 0);
        versus.findViewById(R.id.applyfilter).performClick();
        // With an outlet checked but no start month, applying only toasts.
        assertEquals("Select Start Month", ShadowToast.getTextOfLatestToast());
        // Month indexes 0 and 2 are sent as from_month=1- and to_month=3-, one past the index.
        month(versus, R.id.startMonth, 0);
        month(versus, R.id.endMonth, 2);
        versus.findViewById(R.id.applyfilter).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("zomato_vs_swiggy") && lastRequest().contains("report_type=week")
                && lastRequest().contains("from_month=1-") && lastRequest().contains("to_month=3-") && lastRequest().contains("kitchen_id=1,2"));
        RecyclerView weeks = list(versus, R.id.data_list);
        assertEquals(2, weeks.getAdapter().getItemCount());
        // 210 + 120 Zomato orders, 53 % of the 620.
        assertEquals("330", cell(weeks, 0, R.id.z_o));
        assertEquals("53", cell(weeks, 0, R.id.z_perc));
        // Tapping a week's header expands it, adding a brand's view for each of the two brands to
        // the row's content view.
        weeks.getChildAt(0).findViewById(R.id.mainxvc).performClick();
        assertEquals(2, ((ViewGroup) weeks.getChildAt(0).findViewById(R.id.content_view)).getChildCount());
    }

    @Test
    public void editingAnAmountOfferSendsItBackAsAnAmountOffer() throws Exception {
        Activity offers = fromMenu("Offers");
        // Pizza Point's offer is an amount offer: its list row has perc_or_amount "amount".
        list(offers, R.id.rcl).getChildAt(1).findViewById(R.id.edit).performClick();
        // The edit click's intent is taken from the offers screen and opened as AddOfferActivity.
        Activity form = open(AddOfferActivity.class, shadowOf(offers).getNextStartedActivity());
        // Updating with no field changed must send the offer back unchanged, including its amount
        // type.
        form.findViewById(R.id.update).performClick();
        settle();
        // The update request is the one before the last, as after the freeze above.
        String sent = server.requests().get(server.requests().size() - 2);
        assertTrue(sent, sent.contains("update_takeaway_offers") && sent.contains("offer_id=12") && sent.contains("off_type=amount") && sent.contains("perc_amount=amount"));
    }
}
