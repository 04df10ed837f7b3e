/*
 * Records one transfer document as fifteen strings: the document number, a from side and a to side
 * each with a type, the amount, a total_time, who made the transfer and when, and up to three
 * approver-and-time pairs. The single constructor sets all fifteen at once, and the accessors read
 * or replace one value each. No field is parsed, checked or derived, so total_time is whatever the
 * caller supplied, not a value worked out from the individual times.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class BankTransfer {
    /**
     * Fields use package access, so classes in this package can also read them without the
     * getters. Times are held as text with no enforced format.
     */
    String doc_no,transfer_from_type,
            transfer_from,
            transfer_to_type,
            transfer_to,amount,total_time,transfer_by,transfer_time,transfer_approved_by1,
            transfer_approved_time1,transfer_approved_by2,transfer_approved_time2,
            transfer_approved_by,transfer_apporved_time;

    /**
     * Parameters follow the field order exactly. With fifteen String arguments, a swap such as
     * transfer_from with transfer_to compiles without error and only shows up as wrong data. Each
     * numbered approver parameter is followed by its time, and the unnumbered transfer_approved_by
     * with transfer_apporved_time comes last.
     */
    public BankTransfer(String doc_no, String transfer_from_type, String transfer_from, String transfer_to_type, String transfer_to, String amount, String total_time, String transfer_by, String transfer_time, String transfer_approved_by1, String transfer_approved_time1, String transfer_approved_by2, String transfer_approved_time2, String transfer_approved_by, String transfer_apporved_time) {
        this.doc_no = doc_no;
        this.transfer_from_type = transfer_from_type;
        this.transfer_from = transfer_from;
        this.transfer_to_type = transfer_to_type;
        this.transfer_to = transfer_to;
        this.amount = amount;
        this.total_time = total_time;
        this.transfer_by = transfer_by;
        this.transfer_time = transfer_time;
        this.transfer_approved_by1 = transfer_approved_by1;
        this.transfer_approved_time1 = transfer_approved_time1;
        this.transfer_approved_by2 = transfer_approved_by2;
        this.transfer_approved_time2 = transfer_approved_time2;
        this.transfer_approved_by = transfer_approved_by;
        this.transfer_apporved_time = transfer_apporved_time;
    }

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public String getTransfer_from_type() {
        return transfer_from_type;
    }

    public void setTransfer_from_type(String transfer_from_type) {
        this.transfer_from_type = transfer_from_type;
    }

    public String getTransfer_to_type() {
        return transfer_to_type;
    }

    public void setTransfer_to_type(String transfer_to_type) {
        this.transfer_to_type = transfer_to_type;
    }

    public String getTransfer_to() {
        return transfer_to;
    }

    public void setTransfer_to(String transfer_to) {
        this.transfer_to = transfer_to;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getTransfer_by() {
        return transfer_by;
    }

    public void setTransfer_by(String transfer_by) {
        this.transfer_by = transfer_by;
    }

    public String getTransfer_time() {
        return transfer_time;
    }

    public void setTransfer_time(String transfer_time) {
        this.transfer_time = transfer_time;
    }

    public String getTransfer_approved_by1() {
        return transfer_approved_by1;
    }

    public void setTransfer_approved_by1(String transfer_approved_by1) {
        this.transfer_approved_by1 = transfer_approved_by1;
    }

    public String getTransfer_approved_time1() {
        return transfer_approved_time1;
    }

    public void setTransfer_approved_time1(String transfer_approved_time1) {
        this.transfer_approved_time1 = transfer_approved_time1;
    }

    public String getTransfer_approved_by2() {
        return transfer_approved_by2;
    }

    public void setTransfer_approved_by2(String transfer_approved_by2) {
        this.transfer_approved_by2 = transfer_approved_by2;
    }

    public String getTransfer_approved_time2() {
        return transfer_approved_time2;
    }

    public void setTransfer_approved_time2(String transfer_approved_time2) {
        this.transfer_approved_time2 = transfer_approved_time2;
    }

    public String getTransfer_approved_by() {
        return transfer_approved_by;
    }

    public void setTransfer_approved_by(String transfer_approved_by) {
        this.transfer_approved_by = transfer_approved_by;
    }

    /**
     * Pairs with transfer_approved_by. The accessor name follows the field's spelling exactly, so
     * any lookup by name must use getTransfer_apporved_time.
     */
    public String getTransfer_apporved_time() {
        return transfer_apporved_time;
    }

    public void setTransfer_apporved_time(String transfer_apporved_time) {
        this.transfer_apporved_time = transfer_apporved_time;
    }

    /**
     * These accessors sit at the end of the class, but the constructor takes transfer_from third,
     * between transfer_from_type and transfer_to_type.
     */
    public String getTransfer_from() {
        return transfer_from;
    }

    public void setTransfer_from(String transfer_from) {
        this.transfer_from = transfer_from;
    }
}
