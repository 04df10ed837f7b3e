/*
 * Carries one expense row exactly as received. Every field, amount included, is a String set once
 * in the constructor and read through getters, with no setters. Any sum or sort on amount needs
 * the caller to parse it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One expense entry: date, expense name, invoice number, type, amount and remarks.
 */
public class Expence implements Serializable {
    String date;
    String expence_name;
    String inv_no;
    String type;
    /**
     * Kept as text; an empty or non-numeric value passes through unchecked.
     */
    String amount;
    String remarks;

    public Expence(String date, String expence_name, String inv_no, String type, String amount, String remarks) {
        this.date = date;
        this.expence_name = expence_name;
        this.inv_no = inv_no;
        this.type = type;
        this.amount = amount;
        this.remarks = remarks;
    }

    public String getDate() {
        return date;
    }

    public String getExpence_name() {
        return expence_name;
    }

    public String getInv_no() {
        return inv_no;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }
}
