package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SalesSalesFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sales reports of SalesMainView, opened as OnboardDashboardActivity opens them (a "frgmnt"
 * extra) or by their tile.
 */
public class SalesReportsTest extends KitchensTestBase {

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

    private static int rows(SalesMainView main, int id) {
        RecyclerView rv = main.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static int bars(SalesMainView main) {
        return ((BarChart) main.findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntries().size();
    }

    @Test
    public void salesShowsEachOutletsSalesAndTheTotals() throws Exception {
        SalesMainView main = report("sales");
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertTrue(shown instanceof SalesSalesFragment);
        assertTrue(server.requests().get(0).contains("android_report_sync_wo_compare_new"));
        // 18450.50 + 4200 + 12300 + 2650 online and take-away amounts; 62 + 21 + 41 + 12 orders.
        assertEquals("37601", text(main, R.id.total_amt));
        assertEquals("136", text(main, R.id.total_cout));
        assertEquals(2, bars(main));
    }

    @Test
    public void tilesFollowTheUsersPermissions() throws Exception {
        signIn();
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
    public void discountReportDrillsFromCompanyToHub() throws Exception {
        SalesMainView main = report("discount_report");
        RecyclerView companies = main.findViewById(R.id.data_list);
        assertEquals(2, companies.getAdapter().getItemCount());
        companies.measure(0, 0);
        companies.layout(0, 0, 1000, 5000);
        companies.getChildAt(0).performClick();
        settle();
        assertTrue(server.requests().get(server.requests().size() - 1).contains("android_discount_report_level2"));
        assertEquals(2, rows(main, R.id.data_list_level2));
    }

    @Test
    public void merchantWiseCountListsBrands() throws Exception {
        SalesMainView main = report("merchantwiseorder_report");
        assertEquals(3, rows(main, R.id.data_list));
    }

    @Test
    public void timewiseChartHasABarPerHour() throws Exception {
        SalesMainView main = report("timewise_chart");
        assertEquals(7, bars(main));
    }

    @Test
    public void usageGraphHasABarPerUser() throws Exception {
        SalesMainView main = report("usage_graph");
        assertEquals(3, bars(main));
    }

    @Test
    public void aReportTheServerCannotAnswerIsToldAsAToast() throws Exception {
        new java.io.File(data, "android_dsr.json").delete();
        SalesMainView main = report("dsr_report");
        assertEquals("Unable to connect to server", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(main, R.id.data_list));
    }

    /** Answers the picker that the screen started last, as CustomSearchSpinner does. */
    private void pick(SalesMainView main, int code, String id, String name) throws Exception {
        Intent picker = shadowOf(main).getNextStartedActivity();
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
        pick(main, 14, "3", "Biryani House");
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.contains("android_itemlist") && sent.contains("brand_id=3") && sent.contains("outlet_id=1"));
        assertEquals(3, rows(main, R.id.items_list));
    }
}
