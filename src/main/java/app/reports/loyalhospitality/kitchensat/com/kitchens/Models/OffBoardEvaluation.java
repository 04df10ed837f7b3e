/*
 * Holds one asset line of an offboarding evaluation, with every value kept as a string. Every
 * field is fixed at construction except cQty, the only one with a setter. The counted-back
 * quantity can therefore be filled in or edited after the row is built, while qty and price stay
 * as first loaded.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One asset of an offboarding merchant under evaluation: item, category, the quantity allotted,
 * its price and the quantity counted back (cQty).
 */
public class OffBoardEvaluation implements Serializable {
    String item_id;
    String item_category;
    String item_name;
    String qty;
    String price;
    String cQty;

    public OffBoardEvaluation(String item_id, String item_category, String item_name, String qty, String price, String cQty) {
        this.item_id = item_id;
        this.item_category = item_category;
        this.item_name = item_name;
        this.qty = qty;
        this.price = price;
        this.cQty = cQty;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_category() {
        return item_category;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getcQty() {
        return cQty;
    }

    /**
     * Stores the text as given, with no numeric or range check.
     */
    public void setcQty(String cQty) {
        this.cQty = cQty;
    }
}
