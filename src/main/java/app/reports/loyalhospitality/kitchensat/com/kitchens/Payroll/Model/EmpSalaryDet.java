package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;
import java.util.List;

/**
 * A salary line: a company, section or employee with its salary; sublist holds the lines under it (null for an employee).
 */
public class EmpSalaryDet implements Serializable {
    String name;
    String salary;
    List<EmpSalaryDet> sublist;

    public EmpSalaryDet(String name, String salary, List<EmpSalaryDet> sublist) {
        this.name = name;
        this.salary = salary;
        this.sublist = sublist;
    }

    public String getName() {
        return name;
    }

    public String getSalary() {
        return salary;
    }

    public List<EmpSalaryDet> getSublist() {
        return sublist;
    }
}
