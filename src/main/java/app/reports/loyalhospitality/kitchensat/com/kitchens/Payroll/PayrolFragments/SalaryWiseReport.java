package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokSalaryWiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;

/**
 * Payroll salary report, grouped by company and section or as a searchable flat list of
 * employees: the COK HRMS CokSalaryWiseReport on the payroll server (salary_drill).
 */
public class SalaryWiseReport extends CokSalaryWiseReport {
    public SalaryWiseReport() {
        company_url = Global.leave_approval;
        salary_url = "https://portal.example/payrol/Api/salary_drill";
    }
}
