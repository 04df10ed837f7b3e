package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.WareHouseLiveStockReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletItemExcessModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The warehouse's live stock: per item the quantity received, transferred out and the balance,
 * searchable by item. The first load is for every category ("ALL"); the filter picks one.
 * Loads, searches and filters as ActivityOutletItemExcessReports does.
 */
public class ActivityWareHouseLiveStockReport extends ActivityOutletItemExcessReports {
    {
        layout = R.layout.activity_ware_house_live_stock_report;
        first = "ALL";
        url = Global.warehouse_listing;
        key = "category";
        what = "Category";
        listUrl = "https://203.0.113.10/project_manager/Application/Api_app.php/category_list";
        listId = "cat_id";
        listName = "cat_name";
    }

    @Override
    OutletItemExcessModel row(JSONObject jsonObject) throws JSONException {
        return new OutletItemExcessModel("", jsonObject.getString("item_name"), jsonObject.getString("transferred"),
                jsonObject.getString("received"), "", "", "", jsonObject.getString("balance"), "");
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<OutletItemExcessModel> list) {
        return new WareHouseLiveStockReportAdpter(list, this);
    }
}
