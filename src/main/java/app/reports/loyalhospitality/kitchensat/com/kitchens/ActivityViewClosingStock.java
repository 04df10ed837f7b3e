package app.reports.loyalhospitality.kitchensat.com.kitchens;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ViewClosingStockAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewClosingStock;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The closing stock of the user's outlet per date: total quantity and amount. A date opens its
 * storewise closing stock.
 */
public class ActivityViewClosingStock extends ClosingStockLevel<ViewClosingStock> {
    public ActivityViewClosingStock() {
        super(R.layout.activity_view_closing_stock, Global.viewClosingStock);
    }

    @Override
    ViewClosingStock row(JSONObject jsonObject) throws JSONException {
        return new ViewClosingStock(jsonObject.getString("date"), jsonObject.getString("qty"), jsonObject.getString("amount"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<ViewClosingStock> list) {
        return new ViewClosingStockAdapter(list, this);
    }
}
