/*
 * Middle level of the three-level report: per hub name it keeps worked, weekoff and total as text
 * plus a list of EmpwiseAttLevel rows, and it sits inside the list held by EmpwiseEmpnmaeLevel.
 * Values are taken as given, so total is never computed from worked and weekoff.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.List;

public class EmpwiseHubLevel {
    String hubname;
    String worked;
    /**
     * Spelled weekoff here but week_off in EmpwiseEmpnmaeLevel, so code copying values between the
     * two levels must map the names by hand.
     */
    String weekoff;
    String total;
    /**
     * Holds the caller's list reference, not a copy, and may be null if null was passed.
     */
    List<EmpwiseAttLevel> empwiseAttLevelList;

    public EmpwiseHubLevel(String hubname, String worked, String weekoff, String total, List<EmpwiseAttLevel> empwiseAttLevelList) {
        this.hubname = hubname;
        this.worked = worked;
        this.weekoff = weekoff;
        this.total = total;
        this.empwiseAttLevelList = empwiseAttLevelList;
    }

    public String getHubname() {
        return hubname;
    }

    public void setHubname(String hubname) {
        this.hubname = hubname;
    }

    public String getWorked() {
        return worked;
    }

    public void setWorked(String worked) {
        this.worked = worked;
    }

    public String getWeekoff() {
        return weekoff;
    }

    public void setWeekoff(String weekoff) {
        this.weekoff = weekoff;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<EmpwiseAttLevel> getEmpwiseAttLevelList() {
        return empwiseAttLevelList;
    }

    public void setEmpwiseAttLevelList(List<EmpwiseAttLevel> empwiseAttLevelList) {
        this.empwiseAttLevelList = empwiseAttLevelList;
    }
}
