/*
 * Holds one pending-delivery row of six strings given to the constructor and accessed through
 * getters and setters with no checks. bal is stored as given, not computed from the oreded and
 * delivered values, so changing either of those through a setter leaves bal as it was.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class ItemDeliveryPendingModel {
    /**
     * The fields are package-private, so other classes in this package can change them directly.
     */
    String id,item,assign,oreded,delivered,bal;

    public ItemDeliveryPendingModel(String id, String item, String assign, String oreded, String delivered, String bal) {
        this.id = id;
        this.item = item;
        this.assign = assign;
        this.oreded = oreded;
        this.delivered = delivered;
        this.bal = bal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getAssign() {
        return assign;
    }

    public void setAssign(String assign) {
        this.assign = assign;
    }

    public String getOreded() {
        return oreded;
    }

    public void setOreded(String oreded) {
        this.oreded = oreded;
    }

    public String getDelivered() {
        return delivered;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }
}
