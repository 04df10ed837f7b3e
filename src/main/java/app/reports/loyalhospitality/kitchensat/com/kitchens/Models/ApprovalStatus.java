/*
 * Serves as one holder for three differently shaped approval records, each built by its own
 * constructor. One form has a single approved_by, one has up to three payment approvers with their
 * dates, and one is for a document entry with a ledger, a party and up to three exp_ approvers
 * with their times. Each constructor fills only its own subset, so every other field starts as
 * null and its getter returns null until a setter fills it. amount and lagtime are the only fields
 * all three constructors set, so readers must know which constructor made an object.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class ApprovalStatus {
    /**
     * All twenty-four fields are strings with package access, dates and times included. No format
     * is enforced, so ordering or arithmetic on them needs parsing elsewhere.
     */
    String powo,vendor,amount,lagtime,created_by,approved_by,payment_approved_by,
            payment_approved_by1,payment_approved_by2,created_date, payment_approved_by_date,
            payment_approved_by1_date,payment_approved_by2_date,doc_no,ledger,party,exp_entryby,
            exp_entytime,exp_approved_by1,exp_approved_time1,exp_approved_by2,exp_approved_time2,
            exp_approved_by,exp_approved_time;
    /**
     * Six-argument form. It leaves every payment_ and exp_ field, created_date, doc_no, ledger and
     * party as null.
     */
    public ApprovalStatus(String powo, String vendor, String amount, String lagtime, String created_by, String approved_by) {
        this.powo = powo;
        this.vendor = vendor;
        this.amount = amount;
        this.lagtime = lagtime;
        this.created_by = created_by;
        this.approved_by = approved_by;
    }

    /**
     * Twelve-argument form; the compiler picks among the constructors by argument count, 6, 12 or
     * 13. The order here differs from the field order: the three payment approvers come before
     * created_by and created_date, and the three approver dates come last. The dates match the
     * approvers by position, so payment_approved_by1_date belongs to payment_approved_by1. This
     * form does not set approved_by.
     */
    public ApprovalStatus(String powo, String vendor, String amount, String lagtime, String payment_approved_by, String payment_approved_by1, String payment_approved_by2, String created_by, String created_date,String payment_approved_by_date, String payment_approved_by1_date, String payment_approved_by2_date) {
        this.powo = powo;
        this.vendor = vendor;
        this.amount = amount;
        this.lagtime = lagtime;
        this.payment_approved_by = payment_approved_by;
        this.payment_approved_by1 = payment_approved_by1;
        this.payment_approved_by2 = payment_approved_by2;
        this.created_by = created_by;
        this.created_date = created_date;
        this.payment_approved_by_date = payment_approved_by_date;
        this.payment_approved_by1_date = payment_approved_by1_date;
        this.payment_approved_by2_date = payment_approved_by2_date;
    }

    /**
     * Thirteen-argument form. It begins with amount and lagtime, and leaves powo, vendor,
     * created_by and approved_by as null. Each numbered approver is followed by its time, for
     * example exp_approved_by2 then exp_approved_time2, and the unnumbered exp_approved_by pair
     * comes last.
     */
    public ApprovalStatus(String amount, String lagtime, String doc_no, String ledger, String party, String exp_entryby, String exp_entytime, String exp_approved_by1, String exp_approved_time1, String exp_approved_by2, String exp_approved_time2, String exp_approved_by, String exp_approved_time) {
        this.amount = amount;
        this.lagtime = lagtime;
        this.doc_no = doc_no;
        this.ledger = ledger;
        this.party = party;
        this.exp_entryby = exp_entryby;
        this.exp_entytime = exp_entytime;
        this.exp_approved_by1 = exp_approved_by1;
        this.exp_approved_time1 = exp_approved_time1;
        this.exp_approved_by2 = exp_approved_by2;
        this.exp_approved_time2 = exp_approved_time2;
        this.exp_approved_by = exp_approved_by;
        this.exp_approved_time = exp_approved_time;
    }

    public String getPowo() {
        return powo;
    }

    public void setPowo(String powo) {
        this.powo = powo;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLagtime() {
        return lagtime;
    }

    public void setLagtime(String lagtime) {
        this.lagtime = lagtime;
    }

    public String getCreated_by() {
        return created_by;
    }

    /**
     * Setters work on an object from any constructor, so a field outside that constructor's subset
     * can still be filled later. Nothing stops one object from mixing the three shapes.
     */
    public void setCreated_by(String created_by) {
        this.created_by = created_by;

    }
    public String getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(String approved_by) {
        this.approved_by = approved_by;
    }

    /**
     * Returns null for objects built with the six- or thirteen-argument constructor unless the
     * setter has been called.
     */
    public String getPayment_approved_by() {
        return payment_approved_by;
    }

    public void setPayment_approved_by(String payment_approved_by) {
        this.payment_approved_by = payment_approved_by;
    }
    public String getPayment_approved_by1() {
        return payment_approved_by1;
    }

    public void setPayment_approved_by1(String payment_approved_by1) {
        this.payment_approved_by1 = payment_approved_by1;
    }

    public String getPayment_approved_by2() {
        return payment_approved_by2;
    }

    public void setPayment_approved_by2(String payment_approved_by2) {
        this.payment_approved_by2 = payment_approved_by2;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getPayment_approved_by_date() {
        return payment_approved_by_date;
    }

    public void setPayment_approved_by_date(String payment_approved_by_date) {
        this.payment_approved_by_date = payment_approved_by_date;
    }

    public String getPayment_approved_by1_date() {
        return payment_approved_by1_date;
    }

    public void setPayment_approved_by1_date(String payment_approved_by1_date) {
        this.payment_approved_by1_date = payment_approved_by1_date;
    }

    public String getPayment_approved_by2_date() {
        return payment_approved_by2_date;
    }

    public void setPayment_approved_by2_date(String payment_approved_by2_date) {
        this.payment_approved_by2_date = payment_approved_by2_date;
    }

    /**
     * Only the thirteen-argument constructor sets doc_no, so for the other two shapes this returns
     * null until setDoc_no is used.
     */
    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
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

    public String getExp_entryby() {
        return exp_entryby;
    }

    public void setExp_entryby(String exp_entryby) {
        this.exp_entryby = exp_entryby;
    }

    public String getExp_entytime() {
        return exp_entytime;
    }

    public void setExp_entytime(String exp_entytime) {
        this.exp_entytime = exp_entytime;
    }

    public String getExp_approved_by1() {
        return exp_approved_by1;
    }

    public void setExp_approved_by1(String exp_approved_by1) {
        this.exp_approved_by1 = exp_approved_by1;
    }

    public String getExp_approved_time1() {
        return exp_approved_time1;
    }

    public void setExp_approved_time1(String exp_approved_time1) {
        this.exp_approved_time1 = exp_approved_time1;
    }

    public String getExp_approved_by2() {
        return exp_approved_by2;
    }

    public void setExp_approved_by2(String exp_approved_by2) {
        this.exp_approved_by2 = exp_approved_by2;
    }

    public String getExp_approved_time2() {
        return exp_approved_time2;
    }

    public void setExp_approved_time2(String exp_approved_time2) {
        this.exp_approved_time2 = exp_approved_time2;
    }

    public String getExp_approved_by() {
        return exp_approved_by;
    }

    public void setExp_approved_by(String exp_approved_by) {
        this.exp_approved_by = exp_approved_by;
    }

    public String getExp_approved_time() {
        return exp_approved_time;
    }

    public void setExp_approved_time(String exp_approved_time) {
        this.exp_approved_time = exp_approved_time;
    }
}
