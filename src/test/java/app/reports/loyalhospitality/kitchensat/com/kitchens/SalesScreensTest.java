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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sales screens outside SalesMainView: those of the home menu and those the onboarding
 * dashboard opens (no extras).
 */
public class SalesScreensTest extends KitchensTestBase {

    /** Opens a home menu entry as a user would. */
    private Activity fromMenu(String title) throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                main.onOptionsItemSelected(item);
                return follow(main);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void salesOverviewChartsTodaysOutlets() throws Exception {
        Activity overview = fromMenu("Sales Overview");
        assertEquals(SalesOverview.class, overview.getClass());
        assertTrue(server.requests().get(server.requests().size() - 1).contains("type=today"));
        assertEquals(2, ((BarChart) overview.findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void offersListsTheTakeAwayOffers() throws Exception {
        Activity offers = fromMenu("Offers");
        assertEquals(2, rows(offers, R.id.rcl));
    }

    @Test
    public void hourwiseReportTotalsEveryChannel() throws Exception {
        Activity hourwise = fromMenu("Hourwise Report");
        assertEquals(2, rows(hourwise, R.id.rcl));
        assertEquals("33", text(hourwise, R.id.totalTA));
        assertEquals("152", text(hourwise, R.id.grandTotal));
    }

    @Test
    public void outletsLagTimeShowsTheOutletsFragment() throws Exception {
        Activity lag = fromMenu("Outlets Lag Time");
        assertEquals("Outlets Lag Time", text(lag, R.id.title));
        // A chart row of every outlet, an "All" row averaging them, then one row per outlet.
        assertEquals(4, ((RecyclerView) lag.findViewById(R.id.outlets_lag_fragment).findViewById(R.id.data_list)).getAdapter().getItemCount());
    }

    @Test
    public void brandFreezeAsksThenSendsTheAssignment() throws Exception {
        answer("get_brand_freeze_list", "[{\"assign_id\":\"31\",\"store_id\":\"1\",\"brand_name\":\"Biryani House\",\"company_name\":\"Loyal Hospitality\",\"counter_name\":\"C1\",\"freeze\":\"0\",\"outlet_name\":\"Kochi Central Kitchen\"},"
                + "{\"assign_id\":\"32\",\"store_id\":\"2\",\"brand_name\":\"Pizza Point\",\"company_name\":\"Loyal Hospitality\",\"counter_name\":\"C4\",\"freeze\":\"0\",\"outlet_name\":\"Kakkanad Hub\"}]");
        answer("freeze_brand", "{\"status\":\"Success\",\"Message\":\"Brand frozen\"}");
        BrandFreezeActivity freeze = (BrandFreezeActivity) fromMenu("Brand Freeze");
        RecyclerView list = freeze.findViewById(R.id.items_list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.getChildAt(1).findViewById(R.id.btn_freeze).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String sent = server.requests().get(server.requests().size() - 2);
        assertTrue(sent, sent.contains("freeze_brand") && sent.contains("assign_id=32") && sent.contains("store_id=2"));
    }

    @Test
    public void fullLiveReportListsBrandsWithTheirPlatforms() throws Exception {
        signIn();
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
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(server.requests().get(server.requests().size() - 1).contains("2024-03-05"));
        assertEquals(2, rows(mtd, R.id.rcl));
        assertEquals("136", text(mtd, R.id.totalOrder));
    }

    @Test
    public void aNewOfferNeedsAnOutletPickedFromTheCheckablePicker() throws Exception {
        Activity offers = fromMenu("Offers");
        offers.findViewById(R.id.add_new).performClick();
        Activity add = follow(offers);
        assertEquals(AddOfferActivity.class, add.getClass());
        int sent = server.requests().size();
        add.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("Select Outlet", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());

        add.findViewById(R.id.outlet).performClick();
        settle();
        Intent asked = shadowOf(add).peekNextStartedActivity();
        Activity picker = follow(add);
        RecyclerView choices = picker.findViewById(R.id.rec1);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 5000);
        choices.getChildAt(0).findViewById(R.id.check_dataname).performClick();
        choices.getChildAt(1).findViewById(R.id.check_dataname).performClick();
        picker.findViewById(R.id.select).performClick();
        assertEquals(4, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("1,2", picked.getStringExtra("result_id"));
        assertEquals("[\"1\",\"2\"]", picked.getStringExtra("result_value1"));
        shadowOf(add).receiveResult(asked, 4, picked);
        assertEquals("Kochi Central Kitchen,Kakkanad Hub", text(add, R.id.outlet));
    }
}
