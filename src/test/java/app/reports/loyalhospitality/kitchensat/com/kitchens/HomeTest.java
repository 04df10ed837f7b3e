/*
 * Drives the sales dashboard in MainActivity: each test signs in, opens the home activity and
 * moves between the chart fragments in the content_home container, either through their own
 * buttons or through the options menu. Assertions pair the request last sent to the stub server
 * with what is drawn, reading bar heights from a chart's first data set and rows from lists and
 * their adapters. The order-count and running-order tests follow a row into its detail activity
 * and check its sort buttons and search box. Two tests leave a chart before its answer arrives and
 * check that the fragment shown next stays in place.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CountwiseHomePageFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.DatewiseChartDashboardFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.RunningOrdersfragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.TimewiseHomePageGraphFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.WeekwiseChartHomepageFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.io.File;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

public class HomeTest extends KitchensTestBase {

    private MainActivity home() throws Exception {
        signIn();
        return open(MainActivity.class, null);
    }

    private Fragment shown(MainActivity main) {
        // Whatever screen the dashboard last loaded sits in this one container.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_home);
    }

    private void menu(MainActivity main, String title) throws Exception {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                ((RoboMenuItem) menu.getItem(i)).click();
            }
        }
        settle();
    }

    private List<BarEntry> bars(Fragment fragment) {
        // Reads only the first data set, and fails if the chart has no bar data yet.
        return ((BarChart) fragment.getView().findViewById(R.id.barchart)).getBarData().getDataSets().get(0).getEntries();
    }

    @Test
    public void homeOpensOnTheHourlyGraphOfAllOutletsAndBrands() throws Exception {
        MainActivity main = home();
        Fragment timewise = shown(main);
        assertEquals(TimewiseHomePageGraphFragment.class, timewise.getClass());
        String request = server.requests().get(server.requests().size() - 1);
        // All outlets and all brands go out as comma-joined ids.
        assertTrue(request, request.contains("hour_wise_report_new") && request.contains("outlet_ids=1,2") && request.contains("brand_ids=3,4,5"));
        assertEquals(9f, bars(timewise).get(0).getY(), 0f);
        assertEquals(18f, bars(timewise).get(1).getY(), 0f);

        // the amount view redraws the same answer with the rounded gross totals
        ((RadioButton) timewise.getView().findViewById(R.id.sort_amount)).setChecked(true);
        assertEquals(2400f, bars(timewise).get(0).getY(), 0f);
        assertEquals(5200f, bars(timewise).get(1).getY(), 0f);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void timewiseGraphRedrawsForTheBrandPickedFromTheServersBrands() throws Exception {
        MainActivity main = home();
        shown(main).getView().findViewById(R.id.brand_sel).performClick();
        settle();
        String request = server.requests().get(server.requests().size() - 1);
        // Opening the brand picker fetches brands for the outlets currently in use.
        assertTrue(request, request.contains("getBrands") && request.contains("outletIds=1,2"));
        Intent picker = shadowOf(main).getNextStartedActivity();
        List<ItemData> brands = (List<ItemData>) picker.getSerializableExtra("data_list");
        // "All" carries every brand's id.
        assertEquals("All", brands.get(0).getName());
        assertEquals("3,4,5", brands.get(0).getId());
        assertEquals("Wrap Street", brands.get(3).getName());
        // The chosen brand goes back as the picker's result, with id 5.
        shadowOf(main).receiveResult(picker, 14, new Intent().putExtra("result_id", "5").putExtra("result_value", "Wrap Street"));
        settle();
        request = server.requests().get(server.requests().size() - 1);
        // After the pick, only the chosen brand id is sent instead of the whole list.
        assertTrue(request, request.contains("hour_wise_report_new") && request.contains("brand_ids=5"));
    }

    @Test
    public void timewiseGraphIsSharedAsAnImage() throws Exception {
        MainActivity main = home();
        // With storage permissions granted, export goes straight to writing the image.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shown(main).getView().findViewById(R.id.export).performClick();
        settle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()).getName().endsWith(".png"));
        // a file link, as the other screens share their exports, that the receiving app can open
        assertEquals("file", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void timewiseAndDatewiseSwitchToEachOther() throws Exception {
        MainActivity main = home();
        shown(main).getView().findViewById(R.id.load_datewise).performClick();
        settle();
        Fragment datewise = shown(main);
        assertEquals(DatewiseChartDashboardFragment.class, datewise.getClass());
        // The datewise chart's request carries type=1.
        assertTrue(server.requests().get(server.requests().size() - 1).contains("type=1"));
        // take-away plus online orders of each day
        assertEquals(130f, bars(datewise).get(0).getY(), 0f);
        assertEquals(140f, bars(datewise).get(1).getY(), 0f);

        datewise.getView().findViewById(R.id.load_timewise).performClick();
        settle();
        assertEquals(TimewiseHomePageGraphFragment.class, shown(main).getClass());
    }

    @Test
    public void weekwiseGraphFromTheMenu() throws Exception {
        MainActivity main = home();
        menu(main, "Weekwise Sales");
        Fragment weekwise = shown(main);
        assertEquals(WeekwiseChartHomepageFragment.class, weekwise.getClass());
        // The second week's bar reads 140.
        assertEquals(2, bars(weekwise).size());
        assertEquals(140f, bars(weekwise).get(1).getY(), 0f);
    }

    @Test
    public void weekwiseAnswersThatArriveAfterTheGraphWasLeftAreDropped() throws Exception {
        MainActivity main = home();
        // the user moves on before the outlets come
        main.loadFragment(new WeekwiseChartHomepageFragment());
        main.getSupportFragmentManager().executePendingTransactions();
        main.loadFragment(new CountwiseHomePageFragment());
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        // The menu opens a fresh weekwise screen whose outlets can now load.
        menu(main, "Weekwise Sales");
        // Requests before this index are ignored by the checks below.
        int sent = server.requests().size();
        // another outlet asks for its sales, and the user moves on before they come
        ((RadioGroup) shown(main).getView().findViewById(R.id.list_grp_hub)).getChildAt(1).performClick();
        awaitRequest(sent, "android_sales_weekwise");
        main.loadFragment(new CountwiseHomePageFragment());
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        // The first request after the mark is the weekly sales request for outlet 1, and the
        // countwise screen is still the one shown once its answer is handled.
        assertTrue(server.requests().get(sent), server.requests().get(sent).contains("android_sales_weekwise") && server.requests().get(sent).contains("outlet_id=1"));
        assertEquals(CountwiseHomePageFragment.class, shown(main).getClass());
    }

    @Test
    public void orderCountsByOutletOpenTheBrandCounts() throws Exception {
        MainActivity main = home();
        menu(main, "Order Count");
        Fragment counts = shown(main);
        assertEquals(CountwiseHomePageFragment.class, counts.getClass());
        assertEquals("Total count : 200", ((TextView) counts.getView().findViewById(R.id.total_count)).getText().toString());
        ViewGroup rows = counts.getView().findViewById(R.id.main_cv);
        assertEquals(3, rows.getChildCount());
        assertEquals("All", ((TextView) rows.getChildAt(0).findViewById(R.id.outlet_name)).getText().toString());

        // The row after All opens the brand counts for outlet 1.
        rows.getChildAt(1).performClick();
        ActivityOrderCountDetalis details = (ActivityOrderCountDetalis) follow(main);
        String request = server.requests().get(server.requests().size() - 1);
        assertTrue(request, request.contains("brand_wise_order_count") && request.contains("outlet_id=1"));
        // "null" counts as 0; rows come sorted by brand
        assertEquals("152", ((TextView) details.findViewById(R.id.totalCount)).getText().toString());
        RecyclerView rcl = details.findViewById(R.id.rcl);
        assertEquals(3, rcl.getAdapter().getItemCount());
        assertEquals("Biryani House", details.mAdaptor.getValues().get(0).getBrandName());

        // Sorting by brand and then by count leaves the brand with count 0 last.
        details.findViewById(R.id.brand).performClick();
        details.findViewById(R.id.count).performClick();
        assertEquals("Pizza Point", details.mAdaptor.getValues().get(1).getBrandName());
        assertEquals("0", details.mAdaptor.getValues().get(2).getCount());

        ((TextView) details.findViewById(R.id.search_name)).setText("pizza");
        // The search filters the adapter at once, and a lowercase query still matches.
        assertEquals(1, rcl.getAdapter().getItemCount());
    }

    @Test
    public void runningOrdersByBrandOpenTheirOrders() throws Exception {
        MainActivity main = home();
        menu(main, "Running Orders");
        Fragment running = shown(main);
        assertEquals(RunningOrdersfragment.class, running.getClass());
        assertTrue(server.requests().get(server.requests().size() - 1).contains("order_status_till"));
        RecyclerView brands = running.getView().findViewById(R.id.rcl);
        // measure(0, 0) is UNSPECIFIED in both directions; the layout that follows then binds the
        // child rows read below.
        brands.measure(0, 0);
        brands.layout(0, 0, 1000, 3000);
        assertEquals(2, brands.getAdapter().getItemCount());
        assertEquals("Biryani House", ((TextView) brands.getChildAt(0).findViewById(R.id.brandName)).getText().toString());
        assertEquals("2", ((TextView) brands.getChildAt(0).findViewById(R.id.runningCount)).getText().toString());
        assertEquals("932.25", ((TextView) brands.getChildAt(0).findViewById(R.id.orderValue)).getText().toString());

        // Tapping the order-value area of a brand row opens its running orders, headed by that
        // same total.
        brands.getChildAt(0).findViewById(R.id.linaerValue).performClick();
        ActivityRunningOrderDetalis details = (ActivityRunningOrderDetalis) follow(main);
        assertEquals("932.25", ((TextView) details.findViewById(R.id.totalCount)).getText().toString());
        RecyclerView orders = details.findViewById(R.id.rcl);
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 3000);
        assertEquals("420", ((TextView) orders.getChildAt(0).findViewById(R.id.count)).getText().toString());

        // The hub and count buttons each re-sort the orders, and they put different outlets first.
        details.findViewById(R.id.hub).performClick();
        assertEquals("Kakkanad", details.mAdaptor.getValues().get(0).getOutletName());
        details.findViewById(R.id.count).performClick();
        assertEquals("Vyttila", details.mAdaptor.getValues().get(0).getOutletName());
        ((TextView) details.findViewById(R.id.search_name)).setText("vyt");
        assertEquals(1, orders.getAdapter().getItemCount());
        // The filtered list is measured and laid out again so its single row exists to tap.
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 3000);
        orders.getChildAt(0).performClick();
        Intent bill = shadowOf(details).getNextStartedActivity();
        assertEquals(BillDetailPopup.class.getName(), bill.getComponent().getClassName());
        // The bill popup gets the tapped order's id in the hdoid extra.
        assertEquals("90014", bill.getStringExtra("hdoid"));
    }

    @Test
    public void weekwiseWithNoOutletsAsksForAnOutlet() throws Exception {
        MainActivity main = home();
        // Set after home has opened, so the empty outlet list reaches the weekwise screen opened
        // next.
        answer("getKitchens", "[]");
        menu(main, "Weekwise Sales");
        Fragment weekwise = shown(main);
        assertEquals(WeekwiseChartHomepageFragment.class, weekwise.getClass());
        assertEquals(0, ((RadioGroup) weekwise.getView().findViewById(R.id.list_grp_hub)).getChildCount());
        // With no outlets there are no radio buttons, and the screen prompts for an outlet.
        assertEquals("Select Outlet", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
