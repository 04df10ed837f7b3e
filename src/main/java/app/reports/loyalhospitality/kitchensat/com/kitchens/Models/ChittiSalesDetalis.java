package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One sales or expense line of a chitti (daily cash sheet): its category and item, the amount
 * typed for it, and the amount it last added to the running sales or expense total.
 */
public class ChittiSalesDetalis implements Serializable {
    String category_id;
    String item_id;
    String item_name;
    String type;
    String amount;
    int prevOnKeyPressSales;
    int prevOnKeyPressExpense;

    public ChittiSalesDetalis(String category_id, String item_id, String item_name, String type, String amount, int prevOnKeyPressSales, int prevOnKeyPressExpense) {
        this.category_id = category_id;
        this.item_id = item_id;
        this.item_name = item_name;
        this.type = type;
        this.amount = amount;
        this.prevOnKeyPressSales = prevOnKeyPressSales;
        this.prevOnKeyPressExpense = prevOnKeyPressExpense;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public int getPrevOnKeyPressSales() {
        return prevOnKeyPressSales;
    }

    public int getPrevOnKeyPressExpense() {
        return prevOnKeyPressExpense;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrevOnKeyPressSales(int prevOnKeyPressSales) {
        this.prevOnKeyPressSales = prevOnKeyPressSales;
    }

    public void setPrevOnKeyPressExpense(int prevOnKeyPressExpense) {
        this.prevOnKeyPressExpense = prevOnKeyPressExpense;
    }
}
