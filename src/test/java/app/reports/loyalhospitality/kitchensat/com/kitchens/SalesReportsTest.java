package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
}
