/*
 * Wraps a list of Event objects. The constructor and setter store the given list reference, so
 * later changes to that list show through here.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;

import java.util.List;

public class DatewiseEvent {

    List<Event> datewise;

    public DatewiseEvent(List<Event> datewise) {
        this.datewise = datewise;
    }

    public List<Event> getDatewise() {
        return datewise;
    }

    public void setDatewise(List<Event> datewise) {
        this.datewise = datewise;
    }
}
