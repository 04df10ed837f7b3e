package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokCheckInReportlEmpwiseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;

/**
 * Payroll (Loyal Hospitality) monthly check-in report of one employee: the COK HRMS
 * CokCheckInReportlEmpwiseFragment on the payroll server (Global.leave_approval for the outlets,
 * Global.loademp_details for the employees, Global.checkin_detail_load for the days).
 */
public class CheckInReportlEmpwiseFragment extends CokCheckInReportlEmpwiseFragment {
    public CheckInReportlEmpwiseFragment() {
        company_url = Global.leave_approval;
        employees_url = Global.loademp_details;
        checkin_url = Global.checkin_detail_load;
    }
}
