package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokExitEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;

/**
 * Payroll employees whose exit waits for approval (Global.exit_employee_fragment); approve or
 * reject after a confirmation (Global.approve_reject_exit). The COK HRMS CokExitEmployeeFragment on
 * the payroll server.
 */
public class ExitEmployeeFragment extends CokExitEmployeeFragment {
    public ExitEmployeeFragment() {
        exit_url = Global.exit_employee_fragment;
        approve_url = Global.approve_reject_exit;
    }
}
