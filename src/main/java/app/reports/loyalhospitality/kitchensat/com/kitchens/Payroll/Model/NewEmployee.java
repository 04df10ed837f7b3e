/*
 * Holds one employee's id, approval name, monthly and per-day salary, mobile, company and official
 * designation as seven Strings, each with a getter and setter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

public class NewEmployee {
    String  emp_id;
    String	approval_name;
    /**
     * monthly_salary and perday_salary are set separately. Nothing here derives one from the
     * other, so keeping them consistent is up to the caller.
     */
    String	monthly_salary;
    String	perday_salary;
    /**
     * Kept as a String, so leading zeros or a plus sign survive unchanged.
     */
    String	mobile;
    String	company;
    String	official_designation_name;

    /**
     * All seven parameters are Strings, so the compiler cannot catch a swapped pair such as
     * monthly and per-day salary. Keep this order.
     */
    public NewEmployee(String emp_id, String approval_name, String monthly_salary, String perday_salary, String mobile, String company, String official_designation_name) {
        this.emp_id = emp_id;
        this.approval_name = approval_name;
        this.monthly_salary = monthly_salary;
        this.perday_salary = perday_salary;
        this.mobile = mobile;
        this.company = company;
        this.official_designation_name = official_designation_name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getApproval_name() {
        return approval_name;
    }

    public void setApproval_name(String approval_name) {
        this.approval_name = approval_name;
    }

    /**
     * Returned as text, so callers must parse it before any arithmetic.
     */
    public String getMonthly_salary() {
        return monthly_salary;
    }

    public void setMonthly_salary(String monthly_salary) {
        this.monthly_salary = monthly_salary;
    }

    public String getPerday_salary() {
        return perday_salary;
    }

    public void setPerday_salary(String perday_salary) {
        this.perday_salary = perday_salary;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOfficial_designation_name() {
        return official_designation_name;
    }

    public void setOfficial_designation_name(String official_designation_name) {
        this.official_designation_name = official_designation_name;
    }
}
