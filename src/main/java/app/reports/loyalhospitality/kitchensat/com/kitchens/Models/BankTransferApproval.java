/*
 * Holds one bank-transfer approval row as strings received from the server; it is serializable, so
 * it can be put in an Intent or a Bundle. Fields are fixed at construction, and isSelected is the
 * only one with a setter, used to mark rows for a combined action.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * A CFMS entry awaiting approval; level is the approval level ("1", "2" or "3") it is shown at, isSelected "1" when ticked for accepting together.
 */
public class BankTransferApproval implements Serializable {
    String id;
    String date;
    String transferFrom;
    String amount;
    String transferNo;
    String narration;
    String sapRef;
    String transferTo;
    /**
     * A String flag changed through setIsSelected; compare it with equals, not ==.
     */
    String isSelected;
    String color;
    String approvalCount;
    String acceptedCount;
    /**
     * Compared as text, so "1" and " 1" are different levels.
     */
    String level;
    String reject;

    /**
     * Fourteen String parameters in a row: swapping two, such as amount and transferNo, compiles
     * silently, so callers must keep the declared order.
     */
    public BankTransferApproval(String id, String date, String transferFrom, String amount, String transferNo, String narration, String sapRef, String transferTo, String isSelected, String color, String approvalCount, String acceptedCount, String level, String reject) {
        this.id = id;
        this.date = date;
        this.transferFrom = transferFrom;
        this.amount = amount;
        this.transferNo = transferNo;
        this.narration = narration;
        this.sapRef = sapRef;
        this.transferTo = transferTo;
        this.isSelected = isSelected;
        this.color = color;
        this.approvalCount = approvalCount;
        this.acceptedCount = acceptedCount;
        this.level = level;
        this.reject = reject;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTransferFrom() {
        return transferFrom;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransferNo() {
        return transferNo;
    }

    public String getNarration() {
        return narration;
    }

    public String getSapRef() {
        return sapRef;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getLevel() {
        return level;
    }

    public String getReject() {
        return reject;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
