/*
 * Carries one closing-stock line as seven strings fixed at construction and read through getters;
 * no field is parsed or checked, so quantity, purchase price and amount keep the caller's text
 * form and nothing here ties amount to quantity times price.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * Closing stock of one store (or of one item in a store) on a date: quantity, purchase price and
 * amount.
 */
public class ViewClosingStockDetalis implements Serializable {
    String date;
    String storeId;
    String storeName;
    String itemName;
    String qty;
    String purchasePrice;
    String amount;

    /**
     * Arguments are taken by position, date first and amount last, so callers must pass store id
     * before store name and quantity before purchase price.
     */
    public ViewClosingStockDetalis(String date, String storeId, String storeName, String itemName, String qty, String purchasePrice, String amount) {
        this.date = date;
        this.storeId = storeId;
        this.storeName = storeName;
        this.itemName = itemName;
        this.qty = qty;
        this.purchasePrice = purchasePrice;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getQty() {
        return qty;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public String getAmount() {
        return amount;
    }
}
