package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One order of the aggregator-wise order report: the order id, its net total and its date and time (shown in the bill column).
 */
public class AggregatorOrder implements Serializable {
    String order;
    String amount;
    String billNo;

    public AggregatorOrder(String order, String amount, String billNo) {
        this.order = order;
        this.amount = amount;
        this.billNo = billNo;
    }

    public String getOrder() {
        return order;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillNo() {
        return billNo;
    }
}
