package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One bill of the sales summary's third level: bill number, aggregator order id and rounded total.
 */
public class SummaryLevel3 implements Serializable {
    String bill_no;
    String order_id;
    String total;

    public SummaryLevel3(String bill_no, String order_id, String total) {
        this.bill_no = bill_no;
        this.order_id = order_id;
        this.total = total;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getTotal() {
        return total;
    }
}
