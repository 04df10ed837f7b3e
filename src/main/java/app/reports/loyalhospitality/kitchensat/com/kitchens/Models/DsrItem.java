/*
 * Pairs a name with two double values, ta and hd, set together by the constructor and changeable
 * one at a time; being primitives, ta and hd default to 0.0 and cannot be null.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class DsrItem {
    String name;
    double ta;
    double hd;

    public DsrItem(String name, double ta, double hd) {
        this.name = name;
        this.ta = ta;
        this.hd = hd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTa() {
        return ta;
    }

    public void setTa(double ta) {
        this.ta = ta;
    }

    public double getHd() {
        return hd;
    }

    public void setHd(double hd) {
        this.hd = hd;
    }
}
