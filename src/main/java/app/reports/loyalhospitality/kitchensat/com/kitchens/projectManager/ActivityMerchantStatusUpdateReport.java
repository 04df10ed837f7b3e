package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantStatusUpdateReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchants whose status was updated, each with its counter number, searchable by merchant
 * name; a row's view button opens its details. The user goes in the query string, as the live
 * status report sends it.
 */
public class ActivityMerchantStatusUpdateReport extends SearchableReport<PendingBillsModel> {
    public ActivityMerchantStatusUpdateReport() {
        super(R.layout.activity_merchant_status_update_report);
    }

    @Override
    String url() {
        String userName = getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", "");
        String userType = getSharedPreferences("userinfo", MODE_PRIVATE).getString("usertype", "");
        return Global.live_staus + "username=" + Uri.encode(userName) + "&usertype=" + Uri.encode(userType);
    }

    @Override
    PendingBillsModel row(JSONObject jsonObject) throws JSONException {
        return new PendingBillsModel(jsonObject.getString("id"), "", jsonObject.getString("merchant_name"), jsonObject.getString("counter_no"));
    }

    @Override
    String name(PendingBillsModel item) {
        return item.getVendor();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<PendingBillsModel> list) {
        return new MerchantStatusUpdateReportAdapter(list, this);
    }
}
