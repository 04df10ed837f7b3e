/*
 * Holds one cancelled order as its id, gross total and who cancelled it, plus a flag for whether
 * the entry is clickable, all set by the single constructor and changeable through setters.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class CancelledOrderItem {

    String ZomatoId;
    /**
     * The gross total is text, so summing several items means parsing each value first.
     */
    String GrossTotal;
    String CancelBy;
    boolean isClichable;

    public boolean isClichable() {
        return isClichable;
    }

    public void setClichable(boolean clichable) {
        isClichable = clichable;
    }

    public CancelledOrderItem(String zomatoId, String grossTotal, String cancelBy, boolean isClichable) {
        ZomatoId = zomatoId;
        GrossTotal = grossTotal;
        CancelBy = cancelBy;
        this.isClichable = isClichable;
    }

    public String getZomatoId() {
        return ZomatoId;
    }

    public void setZomatoId(String zomatoId) {
        ZomatoId = zomatoId;
    }

    public String getGrossTotal() {
        return GrossTotal;
    }

    public void setGrossTotal(String grossTotal) {
        GrossTotal = grossTotal;
    }

    public String getCancelBy() {
        return CancelBy;
    }

    public void setCancelBy(String cancelBy) {
        CancelBy = cancelBy;
    }
}
