package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokCheckInReportlFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;

/**
 * Payroll (Loyal Hospitality) check-in report for one day: the same screen as the COK HRMS
 * CokCheckInReportlFragment, on the payroll server (Global.leave_approval for the outlets,
 * Global.emp_checkin_details for the rows).
 */
public class CheckInReportlFragment extends CokCheckInReportlFragment {
    public CheckInReportlFragment() {
        company_url = Global.leave_approval;
        checkin_url = Global.emp_checkin_details;
    }
}
