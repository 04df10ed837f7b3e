/*
 * Holds an employee name and an approval time as plain strings, read through getters only;
 * Serializable lets instances travel through Java serialization unchanged.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * An employee with the time their approvals take.
 */
public class EmpApprovalStatus implements Serializable {
    String name;
    String time;

    public EmpApprovalStatus(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
