/*
 * Lists the closing stock of one store on one date, item by item, with "storeName - date" as the
 * title. The ClosingStockLevel base is given the layout, the itemwise endpoint and the extra names
 * "date" and "store". This class supplies row, which turns one JSON object into a model, and
 * adapter, which wraps the resulting list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ViewClosingStockDetalisItemwiseReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewClosingStockDetalis;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The closing stock of one store on one date (the "store", "storeName" and "date" extras) per
 * item: quantity, purchase price and amount.
 */
public class ActivityViewClosingItemwiseDetalisReports extends ClosingStockLevel<ViewClosingStockDetalis> {
    public ActivityViewClosingItemwiseDetalisReports() {
        super(R.layout.activity_view_closing_itemwise_detalis_reports, Global.viewItemwiseClosingStock, "date", "store");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("storeName") + " - " + getIntent().getStringExtra("date"));
    }

    @Override
    ViewClosingStockDetalis row(JSONObject jsonObject) throws JSONException {
        // Date, store id and store name come from the launching intent, not the reply, so every
        // row carries the same three; item name, qty, purchase price and amount come from the
        // JSON, and a missing key throws to the caller.
        return new ViewClosingStockDetalis(getIntent().getStringExtra("date"), getIntent().getStringExtra("store"), getIntent().getStringExtra("storeName"), jsonObject.getString("item_name"), jsonObject.getString("qty"), jsonObject.getString("purchase_price"), jsonObject.getString("amount"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<ViewClosingStockDetalis> list) {
        return new ViewClosingStockDetalisItemwiseReportAdapter(list, this);
    }
}
