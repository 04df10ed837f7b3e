/*
 * Holds one agreement row of a lease group as six strings set once in the constructor and read by
 * getters, with no setters. header_id is the key for the agreement, while the other five fields
 * are display text. area is text too, so no unit or numeric check is applied to it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One lease agreement of a group: outlet, merchant, both representatives and area; header_id opens the agreement.
 */
public class LeaseManagmentDetails implements Serializable {
    String header_id;
    String outlet;
    String name;
    String lessor_rep_name;
    String lessee_rep_name;
    String area;

    public LeaseManagmentDetails(String header_id, String outlet, String name, String lessor_rep_name, String lessee_rep_name, String area) {
        this.header_id = header_id;
        this.outlet = outlet;
        this.name = name;
        this.lessor_rep_name = lessor_rep_name;
        this.lessee_rep_name = lessee_rep_name;
        this.area = area;
    }

    public String getHeader_id() {
        return header_id;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getName() {
        return name;
    }

    public String getLessor_rep_name() {
        return lessor_rep_name;
    }

    public String getLessee_rep_name() {
        return lessee_rep_name;
    }

    public String getArea() {
        return area;
    }
}
