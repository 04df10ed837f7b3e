/*
 * Lists each store's closing quantity and amount for the date in the "date" extra, with that date
 * as the title. The ClosingStockLevel base receives the layout, the storewise endpoint and the
 * "date" extra name, while this class supplies row and adapter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ViewClosingStockDetalisReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewClosingStockDetalis;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The closing stock of one date (the "date" extra) per store: quantity and amount. A store
 * opens its itemwise closing stock.
 */
public class ActivityViewClosingStockDetalisReports extends ClosingStockLevel<ViewClosingStockDetalis> {
    public ActivityViewClosingStockDetalisReports() {
        super(R.layout.activity_view_closing_stock_detalis_reports, Global.viewStorewiseClosingStock, "date");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("date"));
    }

    @Override
    ViewClosingStockDetalis row(JSONObject jsonObject) throws JSONException {
        // A storewise row has no item, so the item name and purchase price slots get empty
        // strings; store_id and store_name fill the store slots, and the date comes from the
        // intent.
        return new ViewClosingStockDetalis(getIntent().getStringExtra("date"), jsonObject.getString("store_id"), jsonObject.getString("store_name"), "", jsonObject.getString("qty"), "", jsonObject.getString("amount"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<ViewClosingStockDetalis> list) {
        return new ViewClosingStockDetalisReportAdapter(list, this);
    }
}
