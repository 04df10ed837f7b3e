/*
 * Tests one user's approval status screens against the sample server answers. The status screen is
 * opened with a user_name extra and its count fields are checked. Each category button's click is
 * followed into its detail activity, where the request path and the rows shown are checked. The
 * adapter test binds one employee row directly and shows that clicking it opens the status screen
 * for that row's name.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EmpApprovalStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpApprovalStatus;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Approval status of one user: the counts per kind and the approvals of each kind with their steps. */
public class ApprovalStatusTest extends FinanceTestBase {

    /**
     * Every test but the adapter one starts from this screen for "Test Manager", which is why the
     * expected request paths end in that name.
     */
    private ActivityApprovalStatus status() throws Exception {
        Intent intent = new Intent().putExtra("user_name", "Test Manager");
        return open(ActivityApprovalStatus.class, intent);
    }

    @Test
    public void showsTheCountsOfTheUser() throws Exception {
        ActivityApprovalStatus status = status();
        // The user name goes into the request path with its space, as the matched text shows.
        assertTrue(lastRequest().contains("Api_approval.php/user_details/Test Manager"));
        // Counts are compared as the text each view shows, so a zero count must appear as "0" and
        // not as an empty field.
        assertEquals("4", text(status, R.id.powo_lagtime));
        assertEquals("6", text(status, R.id.cfms_expense_count));
        assertEquals("0", text(status, R.id.cfms_bank_transfer_count));
    }

    @Test
    public void anEmployeeRowOpensTheirStatus() throws Exception {
        // A bare Activity gives the adapter a context for its views. It is also the host whose
        // started activity is then followed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EmpApprovalStatusAdapter adapter = new EmpApprovalStatusAdapter(Arrays.asList(new EmpApprovalStatus("Ravi Kumar", "35 Min"), new EmpApprovalStatus("Meena S", "12 Min")));
        FrameLayout parent = new FrameLayout(host);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Position 1 binds the second employee, so the status screen that opens must ask for
        // "Meena S" and not for the first row's name.
        adapter.onBindViewHolder((EmpApprovalStatusAdapter.ViewHolder) holder, 1);
        holder.itemView.findViewById(R.id.lay_main).performClick();
        Activity status = follow(host);
        assertEquals(ActivityApprovalStatus.class, status.getClass());
        assertTrue(lastRequest().contains("user_details/Meena S"));
    }

    @Test
    public void poWoApprovalsShowWhoCreatedAndApproved() throws Exception {
        ActivityApprovalStatus status = status();
        status.findViewById(R.id.po_wo_approval).performClick();
        Activity detail = follow(status);
        assertEquals(ActivityApprovalStatusDetail.class, detail.getClass());
        assertTrue(lastRequest().contains("final_report/Test Manager/po_wo"));
        assertEquals("PO/WO Approval", text(detail, R.id.header_text));
        assertEquals(2, rows(detail, R.id.data_list));
        // The creator's name is shown with the "Created by : " prefix.
        assertEquals("Created by : Arun", text(row(detail, R.id.data_list, 0), R.id.created_by));
    }

    @Test
    public void advanceApprovalsShowEachStepWithItsLag() throws Exception {
        ActivityApprovalStatus status = status();
        status.findViewById(R.id.advance_payment_approval).performClick();
        Activity detail = follow(status);
        assertEquals(ActivityApprovalStatusDetailAdvance.class, detail.getClass());
        View first = row(detail, R.id.data_list, 0);
        ViewGroup steps = first.findViewById(R.id.content_view_data);
        // The first approval's step list holds four child views. Children 1 and 3 are read for
        // name and lag, so the layout's child order is part of what is checked.
        assertEquals(4, steps.getChildCount());
        assertEquals("Ravi Kumar", text(steps.getChildAt(1), R.id.name));
        assertEquals("20 Min", text(steps.getChildAt(1), R.id.lagtime));
        assertEquals("30 Min", text(steps.getChildAt(3), R.id.lagtime));
        // Step details start hidden, and a click on the row itself must show them.
        assertEquals(View.GONE, first.findViewById(R.id.det_view).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.det_view).getVisibility());
    }

    @Test
    public void expenseAndIncomeShareOneScreenByType() throws Exception {
        ActivityApprovalStatus status = status();
        status.findViewById(R.id.cfms_expense).performClick();
        Activity expense = follow(status);
        assertEquals(ActivityApprovalStatusDetailExpense.class, expense.getClass());
        assertTrue(lastRequest().contains("final_report/Test Manager/expense"));
        assertEquals("75 Min", text(row(expense, R.id.data_list, 0), R.id.lagtime));
        assertEquals("0", text(row(expense, R.id.data_list, 1), R.id.lagtime));

        // Income opens from the same status screen. Only its request path and ledger column are
        // checked, so its class is whatever the income button starts.
        status.findViewById(R.id.cfms_income).performClick();
        Activity income = follow(status);
        assertTrue(lastRequest().contains("final_report/Test Manager/income"));
        assertEquals("Swiggy Settlement", text(row(income, R.id.data_list, 0), R.id.ledger));

        // Bank transfer opens its own detail class, and the to column is read from its second row.
        status.findViewById(R.id.cfms_bank_transfer).performClick();
        Activity transfer = follow(status);
        assertEquals(ActivityApprovalStatusBankTransfer.class, transfer.getClass());
        assertEquals("HSR Petty Cash", text(row(transfer, R.id.data_list, 1), R.id.to));
    }
}
