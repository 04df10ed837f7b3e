package app.reports.loyalhospitality.kitchensat.com.kitchens;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ApprovalStatusAdapterExpense;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ApprovalStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the CFMS expense or income approvals (the "type" extra) of the user passed in the intent; a row opens the steps from entry to the final approval.
 * Loads and shows them as ActivityApprovalStatusDetail does, with the expense keys and adapter.
 */
public class ActivityApprovalStatusDetailExpense extends ActivityApprovalStatusDetail {
    @Override
    protected ApprovalStatus row(JSONObject jsonObject) throws JSONException {
        return new ApprovalStatus(
                jsonObject.getString("amount")
                ,jsonObject.getString("lagtime")
                ,jsonObject.getString("doc_no")
                ,jsonObject.getString("ledger")
                ,jsonObject.getString("party")
                ,jsonObject.getString("exp_entryby")
                ,jsonObject.getString("exp_entytime")
                ,jsonObject.getString("exp_approved_by1")
                ,jsonObject.getString("exp_approved_time1")
                ,jsonObject.getString("exp_approved_by2")
                ,jsonObject.getString("exp_approved_time2")
                ,jsonObject.getString("exp_approved_by")
                ,jsonObject.getString("exp_approved_time"));
    }
    @Override
    protected RecyclerView.Adapter<?> adapter(List<ApprovalStatus> rows) {
        return new ApprovalStatusAdapterExpense(rows);
    }
}
