/*
 * Fills the SearchableReport base with this report's layout and four overrides: the URL, a row
 * parser, the searchable name and the adapter. Each outlet element of the response becomes one
 * MerchantAllotedReport that carries its merchants as a nested list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantwiseAlotedReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantAllotedReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outlets with the merchants (counters) items are allotted to, searchable by outlet name; a
 * merchant opens the items allotted to its counter.
 */
public class ActivityMerchantwiseAlotedReport extends SearchableReport<MerchantAllotedReport> {
    public ActivityMerchantwiseAlotedReport() {
        super(R.layout.activity_merchantwise_aloted_report);
    }

    @Override
    String url() {
        return Global.merchant_item_alotted_reports;
    }

    @Override
    MerchantAllotedReport row(JSONObject outlet) throws JSONException {
        // Each outlet object must hold a "merchants" array. If it is missing, a JSONException is
        // thrown for the whole outlet.
        JSONArray merchants = outlet.getJSONArray("merchants");
        ArrayList<LeaseManagment> list = new ArrayList<>();
        for (int j = 0; j < merchants.length(); j++) {
            JSONObject merchant = merchants.getJSONObject(j);
            // Every merchant entry repeats its outlet's id, and the last two fields are left
            // blank.
            list.add(new LeaseManagment(outlet.getString("outlet_id"), merchant.getString("merchant_name"), merchant.getString("counter_no"), "", ""));
        }
        return new MerchantAllotedReport(outlet.getString("outlet_id"), outlet.getString("outlet_name"), list);
    }

    @Override
    String name(MerchantAllotedReport outlet) {
        // The outlet name is what the search text matches against, not merchant names.
        return outlet.getOutletName();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<MerchantAllotedReport> list) {
        return new MerchantwiseAlotedReportAdpter(list, this);
    }
}
