package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One item allotted to a merchant's counter: its name, unit price, quantity and amount, as text.
 */
public class MerchantwiseAllotedDetalis implements Serializable {
    String id;
    String itemName;
    String price;
    String qty;
    String amount;

    public MerchantwiseAllotedDetalis(String id, String itemName, String price, String qty, String amount) {
        this.id = id;
        this.itemName = itemName;
        this.price = price;
        this.qty = qty;
        this.amount = amount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getAmount() {
        return amount;
    }
}
