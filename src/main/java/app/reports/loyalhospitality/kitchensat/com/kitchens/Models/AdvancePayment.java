/*
 * Holds one advance payment row as strings received from the server; it is serializable, so it can
 * travel in an Intent extra or a Bundle. Every field is set once in the constructor, and
 * isSelected is the only one with a setter, changed as the user ticks or unticks the row.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * An advance payment awaiting approval; approval is the level ("1", "2" or "3") it is shown at, isSelected "1" when ticked for accepting together.
 */
public class AdvancePayment implements Serializable {
    String id;
    String sapRef;
    String paidDate;
    String poNo;
    String vendor;
    /**
     * Kept as text, like every amount here; any arithmetic must parse it first, and a non-numeric
     * value would then throw.
     */
    String amount;
    String bank;
    String reqBy;
    String narration;
    String expenseType;
    String ledger;
    /**
     * A String flag, so it must be compared with equals rather than ==.
     */
    String isSelected;
    String color;
    String approvalCount;
    String acceptedCount;
    String reject;
    /**
     * The level is also a string, so a check must compare it to "1", "2" or "3" as text.
     */
    String approval;

    /**
     * All seventeen parameters are Strings, so a call that swaps two of them, such as amount and
     * bank, still compiles; the arguments must follow the field order.
     */
    public AdvancePayment(String id, String sapRef, String paidDate, String poNo, String vendor, String amount, String bank, String reqBy, String narration, String expenseType, String ledger, String isSelected, String color, String approvalCount, String acceptedCount, String reject, String approval) {
        this.id = id;
        this.sapRef = sapRef;
        this.paidDate = paidDate;
        this.poNo = poNo;
        this.vendor = vendor;
        this.amount = amount;
        this.bank = bank;
        this.reqBy = reqBy;
        this.narration = narration;
        this.expenseType = expenseType;
        this.ledger = ledger;
        this.isSelected = isSelected;
        this.color = color;
        this.approvalCount = approvalCount;
        this.acceptedCount = acceptedCount;
        this.reject = reject;
        this.approval = approval;
    }

    public String getId() {
        return id;
    }

    public String getSapRef() {
        return sapRef;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public String getPoNo() {
        return poNo;
    }

    public String getVendor() {
        return vendor;
    }

    public String getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getReqBy() {
        return reqBy;
    }

    public String getNarration() {
        return narration;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getLedger() {
        return ledger;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getColor() {
        return color;
    }

    public String getReject() {
        return reject;
    }

    public String getApproval() {
        return approval;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
