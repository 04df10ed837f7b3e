/*
 * Holds one expense record as fifteen strings, mixing descriptive values such as date, outlet,
 * amount and sapRef with a selection flag, a color and several count fields plus a level. Every
 * value is text, so whether a row counts as selected depends on the exact string stored, and
 * counts must be parsed before comparing: as text, "10" sorts before "9". Nothing here validates
 * or derives any field; each accessor pair reads or replaces one field.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class ExpenseApproval {
    String id;
    String date;
    String outlet;
    String amount;
    String ledger;
    String party;
    String bank;
    String sapRef;
    /**
     * A String, not a boolean, so getIsSelected returns whatever text was stored, possibly null,
     * and callers decide which values mean selected.
     */
    String isSelected;
    String color;
    /**
     * These four counts are strings; comparing approvalCount or acceptedCount with totalCount
     * needs parsing, or text order gives wrong answers for numbers of different lengths.
     */
    String totalCount;
    String approvalCount;
    String acceptedCount;
    String reject;
    String level;

    /**
     * All fifteen parameters are Strings bound by position, with isSelected and color ninth and
     * tenth and level last; shifting one argument still compiles but moves every later value to
     * the wrong field.
     */
    public ExpenseApproval(String id, String date, String outlet, String amount, String ledger, String party, String bank, String sapRef, String isSelected, String color, String totalCount, String approvalCount, String acceptedCount, String reject, String level) {
        this.id = id;
        this.date = date;
        this.outlet = outlet;
        this.amount = amount;
        this.ledger = ledger;
        this.party = party;
        this.bank = bank;
        this.sapRef = sapRef;
        this.isSelected = isSelected;
        this.color = color;
        this.totalCount = totalCount;
        this.approvalCount = approvalCount;
        this.acceptedCount = acceptedCount;
        this.reject = reject;
        this.level = level;
    }

    /**
     * The level accessors appear first, yet level is the last constructor argument.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLedger() {
        return ledger;
    }

    public void setLedger(String ledger) {
        this.ledger = ledger;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getSapRef() {
        return sapRef;
    }

    public void setSapRef(String sapRef) {
        this.sapRef = sapRef;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getApprovalCount() {
        return approvalCount;
    }

    public void setApprovalCount(String approvalCount) {
        this.approvalCount = approvalCount;
    }

    public String getAcceptedCount() {
        return acceptedCount;
    }

    public void setAcceptedCount(String acceptedCount) {
        this.acceptedCount = acceptedCount;
    }

    public String getReject() {
        return reject;
    }

    public void setReject(String reject) {
        this.reject = reject;
    }
}
