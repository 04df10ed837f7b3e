package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokExitEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.ExitEmployeeAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ExitEmployee;

import java.util.List;

/**
 * Employees whose exit waits for approval, as ExitEmployeeAdapter shows them. Approve and Reject
 * ask the COK fragment to confirm, with the action as the type it sends.
 */
public class CokExitEmployeeAdapter extends ExitEmployeeAdapter {
    private CokExitEmployeeFragment fragment;

    public CokExitEmployeeAdapter(List<ExitEmployee> values, CokExitEmployeeFragment fragment) {
        super(values, null);
        this.fragment = fragment;
    }

    @Override
    protected void confirmSubmit(String type, String emp_id) {
        fragment.confirmSubmit(type, emp_id);
    }
}
