/*
 * Pairs an Item text with a type; both fields are public, so callers can write them directly as
 * well as through the setters.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class FreezedReport2 {
    public String Item;
    public String type;

    public FreezedReport2(String item, String type) {
        Item = item;
        this.type = type;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
