/*
 * Pairs one outlet with its list of CheckInReport entries and an optional week-off string, which
 * the two-argument constructor leaves null.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class CheckinHubwise {
    String outlet;
    /**
     * Both constructors replace this with their argument, so the empty initializer never survives
     * construction, and the list is shared by reference with the caller.
     */
    ArrayList<CheckInReport> list = new ArrayList<>();

   String weekoff;

    public CheckinHubwise(String outlet, ArrayList<CheckInReport> list) {
        this.outlet = outlet;
        this.list = list;
    }

    public CheckinHubwise(String outlet, ArrayList<CheckInReport> list, String weekoff) {
        this.weekoff = weekoff;
        this.outlet = outlet;
        this.list = list;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public ArrayList<CheckInReport> getList() {
        return list;
    }

    public void setList(ArrayList<CheckInReport> list) {
        this.list = list;
    }

    public String getWeekoff() {
        return weekoff;
    }

    public void setWeekoff(String weekoff) {
        this.weekoff = weekoff;
    }
}
