/*
 * Top of a three-level report: one row per name with join_date, worked, week_off and total as
 * text, and a list of EmpwiseHubLevel rows beneath it, each of which holds its own list of
 * EmpwiseAttLevel rows. Everything is set in one constructor and stored as passed, so nothing here
 * checks that total agrees with worked and week_off or with the hub rows.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.List;

public class EmpwiseEmpnmaeLevel {
    String name;
    String join_date;
    String worked;
    String week_off;
    String total;
    /**
     * The list reference is stored as given, so later changes the caller makes to it are visible
     * here, and null leaves the row with no hub rows.
     */
    List<EmpwiseHubLevel> hubLevelList;

    public EmpwiseEmpnmaeLevel(String name, String join_date, String worked, String week_off, String total, List<EmpwiseHubLevel> hubLevelList) {
        this.name = name;
        this.join_date = join_date;
        this.worked = worked;
        this.week_off = week_off;
        this.total = total;
        this.hubLevelList = hubLevelList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getWorked() {
        return worked;
    }

    public void setWorked(String worked) {
        this.worked = worked;
    }

    public String getWeek_off() {
        return week_off;
    }

    public void setWeek_off(String week_off) {
        this.week_off = week_off;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<EmpwiseHubLevel> getHubLevelList() {
        return hubLevelList;
    }

    public void setHubLevelList(List<EmpwiseHubLevel> hubLevelList) {
        this.hubLevelList = hubLevelList;
    }
}
