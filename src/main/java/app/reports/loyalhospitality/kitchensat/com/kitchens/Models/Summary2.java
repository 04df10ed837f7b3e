/*
 * Holds one bill's summary: bill number, date-time, order id, gross total, an hdoid string, an
 * external order id, and separate cancelled and refunded flags. Every value is set by the single
 * constructor and stored without parsing.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class Summary2 {
    String bill_no;
    String date_time;
    String order_id;
    /**
     * Stored as a string, so any sum over bills needs each value parsed first.
     */
    String gross_total;
    /**
     * Independent of refundstatus. The class does not stop both flags from being true at once.
     */
    boolean cancellstatus;
    String hdoid;
    /**
     * Set separately from cancellstatus. No accessor links the two flags.
     */
    boolean refundstatus;
    /**
     * Kept alongside order_id and hdoid as a separate string. This class does not relate the three
     * ids.
     */
    String ext_order_id;

    /**
     * Fills all eight fields. Nulls are stored as passed.
     */
    public Summary2(String bill_no, String date_time, String order_id, String gross_total, boolean cancellstatus, String hdoid, boolean refundstatus, String ext_order_id) {
        this.bill_no = bill_no;
        this.date_time = date_time;
        this.order_id = order_id;
        this.gross_total = gross_total;
        this.cancellstatus = cancellstatus;
        this.hdoid = hdoid;
        this.refundstatus = refundstatus;
        this.ext_order_id = ext_order_id;
    }

    public boolean isRefundstatus() {
        return refundstatus;
    }

    public void setRefundstatus(boolean refundstatus) {
        this.refundstatus = refundstatus;
    }

    public String getHdoid() {
        return hdoid;
    }

    public void setHdoid(String hdoid) {
        this.hdoid = hdoid;
    }

    public boolean isCancellstatus() {
        return cancellstatus;
    }

    public void setCancellstatus(boolean cancellstatus) {
        this.cancellstatus = cancellstatus;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGross_total() {
        return gross_total;
    }

    public void setGross_total(String gross_total) {
        this.gross_total = gross_total;
    }

    public String getExt_order_id() {
        return ext_order_id;
    }

    public void setExt_order_id(String ext_order_id) {
        this.ext_order_id = ext_order_id;
    }
}
