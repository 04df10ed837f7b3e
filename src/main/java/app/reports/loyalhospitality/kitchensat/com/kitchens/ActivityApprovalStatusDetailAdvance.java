package app.reports.loyalhospitality.kitchensat.com.kitchens;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ApprovalStatusAdapterAdvance;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ApprovalStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the advance payment approvals of the user and type passed in the intent; a row opens the steps from creation to the final approval.
 * Loads and shows them as ActivityApprovalStatusDetail does, with the advance keys and adapter.
 */
public class ActivityApprovalStatusDetailAdvance extends ActivityApprovalStatusDetail {
    @Override
    protected ApprovalStatus row(JSONObject jsonObject) throws JSONException {
        return new ApprovalStatus(
                jsonObject.getString("powo")
                ,jsonObject.getString("vendor")
                ,jsonObject.getString("amount")
                ,jsonObject.getString("lagtime")
                ,jsonObject.getString("payment_approved_by")
                ,jsonObject.getString("payment_approved_by1")
                ,jsonObject.getString("payment_approved_by2")
                ,jsonObject.getString("created_by")
                ,jsonObject.getString("created_date")
                ,jsonObject.getString("payment_approved_by_date")
                ,jsonObject.getString("payment_approved_by1_date")
                ,jsonObject.getString("payment_approved_by2_date"));
    }
    @Override
    protected RecyclerView.Adapter<?> adapter(List<ApprovalStatus> rows) {
        return new ApprovalStatusAdapterAdvance(rows);
    }
}
